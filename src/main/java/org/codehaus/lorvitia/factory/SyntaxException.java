/*
 * Unchecked exception whose message text reports a factory argument count or conversion error to
 * the caller.
 */
package org.codehaus.lorvitia.factory;

public class SyntaxException extends RuntimeException {

	public SyntaxException(){
	}

	public SyntaxException(String message) {
		super(message);
	}

}

/*
 * One shared now() node, created when the class loads; the private constructor means instance()
 * always returns that same object.
 */
package org.codehaus.lorvitia.expression.datefunctions;

import org.codehaus.lorvitia.expression.ParameterlessCustomFunction;

/**
 * represents a now() expression
 *
 */
public class NowExpression extends ParameterlessCustomFunction {
	
	private NowExpression() {}
	
	private static NowExpression singleton = new NowExpression();
	
	public static NowExpression instance() {
		return singleton;
	}

}

/*
 * Holds one argument expression in the inherited single-parameter base and, when rebuilt with a
 * new argument, returns a fresh instance of this class.
 */
package org.codehaus.lorvitia.expression.stringfunctions;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.SingleParameterCustomFunction;

public class ToUpperExpression extends SingleParameterCustomFunction {

	public ToUpperExpression(Expression str) {
		super(str);
	}

	@Override
	protected Expression updateDelegate(Expression newexpr) {
		return new ToUpperExpression(newexpr);
	}

}

/*
 * Holds one argument expression in the inherited single-parameter base and, when rebuilt with a
 * new argument, returns a fresh instance of this class.
 */
package org.codehaus.lorvitia.expression.mathfunctions;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.SingleParameterCustomFunction;

public class ExpFunctionExpression extends SingleParameterCustomFunction {

	public ExpFunctionExpression(Expression expr) {
		super(expr);
	}

	@Override
	protected Expression updateDelegate(Expression newexpr) {
		return new ExpFunctionExpression(newexpr);
	}

}

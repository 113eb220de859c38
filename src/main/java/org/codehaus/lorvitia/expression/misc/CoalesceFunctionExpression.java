/*
 * Stores any number of argument expressions in one array and rebuilds itself from a replacement
 * array.
 */
package org.codehaus.lorvitia.expression.misc;

import org.codehaus.lorvitia.expression.CustomExpressionN;
import org.codehaus.lorvitia.expression.Expression;

/**
 * coalesce(expr1, expr2, ...)
 */
public class CoalesceFunctionExpression extends CustomExpressionN {

	private final Expression[] exprs;

	/**
	 * The array is stored as given, and both getters below hand back that same array object.
	 */
	public CoalesceFunctionExpression(Expression... exprs) {
		this.exprs = exprs;
	}

	@Override
	public Expression[] getExpressions() {
		return exprs;
	}

	public Expression[] getArguments() {
		return exprs;
	}

	@Override
	protected Expression updateExpressions(Expression[] newexprs) {
		return new CoalesceFunctionExpression(newexprs);
	}

}

/*
 * Custom expression with any number of inner expressions. Binding runs over the array from
 * getExpressions through ExpressionUtils, which hands back the same array when nothing changed. In
 * that case this is returned; otherwise updateExpressions builds the replacement.
 */
package org.codehaus.lorvitia.expression;

import java.util.Map;

public abstract class CustomExpressionN extends CustomExpression
{
	protected abstract Expression[] getExpressions();

	public Expression bindArgument(String name, Object value)
	{
		Expression[] exprs = getExpressions();
		return withInner(exprs, ExpressionUtils.bindArgument(exprs, name, value));
	}

	public Expression bindArguments(Map<String, ?> args)
	{
		Expression[] exprs = getExpressions();
		return withInner(exprs, ExpressionUtils.bindArguments(exprs, args));
	}

	private Expression withInner(Expression[] exprs, Expression[] newexprs)
	{
		if (newexprs == exprs)
			return this;
		return updateExpressions(newexprs);
	}

	protected abstract Expression updateExpressions(Expression[] newexprs);
}

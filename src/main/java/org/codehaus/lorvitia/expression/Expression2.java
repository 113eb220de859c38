/*
 * Shared parameter binding for two-operand expressions. Both operands are always bound. Then this,
 * cast to T, is returned when both results are the same objects as before, so callers detect no
 * change by identity; otherwise updateExpression builds a new instance. T must be the subclass
 * itself for that cast to hold.
 */
package org.codehaus.lorvitia.expression;

import java.util.Map;

public abstract class Expression2<T extends Expression2<T>>
{
	protected abstract Expression getExpression1();

	protected abstract Expression getExpression2();

	public T bindArguments(Map<String, ?> args)
	{
		return withExpression(getExpression1().bindArguments(args), getExpression2().bindArguments(args));
	}

	public T bindArgument(String name, Object value)
	{
		return withExpression(getExpression1().bindArgument(name, value), getExpression2().bindArgument(name, value));
	}

	private T withExpression(Expression new1, Expression new2)
	{
		if (new1 == getExpression1() && new2 == getExpression2())
			return (T)this;

		return updateExpression(new1, new2);
	}

	protected abstract T updateExpression(Expression newexpr1, Expression newexpr2);
}

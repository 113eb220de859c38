/*
 * Base for expressions wrapping one inner expression. Binding is applied to getDelegateTarget, and
 * if the result is a different object, updateDelegate builds a new wrapper; otherwise this is
 * returned unchanged.
 */
package org.codehaus.lorvitia.expression;

import java.util.Map;

public abstract class DelegatingExpression implements Expression
{
	public Expression bindArguments(Map<String, ?> args)
	{
		return withDelegate(getDelegateTarget().bindArguments(args));
	}

	public Expression bindArgument(String name, Object value)
	{
		return withDelegate(getDelegateTarget().bindArgument(name, value));
	}

	private Expression withDelegate(Expression newexpr)
	{
		if (newexpr == getDelegateTarget())
			return this;
		return updateDelegate(newexpr);
	}

	protected abstract Expression updateDelegate(Expression newexpr);

	protected abstract Expression getDelegateTarget();
}

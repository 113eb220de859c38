/*
 * A named parameter that already carries a value, reported to visitBoundParameter. Rebinding with
 * a map that holds its name gives a new instance with the new value, even a null one. The same
 * value reference, or a map without the name, returns this. Only argument index 0, the value,
 * exists.
 */
package org.codehaus.lorvitia.expression;

import java.util.Map;

final class BoundVariableExpression extends ParameterExpression
{
	private final Object val;

	public Object getValue()
	{
		return val;
	}

	BoundVariableExpression(String name, Object val)
	{
		super(name);
		this.val = val;
	}

	@Override
	public <R> R accept(ExpressionVisitor<R> visitor)
	{
		return visitor.visitBoundParameter(getName(), val);
	}

	@Override
	public Expression bindArguments(Map<String, ?> args)
	{
		String name = getName();
		if (args.containsKey(name))
		{
			Object newval = args.get(name);
			if (newval == val)
				return this;
			return new BoundVariableExpression(name, newval);
		} else
			return this;
	}

	@Override
	public Object getArgumentValue(int i)
	{
		if (i == 0)
			return val;
		throw new ArrayIndexOutOfBoundsException(i);
	}
}

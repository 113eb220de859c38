/*
 * Base for expression types visited through visitCustom with themselves; toString prints the class
 * name.
 */
package org.codehaus.lorvitia.expression;

public abstract class CustomExpression implements Expression
{
	public <R> R accept(ExpressionVisitor<R> visitor)
	{
		return visitor.visitCustom(this);
	}

	@Override
	public String toString()
	{
		return getClass().getName();
	}
}

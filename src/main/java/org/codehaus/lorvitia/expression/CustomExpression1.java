/*
 * Single-inner custom type: binding comes from DelegatingExpression, visiting goes to visitCustom.
 */
package org.codehaus.lorvitia.expression;

public abstract class CustomExpression1 extends DelegatingExpression
{
	public <R> R accept(ExpressionVisitor<R> visitor)
	{
		return visitor.visitCustom(this);
	}
}

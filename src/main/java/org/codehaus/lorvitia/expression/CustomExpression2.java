/*
 * Two-operand custom type: Expression2 binds both operands, and visitors get visitCustom with
 * this.
 */
package org.codehaus.lorvitia.expression;

public abstract class CustomExpression2 extends Expression2<CustomExpression2> implements Expression
{
	public <R> R accept(ExpressionVisitor<R> visitor)
	{
		return visitor.visitCustom(this);
	}
}

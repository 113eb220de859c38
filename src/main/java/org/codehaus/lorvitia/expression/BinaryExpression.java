/*
 * Holds two operands joined by an operator and reports them to visitBinary. Expression2 binds
 * parameters on both sides and calls updateExpression for a new instance with the same operator
 * only if a side changed. toString wraps the pair in parentheses and adds no spaces around the
 * operator's own string form.
 */
package org.codehaus.lorvitia.expression;

final class BinaryExpression extends Expression2<BinaryExpression> implements Expression
{
	private final Expression expr1;
	private final Expression expr2;
	private final Operator op;

	BinaryExpression(Expression expr1, Operator op, Expression expr2)
	{
		this.expr1 = expr1;
		this.expr2 = expr2;
		this.op = op;
	}

	public <R> R accept(ExpressionVisitor<R> visitor)
	{
		return visitor.visitBinary(expr1, op, expr2);
	}

	@Override
	protected Expression getExpression1()
	{
		return expr1;
	}

	@Override
	protected Expression getExpression2()
	{
		return expr2;
	}

	@Override
	protected BinaryExpression updateExpression(Expression newexpr1, Expression newexpr2)
	{
		return new BinaryExpression(newexpr1, op, newexpr2);
	}

	@Override
	public String toString()
	{
		return "(" + expr1 + op + expr2 +")";
	}
}

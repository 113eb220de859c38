/*
 * Wraps one inner expression in an aggregate. Binding goes through DelegatingExpression, which
 * builds a new AggregateExpression with the same aggregate only when the inner expression changes.
 * toString prints, for example, sum (a).
 */
package org.codehaus.lorvitia.expression;

final class AggregateExpression extends DelegatingExpression
{
	private final Aggregate aggregate;
	private final Expression expr;

	AggregateExpression(Aggregate aggregate, Expression expr)
	{
		this.aggregate = aggregate;
		this.expr = expr;
	}

	@Override
	protected Expression updateDelegate(Expression newexpr)
	{
		return new AggregateExpression(aggregate, newexpr);
	}

	@Override
	protected Expression getDelegateTarget()
	{
		return expr;
	}

	public <R> R accept(ExpressionVisitor<R> visitor)
	{
		return visitor.visitAggregate(aggregate, expr);
	}

	@Override
	public String toString()
	{
		return aggregate + " (" + expr + ")";
	}
}

/*
 * Passes every visit call unchanged to the wrapped visitor. A subclass can therefore override only
 * the cases it wants to alter and leave the rest forwarded.
 */
package org.codehaus.lorvitia.expression;

public class DelegatingExpressionVisitor<R> implements ExpressionVisitor<R>
{
	/**
	 * Receives all calls that are not overridden. It must not be null, or each visit throws
	 * NullPointerException.
	 */
	private final ExpressionVisitor<R> fwd;

	public DelegatingExpressionVisitor(ExpressionVisitor<R> fwd)
	{
		this.fwd = fwd;
	}

	/**
	 * Returns the visitor that all forwarded calls reach.
	 */
	public ExpressionVisitor<R> getDelegateTarget()
	{
		return fwd;
	}

	public R visitAggregate(Aggregate aggr, Expression expr)
	{
		return fwd.visitAggregate(aggr, expr);
	}

	public R visitBinary(Expression e1, Operator op, Expression e2)
	{
		return fwd.visitBinary(e1, op, e2);
	}

	public R visitBoundParameter(String name, Object val)
	{
		return fwd.visitBoundParameter(name, val);
	}

	public R visitColumn(String table, String col)
	{
		return fwd.visitColumn(table, col);
	}

	public R visitCustom(Object custom)
	{
		return fwd.visitCustom(custom);
	}

	public R visitFunction(String f, Expression[] args)
	{
		return fwd.visitFunction(f, args);
	}

	public R visitLiteral(Object val)
	{
		return fwd.visitLiteral(val);
	}

	public R visitNamed(String name, Expression expr)
	{
		return fwd.visitNamed(name, expr);
	}

	public R visitNegate(Expression expr)
	{
		return fwd.visitNegate(expr);
	}

	public R visitParameter(String name)
	{
		return fwd.visitParameter(name);
	}

	public R visitWildcard(String table)
	{
		return fwd.visitWildcard(table);
	}
}

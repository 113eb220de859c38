/*
 * Stateless shared visitor that answers whether an expression is a literal. A literal gives TRUE,
 * a named expression is unwrapped and checked recursively, and getResult gives FALSE.
 */
package org.codehaus.lorvitia.expression;

import org.codehaus.lorvitia.ast.BaseAstVisitor;

final class ExpressionIsLiteral extends BaseAstVisitor<Boolean>
{
	static final ExpressionIsLiteral singleton = new ExpressionIsLiteral();

	private ExpressionIsLiteral() { }

	@Override
	protected Boolean getResult()
	{
		return Boolean.FALSE;
	}

	@Override
	public Boolean visitLiteral(Object val)
	{
		return Boolean.TRUE;
	}

	@Override
	public Boolean visitNamed(String name, Expression expr)
	{
		return expr.accept(this);
	}
}

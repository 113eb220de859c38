/*
 * Stateless shared visitor that extracts a literal's value, looking through named wrappers. Its
 * getResult throws IllegalStateException instead of giving a value.
 */
package org.codehaus.lorvitia.expression;

import org.codehaus.lorvitia.ast.BaseAstVisitor;

final class ExpressionLiteralVisitor extends BaseAstVisitor<Object>
{
	static final ExpressionVisitor<Object> singleton = new ExpressionLiteralVisitor();

	private ExpressionLiteralVisitor() { }

	@Override
	protected Object getResult()
	{
		throw new IllegalStateException("expression is not literal!");
	}

	@Override
	public Object visitLiteral(Object val)
	{
		return val;
	}

	@Override
	public Object visitNamed(String name, Expression expr)
	{
		return expr.accept(this);
	}
}

/*
 * Callback interface with one visit method per expression kind, each receiving the node's parts
 * rather than the node. Custom nodes arrive through visitCustom, inherited from CustomVisitor.
 */
package org.codehaus.lorvitia.expression;

import org.codehaus.lorvitia.ast.CustomVisitor;

public interface ExpressionVisitor<R> extends CustomVisitor<R>
{
	R visitLiteral(Object val);

	R visitParameter(String name);

	R visitBoundParameter(String name, Object val);

	R visitFunction(String name, Expression[] args);

	R visitBinary(Expression expr1, Operator op, Expression expr2);

	R visitNegate(Expression expr);

	R visitColumn(String table, String name);

	R visitNamed(String name, Expression expr);

	R visitAggregate(Aggregate aggregate, Expression expr);

	R visitWildcard(String table);
}

/*
 * Creates each kind of expression node the SQL grammar needs, from literals and columns to
 * function calls and operators. SqlFactory combines it with predicate and relation creation, and
 * SqlParser.getInstance hands that factory to its expression grammar.
 */
package org.codehaus.lorvitia.parser.factories;

import org.codehaus.lorvitia.expression.Aggregate;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.Operator;

public interface ExpressionFactory {
	public Expression literal(Object value);
	public Expression var(String name);
	public Expression aggregate(Aggregate op, Expression expr);
	public Expression function(String schema, String name, Expression[]args);
	public Expression binary(Expression left, Operator op, Expression right);
	public Expression negate(Expression negated);
	public Expression column(String table, String name);
	public Expression alias(String name, Expression expr);
	public Expression wildcard(String table);
}

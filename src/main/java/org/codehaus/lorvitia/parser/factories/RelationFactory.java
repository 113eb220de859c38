/*
 * Creates relation nodes. Seven of the methods take an existing relation and add one clause to it,
 * so a query's clauses are layered by passing one call's result into the next. table starts from a
 * qualified name, and the join, cross join and union methods combine two relations.
 */
package org.codehaus.lorvitia.parser.factories;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.relation.JoinType;
import org.codehaus.lorvitia.relation.OrderElement;
import org.codehaus.lorvitia.relation.Relation;

public interface RelationFactory {
	public Relation table(String qualifiedName);
	public Relation alias(String alias, Relation relation);
	public Relation limit(int size, Relation relation);
	public Relation distinct(Relation relation);
	public Relation project(Expression []columns, Relation relation);
	public Relation where(Relation relation, Predicate predicate);
	public Relation groupBy(Expression []columns, Relation relation,
			Expression[]aggregate_expr, Predicate having);
	public Relation orderBy(Relation relation, OrderElement[] orderElements);
	public Relation join(Relation left, JoinType type, Relation right, Predicate on);
	public Relation crossJoin(Relation left, Relation right);
	public Relation union(Relation left, Relation right, boolean all);
}

/*
 * Callback set for walking the relation tree, with one method per node kind. Each node's accept
 * calls the matching method with its fields, so implementations see a node's parts and child
 * relations rather than the node itself.
 */
package org.codehaus.lorvitia.relation;

import org.codehaus.lorvitia.ast.CustomVisitor;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.predicate.Predicate;

public interface RelationVisitor<R> extends CustomVisitor<R> {
    R visitTable(String table);

    R visitNative(String code);

    R visitNamed(String name, Relation rel);

    R visitTop(int n, Relation rel);

    R visitDistinct(Relation rel);

    R visitProjection(Expression[] exprs, Relation rel);

    R visitWhere(Relation rel, Predicate pred);

    R visitGroupBy(Expression[] aggregates, Relation rel, Expression[] by, Predicate having);

    R visitOrderBy(Relation rel, OrderElement[] elements);

    R visitJoin(Relation rel1, JoinType type, Relation rel2, Predicate on);

    R visitUnion(Relation rel1, Relation rel2, boolean all);
}

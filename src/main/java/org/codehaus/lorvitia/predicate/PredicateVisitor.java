/*
 * Defines one callback per predicate kind. A predicate's accept calls the matching method with the
 * node's parts instead of the node, so a visitor that needs the whole node must hold it itself, as
 * PredicateNegator does.
 */
package org.codehaus.lorvitia.predicate;

import org.codehaus.lorvitia.ast.CustomVisitor;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.relation.Relation;

/**
 * The visitor for predicates.
 *
 * @param <R> the return type
 */
public interface PredicateVisitor<R> extends CustomVisitor<R> {

    R visitBinary(Predicate left, LogicalOperator op, Predicate right);

    /**
     * Gets the operand of a NOT, not the NOT node itself.
     */
    R visitNot(Predicate inner);

    R visitComparison(Expression left, BoolOperator op, Expression right,
            boolean nullAware);

    /**
     * Both arrays have the same length when built through Predicates.comparison.
     */
    R visitGroupComparison(Expression[] expr, BoolOperator op, Expression[] vals, boolean nullAware);

    R visitBetween(Expression expr, Expression from, Expression to);

    R visitExists(Relation rel);

    R visitInRelation(Expression expr, Relation rel);

    R visitIsNull(Expression expr);

    R visitBool(boolean value);

    R visitIn(Expression expr, Expression[] vals);

    R visitLike(Expression str, Expression pat, Expression escaper);

    R visitNotBetween(Expression expr, Expression from, Expression to);

    R visitNotExists(Relation rel);

    R visitNotInRelation(Expression expr, Relation rel);

    R visitNotNull(Expression expr);

    R visitNotIn(Expression expr, Expression[] vals);

    R visitNotLike(Expression str, Expression pat, Expression escaper);
}

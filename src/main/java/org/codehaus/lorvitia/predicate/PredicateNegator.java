/*
 * Builds the logical negation of one predicate by visiting it. Each positive form maps to its NOT
 * counterpart and back, comparisons get the inverted operator, constants flip, and a double
 * negation is removed. Binary and custom predicates are wrapped whole in a NotPredicate, which is
 * why the original predicate is kept in a field: those visit methods receive only the node's
 * parts.
 */
package org.codehaus.lorvitia.predicate;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.relation.Relation;

/**
 * The negation for a predicate. Where possible the negated form is built directly;
 * for binary and custom predicates a {@link NotPredicate} wrapping the original
 * predicate is returned.
 */
final class PredicateNegator implements PredicateVisitor<Predicate> {

    private final Predicate pred;

    PredicateNegator(Predicate pred) {
        this.pred = pred;
    }

    /**
     * AND/OR is not rewritten into its negated parts; the whole original node is wrapped.
     */
    public Predicate visitBinary(Predicate left, LogicalOperator op, Predicate right) {
        return getResult();
    }

    private Predicate getResult() {
        return new NotPredicate(pred);
    }

    public Predicate visitBool(boolean value) {
        return Predicates.always(!value);
    }

    public Predicate visitComparison(Expression left, BoolOperator op, Expression right, boolean nullAware) {
        // Only the operator changes, e.g. a > b becomes a <= b (Gt to Le); the operands and
        // nullAware are kept.
        return Predicates.comparison(left, PredicateUtils.negate(op), right, nullAware);
    }

    public Predicate visitGroupComparison(Expression[] left, BoolOperator op, Expression[] right, boolean nullAware) {
        // Same operator inversion for row comparisons; the arrays already have equal length,
        // because Predicates.comparison rejects unequal ones.
        return Predicates.comparison(left, PredicateUtils.negate(op), right, nullAware);
    }

    public Predicate visitNot(Predicate inner) {
        // NOT (NOT p) collapses to p itself, with no new node.
        return inner;
    }

    public Predicate visitNotBetween(Expression expr, Expression from, Expression to) {
        return Predicates.between(expr,  from, to);
    }

    public Predicate visitNotExists(Relation rel) {
        return Predicates.exists(rel);
    }

    public Predicate visitNotIn(Expression expr, Expression[] vals) {
        return Predicates.in(expr, vals);
    }

    public Predicate visitNotInRelation(Expression expr, Relation rel) {
        return Predicates.in(expr, rel);
    }

    public Predicate visitNotLike(Expression expr, Expression pattern, Expression escaper) {
        return Predicates.like(expr, pattern, escaper);
    }

    public Predicate visitNotNull(Expression expr) {
        // NOT (x IS NOT NULL) becomes x IS NULL; Predicates.isNull may fold a literal into a
        // constant.
        return Predicates.isNull(expr);
    }
    public Predicate visitBetween(Expression expr, Expression from, Expression to) {
        return Predicates.notBetween(expr,  from, to);
    }

    public Predicate visitExists(Relation rel) {
        return Predicates.notExists(rel);
    }

    public Predicate visitIn(Expression expr, Expression[] vals) {
        return Predicates.notIn(expr, vals);
    }

    public Predicate visitInRelation(Expression expr, Relation rel) {
        return Predicates.notIn(expr, rel);
    }

    public Predicate visitIsNull(Expression expr) {
        return Predicates.notNull(expr);
    }

    public Predicate visitLike(Expression expr, Expression pattern, Expression escaper) {
        return Predicates.notLike(expr, pattern, escaper);
    }

    public Predicate visitCustom(Object custom) {
        return getResult();
    }
}

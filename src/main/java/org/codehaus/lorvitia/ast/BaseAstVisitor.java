/*
 * Default visitor for relation, predicate and expression nodes: every visit method discards its
 * arguments and returns getResult(), so a subclass overrides only the node kinds it cares about.
 * No method here recurses into child relations, predicates or expressions, so any traversal must
 * happen in the subclass's overrides.
 */
package org.codehaus.lorvitia.ast;

import org.codehaus.lorvitia.expression.Aggregate;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.ExpressionVisitor;
import org.codehaus.lorvitia.expression.Operator;
import org.codehaus.lorvitia.predicate.BoolOperator;
import org.codehaus.lorvitia.predicate.LogicalOperator;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.predicate.PredicateVisitor;
import org.codehaus.lorvitia.relation.JoinType;
import org.codehaus.lorvitia.relation.OrderElement;
import org.codehaus.lorvitia.relation.Relation;
import org.codehaus.lorvitia.relation.RelationVisitor;

public abstract class BaseAstVisitor<R> implements PredicateVisitor<R>, RelationVisitor<R>,
        ExpressionVisitor<R> {

    /**
     * Supplies every default return value and is called on each visit, so a subclass can return
     * accumulated state or a fixed neutral value.
     */
    protected abstract R getResult();

    @Override
    public R visitDistinct(Relation relation) {
        return getResult();
    }

    /**
     * Catch-all for nodes typed only as Object; the default ignores the node, unlike
     * AbstractNodeHandler, which looks up a handler for it.
     */
    @Override
    public R visitCustom(Object ast) {
        return getResult();
    }

    @Override
    public R visitGroupBy(Expression[] aggregates, Relation rel, Expression[] by,
            Predicate having) {
        return getResult();
    }

    @Override
    public R visitJoin(Relation rel1, JoinType type, Relation rel2, Predicate on) {
        return getResult();
    }

    /**
     * Relation overload of visitNamed; the Expression overload further down is a separate method,
     * so overriding one leaves the other at the default.
     */
    @Override
    public R visitNamed(String name, Relation rel) {
        return getResult();
    }

    @Override
    public R visitNative(String query) {
        return getResult();
    }

    @Override
    public R visitOrderBy(Relation relation, OrderElement[] order) {
        return getResult();
    }

    @Override
    public R visitProjection(Expression[] projections, Relation from) {
        return getResult();
    }

    @Override
    public R visitTable(String name) {
        return getResult();
    }

    @Override
    public R visitTop(int limit, Relation relation) {
        return getResult();
    }

    @Override
    public R visitUnion(Relation rel1, Relation rel2, boolean all) {
        return getResult();
    }

    @Override
    public R visitWhere(Relation from, Predicate where) {
        return getResult();
    }

    @Override
    public R visitBetween(Expression val, Expression min, Expression max) {
        return getResult();
    }

    /**
     * Predicate overload joining two predicates with a LogicalOperator; the Expression overload of
     * visitBinary is independent and must be overridden separately.
     */
    @Override
    public R visitBinary(Predicate p1, LogicalOperator op, Predicate p2) {
        return getResult();
    }

    @Override
    public R visitBool(boolean val) {
        return getResult();
    }

    /**
     * An override that ignores nullAware treats both comparison modes alike.
     */
    @Override
    public R visitComparison(Expression e1, BoolOperator op, Expression e2, boolean nullAware) {
        return getResult();
    }

    @Override
    public R visitExists(Relation val) {
        return getResult();
    }

    /**
     * Group form of visitComparison over expression arrays; overriding visitComparison does not
     * cover it.
     */
    @Override
    public R visitGroupComparison(Expression[] left, BoolOperator op, Expression[] right,
            boolean nullAware) {
        return getResult();
    }

    @Override
    public R visitIn(Expression val, Expression[] vals) {
        return getResult();
    }

    @Override
    public R visitInRelation(Expression val, Relation vals) {
        return getResult();
    }

    @Override
    public R visitIsNull(Expression val) {
        return getResult();
    }

    @Override
    public R visitLike(Expression val, Expression pattern, Expression escaper) {
        return getResult();
    }

    @Override
    public R visitNot(Predicate p) {
        return getResult();
    }

    /**
     * Negated forms have their own methods apart from visitNot, so overriding visitBetween alone
     * leaves this one at the default.
     */
    @Override
    public R visitNotBetween(Expression val, Expression min, Expression max) {
        return getResult();
    }

    @Override
    public R visitNotExists(Relation rel) {
        return getResult();
    }

    /**
     * The same pairing holds for visitIn and visitNotIn, and for their Relation variants.
     */
    @Override
    public R visitNotIn(Expression val, Expression[] vals) {
        return getResult();
    }

    @Override
    public R visitNotInRelation(Expression val, Relation rel) {
        return getResult();
    }

    @Override
    public R visitNotLike(Expression val, Expression pattern, Expression escaper) {
        return getResult();
    }

    /**
     * Counterpart of visitIsNull; each null test needs its own override.
     */
    @Override
    public R visitNotNull(Expression val) {
        return getResult();
    }

    @Override
    public R visitAggregate(Aggregate function, Expression exp) {
        return getResult();
    }

    /**
     * Expression overload of visitBinary, chosen by the static argument types rather than the
     * predicate one above.
     */
    @Override
    public R visitBinary(Expression left, Operator op, Expression right) {
        return getResult();
    }

    @Override
    public R visitBoundParameter(String name, Object val) {
        return getResult();
    }

    @Override
    public R visitColumn(String rel, String col) {
        return getResult();
    }

    @Override
    public R visitFunction(String name, Expression[] exps) {
        return getResult();
    }

    @Override
    public R visitLiteral(Object val) {
        return getResult();
    }

    /**
     * Expression overload of visitNamed, distinct from the Relation one above.
     */
    @Override
    public R visitNamed(String name, Expression exp) {
        return getResult();
    }

    @Override
    public R visitNegate(Expression arg) {
        return getResult();
    }

    @Override
    public R visitParameter(String name) {
        return getResult();
    }

    @Override
    public R visitWildcard(String table) {
        return getResult();
    }

}

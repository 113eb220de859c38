/*
 * Represents a select list applied over an inner relation, rendered as "select a,b from t".
 * Argument binding rewrites both the inner relation and the expressions. withInner keeps the node
 * immutable by building a new one only when either part changed.
 */
package org.codehaus.lorvitia.relation;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.ExpressionUtils;

final class ProjectionRelation extends Relation {
    private final Expression[] exprs;
    private final Relation relation;

    ProjectionRelation(Expression[] exprs, Relation relation) {
        this.exprs = exprs;
        this.relation = relation;
    }

    @Override
    public <R> R accept(RelationVisitor<R> visitor) {
        // Hands the visitor the parts rather than the node, so rewriting visitors rebuild it
        // through Relations.project.
        return visitor.visitProjection(exprs, relation);
    }

    @Override
    public Relation bindArguments(Map<String, ?> args) {
        Relation newrel = relation.bindArguments(args);
        // The expression array may be null, in which case binding leaves it null.
        Expression[] newexprs = exprs==null ? null : ExpressionUtils.bindArguments(exprs, args);
        return withInner(newrel, newexprs);
    }

    @Override
    public Relation bindArgument(String name, Object value) {
        Relation newrel = relation.bindArgument(name, value);
        Expression[] newexprs = exprs==null ? null : ExpressionUtils.bindArgument(exprs, name, value);
        return withInner(newrel, newexprs);
    }

    private Relation withInner(Relation newrel, Expression[] newexprs) {
        // This is an identity comparison: the same instance comes back when binding replaced
        // neither the relation nor the array.
        if (relation == newrel && exprs == newexprs) return this;
        return new ProjectionRelation(newexprs, newrel);
    }

    @Override
    public String toString() {
        return new StringBuilder("select ")
                .append(StringUtils.join(exprs, ','))
                .append(" from ")
                .append(relation)
                .toString();
    }
}

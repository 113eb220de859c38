package org.codehaus.lorvitia.relation;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.ExpressionUtils;
import org.codehaus.lorvitia.predicate.Predicate;

/**
 * A Relation selecting projected fields from another relation, grouping them
 * according to another set of projected fields, using also a HAVING-predicate. E.g.
 * <code>
 *  select f1, sum(f2), f3 from Table1 group by f1,f3 having f1&gt;0
 * </code>
 */
final class GroupByRelation extends Relation {

    /**
     * The select-list expressions; by holds the GROUP BY expressions.
     */
    private final Expression[] aggregates;
    private final Relation relation;
    private final Expression[] by;
    private final Predicate having;

    /**
     * Creates new GroupByRelation.
     * @param aggregates expressions, may not be null
     * @param relation relation, may not be null
     * @param by a list of projections, may not be null
     * @param having a predicate, may be null
     */
    GroupByRelation(Expression[] aggregates, Relation relation, Expression[] by, Predicate having) {
        this.aggregates = aggregates;
        this.relation = relation;
        this.by = by;
        this.having = having;
    }

    @Override
    public <R> R accept(RelationVisitor<R> visitor) {
        return visitor.visitGroupBy(aggregates, relation, by, having);
    }

    @Override
    public Relation bindArguments(Map<String,?> args) {
        Expression[] newaggr = ExpressionUtils.bindArguments(aggregates, args);
        Relation newrel =  relation.bindArguments(args);
        Expression[] newby = ExpressionUtils.bindArguments(by, args);
        // HAVING is optional. A null having stays null instead of being bound.
        Predicate newhaving = having == null ? null : having.bindArguments(args);
        return withInner(newaggr, newrel, newby, newhaving);
    }

    @Override
    public Relation bindArgument(String name, Object value) {
        Expression[] newaggr = ExpressionUtils.bindArgument(aggregates, name, value);
        Relation newrel =  relation.bindArgument(name, value);
        Expression[] newby = ExpressionUtils.bindArgument(by, name, value);
        Predicate newhaving = having == null ? null : having.bindArgument(name, value);
        return withInner(newaggr, newrel, newby, newhaving);
    }

    private Relation withInner(Expression[] newaggr, Relation newrel, Expression[] newby, Predicate newhaving) {
        // Identity test on all four parts. The arrays count as unchanged only if ExpressionUtils
        // hands back the same array instance.
        if(newaggr==aggregates && newrel==relation && newby==by && newhaving==having) {
            return this;
        }
        return new GroupByRelation(newaggr, newrel, newby, newhaving);
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        // Renders e.g. "select f1,sum(f2) from t group by f1 having ...". The having clause is
        // appended only when present.
        buf.append("select ").append(StringUtils.join(aggregates, ',')).append(" from ")
            .append(relation).append(" group by ").append(StringUtils.join(by,','));
        if(having!=null) {
            buf.append(" having ").append(having);
        }
        return buf.toString();
    }
}

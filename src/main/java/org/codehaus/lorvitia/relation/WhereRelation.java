/*
 * Filter node pairing an inner relation with a predicate, printed as "t where p". Binding
 * substitutes the arguments into both the inner relation and the predicate. withInner keeps the
 * tree immutable, returning this when both come back as the same instances.
 */
package org.codehaus.lorvitia.relation;

import java.util.Map;

import org.codehaus.lorvitia.predicate.Predicate;

final class WhereRelation extends Relation {
    private final Relation relation;
    private final Predicate where;

    WhereRelation(Relation relation, Predicate where) {
        this.relation = relation;
        this.where = where;
    }

    @Override
    public <R> R accept(RelationVisitor<R> visitor) {
        return visitor.visitWhere(relation, where);
    }

    @Override
    public Relation bindArguments(Map<String, ?> args) {
        Relation newrel = relation.bindArguments(args);
        Predicate newwhere = where.bindArguments(args);
        return withInner(newrel, newwhere);
    }

    @Override
    public Relation bindArgument(String name, Object value) {
        Relation newrel = relation.bindArgument(name, value);
        Predicate newwhere = where.bindArgument(name, value);
        return withInner(newrel, newwhere);
    }

    private Relation withInner(Relation newrel, Predicate newwhere) {
        // The check uses identity rather than equals, so an equal but new predicate still produces
        // a new node.
        if (newrel==relation && newwhere==where) return this;
        return new WhereRelation(newrel, newwhere);
    }

    @Override
    public String toString() {
        return relation + " where " + where;
    }
}

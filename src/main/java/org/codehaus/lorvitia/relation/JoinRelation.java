package org.codehaus.lorvitia.relation;

import java.util.Map;

import org.codehaus.lorvitia.predicate.Predicate;

/**
 * A Relation joining two other relations.
 */
final class JoinRelation extends Relation {

    private final Relation rel1;
    private final Relation rel2;
    private final JoinType jointype;
    /**
     * Must not be null, because binding calls into it without a null check, unlike
     * GroupByRelation's having.
     */
    private final Predicate on;

    /**
     * Creates new JoinRelation.
     * @param rel1 relation, may not be null
     * @param jointype join type
     * @param rel2 relation, may not be null
     * @param on predicate, may not be null
     */
    JoinRelation(Relation rel1, JoinType jointype, Relation rel2, Predicate on) {
        this.rel1 = rel1;
        this.rel2 = rel2;
        this.jointype = jointype;
        this.on = on;
    }

    @Override
    public <R> R accept(RelationVisitor<R> visitor) {
        return visitor.visitJoin(rel1, jointype, rel2, on);
    }

    @Override
    public Relation bindArguments(Map<String,?> args) {
        Relation newrel1 = rel1.bindArguments(args);
        Relation newrel2 = rel2.bindArguments(args);
        Predicate newon = on.bindArguments(args);
        return withInner(newrel1, newrel2, newon);
    }

    @Override
    public Relation bindArgument(String name, Object value) {
        Relation newrel1 = rel1.bindArgument(name, value);
        Relation newrel2 = rel2.bindArgument(name, value);
        Predicate newon = on.bindArgument(name, value);
        return withInner(newrel1, newrel2, newon);
    }

    private Relation withInner(Relation newrel1, Relation newrel2, Predicate newon) {
        if(newrel1==rel1 && newrel2==rel2 && newon==on) {
            return this;
        }
        // The join type is copied unchanged; only the two relations and the ON predicate take
        // arguments.
        return new JoinRelation(newrel1, jointype, newrel2, newon);
    }

    @Override
    public String toString() {
        // Renders e.g. "a left join b on p", using JoinType's lower-case names.
        return rel1 + " " + jointype + " join " + rel2 + " on " + on;
    }
}

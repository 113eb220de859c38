/*
 * Combines two relations with a union, keeping the all flag that decides whether the text reads
 * "union all". Binding applies the arguments to both sides and reuses this node when neither side
 * changed.
 */
package org.codehaus.lorvitia.relation;

import java.util.Map;

final class UnionRelation extends Relation {
    private final Relation rel1;
    private final Relation rel2;
    private final boolean all;

    UnionRelation(Relation rel1, Relation rel2, boolean all) {
        this.rel1 = rel1;
        this.rel2 = rel2;
        this.all = all;
    }

    @Override
    public <R> R accept(RelationVisitor<R> visitor) {
        return visitor.visitUnion(rel1, rel2, all);
    }

    @Override
    public Relation bindArguments(Map<String, ?> args) {
        Relation newrel1 = rel1.bindArguments(args);
        // Both sides receive the same arguments, so a name used on either side gets bound.
        Relation newrel2 = rel2.bindArguments(args);
        return withInner(newrel1, newrel2);
    }

    @Override
    public Relation bindArgument(String name, Object value) {
        Relation newrel1 = rel1.bindArgument(name, value);
        Relation newrel2 = rel2.bindArgument(name, value);
        return withInner(newrel1, newrel2);
    }

    private Relation withInner(Relation newrel1, Relation newrel2) {
        if (newrel1 == rel1 && newrel2 == rel2) return this;
        // The all flag carries over unchanged to the rebuilt node.
        return new UnionRelation(newrel1, newrel2, all);
    }

    @Override
    public String toString() {
        return rel1 + " union " + (all ? "all " : "") + rel2;
    }
}

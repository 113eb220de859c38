/*
 * Marks one inner relation as DISTINCT. Argument binding comes from DelegatingRelation, which
 * calls updateDelegate only when the inner relation changed, so an unchanged tree returns this.
 */
package org.codehaus.lorvitia.relation;

/**
 * A DISTINCT relation (form SELECT DISTINCT &lt;attrs&gt; FROM &lt;rel&gt;).
 */
final class DistinctRelation extends DelegatingRelation {
    private final Relation relation;

    DistinctRelation(Relation relation) {
        this.relation = relation;
    }

    @Override
    protected Relation getDelegateTarget() {
        return relation;
    }

    @Override
    protected Relation updateDelegate(Relation rel) {
        return new DistinctRelation(rel);
    }

    @Override
    public <R> R accept(RelationVisitor<R> visitor) {
        return visitor.visitDistinct(relation);
    }

    @Override
    public String toString() {
        return new StringBuilder("distinct ").append(relation).toString();
    }
}

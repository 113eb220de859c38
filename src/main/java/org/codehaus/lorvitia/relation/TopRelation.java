/*
 * Row-limit node over an inner relation, printed as "t limit 5". The delegate hooks expose the
 * inner relation and rebuild a node with the same n around a replacement.
 */
package org.codehaus.lorvitia.relation;

final class TopRelation extends DelegatingRelation {
    private final int n;
    private final Relation relation;

    TopRelation(int n, Relation relation) {
        this.n = n;
        this.relation = relation;
    }

    @Override
    protected Relation getDelegateTarget() {
        return relation;
    }

    @Override
    protected Relation updateDelegate(Relation rel) {
        return new TopRelation(n, rel);
    }

    @Override
    public <R> R accept(RelationVisitor<R> visitor) {
        return visitor.visitTop(n, relation);
    }

    @Override
    public String toString() {
        return relation + " limit " + n;
    }
}

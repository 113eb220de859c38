package org.codehaus.lorvitia.relation;

/**
 * A relation with an alias name. Only makes sense in the context of a
 * larger statement.
 */
final class NamedRelation extends DelegatingRelation {

	/**
	 * Creates new NamedRelation.
	 * @param name name, may not be null
	 * @param relation relation, may not be null
	 */
	 NamedRelation(String name, Relation relation) {
		this.name = name;
		this.relation = relation;
	}

	private final String name;
	private final Relation relation;

	@Override
    protected Relation getDelegateTarget() {
        return relation;
    }
	@Override
    protected Relation updateDelegate(Relation rel) {
	    return new NamedRelation(name, rel);
    }

	@Override
	public <R> R accept(RelationVisitor<R> visitor) {
		return visitor.visitNamed(name, relation);
	}

	/**
	 * Two aliased relations are equal when both the alias and the inner relation are equal.
	 */
	public boolean equals(NamedRelation other) {
        if(name.equals(other.name) && relation.equals(other.relation))
            return true;
        else
            return false;
    }
	@Override
    public boolean equals(Object obj) {
	    if(obj instanceof NamedRelation) {
	        return equals((NamedRelation)obj);
	    }
	    else
	        return false;
    }
	@Override
    public int hashCode() {
	    // Combines the same two fields as equals, e.g. a name hash of 7 and a relation hash of 2
	    // give 219.
	    return name.hashCode()*31+relation.hashCode();
    }

	@Override
	public String toString() {
		// Renders as "<relation> AS <name>".
		return new StringBuilder(relation.toString()).append(" AS ").append(name).toString();
	}
}

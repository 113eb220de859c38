package org.codehaus.lorvitia.relation;

import java.util.Map;

/**
 * A relation that delgates to another ("inner") relation in some way.
 * E.g. an aliased relation. This is a helper class for implementing
 * bindArgument() for such relations.
 */
abstract class DelegatingRelation extends Relation {

    /**
     * Gets the inner relation.
     * @return a relation, never null
     */
    protected abstract Relation getDelegateTarget();

    /**
     * Updates the delegate and returns a new relation of the same type. This
     * funtion shall not modify this relation, side effect free.
     * @param newRel the new inner relation, may not be null
     * @return a different instance with new inner relation updated, cannot change the object in place.
     */
    protected abstract Relation updateDelegate(Relation newRel);


    @Override
    public Relation bindArguments(Map<String,?> args) {
        Relation relation = getDelegateTarget();
        Relation newrel = relation.bindArguments(args);
        return withInner(newrel);
    }

    @Override
    public Relation bindArgument(String name, Object value) {
        Relation relation = getDelegateTarget();
        Relation newrel = relation.bindArgument(name, value);
        return withInner(newrel);
    }

    /**
     * Returns this when the inner relation came back as the same instance, so binding with no
     * matching argument copies nothing. Otherwise the subclass builds a new wrapper.
     */
    private Relation withInner(Relation newrel) {
        if(newrel==getDelegateTarget()) {
            return this;
        }
        return updateDelegate(newrel);
    }
}

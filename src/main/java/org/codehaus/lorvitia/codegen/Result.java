/*
 * Describes the clauses of a generated query; every getter except getFrom has a default that
 * reports the clause as absent, so subclasses override only what they use.
 */
package org.codehaus.lorvitia.codegen;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.relation.OrderElement;
import org.codehaus.lorvitia.relation.Relation;

public abstract class Result {

    public boolean hasTop() {
        // The default of -1 means no top; any value of zero or more counts as a top, including 0.
        if (this.getTop() >= 0) return true;
        return false;
    }

    public abstract Relation getFrom();
    public int getTop() { return -1; }
    public boolean isDistinct() { return false; }

    public Predicate getWhere() { return null; }
    public Expression[] getProjected() { return null; }

    public Expression[] getGroupBy() { return null; }
    public OrderElement[] getOrderBy() { return null; }
    
    public String getAlias() { return null; }
    
    public boolean isJoin() {return false; }
    public boolean isUnion() { return false; }
}

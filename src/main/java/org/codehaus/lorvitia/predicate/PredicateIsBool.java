/*
 * Records whether a visited predicate is a constant boolean and what its value is. Only visitBool
 * sets the flag, and callers must call reset before reuse, since the flag otherwise stays set.
 */
package org.codehaus.lorvitia.predicate;

import org.codehaus.lorvitia.ast.BaseAstVisitor;

/**
 * Helper class for recognizing bool predicates.
 */
final class PredicateIsBool extends BaseAstVisitor<Object> implements PredicateVisitor<Object> {

    private boolean val;
    private boolean isBool = false;

    public boolean isBool() {
        return isBool;
    }

    public boolean getBoolValue() {
        return val;
    }

    public void reset() {
        isBool = false;
    }

    @Override
    public Object visitBool(boolean value) {
        isBool = true;
        val = value;
        return null;
    }

    @Override
    protected Object getResult() {
        return null;
    }
}

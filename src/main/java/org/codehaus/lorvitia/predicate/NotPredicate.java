/*
 * Wraps one predicate as its logical negation. Binding is pushed into the inner predicate, and a
 * new wrapper is built only when binding returns a different instance, so an unaffected tree keeps
 * its identity.
 */
package org.codehaus.lorvitia.predicate;

import java.util.Map;

/**
 * A NOT predicate.
 * E.g. <code>NOT (a=b) </code>
 */
final class NotPredicate implements Predicate {

    private final Predicate pred;


    NotPredicate(Predicate pred) {
        this.pred = pred;
    }

    public <R> R accept(PredicateVisitor<R> visitor) {
        // Hands the visitor the inner predicate, not this node, so visitors see the negated
        // operand directly.
        return visitor.visitNot(pred);
    }

    public Predicate bindArguments(Map<String,?> args) {
        Predicate newpred = pred.bindArguments(args);
        return withInner(newpred);
    }

    public Predicate bindArgument(String name, Object value) {
        Predicate newpred = pred.bindArgument(name, value);
        return withInner(newpred);
    }

    private Predicate withInner(Predicate newpred) {
        if(newpred==pred) {
            return this;
        }
        return new NotPredicate(newpred);
    }

    @Override
    public String toString() {		
        return new StringBuilder("not ").append(pred).toString();
    }
}

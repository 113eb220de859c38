package org.codehaus.lorvitia.predicate;

/**
 * Collection of {@link Predicate}-related utility methods.
 */
public class PredicateUtils {

    /**
     * One visitor per thread, because PredicateIsBool holds mutable state between accept and the
     * reads that follow.
     */
    private static final ThreadLocal<PredicateIsBool> tlocal = new ThreadLocal<PredicateIsBool>() {
        @Override
        protected PredicateIsBool initialValue() {
            return new PredicateIsBool();
        }
        @Override
        public PredicateIsBool get() {
            // Every get() clears the flag, so a result from an earlier check cannot leak into the
            // next one.
            PredicateIsBool pib = super.get();
            pib.reset();
            return pib;
        }
    };

    /**
     * Checks if the given predicate is a crisp, constant boolean expression.
     * @param pred any predicate, may not be null
     * @return <code>true</code> if always true, <code>false</code> otherwise
     */
    public static boolean isAlways(Predicate pred) {
        PredicateIsBool pib = tlocal.get();
        pred.accept(pib);
        // A non-constant predicate gives false here, so false does not mean the predicate is never
        // true.
        if(pib.isBool() && pib.getBoolValue())
            return true;
        else
            return false;
    }

    /**
     * Checks if the given predicate is a crisp, constant boolean expression.
     * @param pred any predicate, may not be null
     * @return <code>true</code> if never true, <code>false</code> otherwise
     */
    public static boolean isNever(Predicate pred) {
        PredicateIsBool pib = tlocal.get();
        pred.accept(pib);
        if(pib.isBool() && !pib.getBoolValue())
            return true;
        else
            return false;
    }

    /**
     * Returns the negated operator of the given operator.
     * @param op predicate operator, may not be null
     * @return a Boolean operator
     */
    public static BoolOperator negate(BoolOperator op) {
        switch(op) {
            case Eq:
                return BoolOperator.Ne;
            case Ne:
                return BoolOperator.Eq;
            case Ge:
                return BoolOperator.Lt;
            case Gt:
                return BoolOperator.Le;
            case Le:
                return BoolOperator.Gt;
            case Lt:
                return BoolOperator.Ge;
            // Operators not listed above are returned unchanged.
            default:
                return op;
        }
    }
}

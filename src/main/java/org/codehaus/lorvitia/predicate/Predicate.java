package org.codehaus.lorvitia.predicate;

import java.util.Map;

/**
 * Interface for a predicates. Also used for HAVING expression.
 */
public interface Predicate {

    <R> R accept(PredicateVisitor<R> visitor);

    /**
     * Binds named arguments. The implementations shown return the same instance when nothing
     * changed.
     */
    Predicate bindArguments(Map<String,?> args);

    Predicate bindArgument(String name, Object value);	
}

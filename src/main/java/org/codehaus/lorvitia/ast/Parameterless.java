package org.codehaus.lorvitia.ast;

import java.util.Map;

/**
 * Base parameterless AST implementation. The default implementation does not
 * support parameters: binding ignores the arguments and returns this instance.
 */
public class Parameterless<T extends Parameterless<T>> {
    public T bindArgument(String name, Object val) {
        // Unchecked cast; it holds only if each subclass passes itself as T.
        return (T)this;
    }
    
    public T bindArguments(Map<String, ?> params) {
        return (T)this;
    }
}

/*
 * Singleton DataType whose private constructor leaves instance() as the sole source, allowing ==
 * comparison.
 */
package org.codehaus.lorvitia.ast.types;

public class FloatType implements DataType {
    
    private FloatType() {
        
    }
    
    private static final FloatType singleton = new FloatType();
    
    public static FloatType instance() {
        return singleton;
    }

}

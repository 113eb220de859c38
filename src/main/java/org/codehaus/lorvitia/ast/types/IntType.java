/*
 * Singleton DataType; instance() returns the one object the private constructor allows.
 */
package org.codehaus.lorvitia.ast.types;

public class IntType implements DataType {
    
    private IntType() {
        
    }
    
    private static final IntType singleton = new IntType();
    
    public static IntType instance() {
        return singleton;
    }

}

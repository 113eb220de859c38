/*
 * Singleton DataType: only instance() hands out the object, since the constructor is private, so
 * == comparison works.
 */
package org.codehaus.lorvitia.ast.types;

public class StringType implements DataType {
    
    private StringType() {
        
    }
    
    private static final StringType singleton = new StringType();
    
    public static StringType instance() {
        return singleton;
    }

}

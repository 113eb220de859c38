/*
 * Singleton DataType: the private constructor makes instance() the only source, so instances
 * compare with ==.
 */
package org.codehaus.lorvitia.ast.types;

public class DateType implements DataType {
    
    private DateType() {
        
    }
    
    private static final DateType singleton = new DateType();
    
    public static DateType instance() {
        return singleton;
    }

}

/*
 * Marker interface with no methods, implemented by the singleton type classes.
 */
package org.codehaus.lorvitia.ast.types;

public interface DataType {

}

/*
 * Single visit method for custom nodes typed only as Object.
 */
package org.codehaus.lorvitia.ast;

public interface CustomVisitor<R> {
    
    R visitCustom(Object ast);
    
}

/*
 * Processes one node and hands its child nodes back to the dispatcher for recursion.
 */
package org.codehaus.lorvitia.ast;

public interface AstHandler<Ast, R> {

    R handle(Ast ast, NodeHandler<R> dispatcher);
    
}

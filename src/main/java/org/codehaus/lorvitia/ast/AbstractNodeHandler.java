/*
 * Handles custom nodes by asking the subclass for an AstHandler and passing itself as dispatcher;
 * a null node or a missing handler yields getResult() instead.
 */
package org.codehaus.lorvitia.ast;

public abstract class AbstractNodeHandler<R> implements NodeHandler<R> {

    protected abstract R getResult();
    
    protected abstract AstHandler<Object, R> getCustomHandler(Object ast);
        
    public R onCustom(Object ast) {
        if(ast == null)
            return getResult();
        AstHandler<Object, R> h = getCustomHandler(ast);
        if(h == null)
            return getResult(); 
        else    
            return h.handle(ast, this);
    }

}

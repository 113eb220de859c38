/*
 * Maps node classes to AstHandlers, resolving a class by exact match first and otherwise by the
 * earliest-registered assignable supertype. Handlers are registered with an explicit class or with
 * one inferred from their generic type. Lookups and changes are synchronized, and each change
 * clears the cache of supertype matches.
 */
package org.codehaus.lorvitia.ast;

import java.util.LinkedHashMap;
import java.util.WeakHashMap;

import org.codehaus.lorvitia.util.ReflectionUtils;

public class AstHandlerMap<R> {

    /**
     * Kept in registration order, so that the supertype fallback in get finds the first one.
     */
    private final LinkedHashMap<Class, AstHandler<Object, R>> handlers 
        = new LinkedHashMap<Class, AstHandler<Object,R>>();
    
    /**
     * Remembers supertype fallback results for each concrete class, so repeated lookups skip the
     * scan; weak keys let unused classes be collected.
     */
    private final WeakHashMap<Class, AstHandler<Object, R>> cache 
        = new WeakHashMap<Class, AstHandler<Object,R>>();
    
    @SuppressWarnings("unchecked")
    public <Ast> AstHandlerMap<R> register(AstHandler<Ast, R> handler) {
        Class<? super Ast> type = ReflectionUtils.getTypeArgumentForInterface(
            handler.getClass(), AstHandler.class, 0);
        return register(type, (AstHandler)handler);        
    }
    
    public synchronized <T> AstHandlerMap<R> register(Class<T> astType, AstHandler<? super T, R> handler) {
        // The cache must be cleared because get checks it before exact entries, so a stale
        // fallback would otherwise hide the handler registered here.
        cache.clear();
        AstHandler hdl = handler;
        handlers.put(astType, hdl);
        return this;
    }
    
    public synchronized AstHandlerMap<R> unregister(Class<?> astType) {
        cache.clear();
        handlers.remove(astType);
        return this;
    }
    
    public synchronized boolean isRegistered(Class<?> astType) {
        return handlers.containsKey(astType);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> AstHandler<T, R> get(Class<T> astType) {
        AstHandler<T, R> result = (AstHandler<T, R>) cache.get(astType);
        if(result != null)
            return result;
        result = (AstHandler<T, R>) handlers.get(astType);
        if(result != null)
            return result;
        // fall back to the first handler registered for a supertype
        for(Class<?> t : handlers.keySet())
            if(t.isAssignableFrom(astType)) {
                result = (AstHandler<T, R>) handlers.get(t);
                // Only supertype matches are cached, so later lookups of this class skip the
                // linear scan.
                cache.put(astType, (AstHandler) result);
                return result;
            }
        // Null when no registered class matches; misses are not cached and are rescanned on every
        // call.
        return null;
    }
}

/*
 * Wraps another Invokable, caches its parameter types and adds a varargs test and an ordering by
 * parameter count. The factory sorts its overloads with this ordering and relies on hasVarargs
 * when it picks one.
 */
package org.codehaus.lorvitia.factory;

import java.lang.reflect.InvocationTargetException;

final class MyInvokable implements Invokable, Comparable<MyInvokable> {

	private final Invokable invokable;

	private Class<?>[] paramtypes = null;

	/**
	 * The types are fetched once and then reused. The method is synchronized so that concurrent
	 * first calls all see the one cached array.
	 */
	public synchronized Class<?>[] getParameterTypes() {
		if (paramtypes == null){
			paramtypes = invokable.getParameterTypes();
		}
		return paramtypes;
	}

	/**
	 * Any overload whose last parameter is an array counts as varargs, whether or not Java
	 * declared it with "...".
	 */
	public boolean hasVarargs(){
		final Class[] params = getParameterTypes();
		if (params.length > 0 && params[params.length-1].isArray()){
			return true;
		} else {
			return false;
		}
	}

	public Object invoke(Object[] args) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		return invokable.invoke(args);
	}

	MyInvokable(Invokable invokable){
		this.invokable = invokable;
	}

	/**
	 * Orders overloads by descending parameter count. For example, when this has 3 parameters and
	 * other has 1, the result is 1 - 3 = -2, so this one sorts first.
	 */
	public int compareTo(MyInvokable other){
		return other.getParameterTypes().length - getParameterTypes().length;
	}
}

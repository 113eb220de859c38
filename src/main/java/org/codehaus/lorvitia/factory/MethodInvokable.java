/*
 * Adapts a reflective Method and its receiver to Invokable. Invoke calls the method on the stored
 * receiver, and equality needs both the receiver and the method to match, while the hash code uses
 * the method alone.
 */
package org.codehaus.lorvitia.factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class MethodInvokable implements Invokable {

	/**
	 * The receiver may be null, and the factory only pairs a null receiver with static methods.
	 */
	private final Object obj;

	private final Method mtd;

	MethodInvokable(Object obj, Method mtd){
		this.mtd = mtd;
		this.obj = obj;
	}

	public Class<?>[] getParameterTypes() {
		return mtd.getParameterTypes();
	}

	public Object invoke(Object[] args) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		return mtd.invoke(obj, args);
	}

	public boolean equals(MethodInvokable other) {
		// Receivers match by identity or by equals, so two null receivers match. The hash uses
		// only the method, which stays consistent because equal wrappers always share the method.
		if (obj == other.obj || obj != null && obj.equals(other.obj)){
			if (mtd.equals(other.mtd)){
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof MethodInvokable){
			return equals((MethodInvokable)obj);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return mtd.hashCode();
	}

	@Override
	public String toString() {
		return mtd.toString();
	}

}

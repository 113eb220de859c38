/*
 * Adapts a reflective Constructor to the Invokable interface: parameter types come from the
 * constructor, and invoke builds a new instance from the given arguments. Equality, hash code and
 * text all delegate to the wrapped constructor, so two wrappers of the same constructor are equal.
 */
package org.codehaus.lorvitia.factory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

final class ConstructorInvokable implements Invokable {

	private final Constructor ctor;

	ConstructorInvokable(Constructor ctor){
		this.ctor = ctor;
	}

	public Class<?>[] getParameterTypes() {
		return ctor.getParameterTypes();
	}

	public Object invoke(Object[] args) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		return ctor.newInstance(args);
	}

	/**
	 * This typed overload is reached from equals(Object) only after the instanceof check has
	 * passed.
	 */
	public boolean equals(ConstructorInvokable other) {
		return ctor.equals(other.ctor);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ConstructorInvokable){
			return equals((ConstructorInvokable)obj);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return ctor.hashCode();
	}

	@Override
	public String toString() {
		return ctor.toString();
	}
}

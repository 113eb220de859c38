/*
 * Lists the two operations the factory needs from a reflective target: its parameter types and a
 * call with an argument array.
 */
package org.codehaus.lorvitia.factory;

import java.lang.reflect.InvocationTargetException;

interface Invokable {

	Class<?>[] getParameterTypes();

	Object invoke(Object[] args) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException;
}

/*
 * Builds objects by name from reflective constructors or named methods, choosing an overload by
 * the number of argument expressions. Each overload is wrapped in a MyInvokable, and the array is
 * sorted so the most parameters come first. create walks that order, and once it picks an
 * overload, Converter turns the expressions into call arguments. A SyntaxException reports a wrong
 * count or bad arguments.
 */
package org.codehaus.lorvitia.factory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;

import org.codehaus.lorvitia.expression.Expression;

@SuppressWarnings({"SuspiciousToArrayCall", "unchecked"})
public final class ReflectionFactory {

	private final String name;

	private final MyInvokable[] invokables;

	// Every public constructor of cls becomes one overload.
	public static ReflectionFactory constructors(String factory_name, Class<?> cls) {
		final Constructor[] ctors = cls.getConstructors();
		final MyInvokable[] myinvokables = new MyInvokable[ctors.length];
		for (int i = 0; i < ctors.length; ++i){
			myinvokables[i] = new MyInvokable(new ConstructorInvokable(ctors[i]));
		}
		return new ReflectionFactory(factory_name, myinvokables);
	}

	public static <T> ReflectionFactory methods(String factory_name, Class<? super T> cls, T obj, String method_name){
		final Method[] mtds = cls.getMethods();
		final ArrayList<MyInvokable> myinvokables = new ArrayList<MyInvokable>();
		for (int i = 0; i < mtds.length; ++i){
			final Method mtd = mtds[i];
			// With a null obj only static methods are kept, so instance methods cannot be called
			// without a receiver. With an obj, every public method with that name qualifies.
			if ((obj != null || Modifier.isStatic(mtd.getModifiers())) && method_name.equals(mtd.getName())){
				myinvokables.add(new MyInvokable(new MethodInvokable(obj, mtd)));
			}
		}
		return new ReflectionFactory(factory_name, myinvokables.toArray(new MyInvokable[myinvokables.size()]));
	}

	public static <T> ReflectionFactory methods(String factory_name, Class<T> cls, String method_name){
		return methods(factory_name, cls, (T)null, method_name);
	}

	public static <T> ReflectionFactory methods(String factory_name, T obj, String method_name){
        // The runtime class is used, so public methods of the object's actual subclass are found
        // too.
        final Class mytype = obj.getClass();
        return methods(factory_name, mytype, obj, method_name);
    }

	private ReflectionFactory(String name, MyInvokable[] myinvokables){
		this.name = name;
		invokables = myinvokables;
		// The sort happens in place on the array just stored, so the invokables field sees the
		// descending order that create depends on.
		Arrays.sort(myinvokables);
	}

	public Object create(Expression[] args) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {

		// An exact-count non-varargs overload is converted and called at once. Otherwise a varargs
		// overload is kept as the fallback, and its array parameter takes the remaining args.
		MyInvokable varinv = null;
		for (MyInvokable inv : invokables){

			final Class[] paramtypes = inv.getParameterTypes();
			// Given the sort, the first fixed-count overload with exactly args.length parameters
			// is the one called.
			if (paramtypes.length == args.length && !inv.hasVarargs()){
				return inv.invoke(Converter.convertArgs(name, paramtypes, args));
			} else if (paramtypes.length > args.length){
				// A varargs overload with one more parameter than there are arguments takes an
				// empty array as its last argument. For example, zero args and a single array
				// parameter give an array of length 0.
				if (paramtypes.length == args.length + 1 && inv.hasVarargs()){
					varinv = inv;
				}
			} else if (paramtypes.length <= args.length){
				// Among varargs overloads with as many or fewer parameters, only the first one seen
				// is kept. That is the one with the most parameters.
				if (inv.hasVarargs() && varinv == null){
					varinv = inv;
				}
			}
		}
		if (varinv != null){
			// For example, the one-array-parameter coalesce constructor with one argument gets
			// here, because 1 == 1 but it is varargs, and Converter then builds a one-element
			// array.
			return varinv.invoke(Converter.convertArgs(name, varinv.getParameterTypes(), args));
		} else {
			// For example, the "now" factory called with one argument produces "now" cannot take 1
			// argument(s).
			throw new SyntaxException("\"" + name + "\" cannot take " + args.length + " argument(s).");
		}
	}

	@Override
	public String toString() {
		return name;
	}


}

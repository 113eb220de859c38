/*
 * Builds function-call expressions by calling a constructor of an Expression class through
 * reflection. getFunctionConstructor prefers a public constructor taking one Expression[].
 * Otherwise it picks the public constructor with the most parameters whose types all accept an
 * Expression. getParameterCount gives -1 for the array form and the declared count otherwise, and
 * function passes the arguments either as one array or spread out to match.
 */
package org.codehaus.lorvitia.parser.factories;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

import jfun.parsec.UserException;

import org.codehaus.lorvitia.expression.Expression;

public class ConstructorFunctionFactory implements FunctionFactory{
	private final Constructor<? extends Expression> ctor;
	private final Class<?>[] parameters;
	public Constructor getConstructor(){
		return ctor;
	}
	public Expression function(String schema, String name, Expression[] args)
			throws Exception {
		// The array form must wrap args in a new Object[]. Passed bare, newInstance would treat
		// the Expression[] as its own argument list, so two arguments would be a count mismatch.
		Object[] myargs = getParameterCount() < 0 ? new Object[]{args} : args;
		// In the spread form the args length must equal the parameter count, or newInstance throws
		// IllegalArgumentException.
		Object result = ctor.newInstance(myargs);
		if(result instanceof Expression)
			return (Expression)result;
		else
			throw new UserException(-1, ctor.getName()+" doesn't return "+Expression.class);
	}
	/** -1 for a constructor that takes a single Expression[] (any number of arguments). */
	public int getParameterCount() {
		if(parameters.length == 1 && Expression[].class.equals(parameters[0]))
			return -1;
		else
			return parameters.length;
	}
	public ConstructorFunctionFactory(Constructor<? extends Expression> ctor) {
		this.ctor = ctor;
		this.parameters = ctor.getParameterTypes();
	}
	@SuppressWarnings("unchecked")
	public ConstructorFunctionFactory(Class<? extends Expression> type){
		this(getFunctionConstructor(type));
	}
	private static final Class[] vararg_paramtypes = new Class[]{Expression[].class}; 
	/**
	 * Sorts by descending parameter count. For MyFunction2 the (Expression, Expression)
	 * constructor is therefore tried before (Expression).
	 */
	private static final Comparator<Constructor> longer_paramlist_first = new Comparator<Constructor>(){
		public int compare(Constructor o1, Constructor o2) {
			return o2.getParameterTypes().length - o1.getParameterTypes().length;
		} 
	};
	public static Constructor<? extends Expression> getFunctionConstructor(Class<? extends Expression> type){
		if(!Expression.class.isAssignableFrom(type))
			throw new IllegalArgumentException(type.getName()+" has to implement "+Expression.class);
		if(Modifier.isAbstract(type.getModifiers()))
			throw new IllegalArgumentException(type.getName()+" is abstract");
		try{
			// getConstructor finds only public constructors; failing that, the fallback searches
			// the public ones from getConstructors.
			return type.getConstructor(vararg_paramtypes);
		}catch(NoSuchMethodException e){
			Constructor<?>[] candicates = type.getConstructors();
			Arrays.sort(candicates, longer_paramlist_first);
			for(Constructor<?> ctor: candicates){
				// A no-argument constructor passes the check since there are no parameters to
				// test, but sorting puts it last.
				if(isGoodCandidate(ctor))
					return (Constructor<? extends Expression>)ctor;
			}
			throw new IllegalArgumentException("No constructor found in "+type.getName()+" that can be used construct function.");
		}
	}
	
	private static boolean isGoodCandidate(Constructor candidate) {
		Class<?>[] paramtypes = candidate.getParameterTypes();
		for(Class<?> paramtype: paramtypes){
			// Each parameter type must be Expression or one of its supertypes, such as Object, so
			// any Expression can be passed; a String parameter disqualifies the constructor.
			if(!paramtype.isAssignableFrom(Expression.class))
				return false;
		}
		return true;
	}

}

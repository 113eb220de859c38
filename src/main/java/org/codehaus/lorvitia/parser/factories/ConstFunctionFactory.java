/*
 * FunctionFactory that ignores the schema, name and arguments and returns the same Expression on
 * every call, reporting 0 parameters.
 */
package org.codehaus.lorvitia.parser.factories;

import org.codehaus.lorvitia.expression.Expression;

public class ConstFunctionFactory implements FunctionFactory{
	private final Expression expr;
	public ConstFunctionFactory(Expression expr){
		this.expr = expr;
	}
	public Expression function(String schema, String name, Expression[] args)
			throws Exception {
		return expr;
	}

	public int getParameterCount() {
		return 0;
	}

}

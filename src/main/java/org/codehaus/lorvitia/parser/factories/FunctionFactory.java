/*
 * Creates the expression for one function call; getParameterCount gives how many arguments it
 * takes, and ConstructorFunctionFactory returns -1 there for any count.
 */
package org.codehaus.lorvitia.parser.factories;

import org.codehaus.lorvitia.expression.Expression;

public interface FunctionFactory {
	Expression function(String schema, String name, Expression[] args) throws Exception;
	int getParameterCount();
}

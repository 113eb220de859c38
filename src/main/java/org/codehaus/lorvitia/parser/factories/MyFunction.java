/*
 * Test function node that keeps the argument array exactly as given and prints as "myjrc(...)"
 * with comma-joined arguments. Its single Expression[] constructor makes
 * ConstructorFunctionFactory treat it as taking any number of arguments.
 */
package org.codehaus.lorvitia.parser.factories;

import org.apache.commons.lang.StringUtils;
import org.codehaus.lorvitia.expression.CustomExpressionN;
import org.codehaus.lorvitia.expression.Expression;

public class MyFunction extends CustomExpressionN{
	private Expression[]args;
	public MyFunction(Expression[]args){
		this.args = args;
	}
	public Expression[] getArgs(){
		return args;
	}
	@Override
	protected Expression[] getExpressions() {
		return args;
	}

	@Override
	protected Expression updateExpressions(Expression[] newexprs) {
		// Rewriting the arguments builds a new node instead of changing this one.
		return new MyFunction(newexprs);
	}

	@Override
	public String toString() {
		return "myjrc("+StringUtils.join(args, ',')+')';
	}

}

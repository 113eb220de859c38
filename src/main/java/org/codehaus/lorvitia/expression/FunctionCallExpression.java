/*
 * Models a call of a named function on an array of argument expressions; visitors receive the name
 * and the array, and binding rebuilds the call only when the argument array changes.
 */
package org.codehaus.lorvitia.expression;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

final class FunctionCallExpression implements Expression {
	private final String fun;
	private final Expression[] exprs;
	
	FunctionCallExpression(String fun, Expression[] exprs) {
		this.fun = fun;
		this.exprs = exprs;
	}

	@Override
	public <R> R accept(ExpressionVisitor<R> visitor) {
		return visitor.visitFunction(fun, exprs);
	}

	@Override
	public Expression bindArguments(Map<String, ?> args) {
		Expression[] newexprs = ExpressionUtils.bindArguments(exprs, args);
		// Reference check: if the helper returns the same array, nothing was bound and this
		// instance is reused.
		if (newexprs == exprs) {
			return this;
		}
		return new FunctionCallExpression(fun, newexprs);
	}

	@Override
	public Expression bindArgument(String name, Object value) {
		Expression[] newexprs = ExpressionUtils.bindArgument(exprs, name, value);
		if (newexprs == exprs) {
			return this;
		}
		return new FunctionCallExpression(fun, newexprs);
	}
	
	@Override
	public String toString() {
		// Arguments are joined with bare commas, e.g. max(a,b).
		return fun+'('+StringUtils.join(exprs, ',')+')';
	}

}

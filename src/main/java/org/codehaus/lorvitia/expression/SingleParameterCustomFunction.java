/*
 * Holds the single argument expression of a custom function and exposes it both to callers and as
 * the superclass's delegate target.
 */
package org.codehaus.lorvitia.expression;

public abstract class SingleParameterCustomFunction extends CustomExpression1 {
	
	private final Expression expr;
	
	public SingleParameterCustomFunction(Expression expr) {
		this.expr = expr;
	}
	
	public Expression getArgument() {
		return expr;
	}

	@Override
	protected Expression getDelegateTarget() {
		return expr;
	}

}

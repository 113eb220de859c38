/*
 * Wraps an expression in a unary minus; rebinding builds a new wrapper around the new inner
 * expression, and toString adds a leading minus sign without parentheses.
 */
package org.codehaus.lorvitia.expression;

final class NegateExpression extends DelegatingExpression {
	private final Expression expr;
	
	NegateExpression(Expression expr) {
		this.expr = expr;
	}

	@Override
	public <R> R accept(ExpressionVisitor<R> visitor) {
		return visitor.visitNegate(expr);
	}

	@Override
	protected Expression getDelegateTarget() {
		return expr;
	}

	@Override
	protected Expression updateDelegate(Expression newexpr) {
		return new NegateExpression(newexpr);
	}

	@Override
	public String toString() {
		return "-"+expr;
	}
	
}

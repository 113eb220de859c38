/*
 * Attaches a label to an inner expression; rewriting the inner expression keeps the label, and
 * toString prints name=expr, or just expr when the name is null.
 */
package org.codehaus.lorvitia.expression;

/**
 * Represents a name/label for an expression.
 */
final class NamedExpression extends DelegatingExpression {
	private final String name;
	private final Expression expr;
	
	@Override
	public <R> R accept(ExpressionVisitor<R> visitor) {
		return visitor.visitNamed(name, expr);
	}
	
	NamedExpression(String name, Expression expr) {
		this.name = name;
		this.expr = expr;
	}

	@Override
	protected Expression getDelegateTarget() {
		return expr;
	}

	@Override
	protected Expression updateDelegate(Expression newexpr) {
		return new NamedExpression(name, newexpr);
	}
	
	@Override
	public String toString() {
		return (name == null ? "" : name + "=")+expr;
	}

}

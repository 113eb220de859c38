/*
 * Holds a constant value; all null literals share the single nil instance while any other value
 * gets a fresh object, and toString renders null as the text null.
 */
package org.codehaus.lorvitia.expression;

import org.codehaus.lorvitia.ast.Parameterless;

final class LiteralExpression extends Parameterless<LiteralExpression> implements Expression {
	private final Object val;
	
	private static final LiteralExpression nil = new LiteralExpression(null);
	
	static Expression instance(Object val) {
		if (val == null) return nil;
		
		return new LiteralExpression(val);
	}
		
	private LiteralExpression(Object val) {
		this.val = val;
	}

	public <R> R accept(ExpressionVisitor<R> visitor) {
		return visitor.visitLiteral(val);
	}

	@Override
	public String toString() {
		return String.valueOf(val);
	}

}

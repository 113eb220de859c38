/*
 * Wraps one expression together with a target DataType; the wrapped expression is the only child
 * handed to the base class.
 */
package org.codehaus.lorvitia.expression.cast;

import org.codehaus.lorvitia.ast.types.DataType;
import org.codehaus.lorvitia.expression.CustomExpression1;
import org.codehaus.lorvitia.expression.Expression;

public class CastExpression extends CustomExpression1 {

	private final DataType type;
	private final Expression expr;
	
	public CastExpression(final DataType type, final Expression expr) {
		this.type = type;
		this.expr = expr;
	}

	public Expression getExpression() {
		return expr;
	}
	
	public DataType getType() {
		return type;
	}
	
	@Override
	protected Expression getDelegateTarget() {
		return expr;
	}

	/**
	 * The DataType is reused as given; only the child expression is replaced in the rebuilt node.
	 */
	@Override
	protected Expression updateDelegate(Expression newexpr) {
		return new CastExpression(type, newexpr);
	}

}

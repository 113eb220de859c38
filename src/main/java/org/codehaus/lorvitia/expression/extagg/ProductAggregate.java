/*
 * A one-argument function node; a rebuild wraps the new argument in another ProductAggregate, so
 * the node's class is preserved.
 */
package org.codehaus.lorvitia.expression.extagg;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.SingleParameterCustomFunction;

public class ProductAggregate extends SingleParameterCustomFunction {

	public ProductAggregate(Expression expr) {
		super(expr);
	}

	@Override
	protected Expression updateDelegate(Expression newexpr) {
		return new ProductAggregate(newexpr);
	}

}

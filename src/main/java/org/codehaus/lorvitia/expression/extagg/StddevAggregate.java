/*
 * A one-argument function node; updateDelegate wraps a replacement argument in a fresh
 * StddevAggregate rather than the base type.
 */
package org.codehaus.lorvitia.expression.extagg;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.SingleParameterCustomFunction;

public class StddevAggregate extends SingleParameterCustomFunction {

	public StddevAggregate(Expression expr) {
		super(expr);
	}

	@Override
	protected Expression updateDelegate(Expression newexpr) {
		return new StddevAggregate(newexpr);
	}

}

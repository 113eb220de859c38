/*
 * A one-argument function node; updateDelegate wraps a replacement argument in a fresh
 * StddevpAggregate, keeping this exact class.
 */
package org.codehaus.lorvitia.expression.extagg;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.SingleParameterCustomFunction;

public class StddevpAggregate extends SingleParameterCustomFunction {

	public StddevpAggregate(Expression expr) {
		super(expr);
	}

	@Override
	protected Expression updateDelegate(Expression newexpr) {
		return new StddevpAggregate(newexpr);
	}

}

/*
 * A one-argument function node; replacing its argument yields a new VarpAggregate, so the class
 * survives argument rebinding.
 */
package org.codehaus.lorvitia.expression.extagg;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.SingleParameterCustomFunction;

public class VarpAggregate extends SingleParameterCustomFunction {

	
	public VarpAggregate(Expression expr) {
		super(expr);
	}

	@Override
	protected Expression updateDelegate(Expression newexpr) {
		return new VarpAggregate(newexpr);
	}

}

/*
 * A one-argument function node; replacing its argument yields a new VarAggregate, so the class
 * survives argument rebinding.
 */
package org.codehaus.lorvitia.expression.extagg;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.SingleParameterCustomFunction;

public class VarAggregate extends SingleParameterCustomFunction {

	public VarAggregate(Expression expr) {
		super(expr);
	}

	@Override
	protected Expression updateDelegate(Expression newexpr) {
		return new VarAggregate(newexpr);
	}

}

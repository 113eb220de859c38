/*
 * Holds two argument expressions, num first and power second, and exposes them both through its
 * own getters and through the two slots of the two-argument base.
 */
package org.codehaus.lorvitia.expression.mathfunctions;

import org.codehaus.lorvitia.expression.CustomExpression2;
import org.codehaus.lorvitia.expression.Expression;

public class PowerFunctionExpression extends CustomExpression2 {

	private final Expression num;

	private final Expression power;

	public PowerFunctionExpression(Expression num, Expression power) {
		this.num = num;
		this.power = power;
	}

	public Expression getNumber() {
		return num;
	}

	public Expression getPower() {
		return power;
	}

	@Override
	protected Expression getExpression1() {
		return num;
	}

	@Override
	protected Expression getExpression2() {
		return power;
	}

	/**
	 * The new pair is passed in the same order, so newexpr1 becomes num and newexpr2 becomes
	 * power.
	 */
	@Override
	protected CustomExpression2 updateExpression(Expression newexpr1, Expression newexpr2) {
		return new PowerFunctionExpression(newexpr1, newexpr2);
	}

}

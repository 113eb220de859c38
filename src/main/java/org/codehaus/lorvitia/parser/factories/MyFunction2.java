/*
 * Two-argument test function node printing "mytest(e1 e2)" with a space between the arguments. Its
 * one-argument constructor throws, so registering this class checks that
 * ConstructorFunctionFactory chooses the constructor with the most parameters. A wrong choice
 * would fail the test with the RuntimeException.
 */
package org.codehaus.lorvitia.parser.factories;

import org.codehaus.lorvitia.expression.CustomExpression2;
import org.codehaus.lorvitia.expression.Expression;

public class MyFunction2 extends CustomExpression2{
	private final Expression e1;
	private final Expression e2;
	/**
	 * a constructor with fewer parameters, which must not be chosen
	 * when this class is registered as a function.
	 */
	public MyFunction2(Expression e){
		throw new RuntimeException("should not call this!");
	}
	public MyFunction2(Expression e1, Expression e2){
		this.e1 = e1;
		this.e2 = e2;
	}
	@Override
	protected Expression getExpression1() {
		return e1;
	}

	@Override
	protected Expression getExpression2() {
		return e2;
	}

	@Override
	protected CustomExpression2 updateExpression(Expression newexpr1,
			Expression newexpr2) {
		// Updates go through the two-parameter constructor, so a rebuilt node never reaches the
		// throwing one.
		return new MyFunction2(newexpr1, newexpr2);
	}
	
	public String toString(){
		return new StringBuilder().append("mytest(")
			.append(e1).append(" ").append(e2).append(")").toString();
	}
}

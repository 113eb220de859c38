/*
 * Checks both constructor shapes ConstructorFunctionFactory supports. A class with an Expression[]
 * constructor reports -1 and receives the very array passed in. A class with two Expression
 * parameters reports 2 and receives the elements in order.
 */
package org.codehaus.lorvitia.parser.factories;

import junit.framework.TestCase;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.Expressions;

public class ConstructorFunctionFactoryTestCase extends TestCase{
	public void testMyFunction()throws Exception{
		FunctionFactory ff = new ConstructorFunctionFactory(MyFunction.class);
		assertEquals(-1, ff.getParameterCount());
		// An empty array is enough because the array form accepts any number of arguments.
		Expression[] args = new Expression[0];
		MyFunction mf = (MyFunction)ff.function("dbo", "my", args);
		assertSame(args, mf.getArgs());
	}
	public void testMyFunction2()throws Exception{
		FunctionFactory ff = new ConstructorFunctionFactory(MyFunction2.class);
		assertEquals(2, ff.getParameterCount());
		Expression e1 = Expressions.literal(1);
		Expression e2 = Expressions.literal(2);
		Expression[] args = new Expression[]{e1, e2};
		MyFunction2 mf = (MyFunction2)ff.function("dbo", "my", args);
		assertSame(e1, mf.getExpression1());
		assertSame(e2, mf.getExpression2());
	}
}

/*
 * Tests SqlFactoryImpl. A function class registered under a name builds the node when the parser
 * meets a call of that name. A wrong argument count becomes a ParserException with the module
 * position, and isNull's flag chooses the clause.
 */
package org.codehaus.lorvitia.parser.factories;

import jfun.parsec.ParserException;

import junit.framework.TestCase;

import org.codehaus.lorvitia.codegen.CodeBuilder;
import org.codehaus.lorvitia.codegen.mssql.MsSqlGenerator;
import org.codehaus.lorvitia.expression.Expressions;
import org.codehaus.lorvitia.parser.SqlParser;

public class FactoryImplTestCase extends TestCase{
	public void testRegistration(){
		SqlFactoryImpl factory = new SqlFactoryImpl();
		factory.registerFunction("my", MyFunction.class);
		// MyFunction prints as "myjrc", so the output proves the registered class built the node.
		verify(SqlParser.getInstance(factory).parseExpression("my(1,2)"),
				"myjrc(1,2)");
	}
	
	public void testRegistrationMyFunction2(){
		SqlFactoryImpl factory = new SqlFactoryImpl();
		factory.registerFunction("my", MyFunction2.class);
		verify(SqlParser.getInstance(factory).parseExpression("my(1,2)"),
				"mytest(1 2)");
	}
	
	public void testBadRegistrationMyFunction2(){
		SqlFactoryImpl factory = new SqlFactoryImpl();
		factory.registerFunction("my", MyFunction2.class);
		try{
			// Three arguments to the two-parameter MyFunction2 fail. The message gives both counts
			// and column 10, just past "my(1,2,3)".
			SqlParser.getInstance(factory).parseExpression("my(1,2,3)");
			fail("should have failed.");
		}catch(ParserException e){
			verify(e.getMessage(),
					"2 parameters expected for function my, 3 provided.\n"+
					"jrc - line 1, column 10");			
		}
	}
	/**
	 * true asks for the not null clause, as PredicateFactory documents it.
	 */
	public void testIsNotNull(){
		CodeBuilder builder = new CodeBuilder();
		new SqlFactoryImpl().isNull(Expressions.column(null, "e"), true)
				.accept(new MsSqlGenerator(builder, MsSqlGenerator.getDefaultAstHandlers(builder)));
		// The generator wraps the column name in brackets.
		assertEquals("[e] is not null", builder.getCode());
	}
	private void verify(Object obj, String expected) {
		String actual = obj.toString();
		if(!expected.equals(actual)){
			System.err.println(actual);
			assertEquals(expected, actual);
		}
	}
}

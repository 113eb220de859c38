/*
 * Tests SqlParser with SqlFactoryImpl by parsing a string and comparing the result's toString with
 * an expected rendering. The renderings show how parsing normalizes input. Binary expressions are
 * fully parenthesized, "!=" is shown as "<>", aliases get "AS" and distinct is printed before
 * select. A cross join appears as an inner join on true, and a "not" over a comparison is folded
 * into the opposite operator. Other tests check literal value types and error line and column
 * numbers. One also checks that a join given as source strings generates the same SQL as one built
 * from objects.
 */
package org.codehaus.lorvitia.parser;

import java.math.BigDecimal;

import jfun.parsec.ParserException;
import junit.framework.TestCase;

import org.codehaus.lorvitia.codegen.mssql.MsSqlGenerator;
import org.codehaus.lorvitia.expression.ExpressionUtils;
import org.codehaus.lorvitia.expression.Expressions;
import org.codehaus.lorvitia.parser.factories.SqlFactoryImpl;
import org.codehaus.lorvitia.predicate.BoolOperator;
import org.codehaus.lorvitia.predicate.Predicates;
import org.codehaus.lorvitia.relation.JoinType;
import org.codehaus.lorvitia.relation.Relation;
import org.codehaus.lorvitia.relation.Relations;

public class SqlParserTestCase extends TestCase{
	private final SqlParser parser = SqlParser.getInstance(new SqlFactoryImpl());

	public void testSimpleExpression(){
		// Operators of equal precedence group left to right: 1+2+3 becomes (1+2)+3.
		verifyExpr("1+2+3", "((1+2)+3)");
	}
	public void testExpressionWithBool(){
		// The keyword is accepted as "Case" and printed in lower case; each when branch uses ":"
		// before its result.
		verifyExpr("1+Case 2 when 1: x else dbo.y end",
				"(1+case 2 when 1: x else dbo.y end)");
	}
	public void testSimpleRelationWithStringLiteral() {
		// A string literal prints its value without the quotes.
		verify_relation("select 'a',* from table1",
				"select a,* from table1");
	}
	public void testSimpleRelationWithVar() {
		// The lexer strips "$" from the token text, yet the variable prints with it again.
		verify_relation("select $a,* from table1",
				"select $a,* from table1");
	}
	public void testSimpleRelationWithQuotedName(){
		// Brackets let a table name hold a space and do not appear in the rendering.
		verify_relation("select $a,* from [table 1]",
				"select $a,* from table 1");
	}
	public void testSubRelation(){
		// A sub-select in the from clause is printed without its parentheses.
		verify_relation("select * from (select a, b, c.* from c)",
		"select * from select a,b,c.* from c");
	}
	public void testSimpleRelationWithAlias(){
		// An alias written without a keyword is rendered with "AS".
		verify_relation("select x.* from table1 x",
				"select x.* from table1 AS x");
	}
	
	public void testSubRelationWithAlias(){
		// Doubled parentheses around a sub-select are accepted, and the trailing alias applies to
		// the sub-select.
		verify_relation("select * from ((select a, b, c.* from c)) x",
		"select * from select a,b,c.* from c AS x");
	}
	
	public void testRelationWithWhere(){
		verify_relation("select * from table where x = 1",
				"select * from table where x=1");
	}
	
	public void testRelationWithWhereAndDistinct(){
		// distinct is rendered as a wrapper before the select.
		verify_relation("select distinct * from table where x=1",
				"distinct select * from table where x=1");
	}
	public void testRelationWithOrderBy(){
		verify_relation("select distinct * from table where x=1 order by x asc, y desc",
				"distinct select * from table where x=1 order by x asc,y desc");
	}

	public void testRelationWithCompoundPredicateInWhereClause(){
		// The two comparisons joined by "and" become one parenthesized predicate.
		verify_relation("select * from table where x=1 and y=3",
				"select * from table where (x=1 and y=3)");
	}
	
	public void testRelationWithOrderByAndLimit(){
		verify_relation("select distinct * from table where x=1 order by x asc, y desc limit 5",
				"distinct select * from table where x=1 order by x asc,y desc limit 5");
	}
	public void testRelationWithGroupByWithoutHaving(){
		verify_relation("select distinct * from table where x=1 group by x, y order by x asc, y desc",
				"distinct select * from table where x=1 group by x,y order by x asc,y desc");
	}
	public void testRelationWithGroupByWithHaving(){
		// "!=" is accepted and rendered as "<>".
		verify_relation("select distinct * from table where x=1 group by x, y having x!=y order by x asc, y desc",
				"distinct select * from table where x=1 group by x,y having x<>y order by x asc,y desc");
	}

	public void testRelationWithSimpleJoin(){
		verify_relation("select * from table1 t1 inner join table2 t2 on t1.a=t2.b where x =1",
				"select * from table1 AS t1 inner join table2 AS t2 on t1.a=t2.b where x=1");
	}

	public void testRelationWithExists(){
		verify_relation("select 1 from table1 where exists(select id from table2 where x=name)",
				"select 1 from table1 where exists select id from table2 where x=name");
	}
	
	public void testRelationWithMultiJoins(){
		// Joins nest: the "on t2.x>t3.y" belongs to the right outer join, which is written before
		// the inner join's "on t1.a=t2.b". "right outer" prints as "right", and the cross join
		// prints as "inner join table3 on true".
		verify_relation("select * from table1 t1 inner join table2 t2 right outer join table3 on t2.x>t3.y on t1.a=t2.b cross join table3 where x=1",
		"select * from table1 AS t1 inner join table2 AS t2 right join table3 on t2.x>t3.y on t1.a=t2.b inner join table3 on true where x=1");
	}
	public void testRelationWithIn(){
		verify_relation("select 1 from table1 where x in(1,2,3)",
				"select 1 from table1 where x in (1,2,3)");
	}
	
	public void testRelationWithNotIn(){
		verify_relation("select 1 from table1 where x not in(1,2,3)",
				"select 1 from table1 where x not in (1,2,3)");
	}

	public void testRelationWithInRelation(){
		verify_relation("select 1 from table1 where x in(select * from table)",
				"select 1 from table1 where x in select * from table");
	}
	
	public void testRelationWithNotInRelation(){
		verify_relation("select 1 from table1 where x not in(select * from table)",
				"select 1 from table1 where x not in select * from table");
	}

	public void testRelationWithNotInRelationAndAmbiguousSubRelation(){
		// "(table)" is read as a one-value list, not as a sub-relation. That is why it prints as
		// "in (table)", like "in (1,2,3)", rather than "in select ...".
		verify_relation("select 1 from table1 where x not in (table)",
				"select 1 from table1 where x not in (table)");
	}
	
	public void testRelationWithBetween(){
		verify_relation("select 1 from table1 where x between a and b",
				"select 1 from table1 where x between a and b");
	}

	public void testRelationWithNotBetween(){
		// The parenthesized pair form "(a, b)" is accepted and rendered with "and".
		verify_relation("select 1 from table1 where x not between (a, b)",
				"select 1 from table1 where x not between a and b");
	}
	
	
	
	public void testRelationWithGroupCompare(){
		// The "not" is folded into the comparison: not (...)>(...) becomes (...)<=(...).
		verify_relation("select 1 from table1 where not (a,b,c)>(1,2,3)",
				"select 1 from table1 where (a,b,c)<=(1,2,3)");
	}
	
	public void testUnion(){
		verify_relation("select * from table1 where a=2 union select * from table2 where a=1",
				"select * from table1 where a=2 union select * from table2 where a=1");
	}
	
	public void testAndOrNot(){
		// "and" binds tighter than "or", and "not true" is folded to the literal false.
		verifyPred("1>1 or 1<=1 and not true", "(1>1 or (1<=1 and false))");
	}
	
	/**
	 * Whole numbers are Integers, others BigDecimals; a doubled quote is one quote.
	 */
	public void testLiterals(){
		assertEquals(Integer.valueOf(2), ExpressionUtils.getLiteralValue(parser.parseExpression("2")));
		// BigDecimal.equals compares scale, so this passes only because "1.50" keeps its scale of
		// 2; a value of 1.5 would not be equal.
		assertEquals(new BigDecimal("1.50"), ExpressionUtils.getLiteralValue(parser.parseExpression("1.50")));
		assertEquals("it's", ExpressionUtils.getLiteralValue(parser.parseExpression("'it''s'")));
		// The NULL keyword parses to a literal whose value is null.
		assertNull(ExpressionUtils.getLiteralValue(parser.parseExpression("NULL")));
	}

	/**
	 * Unary minus binds tightest, then "* / %", then "+ - &amp; |".
	 */
	public void testOperatorPrecedence(){
		// Within one level grouping goes left to right: (-a*(2+b)) is built first, then %c. d/e is
		// built before the subtraction, and & and | apply last.
		verifyExpr("-a*(2+b)%c-d/e&f|g", "(((((-a*(2+b))%c)-(d/e))&f)|g)");
	}

	public void testFunctionsAndAggregates(){
		// A schema prefix such as "dbo." is kept on a function call. Aggregates print with a space
		// before "(", count(distinct b) prints as "count distinct (b)" and avg prints as
		// "average".
		verifyExpr("f(1, x)+dbo.g()+sum(a)+count(*)+count(distinct b)+max(a)+min(a)+avg(a)",
				"(((((((f(1,x)+dbo.g())+sum (a))+count (*))+count distinct (b))+max (a))+min (a))+average (a))");
	}

	public void testBetweenLikeAndNotExists(){
		// After the pair form "between (1, 2)" the following "and" is the logical and, not part of
		// the between.
		verifyPred("x between (1, 2) and y not between 3 and 4",
				"(x between 1 and 2 and y not between 3 and 4)");
		verifyPred("x like 'a%' escape '!' or y not like 'b'",
				"(x like a% escape ! or y not like b)");
		// The parenthesized "or" stays one operand of "and", and "not exists" prints as a single
		// clause.
		verifyPred("not exists (select a from t) or (x=1 or y=2) and z>=3",
				"(not exists select a from t or ((x=1 or y=2) and z>=3))");
	}

	public void testJoinTypesDottedNamesAndUnionAll(){
		// "full outer join" prints as "full join"; the on clause also takes the literals true and
		// false.
		verify_relation("select * from dbo.t1 a left join t2 b on a.x=b.x full outer join t3 on true right join t4 on false",
				"select * from dbo.t1 AS a left join t2 AS b on a.x=b.x full join t3 on true right join t4 on false");
		verify_relation("select a from t union all select b from u",
				"select a from t union all select b from u");
	}

	/**
	 * The message names the module, line and column; input left over is an error too.
	 */
	public void testParseErrors(){
		try{
			parser.parseRelation("select *\nfrom t\nwhere x =");
			fail("should have failed.");
		}catch(ParserException e){
			assertEquals(3, e.getLineNo());
			assertEquals(10, e.getColumnNo());
			assertTrue(e.getMessage(), e.getMessage().startsWith("\njrc - line 3, column 10:\n"));
		}
		try{
			// The alias "x" is accepted, but the extra "y" at column 19 is left over and triggers
			// the eof failure.
			parser.parseRelation("select * from t x y");
			fail("should have failed.");
		}catch(ParserException e){
			assertEquals("\njrc - line 1, column 19:\nexpecting EOF.\n", e.getMessage());
		}
	}

	/**
	 * The joined side is written as a from clause writes it.
	 */
	public void testSourceAsRelation(){
		Relation customers = Relations.table("customers").alias("c");
		// The join(JoinType, String, String) overload parses its table and condition text. The SQL
		// it generates must match the join built from objects on the first side.
		assertEquals(
				MsSqlGenerator.generate(customers.join(JoinType.Inner, Relations.table("orders").alias("o"),
						Predicates.comparison(Expressions.column("o", "cust"), BoolOperator.Eq,
								Expressions.column("c", "id"), false))).getCode(),
				MsSqlGenerator.generate(customers.join(JoinType.Inner, "orders o", "o.cust = c.id")).getCode());
		// A parenthesized sub-select with an alias can be the left side of a join; the rendering
		// drops the parentheses.
		verify_relation("(select * from t) x inner join dbo.u on x.a = u.a", "select * from t AS x inner join dbo.u on x.a=u.a");
	}

	private void verifyExpr(String code, String expected) {
		String actual = parser.parseExpression(code).toString();
		assert_equal(expected, actual);
	}
	private void verifyPred(String code, String expected) {
		String actual = parser.parsePredicate(code).toString();
		assert_equal(expected, actual);
	}
	private void verify_relation(String code, String expected) {
		String actual = parser.parseRelation(code).toString();
		assert_equal(expected, actual);
	}
	/**
	 * The actual text is printed to standard error only when it differs, so a failing run shows
	 * the full rendering.
	 */
	private void assert_equal(String expected, String actual) {
		if(!expected.equals(actual)){
			System.err.println(actual);
			assertEquals(expected, actual);
		}
	}

}

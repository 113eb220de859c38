/*
 * Checks the exact text PostgreSqlGenerator.generate prints for relations built with Relations. It
 * covers quoting, the line breaks and tabs between clauses, joins, subqueries, unions, LIMIT, and
 * the function and aggregate names produced by the loaded generators and scriptlets. Each test
 * passes an expected string and a relation to verifySql, which compares them with assertEquals, so
 * any whitespace change in the generator breaks these tests.
 */
package org.codehaus.lorvitia.codegen.postgresql;

import junit.framework.TestCase;

import org.codehaus.lorvitia.ast.types.DateType;
import org.codehaus.lorvitia.ast.types.FloatType;
import org.codehaus.lorvitia.ast.types.IntType;
import org.codehaus.lorvitia.ast.types.StringType;
import org.codehaus.lorvitia.codegen.CodeBuilder;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.Expressions;
import org.codehaus.lorvitia.expression.cast.CastExpression;
import org.codehaus.lorvitia.expression.datefunctions.NowExpression;
import org.codehaus.lorvitia.expression.extagg.ProductAggregate;
import org.codehaus.lorvitia.expression.extagg.StddevAggregate;
import org.codehaus.lorvitia.expression.extagg.StddevpAggregate;
import org.codehaus.lorvitia.expression.extagg.VarAggregate;
import org.codehaus.lorvitia.expression.extagg.VarpAggregate;
import org.codehaus.lorvitia.expression.mathfunctions.AbsFunctionExpression;
import org.codehaus.lorvitia.expression.mathfunctions.CeilingFunctionExpression;
import org.codehaus.lorvitia.expression.mathfunctions.ExpFunctionExpression;
import org.codehaus.lorvitia.expression.mathfunctions.FloorFunctionExpression;
import org.codehaus.lorvitia.expression.mathfunctions.Log10FunctionExpression;
import org.codehaus.lorvitia.expression.mathfunctions.LogFunctionExpression;
import org.codehaus.lorvitia.expression.mathfunctions.PowerFunctionExpression;
import org.codehaus.lorvitia.expression.mathfunctions.SqrtFunctionExpression;
import org.codehaus.lorvitia.expression.misc.CoalesceFunctionExpression;
import org.codehaus.lorvitia.expression.stringfunctions.ReplaceExpression;
import org.codehaus.lorvitia.expression.stringfunctions.SubstringExpression;
import org.codehaus.lorvitia.expression.stringfunctions.ToLowerExpression;
import org.codehaus.lorvitia.expression.stringfunctions.ToUpperExpression;
import org.codehaus.lorvitia.relation.JoinType;
import org.codehaus.lorvitia.relation.Relation;
import org.codehaus.lorvitia.relation.Relations;

public class SimpleTestCase extends TestCase
{
	public void testTable()
	{
		verifySql("select *\n\tfrom \"table1\"", Relations.table("table1"));
	}

	/**
	 * The condition text a > 1 is printed without spaces as "a">1, and top(5) becomes the trailing
	 * LIMIT 5 after the order by clause.
	 */
	public void testLimitedOrderedQuery()
	{
		verifySql("select \"a\"\n\tfrom \"t\"\n\twhere \"a\">1\n\torder by \"a\" DESC\n\tLIMIT 5",
				Relations.table("t").project("a").where("a > 1").orderBy("a desc").top(5));
	}

	/**
	 * Both table aliases are printed with AS and quoted, and a qualified column quotes table and
	 * column separately, so x.a becomes "x"."a".
	 */
	public void testJoin()
	{
		verifySql("select \"x\".\"a\", \"y\".\"b\"\n\tfrom \"t\" AS \"x\"\n\tleft join \"u\" AS \"y\"\n\ton \"x\".\"id\"=\"y\".\"id\"",
				Relations.table("t").alias("x").join(JoinType.Left, "u y", "x.id = y.id").project("x.a, y.b"));
	}

	/**
	 * The inner relation has a where and a projection, so it needs a subquery and is wrapped in
	 * parentheses with its alias s.
	 */
	public void testSubSelectWithAlias()
	{
		verifySql("select \"s\".\"a\"\n\tfrom (select \"a\"\n\tfrom \"t\"\n\twhere \"a\">1) AS \"s\"",
				Relations.table("t").where("a > 1").project("a").alias("s").project("s.a"));
	}

	/**
	 * Each side is in parentheses, so a side may have its own order and limit.
	 */
	public void testUnion()
	{
		verifySql("(select \"a\"\n\tfrom \"t\")\nunion\n(select \"a\"\n\tfrom \"u\"\n\torder by \"a\"\n\tLIMIT 1)",
				Relations.table("t").project("a").union("select a from u order by a limit 1"));
	}

	/**
	 * Each expression object is checked against the name the PostgreSQL mapping gives it. For
	 * example, LogFunctionExpression prints ln, and the four CastExpression types map to varchar,
	 * int, float and timestamp.
	 */
	public void testScriptlets()
	{
		Expression a = Expressions.column(null, "a");
		verifySql("select now(), abs(\"a\"), ceiling(\"a\"), exp(\"a\"), floor(\"a\"), ln(\"a\"), log10(\"a\"), power(\"a\", 2), sqrt(\"a\"), coalesce(\"a\", 0), "
				+ "cast(\"a\" as varchar), cast(\"a\" as int), cast(\"b\" as float), cast(\"d\" as timestamp)\n\tfrom \"t\"",
				Relations.table("t").project(NowExpression.instance(), new AbsFunctionExpression(a),
						new CeilingFunctionExpression(a), new ExpFunctionExpression(a), new FloorFunctionExpression(a),
						new LogFunctionExpression(a), new Log10FunctionExpression(a),
						new PowerFunctionExpression(a, Expressions.literal(2)), new SqrtFunctionExpression(a),
						new CoalesceFunctionExpression(a, Expressions.literal(0)),
						new CastExpression(StringType.instance(), a), new CastExpression(IntType.instance(), a),
						new CastExpression(FloatType.instance(), Expressions.column(null, "b")),
						new CastExpression(DateType.instance(), Expressions.column(null, "d"))));
		// ProductAggregate is printed as exp of a sum of logarithms, exp(sum(ln("a"))). The
		// deviation and variance aggregates map to their sample and population forms.
		verifySql("select exp(sum(ln(\"a\"))), stddev_samp(\"a\"), stddev_pop(\"a\"), var_samp(\"a\"), var_pop(\"a\")\n\tfrom \"t\"",
				Relations.table("t").project(new ProductAggregate(a), new StddevAggregate(a),
						new StddevpAggregate(a), new VarAggregate(a), new VarpAggregate(a)));
	}

	public void testGenerators()
	{
		Expression s = Expressions.column(null, "s");
		// Case expressions written with a colon after each when in the relation text come out with
		// then.
		verifySql("select case when \"a\">1 then 'big' else 'small' end, case \"b\" when 1 then 'one' end\n\tfrom \"t\"",
				Relations.table("t").project("case when a > 1: 'big' else 'small' end, case b when 1: 'one' end"));
		verifySql("select lower(\"s\"), upper(\"s\"), replace(\"s\", 'b', 'x'), substring(\"s\", 2, 3)\n\tfrom \"t\"",
				Relations.table("t").project(new ToLowerExpression(s), new ToUpperExpression(s),
						new ReplaceExpression(s, Expressions.literal("b"), Expressions.literal("x")),
						new SubstringExpression(s, Expressions.literal(2), Expressions.literal(3))));
	}

	/**
	 * Generates with the default handlers and compares the whole output string, so the expected
	 * text must match exactly, tabs and new lines included.
	 */
	private static void verifySql(String sql, Relation relation)
	{
		CodeBuilder builder = PostgreSqlGenerator.generate(relation);
		String code = builder.getCode();
		assertEquals(sql, code);
	}
}

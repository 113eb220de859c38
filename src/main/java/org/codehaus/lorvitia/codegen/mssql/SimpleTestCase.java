/*
 * Checks the exact MS SQL text and bound-parameter list that MsSqlGenerator produces from
 * relations, predicates and expressions. These inputs are built either with the Relations,
 * Expressions and Predicates factories or by parsing text. Most tests pass a relation to
 * verifySql, which calls the static generate and compares the whole code string. Statement tests
 * create a CodeBuilder, hand it to a generator built with that builder's default handlers, then
 * read getCode and getParams from it. Where a test builds one query both ways, both must give
 * identical SQL, so the parser's trees are held to the factory-built ones.
 */
package org.codehaus.lorvitia.codegen.mssql;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

import junit.framework.TestCase;

import org.codehaus.lorvitia.ast.types.DateType;
import org.codehaus.lorvitia.ast.types.FloatType;
import org.codehaus.lorvitia.ast.types.IntType;
import org.codehaus.lorvitia.ast.types.StringType;
import org.codehaus.lorvitia.codegen.CodeBuilder;
import org.codehaus.lorvitia.expression.Aggregate;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.Expressions;
import org.codehaus.lorvitia.expression.Operator;
import org.codehaus.lorvitia.expression.cast.CastExpression;
import org.codehaus.lorvitia.expression.conditional.CaseExpression;
import org.codehaus.lorvitia.expression.conditional.SimpleCaseExpression;
import org.codehaus.lorvitia.expression.datefunctions.DateAddExpression;
import org.codehaus.lorvitia.expression.datefunctions.DateDiffExpression;
import org.codehaus.lorvitia.expression.datefunctions.DatePart;
import org.codehaus.lorvitia.expression.datefunctions.DatePartExpression;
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
import org.codehaus.lorvitia.parser.SqlParser;
import org.codehaus.lorvitia.parser.factories.SqlFactoryImpl;
import org.codehaus.lorvitia.predicate.BoolOperator;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.predicate.Predicates;
import org.codehaus.lorvitia.relation.JoinType;
import org.codehaus.lorvitia.relation.OrderElement;
import org.codehaus.lorvitia.relation.Relation;
import org.codehaus.lorvitia.relation.Relations;

public class SimpleTestCase extends TestCase {
	
	public void testTable(){
		
		// With no projection the select list is "*", and the table name is bracketed.
		verifySql("select *\n\tfrom [table1]",
				Relations.table("table1"));
	}

	public void testAliasedTable(){
		
		// An alias prints after the table as "AS [t1]".
		verifySql("select *\n\tfrom [table1] AS [t1]",
				Relations.table("table1").alias("t1"));
	}
	
	public void testSimpleDelete(){
		
        // The builder passed to the constructor is the one given to getDefaultAstHandlers, so the
        // code and params read afterwards come from that single builder.
        CodeBuilder builder = new CodeBuilder();
		MsSqlGenerator gen = new MsSqlGenerator(builder, MsSqlGenerator.getDefaultAstHandlers(builder));

		// The first argument names the delete target, here the alias t1. The relation supplies the
		// from clause.
		gen.generateDelete("t1", Relations.table("table1").alias("t1")); 
		assertEquals("delete [t1]\n\tfrom [table1] AS [t1]", builder.getCode());
	}
	
	public void testSimpleUpdate(){
		
        CodeBuilder builder = new CodeBuilder();
		MsSqlGenerator gen = new MsSqlGenerator(builder, MsSqlGenerator.getDefaultAstHandlers(builder));

		// Column names and value expressions pair by position. c1 gets literal 1, written inline.
		// c2 gets the bound value 2, written as "?" and stored as a parameter.
		gen.generateUpdate("t1",new String[]{"c1","c2"},
				new Expression[]{
			Expressions.literal(1),Expressions.bound("v2",2)}, 
				Relations.table("table1").alias("t1")); 
		assertEquals("update [t1] set [c1]=1, [c2]=?\n\tfrom [table1] AS [t1]", builder.getCode());
		// Only bound values reach the params list; the literal 1 does not. So the size is 1 and
		// the one entry is 2.
		List params = builder.getParams();
		assertEquals(1, params.size());
		assertEquals(2, params.get(0));
	}
	
	public void testSimpleInsertWithValuesClause(){
		
        CodeBuilder builder = new CodeBuilder();
		MsSqlGenerator gen = new MsSqlGenerator(builder, MsSqlGenerator.getDefaultAstHandlers(builder));

		// A null column list leaves out the parenthesised column list, so "values" follows the
		// target on a new line.
		gen.generateInsert("t1", null, 
				new Expression[]{
			Expressions.literal(1),Expressions.bound("v2",2)}); 
		assertEquals("insert [t1]\nvalues(1, ?)", builder.getCode());
		List params = builder.getParams();
		assertEquals(1, params.size());
		assertEquals(2, params.get(0));
	}

	public void testSimpleInsertWithColumnListAndValuesClause(){

		CodeBuilder builder = new CodeBuilder();
		MsSqlGenerator gen = new MsSqlGenerator(builder, MsSqlGenerator.getDefaultAstHandlers(builder));

		// Given column names, they print bracketed in parentheses right after the target.
		gen.generateInsert("t1", new String[]{"c1", "c2"}, 
				new Expression[]{
						Expressions.literal(1),Expressions.bound("v2",2)}); 
		assertEquals("insert [t1]([c1], [c2])\nvalues(1, ?)", builder.getCode());
		List params = builder.getParams();
		assertEquals(1, params.size());
		assertEquals(2, params.get(0));
	}

	public void testInsertWithValuesClause(){
		
        CodeBuilder builder = new CodeBuilder();
		MsSqlGenerator gen = new MsSqlGenerator(builder, MsSqlGenerator.getDefaultAstHandlers(builder));

		// With a relation as the source, its full select follows the insert line. It binds
		// nothing, so params stay empty.
		gen.generateInsert("t2", null, 
				Relations.table("table1").alias("t1")); 
		assertEquals("insert [t2]\nselect *\n\tfrom [table1] AS [t1]", builder.getCode());
		List params = builder.getParams();
		assertEquals(0, params.size());
	}

	public void testInsertWithColumnListAndValuesClause(){

		// The bound v2, with value 2, sits in the select list and prints as "?" there.
		Relation rel = Relations.table("table1").project(
				Expressions.column("t1", "c1"), 
				Expressions.bound("v2", 2));
		 testInsertWithColumnListAndValuesClause(rel);
	}
	
	public void testInsertWithColumnListAndValuesClauseUsingParser(){

		// In parsed text "$v2" names a parameter, and bindArgument supplies its value afterwards.
		// The result must match the factory-built relation above, params included.
		Relation rel = Relations.table("table1").
				project("t1.c1, $v2").
				bindArgument("v2", 2);
		 testInsertWithColumnListAndValuesClause(rel);
	}
	
	/**
	 * Shared by both tests above, so the factory-built and parsed relations meet one expected text
	 * and one parameter list.
	 */
	private void testInsertWithColumnListAndValuesClause(Relation rel){
		
        CodeBuilder builder = new CodeBuilder();
		MsSqlGenerator gen = new MsSqlGenerator(builder, MsSqlGenerator.getDefaultAstHandlers(builder));

		gen.generateInsert("t1", new String[]{"c1", "c2"}, rel); 
		assertEquals("insert [t1]([c1], [c2])\nselect [t1].[c1], ?\n\tfrom [table1]", builder.getCode());
		List params = builder.getParams();
		assertEquals(1, params.size());
		assertEquals(2, params.get(0));
	}

	public void testProjectedTable(){
		
		Expression[] e = {
				Expressions.alias("name", Expressions.literal("test")),
				Expressions.wildcard("t2") 
				};
		Relation relation = Relations.table("table2").alias("t2");
		// Expressions.alias prints as "AS [name]", and the parser reads "name='test'" as the same
		// alias. A wildcard for t2 prints as [t2].*.
		String s = "select 'test' AS [name], [t2].*\n\tfrom [table2] AS [t2]";
		verifySql(s,
				relation.project(e));
		verifySql(s,
				relation.project("name='test', t2.*"));
	}	
	
	public void testWhere(){
		
		Expression[] e = {
				Expressions.literal("test"),
				Expressions.wildcard("t1") };
		// With the last flag false, the comparison prints as a plain "=". testOrderBy shows the
		// null-matching form that true produces.
		Predicate p = Predicates.comparison(
				Expressions.column("t1", "c1"), BoolOperator.Eq, Expressions.column("t1", "c2"), false);
		Relation relation = Relations.table("table2").alias("t1");
		String s = "select 'test', [t1].*\n\tfrom [table2] AS [t1]\n\twhere [t1].[c1]=[t1].[c2]";
		// where is applied before project, yet the where clause still prints after from. The
		// parsed condition must give the same text.
		verifySql(s,
				relation.where(p).project(e));
		verifySql(s,
				relation.where("t1.c1=t1.c2").project(e));
	}
	
	public void testGroupBy(){
		
		// ProductAggregate prints as exp(sum(log(x))), which forms a product as the exponent of a
		// sum of logarithms.
		Expression[] p = {
				Expressions.literal("test"),
				Expressions.alias("accm", new ProductAggregate(Expressions.column("t2", "col2")))};
		Predicate w = Predicates.comparison(
				Expressions.column("t1", "c1"), 
				BoolOperator.Eq, 
				Expressions.column("t2", "c1"), false);
		Expression[] g = {Expressions.column("t1", "col1")};
		// A join with no type or condition prints as "cross join", and the where predicate carries
		// the link between the tables.
		Relation relation = Relations.table("table1").alias("t1").
				join(Relations.table("table2").alias("t2")).where(w);
		// groupBy takes the select list and the grouping keys together: p fills the select clause
		// and g the group by clause.
		verifySql("select 'test', exp(sum(log([t2].[col2]))) AS [accm]\n\tfrom [table1] AS [t1]\n\tcross join [table2] AS [t2]\n\twhere [t1].[c1]=[t2].[c1]\n\tgroup by [t1].[col1]",
				relation.groupBy(p, g));
	}
	
	public void testOrderBy(){
		Expression[] p = {
				Expressions.literal("test"),
				Expressions.aggregate(Aggregate.Sum, Expressions.column("t2", "col2"))};
		// With the flag true, equality also matches two nulls. It prints as "(a=b or a is null and
		// b is null)", as in the on clause below.
		Predicate j = Predicates.comparison(
				Expressions.column("t1", "c1"), 
				BoolOperator.Eq, 
				Expressions.column("t2", "c1"), true);
		Expression[] l1 = {Expressions.column("t1", "lname"),Expressions.column("t1", "fname")};
		Expression[] l2 = {Expressions.column("t2", "lname"),Expressions.column("t2", "fname")};
		// Comparing lists with Le expands lexicographically. (l,f) <= (l2,f2) becomes l<l2 or l=l2
		// and (f<f2 or f=f2 and (1=1)). The closing 1=1 lets a fully equal pair pass, as Le
		// requires.
		Predicate w = Predicates.comparison(
				l1, 
				BoolOperator.Le, 
				l2,false);
		Expression[] g = {Expressions.column("t1", "col1")};
		// The second OrderElement argument false prints DESC. In testSubQuery, true prints no
		// direction.
		OrderElement[] orderby = { new OrderElement(Expressions.column("t1", "col1"), false)};
		Relation relation = Relations.table("table1").alias("t1").
				join(JoinType.Left, 
						Relations.table("table2").alias("t2"), j).where(w).groupBy(p, g);
		String s = "select 'test', sum([t2].[col2])\n\tfrom [table1] AS [t1]\n\tleft join [table2] AS [t2]\n\ton ([t1].[c1]=[t2].[c1] or [t1].[c1] is null and [t2].[c1] is null)\n\twhere [t1].[lname]<[t2].[lname] or [t1].[lname]=[t2].[lname] and ([t1].[fname]<[t2].[fname] or [t1].[fname]=[t2].[fname] and (1=1))\n\tgroup by [t1].[col1]\n\torder by [t1].[col1] DESC";
		verifySql(s,
		relation.orderBy(orderby));
		// Parsed "desc" must match the OrderElement built with false.
		verifySql(s,
				relation.orderBy("t1.col1 desc"));
	}
	
	public void testSubQuery(){
		Predicate p = Predicates.in(Expressions.column("inner", "c1"), Relations.table("table3"));
		// true gives ascending order, printed without a suffix.
		OrderElement[] orderby = { new OrderElement(Expressions.column("t1", "col1"), true)};

		// The order of calls sets the nesting. Everything up to alias("inner") becomes a derived
		// table that keeps its own order by. The where, groupBy and final orderBy then apply to
		// the outer query. A column with a null table prints unqualified, as [col1].
		Relation relation = Relations.table("table1").alias("t1").
				join(
						Relations.table("table2").alias("t2")).
						orderBy(new OrderElement(Expressions.column(null, "col1"),true)).alias("inner").
						where(p).
						groupBy("'test', count(distinct col2)", "[inner].col1").
						orderBy(orderby);
		
		verifySql("select 'test', count(distinct [col2])\n\tfrom (select *\n\tfrom [table1] AS [t1]\n\tcross join [table2] AS [t2]\n\torder by [col1]) AS [inner]\n\twhere [inner].[c1] in (select *\n\tfrom [table3])\n\tgroup by [inner].[col1]\n\torder by [t1].[col1]",
				relation);
	}
	
	public void testSimpleCaseWhenThen(){
		
		// A simple case compares one operand against each WhenThen value. In parser syntax, "when
		// 1:'one'" uses a colon for then.
		Expression c1 = new SimpleCaseExpression(
				Expressions.aggregate(Aggregate.CountDistinct, 
						Expressions.column(null, "c1")), 
						new SimpleCaseExpression.WhenThen[]{
						new SimpleCaseExpression.WhenThen(Expressions.literal(1), Expressions.literal("one")),
				});

		Relation relation = Relations.table("table1").alias("t1");
		String s = "select case count(distinct [c1]) when 1 then 'one' end\n\tfrom [table1] AS [t1]";
		verifySql(s,
				relation.project(c1));
		verifySql(s,
				relation.project("case count(distinct c1) when 1:'one' end"));
	}

	public void testSimpleCaseWhenThenElse(){
		
		// The third argument is the else branch. Its parameter is bound to 1, so it prints as "?".
		Expression c1 = new SimpleCaseExpression(
				Expressions.aggregate(Aggregate.CountDistinct, 
						Expressions.column(null, "c1")), 
						new SimpleCaseExpression.WhenThen[]{
						new SimpleCaseExpression.WhenThen(Expressions.literal(1), Expressions.literal("one")),		
						new SimpleCaseExpression.WhenThen(Expressions.literal(2), Expressions.literal("two"))
				}, Expressions.parameter("unknown").bindArgument("unknown", 1));

		Relation relation = Relations.table("table1").alias("t1");
		String s = "select case count(distinct [c1]) when 1 then 'one' when 2 then 'two' else ? end\n\tfrom [table1] AS [t1]";
		verifySql(s,
				relation.project(c1));
		verifySql(s,
				relation.project("case count(distinct c1) when 1: 'one' when 2:'two' else $unknown end").
				bindArgument("unknown",1));
	}
	
	public void testCaseWhenThenElse(){
		
		// In a searched case each WhenThen holds a predicate. Predicates.always(true) prints as
		// 1=1, and the parser reads "true" the same way.
		Expression c1 = new CaseExpression(
						new CaseExpression.WhenThen[]{
						new CaseExpression.WhenThen(Predicates.always(true), Expressions.literal("one")),		
						new CaseExpression.WhenThen(Predicates.isNull( 
				Expressions.column("t1", "c1")), Expressions.literal("nil"))
				}, Expressions.bound("unknown", 1));

		Relation relation = Relations.table("table1").alias("t1");
		String expected = "select case when 1=1 then 'one' when [t1].[c1] is null then 'nil' else ? end\n\tfrom [table1] AS [t1]";
		verifySql(expected,
				relation.project(c1));
		verifySql(expected,
				relation.project("case when true:'one' when t1.c1 is null:'nil' else $unknown end").
				bindArgument("unknown",1));
	}

	public void testGetdate(){
				// NowExpression prints as getdate().
				Expression c1 = NowExpression.instance();
		Relation relation = Relations.table("table1").alias("t1").project(c1);
		verifySql("select getdate()\n\tfrom [table1] AS [t1]",
				relation);
		
	}

	public void testYear(){
				// For year, month and day the date part prints as its own function wrapped around
				// the date. For hour, testStringFunctionsAndDatePart expects datepart(hh, ...)
				// instead.
				Expression c1 = new DatePartExpression(NowExpression.instance(), DatePart.year);
		Relation relation = Relations.table("table1").alias("t1").project(c1);
		verifySql("select year(getdate())\n\tfrom [table1] AS [t1]",
				relation);
		
	}

	public void testNow(){
		
		// In parser syntax "[now]=now()" aliases the call, and the bracketed alias prints as "AS
		// [now]".
		verifySql("select getdate() AS [now]\n\tfrom [table1]",
				Relations.table("table1").project("[now]=now()"));
		
	}

	public void testMonth(){
		Expression c1 = new DatePartExpression(NowExpression.instance(), DatePart.month);
		Relation relation = Relations.table("table1").alias("t1");
		String expected = "select month(getdate())\n\tfrom [table1] AS [t1]";
		verifySql(expected,
				relation.project(c1));
		
	}

	public void testDay(){

		Expression c1 = new DatePartExpression(NowExpression.instance(), DatePart.day);
		Relation relation = Relations.table("table1").alias("t1").project(c1);
		verifySql("select day(getdate())\n\tfrom [table1] AS [t1]",
				relation);
		
	}

	public void testDateAdd(){
		// The signed literal prints inline as -1, after the part abbreviation and before the date.
		Expression c1 = new DateAddExpression(NowExpression.instance(), 
				DatePart.hour, Expressions.literal(-1));
		Relation relation = Relations.table("table1").alias("t1").project(c1);
		// Date parts are emitted as MS SQL abbreviations: hour as hh, weekday as dw and minute as
		// mi.
		verifySql("select dateadd(hh, -1, getdate())\n\tfrom [table1] AS [t1]",
				relation);
		
	}

	public void testDateDiff(){
		// The DatePart, given last to the constructor, prints first in datediff. The two date
		// expressions follow in constructor order.
		Expression c1 = new DateDiffExpression(
				NowExpression.instance(), 
				new DateAddExpression(NowExpression.instance(), DatePart.weekday, Expressions.literal(0)), 
				DatePart.minute);
		Relation relation = Relations.table("table1").alias("t1").project(c1);
		verifySql("select datediff(mi, getdate(), dateadd(dw, 0, getdate()))\n\tfrom [table1] AS [t1]",
				relation);
		
	}

	public void testCast(){
		
		// A cast to StringType prints as varchar(8000).
		Expression c1 = new CastExpression(StringType.instance(), Expressions.literal(1));
		Relation relation = Relations.table("table1").alias("t1").project(c1);
		
		verifySql("select cast(1 as varchar(8000))\n\tfrom [table1] AS [t1]",
				relation);
		
	}
	
	public void testFloor(){
		
		Expression c1 = new FloorFunctionExpression(Expressions.literal(1));
		Relation relation = Relations.table("table1").alias("t1").project(c1);
		verifySql("select floor(1)\n\tfrom [table1] AS [t1]",
				relation);
		
	}

	public void testCeiling(){
		
		Expression c1 = new CeilingFunctionExpression(Expressions.literal(1));
		Relation relation = Relations.table("table1").alias("t1").project(c1);
		verifySql("select ceiling(1)\n\tfrom [table1] AS [t1]",
				relation);
		
	}

	public void testCoalesce(){
		
		// Arguments print in constructor order, and a nested function prints inside the coalesce
		// list.
		Expression c1 = new CoalesceFunctionExpression(new CeilingFunctionExpression(Expressions.literal(1)), 
				Expressions.column("t1", "c1"));
		Relation relation = Relations.table("table1").alias("t1").project(c1);
		verifySql("select coalesce(ceiling(1), [t1].[c1])\n\tfrom [table1] AS [t1]",
				relation);
		
	}
	
	
	public void testUnion(){
		// A null table name gives an unqualified column such as [a].
		Relation t = Relations.table("t").project(Expressions.column(null, "a"));
		Relation u = Relations.table("u").project(Expressions.column(null, "b"));
		String s = "(select [a]\n\tfrom [t])\nunion all\n(select [b]\n\tfrom [u])";
		// true selects "union all". Each side prints in its own parentheses, with the operator on
		// a line between them. The text form of the right side must match the built one.
		verifySql(s, t.union(u, true));
		verifySql(s, t.union("select b from u", true));
	}

	public void testTopWithDistinct(){
		// distinct() and top(5) print together as "distinct top 5" right after select.
		verifySql("select distinct top 5 *\n\tfrom [table1]",
				Relations.table("table1").distinct().top(5));
	}

	/**
	 * A limited delete or update runs between "set ROWCOUNT n" and "set ROWCOUNT 0".
	 */
	public void testDeleteAndUpdateWithTop(){
		// The top(5) carried by this relation makes delete and update wrap the statement in set
		// ROWCOUNT 5 and set ROWCOUNT 0, as asserted below.
		Relation rel = Relations.table("table1").alias("t1").where("t1.c1 > 0").top(5);

		CodeBuilder builder = new CodeBuilder();
		new MsSqlGenerator(builder, MsSqlGenerator.getDefaultAstHandlers(builder)).generateDelete("t1", rel);
		assertEquals("set ROWCOUNT 5\ndelete [t1]\n\tfrom [table1] AS [t1]\n\twhere [t1].[c1]>0\nset ROWCOUNT 0",
				builder.getCode());

		builder = new CodeBuilder();
		new MsSqlGenerator(builder, MsSqlGenerator.getDefaultAstHandlers(builder)).generateUpdate("t1",
				new String[]{"c2"}, new Expression[]{Expressions.bound("v", 3)}, rel);
		assertEquals("set ROWCOUNT 5\nupdate [t1] set [c2]=?\n\tfrom [table1] AS [t1]\n\twhere [t1].[c1]>0\nset ROWCOUNT 0",
				builder.getCode());
		// List equality: the params must hold exactly one element, the bound 3.
		assertEquals(Arrays.asList(3), builder.getParams());
	}

	public void testGenerateExpression(){
		// generate also accepts a bare expression. The binary operation prints in parentheses, and
		// negation prints as a prefix "-".
		CodeBuilder builder = MsSqlGenerator.generate(Expressions.binary(
				Expressions.negate(Expressions.column("t", "a")), Operator.Mul, Expressions.bound("x", 2)));
		assertEquals("(-[t].[a]*?)", builder.getCode());
		assertEquals(Arrays.asList(2), builder.getParams());
	}

	/**
	 * Strings are quoted with an inner quote doubled; values SQL has no literal for are parameters;
	 * an unbound parameter cannot be generated.
	 */
	public void testLiteralsAndUnboundParameter(){
		// A Date literal goes to params as "?" rather than inline, so the assertion compares the
		// same Date object.
		Date date = new Date(0);
		CodeBuilder builder = MsSqlGenerator.generate(Relations.table("t").project(Expressions.literal("it's"),
				Expressions.literal(date), Expressions.literal(new BigDecimal("1.50")), Expressions.literal(null)));
		// The BigDecimal keeps its scale and prints as 1.50. A null literal prints as null. The
		// inner quote of "it's" is doubled.
		assertEquals("select 'it''s', ?, 1.50, null\n\tfrom [t]", builder.getCode());
		assertEquals(Arrays.asList(date), builder.getParams());
		try{
			// Generating an unbound parameter must throw NoSuchElementException with the message
			// "$x is not bound". If no exception is thrown, fail ends the test.
			MsSqlGenerator.generate(Relations.table("t").project("$x"));
			fail("should have failed.");
		}catch(NoSuchElementException e){
			assertEquals("$x is not bound", e.getMessage());
		}
	}

	public void testMembershipPredicates(){
		// Each pair is expected SQL first, then predicate text. In testMembershipPredicates, the
		// "not between (1, 2)" list form prints the same as "between 1 and 2".
		verifyPredicate("[a] between 1 and 2", "a between 1 and 2");
		verifyPredicate("[a] not between 1 and 2", "a not between (1, 2)");
		verifyPredicate("[c] in (1, 2)", "c in (1,2)");
		verifyPredicate("[d] not in (select [x]\n\tfrom [u])", "d not in (select x from u)");
		// A bare table name inside exists becomes "select *" from that table.
		verifyPredicate("exists (select *\n\tfrom [u])", "exists (u)");
		verifyPredicate("not exists (select *\n\tfrom [u]\n\twhere [u].[a]=[t].[a])",
				"not exists (select * from u where u.a = t.a)");
	}

	public void testNullLikeAndNotPredicates(){
		verifyPredicate("[e] is not null", "e is not null");
		verifyPredicate("[g] like 'a''b%'", "g like 'a''b%'");
		verifyPredicate("[h] not like 'x!%' escape '!'", "h not like 'x!%' escape '!'");
		// One set of parentheses comes from the parsed grouping and one from not itself, hence the
		// doubled parentheses.
		verifyPredicate("not (([x]=1 or [y]=2))", "not (x=1 or y=2)");
	}

	/**
	 * Inside "and" or "or" a group comparison is put in parentheses, since it may print an "or"
	 * of its own.
	 */
	public void testGroupComparisons(){
		// Pair equality becomes an and of equalities, and pair inequality an or of inequalities.
		// Pair > expands like the Le case in testOrderBy but ends in (1=0), so equal pairs fail
		// the strict test. Each group is parenthesised inside the and chain.
		verifyPredicate("((([a]=1 and [b]=2) and ([a]<>3 or [b]<>4)) and ([a]>5 or [a]=5 and ([b]>6 or [b]=6 and (1=0))))",
				"(a,b) = (1,2) and (a,b) <> (3,4) and (a,b) > (5,6)");
		// Ne with the null flag true prints three alternatives: the values differ, only a is null,
		// or only b is null.
		CodeBuilder builder = MsSqlGenerator.generate(Relations.table("t").where(Predicates.comparison(
				Expressions.column(null, "a"), BoolOperator.Ne, Expressions.column(null, "b"), true)));
		assertEquals("select *\n\tfrom [t]\n\twhere ([a]<>[b] or [a] is null and [b] is not null or [a] is not null and [b] is null)",
				builder.getCode());
	}

	/**
	 * A native relation's text as given, and a sub-select on the right of a join.
	 */
	public void testSources(){
		// A native relation's text prints as given, unbracketed, before its alias. The right side
		// of the full join is parsed from text and prints as a bracketed derived table, followed
		// by the on condition.
		verifySql("select *\n\tfrom dbo.rows(3) AS [r]\n\tfull join (select [a]\n\tfrom [t]\n\twhere [a]>1) AS [s]\n\ton [r].[a]=[s].[a]",
				Relations.nativeRelation("dbo.rows(3)").alias("r").join(JoinType.Full, "(select a from t where a > 1) s", "r.a = s.a"));
	}

	public void testStringFunctionsAndDatePart(){
		Expression a = Expressions.column(null, "a");
		verifySql("select lower([a]), upper([a]), replace([a], 'x', 'y'), substring([a], 1, 2), datepart(hh, [d])\n\tfrom [t]",
				Relations.table("t").project(new ToLowerExpression(a), new ToUpperExpression(a),
						new ReplaceExpression(a, Expressions.literal("x"), Expressions.literal("y")),
						new SubstringExpression(a, Expressions.literal(1), Expressions.literal(2)),
						new DatePartExpression(Expressions.column(null, "d"), DatePart.hour)));
	}

	public void testMathCastAndStatisticsScriptlets(){
		Expression a = Expressions.column(null, "a");
		// IntType, FloatType and DateType casts print as int, float and datetime. Each function
		// takes its argument or arguments in the order given.
		verifySql("select abs([a]), exp([a]), log([a]), log10([a]), power([a], 2), sqrt([a]), cast([a] as int), cast([a] as float), cast([a] as datetime)\n\tfrom [t]",
				Relations.table("t").project(new AbsFunctionExpression(a), new ExpFunctionExpression(a),
						new LogFunctionExpression(a), new Log10FunctionExpression(a),
						new PowerFunctionExpression(a, Expressions.literal(2)), new SqrtFunctionExpression(a),
						new CastExpression(IntType.instance(), a), new CastExpression(FloatType.instance(), a),
						new CastExpression(DateType.instance(), a)));
		// The four statistics aggregates print as stdev, stdevp, var and varp.
		verifySql("select stdev([a]), stdevp([a]), var([a]), varp([a])\n\tfrom [t]",
				Relations.table("t").project(new StddevAggregate(a), new StddevpAggregate(a),
						new VarAggregate(a), new VarpAggregate(a)));
	}

	/**
	 * Generates a predicate parsed from the text given.
	 */
	private static void verifyPredicate(String sql, String predicate){
		// The parsed predicate is visited by the generator through accept, so only the predicate
		// text is written, with no select around it.
		CodeBuilder builder = new CodeBuilder();
		SqlParser.getInstance(new SqlFactoryImpl()).parsePredicate(predicate)
				.accept(new MsSqlGenerator(builder, MsSqlGenerator.getDefaultAstHandlers(builder)));
		assertEquals(sql, builder.getCode());
	}

	private static void verifySql(String sql, Relation relation){
		
		// The generated code is printed to standard error only on a mismatch, just before
		// assertEquals fails. This makes the full actual text visible alongside the assertion
		// message.
		CodeBuilder builder = MsSqlGenerator.generate(relation);
		String code = builder.getCode();
		if (!sql.equals(code)){
			System.err.println(code);
			assertEquals(sql, code);
		}
	}
}

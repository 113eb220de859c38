/*
 * Builds a relation whose aliased inner query has a like filter and ordering, wraps it with an
 * outer filter, an in-subquery, grouping and ordering, binds named arguments, and checks the MsSQL
 * output. verify generates code once, then compares the collected parameters before the SQL text.
 */
package org.codehaus.lorvitia.codegen.mssql;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import junit.framework.TestCase;

import org.codehaus.lorvitia.codegen.CodeBuilder;
import org.codehaus.lorvitia.expression.Aggregate;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.Expressions;
import org.codehaus.lorvitia.expression.Operator;
import org.codehaus.lorvitia.predicate.BoolOperator;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.predicate.Predicates;
import org.codehaus.lorvitia.relation.OrderElement;
import org.codehaus.lorvitia.relation.Relation;
import org.codehaus.lorvitia.relation.Relations;

public class ParameterTestCase extends TestCase {
	
	
	public void test1() {
		final Expression[] projected = new Expression[] {
			Expressions.parameter("name"),
			Expressions.aggregate(
					Aggregate.CountDistinct,
					Expressions.column(null, "col2" ))
		};
		
		final Expression bind1 = Expressions.binary(
				Expressions.column("inner", "c1"), Operator.Plus, 
				Expressions.parameter("val"));
		// The comparison's final true argument yields "=? or ... is null and ? is null" in the
		// expected SQL, so the time value is passed twice.
		final Predicate where = Predicates.and(
				Predicates.comparison(Expressions.column("inner", "timestamp"), 
					BoolOperator.Eq, Expressions.bound("time", new Date()), true),
				Predicates.in(
						bind1,
						Relations.table("table3")));
		
		final Predicate inner_where = Predicates.like(
				Expressions.column(null, "title"), 
				Expressions.parameter("pattern"), 
				Expressions.parameter("escaper").bindArgument("escaper", "\\"));
		
		final Date now = new Date();
		final Expression[] groupby = new Expression[] {
				Expressions.column("inner", "col1")
		};
		final OrderElement[] orderby = new OrderElement[] { new OrderElement(Expressions.column("t1", "col1"), true) };

		// The orderBy and where calls before alias("inner") render inside the "(select * ...) AS
		// [inner]" subquery; the later where, groupBy and orderBy apply to the outer select.
		final Relation relation = Relations.table("table1").alias("t1")
				.join(
						Relations.table("table2").alias("t2") )
				.orderBy(new OrderElement(Expressions.column(null, "col1"), true))
				.where(inner_where).alias("inner")
				.where(where)
				.groupBy(projected, groupby)
				.orderBy(orderby);
		final HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("name", "test1");
		args.put("time", now);
		args.put("val", new Integer(20));
		args.put("pattern", "senior%");
		// Parameters follow placeholder order in the text: name from the projection, then pattern
		// and escaper from the inner where, then time twice and val. The escaper value comes from
		// bindArgument, not from the args map.
		verify(relation.bindArguments(args), "select ?, count(distinct [col2])\n\tfrom (select *\n\tfrom [table1] AS [t1]\n\tcross join [table2] AS [t2]\n\twhere [title] like ? escape ?\n\torder by [col1]) AS [inner]\n\twhere (([inner].[timestamp]=? or [inner].[timestamp] is null and ? is null) and ([inner].[c1]+?) in (select *\n\tfrom [table3]))\n\tgroup by [inner].[col1]\n\torder by [t1].[col1]", 
				new Object[] { "test1", "senior%", "\\", now, now, new Integer(20) });

	}


	private static void verify(final Relation rel, final String sql, final Object[] expected_args) {
		final CodeBuilder builder = MsSqlGenerator.generate(rel);
		final String code = builder.getCode();
		// Parameters are compared by position, so a change in placeholder order fails the test
		// even when the values match.
		final List args = builder.getParams();
		assertEquals(expected_args.length, args.size());
		for (int i  = 0; i < expected_args.length; i++)
			assertEquals(expected_args[i], args.get(i));
		assertEquals(sql, code);
	}
}

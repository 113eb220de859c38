/*
 * Turns a Relation into PostgreSQL query text printed into a CodeBuilder. generate creates the
 * builder and loads the generator map from two classpath resources, bound to that same builder. It
 * then converts the relation to a QueryBean with Relation2Query and prints its clauses in SQL
 * order. A nested relation is printed either inline or as a parenthesized, aliased subquery,
 * depending on needSubQuery. Table and alias names are wrapped in double quotes.
 */
package org.codehaus.lorvitia.codegen.postgresql;

import org.codehaus.lorvitia.ast.AstHandlerMap;
import org.codehaus.lorvitia.codegen.AbstractSqlGenerator;
import org.codehaus.lorvitia.codegen.AstGeneratorMap;
import org.codehaus.lorvitia.codegen.CodeBuilder;
import org.codehaus.lorvitia.codegen.CodeGeneratorUtils;
import org.codehaus.lorvitia.codegen.QueryBean;
import org.codehaus.lorvitia.codegen.Relation2Query;
import org.codehaus.lorvitia.relation.Relation;

public class PostgreSqlGenerator extends AbstractSqlGenerator
{
	public static AstGeneratorMap getDefaultAstHandlers(CodeBuilder builder)
	{
		AstGeneratorMap gmap = new AstGeneratorMap(builder);
		ClassLoader myloader = PostgreSqlGenerator.class.getClassLoader();
		CodeGeneratorUtils.registerCodeGeneratorsFromResource
		(gmap, builder, myloader, "org/codehaus/lorvitia/codegen/postgresql/generators.list");
		// Checked exceptions from the scriptlet resource are wrapped in a RuntimeException.
		// Unchecked ones are rethrown as they are, so they are not wrapped twice.
		try
		{
			CodeGeneratorUtils.registerCodeGeneratorsFromBeanScriptResource
			(gmap, builder, myloader, "org/codehaus/lorvitia/codegen/postgresql/scriptlets.properties");
			return gmap;
		} catch (RuntimeException e)
		{
			throw e;
		} catch (Exception e)
		{
			throw new RuntimeException("Failed to load default code generators.", e);
		}
	}
	
	public static CodeBuilder generate(Relation rel)
	{
		CodeBuilder builder = new CodeBuilder();
		generateRelation(rel, builder, getDefaultAstHandlers(builder));
		return builder;
	}

	public static void generateRelation(Relation rel, CodeBuilder builder, AstHandlerMap<Object> handlers)
	{
		new PostgreSqlGenerator(builder, handlers).generateRelation(rel);
	}

	public void generateRelation(Relation rel)
	{
		generateQuery(Relation2Query.toQuery(rel));
	}

	public PostgreSqlGenerator(CodeBuilder builder, AstHandlerMap<Object> handlers)
	{
		super(builder, handlers);
	}

	protected void appendName(String name)
	{
		print("\"");
		print(name);
		print("\"");
	}

	/**
	 * A nested relation with a union or any clause of its own must be printed as a subquery. For
	 * example, table t with a where and a projection, aliased s, prints (select "a" from "t" where
	 * "a">1) AS "s", and a null alias becomes "_sub". Any other relation is visited in place, with
	 * AS and the quoted alias only when an alias is given.
	 */
	protected void generateSubRelation(Relation rel, String alias)
	{
		QueryBean innerQuery = Relation2Query.toQuery(rel);
		if (needSubQuery(innerQuery))
		{
			print("(");
			generateQuery(innerQuery);
			print(") AS ");
			print("\"" + (alias == null ? "_sub" : alias) + "\"");
		} else
			apply(rel, alias);
	}

	public Object onRelation(Relation relation)
	{
		generateRelation(relation);
		return null;
	}

	public void generateQuery(QueryBean query)
	{
		// A union with no clauses of its own prints just the union of its from part. Anything else
		// prints select followed by each clause in SQL order, so reordering these calls changes
		// the output.
		if (!needSelect(query) && query.isUnion())
		{
			generateUnion(query.getFrom());
		} else
		{
			print("select ");
			generateDistinct(query);
			generateProjectionList(query);
			generateFromClause(query);
			generateWhereClause(query);
			generateGroupByClause(query);
			generateOrderByClause(query);
			generateLimitClause(query);
		}
	}

	private void generateLimitClause(QueryBean query)
	{
		int top = query.getTop();
		// A negative top means no limit; top 5 appends a new line, a tab and LIMIT 5.
		if (top >= 0)
			print("\n\tLIMIT " + top);
	}

	/**
	 * A union always needs parentheses, even with no other clause.
	 */
	private static boolean needSubQuery(QueryBean query)
	{
		if (query.isUnion())
			return true;
		return needSelect(query);
	}

	private static boolean needSelect(QueryBean query)
	{
		if (query.hasTop() || query.isDistinct() || query.getGroupbyClause() != null || query.getOrderbyClause() != null || query.getProjected() != null || query.getWhereClause() != null)
			return true;
		else
			return false;
	}

	private void apply(Relation rel, String alias)
	{
		rel.accept(this);
		if (alias != null)
		{
			print(" AS ");
			appendName(alias);
		}
	}
}

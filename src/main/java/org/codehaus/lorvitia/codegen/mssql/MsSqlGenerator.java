package org.codehaus.lorvitia.codegen.mssql;

import org.codehaus.lorvitia.ast.AstHandlerMap;
import org.codehaus.lorvitia.codegen.AbstractSqlGenerator;
import org.codehaus.lorvitia.codegen.AstGeneratorMap;
import org.codehaus.lorvitia.codegen.CodeBuilder;
import org.codehaus.lorvitia.codegen.CodeGeneratorUtils;
import org.codehaus.lorvitia.codegen.QueryBean;
import org.codehaus.lorvitia.codegen.Relation2Query;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.relation.Relation;

/**
 * A code generator that compiles a Relation into the MsSQL query. The
 * generation logic generally follows the the ANSI SQL standard, but has some
 * notable exceptions including:
 * <ol>
 * <li>table name are quoted with [].</li>
 * <li>Union relations will be rendered as sub-query.</li>
 * </ol>
 */
public class MsSqlGenerator extends AbstractSqlGenerator {

	
	/**
	 * Returns the default AST handlers for all supported statements.
	 * 
	 * @param builder backend code builder
	 */
	public static AstGeneratorMap getDefaultAstHandlers(final CodeBuilder builder) {
		// The handler map wraps the same builder it writes into, so every generated fragment lands
		// in that one builder.
		final AstGeneratorMap gmap = new AstGeneratorMap(builder);
		// Both resource lists are looked up through this class's loader, so they resolve wherever
		// this package was loaded from.
		final ClassLoader myloader = MsSqlGenerator.class.getClassLoader();
		CodeGeneratorUtils.registerCodeGeneratorsFromResource(gmap, builder, myloader,
				"org/codehaus/lorvitia/codegen/mssql/generators.list");
		try {
			CodeGeneratorUtils.registerCodeGeneratorsFromBeanScriptResource(gmap,
					builder, myloader,
					"org/codehaus/lorvitia/codegen/mssql/scriptlets.properties");
		} catch (final RuntimeException e) {
			throw e;
		} catch (final Exception e) {
			throw new RuntimeException("Failed to load default code generators.",
					e);
		}

		return gmap;
	}

	
	/**
	 * Compiles a relation into a new CodeBuilder object.
	 * 
	 * @param rel the input relation
	 * 			
	 * @return the code builder holding the generated code
	 */
	public static CodeBuilder generate(final Relation rel) {
		final CodeBuilder builder = new CodeBuilder();
		// A fresh builder and handler map per call, so separate generate calls never share output
		// or parameters.
		generateRelation(rel, builder, getDefaultAstHandlers(builder));
		return builder;
	}
	
	
	/**
	 * Compiles an expression into a new CodeBuilder object.
	 * 
	 * @param expr the input expression
	 * 			
	 * @return the code builder holding the generated code
	 */
	public static CodeBuilder generate(final Expression expr) {
		final CodeBuilder builder = new CodeBuilder();
		generateExpression(expr, builder, getDefaultAstHandlers(builder));
		return builder;
	}

	
	/**
	 * Compiles a relation.
	 * 
	 * @param rel      the input relation
	 * @param builder  the backend code builder
	 * @param handlers AST handlers for all supported statements.
	 */
	static public void generateRelation(
	                                    final Relation rel,
	                                    final CodeBuilder builder,
	                                    final AstHandlerMap<Object> handlers) {
		new MsSqlGenerator(builder, handlers).generateRelation(rel);
	}
	
	
	static public void generateExpression(
            final Expression expr,
            final CodeBuilder builder,
            final AstHandlerMap<Object> handlers) {
		expr.accept(new MsSqlGenerator(builder, handlers));
	}
	
	
	/**
	 * Creates a delete statement.
	 * 
	 * @param table    the target table name
	 * @param from     relation being deleted
	 */
	public void generateDelete(final String table,
			final Relation from) {
		generateDelete(table, Relation2Query.toQuery(from));
	}

	
	/**
	 * Creates an update statement.
	 * 
	 * @param table     the target table name
	 * @param cols      column names to be updated
	 * @param vals      values of the update columns
	 * @param from      relation being updated
	 */
	public void generateUpdate(final String table,
			final String[] cols, final Expression[] vals, final Relation from) {
		generateUpdate(table, cols, vals, Relation2Query.toQuery(from));
	}

	
	/**
	 * Compiles a relation.
	 * 
	 * @param rel      the input relation
	 */
	public void generateRelation(final Relation rel) {
		generateQuery(Relation2Query.toQuery(rel));
	}


	/**
     * Compiles a query object.
     * 
     * @param query    the input query
     */
	public void generateQuery(final QueryBean query) {
		// A union with no top, distinct, projection, where, group by or order by is printed as the
		// bare union. Anything else goes through a full select.
		if (!needSelect(query) && query.isUnion()) {
			// Specially handle union
			generateUnion(query.getFrom());
		} else {
			print("select ");
			generateDistinct(query);
			generateTop(query);
			generateProjectionList(query);
			generateFromClause(query);
			generateWhereClause(query);
			generateGroupByClause(query);
			generateOrderByClause(query);
		}
	}

	
	public void generateDelete(final String table, final QueryBean query) {
		// Limits the affected rows with ROWCOUNT, then generates the normal statement
		if (query.hasTop()) {
			print("set ROWCOUNT ").print(query.getTop() + "");
			println();
		}
		generateDeleteClause(table);
		generateFromClause(query);
		generateWhereClause(query);
		generateGroupByClause(query);
		if (query.hasTop()) {
			println();
			print("set ROWCOUNT 0");
		}

	}

	
	public void generateUpdate(final String table, final String[] cols, final Expression[] vals, final QueryBean query) {
		// Limits the affected rows with ROWCOUNT, then generates the normal statement
		if (query.hasTop()) {
			print("set ROWCOUNT ").print(query.getTop() + "");
			println();
		}
		generateUpdateClause(table, cols, vals);
		generateFromClause(query);
		generateWhereClause(query);
		generateGroupByClause(query);
		if (query.hasTop()) {
			println();
			print("set ROWCOUNT 0");
		}

	}
	
	
	
	/**
	 * A negative top means no limit and prints nothing. For example, 5 prints "top 5 ".
	 */
	private void generateTop(final QueryBean query) {
		final int top = query.getTop();
		if (top >= 0) {
			print(new StringBuilder("top ").append(top).append(" ").toString());
		}
	}
	
	
	/**
	 * A null alias prints the relation alone, with no AS.
	 */
	private void apply(final Relation rel, final String alias) {
		rel.accept(this);
		if (alias != null) {
			print(" AS ");
			appendName(alias);
		}
	}

	
	@Override
	protected void generateSubRelation(final Relation rel, final String alias) {
		// A derived table always gets an alias here; without one it falls back to [_sub], for
		// example "(select ...) AS [_sub]".
		final QueryBean innerQuery = Relation2Query.toQuery(rel);
		if (needSubQuery(innerQuery)) {
			print("(");
			generateQuery(innerQuery);
			print(") AS ");
			print(new StringBuilder("[").append(alias == null ? "_sub" : alias).append("]").toString());
		} else {
			apply(rel, alias);
		}
	}
	

	/**
	 * Unions and anything carrying select-level clauses cannot be inlined into a from list; plain
	 * tables and joins can.
	 */
	private static boolean needSubQuery(final QueryBean query) {
		if (query.isUnion() || needSelect(query))
			return true;
		return false;
	}


	/**
	 * True when any clause beyond from is present; a relation without one can be rendered as a
	 * bare from source.
	 */
	private static boolean needSelect(final QueryBean query) {
		if (query.hasTop() || query.isDistinct()
				|| query.getGroupbyClause() != null
				|| query.getOrderbyClause() != null
				|| query.getProjected() != null
				|| query.getWhereClause() != null) {
			return true;
		}

		return false;
	}

	
	/**
	 * Constructor.
	 * @param builder  backend code builder
	 * @param handlers AST handlers for all supported statements.
	 */
	public MsSqlGenerator(final CodeBuilder builder,
			final AstHandlerMap<Object> handlers) {
		super(builder, handlers);
	}

	
	/**
	 * Appends identifier name to the code.
	 * 
	 * @param name keyword, alias, table reference, column name etc.
	 */
	@Override
	protected void appendName(final String name) {
		// The name is printed unchanged between brackets, for example t1 becomes [t1].
		print("[");
		print(name);
		print("]");
	}
	
	/**
	 * A relation met while visiting is rendered as a complete query at the current position.
	 */
	public Object onRelation(final Relation relation) {
		generateRelation(relation);
		return null;
	}
	
}

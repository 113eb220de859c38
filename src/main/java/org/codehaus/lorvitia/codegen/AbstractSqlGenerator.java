package org.codehaus.lorvitia.codegen;

import java.util.NoSuchElementException;

import org.codehaus.lorvitia.ast.AbstractNodeHandler;
import org.codehaus.lorvitia.ast.AstHandler;
import org.codehaus.lorvitia.ast.AstHandlerMap;
import org.codehaus.lorvitia.expression.Aggregate;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.ExpressionVisitor;
import org.codehaus.lorvitia.expression.Operator;
import org.codehaus.lorvitia.predicate.BoolOperator;
import org.codehaus.lorvitia.predicate.LogicalOperator;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.predicate.PredicateUtils;
import org.codehaus.lorvitia.predicate.PredicateVisitor;
import org.codehaus.lorvitia.relation.JoinType;
import org.codehaus.lorvitia.relation.OrderElement;
import org.codehaus.lorvitia.relation.Relation;
import org.codehaus.lorvitia.relation.RelationVisitor;

/**
 * The SQL both dialects share. Expressions, predicates and the sources of a from clause are
 * printed by visiting them; a custom node goes to the handler that the map holds for its class.
 * Each clause after the first starts on a new line after a tab. Bound values are printed as "?"
 * and added to the builder's parameters in the order the "?" appear.
 */
public abstract class AbstractSqlGenerator extends AbstractNodeHandler<Object>
		implements ExpressionVisitor<Object>, PredicateVisitor<Object>, RelationVisitor<Object> {

	private final CodeBuilder builder;
	private final AstHandlerMap<Object> handlers;
	/**
	 * True while an operand of "and" or "or" is printed, so that a group comparison, which prints
	 * an "or" of its own, is put in parentheses there.
	 */
	private boolean operand = false;
	/**
	 * Prints the select list: an alias as "expr AS name".
	 */
	private final ProjectionExpressionGenerator projection = new ProjectionExpressionGenerator(this) {
		@Override
		protected void printName(String name) {
			appendName(name);
		}

		@Override
		protected void print(String text) {
			AbstractSqlGenerator.this.print(text);
		}
	};

	public AbstractSqlGenerator(CodeBuilder builder, AstHandlerMap<Object> handlers) {
		this.builder = builder;
		this.handlers = handlers;
	}

	/**
	 * Appends an identifier: a table, column or alias name.
	 */
	protected abstract void appendName(String name);

	/**
	 * Prints a source of a from clause, with its alias when the alias is not null.
	 */
	protected abstract void generateSubRelation(Relation rel, String alias);

	/**
	 * Prints a whole query.
	 */
	public abstract void generateRelation(Relation rel);

	public AbstractSqlGenerator print(String code) {
		builder.append(code);
		return this;
	}

	protected void println() {
		builder.println();
	}

	protected void generateDistinct(QueryBean query) {
		if (query.isDistinct()) {
			print("distinct ");
		}
	}

	protected void generateProjectionList(QueryBean query) {
		Expression[] projected = query.getProjected();
		if (projected == null || projected.length == 0) {
			print("*");
		} else {
			CodeGeneratorUtils.generateExpressionList(builder, projection, projected, ", ");
		}
	}

	protected void generateFromClause(QueryBean query) {
		print("\n\tfrom ");
		generateSubRelation(query.getFrom(), query.getAlias());
	}

	protected void generateWhereClause(QueryBean query) {
		if (query.getWhereClause() != null) {
			print("\n\twhere ");
			query.getWhereClause().accept(this);
		}
	}

	protected void generateGroupByClause(QueryBean query) {
		if (query.getGroupbyClause() != null) {
			print("\n\tgroup by ");
			CodeGeneratorUtils.generateExpressionList(builder, this, query.getGroupbyClause(), ", ");
			if (query.getHavingClause() != null) {
				print("\n\thaving ");
				query.getHavingClause().accept(this);
			}
		}
	}

	protected void generateOrderByClause(QueryBean query) {
		if (query.getOrderbyClause() != null) {
			print("\n\torder by ");
			CodeGeneratorUtils.generateOrderByList(builder, this, query.getOrderbyClause(), ", ");
		}
	}

	/**
	 * Prints a union relation: both sides as whole queries, each in parentheses, joined by
	 * "union" or "union all".
	 */
	protected void generateUnion(Relation union) {
		union.accept(this);
	}

	protected void generateDeleteClause(String table) {
		print("delete ");
		appendName(table);
	}

	protected void generateUpdateClause(String table, String[] cols, Expression[] vals) {
		print("update ");
		appendName(table);
		print(" set ");
		for (int i = 0; i < cols.length; i++) {
			if (i > 0) {
				print(", ");
			}
			appendName(cols[i]);
			print("=");
			vals[i].accept(this);
		}
	}

	/**
	 * insert table[(cols)] values(...). A null cols leaves the column list out.
	 */
	public void generateInsert(String table, String[] cols, Expression[] values) {
		generateInsertClause(table, cols);
		print("\nvalues(");
		CodeGeneratorUtils.generateExpressionList(builder, this, values, ", ");
		print(")");
	}

	/**
	 * insert table[(cols)] followed by the query of the relation.
	 */
	public void generateInsert(String table, String[] cols, Relation values) {
		generateInsertClause(table, cols);
		println();
		generateRelation(values);
	}

	private void generateInsertClause(String table, String[] cols) {
		print("insert ");
		appendName(table);
		if (cols != null) {
			print("(");
			for (int i = 0; i < cols.length; i++) {
				if (i > 0) {
					print(", ");
				}
				appendName(cols[i]);
			}
			print(")");
		}
	}

	@Override
	protected Object getResult() {
		return null;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected AstHandler<Object, Object> getCustomHandler(Object ast) {
		return handlers.get((Class<Object>) ast.getClass());
	}

	public Object onExpression(Expression expr) {
		return expr.accept(this);
	}

	public Object onPredicate(Predicate pred) {
		return pred.accept(this);
	}

	public Object visitCustom(Object custom) {
		return onCustom(custom);
	}

	// expressions

	/**
	 * Numbers as written, strings quoted, null as null, any other value as a parameter.
	 */
	public Object visitLiteral(Object val) {
		if (val == null || val instanceof Number) {
			print(String.valueOf(val));
		} else if (val instanceof String) {
			print("'" + ((String) val).replace("'", "''") + "'");
		} else {
			visitBoundParameter(null, val);
		}
		return null;
	}

	/**
	 * A parameter has to be bound before its query is generated.
	 */
	public Object visitParameter(String name) {
		throw new NoSuchElementException("$" + name + " is not bound");
	}

	public Object visitBoundParameter(String name, Object val) {
		print("?");
		builder.addParameter(val);
		return null;
	}

	public Object visitFunction(String name, Expression[] args) {
		print(name).print("(");
		CodeGeneratorUtils.generateExpressionList(builder, this, args, ", ");
		print(")");
		return null;
	}

	public Object visitBinary(Expression left, Operator op, Expression right) {
		print("(");
		left.accept(this);
		print(op.toString());
		right.accept(this);
		print(")");
		return null;
	}

	public Object visitNegate(Expression expr) {
		print("-");
		return expr.accept(this);
	}

	public Object visitColumn(String table, String name) {
		if (table != null) {
			appendName(table);
			print(".");
		}
		appendName(name);
		return null;
	}

	/**
	 * Outside the select list an alias prints the expression alone.
	 */
	public Object visitNamed(String name, Expression expr) {
		return expr.accept(this);
	}

	public Object visitAggregate(Aggregate aggregate, Expression expr) {
		switch (aggregate) {
		case CountDistinct:
			print("count(distinct ");
			break;
		case Avg:
			print("avg(");
			break;
		default:
			print(aggregate + "(");
		}
		expr.accept(this);
		print(")");
		return null;
	}

	public Object visitWildcard(String table) {
		if (table != null) {
			appendName(table);
			print(".");
		}
		print("*");
		return null;
	}

	// predicates

	public Object visitBinary(Predicate left, LogicalOperator op, Predicate right) {
		boolean outer = operand;
		operand = true;
		print("(");
		left.accept(this);
		print(" " + op + " ");
		right.accept(this);
		print(")");
		operand = outer;
		return null;
	}

	public Object visitNot(Predicate pred) {
		print("not (");
		pred.accept(this);
		print(")");
		return null;
	}

	/**
	 * A null-aware "=" also holds when both sides are null, and a null-aware "&lt;&gt;" when just
	 * one of them is.
	 */
	public Object visitComparison(Expression left, BoolOperator op, Expression right, boolean nullAware) {
		if (nullAware && op == BoolOperator.Eq) {
			print("(");
			generateComparison(left, op, right);
			print(" or ");
			generateNullCheck(left, " is null");
			print(" and ");
			generateNullCheck(right, " is null");
			print(")");
		} else if (nullAware && op == BoolOperator.Ne) {
			print("(");
			generateComparison(left, op, right);
			print(" or ");
			generateNullCheck(left, " is null");
			print(" and ");
			generateNullCheck(right, " is not null");
			print(" or ");
			generateNullCheck(left, " is not null");
			print(" and ");
			generateNullCheck(right, " is null");
			print(")");
		} else {
			generateComparison(left, op, right);
		}
		return null;
	}

	private void generateComparison(Expression left, BoolOperator op, Expression right) {
		left.accept(this);
		print(op.toString());
		right.accept(this);
	}

	private void generateNullCheck(Expression expr, String check) {
		expr.accept(this);
		print(check);
	}

	/**
	 * "=" and "&lt;&gt;" compare element by element. The orderings compare lexicographically:
	 * (a, b) &lt;= (c, d) is a&lt;c or a=c and (b&lt;d or b=d and (1=1)).
	 */
	public Object visitGroupComparison(Expression[] left, BoolOperator op, Expression[] right, boolean nullAware) {
		boolean wrap = operand;
		operand = false;
		if (wrap) {
			print("(");
		}
		if (op == BoolOperator.Eq || op == BoolOperator.Ne) {
			for (int i = 0; i < left.length; i++) {
				if (i > 0) {
					print(op == BoolOperator.Eq ? " and " : " or ");
				}
				visitComparison(left[i], op, right[i], nullAware);
			}
		} else {
			generateLexicographic(left, op, right, nullAware, 0);
		}
		if (wrap) {
			print(")");
		}
		operand = wrap;
		return null;
	}

	private void generateLexicographic(Expression[] left, BoolOperator op, Expression[] right, boolean nullAware, int i) {
		boolean orEqual = op == BoolOperator.Le || op == BoolOperator.Ge;
		if (i == left.length) {
			print(orEqual ? "1=1" : "1=0");
			return;
		}
		BoolOperator strict = op == BoolOperator.Le || op == BoolOperator.Lt ? BoolOperator.Lt : BoolOperator.Gt;
		visitComparison(left[i], strict, right[i], nullAware);
		print(" or ");
		visitComparison(left[i], BoolOperator.Eq, right[i], nullAware);
		print(" and (");
		generateLexicographic(left, op, right, nullAware, i + 1);
		print(")");
	}

	public Object visitBetween(Expression expr, Expression from, Expression to) {
		return generateBetween(expr, " between ", from, to);
	}

	public Object visitNotBetween(Expression expr, Expression from, Expression to) {
		return generateBetween(expr, " not between ", from, to);
	}

	private Object generateBetween(Expression expr, String between, Expression from, Expression to) {
		expr.accept(this);
		print(between);
		from.accept(this);
		print(" and ");
		to.accept(this);
		return null;
	}

	public Object visitIn(Expression expr, Expression[] vals) {
		return generateIn(expr, " in (", vals);
	}

	public Object visitNotIn(Expression expr, Expression[] vals) {
		return generateIn(expr, " not in (", vals);
	}

	private Object generateIn(Expression expr, String in, Expression[] vals) {
		expr.accept(this);
		print(in);
		CodeGeneratorUtils.generateExpressionList(builder, this, vals, ", ");
		print(")");
		return null;
	}

	public Object visitInRelation(Expression expr, Relation rel) {
		expr.accept(this);
		return generateSubQuery(" in (", rel);
	}

	public Object visitNotInRelation(Expression expr, Relation rel) {
		expr.accept(this);
		return generateSubQuery(" not in (", rel);
	}

	public Object visitExists(Relation rel) {
		return generateSubQuery("exists (", rel);
	}

	public Object visitNotExists(Relation rel) {
		return generateSubQuery("not exists (", rel);
	}

	private Object generateSubQuery(String prefix, Relation rel) {
		print(prefix);
		generateRelation(rel);
		print(")");
		return null;
	}

	public Object visitIsNull(Expression expr) {
		generateNullCheck(expr, " is null");
		return null;
	}

	public Object visitNotNull(Expression expr) {
		generateNullCheck(expr, " is not null");
		return null;
	}

	public Object visitLike(Expression str, Expression pat, Expression escaper) {
		return generateLike(str, " like ", pat, escaper);
	}

	public Object visitNotLike(Expression str, Expression pat, Expression escaper) {
		return generateLike(str, " not like ", pat, escaper);
	}

	private Object generateLike(Expression str, String like, Expression pat, Expression escaper) {
		str.accept(this);
		print(like);
		pat.accept(this);
		if (escaper != null) {
			print(" escape ");
			escaper.accept(this);
		}
		return null;
	}

	/**
	 * SQL has no boolean literal in a condition.
	 */
	public Object visitBool(boolean value) {
		print(value ? "1=1" : "1=0");
		return null;
	}

	// relations, as the sources of a from clause

	public Object visitTable(String table) {
		appendName(table);
		return null;
	}

	public Object visitNative(String code) {
		print(code);
		return null;
	}

	public Object visitNamed(String name, Relation rel) {
		generateSubRelation(rel, name);
		return null;
	}

	/**
	 * An inner join on an always-true predicate is a cross join.
	 */
	public Object visitJoin(Relation rel1, JoinType type, Relation rel2, Predicate on) {
		boolean cross = type == JoinType.Inner && PredicateUtils.isAlways(on);
		generateSubRelation(rel1, null);
		print(cross ? "\n\tcross join " : "\n\t" + type + " join ");
		generateSubRelation(rel2, null);
		if (!cross) {
			print("\n\ton ");
			on.accept(this);
		}
		return null;
	}

	public Object visitUnion(Relation rel1, Relation rel2, boolean all) {
		print("(");
		generateRelation(rel1);
		print(all ? ")\nunion all\n(" : ")\nunion\n(");
		generateRelation(rel2);
		print(")");
		return null;
	}

	/**
	 * A relation with select-level clauses is printed by generateRelation or generateSubRelation
	 * as a query of its own, never visited as a source.
	 */
	private Object notASource() {
		throw new IllegalStateException("a relation with select clauses is not a source");
	}

	public Object visitTop(int n, Relation rel) {
		return notASource();
	}

	public Object visitDistinct(Relation rel) {
		return notASource();
	}

	public Object visitProjection(Expression[] exprs, Relation rel) {
		return notASource();
	}

	public Object visitWhere(Relation rel, Predicate pred) {
		return notASource();
	}

	public Object visitGroupBy(Expression[] aggregates, Relation rel, Expression[] by, Predicate having) {
		return notASource();
	}

	public Object visitOrderBy(Relation rel, OrderElement[] elements) {
		return notASource();
	}
}

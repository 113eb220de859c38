package org.codehaus.lorvitia.parser.factories;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.predicate.BoolOperator;
import org.codehaus.lorvitia.predicate.LogicalOperator;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.relation.Relation;

/**
 * Builds predicate nodes for the parser. Negated SQL forms (not between, not exists, not in, not
 * like) have their own methods rather than going through not(). in and notIn accept either a
 * sub-relation or a list of values.
 */
public interface PredicateFactory {
	/**
	 * create a binary predicate.
	 */
	public Predicate binary(Predicate left, LogicalOperator op, Predicate right);
	/**
	 * create a negation of negated.
	 */
	public Predicate not(Predicate negated);
	/**
	 * compare two expressions.
	 */
	public Predicate comparison(Expression left, BoolOperator op, Expression right);
	/**
	 * compare two groups of expressions.
	 */
	public Predicate comparison(Expression []left, BoolOperator op, Expression []right);
	/**
	 * sql syntax: expr between lower and upper
	 */
	public Predicate between(Expression expr, Expression lower, Expression upper);
	/**
	 * sql syntax: expr not between lower and upper
	 */
	public Predicate notBetween(Expression expr, Expression lower, Expression upper);
	/**
	 * create a exists clause for the expression.
	 * <p>
	 * sql syntax: exists(sql2)
	 */
	public Predicate exists(Relation sql_expr);
	/**
	 * create a not exists clause for the expression.
	 * <p>
	 * sql syntax: not exists(sql2)
	 */
	public Predicate notExists(Relation sql_expr);
	/**
	 * create a in clause for the expression.
	 * <p>
	 * sql syntax: expr in (sql2)
	 */
	public Predicate in(Expression expr, Relation sql_expr);
	/**
	 * create a not in clause for the expression.
	 * <p>
	 * sql syntax: expr not in (sql2)
	 */
	public Predicate notIn(Expression expr, Relation sql_expr);
	
	/**
	 * create an is null clause for the expression.
	 * <p>
	 * sql syntax: expr is null or expr is not null.
	 * <p>
	 * @param not whether it is a not null clause or normal clause.
	 */
	public Predicate isNull(Expression expr, boolean not);
	
	/**
	 * create an always clause.
	 */
	public Predicate always(boolean value);
	
	/**
	 * create an predicate that expr is in a list of valid values.
	 * <p>
	 * sql syntax: expr in (values)   
	 */
	public Predicate in(Expression expr, Expression[]values);
	
	/**
	 * create a predicate that expr is not in the list of values.
	 * <p>
	 * sql syntax: expr not in (values)
	 */
	public Predicate notIn(Expression expr, Expression[]values);
	/**
	 * create a predicate that expr is like the pattern.
	 * <p>
	 * sql syntax: expr like pattern escape escape_marker
	 */
	public Predicate like(Expression expr, Expression pattern, Expression escape_marker);

	/**
	 * create a predicate that expr is not like the pattern.
	 * <p>
	 * sql syntax: expr not like pattern escape escape_marker
	 */	
	public Predicate notLike(Expression expr, Expression pattern, Expression escape_marker);
	
}

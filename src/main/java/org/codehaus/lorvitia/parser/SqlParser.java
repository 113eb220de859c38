/*
 * Builds the mutually recursive SQL grammars once from a SqlFactory and offers entry points that
 * each parse one whole string. The result is a relation, predicate, expression, expression list,
 * projection list or order-by list. Every entry point first runs SqlLexer over the text and then
 * the chosen grammar over the tokens. Both steps must reach the end of the input, and errors are
 * reported under the module name "jrc". The parsers are fixed in final fields, so one instance can
 * be reused for many parses.
 */
package org.codehaus.lorvitia.parser;

import jfun.parsec.Parser;
import jfun.parsec.Parsers;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.parser.factories.SqlFactory;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.relation.OrderElement;
import org.codehaus.lorvitia.relation.Relation;

public class SqlParser extends JrcParser{
	private final Parser<Relation> rel;
	private final Parser<Predicate> pred;
	private final Parser<Expression> expr;
	private final Parser<Expression[]> exprs;
	private final Parser<Expression[]> projection;
	private final Parser<OrderElement[]> orderelems;
	private SqlParser(
			Parser<Expression> expr,
			Parser<Predicate> pred,
			Parser<Relation> rel,
			Parser<Expression[]> exprs,
			Parser<Expression[]> projection,
			Parser<OrderElement[]> orderelems){
		this.rel = rel;
		this.pred = pred;
		this.expr = expr;
		this.exprs = exprs;
		this.projection = projection;
		this.orderelems = orderelems;
	}
	
	@SuppressWarnings("unchecked")
	public static SqlParser getInstance(SqlFactory factory){
		// One-element holders break the cycle between grammars. lazy_pred and lazy_rel are made
		// before the holders are filled, expressions are built on lazy_pred, and predicates need
		// both expressions and lazy_rel. Both holders are set below, before getInstance returns.
		Parser<Predicate> []pred_holder = new Parser[1];
		Parser<Relation> []rel_holder = new Parser[1];
		Parser<Predicate> lazy_pred = lazy(pred_holder);
		Parser<Relation> lazy_rel = lazy(rel_holder);
		
		ExpressionParser expr_parser = new ExpressionParser(factory);
		Parser<Expression> expr = expr_parser.getParser(lazy_pred);
		// Fills the predicate holder only after expr exists, because the predicate grammar is
		// built from expr.
		pred_holder[0] = new PredicateParser(factory).getParser(expr, lazy_rel);
		RelationParser rel_parser = new RelationParser(factory);
		// The relation grammar needs expr and predicates. Filling rel_holder here also completes
		// lazy_rel, which the predicate grammar was given.
		rel_holder[0] = rel_parser.getParser(expr, lazy_pred);
		
		return new SqlParser(expr, pred_holder[0], rel_holder[0],
				list(expr), RelationParser.projections(expr),
				RelationParser.order_elements(expr)
				);
	}
	public Relation parseRelation(String code){
		return runParser(code, rel);
	}
	public Predicate parsePredicate(String code){
		return runParser(code, pred);
	}
	public Expression parseExpression(String code){
		return runParser(code, expr);
	}
	public Expression[] parseExpressions(String code){
		return runParser(code, exprs);
	}
	public Expression[] parseProjection(String code){
		return runParser(code, projection);
	}
	
	public OrderElement[] parseOrderElements(String code){
		return runParser(code, orderelems);
	}
	
	private static final String module = "jrc";
	private <T> T runParser(String code, Parser<T> p){
		return Parsers.runParser(code, wrap(module, p), module);
	}
	private <T> Parser<T> wrap(String name, Parser<T> grammar){
		// Requiring eof after the grammar rejects extra tokens. "select * from t x y" fails at
		// column 19, the "y", with "expecting EOF."
		return Parsers.parseTokens(SqlLexer.getLexeme(), grammar.followedBy(Parsers.eof()), name);
	}
}

/*
 * Turns SQL-style boolean conditions into Predicate trees, with every node built through the
 * injected PredicateFactory. In getParser, an atom is a literal, an exists test, a bracketed
 * predicate, a group comparison, or an expression plus a tail that picks the kind of test. Prefix
 * not wraps atoms, and an operator table layers "and" above "or". The expression and relation
 * parsers come from the caller, so subqueries in exists and in reuse the caller's relation
 * grammar. Recursion goes through one-slot holder arrays read lazily, which getParser fills before
 * it returns.
 */
package org.codehaus.lorvitia.parser;

import jfun.parsec.Map;
import jfun.parsec.Map2;
import jfun.parsec.Map3;
import jfun.parsec.OperatorTable;
import jfun.parsec.Parser;
import jfun.parsec.Parsers;
import jfun.parsec.ToParser;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.parser.factories.PredicateFactory;
import org.codehaus.lorvitia.predicate.BoolOperator;
import org.codehaus.lorvitia.predicate.LogicalOperator;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.relation.Relation;

/**
 * Comparisons, group comparisons, between, in, exists, is null, like, true and false, combined
 * with "not", "and" and "or" in that order of binding.
 */
final class PredicateParser extends JrcParser{
	/**
	 * Must stay above comparison_operator: static fields initialize in textual order and
	 * comparisonOperator reads this array, so moving it below would leave it null at that point.
	 */
	private static final String[] comparison_operators = {"=", "<>", "!=", "<", ">", "<=", ">="};
	/**
	 * Built once: the tail of every predicate reads it.
	 */
	private static final Parser<BoolOperator> comparison_operator = comparisonOperator();
	private final PredicateFactory factory;
	PredicateParser(PredicateFactory factory){
		this.factory = factory;
	}

	@SuppressWarnings("unchecked")
	Parser<Predicate> getParser(final Parser<Expression> expr, final Parser<Relation> rel){
		// Filled last; lazy(holder) lets the bracketed alternative in atom refer to the whole
		// predicate parser before it exists.
		Parser<Predicate>[] holder = new Parser[1];
		Parser<Predicate>[] unary_holder = new Parser[1];
		Parser<Predicate> unary = lazy(unary_holder);
		// A "(" may open a predicate, a group of expressions or an expression, so the first two
		// are tried with backtracking.
		Parser<Predicate> atom = Parsers.plus(
				always("true", true),
				always("false", false),
				exists(true, rel),
				paren(lazy(holder)).atomize(),
				groupComparison(expr).atomize(),
				expr.bind(new ToParser<Expression, Predicate>(){
					public Parser<Predicate> toParser(Expression left) {
						return tail(left, expr, rel);
					}
				}));
		// A leading not tries exists first, so "not exists (...)" becomes notExists rather than
		// not(exists); otherwise it recurses into unary, so "not not p" gives not(not(p)).
		unary_holder[0] = Parsers.plus(
				term("not").seq(Parsers.plus(exists(false, rel),
						unary.map(new Map<Predicate, Predicate>(){
							public Predicate map(Predicate pred) {
								return factory.not(pred);
							}
						}))),
				atom);
		// Higher numbers bind tighter and both are left-associative, so "not a = 1 and b = 2 or c"
		// parses as ((not(a = 1)) and (b = 2)) or c, with not below both inside unary.
		OperatorTable<Predicate> ops = new OperatorTable<Predicate>()
			.infixl(logical("and", LogicalOperator.And), 20)
			.infixl(logical("or", LogicalOperator.Or), 10);
		holder[0] = jfun.parsec.Expressions.buildExpressionParser(unary, ops);
		return holder[0];
	}

	/**
	 * What may follow the left expression of a predicate.
	 */
	@SuppressWarnings("unchecked")
	private Parser<Predicate> tail(final Expression left, Parser<Expression> expr, Parser<Relation> rel){
		// The left expression is already consumed; the alternatives run in order: a comparison
		// operator, then "is [not] null", then the forms negated by not, then plain between, in
		// and like.
		return Parsers.plus(
				Parsers.map2(comparison_operator, expr, new Map2<BoolOperator, Expression, Predicate>(){
					public Predicate map(BoolOperator op, Expression right) {
						return factory.comparison(left, op, right);
					}
				}),
				term("is").seq(Parsers.plus(
						term("not").seq(term("null")).map(isNull(left, true)),
						term("null").map(isNull(left, false)))),
				term("not").seq(Parsers.plus(between(left, false, expr), in(left, false, expr, rel), like(left, false, expr))),
				between(left, true, expr),
				in(left, true, expr, rel),
				like(left, true, expr));
	}
	/**
	 * "is not null" passes true, "is null" false.
	 */
	private Map<Object, Predicate> isNull(final Expression left, final boolean not){
		// The matched token is ignored; only the captured left side and the flag reach the
		// factory.
		return new Map<Object, Predicate>(){
			public Predicate map(Object tok) {
				return factory.isNull(left, not);
			}
		};
	}
	/**
	 * "between x and y" or "between (x, y)".
	 */
	@SuppressWarnings("unchecked")
	private Parser<Predicate> between(final Expression left, final boolean positive, Parser<Expression> expr){
		Map2<Expression, Expression, Predicate> build = new Map2<Expression, Expression, Predicate>(){
			public Predicate map(Expression from, Expression to) {
				return positive ? factory.between(left, from, to) : factory.notBetween(left, from, to);
			}
		};
		// The bracketed form is atomized so that "between (a) and b" backs out when no comma
		// follows a, and (a) is reparsed as a plain expression.
		return term("between").seq(Parsers.plus(
				paren(Parsers.map2(expr, term(",").seq(expr), build)).atomize(),
				Parsers.map2(expr, term("and").seq(expr), build)));
	}
	/**
	 * "in (v1, v2, ...)" or "in (relation)". A list is tried first, so "(table)" stays a list.
	 */
	private Parser<Predicate> in(final Expression left, final boolean positive, Parser<Expression> expr, Parser<Relation> rel){
		// When no expression list fits inside the brackets, atomize rewinds so the same contents
		// are retried as a relation.
		return term("in").seq(paren(Parsers.plus(
				list(expr).atomize().map(new Map<Expression[], Predicate>(){
					public Predicate map(Expression[] vals) {
						return positive ? factory.in(left, vals) : factory.notIn(left, vals);
					}
				}),
				rel.map(new Map<Relation, Predicate>(){
					public Predicate map(Relation relation) {
						return positive ? factory.in(left, relation) : factory.notIn(left, relation);
					}
				}))));
	}
	private Parser<Predicate> like(final Expression left, final boolean positive, Parser<Expression> expr){
		// The escape clause is optional, so escaper reaches the factory as null when it is absent.
		return term("like").seq(Parsers.map2(expr, term("escape").seq(expr).optional(),
				new Map2<Expression, Expression, Predicate>(){
			public Predicate map(Expression pattern, Expression escaper) {
				return positive ? factory.like(left, pattern, escaper) : factory.notLike(left, pattern, escaper);
			}
		}));
	}
	private Parser<Predicate> exists(final boolean positive, Parser<Relation> rel){
		// Only the bracketed form is accepted; getParser passes false from its not branch to get
		// notExists.
		return term("exists").seq(paren(rel)).map(new Map<Relation, Predicate>(){
			public Predicate map(Relation relation) {
				return positive ? factory.exists(relation) : factory.notExists(relation);
			}
		});
	}
	private Parser<Predicate> always(String name, final boolean value){
		return term(name).map(new Map<Object, Predicate>(){
			public Predicate map(Object tok) {
				return factory.always(value);
			}
		});
	}
	/**
	 * "(a, b) &gt; (1, 2)".
	 */
	private Parser<Predicate> groupComparison(Parser<Expression> expr){
		// Both lists need brackets with one comparison operator between them; their lengths are
		// not checked here, so "(a, b) = (1, 2)" hands two expressions per side to the factory.
		return Parsers.map3(paren(list(expr)), comparison_operator, paren(list(expr)),
				new Map3<Expression[], BoolOperator, Expression[], Predicate>(){
			public Predicate map(Expression[] left, BoolOperator op, Expression[] right) {
				return factory.comparison(left, op, right);
			}
		});
	}
	@SuppressWarnings("unchecked")
	private static Parser<BoolOperator> comparisonOperator(){
		// One alternative per entry of comparison_operators, tried in array order, each returning
		// the BoolOperator that asOperator maps from the same text.
		Parser<BoolOperator>[] alternatives = new Parser[comparison_operators.length];
		for(int i = 0; i < alternatives.length; i++){
			alternatives[i] = term(comparison_operators[i]).seq(Parsers.retn(BoolOperator.asOperator(comparison_operators[i])));
		}
		return Parsers.plus(alternatives);
	}
	private Parser<Map2<Predicate, Predicate, Predicate>> logical(String name, final LogicalOperator op){
		// The operator table applies this Map2 to the operands on each side, so "p and q and r"
		// calls binary twice, left pair first.
		return term(name).seq(Parsers.retn(new Map2<Predicate, Predicate, Predicate>(){
			public Predicate map(Predicate left, Predicate right) {
				return factory.binary(left, op, right);
			}
		}));
	}
}

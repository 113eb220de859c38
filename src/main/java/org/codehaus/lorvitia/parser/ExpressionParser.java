/*
 * Builds, on each getParser call, a parser that turns tokens into Expression trees. The grammar is
 * recursive: function arguments, aggregate targets and case branches need the whole expression
 * parser, so they reach it through a holder that is filled once the operator table is built over
 * the atoms. Atoms are tried in the order listed, and the table then combines them by precedence.
 */
package org.codehaus.lorvitia.parser;

import java.math.BigDecimal;

import jfun.parsec.FromString;
import jfun.parsec.Map;
import jfun.parsec.Map2;
import jfun.parsec.Map3;
import jfun.parsec.OperatorTable;
import jfun.parsec.Parser;
import jfun.parsec.Parsers;
import jfun.parsec.Terms;
import jfun.parsec.ToParser;

import org.codehaus.lorvitia.expression.Aggregate;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.Operator;
import org.codehaus.lorvitia.expression.conditional.CaseExpression;
import org.codehaus.lorvitia.expression.conditional.SimpleCaseExpression;
import org.codehaus.lorvitia.parser.factories.ExpressionFactory;
import org.codehaus.lorvitia.predicate.Predicate;

/**
 * Literals, $vars, columns, wildcards, function calls, aggregates, case expressions and the
 * arithmetic operators, with "* / %" binding tighter than "+ - &amp; |" and all of them left
 * associative.
 */
final class ExpressionParser extends JrcParser{
	/**
	 * Makes every literal, variable, column, wildcard, call, aggregate and operator node, so those
	 * node classes come from it, not from this parser.
	 */
	private final ExpressionFactory factory;
	ExpressionParser(ExpressionFactory factory){
		this.factory = factory;
	}

	/**
	 * pred is read only by the searched case expression, "case when p: x end".
	 */
	@SuppressWarnings("unchecked")
	Parser<Expression> getParser(Parser<Predicate> pred){
		// Lets the atoms refer to the finished parser before it exists; lazy reads holder[0] only
		// while parsing, so it must be set before the returned parser runs.
		Parser<Expression>[] holder = new Parser[1];
		Parser<Expression> expr = lazy(holder);
		Parser<Expression> atom = Parsers.plus(number(), string(), nil(), variable(), wildcard(),
				aggregates(expr), caseExpression(expr, pred), name(expr), paren(expr));
		// Higher numbers bind tighter: "-a*b" is (-a)*b, "1+2*3" is 1+(2*3), and infixl makes
		// "a-b-c" ((a-b)-c).
		OperatorTable<Expression> ops = new OperatorTable<Expression>()
			.prefix(negate(), 30)
			.infixl(binary("*", "/", "%"), 20)
			.infixl(binary("+", "-", "&", "|"), 10);
		holder[0] = jfun.parsec.Expressions.buildExpressionParser(atom, ops);
		return holder[0];
	}

	/**
	 * Whole numbers become Integers, others BigDecimals.
	 */
	private Parser<Expression> number(){
		return Terms.decimalParser(new FromString<Expression>(){
			public Expression fromString(int from, int len, String text) {
				// Any "." picks BigDecimal: "42" gives Integer 42, "2.50" gives BigDecimal 2.50
				// with its scale kept; a whole number beyond int range makes Integer.valueOf throw
				// NumberFormatException.
				return text.indexOf('.') < 0 ? factory.literal(Integer.valueOf(text)) : factory.literal(new BigDecimal(text));
			}
		});
	}
	private Parser<Expression> string(){
		return Terms.stringParser(new FromString<Expression>(){
			public Expression fromString(int from, int len, String text) {
				return factory.literal(text);
			}
		});
	}
	private Parser<Expression> nil(){
		// The null keyword is passed to the factory as a literal whose value is null.
		return term("null").map(new Map<Object, Expression>(){
			public Expression map(Object tok) {
				return factory.literal(null);
			}
		});
	}
	private Parser<Expression> variable(){
		return var_name.map(new Map<String, Expression>(){
			public Expression map(String name) {
				return factory.var(name);
			}
		});
	}
	private Parser<Expression> wildcard(){
		// A bare "*" where an operand is expected is an unqualified wildcard with a null table;
		// "*" after an operand is read by the operator table as multiplication.
		return term("*").map(new Map<Object, Expression>(){
			public Expression map(Object tok) {
				return factory.wildcard(null);
			}
		});
	}
	/**
	 * sum, max, min, avg and count of an expression, count(distinct x), and count(*) through the
	 * wildcard.
	 */
	@SuppressWarnings("unchecked")
	private Parser<Expression> aggregates(Parser<Expression> expr){
		return Parsers.plus(
				aggregate("sum", Aggregate.Sum, expr),
				aggregate("max", Aggregate.Max, expr),
				aggregate("min", Aggregate.Min, expr),
				aggregate("avg", Aggregate.Avg, expr),
				term("count").seq(paren(Parsers.plus(
						term("distinct").seq(expr).map(toAggregate(Aggregate.CountDistinct)),
						expr.map(toAggregate(Aggregate.Count))))));
	}
	private Parser<Expression> aggregate(String name, Aggregate aggr, Parser<Expression> expr){
		return term(name).seq(paren(expr)).map(toAggregate(aggr));
	}
	private Map<Expression, Expression> toAggregate(final Aggregate aggr){
		return new Map<Expression, Expression>(){
			public Expression map(Expression target) {
				return factory.aggregate(aggr, target);
			}
		};
	}
	/**
	 * "case when p: x ... [else y] end" gives a CaseExpression, "case v when w: x ... [else y]
	 * end" a SimpleCaseExpression. Neither has a factory method.
	 */
	private Parser<Expression> caseExpression(Parser<Expression> expr, Parser<Predicate> pred){
		// Optional else branch; without one, the case expression gets a null other.
		Parser<Expression> otherwise = term("else").seq(expr).optional();
		// Each "when p: x" pair; many1 needs at least one and collects them into a typed array.
		Parser<CaseExpression.WhenThen[]> cases = Parsers.map2(term("when").seq(pred), term(":").seq(expr),
				new Map2<Predicate, Expression, CaseExpression.WhenThen>(){
			public CaseExpression.WhenThen map(Predicate when, Expression then) {
				return new CaseExpression.WhenThen(when, then);
			}
		}).many1(CaseExpression.WhenThen.class);
		Parser<SimpleCaseExpression.WhenThen[]> simple_cases = Parsers.map2(term("when").seq(expr), term(":").seq(expr),
				new Map2<Expression, Expression, SimpleCaseExpression.WhenThen>(){
			public SimpleCaseExpression.WhenThen map(Expression when, Expression then) {
				return new SimpleCaseExpression.WhenThen(when, then);
			}
		}).many1(SimpleCaseExpression.WhenThen.class);
		Parser<Expression> searched = Parsers.map2(cases, otherwise,
				new Map2<CaseExpression.WhenThen[], Expression, Expression>(){
			public Expression map(CaseExpression.WhenThen[] whens, Expression other) {
				return new CaseExpression(whens, other);
			}
		});
		Parser<Expression> simple = Parsers.map3(expr, simple_cases, otherwise,
				new Map3<Expression, SimpleCaseExpression.WhenThen[], Expression, Expression>(){
			public Expression map(Expression val, SimpleCaseExpression.WhenThen[] whens, Expression other) {
				return new SimpleCaseExpression(val, whens, other);
			}
		});
		// The searched form is tried first: it begins with when, while the simple form begins with
		// an expression, which when, a keyword, cannot start.
		return Parsers.between(term("case"), term("end"), Parsers.plus(searched, simple));
	}
	/**
	 * c, t.c, t.*, f(args) and s.f(args).
	 */
	private Parser<Expression> name(final Parser<Expression> expr){
		// After the first word, a "." leads to t.* or to a qualified column or call; with no "."
		// the word alone is the name.
		return word.bind(new ToParser<String, Expression>(){
			public Parser<Expression> toParser(final String first) {
				return Parsers.plus(
						term(".").seq(Parsers.plus(
								term("*").map(new Map<Object, Expression>(){
									public Expression map(Object tok) {
										return factory.wildcard(first);
									}
								}),
								word.bind(new ToParser<String, Expression>(){
									public Parser<Expression> toParser(String second) {
										return callOrColumn(first, second, expr);
									}
								}))),
						callOrColumn(null, first, expr));
			}
		});
	}
	/**
	 * The call is built once its ")" is read, so an argument count error is reported after it.
	 */
	private Parser<Expression> callOrColumn(final String qualifier, final String name, Parser<Expression> expr){
		// An opening parenthesis makes a call, "f()" passing an empty argument array; otherwise
		// Parsers.one succeeds without reading anything and the name becomes a column, "t.c"
		// giving column("t", "c").
		return Parsers.plus(
				paren(list(expr).option(new Expression[0])).map(new Map<Expression[], Expression>(){
					public Expression map(Expression[] args) {
						return factory.function(qualifier, name, args);
					}
				}),
				Parsers.one().map(new Map<Object, Expression>(){
					public Expression map(Object none) {
						return factory.column(qualifier, name);
					}
				}));
	}
	private Parser<Map<Expression, Expression>> negate(){
		// The "-" token yields the negation function that the operator table applies to the
		// operand after it.
		return term("-").seq(Parsers.retn(new Map<Expression, Expression>(){
			public Expression map(Expression expr) {
				return factory.negate(expr);
			}
		}));
	}
	@SuppressWarnings("unchecked")
	private Parser<Map2<Expression, Expression, Expression>> binary(String... symbols){
		Parser<Map2<Expression, Expression, Expression>>[] alternatives = new Parser[symbols.length];
		for(int i = 0; i < symbols.length; i++){
			// The Operator is looked up once per symbol while the parser is built, and each
			// alternative's mapping captures its own.
			final Operator op = Operator.asOperator(symbols[i]);
			alternatives[i] = term(symbols[i]).seq(Parsers.retn(new Map2<Expression, Expression, Expression>(){
				public Expression map(Expression left, Expression right) {
					return factory.binary(left, op, right);
				}
			}));
		}
		// Any one of the symbols matches, so one call gives a whole precedence level.
		return Parsers.plus(alternatives);
	}
}

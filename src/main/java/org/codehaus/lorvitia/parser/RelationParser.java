/*
 * Parses SQL-style queries into Relation trees built through the injected SqlFactory. In
 * getParser, a primary is a dotted table name or a bracketed relation, optionally aliased. A
 * source is a primary followed by any number of joins, and a relation is a select with trailing
 * unions, or a bare source. The select-list and order-list parsers are also exposed statically for
 * use on their own. One-slot holder arrays, read lazily, let source and relation refer to
 * themselves before they are assigned.
 */
package org.codehaus.lorvitia.parser;

import jfun.parsec.FromString;
import jfun.parsec.Map;
import jfun.parsec.Map2;
import jfun.parsec.Map3;
import jfun.parsec.Mapn;
import jfun.parsec.Parser;
import jfun.parsec.Parsers;
import jfun.parsec.Terms;
import jfun.parsec.ToParser;

import org.apache.commons.lang.StringUtils;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.Expressions;
import org.codehaus.lorvitia.parser.factories.SqlFactory;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.relation.JoinType;
import org.codehaus.lorvitia.relation.OrderElement;
import org.codehaus.lorvitia.relation.Relation;

/**
 * Selects, unions, and sources: tables, sub-relations and joins. A source on its own is a
 * relation too, as in Relation.join("orders o").
 */
final class RelationParser extends JrcParser{
	private final SqlFactory factory;
	RelationParser(SqlFactory factory){
		this.factory = factory;
	}

	@SuppressWarnings("unchecked")
	Parser<Relation> getParser(Parser<Expression> expr, Parser<Predicate> pred){
		// Filled last; the bracketed alternative of primary reads it lazily, which lets a
		// sub-select stand wherever a table can.
		Parser<Relation>[] holder = new Parser[1];
		Parser<Relation>[] source_holder = new Parser[1];
		Parser<Relation> source = lazy(source_holder);
		Parser<Relation> primary = aliased(Parsers.plus(table(), paren(lazy(holder))));
		// Join suffixes apply left to right to the primary, so "a cross join b cross join c" gives
		// crossJoin(crossJoin(a, b), c).
		source_holder[0] = Parsers.postfix(join(primary, source, pred), primary);
		Parser<Relation> select = select(expr, pred, source);
		// Select is tried before a bare source; unions fold left, so "s1 union s2 union all s3"
		// gives union(union(s1, s2, false), s3, true).
		holder[0] = Parsers.plus(Parsers.postfix(union(select), select), source);
		return holder[0];
	}

	/**
	 * The select list: expressions, wildcards and "name=expr" aliases. This form has no factory,
	 * so its aliases are built by Expressions.alias; the select statement's list goes through
	 * the factory.
	 */
	static Parser<Expression[]> projections(Parser<Expression> expr){
		return projections(expr, new Map2<String, Expression, Expression>(){
			public Expression map(String name, Expression e) {
				return Expressions.alias(name, e);
			}
		});
	}
	@SuppressWarnings("unchecked")
	private static Parser<Expression[]> projections(Parser<Expression> expr, Map2<String, Expression, Expression> alias){
		// Atomized so that a word not followed by "=" is given back and the item is reparsed as a
		// plain expression; here "a = b" is therefore alias a for b, not a comparison. sepBy1
		// needs at least one item.
		Parser<Expression> aliased = Parsers.map2(word.followedBy(term("=")).atomize(), expr, alias);
		return Parsers.sepBy1(Expression.class, term(","), Parsers.plus(aliased, expr));
	}
	@SuppressWarnings("unchecked")
	static Parser<OrderElement[]> order_elements(Parser<Expression> expr){
		// With neither keyword an element is ascending.
		Parser<Boolean> ascending = Parsers.plus(
				term("asc").seq(Parsers.retn(Boolean.TRUE)),
				term("desc").seq(Parsers.retn(Boolean.FALSE))).option(Boolean.TRUE);
		return Parsers.sepBy1(OrderElement.class, term(","), Parsers.map2(expr, ascending,
				new Map2<Expression, Boolean, OrderElement>(){
			public OrderElement map(Expression e, Boolean asc) {
				return new OrderElement(e, asc.booleanValue());
			}
		}));
	}

	/**
	 * select [distinct] list from source [where p] [group by e, ... [having p]]
	 * [order by e [asc|desc], ...] [limit n]. The select list goes to groupBy when there is a
	 * group by clause, to project otherwise.
	 */
	@SuppressWarnings("unchecked")
	private Parser<Relation> select(Parser<Expression> expr, Parser<Predicate> pred, Parser<Relation> source){
		// Yields {by, having}, with having null when absent; select unpacks the pair by index.
		Parser<Object[]> group = Parsers.map2(term("group").seq(term("by")).seq(list(expr)),
				term("having").seq(pred).optional(), new Map2<Expression[], Predicate, Object[]>(){
			public Object[] map(Expression[] by, Predicate having) {
				return new Object[]{by, having};
			}
		});
		// Integer.valueOf throws NumberFormatException for a literal beyond the int range.
		Parser<Integer> limit = Terms.decimalParser(new FromString<Integer>(){
			public Integer fromString(int from, int len, String text) {
				return Integer.valueOf(text);
			}
		});
		// The indexes matter, since the map below reads them by position: 0 distinct, 1 select
		// list, 2 source, 3 where, 4 group, 5 order, 6 limit. Absent optional clauses give null,
		// and distinct defaults to false.
		Parser[] clauses = {
				term("distinct").seq(Parsers.retn(Boolean.TRUE)).option(Boolean.FALSE),
				projections(expr, new Map2<String, Expression, Expression>(){
					public Expression map(String name, Expression e) {
						return factory.alias(name, e);
					}
				}),
				term("from").seq(source),
				term("where").seq(pred).optional(),
				group.optional(),
				term("order").seq(term("by")).seq(order_elements(expr)).optional(),
				term("limit").seq(limit).optional()
		};
		return term("select").seq(Parsers.mapn(clauses, new Mapn<Relation>(){
			public Relation map(Object... vals) {
				// Wrappers go on inside out in a fixed order: where, project or groupBy, orderBy,
				// distinct, limit. For example, "select distinct a from t where p order by a limit
				// 5" gives limit(5, distinct(orderBy(project([a], where(t, p)), [a asc]))).
				Relation rel = (Relation)vals[2];
				if(vals[3] != null)
					rel = factory.where(rel, (Predicate)vals[3]);
				Object[] group = (Object[])vals[4];
				rel = group == null ? factory.project((Expression[])vals[1], rel)
						: factory.groupBy((Expression[])vals[1], rel, (Expression[])group[0], (Predicate)group[1]);
				if(vals[5] != null)
					rel = factory.orderBy(rel, (OrderElement[])vals[5]);
				if((Boolean)vals[0])
					rel = factory.distinct(rel);
				if(vals[6] != null)
					rel = factory.limit((Integer)vals[6], rel);
				return rel;
			}
		}));
	}
	private Parser<Map<Relation, Relation>> union(Parser<Relation> select){
		// Returns a function waiting for the left operand, which the postfix in getParser
		// supplies; all is false unless "all" follows union.
		return term("union").seq(Parsers.map2(
				term("all").seq(Parsers.retn(Boolean.TRUE)).option(Boolean.FALSE), select,
				new Map2<Boolean, Relation, Map<Relation, Relation>>(){
			public Map<Relation, Relation> map(final Boolean all, final Relation right) {
				return new Map<Relation, Relation>(){
					public Relation map(Relation left) {
						return factory.union(left, right, all.booleanValue());
					}
				};
			}
		}));
	}
	/**
	 * A dotted name is one qualified table name.
	 */
	private Parser<Relation> table(){
		// "s.orders" yields table("s.orders"), with the parts joined back with dots.
		return Parsers.sepBy1(String.class, term("."), word).map(new Map<String[], Relation>(){
			public Relation map(String[] names) {
				return factory.table(StringUtils.join(names, '.'));
			}
		});
	}
	private Parser<Relation> aliased(Parser<Relation> rel){
		// A following word becomes the alias, so "orders o" gives alias("o", table("orders"));
		// with no word the relation passes through unchanged.
		return rel.bind(new ToParser<Relation, Relation>(){
			public Parser<Relation> toParser(final Relation relation) {
				return word.map(new Map<String, Relation>(){
					public Relation map(String name) {
						return factory.alias(name, relation);
					}
				}).option(relation);
			}
		});
	}
	/**
	 * The right side of a join is a whole source, so each "on" closes the innermost open join.
	 * A cross join takes one primary source.
	 */
	@SuppressWarnings("unchecked")
	private Parser<Map<Relation, Relation>> join(Parser<Relation> primary, Parser<Relation> source, Parser<Predicate> pred){
		// "outer" is optional after left, right and full; a typed join needs one of the four
		// keywords before join.
		Parser<JoinType> type = Parsers.plus(
				term("inner").seq(Parsers.retn(JoinType.Inner)),
				term("left").seq(term("outer").optional()).seq(Parsers.retn(JoinType.Left)),
				term("right").seq(term("outer").optional()).seq(Parsers.retn(JoinType.Right)),
				term("full").seq(term("outer").optional()).seq(Parsers.retn(JoinType.Full)));
		// Because a typed join's right side is a whole source, "a left join b inner join c on p on
		// q" nests as join(a, left, join(b, inner, c, p), q). Cross join takes only a primary, so
		// later joins attach to the whole left result.
		return Parsers.plus(
				Parsers.map3(type, term("join").seq(source), term("on").seq(pred),
						new Map3<JoinType, Relation, Predicate, Map<Relation, Relation>>(){
					public Map<Relation, Relation> map(final JoinType jointype, final Relation right, final Predicate on) {
						return new Map<Relation, Relation>(){
							public Relation map(Relation left) {
								return factory.join(left, jointype, right, on);
							}
						};
					}
				}),
				term("cross").seq(term("join")).seq(primary).map(new Map<Relation, Map<Relation, Relation>>(){
					public Map<Relation, Relation> map(final Relation right) {
						return new Map<Relation, Relation>(){
							public Relation map(Relation left) {
								return factory.crossJoin(left, right);
							}
						};
					}
				}));
	}
}

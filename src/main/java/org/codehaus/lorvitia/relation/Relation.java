/*
 * Base of an immutable relational query tree with a fluent builder. Each combinator returns a new
 * relation wrapping this one, built through the Relations factory so its rewrite rules apply.
 * String overloads parse their argument with one static parser shared by all instances and then
 * delegate to the typed overload. Subclasses supply visitor dispatch and argument binding.
 */
package org.codehaus.lorvitia.relation;

import java.util.Map;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.parser.SqlParser;
import org.codehaus.lorvitia.parser.factories.SqlFactoryImpl;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.predicate.Predicates;

public abstract class Relation {
    /**
     * Created once at class load and used by every string overload.
     */
    private static final SqlParser parser = SqlParser.getInstance(new SqlFactoryImpl());

    public abstract <R> R accept(RelationVisitor<R> visitor);

    public abstract Relation bindArguments(Map<String, ?> args);

    public abstract Relation bindArgument(String name, Object value);

    /**
     * Goes through Relations.top, which may merge with an existing limit instead of nesting a
     * second one.
     */
    public final Relation top(int n) {
        return Relations.top(n, this);
    }

    public final Relation project(Expression... exprs) {
        return Relations.project(exprs, this);
    }

    public final Relation project(String exprs) {
        return Relations.project(parser.parseProjection(exprs), this);
    }

    public final Relation distinct() {
        return Relations.distinct(this);
    }

    /**
     * Relations.where may push the filter below an ordering, projection or distinct, or merge it
     * into an existing filter, so the result need not be a WhereRelation.
     */
    public final Relation where(Predicate pred) {
        return Relations.where(this, pred);
    }

    public final Relation where(String pred) {
        return where(parser.parsePredicate(pred));
    }

    public final Relation orderBy(OrderElement... elements) {
        return Relations.orderBy(this, elements);
    }

    public final Relation orderBy(String elements) {
        return Relations.orderBy(this, parser.parseOrderElements(elements));
    }

    public final Relation groupBy(Expression[] aggregates, Expression[] by) {
        // There is no having clause here, so null is passed for the predicate.
        return groupBy(aggregates, by, null);
    }

    public final Relation groupBy(String aggregates, String by) {
        return groupBy(parser.parseProjection(aggregates), parser.parseExpressions(by));
    }

    public final Relation groupBy(Expression[] aggregates, Expression[] by, Predicate having) {
        return Relations.groupBy(aggregates, this, by, having);
    }

    public final Relation groupBy(String aggregates, String by, String having) {
        return groupBy(parser.parseProjection(aggregates), parser.parseExpressions(by), parser.parsePredicate(having));
    }

    public final Relation join(JoinType type, Relation to, Predicate on) {
        return Relations.join(this, type, to, on);
    }

    public final Relation join(JoinType type, String to, String on) {
        return join(type, parser.parseRelation(to), parser.parsePredicate(on));
    }

    /**
     * Defaults to an inner join whose condition is always true, so every row of this relation
     * pairs with every row of the other.
     */
    public final Relation join(Relation to) {
        return join(JoinType.Inner, to, Predicates.always(true));
    }

    public final Relation join(String to) {
        return join(parser.parseRelation(to));
    }

    public final Relation union(Relation rel2, boolean all) {
        return Relations.union(this, rel2, all);
    }

    public final Relation union(String rel2, boolean all) {
        return union(parser.parseRelation(rel2), all);
    }

    /**
     * Defaults to all=false, which prints as a plain "union".
     */
    public final Relation union(Relation rel2) {
        return union(rel2, false);
    }

    public final Relation union(String rel2) {
        return union(parser.parseRelation(rel2));
    }

    public final Relation alias(String name) {
        return Relations.alias(name, this);
    }
}

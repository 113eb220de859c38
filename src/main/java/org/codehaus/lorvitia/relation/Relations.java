/*
 * Factory for relation nodes that also normalises the tree as it is built. Most factories visit
 * the incoming relation with an anonymous visitor. getResult builds the plain wrapping node, while
 * the overridden visit methods recognise a specific top node and rebuild the tree, pushing the new
 * operator beneath it or merging with it. Join, union, table and native nodes are created directly
 * without rewriting.
 */
package org.codehaus.lorvitia.relation;

import org.codehaus.lorvitia.ast.BaseAstVisitor;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.predicate.LogicalOperator;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.predicate.Predicates;

public class Relations {
    public static Relation table(final String table) {
        return new TableRelation(table);
    }

    public static Relation alias(final String name, final Relation rel) {
        return rel.accept(new BaseAstVisitor<Relation>() {
            @Override
            protected Relation getResult() {
                return new NamedRelation(name, rel);
            }

            // re-aliasing replaces the previous name
            public Relation visitNamed(String oldname, Relation inner) {
                return alias(name, inner);
            }
        });
    }

    public static Relation top(final int n, final Relation rel) {
        return rel.accept(new BaseAstVisitor<Relation>() {
            @Override
            protected Relation getResult() {
                return new TopRelation(n, rel);
            }

            @Override
            public Relation visitTop(int oldN, Relation inner) {
                // an existing limit that is already as tight wins
                if (oldN <= n) return rel;
                return top(n, inner);
            }
        });
    }

    public static Relation distinct(final Relation rel) {
        return rel.accept(new BaseAstVisitor<Relation>() {
            @Override
            protected Relation getResult() {
                return new DistinctRelation(rel);
            }

            @Override
            public Relation visitDistinct(Relation inner) {
                // Distinct over distinct adds nothing, so the existing node is returned unchanged.
                return rel;
            }

            public Relation visitTop(int n, Relation inner) {
                // Distinct moves below the limit: distinct over top(n, x) becomes top(n,
                // distinct(x)), keeping the limit outermost.
                return top(n, distinct(inner));
            }
        });
    }

    public static Relation project(final Expression[] exprs, final Relation relation) {
        return relation.accept(new BaseAstVisitor<Relation>() {
            @Override
            protected Relation getResult() {
                return new ProjectionRelation(exprs, relation);
            }

            @Override
            public Relation visitTop(int n, Relation inner) {
                // Same pattern as distinct: the projection goes inside the limit so top stays
                // outermost.
                return top(n, project(exprs, inner));
            }
        });
    }

    public static Relation where(final Relation relation, final Predicate pred) {
        return relation.accept(new BaseAstVisitor<Relation>() {
            @Override
            protected Relation getResult() {
                return new WhereRelation(relation, pred);
            }

            @Override
            public Relation visitOrderBy(Relation inner, OrderElement[] elements) {
                // The filter is pushed beneath ordering, projection and distinct, each rebuilt
                // around the filtered inner relation, so where over orderBy(t) becomes
                // orderBy(where(t)).
                return orderBy(where(inner, pred), elements);
            }

            @Override
            public Relation visitProjection(Expression[] inner_proj, Relation inner) {
                // Rebuilding goes through the factories again, so the pushed filter can keep
                // sinking or merge with a filter further down.
                return project(inner_proj, where(inner, pred));
            }

            @Override
            public Relation visitDistinct(Relation inner) {
                return distinct(where(inner, pred));
            }

            // For example, where(where(t, p1), p2) becomes where(t, p1 And p2), with the older
            // predicate on the left.
            @Override
            public Relation visitWhere(Relation inner, Predicate inner_pred) {
                // consecutive filters are merged into one conjunction
                return where(inner, Predicates.binary(inner_pred, LogicalOperator.And, pred));
            }
        });
    }

    public static Relation groupBy(final Expression[] aggregates, final Relation relation, final Expression[] by, final Predicate having) {
        return relation.accept(new BaseAstVisitor<Relation>() {
            @Override
            protected Relation getResult() {
                return new GroupByRelation(aggregates, relation, by, having);
            }

            @Override
            public Relation visitOrderBy(Relation inner, OrderElement[] elements) {
                return orderBy(groupBy(aggregates, inner, by, having), elements);
            }
        });
    }

    public static Relation orderBy(final Relation relation, final OrderElement[] elements) {
        return relation.accept(new BaseAstVisitor<Relation>() {
            @Override
            protected Relation getResult() {
                return new OrderByRelation(relation, elements);
            }

            @Override
            public Relation visitOrderBy(Relation inner, OrderElement[] inner_elements) {
                return orderBy(inner, elements);
            }

            @Override
            public Relation visitDistinct(Relation inner) {
                return distinct(orderBy(inner, elements));
            }

            @Override
            public Relation visitProjection(Expression[] exprs, Relation rel) {
                return project(exprs, orderBy(rel, elements));
            }
        });
    }

    public static Relation join(Relation rel1, JoinType type, Relation rel2, Predicate on) {
        return new JoinRelation(rel1, type, rel2, on);
    }

    public static Relation union(Relation rel1, Relation rel2, boolean all) {
        return new UnionRelation(rel1, rel2, all);
    }

    public static Relation nativeRelation(String code) {
        return new NativeRelation(code);
    }
}

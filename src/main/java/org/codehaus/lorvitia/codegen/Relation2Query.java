/*
 * Flattens a relation tree into one QueryBean by visiting from the outermost relation inward. Each
 * clause visitor either merges its clause into the shared query and descends into its child
 * through sub, or, when a clause already collected would conflict, calls leaf so the current
 * relation becomes the from source, nested as a subquery. Tables, native relations, joins, unions
 * and custom nodes end the walk at once.
 */
package org.codehaus.lorvitia.codegen;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.relation.JoinType;
import org.codehaus.lorvitia.relation.OrderElement;
import org.codehaus.lorvitia.relation.Relation;
import org.codehaus.lorvitia.relation.RelationVisitor;

public class Relation2Query implements RelationVisitor<Object> {


    private final QueryBean query;
    /**
     * Node currently being visited, which leaf records as the from source.
     */
    private Relation thisRelation;
    
    private Relation2Query(Relation rel) {
        query = new QueryBean();
        thisRelation = rel;
    }
    
    private void leaf() {
        query.setFrom(thisRelation);
    }
    
    /**
     * thisRelation is set before accept so that a child which cannot merge records itself, not its
     * parent, as the from source.
     */
    private void sub(Relation sub) {
        thisRelation = sub;
        sub.accept(this);
    }
    
    /**
     * A converter keeps state in its fields, so each call builds a fresh one.
     */
    public static QueryBean toQuery(Relation relation)
    {
        Relation2Query converter = new Relation2Query(relation);
        relation.accept(converter);
        return converter.query;
    }

    @Override
    public Object visitTable(String table) {
         leaf();
         query.setTable(table);
         return null;
    }

    @Override
    public Object visitNative(String nativeRelation) {
        leaf();
        query.setNativeRelation(nativeRelation);
        return null;
    }

    @Override
    public Object visitNamed(String name, Relation rel) {
        // The child is not visited: it becomes the from source and the name becomes its alias.
        query.setFrom(rel);
        query.setAlias(name);
        return null;
    }

    @Override
    public Object visitTop(int n, Relation rel) {
        // Top must be outermost in a query, so any clause already taken, a second top, or a
        // distinct, which applies after top here, forces a subquery.
        if (query.hasTop() || query.isDistinct() || query.getFrom() != null
                || query.getGroupbyClause() != null
                || query.getOrderbyClause() != null
                || query.getProjected() != null
                || query.getWhereClause() != null) {
            leaf();
            return null;
        }
        query.setTop(n);
        sub(rel);
        return null;
    }

    @Override
    public Object visitDistinct(Relation rel) {
        if (query.getFrom() != null || query.getGroupbyClause() != null
                || query.getOrderbyClause() != null || query.getProjected() != null
                || query.getWhereClause() != null) {
            leaf();
            return null;
        }
        query.setDistinct(true);
        sub(rel);
        return null;
    }

    @Override
    public Object visitProjection(Expression[] exprs, Relation rel) {
        if (query.getFrom() != null || query.getGroupbyClause() != null
                || query.getOrderbyClause() != null || query.getProjected() != null
                || query.getWhereClause() != null) {
            leaf();
            return null;
        }
        query.setProjected(exprs);
        sub(rel);
        return null;
    }

    @Override
    public Object visitWhere(Relation rel, Predicate pred) {
        // Example: for Where(Where(T, p2), p1), the outer visit stores p1 and descends, and the
        // inner visit finds a where clause already set and calls leaf, so from is the inner Where
        // and p2 stays inside it.
        if (query.getWhereClause() != null) {
            leaf();
            return null;
        }
        query.setWhereClause(pred);
        sub(rel);
        return null;
    }

    @Override
    public Object visitGroupBy(Expression[] aggregates, Relation rel,
            Expression[] by, Predicate having) {

        // The aggregates fill the select list, so an outer projection, where or group by forces a
        // subquery; an outer order by does not.
        if (query.getProjected() != null || query.getWhereClause() != null
                || query.getGroupbyClause() != null) {
            leaf();
            return null;
        }        
        query.setProjected(aggregates);
        query.setGroupbyClause(by);
        query.setHavingClause(having);
        sub(rel);
        return null;
    }

    @Override
    public Object visitOrderBy(Relation rel, OrderElement[] elements) {
        // Projected is not checked, so an outer projection can still merge with this order by.
        if (query.getGroupbyClause() != null || query.getOrderbyClause() != null
                || query.getWhereClause() != null) {
            leaf();
            return null;
        }
        query.setOrderbyClause(elements);
        sub(rel);
        return null;
    }

    @Override
    public Object visitJoin(Relation rel1, JoinType type, Relation rel2,
            Predicate on) {
        // Neither side is visited: the whole join node is the from source.
        leaf();
        query.setJoin(true);
        return null;
    }

    @Override
    public Object visitUnion(Relation rel1, Relation rel2, boolean all) {
        leaf();
        query.setUnion(true);
        return null;
    }

    @Override
    public Object visitCustom(Object custom) {
        leaf();
        return null;
    }

}

/*
 * Checks that Relation2Query.toQuery turns relation trees into QueryBean instances with the
 * expected clauses. Each test builds a relation with Relations and its chaining calls (alias,
 * where, project, join, groupBy, orderBy), converts it, and passes verifyQuery an anonymous Result
 * whose overridden getters give the expected values for the clauses it fills.
 */
package org.codehaus.lorvitia.codegen;

import junit.framework.TestCase;

import org.codehaus.lorvitia.expression.Aggregate;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.Expressions;
import org.codehaus.lorvitia.predicate.BoolOperator;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.predicate.Predicates;
import org.codehaus.lorvitia.relation.OrderElement;
import org.codehaus.lorvitia.relation.Relation;
import org.codehaus.lorvitia.relation.Relations;

public class QueryTestCase extends TestCase {

  /**
   * A bare table becomes a query whose from is that very relation object.
   */
  public void testTable() {

    final Relation relation = Relations.table("table1");
    QueryBean query = Relation2Query.toQuery(relation);
    assertEquals("table1", relation.toString());
    verifyQuery(query, new Result() {
      public Relation getFrom() {
        return relation;
      }
    });

  }

  /**
   * Aliasing a table moves the alias into the bean, so from must be the unaliased table and alias
   * "t1".
   */
  public void testAlias() {

    final Relation anonymous = Relations.table("table2");
    final Relation relation = anonymous.alias("t1");
    QueryBean query = Relation2Query.toQuery(relation);
    assertEquals("table2 AS t1", relation.toString());
    verifyQuery(query, new Result() {
      public Relation getFrom() {
        return anonymous;
      }

      public String getAlias() {
        return "t1";
      }
    });

  }

  /**
   * The projected array must reach the bean as the same instance, while from stays the plain table
   * beneath the alias.
   */
  public void testProjection() {

    final Expression[] projected = new Expression[]{Expressions.literal("test"),
        Expressions.wildcard("t1")};

    final Relation relation = Relations.table("table2");
    QueryBean query = Relation2Query.toQuery(relation.alias("t1").project(projected));

    verifyQuery(query, new Result() {
      public Relation getFrom() {
        return relation;
      }

      public String getAlias() {
        return "t1";
      }

      public Expression[] getProjected() {
        return projected;
      }
    });

  }


  /**
   * The where predicate is applied before projecting, yet both land in one query rather than a
   * nested one.
   */
  public void testWhere() {

    final Expression[] projected = new Expression[]{
        Expressions.literal("test"), Expressions.wildcard("t1")};
    final Predicate where = Predicates.comparison(Expressions.column("t1", "c1"), BoolOperator.Eq, Expressions.column("t1", "c2"), false);
    final Relation relation = Relations.table("table2");

    QueryBean query = Relation2Query.toQuery(relation.alias("t1").where(where)
        .project(projected));

    verifyQuery(query, new Result() {

      public Relation getFrom() {
        return relation;
      }

      public String getAlias() {
        return "t1";
      }

      public Expression[] getProjected() {
        return projected;
      }

      public Predicate getWhere() {
        return where;
      }
    });

  }

  /**
   * The source here is a join of two aliased tables, so from is the whole join relation, isJoin is
   * true and no alias is expected at the top.
   */
  public void testGroupBy() {

    final Expression[] projected = new Expression[]{
        Expressions.literal("test"), Expressions.aggregate(Aggregate.Sum, Expressions.column("t2", "col2"))};
    final Predicate where = Predicates.comparison(Expressions.column("t1", "c1"), BoolOperator.Eq, Expressions.column("t1", "c2"), false);
    final Expression[] groupby = new Expression[]{
        Expressions.column("t1", "col1")};
    final Relation relation = Relations.table("table2").alias("t1").join(Relations.table("table2").alias("t2"));

    // groupBy(projected, groupby) fills both the projection and the group by clause of the bean.
    QueryBean query = Relation2Query.toQuery(relation.where(where)
        .groupBy(projected, groupby));

    verifyQuery(query, new Result() {
      public Relation getFrom() {
        return relation;
      }

      public Expression[] getProjected() {
        return projected;
      }

      public Predicate getWhere() {
        return where;
      }

      public boolean isJoin() {
        return true;
      }

      public Expression[] getGroupBy() {
        return groupby;
      }
    });
  }

  /**
   * Same as testGroupBy with an ascending order by on t1.col1 added last; the bean must keep that
   * exact array.
   */
  public void testOrderBy() {

    final Expression[] projected = new Expression[]{
        Expressions.literal("test"), Expressions.aggregate(Aggregate.Sum, Expressions.column("t2", "col2"))};
    final Predicate where = Predicates.comparison(Expressions.column("t1", "c1"), BoolOperator.Eq, Expressions.column("t1", "c2"), false);
    final Expression[] groupby = new Expression[]{
        Expressions.column("t1", "col1")};
    final OrderElement[] orderby = new OrderElement[]{new OrderElement(Expressions.column("t1", "col1"), true)};
    final Relation relation = Relations.table("table2").alias("t1").join(Relations.table("table2").alias("t2"));

    QueryBean query = Relation2Query.toQuery(relation.where(where)
        .groupBy(projected, groupby)
        .orderBy(orderby));

    verifyQuery(query, new Result() {
      public Relation getFrom() {
        return relation;
      }

      public Expression[] getProjected() {
        return projected;
      }

      public Predicate getWhere() {
        return where;
      }

      public boolean isJoin() {
        return true;
      }

      public Expression[] getGroupBy() {
        return groupby;
      }

      public OrderElement[] getOrderBy() {
        return orderby;
      }
    });
  }

  /**
   * The source relation carries its own descending order by before being aliased as "inner", so
   * the expected from is that ordered relation and the expected order by is only the outer
   * ascending array.
   */
  public void testSubQuery() {

    final Expression[] projected = new Expression[]{
        Expressions.literal("test"), Expressions.aggregate(Aggregate.Sum, Expressions.column("t2", "col2"))};
    final Predicate where = Predicates.comparison(Expressions.column("t1", "c1"), BoolOperator.Eq, Expressions.column("t1", "c2"), false);
    final Expression[] groupby = new Expression[]{
        Expressions.column("t1", "col1")};
    final OrderElement[] orderby = new OrderElement[]{new OrderElement(Expressions.column("t1", "col1"), true)};
    final Relation relation = Relations.table("table2").alias("t1").join(Relations.table("table2").alias("t2"))
        .orderBy(new OrderElement(Expressions.column("t1", "col1"), false));

    QueryBean query = Relation2Query.toQuery(relation.alias("inner")
        .where(where)
        .groupBy(projected, groupby)
        .orderBy(orderby));

    verifyQuery(query, new Result() {
      public Relation getFrom() {
        return relation;
      }

      public Expression[] getProjected() {
        return projected;
      }

      public Predicate getWhere() {
        return where;
      }

      public Expression[] getGroupBy() {
        return groupby;
      }

      public OrderElement[] getOrderBy() {
        return orderby;
      }

      public String getAlias() {
        return "inner";
      }
    });
  }

  /**
   * Compares scalar clauses with assertEquals and every array, relation and predicate with
   * assertSame, so a conversion that copies these objects would fail even if the copies were
   * equal.
   */
  private static void verifyQuery(QueryBean query, Result result) {
    assertEquals(result.isDistinct(), query.isDistinct());
    assertEquals(result.hasTop(), query.hasTop());
    assertEquals(result.getTop(), query.getTop());
    assertEquals(result.getAlias(), query.getAlias());
    assertSame(result.getProjected(), query.getProjected());
    // The query's from clause must be the very relation object Result names, not an equal copy.
    assertSame(result.getFrom(), query.getFrom());
    assertEquals(result.isJoin(), query.isJoin());
    assertEquals(result.isUnion(), query.isUnion());
    assertSame(result.getWhere(), query.getWhereClause());
    assertSame(result.getGroupBy(), query.getGroupbyClause());
    assertSame(result.getOrderBy(), query.getOrderbyClause());
  }

}

/*
 * Holds the clauses of one SQL query as JavaBean properties: projection, source relation with its
 * alias, where, group by, having, order by, distinct and top, plus join and union flags. The
 * fields carry no logic beyond the top sentinel, so the bean can be read by bean scripts and
 * filled by a converter.
 */
package org.codehaus.lorvitia.codegen;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.relation.OrderElement;
import org.codehaus.lorvitia.relation.Relation;

/**
 * JavaBean compatible SQL query representation
 * with the clauses of the query exposed as properties.
 */
public class QueryBean {


  /**
   * Null until set, meaning the source relation carries no alias.
   */
  public String getAlias() {
    return alias;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public boolean isJoin() {
    return join;
  }

  public void setJoin(boolean join) {
    this.join = join;
  }

  public String getNativeRelation() {
    return nativeRelation;
  }

  public void setNativeRelation(String nativeRelation) {
    this.nativeRelation = nativeRelation;
  }

  public String getTable() {
    return table;
  }

  public void setTable(String table) {
    this.table = table;
  }

  public boolean isUnion() {
    return union;
  }

  public void setUnion(boolean union) {
    this.union = union;
  }

  public boolean isDistinct() {
    return distinct;
  }

  public void setDistinct(boolean distinct) {
    this.distinct = distinct;
  }

  public Relation getFrom() {
    return from;
  }

  public void setFrom(Relation from) {
    this.from = from;
  }

  public Expression[] getGroupbyClause() {
    return groupbyClause;
  }

  public void setGroupbyClause(Expression[] groupbyClause) {
    this.groupbyClause = groupbyClause;
  }

  public Predicate getHavingClause() {
    return havingClause;
  }

  public void setHavingClause(Predicate havingClause) {
    this.havingClause = havingClause;
  }

  public OrderElement[] getOrderbyClause() {
    return orderbyClause;
  }

  public void setOrderbyClause(OrderElement[] orderbyClause) {
    this.orderbyClause = orderbyClause;
  }

  public Expression[] getProjected() {
    return projected;
  }

  public void setProjected(Expression[] projected) {
    this.projected = projected;
  }

  /**
   * A top of 0 still counts as present; only negative values, such as the default -1, mean there
   * is no top.
   */
  public boolean hasTop() {
    if (top >= 0) {
      return true;
    } else return false;
  }

  public int getTop() {
    return top;
  }


  /**
   * Pass a negative value to clear the top again.
   */
  public void setTop(int top) {
    this.top = top;
  }

  public Predicate getWhereClause() {
    return whereClause;
  }

  public void setWhereClause(Predicate whereClause) {
    this.whereClause = whereClause;
  }

  private int top = -1; // less than 0 if no top is present
  private boolean distinct = false;
  /**
   * Arrays, relations and predicates are stored and returned by reference without copying, which
   * QueryTestCase relies on through assertSame.
   */
  private Expression[] projected;
  private Relation from;
  private Predicate whereClause;
  private Expression[] groupbyClause;
  private Predicate havingClause;
  private OrderElement[] orderbyClause;
  /**
   * Both flags start false and change only through their setters.
   */
  private boolean union = false;
  private boolean join = false;
  private String alias;
  private String table;
  private String nativeRelation;
}

/*
 * Builds an in-memory query tree by passing each SqlFactory call to the static builders in
 * Predicates, Relations and Expressions. Each instance holds two pieces of state. The nullAware
 * flag is handed to comparison predicates. The function registry is keyed by a name or by
 * "schema.name". Every registerFunction overload ends in the two-argument form. A function must be
 * registered before function() is called for it; otherwise the call becomes a generic function
 * node.
 */
package org.codehaus.lorvitia.parser.factories;

import java.util.HashMap;
import java.util.Map;

import jfun.parsec.UserException;

import org.codehaus.lorvitia.expression.Aggregate;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.Expressions;
import org.codehaus.lorvitia.expression.Operator;
import org.codehaus.lorvitia.expression.datefunctions.NowExpression;
import org.codehaus.lorvitia.predicate.BoolOperator;
import org.codehaus.lorvitia.predicate.LogicalOperator;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.predicate.Predicates;
import org.codehaus.lorvitia.relation.JoinType;
import org.codehaus.lorvitia.relation.OrderElement;
import org.codehaus.lorvitia.relation.Relation;
import org.codehaus.lorvitia.relation.Relations;

/**
 * {@code SqlFactoryImpl} builds an in-memory tree of predicates,
 * relations and expressions.
 */
public class SqlFactoryImpl implements SqlFactory {
  /**
   * Only the two comparison methods read this flag; it is copied into each comparison predicate
   * this factory builds and affects no other node.
   */
  private final boolean nullAware;
  /**
   * Each instance starts from its own fresh copy of the default map, so registrations on one
   * factory never show up in another.
   */
  private final Map<String, FunctionFactory> registry = getDefaultRegistry();
  
  /**
   * Seeds the registry with one entry, now, bound to a constant factory for the NowExpression
   * instance, so now() yields that expression rather than a generic function node.
   */
  private static Map<String, FunctionFactory> getDefaultRegistry(){
    HashMap<String, FunctionFactory> map = new HashMap<String, FunctionFactory>();
    
    map.put("now", new ConstFunctionFactory(NowExpression.instance()));
    return map;
  }
  
  /**
   * Builds the same key that function() looks up. With a null schema the key is just the name;
   * otherwise schema sys and name f give sys.f.
   */
  public SqlFactoryImpl registerFunction(String schema, String name, FunctionFactory ff){
    return registerFunction(schema == null ? name : schema + "." + name,
      ff);
  }
  
  /**
   * HashMap.put replaces any earlier factory under the same key, including the default now entry.
   * Returns this so registrations can be chained.
   */
  public SqlFactoryImpl registerFunction(String name, FunctionFactory ff){
    registry.put(name, ff);
    return this;
  }
  
  /**
   * Wraps the expression class in a ConstructorFunctionFactory before registering it under the
   * bare name.
   */
  public SqlFactoryImpl registerFunction(String name, Class<? extends Expression> type){
    return registerFunction(name, new ConstructorFunctionFactory(type));
  }
  
  public SqlFactoryImpl registerFunction(String schema, String name, Class<? extends Expression> type){
    return registerFunction(schema, name, new ConstructorFunctionFactory(type));
  }
  
  /**
   * Registers a fixed expression through ConstFunctionFactory, as the default registry does for
   * now.
   */
  public SqlFactoryImpl registerFunction(String name, Expression val){
    return registerFunction(name, new ConstFunctionFactory(val));
  }
  
  public SqlFactoryImpl registerFunction(String schema, String name, Expression val){
    return registerFunction(schema, name, new ConstFunctionFactory(val));
  }
  
  /**
   * Construct a SqlFactoryImpl.
   * @param nullAware whether generated prediates are null-aware.
   */
  public SqlFactoryImpl(boolean nullAware) {
    this.nullAware = nullAware;
  }

  /**
   * Defaults to comparisons that are not null-aware.
   */
  public SqlFactoryImpl(){
    this(false);
  }
  
  
  /**
   * {@inheritDoc}
   */
  public Predicate always(boolean value) {
    return Predicates.always(value);
  }

  /**
   * {@inheritDoc}
   */
  public Predicate between(Expression expr, Expression from, Expression to) {
    return Predicates.between(expr, from, to);
  }

  /**
   * {@inheritDoc}
   */
  public Predicate binary(Predicate pred1, LogicalOperator op,
      Predicate pred2) {
    return Predicates.binary(pred1, op, pred2);
  }

  /**
   * {@inheritDoc}
   */
  public Predicate not(Predicate pred) {
    return Predicates.buildNot(pred);
  }
  
  /**
   * {@inheritDoc}
   */
  public Predicate comparison(Expression e1, BoolOperator op, Expression e2) {
    return Predicates.comparison(e1,op,e2, nullAware);
  }
  
  public Predicate comparison(Expression[] e1, BoolOperator op,
      Expression[] e2) {
    return Predicates.comparison(e1, op, e2, nullAware);
  }
  
  /**
   * {@inheritDoc}
   */
  public Predicate exists(Relation rel) {
    return Predicates.exists(rel);
  }

  /**
   * {@inheritDoc}
   */
  public Predicate in(Expression expr, Expression[] vals) {
    return Predicates.in(expr, vals);
  }

  /**
   * {@inheritDoc}
   */
  public Predicate in(Expression expr, Relation rel) {
    return Predicates.in(expr, rel);
  }

  /**
   * {@inheritDoc}
   */
  public Predicate isNull(Expression expr, boolean not) {
    // When not is true, this yields IS NOT NULL rather than IS NULL.
    return not ? Predicates.notNull(expr) : Predicates.isNull(expr);
  }

  /**
   * {@inheritDoc}
   */
  public Predicate like(Expression expr, Expression pattern, Expression escaper) {
    return Predicates.like(expr, pattern, escaper);
  }

  /**
   * {@inheritDoc}
   */
  public Predicate notBetween(Expression expr, Expression from, Expression to) {
    return Predicates.notBetween(expr, from, to);
  }

  /**
   * {@inheritDoc}
   */
  public Predicate notExists(Relation rel) {
    return Predicates.notExists(rel);
  }

  /**
   * {@inheritDoc}
   */
  public Predicate notIn(Expression expr, Expression[] vals) {
    return Predicates.notIn(expr, vals);
  }

  /**
   * {@inheritDoc}
   */
  public Predicate notIn(Expression expr, Relation rel) {
    return Predicates.notIn(expr, rel);
  }

  /**
   * {@inheritDoc}
   */
  public Predicate notLike(Expression expr, Expression pattern, Expression escaper) {
    return Predicates.notLike(expr, pattern, escaper);
  }

  /**
   * {@inheritDoc}
   */
  public Relation alias(String name, Relation rel) {
    return Relations.alias(name, rel);
  }

  /**
   * {@inheritDoc}
   */
  public Relation crossJoin(Relation rel1, Relation rel2) {
    // A cross join is an inner join whose condition is the always-true predicate, so visitors see
    // it as an ordinary join.
    return join(rel1, JoinType.Inner, rel2, always(true));
  }

  /**
   * {@inheritDoc}
   */
  public Relation distinct(Relation rel) {
    return Relations.distinct(rel);
  }

  /**
   * {@inheritDoc}
   */
  public Relation groupBy(Expression[] exprs, Relation rel, Expression[] by, Predicate pred) {
    return Relations.groupBy(exprs, rel, by, pred);
  }

  /**
   * {@inheritDoc}
   */
  public Relation join(Relation rel1, JoinType type, Relation rel2, Predicate predicate) {
    return Relations.join(rel1, type, rel2, predicate);
  }

  /**
   * {@inheritDoc}
   */
  public Relation limit(int n, Relation rel) {
    // Limit is built as a top-n relation.
    return Relations.top(n, rel);
  }

  /**
   * {@inheritDoc}
   */
  public Relation orderBy(Relation rel, OrderElement[] orders) {
    return Relations.orderBy(rel, orders);
  }

  /**
   * {@inheritDoc}
   */
  public Relation project(Expression[] exprs, Relation rel) {
    return Relations.project(exprs, rel);
  }

  /**
   * {@inheritDoc}
   */
  public Relation table(String name) {
    return Relations.table(name);
  }

  /**
   * {@inheritDoc}
   */
  public Relation union(Relation rel1, Relation rel2, boolean all) {
    return Relations.union(rel1, rel2, all);
  }

  /**
   * {@inheritDoc}
   */
  public Relation where(Relation rel, Predicate pred) {
    return Relations.where(rel, pred);
  }

  /**
   * {@inheritDoc}
   */
  public Expression alias(String name, Expression expr) {
    return Expressions.alias(name, expr);
  }

  /**
   * {@inheritDoc}
   */
  public Expression binary(Expression expr1, Operator op, Expression expr2) {
    return Expressions.binary(expr1, op, expr2);
  }

  /**
   * {@inheritDoc}
   */
  public Expression column(String table, String name) {
    return Expressions.column(table, name);
  }

  /**
   * {@inheritDoc}
   */
  public Expression function(String schema, String name,
      Expression[] exprs) {
    // Uses the same key rule as registerFunction, so a factory registered as sys.f matches only
    // calls qualified with sys.
    String key = schema == null ? name : schema + "." + name;
    FunctionFactory ff = registry.get(key);
    if(ff != null){
      try{
        // A negative parameter count turns off the arity check. For example, a factory reporting 2
        // that is called with 3 arguments throws a UserException saying "2 parameters expected for
        // function f, 3 provided."
        int cnt = ff.getParameterCount();
        if(cnt >= 0 && cnt != exprs.length){
          throw new UserException(-1, cnt + " parameters expected for function " + key + ", " + 
            exprs.length + " provided.");
        }
        return ff.function(schema, name, exprs);
      }catch(UserException e){
        throw e;
      }catch(Exception e){
        throw new UserException(-1, e.getMessage(),e);
      }
    }
    // A name with no registered factory still parses and becomes a generic function node under the
    // qualified key.
    return Expressions.function(key, exprs);
  }

  /**
   * {@inheritDoc}
   */
  public Expression literal(Object obj) {
    return Expressions.literal(obj);
  }

  /**
   * {@inheritDoc}
   */
  public Expression negate(Expression expr) {
    return Expressions.negate(expr);
  }

  /**
   * {@inheritDoc}
   */
  public Expression var(String name) {
    return Expressions.parameter(name);
  }

  /**
   * {@inheritDoc}
   */
  public Expression wildcard(String table) {
    return Expressions.wildcard(table);
  }

  /**
   * {@inheritDoc}
   */
  public Expression aggregate(Aggregate aggr, Expression target) {
    return Expressions.aggregate(aggr, target);
  }
}

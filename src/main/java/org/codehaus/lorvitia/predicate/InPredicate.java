/*
 * IN or NOT IN test against a fixed list of expressions. Binding is applied to the tested
 * expression and to the list through ExpressionUtils, and a new node is built only when either
 * changes.
 */
package org.codehaus.lorvitia.predicate;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.ExpressionUtils;

final class InPredicate implements Predicate {
  //inner in, not in
  private final Expression expr;
  private final Expression[] vals;
  private final boolean in;
  
  InPredicate(Expression expr, Expression[] vals, boolean in){
    this.expr = expr;
    this.vals = vals;
    this.in = in;
  }
  
  public <R> R accept(PredicateVisitor<R> visitor) {
    return in ? visitor.visitIn(expr, vals) : visitor.visitNotIn(expr, vals);
  }

  public Predicate bindArguments(Map<String, ?> args) {
    Expression newexpr = expr.bindArguments(args);
    Expression[] newvals = ExpressionUtils.bindArguments(vals, args);
    return withInner(newexpr,newvals);
  }

  public Predicate bindArgument(String name, Object value) {
    Expression newexpr = expr.bindArgument(name,value);
    Expression[] newvals = ExpressionUtils.bindArgument(vals, name, value);
    return withInner(newexpr, newvals);
  }

  private Predicate withInner(Expression newexpr, Expression[] newvals) {
    // Reference checks: the list counts as unchanged only if ExpressionUtils returned the very
    // same array.
    if(expr == newexpr && vals == newvals){
      return this;
    }
    return new InPredicate(newexpr,newvals, in);
  }
  
  @Override
  public String toString(){
    // Renders, for example, "x in (1,2,3)". An empty list gives "x in ()".
    return expr + (in ? " in (" : " not in (") + StringUtils.join(vals, ',') + ')';
  }
}

/*
 * Immutable predicate node for both BETWEEN and NOT BETWEEN, chosen by a flag. accept sends it to
 * the matching visitor method, and binding rebuilds the node only when an operand changes.
 */
package org.codehaus.lorvitia.predicate;

import java.util.Map;

import org.codehaus.lorvitia.expression.Expression;

//inner between, not between
final class BetweenPredicate implements Predicate {
  private final Expression expr,from,to;
  /**
   * True selects BETWEEN and false selects NOT BETWEEN. The flag is kept when binding rebuilds the
   * node.
   */
  private final boolean between;
  BetweenPredicate(Expression expr, Expression from,Expression to, boolean between){
    this.expr = expr;
    this.from = from;
    this.to = to;
    this.between = between;
  }
  
  public <R> R accept(PredicateVisitor<R> visitor) {
    return between ? 
      visitor.visitBetween(expr, from, to)
      :
      visitor.visitNotBetween(expr, from, to);
  }

  public Predicate bindArguments(Map<String, ?> args) {
    Expression expr1 = expr.bindArguments(args);
    Expression from1 = from.bindArguments(args);
    Expression to1 = to.bindArguments(args);
    return updateInner( expr1, from1, to1);
  }

  /**
   * Compares by reference. If all three operands came back as the same objects, the existing node
   * is reused rather than copied.
   */
  private Predicate updateInner(Expression expr1, Expression from1, Expression to1) {
    if(expr1 == expr && from1 == from && to1 == to){
      return this;
    }
    return new BetweenPredicate(expr1,from1,to1, between);
  }

  public Predicate bindArgument(String name, Object value) {
    Expression expr1 = expr.bindArgument(name, value);
    Expression from1 = from.bindArgument(name, value);
    Expression to1 = to.bindArgument(name, value);
    return updateInner(expr1,from1,to1);
  }

  @Override
  public String toString() {
    // Renders, for example, "x between 1 and 10", or "x not between 1 and 10" when the flag is
    // false.
    return expr + (between ? " between " :" not between ") + from + " and " + to;
  }
}

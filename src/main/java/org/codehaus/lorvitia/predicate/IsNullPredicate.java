/*
 * IS NULL or IS NOT NULL test on one expression. The flag picks the visitor method, and binding
 * rebuilds only when the expression changes.
 */
package org.codehaus.lorvitia.predicate;

import java.util.Map;

import org.codehaus.lorvitia.expression.Expression;

final class IsNullPredicate implements Predicate {
  private final Expression expr;
  /**
   * True means IS NULL and false means IS NOT NULL.
   */
  private final boolean is;
  IsNullPredicate(Expression expr, boolean is){
    this.expr = expr;
    this.is = is;
  }
  
  public <R> R accept(PredicateVisitor<R> visitor) {
    return is ?  visitor.visitIsNull(expr) : visitor.visitNotNull(expr);
  }

  public Predicate bindArguments(Map<String, ?> args) {
    Expression newexpr = expr.bindArguments(args);
    return withInner(newexpr);
  }

  public Predicate bindArgument(String name, Object value) {
    Expression newexpr = expr.bindArgument(name, value);
    return withInner(newexpr);
  }
  
  private Predicate withInner(Expression newexpr){
    // Compares by reference, so this node is reused when the bound expression is the same object.
    if(newexpr == expr){
      return this;
    }
    return new IsNullPredicate(newexpr,is);
  }

}

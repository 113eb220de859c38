/*
 * LIKE or NOT LIKE node with a subject, a pattern and an optional escape expression. Binding is
 * applied to each part present, and a new node is made only when one of them changes.
 */
package org.codehaus.lorvitia.predicate;

import java.util.Map;

import org.codehaus.lorvitia.expression.Expression;

//like, not like
final class LikePredicate implements Predicate {
  /**
   * The escaper may be null when no escape clause is given. The binding methods and toString all
   * allow for this.
   */
  private final Expression expr,pattern, escaper;
  private final boolean like;
  
  LikePredicate(Expression expr, Expression pattern, Expression escaper, boolean like){
    this.expr = expr;
    this.pattern = pattern;
    this.escaper = escaper;
    this.like = like;
  }
  
  public <R> R accept(PredicateVisitor<R> visitor) {
    return like ? visitor.visitLike(expr,pattern,escaper) : visitor.visitNotLike(expr, pattern, escaper);
  }

  public Predicate bindArguments(Map<String, ?> args) {
    Expression newexpr = expr.bindArguments(args);
    Expression newpattern = pattern.bindArguments(args);
    // Skips binding for a missing escaper, so null stays null and still matches the old field in
    // withInner.
    Expression newescaper = escaper == null ? null : escaper.bindArguments(args);
    return withInner(newexpr, newpattern, newescaper);
  }

  public Predicate bindArgument(String name, Object value) {
    Expression newexpr = expr.bindArgument(name, value);
    Expression newpattern = pattern.bindArgument(name,value);
    Expression newescaper = escaper == null ? null : escaper.bindArgument(name, value);
    return withInner(newexpr, newpattern, newescaper);
  }
  
  private Predicate withInner(Expression newexpr, Expression newpattern, Expression newescaper){
    // Compares by reference; two null escapers count as unchanged.
    if(newexpr == expr && newpattern == pattern && newescaper == escaper){
      return this;
    }
    return new LikePredicate(newexpr, newpattern, newescaper,like);
  }
  
  @Override
  public String toString(){
    // Renders, for example, "x like p escape e". The escape part is left out when escaper is null.
    return expr + (like ? " like " :" not like ")+ pattern + (escaper == null ? "" :(" escape " + escaper));
  }
}

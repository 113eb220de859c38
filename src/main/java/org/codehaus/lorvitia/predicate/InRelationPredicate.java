/*
 * IN or NOT IN test of an expression against a subquery relation. Binding is applied to both
 * parts, and a new node is made only when one of them changes.
 */
package org.codehaus.lorvitia.predicate;

import java.util.Map;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.relation.Relation;

final class InRelationPredicate implements Predicate {
  private final Expression expr;
  private final Relation relation;
  private final boolean in;
  
  InRelationPredicate(Expression expr, Relation relation,boolean in){
    this.expr = expr;
    this.relation = relation;
    this.in = in;
  }
  
  public <R> R accept(PredicateVisitor<R> visitor) {
    return in ? visitor.visitInRelation(expr, relation) : visitor.visitNotInRelation(expr, relation);
  }

  public Predicate bindArguments(Map<String, ?> args) {
    return withInner(expr.bindArguments(args),
      relation.bindArguments(args));
  }

  public Predicate bindArgument(String name, Object value) {
    return withInner(expr.bindArgument(name, value),
      relation.bindArgument(name, value));
  }
  
  private Predicate withInner(Expression newexpr, Relation newrel){
    // Compares by reference, so this node is reused when neither part changed.
    if(newexpr == expr && newrel==relation){
      return this;
    }
    return new InRelationPredicate(newexpr,newrel,in);
  }
  
  @Override
  public String toString(){
    // Renders, for example, "x in " followed by the relation's own text.
    return expr + (in ? " in " : " not in ") + relation;
  }
}

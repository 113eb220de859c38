/*
 * Immutable EXISTS or NOT EXISTS node over a subquery relation. Binding is passed into the
 * relation, and a new node is made only when the relation changes.
 */
package org.codehaus.lorvitia.predicate;

import java.util.Map;

import org.codehaus.lorvitia.relation.Relation;

//exists, not exists
final class ExistsPredicate implements Predicate {
  private final Relation relation;
  private final boolean exists;
  
  
  public Predicate bindArguments(Map<String, ?> args) {
    Relation newrel = relation.bindArguments(args);
    return withInner(newrel);
  }
  
  public Predicate bindArgument(String name, Object value) {
    Relation newrel = relation.bindArgument(name,value);
    return withInner(newrel);
  }

  /**
   * Compares by reference, reusing this node when binding left the relation unchanged.
   */
  private Predicate withInner(Relation newrel) {
    if(newrel == relation){
      return this;
    }
    return new ExistsPredicate(newrel, exists);
  }

  protected Relation getDelegateTarget(){
    return relation;
  }
  
  
  ExistsPredicate(Relation relation,boolean exists){
    this.relation = relation;
    this.exists = exists;
  }
  
  public <R> R accept(PredicateVisitor<R> visitor) {
    // The exists flag picks visitExists or visitNotExists, and only the relation is passed on.
    return exists ? visitor.visitExists(relation) : visitor.visitNotExists(relation);
  }
  
  @Override
  public String toString(){
    return new StringBuilder()
    .append(exists ? "exists " : "not exists ")
    .append(relation)
    .toString();
  }
}

/*
 * Constant true or false predicate. The constructor is private, so TRUE and FALSE are the only two
 * instances.
 */
package org.codehaus.lorvitia.predicate;

import org.codehaus.lorvitia.ast.Parameterless;

/**
 * bool predicates represented by only one bool value.
 */
final class BoolPredicate extends Parameterless<BoolPredicate> implements Predicate {
  private final boolean val;
  
  static final Predicate TRUE = new BoolPredicate(true);
  static final Predicate FALSE = new BoolPredicate(false);
  
  private BoolPredicate(boolean val){
    this.val = val;
  }
  
  public <R> R accept(PredicateVisitor<R> visitor) {
    return visitor.visitBool(val);
  }
  
  @Override
  public String toString(){
    // Yields "true" or "false".
    return val + "";
  }
}

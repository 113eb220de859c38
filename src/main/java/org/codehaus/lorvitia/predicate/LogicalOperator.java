package org.codehaus.lorvitia.predicate;

/**
 * logical operators are used in {@link BinaryPredicate}, and can 
 * be thought as boolean-valued logical operator.
 */
public enum LogicalOperator {
  And,
  Or;
  
  /**
   * Get the string representation of the logical operator.
   */
  public String toString(){
    switch (this) {
    case And:
      return "and";
    case Or:
      return "or";
    }
    // Not reached for And or Or. It is there only because the switch has no default.
    return super.toString();
  }
}

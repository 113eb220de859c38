package org.codehaus.lorvitia.predicate;

import java.util.HashMap;
import java.util.Map;

/**
 * Bool operators are used in {@link ComparisonPredicate}, and can 
 * be thought as boolean valued binary operator.
 */
public enum BoolOperator {
  Eq,
    Ne,
    Lt,
    Le,
    Gt,
    Ge;
  
  /**
   * Maps symbol text to an operator, for use when parsing.
   */
  private static final Map<String,BoolOperator> operatorMap = makeOperatorMap();
  
  /**
   * Get the string representation of the bool operator.
   */
  public String toString(){
    switch(this){
      case Eq:
        return "=";
      case Ne:
        return "<>";
      case Lt:
        return "<";
      case Le:
        return "<=";
      case Gt:
        return ">";
      case Ge:
        return ">=";
    }
    // Not reached for the six constants. It is there only because the switch has no default.
    return super.toString();
  }
  
  /**
   * Returns null for an unknown symbol such as "==". Both "<>" and "!=" map to Ne, but toString
   * prints "<>", so "!=" does not round-trip.
   */
  public static BoolOperator asOperator(String str){
    return operatorMap.get(str);
  }
  
  private static Map<String,BoolOperator> makeOperatorMap(){
    Map<String,BoolOperator> map = new HashMap<String,BoolOperator>();
    map.put("=", Eq);
    map.put("<>", Ne);
    map.put("!=",Ne);
    map.put("<", Lt);
    map.put(">", Gt);
    map.put("<=", Le);
    map.put(">=", Ge);
    
    return map;
  }
}

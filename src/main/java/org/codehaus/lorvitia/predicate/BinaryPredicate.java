/*
 * Immutable node joining two predicates with AND or OR. Binding passes the arguments to both sides
 * and builds a new node only when a side changes. accept hands both sides and the operator to
 * visitBinary.
 */
package org.codehaus.lorvitia.predicate;

import java.util.Map;

//binary predicate
final class BinaryPredicate implements Predicate{
  private final LogicalOperator op;
  private final Predicate pred1,pred2;
  
  BinaryPredicate(Predicate pred1, LogicalOperator op, Predicate pred2){
    this.op = op;
    this.pred1 = pred1;
    this.pred2 = pred2;
  }
  
  public Predicate bindArguments(Map<String, ?> args) {
    Predicate newpred1 = pred1.bindArguments(args);
    Predicate newpred2 = pred2.bindArguments(args);
    return withInner(newpred1, newpred2);
  }

  public Predicate bindArgument(String name, Object value) {
    Predicate newpred1 = pred1.bindArgument(name, value);
    Predicate newpred2 = pred2.bindArgument(name, value);
    return withInner(newpred1, newpred2);
  }
  
  /**
   * Compares by reference, so an unchanged subtree returns this and is shared between the bound
   * and unbound trees.
   */
  private Predicate withInner(Predicate newpred1, Predicate newpred2){
    if(newpred1 == pred1 && newpred2 == pred2){
      return this;
    }
    return new BinaryPredicate(newpred1,op,newpred2);
  }

  public <R> R accept(PredicateVisitor<R> visitor) {
    return visitor.visitBinary(getPredicate1(), op, getPredicate2());
  }
  protected Predicate getPredicate1() {
    return pred1;
  }

  protected Predicate getPredicate2() {
    return pred2;
  }

  @Override
  public String toString(){
    // Always wraps the result in parentheses, for example "(p1 and p2)", so nested and/or keep
    // their grouping in text.
    return new StringBuilder("(")
    .append(pred1)
    .append(" ")
    .append(op)
    .append(" ")
    .append(pred2)
    .append(")")
    .toString();
  }
}

/*
 * Row-value comparison such as (a,b)=(c,d), holding two expression arrays and a BoolOperator.
 * Binding runs ExpressionUtils over each array and rebuilds only when an array changes. The
 * arrays' lengths are not checked against each other here.
 */
package org.codehaus.lorvitia.predicate;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.ExpressionUtils;

class GroupComparisonPredicate implements Predicate {
  //group expression compare
  //(e1,e2,e3)=(e4,e5,e6)
  private final Expression[] expr1,expr2;
  private final BoolOperator op;
  private final boolean nullAware;
  
  GroupComparisonPredicate(Expression[] expr1, BoolOperator op, Expression[] expr2, boolean nullAware){
    this.expr1 = expr1;
    this.expr2 = expr2;
    this.op = op;
    this.nullAware = nullAware;
  }
  
  public Predicate bindArgument(String name, Object value) {
    Expression[] newexpr1 = ExpressionUtils.bindArgument(expr1, name, value);
    Expression[] newexpr2 = ExpressionUtils.bindArgument(expr2, name, value);
    return updateExpressionGroup(newexpr1, newexpr2);
  }
  private Predicate updateExpressionGroup(Expression[] newexpr1,
      Expression[] newexpr2) {
    // Compares the arrays by reference. The node is reused only when ExpressionUtils returns the
    // same array objects it was given; any new array forces a new node.
    if(newexpr1 == expr1 && newexpr2 == expr2){
      return this;
    }
    // Keeps the operator and the nullAware flag on the rebuilt node.
    return new GroupComparisonPredicate(newexpr1,op,newexpr2, nullAware);
  }
  public Predicate bindArguments(Map<String, ?> args) {
    Expression[] newexpr1 = ExpressionUtils.bindArguments(expr1, args);
    Expression[] newexpr2 = ExpressionUtils.bindArguments(expr2, args);
    return updateExpressionGroup(newexpr1,newexpr2);
  }
  
  public <R> R accept(PredicateVisitor<R> visitor) {
    return visitor.visitGroupComparison(expr1, op, expr2, nullAware);
  }

  @Override
  public String toString(){
    // Joins each side with commas inside parentheses. For example, [a,b] and [c,d] under Eq give
    // "(a,b)=(c,d)".
    return new StringBuilder().append('(')
    .append(StringUtils.join(expr1, ','))
    .append(')')
    .append(op)
    .append('(')
    .append(StringUtils.join(expr2, ','))
    .append(')')
    .toString();
  }
}

/*
 * Comparison of two scalar expressions under a BoolOperator. It gives Expression2 its two operands
 * and a way to rebuild itself. accept passes the nullAware flag along to the visitor.
 */
package org.codehaus.lorvitia.predicate;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.Expression2;

/**
 * {@code ComparisonPredicate} compares two expressions with a
 * {@link BoolOperator}.
 */
final class ComparisonPredicate extends Expression2<ComparisonPredicate> implements Predicate{
  private final Expression expr1,expr2;
  private final BoolOperator op;
  private final boolean nullAware;
  
  ComparisonPredicate(Expression expr1, BoolOperator op, Expression expr2, boolean nullAware){
    this.expr1 = expr1;
    this.expr2 = expr2;
    this.op = op;
    this.nullAware = nullAware;
  }

  @Override
  protected Expression getExpression1() {
    return expr1;
  }

  @Override
  protected Expression getExpression2() {
    return expr2;
  }

  @Override
  protected ComparisonPredicate updateExpression(Expression newexpr1,
      Expression newexpr2) {
    // Keeps the operator and the nullAware flag, so a rebuilt node compares the same way as the
    // original.
    return new ComparisonPredicate(newexpr1,op,newexpr2,nullAware);
  }
  
  public <R> R accept(PredicateVisitor<R> visitor) {
    return visitor.visitComparison(expr1, op, expr2, nullAware);
  }
  
  @Override
  public String toString(){
    // Adds no spaces, so a and b compared with Eq render as "a=b".
    return new StringBuilder()
      .append(expr1.toString())
      .append(op)
      .append(expr2)
      .toString();
  }

}

package org.codehaus.lorvitia.codegen;

import org.codehaus.lorvitia.expression.DelegatingExpressionVisitor;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.ExpressionVisitor;

/**
 * Represents an expression generator for generating the elements of the SQL projection clause.
 */
abstract class ProjectionExpressionGenerator extends DelegatingExpressionVisitor<Object> {

  public ProjectionExpressionGenerator(ExpressionVisitor<Object> fwd) {
    super(fwd);
  }

  public Object visitNamed(String name, Expression expr) {

    // The expression is generated through the delegate first so the alias follows it, giving "expr
    // AS name". The delegate's result is returned unchanged.
    Object ret = expr.accept(getDelegateTarget());
    print(" AS ");
    printName(name);

    return ret;
  }

  /**
   * Prints the name specified as a suitable representation of alias within
   * the generated SQL so that it can be retrieved properly in the relation being queried.
   *
   * @param name The alias name to print
   */
  protected abstract void printName(String name);

  /**
   * Prints the text given as is.
   *
   * @param text the literal text to be appended as is. It is expected not to contain
   *             any parameters.
   */
  protected abstract void print(String text);

}

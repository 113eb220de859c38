/*
 * A stateless CodeGenerator for argument arrays, shared through instance(); generate hands the
 * whole array to CodeGeneratorUtils.printAstNodeList with ", " between nodes.
 */
package org.codehaus.lorvitia.codegen;

import org.codehaus.lorvitia.expression.Expression;

/**
 * Prints function arguments separated by ", ".
 */
final class ArgsGenerator implements CodeGenerator<Expression[]> {

  @Override
  public void generate(Expression[] args, AstPrinter printer) {
    CodeGeneratorUtils.printAstNodeList(printer, args, ", ");
  }

  private ArgsGenerator() {
  }

  private static final ArgsGenerator singleton = new ArgsGenerator();

  public static CodeGenerator<Expression[]> instance() {
    return singleton;
  }
}

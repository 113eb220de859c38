package org.codehaus.lorvitia.codegen;

/**
 * Code generator for an expression, a predicate or a relation. The instances are expected to hold no state.
 *
 * @param <Ast> the class of node the generator can handle. It can be e.g.
 * Expression or a super interface thereof
 */
public interface CodeGenerator<Ast> {

  /**
   * Generates code for the node provided and prints it
   * using the <code>AstPrinter</code> given.
   *
   * @param ast     The node to generate the code for
   * @param printer The printer to use to generate the code
   */
  void generate(Ast ast, AstPrinter printer);

}

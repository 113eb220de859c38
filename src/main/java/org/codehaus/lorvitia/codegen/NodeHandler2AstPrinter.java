/*
 * Adapts a CodeBuilder and a NodeHandler into an AstPrinter. Literal strings are appended straight
 * to the builder, while expressions, predicates, relations and custom objects go to the handler,
 * which is expected to produce their code. Every print method returns this so that calls can be
 * chained.
 */
package org.codehaus.lorvitia.codegen;

import org.codehaus.lorvitia.ast.NodeHandler;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.relation.Relation;

final class NodeHandler2AstPrinter implements AstPrinter {

  public NodeHandler2AstPrinter(CodeBuilder builder) {
    this.builder = builder;
  }

  public CodeBuilder getCodeBuilder() {
    return builder;
  }

  public NodeHandler<?> getNodeHandler() {
    return handler;
  }

  /**
   * Must be called before printing any node other than a String, because those print methods call
   * the handler directly.
   */
  public void setNodeHandler(NodeHandler<?> handler) {
    this.handler = handler;
  }

  public AstPrinter print(String code) {
    builder.append(code);
    return this;
  }

  /**
   * Objects that are not strings, expressions, predicates or relations arrive here from
   * CodeGeneratorUtils.printAstNode.
   */
  public AstPrinter printCustom(Object custom) {
    handler.onCustom(custom);
    return this;
  }

  public AstPrinter print(Expression expr) {
    handler.onExpression(expr);
    return this;
  }

  public AstPrinter print(Predicate pred) {
    handler.onPredicate(pred);
    return this;
  }

  public AstPrinter print(Relation rel) {
    handler.onRelation(rel);
    return this;
  }

  private NodeHandler<?> handler;
  private final CodeBuilder builder;

}

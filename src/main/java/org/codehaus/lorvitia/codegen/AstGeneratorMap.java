package org.codehaus.lorvitia.codegen;

import org.codehaus.lorvitia.ast.AstHandlerMap;

/**
 * The handler map of a SQL dialect. It starts with the generators of the simple types (numbers,
 * strings, enums and argument arrays), which print into the given builder.
 */
public class AstGeneratorMap extends AstHandlerMap<Object> {

  public AstGeneratorMap(CodeBuilder builder) {
    CodeGeneratorUtils.registerSimpleTypeGenerators(this, builder);
  }
}

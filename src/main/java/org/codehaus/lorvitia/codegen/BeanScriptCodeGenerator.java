package org.codehaus.lorvitia.codegen;

import java.lang.reflect.Method;

/**
 * Implementation of CodeGenerator that is backed by a script where
 * the elements in between of the given bean properties are converted
 * into Strings that are appended, whereas the bean properties themselves
 * cannot be converted into Strings per se. They are determined at runtime
 * by their name and by invoking getXX
 * (with XX being the property named provided).
 */
final class BeanScriptCodeGenerator implements CodeGenerator {

  /**
   * Script elements in order: Strings and other objects are printed as they are, and Methods are
   * zero-argument property getters that are read from the node on every call.
   */
  private final Object[] elements;

  public void generate(Object ast, AstPrinter printer) {
    for (int i = 0; i < elements.length; ++i) {
      Object elem = elements[i];
      if (elem instanceof Method) {
        try {
          // A getter returning null prints nothing, because printAstNode skips null.
          printObject(printer, ((Method) elem).invoke(ast, method_args));
        } catch (RuntimeException e) {
          // Unchecked exceptions pass through unchanged. Checked reflection failures are wrapped,
          // so a getter's own exception ends up nested inside InvocationTargetException.
          throw e;
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      } else {
        printObject(printer, elem);
      }
    }
  }

  private void printObject(AstPrinter printer, Object obj) {
    CodeGeneratorUtils.printAstNode(printer, obj);
  }

  /**
   * Constructs a CodeGenerator that is backed by a script contained as an array of objects
   * whereas the strings are just appended to a string buffer and the methods are used as reflection
   * invocations when printing.
   *
   * @param elements
   */
  BeanScriptCodeGenerator(Object[] elements) {
    this.elements = elements;
  }

  /**
   * One shared empty argument array serves every getter call, since all readers take no
   * parameters.
   */
  private static final Object[] method_args = new Object[0];

}

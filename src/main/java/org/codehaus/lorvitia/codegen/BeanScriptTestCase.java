package org.codehaus.lorvitia.codegen;

import junit.framework.TestCase;

import org.codehaus.lorvitia.ast.types.StringType;
import org.codehaus.lorvitia.expression.Expressions;
import org.codehaus.lorvitia.expression.cast.CastExpression;

public class BeanScriptTestCase extends TestCase {

  /**
   * This test case verifies that a bean can be written into an SQL-ish function
   * using the bean script syntax
   * @throws Exception
   */
  public void testPerson() throws Exception {
    // Each $name resolves to a bean getter. The expected text shows age reading 0 for a Person
    // built from a name only.
    verify("person(tom, 0);", "person($name, $age);", new Person("tom"));
  }

  /**
   * This test checks it is possible to generate
   * an empty script
   * @throws Exception
   */
  public void testEmptyScript() throws Exception {
    // An empty script yields no elements. The bean is never introspected, because readers are
    // looked up only when a property appears.
    verify("", "", 1);
  }

  /**
   * This test verifies that a literal script is generated
   * properly without any changes.
   * @throws Exception
   */
  public void testLiteralScript() throws Exception {
    verify("hello(a,b, c).", "hello(a,b, c).", 1);
  }

  /**
   * Same as regular literal script test case but with dollar sign in it to test
   * whether dollar sign is ignored while checking for a placeholder
   *
   * @throws Exception
   */
  public void testScriptWithDollarSign() throws Exception {
    // A '$' followed by a non-identifier character is kept as literal text.
    verify("hello(a,b, c)$;", "hello(a,b, c)$;", 1);
  }

  /**
   * A property that is a node prints the node's text.
   */
  public void testNodeProperty() throws Exception {
    verify("cast(1)", "cast($expression)", new CastExpression(StringType.instance(), Expressions.literal(1)));
  }

  private static <T> void verify(String expected, String script, T obj) throws Exception {
    // The unchecked cast is needed because getClass() is typed Class<? extends T>.
    CodeGenerator<T> gen = CodeGeneratorUtils.getCodeGeneratorWithBeanScript((Class<T>) obj.getClass(), script);
    SimpleAstPrinter sap = new SimpleAstPrinter();
    gen.generate(obj, sap);
    assertEquals(expected, sap.toString());
  }

}

package org.codehaus.lorvitia.codegen;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;

import org.codehaus.lorvitia.ast.AstHandler;
import org.codehaus.lorvitia.ast.AstHandlerMap;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.ExpressionVisitor;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.relation.OrderElement;
import org.codehaus.lorvitia.relation.Relation;
import org.codehaus.lorvitia.util.IOUtils;
import org.codehaus.lorvitia.util.ReflectionUtils;

public class CodeGeneratorUtils {

  public static void registerCodeGenerator(AstHandlerMap<Object> handlers, CodeGenerator<?> generator, CodeBuilder builder) {

    // The handled type is taken from the first type argument that the generator's class supplies
    // to CodeGenerator.
    registerCodeGenerator(handlers,
        ReflectionUtils.getTypeArgumentForInterface(generator.getClass(), CodeGenerator.class, 0),
        generator, builder);
  }

  public static <Ast> void registerCodeGenerator(AstHandlerMap<Object> handlers,
                                                 Class<Ast> type, CodeGenerator<Ast> generator,
                                                 CodeBuilder builder) {


    handlers.register(type, new AstGeneratorHandler(builder, generator));

  }

  /**
   * Adds the code generators given to the map of handlers, generating the code into the builder specified.
   * @param handlers
   * @param generators
   * @param builder
   */
  public static void registerCodeGenerators(AstHandlerMap<Object> handlers, CodeGenerator<?>[] generators, CodeBuilder builder) {

    for (CodeGenerator<?> gen : generators) {
      registerCodeGenerator(handlers, gen, builder);
    }
  }

  /**
   * Instantiates the beans of the type CodeGenerator specified
   * in the resource file specified and registers them
   */
  public static void registerCodeGeneratorsFromResource(AstHandlerMap<Object> handlers, CodeBuilder builder, ClassLoader classloader, String resource) {

    try {
      // All four checked loading failures become IllegalArgumentException, keeping the original
      // cause.
      registerCodeGenerators(handlers, ReflectionUtils.instantiateBeansFromResource(classloader, resource, CodeGenerator.class), builder);

    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException(e);
    } catch (IOException e) {
      throw new IllegalArgumentException(e);
    } catch (IllegalAccessException e) {
      throw new IllegalArgumentException(e);
    } catch (InstantiationException e) {
      throw new IllegalArgumentException(e);
    }

  }

  /**
   * Loads the bean script map where the key represents the class name while the value represents the script
   * to be used while generating the properties.
   *
   * @param handlers    The map to populate the generators that will be instantiated
   * @param builder     the builder to generate the code into
   * @param classloader The classloader to resolve the class for the bean mapped
   * @param scripts     The beans scripts stored in a map
   * @throws ClassNotFoundException If no class was found for the key in the classloader
   * @throws IntrospectionException If there was an introspection error loading the property readers from the bean class
   * @throws NoSuchElementException If there was a property modelled in the script that did not have a getter
   */
  public static void registerCodeGeneratorsFromBeanScriptMap(AstHandlerMap<Object> handlers, CodeBuilder builder, ClassLoader classloader, Map<String, String> scripts) throws ClassNotFoundException, IntrospectionException, NoSuchElementException {

    for (String classname : scripts.keySet()) {

      // Passing true initialises the class, so its static initialisers run here.
      Class<?> cls = Class.forName(classname, true, classloader);
      String script = scripts.get(classname);
      // A script naming a property without a getter fails here with NoSuchElementException, before
      // anything is registered for that class.
      CodeGenerator gen = getCodeGeneratorWithBeanScript(cls, script);
      registerCodeGenerator(handlers, cls, gen, builder);

    }

  }

  /**
   * Register code generators using a properties resource <code>resource</code>, where
   * the keys are the classnames of beans and the values are their bean scripts.
   *
   * @param handlers
   * @param builder the builder to populate the record with the parameters to use
   * @param resource
   * @throws IOException
   */
  public static void registerCodeGeneratorsFromBeanScriptResource(AstHandlerMap<Object> handlers, CodeBuilder builder, ClassLoader classloader, String resource) throws IOException, ClassNotFoundException, IntrospectionException, NoSuchElementException {

    InputStream in = IOUtils.getInputStreamForResource(classloader, resource);
    try {

      Properties props = new Properties();
      props.load(in);

      // Properties is used as a raw Map. Keys and values are assumed to be Strings.
      registerCodeGeneratorsFromBeanScriptMap(handlers, builder, classloader, (Map) props);
    } finally {
      // The stream is closed even when loading or registration throws.
      in.close();
    }

  }

  public static void registerSimpleTypeGenerators(AstHandlerMap<Object> handlers, CodeBuilder builder) {

    CodeGenerator<Object> gen = SimpleGenerator.instance();
    AstHandler<Object, Object> handler = new AstGeneratorHandler<Object, Object>(builder, gen);

    // The same stateless handler is shared by every simple value type.
    handlers.register(Integer.class, handler)
        .register(Short.class, handler)
        .register(Byte.class, handler)
        .register(Character.class, handler)
        .register(Boolean.class, handler)
        .register(Long.class, handler)
        .register(Float.class, handler)
        .register(Double.class, handler)
        .register(String.class, handler)
        .register(BigInteger.class, handler)
        .register(BigDecimal.class, handler)
        .register(Enum.class, handler);

    CodeGenerator<Expression[]> argsgen = ArgsGenerator.instance();
    AstHandler<Expression[], Object> args_handler = new AstGeneratorHandler<Expression[], Object>(builder, argsgen);

    // Expression arrays, such as function arguments, get their own generator.
    handlers.register(Expression[].class, args_handler);

  }

  public static void printFunction(AstPrinter printer, String fun, Expression... args) {

    printer.print(fun).print("(");
    printAstNodeList(printer, args, ", ");
    printer.print(")");
  }

  /**
   * An empty array prints nothing. The separator goes only between nodes, e.g. three nodes with ",
   * " give "a, b, c".
   */
  public static void printAstNodeList(AstPrinter printer, Object[] nodes, String sep) {

    if (nodes.length > 0) {
      printAstNode(printer, nodes[0]);
    }

    for (int i = 1; i < nodes.length; ++i) {
      printer.print(sep);
      printAstNode(printer, nodes[i]);
    }
  }

  public static void printFunction(AstPrinter printer, String fun, Expression arg) {

    // Unlike the varargs form, the argument goes straight to print(Expression) without
    // printAstNode's null check.
    printer.print(fun).print("(").print(arg).print(")");
  }

  /**
   * Null prints nothing. The checks run in order, so a String prints as text, and a node that is
   * both an Expression and a Predicate prints as an Expression. Anything else goes to printCustom.
   */
  public static void printAstNode(AstPrinter printer, Object ast) {

    if (ast == null) {
      return;
    } else if (ast instanceof String) {
      printer.print((String) ast);
    } else if (ast instanceof Expression) {
      printer.print((Expression) ast);
    } else if (ast instanceof Predicate) {
      printer.print((Predicate) ast);
    } else if (ast instanceof Relation) {
      printer.print((Relation) ast);
    } else {
      printer.printCustom(ast);
    }

  }


  /**
   * Returns a code generator which is backed by the bean script provided for the bean class specified.
   * Properties referenced in the script are read by reflection when printing.
   *
   * @param beanclass
   * @param script
   */
  public static <T> CodeGenerator<T> getCodeGeneratorWithBeanScript(Class<T> beanclass, String script) throws IntrospectionException, NoSuchElementException {

    // The script is parsed once here and all getters are resolved up front, so a missing property
    // fails now rather than during generate.
    return new BeanScriptCodeGenerator(new GeneratorScriptParser(beanclass, script).parse());
  }

  /**
   * Scans for a list of expression and inserts the delimiter specified between each expression
   * @param builder
   * @param exprgen
   * @param exprs
   * @param delim
   */
  public static void generateExpressionList(CodeBuilder builder, ExpressionVisitor<?> exprgen, Expression[] exprs, String delim) {

    // The counter puts the delimiter only before the second and later expressions. The delimiter
    // goes to builder while the expressions go through exprgen, so they interleave correctly only
    // if exprgen writes into this same builder.
    int i = 0;
    for (Expression val : exprs) {
      if (i++ > 0) {
        builder.append(delim);
      }

      val.accept(exprgen);
    }
  }

  /**
   * Scans for a list of order elements and inserts the delimiter specified between each element,
   * appending DESC to the descending ones
   *
   * @param builder
   * @param exprgen
   * @param by
   * @param delim
   */
  public static void generateOrderByList(CodeBuilder builder, ExpressionVisitor<?> exprgen, OrderElement[] by, String delim) {

    int i = 0;
    for (OrderElement elem : by) {
      if (i++ > 0) {
        builder.append(delim);
      }

      elem.getExpression().accept(exprgen);
      // Ascending elements get no suffix; only descending ones get " DESC".
      if (!elem.isAscending()) {
        builder.append(" DESC");
      }
    }
  }


}

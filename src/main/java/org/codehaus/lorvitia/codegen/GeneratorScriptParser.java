package org.codehaus.lorvitia.codegen;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Class for parsing scripts of this type, e.g.
 * <pre>
 * select * from x, y
 * where $x = $y and $x > $z
 * </pre>
 * where the words prefixed with a dollar sign name bean properties that are
 * to be read at runtime, while the rest of the script is kept as literal text.
 */
final class GeneratorScriptParser {

  /**
   * Constructs a script parser whereas the elements modeled by the script,
   * for instance property names, will be parsed with the arguments provided
   * @param cls What class the properties modeled will represent
   * @param script The script to parse the values from
   */
  GeneratorScriptParser(Class cls, String script) {
    this.script = script;
    this.cls = cls;
  }

  /**
   * Produces Strings and getter Methods in script order. For example, "person($name, $age);" gives
   * "person", "(", getName, ", ", getAge and ");". Adjacent literal pieces are not merged.
   */
  Object[] parse() throws IntrospectionException, NoSuchElementException {

    StringBuffer buf = new StringBuffer();
    ArrayList<Object> list = new ArrayList<Object>();
    while (!isEof()) {

      boolean isProperty = nextElement(buf);

      if (isProperty) {
        list.add(getPropertyReader(buf.toString()));
      } else {
        list.add(buf.toString());
      }

      // Clears the buffer so each element starts empty.
      buf.setLength(0);
    }

    return list.toArray();
  }

  private boolean isEof() {
    if (cur >= script.length()) {
      return true;
    } else return false;
  }

  private boolean nextElement(StringBuffer buf) {

    // Each call consumes at least one character, so the loop in parse always ends.
    char c = script.charAt(cur++);

    if (c == '$') {
      int pos = cur;
      nextWord(buf);
      // True only if at least one identifier character followed the '$'.
      if (pos < cur) {
        return true;
      } else {
        // lone dollar sign, kept as literal text
        buf.append(c);
        // For example, in "c)$;" the '$' becomes its own "$" element and ";" follows as another.
        return false;
      }
    } else {
      buf.append(c);
      // Because start and part are the same test, a digit also begins a word.
      if (isIdentifierStart(c)) {
        // get until non identifier char is met
        nextWord(buf);
      } else {
        goUntilIdentifier(buf);
      }
      return false;
    }
  }

  private void goUntilIdentifier(StringBuffer buf) {

    while (!isEof()) {
      char c = script.charAt(cur);
      if (c == '$' || isIdentifierStart(c)) {
        break;
      } else {
        buf.append(c);
        ++cur;
      }
    }
  }

  private void nextWord(StringBuffer buf) {

    while (!isEof()) {
      char c = script.charAt(cur);

      if (isIdentifierPart(c)) {
        buf.append(c);
        ++cur;
      } else {
        break;
      }
    }
  }

  /**
   * Only properties with a read method are kept, keyed by the Introspector's property name.
   * Getters inherited from Object, such as getClass, are included as "class".
   */
  private static Map<String, Method> getPropertyReaders(Class cls) throws IntrospectionException {

    PropertyDescriptor[] descs = Introspector.getBeanInfo(cls)
        .getPropertyDescriptors();

    HashMap<String, Method> readers =
        new HashMap<String, Method>(descs.length);

    for (PropertyDescriptor desc : descs) {
      Method reader = desc.getReadMethod();
      if (reader != null) {
        readers.put(desc.getName(), reader);
      }
    }

    return readers;
  }


  /**
   * Introspection is lazy and cached, so scripts without properties never touch the bean class.
   */
  private Map<String, Method> getPropertyReaders() throws IntrospectionException {
    if (readers == null) {
      readers = getPropertyReaders(cls);
    }

    return readers;
  }

  private Method getPropertyReader(String name) throws IntrospectionException, NoSuchElementException {

    Method mtd = getPropertyReaders().get(name);
    if (mtd == null) {
      // The exception message is the unknown property name.
      throw new NoSuchElementException(name);
    }

    return mtd;
  }

  /**
   * Retrieves True if the character provided is a valid identifier start character according to
   * that contemplated in java.lang.Character, excluding the dollar sign character
   *
   * @param c The character to check
   * @return True if the character provided is considered a valid identifier start
   * @see java.lang.Character
   */
  private static boolean isIdentifierStart(char c) {
    // Same test as isIdentifierPart, so digits count as identifier starts.
    return isIdentifierPart(c);
  }

  /**
   * Retrieves True if the character provided is a valid identifier part according to
   * that contemplated in java.lang.Character, excluding the dollar sign character
   *
   * @param c The character to check
   * @return True if the character provided is considered a valid identifier part
   * @see java.lang.Character
   */
  private static boolean isIdentifierPart(char c) {
    // '$' is excluded even though Java allows it in identifiers, because here it marks a property.
    if (c != '$' && Character.isJavaIdentifierPart(c)) {
      return true;
    } else {
      return false;
    }
  }

  private int cur = 0;
  private final String script;
  private final Class cls;
  private Map<String, Method> readers = null;

}

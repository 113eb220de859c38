package org.codehaus.lorvitia.codegen;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class that stores a number of objects
 * that can either be simple objects or other ParameterSuites, so that the
 * parameters of subexpressions can be nested and flattened later.
 */
class ParameterSuite extends ArrayList<Object> {

  /**
   * Constructs an empty set of parameters where the element type is any kind of Object
   */
  public ParameterSuite() {
  }

  /**
   * Constructs an empty set of parameters where the element type is any kind of Object with
   * the initial capacity given
   *
   * @param initialCapacity
   */
  public ParameterSuite(int initialCapacity) {
    super(initialCapacity);
  }

  /**
   * Recursively adds all the elements contained within {@code src}
   * until no more nested parameter suites found in the object tree.
   *
   * @param src
   * @param target
   */
  private static void populateList(List<?> src, List<Object> target) {

    // Depth-first and order-preserving: [a, [b, c], d] flattens to [a, b, c, d]. Only
    // ParameterSuite elements are expanded; other lists stay single elements.
    for (Object elem : src) {
      if (elem instanceof ParameterSuite) {
        populateList((List) elem, target);
      } else {
        target.add(elem);
      }
    }
  }

  public List<Object> toParameterList() {

    // A new list on each call, so callers may modify it freely.
    ArrayList<Object> result = new ArrayList<Object>();
    populateList(this, result);
    return result;
  }
}

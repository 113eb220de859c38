package org.codehaus.lorvitia.codegen;

import java.util.List;

/**
 * Wrapper for the outcome of code generation, which is
 * comprised of the binding variables expected by the generator
 * as well as the code generated.
 */
public class CodeBuilder {

  public void println() {
    code.append("\n");
  }

  public void append(Object obj) {
    code.append(obj);
  }

  public void addParameter(Object val) {

    params.add(val);
  }

  public void append(CodeBuilder o) {

    code.append(o.code);
    // The other builder's parameter list is added as one nested element, by reference. getParams
    // flattens it in place, and parameters added to that builder later still appear.
    params.add(o.params);
  }

  public String getCode() {

    return code.toString();
  }

  public List getParams() {
    // A new flat list is built on each call, with nested suites expanded in order.
    return params.toParameterList();
  }

  public String toString() {
    return getCode();
  }

  private final StringBuffer code = new StringBuffer();
  private final ParameterSuite params = new ParameterSuite(); // this to cope for cases whereby the parameters are part of subexpression
}

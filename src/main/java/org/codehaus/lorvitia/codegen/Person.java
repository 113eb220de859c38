package org.codehaus.lorvitia.codegen;

/**
 * Test helper: the bean that BeanScriptTestCase prints through a bean script.
 */
public class Person {

  private final String name;
  private int age;

  public Person(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public int getAge() {
    return age;
  }
}

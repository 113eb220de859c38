package org.codehaus.lorvitia.codegen;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.relation.Relation;

/**
 * What a CodeGenerator prints through: text as it is, and nodes, which the printer generates in
 * its own way. Every method returns the printer, so calls can be chained.
 */
public interface AstPrinter {

  AstPrinter print(Expression expr);

  AstPrinter print(Predicate pred);

  AstPrinter print(Relation rel);

  AstPrinter print(String code);

  AstPrinter printCustom(Object custom);

}

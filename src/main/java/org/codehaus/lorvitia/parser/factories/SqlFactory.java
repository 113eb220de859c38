/*
 * Joins the expression, predicate and relation factories into the one object SqlParser.getInstance
 * takes.
 */
package org.codehaus.lorvitia.parser.factories;

public interface SqlFactory extends ExpressionFactory, PredicateFactory, RelationFactory{
}

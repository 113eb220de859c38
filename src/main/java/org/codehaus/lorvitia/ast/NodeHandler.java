/*
 * Dispatch entry points for each node family; AstHandlers receive one and call back into it for
 * child nodes.
 */
package org.codehaus.lorvitia.ast;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.relation.Relation;

public interface NodeHandler<R> {

    R onRelation(Relation ast);

    R onPredicate(Predicate ast);
    
    R onExpression(Expression ast);
    
    R onCustom(Object ast);
}

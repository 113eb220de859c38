/*
 * Collects generated code as text: each print call appends its argument's string form to one
 * buffer and returns this, so calls can be chained, and toString returns everything appended so
 * far.
 */
package org.codehaus.lorvitia.codegen;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.predicate.Predicate;
import org.codehaus.lorvitia.relation.Relation;

public class SimpleAstPrinter implements AstPrinter {
    /**
     * A null argument is appended as the text "null", since append takes Object or String.
     */
    private final StringBuffer buf = new StringBuffer();

    @Override
    public AstPrinter print(Expression expr) {
        buf.append(expr);
        return this;
    }

    @Override
    public AstPrinter print(Predicate pred) {
        buf.append(pred);
        return this;
    }

    @Override
    public AstPrinter print(Relation rel) {
        buf.append(rel);
        return this;
    }

    @Override
    public AstPrinter print(String code) {
        buf.append(code);
        return this;
    }

    @Override
    public AstPrinter printCustom(Object custom) {
        buf.append(custom);
        return this;
    }

    @Override
    public String toString() {
        return buf.toString();
    }
}

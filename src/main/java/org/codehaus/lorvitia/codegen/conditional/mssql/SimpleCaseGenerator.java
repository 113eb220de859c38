/*
 * Writes a simple case expression, where one value is compared against each when. Example: value
 * x, one pair (1, 'a') and no else give "case x when 1 then 'a' end".
 */
package org.codehaus.lorvitia.codegen.conditional.mssql;

import org.codehaus.lorvitia.codegen.AstPrinter;
import org.codehaus.lorvitia.codegen.CodeGenerator;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.conditional.SimpleCaseExpression;

public class SimpleCaseGenerator implements CodeGenerator<SimpleCaseExpression> {

    @Override
    public void generate(SimpleCaseExpression from, AstPrinter printer) {
        // The trailing space separates the keyword from the value.
        printer.print("case ");
        printer.print(from.getValue());
        for(SimpleCaseExpression.WhenThen when : from.getCases()) {
            printer.print(" when ").print(when.getWhen()).print(" then ").print(when.getThen());
        }
        Expression e = from.getElse();
        if(e != null) {
            printer.print(" else ").print(e);
        }
        printer.print(" end");
    }

}

/*
 * Writes a searched case expression. Example: two when/then pairs and an else give "case when a
 * then b when c then d else e end".
 */
package org.codehaus.lorvitia.codegen.conditional.mssql;

import org.codehaus.lorvitia.codegen.AstPrinter;
import org.codehaus.lorvitia.codegen.CodeGenerator;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.conditional.CaseExpression;

public class CaseGenerator implements CodeGenerator<CaseExpression> {

    @Override
    public void generate(CaseExpression from, AstPrinter printer) {
        printer.print("case");
        for(CaseExpression.WhenThen when : from.getCases()) {
            printer.print(" when ").print(when.getWhen()).print(" then ").print(when.getThen());
        }
        Expression e = from.getElse();
        // The else branch is optional; with none, the output goes straight to " end".
        if(e != null) {
            printer.print(" else ").print(e);
        }
        printer.print(" end");
    }

}

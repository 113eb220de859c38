/*
 * Writes a date difference between two expressions. Example: month part, from a, to b give
 * "datediff(mm, a, b)".
 */
package org.codehaus.lorvitia.codegen.datefunctions.mssql;

import org.codehaus.lorvitia.codegen.AstPrinter;
import org.codehaus.lorvitia.codegen.CodeGenerator;
import org.codehaus.lorvitia.expression.datefunctions.DateDiffExpression;

public class DateDiffGenerator implements CodeGenerator<DateDiffExpression> {

    @Override
    public void generate(DateDiffExpression ast, AstPrinter printer) {
        printer.print("datediff(" + DatePartSerializer.toString(ast.getDatePart()) + ", ")
                .print(ast.getFrom()).print(", ").print(ast.getTo()).print(")");
    }

}

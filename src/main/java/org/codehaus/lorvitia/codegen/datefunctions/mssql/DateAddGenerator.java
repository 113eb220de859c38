/*
 * Writes a date addition. Example: day part, num 3 and source d give "dateadd(dd, 3, d)", with the
 * part code taken from DatePartSerializer.
 */
package org.codehaus.lorvitia.codegen.datefunctions.mssql;

import org.codehaus.lorvitia.codegen.AstPrinter;
import org.codehaus.lorvitia.codegen.CodeGenerator;
import org.codehaus.lorvitia.expression.datefunctions.DateAddExpression;

public class DateAddGenerator implements CodeGenerator<DateAddExpression> {

    @Override
    public void generate(DateAddExpression ast, AstPrinter printer) {
        // The number is joined into the string by concatenation, while the source date goes
        // through the printer as an expression.
        printer.print("dateadd(" + DatePartSerializer.toString(ast.getDatePart()) + ", "
                + ast.getNum() + ", ");
        printer.print(ast.getFrom());
        printer.print(")");
    }

}

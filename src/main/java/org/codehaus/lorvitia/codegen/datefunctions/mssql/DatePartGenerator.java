/*
 * Extracts one date part from an expression. Year, month and day use the shorter functions, such
 * as "year(d)"; every other part uses the general form, such as "datepart(hh, d)" for hour.
 */
package org.codehaus.lorvitia.codegen.datefunctions.mssql;

import org.codehaus.lorvitia.codegen.AstPrinter;
import org.codehaus.lorvitia.codegen.CodeGenerator;
import org.codehaus.lorvitia.expression.datefunctions.DatePart;
import org.codehaus.lorvitia.expression.datefunctions.DatePartExpression;

public class DatePartGenerator implements CodeGenerator<DatePartExpression> {

    @Override
    public void generate(DatePartExpression ast, AstPrinter printer) {
        DatePart dp = ast.getDatePart();
        switch(dp) {
        case year: printer.print("year("); break;
        case month: printer.print("month("); break;
        case day: printer.print("day("); break;
        // Any part the serializer does not know throws IllegalArgumentException here, before
        // anything is printed.
        default:
            printer.print("datepart(" + DatePartSerializer.toString(dp) + ", ");
        }
        printer.print(ast.getDateExpression());
        printer.print(")");
    }

}

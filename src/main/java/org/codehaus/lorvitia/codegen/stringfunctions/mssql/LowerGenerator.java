/*
 * Prints a ToLowerExpression as a call to lower with the expression's single argument, letting
 * CodeGeneratorUtils.printFunction format the call.
 */
package org.codehaus.lorvitia.codegen.stringfunctions.mssql;

import org.codehaus.lorvitia.codegen.AstPrinter;
import org.codehaus.lorvitia.codegen.CodeGenerator;
import org.codehaus.lorvitia.codegen.CodeGeneratorUtils;
import org.codehaus.lorvitia.expression.stringfunctions.ToLowerExpression;

public class LowerGenerator implements CodeGenerator<ToLowerExpression>
{
	public void generate(ToLowerExpression ast, AstPrinter printer)
	{
		CodeGeneratorUtils.printFunction(printer, "lower", ast.getArgument());
	}
}

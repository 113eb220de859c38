/*
 * Prints a ToUpperExpression as a call to upper with the expression's single argument, letting
 * CodeGeneratorUtils.printFunction format the call.
 */
package org.codehaus.lorvitia.codegen.stringfunctions.mssql;

import org.codehaus.lorvitia.codegen.AstPrinter;
import org.codehaus.lorvitia.codegen.CodeGenerator;
import org.codehaus.lorvitia.codegen.CodeGeneratorUtils;
import org.codehaus.lorvitia.expression.stringfunctions.ToUpperExpression;

public class UpperGenerator implements CodeGenerator<ToUpperExpression>
{
	public void generate(ToUpperExpression ast, AstPrinter printer)
	{
		CodeGeneratorUtils.printFunction(printer, "upper", ast.getArgument());
	}
}

/*
 * Prints a SubstringExpression as a call to substring with the string, start and length arguments
 * in that order. CodeGeneratorUtils.printFunction formats the call.
 */
package org.codehaus.lorvitia.codegen.stringfunctions.mssql;

import org.codehaus.lorvitia.codegen.AstPrinter;
import org.codehaus.lorvitia.codegen.CodeGenerator;
import org.codehaus.lorvitia.codegen.CodeGeneratorUtils;
import org.codehaus.lorvitia.expression.stringfunctions.SubstringExpression;

public class SubstringGenerator implements CodeGenerator<SubstringExpression>
{
	public void generate(SubstringExpression ast, AstPrinter printer)
	{
		CodeGeneratorUtils.printFunction(printer, "substring", ast.getString(), ast.getStart(), ast.getLength());
	}
}

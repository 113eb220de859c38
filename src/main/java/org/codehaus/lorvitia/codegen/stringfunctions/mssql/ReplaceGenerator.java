/*
 * Prints a ReplaceExpression as a call to replace with three arguments in order, getString,
 * getSubstring and getWith. CodeGeneratorUtils.printFunction formats the call.
 */
package org.codehaus.lorvitia.codegen.stringfunctions.mssql;

import org.codehaus.lorvitia.codegen.AstPrinter;
import org.codehaus.lorvitia.codegen.CodeGenerator;
import org.codehaus.lorvitia.codegen.CodeGeneratorUtils;
import org.codehaus.lorvitia.expression.stringfunctions.ReplaceExpression;

public class ReplaceGenerator implements CodeGenerator<ReplaceExpression>
{
	public void generate(ReplaceExpression ast, AstPrinter printer)
	{
		CodeGeneratorUtils.printFunction(printer, "replace", ast.getString(), ast.getSubstring(), ast.getWith());
	}
}

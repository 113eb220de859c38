/*
 * A column reference with an optional table qualifier, passed to visitColumn. It takes no
 * parameters, and toString gives t.a when qualified or just a when table is null.
 */
package org.codehaus.lorvitia.expression;

import org.codehaus.lorvitia.ast.Parameterless;

final class ColumnExpression extends Parameterless<ColumnExpression> implements Expression
{
	private final String name;
	private final String table;

	ColumnExpression(String table, String name)
	{
		this.table = table;
		this.name = name;
	}

	public <R> R accept(ExpressionVisitor<R> visitor)
	{
		return visitor.visitColumn(table, name);
	}

	@Override
	public String toString()
	{
		return table == null ? name : table + "." + name;
	}
}

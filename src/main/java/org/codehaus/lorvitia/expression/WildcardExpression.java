/*
 * Stands for all columns, optionally of one table; visitors receive the table, which may be null,
 * and toString prints * or table.*.
 */
package org.codehaus.lorvitia.expression;

import org.codehaus.lorvitia.ast.Parameterless;

/**
 * <code>*</code>
 */
final class WildcardExpression extends Parameterless<WildcardExpression> implements Expression {
	private final String table;
	
	@Override
	public <R> R accept(ExpressionVisitor<R> visitor) {
		return visitor.visitWildcard(table);
	}
	
	WildcardExpression(String table) {
		this.table = table;
	}

	@Override
	public String toString() {
		return table == null ? "*" : table + ".*";
	}

}

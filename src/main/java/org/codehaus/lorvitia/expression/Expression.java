/*
 * Expression node contract: visitor dispatch plus binding parameters by map or by single name.
 */
package org.codehaus.lorvitia.expression;

import java.util.Map;

public interface Expression {
	<R> R accept(ExpressionVisitor<R> visitor);

	Expression bindArguments(Map<String, ?> args);

	Expression bindArgument(String name, Object value);
}

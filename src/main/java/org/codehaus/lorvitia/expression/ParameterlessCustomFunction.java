/*
 * A custom function with no parameters, so both binding methods return this instance unchanged.
 */
package org.codehaus.lorvitia.expression;

import java.util.Map;

public class ParameterlessCustomFunction extends CustomExpression {

	@Override
	public Expression bindArgument(String name, Object value) {
		return this;
	}

	@Override
	public Expression bindArguments(Map<String, ?> args) {
		return this;
	}

}

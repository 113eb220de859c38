package org.codehaus.lorvitia.relation;

import java.util.Map;

/**
 * A relation with no parameters. Still necessary as base class to provide
 * the implementations.
 */
public abstract class ParameterlessRelation extends Relation {

	@Override
	public Relation bindArguments(Map<String,?> args) {
		// There is nothing to bind, so the same instance is always returned.
		return this;
	}

	@Override
	public Relation bindArgument(String name, Object value) {
		return this;
	}

	public int getParameterCount() {
		return 0;
	}

	public Object getArgumentValue(int i) {
		// The parameter count is 0, so every index is out of range, e.g. index 0 throws.
		throw new ArrayIndexOutOfBoundsException(i);
	}

	public String getParameterName(int i) {
		throw new ArrayIndexOutOfBoundsException(i);
	}
}

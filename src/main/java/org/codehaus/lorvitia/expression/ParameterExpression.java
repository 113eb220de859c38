/*
 * Represents a named placeholder; binding replaces it with a BoundVariableExpression carrying the
 * value, and it reports one parameter whose value is not yet available.
 */
package org.codehaus.lorvitia.expression;

import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A wrappper for an argument (provided by user at runtime)
 */
class ParameterExpression implements Expression {
	private final String name;

	ParameterExpression(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public <R> R accept(ExpressionVisitor<R> visitor) {
		return visitor.visitParameter(name);
	}

	@Override
	public Expression bindArguments(Map<String, ?> args) {
		// Uses containsKey rather than a null check, so a key mapped to null still binds, to a
		// null value.
		if (args.containsKey(name)) {
			return new BoundVariableExpression(name, args.get(name));
		}
		return this;
	}

	@Override
	public Expression bindArgument(String key, Object value) {
		if (name.equals(key)) {
			return new BoundVariableExpression(name, value);
		}
		return this;
	}

	public int getParameterCount() {
		return 1;
	}

	public Object getArgumentValue(int i) {
		// Index 0 exists but is unbound, so it throws NoSuchElementException; any other index is
		// out of range.
		if (i == 0) {
			throw new NoSuchElementException(String.valueOf(i));
		}
		throw new ArrayIndexOutOfBoundsException(i);
	}

	public String getParameterName(int i) {
		if (i == 0) {
			return name;
		}
		throw new ArrayIndexOutOfBoundsException(i);
	}

	@Override
	public String toString() {
		return "$"+name;
	}
}

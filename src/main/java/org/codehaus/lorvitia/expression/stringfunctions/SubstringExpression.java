/*
 * A substring node made of three expressions (the string, the start and the length). Binding
 * arguments binds all three parts and builds a new node only when at least one part comes back as
 * a different instance, so an expression that is not affected keeps its identity.
 */
package org.codehaus.lorvitia.expression.stringfunctions;

import java.util.Map;

import org.codehaus.lorvitia.expression.CustomExpression;
import org.codehaus.lorvitia.expression.Expression;

public class SubstringExpression extends CustomExpression {

	private final Expression str;
	private final Expression start;
	private final Expression length;

	/**
	 * The parts are stored as given, and bindArgument and bindArguments call methods on all three,
	 * so none of them may be null.
	 */
	public SubstringExpression(Expression str, Expression start, Expression length) {
		this.str = str;
		this.start = start;
		this.length = length;
	}

	public Expression getString() {
		return str;
	}

	public Expression getStart() {
		return start;
	}

	public Expression getLength() {
		return length;
	}

	/**
	 * All three parts are bound first, then compared in withInner. If only start changes, a new
	 * node keeps the old str and length.
	 */
	public Expression bindArgument(String name, Object value) {

		Expression newstr = str.bindArgument(name, value);
		Expression newstart = start.bindArgument(name, value);
		Expression newlength = length.bindArgument(name, value);

		return withInner(newstr, newstart, newlength);
	}

	public Expression bindArguments(Map<String, ?> args) {

		Expression newstr = str.bindArguments(args);
		Expression newstart = start.bindArguments(args);
		Expression newlength = length.bindArguments(args);

		return withInner(newstr, newstart, newlength);
	}

	/**
	 * Changes are tested by identity. When no part changed, this instance is returned.
	 */
	private Expression withInner(Expression newstr, Expression newstart, Expression newlength) {
		if (newstr == str && newstart == start && newlength == length) {
			return this;
		} else {
			return new SubstringExpression(newstr, newstart, newlength);
		}
	}

}

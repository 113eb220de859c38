/*
 * Holds three expressions and rebinds named arguments in each of them, creating a new node only
 * when at least one of the three changed.
 */
package org.codehaus.lorvitia.expression.stringfunctions;

import java.util.Map;

import org.codehaus.lorvitia.expression.CustomExpression;
import org.codehaus.lorvitia.expression.Expression;

public class ReplaceExpression extends CustomExpression {

	private final Expression str;
	private final Expression substr;
	private final Expression with;

	public ReplaceExpression(Expression str, Expression substr, Expression with) {
		this.str = str;
		this.substr = substr;
		this.with = with;
	}

	public Expression getString() {
		return str;
	}

	public Expression getSubstring() {
		return substr;
	}

	public Expression getWith() {
		return with;
	}

	public Expression bindArgument(String name, Object value) {

		// All three parts are bound with the same name and value before withInner decides whether
		// anything changed.
		Expression newstr = str.bindArgument(name, value);
		Expression newsub = substr.bindArgument(name, value);
		Expression newwith = with.bindArgument(name, value);

		return withInner(newstr, newsub, newwith);
	}

	public Expression bindArguments(Map<String, ?> args) {

		Expression newstr = str.bindArguments(args);
		Expression newsub = substr.bindArguments(args);
		Expression newwith = with.bindArguments(args);

		return withInner(newstr, newsub, newwith);
	}

	/**
	 * The check is by reference, so when binding returns every part unchanged, the caller gets
	 * this same node back and no copy is made.
	 */
	private Expression withInner(Expression newstr, Expression newsub, Expression newwith) {
		if (newstr == str && newsub == substr && newwith == with) {
			return this;
		} else {
			return new ReplaceExpression(newstr, newsub, newwith);
		}
	}

}

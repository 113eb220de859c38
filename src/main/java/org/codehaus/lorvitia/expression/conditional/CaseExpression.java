/*
 * Models a searched case: an ordered list of predicate/result pairs plus an optional else result.
 * Argument binding walks every pair in order, then the else branch, and returns a new tree.
 * toString renders the pieces in that same order, for example "case when p: a when q: b else c
 * end".
 */
package org.codehaus.lorvitia.expression.conditional;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.lorvitia.expression.CustomExpression;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.predicate.Predicate;

public class CaseExpression extends CustomExpression {

	/**
	 * Immutable pair of a condition predicate and the expression chosen when it holds.
	 */
	public static class WhenThen {
		
		private final Predicate when;
		private final Expression then;
		
		public WhenThen(final Predicate when, final Expression then) {
			
			this.when = when;
			this.then = then;
			
		}
		
		public Expression getThen() {
			return then;
		}
		
		public Predicate getWhen() {
			return when;
		}
		
		public WhenThen bindArguments(Map<String, ?> args) {
			
			Predicate newwhen = when.bindArguments(args);
			Expression newthen = then.bindArguments(args);
			
			return updateInner(newwhen, newthen);
			
		}
		
		public WhenThen bindArgument(String name, Object val) {
			
			Predicate newwhen = when.bindArgument(name, val);
			Expression newthen = then.bindArgument(name, val);
			
			return updateInner(newwhen, newthen);

		}
		
		/**
		 * Compares by identity: if binding changed neither side, the same pair object is returned,
		 * so unchanged pairs are shared between the old and new case trees.
		 */
		private WhenThen updateInner(Predicate newwhen, Expression newthen) {

			if(newwhen == when && newthen == then)
				return this;
			else
				return new WhenThen(newwhen, newthen);
						
		}
		
		@Override
		public String toString() {
			
			return new StringBuilder()
				.append("when ")
				.append(when)
				.append(": ")
				.append(then)
				.toString();
			
		}
		
	}
	
	/**
	 * Kept in the given order and stored as passed in; an empty array gives zero loop iterations
	 * in binding and renders as "case  end".
	 */
	private final WhenThen[] cases;
	/**
	 * Null means there is no else branch; binding and toString both check for null before using
	 * it.
	 */
	private final Expression otherwise;
	
	public CaseExpression(final WhenThen[] cases, final Expression otherwise) {
		
		this.cases = cases;
		this.otherwise = otherwise;
		
	}

	public CaseExpression(final WhenThen[] cases) {
		
		this(cases, null);
		
	}
	
	public WhenThen[] getCases() {
		return cases;
	}
	
	public Expression getElse() {
		return otherwise;
	}
	
	/**
	 * Always builds a new CaseExpression, even when no pair changed, though individual pairs may
	 * be reused.
	 */
	public Expression bindArguments(Map<String, ?> args) {
		
		WhenThen[] newcases = new WhenThen[cases.length];
		
		for(int i=0; i<cases.length; ++i) {
			newcases[i] = cases[i].bindArguments(args);
		}
		
		Expression newelse = otherwise == null ? null : otherwise.bindArguments(args);
		
		return new CaseExpression(newcases, newelse);
		
	}
	
	public Expression bindArgument(String name, Object value) {		
		
		WhenThen[] newcases = new WhenThen[cases.length];
		
		for(int i=0; i<cases.length; ++i) {
			newcases[i] = cases[i].bindArgument(name, value);
		}
		
		Expression newelse = otherwise == null ? null : otherwise.bindArgument(name, value);
		
		return new CaseExpression(newcases, newelse);
		
	}
	
	@Override
	public String toString() {
				
		return new StringBuilder()
			.append("case ")
			.append(StringUtils.join(cases, ' '))
			.append(otherwise == null ? "" : " else " + otherwise)
			.append(" end")
			.toString();

	}
	
}

/*
 * Models a simple case: a head value expression, ordered pairs whose when side is an expression
 * rather than a predicate, and an optional else. Binding rebinds the head value first, then each
 * pair, then the else, and always returns a new node. toString gives, for example, "case x when 1:
 * a else b end".
 */
package org.codehaus.lorvitia.expression.conditional;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.lorvitia.expression.CustomExpression;
import org.codehaus.lorvitia.expression.Expression;

public class SimpleCaseExpression extends CustomExpression {

	/**
	 * Pair of a value expression to match and the result expression; both sides are rebound on
	 * every bind call.
	 */
	public static class WhenThen {
		
		private final Expression when;
		private final Expression then;
		
		public WhenThen(final Expression when, final Expression then){
			
			this.when = when;
			this.then = then;
			
		}
		
		public Expression getThen() {
			return then;
		}
		
		public Expression getWhen() {
			return when;
		}
		
		public WhenThen bindArguments(Map<String, ?> args) {
			
			Expression newwhen = when.bindArguments(args);
			Expression newthen = then.bindArguments(args);
			
			return updateInner(newwhen, newthen);
			
		}
		
		public WhenThen bindArgument(String name, Object val) {
			
			Expression newwhen = when.bindArgument(name, val);
			Expression newthen = then.bindArgument(name, val);
			
			return updateInner(newwhen, newthen);
			
		}
		
		/**
		 * Identity check: a pair whose two sides come back as the same objects is reused instead
		 * of copied.
		 */
		private WhenThen updateInner(Expression newwhen, Expression newthen) {
			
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
	 * The head value; unlike otherwise it is never null-checked, so binding calls it directly and
	 * needs it present.
	 */
	private final Expression val;
	private final WhenThen[] cases;
	/**
	 * Optional; null omits the else clause from binding and from toString.
	 */
	private final Expression otherwise;
	
	public SimpleCaseExpression(final Expression val,final WhenThen[] cases, final Expression otherwise) {
		
		this.val = val;
		this.cases = cases;
		this.otherwise = otherwise;
		
	}
	
	public SimpleCaseExpression(final Expression val,final WhenThen[] cases) {
		
		this(val, cases, null);
		
	}
	
	public WhenThen[] getCases() {
		return cases;
	}
	
	public Expression getElse() {
		return otherwise;
	}
	
	public Expression getValue() {
		return val;
	}
	
	public Expression bindArguments(Map<String, ?> args) {
		
		Expression newval = val.bindArguments(args);
		WhenThen[] newcases = new WhenThen[cases.length];
		
		for(int i=0; i<cases.length; ++i) {
			newcases[i] = cases[i].bindArguments(args);
		}
		
		Expression newelse = otherwise == null ? null : otherwise.bindArguments(args);
		
		return new SimpleCaseExpression(newval, newcases, newelse);
		
	}
	
	/**
	 * Same traversal as bindArguments but for one named argument; the pairs array is rebuilt at
	 * its original length and order.
	 */
	public Expression bindArgument(String name, Object value) {		
		
		Expression newval = val.bindArgument(name, value);
		WhenThen[] newcases = new WhenThen[cases.length];
		
		for(int i=0; i<cases.length; ++i) {
			newcases[i] = cases[i].bindArgument(name, value);
		}
		
		Expression newelse = otherwise == null ? null : otherwise.bindArgument(name, value);
		
		return new SimpleCaseExpression(newval, newcases, newelse);
		
	}
	
	/**
	 * Cases are joined with single spaces, so two pairs render as "when 1: a when 2: b".
	 */
	@Override
	public String toString() {
				
		return new StringBuilder()
			.append("case ")
			.append(val)
			.append(" ")
			.append(StringUtils.join(cases, ' '))
			.append(otherwise == null ? "" : " else " + otherwise)
			.append(" end")
			.toString();

	}
	
}

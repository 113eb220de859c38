package org.codehaus.lorvitia.relation;

import java.util.Map;

import org.codehaus.lorvitia.expression.Expression;

/**
 * An order specification (ORDER BY ... (ASC|DESC)?)
 */
public class OrderElement {

	private final boolean asc;
	private final Expression expr;

	public OrderElement bindArguments(Map<String, ?> args) {
		Expression newexpr = expr.bindArguments(args);
		return withInner(newexpr);
	}

	public OrderElement bindArgument(String name, Object value) {
		Expression newexpr = expr.bindArgument(name, value);
		return withInner(newexpr);
	}

	private OrderElement withInner(Expression newexpr) {
	    if(newexpr==expr) {
	        return this;
	    }
	    // Keeps the sort direction; only the expression is rebound.
	    return new OrderElement(newexpr,asc);
    }

	/**
	 * Creates new OrderElement.
	 * @param expr the expression to sort on, may not be null
	 * @param asc <code>true</code> for ascending, <code>false</code> for descending
	 */
    public OrderElement(Expression expr, boolean asc) {
        this.asc = asc;
        this.expr = expr;
    }

    public boolean isAscending() {
        return asc;
    }

    public Expression getExpression() {
        return expr;
    }

    @Override
    public String toString() {
        // Renders e.g. "price desc" when asc is false.
        return expr + (asc ? " asc" : " desc");
    }
}

/*
 * Holds two date expressions and the DatePart the difference is measured in. From and to are
 * exposed as first and second child through their getters, and updateExpression rebuilds with the
 * new children in that order, keeping the part.
 */
package org.codehaus.lorvitia.expression.datefunctions;

import org.codehaus.lorvitia.expression.CustomExpression2;
import org.codehaus.lorvitia.expression.Expression;

public class DateDiffExpression extends CustomExpression2 {
	
	private final Expression from;
	private final Expression to;
	private final DatePart part;
	
	public DateDiffExpression(final Expression from, final Expression to, final DatePart part) {
		
		this.from = from;
		this.to = to;
		this.part = part;
		
	}
	
	public Expression getFrom() {
		return from;
	}
    
    public Expression getTo() {
        return to;
    }
	
	public DatePart getDatePart() {
		return part;
	}

	@Override
	protected Expression getExpression1() {
		return getFrom();
	}

	@Override
	protected Expression getExpression2() {
		return getTo();
	}

	/**
	 * Return type is narrowed to DateDiffExpression.
	 */
	@Override
	protected DateDiffExpression updateExpression(Expression newexpr1, Expression newexpr2) {
		
		return new DateDiffExpression(newexpr1, newexpr2, part);

	}

}

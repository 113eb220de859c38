/*
 * Pairs a date expression with a DatePart to extract. Only the date is exposed as the delegate
 * child; a rebuild replaces it and keeps the same part.
 */
package org.codehaus.lorvitia.expression.datefunctions;

import org.codehaus.lorvitia.expression.CustomExpression1;
import org.codehaus.lorvitia.expression.Expression;

public class DatePartExpression extends CustomExpression1 {
	
	private final Expression date;
	/**
	 * Not an expression, so child replacement never touches it.
	 */
	private final DatePart part;
	
	public DatePartExpression(final Expression date, final DatePart part) {
		
		this.date = date;
		this.part = part;
		
	}
	
	public Expression getDateExpression() {
		return date;
	}
	
	public DatePart getDatePart() {
		return part;
	}
	
	@Override
	protected Expression getDelegateTarget() {
		return date;
	}

	@Override
	protected Expression updateDelegate(Expression newexpr) {
		return new DatePartExpression(newexpr, part);
	}

}

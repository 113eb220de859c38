/*
 * Fixes one DatePart at construction; each datepart call wraps the given date expression in a new
 * DatePartExpression using that part.
 */
package org.codehaus.lorvitia.expression.datefunctions;

import org.codehaus.lorvitia.expression.Expression;

public class SimpleDatePartFunctions {
	
	private final DatePart part;
	
	public SimpleDatePartFunctions(DatePart dp) {
		part = dp;
	}
	
	public DatePartExpression datepart(Expression date) {
		return new DatePartExpression(date, part);
	}

}

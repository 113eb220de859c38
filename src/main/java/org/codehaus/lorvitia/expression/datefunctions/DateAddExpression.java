/*
 * Holds a start expression, a DatePart and an amount expression. The two expressions are exposed
 * as the two children, from first and num second, and a rebuild puts the new children back in
 * those slots while keeping the same DatePart.
 */
package org.codehaus.lorvitia.expression.datefunctions;

import org.codehaus.lorvitia.expression.CustomExpression2;
import org.codehaus.lorvitia.expression.Expression;

public class DateAddExpression extends CustomExpression2 {
	
	private final Expression from;
	private final DatePart part;
	private final Expression num;
	
	public DateAddExpression(final Expression from, final DatePart part, final Expression num) {
		
		this.from = from;
		this.part = part;
        this.num = num;
		
	}
	
	public Expression getFrom() {
		return from;
	}
	
	public Expression getNum() {
		return num;
	}
	
	public DatePart getDatePart() {
		return part;
	}
	
	@Override
	protected Expression getExpression1() {
		return from;
	}

	@Override
	protected Expression getExpression2() {
		return num;
	}

	@Override
	protected CustomExpression2 updateExpression(Expression newexpr1, Expression newexpr2) {
		return new DateAddExpression(newexpr1, part, newexpr2);
	}

}

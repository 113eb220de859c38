package org.codehaus.lorvitia.expression.datefunctions;

/**
 * Date parts accepted in SQL functions (date and time intervals, etc.)
 *
 */
public enum DatePart {

	/**
	 * Constants are lowercase, so name() yields these exact words.
	 */
	year,
	month,
	week,
	day,
	weekday,
	hour,
	minute,
	second,
	ms
	
}

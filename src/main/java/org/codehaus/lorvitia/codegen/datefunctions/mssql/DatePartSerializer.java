/*
 * Maps each date part to the short code that the date functions above print as their first
 * argument.
 */
package org.codehaus.lorvitia.codegen.datefunctions.mssql;

import org.codehaus.lorvitia.expression.datefunctions.DatePart;

public class DatePartSerializer {
    public static String toString(DatePart part) {
        switch(part) {
        case year: return "yyyy";
        case month: return "mm";
        case week: return "ww";
        case day: return "dd";
        case weekday: return "dw";
        case hour: return "hh";
        case minute: return "mi";
        case second: return "ss";
        case ms: return "ms";
        // Any enum constant missing from the cases above is rejected.
        default: throw new IllegalArgumentException("un-recognized date part");
        }
    }
}

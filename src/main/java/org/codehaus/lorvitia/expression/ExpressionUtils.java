/*
 * Static helpers that bind parameters across expression arrays and test or read literals through
 * the shared literal visitors.
 */
package org.codehaus.lorvitia.expression;

import java.util.Map;

public class ExpressionUtils
{
	public static Expression[] bindArguments(Expression[] exprs, Map<String, ?> args)
	{
		// Null or empty arrays come back as given. Otherwise the input array itself is returned
		// when every element binds to the same object, so callers compare by identity to detect a
		// change.
		if (exprs == null || exprs.length == 0)
			return exprs;
		Expression[] result = new Expression[exprs.length];
		boolean changed = false;
		for (int i=0; i<exprs.length; i++)
		{
			result[i] = exprs[i].bindArguments(args);
			if (result[i] != exprs[i])
				changed = true;
		}
		return changed ? result : exprs;
	}

	public static Expression[] bindArgument(Expression[] exprs, String name, Object value)
	{
		if (exprs == null || exprs.length == 0)
			return exprs;
		Expression[] result = new Expression[exprs.length];
		boolean changed = false;
		for (int i=0; i<exprs.length; i++)
		{
			result[i] = exprs[i].bindArgument(name, value);
			if (result[i] != exprs[i])
				changed = true;
		}
		return changed ? result : exprs;
	}

	public static boolean isLiteral(Expression expr)
	{
		return expr.accept(ExpressionIsLiteral.singleton);
	}

	public static Object getLiteralValue(Expression expr)
	{
		return expr.accept(ExpressionLiteralVisitor.singleton);
	}
}

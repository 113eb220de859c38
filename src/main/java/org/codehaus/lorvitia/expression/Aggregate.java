/*
 * Lists the aggregate functions and gives each a lower-case display name through toString, with
 * CountDistinct shown as count distinct and Avg as average.
 */
package org.codehaus.lorvitia.expression;

public enum Aggregate
{
	Sum, Count, CountDistinct, Max, Min, Avg;

	@Override
	public String toString()
	{
		switch (this)
		{
			case Sum:
				return "sum";
			case Count:
				return "count";
			case CountDistinct:
				return "count distinct";
			case Max:
				return "max";
			case Min:
				return "min";
			case Avg:
				return "average";
		}
		return super.toString();
	}
}

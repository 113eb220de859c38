/*
 * Performs negation, zero tests, type comparison, the four arithmetic operations and remainder on
 * boxed Numbers by checking the runtime type with instanceof and unboxing to the matching
 * primitive or big type. Binary operations pick the branch from the first operand only and convert
 * or cast the second operand to that type. Unsupported types end in an IllegalArgumentException.
 */
package org.codehaus.lorvitia.expression;

import java.math.BigDecimal;
import java.math.BigInteger;

public class NumberUtils {

	/**
	 * Unary minus promotes short and byte to int, so those inputs come back as an Integer;
	 * Integer.MIN_VALUE negates to itself through overflow.
	 */
	public static Number negate(Number num) {
		if (num instanceof Integer) {
			return -num.intValue();
		}
		if (num instanceof Double) {
			return -num.doubleValue();
		}
		if (num instanceof Float) {
			return -num.floatValue();
		}
		if (num instanceof BigDecimal) {
			 return ((BigDecimal)num).negate();
		}
		if (num instanceof BigInteger) {
			 return ((BigInteger)num).negate();
		}
		if (num instanceof Long) {
			 return -num.longValue();
		}		
		if (num instanceof Short) {
			 return -num.shortValue();
		}
		// For example, Byte -128 negates to Integer 128, not a wrapped byte.
		if (num instanceof Byte) {
			 return -num.byteValue();
		}
		
		// A null num matches no branch and fails here in getClass with a NullPointerException.
		throw new IllegalArgumentException("unsupported number type: " + num.getClass().getName());
	}


	public static boolean isZero(Number num) {
		if (num instanceof BigDecimal) {
			 return BigDecimal.ZERO.equals(num);
		}
		if (num instanceof BigInteger) {
			 return BigInteger.ZERO.equals(num);
		}
		if (num instanceof Double) {
			 return Double.valueOf(0.0).equals(num);
		}
		if (num instanceof Float) {
			 return Float.valueOf(0.0f).equals(num);
		}
		
		// All remaining types, including Integer, Long, Short and Byte, are tested through
		// longValue.
		if (num.longValue() == 0L) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Big types match by instanceof, so subclasses count as the same type; every other pair needs
	 * exactly the same class, so Integer 1 and Long 1 differ.
	 */
	public static boolean isSameType(Number num1, Number num2) {
		if (num1 instanceof BigDecimal && num2 instanceof BigDecimal) return true;
		if (num1 instanceof BigInteger && num2 instanceof BigInteger) return true;
		
		return num1.getClass().equals(num2.getClass());
	}

	/**
	 * Dispatches on num1 alone: Integer 5 plus Double 2.7 gives 5 + 2 = 7 as an Integer, while a
	 * BigDecimal num1 with a non-BigDecimal num2 fails the cast with ClassCastException.
	 */
	public static Number plus(Number num1, Number num2) {
		if (num1 instanceof Integer) {
			return num1.intValue() + num2.intValue();
		}
		if (num1 instanceof Double) {
			return num1.doubleValue() + num2.doubleValue();
		}
		if (num1 instanceof Float) {
			return num1.floatValue() + num2.floatValue();
		}
		if (num1 instanceof BigDecimal) {
			BigDecimal num1big = (BigDecimal) num1;
			BigDecimal num2big = (BigDecimal) num2;
			
			return num1big.add(num2big);			
		}
		if (num1 instanceof BigInteger) {
			BigInteger num1big = (BigInteger) num1;
			BigInteger num2big = (BigInteger) num2;
			
			return num1big.add(num2big);			
		}
		if (num1 instanceof Long) {
			return num1.longValue() + num2.longValue();
		}		
		// Short and byte operands are promoted to int, so the sum is an Integer and does not wrap
		// at the short range, e.g. 30000 + 30000 = 60000.
		if (num1 instanceof Short) {
			return num1.shortValue() + num2.shortValue();
		}
		if (num1 instanceof Byte) {
			return num1.byteValue() + num2.byteValue();
		}
		
		throw new IllegalArgumentException("unsupported number type: " + num1.getClass().getName());
	}

	/**
	 * Same first-operand dispatch as plus; int and long differences wrap on overflow.
	 */
	public static Number minus(Number num1, Number num2) {
		if (num1 instanceof Integer) {
			return num1.intValue() - num2.intValue();
		}
		if (num1 instanceof Double) {
			return num1.doubleValue() - num2.doubleValue();
		}
		if (num1 instanceof Float) {
			return num1.floatValue() - num2.floatValue();
		}
		if (num1 instanceof BigDecimal) {
			BigDecimal num1big = (BigDecimal) num1;
			BigDecimal num2big = (BigDecimal) num2;
			
			return num1big.subtract(num2big);
	
		}
		if (num1 instanceof BigInteger) {
			BigInteger num1big = (BigInteger) num1;
			BigInteger num2big = (BigInteger) num2;
			
			return num1big.subtract(num2big);		
		}
		if (num1 instanceof Long) {
			return num1.longValue() - num2.longValue();
		}		
		if (num1 instanceof Short) {
			return num1.shortValue() - num2.shortValue();
		}
		if (num1 instanceof Byte) {
			return num1.byteValue() - num2.byteValue();
		}
		
		throw new IllegalArgumentException("unsupported number type: " + num1.getClass().getName());
	}

	public static Number multiply(Number num1, Number num2) {
		if (num1 instanceof Integer) {
			return num1.intValue() * num2.intValue();
		}
		if (num1 instanceof Double) {
			return num1.doubleValue() * num2.doubleValue();
		}
		if (num1 instanceof Float) {
			return num1.floatValue() * num2.floatValue();
		}
		if (num1 instanceof BigDecimal) {
			BigDecimal num1big = (BigDecimal) num1;
			BigDecimal num2big = (BigDecimal) num2;
			
			return num1big.multiply(num2big);
	
		}
		if (num1 instanceof BigInteger) {
			BigInteger num1big = (BigInteger) num1;
			BigInteger num2big = (BigInteger) num2;
			
			return num1big.multiply(num2big);
			
		}		
		if (num1 instanceof Long) {
			return num1.longValue() * num2.longValue();
		}		
		if (num1 instanceof Short) {
			return num1.shortValue() * num2.shortValue();
		}
		if (num1 instanceof Byte) {
			return num1.byteValue() * num2.byteValue();
		}
		
		throw new IllegalArgumentException("unsupported number type: " + num1.getClass().getName());
	}

	/**
	 * Integer types truncate toward zero (7 / 2 = 3, -7 / 2 = -3) and throw ArithmeticException on
	 * a zero divisor, whereas Double and Float yield infinity or NaN.
	 */
	public static Number divide(Number num1, Number num2) {
		if (num1 instanceof Integer) {
			return num1.intValue() / num2.intValue();
		}
		if (num1 instanceof Double) {
			return num1.doubleValue() / num2.doubleValue();
		}
		if (num1 instanceof Float) {
			return num1.floatValue() / num2.floatValue();
		}
		if (num1 instanceof BigDecimal) {
			BigDecimal num1big = (BigDecimal) num1;
			BigDecimal num2big = (BigDecimal) num2;
			
			// Without a MathContext, BigDecimal.divide throws ArithmeticException when the exact
			// quotient does not terminate, e.g. 1 / 3.
			return num1big.divide(num2big);
	
		}
		if (num1 instanceof BigInteger) {
			BigInteger num1big = (BigInteger) num1;
			BigInteger num2big = (BigInteger) num2;
			
			// BigInteger division truncates toward zero like the primitive branches.
			return num1big.divide(num2big);
	
		}		
	
		if (num1 instanceof Long) {
			return num1.longValue() / num2.longValue();
		}		
		if (num1 instanceof Short) {
			return num1.shortValue() / num2.shortValue();
		}
		if (num1 instanceof Byte) {
			return num1.byteValue() / num2.byteValue();
		}
		
		throw new IllegalArgumentException("unsupported number type: " + num1.getClass().getName());
	}

	/**
	 * Only integral types are handled; Double, Float and BigDecimal dividends reach the
	 * IllegalArgumentException. A zero divisor throws ArithmeticException in every branch.
	 */
	public static Number modulo(Number num1, Number num2) {
		if (num1 instanceof Integer) {
			return num1.intValue() % num2.intValue();
		}
		if (num1 instanceof BigInteger) {
			BigInteger num1big = (BigInteger) num1;
			BigInteger num2big = (BigInteger) num2;
			
			// remainder keeps the dividend's sign like %: -7 % 3 is -1. mod would give 2, and
			// throw for a divisor that is not positive.
			return num1big.remainder(num2big);
	
		}
		
		if (num1 instanceof Long) {
			return num1.longValue() % num2.longValue();
		}		
		if (num1 instanceof Short) {
			return num1.shortValue() % num2.shortValue();
		}
		if (num1 instanceof Byte) {
			return num1.byteValue() % num2.byteValue();
		}
		
		throw new IllegalArgumentException("unsupported number type: " + num1.getClass().getName());
	}

}

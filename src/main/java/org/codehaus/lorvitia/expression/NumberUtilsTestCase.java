/*
 * Pins NumberUtils rules by exact results: how the operand type picks the arithmetic and result
 * class, integer division and a zero divisor, what counts as zero, and modulo signs.
 */
package org.codehaus.lorvitia.expression;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.concurrent.atomic.AtomicInteger;

import junit.framework.TestCase;

public class NumberUtilsTestCase extends TestCase {

	/**
	 * The first operand's class picks the arithmetic; Short and Byte results come back as Integer.
	 */
	public void testTypeDispatch() {
		// The Integer first operand makes 2.5 count as 2, so the sum is Integer 3, not 3.5.
		assertEquals(Integer.valueOf(3), NumberUtils.plus(1, 2.5));
		assertEquals(Double.valueOf(3.5), NumberUtils.plus(1.0, 2.5));
		assertEquals(new BigDecimal("3.5"), NumberUtils.plus(new BigDecimal("1"), new BigDecimal("2.5")));
		assertEquals(Integer.valueOf(12), NumberUtils.multiply((short) 3, (short) 4));
		assertEquals(Integer.valueOf(-5), NumberUtils.negate((byte) 5));
		try {
			NumberUtils.minus(new AtomicInteger(1), 1);
			fail("AtomicInteger is not supported");
		} catch (IllegalArgumentException e) {
			assertEquals("unsupported number type: java.util.concurrent.atomic.AtomicInteger", e.getMessage());
		}
	}

	public void testIntegerDivision() {
		// -7 / 2 truncates toward zero to -3, not -4, and a Long dividend keeps the result a Long.
		assertEquals(Integer.valueOf(-3), NumberUtils.divide(-7, 2));
		assertEquals(Long.valueOf(3), NumberUtils.divide(7L, 2));
		assertEquals(Double.valueOf(3.5), NumberUtils.divide(7.0, 2));
		try {
			NumberUtils.divide(1, 0);
			fail("integer division by zero");
		} catch (ArithmeticException e) {
		}
	}

	public void testZero() {
		assertTrue(NumberUtils.isZero(0L));
		assertTrue(NumberUtils.isZero(0.0));
		// Negative zero is not counted as zero, although -0.0 == 0.0 holds in Java.
		assertFalse(NumberUtils.isZero(-0.0));
		assertTrue(NumberUtils.isZero(BigDecimal.ZERO));
		// A BigDecimal zero with scale 2 is not counted as zero, unlike BigDecimal.ZERO.
		assertFalse(NumberUtils.isZero(new BigDecimal("0.00")));
		assertTrue(NumberUtils.isZero(new AtomicInteger(0)));
	}

	/**
	 * Integral modulo keeps the dividend's sign, BigInteger too; floating point has no modulo.
	 */
	public void testModulo() {
		assertEquals(Integer.valueOf(-1), NumberUtils.modulo(-7, 3));
		assertEquals(BigInteger.valueOf(-1), NumberUtils.modulo(BigInteger.valueOf(-7), BigInteger.valueOf(3)));
		// Signs follow the dividend: 7 by -3 gives 1, the remainder, where BigInteger.mod would
		// reject a negative modulus.
		assertEquals(BigInteger.valueOf(1), NumberUtils.modulo(BigInteger.valueOf(7), BigInteger.valueOf(-3)));
		try {
			NumberUtils.modulo(7.0, 2);
			fail("Double has no modulo");
		} catch (IllegalArgumentException e) {
		}
	}
}

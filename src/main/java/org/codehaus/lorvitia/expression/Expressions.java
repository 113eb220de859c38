package org.codehaus.lorvitia.expression;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.codehaus.lorvitia.ast.BaseAstVisitor;

/**
 * Factory for expression nodes. Some factories simplify at construction, so the node returned may
 * be of a different type than the method name suggests.
 */
public class Expressions {

	public static Expression literal(Object lit) {
		return LiteralExpression.instance(lit);
	}

	public static Expression parameter(String name) {
		return new ParameterExpression(name);
	}
	

	public static Expression bound(String name, Object value) {
		return new BoundVariableExpression(name, value);
	}

	public static Expression function(String f, Expression[] args) {
		return new FunctionCallExpression(f, args);
	}
	
	/**
	 * Create a binary expression. If both operands are literals and either
	 * of them is null, a null literal is returned instead.
	 */
	public static Expression binary(Expression left, Operator op, Expression right) {
		// Folding happens only when both sides are literals. A null literal next to a parameter or
		// column still yields a BinaryExpression.
		if (ExpressionUtils.isLiteral(left) && ExpressionUtils.isLiteral(right)) {
			Object left_val = ExpressionUtils.getLiteralValue(left);
			Object right_val = ExpressionUtils.getLiteralValue(right);
			
			if (left_val == null || right_val == null) {
				// Any operator with a null operand folds to the shared null literal, whatever the
				// operator.
				return literal(null);					
			}					
		}
				
		return new BinaryExpression(left, op, right);
	}

	
	/**
	 * Create a negate expression. Will not return a NegateExpression instance if the logic can simplify things.
	 * For example, will get rid of double negations and try to pre-calculate the value of negations if related
	 * to a literal.
	 */
	public static Expression negate(final Expression arg) {
		// getResult is the fallback for every node type not overridden below, so it wraps the
		// original arg unchanged.
		return arg.accept(new BaseAstVisitor<Expression>() {
				@Override
				protected Expression getResult() {
					return new NegateExpression(arg);
				}

				@Override
				public Expression visitNamed(String name, Expression expr) {
					// The negation goes inside the alias so the label stays outermost.
					return alias(name, negate(expr));
				}

				@Override
				public Expression visitNegate(Expression arg) {
					// This arg is the operand inside the existing NegateExpression, not the outer
					// parameter.
					return arg; // simplify two negates in a row
				}

				@Override
				public Expression visitLiteral(Object value) {
					// Integer and Long negation wraps at MIN_VALUE, e.g. -Integer.MIN_VALUE stays
					// Integer.MIN_VALUE.
					if (value instanceof Integer) return literal(-((Integer) value).intValue());
					if (value instanceof Double) return literal(-((Double)value).doubleValue());
					if (value instanceof BigInteger) return literal(((BigInteger)value).negate());
					if (value instanceof BigDecimal) return literal(((BigDecimal)value).negate());
					if (value instanceof Long) return literal(-((Long)value).longValue());
					if (value instanceof Float) return literal(-((Float)value).floatValue());
					// Unary minus promotes to int, and the cast keeps the Byte type. For example,
					// -(-128) is 128, which casts back to -128.
					if (value instanceof Byte) return literal((byte)-((Byte)value).byteValue());
					if (value instanceof Short) return literal((short)-((Short)value).shortValue());
					
					return getResult();
				}				
			});			
		
	}

	public static Expression column(String table, String name) {
		return new ColumnExpression(table, name);
	}

	public static Expression alias(final String name, final Expression expr) {
		return expr.accept(new BaseAstVisitor<Expression>() {

			@Override
			protected Expression getResult() {
				return new NamedExpression(name, expr);
			}

			// The outer name wins and the inner name is dropped.
			@Override
			public Expression visitNamed(String aliasname, Expression expr) {
				// pointless to have more than one alias
				return alias(name, expr);
			}
			
		});
	}
	
	public static Expression aggregate(final Aggregate aggr, final Expression arg) {
		return arg.accept(new BaseAstVisitor<Expression>() {

			@Override
			protected Expression getResult() {
				return new AggregateExpression(aggr, arg);
			}

			@Override
			public Expression visitNamed(String name, Expression expr) {
				// The alias is lifted above the aggregate, so aggregating a named x gives
				// named(aggregate(x)).
				return alias(name, aggregate(aggr, expr));
			}
			
		});
	}

	public static Expression wildcard(String table) {
		return new WildcardExpression(table);
	}

}

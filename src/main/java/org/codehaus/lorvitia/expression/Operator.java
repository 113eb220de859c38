/*
 * Enumerates binary operators and maps each to its one-character symbol both ways: toString gives
 * the symbol, and asOperator looks it up in a map built once when the class initializes.
 */
package org.codehaus.lorvitia.expression;

import java.util.HashMap;
import java.util.Map;

public enum Operator {
	
	Plus,
	Minus,
	Mul,
	Div,
	Mod,
	BitAnd,
	BitOr;

	private static final Map<String, Operator> operatorMap;
	static {
		operatorMap = makeOperatorMap();
	}
	
	@Override
	public String toString() {
		switch (this) {
		case Plus:
			return "+";
		case Minus:
			return "-";
		case Mul:
			return "*";
		case Div:
			return "/";
		case Mod:
			return "%";
		case BitAnd:
			return "&";
		case BitOr:
			return "|";
		default:
			return super.toString();
		}
	}
	
	public static Operator asOperator(String str) {
		// An unknown or null string gives null rather than an exception.
		return operatorMap.get(str);
	}
	
	private static Map<String, Operator> makeOperatorMap() {
		Map<String, Operator> map = new HashMap<String, Operator>();
		map.put("+", Plus);
		map.put("-", Minus);
		map.put("*", Mul);
		map.put("/", Div);
		map.put("%", Mod);
		map.put("|", BitOr);
		map.put("&", BitAnd);
		return map;
	}	

}

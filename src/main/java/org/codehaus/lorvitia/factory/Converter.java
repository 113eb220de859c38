/*
 * Turns parse-tree argument expressions into the Java values a reflective factory call needs. One
 * instance is used for a whole call: convertArg records the target type, the zero-based index and
 * the expression in fields and then visits the expression. The visit callbacks read those fields.
 * Unqualified identifiers become enum constants or booleans, literals pass through when they fit
 * the type, and anything else must already be an instance of the type. A trailing array parameter
 * gathers the leftover expressions.
 */
package org.codehaus.lorvitia.factory;

import java.lang.reflect.Array;

import org.codehaus.lorvitia.ast.BaseAstVisitor;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.util.TypeUtils;

/*
 * Converts argument expressions to the parameter types of a factory:
 * enums and booleans are taken from unqualified identifiers, everything else
 * must already be an instance of the parameter type.
 */

class Converter extends BaseAstVisitor<Object>{

	/**
	 * These three fields describe the argument being converted and are overwritten by each
	 * convertArg call, so the visitor methods are only valid during that call.
	 */
	private Class type;
	private final String subject;
	private int ind;
	private Expression expr;

	static Object[] convertArgs(String subject, Class<?>[] paramtypes, Expression[] exprs){
		final Converter converter = new Converter(subject);
		final Object[] result = new Object[paramtypes.length];
		// Every parameter but the last is converted one to one, so exprs must hold at least
		// paramtypes.length - 1 entries. The last parameter is handled separately because it may
		// be an array.
		for (int i = 0; i < paramtypes.length - 1; ++i){
			result[i] = converter.convertArg(i, paramtypes[i], exprs[i]);
		}
		final int last = result.length - 1;
		if (last >= 0){
			result[last] = converter.convertLastArg(last, paramtypes[last], exprs);
		}
		return result;
	}

	private Object convertArg(int i, Class paramtype, Expression arg) {
		// Every later isInstance check is made against the type returned here, not against the raw
		// parameter type.
		type = TypeUtils.toObjectType(paramtype);
		ind = i;
		expr = arg;
		return arg.accept(this);
	}

	private Object convertLastArg(int last, Class paramtype, Expression[] exprs){
		// An array parameter collects every expression from index last onward, unconverted, in an
		// array of its component type. For example, last = 1 with 4 expressions gives an array of 3.
		if (paramtype.isArray()){
			final Object[] result = (Object[]) Array.newInstance(paramtype.getComponentType(), exprs.length - last);
			for (int i = 0; i < result.length; ++i){
				result[i] = exprs[last + i];
			}
			return result;
		} else if (exprs.length != last + 1){
			throw new SyntaxException((last+1) + " parameters expected for \"" + subject + "\", " +
					exprs.length + " arguments encountered.");
		} else {
			return convertArg(last, paramtype, exprs[last]);
		}
	}

	/**
	 * Returns the argument expression itself when the parameter type accepts it, otherwise it
	 * fails. The index in the message is zero-based, so the second argument is reported as #1.
	 */
	private Expression asExpression(){
		if (type.isInstance(expr)){
			return expr;
		} else {
			throw new SyntaxException("\"" + subject + "\" expects expression for the #" + ind + " parameter.");
		}
	}

	/**
	 * Any node kind without its own override below ends here and is accepted only as an
	 * expression.
	 */
	@Override
	protected Object getResult() {
		return asExpression();
	}

	/**
	 * An unqualified identifier is read as a word when the target is an enum or Boolean. In every
	 * other case the column node itself must fit the type.
	 */
	@Override
	public Object visitColumn(String table, String col) {
		if (type.isEnum()){
			return asEnum(table, col);
		} else if (type.equals(Boolean.class)){
			return asBoolean(table, col);
		} else {
			return asExpression();
		}
	}

	@Override
	public Object visitLiteral(Object val) {
		if (type.isInstance(val)){
			return val;
		} else {
			return asExpression();
		}
	}

	@Override
	public Object visitWildcard(String table) {
		throw new SyntaxException("wildcard is used as an argument for \"" + subject + "\"");
	}

	private Boolean asBoolean(String qualifier, String word){
		checkQualifier(qualifier);
		// Lowercasing first lets TRUE, True and true all map to Boolean.TRUE.
		word = word.toLowerCase();
		if ("true".equals(word)){
			return Boolean.TRUE;
		} else if ("false".equals(word)){
			return Boolean.FALSE;
		} else {
			throw new SyntaxException("true/false expected for the #" + ind + " argument of \"" + subject + "\"");
		}
	}

	private Enum asEnum(String qualifier, String word){
		checkQualifier(qualifier);
        try {
            // Enum.valueOf matches constant names exactly, and it throws IllegalArgumentException
            // for an unknown word. That exception is replaced by a message listing the allowed
            // names.
            return Enum.valueOf(type, word);
        } catch (IllegalArgumentException e) {
            throw getBadEnumException(word);
        }
    }

	private void checkQualifier(String qualifier){
		if (qualifier != null){
			throw new SyntaxException("qualifier " + qualifier + " not supported for #" + ind +
					" argument of \"" + subject + "\"");
		}
	}

    private SyntaxException getBadEnumException(String word){
        // Constants are joined with ", " and the last one is appended after the loop, which gives
        // "dx is not among [year, ..., ms], which is expected by the #1 argument of "dateadd"".
        final Object[] vals = type.getEnumConstants();
        final StringBuffer msg = new StringBuffer();
        msg.append(word + " is not among [");
        for (int i = 0; i < vals.length - 1; ++i){
            msg.append(vals[i]).append(", ");
        }
        msg.append(vals[vals.length - 1])
                .append(']')
                .append(", which is expected by the #").append(ind).append(" argument of \"").append(subject).append("\"");
        return new SyntaxException(msg.toString());

    }

	private Converter(String subject){
		this.subject = subject;
	}
}

/*
 * Exercises ReflectionFactory and Converter on the library's date and coalesce expressions and on
 * JDK static methods. It covers a no-argument static method, a constructor with an enum argument,
 * an instance factory method, primitive and boolean parameters and varargs arrays. The tests also
 * check each syntax error message word for word. verifySyntaxError runs create and compares the
 * exception text.
 */
package org.codehaus.lorvitia.factory;

import java.util.Arrays;

import junit.framework.TestCase;

import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.expression.Expressions;
import org.codehaus.lorvitia.expression.datefunctions.DateAddExpression;
import org.codehaus.lorvitia.expression.datefunctions.DatePart;
import org.codehaus.lorvitia.expression.datefunctions.DatePartExpression;
import org.codehaus.lorvitia.expression.datefunctions.NowExpression;
import org.codehaus.lorvitia.expression.datefunctions.SimpleDatePartFunctions;
import org.codehaus.lorvitia.expression.misc.CoalesceFunctionExpression;

public class ReflectionFactoryTestCase extends TestCase {
    
    public void testStaticMethodWithNoParameter() throws Exception {
        // A class plus a method name with no receiver keeps only static methods named "instance".
        final ReflectionFactory factory = ReflectionFactory.methods("now", NowExpression.class, "instance");
        assertSame(NowExpression.instance(), factory.create(new Expression[0]));
        verifySyntaxError(factory, new Expression[]{Expressions.literal(1)}, "\"now\" cannot take 1 argument(s).");
    }
    
    public void testSimpleConstructor() throws Exception {
        final ReflectionFactory factory = ReflectionFactory.constructors("dateadd", DateAddExpression.class);
        final Expression now = NowExpression.instance();
        final DatePart dp = DatePart.day;
        final Expression days = Expressions.literal(2);
        // The unqualified column "day" becomes DatePart.day, because the constructor's second
        // parameter is an enum.
        final DateAddExpression dae = (DateAddExpression)factory.create(new Expression[]{now, Expressions.column(null, "day"), days});
        assertSame(now, dae.getFrom());
        assertEquals(dp, dae.getDatePart());
        assertSame(days, dae.getNum());
        
        verifySyntaxError(factory, new Expression[0], "\"dateadd\" cannot take 0 argument(s).");
        // Four null entries; the expected text is the count error thrown at the end of create.
        verifySyntaxError(factory, new Expression[4], "\"dateadd\" cannot take 4 argument(s).");
        // "dx" is not a constant name, and the index shows as #1 because argument positions are
        // counted from zero.
        verifySyntaxError(factory, new Expression[]{now, Expressions.column(null, "dx"), days}, 
                "dx is not among [year, month, week, day, weekday, hour, minute, second, ms], which is expected by the #1 argument of \"dateadd\"");
    }
    
    public void testSimpleFactoryMethod() throws Exception {
        final SimpleDatePartFunctions sdpf = new SimpleDatePartFunctions(DatePart.day);
        // A receiver is given, so instance methods named "datepart" qualify.
        final ReflectionFactory factory = ReflectionFactory.methods("day", sdpf, "datepart");
        final Expression now = NowExpression.instance();
        final DatePartExpression dpe = (DatePartExpression)factory.create(new Expression[]{now});
        assertSame(now, dpe.getDateExpression());
        assertEquals(DatePart.day, dpe.getDatePart());
    }
    
    /**
     * A primitive parameter takes a literal of its wrapper class, and a boolean one the word true.
     */
    public void testPrimitiveParameters() throws Exception {
        assertEquals("101", ReflectionFactory.methods("bin", Integer.class, "toBinaryString")
                .create(new Expression[]{Expressions.literal(5)}));
        // Only the static toString(boolean) qualifies without a receiver. "TRUE" is lowercased to
        // true, converted to Boolean.TRUE and printed as "true".
        assertEquals("true", ReflectionFactory.methods("str", Boolean.class, "toString")
                .create(new Expression[]{Expressions.column(null, "TRUE")}));
    }
    
    /**
     * A varargs constructor takes the arguments in its array, a single one too.
     */
    public void testVarargsConstructor() throws Exception {
        final ReflectionFactory factory = ReflectionFactory.constructors("coalesce", CoalesceFunctionExpression.class);
        final Expression a = Expressions.literal(1);
        final Expression b = Expressions.literal(2);
        assertTrue(Arrays.equals(new Expression[]{a, b},
                ((CoalesceFunctionExpression)factory.create(new Expression[]{a, b})).getArguments()));
        // With one argument the array constructor has a matching count but is varargs, so it
        // becomes the fallback and its array holds just a.
        assertTrue(Arrays.equals(new Expression[]{a},
                ((CoalesceFunctionExpression)factory.create(new Expression[]{a})).getArguments()));
    }
    
    /**
     * One argument short of a last parameter that is not an array is a syntax error.
     */
    public void testMissingLastArgument() {
        try {
            // Converter is called directly with two Expression parameters and only one expression,
            // which reaches the non-array count check for the last parameter.
            Converter.convertArgs("f", new Class[]{Expression.class, Expression.class}, new Expression[]{Expressions.literal(1)});
            fail(SyntaxException.class.getName() +" should have been thrown.");
        } catch (SyntaxException e) {
            assertEquals("2 parameters expected for \"f\", 1 arguments encountered.", e.getMessage());
        }
    }
    
    /**
     * A null args array is replaced by an empty one before calling create.
     */
    private static void verifySyntaxError(ReflectionFactory factory, Expression[] args, String msg) throws Exception {
        try {
            factory.create(args == null ? new Expression[0] : args);
            fail(SyntaxException.class.getName() +" should have been thrown.");
        } catch (SyntaxException e) {
            assertEquals(msg, e.getMessage());
        }
    }
    
}

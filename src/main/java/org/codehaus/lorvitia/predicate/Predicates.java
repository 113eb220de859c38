package org.codehaus.lorvitia.predicate;

import org.codehaus.lorvitia.ast.BaseAstVisitor;
import org.codehaus.lorvitia.expression.Expression;
import org.codehaus.lorvitia.relation.Relation;

/**
 * Factory methods for predicates.
 */
public class Predicates {

    /**
     * Creates a logical AND predicate.
     * @param left left predicate, may not be null
     * @param right right predicate, may not be null
     * @return the created predicate, never null
     */
    public static Predicate and(Predicate left, Predicate right) {
        return binary(left, LogicalOperator.And, right);
    }

    /**
     * Creates a logical OR predicate.
     * @param left left predicate, may not be null
     * @param right right predicate, may not be null
     * @return the created predicate, never null
     */
    public static Predicate or(Predicate left, Predicate right) {
        return binary(left, LogicalOperator.Or, right);
    }

    /**
     * Creates a binary predicate.
     * @param left left predicate, may not be null
     * @param op the operator
     * @param right right predicate, may not be null
     * @return the created predicate, never null
     */
    public static Predicate binary(Predicate left, LogicalOperator op, Predicate right) {
        return new BinaryPredicate(left, op, right);
    }

    /**
     * Creates a NOT predicate.
     * @param pred a predicate, may not be null
     * @return the created predicate, never null
     */
    public static Predicate buildNot(Predicate pred) {
        // The negator also needs the original predicate, to wrap it when no direct negation
        // exists. NOT BETWEEN turns into BETWEEN rather than into a wrapper.
        return pred.accept(new PredicateNegator(pred));
    }

    /**
     * Creates a comparison predicate.
     * @param left left expression, may not be null
     * @param op the operator
     * @param right right expression, may not be null
     * @param nullAware <code>true</code> nulls are regarded as values, NULL==NULL is TRUE
     * @return the created predicate, never null
     */
    public static Predicate comparison(Expression left, BoolOperator op, Expression right, boolean nullAware) {
        return new ComparisonPredicate(left, op, right, nullAware);
    }

    /**
     * Creates a group comparison predicate.
     * @param left left expressions, may not be null
     * @param op the operator
     * @param right right expreesions, must be of the same length as <code>left</code>
     * @param nullAware <code>true</code> nulls are regarded as values, NULL==NULL is TRUE
     * @return the created predicate, never null
     */
    public static Predicate comparison(Expression[] left, BoolOperator op, Expression[] right, boolean nullAware) {
        // Rejects lists of unequal length before building anything, e.g. 2 left and 3 right
        // expressions throws IllegalArgumentException.
        if(left.length != right.length)
            throw new IllegalArgumentException("group comparison expects expression list of equal length.");
        return new GroupComparisonPredicate(left, op, right, nullAware);
    }

    /**
     * Creates a BETWEEN predicate.
     * @param expr expression, may not be null
     * @param from expression, may not be null
     * @param to expression, may not be null
     * @return the created predicate, never null
     */
    public static Predicate between(Expression expr, Expression from, Expression to) {
        // The boolean flag selects the positive form; notBetween passes false to the same class.
        // The same pattern holds for EXISTS, IN and LIKE.
        return new BetweenPredicate(expr, from, to, true);
    }

    /**
     * Creates a NOT BETWEEN predicate.
     * @param expr expression, may not be null
     * @param from expression, may not be null
     * @param to expression, may not be null
     * @return the created predicate, never null
     */
    public static Predicate notBetween(Expression expr, Expression from, Expression to) {
        return new BetweenPredicate(expr, from, to, false);
    }

    /**
     * Creates an EXISTS predicate.
     * @param rel relation, may not be null.
     * @return the created predicate, never null
     */
    public static Predicate exists(Relation rel) {
        return new ExistsPredicate(rel, true);
    }

    /**
     * Creates a NOT EXISTS predicate.
     * @param rel relation, may not be null.
     * @return the created predicate, never null
     */
    public static Predicate notExists(Relation rel) {
        return new ExistsPredicate(rel, false);
    }

    /**
     * Creates a predicate for expression in relation.
     * @param expr expression, may not be null
     * @param rel relation, may not be null.
     * @return the created predicate, never null
     */
    public static Predicate in(Expression expr, Relation rel) {
        return new InRelationPredicate(expr, rel, true);
    }

    /**
     * Creates a predicate for expression not in relation.
     * @param expr expression, may not be null
     * @param rel relation, may not be null.
     * @return the created predicate, never null
     */
    public static Predicate notIn(Expression expr, Relation rel) {
        return new InRelationPredicate(expr, rel, false);
    }

    /**
     * Creates a predicate for the null-check.
     * @param expr expression, may not be null
     * @return the created predicate, never null
     */
    public static Predicate isNull(Expression expr) {
        return checkNull(expr, true);
    }

    /**
     * Creates a predicate for the not-null-check.
     * @param expr expression, may not be null
     * @return the created predicate, never null
     */
    public static Predicate notNull(Expression expr) {
        return checkNull(expr, false);
    }

    /**
     * Folds the check to a constant where the expression decides it, and otherwise builds an
     * IsNullPredicate.
     */
    private static Predicate checkNull(final Expression expr, final boolean is) {
        return expr.accept(new BaseAstVisitor<Predicate>() {
            @Override
            protected Predicate getResult() {
                return new IsNullPredicate(expr, is);
            }
            @Override
            public Predicate visitLiteral(Object val) {
                // A literal null with is=true gives always(true), and a literal 5 with is=true
                // gives always(false). With is=false both results invert.
                return Predicates.always(is == (val == null));
            }
            @Override
            public Predicate visitNamed(String name, Expression expr) {
                // Looks through the alias and checks the named expression itself.
                return checkNull(expr, is);
            }
            @Override
            public Predicate visitNegate(Expression expr) {
                // Looks through the negation, so the null check on -x is decided as for x,
                // including literal folding.
                return checkNull(expr, is);
            }
        });
    }

    /**
     * For constant Boolean expressions.
     */
    public static Predicate always(boolean value) {
        // Returns one of two shared constants, so nothing is allocated.
        return (value ? BoolPredicate.TRUE : BoolPredicate.FALSE);
    }

    /**
     * Creates a predicate for IN(...)
     * @param expr the left-hand side expression of the IN operator.
     * @param vals a list of expressions
     * @return the created predicate, never null
     */
    public static Predicate in(Expression expr, Expression[] vals) {
        return new InPredicate(expr, vals, true);
    }

    /**
     * Creates a predicate for NOT IN(...)
     * @param expr the left-hand side expression of the IN operator.
     * @param vals a list of expressions
     * @return the created predicate, never null
     */
    public static Predicate notIn(Expression expr, Expression[] vals) {
        return new InPredicate(expr, vals, false);
    }

    /**
     * LIKE(...)
     * @param str string expression, may not be null
     * @param pat a pattern expression
     * @param escaper escaping expression, may be null
     * @return the created predicate, never null
     */
    public static Predicate like(Expression str, Expression pat, Expression escaper) {
        // The escaper may be null; it is passed through unchanged.
        return new LikePredicate(str, pat, escaper, true);
    }

    /**
     * NOT LIKE(...)
     * @param str string expression, may not be null
     * @param pat a pattern expression
     * @param escaper escaping expression, may be null
     * @return the created predicate, never null
     */
    public static Predicate notLike(Expression str, Expression pat, Expression escaper) {
        return new LikePredicate(str, pat, escaper, false);
    }
}

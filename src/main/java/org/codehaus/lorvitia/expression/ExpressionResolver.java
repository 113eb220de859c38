/*
 * Rewrites an expression tree so that unqualified column names found in a context map are replaced
 * by their mapped expression, kept under the column name with Expressions.alias. It recurses
 * through functions, binary and negate operators, named expressions and aggregates. A node is
 * rebuilt only when one of its children came back as a different object, so an untouched subtree
 * keeps its identity.
 */
package org.codehaus.lorvitia.expression;

import java.util.Map;

import org.codehaus.lorvitia.ast.BaseAstVisitor;

/*
 Resolves column aliases.
 Replaces any unqualified column reference found in the context with the
 expression it names.
*/
final class ExpressionResolver extends BaseAstVisitor<Expression>
{
	/**
	 * Holds the node being visited. Each nested resolve overwrites it, which is why every visit
	 * method reads getResult into cur before recursing.
	 */
	private Expression expr;
	private final Map<String, Expression> ctxt;

	ExpressionResolver(Map<String, Expression> ctxt)
	{
		this.ctxt = ctxt;
	}

	Expression resolve(Expression expr)
	{
		this.expr = expr;
		return expr.accept(this);
	}

	@Override
	protected Expression getResult()
	{
		return expr;
	}

	@Override
	public Expression visitFunction(String f, Expression[] args)
	{
		Expression cur = getResult();
		if (args == null || args.length == 0)
			return cur;

		boolean changed = false;
		Expression[] newargs = new Expression[args.length];
		for (int i=0; i<args.length; i++) {
			newargs[i] = resolve(args[i]);
			if (newargs[i] != args[i])
				changed = true;
		}
		return changed ? Expressions.function(f, newargs) : cur;
	}

	@Override
	public Expression visitBinary(Expression e1, Operator op, Expression e2)
	{
		Expression cur = getResult();
		Expression new1 = resolve(e1);
		Expression new2 = resolve(e2);
		if (new1 == e1 && new2 == e2)
			return cur;

		return Expressions.binary(new1, op, new2);
	}

	@Override
	public Expression visitNegate(Expression inner)
	{
		Expression cur = getResult();
		Expression newinner = resolve(inner);
		if (newinner == inner)
			return cur;
		return Expressions.negate(newinner);
	}

	@Override
	public Expression visitColumn(String table, String col)
	{
		// Only unqualified columns are looked up, and the mapped expression is not resolved
		// further. For example, with a mapped to b+1, column a becomes alias a of b+1, while t.a
		// stays as it is.
		if (table == null) {
			Expression resolved = ctxt.get(col);
			if (resolved != null)
				return Expressions.alias(col, resolved);
		}

		return getResult(); // no change
	}

	@Override
	public Expression visitNamed(String name, Expression inner)
	{
		Expression cur = getResult();
		Expression newinner = resolve(inner);
		if (newinner == inner)
			return cur;
		return Expressions.alias(name, newinner);
	}

	@Override
	public Expression visitAggregate(Aggregate aggr, Expression inner)
	{
		Expression cur = getResult();
		Expression newinner = resolve(inner);
		if (newinner == inner)
			return cur;
		return Expressions.aggregate(aggr, newinner);
	}
}

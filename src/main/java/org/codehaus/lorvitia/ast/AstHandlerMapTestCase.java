package org.codehaus.lorvitia.ast;

import junit.framework.TestCase;

public class AstHandlerMapTestCase extends TestCase {

	/**
	 * A class with no handler of its own gets the first one registered for a supertype, whichever
	 * supertype that is.
	 */
	public void testFirstRegisteredSupertype() {
		final AstHandler<Object, Object> first = handler();
		final AstHandler<Object, Object> second = handler();
		assertSame(first, new AstHandlerMap<Object>().register(CharSequence.class, first)
				.register(Comparable.class, second).get(String.class));
		assertSame(first, new AstHandlerMap<Object>().register(Comparable.class, first)
				.register(CharSequence.class, second).get(String.class));
	}

	private static AstHandler<Object, Object> handler() {
		return new AstHandler<Object, Object>() {
			public Object handle(Object ast, NodeHandler<Object> dispatcher) {
				return ast;
			}
		};
	}
}

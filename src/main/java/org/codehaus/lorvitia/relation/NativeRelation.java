package org.codehaus.lorvitia.relation;

/**
 * Native SQL statement. It is specific to a database dialect and
 * probably not transformable to other databases.
 */
final class NativeRelation extends ParameterlessRelation {

	/**
	 * Dialect-specific SQL text handed to visitors verbatim. It takes no arguments, so binding
	 * returns this.
	 */
	private final String code;

	 NativeRelation(String code) {
		this.code = code;
	}

	@Override
	public <R> R accept(RelationVisitor<R> visitor) {
		return visitor.visitNative(code);
	}
}

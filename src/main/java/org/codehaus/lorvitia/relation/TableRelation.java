/*
 * Leaf relation naming a base table. It prints as the bare name and compares equal to another
 * TableRelation with the same name.
 */
package org.codehaus.lorvitia.relation;

final class TableRelation extends ParameterlessRelation {
    private final String table;

    TableRelation(String table) {
        this.table = table;
    }

    @Override
    public <R> R accept(RelationVisitor<R> visitor) {
        return visitor.visitTable(table);
    }

    /**
     * Typed overload reached from equals(Object) after the instanceof check; hashCode uses the
     * same name so equal tables hash alike.
     */
    public boolean equals(TableRelation rel) {
        return table.equals(rel.table);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TableRelation) return equals((TableRelation)obj);
        return false;
    }

    @Override
    public int hashCode() {
        return table.hashCode();
    }

    @Override
    public String toString() {
        return table;
    }
}

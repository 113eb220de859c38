/*
 * Attaches a list of sort elements to an inner relation. Binding walks the inner relation and each
 * OrderElement. A new OrderByRelation is built only when the relation or the element array comes
 * back as a different instance, so an unchanged query keeps its identity.
 */
package org.codehaus.lorvitia.relation;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * A relation for specifying an order.
 */
final class OrderByRelation extends Relation {

	private final Relation relation;
	private final OrderElement[] elements;

	OrderByRelation(Relation relation, OrderElement[] elements) {
		this.relation = relation;
		this.elements = elements;
	}
	@Override
	public <R> R accept(RelationVisitor<R> visitor) {
		return visitor.visitOrderBy(relation, elements);
	}

	private static OrderElement[] bindOrderArguments(OrderElement[] elems, Map<String, ?> args) {
        // A null or empty list has nothing to bind and is returned as is.
        if(elems==null || elems.length==0)
            return elems;
        boolean changed = false;
        OrderElement[] newelems = new OrderElement[elems.length];
        for(int i=0; i<elems.length; ++i) {
            newelems[i] = elems[i].bindArguments(args);
            if(newelems[i]!= elems[i])
                changed = true;
        }
        // The old array is returned unless some element changed, which lets withInner compare by
        // reference. E.g. with three elements where only the second binds, the new array holds the
        // first and third as the same instances, plus the new second.
        return changed ? newelems : elems;
    }

    private static OrderElement[] bindOrderArgument(OrderElement[] elems, String name, Object value) {
        if(elems==null || elems.length==0)
            return elems;
        boolean changed = false;
        OrderElement[] newelems = new OrderElement[elems.length];
        for(int i=0; i<elems.length; ++i) {
            newelems[i] = elems[i].bindArgument(name, value);
            if(newelems[i]!= elems[i])
                changed = true;
        }
        // Same rule as bindOrderArguments, for a single named argument.
        return changed ? newelems : elems;
    }

	@Override
	public Relation bindArguments(Map<String, ?> args) {
		Relation newrel = relation.bindArguments(args);
		OrderElement[] neworder = bindOrderArguments(elements, args);
		return withInner(newrel, neworder);
	}

	@Override
	public Relation bindArgument(String name, Object value) {
		Relation newrel = relation.bindArgument(name, value);
		OrderElement[] neworder = bindOrderArgument(elements, name, value);
		return withInner(newrel, neworder);
	}

	private Relation withInner(Relation newrel, OrderElement[] neworder) {
		if(newrel==relation && neworder==elements) {
			return this;
		}
		return new OrderByRelation(newrel, neworder);
	}

	@Override
	public String toString() {
		return relation + " order by " + StringUtils.join(elements,',');
	}
}

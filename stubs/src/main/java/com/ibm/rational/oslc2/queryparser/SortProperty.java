/*
 * Stand-in for com.ibm.rational.oslc2.queryparser.SortProperty of the maker's OSLC framework
 * (not available). Written from its callers: one sort key of an oslc.orderBy, as the path of
 * property names (scoped sort terms give more than one) and the order.
 */
package com.ibm.rational.oslc2.queryparser;

import java.util.Collections;
import java.util.List;

public class SortProperty {

    public enum Order {
        ASCENDING, DESCENDING
    }

    private final List<String> property;
    private final Order order;

    public SortProperty(List<String> property, Order order) {
        this.property = Collections.unmodifiableList(property);
        this.order = order;
    }

    /** @return the property path, outermost first, e.g. [dcterms:creator, foaf:name]. */
    public List<String> getProperty() {
        return property;
    }

    public Order getOrder() {
        return order;
    }

    @Override
    public String toString() {
        return (order == Order.DESCENDING ? "-" : "+") + property;
    }
}

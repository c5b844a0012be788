package com.ibm.rational.oslc2.utils;

import com.ibm.rational.oslc2.queryparser.SortProperty;
import com.ibm.rational.oslc2.resources.RestResource;
import com.torlavex.cm.annotations.Version;

import java.util.Comparator;
import java.util.List;

/**
 * <code>OrderByComparator</code> is a generic {@link Comparator} class
 * that should be used in order to abide to a <code>orderBy</code> search 
 * term, which was sent as part of an OSLC request.
 */
@Version("%full_filespec: OrderByComparator.java,1:java:J#1 %")
public class OrderByComparator implements Comparator<RestResource> {

    /** The properties that were requested as part of the <code>oderBy</code> 
     * term. Those properties are in que correct order.*/
    private final List<SortProperty> sortProperties;

    /**
     * Constructor.
     * 
     * @param sortProperties The properties that were requested as part of the 
     * <code>oderBy</code> term. Those properties should already be in que 
     * correct order.
     */
    public OrderByComparator(final List<SortProperty> sortProperties) {
        // The list is kept as given; earlier entries take priority over later ones.
        this.sortProperties = sortProperties;
    }

    /**
     * @see java.util.Comparator#compare(Object, Object)
     */
    public int compare(final RestResource resource1, final RestResource resource2) {
        // The first property that differs decides; if all are equal, or the list is empty, the
        // resources compare equal.
        for (int i = 0; i < sortProperties.size(); i++) {
            final int result = compareProperty(resource1, resource2, sortProperties.get(i));
            if (result != 0) { return result; }
        }
        return 0;
    }

    private int compareProperty(final RestResource resource1, final RestResource resource2, final SortProperty sortProperty) {
        final Object property1Value = readPropertyValue(resource1, sortProperty);
        final Object property2Value = readPropertyValue(resource2, sortProperty);
        // Null values sort after non-null ones in ascending order and before them in descending
        // order; two nulls are equal.
        if (property1Value == null) {
            if (property2Value == null) {
                return 0;
            }
            return matchOrder(1, sortProperty.getOrder());
        }
        if (property2Value == null) {
            return matchOrder(-1, sortProperty.getOrder());
        }
        
        // Both values must be comparable with each other; a String against an Integer throws
        // ClassCastException.
        if (property1Value instanceof Comparable && property2Value instanceof Comparable) {
            return matchOrder(((Comparable)property1Value).compareTo((Comparable)property2Value), sortProperty.getOrder());
        }
        // Values that are not Comparable count as equal when assertions are off and raise
        // AssertionError when they are on.
        assert (false): "OSLC properties not comparable";
        return 0;
    }

    /**
     * Applies the desired order to a comparison result: the result is kept
     * for ascending order and negated for descending order.
     * 
     * @param result The result.
     * @param order The desired order.
     * 
     * @return The result adjusted to the desired order.
     */
    private static int matchOrder(final int result, final SortProperty.Order order) {
        // Descending negates the result, so 3 becomes -3; any other order behaves as ascending.
        switch (order) {
        case ASCENDING:  return result;
        case DESCENDING: return -result;
        default:         return result;
        }
    }

    /**
     * Reads the desired property of a given resource.
     * @param restResource Rest resource.
     * @param sortProperty Sort property to read.
     * @return The desired property of the <code>restResource</code>.
     */
    private Object readPropertyValue(final RestResource restResource, final SortProperty sortProperty) {
        // All path steps but the last are links to follow; the last is an attribute. ["owner",
        // "name"] reads link owner, then attribute name on its resource.
        final List<String> propertyPath = sortProperty.getProperty();
        RestResource currentResource = restResource;
        final int lastPropertyIndex = (propertyPath.size() - 1);
        for (int i = 0; i < propertyPath.size(); i++) {
            // For a one-element path this reads the attribute directly; an empty path skips the
            // loop and gives null.
            if (i >= lastPropertyIndex) {
                final AttributeProperty restAttribute = currentResource.getAttribute(propertyPath.get(i));
                return ((restAttribute == null)?null:restAttribute.value());
            }

            final LinkProperty restLink = currentResource.getLink(propertyPath.get(i));
            if (restLink == null) {
                return null;
            }
            
            final RestResource resource = restLink.getRestResource();
            // A link with no resource yields null.
            if (!(resource instanceof RestResource)) {
                return null;
            }
            
            currentResource = resource;
        }
        return null;
    }
}

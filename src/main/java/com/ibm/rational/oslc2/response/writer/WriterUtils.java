package com.ibm.rational.oslc2.response.writer;

import com.ibm.rational.oslc2.utils.PropertyFilter;
import com.ibm.rational.oslc2.utils.RestProperty;
import com.torlavex.cm.annotations.Version;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.LogFactory;

/**
 * Static methods for reuse in writers.
 * 
 */
@Version("%full_filespec: WriterUtils.java,3:java:J#1 %")
class WriterUtils {

    /**
     * Returns the fully-qualified URI for the given possibly-relative URI.
     * 
     * @param baseUri
     *            the context/base URI against which to resolve the given uri
     * @param uri
     *            the possibly-relative URI to resolve
     * @return the fully-qualified URI string representing <code>uri</code>
     *         resolved against <code>baseUri</code>
     */
    static String getAbsoluteUri(final String baseUri, final String uri) {
        try {
            URI u = new URI(uri);

            if (u.isAbsolute()) {
                return uri;
            }
            return baseUri + "/" + uri;
        } catch (URISyntaxException e) {
            LogFactory.getLog(WriterUtils.class.getName()).debug("Malformed URL while checking if absolute.", e);
        }
        return uri;
    }

    /**
     * Returns a filtered list of {@link RestProperty} objects using the
     * supplied filter.
     * 
     * Note that this returns a new list when a filter is given, but does not
     * filter recursively.
     * 
     * @param properties
     *            the properties to filter
     * @param filter
     *            the filter to use to filter <code>properties</code>
     * @return a list corresponding to <code>properties</code> containing only
     *         the properties allowed by <code>filter</code>
     */
    static List<RestProperty> filterProperties(
            final List<RestProperty> properties,
            final PropertyFilter filter) {
        // Null properties give null. A null filter gives back the same list, not a copy. Otherwise
        // the result is a new list in the original order, where "*" keeps everything and other
        // names must match exactly. Nested properties are not filtered.
        if (null == properties) {
            return null;
        } else if (null == filter) {
            return properties;
        } else {
            final List<RestProperty> filteredProperties = new LinkedList<>();

            final List<String> filterStrings =
                new LinkedList<>(filter.getRequestedProperties());
            final boolean allProperties = filterStrings.contains("*");

            for (final RestProperty p : properties) {
                if (allProperties || filterStrings.contains(p.name())) {
                    filteredProperties.add(p);
                }
            }

            return filteredProperties;
        }
    }
}

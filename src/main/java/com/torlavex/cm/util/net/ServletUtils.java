package com.torlavex.cm.util.net;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * {@code ServletUtils} provides static utility methods for HTTP servlets.
 * 
 */
@Version("%full_filespec: ServletUtils.java,1:java:J#1 %")
public final class ServletUtils {
    private static final String UTF8_ENCODING = "UTF-8";

    /**
     * Splits the query portion of the request's url and returns the queries and
     * their corresponding values in lists.
     * 
     * @param request
     *            The servlet request containing the information.
     * @return A map where the key is the query's key and the value is a list of
     *         values for the query. If there is no query, the map will be
     *         empty. If the request's query is empty, then the map will contain
     *         the empty string as its only key.
     * @throws NullPointerException
     *             If {@code request} is {@code null}.
     */
    public static Map<String, List<String>> getQueries(HttpServletRequest request) {
        // Keys are stored as sent, without decoding; only values are decoded. A repeated key
        // collects its values in request order, so "a=1&a=2" maps a to [1, 2].
        Map<String, List<String>> queries = Factories.hashMap();
        String queryStr = request.getQueryString();
        if (queryStr != null) {
            // An empty query string still splits into one piece, so "" becomes a key with the
            // single value "".
            for (String queryPair : queryStr.split("&")) {
                // Text after a second '=' is dropped, so "a=b=c" gives a the value "b". Both "a"
                // and "a=" give the empty value, because split drops trailing empty strings.
                String[] pair = queryPair.split("=");
                String value = pair.length == 1 ? "" : nullSafeURLDecoder(pair[1]);
                if (!queries.containsKey(pair[0])) {
                    queries.put(pair[0], Factories.<String> arrayList());
                }
                queries.get(pair[0]).add(value);
            }
        }
        return queries;
    }

    /**
     * Determines if the specified URI's represents the same location.
     * <p>
     * Formally, let a URI be constructed as follows:
     * <ul>
     * <li><code>scheme[://][username[:password]@]host[:port][path][?query]
     * </code></li>
     * </ul>
     * <p>
     * In order to be considered the same location, a URI must match all of the
     * following attributes:
     * <ul>
     * <li>host (ignoring case)</li>
     * <li>path</li>
     * </ul>
     * 
     * @param uri
     *            The URI to compare with the other URI.
     * @param otherUri
     *            The URI to compare against.
     * @return {@code true} if the two URIs represent the same location;
     *         {@code false} otherwise.
     * @throws NullPointerException
     *             If {@code uri} or {@code otherUri} is {@code null}.
     */
    public static boolean sameLocation(URI uri, URI otherUri) {
        // Only host and path are compared. Scheme, port, user info, query and fragment never
        // change the result, and the path must match exactly, including case.
        if (!uri.getHost().equalsIgnoreCase(otherUri.getHost())) {
            return false;
        }

        // Match paths
        return uri.getPath().equals(otherUri.getPath());
    }

    /**
     * A null value becomes the empty string. Every Java platform must support UTF-8, so the
     * undecoded fallback is not expected to run.
     */
    private static String nullSafeURLDecoder(String encodedValue) {
        if (encodedValue == null) {
            return "";
        }
        try {
            return URLDecoder.decode(encodedValue, UTF8_ENCODING);
        } catch (UnsupportedEncodingException exc) {
            return encodedValue;
        }
    }

    /* Disable this constructor. */
    private ServletUtils() {
        /* Provide a meaningful exception string. */
        throw new RuntimeException("Do not create instances of " + getClass().getName());
    }
}

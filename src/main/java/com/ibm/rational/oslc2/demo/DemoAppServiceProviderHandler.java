/*
 * Exposes each database as an OSLC service provider under the "database" URI component. A database
 * path such as "/vol/testdb1" cannot sit in one URI segment, so provider URIs hold it with '/'
 * replaced by '^' and the result URL-encoded; it is decoded again when read back from a request
 * URL. The catalog calls getServiceProviders to list one provider per database, while a resource
 * GET rebuilds a single provider from the path in the URL; each provider gathers its services from
 * the ServiceHandler list.
 */
package com.ibm.rational.oslc2.demo;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestServletController;
import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.resources.OslcService;
import com.ibm.rational.oslc2.resources.Publisher;
import com.ibm.rational.oslc2.resources.ServiceProvider;
import com.ibm.rational.oslc2.utils.ResourceShapeHandler;
import com.ibm.rational.oslc2.utils.RestUtils;
import com.torlavex.cm.annotations.Version;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

@Version("%full_filespec: DemoAppServiceProviderHandler.java,3:java:J#1 %")
public final class DemoAppServiceProviderHandler extends
        BasicAuthenticationURIHandler implements DemoAppServiceProviderCatalogHandler.ServiceProviderHandler {

    /**
     * Plug point for services: given a provider URI, it returns the services to list under that
     * provider.
     */
    interface ServiceHandler {
        List<OslcService> getServices(final String providerUri);
    }

    // replaces '/' in database paths so they fit in a single URI segment
    private static final char ENCODED_CHAR = '^';
    private static final String ENCODING_CHARSET = "UTF-8"; //$NON-NLS-1$

    public static final String DATABASE_URI_COMPONENT = "database"; //$NON-NLS-1$

    private final String completeUri;

    /**
     * Holds the one WorkItemURIHandler added by the constructor; each MyDatabaseServiceProvider
     * asks every entry for its services.
     */
    private List<ServiceHandler> serviceHandlers = new LinkedList<ServiceHandler>();

    public DemoAppServiceProviderHandler(
            final RestServletController restController,
            final ResourceShapeHandler resourceShapeManager) {
        this.completeUri = DATABASE_URI_COMPONENT;

        restController.registerHandler(this);

        final WorkItemURIHandler workItemHandler = new WorkItemURIHandler(
                resourceShapeManager, this);
        serviceHandlers.add(workItemHandler);
    }

    @Override
    public String getUri() {
        return DATABASE_URI_COMPONENT;
    }

    @Override
    protected String getParentResourceId(final RestCall restCall,
            final String parentHandlerUri) {

        // Only the database segment is stored encoded, so only that segment is decoded. A null
        // from the superclass is passed through as null, and other parent URIs are returned
        // unchanged.
        if (getUri().equals(parentHandlerUri)) {
            final String result = super.getParentResourceId(restCall,
                    parentHandlerUri);
            return result == null ? null : decodeDatabasePath(result);
        }

        return super.getParentResourceId(restCall, parentHandlerUri);
    }

    /**
     * Get a service provider.
     * 
     * @param restCall
     * @param resourceId
     */
    @Override
    public void doGetResource(final RestCall restCall, final String resourceId)
            throws Exception {

        // resourceId is not used. The provider is identified by the decoded database path from the
        // URL's database segment, and a missing segment gives 400 Bad Request.
        final String dbPathName = getParentResourceId(restCall,
                DATABASE_URI_COMPONENT);
        if (dbPathName == null) {
            throw new RestException(HttpServletResponse.SC_BAD_REQUEST,
                    "missingDatabaseInUrl"); //$NON-NLS-1$
        }

        // create service provider
        final ServiceProvider result = new MyDatabaseServiceProvider(dbPathName);

        // render the result
        getResourceWriter(restCall).sendResponse(restCall, result,
                RestUtils.getOslcProperties(restCall));
    }

    @Override
    public List<ServiceProvider> getServiceProviders() {
        final List<ServiceProvider> result = new LinkedList<ServiceProvider>();
        // A new provider is built for each database on every call, each with the services its
        // handlers return at that moment.
        final SimpleDatabaseImpl[] databases = SimpleDatabaseImpl
                .getDatabases();
        for (int i = 0; i < databases.length; i++) {
            result.add(new MyDatabaseServiceProvider(databases[i]
                    .getDatabaseName()));
        }
        return result;
    }

    /**
     * Example: "/vol/testdb1" becomes "^vol^testdb1" and then "%5Evol%5Etestdb1", since URLEncoder
     * escapes '^'. Every Java platform supports UTF-8, so the catch is not reached in practice.
     */
    private static String ecodeDatabasePath(final String path) {
        try {
            return URLEncoder.encode(
                    path.replace('/', ENCODED_CHAR), ENCODING_CHARSET);
        } catch (UnsupportedEncodingException ex) {
            throw new UnsupportedOperationException(
                    "UnsupportedEncodingException: " //$NON-NLS-1$
                            + ENCODING_CHARSET);
        }
    }

    /**
     * Reverses the encoding: "%5Evol%5Etestdb1" decodes to "^vol^testdb1" and then to
     * "/vol/testdb1". A '^' that was already in a name before encoding also comes back as '/'.
     */
    private static String decodeDatabasePath(final String encodedPath) {
        try {
            return URLDecoder.decode(encodedPath, ENCODING_CHARSET).replace(
                    ENCODED_CHAR, '/');
        } catch (UnsupportedEncodingException ex) {
            throw new UnsupportedOperationException(
                    "UnsupportedEncodingException: " //$NON-NLS-1$
                            + ENCODING_CHARSET);
        }
    }

    private final class MyDatabaseServiceProvider extends ServiceProvider {
        private MyDatabaseServiceProvider(final String databaseName) {
            // The provider URI is "database/" plus the encoded path, for example
            // "database/%5Evol%5Etestdb1"; the label and title use the plain path.
            super(DemoAppServiceProviderHandler.this.completeUri + '/'
                    + ecodeDatabasePath(databaseName));
            super.setLabel(databaseName);
            super.setTitle("Task Tracking Service for database " //$NON-NLS-1$
                    + databaseName).setPublisher(
                    new Publisher("Synergy development team", //$NON-NLS-1$
                            "synergy-team", //$NON-NLS-1$
                            DemoAppServiceProviderCatalogHandler.class
                                    .getName(), null));

            // Each service handler receives this same provider URI, so the URIs of its services
            // and queries are built under this provider.
            for (final ServiceHandler handler : serviceHandlers) {
                final List<OslcService> services = handler
                        .getServices(DemoAppServiceProviderHandler.this.completeUri
                                + '/' + ecodeDatabasePath(databaseName));
                for (final OslcService service : services) {
                    super.addService(service);
                }

            }
        }
    }
}

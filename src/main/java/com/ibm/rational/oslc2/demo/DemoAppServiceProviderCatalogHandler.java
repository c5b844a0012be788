/*
 * Serves the service provider catalog at the empty URI component. A collection GET builds a
 * catalog with a fixed title and publisher, adds every provider returned by each
 * ServiceProviderHandler in the list, attaches an OAuth configuration, and writes the catalog with
 * the OSLC properties requested in the call. The constructor registers this handler with the
 * controller and then creates the database provider handler, which registers itself in turn, so
 * constructing one catalog handler wires up the providers below it.
 */
package com.ibm.rational.oslc2.demo;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestServletController;
import com.ibm.rational.oslc2.resources.OAuthConfiguration;
import com.ibm.rational.oslc2.resources.Publisher;
import com.ibm.rational.oslc2.resources.ServiceProvider;
import com.ibm.rational.oslc2.resources.ServiceProviderCatalog;
import com.ibm.rational.oslc2.utils.ResourceShapeHandler;
import com.ibm.rational.oslc2.utils.RestUtils;
import com.torlavex.cm.annotations.Version;

import java.util.LinkedList;
import java.util.List;

@Version("%full_filespec: DemoAppServiceProviderCatalogHandler.java,3:java:J#1 %")
public final class DemoAppServiceProviderCatalogHandler extends
        BasicAuthenticationURIHandler {

    /**
     * Source of providers for the catalog; the lists from all implementations are merged into one
     * catalog.
     */
    interface ServiceProviderHandler {
        List<ServiceProvider> getServiceProviders();
    }

    // the URI component that maps to the service provider catalog
    static final String URI_COMPONENT = ""; //$NON-NLS-1$

    private final String completeUri;

    /**
     * Filled only in the constructor, which adds a single DemoAppServiceProviderHandler.
     */
    private List<ServiceProviderHandler> serviceProviderHandlers = new LinkedList<ServiceProviderHandler>();

    public DemoAppServiceProviderCatalogHandler(
            final RestServletController restController,
            final ResourceShapeHandler resourceShapeManager) {
        // completeUri equals URI_COMPONENT and becomes the catalog resource's URI in
        // doGetCollection.
        this.completeUri = URI_COMPONENT;
        restController.registerHandler(this);
        serviceProviderHandlers.add(new DemoAppServiceProviderHandler(
                restController, resourceShapeManager));
    }

    @Override
    public String getUri() {
        return URI_COMPONENT;
    }

    /**
     * Get a service provider catalog.
     * 
     * @param restCall
     */
    @Override
    public void doGetCollection(final RestCall restCall) throws Exception {

        // create service provider catalog
        final ServiceProviderCatalog result = new ServiceProviderCatalog(
                completeUri)
                .setTitle("Demo Application Service Provider Catalog") //$NON-NLS-1$
                .setPublisher(
                        new Publisher("Synergy development team", //$NON-NLS-1$
                                "synergy-team", //$NON-NLS-1$
                                DemoAppServiceProviderCatalogHandler.class
                                        .getName(), null));

        // Providers are appended handler by handler, so catalog order follows the order in which
        // handlers were added, then each handler's own list order.
        for (ServiceProviderHandler providerHandler : serviceProviderHandlers) {
            final List<ServiceProvider> serviceProviders = providerHandler
                    .getServiceProviders();
            for (ServiceProvider serviceProvider : serviceProviders) {
                result.addServiceProvider(serviceProvider);
            }
        }

        result.setOAuthConfiguration(new OAuthConfiguration(
                "http://localhost/fixme/dummyuri",
                "http://localhost/fixme/dummyuri",
                "http://localhost/fixme/dummyuri"));

        // render the result
        getResourceWriter(restCall).sendResponse(restCall, result,
                RestUtils.getOslcProperties(restCall));

    }

}

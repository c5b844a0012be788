/*
 * Serves the SCM service provider catalog. The constructor registers this handler with the
 * controller, then creates a DatabaseServiceProviderHandler, which registers itself and its own
 * URI handlers. A GET on the collection asks each stored provider handler for its service
 * providers, one per active database on the local server, and writes them all in a single catalog.
 */
package com.torlavex.cm.objectapi.oslc;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestServletController;
import com.ibm.rational.oslc2.resources.OAuthConfiguration;
import com.ibm.rational.oslc2.resources.Publisher;
import com.ibm.rational.oslc2.resources.ServiceProvider;
import com.ibm.rational.oslc2.resources.ServiceProviderCatalog;
import com.ibm.rational.oslc2.utils.ResourceShapeHandler;
import com.ibm.rational.oslc2.utils.RestUtils;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.oslc.handlers.BasicAuthenticationURIHandler;
import com.torlavex.cm.objectapi.oslc.handlers.ServiceProviderHandler;

import java.util.LinkedList;
import java.util.List;

@Version("%full_filespec: SynergyScmCatalogHandler.java,3:java:J#1 %")
public class SynergyScmCatalogHandler extends BasicAuthenticationURIHandler {

	/**
	 * Empty component, used both as the URI this handler answers and as the catalog's own URI.
	 */
	static final String URI_COMPONENT = "";

	/** The list of service providers */
	private List<ServiceProviderHandler> serviceProviderHandlers = new LinkedList<ServiceProviderHandler>();

	/**
	 * Constructor for the service provider catalog handler.
	 */
	public SynergyScmCatalogHandler(RestServletController controller,
			ResourceShapeHandler resourceShapeHandler) {
		/* Register myself */
		controller.registerHandler(this);

		// Database URIHandler
		DatabaseServiceProviderHandler db = new DatabaseServiceProviderHandler(
				controller, resourceShapeHandler);

		// Only the database handler is stored, so the catalog lists exactly the providers it
		// returns.
		serviceProviderHandlers.add(db);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.objectapi.oslc.handlers.URIHandler#getUri()
	 */
	@Override
	public String getUri() {
		return URI_COMPONENT;
	}

	/* GET requests */
	@Override
	public void doGetCollection(RestCall call) throws Exception {
		ServiceProviderCatalog serviceProviderCatalog = new ServiceProviderCatalog(
				URI_COMPONENT).setTitle("Synergy OSLC SCM Service Provider Catalog")
				.setPublisher(
						new Publisher("Synergy Services team", "synergy-team",
								SynergyScmCatalogHandler.class.getName(), null));

		// Add each service provider to the catalog
		for (ServiceProviderHandler handler : serviceProviderHandlers) {
			// For the database handler this reads the static register set through
			// setDatabaseRegister, so that must be called before the first GET; a CcmIOException
			// raised there reaches this method as a RuntimeException.
			for (ServiceProvider serviceProvider : handler.getServiceProviders()) {
				serviceProviderCatalog.addServiceProvider(serviceProvider);
			}
		}

		// The OAuth configuration is set after the providers are added and before the write below,
		// so it appears in the response.
		serviceProviderCatalog
				.setOAuthConfiguration(new OAuthConfiguration("http://fixmelater",
						"http://fixmelater", "http://fixmelater"));

		// Written with the writer chosen for this call, and filtered by the call's OSLC
		// properties.
		getResourceWriter(call).sendResponse(call, serviceProviderCatalog,
				RestUtils.getOslcProperties(call));
	}
}

package com.torlavex.cm.objectapi.oslc;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestServletController;
import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.resources.OslcService;
import com.ibm.rational.oslc2.resources.Publisher;
import com.ibm.rational.oslc2.resources.ServiceProvider;
import com.ibm.rational.oslc2.utils.ResourceShapeHandler;
import com.ibm.rational.oslc2.utils.RestUtils;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.router.DatabaseInfo;
import com.torlavex.cm.objectapi.oslc.handlers.BaselineURIHandler;
import com.torlavex.cm.objectapi.oslc.handlers.BasicAuthenticationURIHandler;
import com.torlavex.cm.objectapi.oslc.handlers.BuildURIHandler;
import com.torlavex.cm.objectapi.oslc.handlers.ChangeSetURIHandler;
import com.torlavex.cm.objectapi.oslc.handlers.ConfigurationURIHandler;
import com.torlavex.cm.objectapi.oslc.handlers.ContentURIHandler;
import com.torlavex.cm.objectapi.oslc.handlers.DirectoryEntryResourceURIHandler;
import com.torlavex.cm.objectapi.oslc.handlers.DirectoryVersionURIHandler;
import com.torlavex.cm.objectapi.oslc.handlers.FileVersionURIHandler;
import com.torlavex.cm.objectapi.oslc.handlers.ReleaseResourceURIHandler;
import com.torlavex.cm.objectapi.oslc.handlers.ServiceHandler;
import com.torlavex.cm.objectapi.oslc.handlers.ServiceProviderHandler;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

@Version("%full_filespec: DatabaseServiceProviderHandler.java,6:java:J#1 %")
public class DatabaseServiceProviderHandler extends
		BasicAuthenticationURIHandler implements ServiceProviderHandler {

	/**
	 * The path segment this handler answers. The encoded database path follows it, as in
	 * "database/%3Adb%3Ax".
	 */
	public static final String URI_COMPONENT = "database";

	/*
	 * A database path contains forward slashes. Since a slash is a significant
	 * character, we need to encode it.
	 */
	private static final char
	/** The encoded value of the slash character. */
	ENCODED_CHAR = ':',
	/** The backward slash character. */
	BACKWARD_SLASH_CHAR = '\\',
	/** The encoded value of the backward slash character. */
	BACKWARD_SLASH_ENCODED_CHAR = '~';
	/** The encoding's name. */
	private static final String ENCODING_CHARSET = "UTF-8";

	/**
	 * Only handlers added here contribute services to each database service provider.
	 */
	private List<ServiceHandler> serviceHandlers = new LinkedList<ServiceHandler>();

	/**
	 * Static and null until setDatabaseRegister is called, which must happen before
	 * getServiceProviders runs.
	 */
	private static DatabaseRegister databaseRegister;

	public DatabaseServiceProviderHandler(
			RestServletController controller,
			ResourceShapeHandler resourceShapeHandler
	) {
		// This handler registers itself before the child handlers are built; each child receives
		// this as its parent.
		super();

		/* Register myself */
		controller.registerHandler(this);

		// ChangeSet ServiceHandler
		ChangeSetURIHandler changeSetServiceHandler = new ChangeSetURIHandler(
				resourceShapeHandler, this);

		serviceHandlers.add(changeSetServiceHandler);

		// FileVersion ServiceHandler
		FileVersionURIHandler fileVersionServiceHandler = new FileVersionURIHandler(
				resourceShapeHandler, this);

		serviceHandlers.add(fileVersionServiceHandler);

		// DirectoryVersion ServiceHandler
		DirectoryVersionURIHandler directoryVersionServiceHandler = new DirectoryVersionURIHandler(
				resourceShapeHandler, this);

		serviceHandlers.add(directoryVersionServiceHandler);

		// Configuration ServiceHandler
		ConfigurationURIHandler configurationServiceHandler = new ConfigurationURIHandler(
				resourceShapeHandler, this);

		serviceHandlers.add(configurationServiceHandler);

		// Baseline ServiceHandler
		BaselineURIHandler baselineServiceHandler = new BaselineURIHandler(
				resourceShapeHandler, this);

		// The four handlers below are only constructed. They are not added to serviceHandlers, so
		// their services never appear in a provider.
		serviceHandlers.add(baselineServiceHandler);

		// Content URI Handler
		new ContentURIHandler(resourceShapeHandler, this);

		// DirectoryEntryResource URI Handler
		new DirectoryEntryResourceURIHandler(resourceShapeHandler, this);

		// Release URI Handler
		new ReleaseResourceURIHandler(resourceShapeHandler, this);
		
		// Build URI Handler
		new BuildURIHandler(resourceShapeHandler, this);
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

	/**
	 * Get the parent resource Id. This is the encoded key for the database.
	 * 
	 * @param call
	 *            the call to check
	 * @param expectedComponent
	 *            the expected component
	 * @return decoded database key
	 */
	@Override
	protected String getParentResourceId(RestCall call, String expectedComponent) {
		String encoded = super.getParentResourceId(call, expectedComponent);
		// A missing id stays null, so the caller can reject it; otherwise the URL form is turned
		// back into a plain path.
		return encoded == null ? null : decodeDatabasePath(encoded);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.torlavex.cm.objectapi.oslc.handlers.BasicAuthenticationURIHandler#doGetResource(com.ibm.rational.oslc2.controller.RestCall,
	 *      java.lang.String)
	 */
	@Override
	public void doGetResource(RestCall call, String action) throws Exception {
		String dbPath = getParentResourceId(call, URI_COMPONENT);

		// A URL that has no database segment gets a 400 response.
		if (dbPath == null) {
			throw new RestException(HttpServletResponse.SC_BAD_REQUEST,
					"missingDatabaseInUrl");
		}

		getResourceWriter(call).sendResponse(call,
				new MyDatabaseServiceProvider(dbPath),
				RestUtils.getOslcProperties(call));
	}

	/** {@inheritDoc} */
	@Override
	public List<ServiceProvider> getServiceProviders() {
		List<ServiceProvider> serviceProviders = new LinkedList<>();
		try {
			// Builds one provider per database reported for the local server. An empty collection
			// gives an empty list.
			for (DatabaseInfo dbInfo : databaseRegister.getDatabasesForLocalServer()) {
				serviceProviders.add(new MyDatabaseServiceProvider(dbInfo.getDatabase()));
			}
			return serviceProviders;

		} catch (CcmIOException e) {
			// A failure in the register reaches the caller as an unchecked RuntimeException.
			throw new RuntimeException("Failed retrieving the active databases", e);
		}
	}

	/**
	 * The ServiceProvider implementation
	 */
	private final class MyDatabaseServiceProvider extends ServiceProvider {
		/**
		 * Constructor.
		 * 
		 * @param dbPath database key.
		 */
		private MyDatabaseServiceProvider(String dbPath) {
			// The URI carries the encoded path, while the label and title show the plain one.
			super(URI_COMPONENT + "/" + encodeDatabasePath(dbPath));
			super.setLabel(dbPath);
			super.setTitle("Service Provider for database " + dbPath)
					.setPublisher(
							new Publisher("Synergy development team",
									"synergy-team",
									SynergyScmCatalogHandler.class.getName(),
									null));
			// Add the OSLC services to this service provider.
			for (ServiceHandler serviceHandler : serviceHandlers) {
				// Every service is given the same encoded base URI as its provider.
				for (OslcService service : serviceHandler
						.getServices(URI_COMPONENT + "/"
								+ encodeDatabasePath(dbPath))) {
					super.addService(service);
				}
			}
		}
	}

	/**
	 * Encode the specified database path.
	 * 
	 * @param dbPath
	 *            the path to be encoded
	 * @return the encoded path
	 */
	public static String encodeDatabasePath(String dbPath) {
		try {
			// Slashes are replaced before URL encoding so that none end up in the segment.
			// Example: "/db/x" becomes ":db:x", then "%3Adb%3Ax".
			return URLEncoder.encode(
					dbPath.replace('/', ENCODED_CHAR).replace(BACKWARD_SLASH_CHAR,
							BACKWARD_SLASH_ENCODED_CHAR), ENCODING_CHARSET);
		}
		catch (UnsupportedEncodingException e) {
			// Not expected to happen, since every Java platform must support UTF-8.
			throw new UnsupportedOperationException(
					"UnsupportedEncodingException: " + ENCODING_CHARSET);
		}
	}

	/**
	 * Decode the specified database path.
	 * 
	 * @param encodedDbPath
	 *            the encoded path to decode
	 * @return the decoded path
	 */
	private static String decodeDatabasePath(String encodedDbPath) {
		try {
			// This runs the steps of encodeDatabasePath in reverse: URL-decode first, then restore
			// '/' and '\'. URLDecoder also turns '+' into a space.
			return URLDecoder
					.decode(encodedDbPath, ENCODING_CHARSET)
					.replace(ENCODED_CHAR, '/')
					.replace(BACKWARD_SLASH_ENCODED_CHAR, BACKWARD_SLASH_CHAR);
		}
		catch (UnsupportedEncodingException e) {
			throw new UnsupportedOperationException(
					"UnsupportedEncodingException: " + ENCODING_CHARSET);
		}
	}

	/** A register of active databases. */
	public interface DatabaseRegister {
		/**
		 * Retrieve the list of active databases hosted by the local server.
		 * 
		 * @return the list of database info objects
		 * @throws CcmIOException
		 *             on failure
		 */
		Collection<DatabaseInfo> getDatabasesForLocalServer() throws CcmIOException;
	}

	/**
	 * Sets the database register.
	 * 
	 * @param register
	 *            the register
	 */
	public static void setDatabaseRegister(DatabaseRegister register) {
		databaseRegister = register;
	}

	/**
	 * Extract the Synergy database path from an OSLC uri.
	 * 
	 * @param oslcUrl
	 *            an OSLC uri
	 * @return the Synergy database
	 * @throws CcmIOException
	 *             if the uri could not be decoded
	 */
	public static String getDatabasePath(URL oslcUrl) throws CcmIOException {
		String url = oslcUrl.toExternalForm();
		// Only the first occurrence of "database/" counts; if it is missing, a CcmIOException
		// wrapping the URL is thrown.
		int pos = url.indexOf(URI_COMPONENT + "/");
		if (pos == -1) {
			throw new CcmIOException(null, new IllegalArgumentException(url));
		}
		String temp = url.substring(pos + URI_COMPONENT.length() + "/".length());
		// Keeps only the segment up to the next '/'. Example: ".../database/%3Adb/changeSet/5"
		// gives "%3Adb", which decodes to "/db".
		pos = temp.indexOf("/");
		if (pos != -1) {
			temp = temp.substring(0, pos);
		}
		return decodeDatabasePath(temp);
	}
}

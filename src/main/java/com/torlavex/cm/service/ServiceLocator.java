/*
 * Finds service objects by name, by interface or by service identifier: first in this process's
 * container, then through locators received over connections, then through locators published on
 * the CcmRouter for this host. Each container gets one RemoteServiceLocator, cached in
 * localServiceLocators, which registers a ServicePublisherImpl in that container and carries the
 * container id together with that publisher. publishLocalServices serializes the locator, encodes
 * it as printable ASCII and sets it as a router attribute. getRemoteServiceLocators decodes the
 * same attribute from each router query result, while addConnection exchanges locators directly
 * over a connection's object streams.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.RfcAttrList;
import com.torlavex.cm.server.CcmServerErrorDef;
import com.torlavex.cm.service.ServiceContainer.ServiceIdentifier;
import com.torlavex.cm.service.spi.Connection;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.Factories;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The ServiceLocator can be used to locate existing services on any connected remote container or on the local container.
 * The following way is used to locate remote container's connection information using CcmRouter:
 * <ol>
 *   <li>Use CcmRouter to query for all CCM containers running on the same host as the caller client.</li>
 *   <li>Use 'ServiceLocator' attribute returned by the query to locate the service container information.</li>
 *   <li>Remote Services of the located container can now be found through the information returned by the encoded Object.</li>
 * </ol>
 */
@Version("%full_filespec: ServiceLocator.java,17:java:J#1 %")
public final class ServiceLocator {

	/**
	 * The class offers only static members, so the private constructor throws to block
	 * instantiation, including instantiation through reflection.
	 */
	private ServiceLocator() {
		throw new IllegalStateException("Do not create instances of " + getClass().getName());
	}

	/**
	 * Names the router attribute that publishLocalServices writes and getRemoteServiceLocators
	 * reads back, so the two must use this same key.
	 */
	private static final Acc_String SERVICE_LOCATOR_ATTR = new Acc_String("ServiceLocator");

	private static Logger getLog() {
		return Logger.getLogger(ServiceLocator.class.getName());
	}

	/**
	 * Returns the live shared list that addConnection fills, not a copy, so each lookup sees the
	 * locators added so far.
	 */
	private static List<RemoteServiceLocator> getKnownRemoteServiceLocators() {
		return remoteServiceLocators;
	}

	/**
	 * Java-serializes the locator, then escapes every byte outside 32..125 so the result is plain
	 * ASCII fit for a router attribute value.
	 */
	private static String encodeRemoteServiceLocatorInfo(RemoteServiceLocator locator) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(locator);
		oos.close();
		byte[] encodedContainerInfo = baos.toByteArray();
		ByteArrayOutputStream encodedStream = new ByteArrayOutputStream();
		for (int i = 0; i < encodedContainerInfo.length; ++i) {
			// Byte 126 ('~') falls outside this range and is itself escaped, so a bare '~' in the
			// output always starts an escape.
			if (encodedContainerInfo[i] >= 32 && encodedContainerInfo[i] < 126) {
				encodedStream.write(encodedContainerInfo[i]);
			} else {
				// Encode as '~' followed by one character per nibble
				encodedStream.write('~');
				// The shift keeps the sign on negative bytes, but the 0x0F mask drops it; for
				// example, 0xAC (-84) becomes '~', then 0x3A (':') for nibble 0xA, then 0x3C ('<')
				// for nibble 0xC.
				encodedStream.write((encodedContainerInfo[i] >> 4 & 0x0F) | 0x30);
				encodedStream.write((encodedContainerInfo[i] & 0x0F) | 0x30);
			}
		}
		return new String(encodedStream.toByteArray(), "US-ASCII");
	}

	/**
	 * Reverses encodeRemoteServiceLocatorInfo and then deserializes the result; each '~' in the
	 * input must be followed by two nibble characters.
	 */
	private static RemoteServiceLocator decodeRemoteServiceLocatorInfo(String encodedValue) throws IOException {
		byte[] encodedBytes = encodedValue.getBytes("US-ASCII");
		ByteArrayOutputStream decodedStream = new ByteArrayOutputStream();
		for (int i = 0; i < encodedBytes.length; ++i) {
			if (encodedBytes[i] == '~') {
				// Decode '~' + 2 nibble characters as a byte
				decodedStream.write((byte) ((encodedBytes[++i] & 0x0F) << 4) | (byte) (encodedBytes[++i] & 0x0F));
			} else
				decodedStream.write(encodedBytes[i]);
		}
		decodedStream.close();
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(decodedStream.toByteArray()));
		try {
			return (RemoteServiceLocator) ois.readObject();
		} catch (ClassNotFoundException e) {
			// A class missing on this side is reported as IOException, which callers already
			// handle as an invalid locator value.
			throw new IOException(e);
		}
	}

	/**
	 * Queries the router on every call, rather than caching, for containers on this host, and
	 * decodes the locator that each one advertises; a router or IO failure ends the query quietly
	 * and returns what was collected, possibly an empty list.
	 */
	private static List<RemoteServiceLocator> getRemoteServiceLocators() {
		Factories.hashSet().add(ServiceContainer.getContainer().getContainerId().toString());
		List<RemoteServiceLocator> result = Factories.arrayList();
		try {
			CcmRouter ccmRouter = CcmRouter.getCcmRouter();
			String ccmHostName = ServerProperties.getCcmHostName();
			Map attrs = Factories.hashMap();
			// The query pairs the locator attribute with the value "?" and the host attribute with
			// this host's name.
			attrs.put(SERVICE_LOCATOR_ATTR, new Acc_String("?"));
			attrs.put(CcmRouter.HOST_ATTR, new Acc_String(ccmHostName));
			for (RfcAttrList ccmContainer : ccmRouter.queryAll(attrs)) {
				Acc_String locatorValue = ccmContainer.getValue(SERVICE_LOCATOR_ATTR);
				if (locatorValue != null) {
					getLog().fine("Found container: " + ccmContainer);
					try {
						RemoteServiceLocator tmp = decodeRemoteServiceLocatorInfo(locatorValue.getValue());
						try {
							// A container id that resolves in this process is skipped, so the
							// lookup does not return to a local container; if the id is unknown
							// the lookup throws instead and the locator is kept.
							if (ServiceContainer.getContainer(tmp.serviceContainerId) == null) {
								continue;
							}
						} catch (ServiceNotFoundException e) {
						}
						result.add(decodeRemoteServiceLocatorInfo(locatorValue.getValue()));
					} catch (IOException e) {
						// A value that fails to decode is logged and skipped, so one bad container
						// does not stop the others from being searched.
						getLog().finer("Invalid service locator value: '" + locatorValue.getValue() + "'");
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
		} catch (CcmException e) {
		}
		return result;
	}

	/**
	 * Locators received from peers in addConnection; it is filled there and searched by the three
	 * lookup methods.
	 */
	private static final List<RemoteServiceLocator> remoteServiceLocators = Factories.arrayList();

	/**
	 * Sends this process's locator to the peer, then reads the peer's locator and stores it.
	 */
	public static void addConnection(Connection connection) throws IOException {
		getLog().fine("Added connection " + connection);
		// Both stream objects are created before anything is read: the ObjectInputStream
		// constructor blocks until it reads the peer's stream header, and that header is written
		// only once the peer has built its ObjectOutputStream.
		ObjectOutputStream oos = new ObjectOutputStream(connection.getOutputStream());
		ObjectInputStream ois = new ObjectInputStream(connection.getInputStream());
		try {
			oos.writeObject(getLocalServiceLocator(ServiceContainer.getContainer()));
		} catch (ServiceCreateException e) {
			throw new IOException(e);
		}
		RemoteServiceLocator remoteServiceLocator;
		try {
			remoteServiceLocator = (RemoteServiceLocator) ois.readObject();
		} catch (ClassNotFoundException e1) {
			throw new IOException(e1);
		}
		remoteServiceLocators.add(remoteServiceLocator);
		// The connection is registered only after the exchange succeeds; any IO or class failure
		// above leaves it unregistered and leaves it out of the list.
		ConnectionManager.addConnection(connection);
	};

	public static void removeConnection(Connection connection) {
		getLog().fine("Removed connection " + connection);
		ConnectionManager.removeConnection(connection);
	}

	public static Object locateServiceByName(String uuid, String errorDescription) throws ServiceNotFoundException {
		getLog().entering(ServiceLocator.class.getName(), "locateServiceByName", new Object[] { uuid, errorDescription });
		// The local container is searched first; a null result falls through to the connection
		// locators and then to the router locators.
		Object locatedService = ServiceContainer.getContainer().locateServiceByName(uuid, errorDescription);
		if (locatedService != null)
			return locatedService;
		for (RemoteServiceLocator knownRemoteServiceLocator : getKnownRemoteServiceLocators()) {
			getLog().finest("Looking for service in " + knownRemoteServiceLocator);
			try {
				locatedService = knownRemoteServiceLocator.locateServiceByName(uuid, errorDescription);
				if (locatedService != null)
					return locatedService;
			} catch (RemoteException e) {
				getLog().log(Level.FINEST, "Exception locating service", e);
			} catch (ServiceException e) {
				getLog().log(Level.FINEST, "Exception locating service", e);
			}
		}
		for (RemoteServiceLocator remoteServiceLocator : getRemoteServiceLocators()) {
			getLog().finest("Looking for service in " + remoteServiceLocator);
			try {
				locatedService = remoteServiceLocator.locateServiceByName(uuid, errorDescription);
				if (locatedService != null)
					return locatedService;
			} catch (RemoteException e) {
				getLog().log(Level.FINEST, "Exception locating service", e);
			} catch (ServiceException e) {
				getLog().log(Level.FINEST, "Exception locating service", e);
			}
		}
		// Raised only after local, connection and router sources have all failed to return a
		// non-null service.
		CcmError error = new CcmError(CcmServerErrorDef.SERVICE_NOT_FOUND, uuid, "", null);
		ServiceNotFoundException e = new ServiceNotFoundException(error);
		getLog().throwing(ServiceLocator.class.getName(), "locateServiceByName", e);
		throw e;
	}

	/**
	 * Follows the same three-stage search as locateServiceByName, but keyed by the identifier
	 * taken from the given service.
	 */
	public static Object reLocateService(RemoteService remoteService) throws ServiceNotFoundException {
		ServiceIdentifier serviceContainerId = remoteService.getServiceId();
		getLog().entering(ServiceLocator.class.getName(), "reLocateService", new Object[] { serviceContainerId.toString() });
		ServiceContainer container = ServiceContainer.getContainer();
		try {
			// Here the local container signals a miss by throwing rather than by returning null,
			// so the exception is caught and the remote search continues.
			return container.locateService(serviceContainerId);
		} catch (ServiceNotFoundException ignored) {
		}
		for (RemoteServiceLocator knownRemoteServiceLocator : getKnownRemoteServiceLocators()) {
			getLog().finest("Looking for service in " + knownRemoteServiceLocator);
			try {
				Object locatedService = knownRemoteServiceLocator.reLocateService(serviceContainerId);
				if (locatedService != null)
					return locatedService;
			} catch (RemoteException e) {
				getLog().log(Level.FINEST, "Exception locating service", e);
			} catch (ServiceException e) {
				getLog().log(Level.FINEST, "Exception locating service", e);
			}
		}
		for (RemoteServiceLocator remoteServiceLocator : getRemoteServiceLocators()) {
			getLog().finest("Looking for service in " + remoteServiceLocator);
			try {
				Object locatedService = remoteServiceLocator.reLocateService(serviceContainerId);
				if (locatedService != null)
					return locatedService;
			} catch (RemoteException e) {
				getLog().log(Level.FINEST, "Exception locating service", e);
			} catch (ServiceException e) {
				getLog().log(Level.FINEST, "Exception locating service", e);
			}
		}
		CcmError error = new CcmError(CcmServerErrorDef.SERVICE_NOT_FOUND, serviceContainerId.toString(), "", null);
		ServiceNotFoundException e = new ServiceNotFoundException(error);
		getLog().throwing(ServiceLocator.class.getName(), "reLocateService", e);
		throw e;
	}

	/**
	 * Uses the same search order again; each non-null hit is checked with Class.cast, so an object
	 * that does not implement interfaceType throws ClassCastException instead of being returned.
	 */
	public static <T> T locateServiceByInterface(Class<T> interfaceType) throws ServiceNotFoundException {
		getLog().entering(ServiceLocator.class.getName(), "locateServiceByInterface", interfaceType.getName());
		Object locatedService;
		getLog().finest("Look for local service");
		locatedService = ServiceContainer.getContainer().locateServiceByInterface(interfaceType);
		if (locatedService != null)
			return interfaceType.cast(locatedService);
		for (RemoteServiceLocator knownRemoteServiceLocator : getKnownRemoteServiceLocators()) {
			getLog().finest("Looking for service in " + knownRemoteServiceLocator);
			try {
				locatedService = knownRemoteServiceLocator.locateServiceByInterface(interfaceType);
				if (locatedService != null)
					return interfaceType.cast(locatedService);
			} catch (RemoteException e) {
				getLog().log(Level.FINEST, "Exception locating service", e);
			} catch (ServiceException e) {
				getLog().log(Level.FINEST, "Exception locating service", e);
			}
		}
		for (RemoteServiceLocator remoteServiceLocator : getRemoteServiceLocators()) {
			getLog().finest("Looking for service in " + remoteServiceLocator);
			try {
				locatedService = remoteServiceLocator.locateServiceByInterface(interfaceType);
				if (locatedService != null)
					return interfaceType.cast(locatedService);
			} catch (RemoteException e) {
				getLog().log(Level.FINEST, "Exception locating service", e);
			} catch (ServiceException e) {
				getLog().log(Level.FINEST, "ServiceException locating service", e);
			}
		}
		getLog().fine("Failed to find service " + interfaceType.getName());
		CcmError error = new CcmError(CcmServerErrorDef.SERVICE_NOT_FOUND, interfaceType.getName(), "", null);
		ServiceNotFoundException e = new ServiceNotFoundException(error);
		getLog().throwing(ServiceLocator.class.getName(), "locateServiceByInterface", e);
		throw e;
	}

	/**
	 * Holds a container id and the publisher object that the container returned; it is serialized
	 * whole for the router attribute and for connection exchange.
	 */
	private static final class RemoteServiceLocator implements Serializable {
		private static final long serialVersionUID = 1L;

		interface ServicePublisher {
			Object locateServiceByName(UUID serviceContainerId, String uuid, String errorDescription) throws RemoteException, ServiceException;

			<T> T locateServiceByInterface(UUID serviceContainerId, Class<T> interfaceType) throws RemoteException, ServiceException;

			Object reLocateService(UUID serviceContainerId, ServiceIdentifier serviceId) throws RemoteException, ServiceException;
		}

		/**
		 * The runtime type of the publisher that RemoteServiceLocator's constructor registers in
		 * each container; each call looks up the container named by the id it is given.
		 */
		public static class ServicePublisherImpl implements ServicePublisher {

			@Override
			public Object locateServiceByName(UUID serviceContainerId, String uuid, String errorDescription) throws ServiceNotFoundException {
				ServiceContainer container = ServiceContainer.getContainer(serviceContainerId);
				// An unknown container is reported as null, so the caller moves on to the next
				// locator.
				if (container == null)
					return null;
				return container.locateServiceByName(uuid, errorDescription);
			}

			@Override
			public <T> T locateServiceByInterface(UUID serviceContainerId, Class<T> interfaceType) throws RemoteException, ServiceNotFoundException {
				ServiceContainer container = ServiceContainer.getContainer(serviceContainerId);
				if (container == null)
					return null;
				return container.locateServiceByInterface(interfaceType);
			}

			@Override
			public Object reLocateService(UUID serviceContainerId, ServiceIdentifier serviceId) throws RemoteException, ServiceNotFoundException {
				ServiceContainer container = ServiceContainer.getContainer(serviceContainerId);
				// Unlike the two methods above, an unknown container here throws SERVICE_NOT_FOUND
				// instead of returning null.
				if (container == null) {
					CcmError error = new CcmError(CcmServerErrorDef.SERVICE_NOT_FOUND, serviceId.toString(), "", null);
					throw new ServiceNotFoundException(error);
				}
				return container.locateService(serviceId);
			}

		}

		private final UUID serviceContainerId;
		@com.torlavex.cm.annotations.SuppressWarnings(value = "Se", justification = "remoteServicePublisher is an object get from service lookup")
		private final ServicePublisher remoteServicePublisher;

		/**
		 * Registers the publisher in the container under an id formed from the container id plus
		 * the implementation class name, then fetches it back from the container by that id.
		 */
		private RemoteServiceLocator(ServiceContainer container) throws ServiceCreateException {
			this.serviceContainerId = container.getContainerId();

			String publisherId = container.getContainerId() + ServicePublisherImpl.class.getName();
			try {
				container.addService(ServicePublisherImpl.class, ServicePublisher.class, "1", publisherId);
			} catch (ServiceAlreadyExistException ignored) // Already registered
			{

			}
			Object o = container.locateServiceByName(publisherId, "1");
			// If the lookup returns null, construction fails with SERVICE_NOT_FOUND, so no locator
			// ever has a null publisher.
			if (o == null) {
				CcmError error = new CcmError(CcmServerErrorDef.SERVICE_NOT_FOUND, publisherId, "", null);
				throw new ServiceCreateException(error);
			}
			this.remoteServicePublisher = (ServicePublisher) o;
		}

		private Object locateServiceByName(String uuid, String errorDescription) throws RemoteException, ServiceException {
			return remoteServicePublisher.locateServiceByName(serviceContainerId, uuid, errorDescription);
		}

		private <T> T locateServiceByInterface(Class<T> interfaceType) throws RemoteException, ServiceException {
			return remoteServicePublisher.locateServiceByInterface(serviceContainerId, interfaceType);
		}

		private Object reLocateService(ServiceIdentifier remoteService) throws RemoteException, ServiceException {
			return remoteServicePublisher.reLocateService(serviceContainerId, remoteService);
		}

	}

	/**
	 * One locator per container; reads and writes go only through the synchronized
	 * getLocalServiceLocator.
	 */
	private static final Map<ServiceContainer, RemoteServiceLocator> localServiceLocators = Factories.hashMap();

	/**
	 * Creates the locator once per container and returns the cached one afterwards; the
	 * synchronization keeps concurrent callers from registering and storing two locators for the
	 * same container.
	 */
	private static synchronized RemoteServiceLocator getLocalServiceLocator(ServiceContainer container) throws ServiceCreateException {
		if (localServiceLocators.containsKey(container))
			return localServiceLocators.get(container);
		else {
			RemoteServiceLocator remoteServiceLocator = new RemoteServiceLocator(container);
			localServiceLocators.put(container, remoteServiceLocator);
			return remoteServiceLocator;
		}
	}

	/**
	 * Always creates the container's locator, which registers its publisher, even when doPublish
	 * is false; only the router attribute step depends on the flag.
	 */
	static synchronized void publishLocalServices(ServiceContainer container, boolean doPublish) throws ServiceCreateException {
		RemoteServiceLocator localServiceLocator = getLocalServiceLocator(container);
		if (!doPublish)
			return;
		try {
			CcmRouter ccmRouter = CcmRouter.getCcmRouter();
			Map attrs = Factories.hashMap();
			attrs.put(SERVICE_LOCATOR_ATTR, new Acc_String(encodeRemoteServiceLocatorInfo(localServiceLocator)));
			ccmRouter.setAttributes(attrs);
		} catch (CcmException e) {
			throw new ServiceCreateException(e);
		} catch (Exception e) {
			// Any other failure, for example an IOException from encoding, is wrapped with no
			// CcmError, while a router CcmException is wrapped as it is.
			throw new ServiceCreateException(null, e);
		}
	}

}

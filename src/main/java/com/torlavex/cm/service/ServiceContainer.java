/*
 * Keeps a registry of service implementations, each recorded under a "name#version" key and under
 * its interface class, with a default container shared through a static map keyed by container id.
 * Named services get one instance when they are registered. Entity services get a new instance on
 * demand, either from a static create(Object, Forwarder) method or from a constructor taking the
 * entity id. Clients receive dynamic proxies that carry a ServiceIdentifier, and their calls come
 * back through dispatch. Dispatch resolves the registration, the method by its identifier and the
 * delegate, runs the monitor's onEnter, and then invokes the method by reflection. The first
 * registration that creates a service object hands the container to ConnectionManager and
 * ServiceLocator, once only.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.server.CcmServerErrorDef;
import com.torlavex.cm.service.util.BuckStopsHere;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.io.ObjectInputFilter;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: ServiceContainer.java,43:java:J#1 %")
public final class ServiceContainer {

	/**
	 * Maps each container id to its container for getContainer(UUID). In this class only the
	 * default instance is ever added, and the map also serves as the lock for that lookup and lazy
	 * creation.
	 */
	private static Map<UUID, ServiceContainer> serviceContainers = new HashMap<UUID, ServiceContainer>();
	
	/**
	 * Static default instance of ServiceContainer. 
	 */
	private static ServiceContainer SINGLETON;

	/** Delimits a service interface name and a version. */
	private static final char REGISTERED_NAME_DELIMITER = '#';
	
	/** The classes that data from a remote side may hold: the product's, the platform's and dynamic proxies. */
	public static final ObjectInputFilter REMOTE_DATA_FILTER = ObjectInputFilter.Config
			.createFilter("com.torlavex.**;java.**;javax.**;jdk.proxy*;!*");
	
	/**
	 * A random id set at construction; it is the key under which the container sits in
	 * serviceContainers.
	 */
	private final UUID containerId;
	/**
	 * Maps each delegate object to the monitor of its service, guarded by its own lock rather than
	 * the container's. Because it is a WeakHashMap, an entry can vanish once its delegate is
	 * otherwise unreferenced.
	 */
	private final Map<Object, ServiceMonitor> monitorForService;	
	/**
	 * Keyed by registered name, for example name "Orders" with version "2" gives "Orders#2".
	 */
	private final Map<String, CcmServiceInfo> activeServicesByName;
	/**
	 * Keyed by interface class. A second registration of the same interface under another name
	 * overwrites the entry here, while the name map keeps both.
	 */
	private final Map<Class<?>, CcmServiceInfo> activeServicesByClass;
	/**
	 * Read only at activation in addServiceInternal, so a change after the first named service is
	 * added has no further effect.
	 */
	private boolean enableRMI;
	/**
	 * Set on the first registration that creates a service object; nothing in this class resets
	 * it.
	 */
	private boolean activated;

	private ServiceContainer() {
		containerId = UUID.randomUUID();
		monitorForService = new WeakHashMap<Object, ServiceMonitor>();		
		activeServicesByName = Factories.hashMap();
		activeServicesByClass = Factories.hashMap();
		enableRMI = true;
		activated = false;
	}
	
	/**
	 * With a null id it returns the default instance, creating it and registering it under its own
	 * id on first use. Otherwise it looks the id up and throws SERVICE_NOT_FOUND when absent.
	 * Everything runs under the serviceContainers lock, so concurrent first calls create a single
	 * default instance.
	 */
	static ServiceContainer getContainer(UUID containerId) throws ServiceNotFoundException {
		synchronized(serviceContainers) {
			if (containerId == null) {
				if (SINGLETON == null) {
					SINGLETON = new ServiceContainer();
					serviceContainers.put(SINGLETON.containerId, SINGLETON); 
				}
				return SINGLETON;
			} else {
				ServiceContainer serviceContainer = serviceContainers.get(containerId);
				if (serviceContainer ==  null) {
						CcmError error = new CcmError(CcmServerErrorDef.SERVICE_NOT_FOUND, 
							new String[] {"ServiceContainer"}, new String[]{""}, null);
						throw new ServiceNotFoundException(error);
				}
				return serviceContainer;
			}
		}
	}

	private void createServiceObject(CcmServiceInfo serviceInfo) throws ServiceCreateException {
		try { 
			// Requires an accessible no-argument constructor; both reflective failures become an
			// INSTANTIATION_ERROR naming the class.
			serviceInfo.srvObj = serviceInfo.serviceClass.newInstance();
		} catch (InstantiationException e) {
			CcmError error = new CcmError(CcmServerErrorDef.INSTANTIATION_ERROR, 
					serviceInfo.serviceClass.getName(), e.getMessage(), null);
			throw new ServiceCreateException(error, e);			
		}
		catch (IllegalAccessException e) {
			CcmError error = new CcmError(CcmServerErrorDef.INSTANTIATION_ERROR, 
					serviceInfo.serviceClass.getName(), e.getMessage(), null);
			throw new ServiceCreateException(error, e);			
		}
	}

	/**
	 * Disabling RMI provides means of running in "proxy'less" mode. In this mode {@link ServiceLocator}
	 * share same ClassLoader as server. Setting this flag before adding service disables creation of
	 * RMI registry and publishing service in including ServiceContainer in list of probing interfaces.
	 * As result local services can be registered but not remote services. 
	 */
	public synchronized void disableRMI() {
		// Only matters if called before the first named service is added, because that is the
		// single point where the flag is passed on.
		enableRMI = false;
	}

	/**
	 * Add service. 
	 * 
	 * @param serviceClass service implementation.
	 * @param serviceInterface
	 * @param version
	 * @param name
	 * @return handler for service.
	 * @throws ServiceAlreadyExistException
	 * @throws ServiceCreateException
	 */
	public <T> ServiceHandler addService(Class<? extends T> serviceClass, 
			                             Class<T> serviceInterface, 
			                             String version, 
			                             String name)	throws ServiceAlreadyExistException, ServiceCreateException {
		// The public signature takes version before name, while addServiceInternal takes name
		// before version; the arguments are swapped here on purpose.
		return addServiceInternal(serviceClass, serviceInterface, name, version, ServiceKind.NAMED);
	}	

	/**
	 * Register entity service which will be referenced by logical name <code>name</code>. 
	 * No service object is created up front; entities are created on demand.
	 */
	public <T> ServiceHandler addEntityService(Class<? extends T> serviceClass, 
			                             Class<T> serviceInterface, 
			                             String version, 
			                             String name) throws ServiceCreateException, ServiceAlreadyExistException {
		// No object is created, so srvObj stays null and this registration alone never triggers
		// activation.
		return addServiceInternal(serviceClass, serviceInterface, name, version, ServiceKind.ENTITY);
	}	

	/**
	 * Synchronized on the container, so the duplicate check and the two map insertions happen
	 * together with respect to other registrations and removals.
	 */
	private synchronized <T> ServiceHandler addServiceInternal(Class<? extends T> serviceClass, 
			                             Class<T> serviceInterface, 
			                             String name, 
			                             String version, 
			                             ServiceKind serviceKind) throws ServiceCreateException, ServiceAlreadyExistException {
		getLog().fine("Adding service " + name + ", v. "+ version);
		// Building the info scans the class's public methods and can throw ServiceCreateException
		// before anything is registered.
		CcmServiceInfo serviceInfo = new CcmServiceInfo(serviceInterface, serviceClass, name, version);
		
		// Duplicates are detected by registered name only; the same interface under a different
		// name passes this check.
		if (activeServicesByName.containsKey(serviceInfo.getRegisterName())) {
			CcmError error = new CcmError(
					CcmServerErrorDef.SERVICE_ALREADY_EXIST, 
					new String[]{serviceInfo.getRegisterName()}, 
					new String[]{serviceClass.toString()}, 
					null);						
			throw new ServiceAlreadyExistException(error);
		}
					
		if (serviceKind == ServiceKind.NAMED) {
			// The instance is created before the maps are touched, so a failed construction leaves
			// the registry unchanged.
			createServiceObject(serviceInfo);
		}

		activeServicesByName.put(serviceInfo.getRegisterName(), serviceInfo);
		activeServicesByClass.put(serviceInfo.interfaceClass, serviceInfo);

		// Activation happens once: ConnectionManager receives the container, the flag is set, and
		// then ServiceLocator publishes the local services, all with the current enableRMI value.
		if (serviceInfo.srvObj != null && !activated) {
			ConnectionManager.addServiceContainer(this, enableRMI);
			activated = true;
			ServiceLocator.publishLocalServices(this, enableRMI);
		}
			
		// Proxies copy clientExceptionHandler when they are created, so a handler set through this
		// object only reaches proxies made afterwards.
		return new ServiceHandler(serviceInfo);
	}

	public UUID getContainerId() {
		return containerId;
	}

	/**
	 * Removes all services, named and entity-based 
	 */
	public synchronized void removeAllServices() {
		// Each pass takes some remaining interface and removes it, which drops both its class
		// entry and its name entry, until the class map is empty.
		while (!activeServicesByClass.isEmpty()) {
			Class<?> cls = activeServicesByClass.keySet().iterator().next();
			try {
				// The key was just read from the map under the same lock, so the lookup finds it.
				removeService(cls);
			} catch (ServiceNotFoundException e) {} 
		}
		// Clears names whose class entry had been overwritten by a later registration of the same
		// interface; the loop above never reaches those names.
		activeServicesByName.clear();
	}

	/**
	 * Removes known service.
	 * 
	 * @param serviceInterface the interface implemented by the service to be removed.
	 */
	public synchronized void removeService(Class<?> serviceInterface) throws ServiceNotFoundException {
		// Throws SERVICE_NOT_FOUND for an unregistered interface. It removes only the map entries:
		// service objects, recorded monitors and existing proxies stay, and later dispatches
		// through those proxies fail on the name lookup.
		CcmServiceInfo serviceInfo = getServiceInfoByInterface(serviceInterface);

		activeServicesByClass.remove(serviceInfo.interfaceClass);		
		activeServicesByName.remove(serviceInfo.getRegisterName());
	}
	
	/**
	 * Creates a proxy for an entity service 
	 * 
	 * @throws ServiceNotFoundException
	 */
	public <T> T createEntityService(Class<T> serviceInterface, Object entityId) throws ServiceNotFoundException {
		// The returned proxy only carries the entity id; no entity object exists until a call is
		// dispatched.
		return serviceInterface.cast(getServiceInfoByInterface(serviceInterface).getSerializableProxy(this, entityId));
	}
	
	/**
	 * Invokes <code>method</code> on the service object, creating the entity if needed.
	 * 
	 * @param serviceInfo
	 * @param entityId
	 * @param method
	 * @param args
	 * @return result of invocation
	 * @throws InvocationTargetException
	 * @throws ServiceException
	 */
	private Object dispatch(CcmServiceInfo serviceInfo, Object entityId, 
			Method method, Object[] args) throws InvocationTargetException, ServiceException {
		// Named services reuse srvObj. For entity services a new delegate is created through
		// createEntity on every call, since nothing here caches it.
		Object delegate = serviceInfo.getSrvObj();
		if (delegate == null) {
			Forwarder forwarder = BuckStopsHere.get();
			try {
				delegate = createEntity(entityId, serviceInfo, forwarder);
			}
			catch (Throwable e) {
				throw e;
			}
		}
		
		// The monitor is recorded before call, so monitorServiceCall finds it by this same
		// delegate on this very invocation.
		synchronized(monitorForService) {
			if (serviceInfo.monitor != null) {
				monitorForService.put(delegate, serviceInfo.monitor);
			}
		}
					
		return call(delegate, method, args);
	}

	/**
	 * Called from 'other side' of RMI wiring
	 * 
	 * @param serviceIdentifier
	 * @param methodName
	 * @param methodIdentifier
	 * @param args
	 * @return result of invocation
	 * @throws ServiceException
	 * @throws InvocationTargetException
	 */
	Object dispatch(ServiceIdentifier serviceIdentifier, 
			String methodName, 
			String methodIdentifier,
			Object[] args) throws ServiceException, InvocationTargetException {
		
		// This is the entry point for calls arriving from proxies. The name lookup accepts the
		// "*suffix" form, and the method is resolved by the identifier built in
		// getMethodIdentifier.
		CcmServiceInfo serviceInfo = getServiceInfoByNameThrows(serviceIdentifier.getRegisterName());
		
		Method method;
		try {
				method = serviceInfo.getMethod(methodName, methodIdentifier);
		} catch (NoSuchMethodException e) {
			// An identifier unknown to the service class becomes an INVOCATION_ERROR naming
			// interface.method.
			CcmError error = new CcmError(
					CcmServerErrorDef.INVOCATION_ERROR,
					serviceInfo.interfaceClass.getName() + "." + methodName, 
					e.getMessage(), 
					null);						
			throw new ServiceException(error, e);
		}
		
		return dispatch(serviceInfo, serviceIdentifier.getEntityId(), method, args);
	}

	/**
	 * Matches the exact interface class only, so a subinterface or the implementation class is not
	 * found.
	 */
	private synchronized CcmServiceInfo getServiceInfoByInterface(Class<?> serviceInterface) throws ServiceNotFoundException {
		CcmServiceInfo serviceInfo = GenericsUtils.uncheckedCast(activeServicesByClass.get(serviceInterface));
		if (serviceInfo == null) {
			CcmError error = new CcmError(
					CcmServerErrorDef.SERVICE_NOT_FOUND, serviceInterface.getName(), "", null);
			throw new ServiceNotFoundException(error);
		}
			
		return serviceInfo;
	}

	<T> T locateServiceByInterface(Class<T> serviceInterface) {
		try {
			// Returns null rather than throwing when the interface is not registered.
			return serviceInterface.cast(
					getServiceInfoByInterface(serviceInterface).getSerializableProxy(this));
		} catch (ServiceNotFoundException e) {
			return null;
		}
	}

	Object locateServiceByName(String serviceName, String version) {
		try {
			// Builds the key from name and version, for example ("Orders", "2") gives "Orders#2",
			// with no entity id; it returns null when the service is not found.
			return locateService(new ServiceIdentifier(makeRegisteredName(serviceName, version), null));
		} catch (ServiceNotFoundException e) {
			return null;
		}
	}
	
	Object locateService(ServiceIdentifier serviceIdentifier) throws ServiceNotFoundException {
		CcmServiceInfo serviceInfo = getServiceInfoByName(serviceIdentifier.getRegisterName());	
				
		if(serviceInfo == null) {
			CcmError error = new CcmError(
					CcmServerErrorDef.SERVICE_NOT_FOUND, 
					new String[] {serviceIdentifier.toString()}, 
					new String[] {""}, 
					null);
			throw new ServiceNotFoundException(error);
		}
		
		Object ret = null;
		// Entity services (no srvObj) get a proxy carrying the identifier's entity id, while named
		// services get one without an id, so any id passed in is dropped.
		if (serviceInfo.getSrvObj() == null) {
			ret = serviceInfo.getSerializableProxy(this, serviceIdentifier.getEntityId());
		}
		else
			ret = serviceInfo.getSerializableProxy(this);	
		
		return ret;
	}
	
	Object allocateService(ServiceIdentifier serviceIdentifier, 
			Forwarder forwarder) throws ServiceNotFoundException, ServiceCreateException {
		// Works like dispatch but returns the delegate itself, using the forwarder the caller
		// supplies.
		CcmServiceInfo serviceInfo = getServiceInfoByNameThrows(serviceIdentifier.getRegisterName());
		
		Object delegate = serviceInfo.getSrvObj();
		if (delegate == null) {
			delegate = createEntity(serviceIdentifier.getEntityId(), serviceInfo, forwarder);
		}
		
		synchronized(monitorForService) {
			if (serviceInfo.monitor != null) {
				monitorForService.put(delegate, serviceInfo.monitor);
				if (getLog().isLoggable(Level.FINER)) {
					getLog().finer(
							"Added monitor for service " + serviceIdentifier.toString() +
							". There are now " +	monitorForService.size() + " monitored services");
					getLog().finest("Monitored services: " + monitorForService);
				}
			}
		}
		
		return delegate;
	}
	
	private Method getEntityFactory(CcmServiceInfo serviceInfo) 
		throws SecurityException, NoSuchMethodException {
		// The method must be public because getMethod sees only public members. It is invoked with
		// a null target, so it has to be static.
		return serviceInfo.serviceClass.getMethod("create", new Class[] {Object.class, Forwarder.class});
	}
	
	/**
	 * Tries the static factory first and falls back to a public constructor taking one Object. If
	 * neither exists, or creation fails, the result is an INSTANTIATION_ERROR. Exceptions thrown
	 * inside the factory or constructor arrive wrapped in InvocationTargetException.
	 */
	private Object createEntity(Object entityId, CcmServiceInfo serviceInfo, Forwarder forwarder) 
		throws ServiceCreateException {

		try {
			try {
				Method factory = getEntityFactory(serviceInfo);			
				return factory.invoke(null, entityId, forwarder);
			}
			catch(NoSuchMethodException e) {
				Constructor<?> ctor;
				// no static factory; fall back to a constructor taking the entity id
				try {
					ctor = serviceInfo.serviceClass.getConstructor(new Class[] { Object.class });
				}
				catch(NoSuchMethodException e1) {
					CcmError error = new CcmError(CcmServerErrorDef.INSTANTIATION_ERROR,
							serviceInfo.serviceClass.getName(), e1.getMessage(), null);
					throw new ServiceCreateException(error, e1);
				}
				return ctor.newInstance(new Object[] { entityId });
			}
		} catch (InstantiationException e) {
			CcmError error = new CcmError(CcmServerErrorDef.INSTANTIATION_ERROR, 
					serviceInfo.serviceClass.getName(), e.getMessage(), null);
			throw new ServiceCreateException(error, e);			
		}
		catch (IllegalAccessException e) {
			CcmError error = new CcmError(CcmServerErrorDef.INSTANTIATION_ERROR, 
					serviceInfo.serviceClass.getName(), e.getMessage(), null);
			throw new ServiceCreateException(error, e);			
		}
		catch (InvocationTargetException e) {
			CcmError error = new CcmError(CcmServerErrorDef.INSTANTIATION_ERROR, 
					serviceInfo.serviceClass.getName(), e.getMessage(), null);
			throw new ServiceCreateException(error, e);			
		}
	}

	/**
	 * Performs invocation of the <code>method</code> on specified <code>target</code>.
	 * 
	 * @param target - object on which method will be invoked
	 * @param method - method defined by interface of object
	 * @param args - arguments 
	 * @return result of invocation
	 * 
	 * @throws InvocationTargetException - method throws execption
	 * @throws ServiceException - access problem rethrown as {@link ServiceException}
	 */
	private Object call(
			final Object target, 
			final Method method, 
			final Object[] args) throws InvocationTargetException , ServiceException {
		Object ret = null;
		
		// A ServiceException from the monitor's onEnter aborts the call before the target runs.
		monitorServiceCall(target, method, args);
		
		try { 
			// An InvocationTargetException thrown by the service method propagates unchanged to
			// the caller; only IllegalAccessException is converted to a ServiceException.
			ret = method.invoke(target, args);
			
			if (getLog().isLoggable(Level.FINER)) {
				getLog().finer(ret == null ? "null" : ret.toString());
			}

		} 
		catch(IllegalAccessException e) {
			CcmError error = new CcmError(CcmServerErrorDef.INVOCATION_ERROR, 
					target.getClass().getName() + "." + method.getName(), e.getMessage(), null);
			throw new ServiceException(error, e);
		}
		
		return ret;
		
	}
	/**
	 * Calls registered monitor.
	 * 
	 * @param target - object on which method will be invoked
	 * @param method - method defined by interface of object
	 * @param args - arguments
	 * @throws ServiceException
	 */
	private void monitorServiceCall(
			Object target, 
			Method method, 
			Object[] args) throws ServiceException {

		final ServiceMonitor monitor;
		synchronized(monitorForService) {
			// The monitor is read under the lock but invoked outside it, so onEnter never runs
			// while holding monitorForService.
			monitor = monitorForService.get(target);
		}

		if (monitor != null) {
			monitor.onEnter(target, method, args);
		}
	}

	private synchronized CcmServiceInfo getServiceInfoByName(String serviceName) {
		getLog().fine("Looking for service " + serviceName);
		// Tries an exact match first. On a miss, a name starting with "*" matches the first
		// registered name ending with the rest: "*Orders#2" matches "Orders#2" or "BulkOrders#2",
		// and a bare "*" matches any service. Which of several matches wins depends on the key
		// set's iteration order.
		CcmServiceInfo serviceInfo = activeServicesByName.get(serviceName);

		if (serviceInfo == null && serviceName.startsWith("*")) {
			String serviceNameEnd = serviceName.substring(1);
			for (String name : activeServicesByName.keySet()) {
				if (name.endsWith(serviceNameEnd)) {
					serviceInfo = activeServicesByName.get(name);
					break;
				} else {
					getLog().finest("Service " + name + " did not match");
				}
			}
		}			
		getLog().finer(serviceInfo == null ? 
				"Did not find service" : "Found service " + serviceInfo.getRegisterName());
		return serviceInfo;
	}

	private synchronized CcmServiceInfo getServiceInfoByNameThrows(String serviceName) 
		throws ServiceNotFoundException {
		// Same lookup, including the wildcard, but turns a miss into SERVICE_NOT_FOUND.
		CcmServiceInfo serviceInfo = getServiceInfoByName(serviceName);
		if(serviceInfo == null) {
			CcmError error = new CcmError(
					CcmServerErrorDef.SERVICE_NOT_FOUND, serviceName, "", null);
			throw new ServiceNotFoundException(error);		
		}
		return serviceInfo;
	}
	
	private static String makeRegisteredName(String name, String version) {
		// For example, "Orders" and "2" give "Orders#2".
		return name + REGISTERED_NAME_DELIMITER + version;
	}
	
	/**
	 * Returns the container singleton, creating it if it does not exist yet.
	 *  
	 * @return the {@link ServiceContainer} singleton instance or null if it could not be obtained.
	 */
	public static ServiceContainer getContainer() {
		try {
			// The null-id branch of getContainer(UUID) never throws, so this catch only satisfies
			// the checked declaration.
			return getContainer(null);
		} catch (ServiceNotFoundException e) {
			return null;
		}
	}
	
	private static Logger getLog() {
		return Logger.getLogger(ServiceContainer.class.getName());
	}


	/**
	 * Joins the name, the parameter types and the return type with '$': int add(String, long)
	 * gives "add$java.lang.String$long$int", and void close() gives "close$void". Array types use
	 * Class.getName, such as "[Ljava.lang.String;".
	 */
	static String getMethodIdentifier(Method method) {
		StringBuilder sb = new StringBuilder();
		sb.append(method.getName());
		for (Class<?> parameterType : method.getParameterTypes()) {
			sb.append('$').append(parameterType.getName());
		}
		sb.append('$').append(method.getReturnType().getName());
		return sb.toString();        
	}

	/**
	 * A serializable key that proxies carry back to dispatch, compared on registered name and
	 * entity id.
	 */
	static final class ServiceIdentifier  implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String registerName;
		private final Object entityId;

		private ServiceIdentifier(String registerName, Object entityId) {
			this.registerName = registerName;
			this.entityId = entityId;
		}

		private String getRegisterName() {
			return registerName;
		}

		private Object getEntityId() {
			return entityId;
		}
		
		@Override
		public int hashCode() {
			// A null entity id contributes 0, so it hashes the same as the name alone.
			return registerName.hashCode() + (entityId == null ? 0 : entityId.hashCode());
		}
		
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof ServiceIdentifier) {
				ServiceIdentifier compare = (ServiceIdentifier)obj;
				return (registerName.equals(compare.registerName) &&
						JavaUtils.nullSafeEquals(entityId, compare.entityId));
			}
			return false;
		}
		
		@Override
		public String toString() {
			// Joins the parts with no separator, so "Orders#2" with id 42 prints as "Orders#242".
			return registerName + (entityId == null ? "" : entityId.toString()); 
		}
	}

	/**
	 * Holds the per-registration record: the interface, the implementation class, the known
	 * methods, the optional monitor and exception handler, and, for named services only, the
	 * instance.
	 */
	private static final class CcmServiceInfo {
		private final String registerName;
		private final Class<?> interfaceClass;
		private final Class<?> serviceClass;
		/**
		 * Maps each method identifier to its parameter types, built from every public method of
		 * the service class, inherited ones included.
		 */
		private final Map<String, Class<?>[]> methods;
		private ServiceMonitor monitor;		
		private Object srvObj;
		private ClientExceptionHandler clientExceptionHandler;
		
		private <T> CcmServiceInfo(
					Class<T> interfaceClass, 
					Class<? extends T> serviceClass,
					String name, 
					String version)
					throws ServiceCreateException {
			this.methods = Factories.hashMap();
			this.interfaceClass = interfaceClass;
			this.serviceClass = serviceClass;			
			this.registerName = makeRegisteredName(name, version); 
			// A repeated identifier with equal parameter types only logs a warning and is
			// overwritten. A repeated identifier whose parameter types differ aborts the
			// registration with ServiceCreateException.
			for (Method method : serviceClass.getMethods()) {
				String methodIdentifier = getMethodIdentifier(method);			
				if (methods.containsKey(methodIdentifier)) {
					Logger.getLogger(ServiceContainer.class.getName()).
							log(	Level.WARNING, 
									"Checking duplicated methods: " + method.getName() + ", for service class: " + serviceClass.getName());

					Class<?>[] existingMethodParams = methods.get(methodIdentifier);
					Class<?>[] newMethodParams = method.getParameterTypes();

					boolean sameParameters = false;
					if (existingMethodParams.length == newMethodParams.length) {
						sameParameters = true;
						for (int i = 0, len = existingMethodParams.length; i < len ; ++i) {
							if (!existingMethodParams[i].equals(newMethodParams[i])) {
								sameParameters = false;
								break;
							}
						}
					}
					if (!sameParameters) {
						CcmError error = new CcmError(
								CcmServerErrorDef.INSTANTIATION_ERROR, 
								serviceClass.getName(), 
								"Ambigous method identifier for " + method.getName() + " method.",
								null);
						throw new ServiceCreateException(error);
					}
				}
				
				methods.put(methodIdentifier, method.getParameterTypes());            
			}
		}

		private Method getMethod(String methodName, String methodIdentifier) throws NoSuchMethodException {
			synchronized(methods) {
				if (!methods.containsKey(methodIdentifier))
					throw new NoSuchMethodException("for " + methodIdentifier);
				// The identifier must be known. The method is then looked up by name and the
				// stored parameter types, so the return type is not checked again.
				return serviceClass.getMethod(methodName, methods.get(methodIdentifier));
			}
		}                
		
		/**
		 * Creates the proxy for a named service, with a null entity id. Its handler routes calls
		 * through ClientProxy with the container and this registration's name.
		 */
		private Object getSerializableProxy(ServiceContainer serviceContainer) {
			InvocationHandler ih = ClientProxy.createHandler(serviceContainer, interfaceClass,
																			new ServiceIdentifier(registerName, null), clientExceptionHandler);

			// This proxy implements the interfaces of the service class and of its superclasses,
			// like the entity proxy.
			return Proxy.newProxyInstance(serviceClass.getClassLoader(), getAllInterfaces(serviceClass), ih);
		}	
		
		private Object getSerializableProxy(ServiceContainer serviceContainer, Object entityId) {
			InvocationHandler ih = ClientProxy.createHandler(serviceContainer, interfaceClass,
																		new ServiceIdentifier(registerName, entityId), clientExceptionHandler);
			return Proxy.newProxyInstance(serviceClass.getClassLoader(), getAllInterfaces(serviceClass), ih);
		}
		
		private static Class<?>[] getAllInterfaces(Class<?> cls) {
			// Collects the directly declared interfaces of the class and each superclass, class
			// first, with duplicates dropped while keeping order.
			Collection<Class<?>> ret = new LinkedHashSet<Class<?>>();
			Class<?> superClass = cls;
			while (superClass != null) {
				ret.addAll(Arrays.asList(superClass.getInterfaces()));
				superClass = superClass.getSuperclass();
			}
			
			return JavaUtils.toArray(Class.class, ret);
		}

		private String getRegisterName() {
			return registerName;
		}		
		private synchronized Object getSrvObj() {
			return srvObj;
		}
		private void setClientExceptionHandler(ClientExceptionHandler clientExceptionHandler) {
			this.clientExceptionHandler = clientExceptionHandler;
		}
	}
	
	/**
	 * 
	 * Encapsulates ServiceInfo.
	 *
	 */
	public static final class ServiceHandler {
		/**
		 * Keeps a reference to the live registration record, so setters take effect on the
		 * registered service rather than on a copy.
		 */
		private final CcmServiceInfo serviceInfo;
		
		private ServiceHandler(CcmServiceInfo serviceInfo) {
			this.serviceInfo = serviceInfo;
		}

		public void setClientExceptionHandler(ClientExceptionHandler clientExceptionHandler) {
			this.serviceInfo.setClientExceptionHandler(clientExceptionHandler);
		}

		public void setMonitor(ServiceMonitor monitor) {
			// A monitor is recorded per delegate at its next dispatch or allocation. Setting null
			// leaves monitors that were already recorded in place.
			this.serviceInfo.monitor = monitor;
		}
	}	
}

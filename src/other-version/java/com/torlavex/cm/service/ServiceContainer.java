/*
 * Registers local service classes under a "name#version" key and/or their interface, and hands out
 * dynamic proxies plus the real target objects that calls are dispatched to. Named services get
 * one object, built with the no-argument constructor when added; entity services have none and get
 * a fresh object per dispatch or allocation, built from an entity id. Registration info lives in
 * two maps guarded by the container's monitor, while per-object monitors live in a weak map
 * guarded by its own lock. Adding the first service that has an object triggers registration with
 * ConnectionManager and publication through ServiceLocator, once per container.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.server.CcmServerErrorDef;
import com.torlavex.cm.service.util.BuckStopsHere;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Keeps track of local services
 */
@Version("%full_filespec: ServiceContainer.java,47:java:J#1 %")
public final class ServiceContainer {
    /**
     * Guarded by synchronizing on itself; within this class the only container ever put here is
     * the lazily built singleton.
     */
    private static Map<UUID, ServiceContainer> serviceContainers = Factories.hashMap();
    private static ServiceContainer SINGLETON;
    private static final char REGISTERED_NAME_DELIMITER = '#';

    private final UUID containerId = UUID.randomUUID();
    /**
     * Weak keys let an entry for an entity object disappear once nothing else holds that object.
     * The map is both written and read under its own lock, not the container's.
     */
    private final Map<Object,ServiceMonitor> monitorForService = new WeakHashMap<Object, ServiceMonitor>();
    /**
     * Keyed by makeRegisteredName output, such as "Billing#2.0".
     */
    private final Map<String,CcmServiceInfo> activeServicesByName = Factories.hashMap();
    private final Map<Class<?>, CcmServiceInfo> activeServicesByClass = Factories.hashMap();
    /**
     * Read only when the first object-backed service is added, so disableRMI has an effect only if
     * it is called before that.
     */
    private boolean enableRMI = true;
    /**
     * Set once the container has been handed to ConnectionManager, so that step and publishing run
     * at most once.
     */
    private boolean activated = false;
    
    private ServiceContainer() {
    }
    
    /**
     * A null id lazily creates and records the singleton; any other id must already be in the
     * static map or ServiceNotFoundException is thrown.
     */
    static ServiceContainer getContainer(UUID id) throws ServiceNotFoundException {
        synchronized(serviceContainers) {
            if (id==null) {
                if (SINGLETON == null) {
                    SINGLETON = new ServiceContainer();
                    serviceContainers.put(SINGLETON.containerId, SINGLETON);
                }
                return SINGLETON;
            } else {
                final ServiceContainer serviceContainer = serviceContainers.get(id);
                if (serviceContainer == null) {
                    final CcmError error = new CcmError(CcmServerErrorDef.SERVICE_NOT_FOUND, "ServiceContainer", "", "");
                    throw new ServiceNotFoundException(error);
                }
                return serviceContainer;
            }
        }
    }
    
    /**
     * Uses the no-argument constructor and wraps both reflective failures as INSTANTIATION_ERROR.
     */
    private void createServiceObject(CcmServiceInfo info) throws ServiceCreateException {
        try {
            info.srvObj = info.serviceClass.newInstance();
        } catch (InstantiationException e) {
            final CcmError error = new CcmError(CcmServerErrorDef.INSTANTIATION_ERROR, info.serviceClass.getName(), e.getMessage(), null);
            throw new ServiceCreateException(error,e);
        } catch (IllegalAccessException e) {
            final CcmError error = new CcmError(CcmServerErrorDef.INSTANTIATION_ERROR, info.serviceClass.getName(), e.getMessage(), null);
            throw new ServiceCreateException(error,e);
        }
    }
    
    public synchronized void disableRMI() {
        this.enableRMI = false;
    }
    
    public <T> ServiceHandler addService(Class<? extends T> serviceClass, Class<T> interfaceClass, String name, String version) throws ServiceAlreadyExistException, ServiceCreateException {
        return addServiceInternal(serviceClass, interfaceClass, name, version, RegistrationScope.ALL, ServiceKind.NAMED);
    }
    
    /**
     * Entity services keep a null service object, so each call through their proxies builds a new
     * instance from the entity id.
     */
    public <T> ServiceHandler addEntityService(Class<? extends T> serviceClass, Class<T> interfaceClass, String name, String version)  throws ServiceCreateException, ServiceAlreadyExistException {
        return addServiceInternal(serviceClass, interfaceClass, name, version, RegistrationScope.ALL, ServiceKind.ENTITY);
    }
    
    public <T> ServiceHandler addEntityService(Class<? extends T> serviceClass, Class<T> interfaceClass, String name, String version, Collection<RegistrationScope> registerScope) throws ServiceCreateException, ServiceAlreadyExistException {
        return addServiceInternal(serviceClass, interfaceClass, name, version, registerScope, ServiceKind.ENTITY);
    }

    /**
     * The duplicate check consults only the name map, so a service registered only ByClass does
     * not block a later one with the same name and version. Registering ByClass replaces any
     * earlier entry for the same interface.
     */
    private synchronized <T> ServiceHandler addServiceInternal(Class<? extends T> serviceClass, Class<T> interfaceClass, String name, String version, Collection<RegistrationScope> registerScope, ServiceKind kind) throws ServiceCreateException, ServiceAlreadyExistException {
        getLog().fine("Adding service \"" + name + "\", v. " + version);
        CcmServiceInfo info = new CcmServiceInfo(interfaceClass, serviceClass, name, version);

        if (activeServicesByName.containsKey(info.getRegisterName())) {
            final CcmError error = new CcmError(CcmServerErrorDef.SERVICE_ALREADY_EXIST, info.getRegisterName(), serviceClass.toString(), null);
            throw new ServiceAlreadyExistException(error);
        }
        // Only named services are instantiated here; a failing constructor aborts before either
        // map is touched.
        if (kind == ServiceKind.NAMED) {
            createServiceObject(info);
        }
        if (registerScope.contains(RegistrationScope.ByName)) {
            activeServicesByName.put(info.getRegisterName(), info);
        }
        if (registerScope.contains(RegistrationScope.ByClass)) {
            activeServicesByClass.put(info.interfaceClass, info);
        }
        // Entity services never have an object here, so adding only entity services leaves the
        // container unregistered and unpublished.
        if (info.srvObj!=null && !activated) {
            ConnectionManager.addServiceContainer(this, this.enableRMI);
            activated = true;
            ServiceLocator.publishLocalServices(this, this.enableRMI);
        }
        return new ServiceHandler(info);
    }

    public UUID getContainerId() {
        return this.containerId;
    }

    /**
     * Each pass removes the first interface key plus its matching name entry; services registered
     * only by name are dropped by the final clear.
     */
    public synchronized void removeAllServices() {
        while(!activeServicesByClass.isEmpty()){
            Class clazz = activeServicesByClass.keySet().iterator().next();
            try {
                removeService(clazz);
            } catch (ServiceNotFoundException e) {
            //It should not be possible..
            }
        }
        activeServicesByName.clear();
    }

    /**
     * Removes both registrations of the service found by interface, even if its name key now
     * belongs to another service.
     */
    public synchronized void removeService(Class<?> interfaceClass) throws ServiceNotFoundException {
        CcmServiceInfo srvInfo = getServiceInfoByInterface(interfaceClass);
        activeServicesByClass.remove(srvInfo.interfaceClass);
        activeServicesByName.remove(srvInfo.getRegisterName());
    }
    
    /**
     * The proxy carries the entity id, so each call through it dispatches to an entity built from
     * that id.
     */
    public <T> T createEntityService(Class<T> interf, Object entityId) throws ServiceNotFoundException {
        CcmServiceInfo srvInfo = getServiceInfoByInterface(interf);
        return interf.cast(srvInfo.getSerializableProxy(this, entityId));
    }
    
    public <T> T createEntityService(Class<T> interf, String name, Object entityId) throws ServiceNotFoundException {
        return interf.cast(getServiceInfoByNameThrows(name).getSerializableProxy(this, entityId));
    }

    /**
     * A null service object marks an entity service: a new entity is created for this call with
     * the forwarder from BuckStopsHere.
     */
    private Object dispatch(CcmServiceInfo info, Object entityId, Method m, Object[] args) throws InvocationTargetException, ServiceException {
        Object obj;
        obj = info.getSrvObj();
        if (obj == null) {
            try {
                obj = createEntity(entityId, info, BuckStopsHere.get());
            } catch (Throwable t) {
                throw t;
            }
        }
        // Records the current monitor against the target so that call finds it in
        // monitorServiceCall.
        synchronized (this.monitorForService) {
            if (info.monitor != null) {
                this.monitorForService.put(obj, info.monitor);
            }
        }
        return call(obj, m, args);
    }

    /**
     * The method is located by name plus the identifier from getMethodIdentifier, so callers must
     * build the identifier the same way.
     */
    Object dispatch(ServiceIdentifier sid, String methodName, String methodIdentifier, Object[] args) throws ServiceException, InvocationTargetException {
        CcmServiceInfo info = getServiceInfoByNameThrows(sid.getRegisterName());
        Method m = null;
        try {
            m = info.getMethod(methodName, methodIdentifier);
        } catch (NoSuchMethodException e) {
            final CcmError error = new CcmError(CcmServerErrorDef.INVOCATION_ERROR, info.interfaceClass.getName()+"."+methodName, e.getMessage(), null);
            throw new ServiceException(error, e);
        }
        return dispatch(info, sid.getEntityId(), m, args);
    }

    /**
     * Declared synchronized so the class map is read under the container lock that add and remove
     * hold.
     */
    private synchronized CcmServiceInfo getServiceInfoByInterface(Class<?> interfaceClass) throws ServiceNotFoundException {
        CcmServiceInfo srvInfo = GenericsUtils.uncheckedCast(activeServicesByClass.get(interfaceClass));
        if (srvInfo == null) {
            final CcmError error = new CcmError(CcmServerErrorDef.SERVICE_NOT_FOUND, interfaceClass.getName(), "", null);
            throw new ServiceNotFoundException(error);
        }
        return srvInfo;
    }

    <T> T locateServiceByInterface(Class<T> interf) {
        // Returns null instead of throwing when nothing is registered for the interface.
        try {
            CcmServiceInfo info = getServiceInfoByInterface(interf);
            return interf.cast(info.getSerializableProxy(this));
        } catch (ServiceNotFoundException e) {
            // This method has an other contract: return null if not found
            return null;
        }
    }

    Object locateServiceByName(String registeredName, String interfaceName)  {
        try {
            // The second argument becomes the part after '#', e.g. ("Billing", "2.0") looks up
            // "Billing#2.0".
            return locateService(new ServiceIdentifier(makeRegisteredName(registeredName, interfaceName),null));
        } catch (ServiceNotFoundException e) {
            return null;
        }
    }

    /**
     * Also used by the above method locateServiceByName.
     */
    Object locateService(ServiceIdentifier sid) throws ServiceNotFoundException {
        CcmServiceInfo info = getServiceInfoByName(sid.getRegisterName());
        if (info == null){
            final CcmError error = new CcmError(CcmServerErrorDef.SERVICE_NOT_FOUND, sid.toString(), "", null);
            throw new ServiceNotFoundException(error);
        }
        // Entity services get a proxy bound to the identifier's entity id; named services get one
        // without an id.
        if (info.getSrvObj()==null){
            return info.getSerializableProxy(this, sid.getEntityId());
        }
        return info.getSerializableProxy(this);
    }

    /**
     * Unlike locateService this returns the target object itself, creating an entity with the
     * given forwarder when the service has no shared object.
     */
    Object allocateService(ServiceIdentifier sid, Forwarder forwarder) throws ServiceNotFoundException, ServiceCreateException {
        CcmServiceInfo info = getServiceInfoByNameThrows(sid.getRegisterName());
        Object result = info.getSrvObj();
        if (result == null) {
            result = createEntity(sid.getEntityId(), info, forwarder);
        }
        synchronized (this.monitorForService) {
            if (info.monitor != null) {
                monitorForService.put(result, info.monitor);
                if (getLog().isLoggable(Level.FINER))  {
                    getLog().finer("Added monitor for service " + sid.toString() + ". There are now " + monitorForService.size() + " monitored services");
                    getLog().finest("Monitored services: " + monitorForService);
                }
            }
        }
        return result;
    }
    
    /**
     * Looks up a public method create(Object, Forwarder) on the service class.
     */
    private Method getEntityFactory(CcmServiceInfo info) throws SecurityException, NoSuchMethodException {
        return info.serviceClass.getMethod("create", new Class<?>[]{Object.class, Forwarder.class});
    }

    private Object createEntity(Object entityId, CcmServiceInfo info, Forwarder forwarder) throws ServiceCreateException {
        try {
            Method mCreate;
            try {
                mCreate = getEntityFactory(info);
                // Invoked with a null target, so the create method is used as a static factory
                // receiving the entity id and forwarder.
                return mCreate.invoke(null, new Object[]{entityId, forwarder} );
            } catch (NoSuchMethodException e) {
                //constructor has no forwarder
            }
            // Without the factory, a public constructor taking a single Object, the entity id, is
            // required.
            Constructor c;
            try {
                c = info.serviceClass.getConstructor(Object.class);
            } catch (NoSuchMethodException e){
                final CcmError error = new CcmError(CcmServerErrorDef.INSTANTIATION_ERROR, info.serviceClass.getName(), e.getMessage(), null);
                throw new ServiceCreateException(error, e);
            }
            return c.newInstance(entityId);
        } catch (InstantiationException e) {
            final CcmError error = new CcmError(CcmServerErrorDef.INSTANTIATION_ERROR, info.serviceClass.getName(), e.getMessage(), null);
            throw new ServiceCreateException(error, e);
        } catch (IllegalAccessException e) {
            final CcmError error = new CcmError(CcmServerErrorDef.INSTANTIATION_ERROR, info.serviceClass.getName(), e.getMessage(), null);
            throw new ServiceCreateException(error, e);
        } catch (InvocationTargetException e) {
            final CcmError error = new CcmError(CcmServerErrorDef.INSTANTIATION_ERROR, info.serviceClass.getName(), e.getMessage(), null);
            throw new ServiceCreateException(error, e);
        }
    }

    /**
     * The monitor runs before the invocation; an InvocationTargetException from the target passes
     * through unwrapped, while IllegalAccessException becomes an INVOCATION_ERROR
     * ServiceException.
     */
    private Object call(Object obj, Method m, Object[] args) throws InvocationTargetException, ServiceException {
        monitorServiceCall(obj, m, args);
        try {
            Object result = m.invoke(obj, args);
            if (getLog().isLoggable(Level.FINER)) {
                getLog().finer((result==null) ? "null" : result.toString());
            }
            return result;
        } catch (IllegalAccessException e) {
            final CcmError error = new CcmError(CcmServerErrorDef.INVOCATION_ERROR, obj.getClass().getName()+"."+m.getName(), e.getMessage(), null);
            throw new ServiceException(error, e);
        }
    }

    /**
     * The monitor is read under the map lock but onEnter runs outside it, so a slow monitor does
     * not block other lookups.
     */
    private void monitorServiceCall(Object obj, Method m, Object[] args) throws ServiceException {
        ServiceMonitor monitor;
        synchronized (this.monitorForService) {
            monitor = this.monitorForService.get(obj);
        }
        if (monitor != null) {
           monitor.onEnter(obj, m, args);
        }
     }

    /**
     * Exact lookup comes first; the wildcard scan returns the first key the map's iteration
     * yields.
     */
    private synchronized CcmServiceInfo getServiceInfoByName(String registeredName){
        getLog().fine("Looking for service " + registeredName);
        CcmServiceInfo result = activeServicesByName.get(registeredName);
        // a leading "*" matches any registered name ending with the rest
        if (result==null && registeredName.startsWith("*")) {
            // E.g. "*ing#2.0" strips to "ing#2.0" and matches a key "Billing#2.0".
            String nakedName = registeredName.substring(1);
            for (String key : activeServicesByName.keySet()) {
                if (key.endsWith(nakedName)) {
                    result = activeServicesByName.get(key);
                    break;
                } else {
                    getLog().finest("Service " + key + " did not match");
                }
            }
        }
        getLog().finer( result == null ? "Did not find service" : "Found service " + result.getRegisterName());
       	return result;
    }
            
    /**
     * Same lookup, but a miss throws SERVICE_NOT_FOUND carrying the requested name.
     */
    private synchronized CcmServiceInfo getServiceInfoByNameThrows(String registeredName) throws ServiceNotFoundException {
        CcmServiceInfo info = getServiceInfoByName(registeredName);
        if (info == null){
            final CcmError error = new CcmError(CcmServerErrorDef.SERVICE_NOT_FOUND, registeredName, "", null);
            throw new ServiceNotFoundException(error);
        }
        return info;
    }

    /**
     * E.g. ("Billing", "2.0") gives "Billing#2.0".
     */
    public static String makeRegisteredName(String name, String version) {
        return name + REGISTERED_NAME_DELIMITER + version;
    }
    
    /**
     * Never returns null in practice, since the null-id path always yields the singleton without
     * throwing.
     */
    public static ServiceContainer getContainer() {
        try {
            return getContainer(null);
        } catch (ServiceNotFoundException e) {
            return null;
        }
    }

    private static Logger getLog() {
        return Logger.getLogger(ServiceContainer.class.getName());
    }

    /**
     * Builds name, each parameter type name and the return type name joined by '$', e.g. int
     * add(int, int) gives "add$int$int$int".
     */
    static String getMethodIdentifier(Method m) {
        StringBuilder sb = new StringBuilder();
        sb.append(m.getName());
        Class<?>[] classes = m.getParameterTypes();
        for (Class<?> clazz : classes) {
            sb.append('$').append(clazz.getName());
        }
        sb.append('$').append(m.getReturnType().getName());
        return sb.toString();
    }

    /**
     * ALL registers by both name and interface; NAME_ONLY keeps a service out of interface lookup
     * and out of removeAllServices' loop.
     */
    public enum RegistrationScope {
        ByName, ByClass;
        public static final Collection<RegistrationScope> ALL = EnumSet.allOf(RegistrationScope.class);
        public static final Collection<RegistrationScope> NAME_ONLY = EnumSet.of(ByName);
    }

    /**
     * Identifies a target by register name plus optional entity id; equality and hashing cover
     * both, with a null id counting as equal to another null id.
     */
    static final class ServiceIdentifier implements Serializable {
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

        /**
         * Sum of the name hash and the entity id hash, with 0 used for a null id.
         */
        public int hashCode() {
           int hc = registerName.hashCode();
           hc += (entityId == null) ? 0 : entityId.hashCode();
           return hc;
        }
        
        public boolean equals(Object obj) {
           if (obj instanceof ServiceIdentifier) {
               ServiceIdentifier sid = (ServiceIdentifier) obj;
               return this.registerName.equals(sid.registerName) && JavaUtils.nullSafeEquals(this.entityId, sid.entityId) ;
           }
           return false;
        }
        
        /**
         * Concatenates without a separator, e.g. "Billing#2.0" with id 42 prints "Billing#2.042".
         */
        public String toString() {
            return registerName + (entityId==null ? "" : entityId.toString());
        }

    }

    
    /**
     * Per-service registration record: its keys, target object, method table and the handlers and
     * monitor set through ServiceHandler.
     */
    private final static class CcmServiceInfo {
        private final String registerName;
        private final Class<?> interfaceClass;
        private final Class<?> serviceClass;
        private Object srvObj;
        /**
         * Maps each method identifier to its parameter types, so getMethod can resolve the Method
         * on the service class.
         */
        private final Map<String,Class<?>[]> methods = Factories.hashMap();
        private ClientExceptionHandler clientExceptionHandler;
        private PreSerializationHandler preSerialzationHandler;
        private ServiceMonitor monitor;

        /**
         * Builds the method table from every public method of the service class, inherited ones
         * included.
         */
        private <T>CcmServiceInfo(Class<T> interfaceClass, Class<? extends T> serviceClass, String name, String version) throws ServiceCreateException {
            this.interfaceClass = interfaceClass;
            this.serviceClass = serviceClass;
            this.registerName = makeRegisteredName(name, version);
            for (Method m : serviceClass.getMethods()) {
                String methodIdentifier = getMethodIdentifier(m);
                // A repeated identifier is accepted only if the parameter Class objects match one
                // by one; types that share names but are distinct classes make the identifier
                // ambiguous and abort creation.
                if (this.methods.containsKey(methodIdentifier)) {
                    getLog().log(Level.WARNING, "Checking duplicated methods: " + m.getName() + ", for service class: " + serviceClass.getName());
                    Class<?>[] existingParams = this.methods.get(methodIdentifier);
                    Class<?>[] params = m.getParameterTypes();
                    boolean identical = existingParams.length == params.length;
                    if (identical) {
                        for (int i=0; i<existingParams.length; i++) {
                            identical = existingParams[i].equals(params[i]);
                            if (!identical) {
                                break;
                            }
                        }
                    }
                    if (!identical) {
                        CcmError error = new CcmError(CcmServerErrorDef.INSTANTIATION_ERROR, serviceClass.getName(), "Ambigous method identifier for " + m.getName() + " method.", null);
                        throw new ServiceCreateException(error);
                    }
                } else {
                    this.methods.put(methodIdentifier, m.getParameterTypes());
                }
            }
        }

        /**
         * The identifier only selects the parameter types; the Method is then resolved by name on
         * the service class, so it must be public there.
         */
        private Method getMethod(String methodName, String methodIdentifier) throws NoSuchMethodException {
            synchronized (this.methods) {
                if (this.methods.containsKey(methodIdentifier)) {
                    return this.serviceClass.getMethod(methodName, this.methods.get(methodIdentifier));
                } else {
                    throw new NoSuchMethodException("for " +  methodIdentifier);
                }
            }
        }
        
        /**
         * This proxy implements the interfaces of serviceClass and of its superclasses, like the
         * entity variant below.
         */
        private Object getSerializableProxy(ServiceContainer container) {
            InvocationHandler handler = ClientProxy.createHandler(container, interfaceClass,
                    new ServiceIdentifier(registerName,null), this.clientExceptionHandler, this.preSerialzationHandler);
            // The handlers are passed in when the proxy is built, so proxies created before a
            // ServiceHandler setter call do not see the new handler.
            return Proxy.newProxyInstance(serviceClass.getClassLoader(), getAllInterfaces(serviceClass), handler);
        }

        //Always need to get a new ClientProxy, since it may be a proxy for a different entity
        private Object getSerializableProxy(ServiceContainer container, Object entityId) {
            InvocationHandler handler = ClientProxy.createHandler(container, interfaceClass,
                    new ServiceIdentifier(registerName,entityId), this.clientExceptionHandler, this.preSerialzationHandler);
            Class<?>[] interfaces = getAllInterfaces(serviceClass);
            return Proxy.newProxyInstance(serviceClass.getClassLoader(), interfaces, handler);
        }

        /**
         * Collects the directly declared interfaces of the class and each superclass; the
         * LinkedHashSet drops repeats and keeps first-seen order.
         */
        private static Class<?>[] getAllInterfaces(Class<?> clazz) {
            Collection<Class<?>> result = new LinkedHashSet<Class<?>>();
            Class<?> c = clazz;
            while (c != null) {
                result.addAll(Arrays.asList(c.getInterfaces()));
                c = c.getSuperclass();
            }
            return JavaUtils.toArray(Class.class, result);
        }

        private String getRegisterName() {
            return this.registerName;
        }

        /**
         * Synchronized on the info object; stays null for entity services.
         */
        private synchronized Object getSrvObj() {
            return srvObj;
        }
        
        private void setClientExceptionHandler(ClientExceptionHandler clientExceptionHandler) {
            this.clientExceptionHandler = clientExceptionHandler;
        }

        private void setPreSerializationHandler(PreSerializationHandler preSerialzationHandler) {
            this.preSerialzationHandler = preSerialzationHandler;
        }

    }

    /**
     * Returned by the add methods so callers can attach handlers and a monitor after registering.
     */
    public static final class ServiceHandler {
        private final CcmServiceInfo serviceInfo;
        private ServiceHandler(CcmServiceInfo serviceInfo) {
            this.serviceInfo = serviceInfo;
        }
        public void setClientExceptionHandler(ClientExceptionHandler clientExceptionHandler) {
            serviceInfo.setClientExceptionHandler(clientExceptionHandler);
        }
        public void setPreSerializationHandler(PreSerializationHandler serializationHandler) {
            serviceInfo.setPreSerializationHandler(serializationHandler);
        }
        public void setMonitor(ServiceMonitor monitor) {
            // Read at each dispatch or allocation, so a change affects targets registered
            // afterwards.
            serviceInfo.monitor = monitor;
        }
    }

}

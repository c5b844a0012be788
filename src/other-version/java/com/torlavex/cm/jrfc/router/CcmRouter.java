package com.torlavex.cm.jrfc.router;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.ProcessUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalAddressException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RFC_ConnectionCallback;
import com.torlavex.cm.jrfc.RFC_Environment;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.RfcAttrList;
import com.torlavex.cm.jrfc.utils.RfcAttrTable;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.Monitor;
import com.torlavex.cm.util.Monitorable;
import com.torlavex.cm.util.SynergyContextManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: CcmRouter.java,38:java:J#1 %")
public final class CcmRouter implements RFC_ConnectionCallback, Monitorable {

	/**
	 * Identifies the {@code String} representation of the local {@code RFC_Address} used in
	 * communicating with Router.
	 */
    public static final Acc_String RFC_ADDRESS_ATTR = new Acc_String("rfc_address");
    /**
	 * The process name attribute: {@value #PROCESS_ATTR}.
	 */
    public static final Acc_String PROCESS_ATTR = new Acc_String("process");
    /**
	 * The process id attribute: {@value #PID_ATTR}.
	 */
    public static final Acc_String PID_ATTR = new Acc_String("pid");
    /**
	 * The local host name attribute: {@value #HOST_ATTR}.
	 */
    public static final Acc_String HOST_ATTR = new Acc_String("host");
    /**
	 * The user name attribute: {@value #USER_ATTR}.
	 */
    public static final Acc_String USER_ATTR = new Acc_String("user");
    /**
     * The {@value #DATABASE_ATTR} attribute.
     * @see #setAttributes(Map)
     */
    public static final Acc_String DATABASE_ATTR = new Acc_String("database");
    /**
	 * Status code used in monitor notification indicating loss of connection
	 * to Router.  {@value #LOST_CONNECTION_TO_ROUTER}.
	 */
    public static final int LOST_CONNECTION_TO_ROUTER = 1;
    /**
	 * Status code used in monitor notification indicating that Router has
	 * come back online. {@value #RECONNECTED_TO_ROUTER}.
	 */
    public static final int RECONNECTED_TO_ROUTER = 2;

    /**
     * Held around the lookup and insert in getCcmRouter so two threads in one context cannot both
     * build a router.
     */
    private static final Object CREATE_LOCK = new Object();
    /**
     * Also sent as the message number by getMessage(String).
     */
    private static final int POST_OPT_NORMAL = 0;
    /**
     * Process value used by register and registerUnique when no process attribute is cached yet;
     * setAttribute and setAttributes reject PROCESS_ATTR.
     */
    private static final Acc_String PROCESS_VALUE = new Acc_String("dev_clnt_interface");
    /**
     * Computed once per JVM, so every router in this process reports the same pid.
     */
    private static final Acc_String PID_VALUE = new Acc_String(String.valueOf(ProcessUtils.getPid()));
    /**
     * Pause between registration attempts in reconnect.
     */
    private static final long REREGISTER_SLEEP_TIME = 10000L; // 10 seconds

    /**
     * Compared by identity, not equals(), so two distinct environment objects never share a
     * router. Entries are removed only by ShutdownListener.
     */
    private static final Map<RFC_Environment,CcmRouter> routers = new IdentityHashMap<RFC_Environment,CcmRouter>();

    private final AccentInterpreter ccmRouter;
    /**
     * Local copy of what is registered; register sends this whole map, so it must hold everything
     * that should come back after a re-registration.
     */
    private final Map<Acc_String, Acc_String> rfcAttributes = new HashMap<Acc_String, Acc_String>();
    private final Acc_String rfcAddress;
    /**
     * False until register or registerUnique succeeds through addNewAttrs or setUniqueAttributes;
     * it chooses between a full registration and an incremental update.
     */
    private boolean registered = false;
    private final Set<Monitor> monitors = new HashSet<Monitor>();
    /**
     * Cleared by ShutdownListener, after which a connection failure no longer starts a reconnect
     * thread.
     */
    private volatile boolean autoReconnect = true;

    /**
     * Host, pid, user and address are seeded here; the process attribute is added only on the
     * first registration.
     */
    private CcmRouter(RFC_Address address) throws CcmJRFCException {
        ccmRouter = new AccentInterpreter(address, this);
        rfcAddress = new Acc_String(ccmRouter.getLocalAddress().toString());
        try {
            rfcAttributes.put(HOST_ATTR, new Acc_String(ServerProperties.getCcmHostName()));
        } catch (IOException ioe) {
            // The host attribute is left out if the host name is unavailable.
        }
        rfcAttributes.put(PID_ATTR, PID_VALUE);
        rfcAttributes.put(USER_ATTR, new Acc_String(System.getProperty("user.name")));
        rfcAttributes.put(RFC_ADDRESS_ATTR, rfcAddress);
        // Lets the interpreter's shutdown stop reconnects and drop this router from routers.
        ccmRouter.addShutdownListener(new ShutdownListener());
    }

    /**
     * <P>The {@code AccPatchDifferences} class provides methods for extracting
     * the information returned by the {@link CcmRouter#comparePatches(String, int, int)} method.
     *
     */
    public static final class AccPatchDifferences extends Acc_Composite implements RfcConstructor<AccPatchDifferences> {
        private static final RfcConstructor<AccPatchDifferences> SEED =
            new AccPatchDifferences();
        /**
         * Three string arrays on the wire, read and written in the order missing, extra, optional.
         */
        private static final RFCType<?>[] COMPOSITE_TYPES =
            { Acc_StringArray.RFC_TYPE,
                Acc_StringArray.RFC_TYPE,
                Acc_StringArray.RFC_TYPE };
        private static final RFCType<AccPatchDifferences> RFC_TYPE =
            RFCType.createCompType(COMPOSITE_TYPES, SEED);
        private String[] missingPatches;
        private String[] optionalPatches;
        private String[] extraPatches;

        /**
         * Hidden constructor.
         */
        private AccPatchDifferences(){
        }

        /**
         * Get a list of patches that are needed on the server.
         * @return The missing patches.
         */
        public Collection<String> getMissingPatches(){
            // Only usable on an instance filled by createfromRFC; on the seed or an uninitialized
            // value the array is null and Arrays.asList throws NullPointerException.
            return Collections.unmodifiableList(Arrays.asList(missingPatches));
        }

        /**
         * Get a list of patches that are installed but might not
         * be needed by the server.
         * @return The optional patches.
         */
        public Collection<String> getOptionalPatches(){
            return Collections.unmodifiableList(Arrays.asList(optionalPatches));
        }

        /**
         * Get a list of patches that are installed but are not used
         * on the server.
         * @return The extra patches.
         */
        public Collection<String> getExtraPatches(){
            return Collections.unmodifiableList(Arrays.asList(extraPatches));
        }


        /**
         * {@inheritDoc}.
         */
        public RFCType<AccPatchDifferences> getType(){
            return RFC_TYPE;
        }

        /**
         * {@inheritDoc}.
         */
        public void writetoRFC(OutputStream os) throws CcmIOException{
            // Written as missing, extra, optional, which is not the field declaration order; it
            // has to match createfromRFC and the layout of Router's reply.
            write(os, new Acc_Object[] {new Acc_StringArray(missingPatches),
                    new Acc_StringArray(extraPatches),
                    new Acc_StringArray(optionalPatches)});
        }

        /**
         * {@inheritDoc}.
         */
        public AccPatchDifferences createfromRFC(PushbackInputStream is)
            throws CcmIOException {
            // Fills a new instance instead of this, so the shared SEED is never changed.
            AccPatchDifferences diff = new AccPatchDifferences();
            Acc_Object[] vals =
                read(is, new RfcConstructor<?>[] {Acc_StringArray.SEED,
                        Acc_StringArray.SEED,
                        Acc_StringArray.SEED});
            diff.missingPatches = ((Acc_StringArray) vals[0]).getValue();
            diff.extraPatches = ((Acc_StringArray) vals[1]).getValue();
            diff.optionalPatches = ((Acc_StringArray) vals[2]).getValue();
            return diff;
        }

        /**
         * {@inheritDoc}.
         */
        public Class<AccPatchDifferences> getTargetClass() {
            return AccPatchDifferences.class;
        }

        /**
         * {@inheritDoc}.
         */
        public AccPatchDifferences getUninitializedValue() {
            return new AccPatchDifferences();
        }

    }


    private class ShutdownListener implements PropertyChangeListener {
        // Stop reconnecting and remove this router from the registry.
        public void propertyChange(PropertyChangeEvent event) {
            // Cleared before removal, so a failure reported from now on starts no reconnect
            // thread.
            autoReconnect = false;
            synchronized(routers) {
                // Found by value, since the owning context is not known here; once removed, the
                // next getCcmRouter in that context builds a new router.
                for (Iterator<Map.Entry<RFC_Environment, CcmRouter>> it = routers.entrySet().iterator();
                        it.hasNext(); ) {
                    CcmRouter v = it.next().getValue();
                    if (v == CcmRouter.this) {
                        it.remove();
                    }

                }
            }
        }
    }

    /**
     * Runs on the thread started by reportConnectionFailure and blocks it until register returns
     * true, autoReconnect is cleared or the thread is interrupted. An exception and a false reply
     * both lead to another attempt after
     * REREGISTER_SLEEP_TIME, with no limit on attempts.
     */
    private void reconnect(){
        boolean connected = false;

        while (!connected && autoReconnect){
            try {
                connected = register();
            }catch(CcmException ce){
                // Keep retrying until Router accepts the registration.
            }


            if (!connected){
                try {
                    Thread.sleep(REREGISTER_SLEEP_TIME);
                }catch(InterruptedException ie){
                    // An interrupt stops the retries.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        if (!connected){
            return;
        }

        // Notify the monitors that Router is reachable again.
        for (Monitor monitor : monitors){
           // Sent only after registration has succeeded.
           monitor.onStatusChange(this,RECONNECTED_TO_ROUTER);
        } 
    }


    /**
     * {@inheritDoc}
     */
    public void reportConnectionFailure(RFC_Address address, Exception e) {
        for (Monitor monitor : monitors){
         monitor.onStatusChange(this,LOST_CONNECTION_TO_ROUTER);
        }

        if (autoReconnect){
            // Start a thread to attempt reconnecting to the router
            new Thread(SynergyContextManager.createRunnable(new Runnable(){
                public void run(){
                    reconnect();
                }}))
            .start();  
        }
    }

    /**
     * Returns a {@code CcmRouter} object.  Since the local router address
     * is retrieved from the {@code ServerProperties} object, this method will
     * throw a {@code CcmJRFCException} if the {@code ServerProperties}
     * object cannot be created.
     * @return The {@code CcmRouter} object created.
     * @throws CcmJRFCException If the {@code ServerProperties}.
     */
    public static CcmRouter getCcmRouter() throws CcmJRFCException{

        // Null ccmHome means the default location.
        return getCcmRouter(null);
    }

    /**
     * Returns a {@code CcmRouter} object.  Since the local router address
     * is retrieved from the {@code ServerProperties} object, this method will
     * throw a {@code CcmJRFCException} if the {@code ServerProperties}
     * object cannot be created.
     * @param ccmHome The folder holding synergy.properties, if it is not in the default location.
     * @return The {@code CcmRouter} object created.
     * @throws CcmJRFCException If the {@code ServerProperties}.
     */
    public static CcmRouter getCcmRouter(File ccmHome) throws CcmJRFCException{
        synchronized(CREATE_LOCK){ 
            CcmRouter ret = routers.get(SynergyContextManager.getContext(RFC_Environment.class));

            // If there is no router create a new one.
            if (ret == null){
                try {
                    ServerProperties sprop = ServerProperties.getInstance(ccmHome);
                    // If the constructor throws, nothing is cached and the next call tries again.
                    ret = new CcmRouter(new RFC_Address(sprop.getLocalRouterAddr()));
                    routers.put(SynergyContextManager.getContext(RFC_Environment.class), ret);
                }catch(CcmFileException fe){
                    // File, property and address failures are rethrown as CcmJRFCException with
                    // the original as the cause.
                    throw new CcmJRFCException(null,fe);
                }catch(CcmPropertyException pe){
                    throw new CcmJRFCException(null, pe);
                }catch(CcmIllegalAddressException iae){
                    throw new CcmJRFCException(null,iae);
                }
            }
            return ret; 
        }
    }

    /**
     * Returns the underlying {@code AccentInterpreter} object that
     * is connected to Router.
     * @return The underlying {@code AccentInterpreter}.
     */
    AccentInterpreter getRouter() {
        // Package-private so Bulletin can make its own calls over the same connection.
        return ccmRouter;
    }

    /**
     * Adds a {@code Monitor} object to be notified when the connection to
     * the router changes 
     *
     * @param monitor The Monitor object to be notified.
     */
    public void addMonitor(Monitor monitor){
        // Set semantics: adding an equal monitor twice keeps one entry, and one removeMonitor call
        // removes it.
        monitors.add(monitor); 
    }

    /**
     * Removes a {@code Monitor} object.
     * @param monitor The Monitor object to be removed.
     */
    public void removeMonitor(Monitor monitor){ 
        monitors.remove(monitor);
    }


    /**
     * Adds new attributes to Router.  If the user has not registered
     * with Router then this method will do so.
     *
     * @param attributes The new attributes to set.
     * @return {@code true} if the operation was successful.
     * @throws CcmIllegalFormatException If a CSL parse error occurs
     * @throws CcmIOException If an I/O error occurs
     * @throws CcmInvalidParameterException If an argument of the 
     * 	       invocation was illegal. For example, if one of the
     *         attribute names equals to {@code process}. 
     */
    public boolean setAttributes(Map<Acc_String,Acc_String> attributes)
        throws CcmIllegalFormatException, CcmIOException, CcmInvalidParameterException{

        // The local cache is updated first. A PROCESS_ATTR key throws before anything changes;
        // otherwise the values stay cached even if the Router call then fails or returns false.
        addAttributes(attributes);
        // Before the first registration, the whole cache is registered, not just these attributes.
        return addNewAttrs(new RfcAttrList(attributes));
    }


    /**
     * Adds a new attribute.
     
     * @param attribute The attribute name.
     * @param value The value of the attribute.
     * @return {@code true} if the operation was successful.
     * @throws CcmIllegalFormatException If a CSL parse error occurs
     * @throws CcmIOException If an I/O error occurs
     * @throws CcmInvalidParameterException If an argument of the 
     * 	       invocation was illegal. For example, if one of the
     *         attribute names equals to {@code process}. 
     */
    public boolean setAttribute(Acc_String attribute, Acc_String value) 
        throws CcmIllegalFormatException, CcmIOException, CcmInvalidParameterException{

        addAttribute(attribute, value);
        // Same path as setAttributes for a single pair.
        return addNewAttrs(new RfcAttrList(Collections.singletonList(attribute),
                    Collections.singletonList(value)));
    }

    // This method should only be called after the attributes have been
    // set locally.
    private synchronized boolean addNewAttrs(RfcAttrList attrList) 
        throws CcmIOException, CcmIllegalFormatException{

        // Before registration, register sends the whole cache, which already holds attrList; after
        // it, only attrList goes with add_new_attrs.
        if (!registered){
            // A false reply leaves registered false, so the next call registers again.
            registered = register();
            return registered;
        }else{
            RFC_Argument[] args = new RFC_Argument[2];
            args[0] = attrList;
            args[1] = rfcAddress;
            try {
                Acc_Boolean ok = ccmRouter.Call("router", "add_new_attrs", args,
                        true, RFCType.BOOLEAN_TYPE);
                return ok.getValue();
            } catch(CcmIOException re){
                throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, new String[]{ccmRouter.getRemoteAddress().toString()}),re);
            }	
        }
    }

    /**
     * Sends the full attribute map with this client's address. Used for the first registration and
     * by reconnect.
     */
    private synchronized boolean register() 
        throws CcmIOException, CcmIllegalFormatException{

        // Must run before getAttributeList so the process attribute is part of the map sent.
        setProcessAttribute(PROCESS_VALUE);
        RFC_Argument[] args = new RFC_Argument[2];
        args[0] = getAttributeList();
        args[1] = rfcAddress;

        try {
            Acc_Boolean ok = ccmRouter.Call("router", "register", args,
                    true, RFCType.BOOLEAN_TYPE);
            return ok.getValue();

        } catch(CcmIOException re){
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, new String[]{ccmRouter.getRemoteAddress().toString()}),re);
        }  
    }


    // Registers a unique set of attributes if these have not
    // already been set.  Otherwise registers the uniqueAttributes
    // argument.
    /**
     * Set a unique set of attributes of this object in Router.  Unlike
     * {@code setAttributes}, this method overwrites the attributes previously
     * set by {@code setAttributes}.
     *	
     * @param attributes
     *            Key and value pairs to be sent to Router.
     * @param uniqueAttributes
     *            Key and values that should be unique.
     * @return {@code true} if all the attributes are succesfully registered.
     * @throws CcmIOException
     *             If an I/O error occurs.
     * @throws CcmIllegalFormatException
     *             If a CSL parse error occurs.
     * @throws CcmInvalidParameterException 
     * 	       If an argument of the invocation was illegal. For example, if one
     * 	       of the attribute names equals to {@code process}. 
     */
    public synchronized boolean setUniqueAttributes(Map<Acc_String, Acc_String> attributes,
            Map<Acc_String, Acc_String> uniqueAttributes)
        throws CcmIOException, CcmIllegalFormatException, CcmInvalidParameterException{

        // The first call registers through register_unique with the cached attributes plus these.
        // Later calls send only these with add_unique_attr. The cache is merged only when Router
        // accepts.
        if (!registered){
            registered = registerUnique(attributes, uniqueAttributes);
            if (registered){
                rfcAttributes.putAll(attributes);
            }
            return registered;
        }else{
            // Rejected before any Router call, so the cache is unchanged.
            if (attributes.containsKey(PROCESS_ATTR)){
                throw new CcmInvalidParameterException(new CcmError(CcmJRFCErrorDef.CcmInvalidParameterError,null,new String[]{PROCESS_ATTR.getValue(),"attribute"},null));
            }

            RFC_Argument[] args = new RFC_Argument[3];
            args[0] = new RfcAttrList(attributes);
            args[1] = rfcAddress;
            args[2] = new RfcAttrList(uniqueAttributes);

            try {
                Acc_Boolean ok = ccmRouter.Call("router", "add_unique_attr", args,
                        true, RFCType.BOOLEAN_TYPE);
                if (ok.getValue()){
                    rfcAttributes.putAll(attributes);
                }
                return ok.getValue();
            } catch(CcmIOException re){
                throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, new String[]{ccmRouter.getRemoteAddress().toString()}),re);
            }
        }

    }

    /**
     * Entries of attributes override cached values with the same key; uniqueAttributes are sent
     * separately and never cached.
     */
    private synchronized boolean registerUnique(Map<Acc_String, Acc_String> attributes, Map<Acc_String, Acc_String> uniqueAttributes)
        throws CcmIOException, CcmIllegalFormatException{

        // Start the map off with the existing rfcAttributes.
        setProcessAttribute(PROCESS_VALUE);
        Map<Acc_String,Acc_String> allAttributes = new HashMap<Acc_String,Acc_String>(rfcAttributes);
        // Add the "override" attributes to the map.
        allAttributes.putAll(attributes);

        RFC_Argument[] args = new RFC_Argument[3];
        args[0] = new RfcAttrList(allAttributes);
        args[1] = rfcAddress;
        args[2] = new RfcAttrList(uniqueAttributes);

        try {
            Acc_Boolean ok = ccmRouter.Call("router", "register_unique", args,
                    true, RFCType.BOOLEAN_TYPE);
            if (ok.getValue()){
                // On a false reply or an exception the cached attributes are not merged.
                rfcAttributes.putAll(allAttributes);
            }      
            return ok.getValue();
        } catch(CcmIOException re){
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, new String[]{ccmRouter.getRemoteAddress().toString()}),re);
        }
    }



    /**
     * Deletes attributes registered with Router.
     *
     * @param attrNames Collection of attribute names specifying
     * the attributes to be deleted.
     * @return {@code true} if the operation was successful.
     * @throws CcmIOException If an I/O error occurs
     * @throws CcmIllegalFormatException If a CSL parser error occurs
     */
    public boolean deleteAttributes(Collection<Acc_String> attrNames)
        throws CcmIOException, CcmIllegalFormatException{

        // Removes this client's own attributes, addressed by its local RFC address.
        return deleteAttributes(attrNames, rfcAddress);
    }



    /**
     * Deletes attributes registered with Router that belongs to another client. 
     * The registration will be removed for the object whose {@code RFC_Address} 
     * equals to {@code address}.
     *
     * @param attrNames Collection of attribute names specifying
     * the attributes to be deleted.
     * @param address of the client
     * @return {@code true} if the operation was successful.
     * @throws CcmIOException If an I/O error occurs
     * @throws CcmIllegalFormatException If a CSL parser error occurs
     */
    public synchronized boolean deleteAttributes(Collection<Acc_String> attrNames, Acc_String address) 
        throws CcmIOException, CcmIllegalFormatException{

        // If the attribute is in the local cache
        // remove it.
        removeAttributes(attrNames);

        // Names are flattened in the collection's iteration order; an empty collection sends an
        // empty array.
        String[] strAttrs = new String[attrNames.size()];
        int i = 0;
        for (Acc_String attr : attrNames){
            strAttrs[i++] = attr.getValue();
        }

        RFC_Argument[] args = new RFC_Argument[2];
        args[0] = new Acc_StringArray(strAttrs);
        args[1] = address;

        try {
            Acc_Boolean ok = ccmRouter.Call("router", "delete_attrs", args,
                    true, RFCType.BOOLEAN_TYPE);
            return ok.getValue();  
        } catch(CcmIOException re){
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, new String[]{ccmRouter.getRemoteAddress().toString()}),re);
        }
    }

    /**
     * Gets a message from the category specified by {@code catnum}
     *
     * @param catnum The category number 
     * @return Returns the message in the specified category.
     * @throws CcmIOException If an I/O error occurs
     * @throws CcmIllegalFormatException If a CSL parser error occurs
     */
    public String getMessage(String catnum) 
        throws CcmIllegalFormatException, CcmIOException{

        RFC_Argument[] args = new RFC_Argument[2];
        args[0] = new Acc_String(catnum);
        // The second argument of get_message is the message number, as in Bulletin.getMessage;
        // this method always asks for number 0.
        args[1] = new Acc_Integer(POST_OPT_NORMAL);
        try {
            Acc_String message = ccmRouter.Call("router", "get_message", args,
                    true, RFCType.STRING_TYPE);
            return message.getValue();
         } catch(CcmIOException re){
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, new String[]{ccmRouter.getRemoteAddress().toString()}),re);
        }
    }

    /**
     * Queries for Synergy clients using a set of attributes.  All the
     * attributes given are used during the query.
     *
     * @param attributes A set of attributes to search for. 
     * Typical format is in "Key->Value"-based format.
     * @return An array of attributes of Synergy clients returned 
     * by the query.
     * @throws CcmIOException If an I/O error occurs
     * @throws CcmIllegalFormatException If a CSL parser error occurs
     */
    public RfcAttrList[] queryAll(Map<Acc_String, Acc_String> attributes)
        throws CcmIOException, CcmIllegalFormatException{

        RFC_Argument[] args = new RFC_Argument[1];
        args[0] = new RfcAttrList(attributes);

        RfcAttrTable table = null;
        try {
            // Router replies with a table keyed by each client's RFC address.
            table = ccmRouter.Call( "router", "query_all", args, true, RfcAttrTable.RFC_TYPE );

        } catch(CcmIOException re){
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, new String[]{ccmRouter.getRemoteAddress().toString()}),re);
        }

        // Get the clients into an array.
        RfcAttrList[] clients = new RfcAttrList[table.size()];
        int i = 0;
        for (Acc_String key : table.getKeys()){
            RfcAttrList attrList = table.get(key);
            // The key is written back into each attribute list as rfc_address so callers can reach
            // the client; the array follows the order of table.getKeys().
            attrList.setValue(RFC_ADDRESS_ATTR, key);
            clients[i++] = attrList;
        }

        return clients;
    }


    /**
     * Locates RFC addresses of the Synergy clients matching the set
     * of attributes given.
     *
     * @param attributes A collection of attributes to search for.
     * @return An array of RFC addresses of Synergy clients returned
     * by the query.
     * @throws CcmIOException If an I/O error occurs
     * @throws CcmIllegalFormatException If a CSL parser error occurs
     * @throws CcmIllegalAddressException If an illegal address returned
     * by Router
     */
    public RFC_Address[] locate(Map<Acc_String,Acc_String> attributes)
        throws CcmIOException, CcmIllegalFormatException, CcmIllegalAddressException{

        RFC_Argument[] args = new RFC_Argument[1];
        args[0] = new RfcAttrList(attributes);

        try {
            Acc_StringArray adrArray = ccmRouter.Call("router", "locate", args,
                    true, Acc_StringArray.RFC_TYPE);
            String[] adrStrings = adrArray.getValue();
            RFC_Address[] adrs = new RFC_Address[adrStrings.length];

            for (int i = 0; i < adrs.length; i++){
                // A malformed address throws CcmIllegalAddressException, which is not caught here,
                // so the whole call fails and no partial array is returned.
                adrs[i] = new RFC_Address(adrStrings[i]);
            }

            return adrs;       
        } catch(CcmIOException re){
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, new String[]{ccmRouter.getRemoteAddress().toString()}),re);
        }  
    }


    /**
     * Compares two sets of patches and returns the differences.
     * @param system The name of the local system being patched.
     * @param mrdId The MRD id held by the local system.
     * @param desiredId The desired MRD id.
     * @return The differences between the two MRD ids.
     * @throws CcmIOException If an I/O error occurs
     * @throws CcmIllegalFormatException If a CSL parser error occurs
     * @see AccPatchDifferences
     */
    public AccPatchDifferences comparePatches(String system, int mrdId, int desiredId)
        throws CcmIOException, CcmIllegalFormatException{

        RFC_Argument[] args = new RFC_Argument[3];
        args[0] = new Acc_String(system);
        args[1] = new Acc_Integer(mrdId);
        args[2] = new Acc_Integer(desiredId);
        try {
            // Goes to the deployment service rather than router, over the same connection.
            AccPatchDifferences differences = ccmRouter.Call("deployment", "compare_patches", args,
                    true, AccPatchDifferences.RFC_TYPE);
            return differences;
        }  catch(CcmIOException re){
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, new String[]{ccmRouter.getRemoteAddress().toString()}),re);
        }
    }


    /**
     * Gets the server side URL containing patches.
     * @param patches The names of the patches
     * @return The URL, or {@code null} if Router returned an empty one
     * @throws CcmIOException If an I/O error occurs
     * @throws CcmIllegalFormatException If a CSL parser error occurs
     */
    public String getUpdateUrl(String[] patches)
        throws CcmIOException,CcmIllegalFormatException{

        RFC_Argument[] args = new RFC_Argument[1];
        args[0] = new Acc_StringArray(patches);
        try {
            Acc_String url = ccmRouter.Call("deployment", "get_update_url", args,
                    true, Acc_String.getRfcType());
            // An empty string from Router becomes null.
            return url.getValue().equals("") ? null : url.getValue();
        }  catch(CcmIOException re){
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, new String[]{ccmRouter.getRemoteAddress().toString()}),re);
        }
    }

    /**
     * Sets the process attribute if it hasn't been set already.
     * This method returns {@code true} if the attribute has not
     * been set. Does not check with Router.
     * @return {@code true} if the attribute has not been set.
     */
    public synchronized boolean setProcessAttribute(Acc_String processValue){

        // The first value wins: later calls, including the one in register, leave a cached process
        // value alone. This is the only way PROCESS_ATTR enters the cache, since addAttribute and
        // addAttributes reject it.
        if (!rfcAttributes.containsKey(PROCESS_ATTR)){
            rfcAttributes.put(PROCESS_ATTR,processValue);
            return true;
        }else{
            return false;
        }
    }

    private synchronized void addAttribute(Acc_String key, Acc_String value)
        throws CcmInvalidParameterException{

        if (key.equals(PROCESS_ATTR)){
            throw new CcmInvalidParameterException(new CcmError(CcmJRFCErrorDef.CcmInvalidParameterError,null,new String[]{key.getValue(),"attribute"},null));
        }
        rfcAttributes.put(key, value);
    }

    private synchronized void addAttributes(Map<Acc_String,Acc_String> attributes)
        throws CcmInvalidParameterException{

        if (attributes.containsKey(PROCESS_ATTR)){
            throw new CcmInvalidParameterException(new CcmError(CcmJRFCErrorDef.CcmInvalidParameterError,null,new String[]{PROCESS_ATTR.getValue(),"attribute"},null));
        }
        rfcAttributes.putAll(attributes);
    }

    private synchronized void removeAttributes(Collection<Acc_String> attrNames){
        for (Acc_String name : attrNames){
            rfcAttributes.remove(name);
        }
    }

    private synchronized RfcAttrList getAttributeList(){
        // Synchronized so the map cannot change while the list is built from it.
        return new RfcAttrList(rfcAttributes);
    }

    /**
     * Tells whether Router trusts the the client internally.
     *
     * @param database
     *            tells the TDS which checks the trust.
     * @param user
     *            the user on which the query is based.
     *
     * @return true if Router and TDS internally trust the user.
     * @throws CcmIOException
     *             If an I/O error occurs.
     */
    public boolean isClientTrusted(String database, String user) 
        throws CcmIOException{

        RFC_Argument[] args = new RFC_Argument[3];
        // The user goes first and the database second, the reverse of the parameter order.
        args[0] = new Acc_String(user);
        args[1] = new Acc_String(database);
        args[2] = Acc_Boolean.getBoolean(false);

        try {
            Acc_String msg = ccmRouter.Call("router", "is_client_trusted", args,
                    true, RFCType.STRING_TYPE);
            // Only whether the reply is empty matters; any non-empty text gives true.
            return msg.getValue().length() != 0;
        }  catch(CcmIOException re){
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, new String[]{ccmRouter.getRemoteAddress().toString()}),re);
        }
    }

    /**
     * Gets the TDS address from Router
     *
     * @return Returns the TDS address which is a {@code String} representation
     * of the TDS RFC_Address
     * @throws CcmIOException If an I/O error occurs
     */
    public String getTDSAddress() 
        throws CcmIOException{
        // get_tds_adr takes no arguments, so an empty array is sent.
        RFC_Argument[] args = new RFC_Argument[0];
        try {
            Acc_String tdsadr = ccmRouter.Call("router", "get_tds_adr", args,
                    true, RFCType.STRING_TYPE);
            return tdsadr.getValue();
        }  catch(CcmIOException re){
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, new String[]{ccmRouter.getRemoteAddress().toString()}),re);
        }
    }

    /**
     * Reads Router bulletins.
     *
     * @param bulletinType The type of bulletins to read
     *
     * @return Returns the bulletins
     * @throws CcmIOException
     *             If an I/O error occurs
     */
    public String read_bulletin(String bulletinType) throws CcmIOException {

        RFC_Argument[] args = new RFC_Argument[1];
        args[0] = new Acc_String(bulletinType);
        try {
            Acc_String bulletin = ccmRouter.Call("router", "read_bulletin", args,
                    true, RFCType.STRING_TYPE);
            return bulletin.getValue();
        }  catch(CcmIOException re){
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, new String[]{ccmRouter.getRemoteAddress().toString()}),re);
        }
    }

    /**
     * Returns the local RFC address used with Router as a {@code String}.
     * @return The local address.
     */
    public String getLocalAddressAsString(){
        // Fixed at construction from the interpreter's local address, so this never changes for a
        // given router.
        return rfcAddress.getValue();
    }
}

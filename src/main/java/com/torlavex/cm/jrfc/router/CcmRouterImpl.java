/*
 * Keeps one registration per RFC environment with the local router process, and exposes the
 * router's remote calls through an AccentInterpreter. getCcmRouter creates or reuses the instance.
 * The constructor fills a local attribute map with host, pid, user and this client's RFC address;
 * the first setAttribute(s) call registers that whole map, and later calls send only the changes.
 * Each remote method builds an RFC_Argument array, calls a "router" or "deployment" service and
 * rewraps a CcmIOException as a ROUTER_NOT_FOUND error naming the router's address. Connection
 * loss arrives through reportConnectionFailure, which notifies the monitors and retries
 * registration on a background thread until a shutdown event clears autoReconnect and drops the
 * instance from the shared map.
 */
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
import com.torlavex.cm.util.Factories;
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
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: CcmRouterImpl.java,49:java:UJ#1 %")
final class CcmRouterImpl implements RFC_ConnectionCallback, Monitorable, CcmRouter {
	
	/**
	 * Option code sent as the second argument of get_message.
	 */
	private static final int POST_OPT_NORMAL = 0;
	
	/**
	 * Value of the process attribute, filled in by the register paths only when no process value
	 * is set yet.
	 */
	private static final Acc_String PROCESS_VALUE = new Acc_String("dev_clnt_interface");
	/**
	 * Computed once when the class loads, so every instance in this JVM reports the same pid.
	 */
	private static final Acc_String PID_VALUE = new Acc_String(String.valueOf(ProcessUtils.getPid()));
	
	/**
	 * Milliseconds that reconnect() waits between failed registration attempts.
	 */
	private static final long REREGISTER_SLEEP_TIME = 10000;
	
	/**
	 * An identity map, so each distinct RFC_Environment context object gets its own router even if
	 * two contexts would compare equal. Access is guarded by synchronizing on the map itself.
	 */
	private static final Map<RFC_Environment, CcmRouterImpl> routers = new IdentityHashMap<RFC_Environment, CcmRouterImpl>();
	
	
	
	/**
	 * Connection to the local router, built with this object as its callback, so its connection
	 * failures arrive in reportConnectionFailure.
	 */
	private final AccentInterpreter ccmRouter;
	/**
	 * This client's attributes as sent or about to be sent. register() sends the whole map, while
	 * later updates send only the changed entries; access goes through synchronized methods.
	 */
	private final Map<Acc_String, Acc_String> rfcAttributes = Factories.hashMap();
	/**
	 * This client's own RFC address, sent with every registration and attribute change so the
	 * router can tell whose attributes they are.
	 */
	private final Acc_String rfcAddress;
	
	/**
	 * False until a register call succeeds; it decides whether an attribute update first registers
	 * or sends only the change. Only read and written under this object's lock.
	 */
	private boolean registered;
	private final Set<Monitor> monitors = Factories.hashSet();
	/**
	 * Cleared by ShutdownListener, which can run on another thread, hence volatile; reconnect()
	 * checks it before each attempt.
	 */
	private volatile boolean autoReconnect = true;
	
	
	
	/**
	 * The host attribute is optional because the host-name lookup may throw, while pid, user and
	 * address are always set. The shutdown listener is added last, once the map is complete.
	 */
	private CcmRouterImpl(RFC_Address routerAddress) throws CcmJRFCException {
		this.ccmRouter = new AccentInterpreter(routerAddress, this);
		this.rfcAddress = new Acc_String(ccmRouter.getLocalAddress().toString());
		try {
			this.rfcAttributes.put(CcmRouterAttributeNames.HOST_ATTR, new Acc_String(ServerProperties.getCcmHostName()));
		}
		catch (IOException e) {
			// host name unavailable: the host attribute is left unset
		}
		this.rfcAttributes.put(CcmRouterAttributeNames.PID_ATTR, PID_VALUE);
		this.rfcAttributes.put(CcmRouterAttributeNames.USER_ATTR, new Acc_String(System.getProperty("user.name")));
		this.rfcAttributes.put(CcmRouterAttributeNames.RFC_ADDRESS_ATTR, this.rfcAddress);
		this.ccmRouter.addShutdownListener(new ShutdownListener());
	}
	
	/**
	 * Same as getCcmRouter(null), leaving ServerProperties to pick its default location.
	 */
	public static CcmRouter getCcmRouter() throws CcmJRFCException {
		return CcmRouterImpl.getCcmRouter(null);
	}
	
	/**
	 * Returns the router for the current RFC_Environment context and builds it on the first call.
	 * localAdr only matters on that first call; later calls return the cached instance whatever
	 * file is passed. Lookup and creation both hold the map lock, so two threads in one context
	 * cannot build two routers. File, property and address errors are wrapped in CcmJRFCException,
	 * and a failed construction leaves the map unchanged.
	 */
	public static CcmRouter getCcmRouter(File localAdr) throws CcmJRFCException {
		synchronized (routers) {
			CcmRouterImpl ret = routers.get(SynergyContextManager.getContext(RFC_Environment.class));
			if (ret == null) {
				try {
					ServerProperties sp = ServerProperties.getInstance(localAdr);
					ret = new CcmRouterImpl(new RFC_Address(sp.getLocalRouterAddr()));
					routers.put(SynergyContextManager.getContext(RFC_Environment.class), ret);
				}
				catch (final CcmFileException e) {
					throw new CcmJRFCException(null, e);
				}
				catch (final CcmPropertyException e) {
					throw new CcmJRFCException(null, e);
				}
				catch (final CcmIllegalAddressException e) {
					throw new CcmJRFCException(null, e);
				}
			}
			return ret;
		}
	}
	
	
	
	AccentInterpreter getRouter() {
		return this.ccmRouter;
	}
	
	/**
	 * Monitors added here receive the LOST_CONNECTION_TO_ROUTER and RECONNECTED_TO_ROUTER events.
	 */
	public void addMonitor(Monitor m) {
		this.monitors.add(m);
	}
	
	public void removeMonitor(Monitor m) {
		this.monitors.remove(m);
	}
	
	/**
	 * A read-only view backed by the live map, so it reflects later changes rather than being a
	 * snapshot.
	 */
	public Map<Acc_String, Acc_String> getAttributes() {
		return Collections.unmodifiableMap(this.rfcAttributes);
	}
	
	/**
	 * The local map is updated first, so on the first update register() sends the new entries
	 * together with the defaults. A PROCESS_ATTR key throws before anything changes or is sent.
	 */
	public boolean setAttributes(Map<Acc_String, Acc_String> attributes) throws CcmIOException, CcmInvalidParameterException {
		addAttributes(attributes);
		return addNewAttrs(new RfcAttrList(attributes));
	}
	
	/**
	 * Same order as setAttributes for one pair; for example, setAttribute(x, y) before
	 * registration registers host, pid, user, address, process and x=y in one call.
	 */
	public boolean setAttribute(Acc_String name, Acc_String value) throws CcmIOException, CcmInvalidParameterException {
		addAttribute(name, value);
		return addNewAttrs(new RfcAttrList(Collections.singletonList(name), Collections.singletonList(value)));
	}
	
	/**
	 * Before registration the passed list is ignored and the full local map goes out through
	 * register(). After it, only the passed list plus this client's address go to add_new_attrs,
	 * and the router's boolean reply is returned.
	 */
	private synchronized boolean addNewAttrs(RfcAttrList attributes) throws CcmIOException {
		if (!this.registered) {
			this.registered = register();
			return this.registered;
		}
		RFC_Argument[] arguments = new RFC_Argument[] { attributes, this.rfcAddress };
		try {
			Acc_Boolean ret = this.ccmRouter.Call("router", "add_new_attrs", arguments, true, RFCType.BOOLEAN_TYPE);
			return ret.getValue();
		}
		catch (CcmIOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, this.ccmRouter.getRemoteAddress().toString()), e);
		}
	}
	
	/**
	 * Makes sure the process attribute is present, then sends a snapshot of the full attribute map
	 * with this client's address. It does not set the registered flag itself; callers store its
	 * result.
	 */
	private synchronized boolean register() throws CcmIOException {
		setProcessAttribute(PROCESS_VALUE);
		RFC_Argument[] arguments = new RFC_Argument[] { getAttributeList(), this.rfcAddress };
		try {
			Acc_Boolean ret = this.ccmRouter.Call("router", "register", arguments, true, RFCType.BOOLEAN_TYPE);
			return ret.getValue();
		}
		catch (CcmIOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, this.ccmRouter.getRemoteAddress().toString()), e);
		}
	}
	
	/**
	 * Unlike setAttributes, local attributes change only after the router answers true, so a
	 * refusal leaves the map as it was. Before registration the new attributes are merged into the
	 * full registration. Afterwards the PROCESS_ATTR check applies, and add_unique_attr gets the
	 * changes, this client's address and the unique-attribute list.
	 */
	public synchronized boolean setUniqueAttributes(Map<Acc_String, Acc_String> attributes, Map<Acc_String, Acc_String> uniqueAttributes) throws CcmIOException, CcmInvalidParameterException {
		if (!this.registered) {
			this.registered = registerUnique(attributes, uniqueAttributes);
			if (this.registered) {
				this.rfcAttributes.putAll(attributes);
			}
			return this.registered;
		}
		else {
			if (attributes.containsKey(CcmRouterAttributeNames.PROCESS_ATTR)) {
				throw new CcmInvalidParameterException(new CcmError(CcmJRFCErrorDef.CCM_INVALID_PARAMETER_ERROR, null, new String[] { CcmRouterAttributeNames.PROCESS_ATTR.getValue(), "attribute" }, null));
			}
			RFC_Argument[] arguments = new RFC_Argument[] { new RfcAttrList(attributes), this.rfcAddress, new RfcAttrList(uniqueAttributes) };
			try {
				Acc_Boolean ret = this.ccmRouter.Call("router", "add_unique_attr", arguments, true, RFCType.BOOLEAN_TYPE);
				if (ret.getValue()) {
					this.rfcAttributes.putAll(attributes);
				}
				return ret.getValue();
			}
			catch (CcmIOException e) {
				throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, this.ccmRouter.getRemoteAddress().toString()), e);
			}
		}
	}
	
	/**
	 * Sends a copy of the local map overlaid with the new attributes; for example, local {pid=1,
	 * user=u} plus {user=v, k=x} sends {pid=1, user=v, k=x}. The merged map is copied into the
	 * local map only on success, and a process entry in attributes overrides the default in the
	 * list sent.
	 */
	private synchronized boolean registerUnique(Map<Acc_String, Acc_String> attributes, Map<Acc_String, Acc_String> uniqueAttributes) throws CcmIOException {
		setProcessAttribute(PROCESS_VALUE);
		Map<Acc_String, Acc_String> fullAttrs = Factories.hashMap(this.rfcAttributes);
		fullAttrs.putAll(attributes);
		RFC_Argument[] arguments = new RFC_Argument[] { new RfcAttrList(fullAttrs), this.rfcAddress, new RfcAttrList(uniqueAttributes) };
		try {
			Acc_Boolean ret = this.ccmRouter.Call("router", "register_unique", arguments, true, RFCType.BOOLEAN_TYPE);
			if (ret.getValue()) {
				this.rfcAttributes.putAll(fullAttrs);
			}
			return ret.getValue();
		}
		catch (CcmIOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, this.ccmRouter.getRemoteAddress().toString()), e);
		}
	}
	
	/**
	 * Deletes the names for this client's own address.
	 */
	public boolean deleteAttributes(Collection<Acc_String> attributeNames) throws CcmIOException {
		return deleteAttributes(attributeNames, this.rfcAddress);
	}
	
	
	/**
	 * Local entries are removed before the remote call, so they stay removed even if the router
	 * answers false or the call throws, and also when address names another client. Names travel
	 * as a plain string array in the collection's iteration order; an empty collection sends an
	 * empty array.
	 */
	public synchronized boolean deleteAttributes(Collection<Acc_String> attributeNames, Acc_String address) throws CcmIOException {
		removeAttributes(attributeNames);
		String[] attrs = new String[attributeNames.size()];
		int i = 0;
		for (Acc_String attr : attributeNames) {
			attrs[i++] = attr.getValue();
		}
		RFC_Argument[] arguments = new RFC_Argument[] { new Acc_StringArray(attrs), address };
		try {
			Acc_Boolean ret = this.ccmRouter.Call("router", "delete_attrs", arguments, true, RFCType.BOOLEAN_TYPE);
			return ret.getValue();
		}
		catch (CcmIOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, this.ccmRouter.getRemoteAddress().toString()), e);
		}
	}
	
	/**
	 * Returns the router's text for the message id unchanged.
	 */
	public String getMessage(String messageId) throws CcmIOException {
		RFC_Argument[] arguments = new RFC_Argument[] { new Acc_String(messageId), new Acc_Integer(POST_OPT_NORMAL) };
		try {
			Acc_String ret = this.ccmRouter.Call("router", "get_message", arguments, true, RFCType.STRING_TYPE);
			return ret.getValue();
		}
		catch (CcmIOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, this.ccmRouter.getRemoteAddress().toString()), e);
		}
	}
	
	/**
	 * The query string goes unchanged to the router's attributes call, and the reply is decoded
	 * directly as an attribute list.
	 */
	public RfcAttrList query(Acc_String query) throws CcmIOException, CcmIllegalFormatException {
		RFC_Argument[] arguments = new RFC_Argument[] { query };
		try {
			return this.ccmRouter.Call("router", "attributes", arguments, true, RfcAttrList.RFC_TYPE);
		}
		catch (CcmIOException e) {
			// Here the router address is passed inside a String array, unlike the other error
			// wrappers in this class.
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, new String[] { this.ccmRouter.getRemoteAddress().toString() }), e);
		}
	}
	
	/**
	 * The router answers with a table keyed by address. Each row gets its key written into
	 * RFC_ADDRESS_ATTR so callers can tell which client each list belongs to. The array's length
	 * equals the table size, and its order follows the table's key order.
	 */
	public RfcAttrList[] queryAll(Map<Acc_String, Acc_String> query) throws CcmIOException {
		RFC_Argument[] arguments = new RFC_Argument[] { new RfcAttrList(query) };
		try {
			RfcAttrTable response = this.ccmRouter.Call("router", "query_all", arguments, true, RfcAttrTable.RFC_TYPE);
			RfcAttrList[] ret = new RfcAttrList[response.size()];
			int i = 0;
			for (Acc_String superRouter : response.getKeys()) {
				RfcAttrList attrs = response.get(superRouter);
				attrs.setValue(CcmRouterAttributeNames.RFC_ADDRESS_ATTR, superRouter);
				ret[i++] = attrs;
			}
			return ret;
		}
		catch (CcmIOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, this.ccmRouter.getRemoteAddress().toString()), e);
		}
	}
	
	/**
	 * Turns each address string returned by locate into an RFC_Address, keeping the order; an
	 * empty reply gives an empty array.
	 */
	public RFC_Address[] locate(Map<Acc_String, Acc_String> query) throws CcmIOException, CcmIllegalAddressException {
		RFC_Argument[] arguments = new RFC_Argument[] { new RfcAttrList(query) };
		try {
			Acc_StringArray ret = this.ccmRouter.Call("router", "locate", arguments, true, Acc_StringArray.RFC_TYPE);
			String[] s = ret.getValue();
			RFC_Address[] ret2 = new RFC_Address[s.length];
			for (int i = 0; i < ret2.length; ++i) {
				ret2[i] = new RFC_Address(s[i]);
			}
			return ret2;
		}
		catch (CcmIOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, this.ccmRouter.getRemoteAddress().toString()), e);
		}
	}
	
	/**
	 * RFC composite of three string arrays describing patch differences. The static SEED instance
	 * with null fields is the constructor RFC_TYPE uses to decode replies into new instances.
	 */
	public static final class AccPatchDifferencesImpl extends Acc_Composite implements RfcConstructor<AccPatchDifferencesImpl>, CcmRouter.AccPatchDifferences {
		private static final RfcConstructor<AccPatchDifferencesImpl> SEED = new AccPatchDifferencesImpl(null, null, null);
		
		/**
		 * Field types in wire order; all three are string arrays.
		 */
		private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] { 
			Acc_StringArray.RFC_TYPE
			, Acc_StringArray.RFC_TYPE
			, Acc_StringArray.RFC_TYPE
		};
		
		private static final RFCType<AccPatchDifferencesImpl> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
		
		/**
		 * Null in the seed and in getUninitializedValue; decoded instances hold the arrays read
		 * from the wire.
		 */
		private String[] missingPatches;
		private String[] optionalPatches;
		private String[] extraPatches;
		
		private AccPatchDifferencesImpl(String[] missingPatches, String[] optionalPatches, String[] extraPatches) {
			this.missingPatches = missingPatches;
			this.optionalPatches = optionalPatches;
			this.extraPatches = extraPatches;
		}
		
		/**
		 * A read-only list view over the array rather than a copy.
		 */
		public Collection<String> getMissingPatches() {
			return Collections.unmodifiableList(Arrays.asList(this.missingPatches));
		}
		
		public Collection<String> getOptionalPatches() {
			return Collections.unmodifiableList(Arrays.asList(this.optionalPatches));
		}
		
		public Collection<String> getExtraPatches() {
			return Collections.unmodifiableList(Arrays.asList(this.extraPatches));
		}
		
		public RFCType<AccPatchDifferencesImpl> getType() {
			return RFC_TYPE;
		}
		
		/**
		 * Wire order is missing, extra, optional, which differs from the field and constructor
		 * order.
		 */
		public void writetoRFC(OutputStream output) throws CcmIOException {
			Acc_Object[] arguments = new Acc_Object[] { new Acc_StringArray(this.missingPatches), new Acc_StringArray(this.extraPatches), new Acc_StringArray(this.optionalPatches) };
			write(output, arguments);
		}
		
		/**
		 * Reads the three arrays in wire order and maps position 0 to missing, 2 to optional and 1
		 * to extra, matching writetoRFC.
		 */
		public AccPatchDifferencesImpl createfromRFC(PushbackInputStream input) throws CcmIOException {
			RfcConstructor<?>[] argumentSeeds = new RfcConstructor<?>[] { Acc_StringArray.SEED, Acc_StringArray.SEED, Acc_StringArray.SEED };
			Acc_Object[] values = read(input, argumentSeeds);
			return new AccPatchDifferencesImpl(((Acc_StringArray) values[0]).getValue(), ((Acc_StringArray) values[2]).getValue(), ((Acc_StringArray) values[1]).getValue());
		}
		
		public Class<AccPatchDifferencesImpl> getTargetClass() {
			return AccPatchDifferencesImpl.class;
		}
		
		public AccPatchDifferencesImpl getUninitializedValue() {
			return new AccPatchDifferencesImpl(null, null, null);
		}
		
	}
	
	/**
	 * Goes to the "deployment" service rather than "router", and the reply is decoded through
	 * AccPatchDifferencesImpl.RFC_TYPE.
	 */
	public CcmRouter.AccPatchDifferences comparePatches(String releaseName, int clientVersion, int serverVersion) throws CcmIOException {
		RFC_Argument[] arguments = new RFC_Argument[] { new Acc_String(releaseName), new Acc_Integer(clientVersion), new Acc_Integer(serverVersion) };
		try {
			return this.ccmRouter.Call("deployment", "compare_patches", arguments, true, AccPatchDifferencesImpl.RFC_TYPE);
		}
		catch (CcmIOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, this.ccmRouter.getRemoteAddress().toString()), e);
		}
	}
	
	/**
	 * An empty reply from the router is turned into null, so callers get either a non-empty URL or
	 * null.
	 */
	public String getUpdateUrl(String[] productVersions) throws CcmIOException {
		RFC_Argument[] arguments = new RFC_Argument[] { new Acc_StringArray(productVersions) };
		try {
			Acc_String ret = this.ccmRouter.Call("deployment", "get_update_url", arguments, true, Acc_String.getRfcType());
			String url = ret.getValue();
			if (!url.equals("")) {
				return url;
			}
			return null;
		}
		catch (CcmIOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, this.ccmRouter.getRemoteAddress().toString()), e);
		}
	}
	
	/**
	 * Keeps the first process value: it stores processText and returns true only when none is set
	 * yet, and returns false otherwise. Because the register paths call it with PROCESS_VALUE,
	 * calling it first with another value is the way to choose a different process text.
	 */
	public synchronized boolean setProcessAttribute(Acc_String processText) {
		if (!this.rfcAttributes.containsKey(CcmRouterAttributeNames.PROCESS_ATTR)) {
			this.rfcAttributes.put(CcmRouterAttributeNames.PROCESS_ATTR, processText);
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Retries every 10 s until registration succeeds, auto-reconnect is turned off, or the thread
	 * is interrupted. Monitors get RECONNECTED_TO_ROUTER only on success.
	 */
	private void reconnect() {
		// An exception from register() counts as a failed attempt, the same as a false reply. Both
		// lead to a sleep and another try while autoReconnect holds.
		while (this.autoReconnect) {
			try {
				try {
					if (register()) {
						for (final Monitor monitor : this.monitors) {
							monitor.onStatusChange(this, RECONNECTED_TO_ROUTER);
						}
						return;
					}
				} catch (CcmException e) {
					//couldn't register try later
				}
				Thread.sleep(REREGISTER_SLEEP_TIME);
			} catch (InterruptedException e) {
				// Restores the interrupt flag for the thread's owner; no monitor is notified on
				// this exit.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
	
	/**
	 * Added to the interpreter in the constructor. On shutdown it stops reconnect loops and
	 * removes every map entry that points at this instance, so the next getCcmRouter in that
	 * context builds a fresh router.
	 */
	private class ShutdownListener implements PropertyChangeListener {
		
		public void propertyChange(PropertyChangeEvent arg0) {
			CcmRouterImpl.this.autoReconnect = false;
			synchronized (routers) {
				Iterator<Map.Entry<RFC_Environment, CcmRouterImpl>> i = routers.entrySet().iterator();
				while (i.hasNext()) {
					CcmRouter r = i.next().getValue();
					if (r == CcmRouterImpl.this) {
						i.remove();
					}
				}
			}
		}
		
	}
	
	/**
	 * Monitors get LOST_CONNECTION_TO_ROUTER first. If auto-reconnect is still on,
	 * re-registration runs on a new thread so this callback returns at once.
	 */
	public void reportConnectionFailure(RFC_Address partnerAddress, Exception ex) {
		for (final Monitor monitor : this.monitors) {
			monitor.onStatusChange(this, LOST_CONNECTION_TO_ROUTER);
		}
		if (this.autoReconnect) {
			Thread t = new Thread(SynergyContextManager.createRunnable(new Runnable() {
				
				public void run() {
					reconnect();
				}
			}));
			t.start();
		}
	}
	
	/**
	 * Rejects PROCESS_ATTR so the process value can only come from setProcessAttribute; any other
	 * name overwrites an existing value.
	 */
	private synchronized void addAttribute(Acc_String name, Acc_String value) throws CcmInvalidParameterException {
		if (name.equals(CcmRouterAttributeNames.PROCESS_ATTR)) {
			throw new CcmInvalidParameterException(new CcmError(CcmJRFCErrorDef.CCM_INVALID_PARAMETER_ERROR, null, new String[] { name.getValue(), "attribute" }, null));
		}
		this.rfcAttributes.put(name, value);
	}
	
	/**
	 * Checks the whole map before changing anything, so a rejected call adds none of the entries.
	 */
	private synchronized void addAttributes(Map<Acc_String, Acc_String> attrsToAdd) throws CcmInvalidParameterException {
		if (attrsToAdd.containsKey(CcmRouterAttributeNames.PROCESS_ATTR)) {
			throw new CcmInvalidParameterException(new CcmError(CcmJRFCErrorDef.CCM_INVALID_PARAMETER_ERROR, null, new String[] { CcmRouterAttributeNames.PROCESS_ATTR.getValue(), "attribute" }, null));
		}
		this.rfcAttributes.putAll(attrsToAdd);
	}

	/**
	 * Names that are not present are ignored.
	 */
	private synchronized void removeAttributes(Collection<Acc_String> attrsToRemove) {
		for (Acc_String attr : attrsToRemove) {
			this.rfcAttributes.remove(attr);
		}
	}

	/**
	 * Built under the lock so register() sends a consistent set of attributes.
	 */
	private synchronized RfcAttrList getAttributeList() {
		return new RfcAttrList(this.rfcAttributes);
	}

	/**
	 * Calls get_tds_adr with no arguments and returns the reply text.
	 */
	public String getRDSAddress() throws CcmIOException {
		RFC_Argument[] arguments = new RFC_Argument[] {};
		try {
			Acc_String ret = this.ccmRouter.Call("router", "get_tds_adr", arguments, true, RFCType.STRING_TYPE);
			return ret.getValue();
		}
		catch (CcmIOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, this.ccmRouter.getRemoteAddress().toString()), e);
		}
	}

	/**
	 * Only whether the reply is empty matters; any non-empty text gives true. The user goes first
	 * and the database second, the reverse of the parameter order.
	 */
	public boolean isClientTrusted(String database, String user) throws CcmIOException {
		RFC_Argument[] arguments = new RFC_Argument[] { new Acc_String(user), new Acc_String(database), Acc_Boolean.getBoolean(false) };
		try {
			Acc_String ret = this.ccmRouter.Call("router", "is_client_trusted", arguments, true, RFCType.STRING_TYPE);
			return ret.getValue().length() != 0;
		}
		catch (CcmIOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, this.ccmRouter.getRemoteAddress().toString()), e);
		}
	}

	/**
	 * The name the older router class gave getRDSAddress().
	 */
	public String getTDSAddress() throws CcmIOException {
		return getRDSAddress();
	}

	/**
	 * The name the older router class gave readBulletin(String).
	 */
	public String read_bulletin(String bulletinType) throws CcmIOException {
		return readBulletin(bulletinType);
	}

	public String readBulletin(String name) throws CcmIOException {
		RFC_Argument[] arguments = new RFC_Argument[] { new Acc_String(name) };
		try {
			Acc_String ret = this.ccmRouter.Call("router", "read_bulletin", arguments, true, RFCType.STRING_TYPE);
			return ret.getValue();
		}
		catch (CcmIOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, this.ccmRouter.getRemoteAddress().toString()), e);
		}
	}

	/**
	 * No remote call: this is the address fixed at construction.
	 */
	public String getLocalAddressAsString() {
		return this.rfcAddress.getValue();
	}

	/**
	 * No arguments are sent; the reply is decoded as an integer.
	 */
	public int getDefaultServerPort() throws CcmIOException {
		RFC_Argument[] arguments = new RFC_Argument[] {  };
		try {
			Acc_Integer ret = this.ccmRouter.Call("router", "get_default_server_port", arguments, true, RFCType.INTEGER_TYPE);
			return ret.getValue();
		}
		catch (CcmIOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND, null, null, this.ccmRouter.getRemoteAddress().toString()), e);
		}
	}

	/**
	 * Returns the interpreter's remote address without contacting the router.
	 */
	public RFC_Address getRouterAddr() {
		return this.ccmRouter.getRemoteAddress();
	}
	
}

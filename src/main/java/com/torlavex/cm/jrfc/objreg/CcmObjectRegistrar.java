package com.torlavex.cm.jrfc.objreg;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.ProxyConfiguration;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RFC_ConnectionCallback;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.SocksProxy;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.util.LogWriter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Client side of the viobjreg object registrar for one database. The public operations are
 * synchronized so that none of them interleaves with refresh swapping the interpreter.
 */
@Version("%full_filespec: CcmObjectRegistrar.java,41:java:J#1 %")
public final class CcmObjectRegistrar
{
	private static final String MODULE_NAME = "CcmObjectRegistrar";
	
	private static final String COMPVER_TYPE_STRING = "compver"; //$NON-NLS-1$
	
	private static final String REGISTER_FUNCTION = "Register_objects"; //$NON-NLS-1$
	
	private static final String UNREGISTER_FUNCTION = "Unregister_objects"; //$NON-NLS-1$
	
	private static final String REPLACE_FUNCTION = "Replace_objects"; //$NON-NLS-1$
	
	private static final String UNREGISTER_ALL_FUNCTION = "Unregister_all_objects"; //$NON-NLS-1$
	
	private static final String REPORT_EVENTS = "Report_events"; //$NON-NLS-1$
	
	
	
	/**
	 * The accent function interpretor to the viobjreg daemon service.
	 */
	private AccentInterpreter objreg;
	
	/**
	 * Database string argument to the Accent functions.
	 */
	private final Acc_String database;
	
	/**
	 * The object listener to report events to.
	 */
	private final CcmObjectListener objectListener;
	
	
	private boolean logging = false;
	
	
	private LogWriter logWriter;
	
	/**
	 * Initailizes the object registar with a viobjreg daemon.
	 * @param objregAddress The location of the server object registrar.
	 * @param databasePath The path of the database that will be registered.
	 * @param listener The object that reports events from this server registrar.
	 * @param callback The object that handles connection failures to the viobjreg deamon.
	 * @throws CcmJRFCException Generic runtime error.
	 * @throws CcmIOException Problems with communication exception.
	 * @throws CcmObjregException Registration on the server side cannot be done.
	 */
	public CcmObjectRegistrar(RFC_Address objregAddress, Acc_String databasePath,
		                        CcmObjectListener listener,
		                        RFC_ConnectionCallback callback) throws CcmJRFCException, CcmIOException, CcmObjregException
	{
		// The interpreter built here gets the proxy. Refresh builds a new interpreter and also
		// calls setProxyServer on it.
		SocksProxy proxy = ProxyConfiguration.getProxy();
		this.database = databasePath;
		this.objectListener = listener;
		this.objreg = new AccentInterpreter(objregAddress, callback);
		this.objreg.setProxyServer(proxy);
		// Kept last so the database and listener fields are assigned before the callable is
		// published and made ready.
		this.publishAccentCallbacks();
	}
	
	
	/**
	 * This method publishes an Accent callable for reporting server-side object events.
	 */
	private void publishAccentCallbacks() throws CcmJRFCException, CcmIOException
	{
		// The instance is not kept: its constructor does the publishing and readying.
		new ObjectEventReporter();
	}
	
	
	/**
	 * This Accent callable allows a quite easy way of publishing a method to the server.
	 */
	public class ObjectEventReporter extends AccentCallable
	{
		
		public ObjectEventReporter() throws CcmJRFCException, CcmIOException
		{
			// The names published below equal the names of the public methods of this class, and
			// the seed lists follow their parameter types.
			super("viobjreg"); //$NON-NLS-1$
			try {
				publish("Vior_report_event", new RfcConstructor<?>[] { Acc_Integer.SEED,
						                                                   Acc_Generic.SEED,
						                                                   Acc_Generic.SEED }, Acc_Void.getRfcType());
			} catch (CcmInvalidMethodException e) {
				// The CcmInvalidMethodException is dropped; callers see only the INVALID_METHOD
				// error.
				CcmError error = new CcmError(CcmJRFCErrorDef.INVALID_METHOD);
				throw new CcmJRFCException(error);
			}
			try {
				publish("Vior_report_events", new RfcConstructor<?>[] { EventArray.SEED }, Acc_Void.getRfcType());
			} catch (CcmInvalidMethodException e) {
				CcmError error = new CcmError(CcmJRFCErrorDef.INVALID_METHOD);
				throw new CcmJRFCException(error);
			}
			// Readied only after both methods are published, so a failed publish never leaves a
			// half-published callable ready.
			this.ready();
		}
		
		/**
		 * The actual implementation of the method. 
		 * @param eventId The CCM event ID.
		 * @param entity The CV document that has had an event associated with.
		 * @param value The extra value that is attached to the event (if any).
		 * @return Nothing is returned.
		 */
		public Acc_Void Vior_report_event(Acc_Integer eventId,
				                              Acc_Generic entity,
				                              Acc_Generic value)
		{
			// Every exception, including one from the listener or from an entity that is not a CV,
			// is swallowed here. The server call always returns void, and failures are visible
			// only while logging is on.
			try {
				JEvent events = new JEvent(eventId, entity, value);
				if(CcmObjectRegistrar.this.logging)
					CcmObjectRegistrar.this.logWriter.writeMessage(MODULE_NAME, "Received from OR "+events);
				handleEvents(new JEvent[]{events});
			} catch (Exception e){
				if(CcmObjectRegistrar.this.logging)
					CcmObjectRegistrar.this.logWriter.writeMessage(MODULE_NAME, "Received exception while reporting OR event", e);
			}
			return Acc_Void.INSTANCE;
		}
		
		
		/**
		 * The actual implementation of the method. 
		 * @param m The array of CCM events.
		 * @return Nothing is returned.
		 */
		public Acc_Void Vior_report_events(EventArray m)
		{
			JEvent[] events = m.getValue();
			if(CcmObjectRegistrar.this.logging)
				CcmObjectRegistrar.this.logWriter.writeMessage(MODULE_NAME, "Received "+events.length+" OR events");
			try {
				// As in the single-event method, listener failures never reach the server.
				handleEvents(events);
			} catch (Exception e){
				if(CcmObjectRegistrar.this.logging)
					CcmObjectRegistrar.this.logWriter.writeMessage(MODULE_NAME, "Received exception while reporting OR events", e);
			}
			return Acc_Void.INSTANCE;
		}
	}
	
	
	/**
	 * This method is called when events has been traversed on the server side.
	 * @param e The events that have been reported by the server.
	 */
	private void handleEvents(final JEvent[] e)
	{
		// Not synchronized, so listener calls can overlap the synchronized registrar methods.
		this.objectListener.reportObjectEvents(e);
	}
	
	
	/**
	 * Converts a list of CV id integers to a list of compver objects for Accent lists.
	 */
	private static CV[] getCVs(Collection<Integer> cvids)
	{
		// Keeps the collection's iteration order; an empty collection gives an empty array.
		List<CV> list = new ArrayList<CV>();
		for(Integer id : cvids)
		{
			list.add(new CV(id));
		}
		return list.toArray(new CV[list.size()]);
	}
	
	
	/**
	 * Calls an object registrar function with the given parameters, without the result
	 * interesting the caller. Failures are wrapped in a CcmObjregException.
	 */
	private void callAccentObjreg(final String functionName, final RFC_Argument[] args) throws CcmObjregException
	{
		try {
			this.objreg.Call("objreg", functionName, args, true, null); //$NON-NLS-1$
		}
		catch (CcmException ce)
		{
			// Throw viobjreg is down exception.
			CcmError error;
			// A CcmException is kept as the cause, with an empty string as the message argument.
			error = new CcmError(CcmJRFCErrorDef.OBJREG_DOWN, null, new String[]{""}, null); //$NON-NLS-1$
			throw new CcmObjregException(error, ce);
		}
		catch(Exception e){
			CcmError error;
			// Other exceptions keep only their toString text and are not attached as the cause.
			error = new CcmError(CcmJRFCErrorDef.OBJREG_DOWN, null, new String[]{e.toString()}, null);
			throw new CcmObjregException(error);
		}
	}
	
	
	
	/**
	 * Opens a new connection to the viobjreg daemon, unregisters everything in the
	 * database and registers the given CV objects again.
	 * @param newObjreg The location of the viobjreg daemon.
	 * @param cvids The CV documents to register.
	 * @param callback The object handling connection failure logic when interacting
	 * with the viobjreg daemon.
	 * @throws CcmException
	 */
	public synchronized void refresh(RFC_Address newObjreg, Collection<Integer> cvids,
			                             RFC_ConnectionCallback callback) throws CcmJRFCException, CcmObjregException
	{
		// The new interpreter replaces the old one before any call. If a call below fails, the
		// registrar stays pointed at the new address.
		this.objreg = new AccentInterpreter(newObjreg, callback);
		this.objreg.setProxyServer(ProxyConfiguration.getProxy());
		// Clearing first means nothing registered through the previous connection remains beside
		// the new set. If the register call then fails, nothing is registered.
		this.callAccentObjreg(UNREGISTER_ALL_FUNCTION, new RFC_Argument[] { this.database } );
		this.callAccentObjreg(REGISTER_FUNCTION, new RFC_Argument[] { this.database,
				                                                          new Acc_String(COMPVER_TYPE_STRING),
				                                                          new JGen_Array(getCVs(cvids)),
				                                                          Acc_Boolean.getBoolean(false) } );

	}
	
	
	/**
	 * Registers the given CV documents to the server.
	 * @param cvids A colection of CV integers that should be registered for modifications.
	 * @throws CcmException
	 */
	public synchronized void registerObjects(Collection<Integer> cvids) throws CcmObjregException
	{
		this.callAccentObjreg(REGISTER_FUNCTION, new RFC_Argument[] { this.database,
									                                                new Acc_String(COMPVER_TYPE_STRING),
									                                                new JGen_Array(getCVs(cvids)),
									                                                Acc_Boolean.getBoolean(false) } );
	}
	
	
	/**
	 * Sends events through the server object registrar.
	 * @param from The first string argument of the report.
	 * @param to The second string argument of the report.
	 * @param events The events to send.
	 * @throws CcmException
	 */
	public synchronized void reportEvents(String from, String to, JEvent[] events) throws CcmObjregException
	{
		// Unlike the other calls, this one passes no database argument.
		this.callAccentObjreg(REPORT_EVENTS, new RFC_Argument[] { new Acc_String(from), new Acc_String(to), new EventArray(events) });
	}
	
	
	/**
	 * Replaces the registration of the given CV objects with new ones.
	 * @param oldIds The CV objects getting updated. 
	 * @param newIds The CV objects holding the new information.
	 * @throws CcmException
	 */
	public synchronized void replaceObjects(Collection<Integer> oldIds, Collection<Integer> newIds)
	              throws CcmObjregException
	{
		this.callAccentObjreg(REPLACE_FUNCTION, new RFC_Argument[] { this.database,
				                                             new Acc_String(COMPVER_TYPE_STRING),
				                                             new JGen_Array(getCVs(oldIds)),
				                                             new JGen_Array(getCVs(newIds)) } );
	}
	
	
	/**
	 * Unregisters the given CV documents from the server.
	 * @param cvids A colection CV integers that should be unregistered.
	 * @throws CcmException
	 */
	public synchronized void unregisterObjects(Collection<Integer> cvids) throws CcmObjregException
	{
		this.callAccentObjreg(UNREGISTER_FUNCTION, new RFC_Argument[] { this.database,
				                                                            new Acc_String(COMPVER_TYPE_STRING),
				                                                            new JGen_Array(getCVs(cvids)) } );
	}
	
	
	/**
	 * Unregisters everything in the current remote database.
	 * @throws CcmException
	 */
	public synchronized void unregisterAllObjects() throws CcmObjregException
	{
		this.callAccentObjreg(UNREGISTER_ALL_FUNCTION, new RFC_Argument[] { this.database } );
	}
	
	
	/**
	 * Starts writing logging information to the given log.
	 * @param log The log to use.
	 */
	public synchronized void startLogging(LogWriter log)
	{
		// The first writer wins: while logging is on, a new writer is ignored until stopLogging. A
		// null log is ignored.
		if(this.logging)
			return;
		if(log == null)
			return;
		this.logWriter = log;
		this.logging = true;
	}
	
	
	/**
	 * Stops logging.
	 */
	public synchronized void stopLogging()
	{
		if(this.logging)
		{
			this.logging = false;
			this.logWriter = null;
		}
	}
	
	
}

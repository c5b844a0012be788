package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Contains server context information as key/value pairs.
 */
@Version("%full_filespec: ServerContext.java,15:java:J#1 %")
public class ServerContext implements Serializable {
private static final long serialVersionUID = 1L;

	/**
	 * These strings are the keys stored in the context map, and they appear as such in getKeys().
	 */
	private static final String CVM_CONTEXT = "CVMContext";
	private static final String ACCENT_TRACE = "ACcentTrace";
    private static final String ACCENT_TRACE_LENGTH = "ACcentTraceLength";
    private static final String TIME_API = "TimeAPI";
    private static final String IS_WINDOWS_CLIENT = "IsWindowsClient";
    private static final String CLIENT_PATH_SEPARATOR = "ClientPathSeparator";

	/**
	 * Trace type for interface traces only.
	 */
	public static final String ONLY_INTERFACE_TRACE = "interface";

	/**
	 * Trace type for engine traces only.
	 */
	public static final String ONLY_ENGINE_TRACE = "engine";

	/**
	 * Hashtable rejects null keys and values, so setContext with a null name or value throws
	 * NullPointerException.
	 */
	private Hashtable<String, String> context = new Hashtable<String, String>();

	public String[] getValues() {
		// The array is sized from a snapshot of the map. Order follows Hashtable enumeration, not
		// insertion order.
		String[] v = new String[this.context.size()];
		int i = 0;
		Enumeration<String> en = this.context.elements();
		while (en.hasMoreElements()) {
			v[i++] = en.nextElement();
		}
		return v;
	}

	public String[] getKeys() {
		String[] v = new String[this.context.size()];
		int i = 0;
		Enumeration<String> en = this.context.keys();
		while (en.hasMoreElements()) {
			v[i++] = en.nextElement();
		}
		return v;
	}

	public void setContext(String name, String value) {
		this.context.put(name, value);
	}

	public void removeContext(String name) {
		this.context.remove(name);
	}
	
	/**
	 * Returns a boxed Boolean, which getACcentTrace() and getTimeApi() unbox.
	 */
	public Boolean hasContext(String name) {
		return Boolean.valueOf(this.context.containsKey(name));
	}
	
	public String getContext(String name) {
		return this.context.get(name);
	}

    /**
     * Sets the CVM context.
     *
     * @param cvmContext the configuration context, as a String.
     */
    public void setCVMContext(String cvmContext) {
        setContext(CVM_CONTEXT, cvmContext);
    }

    /**
     * Marks the client as a Windows client.
     */
    public void setIsWindowsClient() {
        // Only ever sets "TRUE". Clearing the flag needs removeContext(IS_WINDOWS_CLIENT).
        setContext(IS_WINDOWS_CLIENT, "TRUE");
    }

    /**
     * Use this servercontext setting to tell the Server which path separator your client uses.
     * @param pathseparator the separator as a string
     */
    public void setPathSeparator(String pathseparator) {
        setContext(CLIENT_PATH_SEPARATOR, pathseparator);
    }

	/**
	 * Enables or disables ACcent tracing.
	 * 
	 * @param enable if true, ACcent tracing is enabled
	 */
	public void setACcentTrace(boolean enable) {
		// Flags are kept as key presence: enabling stores an empty value, disabling removes the
		// key.
		if (enable)
			setContext(ACCENT_TRACE, "");
		else
			removeContext(ACCENT_TRACE);
	}

	/**
	 * Enables or disables ACcent tracing of the specified type.
	 * 
	 * @param traceType
	 *            the type of ACcent traces, ONLY_INTERFACE_TRACE or
	 *            ONLY_ENGINE_TRACE
	 * @param enable
	 *            true if trace is desired
	 */
	public void setACcentTrace(String traceType, boolean enable) {
		// The trace type is not checked against ONLY_INTERFACE_TRACE or ONLY_ENGINE_TRACE. A null
		// type with enable true throws NullPointerException.
		if (enable)
			setContext(ACCENT_TRACE, traceType);
		else
			removeContext(ACCENT_TRACE);
	}

    /**
     * Set the maximum length of tracing strings.
     *
     * @param length the maximum length of tracing strings
     */
    public void setACcentTraceLength(Integer length) {
        // This resolves to String.valueOf(Object), so a null length is stored as the text "null".
        setContext(ACCENT_TRACE_LENGTH, String.valueOf(length));
    }

	/**
	 * Returns whether ACcent tracing is enabled or not.
	 * 
	 * @return true if ACcent tracing is enabled
	 */
	public boolean getACcentTrace() {
		// Tests only key presence, so any trace type counts as enabled.
		return this.hasContext(ACCENT_TRACE);
	}
	
	/**
	 * Enables or disables time API tracing.
	 * 
	 * @param enable if true, time API tracing is enabled
	 */
	public void setTimeApi(boolean enable) {
		if (enable)
			setContext(TIME_API, "");
		else
			removeContext(TIME_API);
	}

	/**
	 * Returns whether time API tracing is enabled or not.
	 * 
	 * @return true if time API tracing is enabled
	 */
	public boolean getTimeApi() {
		return this.hasContext(TIME_API);
	}

	private static final String RFC_DUMP = "RfcDump";

	private static final String CLIENT_RFC_ADDRESS = "ClientRFCAddress";

	private static final String USER_DEFINED_CHANGE_TOOL = "UserDefinedChangeTool";

	/**
	 * Determine whether the current client is a Windows client.
	 * 
	 * @return true, if the current client is a Windows client.
	 */
	public boolean isWindowsClient() {
		// Only the key's presence counts; the stored "TRUE" is never read here. No method in this
		// class clears the flag.
		return context.containsKey(IS_WINDOWS_CLIENT);
	}

	/**
	 * Enable or disable Rfc dumping.
	 * 
	 * @param enable
	 *            dumping if true.
	 */
	public void setRfcDump(boolean enable) {
		if (enable) {
			setContext(RFC_DUMP, "");
		} else {
			removeContext(RFC_DUMP);
		}
	}

	/**
	 * Enable/Disable Rfc Dump.
	 * 
	 * @param rfcTraces
	 *            the types of traces to enable; can be: {@link #ONLY_ENGINE_TRACE}
	 *            or {@link #ONLY_INTERFACE_TRACE}
	 * 
	 * @param enable
	 *            setting
	 */
	public void setRfcDump(String rfcTraces, boolean enable) {
		if (enable) {
			setContext(RFC_DUMP, rfcTraces);
		} else {
			removeContext(RFC_DUMP);
		}
	}

	/**
	 * Determine whether Rfc Dumps are being sent to AClientEnv.dat for this
	 * object.
	 * 
	 * @return true if Dumps are being sent.
	 */
	public boolean getRfcDump() {
		return hasContext(RFC_DUMP);
	}

	/**
	 * Set the client address.
	 * 
	 * @param address
	 *            the new client address.
	 */
	public void setClientRFCAddress(String address) {
		setContext(CLIENT_RFC_ADDRESS, address);
	}

	/**
	 * Get the client address.
	 * 
	 * @return address the client address.
	 */
	public String getClientRFCAddress() {
		return getContext(CLIENT_RFC_ADDRESS);
	}

	/**
	 * Set the user defined change tool configured in this object's database.
	 * 
	 * @param tool
	 *            the location of the user defined tool.
	 */
	public void setUserDefinedChangeTool(String tool) {
		setContext(USER_DEFINED_CHANGE_TOOL, tool);
	}

	/**
	 * Get the user defined change tool configured in this object's database.
	 * 
	 * @return the location of the user defined tool.
	 */
	public String getUserDefinedChangeTool() {
		return getContext(USER_DEFINED_CHANGE_TOOL);
	}
}

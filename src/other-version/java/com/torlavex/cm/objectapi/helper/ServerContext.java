package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Thin wrapper on a table of name-value pairs.
 */
@Version(value = { "%full_filespec: ServerContext.java,23:java:J#1 %" })
public class ServerContext implements Serializable {
	/**
	 * This can be set to true so that only the interface (Java to C)
	 * traces are sent to AClientEnv.dat.
	 */
	public static final String ONLY_INTERFACE_TRACE = "interface";
	/**
	 * This can be set to true so that only the engine (ACCENT)
	 * traces are sent to AClientEnv.dat.
	 */
	public static final String ONLY_ENGINE_TRACE = "engine";

	// The fixed serialVersionUID keeps serialized forms compatible across builds. Keep field
	// changes compatible, or change the id.
	private static final long serialVersionUID = 1L;

	private static final String CVM_CONTEXT = "CVMContext";
	private static final String ACCENT_TRACE = "ACcentTrace";
	private static final String ACCENT_TRACE_LENGTH = "ACcentTraceLength";
	private static final String RFC_DUMP = "RfcDump";
	private static final String TIME_API = "TimeAPI";
	private static final String IS_WINDOWS_CLIENT = "IsWindowsClient";
	private static final String CLIENT_PATH_SEPARATOR = "ClientPathSeparator";
	private static final String CLIENT_RFC_ADDRESS = "ClientRFCAddress";
	private static final String USER_DEFINED_CHANGE_TOOL = "UserDefinedChangeTool";

	// Hashtable rejects null keys and values. setContext with a null value, including
	// setPathSeparator, setClientRFCAddress, setUserDefinedChangeTool and the String forms of the
	// trace setters when enabling, throws NullPointerException, as does any lookup with a null
	// key.
	private Hashtable<String, String> context = new Hashtable<String, String>();

	/**
	 * Get an array of values for this object.
	 * 
	 * @return the values stored.
	 */
	public String[] getValues() {
		// The array is sized from size() before enumerating, and the order follows the table's
		// enumeration, not insertion. An empty context gives an empty array.
		String[] result = new String[context.size()];

		int i = 0;
		for (Enumeration<String> e = context.elements(); e.hasMoreElements();) {
			result[i++] = e.nextElement();
		}

		return result;
	}

	/**
	 * Get an array of keys for this object.
	 * 
	 * @return the keys stored.
	 */
	public String[] getKeys() {
		String[] result = new String[context.size()];

		int i = 0;
		for (Enumeration<String> e = context.keys(); e.hasMoreElements();) {
			result[i++] = e.nextElement();
		}

		return result;
	}	
	
	/**
	 * Add a context to this object.
	 * 
	 * @param key
	 *            the name of the context
	 * @param value
	 *            the new context.
	 */
	public void setContext(String key, String value) {
		context.put(key, value);
	}

	/**
	 * Remove the specified context.
	 * 
	 * @param key
	 *            the context to remove.
	 */
	public void removeContext(String key) {
		context.remove(key);
	}

	/**
	 * Determine if the specified context exists in this object.
	 * 
	 * @param key
	 *            the name of the context to search for.
	 * 
	 * @return true if the context exists.
	 */
	public Boolean hasContext(String key) {
		// The result is boxed; the boolean getters below unbox it.
		return context.containsKey(key);
	}

	/**
	 * Determine the value for the specified context. If the context is not
	 * available, null is returned..
	 * 
	 * @param key
	 *            the name of the context to get.
	 * 
	 * @return the value of the context.
	 */
	public String getContext(String key) {
		return context.get(key);
	}

	/**
	 * Set the context for the specified CVM.
	 * 
	 * @param cvmContext
	 *            the name to set.
	 */
	public void setCVMContext(String cvmContext) {
		setContext(CVM_CONTEXT, cvmContext);
	}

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
	 * Indicate whether the current client is a Windows client.
	 */
	public void setIsWindowsClient() {
		setContext(IS_WINDOWS_CLIENT, "TRUE");
	}

	/**
	 * Set the path separator for the client.
	 * 
	 * @param separator
	 *            the separator to use.
	 */
	public void setPathSeparator(String separator) {
		setContext(CLIENT_PATH_SEPARATOR, separator);
	}

	/**
	 * Enable or disable ACcent tracing.
	 * 
	 * @param enable
	 *            tracing if true.
	 */
	public void setACcentTrace(boolean enable) {
		if (enable) {
			// The empty string is only a marker; getACcentTrace checks presence, not value.
			setContext(ACCENT_TRACE, "");
		} else {
			removeContext(ACCENT_TRACE);
		}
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
	 * Enable/Disable traces.
	 * 
	 * @param traces
	 *            the types of traces to enable; can be: {@link #ONLY_ENGINE_TRACE}
	 *            or {@link #ONLY_INTERFACE_TRACE}
	 * 
	 * @param enable
	 *            setting
	 */
	public void setACcentTrace(String traces, boolean enable) {
		if (enable) {
			// This replaces any earlier trace setting. getACcentTrace returns true for "",
			// "engine" or "interface" alike.
			setContext(ACCENT_TRACE, traces);
		} else {
			removeContext(ACCENT_TRACE);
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
	 * Set the maximum length of the traces.
	 * 
	 * @param length
	 *            value to use.
	 */
	public void setACcentTraceLength(Integer length) {
		// String.valueOf on a null Integer stores the text "null" rather than throwing.
		setContext(ACCENT_TRACE_LENGTH, String.valueOf(length));
	}

	/**
	 * Determine whether ACcent traces are being sent to AClientEnv.dat for this
	 * object.
	 * 
	 * @return true if traces are being sent.
	 */
	public boolean getACcentTrace() {
		return hasContext(ACCENT_TRACE);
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
	 * Set the Timing API flag.
	 * 
	 * @param enable
	 *            the setting.
	 */
	public void setTimeApi(boolean enable) {
		// Same presence-flag pattern as the ACcent trace setting: enabling stores "", disabling
		// removes the key.
		if (enable) {
			setContext(TIME_API, "");
		} else {
			removeContext(TIME_API);
		}
	}

	/**
	 * Determine whether Timing APIs are being sent to AClientEnv.dat for this
	 * object.
	 * 
	 * @return true if timing is being sent.
	 */
	public boolean getTimeApi() {
		return hasContext(TIME_API);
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

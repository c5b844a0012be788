/*
 * Chooses and caches one ChangeRequestUtils instance per change request tool name, and finds the
 * class implementing ChangeRequest for a tool. For both, the class name comes from the tool's
 * ToolInfo and is loaded with that tool's class loader. When the info is missing or the class
 * cannot be found, the error is logged at SEVERE and a default class (ChangeRequestUtilsImpl or
 * ChangeRequestImpl) is used instead. Utility classes are instantiated reflectively, and any
 * construction failure reaches the caller as ToolNotDefinedException.
 */
package com.torlavex.cm.internal.crapi.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.ChangeRequestUtils;
import com.torlavex.cm.internal.crapi.ChangeRequestImpl;
import com.torlavex.cm.internal.crapi.ChangeRequestUtilsImpl;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: ChangeRequestUtilsManager.java,5:java:J#1 %")
public final class ChangeRequestUtilsManager
{
	/**
	 * Cache keyed by tool name, guarded by synchronizing on the map itself; entries are only
	 * added, never removed.
	 */
	private static final Map<String, ChangeRequestUtils> SPECIFIC_TOOLS = Factories.hashMap();
	/**
	 * Throwing here also blocks reflective instantiation of this static-only holder.
	 */
	private ChangeRequestUtilsManager() {
		throw new RuntimeException("Do not create instances of " + getClass().getName());
	}

	public static ChangeRequestUtils getUtilsForTool(String toolName) throws ToolNotDefinedException
	{
		ChangeRequestUtils changeRequestUtil = null;
		// Lookup, creation and insertion share one lock, so concurrent first requests for the same
		// tool create exactly one instance; creations for different tools are serialized too.
		synchronized (SPECIFIC_TOOLS) {
			// Check to see if this has already been initialized.
			changeRequestUtil = SPECIFIC_TOOLS.get(toolName);
			if (changeRequestUtil == null) {
				// Nope.  Well, we will now.
				changeRequestUtil = initializeTool(toolName);
				SPECIFIC_TOOLS.put(toolName, changeRequestUtil);
				if (getLog().isLoggable(Level.FINEST)) {
					getLog().finest(String.format("Using ChangeRequestUtils implementation %s for tool %s",
								changeRequestUtil.getClass().getSimpleName(), toolName));
				}
			}
			
		}
		return changeRequestUtil;
	}
	
	/**
	 * Return the implementation for the class of implementer registered with ChangeRequestTool's
	 * ToolInfo instance.  This will use the specified change request tool's class loader to load
	 * the implementing  class.  If the class is not found, this method will log the error and
	 * return the default implementation: {@link ChangeRequestImpl}
	 * 
	 * @param toolName The name of the change request tool
	 * @return The class implementing change requests for the tool
	 */
	public static Class<? extends ChangeRequest> getEntityImplementor(String toolName)
	{
		Class<? extends ChangeRequest> result;
		ToolInfo toolInfo = ToolInfo.forTool(toolName);
		// Missing tool info yields the default ChangeRequestImpl rather than an exception.
		if (toolInfo == null) {
			getLog().severe(String.format("Info for change request tool \"%s\" was not found", toolName));
			result = ChangeRequestImpl.class;
		}
		else {
			ClassLoader loader = toolInfo.getClassLoader();
			Class<?> c;
			try {
				// Loaded through the tool's own class loader, so the implementor class need not be
				// visible to this class's loader.
				c = loader.loadClass(toolInfo.getEntityImplementorName());
				if (c.isInterface() || !ChangeRequest.class.isAssignableFrom(c)) {
					getLog().severe(String.format("Invalid change request implementor type \"%s\"", toolInfo.getEntityImplementorName()));
				}
				getLog().fine(String.format("Using implementor %s for change request tool %s", c.getName(), toolName));
				result = GenericsUtils.uncheckedCast(c);
			} catch (ClassNotFoundException e) {
				getLog().log(Level.SEVERE, String.format("Invalid change request implementor type \"%s\"", toolInfo.getEntityImplementorName()), e);
				result = ChangeRequestImpl.class;
			}
		}
		return result;
	}
	
	private static Class<?> getUtilsClassForTool(String toolName)
	{
		Class<?> utilsClass;
		// The "cs" tool always uses ChangeRequestUtilsImpl and never consults ToolInfo.
		if ("cs".equals(toolName)) {
			utilsClass = ChangeRequestUtilsImpl.class;
		}
		else {
			ToolInfo toolInfo = ToolInfo.forTool(toolName);
			if (toolInfo == null) {
				getLog().severe(String.format("Info for change request tool \"%s\" was not found", toolName));
				utilsClass = ChangeRequestUtilsImpl.class;
			}
			else {
				ClassLoader loader = toolInfo.getClassLoader();
				try {
					utilsClass = loader.loadClass(toolInfo.getUtilClassName());
					getLog().config(String.format("Using class %s for change request tool %s", utilsClass.getName(), toolName));
				} catch (ClassNotFoundException e) {
					// Logs the failure with its stack trace, then falls back to the default
					// ChangeRequestUtilsImpl.
					getLog().log(Level.SEVERE, String.format("Invalid change request utility type \"%s\"", toolInfo.getUtilClassName()), e);
					utilsClass = ChangeRequestUtilsImpl.class;
				}
			}
		}
		return utilsClass;
	}

	private static ChangeRequestUtils initializeTool(String toolName) throws ToolNotDefinedException
	{
		final Class<?> utilsClass = getUtilsClassForTool(toolName);
		
		getLog().finest("Initialize class " + utilsClass + " for change request tool name " + toolName + ".");
		
		// The utility class is built through its (String, String) constructor; any failure
		// is reported as a ToolNotDefinedException.
		try {
			// getConstructor finds only public constructors, so the utility class needs a public
			// (String, String) constructor.
			Constructor<?> ctor = utilsClass.getConstructor(String.class, String.class);
			// Both arguments are the tool name: for tool "abc" this calls new X("abc", "abc").
			return (ChangeRequestUtils)ctor.newInstance(toolName, toolName);
		} catch (NoClassDefFoundError e) {
			throw new ToolNotDefinedException(e);
		} catch (IllegalAccessException e) {
			throw new ToolNotDefinedException(e);
		} catch (InstantiationException e) {
			throw new ToolNotDefinedException(e);
		} catch (IllegalArgumentException e) {
			throw new ToolNotDefinedException(e);
		} catch (SecurityException e) {
			throw new ToolNotDefinedException(e);
		} catch (InvocationTargetException e) {
			// InvocationTargetException wraps whatever the constructor itself threw; it is wrapped
			// once more as the cause.
			throw new ToolNotDefinedException(e);
		} catch (NoSuchMethodException e) {
			throw new ToolNotDefinedException(e);
		}
	}
	
	/**
	 * Checked exception that carries only a cause, so its message is derived from that cause.
	 */
	public final static class ToolNotDefinedException extends Exception
	{
		private static final long serialVersionUID = 1L;
		
		public ToolNotDefinedException(Throwable cause)
		{
			super(cause);
		}
	}

    /**
     * Looked up on each call; Logger.getLogger returns the same named logger each time.
     */
    private static Logger getLog()
    {
        return Logger.getLogger(ChangeRequestUtilsManager.class.getName());
    }

}

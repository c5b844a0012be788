package com.torlavex.cm.internal.crapi.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.ChangeRequestUtils;
import com.torlavex.cm.internal.crapi.ChangeRequestImpl;
import com.torlavex.cm.internal.crapi.ChangeRequestUtilsImpl;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The manager that provides {@link ChangeRequestUtils} implementations for particular change
 * request tools.
 * 
 */
@Version("%full_filespec: ChangeRequestUtilsManager.java,2:java:J#1 %")
public final class ChangeRequestUtilsManager
{
	private ChangeRequestUtilsManager()
	{
		throw new RuntimeException("Do not create instances of " + getClass().getName());
	}

	/**
	 * Gets the {@link ChangeRequestUtils} associated with the given tool, creating and caching it
	 * on first use
	 * 
	 * @param toolName
	 * @return The associated utilities implementation
	 * @throws ToolNotDefinedException
	 */
	public static ChangeRequestUtils getUtilsForTool(String toolName) throws ToolNotDefinedException
	{
		synchronized (specificTools) {
			ChangeRequestUtils implementation = specificTools.get(toolName);

			if (implementation == null) {
				implementation = initializeTool(toolName);
				specificTools.put(toolName, implementation);

				if (getLog().isLoggable(Level.FINEST)) {
					final String message =
							String.format("Using ChangeRequestUtils implementation %s for tool %s",
									implementation.getClass().getSimpleName(), toolName);
					getLog().finest(message);
				}
			}

			return implementation;
		}
	}

	/**
	 * Gets the implementor of {@link ChangeRequest} for the given tool. If the tool is unknown,
	 * {@link ChangeRequestImpl} is returned; if the implementor class cannot be loaded,
	 * {@link ChangeRequest} is returned.
	 * 
	 * @param toolName
	 * @return The associated implementor class
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static Class<? extends ChangeRequest> getEntityImplementor(String toolName)
	{
		final ToolInfo toolInfo = ToolInfo.forTool(toolName);
		if (toolInfo == null) {
			getLog().severe(String.format("Info for change request tool \"%s\" was not found", toolName));
			return ChangeRequestImpl.class;
		}

		final ClassLoader classLoader = toolInfo.getClassLoader();

		try {
			final Class<?> raw = classLoader.loadClass(toolInfo.getEntityImplementorName());
			if (raw.isInterface() || !ChangeRequest.class.isAssignableFrom(raw)) {
				getLog().severe(
						String.format("Invalid change request implementor type \"%s\"",
								toolInfo.getEntityImplementorName()));
			}
			getLog().config(
					String.format("Using implementor %s for change request tool %s", raw.getName(), toolName));
			return GenericsUtils.uncheckedCast(raw);
		} catch (ClassNotFoundException e) {
			getLog().log(
					Level.SEVERE,
					String.format("Invalid change request implementor type \"%s\"",
							toolInfo.getEntityImplementorName()), e);
			return ChangeRequest.class;
		}
	}

	/**
	 * Gets the class of the {@link ChangeRequestUtils} implementation associated with the given
	 * tool
	 * 
	 * @param toolName
	 * @return The associated utilities class
	 */
	private static Class<?> getUtilsClassForTool(String toolName)
	{
		if (toolName.equals("cs")) {
			return ChangeRequestUtilsImpl.class;
		}

		final ToolInfo toolInfo = ToolInfo.forTool(toolName);
		if (toolInfo == null) {
			getLog().severe(String.format("Info for change request tool \"%s\" was not found", toolName));
			return ChangeRequestUtilsImpl.class;
		}

		final ClassLoader classLoader = toolInfo.getClassLoader();

		try {
			final Class<?> clazz = classLoader.loadClass(toolInfo.getUtilClassName());
			getLog().config(String.format("Using class %s for change request tool %s", clazz.getName(), toolName));
			return clazz;
		} catch (ClassNotFoundException e) {
			getLog().log(
					Level.SEVERE,
					String.format("Invalid change request utility type \"%s\"", toolInfo.getUtilClassName()), e);
			return ChangeRequestUtilsImpl.class;
		}
	}

	/**
	 * Creates the specific {@link ChangeRequestUtils} implementation for the given tool
	 * 
	 * @param tool
	 * @return The new utilities instance
	 * @throws ToolNotDefinedException
	 */
	private static ChangeRequestUtils initializeTool(String tool) throws ToolNotDefinedException
	{
		final Class<?> cls = getUtilsClassForTool(tool);

		try {
			return (ChangeRequestUtils) cls.newInstance();
		} catch (NoClassDefFoundError e) {
			throw new ToolNotDefinedException(e);
		} catch (IllegalAccessException e) {
			throw new ToolNotDefinedException(e);
		} catch (InstantiationException e) {
			throw new ToolNotDefinedException(e);
		}
	}

	private static Logger getLog()
	{
		return Logger.getLogger(ChangeRequestUtilsManager.class.getName());
	}

	/**
	 * Thrown to indicate that the application class associated with the given tool is not defined
	 * 
	 * 
	 */
	public static final class ToolNotDefinedException extends Exception
	{
		private static final long serialVersionUID = 1L;

		public ToolNotDefinedException(Throwable cause)
		{
			super(cause);
		}
	}

	private static final Map<String, ChangeRequestUtils> specificTools = Factories.hashMap();
}

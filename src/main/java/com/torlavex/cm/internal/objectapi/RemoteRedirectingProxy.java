/*
 * Lets a dynamic proxy expose one interface while every call runs on a target that implements a
 * matching one, pairing methods by name and parameter types. Each pairing is found by reflection
 * once per proxy method and then kept in redirectionTable. invoke unwraps reflective failures, so
 * callers see the target's own exceptions.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.exception.RemoteProtocolException;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

/**
 * Invocation handler that forwards each call to the method of the same name
 * and signature on the target interface, turning remote failures into
 * {@link RemoteProtocolException}s.
 */
@Version("%full_filespec: RemoteRedirectingProxy.java,BJ#17:java:J#1 %")
public class RemoteRedirectingProxy implements InvocationHandler, Serializable
{

	private static final long serialVersionUID = 1L;
	final Object target;

	final Class targetInterface;

	final Map<Method, Method> redirectionTable = new HashMap();

	public RemoteRedirectingProxy(Object target, Class targetInterface)
	{
		this.target = target;
		this.targetInterface = targetInterface;
	}

	private Method getRedirectedMethod(Method proxyMethod)
	{
		Method redirected = redirectionTable.get(proxyMethod);
		if (null != redirected)
			return redirected;

		String proxyName = proxyMethod.getName();
		Class[] proxySig = proxyMethod.getParameterTypes();

		try
		{
			// getMethod searches the interface's public methods, including inherited ones. If
			// there is no match, the call fails with an unchecked RuntimeException that names the
			// method.
			Method targetMethod = targetInterface.getMethod(proxyName,
					proxySig);
			redirectionTable.put(proxyMethod, targetMethod);
			return targetMethod;
		} catch (NoSuchMethodException e)
		{
			throw new RuntimeException(
					"Attempt to call a method which is not in the interface: "
							+ proxyName);
		}
	}

	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable
	{
		try
		{
			Method redirect = getRedirectedMethod(method);

			return redirect.invoke(target, args);
		} catch (InvocationTargetException ite)
		{
			// Reflection wraps whatever the target threw. Only a RemoteException is translated,
			// into a RemoteProtocolException carrying its message; any other cause is rethrown
			// unchanged.
			Throwable t = ite.getTargetException();
			if (t instanceof RemoteException)
			{
				throw new RemoteProtocolException(
						new CcmError(
								ProductAPIErrors.REMOTE_CONNECT,
								null,
								new String[]
								{ t.getMessage() }, null));
			} else
			{
				throw t;
			}
		}
	}
}

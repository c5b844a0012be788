/*
 * Forwards every call on a dynamic proxy to a wrapped target object and retries once after a token
 * refresh. When the target throws ChangeRequestToolInvalidTokenException and one of the call's
 * arguments is a ClientSessionContext, that context's token is refreshed and the same method is
 * invoked again with the same arguments.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequestToolInvalidTokenException;
import com.torlavex.cm.objectapi.ClientSessionContext;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Version("%full_filespec: ChangeRequestTokenRefresherProxy.java,BJ#3:java:J#1 %")
public class ChangeRequestTokenRefresherProxy implements Serializable, InvocationHandler {

    private static final long serialVersionUID = 1L;
    
    private Object target;

    public ChangeRequestTokenRefresherProxy(Object target) {
	this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
	
	try {
	    // Only InvocationTargetException is caught, so reflection failures such as
	    // IllegalAccessException reach the caller as they are.
	    return method.invoke(target, args);
	}
	catch (InvocationTargetException e) {
	    Throwable t = e.getTargetException();
	    if (t instanceof ChangeRequestToolInvalidTokenException) {
		
	        // Only the first ClientSessionContext among the arguments is used for the refresh.
	        ClientSessionContext context = getClientSessionContext(args);
	        if (context != null) {
	        
	            context.refreshChangeSynergyToken();
	            // retry after the token has been refreshed
	            try {
	                // The retry happens once: a second failure of any type is unwrapped and
	                // rethrown without another refresh.
	                return method.invoke(target, args);
	            }
	            catch (InvocationTargetException retryException) {
	                throw retryException.getTargetException();
	            }
	        }
	    }
	    // This is reached for any other exception type, or when no context argument exists. The
	    // target's own exception is rethrown rather than the reflection wrapper.
	    throw t;
	}
    }

    private ClientSessionContext getClientSessionContext(Object[] args) {
	ClientSessionContext ret = null;
	// no-argument methods are invoked with a null array
	if (args == null) {
	    return ret;
	}
	for (int i = 0; i < args.length; i++) {
	    if (args[i] instanceof ClientSessionContext) {
		ret = (ClientSessionContext)args[i];
		break;
	    }
	}
	return ret;
    }

}

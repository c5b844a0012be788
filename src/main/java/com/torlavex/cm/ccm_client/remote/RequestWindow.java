package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.UserCancelledException;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.shared_client.ClientCreationException;
import com.torlavex.cm.shared_client.SharedClientInfo;
import com.torlavex.cm.shared_client.SharedClientManager;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.logging.Logger;

/**
 * A window containing a request destined to be satisfied by the client.
 */
@Version("%full_filespec: RequestWindow.java,12:java:J#1 %")
public class RequestWindow  implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private static final Logger logger = Logger.getLogger(RequestWindow.class.getName());
    
    /**
     * Create a RequestWindow from a stringified request. The router port number is
     * taken from the local router address in the server properties.
     * @param macString
     * @throws CcmException
     */
	public RequestWindow(String macString) throws CcmException {
	    try {
			requestInfo = Request.parseMacString(macString, getRouterPort());
		} catch (RuntimeException iaea) {
		    throw new CcmIOException(new CcmError(
                    CcmClientErrorDef.REQUEST_COMMAND_INVALID_REQUEST, 
                    null, //no other strings
                    new String[] {macString}, 
                    null)); //no other strings
		}
		this.macString = macString;
		authenticated = true;
	}
	
	/*
	 * Make a RequestWindow from a fully-resolved Request.
	 */
	private RequestWindow(Request request, boolean auth) {
		requestInfo = request;
		macString = null;
		authenticated = auth;
	}
	
    public String toString() {
        String myClassName = this.getClass().getName();
        StringBuffer buffer = new StringBuffer();
        buffer.append(myClassName);
        buffer.append("[");
        buffer.append("authenticated=");
        buffer.append(this.isAuthenticated());
        buffer.append(",");
        buffer.append("requestInfo=");
        buffer.append(requestInfo);
        buffer.append("]");
        return buffer.toString();
    }
    
	
	private static String getRouterPort() throws CcmException {
		 String port = (ServerProperties.getInstance(null)).getLocalRouterAddr();
		 String[] tokens = port.split(":");
		 return tokens[1];
	}

	public String getDatabasePath() {
	    return (requestInfo.getDatabasePath());
	}

    /**
     * Returns the userName.
     * @return Returns the userName.
     */
    public String getUserName() {
        return requestInfo.getUserName();
    }

    /*
	 * Invokes the Request on a local Commands implementation.
	 */
	public void invoke() throws CcmException {
		logger.fine("Invoking a request window");
		try {
			CommandsImpl commands = new CommandsImpl();
			requestInfo.getRequestMethod().invoke(
					commands,
					(Object[])requestInfo.getArguments());
		} catch (final IllegalArgumentException iae) {
			// Bad request -- throw a CCM exception.
			iae.printStackTrace();
			throw new CcmException(new CcmError(CcmClientErrorDef.INTERNAL_ERROR, 
                    new String[] {"Unexpected exception: " + iae}, 
                    new String[] {iae.getMessage()}, 
                    null));
		} catch (final IllegalAccessException iae) {
			// Not accessible within this JVM -- throw a CCM exception.
			iae.printStackTrace();
			throw new CcmException(new CcmError(CcmClientErrorDef.INTERNAL_ERROR, 
                    new String[] {"Unexpected exception: " + iae}, 
                    new String[] {iae.getMessage()}, 
                    null));

		} catch (InvocationTargetException ite) {
			// The request was accepted but thrown back -- throw it upstairs if it's a CcmException.
			Throwable cause = ite.getCause();
			if (cause instanceof CcmException) {
				throw (CcmException)cause;
			} else {
				cause.printStackTrace();
				throw new CcmException(new CcmError(CcmClientErrorDef.INTERNAL_ERROR, 
                        new String[] {"Unexpected exception: " + cause}, 
                        new String[] {cause.getMessage()}, 
                        null));
			}
		}
	}

	/*
	 * Invokes the command on a remote client. Returns true if the request was passed to a remote
	 * Client, else false.
	 */
	public boolean invokeRemotely() {
		logger.fine("Remotely invoking a request window");
		try {
			String userName = requestInfo.getUserName();
			CcmClientStartupStrategy strategy = new CcmClientStartupStrategy(userName, null, getDatabasePath(), null);
			SharedClientInfo clientInfo = SharedClientManager.getInstance().getClient(strategy, false);
			logger.finest("clientInfo=" + clientInfo);
			if (clientInfo == null) {
				return false;
			} else {
			    RemoteClient svr = (RemoteClient) clientInfo.getClient();
			    svr.processRequest(this);
			    return true;
			}
		} catch (CcmFileException cfe) {
		    cfe.printErrorStack();
			return false;
		} catch (UserCancelledException uce) {
		    uce.printErrorStack();
			return false;
		} catch (ClientCreationException cce) {
		    cce.printErrorStack();
			return false;
		} catch (RemoteException re) {
		   System.err.println(re.detail != null ? re.detail.getMessage() : re.getMessage());
			return false;
		}
	}
	/**
	 * @return Returns the authenticated.
	 */
	public final boolean isAuthenticated() {
		return authenticated;
	}
    /*
	 * Return a proxy that performs field-by-field serialization of the
	 * request and the MAC string it was verified from.
	 */
	private Object writeReplace() {
		return new Serializer(requestInfo, macString);
	}
	
	/*
	 * This instantiates the request along with the authentication property.
	 */
	@SuppressWarnings("synthetic-access")
    private static RequestWindow makeSerializedRequestWindow(Request request, boolean authenticated) {
		return new RequestWindow(request, authenticated);
	}
	
	/*
	 * Serialization proxy for a RequestWindow.
	 */
	private static final class Serializer implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * @param request
		 * @param macString
		 */
		public Serializer(Request request,
				String macString) {
			this.requestInfo = request;
			this.macString = macString;
		}
		
		protected Serializer() {
		}
		
		/**
		 * Returns, as a RequestWindow, the object on which this serialized proxy
		 * is based.
		 * @return
		 * @throws ObjectStreamException
		 */
		@SuppressWarnings("synthetic-access")
        private Object readResolve() throws ObjectStreamException {
			if (macString != null) {
				try {
					return new RequestWindow(macString);
				} catch (CcmException ce) {
					throw new InvalidObjectException(ce.getMessage());
				}
			}
			return RequestWindow.makeSerializedRequestWindow(requestInfo, false);
		}
		private Request requestInfo;
		private String macString;
	}
	
	private final Request requestInfo;
	private final String macString;
	private final boolean authenticated;
}

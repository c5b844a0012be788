package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.MacException;
import com.torlavex.cm.util.MacUtilities;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request for a CCM Commands invocation.
 * 
 */
@Version("%full_filespec: Request.java,7:java:J#1 %")
public final class Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The maximum difference between two dates accepted as belonging to the
	 * same request.
	 */
	private static final String MAX_TIME_DIFFERENCE_PROPERTY = "com.torlavex.cm.ccm_client.remote.max_time_allowed";
    /* 5 minute time difference by default*/
	private static final long DEFAULT_MAX_TIME_DIFFERENCE_VALUE = 5 * 60 * 1000;
	
	/*
	 * Structure of a request string, for regex knowledgeable people:
	 * username@request_method_name,server_url,arg1,arg2,...,argn
	 */
	private static final String USER_SEPARATOR = "@";
	private static final String ARGUMENT_SEPARATOR = ",";
	
	private static final String REQUEST_STRING_PATTERN =
		"([^" + USER_SEPARATOR + "]+)" +		// user name
		USER_SEPARATOR +						// user separator
		"([^" + ARGUMENT_SEPARATOR + "]+)" +	// request method name
		ARGUMENT_SEPARATOR +					// argument separator
		"([^" + ARGUMENT_SEPARATOR + "]+)" +	// server url
		"((?:" + ARGUMENT_SEPARATOR + "[^" + ARGUMENT_SEPARATOR + "]+)*)"; // zero or more arguments
	
	private static final int USER_NAME_GROUP		= 1;
	private static final int REQUEST_NAME_GROUP		= 2;
	private static final int DATABASE_NAME_GROUP	= 3;
	private static final int PARAMETERS_GROUP		= 4;

	private static final Logger logger = Logger.getLogger(Request.class.getName());
	
	/**
	 * Create a request.
	 * @param thisVal
	 * @param requestName
	 * @param arguments
	 * @return
	 * @throws CcmIOException
	 */
	public static Request makeRequest(String thisVal, String dbName, String requestName, String[] arguments) throws CcmIOException {
		logger.finest("Making request " + thisVal + ", " + dbName + ", " + requestName + ", " +
				JavaUtils.arrayToString(arguments));
		return new Request(thisVal, dbName, requestName, arguments);
	}
	
	/**
	 * Create a request from the given MAC string. The method name, server url, and arguments are
	 * separated by <code>','</code>. Argument <i>i</i> is represented by its string value,
	 * <code>arguments[i-1].toString()</code>.
	 * 
	 * If the macString indicates a request that occurred too long ago, a CcmIOException is thrown.
	 * 
	 * @param requestString
	 * @return
	 * @throws CcmIOException
	 */
	public static Request parseMacString(String requestString, String routerPort) throws CcmIOException {
		logger.fine("Parsing request \"" + requestString + "\"");
		try {
			MacUtilities macUtils = new MacUtilities(routerPort.toCharArray()); // for now, the "key" is the router port
			String requestInfo = macUtils.readTimestampedMessage(requestString, getMaxTimeDifference());
			
			Matcher matcher = Pattern.compile(REQUEST_STRING_PATTERN).matcher(requestInfo);
			if (matcher.matches() == false) {
			    throw new CcmIOException(new CcmError(
			            CcmClientErrorDef.REQUEST_COMMAND_INVALID_REQUEST, 
			            new String[] {}, //No other strings
			            new String[] {requestString}, 
			            new String[] {}));//No other strings
			}
			
			String[] parametersWithDb = matcher.group(PARAMETERS_GROUP).split(ARGUMENT_SEPARATOR);
			String[] parameters = new String[parametersWithDb.length - 1];
			System.arraycopy(parametersWithDb, 1, parameters, 0, parameters.length);
			return Request.makeRequest(matcher.group(USER_NAME_GROUP), matcher.group(DATABASE_NAME_GROUP), matcher.group(REQUEST_NAME_GROUP), parameters);
	        			
		} catch (MacException me) {
            Throwable cause = (me.getCause() != null)
                    ? me.getCause()
                    : me;

            throw new CcmIOException(new CcmError(
                    CcmClientErrorDef.GENERIC_EXCEPTION, 
		            new String[] {cause.getMessage()}, 
		            new String[] {}, 
		            new String[] {}));
		
		} catch (RuntimeException re) {
		    //Problem decoding request string
            re.printStackTrace();
            throw new CcmIOException(new CcmError(
                    CcmClientErrorDef.REQUEST_COMMAND_INVALID_REQUEST, 
                    new String[] {}, //no other strings
                    new String[] {requestString}, 
                    new String[] {})); //no other strings
		}
	}
	
	private static long getMaxTimeDifference() {
		return Long.getLong(MAX_TIME_DIFFERENCE_PROPERTY, DEFAULT_MAX_TIME_DIFFERENCE_VALUE).longValue();
	}

	private static Class[] inferTypes(Object[] objs) {
		Class[] types = new Class[objs.length];
		for (int i = objs.length - 1; i >= 0; i--) {
			types[i] = objs[i].getClass();
		}
		return types;
	}
	
	/**
	 * Make a request using the given arguments.
	 * 
	 */
	private Request(String user, String dbName, String reqName, String[] pars) throws CcmIOException {
		userName = user;
		databasePath = dbName;
		arguments = pars.clone();
		
		try {
		    requestMethod = Commands.class.getMethod(reqName, inferTypes(pars));
		} catch (SecurityException e) {
            throw new CcmIOException(new CcmError(
                    CcmClientErrorDef.REQUEST_COMMAND_INVALID_REQUEST, 
                    null, //no other strings
                    new String[] {reqName},
                    null)); //no other strings
		} catch (NoSuchMethodException e) {
		    throw new CcmIOException(new CcmError(
                    CcmClientErrorDef.REQUEST_COMMAND_INVALID_REQUEST, 
                    null, //no other strings
                    new String[] {reqName}, 
                    null)); //no other strings
		}
	}

	/**
	 * Make a MAC string from this request info and a key.
	 * @throws CcmException 
	 */
	public String toMacString(String key) throws CcmException {
		String string = this.toString();
		try {
			MacUtilities macUtils = new MacUtilities(key.toCharArray());
			return macUtils.makeTimestampedMessage(string);
		} catch (MacException me) {
		    throw new CcmException(new CcmError(
                    CcmClientErrorDef.GENERIC_EXCEPTION, 
                    new String[] {me.getCause().getMessage()}, 
                    new String[] {}, 
                    new String[] {}));
		}
	}
	
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(userName);
        buffer.append(USER_SEPARATOR);
        buffer.append(requestMethod.getName());
        buffer.append(ARGUMENT_SEPARATOR);
        buffer.append(databasePath);
        String[] arguments = this.getArguments();
        for (int i = 0; i < arguments.length; i++) {
            buffer.append(ARGUMENT_SEPARATOR);
            buffer.append(arguments[i]);
        }
        return buffer.toString();
    }

	public final String getDatabasePath() {
		return databasePath;
	}
	
	/**
	 * Return a defensive copy of the arguments array.
	 * @return
	 */
	public final String[] getArguments() {
		return arguments.clone();
	}

	public final Method getRequestMethod() {
		return requestMethod;
	}

    /**
     * Returns the userName.
     * @return Returns the userName.
     */
    public final String getUserName() {
        return userName;
    }
    
	private final String userName;
	private final String databasePath;
	private final Method requestMethod;
	private final String[] arguments;
	
	/**
	 * Return a serialization proxy to make sure that the argument array is
	 * cloned.
	 */
	private Object writeReplace() {
		return new Serializer(this);
	}
	
	private static final class Serializer implements Serializable {
		
		private static final long serialVersionUID = 1L;

		public Serializer(Request request) {
			userName = request.getUserName();
			databasePath = request.getDatabasePath();
			requestMethod = request.getRequestMethod().getName();
			arguments = request.getArguments();
		}
		
		protected Serializer() {
		}
		
		/**
		 * Instantiate a request of this value.
		 * @return
		 * @throws ObjectStreamException
		 */
		private Object readResolve() throws ObjectStreamException {
			try {
				return Request.makeRequest(userName, databasePath, requestMethod, arguments);
			} catch (CcmIOException ccmioe) {
				throw new InvalidObjectException(ccmioe.getMessage());
			}
		}
		public String userName;
		public String databasePath;
		public String requestMethod;
		public String[] arguments;
	};
}

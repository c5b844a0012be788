package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;

import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utilities methods for the SynergyClient
 */
@Version("%full_filespec: SynergyClientUtils.java,1:java:J#1 %")
public final class SynergyClientUtils 
{
    private static final String MAX_TIME_DIFFERENCE_PROPERTY = "com.torlavex.cm.ccm_client.remote.max_time_allowed";
    /**
     * 300,000 ms.
     */
    private static final long DEFAULT_MAX_TIME_DIFFERENCE_VALUE = 5L * 60L * 1000L;  // 5 min
    private static final String USER_SEPARATOR = "@";
    private static final String ARGUMENT_SEPARATOR = ",";
    /**
     * Matches user@a,b followed by zero or more ,param groups: u@x,y,p1,p2 gives groups u, x, y
     * and ,p1,p2. Every field must be non-empty, the user may not contain @, and no later field
     * may contain a comma, or parsing fails.
     */
    private static final String REQUEST_STRING_PATTERN = 
        "([^" + USER_SEPARATOR + "]+)" + USER_SEPARATOR + 
        "([^" + ARGUMENT_SEPARATOR + "]+)" + ARGUMENT_SEPARATOR +
        "([^" + ARGUMENT_SEPARATOR + "]+)" + 
        "((?:" + ARGUMENT_SEPARATOR + "[^" + ARGUMENT_SEPARATOR + "]+)*)";
    private static final int USER_NAME_GROUP = 1;
    private static final int REQUEST_NAME_GROUP = 2;
    private static final int DATABASE_NAME_GROUP = 3;
    private static final int PARAMETERS_GROUP = 4;    
    private static final Logger logger = Logger.getLogger(SynergyClientUtils.class.getName());
    
    private SynergyClientUtils() 
    {
    }

	/**
     * Creates certified request string for remote CCM client.
     * The request string is signed with a MAC computed from the key passed as a parameter.
     * @param userName user name which is requesting the operation
     * @param requestName request name that can be successfully parsed by parseCertifiedClientRequestCommand()
     * @param databaseName database for which this operation is performed
     * @param params optional parameters
     * @param serverKey key for the MAC to certify the request
     * @return the timestamped and certified request string
     * @throws IOException if the MAC could not be computed
     */
    public static String createCertifiedClientRequestCommand(String userName, String requestName, 
            String databaseName, String[] params, String serverKey) throws IOException 
    {
        StringBuffer request = new StringBuffer();
        request.append(userName);
        request.append(USER_SEPARATOR);
        request.append(databaseName);
        request.append(ARGUMENT_SEPARATOR);
        request.append(requestName);
        // params must not be null; an empty array adds nothing.
        for (String param : params)
        {
            request.append(ARGUMENT_SEPARATOR);
            request.append(param);
        }
        try
        {
        	MacUtilities mac = new MacUtilities(serverKey.toCharArray());
        	String timestampedRequest = mac.makeTimestampedMessage(request.toString());
        	return timestampedRequest;
        }
        catch (MacException e)
        {
        	// MAC failures are reported to callers as IOException.
        	throw new IOException(e);
        }
    }
    
    private static long getMaxTimeDifference() 
    {
        // The system property overrides the limit in milliseconds. An absent or non-numeric value
        // gives 5 minutes.
        return Long.getLong(MAX_TIME_DIFFERENCE_PROPERTY, DEFAULT_MAX_TIME_DIFFERENCE_VALUE);
    }
    
    /**
     * Parses request string with certified information created by createCertifiedClientRequestCommand()
     * and validates the request.
     * @param request client request string received from the client
     * @param serverKey key for the MAC to certify the request
     * @return RequestCmdInfo for parsed user name, request name, database name and optional parameters
     * @throws CcmIllegalFormatException if the request isn't formatted correctly
     * @throws MacException 
     */
    public static RequestCmdInfo parseCertifiedClientRequestCommand(String request, String serverKey) throws CcmIllegalFormatException, MacException 
    {
        logger.fine("Parsing request \"" + request + "\"");
        
        MacUtilities parser = new MacUtilities(serverKey.toCharArray());
        String message = parser.readTimestampedMessage(request, getMaxTimeDifference());
        
        Matcher matcher = Pattern.compile(REQUEST_STRING_PATTERN).matcher(message);
        if (!matcher.matches())
            throw new CcmIllegalFormatException();
        
        // Group 4 starts with a comma, so split yields a leading empty element: ,p1,p2 gives "",
        // p1, p2. With no parameters the group is empty and split returns one empty element, which
        // leaves params empty.
        String[] allparams = matcher.group(PARAMETERS_GROUP).split(ARGUMENT_SEPARATOR);
        String[] params = new String[allparams.length - 1]; // exclude the first element which is empty
        
        System.arraycopy(allparams, 1, params, 0, params.length); // get rid of first element which is empty
        
        return new SynergyClientUtils.RequestCmdInfo(
        		matcher.group(USER_NAME_GROUP), 
        		matcher.group(DATABASE_NAME_GROUP), 
        		matcher.group(REQUEST_NAME_GROUP), 
        		params);
    }
    
    /**
     * Results of successful parsing of the CCM client request string.
     */
    public static final class RequestCmdInfo 
    {
    	private final String userName;
    	private final String databaseName;
    	private final String requestName;
    	private final String[] params;
    	private RequestCmdInfo(String userName, String databaseName, String requestName, String[] params) 
    	{
    		this.userName = userName;
    		this.databaseName = databaseName;
    		this.requestName = requestName;
    		this.params = params;
    	}
    	public String getUserName() { return userName; }
    	public String getDatabaseName() { return databaseName; }
    	public String getRequestName() { return requestName; }
    	/**
    	 * Returns a copy so callers can't change the stored parameters.
    	 */
    	public String[] getParams() { return Arrays.copyOf(params, params.length); }
    }
}

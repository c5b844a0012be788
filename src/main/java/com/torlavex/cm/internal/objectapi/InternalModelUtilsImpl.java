/*
 * Implements InternalModelUtils mostly by forwarding each query to a named engine function through
 * AccentCaller or SimpleAccentCaller, passing a module name such as apigen, apitask or apiobj and
 * an argument array, and returning the converted reply. A few methods reshape the reply. Group
 * security data is inverted into a username-to-groups map, and the users attribute text is parsed
 * into a username-to-roles map. Task state names are fetched with one call per known state.
 * getDebugLogs works on local files instead, streaming the client log and the session's log files
 * to a FileReceiveService. The class holds no instance fields.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSessionImpl;
import com.torlavex.cm.internal.objectapi.accutil.SimpleAccentCaller;
import com.torlavex.cm.internal.objectapi.dbconfig.TaskStates;
import com.torlavex.cm.internal.security.SecurityErrorDefs;
import com.torlavex.cm.internal.users.CommentEntry;
import com.torlavex.cm.internal.users.UserEntry;
import com.torlavex.cm.internal.users.UserListEntry;
import com.torlavex.cm.internal.users.UsersReader;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGroupSecurityInformation;
import com.torlavex.cm.logging.LogUtils;
import com.torlavex.cm.logging.TLogFileHandler;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.LogFileInterval;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.service.util.FileTransferUtils;
import com.torlavex.cm.util.TimestampFilterInputStream;
import com.torlavex.cm.util.UtilErrorDef;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InternalModelUtilsImpl implements InternalModelUtils
{
	/**
	 * Date pattern for timestamps in the session's engine log files; getDebugLogs uses it to build
	 * the timestamp filter for those files.
	 */
	private static final String ACCENT_TIMESTAMP_PATTERN = "MM/dd/yyyy HH:mm:ss";
	/**
	 * Logging property key whose value is the timestamp pattern for the client's own log file;
	 * getDebugLogs reads it with a null default.
	 */
	private static final String JAVA_TIMESTAMP_PROPERTY = "com.torlavex.cm.logging.TLogFileHandler.timestamp";
	
	public String getAccessRules(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
    {
    	// Uses the NoErrors variant of SimpleAccentCaller, while most methods here go through
    	// AccentCaller.
    	return SimpleAccentCaller.returnStringNoErrors(context, "apigen", "Api_getAccessRules", RFC_Argument.NO_ARGUMENTS);
    }
	
	public List<String> getPseudoStaticTaskStates(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
	{
		return AccentCaller.returnStringList(context, "apitask", "Api_getPseudoStaticTaskStates", RFC_Argument.NO_ARGUMENTS);
	}

	public boolean isTasksResolvableByNonOwnerAllowed(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
	{
		return AccentCaller.returnBoolean(context, "apitask", "api_is_task_resolver_not_user_allowed", RFC_Argument.NO_ARGUMENTS);
	}

	public List<String> getKnownTaskStateNames(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
	{
		// Seven known states are listed in a fixed order, and the initial capacity of 7 matches
		// that count.
		List<TaskStates.KnownState> states = new ArrayList<TaskStates.KnownState>(7);	

		states.add(TaskStates.REGISTERED);
		states.add(TaskStates.ASSIGNED);
		states.add(TaskStates.AUTOMATIC);
		states.add(TaskStates.COMPLETED);
		states.add(TaskStates.EXCLUDED);
		states.add(TaskStates.DEFERRED);
		states.add(TaskStates.DELETED);
		
		List<String> retVal = new ArrayList<String>(7);

		for (TaskStates.KnownState state : states)
		{
			// One engine round trip per state: the state's index is sent as an Acc_Integer and its
			// name comes back as a string.
			String name = AccentCaller.returnString(
				context, "apitask", "api_get_task_state_name", new RFC_Argument[]{new Acc_Integer(state.getIndex())}
			);
			// List.add(index, element) throws IndexOutOfBoundsException when index exceeds the
			// current size, so each state's index must be at most the number of names already
			// added; with indices 0 to 6 in ascending order, each name lands at its own state
			// index.
			retVal.add(state.getIndex(), name);
		}
		
		return retVal;
	}

	public String getSecurityAttributeForTableName(ClientSessionContext context, String tableName) throws BusinessLogicException, ServerCommunicationException
	{
		return AccentCaller.returnString(
			context, "apigen", "Api_getSecurityTableAttribute",
			new RFC_Argument[]{ JrfcConverter.asAccString(tableName) }
		);
	}

	public GroupSecurityInfo getGroupSecurityInfo(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// One engine reply holds both the useGroupSecurity flag and the groups table, which is
		// keyed by group name with user names as inner keys.
		JGroupSecurityInformation jinfo = SimpleAccentCaller.call(context, "apigen", "Api_getGroupSecurityInfo", RFC_Argument.NO_ARGUMENTS, JGroupSecurityInformation.RFC_TYPE);

		Map<String,List<String>> m = asUsernameToGroupNameMap(jinfo);
		
		// The flag is passed through unchanged; when it is false the map is empty.
		return new InternalModelUtils.GroupSecurityInfo(jinfo.useGroupSecurity.getValue(), m);
	}
	
	/**
	 * Accepts a {@link JGroupSecurityInformation} and returns a map of username to a list of group names that username is
	 * part of, or an empty map if group security is not used.
	 */
	private static Map<String,List<String>> asUsernameToGroupNameMap(JGroupSecurityInformation info) {
		// When group security is off, the groups table is never read and the immutable empty map
		// is returned, so callers must not modify the result.
		if (!info.useGroupSecurity.getValue()) { return Collections.emptyMap(); }
		
		// Sized from the number of groups, not users, so this is only a starting capacity; the map
		// grows as needed.
		Map<String,List<String>> retval = new HashMap<String,List<String>>((int)(info.groupsTable.size() * 1.3));
		
		// Inverts group-to-users into user-to-groups: group dev with users a and b plus group qa
		// with user b gives a -> [dev] and b -> [dev, qa], each list in the order the groups are
		// visited.
		for (Acc_String group : info.groupsTable.getKeys()) {
			// for each group, walk usernames
			for (Acc_String user : info.groupsTable.get(group).getKeys()) {
				String username = user.getValue();
				List<String> groups = retval.get(username);
				// The first group seen for a user creates that user's list; later groups append to
				// it.
				if (groups == null) {
					groups = new ArrayList<String>(4);
					retval.put(username, groups);
				}
				groups.add(group.getValue());
			}
		}
		
		return retval;
	}
	
	/**
	 * Given list of entries in users attribute format, parse to build a map of usernames to list of roles.
	 */
	private static Map<String,List<String>> mapUsernamesToRoleNames(String usersAttr) throws IOException {
		// Filled from inside the anonymous visitor, which is why it is final.
		final Map<String,List<String>> retval = new HashMap<String, List<String>>(129);
		
		UserListEntry.Visitor visitor = new UserListEntry.Visitor() {
			public void visitComment(CommentEntry comment) { /* ignore */ }
			public void visitUser(UserEntry user) {
				// put replaces any earlier entry, so if a username appears twice, the roles from
				// its last entry win.
				retval.put(user.getUsername(), user.getRoles());
			}
		};
		
		// visitEntries drives the visitor over the parsed entries, and comment entries are
		// dropped; an IOException from reading propagates to the caller.
		new UsersReader(new StringReader(usersAttr)).visitEntries(visitor);
		
		return retval;
	}

	public Map<String, List<String>> getUserNamesToRoleNames(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// The engine returns the users attribute as raw text in the format UsersReader parses.
		String attr = SimpleAccentCaller.returnStringNoErrors(context, "apigen", "Api_getUsersAttribute", RFC_Argument.NO_ARGUMENTS);
		
		try {
			return mapUsernamesToRoleNames(attr);
		} catch (IOException ex) {
			// A parse failure becomes a BusinessLogicException carrying PARSE_ERROR, naming the
			// users attribute and including the reader's message.
			throw new BusinessLogicException(new CcmError(SecurityErrorDefs.PARSE_ERROR, null, new String[]{"users",ex.getMessage()}, new String[]{"users"}));
		}
	}
    public static InternalModelUtils getInstance() {
        // Returns the instance held by InternalCmRoot rather than constructing a new one.
        return InternalCmRoot.internalModelUtils();
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.internal.objectapi.InternalModelUtils#getDatabaseId(com.torlavex.cm.objectapi.ClientSessionContext)
     */
	public String getDatabaseId(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnString(context, "apigen", "Api_get_db_id", RFC_Argument.NO_ARGUMENTS);
	}

    public String getDelimiter(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnString(context, "apigen", "Api_get_dcm_delimiter", RFC_Argument.NO_ARGUMENTS);
    }

    public boolean isDcmConfigured(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return AccentCaller.returnBoolean(context, "apigen", "Api_IsDcmConfigured", RFC_Argument.NO_ARGUMENTS);
    }	

    public List<String> getDebugLogs(
    	ClientSessionContext clientSession, String outputFileNamePrefix, Date transmittalTimestamp, LogFileInterval fileInterval, 
    	FileReceiveService fileReceiver
    ) throws ServerCommunicationException, BusinessLogicException {
    	// need to get the java side logs
    	List<String> logFileNames = new ArrayList<String>();
    	// Cutoff for log content: the interval is subtracted from the current time in
    	// milliseconds, so an interval of 3600000 gives a cutoff one hour before the call.
    	Date filterDate = new Date(System.currentTimeMillis() - fileInterval.getTimeInterval());
        try {
        	// first java logs
        	String javaTimestampPattern = LogUtils.getStringProperty(JAVA_TIMESTAMP_PROPERTY, null); 
        	// The client log is sent first, and only if the file exists; a missing file is skipped
        	// rather than treated as an error.
        	File localFile = new File(TLogFileHandler.getLogFileLocation());
        	if (localFile.exists()) {
        		logFileNames.add(sendDebugLogFile(clientSession, outputFileNamePrefix, transmittalTimestamp, fileReceiver, filterDate, javaTimestampPattern, localFile));
        	}
        	
        	// then the session's accent logs
        	String accentTimestampPattern = ACCENT_TIMESTAMP_PATTERN;
        	// Each session log file, in the order getLogFiles returns them, is sent with the
        	// engine timestamp pattern; files that do not exist are skipped.
        	for (File logFile : ObjectApiSessionImpl.getObjectApiSession(clientSession).getLogFiles()) {
        		if (logFile.exists()) {
        			logFileNames.add(sendDebugLogFile(clientSession, outputFileNamePrefix, transmittalTimestamp, fileReceiver, filterDate, accentTimestampPattern, logFile));
        		}
        	}
        	// Names are in send order, with the client log first if present and then the session
        	// logs; an empty list means no file existed.
        	return logFileNames;
        } catch (ServiceException ex) {
        	// A service error from the receiver stops the loop, and the names of files already
        	// sent are not returned.
        	throw new ServerCommunicationException(ex);
        } catch (IOException e) {
			// IO errors are wrapped as a generic IO error with the message in all three argument
			// arrays. These include a file vanishing between the exists check and opening it,
			// since FileNotFoundException is an IOException.
			throw new ServerCommunicationException(new CcmError(
				UtilErrorDef.GENERIC_IO_ERROR, new String[]{e.getMessage()}, new String[]{e.getMessage()}, new String[]{e.getMessage()}));
		}
    }
    
    private String sendDebugLogFile(ClientSessionContext clientSession, String outputFilePrefix, Date transmittalTimestamp, 
    	FileReceiveService fileReceiver, Date filterDate, String timestampFilterPattern, File logFile
    ) throws IOException, ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException, FileNotFoundException {
    	// The prefix is prepended to the bare file name, so prefix dbg_ and file client.log give
    	// dbg_client.log, which is also the value returned.
    	String outputFileName = outputFilePrefix + logFile.getName();
		// The transfer metadata carries the output name, the session's user name and the caller's
		// transmittal timestamp; the file content is read through a TimestampFilterInputStream
		// built from the given pattern and cutoff date.
		fileReceiver.sendFile(
			FileTransferUtils.createFileIno(outputFileName, clientSession.getUsername(), transmittalTimestamp),
			new TimestampFilterInputStream(new SimpleDateFormat(timestampFilterPattern), filterDate, new FileInputStream(logFile)));
		return outputFileName;
    }

    /**
     * The int cvid is wrapped as a CV argument for the apiobj module.
     */
    public String getCacheFilePath(ClientSessionContext context, int cvid) throws BusinessLogicException, ServerCommunicationException {
        // The same engine call as SourceObject.getTempSourcePath, by object id.
        return AccentCaller.returnString(context, "apiobj", "Api_getFileAttribute", //$NON-NLS-1$ //$NON-NLS-2$
                new RFC_Argument[] {new CV(cvid)});
    }

    public String validateClientSessionContext(ClientSessionContext clientSession) throws ServerCommunicationException, BusinessLogicException{
    	// The engine validation call runs first; if it throws, no address is returned.
    	AccentCaller.returnVoid(clientSession, "apigen", "Api_validate_user", AccentCaller.EMPTY_ACCENT_ARGUMENTS);
    	try {
			// On success the result is the router's local address as text; a router failure is
			// wrapped as a ServerCommunicationException.
			return CcmRouter.getCcmRouter().getLocalAddressAsString();
		} catch (CcmJRFCException e) {
			throw new ServerCommunicationException(e);
		}
	}
}

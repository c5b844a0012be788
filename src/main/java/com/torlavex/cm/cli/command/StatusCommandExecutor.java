/*
 * Prints the sessions the router holds for one user, then the project that contains the current
 * working directory. Sessions are matched by user and named by their display name or by a resource
 * key chosen from the process name. A session is flagged as current when its address equals this
 * CLI's session address. The project is looked up only when this CLI has a logged-on context.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.router.CcmRouterProcessNames;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.RfcAttrList;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;
import com.torlavex.cm.objectapi.ois.command.VersionedObjectIdentificationCmd;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: StatusCommandExecutor.java,9:java:UJ#1 %")
public class StatusCommandExecutor implements CommandExecutor
{
    /**
     * Router attribute checked first for a session's interface name, before the process-name map.
     */
    private static final Acc_String ROUTER_DISPLAY_NAME_ATTR = new Acc_String( "display_name" );
	private static final String USERNAME_OPTION_ID = "status_username";

    /**
     * Maps the four known client process names to resource keys; a row with no display name and a
     * process outside this map gets no name and is not listed.
     */
    private static final Map<Acc_String, String> SESSION_RESOURCE_KEY_MAP = new HashMap<Acc_String, String>();
    static
    {
        SESSION_RESOURCE_KEY_MAP.put(CcmRouterProcessNames.CLASSIC_CLIENT_CLI, "SESSION_NAME_CLASSIC_CLIENT_CLI");
        SESSION_RESOURCE_KEY_MAP.put(CcmRouterProcessNames.CLASSIC_CLIENT_GUI, "SESSION_NAME_CLASSIC_CLIENT_GUI");
        SESSION_RESOURCE_KEY_MAP.put(CcmRouterProcessNames.JAVA_CLI, "SESSION_NAME_JAVA_CLIENT_CLI");
        SESSION_RESOURCE_KEY_MAP.put(CcmRouterProcessNames.JAVA_GUI, "SESSION_NAME_JAVA_CLIENT_GUI");
    }

    @Override
    public void executeCommand( ParsedCommand cmd ) throws FailedCommandException
    {
        // Both steps share one try, so a CcmException while listing sessions also skips the
        // project line; the error is reported and no FailedCommandException is thrown.
        try {
            showSessions( cmd );
            showCurrentProject( cmd );

        } catch ( CcmException e ) {
        	cmd.reportError( e );
        }
    }

    /**
     * Returns the display name when the row has one, else the resource text for the row's process,
     * else null, which tells showSessions to skip the row.
     */
    private String getInterfaceName( RfcAttrList row )
    {
        Acc_String displayName = row.getValue( ROUTER_DISPLAY_NAME_ATTR );
        if (displayName != null)
        {
            return displayName.getValue();
        }

        Acc_String sessionName = row.getValue( CcmRouter.PROCESS_ATTR );
        String sessionResourceKey = SESSION_RESOURCE_KEY_MAP.get(sessionName);
        return sessionResourceKey != null ? CliUtils.getResource(sessionResourceKey) : null;
    }

    private void showSessions( ParsedCommand cmd ) throws CcmException
    {
        ClientSessionContext clientSessionContext = cmd.getClientSessionContext();

        // Username precedence: the option value, then the logged-on context's username, then the
        // JVM's user.name when there is no session.
        String username = cmd.getOptionValidatedValueAsString( USERNAME_OPTION_ID );
        if (username == null)
        {
            username = (clientSessionContext == null)
                ? System.getProperty("user.name")
                : clientSessionContext.getUsername();
        }

        CcmRouter ccmRouter = CcmRouter.getCcmRouter();
        Map<Acc_String, Acc_String> attributes = new HashMap<Acc_String, Acc_String>();
        // The user is the only query attribute, so rows are filtered by user alone.
        attributes.put(CcmRouter.USER_ATTR, new Acc_String(username));

        cmd.getClientOut().println(CliUtils.getResource("STATUS_HEADER", username));

        // Counts printed rows only, so when every row is skipped NO_SESSIONS_FOUND is still
        // printed.
        int i = 0;

        RfcAttrList[] sessions = ccmRouter.queryAll(attributes);
        for (RfcAttrList row : sessions )
        {
            String name = getInterfaceName( row );
            if ( name == null ) {
                continue;
            }

            Acc_String rfcAddressStr = row.getValue( CcmRouter.RFC_ADDRESS_ATTR );
            // Missing address or database attributes print as empty strings.
            String rfcAddress = rfcAddressStr == null ? "" : rfcAddressStr.getValue();

            // Passed to the resource as 1 or 0: a row whose address equals this CLI's session
            // address prints 1, but only when this CLI has a logged-on context.
            Integer current = 0;
            if (clientSessionContext != null && rfcAddress != null && rfcAddress.equals(cmd.getSessionAddress()) ) {
                current = 1;
            }

            Acc_String databaseNameStr = row.getValue( CcmRouter.DATABASE_ATTR );
            String databaseName = databaseNameStr == null ? "" : databaseNameStr.getValue();

            cmd.getClientOut().println(CliUtils.getResource(
                    "STATUS_SESSION_INFO",
                    name,
                    rfcAddress,
                    current,
                    databaseName ) );
            i++;
        }

        if (i == 0) {
            cmd.getClientOut().println(CliUtils.getResource("NO_SESSIONS_FOUND"));
        }
    }

    /**
     * Identifies the working directory with PROJECT_REQUIRED and prints the display name of the
     * first identified object's project. Without a logged-on context, with a null first result or
     * with a null project it prints STATUS_NO_PROJECT.
     */
    private void showCurrentProject( ParsedCommand cmd ) throws CcmException
    {
        String projectName = null;
        ClientSessionContext clientSessionContext = cmd.getClientSessionContext();
        if (clientSessionContext != null)
        {
            String cwd = cmd.getCurrentWorkingDirectory();
            VersionedObjectIdentificationCmd projectIdentificationCmd =
                    CliUtils.getCmRoot().objectIdentificationUtils().getVersionedObjectIdentificationCmd(cmd.getClientSessionContext());
            projectIdentificationCmd.setCurrentWorkingDirectory( cwd );
            projectIdentificationCmd.setContextControls( new HashSet<ContextControls>( Arrays.asList( ContextControls.PROJECT_REQUIRED ) ) );
            projectIdentificationCmd.setObjectSpecifications( Arrays.asList( cwd ) );

            List<?> batchResult = projectIdentificationCmd.execute();
            // Only the first batch entry is read, matching the single specification set above, and
            // only its first identified object.
            List<IdentifiedVersionedObject> result = (List<IdentifiedVersionedObject>) batchResult.get(0);
            IdentifiedVersionedObject identifiedVersionedObject = (result == null) ? null : result.get(0);
            Project project = (result == null) ? null : identifiedVersionedObject.getProject();
            if (project != null) {
            	projectName = project.getDisplayName( clientSessionContext );
        }
        }

        cmd.getClientOut().println( (projectName == null)
                                 ? CliUtils.getResource("STATUS_NO_PROJECT")
                                 : CliUtils.getResource("STATUS_PROJECT_INFO", projectName)
        );
    }

}

package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.DcmSpecialControl;
import com.torlavex.cm.objectapi.update.Release;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * CommandExecutor for release component --controlling_database <database> 
 */
@Version("%full_filespec: ReleaseComponentControllingDatabaseCommandExecutor.java,7:java:BJ#1 %")
class ReleaseComponentControllingDatabaseCommandExecutor
    extends AbstractControllingDatabaseCommandExecutor {

    /**
     * Only the name attribute is fetched for the releases.
     */
    @Override
    protected Collection<? extends DcmSpecialControl> identifyDcmSpecialControlObjects(ParsedCommand command) throws FailedCommandException, CcmException {
        String componentName = command.getOptionValidatedValueAsString (ReleaseConstants.COMPONENT_NAME_OPTION_ID); 
        return getAllReleasesForComponent(command, componentName, Arrays.asList(new String [] {"name"}));
    }
    
    /**
     * Return all active and inactive Releases that are associated with the specified component.
     * 
     * @param command the parsed command
     * @param componentName the component name
     * @param attrNames the attribute names to fetch
     * @return the active releases followed by the inactive ones
     */
    public Set<Release> getAllReleasesForComponent(ParsedCommand command, String componentName, Collection<String> attrNames)
        throws CcmException {
        
        // The LinkedHashSet keeps active releases ahead of inactive ones. It also keeps a single
        // entry for a release returned by both queries.
        Set<Release> allRels = new LinkedHashSet<Release>();
        ClientSessionContext csc = command.getCliContext().getClientSessionContext();
        allRels.addAll(CliUtils.getCmRoot().releaseUtils().getActiveReleasesForComponent(csc, componentName, attrNames));
        allRels.addAll(CliUtils.getCmRoot().releaseUtils().getInactiveReleasesForComponent(csc, componentName, attrNames));
        return allRels;
    }
}

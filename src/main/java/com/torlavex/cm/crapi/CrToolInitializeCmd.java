/*
 * ChangeRequestUtils.getCrToolInitializeCmd returns this command with the database, tool name, URL
 * and credentials already given. The remaining options are set through setters, each of which
 * returns the command for chaining, and execute then registers the tool instance.
 */
package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.Set;

@Version("%full_filespec: CrToolInitializeCmd.java,1:java:J#1 %")
public interface CrToolInitializeCmd {
    public CrToolInitializeCmd setDisplayName(String value);

    public CrToolInitializeCmd setEnabled(boolean value);

    public CrToolInitializeCmd setDefault(boolean value);

    public CrToolInitializeCmd setAllowedStates(Set<String> value);

    public CrToolInitializeCmd setAllowedTypes(Set<String> value);

    public CrToolInitializeCmd setCustomAttributeMappings(Set<String> value);

    /**
     * Registers the change request tool instance.
     */
    public void execute() throws BusinessLogicException, ServerCommunicationException;
}

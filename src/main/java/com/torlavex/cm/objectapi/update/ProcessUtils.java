package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.command.ProcessCreateCmd;

/**
 * Administration-related functionality for project type object.
 * @see Process
 */
@Version("%full_filespec: ProcessUtils.java,5:java:J#1 %")
public interface ProcessUtils {
    
    
    /**
     * Returns a command that creates a process when executed.
     * @param context
     * @param name The name of the process to create.
     * @return ProcessCreateCmd
     * @see ProcessCreateCmd#execute()
     */
    public ProcessCreateCmd getProcessCreateCmd(ClientSessionContext context, String name);
    
}

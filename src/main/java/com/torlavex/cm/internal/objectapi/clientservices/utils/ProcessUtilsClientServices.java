/*
 * Gives clients a process create command. getProcessCreateCmd builds a new ProcessCreateCmdImpl
 * from the context and process name, bound to InternalCmRoot's server-side executor. It leaves the
 * command unexecuted, so the caller must run it.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.ProcessCreateCmdImpl;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.ProcessUtils;
import com.torlavex.cm.objectapi.update.command.ProcessCreateCmd;

public class ProcessUtilsClientServices implements ProcessUtils {

    @com.torlavex.cm.annotations.SuppressWarnings
    private ProcessUtils serviceProxy = null;
    private static final long serialVersionUID = 1L;

    public ProcessUtilsClientServices(ProcessUtils processUtils) {
        this.serviceProxy = processUtils;
    }

    public ProcessCreateCmd getProcessCreateCmd(ClientSessionContext context, String processname) {
        return new ProcessCreateCmdImpl(context, processname, InternalCmRoot.serverSideExecutor());
    }

}

/*
 * Client-side wrapper for a directory that forwards entry lookups to a proxy and carries out
 * merges through a merge command. merge is a shortcut: it gets the command from
 * getDirectoryMergeCmd, sets the bind project, task and return attributes, then executes it. Both
 * ways of merging therefore go through the same command class.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.DirectoryMergeCmdImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.DirectoryMergeCmd;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: DirectoryClientServices.java,BJ#3:java:J#1 %")
public class DirectoryClientServices extends VersionedObjectClientServices implements Directory {

    private static final long serialVersionUID = 1L;

    //
    // state section
    //
    private Directory     serviceProxy;


    //
    // constructor section
    //

    public DirectoryClientServices(Directory proxy) {
        // The superclass gets the same proxy; the typed copy kept here lets the methods below use
        // Directory operations and hand the proxy to the merge command.
        super(proxy);
        this.serviceProxy = proxy;
    }

    //
    // public methods
    //

    //
    // public methods - Proxy methods.
    //

    public List<DirectoryEntry> getEntries(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getEntries(context);  
    }

    public Directory merge(ClientSessionContext context, Directory targetDir, Project projectForBind, Task task, Collection<String> returnAttributes) throws BusinessLogicException, ServerCommunicationException {
        // Each setter's result is used for the next call, and execute runs at once. The Directory
        // returned is the one that execute yields. Arguments, including nulls, go to the setters
        // as given.
        return getDirectoryMergeCmd(context, targetDir).setProjectForBind(projectForBind).setTask(task).setReturnAttributes(returnAttributes).execute();
    }
    
    public DirectoryMergeCmd getDirectoryMergeCmd(ClientSessionContext context, Directory targetDir) {
        // The command receives this directory's proxy, the target directory and the executor from
        // InternalCmRoot. Callers who need more control can set it up and execute it themselves.
        return new DirectoryMergeCmdImpl(context, serviceProxy, targetDir, InternalCmRoot.serverSideExecutor());
    }
}

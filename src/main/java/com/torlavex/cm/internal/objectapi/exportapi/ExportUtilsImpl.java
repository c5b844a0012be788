/*
 * Builds export-to-zip commands: each call returns a new ExportToZipCmdImpl wired to the shared
 * server-side executor and session locator, and nothing runs until the caller invokes execute.
 */
package com.torlavex.cm.internal.objectapi.exportapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.exportapi.ExportUtils;
import com.torlavex.cm.objectapi.exportapi.cmd.ExportToZipCmd;

import java.util.Collection;

/**
 * Holds no fields, so one instance can hand out any number of independent commands.
 */
@Version("%full_filespec: ExportUtilsImpl.java,1:java:BJ#1 %")
public class ExportUtilsImpl implements ExportUtils {

    /**
     * The command runs on the server side executor, as DatabaseAdminClientServices builds its
     * commands.
     */
    public ExportToZipCmd getExportToZipCmd(ClientSessionContext context,
            Collection<ControlledObject> objects, String clientZipFilePath) {

        // The constructor takes the path before the objects and copies the objects into a new
        // list, so a null collection throws NullPointerException here.
        return new ExportToZipCmdImpl(context, clientZipFilePath, objects, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
    }

}

/*
 * Builds a new ImportFromZipCmdImpl for a client zip path, giving it the executor and session
 * locator that InternalCmRoot supplies.
 */
package com.torlavex.cm.internal.objectapi.importapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.importapi.ImportUtils;
import com.torlavex.cm.objectapi.importapi.cmd.ImportFromZipCmd;

@Version("%full_filespec: ImportUtilsImpl.java,1:java:BJ#1 %")
public class ImportUtilsImpl implements ImportUtils {

    /**
     * The command runs on the server side executor, as ExportUtilsImpl builds its command.
     */
    public ImportFromZipCmd getImportFromZipCmd(ClientSessionContext context, String zipFileWithPath) {
        // Each call returns a separate command with its own parameters. The path is not checked
        // until execute() runs.
        return new ImportFromZipCmdImpl(context, zipFileWithPath, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
    }

}

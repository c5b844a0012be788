package com.torlavex.cm.internal.objectapi.importapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.importapi.ImportUtils;
import com.torlavex.cm.objectapi.importapi.cmd.ImportFromZipCmd;

@Version("%full_filespec: ImportUtilsImpl.java,1:java:BJ#1 %")
public class ImportUtilsImpl implements ImportUtils {

    public ImportFromZipCmd getImportFromZipCmd(ClientSessionContext context, String zipFileWithPath) {
        throw new UnsupportedOperationException("ImportUtilsImpl.getImportFromZipCmd not yet implemented");
    }

}

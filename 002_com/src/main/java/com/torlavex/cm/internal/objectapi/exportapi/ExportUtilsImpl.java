package com.torlavex.cm.internal.objectapi.exportapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.exportapi.ExportUtils;
import com.torlavex.cm.objectapi.exportapi.cmd.ExportToZipCmd;

import java.util.Collection;

@Version("%full_filespec: ExportUtilsImpl.java,1:java:BJ#1 %")
public class ExportUtilsImpl implements ExportUtils {

    /**
     * Every call throws UnsupportedOperationException, whatever the arguments, so no
     * ExportToZipCmd is returned from here.
     */
    public ExportToZipCmd getExportToZipCmd(ClientSessionContext context,
            Collection<ControlledObject> objects, String clientZipFilePath) {

        throw new UnsupportedOperationException("ExportUtils.getExportToZipCmd not yet implemented");
    }

}

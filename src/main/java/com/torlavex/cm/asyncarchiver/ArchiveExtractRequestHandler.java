/*
 * Handles an ArchiveExtract request by reading four parameters in order: timeout, archive root,
 * entry name and target file path. It resolves the entry to a location under the root, and
 * Utility.performExtract writes it to the target file. The caller gets a success result with no
 * payload, or an error result after an IOException is logged at SEVERE.
 */
package com.torlavex.cm.asyncarchiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.archiver.ArchiveLocation;
import com.torlavex.cm.archiver.Utility;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

/**
 * A request handler for the ArchiveExtract operation.
 */
@Version("%full_filespec: ArchiveExtractRequestHandler.java,3:java:J#1 %")
public final class ArchiveExtractRequestHandler extends ArchiverRequestHandler
{
    @Override
    public String getRequestName()
    {
        return "ArchiveExtract";
    }

    @Override
    protected Acc_Generic performRequest(JGen_Array params) throws CcmIOException
    {
        getLog().finest("Received ArchiveExtract request");
        try
        {
            final int timeout = params.getValue(1, Acc_Integer.SEED).getValue();
            File archiveRootDir = new File(params.getValue(2, Acc_String.SEED).getValue());
            String entryName = params.getValue(3, Acc_String.SEED).getValue();
            // Parameter 4 is wrapped as a File here without any check that it or its directory
            // exists.
            File targetFile = new File(params.getValue(4, Acc_String.SEED).getValue());

            ArchiveLocation location = createLocation(archiveRootDir, entryName);
            Utility.performExtract(timeout, archiveRootDir, location, targetFile);

            return createSuccessResult();
        }
        catch (IOException ex)
        {
            getLog().log(Level.SEVERE, "Failed to extract file.", ex);
            // The message returned to the caller leaves out the exception detail, which appears
            // only in the log.
            return createErrorResult("Failed to extract file.");
        }
    }
}

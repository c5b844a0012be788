/*
 * Handles an ArchiveShow request by reading a timeout, an archive root directory and an entry
 * name. It resolves the entry to a location under that root and returns the text produced by
 * Utility.performShow. An IOException is logged at SEVERE and reported as an error result. A
 * CcmIOException from reading the parameters is thrown on to the caller.
 */
package com.torlavex.cm.asyncarchiver;

import com.torlavex.cm.annotations.Version;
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
 * A request handler for the ArchiveShow operation.
 */
@Version("%full_filespec: ArchiveShowRequestHandler.java,1:java:J#1 %")
public final class ArchiveShowRequestHandler extends ArchiverRequestHandler
{
    @Override
    public String getRequestName()
    {
        return "ArchiveShow";
    }

    @Override
    protected Acc_Generic performRequest(JGen_Array params) throws CcmIOException
    {
        getLog().finest("Received ArchiveShow request");
        try
        {
            final int timeout = params.getValue(1, Acc_Integer.SEED).getValue();
            File archiveRootDir = new File(params.getValue(2, Acc_String.SEED).getValue());
            // Parameters are read by position 1 to 3, so callers must send them in this order.
            String entryName = params.getValue(3, Acc_String.SEED).getValue();

            String result = Utility.performShow(timeout, archiveRootDir, createLocation(archiveRootDir, entryName));
            // The text from performShow is returned unchanged as the single Acc_String payload.
            return createSuccessResult(new Acc_String(result));
        }
        catch (IOException ex)
        {
            getLog().log(Level.SEVERE, "Failure to read archive file.", ex);
            return createErrorResult("Failure to read archive file.");
        }
    }
}

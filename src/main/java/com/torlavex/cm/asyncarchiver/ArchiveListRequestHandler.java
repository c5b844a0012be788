/*
 * Handles an ArchiveList request by taking the archive root directory from parameter 1, listing it
 * through Utility.performList and returning the listing as one string. No timeout parameter is
 * read here. An IOException is logged at SEVERE and reported as an error result.
 */
package com.torlavex.cm.asyncarchiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.archiver.Utility;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.logging.Level;

/**
 * A request handler for the ArchiveList operation.
 */
@Version("%full_filespec: ArchiveListRequestHandler.java,5:java:J#1 %")
public final class ArchiveListRequestHandler extends ArchiverRequestHandler
{
    @Override
    public String getRequestName()
    {
        return "ArchiveList";
    }

    @Override
    protected Acc_Generic performRequest(JGen_Array params) throws CcmIOException
    {
        getLog().finest("Received ArchiveList request");
        try
        {
            File archiveRootDir = new File(params.getValue(1, Acc_String.SEED).getValue());
            Collection<String> infoList = Utility.performList(archiveRootDir, false);
            // The collected items are joined with "\n" as the separator into a single Acc_String,
            // so the caller splits on newlines to get the items back.
            String result = StringUtils.getStringFromStringCollection(infoList, "\n");
            return createSuccessResult(new Acc_String(result));
        }
        catch (IOException ex)
        {
            getLog().log(Level.SEVERE, "Failure to read archive file.", ex);
            return createErrorResult("Failure to read archive file.");
        }
    }
}

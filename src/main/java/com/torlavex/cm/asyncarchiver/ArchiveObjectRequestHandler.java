/*
 * Handles an ArchiveObject request whose parameter 1 is a string-to-string table of named
 * settings. performArchive checks the cached source file, builds an ArchiveEntry and hands it to
 * Utility.performArchive. The resulting location is returned as three newline-separated fields.
 * Any exception, including a failure to read the table, is logged and becomes an error result.
 */
package com.torlavex.cm.asyncarchiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.archiver.ArchiveEntry;
import com.torlavex.cm.archiver.ArchiveLocation;
import com.torlavex.cm.archiver.Utility;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.jrfc.utils.JStrStrTbl;
import com.torlavex.cm.util.JavaUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;

/**
 * A request handler for the Archive Object operation.
 */
@Version("%full_filespec: ArchiveObjectRequestHandler.java,12:java:J#1 %")
public final class ArchiveObjectRequestHandler extends ArchiverRequestHandler
{
    /**
     * These percent-prefixed names are used as literal keys into the parameter map, alongside the
     * plain keys fullname, owner and comment.
     */
    private static final String ARCHIVE_BASE_PATH = "%archive_root_path";
    private static final String ARCHIVE_PATH = "%archive_rel_path";
    private static final String CACHE_PATH = "%cache_path";
    private static final String CVID = "%cvid";

    @Override
    public String getRequestName()
    {
        return "ArchiveObject";
    }

    @Override
    protected Acc_Generic performRequest(JGen_Array params) throws CcmIOException
    {
        try
        {
            getLog().finest("Received ArchiveObject request for " + getDatabase(params));
            ArchiveLocation location = performArchive(asStringStringMap(params.getValue(1, JStrStrTbl.SEED)));
            getLog().finest("Archived OK: " + location);
            // The payload lists the entry name, archive file and fingerprint in that order, one
            // per line.
            return createSuccessResult(new Acc_String(location.getEntryName() + '\n' + location.getArchiveFile() + '\n' + location.getFingerprint()));
        }
        catch (Exception ex)
        {
            getLog().log(Level.SEVERE, "Failed to archive file.", ex);
            return createErrorResult("Failed to archive file.");
        }
    }

    @Override
    protected String formatArguments(JGen_Array params)
    {
        try
        {
            return asStringStringMap(params.getValue(1, JStrStrTbl.SEED)).toString();
        }
        catch (CcmIOException ex)
        {
            // If the table cannot be read, the raw parameter array's text is shown instead, so a
            // bad table does not stop argument formatting.
            return params.toString();
        }
    }

    private ArchiveLocation performArchive(Map<String, String> stringMap) throws IOException
    {
        File srcFile = new File(stringMap.get(CACHE_PATH));
        // This runs first, so a missing cache file fails before any archive work. A missing
        // %cache_path key makes new File(null) throw NullPointerException, which performRequest
        // also catches.
        if (!srcFile.exists())
            throw new FileNotFoundException("Cache file does not exist: " + srcFile);

        File archiveRootPath = new File(stringMap.get(ARCHIVE_BASE_PATH));
        String archivePath = stringMap.get(ARCHIVE_PATH);

        String comment = JavaUtils.nullSafeToString(stringMap.get("comment"));
        // The entry's timestamp is the time of archiving, not the modification time of the cached
        // file.
        ArchiveEntry entry = new ArchiveEntry(stringMap.get("fullname"), JavaUtils.exceptionSafeParseInt(stringMap.get(CVID), 0), stringMap.get("owner"), comment, System.currentTimeMillis());

        // The guard avoids building the message and the joined File when FINEST logging is off.
        if (getLog().isLoggable(Level.FINEST))
            getLog().finest("Archiving " + entry + " to " + (new File(archiveRootPath, archivePath)).getPath() + " from " + srcFile);

        return Utility.performArchive(archiveRootPath, archivePath, entry, srcFile);
    }
}

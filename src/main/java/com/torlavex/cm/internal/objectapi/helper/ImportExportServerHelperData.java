/*
 * Resolves and caches the default server-side import and export directories from the server
 * properties, substituting the engine path for a %dbpath token. Each public getter checks its
 * static cache and, when it is still null, calls a synchronized loader that reads the property,
 * expands the token through getDbPathWithoutDb and stores the result. Both loaders share the
 * cached engine path, so whichever runs first fetches it and the other reuses it. Property errors
 * surface as ImportException or ExportException, and file errors as BusinessLogicException.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ExportException;
import com.torlavex.cm.objectapi.exception.ImportException;
import com.torlavex.cm.servicesenv.ServerProperties;

import java.io.File;

/**
 * Caches the default import and export server paths read from the server
 * properties.
 * 
 */
@Version("%full_filespec: ImportExportServerHelperData.java,2:java:BJ#1 %")
public final class ImportExportServerHelperData {
    private static final long serialVersionUID = 1L;

    /**
     * Engine path as returned by databaseUtils, fetched the first time either loader meets the
     * token and reused afterwards; it keeps its trailing db component until getDbPathWithoutDb
     * trims it.
     */
    private static String dbPathWithOutDb = null;

    /**
     * Placeholder in the property values; every occurrence is replaced, not just the first.
     */
    private static final String DBPATH_KEY = "%dbpath";

    /**
     * Null means not yet loaded; once a loader succeeds, getDefaultImportServerPath stops reading
     * the properties for the rest of the JVM.
     */
    private static String defaultImportServerPath = null;

    private static String defaultExportServerPath = null;

    private ImportExportServerHelperData() {
    }

    /**
     * Lazily loads on the first call, then returns the cached export path; the session is only
     * used if the engine path must be fetched.
     */
    public static String getDefaultExportServerPath(ClientSessionContext session)
            throws BusinessLogicException, ServerCommunicationException {

        if (defaultExportServerPath == null) {
            getDefaultExportServerPathFromServerProperties(session);
        }

        return defaultExportServerPath;
    }

    public static String getDefaultImportServerPath(ClientSessionContext session)
            throws BusinessLogicException, ServerCommunicationException {

        if (defaultImportServerPath == null) {
            getDefaultImportServerPathFromServerProperties(session);
        }

        return defaultImportServerPath;
    }

    /**
     * Get the default server side path from ccm.server.properties
     * 
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    private static synchronized void getDefaultImportServerPathFromServerProperties(
            ClientSessionContext clientSessionContext)
            throws BusinessLogicException, ServerCommunicationException {

        String defaultImportServerPathfromSystem = null;

        try {
            // A missing property is reported as an import failure with an accent-marked message,
            // while a problem reading the properties file is wrapped as a BusinessLogicException.
            defaultImportServerPathfromSystem = ServerProperties.getInstance()
                    .getProperty("cm.import.default.serverpath");
        } catch (CcmPropertyException e) {
            throw new ImportException(new CcmError(
                    ProductAPIErrors.IMPORT_FAILED,
                    null,
                    new String[] { AccentErrorHelper
                            .getAccentMarkedString("Default entry cm.import.default.serverpath for server path does not exist in ccm.server.properties file in the server installation.") },
                    null));
        } catch (CcmFileException e) {
            throw new BusinessLogicException(null, e);
        }

        // Example: property "%dbpath/import" with engine path "/srv/ccm/db" becomes
        // "/srv/ccm/import".
        if (defaultImportServerPathfromSystem.contains(DBPATH_KEY)) {
            if (dbPathWithOutDb == null) {
                dbPathWithOutDb = CmRootFactory.getCmRoot().databaseUtils()
                        .getEnginePath(clientSessionContext);
            }
            defaultImportServerPathfromSystem = defaultImportServerPathfromSystem
                    .replace(DBPATH_KEY, getDbPathWithoutDb(dbPathWithOutDb));
        }
        // Assigned only after the read and substitution succeed, so a thrown exception leaves the
        // cache null and the next call retries.
        defaultImportServerPath = defaultImportServerPathfromSystem;
    }

    /**
     * Get the default server side path from ccm.server.properties
     * 
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    private static synchronized void getDefaultExportServerPathFromServerProperties(
            ClientSessionContext clientSessionContext)
            throws BusinessLogicException, ServerCommunicationException {

        String defaultExportServerPathfromSystem = null;

        try {
            defaultExportServerPathfromSystem = ServerProperties.getInstance()
                    .getProperty("cm.export.default.serverpath");
        } catch (CcmPropertyException e) {
            // Mirrors the import loader, but raises ExportException with EXPORT_FAILED when the
            // export property is missing.
            throw new ExportException(
                    new CcmError(
                            ProductAPIErrors.EXPORT_FAILED,
                            null,
                            new String[] { AccentErrorHelper
                                    .getAccentMarkedString("Default entry cm.export.default.serverpath for server path does not exist in ccm.server.properties file in the server installation.") },
                            null));
        } catch (CcmFileException e) {
            throw new BusinessLogicException(null, e);
        }

        if (defaultExportServerPathfromSystem.contains(DBPATH_KEY)) {
            if (dbPathWithOutDb == null) {
                dbPathWithOutDb = CmRootFactory.getCmRoot().databaseUtils()
                        .getEnginePath(clientSessionContext);
            }
            defaultExportServerPathfromSystem = defaultExportServerPathfromSystem
                    .replace(DBPATH_KEY, getDbPathWithoutDb(dbPathWithOutDb));
        }
        // Same rule as the import side: the cache is set only after success, so a failure is
        // retried on the next getter call.
        defaultExportServerPath = defaultExportServerPathfromSystem;
    }

    /**
     * 
     * @param dbPathFilePath
     *            This returns the dbpath without the db at the end. db is
     *            removed only if it ends with the word "db".
     */
    private static String getDbPathWithoutDb(String dbPathFilePath) {
        // Trims a trailing "db" component together with the separator before it; paths not ending
        // in "db" are returned unchanged.
        String currentDb = dbPathFilePath;
        if (currentDb.endsWith("db")) {
            // For "/srv/ccm/db" (length 11), lastIndexOf gives 9, so endIndex becomes 8 and the
            // substring is "/srv/ccm", dropping both "db" and the slash before it.
            int endIndex = currentDb.lastIndexOf("db") - 1;
            if (currentDb.endsWith(File.separator) || currentDb.endsWith("/")) {
                endIndex = endIndex - 1;
            }
            currentDb = currentDb.substring(0, endIndex);
        }
        return currentDb;
    }
}

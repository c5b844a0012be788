package com.torlavex.cm.objectapi.importapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.importapi.cmd.ImportFromZipCmd;

/**
 * This interface is Dimensions' Import API. Some of the salient features
 * include:
 * <ul>
 * <li>The ability to import limited number of Dimensions CM objects (defined on
 * a per-edition basis) in a single import transaction.</li>
 * <li>All or none transaction. If there are any errors during the import
 * transaction, then the objects are not imported.</li>
 * <li>Ability to add the imported objects to a baseline.</li>
 * <li>Ability to specify work area where the files are to be imported. By
 * default, the imported objects are placed under the "My Files" folder.</li>
 * <li>Ability to import files at a specific location. By default, the files are
 * imported at the root level.</li>
 * <li>Ability to import project relationships (direction & types). If a new
 * location is specified for importing the files, then the project must to be
 * imported first.</li>
 * <li>Ability to import relationships between objects.</li>
 * <li>Ability to define the format (lifecycle and current state) of the
 * imported objects.</li>
 * <li>Ability to return the imported objects from the server for further
 * processing.</li>
 * </ul>
 */
@Version("%full_filespec: ImportUtils.java,1:java:BJ#1 %")
public interface ImportUtils {

    /**
     * Gets an execution context for importing objects from a ZIP file.
     * 
     * @param clientSessionContext
     *            Client Session Context. Must be non-null.
     * @param serverSideFullPathOfInputZipFile
     *            Full path of the ZIP file <b>residing on the Dimensions CM
     *            server</b> that contains the objects (files and folders) to be
     *            imported. Must be non-null.<br/>
     *            Client must ensure that it has read acccess permissions on the
     *            input ZIP file.
     * @return Instance of ImportFromZipCmd.
     */
    ImportFromZipCmd getImportFromZipCmd(ClientSessionContext clientSessionContext, String serverSideFullPathOfInputZipFile);
}

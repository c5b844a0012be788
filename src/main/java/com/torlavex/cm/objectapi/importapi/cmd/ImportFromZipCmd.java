package com.torlavex.cm.objectapi.importapi.cmd;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.importapi.ImportStatus;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;

/**
 * This interface defines<br/>
 * a) the execution context and <br/>
 * b) the types of exceptions thrown <br/>
 * to import ZIP file into Dimensions CM.
 */
@Version("%full_filespec: ImportFromZipCmd.java,2:java:BJ#1 %")
public interface ImportFromZipCmd extends ProgressBroadcaster, MessageBroadcaster, Stoppable {

    /**
     * Sets the full path of the directory (on the server) to copy the ZIP file
     * into. If a null value is specified, then the default location is
     * sys_import_dir.
     * 
     * @param serverPathForZipCopy
     *            Full path of the directory (on the server) to copy the ZIP file
     *            into.
     * @return Instance of ImportFromZipCmd.
     */
    ImportFromZipCmd setServerPathForZipCopy(String serverPathForZipCopy);

    /**
     * Sets the full path of the directory (on the server) to unpack the ZIP file
     * into. If no value is specified, then files are unpacked in a temporary
     * directory.
     * 
     * @param tempServerPathForZipUnpack
     *            Full path of the directory (on the server) to unpack the ZIP
     *            file into. If a null or empty value is so specified, then
     *            files are unpacked in a temporary directory.
     * @return Instance of ImportFromZipCmd.
     */
    ImportFromZipCmd setTempServerPathForZipUnpack(String tempServerPathForZipUnpack);

    /**
     * Sets flag to return the imported objects from the server.<br/>
     * Note: The client command can execute much more quickly than the server
     * (especially in the case of files). In order to give the user something to
     * look at while waiting on the client, take the following approach:<br/>
     * a) Collect objects for import<br/>
     * b) Inform the user that the import process is beginning<br/>
     * c) Send all collected impact analysis <br/>
     * d) Wait for the server to finish before proceeding. User is notified when
     * this stage is complete (or if it has an error)<br/>
     * e) Report on using messages or errors the results of import operation.
     * 
     * @param returnImportedObjects
     *            Flag to return the imported objects from the server.
     * @return Instance of ImportFromZipCmd.
     * @see #setReturnAttributes(Collection)
     * @see ImportStatus#getImportedObjects()
     */
    ImportFromZipCmd setReturnImportedObjects(boolean returnImportedObjects);

    /**
     * Sets the name of additional attributes to fetch for each imported object,
     * when setReturnImportedObjects has been set to true.
     * 
     * @param returnAttributes
     *            Additional attributes to fetch for each imported object.
     * @return Instance of ImportFromZipCmd.
     * @see #setReturnImportedObjects(boolean)
     * @see ImportStatus#getImportedObjects()
     */
    ImportFromZipCmd setReturnAttributes(Collection<String> returnAttributes);

    /**
     * Executes the import process using the previously configured context.
     * 
     * @return ImportStatus containing the status of the import transaction.
     * @throws ServerCommunicationException
     *             for server communication-related issues (for example,
     *             insufficient privileges for importing objects; errors while
     *             communicating with the server, etc). Clients should never
     *             catch this exception because interpreting such exceptions
     *             requires deep knowledge of client-server architecture and the
     *             Dimensions CM product. In general, these exceptions will
     *             satisfy the "inability to complete request" category of
     *             failure conditions.
     * @throws BusinessLogicException
     *             when the business operation has been executed successfully,
     *             but the syntax and/or semantics of the command could not be
     *             met by the command. Some examples: "object not found", "the
     *             operation attempted is not allowed" (for example: "cannot
     *             reject change requests that are already rejected"; "cannot
     *             validate reject sets"; etc).
     */
    ImportStatus execute() throws ServerCommunicationException, BusinessLogicException;
}

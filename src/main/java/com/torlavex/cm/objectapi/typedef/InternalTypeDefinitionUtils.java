package com.torlavex.cm.objectapi.typedef;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.service.util.FileReceiveService;

/**
 * Interface for type definition import and export
 * 
 */
@Version("%full_filespec: InternalTypeDefinitionUtils.java,2:java:BJ#1 %")
public interface InternalTypeDefinitionUtils extends TypeDefinitionUtils
{
    /**
     * Exports a type definition with the given name to the given path.
     * 
     * @param sessionContext
     *            the <code>ClientSessionContext</code> to operate in
     * @param typeDefName
     *            the name of the type definitions to be exported
     * @param path
     *            the file name to export to
     * @param fileReceiveService
     *            the service receiving the exported file
     * @throws BusinessLogicException
     *             if parameters were illegal in some way
     * @throws ServerCommunicationException
     *             if an error occurred on the server
     */
    public void exportTypeDefinition(ClientSessionContext sessionContext, String typeDefName, String path,
            FileReceiveService fileReceiveService) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Gets a name of a temporary file created on the server for import.
     * 
     * @return a name of a temp file
     */
    public String getTemporaryImportXmlFileOnServer();
}

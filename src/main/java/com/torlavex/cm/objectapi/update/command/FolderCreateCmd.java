package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Folder;

/**
 * Only redeclares execute. All setters come from FolderCmd and return FolderCmd, so cast back to
 * reach FolderCreateCmd again.
 */
@Version("%full_filespec: FolderCreateCmd.java,BJ#13:java:J#1 %")
public interface FolderCreateCmd extends FolderCmd
{    
    /**
     * Performs operation represented by this command. Note that any updates 
     * commands contained by this one will be executed too.
     * @return newly created or modified Folder
     * @throws BusinessLogicException if the contents of this command would result in an illegal change to the server object model 
     * @throws ServerCommunicationException if the command processing could not be performed for reasons outside of its content
     */
    @Override
    public Folder execute () throws BusinessLogicException, ServerCommunicationException;

}

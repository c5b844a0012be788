package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.CmObjectCmd;
import com.torlavex.cm.objectapi.update.FolderTemplate;

/**
 * Adds CmObjectCmd and setCreateUniqueName to FolderTemplateCmd. Inherited setters return
 * FolderTemplateCmd, so cast back to reach this type.
 */
@Version("%full_filespec: FolderTemplateCreateCmd.java,BJ#11:java:J#1 %")
public interface FolderTemplateCreateCmd extends FolderTemplateCmd, CmObjectCmd
{
    /**
     * Returns this command typed as FolderTemplateCreateCmd, so call it before the inherited
     * setters in a chain.
     */
    public FolderTemplateCreateCmd setCreateUniqueName(boolean createUniqueName);
    
    /**
     * Performs operation represented by this command. Note that any updates 
     * commands contained by this one will be executed too.
     * @return newly created or modified FolderTemplate
     * @throws BusinessLogicException if the contents of this command would result in an illegal change to the server object model 
     * @throws ServerCommunicationException if the command processing could not be performed for reasons outside of its content
     */
    @Override
    public FolderTemplate execute () throws BusinessLogicException, ServerCommunicationException;
}

package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.CmObjectCmd;
import com.torlavex.cm.objectapi.update.FolderTemplate;

/**
 * Declares no setters of its own. Every change goes through the inherited FolderTemplateCmd
 * methods, and none of it takes effect before execute.
 */
@Version("%full_filespec: FolderTemplateModifyCmd.java,BJ#10:java:J#1 %")
public interface FolderTemplateModifyCmd extends FolderTemplateCmd, CmObjectCmd
{
    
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

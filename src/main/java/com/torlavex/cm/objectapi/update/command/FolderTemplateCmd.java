package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;

import java.util.Collection;

/**
 * Base for folder template commands. It has no role or task membership methods, unlike FolderCmd,
 * and adds mustBeLocal. It does not extend CmObjectCmd; its create and modify subtypes add that.
 * Setters return FolderTemplateCmd for chaining.
 */
@Version("%full_filespec: FolderTemplateCmd.java,BJ#9:java:J#1 %")
public interface FolderTemplateCmd
{
    /**
     * Sets the attributes to return.
     */
    public FolderTemplateCmd setReturnAttributes(Collection<String> returnAttributes);

    /**
     * Sets the description of this FolderTemplate.
     */
    public FolderTemplateCmd setDescription(String description);  

    /**
     * Sets the visibility of the FolderTemplate per the given ModifiableByMode.
     */
    public FolderTemplateCmd setModifiableByMode(Folder.ModifiableByMode type);

    /**
     * Sets the folder template to be query-based or file-based
     */
    public FolderTemplateCmd setQueryBased(boolean queryBased);

    /**
     * Sets the task query associated with this file-based folder template
     */
    public FolderTemplateCmd setTaskQuery(TaskQuery taskQuery);

    /**
     * sets the mustBeLocal flag
     * @param mustBeLocal
     * @return this command, for chaining
     */     
    public FolderTemplateCmd setMustBeLocal(boolean mustBeLocal);
    
    /**
     * Performs operation represented by this command. Note that any updates 
     * commands contained by this one will be executed too.
     * @return newly created or modified FolderTemplate
     * @throws BusinessLogicException if the contents of this command would result in an illegal change to the server object model 
     * @throws ServerCommunicationException if the command processing could not be performed for reasons outside of its content
     */
    public FolderTemplate execute () throws BusinessLogicException, ServerCommunicationException;


	/**
	 * Interface members are implicitly public, so this is callable like the others despite the
	 * missing modifier.
	 */
	FolderTemplateCmd setName(String folderTemplateName);

}

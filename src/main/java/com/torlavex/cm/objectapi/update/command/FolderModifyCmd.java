package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Folder;

/**
 * Modify variant of FolderCmd. updateContents returns FolderModifyCmd, so call it before any
 * inherited setter in a chain. modifyWillBreakFromFolderTemplate can reach the server and throw,
 * and it can be asked before execute so the caller can act on the result first.
 */
@Version("%full_filespec: FolderModifyCmd.java,BJ#12:java:J#1 %")
public interface FolderModifyCmd extends FolderCmd
{
   
    /**
     * Performs operation represented by this command. Note that any updates
     * commands contained by this one will be executed too.
     * 
     * @return newly created or modified Folder
     * @throws BusinessLogicException
     *             if the contents of this command would result in an illegal
     *             change to the server object model
     * @throws ServerCommunicationException
     *             if the command processing could not be performed for reasons
     *             outside of its content
     */
    @Override
    public Folder execute() throws BusinessLogicException, ServerCommunicationException;

    /**
     * This operation creates missing FolderRevisions for any Tasks owned by the
     * participating Project(s) by cloning the RootFolder revision(s) - or the
     * default FolderRevision revision(s) if no RootFolder is defined for that
     * Project. Note that this behavior only occurs when the Folder belongs to a
     * Folder template that exists below a template folder.
     * 
     * @return this command, for chaining
     */
    public FolderModifyCmd updateContents();

    /**
     * Returns true if the Folder belongs to a Folder Template and the this's
     * membership in the named Draft Process Rules is different from that of the
     * Folder Template, thus breaking its membership with that Folder Template
     * for named Draft Process Rules.
     */
    public boolean modifyWillBreakFromFolderTemplate() throws ServerCommunicationException, BusinessLogicException;
    
}

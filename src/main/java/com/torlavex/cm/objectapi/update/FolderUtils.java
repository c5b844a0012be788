package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.FolderQuery;
import com.torlavex.cm.objectapi.update.command.FolderCreateCmd;

import java.util.Collection;
import java.util.List;

/**
 * Administration functionality for Folder objects.
 * @see FolderQuery
 * @see Folder
 */
@Version("%full_filespec: FolderUtils.java,BJ#18:java:J#1 %")
public interface FolderUtils {
    
    
    /**
     * Returns a list of all Folder objects matching the specified query.
     * @param context
     * @param query Query containing selection criteria for the required Folders.
     * @param names Attribute names to fill for each Folder in the result list.
     * @return List of Folder objects that match the given query.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     * @see FolderQuery
     */
    public List<Folder> queryFolders(ClientSessionContext context, 
                                     FolderQuery query, 
                                     Collection<String> names)
        throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Executes the named query and returns a list of folders matching it.
     * Folders matching the query will be filled with the given attributes.
     * 
     * @param context
     * @param queryName Name of query to execute.
     * @param attrs Attributes to fill for each Folder in list.
     * 
     * @return List of Folder objects that match the given query.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public List<Folder> queryFolders(ClientSessionContext context, 
                              String queryName, 
                              Collection<String> attrs)
        throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Compares two folders and returns all attribute-value information for both.  
     * This is intended to make it easier for comparison purposes by supporting 
     * functionality such as iterating over all the name-value pairs.
     * 
     * @param context
     * @param one First folder to compare.
     * @param two Second folder to compare.
     * @param attrs List of attributes to fill in both.
     * 
     * @return Comparison The comparison object that allows iteration over 
     *         attribute name-value pairs for both folders.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Comparison<Attribute, Attribute> 
    compareAttributes(ClientSessionContext context, 
                      Folder one, 
                      Folder two,
                      List<String> attrs) 
        throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Compares the task lists of two folders and returns all the information 
     * for both. This is intended to make it easier for comparison purposes by 
     * supporting functionality such as iterating over the matching tasks in both.
     * 
     * @param context
     * @param one First folder.
     * @param two Second folder.
     * @param attrs List of attributes to fill in both.
     * 
     * @return Comparison The comparison object that allows iteration over 
     *         matching tasks between folders.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Comparison<Task, Task> 
    compareTasks(ClientSessionContext context, 
                 Folder one, 
                 Folder two,
                 Collection<String> attrs) 
        throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Determines whether or not the user can create a Folder object.
     * @param context
     * @return True if user can create Folder object.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public boolean canCreate(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Returns a command that creates a Folder when executed.
     * @param name Name to give the new Folder.
     * 
     * @return FolderCreateCmd
     * @see FolderCreateCmd#execute() 
     */
    public FolderCreateCmd getFolderCreateCmd(ClientSessionContext context, 
                                              String name);
    
    
    
    /**
     * Deletes the given folders from the database.
     * 
     * @param context
     * @param folders Folders to delete.
     * 
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void deleteFolders(ClientSessionContext context, 
                              Collection<Folder> folders) 
        throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Returns a folder based on the "Name" field of the folder.
     * @param context
     * @param name
     * 
     * @return The folder.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Folder getFolder(ClientSessionContext context, String name)
        throws BusinessLogicException, ServerCommunicationException;
    
}

package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.FolderTemplateQuery;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCreateCmd;

import java.util.Collection;
import java.util.List;

/**
 * Administration-related functionality for Folder Template objects.
 * @see FolderTemplate
 */
@Version("%full_filespec: FolderTemplateUtils.java,BJ#11:java:J#1 %")
public interface FolderTemplateUtils {
    
    
    
    /**
     * Determines if the user can create a Folder Template object.
     * @param context
     * @return True if user can create Folder Template object.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean canCreate(ClientSessionContext context)
    throws ServerCommunicationException, BusinessLogicException;
    
    
    /**
     * Returns a command that creates a Folder Template when executed.
     * @param name Name to give the Folder Template that will be created.
     * @return FolderTemplateCreateCmd
     * @see FolderTemplateCreateCmd#execute()
     */
    public FolderTemplateCreateCmd getFolderTemplateCreateCmd(ClientSessionContext context, 
                                                              String name);
    

    /**
     * Returns a list of all Folder Template objects in the CM database that 
     * match the specified query.
     * 
     * @param context Current login session.
     * @param query Query containing selection criteria for the required results.
     * @param names Attributes to fill.
     * 
     * @return List of Folder Templates matching query.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public List<FolderTemplate> queryFolderTemplates(ClientSessionContext context, 
                                                     FolderTemplateQuery query, 
                                                     Collection<String> names)
            throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Deletes given FolderTemplate objects.
     * @param context Current login session.
     * @param fts Folder Templates to delete.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException 
     */
    public void deleteFolderTemplates(ClientSessionContext context, 
                                      Collection<FolderTemplate> fts)
            throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Compares two Folder Templates and returns all attribute-value information 
     * from both.  This is intended to make the comparison easier by supporting 
     * functionality such as iterating over all the name-value pairs.
     * 
     * @param context Current login session.
     * @param one First folder template.
     * @param two Second folder template.
     * @param attrs List of attributes to fill in both.
     * 
     * @return Comparison The comparison object that allows iteration over 
     *         attribute name-value pairs for both folder templates.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Comparison<Attribute, Attribute> 
    compareAttributes(ClientSessionContext context, 
                      FolderTemplate one, 
                      FolderTemplate two,
                      List<String> attrs) 
            throws BusinessLogicException, ServerCommunicationException;
    
}

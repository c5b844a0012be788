package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmSpecialControl;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCopyCmd;
import com.torlavex.cm.objectapi.update.command.FolderTemplateModifyCmd;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Represents a Folder Template object in the CM database.  The functionality 
 * for Folder Template objects is restricted to the following:
 * <ul>
 * <li>Get/modify certain properties (mainly the name).</li>
 * <li>Modify the contents (Tasks) of the Folder Template. This is similar to 
 * modifying the contents of a Folder, but in the Folder Template case the Tasks 
 * being added or removed are templates selected from a folder in the Task 
 * Library. These templates are called Task Folder Templates.</li>
 * <li>Copy to a new Folder Template.</li>
 * <li>Delete.</li>
 * <li>Query based on the contents of the Folder Template (see the {@link TaskQuery} 
 * API).</li>
 * </ul>
 * 
 * @see FolderTemplateUtils
 * @see FolderTemplateModifyCmd
 * @see FolderTemplateCopyCmd
 * @see TaskQuery
 */
@Version("%full_filespec: FolderTemplate.java,BJ#23:java:UJ#1 %")
public interface FolderTemplate extends CmObject, DcmSpecialControl {
    
    
    /**
     * Returns true if this Folder Template can be copied to a new Folder 
     * Template and false otherwise.
     * 
     * @param context Current login session.
     * @return true if this Folder Template can be copied and false otherwise.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean canCopyToNewFolderTemplate(ClientSessionContext context)
        throws ServerCommunicationException, BusinessLogicException;
    
    
    /**
     * Returns a command that, when executed, will copy this Folder Template to 
     * a new one with a given destination name.
     * 
     * @param context Current login session.
     * @param name Name for the destination Folder Template.
     * 
     * @return Folder Template copy command.
     * @see FolderTemplateCopyCmd#execute()
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public FolderTemplateCopyCmd getFolderTemplateCopyCmd(ClientSessionContext context, 
            String name) throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Returns a command which when executed will modify this Folder Template 
     * object.
     * 
     * @param context Current login session.
     * 
     * @return Folder Template modify command.
     * @see FolderTemplateModifyCmd
     */
    public FolderTemplateModifyCmd getFolderTemplateModifyCmd(ClientSessionContext context);
    
    
    /**
     * Returns true if this object is modifiable and false otherwise.  This 
     * simply returns the value (if any) of the modifiable flag in the $MODIFIABLE 
     * user attribute (if this user attribute is allowed for this type of object).  
     * <br/><br/>Modifications to this or any other objects can be disabled at any 
     * time by adding this user attribute to any of this object's owner hierarchy 
     * and setting its "Value" to "No".
     * <br/><br/>Note: If the "Allowed on" attribute of this special control in 
     * the owner hierarchy only permits projects, then this object will always 
     * return a value of true.  
     * 
     * @param context Current login session.
     * @return true if this object is modifiable and false otherwise.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean isModifiable(ClientSessionContext context)
            throws ServerCommunicationException, BusinessLogicException;

    
    /**
     * @see DcmSpecialControl#isModifiable(ClientSessionContext, Map)
     */
    public boolean isModifiable(ClientSessionContext context, Map<String, Attribute> attrMap)
            throws ServerCommunicationException, BusinessLogicException;
    
    
    
    
    /**
     * Returns a task query with this Folder Template as the owner.  This query 
     * can be executed or modified/executed in a sub-query.
     * 
     * @param context Current login session.
     * 
     * @return Task query.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public TaskQuery getTaskQuery(ClientSessionContext context)
            throws ServerCommunicationException, BusinessLogicException;
    
    
    /**
     * Deletes this Folder Template.
     * @param context Current login session.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public void delete(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Determines if the Folder Template can be deleted.
     * 
     * @param context Current login session.
     * @return TRUE if the Folder Template can be deleted.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean isDeletable(ClientSessionContext context)
        throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * @see DcmSpecialControl#isDeletable(ClientSessionContext, Map)
     */
    public boolean isDeletable(ClientSessionContext context, Map<String, Attribute> attrMap)
        throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns true if this folder template is query based.
     * 
     * @param context Current login session.
     * @return true of this is a query based folder template
     * 
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean isQueryBased(ClientSessionContext context) 
        throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Returns true if this folder template is manual based.
     * 
     * @param context Current login session.
     * @return true of this is a manual based folder template
     * 
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean isManual(ClientSessionContext context) 
        throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Returns the owners under which Folders can be modified.
     * 
     * @param context Current login session.
     * @return The owners for Folder modification.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public Folder.ModifiableByMode getModifiableByMode(ClientSessionContext context) 
        throws ServerCommunicationException, BusinessLogicException;
    
    
    /**
     * Returns list of Process Rules that use this Folder Template.
     * 
     * @param context Current login session.
     * @param attrs Attributes to fill on each Process Rule.
     * @return List of Process Rules.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<ProcessRule> 
    findUseInProcessRules(ClientSessionContext context, 
                          Collection<String> attrs) 
        throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Finds all folders that use this Folder Template.
     * 
     * @param context Current login session.
     * @param attrs Attributes to fill for each Folder.  For performance reasons, 
     *              it's recommended that you specify no more than the Name and 
     *              GUID fields.
     * 
     * @return A set of Folders.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Set<Folder> 
    findAllFolders(ClientSessionContext context, 
                   Collection<String> attrs) 
        throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Find all folders that match this Folder Template and with a given Release.
     * 
     * @param context Current login session.
     * @param release Release.
     * @param attrs Attributes to fill for each Folder.  For performance reasons, 
     *              it's recommended that you specify no more than the Name and 
     *              GUID fields.
     * 
     * @return A set of Folders for the given Release.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Set<Folder> 
    findFoldersForRelease(ClientSessionContext context, 
                          String release, 
                          Collection<String> attrs) 
        throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Determines if the Folder Template is mark as \"Must Be Local\".
     * 
     * @param context Current login session.
     * @return TRUE if it is.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public boolean isMustBeLocal(ClientSessionContext context) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Takes the same context and attribute map as the map-taking isModifiable and isDeletable
     * overloads. It has no public modifier, but as an interface method it is public anyway.
     */
    boolean canSetControllingDatabaseMode(ClientSessionContext context, 
                                          Map<String, Attribute> attrMap)
            throws ServerCommunicationException, BusinessLogicException;
}

package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.objectapi.update.command.ReleaseRenameCmd;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObjectWithHistory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmSpecialControl;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.security.SecureObject;
import com.torlavex.cm.objectapi.update.command.ReleaseCopyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseModifyCmd;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Interface Release.
 */
@Version("%full_filespec: Release.java,40:java:J#1 %")
public interface Release extends CmObjectWithHistory<Release>, DcmSpecialControl, SecureObject
{
    /**
     * @return all Purposes defined
     */
    public List<Purpose> getAllPurposes (ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Get the set of this release's valid process rules.
     * @param context a non-null, valid context
     * @param returnAttributes a collection of attributes to return. Note that 
     * support for this method returning attributes yet to be implemented. Set
     * to null.
     * @return the valid process rules 
     * @throws ServerCommunicationException if the server could not fulfill the request 
     */
    public Set<ReleaseSpecificProcessRule> getValidProcessRules (ClientSessionContext context, Collection<String> returnAttributes)
    throws BusinessLogicException, ServerCommunicationException;

    /**
     * Get the set of this release's available process rules.
     * @param context a non-null, valid context
     * @param returnAttributes a collection of attributes to return. Note that 
     * support for this method returning attributes yet to be implemented. Set
     * to null.
     * @return the available process rules 
     * @throws ServerCommunicationException if the server could not fulfill the request 
     */
    public Set<ReleaseSpecificProcessRule> getAvailableProcessRules (ClientSessionContext context, Collection<String> returnAttributes)
    throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Get the command object used to perform a release copy 
     * @param context a non-null, valid context
     * @param newReleaseName the name of the release to create
     * @return the requested just in time command object
     * @throws ServerCommunicationException if communication with the server failed
     */
    public ReleaseCopyCmd getReleaseCopyCmd (ClientSessionContext context, String newReleaseName) throws BusinessLogicException, ServerCommunicationException;

    /**
     * Get the command object used to modify a release 
     * @param context a non-null, valid context
     * @return the requested just in time command object
     */
    public ReleaseModifyCmd getReleaseModifyCmd (ClientSessionContext context);
    
    // Getters
    
    /**
     * @return The Purpose (may be more than one) where this release is output from the preparation phase
     */
    public List<Purpose> getPrepPurposes (ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * @return this Release's component release name (without the component name). Not null.
     */
    public String getComponentRelease (ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;
 
    /**
     * @return this Release's component name. Not null.
     */
    public String getComponentName (ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;
   
    /** 
     * @return whether this is an active release.
     */
    public boolean isActive (ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Unlike the other checks here, this overload takes no ClientSessionContext and declares
     * neither BusinessLogicException nor ServerCommunicationException. So it cannot report a
     * server failure, and it can be called where those checked exceptions are not handled. The
     * answer has to come from the supplied attribute map, and this interface does not fix which
     * key it reads. The map overloads of canCopy, isDeletable and isModifiable are different: they
     * still need a context and still throw, because they judge a hypothetical attribute set on
     * behalf of the session user.
     */
    public boolean isActive (Map<String, Attribute> attributes);

    /**
     * @return whether this Release is configured to participate in DCM.
     */
    public boolean isAllowDcmTransfer (ClientSessionContext context)
        throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Return whether parallel checkin and checkout is allowed 
     * by this release.
     */
    public boolean isAllowParallelCheckIn (ClientSessionContext context)
        throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Return whether parallel checkout only is allowed 
     * by this release.
     */
    public boolean isAllowParallelCheckOut (ClientSessionContext context)
        throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * @return whether this Release can be copied by the current session user.
     */
    public boolean canCopy (ClientSessionContext context)
        throws ServerCommunicationException, BusinessLogicException;

    /**
     * Return whether this Release could be copied by the current session 
     * user given another set of attributes. 
     * @param attributes the hypothetical set of attributes.
     * @return whether this Release could be copied by the current session 
     *  user given another set of attributes. 
     */
    public boolean canCopy (ClientSessionContext context, Map<String, Attribute> attributes)
        throws ServerCommunicationException, BusinessLogicException;
    
    /** 
     * @return the next release name that Change would generate when 
     *  an action is taken to generate the next release name. 
     *  e.g., the next release name due to a promote or a copy. 
     */
    public String nextReleaseName (ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Delete this Release
     */
    @Override
    public void delete (ClientSessionContext context) 
        throws ServerCommunicationException, BusinessLogicException;
   
    /**
     * Delete this Release. Throws an exception only if an error occurred, not even if current user lacks modify contents privileges.
     */
    public void deleteForce(ClientSessionContext context) 
        throws ServerCommunicationException, BusinessLogicException;

    /** 
     * @return whether this Release is deletable by the current session user. 
     */
    @Override
    public boolean isDeletable (ClientSessionContext context) 
        throws ServerCommunicationException, BusinessLogicException;
    
    /** 
     * @return whether this Release would be deletable by the current session user given another set of attributes.
     * @param attributes the hypothetical set of attributes.
     */
    @Override
    public boolean isDeletable (ClientSessionContext context, Map<String, Attribute> attributes)
    throws ServerCommunicationException, BusinessLogicException;
    
    /** 
     * @return whether this Release is modifiable by the current session user. 
     */
    @Override
    public boolean isModifiable (ClientSessionContext context) 
        throws ServerCommunicationException, BusinessLogicException;
    
    /** 
     * @return whether this Release would be modifiable by the current session 
     *  user given another set of attributes.
     * @param attributes the hypothetical set of attributes.     
     */
    @Override
    public boolean isModifiable (ClientSessionContext context, Map<String, Attribute> attributes)
    throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Indicates whether this Release is configured to automatically create component tasks.
     * @return whether this Release is configured to automatically create component tasks
     * @throws ServerCommunicationException if the request failed
     */
    public boolean isAutoCreateComponentTasks(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Sets whether this Release is configured to automatically create component tasks
     * @param autoCreate setting
     * @throws ServerCommunicationException if the request failed
     */
    public void setAutoCreateComponentTasks(ClientSessionContext context, boolean autoCreate) throws ServerCommunicationException, BusinessLogicException;

    // Enumerations

    /** The Enum ParallelCheckMode. */
    public enum ParallelCheckMode 
    {
        /** No parallel check in or check out. */
        Neither, 
        
        /** Allow task checkout from multiple tasks. */
        CheckOutOnly, 
        
        /** Allow task checkout and check in from multiple tasks. */
        CheckInAndCheckOut
    }
    
    /**
     * As with any Java enum, values() and ordinal() follow declaration order. Reordering or
     * inserting constants therefore changes the ordinals that anything stores or compares. valueOf
     * needs the exact spelling, including the internal capital of DatabaseIds.
     */
    public enum RenameScope {All, Local, DatabaseIds}

    /**
     * A command that renames this release.
     * 
     * @param context the session context
     * @param newName the new name of the release
     * @return the command, to be executed by the caller
     */
    ReleaseRenameCmd getReleaseRenameCmd(ClientSessionContext context, String newName);
}

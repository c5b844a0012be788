/*
 * Client-side FolderTemplate that forwards template queries, DCM mode changes and folder lookups
 * to a server proxy, and answers modify, delete and controlling-database-mode permission questions
 * locally when it can. Each public check that takes an attribute map first asks NewSecurityStatus;
 * when new security is on it runs the matching Fast method. That method combines the user's active
 * privileges from CmUserRegistry, the optional "system_defined" attribute and, for modify and
 * delete, the DCM check in InternalSecurityUtilsImpl. If a Fast method throws
 * CcmSecurityException, the exception is recorded and the single-argument overload answers
 * instead. getFolderTemplateCopyCmd prefills a copy command from attributes fetched in one batch.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.FolderTemplateCopyCmdImpl;
import com.torlavex.cm.internal.objectapi.FolderTemplateModifyCmdImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.NewSecurityStatus;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.InternalSecurityUtilsImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeUtils;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCopyCmd;
import com.torlavex.cm.objectapi.update.command.FolderTemplateModifyCmd;
import com.torlavex.cm.util.JavaUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * client-side wrapper around server-side implementation
 */

@Version("%full_filespec: FolderTemplateClientServices.java,6:java:J#1 %")
public class FolderTemplateClientServices
extends CmObjectClientServices
implements FolderTemplate
{
    /* 
     * Serial version UID 
     */
    private static final long serialVersionUID = 1L;

    //----------------------------------------------------------------------
    //      Member variables
    //----------------------------------------------------------------------
    private FolderTemplate serviceProxy;

    //----------------------------------------------------------------------
    //      Constructors
    //----------------------------------------------------------------------
    
    
    public FolderTemplateClientServices( FolderTemplate proxy )
    {
        // The same proxy goes to the superclass for generic object calls and is also kept here,
        // typed as FolderTemplate, so template-specific calls can reach it directly.
        super( proxy );
        serviceProxy = proxy ;
    }

    //----------------------------------------------------------------------
    //      Private methods
    //----------------------------------------------------------------------
    
    private boolean canSetControllingDatabaseModeFast
        ( ClientSessionContext context, Map<String,Attribute> initAttrMap )
            throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
    {
        // TRUE if user holds PRIV_MANAGE_PR priv and the object is not system defined
        // FALSE otherwise
        boolean result = false;
        
        // The user is looked up by the session's username in this context's registry; a
        // CcmSecurityException raised here propagates, and canSetControllingDatabaseMode(context,
        // map) then falls back to the proxy.
        boolean hasPrivileges = CmUserRegistry.forContext( context )
            .getUser( context.getUsername() )
            .getActivePrivilegeSet()
            .hasManageProcessRulesPrivilege();
        
        boolean isSystemDefined = false;
        Boolean systemDefined =
            AttributeUtils.getOptionalBooleanObject
                ( "system_defined", initAttrMap );
        // An absent "system_defined" attribute (null) counts as not system defined, so only an
        // explicit true blocks the result.
        if( systemDefined != null )
        {
            isSystemDefined = systemDefined.booleanValue();
        }
        // Both conditions must hold: for example, the manage-process-rules privilege with no
        // "system_defined" attribute gives true, while the same privilege with system_defined true
        // gives false.
        if( hasPrivileges && ( isSystemDefined == false ) )
        {
            result = true;
        }
        return result;
    }

    /**
     * Unlike isDeletableFast, this check adds group membership when group security is on, and that
     * membership check applies only to the non-admin route.
     */
    @Override
    protected boolean isModifiableFast
        ( ClientSessionContext context, Map<String,Attribute> initAttrMap )
            throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
    {
        // TRUE if user holds PRIV_ADMIN_RIGHTS, or holds PRIV_MANAGE_PR and (with group
        // security) belongs to the object's groups;		AND:
        //  
        //      - isSystemDefined			= false
        //      - DCM allows modification
        // FALSE otherwise
        //
        boolean result = InternalSecurityUtilsImpl.isDcmModifiable( context, initAttrMap );
        // The user is fetched once and reused for both the privilege checks and the group
        // membership test below.
        CmUser user = CmUserRegistry.forContext( context ).getUser( context.getUsername() );
        UserPrivilegeSet userPrivilege = user.getActivePrivilegeSet();
        boolean hasAdminPrivs = userPrivilege.hasAdminPrivilege();
        boolean hasPrivileges = userPrivilege.hasManageProcessRulesPrivilege();
        
        boolean isSystemDefined = false;
        Boolean systemDefined =
            AttributeUtils.getOptionalBooleanObject
                ( "system_defined", initAttrMap );
        if( systemDefined != null )
        {
            isSystemDefined = systemDefined.booleanValue();
        }
        // Starts true so that, without group security, membership never restricts a user who holds
        // the manage-process-rules privilege.
        boolean isUserMemberOfGroup = true;
        boolean usingGroupSecurity =
            CmUserRegistry.forContext( context ).isUsingGroupSecurity();
        if( usingGroupSecurity == true )
        {
            // TRUE if user belongs to one of the object's groups
            isUserMemberOfGroup = InternalSecurityUtilsImpl.isUserMemberOfGroups( user, initAttrMap );
        }
        // Worked case: DCM allows it, not system defined, no admin, manage privilege held, group
        // security on, user not in the object's groups gives false; the same case with admin gives
        // true, because admin bypasses membership but not the DCM or system_defined conditions.
        if( 
            ( result == true ) && 
            ( isSystemDefined == false ) && 
            ( 
                ( hasAdminPrivs == true ) ||
                ( 
                    ( hasPrivileges == true ) &&
                    ( isUserMemberOfGroup == true )
                )
            )
          )
        {
            result = true;
        }
        else
        {
            result = false;
        }
        return result;
    }

    @Override
    protected boolean isSpecialAttributeRule
        ( ClientSessionContext context, String attrName, Map<String, Attribute> attrMap )
        throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
    {
        // Here a missing "system_defined" attribute is treated differently from the other checks:
        // the superclass rule is consulted only when the value is present and explicitly false, so
        // null or true both give false.
        Boolean isSystemDefined = AttributeUtils.getOptionalBooleanObject( "system_defined", attrMap );
        boolean rc = false;
        if( isSystemDefined != null && isSystemDefined.booleanValue() == false )
            rc = super.isSpecialAttributeRule( context, attrName, attrMap );
        return rc;
    }
    
    @Override
    protected boolean isDeletableFast
        ( ClientSessionContext context, Map<String,Attribute> initValues )
            throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
    {
        // TRUE if user holds PRIV_ADMIN or PRIV_MANAGE_PR;		AND:
        //      - DCM allows modification
        //      - isSystemDefined			= false
        // FALSE otherwise
        
        boolean rc = false;
        // Deletion needs no group membership: admin or the manage-process-rules privilege is
        // enough once the DCM and system_defined conditions pass.
        UserPrivilegeSet ps = CmUserRegistry.forContext( context )
                .getUser( context.getUsername() )
                .getActivePrivilegeSet();
        boolean hasManageProcessRules = ps.hasManageProcessRulesPrivilege();
        boolean isDcmEnabledInDatabase = InternalSecurityUtilsImpl.isDcmModifiable( context, initValues );
        boolean isAdmin = ps.hasAdminPrivilege();
        boolean isSystemDefined = false;
        Boolean systemDefined =
            AttributeUtils.getOptionalBooleanObject
                ( "system_defined", initValues );
        
        if( systemDefined != null )
        {
            isSystemDefined = systemDefined.booleanValue();
        }
        // Example: DCM true, system_defined absent, isAdmin false, hasManageProcessRules true
        // gives true; DCM false gives false whatever the privileges.
        rc =	(
                    isDcmEnabledInDatabase &&
                    ( isSystemDefined == false ) &&
                    ( 
                        isAdmin ||
                        hasManageProcessRules
                    )
        			);
        
        return rc;
    }

    
    //----------------------------------------------------------------------
    //      Public methods
    //----------------------------------------------------------------------

    public boolean canCopyToNewFolderTemplate( ClientSessionContext context )
        throws ServerCommunicationException, BusinessLogicException
    {
        return serviceProxy.canCopyToNewFolderTemplate( context );
    }
    
    
	/**
	 * unreliable_databases is passed through unchanged; this class does not inspect it.
	 */
	public Set<Folder> findAllFolders( ClientSessionContext context, Collection<String> unreliable_databases )
		throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.findAllFolders( context, unreliable_databases );
	}

	public Set<Folder> findFoldersForRelease( ClientSessionContext context, String release_name, Collection<String> unreliable_databases )
		throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.findFoldersForRelease( context, release_name, unreliable_databases );
	}

	public List<ProcessRule> findUseInProcessRules( ClientSessionContext     		context,
										            Collection<String> unreliable_databases )
		throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.findUseInProcessRules( context, unreliable_databases );
	}

    
    public FolderTemplateCopyCmd getFolderTemplateCopyCmd
        ( ClientSessionContext context, String templateCopyName )
    			throws BusinessLogicException, ServerCommunicationException
    {
        // All attributes are fetched in one getAttributes call, so every attribute read from
        // initAttrMap below must be named in this list.
        Collection<String> allAttrs = 
            Arrays.asList( new String[] 
                { 
                    "description",
                    "writable_by",
                    "add_tasks_manually",
                    "must_be_local",
                    "task_query"
                }
            );
        Map<String,Attribute> initAttrMap = getAttributes( context, allAttrs );
        
        // The copy command runs through the server-side executor and is given the new template
        // name; the source template's settings are copied into it by the setters that follow.
        FolderTemplateCopyCmdImpl cmd = 
            new FolderTemplateCopyCmdImpl
                ( context, templateCopyName, InternalCmRoot.serverSideExecutor() );
        
        cmd.setDescription( 
            AttributeUtils.getOptionalString( "description", initAttrMap ) );

        // writable_by is read as a required attribute and converted into the folder-template form
        // of the modifiable-by mode.
        String writableBy = AttributeUtils.getRequiredString( "writable_by", initAttrMap );
        cmd.setModifiableByMode( 
            Folder.ModifiableByMode.convertToFolderTemplateEnum( writableBy ) );
        
        boolean addTasksManually =
            AttributeUtils.getRequiredBooleanObject( "add_tasks_manually", initAttrMap );
        // The command stores query-based mode, which is the inverse of the attribute:
        // add_tasks_manually true gives setQueryBased(false).
        cmd.setQueryBased( ! addTasksManually );
        
        Boolean persistencyBool =
            AttributeUtils.getOptionalBooleanObject( "must_be_local", initAttrMap );
        // must_be_local is optional, so the possibly null Boolean is converted through
        // JavaUtils.asBoolean before it is set.
        cmd.setMustBeLocal( JavaUtils.asBoolean( persistencyBool ) );
        
        try
        {
            // The task query is fetched through the proxy, not from initAttrMap; an
            // IllegalArgumentException leaves the command's task query unset and still returns the
            // command.
            cmd.setTaskQuery( getTaskQuery( context ) );
        }
        catch( IllegalArgumentException iae )
        {
            // throws this exception if we're manual, thus can NOT have a task query
            // we've already handled that above, so just ignore the exception
        }
        return cmd;
        
        
    }

    public FolderTemplateModifyCmd getFolderTemplateModifyCmd
        ( ClientSessionContext context )
    {
    		// The modify command wraps the proxy itself and runs through the server-side executor.
    		return new FolderTemplateModifyCmdImpl( context, serviceProxy, InternalCmRoot.serverSideExecutor() ) ;
    }

    
    
    public Folder.ModifiableByMode getModifiableByMode( ClientSessionContext context )
        throws ServerCommunicationException, BusinessLogicException
    {
        return serviceProxy.getModifiableByMode( context );                
    }

    
    public TaskQuery getTaskQuery( ClientSessionContext context )
        throws ServerCommunicationException, BusinessLogicException
    {
        return serviceProxy.getTaskQuery( context ) ;
    }
    
    public boolean isManual( ClientSessionContext context )
        throws ServerCommunicationException, BusinessLogicException
    {
        return serviceProxy.isManual( context ) ;
    }

    
    public boolean isMustBeLocal( ClientSessionContext context )
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.isMustBeLocal( context ) ;
    }

    public boolean isQueryBased( ClientSessionContext context )
        throws ServerCommunicationException, BusinessLogicException
    {
        return serviceProxy.isQueryBased( context ) ;
    }

    public boolean canSetControllingDatabaseMode( ClientSessionContext context )
        throws ServerCommunicationException, BusinessLogicException
    {
        return serviceProxy.canSetControllingDatabaseMode( context );
    }

    /**
     * Prefers the local Fast check when new security is on; a CcmSecurityException there, or new
     * security being off, sends the question to the proxy through the one-argument overload.
     */
    public boolean canSetControllingDatabaseMode
    	( ClientSessionContext context, Map<String,Attribute> initAttrMap )
    		throws ServerCommunicationException, BusinessLogicException
	{
	    NewSecurityStatus nss = NewSecurityStatus.forContext( context );
	    if( nss.isNewSecurityOn() == true )
	    {
	    	try
	    	{
		    	return canSetControllingDatabaseModeFast( context, initAttrMap );
	    	}
	    	catch( CcmSecurityException se )
	    	{
	    		// The exception is recorded on the context's security status before the fallback,
	    		// so the failure is not lost when the fallback answers.
	    		nss.recordSecurityException( se );
	    		return canSetControllingDatabaseMode( context );
	    	}
	    }
	    else
	    {
			return canSetControllingDatabaseMode( context );
	    }
	}
    
	public DcmControlMode getDcmControlMode( ClientSessionContext context )
		throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getDcmControlMode( context ) ;
	}
	
	public void setDcmControlMode( ClientSessionContext context, DcmControlMode dcmMode )
	    throws BusinessLogicException, ServerCommunicationException
	{
		serviceProxy.setDcmControlMode( context, dcmMode );
	}

    /**
     * Same fast/slow pattern as canSetControllingDatabaseMode: isDeletableFast under new security,
     * and the single-argument isDeletable otherwise or after a recorded CcmSecurityException.
     */
    @Override
    public boolean isDeletable
        ( ClientSessionContext context, Map<String,Attribute> initValues )
        	throws BusinessLogicException, ServerCommunicationException
    {
        NewSecurityStatus nss = NewSecurityStatus.forContext( context );
        if( nss.isNewSecurityOn() == true )
        {
        	try
        	{
	            return isDeletableFast( context, initValues );
        	}
        	catch( CcmSecurityException se )
        	{
        		nss.recordSecurityException( se );
        		return isDeletable( context );
        	}
        }
        else
        {
            return isDeletable( context );
        }
    }

    /**
     * Same pattern for modification: isModifiableFast under new security, and the single-argument
     * isModifiable when it is off or when the fast path throws CcmSecurityException.
     */
    @Override
	public boolean isModifiable
		( ClientSessionContext context, Map<String,Attribute> initAttrMap )
			throws BusinessLogicException, ServerCommunicationException
	{
	    NewSecurityStatus nss = NewSecurityStatus.forContext( context );
	    if( nss.isNewSecurityOn() == true )
	    {
	    	try
	    	{
		    	return isModifiableFast( context, initAttrMap );
	    	}
	    	catch( CcmSecurityException se )
	    	{
	    		nss.recordSecurityException( se );
	    		return isModifiable( context );
	    	}
	    }
	    else
	    {
	    	return isModifiable( context );
	    }
	}

}

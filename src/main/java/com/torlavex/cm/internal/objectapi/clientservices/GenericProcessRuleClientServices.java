/*
 * Client-side GenericProcessRule that forwards rename and copy-to-existing checks to a server
 * proxy and builds copy and modify commands for the rule. Both copy builders take description and
 * version matching from one getAttributes batch. They take baseline search mode, folder templates
 * and search order from separate getter calls, then copy all of them into a
 * GenericProcessRuleCopyCmdImpl that runs through the server-side executor. The ProcessRule-level
 * getProcessRuleCopyCmd and getProcessRuleModifyCmd route to the generic variants, so callers on
 * the base interface receive generic commands.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.GenericProcessRuleCopyCmdImpl;
import com.torlavex.cm.internal.objectapi.GenericProcessRuleModifyCmdImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeUtils;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleCopyCmd;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleModifyCmd;
import com.torlavex.cm.util.Factories;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 *
 * client-side wrapper around server-side implementation
 */
@Version("%full_filespec: GenericProcessRuleClientServices.java,BJ#5:java:J#1 %")
public class GenericProcessRuleClientServices
extends ProcessRuleClientServices
implements GenericProcessRule
{
    /* 
     * Serial version UID 
     */
    private static final long serialVersionUID = 1L;
    
	/**
	 * Same object as the superclass's proxy, kept with the GenericProcessRule type so generic-only
	 * calls can reach it.
	 */
	private GenericProcessRule serviceProxy ;
	
	public GenericProcessRuleClientServices( GenericProcessRule serviceProxy )
	{
		super( serviceProxy ) ;
		this.serviceProxy = serviceProxy ;
	}
	
    public boolean canCopyToExistingProcessRule(
        ClientSessionContext context, ProcessRule existingRule )
            throws ServerCommunicationException, BusinessLogicException
    {
        return serviceProxy.canCopyToExistingProcessRule( context, existingRule );
    }

    public boolean canRename( ClientSessionContext context ) 
        throws ServerCommunicationException, BusinessLogicException
    {
        return serviceProxy.canRename( context ) ;
    }

	public GenericProcessRuleCopyCmd getGenericProcessRuleCopyCmd( ClientSessionContext context, String copyName )
		throws BusinessLogicException, ServerCommunicationException 
	{
		ProcessRule.BaselineSearchMode baselineSearchMode;

		// The source rule's purpose name travels with the copy as its original name.
		String originalName = this.getPurpose( context ).getName() ;
        String vmStr;	    
        Collection<String> something = new ArrayList<String>();
        something.add( "baseline_version_matching" );
        something.add( "description" ) ;
        // Attribute reads below use only the names listed here; adding a read means adding its
        // name to this list.
        Map<String,Attribute> attrs = getAttributes( context, something );
        
		GenericProcessRuleCopyCmd copyCommand =
		    new GenericProcessRuleCopyCmdImpl
		        ( context, copyName, originalName, InternalCmRoot.serverSideExecutor() );
		
		// Set properties
		baselineSearchMode = getBaselineSearchMode( context ) ;
		copyCommand.setBaselineSearchMode( baselineSearchMode ) ;
		copyCommand.setDescription
		    ( AttributeUtils.getOptionalString( "description", attrs ) );
		// Folder templates are read through getFolderTemplates with a null second argument, and
		// the result is handed to the command as is.
		copyCommand.setFolderTemplates( getFolderTemplates( context, null ) ) ;
		copyCommand.setSearchOrder( getBaselineSearchOrder( context ) ) ;
		vmStr = AttributeUtils.getOptionalString( "baseline_version_matching", attrs );
		copyCommand.setVersionMatchString( vmStr ) ;

		
		return copyCommand ;
	}

	/**
	 * Unlike getGenericProcessRuleCopyCmd, the name comes from the overwritten rule's display
	 * name, and both the proxy and toOverwrite are passed to the command, which targets an
	 * existing rule rather than creating one.
	 */
	public GenericProcessRuleCopyCmd getGenericProcessRuleCopyCmdToExisting
        ( ClientSessionContext context, ProcessRule toOverwrite )
		    throws BusinessLogicException, ServerCommunicationException
	{
		ProcessRule.BaselineSearchMode baselineSearchMode = null;
		String version_match_string, name, originalName, description;

		// Original name and display name are both taken from the rule being overwritten, not from
		// this rule.
		originalName = toOverwrite.getPurpose( context ).getName(); 
		name = toOverwrite.getDisplayName( context );
		
        Collection<String> allAttrs = Factories.arrayList();
        allAttrs.add( "name" );
        allAttrs.add( "description" );
        allAttrs.add( "baseline_version_matching" );
        
        Map<String,Attribute> initAttrMap = getAttributes( context, allAttrs );
        
		GenericProcessRuleCopyCmd copyCommand =
		    new GenericProcessRuleCopyCmdImpl
		        ( context, name, originalName, serviceProxy, toOverwrite,
		            InternalCmRoot.serverSideExecutor() );

		// Set properties
		baselineSearchMode = this.getBaselineSearchMode( context ) ;
		copyCommand.setBaselineSearchMode( baselineSearchMode ) ;
		description = AttributeUtils.getOptionalString( "description", initAttrMap );
		copyCommand.setDescription( description ) ;
		copyCommand.setFolderTemplates( getFolderTemplates( context, null ) ) ;
		copyCommand.setSearchOrder( getBaselineSearchOrder( context ) ) ;

		// version matching
        version_match_string = AttributeUtils.getOptionalString
            ( "baseline_version_matching", initAttrMap );
		copyCommand.setVersionMatchString( version_match_string ) ;

		
		return copyCommand ;
	}

	public GenericProcessRuleModifyCmd getGenericProcessRuleModifyCmd( ClientSessionContext context ) 
		throws BusinessLogicException, ServerCommunicationException 
	{
		return new GenericProcessRuleModifyCmdImpl( context, serviceProxy, InternalCmRoot.serverSideExecutor() ) ;
	}
	
	public GenericProcessRuleCopyCmd getProcessRuleCopyCmd( ClientSessionContext context ) 
	    throws BusinessLogicException, ServerCommunicationException
	{
		// Passes null as the copy name, so the command is built without a caller-chosen name.
		return getGenericProcessRuleCopyCmd( context, null ) ;
	}

	public GenericProcessRuleModifyCmd getProcessRuleModifyCmd( ClientSessionContext context ) 
		throws BusinessLogicException, ServerCommunicationException
	{
		// Returning the generic modify command satisfies the ProcessRule-level contract with the
		// narrower GenericProcessRuleModifyCmd type.
		return getGenericProcessRuleModifyCmd( context ) ;
	}

}

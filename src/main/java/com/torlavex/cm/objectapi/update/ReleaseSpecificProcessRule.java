package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleCopyBaselineRulesCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleCopyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleModifyCmd;

import java.util.Collection;
import java.util.Set;

/**
 *  A ReleaseSpecificProcessRule has all of the search path and other rule information
 *  that the GenericProcessRule does, but it also explicitly identifies Release and Folder
 *  information for the Scope attributes of the Process Rule. For example, a Release-specific 
 *  Process Rule with Component=Payroll and Release-Process-Status=3 can be further 
 *  specialized as applying to Payroll 4.5 only, while the corresponding project rule's 
 *  scope attributes could be "Payroll 4.5 /mnt/cm/pathToPrototype/project.pj". 
 *  
 * Note: UCM projects have two types of rules, a Generic  Process Rule for components
 * and a Release-Specific Process Rule for releases.
 */
@Version("%full_filespec: ReleaseSpecificProcessRule.java,BJ#18:java:J#1 %")
public interface ReleaseSpecificProcessRule extends ProcessRule
{
    /**
     * Get the Release (if any) associated with this ReleaseSpecificProcessRule. 
     * @param context a non-null, valid context
     * @param returnAttributes a collection of attributes to return
     * @return a non-null Release or null
     * @throws BusinessLogicException if there is no release associated with the process rule
     * @throws ServerCommunicationException if the server could not fulfill the request 
     */
    public Release getRelease (ClientSessionContext context, Collection<String> returnAttributes) 
        throws ServerCommunicationException, BusinessLogicException;
	
    /**
     * Get the configured associated Folders (if any). Returned objects may be
     * of a variety of subtypes of Folder. 
     * @param context a non-null, valid context
     * @param returnAttributes a collection of attributes to return
     * @return a non-null Set of Folders or empty Set
     * @throws ServerCommunicationException if the server could not fulfill the request 
     */
    public Set<Folder> getFolders (ClientSessionContext context, Collection<String> returnAttributes) 
        throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Get the modify command object for this ReleaseSpecificProcessRule
     * @param context a non-null, valid context
     * @return the requested just in time command object
     * @throws BusinessLogicException if the command could not be created based on the current state of the object
     * @throws ServerCommunicationException if communication with the server failed
     */
    // this is concrete ReleaseSpecificProcessRule command interface
    @Deprecated
    public ReleaseSpecificProcessRuleModifyCmd getReleaseSpecificProcessRuleModifyCmd(ClientSessionContext context) 
        throws BusinessLogicException, ServerCommunicationException;
   
    /**
     * Get the modify command object for this ReleaseSpecificProcessRule
     * @param context a non-null, valid context
     * @return the requested just in time command object
     * @throws BusinessLogicException if the command could not be created based on the current state of the object
     * @throws ServerCommunicationException if communication with the server failed
     */
    // this is polymorphic ProcessRule command interface
    public ReleaseSpecificProcessRuleModifyCmd getProcessRuleModifyCmd(ClientSessionContext context)
    throws BusinessLogicException, ServerCommunicationException;

    /**
     * Get an copy command for this ProcessRule. This kind of copy may overwrite the contents of an
     * existing process rule. 
     * @param context a non-null, valid context
     * @return the requested just in time command object
     * @throws BusinessLogicException if the command could not be created based on the current state of the object
     * @throws ServerCommunicationException if communication with the server failed
     */
    // this is concrete ReleaseSpecificProcessRule command interface
    @Deprecated
    public ReleaseSpecificProcessRuleCopyCmd getReleaseSpecificProcessRuleCopyCmd(ClientSessionContext context, ReleaseSpecificProcessRule sourceRule)
    throws BusinessLogicException, ServerCommunicationException;
 
    /**
     * Get an copy command for this ProcessRule. This kind of copy may overwrite the contents of an
     * existing process rule. 
     * @param context a non-null, valid context
     * @return the requested just in time command object
     * @throws BusinessLogicException if the command could not be created based on the current state of the object
     * @throws ServerCommunicationException if communication with the server failed
     */
    // this is polymorphic ProcessRule command interface
    public ReleaseSpecificProcessRuleCopyCmd getProcessRuleCopyCmd(ClientSessionContext context) 
    throws BusinessLogicException, ServerCommunicationException;

    
    /**
     * Get whether it is valid to copy the properties from this Release-specific Process Rule to an existing Release-specific 
     * Process Rule
     * @param context a non-null, valid context
     * @param existingRule a Release-specific Process Rule
     * @return whether it is valid to copy the properties from this Release-specific Process Rule to an existing Release-specific 
     * Process Rule  
     */
    public boolean canCopyToExistingReleaseSpecificProcessRule(ClientSessionContext context, ReleaseSpecificProcessRule existingRule)
    throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Get this ReleaseSpecificProcessRule's originating GenericProcessRule. Some ProcessRules may be 
     * created by paring down a GenericProcessRule to the (Release/Folder)-specific case. In that case,
     * this method returns a reference to the originating GenericProcessRule object. 
     * All ProcessRules could contain reference to the GenericProcessRule object that they were created from.
     * @param context a non-null, valid context
     * @return the GenericProcessRule that this ReleaseSpecificProcessRule was created from (could be null)
     */
    public GenericProcessRule getGenericProcessRuleCreatedFrom(ClientSessionContext context, Collection<String> attributes) 
        throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Get a collection of Projects in this Release's Component 
     * that are of baseline "kind", and thus already have an associated Folder from this Process Rule.
     * @param context a non-null, valid context
     * @param returnAttributes a non-null, possibly empty collection of attributes to fetch on the projects
     * @return a non-null List of type Project. returns empty if no projects were found. 
     */
    public Collection<Project> getBaselineProjects (ClientSessionContext context, Collection<String> returnAttributes)
        throws ServerCommunicationException,BusinessLogicException;
     
    /**
     * Returns a command object used to copy baseline
     * project rules 
     * 
     * @param context a non-null, valid context
     * @return the requested just in time command object
     * @throws BusinessLogicException if the command could not be created based on the current state of the object
     * @throws ServerCommunicationException if communication with the server failed
     */
    public ReleaseSpecificProcessRuleCopyBaselineRulesCmd getReleaseSpecificProcessRuleCopyBaselineRulesCmd(ClientSessionContext context) 
    throws BusinessLogicException, ServerCommunicationException;

}

/*
 * Client-side BaselineUtils that passes almost every baseline operation to a BaselineUtils proxy
 * given at construction and returns the proxy's result unchanged. Comparing two baselines, looking
 * up baselines, purposes, states and subprojects, and reading or writing the date format,
 * replacement character and version template settings all go to the proxy with the same arguments
 * in the same order. Only getBaselineCreateCmd works differently: it builds a command object
 * locally from InternalCmRoot's server-side executor and session locator and never reads the
 * proxy. Nothing is cached or checked here, so each call reaches the proxy again and any exception
 * it throws reaches the caller unchanged.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.internal.objectapi.BaselineCreateCmdImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.BaselineUtils;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.command.BaselineCreateCmd;

import java.util.Collection;
import java.util.List;

public class BaselineUtilsClientServices implements BaselineUtils {

	private static final long serialVersionUID = 1L;

        
	/**
	 * Target of every delegated call; within this class it is assigned only by the constructor and
	 * never reassigned.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private BaselineUtils serviceProxy;

	/**
	 * Creates a client-side BaselineUtils that delegates to the given service proxy.
	 */
	public BaselineUtilsClientServices(BaselineUtils serviceProxy) {
		// No null check is made, so a missing proxy goes unnoticed until a delegated method runs
		// and fails with a NullPointerException, while getBaselineCreateCmd keeps working.
		this.serviceProxy = serviceProxy;
	}
    
	public Comparison<Attribute,Attribute>
compareAttributes(ClientSessionContext context,Baseline baseline1,Baseline baseline2,Collection<String> attributeNames) throws BusinessLogicException,ServerCommunicationException{
		 	// The two baselines reach the proxy in the caller's order, and the attribute name
		 	// collection is passed by reference without filtering, so the proxy alone decides
		 	// which attributes are compared.
		 	return serviceProxy.compareAttributes( context,baseline1,baseline2,attributeNames) ;   
	}
    
	public Comparison<IncludedChangeRequest,IncludedChangeRequest>
compareChangeRequests(ClientSessionContext context,Baseline baseline1,Baseline baseline2,Collection<String> changeRequestNames) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.compareChangeRequests( context,baseline1,baseline2,changeRequestNames) ;   
	}
    
	public Comparison<com.torlavex.cm.objectapi.VersionedObject,com.torlavex.cm.objectapi.VersionedObject>
compareMembers(ClientSessionContext context,Baseline baseline1,Baseline baseline2,Collection<String> memberNames) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.compareMembers( context,baseline1,baseline2,memberNames) ;   
	}
    
	public Comparison<com.torlavex.cm.objectapi.Project,com.torlavex.cm.objectapi.Project>
compareProjects(ClientSessionContext context,Baseline baseline1,Baseline baseline2,Collection<String> namesOfProjects) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.compareProjects( context,baseline1,baseline2,namesOfProjects) ;   
	}
    
	public Comparison<com.torlavex.cm.objectapi.Task,com.torlavex.cm.objectapi.Task>
compareTasks(ClientSessionContext context,Baseline baseline1,Baseline baseline2,Collection<String> taskNames) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.compareTasks( context,baseline1,baseline2,taskNames) ;   
	}
    /**
	   * Get a BaselineCreate command, built locally with the server-side executor.
	   */
	public BaselineCreateCmd getBaselineCreateCmd( ClientSessionContext context, String purpose, String projectName)  {
		// Builds a new command on each call from the given purpose and project name; it declares
		// no checked exceptions and does not use serviceProxy, so it behaves the same whichever
		// proxy was supplied.
		return new BaselineCreateCmdImpl(context, purpose, projectName, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}   
    
	public List<Purpose>
getAllBaselinePurposes(ClientSessionContext context) throws BusinessLogicException,ServerCommunicationException{
		 	// Purposes, states and names come back as the proxy's own lists, which are neither
		 	// copied nor sorted here, so their order and mutability are whatever the proxy
		 	// returns.
		 	return serviceProxy.getAllBaselinePurposes( context) ;   
	}
    
	public List<String>
getAllBaselineStates(ClientSessionContext context) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.getAllBaselineStates( context) ;   
	}
    
	public List<Purpose>
getBaselinePurposesForReleasename(ClientSessionContext context,String releaseName) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.getBaselinePurposesForReleasename( context,releaseName) ;   
	}
    
	public java.util.List<com.torlavex.cm.objectapi.Project>
getBaselineSubprojects(ClientSessionContext context,List<? extends com.torlavex.cm.objectapi.Project> projects,Baseline.ProjectScope scope,String purpose,Collection<String> whichFields) throws BusinessLogicException,ServerCommunicationException{
		 	// The wildcard project list is forwarded as is, and the declared result is a List of
		 	// Project whatever subtype the caller passed in.
		 	return serviceProxy.getBaselineSubprojects( context,projects,scope,purpose,whichFields) ;   
	}
    
	public List<Baseline>
getBaselinesForBuild(ClientSessionContext context,String releaseName,Collection<String> whichFields) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.getBaselinesForBuild( context,releaseName,whichFields) ;   
	}
    
	public List<Baseline>
getBaselinesForRelease(ClientSessionContext context,String releaseName,Collection<String> releaseFields) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.getBaselinesForRelease( context,releaseName,releaseFields) ;   
	}
    
	public List<Baseline>
getBaselinesForReleaseAndPurpose(ClientSessionContext context,String releaseName,Purpose purpose,Collection<String> whichFields) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.getBaselinesForReleaseAndPurpose( context,releaseName,purpose,whichFields) ;   
	}
    
	public String
getDateFormat(ClientSessionContext context) throws BusinessLogicException,ServerCommunicationException{
		 	// Each setting has a current-value getter and a matching Default getter, both answered
		 	// by the proxy; no copy is kept here, so a read after a set returns whatever the proxy
		 	// then reports.
		 	return serviceProxy.getDateFormat( context) ;   
	}
    
	public String
getDateFormatDefault(ClientSessionContext context) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.getDateFormatDefault( context) ;   
	}
    
	public List<String>
getInitialBaselineStates(ClientSessionContext context) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.getInitialBaselineStates( context) ;   
	}
    
	public String
getNextBaselineName(ClientSessionContext context) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.getNextBaselineName( context) ;   
	}
    
	/**
	 * Returns a single Baseline rather than a list, so the proxy alone decides what comes back
	 * when no released baseline matches the purpose.
	 */
	public Baseline
getPreviousReleasedBaseline(ClientSessionContext context,String purpose,Collection<String> searchFields) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.getPreviousReleasedBaseline( context,purpose,searchFields) ;   
	}
    
	public String
getReplacementChar(ClientSessionContext context) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.getReplacementChar( context) ;   
	}
    
	public String
getReplacementCharDefault(ClientSessionContext context) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.getReplacementCharDefault( context) ;   
	}
    
	public String
getVersionTemplate(ClientSessionContext context) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.getVersionTemplate( context) ;   
	}
    
	public String
getVersionTemplateDefault(ClientSessionContext context) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.getVersionTemplateDefault( context) ;   
	}
    
	public List<Baseline>
queryBaselines(ClientSessionContext context,String query,Collection<String> whichFields) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.queryBaselines( context,query,whichFields) ;   
	}
    
	public void
setDateFormat(ClientSessionContext context,String dateForm) throws BusinessLogicException,ServerCommunicationException{
		 	// Setters return nothing and validate nothing in this class; a rejected value can only
		 	// surface as an exception thrown by the proxy.
		 	serviceProxy.setDateFormat( context,dateForm) ;   
	}
    
	public void
setReplacementChar(ClientSessionContext context,String replaceChar) throws BusinessLogicException,ServerCommunicationException{
		 	serviceProxy.setReplacementChar( context,replaceChar) ;   
	}
    
	public void
setVersionTemplate(ClientSessionContext context,String versionTemplate) throws BusinessLogicException,ServerCommunicationException{
		 	serviceProxy.setVersionTemplate( context,versionTemplate) ;   
	}
}

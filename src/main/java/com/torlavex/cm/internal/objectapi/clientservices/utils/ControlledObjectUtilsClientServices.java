/*
 * Client-side ControlledObjectUtils that forwards identification and query calls for controlled
 * objects to a ControlledObjectUtils proxy, and builds commands for deleting objects and for
 * deleting, setting and reading attributes locally. The forwarding methods pass their arguments to
 * the proxy in the same order and return its result without conversion, so result shapes and
 * exceptions are the proxy's. The command factories never touch the proxy. Each one wraps its
 * arguments in a new command implementation together with InternalCmRoot's server-side executor,
 * and all but the attribute-list command also receive the session locator. The proxy reference is
 * the only state held, so the methods need no particular call order.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ControlledObjectDeleteAttributesCmdImpl;
import com.torlavex.cm.internal.objectapi.ControlledObjectDeleteCmdImpl;
import com.torlavex.cm.internal.objectapi.ControlledObjectGetAttributeListCmdImpl;
import com.torlavex.cm.internal.objectapi.ControlledObjectGetCachedAttributesCmdImpl;
import com.torlavex.cm.internal.objectapi.ControlledObjectSetAttributesCmdImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ControlledObjectUtils;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectGetAttributeListCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectGetCachedAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectSetAttributesCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@Version(value="%full_filespec: ControlledObjectUtilsClientServices.java,BJ#6:java:J#1 %")
public class ControlledObjectUtilsClientServices implements ControlledObjectUtils{

	private static final long serialVersionUID = 1L;

        
	/**
	 * Set by the constructor and read only by the forwarding methods; the command factories ignore
	 * it.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private ControlledObjectUtils serviceProxy;

	/**
	 * Creates a client-side ControlledObjectUtils that delegates to the given service proxy.
	 */
	public ControlledObjectUtilsClientServices(ControlledObjectUtils serviceProxy) {
		// Not checked for null; with a null proxy the command factories still work, but each
		// forwarding method fails with a NullPointerException.
		this.serviceProxy = serviceProxy;
	}
    
	public Comparison<Attribute,Attribute>
compareAttributes(ClientSessionContext context,ControlledObject controlledObject1,ControlledObject controlledObject2,Collection<String> attributeNames) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.compareAttributes( context,controlledObject1,controlledObject2,attributeNames) ;   
	}
    /**
	* Get a ControlledObjectDelete command.
	*/
	public ControlledObjectDeleteCmd getControlledObjectDeleteCmd( ClientSessionContext context, Collection<? extends ControlledObject> cos)  {
		// The objects to delete are given here as a flat collection, in the next overload as a map
		// from project to versioned objects, and in the third as both. Each overload passes
		// exactly its own arguments to the matching ControlledObjectDeleteCmdImpl constructor.
		return new ControlledObjectDeleteCmdImpl(context, cos, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}   
    
	public ControlledObjectDeleteCmd getControlledObjectDeleteCmd( ClientSessionContext context, Map<? extends Project,? extends Collection<? extends VersionedObject>> cosToRemove)  {
		return new ControlledObjectDeleteCmdImpl(context, cosToRemove, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}   
    
	/**
	 * When both the collection and the map are supplied, the command receives them together, and
	 * ControlledObjectDeleteCmdImpl decides how the two are combined.
	 */
	public ControlledObjectDeleteCmd getControlledObjectDeleteCmd( ClientSessionContext context, Collection<? extends ControlledObject> cos, Map<? extends Project,? extends Collection<? extends VersionedObject>> cosToRemove)  {
		return new ControlledObjectDeleteCmdImpl(context, cos, cosToRemove, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}   
    
	public ControlledObject
identify(ClientSessionContext context,String dbName,String context_filter,String objectType,String objectNumber,Collection<String> fieldNames) throws BusinessLogicException,ServerCommunicationException{
		 	// This identify overload locates one object by database name, context filter, object
		 	// type and object number strings, while the next uses a numeric object id; both pass
		 	// fieldNames through unchanged.
		 	return serviceProxy.identify( context,dbName,context_filter,objectType,objectNumber,fieldNames) ;  
	}
    
	public ControlledObject
identify(ClientSessionContext context,int objectId,Collection<String> fieldNames) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.identify( context,objectId,fieldNames) ;   
	}
    
	public List<ControlledObject>
identifyAll(ClientSessionContext context,List<Integer> objidsList,Collection<String> whichFields) throws BusinessLogicException,ServerCommunicationException{
		// Takes a list of numeric ids and returns a single flat list, unlike the identify batch
		// methods below, which return a list of lists.
		return serviceProxy.identifyAll(context, objidsList, whichFields);
	}
    
	public List<List<Baseline>>
identifyBaselines(ClientSessionContext context,List<String> filterList,List<ControlledObject> identifyValList) throws ServerCommunicationException{
		 	// The identify batch methods take a filter list and a list of objects and return a
		 	// list of lists. They declare only ServerCommunicationException, so unlike the
		 	// single-object lookups they cannot pass a checked BusinessLogicException to the
		 	// caller.
		 	return serviceProxy.identifyBaselines( context,filterList,identifyValList) ;   
	}
    
	public List<List<DirectoryEntry>>
identifyDirectoryEntries(ClientSessionContext context,List<String> filterList,List<ControlledObject> identifyValList) throws ServerCommunicationException{
		 	return serviceProxy.identifyDirectoryEntries( context,filterList,identifyValList) ;   
	}
    
	public List<List<Folder>>
identifyFolders(ClientSessionContext context,List<String> filterList,List<ControlledObject> identifyValList) throws ServerCommunicationException{
		 	return serviceProxy.identifyFolders( context,filterList,identifyValList) ;   
	}
    
	public ControlledObject
identifyFromObjectSpec(ClientSessionContext context,String objectSpec,Collection<String> fieldNames) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.identifyFromObjectSpec( context,objectSpec,fieldNames) ;   
	}
    
	public List<ControlledObject>
identifyFromProjectReferenceSpec(ClientSessionContext context,String referenceSpec,Collection<String> fieldNames) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.identifyFromProjectReferenceSpec( context,referenceSpec,fieldNames) ;   
	}
    
	public java.util.List<ControlledObject>
identifyFromWorkAreaReferenceSpec(ClientSessionContext context,String referenceSpec,Collection<String> fieldNames) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.identifyFromWorkAreaReferenceSpec( context,referenceSpec,fieldNames) ;   
	}
    
	public List<List<ObjectWithContext<ControlledObject>>>
identifyObjects(ClientSessionContext context,java.util.List<String> filterList,java.util.List<ControlledObject> identifyValList,java.lang.String objecttype) throws ServerCommunicationException{
		 	// Adds an object type string to the filter and value lists and returns each match
		 	// wrapped in ObjectWithContext, still grouped as a list of lists.
		 	return serviceProxy.identifyObjects( context,filterList,identifyValList,objecttype) ;   
	}
    
	public List<List<ProjectGrouping>>
identifyProjectGroupings(ClientSessionContext context,List<String> filterList,List<ControlledObject> cObjList) throws ServerCommunicationException{
		 	return serviceProxy.identifyProjectGroupings( context,filterList,cObjList) ;   
	}
    
	public List<List<Project>>
identifyProjects(ClientSessionContext context,List<String> filterList,List<ControlledObject> identifyValList) throws ServerCommunicationException{
		 	return serviceProxy.identifyProjects( context,filterList,identifyValList) ;   
	}
    
	public List<List<Task>>
identifyTasks(ClientSessionContext context,List<String> filterList,List<ControlledObject> identifyValList) throws ServerCommunicationException{
		 	return serviceProxy.identifyTasks( context,filterList,identifyValList) ;   
	}
    
	public List<ControlledObject>
query(ClientSessionContext context,Query query,Collection<String> returnAttributes) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.query( context,query,returnAttributes) ;   
	}
    
	public List<List<ControlledObject>>
queryByClass(ClientSessionContext context,String objectClass,List<ObjectClassAttributes> queryAttributes) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.queryByClass( context,objectClass,queryAttributes) ;   
	}
    
	/**
	 * Returns a raw List, as the interface declares, so callers get no element type from the
	 * compiler; the query text and output format reach the proxy untouched.
	 */
	public List
queryFormatted(ClientSessionContext context,java.lang.String query,java.lang.String outputFormat) throws BusinessLogicException,ServerCommunicationException{
		 	return serviceProxy.queryFormatted( context,query,outputFormat) ;   
	}
    
	public ControlledObjectDeleteAttributesCmd getControlledObjectDeleteAttributesCmd( ClientSessionContext context, Collection<? extends ControlledObject> cos, Collection<String> attributes)  {
		// Here the attributes are plain names of attributes to remove, while the set-attributes
		// factory below takes Attribute objects that carry the values to write.
		return new ControlledObjectDeleteAttributesCmdImpl(context, cos, attributes, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}   
    
	public ControlledObjectSetAttributesCmd getControlledObjectSetAttributesCmd( ClientSessionContext context, Collection<? extends ControlledObject> cos, Collection<? extends com.torlavex.cm.objectapi.helper.Attribute> attributes)  {
		return new ControlledObjectSetAttributesCmdImpl(context, cos, attributes, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}   
    
	public ControlledObjectGetAttributeListCmd getControlledObjectGetAttributeListCmd( ClientSessionContext context, Collection<? extends ControlledObject> cos, Collection<String> attributes)  {
		// Unlike the other factories in this class, this command receives the server-side executor
		// but no session locator.
		return new ControlledObjectGetAttributeListCmdImpl(context, cos, attributes, InternalCmRoot.serverSideExecutor());
	}   
    
	public ControlledObjectGetCachedAttributesCmd getControlledObjectGetCachedAttributesCmd( ClientSessionContext context, Collection<? extends ControlledObject> cos, Collection<String> attributes)  {
		// Takes the same arguments in the same order as the delete-attributes and set-attributes
		// factories: context, objects, attributes, then the executor and the session locator.
		return new ControlledObjectGetCachedAttributesCmdImpl(context, cos, attributes, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}   
}

package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.objectapi.helper.RelationshipInfo;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ControlledObjectCopyAttributesCmdImpl;
import com.torlavex.cm.internal.objectapi.ControlledObjectDeleteAttributesCmdImpl;
import com.torlavex.cm.internal.objectapi.ControlledObjectDeleteCmdImpl;
import com.torlavex.cm.internal.objectapi.ControlledObjectGetCachedAttributesCmdImpl;
import com.torlavex.cm.internal.objectapi.ControlledObjectSetAttributesCmdImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ControlledObjectCopyAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectGetCachedAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectSetAttributesCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeInfo;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Proxy to a ControlledObject. Right now, this represents the concrete object
 * delivered to the client.
 */
@Version("%full_filespec: ControlledObjectClientServices.java,BJ#23:java:J#1 %")
public class ControlledObjectClientServices implements ControlledObject, Serializable {

	private static final long serialVersionUID = 1L;

	private int objectId;
	private ControlledObject serviceProxy;
	/**
	 * Starts empty and mutable. After setCachedAttributes it holds the caller's own map, and after
	 * clearCachedAttributes an immutable empty map. Outside callers read it only through
	 * getCachedAttributes.
	 */
	private Map<String, Attribute> cachedAttributes = new HashMap<String, Attribute>();
	
	public ControlledObjectClientServices(ControlledObject obj) {		
		this.serviceProxy = obj;
		// The id is read once here and then backs getObjectId, equals and hashCode without further
		// proxy calls.
		this.objectId = serviceProxy.getObjectId();
	}
	
	@Override
	public Attribute getAttribute(ClientSessionContext ctx, String name) throws BusinessLogicException, ServerCommunicationException {
		// An absent attribute yields null because the returned map has no entry for it. Even a
		// single name costs a full command execution.
		Map<String, Attribute> attributesMap = getAttributes(ctx, Collections.singletonList(name));
		return attributesMap.get(name);		
	}

	@Override
	public String getAttributeAsString(ClientSessionContext ctx, String name) throws BusinessLogicException, ServerCommunicationException {
		Attribute attr = getAttribute(ctx, name);
		// Returns null only when the attribute is absent; otherwise it returns the toString text
		// of its value.
		return attr == null ? null : attr.getValue().toString();
	}

	@Override
	public Map<String, Attribute> getAttributes(ClientSessionContext ctx, Collection<String> names) throws BusinessLogicException, ServerCommunicationException {
		// Takes the first object in the command's result list and returns that object's cached
		// map, not this instance's. The result therefore reflects the command's own fetch and
		// leaves this instance's cache unchanged.
		ControlledObject cachedObject = getControlledObjectGetCachedAttributesCmd(ctx, names).execute().get(0);
		Map<String, Attribute> attributesMap = cachedObject.getCachedAttributes();
		return attributesMap;
	}
	
	@Override
	public Map<String, Attribute> getCachedAttributes() {
		// Callers get a read-only view that stays live, so later changes to the map passed into
		// setCachedAttributes show through it.
		return Collections.unmodifiableMap(this.cachedAttributes);
	}
	
	@Override
	public DcmPropertiesInformation getDcmProperties(ClientSessionContext ctx,
			Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getDcmProperties(ctx, attributeNames);
	}

	@Override
	public int getObjectId() {
		// For example, id 5 gives hashCode 5195, and any two wrappers with id 5 compare equal,
		// including a CmObjectClientServices and a plain ControlledObjectClientServices.
		return this.objectId;
	}

	/**
	 * The equals and hashCode methods delegate to the object ids.
	 * This will allow merging of ControlledObjects and CmObjects
	 * to work since they have the same object id property.
	 */

	@Override
	public int hashCode() {		
		/*equality cares only about object id*/
		return getObjectId()*1039;
	}

	@Override
	public boolean equals(Object other) {
		// Any ControlledObject with the same id is equal, whatever its concrete class. null and
		// values that aren't ControlledObjects fail the instanceof test and give false.
		if(other instanceof ControlledObject) {
			ControlledObject otherObj = (ControlledObject)other;
			return this.getObjectId() == otherObj.getObjectId();
		} 
			
		return false;
	}

	@Override
	public boolean hasAttribute(ClientSessionContext ctx, String name) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.hasAttribute(ctx, name);
	}

	@Override
	public List<AttributeInfo> getAttributeList(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getAttributeList(ctx);
	}

	@Override
	public Set<String> listAllAttributes(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.listAllAttributes(ctx);
	}

	@Override
	public Set<String> listAttributes(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.listAttributes(ctx);
	}
	
	public void setCachedAttributes(Map<String, Attribute> cachedAttributes) {
		// Stores the reference as given, without copying it.
		this.cachedAttributes = cachedAttributes;
	}

	@Override
	public void deleteAttribute(ClientSessionContext ctx, String name)
			throws BusinessLogicException, ServerCommunicationException {
		// Wraps the name in a one-element list and runs the delete-attributes command straight
		// away.
		getControlledObjectDeleteAttributesCmd(ctx, Collections.singletonList(name)).execute();
	}

	@Override
	public void setAttribute(ClientSessionContext ctx, Attribute setAttribute)
			throws BusinessLogicException, ServerCommunicationException {	
		// A single attribute goes through the same set-attributes command as a batch, wrapped in a
		// one-element set.
		Set<Attribute> newAttributes = Collections.singleton(setAttribute);
		setAttributes(ctx, newAttributes);
	}
	
	@Override
	public void setAttributes(ClientSessionContext ctx, Collection<? extends Attribute> appendAttributes)
			throws BusinessLogicException, ServerCommunicationException {
		getControlledObjectSetAttributesCmd(ctx, appendAttributes).execute();
	}
	
	@Override
	public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext ctx) {
		// The command factories return commands that have not yet run. Each call builds a new
		// command aimed at the proxy, not at this wrapper, so the caller must call execute.
		return new ControlledObjectDeleteCmdImpl(ctx, this.serviceProxy, 
				InternalCmRoot.serverSideExecutor(), 
				InternalCmRoot.sessionLocator());
	}
	
	@Override
	public List<ControlledObject> getIncomingRelated(ClientSessionContext ctx, String relName, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getIncomingRelated(ctx, relName, attrNames);
	}
	
	@Override
	public List<ControlledObject> getRelated(ClientSessionContext ctx, String relName, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getRelated(ctx, relName, attrNames);
	}

	@Override
	public void relate(ClientSessionContext ctx, String relName, ControlledObject other) throws BusinessLogicException, ServerCommunicationException
	{
		serviceProxy.relate(ctx, relName, other);
	}

	@Override
	public void relateAll(ClientSessionContext ctx, String relName, Collection<? extends ControlledObject> others) throws BusinessLogicException, ServerCommunicationException
	{
		serviceProxy.relateAll(ctx, relName, others);
	}

	@Override
	public void unrelate(ClientSessionContext ctx, String relName, ControlledObject other) throws BusinessLogicException, ServerCommunicationException
	{
		serviceProxy.unrelate(ctx, relName, other);
	}

	@Override
	public void unrelateAll(ClientSessionContext ctx, String relName, Collection<? extends ControlledObject> others) throws BusinessLogicException, ServerCommunicationException
	{
		serviceProxy.unrelateAll(ctx, relName, others);
	}

	@Override
	public boolean isRelated(ClientSessionContext ctx, String roleName, ControlledObject otherObject) throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.isRelated(ctx, roleName, otherObject);
	}

	@Override
	public ControlledObjectDeleteAttributesCmd getControlledObjectDeleteAttributesCmd(
			ClientSessionContext ctx, Collection<String> attributeNames) {
		return new ControlledObjectDeleteAttributesCmdImpl(ctx, this.serviceProxy, 
				attributeNames, InternalCmRoot.serverSideExecutor(), 
				InternalCmRoot.sessionLocator());
	}

	@Override
	public ControlledObjectGetCachedAttributesCmd getControlledObjectGetCachedAttributesCmd(
			ClientSessionContext ctx, Collection<String> names) {
		return new ControlledObjectGetCachedAttributesCmdImpl(ctx, this.serviceProxy, names, 
				InternalCmRoot.serverSideExecutor(), 
				InternalCmRoot.sessionLocator());
	}

	@Override
	public ControlledObjectSetAttributesCmd getControlledObjectSetAttributesCmd(
			ClientSessionContext ctx, Collection<? extends Attribute> appendAttributes) {
		return new ControlledObjectSetAttributesCmdImpl(ctx, this.serviceProxy, 
				appendAttributes, InternalCmRoot.serverSideExecutor(), 
				InternalCmRoot.sessionLocator());
	}
	
	@Override
	public ControlledObjectCopyAttributesCmd getControlledObjectCopyAttributesCmd(
			ClientSessionContext ctx, Collection<String> attributeNames, Collection<? extends ControlledObject> selectedObjects) {
		// Passes the selected objects ahead of the attribute names, the reverse of this method's
		// parameter order.
		return new ControlledObjectCopyAttributesCmdImpl(ctx, this.serviceProxy, 
				selectedObjects, attributeNames, InternalCmRoot.serverSideExecutor(), 
				InternalCmRoot.sessionLocator());
	}
	
	/**
	 * Clears the cache of attributes.
	 */
	@Override
	public void clearCachedAttributes() {
		// After this the cache is immutable until setCachedAttributes installs a new map.
		cachedAttributes = Collections.emptyMap();		
	}

	@Override
	public List<RelationshipInfo> getRelationshipInfo(ClientSessionContext ctx, String relName, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getRelationshipInfo(ctx, relName, attrNames);
	}

	@Override
	public List<RelationshipInfo> getIncomingRelationshipInfo(ClientSessionContext ctx, String relName, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getIncomingRelationshipInfo(ctx, relName, attrNames);
	}

	@Override
	public List<String> getSuperTypes(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException
	{
		return serviceProxy.getSuperTypes(ctx);
	}
}

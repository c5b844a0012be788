/*
 * Wraps a change request together with the controlled object it is included in and a flag telling
 * whether that inclusion is full or partial. Apart from isFullyIncluded, getSource and toString,
 * each method passes its arguments straight to the wrapped change request and returns its result.
 * Reads, attribute writes, relationship changes and attribute caching therefore all act on that
 * one request. No method catches anything, so BusinessLogicException and
 * ServerCommunicationException from the request reach the caller unchanged. The three fields are
 * set once in the constructor and never reassigned.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.ControlledObjectCopyAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectGetCachedAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectSetAttributesCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeInfo;
import com.torlavex.cm.objectapi.helper.RelationshipInfo;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.objectapi.update.Baseline;

import java.io.Serializable;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: IncludedChangeRequestImpl.java,J#22:java:UJ#1 %")
public class IncludedChangeRequestImpl implements IncludedChangeRequest,
		Serializable {
	/**
	 * Kept fixed so that streams written earlier still match this class on reading; change it only
	 * when the serialized fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every forwarding method calls through this reference, and it is not checked for null, so a
	 * null here surfaces as a NullPointerException on the first forwarded call rather than at
	 * construction.
	 */
	private final ChangeRequest changeRequest;
	/**
	 * The object in which the change request is included; it is only returned by getSource and
	 * printed by toString, and no forwarded call receives it.
	 */
	private final ControlledObject source;
	/**
	 * True for full inclusion and false for partial; it only affects isFullyIncluded and the word
	 * chosen in toString.
	 */
	private final boolean fullyIncluded;

	/**
	 * Stores the references as given, without copying or null checks; since both object fields are
	 * non-transient, serializing an instance also writes the change request and source, and it
	 * fails with NotSerializableException if either of them is not serializable.
	 */
	public IncludedChangeRequestImpl(ChangeRequest changeRequest,
			ControlledObject source, boolean fullyIncluded) {
		this.changeRequest = changeRequest;
		this.source = source;
		this.fullyIncluded = fullyIncluded;
	}

	@Override
	public boolean isFullyIncluded() {
		return fullyIncluded;
	}

	@Override
	public ControlledObject getSource() {
		return source;
	}

	@Override
	public String toString() {
		// Starts from the inherited Object form of class name, @ and hex hash, because neither
		// toString nor hashCode is overridden above this point; with source S and fullyIncluded
		// true the result reads like IncludedChangeRequestImpl@1b6d3586 fully included in S, and
		// with false it says partially instead.
		StringBuilder result = new StringBuilder(super.toString());
		result.append((fullyIncluded ? " fully" : " partially") + " included in " + source);

		return result.toString();
	}

	/**
	 * The task permission checks here and below are answered by the wrapped request alone, so a
	 * wrapper gives the same answer as its request whatever its source or inclusion flag.
	 */
	@Override
	public boolean canRelateTask(ClientSessionContext ctx, RelationshipType type) throws BusinessLogicException,
			ServerCommunicationException {
		return changeRequest.canRelateTask(ctx, type);
	}

	@Override
	public boolean canUnrelateTask(ClientSessionContext ctx, RelationshipType type) throws BusinessLogicException,
			ServerCommunicationException {
		return changeRequest.canUnrelateTask(ctx, type);
	}

	/**
	 * The inclusion context plays no part in usage lookups either: the baselines and project
	 * groupings returned are those of the wrapped request.
	 */
	@Override
	public List<Baseline> findUseInBaselines(ClientSessionContext ctx, Collection<String> attributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		return changeRequest.findUseInBaselines(ctx, attributeNames);
	}

	@Override
	public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext ctx, Collection<String> attributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		return changeRequest.findUseInProjectGroupings(ctx, attributeNames);
	}

	@Override
	public Collection<Task> getAssociatedTasks(ClientSessionContext ctx, Collection<String> attributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		return changeRequest.getAssociatedTasks(ctx, attributeNames);
	}

	/**
	 * Number and URL both come from the wrapped request, so every wrapper around one request shows
	 * the same values.
	 */
	@Override
	public String getChangeRequestNumber(ClientSessionContext ctx) throws BusinessLogicException,
			ServerCommunicationException {
		return changeRequest.getChangeRequestNumber(ctx);
	}

	@Override
	public URL getShowChangeRequestUrl(ClientSessionContext ctx) throws BusinessLogicException,
			ServerCommunicationException {
		return changeRequest.getShowChangeRequestUrl(ctx);
	}

	/**
	 * Task relations are changed on the wrapped request itself, so they are visible through every
	 * other reference to that request, wrapped or not.
	 */
	@Override
	public void relateTask(ClientSessionContext ctx, Task task, RelationshipType type) throws BusinessLogicException,
			ServerCommunicationException {
		changeRequest.relateTask(ctx, task, type);
	}

	@Override
	public void relateTasks(ClientSessionContext ctx, Collection<? extends Task> tasks, RelationshipType type)
			throws BusinessLogicException, ServerCommunicationException {
		changeRequest.relateTasks(ctx, tasks, type);
	}

	@Override
	public void unrelateTask(ClientSessionContext ctx, Task task, RelationshipType type) throws BusinessLogicException,
			ServerCommunicationException {
		changeRequest.unrelateTask(ctx, task, type);
	}

	@Override
	public void unrelateTasks(ClientSessionContext ctx, Collection<? extends Task> tasks, RelationshipType type)
			throws BusinessLogicException, ServerCommunicationException {
		changeRequest.unrelateTasks(ctx, tasks, type);
	}

	/**
	 * Attribute reads and deletions go to the wrapped request; the wrapper keeps no attribute
	 * state of its own.
	 */
	@Override
	public void deleteAttribute(ClientSessionContext ctx, String attributeName) throws BusinessLogicException,
			ServerCommunicationException {
		changeRequest.deleteAttribute(ctx, attributeName);
	}

	@Override
	public Attribute getAttribute(ClientSessionContext ctx, String attributeName) throws BusinessLogicException,
			ServerCommunicationException {
		return changeRequest.getAttribute(ctx, attributeName);
	}

	@Override
	public String getAttributeAsString(ClientSessionContext ctx, String attributeName) throws BusinessLogicException,
			ServerCommunicationException {
		return changeRequest.getAttributeAsString(ctx, attributeName);
	}

	@Override
	public List<AttributeInfo> getAttributeList(ClientSessionContext ctx) throws BusinessLogicException,
			ServerCommunicationException {
		return changeRequest.getAttributeList(ctx);
	}

	@Override
	public Map<String, Attribute> getAttributes(ClientSessionContext ctx, Collection<String> attributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		return changeRequest.getAttributes(ctx, attributeNames);
	}

	/**
	 * The map comes from the wrapped request, since the wrapper holds no cache;
	 * clearCachedAttributes further down empties that same cache for every holder of the request.
	 */
	@Override
	public Map<String, Attribute> getCachedAttributes() {
		return changeRequest.getCachedAttributes();
	}

	/**
	 * Command objects are built by the wrapped request and handed back as they are; nothing from
	 * the wrapper is added to them.
	 */
	@Override
	public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext ctx) {
		return changeRequest.getControlledObjectDeleteCmd(ctx);
	}

	@Override
	public ControlledObject.DcmPropertiesInformation getDcmProperties(ClientSessionContext ctx, Collection<String> names)
			throws BusinessLogicException, ServerCommunicationException {
		return changeRequest.getDcmProperties(ctx, names);
	}

	@Override
	public List<ControlledObject> getIncomingRelated(ClientSessionContext ctx, String name,
			Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		return changeRequest.getIncomingRelated(ctx, name, attributeNames);
	}

	/**
	 * Ids come from the wrapped request, so two wrappers of one request with different sources
	 * report the same ids while staying unequal under the inherited identity equals.
	 */
	@Override
	public int getObjectId() {
		return changeRequest.getObjectId();
	}

	@Override
	public Object getToolObjectId() {
		return changeRequest.getToolObjectId();
	}

	@Override
	public List<ControlledObject> getRelated(ClientSessionContext ctx, String name, Collection<String> attributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		return changeRequest.getRelated(ctx, name, attributeNames);
	}

	@Override
	public boolean hasAttribute(ClientSessionContext ctx, String attributeName) throws BusinessLogicException,
			ServerCommunicationException {
		return changeRequest.hasAttribute(ctx, attributeName);
	}

	@Override
	public boolean isRelated(ClientSessionContext ctx, String relationshipTypeName, ControlledObject destinationObject)
			throws BusinessLogicException, ServerCommunicationException {
		return changeRequest.isRelated(ctx, relationshipTypeName, destinationObject);
	}

	/**
	 * Marked deprecated here as well, so callers using this class directly still get the compiler
	 * warning; the call itself is forwarded like the rest.
	 */
	@Override
	@Deprecated
	public Set<String> listAllAttributes(ClientSessionContext ctx) throws BusinessLogicException,
			ServerCommunicationException {
		return changeRequest.listAllAttributes(ctx);
	}

	@Override
	@Deprecated
	public Set<String> listAttributes(ClientSessionContext ctx) throws BusinessLogicException,
			ServerCommunicationException {
		return changeRequest.listAttributes(ctx);
	}

	/**
	 * Relationship changes by name act on the wrapped request as the origin, never on the source
	 * object this wrapper records.
	 */
	@Override
	public void relate(ClientSessionContext ctx, String name, ControlledObject toObject) throws BusinessLogicException,
			ServerCommunicationException {
		changeRequest.relate(ctx, name, toObject);
	}

	@Override
	public void relateAll(ClientSessionContext ctx, String name, Collection<? extends ControlledObject> toObjects)
			throws BusinessLogicException, ServerCommunicationException {
		changeRequest.relateAll(ctx, name, toObjects);
	}

	/**
	 * Attribute writes reach the wrapped request directly, so they also show up through any other
	 * reference to it.
	 */
	@Override
	public void setAttribute(ClientSessionContext ctx, Attribute attribute) throws BusinessLogicException,
			ServerCommunicationException {
		changeRequest.setAttribute(ctx, attribute);
	}

	@Override
	public void setAttributes(ClientSessionContext ctx, Collection<? extends Attribute> attributes)
			throws BusinessLogicException, ServerCommunicationException {
		changeRequest.setAttributes(ctx, attributes);
	}

	@Override
	public void unrelate(ClientSessionContext ctx, String relationshipTypeName, ControlledObject destinationObject)
			throws BusinessLogicException, ServerCommunicationException {
		changeRequest.unrelate(ctx, relationshipTypeName, destinationObject);
	}

	@Override
	public void unrelateAll(ClientSessionContext ctx, String relationshipTypeName,
			Collection<? extends ControlledObject> destinationObjects) throws BusinessLogicException,
			ServerCommunicationException {
		changeRequest.unrelateAll(ctx, relationshipTypeName, destinationObjects);
	}

	/**
	 * Like the delete command above, these attribute command objects are produced by the wrapped
	 * request with the given context and names.
	 */
	@Override
	public ControlledObjectDeleteAttributesCmd getControlledObjectDeleteAttributesCmd(ClientSessionContext ctx,
			Collection<String> attributeNames) {
		return changeRequest.getControlledObjectDeleteAttributesCmd(ctx, attributeNames);
	}

	@Override
	public ControlledObjectGetCachedAttributesCmd getControlledObjectGetCachedAttributesCmd(ClientSessionContext ctx,
			Collection<String> attributeNames) {
		return changeRequest.getControlledObjectGetCachedAttributesCmd(ctx, attributeNames);
	}

	@Override
	public ControlledObjectSetAttributesCmd getControlledObjectSetAttributesCmd(ClientSessionContext ctx,
			Collection<? extends Attribute> attributes) {
		return changeRequest.getControlledObjectSetAttributesCmd(ctx, attributes);
	}

	/**
	 * Relating by task id is forwarded the same way as relating Task objects above.
	 */
	@Override
	public void relateTaskIds(ClientSessionContext ctx, Collection<String> taskIds) throws BusinessLogicException,
			ServerCommunicationException {
		changeRequest.relateTaskIds(ctx, taskIds);
	}

	@Override
	public void unrelateTaskIds(ClientSessionContext ctx, Collection<String> taskIds) throws BusinessLogicException,
			ServerCommunicationException {
		changeRequest.unrelateTaskIds(ctx, taskIds);
	}

	/**
	 * The source collection passed here is the caller's argument, unrelated to the source field of
	 * this wrapper.
	 */
	@Override
	public ControlledObjectCopyAttributesCmd getControlledObjectCopyAttributesCmd(ClientSessionContext ctx,
			Collection<String> attributeNames, Collection<? extends ControlledObject> source) {
		return changeRequest.getControlledObjectCopyAttributesCmd(ctx, attributeNames, source);
	}

	/**
	 * Clears the cache shared with the wrapped request, so the next getCachedAttributes through
	 * any holder sees that emptied cache.
	 */
	@Override
	public void clearCachedAttributes() {
		changeRequest.clearCachedAttributes();
	}

	/**
	 * Relationship info in both directions is taken from the wrapped request with the caller's
	 * attribute names.
	 */
	@Override
	public List<RelationshipInfo> getRelationshipInfo(ClientSessionContext ctx, String relationshipName,
			Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		return changeRequest.getRelationshipInfo(ctx, relationshipName, attributeNames);
	}

	@Override
	public List<RelationshipInfo> getIncomingRelationshipInfo(ClientSessionContext ctx, String relationshipTypeName,
			Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		return changeRequest.getIncomingRelationshipInfo(ctx, relationshipTypeName, attributeNames);
	}

	@Override
	public List<String> getSuperTypes(ClientSessionContext ctx) throws BusinessLogicException,
			ServerCommunicationException {
		return changeRequest.getSuperTypes(ctx);
	}

	/**
	 * Type and tool name are those of the wrapped request, so a wrapper cannot be told apart from
	 * its request by these calls.
	 */
	@Override
	public String getToolName(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		return changeRequest.getToolName(ctx);
	}
}

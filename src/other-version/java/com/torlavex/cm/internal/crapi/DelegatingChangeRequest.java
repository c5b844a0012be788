/*
 * Wraps a change request so that every interface call is forwarded to one underlying ChangeRequest
 * chosen when the wrapper is built. The constructor passes its entity argument to
 * getImplementationForEntity. That method reads the cached "tool" attribute of an
 * ObjectApiEntityId, asks ChangeRequestUtilsManager for the implementor class registered for that
 * value, and instantiates it reflectively through a one-argument Object constructor. Without a
 * tool attribute the default ChangeRequestImpl is used, and when reflective construction fails the
 * default is built directly instead. The wrapper keeps no state besides its final delegate, so
 * attribute caches, relationships and identity all belong to that delegate.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.internal.crapi.utils.ChangeRequestUtilsManager;
import com.torlavex.cm.internal.objectapi.entity.ObjectApiEntityId;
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
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.objectapi.update.Baseline;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class allows you to create implementors of the ChangeRequest interface
 * which provide extended functionality beyond the default
 * ChangeRequestImpl implementation. All calls are delegated to the
 * implementation chosen for the entity's tool.
 */
@Version("%full_filespec: DelegatingChangeRequest.java,0.2:java:J#1 %")
public final class DelegatingChangeRequest implements ChangeRequest {

	/**
	 * Set once in the constructor and never replaced; every method below, including equals,
	 * hashCode and toString, forwards to it, so behaviour differs only by which class was picked
	 * for the entity's tool.
	 */
	private final ChangeRequest implementation;

	/**
	 * Constructor used for building out the entity based on the input.
	 *
	 * @param entityId The entity to build
	 */
	public DelegatingChangeRequest(Object entityId) {
		// The same entityId is handed on unchanged to the chosen implementor's constructor, so the
		// delegate sees exactly what the caller passed.
		implementation = getImplementationForEntity(entityId);
	}

    @Override
    public boolean equals(Object obj) {
        // Equality and hashing both come from the delegate, so the two stay consistent with each
        // other exactly as far as the delegate's own pair does.
        return implementation.equals(obj);
    }

    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    @Override
    public String toString() {
        // A logged wrapper shows the delegate's text.
        return implementation.toString();
    }

    /**
	 * Determines the tool for this ChangeRequest and uses the tool's
	 * implementation class, if supplied, or the default one provided by the API.
	 *
	 * @param entityId base object for this entity
	 * @return the ChangeRequest to use
	 */
	private static ChangeRequest getImplementationForEntity(Object entityId) {
		// Starts from the default class; it is replaced only when the entity is an
		// ObjectApiEntityId whose cached attributes exist and contain a "tool" entry, so a plain
		// object, an empty cache or a missing entry all keep ChangeRequestImpl.
		Class<? extends ChangeRequest> implementation = ChangeRequestImpl.class;
		if(entityId instanceof ObjectApiEntityId) {
			// Only the map returned by getCachedAttributes is consulted; no other lookup of the
			// tool value is attempted.
			Map<String, Attribute> attributes = ((ObjectApiEntityId) entityId).getCachedAttributes();
			if(attributes != null) {
				Attribute attribute = attributes.get("tool");
				if(attribute != null) {
					// The tool attribute's value is converted to a string and used as the key for
					// the manager's implementor lookup, so two entities with the same tool text
					// get the same implementor class.
					implementation = ChangeRequestUtilsManager.getEntityImplementor(attribute.getValue().toString());
				}
			}
		}
		
		// The level check avoids formatting the message when FINEST output is off, since
		// String.format would otherwise run on every construction.
		if(getLog().isLoggable(Level.FINEST)) {
			final String message = String.format("Creating CR from %s using implementation %s", entityId, implementation);
			getLog().finest(message);
		}
		try {
			// The chosen class must declare a public constructor taking a single Object;
			// getConstructor finds only public constructors, so a missing or non-public one ends
			// in NoSuchMethodException and the fallback below.
			return implementation.getConstructor(Object.class).newInstance(entityId);
		} catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
			// An exception thrown inside the implementor's constructor arrives wrapped in
			// InvocationTargetException and is logged here with its stack trace instead of
			// reaching the caller.
			getLog().log(Level.SEVERE, "Failed to create entity implementor", e);
		}
		// Reached only after one of the caught reflective failures; the default implementation is
		// built directly so the constructor still ends up with a delegate.
		return new ChangeRequestImpl(entityId);
	}

	private static Logger getLog() {
		// Logger.getLogger returns the same named logger for repeated calls, so looking it up each
		// time gives the same logger as holding it in a field would.
		return Logger.getLogger(DelegatingChangeRequest.class.getName());
	}

    @Override
	public int getObjectId() {
		// Identifiers, attributes and commands all come from the delegate; the wrapper adds no
		// checks, conversions or exception handling, so the declared business and communication
		// exceptions reach the caller unchanged.
		return implementation.getObjectId();
	}

	@Override
    public Attribute getAttribute(ClientSessionContext context, String name) throws BusinessLogicException,
			ServerCommunicationException {
		return implementation.getAttribute(context, name);
	}

	@Override
    public Map<String, Attribute> getAttributes(ClientSessionContext context, Collection<String> names) throws BusinessLogicException,
			ServerCommunicationException {
		return implementation.getAttributes(context, names);
	}

	@Override
    public boolean hasAttribute(ClientSessionContext context, String name) throws BusinessLogicException,
			ServerCommunicationException {
		return implementation.hasAttribute(context, name);
	}

	@Override
    public List<AttributeInfo> getAttributeList(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		return implementation.getAttributeList(context);
	}

	@Override
    @Deprecated
    public Set<String> listAttributes(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		// Deprecated methods are still forwarded, so callers keep whatever behaviour the delegate
		// gives them.
		return implementation.listAttributes(context);
	}

	@Override
    @Deprecated
    public Set<String> listAllAttributes(ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		return implementation.listAllAttributes(context);
	}

	@Override
    public String getAttributeAsString(ClientSessionContext context, String name) throws BusinessLogicException,
			ServerCommunicationException {
		return implementation.getAttributeAsString(context, name);
	}

	@Override
    public ControlledObject.DcmPropertiesInformation getDcmProperties(ClientSessionContext context, Collection<String> names) throws BusinessLogicException,
			ServerCommunicationException {
		return implementation.getDcmProperties(context, names);
	}

	@Override
    public Map<String, Attribute> getCachedAttributes() {
		// The cache returned here is the delegate's, and clearCachedAttributes below clears that
		// same cache, so the wrapper never holds a separate copy.
		return implementation.getCachedAttributes();
	}

	@Override
    public void setAttribute(ClientSessionContext context, Attribute value) throws BusinessLogicException, ServerCommunicationException {
		implementation.setAttribute(context, value);
	}

	@Override
    public void setAttributes(ClientSessionContext context, Collection<? extends Attribute> values) throws BusinessLogicException,
			ServerCommunicationException {
		implementation.setAttributes(context, values);
	}

	@Override
    public void deleteAttribute(ClientSessionContext context, String name) throws BusinessLogicException, ServerCommunicationException {
		implementation.deleteAttribute(context, name);
	}

	@Override
    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext context) {
		// Command objects are created by the delegate, so a tool-specific implementor controls how
		// deletes and attribute changes are built.
		return implementation.getControlledObjectDeleteCmd(context);
	}

	@Override
    public List<ControlledObject> getIncomingRelated(ClientSessionContext context, String relationshipType, Collection<String> attrNames) throws BusinessLogicException,
			ServerCommunicationException {
		return implementation.getIncomingRelated(context, relationshipType, attrNames);
	}

	@Override
    public List<ControlledObject> getRelated(ClientSessionContext context, String relationshipType, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getRelated(context, relationshipType, attrNames);
	}

	@Override
    public void relate(ClientSessionContext context, String relationshipType, ControlledObject obj) throws BusinessLogicException, ServerCommunicationException {
		implementation.relate(context, relationshipType, obj);
	}

	@Override
    public void relateAll(ClientSessionContext context, String relationshipType, Collection<? extends ControlledObject> objs) throws BusinessLogicException, ServerCommunicationException {
		implementation.relateAll(context, relationshipType, objs);
	}

	@Override
    public void unrelate(ClientSessionContext context, String relationshipType, ControlledObject obj) throws BusinessLogicException,
			ServerCommunicationException {
		implementation.unrelate(context, relationshipType, obj);
	}

	@Override
    public void unrelateAll(ClientSessionContext context, String relationshipType, Collection<? extends ControlledObject> objs) throws BusinessLogicException,
			ServerCommunicationException {
		implementation.unrelateAll(context, relationshipType, objs);
	}

	@Override
    public boolean isRelated(ClientSessionContext context, String relationshipType, ControlledObject obj) throws BusinessLogicException,
			ServerCommunicationException {
		return implementation.isRelated(context, relationshipType, obj);
	}

	@Override
    public ControlledObjectDeleteAttributesCmd getControlledObjectDeleteAttributesCmd(ClientSessionContext context, Collection<String> names) {
		return implementation.getControlledObjectDeleteAttributesCmd(context, names);
	}

	@Override
    public ControlledObjectGetCachedAttributesCmd getControlledObjectGetCachedAttributesCmd(ClientSessionContext context, Collection<String> names) {
		return implementation.getControlledObjectGetCachedAttributesCmd(context, names);
	}

	@Override
    public ControlledObjectSetAttributesCmd getControlledObjectSetAttributesCmd(ClientSessionContext context, Collection<? extends Attribute> values) {
		return implementation.getControlledObjectSetAttributesCmd(context, values);
	}

	@Override
    public ControlledObjectCopyAttributesCmd getControlledObjectCopyAttributesCmd(ClientSessionContext context, Collection<String> attrs, Collection<? extends ControlledObject> objs) {
		return implementation.getControlledObjectCopyAttributesCmd(context, attrs, objs);
	}

	@Override
    public void clearCachedAttributes() {
		implementation.clearCachedAttributes();
	}

	@Override
    public String getChangeRequestNumber(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getChangeRequestNumber(context);
	}

	@Override
    public URL getShowChangeRequestUrl(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getShowChangeRequestUrl(context);
	}

	@Override
    public void relateTask(ClientSessionContext context, Task task, RelationshipType relationshipType) throws BusinessLogicException,
			ServerCommunicationException {
		// Task relationship calls go to the delegate as well, so any rules on which relationship
		// types are allowed live in the chosen implementor.
		implementation.relateTask(context, task, relationshipType);
	}

	@Override
    public void relateTasks(ClientSessionContext context, Collection<? extends Task> tasks, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
		implementation.relateTasks(context, tasks, relationshipType);
	}

	@Override
    public void relateTaskIds(ClientSessionContext context, Collection<String> taskIds) throws BusinessLogicException, ServerCommunicationException {
		implementation.relateTaskIds(context, taskIds);
	}

	@Override
    public void unrelateTask(ClientSessionContext context, Task task, RelationshipType relationshipType) throws BusinessLogicException,
			ServerCommunicationException {
		implementation.unrelateTask(context, task, relationshipType);
	}

	@Override
    public void unrelateTasks(ClientSessionContext context, Collection<? extends Task> tasks, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
		implementation.unrelateTasks(context, tasks, relationshipType);
	}

	@Override
    public void unrelateTaskIds(ClientSessionContext context, Collection<String> taskIds) throws BusinessLogicException,
			ServerCommunicationException {
		implementation.unrelateTaskIds(context, taskIds);
	}

	@Override
    public boolean canRelateTask(ClientSessionContext context, RelationshipType relationshipType) throws BusinessLogicException,
			ServerCommunicationException {
		return implementation.canRelateTask(context, relationshipType);
	}

	@Override
    public boolean canUnrelateTask(ClientSessionContext context, RelationshipType relationshipType) throws BusinessLogicException,
			ServerCommunicationException {
		return implementation.canUnrelateTask(context, relationshipType);
	}

	@Override
    public Collection<Task> getAssociatedTasks(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		return implementation.getAssociatedTasks(context, attributeNames);
	}

	@Override
    public List<Baseline> findUseInBaselines(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		return implementation.findUseInBaselines(context, attributeNames);
	}

	@Override
    public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		return implementation.findUseInProjectGroupings(context, attributeNames);
	}

	@Override
    public Object getToolObjectId() {
		// Returns the delegate's tool-level identifier unchanged.
		return implementation.getToolObjectId();
	}

}

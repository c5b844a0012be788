/*
 * Wraps a change request in a forwarding object whose real implementation is picked once, when the
 * object is built, from the "tool" attribute cached on the entity. When no tool is cached, or the
 * chosen class cannot be built by reflection, it falls back to ChangeRequestImpl. Nearly every
 * ChangeRequest method, including equals, hashCode and toString, forwards unchanged to that single
 * implementation. The six task relate and unrelate mutators are the exception. Each first runs
 * isCrFromDefaultTool, which asks the implementation for its tool name and rejects the call unless
 * that name matches the session's default change request tool.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.crapi.utils.ChangeRequestUtilsManager;
import com.torlavex.cm.internal.objectapi.entity.ObjectApiEntityId;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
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

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class decorates an "inner" implementation
 * of ChangeRequest, determined from the cached "tool" attribute
 * of the entity it is created from.
 */
@Version("%full_filespec: DelegatingChangeRequest.java,8:java:J#1 %")
public final class DelegatingChangeRequest implements ChangeRequest {

	/**
	 * The single wrapped change request, fixed for the object's life and read by every forwarding
	 * method and by the tool check. It is never null, because the factory method returns either a
	 * reflectively built instance or a new ChangeRequestImpl.
	 */
	private final ChangeRequest implementation;

	/**
	 * Creates a new DelegatingChangeRequest based on the {@code entity} parameter.
	 *
	 * @param entity
	 * 		the object passed to the constructor of the chosen implementation.
	 */
	public DelegatingChangeRequest(Object entity) {
		// Selection happens eagerly here, so the entity's cached attributes must already hold the
		// "tool" value when this constructor runs. Later changes to that cache cannot switch
		// implementations, since the field is final.
		this.implementation = getImplementationForEntity(entity);
	}

	/**
	 * Equality, hashing and text all come from the wrapped implementation. The argument is handed
	 * to its equals exactly as given and is not unwrapped first.
	 */
	@Override
	public boolean equals(Object obj) {
		return implementation.equals(obj);
	}
	@Override
	public int hashCode() {
		return implementation.hashCode();
	}
	@Override
	public String toString() {
		return implementation.toString();
	}

	/**
	 * Chooses and builds the implementation: ChangeRequestImpl by default, or the class
	 * ChangeRequestUtilsManager maps to the entity's cached tool value. That class needs a public
	 * constructor whose single parameter is declared exactly as Object, because getConstructor
	 * matches declared parameter types. Example: an ObjectApiEntityId whose cache maps "tool" to
	 * an attribute valued T gets the class registered for T, constructed with the entity itself. A
	 * non-ObjectApiEntityId entity, a null cache or a cache without "tool" keeps the default.
	 */
	private static ChangeRequest getImplementationForEntity(Object entity) {
		Class<? extends ChangeRequest> implementor = ChangeRequestImpl.class;
		if( entity instanceof ObjectApiEntityId ) {
			Map<String,Attribute> attributes = ((ObjectApiEntityId) entity).getCachedAttributes();
			if( attributes != null ) {
				Attribute toolAttr = attributes.get("tool");
				if( toolAttr != null ) {
					// The attribute value's toString result is the key the manager looks up, so
					// the value's own type does not matter.
					implementor = ChangeRequestUtilsManager.getEntityImplementor(toolAttr.getValue().toString());
				}
			}
		}
		// The level check keeps String.format from running when FINEST logging is off, because
		// this path runs for every wrapper created.
		if( getLog().isLoggable(Level.FINEST) ) {
			String message = String.format(
				"Creating CR from %s using implementation %s",
				entity, implementor
			);
			getLog().finest(message);
		}
		try {
			// Reflective construction. InvocationTargetException wraps anything thrown inside the
			// chosen constructor, so a failing implementation constructor also ends in the
			// fallback below.
			Constructor<? extends ChangeRequest> constructor = implementor.getConstructor(Object.class);
			return constructor.newInstance(entity);
		}
		catch( NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e ) {
			getLog().log(Level.SEVERE, "Failed to create entity implementor", e);
		}
		// Reached only after a reflective failure has been logged. The entity goes to
		// ChangeRequestImpl whichever class was chosen first, so construction of the wrapper still
		// completes.
		return new ChangeRequestImpl(entity);
	}

	/**
	 * Looks the logger up by class name on each call rather than holding it in a static field;
	 * java.util.logging returns the same named logger every time.
	 */
	private static Logger getLog() {
		return Logger.getLogger(DelegatingChangeRequest.class.getName());
	}

	@Override
	public int getObjectId() {
		return implementation.getObjectId();
	}

	@Override
	public Attribute getAttribute(ClientSessionContext context, String name) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getAttribute(context, name);
	}

	@Override
	public Map<String, Attribute> getAttributes(
		ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getAttributes(context, attributeNames);
	}

	@Override
	public boolean hasAttribute(ClientSessionContext context, String name) throws BusinessLogicException, ServerCommunicationException {
		return implementation.hasAttribute(context, name);
	}

	@Override
	public List<AttributeInfo> getAttributeList(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getAttributeList(context);
	}

	@Deprecated
	@Override
	public Set<String> listAttributes(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return implementation.listAttributes(context);
	}

	@Deprecated
	@Override
	public Set<String> listAllAttributes(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return implementation.listAllAttributes(context);
	}

	@Override
	public String getAttributeAsString(ClientSessionContext context, String name) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getAttributeAsString(context, name);
	}

	@Override
	public DcmPropertiesInformation getDcmProperties(ClientSessionContext context, Collection<String> names) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getDcmProperties(context, names);
	}

	@Override
	public Map<String, Attribute> getCachedAttributes() {
		return implementation.getCachedAttributes();
	}

	@Override
	public void setAttribute(ClientSessionContext context, Attribute attribute) throws BusinessLogicException, ServerCommunicationException {
		implementation.setAttribute(context, attribute);
	}

	@Override
	public void setAttributes(ClientSessionContext context, Collection<? extends Attribute> attributes) throws BusinessLogicException, ServerCommunicationException {
		implementation.setAttributes(context, attributes);
	}

	@Override
	public void deleteAttribute(ClientSessionContext context, String name) throws BusinessLogicException, ServerCommunicationException {
		implementation.deleteAttribute(context, name);
	}

	@Override
	public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext context) {
		return implementation.getControlledObjectDeleteCmd(context);
	}

	@Override
	public List<ControlledObject> getIncomingRelated(
		ClientSessionContext context,
		String relationshipName,
		Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getIncomingRelated(context, relationshipName, attributes);
	}

	@Override
	public List<ControlledObject> getRelated(
		ClientSessionContext context,
		String relationshipName,
		Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getRelated(context, relationshipName, attributes);
	}

	/**
	 * Guards task membership changes: it returns quietly when this change request's tool equals
	 * the session default tool, ignoring case, and throws otherwise. isAdd only picks the error
	 * definition: TASK_ADD_TO_CR_FAILED when true, TASK_REMOVE_FROM_CR_FAILED when false. Example:
	 * default "alpha" with tool "ALPHA" passes. Default "alpha" with tool "beta" throws a
	 * BusinessLogicException whose message names the change request number and both tools.
	 */
	private void isCrFromDefaultTool( ClientSessionContext context, boolean isAdd )
		throws ServerCommunicationException, BusinessLogicException {
		String defaultCrToolName = context.getDefaultCrToolName();
		// A null or blank session default leaves nothing to compare against, so
		// NoChangeRequestToolException is thrown before the implementation is asked for anything.
		if( StringUtils.isNullOrBlank(defaultCrToolName) ) {
			throw new NoChangeRequestToolException( new CcmError(CrapiCcmErrorDefs.NO_CHANGE_REQUEST_TOOL) );
		}
		// The tool name comes from the wrapped implementation, whose getToolName declares server
		// communication and business logic failures, so this check can fail with either.
		String toolName = getToolName(context);
		// Called on the default name, which is known to be non-blank. A null tool name therefore
		// gives a mismatch rather than a NullPointerException.
		if( !defaultCrToolName.equalsIgnoreCase(toolName) ) {
			getLog().fine("Change request belongs to the tool " + toolName);
			CcmErrorDef error = isAdd
				? ProductAPIErrors.TASK_ADD_TO_CR_FAILED
				: ProductAPIErrors.TASK_REMOVE_FROM_CR_FAILED;
			// Building the message asks the implementation for the change request number, so this
			// failure path makes one more call that can itself throw.
			String message = "Change request "
				+ getChangeRequestNumber(context)
				+ "'s tool ("
				+ toolName
				+ ") is not the same as session default tool ("
				+ defaultCrToolName
				+ ").";
			// The custom message travels inside the CcmError together with the chosen definition;
			// the other two constructor arguments are passed as null.
			throw new BusinessLogicException( new CcmError(error, null, message, null) );
		}
		else {
			getLog().fine("Change request belongs to the tool " + toolName + ", which is session default tool.");
		}
	}

	/**
	 * Relating and unrelating by relationship name forward directly and are not subject to the
	 * default-tool check.
	 */
	@Override
	public void relate(ClientSessionContext context, String relationshipName, ControlledObject controlledObject) throws BusinessLogicException, ServerCommunicationException {
		implementation.relate(context, relationshipName, controlledObject);
	}

	@Override
	public void relateAll(ClientSessionContext context,
						   String relationshipName,
						   Collection<? extends ControlledObject> controlledObjects) throws BusinessLogicException, ServerCommunicationException {
		implementation.relateAll(context, relationshipName, controlledObjects);
	}

	@Override
	public void unrelate(ClientSessionContext context, String relationshipName, ControlledObject controlledObject) throws BusinessLogicException, ServerCommunicationException {
		implementation.unrelate(context, relationshipName, controlledObject);
	}

	@Override
	public void unrelateAll(ClientSessionContext context, String relationshipName, Collection<? extends ControlledObject> controlledObjects) throws BusinessLogicException, ServerCommunicationException {
		implementation.unrelateAll(context, relationshipName, controlledObjects);
	}

	@Override
	public boolean isRelated(ClientSessionContext context, String relationshipName, ControlledObject controlledObject) throws BusinessLogicException, ServerCommunicationException {
		return implementation.isRelated(context, relationshipName, controlledObject);
	}

	@Override
	public ControlledObjectDeleteAttributesCmd getControlledObjectDeleteAttributesCmd(ClientSessionContext context, Collection<String> attributeNames) {
		return implementation.getControlledObjectDeleteAttributesCmd(context, attributeNames);
	}

	@Override
	public ControlledObjectGetCachedAttributesCmd getControlledObjectGetCachedAttributesCmd(ClientSessionContext context, Collection<String> attributeNames) {
		return implementation.getControlledObjectGetCachedAttributesCmd(context, attributeNames);
	}

	@Override
	public ControlledObjectSetAttributesCmd getControlledObjectSetAttributesCmd(ClientSessionContext context, Collection<? extends Attribute> attributes) {
		return implementation.getControlledObjectSetAttributesCmd(context, attributes);
	}

	@Override
	public ControlledObjectCopyAttributesCmd getControlledObjectCopyAttributesCmd(ClientSessionContext context, Collection<String> attributeNames, Collection<? extends ControlledObject> targets) {
		return implementation.getControlledObjectCopyAttributesCmd(context, attributeNames, targets);
	}

	@Override
	public void clearCachedAttributes() {
		implementation.clearCachedAttributes();
	}

	@Override
	public List<RelationshipInfo> getRelationshipInfo(
		ClientSessionContext context,
		String relationshipName,
		Collection<String> attributes
	) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getRelationshipInfo(context, relationshipName, attributes);
	}

	@Override
	public List<RelationshipInfo> getIncomingRelationshipInfo(
		ClientSessionContext context,
		String relationshipName,
		Collection<String> attributes
	) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getIncomingRelationshipInfo(context, relationshipName, attributes);
	}

	@Override
	public List<String> getSuperTypes(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getSuperTypes(context);
	}

	@Override
	public String getChangeRequestNumber(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getChangeRequestNumber(context);
	}

	@Override
	public URL getShowChangeRequestUrl(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getShowChangeRequestUrl(context);
	}

	/**
	 * The tool check runs before delegating, so a change request from a non-default tool is
	 * rejected before anything is forwarded. The same order holds in the five other task relate
	 * and unrelate methods below.
	 */
	@Override
	public void relateTask(ClientSessionContext context, Task task, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
		isCrFromDefaultTool(context, true);
		implementation.relateTask(context, task, relationshipType);
	}

	@Override
	public void relateTasks(ClientSessionContext context, Collection<? extends Task> tasks, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
		isCrFromDefaultTool(context, true);
		implementation.relateTasks(context, tasks, relationshipType);
	}

	@Override
	public void relateTaskIds(ClientSessionContext context, Collection<String> taskIds) throws BusinessLogicException, ServerCommunicationException {
		isCrFromDefaultTool(context, true);
		implementation.relateTaskIds(context, taskIds);
	}

	@Override
	public void unrelateTask(ClientSessionContext context, Task task, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
		isCrFromDefaultTool(context, false);
		implementation.unrelateTask(context, task, relationshipType);
	}

	@Override
	public void unrelateTasks(ClientSessionContext context, Collection<? extends Task> tasks, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
		isCrFromDefaultTool(context, false);
		implementation.unrelateTasks(context, tasks, relationshipType);
	}

	@Override
	public void unrelateTaskIds(ClientSessionContext context, Collection<String> taskIds) throws BusinessLogicException, ServerCommunicationException {
		isCrFromDefaultTool(context, false);
		implementation.unrelateTaskIds(context, taskIds);
	}

	/**
	 * These can-relate and can-unrelate queries forward without the default-tool check that the
	 * task mutators run.
	 */
	@Override
	public boolean canRelateTask(ClientSessionContext context, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
		return implementation.canRelateTask(context, relationshipType);
	}

	@Override
	public boolean canUnrelateTask(ClientSessionContext context, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
		return implementation.canUnrelateTask(context, relationshipType);
	}

	@Override
	public Collection<Task> getAssociatedTasks(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getAssociatedTasks(context, attributeNames);
	}

	@Override
	public List<Baseline> findUseInBaselines(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		return implementation.findUseInBaselines(context, attributeNames);
	}

	@Override
	public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		return implementation.findUseInProjectGroupings(context, attributeNames);
	}

	@Override
	public Object getToolObjectId() {
		return implementation.getToolObjectId();
	}

	/**
	 * This is also the source of the tool name compared in isCrFromDefaultTool.
	 */
	@Override
	public String getToolName(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return implementation.getToolName(context);
	}

}

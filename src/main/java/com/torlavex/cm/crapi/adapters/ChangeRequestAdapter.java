/*
 * Implements every ChangeRequest method with a body that throws UnsupportedOperationException, so
 * an instance satisfies the type but answers no query and performs no update. The class is public
 * and not final, so a subclass can override just the methods it needs and inherit the throwing
 * body for the rest. No method reads its arguments or any field, and the class holds no state.
 * Call order therefore does not matter, and every call fails the same way whatever context, names
 * or objects are passed. The checked exceptions in the signatures are never raised here; callers
 * see only the unchecked exception.
 */
package com.torlavex.cm.crapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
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

import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter class for {@link ChangeRequest}.
 */
@Version("%full_filespec: ChangeRequestAdapter.java,J#30:java:UJ#1 %")
public class ChangeRequestAdapter implements ChangeRequest {

    /**
     * The int return type leaves no null-like fallback, so the thrown exception is the only
     * outcome of a call.
     */
    public int getObjectId() {
        throw new UnsupportedOperationException();
    }

    /**
     * Neither context nor attributeName is read, so a null for either still ends in
     * UnsupportedOperationException rather than NullPointerException.
     */
    public Attribute getAttribute(final ClientSessionContext context, final String attributeName) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Declares a concrete HashMap rather than a Map return, so an override must keep that type,
     * though no map is built here.
     */
    public HashMap<String, Attribute> getAttributes(final ClientSessionContext context, final Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * A caller that uses this as a guard before getAttribute gets the exception from the check
     * itself, not a false answer.
     */
    public boolean hasAttribute(final ClientSessionContext context, final String attributeName) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * The Deprecated annotation makes compilers warn at call sites; the body behaves the same as
     * the methods that are not deprecated.
     */
    @Deprecated
    public Set<String> listAttributes(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Deprecated like listAttributes, with the context unused and the same exception thrown.
     */
    @Deprecated
    public Set<String> listAllAttributes(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public String getAttributeAsString(final ClientSessionContext context, final String attributeName) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public DcmPropertiesInformation getDcmProperties(final ClientSessionContext context, final Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Declares no checked exceptions, so callers need no try block for them, yet it still throws
     * the unchecked exception.
     */
    public String getChangeRequestNumber(final ClientSessionContext context) {
        throw new UnsupportedOperationException();
    }

    public URL getShowChangeRequestUrl(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * No server call is made, so a failed relateTask leaves the task and the change request
     * exactly as they were.
     */
    public void relateTask(final ClientSessionContext context, final Task task, final RelationshipType resolutionType) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * An empty tasks collection gets the same exception as a full one, since the size is never
     * checked.
     */
    public void relateTasks(final ClientSessionContext context, final Collection<? extends Task> tasks, final RelationshipType resolutionType) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public void unrelateTask(final ClientSessionContext context, final Task task, final RelationshipType resolutionType) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public void unrelateTasks(final ClientSessionContext context, final Collection<? extends Task> tasks, final RelationshipType resolutionType) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws instead of returning false, so code that branches on it must catch
     * UnsupportedOperationException to take a fallback path.
     */
    public boolean canRelateTask(final ClientSessionContext context, final RelationshipType resolutionType) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public boolean canUnrelateTask(final ClientSessionContext context, final RelationshipType resolutionType) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * The taskAttributeNames that would choose which task attributes to load are ignored.
     */
    public List<Task> getAssociatedTasks(final ClientSessionContext context, final Collection<String> taskAttributeNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public List<Baseline> findUseInBaselines(final ClientSessionContext context, final Collection<String> baselineAttributeNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public List<ProjectGrouping> findUseInProjectGroupings(final ClientSessionContext context, final Collection<String> projectGroupingAttributeNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * idsOrNames is never read, so duplicate or unknown ids make no difference; nothing is
     * resolved.
     */
    public void relateTaskIds(final ClientSessionContext context, final Collection<String> idsOrNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public void unrelateTaskIds(final ClientSessionContext context, final Collection<String> idsOrNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Takes no context, so the exception is thrown without any session being touched.
     */
    public Map<String, Attribute> getCachedAttributes() {
        throw new UnsupportedOperationException();
    }

    public void deleteAttribute(final ClientSessionContext context, final String attributeName) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * setAttribute and setAttributes both throw before any write, so there is no partial update to
     * roll back.
     */
    public void setAttribute(final ClientSessionContext context, final Attribute newAttributeValue) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public void setAttributes(final ClientSessionContext context, final Collection<? extends Attribute> newAttributeValues) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Command factories such as this one throw when asked for the command, rather than returning a
     * command that fails later when run.
     */
    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(final ClientSessionContext context) {
        throw new UnsupportedOperationException();
    }

    public List<ControlledObject> getIncomingRelated(final ClientSessionContext context, final String relationshipName, final Collection<String> controlledObjectAttributeNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * getRelated and getIncomingRelated have the same parameter shape, and both throw whatever
     * relationshipName is given.
     */
    public List<ControlledObject> getRelated(final ClientSessionContext context, final String relationshipName, final Collection<String> controlledObjectAttributeNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public void relate(final ClientSessionContext context, final String relationshipName, final ControlledObject co) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * relateAll with a collection of three objects relates none of them; the exception is raised
     * before any element is looked at.
     */
    public void relateAll(final ClientSessionContext context, final String relationshipName, final Collection<? extends ControlledObject> cos) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public void unrelate(final ClientSessionContext context, final String relationshipName, final ControlledObject co) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public void unrelateAll(final ClientSessionContext context, final String relationshipName, final Collection<? extends ControlledObject> cos) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public List<AttributeInfo> getAttributeList(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Gives no boolean, so callers cannot read the exception as meaning the objects are not
     * related.
     */
    public boolean isRelated(final ClientSessionContext context, final String relationshipName, final ControlledObject co) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public ControlledObjectDeleteAttributesCmd getControlledObjectDeleteAttributesCmd(final ClientSessionContext context, final Collection<String> attributeNames) {
        throw new UnsupportedOperationException();
    }

    public ControlledObjectGetCachedAttributesCmd getControlledObjectGetCachedAttributesCmd(final ClientSessionContext context, final Collection<String> attributeNames) {
        throw new UnsupportedOperationException();
    }

    public ControlledObjectSetAttributesCmd getControlledObjectSetAttributesCmd(final ClientSessionContext context, final Collection<? extends Attribute> attributes) {
        throw new UnsupportedOperationException();
    }

    /**
     * Neither attributeNames nor targetObjects is read, so copying to an empty target list also
     * throws.
     */
    public ControlledObjectCopyAttributesCmd getControlledObjectCopyAttributesCmd(final ClientSessionContext context, final Collection<String> attributeNames, final Collection<? extends ControlledObject> targetObjects) {
        throw new UnsupportedOperationException();
    }

    /**
     * There is no cache field here, yet this throws too, so cleanup code that calls it must expect
     * the exception.
     */
    public void clearCachedAttributes() {
        throw new UnsupportedOperationException();
    }

    /**
     * The Object return type lets an override choose any id type, while this body returns none.
     */
    public Object getToolObjectId() {
        throw new UnsupportedOperationException();
    }

    public List<RelationshipInfo> getIncomingRelationshipInfo(final ClientSessionContext context, final String relationshipName, final Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    public List<RelationshipInfo> getRelationshipInfo(final ClientSessionContext context, final String relationshipName, final Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * This exception carries a message naming the interface method, which then appears in logs and
     * stack traces.
     */
    public List<String> getSuperTypes(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("ControlledObject.getSuperTypes not yet implemented");
    }

    /**
     * The message names ChangeRequest rather than ControlledObject, so the two messages show which
     * of the last two methods failed.
     */
    public String getToolName(final ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("ChangeRequest.getToolName not yet implemented");
    }

}

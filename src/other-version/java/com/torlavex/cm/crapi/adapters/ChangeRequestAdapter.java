/*
 * Implements the ChangeRequest interface with every method throwing UnsupportedOperationException,
 * from attribute access and task relations to command factories and attribute caching. No state is
 * kept, so call order does not matter and no call has a side effect. The declared
 * BusinessLogicException and ServerCommunicationException are never thrown. A caller gets only the
 * unchecked exception, which a catch of those two types will not intercept.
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
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.objectapi.update.Baseline;

import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Instances can be created and passed wherever a ChangeRequest is expected, but any method call on
 * them fails.
 */
@Version("%full_filespec: ChangeRequestAdapter.java,BJ#26:java:UJ#1 %")
public class ChangeRequestAdapter implements ChangeRequest {
    
    /**
     * Pins the version id that Java serialization would use for this class at 1, instead of one
     * computed from the class structure.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No id is returned, not even 0 or -1, so callers cannot read an id from this object.
     */
    @Override
    public int getObjectId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Attribute getAttribute(ClientSessionContext ctx, String arg1)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * No map comes back, neither an empty one nor null, whatever names are asked for, including an
     * empty collection.
     */
    @Override
    public HashMap<String, Attribute> getAttributes(
        ClientSessionContext ctx, Collection<String> arg1)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws rather than answering false, so this cannot serve as a check before getAttribute.
     */
    @Override
    public boolean hasAttribute(ClientSessionContext ctx, String arg1)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Both listing methods throw, so no attribute names, not even an empty set, can be found here.
     */
    @Override
    public Set<String> listAttributes(ClientSessionContext ctx)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Set<String> listAllAttributes(ClientSessionContext ctx)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAttributeAsString(ClientSessionContext ctx, String arg1)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * attributeNames is ignored; the call fails before any lookup.
     */
    @Override
    public ControlledObject.DcmPropertiesInformation getDcmProperties(
        ClientSessionContext ctx, Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * It declares no checked exceptions, so callers need no try block, yet the call still fails at
     * runtime.
     */
    @Override
    public String getChangeRequestNumber(ClientSessionContext ctx) {
        throw new UnsupportedOperationException();
    }

    /**
     * No URL is built, so nothing can be opened or shown for this change request.
     */
    @Override
    public URL getShowChangeRequestUrl(ClientSessionContext ctx)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * None of the task relation methods change a relationship, whether for one task, a collection
     * or task ids; an empty collection fails the same way.
     */
    @Override
    public void relateTask(ClientSessionContext ctx, Task task, RelationshipType type)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void relateTasks(
        ClientSessionContext ctx, Collection<? extends Task> tasks, RelationshipType type)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unrelateTask(ClientSessionContext ctx, Task task, RelationshipType type)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unrelateTasks(
        ClientSessionContext ctx, Collection<? extends Task> tasks, RelationshipType type)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Both capability checks throw instead of returning false, so callers cannot test first and
     * then relate.
     */
    @Override
    public boolean canRelateTask(ClientSessionContext ctx, RelationshipType type)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean canUnrelateTask(ClientSessionContext ctx, RelationshipType type)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * The three lookups from here return no list, not even an empty one, for any task, baseline or
     * grouping query.
     */
    @Override
    public List<Task> getAssociatedTasks(
        ClientSessionContext ctx, Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Baseline> findUseInBaselines(
        ClientSessionContext ctx, Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<ProjectGrouping> findUseInProjectGroupings(
        ClientSessionContext ctx, Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void relateTaskIds(ClientSessionContext ctx, Collection<String> taskIds)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unrelateTaskIds(ClientSessionContext ctx, Collection<String> taskIds)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Takes no context and fails at once; there is no cached attribute map to return.
     */
    @Override
    public Map<String, Attribute> getCachedAttributes() {
        throw new UnsupportedOperationException();
    }

    /**
     * Deleting and setting attributes change nothing, so the object's attributes stay as they
     * were.
     */
    @Override
    public void deleteAttribute(ClientSessionContext ctx, String name)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }
    
    
    @Override
    public void setAttribute(ClientSessionContext ctx, Attribute attr)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAttributes(
        ClientSessionContext ctx, Collection<? extends Attribute> attributes)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * No delete command is produced; the attribute command getters further down likewise produce
     * none, so nothing can be executed later.
     */
    @Override
    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext ctx) {
        throw new UnsupportedOperationException();
    }

    /**
     * Relationship queries fail for any relationshipType string, known or not.
     */
    @Override
    public List<ControlledObject> getIncomingRelated(
        ClientSessionContext ctx, String relationshipType, Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();  
    }

    @Override
    public List<ControlledObject> getRelated(
        ClientSessionContext ctx, String relationshipType, Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * The generic relate and unrelate calls leave every relationship untouched, including when
     * given empty collections.
     */
    @Override
    public void relate(
        ClientSessionContext ctx, String relationshipType, ControlledObject related)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void relateAll(
        ClientSessionContext ctx, String relationshipType, Collection<? extends ControlledObject> relateds)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unrelate(
        ClientSessionContext ctx, String relationshipType, ControlledObject related)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unrelateAll(
        ClientSessionContext ctx, String relationshipType, Collection<? extends ControlledObject> relateds)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<AttributeInfo> getAttributeList(ClientSessionContext ctx)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws instead of answering false, so it cannot tell related objects from unrelated ones.
     */
    @Override
    public boolean isRelated(
        ClientSessionContext ctx, String relationshipType, ControlledObject related)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ControlledObjectDeleteAttributesCmd getControlledObjectDeleteAttributesCmd(
        ClientSessionContext ctx, Collection<String> attributeNames) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ControlledObjectGetCachedAttributesCmd getControlledObjectGetCachedAttributesCmd(
        ClientSessionContext ctx, Collection<String> attributeNames) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ControlledObjectSetAttributesCmd getControlledObjectSetAttributesCmd(
        ClientSessionContext ctx, Collection<? extends Attribute> attributes) {
        throw new UnsupportedOperationException();
    }

    /**
     * The objectList targets are never read or changed.
     */
    @Override
    public ControlledObjectCopyAttributesCmd getControlledObjectCopyAttributesCmd(
        ClientSessionContext ctx, Collection<String> attributeNames,
        Collection<? extends ControlledObject> objectList) {
        throw new UnsupportedOperationException();
    }
    
	/**
	 * Nothing is cleared; like getCachedAttributes, this fails at once.
	 */
	@Override
	public void clearCachedAttributes() {
		throw new UnsupportedOperationException();
	}
}

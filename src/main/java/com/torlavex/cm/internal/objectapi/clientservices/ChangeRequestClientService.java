/*
 * Client-side wrapper for a change request. Every ChangeRequest method here forwards to the object
 * given to the constructor with the same arguments, and returns its result or lets its exceptions
 * propagate. That same object is also passed to the controlled-object superclass, so inherited
 * behavior and these forwards act on one underlying change request. No argument is checked or
 * altered on the way through.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.objectapi.update.Baseline;

import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ChangeRequestClientService 
    extends ControlledObjectClientServices 
    implements ChangeRequest 
{
    private static final long serialVersionUID = 1L;

    /**
     * The wrapped change request. It is set once in the constructor, and the methods shown only
     * read it.
     */
    private ChangeRequest cmObjRef;
    
    /**
     * Stores the same reference in the superclass and in cmObjRef, so both layers address one
     * object.
     */
    public ChangeRequestClientService(ChangeRequest changeRequestRef) {
        super(changeRequestRef);
        cmObjRef = changeRequestRef;
    }

    /**
     * Permission to relate a task is answered entirely by the wrapped object for the given
     * relationship type, with no local check.
     */
    public boolean canRelateTask(ClientSessionContext sessionContext,
            RelationshipType relType) throws BusinessLogicException,
            ServerCommunicationException {
        return cmObjRef.canRelateTask(sessionContext, relType);
    }

    /**
     * Looks up one attribute by name. getAttributeAsString and getAttributes below forward the
     * same way, for a string value and for several names at once.
     */
    public Attribute getAttribute(ClientSessionContext sessionContext, String attrname)
            throws BusinessLogicException, ServerCommunicationException {
        return cmObjRef.getAttribute(sessionContext, attrname);
    }

    public String getAttributeAsString(ClientSessionContext sessionContext,
            String attrname) throws BusinessLogicException,
            ServerCommunicationException {
        return cmObjRef.getAttributeAsString(sessionContext, attrname);
    }

    public Map<String,Attribute> getAttributes(ClientSessionContext sessionContext,
            Collection<String> attrnames) throws BusinessLogicException,
            ServerCommunicationException {
        return cmObjRef.getAttributes(sessionContext, attrnames);
    }

    public boolean canUnrelateTask(ClientSessionContext sessionContext,
            RelationshipType relType) throws BusinessLogicException,
            ServerCommunicationException {
        return cmObjRef.canUnrelateTask(sessionContext, relType);
    }

    /**
     * selectAttrs passes through unchanged to the wrapped lookup, as it does in the other find and
     * get methods taking it.
     */
    public List<Baseline> findUseInBaselines(ClientSessionContext sessionContext,
            Collection<String> selectAttrs) throws BusinessLogicException,
            ServerCommunicationException {
        return cmObjRef.findUseInBaselines(sessionContext, selectAttrs);
    }

    public List<ProjectGrouping> findUseInProjectGroupings(
            ClientSessionContext sessionContext, Collection<String> selectAttrs)
            throws BusinessLogicException, ServerCommunicationException {
        return cmObjRef.findUseInProjectGroupings(sessionContext, selectAttrs);
    }

    public Collection<Task> getAssociatedTasks(ClientSessionContext sessionContext,
            Collection<String> selectAttrs) throws BusinessLogicException,
            ServerCommunicationException {
        return cmObjRef.getAssociatedTasks(sessionContext, selectAttrs);
    }

    public String getChangeRequestNumber(ClientSessionContext sessionContext)
        throws BusinessLogicException, ServerCommunicationException
    {
        return cmObjRef.getChangeRequestNumber(sessionContext);
    }

    public URL getShowChangeRequestUrl(ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException
    {
        return cmObjRef.getShowChangeRequestUrl(sessionContext);
    }

    /**
     * Task relation comes in three forms: a single Task, a collection of Tasks, or task id
     * strings. Each form forwards to the matching wrapped method.
     */
    public void relateTask(ClientSessionContext sessionContext, Task task,
            RelationshipType relType) throws BusinessLogicException,
            ServerCommunicationException {
        cmObjRef.relateTask(sessionContext, task, relType);
    }

    public void relateTasks(ClientSessionContext sessionContext,
            Collection<? extends Task> tasks, RelationshipType relType)
            throws BusinessLogicException, ServerCommunicationException {
        cmObjRef.relateTasks(sessionContext, tasks, relType);
    }

    public void unrelateTask(ClientSessionContext sessionContext, Task task,
            RelationshipType relType) throws BusinessLogicException,
            ServerCommunicationException {
        cmObjRef.unrelateTask(sessionContext, task, relType);
    }

    public void unrelateTasks(ClientSessionContext sessionContext,
            Collection<? extends Task> tasks, RelationshipType relType)
            throws BusinessLogicException, ServerCommunicationException {
        cmObjRef.unrelateTasks(sessionContext, tasks, relType);
    }

    /**
     * The id-based forms take no RelationshipType, unlike relateTask and relateTasks.
     */
    public void relateTaskIds(ClientSessionContext sessionContext, Collection<String> taskIDs)
            throws BusinessLogicException, ServerCommunicationException {
        cmObjRef.relateTaskIds(sessionContext, taskIDs);
    }

    public void unrelateTaskIds(ClientSessionContext sessionContext,
            Collection<String> taskIDs) throws BusinessLogicException,
            ServerCommunicationException {
        cmObjRef.unrelateTaskIds(sessionContext, taskIDs);
    }

    public String getToolName(ClientSessionContext sessionContext) throws BusinessLogicException,
            ServerCommunicationException {
        return cmObjRef.getToolName(sessionContext);
    }

    /**
     * The only method here without a session context. It forwards straight to the wrapped object.
     */
    public Object getToolObjectId() {
        return cmObjRef.getToolObjectId();
    }
}

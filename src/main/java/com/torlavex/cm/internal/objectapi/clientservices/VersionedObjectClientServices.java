/*
 * Wraps a VersionedObject proxy on the client side: most methods forward straight to the proxy,
 * path getters make the returned path absolute, and command factories build check-out, merge,
 * delete and check-in commands around the proxy with the root's server-side executor and session
 * locator. The checkIn and delete methods run through those commands rather than calling the proxy
 * directly. The canCheckIn and isDerivable overloads that take an attribute map answer locally
 * from the state table and default security operation table when new security is on. If the local
 * check throws CcmSecurityException, they record it and fall back to the proxy overload without
 * attributes.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AttributeBoolean;
import com.torlavex.cm.internal.objectapi.AttributeString;
import com.torlavex.cm.internal.objectapi.ControlledObjectDeleteCmdImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.MergeCmdImpl;
import com.torlavex.cm.internal.objectapi.NewSecurityStatus;
import com.torlavex.cm.internal.objectapi.VersionedObjectCheckInCmdImpl;
import com.torlavex.cm.internal.objectapi.VersionedObjectCheckOutCmdImpl;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.InternalSecurityUtilsImpl;
import com.torlavex.cm.internal.security.SecurityArguments;
import com.torlavex.cm.internal.security.SecurityErrorDefs;
import com.torlavex.cm.internal.security.SecurityMissingAttributeException;
import com.torlavex.cm.internal.security.SecurityOperationTable;
import com.torlavex.cm.internal.security.StateTable;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckInCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckOutCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectMergeCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.Purpose;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: VersionedObjectClientServices.java,BJ#15:java:J#1 %")
public class VersionedObjectClientServices extends CmObjectWithHistoryClientServices<VersionedObject> implements VersionedObject
{
    /**
     * VersionedObject-typed reference to the same proxy handed to the superclass, used for every
     * forwarded call and as the target object inside each command built here.
     */
    @com.torlavex.cm.annotations.SuppressWarnings private VersionedObject serviceProxy;
    private static final long serialVersionUID = 1L;

    public VersionedObjectClientServices(VersionedObject proxy)
    {
        super(proxy);
        this.serviceProxy = proxy;
    }

    /**
     * Local check-in permission test over caller-supplied attributes. An empty targetState means
     * "move to the next static state after the current one". An explicit value names the target
     * state directly. Returns false when there is no real transition; otherwise the default
     * table's set-status operation decides.
     */
    private boolean canCheckInFast(ClientSessionContext context, Map<String, Attribute> attrs, String targetState)
    throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
    {
        // The status attribute is mandatory and its absence throws before any lookup. The
        // is_product attribute is optional.
        AttributeString objStateAttr = (AttributeString) attrs.get("status");
        AttributeBoolean objIsProductAttr = (AttributeBoolean) attrs.get("is_product");
        if (null == objStateAttr)
        {
            throw new SecurityMissingAttributeException(new CcmError(SecurityErrorDefs.MISSING_ATTRIBUTE, new String[] {"status"}, null, null));
        }
        StateTable st = StateTable.forContext(context);
        // Current State
        StateTable.State objState = st.getState(objStateAttr.getStringValue());   
        // With no explicit target, a current state that is already static has no static successor
        // to reach here, so the answer is false without consulting the security table.
        if (targetState.equals("") && objState.isStatic())
        {
            return false;
        }
        final boolean objIsProduct;
        // A missing is_product attribute counts as a non-product, which feeds into the
        // next-static-state choice below.
        if (objIsProductAttr == null)
        {
            objIsProduct = false;
        }
        else
        {
            objIsProduct = objIsProductAttr.getBooleanValue();
        }
        CmUserRegistry registry = CmUserRegistry.forContext(context);
        // The session user is resolved from the context's username and passed to
        // getNextStaticState, together with this object and the product flag.
        final CmUser sessionUser = registry.getUser(context.getUsername());
        final StateTable.State nextState;
        if (targetState.equals(""))
        {
            nextState = objState.getNextStaticState(sessionUser, this, objIsProduct);   
        }
        else
        {
            nextState = st.getState(targetState);
        }          
        
        // A transition to the same state is not a check-in. For example, a targetState naming the
        // object's current status returns false here.
        if (objState.equals(nextState))
        {
        	return false;
        }
        
        SecurityOperationTable defaultSecOpTable = SecurityOperationTable.getDefaultTable(context);
        // The final decision is the set-status operation, given the full attribute map and the
        // chosen next state's name as its arguments.
        return defaultSecOpTable.getCvSetStatus().isAllowed(
            context, 
            this, 
            SecurityArguments.forCvSetStatus(attrs, nextState.getName()), 
            attrs);
    }

    /**
     * Local derivation test in two stages. The current state must allow derivation for the session
     * user given the object's owner, and then the default table's create operation must allow
     * creating an object identified by subsystem, cvtype, name and version read from attrs.
     */
    private boolean isDerivableFast(ClientSessionContext context, VersionedObject vo, Map<String, Attribute> attrs)
    throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
    {
        AttributeString currentStateAttr = (AttributeString) getSecurityAttribute(attrs, "status");
        AttributeString ownerAttr = (AttributeString) getSecurityAttribute(attrs, "owner");

        // The state is looked up by the status attribute's string value in the context's state
        // table.
        StateTable.State currentState = StateTable.forContext(context).getState(currentStateAttr.getStringValue());
        if (! currentState.isDerivableByUser(context.getUsername(), ownerAttr.getStringValue()))
        {
        	// A state that refuses derivation for this user short-circuits to false, so the create
        	// operation is only evaluated when the state permits it.
        	return false;
        }
        
        SecurityOperationTable defaultSecOpTable = SecurityOperationTable.getDefaultTable(context);
        // The four identifying values go through getRequiredString. The object passed as the
        // operation target is vo, which the caller supplies as this object.
        return defaultSecOpTable.getCvCreate().isAllowed(
        		context, 
        		vo, 
        		SecurityArguments.forCvCreate(InternalSecurityUtilsImpl.getRequiredString("subsystem", attrs),
        									  InternalSecurityUtilsImpl.getRequiredString("cvtype", attrs),
        									  InternalSecurityUtilsImpl.getRequiredString("name", attrs),
        									  InternalSecurityUtilsImpl.getRequiredString("version", attrs)),
        		attrs);
    }
    
	@Override
	public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext context, Collection<String> attributesToUpdate) throws BusinessLogicException, ServerCommunicationException
	{
		return this.serviceProxy.findUseInProjectGroupings(context, attributesToUpdate);
	}
	
	@Override
	public String getSyncedPath(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
	{
		String syncedPath = this.serviceProxy.getSyncedPath(context);
		// Relative paths returned by the proxy are resolved against the JVM's current working
		// directory by File.getAbsolutePath. The same conversion is applied by every path getter
		// in this class.
		return new File(syncedPath).getAbsolutePath();
	}
	
	@Override
	public String getSyncedPath(ClientSessionContext context, Project project) throws BusinessLogicException, ServerCommunicationException
	{
		String syncedPath = this.serviceProxy.getSyncedPath(context, project);
		return new File(syncedPath).getAbsolutePath();
	}
	
	@Override
	public String getWorkAreaPath(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
	{
		String workAreaPath = this.serviceProxy.getWorkAreaPath(context);
		return new File(workAreaPath).getAbsolutePath();
	}
	
	@Override
    public boolean canCheckIn(ClientSessionContext context, String nextState) throws BusinessLogicException,
            ServerCommunicationException
    {
        // Server-side answer, and also the fallback used by the attribute overload below when new
        // security is off or the local check fails.
        return this.serviceProxy.canCheckIn(context, nextState);
    }

    @Override
    public boolean canCheckIn(ClientSessionContext context) throws BusinessLogicException,
            ServerCommunicationException
    {
        // Server-side answer, and also the fallback for the attribute-map overload when new
        // security is off or the local check throws.
        return this.serviceProxy.canCheckIn(context);
    }

    @Override
    public boolean canCheckIn(ClientSessionContext context, Map<String, Attribute> attrs)
            throws BusinessLogicException, ServerCommunicationException
    {
        // The new-security flag is read per context, so the same object may take the local or the
        // server path depending on the session.
        NewSecurityStatus nss = NewSecurityStatus.forContext(context);
        if (!nss.isNewSecurityOn())
        {
            return canCheckIn(context);
        }
        try 
        {
            // The empty string tells canCheckInFast to pick the next static state itself.
            return canCheckInFast(context, attrs, "");
        }
        catch (CcmSecurityException e) 
        {
            // A security exception in the local evaluation is recorded on the status object and
            // does not surface to the caller. The server-side check supplies the answer instead.
            nss.recordSecurityException(e);
            return canCheckIn(context);
        }
    }

    @Override
    public boolean canCheckIn(ClientSessionContext context, String nextState, Map<String, Attribute> attrs)
            throws BusinessLogicException, ServerCommunicationException
    {
        NewSecurityStatus nss = NewSecurityStatus.forContext(context);
        if (!nss.isNewSecurityOn())
        {
            return canCheckIn(context, nextState);
        }
        try 
        {
            // The caller's nextState is passed as an explicit target, so canCheckInFast skips the
            // next-static-state computation.
            return canCheckInFast(context, attrs, nextState);
        }
        catch (CcmSecurityException e) 
        {
            nss.recordSecurityException(e);
            // Same recovery as the overload without a target state: record, then ask the server
            // with the same nextState.
            return canCheckIn(context, nextState);
        }
    }

    @Override
    public void changeType(ClientSessionContext context, String newType, Project toProject, Task task) throws BusinessLogicException, ServerCommunicationException
	{
		this.serviceProxy.changeType(context, newType, toProject, task);
	}

	@Override
    public void checkIn(ClientSessionContext context, String comment, String targetState, Task task)
            throws BusinessLogicException, ServerCommunicationException
    {
        // Builds a fresh check-in command for this object, sets comment, target state and task,
        // then executes it. Setters are chained because each one returns the command.
        getVersionedObjectCheckInCmd(context).setComment(comment).setState(targetState).setTask(task).execute();
    }

    @Override
    public void checkIn(ClientSessionContext context, String comment, Task task) throws BusinessLogicException,
            ServerCommunicationException
    {
        // No state is set, so the command applies whatever target state it uses by default.
        getVersionedObjectCheckInCmd(context).setComment(comment).setTask(task).execute();
    }

    @Override
    public void checkInKeepWorkArea(ClientSessionContext context, String comment, String targetState, Project yourWorkAreaHere, Task task) throws BusinessLogicException, ServerCommunicationException
	{
		this.serviceProxy.checkInKeepWorkArea(context, comment, targetState, yourWorkAreaHere, task);
	}

	@Override
    public void deleteAsMember(ClientSessionContext context, Project includedProjectToRemoveFrom, Task task)
            throws BusinessLogicException, ServerCommunicationException
    {
        if (includedProjectToRemoveFrom == null)
        {
            // The project is checked before any command is built, so a null project fails with
            // IllegalArgumentException rather than inside the command.
            throw new IllegalArgumentException("Parent project cannot be null when calling VersionedObject.deleteAsMember()");
        }
        // Uses the factory below, which binds the delete to the given project and task.
        getControlledObjectDeleteCmd(context, includedProjectToRemoveFrom, task).execute();
    }

    @Override
    public void deleteAsMemberForce(ClientSessionContext context, Task task) throws BusinessLogicException,
            ServerCommunicationException
    {
        // Uses the single-argument delete factory, with no work-area project, and forces the
        // delete after attaching the task.
        getControlledObjectDeleteCmd(context).setTask(task).setForce(true).execute();
    }

    @Override
    public void expandKeywords(ClientSessionContext context, Project project) throws BusinessLogicException, ServerCommunicationException
	{
		this.serviceProxy.expandKeywords(context, project);
	}

	@Override
    public List<Baseline> findUseInBaselines(ClientSessionContext context, Collection<String> attributesToGet)
            throws BusinessLogicException, ServerCommunicationException
    {
        return this.serviceProxy.findUseInBaselines(context, attributesToGet);
    }

    @Override
    public List<Folder> findUseInFolders(ClientSessionContext context, Collection<String> attributesToGet)
            throws BusinessLogicException, ServerCommunicationException
    {
        return this.serviceProxy.findUseInFolders(context, attributesToGet);
    }

    @Override
    public List<Project> findUseInProjects(ClientSessionContext context, Collection<String> attributesToGet)
            throws BusinessLogicException, ServerCommunicationException
    {
        return this.serviceProxy.findUseInProjects(context, attributesToGet);
    }

    @Override
    public List<String> getNextStates(ClientSessionContext context) throws BusinessLogicException,
            ServerCommunicationException
    {
    	return this.serviceProxy.getNextStates(context);
    }
    
    @Override
    public List<VersionedObject> getParallelsForCheckIn(ClientSessionContext context, boolean withProgression, Collection<String> statuses) throws BusinessLogicException, ServerCommunicationException
	{
		return this.serviceProxy.getParallelsForCheckIn(context, withProgression, statuses);
	}

	@Override
    public List<VersionedObject> getParallelsForCheckIn(ClientSessionContext context, Collection<String> statuses)
            throws BusinessLogicException, ServerCommunicationException
    {
        return this.serviceProxy.getParallelsForCheckIn(context, statuses);
    }

    @Override
    public List<VersionedObject> getParallelsForCheckOut(ClientSessionContext context, Project project, Task task, Collection<String> statuses) throws BusinessLogicException, ServerCommunicationException
	{
		return this.serviceProxy.getParallelsForCheckOut(context, project, task, statuses);
	}

	@Override
    public List<Task> getTasks(ClientSessionContext context, Collection<String> statuses) throws BusinessLogicException, ServerCommunicationException
	{
		return this.serviceProxy.getTasks(context, statuses);
	}

	@Override
    public List<Purpose> getValidPurposes(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
	{
		return this.serviceProxy.getValidPurposes(context);
	}

	@Override
    public List<Purpose> getValidPurposes(ClientSessionContext context, String type) throws BusinessLogicException, ServerCommunicationException
	{
		return this.serviceProxy.getValidPurposes(context, type);
	}

	@Override
    public VersionedObjectCheckOutCmd getVersionedObjectCheckOutCmd(ClientSessionContext context, Project yourWorkAreaHere)
    {
        // The command receives a one-element list holding the proxy, so it checks out only this
        // object into the given work area.
        return new VersionedObjectCheckOutCmdImpl(context, yourWorkAreaHere, Collections.singletonList(this.serviceProxy),
                InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
    }

	@Override
    public VersionedObjectMergeCmd getVersionedObjectMergeCmd(ClientSessionContext context, VersionedObject baseVersion, File parent)
    {
        // The merge command gets the proxy as the version to merge, the base version for the
        // merge, and the parent directory as a File.
        return new MergeCmdImpl(context, this.serviceProxy, baseVersion, parent, InternalCmRoot.serverSideExecutor());
    }

	@Override
    public String getWorkAreaPath(ClientSessionContext context, Project p) throws BusinessLogicException, ServerCommunicationException
	{
		// Same absolute-path conversion as the other path getters, here for the work area path
		// within project p.
		String workAreaPath = this.serviceProxy.getWorkAreaPath(context, p);
		return new File(workAreaPath).getAbsolutePath();
	}

	@Override
    public boolean isDerivable(ClientSessionContext context) throws BusinessLogicException,
            ServerCommunicationException
    {
        // Server-side answer and fallback target for the attribute-map overload below.
        return this.serviceProxy.isDerivable(context);
    }

    @Override
    public boolean isDerivable(ClientSessionContext context, Map<String, Attribute> attrs) throws BusinessLogicException,
            ServerCommunicationException
    {
        // Same dispatch as canCheckIn with attributes: local evaluation only when new security is
        // on for this context.
        NewSecurityStatus nss = NewSecurityStatus.forContext(context);
        if (!nss.isNewSecurityOn())
        {
            return isDerivable(context);
        }
        try
        {
            // This object is passed explicitly as the target of the create-permission check.
            return isDerivableFast(context, this, attrs);
        }
        catch (CcmSecurityException e)
        {
            nss.recordSecurityException(e);
            // The recorded exception is swallowed and the server's isDerivable decides instead.
            return isDerivable(context);
        }
    }

	@Override
    public void renameAsMember(ClientSessionContext context, String newName, Project yourWorkArea, Task task)
    throws BusinessLogicException, ServerCommunicationException
	{
		this.serviceProxy.renameAsMember(context, newName, yourWorkArea, task);
	}

	@Override
    public void renameAsMemberNoKeywordExpansion(ClientSessionContext context, String newName, Project yourWorkArea, Task task)
    throws BusinessLogicException, ServerCommunicationException
	{
		this.serviceProxy.renameAsMemberNoKeywordExpansion(context, newName, yourWorkArea, task);
	}

	@Override
    public void setIsProduct(ClientSessionContext context, boolean isProduct) throws BusinessLogicException, ServerCommunicationException
	{
		this.serviceProxy.setIsProduct(context, isProduct);
	}

	@Override
    public void setPurpose(ClientSessionContext context, String purpose) throws BusinessLogicException, ServerCommunicationException
	{
		this.serviceProxy.setPurpose(context, purpose);
	}

	@Override
    public boolean canModifySecurity(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException
    {
        return this.serviceProxy.canModifySecurity(context);
    }
    
    @Override
    public Set<String> getGroups(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException
    {
        return this.serviceProxy.getGroups(context);
    }

    @Override
    public void setGroups(ClientSessionContext context, Collection<String> groups)
            throws BusinessLogicException, ServerCommunicationException
    {
        this.serviceProxy.setGroups(context, groups);
    }

    @Override
    public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext context, Project workArea, Task task)
    {
        // Each call builds a new delete command. It is bound to the proxy, the work area and the
        // task, and executes through the root's server-side executor.
        return new ControlledObjectDeleteCmdImpl(context, this.serviceProxy, workArea, task,
                InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
    }

    @Override
    public VersionedObjectCheckInCmd getVersionedObjectCheckInCmd(ClientSessionContext context)
    {
        // The one-element list limits the check-in command to this object. Both checkIn overloads
        // above build their command through this factory.
        return new VersionedObjectCheckInCmdImpl(context, Collections.singletonList(this.serviceProxy),
                InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
    }
}

/*
 * Copies an existing task on the server into a new task, accepting the same configurable
 * attributes as task creation plus a flag for associating objects. The setters forward to the
 * creation superclass and return this command for chaining, and the getters read the well-known
 * attribute values the superclass stores. execute goes through the inherited executeTemplate, and
 * executeImpl clears the resolver for registered tasks before running a ServerCall on the server.
 * That call checks the change request, runs api_copy_task, applies extra attributes, reads the
 * requested attributes, relates the change request and caches the attributes on the result.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.TaskCopyCmd;
import com.torlavex.cm.objectapi.exception.AssociationException;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.util.JavaUtils;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: TaskCopyCmdImpl.java,14:java:J#1 %")
public class TaskCopyCmdImpl extends TaskCreateCmdImpl implements TaskCopyCmd {
	private static final long serialVersionUID = 1L;
	@com.torlavex.cm.annotations.SuppressWarnings
    private final Task taskToBeCopied;
    /**
     * Defaults to false and is read on the server only when the argument array is built.
     */
    private volatile boolean associateObjects;
    
    public TaskCopyCmdImpl(ClientSessionContext context, ServerSideExecutor serverSide, String cmSynopsis, Task taskToBeCopied) {
        // The superclass takes synopsis before serverSide; it registers the known attribute names,
        // stores the synopsis and defaults the resolver to the session user name.
        super(context, cmSynopsis, serverSide);
        this.taskToBeCopied = taskToBeCopied;
    }
    
    /*
     * pass through to parent class for Task/TaskCmd config. attributes
     */
    
    public TaskCopyCmd setPlatform(String newPlatform) {
		super.setPlatform(newPlatform);
		// Returning this keeps chained calls typed as TaskCopyCmd rather than the superclass type.
		return this;
	}

	public TaskCopyCmd setPriority(String newPriority) {
		super.setPriority(newPriority);
		return this;
	}

	public TaskCopyCmd setRelease(String newRelease) {
		super.setRelease(newRelease);
		return this;
	}

	public TaskCopyCmd setResolver(String newResolver) {
		super.setResolver(newResolver);
		return this;
	}

	public TaskCopyCmd setSubsystem(String newSubsystem) {
		super.setSubsystem(newSubsystem);
		return this;
	}

	public TaskCopyCmd setSynopsis(String newSynopsis) {
		super.setSynopsis(newSynopsis);
		return this;
	}
    
	public TaskCopyCmd setChangeRequest(ChangeRequest request) {
		super.setChangeRequest(request);
		return this;
	}
	public ChangeRequest getChangeRequest() {
		// Returns the inherited field that setChangeRequest fills; null when none was set.
		return changeRequest;
	}
	
	public TaskCopyCmd setAssociateObjects(boolean obj) {
		associateObjects = obj;
		return this;
	}
	public boolean isAssociateObjects() {
		return associateObjects;
	}
	
	 /**
	 * getDescription -- Return the Task description as a String.
	 *
	 * @return String
	 */
	@Override
	public String getDescription() {
		String desc = getWellKnownAttributeValueString("task_description");
		// A missing description becomes an empty string, while the other getters here can return
		// null.
		return desc == null ? "" : desc;
	}
	/**
	 * getPlatform() -- Return the Task platform as a String.
	 *
	 * @return String
	 */
	@Override
	public String getPlatform() {
		return getWellKnownAttributeValueString("platform");
	}
	/**
	 * getPriority() -- Return the Task priority as a String.
	 *
	 * @return String
	 */
	@Override
	public String getPriority() {
		return getWellKnownAttributeValueString("priority");
	}
	/**
	 * getRelease() -- Return the Task release name as a String.
	 *
	 * @return String
	 */
	@Override
	public String getRelease() {
		return getWellKnownAttributeValueString("release");
	}
	/**
	 * getResolver() -- Return the Task resolver name as a String.
	 *
	 * @return String
	 */
	@Override
	public String getResolver() {
		return getWellKnownAttributeValueString("resolver");
	}
	/**
	 * getSubsystem() -- Return the Task subsystem name as a String.
	 *
	 * @return String
	 */
	@Override
	public String getSubsystem() {
		return getWellKnownAttributeValueString("task_subsys");
	}
	/**
	 * getSynopsis() -- Return the Task synopsis as a String.
	 *
	 * @return String
	 */
	@Override
	public String getSynopsis() {
		return getWellKnownAttributeValueString("task_synopsis");
	}
	
	@Override
	public Collection<String> getReturnAttributes() {
		// Returns the inherited collection itself, not a copy.
		return returnAttributes;
	}

	public Collection<String> getGroups() {
		// Always throws, whatever the command's state.
		throw new UnsupportedOperationException("TaskCopyCmdImpl.getGroups not yet implemented");
	}
    
	private class ServerCall implements ServerOnlyCallable {
    	private static final long serialVersionUID = 1L;

		public Object call() throws BusinessLogicException,
				ServerCommunicationException {
			// NB: we are now on the server
			 if (changeRequest != null) {
		            // The check runs before the copy, so no task is created when the change
		            // request cannot take an associated task.
		            if (!changeRequest.canRelateTask(context, RelationshipType.ASSOCIATED_TASK)) {
		                CcmError e = new CcmError(ProductAPIErrors.TASK_ADD_TO_STATIC_CR_FAILED, null, 
		                    new String[] { "Change request number '" + changeRequest.getChangeRequestNumber(context) + 
		                    "' cannot be associated with a task."}, null);
		                throw new AssociationException(e);
		            }
		        }
		        // normalize return attributes for internal use
		        List<String> normalizedReturnAttrs =
		        	AccentCaller.getNormalizedAttributesWithType(returnAttributes);

		        // Arguments are positional: the copied task comes first, there is no fixed-task
		        // argument, and associateObjects sits just before the return attributes.
		        RFC_Argument[] args = new RFC_Argument[] {
		            JrfcConverter.asCv(taskToBeCopied),	                   			// task being copied
		            JrfcConverter.asAccString(getWellKnownAttributeValueString("task_synopsis")),
		            JrfcConverter.asAccString(getWellKnownAttributeValueString("task_description")),
		            JrfcConverter.asAccString(getWellKnownAttributeValueString("resolver")),
		            JrfcConverter.asAccString(initialState),
		            JrfcConverter.asAccString(getWellKnownAttributeValueString("release")),
		            JrfcConverter.asAccString(getWellKnownAttributeValueString("priority")),
		            JrfcConverter.asAccString(getWellKnownAttributeValueString("platform")),
		            JrfcConverter.asAccString(getWellKnownAttributeValueString("task_subsys")),
		            JrfcConverter.asAccString(getWellKnownAttributeValueString("est_duration")),
		            JrfcConverter.asAccString(getWellKnownAttributeValueString("est_completion_date")),
		            Acc_Boolean.getBoolean(associateObjects),
		            JrfcConverter.asAccStringArray(normalizedReturnAttrs)		// return attributes
		        };

		        Task task = (Task) AccentCaller.returnControlledObject(context, "apitask", "api_copy_task", args, null, normalizedReturnAttrs);
		        List attrs = getMiscAttributes();
		        // Attributes outside the well-known set are not copy arguments, so they are
		        // written onto the new task afterwards.
		        if (!attrs.isEmpty()) {
		        	task.setAttributes(context, attrs);
		        }
		        // With no requested attributes an empty map is used and no further server read is
		        // made.
		        Map attributes = returnAttributes.isEmpty() ? new HashMap() : task.getAttributes(context, returnAttributes);
		        if (changeRequest != null) {
		        	// Linking happens last, once the new task exists.
		        	changeRequest.relateTask(context, task, RelationshipType.ASSOCIATED_TASK);
		        }
		        return JrfcConverter.cacheAttributesOnControlledObject(task, attributes);
			
		}
    	
    }

	@Override
	protected Object executeImpl() throws BusinessLogicException,
			ServerCommunicationException, RemoteException {
	       // Example: initial state "registered" and setResolver never called sends an empty
	       // resolver, replacing the session user default set by the constructor.
	       if (!JavaUtils.isEmpty(initialState) && initialState.equals("registered")){
	            if (!setResolver) setAttributeString("resolver","");
	        }
	        
	        ServerCall serverCall = new ServerCall();
	        
	        // serverSide runs the ServerCall on the server and returns what call produced.
	        return serverSide.callOnServer(serverCall);
	}

	@Override
	public Task execute() throws BusinessLogicException,
			ServerCommunicationException {
		// The cast relies on the ServerCall result being a Task.
		return (Task) (executeTemplate());
	}
}

/*
 * Creates a new task on the server from the attributes collected on this command. The constructor
 * registers nine well-known attribute names, stores the synopsis and defaults the resolver to the
 * session user. Chained setters then adjust attributes, the initial state, a task being fixed and
 * an exclude flag. executeImpl clears the resolver for registered tasks, then a ServerCall on the
 * server checks the change request, calls api_create_task with positional arguments, applies extra
 * attributes, reads the requested ones, relates the change request and caches the attributes on
 * the new task.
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
import com.torlavex.cm.objectapi.command.TaskCreateCmd;
import com.torlavex.cm.objectapi.exception.AssociationException;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.util.JavaUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: TaskCreateCmdImpl.java,44:java:J#1 %")
public class TaskCreateCmdImpl extends TaskCmdImpl implements TaskCreateCmd {

    public static final long serialVersionUID = 1L;

    /**
     * Supplies the default resolver name in the constructor and is passed to every server call.
     */
    protected final ClientSessionContext context;
    
    @com.torlavex.cm.annotations.SuppressWarnings
    protected final ServerSideExecutor serverSide;
        
    /**
     * Null until setInitialState accepts "task_assigned" or "registered"; a null value is still
     * sent as the state argument.
     */
    protected String initialState;
    
    @com.torlavex.cm.annotations.SuppressWarnings
    private volatile Task taskToFix;

    /**
     * Only meaningful together with a fixed task, as the assertion in ServerCall expects.
     */
    private volatile boolean excludeFixedTask;

    public TaskCreateCmdImpl(ClientSessionContext context, String synopsis, ServerSideExecutor serverSide) {
        this.context = context;
        this.serverSide = serverSide;
        // The capacity of 9 matches the nine names added below.
        List<String> knownAttrs = new ArrayList<String>(9);
        knownAttrs.add("task_synopsis");
        knownAttrs.add("task_description");
        knownAttrs.add("resolver");
        knownAttrs.add("release");
        knownAttrs.add("priority");
        knownAttrs.add("platform");
        knownAttrs.add("task_subsys");
        knownAttrs.add("est_duration");
        knownAttrs.add("est_completion_date");
        // Names are registered before the synopsis and resolver values are stored below.
        addKnownAttributeNames(knownAttrs);
        
        setSynopsis(synopsis);
        // The resolver defaults to the session user; executeImpl may later blank it for registered
        // tasks.
        setAttributeString("resolver", context.getUsername());
    }
    
    public Task getFixedTask() {
        return taskToFix;
    }

    public boolean isExcludeFixedTask() {
        return excludeFixedTask;
    }

    private final class ServerCall implements ServerOnlyCallable {
        private static final long serialVersionUID = 1L;

        public Object call() throws BusinessLogicException, ServerCommunicationException {
            // NB: we are now on the server
            ChangeRequest crToRelateTo = changeRequest;
            if (crToRelateTo != null) {
                if (!crToRelateTo.canRelateTask(context, RelationshipType.ASSOCIATED_TASK)) {
                    CcmError e = new CcmError(ProductAPIErrors.TASK_ADD_TO_STATIC_CR_FAILED, null, 
                        new String[] { "Change request number '" + crToRelateTo.getChangeRequestNumber(context) + 
                        "' cannot be associated with a task."}, null);
                    throw new AssociationException(e);
                }
            }
            
            boolean isExcludeFixed = excludeFixedTask;
            Task fixedTask = taskToFix;
            // Only enforced when assertions are enabled; otherwise an exclude flag without a fixed
            // task reaches the server unchanged.
            assert !isExcludeFixed || fixedTask != null : "requested to exclude fixed task, but did not specify a task to fix";
            
            // normalize return attributes for internal use
            List<String> normalizedReturnAttrs =
                AccentCaller.getNormalizedAttributesWithType(new ArrayList<String>());

            // Order is positional and must match api_create_task: eleven values ending with the
            // fixed task, the exclude flag and the return attributes.
            RFC_Argument[] args = new RFC_Argument[] {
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
                JrfcConverter.asCv(taskToFix),
                Acc_Boolean.getBoolean(excludeFixedTask),
                JrfcConverter.asAccStringArray(normalizedReturnAttrs) // return attributes
            };

            Task task = (Task) AccentCaller.returnControlledObject(context, "apitask", "api_create_task", args, null, normalizedReturnAttrs);
            List attrs = getMiscAttributes();
            if (!attrs.isEmpty()) {
                // Extra attributes outside the known set are applied after creation.
                task.setAttributes(context, attrs);
            }
            // No requested attributes means an empty map and no extra server read.
            Map attributes = returnAttributes.isEmpty() ? new HashMap() : task.getAttributes(context, returnAttributes);
            if (crToRelateTo != null) {
                crToRelateTo.relateTask(context, task, RelationshipType.ASSOCIATED_TASK);
            }
            // The new task is returned with the fetched attributes cached on it.
            return JrfcConverter.cacheAttributesOnControlledObject(task, attributes);
        }
    }
    
    protected Object executeImpl() throws BusinessLogicException, ServerCommunicationException, RemoteException {
    	// Example: initial state "registered" with no explicit resolver set sends an empty
    	// resolver instead of the session user.
    	if (!JavaUtils.isEmpty(initialState) && initialState.equals("registered")){
            if (!setResolver) setAttributeString("resolver","");
        }
        
        ServerCall serverCall = new ServerCall();
        
        return serverSide.callOnServer(serverCall);
    }
    
    public Task execute() throws BusinessLogicException, ServerCommunicationException {
        // The cast relies on ServerCall returning a Task.
        return (Task) executeTemplate();
    }

    public TaskCreateCmd setInitialState(String initialState) {

        // A null argument throws NullPointerException from equals; any other value, such as
        // "closed", throws IllegalStateException and leaves the state unchanged.
        if( ! initialState.equals( "task_assigned" ) &&
            ! initialState.equals( "registered" ) ) {

            throw new IllegalStateException("Initial state for a task can be only task_assigned or registered.");
        }
 
        this.initialState = initialState;

        return this;
    }
    
    public TaskCreateCmd setExcludeFixedTask(boolean excludeFixedTask) {
        this.excludeFixedTask = excludeFixedTask;
        return this;
    }
    
    public TaskCreateCmd setFixedTask(Task taskToFix) {
        // Null clears any previously set fixed task.
        this.taskToFix = taskToFix;
        return this;
    }
    
    /*
     * pass through to parent class for Task/TaskCmd config. attributes
     */
    public TaskCreateCmd setPlatform(String newPlatform) {
		// Returning this keeps chained calls typed as TaskCreateCmd.
		super.setPlatform(newPlatform);
		return this;
	}

	public TaskCreateCmd setPriority(String newPriority) {
		super.setPriority(newPriority);
		return this;
	}

	public TaskCreateCmd setRelease(String newRelease) {
		super.setRelease(newRelease);
		return this;
	}

	public TaskCreateCmd setResolver(String newResolver) {
		super.setResolver(newResolver);
		return this;
	}

	public TaskCreateCmd setSubsystem(String newSubsystem) {
		super.setSubsystem(newSubsystem);
		return this;
	}

	public TaskCreateCmd setSynopsis(String newSynopsis) {
		super.setSynopsis(newSynopsis);
		return this;
	}
	
	public TaskCreateCmd setChangeRequest(ChangeRequest request) {
		super.setChangeRequest(request);
		return this;
	}

	public TaskCreateCmd setDescription(String newDescription) {
		super.setDescription(newDescription);
		return this;
	}
	
}

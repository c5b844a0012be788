/*
 * Creates a new task on the server from stored attribute values. The constructor registers nine
 * known attribute names, sets the synopsis and defaults the resolver to the session's username.
 * Fluent setters then store further attributes, the initial state, a task to fix and flags.
 * executeImpl clears the resolver for a "registered" start and passes a ServerCall to the
 * ServerSideExecutor. ServerCall checks the change request, calls api_create_task, writes the
 * remaining attributes, reads back requested attributes and relates the change request. It returns
 * the task with those attributes cached. TaskCopyCmdImpl reuses the protected context, serverSide
 * and initialState fields.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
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

@Version ( value = { "%full_filespec: TaskCreateCmdImpl.java,46:java:J#1 %"})
public class TaskCreateCmdImpl extends TaskCmdImpl implements TaskCreateCmd {
    
    public static final long serialVersionUID = 1L;

    // This session is passed to every server call and supplies the default resolver.
    protected final ClientSessionContext context;

    @com.torlavex.cm.annotations.SuppressWarnings
    protected final ServerSideExecutor serverSide;

    // This stays null until setInitialState accepts "task_assigned" or "registered". A null value
    // is still passed to the server as the state argument.
    protected String initialState;
    
    @com.torlavex.cm.annotations.SuppressWarnings
    private volatile Task taskToFix;
    // When true, the fixed task must also be set, as the assertion in ServerCall expects.
    private volatile boolean excludeFixedTask;

    public TaskCreateCmdImpl(final ClientSessionContext context,
            String synopsis, final ServerSideExecutor serverSide ) 
    {
    	this.context = context;
    	this.serverSide = serverSide;  
    	// The capacity of 9 matches the nine names added below.
    	List<String> names = new ArrayList<String>(9);
    	names.add("task_synopsis");
    	names.add("task_description");
    	names.add("resolver");
    	names.add("release");
    	names.add("priority");
    	names.add("platform");
    	names.add("task_subsys");
    	names.add("est_duration");
    	names.add("est_completion_date");
    	
    	// The names registered here are the ones ServerCall reads with
    	// getWellKnownAttributeValueString to build the positional arguments.
    	addKnownAttributeNames(names);
    	this.setSynopsis( synopsis );
        // This default is cleared by executeImpl when the task starts as "registered" and the
        // setResolver flag is false.
        this.setAttributeString("resolver", context.getUsername());
    }

    @Override
    public Task getFixedTask() {
        return taskToFix;
    }

    @Override
    public boolean isExcludeFixedTask() {
        return excludeFixedTask;
    }
    
 
    private final class ServerCall implements ServerOnlyCallable {
        private static final long serialVersionUID = 1L;

        @Override
        public Object call() throws BusinessLogicException, ServerCommunicationException
        {
            ChangeRequest crToAdd = TaskCreateCmdImpl.this.changeRequest;
            if(crToAdd != null)
            {
                // Checking before the create call means a change request that cannot take a task
                // raises AssociationException before anything is created on the server.
                if ( !crToAdd.canRelateTask(context, RelationshipType.ASSOCIATED_TASK))
                {
                   //throw exception indicating cr can not be associated with a task
                   CcmError ccmError = new CcmError( ProductAPIErrors.TASK_ADD_TO_CR_FAILED, null, new String[] {
                      AccentErrorHelper.getAccentMarkedString(
                        "Change request number '" +
                      crToAdd.getChangeRequestNumber( context ) +
                         "' cannot be associated with a task." )
                   }, null);
                   throw new AssociationException(ccmError);
                }
            }
            boolean excludeFixedTask = TaskCreateCmdImpl.this.excludeFixedTask;
            Task taskToFix = TaskCreateCmdImpl.this.taskToFix;
            // This check runs only when the JVM has assertions enabled. Otherwise excludeFixedTask
            // true with no task to fix goes to the server unchecked.
            assert !excludeFixedTask || taskToFix != null : "requested to exclude fixed task, but did not specify a task to fix";
            // No return attributes are requested from the create call itself. The caller's
            // returnAttributes are read afterwards with getAttributes.
            List attrList = AccentCaller.getNormalizedAttributesWithType(new ArrayList<String>() );
        
            // The arguments are positional: ten attribute strings and state, then the task to fix,
            // the exclude flag and the attribute list. Their order must match api_create_task's
            // parameters.
            RFC_Argument[] arguments = new RFC_Argument[] {
                    JrfcConverter.asAccString( getWellKnownAttributeValueString("task_synopsis") ),
                    JrfcConverter.asAccString( getWellKnownAttributeValueString("task_description") ),
                    JrfcConverter.asAccString( getWellKnownAttributeValueString("resolver") ),
                    JrfcConverter.asAccString( initialState ),
                    JrfcConverter.asAccString( getWellKnownAttributeValueString("release") ),
                    JrfcConverter.asAccString( getWellKnownAttributeValueString("priority") ),
                    JrfcConverter.asAccString( getWellKnownAttributeValueString("platform") ),
                    JrfcConverter.asAccString( getWellKnownAttributeValueString("task_subsys") ),
                    JrfcConverter.asAccString( getWellKnownAttributeValueString("est_duration") ),
                    JrfcConverter.asAccString( getWellKnownAttributeValueString("est_completion_date") ),
                    JrfcConverter.asCv(TaskCreateCmdImpl.this.taskToFix),
                    Acc_Boolean.getBoolean(TaskCreateCmdImpl.this.excludeFixedTask),

                    JrfcConverter.asAccStringArray(attrList)
            };
            Task task = (Task)AccentCaller.returnControlledObject( context,
                    "apitask",
                    "api_create_task",
                    arguments,
                    null,
                    attrList
            );
            //set those attributes which are not understood by the remote call.
            List setAndReturn = getMiscAttributes();
            // Attributes outside the create call's parameters are written in a second call on the
            // new task, skipped when there are none.
            if ( ! setAndReturn.isEmpty() ) {
                task.setAttributes( context, setAndReturn );
            }
            Map returnAttrs;
            // An empty request list avoids a server round trip and caches an empty map.
            if(returnAttributes.isEmpty()) { 
                returnAttrs = new HashMap<String, Object>();
            } else {
                returnAttrs = task.getAttributes(context, returnAttributes);
            }
            if(crToAdd != null)
            {
                // The relation is made only after the task exists and its extra attributes are
                // set.
                crToAdd.relateTask(context, task, RelationshipType.ASSOCIATED_TASK);
            }

            return JrfcConverter.cacheAttributesOnControlledObject( task, returnAttrs );
        }
    }
    
   
    @Override
    protected Object executeImpl()
        throws BusinessLogicException, ServerCommunicationException, RemoteException
    {
       // For example, state "registered" with the setResolver flag false sends resolver "". State
       // "task_assigned" or no state keeps the session username.
       if(!JavaUtils.isEmpty(initialState) && initialState.equals("registered") && !setResolver) 
           setAttributeString("resolver", "");

       ServerCall remote = new ServerCall();
       return serverSide.callOnServer(remote);
    }
    
	@Override
    public Task execute() throws BusinessLogicException, ServerCommunicationException
	{
        return (Task)executeTemplate();
	}

	@Override
    public TaskCreateCmd setInitialState(String initialState) {
		// A null argument throws NullPointerException from equals. Any other value throws
		// IllegalStateException and leaves the current state unchanged.
		if(initialState.equals("task_assigned") || 
				initialState.equals("registered")) {
			this.initialState = initialState;
		} else {
			throw new IllegalStateException("Initial state for a task can be only task_assigned or registered.");
		}
		return this;
	}
    
    @Override
    public TaskCreateCmd setExcludeFixedTask(boolean value) {
        excludeFixedTask = value;
        return this;
    }

    @Override
    public TaskCreateCmd setFixedTask(Task task) {
        // This task is sent as a create argument. It may be null unless excludeFixedTask is set.
        taskToFix = task;
        return this;
    }
    
    @Override
	public TaskCreateCmd setPlatform(String platform)
    {
    	super.setPlatform(platform);
		return this;
	}
    
    @Override
	public TaskCreateCmd setPriority(String priority)
    {
    	super.setPriority(priority);
		return this;
	}

    @Override
	public TaskCreateCmd setRelease(String release)
    {
		super.setRelease(release);
		return this;
	}

    @Override
	public TaskCreateCmd setResolver(String resolver)
    {
		super.setResolver(resolver);
		return this;
	}

    @Override
	public TaskCreateCmd setSubsystem(String subsystem)
    {
    	super.setSubsystem(subsystem);
		return this;
	}

    @Override
	public TaskCreateCmd setSynopsis(String synopsis)
    {
    	super.setSynopsis( synopsis );
		return this;
	}

    @Override
	public TaskCreateCmd setChangeRequest(ChangeRequest changeRequest) {
		super.setChangeRequest( changeRequest );
		return this;
	}
    
    @Override
	public TaskCreateCmd setDescription(String description) {
		super.setDescription( description );
		return this;
	}
}

/*
 * Copies an existing task on the server into a new one, reusing the attribute storage,
 * initial-state handling, session context and executor inherited from TaskCreateCmdImpl. Fluent
 * setters store attribute values through the superclass or set local flags. executeImpl adjusts
 * the resolver and hands a ServerCall to the server-side executor. ServerCall checks any chosen
 * change request, calls the remote copy routine with the source task and the stored attributes,
 * and applies the leftover attributes. It then reads back the requested attributes, relates change
 * requests to the new task and returns the task with those attributes cached.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.CrRootFactory;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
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
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@Version(value = { "%full_filespec: TaskCopyCmdImpl.java,22:java:J#1 %" })
public class TaskCopyCmdImpl extends TaskCreateCmdImpl implements TaskCopyCmd
{ 
	private static final long serialVersionUID = 1L;
	@com.torlavex.cm.annotations.SuppressWarnings
	private final Task taskToBeCopied;
	// Set by setChangeRequest even when the argument is null, so calling setChangeRequest(null)
	// turns off the automatic carry-over of the source task's change requests in ServerCall.
	private  boolean isSetChangeRequestCalled;
	// Sent as the boolean argument of the copy call; it stays false unless setAssociateObjects is
	// called.
	private volatile boolean associateObjects;
	
	public TaskCopyCmdImpl(final ClientSessionContext context, 
            final ServerSideExecutor serverSide,
            String synopsis,
			Task taskToBeCopied) {
		super( context, synopsis, serverSide);
		this.taskToBeCopied = taskToBeCopied;
		isSetChangeRequestCalled = false;
	}
	
	
	@Override
    public TaskCopyCmd setPlatform(String platform)
	{
		super.setPlatform(platform);
		return this;
	}
	
	@Override
    public TaskCopyCmd setPriority(String priority)
	{
		super.setPriority(priority);
		return this;
	}
	
	@Override
    public TaskCopyCmd setRelease(String release)
	{
		super.setRelease(release);
		return this;
	}
	
	@Override
    public TaskCopyCmd setResolver(String resolver)
	{
		super.setResolver(resolver);
		return this;
	}
	
 
	@Override
    public TaskCopyCmd setSubsystem(String subsystem)
	{
		super.setSubsystem(subsystem);
		return this;
	}
	
	@Override
    public TaskCopyCmd setSynopsis(String synopsis)
	{
		super.setSynopsis(synopsis);
		return this;
	}
	
	@Override
	public TaskCopyCmd setChangeRequest(ChangeRequest cr)
	{
		super.setChangeRequest(cr);
		// Recording the call, not just the value, lets ServerCall tell "explicitly no change
		// request" apart from "never chosen".
		isSetChangeRequestCalled = true;
		return this;
	}
	
	
	@Override
	public TaskCopyCmd setAssociateObjects(boolean associate)
	{
		associateObjects = associate;
		return this;
	}
	
	@Override
	public ChangeRequest getChangeRequest()
	{
		return changeRequest;
	}
	
	
	@Override
	public String getDescription()
    {
		String value =getWellKnownAttributeValueString("task_description");
		// Unlike the other getters, which may return null, this one turns a missing description
		// into "".
		return (value == null)? "": value;
	}
	
	@Override
	public String getPlatform()
    {
		return getWellKnownAttributeValueString("platform");
	}
	
	@Override
	public String getPriority()
    {
		return getWellKnownAttributeValueString("priority");
	}
	
	@Override
	public String getRelease()
    {
		return getWellKnownAttributeValueString("release");
	}
	
	@Override
	public String getResolver()
    {
		return getWellKnownAttributeValueString("resolver");
	}
	
	@Override
	public Collection<String> getReturnAttributes()
	{
		return returnAttributes;
	}
	

	@Override
	public String getSubsystem()
    {
		return getWellKnownAttributeValueString("task_subsys");
	}
	
	@Override
	public String getSynopsis()
    {
		return getWellKnownAttributeValueString("task_synopsis");
	}
	
	
	@Override
	public boolean isAssociateObjects() {
		return associateObjects;
	}
	
	
	private  class ServerCall implements ServerOnlyCallable {
		private static final long serialVersionUID = 1L;

		@Override
        public Object call() throws BusinessLogicException, ServerCommunicationException
	    {
			// The check runs before the remote copy, so an unusable change request raises
			// AssociationException before any task is created.
			if(changeRequest != null) {
				if ( !changeRequest.canRelateTask(context, RelationshipType.ASSOCIATED_TASK) ) {
					//throw exception indicating cr can not be associated with a task
					CcmError ccmerror = new CcmError( ProductAPIErrors.TASK_ADD_TO_CR_FAILED, null, AccentErrorHelper.getAccentMarkedString(
							"Change request number '" +
							changeRequest.getChangeRequestNumber( context ) +
							"' cannot be associated with a task." ), null);
					throw new AssociationException(ccmerror);
				}
			}
			// The normalized list is passed both as the last copy argument and to
			// returnControlledObject.
			List attrList = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
			// The arguments are positional and must follow the remote routine's parameter order.
			// Here the source task comes first and associateObjects sits just before the attribute
			// list, unlike the create call.
			RFC_Argument arguments[] = new RFC_Argument[] { 
					JrfcConverter.asCv(taskToBeCopied), 										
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
					JrfcConverter.asAccStringArray(attrList)
			};
			
			Task newTask = (Task)AccentCaller.returnControlledObject(context, 
					  "apitask", 
					  "api_copy_task", 
					  arguments,
					  null,
					  attrList
					  );
			
			//set those attributes which are not understood by the remote call.
			Collection setAndReturn = getMiscAttributes();
			// Attributes the copy routine does not take are written with a separate setAttributes
			// call, which is skipped when there are none.
			if ( ! setAndReturn.isEmpty() ) {
				newTask.setAttributes( context, setAndReturn );
			}
			Map returnAttrs;
			// An empty returnAttributes list needs no extra server read, so an empty map is cached
			// instead.
			if(returnAttributes.isEmpty()) { 
				returnAttrs = Factories.hashMap();
			} else {
		        returnAttrs = newTask.getAttributes(context,  returnAttributes);
			}
			// An explicit change request takes priority. The else branch runs only when
			// setChangeRequest was never called and the session has the change server enabled.
			if(changeRequest != null) {
			    changeRequest.relateTask(context, newTask, RelationshipType.ASSOCIATED_TASK);
			}
			else if(!isSetChangeRequestCalled && context.isChangeServerEnabled())
			{
				for( ChangeRequest rel : CrRootFactory.getCrRoot().changeRequestUtils().getAssociatedChangeRequests(
							context,
							taskToBeCopied,
							returnAttributes
							) ) {
					// A change request is related only if its tool name equals the session's
					// default tool and it accepts an associated task; the others are skipped
					// without error. For example, if the source has CR A under the default tool
					// and CR B under another tool, the copy is related only to A.
					if( context.getDefaultCrToolName().equals( rel.getToolName( context ) ) &&
							rel.canRelateTask( context, RelationshipType.ASSOCIATED_TASK ) ) {

						// Automatically associate the new task with the change requests
						// associated with the copied task
					      rel.relateTask(context, newTask, RelationshipType.ASSOCIATED_TASK);
					}
				}
			}
			
			return JrfcConverter.cacheAttributesOnControlledObject( newTask, returnAttrs );
	    }
	}
	
	@Override
    protected Object executeImpl() throws BusinessLogicException, ServerCommunicationException
	{
		// A "registered" initial state with the setResolver flag false replaces the constructor's
		// default resolver, the session username, with "". Any other state keeps the username.
		if(!JavaUtils.isEmpty(initialState) && initialState.equals("registered") && !setResolver) 
			setAttributeString("resolver", "");

		ServerCall remote = new ServerCall();
		return serverSide.callOnServer(remote);
	}

	@Override
    public Task execute() throws BusinessLogicException, ServerCommunicationException
	{
		// The cast holds because executeImpl returns the task produced by ServerCall.
		return (Task)executeTemplate();
	}
	
}

/*
 * Resolves work-area conflicts by sending the whole conflict collection to the server in one call,
 * with the strategy choosing the server command. execute runs the base template, which calls
 * executeImpl; that wraps a ServerCall and hands it to the server-side executor, whose call method
 * does the work. The task and parallels setters only change fields that ServerCall reads when it
 * runs, so they must be called before execute. When an update-database or merge call fails and its
 * reply lists parallels, a ParallelsOnSyncWorkAreaException carrying the parallel map is thrown
 * instead of the normal message handling.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.objectapi.VersionedObject;
import static com.torlavex.cm.internal.objectapi.JrfcConverter.asAccBoolean;
import static com.torlavex.cm.internal.objectapi.JrfcConverter.asAccString;
import static com.torlavex.cm.internal.objectapi.JrfcConverter.asAccStringArray;
import static com.torlavex.cm.internal.objectapi.JrfcConverter.asCv;
import static com.torlavex.cm.internal.objectapi.JrfcConverter.asJWaConflictArr;

import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.DefaultMessageHandler;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.utils.JApiCvAttrCvAttrArrMapMsg;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolutionStrategy;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolveCmd;
import com.torlavex.cm.objectapi.exception.ParallelsOnSyncWorkAreaException;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WorkAreaConflictResolveCmdImpl extends StoppableProgressingMessagingCmd implements WorkAreaConflictResolveCmd, Stoppable, ProgressBroadcaster, MessageBroadcaster
	{

		/** Required for Serializable */
		private static final long serialVersionUID	= 1L;

		/**
		 * Stays null unless setTask is called; it is sent as is with the update-database and merge
		 * commands and is not sent at all for the update-work-area command.
		 */
		@com.torlavex.cm.annotations.SuppressWarnings
		private			Task task = null;

		private	final ClientSessionContext							context;
		/**
		 * Viewed as WorkAreaConflictImpl elements through an unchecked generic cast, so element
		 * types are not checked when the command is built.
		 */
		private	final Collection<WorkAreaConflictImpl>	conflicts;
		private	final WorkAreaConflictResolutionStrategy						strategy;

		//For parallel on sync option
		private boolean reportParallels = false;
		/**
		 * Null until one of the report-parallels setters runs; normalized and sent with the
		 * update-database and merge commands.
		 */
		private Collection<String> attributeNames;
		
		public WorkAreaConflictResolveCmdImpl(ClientSessionContext context, Collection<WorkAreaConflict> conflicts, WorkAreaConflictResolutionStrategy strategy) {
			super(InternalCmRoot.sessionLocator());
			this.context   =    context;
			this.conflicts = GenericsUtils.<Collection<WorkAreaConflictImpl>>uncheckedCast(conflicts);
			this.strategy  =    strategy;
		}


		/**
		 * The actual calls to Accent - the server might be local or remote, depending
		 * on if we're in an embedded or client/server environment.
		 */
		private class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

			public static final long serialVersionUID = 1L;
			
			/**
			 * Passed to the cancellable server calls so that they run in, and can be stopped
			 * through, this session.
			 */
			private final SessionLocator.SessionId sessionId;

			public ServerCall(RemoteProgressListener progListener, RemoteMessageListener msgListen, SessionLocator.SessionId sessId) {
				super(progListener, msgListen);
				sessionId = sessId;
			}
			
			/**
			 * Returns null in every case; a null or empty conflict collection makes no server
			 * call. baseline, num1 and num2 are forwarded unchanged to whichever command the
			 * strategy picks.
			 */
			@Override
			public Object call(String baseline, Integer num1, Integer num2) throws BusinessLogicException, ServerCommunicationException
			{
				// Do the work.
				if (null != conflicts && !conflicts.isEmpty())
					{

						// Normalize the attribute names
				        List<String> normalizedAttrs = AccentCaller.getNormalizedAttributesWithType(attributeNames);

						
						// A strategy value not listed here reaches the empty default, so no server
						// call is made.
						switch (strategy)
							{
							case UPDATE_DATABASE_FROM_WORK_AREA:
								callAccent("apiproj", "Api_updateDatabase",
										new RFC_Argument[] 
										         { asJWaConflictArr(conflicts), asCv(task),
										asAccBoolean(reportParallels), asAccStringArray(normalizedAttrs), asAccString(baseline), new Acc_Integer(num1), new Acc_Integer(num2) } );
								break;
							case UPDATE_WORK_AREA_FROM_DATABASE:
								// Only conflicts, baseline and the two integers are sent, so task,
								// reportParallels and the attribute names have no effect for this
								// strategy.
								RFC_Argument[] arguments = { asJWaConflictArr(conflicts), asAccString(baseline), new Acc_Integer(num1), new Acc_Integer(num2) };
								// Goes straight to a void cancellable call, so this path has no
								// parallels check.
								AccentCaller.returnVoidCancellable(context, "apiproj", "Api_updateWorkarea", arguments, sessionId);
								break;
							case MERGE_CONFLICTING_FILES:
								callAccent("apiproj", "Api_mergeBoth",
										new RFC_Argument[] 
										         { asJWaConflictArr(conflicts), asCv(task),
										asAccBoolean(reportParallels), asAccStringArray(normalizedAttrs), asAccString(baseline), new Acc_Integer(num1), new Acc_Integer(num2) }  );
								break;
							default:
							}
					}
					return null;
			}

			//Actual creation of and use of the RFC
			private <T extends ControlledObject> void callAccent(String module, String command, RFC_Argument[] args) throws BusinessLogicException, ServerCommunicationException
			{
				JApiCvAttrCvAttrArrMapMsg callRet = AccentCaller.callCancellable( context, module, command, args, JApiCvAttrCvAttrArrMapMsg.RFC_TYPE, sessionId);
				// Parallels are checked only when the operation failed; a successful reply goes on
				// to the default message handling even if it lists parallels.
				if ( !callRet.getOperationSuccess() && parallelsFound(callRet) )
				{

					// The parallels of a work area conflict are versioned objects.
					Map<VersionedObject, List<VersionedObject>> parallels = GenericsUtils.uncheckedCast(
						JrfcConverter.asControlledObjectControlledObjectListMap(context, callRet.getParallels()));  
					// Thrown before defaultHandleMessages runs, so the error stack of this reply
					// is not handled here.
					ParallelsOnSyncWorkAreaException e = new ParallelsOnSyncWorkAreaException(new CcmError(ProductAPIErrors.PARALLELS_FOUND_DURING_WORKAREA_CONFLICT_RESOLUTION), parallels);
					throw e;
				}
				// Handles the reply's success flag and error stack, covering both successful calls
				// and failed calls that list no parallels.
				DefaultMessageHandler.defaultHandleMessages( context, callRet.getOperationSuccess(), callRet.getErrorStack().getContents());
			}
			
			//Method to check if parallels were in fact added to the parallels param in the RFC response message
			private boolean parallelsFound( JApiCvAttrCvAttrArrMapMsg jmsg )
			{
				// For example, a reply with one parallels entry gives size 1 and true, while an
				// empty map gives false.
				if(jmsg.getParallels().size() > 0)
					return true;

				return false;
			}
		}
		
		/**
		 * Implements the processing template for the base command's executeTemplate() method.
		 */
		@Override
		protected Object executeImpl(
				RemoteProgressListener progListener,
				RemoteMessageListener msgListen,
				SessionLocator.SessionId sessId)
				throws BusinessLogicException, ServerCommunicationException,
				RemoteException {
			// The ServerCall inner class reads this command's fields, so settings made before
			// execute are the ones the server call sees.
			return InternalCmRoot.serverSideExecutor().callOnServer(new ServerCall(progListener, msgListen, sessId));
		}


		@Override
		public WorkAreaConflictResolveCmd setTask(Task task) {

			this.task = task;
			return this;
	}


		@Override
		public void execute() throws BusinessLogicException, ServerCommunicationException {
			executeTemplate();
		}
		
		@Override
		public WorkAreaConflictResolveCmd setReportParallelsOn(
				Collection<String> attributeNames) {
			
			// Turns reporting on and keeps the caller's collection for the normalization step in
			// ServerCall.
			reportParallels = true;
			this.attributeNames = attributeNames;
			
			return this;
		}
		
		@Override
		public WorkAreaConflictResolveCmd setReportParallelsOff() {

			reportParallels = false;
			// Replaces the names with an empty list, so the server calls receive an empty
			// attribute array.
			this.attributeNames = Collections.emptyList();
			
			return this;
		}

	}

/*
 * Builds and runs a folder-creation request. The constructor registers description and status as
 * known attributes and sets the description. The inherited setters gather the mode, query, tasks
 * and return attributes. executeImpl checks that the collected flags form an allowed combination,
 * then hands a ServerCall to the server-side executor. The ServerCall packs the state into six
 * arguments for api_create_folder, and execute casts the result to a Folder.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.utils.AccQuery;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.exception.CreateException;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.command.FolderCmd;
import com.torlavex.cm.objectapi.update.command.FolderCreateCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: FolderCreateCmdImpl.java,BJ#11:java:J#2 %")
public class FolderCreateCmdImpl extends FolderCmdImpl implements
		FolderCreateCmd {

	private static final long serialVersionUID = 1L;

	private final ClientSessionContext context;

	@com.torlavex.cm.annotations.SuppressWarnings
	private final ServerSideExecutor serverSide;

	public FolderCreateCmdImpl(final ClientSessionContext context, String description,
			final ServerSideExecutor serverSide) {
		this.context   = context;
		this.serverSide   = serverSide;

		final List<String> known = new ArrayList<String>(9);
		known.add("description");
		known.add("status");
		// Description and status are the two attributes this command sets and later reads back
		// when the request is built.
		addKnownAttributeNames(known);

		// Throws IllegalArgumentException on a null description, so the command can't be
		// constructed without one.
		setDescription(description);
	}

	/**
	 * The create call sends only the folder's contents, with no remove flag, so removed tasks
	 * are taken out of them.
	 */
	@Override
	public FolderCmd removeTask(Task task) {
		tasksInFolder.remove(task);
		isRemoveTask = true;
		return this;
	}

	@Override
	public FolderCmd removeTasks(Collection<? extends Task> tasks) {
		tasksInFolder.removeAll(tasks);
		isRemoveTask = true;
		return this;
	}

	@Override
	protected Object executeImpl() throws BusinessLogicException,
			ServerCommunicationException, RemoteException {
		// A query-based folder needs a query; without one, creation fails before any server call.
		if (queryBased && query == null)
            throw new CreateException(new CcmError(
                    ProductAPIErrors.FOLDER_IS_QUERY_BASED_WITHOUT_QUERY, null, new String[0], null));
		
		// Explicit task edits are refused for query-based folders.
		if ((queryBased)
				&& (isAddTask || isSetTask || isRemoveTask))
            throw new CreateException(new CcmError(
                    ProductAPIErrors.ADD_REMOVE_SET_TASKS_NOT_ALLOWED_ON_QUERYBASED_FOLDERS, null, new String[0], null));
		
		// At most one of add, set and remove may be used; for example addTask followed by
		// removeTask raises two flags and fails here. Tasks filled in by a copy leave isSetTask
		// false, so they don't count.
		if ((isAddTask && isSetTask)
				|| (isAddTask && isRemoveTask)
				|| (isRemoveTask && isSetTask))
			throw new CreateException(new CcmError(
                    ProductAPIErrors.CANNOT_ADD_SET_REMOVE_TASKS_TOGETHER_ON_FOLDERS, null, new String[0], null));
		
		final ServerCall call = new ServerCall();
		return serverSide.callOnServer(call);
	}

	private final class ServerCall implements ServerOnlyCallable {
		private static final long serialVersionUID = 1L;

		@Override
		public Object call() throws BusinessLogicException,
				ServerCommunicationException {
			
			final List returnAttributeList = AccentCaller
					.getNormalizedAttributesWithType(returnAttributes);
            
            AccQuery aq = null;
            if(query!= null){
                aq = JrfcConverter.asAccQuery(query);
            }else{
            	// no query given: send an empty task query
            	TaskQuery tq = CmRootImpl.getInstance().queryUtils().getTaskQuery();
            	// Clearing the clauses and the query string makes sure the default query carries
            	// no conditions.
            	tq.setQueryClauses(new ArrayList<>());
            	tq.setQueryString("");
            	aq = JrfcConverter.asAccQuery(tq);
            }
            
			// Argument order is fixed: description, query, status, query-based flag, tasks, return
			// attributes.
			final RFC_Argument[] accArgs = new RFC_Argument[6];
			accArgs[0] = JrfcConverter.asAccString(getWellKnownAttributeValueString("description"));
			accArgs[1] = aq;
			accArgs[2] = JrfcConverter.asAccString(getWellKnownAttributeValueString("status"));
			accArgs[3] = Acc_Boolean.getBoolean(queryBased);
			// After removeTask or removeTasks, only the remaining tasks are in this collection.
			accArgs[4] = JrfcConverter.asCvArray(tasksInFolder);
			accArgs[5] = JrfcConverter.asAccStringArray(returnAttributeList);

			return AccentCaller.returnControlledObject(context,
					"api_folder", "api_create_folder", accArgs, null,
					returnAttributeList);
		}
	}

	public Folder execute() throws BusinessLogicException,
			ServerCommunicationException {
		// The result of executeTemplate is cast to Folder, so a result of any other type raises
		// ClassCastException.
		return (Folder) executeTemplate();
	}

}

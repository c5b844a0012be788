/*
 * Command that gathers folder changes and sends them to the server's api_modify_folder call as one
 * ordered argument list. The description and status values, query, mode flags and task lists are
 * read from the command's state, and updateContents adds one more flag. executeImpl checks locally
 * whether the flag combination is allowed before making the server call.
 * modifyWillBreakFromFolderTemplate sends a shorter version of the same arguments to ask whether
 * the change would detach the folder from its template.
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
import com.torlavex.cm.objectapi.exception.ModifyException;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.command.FolderModifyCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: FolderModifyCmdImpl.java,BJ#15:java:J#2 %")
public class FolderModifyCmdImpl extends FolderCmdImpl implements FolderModifyCmd {

	private static final long serialVersionUID = 1L;

	/**
	 * Session used for the server calls and for asking whether the folder is currently
	 * query-based.
	 */
	private final ClientSessionContext context;
	@com.torlavex.cm.annotations.SuppressWarnings
	private final Folder folder;
	@com.torlavex.cm.annotations.SuppressWarnings
	private final ServerSideExecutor serverSide;

	/**
	 * Set only by updateContents; once set it is never cleared.
	 */
	private boolean setUpdateContents;

	public FolderModifyCmdImpl(ClientSessionContext context, Folder folder, ServerSideExecutor serverSide) {

		this.context = context;
		this.folder = folder;
		this.serverSide = serverSide;
		
		// Description and status are registered as known attribute names so that
		// getWellKnownAttributeValueString can read them when the arguments are built.
		List<String> ktAttrs = new ArrayList<String>(9);
		ktAttrs.add("description");		
		ktAttrs.add("status");		
		addKnownAttributeNames(ktAttrs);
	}

	private final class ServerCall implements ServerOnlyCallable {

		private static final long serialVersionUID = 1L;

		@Override
		public Object call() throws BusinessLogicException, ServerCommunicationException {
			// Return attributes are normalized once and used both as an argument and to build the
			// returned Folder.
			List<String> retAttrsNormalized = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
			AccQuery accQuery = null;
			if (query != null){
				accQuery = JrfcConverter.asAccQuery(query);
			} else {
				// no query set: send an empty task query
				TaskQuery tempQuery = CmRootImpl.getInstance().queryUtils().getTaskQuery();
				// With no clauses and an empty string, the server still gets a query argument in
				// its fixed position.
				tempQuery.setQueryClauses(new ArrayList<>());
				tempQuery.setQueryString("");
				accQuery = JrfcConverter.asAccQuery(tempQuery);
			}
			// The server expects these thirteen arguments in exactly this order; reordering them
			// would shift every flag that follows.
			RFC_Argument inArgs[] = new RFC_Argument[]{ 
					JrfcConverter.asCv(folder)
					, JrfcConverter.asAccString(getWellKnownAttributeValueString("description"))
					, accQuery
					, JrfcConverter.asAccString(getWellKnownAttributeValueString("status"))
					, Acc_Boolean.getBoolean(queryBased)
					, Acc_Boolean.getBoolean(isModify)
					, Acc_Boolean.getBoolean(isAddTask)
					, Acc_Boolean.getBoolean(isRemoveTask)
					, Acc_Boolean.getBoolean(isSetTask)
					, Acc_Boolean.getBoolean(isQueryModified)
					, JrfcConverter.asCvArray(tasksInFolder)
					, Acc_Boolean.getBoolean(setUpdateContents)
					, JrfcConverter.asAccStringArray(retAttrsNormalized)
			};

			return AccentCaller.returnControlledObject(context, "api_folder", "api_modify_folder", inArgs, null, retAttrsNormalized);
		}

	}

	@Override
	public Folder execute() throws BusinessLogicException,
			ServerCommunicationException {
		// The result of the command run is cast to Folder.
		return (Folder) executeTemplate();
	}

	/**
	 * Tasks may change only if the folder ends up manual. With no task flag the check passes at
	 * once. Otherwise it fails when switching to query-based (queryBased and isModify), and passes
	 * when switching to manual or when the folder is manual now. Example: isAddTask true,
	 * queryBased true, isModify true fails and throws the not-allowed error. Because of
	 * short-circuiting, folder.isQueryBased is only asked when a task flag is set.
	 */
	@Override
	protected Object executeImpl() throws BusinessLogicException, ServerCommunicationException, RemoteException {
		
		// task changes are only allowed when the folder stays or becomes manual
		if (! (isAddTask || isSetTask || isRemoveTask) 
				|| (! (queryBased && isModify) && (! folder.isQueryBased(context) || (! queryBased && isModify)))) {
			//do it on server
			if (setUpdateContents && ((! queryBased && isModify) || (! folder.isQueryBased(context) && ! (queryBased && isModify)))){
				// updateContents is rejected when the folder ends up manual, either through an
				// explicit switch to manual or because it is manual now and is not being switched.
				// This check runs before the combination check, so its error takes precedence.
				throw new ModifyException(new CcmError(ProductAPIErrors.UPDATE_CONTENTS_FAILED_ON_MANUAL_FOLDER, null, new String[]{}, null));
			}
			// At most one of add, set and remove may be requested; any pair throws.
			if ((isAddTask && isSetTask) || (isAddTask && isRemoveTask) || (isRemoveTask && isSetTask)){
				throw new ModifyException(new CcmError(ProductAPIErrors.CANNOT_ADD_SET_REMOVE_TASKS_TOGETHER_ON_FOLDERS, null, new String[]{}, null));
			}
			ServerCall call = new ServerCall();
			return this.serverSide.callOnServer((ServerOnlyCallable) call);
		} else {
			throw new ModifyException(new CcmError(ProductAPIErrors.ADD_REMOVE_SET_TASKS_NOT_ALLOWED_ON_QUERYBASED_FOLDERS, null, new String[]{}, null));
		}
	}

	@Override
	public FolderModifyCmd updateContents() {
		// The mutator returns this so calls can be chained before execute.
		setUpdateContents = true;
		return this;
	}

	@Override
	public boolean modifyWillBreakFromFolderTemplate() throws ServerCommunicationException, BusinessLogicException {

		ModifyWillBreakFromFolderTemplateServerCall call = new ModifyWillBreakFromFolderTemplateServerCall();
		// The server's answer is unboxed to a primitive boolean.
		return ((Boolean) this.serverSide.callOnServer(call)).booleanValue();

	}
	private final class ModifyWillBreakFromFolderTemplateServerCall implements ServerOnlyCallable {

		private static final long serialVersionUID = 1L;

		@Override
		public Object call() throws BusinessLogicException, ServerCommunicationException {

			// The query handling matches ServerCall, so both calls describe the same intended
			// change.
			AccQuery accQuery = null;
			if (query != null){
				accQuery = JrfcConverter.asAccQuery(query);
			} else {
				// no query set: send an empty task query
				TaskQuery tempQuery = CmRootImpl.getInstance().queryUtils().getTaskQuery();
				tempQuery.setQueryClauses(new ArrayList<>());
				tempQuery.setQueryString("");
				accQuery = JrfcConverter.asAccQuery(tempQuery);
			}
			// Only the description, query, status and mode flags are sent; task lists and return
			// attributes do not affect the template check.
			RFC_Argument inArgs[] = new RFC_Argument[]{ 
					JrfcConverter.asCv(folder)
					, JrfcConverter.asAccString(getWellKnownAttributeValueString("description"))
					, accQuery
					, JrfcConverter.asAccString(getWellKnownAttributeValueString("status"))
					, Acc_Boolean.getBoolean(queryBased)
					, Acc_Boolean.getBoolean(isModify)
					, Acc_Boolean.getBoolean(isQueryModified)
			};

			return AccentCaller.returnBoolean(context, "api_folder", "api_will_break_from_template", inArgs);
		}
	}
}

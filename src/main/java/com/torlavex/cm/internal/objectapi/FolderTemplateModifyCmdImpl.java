/*
 * Builds and runs the server request that modifies an existing folder template. Three boolean
 * fields record whether setMustBeLocal, setQueryBased or setTaskQuery was called. These overrides
 * set the flag and then delegate to the inherited setter. When executed, ServerCall sends the
 * target template and the name, description and writable_by values. The three recorded settings
 * are each sent as a changed-flag followed by its current value, then the normalized return
 * attributes. The request goes to the modify function of the api_foldertemp module.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.utils.AccQuery;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCmd;
import com.torlavex.cm.objectapi.update.command.FolderTemplateModifyCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <p>
 * Allows modify commands to be run on a folder template.</p>
 */
@Version("%full_filespec: FolderTemplateModifyCmdImpl.java,BJ#9:java:J#1 %")
public class FolderTemplateModifyCmdImpl extends FolderTemplateCmdImpl
		   implements FolderTemplateModifyCmd {
	private static final long serialVersionUID = 1L;
	private final ClientSessionContext context;
	/**
	 * The template being modified; it is sent as the first server argument.
	 */
	private @com.torlavex.cm.annotations.SuppressWarnings final FolderTemplate folderTemplate;
	private @com.torlavex.cm.annotations.SuppressWarnings final ServerSideExecutor serverSide;
	/**
	 * Each of these flags starts false and is only ever set to true. Calling a setter with the
	 * value already in place still marks that setting as changed.
	 */
	private boolean isQueryBasedModified;
	private boolean isQueryModified;
	private boolean isMustBeLocalModified;

	public FolderTemplateModifyCmdImpl(ClientSessionContext context,
				  FolderTemplate folderTemplate, ServerSideExecutor serverSide )
	{
		this.context = context;
		this.folderTemplate = folderTemplate;
		this.serverSide = serverSide;

		List<String> acceptableAttributeNames = new ArrayList<String>( 9 );
		acceptableAttributeNames.add( "name" );
		acceptableAttributeNames.add( "description" );
		acceptableAttributeNames.add( "writable_by" );

		// Unlike the create command, no name is assigned here. The "name" value sent is whatever
		// the inherited setters stored.
		addKnownAttributeNames( acceptableAttributeNames );
	}

	private final class ServerCall implements ServerOnlyCallable {
		private static final long serialVersionUID = 1L;
		public Object call() throws BusinessLogicException, ServerCommunicationException {
			Collection<String> srcAttributes = getReturnAttributes();
			List<String> fromServer = AccentCaller.getNormalizedAttributesWithType( srcAttributes );

			AccQuery taskQueryArg;

			// With no query set, a cleared empty task query fills the slot, paired with
			// isQueryModified so the changed-flag is sent alongside it.
			if (getTaskQuery() == null) {
				// Without a query set, an empty task query is sent
				TaskQuery taskQuery = CmRootImpl.getInstance().queryUtils().getTaskQuery();
				taskQuery.setQueryClauses( new ArrayList<>() );
				taskQuery.setQueryString("");
				taskQueryArg = JrfcConverter.asAccQuery(taskQuery);
			} else {
				taskQueryArg = JrfcConverter.asAccQuery(getTaskQuery());
			}

			// Order is positional: target, name, description, writable_by, then (changed, value)
			// pairs for query-based and task query, then must-be-local, then return attributes.
			RFC_Argument[] args =
			{
				JrfcConverter.asCv(folderTemplate),
				JrfcConverter.asAccString(getWellKnownAttributeValueString("name")),
				JrfcConverter.asAccString(getWellKnownAttributeValueString("description")),
				JrfcConverter.asAccString(getWellKnownAttributeValueString("writable_by")),
				Acc_Boolean.getBoolean(isQueryBasedModified),
				Acc_Boolean.getBoolean(isQueryBased()),
				Acc_Boolean.getBoolean(isQueryModified),
				taskQueryArg,
				Acc_Boolean.getBoolean(isMustBeLocalModified),
				Acc_Boolean.getBoolean(isMustBeLocal()),
				JrfcConverter.asAccStringArray(fromServer)
			};

			return AccentCaller.returnControlledObject(context, "api_foldertemp", "api_modify_folder_temp", args, null, fromServer);
		  }
	  }

	@Override
	public FolderTemplate execute() throws BusinessLogicException,
			ServerCommunicationException {
		return (FolderTemplate)executeTemplate();
	}

	@Override
	protected Object executeImpl() throws BusinessLogicException, ServerCommunicationException,
			RemoteException {
		// No local validation runs before the server call here. A query-based setting without a
		// query is sent with the empty task query built in ServerCall.
		ServerCall call = new ServerCall();
		return serverSide.callOnServer(call);
	}

	@Override
	public FolderTemplateCmd setMustBeLocal(boolean isMustBeLocal) {
		// The flag is set before delegating, and the inherited setter's return value is passed
		// through.
		isMustBeLocalModified = true;
		return super.setMustBeLocal(isMustBeLocal);
	}

	@Override
	public FolderTemplateCmd setQueryBased(boolean isQueryBased) {
		isQueryBasedModified = true;
		return super.setQueryBased(isQueryBased);
	}

	@Override
	public FolderTemplateCmd setTaskQuery(TaskQuery taskQuery) {
		isQueryModified = true;
		return super.setTaskQuery(taskQuery);
	}
}

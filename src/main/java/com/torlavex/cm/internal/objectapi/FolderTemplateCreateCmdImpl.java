/*
 * Builds and runs the server request that creates a folder template. The constructor registers the
 * three attributes this command reads (name, description, writable_by) and stores the initial
 * name. Inherited setters and setCreateUniqueName then collect state on the command. execute hands
 * off to the inherited executeTemplate and casts its result to FolderTemplate. executeImpl first
 * rejects a query-based template that has no task query, then runs a ServerCall that packs the
 * collected state into positional arguments for the create function of the api_foldertemp module.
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
import com.torlavex.cm.objectapi.exception.CreateException;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCreateCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <p>
 * Allows folder templates to be created.
 * </p>
 */
@Version("%full_filespec: FolderTemplateCreateCmdImpl.java,BJ#9:java:J#1 %")
public class FolderTemplateCreateCmdImpl extends FolderTemplateCmdImpl implements FolderTemplateCreateCmd {
	private static final long serialVersionUID = 1L;
	private final ClientSessionContext context;
	private @com.torlavex.cm.annotations.SuppressWarnings final ServerSideExecutor serverSide;
	/**
	 * Sent as the seventh server argument; it stays false unless setCreateUniqueName(true) is
	 * called before execution.
	 */
	private boolean createUniqueName = false;

	public FolderTemplateCreateCmdImpl(ClientSessionContext context, String name, ServerSideExecutor serverSide)
	{
		this.context = context;
		this.serverSide = serverSide;

		// The capacity of 9 is only an initial size; just three names are added.
		List<String> acceptableAttributeNames = new ArrayList<String>( 9 );
		acceptableAttributeNames.add( "description" );
		acceptableAttributeNames.add( "name" );
		acceptableAttributeNames.add( "writable_by" );
		addKnownAttributeNames( acceptableAttributeNames );

		// The name is set after the known attribute names are registered, so "name" is already
		// registered when it is assigned.
		setName( name );
	}

	/**
	 * ServerCall reads the command's getters when call() runs, not when the instance is built. Any
	 * setter used before callOnServer invokes it is therefore reflected in the request.
	 */
	private final class ServerCall implements ServerOnlyCallable {
		private static final long serialVersionUID = 1L;
		public Object call() throws BusinessLogicException, ServerCommunicationException {
			Collection<String> srcAttributes = getReturnAttributes();
			// The same normalized attribute list is sent to the server and passed on to build the
			// returned object, so the request and the result use the same attribute set.
			List<String> fromServer = AccentCaller.getNormalizedAttributesWithType( srcAttributes );

			AccQuery taskQueryArg;

			// The task query argument slot is always filled. With no query set, a fresh query from
			// the shared query utilities is cleared of clauses and given an empty query string.
			if (getTaskQuery() == null) {
				// Without a query set, an empty task query is sent
				TaskQuery taskQuery = CmRootImpl.getInstance().queryUtils().getTaskQuery();
				taskQuery.setQueryClauses( new ArrayList<>() );
				taskQuery.setQueryString("");
				taskQueryArg = JrfcConverter.asAccQuery(taskQuery);
			} else {
				taskQueryArg = JrfcConverter.asAccQuery(getTaskQuery());
			}

			// Arguments are positional: name, description, writable_by, query-based flag, task
			// query, must-be-local flag, unique-name flag, then the return attribute names.
			// Reordering them changes which value the server receives in each slot.
			RFC_Argument[] args =
			{
				JrfcConverter.asAccString(getWellKnownAttributeValueString( "name" )),
				JrfcConverter.asAccString(getWellKnownAttributeValueString( "description" )),
				JrfcConverter.asAccString(getWellKnownAttributeValueString( "writable_by" )),
				Acc_Boolean.getBoolean(isQueryBased()),
				taskQueryArg,
				Acc_Boolean.getBoolean(isMustBeLocal()),
				Acc_Boolean.getBoolean(createUniqueName),
				JrfcConverter.asAccStringArray(fromServer)
			};

			return AccentCaller.returnControlledObject(context, "api_foldertemp", "api_create_folder_temp", args, null, fromServer );
		  }
	  }

	@Override
	protected Object executeImpl() throws BusinessLogicException, ServerCommunicationException,
			RemoteException {

		// A query based template needs a task query
		if (isQueryBased() && getTaskQuery() == null) {
			throw new CreateException(new CcmError(ProductAPIErrors.FOLDER_TEMP_IS_QUERY_BASED_WITHOUT_QUERY, null, new String[0], null));
		}
		ServerCall call = new ServerCall();
		// The call runs through the injected executor, and its return value becomes the result of
		// executeImpl.
		return serverSide.callOnServer(call);
	}

	@Override
	public FolderTemplate execute() throws BusinessLogicException,
			ServerCommunicationException {
		return (FolderTemplate)executeTemplate();
	}

	/**
	 * Returns this so the setting can be chained with other setters before execute.
	 */
	@Override
	public FolderTemplateCreateCmd setCreateUniqueName(boolean create) {
		this.createUniqueName = create;
		return this;
	}
}

/*
 * Copies named attributes from one project onto a collection of target projects by running a
 * server-side procedure. The constructor fills a RequiredParameters holder, and the fluent setters
 * fill an OptionalParameters holder with the append flag and sub-project mode. execute runs the
 * inherited executeTemplate. executeImpl wraps both holders, the listeners and the session id in a
 * ServerCall and hands it to the ServerSideExecutor's runOnServer. ServerCall.call turns
 * everything into positional RFC arguments and invokes a cancellable collection operation that
 * returns no value.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.SuppressWarnings;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.helper.CollectionOperationCommandUtils;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectCopyAttributesCmd;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.objectapi.helper.AttributeMode;
import com.torlavex.cm.util.JavaUtils;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Implementation of interface {@link ProjectCopyAttributesCmd}
 */
@Version("%full_filespec: ProjectCopyAttributesCmdImpl.java,2:java:BJ#1 %")
public class ProjectCopyAttributesCmdImpl extends
        StoppableProgressingMessagingCmd implements ProjectCopyAttributesCmd {

	public static final long serialVersionUID = 1L;
	/**
	 * Session handed to ServerCall, which passes it to AccentCaller for the server call.
	 */
	private ClientSessionContext context;

	/**
	 * ServerCall keeps a reference to this same holder, not a copy, and reads its fields only
	 * inside call.
	 */
	private static class RequiredParameters implements Serializable {
		public static final long serialVersionUID = 1L;
		@SuppressWarnings
		private Project fromProject;
		/**
		 * The empty-list default is replaced by the constructor, which stores whatever collection
		 * the caller passes.
		 */
		private Collection<? extends Project> targetProjects = Collections
		        . < Project > emptyList();
		private Collection<String> attributeNames;
	}
	
	private RequiredParameters required = new RequiredParameters();

	@SuppressWarnings
	final private ServerSideExecutor serverSide;

	/**
	 * append stays false and subprojMode stays null until the matching setter runs.
	 */
	private static class OptionalParameters implements Serializable {
		public static final long serialVersionUID = 1L;
		private boolean append;
		private SubprojMode subprojMode;
	};

	private OptionalParameters optionals = new OptionalParameters();

	/**
	 * No argument is checked or copied; the caller's targetProjects collection is used as is, both
	 * inside the RFC arguments and as the collection for the operation.
	 */
	public ProjectCopyAttributesCmdImpl(ClientSessionContext context,
	        Project fromProject, Collection<? extends Project> targetProjects,
	        Collection<String> attributeNames, ServerSideExecutor serverSide,
	        RemoteSessionLocator remote) {
		// The session locator goes only to the superclass; this class keeps no reference to it.
		super(remote);
		this.context = context;
		this.serverSide = serverSide;
		required.fromProject = fromProject;
		required.targetProjects = targetProjects;
		required.attributeNames = attributeNames;
	}

	private static class ServerCall extends
	        ServerOnlyCallable.WithProgressAndMessages {

		public static final long serialVersionUID = 1L;
		private final ClientSessionContext context;
		private final RequiredParameters required;
		private final OptionalParameters optionals;
		private final SessionLocator.SessionId sessionId;

		/**
		 * @param context
		 *            context
		 * @param required
		 *            required parameters
		 * @param optionals
		 *            optional parameters
		 * @param progressListener
		 *            progress listener
		 * @param messageListener
		 *            message listener
		 * @param sessionId
		 *            session id
		 */
		public ServerCall(ClientSessionContext context,
		        RequiredParameters required, OptionalParameters optionals,
		        RemoteProgressListener progressListener,
		        RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) {
			super(progressListener, messageListener);
			this.context = context;
			this.required = required;
			this.optionals = optionals;
			this.sessionId = sessionId;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object call(String localeLanguage, Integer clientMajor,
		        Integer clientMinor) throws BusinessLogicException,
		        ServerCommunicationException {
			// Called with null rather than any caller-chosen attributes; the result is sent as the
			// sixth RFC argument.
			final List normalizedAttributesWithType = AccentCaller
			        .getNormalizedAttributesWithType(null);
			// Arguments are positional: source project, targets, attribute names, sub-project mode
			// as a string, append flag, normalized attribute list, locale, then client major and
			// minor version. Reordering them changes what the server procedure receives.
			RFC_Argument[] accentParameters = new RFC_Argument[] {
			        JrfcConverter.asCv(required.fromProject),
			        JrfcConverter.asCvArray(required.targetProjects),
			        JrfcConverter.asAccStringArray(required.attributeNames),
			        JrfcConverter.asAccString(JavaUtils
			                .nullSafeToString(optionals.subprojMode)),
			        Acc_Boolean.getBoolean(optionals.append),
			        JrfcConverter
			                .asAccStringArray(normalizedAttributesWithType),
			        JrfcConverter.asAccString(localeLanguage),
			        new Acc_Integer(clientMajor), new Acc_Integer(clientMinor) };
			// The target collection and session id are passed separately as well, beside the
			// argument array that already holds the targets.
			AccentCaller.returnVoidCollectionOperationCancellable(context,
			        "api_obj_collection", "api_copy_project_attributes",
			        accentParameters, required.targetProjects, sessionId);
			// The operation yields no value, so null flows back through runOnServer and
			// executeImpl.
			return null;
		}
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object executeImpl(RemoteProgressListener progressListener,
	        RemoteMessageListener messageListener, SessionLocator.SessionId sessionId)
	        throws BusinessLogicException, ServerCommunicationException,
	        RemoteException {
		// A new ServerCall is built per run from the current holders and the listeners supplied
		// for that run.
		ServerOnlyCallable proso = new ServerCall(context, required,
		        optionals, progressListener, messageListener, sessionId);
		serverSide.runOnServer(proso);
		// Any result of the server run is discarded; execute has no return value.
		return null;
	}

	/**
	 * If executeTemplate throws CollectionOperationException, the helper receives it together with
	 * the targets; when the helper does not throw, execute returns normally.
	 */
	@SuppressWarnings("unchecked")
	public void execute() throws BusinessLogicException,
	        ServerCommunicationException {
		try {
			executeTemplate();
		} catch (CollectionOperationException e) {
			CollectionOperationCommandUtils.throwSpecificExceptionIfSingleTon(
			        e, required.targetProjects);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ProjectCopyAttributesCmd setAttributeCopyMode(AttributeMode mode) {
		// Any mode other than AttributeMode.Append, including null, sets append to false; Append
		// sets it to true.
		optionals.append = (mode == AttributeMode.Append);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ProjectCopyAttributesCmd setSubprojMode(SubprojMode mode) {
		// Stored as is, null included; it is turned into a string through
		// JavaUtils.nullSafeToString only when the arguments are built.
		optionals.subprojMode = mode;
		return this;
	}
}

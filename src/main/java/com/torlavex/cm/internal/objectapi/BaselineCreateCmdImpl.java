/*
 * Collects the inputs for a new baseline (projects, baselines, project groupings, description,
 * initial state and project scope) through chained setters, then sends them to server procedures
 * in the api_baseline group. Three entry points read that shared state: previewBaselineName asks
 * for the name a baseline would get, previewVersions lists the versions it would hold, and execute
 * creates it through the superclass template. Each path packs its values into a small callable
 * object and hands it to the ServerSideExecutor. The callable's call method then builds a
 * positional argument array and invokes the server through AccentCaller.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.helper.RemoteMessageListenerWrapper;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.CreateException;
import com.torlavex.cm.objectapi.helper.VersionPreview;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.command.BaselineCreateCmd;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.util.GenericsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Command object for baseline creation. The release and purpose are fixed at construction, while
 * every other input is gathered in one OptionalParameters instance and can change until a server
 * call is made.
 */
@Version("%full_filespec: BaselineCreateCmdImpl.java,51:java:J#1 %")
public class BaselineCreateCmdImpl
extends BaselineCmdImpl
implements BaselineCreateCmd {

	public static final long serialVersionUID = 1L;

	private final ClientSessionContext context;
	private final String release;
	private final String purpose;

	/**
	 * Runs the callable objects built below, and every server call made by this class goes through
	 * it.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private final ServerSideExecutor serverSide;

	/**
	 * Mutable holder for the optional inputs. It is Serializable because the server-call objects
	 * below store this same instance as a field rather than copying its values.
	 */
	private static class OptionalParameters implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The add and remove methods use each of the three sets as its own lock. A HashSet drops
		 * duplicates, so adding the same project twice sends it to the server once.
		 */
		private final Set<Project> projectSet = new HashSet<Project>();
		private Set<Baseline> baselines = new HashSet<Baseline>();
		private Set<ProjectGrouping> projectGroupings = new HashSet<ProjectGrouping>();

		private String description;
		private String initialState;
		/**
		 * Sent to the server as its ordinal, so reordering the ProjectScope constants changes what
		 * the server receives.
		 */
		private Baseline.ProjectScope scope = Baseline.ProjectScope.PROJECTS_ONLY;
	}

	private final OptionalParameters optionals = new OptionalParameters();

	public BaselineCreateCmdImpl(final ClientSessionContext context,
						   final String release,
						   final String purpose,
						   ServerSideExecutor serverSide,
						   RemoteSessionLocator locator){
		super(locator);

		this.context = context;
		this.release = release;
		this.purpose = purpose;
		this.serverSide = serverSide;
	}

	public BaselineCreateCmd addProjects(Collection<? extends Project> projects) {
        synchronized(optionals.projectSet) {
        	optionals.projectSet.addAll(projects);
        }
        return this;
	}

	public BaselineCreateCmd removeProjects(Collection<? extends Project> projects) {
        synchronized(optionals.projectSet) {
        	optionals.projectSet.removeAll(projects);
        }
        return this;
	}

	/**
	 * Returns a copy taken under the set's lock, so later adds or removes do not show in it. Its
	 * order follows HashSet iteration, not the order in which projects were added.
	 */
	public List<Project> getProjects() {
        synchronized(optionals.projectSet) {
            return Collections.unmodifiableList(new ArrayList<Project>(optionals.projectSet));
        }
	}

	/**
	 * This setter and the two below write without locking and return this so calls can be chained.
	 */
	public BaselineCreateCmd setInitialState(String state) {
    	optionals.initialState = state;
    	return this;
	}

	public BaselineCreateCmd setProjectScope(Baseline.ProjectScope scope) {
    	optionals.scope = scope;
    	return this;
	}

	public BaselineCreateCmd setDescription(String description) {
		optionals.description = description;
		return this;
	}

	public String getDescription() {
		return optionals.description;
	}

	/**
	 * Carries every create input to the server. It is static, so it holds only its own fields and
	 * no reference to the enclosing command.
	 */
	private static class ExecuteCreateServerCall
		extends ServerOnlyCallable.WithProgressAndMessages {

		 private static final long serialVersionUID = 1L;
		 private final ClientSessionContext serverContext;
		 private final String serverRelease;
		 private final String serverPurpose;
		 private final SerializableParameters parameters;
		 private final OptionalParameters optionals;

		 private final SessionLocator.SessionId sessionId;

		 public ExecuteCreateServerCall(ClientSessionContext context,
				 				  	    String release,
				 				  	    String purpose,
				 				  	    SerializableParameters parameters,
				 				  	    OptionalParameters optionals,
				 				  	    RemoteProgressListener remoteProgressListener,
				 				  	    RemoteMessageListener remoteMessageListener,
				 				  	    SessionLocator.SessionId sessionId){
			 super(remoteProgressListener, remoteMessageListener);

			 this.serverContext = context;
			 this.serverRelease = release;
			 this.serverPurpose = purpose;
			 this.parameters = parameters;
			 this.optionals = optionals;
			 this.sessionId = sessionId;
		 }

		/**
		 * Builds the fifteen positional arguments of api_create_baseline, whose order must match
		 * the server procedure. The name, limit and offset supplied by the caller go in the last
		 * three slots.
		 */
		public Object call(String name, Integer limit, Integer offset)
		 throws BusinessLogicException, ServerCommunicationException {
			 // The normalized attribute list is both sent as an argument and passed to the result
			 // reader, so the request and the decoding use the same attribute layout.
			 List attributes = AccentCaller.getNormalizedAttributesWithType(parameters.getReturnAttributeNames());
			 RFC_Argument[] args = new RFC_Argument[]{
					 JrfcConverter.asCvArray(optionals.projectSet),
					 JrfcConverter.asAccString(serverRelease),
					 JrfcConverter.asAccString(serverPurpose),
					 JrfcConverter.asAccString(parameters.getName()),
					 JrfcConverter.asAccString(optionals.description),
					 JrfcConverter.asAccString(optionals.initialState),
					 JrfcConverter.asAccString(parameters.getBuild()),
					 new Acc_Integer(optionals.scope.ordinal()),
					 JrfcConverter.asAccString(parameters.getVersionTemplate()),
					 JrfcConverter.asCvArray(optionals.baselines),
					 JrfcConverter.asCvArray(optionals.projectGroupings),
					 JrfcConverter.asAccStringArray(attributes),
					 JrfcConverter.asAccString(name),
					 new Acc_Integer(limit),
					 new Acc_Integer(offset)
			 };

			 // Passing the session id makes this call cancellable; the preview calls pass none.
			 return AccentCaller.returnControlledObjectsCancellable(serverContext,
            		 "api_baseline",
            		 "api_create_baseline",
            		 args,
            		 attributes,
            		 sessionId);
		}
	}

	/**
	 * Static like the create call. It adds the caller's attribute names and the static-project
	 * flag, but takes no purpose, description or initial state.
	 */
	private static final class PreviewCreateServerCall
	extends ServerOnlyCallable.WithMessages {

		private static final long serialVersionUID = 1L;

		private final ClientSessionContext context;
		private final OptionalParameters optionals;
		private final String releasename;
		private final SerializableParameters parameters;
		private final Collection<String> attributeNames;
		private final boolean includeStaticProjects;

		private PreviewCreateServerCall(ClientSessionContext context,
									    String releasename,
									    SerializableParameters parameters,
									    Collection<String> attributeNames,
									    boolean includeStaticProjects,
									    OptionalParameters optionals,
									    RemoteMessageListener remoteMessageListener){
			super(remoteMessageListener);

			this.context = context;
			this.optionals = optionals;
			this.releasename = releasename;
			this.parameters = parameters;
			this.attributeNames = attributeNames;
			this.includeStaticProjects = includeStaticProjects;
		}

		public Object call(String name, Integer limit)
		throws ServerCommunicationException, BusinessLogicException {
			List attributes = AccentCaller.getNormalizedAttributesWithType(attributeNames);
			// Uses twelve arguments in a different order from the create call, with the scope
			// second and the release sixth, to match api_preview_baseline_versions.
			RFC_Argument[] args = new RFC_Argument[]{
					 JrfcConverter.asCvArray(optionals.projectSet),
					 new Acc_Integer(optionals.scope.ordinal()),
					 JrfcConverter.asAccString(parameters.getName()),
					 JrfcConverter.asAccString(parameters.getBuild()),
					 JrfcConverter.asAccString(parameters.getVersionTemplate()),
					 JrfcConverter.asAccString(releasename),
					 JrfcConverter.asCvArray(optionals.baselines),
					 JrfcConverter.asCvArray(optionals.projectGroupings),
					 JrfcConverter.asAccStringArray(attributes),
					 JrfcConverter.asAccBoolean(includeStaticProjects),
					 JrfcConverter.asAccString(name),
					 new Acc_Integer(limit)
			 };

			 return AccentCaller.returnVersionPreviewList(context,
	            		 "api_baseline",
	            		 "api_preview_baseline_versions",
	            		 args,
	            		 attributes);
		}
	}

	/**
	 * Not static: it reads the enclosing command's context and parameters when call runs, not when
	 * it is built, so it sees the name as set at that moment.
	 */
	private final class PreviewBaselineNameServerCall
	extends ServerOnlyCallable.WithMessages {
		private static final long serialVersionUID = 1L;

		private PreviewBaselineNameServerCall(RemoteMessageListener remoteMessageListener){
			super(remoteMessageListener);
		}

		public Object call(String name, Integer limit)
		 throws ServerCommunicationException, BusinessLogicException {
			 // Only the configured name is sent. Projects, scope and the other options play no
			 // part in the name preview.
			 RFC_Argument[] args = new RFC_Argument[]{
					 JrfcConverter.asAccString(BaselineCreateCmdImpl.this.getSerializableParameters().getName())
			 };

			 return AccentCaller.returnString(BaselineCreateCmdImpl.this.context,
            		 "api_baseline",
            		 "Api_preview_baseline_name",
            		 args);
		 }
	}

	/**
	 * The message listeners are wrapped together with this class's name before being handed to the
	 * server call, and the untyped result is cast to String.
	 */
	public String previewBaselineName() throws BusinessLogicException, ServerCommunicationException {
		RemoteMessageListenerWrapper wrapper = new RemoteMessageListenerWrapper(this.getMessageListeners(),
				                                                                getClass().getName());
		return (String) GenericsUtils.uncheckedCast(serverSide.callOnServer(new PreviewBaselineNameServerCall(wrapper)));
	}

	/**
	 * Synchronized on the command itself, while the add methods lock the individual sets.
	 */
	public synchronized List<VersionPreview> previewVersions(Collection<String> attributeNames, boolean includeStaticProjects)
	throws BusinessLogicException, ServerCommunicationException {
		// The three set sizes are added together, so one baseline or one project grouping alone is
		// enough to pass. With all three empty (0 + 0 + 0), the method throws before any listener
		// wrapping or server call.
		if((optionals.projectSet.size() + optionals.baselines.size() + optionals.projectGroupings.size()) <= 0)
			throw new CreateException(new CcmError(ProductAPIErrors.BASELINE_NO_PROJECTS, null, new String[0], null));

		RemoteMessageListenerWrapper wrapper = new RemoteMessageListenerWrapper(this.getMessageListeners(),
				                                                                getClass().getName());
		// Read from the superclass just before the call object is built, so it reflects the
		// settings in force at this moment.
		SerializableParameters serializableParameters = this.getSerializableParameters();
		return (List<VersionPreview>) GenericsUtils.uncheckedCast(serverSide.callOnServer(new PreviewCreateServerCall(context,
																								  release,
																								  serializableParameters,
																								  attributeNames,
																								  includeStaticProjects,
																								  optionals,
                				 																  wrapper)));
	}

	/**
	 * Returns the result of the superclass's executeTemplate, cast to Baseline.
	 */
	public Baseline execute() throws BusinessLogicException, ServerCommunicationException {
		return (Baseline) executeTemplate();
	}

	/**
	 * Receives the progress listener, the message listener and the session id from its caller and
	 * forwards all three into ExecuteCreateServerCall.
	 */
	@Override
	protected synchronized Object executeImpl(RemoteProgressListener remoteProgressListener,
			  RemoteMessageListener remoteMessageListener,
			  SessionLocator.SessionId sessionId)
	throws BusinessLogicException, ServerCommunicationException {
		// Runs the same emptiness check as previewVersions. Here the listeners handed in are
		// closed before the failure is raised.
		if((optionals.projectSet.size() + optionals.baselines.size() + optionals.projectGroupings.size()) <= 0){
			// If closing either listener throws a ServiceException, it is rethrown as a
			// ServerCommunicationException and the CreateException below is not reached.
			try {
				remoteProgressListener.close();
				remoteMessageListener.close();
			} catch (ServiceException e) {
				throw new ServerCommunicationException(e);
			}

			throw new CreateException(new CcmError(ProductAPIErrors.BASELINE_NO_PROJECTS, null, new String[0], null));
		}

		SerializableParameters parameters = this.getSerializableParameters();
		return serverSide.callOnServer(new ExecuteCreateServerCall(context,
				   				                  					   release,
				   				                  					   purpose,
				   				                  					   parameters,
				   				                  					   optionals,
				   				                  					   remoteProgressListener,
				   				                  					   remoteMessageListener,
				   				                  					   sessionId));
	}

	/**
	 * Locks only the baselines set while adding to it. This class has no matching remove method
	 * for baselines or project groupings.
	 */
	public BaselineCreateCmd addBaselines(Collection<Baseline> baselines) {
        synchronized(optionals.baselines) {
        	optionals.baselines.addAll(baselines);
        }
        return this;
	}

	public BaselineCreateCmd addProjectGroupings(Collection<ProjectGrouping> projectGroupings) {
        synchronized(optionals.projectGroupings) {
        	optionals.projectGroupings.addAll(projectGroupings);
        }
        return this;
	}
}

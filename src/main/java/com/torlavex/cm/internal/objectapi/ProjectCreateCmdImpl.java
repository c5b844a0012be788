/*
 * Builds and runs a request that creates a project with its work area, either top-level or as a
 * sub-project when the destination names a parent project. Fluent setters fill an
 * OptionalParameters holder with project fields and a WorkAreaProperties object with work-area
 * settings. Each work-area setter also records a distinct flag in ModifiedWorkAreaValueFlags, and
 * the matching boolean getter throws OptionNotSetException unless that flag was recorded.
 * executeImpl fills in a default work-area path when none is set, then passes the holders to a
 * ServerCall run through the ServerSideExecutor. ServerCall picks the server function from the
 * destination and turns a work-area failure into an exception that still carries the created
 * project.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.SuppressWarnings;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.BasicCmd;
import com.torlavex.cm.internal.objectapi.error.DefaultMessageHandler;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.utils.JApiCvMsg;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.cm.objectapi.exception.OptionNotSetException;
import com.torlavex.cm.objectapi.exception.ProjectCreateSucceededButWorkAreaFailedException;
import com.torlavex.cm.objectapi.exception.WorkAreaException;
import com.torlavex.cm.objectapi.helper.ProjectDirectoryPair;
import com.torlavex.cm.objectapi.workarea.DefaultWorkAreaPath;
import com.torlavex.cm.util.WorkAreaProperties;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ProjectCreateCmdImpl.java,BJ#34:java:J#1 %")
public class ProjectCreateCmdImpl extends BasicCmd implements ProjectCreateCmd {
	private static final long serialVersionUID = 1L;
	private final ClientSessionContext context;
	/**
	 * Chooses where the project is created; a null project and null directory mean a top-level
	 * project.
	 */
	private final ProjectDirectoryPair destination;
	@SuppressWarnings
	final private ServerSideExecutor serverSide;
	/**
	 * Work-area settings read by ServerCall; the boolean getters return them only once dirtyFlags
	 * shows they were set.
	 */
	@SuppressWarnings
	final private WorkAreaProperties workAreaProps = new WorkAreaProperties();
	/**
	 * Records which work-area options were set explicitly: 1 enable, 2 path, 4 include
	 * subdirectory, 8 relative, 16 modifiable, 32 copy time, 64 translate new lines, 128 symbolic
	 * links.
	 */
	final private ModifiedWorkAreaValueFlags dirtyFlags = new ModifiedWorkAreaValueFlags();
	/**
	 * Shared by reference with ServerCall, so the values set before execute are the ones sent.
	 */
	private OptionalParameters optionals = new OptionalParameters();

	/**
	 * Uses a destination with null project and null directory, which ServerCall.call treats as a
	 * top-level project.
	 */
	public ProjectCreateCmdImpl(ClientSessionContext context,
			ServerSideExecutor serverSide) {
		this(context, new ProjectDirectoryPair(null, null), serverSide);
	}

	/**
	 * destination is stored without a null check; ServerCall.call calls getProject on it, so it
	 * must not be null.
	 */
	public ProjectCreateCmdImpl(ClientSessionContext context,
			ProjectDirectoryPair destination, ServerSideExecutor serverSide) {
		this.context = context;
		this.destination = destination;
		this.serverSide = serverSide;
	}

	/**
	 * Each field is volatile, so a write from one thread is visible to the thread that builds the
	 * server arguments; unset strings stay null and are sent as null.
	 */
	private static class OptionalParameters implements Serializable {
		private static final long serialVersionUID = 1L;
		private volatile String state;
		private volatile String purpose;
		private volatile String platform;
		private volatile String release;
		/**
		 * ServerCall passes this through AccentCaller.getNormalizedAttributesWithType, and the
		 * normalized list is both sent with the request and used to convert the reply.
		 */
		private volatile Collection<String> returnAttributes = Collections
				.emptyList();
		private volatile String comment;
		@SuppressWarnings
		private volatile Task task;
		private volatile String name;
		private volatile String version;
	};

	/**
	 * The project-field getters and setters read and write optionals directly with no validation;
	 * each setter returns this for chaining.
	 */
	public String getPurpose() {
		return optionals.purpose;
	}

	public ProjectCreateCmd setPurpose(String purpose) {
		optionals.purpose = purpose;
		return this;
	}

	public String getState() {
		return optionals.state;
	}

	public ProjectCreateCmd setState(String state) {
		optionals.state = state;
		return this;
	}

	public String getPlatform() {
		return optionals.platform;
	}

	public ProjectCreateCmd setPlatform(String platform) {
		optionals.platform = platform;
		return this;
	}

	public String getRelease() {
		return optionals.release;
	}

	public ProjectCreateCmd setRelease(String release) {
		optionals.release = release;
		return this;
	}

	/**
	 * Returns the stored collection itself, not a copy.
	 */
	public Collection<String> getReturnAttributes() {
		return optionals.returnAttributes;
	}

	/**
	 * Stored as given, so a later change to the caller's collection is seen when the command runs.
	 */
	public ProjectCreateCmd setReturnAttributes(
			Collection<String> returnAttributes) {
		optionals.returnAttributes = returnAttributes;
		return this;
	}

	public String getComment() {
		return optionals.comment;
	}

	public ProjectCreateCmd setComment(String comment) {
		optionals.comment = comment;
		return this;
	}

	public Task getTask() {
		return optionals.task;
	}

	public ProjectCreateCmd setTask(Task task) {
		optionals.task = task;
		return this;
	}

	public String getName() {
		return optionals.name;
	}

	public ProjectCreateCmd setName(String name) {
		optionals.name = name;
		return this;
	}

	public String getVersion() {
		return optionals.version;
	}

	public ProjectCreateCmd setVersion(String version) {
		optionals.version = version;
		return this;
	}

	/**
	 * The flag is added before the value is stored, so after this call isTranslateNewLines returns
	 * the value instead of throwing.
	 */
	public ProjectCreateCmd setTranslateNewLines(boolean translateNewLines) {
		dirtyFlags.add(64);
		workAreaProps.setTranslateFiles(translateNewLines);
		return this;
	}

	/**
	 * Throws OptionNotSetException until setTranslateNewLines has run at least once; the other
	 * boolean getters follow the same rule with their own flag.
	 */
	public boolean isTranslateNewLines() {
		if (dirtyFlags.includes(64))
			return workAreaProps.getTranslateFiles();
		else
			throw new OptionNotSetException("'translate new lines' is not set");
	}

	public ProjectCreateCmd setUseLinks(boolean useLinks) {
		dirtyFlags.add(128);
		workAreaProps.setUsingSymbolicLinks(useLinks);
		return this;
	}

	public boolean isUseLinks() {
		if (dirtyFlags.includes(128))
			return workAreaProps.getUsingSymbolicLinks();
		else
			throw new OptionNotSetException("'use symbolic links' is not set");
	}

	public ProjectCreateCmd setAllFilesModifiable(boolean allFilesModifiable) {
		dirtyFlags.add(16);
		workAreaProps.setFilesModifiable(allFilesModifiable);
		return this;
	}

	public boolean isAllFilesModifiable() {
		if (dirtyFlags
				.includes(16))
			return workAreaProps.getFilesModifiable();
		else
			throw new OptionNotSetException(
					"'make work area files modifiable' is not set");
	}

	/**
	 * executeImpl also calls this when supplying the default path, so a default path is flagged as
	 * set just like a caller-chosen one.
	 */
	public ProjectCreateCmd setWorkAreaPath(String workAreaPath) {
		dirtyFlags.add(2);
		workAreaProps.setWorkAreaPath(workAreaPath);
		return this;
	}

	/**
	 * Unlike the boolean getters, this checks no flag and never throws OptionNotSetException; it
	 * returns whatever workAreaProps holds.
	 */
	public String getWorkAreaPath() {
		return workAreaProps.getWorkAreaPath();
	}

	public ProjectCreateCmd setIncludeSubdirectory(boolean includeSubdirectory) {
		dirtyFlags.add(4);
		workAreaProps.setIncludeProjectSubdirectory(includeSubdirectory);
		return this;
	}

	public boolean isIncludeSubdirectory() {
		if (dirtyFlags.includes(4))
			return workAreaProps.getIncludeProjectSubdirectory();
		else
			throw new OptionNotSetException(
					"'include project subdirectectory' is not set");
	}

	public ProjectCreateCmd setRelativeWorkArea(boolean relativeWorkArea) {
		dirtyFlags.add(8);
		workAreaProps.setRelative(relativeWorkArea);
		return this;
	}

	public boolean isRelativeWorkArea() {
		if (dirtyFlags.includes(8))
			return workAreaProps.getRelative();
		else
			throw new OptionNotSetException("'relative to parent project' is not set");
	}

	public ProjectCreateCmd setUseCopyTime(boolean useCopyTime) {
		dirtyFlags.add(32);
		workAreaProps.setUseCopyTime(useCopyTime);
		return this;
	}

	public boolean isUseCopyTime() {
		if (dirtyFlags.includes(32))
			return workAreaProps.getUseCopyTime();
		else
			throw new OptionNotSetException("'use copy time timestamp' is not set");
	}

	public ProjectCreateCmd setWorkAreaEnabled(boolean workAreaEnabled) {
		dirtyFlags.add(1);
		workAreaProps.setMaintainWorkArea(workAreaEnabled);
		return this;
	}

	public boolean isWorkAreaEnabled() {
		if (dirtyFlags.includes(1))
			return workAreaProps.getMaintainWorkArea();
		else
			throw new OptionNotSetException(
					"'enable work area' is not set");
	}

	/**
	 * Runs the creation using the same holder objects as the command, not copies.
	 */
	private static class ServerCall implements ServerOnlyCallable {
		private static final long serialVersionUID = 1L;

		private final ClientSessionContext context;
		private final ProjectDirectoryPair destination;
		private final OptionalParameters optionals;
		private final WorkAreaProperties workAreaProps;
		private final ModifiedWorkAreaValueFlags dirtyFlags;

		public ServerCall(ClientSessionContext context,
				ProjectDirectoryPair destination, OptionalParameters optionals,
				WorkAreaProperties workAreaProps,
				ModifiedWorkAreaValueFlags dirtyFlags) {
			this.context = context;
			this.destination = destination;
			this.optionals = optionals;
			this.workAreaProps = workAreaProps;
			this.dirtyFlags = dirtyFlags;
		}

		public Object call() throws BusinessLogicException,
				ServerCommunicationException {
			// Normalizes the requested return attributes once; the same list is sent as an
			// argument and used for each conversion of the reply.
			final List<String> normalizedAttributesWithType = AccentCaller
					.getNormalizedAttributesWithType(optionals.returnAttributes);
			final JApiCvMsg jApiCvMsg;
			// Without a parent project the request is top-level; with one it is a sub-project.
			if (destination.getProject() == null) {
				// A directory given without a project is rejected before any server call.
				if (destination.getDirectory() != null)
					throw new IllegalArgumentException(
							"directory and project null");
				// Top-level project
				final RFC_Argument[] accentParameters = getAccentParametersNoDir(normalizedAttributesWithType);
				jApiCvMsg = AccentCaller.returnJApiCvMsg(context, "apiproj",
						"Api_createProjectWithWA", accentParameters);
				try {
					// Any exception other than WorkAreaException thrown here propagates out of
					// call unchanged.
					DefaultMessageHandler.strictHandleMessages(context, jApiCvMsg
							.getOperationSuccess(), jApiCvMsg.getErrorStack()
							.getContents());

					// Converts the reply into the created controlled object using the normalized
					// attribute list.
					return JrfcConverter.asControlledObject(context, jApiCvMsg,
							normalizedAttributesWithType);
				} catch (WorkAreaException e) {
					// Project was created but the work area failed.
					final Project project = (Project) JrfcConverter
							.asControlledObject(context, jApiCvMsg,
									normalizedAttributesWithType);
					// The project converted from the same reply is attached, so callers get it
					// from the exception instead of a return value; the work-area failure's top
					// error becomes the new exception's top error.
					throw new ProjectCreateSucceededButWorkAreaFailedException(
							e.getTopError(), e, project);
				}
			} else {
				// Sub project
				final RFC_Argument[] accentParameters = getAccentParametersWithDir(normalizedAttributesWithType);
				// Same flow as the top-level branch, but calls the sub-project function with the
				// directory and parent project among the arguments.
				jApiCvMsg = AccentCaller.returnJApiCvMsg(context, "apiproj",
						"Api_createSubProjectWithWA", accentParameters);
				try {
					DefaultMessageHandler.strictHandleMessages(context, jApiCvMsg
							.getOperationSuccess(), jApiCvMsg.getErrorStack()
							.getContents());

					return JrfcConverter.asControlledObject(context, jApiCvMsg,
							normalizedAttributesWithType);
				} catch (WorkAreaException e) {
					// Project was created but the work area failed.
					final Project project = (Project) JrfcConverter
							.asControlledObject(context, jApiCvMsg,
									normalizedAttributesWithType);
					throw new ProjectCreateSucceededButWorkAreaFailedException(
							e.getTopError(), e, project);
				}
			}
		}

		/**
		 * Positional order: name, version, purpose, release, state, comment, platform, directory,
		 * parent project, work-area path, seven work-area booleans, task, normalized attributes
		 * and the dirty flags as an integer, 20 arguments in all. The booleans are sent whether or
		 * not their flags are set.
		 */
		private RFC_Argument[] getAccentParametersWithDir(
				List<String> normalizedAttributesWithType) {
			return new RFC_Argument[] {
					JrfcConverter.asAccString(optionals.name),
					JrfcConverter.asAccString(optionals.version),
					JrfcConverter.asAccString(optionals.purpose),
					JrfcConverter.asAccString(optionals.release),
					JrfcConverter.asAccString(optionals.state),
					JrfcConverter.asAccString(optionals.comment),
					JrfcConverter.asAccString(optionals.platform),
					JrfcConverter.asCv(destination.getDirectory()),
					JrfcConverter.asCv(destination.getProject()),
					JrfcConverter.asAccString(workAreaProps.getWorkAreaPath()),
					Acc_Boolean
							.getBoolean(workAreaProps.getMaintainWorkArea()),
					Acc_Boolean.getBoolean(workAreaProps.getRelative()),
					Acc_Boolean.getBoolean(workAreaProps
							.getIncludeProjectSubdirectory()),
					Acc_Boolean
							.getBoolean(workAreaProps.getFilesModifiable()),
					Acc_Boolean.getBoolean(workAreaProps.getUseCopyTime()),
					Acc_Boolean.getBoolean(workAreaProps.getTranslateFiles()),
					Acc_Boolean.getBoolean(workAreaProps.getUsingSymbolicLinks()), 
					JrfcConverter.asCv(optionals.task),
					JrfcConverter.asAccStringArray(normalizedAttributesWithType),
					new Acc_Integer(dirtyFlags.toInt()) };
		}

		/**
		 * Same order without the directory, parent project and dirty-flag integer, giving 17
		 * arguments.
		 */
		private RFC_Argument[] getAccentParametersNoDir(
				List<String> normalizedAttributesWithType) {
			return new RFC_Argument[] {
					JrfcConverter.asAccString(optionals.name),
					JrfcConverter.asAccString(optionals.version),
					JrfcConverter.asAccString(optionals.purpose),
					JrfcConverter.asAccString(optionals.release),
					JrfcConverter.asAccString(optionals.state),
					JrfcConverter.asAccString(optionals.comment),
					JrfcConverter.asAccString(optionals.platform),
					JrfcConverter.asAccString(workAreaProps.getWorkAreaPath()),
					Acc_Boolean
							.getBoolean(workAreaProps.getMaintainWorkArea()),
					Acc_Boolean.getBoolean(workAreaProps.getRelative()),
					Acc_Boolean.getBoolean(workAreaProps
							.getIncludeProjectSubdirectory()),
					Acc_Boolean
							.getBoolean(workAreaProps.getFilesModifiable()),
					Acc_Boolean.getBoolean(workAreaProps.getUseCopyTime()),
					Acc_Boolean.getBoolean(workAreaProps.getTranslateFiles()),
					Acc_Boolean.getBoolean(workAreaProps.getUsingSymbolicLinks()), 
					JrfcConverter.asCv(optionals.task),
					JrfcConverter.asAccStringArray(normalizedAttributesWithType) };
		}
	}

	@Override
	protected Object executeImpl() throws BusinessLogicException,
			ServerCommunicationException, RemoteException {
		// A null or empty path is replaced by the DefaultWorkAreaPath for this session; for
		// example, after setWorkAreaPath("") the default path is sent.
		if (workAreaProps.getWorkAreaPath() == null
				|| workAreaProps.getWorkAreaPath().equals(""))
			setWorkAreaPath(new DefaultWorkAreaPath(context)
					.getDefaultWorkAreaPath());
		// A new ServerCall is built per run and reads the holders at call time.
		ServerOnlyCallable proso = new ServerCall(context, destination,
				optionals, workAreaProps, dirtyFlags);
		// The converted object from ServerCall.call becomes executeImpl's result.
		return serverSide.callOnServer(proso);
	}
	
	/**
	 * Casts whatever the inherited executeTemplate returns to Project.
	 */
	public Project execute() throws BusinessLogicException, ServerCommunicationException {
		return (Project)executeTemplate();
	}
}

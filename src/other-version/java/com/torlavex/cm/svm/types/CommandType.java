package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.CVMContext;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.CVMCache;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.WorkAreaPreferences;
import com.torlavex.cm.vm_util.exception.UnknownCommandException;

/**
 * This is a class for holding context information about the command the client
 * is asking the server to perform It is an abstract base class for all the
 * command types.
 */
@Version("%full_filespec: CommandType.java,36:java:J#1 %")
public abstract class CommandType {
	/**
	 * Base layout, as offsets from startIndex: 0 database id, 1 command, 2 project CV, 3 project
	 * name, 4 project path, 5 object CV, 6 CVM identifier, 7 conflict detection type, 8
	 * detect-conflicts flag, 9 purpose, 10 recurse, 11 recursive autoinclude, 12 cache server
	 * flag. Adding a base field means raising this value and shifting every subclass's fields.
	 */
	private static final Integer NEXTINDEX = 13; //this is immutable should never change, it is the position of the next string in the array

	/**
	 * The factory reads the command name at this same offset before it knows which subclass to
	 * build.
	 */
	private static final Integer CMDINDEX = 1;

	private boolean inCommandArray = false;

	private String dbId = "";

	private String command = "";

	private ProjectObject project = null;

	private CmObjectId object = null;

	private CVMContext cvmContext = null;

	private WorkAreaPreferences workAreaPreferences = null;

	private Integer startIndex = 0;
	
	private boolean cacheServerEnabled = false;

	/**
	 * Constructor used to create a CommandType class based on a command array
	 * 
	 * @param commandArray
	 *            - the array to extract information from
	 * @param startIndex
	 *            - where to start reading the array
	 */
	protected CommandType(JGen_Array commandArray, Integer startIndex) {
		CV selectedProject = null;
		CV selectedObject = null;
		String cvmIdentifier = "";
		String projectName = "";
		String projectPath = "";
		String detectionType = "";
		boolean detectConflicts = true;
		String purpose = "";
		boolean recurse = true;
		boolean recursive_autoinclude = true;

		// Kept so getNextIndex() can add it. Subclasses read their own fields from there after
		// this constructor returns.
		this.startIndex = startIndex;
		// Fields are read in order. The first failure is printed and ends reading, so that field
		// and all later ones keep the defaults above: empty strings, flags true,
		// cacheServerEnabled false. Construction still succeeds.
		try {
			dbId = commandArray.getValue(0 + startIndex, Acc_String.SEED)
					.getValue();
			command = commandArray.getValue(CMDINDEX + startIndex,
					Acc_String.SEED).getValue();
			selectedProject = commandArray.getValue(2 + startIndex,
					CV.SEED);
			projectName = commandArray.getValue(3 + startIndex,
					Acc_String.SEED).getValue();
			projectPath = commandArray.getValue(4 + startIndex,
					Acc_String.SEED).getValue();
			selectedObject = commandArray.getValue(5 + startIndex,
					CV.SEED);

			cvmIdentifier = commandArray.getValue(6 + startIndex,
					Acc_String.SEED).getValue();
			detectionType = commandArray.getValue(7 + startIndex,
					Acc_String.SEED).getValue();
			detectConflicts = commandArray.getValue(8 + startIndex,
					Acc_Boolean.SEED).getValue();
			purpose = commandArray.getValue(9 + startIndex,
					Acc_String.SEED).getValue();
			recurse = commandArray.getValue(10 + startIndex,
					Acc_Boolean.SEED).getValue();
			recursive_autoinclude = commandArray.getValue(11 + startIndex,
					Acc_Boolean.SEED).getValue();
			cacheServerEnabled = commandArray.getValue(12 + startIndex,
			        Acc_Boolean.SEED).getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A project or object is built only when its CV slot held a value; otherwise the getters
		// return null.
		if (selectedProject != null) {
			project = new ProjectObject(new CmObjectId(selectedProject.getCvid()),
					projectName, projectPath);
		}
		if (selectedObject != null) {
			object = new CmObjectId(selectedObject.getCvid());
		}

		// An empty identifier, which is also the result when reading stopped early, skips the
		// cache and leaves cvmContext null.
		if (!cvmIdentifier.equals("")) {
			// Get object from cache
			CVMContext possibleCVMContext = CVMCache.getCVMCache()
					.getCVMContext(cvmIdentifier);

			// Update cache and possibility CVMContext
			if (project != null) {
				// The project id is added to the cache under the looked-up context before that
				// context is kept for this command.
				CVMCache.getCVMCache().addProjectToCVM(possibleCVMContext,
						project.getProject().getIdNumber());
			}
			cvmContext = possibleCVMContext;
		}

		// The match is exact and case-sensitive, so an empty or misspelled value falls back to
		// ModifyTime.
		WorkAreaPreferences.ConflictDetectionType detection = WorkAreaPreferences.ConflictDetectionType.ModifyTime;
		for (WorkAreaPreferences.ConflictDetectionType type : WorkAreaPreferences.ConflictDetectionType.values()) {
			if (type.name().equals(detectionType)) {
				detection = type;
			}
		}

		workAreaPreferences = new WorkAreaPreferences(detection,
				detectConflicts, purpose, recurse, recursive_autoinclude);

	}

	/**
	 * First slot after the base block, e.g. startIndex 20 gives 33.
	 */
	protected Integer getNextIndex() {
		return NEXTINDEX + startIndex;
	}

	/**
	 * Get the project selected by the client to work on. Each of the Command
	 * Type derived classes may set their command project differently so this is
	 * accessor to get to it. Some commands have no project so NULL is valid
	 * return value.
	 * 
	 * @return the selected project
	 */
	public ProjectObject getProject() {
		return project;
	}

	/**
	 * Get the object the client is selected to direct the command to. Each of
	 * the Command Type derived classes may set their command object differently
	 * so this is accessor to get to it. Some commands have no object so NULL is
	 * valid return value.
	 * 
	 * @return the selected object
	 */
	public CmObjectId getCommandObjectId() {
		return object;
	}

	/**
	 * Get the CVMContext for this command type
	 * 
	 * @return the CVMContext
	 */
	public CVMContext getCVMContext() {
		return cvmContext;
	}

	/**
	 * Get the database ID that the command is being run on
	 * 
	 * @return the database ID as a string
	 */
	public String getDbId() {
		return dbId;
	}

	public boolean isCacheServerEnabled() {
		return cacheServerEnabled;
	}

	/**
	 * Get the command name
	 * 
	 * @return the command name as a string
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * Get the preferences for the current work area
	 * 
	 * @return the work area preferences
	 */
	public WorkAreaPreferences getWorkAreaPreferences() {
		return workAreaPreferences;
	}

	/**
	 * Create a new SVMCommand object from this class. This method is
	 * responsible for returning the specific type of SVMCommand that is
	 * associated with the specific command type (derived class).
	 * 
	 * @param commandContext
	 * @param serverRequest
	 * @return a new SVMCommand instance
	 */
	public abstract SVMCommand createSVMCommand(
			Completion commandContext, ServerRequest serverRequest);

	/**
	 * This function creates a derived CommandType class based on the array
	 * class. The user sends an array of the command they want to perform. This
	 * static method parses the information from that array and uses it to
	 * create a derived CommandType object.
	 * 
	 * @param commandArray
	 *            - the user sent command array object
	 * @param index
	 *            - the index into the array that this command string resides at
	 * @return an object derived of type CommandType
	 * @throws UnknownCommandException
	 */
	public static CommandType commandTypeFactory(JGen_Array commandArray,
			Integer index) throws UnknownCommandException {
		String command = "";
		// get the command string value contained in the command array

		try {
			// Names are matched exactly and case-sensitively, as the client sends them, including
			// the spelling "interupt".
			command = commandArray.getValue(index + CMDINDEX, Acc_String.SEED).getValue();

			if (command.equals("bind")) {
				return new BindCommandType(commandArray, index);
			} else if (command.equals("sync")) {
				return new SyncCommandType(commandArray, index);
			} else if (command.equals("delete")) {
				return new DeleteCommandType(commandArray, index);
			} else if (command.equals("deleteFile")) {
				return new DeleteFileCommandType(commandArray, index);
			} else if (command.equals("autoreconcile")) {
				return new AutoReconcileCommandType(commandArray, index);
			} else if (command.equals("updateDB")) {
				return new UpdateDBFromWACommandType(commandArray, index);
			} else if (command.equals("updateWA")) {
				return new UpdateWAFromDBCommandType(commandArray, index);
			} else if (command.equals("getfilepath")) {
				return new GetFilePathCommandType(commandArray, index);
			} else if (command.equals("gettempfilepath")) {
				return new GetTempFilePathCommandType(commandArray, index);
			} else if (command.equals("updateCVMcache")) {
				return new UpdateCVMCacheCommandType(commandArray, index);
			} else if (command.equals("getWorkAreaInfo")) {
				return new GetWorkAreaInfoCommandType(commandArray, index);
			} else if (command.equals("moveProject")) {
				return new MoveProjectCommandType(commandArray, index);
			} else if (command.equals("copyFileFromClient")) {
				return new GetFileFromClientCommandType(commandArray, index);
			} else if (command.equals("updatePermissions")) {
				return new UpdatePermissionsCommandType(commandArray, index);
			} else if (command.equals("set_time_option")) {
				return new SetTimeOptionCommandType(commandArray, index);
			} else if (command.equals("moveDirectory")) {
				return new MoveDirectoryCommandType(commandArray, index);
			} else if (command.equals("snapshot")) {
				return new SnapshotCommandType(commandArray, index);
			} else if (command.equals("relink_subproject")) {
				return new RelinkSubprojectCommandType(commandArray, index);
			} else if (command.equals("interupt")) {
				return new InteruptCommandType(commandArray, index);
			} else if (command.equals("update_symlink")) {
				return new UpdateSymlinkCommandType(commandArray, index);
			} else if (command.equals("update_file")) {
				return new UpdateFileCommandType(commandArray, index);
			} else if (command.equals("expand_keyword")) {
				return new ExpandKeywordsCommandType(commandArray, index);
			} else if (command.equals("updateWAFile")) {
				return new UpdateWorkAreaInfoFileCommandType(commandArray,
						index);
			} else if (command.equals("commandArray")) {
				// The "commandArray" name yields a container of further commands.
				return new CommandTypeArray(commandArray, index);
			} else {
				// This throw is caught below and replaced by a new exception. Any failure while
				// reading the name or constructing the subclass also reaches the final throw, so
				// callers only ever see UnknownCommandException.
				throw new UnknownCommandException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		throw new UnknownCommandException();
	}

	/**
	 * This method takes an Object that can be cast to an Acc_Generic, then
	 * extracts the command array contained in the object and calls the factory
	 * to build the appropriate CommandType instance
	 * 
	 * @param object
	 *            - the client request
	 * @return An instance of the command type
	 * @throws UnknownCommandException
	 */
	public static CommandType commandTypeFactory(Object object)
			throws UnknownCommandException {
		Acc_Generic genericObject = null;

		try {
			// A null argument, a non-Acc_Generic argument, or a value that is not an array all end
			// in UnknownCommandException. Top-level commands always start at index 0.
			genericObject = (Acc_Generic) object;

			return commandTypeFactory(genericObject.getValue(JGen_Array.SEED), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		throw new UnknownCommandException();
	}

	/**
	 * This function is used to set the flag indicating this command type is
	 * nested within a command array as opposed to a stand alone command
	 */
	protected void setInCommandArray() {
		inCommandArray = true;
	}

	/**
	 * This function is used to get the status indicating this command type is
	 * nested within a command array as opposed to a stand alone command
	 * 
	 * @return The boolean flag value
	 */
	public boolean isInCommandArray() {
		return inCommandArray;
	}

	/**
	 * Multi-line diagnostic text; a null project, object or context is printed as "null".
	 */
	public String getDataAsString() {
		String dataString = "Database: " + dbId + "\n";
		dataString += "Command: " + command + "\n";
		dataString += "Project: ";
		if (project != null)
			dataString += "Project: " + project.getProjectFullName()
					+ "\n";
		else
			dataString += "Project: null\n";
		if (object != null)
			dataString += "Object: " + object.getIdNumber()
					+ "\n";
		else
			dataString += "Object: null\n";
		if (cvmContext != null)
			dataString += "CVM Context: "
					+ cvmContext.getCVMIdentifier() + "\n";
		else
			dataString += "CVM Context: null\n";
		dataString += "StartIndex: " + startIndex;
		return dataString;
	}
}

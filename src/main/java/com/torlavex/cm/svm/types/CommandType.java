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
 * This class abstractly describes a command from the client. This holds all
 * relevant information such as the command and relevant objects.
 */
@Version(value = "%full_filespec: CommandType.java,28:java:J#1 %")
public abstract class CommandType {

    /**
     * The number of packet slots the constructor reads, offsets 0 to 9. Every subclass's
     * getNextIndex builds on this value, so adding a slot to the base layout means changing it
     * here.
     */
    private static final Integer NEXTINDEX = 10;

    /* the offset from the start that is the actual command string */
    private static final Integer CMDINDEX = 1;

    /**
     * Stays false unless a CommandTypeArray marks this command as one of its sub-commands.
     */
    private boolean inCommandArray = false;

    private String dbId = "";

    private String command = "";

    private ProjectObject project = null;

    private CmObjectId object = null;

    private CVMContext cvmContext = null;

    private WorkAreaPreferences workAreaPreferences = null;

    /* the starting index of this command in an array of commands */
    private Integer startIndex = 0;

    /**
     * Constructor for the CommandTypes. This is meaty, and is derived out of
     * the command packet from RFC. If this command is contained in a
     * <code>CommandTypeArray</code>, then the command starts at the given
     * index inside that packet.
     * 
     * @param array
     *            The actual network packet as derived from RFC
     * @param startIndex
     *            The index of the array at which to start, this gives this
     *            command the ability to be contained in a
     *            <code>CommandTypeArray</code>
     */
    protected CommandType(JGen_Array array, Integer startIndex) {

        CV projectCv = null;
        CV objectCv = null;

        // get required data that all subclasses will need
        String cvmName = "";
        String projectFullName = "";
        String projectPath = "";
        String conflictDetection = "";
        boolean shareWorkAreas = true;
        String overrideDefaultWorkAreaName = "";

        // Stored before any read, so getNextIndex and getDataAsString still work if the reads
        // below fail.
        this.startIndex = startIndex;

        // Fixed layout relative to startIndex: 0 database id, 1 command name, 2 project cv, 3
        // project full name, 4 project path, 5 object cv, 6 CVM name, 7 conflict detection, 8
        // share work areas, 9 work area name override. A failure is logged, and every value from
        // the failing slot onward keeps its default.
        try {
            this.dbId = array.getValue(0 + startIndex,
                    Acc_String.SEED).getValue();
            this.command = array.getValue(CommandType.CMDINDEX
                    + startIndex, Acc_String.SEED).getValue();
            projectCv = array.getValue(2 + startIndex, CV.SEED); // raw
            // cv
            projectFullName = array.getValue(3 + startIndex,
                    Acc_String.SEED).getValue();
            projectPath = array.getValue(4 + startIndex,
                    Acc_String.SEED).getValue();
            objectCv = array.getValue(5 + startIndex, CV.SEED); // raw cv
            cvmName = array.getValue(6 + startIndex, Acc_String.SEED).getValue();
            
            conflictDetection = array.getValue(7 + startIndex, 
                    Acc_String.SEED).getValue();

            shareWorkAreas = array.getValue(8 + startIndex, 
                    Acc_Boolean.SEED).getValue();

            overrideDefaultWorkAreaName = array.getValue(9 + 
                    startIndex, Acc_String.SEED).getValue();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // create project object
        if (projectCv != null) {
            // Without a project cv no ProjectObject is built, and getProject returns null.
            this.project = new ProjectObject(
                    new CmObjectId(projectCv.getCvid()), projectFullName,
                    projectPath);
        }

        // create command object
        if (objectCv != null) {
            // Without an object cv getCommandObjectId returns null.
            this.object = new CmObjectId(objectCv.getCvid());
        }

        /* Process the CVM, context, and config */
        if (!cvmName.equals("")) {
            // With an empty CVM name no cache lookup happens and the context stays null. The local
            // shadows the field, which is assigned only after the project, if any, has been added
            // to this context.
            CVMContext cvmContext = CVMCache.getCVMCache().getCVMContext(
                    cvmName);
            /* add project or subprojects into the CVM tree */
            if (project != null) {
                CVMCache.getCVMCache().addProjectToCVM(cvmContext,
                        this.project.getProject().getIdNumber());
            }
            this.cvmContext = cvmContext;
        }

        /* Prepare the Workarea Preferences instance object */
        // initialize the modify time setting first, in case the value
        // in the command object is invalid...
        WorkAreaPreferences.ConflictDetectionType cdType = 
                WorkAreaPreferences.ConflictDetectionType.ModifyTime;
        // The match is on the exact, case-sensitive enum name. An empty or unknown string keeps
        // ModifyTime.
        for (WorkAreaPreferences.ConflictDetectionType enumType :
                WorkAreaPreferences.ConflictDetectionType.values()) {
            if (enumType.name().equals(conflictDetection)) {
                cdType = enumType;
            }
        }

        // Always created, so getWorkAreaPreferences never returns null. If slot 8 was not read,
        // sharing defaults to true.
        this.workAreaPreferences = new WorkAreaPreferences(cdType, shareWorkAreas, overrideDefaultWorkAreaName);
    }

    /**
     * Returns the next index at which a command could start after this command
     * ends. Should only be used when command is in commandArray.
     */
    protected Integer getNextIndex() {
        // 10 down here is the number of entries in the packet for this
        // command... this number must be adjusted for every update to the
        // RFC.
        return CommandType.NEXTINDEX + startIndex;
    }

    /**
     * A method to return the project this command effects.
     * 
     * @return ProjectObject - the project this commmand modifies.
     */
    public ProjectObject getProject() {
        return this.project;
    }

    /**
     * A method to return the object this command effects
     * 
     * @return - a CM object ID desc
     */
    public CmObjectId getCommandObjectId() {
        return this.object;
    }

    /**
     * A method to return the cvm context this command effects
     * 
     * @return - a CVMContext represnting the client vm
     */
    public CVMContext getCVMContext() {
        return this.cvmContext;
    }

    /**
     * A method to return the database ID for the database to which the command
     * applies.
     * 
     * @return - String desc
     */
    public String getDbId() {
        return this.dbId;
    }

    /**
     * A method to return the command, in String format, this object represents.
     * 
     * @return - String desc
     */
    public String getCommand() {
        return this.command;
    }

    /**
     * A method to return the preferences for the workarea
     * 
     * @return - a Preferences object for the workarea associated with this
     *         command
     */
    public WorkAreaPreferences getWorkAreaPreferences() {
        return this.workAreaPreferences;
    }

    /**
     * Sets the <code>inCommandArray</code> instance variable to true. This will
     * be called by a <code>CommandTypeArray</code> so that this object can know
     * it was created not for non-contained processing. That is, it was created
     * to be absorbed into a command array and executed in multiples.
     */
    protected void setInCommandArray() {
        // Called by CommandTypeArray right after it creates each sub-command.
        this.inCommandArray = true;
    }

    /**
     * Indicates if this command is a constituent of a command array.
     * 
     * @return boolean indicating containment in a <code>CommandTypeArray</code>
     */
    public boolean isInCommandArray() {
        return this.inCommandArray;
    }

    /**
     * This method returns all the data contained in the object as a nicely
     * formatted String. This is used mainly to print the result to a log file
     * to help in debugging.
     * 
     * @return String - the data represented as a String
     */
    public String getDataAsString() {
        String data = "Database: " + this.dbId + "\n";
        data += "Command: " + this.command + "\n";
        if (this.project != null) {
            data += "Project: " + this.project.getProjectFullName() + "\n";
        } else {
            data += "Project: null\n";
        }
        if (this.object != null) {
            data += "Object: " + this.object.getIdNumber() + "\n";
        } else {
            data += "Object: null\n";
        }
        // The last line has no trailing newline.
        data += "StartIndex: " + this.startIndex;
        return data;
    }

    /**
     * Make an SVMCommand correspond to this type.
     */
    public abstract SVMCommand createSVMCommand(Completion completion, 
            ServerRequest serverRequest);

    /**
     * Create the appropriate command from the command array.
     * 
     * @throws UnknownCommandException
     *             If the contained command is not defined by the protocol.
     */
    public static CommandType commandTypeFactory(JGen_Array array,
            Integer startIndex) throws UnknownCommandException {
        String command = "";

        // The name is read from startIndex + 1, the same slot the constructor reads. Names are
        // compared exactly and must equal the strings the client sends.
        try {
            /* Get the command string and match it with defined methods */

            command = array.getValue(startIndex
                    + CommandType.CMDINDEX, Acc_String.SEED).getValue();

            if (command.equals("bind")) {
                return new BindCommandType(array, startIndex);
            }

            if (command.equals("sync")) {
                return new SyncCommandType(array, startIndex);
            }

            if (command.equals("delete")) {
                return new DeleteCommandType(array, startIndex);
            }

            if (command.equals("deleteFile")) {
                return new DeleteFileCommandType(array, startIndex);
            }

            if (command.equals("autoreconcile")) {
                return new AutoReconcileCommandType(array, startIndex);
            }

            if (command.equals("updateDB")) {
                return new UpdateDBFromWACommandType(array, startIndex);
            }

            if (command.equals("updateWA")) {
                return new UpdateWAFromDBCommandType(array, startIndex);
            }

            if (command.equals("getfilepath")) {
                return new GetFilePathCommandType(array, startIndex);
            }

            if (command.equals("gettempfilepath")) {
                return new GetTempFilePathCommandType(array, startIndex);
            }

            if (command.equals("updateCVMcache")) {
                return new UpdateCVMCacheCommandType(array, startIndex);
            }

            if (command.equals("getWorkAreaInfo")) {
                return new GetWorkAreaInfoCommandType(array, startIndex);
            }

            if (command.equals("moveProject")) {
                return new MoveProjectCommandType(array, startIndex);
            }

            if (command.equals("copyFileFromClient")) {
                return new GetFileFromClientCommandType(array, startIndex);
            }

            if (command.equals("updatePermissions")) {
                return new UpdatePermissionsCommandType(array, startIndex);
            }

            if (command.equals("set_time_option")) {
                return new SetTimeOptionCommandType(array, startIndex);
            }

            if (command.equals("moveDirectory")) {
                return new MoveDirectoryCommandType(array, startIndex);
            }

            if (command.equals("snapshot")) {
                return new SnapshotCommandType(array, startIndex);
            }

            if (command.equals("relink_subproject")) {
                return new RelinkSubprojectCommandType(array, startIndex);
            }

            if (command.equals("interupt")) {
                return new InteruptCommandType(array, startIndex);
            }

            if (command.equals("update_symlink")) {
                return new UpdateSymlinkCommandType(array, startIndex);
            }

            if (command.equals("update_file")) {
                return new UpdateFileCommandType(array, startIndex);
            }

            if (command.equals("commandArray")) {
                // A command array parses its own sub-commands from the same packet, starting after
                // its own slots.
                return new CommandTypeArray(array, startIndex);
            }

            // if it doesn't match anything, it is unsupported
            throw new UnknownCommandException();
        } catch (Exception e) {
            // Every failure ends up here and is reported as an UnknownCommandException. That
            // includes a missing or mistyped command slot, an exception escaping a constructor,
            // and the unknown-name throw above.
            e.printStackTrace();
            throw new UnknownCommandException();
        }
    }

    /**
     * This convienience method creates an appropriate command subclass based on
     * the parameters. This method is derived from the public
     * commandTypeFactory(JGen_Array, Integer)
     * 
     * @param accArray
     *            the Acc_Array network packet that is to be reduced to a
     *            command
     */
    public static CommandType commandTypeFactory(Object accArray)
            throws UnknownCommandException {
        try {
            // A standalone request always starts at slot 0. An argument that is not an Acc_Generic
            // fails the cast and is reported as an unknown command.
            Integer start = 0;
            return commandTypeFactory(((Acc_Generic) accArray).getValue(JGen_Array.SEED), start);
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnknownCommandException();
        }
    }
}

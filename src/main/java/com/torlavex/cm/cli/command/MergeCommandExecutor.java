/*
 * Merges two versioned objects named on the command line into the first one. Both must be
 * directories or both source objects. For directories, the server does the merge in a single
 * context project. For files, local copies of both sides and of their common ancestor are handed
 * to an external merge tool, and the tool's output file is then sent with a
 * VersionedObjectMergeCmd. Both paths can first create a task from the create-task option and set
 * the comment on the merged result afterwards. A CcmException from either path is reported through
 * the parsed command instead of being thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.ToolExec;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.TaskCreateCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectMergeCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: MergeCommandExecutor.java,16:java:BJ#1 %")
class MergeCommandExecutor implements CommandExecutor {
    /**
     * These attributes are cached on both objects before merging, because
     * getAttributeValueAsString only reads cached values. Here displayname and release are read
     * back by getTask and checkForBinaryType, and status is fetched along with them.
     */
    private static final List<String> ATTRIBUTES_TO_FETCH = 
        Arrays.asList(new String[] {"displayname", "release", "status"});
    
    /**
     * Resolves both arguments and rejects mismatched types first, then reads the comment option.
     * It then refetches both objects with cached attributes and dispatches on the type of the
     * first. checkForValidObjects has already made the second object match a Directory or
     * SourceObject first, so the casts in each branch hold.
     */
    @Override
    public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
        List<IdentifiedVersionedObject<VersionedObject>> versionedObjects = 
            ParsedValue.getIdentifiedVersionedObjects(parsedCommand.getArguments(), VersionedObject.class);
        // Order matters: the first entry is the object the merge is made to and the second is the
        // one merged into it.
        assert (versionedObjects.size() == 2) : "There should be atleast two arguments for merge operation.";
        IdentifiedVersionedObject<VersionedObject> object = versionedObjects.get(0);
        IdentifiedVersionedObject<VersionedObject> otherObject = versionedObjects.get(1);

        // The type check comes before anything else is done with the objects, so a mismatch fails
        // with OBJECT_TYPE_NOT_SAME_FOR_MERGE early.
        checkForValidObjects(object.getObject(), otherObject.getObject());
        String comment = new CommentOptionsProcessor().process(parsedCommand);
        try {
            // The result is read by position, so index 0 is the first argument and index 1 the
            // second. Project context is not in this list and is taken from object and otherObject
            // instead.
            List<VersionedObject> controlledObjects = CliUtils.getControlledObjectsWithCachedAttributes(parsedCommand, Arrays.asList(new VersionedObject[] {object.getObject(), otherObject.getObject()}), ATTRIBUTES_TO_FETCH);
            VersionedObject versionedObject = controlledObjects.get(0);
            VersionedObject otherVersionedObject = controlledObjects.get(1);
            if (versionedObject instanceof Directory) {
                // Directories share one context project: the first argument's, or the second's if
                // the first has none.
                Project contextProject = getContextProject(object, otherObject);
                doDirectoryMerge(parsedCommand, (Directory)versionedObject, (Directory)otherVersionedObject, contextProject, comment);
            }
            else if (versionedObject instanceof SourceObject) {
                // Files keep each argument's own project, because each side's local path is looked
                // up in its own project.
                doFileMerge(parsedCommand, (SourceObject)versionedObject, object.getProject(), (SourceObject)otherVersionedObject, otherObject.getProject(), comment);
            }
            else {
                assert false : "Object is not a SourceObject or Directory.";
            }      
        }
        catch (CcmException e) {
            parsedCommand.reportError(e);
        }
    }

    /**
     * The server merges the two directories in the context project under the chosen task. The
     * comment is then applied to the object returned by the merge, not to either input.
     */
    private void doDirectoryMerge(ParsedCommand parsedCommand, Directory object,
        Directory otherObject, Project contextProject, String comment) throws CcmException, FailedCommandException {
        Task task = getTask(parsedCommand, object, otherObject);
        VersionedObject mergedObject =
            object.merge(parsedCommand.getClientSessionContext(), otherObject, contextProject, task, null);
        setComment(parsedCommand, mergedObject, comment);
    }
    
    /**
     * The task is obtained first, so a task made by the create-task option exists and is announced
     * before the merge tool runs. The tool's output file then feeds a VersionedObjectMergeCmd,
     * which is bound to a project, asked for the attributes the conflict format needs, and
     * executed. The output file is deleted afterwards whether or not execution succeeds.
     */
    private void doFileMerge(ParsedCommand parsedCommand, SourceObject object, Project contextProject, SourceObject otherObject, Project otherContextProject, String comment) throws CcmException, FailedCommandException {
        Task task = getTask(parsedCommand, object, otherObject);
        
        ToolExec.MergeResult mergeResult = doPreMerge(parsedCommand, object, contextProject, otherObject, otherContextProject);
        File outputFile = new File(StringUtils.blankNull(mergeResult.getMergedFile()));
        VersionedObjectMergeCmd mergeCommand =
                object.getVersionedObjectMergeCmd(parsedCommand.getClientSessionContext(), otherObject, outputFile);
        
        mergeCommand.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(parsedCommand)));
        mergeCommand.setTask(task);
        // Binding prefers the first argument's project and uses the second's only when the first
        // has none. With neither, no bind project is set.
        if (contextProject != null) {
            mergeCommand.setProjectForBind(contextProject); 
        }
        else if (otherContextProject != null) { 
            mergeCommand.setProjectForBind(otherContextProject);
        }
        // The format comes from the ccm.cli.tools.merge.object.conflict.message.format preference,
        // with numbering and column layout turned off.
        FormatOptions formatOptions = new FormatOptionsFactory().getDefaultFormatOptions(parsedCommand,
            PreferencesManager.getProperty("ccm.cli.tools.merge.object.conflict.message.format")).
            setNumbered(false).setUseColumns(false);
        // The property names stored under the null key of the format's map become the attributes
        // the merge command returns, so the object printed on conflict carries what the format
        // refers to.
        mergeCommand.setReturnAttributes((Collection) formatOptions.getPropertyNamesMap().get(null));
        // This try ties removal of the tool's output file to the merge command, so that file does
        // not outlive this method.
        try {
            VersionedObject modifiedObject = mergeCommand.execute();
            setComment(parsedCommand, modifiedObject, comment);
            // Output is printed only when the tool reported conflicts; a clean merge prints
            // nothing here.
            if (mergeResult.isConflictsDetected()) {
                ObjectWithAttributesDataFormatter formatter =
                    new ObjectWithAttributesDataFormatter(formatOptions, parsedCommand.getCliContext());
                parsedCommand.getClientOut().print(formatter.getFormattedDataFromObjectsWithAttributes(Arrays.asList(new VersionedObject[] {modifiedObject})));
            }
        }
        finally { outputFile.delete(); }
    }

    /**
     * Prepare for the merge before actual merge command execution is done. 
     * @param parsedCommand Command that needs merge handling.
     */
    private ToolExec.MergeResult doPreMerge(ParsedCommand parsedCommand, SourceObject object, Project projectForObject, SourceObject otherObject, Project projectForOtherObject) throws FailedCommandException, CcmException {
        // Binary objects are rejected before any file is produced, so this failure leaves nothing
        // to clean up.
        checkForBinaryType(parsedCommand, object, otherObject);
        
        ClientSessionContext context = parsedCommand.getClientSessionContext();
        // These start as null so the finally block can tell which files were actually obtained
        // when a later step throws.
        SourcePath thisObjectSource = null;
        SourcePath otherObjectSource = null;
        File ancestorFile = null;
        try {
            thisObjectSource = getSourceObjectPath(context, object, projectForObject);
            otherObjectSource = getSourceObjectPath(context, otherObject, projectForOtherObject);
            ancestorFile = getAncestorTempSourcePath(parsedCommand, object, otherObject);
            // Both sides and the ancestor go to the tool configured under the
            // ccm.cli.tools.merge.object key. The finally block removes these inputs before the
            // result reaches the caller.
            return ToolExec.mergeFiles(parsedCommand, thisObjectSource.getPath(), otherObjectSource.getPath(), ancestorFile.getPath(), "ccm.cli.tools.merge.object");
        }
        finally {
            // Synced work-area paths are left in place; only copies made by getTempSourcePath are
            // deleted.
            if (thisObjectSource != null && thisObjectSource.isTempFile()) {
                new File(thisObjectSource.getPath()).delete();
            }
            if (otherObjectSource != null && otherObjectSource.isTempFile()) {
                new File(otherObjectSource.getPath()).delete();
            }
            // The ancestor file is a temporary file in both cases, a temp source copy of the
            // predecessor or an empty temp file, so it is deleted whenever it was obtained.
            if (ancestorFile != null) { 
                ancestorFile.delete();
            }
        }
    }

    /**
     * Check to see if both the objects are of same type so that merge can be performed.          
     * @param versionedObject Object to which merge is requested.
     * @param otherVersionedObject Object to be merged.
     * @throws FailedCommandException Exception thrown indicating that merge cannot be
     * done to the objects specified.
     */
    private void checkForValidObjects(VersionedObject versionedObject, VersionedObject otherVersionedObject) throws FailedCommandException {
        assert (versionedObject != null && otherVersionedObject != null) : "Object to merge is null.";
        // Only the first object's type decides which check applies: a Directory must be paired
        // with a Directory, and a SourceObject with a SourceObject.
        if (versionedObject instanceof Directory) {
            if (!(otherVersionedObject instanceof Directory)) {
                throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("OBJECT_TYPE_NOT_SAME_FOR_MERGE"));
            }
        }
        else if (versionedObject instanceof SourceObject) {
            if (!(otherVersionedObject instanceof SourceObject)) {
                throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("OBJECT_TYPE_NOT_SAME_FOR_MERGE"));
            }
        }        
    }

    /**
     * The first object is tested before the second, so when both are binary the error names only
     * the first. The display name comes from the attributes cached in executeCommand.
     */
    private void checkForBinaryType(ParsedCommand parsedCommand, SourceObject object, SourceObject otherObject) throws ServerCommunicationException, BusinessLogicException, FailedCommandException {
        ClientSessionContext context = parsedCommand.getClientSessionContext();
        SourceObject problemObject = object.isBinary(context) ? object : (otherObject.isBinary(context) ? otherObject : null);
        if (problemObject != null) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("INVALID_TYPE_BINARY_TO_MERGE", getAttributeValueAsString(problemObject, "displayname")));
        }
    }

    /**
     * Returns the first object's project, falling back to the second's. It returns null when
     * neither argument carried a project.
     */
    private Project getContextProject(IdentifiedVersionedObject<VersionedObject> versionedObject, IdentifiedVersionedObject<VersionedObject> otherVersionedObject) {
        Project contextProject = versionedObject.getProject();
        if (contextProject == null) {
            contextProject = otherVersionedObject.getProject();
        }
        return contextProject;
    }

    /**
     * Gets the common ancestor object for the object to be merged that can be used 
     * as reference ancestor for merging. Allows of passing of objects of different 
     * type since the merge validation would have taken care of common object type.
     * 
     * @param parsedCommand Command that needs merge handling.
     * @param versionedObject Object to be merged to.
     * @param otherVersionedObject Object to be merged.
     * @return File that holds the temporary source file of the common ancestor 
     * object found.
     * @throws FailedCommandException Signals failure to identify location to keep
     * temporary file. For example, lack of permission on temp directory.
     */
    private File getAncestorTempSourcePath(ParsedCommand parsedCommand, VersionedObject versionedObject, VersionedObject otherVersionedObject) throws CcmException, FailedCommandException {
        ClientSessionContext context = parsedCommand.getClientSessionContext();
        VersionedObject commonPredecessor = versionedObject.getCommonPredecessor(context, otherVersionedObject, null);
        // With a common predecessor, its source is copied to a temp path. The cast assumes the
        // predecessor of two source objects is itself a SourceObject.
        if (commonPredecessor != null) {
            return new File(((SourceObject)commonPredecessor).getTempSourcePath(context));
        }
        // Without a common ancestor, an empty temp file with the Ancestor prefix serves as the
        // base, so the tool still receives three paths.
        try {
            return File.createTempFile("Ancestor", null);
        }
        catch (IOException e) {
            // An IOException from creating the temp file becomes a FAILED command error carrying
            // the exception message.
            throw new FailedCommandException(CliError.ErrorCode.FAILED, e.getMessage());
        }
    }

    /**
     * With the create-task option, a new task is created and made current, with its synopsis and
     * description built from both display names. For example, names a.c-1 and a.c-2 give the
     * synopsis Merge 'a.c-1' with 'a.c-2'. Otherwise the task given by the merge task option is
     * returned.
     */
    private Task getTask(ParsedCommand parsedCommand, VersionedObject versionedObject, VersionedObject otherVersionedObject) throws ServerCommunicationException, BusinessLogicException {
        if (parsedCommand.isOptionSpecified(MergeConstants.CREATE_TASK_OPTION_ID)) {
            String displayName = StringUtils.blankNull(getAttributeValueAsString(versionedObject, "displayname"));
            String otherDisplayName = StringUtils.blankNull(getAttributeValueAsString(otherVersionedObject, "displayname"));
            TaskCreateCmd createTaskCommand = CliUtils.getCmRoot().taskUtils().getTaskCreateCmd(parsedCommand.getClientSessionContext(), "Merge '" + displayName + "' with '" + otherDisplayName + "'.");
            createTaskCommand.setDescription("Automatically created task to merge '" + displayName + "' with '" + otherDisplayName + "'.");
            String release = getAttributeValueAsString(versionedObject, "release");
            // The release comes from the first object and falls back to the second only when the
            // first has none. With neither, the task is created without a release.
            release = release == null ? getAttributeValueAsString(otherVersionedObject, "release") : release;
            if (release != null) {
                createTaskCommand.setRelease(release);
            }
            // These two attributes are requested so the announcement below can read them from the
            // new task's cached attributes.
            createTaskCommand.setReturnAttributes(Arrays.asList(new String[]{"displayname", "task_synopsis"}));
            Task task = createTaskCommand.execute();
            // The created task also becomes the CLI context's current task, and the user is told
            // its display name and synopsis.
            parsedCommand.getCliContext().setCurrentTask(task);
            parsedCommand.getClientOut().println(CliUtils.getResource("CURRENT_TASK_SET_OUTPUT_FORMAT", getAttributeValueAsString(task, "displayname"), getAttributeValueAsString(task, "task_synopsis")));
            return task;
        }
        else {
            return  parsedCommand.getTask(MergeConstants.TASK_OPTION_ID);
        }
    }

    /**
     * A null or blank comment leaves the object untouched. Otherwise the comment is stored as the
     * comment attribute of type uptext, and a ValueParseException while building it becomes a
     * FAILED command error.
     */
    private void setComment(ParsedCommand parsedCommand, VersionedObject versionedObject, String comment) throws CcmException, FailedCommandException {
        if (!StringUtils.isNullOrBlank(comment)) {
            try {
                Attribute commentAttribute = CliUtils.buildAttribute(parsedCommand, "comment", "uptext", comment);
                versionedObject.setAttribute(parsedCommand.getClientSessionContext(), commentAttribute);
            }
            catch (ValueParseException e) {
                throw new FailedCommandException(CliError.ErrorCode.FAILED, e.getMessage());
            }
        }
    }

    /**
     * Reads only cached attributes, so the attribute must have been fetched earlier. Callers pass
     * release and task_synopsis as well as displayname, and treat a null result as absent.
     */
    private String getAttributeValueAsString(ControlledObject object, String displayNameAttribute) {
        return CliUtils.getAttributeValueAsString(object.getCachedAttributes().get(displayNameAttribute));
    }

    /**
     * Prefers the object's synced path in the given project, marked as not temporary. When there
     * is no project, or the lookup throws BusinessLogicException, a temporary source copy is made
     * and marked temporary so doPreMerge deletes it.
     */
    private SourcePath getSourceObjectPath(ClientSessionContext context,
        SourceObject object, Project projectForObject) throws CcmException {
        if (projectForObject != null) {
            try {
                return new SourcePath(object.getSyncedPath(context, projectForObject), false);
            }
            catch (BusinessLogicException e) {
                // Fall back to a temporary copy of the source.
            }
        }
        
        return new SourcePath(object.getTempSourcePath(context), true);
    }

    /**
     * Pairs a path with whether it is a temporary copy, which is the only thing doPreMerge checks
     * before deleting.
     */
    private static class SourcePath {
        private String path;
        private boolean isTempFile;
        
        SourcePath(String path, boolean isTempFile) {
            this.path = path;
            this.isTempFile = isTempFile;
        }
        
        String getPath() { return this.path; }
        boolean isTempFile() { return this.isTempFile; }
    }
}

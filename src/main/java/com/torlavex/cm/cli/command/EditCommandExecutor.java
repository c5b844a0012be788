/*
 * Opens each source object named in the command's arguments for editing, one at a time. For every
 * object it fetches the display name and type as cached attributes, then rejects binary and
 * unmodifiable objects with a reported error. Otherwise it either edits a symlink's "source"
 * attribute as text or hands the object's synced path to an external file editor. A CcmException
 * raised for one object is reported on the command and the loop continues with the next object.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ToolExec;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implements CM CLI {@code EDIT} command.
 */
@Version("%full_filespec: EditCommandExecutor.java,7:java:BJ#1 %")
class EditCommandExecutor implements CommandExecutor {
    
    /**
     * Both attributes are fetched together per object so the loop can read them from
     * getCachedAttributes without asking for each one separately.
     */
    private static final List<String> ATTRIBUTES_TO_FETCH = Arrays.asList(new String[] {
        "displayname", "cvtype"
    });

    /**
     * Creates a new {@code EditCommandExecutor} instance.
     */
    EditCommandExecutor() {
    }

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        ClientSessionContext clientSessionContext = command.getClientSessionContext();
        List<IdentifiedControlledObjectWithContext<SourceObject>> objectsToEdit = 
            ParsedValue.getIdentifiedControlledObjectsWithContext(command.getArguments(), SourceObject.class);
        for (IdentifiedControlledObjectWithContext objectToEdit : objectsToEdit) {
            // Checked at the top of every iteration, so an interruption is noticed between objects
            // rather than partway through an edit.
            command.checkInterrupted();

            SourceObject sourceObject = (SourceObject) objectToEdit.getObject();
            Project project = objectToEdit.getProject();
            try {
                // Replaces the parsed object with the instance returned by the fetch, whose cache
                // holds displayname and cvtype. A one-element list goes in, so the first element
                // from next() is the object for this iteration.
                sourceObject = CliUtils.getControlledObjectsWithCachedAttributes(
                        command, Collections.singletonList(sourceObject), ATTRIBUTES_TO_FETCH).iterator().next();
                String displayName = CliUtils.getAttributeValueAsString(sourceObject.getCachedAttributes().get("displayname"));
                
                // The binary and the modifiability checks each report a general error naming the
                // object and skip to the next object without stopping the command.
                if (sourceObject.isBinary(clientSessionContext)) {
                    command.reportError(CliError.ERROR_GENERAL, 
                            CliUtils.getResource("INVALID_TYPE_BINARY_TO_EDIT", displayName)); //$NON-NLS-1$
                    continue;
                }
                
                if (!sourceObject.isModifiable(clientSessionContext)) {
                    command.reportError(CliError.ERROR_GENERAL, 
                            CliUtils.getResource("OBJECT_NOT_MODIFIABLE", displayName)); //$NON-NLS-1$
                    continue;
                }
    
                String cvtype = CliUtils.getAttributeValueAsString(sourceObject.getCachedAttributes().get("cvtype"));
                // Only a cvtype of exactly "symlink" is edited as link text. Every other type goes
                // to an external editor on a file path.
                if (cvtype.equals("symlink")) {
                    editSymlink(command, sourceObject, displayName);
                } else {
                    // The project the argument was identified in is passed along, so the path
                    // comes from that project's context when it can.
                    String path = getSourceObjectPath(clientSessionContext, sourceObject, project);
                    ToolExec.editFile(command, path, displayName);
                }
            } catch (CcmException ccmex) {
                command.reportError(ccmex);
            } 
        }
    }

    /**
     * On Windows a symlink is not edited and an error is reported instead. Elsewhere the current
     * "source" value is passed through StringUtils.blankNull and offered for text editing. The
     * edited string is then built into a new attribute of the same type and written back to the
     * object.
     */
    private void editSymlink(ParsedCommand command, SourceObject sourceObject, String displayName) throws CcmException, FailedCommandException {
        if (CliUtils.getPlatform().isWindows()) {
            command.reportError(CliError.ERROR_GENERAL, 
                    CliUtils.getResource("INVALID_TYPE_SYMLINK_TO_EDIT", displayName)); //$NON-NLS-1$
        } else {
            Attribute symlinkSourceAttribute = sourceObject.getAttribute(command.getClientSessionContext(), "source");
            String sourceValue = StringUtils.blankNull(CliUtils.getAttributeValueAsString(symlinkSourceAttribute));
            String newSourceValue = ToolExec.editString(command, new ToolExec.TextPurpose(sourceValue, displayName), displayName);
            
            // Set the new symlink source value 
            try {
                Attribute newSourceAttribute = CliUtils.buildAttribute(command, "source", symlinkSourceAttribute.getType(), newSourceValue);
                sourceObject.setAttribute(command.getClientSessionContext(), newSourceAttribute);
            } catch (ValueParseException pex) {
                command.reportError(CliError.ERROR_GENERAL, pex.getMessage());
            }
        }
    }

    /**
     * Returns the synced path of the object in the given project, or its default synced path
     * if that fails with a {@link BusinessLogicException}.
     */
    private String getSourceObjectPath(ClientSessionContext clientSessionContext, SourceObject sourceObject, Project project) throws CcmException {
        // The project-specific synced path is tried first. A BusinessLogicException falls back to
        // the object's default synced path, and any other CcmException reaches the catch in
        // executeCommand.
        try {
            // Make use of the project context (Project) instead of system default project context
            return sourceObject.getSyncedPath(clientSessionContext, project);
        } catch (BusinessLogicException blex) {
            return sourceObject.getSyncedPath(clientSessionContext);
        }
    }
}

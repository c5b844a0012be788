/*
 * Base for reconcile commands. It turns the parsed command's values and options into the settings
 * a reconcile run needs, and it resolves the project an object is considered within.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;

import java.util.Collections;
import java.util.List;

@Version("%full_filespec: AbstractReconcile.java,J#12:java:BJ#1 %")
abstract class AbstractReconcile {

	/**
     * Determines the context project for the given object.
     * 
     * @param workArea
     *            - the object to determine the context project for
     * @return the object itself if it is a project, otherwise the project
     *         it was identified with
     */
	Project getContextProject(IdentifiedControlledObject workArea) {
        // An object that resolves to a project is its own context. Any other versioned object
        // falls back to the project it was identified with.
        VersionedObject result = CliUtils.getControlledObjectAsType(workArea, VersionedObject.class);
        Project contextProject;
        if (result instanceof Project) {
            contextProject = (Project) result;
        } else {
            contextProject = workArea.getProject();
        }
        return contextProject;
    }

    protected List<IdentifiedControlledObject> getArguments(ParsedCommand command) {
        return ParsedValue.getIdentifiedControlledObjectList(command.getValues("object_spec"),
                VersionedObject.class);
    }

	protected List<String> getFileTypesToIgnore(ParsedCommand command) {
		// An empty list, not null, comes back when no type value is given, so callers can iterate
		// without a check.
		List<String> types = Collections.emptyList();
		if (command.isValueSpecified("type")) {
			types = ParsedValue.getObjectsFromParsedValues(command.getValues("type"), String.class);
		}
		return types;
	}

	protected boolean isRecurse(ParsedCommand command) {
		return command.isOptionSpecified("recurse");
	}

	protected boolean checkForMissingFiles(ParsedCommand command) {
		// This flag is inverted: missing files are checked unless the ignore option is present.
		// The flags below are on only when their option is given.
		return !command.isOptionSpecified("reconcile_ignore_missing_wa_file");
	}

	protected boolean checkForUncontrolledFiles(ParsedCommand command) {
		return command.isOptionSpecified("reconcile_consider_uncontrolled");
	}

	protected boolean compareFileContents(ParsedCommand command) {
		return command.isOptionSpecified("reconcile_compare_file_contents");
	}

	protected boolean ignoreSameFileContents(ParsedCommand command) {
		return command.isOptionSpecified("reconcile_ignore_same_file_contents");
	}    
}

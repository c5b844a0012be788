/*
 * Writes the raw bytes of each named source object to the wrapper's standard output. For each
 * object it uses the synced file path, in the object's project when one was identified. When that
 * lookup fails it falls back to a temporary copy of the source, which is deleted once the object
 * has been written. Errors are reported per object, so the remaining objects are still shown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.wrapper.CcmWrapper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.exception.ObjectContextException;
import com.torlavex.cm.objectapi.exception.WorkAreaException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
* CLI Command executor that writes the contents of source objects to standard output.
 */
@Version("%full_filespec: CatCommandExecutor.java,J#17:java:BJ#1 %")
class CatCommandExecutor implements CommandExecutor {
    /**
     * 32768 bytes, the most read and written per loop pass in showSource.
     */
    private static final int BUFFER_SIZE = 32 * 1024;

	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		ClientSessionContext clientSessionContext = command.getCliContext().getClientSessionContext();

		List<IdentifiedControlledObject> objects = ParsedValue.getIdentifiedControlledObjectList(command.getValues("file_spec"), SourceObject.class);
		for (IdentifiedControlledObject identifiedObject : objects) {
			String tempPath = null;
			try {
				command.checkInterrupted();
				SourceObject source = CliUtils.getControlledObjectAsType(identifiedObject, SourceObject.class);                
				Project project = identifiedObject.getProject();

				String syncedPath;
				try {
				    // Without an identified project the path is looked up with no project context.
				    syncedPath = (project == null) 
				            ? source.getSyncedPath(clientSessionContext) 
				            : source.getSyncedPath(clientSessionContext, project);
				} catch (BusinessLogicException e) {
                    // Fallback order: a temporary source path within the project, then one without
                    // project if there is a context error, then one from the database if there is
                    // a work-area error.
                    try {
                        tempPath = source.getTempSourcePath(clientSessionContext, project);
                    } catch (ObjectContextException ex) {
                        tempPath = source.getTempSourcePath(clientSessionContext);
                    } catch (WorkAreaException ex) {
                        tempPath = source.getTempSourcePathFromDatabase(clientSessionContext, project);
                    }
                    // Setting tempPath marks the file for deletion in the finally block; a synced
                    // path found directly is never deleted.
                    syncedPath = tempPath;
				}
				if (syncedPath != null) {
					showSource(command, syncedPath);
				}
			} catch (CcmException e) {
				command.reportError(e);
			} finally {
				// If we synced a temp file, delete the temporary location
			    if (tempPath != null) {
					CliUtils.deleteFileQuietly(new File(tempPath));
				}
			}
		}
	}

	private void showSource(ParsedCommand command, String syncedPath) throws FailedCommandException {
		BufferedInputStream fileInputStream = null;
		try {
			fileInputStream = new BufferedInputStream(new FileInputStream(syncedPath));
			byte buff[] = new byte[BUFFER_SIZE];
			int i = 0;

			CcmWrapper ccmWrapper = command.getCcmWrapper();
			// Only the i bytes read in this pass are written, so a short final read does not emit
			// stale bytes left from the previous fill.
			while((i = fileInputStream.read(buff)) != -1) {				
				ccmWrapper.writeStdOutBinary(buff, 0, i);
			}

		} catch (IOException e) {
			command.reportError(CliError.ERROR_GENERAL, e.getMessage());
		} finally {
			try {
				// Close errors are ignored so they do not replace a read error that has already
				// been reported.
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (IOException ignored) { }
		}

	}
}

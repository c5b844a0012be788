/*
 * Writes the contents of each source object named in the arguments to standard output as raw
 * bytes. It reads the object's synced work area path, using the context project when there is one.
 * When that lookup fails with a business error, it asks for a temporary copy instead. showSource
 * streams the file through the CLI wrapper, and any temporary copy is deleted once the object has
 * been handled.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.wrapper.CcmWrapper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Executor for cat commands.
 */
@Version("%full_filespec: CatCommandExecutor.java,UJ#12:java:BJ#1 %")
class CatCommandExecutor implements CommandExecutor {

    /**
     * Size of the read buffer, 32 KiB, reused for every chunk of one file.
     */
    private static final int BUFFER_SIZE = 32768;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void executeCommand(ParsedCommand command)
            throws FailedCommandException {
        ClientSessionContext clientSessionContext = command.getCliContext().getClientSessionContext();
        List<IdentifiedControlledObjectWithContext<SourceObject>> objsWithContext =
            ParsedValue.getIdentifiedControlledObjectsWithContext(
                command.getArguments(), SourceObject.class);
        for (IdentifiedControlledObjectWithContext objWithContext : objsWithContext) {
        	// Declared outside the try so the finally block can delete a temporary copy even when
        	// showing it fails.
        	String tempPath = null;
            try {
                command.checkInterrupted();
                SourceObject obj = (SourceObject)objWithContext.getObject();
                Project project = objWithContext.getProject();
                String path = null;
                try {
                    path = (project == null) ? obj.getSyncedPath(clientSessionContext)
                        : obj.getSyncedPath(clientSessionContext, project);
                } catch (BusinessLogicException ble) {
                    tempPath = obj.getTempSourcePath(clientSessionContext);
                    path = tempPath;
                }
                // A null path, synced or temporary, produces neither output nor an error.
                if (path != null) {
                    showSource(command, path);
                }
            } catch (CcmException e) {
                command.reportError(e);
            } finally {
            	if (tempPath != null) {                  
                    new File(tempPath).delete();    		
            	}
            }
        }
    }
    
    private void showSource(ParsedCommand command, String path) 
            throws FailedCommandException {
        BufferedInputStream fileReader = null;
        try {
            fileReader = new BufferedInputStream(new FileInputStream(path));
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead = 0;
            CcmWrapper stdout = command.getCcmWrapper();
            // read returns -1 at end of file; each write sends only bytesRead bytes, so a final
            // partial chunk is written without padding.
            while ((bytesRead = fileReader.read(buffer)) != -1) {
                stdout.writeStdOutBinary(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            // Read errors become a general error carrying the exception's message; errors on close
            // are swallowed after the stream has been used.
            command.reportError(CliError.ERROR_GENERAL, e.getMessage());
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException e) {
                // Errors on close are ignored
            }
        }
    }

}

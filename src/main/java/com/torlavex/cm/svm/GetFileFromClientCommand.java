/*
 * Copies a file from the client path to a server target path through
 * cvmFileService.copyFileToServer, passing the binary flag, three encodings and the newline option
 * from the command type. Each charset or coding exception records an error that names the target
 * file, sets an empty string as data and status false, and returns early. Any other IOException
 * prints its stack trace and marks the command failed without adding an error. Otherwise the
 * status is the copy's own boolean result.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.types.GetFileFromClientCommandType;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.exception.NoWorkAreaException;

import java.io.IOException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *    GetFileFromClient does a cp or rcp for the cmd line.
 */
@Version("%full_filespec: GetFileFromClientCommand.java,6a1:java:J#1 %")
public class GetFileFromClientCommand extends SVMCommand
{
    /**
     * The completion passed here becomes svmCompletion, which run fills in.
     */
    public GetFileFromClientCommand(Completion cvmCompletion, GetFileFromClientCommandType commandType, ServerRequest serverRequest)
    {
        super(cvmCompletion, commandType, serverRequest);
    }

    /**
     * Returns a new empty list; the copy is done directly in run.
     */
    protected List<Executor> getExecutors()
    {
        return new ArrayList<Executor>();
    }

    public void run()
    {
        long startTime = new Date().getTime();

        GetFileFromClientCommandType targetCommandType = (GetFileFromClientCommandType) commandType;

        boolean completionStatus;
        try
        {
            // The status holds whatever the copy returns, so a false return fails the command
            // without any error message.
            completionStatus = cvmFileService.copyFileToServer(
                    targetCommandType.getSourceFilePath(),
                    targetCommandType.getTargetFilePath(),
                    targetCommandType.getIsBinary(),
                    targetCommandType.getServerEncoding(),
                    targetCommandType.getWindowsEncoding(),
                    targetCommandType.getUnixEncoding(),
                    targetCommandType.getConvertNewlines());
        }
        catch (IllegalCharsetNameException e)
        {
            // IllegalCharsetNameException and UnsupportedCharsetException are unchecked. Catching
            // them turns a bad encoding name into a recorded failure instead of an exception
            // leaving run.
            svmCompletion.addError(new VMError(1, new NoWorkAreaException(), "cp/rcp() translation failed for file " + targetCommandType.getTargetFilePath() + ": Illegal charset exception (" + e.getMessage() +
                    ")"));
            svmCompletion.setCompletionData("");
            svmCompletion.setStatus(false);
            return;
        }
        catch (UnsupportedCharsetException e)
        {

            svmCompletion.addError(new VMError(1, new NoWorkAreaException(), "cp/rcp() translation failed for file " + targetCommandType.getTargetFilePath() + ": Unsupported charset exception (" + e.getMessage() +
                    ")"));
            svmCompletion.setCompletionData("");
            svmCompletion.setStatus(false);
            return;
        }
        catch (MalformedInputException e)
        {
            // MalformedInputException and UnmappableCharacterException extend
            // CharacterCodingException, so they must be caught before it; Java rejects a catch
            // placed after its superclass's.
            svmCompletion.addError(new VMError(1, new NoWorkAreaException(), "cp/rcp() translation failed for file " + targetCommandType.getTargetFilePath() + ": Malformed input exception (" + e.getMessage() + ")"));
            svmCompletion.setCompletionData("");
            svmCompletion.setStatus(false);
            return;
        }
        catch (UnmappableCharacterException e)
        {
            svmCompletion.addError(new VMError(1, new NoWorkAreaException(), "cp/rcp() translation failed for file " + targetCommandType.getTargetFilePath() + ": Unmappable character exception (" + e.getMessage() +
                    ")"));
            svmCompletion.setCompletionData("");
            svmCompletion.setStatus(false);
            return;
        }
        catch (CharacterCodingException e)
        {

            // Handles coding failures other than the two subclasses above, and it must come before
            // the IOException catch for the same reason.
            svmCompletion.addError(new VMError(1, new NoWorkAreaException(), "cp/rcp() translation failed for file " + targetCommandType.getTargetFilePath() + ": Character encoding exception (" + e.getMessage() +
                    ")"));

            svmCompletion.setCompletionData("");
            svmCompletion.setStatus(false);
            return;
        }
        catch (IOException e)
        {
            // Unlike the charset cases, this path adds no error and sets no completion data; only
            // the status below reports the failure.
            e.printStackTrace();
            completionStatus = false;
        }

        svmCompletion.setStatus(completionStatus);

        // The timing is printed only when the copy did not end in a charset or coding exception,
        // since those cases return early.
        if (SVMImpl.runProfile)
        {
            long stopTime = new Date().getTime();
            System.out.println("Get file from client executed in " + (stopTime - startTime) + " ms");
        }
    }

}

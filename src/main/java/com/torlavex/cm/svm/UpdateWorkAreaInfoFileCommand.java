/*
 * Updates the work-area info file under the root path carried by the command type, for the
 * command's project and database id, and reports the outcome through the completion. Optionally
 * prints the elapsed time when profiling is on.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.types.UpdateWorkAreaInfoFileCommandType;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.exception.NoWorkAreaException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Version("%full_filespec: UpdateWorkAreaInfoFileCommand.java,2:java:J#1 %")
public class UpdateWorkAreaInfoFileCommand extends SVMCommand 
{	
	public UpdateWorkAreaInfoFileCommand( Completion completion, 
	                                      UpdateWorkAreaInfoFileCommandType cmdType, 
	                                      ServerRequest vmRequest )
	{
		super( completion, cmdType, vmRequest );
	}

	@Override
	protected List<Executor> getExecutors() 
	{
		// The list stays empty, so this command supplies no executors and does its work directly
		// in run.
		List<Executor> executors = new ArrayList<Executor>();

		return executors;
	}

	@Override
	public void run() 
	{
		long start = new Date().getTime();
		
		// Status starts as true; a successful update replaces this completion with the one the
		// file service returns.
		svmCompletion.setStatus( true );

		ProjectObject projectObject = commandType.getProject();

		String path = ( (UpdateWorkAreaInfoFileCommandType )commandType ).getRootPath();

		cvmFileService.getWorkAreaInfo( path );
		
		try
		{
			svmCompletion = cvmFileService.updateWorkAreaInfoFile( path, projectObject, commandType.getDbId() );
		}
		catch ( IOException ioe )
		{
			// On an IOException the original completion is kept, given error code 1 with the path
			// and IO message, and marked failed.
			svmCompletion.addError( new VMError( 1, new NoWorkAreaException(), "Unable to update work area info file in " + path + " due to IO Exception (" + ioe.getMessage() + ")" ) );
			svmCompletion.setStatus( false );
		}

		// Start was taken before any file-service call, so the printed time covers both calls.
		if ( SVMImpl.runProfile )
		{
			long stop = new Date().getTime();
			System.out.println("Update work area info file executed in " + (stop - start)+" ms");
		}
	}
}

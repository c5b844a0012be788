/*
 * Deletes one file from a work area by building a DeleteCVMCommand from the command type's
 * project, database id, file path, work area path, preferences and save-uncontrolled flag. It runs
 * that command synchronously and copies its result into svmCompletion.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.DeleteCVMCommand;
import com.torlavex.cm.svm.types.DeleteFileCommandType;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Version("%full_filespec: DeleteFileCommand.java,2:java:J#1 %")
public class DeleteFileCommand extends SVMCommand
{
  private ProjectObject project;
  
  public DeleteFileCommand( Completion svmCompletion, DeleteFileCommandType commandType,
                            ServerRequest serverRequest )
  {
    super( svmCompletion, commandType, serverRequest );
    project = commandType.getProject();
  }

  /**
   * Returns a new empty list, since this command supplies no executors and does its work in run.
   */
  @Override
  protected List<SVMCommand.Executor> getExecutors()
  {
    return new ArrayList< SVMCommand.Executor >();
  }

  public void run()
  {
    long startTime, endTime;
    startTime = new Date().getTime();

    String objectName = ((DeleteFileCommandType)commandType).getFilePath();
    String workAreaPath = ((DeleteFileCommandType)commandType).getWorkAreaProperties().getWorkAreaPath();


    DeleteCVMCommand deleteCmd = new com.torlavex.cm.cvm.DeleteCVMCommand(project, commandType.getDbId(), objectName, svmCompletion,
                                                                       workAreaPath, commandType.getWorkAreaPreferences(),
                                                                       ((DeleteFileCommandType)commandType).saveUncontrolled());
    Completion completion = cvmServices.runSynchronousCVMCommand(deleteCmd);

    // Elapsed time is printed only when profiling is switched on in SVMImpl.
    if (SVMImpl.runProfile)
    {
      endTime = new Date().getTime();
      System.out.println("Delete file executed in "+(endTime - startTime) + " ms");
    }
    // Passes the delete command's result on to the completion this SVM command was created with.
    svmCompletion.setCompletion(completion);
  }
}

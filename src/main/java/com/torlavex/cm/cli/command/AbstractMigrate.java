/*
 * Resolves the task from the task_spec value for migrate commands and checks, in order, that one
 * was given, that it is assigned to the current user and that it is modifiable, failing with a
 * specific error for each.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Task;

@Version("%full_filespec: AbstractMigrate.java,1:java:BJ#1 %")
abstract class AbstractMigrate
{

   protected Task getTask(ParsedCommand command, String cmdStr) throws FailedCommandException
   {
      Task task = command.getTask("task_spec");
      if (task == null)
      {
         // cmdStr is passed into the error so the message can name the command that needs the
         // task.
         throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.MIGRATE_TASK_REQUIRED, cmdStr, null, null));
      }

      try
      {
         ClientSessionContext session = command.getClientSessionContext();
         // The display name is fetched first so both later errors can name the task.
         String taskDispName = task.getDisplayName(session);
         if (!task.isAssignedToCurrentUser(session))
         {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.TASK_NOT_ASSIGNED, taskDispName, null, null));
         }
         boolean modifiable = task.isModifiable(session);
         if (!modifiable)
         {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.TASK_NOT_MODIFIABLE, taskDispName, null, null));
         }
      }
      catch (CcmException e)
      {
            // The error is reported, not thrown, so the task is still returned even though the
            // assignment or modifiable check may not have completed.
            command.reportError(e);
      }

      return task;
   }

}

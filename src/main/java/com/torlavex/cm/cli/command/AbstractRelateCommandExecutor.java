package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.List;

/**
 * Base for relate commands: checks the object counts, then leaves the relate operation to the
 * subclass.
 */
@Version("%full_filespec: AbstractRelateCommandExecutor.java,UJ#2:java:BJ#1 %")
abstract class AbstractRelateCommandExecutor implements CommandExecutor
{
   /** The name of the option ID used for the user specified relate to */
   private static final String TO_OPTION_ID = "relate_to";
   /** The name of the option ID used for the user specified relate from */
   private static final String FROM_OPTION_ID = "relate_from";

   public void executeCommand(ParsedCommand command) throws FailedCommandException
   {
      List<ControlledObject> fromObjects = ParsedValue.getIdentifiedControlledObjects(command.getValues("from_object"), ControlledObject.class);
      List<ControlledObject> toObjects = ParsedValue.getIdentifiedControlledObjects(command.getValues("to_object"), ControlledObject.class);
      String name = command.getValidatedValueAsString("name");
      // Either side may list several objects, but not both; e.g. one from and three to objects is
      // accepted, while two from and two to fails before anything is related.
      if (fromObjects.size() > 1 && toObjects.size() > 1)
      {
         // The error names both options by their display names as shown to the user.
         throw new FailedCommandException(CliError.ErrorCode.FAILED,
                                          new CcmError(CliErrorDef.RELATE_MULTIPLE_TO_AND_FROM_VALUES,
                                                       new String[] {command.getOptionDisplayName(TO_OPTION_ID),
                                                                     command.getOptionDisplayName(FROM_OPTION_ID)},
                                                       null, null)
                                         );
      }
      // At least one of the two lists holds at most one object by this point.
      executeInternal(command, fromObjects, toObjects, name);
   }

   /**
    * Performs the relate operation between the specified objects using the specified name.
    * 
    * @param command The ParsedCommand being executed.
    * 
    * @param fromObjects The ControlledObjects being related from.
    * 
    * @param toObjects The ControlledObjects being related to.
    * 
    * @param name The name to use when relating the objects.
    * 
    * @throws FailedCommandException Performing the relate operation failed.
    */
   abstract void executeInternal(ParsedCommand command,
                                 List<ControlledObject> fromObjects,
                                 List<ControlledObject> toObjects,
                                 String name)
      throws FailedCommandException;
}

package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.FetchableListFromControlledObjectFactory;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.List;

/**
 * Abstract base class for Show property commands dealing with ControlledObjects
 */
@Version("%full_filespec: AbstractShowControlledObjectPropertyCommandExecutor.java,2:java:UJ#1 %")
abstract class AbstractShowControlledObjectPropertyCommandExecutor extends AbstractShowPropertyCommandExecutor
{
   /**
    * Builds one fetchable per user-specified object, requesting the properties named in the format
    * options.
    */
   @Override
   List<? extends FetchableByPropertyKey> getFetchables(ParsedCommand command, FormatOptions options)
      throws CcmException, FailedCommandException
   {
      FetchableListFromControlledObjectFactory<ControlledObject> factory = getFetchableListFactory();
      return factory.getFetchableByPropertyKeyList(getArguments(command),
                                                   options.getPropertyNamesMap(),
                                                   command,
                                                   null);
   }

   /**
    * Gets the ControlledObjects specified by the user.
    * 
    * @param command
    *             The command.
    * 
    * @return
    *             The list of specified ControlledObjects.
    */
   protected List<ControlledObject> getArguments(ParsedCommand command)
   {
      return ParsedValue.getIdentifiedControlledObjects(command.getValues("object_spec"), ControlledObject.class);
   }

   /** 
    * @return The FetchableListFromControlledObjectFactory that will be used to make the list of
    *         Fetchable objects passed to the getFetchables method.
    */
   protected FetchableListFromControlledObjectFactory<ControlledObject> getFetchableListFactory()
   {
      // Subclasses can override this to supply another factory; a new factory is created on each
      // call.
      return new FetchableListFromControlledObjectFactory<ControlledObject>();
   }

   /**
    * Retrieves the format string used to include object identification information into the show
    * property output.
    * 
    * @return
    *       The format.
    */
   @Override
   String getIdentificationFormat() throws FailedCommandException
   {
      // The identification format depends on the class each subclass reports, so every show
      // command identifies its objects in the form suited to that type.
      return CliUtils.getObjectIdentificationFormat(getControlledObjectClass());
   }

   /**
    * @return The class of the controlled object being shown by derived implementations.
    */
   abstract Class<? extends ControlledObject> getControlledObjectClass();
}

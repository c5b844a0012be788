package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.FetchableListFromControlledObjectFactory;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * AbstractShowRelated:
 * This class is to be extended to get common capabilities of showing related objects to a controlled object.
 */
@Version("%full_filespec: AbstractShowRelated.java,6:java:UJ#1 %")
abstract class AbstractShowRelated<C extends ControlledObject>
{
 
    /**
     * this is a means for the concrete extensions to return the list of validated arguments, though this is common to all 
     * the arguments but the object type that each extension is dealing with need not have to be the same.
     * @param command
     * @return
     */
    protected List<C> getArguments(ParsedCommand command)
    {
        // Converts the command arguments into objects of the class given by getObjectClass, so
        // each subclass gets a typed list.
        return ParsedValue.getIdentifiedControlledObjects(command.getArguments(), getObjectClass());
    }


    /**
     * Subclasses return their concrete controlled object class. getArguments uses it to convert
     * the arguments.
     */
    protected abstract Class<C> getObjectClass();
    
    /**
     * fetches the object fully and obtains the FetchableByPropertyKey. This is needed for the data formatter to process the information 
     * asked for by the options user has entered for related remote objects. 
     * @param obj
     * @return
     * @throws CcmException
     * @throws FailedCommandException
     */
    FetchableByPropertyKey getFetchableArgument(C obj, Map<String, Set<String>> propertyNamesMap, ParsedCommand command) throws CcmException, FailedCommandException
    {
        FetchableListFromControlledObjectFactory<C> factory = new FetchableListFromControlledObjectFactory<C>();
        //create the list of fetchable objects
        List<? extends FetchableByPropertyKey> fetchables = factory.getFetchableByPropertyKeyList(Collections.singletonList(obj), propertyNamesMap, command, null);
        // Only one object is passed in, so at most one fetchable comes back. An empty list gives
        // null, which getObjectIdentificationLine passes on to its caller.
        return fetchables.isEmpty() ? null : fetchables.get(0);
    }
    
    /**
     * the string to separate two showRelated executions for each of the objects passed in via arguments
     * @return a \n as the default separator between different executions
     */
    protected String getArgumentOutputSeparator()
    {
        // Callers print this only between the outputs of two arguments, never before the first.
        return "\n";
    }

    /**
     * this will get the identification line of a controlled object, this will be the object name and the synopsis of the object. 
     * Like for task:
     * 000585 - foo task
     * and for change request like 
     * CHANGE00009 - This is a change request
     * @param command
     * @param obj
     * @return
     * @throws CcmException
     * @throws PropertyFetchException
     * @throws FailedCommandException
     */
    String getObjectIdentificationLine(ParsedCommand command, C obj) throws CcmException, PropertyFetchException, FailedCommandException
    {
        //get the format options for this object
        FormatOptions identificationOptions = new FormatOptionsFactory().getDefaultFormatOptions(command, CliUtils.getObjectIdentificationFormat(obj));
        
        //do not make the identification line numbered
        identificationOptions = identificationOptions.setNumbered(false).setSort(false);
        DataFormatter dataFormatter = new DataFormatter(identificationOptions);
        
        //now get the required information for the data formatter to be able to format the data
        FetchableByPropertyKey fetchable = getFetchableArgument(obj, identificationOptions.getPropertyNamesMap(), command);
        // A null fetchable ends here with null, and executeCommand then skips the argument without
        // printing anything more for it.
        if (fetchable == null)
        {
            return null;
        }
        // The single object is formatted as one line, for example "000585 - foo task".
        return dataFormatter.getFormattedData(Collections.singletonList(fetchable));
        
    }
}

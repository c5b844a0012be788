package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.SelectionSet;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.ControlledObject;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: AbstractShowRelatedCommandExecutor.java,BJ#12:java:UJ#1 %")
abstract class AbstractShowRelatedCommandExecutor<C extends ControlledObject> extends AbstractShowRelated<C> implements CommandExecutor
{

    /**
     * For each argument this prints its identification line, then a table of related objects, and
     * records those objects in the session selection set.
     */
    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException
    {
        CliSessionContext context = command.getCliContext();
        PrintStream out = command.getClientOut();
        
        //remember the fetched related objects into the selection set
        SelectionSet selection = context.getSelectionSet();
        // Cleared first so the selection holds only objects shown by this run, and row numbering
        // starts at 1.
        selection.clear();
        
        C obj;
        
        //keep a count of the number of arguments against which command execution has been done
        int countExecuted = 0;
        
        //get the show option
        String show = command.getOptionValidatedValueAsString(getShowOptionId());
        
        //initialize format options
        FormatOptions formatOptions = getFormatOptions(command, show);
        
        // A new DataFormatter is built for each argument from the shared formatOptions, after that
        // argument's initial number has been set.
        DataFormatter dataFormatter;
        String objectIdentLine;
        List<FetchableByPropertyKey> propertyValueList;
        
        // Each argument is handled on its own. A CcmException or PropertyFetchException for one
        // argument is reported, and the loop moves on to the next.
        for (Iterator<C> it = getArguments(command).iterator(); it.hasNext();)
        {
            obj = it.next();
            
            try
            {
                // Checked before anything is printed for this argument.
                command.checkInterrupted();
                
                //check if this is not the first
                if (countExecuted != 0)
                {
                    // countExecuted counts only arguments that produced an identification line, so
                    // the separator appears only after real output.
                    out.print(getArgumentOutputSeparator());
                }
                
                //get the object identification line
                objectIdentLine = getObjectIdentificationLine(command, obj);
                
                //if this object does not exist then simply ignore it and move to the next
                if (objectIdentLine == null)
                {
                    // A skipped argument does not increase countExecuted.
                    continue;
                }
                
                //now increase the count of executed
                countExecuted++;
                
                //print the object info for which the command is being executed
                out.print(objectIdentLine);
                
                //specify the starting number
                formatOptions.setInitialNumber(selection.size()+1);

                //get the data formatter which will do the table formatting as required
                dataFormatter = new DataFormatter(formatOptions);
                
                //get the properties of the set of fetchable objects
                propertyValueList = getRelatedFetchables(command, show, obj, formatOptions.getPropertyNamesMap());
                
                //create the table for the data and print the table to the client out
                out.print(dataFormatter.getFormattedData(propertyValueList));
                
                // This must come after the table is printed, because the next argument's numbering
                // starts at the new selection size plus one. Example: the first object shows 3
                // rows numbered 1 to 3, the selection size becomes 3, and the next table starts at
                // 4.
                selection.appendFromFetchableByPropertyKeyList(propertyValueList); //now add all the objects to the selection
                
            }
            catch (CcmException e)
            {
                //report the exception encountered for this object and move to the next
                command.reportError(e);
            }
            catch (PropertyFetchException e)
            {
                //report the exception encountered for this object and move to the next
                command.reportError(e);
            }
        }
    }

    /**
     * get the list of fetchable objects that need to be formatted according to the format options and the data formatter 
     * @param command
     * @param show
     * @param obj
     * @param propertyNamesMap
     * @return
     * @throws CcmException
     */
    protected abstract List<FetchableByPropertyKey> getRelatedFetchables(ParsedCommand command, String show, C obj, Map<String, Set<String>> propertyNamesMap) throws CcmException, FailedCommandException;
    

    /**
     * specifies the option id that is the show option for the command, "show" by default
     * @return
     */
    String getShowOptionId()
    {
        // Subclasses may override this to read the show value from a different option id.
        return "show";
    }

    /**
     * specifies the value id of the keyword value of the show option, "show_keyword" by default
     * @return the value id
     */
    String getShowValueId()
    {
        return ValueIdentifiers.SHOW_KEYWORD_VALUE_ID;
    }
    
    /**
     * returns the default format for the show option, because not all the show options need to have configurable options for the properties
     * @param show
     * @return
     * @throws FailedCommandException
     */
    protected abstract String getDefaultFormat(String show) throws FailedCommandException;
    
    /**
     * get the format options for the show, this will create the default format options for the string that needs to be passed in and then 
     * will read the additional user options over it.
     * @param command
     * @param show
     * @return
     * @throws FailedCommandException
     */
    protected FormatOptions getFormatOptions(ParsedCommand command, String show) throws FailedCommandException
    {
        // The subclass default format for the show value is the base, and the user's format
        // options are applied over it.
        return new FormatOptionsFactory().getFormatOptions(command, getDefaultFormat(show));
    }
}

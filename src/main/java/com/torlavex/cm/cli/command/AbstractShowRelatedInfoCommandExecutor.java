package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.ControlledObjectInformationFormatter;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;

/**
 * this abstract class helps when you need to get the related detailed information from an one or many one to one and many to one relationship for an object.
 */
@Version("%full_filespec: AbstractShowRelatedInfoCommandExecutor.java,8:java:UJ#1 %")
abstract class AbstractShowRelatedInfoCommandExecutor<C extends ControlledObject> extends AbstractShowRelated<C> implements CommandExecutor
{

    /**
     * Same per-argument loop as the table executor, but the option id is always "show", related
     * objects go through ControlledObjectInformationFormatter, and the selection set is not
     * touched.
     */
    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException
    {
        PrintStream out = command.getClientOut();
        
        //keep a count of the number of arguments against which command execution has been done
        int countExecuted = 0;
        
        //get the show option
        String show = command.getOptionValidatedValueAsString("show");
        
        //get the control object that will be used to format the controlled object information
        ControlledObjectInformationFormatter.InformationFormatOptions formatOptions = getInformationFormatOptions(command);
        // One formatter is built before the loop and reused for every argument.
        ControlledObjectInformationFormatter formatter = new ControlledObjectInformationFormatter(formatOptions, command);

        //go over each of the object argument and execute the show command
        String objectIdentLine;
        for (Iterator<C> it = getArguments(command).iterator(); it.hasNext();)
        {
            C obj = it.next();
            
            try
            {
                // Checked before anything is printed for this argument.
                command.checkInterrupted();
                
                //check if this is not the first
                if (countExecuted != 0)
                {
                    // Printed only after an earlier argument produced output; skipped arguments
                    // are not counted.
                    out.print(getArgumentOutputSeparator());
                }
                
                //get the object identification line
                objectIdentLine = getObjectIdentificationLine(command, obj);
                
                //if this object does not exist then simply ignore it and move to the next
                if (objectIdentLine == null)
                {
                    // An argument with no identification line produces no further output and is
                    // not counted.
                    continue;
                }
                
                //now increase the count of executed
                countExecuted++;
                
                //print the object info for which the command is being executed
                out.println(objectIdentLine);
                
                //get the related objects for this object and print them
                formatter.showInformation(out, getRelatedObjects(command.getClientSessionContext(), show, obj));

            }
            catch (CcmException e)
            {
               //report the exception encountered for this object and move to the next
            	command.reportError(e);
            }
            catch (PropertyFetchException e)
            {
            	// Reported like a CcmException, and the loop continues with the next argument.
            	command.reportError(e);
            }

        }
        
    }
    
    /**
     * get the set of ControlledObjects that need to be formatted using the control object formatter, these can be one or many
     * @param context
     * @param show
     * @param obj
     * @return
     * @throws CcmException 
     * @throws FailedCommandException 
     */
    protected abstract List<? extends ControlledObject> getRelatedObjects(ClientSessionContext context, String show, C obj) throws CcmException, FailedCommandException;

    /**
     * get the information format options used to format the related objects
     * @param command
     * @return
     * @throws FailedCommandException 
     */
    protected abstract ControlledObjectInformationFormatter.InformationFormatOptions getInformationFormatOptions(ParsedCommand command) throws FailedCommandException;

}

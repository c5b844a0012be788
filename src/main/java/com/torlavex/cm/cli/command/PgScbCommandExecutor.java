package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.List;

/**
 * Changes the custom baseline for a given pg
 */
@Version("%full_filespec: PgScbCommandExecutor.java,2:java:BJ#1 %")
public class PgScbCommandExecutor implements CommandExecutor
{

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException
    {           
        // Only one baseline spec is present for this argument.
        List<ParsedValue> source = command.getValues("baseline_spec");
        // only One source of type baseline spec will be present here
        // Return object in a list
        List<Baseline> baselines = ParsedValue.getIdentifiedControlledObjects(source, Baseline.class);
        // Only the first baseline is used, and at least one must be identified; an empty list
        // throws IndexOutOfBoundsException.
        Baseline baseline = baselines.get(0);

        List<ParsedValue> dest = command.getValues("project_grouping_spec");
        // Return objects in a list
        List<ProjectGrouping> dPgs = ParsedValue.getIdentifiedControlledObjects(dest, ProjectGrouping.class);
        
        // The same baseline is set on every grouping. This loop never checks for an interrupt, so
        // all groupings are processed.
        for (ProjectGrouping dPg : dPgs)
        {
            try
            {   
                dPg.setCustomBaseline(command.getClientSessionContext(), baseline);
            } 
            // Handle caught CCM exceptions
            catch (CcmException e)
            {
                // A failed grouping is reported, and the loop goes on with the rest.
                command.reportError(e);
            }
        }       
    }
}

/*
 * Prints, for each project grouping named on the command line, an identification line followed by
 * a baseline section and a task section, taken from a preview of that grouping's
 * refresh-baseline-and-tasks command. Formats and section headers come from preferences, and the
 * attribute names each format references are passed to the preview so those attributes are fetched
 * with the objects. A running object number continues across groupings, so the printed numbering
 * follows the order in which objects are appended to previewedObjects. That list then replaces the
 * session's selection set, and a grouping that fails is reported while the loop moves on.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.SelectionSet;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.BaselineAndTasksPreview;
import com.torlavex.cm.objectapi.update.Baseline;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: PgPubtCommandExecutor.java,5:java:BJ#1 %")
public class PgPubtCommandExecutor extends AbstractShowRelated<ProjectGrouping> implements CommandExecutor
{   
    /**
     * Shows, for each identified project grouping, a preview of the baseline and
     * the tasks that refreshing it would use: the baseline first, then the tasks.
     * The displayed objects become the new selection set.
     */
    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException
    {
        // Every value under the "project_grouping_spec" argument is resolved to the
        // ProjectGrouping objects it identifies.
        List<ParsedValue> pgList = command.getValues("project_grouping_spec");
        // Return objects in a list
        List<ProjectGrouping> pgs = ParsedValue.getIdentifiedControlledObjects(pgList,
                ProjectGrouping.class);

        CliSessionContext cliSessionCtx = command.getCliContext();
        ClientSessionContext clientSessionCtx = command.getClientSessionContext();

        PrintStream printStream = command.getClientOut();
       
        // Holds baselines and tasks from all groupings in print order, including those added
        // before a later error in the same grouping.
        List<ControlledObject> previewedObjects = new ArrayList<ControlledObject>();
        
        // Counts groupings whose output has started and is used only to decide whether a separator
        // is needed.
        int objectsProcessed = 0;
        // Holds the last number handed to a displayed object and keeps running across groupings
        // rather than restarting at each one.
        int objectNumber = 0;

        for (ProjectGrouping pg : pgs)
        {
            try
            {
                // The interruption check runs once per grouping, before any of its output is
                // written.
                command.checkInterrupted();

                String argumentOutputSeparator;
                // A separator goes only between groupings, so the first grouping's output starts
                // directly.
                if (objectsProcessed != 0)
                {
                	argumentOutputSeparator = getArgumentOutputSeparator();
                	printStream.print(argumentOutputSeparator);
                }
                
                
                // if there are attribute values that cannot be fetched, reports error for this pg
                // and moves to the next pg
                
                // output pg information first
                String outputInPGInfo = getObjectIdentificationLine(command, pg);
                // This is counted after the identification line is built, so if building it
                // throws, the next grouping gets no leading separator.
                objectsProcessed++;
                printStream.print(outputInPGInfo);
                
               
                // output baseline information secondly
                
	            String baselineFormat = PreferencesManager.getProperty("ccm.cli.pg.preview.baseline.format");
	            FormatOptions baseLineOptions = new FormatOptionsFactory().getDefaultFormatOptions(command, baselineFormat);
	            // Passing null gets the attribute names the baseline format refers to, which the
	            // preview then fetches.
	            Set<String> baselineAttributeNames = baseLineOptions.getPropertyNames(null);
	            // tasks should be after baseline
	            String tasksFormat = PreferencesManager.getProperty("ccm.cli.pg.preview.tasks.format");
	            FormatOptions taskOptions = new FormatOptionsFactory().getDefaultFormatOptions(command, tasksFormat);
	            Set<String> taskAttributeNames = taskOptions.getPropertyNames(null);	            
	            
	            // The automatic-tasks option decides whether the preview's task list includes
	            // automatic tasks.
	            BaselineAndTasksPreview baselineAndTaskPreview = pg.getProjectGroupingRefreshBaselineAndTasksCmd(clientSessionCtx).preview(
	            		command.isOptionSpecified(PgConstants.INCLUDE_AUTOMATIC_TASKS),         
	            		baselineAttributeNames, taskAttributeNames);
	            
	            Baseline baseline = baselineAndTaskPreview.getBaseline();
	            // Without a baseline, no baseline section is printed and no number is used.
	            if (baseline != null)
	            {
	            	ObjectWithAttributesDataFormatter objectFormatter = new ObjectWithAttributesDataFormatter<>(baseLineOptions, cliSessionCtx);
	            	// create formatter for the baseline and add the baseline to the selection set
	            	
	                objectNumber++;
	                // For example, a first grouping with a baseline and three tasks numbers the
	                // baseline 1, the tasks 2 to 4, and leaves objectNumber at 4, so the next
	                // grouping's first object is 5.
	                previewedObjects.add(baseline);
	                baseLineOptions.setInitialNumber(objectNumber);
	                // Each section is printed as a separator, the header from preferences, another
	                // separator, then the formatted rows.
	                argumentOutputSeparator = getArgumentOutputSeparator();
	                printStream.print(argumentOutputSeparator + PreferencesManager.getProperty("ccm.cli.pg.preview.baseline.header")
	                		+ getArgumentOutputSeparator()
	                		+ objectFormatter.getFormattedDataFromObjectsWithAttributes(Collections.singletonList(baseline)));
	            }
	            
	            // now the saved tasks
	            List<Task> stList = baselineAndTaskPreview.getTasks();
	            // An empty task list prints no task section and leaves objectNumber unchanged.
	            if (!stList.isEmpty())
	            {
	            	ObjectWithAttributesDataFormatter objectFormatter = new ObjectWithAttributesDataFormatter<>(taskOptions, cliSessionCtx);
	            	// create formatter for the tasks and add the tasks to the selection set
	            	
	                objectNumber++;
	                previewedObjects.addAll(stList);
	                taskOptions.setInitialNumber(objectNumber);
	                // Adjust the object number
	                objectNumber += stList.size() - 1;
	                argumentOutputSeparator = getArgumentOutputSeparator();
	                printStream.print(argumentOutputSeparator + PreferencesManager.getProperty("ccm.cli.pg.preview.tasks.header")
	                		+ getArgumentOutputSeparator()
	                		+ objectFormatter.getFormattedDataFromObjectsWithAttributes(stList));
	            }
		            
            } 
            // Handle caught CCM exceptions
            catch (CcmException e)
            {
                // Output already printed and objects already added for this grouping stay, and the
                // loop goes on to the next grouping.
                command.reportError(e);
            }
            catch (PropertyFetchException e)
            {
            	command.reportError(e);
            }
        }

        // Set the selection set
        SelectionSet selectionSet = cliSessionCtx.getSelectionSet();
        // The selection set is cleared and then refilled, so it ends up holding exactly the
        // objects shown, or nothing if none were.
        selectionSet.clear();
        selectionSet.setControlledObjects(previewedObjects);
    }

	@Override
	protected Class<ProjectGrouping> getObjectClass() 
	{
		// This is the object type the AbstractShowRelated base works with for this command.
		return ProjectGrouping.class;
	}    

}

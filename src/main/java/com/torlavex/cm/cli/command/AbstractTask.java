package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.TaskGetParallelsForCheckInCmd;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.io.PrintStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * AbstractTask:
 * Common functionalities of task executors is collected in this class.
 * <p>
 */
@Version("%full_filespec: AbstractTask.java,UJ#4:java:BJ#2 %")
abstract class AbstractTask 
{
    /**
     * call CommentOptionsProcessor to get the comment text based on "description", "description_file"
     * , and "description_edit" option.
     * @param command
     * @return comment text.
     * @throws FailedCommandException
     */
    String processCommentOptions(ParsedCommand command) throws FailedCommandException
    {
        // The three option ids are fixed to the description options, so the processor reads the
        // task description.
        CommentOptionsProcessor commentOptions = new CommentOptionsProcessor();
        commentOptions.setOptionIdForComment("description");
        commentOptions.setOptionIdForCommentEdit("description_edit");
        commentOptions.setOptionIdForCommentFile("description_file");
        return commentOptions.process(command);
    }

    /**
     * Build task attribute for a string value
     * @param command
     * @param attribute name
     * @param value String value
     * @return Built attribute
     * @throws FailedCommandException
     */
    Attribute buildAttributeString(ParsedCommand command, String attribute,
            String value) throws FailedCommandException
    {
        try
        {
            return CliUtils.buildAttribute(command, attribute, "string", value);
        }
        catch (ValueParseException e)
        {
            // A value that fails to parse becomes an INVALID_VALUE failure carrying the parse
            // message.
            throw new FailedCommandException(CliError.ErrorCode.INVALID_VALUE, e.getMessage());
        }
    }

    /**
     * Get tasks with cached attributes
     * @param command
     * @param tasks to fetch attributes
     * @param attributesToFetch attributes to return
     * @return tasks along with attributes cached 
     * @throws FailedCommandException
     */
    List<Task> getTasksAlongWithAttributes(ParsedCommand command, List<Task> tasks, List<String> attributesToFetch )
    throws FailedCommandException
    {
        try
        {
            return CliUtils.getControlledObjectsWithCachedAttributes(command, tasks, attributesToFetch);
        }
        catch (CcmException e)
        {
            // The error is reported rather than thrown. The caller gets an empty list and carries
            // on with no tasks.
            command.reportError(e);
            return Collections.emptyList();
        }
    }

    private String getAppendedDescription(String existingDescription, String additions)
    {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(existingDescription);
        int length = stringBuilder.length();
        // A newline is added only when the existing text is non-empty and does not already end in
        // one. Examples: "Fix build" + "Add test" gives "Fix build\nAdd test"; "A\n" + "B" gives
        // "A\nB"; "" + "B" gives "B".
        if(length > 0 && !stringBuilder.substring(length - 1).equals("\n"))
        {
            stringBuilder.append('\n');
        }
        stringBuilder.append(additions);
        return stringBuilder.toString();
    }
    
    /**
     * Get the description attribute with the new value. If an existing attribute is provided 
     * an append operation is performed with a new line
     * @param command
     * @param attr attribute from the fetched objected with the description attribute cached
     * @param newDescription new description value to set
     * @param append append operation required or not
     * @return the attribute to be set on the task with changed description
     * @throws ValueParseException
     */
    Attribute getUpdatedDescriptionAttribute(ParsedCommand command, 
                Attribute attr, String newDescription, boolean append) throws ValueParseException
    {
        // Without an existing attribute, the value is built as type "text" and the append flag is
        // ignored.
        String type = "text";
        String newVal = newDescription;
        if(attr != null)
        {
            // Keeps the existing attribute's type so the rebuilt value matches it.
            type = attr.getType();
            if(append)
            {
                Object existingVal = attr.getValue();
                // A null existing value counts as empty, so appending adds no leading newline.
                String existingDescription = existingVal != null ? existingVal.toString() : "";
                newVal = getAppendedDescription(existingDescription, newDescription);
            }
        }
        
        Attribute taskDescriptionAttr = CliUtils.buildAttribute(command, "task_description", type, newVal);
        return taskDescriptionAttr;
    }



    /**
     * Format options for the line identifying a task: the task identification format, unnumbered,
     * unsorted and without columns.
     * @param command the command
     * @return the format options
     */
    FormatOptions getFormatOptionsForIdentifierTask(ParsedCommand command)
    {
        return new FormatOptionsFactory()
            .getDefaultFormatOptions(command, CliUtils.getResource("TASK_IDENTIFICATION_FORMAT"))
            .setNumbered(false).setSort(false).setUseColumns(false);
    }

    /**
     * Prints the identification of the task and, for each of its objects that has parallel
     * versions in other tasks, the identification of the object followed by those of its
     * parallel versions.
     * @param command the command
     * @param task the task, with the attributes of getFormatOptionsForIdentifierTask fetched
     * @throws CcmException if the parallels cannot be found
     * @throws FailedCommandException if the formats cannot be read
     */
    void checkForTaskParallels(ParsedCommand command, Task task) throws CcmException, FailedCommandException
    {
        FormatOptions objectFormat = new FormatOptionsFactory()
            .getDefaultFormatOptions(command, CliUtils.getResource("OBJECT_IDENTIFICATION_FORMAT"))
            .setNumbered(false).setSort(false).setUseColumns(false);
        TaskGetParallelsForCheckInCmd parallelsCmd = task.getTaskGetParallelsForCheckInCmd(command.getClientSessionContext())
            .setReturnAttributes(objectFormat.getPropertyNamesMap().get(null));
        Map<VersionedObject, List<VersionedObject>> parallels;
        // Stoppable only while it runs, so an interrupt reaches the search.
        command.registerStoppable(parallelsCmd);
        try
        {
            parallels = parallelsCmd.execute();
        }
        finally
        {
            command.unregisterStoppable(parallelsCmd);
        }

        PrintStream out = command.getClientOut();
        out.print(new ObjectWithAttributesDataFormatter<Task>(getFormatOptionsForIdentifierTask(command), command.getCliContext())
            .getFormattedDataFromObjectsWithAttributes(Collections.singletonList(task)));
        ObjectWithAttributesDataFormatter<VersionedObject> objectFormatter =
            new ObjectWithAttributesDataFormatter<VersionedObject>(objectFormat, command.getCliContext());
        for (Map.Entry<VersionedObject, List<VersionedObject>> entry : parallels.entrySet())
        {
            // Objects without parallels are not listed.
            if (entry.getValue() != null && !entry.getValue().isEmpty())
            {
                out.print(objectFormatter.getFormattedDataFromObjectsWithAttributes(Collections.singletonList(entry.getKey())));
                out.print(objectFormatter.getFormattedDataFromObjectsWithAttributes(entry.getValue()));
            }
        }
    }
}

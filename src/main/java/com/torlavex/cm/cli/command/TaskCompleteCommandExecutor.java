/*
 * Tells the shared task-complete logic which option id stands for comment replacement, and takes
 * the tasks to complete from the command's positional arguments.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;

import java.util.List;

@Version( "%full_filespec: TaskCompleteCommandExecutor.java,19:java:BJ#1 %" )
class TaskCompleteCommandExecutor extends AbstractTaskCompleteCommandExecutor
{

    @Override
    String getCommentReplaceOptionId()
    {
        return TaskConstants.COMMENT_REPLACE_OPTION_ID;
    }


    @Override
    List< ParsedValue > getParsedValues( final ParsedCommand command ) 
    {
        // The tasks come from the plain arguments rather than from any option's values, and the
        // list is handed back unchanged.
        return command.getArguments();
    }
}

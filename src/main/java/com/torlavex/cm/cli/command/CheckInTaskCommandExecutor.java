/*
 * Fills the two hooks of the inherited executor with the task option's parsed values and the
 * comment-replace option id.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;

import java.util.List;

/**
 * The task check-in command
 */
@Version( "%full_filespec: CheckInTaskCommandExecutor.java,2:java:BJ#1 %" )
class CheckInTaskCommandExecutor
	extends AbstractTaskCompleteCommandExecutor
{
	List<ParsedValue> getParsedValues( ParsedCommand command ) 
	{ 
		// Returns the whole list of values parsed for this option.
		return command.getOptionValues( "task" ); 
	}
	
	String getCommentReplaceOptionId()
	{
		return "comment_replace";
	}
}

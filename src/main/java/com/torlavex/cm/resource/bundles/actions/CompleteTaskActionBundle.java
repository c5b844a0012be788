/*
 * Texts for completing a selected task: a confirmation title and prompt, and a follow-up question
 * about removing the exclusion of a task that this one fixes.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompleteTaskActionBundle.java,30:java:J#1 %")
public class CompleteTaskActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	public static final String CONFIRM_TITLE = "CONFIRM_TITLE";
	public static final String CONFIRM_MESSAGE = "CONFIRM_MESSAGE";
	public static final String CONFIRM_UNEXCLUDE_BAD_TASK_MESSAGE = "CONFIRM_UNEXCLUDE_BAD_TASK_MESSAGE";
	
	/**
	 * The {0} and {1} placeholders follow MessageFormat syntax; formatting the last message with
	 * 17 and "Crash" gives "This task fixes task 17: Crash", a line break, then the question
	 * naming task 17 again.
	 */
	static final Object[][] contents = {
			{"Name","Complete"},
			{"ShortDescription","Complete the selected task"},
			{"SMALL_ICON_PATH","/com/torlavex/cm/resource/images/completeTask.gif"},
			{"MNEMONIC", 'O'},
			{CONFIRM_TITLE,"Complete Task"},
			{CONFIRM_MESSAGE,"Are you sure you want to complete task {0}?"},
			{CONFIRM_UNEXCLUDE_BAD_TASK_MESSAGE,"This task fixes task {0}: {1}\nWould you like to remove the exclusion of task {0}?"}
	};
}

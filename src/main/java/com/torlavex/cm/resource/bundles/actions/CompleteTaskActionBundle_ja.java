/*
 * Japanese-locale labels, icon path and mnemonic for a complete-task action, plus confirmation
 * title and message patterns keyed by the public constants. getContents returns the whole table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompleteTaskActionBundle_ja.java,2:java:BJ#1 %")
public class CompleteTaskActionBundle_ja extends ListResourceBundle
{

	public static final String CONFIRM_TITLE = "CONFIRM_TITLE";
	public static final String CONFIRM_MESSAGE = "CONFIRM_MESSAGE";
	public static final String CONFIRM_UNEXCLUDE_BAD_TASK_MESSAGE = "CONFIRM_UNEXCLUDE_BAD_TASK_MESSAGE";
	
	public CompleteTaskActionBundle_ja()
    {
        super();
    }

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * CONFIRM_MESSAGE takes one argument. The unexclude message uses {0} twice and {1} once and
     * has an embedded newline, so formatting it with java.text.MessageFormat and arguments (a, b)
     * puts a in both places across two lines.
     */
    static final Object[][] contents =
    {
		{"Name", "\u5b8c\u4e86(O)"},
        {"ShortDescription", "\u9078\u629e\u3057\u305f\u30bf\u30b9\u30af\u306e\u5b8c\u4e86"},
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/completeTask.gif"},
		{"MNEMONIC", 'O'},
		{CONFIRM_TITLE, "\u30bf\u30b9\u30af\u5b8c\u4e86"},
		{CONFIRM_MESSAGE, "\u30bf\u30b9\u30af {0} \u3092\u5b8c\u4e86\u3057\u307e\u3059\u304b?"},
		{CONFIRM_UNEXCLUDE_BAD_TASK_MESSAGE, "\u3053\u306e\u30bf\u30b9\u30af\u306f\u30bf\u30b9\u30af {0} : {1} \u3092\u4fee\u6b63\u3057\u307e\u3059\n\u30bf\u30b9\u30af {0} \u306e\u9664\u5916\u3092\u53d6\u308a\u6d88\u3057\u307e\u3059\u304b?"},
    };
}

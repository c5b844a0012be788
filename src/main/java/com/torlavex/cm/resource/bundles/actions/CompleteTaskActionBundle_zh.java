/*
 * Chinese-locale counterpart of the complete-task table, holding the action's labels, icon path,
 * mnemonic and the two confirmation patterns, keyed by the same constant values.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompleteTaskActionBundle_zh.java,2:java:BJ#1 %")
public class CompleteTaskActionBundle_zh extends ListResourceBundle
{

	public static final String CONFIRM_TITLE = "CONFIRM_TITLE";
	public static final String CONFIRM_MESSAGE = "CONFIRM_MESSAGE";
	public static final String CONFIRM_UNEXCLUDE_BAD_TASK_MESSAGE = "CONFIRM_UNEXCLUDE_BAD_TASK_MESSAGE";
	
	public CompleteTaskActionBundle_zh()
    {
        super();
    }

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * Both confirmation patterns keep the placeholders of the Japanese table: {0} once in
     * CONFIRM_MESSAGE, and {0} twice plus {1} in the unexclude message. Callers therefore pass the
     * same arguments for either locale.
     */
    static final Object[][] contents =
    {
		{"Name", "\u5b8c\u6210(O)"},
        {"ShortDescription", "\u5b8c\u6210\u9009\u4e2d\u7684\u4efb\u52a1"},
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/completeTask.gif"},
		{"MNEMONIC", 'O'},
		{CONFIRM_TITLE, "\u5b8c\u6210\u4efb\u52a1"},
		{CONFIRM_MESSAGE, "\u786e\u5b9a\u5df2\u5b8c\u6210\u4efb\u52a1 {0} \u4e86\u5417?"},
		{CONFIRM_UNEXCLUDE_BAD_TASK_MESSAGE, "\u8be5\u4efb\u52a1\u4fee\u6b63\u4efb\u52a1 {0}\uff1a{1} \n\u786e\u5b9a\u8981\u79fb\u8d70\u4efb\u52a1 {0} \u7684\u4f5c\u5e9f\u72b6\u6001\u5417?"},
    };
}

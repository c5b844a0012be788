/*
 * Chinese entries for the checkpoint action, with the same name, description, confirmation and
 * title keys as the English base bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CheckpointActionBundle.java,1:java:J#2 %")
public class CheckpointActionBundle_zh extends ListResourceBundle {

    public static final String CONFIRM_MESSAGE = "ConfirmMessage";

    public static final String CONFIRM_TITLE = "ConfirmTitle";

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * The text before and after the choice is common to both branches. An argument 0 of 1 embeds
     * project name {1}, and 2 or more uses the selection wording.
     */
    static final Object[][] contents = {
            { "Name", "\u8bbe\u7f6e\u68c0\u67e5\u70b9" },
            { "ShortDescription", "\u5bf9\u9009\u4e2d\u7684\u5bf9\u8c61\u8bbe"
                    + "\u7f6e\u68c0\u67e5\u70b9" },
            {
                    CONFIRM_MESSAGE,
                    "\u786e\u5b9a\u8981\u5bf9{0, choice, 1#\u9879\u76ee {1} "
                            + "|2#\u9009\u4e2d\u7684\u9879\u76ee}\u8bbe\u7f6e\u68c0\u67e5\u70b9\u5417\uff1f" },
            { CONFIRM_TITLE, "\u5bf9\u9879\u76ee\u8bbe\u7f6e\u68c0\u67e5\u70b9" } };
}

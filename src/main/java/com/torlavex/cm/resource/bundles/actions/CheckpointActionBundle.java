/*
 * English base entries for the checkpoint action: a name, a description, and a confirmation prompt
 * with its title, looked up by the two key constants declared here.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CheckpointActionBundle.java,1:java:J#2 %")
public class CheckpointActionBundle extends ListResourceBundle {

    public static final String CONFIRM_MESSAGE = "ConfirmMessage";

    public static final String CONFIRM_TITLE = "ConfirmTitle";

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * With (1, "Alpha"), the result is "Are you sure you want to checkpoint project Alpha?". With
     * (3, anything), it reads "checkpoint the selected projects?", and {1} is ignored.
     */
    static final Object[][] contents = {
            { "Name", "Checkpoint" },
            { "ShortDescription", "Checkpoint the selected objects" },
            {
                    CONFIRM_MESSAGE,
                    "Are you sure you want to "
                            + "checkpoint {0, choice, 1#project {1}"
                            + "|2#the selected projects}?" },
            { CONFIRM_TITLE, "Checkpoint Project" } };
}

package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * This class contains methods to be used in the execution of the folder copy and folder append commands.
 */
@Version(value="%full_filespec: AbstractFolderCopy.java,UJ#8:java:BJ#1 %")
abstract class AbstractFolderCopy 
{
    /**
     * getVerboseCopiedMessage reads exactly these two keys from both the source and the copy maps,
     * so this list must keep both names.
     */
    private final static List<String> DISPLAY_ATTRIBUTES = Arrays.asList(new String[] {
                                                                                    "displayname", "description" });

    /**
     * Subclasses may override this to fetch more attributes, but the result must still include
     * "displayname" and "description" for the verbose message.
     */
    protected List<String> getDisplayAttributeNames()
    {
        return DISPLAY_ATTRIBUTES;
    }

    /**
     * Gets the display attributes of a folder.
     * 
     * @param cliContext
     *            the context
     * @param folder
     *            the folder for which to get display attributes
     * @return a map of display attributes of the folder
     * @throws CcmException
     *             upon error
     */
    protected Map<String, Attribute> getDisplayAttributes(CliSessionContext cliContext, Folder folder) throws CcmException
    {
        return folder.getAttributes(cliContext.getClientSessionContext(), getDisplayAttributeNames());
    }

    /**
     * Returns the specified folder
     * 
     * @param cmd
     *            the parsed command instance
     * @param optionWithFolderSpec
     *            the option id to get the folder specification
     * @return the specified folder
     */
    @SuppressWarnings("unchecked")
    protected Folder getFolder(ParsedCommand cmd, String optionWithFolderSpec)
    {
        // Only the first folder the option resolves to is used and any further values are ignored.
        // The option must resolve to at least one folder.
        return ParsedValue.getIdentifiedControlledObjects(
                cmd.getOptionValues(optionWithFolderSpec), Folder.class).get(0);
    }

    /**
     * Returns the information message to be printed when the -verbose option is specified, by the folder copy command.
     * 
     * @param cmd
     *            the parsed command instance
     * @param sourceAttributes
     *            the attributes of the source folder that has been copied
     * @param copyAttributes
     *            the attributes of the copy of the source folder
     * @return the information message string to be printed when the -verbose option is specified
     */
    protected String getVerboseCopiedMessage(ParsedCommand cmd, Map<String, Attribute> sourceAttributes,
            Map<String, Attribute> copyAttributes)
    {
        // The "folder_append" option picks the appended message over the copied one. The values
        // are passed in the order source name, source description, copy name, copy description.
        return CliUtils.getResource(cmd.isOptionSpecified("folder_append") ? "FOLDER_APPENDED_MESSAGE"
                : "FOLDER_COPIED_MESSAGE", sourceAttributes.get("displayname").getValue().toString(),
                sourceAttributes.get("description").getValue().toString(), copyAttributes.get("displayname").getValue()
                        .toString(), copyAttributes.get("description").getValue().toString());
    }
}

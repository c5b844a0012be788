package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds instances of type {@link Folder.ModifiableByMode} from user text.
 */
@Version("%full_filespec: ModifiableByModeFactory.java,1:java:UJ#1 %")
final class ModifiableByModeFactory {

    /**
     * Hashmap containing the valid user persona names with enum values in the
     * ModifiableByMode class.
     */
    private static final Map<String, Folder.ModifiableByMode> MODIFIABLE_BY_MODE_MAP = new HashMap<String, Folder.ModifiableByMode>();

    static {
        // Keys must match exactly, prefix and case included; HashMap lookup does no normalisation.
        MODIFIABLE_BY_MODE_MAP.put("ModifiableByMode.Owner", Folder.ModifiableByMode.Owner);
        MODIFIABLE_BY_MODE_MAP.put("ModifiableByMode.BuildManager", Folder.ModifiableByMode.BuildManager);
        MODIFIABLE_BY_MODE_MAP.put("ModifiableByMode.All", Folder.ModifiableByMode.All);
        // Filled once here and never changed afterwards, so concurrent reads need no locking.
        MODIFIABLE_BY_MODE_MAP.put("ModifiableByMode.None", Folder.ModifiableByMode.None);
    }

    /*
     * All functionality is via static method, no point in constructing an
     * instance of this class.
     */
    private ModifiableByModeFactory() {/* Not to be instantiated */
    }

    /**
     * Gets the <i>ModifiableByMode</i> enum corresponding to the string in the
     * parsed command for the key based on the CLI user's text input.
     * <p>
     * Input string being parsed should correspond to valid user personas in
     * <i>ModifiableByMode</i>. Do not supply variable text such as user identifier
     * or role name (FQN also not allowed) as these cannot be parsed and would be
     * ignored.
     *
     * @param parsedCommand parsed command object containing the command option set.
     * @param key key of the command option to be looked up in the parsed command.
     * @return ModifiableByMode valid enum value corresponding to the string in the
     *         parsed command for the key specified. If the string in parsed
     *         command is invalid, null is returned.
     */
    static Folder.ModifiableByMode getModifiableByMode(ParsedCommand parsedCommand, String key) {
        final String optionValidatedValueAsString = parsedCommand.getOptionValidatedValueAsString(key);
        // An absent option and an unrecognised value both return null, so callers cannot tell them
        // apart.
        return optionValidatedValueAsString == null ? null : MODIFIABLE_BY_MODE_MAP.get(optionValidatedValueAsString);
    }
}

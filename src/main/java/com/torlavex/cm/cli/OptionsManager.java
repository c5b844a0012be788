/*
 * Resolves named CLI options, matched without regard to case, through a fixed static table of
 * option handlers or, for names not in the table, through a free-form string map kept per manager.
 * Handlers read values from the CLI context (read-only), from session-only or persistent user
 * preferences, from server-side settings reached through the client session, or from per-user
 * database preferences. The database kind can be switched off, and those names then fall back to
 * the free-form map. API handlers report a CcmException through the parsed command and return null
 * instead of throwing. Every public method is synchronized on the manager.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.commons.Platform;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.database.DatabaseUserPreferences;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.objectapi.exception.DataNotFoundException;
import com.torlavex.cm.util.CcmProperties;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@Version("%full_filespec: OptionsManager.java,16:java:UJ#1 %")
public class OptionsManager {

    /**
     * Shared by every manager, including state a handler keeps, such as RoleOption's fallback
     * role. Lookups ignore case, so "Text_Editor" finds "text_editor"; a null name makes the
     * comparator throw NullPointerException.
     */
    private static final Map<String, Option> OPTIONS_MAP = new CaseInsensitiveStringMap<>();
    /**
     * Two-way table between the enum and its keyword: getPreference reads it forward and
     * getUpdateParallelCheck scans it backward, so a new constant needs an entry here and in the
     * keyword list below.
     */
    private static final Map<DatabaseUtils.UpdateParallelCheck, String> UPDATE_PARALLEL_CHECK_MAP;
    /**
     * Shown only in the invalid-keyword message; it has to stay in step with the values of the map
     * above.
     */
    private static final String VALID_UPDATE_PARALLEL_CHECK_KEYWORDS = "none, candidates, all_versions";

    static {
        OPTIONS_MAP.put("error", new ErrorOption());
        OPTIONS_MAP.put("database", new DatabaseOption());
        OPTIONS_MAP.put("user", new UserOption());
        OPTIONS_MAP.put("role", new RoleOption());
        // Arguments are preference key, platform-specific, persistent and listable: the two text
        // tools are listed by getOptions, the compare and merge tools are not, and none of these
        // registrations is persistent.
        OPTIONS_MAP.put("text_editor",
                new UserPreferenceOption("ccm.cli.tools.edit.text", true, false,
                        true));
        OPTIONS_MAP.put("text_viewer",
                new UserPreferenceOption("ccm.cli.tools.view.text", true, false,
                        true));
        OPTIONS_MAP.put("cli_compare_cmd",
                new UserPreferenceOption("ccm.cli.tools.compare.object", true,
                        false, false));
        OPTIONS_MAP.put("cli_dir_compare_cmd",
                new UserPreferenceOption("ccm.cli.tools.compare.dir", true, false,
                        false));
        OPTIONS_MAP.put("cli_proj_compare_cmd",
                new UserPreferenceOption("ccm.cli.tools.compare.project", true,
                        false, false));
        OPTIONS_MAP.put("cli_symlink_compare_cmd",
                new UserPreferenceOption("ccm.cli.tools.compare.symlink", true,
                        false, false));
        OPTIONS_MAP.put("cli_merge_cmd",
                new UserPreferenceOption("ccm.cli.tools.merge.object", true, false,
                        false));
        OPTIONS_MAP.put("make_mode", new MakeModeOption());
        OPTIONS_MAP.put("wa_path_template", new WorkAreaPathTemplateOption());
        OPTIONS_MAP.put("project_subdir_template",
                new ProjectSubdirTemplateOption());
        OPTIONS_MAP.put("baseline_template", new BaselineVersionTemplateOption());
        OPTIONS_MAP.put("baseline_template_date_format",
                new BaselineDateFormatOption());
        OPTIONS_MAP.put("baseline_template_repl_char",
                new BaselineReplacementCharOption());
        OPTIONS_MAP.put("deep_conflict_detection",
                new DeepConflictDetectionOption());
        OPTIONS_MAP.put("initials", new InitialsOption());
        // The null group name is passed through to DatabaseUserPreferences on both reads and
        // writes.
        OPTIONS_MAP.put("update_replace_subprojects",
                new DatabaseUserPreferencesOption(
                        "db.user.update.replacesubprojects", null));
        OPTIONS_MAP.put("update_parallel_check",
                new UpdateParallelCheckOption());

        // get update parallel check mapping
        UPDATE_PARALLEL_CHECK_MAP = new HashMap<>();
        UPDATE_PARALLEL_CHECK_MAP.put(DatabaseUtils.UpdateParallelCheck.NONE, "none");
        UPDATE_PARALLEL_CHECK_MAP.put(DatabaseUtils.UpdateParallelCheck.CANDIDATES, "candidates");
        UPDATE_PARALLEL_CHECK_MAP.put(DatabaseUtils.UpdateParallelCheck.ALL_VERSIONS,
                "all_versions");
    }

    /**
     * Session-only values for non-persistent UserPreferenceOption handlers, keyed by the full
     * preference key including any platform suffix.
     */
    private CcmProperties nonPersistentPreferences = new CcmProperties();

    /**
     * Options with no registered handler, plus database user preference options while those are
     * switched off.
     */
    private Map<String, String> options = new CaseInsensitiveStringMap<>();

    /**
     * When false, DatabaseUserPreferencesOption names skip their handler and are read and written
     * in the free-form map, leaving the database untouched.
     */
    private boolean useDatabaseUserPreferences = true;

    public synchronized void setUseDatabaseUserPreferences(boolean useDatabaseUserPreferences) {
        this.useDatabaseUserPreferences = useDatabaseUserPreferences;
    }

    public synchronized String getValue(ParsedCommand parsedCommand, String optionName)
            throws FailedCommandException {
        if (OPTIONS_MAP.containsKey(optionName)) {
            Option option = OPTIONS_MAP.get(optionName);
            // Every other registered handler always wins; only the database-preference kind can be
            // bypassed.
            if (useDatabaseUserPreferences || !(option instanceof DatabaseUserPreferencesOption)) {
                return option.getValue(parsedCommand, optionName);
            }
        }
        return options.get(optionName);
    }

    public synchronized void setValue(ParsedCommand parsedCommand, String optionName, String value)
            throws FailedCommandException {
        if (OPTIONS_MAP.containsKey(optionName)) {
            Option option = OPTIONS_MAP.get(optionName);
            if (useDatabaseUserPreferences || !(option instanceof DatabaseUserPreferencesOption)) {
                option.setValue(parsedCommand, optionName, value);
                return;
            }
        }
        // A null value unsets the option, the same meaning every handler gives to null.
        if (value == null) {
            options.remove(optionName);
        } else {
            options.put(optionName, value);
        }
    }

    public synchronized String getNonPersistentPreference(String preferenceKey) {
        return nonPersistentPreferences.getProperty(preferenceKey);
    }

    public synchronized void setNonPersistentPreference(String preferenceKey, String value) {
        if (value == null) {
            nonPersistentPreferences.remove(preferenceKey);
        } else {
            nonPersistentPreferences.setProperty(preferenceKey, value);
        }
    }

    /**
     * Collects the current value of each listable handler, then overlays the free-form map. A
     * handler throwing FailedCommandException is left out rather than failing the listing. The
     * result is a plain HashMap, so lookups on it are case-sensitive.
     */
    public synchronized Map<String, String> getOptions(ParsedCommand parsedCommand) {
        Map<String, String> optionsMap = new HashMap<>();
        for (Map.Entry<String, Option> entry : OPTIONS_MAP.entrySet()) {
            Option option = entry.getValue();
            if (option.isListable()) {
                String optionName = entry.getKey();
                try {
                    // Going through getValue keeps the database-preference switch in effect.
                    optionsMap.put(optionName, getValue(parsedCommand, optionName));
                } catch (FailedCommandException ignored) {
                }
            }
        }
        // Free-form names cannot overwrite listed ones here: a registered name reaches the
        // free-form map only when its handler is a non-listable database-preference option.
        optionsMap.putAll(options);
        return optionsMap;
    }

    /**
     * Resets only session state held by this manager; persistent preferences, server-side settings
     * and the shared RoleOption fallback stay as they are.
     */
    public synchronized void clear() {
        nonPersistentPreferences.clear();
        options.clear();
    }

    @com.torlavex.cm.annotations.SuppressWarnings(value = "SnVI",
            justification = "This class does not need to be serializable")
    private static class CaseInsensitiveStringMap<V> extends TreeMap<String, V> {
        CaseInsensitiveStringMap() {
            super(new CaseInsensitiveStringComparator());
        }
    }

    private static class CaseInsensitiveStringComparator implements Comparator<String> {
        @Override
        public int compare(String s1, String s2) {
            return s1.compareToIgnoreCase(s2);
        }
    }

    /**
     * Handler for one registered option. The key argument is the name as typed, used in error
     * messages; isListable decides whether getOptions includes the option.
     */
    private interface Option {
        String getValue(ParsedCommand parsedCommand, String key) throws FailedCommandException;

        void setValue(ParsedCommand parsedCommand, String key, String value)
                throws FailedCommandException;

        boolean isListable();
    }

    private abstract static class ReadOnlyOption implements Option {
        public void setValue(ParsedCommand parsedCommand, String key, String value)
                throws FailedCommandException {
            // Both setting and unsetting (null) are refused, since the value comes from the CLI
            // context.
            throw new FailedCommandException(CliError.ErrorCode.FAILED,
                    CliUtils.getResource("CANNOT_SET_OR_UNSET_READONLY_OPTION", key));
        }

        public boolean isListable() {
            return true;
        }
    }

    private static class DatabaseOption extends ReadOnlyOption {
        @Override
        public String getValue(ParsedCommand parsedCommand, String key) {
            return parsedCommand.getCliContext().getDatabase();
        }
    }

    private static class ErrorOption extends ReadOnlyOption {
        @Override
        public String getValue(ParsedCommand parsedCommand, String key) {
            // The CLI context's integer error status, rendered in decimal.
            return Integer.toString(parsedCommand.getCliContext().getErrorStatus());
        }
    }

    private static class UserOption extends ReadOnlyOption {
        @Override
        public String getValue(ParsedCommand parsedCommand, String key) {
            return parsedCommand.getCliContext().getUser();
        }
    }

    /**
     * Stores a value either through PreferencesManager when persistent, or in the session-only map
     * of the command's options manager when not.
     */
    private static class UserPreferenceOption implements Option {
        private String preferenceKey;
        private boolean isPlatformSpecific;
        private boolean isPersistent;
        private boolean isListable;

        UserPreferenceOption(String preferenceKey, boolean isPlatformSpecific, boolean isPersistent,
                boolean isListable) {
            this.preferenceKey = preferenceKey;
            this.isPlatformSpecific = isPlatformSpecific;
            this.isPersistent = isPersistent;
            this.isListable = isListable;
        }

        private String getPreferenceKey(Platform platform) {
            // With isPlatformSpecific the key gets a per-platform suffix from CliPreferenceKeys,
            // so each platform keeps its own value under one option name.
            return isPlatformSpecific ? preferenceKey + CliPreferenceKeys.getPlatformSuffix(platform)
                    : preferenceKey;
        }

        public String getValue(ParsedCommand parsedCommand, String key)
                throws FailedCommandException {
            String preferenceKey = getPreferenceKey(parsedCommand.getPlatform());
            // A session value overrides the stored preference; when none is set, the read falls
            // back to PreferencesManager even for non-persistent options, so a persisted value
            // still shows.
            if (!isPersistent) {
                // If this is the manager already running getValue, the synchronized call reenters
                // its lock, which Java monitors allow.
                String value = parsedCommand.getCliContext().getOptionsManager()
                        .getNonPersistentPreference(preferenceKey);
                if (value != null) {
                    return value;
                }
            }
            return PreferencesManager.getOptionalProperty(preferenceKey);
        }

        public void setValue(ParsedCommand parsedCommand, String key, String value)
                throws FailedCommandException {
            String preferenceKey = getPreferenceKey(parsedCommand.getPlatform());
            if (isPersistent) {
                PreferencesManager.setProperty(preferenceKey, value);
            } else {
                // Non-persistent writes, including null to unset, stay in the session map and are
                // dropped by clear().
                parsedCommand.getCliContext().getOptionsManager()
                        .setNonPersistentPreference(preferenceKey, value);
            }
        }

        public boolean isListable() {
            return isListable;
        }
    }

    private static class MakeModeOption extends UserPreferenceOption {
        MakeModeOption() {
            super("ccm.cli.make.mode", false, false, false);
        }

        public void setValue(ParsedCommand parsedCommand, String key, String value)
                throws FailedCommandException {
            // Accepts nmake or omake in any case, or null to unset; for example "NMake" passes and
            // is stored as typed, while "gmake" fails with INVALID_VALUE.
            if ((value != null) && !value.equalsIgnoreCase("nmake")
                    && !value.equalsIgnoreCase("omake")) {
                throw new FailedCommandException(CliError.ErrorCode.INVALID_VALUE,
                        CliUtils.getResource("INVALID_MAKE_MODE", value, "nmake", "omake"));
            }

            super.setValue(parsedCommand, key, value);
        }
    }

    /**
     * Options backed by server-side settings reached through the client session. After a reported
     * CcmException, reads return null and writes stop there.
     */
    private abstract static class ApiOption implements Option {
        abstract String getPreference(ClientSessionContext context) throws CcmException;

        abstract void setPreference(ClientSessionContext context, String value) throws CcmException;

        public String getValue(ParsedCommand parsedCommand, String key)
                throws FailedCommandException {
            try {
                return getPreference(parsedCommand.getClientSessionContext());
            } catch (CcmException e) {
                parsedCommand.reportError(e);
            }
            return null;
        }

        public void setValue(ParsedCommand parsedCommand, String key, String value)
                throws FailedCommandException {
            // Unless a subclass allows unsetting, null is refused before any server call.
            if ((value == null) && !canBeUnset()) {
                throw new FailedCommandException(CliError.ErrorCode.FAILED,
                        CliUtils.getResource("CANNOT_UNSET_OPTION", key));
            }
            try {
                setPreference(parsedCommand.getClientSessionContext(), value);
            } catch (CcmException e) {
                parsedCommand.reportError(e);
            }
        }

        public boolean isListable() {
            return false;
        }

        boolean canBeUnset() {
            return false;
        }
    }

    private abstract static class UnsettableApiOption extends ApiOption {
        boolean canBeUnset() {
            return true;
        }
    }

    private static class RoleOption extends ApiOption {
        /**
         * Role used when the command has no client session; since handlers live in the static
         * table, this value is shared by every manager.
         */
        private String roleWhenNoContext = "developer";

        @Override
        String getPreference(ClientSessionContext context) throws CcmException {
            return (context == null ? roleWhenNoContext : context.getRole());
        }

        @Override
        void setPreference(ClientSessionContext context, String value) throws CcmException {
            if (context == null) {
                roleWhenNoContext = value;
            } else {
                context.setRole(value);
            }
        }

        /**
         * Listed by getOptions, unlike the other API options.
         */
        @Override
        public boolean isListable() {
            return true;
        }
    }

    private static class WorkAreaPathTemplateOption extends UnsettableApiOption {
        @Override
        String getPreference(ClientSessionContext context) throws CcmException {
            return CliUtils.getCmRoot().databaseUtils().getWorkAreaPathTemplate(context);
        }

        @Override
        void setPreference(ClientSessionContext context, String value) throws CcmException {
            DatabaseUtils databaseUtils = CliUtils.getCmRoot().databaseUtils();
            // Unsetting restores the system-wide template instead of storing null.
            databaseUtils.setWorkAreaPathTemplate(context, (value == null) ?
                    databaseUtils.getSystemWorkAreaPathTemplate(context) : value);
        }
    }

    private static class ProjectSubdirTemplateOption extends UnsettableApiOption {
        @Override
        String getPreference(ClientSessionContext context) throws CcmException {
            return CliUtils.getCmRoot().databaseUtils().getDefaultSubDirTemplate(context);
        }

        @Override
        void setPreference(ClientSessionContext context, String value) throws CcmException {
            DatabaseUtils databaseUtils = CliUtils.getCmRoot().databaseUtils();
            // Same reset rule as the work area template: null restores the system value.
            databaseUtils.setDefaultSubDirTemplate(context, (value == null) ?
                    databaseUtils.getSystemDefaultSubDirTemplate(context) : value);
        }
    }

    /**
     * Not unsettable: ApiOption.setValue refuses null here, as for the other two baseline options.
     */
    private static class BaselineVersionTemplateOption extends ApiOption {
        @Override
        String getPreference(ClientSessionContext context) throws CcmException {
            return CliUtils.getCmRoot().baselineUtils().getVersionTemplate(context);
        }

        @Override
        void setPreference(ClientSessionContext context, String value) throws CcmException {
            CliUtils.getCmRoot().baselineUtils().setVersionTemplate(context, value);
        }
    }

    private static class BaselineReplacementCharOption extends ApiOption {
        @Override
        String getPreference(ClientSessionContext context) throws CcmException {
            return CliUtils.getCmRoot().baselineUtils().getReplacementChar(context);
        }

        @Override
        void setPreference(ClientSessionContext context, String value) throws CcmException {
            CliUtils.getCmRoot().baselineUtils().setReplacementChar(context, value);
        }
    }

    private static class BaselineDateFormatOption extends ApiOption {
        @Override
        String getPreference(ClientSessionContext context) throws CcmException {
            return CliUtils.getCmRoot().baselineUtils().getDateFormat(context);
        }

        @Override
        void setPreference(ClientSessionContext context, String value) throws CcmException {
            CliUtils.getCmRoot().baselineUtils().setDateFormat(context, value);
        }
    }

    private static class DeepConflictDetectionOption extends UnsettableApiOption {
        @Override
        String getPreference(ClientSessionContext context) throws CcmException {
            return Boolean
                    .toString(CliUtils.getCmRoot().databaseUtils().isDeepConflictDetection(context));
        }

        @Override
        void setPreference(ClientSessionContext context, String value) throws CcmException {
            // Boolean.valueOf yields true only for "true" in any case; null and any other text,
            // such as "yes", store false.
            CliUtils.getCmRoot().databaseUtils().setDeepConflictDetection(context,
                    (value == null ? false : Boolean.valueOf(value)));
        }
    }

    private static class InitialsOption extends UnsettableApiOption {
        @Override
        String getPreference(ClientSessionContext context) throws CcmException {
            return CliUtils.getCmRoot().databaseUtils().getInitials(context);
        }

        @Override
        public void setValue(ParsedCommand parsedCommand, String key, String value)
                throws FailedCommandException {
            // Unsetting sets the initials to the current user name instead of clearing them.
            super.setValue(parsedCommand, key,
                    (value == null ? parsedCommand.getCliContext().getUser() : value));
        }

        @Override
        void setPreference(ClientSessionContext context, String value) throws CcmException {
            CliUtils.getCmRoot().databaseUtils().setInitials(context, value);
        }
    }

    private static class UpdateParallelCheckOption extends UnsettableApiOption {
        @Override
        public void setValue(ParsedCommand parsedCommand, String key, String value)
                throws FailedCommandException {
            try {
                DatabaseUtils.UpdateParallelCheck updateParallelCheck =
                        ((value == null) ? DatabaseUtils.UpdateParallelCheck.NONE
                                : getUpdateParallelCheck(value));
                CliUtils.getCmRoot().databaseUtils().setUpdateParallelCheck(
                        parsedCommand.getClientSessionContext(), updateParallelCheck);
            } catch (CcmException e) {
                parsedCommand.reportError(e);
            }
        }

        @Override
        String getPreference(ClientSessionContext context) throws CcmException {
            DatabaseUtils.UpdateParallelCheck updateParallelCheck =
                    CliUtils.getCmRoot().databaseUtils().getUpdateParallelCheck(context);
            // An enum value missing from the table reads back as null.
            return UPDATE_PARALLEL_CHECK_MAP.get(updateParallelCheck);
        }

        /**
         * Left empty because setValue above writes to the database itself.
         */
        @Override
        void setPreference(ClientSessionContext context, String value) throws CcmException {
            // NOOP
        }

        private DatabaseUtils.UpdateParallelCheck getUpdateParallelCheck(String value)
                throws FailedCommandException {
            // Case-insensitive linear scan over the three entries.
            for (Map.Entry<DatabaseUtils.UpdateParallelCheck, String> entry : UPDATE_PARALLEL_CHECK_MAP
                    .entrySet()) {
                if (entry.getValue().equalsIgnoreCase(value)) {
                    return entry.getKey();
                }
            }
            StringBuilder message = new StringBuilder();
            message.append(
                    CliUtils.getResource("INVALID_OPTION_VALUE", value, "update_parallel_check"))
                    .append("\n");
            message.append(
                    CliUtils.getResource("INVALID_KEYWORD", VALID_UPDATE_PARALLEL_CHECK_KEYWORDS));
            // The message puts the rejected value and the valid keyword list on two lines.
            throw new FailedCommandException(CliError.ErrorCode.INVALID_VALUE, message.toString());
        }
    }

    /**
     * Reads and writes a per-user preference in the database through a DatabaseUserPreferences
     * built fresh from the client session on each call; never listed by getOptions.
     */
    private static class DatabaseUserPreferencesOption implements Option {
        private String preferenceKey;
        private String groupName;

        DatabaseUserPreferencesOption(String preferenceKey, String groupName) {
            this.preferenceKey = preferenceKey;
            this.groupName = groupName;
        }

        String getPreferenceKey() {
            return preferenceKey;
        }

        public String getValue(ParsedCommand parsedCommand, String key)
                throws FailedCommandException {
            try {
                DatabaseUserPreferences databaseUserPreferences =
                        new DatabaseUserPreferences(parsedCommand.getClientSessionContext());
                return databaseUserPreferences.getPreference(preferenceKey, groupName);
            } catch (DataNotFoundException ignored) {
                return null;
            } catch (CcmException e) {
                parsedCommand.reportError(e);
            }
            return null;
        }

        public void setValue(ParsedCommand parsedCommand, String key, String value)
                throws FailedCommandException {
            try {
                DatabaseUserPreferences databaseUserPreferences =
                        new DatabaseUserPreferences(parsedCommand.getClientSessionContext());
                // Null removes the preference rather than storing an empty value.
                if (value == null) {
                    databaseUserPreferences.removePreference(preferenceKey, groupName);
                } else {
                    databaseUserPreferences.setPreference(preferenceKey, groupName, value);
                }
            } catch (CcmException e) {
                parsedCommand.reportError(e);
            }
        }

        public boolean isListable() {
            return false;
        }
    }
}

/*
 * Static helpers for the command-line client: cached CM and CR roots, error text built from the
 * error database and preference strings, typed attribute values parsed from strings, quoted
 * command lines split into tokens, and format options, comparators and fetchable-list factories
 * read from preferences. Most display text comes from PreferencesManager keys, with fixed English
 * text used when a key can't be read. The two roots are shared static state: each get call creates
 * its root from the factory on first use unless a set call has already installed one. The
 * attribute-fetching helpers register their server command as stoppable on the ParsedCommand while
 * it runs, and they report and drop objects that failed.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ShowUsageException;
import com.torlavex.cm.cli.parser.UsageNode;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.commons.NumericStringComparator;
import com.torlavex.cm.commons.Platform;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.CrRoot;
import com.torlavex.cm.crapi.CrRootFactory;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorNotFoundException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.ErrorDatabase;
import com.torlavex.cm.errorapi.ErrorDatabaseFactory;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFormatter;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRoot;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ControlledObjectGetCachedAttributesCmd;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.dcm.TransferSetMemberBasicInfo;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.ois.ControlledObjectIdentificationCmd;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.specification.ChangeRequestSpecification;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.Encodings;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.WorkAreaDbPathResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Version("%full_filespec: CliUtils.java,J#111:java:UJ#1 %")
public final class CliUtils {

    /**
     * Matches one or more characters other than a double quote and forms the inside of a quoted
     * token in COMMAND_SPLIT_PATTERN, so an empty pair of quotes never forms a token.
     */
    private static final String NON_QUOTES = "([^\"])+";
    /**
     * Matches one or more characters that are neither a quote nor whitespace, which makes up a
     * bare token; because quotes are excluded, a bare run ends where a quote begins.
     */
    private static final String NON_QUOTES_NON_WHITESPACES = "([^\"\\s])+";
    /**
     * Group 1 is either a whole quoted run or a bare run. For a"b c" the finder yields a, then "b
     * c". A quote with no closing partner matches neither branch and is skipped, so "abc yields
     * abc.
     */
    private static final Pattern COMMAND_SPLIT_PATTERN = Pattern.compile("((\"" + NON_QUOTES + "\")|(" + NON_QUOTES_NON_WHITESPACES + "))");

    /**
     * A preference value that marks a tool as disabled on a platform; getToolPreferenceKeyForType
     * stops searching and fails as soon as it reads exactly this string.
     */
    private static final String DISABLE_TOOL = "FAIL";

    /**
     * Shared by every helper that talks to the server. Each is null until the first get or set
     * call; setting null makes the next get call fetch from the factory again.
     */
    private static CmRoot cmRoot;
    private static CrRoot crRoot;

    /**
     * Maps a raw type name to the preference key of its display label; getTypeDisplayName shows
     * any type not listed under its raw name.
     */
    private static final Map<String, String> PREFERENCE_KEY_FOR_TYPE_DISPLAYNAME;
    
    static {
        PREFERENCE_KEY_FOR_TYPE_DISPLAYNAME = new HashMap<String, String>();
        PREFERENCE_KEY_FOR_TYPE_DISPLAYNAME.put("folder", "ccm.cli.label.folder");
        PREFERENCE_KEY_FOR_TYPE_DISPLAYNAME.put("folder_temp", "ccm.cli.label.foldertemplate");
    }

    /**
     * Preference keys for the display text of each baseline search mode, read through
     * getDisplayNameForValue, which passes the enum's toString as the default.
     */
    private static final Map<ProcessRule.BaselineSearchMode, String> PREFERENCE_KEY_FOR_BASELINE_SEARCH_MODE_DISPLAYNAME;
    
    static {
        PREFERENCE_KEY_FOR_BASELINE_SEARCH_MODE_DISPLAYNAME = new HashMap<ProcessRule.BaselineSearchMode, String>();
        PREFERENCE_KEY_FOR_BASELINE_SEARCH_MODE_DISPLAYNAME.put(ProcessRule.BaselineSearchMode.DefinedOnProcessRule, "ccm.cli.literal.baselinesearchmode.definedonprocessrule");
        PREFERENCE_KEY_FOR_BASELINE_SEARCH_MODE_DISPLAYNAME.put(ProcessRule.BaselineSearchMode.DefinedOnProjectGrouping, "ccm.cli.literal.baselinesearchmode.definedonprojectgrouping");
        PREFERENCE_KEY_FOR_BASELINE_SEARCH_MODE_DISPLAYNAME.put(ProcessRule.BaselineSearchMode.LatestBaseline, "ccm.cli.literal.baselinesearchmode.latestbaseline");
        PREFERENCE_KEY_FOR_BASELINE_SEARCH_MODE_DISPLAYNAME.put(ProcessRule.BaselineSearchMode.LatestStaticOrBuildManagementProjects, "ccm.cli.literal.baselinesearchmode.lateststaticorbuildmanagementprojects");
        PREFERENCE_KEY_FOR_BASELINE_SEARCH_MODE_DISPLAYNAME.put(ProcessRule.BaselineSearchMode.LatestStaticProjects, "ccm.cli.literal.baselinesearchmode.lateststaticprojects");
    }

    /**
     * Preference keys for the display text of each change request scope of a transfer set, looked
     * up the same way as the other enum maps.
     */
    private static final Map<TransferSetInformation.ChangeRequestScope, String> PREFERENCE_KEY_FOR_CHANGE_REQUEST_SCOPE_DISPLAYNAME;

    static {
        PREFERENCE_KEY_FOR_CHANGE_REQUEST_SCOPE_DISPLAYNAME = new HashMap<TransferSetInformation.ChangeRequestScope, String>();
        PREFERENCE_KEY_FOR_CHANGE_REQUEST_SCOPE_DISPLAYNAME.put(TransferSetInformation.ChangeRequestScope.NONE, "ccm.cli.literal.changerequestscope.none");
        PREFERENCE_KEY_FOR_CHANGE_REQUEST_SCOPE_DISPLAYNAME.put(TransferSetInformation.ChangeRequestScope.CHANGE_REQUESTS_ONLY, "ccm.cli.literal.changerequestscope.crsonly");
        PREFERENCE_KEY_FOR_CHANGE_REQUEST_SCOPE_DISPLAYNAME.put(TransferSetInformation.ChangeRequestScope.CHANGE_REQUESTS_AND_TASKS, "ccm.cli.literal.changerequestscope.crsandtasks");
        PREFERENCE_KEY_FOR_CHANGE_REQUEST_SCOPE_DISPLAYNAME.put(TransferSetInformation.ChangeRequestScope.CHANGE_REQUEST_TASKS_AND_OBJECTS,
																"ccm.cli.literal.changerequestscope.crstasksandobjects");
    }

    /**
     * Ordered pairs of an object class and a fetchable-list factory, given to the information
     * format options. A lookup takes the first class that the object is an instance of, so the
     * generic ControlledObject entry has to stay last. Arrays.asList gives a fixed-size list, and
     * callers only receive it wrapped as unmodifiable.
     */
    private static final List<ClassAndFetchableListFactory> FETCHABLE_FACTORIES;
    
    static {
        FETCHABLE_FACTORIES = Arrays.asList(
            new ClassAndFetchableListFactory(Folder.class, new FetchableListFromFolderFactory()),
            new ClassAndFetchableListFactory(FolderTemplate.class, new FetchableListFromFolderTemplateFactory()),
            new ClassAndFetchableListFactory(ProcessRule.class, new FetchableListFromProcessRuleFactory()),
            new ClassAndFetchableListFactory(TransferSet.class, new FetchableListFromTransferSetFactory()),
            new ClassAndFetchableListFactory(ControlledObject.class, new FetchableListFromControlledObjectFactory<ControlledObject>())
        );
    }

    /**
     * Preference keys for the display text of each folder modifiable-by mode.
     */
    private static final Map<Folder.ModifiableByMode, String> MODIFIABLE_BY_MODE_TO_PREFERENCE_KEY;

    static {
        MODIFIABLE_BY_MODE_TO_PREFERENCE_KEY = new HashMap<Folder.ModifiableByMode, String>();
        MODIFIABLE_BY_MODE_TO_PREFERENCE_KEY.put(Folder.ModifiableByMode.All, "ccm.cli.literal.foldermodifiablebymode.all");
        MODIFIABLE_BY_MODE_TO_PREFERENCE_KEY.put(Folder.ModifiableByMode.None, "ccm.cli.literal.foldermodifiablebymode.none");
        MODIFIABLE_BY_MODE_TO_PREFERENCE_KEY.put(Folder.ModifiableByMode.Owner, "ccm.cli.literal.foldermodifiablebymode.owner");
        MODIFIABLE_BY_MODE_TO_PREFERENCE_KEY.put(Folder.ModifiableByMode.BuildManager, "ccm.cli.literal.foldermodifiablebymode.buildmanager");
    }

    /**
     * Preference keys for the display text of each transfer set email generation policy.
     */
    private static final Map<TransferSetInformation.GenerateEmailPolicy, String> GENERATE_EMAIL_POLICY_TO_PREFERENCE_KEY;

    static {
        GENERATE_EMAIL_POLICY_TO_PREFERENCE_KEY = new HashMap<TransferSetInformation.GenerateEmailPolicy, String>();
        GENERATE_EMAIL_POLICY_TO_PREFERENCE_KEY.put(TransferSetInformation.GenerateEmailPolicy.ALWAYS, "ccm.cli.literal.generateemailpolicy.always");
        GENERATE_EMAIL_POLICY_TO_PREFERENCE_KEY.put(TransferSetInformation.GenerateEmailPolicy.GENERATE, "ccm.cli.literal.generateemailpolicy.generate");
        GENERATE_EMAIL_POLICY_TO_PREFERENCE_KEY.put(TransferSetInformation.GenerateEmailPolicy.TRANSFER, "ccm.cli.literal.generateemailpolicy.transfer");
    }

	/**
	 * Preference keys for the display text of each transfer set release scope.
	 */
	private static final Map<TransferSetInformation.ReleaseScope, String> RELEASE_SCOPE_TO_PREFERENCE_KEY;

	static {
		RELEASE_SCOPE_TO_PREFERENCE_KEY = new HashMap<TransferSetInformation.ReleaseScope, String>();
		RELEASE_SCOPE_TO_PREFERENCE_KEY.put(TransferSetInformation.ReleaseScope.NONE, "ccm.cli.literal.releasescope.none");
		RELEASE_SCOPE_TO_PREFERENCE_KEY.put(TransferSetInformation.ReleaseScope.RELEASES, "ccm.cli.literal.releasescope.releases");
		RELEASE_SCOPE_TO_PREFERENCE_KEY.put(TransferSetInformation.ReleaseScope.RELEASES_PROCESS_RULES_AND_TEMPLATES,
				"ccm.cli.literal.releasescope.releasesprocessrulestemplates");
	}

	/**
	 * Preference keys for the display text of each outcome of a work area database path check,
	 * used by getWorkAreaDbPathResultDisplayName.
	 */
	private static final Map<WorkAreaDbPathResult, String> WA_DBPATH_RESULT_TO_PREFERENCE_KEY;

	static {
		WA_DBPATH_RESULT_TO_PREFERENCE_KEY = new HashMap<WorkAreaDbPathResult, String>();
		WA_DBPATH_RESULT_TO_PREFERENCE_KEY.put(WorkAreaDbPathResult.WA_ALREADY_FOR_THIS_DATABASE_PATH, "ccm.cli.literal.wadbpathresult.alreadyforthisdatabasepath");
		WA_DBPATH_RESULT_TO_PREFERENCE_KEY.put(WorkAreaDbPathResult.WA_BAD_STRING, "ccm.cli.literal.wadbpathresult.badstring");
		WA_DBPATH_RESULT_TO_PREFERENCE_KEY.put(WorkAreaDbPathResult.WA_MATCHING, "ccm.cli.literal.wadbpathresult.matching");
		WA_DBPATH_RESULT_TO_PREFERENCE_KEY.put(WorkAreaDbPathResult.WA_MATCHING_UPDATED, "ccm.cli.literal.wadbpathresult.updated");
		WA_DBPATH_RESULT_TO_PREFERENCE_KEY.put(WorkAreaDbPathResult.WA_NOT_AVAILABLE, "ccm.cli.literal.wadbpathresult.notavailable");
		WA_DBPATH_RESULT_TO_PREFERENCE_KEY.put(WorkAreaDbPathResult.WA_NOT_MAINTAINED, "ccm.cli.literal.wadbpathresult.notmaintained");
		WA_DBPATH_RESULT_TO_PREFERENCE_KEY.put(WorkAreaDbPathResult.WA_NOT_MATCHING, "ccm.cli.literal.wadbpathresult.notmatching");
		WA_DBPATH_RESULT_TO_PREFERENCE_KEY.put(WorkAreaDbPathResult.WA_RELY_ON_PARENT, "ccm.cli.literal.wadbpathresult.warelyonparent");
		WA_DBPATH_RESULT_TO_PREFERENCE_KEY.put(WorkAreaDbPathResult.WA_UPDATE_FAILED, "ccm.cli.literal.wadbpathresult.updatefailed");
	}

	/**
	 * Never instantiated; every member is static.
	 */
	private CliUtils() {
    }

    /**
     * Returns the shared CM root and creates it from CmRootFactory on the first call. Later calls
     * return the same instance until setCmRoot replaces it.
     */
    public static CmRoot getCmRoot() {
        if (cmRoot == null) {
            // check if null, setCmRoot() may have been called first
            cmRoot = CmRootFactory.getCmRoot();
        }
        return cmRoot;
    }

    /**
     * Returns the shared CR root, created from CrRootFactory on the first call and cached the same
     * way as the CM root.
     */
    public static CrRoot getCrRoot() {
        if (crRoot == null) {
            // check if null, setCrRoot() may have been called first
            crRoot = CrRootFactory.getCrRoot();
        }
        return crRoot;
    }

    /**
     * Replaces the cached CM root. If this is called before the first getCmRoot, the factory is
     * never consulted.
     */
    public static void setCmRoot(CmRoot cmRoot) {
        CliUtils.cmRoot = cmRoot;
    }

    /**
     * Replaces the cached CR root. If this is called before the first getCrRoot, CrRootFactory is
     * never consulted.
     */
    public static void setCrRoot(CrRoot crRoot) {
        CliUtils.crRoot = crRoot;
    }

    /**
     * Always ends by throwing ShowUsageException and never returns normally. An empty list throws
     * with a null message. Otherwise the text of the nodes is joined without separators and placed
     * under a header line.
     */
    public static void showUsage(List<UsageNode> usageNodes) throws ShowUsageException {
        if (usageNodes.isEmpty()) {
            throw new ShowUsageException(null); // Use default usage model
        }

        StringBuilder builder = new StringBuilder();
        for (UsageNode usageNode : usageNodes) {
            builder.append(usageNode.toString());
        }

        String usageHeader = "Usage:"; // Default usage header, in case the default one can't be read
        try {
            usageHeader = PreferencesManager.getProperty("ccm.cli.usage.header");
        } catch (FailedCommandException e) {
            // If the header preference can't be read, the fixed header stays and the failure is
            // only logged, so the usage text is still shown.
            String errorString = CliUtils.getErrorString(e.getCcmError(), false);
            CliClient.getLogger().log(Level.WARNING, errorString); // Unlikely this will happen, but let's log it just in case
        }

        throw new ShowUsageException(usageHeader + "\n" + builder.toString());
    }

    /**
     * The returned string lists every character that may start an option on input: both / and - on
     * Windows, and only - on other platforms.
     */
    public static String getInputOptionDelimiters(Platform platform) {
        return platform.isWindows() ? "/-" : "-";
    }

    /**
     * Output uses a single delimiter, / on Windows and - elsewhere, which is the first character
     * of the input set on each platform.
     */
    public static String getOutputOptionDelimiter(Platform platform) {
        return platform.isWindows() ? "/" : "-";
    }

    /**
     * Uses java.io.File.isAbsolute, so the running platform's rules decide. A relative path fails
     * the command with PATH_NOT_ABSOLUTE, which carries the given filespec.
     */
    public static void checkForAbsolutePath(String filespec) throws FailedCommandException {
        if (!new File(filespec).isAbsolute()) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.PATH_NOT_ABSOLUTE, filespec, null, null));
        }
    }

    /**
     * Formats an exception for display. A CollectionOperationException is expanded per failed
     * object: a header line naming the object, then that object's own error text, with newlines
     * between entries. Example: failures on a.c and b.c give header(a.c), errors of a.c,
     * header(b.c), errors of b.c. Any other exception goes straight to getErrorStringForException.
     */
    public static String getErrorString(CcmException exception, boolean briefOnly, boolean wantInternalCode) {
        ErrorDatabase database = ErrorDatabaseFactory.getProductionErrorDB();
        if (exception instanceof CollectionOperationException) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<ControlledObject, CcmException> entry : ((CollectionOperationException)exception).getExceptionMap().entrySet()) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }

                ControlledObject controlledObject = entry.getKey();
                // The header uses the cached objectname attribute when it is present and otherwise
                // the numeric object id, so objects fetched without that attribute still get a
                // label.
                Attribute objectnameAttribute = controlledObject.getCachedAttributes().get("objectname");
                builder.append(getCollectionOperationExceptionMessage(objectnameAttribute == null ? Integer.toString(controlledObject.getObjectId()) :
                                                                                                    objectnameAttribute.getValue().toString()));
                builder.append('\n');

                builder.append(getErrorStringForException(database, entry.getValue(), briefOnly, wantInternalCode));
            }

            return builder.toString();
        }

        return getErrorStringForException(database, exception, briefOnly, wantInternalCode);
    }

    /**
     * Puts the display name into the collection-failure message preference as its substitution
     * value. If that fails, it logs and uses the fixed English pattern below.
     */
    private static String getCollectionOperationExceptionMessage(String displayName) {
        try {
            return PreferencesManager.getProperty("ccm.cli.collection.operation.exception.message", displayName);
        } catch (FailedCommandException e) {
            CliUtils.logFailedCommandException(e); // This should never happen. Format anyway.
        }

        return "Object " + displayName + ":"; // Default format in case the preference can't be read
    }

    /**
     * Joins the shown errors of the stack, in iteration order, into newline-separated messages. A
     * caller's briefOnly flag is passed down to each message.
     */
    private static String getErrorStringForException(ErrorDatabase database, CcmException exception, boolean briefOnly, boolean wantInternalCode) {
        StringBuilder builder = new StringBuilder();

        // Hidden errors (visibility 4) are only displayed when there are no visible ones, or when internal codes are wanted.
        int numberOfVisibleErrors = 0;
        Stack<CcmError> errorStack = exception.getErrorStack();
        for (CcmError error : errorStack) {
            if (error.getVisibility() != 4) {
                numberOfVisibleErrors++;
            }
        }

        // When every error is hidden, an INTERNAL_ERROR_NO_VISIBLE_ERRORS message comes first and
        // all the hidden errors follow. Example: a stack of two visibility-4 errors gives three
        // messages. A stack with one visible and one hidden error gives only the visible one,
        // unless wantInternalCode is set.
        if (numberOfVisibleErrors == 0) {
            builder.append(getErrorString(database, new CcmError(CliErrorDef.INTERNAL_ERROR_NO_VISIBLE_ERRORS), briefOnly));
        }

        for (CcmError error : errorStack) {
            if (wantInternalCode || numberOfVisibleErrors == 0 || error.getVisibility() != 4) {
                // The separator is added before every entry except the first, so entries are
                // joined without a leading or trailing newline.
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(getErrorString(database, error, briefOnly));
            }
        }

        return builder.toString();
    }

    /**
     * Formats a single error against the production error database.
     */
    public static String getErrorString(CcmError ccmError, boolean briefOnly) {
        return getErrorString(ErrorDatabaseFactory.getProductionErrorDB(), ccmError, briefOnly);
    }

    /**
     * Builds the synopsis line from the error ID, severity and synopsis. Unless briefOnly is set,
     * description and recommendation lines follow whenever the database holds non-empty text for
     * them. An error unknown to the database appends the notfound message and logs it. If a
     * preference can't be read, the text built so far is kept and a fixed English line is
     * appended.
     */
    private static String getErrorString(ErrorDatabase database, CcmError ccmError, boolean briefOnly) {
        StringBuilder builder = new StringBuilder();

        try {
            // The inner try handles an error that is not in the database; the outer try handles
            // any preference lookup failure, including one raised while the notfound message is
            // being formatted.
            try {
                builder.append(PreferencesManager.getProperty("ccm.cli.error.synopsis",
                                                              ccmError.getErrorID(),
                                                              database.getSeverity(ccmError),
                                                              database.getSynopsis(ccmError)));

                if (!briefOnly) {
                    String description = database.getDescription(ccmError);
                    if (description != null && !description.isEmpty()) {
                        builder.append('\n').append(PreferencesManager.getProperty("ccm.cli.error.description", description));
                    }

                    String recommendation = database.getRecommendation(ccmError);
                    if (recommendation != null && !recommendation.isEmpty()) {
                        builder.append('\n').append(PreferencesManager.getProperty("ccm.cli.error.recommendation", recommendation));
                    }
                }

            } catch (CcmErrorNotFoundException e) {
                builder.append(PreferencesManager.getProperty("ccm.cli.error.notfound", ccmError.getErrorID()));
                // This should never happen. But if it does, build the rest of the default string since we have a value to log
                CliClient.getLogger().log(Level.WARNING, builder.toString());
            }
        } catch (FailedCommandException e) {
            CliUtils.logFailedCommandException(e); // This should never happen. Add a synopsis anyway.
            builder.append("Unable to format error message for " + ccmError.getErrorID());
        }

        return builder.toString();
    }

    /**
     * Converts a command-line string into a typed Attribute according to the type name. A null
     * value gives that type's empty value: false, 0, 0.0, the epoch date, or a null string.
     * Booleans use Boolean.parseBoolean, so any text other than true, in any case, becomes false
     * without an error. An unparsable integer or float raises ValueParseException.
     */
    public static Attribute buildAttribute(String name, String type, String value) throws ValueParseException {
        if (type.equals("boolean") || type.equals("upboolean")) {
            return Attribute.buildAttribute(name, type, value == null ? false : Boolean.parseBoolean(value.trim()));
        } else if (type.equals("integer")) {
            try {
                // The value is trimmed first. Example: " 42 " becomes 42, while "4.2" or an empty
                // string fails with INVALID_INTEGER_VALUE, which carries the raw value.
                return Attribute.buildAttribute(name, type, value == null ? 0 : Integer.parseInt(value.trim()));
            } catch (NumberFormatException e) {
                throw new ValueParseException(new CcmError(CliErrorDef.INVALID_INTEGER_VALUE, value, null, null));
            }
        } else if (type.equals("float")) {
            try {
                // The int literal 0 in the ternary widens to float, so a null value stores 0.0;
                // text such as "1,5" fails with INVALID_FLOAT_VALUE.
                return Attribute.buildAttribute(name, type, value == null ? 0 : Float.parseFloat(value.trim()));
            } catch (NumberFormatException e) {
                throw new ValueParseException(new CcmError(CliErrorDef.INVALID_FLOAT_VALUE, value, null, null));
            }
        } else if (type.equals("time") || type.equals("uptime")) {
            try {
                Date date;
                if (value == null) {
                    date = new Date(0); // Use epoch time
                } else {
                    // dateFormat stays null and is passed to JavaUtils.toDate when the optional
                    // date format preference is unset or can't be read.
                    String dateFormat = null;
                    try {
                        dateFormat = PreferencesManager.getOptionalProperty("ccm.cli.format.date");
                    } catch (FailedCommandException e) {
                        // If unable to read preference keep going with default.
                        // Unlikely to be a failure reading from default preferences file
                    }
                    date = JavaUtils.toDate(value, dateFormat);
                    // A date that parses but fails the JavaUtils validity check is rejected with
                    // the same INVALID_DATE_VALUE error as a parse failure.
                    if (!JavaUtils.isDateValidAccentTime(date)) {
                        throw new ValueParseException(new CcmError(CliErrorDef.INVALID_DATE_VALUE, value, null, null));
                    }
                }
                return Attribute.buildAttribute(name, type, date);
            } catch (ParseException e) {
                throw new ValueParseException(new CcmError(CliErrorDef.INVALID_DATE_VALUE, value, null, null));
            }    
        } else {
            // Any other type name keeps the raw text after StringUtils removes byte order marks;
            // null stays null.
            return Attribute.buildAttribute(name, type, value == null ? null : StringUtils.removeByteOrderMarks(value));
        }
    }

    /**
     * Logs a FailedCommandException.
     *
     * @param e FailedCommandException to log.
     */
    public static void logFailedCommandException(FailedCommandException e) {
        // An exception without a CcmError is not logged at all.
        CcmError error = e.getCcmError();
        if (error != null) {
            CliClient.getLogger().log(Level.WARNING, error.toString());
        }
    }

    /**
     * Builds a map keyed by PropertyKey(category, attribute name). Each value is a List holding
     * that attribute's value for every object in iteration order, with null where an object lacks
     * it. Only names cached on the first object become keys, so an attribute held only by later
     * objects is dropped. The collection must be non-empty, since iterator().next() throws
     * NoSuchElementException on an empty one.
     */
    public static <C extends ControlledObject> Map<PropertyKey, Object> getPropertiesFromControlledObjects(String propertyKeyCategory, Collection<C> controlledObjects) {
        Map<PropertyKey, Object> map = new HashMap<PropertyKey, Object>();

        // The attribute names are taken from the first controlled object.
        ControlledObject firstControlledObject = controlledObjects.iterator().next();
        for (String attributeName : firstControlledObject.getCachedAttributes().keySet()) {
            List<Object> oldStyleAttributes = new ArrayList<Object>();
            for (ControlledObject controlledObject : controlledObjects) {
                Attribute attribute = controlledObject.getCachedAttributes().get(attributeName);
                oldStyleAttributes.add(attribute == null ? null : attribute.getValue());
            }
            map.put(new PropertyKey(propertyKeyCategory, attributeName), oldStyleAttributes);
        }

        return map;
    }
    
    /**
     * Retrieves the cached attributes for the specified controlled objects.
     * The retrieving command is registered as stoppable on the parsed command while it runs.
     *
     * @param <C> Type of controlled object
     * @param command command in which to execute
     * @param controlledObjects Controlled objects to populate with
     *          cached attributes
     * @param requestedAttributes Collection of attributes to be retrieved
     * @return List of controlled objects with updated cached attributes
     * @throws ServerCommunicationException if an error occurs
     * @throws BusinessLogicException if an error occurs
     */
    public static <C extends ControlledObject> List<C> getMatchingControlledObjectsWithCachedAttributes(
            ParsedCommand command, List<C> controlledObjects, Collection<String> requestedAttributes)
            throws ServerCommunicationException, BusinessLogicException {
        @SuppressWarnings("unchecked")
        ControlledObjectGetCachedAttributesCmd<C> ControlledObjectGetCachedAttributesCmd =
                (ControlledObjectGetCachedAttributesCmd<C>) CliUtils.getCmRoot().controlledObjectUtils().
                        getControlledObjectGetCachedAttributesCmd(command.getClientSessionContext(), controlledObjects,
                                                                  requestedAttributes);
        // Registered before execute and unregistered in finally, so the command is removed from
        // the ParsedCommand's stoppables whether execute returns or throws.
        command.registerStoppable(ControlledObjectGetCachedAttributesCmd);
        try {
            // The unchecked cast relabels the returned List<ControlledObject> as List<C>; no
            // element is checked.
            List<C> returnedList = GenericsUtils.<List<C>, List<ControlledObject>>uncheckedCast(ControlledObjectGetCachedAttributesCmd.execute());
            return returnedList;
        } finally {
            command.unregisterStoppable(ControlledObjectGetCachedAttributesCmd);
        }
    }
    
    /**
     * Retrieves the cached attributes for the specified controlled objects.
     * The retrieving command is registered as stoppable on the parsed command while it runs.
     *
     * @param <C> Type of controlled object
     * @param command command in which to execute
     * @param controlledObjects Controlled objects to populate with
     *          cached attributes
     * @param requestedAttributes Collection of attributes to be retrieved
     * @param raw raw flag passed on to the retrieving command
     * @return List of controlled objects with updated cached attributes
     * @throws ServerCommunicationException if an error occurs
     * @throws BusinessLogicException if an error occurs
     */
    public static <C extends ControlledObject> List<C> getMatchingControlledObjectsWithCachedAttributes(
            ParsedCommand command, List<C> controlledObjects, Collection<String> requestedAttributes, boolean raw)
            throws ServerCommunicationException, BusinessLogicException {
        // Same flow as the overload above, except that the raw flag is set on the command before
        // it is registered and run.
        @SuppressWarnings("unchecked")
        ControlledObjectGetCachedAttributesCmd<C> ControlledObjectGetCachedAttributesCmd = (ControlledObjectGetCachedAttributesCmd<C>) CliUtils.getCmRoot().
                controlledObjectUtils().getControlledObjectGetCachedAttributesCmd(command.getClientSessionContext(),
                        controlledObjects, requestedAttributes);
        ControlledObjectGetCachedAttributesCmd.setRaw(raw);
        command.registerStoppable(ControlledObjectGetCachedAttributesCmd);
        try {
            List<C> returnedList = GenericsUtils.<List<C>, List<ControlledObject>>uncheckedCast(ControlledObjectGetCachedAttributesCmd.execute());
            return returnedList;
        } finally {
            command.unregisterStoppable(ControlledObjectGetCachedAttributesCmd);
        }
    }

    /**
     * Acquires cached attributes for the specified controlled objects.
     * If a controlled object fails to be identified, the error will be reported and it will not appear in the returned list.
     * @param command command for which the controlled objects are being identified
     * @param controlledObjects list of controlled objects
     * @param attributeNames attributes to be listed for each controlled object
     * @return list of identified controlled objects with cached attributes
     */
    public static <C extends ControlledObject> List<C> getControlledObjectsWithCachedAttributes(
            ParsedCommand command, List<C> controlledObjects, Collection<String> attributeNames)
            throws ServerCommunicationException, BusinessLogicException, FailedCommandException {
        // When some objects fail, a CollectionOperationException is reported to the command. The
        // method then returns the exception's own object list minus the objects in its exception
        // map. Example: A, B and C with B failing returns [A, C]. Other exceptions propagate.
        try {
            return CliUtils.getMatchingControlledObjectsWithCachedAttributes(command, controlledObjects, attributeNames);
        } catch (CollectionOperationException e) {
            command.reportError(e);

            Collection<C> collectionOperationExceptionObjects =
                    GenericsUtils.<Collection<C>, Collection<ControlledObject>>uncheckedCast(e.getControlledObjects());
            Set<C> badControlledObjects = GenericsUtils.<Set<C>, Set<ControlledObject>>uncheckedCast(e.getExceptionMap().keySet());
            List<C> objectsWithoutBadElements = new ArrayList<C>(collectionOperationExceptionObjects);
            // removeAll compares with equals, so every occurrence of a failed object is removed,
            // duplicates included.
            objectsWithoutBadElements.removeAll(badControlledObjects);
            return objectsWithoutBadElements;
        }
    }

    /**
     * Acquires cached attributes for the specified controlled objects.
     * If a controlled object fails to be identified, the error will be reported and it will not appear in the returned list.
     * @param command command for which the controlled objects are being identified
     * @param controlledObjects list of controlled objects
     * @param attributeNames attributes to be listed for each controlled object
     * @param raw raw flag passed on to the retrieving command
     * @return list of identified controlled objects with cached attributes
     */
    public static <C extends ControlledObject> List<C> getControlledObjectsWithCachedAttributes(
            ParsedCommand command, List<C> controlledObjects, Collection<String> attributeNames, boolean raw)
            throws ServerCommunicationException, BusinessLogicException, FailedCommandException {
        // Raw-flag counterpart of the method above, with the same handling of partial failure.
        try {
            return CliUtils.getMatchingControlledObjectsWithCachedAttributes(command, controlledObjects, attributeNames, raw);
        } catch (CollectionOperationException e) {
            command.reportError(e);

            Collection<C> collectionOperationExceptionObjects =
                    GenericsUtils.<Collection<C>, Collection<ControlledObject>>uncheckedCast(e.getControlledObjects());
            Set<C> badControlledObjects = GenericsUtils.<Set<C>, Set<ControlledObject>>uncheckedCast(e.getExceptionMap().keySet());
            List<C> objectsWithoutBadElements = new ArrayList<C>(collectionOperationExceptionObjects);
            objectsWithoutBadElements.removeAll(badControlledObjects);
            return objectsWithoutBadElements;
        }
    }

    /**
     * Reads the format string from the given preference key. The list is unnumbered and uses the
     * shared property formatter and the session's column metrics. A preference that can't be read
     * throws FailedCommandException.
     */
    private static FormatOptions getDefaultRelatedObjectsFormatOptions(CliSessionContext sessionContext, String preferenceKey, PropertyFormatter propertyFormatter)
            throws FailedCommandException {
        return new FormatOptions(PreferencesManager.getProperty(preferenceKey)).setNumbered(false).setPropertyFormatter(propertyFormatter).
                                         setColumnMetrics(sessionContext.getColumnMetrics());
    }

    /**
     * One CliPropertyFormatter instance is shared by every entry. Several kinds reuse a
     * preference: the four task kinds read ccm.cli.related.tasks.format, the three process rule
     * kinds read the process rules format, and projects share theirs with baseline projects. Any
     * preference that can't be read aborts the whole map.
     */
    public static Map<PropertyKey, FormatOptions> getDefaultRelatedObjectsFormatOptionsMap(CliSessionContext sessionContext) throws FailedCommandException {
        CliPropertyFormatter cliPropertyFormatter = new CliPropertyFormatter(sessionContext);

        Map<PropertyKey, FormatOptions> relatedObjectsFormatOptionsMap = new HashMap<PropertyKey, FormatOptions>();
        relatedObjectsFormatOptionsMap.put(RelatedObjectsKey.Baseline.getPropertyKey(),
                getDefaultRelatedObjectsFormatOptions(sessionContext, "ccm.cli.related.baselines.format", cliPropertyFormatter));
        relatedObjectsFormatOptionsMap.put(RelatedObjectsKey.ChangeRequest.getPropertyKey(),
                getDefaultRelatedObjectsFormatOptions(sessionContext, "ccm.cli.related.crs.format", cliPropertyFormatter));
        relatedObjectsFormatOptionsMap.put(RelatedObjectsKey.FixedTask.getPropertyKey(),
                getDefaultRelatedObjectsFormatOptions(sessionContext, "ccm.cli.related.tasks.format", cliPropertyFormatter));
        relatedObjectsFormatOptionsMap.put(RelatedObjectsKey.FixTask.getPropertyKey(),
                getDefaultRelatedObjectsFormatOptions(sessionContext, "ccm.cli.related.tasks.format", cliPropertyFormatter));
        relatedObjectsFormatOptionsMap.put(RelatedObjectsKey.Folder.getPropertyKey(),
                getDefaultRelatedObjectsFormatOptions(sessionContext, "ccm.cli.related.folders.format", cliPropertyFormatter));
        relatedObjectsFormatOptionsMap.put(RelatedObjectsKey.FolderTemplate.getPropertyKey(),
                getDefaultRelatedObjectsFormatOptions(sessionContext, "ccm.cli.related.foldertemplates.format", cliPropertyFormatter));
        relatedObjectsFormatOptionsMap.put(RelatedObjectsKey.Object.getPropertyKey(),
                getDefaultRelatedObjectsFormatOptions(sessionContext, "ccm.cli.related.objects.format", cliPropertyFormatter));
        relatedObjectsFormatOptionsMap.put(RelatedObjectsKey.Project.getPropertyKey(),
                getDefaultRelatedObjectsFormatOptions(sessionContext, "ccm.cli.related.projects.format", cliPropertyFormatter));
        relatedObjectsFormatOptionsMap.put(RelatedObjectsKey.Task.getPropertyKey(),
                getDefaultRelatedObjectsFormatOptions(sessionContext, "ccm.cli.related.tasks.format", cliPropertyFormatter));
        relatedObjectsFormatOptionsMap.put(RelatedObjectsKey.ComponentTask.getPropertyKey(),
                getDefaultRelatedObjectsFormatOptions(sessionContext, "ccm.cli.related.tasks.format", cliPropertyFormatter));
        relatedObjectsFormatOptionsMap.put(RelatedObjectsKey.ProcessRule.getPropertyKey(),
                getDefaultRelatedObjectsFormatOptions(sessionContext, "ccm.cli.related.processrules.format", cliPropertyFormatter));
        relatedObjectsFormatOptionsMap.put(RelatedObjectsKey.AvailableProcessRule.getPropertyKey(),
                getDefaultRelatedObjectsFormatOptions(sessionContext, "ccm.cli.related.processrules.format", cliPropertyFormatter));
        relatedObjectsFormatOptionsMap.put(RelatedObjectsKey.UnusedProcessRule.getPropertyKey(),
                getDefaultRelatedObjectsFormatOptions(sessionContext, "ccm.cli.related.processrules.format", cliPropertyFormatter));
        relatedObjectsFormatOptionsMap.put(RelatedObjectsKey.DirectoryEntry.getPropertyKey(),
                getDefaultRelatedObjectsFormatOptions(sessionContext, "ccm.cli.related.directoryentries.format", cliPropertyFormatter));
        relatedObjectsFormatOptionsMap.put(RelatedObjectsKey.BaselineProject.getPropertyKey(),
                getDefaultRelatedObjectsFormatOptions(sessionContext, "ccm.cli.related.projects.format", cliPropertyFormatter));

        return relatedObjectsFormatOptionsMap;
    }

    /**
     * Display names in the null category compare as numeric strings. Then each enumeration
     * configured in ccm.cli.sort.enumeration orders its property by the configured value list.
     */
    public static Map<PropertyKey, Comparator<Object>> getDefaultComparatorMap(ParsedCommand command) {
        Map<PropertyKey, Comparator<Object>> comparatorMap = new HashMap<PropertyKey, Comparator<Object>>();
        comparatorMap.put(new PropertyKey(null, "displayname"), new NumericStringComparator());

        Map<PropertyKey, List<String>> enumerationsMap = getEnumeratedValues(command);
        for (Map.Entry<PropertyKey, List<String>> enumeration : enumerationsMap.entrySet()) {
            comparatorMap.put(enumeration.getKey(), new EnumerationStringComparator(enumeration.getValue()));
        }
        return comparatorMap;
    }

    /**
     * Reads ccm.cli.sort.enumeration, a list of entries separated by | in the form
     * [category]attribute=preferenceKey, where the bracketed category is optional. The value list
     * lives under another preference key, because | already separates the entries. Example:
     * [task]status=k, with k set to a|b|c, maps PropertyKey(task, status) to [a, b, c]. Bad
     * entries are reported and skipped, and the rest still apply.
     */
    private static Map<PropertyKey, List<String>> getEnumeratedValues(ParsedCommand command) {
        Map<PropertyKey, List<String>> enumerationsMap = new HashMap<PropertyKey, List<String>>();

        try {
            String enumerationsString = PreferencesManager.getOptionalProperty("ccm.cli.sort.enumeration");
            // An unset preference means no enumerations, so an empty map is returned and nothing
            // is reported.
            if (enumerationsString == null) {
                return enumerationsMap;
            }

            // \w excludes dots and hyphens, so the category and attribute may contain only word
            // characters; the key after = may be any text.
            Pattern pattern = Pattern.compile("(\\[([\\w]+)\\])?([\\w]+)=(.+)");
            StringTokenizer tokenizer = new StringTokenizer(enumerationsString, "|");
            while (tokenizer.hasMoreTokens()) {
                String entry = tokenizer.nextToken();

                Matcher matcher = pattern.matcher(entry);
                if (matcher.matches()) {
                    String categoryKey = matcher.group(2); // May be null
                    String attributeName = matcher.group(3);
                    PropertyKey propertyKey = new PropertyKey(categoryKey, attributeName);

                    String enumerationKey = matcher.group(4);
                    String enumerationValue = PreferencesManager.getOptionalProperty(enumerationKey);
                    if (enumerationValue == null) {
                        command.reportError(CliError.ERROR_GENERAL, new CcmError(CliErrorDef.INVALID_PREFERENCE_VALUE,
                                                                                 new String[] {entry, "ccm.cli.sort.enumeration"},
                                                                                 null,
                                                                                 null));
                        continue;
                    }
                    List<String> enumeratedValues = Arrays.asList(enumerationValue.split("\\|"));
                    // String.split drops trailing empty strings, so a value made only of |
                    // characters gives an empty list. An empty value gives one empty string and
                    // passes this check.
                    if (enumeratedValues.isEmpty()) {
                        command.reportError(CliError.ERROR_GENERAL, new CcmError(CliErrorDef.INVALID_PREFERENCE_VALUE,
                                                                                 new String[] {"", enumerationKey},
                                                                                 null,
                                                                                 null));
                        continue;
                    }
                    enumerationsMap.put(propertyKey, enumeratedValues);
                } else {
                    command.reportError(CliError.ERROR_GENERAL,
                                        new CcmError(CliErrorDef.INVALID_PREFERENCE_VALUE,
                                                     new String[] {entry, "ccm.cli.sort.enumeration"},
                                                     null,
                                                     null));
                }
            }
        } catch (FailedCommandException e1) {
            // A failed preference read ends the loop early, but enumerations collected before it
            // are still returned. A failure while reporting is ignored.
            try {
                command.reportError(CliError.ERROR_GENERAL, e1.getMessage()); // Report invalid preference key as error
            } catch (FailedCommandException e2) {
                // This is not a usage error. Do nothing, command will not handle the exception.
            }
        }

        return enumerationsMap;
    }

    /**
     * Builds a new mutable list on every call. The order matters because the first matching class
     * wins, and the ControlledObject catch-all is last.
     */
    public static List<ClassAndFetchableListFactory> getDefaultFetchableListFactories() {
        List<ClassAndFetchableListFactory> fetchableListFactories = new ArrayList<ClassAndFetchableListFactory>();

        fetchableListFactories.add(new ClassAndFetchableListFactory(Folder.class, new FetchableListFromFolderFactory()));
        fetchableListFactories.add(new ClassAndFetchableListFactory(FolderTemplate.class, new FetchableListFromFolderTemplateFactory()));
        fetchableListFactories.add(new ClassAndFetchableListFactory(TransferSet.class, new FetchableListFromTransferSetFactory()));
        fetchableListFactories.add(new ClassAndFetchableListFactory(ControlledObject.class, new FetchableListFromControlledObjectFactory<ControlledObject>()));

        return fetchableListFactories;
    }

    /**
     * Returns the preference text for a folder's manual or query mode, or the English word when
     * the preference can't be read.
     */
    public static String getFolderModeDisplayValue(boolean isManual) {
        String preferenceKey = isManual ? "ccm.cli.literal.folder.mode.manual" : "ccm.cli.literal.folder.mode.query";
        try {
            return PreferencesManager.getProperty(preferenceKey);
        } catch (FailedCommandException e) {
            CliUtils.logFailedCommandException(e); //This should never happen.
            return isManual ? "manual" : "query";
        }
    }

    /**
     * Returns the preference text for full or partial inclusion of a change request, or the
     * English word when the preference can't be read.
     */
    public static String getChangeRequestInclusionDisplayValue(boolean isFull) {
        String preferenceKey = isFull ? "ccm.cli.literal.changerequest.inclusion.full" : "ccm.cli.literal.changerequest.inclusion.partial";
        try {
            return PreferencesManager.getProperty(preferenceKey);
        } catch (FailedCommandException e) {
            CliUtils.logFailedCommandException(e); //This should never happen.
            return isFull ? "full" : "partial";
        }
    }


    /**
     * Looks up by the object's runtime class, so a subclass matches an entry made for its
     * supertype.
     */
    public static String getFormatStringForObject(ControlledObject controlledObject, List<ClassAndFormatString> classesAndFormats) {
        return CliUtils.getFormatStringForClass(controlledObject.getClass(), classesAndFormats);
    }

    /**
     * Returns the format of the first entry whose class is the given class or a supertype of it,
     * so more specific classes must come earlier in the list. No match throws
     * IllegalArgumentException.
     */
    public static String getFormatStringForClass(Class<? extends ControlledObject> controlledObjectClass, List<ClassAndFormatString> classesAndFormats) {
        for (ClassAndFormatString classAndFormat : classesAndFormats) {
            if (classAndFormat.getControlledObjectClass().isAssignableFrom(controlledObjectClass)) {
                return classAndFormat.getFormat();
            }
        }
        throw new IllegalArgumentException("Unrecognized class of object."); // This should normally not happen, given how the class list is initialized
    }

    /**
     * Both overloads parse ccm.cli.identification.classpreferencekeys on every call, so any
     * problem in that preference surfaces here as FailedCommandException.
     */
    public static String getObjectIdentificationFormat(ControlledObject object) throws FailedCommandException {
        return getFormatStringForObject(object, getClassesAndFormats("ccm.cli.identification.classpreferencekeys"));
    }

    public static String getObjectIdentificationFormat(Class<? extends ControlledObject> objectClass) throws FailedCommandException {
        return getFormatStringForClass(objectClass, getClassesAndFormats("ccm.cli.identification.classpreferencekeys"));
    }

    /**
     * Types without a label key, meaning any type other than folder and folder_temp, are returned
     * unchanged.
     */
    public static String getTypeDisplayName(String type) {
        return getDisplayNameForValue(type, PREFERENCE_KEY_FOR_TYPE_DISPLAYNAME);
    }

    public static String getBaselineSearchModeDisplayName(ProcessRule.BaselineSearchMode baselineSearchMode) {
        return getDisplayNameForValue(baselineSearchMode, PREFERENCE_KEY_FOR_BASELINE_SEARCH_MODE_DISPLAYNAME);
    }

    public static String getModifiableModeDisplayName(Folder.ModifiableByMode modifiableMode) {
        return getDisplayNameForValue(modifiableMode, MODIFIABLE_BY_MODE_TO_PREFERENCE_KEY);
    }

    public static String getChangeRequestScopeDisplayName(TransferSetInformation.ChangeRequestScope changeRequestScope) {
        return getDisplayNameForValue(changeRequestScope, PREFERENCE_KEY_FOR_CHANGE_REQUEST_SCOPE_DISPLAYNAME);
    }

    public static String getGenerateEmailPolicyDisplayName(TransferSetInformation.GenerateEmailPolicy generateEmailPolicy) {
        return getDisplayNameForValue(generateEmailPolicy, GENERATE_EMAIL_POLICY_TO_PREFERENCE_KEY);
    }

    public static String getReleaseScopeDisplayName(TransferSetInformation.ReleaseScope releaseScope) {
        return getDisplayNameForValue(releaseScope, RELEASE_SCOPE_TO_PREFERENCE_KEY);
    }

    public static String getWorkAreaDbPathResultDisplayName(WorkAreaDbPathResult result) {
        return getDisplayNameForValue(result, WA_DBPATH_RESULT_TO_PREFERENCE_KEY);
    }

    /**
     * A value with no mapped key is shown as its toString. A mapped value uses the preference
     * text, with toString passed as the default.
     */
    private static <K> String getDisplayNameForValue(K value, Map<K, String> preferenceKeyMap) {
        if (preferenceKeyMap.containsKey(value)) {
            return PreferencesManager.getPropertyWithDefault(preferenceKeyMap.get(value), value.toString());
        }

        // Preference not yet defined for value
        return value.toString();
    }

    /**
     * Parses a preference of the form class:formatKey|class:formatKey into ordered pairs and
     * resolves each format key to its preference text. The command fails with
     * INVALID_PREFERENCE_VALUE, naming the offending piece and the list key, in three cases: a
     * piece that doesn't split into two parts on :, a class that can't be loaded, or a class that
     * is not a ControlledObject type.
     */
    private static List<ClassAndFormatString> getClassesAndFormats(String classPreferenceKeyList) throws FailedCommandException {
        List<ClassAndFormatString> classesAndFormats = new ArrayList<ClassAndFormatString>();

        String classFormatPreferenceKeys = PreferencesManager.getProperty(classPreferenceKeyList);
        StringTokenizer classFormatTokenizer = new StringTokenizer(classFormatPreferenceKeys, "|");
        while (classFormatTokenizer.hasMoreTokens()) {
            String classAndFormatPreferenceKeys = classFormatTokenizer.nextToken();
            // split drops trailing empty strings, so a piece such as a:b: still gives two parts
            // and is accepted.
            String[] classAndFormatPreferenceKeyArray = classAndFormatPreferenceKeys.split(":");
            if (classAndFormatPreferenceKeyArray.length != 2) {
                throw new FailedCommandException(CliError.ErrorCode.FAILED,
                                                 new CcmError(CliErrorDef.INVALID_PREFERENCE_VALUE,
                                                              new String[] {classAndFormatPreferenceKeys, classPreferenceKeyList},
                                                              null,
                                                              null));
            }
            try {
                // Class.forName loads and initializes the named class. asSubclass throws
                // ClassCastException when the class is not a ControlledObject type, which is
                // caught below.
                Class<? extends ControlledObject> controlledObjectClass = Class.forName(classAndFormatPreferenceKeyArray[0]).asSubclass(ControlledObject.class);
                String format = PreferencesManager.getProperty(classAndFormatPreferenceKeyArray[1]);
                classesAndFormats.add(new ClassAndFormatString(controlledObjectClass, format));
            } catch (ClassNotFoundException e) {
                throw new FailedCommandException(CliError.ErrorCode.FAILED,
                                                 new CcmError(CliErrorDef.INVALID_PREFERENCE_VALUE,
                                                              new String[] {classAndFormatPreferenceKeyArray[0], classPreferenceKeyList},
                                                              null,
                                                              null));
            } catch (ClassCastException e) {
                throw new FailedCommandException(CliError.ErrorCode.FAILED,
                                                 new CcmError(CliErrorDef.INVALID_PREFERENCE_VALUE,
                                                              new String[] {classAndFormatPreferenceKeyArray[0], classPreferenceKeyList},
                                                              null,
                                                              null));
            }
        }

        return classesAndFormats;
    }

    /**
     * Non-verbose options read formats from the information format class list, leave related
     * objects unprocessed, and pass the shared fetchable factories read-only.
     */
    public static ControlledObjectInformationFormatter.InformationFormatOptions getDefaultInformationFormatOptions(CliSessionContext sessionContext) throws FailedCommandException {
        return new ControlledObjectInformationFormatter.InformationFormatOptions(getClassesAndFormats("ccm.cli.information.format.classpreferencekeys"),
                                                                                PreferencesManager.getProperty("ccm.cli.information.custom.attribute.message"),
                                                                                Collections.unmodifiableList(FETCHABLE_FACTORIES),
                                                                                getDefaultRelatedObjectsFormatOptionsMap(sessionContext)).
                                                                               setRelatedObjectsToBeProcessed(false).
                                                                               setColumnMetrics(sessionContext.getColumnMetrics());
    }

    /**
     * Verbose options also process related objects and need a spaces-per-indent preference between
     * 0 and 100 inclusive. A non-numeric value leaves the -1 sentinel, so it fails the same range
     * check as an out-of-range number. Example: 4 is accepted, while 101 or abc fails with
     * INVALID_VALUE, which names the raw text.
     */
    public static ControlledObjectInformationFormatter.InformationFormatOptions getDefaultVerboseInformationFormatOptions(CliSessionContext sessionContext) throws FailedCommandException {
        String spacesPerIndentLevelString = PreferencesManager.getProperty("ccm.cli.information.spacesperindent");
        int spacesPerIndentLevel = -1;
        try {
            spacesPerIndentLevel = Integer.parseInt(spacesPerIndentLevelString);
        } catch (NumberFormatException e) {
            // spacesPerIndentLevel is already set to to an invalid value, thus no need for any action
        }
        if (spacesPerIndentLevel < 0 || spacesPerIndentLevel > 100) { // 100 is the maximum number of spaces in an indent level
            throw new FailedCommandException(CliError.ErrorCode.INVALID_VALUE,
                                             new CcmError(CliErrorDef.INVALID_PREFERENCE_VALUE,
                                                          new String[] {spacesPerIndentLevelString, "ccm.cli.information.spacesperindent"},
                                                          null,
                                                          null));
        }

        return new ControlledObjectInformationFormatter.InformationFormatOptions(
                                                        getClassesAndFormats("ccm.cli.information.verboseformat.classpreferencekeys"),
                                                        PreferencesManager.getProperty("ccm.cli.information.custom.attribute.message"),
                                                        Collections.unmodifiableList(FETCHABLE_FACTORIES),
                                                        getDefaultRelatedObjectsFormatOptionsMap(sessionContext)).
                                                        setRelatedObjectsToBeProcessed(true).
                                                        setSpacesPerIndentLevel(spacesPerIndentLevel).
                                                        setColumnMetrics(sessionContext.getColumnMetrics());
    }

    /**
     * Picks the factory of the first entry whose class the object is an instance of, and uses the
     * default list when the given one is null or empty. A null object matches no entry, because
     * isInstance is false for null, so it gets a new generic factory.
     */
    public static FetchableListFactory<ControlledObject> getFetchableListFactoryFor(ControlledObject controlledObject,
                                                                                    List<ClassAndFetchableListFactory> classesAndFetchableListFactories) {
        List<ClassAndFetchableListFactory> factories = classesAndFetchableListFactories;
        if (factories == null || factories.isEmpty()) {
            factories = getDefaultFetchableListFactories();
        }
        for (ClassAndFetchableListFactory classAndFetchableListFactory : factories) {
            if (classAndFetchableListFactory.getControlledObjectClass().isInstance(controlledObject)) {
                return classAndFetchableListFactory.getFetchableListFactory();
            }
        }

        // No factory matched, e.g. for a null object; fall back to the most generic factory.
        return new FetchableListFromControlledObjectFactory<ControlledObject>();
    }

    /**
     * Class.cast throws ClassCastException when the identified object has another type; a null
     * object comes back as null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ControlledObject> T getControlledObjectAsType(IdentifiedControlledObject identifiedControlledObject, Class<T> clazz) {
        return clazz.cast(identifiedControlledObject.getObject());
    }

    /**
     * Turns an unknown platform into a failed command with UNKNOWN_PLATFORM, carrying the
     * exception message.
     */
    public static Platform getPlatform() throws FailedCommandException {
        try {
            return Platform.getPlatform();
        } catch (Platform.UnknownPlatformException e) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.UNKNOWN_PLATFORM, e.getMessage(), null, null));
        }
    }

    /**
     * Does not throw for an unknown platform: it logs a warning and treats the platform as
     * Windows, so the delimiter methods then give the Windows delimiters.
     */
    public static Platform getPlatformQuiet() {
        try {
            return Platform.getPlatform();
        } catch (Platform.UnknownPlatformException e) {
            CliClient.getLogger().log(Level.WARNING, "UNKNOWN_PLATFORM", e.getMessage());
            return Platform.Windows; // Use Windows as default platform
        }
    }

    /**
     * A null attribute and a null value both give null, not the string "null".
     */
    public static String getAttributeValueAsString(Attribute attribute) {
        if (attribute == null) {
            return null;
        }

        Object attributeValueObject = attribute.getValue();
        return attributeValueObject == null ? null : attributeValueObject.toString();
    }

    /**
     * Chooses one of four labels from two flags, direct or indirect membership and history or
     * non-history membership. If the preference can't be read, the key itself becomes the label.
     */
    public static String getDcmMemberTypeDisplayname(TransferSetMemberBasicInfo<?> member) {
        String key;
        if (member.isDirectMember()) {
            key = member.isHistoryMember() ? "ccm.cli.literal.dcmmembertype.directhistory" : "ccm.cli.literal.dcmmembertype.direct";
        } else {
            key = member.isHistoryMember() ? "ccm.cli.literal.dcmmembertype.indirecthistory" : "ccm.cli.literal.dcmmembertype.indirect";
        }
        try {
            return PreferencesManager.getProperty(key);
        } catch (FailedCommandException e) {
            logFailedCommandException(e);
            return key;
        }
    }

    /**
     * Maps each requested value to a defined purpose by matching either the purpose name or its
     * member status. Both go into one map, so when one purpose's name equals another's member
     * status, the purpose put later wins. Unknown values are reported as invalid and skipped. The
     * result keeps input order, may be shorter than the input, and repeats a purpose for a
     * repeated value.
     */
    public static List<Purpose> getIdentifiedPurposes(ParsedCommand command, List<ParsedValue> purposeValues)
            throws FailedCommandException, CcmException {
        Collection<Purpose> definedPurposes = getCmRoot().purposeUtils().getAllPurposes(command.getClientSessionContext());
        Map<String, Purpose> purposeMap = new HashMap<String, Purpose>(definedPurposes.size());
        for (Purpose definedPurpose : definedPurposes) {
            purposeMap.put(definedPurpose.getName(), definedPurpose);
            purposeMap.put(definedPurpose.getMemberStatus(), definedPurpose);
        }
        List<Purpose> purposes = new ArrayList<Purpose>(purposeValues.size());
        for (ParsedValue purposeValue : purposeValues) {
            String purposeName = purposeValue.getValidatedValue().toString();
            if (purposeMap.containsKey(purposeName)) {
                purposes.add(purposeMap.get(purposeName));
            } else {
                command.reportError(CliError.ERROR_INVALID_VALUE, new CcmError(CliErrorDef.PURPOSE_NOT_DEFINED, purposeName, null, null));
            }
        }
        return purposes;
    }

    /**
     * Get a BufferedReader for the given input stream. If custom encodings
     * are in use, the default file encoding is used; otherwise the
     * platform default encoding is used.
     *
     * @param inputStream Stream to read, such as System.in
     * @return BufferedReader to inputStream
     * @throws UnsupportedEncodingException if the default file encoding is not supported
     */
    public static BufferedReader getBufferedReader(InputStream inputStream) throws UnsupportedEncodingException {
        BufferedReader reader;
        if (Encodings.isCustomEncodings()) {
            reader = new BufferedReader(new InputStreamReader(inputStream, Encodings.getDefaultFileEncoding()));
        } else {
            reader = new BufferedReader(new InputStreamReader(inputStream));
        }
        return reader;
    }

    /**
     * Deletes a file without failing if the file can't be deleted.
     * @param file File to delete
     */
    public static void deleteFileQuietly(File file) {
        // The boolean result of File.delete is ignored. Only a SecurityException is logged, at
        // FINE level.
        try {
            file.delete();
        } catch (SecurityException e) {
            CliClient.getLogger().log(Level.FINE, "Could not delete file " + file.getPath());
        }
    }

    /**
     * Returns tokens in input order; quoted tokens lose their surrounding quotes but keep the
     * whitespace inside. Example: ci -c "two words" a.txt gives ci, -c, two words, a.txt. Empty
     * quotes produce no token, and an empty string gives an empty list.
     */
    public static List<String> splitCommand(String commandString) {
        List<String> command = new ArrayList<String>();

        // Split the command string on whitespace, except when the whitespace is in
        // between quotes (").
        Matcher commandStringMatcher = COMMAND_SPLIT_PATTERN.matcher(commandString);
        while (commandStringMatcher.find()) {
            String matchedSequence = commandStringMatcher.group(1);
            // Only the quoted branch can start with a quote, and it always ends with one, so
            // removing the first and last characters leaves the inner text.
            if (matchedSequence.startsWith("\"")) {
                command.add(matchedSequence.substring(1, matchedSequence.length() - 1));
            } else {
                command.add(matchedSequence);
            }
        }

        return command;
    }

    /**
     * Tries each found tool in order and returns prefix.tool, without the platform suffix, for the
     * first tool whose platform-specific preference is defined. An undefined preference moves on
     * to the next tool, and a value of FAIL stops the search at once. Example: with tools x and y,
     * where prefix.x plus the suffix is undefined and prefix.y plus the suffix is defined,
     * prefix.y is returned. Otherwise TOOL_NOT_FOUND is thrown for the first tool.
     */
    public static String getToolPreferenceKeyForType(List<String> foundTools, String preferenceKeyPrefix, ParsedCommand command) throws FailedCommandException {
        for (String foundTool : foundTools) {
            try {
                String toolPreference = preferenceKeyPrefix + "." + foundTool;
                if (command.getPreference(toolPreference + CliPreferenceKeys.getPlatformSuffix(command.getPlatform())).equals(DISABLE_TOOL)) {
                    break;
                }
                return toolPreference;
            } catch (FailedCommandException e) {
                // Unable to fetch the preference, which means the tool has not been defined in the preference file.
            }
        }

        // Reads foundTools.get(0), so the list is expected to hold at least one tool.
        String[] errorSubstitutionStrings = {foundTools.get(0), preferenceKeyPrefix + "." + foundTools.get(0) + CliPreferenceKeys.getPlatformSuffix(command.getPlatform())};
        throw new FailedCommandException(CliError.ErrorCode.FAILED,
                                         new CcmError(CliErrorDef.TOOL_NOT_FOUND,
                                                      errorSubstitutionStrings,
                                                      null,
                                                      errorSubstitutionStrings));
    }

    /**
     * Identifies a problem change request again through its central CR number
     * when the session is associated with a central server.
     */
    @SuppressWarnings("unchecked")
    public static ChangeRequest identifyAsCentralCr(ClientSessionContext session, ChangeRequest changeRequest)
            throws BusinessLogicException, ServerCommunicationException {

        // The CR may be a temporary object.
        if (changeRequest.getObjectId() < 0) {
            return changeRequest;
        }

        // Central numbers are only for problems for a client associated with a central server.
        if (!(changeRequest.getCachedAttributes().get("cvtype").getValue().toString().equals("problem")
                && session.isCentralServer())) {
            // Returned unchanged when the CR is not of type problem or the session is not
            // associated with a central server.
            return changeRequest;
        }

        // Looks the CR up again with the specification @= followed by its object id, for example
        // @=1234, asking for the same attribute names it already has cached. The first object of
        // the first result list replaces the input CR; a null list keeps the original.
        ControlledObjectIdentificationCmd identificationCmd = getCmRoot().objectIdentificationUtils().getControlledObjectIdentificationCmd(session);
        identificationCmd.setSpecifications(Arrays.asList(
                new ChangeRequestSpecification("@=" + changeRequest.getObjectId(), changeRequest.getCachedAttributes().keySet())));
        List<IdentifiedControlledObject> identifiedList = (List<IdentifiedControlledObject>) identificationCmd.execute().get(0);
        ChangeRequest identifiedChangeRequest = identifiedList == null ? null
                : (ChangeRequest)identifiedList.get(0).getObject();

        return identifiedChangeRequest == null ? changeRequest : identifiedChangeRequest;
    }
}

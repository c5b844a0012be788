package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ShowUsageException;
import com.torlavex.cm.cli.parser.UsageNode;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.commons.Platform;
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
import com.torlavex.cm.objectapi.CmRoot;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ControlledObjectGetCachedAttributesCmd;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.TransferSetMemberBasicInfo;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.util.Encodings;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.WorkAreaDbPathResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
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
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CLI Utilities
 */
@Version("%full_filespec: CliUtils.java,88:java:UJ#1 %")
public final class CliUtils {

	/**
	 * The roots are static and shared by every caller in the JVM. The setters replace them for all
	 * later getCmRoot and getCrRoot calls.
	 */
	private static CmRoot cmRoot;
	private static CrRoot crRoot;
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(CliResourceBundle.class.getName());
	/**
	 * Static fields are initialised in textual order, so RESOURCE_BUNDLE must stay above this list
	 * and every other field that calls getResource. getFormatStringForObject returns the first
	 * entry whose class matches, so more specific classes must come before the classes they
	 * extend. ControlledObject stays last as the catch-all that matches every controlled object.
	 */
	private static final List<ClassAndFormatString> OBJECT_IDENT_FORMATS = Arrays.asList(
			new ClassAndFormatString(Task.class, getResource("TASK_IDENTIFICATION_FORMAT")),
			new ClassAndFormatString(Folder.class, getResource("FOLDER_IDENTIFICATION_FORMAT")),
			new ClassAndFormatString(FolderTemplate.class, getResource("FOLDER_TEMPLATE_IDENTIFICATION_FORMAT")),
			new ClassAndFormatString(com.torlavex.cm.objectapi.update.Process.class, getResource("PROCESS_IDENTIFICATION_FORMAT")),
			new ClassAndFormatString(ProcessRule.class, getResource("PROCESS_RULE_IDENTIFICATION_FORMAT")),
			new ClassAndFormatString(ChangeRequest.class, getResource("CHANGE_REQUEST_IDENTIFICATION_FORMAT")),
			new ClassAndFormatString(Release.class, getResource("RELEASE_IDENTIFICATION_FORMAT")),
			new ClassAndFormatString(TransferSet.class, getResource("TRANSFER_SET_IDENTIFICATION_FORMAT")),
			new ClassAndFormatString(DcmDatabaseDefinition.class, getResource("DCM_DBDEF_IDENTIFICATION_FORMAT")),
			new ClassAndFormatString(Project.class, getResource("PROJECT_IDENTIFICATION_FORMAT")),
			new ClassAndFormatString(ProjectGrouping.class, getResource("PG_IDENTIFICATION_FORMAT")),
			new ClassAndFormatString(Baseline.class, getResource("BASELINE_IDENTIFICATION_FORMAT")),
			new ClassAndFormatString(ControlledObject.class, getResource("OBJECT_IDENTIFICATION_FORMAT"))
	);
	private static final List<TypeAndDisplayType> DISPLAY_TYPE_NAMES = Arrays.asList(
			new TypeAndDisplayType("folder", getResource("FOLDER")),
	        new TypeAndDisplayType("folder_temp", getResource("FOLDER_TEMPLATE"))
	);
	/**
	 * The first matching entry wins here too, so ControlledObject must remain the final entry as
	 * the fall-through factory for any subclass.
	 */
	private static final List<ClassAndFetchableListFactory> FETCHABLE_FACTORIES = Arrays.asList(
			new ClassAndFetchableListFactory(Folder.class, new FetchableListFromFolderFactory()),
			new ClassAndFetchableListFactory(FolderTemplate.class, new FetchableListFromFolderTemplateFactory()),
			new ClassAndFetchableListFactory(ProcessRule.class, new FetchableListFromProcessRuleFactory()),
			new ClassAndFetchableListFactory(TransferSet.class, new FetchableListFromTransferSetFactory()),
			new ClassAndFetchableListFactory(ControlledObject.class, new FetchableListFromControlledObjectFactory<ControlledObject>())
	);
	/**
	 * Resolved once, at class load, using the bundle's locale at that time.
	 */
	private static final String DCM_MEMBER_TYPE_DIRECT = getResource("DCM_MEMBER_TYPE_DIRECT");
	private static final String DCM_MEMBER_TYPE_INDIRECT = getResource("DCM_MEMBER_TYPE_INDIRECT");
	private static final String DCM_MEMBER_TYPE_DIRECT_HISTORY = getResource("DCM_MEMBER_TYPE_DIRECT_HISTORY");
	private static final String DCM_MEMBER_TYPE_INDIRECT_HISTORY = getResource("DCM_MEMBER_TYPE_INDIRECT_HISTORY");

	/**
	 * A tool preference with this value disables that tool for the platform.
	 */
	private static final String DISABLE_TOOL = "FAIL";

	private static final String NON_QUOTES = "([^\"])+";
	private static final String NON_QUOTES_NON_WHITESPACES = "([^\"\\s])+";
	/**
	 * Each match is either a double-quoted run of one or more non-quote characters or a bare run
	 * of characters that are neither quotes nor whitespace. An empty pair of quotes matches
	 * neither branch and yields no token. A stray quote is skipped as a separator, so an unmatched
	 * quote never fails the split.
	 */
	private static final Pattern COMMAND_SPLIT_PATTERN = Pattern.compile("((\"" + NON_QUOTES + "\")|(" + NON_QUOTES_NON_WHITESPACES + "))");

	/**
	 * Maps work area database path results to the preference keys of their display names. A
	 * value missing from the map is shown by its toString.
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
	 * Private constructor
	 */
	private CliUtils() {}

    public static String getWorkAreaDbPathResultDisplayName(WorkAreaDbPathResult result) {
        return getDisplayNameForValue(result, WA_DBPATH_RESULT_TO_PREFERENCE_KEY);
    }

    private static <K> String getDisplayNameForValue(K value, Map<K, String> preferenceKeyMap) {
        // The value must not be null, because toString is called on it. Values without a mapped
        // key, and mapped keys without a preference, fall back to value.toString().
        if (preferenceKeyMap.containsKey(value)) {
            return PreferencesManager.getPropertyWithDefault(preferenceKeyMap.get(value), value.toString());
        }

        // Preference not yet defined for value
        return value.toString();
    }

    public static String getToolPreferenceKeyForType(List<String> foundTools, String preferenceKeyPrefix, ParsedCommand command) throws FailedCommandException {
        // The first tool that has a preference defined for the current platform wins. An undefined
        // preference throws, and the catch moves on to the next tool.
        for (String foundTool : foundTools) {
            try {
                String toolPreference = preferenceKeyPrefix + "." + foundTool;
                // A preference whose value is FAIL disables the tool. The loop stops there instead
                // of trying later tools, and the tool-not-found error below is raised.
                if (command.getPreference(toolPreference + CliPreferenceKeys.getPlatformSuffix(command.getPlatform())).equals(DISABLE_TOOL)) {
                    break;
                }
                return toolPreference;
            } catch (FailedCommandException e) {
                // Unable to fetch the preference, which means the tool has not been defined in the preference file.
            }
        }

        // Precondition: foundTools must not be empty, since get(0) would throw. The error always
        // names the first tool and its platform-specific key, whichever tool caused the failure.
        String[] errorSubstitutionStrings = {foundTools.get(0), preferenceKeyPrefix + "." + foundTools.get(0) + CliPreferenceKeys.getPlatformSuffix(command.getPlatform())};
        throw new FailedCommandException(CliError.ErrorCode.FAILED,
                                         new CcmError(CliErrorDef.TOOL_NOT_FOUND,
                                                      errorSubstitutionStrings,
                                                      null,
                                                      errorSubstitutionStrings));
    }

    public static List<String> splitCommand(String commandString) {
        List<String> command = new ArrayList<String>();

        // Split the command string on whitespace, except when the whitespace is in
        // between quotes (").
        Matcher commandStringMatcher = COMMAND_SPLIT_PATTERN.matcher(commandString);
        while (commandStringMatcher.find()) {
            String matchedSequence = commandStringMatcher.group(1);
            // Quoted tokens have their surrounding quotes removed. For example, ccm query "a b" -f
            // x gives [ccm, query, a b, -f, x], and a"b c" gives [a, b c] because the quote ends
            // the bare run.
            if (matchedSequence.startsWith("\"")) {
                command.add(matchedSequence.substring(1, matchedSequence.length() - 1));
            } else {
                command.add(matchedSequence);
            }
        }

        return command;
    }

	/**
	 * Get CM
	 * @return CM
	 */
	public static CmRoot getCmRoot() {

		// Created on first use. A root installed through setCmRoot is returned as it is and never
		// replaced here.
		if (cmRoot == null) {
			cmRoot = CmRootImpl.getInstance();
		}
		return cmRoot;
	}

	/**
	 * Get CR
	 * 
	 * @return CR root
	 */
	public static CrRoot getCrRoot() {

		// Created on first use. A root installed through setCrRoot is returned as it is and never
		// replaced here.
		if (crRoot == null) {
			crRoot = CrRootFactory.getCrRoot();
		}
		return crRoot;
	}

	/** 
	 * Set CM
	 * @param root new CM
	 */
	public static void setCmRoot(CmRoot root) {
		cmRoot = root;
	}

	/** 
	 * Set CR
	 * @param root new CR
	 */
	public static void setCrRoot(CrRoot root) {
		crRoot = root;
	}

	/**
	 * Get external string from resource bundle
	 * @param key resource key
	 * @return the value of the resource bundle
	 */
	public static String getResource(String key) {
		// An unknown key throws MissingResourceException. Because several static fields call this
		// during class initialisation, a key missing from the bundle makes the whole class fail to
		// load.
		return RESOURCE_BUNDLE.getString(key);
	}
	
	/**
	 * This retrieve the original object value, and no type is enforced.
	 * @param key is the resource key
	 * @return the object value of the resource bundle
	 */
	public static Object getResourceObject(String key) {
		// The value's actual type is whatever the bundle stores, and the caller must cast it.
		return RESOURCE_BUNDLE.getObject(key);
	}

	/**
	 * Format an external string from resource bundle
	 * @param key the resource key
	 * @param params parameters to be insert (see <code>java.text.MessageFormat</code> for details)
	 * @return the formatted value string
	 */
	public static String getResource(String key, Object... params) {
		// A call that passes only a key binds to the one-argument overload, so that text never
		// goes through MessageFormat. In this overload, single quotes in the pattern act as
		// quoting and braces mark parameters.
		return MessageFormat.format(getResource(key), params);
	}

    /**
     * Show the usage of the CLI
     * @param usageStrings the list of usage strings
     * @throws ShowUsageException
     */
	public static void showUsage(List<UsageNode> usageStrings) throws ShowUsageException {

		StringBuilder usage = new StringBuilder();
	    for (UsageNode node : usageStrings) {
	    	usage.append(node.toString());
	    }
	    // This method always throws. The usage text travels to the caller inside the exception.
	    // Nodes are joined with no separator, so each node's own text must carry its spacing and
	    // line breaks.
	    throw new ShowUsageException(getResource("USAGE_PREFIX") +"\n"+ usage.toString());
	}

	/**
	 * Return valid prefixs for command options  
	 * @param platform the platform
	 * @return <code>/-</code> for Windows, <code>-</code> for Unix
	 */
	public static String getInputOptionDelimiters(Platform platform) {

	    // Windows accepts both '/' and '-' as option prefixes; other platforms accept only '-'.
	    if (platform.isWindows()) return "/-";
	    else return "-";	
	}

	/**
	 * Return default prefix for output command options  
	 * @param platform the platform
	 * @return <code>/</code> for Windows, <code>-</code> for Unix
	 */
	public static String getOutputOptionDelimiter(Platform platform) {

	    // Output uses a single prefix per platform, even though Windows input also accepts '-'.
	    if (platform.isWindows()) return "/";
	    else return "-";	
	}


	/**
     * Validates that the given path is an absolute path
     * 
     * @param newPath path to be validated
     * @throws FailedCommandException if the path is not absolute
     */
    public static void checkForAbsolutePath(String newPath) throws FailedCommandException {

        // isAbsolute depends on the platform. On Windows "C:\x" is absolute but "\x" is not; on
        // Unix "/x" is absolute.
        File relativeFile = new File(newPath);
        if (!relativeFile.isAbsolute()) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED,
            		getResource("PATH_NOT_ABSOLUTE", newPath));
        }
    }

	/**
	 * Builds formatted error messages for all errors. Note that the message
	 * includes text for the synopsis and, unless only the synopsis is
	 * requested, the description and recommendation.
	 * 
	 * @param e the exception to be processed
	 * @param synopsisOnly <code>true</code> for synopsis only,
	 *            <code>false</code> for synopsis and description
	 * @return formated error message string
	 */
	public static String getErrorString(CcmException e, boolean synopsisOnly) {

		// For a collection failure, each failed object gets one block: an identification line
		// followed by that object's error lines. Blocks are separated by a newline.
		ErrorDatabase errorDB = ErrorDatabaseFactory.getProductionErrorDB();
		if (e instanceof CollectionOperationException) {
			StringBuilder collectionBuilder = new StringBuilder();
			Map<? extends ControlledObject, ? extends CcmException> collectionExceptionMap =
			    ((CollectionOperationException)e).getExceptionMap();
			for (Map.Entry<? extends ControlledObject, ? extends CcmException> collectionEntry : 
			        collectionExceptionMap.entrySet()) {
				if (collectionBuilder.length() > 0) {
					collectionBuilder.append('\n');
				}
				ControlledObject obj = collectionEntry.getKey();
				// Only already-cached attributes are read, so no server call is made here. When
				// objectname is not cached, the numeric object id is used instead.
				Attribute attr = obj.getCachedAttributes()
				    .get("objectname");
				String objectIdent;
				if (attr == null) {
					objectIdent = Integer.toString(obj.getObjectId());
				} else {
					objectIdent = attr.getValue().toString();
				}
				collectionBuilder.append(getResource(
				    "COLLECTION_OPERATION_EXCEPTION_OBJECT_IDENT_FORMAT", objectIdent));
				collectionBuilder.append('\n');
				collectionBuilder.append(getErrorStringForException(errorDB, 
				    collectionEntry.getValue(), synopsisOnly));
			}
			return collectionBuilder.toString();
		} else {
			return getErrorStringForException(errorDB, e, synopsisOnly);
		}
	}

	/**
	 * Builds formatted error messages for all errors of the exception.
	 * 
	 * @param errorDB the error database to use, non-null
	 * @param e exception to be processed
	 * @param synopsisOnly true for synopsis only, false for synopsis and description
	 * @return formated error message string
	 */
	private static String getErrorStringForException(ErrorDatabase errorDB,
	    CcmException e, boolean synopsisOnly) {
		StringBuilder errorBuilder = new StringBuilder();
		// Each error in the stack goes on its own line. An empty stack yields an empty string.
		for (CcmError ccmError : e.getErrorStack()) {
			if (errorBuilder.length() > 0) {
				errorBuilder.append('\n');
			}
			errorBuilder.append(getErrorString(errorDB, ccmError, synopsisOnly));
		}
		return errorBuilder.toString();
	}
	
	/**
	 * Builds a formatted error message for the error.
	 * 
	 * @param e the error to be processed
	 * @param synopsisOnly <code>true</code> for synopsis only,
	 *            <code>false</code> for synopsis and description
	 * @return formated error message string
	 */
	public static String getErrorString(CcmError e, boolean synopsisOnly) {
		return getErrorString(ErrorDatabaseFactory.getProductionErrorDB(), e,
		    synopsisOnly);
	}
	
	/**
	 * Builds a formatted error message for the error.
	 * 
	 * @param errorDB the error database to use, non-null
	 * @param e the error CcmError to be processed, non-null
	 * @param synopsisOnly <code>true</code> for synopsis only,
	 *            <code>false</code> for synopsis and description
	 * @return formated error message string
	 */
	private static String getErrorString(ErrorDatabase errorDB, CcmError e, boolean synopsisOnly) {

		StringBuilder errorMsg = new StringBuilder(); 
		try {
			errorMsg.append(getResource(
			    "ERROR_SYNOPSIS_FORMAT",
			    errorDB.getSynopsis(e)));

			if (!synopsisOnly) {
				// Get additional error text
				String description = errorDB.getDescription(e);
				// An empty description or recommendation is skipped, so no blank labelled line is
				// printed.
				if (description != null && !description.isEmpty()) {
					errorMsg.append('\n').append(getResource(
					    "ERROR_DESCRIPTION_FORMAT", 
					    description));
				}
				String recommendation = errorDB.getRecommendation(e);
				if (recommendation != null && !recommendation.isEmpty()) {
					errorMsg.append('\n').append(getResource(
					    "ERROR_RECOMMENDATION_FORMAT",
					    recommendation));
				}
			}
		} catch (CcmErrorNotFoundException e1) {
			errorMsg.append(getResource(
			    "ERROR_NOT_FOUND", e.getClass().getName()));
		}    
		return errorMsg.toString();
	}
	
	/**
	 * Creates an Attribute with the name, type, and value specified. For time
	 * attributes, a preference can be specified that will be used to convert
	 * the value to a Date.
     * 
     * @param command the command for which attribute setting is being executed
     * @param name the name of the attribute
     * @param type the type of the attribute
     * @param value the value of the attribute
     * @return the Attribute
	 * @throws ValueParseException
	 */
	public static Attribute buildAttribute(ParsedCommand command, String name, 
	    String type, String value) throws ValueParseException {
		// A null value produces a type default: false for booleans, 0 for integer and float, and
		// the epoch Date(0) for times. Types not handled below pass the string through unchanged,
		// null included.
		if (type.equals("boolean") || type.equals("upboolean")) {
			return Attribute.buildAttribute(name, type, 
			    (value == null) ? false : Boolean.parseBoolean(value));
		}
		
		if (type.equals("integer")) {
			try {
				// parseInt rejects values such as "1.5" or "12abc". The NumberFormatException is
				// replaced by a ValueParseException that carries a localized message.
				return Attribute.buildAttribute(name, type, 
				    (value == null) ? 0 : Integer.parseInt(value));
			} catch (NumberFormatException e) {
				throw new ValueParseException(getResource("INTEGER_VALUE"));
			}
		}
		
		if (type.equals("float")) {
			try {
				return Attribute.buildAttribute(name, type, 
				    (value == null) ? 0 : Float.parseFloat(value));
			} catch (NumberFormatException e) {
				throw new ValueParseException(getResource("FLOAT_VALUE"));
			}
		}
		
		if (type.equals("time") || type.equals("uptime")) {
			try {
			    Date d;
				if (value == null) {
					d = new Date(0L);
				} else {
				    String fmt = null;
				    try {
				        // A failure reading the preference leaves fmt null, which is the same
				        // state as when the preference is not set.
				        fmt = PreferencesManager.getOptionalProperty("ccm.cli.format.date");
				    } catch (FailedCommandException e) {
				        
				    }
					d = JavaUtils.toDate(value, fmt);
                    // A date that parses but fails the range check gets the same DATE_VALUE
                    // message as a date that cannot be parsed.
                    if (!JavaUtils.isDateValidAccentTime(d)) {
                        throw new ValueParseException(getResource("DATE_VALUE"));
                    }
				}
				return Attribute.buildAttribute(name, type, d);
			} catch (ParseException e) {
				throw new ValueParseException(getResource("DATE_VALUE"));
			}
		}
		
		return Attribute.buildAttribute(name, type, value);
	}
	
	/**
	 * Converts a collection of ControlledObjects into a map of PropertyKeys to
	 * lists of Objects for each of the controlled objects, for printing out the 
	 * collection of objects as a table with rows and columns.
	 * 
	 * The controlled objects must all support the same set of attribute names.
	 * 
	 * @param <C> the controlled object type
     * @param className the class name for controlled objects supplied
     * @param objs the controlled objects, must not be null or empty
	 * @return a map of attribute names to lists of cached attributes for each 
	 *         controlled object
	 */
	static public <C extends ControlledObject> Map<PropertyKey, Object> 
	        getPropertiesFromControlledObjects(String className, 
	                Collection<C> objs) {
		Map<PropertyKey, Object> map = new HashMap<PropertyKey, Object>();
		// The first object's cached attribute names define the columns. An empty collection makes
		// iterator().next() throw NoSuchElementException.
		Set<String> names = objs.iterator().next().getCachedAttributes().keySet();
		for (String name : names) {
			List<Object> values = new ArrayList<Object>();
			for (ControlledObject obj : objs) {
				Attribute attribute = obj.getCachedAttributes().get(name);
				// A null value is added for a missing attribute so that every column list keeps
				// one entry per object, in the collection's iteration order.
				values.add((attribute == null) ? null : attribute.getValue());
			}
			map.put(new PropertyKey(className, name), values);
		}
		return map;
	}

	/**
	 * Return all controlled objects with cached attributes. Failures are
	 * reported by throwing <code>CollectionOperationException</code>.
	 * 
     * @param <C> the controlled object type
	 * @param command the command for which this is executing
	 * @param objects a list of controlled objects, non-null
	 * @param attributeNames attributes names to cache
	 * @return a list of the controlled objects
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
    public static <C extends ControlledObject> List<C> 
            getMatchingControlledObjectsWithCachedAttributes(ParsedCommand command, List<C> objects, 
                    Collection<String> attributeNames) 
                    throws ServerCommunicationException, 
                        BusinessLogicException {
        ControlledObjectGetCachedAttributesCmd cmd = getCmRoot()
                .controlledObjectUtils()
                .getControlledObjectGetCachedAttributesCmd(
                        command.getClientSessionContext(), objects,
                        attributeNames);
        // The command is registered as stoppable so the running fetch can be interrupted. The
        // finally block unregisters it on both success and failure.
        command.registerStoppable(cmd);
        try {
			// The unchecked cast assumes the command returns objects of the same type C that were
			// passed in.
			return GenericsUtils.uncheckedCast(cmd.execute());
        } finally {
            command.unregisterStoppable(cmd);
        }
	}
    
	/**
	 * Return all controlled objects that have cached attributes. If a
	 * <code>CollectionOperationException</code> occurs, it is reported and
	 * the failed objects are removed from the returned list.
	 * 
     * @param <C> the controlled object type
	 * @param command
	 * @param objects a list of controlled objects, non-null
	 * @param attributeNames attributes names to cache
	 * @return a list of the controlled objects without the failed ones
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 * @throws FailedCommandException 
	 */
    public static <C extends ControlledObject> List<C> 
            getControlledObjectsWithCachedAttributes(ParsedCommand command, List<C> objects, 
                    Collection<String> attributeNames) 
                    throws ServerCommunicationException, 
                        BusinessLogicException, 
                        FailedCommandException {
        List<C> matches;
        try {
			matches = getMatchingControlledObjectsWithCachedAttributes(command,
			    objects, attributeNames);
        } catch (CollectionOperationException e) {
            command.reportError(e);
			List<C> controlledObjects = GenericsUtils.uncheckedCast(e.getControlledObjects());
			Set<C> controlledObjectsWithExceptions = GenericsUtils.uncheckedCast(e.getExceptionMap().keySet());
            matches = new ArrayList<C>(controlledObjects);
            matches.removeAll(controlledObjectsWithExceptions);
        }
		return matches;
	}

	/**
	 * Gets the formatting option for a given related objects format preference.
	 * @param prefName the preference holding the format
	 * @param propFormatter the property formatter to use
	 * @return the format options, none of which enables numbering
	 */	
	private static FormatOptions getDefaultRelatedObjectsFormatOptions(String prefName, PropertyFormatter propFormatter) throws FailedCommandException {
		// Numbering is always switched off, whatever the preference text contains.
		return new FormatOptions(PreferencesManager.getProperty(prefName)).setNumbered(false).setPropertyFormatter(propFormatter);
	}
	
	/**
	 * Return the default options for showing related objects
	 * @param sessionContext the context of the current Command execution
	 * @return the map of related object key to format options
	 * @throws FailedCommandException
	 */
	public static Map<PropertyKey, FormatOptions> getDefaultRelatedObjectsFormatOptionsMap(CliSessionContext sessionContext) throws FailedCommandException {
		CliPropertyFormatter propFormatter = new CliPropertyFormatter(sessionContext);
		Map<PropertyKey, FormatOptions> fmtMap = new HashMap<PropertyKey, FormatOptions>();
		// Several keys deliberately share one preference: the task kinds share the tasks format,
		// the process rule kinds share the process rule format, and projects and baseline projects
		// share the projects format.
		fmtMap.put(RelatedObjectsKey.Baseline.getPropertyKey(), 
		        getDefaultRelatedObjectsFormatOptions("ccm.cli.related.baselines.format", propFormatter));
		fmtMap.put(RelatedObjectsKey.ChangeRequest.getPropertyKey(), 
		        getDefaultRelatedObjectsFormatOptions("ccm.cli.related.crs.format", propFormatter));
		fmtMap.put(RelatedObjectsKey.FixedTask.getPropertyKey(), 
		        getDefaultRelatedObjectsFormatOptions("ccm.cli.related.tasks.format", propFormatter));
		fmtMap.put(RelatedObjectsKey.FixTask.getPropertyKey(), 
		        getDefaultRelatedObjectsFormatOptions("ccm.cli.related.tasks.format", propFormatter));
		fmtMap.put(RelatedObjectsKey.Folder.getPropertyKey(), 
		        getDefaultRelatedObjectsFormatOptions("ccm.cli.related.folders.format", propFormatter));
		fmtMap.put(RelatedObjectsKey.FolderTemplate.getPropertyKey(), 
		        getDefaultRelatedObjectsFormatOptions("ccm.cli.related.foldertemplates.format", propFormatter));
		fmtMap.put(RelatedObjectsKey.Object.getPropertyKey(), 
		        getDefaultRelatedObjectsFormatOptions("ccm.cli.related.objects.format", propFormatter));
		fmtMap.put(RelatedObjectsKey.Project.getPropertyKey(), 
		        getDefaultRelatedObjectsFormatOptions("ccm.cli.related.projects.format", propFormatter));
		fmtMap.put(RelatedObjectsKey.Task.getPropertyKey(), 
		        getDefaultRelatedObjectsFormatOptions("ccm.cli.related.tasks.format", propFormatter));
		fmtMap.put(RelatedObjectsKey.ComponentTask.getPropertyKey(), 
		        getDefaultRelatedObjectsFormatOptions("ccm.cli.related.tasks.format", propFormatter));
		fmtMap.put(RelatedObjectsKey.ProcessRule.getPropertyKey(), 
                getDefaultRelatedObjectsFormatOptions("ccm.cli.related.processrules.format", propFormatter));
		fmtMap.put(RelatedObjectsKey.AvailableProcessRule.getPropertyKey(), 
				getDefaultRelatedObjectsFormatOptions("ccm.cli.related.processrules.format", propFormatter));
		fmtMap.put(RelatedObjectsKey.UnusedProcessRule.getPropertyKey(), 
				getDefaultRelatedObjectsFormatOptions("ccm.cli.related.processrules.format", propFormatter));
		fmtMap.put(RelatedObjectsKey.DirectoryEntry.getPropertyKey(), 
		        getDefaultRelatedObjectsFormatOptions("ccm.cli.related.directoryentries.format", propFormatter));
		fmtMap.put(RelatedObjectsKey.BaselineProject.getPropertyKey(), 
		        getDefaultRelatedObjectsFormatOptions("ccm.cli.related.projects.format", propFormatter));
		return fmtMap;
	}
	
	/**
	 * Returns the default comparators to be used for sorting lists of objects for display
	 * @param command the command that these comparators will be used for
	 * @return the map of comparators by PropertyKey
	 */
    public static Map<PropertyKey, Comparator<Object>> 
            getDefaultComparatorMap(ParsedCommand command) {
        Map<PropertyKey, Comparator<Object>> comparators = 
                new HashMap<PropertyKey, Comparator<Object>>();
        // The display name comparator uses a key with no object type. The enumeration comparators
        // are added afterwards, so an enumeration entry with an equal key replaces it.
        comparators.put(new PropertyKey(null, "displayname"), 
                new NumericStringComparator());
        Map<PropertyKey, List<String>> enumeratedValues = 
                getEnumeratedValues(command);
        for (Map.Entry<PropertyKey, List<String>> enumeratedValue : 
                enumeratedValues.entrySet()) {
            comparators.put(enumeratedValue.getKey(), 
                    new EnumerationStringComparator(enumeratedValue.getValue()));
        }
        return comparators;
    }
	
	/**
	 * Gets the map of enumerated values
	 * 
     * @param command the command for which attribute setting is being executed
	 * @return the map of PropertyKey to enumerated values list
	 */
    private static Map<PropertyKey, List<String>> 
            getEnumeratedValues(ParsedCommand command){
		Map<PropertyKey, List<String>> map = 
				        new HashMap<PropertyKey, List<String>>();
		try {
			final String attributeEnumProp = "ccm.cli.sort.enumeration";
			String enums = PreferencesManager.getOptionalProperty(
					attributeEnumProp);
			// With no enumeration preference set, no enumeration comparators are added.
			if (enums == null) {
				return map;
			}
			// Entries look like [objecttype]attribute=preferencekey
            // where group 2 is the optional object type name,
            // group 3 is the attribute and group 4 is the pref key to the value list
			final Pattern pattern = 
			        Pattern.compile("(\\[([\\w]+)\\])?([\\w]+)=(.+)");
			// StringTokenizer skips empty tokens, so "a||b" yields two entries and a trailing '|'
			// is harmless.
			StringTokenizer t = new StringTokenizer(enums, "|");
			while (t.hasMoreTokens()) {
				String enumString = t.nextToken();
				Matcher m = pattern.matcher(enumString);
				// matches() requires the whole token to fit the pattern. A token that does not fit
				// is reported and skipped, and the remaining tokens are still processed.
				if (!m.matches()) {
					command.reportError(CliError.ERROR_GENERAL, 
					        getResource("INVALID_PREFERENCE_VALUE", 
					        attributeEnumProp, enumString));
					continue;
				}
				
				String objTypeName = m.group(2);
				String attrName = m.group(3);
				PropertyKey propKey = new PropertyKey(objTypeName, attrName);
				
				String pref = m.group(4);
				String value = PreferencesManager.getOptionalProperty(pref);
				if (value == null) {
					command.reportError(CliError.ERROR_GENERAL, 
					        getResource("INVALID_PREFERENCE_VALUE", 
					        attributeEnumProp, enumString));
					continue;
				}
				// split drops trailing empty strings, so the list is empty only when the value
				// consists solely of '|' characters. Arrays.asList returns a fixed-size list, so
				// later code must not add to it or remove from it.
				List<String> enumValues = Arrays.asList(value.split("\\|"));
				// Only the preference key is named in this message, with an empty value part.
				if (enumValues.isEmpty()) {
					command.reportError(CliError.ERROR_GENERAL, 
					        getResource("INVALID_PREFERENCE_VALUE", pref, ""));
				} else {
					map.put(propKey, enumValues);
				}
			}
		} catch (FailedCommandException e) {
			try {
				command.reportError(CliError.ERROR_GENERAL, e.getMessage());
			} catch (FailedCommandException e1) {
			}
		}
		return map;
	}
	
	/**
	 * Return the default <code>FetchableListFactories</code> to use to determine
	 * the FetchableList for a ControlledObject
	 * @return the list of ClassAndFetchableListFactories
	 */
	public static List<ClassAndFetchableListFactory> getDefaultFetchableListFactories() {
		// Each call builds a new mutable list, so callers may change it without affecting others.
		// ControlledObject is kept last as the catch-all.
		List<ClassAndFetchableListFactory> factories = new ArrayList<ClassAndFetchableListFactory>();
		factories.add(new ClassAndFetchableListFactory(Folder.class, new FetchableListFromFolderFactory()));
		factories.add(new ClassAndFetchableListFactory(FolderTemplate.class, new FetchableListFromFolderTemplateFactory()));
		factories.add(new ClassAndFetchableListFactory(TransferSet.class, new FetchableListFromTransferSetFactory()));
		factories.add(new ClassAndFetchableListFactory(ControlledObject.class, new FetchableListFromControlledObjectFactory<ControlledObject>()));
		return factories;
	}
	
	/**
	 * Return the user friendly folder modifiable by mode display string
	 * value for the given folder modifiable by mode
	 *
	 * @param modifiableByMode the mode
	 * @return the user friendly mode string
	 */
	public static String getFolderModifiableModeDisplayValue(Folder.ModifiableByMode modifiableByMode) {
		// A mode outside these four yields "?". A null mode throws NullPointerException on the
		// first equals call.
		if (modifiableByMode.equals(Folder.ModifiableByMode.All)) {
			return getResource("FOLDER_OR_FOLDER_TEMPLATE_SHOW_ALL");
		} else if (modifiableByMode.equals(Folder.ModifiableByMode.BuildManager)) {
			return getResource("FOLDER_OR_FOLDER_TEMPLATE_SHOW_BUILD_MGR");
		} else if (modifiableByMode.equals(Folder.ModifiableByMode.None)) {
			return getResource("FOLDER_SHOW_NONE");
		} else if (modifiableByMode.equals(Folder.ModifiableByMode.Owner)) {
			return getResource("FOLDER_OR_FOLDER_TEMPLATE_SHOW_OWNER");
		} else return "?";
	}
	
	/** 
	 * Returns a string representing the format to be used for formating
	 * given object information. The first entry whose class matches the
	 * object determines the format.
	 * @param object a ControlledObject whose identification format string is to be returned
	 * @param classAndFormatStrings the classes and their format strings
	 * @return string representation of the identification format.
	 */
	public static String getFormatStringForObject(ControlledObject object, 
	        List<ClassAndFormatString> classAndFormatStrings) {
		for (ClassAndFormatString classAndFormatString : classAndFormatStrings) {
			if (classAndFormatString.getControlledObjectClass().isInstance(object)) {
				return classAndFormatString.getFormat();
			}
		}
		// This cannot happen with OBJECT_IDENT_FORMATS and a non-null object, since its last entry
		// matches every ControlledObject. It is thrown for null, because isInstance(null) is
		// false.
		throw new IllegalArgumentException("Unrecognized class of object.");
	}
	
	/** 
	 * Returns a string representing the format to be used for displaying
	 * given a particular type
	 * @param typeName the type to be used for
	 * @param types the types and their display names
	 * @return string display name for the type
	 */
	public static String getDisplayNameForType(String typeName, List<TypeAndDisplayType> types) {
		for (TypeAndDisplayType thisType : types) {
			// Type names are matched exactly and case-sensitively. The defaults cover only
			// "folder" and "folder_temp"; any other name throws.
			if (thisType.getType().equals(typeName)) {
				return thisType.getDisplayType();
			}
		}
		throw new IllegalArgumentException("Unrecognized type name.");
	}
	
	/** Returns a string representing the format to be used for formating
	 * given object information, using the default identification formats.
	 * @param object a ControlledObject whose identification format string is to be returned
	 * @return string representation of the identification format.
	 */
	public static String getObjectIdentificationFormat(ControlledObject object) {
		return getFormatStringForObject(object, OBJECT_IDENT_FORMATS);
	}

	/** Returns a string representing the format to be used for formating
	 * information of objects of a class, using the default identification formats.
	 * @param objectClass the class of ControlledObject whose identification format string is to be returned
	 * @return string representation of the identification format.
	 */
	public static String getObjectIdentificationFormat(Class<? extends ControlledObject> objectClass) {
		return getFormatStringForClass(objectClass, OBJECT_IDENT_FORMATS);
	}

    public static String getFormatStringForClass(Class<? extends ControlledObject> controlledObjectClass, List<ClassAndFormatString> classesAndFormats) {
        for (ClassAndFormatString classAndFormat : classesAndFormats) {
            // The first entry whose class is assignable from the given class wins. A general class
            // listed before a more specific one therefore hides the specific format.
            if (classAndFormat.getControlledObjectClass().isAssignableFrom(controlledObjectClass)) {
                return classAndFormat.getFormat();
            }
        }
        // No class matched. This is an unchecked exception, not a FailedCommandException.
        throw new IllegalArgumentException("Unrecognized class of object."); // This should normally not happen, given how the class list is initialized
    }
	
    /**
     * Returns a string representing the display name given a particular type
     * @param typeName the type to be used for
     * @return string display name for the type
     */
	public static String getTypeDisplayName(String typeName) {
		return getDisplayNameForType(typeName, DISPLAY_TYPE_NAMES);
	}
	
	/**
	 * Returns a list of ClassAndFormatString objects based on the preferences passed in
	 * @param prefKey the preference key of the class names and format preferences
	 * @return the list of ClassAndFormatStrings
	 * @throws FailedCommandException if there's an error determining the class or the
	 * specified preference is malformed
	 */
	@SuppressWarnings("unchecked")
	private static List<ClassAndFormatString> getClassesAndFormats(String prefKey) throws FailedCommandException {
		List<ClassAndFormatString> classAndFormatStrings = new ArrayList<ClassAndFormatString>();
		
		// The value is a '|' separated list of <class name>:<format preference key>
		String formatsAndClassesValue = PreferencesManager.getProperty(prefKey);
		
		// The value is parsed as a sequence of class:preference tokens, for example
		// "a.b.Task:fmt.task|a.b.ControlledObject:fmt.obj". The result keeps that order, and the
		// first class match decides the format, so subclasses must be listed before their
		// superclasses.
		StringTokenizer tokenizer = new StringTokenizer(formatsAndClassesValue, "|");
		
		while (tokenizer.hasMoreTokens()) { 
			String currentToken = tokenizer.nextToken();
			// A token with no colon or more than one colon splits into some count other than two
			// and is rejected.
			String[] classAndPrefKey = currentToken.split(":");
			if (classAndPrefKey.length != 2) {
				FailedCommandException fce = new FailedCommandException(CliError.ErrorCode.FAILED, getResource("INVALID_PREFERENCE_VALUE", prefKey, currentToken));
				throw fce;
			}
			try {
				// Class.forName loads and initialises the named class. asSubclass throws
				// ClassCastException when the class is not a ControlledObject, and that case is
				// reported the same way as a class that cannot be found.
				Class<? extends ControlledObject> thisClassName = (Class<? extends ControlledObject>)Class.forName(classAndPrefKey[0]).asSubclass(ControlledObject.class);
				String format = PreferencesManager.getProperty(classAndPrefKey[1]);
				classAndFormatStrings.add(new ClassAndFormatString(thisClassName, format));
			} catch (ClassNotFoundException e) {
				FailedCommandException fce = new FailedCommandException(CliError.ErrorCode.FAILED, getResource("INVALID_PREFERENCE_VALUE", prefKey, classAndPrefKey[0]));
				throw fce;
			} catch (ClassCastException e) {
				FailedCommandException fce = new FailedCommandException(CliError.ErrorCode.FAILED, getResource("INVALID_PREFERENCE_VALUE", prefKey, classAndPrefKey[0]));
				throw fce;
			}
		}
		
		return classAndFormatStrings;
	}
	
    /**
     * Returns the default format options for the controlled object information display modes
     * 
     * @param context the CLI session context
     * @return the default format options for the controlled object information display modes
     * @throws FailedCommandException
     */
    public static ControlledObjectInformationFormatter.InformationFormatOptions getDefaultInformationFormatOptions(CliSessionContext context) throws FailedCommandException {
		// The plain information mode skips related objects; the verbose variant below turns them
		// on. Passing an unmodifiable view of the shared static list stops callers from altering
		// it for everyone else.
		return new ControlledObjectInformationFormatter.InformationFormatOptions(getClassesAndFormats("ccm.cli.information.format.classpreferencekeys"),
                getResource("CUSTOM_ATTRIBUTE_FORMAT"),
                Collections.unmodifiableList(FETCHABLE_FACTORIES),
                getDefaultRelatedObjectsFormatOptionsMap(context))
                .setRelatedObjectsToBeProcessed(false);
    }
    
    /**
     * Returns the default format options for the controlled object verbose information display modes
     * 
     * @param context the CLI session context
     * @return the default format options for the controlled object verbose information display modes
     * @throws FailedCommandException
     */
    public static ControlledObjectInformationFormatter.InformationFormatOptions getDefaultVerboseInformationFormatOptions(CliSessionContext context) throws FailedCommandException {
        // Adjusts the format options for verbose mode
        final int spacesPerIndent = ((Integer)CliUtils.getResourceObject("SPACES_PER_INDENT_LEVEL")).intValue();
        // The indent value comes from SPACES_PER_INDENT_LEVEL, which must be stored as an Integer
        // in the bundle, or the cast above throws ClassCastException.
        return new ControlledObjectInformationFormatter.InformationFormatOptions(getClassesAndFormats("ccm.cli.information.verboseformat.classpreferencekeys"),
                                                    getResource("CUSTOM_ATTRIBUTE_FORMAT"),
                                                    Collections.unmodifiableList(FETCHABLE_FACTORIES),
                                                    getDefaultRelatedObjectsFormatOptionsMap(context))
                                                    .setRelatedObjectsToBeProcessed(true)
                                                    .setSpacesPerIndentLevel(spacesPerIndent);
    }
    
	/**
	 * Return the <code>FetchListFactory</code> for the given ControlledObject.
	 * 
	 * @param controlledObject a controlled object
	 * @param factories preferences for factories bound to a List that are supposed to be checked
	 * 		  to determine the FetchListFactory to use. Leave this blank in most cases and 
	 * 		  getDefaultFetchableListFactories() will be used. If supplying, make sure a
	 * 		  fall-through factory that will match any ControlledObjectsubclass is last, 
	 *		  such as is in getDefaultFetchableListFactories()).
	 * @return the factory, which may be for either a FetchableList
	 *         or a FetchableInvalidList.
	 */
	@SuppressWarnings("unchecked")
	public static FetchableListFactory<ControlledObject> 
	        getFetchableListFactoryFor(ControlledObject controlledObject,
	                List<ClassAndFetchableListFactory> factories) {
		List<ClassAndFetchableListFactory> factoryList = factories; 
		// Both null and an empty list fall back to the default factories.
		if (factoryList == null || factoryList.isEmpty()) {
			factoryList = getDefaultFetchableListFactories();
		}
		// Find a factory.
	    for (ClassAndFetchableListFactory classAndFactory : factoryList) {
		    if (classAndFactory.getControlledObjectClass().isInstance(controlledObject)) {
				return classAndFactory.getFetchableListFactory();
		     }
	    }
		// Default!
		return new FetchableListFromControlledObjectFactory<ControlledObject>();
	}
	
    /**
     * Retrieve the list of controlled objects from the list of object identities
     * @param identifiedObjects the list of an object and its identifying information
     * @return the list of controlled objects
     */
    public static List<ControlledObject> getControlledObjects(List<ObjectWithContext<ControlledObject>> identifiedObjects) {
        List<ControlledObject> controlledObjects = new ArrayList<ControlledObject>();
        for (ObjectWithContext<ControlledObject> identifiedObject : identifiedObjects) {
            controlledObjects.add(identifiedObject.getControlledObject());
        }
        return controlledObjects;
    }
    
    /**
     * Returns the <code>Platform</code> (UNIX or Windows) that is currently being used to run
     * the application.
     * 
     * @return the <code>Platform</code> (UNIX or Windows) that is currently being used to run
     * the application.
     * @throws FailedCommandException if the platform cannot be determined
     */
    public static Platform getPlatform() throws FailedCommandException {
		try {
			// An unknown platform becomes a FailedCommandException, so callers deal with one
			// exception type.
			return Platform.getPlatform();
		} catch (Platform.UnknownPlatformException upe) {
			throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("UNKNOWN_PLATFORM", upe.getMessage()));
		}
    	
    }

    /**
     * Returns a display name suitable for the given identifiedObject. If an
     * object was identified, its displayname attribute is retrieved. Otherwise
     * the invalid specification string of the error details, or else the
     * cached name of the directory entry is returned. If none of these is
     * available then null is returned.
     * 
	 * @param sessionContext the session context to retrieve attributes
     * @param identifiedObject the identified object from which to retrieve a display name
     * @return the display name, or null if no reasonable display could be found
     * @throws CcmException if attribute retrieval fails
     */
    public static String getDisplayName(CliSessionContext sessionContext, IdentifiedControlledObjectWithContext<? extends ControlledObject> identifiedObject) throws CcmException {
        // These checks run only when assertions are enabled with -ea.
        assert sessionContext != null : "Context is null";
        assert identifiedObject != null : "IdentifiedObject is null";
        ControlledObject controlledObject = identifiedObject.getObject();
        // The sources are tried in a fixed order: the resolved object first, then the text of the
        // failed specification, then the directory entry's cached name.
        if (controlledObject != null) {
        	return controlledObject.getAttributeAsString(sessionContext.getClientSessionContext(), "displayname");
        } else if (identifiedObject.getErrorDetails() != null) {
        	return identifiedObject.getErrorDetails().getInvalidSpecificationString();
        } else if (identifiedObject.getDirectoryEntry() != null) {
        	return identifiedObject.getDirectoryEntry().getCachedName();
        }
        return null;
    }
    
    /**
     * Returns a message for showing that a context project must be set if the 
     * current command is to process an object with the given <code>objectName</code>
     * @param objectName the label for the object that requires a context project in
     * order that it can be processed. The value of this can be <code>null</code> as
     * long as the <code>objectName</code> isn't going to be used to provide additional
     * information in the message.
     * @return the message
     */
    public static String getMessageForMissingContextProject(String objectName) {
        // With a null name, the message variant without the object is used, so the name never
        // appears in the text.
        return objectName == null ? CliUtils.getResource("MISSING_CONTEXT_PROJECT") :  
                                    CliUtils.getResource("MISSING_CONTEXT_PROJECT_FOR_OBJECT", objectName);
    }
    
    /**
     * Returns a message for showing that a context directory must be set if the 
     * current command is to process an object with the given <code>objectName</code>
     * @param objectName the label for the object that requires a context directory in
     * order that it can be processed. The value of this can be <code>null</code> as
     * long as the <code>objectName</code> isn't going to be used to provide additional
     * information in the message.
     * @return the message
     */
    public static String getMessageForMissingContextDirectory(String objectName) {
        return objectName == null ? CliUtils.getResource("MISSING_CONTEXT_DIRECTORY") :  
                                    CliUtils.getResource("MISSING_CONTEXT_DIRECTORY_FOR_OBJECT", objectName);
    }

    /**
     * Returns a message for showing that a context directory entry must be set if the 
     * current command is to process an object with the given <code>objectName</code>
     * @param objectName the label for the object that requires a context directory entry in
     * order that it can be processed. The value of this can be <code>null</code> as
     * long as the <code>objectName</code> isn't going to be used to provide additional
     * information in the message.
     * @return the message
     */
    public static String getMessageForMissingContextDirectoryEntry(String objectName) {
        return objectName == null ? CliUtils.getResource("MISSING_CONTEXT_DIRECTORY_ENTRY") :  
                                    CliUtils.getResource("MISSING_CONTEXT_DIRECTORY_ENTRY_FOR_OBJECT", objectName);
    }
    
    /**
     * Returns the attribute value as a String, or null if the
     * attribute or its value is null
     * @param attribute the attribute
     * @return the attribute value as a String, or null if the
     * attribute or its value is null
     */
    public static String getAttributeValueAsString(Attribute attribute) {
    	// Null is returned both for a missing attribute and for an attribute whose value is null;
    	// the two cases are not distinguished.
    	if (attribute != null) {
    		Object value = attribute.getValue();
        	if (value != null) {
        		return value.toString();
        	} 
    	}
    	return null;
    }	

    /**
     * Returns the display name for the DCM member type membership for the provided
     * info object
     * @param memberInfoObject the info object implementing TransferSetMemberBasicInfo
     * @return the display name for the DCM member type membership
     */
    public static String getDcmMemberTypeDisplayname(TransferSetMemberBasicInfo<?> memberInfoObject) {
    	// The two flags select one of four labels: direct or indirect, each with or without
    	// history.
    	if (memberInfoObject.isDirectMember()) {
    		return memberInfoObject.isHistoryMember() ? DCM_MEMBER_TYPE_DIRECT_HISTORY : DCM_MEMBER_TYPE_DIRECT;
    	} else {
    		return memberInfoObject.isHistoryMember() ? DCM_MEMBER_TYPE_INDIRECT_HISTORY : DCM_MEMBER_TYPE_INDIRECT;
    	}
    }
    
    /**
     * Get versioned objects from identified versioned objects
     * @param identVersionedObjects the identified versioned objects from which to get the versioned objects
     * @return the versioned objects
     */
    public static List<VersionedObject> getVersionedObjects(List<IdentifiedVersionedObject<VersionedObject>> identVersionedObjects) {
    	// The list is presized to the input size, and the input order is preserved.
    	List<VersionedObject> vtObjs = new ArrayList<VersionedObject>(identVersionedObjects.size());
    	for (IdentifiedVersionedObject<VersionedObject> identifiedObj : identVersionedObjects) {
    		vtObjs.add(identifiedObj.getObject());
    	}
    	return vtObjs;
    }

    /**
     * Retrieves the purposes which can be used with the command based on the parsed values passed
     * in with the command. For non existent purposes, errors will be reported and they will be ignored
     * @param command the command for which purposes have been passed in
     * @param purposesOptionArgs the purposes argument to the command
     * @return the purposes to be used
     * @throws FailedCommandException 
     * @throws CcmException 
     */
    public static List<Purpose> getIdentifiedPurposes(ParsedCommand command, List<ParsedValue> purposesOptionArgs) throws FailedCommandException, CcmException {
        // Get all purposes from the server
        Collection<Purpose> allPurposes = getCmRoot().purposeUtils().getAllPurposes(command.getClientSessionContext());
        
        // Add purposes and their status to a map
        Map<String, Purpose> allPurposesMap = new HashMap<String, Purpose>(allPurposes.size());
        // Each purpose is stored under both its name and its member status, so either can be given
        // on the command line. If one purpose's name equals another purpose's status, the purpose
        // put later in iteration order wins that key.
        for (Purpose purpose: allPurposes) {
        	allPurposesMap.put(purpose.getName(), purpose);
        	allPurposesMap.put(purpose.getMemberStatus(), purpose);
        }
        
        List<Purpose> purposes = new ArrayList<Purpose>(purposesOptionArgs.size());
        for (ParsedValue purposeArg : purposesOptionArgs) {
        	// Lookup is an exact, case-sensitive match on the validated value's string form.
        	// Repeated arguments add the same purpose more than once. If every argument is
        	// unknown, an empty list is returned.
        	String purposeString = purposeArg.getValidatedValue().toString();
            if (allPurposesMap.containsKey(purposeString)) {
            	purposes.add(allPurposesMap.get(purposeString));
            } else {
                // An unknown purpose is reported and then skipped rather than failing the command.
                command.reportError(
                	CliError.ERROR_INVALID_VALUE,
                	CliUtils.getResource(
                			"PROCESSRULE_NO_PURPOSE_EXISTS", purposeString));
            }
        }
    	return purposes;
    }
    
	/**
	 * Gets a BufferedReader to read from input stream. If custom encodings
	 * are in use, the default file encoding is used for the returned
	 * BufferedReader. Otherwise, a default BufferedReader that uses the
	 * default encoding is returned.
	 *  
	 * @param is input stream to read
	 * @return a BufferedReader to read from
	 * @throws UnsupportedEncodingException 
	 */
	public static BufferedReader getBufferedReader(InputStream is) 
		throws UnsupportedEncodingException {

		BufferedReader br;
		// With custom encodings, the configured default file encoding is used. Only that branch
		// can throw UnsupportedEncodingException; the other branch uses the platform's default
		// charset.
		if (Encodings.isCustomEncodings()) {
			br = new BufferedReader(
			    new InputStreamReader(is, Encodings.getDefaultFileEncoding()));
		} else {
			br = new BufferedReader(new InputStreamReader(is));
		}
		return br;
	}
}

/*
 * Supplies the Japanese message patterns for activity notices as a standard ListResourceBundle.
 * Each public constant is a lookup key, and the static contents table pairs each key with a
 * pattern that may hold {0} and {1} placeholders for MessageFormat. The ResourceBundle machinery
 * calls getContents, which checks the keys for uniqueness only when assertions are enabled, then
 * returns the table that later lookups are served from.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * <p>CCM activity message resource bundle.</p>
 */
@Version("%full_filespec: CcmActivityResourceBundle_ja.java,2:java:BJ#1 %")
public class CcmActivityResourceBundle_ja extends ListResourceBundle {
    /**
     * The constant values, not their names, are the keys matched at runtime; lookup is
     * case-sensitive, so each value must stay identical to the same key in the Chinese bundle or a
     * lookup under one locale will miss.
     */
    public static final String CREATED_BASELINE = "CreatedBaseline";
    public static final String CREATED_FILE = "CreatedFile";
    public static final String CREATED_DIRECTORY = "CreatedDirectory";
    public static final String CREATED_SUBPROJECT = "CreatedSubproject";
    public static final String CREATED_TASK = "CreatedTask";
    public static final String CREATED_PROJECT = "CreatedProject"; 
    public static final String COPIED_PROJECT = "CopiedProject";
    public static final String COPIED_PROJECT_AND_SUBPROJECTS = "CopiedProjectAndSubprojects";
    public static final String COPIED_PROJECTS_MULTIPLE = "CopiedProjectsMultiple";
    public static final String COPIED_PROJECTS_FROM_BASELINE = "CopiedProjectsFromBaseline";
    public static final String COPIED_PROJECTS_FROM_PROJECTGROUPING = "CopiedProjectsFromProjectGrouping";
    /**
     * This key and REJECTED_ACTIVITY_MSG are upper-case with underscores, unlike their neighbours;
     * the exact spelling is what gets compared, so it must not be normalised.
     */
    public static final String COMPLETE_TASK_MESSAGE = "COMPLETE_TASK_MESSAGE";
    public static final String EXCLUDED_TASK = "ExcludedTask";
    public static final String UNEXCLUDED_TASK = "UnexcludedTask";
    public static final String CREATED_FOLDER = "CreatedFolder";
    public static final String CREATED_PURPOSE = "CreatedPurpose";
    public static final String RENAMED_PURPOSE = "RenamedPurpose";
    public static final String DELETED_PURPOSE = "DeletedPurpose";
    public static final String CREATED_FOLDER_TEMPLATE = "CreatedFolderTemplate";
    public static final String CREATED_RELEASE = "CreatedRelease";
    public static final String CREATED_PROCESS = "CreatedProcess";
    public static final String ACTIVATE_RELEASE  = "ActivateRelease";
    public static final String INACTIVATE_RELEASE = "InActivateRelease";
    /**
     * This key and the two after it start lower-case; as with all keys here, changing the string
     * value changes what lookups must ask for.
     */
    public static final String UPDATE_FOLDER = "updateFolder";
    public static final String ADDED_TASK_TO_CR = "addedTaskToCR"; 
    public static final String CANNOT_ADD_SOME_CR = "cannotAddSomeCR";
    public static final String CREATED_PROCESS_RULE = "CreatedProcessRule";
    public static final String CREATED_LINK = "CreatedLink";
    public static final String DELETED_LINK = "DeletedLink";
    public static final String REJECTED_ACTIVITY_MSG = "REJECTED_ACTIVITY_MSG";


    /**
     * Each row is a two-element pair, key first and pattern second; row order has no effect
     * because entries are fetched by key. Run through MessageFormat, COPIED_PROJECT with arguments
     * ("A", "B") puts A at {0} and B at {1}. In ADDED_TASK_TO_CR, CANNOT_ADD_SOME_CR, CREATED_LINK
     * and DELETED_LINK each doubled apostrophe is MessageFormat's escape for one literal
     * apostrophe; a single one would open a quoted section and leave the following placeholder
     * unreplaced. REJECTED_ACTIVITY_MSG holds no placeholder, so formatting it inserts no
     * arguments.
     */
    private static final Object contents[][] = {
        {CREATED_BASELINE, "\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3 {0} \u3092\u4f5c\u6210\u3057\u307e\u3057\u305f"},
		{CREATED_FILE, "\u30d5\u30a1\u30a4\u30eb {0} \u3092\u4f5c\u6210\u3057\u307e\u3057\u305f"},
		{CREATED_DIRECTORY, "\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc {0} \u3092\u4f5c\u6210\u3057\u307e\u3057\u305f"},
		{CREATED_SUBPROJECT, "\u30b5\u30d6\u30d7\u30ed\u30b8\u30a7\u30af\u30c8 {0} \u3092\u4f5c\u6210\u3057\u307e\u3057\u305f"},
		{CREATED_TASK, "\u30bf\u30b9\u30af {0} \u3092\u4f5c\u6210\u3057\u307e\u3057\u305f"},
		{CREATED_PROJECT, "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8 {0} \u3092\u4f5c\u6210\u3057\u307e\u3057\u305f"},
		{COPIED_PROJECT, "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8 {0} \u3092 {1} \u3068\u3057\u3066\u30b3\u30d4\u30fc\u3057\u307e\u3057\u305f"},
        {COPIED_PROJECTS_MULTIPLE, "\u9078\u629e\u3057\u305f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3092\u30b3\u30d4\u30fc\u3057\u307e\u3057\u305f\u3002"},
        {COPIED_PROJECT_AND_SUBPROJECTS, "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8 {0} \u3068\u9078\u629e\u3057\u305f\u30b5\u30d6\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3092\u30b3\u30d4\u30fc\u3057\u307e\u3057\u305f"},
        {COPIED_PROJECTS_FROM_BASELINE, "\u9078\u629e\u3057\u305f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3092\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3 {0} \u304b\u3089\u30b3\u30d4\u30fc\u3057\u307e\u3057\u305f"},
        {COPIED_PROJECTS_FROM_PROJECTGROUPING, "\u9078\u629e\u3057\u305f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3092\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0 {0} \u304b\u3089\u30b3\u30d4\u30fc\u3057\u307e\u3057\u305f"},
		{COMPLETE_TASK_MESSAGE, "\u30bf\u30b9\u30af {0} \u3092\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002"},
		{EXCLUDED_TASK, "\u30bf\u30b9\u30af {0} \u3092\u9664\u5916\u3057\u307e\u3057\u305f\u3002"},
		{UNEXCLUDED_TASK, "\u30bf\u30b9\u30af {0} \u306e\u9664\u5916\u3092\u53d6\u308a\u6d88\u3057\u307e\u3057\u305f\u3002"},
		{CREATED_FOLDER, "\u30d5\u30a9\u30eb\u30c0\u30fc {0} \u3092\u4f5c\u6210\u3057\u307e\u3057\u305f"},
		{CREATED_PURPOSE, "\u76ee\u7684 {0} \u3092\u4f5c\u6210\u3057\u307e\u3057\u305f"},
		{RENAMED_PURPOSE, "\u76ee\u7684 {0} \u306e\u540d\u524d\u3092\u5909\u66f4\u3057\u307e\u3057\u305f"},
		{DELETED_PURPOSE, "\u76ee\u7684 {0} \u3092\u524a\u9664\u3057\u307e\u3057\u305f"},
		{CREATED_FOLDER_TEMPLATE, "\u30d5\u30a9\u30eb\u30c0\u30fc\u30fb\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8 {0} \u3092\u4f5c\u6210\u3057\u307e\u3057\u305f"},
		{CREATED_RELEASE,"\u30ea\u30ea\u30fc\u30b9 {0} \u3092\u4f5c\u6210\u3057\u307e\u3057\u305f"},
		{CREATED_PROCESS, "\u30d7\u30ed\u30bb\u30b9 {0} \u3092\u4f5c\u6210\u3057\u307e\u3057\u305f"},
		{ACTIVATE_RELEASE, "\u30ea\u30ea\u30fc\u30b9 {0} \u3092\u30a2\u30af\u30c6\u30a3\u30d6\u5316\u3057\u307e\u3057\u305f"},	
		{INACTIVATE_RELEASE, "\u30ea\u30ea\u30fc\u30b9 {0} \u3092\u975e\u30a2\u30af\u30c6\u30a3\u30d6\u5316\u3057\u307e\u3057\u305f"},
		{UPDATE_FOLDER, "\u30d5\u30a9\u30eb\u30c0\u30fc {0} \u306e\u5185\u5bb9\u3092\u66f4\u65b0\u3057\u307e\u3057\u305f"},
		{ADDED_TASK_TO_CR, "\u30bf\u30b9\u30af ''{0}'' \u3092\u5909\u66f4\u4f9d\u983c ''{1}'' \u306b\u8ffd\u52a0\u3057\u307e\u3057\u305f\u3002"},
		{CANNOT_ADD_SOME_CR, "\u30bf\u30b9\u30af ''{0}'' \u3092\u5909\u66f4\u4f9d\u983c ''{1}'' \u306b\u8ffd\u52a0\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002"},
		{CREATED_PROCESS_RULE, "\u30d7\u30ed\u30bb\u30b9\u30fb\u30eb\u30fc\u30eb {0} \u3092\u4f5c\u6210\u3057\u307e\u3057\u305f"},
		{CREATED_LINK, "''{0}'' \u3068 ''{1}'' \u306e\u9593\u306b\u30ea\u30f3\u30af\u3092\u4f5c\u6210\u3057\u307e\u3057\u305f"},
		{DELETED_LINK, "''{0}'' \u3068 ''{1}'' \u306e\u9593\u306e\u30ea\u30f3\u30af\u3092\u524a\u9664\u3057\u307e\u3057\u305f"},
        {REJECTED_ACTIVITY_MSG, "\u6b21\u306e\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u53d7\u3051\u5165\u308c\u62d2\u5426\u3068\u3057\u307e\u3057\u305f: "}
    };    

 
    /**
     * ListResourceBundle calls this when it first needs its entries and builds its key map from
     * the returned pairs in order, so a repeated key would silently let the later row win.
     */
    @Override
    protected Object[][] getContents() {    	
        // The uniqueness check is the assert expression itself, so it runs only with assertions
        // enabled (-ea) and throws AssertionError if it yields false; with assertions off a
        // duplicate key goes unnoticed.
        assert ResourceUtils.assertThatKeysAreUnique( contents );
        // Hands back the shared static array itself rather than a copy, so whatever the caller
        // does to it affects this one table.
        return contents;
    }

   
}

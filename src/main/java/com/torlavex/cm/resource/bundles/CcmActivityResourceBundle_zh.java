/*
 * Supplies the Chinese message patterns for the same activity notices as a ListResourceBundle,
 * keyed by the same constant values as the Japanese bundle. The contents table maps each key to a
 * pattern with {0} and {1} placeholders for MessageFormat, and getContents checks uniqueness under
 * assertions before returning it.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * <p>CCM activity message resource bundle.</p>
 */
@Version("%full_filespec: CcmActivityResourceBundle_zh.java,2:java:BJ#1 %")
public class CcmActivityResourceBundle_zh extends ListResourceBundle {
    /**
     * Key strings must match those in the Japanese bundle character for character, since
     * ResourceBundle lookups are case-sensitive and fail with MissingResourceException when a key
     * is absent.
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
    public static final String UPDATE_FOLDER = "updateFolder";
    public static final String ADDED_TASK_TO_CR = "addedTaskToCR"; 
    public static final String CANNOT_ADD_SOME_CR = "cannotAddSomeCR";
    public static final String CREATED_PROCESS_RULE = "CreatedProcessRule";
    public static final String CREATED_LINK = "CreatedLink";
    public static final String DELETED_LINK = "DeletedLink";
    public static final String REJECTED_ACTIVITY_MSG = "REJECTED_ACTIVITY_MSG";


    /**
     * Each row is a key followed by its pattern; order among rows is irrelevant to lookups.
     * Several patterns end with one or two spaces, and these are returned as part of the text. No
     * pattern here uses apostrophes, so MessageFormat quoting does not affect the placeholders.
     * REJECTED_ACTIVITY_MSG has no placeholder, so any arguments passed when formatting it are
     * ignored.
     */
    private static final Object contents[][] = {
        {CREATED_BASELINE, "\u5df2\u521b\u5efa\u57fa\u7ebf {0}"},
		{CREATED_FILE, "\u5df2\u521b\u5efa\u6587\u4ef6 {0} "},
		{CREATED_DIRECTORY, "\u5df2\u521b\u5efa\u76ee\u5f55 {0} "},
		{CREATED_SUBPROJECT, "\u5df2\u521b\u5efa\u5b50\u9879\u76ee {0} "},
		{CREATED_TASK, "\u5df2\u521b\u5efa\u4efb\u52a1 {0} "},
		{CREATED_PROJECT, "\u5df2\u521b\u5efa\u9879\u76ee {0} "},
		{COPIED_PROJECT, "\u5df2\u5c06\u9879\u76ee {0} \u590d\u5236\u4e3a {1} "},
        {COPIED_PROJECTS_MULTIPLE, "\u5df2\u590d\u5236\u9009\u4e2d\u7684\u9879\u76ee\u3002"},
        {COPIED_PROJECT_AND_SUBPROJECTS, "\u5df2\u590d\u5236\u9879\u76ee {0} \u53ca\u9009\u4e2d\u7684\u5b50\u9879\u76ee"},
        {COPIED_PROJECTS_FROM_BASELINE, "\u5df2\u9009\u62e9\u4ece\u57fa\u7ebf {0} \u590d\u5236\u7684\u9879\u76ee"},
        {COPIED_PROJECTS_FROM_PROJECTGROUPING, "\u5df2\u9009\u62e9\u4ece\u9879\u76ee\u5206\u7ec4\u96c6 {0} \u590d\u5236\u7684\u9879\u76ee"},
		{COMPLETE_TASK_MESSAGE, "\u5df2\u5b8c\u6210\u4efb\u52a1 {0} "},
		{EXCLUDED_TASK, "\u5df2\u6392\u9664\u4efb\u52a1 {0}\u3002"},
		{UNEXCLUDED_TASK, "\u5df2\u4ece\u4efb\u52a1 {0} \u4e2d\u9664\u53bb\u6392\u9664\u9879\u3002"},
		{CREATED_FOLDER, "\u5df2\u521b\u5efa\u6587\u4ef6\u5939 {0} "},
		{CREATED_PURPOSE, "\u5df2\u521b\u5efa\u76ee\u7684 {0}  "},
		{RENAMED_PURPOSE, "\u5df2\u91cd\u547d\u540d\u76ee\u7684 {0} "},
		{DELETED_PURPOSE, "\u5df2\u5220\u9664\u76ee\u7684 {0} "},
		{CREATED_FOLDER_TEMPLATE, "\u5df2\u521b\u5efa\u6587\u4ef6\u5939\u6a21\u677f {0} "},
		{CREATED_RELEASE,"\u5df2\u521b\u5efa\u53d1\u5e03\u6807\u8bc6 {0} "},
		{CREATED_PROCESS, "\u5df2\u521b\u5efa\u6d41\u7a0b {0} "},
		{ACTIVATE_RELEASE, "\u5df2\u6fc0\u6d3b\u7684\u53d1\u5e03\u6807\u8bc6 {0} "},	
		{INACTIVATE_RELEASE, "\u672a\u6fc0\u6d3b\u7684\u53d1\u5e03\u6807\u8bc6 {0} "},
		{UPDATE_FOLDER, "\u5df2\u66f4\u65b0\u6587\u4ef6\u5939 {0} \u7684\u5185\u5bb9"},
		{ADDED_TASK_TO_CR, "\u5df2\u5c06\u4efb\u52a1\u201c{0}\u201d\u6dfb\u52a0\u5230\u53d8\u66f4\u8bf7\u6c42\u201c{1}\u201d\u3002"},
		{CANNOT_ADD_SOME_CR, "\u4efb\u52a1\u201c{0}\u201d\u65e0\u6cd5\u6dfb\u52a0\u5230\u53d8\u66f4\u8bf7\u6c42\u201c{1}\u201d\u3002"},
		{CREATED_PROCESS_RULE, "\u5df2\u521b\u5efa\u6d41\u7a0b\u89c4\u5219 {0}"},
		{CREATED_LINK, "\u5df2\u5728\u201c{0}\u201d\u548c\u201c{1}\u201d\u4e4b\u95f4\u521b\u5efa\u94fe\u63a5"},
		{DELETED_LINK, "\u5df2\u5220\u9664\u201c{0}\u201d\u548c\u201c{1}\u201d\u4e4b\u95f4\u7684\u94fe\u63a5"},
        {REJECTED_ACTIVITY_MSG, "\u5df2\u62d2\u7edd\u4ee5\u4e0b\u5bf9\u8c61\uff1a"}
    };    

 
    /**
     * Called by ListResourceBundle when it first loads entries; the pairs are read in order, so a
     * duplicated key would let the later row replace the earlier one.
     */
    @Override
    protected Object[][] getContents() {    	
        // Evaluated only when assertions are enabled; a false result raises AssertionError,
        // otherwise the check is skipped entirely.
        assert ResourceUtils.assertThatKeysAreUnique( contents );
        // Returns the static table itself, the same array object on every call.
        return contents;
    }

   
}

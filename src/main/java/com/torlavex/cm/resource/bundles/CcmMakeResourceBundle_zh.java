/*
 * Supplies Chinese-locale text for a Make dialog as a ListResourceBundle. Public String constants
 * name the keys, and the private contents table pairs each key with its value. getContents returns
 * that same static table whenever ResourceBundle asks for it. Most values are Strings, but the two
 * mnemonic entries are Characters. Several strings carry leading or surrounding spaces or a {0}
 * placeholder, and all of these are part of the looked-up value.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Make dialog resource keys for UI text and messages.
 */
@Version("%full_filespec: CcmMakeResourceBundle_zh.java,2:java:BJ#1 %")
public final class CcmMakeResourceBundle_zh extends ListResourceBundle
{

    /**
     * The value holds a {0} placeholder ahead of the Make text, so it is a pattern rather than
     * finished text; for example, MessageFormat.format(pattern, "proj") puts proj where {0} stands
     * and keeps the rest.
     */
    public static final String MAKE_TITLE = "MakeTitle";

    /**
     * Both label values begin with two spaces that become part of the displayed text, and their
     * "(T)" and "(A)" endings repeat the letters held by the mnemonic keys below, so change a
     * label and its mnemonic together.
     */
    public static final String TARGETS_LABEL = "TargetsLabel";
    public static final String ARGUMENTS_LABEL = "ArgumentsLabel";
    /**
     * These two keys map to Character values, not Strings, so they must be read with getObject;
     * getString on them would throw ClassCastException.
     */
    public static final String TARGETS_MNEMONIC = "TargetsMnemonic";
    public static final String ARGUMENTS_MNEMONIC = "ArgumentsMnemonic";

    public static final String OPTIONS_TAB_LABEL = "OptionsTabLabel";
    public static final String MESSAGES_TAB_LABEL = "MessagesTabLabel";
    public static final String PROJECT_MACROS_TAB_LABEL = "ProjectMacrosTabLabel";
    public static final String MAKEFILE_MACROS_TAB_LABEL = "MakefileMacrosTabLabel";

    /**
     * Both button values are padded with four spaces on each side, and that padding comes back
     * from every lookup.
     */
    public static final String START_BUTTON_LABEL = "StartButtonLabel";
    public static final String STOP_BUTTON_LABEL = "StopButtonLabel";

    /**
     * In this group only BUILD_LABEL and UPDATE_DEPENDENCIES_LABEL have values starting with a
     * space; the other five have none.
     */
    public static final String PLATFORM_LABEL = "PlatformLabel";
    public static final String BUILD_LABEL = "BuildLabel";
    public static final String UPDATE_DEPENDENCIES_LABEL = "UpdateDependenciesLabel";
    public static final String BUILD_TYPE_LABEL = "BuildTypeLabel";
    public static final String BUILD_FORMAT_LABEL = "BuildFormatLabel";
    public static final String MAKE_CONTROL_LABEL = "MakeControlLabel";
    public static final String IO_CONTROL_LABEL = "IOControlLabel";
    // Make options labels
    public static final String USE_QUICKMAKE_LABEL = "UseQuickMakeLabel";
    /**
     * Every value from USE_QUICKMAKE_LABEL through READ_DEPENDENCY_LABEL starts with one space,
     * and the omake and nmake values keep those words untranslated.
     */
    public static final String FORMAT_OMAKE_LABEL = "FormatOMakeLabel";
    public static final String FORMAT_NMAKE_LABEL = "FormatNMakeLabel";
    public static final String FORCE_REBUILD_LABEL = "ForceRebuildLabel";
    public static final String DISTRIBUTED_BUILD_LABEL = "DistributedBuildLabel";
    public static final String SEQUENTIAL_BUILD_LABEL = "SequentialBuildLabel";
    public static final String REHEARSE_ONLY_LABEL = "RehearseOnlyLabel";
    public static final String PREPROCESSOR_LABEL = "PreprocessorLabel";
    public static final String PATTERN_BASED_LABEL = "PatternBasedLabel";
    public static final String VERBOSE_LABEL = "VerboseLabel";
    public static final String GENERATE_BOM_LABEL = "GenerateBOMLabel";
    public static final String READ_MACROS_LABEL = "ReadMacrosLabel";
    public static final String READ_DEPENDENCY_LABEL = "ReadDependencyLabel";
    public static final String NO_PLATFORM_VALUE = "NoPlatformValue";

    public static final String SAVE_MESSAGES_TITLE = "SaveMessagesTitle";

    /**
     * STATUS_CANCELED, STATUS_SUCCESS and STATUS_ERRORS end in [{0}], so each expects one
     * argument, while STATUS_MAKING and STATUS_CANCELING take none; formatting STATUS_SUCCESS with
     * 12 yields its fixed text followed by [12].
     */
    public static final String STATUS_MAKING = "StatusMaking";
    public static final String STATUS_CANCELING = "StatusCanceling";
    public static final String STATUS_CANCELED = "StatusCanceled";
    public static final String STATUS_SUCCESS = "StatusSuccess";
    public static final String STATUS_ERRORS = "StatusErrors";

    /**
     * ListResourceBundle calls this when it first needs a key and builds its lookup map from the
     * rows. A null key or value in any row makes that load throw NullPointerException, and a
     * repeated key keeps the later row's value.
     */
    @Override
    protected Object[][] getContents()
    {
        // The check runs only when assertions are enabled (java -ea); with them off the call is
        // skipped entirely, and if it returns false getContents throws AssertionError.
        assert ResourceUtils.assertThatKeysAreUnique (contents);
        
        // The shared static array is returned itself, so writing into it would change the table
        // for every instance of this bundle.
        return contents;
    }

    /**
     * Each row is {key, value}, and row order has no effect on lookup; the char literals in the
     * mnemonic rows autobox to Character.
     */
    private static final Object[][] contents =
    {
        { MAKE_TITLE, "{0} \u7684 Make" }, //$NON-NLS-1$

        { TARGETS_LABEL, "  \u76EE\u6807(T)" }, //$NON-NLS-1$
        { ARGUMENTS_LABEL, "  \u53C2\u6570(A)" }, //$NON-NLS-1$
        { TARGETS_MNEMONIC, 'T' }, //$NON-NLS-1$
        { ARGUMENTS_MNEMONIC, 'A' }, //$NON-NLS-1$

        { OPTIONS_TAB_LABEL, "\u9009\u9879" }, //$NON-NLS-1$
        { MESSAGES_TAB_LABEL, "\u6D88\u606F" }, //$NON-NLS-1$
        { PROJECT_MACROS_TAB_LABEL, "\u9879\u76EE\u5B8F" }, //$NON-NLS-1$
        { MAKEFILE_MACROS_TAB_LABEL, "Makefile \u5B8F" }, //$NON-NLS-1$

        { START_BUTTON_LABEL, "    \u5F00\u59CB    " }, //$NON-NLS-1$
        { STOP_BUTTON_LABEL, "    \u505C\u6B62    " }, //$NON-NLS-1$

        { PLATFORM_LABEL, "\u5E73\u53F0" }, //$NON-NLS-1$
        { BUILD_LABEL, " \u6784\u5EFA" }, //$NON-NLS-1$
        { UPDATE_DEPENDENCIES_LABEL, " \u66F4\u65B0\u4F9D\u8D56\u5173\u7CFB" }, //$NON-NLS-1$
        { BUILD_TYPE_LABEL, "\u7C7B\u578B" },//$NON-NLS-1$
        { BUILD_FORMAT_LABEL, "\u683C\u5F0F\u5316" },//$NON-NLS-1$
        { MAKE_CONTROL_LABEL, "Make \u63A7\u5236" },//$NON-NLS-1$
        { IO_CONTROL_LABEL, "I/O \u63A7\u5236" }, //$NON-NLS-1$
        { USE_QUICKMAKE_LABEL, " \u4F7F\u7528 QuickMake" }, //$NON-NLS-1$
        { FORMAT_OMAKE_LABEL, " omake" }, //$NON-NLS-1$
        { FORMAT_NMAKE_LABEL, " nmake" }, //$NON-NLS-1$
        { FORCE_REBUILD_LABEL, " \u5F3A\u5236\u91CD\u5EFA" }, //$NON-NLS-1$
        { DISTRIBUTED_BUILD_LABEL, " \u5206\u5E03\u5F0F\u6784\u5EFA" }, //$NON-NLS-1$
        { SEQUENTIAL_BUILD_LABEL, " \u987A\u5E8F\u6784\u5EFA" }, //$NON-NLS-1$
        { REHEARSE_ONLY_LABEL, " \u4EC5\u6392\u7EC3" }, //$NON-NLS-1$
        { PREPROCESSOR_LABEL, " C \u9884\u5904\u7406\u5668" }, //$NON-NLS-1$
        { PATTERN_BASED_LABEL, " \u57FA\u4E8E\u6A21\u5F0F" }, //$NON-NLS-1$
        { VERBOSE_LABEL, " \u8BE6\u7EC6" }, //$NON-NLS-1$
        { GENERATE_BOM_LABEL, " \u751F\u6210\u7269\u6599\u6E05\u5355" }, //$NON-NLS-1$
        { READ_MACROS_LABEL, " \u8BFB\u53D6\u9879\u76EE\u53CA Makefile \u5B8F" }, //$NON-NLS-1$
        { READ_DEPENDENCY_LABEL, " \u8BFB\u53D6\u4F9D\u8D56\u5173\u7CFB\u5C5E\u6027" }, //$NON-NLS-1$
        { NO_PLATFORM_VALUE, "\u65E0" }, //$NON-NLS-1$

        { SAVE_MESSAGES_TITLE, "\u4FDD\u5B58 Make \u6D88\u606F" }, //$NON-NLS-1$

        { STATUS_MAKING, "\u6B63\u5728\u6267\u884C Make..." }, //$NON-NLS-1$
        { STATUS_CANCELING, "\u6B63\u5728\u53D6\u6D88 Make \u64CD\u4F5C..." }, //$NON-NLS-1$
        { STATUS_CANCELED, "Make \u5DF2\u53D6\u6D88\u3002[{0}]" }, //$NON-NLS-1$
        { STATUS_SUCCESS, "Make \u6210\u529F\u3002[{0}]" }, //$NON-NLS-1$
        { STATUS_ERRORS, "Make \u5DF2\u5B8C\u6210\uFF0C\u4F46\u6709\u9519\u8BEF\u3002\u8BF7\u53C2\u9605 Make \u6D88\u606F\u3002[{0}]" }, //$NON-NLS-1$
    };
}

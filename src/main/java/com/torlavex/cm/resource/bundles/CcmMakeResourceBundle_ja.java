/*
 * Supplies Japanese texts for the make dialog's labels, tab titles, mnemonics and status lines
 * through the standard ListResourceBundle lookup, so that ResourceBundle.getBundle selects this
 * class for a Japanese-language locale by its _ja suffix. The public constants are the lookup
 * keys, and getContents pairs each one with its text. Some key strings are reused across the
 * sibling bundles, so a key and its constant must stay spelled the same in every language;
 * otherwise lookups for that key fall back to another bundle or throw MissingResourceException.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CcmMakeResourceBundle_ja.java,2:java:BJ#1 %")
public final class CcmMakeResourceBundle_ja extends ListResourceBundle 
{
    /**
     * The constant names differ from the key strings they hold (MAKE_TITLE holds "MakeTitle"), and
     * only the string value is matched at lookup.
     */
    public static final String MAKE_TITLE                   = "MakeTitle";

    public static final String TARGETS_LABEL                = "TargetsLabel";
    public static final String ARGUMENTS_LABEL              = "ArgumentsLabel";
    /**
     * These two values are stored as Character objects ('T', 'A'), not Strings, so callers must
     * read them with getObject; getString would throw ClassCastException. They match the letters
     * shown in the "(T)" and "(A)" of the label texts.
     */
    public static final String TARGETS_MNEMONIC             = "TargetsMnemonic";
    public static final String ARGUMENTS_MNEMONIC           = "ArgumentsMnemonic";
    public static final String OPTIONS_TAB_LABEL            = "OptionsTabLabel";
    public static final String MESSAGES_TAB_LABEL           = "MessagesTabLabel";
    public static final String PROJECT_MACROS_TAB_LABEL     = "ProjectMacrosTabLabel";
    public static final String MAKEFILE_MACROS_TAB_LABEL    = "MakefileMacrosTabLabel";
    /**
     * The button texts are padded with leading and trailing spaces, and that padding is part of
     * the stored value returned to the caller.
     */
    public static final String START_BUTTON_LABEL           = "StartButtonLabel";
    public static final String STOP_BUTTON_LABEL            = "StopButtonLabel";
    public static final String PLATFORM_LABEL               = "PlatformLabel";
    public static final String BUILD_LABEL                  = "BuildLabel";
    public static final String UPDATE_DEPENDENCIES_LABEL    = "UpdateDependenciesLabel";
    public static final String BUILD_TYPE_LABEL             = "BuildTypeLabel";
    public static final String BUILD_FORMAT_LABEL           = "BuildFormatLabel";
    public static final String MAKE_CONTROL_LABEL           = "MakeControlLabel";
    public static final String IO_CONTROL_LABEL             = "IOControlLabel";
    public static final String USE_QUICKMAKE_LABEL          = "UseQuickMakeLabel";
    public static final String FORMAT_OMAKE_LABEL           = "FormatOMakeLabel";
    public static final String FORMAT_NMAKE_LABEL           = "FormatNMakeLabel";
    public static final String FORCE_REBUILD_LABEL          = "ForceRebuildLabel";
    public static final String DISTRIBUTED_BUILD_LABEL      = "DistributedBuildLabel";
    public static final String SEQUENTIAL_BUILD_LABEL       = "SequentialBuildLabel";
    public static final String REHEARSE_ONLY_LABEL          = "RehearseOnlyLabel";
    public static final String PREPROCESSOR_LABEL           = "PreprocessorLabel";
    public static final String PATTERN_BASED_LABEL          = "PatternBasedLabel";
    public static final String VERBOSE_LABEL                = "VerboseLabel";
    public static final String GENERATE_BOM_LABEL           = "GenerateBOMLabel";
    public static final String READ_MACROS_LABEL            = "ReadMacrosLabel";
    public static final String READ_DEPENDENCY_LABEL        = "ReadDependencyLabel";

    public static final String NO_PLATFORM_VALUE            = "NoPlatformValue";
    public static final String SAVE_MESSAGES_TITLE          = "SaveMessagesTitle";

    /**
     * The canceled, success and error status texts end in a [{0}] marker, which stays literal
     * unless the caller formats the string with one argument.
     */
    public static final String STATUS_MAKING                = "StatusMaking";
    public static final String STATUS_CANCELING             = "StatusCanceling";
    public static final String STATUS_CANCELED              = "StatusCanceled";
    public static final String STATUS_SUCCESS               = "StatusSuccess";
    public static final String STATUS_ERRORS                = "StatusErrors";

    /**
     * Many label values begin with one or more spaces, for example " ビルド", and those spaces are
     * kept exactly as written and returned as part of the text.
     */
    private static final Object[][] contents =
    {
	        { MAKE_TITLE, "{0} の Make" },

	        { TARGETS_LABEL, "  ターゲット(T)" }, 
	        { ARGUMENTS_LABEL, "  引数(A)" },
	        { TARGETS_MNEMONIC, 'T' },
	        { ARGUMENTS_MNEMONIC, 'A' },
	        { OPTIONS_TAB_LABEL, "オプション" },
	        { MESSAGES_TAB_LABEL, "メッセージ" },
	        { PROJECT_MACROS_TAB_LABEL, "プロジェクト・マクロ" },
	        { MAKEFILE_MACROS_TAB_LABEL, "Makefile マクロ" },
	        { START_BUTTON_LABEL,        "    開始    " },
	        { STOP_BUTTON_LABEL,         "    中止    " },
	        { PLATFORM_LABEL, "プラットフォーム" },
	        { BUILD_LABEL, " ビルド" },
	        { UPDATE_DEPENDENCIES_LABEL, " 依存関係の更新" },
	        { BUILD_TYPE_LABEL, "タイプ" },
	        { BUILD_FORMAT_LABEL, "フォーマット" },
	        { MAKE_CONTROL_LABEL, "Make コントロール" },
	        { IO_CONTROL_LABEL, "I/O コントロール" },
	        { USE_QUICKMAKE_LABEL, " QuickMake の使用" },
	        { FORMAT_OMAKE_LABEL, " omake" },
	        { FORMAT_NMAKE_LABEL, " nmake" },
	        { FORCE_REBUILD_LABEL, " 強制再ビルド" },
	        { DISTRIBUTED_BUILD_LABEL, " 分散ビルド" },
	        { SEQUENTIAL_BUILD_LABEL, " シーケンシャル・ビルド" },
	        { REHEARSE_ONLY_LABEL, " リハーサルのみ" },
	        { PREPROCESSOR_LABEL, " C プリプロセッサー" },
	        { PATTERN_BASED_LABEL, " パターン・ベース" },
	        { VERBOSE_LABEL, " 詳細" },
	        { GENERATE_BOM_LABEL, " 部品表 (BOM) の生成" },
	        { READ_MACROS_LABEL, " プロジェクトと Makefile マクロの読み込み" },
	        { READ_DEPENDENCY_LABEL, " 依存関係属性の読み込み" },
	        { NO_PLATFORM_VALUE, "なし" },
	        { SAVE_MESSAGES_TITLE, "Make メッセージの保存" },
	        { STATUS_MAKING, "Make の実行中..." },
	        { STATUS_CANCELING, "Make 操作の中止..." },
	        { STATUS_CANCELED, "Make はキャンセルされました。[{0}]" },
	        { STATUS_SUCCESS, "Make が成功しました。[{0}]" },
	        { STATUS_ERRORS, "Make はエラーで終了しました。Make メッセージを参照してください。[{0}]" }
		};

    /**
     * Default method for retrieving resource contents.
     * 
     * @return resource contents
     */
    @Override
    protected Object[][] getContents()
    {
        // The check runs only when assertions are enabled (-ea), and a false result throws
        // AssertionError; in a normal run nothing is checked here.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        // The base class calls this method to build its key lookup.
        return contents;
    }
}

/*
 * Supplies the Japanese text for the CFM client's windows, buttons, tooltips, dialogs, e-mail
 * report and video and snapshot tools as a ListResourceBundle. Each public constant names a lookup
 * key, and the string it holds, not the constant's name, is what CONTENTS pairs with a Japanese
 * value and what a caller passes to getString. When ResourceBundle.getBundle loads this class's
 * base name for a Japanese locale, the _ja suffix selects this class. The base class then calls
 * getContents, builds its lookup table from the rows, and answers later lookups from that table.
 * Many values are patterns with indexed placeholders that the caller fills before display.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Attaches a file-spec string through the Version annotation. The bundle lookup in getContents
 * never reads it.
 */
@Version("%full_filespec: CFMResourcebundle_ja.java,3:java:BJ#1 %")
public class CFMResourcebundle_ja extends ListResourceBundle {

    /**
     * Holds literal text rather than a lookup key, and CONTENTS has no row for it, so callers use
     * the three dots directly.
     */
    public static final String ELLIPSIS = "...";    
	/**
	 * The value "{0}: " appends a colon and a space to a label. For example, filling {0} with the
	 * CFM_SUMMARY_LABEL text 要約 gives "要約: ".
	 */
	static final public String LABEL_FORMAT = "LABEL_FORMAT";

    // Main application window titles
    static final public String CFM_CLIENT_TITLE = "CfmClientTitle";
    
	// Labels
	public static final String CFM_PROBLEM_INFO_HEADER_LABEL = "CfmProblemInfoHeaderLabel";
	/**
	 * These keys give short field captions. The colon comes from LABEL_FORMAT rather than from
	 * each value.
	 */
	public static final String CFM_IMPACT_LABEL = "CfmImpactLabel";
	public static final String CFM_SUMMARY_LABEL = "CfmSummaryLabel";
	public static final String CFM_PROBLEM_LABEL = "CfmProblemLabel";
	/**
	 * The four Synergy info captions reuse the words that MAIL_SYNERGY_INFORMATION_TEMPLATE spells
	 * out inline for its first four fields.
	 */
	public static final String CFM_SYNERGY_INFO_VERSION_LABEL = "CfmSynergyInfoVersionLabel";
	public static final String CFM_SYNERGY_INFO_BUILD_NUM_LABEL = "CfmSynergyInfoBuildNumLabel";
	public static final String CFM_SYNERGY_INFO_JRE_VENDOR_LABEL = "CfmSynergyInfoJreVendorLabel";
	public static final String CFM_SYNERGY_INFO_JRE_VERSION_LABEL = "CfmSynergyInfoJreVersionLabel";
    /**
     * CFM_SYSTEM_INFO_VERSION_LABEL and CFM_SYNERGY_INFO_VERSION_LABEL map to the same Japanese
     * word but stay separate keys, so either can change without affecting the other.
     */
    public static final String CFM_SYSTEM_INFO_NAME_LABEL = "CfmSystemInfoNameLabel";
    public static final String CFM_SYSTEM_INFO_OS_LABEL = "CfmSystemInfoOsLabel";
    public static final String CFM_SYSTEM_INFO_VERSION_LABEL = "CfmSystemInfoVersionLabel";
    public static final String CFM_SYSTEM_INFO_OS_PATCH_LEVEL_LABEL = "CfmSystemInfoOsPatchLevelLabel";
    public static final String CFM_DESCRIPTION_LABEL = "CfmDescriptionLabel";
    public static final String CFM_FILE_PATH_LABEL = "CfmFilePathLabel";
    
    // Titled group panel labels
	static final public String CFM_PROBLEM_INFO_GROUP_LABEL = "CfmProblemInfoGroupLabel";
	static final public String CFM_SYNERGY_INFO_GROUP_LABEL = "CfmSynergyInfoGroupLabel";
	static final public String CFM_SYSTEM_INFO_GROUP_LABEL = "CfmSystemInfoGroupLabel";
	static final public String CFM_ATTACHMENT_INFO_GROUP_LABEL = "CfmAttachmentInfoGroupLabel";
	
	// Buttons
	static final public String CFM_ADD_FILES_BUTTON_LABEL = "CfmAdddFilesButtonLabel";
	static final public String CFM_ADD_SNAPSHOT_BUTTON_LABEL = "CfmAddSnapshotButtonLabel";
	static final public String CFM_ADD_VIDEO_CAPTURE_BUTTON_LABEL = "CfmAddVideoCaptureButtonLabel";	
	static final public String CFM_VIEW_PLAY_BUTTON_LABEL = "CfmViewPlayButtonLabel";
	static final public String CFM_REMOVE_BUTTON_LABEL = "CfmRemoveButtonLabel";
	static final public String CFM_REMOVE_ALL_BUTTON_LABEL = "CfmRemoveAllButtonLabel";
	static final public String CFM_JUST_TEXT_NO_EMAIL_BUTTON_LABEL = "CfmJustTextNoEmailButtonLabel";
	static final public String CFM_PREVIEW_AND_SEND_BUTTON_LABEL = "CfmPreviewAndSendButtonLabel";
	static final public String CFM_CANCEL_BUTTON_LABEL = "CfmCancelButtonLabel";
	
	// Impact choice combo box
	static final public String CFM_IMPACT_WORK_NOT_AFFECTED_CHOICE = "CfmImpactWorkNotAffectedChoice";
	static final public String CFM_IMPACT_WORK_MINIMALLY_AFFECTED_CHOICE = "CfmImpactWorkMinimallyAffectedChoice";
	static final public String CFM_IMPACT_WORK_SEVERELY_AFFECTED_CHOICE = "CfmImpactWorkSeverelyAffectedChoice";
	static final public String CFM_IMPACT_WORK_STOPPED_CHOICE = "CfmImpactWorkStoppedChoice";
	
	// Tooltips
	static final public String CFM_IMPACT_CHOICE_TOOLTIP_LABEL = "CfmImpactChoiceTooltipLabel";	
	static final public String CFM_SUMMARY_TOOLTIP_LABEL = "CfmSummaryTooltipLabel";	
	static final public String CFM_PROBLEM_TOOLTIP_LABEL = "CfmProblemTooltipLabel";	
	static final public String CFM_ADD_FILES_BUTTON_TOOLTIP_LABEL = "CfmAddFilesButtonTooltipLabel";	
	static final public String CFM_ADD_SNAPSHOT_BUTTON_TOOLTIP_LABEL = "CfmAddSnapshotButtonTooltipLabel";	
	static final public String CFM_ADD_VIDEO_CAPTURE_BUTTON_TOOLTIP_LABEL = "CfmAddVideoCaptureButtonTooltipLabel";
    public static final String CFM_PLAY_VIEW_BUTTON_TOOLTIP_LABEL = "CfmPlayViewButtonTooltipLabel";
    public static final String CFM_REMOVE_BUTTON_TOOLTIP_LABEL = "CfmRemoveButtonTooltipLabel";
    public static final String CFM_REMOVE_ALL_BUTTON_TOOLTIP_LABEL = "CfmRemoveAllButtonTooltipLabel";
    public static final String CFM_DESCRIPTION_TEXT_FIELD_TOOLTIP_LABEL = "CfmDescriptionTextFieldTooltipLabel";
	static final public String CFM_JUST_TEXT_NO_EMAIL_BUTTON_TOOLTIP_LABEL = "CfmJustTextNoEmailButtonTooltipLabel";	
	static final public String CFM_PREVIEW_AND_SEND_BUTTON_TOOLTIP_LABEL = "CfmPreviewAndSendButtonTooltipLabel";		
    public static final String CFM_CANCEL_BUTTON_TOOLTIP_LABEL = "CfmCancelButtonTooltipLabel";
	
    // Dialog titles and messages
	public static final String CFM_EXIT_CONFIRMATION_TITLE_LABEL = "CfmExitConfirmationTitleLabel";
	/**
	 * The lookup key is the string value, which differs from the constant's name. Other bundles
	 * must match this value, not the name.
	 */
	public static final String CFM_REMOVE_ALL_FILES_CONFIRMATION_LABEL = "CfmRemoveFilesConfirmationLabel";
	public static final String CFM_FILE_DELETE_CONFIRMATION_TITLE_LABEL = "CfmFileDeleteConfirmationTitleLabel";

	// Description accessory values and labels
	static final public String UNKNOWN_HOST_NAME = "UnknownHostName";
	static final public String DESCRIPTION_ACCESSORY_LABEL = "DescriptionAccessoryLabel";
	static final public String DESCRIPTION_ACCESSORY_DEFAULT_DESCRIPTION = "DescriptionAccessoryDefaultDescription";
	static final public String ITEM_DESCRIPTION_DEFAULT_LABEL = "ItemDescriptionDefaultLabel";

	// Snapshot labels
    public static final String SNAPSHOT_CONFIG_DIALOG_TITLE = "SnapshotConfigDialogTitle";
    public static final String SNAPSHOT_CONFIG_DIALOG_PREVIEW_LABEL = "SnapshotConfigDialogPreviewLabel";
    /**
     * The {0} in this value is the delay in seconds. For example, 5 gives "5 秒後にスナップショット取得".
     */
    public static final String SNAPSHOT_CONFIG_DIALOG_DELAY_SPINNER_LABEL = "SnapshotConfigDialogDelaySpinnerLabel";
    /**
     * The value ends with the "(*.png)" pattern, so the file-type description shows which
     * extension it covers.
     */
    public static final String SNAPSHOT_FILECHOOSER_PNG_DESCRIPTION = "SnapshotFilechooserPngDescription";
    public static final String SNAPSHOT_PREVIEW_DIALOG_TITLE = "SnapshotPreviewDialogTitle";
    public static final String SNAPSHOT_PREVIEW_DIALOG_SAVE_LABEL = "SnapshotPreviewDialogSaveLabel";
    public static final String SNAPSHOT_PREVIEW_DIALOG_SAVE_TOOLTIP = "SnapshotPreviewDialogSaveTooltip";
    public static final String SNAPSHOT_PREVIEW_DIALOG_DISCARD_LABEL = "SnapshotPreviewDialogDiscardLabel";
    public static final String SNAPSHOT_PREVIEW_DIALOG_DISCARD_TOOLTIP = "SnapshotPreviewDialogDiscardTooltip";
    public static final String SNAPSHOT_PREVIEW_DIALOG_TRYAGAIN_LABEL = "SnapshotPreviewDialogTryagainLabel";
    public static final String SNAPSHOT_PREVIEW_DIALOG_TRYAGAIN_TOOLTIP = "SnapshotPreviewDialogTryagainTooltip";
    /**
     * The error message and the error title are separate keys, so a dialog can look up each on its
     * own. Their rows in CONTENTS are in swapped order, which does not affect lookup.
     */
    public static final String SNAPSHOT_SAVE_ERROR_MESSAGE = "SnapshotSaveErrorMessage";
    public static final String SNAPSHOT_SAVE_ERROR_TITLE = "SnapshotSaveErrorTitle";

	// Dialog Button labels
	public static final String CFM_OKBUTTON_LABEL = "CfmOkButtonLabel";

    // Video labels
    static final public String CFM_VIDEO_READY_LABEL = "CfmVideoReadyLabel";
    static final public String CFM_VIDEO_PAUSED_LABEL = "CfmVideoPausedLabel";
    static final public String CFM_VIDEO_STOPPED_LABEL = "CfmVideoStoppedLabel";
    /**
     * {0} receives the item being played. For example, "demo" gives "demo の再生".
     */
    static final public String CFM_VIDEO_PLAYING_TITLE = "CfmVideoPlayingTitle";
    static final public String CFM_SHOW_VIDEO_RECORDER_LABEL = "CfmShowVideoRecorderLabel";
    static final public String CFM_SHOW_VIDEO_PLAYER_LABEL = "CfmShowVideoPlayerLabel";
    static final public String CFM_SHOW_VIDEO_RECORDER_TITLE = "CfmShowVideoRecorderTitle";
    static final public String CFM_SHOW_VIDEO_PLAYER_TITLE = "CfmShowVideoPlayerTitle";
    /**
     * The value names the *.cfmv extension, so a file chooser description built from it matches
     * recorded videos.
     */
    static final public String CFM_REDCORDER_CFMV_DESCRIPTION = "CfmRecorderCfmvDescription"; 
    
	// Other strings
	public static final String FORMATTED_EMAIL_CONTENT_TITLE = "FormattedEmailContenttitle";
	/**
	 * The HEADER_LABEL value holds an embedded \n before its closing note. A component that shows
	 * it needs to honour line breaks.
	 */
	public static final String HEADER_LABEL = "HeaderLabel";
	public static final String MAIL_TO_LABEL = "MailToLabel";
	public static final String MAIL_SUBJECT_LABEL = "MailSubjectLabel";
	public static final String MAIL_BODY_LABEL = "MailBodyLabel";
	public static final String MAIL_ATTACHMENT_LABEL = "MailAttachmentLabel";
	
	/**
	 * The value fills seven placeholders, {0} to {6}, in this order: version, build, JRE vendor,
	 * JRE version, user name, database path and server engine host. Each sits on its own line
	 * under a bracketed heading.
	 */
	public static final String MAIL_SYNERGY_INFORMATION_TEMPLATE = "MailSynergyInformationTelpate";
	/**
	 * The value takes four placeholders: name, OS, version and patch level. Unlike the other
	 * lines, the patch-level line has no space after "=".
	 */
	public static final String MAIL_SYSTEM_INFORMATION_TEMPLATE = "MailSystemInformationTemplate";
	/**
	 * The value starts with \n, so several filled file lines can be joined end to end. The joined
	 * text then goes into the single {0} of MAIL_FILE_DETAILS_TEMPLATE, with each file on its own
	 * line under that heading.
	 */
	public static final String MAIL_FILE_INFORMATION_TEMPLATE = "MailFileInformationTemplate";  
	public static final String MAIL_FILE_DETAILS_TEMPLATE = "MailFileDetailsTemplate";
	/**
	 * {0} and {1} appear together as "重大度 = {0} ({1})" for the impact, and {2} carries the problem
	 * text.
	 */
	public static final String MAIL_PROBLEM_DETAILS_TEMPLATE = "MailProblemDetailsTemplate";
	
	/**
	 * The value takes three placeholders: {0} after "ICN:", then the summary, then the product
	 * name. The CREATE and ICN words stay untranslated.
	 */
	static final public String MAIL_SUBJECT_TEMPLATE = "MailSubjectTemplate";
	/**
	 * The value takes five placeholders. {1}, {2} and {3} are set apart by blank lines, while {4}
	 * follows {3} with no separator, so any spacing between them must come from the filled text.
	 */
	static final public String MAIL_BODY_TEMPLATE = "MailBodyTemplate";
	/**
	 * {0} is the address and {1} the subject of a mailto URI. Under the mailto standard, a subject
	 * with spaces or Japanese text has to be percent-encoded before it goes into {1}.
	 */
	static final public String MAIL_LAUNCH_COMMAND_TEMPLATE = "MailLaunchCommandTemplate";
    
    // Descriptions of different types of log files
    static final public String CLIENT_LOG_FILE_DESCRIPTION = "ClientLogFileDescription";
    static final public String LOGGING_OUTPUT_FILE_DESCRIPTION = "LoggingOutputFileDescription";
    static final public String CLIENT_UI_LOG_FILE_DESCRIPTION = "ClientUiLogFileDescription";
    static final public String CLIENT_ENGINE_LOG_FILE_DESCRIPTION = "ClientEngineLogFileDescription";
    static final public String SERVER_LOG_FILE_DESCRIPTION = "ServerLogFileDescription";
    
    // Miscellaneous
    static final public String ATTACHMENT_DETAILS_TITLE = "AttachmentDetailsTitle";
    /**
     * SCREEN_TAB_LABEL, SNAPSHOT_FILENAME_SUFFIX and SNAPSHOT_DEFAULT_DESCRIPTION each take a
     * desktop number as {0}. For example, 2 gives "デスクトップ 2", "Desktop_2" and "デスクトップ 2
     * のスナップショット". Only the file-name suffix stays in ASCII letters.
     */
    static final public String SCREEN_TAB_LABEL = "ScreenTabLabel";
    static final public String SNAPSHOT_FILENAME_SUFFIX = "SnapshotFilenameSuffix";
    static final public String SNAPSHOT_DEFAULT_DESCRIPTION = "SnapshotDefaultDescription";
    static final public String VIDEO_DEFAULT_DESCRIPTION = "VideoDefaultDescription";
    /**
     * The value spans three lines separated by \n, so the dialog that shows it needs a multi-line
     * component.
     */
    static final public String ATTACHMENT_DETAILS_DESCRIPTION = "AttachmentDetailsDescription";
    
    // Video player tooltips
    static final public String EXIT_PLAYER_TOOLTIP = "ExitPlayerTooltip";
    static final public String STOP_VIDEO_TOOLTIP = "StopVideoTooltip";
    static final public String FAST_FORWARD_TOOLTIP = "FastForwardTooltip";
    static final public String PLAY_VIDEO_TOOLTIP = "PlayVideoTooltip"; 
    static final public String OPEN_VIDEO_TOOLTIP = "OpenVideoTooltip";
    
    // Video recorder tooltips
    static final public String EXIT_RECORDING_TOOLTIP = "ExitRecordingTooltip";
    static final public String STOP_RECORDING_TOOLTIP = "StopRecordingTooltip";
    static final public String START_RECORDING_TOOLTIP = "StartRecordingTooltip";
    
    public static final String MAIL_BODY_FILE_DESCRIPTION = "MailBodyFileDescription";
    
	/**
	 * CFM_PREPARE_STATUS_LABEL's row is last in CONTENTS, away from the other two status entries.
	 * Row order in the array has no effect on lookup.
	 */
	public static final String CFM_PREPARE_STATUS_LABEL = "CfmPrepareStatusLabel";
	public static final String CFM_GET_SERVER_LOG_STATUS_LABEL = "CfmGetServerLogStatusLabel";
	public static final String CFM_EXPLORE_LOG_BUTTON_LABEL = "CfmExploreLogButtonLabel";
	
	/**
	 * Each row must hold exactly two elements, a String key and its value. ListResourceBundle
	 * rejects a null key or value with a NullPointerException when it builds its table. If a key
	 * repeats, the base class stores one value for it, so the assertion in getContents checks the
	 * table when assertions are on. The array is private, and getContents hands it to the base
	 * class without copying.
	 */
	private static final Object CONTENTS[][] = {
			{ LABEL_FORMAT, "{0}: " },
			{ CFM_CLIENT_TITLE, "依頼の提出" },
			{ CFM_PROBLEM_INFO_HEADER_LABEL, "以下のフィールドにできるだけ詳しい情報を入力してください。" },
			{ CFM_IMPACT_LABEL, "重大度" },
			{ CFM_SUMMARY_LABEL, "要約" },
			{ CFM_PROBLEM_LABEL, "問題" },
			{ CFM_SYNERGY_INFO_VERSION_LABEL, "バージョン" },
			{ CFM_SYNERGY_INFO_BUILD_NUM_LABEL, "ビルド番号" },
			{ CFM_SYNERGY_INFO_JRE_VENDOR_LABEL, "JRE ベンダー" },
			{ CFM_SYNERGY_INFO_JRE_VERSION_LABEL, "JRE バージョン" },
			{ CFM_SYSTEM_INFO_NAME_LABEL, "名前" },
			{ CFM_SYSTEM_INFO_OS_LABEL, "OS" },
			{ CFM_SYSTEM_INFO_VERSION_LABEL, "バージョン" },
			{ CFM_SYSTEM_INFO_OS_PATCH_LEVEL_LABEL, "パッチ・レベル" },
			{ CFM_PROBLEM_INFO_GROUP_LABEL, "問題情報" },
			{ CFM_SYNERGY_INFO_GROUP_LABEL, "Synergy 情報" },
			{ CFM_DESCRIPTION_LABEL, "説明" },
			{ CFM_FILE_PATH_LABEL, "ファイル・パス" },
			{ CFM_SYSTEM_INFO_GROUP_LABEL, "システム情報" },
			{ CFM_ATTACHMENT_INFO_GROUP_LABEL, "添付情報 (表示するには各項目をダブルクリック)" },
			{ CFM_ADD_FILES_BUTTON_LABEL, "ファイルの追加..." },
			{ CFM_ADD_SNAPSHOT_BUTTON_LABEL, "スナップショットの追加..." },
			{ CFM_ADD_VIDEO_CAPTURE_BUTTON_LABEL, "動画キャプチャーの追加..." },
			{ CFM_VIEW_PLAY_BUTTON_LABEL, "表示/再生" },
			{ CFM_REMOVE_BUTTON_LABEL, "削除" },
			{ CFM_REMOVE_ALL_BUTTON_LABEL, "すべて削除" },
			{ CFM_JUST_TEXT_NO_EMAIL_BUTTON_LABEL, "テキストのみ (E メールなし)..." },
			{ CFM_PREVIEW_AND_SEND_BUTTON_LABEL, "プレビューと送信" },
			{ CFM_CANCEL_BUTTON_LABEL, "キャンセル" },
			{ CFM_IMPACT_WORK_NOT_AFFECTED_CHOICE, "作業には影響ありません。質問への回答を求めます。" },
			{ CFM_IMPACT_WORK_MINIMALLY_AFFECTED_CHOICE, "作業への影響は最小限です。まだ大半のタスクの実行を続行できます。" },
			{ CFM_IMPACT_WORK_SEVERELY_AFFECTED_CHOICE,
					"作業への影響は重大です。まだ数個のタスクの実行を続行できます。" },
			{ CFM_IMPACT_WORK_STOPPED_CHOICE, "作業が停止しました。どのタスクの実行も続行できません。" },
			{ CFM_IMPACT_CHOICE_TOOLTIP_LABEL, "発生した問題の重大度を選択します" },
			{ CFM_SUMMARY_TOOLTIP_LABEL, "発生した問題について要約します" },
			{ CFM_PROBLEM_TOOLTIP_LABEL, "発生した問題を詳細に説明します" },
			{ CFM_ADD_FILES_BUTTON_TOOLTIP_LABEL, "ローカル・システムからファイルを追加します" },
			{ CFM_ADD_SNAPSHOT_BUTTON_TOOLTIP_LABEL, "画面キャプチャーを実行します" },
			{ CFM_ADD_VIDEO_CAPTURE_BUTTON_TOOLTIP_LABEL, "動画キャプチャーを実行します" },
			{ CFM_PLAY_VIEW_BUTTON_TOOLTIP_LABEL, "選択した添付を再生/表示します" },
			{ CFM_REMOVE_BUTTON_TOOLTIP_LABEL, "選択したファイルを削除します" },
			{ CFM_REMOVE_ALL_BUTTON_TOOLTIP_LABEL, "全てのファイルを削除します" },
			{ CFM_DESCRIPTION_TEXT_FIELD_TOOLTIP_LABEL, "選択したファイルの説明を入力します" },
			{ CFM_JUST_TEXT_NO_EMAIL_BUTTON_TOOLTIP_LABEL, "E メール用にフォーマットされたテキストを表示します" },
			{ CFM_PREVIEW_AND_SEND_BUTTON_TOOLTIP_LABEL, "送信する E メールをプレビューし送信します" },
			{ CFM_CANCEL_BUTTON_TOOLTIP_LABEL, "ダイアログを閉じます" },
			{ CFM_EXIT_CONFIRMATION_TITLE_LABEL, "終了の確認" },
			{ CFM_REMOVE_ALL_FILES_CONFIRMATION_LABEL, "すべてのファイルを削除しますか?" },
			{ CFM_FILE_DELETE_CONFIRMATION_TITLE_LABEL, "削除の確認" },
			{ UNKNOWN_HOST_NAME, "不明" },
			{ DESCRIPTION_ACCESSORY_LABEL, "説明" },
			{ DESCRIPTION_ACCESSORY_DEFAULT_DESCRIPTION, "ここに説明を記述します。" },
			{ ITEM_DESCRIPTION_DEFAULT_LABEL, "説明を追加するにはダブルクリック" },
			{ SNAPSHOT_CONFIG_DIALOG_TITLE, "スナップショットの設定" },
			{ SNAPSHOT_CONFIG_DIALOG_PREVIEW_LABEL, "スナップショットを保存する前にプレビューを表示" },
			{ SNAPSHOT_CONFIG_DIALOG_DELAY_SPINNER_LABEL, "{0} 秒後にスナップショット取得" },
			{ SNAPSHOT_FILECHOOSER_PNG_DESCRIPTION, "Portable Network Graphics(*.png)" },
			{ SNAPSHOT_PREVIEW_DIALOG_TITLE, "スナップショットのプレビュー" },
			{ SNAPSHOT_PREVIEW_DIALOG_SAVE_LABEL, "保存" },
			{ SNAPSHOT_PREVIEW_DIALOG_SAVE_TOOLTIP, "この画像を保存します" },
			{ SNAPSHOT_PREVIEW_DIALOG_DISCARD_LABEL, "削除" },
			{ SNAPSHOT_PREVIEW_DIALOG_DISCARD_TOOLTIP, "この画像を削除します" },
			{ SNAPSHOT_PREVIEW_DIALOG_TRYAGAIN_LABEL, "削除して再試行" },
			{ SNAPSHOT_PREVIEW_DIALOG_TRYAGAIN_TOOLTIP, "この画像を削除して新しいスナップショットを取得します" },
			{ SNAPSHOT_SAVE_ERROR_TITLE, "エラー" },
			{ SNAPSHOT_SAVE_ERROR_MESSAGE, "スナップショットの保存の際にエラーが発生しました。" },
			{ CFM_OKBUTTON_LABEL, "OK" },
			{ HEADER_LABEL,
					"以下の情報はフォーマットされたメッセージの一部です。  この内容をお使いの E メール・プログラムに貼り付けてください。  下の「添付」フィールドにファイルがある場合は、忘れずにメッセージに添付してください。\n注: フォーマットされた内容は編集しないでください。" },
			{ MAIL_TO_LABEL, "宛先" },
			{ MAIL_SUBJECT_LABEL, "件名" },
			{ MAIL_BODY_LABEL, "本文" },
			{ MAIL_ATTACHMENT_LABEL, "添付" },
			{ FORMATTED_EMAIL_CONTENT_TITLE, "E メールの内容" },
			{ CFM_VIDEO_READY_LABEL, "準備完了" },
			{ CFM_VIDEO_PAUSED_LABEL, "ポーズ" },
			{ CFM_VIDEO_STOPPED_LABEL, "停止" },
			{ CFM_VIDEO_PLAYING_TITLE, "{0} の再生" },
			{ CFM_SHOW_VIDEO_RECORDER_LABEL,
					"以下に示す録画コントロールは、画面上部の中央に表示されます。「OK」をクリックしたら、これらのコントロールを使用して録画の開始や停止を行ったり、作業が終了した時点でレコーダーを終了したりできます。" },
			{ CFM_SHOW_VIDEO_RECORDER_TITLE, "動画の録画" },
			{ CFM_SHOW_VIDEO_PLAYER_TITLE, "CFM 動画プレイヤー" },
			{ CFM_REDCORDER_CFMV_DESCRIPTION, "Synergy CFM で録画された動画 (*.cfmv)" },
			{ MAIL_SYNERGY_INFORMATION_TEMPLATE, "[Synergy 情報]\nバージョン = {0}\nビルド = {1}\nJRE ベンダー = {2}\nJRE バージョン = {3}\nユーザー名 = {4}\nデータベース・パス = {5}\nサーバー・エンジン・ホスト = {6}" },
			{ MAIL_SYSTEM_INFORMATION_TEMPLATE, "[システム情報]\n名前 = {0}\nOS = {1}\nバージョン = {2}\nパッチ・レベル ={3}" },
			{ MAIL_FILE_INFORMATION_TEMPLATE, "\nファイル{0} = {1} ({2})" },
			{ MAIL_FILE_DETAILS_TEMPLATE, "[ファイルの詳細]{0}" },
			{ MAIL_PROBLEM_DETAILS_TEMPLATE, "[問題の詳細]\n重大度 = {0} ({1})\n問題 = {2}" },
			{ MAIL_SUBJECT_TEMPLATE, "CREATE [ICN: {0}] 要約: {1} プロダクト名: {2}" },
			{ MAIL_BODY_TEMPLATE, "CREATE ICN {0}\n\n{1}\n\n{2}\n\n{3}{4}" },
			{ MAIL_LAUNCH_COMMAND_TEMPLATE, "mailto:{0}?subject={1}" },
			{ CLIENT_LOG_FILE_DESCRIPTION, "クライアント・ログ・ファイル" },
			{ LOGGING_OUTPUT_FILE_DESCRIPTION, "ロギング出力ファイル" },
			{ CLIENT_UI_LOG_FILE_DESCRIPTION, "クライアント UI ログ・ファイル" },
			{ CLIENT_ENGINE_LOG_FILE_DESCRIPTION, "クライアント・エンジン・ログ・ファイル" },
			{ SERVER_LOG_FILE_DESCRIPTION, "サーバー・ログ・ファイル" },
			{ ATTACHMENT_DETAILS_TITLE, "添付の詳細" },
			{ SCREEN_TAB_LABEL, "デスクトップ {0}" },
			{ SNAPSHOT_FILENAME_SUFFIX, "Desktop_{0}" },
			{ SNAPSHOT_DEFAULT_DESCRIPTION, "デスクトップ {0} のスナップショット" },
			{ VIDEO_DEFAULT_DESCRIPTION, "動画キャプチャー" },
			{ EXIT_PLAYER_TOOLTIP, "プレイヤーを閉じます" },
			{ STOP_VIDEO_TOOLTIP, "プレイヤーを停止します" },
			{ FAST_FORWARD_TOOLTIP, "高速早送りします" },
			{ PLAY_VIDEO_TOOLTIP, "再生を開始します" },
			{ OPEN_VIDEO_TOOLTIP, "動画を開きます" },
			{ EXIT_RECORDING_TOOLTIP, "レコーダーを閉じます" },
			{ STOP_RECORDING_TOOLTIP, "現在の録画を停止します" },
			{ START_RECORDING_TOOLTIP, "新規録画を開始します" },
			{ MAIL_BODY_FILE_DESCRIPTION, "メール本文" },			
			{ CFM_GET_SERVER_LOG_STATUS_LABEL, "サーバー・ログの取得中..." }, 
			{ CFM_EXPLORE_LOG_BUTTON_LABEL, "エクスプローラー" }, 
			{ ATTACHMENT_DETAILS_DESCRIPTION, "E メールを送信する前に、以下の場所にあるファイルを添付してください。\nこれには、すべての添付物と問題記述が含まれています。\nまた、これは便宜のためにクリップボードにコピーされています。" },
            {CFM_PREPARE_STATUS_LABEL, "メッセージの準備..."}
	};

	/**
	 * ListResourceBundle calls this when it first builds its lookup table, not on every getString.
	 * A key missing from this table and from any parent bundle makes getString throw
	 * MissingResourceException.
	 */
	@Override
	protected Object[][] getContents() {
        // The assert statement evaluates the ResourceUtils call only when the JVM runs with
        // assertions enabled, for example with -ea. A false result then throws AssertionError
        // before the table is returned. Without -ea, the call is skipped and CONTENTS is returned
        // unchecked.
        assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
		return CONTENTS;
	}

}

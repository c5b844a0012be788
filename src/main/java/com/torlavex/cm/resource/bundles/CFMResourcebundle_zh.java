package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * This class is the resource bundle for the CFM client.
 */
@Version("%full_filespec: CFMResourcebundle_zh.java,2:java:BJ#1 %")
public class CFMResourcebundle_zh extends ListResourceBundle {
	/**
	 * This is a plain constant, not a bundle key, and CONTENTS has no entry for it. Passing it to
	 * getString would therefore not find a value here. The bundle texts that end in three dots
	 * spell them out literally rather than referring to this constant.
	 */
	public static final String ELLIPSIS = "...";

	/**
	 * This key is used as the format String that adds a colon to the end of a label. To use it,
	 * call MessageFormat.format() on the String from which the label is to be derived, and
	 * pass the message in which this String is embedded as the remaining argument.
	 *
	 */
	public static final String LABEL_FORMAT = "LABEL_FORMAT";

	/**
	 * The title of the main CFM panel
	 */
	public static final String CFM_CLIENT_TITLE = "CfmClientTitle";

	/**
	 * Header label in the "problem" tab describing the content that is required of the user
	 * from the CFM panel to complete the text part of the communication.
	 */
	public static final String CFM_PROBLEM_INFO_HEADER_LABEL = "CfmProblemInfoHeaderLabel";

	/**
	 * Label fragment that precedes user input describing the extent to which the problem impacts
	 * the user in fulfilling his obligations.
	 */
	public static final String CFM_IMPACT_LABEL = "CfmImpactLabel";

	/**
	 * Label for the text field captioned 'Summary' in the CFM panel
	 */
	public static final String CFM_SUMMARY_LABEL = "CfmSummaryLabel";

	/**
	 * Label for the text field captioned 'Problem' in the CFM panel
	 */
	public static final String CFM_PROBLEM_LABEL = "CfmProblemLabel";

	/**
	 * Key for the version label in the Synergy group. MAIL_SYNERGY_INFORMATION_TEMPLATE writes its
	 * own "版本 = {0}" text rather than reading this key, so changing this label leaves the mail
	 * text as it was.
	 */
	public static final String CFM_SYNERGY_INFO_VERSION_LABEL = "CfmSynergyInfoVersionLabel";

	/**
	 * The panel label here reads "构建号" while the mail template writes "构建 = {1}". The two texts
	 * are kept separately, and editing one does not change the other.
	 */
	public static final String CFM_SYNERGY_INFO_BUILD_NUM_LABEL = "CfmSynergyInfoBuildNumLabel";

	/**
	 * Key for the JRE vendor label in the Synergy group. The mail template repeats this wording as
	 * its own literal, so changes to the label must also be made there to keep the two matching.
	 */
	public static final String CFM_SYNERGY_INFO_JRE_VENDOR_LABEL = "CfmSynergyInfoJreVendorLabel";

	/**
	 * Key for the JRE version label in the Synergy group. This key and the system-group
	 * CFM_SYSTEM_INFO_VERSION_LABEL both map to "版本" but stay separate keys, so either can be
	 * retranslated alone.
	 */
	public static final String CFM_SYNERGY_INFO_JRE_VERSION_LABEL = "CfmSynergyInfoJreVersionLabel";

	/**
	 * Key for the name label in the system group. MAIL_SYSTEM_INFORMATION_TEMPLATE hard-codes "名称
	 * = {0}", so the mail keeps that wording whatever this label says.
	 */
	public static final String CFM_SYSTEM_INFO_NAME_LABEL = "CfmSystemInfoNameLabel";

	/**
	 * Key for the operating system label. The mail template fills this slot as argument {1}, after
	 * the name.
	 */
	public static final String CFM_SYSTEM_INFO_OS_LABEL = "CfmSystemInfoOsLabel";

	/**
	 * Shares the text "版本" with CFM_SYNERGY_INFO_VERSION_LABEL. Merging the two keys would force
	 * both groups to use the same wording.
	 */
	public static final String CFM_SYSTEM_INFO_VERSION_LABEL = "CfmSystemInfoVersionLabel";

	/**
	 * Key for the patch level label. It is the last field of MAIL_SYSTEM_INFORMATION_TEMPLATE,
	 * which fills it as argument {3} with no trailing newline.
	 */
	public static final String CFM_SYSTEM_INFO_OS_PATCH_LEVEL_LABEL = "CfmSystemInfoOsPatchLevelLabel";

	/**
	 * Key for the item description label, which maps to "项目描述". DESCRIPTION_ACCESSORY_LABEL is a
	 * separate key for the table column header and maps to the shorter "描述".
	 */
	public static final String CFM_DESCRIPTION_LABEL = "CfmDescriptionLabel";

	/**
	 * Key for the file path label. Like every key here, lookups depend on the string value, not on
	 * the constant's name.
	 */
	public static final String CFM_FILE_PATH_LABEL = "CfmFilePathLabel";

	/**
	 * Group title for the group holding Summary, Problem, Version/Build etc
	 */
	public static final String CFM_PROBLEM_INFO_GROUP_LABEL = "CfmProblemInfoGroupLabel";

	/**
	 * Group title for the Synergy data for the panel
	 */
	public static final String CFM_SYNERGY_INFO_GROUP_LABEL = "CfmSynergyInfoGroupLabel";

	/**
	 * Group title for the system data for the panel
	 */
	public static final String CFM_SYSTEM_INFO_GROUP_LABEL = "CfmSystemInfoGroupLabel";

	/**
	 * Group title for the attached files panel
	 */
	public static final String CFM_ATTACHMENT_INFO_GROUP_LABEL = "CfmAttachmentInfoGroupLabel";

	/**
	 * Label for the button to add a file to the table of attachments
	 */
	public static final String CFM_ADD_FILES_BUTTON_LABEL = "CfmAdddFilesButtonLabel";

	/**
	 * Label for the button to initiate the screen capture process (snapshot) followed by
	 * attaching it to the email
	 */
	public static final String CFM_ADD_SNAPSHOT_BUTTON_LABEL = "CfmAddSnapshotButtonLabel";

	/**
	 * Label for the button to initiate the video capturing process, followed by attaching it to the mail
	 */
	public static final String CFM_ADD_VIDEO_CAPTURE_BUTTON_LABEL = "CfmAddVideoCaptureButtonLabel";
	
	/**
	 * Label for the button to open the selected attachment
	 */
	public static final String CFM_VIEW_PLAY_BUTTON_LABEL = "CfmViewPlayButtonLabel";
	
	/**
	 * Label for the button to remove the select attachment
	 */
	public static final String CFM_REMOVE_BUTTON_LABEL = "CfmRemoveButtonLabel";
	
	/**
	 * Label for the button to remove all the current attachments
	 */
	public static final String CFM_REMOVE_ALL_BUTTON_LABEL = "CfmRemoveAllButtonLabel";

	/**
	 * Label for the button to simply display the mail body in a dialog with no capability to email it
	 */
	public static final String CFM_JUST_TEXT_NO_EMAIL_BUTTON_LABEL = "CfmJustTextNoEmailButtonLabel";
	
	/**
	 * Label for the button to display the mail with the associated attachment files on the desktop
	 */
	public static final String CFM_PREVIEW_AND_SEND_BUTTON_LABEL = "CfmPreviewAndSendButtonLabel";

	/**
	 * Label for the button to cancel and close the dialog
	 */
	public static final String CFM_CANCEL_BUTTON_LABEL = "CfmCancelButtonLabel";

	/**
	 * The first choice from the impact on work selection of the impact choices
	 */
	public static final String CFM_IMPACT_WORK_NOT_AFFECTED_CHOICE = "CfmImpactWorkNotAffectedChoice";

	/**
	 * The second choice from the impact on work selection of the impact choices
	 */
	public static final String CFM_IMPACT_WORK_MINIMALLY_AFFECTED_CHOICE = "CfmImpactWorkMinimallyAffectedChoice";

	/**
	 * The third choice from the impact on work selection of the impact choices
	 */
	public static final String CFM_IMPACT_WORK_SEVERELY_AFFECTED_CHOICE = "CfmImpactWorkSeverelyAffectedChoice";

	/**
	 * The fourth choice from the impact on work selection of the impact choices
	 */
	public static final String CFM_IMPACT_WORK_STOPPED_CHOICE = "CfmImpactWorkStoppedChoice";

	/**
	 * Tooltip label for the field from which the impact on work choice is made.
	 */
	public static final String CFM_IMPACT_CHOICE_TOOLTIP_LABEL = "CfmImpactChoiceTooltipLabel";

	/**
	 * Tooltip label for the 'Summary' field in the CFM panel for email
	 */
	public static final String CFM_SUMMARY_TOOLTIP_LABEL = "CfmSummaryTooltipLabel";

	/**
	 * Tooltip label for the 'Problem' field in the CFM panel for email
	 */
	public static final String CFM_PROBLEM_TOOLTIP_LABEL = "CfmProblemTooltipLabel";
	
	/**
	 * Tooltip label over the button to add files to the table of attachments
	 */
	public static final String CFM_ADD_FILES_BUTTON_TOOLTIP_LABEL = "CfmAddFilesButtonTooltipLabel";
	
	/**
	 * Tooltip paired with CFM_ADD_SNAPSHOT_BUTTON_LABEL. Labels and tooltips use separate keys, so
	 * the button text keeps its "..." while the tooltip has none.
	 */
	public static final String CFM_ADD_SNAPSHOT_BUTTON_TOOLTIP_LABEL = "CfmAddSnapshotButtonTooltipLabel";
	
	/**
	 * Tooltip paired with CFM_ADD_VIDEO_CAPTURE_BUTTON_LABEL for the video capture button.
	 */
	public static final String CFM_ADD_VIDEO_CAPTURE_BUTTON_TOOLTIP_LABEL = "CfmAddVideoCaptureButtonTooltipLabel";
	
	/**
	 * The word order in this key name is the reverse of CFM_VIEW_PLAY_BUTTON_LABEL. Both keys
	 * exist, with the button label and its tooltip under different names.
	 */
	public static final String CFM_PLAY_VIEW_BUTTON_TOOLTIP_LABEL = "CfmPlayViewButtonTooltipLabel";
	
	/**
	 * Tooltip for removing only the selected file. Its wording differs from the button label: "除去"
	 * here against "移走" on the button.
	 */
	public static final String CFM_REMOVE_BUTTON_TOOLTIP_LABEL = "CfmRemoveButtonTooltipLabel";
	
	/**
	 * Tooltip paired with CFM_REMOVE_ALL_BUTTON_LABEL for the button that removes every
	 * attachment.
	 */
	public static final String CFM_REMOVE_ALL_BUTTON_TOOLTIP_LABEL = "CfmRemoveAllButtonTooltipLabel";
	
	/**
	 * Tooltip for the internal text field where the selected attachments description is
	 * written for editing
	 */
	public static final String CFM_DESCRIPTION_TEXT_FIELD_TOOLTIP_LABEL = "CfmDescriptionTextFieldTooltipLabel";
	
	/**
	 * The tooltip label for the button which simply displays the mail in a UI panel and
	 * does not build a mail message
	 */
	public static final String CFM_JUST_TEXT_NO_EMAIL_BUTTON_TOOLTIP_LABEL = "CfmJustTextNoEmailButtonTooltipLabel";
	
	/**
	 * Tooltip paired with CFM_PREVIEW_AND_SEND_BUTTON_LABEL for the preview and send button.
	 */
	public static final String CFM_PREVIEW_AND_SEND_BUTTON_TOOLTIP_LABEL = "CfmPreviewAndSendButtonTooltipLabel";

	/**
	 * Tooltip for the cancel button. Its text describes closing the dialog rather than cancelling.
	 */
	public static final String CFM_CANCEL_BUTTON_TOOLTIP_LABEL = "CfmCancelButtonTooltipLabel";
	
	/**
	 * Title text for the exit confirmation dialog.
	 */
	public static final String CFM_EXIT_CONFIRMATION_TITLE_LABEL = "CfmExitConfirmationTitleLabel";
	
	/**
	 * The constant name and the key string differ: the key is "CfmRemoveFilesConfirmationLabel",
	 * without "All". Lookups use the string, so renaming either side alone would make this entry
	 * unreachable.
	 */
	public static final String CFM_REMOVE_ALL_FILES_CONFIRMATION_LABEL = "CfmRemoveFilesConfirmationLabel";
	
	/**
	 * Title text for the delete confirmation dialog. The remove-all question above is stored under
	 * a separate key.
	 */
	public static final String CFM_FILE_DELETE_CONFIRMATION_TITLE_LABEL = "CfmFileDeleteConfirmationTitleLabel";

	/**
	 * String used if we fail to resolve the host name
	 */
	public static final String UNKNOWN_HOST_NAME = "UnknownHostName";
		
	/**
	 * Column description header in the table of attachments.
	 */
	public static final String DESCRIPTION_ACCESSORY_LABEL = "DescriptionAccessoryLabel";

	/**
	 * The default contents of the description cell in the table of attached files
	 */
	public static final String DESCRIPTION_ACCESSORY_DEFAULT_DESCRIPTION = "DescriptionAccessoryDefaultDescription";

	/**
	 * The default contents of the description cell in the table of attached files.  This will
	 * be used for files added by using the Add button on the UI.
	 */
	public static final String ITEM_DESCRIPTION_DEFAULT_LABEL = "ItemDescriptionDefaultLabel";

	/**
	 * Title for the snapshot configuration dialog from which a user can specify a variety of image capture
	 * configuration options to be used to create a screenshot.
	 */
	public static final String SNAPSHOT_CONFIG_DIALOG_TITLE = "SnapshotConfigDialogTitle";

	/**
	 * The label of the snapshot dialog checkbox that controls whether a preview of the snapshot capture
	 * is to be displayed for the user.
	 */
	public static final String SNAPSHOT_CONFIG_DIALOG_PREVIEW_LABEL = "SnapshotConfigDialogPreviewLabel";

	/**
	 * The label of the snapshot dialog spinner that allows the user to specify a delay in seconds
	 * before a snapshot is taken.  The argument to the label will be the number of seconds to
	 * wait.
	 */
	public static final String SNAPSHOT_CONFIG_DIALOG_DELAY_SPINNER_LABEL = "SnapshotConfigDialogDelaySpinnerLabel";


	/**
	 * The description string for the PNG file filter in the save dialog during the snapshot process
	 */
	public static final String SNAPSHOT_FILECHOOSER_PNG_DESCRIPTION = "SnapshotFilechooserPngDescription";

	/**
	 * The title of the snapshot preview dialog
	 */
	public static final String SNAPSHOT_PREVIEW_DIALOG_TITLE = "SnapshotPreviewDialogTitle";

	/**
	 * The label of the button in the preview dialog that will result in the image being saved
	 * to a file.
	 */
	public static final String SNAPSHOT_PREVIEW_DIALOG_SAVE_LABEL = "SnapshotPreviewDialogSaveLabel";

	/**
	 * The tooltip text for the snapshot preview dialog button that results in the image being saved.
	 */
	public static final String SNAPSHOT_PREVIEW_DIALOG_SAVE_TOOLTIP = "SnapshotPreviewDialogSaveTooltip";

	/**
	 * The label of the button in the preview dialog that will result in the image being
	 * discarded
	 */
	public static final String SNAPSHOT_PREVIEW_DIALOG_DISCARD_LABEL = "SnapshotPreviewDialogDiscardLabel";

	/**
	 * The tooltip text for the snapshot preview dialog button that results in the image being discarded
	 */
	public static final String SNAPSHOT_PREVIEW_DIALOG_DISCARD_TOOLTIP = "SnapshotPreviewDialogDiscardTooltip";

	/**
	 * The label of the button in the preview dialog that will result in the image being
	 * discarded and a new capture being attempted.
	 */
	public static final String SNAPSHOT_PREVIEW_DIALOG_TRYAGAIN_LABEL = "SnapshotPreviewDialogTryagainLabel";

	/**
	 * The tooltip text for the snapshot preview dialog button that results in the image being discarded
	 * and a new capture being attempted.
	 */
	public static final String SNAPSHOT_PREVIEW_DIALOG_TRYAGAIN_TOOLTIP = "SnapshotPreviewDialogTryagainTooltip";

	/**
	 * The error message generated if there was a problem saving a snapshot when asked.
	 */
	public static final String SNAPSHOT_SAVE_ERROR_MESSAGE = "SnapshotSaveErrorMessage";

	/**
	 * The title of the dialog that is generated if there was a problem saving a snapshot.
	 */
	public static final String SNAPSHOT_SAVE_ERROR_TITLE = "SnapshotSaveErrorTitle";

	/**
	 * The OK dialog button label used to confirm an operation
	 */
	public static final String CFM_OKBUTTON_LABEL = "CfmOkButtonLabel";

	/**
	 * The label describing the status of the video while the media player is ready
	 */
	public static final String CFM_VIDEO_READY_LABEL = "CfmVideoReadyLabel";

	/**
	 * The label describing the status of the video while the media player is paused
	 */
	public static final String CFM_VIDEO_PAUSED_LABEL = "CfmVideoPausedLabel";

	/**
	 * The label describing the status of the video while the media player is stopped
	 */
	public static final String CFM_VIDEO_STOPPED_LABEL = "CfmVideoStoppedLabel";
	
	/**
	 * The title of the player status window followewd by the video description
	 */
	public static final String CFM_VIDEO_PLAYING_TITLE = "CfmVideoPlayingTitle";
	
	/**
	 * The label for the dialog indicating whehter it is ok to show the recorder
	 */
	public static final String CFM_SHOW_VIDEO_RECORDER_LABEL = "CfmShowVideoRecorderLabel";
	
	/**
	 * The label for the dialog indicating whether it is ok to show the player
	 */
	public static final String CFM_SHOW_VIDEO_PLAYER_LABEL = "CfmShowVideoPlayerLabel";
	
	/**
	 * The title of the dialog indicating whether it is ok to show the recorder
	 */
	public static final String CFM_SHOW_VIDEO_RECORDER_TITLE = "CfmShowVideoRecorderTitle";
	
	/**
	 * The title of the dialog indicating whether it is ok to show the player
	 */
	public static final String CFM_SHOW_VIDEO_PLAYER_TITLE = "CfmShowVideoPlayerTitle";
	
	/**
	 * The description of the CFMV data file created by the CFM recorder in the Save dialog
	 */
	public static final String CFM_REDCORDER_CFMV_DESCRIPTION = "CfmRecorderCfmvDescription";

	/**
	 * The title of the dialog/panel from which the user can send the email
	 */
	public static final String FORMATTED_EMAIL_CONTENT_TITLE = "FormattedEmailContenttitle";
	
	/**
	 * A description of the contents of the formatted email parts, that is, the main mail body
	 * up to the synergy info.
	 */
	public static final String HEADER_LABEL = "HeaderLabel";
	
	/**
	 * The label above the E-Mail address
	 */
	public static final String MAIL_TO_LABEL = "MailToLabel";
	
	/**
	 * The label above the mail subject
	 */
	public static final String MAIL_SUBJECT_LABEL = "MailSubjectLabel";
	
	/**
	 * The label above the mail body
	 */
	public static final String MAIL_BODY_LABEL = "MailBodyLabel";
	
	/**
	 * The descriptive label of the attachment section
	 */
	public static final String MAIL_ATTACHMENT_LABEL = "MailAttachmentLabel";
	
	/**
	 * The template for the Synergy environment information
	 */

	public static final String MAIL_SYNERGY_INFORMATION_TEMPLATE = "MailSynergyInformationTelpate";

	/**
	 * The template for the system information
	 */
	public static final String MAIL_SYSTEM_INFORMATION_TEMPLATE = "MailSystemInformationTemplate";
	
	/**
	 * The template for an individual file's information in the attachment section of the mail.
	 * The first and second arguments are the counter for this file and the file name.
	 */
	public static final String MAIL_FILE_INFORMATION_TEMPLATE = "MailFileInformationTemplate";
	
	/**
	 * The section label for the individual attached files detailed data
	 */
	public static final String MAIL_FILE_DETAILS_TEMPLATE = "MailFileDetailsTemplate";
	
	/**
	 * The template for the section that displays the problem description, impact and problem text
	 * information
	 */
	public static final String MAIL_PROBLEM_DETAILS_TEMPLATE = "MailProblemDetailsTemplate";
	
	/**
	 * The subject text for the message
	 */
	public static final String MAIL_SUBJECT_TEMPLATE = "MailSubjectTemplate";
	
	/**
	 * The main mail body, with arguments as follows:
	 * <ol>
	 * <li>icnSubstring = the PROM ID of the newly created PROM
	 * <li>headerSubstring = descriptive text as to where the Synergy info begins
	 * <li>synergyInfoSubstring
	 * <li>systemInfoSubstring
	 * <li>attachmentInfoSubstring 
	 * </ol>
	 */
	public static final String MAIL_BODY_TEMPLATE = "MailBodyTemplate";
	
	/**
	 * The fully qualified startup command for building a new email.  Arguments are:
	 * <ol>
	 * <li>recipient
	 * <li>subject
	 * </ol>
	 */
	public static final String MAIL_LAUNCH_COMMAND_TEMPLATE = "MailLaunchCommandTemplate";

	/**
	 * The main descriptive label for the log file
	 */
	public static final String CLIENT_LOG_FILE_DESCRIPTION = "ClientLogFileDescription";

	/**
	 * Description of the standard out and standard err produced by the CM/Synergy SDK
	 */
	public static final String LOGGING_OUTPUT_FILE_DESCRIPTION = "LoggingOutputFileDescription";

	/**
	 * Descriptive label for the redirected stdout and stderr data in the client UI context
	 */
	public static final String CLIENT_UI_LOG_FILE_DESCRIPTION = "ClientUiLogFileDescription";

	/**
	 * Descriptive label for the redirected stdout and stderr data in the client context
	 */
	public static final String CLIENT_ENGINE_LOG_FILE_DESCRIPTION = "ClientEngineLogFileDescription";

	/**
	 * Description of the log file generated on the server side
	 */
	public static final String SERVER_LOG_FILE_DESCRIPTION = "ServerLogFileDescription";
	
	/**
	 * The title of the details pane border.
	 */
	public static final String ATTACHMENT_DETAILS_TITLE = "AttachmentDetailsTitle";
	
	/**
	 * The screen captured tab labels.  The argument is the incremental number of the tab in
	 * sequence of tabs.
	 */
	public static final String SCREEN_TAB_LABEL = "ScreenTabLabel";
	
	/**
	 * The default name minus suffix for snapshot files.  The argument will be the number of
	 * the snapshot by incremental order.
	 */
	public static final String SNAPSHOT_FILENAME_SUFFIX = "SnapshotFilenameSuffix";

	/**
	 * The default descriptor given to snapshot attachments in the table of attached
	 * files. Argument is the tab number of the snap.
	 */
	public static final String SNAPSHOT_DEFAULT_DESCRIPTION = "SnapshotDefaultDescription";

	/**
	 * The default descriptor given to video attachments in the table of attached
	 * files.
	 */
	public static final String VIDEO_DEFAULT_DESCRIPTION = "VideoDefaultDescription";
	
	/**
	 * The verbose prologue at the top of the details panel
	 */
	public static final String ATTACHMENT_DETAILS_DESCRIPTION = "AttachmentDetailsDescription";

	/**
	 * Tooltips for the player and recorder controls start here. They are plain texts with no {n}
	 * arguments.
	 */
	public static final String EXIT_PLAYER_TOOLTIP = "ExitPlayerTooltip";

	/**
	 * Tooltip for stopping video playback.
	 */
	public static final String STOP_VIDEO_TOOLTIP = "StopVideoTooltip";
	
	/**
	 * Tooltip for fast forward during playback.
	 */
	public static final String FAST_FORWARD_TOOLTIP = "FastForwardTooltip";
	
	/**
	 * Tooltip for starting playback.
	 */
	public static final String PLAY_VIDEO_TOOLTIP = "PlayVideoTooltip";
	
	/**
	 * Tooltip for opening a video.
	 */
	public static final String OPEN_VIDEO_TOOLTIP = "OpenVideoTooltip";
	
	/**
	 * Tooltip for closing the recorder. It sits alongside CFM_SHOW_VIDEO_RECORDER_LABEL, which
	 * tells the user they can exit the recorder when done.
	 */
	public static final String EXIT_RECORDING_TOOLTIP = "ExitRecordingTooltip";
	
	/**
	 * Tooltip for stopping the current recording.
	 */
	public static final String STOP_RECORDING_TOOLTIP = "StopRecordingTooltip";
	
	/**
	 * Tooltip for starting a new recording.
	 */
	public static final String START_RECORDING_TOOLTIP = "StartRecordingTooltip";
	
	/**
	 * Key for the description of the mail body file. It is separate from MAIL_BODY_LABEL, the
	 * label shown above the body.
	 */
	public static final String MAIL_BODY_FILE_DESCRIPTION = "MailBodyFileDescription";
	
	/**
	 * Key for the status text shown while the message is being prepared. It is the last row of
	 * CONTENTS, which has no effect on lookup.
	 */
	public static final String CFM_PREPARE_STATUS_LABEL = "CfmPrepareStatusLabel";
	
	/**
	 * Key for the status text shown while the server log is fetched. Its value ends with literal
	 * dots rather than using ELLIPSIS.
	 */
	public static final String CFM_GET_SERVER_LOG_STATUS_LABEL = "CfmGetServerLogStatusLabel";
	
	/**
	 * Key for the button label that opens the log location. It is a plain text with no {n}
	 * argument.
	 */
	public static final String CFM_EXPLORE_LOG_BUTTON_LABEL = "CfmExploreLogButtonLabel";
	
	/**
	 * The bundle of text strings
	 */
	private static final Object[][] CONTENTS = {
			{ LABEL_FORMAT, "{0}：" },
			{ CFM_CLIENT_TITLE, "提交请求" },
			{ CFM_PROBLEM_INFO_HEADER_LABEL, "尽可能详细地填写以下字段。" },
			{ CFM_IMPACT_LABEL, "影响" },
			{ CFM_SUMMARY_LABEL, "摘要" },
			{ CFM_PROBLEM_LABEL, "问题" },
			{ CFM_SYNERGY_INFO_VERSION_LABEL, "版本" },
			{ CFM_SYNERGY_INFO_BUILD_NUM_LABEL, "构建号" },
			{ CFM_SYNERGY_INFO_JRE_VENDOR_LABEL, "JRE 供应商" },
			{ CFM_SYNERGY_INFO_JRE_VERSION_LABEL, "JRE 版本" },
			{ CFM_SYSTEM_INFO_NAME_LABEL, "名称" },
			{ CFM_SYSTEM_INFO_OS_LABEL, "操作系统" },
			{ CFM_SYSTEM_INFO_VERSION_LABEL, "版本" },
			{ CFM_SYSTEM_INFO_OS_PATCH_LEVEL_LABEL, "补丁级别" },
			{ CFM_PROBLEM_INFO_GROUP_LABEL, "问题信息" },
			{ CFM_SYNERGY_INFO_GROUP_LABEL, "Synergy 信息" },
			{ CFM_DESCRIPTION_LABEL, "项目描述" },
			{ CFM_FILE_PATH_LABEL, "文件路径" },
			{ CFM_SYSTEM_INFO_GROUP_LABEL, "系统信息" },
			{ CFM_ATTACHMENT_INFO_GROUP_LABEL, "附件信息（双击一个项目以查看）" },
			{ CFM_ADD_FILES_BUTTON_LABEL, "添加文件..." },
			{ CFM_ADD_SNAPSHOT_BUTTON_LABEL, "添加快照..." },
			{ CFM_ADD_VIDEO_CAPTURE_BUTTON_LABEL, "添加视频捕获..." },
			{ CFM_VIEW_PLAY_BUTTON_LABEL, "查看/播放" },
			{ CFM_REMOVE_BUTTON_LABEL, "移走" },
			{ CFM_REMOVE_ALL_BUTTON_LABEL, "全部除去" },
			{ CFM_JUST_TEXT_NO_EMAIL_BUTTON_LABEL, "仅文本（非电子邮件）..." },
			{ CFM_PREVIEW_AND_SEND_BUTTON_LABEL, "预览并发送" },
			{ CFM_CANCEL_BUTTON_LABEL, "取消" },
			{ CFM_IMPACT_WORK_NOT_AFFECTED_CHOICE, "我的工作不受影响。我需要问题的答案。" },
			{ CFM_IMPACT_WORK_MINIMALLY_AFFECTED_CHOICE, "我的工作受到轻微影响。我仍能够继续执行大多数任务。" },
			{ CFM_IMPACT_WORK_SEVERELY_AFFECTED_CHOICE, "我的工作受到严重影响。我仍能够继续执行一些任务。" },
			{ CFM_IMPACT_WORK_STOPPED_CHOICE, "我的工作已停止。我无法继续执行任何任务。" },
			{ CFM_IMPACT_CHOICE_TOOLTIP_LABEL, "选择问题的影响" },
			{ CFM_SUMMARY_TOOLTIP_LABEL, "输入问题摘要" },
			{ CFM_PROBLEM_TOOLTIP_LABEL, "输入更详细的问题描述" },
			{ CFM_ADD_FILES_BUTTON_TOOLTIP_LABEL, "从本地系统添加文件" },
			{ CFM_ADD_SNAPSHOT_BUTTON_TOOLTIP_LABEL, "执行屏幕捕获" },
			{ CFM_ADD_VIDEO_CAPTURE_BUTTON_TOOLTIP_LABEL, "执行视频捕获" },
			{ CFM_PLAY_VIEW_BUTTON_TOOLTIP_LABEL, "播放/查看选中的附件" },
			{ CFM_REMOVE_BUTTON_TOOLTIP_LABEL, "除去选中的文件" },
			{ CFM_REMOVE_ALL_BUTTON_TOOLTIP_LABEL, "除去所有文件" },
			{ CFM_DESCRIPTION_TEXT_FIELD_TOOLTIP_LABEL, "此处是所选文件的描述" },
			{ CFM_JUST_TEXT_NO_EMAIL_BUTTON_TOOLTIP_LABEL, "显示格式化的电子邮件文本" },
			{ CFM_PREVIEW_AND_SEND_BUTTON_TOOLTIP_LABEL, "预览并发送电子邮件" },
			{ CFM_CANCEL_BUTTON_TOOLTIP_LABEL, "关闭对话框" },
			{ CFM_EXIT_CONFIRMATION_TITLE_LABEL, "确认退出" },
			{ CFM_REMOVE_ALL_FILES_CONFIRMATION_LABEL, "是否要除去所有文件？" },
			{ CFM_FILE_DELETE_CONFIRMATION_TITLE_LABEL, "确认删除" },
			{ UNKNOWN_HOST_NAME, "未知" },
			{ DESCRIPTION_ACCESSORY_LABEL, "描述" },
			{ DESCRIPTION_ACCESSORY_DEFAULT_DESCRIPTION, "在此添加描述。" },
			{ ITEM_DESCRIPTION_DEFAULT_LABEL, "双击以添加描述" },
			{ SNAPSHOT_CONFIG_DIALOG_TITLE, "设置快照" },
			{ SNAPSHOT_CONFIG_DIALOG_PREVIEW_LABEL, "在保存快照前显示预览" },
			{ SNAPSHOT_CONFIG_DIALOG_DELAY_SPINNER_LABEL, "在 {0} 秒后获取快照" },
			{ SNAPSHOT_FILECHOOSER_PNG_DESCRIPTION, "可移植网络图形 (*.png)" },
			{ SNAPSHOT_PREVIEW_DIALOG_TITLE, "预览快照" },
			{ SNAPSHOT_PREVIEW_DIALOG_SAVE_LABEL, "保存" },
			{ SNAPSHOT_PREVIEW_DIALOG_SAVE_TOOLTIP, "保存此图像" },
			{ SNAPSHOT_PREVIEW_DIALOG_DISCARD_LABEL, "放弃" },
			{ SNAPSHOT_PREVIEW_DIALOG_DISCARD_TOOLTIP, "丢弃此图像" },
			{ SNAPSHOT_PREVIEW_DIALOG_TRYAGAIN_LABEL, "丢弃并重试" },
			{ SNAPSHOT_PREVIEW_DIALOG_TRYAGAIN_TOOLTIP, "丢弃此图像并获取新快照" },
			{ SNAPSHOT_SAVE_ERROR_TITLE, "错误" },
			{ SNAPSHOT_SAVE_ERROR_MESSAGE, "尝试保存快照时发生错误。" },
			{ CFM_OKBUTTON_LABEL, "确定" },
			{ HEADER_LABEL,
				"以下信息是格式化消息的一部分。请复制并粘贴到电子邮件程序中描述的字段。如果文件在下面的“附件”字段中显示，请确保将此文件附加到您的消息。\n" +
				"注：请勿编辑任何格式化内容。"
			},
			{ MAIL_TO_LABEL, "收件人" },
			{ MAIL_SUBJECT_LABEL, "主题" },
			{ MAIL_BODY_LABEL, "正文" },
			{ MAIL_ATTACHMENT_LABEL, "附件" },
			{ FORMATTED_EMAIL_CONTENT_TITLE, "格式化的电子邮件内容" },
			{ CFM_VIDEO_READY_LABEL, "已就绪" },
			{ CFM_VIDEO_PAUSED_LABEL, "已暂停" },
			{ CFM_VIDEO_STOPPED_LABEL, "已停止" },
			{ CFM_VIDEO_PLAYING_TITLE, "正在播放 {0}" },
			{ CFM_SHOW_VIDEO_RECORDER_LABEL, "以下显示的录制控件将出现在屏幕顶部正中位置。在单击“确定”后，您可以使用它们来启动和停止录制，以及在完成时退出录制器。" },
			{ CFM_SHOW_VIDEO_RECORDER_TITLE, "录制视频" },
			{ CFM_SHOW_VIDEO_PLAYER_TITLE, "CFM 视频播放器" },
			{ CFM_REDCORDER_CFMV_DESCRIPTION, "Synergy CFM 录制视频 (*.cfmv)" },
			{ MAIL_SYNERGY_INFORMATION_TEMPLATE, "[Synergy 信息]\n版本 = {0}\n" + "构建 = {1}\n" + "JRE 供应商 = {2}\n"
					+ "JRE 版本 = {3}\n" + "用户名 = {4}\n" + "数据库路径 = {5}\n" + "服务器驱动主机 = {6}" },
			{ MAIL_SYSTEM_INFORMATION_TEMPLATE, "[系统信息]\n" + "名称 = {0}\n" + "操作系统 = {1}\n" + "版本 = {2}\n"
					+ "补丁级别 = {3}" },
			{ MAIL_FILE_INFORMATION_TEMPLATE, "\n文件{0} = {1} ({2})" },
			{ MAIL_FILE_DETAILS_TEMPLATE, "[文件详细信息]{0}" },
			{ MAIL_PROBLEM_DETAILS_TEMPLATE, "[问题详细信息]\n" + "影响 = {0} ({1})\n" + "问题 = {2}" },
			{ MAIL_SUBJECT_TEMPLATE, "创建 [ICN：{0}] 摘要：{1} 产品名称：{2}" },
			{ MAIL_BODY_TEMPLATE, "创建 ICN {0}\n\n" + "{1}\n\n" + "{2}\n\n" + "{3}{4}" },
			{ MAIL_LAUNCH_COMMAND_TEMPLATE, "mailto:{0}?subject={1}" },
			{ CLIENT_LOG_FILE_DESCRIPTION, "客户端日志文件" },
			{ LOGGING_OUTPUT_FILE_DESCRIPTION, "日志记录输出文件" },
			{ CLIENT_UI_LOG_FILE_DESCRIPTION, "客户端 UI 日志文件" },
			{ CLIENT_ENGINE_LOG_FILE_DESCRIPTION, "客户端引擎日志文件" },
			{ SERVER_LOG_FILE_DESCRIPTION, "服务器日志文件" },
			{ ATTACHMENT_DETAILS_TITLE, "附件详细信息" },
			{ SCREEN_TAB_LABEL, "桌面 {0}" },
			{ SNAPSHOT_FILENAME_SUFFIX, "Desktop_{0}" },
			{ SNAPSHOT_DEFAULT_DESCRIPTION, "桌面 {0} 的快照" },
			{ VIDEO_DEFAULT_DESCRIPTION, "视频捕获" },
			{ EXIT_PLAYER_TOOLTIP, "关闭播放器" },
			{ STOP_VIDEO_TOOLTIP, "停止回放" },
			{ FAST_FORWARD_TOOLTIP, "快进" },
			{ PLAY_VIDEO_TOOLTIP, "启动回放" },
			{ OPEN_VIDEO_TOOLTIP, "打开视频" },
			{ EXIT_RECORDING_TOOLTIP, "关闭录制器" },
			{ STOP_RECORDING_TOOLTIP, "停止当前录制" },
			{ START_RECORDING_TOOLTIP, "启动新录制" },
			{ MAIL_BODY_FILE_DESCRIPTION, "邮件正文" },
			{ CFM_GET_SERVER_LOG_STATUS_LABEL, "获取服务器日志..." },
			{ CFM_EXPLORE_LOG_BUTTON_LABEL, "资源管理器" },
			{ ATTACHMENT_DETAILS_DESCRIPTION, "在发送电子邮件之前，将文件附加到以下指定的位置中。\n" +
							"它包含所有附件和问题描述。\n" +
							"同时还将复制到剪贴板以方便使用。"
			},
			{ CFM_PREPARE_STATUS_LABEL, "正在准备消息..." }

		};

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
	protected Object[][] getContents() {
		// The uniqueness check sits inside an assert, so it runs only when the JVM is started with
		// assertions enabled (-ea). In a normal run CONTENTS is returned unchecked. A repeated key
		// in the array then raises no error when the bundle loads, and only one of the two values
		// can be returned for that key. The call must keep returning a boolean for the assert
		// statement to compile.
		assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
		// This hands back the same static array on every call, not a copy. The row order does not
		// affect lookups, because entries are found by key string alone.
		return CONTENTS;
	}
}

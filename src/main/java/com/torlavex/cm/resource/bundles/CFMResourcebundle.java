package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CFMResourcebundle.java,29:java:BJ#1 %")
public class CFMResourcebundle extends ListResourceBundle {

	
	public static final String LABEL_FORMAT = "LABEL_FORMAT";
	public static final String CFM_CLIENT_TITLE = "CfmClientTitle";
	public static final String CFM_PROBLEM_INFO_HEADER_LABEL = "CfmProblemInfoHeaderLabel";
	public static final String CFM_IMPACT_LABEL = "CfmImpactLabel";
	public static final String CFM_SUMMARY_LABEL = "CfmSummaryLabel";
	public static final String CFM_PROBLEM_LABEL = "CfmProblemLabel";
	public static final String CFM_SYNERGY_INFO_VERSION_LABEL = "CfmSynergyInfoVersionLabel";
	public static final String CFM_SYNERGY_INFO_BUILD_NUM_LABEL= "CfmSynergyInfoBuildNumLabel";
	public static final String CFM_SYNERGY_INFO_JRE_VENDOR_LABEL = "CfmSynergyInfoJreVendorLabel";
	public static final String CFM_SYNERGY_INFO_JRE_VERSION_LABEL = "CfmSynergyInfoJreVersionLabel";
	public static final String CFM_SYSTEM_INFO_NAME_LABEL = "CfmSystemInfoNameLabel";
	public static final String CFM_SYSTEM_INFO_OS_LABEL = "CfmSystemInfoOsLabel";
	public static final String CFM_SYSTEM_INFO_VERSION_LABEL = "CfmSystemInfoVersionLabel";
	public static final String CFM_SYSTEM_INFO_OS_PATCH_LEVEL_LABEL = "CfmSystemInfoOsPatchLevelLabel";
	public static final String CFM_DESCRIPTION_LABEL = "CfmDescriptionLabel";
	public static final String CFM_FILE_PATH_LABEL = "CfmFilePathLabel";
	public static final String CFM_PROBLEM_INFO_GROUP_LABEL = "CfmProblemInfoGroupLabel";
	public static final String CFM_SYNERGY_INFO_GROUP_LABEL = "CfmSynergyInfoGroupLabel";
	public static final String CFM_SYSTEM_INFO_GROUP_LABEL = "CfmSystemInfoGroupLabel";
	public static final String CFM_ATTACHMENT_INFO_GROUP_LABEL = "CfmAttachmentInfoGroupLabel";
	public static final String CFM_ADD_FILES_BUTTON_LABEL = "CfmAdddFilesButtonLabel";
	public static final String CFM_ADD_SNAPSHOT_BUTTON_LABEL = "CfmAddSnapshotButtonLabel";
	public static final String CFM_ADD_VIDEO_CAPTURE_BUTTON_LABEL = "CfmAddVideoCaptureButtonLabel";
	public static final String CFM_VIEW_PLAY_BUTTON_LABEL = "CfmViewPlayButtonLabel";
	public static final String CFM_REMOVE_BUTTON_LABEL = "CfmRemoveButtonLabel";
	public static final String CFM_REMOVE_ALL_BUTTON_LABEL = "CfmRemoveAllButtonLabel";
	public static final String CFM_JUST_TEXT_NO_EMAIL_BUTTON_LABEL = "CfmJustTextNoEmailButtonLabel";
	public static final String CFM_PREVIEW_AND_SEND_BUTTON_LABEL = "CfmPreviewAndSendButtonLabel";
	public static final String CFM_CANCEL_BUTTON_LABEL = "CfmCancelButtonLabel";
	public static final String CFM_IMPACT_WORK_NOT_AFFECTED_CHOICE = "CfmImpactWorkNotAffectedChoice";
	public static final String CFM_IMPACT_WORK_MINIMALLY_AFFECTED_CHOICE = "CfmImpactWorkMinimallyAffectedChoice";
	public static final String CFM_IMPACT_WORK_SEVERELY_AFFECTED_CHOICE = "CfmImpactWorkSeverelyAffectedChoice";
	public static final String CFM_IMPACT_WORK_STOPPED_CHOICE = "CfmImpactWorkStoppedChoice";
	public static final String CFM_IMPACT_CHOICE_TOOLTIP_LABEL = "CfmImpactChoiceTooltipLabel";
	public static final String CFM_SUMMARY_TOOLTIP_LABEL = "CfmSummaryTooltipLabel";
	public static final String CFM_PROBLEM_TOOLTIP_LABEL = "CfmProblemTooltipLabel";
	public static final String CFM_ADD_FILES_BUTTON_TOOLTIP_LABEL = "CfmAddFilesButtonTooltipLabel";
	public static final String CFM_ADD_SNAPSHOT_BUTTON_TOOLTIP_LABEL = "CfmAddSnapshotButtonTooltipLabel";
	public static final String CFM_ADD_VIDEO_CAPTURE_BUTTON_TOOLTIP_LABEL = "CfmAddVideoCaptureButtonTooltipLabel";
	public static final String CFM_PLAY_VIEW_BUTTON_TOOLTIP_LABEL = "CfmPlayViewButtonTooltipLabel";
	public static final String CFM_REMOVE_BUTTON_TOOLTIP_LABEL= "CfmRemoveButtonTooltipLabel";
	public static final String CFM_REMOVE_ALL_BUTTON_TOOLTIP_LABEL= "CfmRemoveAllButtonTooltipLabel";
	public static final String CFM_DESCRIPTION_TEXT_FIELD_TOOLTIP_LABEL= "CfmDescriptionTextFieldTooltipLabel";	
	public static final String CFM_JUST_TEXT_NO_EMAIL_BUTTON_TOOLTIP_LABEL= "CfmJustTextNoEmailButtonTooltipLabel";
	public static final String CFM_PREVIEW_AND_SEND_BUTTON_TOOLTIP_LABEL= "CfmPreviewAndSendButtonTooltipLabel";
	public static final String CFM_CANCEL_BUTTON_TOOLTIP_LABEL= "CfmCancelButtonTooltipLabel";
	public static final String CFM_EXIT_CONFIRMATION_TITLE_LABEL= "CfmExitConfirmationTitleLabel";
	public static final String CFM_REMOVE_ALL_FILES_CONFIRMATION_LABEL= "CfmRemoveFilesConfirmationLabel";
	public static final String CFM_FILE_DELETE_CONFIRMATION_TITLE_LABEL= "CfmFileDeleteConfirmationTitleLabel";
	public static final String UNKNOWN_HOST_NAME= "UnknownHostName";
	public static final String DESCRIPTION_ACCESSORY_LABEL="DescriptionAccessoryLabel";
	public static final String DESCRIPTION_ACCESSORY_DEFAULT_DESCRIPTION="DescriptionAccessoryDefaultDescription";
	public static final String ITEM_DESCRIPTION_DEFAULT_LABEL="ItemDescriptionDefaultLabel";
	public static final String SNAPSHOT_CONFIG_DIALOG_TITLE="SnapshotConfigDialogTitle";
	public static final String SNAPSHOT_CONFIG_DIALOG_PREVIEW_LABEL="SnapshotConfigDialogPreviewLabel";
	public static final String SNAPSHOT_CONFIG_DIALOG_DELAY_SPINNER_LABEL="SnapshotConfigDialogDelaySpinnerLabel";
	public static final String SNAPSHOT_FILECHOOSER_PNG_DESCRIPTION ="SnapshotFilechooserPngDescription";
	public static final String SNAPSHOT_PREVIEW_DIALOG_TITLE ="SnapshotPreviewDialogTitle";
	public static final String SNAPSHOT_PREVIEW_DIALOG_SAVE_LABEL ="SnapshotPreviewDialogSaveLabel";
	public static final String SNAPSHOT_PREVIEW_DIALOG_SAVE_TOOLTIP ="SnapshotPreviewDialogSaveTooltip";
	public static final String SNAPSHOT_PREVIEW_DIALOG_DISCARD_LABEL ="SnapshotPreviewDialogDiscardLabel";
	public static final String SNAPSHOT_PREVIEW_DIALOG_DISCARD_TOOLTIP ="SnapshotPreviewDialogDiscardTooltip";
	public static final String SNAPSHOT_PREVIEW_DIALOG_TRYAGAIN_LABEL ="SnapshotPreviewDialogTryagainLabel";
	public static final String SNAPSHOT_PREVIEW_DIALOG_TRYAGAIN_TOOLTIP ="SnapshotPreviewDialogTryagainTooltip";
	public static final String SNAPSHOT_SAVE_ERROR_MESSAGE ="SnapshotSaveErrorMessage";
	public static final String SNAPSHOT_SAVE_ERROR_TITLE ="SnapshotSaveErrorTitle";
	public static final String CFM_OKBUTTON_LABEL = "CfmOkButtonLabel";
	public static final String CFM_VIDEO_READY_LABEL= "CfmVideoReadyLabel";
	public static final String CFM_VIDEO_PAUSED_LABEL= "CfmVideoPausedLabel";
	public static final String CFM_VIDEO_STOPPED_LABEL= "CfmVideoStoppedLabel";
	public static final String CFM_VIDEO_PLAYING_TITLE= "CfmVideoPlayingTitle";
	public static final String CFM_SHOW_VIDEO_RECORDER_LABEL = "CfmShowVideoRecorderLabel";
	public static final String CFM_SHOW_VIDEO_PLAYER_LABEL= "CfmShowVideoPlayerLabel";
	public static final String CFM_SHOW_VIDEO_RECORDER_TITLE= "CfmShowVideoRecorderTitle";
	public static final String CFM_SHOW_VIDEO_PLAYER_TITLE= "CfmShowVideoPlayerTitle";
	public static final String CFM_REDCORDER_CFMV_DESCRIPTION= "CfmRecorderCfmvDescription";
	public static final String FORMATTED_EMAIL_CONTENT_TITLE= "FormattedEmailContenttitle";
	public static final String HEADER_LABEL= "HeaderLabel";
	public static final String MAIL_TO_LABEL= "MailToLabel";
	public static final String MAIL_SUBJECT_LABEL= "MailSubjectLabel";
	public static final String MAIL_BODY_LABEL= "MailBodyLabel";
	public static final String MAIL_ATTACHMENT_LABEL= "MailAttachmentLabel";
	public static final String MAIL_SYNERGY_INFORMATION_TEMPLATE= "MailSynergyInformationTelpate";
	public static final String MAIL_SYSTEM_INFORMATION_TEMPLATE= "MailSystemInformationTemplate";
	public static final String MAIL_FILE_INFORMATION_TEMPLATE= "MailFileInformationTemplate";
	public static final String MAIL_FILE_DETAILS_TEMPLATE= "MailFileDetailsTemplate";
	public static final String MAIL_PROBLEM_DETAILS_TEMPLATE= "MailProblemDetailsTemplate";
	public static final String MAIL_SUBJECT_TEMPLATE= "MailSubjectTemplate";
	public static final String MAIL_BODY_TEMPLATE= "MailBodyTemplate";
	public static final String MAIL_LAUNCH_COMMAND_TEMPLATE= "MailLaunchCommandTemplate";
	public static final String CLIENT_LOG_FILE_DESCRIPTION= "ClientLogFileDescription";
	public static final String LOGGING_OUTPUT_FILE_DESCRIPTION= "LoggingOutputFileDescription";
	public static final String CLIENT_UI_LOG_FILE_DESCRIPTION= "ClientUiLogFileDescription";
	public static final String CLIENT_ENGINE_LOG_FILE_DESCRIPTION= "ClientEngineLogFileDescription";
	public static final String SERVER_LOG_FILE_DESCRIPTION= "ServerLogFileDescription";
	public static final String ATTACHMENT_DETAILS_TITLE= "AttachmentDetailsTitle";
	public static final String SCREEN_TAB_LABEL= "ScreenTabLabel";
	public static final String SNAPSHOT_FILENAME_SUFFIX="SnapshotFilenameSuffix";
	public static final String SNAPSHOT_DEFAULT_DESCRIPTION="SnapshotDefaultDescription";
	public static final String VIDEO_DEFAULT_DESCRIPTION="VideoDefaultDescription";
	public static final String ATTACHMENT_DETAILS_DESCRIPTION="AttachmentDetailsDescription";
	public static final String EXIT_PLAYER_TOOLTIP= "ExitPlayerTooltip";
	public static final String STOP_VIDEO_TOOLTIP= "StopVideoTooltip";
	public static final String FAST_FORWARD_TOOLTIP= "FastForwardTooltip";
	public static final String PLAY_VIDEO_TOOLTIP= "PlayVideoTooltip";
	public static final String OPEN_VIDEO_TOOLTIP= "OpenVideoTooltip";
	public static final String EXIT_RECORDING_TOOLTIP= "ExitRecordingTooltip";
	public static final String STOP_RECORDING_TOOLTIP= "StopRecordingTooltip";
	public static final String START_RECORDING_TOOLTIP= "StartRecordingTooltip";
	public static final String MAIL_BODY_FILE_DESCRIPTION= "MailBodyFileDescription";
	public static final String CFM_PREPARE_STATUS_LABEL= "CfmPrepareStatusLabel";
	public static final String CFM_GET_SERVER_LOG_STATUS_LABEL= "CfmGetServerLogStatusLabel";
	public static final String CFM_EXPLORE_LOG_BUTTON_LABEL= "CfmExploreLogButtonLabel";

	
	private static final Object[][] CONTENTS = {
			// LOCALIZE THIS
			{ LABEL_FORMAT, "{0}: " },
			{ CFM_CLIENT_TITLE, "Submit Request" },
			{ CFM_PROBLEM_INFO_HEADER_LABEL, "Complete the fields below with as much detail as possible." },
			{ CFM_IMPACT_LABEL, "Impact" },
			{ CFM_SUMMARY_LABEL, "Summary" },
			{ CFM_PROBLEM_LABEL, "Problem" },
			{ CFM_SYNERGY_INFO_VERSION_LABEL, "Version" },
			{ CFM_SYNERGY_INFO_BUILD_NUM_LABEL, "Build Number" },
			{ CFM_SYNERGY_INFO_JRE_VENDOR_LABEL, "JRE Vendor" },
			{ CFM_SYNERGY_INFO_JRE_VERSION_LABEL, "JRE Version" },
			{ CFM_SYSTEM_INFO_NAME_LABEL, "Name" },
			{ CFM_SYSTEM_INFO_OS_LABEL, "OS" },
			{ CFM_SYSTEM_INFO_VERSION_LABEL, "Version" },
			{ CFM_SYSTEM_INFO_OS_PATCH_LEVEL_LABEL, "Patch Level" },
			{ CFM_PROBLEM_INFO_GROUP_LABEL, "Problem Information" },
			{ CFM_SYNERGY_INFO_GROUP_LABEL, "Synergy Information" },
			{ CFM_DESCRIPTION_LABEL, "Item Description" },
			{ CFM_FILE_PATH_LABEL, "File Path" },
			{ CFM_SYSTEM_INFO_GROUP_LABEL, "System Information" },
			{ CFM_ATTACHMENT_INFO_GROUP_LABEL, "Attachment Information (Double-click an item to view)" },
			{ CFM_ADD_FILES_BUTTON_LABEL, "Add File(s)..." },
			{ CFM_ADD_SNAPSHOT_BUTTON_LABEL, "Add Snapshot..." },
			{ CFM_ADD_VIDEO_CAPTURE_BUTTON_LABEL, "Add Video Capture..." },
			{ CFM_VIEW_PLAY_BUTTON_LABEL, "View/Play" },
			{ CFM_REMOVE_BUTTON_LABEL, "Remove" },
			{ CFM_REMOVE_ALL_BUTTON_LABEL, "Remove All" },
			{ CFM_JUST_TEXT_NO_EMAIL_BUTTON_LABEL, "Just Text (No E-mail)..." },
			{ CFM_PREVIEW_AND_SEND_BUTTON_LABEL, "Preview and Send" },
			{ CFM_CANCEL_BUTTON_LABEL, "Cancel" },
			{ CFM_IMPACT_WORK_NOT_AFFECTED_CHOICE, "My work is not affected. I want an answer to a question." },
			{ CFM_IMPACT_WORK_MINIMALLY_AFFECTED_CHOICE, "My work is minimally affected. I am still able to continue doing most tasks." },
			{ CFM_IMPACT_WORK_SEVERELY_AFFECTED_CHOICE, "My work is severely affected. I am still able to continue doing a few tasks." },
			{ CFM_IMPACT_WORK_STOPPED_CHOICE, "My work is stopped. I am not able to continue doing any tasks." },
			{ CFM_IMPACT_CHOICE_TOOLTIP_LABEL, "Choose the impact of the problem" },
			{ CFM_SUMMARY_TOOLTIP_LABEL, "Enter a summary of the problem" },
			{ CFM_PROBLEM_TOOLTIP_LABEL, "Enter a more detailed description of the problem" },
			{ CFM_ADD_FILES_BUTTON_TOOLTIP_LABEL, "Add files from local system" },
			{ CFM_ADD_SNAPSHOT_BUTTON_TOOLTIP_LABEL, "Perform a screen capture" },
			{ CFM_ADD_VIDEO_CAPTURE_BUTTON_TOOLTIP_LABEL, "Perform a video capture" },
			{ CFM_PLAY_VIEW_BUTTON_TOOLTIP_LABEL, "Play/View selected Attachment" },
			{ CFM_REMOVE_BUTTON_TOOLTIP_LABEL, "Remove selected file" },
			{ CFM_REMOVE_ALL_BUTTON_TOOLTIP_LABEL, "Remove all files" },
			{ CFM_DESCRIPTION_TEXT_FIELD_TOOLTIP_LABEL, "Selected file description goes here" },
			{ CFM_JUST_TEXT_NO_EMAIL_BUTTON_TOOLTIP_LABEL, "Show the formatted e-mail text" },
			{ CFM_PREVIEW_AND_SEND_BUTTON_TOOLTIP_LABEL, "Preview and send an e-mail" },
			{ CFM_CANCEL_BUTTON_TOOLTIP_LABEL, "Close the dialog" },
			{ CFM_EXIT_CONFIRMATION_TITLE_LABEL, "Confirm Exit" },
			{ CFM_REMOVE_ALL_FILES_CONFIRMATION_LABEL, "Do you want to remove all the files?" },
			{ CFM_FILE_DELETE_CONFIRMATION_TITLE_LABEL, "Confirm Delete" },
			{ UNKNOWN_HOST_NAME, "unknown" },
			{ DESCRIPTION_ACCESSORY_LABEL, "Description" },
			{ DESCRIPTION_ACCESSORY_DEFAULT_DESCRIPTION, "Add Description Here." },
			{ ITEM_DESCRIPTION_DEFAULT_LABEL, "Double-click to add description" },
			{ SNAPSHOT_CONFIG_DIALOG_TITLE, "Set Up Snapshot" },
			{ SNAPSHOT_CONFIG_DIALOG_PREVIEW_LABEL, "Show preview before saving snapshot" },
			{ SNAPSHOT_CONFIG_DIALOG_DELAY_SPINNER_LABEL, "Take snapshot after {0} seconds" },
			{ SNAPSHOT_FILECHOOSER_PNG_DESCRIPTION, "Portable Network Graphics(*.png)" },
			{ SNAPSHOT_PREVIEW_DIALOG_TITLE, "Preview Snapshot" },
			{ SNAPSHOT_PREVIEW_DIALOG_SAVE_LABEL, "Save" },
			{ SNAPSHOT_PREVIEW_DIALOG_SAVE_TOOLTIP, "Save this image" },
			{ SNAPSHOT_PREVIEW_DIALOG_DISCARD_LABEL, "Discard" },
			{ SNAPSHOT_PREVIEW_DIALOG_DISCARD_TOOLTIP, "Discard this image" },
			{ SNAPSHOT_PREVIEW_DIALOG_TRYAGAIN_LABEL, "Discard and Try again" },
			{ SNAPSHOT_PREVIEW_DIALOG_TRYAGAIN_TOOLTIP, "Discard this image and take a new snapshot" },
			{ SNAPSHOT_SAVE_ERROR_TITLE, "Error" },
			{ SNAPSHOT_SAVE_ERROR_MESSAGE, "There was an error trying to save the snapshot." },
			{CFM_OKBUTTON_LABEL, "OK"},
			{HEADER_LABEL, "The information below is part of a formatted message.  Copy and paste it into your e-mail program in the fields described.  If a file appears in the 'Attachment' field below, make sure to attach that file to your message. \nNote: Do not edit any of the formatted content." },
			{MAIL_TO_LABEL, "To" },
			{MAIL_SUBJECT_LABEL, "Subject" },
			{MAIL_BODY_LABEL, "Body" },
			{MAIL_ATTACHMENT_LABEL, "Attachment" },
			{FORMATTED_EMAIL_CONTENT_TITLE, "Formatted E-Mail Content"},
			{CFM_VIDEO_READY_LABEL, "Ready"},
			{CFM_VIDEO_PAUSED_LABEL, "Paused"},
			{CFM_VIDEO_STOPPED_LABEL, "Stopped"},
			{CFM_VIDEO_PLAYING_TITLE, "Playing {0}"},
			{CFM_SHOW_VIDEO_RECORDER_LABEL, "The recording controls shown below will be placed at the top center of the screen.  After clicking OK, you can use them to start and stop the recording and exit the recorder when finished."},
			{CFM_SHOW_VIDEO_RECORDER_TITLE, "Record Video" },
			{CFM_SHOW_VIDEO_PLAYER_TITLE, "CFM Video Player" },
			{CFM_REDCORDER_CFMV_DESCRIPTION, "Synergy CFM Recorded Video (*.cfmv)"},

			// DO NOT LOCALIZE THESE
			{MAIL_SYNERGY_INFORMATION_TEMPLATE, "[Synergy Information]\nVersion = {0}\nBuild = {1}\nJRE Vendor = {2}\nJRE Version = {3}\nUser Name = {4}\nDatabase Path = {5}\nServer Engine Host = {6}"},
			{MAIL_SYSTEM_INFORMATION_TEMPLATE, "[System Information]\nName = {0}\nOS = {1}\nVersion = {2}\nPatch Level = {3}"},
			{MAIL_FILE_INFORMATION_TEMPLATE, "\nFile{0} = {1} ({2})" },
			{MAIL_FILE_DETAILS_TEMPLATE, "[File Details]{0}" },
			{MAIL_PROBLEM_DETAILS_TEMPLATE, "[Problem Details]\nImpact = {0} ({1})\nProblem = {2}" },
			{MAIL_SUBJECT_TEMPLATE, "CREATE [ICN: {0}] Summary: {1} Product Name: {2}" },
			{MAIL_BODY_TEMPLATE, "CREATE ICN {0}\n\n{1}\n\n{2}\n\n{3}{4}" },
			{MAIL_LAUNCH_COMMAND_TEMPLATE, "mailto:{0}?subject={1}" },
			{CLIENT_LOG_FILE_DESCRIPTION, "Client Log File"},
			{LOGGING_OUTPUT_FILE_DESCRIPTION, "Logging Output File"},
			{CLIENT_UI_LOG_FILE_DESCRIPTION, "Client UI Log file"},
			{CLIENT_ENGINE_LOG_FILE_DESCRIPTION, "Client Engine Log File"},
			{SERVER_LOG_FILE_DESCRIPTION, "Server Log File"},
			{ATTACHMENT_DETAILS_TITLE, "Attachment Details"},
			{SCREEN_TAB_LABEL, "Desktop {0}"},
			{SNAPSHOT_FILENAME_SUFFIX, "Desktop_{0}"},
			{SNAPSHOT_DEFAULT_DESCRIPTION, "Snapshot of desktop {0}"},
			{VIDEO_DEFAULT_DESCRIPTION, "Video Capture"},
			{EXIT_PLAYER_TOOLTIP, "Close the player"},
			{STOP_VIDEO_TOOLTIP, "Stop playback"},
			{FAST_FORWARD_TOOLTIP, "Fast forward"},
			{PLAY_VIDEO_TOOLTIP, "Start playback"},
			{OPEN_VIDEO_TOOLTIP, "Open a video"},
			{EXIT_RECORDING_TOOLTIP, "Close the recorder"},
			{STOP_RECORDING_TOOLTIP, "Stop the current recording"},
			{START_RECORDING_TOOLTIP, "Start a new recording"},
			{MAIL_BODY_FILE_DESCRIPTION, "Mail Body"},
			{CFM_GET_SERVER_LOG_STATUS_LABEL, "Getting the server logs..." },
			{CFM_EXPLORE_LOG_BUTTON_LABEL, "Explore"},
			{ATTACHMENT_DETAILS_DESCRIPTION, "Attach the file in the location given below before sending the e-mail.\nIt contains all attachments and the problem description.\nIt has also been copied to clipboard for your convenience." },
			{CFM_PREPARE_STATUS_LABEL, "Preparing the message..." }

	};

	@Override
	protected Object[][] getContents() {
		assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
		return CONTENTS;
	}
}

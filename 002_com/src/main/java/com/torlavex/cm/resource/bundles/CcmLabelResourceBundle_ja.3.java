package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.ListResourceBundle;

/**
 * Resource bundle of Japanese label strings.
 */
@Version("%full_filespec: CcmLabelResourceBundle_ja.java,5:java:BJ#1 %")
public final class CcmLabelResourceBundle_ja
	 extends
	 ListResourceBundle
{

	/**
	 * List of resources and their localized equivalents
	 */
	static private final Object[][] contents = {
		 {"ProjectLabel", "プロジェクト"}
		 , {"ObjectLabel", "オブジェクト"}
		 , {"ProjectsLabel", "プロジェクト"}
		 , {"ProjectExplorerTabLabel", "プロジェクト"}
		 , {"TaskExplorerTabLabel", "タスク"}
		 , {"ChangeRequestExplorerTabLabel", "変更依頼"}
		 , {"ReleasesExplorerTabLabel", "リリース"}
		 , {"MyProjectExplorerPaneGroupLabel", "自分の {0} {1} プロジェクト"}
		 , {"OwnerProjectExplorerPaneGroupLabel", "{0} の {1} {2} プロジェクト"}
		 , {"ExplorerPaneNoQueryResults", "クエリーの結果なし"}
		 , {"ExplorerPaneGroupNodeFormat", "{0}: {1}"}
		 , {"ExplorerPaneShowExplorer", "{0} エクスプローラーの表示"}
		 , {"ExplorerPaneHideExplorer", "{0} エクスプローラーの非表示"}
		 , {"SeparatorForTitle", " - "}
		 , {"LoginTitle", "{0} の開始"}
		 , {"QueryTitle", "クエリー"}
		 , {"SelectWindowTitle", "ウィンドウの選択"}
		 , {"MessageTitle", "メッセージ"}
		 , {"HistoryTitle", "{0} の履歴"}
		 , {"ReleaseHistoryTitle", "コンポーネント {0} の履歴"}
		 , {"HistoryUnknownTitle", "不明なオブジェクトの履歴"}
		 , {"PropertiesTitle", "{0} のプロパティー"}
		 , {"TaskPropertiesTitle", "タスク {0} のプロパティー"}
		 , {"TransferSetPropertiesTitle", "転送セット {0} のプロパティー"}
		 , {"ProjectCompareTitle", "{0} と {1} のプロジェクト比較"}
		 , {"DirectoryCompareTitle", "{0} と {1} のディレクトリー比較"}
		 , {"BaselineCompareTitle", "{0} と {1} のベースライン比較"}
		 , {"ProcessruleCompareTitle", "\"{0}\" と \"{1}\" のプロセス・ルール比較"}
		 , {"ProjectGroupingCompareTitle", "{0} と {1} のプロジェクト・グルーピング比較"}
		 , {"ProjectGroupingBaselineCompareTitle", " {0} と {1} のプロジェクト・グルーピング/ベースライン比較"}
		 , {"FolderCompareTitle", "{0} と {1} のフォルダー比較"}
		 , {"FolderTemplateCompareTitle", "{0} と {1} のフォルダー・テンプレート比較"}
		 , {"ParallelsObjectTitle", "{0} のパラレル"}
		 , {"ParallelsTaskTitle", "タスク {0} のパラレル"}
		 , {"FolderPropertiesTitle", "フォルダー {0} のプロパティー"}
		 , {"ReleasePropertiesTitle", "リリース {0} のプロパティー"}
		 , {"ParallelsMultipleObjectsTitle", "複数オブジェクトのパラレル"}
		 , {"WorkAreaConflictsFileTitle", "{1} 内の {0} のワークエリア・コンフリクト"}
		 , {"WorkAreaConflictsFileRecurseTitle", "{1} 内の {0} とサブディレクトリーのワークエリア・コンフリクト"}
		 , {"WorkAreaConflictsProjectTitle", "{0} のワークエリア・コンフリクト"}
		 , {"WorkAreaConflictsProjectGroupingTitle", "{0} のワークエリア・コンフリクト"}
		 , {"WorkAreaConflictsProjectGroupingRecurseTitle", "{0} とサブプロジェクトのワークエリア・コンフリクト"}
		 , {"WorkAreaConflictsProjectRecurseTitle", "{0} とサブプロジェクトのワークエリア・コンフリクト"}
		 , {"WorkAreaConflictsMultipleProjectsTitle", "選択したプロジェクトのワークエリア・コンフリクト"}
		 , {"WorkAreaConflictsMultipleProjectsRecurseTitle", "選択したプロジェクトとサブプロジェクトのワークエリア・コンフリクト"}
		 , {"MEMBERSHIP_CONFLICTS_PROJECT_TITLE", "{0} のメンバーシップ・コンフリクト"}
		 , {"MEMBERSHIP_CONFLICTS_PROJECT_RECURSE_TITLE", "{0} とサブプロジェクトのメンバーシップ・コンフリクト"}
		 , {"MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_TITLE", "{0} のメンバーシップ・コンフリクト"}
		 , {"MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_RECURSE_TITLE", "{0} とサブプロジェクトのメンバーシップ・コンフリクト"}
		 , {"StartButton", "開始"}
		 , {"ExitButton", "終了"}
		 , {"SavePasswordButton", "パスワードを記憶"}
		 , {"UserIDLabel", "ユーザー ID:"}
		 , {"UserIDMnemonic", 'u'}
		 , {"PasswordLabel", "パスワード:"}
		 , {"PasswordMnemonic", 'p'}
		 , {"DbPathLabel", "データベース・パス:"}
		 , {"DbPathMnemonic", 'd'}
		 , {"EngineHostLabel", "サーバー:"}
		 , {"EngineHostLabelHintText", "このデータベースにデフォルト URL を使用"}
		 , {"EngineHostMnemonic", 's'}
		 , {"TaskLabel", "タスク"}
		 , {"ProjectGroupingLabel", "プロジェクト・グルーピング"}
		 , {"FolderLabel", "フォルダー {0}"}
		 , {"NoTaskLabel", "カレント・タスクなし"}
		 , {"TasksLabel", "タスク"}
		 , {"FixTasksLabel", "修正タスク"}
		 , {"TaskSynopsisLabel", "概要"}
		 , {"FolderDescriptionLabel", "説明"}
		 , {"FolderModifiableByLabel", "修正可能"}
		 , {"FOLDER_GETTING_ASSOCIATED_TASKS", "現在の関連タスクの収集..."}
		 , {"ManuallyRadioButtonLabel", "手動"}
		 , {"UsingQueryRadioButtonLabel", "クエリー使用"}
		 , {"AddTaskLabel", "タスクの追加"}
		 , {"FindTasksLabel", "タスクの検索..."}
		 , {"FolderContainsTasksLabel", "以下のタスクを含むフォルダーを作成して {0} プロセス・ルールに追加..."}
		 , {"TaskDescriptionLabel", "説明"}
		 , {"CopyQueryButtonLabel", "クエリーのコピー..."}
		 , {"ObjectReleaseLabel", "リリース"}
		 , {"ForReleaseLabel", "リリース"}
		 , {"PropertiesLabel", "プロパティー"}
		 , {"ProcessRuleLabel", "プロセス・ルール"}
		 , {"ObjectsLabel", "オブジェクト"}
		 , {"ChangeRequestsLabel", "変更依頼"}
		 , {"DescriptionLabel", "説明"}
		 , {"DescriptionLabelMnemonic", 'D'}
		 , {"BrowseButtonLabel", "..."}
		 , {"BasicLabel", "基本"}
		 , {"TaskPriorityLabel", "優先度"}
		 , {"TaskSubsystemLabel", "サブシステム"}
		 , {"ObjectPlatformLabel", "プラットフォーム"}
		 , {"BaselineProjectLabel", "ベースライン・プロジェクト"}
		 , {"MembersLabel", "メンバー"}
		 , {"HierarcyLabel", "階層"}
		 , {"TaskResolverLabel", "担当者"}
		 , {"TaskAssignerLabel", "割り当て者"}
		 , {"TaskStateLabel", "状態"}
		 , {"TaskEffortProperties", "作業"}
		 , {"TaskEstimatedLabel", "予定"}
		 , {"TaskActualLabel", "実績"}
		 , {"TaskEstimatedEffortLabel", "予定作業"}
		 , {"TaskActualEffortLabel", "実作業"}
		 , {"TaskCompletionLabel", "完了\n日付"}
		 , {"TaskEstimatedCompletionDateLabel", "完了予定"}
		 , {"ChangeRequestLabel", "変更依頼"}
		 , {"TaskBeingFixed", "修正対象タスク"}
		 , {"ExcludeTaskBeingFixed", "タスク {0} の除外"}
		 , {"TaskFixesLabel", "このタスクが修正するタスク"}
		 , {"TaskFixedByLabel", "このタスクを修正するタスク"}
		 , {"TaskFixesAddBadTask", "問題タスクの追加..."}
		 , {"TaskFixedByAddFixTask", "修正タスクの追加..."}
		 , {"TaskFixesRemoveBadTask", "問題タスクの削除..."}
		 , {"TaskFixedByRemoveFixTask", "修正タスクの削除..."}
		 , {"TaskAddObject", "オブジェクトの追加..."}
		 , {"TaskAddObjectTooltip", "オブジェクトの追加"}
		 , {"TaskRemoveObject", "オブジェクトの削除..."}
		 , {"TaskRemoveObjectTooltip", "選択したオブジェクトの削除"}
		 , {"TaskDeleteObject", "オブジェクトの削除..."}
		 , {"TaskDeleteObjectTooltip", "選択したオブジェクトの削除"}
		 , {"TaskAddChangeRequest", "変更依頼の追加..."}
		 , {"TaskRemoveChangeRequest", "変更依頼の削除"}
		 , {"TaskRemoveChangeRequestTooltip", "選択した変更依頼の削除"}
		 , {"ObjectAddTask", "タスクの追加..."}
		 , {"FolderAddTaskTooltip", "タスクの追加"}
		 , {"FolderRemoveTaskTooltip", "タスクの削除"}
		 , {"TsetAddToTooltip", "転送セットに追加"}
		 , {"TsetRemoveFromTooltip", "転送セットから削除"}
		 , {"ProjectGroupingPropertiesProjectsTabLabel", "プロジェクト"}
		 , {"ProjectGroupingPropertiesBaselineProjectsTabLabel", "ベースライン・プロジェクト"}
		 , {"ProjectGroupingPropertiesAddedTasksTableTitle", "手動追加タスク"}
		 , {"ProjectGroupingPropertiesAddProjectLabel", "プロジェクトの追加..."}
		 , {"ProjectGroupingPropertiesSelectBaselineLabel", "ベースラインの選択..."}
		 , {"ProjectGroupingPropertiesBaselineLabel", "ベースライン"}
		 , {"ProjectGroupingPropertiesSavedTasksLabel", "ベースラインで処理されたタスク ({0,choice,0#すべて使用中|1#{0} は未使用})"}
		 , {"ProjectGroupingPropertiesUseAllLabel", "すべてを使用"}
		 , {"ProjectGroupingPropertiesAddTaskLabel", "タスクの追加..."}
		 , {"ProjectGroupingPropertiesBaselineProjectsCopiedLabel", "コピーを保持しているベースライン・プロジェクト"}
		 , {"ProjectGroupingPropertiesBaselineProjectsNotCopiedLabel", "コピーを保持していないベースライン・プロジェクト"}
		 , {"ProcessRulePropertiesBaselineProjectsLabel", "ベースライン・プロジェクト"}
		 , {"ProcessRulePropertiesProjectsFoundLabel", "見つかったプロジェクト"}
		 , {"ProcessRulePropertiesProjectsFoundLabelMemonic", 80}
		 , {"ProcessRulePropertiesCreatedFromLabel", "作成元"}
		 , {"ProcessRulePropertiesFindUsingLabel", "使用場所"}
		 , {"ProcessRulePropertiesSearchOrderLabel", "検索順序"}
		 , {"ProcessRulePropertiesSpecificBaselineLabel", "ベースライン"}
		 , {"ProcessRulePropertiesProjectsWithLabel", "プロジェクト"}
		 , {"ProcessRulePropertiesFindTasksUsingLabel", "プロジェクト・グルーピングが使用するタスクを検索"}
		 , {"ProcessRulePropertiesFindTasksReleaseSpecificLabel", "フォルダーとフォルダー・テンプレート"}
		 , {"ProcessRulePropertiesFindTasksGenericLabel", "フォルダー・テンプレート(F)"}
		 , {"ProcessRulePropertiesFindTasksReleaseSpecificQueryMessage", "プロセス・ルールのフォルダーとフォルダー・テンプレートを取得中"}
		 , {"ProcessRulePropertiesFindTasksGenericQueryMessage", "プロセス・ルールのフォルダーとフォルダー・テンプレートを取得中"}
		 , {"ProcessRulePropertiesAddFoldersAndTemplatesMessage", "このプロセス・ルールに追加するフォルダーとフォルダー・テンプレートを選択"}
		 , {"ProcessRulePropertiesAddTemplatesMessage", "このプロセス・ルールに追加するフォルダーとフォルダー・テンプレートを選択"}
		 , {"BaselinePropertiesGeneralTabLabel", "プロパティー"}
		 , {"BaselinePropertiesDescriptionTabLabel", "説明"}
		 , {"BaselinePropertiesProjectsTabLabel", "プロジェクト"}
		 , {"BaselinePropertiesTasksTabLabel", "タスク"}
		 , {"BaselinePropertiesChangeRequestsTabLabel", "変更依頼"}
		 , {"BaselinePropertiesBasicGroupLabel", "基本"}
		 , {"BaselinePropertiesUpdateGroupLabel", "更新"}
		 , {"BaselinePropertiesDateGroupLabel", "日付"}
		 , {"BaselinePropertiesProjectQueryMessage", "ベースラインのプロジェクト取得中"}
		 , {"BaselinePropertiesTaskQueryMessage", "ベースラインのタスク取得中"}
		 , {"FolderPropertiesTaskQueryMessage", "フォルダーのタスク取得中"}
		 , {"BaselinePropertiesChangeRequestQueryMessage", "ベースラインの変更依頼を取得中"}
		 , {"BaselinePropertiesChangeRequestFullyIncluded", "完全"}
		 , {"BaselinePropertiesChangeRequestPartiallyIncluded", "部分"}
		 , {"TsetEmailLabel", "E メール・アドレス"}
		 , {"TsetGenerateEmailPolicyLabel", "E メールの送信"}
		 , {"TsetCrQueryLabel", "変更依頼クエリー"}
		 , {"TsetReleaseQueryLabel", "リリース・クエリー"}
		 , {"TsetExportDirLabel", "エクスポート・ディレクトリー"}
		 , {"TsetFindChangeRequestsLabel", "変更依頼の検索..."}
		 , {"TsetFindReleasesLabel", "リリースの検索..."}
		 , {"TsetUpdateMembersLabel", "更新"}
		 , {"TsetAlsoIncludeMembersLabel", "同時に含む"}
		 , {"TsetNotifyParallelOwnersLabel", "インポート時にパラレル・バージョンのローカル所有者に通知する"}
		 , {"TsetMembersOutOfDateLabel", "(これらのメンバーは最新ではない)"}
		 , {"TSET_EXCLUDE_OBJECTS_LABEL", "一般"}
		 , {"TSET_EXCLUDE_TYPES_LABEL", "タイプ"}
		 , {"TsetMembersQueryMessage", "転送セットのメンバーを取得中"}
		 , {"Tset_member_type_indirect", "間接"}
		 , {"TsetMemberTypeDirect", "直接"}
		 , {"TsetMemberTypeIndirectHistory", "間接履歴"}
		 , {"TsetMemberTypeDirectHistory", "直接履歴"}
		 , {"TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.ALWAYS, "常時"}
		 , {"TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.GENERATE, "生成"}
		 , {"TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.TRANSFER, "転送"}
		 , {"ExcludeObjectsLabel", "除外"}
		 , {"IncludeAssociatedLabel", "関連する対象も含む"}
		 , {"KeepPreviousResultsLabel", "以前のクエリー結果を維持"}
		 , {"GettingTransferSetsMessage", "転送セットの取得中"}
		 , {"AddingTransferSetsMessage", "転送セットの追加中"}
		 , {"ExportedFor", "エクスポート済み"}
		 , {"ExportedForMnemonic", 88}
		 , {"ExportedForDatabaseLabelFormat", "{0} ({1})"}
		 , {"ModifiedSinceExportTrue", "はい"}
		 , {"BuildLabel", "ビルド"}
		 , {"IncludedProjectsLabel", "含まれるプロジェクト"}
		 , {"AddProjectButtonLabel", "プロジェクトの追加..."}
		 , {"AddProjectGroupingButtonLabel", "プロジェクト・グルーピングの追加..."}
		 , {"AddBaselineButtonLabel", "ベースラインの追加..."}
		 , {"PublishBaselineLabel", "開発者にベースラインを公開"}
		 , {"ReleaseBaselineLabel", "ベースラインとすべてのオブジェクトのリリース"}
		 , {"ObjectPropertiesTaskQueryMessage", "オブジェクトのタスクを取得中"}
		 , {"TaskPropertiesObjectQueryMessage", "タスクのオブジェクトを取得中"}
		 , {"TaskPropertiesChangeRequestQueryMessage", "タスクの変更依頼を取得中"}
		 , {"TaskPropertiesTaskQueryMessage", "タスクのタスクを取得中"}
		 , {"ProjectGroupingPropertiesProjectQueryMessage", "プロジェクト・グルーピングのプロジェクトを取得中"}
		 , {"ProjectGroupingPropertiesBaselineProjectsQueryMessage", "プロジェクト・グルーピングのベースラインとベースライン・プロジェクトを取得中"}
		 , {"ProjectGroupingPropertiesAddedTasksQueryMessage", "プロジェクト・グルーピングのタスクを取得中"}
		 , {"PropertiesBasicGroupLabel", "基本"}
		 , {"PropertiesUpdateGroupLabel", "更新"}
		 , {"PropertiesDateGroupLabel", "日付"}
		 , {"PropertiesBaselineProjectsGroupLabel", "ベースライン・\nプロジェクト"}
		 , {"PropertiesDCMGroupLabel", "DCM"}
		 , {"PropertiesCustomGroupLabel", "カスタム"}
		 , {"CommentLabel", "コメント"}
		 , {"SecurityLabel", "セキュリティー"}
		 , {"TransferSetsLabel", "転送セット"}
		 , {"NameLabel", "名前(N)"}
		 , {"NameLabelMnemonic", 'N'}
		 , {"VersionLabel", "バージョン"}
		 , {"VersionsLabel", "バージョン"}
		 , {"TypeLabel", "タイプ"}
		 , {"InstanceLabel", "インスタンス"}
		 , {"InstanceFormat", " インスタンス {0}"}
		 , {"BaselineFromDatabaseFormat", "データベース {1} の {0}"}
		 , {"StatusLabel", "状態"}
		 , {"OwnerLabel", "所有者"}
		 , {"CreatorLabel", "作成者"}
		 , {"CreationDateLabel", "作成日時で検索"}
		 , {"ModificationDateLabel", "修正日時で検索"}
		 , {"LastUpdateDateLabel", "更新日時"}
		 , {"LastRefreshDateLabel", "最後の再表示"}
		 , {"AutoUpdateBaselineAndTasksLabel", "自動更新"}
		 , {"AutoUpdateBaselineAndTasksOnDescription", "(プロジェクト更新時にベースラインとタスクを更新する)"}
		 , {"AutoUpdateBaselineAndTasksOffDescription", "(プロジェクト更新時にベースラインとタスクを更新しない)"}
		 , {"AutoCreateComponentTasksDuringBaselineCreationOn", "(ベースラインにコンポーネント・タスクを自動作成する)"}
		 , {"AutoCreateComponentTasksDuringBaselineCreationOff", ""}
		 , {"LoadingComponents", "コンポーネントのロード..."}
		 , {"PurposeLabel", "目的(P)"}
		 , {"PurposeLabelMnemonic", 'P'}
		 , {"NewPurpose", "新規目的"}
		 , {"PurposeDialogLoadingPurposes", "目的のロード..."}
		 , {"DeletePromptTitleLabel", "目的の削除"}
		 , {"ForPurposeLabel", "目的"}
		 , {"purpose", "名前(N)"}
		 , {"PurposeUsedForLabel", "使用対象"}
		 , {"AboutDialogTitleLabel", "バージョン情報"}
		 , {"UseVersionDialogTitleLabel", "使用バージョン"}
		 , {"UseVersionDialogPromptLabel", "使用するオブジェクトを選択"}
		 , {"SelectObjectVersionDialogTitleLabel", "次と比較"}
		 , {"SelectObjectVersionDialogPromptLabel", "{0} と比較するバージョンを選択"}
		 , {"UseVersionDialogOkButton", "OK"}
		 , {"UseVersionDialogRecommendButton", "推奨"}
		 , {"DeleteDialogTitleLabel", "削除"}
		 , {"DeleteDialogObjectPromptLabel", "削除するオブジェクトを選択"}
		 , {"DeleteDialogObjectInfoLabel", "修正可能プロジェクトのメンバーであるオブジェクトは直前バージョンで置き換えられます。"}
		 , {"DeleteDialogTaskPromptLabel", "削除するタスクの選択"}
		 , {"DeleteDialogBaselinePromptLabel", "削除するベースラインの選択"}
		 , {"DeleteDialogProjectGroupingPromptLabel", "削除するプロジェクト・グルーピングの選択\nプロジェクト・グルーピングを削除すると属するプロジェクトも削除されます。"}
		 , {"DeleteDialogQueryPromptLabel", "削除するクエリーの選択"}
		 , {"DeleteDialogSubprojectsLabel", "サブプロジェクトの削除"}
		 , {"DeleteDialogSubprojectsMnem", 's'}
		 , {"DeleteDialogDeleteButton", "削除"}
		 , {"DeleteDialogCancelButton", "キャンセル"}
		 , {"ParallelDialogContinueButton", "続行"}
		 , {"ParallelDialogCancelButton", "キャンセル"}
		 , {"CurrentTaskLabel", "カレント・タスク"}
		 , {"QueryComponent", "コンポーネント"}
		 , {"QueryButtonTooltip", "クエリー開始"}
		 , {"QueryGeneratedDialogTitle", "生成されたクエリー"}
		 , {"QueryGeneratedDialogLegend", "エディターで作成されたクエリーに対応するクエリー文:"}
		 , {"QueryGeneratedDialogLegendWithQuery", "エディターで作成されたクエリーに対応する、選択した保存クエリー {0} 用のクエリー文:"}
		 , {"QueryGeneratedDialogLegendWithQueries", "エディターで作成されたクエリーに対応する、{0} 個の選択した保存クエリー用のクエリー文:"}
		 , {"QueryGeneratedDialogSavedQueryLabel", "保存クエリー ''{0}'' 用のクエリー文:"}
		 , {"QueryEditorIncompleteLabel", "クエリー・エディターが不完全です。"}
		 , {"QueryGeneratedDialogRefreshButtonTooltip", "再表示"}
		 , {"QueryGeneratedDialogCopyButtonTooltip", "クエリー全体をクリップボードにコピー"}
		 , {"QueryOptions", "検索(F)..."}
		 , {"QueryOptionsMnemonic", 'F'}
		 , {"QueryInteractiveTasks", "タスク..."}
		 , {"QueryInteractiveObjects", "オブジェクト..."}
		 , {"QueryInteractiveProjects", "プロジェクト..."}
		 , {"QueryInteractiveBaselines", "ベースライン..."}
		 , {"QueryInteractiveReleases", "リリース..."}
		 , {"QueryInteractiveTransferSets", "転送セット..."}
		 , {"QueryInteractiveProjectGroupings", "プロジェクト・グルーピング..."}
		 , {"QueryInteractiveProcessRulesOption", "プロセス・ルール..."}
		 , {"QueryInteractiveChangeRequests", "変更依頼..."}
		 , {"QueryInteractiveProjectsFinduse", "プロジェクトの条件..."}
		 , {"QueryInteractiveBaselineFinduse", "ベースラインの条件..."}
		 , {"QueryInteractiveFolders", "フォルダー..."}
		 , {"QueryInteractiveFolderTemplates", "フォルダー・テンプレート(F)..."}
		 , {"QueryAll", "すべて"}
		 , {"QueryName", "名前で検索"}
		 , {"withLabel", "次と共に作成"}
		 , {"forLabel", "次のために作成"}
		 , {"fromLabel", "次から作成"}
		 , {"QueryDescription", "概要で検索"}
		 , {"QueryResolver", "担当者で検索"}
		 , {"TaskID", "ID で検索"}
		 , {"QueryFolderIdLabel", "ID で検索"}
		 , {"ChangeRequestID", "ID で検索"}
		 , {"QueryFolderModifiableBy", "修正可能"}
		 , {"QueryFolderUsingQueryLabel", "クエリーの使用"}
		 , {"QueryVersion", "バージョンで検索"}
		 , {"QueryType", "タイプで検索"}
		 , {"QueryInstance", "インスタンスで検索"}
		 , {"QueryCreatedInDatabase", "作成データベースで検索"}
		 , {"QueryLocalToDatabase", "ローカル・データベースで検索"}
		 , {"QueryModifiableInDatabase", "修正データベースで検索"}
		 , {"QueryCompletedInDatabase", "完了データベースで検索"}
		 , {"QueryReleaseLabel", "リリースで検索"}
		 , {"QueryTaskLabel", "タスクで検索"}
		 , {"QueryPurpose", "目的で検索"}
		 , {"QueryPlatform", "プラットフォームで検索"}
		 , {"QueryStatus", "状態で検索"}
		 , {"QueryOwner", "所有者で検索"}
		 , {"QueryPriority", "優先度で検索"}
		 , {"QueryIsProduct", "プロダクト指定"}
		 , {"QueryCreated", "作成日時で検索"}
		 , {"QueryModified", "修正日時で検索"}
		 , {"QueryBuild", "ビルドで検索"}
		 , {"QueryRefreshTime", "ベースラインとタスク更新日"}
		 , {"QueryRecomputeBaselineAndTasks", "自動更新"}
		 , {"QueryMaintainWa", "管理ワークエリアで検索"}
		 , {"QueryIsRelative", "相対ワークエリアで検索"}
		 , {"QueryAssignedTo", "担当者で検索"}
		 , {"QueryCompletedBy", "完了担当者で検索"}
		 , {"QueryAssigned", "割り当て日付で検索"}
		 , {"QueryCompleted", "完了日付で検索"}
		 , {"QueryEstimatedCompleted", "完了予定日付で検索"}
		 , {"QueryActualEffort", "実作業時間で検索"}
		 , {"QueryEstEffort", "予定作業時間で検索"}
		 , {"QueryThatFindBaselineProjectsUsingLabel", "ベースライン・プロジェクトの検索条件"}
		 , {"QueryInAProcessLabel", "特定プロセス内"}
		 , {"QueryForCR", "変更依頼番号で検索"}
		 , {"QueryTaskSubsystem", "サブシステムで検索"}
		 , {"QueryCustom", "カスタム"}
		 , {"QueryFinding", "{0} を検索..."}
		 , {"QueryStopButton", "クエリーの停止"}
		 , {"QueryFinduseFile", "ファイル"}
		 , {"QueryFinduse", "使用..."}
		 , {"QueryFinduseProject", "プロジェクト"}
		 , {"QueryFinduseDir", "ディレクトリー"}
		 , {"QueryFinduseTask", "タスク ID"}
		 , {"QueryFinduseBaseline", "ベースライン"}
		 , {"QueryFinduseFolder", "フォルダー ID"}
		 , {"QueryFinduseFolderTemplate", "フォルダー・テンプレート名"}
		 , {"QueryFinduseCR", "変更依頼 ID"}
		 , {"QueryReleaseManager", "管理者で検索"}
		 , {"QueryReleasePhase", "フェーズ"}
		 , {"QueryBaselineRelease", "ベースライン・リリースで検索"}
		 , {"QueryDependentRelease", "依存リリースあり"}
		 , {"QueryReleaseActive", "アクティブ"}
		 , {"QueryReleaseComponent", "コンポーネントで検索"}
		 , {"QueryObjectspecName", "名前(N)"}
		 , {"QueryObjectspecVersion", "バージョン"}
		 , {"QueryObjectspecInstance", "インスタンス"}
		 , {"QueryBaselinespecName", "名前(N)"}
		 , {"QueryBaselinespecCreatedInLabel", "作成 DB"}
		 , {"QueryBaselinespecBuild", "ビルド"}
		 , {"QueryDateBefore", "この日より前"}
		 , {"QueryDateDuring", "次の期間"}
		 , {"QueryDateAfter", "この日より後"}
		 , {"QueryDateDate", "日付"}
		 , {"QueryDateToday", "今日"}
		 , {"QueryDateTomorrow", "明日"}
		 , {"QueryDateYesterday", "昨日"}
		 , {"QueryDateThisWeek", "今週"}
		 , {"QueryDateLastWeek", "先週"}
		 , {"QueryDateLast7Days", "過去 7 日"}
		 , {"QueryDateLast14Days", "過去 14 日"}
		 , {"QueryDateThisMonth", "今月"}
		 , {"QueryDateLastMonth", "先月"}
		 , {"QueryDateLast30Days", "過去 30 日"}
		 , {"QueryDateThisYear", "今年"}
		 , {"QueryDateRange", "期間"}
		 , {"QueryInProgress", "クエリーの実行中..."}
		 , {"NextWeek", "次週"}
		 , {"InTwoWeeks", "2 週間以内"}
		 , {"InThreeWeeks", "3 週間以内"}
		 , {"InFourWeeks", "4 週間以内"}
		 , {"TwoWeeksAgo", "2 週間前"}
		 , {"ThreeWeeksAgo", "3 週間前"}
		 , {"FourWeeksAgo", "4 週間前"}
		 , {"NextMonth", "次月"}
		 , {"AfterNextMonth", "次々月以降"}
		 , {"BeforeLastMonth", "先々月以前"}
		 , {"QueryTabDefineQuery", "クエリーの定義"}
		 , {"QueryTabSavedQueries", "保存クエリー"}
		 , {"QueryConfirmSaveTitle", "変更の保存を確認"}
		 , {"QueryConfirmSaveMessage", "クエリー''{0}''を保存しますか ?"}
		 , {"QueryConfirmSaveSave", "保存"}
		 , {"QueryConfirmSaveDiscard", "取り消し"}
		 , {"QueryReturnsBaselines", "ベースライン"}
		 , {"QueryReturnsChangeRequests", "変更依頼"}
		 , {"QueryReturnsFolderTemplates", "フォルダー・テンプレート(F)"}
		 , {"QueryReturnsFolders", "フォルダー"}
		 , {"QueryReturnsObjects", "オブジェクト"}
		 , {"QueryReturnsProcessRules", "プロセス・ルール"}
		 , {"QueryReturnsProcesses", "プロセス"}
		 , {"QueryReturnsProjectGroupings", "プロジェクト・グルーピング"}
		 , {"QueryReturnsProjects", "プロジェクト"}
		 , {"QueryReturnsReleases", "リリース"}
		 , {"QueryReturnsTasks", "タスク"}
		 , {"QueryReturnsTransferSets", "転送セット"}
		 , {"QueryReturnsUnknown", "不明"}
		 , {"SavedQueryDefaultName", "ユーザーの {0} クエリー"}
		 , {"QueryKeywordCurrentUser", "%user"}
		 , {"QueryKeywordCurrentDbid", "%this_database"}
		 , {"WaBrowseButton", "..."}
		 , {"WaBrowseButtonTooltip", "新規ワークエリア・ディレクトリーの選択"}
		 , {"WaBrowserApproveButton", "ワークエリア設定"}
		 , {"WaBrowserApproveButtonTooltip", "プロジェクトのワークエリアを選択ディレクトリーへ設定"}
		 , {"UnsetAttributeIndicator", "(なし)"}
		 , {"CompareDatabaseFile", "データベース・ファイル"}
		 , {"CompareWorkAreaFile", "ワークエリア・ファイル"}
		 , {"MergeNewFile", "新規ファイル"}
		 , {"RequiredTaskAttributeIconTooltip", "タスクを完了する前に値が指定されなくてはなりません"}
		 , {"RequiredTaskAttributeTabTooltip", "タスクを完了する前に必要となる全てのフィールドに値が指定されていなくてはなりません"}
		 , {"RequiredTaskCRTabTooltip", "変更依頼はこのタスクの完了前にこのタスクと関連付けられなくてはなりません"}
		 , {"RequiredObjectATtributeTabTooltip", "オブジェクトをチェックインする前に必要となる全てのフィールドに値が指定されていなくてはなりません"}
		 , {"CancelActivityButtonInactiveTooltip", "現在の操作を中止"}
		 , {"CancelActivityButtonActiveTooltip", "現在の操作を中止"}
		 , {"CancelActivityButtonDisabledTooltip", "この操作は中止できません"}
		 , {"CreateBaselineDialogTitle", "ベースラインの作成"}
		 , {"PreviewVersionsDialogTitle", "バージョンのプレビュー"}
		 , {"CreateTaskDialogTitle", "タスクの作成"}
		 , {"CopyTaskDialogTitle", "タスクのコピー"}
		 , {"CreateFixTaskDialogTitle", "修正タスクの作成"}
		 , {"CreateProjectDialogTitle", "プロジェクトの作成"}
		 , {"CreateFileDialogTitle", "ファイルの作成"}
		 , {"CreateDirectoryDialogTitle", "ディレクトリーの作成"}
		 , {"CreatePurposesDialogTitle", "目的"}
		 , {"CreateSubprojectDialogTitle", "サブプロジェクトの作成"}
		 , {"CreateQueryDialogTitle", "クエリーの作成"}
		 , {"CopyProjectDialogTitle", "プロジェクトのコピー"}
		 , {"ConvertDirectoryToSubprojectTitle", "ディレクトリー {0} をサブプロジェクトに変換する"}
		 , {"ReplaceDirectoryWithSubproject", "ディレクトリーをサブプロジェクトで置換する"}
		 , {"AddSavedQueryDialogTitle", "クエリーの選択"}
		 , {"UpdateNewProjectsCheckboxLabel", "新規プロジェクトの更新"}
		 , {"UpdateNewProjectCheckboxLabel", "新規プロジェクトの更新"}
		 , {"CreateProjectPurposeFetchMessage", "選択したリリースの目的を取得中"}
		 , {"NoPurposeForSelectedRelease", "選択したリリースの目的がありません。"}
		 , {"CopyProjectDialogVersionDefault", "デフォルトを使用"}
		 , {"CopyProjectDialogWorkareaDefault", "ワークエリアなし"}
		 , {"CopyProjectDialogSubprojectsLabel", "サブプロジェクト"}
		 , {"CopyProjectDialogProjectsLabel", "プロジェクトのコピー..."}
		 , {"CopyProjectDialogCopySubprojectsLabel", "サブプロジェクトのコピー..."}
		 , {"CopyProjectSameReleaseChioce", "{0} サブプロジェクトのみコピー"}
		 , {"CopyProjectAllChoice", "すべてのサブプロジェクトをコピー"}
		 , {"CopyProjectNoneChoice", "サブプロジェクトをコピーしない"}
		 , {"CopyTaskAssociateObjects", "タスク {0} のオブジェクトを関連付け"}
		 , {"CreateFolderDialogTitle", "フォルダーの作成"}
		 , {"CopyFolderDialogTitle", "フォルダーのコピー"}
		 , {"CreateProcessDialogTitle", "プロセスの作成"}
		 , {"NewTaskSynopsis", "{0} の新規タスク"}
		 , {"NewFixTaskSynopsis", "{0} の修正タスク"}
		 , {"NewProjectName", "{0} の新規プロジェクト"}
		 , {"NewFileName", "新規ファイル.txt"}
		 , {"NewDirectoryName", "新規ディレクトリー"}
		 , {"NewSubprojectName", "{0} の新規サブプロジェクト"}
		 , {"NewProcessRuleName", "{0} が作成した新規プロセス・ルール"}
		 , {"SelectBaselineDialogTitle", "ベースラインの選択"}
		 , {"SelectBaselineDialogForPGReasonLabel", "プロジェクト・グルーピング {0} のベースライン選択"}
		 , {"SelectBaselineDialogForPRReasonLabel", "プロセス・ルール {0} のベースライン選択"}
		 , {"SelectBaselineDialogForCompareReasonLabel", "{0} と比較するベースラインの選択"}
		 , {"SelectCRDialogTitle", "変更依頼の選択"}
		 , {"SelectCRDialogForTaskReasonLabel", "タスク {0} の変更依頼の選択"}
		 , {"SelectCrDialogForAddTaskToCr", "選択した {0, choice, 1# タスク |2# タスク } を追加する 1 つまたは複数の変更依頼の選択"}
		 , {"SelectCRDialogCannotAddTasksToCRs", "選択した {0, choice, 1# 変更依頼 |2# 変更依頼 } にタスクを追加できません"}
		 , {"SelectCRDialogForNewTaskReasonLabel", "新規タスクの変更依頼を選択"}
		 , {"SelectProjectGroupingDialogTitle", "プロジェクト・グルーピング選択"}
		 , {"SelectProjectGroupingDialogRemoveReasonLabel", "選択した {0,choice,0# オブジェクト |1# オブジェクト |2# オブジェクト } を削除するプロジェクト・グルーピングを選択"}
		 , {"SelectProjectGroupingDialogAddReasonLabel", "選択した {0,choice,0# オブジェクト |1# オブジェクト |2# オブジェクト } を追加するプロジェクト・グルーピングを選択"}
		 , {"SelectTaskDialogTitle", "タスクの選択"}
		 , {"SelectTaskDialogReasonLabel", "この処理を完了するためにはタスクが必要です。"}
		 , {"SelectTaskDialogFixTaskReasonLabel", "タスク {0} の修正タスクを選択"}
		 , {"SelectTaskDialogBadTaskReasonLabel", "タスク {0} の問題タスクを選択"}
		 , {"SelectTaskDialogObjectReasonLabel", "{0} のタスクの選択"}
		 , {"SelectTaskDialogPGReasonLabel", "プロジェクト・グルーピング {0} のタスクの選択"}
		 , {"SelectTaskDialogFolderReasonLabel", "新規フォルダーに追加するタスクを選択"}
		 , {"SelectObjectDialogTitle", "オブジェクトの選択"}
		 , {"SelectReleaseDialogTitle", "リリースの選択"}
		 , {"SelectObjectDialogForTaskReasonLabel", "タスク {0} のオブジェクト選択"}
		 , {"SelectObjectDialogForHistoryReasonLabel", "複数のオブジェクトが見つかりました。 オブジェクトを選択して履歴を表示します。"}
		 , {"SelectReleaseDialogForHistoryReasonLabel", "複数のリリースが見つかりました。 リリースを選択して履歴を表示します。"}
		 , {"SelectReleaseDialogForCopyReasonLabel", "コピーするリリースを選択します。"}
		 , {"SelectProjectDialogTitle", "プロジェクトの選択"}
		 , {"SelectProjectForNewBaselineReasonLabel", "プロジェクトを選択して新規ベースラインに追加します。"}
		 , {"SelectProjectForCopyingWaProps", "ワークエリアのプロパティーをコピーするサブプロジェクトを選択します。"}
		 , {"SelectBaselineForNewBaselineReasonLabel", "ベースラインを選択してそのプロジェクトを新規ベースラインに追加します。"}
		 , {"SelectProjectGroupingForNewBaselineReasonLabel", "プロジェクト・グルーピングを選択してそのプロジェクトを新規ベースラインに追加します。"}
		 , {"SelectProjectGroupingForDetectConflictReasonLabel", "メンバーシップ・コンフリクトを検出するプロジェクト・グルーピングを選択します。"}
		 , {"SelectProjectGroupingToUpdateReasonLabel", "更新するプロジェクト・グルーピングを選択します。"}
		 , {"SelectProjectToUpdateReasonLabel", "更新するプロジェクトを選択します。"}
		 , {"SelectProjectGroupingShowPropertiesReasonLabel", "プロパティーを表示するプロジェクト・グルーピングを選択します。"}
		 , {"SelectTaskShowPropertiesReasonLabel", "プロパティーを表示するタスクを選択します。"}
		 , {"SelectAndShowProjectReasonLabel", "ワーク・ペインに表示するプロジェクトを選択します。"}
		 , {"SelectAndCopyObjectReasonLabel", "クリップボードにコピーするオブジェクトを選択します。"}
		 , {"SelectProjectGroupingIncludeSubprojectsLabel", "サブプロジェクトを含む"}
		 , {"SelectProjectForPGReasonLabel", "プロジェクト・グルーピング {0} のプロジェクトを選択します。\nサブプロジェクトも追加されます。"}
		 , {"SelectProjectForOpenReasonLabel", "複数のプロジェクトが見つかりました。 表示したいプロジェクトを選択します。"}
		 , {"SelectFolderDialogTitle", "フォルダーの選択"}
		 , {"SelectFolderDialogForCompareReasonLabel", "{0} と比較するフォルダー選択"}
		 , {"SelectprocessruleDialogTitle", "プロセス・ルール選択"}
		 , {"SelectFolderOrFolderTemplateDialogTitle", "フォルダーまたはフォルダー・テンプレートを選択"}
		 , {"SelectFolderOrFolderTemplateAddToProcessRuleLabel", "プロセス・ルール {0} に追加するフォルダーまたはフォルダー・テンプレートを選択"}
		 , {"SelectprocessruleAddToReleaseFormat", "リリース {0} に追加するプロセス・ルールを選択"}
		 , {"SelectProcessruleShowPropertiesReasonLabel", "プロパティーを表示するプロセス・ルールを選択します。"}
		 , {"SelectprocessruleCompareWithProcessRuleLabel", "プロセス・ルール {0} と比較するプロセス・ルールを選択"}
		 , {"SelectprocessruleDialogAddToProcessLabel", "プロセス {0} に追加するプロセス・ルールを選択"}
		 , {"SelectTransfersetDialogTitle", "転送セット選択"}
		 , {"SelectTransfersetDialogReasonLabel", "選択したオブジェクトに追加する 1 つまたは複数の転送セットを選択"}
		 , {"SelectTransfersetDialogIncludeHistoryLabel", "選択オブジェクトの履歴を含む"}
		 , {"SelectTransfersetDialogIncludeHistoryMnemonic", 72}
		 , {"SelectTransfersetDialogIncludeHistoryMnemonicIndex", 17}
		 , {"PasteTransfersetHistoryOptionTitle", "転送セット・オプションの追加"}
		 , {"ProjectCompareUniqueLabel", "固有メンバー"}
		 , {"ProjectCompareCommonLabel", "共通メンバー"}
		 , {"DirectoryCompareUniqueLabel", "固有エントリー"}
		 , {"DirectoryCompareCommonLabel", "共通エントリー"}
		 , {"BaselineCompareUniqueLabel", "相違"}
		 , {"BaselineCompareCommonLabel", "共通"}
		 , {"FolderCompareUniqueLabel", "相違"}
		 , {"FolderCompareCommonLabel", "共通"}
		 , {"ProcessruleCompareUniqueLabel", "相違"}
		 , {"ProcessruleCompareCommonLabel", "共通"}
		 , {"ProjectgroupingCompareUniqueLabel", "相違"}
		 , {"ProjectgroupingCompareCommonLabel", "共通"}
		 , {"ProcessruleCompareUniqueReleaseSpecificItemFormat", "プロセス・ルール {0} のフォルダーとフォルダー・テンプレート"}
		 , {"ProcessruleCompareUniqueGenericItemFormat", "プロセス・ルール {0} のフォルダー・テンプレート"}
		 , {"ProcessruleCompareCommonTableLabel", "共通のフォルダー・テンプレート"}
		 , {"AttributeDifferenceTooltip", "これらのプロパティーは異なります"}
		 , {"WorkAreaTabLabel", "ワークエリア"}
		 , {"WorkAreaGroupLabel", "ワークエリア"}
		 , {"WorkAreaPropertiesLabel", "ワークエリア・プロパティー"}
		 , {"WAMaintanenceOnLabel", "オン"}
		 , {"WAMaintanenceOffLabel", "オフ"}
		 , {"WAPathGroupLabel", "パス"}
		 , {"WAChangeDefaultPathButtonLabel", "デフォルト・パス変更..."}
		 , {"WAUseDefaultPathButtonLabel", "デフォルト・パス使用"}
		 , {"WAPathOptionsGroupLabel", "パス\nオプション"}
		 , {"WAIncludeProjectDirCheckboxLabel", "プロジェクト固有のディレクトリーをワークエリア・パスに含む"}
		 , {"WARelativeWorkareaCheckboxLabel", "親プロジェクトへの相対ワークエリア"}
		 , {"WAFileOptionsGroupLabel", "ファイル\nオプション"}
		 , {"WAModifiableFilesCheckboxLabel", "全てのファイルを編集可能にする"}
		 , {"WAUseCopyTimeCheckboxLabel", "コピーされた時刻を更新時刻に使用"}
		 , {"WATranslateFilesCheckboxLabel", "テキスト・ファイルの改行コードを変換"}
		 , {"WASymbolicLinksLabel", "シンボリック・リンク"}
		 , {"WAHierarchyControlsGroupLabel", "階層\nコントロール"}
		 , {"WAHierarchyControlsLegendLabel", "適用ボタンの動作..."}
		 , {"WAHierarchyControlsProjectOnlyLabel", "このプロジェクトのみを変更"}
		 , {"WAHierarchyControlsEntireHierarchyLabel", "このプロジェクトとすべてのサブプロジェクトを変更"}
		 , {"WACopiesLabel", "コピー"}
		 , {"WAApplyTheseSettingsToAll", "これらの設定はすべてのプロジェクトに適用されます"}
		 , {"OkButtonLabel", "OK"}
		 , {"CancelButtonLabel", "キャンセル"}
		 , {"ApplyButtonLabel", "適用"}
		 , {"Help", "ヘルプ"}
		 , {"ApplyChangesButtonLabel", "変更の適用"}
		 , {"DiscardChangesButtonLabel", "変更の取り消し"}
		 , {"UseDefaultsButtonLabel", "デフォルトの使用"}
		 , {"TaskCompleteButtonLabel", "完了"}
		 , {"ObjectCheckinButtonLabel", "チェックイン"}
		 , {"ObjectCheckpointButtonLabel", "チェックポイント"}
		 , {"WAPathOptionsTabName", "ワークエリア・パス"}
		 , {"WAPathOptionsExampleLabel", "上記設定のパス例:"}
		 , {"WAPathOptionsSetLabel", "全てのワークエリアにデフォルト・パスを設定"}
		 , {"WAPathOptionsBuildPathLabel", "ビルド・パス"}
		 , {"WAPathOptionsBaseDirLabel", "ベース・ディレクトリー:"}
		 , {"WAPathOptionsDBNameLabel", "+  データベース名:"}
		 , {"WAPathOptionsAddDirLabel", "プロジェクト固有ディレクトリー追加"}
		 , {"WAPathOptionsInsertKeyword", "キーワード挿入"}
		 , {"WAPathOptionsExampleProject", "マイ・プロジェクト"}
		 , {"WAPathOptionsExamplePlatform", "Windows"}
		 , {"WAFiltersOptionsDescLabel", "これらのパターンに一致するファイルは無視されます。"}
		 , {"WAFiltersOptionsDBDefaultsLabel", "データベース・デフォルト:"}
		 , {"WAFiltersOptionsMYPatternsLabel", "追加パターン:"}
		 , {"WAFiltersOptionsTabName", "ワークエリア・フィルター"}
		 , {"UpdateOptionsOptionsTabName", "メンバーの更新"}
		 , {"UpdateOptionsOptionsReplaceSubprojectsOptionLabel", "サブプロジェクトの置き換えを許可"}
		 , {"UpdateOptionsOptionsVerboseOptionLabel", "詳細メッセージを表示"}
		 , {"UpdateOptionsOptionsAutodetectConflictsOptionLabel", "プロジェクト更新後にメンバーシップ・コンフリクトを検出"}
		 , {"AddTaskOptionsOptionsAddRequiredTasks", "タスクをプロジェクト・グルーピングに追加する際に暗黙要求されるタスクを常に追加"}
		 , {"DetectMembershipConflictsOptionsPerformDeepConflictDetection", "深いコンフリクト検出の実行"}
		 , {"BaselineCreationOptionsOptionsDateFormat", "日付形式:"}
		 , {"BaselineCreationOptionsOptionsReplaceChars", "不正文字の置き換え:"}
		 , {"BaselineCreationOptionsOptionsIncludeSubProjects", "リリースにかかわらず全てのサブプロジェクトを含む"}
		 , {"ColorOptionsOptionsName", "色"}
		 , {"ColorOptionsOptionsSelection", "選択対象"}
		 , {"ColorOptionsOptionsSelectionFG", "前景"}
		 , {"ColorOptionsOptionsSelectionBG", "背景"}
		 , {"ColorOptionsOptionsTableRow", "行"}
		 , {"ColorOptionsOptionsTableRowOdd", "奇数行の背景"}
		 , {"ColorOptionsOptionsTableRowEven", "偶数行の背景"}
		 , {"ColorOptionsOptionsObjectText", "オブジェクト・テキスト"}
		 , {"ColorOptionsOptionsObjectTextMod", "修正可能テキスト"}
		 , {"ColorOptionsOptionsObjectTextNonMod", "修正不能テキスト"}
		 , {"ColorOptionsOptionsProjectIcon", "プロジェクト・アイコン"}
		 , {"ColorOptionsOptionsPreveiwColors", "色のプレビュー:"}
		 , {"ColorOptionsOptionsShowColoredIcons", "色分けされた状態アイコンの表示"}
		 , {"ColorOptionsOptionsChooseColor", "色の選択"}
		 , {"ColorOptionsOptionsColorToolTip", "カスタム色設定は右クリック"}
		 , {"FontOptionsOptionsName", "フォント"}
		 , {"FontOptionsOptionsNormal", "通常"}
		 , {"FontOptionsOptionsMessage", "メッセージ"}
		 , {"FontOptionsOptionsShowAll", "すべてを表示"}
		 , {"FontOptionsOptionsFontSize", "フォント・サイズ:"}
		 , {"FontOptionsOptionsBoldFont", "修正可能オブジェクトに太字フォントを使用"}
		 , {"WorkPaneOptionsOptionsName", "ワーク・ペイン"}
		 , {"WorkPaneOptionsOptionsLedgerLineColor", "加線色とプロジェクト・アイコン色を一致させる"}
		 , {"WorkPaneOptionsOptionsMaxTabs", "表示できるタブの最大数 {0}"}
		 , {"WorkPaneOptionsOptionsMaxTitleLength", "タブ・タイトルは {0} ピクセル以降切り捨て"}
		 , {"WorkPaneOptionsOptionsShowWhenSelected", "エクスプローラー・ペインで {0} 選択時にワーク・タブを表示"}
		 , {"WorkPaneOptionsOptionsShowWhenSelectedNoneChoice", "なし"}
		 , {"WorkPaneOptionsOptionsShowWhenSelectedProjectsChoice", "プロジェクト"}
		 , {"WorkPaneOptionsOptionsShowWhenSelectedProjectsAndTasksChoice", "プロジェクトとタスク"}
		 , {"WorkPaneOptionsOptionsShowWhenSelectedAllChoice", "すべてのオブジェクト"}
		 , {"GenOptionsOptionsName", "一般"}
		 , {"GenOptionsOptionsTaskToolBarLabel", "カレント・タスク設定時のみカレント・タスク・ツールバーを表示"}
		 , {"GeneraloptionsOptionsReleasesExplorerLabel", "リリース・エクスプローラーと関連オブジェクトを表示"}
		 , {"GeneraloptionsOptionsTransferSetsLabel", "転送セットを表示"}
		 , {"GenOptionsOptionsSecurityPropertiesLabel", "オブジェクトのセキュリティー・プロパティーを表示"}
		 , {"OptionsDialogTitle", "オプション"}
		 , {"OptionsDialogOKButton", "OK"}
		 , {"OptionsDialogCancelButton", "キャンセル"}
		 , {"OptionsDialogApplyButton", "適用"}
		 , {"OptionsDialogCategoryView", "表示"}
		 , {"OptionsDialogCategoryActions", "アクション"}
		 , {"OptionsUnsavedChangesTitle", "未保存の変更"}
		 , {"MERGE_CANDIDATES_TITLE_LABEL", "マージ候補"}
		 , {"MERGE_CANDIDATES_TITLE_FOR_LABEL", "{0} のマージ候補"}
		 , {"PARALLELS_TITLE_LABEL", "パラレルのあるオブジェクト"}
		 , {"PARALLEL_CONFLICTS_MSG", "パラレル表示の結果  {0,choice,0# パラレルなし |1#1 個のパラレル |2#{0} 個のパラレル }"}
		 , {"UNKNOWN_FULL_PATH", "..."}
		 , {"INVALID_FULL_PATH", "<フルパスを決定できません>"}
		 , {"TurnOffFiltering", "フィルターをオフ"}
		 , {"FilterOff", "フィルターをオフ"}
		 , {"FilterButtonTooltip", "フィルターをオン/オフしたいカラムを選択します"}
		 , {"ProgressDialogTitle", "実行中"}
		 , {"PreviewVersionsDialogNewVersionsTitle", "新バージョン"}
		 , {"PreviewVersionsDialogFromProjectsAndProductsTitle", "プロジェクトとプロダクト"}
		 , {"PreviewVersionsDialogTemplateLabel", "バージョン・テンプレート:"}
		 , {"PreviewVersionsDialogTemplateTooltip", "キーワードの追加"}
		 , {"PreviewVersionsDialogPreviewButton", "プレビュー"}
		 , {"PreviewVersionsDialogSaveTooltip", "デフォルトのテンプレートとして保存"}
		 , {"ProjectGroupsMenuNoItems", "利用できるプロジェクト・グルーピングがありません"}
		 , {"SplashScreenMessage", "V{0}"}
		 , {"ContextMenuNoOperationsAvailable", "利用可能な操作はありません"}
		 , {"AboutOKButton", "OK"}
		 , {"UpdateClientContinueButton", "続行"}
		 , {"UpdateClientCancelButton", "キャンセル"}
		 , {"UpdateClientDownloadingMsg", "更新のダウンロード中..."}
		 , {"OoptionalPatchDialogTitle", "オプションのパッチが利用可能"}
		 , {"OptionalPatchDialogMsg", "インストール可能なパッチがあります。  このパッチはオプションです。"}
		 , {"OptionalPatchDialogChoiceInstall", "パッチをインストール"}
		 , {"OptionalPatchDialogChoiceIgnore", "パッチを無視"}
		 , {"OptionalPatchDialogChoicePatchLater", "次回の開始時に再確認"}
		 , {"UREDialogReportErrorOption", "サポート依頼の提出"}
		 , {"UREDialogContinueOption", "続行"}
		 , {"UREDialogExitOption", "{0} の終了"}
		 , {"TaskAndCrDisplaynameFormat", "{0}: {1}"}
		 , {"TaskAndCrDisplaynameParseRegexp", "[^:]*:"}
		 , {"TaskAndCrDisplaynameParseTrimBefore", ""}
		 , {"TaskAndCrDisplaynameParseTrimAfter", ":.*$"}
		 , {"CrFullname", "CR {0}"}
		 , {"LABEL_FORMAT", "{0}: "}
		 , {"LABEL_VALUE_FORMAT", "{0}: {1}"}
		 , {"NumberedLabelFormat", "{0}。"}
		 , {"NumberedValueFormat", "{0}。 {1}"}
		 , {"SourceTypeAscii", "ASCII"}
		 , {"SourceTypeBinary", "バイナリー"}
		 , {"ProjectGroupingMyPrivateDisplayName", "自分の {1} {2} プロジェクト"}
		 , {"ProjectGroupingMyPrivateNonLocalDisplayName", "データベース {3} からの自分の {1} {2} プロジェクト"}
		 , {"ProjectGroupingOtherPrivateDisplayName", "{0} の {1} {2} プロジェクト"}
		 , {"ProjectGroupingOtherPrivateNonLocalDisplayName", "データベース {3} からの {0} の {1} {2} プロジェクト"}
		 , {"ProjectGroupingNonPrivateDisplayName", "すべての {0} {1} プロジェクト"}
		 , {"ProjectGroupingNonPrivateDCMDisplayName", "データベース {2} からのすべての {0} {1} プロジェクト"}
		 , {"DCM_THIS_DATABASE", "本データベース"}
		 , {"DCM_DATABASE_ID_FORMAT", "{0} ({1})"}
		 , {"DCM_DATABASE_TOOLTIP_FORMAT", "データベース ID: {0}, 詳細: {1}, 場所: {2}, アドミン情報: {3}"}
		 , {"CreatedInLabel", "作成 DB"}
		 , {"LocalToLabel", "ローカル DB"}
		 , {"ModifiableInLabel", "修正可能 DB"}
		 , {"CompletedInLabel", "完了 DB"}
		 , {"TABLE_ADD_PROPERTY", "プロパティーの追加..."}
		 , {"AddPropertyDialogTitle", "プロパティーの追加"}
		 , {"AddPropertyDialogPrompt", "プロパティー名"}
		 , {"AddPropertyDialogInstructions", "追加したいプロパティーの属性名を入力します。"}
		 , {"AddPropertyDialogTooltip", "{0}、空白またはコンマで区切られた 1 つまたは複数の属性名を入力します"}
		 , {"TABLE_REMOVE_PROPERTY", "プロパティーの削除..."}
		 , {"RemovePropertyDialogTitle", "プロパティーの削除"}
		 , {"RemovePropertyDialogInstructions", "1 つまたは複数のプロパティーを選択します。"}
		 , {"OpenProjectTitle", "プロジェクトの表示"}
		 , {"OpenProjectLabel", "プロジェクト"}
		 , {"OpenProjectInstructions", "表示するプロジェクトの名前とバージョンを入力します。"}
		 , {"ShowHistoryTitle", "履歴の表示"}
		 , {"ShowHistoryInstructions", "履歴を表示するにはオブジェクトの名前とバージョンを入力します。"}
		 , {"HistoryShowPropertyPane", "プロパティーの名前を表示"}
		 , {"ObjectSpecDialogObjectHelp", "名前{0}バージョン"}
		 , {"ObjectSpecDialogReleaseHelp", "コンポーネント {0} コンポーネント・リリース"}
		 , {"ObjectSpecDialogForObjectChoice", "オブジェクト"}
		 , {"ObjectSpecDialogForReleaseChoice", "リリース"}
		 , {"ObjectSpecDialogForObjectLabel", "オブジェクト名とバージョンを入力"}
		 , {"ObjectSpecDialogForReleaseLabel", "コンポーネント履歴表示用のリリース名を入力"}
		 , {"UseOriginalsValue", "元の値を使用する"}
		 , {"CopyReleaseDialogTitle", "リリースの作成"}
		 , {"CopyReleaseFromReleaseLabel", "リリースのコピー"}
		 , {"CopyReleaseNewReleaseLabel", "新規リリース"}
		 , {"SpecifyVersionsTooltipText", "バージョンを指定します"}
		 , {"SpecifyWorkAreaOptionsTooltipText", "ワークエリアの属性を指定します"}
		 , {"UseWorkAreaSettingOfOriginalProjects", "元のプロジェクトの設定を使用します"}
		 , {"UseSimpleWorkareaSettings", "単純なワークエリアの設定を使用します"}
		 , {"HelpTextForCreateRelease", "コピーしたいリリースまたは \"{0}\" を選択して新コンポーネントのリリースを作成します"}
		 , {"ProjectChangeStatusTitle", "プロジェクト状況の変更を確認"}
		 , {"ProjectChangeStatusMessageSingular", "プロジェクト {0} は {1} に遷移します"}
		 , {"ProjectChangeStatusMessagePlural", "以下のプロジェクトは {0} に遷移します:\n{1}"}
		 , {"FolderModifiableByMode" + Folder.ModifiableByMode.All, "全員"}
		 , {"FolderModifiableByMode" + Folder.ModifiableByMode.BuildManager, "ビルド・マネージャー"}
		 , {"FolderModifiableByMode" + Folder.ModifiableByMode.None, "なし"}
		 , {"FolderModifiableByMode" + Folder.ModifiableByMode.Owner, "所有者"}
		 , {"FolderAddTask", "タスクの追加..."}
		 , {"FolderRemoveObject", "タスクの削除..."}
		 , {"CreateRelease", "リリースの作成"}
		 , {"CopyRelease", "リリースのコピー"}
		 , {"CreateProcessRule", "プロセス・ルールの作成"}
		 , {"CreateFolderForComponentProcessRule", "コンポーネントのフォルダーの作成/追加"}
		 , {"ComponentFolderDialogLabelPrefix",
		  "コンポーネント・ベースの開発では、フォルダーを {0} して別のコンポーネントのプロジェクトやプロダクトを検索します。"}
		 , {"ComponentFolderDialogLabelSuffix", "作成/追加"}
		 , {"CreateProcessRuleNameRequiredStatus", "この操作を完了するためには名前が必要です"}
		 , {"CreateComponentolderAndFolderTemplateStatus", "コンポーネントのフォルダーまたはフォルダー・テンプレートを作成または追加"}
		 , {"LatestPublished", "最新公開 "}
		 , {"LatestReleasedBaseline", "最新リリース "}
		 , {"BuildManager'sProjectGrouping", "ビルド・マネージャーのプロジェクト・グルーピング "}
		 , {"SpecificBaseline", "固有のベースライン"}
		 , {"Developer'sProjectGrouping", "開発者のプロジェクト・グルーピング"}
		 , {"LatestTest", "最新テスト "}
		 , {"Latest", "最新 "}
		 , {"Test", "テスト "}
		 , {"ProjectsandProducts", "プロジェクトとプロダクト"}
		 , {"ProjectsOnly", "プロジェクトのみ"}
		 , {"ProductsOnly", "プロダクトのみ"}
		 , {"Baseline", "ベースライン"}
		 , {"ComponentRelease", "コンポーネント・リリース"}
		 , {"WithPurpose", "目的で検索"}
		 , {"Component", "コンポーネント"}
		 , {"SelectBaselineDialogForComponentFolderLabel", "コンポーネント・タスクを検索するためにベースラインを選択"}
		 , {"FolderDescription", "{1}{2} {3} ベースラインからの {0}"}
		 , {"BMFolderDescription", "リリース {1} 目的 {2} の {0}"}
		 , {"BaseLineSpecificComponentFolderDescription", "ベースライン {1} の {0}"}
		 , {"FolderTemplateDescription", "%owner のリリース {1} および目的 {2} の {0}"}
		 , {"CreateProcessRuleFindBaselineLabel", "次の値を使用しているプロジェクト・グルーピングのベースライン・プロジェクトを検索"}
		 , {"CreateProcessRuleLatestLabel", "最新"}
		 , {"CreateProcessRuleLatestMnemonic", 76}
		 , {"CreateProcessRuleLatestMnemonicIndex", 0}
		 , {"CreateProcessRuleLatestComboBaselineItem", "公開ベースライン"}
		 , {"CreateProcessRuleLatestComboSaticProjectItem", "静的プロジェクト"}
		 , {"CreateProcessRuleLatestComboBuildManagerProjectItem", "静的またはビルド管理プロジェクト"}
		 , {"CreateProcessRuleWithReleaseAndPurposeLabel", "リリースと目的"}
		 , {"CreateProcessRuleSpecifyReleaseAndPurposeLabel", "指定 >>"}
		 , {"CreateProcessRuleSpecifyReleaseAndPurposeMnemonic", 83}
		 , {"CreateProcessRuleWithVersionMatchingLabel", "一致するバージョン"}
		 , {"CreateProcessRuleWithVersionMatchingLabelMnemonic", 86}
		 , {"CreateProcessRuleAddFolderTemplateTooltip", "フォルダー・テンプレートの追加"}
		 , {"CreateProcessRuleRemoveFolderTemplateTooltip", "フォルダー・テンプレートの削除"}
		 , {"CreateProcessRuleUseProcessRuleLabel", "プロセス・ルールに指定されたベースライン"}
		 , {"CreateProcessRuleUseProcessRuleLabelMnemonic", 82}
		 , {"CreateProcessRuleUseProcessRuleLabelMnemonicIndex", 30}
		 , {"ProcessRuleFindBaselineUseSpecificBaselineLabel", "固有のベースライン"}
		 , {"ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonic", 83}
		 , {"ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonicIndex", 0}
		 , {"CreateProcessRuleUseProjectGroupingLabel", "プロジェクト・グルーピングに指定されたベースライン"}
		 , {"CreateProcessRuleUseProjectGroupingLabelMnemonic", 71}
		 , {"CreateProcessRuleUseProjectGroupingLabelMnemonicIndex", 30}
		 , {"CompareProcessRuleFindUsingComboLatestBaselineItem", "最新のベースライン"}
		 , {"CompareProcessRuleFindUsingComboLatestStaticProjItem", "最新の静的プロジェクト"}
		 , {"CompareProcessRuleFindUsingComboLatestBuildMgrProjItem", "最新の静的またはビルド管理プロジェクト"}
		 , {"CompareProcessRuleFindUsingComboSpecificBaselineItem", "固有のベースライン"}
		 , {"CompareProcessRuleFindUsingComboProjectGroupingItem", "プロジェクト・グルーピングのベースライン"}
		 , {"CompareProcessRuleSearchItemFormat", "{0} {1}"}
		 , {"FolderTemplatesLabel", "フォルダー・テンプレート(F)"}
		 , {"FolderTemplatesLabelMnemonic", 'F'}
		 , {"BaselineReleaseLabel", "ベースライン・リリース"}
		 , {"ParallelVersionsLabel", "パラレル制約"}
		 , {"ProcessRulesLabel", "プロセス・ルール"}
		 , {"AllowDCMTransferLabel", "DCM 転送を許可"}
		 , {"SelectProcessLabel", "プロセスの選択.."}
		 , {"RemoveButtonLabel", "削除"}
		 , {"AllowBothParallelCheckOutAndCheckIn", "パラレル・チェックアウト/パラレル・チェックインを許可"}
		 , {"AllowParallelCheckOut,ButDisallowParallelCheckIn", "パラレル・チェックアウトを許可、パラレル・チェックインは禁止"}
		 , {"DisallowBothParallelCheckOutAndCheckIn", "パラレル・チェックアウト/パラレル・チェックインを禁止"}
		 , {"CopyFolderContextMenuLabel", "フォルダーのコピー..."}
		 , {"NewFolderSynopsis", "{0} が作成した新規フォルダー"}
		 , {"working", "開発"}
		 , {"prep", "ビルド管理"}
		 , {"shared", "開発の共有"}
		 , {"visible", "開発の可視性"}
		 , {"choiceTrue", "TRUE"}
		 , {"choiceFalse", "FALSE"}
		 , {"TextAreaPopupCut", "切り取り"}
		 , {"TextAreaPopupCopy", "コピー"}
		 , {"TextAreaPopupPaste", "貼り付け"}
		 , {"TextAreaPopupDelete", "削除"}
		 , {"TextAreaPopupSelectAll", "すべてを選択"}
		 , {"TextAreaPopupIncreaseMaxlineCount", "表示域を拡大"}
		 , {"TextAreaPopupDecreaseMaxlineCount", "表示域を縮小"}
		 , {"FolderCompareId", "ID"}
		 , {"FolderCompareQueryString", "クエリー文"}
		 , {"SelectTaskDialogFolderLabel", "フォルダー {0} に追加するタスクの選択"}
		 , {"CreateFolderTemlateDialogTitle", "フォルダー・テンプレートの作成"}
		 , {"NewFolderTemplateName", "{0} が作成した新規フォルダー・テンプレート"}
		 , {"CopyOfLabel", "{0} のコピー"}
		 , {"CopyFolderTemplateDialogTitle", "フォルダー・テンプレートのコピー"}
		 , {"SelectFolderTemplateDialogTitle", "フォルダー・テンプレートの選択"}
		 , {"SelectFolderTemplateDialogForCompareReasonLabel", "{0} と比較するフォルダー・テンプレートを選択"}
		 , {"SelectFolderTemplateDialogAddToProcessRuleReasonLabel", "プロセス・ルールに追加するフォルダー・テンプレートを選択"}
		 , {"FolderTemplateLabel", "フォルダー・テンプレート {0}"}
		 , {"ClientReleaseComonentName", "コンポーネントで検索"}
		 , {"ClientReleaseActiveTitle", "アクティブ"}
		 , {"ClientRelaseParallelTitle", "パラレル制約条件"}
		 , {"QueryAllowDcmTransferLabel", "転送可能 "}
		 , {"FolderTemplatePropertiesTitle", "フォルダー・テンプレート {0} のプロパティー"}
		 , {"ProcessRulePropertiesTitle", "プロセス・ルール {0} のプロパティー"}
		 , {"ChooseTestValuesDialogTitle", "テスト値を選択"}
		 , {"ChooseTestValuesDialogHelpLabel", "クエリー・テスト用には以下のキーワードの値を選択します。"}
		 , {"ClientReleaseCompitle", "コンポーネント・リリース"}
		 , {"ClientReleaseComponentName", "コンポーネント名"}
		 , {"ThatFindBaselinesUsingSearch", "ベースライン検索順序"}
		 , {"ThatFindBaselinesUsingSpecific", "固有のベースライン"}
		 , {"ThatFindBaselinesUsingLatest", "最新プロジェクト"}
		 , {"ThatFindBaselinesUsingGrouping", "プロジェクト・グルーピングのベースライン"}
		 , {"ClientReleaseActive", "アクティブ"}
		 , {"CreateComponentTasks", "コンポーネント・タスク"}
		 , {"KeywordRelease", "%release"}
		 , {"KeywordBaselineRelease", "%baseline_release"}
		 , {"KeywordOwner", "%owner"}
		 , {"KeywordDatabase", "%database"}
		 , {"AnyPurposeLabel", "任意"}
		 , {"AnyReleaseLabel", "任意"}
		 , {"AnyComponentLabel", "任意"}
		 , {"NoneLable", "なし"}
		 , {"DeleteDialogFolderPromptLabel", "削除するフォルダーを選択します。"}
		 , {"DeleteDialogFolderInfoLabel", "プロセス・ルールが使用しているフォルダーは削除できません。"}
		 , {"DeleteDialogFolderTemplatePromptLabel", "削除するフォルダー・テンプレートを選択します。"}
		 , {"DeleteDialogFolderTemplateInfoLabel", "プロセス・ルールが使用しているフォルダー・テンプレートは削除できません。"}
		 , {"DeleteDialogReleasePromptLabel", "削除するリリースを選択します。"}
		 , {"DeleteDialogReleaseInfoLabel", "使用中でないリリースのみが削除できます"}
		 , {"ProcessDiagramURLLabel", "ダイアグラム URL"}
		 , {"NewProcesName", "新規プロセス"}
		 , {"NewButtonLabel", "新規..."}
		 , {"AddProcessRuleTooltip", "プロセス・ルールの追加"}
		 , {"ReleasePropAllowDCMTransferLabel", "転送を許可"}
		 , {"ReleaseComboAllActiveReleases", "すべてのアクティブ・リリース"}
		 , {"ReleaseComboAllInactiveReleases", "すべての非アクティブ・リリース"}
		 , {"SelectFolderToAddtheTaskLabel", "タスク {0} を選択フォルダーに追加します。"}
		 , {"SelectFolderToAddtheTasksLabel", "タスクを選択フォルダーに追加します"}
		 , {"SelectProcessDialogTitle", "プロセスの選択"}
		 , {"SelectProcessDialogReasonLabel", "新規リリースで使用するプロセスを選択します。"}
		 , {"ProcessPropertiesTitle", "{0} のプロパティー"}
		 , {"ProcessAddProcessRuleLabel", "プロセス・ルールの追加..."}
		 , {"ProcessAddProcessRuleTooltip", "プロセス・ルールの追加"}
		 , {"ProcessRemoveProcessRuleLabel", "プロセス・ルールの削除..."}
		 , {"ProcessRemoveProcessRuleTooltip", "プロセス・ルールの削除"}
		 , {"ProcessPropertiesProcessRulesQueryMessage", "プロセスのプロセス・ルールを取得中"}
		 , {"ProcessRuleAddFolderTooltip", "フォルダーまたはフォルダー・テンプレートの追加"}
		 , {"ProcessRuleRemoveFolderTooltip", "フォルダーまたはフォルダー・テンプレートの削除"}
		 , {"objectPropertiesModifyCheckoutlabel", "全員にこのオブジェクトの修正とチェックアウトを許可"}
		 , {"objectPropertiesModifyCheckoutlabelMnemonic", 65}
		 , {"RestrictPropertiesModifyCheckoutlabel", "オブジェクトの修正とチェックアウトを以下のグループに限定"}
		 , {"RestrictPropertiesModifyCheckoutlabelMnemonic", 82}
		 , {"objectPropertiesModifySourcelabel", "全員にこのオブジェクト・ソースの閲覧を許可"}
		 , {"objectPropertiesModifySourcelabelMnemonic", 76}
		 , {"RestrictPropertiesModifySourcelabel", "オブジェクト・ソースへのアクセスを以下のグループに限定"}
		 , {"RestrictPropertiesModifySourcelabelMnemonic", 69}
		 , {"ObjectPropertiedCheckoutRes", "(チェックアウトの制限)"}
		 , {"ProjectSecurityPanelTitlelabel", "プロジェクト・セキュリティー"}
		 , {"ProjectMembersSecurityPanelTitlelabel", "プロジェクト・メンバーのソース・セキュリティー"}
		 , {"projectPropertiesModifyCheckoutlabel", "全員にこのプロジェクトの修正とコピーを許可"}
		 , {"projectPropertiesModifyCheckoutlabelMnemonic", 65}
		 , {"ProjectRestrictPropertiesModifyCheckoutlabel", "プロジェクトの修正とコピーを以下のグループに限定"}
		 , {"ProjectRestrictPropertiesModifyCheckoutlabelMnemonic", 82}
		 , {"ProjectMembersModifyAllSourcelabel", "全員にプロジェクト・メンバーのソースの閲覧を許可"}
		 , {"ProjectMembersModifyAllSourcelabelMnemonic", 76}
		 , {"ProjectMembersModifyRestrictSourcelabel", "プロジェクト・メンバーのソースへのアクセスを以下のグループに限定"}
		 , {"ProjectMembersModifyRestrictSourcelabelMnemonic", 69}
		 , {"taskPropertiesModifyCheckoutlabel", "全員にこのタスクの修正を許可"}
		 , {"taskRestrictPropertiesModifyCheckoutlabel", "タスクの修正を以下のグループに限定"}
		 , {"TaskPropertiesTaskAssignedLabel", "割り当て"}
		 , {"folderRestrictPropertiesModifyCheckoutlabel", "フォルダーの修正とコピーを以下のグループに限定"}
		 , {"folderPropertiesModifyCheckoutlabel", "全員にこのフォルダーの修正とコピーを許可"}
		 , {"rolderRestrictPropertiesModifyCheckoutlabel", "リリースの修正とコピーを以下のグループに限定"}
		 , {"rolderPropertiesModifyCheckoutlabel", "全員にこのリリースの修正とコピーを許可"}
		 , {"QueryInteractiveProcessOption", "プロセス..."}
		 , {"CopyProcessDialogTitle", "プロセスのコピー"}
		 , {"DeleteDialogProcessPromptLabel", "削除するプロセスを選択します。"}
		 , {"DeleteDialogProcessInfoLabel", "今後使用しないプロセスのみ削除します。"}
		 , {"PropertiesCreateFolderTemplateLabel", "このテンプレートを元に作成されたフォルダーのプロパティー"}
		 , {"FolderTemplatePropertiesTabLabel", "フォルダー\n プロパティー"}
		 , {"FolderPropertiesTemplateLabel", "テンプレート"}
		 , {"SelectProcessDialogProcessRuleLabel", "{0} のプロセス・ルール"}
		 , {"SelectCurrentTaskLabel", "カレント・タスクの選択..."}
		 , {"SelectProcessDialogReleaseReasonLabel", "リリース {0} で使用するプロセスを選択します。"}
		 , {"SelectWindowLabel", "ビューで表示するウィンドウを選択します。"}
		 , {"DcmModifiableComboboxPopupPanelHelpLabel", "管理を付与するデータベースを選択します。"}
		 , {"DcmControlledModifiableComboboxPopupPanelAcceptControlButtonLabel", "管理の受け取り..."}
		 , {"DcmControlledModifiableComboboxPopupPanelTakeControlButtonLabel", "管理設定"}
		 , {"DcmControlledModifiableComboboxPopupPanelGiveControlButtonLabel", "管理の付与..."}
		 , {"DcmControlledModifiableComboboxWaitingTextLabel", "{0} ({1} の管理設定の待機中)"}
		 , {"DcmModifiableComboboxPopupPanelAcceptControlHelpLabel", "管理の受け取り元のデータベースを選択します。"}
		 , {"DeleteDialogProcessRulePromptLabel", "削除するプロセス・ルールを選択します。"}
		 , {"DeleteDialogProcessRuleInfoLabel", "今後使用しないプロセス・ルールのみ削除します。"}
		 , {"GatheringProcessRulesHelpLabel", "プロセス・ルールの収集..."}
		 , {"ProcessToolBarLabel", "{0} プロセス"}
		 , {"GatheringProcessHelpLabel", "プロセスの収集..."}
		 , {"TaskIDSpecHelpLabel", "ID [ID ID...]"}
		 , {"SelectProjectGroupingBaselineDialogForCompareReasonLabel", "{0} と比較するプロジェクト・グルーピングまたはベースラインを選択します。"}
		 , {"SelectProjectGroupingBaselineDialogTitle", "プロジェクト・グルーピングまたはベースラインの選択"}
		 , {"WarningMessageForChangingFolders", "このフォルダーへの変更によってフォルダー・テンプレートはこのフォルダーを制御できなくなります。"}
		 , {"TitleWarningLabel", "警告"}
		 , {"CreateFolderNameRequiredStatus", "フォルダーを作成するためには名前が必要です"}
		 , {"CreateProcessNameRequiredStatus", "プロセスを作成するためには名前が必要です"}
		 , {"RefreshButtonText", "再表示"}
		 , {"PreviousButtonText", "前へ"}
		 , {"NextButtonText", "次へ"}
		 , {"WelcomeTabTitle", "ウェルカム"}
		 , {"WelcomeTabTooltip", "ウェルカム"}
		 , {"WelcomeTabHistoryTab", "履歴が見つかりません"}
		 , {"ロード中", "ロード中..."}
		 , {"UnableToShowWelcomePage", "ウェルカム・タブにページを表示できません"}
		 , {"DeveloperLandingPageTabTitle", "ディベロッパー・ロードマップ"}
		 , {"BuildManagerLandingPageTabTitle", "ビルド・マネージャー・ロードマップ"}
		 , {"ReleaseFavorites", "よく使うリリース値"}
		 , {"Permanent", "固定"}
		 , {"ReleaseName", "リリース"}
		 , {"MaxNoOfReleaseFavoritesLabel", "最大表示数"}
		 , {"ReleaseTreeLabel", "リリース"}
		 , {"FavoritesStorageMaxLimitReached", "追加されたお気に入りの数が上限に達しました。"}
		 , {"FavoritesLowerLimitReached", "表示されるお気に入りの数を固定のお気に入りの数より少なくすることはできません。"}
		 , {"NoObjectsFound", "オブジェクトが見つかりません。"}
		 , {"ObjectText", "オブジェクト"}
		 , {"TaskText", "タスク"}
		 , {"ProjectText", "プロジェクト"}
		 , {"FolderText", "フォルダー"}
		 , {"FolderTemplateText", "フォルダー・テンプレート"}
		 , {"BaselineText", "ベースライン"}
		 , {"ProjectGroupingText", "プロジェクト・グルーピング"}
		 , {"ProcessText", "プロセス"}
		 , {"ReleaseText", "リリース"}
		 , {"ProcessRuleText", "プロセス・ルール"}
		 , {"SheetOptionTextOK", "OK"}
		 , {"SheetOptionTextCancel", "キャンセル"}
		 , {"SheetOptionTextYes", "はい"}
		 , {"SheetOptionTextNo", "いいえ"}
		 , {"JIDE_TABBED_PANE_SCROLL_FORWARD", "前方にスクロール"}
		 , {"JIDE_TABBED_PANE_SCROLL_BACKWARD", "後方にスクロール"}
		 , {"JIDE_TABBED_PANE_SHOW_LIST", "リストの表示"}
		 , {"CREATE_FILE_DEFAULT_TYPE_LABEL", "(ファイル拡張子を使用するデフォルト)"}
		 , {"REJECT_BUTTON_LABEL", "受け入れ拒否とする"}
		 , {"KEY_MAP_ACTION_NAME_LABEL", "アクション"}
		 , {"KEY_MAP_ACTION_ACCELERATOR_LABEL", "アクセラレーター"}
		 , {"KEY_MAP_DIALOG_TITLE", "ヒント"}
		 , {"SHORT_CUTS_TAB_NAME", "キーボード・ショートカット"}
		 , {"TIPS_TAB_NAME", "キーボード・ナビゲーション"}
		 , {"OTHER_TIPS_TAB_NAME", "その他"}
		 , {"KEY_MAP_OTHER_TIP_NOTE", "\n\n <b>{0}</b> という名前の HTML ファイルを作成して <b>etc</b> ディレクトリーの下に配置することで、追加のヒントをここに表示できます。"}
		 , {"KEYBOARD_TIP_ONE", "ダイアログを閉じるには <b>Esc</b> キーを押します。"}
		 , {"KEYBOARD_TIP_TWO", "ドックを外されたエクスプローラーを閉じるには、<b>Esc</b> キーを押します。"}
		 , {"KEYBOARD_TIP_THREE", "ワーク・ペインでテーブルからキーボード・フォーカスを移すには、<b>Tab</b> キーを使用します。"}
		 , {"KEYBOARD_TIP_FOUR", "ワーク・ペインでプロパティーを表示するには、<b>Shift</b> キーを押しながらプロパティー・メニューの項目 <p>(「プロジェクト・グルーピング・プロパティー」など) をクリックします。"}
		 , {"KEYBOARD_TIP_FIVE", "フォーカスされているワーク・ペイン・タブを閉じるには、<b>Ctrl + F4</b> キーを使用します。"}
		 , {"SET_LOGGING_TITLE", "ロギング設定"}
		 , {"LOGGING_DLG_CLASS_NAME_LABEL", "クラス/パッケージ "}
		 , {"LOGGING_DLG_LEVEL_LABEL", "レベル"}
		 , {"LOGGING_DLG_SET_LEVEL_TAB_NAME", "ロギング・レベルの設定"}
		 , {"LOGGING_DLG_LOG_RECORD_TAB_NAME", "ロギング・レベル・レコード"}
		 , {"LOGGING_DLG_LOG_DEFAULTS_TAB_NAME", "デフォルト・ロガーの詳細"}
	};


	/**
	 * Returns list of resources and their localized equivalents
	 *
	 * @return list of resources
	 */
	@Override
	protected Object[][] getContents()
		 {
			 // The check sits inside an assert, so it runs only when the JVM is started with
			 // assertions enabled. Without them the helper is never called, and the table goes
			 // back to the base class with no check at all. With assertions on, the helper must
			 // return true; otherwise an AssertionError is thrown while the bundle is loading.
			 // ListResourceBundle calls getContents when it builds its lookup map, and it puts
			 // every row into that map. A key that appears twice would therefore keep only one of
			 // its values, with no error. A null key or value would throw NullPointerException
			 // during that load.
			 assert ResourceUtils.assertThatKeysAreUnique(contents);
			 // This is the shared static array itself, not a copy. getCcmLabels reads the same
			 // array, so any change made to this result through a subclass or same-package caller
			 // would show up in both places. ListResourceBundle only reads the rows and copies
			 // them into its own map. Once the bundle is loaded, later edits to the array would
			 // not reach lookups made through getString or getObject, but they would reach
			 // getCcmLabels.
			 return contents;
		 }


	/**
	 * Returns the CCM labels as a two-dimensional array of strings
	 * 
	 * @return The CCM labels as a two-dimensional array of strings
	 */
	public static String[][] getCcmLabels() {
		// getCcmLabels is static and reads the table directly. A caller can therefore reach the
		// labels without the bundle ever being loaded through ResourceBundle, and the check in
		// getContents would not have run. Repeating the assertion here gives this path the same
		// check. It also runs only when assertions are enabled.
		assert ResourceUtils.assertThatKeysAreUnique(contents);
		// The result has one row per table entry and exactly two columns, so result[i] always
		// matches contents[i]. A new array is built on every call, so the cost grows with the
		// table size each time. The caller owns what it gets back.
		String[][] result = new String[contents.length][2];
		// Rows are copied in table order, so the result keeps the same order as the table. A
		// consumer that walks the result sees entries in declaration order. Nothing here sorts the
		// rows or removes duplicates.
		for (int i = 0; i < contents.length; i++) {
			// Every key in the table is a String, so toString returns the same text. Some keys are
			// built with "+" from a constant, such as "TsetGenerateEmailPolicy" +
			// TransferSetInformation.GenerateEmailPolicy.ALWAYS. Those are joined once when the
			// class initialises, and the joined text is what appears here. Every row is expected
			// to have at least two elements. A shorter row would throw
			// ArrayIndexOutOfBoundsException at index 1 on the next line.
			result[i][0] = contents[i][0].toString();
			// Values are not all strings. Mnemonic rows hold either a Character, as in
			// {"UserIDMnemonic", 'u'}, which becomes "u", or an Integer, as in
			// {"ExportedForMnemonic", 88}, which becomes the two-digit text "88" and not a single
			// character. Code that reads mnemonics from this result must know which form each key
			// uses. Index rows such as {"CreateProcessRuleUseProcessRuleLabelMnemonicIndex", 30}
			// likewise become "30". A null value would throw NullPointerException here. Empty
			// values such as "AutoCreateComponentTasksDuringBaselineCreationOff" stay empty
			// strings. Message patterns are copied raw and are not run through MessageFormat.
			// Placeholders like "{0}", choice formats like "{0,choice,0#...}" and doubled quotes
			// like "''{0}''" all reach the caller unchanged.
			result[i][1] = contents[i][1].toString();
		}
		// The caller gets new row arrays holding immutable strings. Changing an entry in the
		// result never alters the static table or what the bundle returns.
		return result;
	}
}

package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.ListResourceBundle;

/**
 * This is the base bundle for ResourceBundle.getBundle, which creates ListResourceBundle
 * subclasses by class name through the implicit public no-argument constructor. That constructor
 * must stay public. Locale variants named with a suffix, such as _de, fall back to this class for
 * any key they lack.
 */
@Version("%full_filespec: CcmLabelResourceBundle.java,307:java:J#1 %")
public final class CcmLabelResourceBundle extends ListResourceBundle {

    /**
     * Each row is a {key, value} pair, and the key must be a String. Lookups match the exact,
     * case-sensitive spelling, so keys such as "SelectprocessruleDialogTitle" or
     * "Tset_member_type_indirect" must be requested exactly as written. Keys must be unique across
     * the whole table, including sections whose heading appears twice, such as "Project Grouping
     * Properties labels", "Query labels" and "Delete Dialog Labels".
     */
    private static final Object[][] contents = {
        
        // General Labels
        {"ProjectLabel",            "Project"},
        {"ObjectLabel",             "Object"},
        {"ProjectsLabel",           "Projects"},
        {"ProjectExplorerTabLabel", "Projects"},
        {"TaskExplorerTabLabel", "Tasks"},
        {"ChangeRequestExplorerTabLabel", "Change Requests"},
        {"ReleasesExplorerTabLabel", "Releases"},
        {"MyProjectExplorerPaneGroupLabel", "My {0} {1} Projects"},
        {"OwnerProjectExplorerPaneGroupLabel", "{0}''s {1} {2} Projects"},
        {"ExplorerPaneNoQueryResults", "No query results"}, 
        {"ExplorerPaneGroupNodeFormat", "{0}: {1}"}, // Name and description from DCM server
        {"ExplorerPaneShowExplorer", "Show {0} Explorer"},
        {"ExplorerPaneHideExplorer", "Hide {0} Explorer"},

        // Titles
        {"SeparatorForTitle", " - "}, // Used to separate parts of the title (e.g. query name and query object type)
        {"LoginTitle"       , "Start {0}"},
        {"QueryTitle"       , "Query"},
        {"SelectWindowTitle", "Select Window"},
        {"MessageTitle"     , "Messages"},
        {"HistoryTitle"     , "History for {0}"},
        {"ReleaseHistoryTitle" , "History for Component {0}"},
		{"HistoryUnknownTitle", "History for unknown object"},
        {"PropertiesTitle"  , "Properties for {0}"},
        {"TaskPropertiesTitle", "Properties for Task {0}"},
        {"TransferSetPropertiesTitle", "Properties for Transfer Set {0}"},
        {"ProjectCompareTitle", "Project Compare of {0} and {1}"},
        {"DirectoryCompareTitle", "Directory Compare of {0} and {1}"},
        {"BaselineCompareTitle", "Baseline Compare of {0} and {1}"},
        {"ProcessruleCompareTitle", "Process Rule Compare of \"{0}\" and \"{1}\""},
        {"ProjectGroupingCompareTitle", "Project Grouping Compare of {0} and {1}"},
        {"ProjectGroupingBaselineCompareTitle", "Project Grouping/Baseline Compare of {0} and {1}"},
        {"FolderCompareTitle", "Folder Compare of {0} and {1}"},
        {"FolderTemplateCompareTitle", "Folder Template Compare for {0} and {1}"},        
        {"ParallelsObjectTitle", "Parallels for {0}"},
        {"ParallelsTaskTitle", "Parallels for Task {0}"},
        {"FolderPropertiesTitle"       , "Properties for Folder {0}"},
        {"ReleasePropertiesTitle"       , "Properties for Release {0}"},
        {"ParallelsMultipleObjectsTitle",    "Parallels for multiple objects"},
        {"WorkAreaConflictsFileTitle", "Work Area Conflicts for {0} in {1}"},
        {"WorkAreaConflictsFileRecurseTitle", "Work Area Conflicts for {0} and subdirectories in {1}"},
        {"WorkAreaConflictsProjectTitle", "Work Area Conflicts for {0}"},
        {"WorkAreaConflictsProjectGroupingTitle", "Work Area Conflicts for {0}"},
        {"WorkAreaConflictsProjectGroupingRecurseTitle", "Work Area Conflicts for {0} and subprojects"},
        {"WorkAreaConflictsProjectRecurseTitle", "Work Area Conflicts for {0} and subprojects"},
        {"WorkAreaConflictsMultipleProjectsTitle", "Work Area Conflicts for selected projects"},
        {"WorkAreaConflictsMultipleProjectsRecurseTitle", "Work Area Conflicts for selected projects and subprojects"},
        {"MEMBERSHIP_CONFLICTS_PROJECT_TITLE", "Membership Conflicts for {0}"},
        {"MEMBERSHIP_CONFLICTS_PROJECT_RECURSE_TITLE", "Membership Conflicts for {0} and subprojects"},
        {"MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_TITLE", "Membership Conflicts for {0}"},
        {"MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_RECURSE_TITLE", "Membership Conflicts for {0} and subprojects"},

        // Buttons        
        {"StartButton"          , "Start"},
        {"ExitButton"           , "Exit"},
        {"SavePasswordButton"   , "Remember Password"},
        
        // Login        
        {"UserIDLabel"          , "User ID:"},
        {"UserIDMnemonic"       , 'u'},
        {"PasswordLabel"        , "Password:"},
        {"PasswordMnemonic"     , 'p'},
        {"DbPathLabel"          , "Database Path:"},
        {"DbPathMnemonic"       , 'd'},
        {"EngineHostLabel"      , "Server:"},
        {"EngineHostMnemonic"   , 's'},

        
        // My Tasks Panel labels
        {"TaskLabel"            , "Task"},
        {"ProjectGroupingLabel" , "Project Grouping" },
                // Folders Panel labels
        {"FolderLabel"		    , "Folder {0}"},
        {"NoTaskLabel"          , "No Current Task"},
        {"TasksLabel"           , "Tasks"},
        {"FixTasksLabel"        , "Fix Tasks"},
        {"TaskSynopsisLabel"    , "Synopsis" },
        {"FolderDescriptionLabel", "Description" },
        {"FolderModifiableByLabel", "Modifiable By" },
        {"ManuallyRadioButtonLabel", "Manually" },
        {"UsingQueryRadioButtonLabel", "Using Query" },
        {"AddTaskLabel"        , "Add Tasks" },
        {"FindTasksLabel"      , "Find Tasks\u2026" },
        {"FolderContainsTasksLabel", "Create and add folder to {0} process rule that will contain tasks\u2026" },
        
        // Task Info Panel labels
        {"TaskDescriptionLabel"  , "Description" },
        {"CopyQueryButtonLabel"  , "Copy Query\u2026"}, 
        {"ObjectReleaseLabel"   , "Release"},
        {"ForReleaseLabel"   , "For Release"},
        
        // PropertiesLabels
        {"PropertiesLabel"        , "Properties"},
        {"ProcessRuleLabel"       , "Process Rule"},
	
        // ObjectsInfoPanel labels
        {"ObjectsLabel"         , "Objects"},
        {"ChangeRequestsLabel"  , "Change Requests"},
        
        // Object Properties labels
        {"DescriptionLabel"         , "Description"},
        {"DescriptionLabelMnemonic" , 'D'},
        {"BrowseButtonLabel"        , "\u2026"},
        {"BasicLabel"               , "Basic"},
        {"TaskPriorityLabel"        , "Priority"},
        {"TaskSubsystemLabel"       , "Subsystem"},
        {"ObjectPlatformLabel"      , "Platform"},
        {"BaselineProjectLabel"     , "Baseline Project"},
        {"MembersLabel"             , "Members"},
        {"HierarcyLabel"            , "Hierarchy"},
        {"TaskResolverLabel"        , "Resolver"},
        {"TaskAssignerLabel"        , "Assigner"},
        {"TaskStateLabel"           ,"State"},
        {"TaskEffortProperties"     , "Effort"},
        {"TaskEstimatedLabel"       , "Estimated"},
        {"TaskActualLabel"          , "Actual"},
        {"TaskEstimatedEffortLabel" , "Estimated Effort"},
        {"TaskActualEffortLabel"    , "Actual Effort"},
        {"TaskCompletionLabel"      , "Completion\nDates"},
        {"TaskEstimatedCompletionDateLabel", "Estimated Completion"},
        {"ChangeRequestLabel"       , "Change Request"},
        
        // Task Relationships labels
        {"TaskBeingFixed"            , "Task Being Fixed"},// Title of task fixing tree
        {"ExcludeTaskBeingFixed"     , "Exclude Task {0}"},// Short label for task fixing tree toggle
        {"TaskFixesLabel"            , "This task fixes"},
        {"TaskFixedByLabel"          , "This task is fixed by"},
        {"TaskFixesAddBadTask"       , "Add Bad Task\u2026"},
        {"TaskFixedByAddFixTask"     , "Add Fix Task\u2026"},
        {"TaskFixesRemoveBadTask"    , "Remove Bad Task\u2026"},
        {"TaskFixedByRemoveFixTask"  , "Remove Fix Task\u2026"},
        
        // Task member button labels
        {"TaskAddObject"       , "Add Object\u2026"},
        {"TaskAddObjectTooltip", "Add objects to this task."},
        {"TaskRemoveObject"       , "Remove Object\u2026"},
        {"TaskRemoveObjectTooltip"        , "Remove selected objects from this task."},
        {"TaskDeleteObject"    , "Delete Object\u2026"},
        {"TaskDeleteObjectTooltip", "Delete selected objects."},
        {"TaskAddChangeRequest", "Add Change Request\u2026"},
        {"TaskRemoveChangeRequest", "Remove Change Request"},
        {"TaskRemoveChangeRequestTooltip", "Remove the selected change request."},
        {"ObjectAddTask"       , "Add Task\u2026"},
        {"FolderAddTaskTooltip", "Add tasks to this folder"},
        {"FolderRemoveTaskTooltip", "Remove tasks from this folder"},
        {"TsetAddToTooltip", "Add to transfer sets"},
        {"TsetRemoveFromTooltip", "Remove from transfer sets"},

        // Project Grouping Properties labels
        {"ProjectGroupingPropertiesProjectsTabLabel" ,               "Projects"},
        {"ProjectGroupingPropertiesBaselineProjectsTabLabel" ,       "Baseline Projects"},
        {"ProjectGroupingPropertiesAddedTasksTableTitle", "Manually Added Tasks"},
        {"ProjectGroupingPropertiesAddProjectLabel",                 "Add Project\u2026"},
        {"ProjectGroupingPropertiesSelectBaselineLabel",             "Select Baseline\u2026"},
        {"ProjectGroupingPropertiesBaselineLabel",                   "Baseline"},
        {"ProjectGroupingPropertiesSavedTasksLabel",                 "Tasks on top of the baseline ({0,choice,0#all being used|1#{0} not used})"},
        {"ProjectGroupingPropertiesUseAllLabel",                     "Use All"},
        {"ProjectGroupingPropertiesAddTaskLabel",                    "Add Task\u2026"},
        {"ProjectGroupingPropertiesBaselineProjectsCopiedLabel",     "Baseline projects you have a copy of"},
        {"ProjectGroupingPropertiesBaselineProjectsNotCopiedLabel",  "Baseline projects you don't have a copy of"},

        // Process Rule Properties labels
        {"ProcessRulePropertiesBaselineProjectsLabel",       "Baseline Projects"},
        {"ProcessRulePropertiesProjectsFoundLabel",          "Projects found"},
        {"ProcessRulePropertiesProjectsFoundLabelMemonic",   (int) 'P'},
        {"ProcessRulePropertiesCreatedFromLabel",            "Created From"},
        {"ProcessRulePropertiesFindUsingLabel",              "Find Using"},
        {"ProcessRulePropertiesSearchOrderLabel",            "Search Order"},
        {"ProcessRulePropertiesSpecificBaselineLabel",       "Baseline"},
        {"ProcessRulePropertiesProjectsWithLabel",           "Projects With"},
        {"ProcessRulePropertiesFindTasksUsingLabel",         "Find tasks for project grouping using"},
        {"ProcessRulePropertiesFindTasksReleaseSpecificLabel", "Folders and Folder Templates"},
        {"ProcessRulePropertiesFindTasksGenericLabel",       "Folder Templates"},
        {"ProcessRulePropertiesFindTasksReleaseSpecificQueryMessage", "Getting the process rule's folders and folder templates"},
        {"ProcessRulePropertiesFindTasksGenericQueryMessage", "Getting the process rule's folders and folder templates"},        
        {"ProcessRulePropertiesAddFoldersAndTemplatesMessage", "Select folders and folder templates to add to this process rule"},
        {"ProcessRulePropertiesAddTemplatesMessage", "Select folder templates to add to this process rule"},

        // Baseline Properties labels
        {"BaselinePropertiesGeneralTabLabel"   , "Properties"},
        {"BaselinePropertiesDescriptionTabLabel" , "Description"},
        {"BaselinePropertiesProjectsTabLabel"   , "Projects"},
        {"BaselinePropertiesTasksTabLabel"      , "Tasks"},
        {"BaselinePropertiesChangeRequestsTabLabel", "Change Requests"},
        {"BaselinePropertiesBasicGroupLabel" , "Basic"},
        {"BaselinePropertiesUpdateGroupLabel" , "Update"},
        {"BaselinePropertiesDateGroupLabel" , "Date"},
        {"BaselinePropertiesProjectQueryMessage"           , "Getting the baseline's projects"},
        {"BaselinePropertiesTaskQueryMessage"           , "Getting the baseline's tasks"},
        {"FolderPropertiesTaskQueryMessage"           , "Getting the folder's tasks"},
        {"BaselinePropertiesChangeRequestQueryMessage"           , "Getting the baseline's change requests"},
        {"BaselinePropertiesChangeRequestFullyIncluded"     , "Fully"},
        {"BaselinePropertiesChangeRequestPartiallyIncluded" , "Partially"},
        
        // Transfer Set Properties labels
        {"TsetEmailLabel", "E-mail address"},
        {"TsetGenerateEmailPolicyLabel", "Send e-mail on"},
        {"TsetCrQueryLabel", "Change Request Query"},
        {"TsetReleaseQueryLabel", "Release Query"},
        {"TsetExportDirLabel", "Export directory"},
        {"TsetFindChangeRequestsLabel", "Find Change Requests\u2026"},
        {"TsetFindReleasesLabel", "Find Releases\u2026"},
        
        // Transfer set members tab
        {"TsetUpdateMembersLabel", "Update"},
        {"TsetAlsoIncludeMembersLabel", "Also include"},
        {"TsetNotifyParallelOwnersLabel", "On import, notify local owners of parallel versions"},
        {"TsetMembersOutOfDateLabel", "(these members are out-of-date)"},
        
        // Transfer set exclude members when adding tab
        {"TSET_EXCLUDE_OBJECTS_LABEL", "General"},
        {"TSET_EXCLUDE_TYPES_LABEL", "Types"},
        
        
        // Query labels
        {"TsetMembersQueryMessage", "Getting the transfer set's members"},
        // Transfer set member type labels
        {"Tset_member_type_indirect", "Indirect"},
        {"TsetMemberTypeDirect", "Direct"},
        {"TsetMemberTypeIndirectHistory", "Indirect History"},
        {"TsetMemberTypeDirectHistory", "Direct History"},
        
        
        // Transfer set "email policy" labels
        {"TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.ALWAYS, "always"},
        {"TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.GENERATE, "generate"},
        {"TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.TRANSFER, "transfer"},
        
        // Add Transfer Set labels
        {"ExcludeObjectsLabel",           "Exclude"},
        {"IncludeAssociatedLabel",        "Also include associated"},
        {"KeepPreviousResultsLabel",      "Keep all previous query results"}, 
        {"GettingTransferSetsMessage",    "Getting transfer sets"},
        {"AddingTransferSetsMessage",     "Adding transfer sets"},
        {"ExportedFor",                    "Has been exported for"},
        {"ExportedForMnemonic",            (int)'X'},
        {"ExportedForDatabaseLabelFormat", "{0} ({1})"}, // Remote db id and path
        {"ModifiedSinceExportTrue",        "yes"},
        
        // Project Grouping Properties labels
        {"BuildLabel", "Build"},
        {"IncludedProjectsLabel" , "Included Projects"},
        {"AddProjectButtonLabel" , "Add Project\u2026"},
        {"AddProjectGroupingButtonLabel" , "Add Project Grouping\u2026"},
        {"AddBaselineButtonLabel" , "Add Baseline\u2026"},
        {"PublishBaselineLabel" , "Publish baseline to developers"},
        {"ReleaseBaselineLabel" , "Release baseline and all objects"},      
        {"ObjectPropertiesTaskQueryMessage"           , "Getting the object's tasks"},
        {"TaskPropertiesObjectQueryMessage"           , "Getting the task's objects"},
        {"TaskPropertiesChangeRequestQueryMessage"           , "Getting the task's change requests"},
        {"TaskPropertiesTaskQueryMessage"           , "Getting the task's tasks"},
        {"ProjectGroupingPropertiesProjectQueryMessage", "Getting the project grouping's projects"},
        {"ProjectGroupingPropertiesBaselineProjectsQueryMessage", "Getting the project grouping's baseline and baseline projects"},
        {"ProjectGroupingPropertiesAddedTasksQueryMessage", "Getting the project grouping's tasks"},
        
        // Property section labels
        {"PropertiesBasicGroupLabel", "Basic"},
        {"PropertiesUpdateGroupLabel", "Update"},
        {"PropertiesDateGroupLabel", "Date"},
        {"PropertiesBaselineProjectsGroupLabel", "Baseline\nProjects"},
        {"PropertiesDCMGroupLabel", "DCM"},
        {"PropertiesCustomGroupLabel", "Custom"},
        {"CommentLabel", "Comment"},
        {"SecurityLabel", "Security"},
        {"TransferSetsLabel", "Transfer Sets"},

        // Property labels
        {"NameLabel"                , "Name"},
        {"NameLabelMnemonic"        , 'N'},
        {"VersionLabel"             , "Version"},
        {"VersionsLabel"            , "Versions"},
        {"TypeLabel"                , "Type"},
        {"InstanceLabel"            , "Instance"},
        {"InstanceFormat"           , " instance {0}"}, // used to append instance to an object version
        {"BaselineFromDatabaseFormat", "{0} from database {1}"}, // The {0} is baseline description, and the {1} is DB id and path
        {"StatusLabel"              , "State"},
        {"OwnerLabel"               , "Owner"},
        {"CreatorLabel"             , "Creator"},
        {"CreationDateLabel"        , "Created"},
        {"ModificationDateLabel"    , "Modified"},
        {"LastUpdateDateLabel"    , "Updated"},
        {"LastRefreshDateLabel"    , "Last Refreshed"},
        {"AutoUpdateBaselineAndTasksLabel" , "Auto Update"},
        {"AutoUpdateBaselineAndTasksOnDescription" , "(Update Baseline & Tasks when updating a project)"},
        {"AutoUpdateBaselineAndTasksOffDescription" , "(Don't update Baseline & Tasks when updating a project)"},
        {"AutoCreateComponentTasksDuringBaselineCreationOn" , "(Automatically create component tasks for baselines)"},
        {"AutoCreateComponentTasksDuringBaselineCreationOff" , "(Don't automatically create component tasks for baselines)"},
        
        // Release Properties Labels
        {"LoadingComponents" , "Loading Components\u2026"},
        {"PurposeLabel"     , "Purpose"},
        {"PurposeLabelMnemonic"     , 'P'},
        {"NewPurpose"       , "New Purpose"},
        {"PurposeDialogLoadingPurposes" , "Loading Purposes\u2026"},
        {"DeletePromptTitleLabel" , "Delete Purpose"},
        {"ForPurposeLabel"        , "For Purpose"},
        {"purpose"           , "Name"},
        {"PurposeUsedForLabel"    , "Used For"},
        // About Dialog Labels
        {"AboutDialogTitleLabel"                  , "About"},
        // Use Version Dialog Labels
        {"UseVersionDialogTitleLabel"             , "Use Version"},
        {"UseVersionDialogPromptLabel"            , "Select object to use."},
        // Select Object Version Dialog Labels
        {"SelectObjectVersionDialogTitleLabel"             , "Compare With"},
        {"SelectObjectVersionDialogPromptLabel"            , "Select version to compare with {0}."},
        {"UseVersionDialogOkButton"               , "OK"},
        {"UseVersionDialogRecommendButton"        , "Recommend"},
        // Delete Dialog Labels
        {"DeleteDialogTitleLabel"          , "Delete"},
        {"DeleteDialogObjectPromptLabel"    , "Select objects to delete."},
        {"DeleteDialogObjectInfoLabel"     , "Objects which are members of modifiable projects will be replaced by their predecessors."},
        {"DeleteDialogTaskPromptLabel"      , "Select tasks to delete."},
        {"DeleteDialogBaselinePromptLabel"  , "Select baselines to mark for deletion."},
        {"DeleteDialogProjectGroupingPromptLabel", "Select project groupings to delete.\nDeleting a project grouping also deletes the projects in that project grouping."},
        {"DeleteDialogQueryPromptLabel"     , "Select queries to delete."},
        {"DeleteDialogSubprojectsLabel"     , "Delete subprojects"},
        {"DeleteDialogSubprojectsMnem"      , 's'},
        {"DeleteDialogDeleteButton"         , "Delete"},
        {"DeleteDialogCancelButton"         , "Cancel"},
        // Show Parallels Dialog labels
        {"ParallelDialogContinueButton"          , "Continue"},
        {"ParallelDialogCancelButton"            , "Cancel"},
        // Query labels
        {"CurrentTaskLabel", "Current Task"},
        {"QueryComponent", "Component"},
        {"QueryButtonTooltip", "Start Query"},
        {"QueryOptions", "Find\u2026"},
        {"QueryOptionsMnemonic", 'F'},
        {"QueryInteractiveTasks", "Tasks\u2026"},
        {"QueryInteractiveObjects", "Objects\u2026"},
        {"QueryInteractiveProjects", "Projects\u2026"},
        {"QueryInteractiveBaselines", "Baselines\u2026"},
        {"QueryInteractiveReleases", "Releases\u2026"},
        {"QueryInteractiveTransferSets", "Transfer Sets\u2026"},
        {"QueryInteractiveProjectGroupings", "Project Groupings\u2026"},
        {"QueryInteractiveProcessRulesOption", "Process Rules\u2026"},
        {"QueryInteractiveChangeRequests", "Change Requests\u2026"},
        {"QueryInteractiveProjectsFinduse", "Projects using\u2026"},
        {"QueryInteractiveBaselineFinduse", "Baselines using\u2026"},
        {"QueryInteractiveFolders", "Folders\u2026"},
        {"QueryInteractiveFolderTemplates", "Folder Templates\u2026"},
        {"QueryAll", "All"},
        {"QueryName", "With Name"},
        {"withLabel", "With"},
        {"forLabel", "For"},
        {"fromLabel", "From"},
        {"QueryDescription", "With Description"},
        {"QueryResolver", "With Resolver"},
        {"TaskID", "With ID"},
        {"QueryFolderIdLabel", "With ID"},
        {"ChangeRequestID", "With ID"},   
        {"QueryFolderModifiableBy", "Modifiable By"},
        {"QueryFolderUsingQueryLabel", "Using a Query"},
        {"QueryVersion", "With Version"},
        {"QueryType", "Of Type"},
        {"QueryInstance", "With Instance"},
        {"QueryCreatedInDatabase", "Created in Database"},
        {"QueryLocalToDatabase", "Local to Database"},
        {"QueryModifiableInDatabase", "Modifiable in Database"},
        {"QueryCompletedInDatabase", "Completed in Database"},
        {"QueryReleaseLabel"     , "For Release"},
        {"QueryPurpose"      , "With Purpose"},
        {"QueryPlatform", "For Platform"},
        {"QueryStatus", "In State"},
        {"QueryOwner", "With Owner"},
        {"QueryPriority", "With Priority"},
        {"QueryIsProduct", "Is Product"},
        {"QueryCreated", "Created"},
        {"QueryModified", "Modified"},
        {"QueryBuild", "With Build"},
        {"QueryRefreshTime", "Baseline and Tasks Updated"},
        {"QueryRecomputeBaselineAndTasks", "Auto Update"},
        {"QueryMaintainWa", "With Maintained Work Area"},
        {"QueryIsRelative", "With Relative Work Area"},
        {"QueryAssignedTo", "Assigned To"},
        {"QueryCompletedBy", "Completed By"},
        {"QueryAssigned", "Assigned"},
        {"QueryCompleted", "Completed"},
        {"QueryEstimatedCompleted", "Estimated to be Completed"},
        {"QueryActualEffort", "With Actual Effort"},
        {"QueryEstEffort", "With Estimated Effort"},
        {"QueryThatFindBaselineProjectsUsingLabel", "That Find Baseline Projects Using"},
        {"QueryInAProcessLabel", "In a Process"},        
        {"QueryForCR",                    "For Change Request"},         
        {"QueryTaskSubsystem",            "With Subsystem"},         
        {"QueryCustom", "Custom"},   
        {"QueryFinding",                  "Finding {0}\u2026"},         
    	{"QueryStopButton",       "Stop Query"},
    	{"QueryFinduseFile",                "File"},
    	{"QueryFinduse",                    "Using\u2026"},
    	{"QueryFinduseProject",             "Project"},
    	{"QueryFinduseDir",                "Directory"},
    	{"QueryFinduseTask",               "Task ID"},
    	{"QueryFinduseBaseline",           "Baseline"},
    	{"QueryFinduseFolder",				"Folder ID"},
    	{"QueryFinduseFolderTemplate",		"Folder Template Name"},
    	{"QueryFinduseCR",                "Change Request ID"},
    	{"QueryReleaseManager",           "With Manager" },
    	{"QueryReleasePhase",       "In Phase" },
    	{"QueryBaselineRelease",            "With Baseline Release"},
    	{"QueryDependentRelease",            "Has Dependent Release"},
        {"QueryReleaseActive",        "Is Active"},
        {"QueryReleaseComponent", "For Component"},
        {"QueryObjectspecName", "Name"},
        {"QueryObjectspecVersion", "Version"},
        {"QueryObjectspecInstance", "Instance"},
        {"QueryBaselinespecName", "Name"},
        {"QueryBaselinespecCreatedInLabel", "Created In"},
        {"QueryBaselinespecBuild", "Build"},
        {"QueryDateBefore", "Before"},
        {"QueryDateDuring", "During"},
        {"QueryDateAfter", "After"},
        {"QueryDateDate", "Date"},
        {"QueryDateToday", "Today"},
        {"QueryDateTomorrow", "Tomorrow"},
        {"QueryDateYesterday", "Yesterday"},
        {"QueryDateThisWeek", "This Week"},
        {"QueryDateLastWeek", "Last Week"},
        {"QueryDateLast7Days", "Last 7 Days"},
        {"QueryDateLast14Days", "Last 14 Days"},
        {"QueryDateThisMonth", "This Month"},
        {"QueryDateLastMonth", "Last Month"},
        {"QueryDateLast30Days", "Last 30 Days"},
        {"QueryDateThisYear", "This Year"},
        {"QueryDateRange", "Interval"},
    	{"QueryInProgress", "Query in progress\u2026"},
    	// Labels used if query date is relative to current date.
    	{"NextWeek"			 , "Next Week"},
    	{"InTwoWeeks"		 , "In Two Weeks"},
    	{"InThreeWeeks"		 , "In Three Weeks"},
    	{"InFourWeeks"		 , "In Four Weeks"},
    	{"TwoWeeksAgo"		 , "Two Weeks Ago"},
    	{"ThreeWeeksAgo"	 , "Three Weeks Ago"},
    	{"FourWeeksAgo"		 , "Four Weeks Ago"},
    	{"NextMonth"		 , "Next Month"},
    	{"AfterNextMonth"	 , "After Next Month"},
    	{"BeforeLastMonth"   , "Before Last Month"},
    	    	
    	// Query tab labels
    	{"QueryTabDefineQuery",     "Define Query"},
    	{"QueryTabSavedQueries",    "Saved Queries"},
    	
    	// Query confirm save on close dialog labels
    	{"QueryConfirmSaveTitle",   "Confirm save changes"},
    	{"QueryConfirmSaveMessage", "Save query ''{0}''?"},
    	{"QueryConfirmSaveSave",    "Save"},
    	{"QueryConfirmSaveDiscard", "Discard"},
    	
    	// Display item labels for returned objects
    	{"QueryReturnsBaselines",       "Baselines"},
    	{"QueryReturnsChangeRequests",  "Change Requests"},
		{"QueryReturnsFolderTemplates", "Folder Templates"},
    	{"QueryReturnsFolders",         "Folders"},
    	{"QueryReturnsObjects",         "Objects"},
    	{"QueryReturnsProcessRules",    "Process Rules"},
    	{"QueryReturnsProcesses",       "Processes"},
    	{"QueryReturnsProjectGroupings","Project Groupings"},
    	{"QueryReturnsProjects",        "Projects"},
    	{"QueryReturnsReleases",        "Releases"},
    	{"QueryReturnsTasks",           "Tasks"},
    	{"QueryReturnsTransferSets",    "Transfer Sets"},
    	{"QueryReturnsUnknown",         "Unknown"},

        {"SavedQueryDefaultName",     "My {0} Query"},
        
        // Special keywords
        {"QueryKeywordCurrentUser",   "%user"},
        {"QueryKeywordCurrentDbid",   "%this_database"},
        
        // Work Area labels
        {"WaBrowseButton" , "\u2026"},
        {"WaBrowseButtonTooltip",     "Select a new Work Area directory"},
        {"WaBrowserApproveButton" , "Set Work Area"},
        {"WaBrowserApproveButtonTooltip", "Set the project's Work Area to the selected directory"},
        {"UnsetAttributeIndicator", "(none)"},
        
        // Compare labels
        {"CompareDatabaseFile", "Database file"},
        {"CompareWorkAreaFile", "Work Area file"},        

        // Merge labels
        {"MergeNewFile", "New file"},

        // Common labels
        {"RequiredTaskAttributeIconTooltip", "A value must be specified before completing the task"},
        {"RequiredTaskAttributeTabTooltip", "Specify a value for each required field before completing the task"},
        {"RequiredTaskCRTabTooltip", "A change request must be associated with this task before completing it"},
        {"RequiredObjectATtributeTabTooltip", "Specify a value for each required field before checking in the object"},
        {"CancelActivityButtonInactiveTooltip", "Cancels an active operation"},
        {"CancelActivityButtonActiveTooltip", "Cancel the active operation"},
        {"CancelActivityButtonDisabledTooltip", "This operation can not be canceled."},
        
        // Dialog titles
        {"CreateBaselineDialogTitle", "Create Baseline"},
        {"PreviewVersionsDialogTitle",  "Preview Versions"},
	{"CreateTaskDialogTitle", "Create Task"},
	{"CopyTaskDialogTitle", "Copy Task"},
        {"CreateFixTaskDialogTitle","Create Fix Task"},
        {"CreateProjectDialogTitle","Create Project"},
        {"CreateFileDialogTitle","Create File"},
        {"CreateDirectoryDialogTitle","Create Directory"},
        {"CreatePurposesDialogTitle","Purposes"},
        {"CreateSubprojectDialogTitle","Create Subproject"},
        {"CreateQueryDialogTitle","Create Query"},
        {"CopyProjectDialogTitle","Copy Project"},
        {"AddSavedQueryDialogTitle", "Select Query"},
            // Create project panel
        {"UpdateNewProjectsCheckboxLabel","Update new projects"},
            // Create task panel
        {"UpdateNewProjectCheckboxLabel","Update new project"},
            // Create Project Dialog Panel
        {"CreateProjectPurposeFetchMessage"           , "Fetching Purposes for the selected release."},
        {"CreateProjectSelectReleaseMessage"           , "Please select a purpose to continue."},
            // Copy project Dialog Panel
        {"CopyProjectDialogVersionDefault"          , "Use Default"},
        {"CopyProjectDialogWorkareaDefault"          , "Work Area Off"},
        {"CopyProjectDialogSubprojectsLabel" ,"Subprojects"},
              {"CopyProjectDialogProjectsLabel", "Copy Projects\u2026"},
              {"CopyProjectDialogCopySubprojectsLabel" ,"Copy Subprojects\u2026"},
            {"CopyProjectSameReleaseChioce"             , "Copy only {0} subprojects"},
            {"CopyProjectAllChoice"          , "Copy all subprojects"},
            {"CopyProjectNoneChoice"          , "Do not copy subprojects"},
            {"CopyTaskAssociateObjects" , "Associate objects from task {0}"},
            // Copy Folder Dialog
        {"CreateFolderDialogTitle", "Create Folder"},
        {"CopyFolderDialogTitle", "Copy Folder"},
        {"CreateProcessDialogTitle","Create Process"},
            
         
        // Default values for new objects
        {"NewTaskSynopsis","New Task for {0}"},
        {"NewFixTaskSynopsis", "Fix Task for {0}"},
        {"NewProjectName",  "New Project for {0}"},
        {"NewFileName",     "New File.txt"},
        {"NewDirectoryName","New Directory"},
        {"NewSubprojectName",  "New Subproject for {0}"},
	{"NewProcessRuleName", "New Process Rule created by {0}"},
	
        //Dialog Labels
        // Select Baseline
        {"SelectBaselineDialogTitle", "Select Baseline"},
        {"SelectBaselineDialogForPGReasonLabel", "Select baseline for project grouping {0}."},
        {"SelectBaselineDialogForPRReasonLabel", "Select baseline for process rule {0}."},
        {"SelectBaselineDialogForCompareReasonLabel", "Select baseline to compare with {0}."},
        // Select Change Request
        {"SelectCRDialogTitle", "Select Change Request"},
        {"SelectCRDialogForTaskReasonLabel", "Select change request for task {0}."},
        {"SelectCrDialogForAddTaskToCr", "Select one or more change requests to add selected {0, choice, 1#task|2#tasks}."},
        {"SelectCRDialogCannotAddTasksToCRs", "Tasks can''t be added to the selected {0, choice, 1#change request.|2#change requests.}"},
        {"SelectCRDialogForNewTaskReasonLabel", "Select change request for new task."},
        // Select Project Grouping
        {"SelectProjectGroupingDialogTitle", "Select Project Grouping"},
        {"SelectProjectGroupingDialogRemoveReasonLabel", "Select project grouping to remove selected {0,choice,0#objects|1#object|2#objects}."},
        {"SelectProjectGroupingDialogAddReasonLabel", "Select project grouping to add selected {0,choice,0#objects|1#object|2#objects}."},
        // Select Task
        {"SelectTaskDialogTitle", "Select Task"},
        {"SelectTaskDialogReasonLabel", "A task is required to complete this operation."}, 
        {"SelectTaskDialogFixTaskReasonLabel", "Select fix task for task {0}."},
        {"SelectTaskDialogBadTaskReasonLabel", "Select bad task for task {0}."},
        {"SelectTaskDialogObjectReasonLabel", "Select task(s) for {0}."},
        {"SelectTaskDialogPGReasonLabel", "Select task(s) for project grouping {0}."},
        {"SelectTaskDialogFolderReasonLabel", "Select tasks to be added to the new folder"},
        // Select Object
        {"SelectObjectDialogTitle", "Select Object"},
        // Select Release
        {"SelectReleaseDialogTitle", "Select Release"},
        {"SelectObjectDialogForTaskReasonLabel", "Select object for task {0}."},
        {"SelectObjectDialogForHistoryReasonLabel", "Multiple objects were found. Select an object to show its history."},
        {"SelectReleaseDialogForHistoryReasonLabel", "Multiple releases were found. Select a release to show its history."},
        // Select Project
        {"SelectProjectDialogTitle", "Select Project"},
        {"SelectProjectForNewBaselineReasonLabel", "Select project to add to the new baseline."},
        {"SelectBaselineForNewBaselineReasonLabel", "Select baseline to add its projects to the new baseline."},
        {"SelectProjectGroupingForNewBaselineReasonLabel", "Select project grouping to add its projects to the new baseline."},
        {"SelectProjectForPGReasonLabel", "Select project for project grouping {0}.\nLike subprojects will be added as well."},
        {"SelectProjectForOpenReasonLabel", "Multiple projects were found. Select which project to show."},
        // Select Folder
        {"SelectFolderDialogTitle", "Select Folder"},
        {"SelectFolderDialogForCompareReasonLabel", "Select folder to compare with {0}."},
        // Select Process Rule
        {"SelectprocessruleDialogTitle", "Select Process Rule"},
		// Select Folder or Folder Template
		{"SelectFolderOrFolderTemplateDialogTitle", "Select Folder or Folder Template"},
		{"SelectFolderOrFolderTemplateAddToProcessRuleLabel", "Select folder or folder template to be added to process rule {0}."},
		
        {"SelectprocessruleAddToReleaseFormat", "Select process rules to add to release {0}."},
        {"SelectprocessruleCompareWithProcessRuleLabel", "Select process rule to compare with process rule {0}."},
        {"SelectprocessruleDialogAddToProcessLabel", "Select process rules to add to process {0}."},
        // Select Transfer Set
        {"SelectTransfersetDialogTitle",       "Select Transfer Set"},
        {"SelectTransfersetDialogReasonLabel", "Select one or more transfer sets to add selected objects."},
        {"SelectTransfersetDialogIncludeHistoryLabel", "Also include the history of selected objects"},
        {"SelectTransfersetDialogIncludeHistoryMnemonic", (int)'H'},
        {"SelectTransfersetDialogIncludeHistoryMnemonicIndex", (int)17},  
        {"PasteTransfersetHistoryOptionTitle", "Add Transfer Set Options"},
        // Compare table column headers
        {"ProjectCompareUniqueLabel", "Unique Members"},
        {"ProjectCompareCommonLabel", "Common Members"},
        {"DirectoryCompareUniqueLabel", "Unique Entries"},
        {"DirectoryCompareCommonLabel", "Common Entries"},
        {"BaselineCompareUniqueLabel", "Differences"},
        {"BaselineCompareCommonLabel", "Commonalities"},
        {"FolderCompareUniqueLabel", "Differences"},
        {"FolderCompareCommonLabel", "Commonalities"},
        {"ProcessruleCompareUniqueLabel", "Differences"},
        {"ProcessruleCompareCommonLabel", "Commonalities"},
        {"ProjectgroupingCompareUniqueLabel", "Differences"},
        {"ProjectgroupingCompareCommonLabel", "Commonalities"},
        {"ProcessruleCompareUniqueReleaseSpecificItemFormat", "Folder and Folder Templates in Process Rule {0}"},
        {"ProcessruleCompareUniqueGenericItemFormat", "Folder Templates in Process Rule {0}"},
        {"ProcessruleCompareCommonTableLabel", "Folder Templates in both"},

        // text for attribute changes
        {"AttributeDifferenceTooltip", "These properties are different."},

        // Option panel labels
        {"WorkAreaTabLabel"     , "Work Area"},
        {"WorkAreaGroupLabel"   , "Work Area"},
        {"WAMaintanenceOnLabel"   , "On"},
        {"WAMaintanenceOffLabel"   , "Off"},
        {"WAPathGroupLabel"     , "Path"},
        {"WAChangeDefaultPathButtonLabel" , "Change Default Path\u2026"},
        {"WAUseDefaultPathButtonLabel" , "Use Default Path"},
        {"WAPathOptionsGroupLabel", "Path\nOptions"},
        {"WAIncludeProjectDirCheckboxLabel"   , "Include project-specific directory in work area path"},
        {"WARelativeWorkareaCheckboxLabel"   , "Place work area relative to parent project's"},
        {"WAFileOptionsGroupLabel", "File\nOptions"},
        {"WAModifiableFilesCheckboxLabel"      , "Make all files modifiable"},
        {"WAUseCopyTimeCheckboxLabel"      , "Use time when file was copied as modified time"},
        {"WATranslateFilesCheckboxLabel"   , "Translate new lines in ASCII files"},
        {"WASymbolicLinksLabel"   , "symbolic links"},
        {"WACopiesLabel"   , "copies"},
        {"OkButtonLabel"                , "OK"},
        {"CancelButtonLabel"            , "Cancel"},
        {"ApplyButtonLabel"            , "Apply"},
        {"Help"       					, "Help"},
        {"ApplyChangesButtonLabel"      , "Apply Changes"},
        {"DiscardChangesButtonLabel"    , "Discard Changes"},
        {"UseDefaultsButtonLabel"       , "Use Defaults"},
        {"TaskCompleteButtonLabel"      , "Complete"},
        {"ObjectCheckinButtonLabel"     , "Check In"},

        // Work Area: Path label
        {"WAPathOptionsTabName"             ,"Work Area Path"},
        {"WAPathOptionsExampleLabel"        ,"Example path using above settings:"},
        {"WAPathOptionsSetLabel"            ,"Set default path for all work areas"},
        {"WAPathOptionsBuildPathLabel"      ,"Build path"},
        {"WAPathOptionsBaseDirLabel"        ,"Base directory:"},
        {"WAPathOptionsDBNameLabel"         ,"+  Database name:"},
        {"WAPathOptionsAddDirLabel"         ,"Add project-specific directory"},
        {"WAPathOptionsInsertKeyword"       ,"Insert Keyword"},
        {"WAPathOptionsExampleProject"      ,"My Project"},
        {"WAPathOptionsExamplePlatform"     ,"Windows"},

        // Work Area: Filters label
        {"WAFiltersOptionsDescLabel"        ,"Files matching these patterns will be ignored."},
        {"WAFiltersOptionsDBDefaultsLabel"  ,"Database defaults:"},
        {"WAFiltersOptionsMYPatternsLabel"  ,"My additional patterns:"},
        {"WAFiltersOptionsTabName"          ,"Work Area Filters"},

        // Project Actions: Update Optionlabel
        {"UpdateOptionsOptionsTabName"                      ,"Update Members"},
        {"UpdateOptionsOptionsReplaceSubprojectsOptionLabel" ,"Allow subprojects to be replaced"},
            {"UpdateOptionsOptionsVerboseOptionLabel"           ,"Show verbose messages"},
            {"UpdateOptionsOptionsAutodetectConflictsOptionLabel"           ,"Detect membership conflicts after updating projects"},
            
            {"AddTaskOptionsOptionsAddRequiredTasks"                        ,"Always add implicitly required tasks when adding tasks to project groupings"},
            
            {"DetectMembershipConflictsOptionsPerformDeepConflictDetection"           ,"Perform deep conflict detection"},
            
            {"BaselineCreationOptionsOptionsDateFormat", "Date Format:"},
            {"BaselineCreationOptionsOptionsReplaceChars", "Replace Illegal Characters With:"},
            {"BaselineCreationOptionsOptionsIncludeSubProjects", "Always include all subprojects regardless of release"},
        // Color labels
        {"ColorOptionsOptionsName"          ,"Color"},
        {"ColorOptionsOptionsSelection"         ,"Selection"},
        {"ColorOptionsOptionsSelectionFG"           ,"Foreground"},
        {"ColorOptionsOptionsSelectionBG"          ,"Background"},
        {"ColorOptionsOptionsTableRow"          ,"Table Row"},
        {"ColorOptionsOptionsTableRowOdd"         ,"Odd Background"},
        {"ColorOptionsOptionsTableRowEven"           ,"Even Background"},
        {"ColorOptionsOptionsObjectText"          ,"Object Text"},
        {"ColorOptionsOptionsObjectTextMod"             ,"Modifiable"},
        {"ColorOptionsOptionsObjectTextNonMod"           ,"Not Modifiable"},
        {"ColorOptionsOptionsProjectIcon"       ,"Project Icon"},
        {"ColorOptionsOptionsPreveiwColors"           ,"Preview of colors:"},
        {"ColorOptionsOptionsChooseColor"          ,"Choose a color"},
        {"ColorOptionsOptionsColorToolTip"          ,"Right click to pick a custom color"},
        
        // Font labels
        {"FontOptionsOptionsName"                    , "Font"},
        {"FontOptionsOptionsNormal"                    , "Normal"},
        {"FontOptionsOptionsMessage"               , "Message"},
        {"FontOptionsOptionsShowAll"               , "Show All"},
        {"FontOptionsOptionsFontSize"              , "Font Size:"},

        // Work Pane labels
        {"WorkPaneOptionsOptionsName" , "Work Pane"},
        {"WorkPaneOptionsOptionsLedgerLineColor", "Match ledger line color to project icon color"},
        {"WorkPaneOptionsOptionsMaxTabs", "Show a maximum of {0} tabs"},
        {"WorkPaneOptionsOptionsMaxTitleLength", "Truncate tab titles after {0} characters"},
        {"WorkPaneOptionsOptionsShowWhenSelected", "Show work tabs when selecting {0} in the Explorer pane"},
            {"WorkPaneOptionsOptionsShowWhenSelectedNoneChoice"             , "None"},
            {"WorkPaneOptionsOptionsShowWhenSelectedProjectsChoice"          , "projects"},
            {"WorkPaneOptionsOptionsShowWhenSelectedProjectsAndTasksChoice"           , "projects and tasks"},
            {"WorkPaneOptionsOptionsShowWhenSelectedAllChoice" , "all objects"},
        
        // General Options labels
        {"GenOptionsOptionsName" , "General"},
        {"GenOptionsOptionsTaskToolBarLabel"    ,  "Show Current Task Toolbar only when a current task is set"},
        {"GeneraloptionsOptionsReleasesExplorerLabel"    ,  "Show Releases Explorer and related objects"}, 
        {"GeneraloptionsOptionsTransferSetsLabel"    ,  "Show transfer sets"}, 
        {"GenOptionsOptionsSecurityPropertiesLabel" , "Show security properties on objects"},        
        
        
        // Options dialog labels
        {"OptionsDialogTitle"           ,"Options"},
        {"OptionsDialogOKButton"        ,"OK"},
        {"OptionsDialogCancelButton"    ,"Cancel"},
        {"OptionsDialogApplyButton"     ,"Apply"},
        {"OptionsDialogCategoryView"     ,"View"},
        {"OptionsDialogCategoryActions"  , "Actions"},

        {"OptionsUnsavedChangesTitle",   "Unsaved Changes"},
        
        {"MERGE_CANDIDATES_TITLE_LABEL",           "Merge Candidates"},
        {"MERGE_CANDIDATES_TITLE_FOR_LABEL",                "Merge Candidates for {0}"},   
        
        {"PARALLELS_TITLE_LABEL",           "Objects with Parallels"},  
        {"PARALLEL_CONFLICTS_MSG", "Show Parallels returned {0,choice,0#no parallels|1#one parallel|2#{0} parallels}"},
        
        // tooltips for Explorer tree nodes
        {"UNKNOWN_FULL_PATH", "\u2026"}, // Not using ellipsis literal
        {"INVALID_FULL_PATH", "<Unable to determine full path>"},
        {"TurnOffFiltering",  "Turn Off Filtering"},
        {"FilterOff",           "Filter Off"},
        {"FilterButtonTooltip", "Select column to filter or turn off filtering"},
        // Loading Dialog
        {"ProgressDialogTitle","Progress"},

        // PreviewVersionsDialog strings
        {"PreviewVersionsDialogNewVersionsTitle",       "New Versions"},
        {"PreviewVersionsDialogFromProjectsAndProductsTitle", "From Projects and Products"},
        {"PreviewVersionsDialogTemplateLabel",           "Version Template:"},
        {"PreviewVersionsDialogTemplateTooltip",	"Add Keyword"},
        {"PreviewVersionsDialogPreviewButton",	"Preview"},
        {"PreviewVersionsDialogSaveTooltip",	"Save as Default Template"},
        
        // Project Grouping menu strings
        {"ProjectGroupsMenuNoItems",   "No Project Groupings available"},
	
        // SplashScreen strings
        {"SplashScreenMessage",   "V{0}"},
 
        // Context menu strings
        {"ContextMenuNoOperationsAvailable",   "No operations available"},

        // About dialog strings
        {"AboutOKButton",   "OK"},
        
        // Update Client dialog strings
        {"UpdateClientContinueButton", "Continue"},
        {"UpdateClientCancelButton", "Cancel"},
        {"UpdateClientDownloadingMsg", "Downloading update\u2026"},

        // Optional Patch dialog strings
        {"OoptionalPatchDialogTitle", "Optional Patches Available"},
        {"OptionalPatchDialogMsg", "There are patches available for you to install.  These patches are optional."},
        {"OptionalPatchDialogChoiceInstall", "Install these patches"},
        {"OptionalPatchDialogChoiceIgnore", "Ignore these patches"},
        {"OptionalPatchDialogChoicePatchLater", "Ask me again on next start"},
        
        // UREDialog strings
        {"UREDialogReportErrorOption", "Submit Support Request"},
        {"UREDialogContinueOption", "Continue"},
        {"UREDialogExitOption", "Exit {0}"}, // Application name

        // Concrete objects names
        {"TaskAndCrDisplaynameFormat", "{0}: {1}"},                         // prefix and id
        {"TaskAndCrDisplaynameParseRegexp", "[^:]*:"},                      // for getting prefix       
        
        // For empty objects description
        {"TaskAndCrDisplaynameParseTrimBefore", ""},                 
        {"TaskAndCrDisplaynameParseTrimAfter", ":.*$"}, 
        
        {"CrFullname", "CR {0}"},
        
        {"LABEL_FORMAT", "{0}: "},
        {"LABEL_VALUE_FORMAT", "{0}: {1}"},
        
        {"NumberedLabelFormat", "{0}."},
        {"NumberedValueFormat", "{0}. {1}"},

        {"SourceTypeAscii", "ascii"},
        {"SourceTypeBinary", "binary"},

        // Project groupings
        {"ProjectGroupingMyPrivateDisplayName", "My {1} {2} Projects"}, // Project grouping and Release
        {"ProjectGroupingMyPrivateNonLocalDisplayName", "My {1} {2} Projects from Database {3}"}, // Project grouping, release, and ID
        {"ProjectGroupingOtherPrivateDisplayName", "{0}''s {1} {2} Projects"}, // User, Project grouping, and Release
        {"ProjectGroupingOtherPrivateNonLocalDisplayName", "{0}''s {1} {2} Projects from Database {3}"}, // User, Project grouping, Release, and ID
        {"ProjectGroupingNonPrivateDisplayName", "All {0} {1} Projects"}, // Project grouping name and Release
        {"ProjectGroupingNonPrivateDCMDisplayName", "All {0} {1} Projects from Database {2}"}, // Project grouping name, Release, and ID

        // DCM strings
        {"DCM_THIS_DATABASE", "This Database"},

        {"DCM_DATABASE_ID_FORMAT", "{0} ({1})"},
        {"DCM_DATABASE_TOOLTIP_FORMAT", "Database ID: {0}, Description: {1}, Location: {2}, Admin Info: {3}"},

        {"CreatedInLabel", "Created In"},
        {"LocalToLabel", "Local To"},
        {"ModifiableInLabel", "Modifiable In"},
        {"CompletedInLabel", "Completed In"},

        {"TABLE_ADD_PROPERTY", "Add Property\u2026"},

        {"AddPropertyDialogTitle", "Add Property"},
        {"AddPropertyDialogPrompt", "Property Name(s)"},
        {"AddPropertyDialogInstructions", "Enter the attribute name of the property you want to add"},
        {"AddPropertyDialogTooltip", "Enter one or more attribute names separated by {0}, space or comma"},        

        {"TABLE_REMOVE_PROPERTY", "Remove Property\u2026"},

        {"RemovePropertyDialogTitle", "Remove Property"},
        {"RemovePropertyDialogInstructions", "Select one or more properties to remove."},
        
        // Open commmand labels
        {"OpenProjectTitle", "Show Project"},
        {"OpenProjectLabel", "Project"},
        {"OpenProjectInstructions", "Enter name and version of project to show."},
        // History labels
        {"ShowHistoryTitle", "Show History"},
        {"ShowHistoryInstructions", "Enter name and version of object to show its history."},                 
        {"HistoryShowPropertyPane", "Show Property Names"},

        // Object spec labels
        {"ObjectSpecDialogObjectHelp", "Name{0} Version"},
        {"ObjectSpecDialogReleaseHelp", "Component{0}Component Release"},
        {"ObjectSpecDialogForObjectChoice", "For Object"},
        {"ObjectSpecDialogForReleaseChoice", "For Release"},
        {"ObjectSpecDialogForObjectLabel", "For objects, enter name and version."},
        {"ObjectSpecDialogForReleaseLabel", "For releases, enter name to show component history."},
        {"UseOriginalsValue", "Use Original's Value"},
        {"CopyReleaseDialogTitle", "Create Release"},
        {"CopyReleaseFromReleaseLabel", "Copy Release"},
        {"CopyReleaseNewReleaseLabel", "New Release"},
        {"SpecifyVersionsTooltipText", "Specify Versions"},
        {"HelpTextForCreateRelease", "Choose a release to copy, or choose \"{0}\" to create a release for a new component."},
        {"ProjectChangeStatusTitle", "Confirm changing project status"},
        {"ProjectChangeStatusMessageSingular", "Project {0} will be transitioned to {1}."},
        {"ProjectChangeStatusMessagePlural", "The following projects will be transitioned to {0}:\n{1}"},
        // Folder mode registry (folder modifiable by) 
        {"FolderModifiableByMode" + Folder.ModifiableByMode.All, "Everyone"},
        {"FolderModifiableByMode" + Folder.ModifiableByMode.BuildManager, "Build Managers"},
        {"FolderModifiableByMode" + Folder.ModifiableByMode.None, "No one"},
        {"FolderModifiableByMode" + Folder.ModifiableByMode.Owner, "Owner"},
        
        {"FolderAddTask"       , "Add Task\u2026"},
        {"FolderRemoveObject"       , "Remove Task\u2026"},
        {"CreateRelease"       , "Create Release"},
        {"CopyRelease"       , "Copy Release"},
        {"CreateProcessRule"       , "Create Process Rule"},
        {"CreateFolderForComponentProcessRule"  ,"Create and Add Folder for Component"},
        {"ComponentFolderDialogLabelPrefix" , "For component-based development, {0} a folder to find projects and/or products of another component."},
        {"ComponentFolderDialogLabelSuffix" , "create and add"},
        
        {"CreateProcessRuleNameRequiredStatus" , "A name is required to complete this operation."},
        {"CreateComponentolderAndFolderTemplateStatus" , "Create or add component folder or folder template"},       
        {"LatestPublished" , "Latest Published "},
        {"LatestReleasedBaseline" , "Latest Released "},
        {"BuildManager'sProjectGrouping" , "Build Manager's Project Grouping "},        
        {"SpecificBaseline" , "Specific Baseline"},         
        {"Developer'sProjectGrouping" , "Developer's Project Grouping"},                    
        {"LatestTest" , "Latest Test "},         
        {"Latest" , "Latest "},         
        {"Test" , "Test "},
        {"ProjectsandProducts" , "Projects and Products"},
        {"ProjectsOnly" , "Projects Only"},
        {"ProductsOnly" , "Products Only"},
        {"Baseline" , "Baseline"},
        {"ComponentRelease" , "Component Release"},
        {"WithPurpose" , "With Purpose"},  
        // Component Name for Release Criteria
        {"Component" , "Component"},  

	{"SelectBaselineDialogForComponentFolderLabel" , "Select Baseline to find component tasks."},
        {"FolderDescription" , "{0} from {1}{2} {3} baseline"}, 
	{"BMFolderDescription" , "{0} for release {1} and purpose {2}"},     
	{"BaseLineSpecificComponentFolderDescription" , "{0} for baseline {1}"},
	{"FolderTemplateDescription" , "%owner''s {0} for release {1} and purpose {2}"},
	{"ComponentTasksQueryFormat" , "component_tasks({0},''{1}'',''{2}'',''{3}'')"},
	{"AutomaticTasksQueryFormat" , "automatic_tasks({0},''{1}'',''{2}'',''%user'')"},
    {"SpecificBaselineQueryFormat" , "has_baseline_for_component_task(''{0}'')"},
	{"BuildManagerAutomaticTasksQueryFormat" , "automatic_tasks({0},''{1}'',''{2}'','''')"},
	
        // CreateProcessRule
       
        {"CreateProcessRuleFindBaselineLabel",         "Find baseline projects for project grouping using"},
        {"CreateProcessRuleLatestLabel",             "Latest"},
        {"CreateProcessRuleLatestMnemonic",             (int)'L'},
        {"CreateProcessRuleLatestMnemonicIndex",             0},
        {"CreateProcessRuleLatestComboBaselineItem",         "published baseline"},
        {"CreateProcessRuleLatestComboSaticProjectItem",       "static projects"},
        {"CreateProcessRuleLatestComboBuildManagerProjectItem", "static or build management projects"},
        {"CreateProcessRuleWithReleaseAndPurposeLabel",    "With release and purpose"},
        {"CreateProcessRuleSpecifyReleaseAndPurposeLabel", "Specify >>"},
        {"CreateProcessRuleSpecifyReleaseAndPurposeMnemonic",  (int)'S'},
        {"CreateProcessRuleWithVersionMatchingLabel",           "With version matching"},
        {"CreateProcessRuleWithVersionMatchingLabelMnemonic",        (int)'V'},
        {"CreateProcessRuleAddFolderTemplateTooltip",          "Add Folder Template"},
        {"CreateProcessRuleRemoveFolderTemplateTooltip",     "Remove Folder Template"},
        {"CreateProcessRuleUseProcessRuleLabel",                     "Baseline specified on process rule"},
        {"CreateProcessRuleUseProcessRuleLabelMnemonic",             (int)'R'},
        {"CreateProcessRuleUseProcessRuleLabelMnemonicIndex",             30},
        {"ProcessRuleFindBaselineUseSpecificBaselineLabel",     "Specific baseline"},
        {"ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonic",     (int)'S'},
        {"ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonicIndex",     0},
        {"CreateProcessRuleUseProjectGroupingLabel",              "Baseline specified on project grouping"},
        {"CreateProcessRuleUseProjectGroupingLabelMnemonic",      (int)'G'},
        {"CreateProcessRuleUseProjectGroupingLabelMnemonicIndex",      30},
        
        {"CompareProcessRuleFindUsingComboLatestBaselineItem",  "Latest baseline"},
        {"CompareProcessRuleFindUsingComboLatestStaticProjItem",  "Latest static projects"},
        {"CompareProcessRuleFindUsingComboLatestBuildMgrProjItem",  "Latest static or build management projects"},
        {"CompareProcessRuleFindUsingComboSpecificBaselineItem",  "Specific baseline"},
        {"CompareProcessRuleFindUsingComboProjectGroupingItem",  "Baseline on project grouping"},
        
        {"CompareProcessRuleSearchItemFormat", "{0} {1}"},

        {"FolderTemplatesLabel", "Folder Templates"},
        {"FolderTemplatesLabelMnemonic", 'F'},
        
        {"BaselineReleaseLabel", "Baseline Release"},
        {"ParallelVersionsLabel", "Parallel Restrictions"},
        
        {"ProcessRulesLabel" , "Process Rules"},
        {"AllowDCMTransferLabel" , "Allow DCM Transfer"},
        
        {"SelectProcessLabel" , "Select Process.."},
        {"RemoveButtonLabel" , "Remove"},        
        
        // Parallel Versions
        
        {"AllowBothParallelCheckOutAndCheckIn","Allow both parallel check out and check in"},
        {"AllowParallelCheckOut,ButDisallowParallelCheckIn","Allow parallel check out, but disallow parallel check in"},
        {"DisallowBothParallelCheckOutAndCheckIn","Disallow both parallel check out and check in"},

        {"CopyFolderContextMenuLabel", "Copy Folder\u2026"},
        {"NewFolderSynopsis",    "New Folder created by {0}"},        
	{"working"        , "Development"},
	{"prep"           , "Build Management"},
	{"shared"         , "Shared Development"},
	{"visible"        , "Visible Development"},

        {"choiceTrue", "TRUE"},
        {"choiceFalse", "FALSE"},
        
        // Pop up menus for text components
        {"TextAreaPopupCut"      , "Cut"},
        {"TextAreaPopupCopy"     , "Copy"},
        {"TextAreaPopupPaste"    , "Paste"},
        {"TextAreaPopupDelete"   , "Delete"},
        {"TextAreaPopupSelectAll", "Select All"},
        {"TextAreaPopupIncreaseMaxlineCount", "Show More"},
        {"TextAreaPopupDecreaseMaxlineCount", "Show Less"},
        
        {"FolderCompareId", "ID"},
        {"FolderCompareQueryString", "Query String"},
        
        {"SelectTaskDialogFolderLabel", "Select tasks to be added to Folder {0}"},
	{"CreateFolderTemlateDialogTitle","Create Folder Template"},
	{"NewFolderTemplateName", "New Folder Template created by {0}"},
	{"CopyOfLabel", "Copy of {0}"},
	{"CopyFolderTemplateDialogTitle","Copy Folder Template"},
        {"SelectFolderTemplateDialogTitle","Select Folder Template"},
	{"SelectFolderTemplateDialogForCompareReasonLabel", "Select folder template to compare with {0}."},
	{"SelectFolderTemplateDialogAddToProcessRuleReasonLabel", "Select folder templates to add to process rule."},
	{"FolderTemplateLabel", "Folder Template {0}"},
	
	{"ClientReleaseComonentName", "For Component"},
	{"ClientReleaseActiveTitle", "That are Active"},
	{"ClientRelaseParallelTitle", "With Parallel Restrictions"},
	{"QueryAllowDcmTransferLabel", "That Can Be Transferred "},
	{"FolderTemplatePropertiesTitle"       , "Properties for Folder Template {0}"},
	{"ProcessRulePropertiesTitle"       , "Properties for Process Rule {0}"},
	{"ChooseTestValuesDialogTitle"       , "Choose Test Values"},
	{"ChooseTestValuesDialogHelpLabel"       , "To test this query, choose values for the following keywords."},
	{"ClientReleaseCompitle", "Component Release"},
	{"ClientReleaseComponentName", "Component Name"},
	{"ThatFindBaselinesUsingSearch", "Baseline search order"},
	{"ThatFindBaselinesUsingSpecific", "Specific baseline"},
	{"ThatFindBaselinesUsingLatest", "Latest projects"},
	{"ThatFindBaselinesUsingGrouping", "Baseline on project grouping"},
	{"ClientReleaseActive"					, "Active"},
	{"CreateComponentTasks"					, "Component Tasks"},
        {"KeywordRelease"      , "%release"},
        {"KeywordBaselineRelease"      , "%baseline_release"},
        {"KeywordOwner"      , "%owner"},
        {"KeywordDatabase"      , "%database"},
        {"AnyPurposeLabel", "Any"},
        {"AnyReleaseLabel", "Any"},
        {"AnyComponentLabel", "Any"},
        {"NoneLable", "none"},
        // Delete Dialog Labels
        {"DeleteDialogFolderPromptLabel"    , "Select folders to delete."},
        {"DeleteDialogFolderInfoLabel"     , "Folders being used by process rules can't be deleted."},
        {"DeleteDialogFolderTemplatePromptLabel"    , "Select folder templates to delete."},
        {"DeleteDialogFolderTemplateInfoLabel"     , "Folder templates being used by process rules can't be deleted."},
        {"DeleteDialogReleasePromptLabel"    , "Select releases to delete."},
        {"DeleteDialogReleaseInfoLabel"     , "You can only delete releases that are not in use."},
        {"ProcessDiagramURLLabel" , "Diagram URL"},
        {"NewProcesName", "New Process"},
         {"NewButtonLabel"    , "New\u2026"},
         {"AddProcessRuleTooltip", "Add Process Rule"},
         {"ReleasePropAllowDCMTransferLabel" , "Allow Transfer"},
        // Release Combo strings
        {"ReleaseComboAllActiveReleases", "All active releases"},
        {"ReleaseComboAllInactiveReleases", "All inactive releases"},
        {"SelectFolderToAddtheTaskLabel", "Task {0} will be added to the folder selected."},
        {"SelectFolderToAddtheTasksLabel", "Tasks will be added to the folder selected."},
        {"SelectProcessDialogTitle", "Select Process"},
        {"SelectProcessDialogReasonLabel", "Select process to be used for the new release."},
        {"ProcessPropertiesTitle"       , "Properties for {0}"},
        {"ProcessAddProcessRuleLabel" , "Add Process Rule\u2026"},
        {"ProcessAddProcessRuleTooltip" , "Add Process Rule"},
        {"ProcessRemoveProcessRuleLabel" , "Remove Process Rule\u2026"},
        {"ProcessRemoveProcessRuleTooltip" , "Remove Process Rule"},
        {"ProcessPropertiesProcessRulesQueryMessage"           , "Getting the process's process rules"},
        {"ProcessRuleAddFolderTooltip" , "Add Folder or Folder Template"},
        {"ProcessRuleRemoveFolderTooltip" , "Remove Folder or Folder Template"},
        {"objectPropertiesModifyCheckoutlabel" , "Allow anyone to modify and check out this object"}, 
        {"objectPropertiesModifyCheckoutlabelMnemonic" , (int)'A'}, 
        {"RestrictPropertiesModifyCheckoutlabel" , "Restrict object modification and check out to the following groups"},
        {"RestrictPropertiesModifyCheckoutlabelMnemonic" , (int)'R'},
        {"objectPropertiesModifySourcelabel" , "Allow anyone to view this object's source"},
        {"objectPropertiesModifySourcelabelMnemonic" , (int)'L'},
        {"RestrictPropertiesModifySourcelabel" , "Restrict source access to the following groups"},
        {"RestrictPropertiesModifySourcelabelMnemonic" , (int)'E'},        
        {"ObjectPropertiedCheckoutRes" , "(check out restricted)"},
        {"projectPropertiesModifyCheckoutlabel" , "Allow anyone to modify and copy this project"}, 
        {"projectPropertiesModifyCheckoutlabelMnemonic" , (int)'A'}, 
        {"ProjectRestrictPropertiesModifyCheckoutlabel" , "Restrict project modification and copy to the following groups"},
        {"ProjectRestrictPropertiesModifyCheckoutlabelMnemonic" , (int)'R'},  
        {"taskPropertiesModifyCheckoutlabel"            , "Allow anyone to modify this task"}, 
        {"taskRestrictPropertiesModifyCheckoutlabel"        , "Restrict task modification to the following groups"}, 
        {"TaskPropertiesTaskAssignedLabel" , "Assigned"},
        {"folderRestrictPropertiesModifyCheckoutlabel" , "Restrict folder modification and copy to the following groups"},
        {"folderPropertiesModifyCheckoutlabel" , "Allow anyone to modify and copy this folder"},
        {"rolderRestrictPropertiesModifyCheckoutlabel" , "Restrict release modification and copy to the following groups"},
        {"rolderPropertiesModifyCheckoutlabel" , "Allow anyone to modify and copy this release"},
        {"QueryInteractiveProcessOption" , "Processes\u2026"},
        {"CopyProcessDialogTitle","Copy Process"},
        {"DeleteDialogProcessPromptLabel"    , "Select processes to delete."},
        {"DeleteDialogProcessInfoLabel"     , "Delete processes only if you don't need them anymore."},
        {"PropertiesCreateFolderTemplateLabel"  ,"Properties for folders created by this template"},
        {"FolderTemplatePropertiesTabLabel", "Folder\n Properties"},
        {"FolderPropertiesTemplateLabel", "Template"},
        // Processs rule Combo strings
        {"SelectProcessDialogProcessRuleLabel", "Process Rules for {0}"},
        {"SelectCurrentTaskLabel", "Select Current Task\u2026"},
        {"SelectProcessDialogReleaseReasonLabel", "Select process to be used for release {0}."},
        {"SelectWindowLabel", "Select window to bring into view."},
        {"DcmModifiableComboboxPopupPanelHelpLabel", "Select database to give control to."}, 
        {"DcmControlledModifiableComboboxPopupPanelAcceptControlButtonLabel", "Accept Control From\u2026"},
        {"DcmControlledModifiableComboboxPopupPanelTakeControlButtonLabel", "Take Control"},
        {"DcmControlledModifiableComboboxPopupPanelGiveControlButtonLabel", "Give Control To\u2026"},
        {"DcmControlledModifiableComboboxWaitingTextLabel", "{0} (waiting for {1} to take control)"},
        {"DcmModifiableComboboxPopupPanelAcceptControlHelpLabel", "Select database to accept control from."},
        {"DeleteDialogProcessRulePromptLabel"    , "Select process rules to delete."},
        {"DeleteDialogProcessRuleInfoLabel"     , "Delete process rules only if you don't need them anymore."},
        {"GatheringProcessRulesHelpLabel" , "Gathering Process Rules\u2026"},
    	{"ProcessToolBarLabel"          , "{0} Process"}, 
        {"GatheringProcessHelpLabel" , "Gathering Processes\u2026"},
        { "SelectProjectGroupingBaselineDialogForCompareReasonLabel", "Select Project Grouping or Baseline to compare with {0}."},
        { "SelectProjectGroupingBaselineDialogTitle", "Select Project Grouping or Baseline"},
        {"WarningMessageForChangingFolders",  "Changes to this folder will cause the folder template to no longer control this folder."},
        {"TitleWarningLabel",  "Warning"},
        {"CreateFolderNameRequiredStatus" , "A name is required to create a folder."},
        {"CreateProcessNameRequiredStatus" , "A name is required to create a process."},
        // Toolbar'related labels
        {"RefreshButtonText",  "Refresh"},
        {"PreviousButtonText",  "Previous"},
        {"NextButtonText",  "Next"},
	// Welcome Page related labels
	{"WelcomeTabTitle",  "Welcome"},
	{"WelcomeTabTooltip",  "Welcome"},
	{"WelcomeTabHistoryTab",  "No History Found"},
	{"Loading",  "Loading..."},
	{"UnableToShowWelcomePage",  "Unable to show page on Welcome tab."},
	{"ReleaseFavorites",  "Release Favorites"},
	{"Permanent",  "Permanent"},
	{"ReleaseName",  "Release"},
	{"MaxNoOfReleaseFavoritesLabel",  "Maximum number of favorites to be shown"},
	{"ReleaseTreeLabel",  "Releases"},
	{"FavoritesStorageMaxLimitReached",  "Number of favorites added reached its maximum limit."},
	{"FavoritesLowerLimitReached",  "Number of favorites to be shown cannot be less than number of permanent favorites."},
	{"NoObjectsFound",  "No objects found."},
    };

    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    @Override
    protected Object[][] getContents() {
        // The uniqueness check runs only when assertions are enabled (-ea); otherwise the
        // expression is never evaluated. ListResourceBundle calls getContents when it first builds
        // its lookup map. With the check off, a repeated key silently keeps the value of whichever
        // pair comes later in the table.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        // The static array itself is returned, shared by every instance of this bundle and by
        // getCcmLabels. Anything written into it would show up for all of them.
        return contents;
    }
    
    

     /**
     * Returns the label table with each key and value converted to a string.
     * @return List of display labels.
     */
    public static String[][] getCcmLabels() {
    	// getCcmLabels reads contents directly rather than through getContents, so the uniqueness
    	// check is repeated here. It runs on every call, and only when assertions are enabled.
    	assert ResourceUtils.assertThatKeysAreUnique(contents);
    	// Each table row gets one new row of length 2, in table order. An empty table yields a
    	// zero-length result, and any element past index 1 in a row is left out.
    	String[][] labels = new String[contents.length][2];
    	for (int i = 0; i < contents.length; i++) {
    		// Keys are String literals or string concatenations, so toString returns them
    		// unchanged.
    		labels[i][0] = contents[i][0].toString();
    		// Not every value is a string. Mnemonics are stored either as Character, which prints
    		// the letter itself ('u' becomes "u"), or as an Integer code point, which prints
    		// digits ((int)'P' becomes "80", (int)'X' becomes "88", (int)'H' becomes "72").
    		// Mnemonic indexes print as plain numbers such as "17". A null value would throw
    		// NullPointerException here.
    		labels[i][1] = contents[i][1].toString();
    	}
    	// A fresh array is built on each call, so callers may reorder or edit the result without
    	// touching the bundle's own table.
    	return labels;	
    }
    
}

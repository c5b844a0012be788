/*
 * Declares string constants that name lookup keys for labels, messages, tooltips and query
 * options, and is itself a ListResourceBundle whose own table is empty. A caller reads a constant
 * to get the key text, then passes that text to a ResourceBundle lookup to get the displayed
 * value. Because getContents yields no pairs, this bundle answers no key itself:
 * ResourceBundle.getObject goes on to the parent bundle chain, and throws MissingResourceException
 * if no bundle in that chain holds the key. The _zh suffix in the class name is what lets
 * ResourceBundle.getBundle pick this class for a Chinese locale.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The Version annotation carries a file-specification string unchanged; nothing in this class
 * reads it, and it plays no part in ResourceBundle lookup.
 */
@Version("%full_filespec: CcmLabelResourceBundle_zh.java,J#14:java:BJ#1 %")
public final class CcmLabelResourceBundle_zh extends ListResourceBundle
{       
    
    /**
     * Each constant here is a static final String initialised from a literal, so the compiler
     * copies the literal into every class that references it; changing a key string means
     * recompiling those classes, or they keep asking for the old key.
     */
    public static final java.lang.String BASELINE_PROPERTIES_PROJECT_QUERY_MESSAGE = "BaselinePropertiesProjectQueryMessage"; 
		
    /**
     * ResourceBundle matches keys exactly and case-sensitively, so the text on the right, not the
     * constant's name, is what must appear in whichever bundle supplies the value.
     */
    public static final java.lang.String BASELINE_PROPERTIES_TASK_QUERY_MESSAGE    = "BaselinePropertiesTaskQueryMessage";
    
    /**
     * This key and the two below share the BaselinePropertiesChangeRequest prefix, so it is the
     * suffix (QueryMessage, FullyIncluded, PartiallyIncluded) that tells them apart.
     */
    public static final java.lang.String BASELINE_PROPERTIES_CHANGE_REQUEST_QUERY_MESSAGE        = "BaselinePropertiesChangeRequestQueryMessage"; 
		
    public static final java.lang.String BASELINE_PROPERTIES_CHANGE_REQUEST_FULLY_INCLUDED     = "BaselinePropertiesChangeRequestFullyIncluded";
    
    public static final java.lang.String BASELINE_PROPERTIES_CHANGE_REQUEST_PARTIALLY_INCLUDED     = "BaselinePropertiesChangeRequestPartiallyIncluded";

    /**
	 * label for transfer mode policy
	 */
	public static final java.lang.String DCM_DB_DEF_TRANSFER_MODE_POLICY = "DcmDbDefTransferModePolicy";
	
	/**
	 * label for platform policy
	 */
	public static final java.lang.String DCM_DB_DEF_PLATFORM_POLICY = "DcmDbDefPlatformPolicy";
	
	// Transfer Set Definition Editor
	
    public static final java.lang.String TSET_EMAIL_LABEL = "TsetEmailLabel";

    /**
     * The include and exclude label keys differ only in one word, so a typo that swaps them still
     * resolves to a real key and shows the other label without any error.
     */
    public static final java.lang.String TSET_INCLUDE_LABEL = "TsetIncludeLabel";

    public static final java.lang.String TSET_EXCLUDE_LABEL = "TsetExcludeLabel";

    public static final java.lang.String TSET_GENERATE_EMAIL_POLICY_LABEL = "TsetGenerateEmailPolicyLabel";

    /**
     * The key text is TsetExportDirLabel, which does not follow the constant name; any bundle that
     * provides this label must use TsetExportDirLabel as the key.
     */
    public static final java.lang.String TSET_GENERATE_DIR_LABEL = "TsetExportDirLabel";
    
    public static final java.lang.String TSET_GENERATE_EMAIL_POLICY = "TsetGenerateEmailPolicy";
    
    public static final java.lang.String TSET_CR_SCOPE_POLICY = "TsetCrScopePolicy";
    
    public static final java.lang.String TSET_RELEASE_SCOPE_POLICY = "TsetReleaseScopePolicy";

    public static final java.lang.String TSET_EXCLUDE_GENERAL_PRODUCTS_LABEL = "TsetExcludeGeneralProductsLabel";

    public static final java.lang.String TSET_EXCLUDE_GENERAL_NONCOMPLETED_TASKS_LABEL = "TsetExcludeGeneralNoncompletedTasksLabel";

    public static final java.lang.String TSET_EXCLUDE_GENERAL_IMPORTED_OBJECTS_LABEL = "TsetExcludeGeneralImportedObjectsLabel";

    public static final java.lang.String TSET_EXCLUDE_GENERAL_DATABASE_INFO_LABEL = "TsetExcludeGeneralDatabaseInfoLabel";
        
    /**
     * The key text leaves out the word General that the constant name and its neighbours carry, so
     * it reads TsetExcludeTypeDefinitionsLabel, not TsetExcludeGeneralTypeDefinitionsLabel.
     */
    public static final java.lang.String TSET_EXCLUDE_GENERAL_TYPE_DEFINITIONS_LABEL = "TsetExcludeTypeDefinitionsLabel";

    public static final java.lang.String TSET_CR_QUERY_LABEL = "TsetCrQueryLabel";

    public static final java.lang.String TSET_QUERY_LABEL = "TsetQueryLabel";

    public static final java.lang.String TSET_SCOPE_LABEL = "TsetScopeLabel";

    public static final java.lang.String TSET_QUERY_EDIT_BUTTON_LABEL = "TsetQueryEditButtonLabel";

    public static final java.lang.String TSET_RELEASE_QUERY_LABEL = "TsetReleaseQueryLabel";
    
    public static final java.lang.String TSET_FIND_CHANGE_REQUESTS_LABEL = "TsetFindChangeRequestsLabel";
    
    public static final java.lang.String TSET_FIND_RELEASES_LABEL = "TsetFindReleasesLabel";

    public static final java.lang.String TSET_UPDATE_MEMBERS_LABEL = "TsetUpdateMembersLabel";

    /**
     * Unlike the camel-case keys around it, this key is written in the same upper-case, underscore
     * form as the constant name, and lookups must use it exactly so.
     */
    public static final java.lang.String TSET_SHOW_INDIRECT_MEMBERS_LABEL = "TSET_SHOW_INDIRECT_MEMBERS_LABEL";

    public static final java.lang.String TSET_ALSO_INCLUDE_MEMBERS_LABEL = "TsetAlsoIncludeMembersLabel";

    public static final java.lang.String TSET_NOTIFY_PARALLEL_OWNERS_LABEL = "TsetNotifyParallelOwnersLabel";

    /**
     * The key says Associated while the constant says ASSOCIATE; the key text is the one a bundle
     * must hold.
     */
    public static final java.lang.String TSET_ASSOCIATE_BASELINE_LABEL = "TsetAssociatedBaselineLabel";

    /**
     * The key carries the extra word Update that the constant name lacks:
     * TsetUseProjectUpdatePropertiesLabel.
     */
    public static final java.lang.String TSET_USE_PROJECT_PROPERTIES_LABEL = "TsetUseProjectUpdatePropertiesLabel";
    
    public static final java.lang.String TSET_MEMBERS_OUT_OF_DATE_LABEL = "TsetMembersOutOfDateLabel";

    /**
     * Like the exclude-types and update-members keys below, this key repeats the constant name
     * verbatim in upper case with underscores.
     */
    public static final java.lang.String TSET_EXCLUDE_OBJECTS_LABEL = "TSET_EXCLUDE_OBJECTS_LABEL";

    public static final java.lang.String TSET_EXCLUDE_TYPES_LABEL = "TSET_EXCLUDE_TYPES_LABEL";

    public static final java.lang.String TSET_MEMBERS_QUERY_MESSAGE = "TsetMembersQueryMessage";
    
    public static final java.lang.String TSET_UPDATE_MEMBERS_MESSAGE = "TSET_UPDATE_MEMBERS_MESSAGE";
    
    /**
     * The key mixes an upper-case first letter with underscores and lower case, while the three
     * other member-type keys below are camel case; each must be matched exactly as written.
     */
    public static final java.lang.String TSET_MEMBER_TYPE_INDIRECT = "Tset_member_type_indirect";
    
    public static final java.lang.String TSET_KEEP_PREVIOUS_RESULTS_LABEL = "TsetKeepPreviousResultsLabel";

	/**
	 * Direct and indirect member types each have a plain key and a History key, four keys in all
	 * counting the indirect one above.
	 */
	public static final java.lang.String TSET_MEMBER_TYPE_DIRECT = "TsetMemberTypeDirect";
	
	public static final java.lang.String TSET_MEMBER_TYPE_INDIRECT_HISTORY = "TsetMemberTypeIndirectHistory";
	
	public static final java.lang.String TSET_MEMBER_TYPE_DIRECT_HISTORY = "TsetMemberTypeDirectHistory";

    // Transfer Object Wizard

    public static final java.lang.String EXCLUDE_OBJECTS_LABEL = "ExcludeObjectsLabel";

    /**
     * The keys in this group drop any wizard prefix, so they share one flat key space with every
     * other constant in the class and must stay distinct from them.
     */
    public static final java.lang.String INCLUDE_ASSOCIATED_LABEL = "IncludeAssociatedLabel";

    public static final java.lang.String GETTING_TRANSFER_SETS_MESSAGE = "GettingTransferSetsMessage";

    public static final java.lang.String ADDING_TRANSFER_SETS_MESSAGE = "AddingTransferSetsMessage";    

    // Export from Database Wizard
    
    public static final java.lang.String EXPORTED_FOR = "ExportedFor";

    /**
     * Keys ending in Mnemonic sit beside the key of the label they pair with, here ExportedFor;
     * renaming one of the pair leaves the other unchanged.
     */
    public static final java.lang.String EXPORTED_FOR_MNEMONIC = "ExportedForMnemonic";

    public static final java.lang.String EXPORTED_FOR_DATABASE_LABEL_FORMAT = "ExportedForDatabaseLabelFormat";


    public static final java.lang.String MODIFIED_SINCE_EXPORT_TRUE = "ModifiedSinceExportTrue"; 
        
    public static final java.lang.String BUILD_LABEL = "BuildLabel";

	public static final java.lang.String INCLUDED_PROJECTS_LABEL = "IncludedProjectsLabel";

	public static final java.lang.String ADD_PROJECT_BUTTON_LABEL = "AddProjectButtonLabel";
	
    public static final java.lang.String ADD_PROJECT_GROUPING_BUTTON_LABEL = "AddProjectGroupingButtonLabel";
    
	public static final java.lang.String ADD_BASELINE_BUTTON_LABEL = "AddBaselineButtonLabel";

	/**
	 * The key drops the word Checkbox: PublishBaselineLabel, and likewise ReleaseBaselineLabel for
	 * the constant below.
	 */
	public static final java.lang.String PUBLISH_BASELINE_CHECKBOX_LABEL = "PublishBaselineLabel";
	
    public static final java.lang.String RELEASE_BASELINE_CHECKBOX_LABEL = "ReleaseBaselineLabel";

    public static final java.lang.String PROCESS_RULE_LABEL = "ProcessRuleLabel";

	/**
	 * This key has no Label suffix, unlike most label keys, so it is the plain text
	 * LoadingComponents.
	 */
	public static final java.lang.String LOADING_COMPONENTS_LABEL = "LoadingComponents";	

    public static final java.lang.String PURPOSE_LABEL = "PurposeLabel";

    public static final java.lang.String PURPOSE_LABEL_MNEMONIC = "PurposeLabelMnemonic";

    /**
     * The key is NewPurpose, without the PurposeDialog prefix the constant name carries.
     */
    public static final java.lang.String PURPOSE_DIALOG_NEWPURPOSE_LABEL = "NewPurpose";

    public static final java.lang.String PURPOSE_DIALOG_LOADING_PURPOSES_LABEL = "PurposeDialogLoadingPurposes";
    
    /**
     * The key DeletePromptTitleLabel carries no Purpose or Dialog prefix, so it has to stay
     * different from the DeleteDialog keys declared further down.
     */
    public static final java.lang.String PURPOSE_DIALOG_DELETE_PROMPT_TITLE_LABEL = "DeletePromptTitleLabel";

    public static final java.lang.String FOR_PURPOSE_LABEL = "ForPurposeLabel";

    public static final java.lang.String NAME_LABEL = "NameLabel";

    public static final java.lang.String NAME_LABEL_MNEMONIC = "NameLabelMnemonic";
    
    public static final java.lang.String VERSION_LABEL = "VersionLabel";

	public static final java.lang.String VERSIONS_LABEL = "VersionsLabel";

    public static final java.lang.String TYPE_LABEL = "TypeLabel";

	public static final java.lang.String INSTANCE_LABEL = "InstanceLabel";

	public static final java.lang.String INSTANCE_FORMAT = "InstanceFormat";

	public static final java.lang.String BASELINE_FROM_DATABASE_FORMAT = "BaselineFromDatabaseFormat";

    public static final java.lang.String STATUS_LABEL = "StatusLabel";

    public static final java.lang.String DIRECTORY_TEMPLATE_LABEL = "DirectoryTemplateLabel";

    public static final java.lang.String OWNER_LABEL = "OwnerLabel";

    public static final java.lang.String CREATOR_LABEL = "CreatorLabel";

    public static final java.lang.String CREATION_DATE_LABEL = "CreationDateLabel";

    public static final java.lang.String MODIFICATION_DATE_LABEL = "ModificationDateLabel";

    public static final java.lang.String LAST_UPDATE_DATE_LABEL = "LastUpdateDateLabel";
    
    /**
     * The four DCM_ constants drop the Dcm prefix in their key text, so the keys are
     * CreatedInLabel, LocalToLabel, ModifiableInLabel and CompletedInLabel.
     */
    public static final java.lang.String DCM_CREATED_IN_LABEL = "CreatedInLabel";

    public static final java.lang.String DCM_LOCAL_TO_LABEL = "LocalToLabel";

    public static final java.lang.String DCM_MODIFIABLE_IN_LABEL = "ModifiableInLabel";

    public static final java.lang.String DCM_COMPLETED_IN_LABEL = "CompletedInLabel";
    
    public static final java.lang.String LAST_REFRESH_DATE_LABEL = "LastRefreshDateLabel";
    
    public static final java.lang.String AUTO_UPDATE_BASELINE_AND_TASKS_LABEL = "AutoUpdateBaselineAndTasksLabel";
    
    public static final java.lang.String AUTO_UPDATE_BASELINE_AND_TASKS_ON_DESCRIPTION = "AutoUpdateBaselineAndTasksOnDescription";
    
    public static final java.lang.String AUTO_UPDATE_BASELINE_AND_TASKS_OFF_DESCRIPTION = "AutoUpdateBaselineAndTasksOffDescription";
    
    /**
     * The On and Off constants for automatic component-task creation are separate keys, not one
     * key holding two values.
     */
    public static final java.lang.String AUTO_CREATE_COMPONENT_TASKS_DURING_BASELINE_CREATION_ON = "AutoCreateComponentTasksDuringBaselineCreationOn";
    
    public static final java.lang.String AUTO_CREATE_COMPONENT_TASKS_DURING_BASELINE_CREATION_OFF = "AutoCreateComponentTasksDuringBaselineCreationOff";

     
    public static final java.lang.String ABOUT_DIALOG_TITLE_LABEL="AboutDialogTitleLabel";

    public static final java.lang.String USEVERSION_DIALOG_TITLE_LABEL = "UseVersionDialogTitleLabel";

    public static final java.lang.String USEVERSION_DIALOG_PROMPT_LABEL = "UseVersionDialogPromptLabel";

    /**
     * The compare-with constants map to SelectObjectVersionDialog keys, so the key text and the
     * constant name share no words.
     */
    public static final java.lang.String COMPARE_WITH_DIALOG_TITLE_LABEL = "SelectObjectVersionDialogTitleLabel";

    public static final java.lang.String COMPARE_WITH_DIALOG_PROMPT_LABEL = "SelectObjectVersionDialogPromptLabel";

    public static final java.lang.String DELETE_DIALOG_TITLE_LABEL = "DeleteDialogTitleLabel";

    public static final java.lang.String DELETE_DIALOG_OBJECT_PROMPT_LABEL = "DeleteDialogObjectPromptLabel";

	public static final java.lang.String DELETE_DIALOG_OBJECT_INFO_LABEL = "DeleteDialogObjectInfoLabel";
	
    public static final java.lang.String DELETE_DIALOG_TASK_PROMPT_LABEL = "DeleteDialogTaskPromptLabel";
	
    public static final java.lang.String DELETE_DIALOG_BASELINE_PROMPT_LABEL = "DeleteDialogBaselinePromptLabel";

    /**
     * PG in the constant name appears in full as ProjectGrouping in the key text.
     */
    public static final java.lang.String DELETE_DIALOG_PG_PROMPT_LABEL = "DeleteDialogProjectGroupingPromptLabel";

    public static final java.lang.String DELETE_DIALOG_QUERY_PROMPT_LABEL = "DeleteDialogQueryPromptLabel";

    public static final java.lang.String DELETE_DIALOG_SUBPROJECTS_LABEL = "DeleteDialogSubprojectsLabel";
    
    public static final java.lang.String CURRENT_TASK_LABEL="CurrentTaskLabel";  
    
    public static final java.lang.String QUERY_OPTIONS = "QueryOptions";

    public static final java.lang.String QUERY_OPTIONS_MNEMONIC = "QueryOptionsMnemonic";

    public static final java.lang.String QUERY_BUTTON_TOOLTIP = "QueryButtonTooltip";

	public static final java.lang.String QUERY_GENERATED_DIALOG_TITLE = "QueryGeneratedDialogTitle";

	public static final java.lang.String QUERY_GENERATED_DIALOG_LEGEND = "QueryGeneratedDialogLegend";

	public static final java.lang.String QUERY_GENERATED_DIALOG_LEGEND_WITH_QUERY = "QueryGeneratedDialogLegendWithQuery";

	public static final java.lang.String QUERY_GENERATED_DIALOG_LEGEND_WITH_QUERIES = "QueryGeneratedDialogLegendWithQueries";

    public static final java.lang.String QUERY_GENERATED_DIALOG_SAVED_QUERY_LABEL = "QueryGeneratedDialogSavedQueryLabel";

    public static final java.lang.String QUERY_EDITOR_INCOMPLETE_LABEL = "QueryEditorIncompleteLabel";

    public static final java.lang.String QUERY_GENERATED_DIALOG_REFRESH_BUTTON_TOOLTIP = "QueryGeneratedDialogRefreshButtonTooltip";

    public static final java.lang.String QUERY_GENERATED_DIALOG_COPY_BUTTON_TOOLTIP = "QueryGeneratedDialogCopyButtonTooltip";

    public static final java.lang.String CANCEL_ACTIVITY_BUTTON_INACTIVE_TOOLTIP = "CancelActivityButtonInactiveTooltip";

    public static final java.lang.String CANCEL_ACTIVITY_BUTTON_ACTIVE_TOOLTIP = "CancelActivityButtonActiveTooltip";

    /**
     * Three tooltip keys cover the cancel button's inactive, active and disabled cases, one key
     * per case.
     */
    public static final java.lang.String CANCEL_ACTIVITY_BUTTON_DISABLED_TOOLTIP = "CancelActivityButtonDisabledTooltip";
	/**
	 * The queries contained in the interactive query folders...
	 */
	public static final java.lang.String QUERY_MY_ASSIGNED_TASKS_OPTION = "QueryMyAssignedTasks";

	public static final java.lang.String QUERY_MY_ASSIGNED_PROBLEMS_OPTION = "QueryMyAssignedProblems";

	public static final java.lang.String QUERY_PROJECTS_USED_IN_OPTION = "QueryProjectsUsedIn";

	public static final java.lang.String QUERY_INTERACTIVE_TASKS_OPTION = "QueryInteractiveTasks";

	public static final java.lang.String QUERY_INTERACTIVE_OBJECTS_OPTION = "QueryInteractiveObjects";

	public static final java.lang.String QUERY_INTERACTIVE_PROJECTS_OPTION = "QueryInteractiveProjects";

	public static final java.lang.String QUERY_INTERACTIVE_BASELINES_OPTION = "QueryInteractiveBaselines";

    public static final java.lang.String QUERY_INTERACTIVE_PROJECT_GROUPINGS_OPTION = "QueryInteractiveProjectGroupings";
    
    /**
     * This key ends in Option, while its neighbouring interactive query keys stop at the object
     * name.
     */
    public static final java.lang.String QUERY_INTERACTIVE_PROCESS_RULES_OPTION = "QueryInteractiveProcessRulesOption";

	public static final java.lang.String QUERY_INTERACTIVE_RELEASES_OPTION = "QueryInteractiveReleases";

	public static final java.lang.String QUERY_INTERACTIVE_TRANSFER_SETS_OPTION = "QueryInteractiveTransferSets";

    public static final java.lang.String QUERY_INTERACTIVE_CHANGE_REQUESTS_OPTION = "QueryInteractiveChangeRequests";

    public static final java.lang.String QUERY_INTERACTIVE_PROJECTS_FINDUSE_OPTION = "QueryInteractiveProjectsFinduse";
    
    public static final java.lang.String QUERY_INTERACTIVE_BASELINE_FINDUSE_OPTION = "QueryInteractiveBaselineFinduse";
    
	/**
	 * The query label keys that follow start with Query, except the TaskID and ChangeRequestID
	 * keys further down.
	 */
	public static final java.lang.String QUERY_ALL_LABEL = "QueryAll";
	public static final java.lang.String QUERY_NAME_LABEL = "QueryName";

    /**
     * These are intended to be used like this:
     * &lt;folder&gt; containsTaskswithLabel label
     */
    public static final java.lang.String FOLDER_CONTAINS_TASKS_WITH_LABEL = "withLabel";
    /**
     * These three keys are short lower-case words with no prefix, unlike every other key in the
     * class.
     */
    public static final java.lang.String FOLDER_CONTAINS_TASKS_FOR_LABEL = "forLabel";
    public static final java.lang.String FOLDER_CONTAINS_TASKS_FROM_LABEL = "fromLabel";

	public static final java.lang.String QUERY_RESOLVER_LABEL = "QueryResolver";
	/**
	 * TaskID and ChangeRequestID carry no Query prefix, though their constants are grouped with
	 * the query labels.
	 */
	public static final java.lang.String QUERY_TASK_ID_LABEL = "TaskID";
	public static final java.lang.String QUERY_CHANGE_REQUEST_ID_LABEL = "ChangeRequestID";

    public static final java.lang.String QUERY_VERSION_LABEL = "QueryVersion";

    public static final java.lang.String QUERY_TYPE_LABEL = "QueryType";

    public static final java.lang.String QUERY_INSTANCE_LABEL = "QueryInstance";

    public static final java.lang.String QUERY_CREATED_IN_DATABASE_LABEL = "QueryCreatedInDatabase";

    public static final java.lang.String QUERY_LOCAL_TO_DATABASE_LABEL = "QueryLocalToDatabase";

    public static final java.lang.String QUERY_MODIFIABLE_IN_DATABASE_LABEL = "QueryModifiableInDatabase";

    public static final java.lang.String QUERY_COMPLETED_IN_DATABASE_LABEL = "QueryCompletedInDatabase";

    /**
     * The release key keeps the Label suffix and the tasks key is singular, QueryTaskLabel, even
     * though the constant says TASKS.
     */
    public static final java.lang.String QUERY_RELEASE_LABEL = "QueryReleaseLabel";	
	
	public static final java.lang.String QUERY_TASKS_LABEL = "QueryTaskLabel";

    public static final java.lang.String QUERY_PURPOSE_LABEL = "QueryPurpose";

    public static final java.lang.String QUERY_PLATFORM_LABEL = "QueryPlatform";

    public static final java.lang.String QUERY_STATUS_LABEL = "QueryStatus";

    public static final java.lang.String QUERY_OWNER_LABEL = "QueryOwner";

    public static final java.lang.String QUERY_PRIORITY_LABEL = "QueryPriority";

    public static final java.lang.String QUERY_IS_PRODUCT_LABEL = "QueryIsProduct";

	public static final java.lang.String QUERY_CREATED_LABEL = "QueryCreated";    

	public static final java.lang.String QUERY_MODIFIED_LABEL = "QueryModified";

	public static final java.lang.String QUERY_REFRESH_TIME_LABEL = "QueryRefreshTime";

	public static final java.lang.String QUERY_RECOMPUTE_BASELINE_AND_TASKS_LABEL = "QueryRecomputeBaselineAndTasks";

	public static final java.lang.String QUERY_MAINTAIN_WA_LABEL = "QueryMaintainWa";	
	
	public static final java.lang.String QUERY_IS_RELATIVE_LABEL = "QueryIsRelative";    

    public static final java.lang.String QUERY_BUILD_LABEL = "QueryBuild";

    public static final java.lang.String QUERY_ASSIGNED_TO_LABEL = "QueryAssignedTo";

    public static final java.lang.String QUERY_COMPLETED_BY_LABEL = "QueryCompletedBy";

    public static final java.lang.String QUERY_ASSIGNED_LABEL = "QueryAssigned";  

    public static final java.lang.String QUERY_COMPLETED_LABEL = "QueryCompleted";  

    /**
     * The key spells out Estimated, while the constant abbreviates it as EST; the effort key two
     * lines below keeps Est.
     */
    public static final java.lang.String QUERY_EST_COMPLETED_LABEL = "QueryEstimatedCompleted";

    public static final java.lang.String QUERY_ACTUAL_EFFORT_LABEL = "QueryActualEffort"; 

    public static final java.lang.String QUERY_EST_EFFORT_LABEL = "QueryEstEffort";
    
    /**
     * The key text repeats the constant name in camel case, Label suffix included.
     */
    public static final java.lang.String QUERY_THAT_FIND_BASELINE_PROJECTS_USING_LABEL = "QueryThatFindBaselineProjectsUsingLabel";

    public static final java.lang.String QUERY_IN_A_PROCESS_LABEL = "QueryInAProcessLabel";

    public static final java.lang.String QUERY_FOR_CR_LABEL = "QueryForCR";

    public static final java.lang.String QUERY_TASK_SUBSYSTEM_LABEL = "QueryTaskSubsystem";

    public static final java.lang.String QUERY_CUSTOM_LABEL = "QueryCustom";

    public static final java.lang.String QUERY_FINDING_LABEL = "QueryFinding";
    
    public static final java.lang.String QUERY_STOP_BUTTON_LABEL = "QueryStopButton";

    /**
     * The Finduse keys share the QueryFinduse prefix and differ only in the object word that ends
     * them, such as File, Project or CR.
     */
    public static final java.lang.String QUERY_FINDUSE_LABEL = "QueryFinduse";

    public static final java.lang.String QUERY_FINDUSE_FILE_LABEL = "QueryFinduseFile";

    public static final java.lang.String QUERY_FINDUSE_PROJECT_LABEL = "QueryFinduseProject";

    public static final java.lang.String QUERY_FINDUSE_DIR_LABEL = "QueryFinduseDir";

    public static final java.lang.String QUERY_FINDUSE_TASK_LABEL = "QueryFinduseTask";

    public static final java.lang.String QUERY_FINDUSE_BASELINE_LABEL = "QueryFinduseBaseline";

    public static final java.lang.String QUERY_FINDUSE_FOLDER_LABEL = "QueryFinduseFolder";

    public static final java.lang.String QUERY_FINDUSE_FOLDER_TEMPLATE_LABEL = "QueryFinduseFolderTemplate";

    public static final java.lang.String QUERY_FINDUSE_CR_LABEL = "QueryFinduseCR";

    /**
     * ListResourceBundle calls this to fill its key table; each row it reads must be a two-element
     * array of a String key and its value, and a key given twice in the rows is held only once in
     * that table.
     */
    protected Object[][] getContents()
    {
        // A zero-length outer array gives no rows, so handleGetObject returns null for every key
        // and handleKeySet is empty; getObject then asks the parent bundle, for example
        // TsetEmailLabel resolves only if an ancestor bundle defines it.
        return new Object[0][];
    }
 
}

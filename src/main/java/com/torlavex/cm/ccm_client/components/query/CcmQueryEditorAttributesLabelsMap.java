/*
 * Maps query attribute names, including ones prefixed with %, to the resource bundle label keys
 * used by the query editor. populateContents builds the table once, when the class initializes,
 * and keeps it in a shared static map that getAttrMappedResourceBundleLabel reads. Keys are put in
 * source order, so a key that appears more than once resolves to the value put last.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.util.Map;

/**
 * This class holds the Mapped Value for the Attribute against the Resource bundle Labels
 */
@Version("%full_filespec: CcmQueryEditorAttributesLabelsMap.java,5:java:J#1 %")
public class CcmQueryEditorAttributesLabelsMap 
{
    /**
     * This is filled during class initialization, so the table is complete before any lookup can
     * run.
     */
    static final Map<String, String> attrVsLabelsMap = populateContents();
    /**
     * The grouping comments below are visual only: every entry goes into one flat map, and a
     * repeated key keeps the value put last.
     */
    private static Map<String, String> populateContents()
    {
    	Map<String, String> tempMap = Factories.hashMap();
    	
    	//Generic Attributes
    	tempMap.put("purpose", "QueryPurpose");
    	tempMap.put("local_to", "QueryLocalToDatabase");
    	tempMap.put("maintain_wa", "QueryMaintainWa");
    	tempMap.put("is_relative", "QueryIsRelative");
    	// This entry is overwritten further down, so a lookup of component_name returns
    	// ClientReleaseComonentName, not QueryReleaseComponent.
    	tempMap.put("component_name", "QueryReleaseComponent");
    	tempMap.put("%finduse", "QueryFinduse");
    	tempMap.put("%custom", "QueryCustom");
    	tempMap.put("%all", "QueryAll");
    	
    	//Queriable Attributes
    	tempMap.put("name", "QueryName");
    	tempMap.put("version", "QueryVersion");
    	tempMap.put("subsystem", "QueryInstance");
    	tempMap.put("cvtype", "QueryType");
    	tempMap.put("release", "QueryReleaseLabel");
    	tempMap.put("platform", "QueryPlatform");
    	tempMap.put("status", "QueryStatus");
    	tempMap.put("owner", "QueryOwner");
    	tempMap.put("create_time", "QueryCreated");
    	tempMap.put("modify_time", "QueryModified");
    	tempMap.put("created_in", "QueryCreatedInDatabase");
    	tempMap.put("modifiable_in", "QueryModifiableInDatabase");
    	tempMap.put("completed_in", "QueryCompletedInDatabase");
    	tempMap.put("allow_dcm_transfer", "QueryAllowDcmTransferLabel");
    	tempMap.put("build", "QueryBuild");
    	tempMap.put("is_product", "QueryIsProduct");
    	
    	tempMap.put("%release_name", "ClientReleaseComonentName");
    	tempMap.put("component_name", "ClientReleaseComonentName");
    	// component_release shares the QueryName label with name and tset_name, so several
    	// attributes show the same text.
    	tempMap.put("component_release", "QueryName");
    	tempMap.put("active", "ClientReleaseActiveTitle");
    	tempMap.put("%parallel_restrictions", "ClientRelaseParallelTitle");
    	
    	tempMap.put("baseline_release", "BaselineReleaseLabel");
    	// The FindUse entry near the end replaces this one, so %cr resolves to QueryFinduseCR.
    	tempMap.put("%cr", "ChangeRequestID");
    	
    	
    	// The FindUse entry near the end replaces this one, so %folder_id resolves to
    	// QueryFinduseFolder.
    	tempMap.put("%folder_id", "QueryFolderIdLabel");
    	tempMap.put("description", "QueryDescription");
    	tempMap.put("%modifiable_by", "QueryFolderModifiableBy");
    	tempMap.put("%is_query_based", "QueryFolderUsingQueryLabel");
    	tempMap.put("name", "QueryName");
    	tempMap.put("description", "QueryDescription");
    	tempMap.put("%folder_template_modifiable_by", "QueryFolderModifiableBy");
    	tempMap.put("%is_query_based", "QueryFolderUsingQueryLabel");
    	
    	//Baseline Specific Attributes
    	tempMap.put("%fortasks", "QueryTaskLabel");
    	tempMap.put("baseline_selection_mode", "QueryThatFindBaselineProjectsUsingLabel");
    	tempMap.put("%in_a_process", "QueryInAProcessLabel");
    	tempMap.put("refresh_time", "QueryRefreshTime");
    	tempMap.put("auto_refresh_baseline_and_tasks", "QueryRecomputeBaselineAndTasks");
    	
    	//Task Specific Attributes
    	tempMap.put("%task_id", "TaskID");
    	tempMap.put("resolver", "QueryResolver");
    	tempMap.put("%assigned_to", "QueryAssignedTo");
    	tempMap.put("completed_id", "QueryCompletedBy");
    	tempMap.put("priority", "QueryPriority");
    	tempMap.put("task_subsys", "QueryTaskSubsystem");
    	tempMap.put("platform", "QueryPlatform");
    	tempMap.put("assignment_date", "QueryAssigned");
    	tempMap.put("completion_date", "QueryCompleted");
    	tempMap.put("est_completion_date", "QueryEstimatedCompleted");
    	tempMap.put("actual_duration", "QueryActualEffort");
    	tempMap.put("est_duration", "QueryEstEffort");
    	tempMap.put("%associated_to_cr", "QueryForCR");
    	
    	//Test Set Specific Attributes
    	tempMap.put("tset_name", "QueryName");
    	
    	//FindUse Specific Attributes    	
    	tempMap.put("%folder_id", "QueryFinduseFolder");
    	tempMap.put("name_folder_template", "QueryFinduseFolderTemplate");    	
    	tempMap.put("%file", "QueryFinduseFile");
    	tempMap.put("%project", "QueryFinduseProject");
    	tempMap.put("%dir", "QueryFinduseDir");
    	tempMap.put("%cr", "QueryFinduseCR");
    	tempMap.put("%task", "QueryFinduseTask");
    	tempMap.put("%baseline", "QueryFinduseBaseline");
    	    	
    	// The returned map is stored directly in the static field, with no copy or read-only view
    	// made here.
    	return tempMap;
    }
    
    /**
     * Get the attribute mapped resource bundle label
     */
    public static final String getAttrMappedResourceBundleLabel(String attr)
    {
    	// An attribute that is not in the table gives null here.
    	String attribute = attrVsLabelsMap.get(attr);
    	// This check runs only when assertions are enabled, for example with -ea. Otherwise an
    	// unmapped attribute such as "foo" passes through and null is returned, so callers must be
    	// ready for a null label.
    	assert attribute != null : "Value should not be null :" + attr;
    	return attribute;
    }
}

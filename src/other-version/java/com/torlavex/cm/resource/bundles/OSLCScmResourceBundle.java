/*
 * Defines the base English labels for task attributes and associated-object headings.
 * ResourceBundle falls back to these labels when no locale variant such as _ja or _zh matches, or
 * when a variant lacks a key. Twenty keys are lowercase literals, and four are exposed as public
 * constants whose values equal their names.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: OSLCScmResourceBundle.java,3:java:J#1 %")
public class OSLCScmResourceBundle extends ListResourceBundle
{
	/**
	 * The locale variants declare the same constants with identical values, so either class's
	 * constant works as the lookup key.
	 */
	public static final String ASSOCIATED_OBJECT = "ASSOCIATED_OBJECT";
	public static final String ASSOCIATED_OBJECT_DOWNLOAD = "ASSOCIATED_OBJECT_DOWNLOAD";
	public static final String ASSOCIATED_OBJECT_TYPE = "ASSOCIATED_OBJECT_TYPE";
	public static final String ASSOCIATED_OBJECT_STATUS = "ASSOCIATED_OBJECT_STATUS";

    // SET THIS TO THE LIST OF STRINGS YOU WANT TO LOCALIZE
    private static final Object [][] CONTENTS = {
	{"displayname", "Task:"},
	{"task_synopsis", "Synopsis:"},
	{"task_description", "Description:"},
	{"release", "Release:"},
	{"priority", "Priority:"},
	{"task_subsys", "Subsystem:"},
	{"platform", "Platform:"},
	{"resolver", "Resolver:"},
	{"assigner", "Assigner:"},
	{"status", "State:"},
	{"est_duration", "Estimated:"},
	{"actual_duration", "Actual:"},
	{"est_completion_date", "Estimated Completion Date:"},
	{"completion_date", "Completion Date:"},
	{"create_time", "Created:"},
	{"modify_time", "Modified:"},
	{"assignment_date", "Assigned:"},
	{"created_in", "Created In:"},
	{"modifiable_in", "Modifiable In:"},
	{"completed_in", "Completed In:"},
	{ASSOCIATED_OBJECT, "Associated Objects"},
	{ASSOCIATED_OBJECT_DOWNLOAD, "Download"},
	{ASSOCIATED_OBJECT_TYPE, "Type"},
	{ASSOCIATED_OBJECT_STATUS, "Status"}
	
    // END OF MATERIAL TO LOCALIZE
    };

    @Override
	protected Object[][] getContents()
    {
        // Returns the static array itself, not a copy, so callers of getContents must not modify
        // it.
        return CONTENTS;
    }
}

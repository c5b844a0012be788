/*
 * Enumerates the membership conflicts that can be reported for objects and tasks, giving each a
 * display text and a ConflictCategory grouping. A conflict can also be looked up again from its
 * text. The constructor registers every constant, keyed by its text, in one of two static maps
 * chosen by its task flag. getConflictType reads from the same map, so a lookup must pass the same
 * flag the constant was declared with. toString returns the text rather than the constant name.
 */
package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.exception.DataNotFoundException;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides ConflictType specific information
 * 
 *
 */
public enum ConflictType {
	
	/**
	 * The third argument picks the lookup map: false for object conflicts, true for task
	 * conflicts.
	 */
	OBJECT_CONFLICT_NO_TASK("No task", ConflictCategory.EXTRA_CHANGES, false),
		
	OBJECT_CONFLICT_MULTIPLE_TASKS("Multiple tasks", ConflictCategory.OTHER, false),
		
	OBJECT_CONFLICT_IMPLICITLY_INCLUDED("Implicitly included", ConflictCategory.EXTRA_CHANGES, false),
	
	OBJECT_CONFLICT_INCLUDED_BY_USE("Included by 'use' operation?", ConflictCategory.EXTRA_CHANGES, false),
	
	OBJECT_CONFLICT_IMPLICITLY_REQUIRED_BEFORE_BASELINE("Implicitly required but before baseline", ConflictCategory.OTHER, false),
	
	OBJECT_CONFLICT_IMPLICITLY_REQUIRED_NOT_INCLUDED_NEWER("Implicitly required but not included - newer", ConflictCategory.EXTRA_CHANGES, false),
	
	OBJECT_CONFLICT_IMPLICITLY_REQUIRED_NOT_INCLUDED_PARALLEL("Implicitly required but not included - parallel", ConflictCategory.PARALLEL_CHANGES, false),
	
	OBJECT_CONFLICT_EXPLICITLY_SPECIFIED_BEFORE_BASELINE("Explicitly specified but before baseline", ConflictCategory.OTHER, false),
	
	OBJECT_CONFLICT_EXPLICITLY_SPECIFIED_NOT_INCLUDED_NEWER("Explicitly specified but not included - newer", ConflictCategory.MISSING_CHANGES, false),
	
	OBJECT_CONFLICT_EXPLICITLY_SPECIFIED_NOT_INCLUDED_PARALLEL("Explicitly specified but not included - parallel", ConflictCategory.PARALLEL_CHANGES, false),
	
	OBJECT_CONFLICT_EXPLICITLY_REQUIRED_OBJECT_NOT_IN_PROJECT("Explicitly specified but object not in project", ConflictCategory.OTHER, false),
	
	OBJECT_CONFLICT_IMPLICITLY_REQUIRED_OBJECT_NOT_IN_PROJECT("Implicitly required but object not in project", ConflictCategory.OTHER, false),
		
	/**
	 * Shares its text with OBJECT_CONFLICT_IMPLICITLY_INCLUDED, but the two sit in different maps,
	 * so getConflictType("Implicitly included", true) yields this constant and the same text with
	 * false yields the object one.
	 */
	TASK_CONFLICT_IMPLICITLY_INCLUDED("Implicitly included", ConflictCategory.EXTRA_CHANGES, true),
	
	TASK_CONFLICT_IMPLICITLY_REQUIRED_NOT_INCLUDED("Implicitly required but not included", ConflictCategory.MISSING_CHANGES, true),
	
	TASK_CONFLICT_EXPLICITLY_SPECIFIED_NOT_INCLUDED("Explicitly specified but not included", ConflictCategory.MISSING_CHANGES, true),

	TASK_CONFLICT_EXPLICITLY_SPECIFIED_NO_OBJECTS_IN_PROJECT("Explicitly specified but no objects in project", ConflictCategory.OTHER, true),
	
	TASK_CONFLICT_EXCLUDED_EXPLICITLY_INCLUDED_IN_PROJECT("Excluded task explicitly included in project", ConflictCategory.BAD_TASK, true),
	
	TASK_CONFLICT_EXCLUDED_IMPLICITLY_INCLUDED_IN_PROJECT("Excluded task implicitly included in project", ConflictCategory.BAD_TASK, true),
	
	TASK_CONFLICT_COMPLETED_FIX_NOT_INCLUDED("Completed fix task not included", ConflictCategory.BAD_TASK, true),
	
	TASK_CONFLICT_ASSIGNED_FIX_NOT_INCLUDED("Assigned fix task not included", ConflictCategory.BAD_TASK, true),
	
	TASK_CONFLICT_TASK_FIXED_NOT_INCLUDED("Task fixed by this task not included", ConflictCategory.BAD_TASK, true),
	
	TASK_CONFLICT_IMPLICIT_FROM_EXPLICIT_OBJECT("Implicit task from explicit object", ConflictCategory.EXTRA_CHANGES, true),
	
	OBJECT_CONFLICT_IMPLICITY_REQUIRED_BY_MULTIPLE_NEWER_TASKS("Implicitly required by multiple tasks - newer", ConflictCategory.EXTRA_CHANGES, false),
	
	OBJECT_CONFLICT_IMPLICITY_REQUIRED_BY_MULTIPLE_PARALLEL_TASKS("Implicitly required by multiple tasks - parallel", ConflictCategory.PARALLEL_CHANGES, false),

	;

	/**
	 * Groups conflict types for display; toString gives the text, so EXTRA_CHANGES prints as
	 * "Extra changes".
	 */
	public enum ConflictCategory {
		EXTRA_CHANGES("Extra changes"), MISSING_CHANGES("Missing changes"), PARALLEL_CHANGES(
				"Parallel changes"), BAD_TASK("Bad task"), OTHER("Other");

		private String description;

		ConflictCategory(String description) {
			this.description = description;
		}

		@Override
		public String toString() {
			return description;
		}
	}

	private String description;

	private ConflictCategory category;
	
	/**
	 * These maps have no initializer because enum constants are built before the other static
	 * fields are initialized; an initializer here would run after the constructors had filled the
	 * maps and replace them with empty ones.
	 */
	private static Map<String, ConflictType> objectMap;
	private static Map<String, ConflictType> taskMap;

	ConflictType(String description, ConflictCategory category, boolean isTask) {
		this.description = description;
		this.category = category;
		// Registration goes through a static method because an enum constructor may not refer
		// directly to the class's non-constant static fields.
		setConflictType(description, isTask, this);
	}

	@Override
	public String toString() {
		return description;
	}

	public ConflictCategory getConflictCategory() {
		return category;
	}
	
	/**
	 * Creates each map on first use, since both fields are still null when the first constants are
	 * built; a second constant with the same text and flag would overwrite the first in its map.
	 */
	private static void setConflictType(String description, boolean isTask, ConflictType conflictType) {
		if (isTask) {
			if (taskMap == null) {
				taskMap = new HashMap<String, ConflictType>();
			}
			taskMap.put(description, conflictType);
		} else {
			if (objectMap == null) {
				objectMap = new HashMap<String, ConflictType>();
			}
			objectMap.put(description, conflictType);
		}
	}

	public static ConflictType getConflictType(String description, boolean isTask)
			throws DataNotFoundException {
		ConflictType conflictType = null;
		if (isTask == true) {
			conflictType = taskMap.get(description);
		} else {
			conflictType = objectMap.get(description);
		}
		// The lookup is an exact, case-sensitive match. An unknown or null text raises
		// DataNotFoundException, whose argument joins the text and the flag, for example "Bad text
		// isTask:true".
		if(conflictType == null) {
			throw new DataNotFoundException(new CcmError(
					ProductAPIErrors.UNKNOWN_MEMBERSHIP_CONFLICT, null,
					new String[] { description + " isTask:" + isTask}, null));
		}
		return conflictType;
	}

}

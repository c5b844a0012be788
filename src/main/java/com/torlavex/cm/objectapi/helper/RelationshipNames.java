package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

/**
 * Provides definitions of relationship names.
 */

@Version("%full_filespec: RelationshipNames.java,6:java:J#1 %")
public abstract class RelationshipNames {

	/**
	 * Name of the fix relationship.
	 */
	public final static String FIX = "fix";

	/**
	 * Name of the successor relationship.
	 */
	public final static String SUCCESSOR = "successor";

	/**
	 * Name of the baseline for component task relationship.
	 */
	public final static String BASELINE_FOR_COMPONENT_TASK = "baseline_for_component_task";
}

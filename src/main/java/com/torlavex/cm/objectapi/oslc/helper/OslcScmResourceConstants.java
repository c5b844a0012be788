/*
 * Names the OSLC SCM resource types, in three forms for each main type: the bare type name, the
 * name joined to PREFIX with a colon, and a *_TYPE_URI that appends the name to
 * OSLC_SCM_NAMESPACE. OslcScmPropertyConstants builds its property names from this file's PREFIX
 * and OSLC_SCM_NAMESPACE.
 */
package com.torlavex.cm.objectapi.oslc.helper;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: OslcScmResourceConstants.java,4:java:J#1 %")
public interface OslcScmResourceConstants {

	/*
	 * OSLC Resource type definitions.
	 */
	public static final String OSLC_SCM_DOMAIN = "http://open-services.net/ns/scm#";
	public static final String PREFIX = "oslc_scm";

	/**
	 * These use a dot after the prefix, not a colon, so they are plain keys rather than prefixed
	 * names.
	 */
	public static final String OSLC_SCM_CONTEXT = "oslc_scm.context";
	public static final String OSLC_SCM_DELTA = "oslc_scm.delta";

	/**
	 * The value ends in "#", so appending a local name gives a full URI with no separator to add.
	 */
	public static final String OSLC_SCM_NAMESPACE = "http://open-services.net/ns/scm#";

	/**
	 * For example, OSLC_SCM_CHANGESET is "oslc_scm:ChangeSet".
	 */
	public static final String CHANGESET = "ChangeSet";
	public static final String OSLC_SCM_CHANGESET = PREFIX + ":" + CHANGESET;
	public static final String CHANGESET_TYPE_URI = OSLC_SCM_NAMESPACE
			+ CHANGESET;

	public static final String CHANGE = "Change";
	public static final String OSLC_SCM_CHANGE = PREFIX + ":" + CHANGE;
	public static final String CHANGE_TYPE_URI = OSLC_SCM_NAMESPACE + CHANGE;

	public static final String DIRECTORY_VERSION = "DirectoryVersion";
	public static final String OSLC_SCM_DIRECTORY_VERSION = PREFIX + ":"
			+ DIRECTORY_VERSION;
	public static final String DIRECTORY_VERSION_TYPE_URI = OSLC_SCM_NAMESPACE
			+ DIRECTORY_VERSION;
	public static final String FILE_VERSION = "FileVersion";
	public static final String OSLC_SCM_FILE_VERSION = PREFIX + ":"
			+ FILE_VERSION;
	public static final String FILE_VERSION_TYPE_URI = OSLC_SCM_NAMESPACE
			+ FILE_VERSION;

	public static final String BASELINE = "Baseline";
	public static final String OSLC_SCM_BASELINE = PREFIX + ":" + BASELINE;
	public static final String BASELINE_TYPE_URI = OSLC_SCM_NAMESPACE
			+ BASELINE;

	public static final String CONFIGURATION = "Configuration";
	public static final String OSLC_SCM_CONFIGURATION = PREFIX + ":"
			+ CONFIGURATION;
	public static final String CONFIGURATION_TYPE_URI = OSLC_SCM_NAMESPACE
			+ CONFIGURATION;

	/**
	 * The member identifier and comparison types exist only in prefixed form, with no bare-name or
	 * URI constant.
	 */
	public static final String OSLC_SCM_MEMBER_IDENTIFIER = PREFIX + ":"
			+ "MemberIdentifier";

	public static final String OSLC_SCM_BASELINE_COMPARISON = PREFIX + ":"
			+ "BaselineComparison";
	public static final String OSLC_SCM_DIRECTORY_VERSION_COMPARISON = PREFIX
			+ ":" + "DirectoryVersionComparison";
	public static final String OSLC_SCM_FILE_VERSION_COMPARISON = PREFIX + ":"
			+ "FileVersionComparison";

}

/*
 * Names the OSLC SCM properties used in resource representations, three strings per property. The
 * *_NAME constant is the local name, the plain constant joins OslcScmResourceConstants.PREFIX and
 * the local name with a colon, and *_DEF appends the local name to OSLC_SCM_NAMESPACE to give the
 * full property URI. Every field is a constant expression built from other constants, so the
 * compiler inlines the values into the classes that use them, and any change needs those classes
 * rebuilt too. Some names, such as CHANGESET and BUILD, also exist in other constant interfaces; a
 * class that implements both cannot use them unqualified.
 */
package com.torlavex.cm.objectapi.oslc.helper;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: OslcScmPropertyConstants.java,3:java:J#1 %")
public interface OslcScmPropertyConstants  {
	
	/**
	 * For example, FULLNAME is "oslc_scm:fullName" and FULLNAME_DEF is the OSLC SCM namespace
	 * followed by "fullName".
	 */
	public static final String FULLNAME_NAME = "fullName";
	public static final String FULLNAME = OslcScmResourceConstants.PREFIX + ":"
			+ FULLNAME_NAME;
	public static final String FULLNAME_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ FULLNAME_NAME;

	public static final String STATUS_NAME = "status";
	public static final String STATUS = OslcScmResourceConstants.PREFIX + ":"
			+ STATUS_NAME;
	public static final String STATUS_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ STATUS_NAME;

	/**
	 * The added, modified and removed change-set properties follow the same pattern; their local
	 * names are camel case and matched exactly.
	 */
	public static final String CHANGESET_ADDED_NAME = "changeSetAdded";
	public static final String CHANGESET_ADDED = OslcScmResourceConstants.PREFIX
			+ ":" + CHANGESET_ADDED_NAME;
	public static final String CHANGESET_ADDED_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ CHANGESET_ADDED_NAME;

	public static final String CHANGESET_MODIFIED_NAME = "changeSetModified";
	public static final String CHANGESET_MODIFIED = OslcScmResourceConstants.PREFIX
			+ ":" + CHANGESET_MODIFIED_NAME;
	public static final String CHANGESET_MODIFIED_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ CHANGESET_MODIFIED_NAME;

	public static final String CHANGESET_REMOVED_NAME = "changeSetRemoved";
	public static final String CHANGESET_REMOVED = OslcScmResourceConstants.PREFIX
			+ ":" + CHANGESET_REMOVED_NAME;
	public static final String CHANGESET_REMOVED_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ CHANGESET_REMOVED_NAME;

	/**
	 * This local name is the all-lowercase "changeset", unlike the camel-case change-set
	 * properties above and the "ChangeSet" type name in OslcScmResourceConstants.
	 */
	public static final String CHANGESET_NAME = "changeset";
	public static final String CHANGESET = OslcScmResourceConstants.PREFIX + ":"
			+ CHANGESET_NAME;
	public static final String CHANGESET_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ CHANGESET_NAME;

	public static final String FILE_VERSION_NAME = "fileVersion";
	public static final String FILE_VERSION = OslcScmResourceConstants.PREFIX
			+ ":" + FILE_VERSION_NAME;
	public static final String FILE_VERSION_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ FILE_VERSION_NAME;

	public static final String DIRECTORY_VERSION_NAME = "directoryVersion";
	public static final String DIRECTORY_VERSION = OslcScmResourceConstants.PREFIX
			+ ":" + DIRECTORY_VERSION_NAME;
	public static final String DIRECTORY_VERSION_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ DIRECTORY_VERSION_NAME;

	/**
	 * These property names are lowercase versions of the type names in OslcScmResourceConstants,
	 * so CONFIGURATION here is "oslc_scm:configuration" while OSLC_SCM_CONFIGURATION there is
	 * "oslc_scm:Configuration".
	 */
	public static final String CONFIGURATION_NAME = "configuration";
	public static final String CONFIGURATION = OslcScmResourceConstants.PREFIX
			+ ":" + CONFIGURATION_NAME;
	public static final String CONFIGURATION_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ CONFIGURATION_NAME;

	public static final String BASELINE_NAME = "baseline";
	public static final String BASELINE = OslcScmResourceConstants.PREFIX + ":"
			+ BASELINE_NAME;
	public static final String BASELINE_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ BASELINE_NAME;

	public static final String CHANGETYPE_NAME = "changeType";
	public static final String CHANGETYPE = OslcScmResourceConstants.PREFIX
			+ ":" + CHANGETYPE_NAME;
	public static final String CHANGETYPE_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ CHANGETYPE_NAME;

	public static final String CHANGE_NAME = "change";
	public static final String CHANGE = OslcScmResourceConstants.PREFIX + ":"
			+ CHANGE_NAME;
	public static final String CHANGE_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ CHANGE_NAME;

	public static final String CHANGED_OBJECT_NAME = "changedObject";
	public static final String CHANGED_OBJECT = OslcScmResourceConstants.PREFIX
			+ ":" + CHANGED_OBJECT_NAME;
	public static final String CHANGED_OBJECT_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ CHANGED_OBJECT_NAME;

	public static final String STREAM_NAME = "stream";
	public static final String STREAM = OslcScmResourceConstants.PREFIX + ":"
			+ STREAM_NAME;
	public static final String STREAM_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ STREAM_NAME;

	/**
	 * MIME_TYPE is "oslc_scm:mimeType"; the matching URI is the namespace followed by "mimeType".
	 */
	public static final String MIME_TYPE_NAME = "mimeType";
	public static final String MIME_TYPE = OslcScmResourceConstants.PREFIX
			+ ":" + MIME_TYPE_NAME;
	public static final String MIME_TYPE_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ MIME_TYPE_NAME;

	public static final String CONTENT_NAME = "content";
	public static final String CONTENT = OslcScmResourceConstants.PREFIX + ":"
			+ CONTENT_NAME;
	public static final String CONTENT_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ CONTENT_NAME;

	/**
	 * MEMBER_IDENTIFIER is the lowercase property name "memberIdentifier", while
	 * OslcScmResourceConstants spells the type "MemberIdentifier".
	 */
	public static final String MEMBER_IDENTIFIER_NAME = "memberIdentifier";
	public static final String MEMBER_IDENTIFIER = OslcScmResourceConstants.PREFIX
			+ ":" + MEMBER_IDENTIFIER_NAME;
	public static final String MEMBER_IDENTIFIER_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ MEMBER_IDENTIFIER_NAME;

	/**
	 * This BUILD shares its name with SynergyPropertyConstants.BUILD but carries the oslc_scm
	 * prefix and namespace instead.
	 */
	public static final String BUILD_NAME = "build";
	public static final String BUILD = OslcScmResourceConstants.PREFIX + ":"
			+ BUILD_NAME;
	public static final String BUILD_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ BUILD_NAME;

	/**
	 * The numbered pairs differ only by a trailing digit in the local name, e.g. BASELINE1 is
	 * "oslc_scm:baseline1".
	 */
	public static final String BASELINE1_NAME = "baseline1";
	public static final String BASELINE1 = OslcScmResourceConstants.PREFIX
			+ ":" + BASELINE1_NAME;
	public static final String BASELINE1_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ BASELINE1_NAME;

	public static final String BASELINE2_NAME = "baseline2";
	public static final String BASELINE2 = OslcScmResourceConstants.PREFIX
			+ ":" + BASELINE2_NAME;
	public static final String BASELINE2_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ BASELINE2_NAME;

	public static final String DIRECTORY_VERSION_1_NAME = "directoryVersion1";
	public static final String DIRECTORY_VERSION_1 = OslcScmResourceConstants.PREFIX
			+ ":" + DIRECTORY_VERSION_1_NAME;
	public static final String DIRECTORY_VERSION_1_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ DIRECTORY_VERSION_1_NAME;

	public static final String DIRECTORY_VERSION_2_NAME = "directoryVersion2";
	public static final String DIRECTORY_VERSION_2 = OslcScmResourceConstants.PREFIX
			+ ":" + DIRECTORY_VERSION_2_NAME;
	public static final String DIRECTORY_VERSION_2_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ DIRECTORY_VERSION_2_NAME;

	public static final String FILE_VERSION_1_NAME = "fileVersion1";
	public static final String FILE_VERSION_1 = OslcScmResourceConstants.PREFIX
			+ ":" + FILE_VERSION_1_NAME;
	public static final String FILE_VERSION_1_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ FILE_VERSION_1_NAME;

	public static final String FILE_VERSION_2_NAME = "fileVersion2";
	public static final String FILE_VERSION_2 = OslcScmResourceConstants.PREFIX
			+ ":" + FILE_VERSION_2_NAME;
	public static final String FILE_VERSION_2_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ FILE_VERSION_2_NAME;

	/**
	 * These local names use underscores, so MEMBER_ADDED is "oslc_scm:member_added", and a lookup
	 * must match that spelling exactly.
	 */
	public static final String MEMBER_ADDED_NAME = "member_added";
	public static final String MEMBER_ADDED = OslcScmResourceConstants.PREFIX + ":"
			+ MEMBER_ADDED_NAME;
	public static final String MEMBER_ADDED_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ MEMBER_ADDED_NAME;

	public static final String MEMBER_REMOVED_NAME = "member_removed";
	public static final String MEMBER_REMOVED = OslcScmResourceConstants.PREFIX + ":"
			+ MEMBER_REMOVED_NAME;
	public static final String MEMBER_REMOVED_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ MEMBER_REMOVED_NAME;

	/**
	 * UNIFIED_DIFF_DEF is the namespace followed by "unifiedDiff".
	 */
	public static final String UNIFIED_DIFF_NAME = "unifiedDiff";
	public static final String UNIFIED_DIFF = OslcScmResourceConstants.PREFIX + ":"
			+ UNIFIED_DIFF_NAME;
	public static final String UNIFIED_DIFF_DEF = OslcScmResourceConstants.OSLC_SCM_NAMESPACE
			+ UNIFIED_DIFF_NAME;

}

package com.torlavex.cm.objectapi.ois;

import com.torlavex.cm.annotations.Version;

/**
 * These controls affect the results obtained from Object Identification Specifications.
 */
@Version("%full_filespec: ContextControls.java,5:java:BJ#1 %")
public enum ContextControls
{
	/**
	 * These names match the project, parent and directory entry on
	 * IdentifiedControlledObjectWithContext.
	 */
	PROJECT_REQUIRED,

	PARENT_REQUIRED,

	DIRECTORY_ENTRY_REQUIRED,

	/**
	 * The identified object must be a member of its context project.
	 */
	IS_MEMBER_OF_CONTEXT_PROJECT_REQUIRED
}

/*
 * Holds the option ids shared by the SOAD scope commands; the private constructor means the class
 * is only a holder for these package-visible constants.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * The SoadScopeConstants enumerates the SOAD Scope Option ids.
 */
@Version("%full_filespec: SoadScopeConstants.java,1:java:BJ#1 %")
final class SoadScopeConstants {

	/**
	 * Constructor.
	 */
	private SoadScopeConstants() {
		super();
	}

	/**
	 * The list executor tests this id, then the expand id, then the exclude id, and lists names
	 * for the first one that was specified.
	 */
	final static String SCOPE_OPTION_ID = "soadscope"; //$NON-NLS-1$
	
	final static String EXPAND_OPTION_ID = "soadscope_expand"; //$NON-NLS-1$
	
	final static String EXCLUDE_OPTION_ID = "soadscope_exclude"; //$NON-NLS-1$
	
	final static String EXCLUDE_QUERY_OPTION_ID = "soadscope_exclude_query"; //$NON-NLS-1$
	
	final static String OBJECT_OPTION_ID = "soadscope_object"; //$NON-NLS-1$

	final static String PACKAGE_NAME_OPTION_ID = "soadscope_package_name"; //$NON-NLS-1$
	
	final static String PARAMETERS_OPTION_ID = "soadscope_parameters"; //$NON-NLS-1$
	
	final static String QUERY_OPTION_ID = "soadscope_query"; //$NON-NLS-1$
	
	final static String ROLES_OPTION_ID = "soadscope_roles"; //$NON-NLS-1$
}

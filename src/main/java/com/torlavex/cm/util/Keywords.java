/*
 * Holds four string tokens as public static fields. The private constructor keeps the class from
 * being instantiated.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/**
 * A collection of keyword definitions.
 *
 */
@Version("%full_filespec: Keywords.java,1:java:J#1 %")
public final class Keywords {
	private Keywords() { }
	
    public static String CCM_HOME = "%ccm_home";
    public static String TILDE = "~";
    public static String USER = "%user";
	public static String DATABASE = "%database";
}

package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

/**
 * Presents the different mode of setting multi-values attributes.
 *
 */
@Version ("%full_filespec: AttributeMode.java,2:java:BJ#1 %")
public enum AttributeMode {
	/**
	 * Append to the current list. 
	 */
	Append, 
	/**
	 * Replace the current list.
	 */
	Replace
}

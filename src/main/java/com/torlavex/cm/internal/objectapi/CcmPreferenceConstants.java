/*
 * Names the strings of a preference representation: groups and items, their name, key and value
 * attributes, and the int, string, float and boolean item types. TRUE and FALSE come from
 * Boolean.toString, that is, true and false.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmPreferenceConstants.java,BJ#14:java:J#1 %")
public interface CcmPreferenceConstants {

	public static final String PREFERENCE_GROUP="Group";
	public static final String PREFERENCE_ITEM="Item";
	public static final String NAME_ATTRIBUTE="name";
	public static final String KEY_ATTRIBUTE="key";
	public static final String VALUE_ATTRIBUTE="value";
	public static final String INT_ITEM="int";
	public static final String STRING_ITEM="string";
	public static final String FLOAT_ITEM="float";
	public static final String BOOLEAN_ITEM="boolean";

	public static final String TRUE = Boolean.TRUE.toString();
	public static final String FALSE = Boolean.FALSE.toString();

}

/*
 * Holds the names of three relationships as shared string constants.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;

/**
 * CCM relationship names.
 */
@Version("%full_filespec: CcmRelationshipNames.java,BJ#12:java:J#1 %")
public interface CcmRelationshipNames {

	public static final String ASSOCIATED_CV="associated_cv";
	public static final String SUCCESSOR="successor";
	public static final String FIX="fix";
}

/*
 * Two-valued marker for whether a selection is required or optional.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

@Version( "%full_filespec: Selectability.java,1:java:J#1 %" )
public enum Selectability
{
	REQUIRED,
	OPTIONAL
}

/*
 * A subtype of ValueDataListener that declares no further methods.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

@Version( "%full_filespec: ObjectValueDataListener.java,1:java:BJ#1 %" )
public interface ObjectValueDataListener
	extends ValueDataListener
{
}

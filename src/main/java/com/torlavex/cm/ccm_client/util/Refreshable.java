/*
 * Declares refresh and conceal, two no-argument methods that implementers must provide.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

@Version( "%full_filespec: Refreshable.java,8:java:J#1 %" )
public interface Refreshable
{
	public void refresh();
	public void conceal();
}

/*
 * A single-method contract: implementers put their work in doTask, which takes and returns
 * nothing.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

@Version( "%full_filespec: ScheduledTask.java,6:java:J#1 %" )
public interface ScheduledTask
{
	public void doTask();
}

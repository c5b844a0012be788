/*
 * Supplies a single shared Runnable whose run does nothing.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: EmptyRunnable.java,2:java:J#1 %") 
public class EmptyRunnable implements Runnable
{
	/**
	 * The private constructor makes this the only instance.
	 */
	public static final Runnable instance = new EmptyRunnable();

	private EmptyRunnable()
	{
	}
	
	public void run()
	{
	}
}

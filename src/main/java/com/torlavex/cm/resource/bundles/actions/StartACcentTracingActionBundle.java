/*
 * Holds the texts for an action that turns tracing on and off, with separate start and stop labels
 * that callers read through the public key constants below.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: StartACcentTracingActionBundle.java,1:java:J#1 %")
public class StartACcentTracingActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{"Name", "Start ACent Tracing"}, //$NON-NLS-1$
		{"ShortDescription", "Turns on ACcent tracing"}, //$NON-NLS-1$
		{"MNEMONIC", 'C'},

		{"START_NAME", "Start ACent Tracing"},
		{"STOP_NAME", "Stop ACent Tracing"},
	};
	
	/**
	 * Must equal the literal key used in the table above; changing only one of them makes the
	 * lookup miss.
	 */
	public static final String START_NAME = "START_NAME"; //$NON-NLS-1$

	public static final String STOP_NAME = "STOP_NAME"; //$NON-NLS-1$
}

/*
 * A progress listener for the command line that carries its own options and has a start step.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.event.ProgressListener;

@Version("%full_filespec: CliProgressListener.java,7:java:UJ#1 %")
public interface CliProgressListener extends ProgressListener {
	void setOptions(CliProgressListenerOptions options);
	CliProgressListenerOptions getOptions();
	void start();
}

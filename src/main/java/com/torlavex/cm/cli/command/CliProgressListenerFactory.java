/*
 * Hands out progress listeners to commands. A listener set through setCliProgressListener is
 * static shared state and is returned, started again, for every request, and the passed options
 * are ignored. Without one, each request gets a new, started default listener built from those
 * options.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CliProgressListenerFactory.java,12:java:UJ#1 %")
public final class CliProgressListenerFactory {

 	/**
 	 * Null until set; setting null brings back the default listeners.
 	 */
 	private static CliProgressListener progressListener;

 	private CliProgressListenerFactory() {}

 	public static void setCliProgressListener(CliProgressListener listener) {
 		progressListener = listener;
 	}
 	
 	public static CliProgressListener getCliProgressListener(CliProgressListenerOptions options) {
 		if (progressListener != null) {
 			progressListener.start();
 			return progressListener;
 		}
 		CliProgressListener listener = new DefaultCliProgressListener(options);
 		listener.start();
 		
 		return listener;
 	}
}

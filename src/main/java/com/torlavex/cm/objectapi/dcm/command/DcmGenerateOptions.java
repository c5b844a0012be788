package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;

/**
 * Generate options.
 * 
 * @see DcmGenerateCmd
 * @see DcmGenerateFromPreviewCmd
 */
@Version("%full_filespec: DcmGenerateOptions.java,BJ#6:java:UJ#1 %")
public interface DcmGenerateOptions {
	/**
	 * Sets whether to force a transfer.
	 * 
	 * @param transfer <code>true</code> to force a transfer
	 * @return this command
	 */
	DcmGenerateOptions setTransfer(boolean transfer);

	/**
	 * Sets whether the command returns without waiting for the generation.
	 * 
	 * @param noWait <code>true</code> to return immediately before operation is
	 *            finished
	 * @return this command
	 */
	DcmGenerateOptions setNoWait(boolean noWait);
}

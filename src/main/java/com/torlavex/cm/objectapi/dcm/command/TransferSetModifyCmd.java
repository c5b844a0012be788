/*
 * Declares the modify command: beyond the shared TransferSetCmd settings it takes a transfer set
 * name, and execute returns the resulting TransferSet.
 */
package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.TransferSet;

@Version("%full_filespec: TransferSetModifyCmd.java,BJ#6:java:UJ#1 %")
public interface TransferSetModifyCmd extends TransferSetCmd {

	/**
	 * Unlike the inherited setters, this one returns the modify type, so the chain keeps access to
	 * it.
	 */
	TransferSetModifyCmd setTransferSetName(String transferSetName);

	TransferSet execute() throws ServerCommunicationException, BusinessLogicException;

}

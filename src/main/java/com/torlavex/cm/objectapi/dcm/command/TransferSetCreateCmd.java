/*
 * Declares the create command, which takes all its settings from TransferSetCmd and adds only an
 * execute that returns the resulting TransferSet.
 */
package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.TransferSet;

@Version("%full_filespec: TransferSetCreateCmd.java,BJ#7:java:UJ#1 %")
public interface TransferSetCreateCmd extends TransferSetCmd {

	TransferSet execute() throws ServerCommunicationException, BusinessLogicException;

}

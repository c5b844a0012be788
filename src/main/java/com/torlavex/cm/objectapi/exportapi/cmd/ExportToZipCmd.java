/*
 * Declares an export-to-zip command whose setters each return an ExportToZipCmd, so settings can
 * be chained before execute yields an ExportStatus; the command can also broadcast messages and
 * progress and be stopped.
 */
package com.torlavex.cm.objectapi.exportapi.cmd;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.exportapi.ExportStatus;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;

@Version("%full_filespec: ExportToZipCmd.java,1:java:BJ#1 %")
public interface ExportToZipCmd extends MessageBroadcaster, ProgressBroadcaster, Stoppable 
{
	ExportToZipCmd setServerPathForZip(String serverPathForZip);
	ExportToZipCmd setTempServerPathForZipPack(String tempServerPathForZipPack);
	/**
	 * When true, the resulting ExportStatus lists the exported objects; otherwise its
	 * getExportedObjects list holds none.
	 */
	ExportToZipCmd setReturnExportedObjects(boolean returnExportedObjects);
	ExportToZipCmd setReturnAttributes(Collection<String> returnAttributes);
	/**
	 * Failures surface either as a BusinessLogicException or as a ServerCommunicationException;
	 * otherwise per-object errors are counted in the returned status.
	 */
	ExportStatus execute() throws BusinessLogicException, ServerCommunicationException;
}

package com.torlavex.cm.objectapi.exportapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.exportapi.cmd.ExportToZipCmd;

import java.util.Collection;

/**
 * Factory for export commands. Nothing is exported until execute is called on the returned
 * command, which is where server errors are thrown.
 */
@Version("%full_filespec: ExportUtils.java,1:java:BJ#1 %")
public interface ExportUtils 
{
	/**
	 * This method creates and configurates the ExportToZip command with the specified {@code TaskList} as a parameter.
	 * @param session Session to execute against.
	 * @param tasksList The objects to export.
	 * @param zipFilePath Path of the zip file.
	 * @return	ExportToZip command
	 */
	public ExportToZipCmd getExportToZipCmd(ClientSessionContext session, Collection<ControlledObject> tasksList, String zipFilePath);
}

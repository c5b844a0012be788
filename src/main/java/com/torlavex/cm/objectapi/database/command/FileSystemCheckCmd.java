/*
 * Declares a command that is configured through chainable setters and then run by execute. The
 * setters take a directory path, an object type, a cut-off time, a collection of controlled
 * objects and eight boolean switches. It extends ProgressMessageBroadcaster, MessageBroadcaster
 * and Stoppable, so a caller can listen for output and request a stop through the same object.
 */
package com.torlavex.cm.objectapi.database.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressMessageBroadcaster;

import java.util.Collection;

@Version("%full_filespec: FileSystemCheckCmd.java,4:java:BJ#1 %")
public interface FileSystemCheckCmd extends ProgressMessageBroadcaster,
		MessageBroadcaster, Stoppable {

	FileSystemCheckCmd setDirectoryPath(String directoryPath);

	FileSystemCheckCmd setFixErrors(boolean fixErrors);

	FileSystemCheckCmd setVerbose(boolean verbose);

	/**
	 * The wildcard lets a collection typed with any ControlledObject subtype be passed as it is,
	 * without converting it to a Collection of ControlledObject.
	 */
	FileSystemCheckCmd setControlledObjects(
			Collection<? extends ControlledObject> controlledObjects);

	FileSystemCheckCmd setType(String objectType);

	FileSystemCheckCmd setSkipEmpty(boolean skipEmpty);

	FileSystemCheckCmd setSkipUnused(boolean skipUnused);

	FileSystemCheckCmd setCheckDuplicates(boolean checkDuplicates);

	FileSystemCheckCmd setCheckNullByte(boolean checkNullByte);

	FileSystemCheckCmd setIncludeZeroCounts(boolean includeZeroCounts);

	FileSystemCheckCmd setWindows(boolean isWindows);

	FileSystemCheckCmd setCutOffTime(String cutOffTime);

	void execute() throws ServerCommunicationException, BusinessLogicException;
}

/*
 * Declares a command that gathers members before execute runs: controlled objects come in through
 * addMember or addMembers, and versioned objects through the separate history variants. It reports
 * progress and, through Stoppable, can be asked to stop.
 */
package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;

@Version("%full_filespec: TransferSetAddMembersCmd.java,J#2:java:UJ#1 %")
public interface TransferSetAddMembersCmd extends ProgressBroadcaster, Stoppable {
	
	void addMember(ControlledObject controlledObject);
	/**
	 * The bounded wildcard accepts a collection of any ControlledObject subtype, so a list of a
	 * subtype can be passed directly.
	 */
	void addMembers(Collection<? extends ControlledObject> controlledObjects);
	
	void addHistoryMember(VersionedObject object);
	void addHistoryMembers(Collection<? extends VersionedObject> objects);
	
	void execute() throws ServerCommunicationException, BusinessLogicException;

	
}

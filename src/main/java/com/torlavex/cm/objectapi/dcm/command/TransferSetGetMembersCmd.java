/*
 * Declares a command that lists transfer set members. For each kind of member the caller chooses
 * which attributes to fetch, and execute then returns each member as a TransferSetMemberBasicInfo
 * over ControlledObject. Each setter returns the command for chaining, progress and messages are
 * reported through ProgressMessageBroadcaster, and the command can be stopped through Stoppable.
 */
package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.dcm.TransferSetMemberBasicInfo;
import com.torlavex.cm.util.event.ProgressMessageBroadcaster;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: TransferSetGetMembersCmd.java,5:java:UJ#1 %")
public interface TransferSetGetMembersCmd extends ProgressMessageBroadcaster, Stoppable {

	// CR
	TransferSetGetMembersCmd setChangeRequestAttributes(Collection<String> attributes);

	// TASK
	TransferSetGetMembersCmd setTaskAttributes(Collection<String> attributes);

	// FOLDER
	TransferSetGetMembersCmd setFolderAttributes(Collection<String> attributes);

	// BASELINE
	TransferSetGetMembersCmd setBaselineAttributes(Collection<String> attributes);

	// PROJECT
	// FOLDER GROUPING
	// COMPONENT GROUPING
	TransferSetGetMembersCmd setProjectGroupingAttributes(Collection<String> attributes);

	// RELEASE
	TransferSetGetMembersCmd setReleaseAttributes(Collection<String> attributes);

	// PROCESS RULES
	TransferSetGetMembersCmd setProcessRuleAttributes(Collection<String> attributes);

	TransferSetGetMembersCmd setFolderTemplateAttributes(Collection<String> attributes);

	/**
	 * Versioned objects get their own attribute list, separate from the member kinds that carry
	 * labels above.
	 */
	TransferSetGetMembersCmd setVersionedObjectAttributes(Collection<String> attributes);

	TransferSetGetMembersCmd setDefaultAttributes(Collection<String> attributes);

	/**
	 * The result is a List, so it keeps an order, and each element is typed to ControlledObject
	 * whatever kind of member it holds.
	 */
	List<TransferSetMemberBasicInfo<ControlledObject>> execute() throws ServerCommunicationException,
																BusinessLogicException;

}

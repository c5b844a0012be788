package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

/**
 * Command object for copying baseline rules onto a set of target ReleaseSpecificProcessRules.
 */
@Version("%full_filespec: ReleaseSpecificProcessRuleCopyBaselineRulesCmd.java,3:java:BJ#1 %")
public interface ReleaseSpecificProcessRuleCopyBaselineRulesCmd extends MessageBroadcaster, ProgressBroadcaster, Stoppable {
	
	/** Sets which ReleaseSpecificProcessRules are to be updated. */
	public ReleaseSpecificProcessRuleCopyBaselineRulesCmd setTargetProcessRules(List<? extends ReleaseSpecificProcessRule> targetProcessRules);
	
	/** Sets the attributes to fetch for the updated process rules. */
	public ReleaseSpecificProcessRuleCopyBaselineRulesCmd setReturnAttributes(Collection<String> returnAttributes);
	
	/**
	 * Executes the command and returns the updated target process rules.
	 */
	public List<ReleaseSpecificProcessRule> executeReturnList() throws BusinessLogicException, ServerCommunicationException;
}

/*
 * Computes the group set after an unassign as the existing names minus the requested ones. The
 * names are copied into a sorted TreeSet first, so the caller's set is unchanged. Names not
 * currently assigned are ignored, so {a, b} minus {b, c} gives [a].
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

import java.util.Set;
import java.util.TreeSet;

@Version("%full_filespec: GroupsUnassignCommandExecutor.java,2:java:BJ#1 %")
class GroupsUnassignCommandExecutor extends AbstractGroupsAssignCommandExecutor {

	@Override Set<String> getUpdatedGroupNames(final Set<String> existingGroupNames, final Set<String> groupNamesToUnassign) {
		final Set<String> updatedGroupNames = new TreeSet<String>(existingGroupNames);
		updatedGroupNames.removeAll(groupNamesToUnassign);
		return updatedGroupNames;
	}
}

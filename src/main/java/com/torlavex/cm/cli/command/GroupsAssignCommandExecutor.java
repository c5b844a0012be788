/*
 * Computes the group set after an assign as the union of the existing and requested names. A
 * TreeSet keeps the result sorted and free of duplicates, so {b} plus {a, b} gives [a, b].
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

import java.util.Set;
import java.util.TreeSet;

@Version("%full_filespec: GroupsAssignCommandExecutor.java,10:java:BJ#1 %")
class GroupsAssignCommandExecutor extends AbstractGroupsAssignCommandExecutor {

	@Override Set<String> getUpdatedGroupNames(final Set<String> existingGroupNames, final Set<String> groupNamesToAssign) {
		final Set<String> updatedGroupNames = new TreeSet<String>();
		updatedGroupNames.addAll(existingGroupNames);
		updatedGroupNames.addAll(groupNamesToAssign);
		return updatedGroupNames;
	}
}

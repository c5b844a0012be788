package com.torlavex.cm.objectapi.workarea;

import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolutionStrategy;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolveCmd;

import java.util.Collection;

/**
 * Methods related to work area conflicts.
 * 
 */
public interface WorkAreaConflictUtils
{
	/**
	 * Creates a collection of work area conflict resolve commands for the
	 * passed <code>WorkAreaConflict</code> collection.
	 * 
	 * @param sessionContext
	 * @param workAreaConflicts
	 * @param strategy
	 * @return A collection of corresponding
	 *         <code>WorkAreaConflictResolveCmd</code> for the conflicts.
	 * @throws IllegalArgumentException
	 *             if <code>sessionContext</code> is <code>null</code>.
	 */
	WorkAreaConflictResolveCmd getWorkAreaConflictResolveCmd(
			final ClientSessionContext sessionContext,
			final Collection<WorkAreaConflict> workAreaConflicts,
			final WorkAreaConflictResolutionStrategy strategy);
}

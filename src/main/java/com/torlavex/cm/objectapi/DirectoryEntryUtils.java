/*
 * Looks up directory entries by integer id through a client session context, either one at a time
 * or as a list; both lookups can raise server-side business-logic or communication exceptions.
 */
package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;

import java.util.List;

@Version("%full_filespec: DirectoryEntryUtils.java,23:java:J#1 %")
public interface DirectoryEntryUtils {
	DirectoryEntry getDirectoryEntry(ClientSessionContext context, int id) throws BusinessLogicException, ServerCommunicationException;
	List<DirectoryEntry> getDirectoryEntries(ClientSessionContext context, List<Integer> ids) throws BusinessLogicException, ServerCommunicationException;
}

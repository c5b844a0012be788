/*
 * Looks up directory entries by object id with one server call that takes the whole id list; the
 * single-id lookup reuses the list lookup.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.DirectoryEntryUtils;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.Collections;
import java.util.List;

@Version("%full_filespec: DirectoryEntryUtilsImpl.java,BJ#26:java:J#1 %")
public class DirectoryEntryUtilsImpl implements DirectoryEntryUtils {

	
	@Override
	public DirectoryEntry getDirectoryEntry(ClientSessionContext context,
			int cvid) throws BusinessLogicException, ServerCommunicationException {
		// Wraps the id in a one-element list and takes the first result; if the server returns an
		// empty list, get(0) throws IndexOutOfBoundsException.
		return getDirectoryEntries(context, Collections.singletonList(Integer.valueOf(cvid))).get(0);
	}

	@Override
	public List<DirectoryEntry> getDirectoryEntries(
			ClientSessionContext context, List<Integer> cvids) 
	throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnDirectoryEntryList(context, "apiobj", 
				"Api_verifyBindSites", 
				new RFC_Argument[] { JrfcConverter.asBSiteArray(cvids) } 
				);
	}

}

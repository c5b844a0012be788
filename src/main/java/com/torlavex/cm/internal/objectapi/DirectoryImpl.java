/*
 * Adds directory operations to the versioned object model. It lists the entries inside a directory
 * through a server call, and it reports the synced path by reusing the inherited work-area path
 * lookup.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.DirectoryMergeCmd;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: DirectoryImpl.java,BJ#45:java:J#1 %")
public class DirectoryImpl extends VersionedObjectImpl
implements Directory {

	public DirectoryImpl(Object id) {
		super(id);
	}
	
	@Override
	public List<DirectoryEntry> getEntries(ClientSessionContext context)
	throws BusinessLogicException, ServerCommunicationException {
		// Sends this directory as the only argument and converts the reply into DirectoryEntry
		// objects; each call is a fresh server round trip with nothing cached.
		return AccentCaller.returnDirectoryEntryList(context, "apidir", 
				"Api_getDescriptors", 
				new RFC_Argument[] { JrfcConverter.asCv(this) });
	}
	public  Directory  merge(ClientSessionContext context,  Directory  directory,  Project  project, Task task,  Collection<String> returnedAttributes)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	public  String  getSyncedPath(ClientSessionContext context)
	throws BusinessLogicException, ServerCommunicationException {
		// The synced path is the inherited work-area path; there is no separate lookup for it.
		return  getWorkAreaPath(context);
	}
	public  String  getSyncedPath(ClientSessionContext context,  Project  project)
	throws BusinessLogicException, ServerCommunicationException {
		// Same as above, but resolved for the given project through the inherited two-argument
		// work-area lookup.
		return  getWorkAreaPath(context, project);
	}
	public  DirectoryMergeCmd  getDirectoryMergeCmd(ClientSessionContext  context, Directory directory) {
		throw new UnsupportedOperationException("DirectoryImpl.getDirectoryMergeCmd not yet implemented");
	}
}

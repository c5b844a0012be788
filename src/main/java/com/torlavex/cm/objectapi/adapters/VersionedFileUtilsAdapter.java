/*
 * Implements VersionedFileUtils with methods that each throw UnsupportedOperationException without
 * reading any argument. No work-area path is resolved, no file is renamed, synced, checked out or
 * checked in, and no cache is updated. Every throw uses the no-argument constructor, so
 * getMessage() returns null throughout. The class keeps no state between calls.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.activecm.ApiStatus;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.workarea.VersionedFileUtils;

import java.util.Collection;
import java.util.List;

@Version( "%full_filespec: VersionedFileUtilsAdapter.java,BJ#12:java:UJ#1 %")
public class VersionedFileUtilsAdapter implements VersionedFileUtils {

	@Override
	public ApiStatus activeRename(ClientSessionContext context, String oldWAPath, String newWAPath, Task task, int flags)
			throws BusinessLogicException, ServerCommunicationException {
		// The flags bitmask is never decoded, so any int value, including zero, ends the same way,
		// and neither path is examined.
		throw new UnsupportedOperationException();
	}

	@Override
	public ApiStatus activeSync(ClientSessionContext context, String path, Task task, int syncFlags) throws BusinessLogicException,
			ServerCommunicationException {
		// No ApiStatus is produced; syncFlags and the task are ignored.
		throw new UnsupportedOperationException();
	}

	@Override
	public VersionedObject checkOut(ClientSessionContext context, String workareaPath, String version, String purpose,
			String comment, Task task, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		// None of the version, purpose or comment strings are read, so a missing version gives no
		// different error.
		throw new UnsupportedOperationException();
	}

	@Override
	public List<VersionedObject> checkOut(ClientSessionContext context, List<String> workareaPaths, String version,
			String purpose, String comment, Task task, Collection<String> attrs) throws BusinessLogicException,
			ServerCommunicationException {
		// The list form checks out no path at all, so there is no partial result for part of the
		// list.
		throw new UnsupportedOperationException();
	}

	@Override
	public void checkIn(ClientSessionContext context, String workAreaPath, String comment, String state, Task task)
			throws BusinessLogicException, ServerCommunicationException {
		// The target state string is not validated before the throw.
		throw new UnsupportedOperationException();
	}

	@Override
	public void checkIn(ClientSessionContext context, List<String> workAreaPaths, String comment, String state, Task task)
			throws BusinessLogicException, ServerCommunicationException {
		// An empty path list fails like a full one, since the list is never iterated.
		throw new UnsupportedOperationException();
	}

	@Override
	public void updateCVMCache(ClientSessionContext context, int minimalFilesToCheck) throws BusinessLogicException, ServerCommunicationException {
		// minimalFilesToCheck is ignored, so a negative or zero threshold triggers nothing
		// different.
		throw new UnsupportedOperationException();
	}

	@Override
	public ObjectWithContext<VersionedObject> getObjectsFromWorkAreaPath(ClientSessionContext context, String path,
			Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		// No ObjectWithContext wrapper is built, so callers never receive an empty wrapper.
		throw new UnsupportedOperationException();
	}

	@Override
	public ObjectWithContext<VersionedObject> getObjectsFromWorkAreaPathNoSync(ClientSessionContext context, String path,
			Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		// The no-sync variant fails the same way as the syncing one, so choosing it gives no
		// cheaper path.
		throw new UnsupportedOperationException();
	}

	@Override
	public ObjectWithContext<VersionedObject> getObjectFromWorkAreaRelativePath(ClientSessionContext context, String fileName,
			String workAreaPath, String projectViewName, Collection<String> attrs, boolean addToReconcile) throws BusinessLogicException,
			ServerCommunicationException {
		// addToReconcile has no effect, because nothing is looked up or queued before the throw.
		throw new UnsupportedOperationException();
	}

}

package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.util.Factories;

import java.util.Collection;

import javax.swing.Icon;

@Version("%full_filespec: ClientDirectory.java,63:java:J#1 %")
public class ClientDirectory extends ClientVersionedObject {

	// === CONSTRUCTOR === //

	public ClientDirectory(final Directory versionedObject) {
		super(versionedObject);
	}

	// === ClientObject PUBLIC SERVICE METHODS === //
	
	/**
	 * Returns the controlled object as remote interface class.
	 */
	@Override
	public Directory getControlledObject() {
		return (Directory) super.getControlledObject();
	}
	
	/**
	 * Get the closed icon.
	 * 
	 * @return An Icon object for a closed directory.
	 */
	public Icon getClosedIcon() {

		// readOnly depends only on isModifiable(); modifiable is also true for a non-static
		// directory, so an entry can be read-only and modifiable at once.
		boolean canModify = isModifiable();
		boolean readOnly = !canModify;
		boolean modifiable;

		try {
			modifiable = canModify || !isStatic();
		} catch (CcmException ex) {
			CcmClient.getMessageManager().reportError(ex);
			modifiable = canModify;
		}

		// 8 is the icon id of a closed directory
		return IconManager.getInstance().getIcon(8, null, readOnly, modifiable, false, false);

	}

	/**
	 * Get the open icon.
	 * 
	 * @return An Icon object for an open directory.
	 */
	public Icon getOpenIcon() {

		boolean canModify = isModifiable();
		boolean readOnly = !canModify;
		boolean modifiable;

		try {
			modifiable = canModify || !isStatic();
		} catch (CcmException ex) {
			CcmClient.getMessageManager().reportError(ex);
			modifiable = canModify;
		}

		// 7 is the icon id of an open directory
		return IconManager.getInstance().getIcon(7, null, readOnly, modifiable, false, false);

	}

	/**
	 * Get the default icon (closed).
	 * 
	 * @return An Icon object.
	 */
	@Override
	public Icon getIcon() {
		// The default icon is always the closed one.
		return getClosedIcon();
	}

	// === CCM ACTIONS === //

	/**
	 * Perform a directory merge.
	 * 
	 * @param targetDirectory The directory to merge into.
	 * @param sourceDirectory The directory to merge from.
	 * @param release The task to use for the merge.
	 * May be null.
	 * @return The resulting directory.
	 * @throws CcmException If an error occurs.
	 */
	public static ClientDirectory mergeContainers(final ClientDirectory targetDirectory, final ClientDirectory sourceDirectory, final ClientTask release)
			throws CcmException {

		Directory target = targetDirectory.getControlledObject();
		Directory source = sourceDirectory.getControlledObject();
		// A null release is passed to the merge as a null task.
		Task task = release == null ? null : release.getControlledObject();

		try {
			// The returned directory goes through the client object cache, so callers get the
			// cached wrapper for the result rather than a new one.
			Directory result = target.merge(CcmClient.getContext(), source, null, task, getMinimumAttributeNames());
			return ClientObjectCache.getClientObject(ClientDirectory.class, result);
		} finally {
			CcmClient.getEventHandler().flushEvents();
		}

	}

	/**
	 * Get the IDs of the bindsites inside the directory.
	 * 
	 * @return the bindsites inside the directory.
	 * @throws CcmException If an error occurs.
	 */
	public Collection<Integer> getBsiteIDs() throws CcmException {
		Directory directory = getControlledObject();
		Collection<DirectoryEntry> entries = directory.getEntries(CcmClient.getContext());
		// Collects the object ID of every entry; an empty directory gives an empty collection.
		Collection<Integer> idList = Factories.treeSet();

		for (DirectoryEntry entry : entries) {
			idList.add(entry.getObjectId());
		}

		return idList;
	}

	/**
	 * Get the object's directory entries.
	 * 
	 * @return The directory's entries.
	 * @throws CcmException If an error occurs.
	 */
	public ClientDirectoryEntry[] getEntries() throws CcmException {
		Directory directory = getControlledObject();
		Collection<DirectoryEntry> entries = directory.getEntries(CcmClient.getContext());

		// The array is sized from the entry count and filled in the collection's iteration order.
		// Each call builds new wrappers.
		ClientDirectoryEntry[] entryArray = new ClientDirectoryEntry[entries.size()];
		int i = 0;

		for (DirectoryEntry entry : entries) {
			entryArray[i++] = new ClientDirectoryEntry(entry);
		}

		return entryArray;
	}

}

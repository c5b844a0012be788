package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.DirectoryEntry;

import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Class for working with a directory entry.
 */
@Version("%full_filespec: ClientDirectoryEntry.java,46:java:J#1 %")
public final class ClientDirectoryEntry {
	// === CONSTANTS === //
	private static final int NO_BSITEID = -1;

	// === FIELDS === //
	// Handle to the controlled object
	private final DirectoryEntry versionedObjectEntry;
	// A cache of the data so we do not have to pingpong to
	// the controlled object
	private String name;
	private String type;
	private String instance;

	private String descriptor;

	// === CONSTRUCTORS === //
	/**
	 * This can be called in the context of a versionedObject to create a
	 * ClientDirectoryEntry
	 * 
	 * @param versionedObjectEntry
	 */
	public ClientDirectoryEntry(DirectoryEntry versionedObjectEntry) {
		this.versionedObjectEntry = versionedObjectEntry;
	}

	/**
	 * This is called to create a ClientDirectoryEntry when only the bsiteID is
	 * available.
	 * 
	 * @throws CcmException
	 * @param bsiteID ID of bsite
	 */
	public ClientDirectoryEntry(int bsiteID) throws CcmException {
		// Only -1 is rejected here; any other ID goes to the lookup.
		if (bsiteID == NO_BSITEID)
			throw new IllegalArgumentException("ClientDirectoryEntry requires a valid bind site ID");

		DirectoryEntry de = CcmClient.getCmRoot().directoryEntryUtils().getDirectoryEntry(CcmClient.getContext(), bsiteID);
		this.versionedObjectEntry = de;
	}

	// === ClientDirectoryEntry PUBLIC SERVICE METHODS === //

	public String getAttributeValue(final String key) throws CcmException {
		// Only "name", "cvtype" and "subsystem" are accepted; anything else throws. A null key
		// throws NullPointerException.
		if (key.equals("name")) {
			return getName();
		} else if (key.equals("cvtype")) {
			return getType();
		} else if (key.equals("subsystem")) {
			return getInstance();
		} else {
			throw new IllegalArgumentException("Unknown attribute value provided to ClientDirectoryEntry.getAttributeValue()");
		}
	}

	public String getName() throws CcmException {
		// The name is fetched once and then kept; it may also be set as a side effect of
		// getDescriptor().
		if (this.name == null) {
			this.name = this.getVersionedObjectEntry().getName(CcmClient.getContext());
		}
		return this.name;
	}

	public String getType() throws CcmException {
		// Reading the descriptor fills in both type and instance.
		if (this.type == null) {
			this.getDescriptor();
		}

		return this.type;
	}

	public String getInstance() throws CcmException {
		if (this.instance == null) {
			this.getDescriptor();
		}

		return this.instance;
	}

	public String getDescriptor() throws CcmException {
		// With no entry the result is "" and type and instance stay null.
		if (this.descriptor == null) {
			if (this.versionedObjectEntry == null)
				return "";

			this.descriptor = this.versionedObjectEntry.getDescriptor(CcmClient.getContext());
		}

		// The descriptor is split on "/" on every call: "a/b/c" gives instance "a", type "b" and,
		// only if no name is cached yet, name "c".
		StringTokenizer tokens = new StringTokenizer(this.descriptor, "/");

		// Assume it's always instance then type
		instance = tokens.nextToken();
		type = tokens.nextToken();

		if (name == null) {
			name = tokens.nextToken();
		}

		return this.descriptor;
	}

	@Override
	public boolean equals(final Object other) {

		if (other == null) {
			return false;
		}

		if (other == this) {
			return true;
		}

		// Entries are equal when name, type and instance match, not when they wrap the same entry
		// object. A failed lookup makes them unequal.
		if (!other.getClass().equals(this.getClass())) {
			return false;
		}

		boolean equal;
		ClientDirectoryEntry version = (ClientDirectoryEntry) other;

		try {
			equal = (this.getName() == null ? version.getName() == null : this.getName().equals(version.getName()))
					&& (this.getType() == null ? version.getType() == null : this.getType().equals(version.getType()))
					&& (this.getInstance() == null ? version.getInstance() == null : this.getInstance().equals(version.getInstance()));
		} catch (CcmException x) {
			equal = false;
		}

		return equal;
	}

	@Override
	public int hashCode() {

		int hashCode = 17;

		// A part whose lookup throws is skipped without the multiply step, so the hash still
		// returns a value.
		try {
			hashCode = 37 * hashCode + (this.getName() == null ? 0 : this.getName().hashCode());
		} catch (CcmException x) {
			;
		}

		try {
			hashCode = 37 * hashCode + (this.getType() == null ? 0 : this.getType().hashCode());
		} catch (CcmException x) {
			;
		}

		try {
			hashCode = 37 * hashCode + (this.getInstance() == null ? 0 : this.getInstance().hashCode());
		} catch (CcmException x) {
			;
		}

		return hashCode;
	}

	/**
	 * Get the associated versionedObjectEntry
	 */
	public DirectoryEntry getVersionedObjectEntry() {
		return versionedObjectEntry;
	}

	/**
	 * Returns the collection of candidate versions.
	 * 
	 * @throws CcmException
	 */
	public Collection<ClientVersionedObject> getCandidateVersions() throws CcmException {
		List candidateList = getVersionedObjectEntry().getCandidates(CcmClient.getContext(), ClientVersionedObject.getMinimumAttributeNames());
		return ClientObjectCache.getClientObjects(ClientVersionedObject.class, candidateList);
	}
}

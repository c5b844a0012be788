/*
 * Pairs a client directory entry with the versioned object bound to it, in final fields; the
 * display name and directory entry come from the entry, while the bound object is only handed back
 * as given.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.DirectoryEntry;

/**
 * Pairs a directory entry with its bound versioned object.
 */
@Version("%full_filespec: ClientBinding.java,28:java:UJ#1 %")
public final class ClientBinding {

  private final ClientDirectoryEntry clientDirectoryEntry;
  /**
   * Null when built with the one-argument constructor, so callers of getClientVersionedObject must
   * allow for it.
   */
  private final ClientVersionedObject boundClientVersionedObject;

  public ClientBinding(ClientDirectoryEntry p_clientDirectoryEntry, ClientVersionedObject p_boundClientVersionedObject) {
    clientDirectoryEntry = p_clientDirectoryEntry;
    boundClientVersionedObject = p_boundClientVersionedObject;
  }

  public ClientBinding(ClientDirectoryEntry p_clientDirectoryEntry) {
    this(p_clientDirectoryEntry, null);
  }

  public String getDisplayName() throws CcmException {
    return clientDirectoryEntry.getName();
  }

  public ClientVersionedObject getClientVersionedObject() {
    return boundClientVersionedObject;
  }

  public DirectoryEntry getVersionedObjectEntry() {
    return clientDirectoryEntry.getVersionedObjectEntry();
  }

}

/*
 * Implements the DatabaseAdmin factory for the four database maintenance commands. Each method
 * throws UnsupportedOperationException with a message naming the method, so no command object is
 * created here and no argument is read.
 */
package com.torlavex.cm.internal.objectapi.database;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.database.DatabaseAdmin;
import com.torlavex.cm.objectapi.database.command.ArchiveFixCmd;
import com.torlavex.cm.objectapi.database.command.CleanCacheCmd;
import com.torlavex.cm.objectapi.database.command.FileSystemCheckCmd;
import com.torlavex.cm.objectapi.database.command.MetaDataCheckCmd;

import java.util.Collection;

@Version("%full_filespec: DatabaseAdminImpl.java,4:java:BJ#1 %")
public class DatabaseAdminImpl implements DatabaseAdmin {
	/**
	 * The context is not used. The exception is thrown on every call.
	 */
	public FileSystemCheckCmd getFileSystemCheckCmd(ClientSessionContext context) {
		throw new UnsupportedOperationException("DatabaseAdminImpl.getFileSystemCheckCmd not yet implemented");
	}

	/**
	 * versionedObjects is neither read nor checked, so null, empty and filled collections all
	 * produce the same exception.
	 */
	public ArchiveFixCmd getArchiveFixCmd(ClientSessionContext context, Collection<? extends VersionedObject> versionedObjects) {
		throw new UnsupportedOperationException("DatabaseAdminImpl.getArchiveFixCmd not yet implemented");
	}

	public CleanCacheCmd getCleanCacheCmd(ClientSessionContext context) {
		throw new UnsupportedOperationException("DatabaseAdminImpl.getCleanCacheCmd not yet implemented");
	}

	public MetaDataCheckCmd getMetaDataCheckCmd(ClientSessionContext context) {
		throw new UnsupportedOperationException("DatabaseAdmin.getMetaDataCheckCmd not yet implemented");
	}
}

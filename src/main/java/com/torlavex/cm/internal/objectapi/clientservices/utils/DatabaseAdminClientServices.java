/*
 * Client-side database administration facade that only builds command objects and runs nothing
 * itself. Each of its four getters makes a new command from the caller's session context. Every
 * command is also given the server-side executor and session locator that InternalCmRoot returns
 * at the moment of the call. Running a command is left to the caller.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.database.ArchiveFixCmdImpl;
import com.torlavex.cm.internal.objectapi.database.CleanCacheCmdImpl;
import com.torlavex.cm.internal.objectapi.database.FileSystemCheckCmdImpl;
import com.torlavex.cm.internal.objectapi.database.MetaDataCheckCmdImpl;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.database.DatabaseAdmin;
import com.torlavex.cm.objectapi.database.command.ArchiveFixCmd;
import com.torlavex.cm.objectapi.database.command.CleanCacheCmd;
import com.torlavex.cm.objectapi.database.command.FileSystemCheckCmd;
import com.torlavex.cm.objectapi.database.command.MetaDataCheckCmd;

import java.io.Serializable;
import java.util.Collection;

@Version("%full_filespec: DatabaseAdminClientServices.java,5:java:BJ#1 %")
public class DatabaseAdminClientServices implements DatabaseAdmin, Serializable {

  private static final long serialVersionUID = 1L;

  private DatabaseAdmin serviceProxy;

  public DatabaseAdminClientServices(DatabaseAdmin serviceProxy) {
    this.serviceProxy = serviceProxy;
  }
  
  @Override
  public FileSystemCheckCmd getFileSystemCheckCmd(ClientSessionContext context) {
    // Only the command is created here; no file system check happens until the caller runs it.
    return new FileSystemCheckCmdImpl(context, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
  }

  @Override
  public ArchiveFixCmd getArchiveFixCmd(ClientSessionContext context, Collection<? extends VersionedObject> objects) {
    // The object collection is handed to the command as given; this method does not check it.
    return new ArchiveFixCmdImpl(context, objects, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
  }

  @Override
  public CleanCacheCmd getCleanCacheCmd(ClientSessionContext context) {
    // A new command is returned on every call, so two calls never share state.
    return new CleanCacheCmdImpl(context, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
  }

  @Override
  public MetaDataCheckCmd getMetaDataCheckCmd(ClientSessionContext context) {
    return new MetaDataCheckCmdImpl(context, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}
}

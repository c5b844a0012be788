package com.torlavex.cm.objectapi.database;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.database.command.ArchiveFixCmd;
import com.torlavex.cm.objectapi.database.command.CleanCacheCmd;
import com.torlavex.cm.objectapi.database.command.FileSystemCheckCmd;
import com.torlavex.cm.objectapi.database.command.MetaDataCheckCmd;

import java.util.Collection;

/**
 * Factory for database maintenance commands, each tied to the session context it is given. Only
 * the archive fix takes its targets up front, as a collection of versioned objects; the file
 * system check, cache clean and metadata check take just the context.
 */
@Version("%full_filespec: DatabaseAdmin.java,4:java:BJ#1 %")
public interface DatabaseAdmin {
    /** Returns File System Check Command
     * @param context database connection necessary to obtain information from CM
     * @return FileSystemCheckCmd object
     */
    public FileSystemCheckCmd getFileSystemCheckCmd(ClientSessionContext context);
    
    /** Returns Archive Fix Command
     * @param context database connection necessary to obtain information from CM
     * @param versionedObject the versioned objects to fix
     * @return ArchiveFixCmd object
     */
    public ArchiveFixCmd getArchiveFixCmd(ClientSessionContext context, Collection<? extends VersionedObject> versionedObject);

    
    /** Returns CleanCacheCmd object
     * @param context database connection necessary to obtain information from CM
     * @return CleanCacheCmd object
     */
    public CleanCacheCmd getCleanCacheCmd(ClientSessionContext context);

    
    /** Returns MetaDataCheckCmd object
     * @param context database connection necessary to obtain information from CM
     * @return MetaDataCheckCmd
     */
    public MetaDataCheckCmd getMetaDataCheckCmd(ClientSessionContext context);
    
}

/*
 * Provides a CmRoot in which every method throws UnsupportedOperationException before reading its
 * arguments or touching any state. The class holds no fields, so no method depends on another or
 * on the order of calls, and overriding one accessor never makes a different one work. A subclass
 * overrides only the methods it needs. Any call that reaches a method it left alone fails at once
 * rather than returning null or a usable utility object.
 */
package com.torlavex.cm.objectapi.adapters;

import java.util.Map;
import com.torlavex.cm.objectapi.SourceObjectUtils;
import com.torlavex.cm.objectapi.importapi.ImportUtils;
import com.torlavex.cm.objectapi.exportapi.ExportUtils;
import com.torlavex.cm.objectapi.database.DatabaseAdmin;
import com.torlavex.cm.objectapi.security.CmUserUtils;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionUtils;
import com.torlavex.cm.activecm.ActiveCmUtilities;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRoot;
import com.torlavex.cm.objectapi.ControlledObjectUtils;
import com.torlavex.cm.objectapi.DirectoryEntryUtils;
import com.torlavex.cm.objectapi.ProjectGroupingUtils;
import com.torlavex.cm.objectapi.ProjectUtils;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.TaskUtils;
import com.torlavex.cm.objectapi.VersionedObjectUtils;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinitionUtils;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.dcm.TransferSetUtils;
import com.torlavex.cm.objectapi.make.ObjectMakeUtils;
import com.torlavex.cm.objectapi.ois.ObjectIdentificationUtils;
import com.torlavex.cm.objectapi.query.QueryUtils;
import com.torlavex.cm.objectapi.query.SavedQueryUtils;
import com.torlavex.cm.objectapi.security.SecurityUtils;
import com.torlavex.cm.objectapi.soad.SoadUtils;
import com.torlavex.cm.objectapi.typedef.TypeDefUtils;
import com.torlavex.cm.objectapi.update.BaselineUtils;
import com.torlavex.cm.objectapi.update.FolderTemplateUtils;
import com.torlavex.cm.objectapi.update.FolderUtils;
import com.torlavex.cm.objectapi.update.ProcessRuleUtils;
import com.torlavex.cm.objectapi.update.ProcessUtils;
import com.torlavex.cm.objectapi.update.PurposeUtils;
import com.torlavex.cm.objectapi.update.ReleaseUtils;
import com.torlavex.cm.objectapi.workarea.VersionedFileUtils;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflictUtils;

/**
 * An implementation of CmRoot in which all methods throw
 * UnsupportedOperationException().
 *
 * @see com.torlavex.cm.objectapi.CmRoot
 */

@Version("%full_filespec: CmRootAdapter.java,J#27:java:UJ#1 %")
public class CmRootAdapter implements CmRoot {
    /**
     * This throws rather than returning a string, so callers probing the version of a bare adapter
     * must expect an exception instead of a null or an empty value.
     */
    @Override
    public String getApiVersion() {
        // Thrown with no message, so a log shows only the exception type and a stack trace
        // pointing here.
        throw new UnsupportedOperationException();
    }
    
    /**
     * ServerCommunicationException is declared by every accessor but never thrown here. The only
     * failure a bare adapter produces is UnsupportedOperationException.
     */
    @Override
    public VersionedObjectUtils versionedObjectUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Nothing is created or cached here. A subclass that overrides this decides for itself whether
     * repeated calls return the same TaskUtils.
     */
    @Override
    public TaskUtils taskUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public FolderUtils folderUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ProjectGroupingUtils projectGroupingUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public DirectoryEntryUtils directoryEntryUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * projectUtils and projectGroupingUtils above are separate accessors, and overriding one does
     * not supply the other.
     */
    @Override
    public ProjectUtils projectUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Overriding this does not make getClientProductVersionExpanded work, even though that
     * method's map is keyed by DatabaseUtils.ProductSubsystem. The two need separate overrides.
     */
    @Override
    public DatabaseUtils databaseUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * This accessor and typeDefinitionUtils further down return different types and do not
     * delegate to each other, so overriding one leaves the other throwing.
     */
    @Override
    public TypeDefUtils typeDefUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public DcmUtils dcmUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Unrelated to versionedObjectUtils despite the similar name. Each returns its own type and
     * needs its own override.
     */
    @Override
    public VersionedFileUtils versionedFileUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public BaselineUtils baselineUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public SavedQueryUtils savedQueryUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Independent of savedQueryUtils above, so each query-related accessor must be overridden on
     * its own.
     */
    @Override
    public QueryUtils queryUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public ActiveCmUtilities activeCmUtilities() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ProcessRuleUtils processRuleUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public ControlledObjectUtils controlledObjectUtils() throws ServerCommunicationException {    
        // The throw happens before anything is returned, so a caller that chains a call onto the
        // result never reaches that call.
        throw new UnsupportedOperationException();    
    }

    @Override
    public ReleaseUtils releaseUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public PurposeUtils purposeUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public FolderTemplateUtils folderTemplateUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ProcessUtils processUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }
    
    /**
     * This throws instead of answering false. A caller cannot read the exception as a negative
     * answer, and a subclass must override this to give any result.
     */
    @Override
    public boolean isClientTrusted() {
        throw new UnsupportedOperationException();
    }

    /**
     * dcmUtils, this accessor and transferSetUtils are three separate overrides, and none
     * delegates to another.
     */
    @Override
    public DcmDatabaseDefinitionUtils dcmDatabaseDefinitionUtils()
            throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public TransferSetUtils transferSetUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObjectIdentificationUtils objectIdentificationUtils()
            throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObjectMakeUtils objectMakeUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public SecurityUtils securityUtils() throws ServerCommunicationException {
        // Separate from preloadFastSecurityCache below, so overriding this accessor does not make
        // that preload step succeed.
        throw new UnsupportedOperationException();
    }

    /**
     * This is a void method with no checked exception, but it still throws. Code that preloads the
     * cache during setup will abort on a bare adapter.
     */
    @Override
    public void preloadFastSecurityCache(ClientSessionContext context) {
        // The context argument is never read, so a null context gives the same exception as a
        // valid one.
        throw new UnsupportedOperationException();
    }    
    
    @Override
    public WorkAreaConflictUtils workAreaConflictUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
    public SoadUtils soadUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }
    
    /**
     * This one carries a message naming the method, unlike the other accessors here, which throw
     * without one.
     */
    @Override
    public void setNamespace(String namespaceName) {
        // Because this throws before using namespaceName, a null or empty argument gives the same
        // exception as any other value.
        throw new UnsupportedOperationException("CmRootAdapter.setNamespace not yet implemented");
    }

    @Override
    public TypeDefinitionUtils typeDefinitionUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public CmUserUtils cmUserUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public DatabaseAdmin databaseAdmin() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * exportUtils and importUtils are independent. A subclass that needs both directions of a
     * transfer must override both.
     */
    @Override
    public ExportUtils exportUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ImportUtils importUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public SourceObjectUtils sourceObjectUtils() throws ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * This declares no checked exception, so callers are not made to handle failure, yet it still
     * throws rather than returning an empty map.
     */
    @Override
    public Map<DatabaseUtils.ProductSubsystem, String> getClientProductVersionExpanded() {
        throw new UnsupportedOperationException();
    }
}

/*
 * Declares the client entry point of the object API: one accessor per functional area (tasks,
 * folders, projects, databases, queries, security, DCM, type definitions, import and export and so
 * on) that returns the utilities object for that area. A few calls need no utilities object:
 * setting the service namespace, checking client trust, warming the security caches for a session,
 * and reporting the API and client versions. Most accessors declare ServerCommunicationException
 * because producing the utilities object can mean locating a service first.
 */
package com.torlavex.cm.objectapi;

import java.util.Map;
import com.torlavex.cm.objectapi.importapi.ImportUtils;
import com.torlavex.cm.objectapi.exportapi.ExportUtils;
import com.torlavex.cm.objectapi.database.DatabaseAdmin;
import com.torlavex.cm.objectapi.security.CmUserUtils;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionUtils;
import com.torlavex.cm.activecm.ActiveCmUtilities;
import com.torlavex.cm.annotations.Version;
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
 * Root API object
 * 
 */
@Version(value="%full_filespec: CmRoot.java,J#24:java:UJ#1 %")
public interface CmRoot {
		
	/**
	 * Sets the namespace used to locate the services behind the CmRoot utils.
	 * 
	 * @param namespace
	 */
	public void setNamespace(String namespace);
    
    /**
     * Implementation ignores context
     * 
     * @return
     * @throws ServerCommunicationException
     */
    VersionedObjectUtils versionedObjectUtils() 
    	throws ServerCommunicationException;
    
    /**
     * In CmRootImpl this accessor and most others build a new client-services wrapper on each call
     * around a service that is located once and then reused from a cache.
     */
    TaskUtils taskUtils() 
    	throws ServerCommunicationException;

    FolderUtils folderUtils() 
    	throws ServerCommunicationException;

    FolderTemplateUtils folderTemplateUtils() 
    	throws ServerCommunicationException;

    /**
     * CmRootImpl returns the located InternalProjectGroupingUtils service itself, with no wrapper,
     * so repeated calls give back the same cached object.
     */
    ProjectGroupingUtils projectGroupingUtils() 
    	throws ServerCommunicationException;
    
    /**
     * @return the utilities class to the public API for the 
     *         DirectoryEntry functionality 
     * @throws ServerCommunicationException
     */
    DirectoryEntryUtils directoryEntryUtils() 
    	throws ServerCommunicationException;
    
    ProjectUtils projectUtils() 
    	throws ServerCommunicationException;
    
    PurposeUtils purposeUtils() 
    	throws ServerCommunicationException;
    
    DatabaseUtils databaseUtils() 
    	throws ServerCommunicationException;
    
    /**
     * CmRootImpl returns the cached TypeDefUtils service unwrapped, as it does for
     * directoryEntryUtils and savedQueryUtils, so these calls hand out the same instance each
     * time.
     */
    TypeDefUtils typeDefUtils() 
    	throws ServerCommunicationException;
    
    DcmUtils dcmUtils() 
    	throws ServerCommunicationException;
    
    /**
     * Implementation ignores context
     * 
     * @return
     * @throws ServerCommunicationException
     */
    VersionedFileUtils versionedFileUtils() 
    	throws ServerCommunicationException;
    
    BaselineUtils baselineUtils() 
    	throws ServerCommunicationException;
    
    SavedQueryUtils savedQueryUtils() 
    	throws ServerCommunicationException;

    /**
     * Implementation ignores context
     * 
     * @return
     * @throws ServerCommunicationException
     */
    SecurityUtils securityUtils() 
    	throws ServerCommunicationException;

    QueryUtils queryUtils() 
    	throws ServerCommunicationException;
    
    /**
     * CmRootImpl narrows this signature: its version declares no checked exception and rethrows a
     * failed lookup as the unchecked RuntimeServiceNotFoundException, so callers going through
     * CmRootImpl never catch ServerCommunicationException here.
     */
    ActiveCmUtilities activeCmUtilities() 
    	throws ServerCommunicationException;
    
    ProcessRuleUtils processRuleUtils() 
    	throws ServerCommunicationException;
    
    ControlledObjectUtils controlledObjectUtils()
    	throws ServerCommunicationException;
    
    ReleaseUtils releaseUtils()
    	throws ServerCommunicationException;
    
    
    ProcessUtils processUtils()
    	throws ServerCommunicationException;
    
    DcmDatabaseDefinitionUtils dcmDatabaseDefinitionUtils()
        throws ServerCommunicationException;
    
    TransferSetUtils transferSetUtils()
        throws ServerCommunicationException;
    
    /**
     * CmRootImpl builds this object locally on each call without locating a service, as it also
     * does for workAreaConflictUtils, queryUtils and objectMakeUtils.
     */
    ObjectIdentificationUtils objectIdentificationUtils()
        throws ServerCommunicationException;
    
    ObjectMakeUtils objectMakeUtils()
        throws ServerCommunicationException;
    
    WorkAreaConflictUtils workAreaConflictUtils()
    	throws ServerCommunicationException;
    
    /**
     * 
     * @return true if the CCM host is trusted, otherwise false.
     */
    public boolean isClientTrusted();
    
    /**
     * preloads security cache for fast security
     * @param context
     */
    public void preloadFastSecurityCache(ClientSessionContext context);

    /**
     * @return the version of this API
     */
    public String getApiVersion();
    
	/**
	 * Get client utilities for SOAD
	 */
	public SoadUtils soadUtils() throws ServerCommunicationException;
    

    TypeDefinitionUtils typeDefinitionUtils()
        throws ServerCommunicationException;

    CmUserUtils cmUserUtils()
        throws ServerCommunicationException;

    DatabaseAdmin databaseAdmin()
        throws ServerCommunicationException;

    /**
     * CmRootImpl creates the export and import utilities on the client for each call rather than
     * fetching them from a located service.
     */
    ExportUtils exportUtils()
        throws ServerCommunicationException;

    ImportUtils importUtils()
        throws ServerCommunicationException;

    SourceObjectUtils sourceObjectUtils()
        throws ServerCommunicationException;

    /**
     * The release and build of the client installation, read locally without a session.
     */
    Map<DatabaseUtils.ProductSubsystem, String> getClientProductVersionExpanded();
}

/*
 * Serves as the single CmRoot for the process, handing out one utilities object per functional
 * area. Most accessors call getService, which looks a service up by its class through
 * InternalCmRoot on first use and keeps it in cachedServices, then wrap that service in a new
 * client-services object on each call; a few return the cached service directly, and a few build
 * local objects with no lookup at all. clearCachedServices empties this cache and InternalCmRoot's
 * so the next call locates services again. preloadFastSecurityCache starts background threads that
 * fill several security and state caches for a session context without blocking the caller.
 */
package com.torlavex.cm.objectapi;

import java.util.Map;
import java.util.EnumMap;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.internal.objectapi.clientservices.utils.SourceObjectUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.DatabaseAdminClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.CmUserUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.TypeDefinitionUtilsClientServices;
import com.torlavex.cm.objectapi.importapi.ImportUtils;
import com.torlavex.cm.objectapi.exportapi.ExportUtils;
import com.torlavex.cm.objectapi.database.DatabaseAdmin;
import com.torlavex.cm.objectapi.security.CmUserUtils;
import com.torlavex.cm.objectapi.typedef.TypeDefinitionUtils;
import com.torlavex.cm.activecm.ActiveCmUtilities;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.exportapi.ExportUtilsImpl;
import com.torlavex.cm.internal.objectapi.importapi.ImportUtilsImpl;
import com.torlavex.cm.internal.objectapi.InternalProjectGroupingUtils;
import com.torlavex.cm.internal.objectapi.clientservices.VersionedFileUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.BaselineUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.ControlledObjectUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.DatabaseUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.DcmDatabaseDefinitionUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.DcmUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.FolderTemplateUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.FolderUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.ProcessRuleUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.ProcessUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.ProjectUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.PurposeUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.QueryUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.ReleaseUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.SecurityUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.SoadUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.TaskUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.TransferSetUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.VersionedObjectUtilsClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.utils.WorkAreaConflictUtilsClientServices;
import com.torlavex.cm.internal.objectapi.dbconfig.DcmUtilsCache;
import com.torlavex.cm.internal.objectapi.dbconfig.TaskStates;
import com.torlavex.cm.internal.objectapi.make.ObjectMakeUtilsClientServices;
import com.torlavex.cm.internal.objectapi.make.ObjectMakeUtilsImpl;
import com.torlavex.cm.internal.objectapi.ois.ObjectIdentificationUtilsClientServices;
import com.torlavex.cm.internal.objectapi.query.QueryUtilsImpl;
import com.torlavex.cm.internal.security.FileSystemPrivilegesTable;
import com.torlavex.cm.internal.security.SecurityOperationTable;
import com.torlavex.cm.internal.security.StateTable;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.router.CcmRouter;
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
import com.torlavex.cm.service.RuntimeServiceNotFoundException;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.Caster;
import com.torlavex.cm.util.ClassCaster;
import com.torlavex.cm.util.HeterogeneousContainer;
import com.torlavex.cm.util.HeterogeneousHashMap;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Final with a private constructor, so getInstance is the way to obtain it, and every accessor
 * shares the one instance's service cache.
 */
@Version(value = "%full_filespec: CmRootImpl.java,85:java:UJ#1 %")
public final class CmRootImpl implements CmRoot
{
	/**
	 * Created lazily by getInstance on its first call and then reused; clearCachedServices empties
	 * its cache but never replaces the instance.
	 */
	private static CmRoot singleton;
	
    private static String SOURCE_CLASS = CmRootImpl.class.getName();
    /**
     * Used only by preloadFastSecurityCache, with SOURCE_CLASS as the source class, to record
     * background load failures at SEVERE.
     */
    private static Logger logger = Logger.getLogger(SOURCE_CLASS);
    
    /**
     * Holds the service located for each service class, so later calls for the same class skip the
     * lookup until clearCachedServices empties it.
     */
    private final HeterogeneousContainer<Object> cachedServices = new HeterogeneousHashMap<Object>(); 

	private CmRootImpl()
	{
	}
	
	/**
	 * Returns the service for the given class, locating and caching it on first use.
	 */
	private <T> T getService(Class<T> serviceClass) throws ServerCommunicationException 
	{
		// ClassCaster.get turns the requested class into the key under which its service is
		// stored, so for example TaskUtils and FolderUtils occupy separate entries.
		Caster caster = ClassCaster.get(serviceClass);
		
		Object value = cachedServices.getValue(caster);
		
		// A missing entry, as on first use or after clearCachedServices, triggers a fresh lookup
		// whose result is stored for the next call.
		if(value == null){
			value = locateService(serviceClass);
			cachedServices.putValue(caster, value);
		}
		
		// The value was located for serviceClass and stored under that class's key, which is what
		// lets this unchecked cast line up with T.
		return (T)value;
	}
	
	
    @Override
    public ActiveCmUtilities activeCmUtilities() {
    	// The interface allows ServerCommunicationException here, but this override declares none,
    	// so a failed lookup surfaces as an unchecked RuntimeServiceNotFoundException wrapping the
    	// original exception.
    	try {
			return getService(ActiveCmUtilities.class);
		} catch (ServerCommunicationException e) {
			throw new RuntimeServiceNotFoundException(e);
		}
    }


	@Override
	public BaselineUtils baselineUtils() throws ServerCommunicationException 
	{
		// Each call makes a new wrapper, but the wrapped service comes from the cache, so two
		// calls to baselineUtils share one underlying service.
		return new BaselineUtilsClientServices(getService(BaselineUtils.class));
	}


	@Override
	public ControlledObjectUtils controlledObjectUtils()
			throws ServerCommunicationException
	{
		return new ControlledObjectUtilsClientServices(getService(ControlledObjectUtils.class));
	}
	
    @Override
    public DatabaseUtils databaseUtils() throws ServerCommunicationException
    {
        return new DatabaseUtilsClientServices(getService(DatabaseUtils.class));
    }
    
    @Override
    public TypeDefUtils typeDefUtils() throws ServerCommunicationException
    {
        // Returned without a client-services wrapper, so callers receive the cached service
        // instance itself; directoryEntryUtils and savedQueryUtils do the same.
        return getService(TypeDefUtils.class);
    }
    
    @Override
    public DcmUtils dcmUtils() throws ServerCommunicationException
    {
        return new DcmUtilsClientServices(getService(DcmUtils.class));
    }
        
    @Override
    public DcmDatabaseDefinitionUtils dcmDatabaseDefinitionUtils()
    throws ServerCommunicationException
    {
        return new DcmDatabaseDefinitionUtilsClientServices(getService(DcmDatabaseDefinitionUtils.class));
    }
    
    @Override
    public TransferSetUtils transferSetUtils()
    throws ServerCommunicationException
    {
        return new TransferSetUtilsClientServices(getService(TransferSetUtils.class));
    }
    
    @Override
    public DirectoryEntryUtils directoryEntryUtils() throws ServerCommunicationException
    {
        return getService(DirectoryEntryUtils.class);
    }

    @Override
    public FolderTemplateUtils folderTemplateUtils() throws ServerCommunicationException
    {
        return new FolderTemplateUtilsClientServices(getService(FolderTemplateUtils.class));
    }

    
    @Override
    public FolderUtils folderUtils() throws ServerCommunicationException 
    {
        return new FolderUtilsClientServices(getService(FolderUtils.class));
    }
    
    @Override
    public ObjectIdentificationUtils objectIdentificationUtils() throws ServerCommunicationException 
    {
        // Needs no located service and adds nothing to the cache; workAreaConflictUtils is built
        // the same way.
        return new ObjectIdentificationUtilsClientServices();
    }
    
	@Override
	public ObjectMakeUtils objectMakeUtils() throws ServerCommunicationException 
	{
		// Both the wrapper and the ObjectMakeUtilsImpl it wraps are new on each call and nothing
		// is cached; queryUtils follows the same pattern with QueryUtilsImpl.
		return new ObjectMakeUtilsClientServices(new ObjectMakeUtilsImpl());
	}
    
    
    @Override
    public ProcessRuleUtils processRuleUtils() throws ServerCommunicationException
    {
        return new ProcessRuleUtilsClientServices(getService(ProcessRuleUtils.class));
    }
    
    @Override
    public ProcessUtils processUtils() throws ServerCommunicationException
    {
        return new ProcessUtilsClientServices(getService(ProcessUtils.class));
    }
    
    @Override
    public ProjectGroupingUtils projectGroupingUtils() 
    	throws ServerCommunicationException 
    {
        // The lookup uses InternalProjectGroupingUtils rather than the public ProjectGroupingUtils
        // type and returns the service unwrapped, so it is cached under the internal class's key.
        return getService(InternalProjectGroupingUtils.class);
    }
    
    @Override
    public ProjectUtils projectUtils() throws ServerCommunicationException
    {
        return new ProjectUtilsClientServices(getService(ProjectUtils.class));
    }
    
    @Override
    public PurposeUtils purposeUtils() 
    	throws ServerCommunicationException 
    {
        return new PurposeUtilsClientServices(getService(PurposeUtils.class));
    }   
    
	@Override
	public QueryUtils queryUtils() 
		throws ServerCommunicationException 
	{
		return new QueryUtilsClientServices(new QueryUtilsImpl());
	}
    
    
    @Override
    public ReleaseUtils releaseUtils() throws ServerCommunicationException
    {
        return new ReleaseUtilsClientServices(getService(ReleaseUtils.class));
    }
    
    @Override
    public SavedQueryUtils savedQueryUtils() throws ServerCommunicationException
    {
        return getService(SavedQueryUtils.class);
    }

    @Override
    public SecurityUtils securityUtils() throws ServerCommunicationException 
    {
        return new SecurityUtilsClientServices(getService(SecurityUtils.class));
    }

    @Override
    public TaskUtils taskUtils() throws ServerCommunicationException 
    {
    	return new TaskUtilsClientServices(getService(TaskUtils.class));
    }

    @Override
    public VersionedFileUtils versionedFileUtils() throws ServerCommunicationException 
    {
        return new VersionedFileUtilsClientServices(getService(VersionedFileUtils.class));
    }

    @Override
    public VersionedObjectUtils versionedObjectUtils() 
    	throws ServerCommunicationException 
    {
        return new VersionedObjectUtilsClientServices(getService(VersionedObjectUtils.class));
    }

    @Override
    public String getApiVersion() {
    	// Answered by InternalCmRoot directly, with no service lookup.
    	return InternalCmRoot.getApiVersion();
    }
    
	@Override
	public boolean isClientTrusted() {
		// Trust is judged for the local operating-system user from the user.name system property
		// together with the host name that ServerProperties reports.
		final String user  = System.getProperty( "user.name" );
		try
		{
			final String hostname = ServerProperties.getCcmHostName();
			CcmRouter ccmRouter = CcmRouter.getCcmRouter();
			// The router decides whether that user and host pair is trusted.
			return ccmRouter.isClientTrusted( user, hostname );
		} catch (IOException e) {
			// Each of the three checked failures is printed to standard error and then treated as
			// untrusted, so the caller only sees false; unchecked exceptions still propagate.
			e.printStackTrace();
		} catch (CcmIOException e) {
			e.printStackTrace();
		} catch (CcmJRFCException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void setNamespace(String namespace) {
		// Only InternalCmRoot is told; services already held in cachedServices stay as they were
		// located until clearCachedServices is called.
		InternalCmRoot.setNamespace(namespace);
	}
    
    

    
    public static CmRoot getInstance()
    {
		// Created on the first call; every later call returns the same instance.
		if(singleton == null){
			singleton = new CmRootImpl();
		}
		return singleton;
    }

    private static <T> T locateService(Class<T> serviceClass) throws ServerCommunicationException
	{
		// The lookup is delegated to InternalCmRoot with null for its first two arguments, since
		// these accessors take no session context of their own.
		return InternalCmRoot.locateService(null,null, serviceClass);
	}

    /**
     * getInstance creates the singleton if needed, so this works before any accessor call;
     * afterwards the next accessor call for each class locates its service again.
     */
    public static void clearCachedServices(){
		((CmRootImpl) getInstance()).cachedServices.clear();
		
		// Also clear the services cached by InternalCmRoot
		InternalCmRoot.clearCachedServices();
	}
    
    /**
     * preloads security cache for fast security
     * @param context
     */
    @Override
    public synchronized void preloadFastSecurityCache(final ClientSessionContext context)
    {
        // Five independent threads each warm one cache for the given context; the method only
        // builds and starts them and returns without waiting, so its return says nothing about
        // when the caches are ready. The synchronized modifier covers only this setup, so
        // overlapping calls each start their own five loads.
        Thread taskStateThread = new Thread(new Runnable(){
            public void run()
            {
                try    
                {
                    TaskStates.refreshForContext(context);
                } 
                catch  (Exception e)
                {
                      // Failures are logged rather than thrown because nothing waits on this
                      // thread; the other four loads carry on regardless.
                      logger.logp(Level.SEVERE, SOURCE_CLASS, "preloadFastSecurityCache", "Failed to preload fast security task states cache", e);
                }
            }
        }, "task state load thread");

        Thread stateTableThread = new Thread(new Runnable(){
            public void run()
            {
                try    
                {
                    StateTable.refreshForContext(context);
                } 
                catch  (Exception e)
                {
                      logger.logp(Level.SEVERE, SOURCE_CLASS, "preloadFastSecurityCache", "Failed to preload fast security state table cache", e);
                }
            }
        }, "cm state load thread");
        
        Thread dcmUtilsThread = new Thread(new Runnable(){
            public void run()
            {
                try    
                {
                    DcmUtilsCache.refreshForContext(context);
                } 
                catch  (Exception e)
                {
                      logger.logp(Level.SEVERE, SOURCE_CLASS, "preloadFastSecurityCache", "Failed to preload dcm utils cache", e);
                }
            }
        }, "dcm utils load thread");
        
        Thread securityTableThread = new Thread(new Runnable(){
            public void run()
            {
                try    
                {
                    // Both security roots refresh in this order inside one try, so if the first
                    // throws, the second is skipped and only one SEVERE entry is logged.
                    SecurityOperationTable.refreshForContext(context, "security_root");
                    SecurityOperationTable.refreshForContext(context, "task_security_root");
                } 
                catch  (Exception e)
                {
                      logger.logp(Level.SEVERE, SOURCE_CLASS, "preloadFastSecurityCache", "Failed to preload default security table cache", e);
                }
            }
        }, "security table load thread");  
        
        Thread fileSystemPrivilegesThread = new Thread(new Runnable(){
            public void run()
            {
                try    
                {
                	FileSystemPrivilegesTable.refreshForContext(context);
                } 
                catch  (Exception e)
                {
                      logger.logp(Level.SEVERE, SOURCE_CLASS, "preloadFastSecurityCache", "Failed to preload file system privilege table cache", e);
                }
            }
        }, "file system priviliges load thread");        
                
        
        // Start order does not fix completion order; the five loads run concurrently and may
        // finish in any order.
        taskStateThread.start();
        stateTableThread.start();
        dcmUtilsThread.start();
        securityTableThread.start();
        fileSystemPrivilegesThread.start();
    }

	@Override
	public WorkAreaConflictUtils workAreaConflictUtils()
			throws ServerCommunicationException {
		return new WorkAreaConflictUtilsClientServices();
	}

	@Override
	public SoadUtils soadUtils() throws ServerCommunicationException {
    	return new SoadUtilsClientServices(getService(SoadUtils.class));
	}

    @Override
    public TypeDefinitionUtils typeDefinitionUtils() throws ServerCommunicationException
    {
        return new TypeDefinitionUtilsClientServices(getService(TypeDefinitionUtils.class));
    }

    @Override
    public CmUserUtils cmUserUtils() throws ServerCommunicationException
    {
        return new CmUserUtilsClientServices(getService(CmUserUtils.class));
    }

    @Override
    public DatabaseAdmin databaseAdmin() throws ServerCommunicationException
    {
        return new DatabaseAdminClientServices(getService(DatabaseAdmin.class));
    }

    @Override
    public ExportUtils exportUtils() throws ServerCommunicationException
    {
        // Built here, as the client services build their commands: a command made on the server
        // reaches the client without its transient executor and listeners.
        return new ExportUtilsImpl();
    }

    @Override
    public ImportUtils importUtils() throws ServerCommunicationException
    {
        // Like exportUtils, built on the client for each call rather than taken from a located
        // service.
        return new ImportUtilsImpl();
    }

    @Override
    public SourceObjectUtils sourceObjectUtils() throws ServerCommunicationException
    {
        // Follows the usual pattern: a new wrapper each call around the cached SourceObjectUtils
        // service.
        return new SourceObjectUtilsClientServices(getService(SourceObjectUtils.class));
    }

    /**
     * The client's release comes from the "release" resource and its build number from
     * lib/buildnum under the local CCM home; either reads UNKNOWN when it cannot be read.
     */
    @Override
    public Map<DatabaseUtils.ProductSubsystem, String> getClientProductVersionExpanded()
    {
        // EnumMap keeps entries in the enum's declaration order; only the two client subsystems
        // are filled, so any other ProductSubsystem constants are simply absent from the result.
        Map<DatabaseUtils.ProductSubsystem, String> result =
            new EnumMap<DatabaseUtils.ProductSubsystem, String>(DatabaseUtils.ProductSubsystem.class);
        result.put(DatabaseUtils.ProductSubsystem.CLIENT_RELEASE, CcmBranding.getRelease());
        result.put(DatabaseUtils.ProductSubsystem.CLIENT_BUILD_NUMBER, CcmBranding.getBuildId());
        return result;
    }
}

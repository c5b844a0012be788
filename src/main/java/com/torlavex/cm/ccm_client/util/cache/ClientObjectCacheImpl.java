package com.torlavex.cm.ccm_client.util.cache;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.ClientVersionedMakefile;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.make.Makefile;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The cache is one process-wide instance, obtained through instance(); the constructor is private,
 * and shared state is guarded by locking the cache map itself.
 */
@Version( "%full_filespec: ClientObjectCacheImpl.java,17:java:J#1 %" )
final class ClientObjectCacheImpl
{
   private final Map<Integer,ClientObject> cache;
   private CleanCacheThread cleanCacheThread;
   private CacheUpdate cacheUpdate;
   private int cacheThrottle;
   private long cacheTimer;
   private long cachedObjectExpire;
   private long cachedObjectExpireDelay;
   private int cacheMonitorLevel;
   
   private static final int DEFAULT_TIMER = 60 * 1000;
   private static final int DEFAULT_THROTTLE = 0;
   private static final int DEFAULT_OBJECT_EXPIRE = 60 * 1000;
   private static final int DEFAULT_OBJECT_EXPIRE_DELAY = 5 * 60 * 1000;
   private static final int DEFAULT_MONITOR_LEVEL = 0;
   private static final int INITIAL_CACHE_SIZE = 2500;
   private static final Logger LOG;
   static
   {
      LOG = Logger.getLogger( ClientObjectCache.class.getName() );
   }
   
   private ClientObjectCacheImpl()
   {
      // Create default cache
      cache = Collections.synchronizedMap( new HashMap<Integer,ClientObject>(
         INITIAL_CACHE_SIZE ) );
      
      cacheThrottle = DEFAULT_THROTTLE;
      cacheTimer = DEFAULT_TIMER;
      cachedObjectExpire = DEFAULT_OBJECT_EXPIRE;
      cachedObjectExpireDelay = DEFAULT_OBJECT_EXPIRE_DELAY;
      cacheMonitorLevel = DEFAULT_MONITOR_LEVEL;
      cleanCacheThread = null;
      cacheUpdate = null;
   }
   
   public void init()
   {
      /*
       * Turning lazy population off forces a full attribute fetch.
       */
      String s = CcmClient.getPreference( "ccm.cache.lazy.population" );
      if ( s != null )
      {
         // Only the exact, case-sensitive value "off" turns on full attribute fetching. Any other
         // value, or no value, leaves it as it is.
         if ( s.equals( "off" ) )
         {
            ClientCmObject.setFullAttributeFetch();
         }
      }
      // A missing preference makes parseInt throw NumberFormatException as well, so both an absent
      // value and a malformed value fall back to the default.
      try
      {
         setCacheTimer( Integer.parseInt( CcmClient
            .getPreference( "ccm.cache.timer" ) ) );
      }
      catch ( NumberFormatException e )
      {
         setCacheTimer( DEFAULT_TIMER );
      }
      try
      {
         setCacheThrottle( Integer.parseInt( CcmClient
            .getPreference( "ccm.cache.throttle" ) ) );
      }
      catch ( NumberFormatException e )
      {
         setCacheThrottle( DEFAULT_THROTTLE );
      }
      try
      {
         setCachedObjectExpire( Integer.parseInt( CcmClient
            .getPreference( "ccm.cache.objectexpire" ) ) );
      }
      catch ( NumberFormatException e )
      {
         setCachedObjectExpire( DEFAULT_OBJECT_EXPIRE );
      }
      try
      {
         setCachedObjectExpireDelay( Integer.parseInt( CcmClient
            .getPreference( "ccm.cache.objectexpire.delay" ) ) );
      }
      catch ( NumberFormatException e )
      {
         setCachedObjectExpireDelay( DEFAULT_OBJECT_EXPIRE_DELAY );
      }
      try
      {
         setCacheMonitorLevel( Integer.parseInt( CcmClient
            .getPreference( "ccm.cache.monitorlevel" ) ) );
      }
      catch ( NumberFormatException e )
      {
         setCacheMonitorLevel( DEFAULT_MONITOR_LEVEL );
      }
   }
   
   /**
    * Returns the correct ClientObject based on the specific type of the input ControlledObject.
    */
   private ClientObject createClientObject( ControlledObject object ) throws CcmException
   {
      if ( object instanceof Project )
      {
         return new ClientProject( ( Project )object );
      }
      if ( object instanceof Directory )
      {
         return new ClientDirectory( ( Directory )object );
      }
      if ( object instanceof Makefile )
      {
         return new ClientVersionedMakefile( ( Makefile )object );
      }
      if ( object instanceof VersionedObject )
      {
         return new ClientVersionedObject( ( VersionedObject )object );
      }
      if ( object instanceof Task )
      {
         return new ClientTask( ( Task )object );
      }
      if ( object instanceof Baseline )
      {
         return new ClientBaseline( ( Baseline )object );
      }
      if ( object instanceof ChangeRequest )
      {
         return new ClientChangeRequest( ( ChangeRequest )object );
      }
      if ( object instanceof ProjectGrouping )
      {
         return new ClientProjectGrouping( ( ProjectGrouping )object );
      }
      if ( object instanceof Folder )
      {
         return new ClientFolder( ( Folder )object );
      }
      if ( object instanceof Release )
      {
         return new ClientRelease( ( Release )object );
      }
      if ( object instanceof FolderTemplate )
      {
         return new ClientFolderTemplate( ( FolderTemplate )object );
      }
      if ( object instanceof ProcessRule )
      {
         return new ClientProcessRule( ( ProcessRule )object );
      }
      // The first matching test wins, so a type that passes more than one test gets the earlier
      // wrapper. Keep any more specific type ahead of the broader one it extends, as Project,
      // Directory and Makefile sit ahead of VersionedObject.
      if ( object instanceof com.torlavex.cm.objectapi.update.Process )
      {
         return new ClientProcess( ( com.torlavex.cm.objectapi.update.Process )object );
      }
      if ( object instanceof TransferSet )
      {
         return new ClientTransferSet( ( TransferSet )object );
      }
      if ( object instanceof DcmDatabaseDefinition )
      {
         return new ClientDcmDatabaseDefinition( ( DcmDatabaseDefinition )object );
      }
      throw new CcmException( new CcmError( CcmClientErrorDef.CLIENT_CANT_SHOW_OBJECT,
         Integer.toString( object.getObjectId() ), null, null ) );
   }
   
   /**
    * Returns a List of ClientObjects corresponding to the input controlledObjects.
    * 
    * View getClientObject(ControlledObject) for a description of the behavior.
    * 
    * Will only create a single event listener for the input ControlledObjects.
    * @param controlledObjects
    * @return List
    * @throws CcmException
    */
   public List<ClientObject> getClientObjects( Collection<? extends ControlledObject> controlledObjects )
      throws CcmException
   {
      // Map the missing attributes
      Map<Collection<String>,List<ControlledObject>> missingAttributes = Factories.hashMap();
      
      // Hold new objects to have listener added for them after obtaining the cache lock.
      List<ClientObject> newClientObjects = Factories.arrayList();
      
      // Populate this with the return objects
      List<ClientObject> clientObjects = Factories.arrayList();
      
      for ( ControlledObject controlledObject : controlledObjects )
      {
         // Hold the cache lock to prevent race conditions when handling|returning objects.  We don't want to prevent
         // the attributes from being fetched though.
         ClientObject clientObject = null;
         // Lookup, creation and insertion happen under one lock so that two callers asking for the
         // same id share a single ClientObject. Fetching missing attributes happens outside this
         // lock so that server calls do not block other cache users.
         synchronized ( cache )
         {
            // Grab the object's id, used to lookup/store the object in the cache.
            ControlledObject controlledObjectOf = controlledObject;
            int id = controlledObjectOf.getObjectId();
            
            // Try to lookup the object in the cache.
            clientObject = cache.get( id );
            
            // If not in the cache, create the object with the CcmObject created and add it to the cache.
            // We delay adding the listeners for new objects until this loop ends
            if ( clientObject == null )
            {
               clientObject = createClientObject( controlledObjectOf );
               cache.put( id, clientObject );
               // Listeners for new objects are registered once, for the whole batch, after the
               // loop. Objects that were already cached are not registered again.
               newClientObjects.add( clientObject );
               
               // Set TouchDate
               Date newTouchDate = new Date();
               // The touch date is set into the future. With the defaults, an object touched at
               // time t gets a touch date of t + 300000 ms. cleanCache evicts it only once now -
               // 60000 is after that, so about 6 minutes after t, and only if nobody is using it.
               newTouchDate.setTime( newTouchDate.getTime() + cachedObjectExpireDelay );
               clientObject.setCacheTouchDate( newTouchDate );
               
               cacheLog( 3, "New cached object" + clientObject + " Count="
                  + clientObject.getObjectUserCount() + " TouchDate="
                  + clientObject.getCacheTouchDate() );
            }
            else
            {
               // Set TouchDate
               Date newTouchDate = new Date();
               newTouchDate.setTime( newTouchDate.getTime() + cachedObjectExpireDelay );
               clientObject.setCacheTouchDate( newTouchDate );
               
               cacheLog( 3, "Existing cached object" + clientObject + " Count="
                  + clientObject.getObjectUserCount() + " TouchDate="
                  + clientObject.getCacheTouchDate() );
            }
            
            // Store any cached attributes from the object.
            clientObject.storeAttributes( controlledObjectOf.getCachedAttributes() );
            clientObject.setModifiable();
            
            clientObjects.add( clientObject );
         }
         
         // Objects are grouped by the exact set of attribute names they lack. Each group then
         // needs only one identifyAll round trip, however many objects it holds.
         Collection<String> missing = clientObject.getMissingMinimumAttributeNames();
         if ( !missing.isEmpty() )
         {
            List<ControlledObject> objects = missingAttributes.get( missing );
            if ( objects == null )
            {
               objects = Factories.arrayList();
               missingAttributes.put( missing, objects );
            }
            objects.add( clientObject.getControlledObject() );
         }
      }
      // Process Missing Attributes
      processMissingAttributes( missingAttributes );
      
      // Add listener to these ClientObject
      CcmClient.getEventHandler().addObjectsToEventServicesListener( newClientObjects );
      
      // The list holds one entry per input object, in input order, so callers can pair results
      // with their inputs by position.
      return clientObjects;
   }
   
   /**
    * Returns the ClientObject representation of the object.
    * 
    * Updates the attributes of existing ClientObjects based upon the cached attributes of the input ControlledObject.
    * Minimum attributes that are not cached are retrieved from the server.
    *  
    * @param controlledObject
    * @return ClientObject
    * @throws CcmException
    */
   public ClientObject getClientObject( ControlledObject controlledObject ) throws CcmException
   {
      List<ControlledObject> controlledObjects = Factories.arrayList();
      controlledObjects.add( controlledObject );
      List<ClientObject> clientObjects = getClientObjects( controlledObjects );
      // getClientObjects adds exactly one entry per input, so a one-element input always yields
      // one result.
      return clientObjects.iterator().next();
   }
   
   /**
    * Returns the ClientObject corresponding to the input objectID.  Returns null if it is
    * not in the cache.
    * @param objectID
    * @return ClientObject
    */
   public ClientObject lookupClientObject( int objectID )
   {
      synchronized ( cache )
      {
         ClientObject cachedObject = cache.get( objectID );
         
         if ( cachedObject == null )
         {
            // Object not in the cache
            return null;
         }
         
         // Set TouchDate
         Date newTouchDate = new Date();
         // A lookup counts as a use and pushes the eviction time forward, just as getClientObjects
         // does.
         newTouchDate.setTime( newTouchDate.getTime() + cachedObjectExpireDelay );
         cachedObject.setCacheTouchDate( newTouchDate );
         
         // Log lookup to cache monitor
         cacheLog( 1, "Lookup: " + cachedObject + " Count=" + cachedObject.getObjectUserCount()
            + " TouchDate=" + cachedObject.getCacheTouchDate() );
         
         return cachedObject;
      }
   }
   
   /**
    * Removes the clientObject from the cache
    * @param controlledObject
    */
   private void removeClientObject( ControlledObject controlledObject )
   {
      cacheLog( 3, "trying to remove: " + controlledObject );
      ClientObject clientObject = null;
      synchronized ( cache )
      {
         int id = controlledObject.getObjectId();
         
         // Check to see if the object exists
         if ( cache.containsKey( id ) )
         {
            // Remove the object from the cache and cleanup the ClientObject
            clientObject = cache.get( id );
            // Cleanup runs after the lock is released, so listener removal and ClientObject
            // cleanup never hold up other cache users.
            cache.remove( id );
            cacheLog( 3, "Removed: " + controlledObject );
         }
      }
      if ( clientObject != null )
      {
         cleanupClientObjects( Collections.singleton( clientObject ) );
      }
   }
   
   /**
    * Removes the clientObject from the cache
    * @param clientObject
    */
   public void removeClientObject( ClientObject clientObject )
   {
      removeClientObject( clientObject.getControlledObject() );
   }
   
   private void cleanupClientObjects( Collection<ClientObject> dereferencedClientObjects )
   {
      // This will disable all listeners for the object.
      CcmClient.getEventHandler().removeObjectsFromEventServicesListener( dereferencedClientObjects );
      for ( ClientObject clientObject : dereferencedClientObjects )
      {
         clientObject.cleanup();
      }
   }
   
   /** 
    * Get the number of objects cached.
    * @return int
    */
   public int clientObjectCount()
   {
      return cache.size();
   }
   
   private void setCacheThrottle( int throttle )
   {
      cacheThrottle = throttle;
   }
   
   private void setCacheTimer( long timer )
   {
      cacheTimer = timer;
   }
   
   private void setCachedObjectExpire( long expire )
   {
      cachedObjectExpire = expire;
   }
   
   private void setCachedObjectExpireDelay( long delay )
   {
      cachedObjectExpireDelay = delay;
   }
   
   private void setCacheMonitorLevel( int level )
   {
      cacheMonitorLevel = level;
   }
   
   public void startCleanCacheThread()
   {
      startCleanCacheThread( cacheTimer );
   }
   
   private void startCleanCacheThread( long timer )
   {
      setCacheTimer( timer );
      if ( cleanCacheThread == null )
      {
         // Start a new thread to clean up the object cache
         cleanCacheThread = new CleanCacheThread( timer );
         // The CacheUpdate worker is created only when objects are not retrieved in full.
         if ( !ClientObject.getUseFullRetrieve() )
         {
            cacheUpdate = new CacheUpdate();
         }
      }
      cleanCacheThread.start();
      
      if ( cacheUpdate != null )
      {
         Thread thread = new Thread( cacheUpdate, "CacheUpdate thread" );
         // The update thread runs at minimum priority so that background refreshes yield to other
         // work.
         thread.setPriority( Thread.MIN_PRIORITY );
         thread.start();
      }
   }
   
   /**
    * Data Model Client Object Cache Logging
    * 
    * When CONFIG is loggable the message goes to the Logger: levels 4 and up as finest,
    * 2 and 3 as finer, 1 and below as fine.  Otherwise the message is printed to
    * System.out if the cache monitor level is at least the given level.
    * 
    * @param level
    * @param msg
    */
   private void cacheLog( int level, String msg )
   {
      if ( !LOG.isLoggable( Level.CONFIG ) )
      {
         if ( cacheMonitorLevel >= level )
         {
            System.out.println( msg );
         }
      }
      else if ( level >= 4 )
      {
         LOG.finest( msg );
      }
      else if ( level == 3 || level == 2 )
      {
         LOG.finer( msg );
      }
      else if ( level <= 1 )
      {
         LOG.fine( msg );
      }
   }
   
   /**
    * Cleans up items in the cache which are not being used.
    * @param cleanCacheOverride
    */
   public void cleanCache( boolean cleanCacheOverride )
   {
      // With the default throttle of 0, any non-empty cache is scanned. The override forces a scan
      // even at or below the throttle.
      if ( cache.size() > cacheThrottle || cleanCacheOverride )
      {
         // Create a Date representing the time further in the past in which
         // a cached object can be
         Date cacheDate = new Date();
         // This is the cutoff: an object whose touch date lies before now minus cachedObjectExpire
         // is old enough to evict.
         cacheDate.setTime( cacheDate.getTime() - cachedObjectExpire );
         
         // Populated with ClientObjects to remove from the cache.
         Collection<ClientObject> removals = Factories.arrayList();
         synchronized ( cache )
         {
            // Go through and find CcmObjects to remove, only if the current time
            // is later than the expiration time they provide, and the no one
            // is using the object
            Iterator<ClientObject> iter = cache.values().iterator();
            while ( iter.hasNext() )
            {
               ClientObject clientObjectItem = iter.next();
               // An object is never evicted while its user count is above zero, even when the
               // override is set.
               if ( cacheDate.after( clientObjectItem.getCacheTouchDate() )
                  && clientObjectItem.getObjectUserCount() <= 0 )
               {
                  removals.add( clientObjectItem );
                  // Removal goes through the iterator while the map lock is held. Removing through
                  // the map here would break the iteration.
                  iter.remove();
                  cacheLog( 3, "Removed: " + clientObjectItem );
               }
               else if ( cleanCacheOverride && clientObjectItem.getObjectUserCount() <= 0 )
               {
                  removals.add( clientObjectItem );
                  iter.remove();
                  cacheLog( 3, "Removed: " + clientObjectItem );
               }
            }
         }
         // Cleanup the ClientObject
         cleanupClientObjects( removals );
      }
      // If logging run the cache stats
      if ( cacheMonitorLevel > 1 )
      {
         // Statistics are logged only when the monitor level is above 1. Deep, per-object
         // statistics need level 5 or more.
         monitorCache();
      }
   }
   
   /**
    * Monitor Cache stuff
    */
   private void monitorCache()
   {
      cacheLog( 0, "Running statistics" );
      cacheLog( 0, "ClientObjectCacheSize: " + clientObjectCount() );
      cacheLog( 0, "Total Memory: " + Runtime.getRuntime().totalMemory() );
      cacheLog( 0, "Free Memory: " + Runtime.getRuntime().freeMemory() );
      // Run deep cache stats
      if ( cacheMonitorLevel >= 5 )
      {
         synchronized ( cache )
         {
            // Log the user count of each cached object
            Collection<ClientObject> c = cache.values();
            for ( ClientObject item : c )
            {
               // An object whose display name cannot be read is left out, so the remaining objects
               // still get logged.
               try
               {
                  cacheLog( 5, ( String )item.getAttributeValue( "displayname" ) + " count: "
                     + item.getObjectUserCount() );
               }
               catch ( CcmException e )
               {
               }
            }
         }
      }
   }
   
   private void processMissingAttributes( Map<Collection<String>,List<ControlledObject>> missingAttributes )
      throws CcmException
   {
      if ( !missingAttributes.isEmpty() )
      {
         // The RuntimeException is never thrown. It only attaches the caller's stack trace, which
         // shows where objects were obtained without their minimum attributes.
         LOG.log( Level.FINEST, "Having to fetch attributes when creating client wrapper. Controlled object should "
            + "be obtained with its minimum attributes when using the Object API", new RuntimeException(
            "Having to fetch attributes when creating client wrapper" ) );
      }
      
      // Go through and retrieve the attributes that have been requested
      for ( Map.Entry<Collection<String>,List<ControlledObject>> entry : missingAttributes.entrySet() )
      {
         Collection<ControlledObject> objects = entry.getValue();
         Collection<String> stringAttributes = entry.getKey();
         
         // Make a collection of object ids.
         List<Integer> ids = Factories.arrayList();
         for ( ControlledObject object : objects )
         {
            ids.add( object.getObjectId() );
         }
         
         // Fetch the objects with the missing attributes from the server
         Collection<?> identifiedObjects = CcmClient.getCmRoot().controlledObjectUtils()
            .identifyAll( CcmClient.getContext(), ids, stringAttributes );
         
         // Go through and store identified objects
         for ( Object identified : identifiedObjects )
         {
            ControlledObject item = ( ControlledObject )identified;
            synchronized ( cache )
            {
               // The object may have been evicted while the server call ran. Attributes are stored
               // only if it is still cached.
               ClientObject clientObject = cache.get( item.getObjectId() );
               if ( clientObject != null )
               {
                  clientObject.storeAttributes( item.getCachedAttributes() );
               }
            }
         }
      }
   }
   
   /**
    * Add the ClientObject to the high priority queue for updating.
    * @param clientObject
    */
   public void updateCachedObject( ClientObject clientObject )
   {
      // When no CacheUpdate worker was started, this request is ignored.
      if ( cacheUpdate != null )
      {
         // Add the item to the queue
         cacheUpdate.addHighPriorityObject( clientObject );
      }
   }
   
   public List<ClientObjectCache.CachedObjectSummary> getCacheSummary()
   {
      List<ClientObjectCache.CachedObjectSummary> result = Factories.arrayList();
      synchronized ( cache )
      {
         for ( ClientObject clientObject : cache.values() )
         {
            Integer id = clientObject.getObjectID();
            String name;
            try
            {
               name = clientObject.getObjectSpec();
            }
            catch ( CcmException e )
            {
               // An object whose spec cannot be read still appears in the summary, with an empty
               // name.
               name = "";
            }
            
            ClientObjectCache.CachedObjectSummary summary = new ClientObjectCache.CachedObjectSummary( id, name,
               clientObject.getUsers(), clientObject.getCacheTouchDate(),
               CcmClient.getEventHandler().getObjectListeners( clientObject ), clientObject.getStoredAttrList(),
               clientObject.getUnretrievedAttrs() );
            
            result.add( summary );
         }
      }
      return result;
   }
   
   private static ClientObjectCacheImpl singleton;
   
   /**
    * This is synchronized so that concurrent first calls cannot create two caches.
    */
   public static synchronized ClientObjectCacheImpl instance()
   {
      if ( singleton == null )
      {
         singleton = new ClientObjectCacheImpl();
      }
      return singleton;
   }
}

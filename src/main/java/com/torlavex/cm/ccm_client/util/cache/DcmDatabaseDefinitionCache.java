/*
 * Maps DCM database IDs to the object IDs of database definitions kept in the client object cache,
 * and rebuilds the whole map from one server query whenever a lookup misses. On a miss,
 * getDCMDatabaseDefinitionForDCMid holds the map's lock and first calls cleanup, which drops this
 * instance as object user and listener from each mapped definition. It then queries every
 * definition, registers itself as user and event listener on them, and records each ID pair. The
 * description methods build display strings on that lookup, and delete events prune the matching
 * entry. Only IDs are held here; the definitions themselves are fetched from the client object
 * cache.
 */
package com.torlavex.cm.ccm_client.util.cache;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.objectapi.query.DcmDatabaseDefinitionQuery;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version( "%full_filespec: DcmDatabaseDefinitionCache.java,8:java:J#1 %" )
public class DcmDatabaseDefinitionCache implements ClientObjectEventListener
{
   private static DcmDatabaseDefinitionCache instance = null;
   
   /**
    * The single instance is the object registered as user and listener in
    * findAndCacheDcmDatabaseDefinitions and removed in cleanup, so both places must receive the
    * same one.
    */
   public static DcmDatabaseDefinitionCache getInstance()
   {
      // Prevents multiple caches from being created.  Ensures that they will be stored
      // in the ClientObjectCache
      if ( instance == null )
      {
         instance = new DcmDatabaseDefinitionCache();
      }
      return instance;
   }
   
   /**
    * Static map from DCM database ID to object ID; every method touching it synchronizes on the
    * map itself.
    */
   private static final Map<String,Integer> DBID_TO_OBJECTID_MAP = Factories.hashMap();
   
   public ClientDcmDatabaseDefinition getDCMDatabaseDefinitionForDCMid( String DCMid )
      throws CcmException
   {
      // This should not happen
      if ( DCMid == null || DCMid.isEmpty() || DCMid.equals( "..." )
         || DCMid.equals( GuiTools.getLabel( "UnsetAttributeIndicator" ) ) )
      {
         getLog().log( Level.FINER, "Tried to look up dbid \"" + DCMid + "\"",
            new RuntimeException( "Looking up dbid that we shouldn't be." ) );
         return null;
      }
      
      synchronized ( DBID_TO_OBJECTID_MAP )
      {
         // If the DCM ID to object ID isn't in the table, we should update it.
         if ( !DBID_TO_OBJECTID_MAP.containsKey( DCMid ) )
         {
            // If we already have stuff in our map, we should clean it out and start over
            if ( !DBID_TO_OBJECTID_MAP.isEmpty() )
            {
               getLog().log( Level.FINER, "Unable to find {0} and map isn't empty.", DCMid );
               // cleanup synchronizes on the same map while this thread already holds it; Java
               // monitors are reentrant, so this does not block.
               cleanup();
            }
            else
            {
               getLog().log( Level.FINER, "Unable to find {0}. Querying for all DbDefs.", DCMid );
            }
            
            // Requery, go through and cache the DCM details
            Collection<ClientDcmDatabaseDefinition> defs = findAndCacheDcmDatabaseDefinitions();
            for ( ClientDcmDatabaseDefinition def : defs )
            {
               DBID_TO_OBJECTID_MAP.put( def.getDbID(), def.getObjectID() );
            }
         }
         
         // This can be null
         Integer objectId = DBID_TO_OBJECTID_MAP.get( DCMid );
         if ( objectId == null )
         {
            return null;
         }
         
         // Lookup the def from the ClientObjectCache
         return ( ClientDcmDatabaseDefinition )ClientObjectCache.lookupClientObject( objectId );
      }
   }
   
   public String getDescriptionForDCMid( String DBid ) throws CcmException
   {
      // Check for 'this database' first.
      if ( JavaUtils.nullSafeEquals( DBid, CcmClient.getDBCache().getDCMid() ) )
      {
         return GuiTools.getLabel( "DCM_THIS_DATABASE" );
      }
      
      ClientDcmDatabaseDefinition dcm = getDCMDatabaseDefinitionForDCMid( DBid );
      // IDs with no known definition fall back to the raw ID as their description.
      return dcm == null ? DBid : dcm.getDescription();
   }
   
   public Map<String,String> getDisplayHashtableForDCMDbids( Collection<String> dbids )
      throws CcmException
   {
      Map<String,String> result = Factories.hashMap();
      for ( String dbid : dbids )
      {
         // Cache the description for the def
         String description = getDescriptionForDCMid( dbid );
         
         // Store the resulting string for a dbid
         result.put( dbid,
            description == null || description.length() == 0 ? dbid : GuiTools.getLabel(
               "DCM_DATABASE_ID_FORMAT", dbid, description ) );
      }
      return result;
   }
   
   public Collection<String> getDisplayForDCMDbids( Collection<String> dbids ) throws CcmException
   {
      Collection<String> result = Factories.arrayList();
      
      for ( String dbid : dbids )
      {
         //get the description for the database
         String description = getDescriptionForDCMid( dbid );
         
         // Same formatting rule as getDisplayHashtableForDCMDbids, but results are collected per
         // input ID instead of keyed by it.
         result.add( JavaUtils.isEmpty( description ) ? dbid : GuiTools.getLabel( "DCM_DATABASE_ID_FORMAT",
            dbid, description ) );
      }
      return result;
   }
   
   @Override
   public void reportEvents( Collection<CcmObjectEvent> events )
   {
      for ( CcmObjectEvent event : events )
      {
         if ( event.isDeleteEvent() )
         {
            synchronized ( DBID_TO_OBJECTID_MAP )
            {
               // Stopping right after the remove keeps the loop from iterating a map it has just
               // changed; only the first entry with that object ID is removed.
               for ( Map.Entry<String,Integer> entry : DBID_TO_OBJECTID_MAP.entrySet() )
               {
                  if ( entry.getValue().equals( event.getObjectID() ) )
                  {
                     DBID_TO_OBJECTID_MAP.remove( entry.getKey() );
                     break;
                  }
               }
            }
         }
      }
   }
   
   @Override
   public void updateData( CcmObjectEvent event ) throws ServerResourceException
   {
   }
   
   private Collection<ClientDcmDatabaseDefinition> findAndCacheDcmDatabaseDefinitions()
      throws CcmException
   {
      getLog().log( Level.FINE, "Querying for all database definitions." );
      
      // Query for the list of DCM Database IDs
      DcmDatabaseDefinitionQuery query = CcmClient.getCmRoot().queryUtils()
         .getDcmDatabaseDefinitionQuery();
      query.setQueryString( "" );
      
      // Query with the minimum attributes.
      List objects = query.execute( CcmClient.getContext(),
         ClientDcmDatabaseDefinition.getMinimumAttributeNames() );
      // The raw query results are wrapped through the shared client object cache, and
      // addObjectUser marks this instance as a user of each definition; cleanup undoes this with
      // removeObjectUser.
      List<ClientDcmDatabaseDefinition> clientDefs = ClientObjectCache.getClientObjects(
         ClientDcmDatabaseDefinition.class, objects );
      GuiTools.addObjectUser( clientDefs, getInstance() );
      
      // Add listener for these ClientDcmDatabaseDefinitions
      CcmClient.getEventHandler().addClientObjectEventListener( getInstance() );
      
      CcmClient.getEventHandler().addObjectsToListener( getInstance(), clientDefs );
      
      return clientDefs;
   }
   
   private void cleanup()
   {
      synchronized ( DBID_TO_OBJECTID_MAP )
      {
         // Go through the Objects Map and make sure they are no longer registered in the
         // eventHandler
         // just goes and removes it from the ClientObject
         for ( Map.Entry<String,Integer> entry : DBID_TO_OBJECTID_MAP.entrySet() )
         {
            // Definitions already gone from the client object cache are skipped, and the map is
            // cleared regardless.
            ClientObject clientObject = ClientObjectCache.lookupClientObject( entry.getValue() );
            if ( clientObject != null )
            {
               clientObject.removeObjectUser( getInstance() );
               CcmClient.getEventHandler().removeObjectFromListener( getInstance(), clientObject );
            }
         }
         DBID_TO_OBJECTID_MAP.clear();
      }
   }
   
   private Logger getLog()
   {
      // Looks the logger up by class name on each call instead of holding it in a field.
      return Logger.getLogger( DcmDatabaseDefinitionCache.class.getName() );
   }
}

/*
 * Maps source object IDs to the migrate objects registered for them, and resolves single source
 * objects, IDs or collections of either back to those migrate objects. Entries are added only
 * through the package-private register call. The public lookups only read the map, and clear drops
 * every entry at once.
 */
package com.torlavex.cm.migrate.internal;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.MigrateObject;
import com.torlavex.cm.migrate.plugin.SourceObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@Version("%full_filespec: MigrateObjectRegistry.java,6:java:BJ#1 %")
public class MigrateObjectRegistry {
	
	/**
	 * Keyed by SourceObject.getId(), holding one migrate object per ID.
	 */
	private Map<String, MigrateObject> sourceObjectIDToMigrateObjectMap = new HashMap<String, MigrateObject>();
	
	public Collection<MigrateObject> getMigrateObjects(Collection<SourceObject> sourceObjects) {
		// A set, so source objects that share an ID, or IDs that map to the same migrate object,
		// appear once in the result. With assertions off, an unregistered ID adds null.
		Collection<MigrateObject> migrateObjects = new HashSet<MigrateObject>(sourceObjects.size());
        for (SourceObject sourceObject : sourceObjects) {
            MigrateObject migrateObject = sourceObjectIDToMigrateObjectMap.get(sourceObject.getId());
            assert migrateObject != null;
            migrateObjects.add(migrateObject);
        }
        return migrateObjects;
	}
	
	public MigrateObject getMigrateObject(SourceObject sourceObject) {
		assert sourceObject!= null && sourceObject.getId() != null;
        return sourceObjectIDToMigrateObjectMap.get(sourceObject.getId());
    }
	
	public MigrateObject getMigrateObjectBySourceId(String sourceId) {
		assert sourceId != null;
		return sourceObjectIDToMigrateObjectMap.get(sourceId);
	}
	
	public Collection<MigrateObject> getMigrateObjectsBySourceIDs(Collection<String> sourceIds) {
		Collection<MigrateObject> migrateObjects = new HashSet<MigrateObject>(sourceIds.size());
        for (String sourceId : sourceIds) {
            MigrateObject migrateObject = sourceObjectIDToMigrateObjectMap.get(sourceId);
            assert migrateObject != null;
            migrateObjects.add(migrateObject);
        }
        return migrateObjects;		
	}
    
    /**
     * The assertion requires each source ID to be registered once; with assertions off, a second
     * call overwrites the earlier mapping.
     */
    void register(MigrateObject migrateObject, SourceObject sourceObj) {
    	assert sourceObjectIDToMigrateObjectMap.get(sourceObj.getId()) == null;
        sourceObjectIDToMigrateObjectMap.put(sourceObj.getId(), migrateObject);        
    }
    
    public void clear() {
    	// Swaps in a new empty map.
    	sourceObjectIDToMigrateObjectMap = new HashMap<String, MigrateObject>();
    }
}

/*
 * Gives static access to the single client object cache held by ClientObjectCacheImpl, and each
 * method forwards to that instance. The generic getters cast what they return to the caller's
 * ClientObject subtype. CachedObjectSummary lets tools such as the cache monitor read an entry's
 * ID, spec, users, listeners, attributes and touch time through read-only views, without handing
 * out the entry itself.
 */
package com.torlavex.cm.ccm_client.util.cache;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@Version("%full_filespec: ClientObjectCache.java,90:java:J#1 %")
/**
 * <p>
 * Provides a generic cache implementation for caching all ClientObjects.
 */
public final class ClientObjectCache {
    /**
     * A shared, read-only empty set of attribute names.
     */
    public static final Collection<String> NO_ATTRIBUTES = Collections.emptySet();

    private ClientObjectCache() {
        // Throwing here blocks instances even through reflection, so the class is reachable only
        // through its static methods.
        throw new IllegalStateException("Do not create instances of "+getClass().getName());
    }

    public static void init() {
        ClientObjectCacheImpl.instance().init();
    }

    public static <T extends ClientObject> List<T> getClientObjects(Class<T> clientObjectType, Collection<?> ctrObjects) throws CcmException {
        return GenericsUtils.checkedListCast(clientObjectType, ClientObjectCacheImpl.instance().getClientObjects(GenericsUtils.checkedCollectionCast(ControlledObject.class, ctrObjects)));
    }

    public static <T extends ClientObject> T getClientObject(Class<T> clientObjectType, ControlledObject ctrObject) throws CcmException {
        // Class.cast throws ClassCastException if the cached object is not a T, and it passes null
        // through.
        return clientObjectType.cast(ClientObjectCacheImpl.instance().getClientObject(ctrObject));
    }

    public static ClientObject lookupClientObject(int objectID) {
        return ClientObjectCacheImpl.instance().lookupClientObject(objectID);
    }

    public static void removeClientObject(ClientObject clientObject) {
        ClientObjectCacheImpl.instance().removeClientObject(clientObject);
    }

    public static int clientObjectCount() {
        return ClientObjectCacheImpl.instance().clientObjectCount();
    }

    public static void startCleanCacheThread() {
        ClientObjectCacheImpl.instance().startCleanCacheThread();
    }

    public static void cleanCache() {
        // cleanCache and cleanCacheNow differ only in the flag they pass to the implementation:
        // false here, and true for the immediate clean that the monitor's Clean Cache button asks
        // for.
        ClientObjectCacheImpl.instance().cleanCache(false);
    }

    public static void cleanCacheNow() {
        ClientObjectCacheImpl.instance().cleanCache(true);
    }

    public static void updateCachedObject(ClientObject co) {
        ClientObjectCacheImpl.instance().updateCachedObject(co);
    }

    /** Gets a snapshot of the state of the objects in the cache. */
    public static List<CachedObjectSummary> getCacheSummary() {
        return ClientObjectCacheImpl.instance().getCacheSummary();
    }

    /** Exposes the internal state of a cache entry without exposing the cache entry itself. */
    static class CachedObjectSummary {

        private final Integer objectID;
        private final String objectSpec;
        private final Collection<Object> users;
        private final Long cacheTouchDate;
        private final Collection<Object> listeners;
        private final Collection<String> storedAttributes;
        private final Collection<String> unretrievedAttributes;

        /**
         * cacheTouchDate must not be null, since its time is read at once and stored as
         * milliseconds.
         */
        public CachedObjectSummary(Integer objectID, String objectSpec,
								   Collection<? extends Object> users,
								   Date cacheTouchDate,
								   Collection<? extends Object> listeners,
								   Collection<String> storedAttributes,
								   Collection<String> unretrievedAttributes) {
            this.objectID = objectID;
            this.objectSpec = objectSpec;
            // The collections are exposed only through unmodifiable wrappers, so callers of the
            // getters cannot change them through the summary.
            this.users = Collections.unmodifiableCollection(Factories.arrayList(users));
            this.cacheTouchDate = cacheTouchDate.getTime();
            this.listeners = Collections.unmodifiableCollection(Factories.arrayList(listeners));
            this.storedAttributes = Collections.unmodifiableCollection(Factories.hashSet(storedAttributes));
            this.unretrievedAttributes = Collections.unmodifiableCollection(Factories.hashSet(unretrievedAttributes));
        }

        public Integer getObjectID() {
            return objectID;
        }

        public String getObjectSpec() {
            return objectSpec;
        }

        public Collection<Object> getUsers() {
            return users;
        }

        public Date getCacheTouchDate() {
            // Builds a new Date on each call, so a caller that changes the returned Date leaves
            // the summary unchanged.
            return new Date(cacheTouchDate.longValue());
        }

        /** @return A collection of the listeners to the cached object */
		public Collection<Object> getListeners() {
			return listeners;
		}

        /** @return A collection of the stored attributes of the cached object */
		public Collection<String> getStoredAttributes() {
			return storedAttributes;
		}

        /** @return A collection of the unretrieved attributes of the cached object */
        public Collection<String> getUnretrievedAttributes() {
            return unretrievedAttributes;
        }

    }
}

/*
 * Keeps a lazily filled cache of database-wide values and choice lists fetched through the CM root
 * API, such as releases, components, purposes, states, platforms, DCM ids and privileges. Each
 * value has a CacheKey whose getFromDatabase does the fetch. readFromCache locks on that key and
 * either returns the stored value or calls fillCacheFromDatabase, which stores any non-null result
 * and then tells ChoicesListeners and PropertyChangeListeners on the Swing event thread. Lookups
 * for purposes, required attributes, custom attributes and DCM definitions use separate maps, each
 * locked on itself. The instance listens to its own choice events and clears those maps when their
 * source keys reload. init reads the DCM flag and may start a background prefetch, while refresh,
 * the invalidate methods and the add/remove release methods drop or edit entries so that later
 * reads refetch.
 */
package com.torlavex.cm.ccm_client.util.cache;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.events.ChoicesUpdatedEvent;
import com.torlavex.cm.ccm_client.util.listeners.ChoicesListener;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.CustomAttribute;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.resource.bundles.CcmStatusBarBundle;
import com.torlavex.cm.util.Caster;
import com.torlavex.cm.util.ConcurrentHeterogeneousHashMap;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.HeterogeneousContainer;
import com.torlavex.cm.util.JavaUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Most CacheKey fields are static, so every instance shares the key objects and the monitors that
 * readFromCache takes on them. The stored values live in each instance's own cache.
 */
@Version("%full_filespec: DatabaseAttrsCache.java,140:java:J#1 %")
public final class DatabaseAttrsCache
{

	/**
	 * These strings are both key property names and the property names carried by
	 * ChoicesUpdatedEvent and PropertyChangeEvent, so listeners can match events against these
	 * constants.
	 */
	public static final String ALL_BASELINE_PURPOSES = "allBaselinePurposes";
	public static final String ALL_COMPONENTS = "allComponents";
	public static final String ALL_ACTIVE_COMPONENTS = "allActiveComponents";
	public static final String ALL_INACTIVE_COMPONENTS = "allInactiveComponents";
	public static final String ALL_PROJECT_PURPOSES = "allProjectPurposes";
	public static final String ALL_RELEASES = "allReleases";
	public static final String OBJECT_PLATFORMS = "objectPlatforms";
	public static final String TASK_PLATFORMS = "taskPlatforms";
	public static final String BASELINE_STATES = "baselineStates";
	public static final String OBJECT_STATES = "objectStates";
	/**
	 * OWNERS holds the same string as TASK_RESOLVERS, so a listener filtering on either one
	 * receives task-resolver updates; getOwners likewise returns the resolver list.
	 */
	public static final String OWNERS = "taskResolvers";
	public static final String PLATFORMS = "platforms";
	public static final String TASK_PRIORITIES = "taskPriorities";
	public static final String TASK_RESOLVERS = "taskResolvers";
	public static final String TASK_STATES = "taskStates";
	public static final String TASK_SUBSYSTEMS = "taskSubsystems";
	public static final String VALID_DCM_IDS = "validDcmIds";
	public static final String VALID_GENERATE_DCM_IDS = "validGenerateDcmIds";
	public static final String VALID_DCM_HANDOVER_IDS = "validDcmHandoverIds";
	public static final String VALID_TYPES = "validTypes";
	public static final String VALID_ACTIVE_TYPES = "validActiveTypes";
	/**
	 * Several keys, such as activeReleases, databaseName and dcmId, report property names that
	 * have no constant here and are written directly in their getPropertyName.
	 */
	public static final String MAX_LENGTH_FOR_VERSION_STRING = "maxLengthForVersionString";
	public static final String IS_DEFAULT_ADD_HISTORY_TO_TRASNFERSET = "isDefaultAddHistoryToTransferSet";
	public static final String IS_DEFAULT_INCLUDE_BASELINE_TO_TRASNFERSET = "isDefaultIncludeBaselineToTransferSet";
	public static final String ALL_SECURITY_GROUPS = "allSecurityGroups";

	/**
	 * Active release names are copied into a fresh list rather than wrapped read-only.
	 * addActiveRelease and removeActiveRelease edit the collection that getActiveReleases returns,
	 * so that collection must be modifiable.
	 */
	private static CacheKey<Collection<String>> activeReleases = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			// The server list is copied element by element into the new list before it is
			// returned.
			List<String> tmpList = CcmClient.getCmRoot().databaseUtils().getActiveReleases(context);
			Collection<String> activeReleases = Factories.arrayList();
			activeReleases.addAll(tmpList);
			tmpList = null;
			return activeReleases;
		}

		@Override
		public String getPropertyName()
		{
			return "activeReleases";
		}
	};

	/**
	 * Baseline purposes across all releases, held as a read-only view. Reloading this key fires an
	 * ALL_BASELINE_PURPOSES choice event, which clears validBaselinePurposes.
	 */
	private static CacheKey<Collection<Purpose>> allBaselinePurposes = new CacheKey<Collection<Purpose>>(CacheKey.PURPOSE_COLLECTION)
	{
		@Override
		public Collection<Purpose> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return Collections.unmodifiableCollection(CcmClient.getCmRoot()
					.baselineUtils().getAllBaselinePurposes(context));
		}

		@Override
		public String getPropertyName()
		{
			return ALL_BASELINE_PURPOSES;
		}
	};

	/**
	 * All component names, copied into a modifiable list. addComponentToCacheIfNecessary casts the
	 * cached value to List and inserts into it, so the value must stay a List.
	 */
	private static CacheKey<Collection<String>> allComponents = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			List<String> tmpList = CcmClient.getCmRoot().releaseUtils().getAllComponents(context);
			List<String> components = Factories.arrayList();
			components.addAll(tmpList);
			tmpList = null;
			// Sorted ignoring case, the same order that addComponentToCacheIfNecessary restores
			// after it inserts a name.
			JavaUtils.sortIgnoreCase(components);
			return components;
		}

		@Override
		public String getPropertyName()
		{
			return ALL_COMPONENTS;
		}
	};

	/**
	 * This is an instance field because its fetch calls the instance method getActiveReleases. The
	 * components are derived from the cached active releases rather than asked of the server.
	 */
	private final CacheKey<Collection<String>> allActiveComponents = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			// addActiveRelease and removeActiveRelease drop this key, so the component list is
			// recomputed from the edited release list on the next read.
			return getComponentsFromReleases(getActiveReleases());
		}

		@Override
		public String getPropertyName()
		{
			return ALL_ACTIVE_COMPONENTS;
		}
	};

	/**
	 * Derived the same way from getInactiveReleases, which may itself be computed from the
	 * active-release and all-release keys.
	 */
	private final CacheKey<Collection<String>> allInactiveComponents = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return getComponentsFromReleases(getInactiveReleases());
		}

		@Override
		public String getPropertyName()
		{
			return ALL_INACTIVE_COMPONENTS;
		}
	};

	/**
	 * All project purposes regardless of state. getValidPurposes(null) and getPurposeByName read
	 * this key. Reloading it fires ALL_PROJECT_PURPOSES, which clears purposeTable,
	 * validBaselinePurposes and validPurposes.
	 */
	private static CacheKey<Collection<Purpose>> allProjectPurposes = new CacheKey<Collection<Purpose>>(CacheKey.PURPOSE_COLLECTION)
	{
		@Override
		public Collection<Purpose> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			//pass null to get all projects purpose list,
			return Collections.unmodifiableCollection(CcmClient.getCmRoot().purposeUtils().getValidPurposes(context, null));
		}

		@Override
		public String getPropertyName()
		{
			return ALL_PROJECT_PURPOSES;
		}
	};

	/**
	 * Baseline states, held as a read-only view.
	 */
	private static CacheKey<Collection<String>> baselineStates = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return Collections.unmodifiableCollection(CcmClient.getCmRoot()
					.baselineUtils().getAllBaselineStates(context));
		}

		@Override
		public String getPropertyName()
		{
			return BASELINE_STATES;
		}
	};

    /**
     * Custom attributes defined for tasks, held read-only. getCustomAttributes keeps its own
     * per-type map and does not read this key.
     */
    private static CacheKey<Collection<CustomAttribute>> customTaskAttributes =
        new CacheKey<Collection<CustomAttribute>>(CacheKey.CUSTOM_ATTRIBUTE_COLLECTION)
    {
        @Override
        public Collection<CustomAttribute> getFromDatabase(ClientSessionContext context) throws CcmException
        {
            return
                Collections.unmodifiableCollection(
                    CcmClient.getCmRoot().databaseUtils().getCustomAttributesForTasks(context));
        }

        @Override
        public String getPropertyName()
        {
            return "customTaskAttributes";
        }
    };

	/**
	 * Database name, which is one of the keys loaded by the startup prefetch.
	 */
	private static CacheKey<String> databaseName = new CacheKey<String>(String.class)
	{
		@Override
		public String getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return CcmClient.getCmRoot().databaseUtils().getName(context);
		}

		@Override
		public String getPropertyName()
		{
			return "databaseName";
		}
	};

	/**
	 * Whether DCM is configured. isDCMInitialized reads this key, and init loads it before it
	 * starts the prefetch.
	 */
	private static CacheKey<Boolean> dcmConfigured = new CacheKey<Boolean>(Boolean.class)
	{
		@Override
		public Boolean getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return CcmClient.getCmRoot().dcmUtils().isDcmConfigured(context);
		}

		@Override
		public String getPropertyName()
		{
			return "dcmConfigured";
		}
	};

	/**
	 * When the client's database cache reports that DCM is not initialized, the fetch returns an
	 * empty string. That string is non-null, so it is stored and kept until refresh clears the
	 * cache.
	 */
	private static CacheKey<String> dcmDelimiter = new CacheKey<String>(String.class)
	{
		@Override
		public String getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			// The DCM check goes through CcmClient.getDBCache(), not through this instance's own
			// fields.
			if(CcmClient.getDBCache().isDCMInitialized())
			{
				return CcmClient.getCmRoot().dcmUtils().getDelimiter(context);
			}
			else
			{
				return "";
			}
		}

		@Override
		public String getPropertyName()
		{
			return "dcmDelimiter";
		}
	};

	/**
	 * The local database's DCM id, or an empty string when DCM is not initialized.
	 * getDescriptionForDCMid compares ids against it to label the local database.
	 */
	private static CacheKey<String> dcmId = new CacheKey<String>(String.class)
	{
		@Override
		public String getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			if(CcmClient.getDBCache().isDCMInitialized())
			{
				return CcmClient.getCmRoot().dcmUtils().getLocalDcmDatabaseInformation(context).getDatabaseId();
			}
			else
			{
				return "";
			}
		}

		@Override
		public String getPropertyName()
		{
			return "dcmId";
		}
	};
	/**
	 * Unlike dcmId, this returns null when DCM is not initialized. fillCacheFromDatabase stores
	 * nothing for null, so each read repeats the DCM check until a non-null id arrives.
	 */
	private static CacheKey<String> broadcastDatabaseId = new CacheKey<String>(String.class)
	{
		@Override
		public String getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			if(CcmClient.getDBCache().isDCMInitialized())
			{
				return CcmClient.getCmRoot().dcmUtils().getBroadcastDatabaseId(context);
			}
			else
			{
				return null;
			}
		}

		@Override
		public String getPropertyName()
		{
			return "broadcastDatabaseId";
		}
	};

	/**
	 * Looks up the session user by its username and reads the build-manager flag from the
	 * permanent privilege set. The flag stays cached until refresh clears the cache, because no
	 * invalidate method covers privileges.
	 */
	private static CacheKey<Boolean> hasBuildManagerPrivilege = new CacheKey<Boolean>(Boolean.class)
	{
		@Override
		public Boolean getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return CcmClient.getCmRoot().databaseUtils().getUser(context, context.getUsername()).getPermanentPrivilegeSet().hasBuildMgrPrivilege();
		}

		@Override
		public String getPropertyName()
		{
			return "hasBuildManagerPrivilege";
		}
	};

	/**
	 * Same lookup as the build-manager key, reading the DCM-manager flag instead.
	 */
	private static CacheKey<Boolean> hasDcmManagerPrivilege = new CacheKey<Boolean>(Boolean.class)
	{
		@Override
		public Boolean getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return CcmClient.getCmRoot().databaseUtils().getUser(context, context.getUsername()).getPermanentPrivilegeSet().hasDcmMgrPrivilege();
		}

		@Override
		public String getPropertyName()
		{
			return "hasDcmManagerPrivilege";
		}
	};

	/**
	 * Same lookup, reading the developer flag.
	 */
	private static CacheKey<Boolean> hasDeveloperPrivilege = new CacheKey<Boolean>(Boolean.class)
	{
		@Override
		public Boolean getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return CcmClient.getCmRoot().databaseUtils().getUser(context, context.getUsername()).getPermanentPrivilegeSet().hasDeveloperPrivilege();
		}

		@Override
		public String getPropertyName()
		{
			return "hasDeveloperPrivilege";
		}
	};

	/**
	 * Every release name, held read-only. getAllReleases prefers the union of the active and
	 * inactive keys when both are cached, and inactiveReleases subtracts the active list from this
	 * one.
	 */
	private static CacheKey<Collection<String>> allReleases = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils().getAllReleases(context));
		}

		@Override
		public String getPropertyName()
		{
			return ALL_RELEASES;
		}
	};
    /**
     * This is an instance field because it reads this instance's cache and calls
     * getActiveReleases.
     */
    private final CacheKey<Collection<String>> inactiveReleases = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
    {
        @SuppressWarnings("synthetic-access")
        @Override
        public Collection<String> getFromDatabase(ClientSessionContext context) throws CcmException
        {
            /*
             * When active releases and all releases are already cached,
             * the inactive releases are computed from the cache.
             *
             * Only if one of the cache keys doesn't exist, we will be retrieving the information from the server.
             */
            Collection<String> allInactiveReleases = Factories.arrayList();
            // Peeks at the cache directly, without locking or fetching, to decide whether both
            // source lists are already present.
            Object value1 = cache.getValue(activeReleases);
            Object value2 = cache.getValue(allReleases);
            if (value1 != null && value2 != null)
            {
                // The nested readFromCache and getActiveReleases calls take the allReleases and
                // activeReleases monitors while this key's monitor is held. For example, all
                // {A,B,C} minus active {A} leaves inactive {B,C}.
                allInactiveReleases.addAll(readFromCache(context, allReleases));
                allInactiveReleases.removeAll(getActiveReleases());
            }
            else
            {
                // Otherwise the server is asked for the inactive list. Either branch returns a
                // fresh modifiable list, which addActiveRelease and removeActiveRelease later edit
                // in place.
                List<String> tmpList = CcmClient.getCmRoot().databaseUtils().getInactiveReleases(context);
                allInactiveReleases.addAll(tmpList);
                tmpList = null;
            }
            return allInactiveReleases;
        }

        @Override
        public String getPropertyName()
        {
            return "inactiveReleases";
        }
    };

	/**
	 * Versioned object states, held as a read-only view.
	 */
	private static CacheKey<Collection<String>> objectStates = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return Collections.unmodifiableCollection(CcmClient.getCmRoot()
					.versionedObjectUtils().getAllVersionedObjectStates(context));
		}

		@Override
		public String getPropertyName()
		{
			return OBJECT_STATES;
		}
	};

	/**
	 * True only when the default subdirectory template is non-empty, so an empty template gives
	 * false. invalidateProjectSpecificDirWanted drops the flag so that the next read refetches it.
	 */
	private static CacheKey<Boolean> projectSpecificDirWanted = new CacheKey<Boolean>(Boolean.class)
	{
		@Override
		public Boolean getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return CcmClient.getCmRoot().databaseUtils().getDefaultSubDirTemplate(context).length() > 0;
		}

		@Override
		public String getPropertyName()
		{
			return "projectSpecificDirWanted";
		}
	};

    /**
     * The part of a release name before this delimiter is treated as the component by
     * addComponentToCacheIfNecessary, removeComponentFromCacheIfNecessary,
     * getComponentsFromReleases and getActiveReleasesForComponent.
     */
    private static CacheKey<String> releaseDelimiter = new CacheKey<String>(String.class)
	{
		@Override
		public String getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return CcmClient.getCmRoot().releaseUtils().getReleaseDelimiter(context);
		}

		@Override
		public String getPropertyName()
		{
			return "releaseDelimiter";
		}
	};

    /**
     * Restricted initial characters for release names, as reported by the release API.
     */
    private static CacheKey<String> releaseInitialRestrictedChars = new CacheKey<String>(String.class)
	{
		@Override
		public String getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return CcmClient.getCmRoot().releaseUtils().getInitialRestrictedCharacters(context);
		}

		@Override
		public String getPropertyName()
		{
			return "releaseInitialRestrictedChars";
		}
	};

    /**
     * Null component name reported by the release API, cached like the other strings.
     */
    private static CacheKey<String> releaseNullComponentName = new CacheKey<String>(String.class)
	{
		@Override
		public String getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return CcmClient.getCmRoot().releaseUtils().getNullComponent(context);
		}

		@Override
		public String getPropertyName()
		{
			return "releaseNullComponentName";
		}
	};

    /**
     * Restricted characters for release names, kept apart from the database-wide
     * restrictedCharacters key.
     */
    private static CacheKey<String> releaseRestrictedChars = new CacheKey<String>(String.class)
	{
		@Override
		public String getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return CcmClient.getCmRoot().releaseUtils().getRestrictedCharacters(context);
		}

		@Override
		public String getPropertyName()
		{
			return "releaseRestrictedChars";
		}
	};

    /**
     * Built locally from three fixed names, with no server call. readFromCache still stores the
     * list, so it is built once per cache fill.
     */
    private static CacheKey<Collection<String>> requiredBaselineAttributes =
		new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			Collection<String> attrs = Factories.arrayList();
			attrs.add("name");
			attrs.add("release");
			attrs.add("purpose");
			return Collections.unmodifiableCollection(attrs);
		}

		@Override
		public String getPropertyName()
		{
			return "requiredBaselineAttributes";
		}
	};

    /**
     * Required attributes for the task type. getRequiredAttributes keeps a separate per-type map
     * that does not share this entry.
     */
    private static CacheKey<Collection<String>> requiredTaskAttributes =
		new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			// Wrapped read-only so callers cannot change the cached list.
			return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils().getRequiredAttributesForType(context, "task"));
		}

		@Override
		public String getPropertyName()
		{
			return "requiredTaskAttributes";
		}
	};

    /**
     * Database-wide restricted characters, held apart from the release-specific ones.
     */
    private static CacheKey<String> restrictedCharacters = new CacheKey<String>(String.class)
	{
		@Override
		public String getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return CcmClient.getCmRoot().databaseUtils().getRestrictedCharacters(context);
		}

		@Override
		public String getPropertyName()
		{
			return "restrictedCharacters";
		}
	};

    /**
     * Platforms valid for objects, held apart from the task platforms below.
     */
    private static CacheKey<Collection<String>> objectPlatforms = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils().getValidPlatformsForObjects(context));
		}

		@Override
		public String getPropertyName()
		{
			return OBJECT_PLATFORMS;
		}
	};

	/**
	 * Platforms valid for tasks.
	 */
	private static CacheKey<Collection<String>> taskPlatforms = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils().getValidPlatformsForTasks(context));
		}

		@Override
		public String getPropertyName()
		{
			return TASK_PLATFORMS;
		}
	};

	/**
	 * Valid task priorities, held read-only.
	 */
	private static CacheKey<Collection<String>> taskPriorities = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils().getValidPrioritiesForTasks(context));
		}

		@Override
		public String getPropertyName()
		{
			return TASK_PRIORITIES;
		}
	};

	/**
	 * Valid task resolvers. getOwners and getTaskResolvers both read this key.
	 */
	private static CacheKey<Collection<String>> taskResolvers = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils().getValidResolversForTasks(context));
		}

		@Override
		public String getPropertyName()
		{
			return TASK_RESOLVERS;
		}
	};

	/**
	 * All task states, held read-only.
	 */
	private static CacheKey<Collection<String>> taskStates = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return Collections.unmodifiableCollection(CcmClient.getCmRoot().taskUtils().getAllTaskStates(context));
		}

		@Override
		public String getPropertyName()
		{
			return TASK_STATES;
		}
	};

	/**
	 * Valid task subsystems, held read-only.
	 */
	private static CacheKey<Collection<String>> taskSubsystems = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils().getValidSubsystemsForTasks(context));
		}

		@Override
		public String getPropertyName()
		{
			return TASK_SUBSYSTEMS;
		}
	};

	/**
	 * Database ids for handover. invalidateDCMIds can drop this key and the next two in any
	 * combination.
	 */
	private static CacheKey<Collection<String>> validDcmHandoverIds = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return Collections.unmodifiableCollection(CcmClient.getCmRoot().dcmUtils().getDatabaseIdsForHandover(context));
		}

		@Override
		public String getPropertyName()
		{
			return VALID_DCM_HANDOVER_IDS;
		}
	};

	/**
	 * Reloading this key fires VALID_DCM_IDS, which clears the map from database id to definition.
	 */
	private static CacheKey<Collection<String>> validDcmIds = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			// Passes true and false as the two flags of getAllDatabaseIds.
			return Collections.unmodifiableCollection(CcmClient.getCmRoot().dcmUtils().getAllDatabaseIds(context, true, false));
		}

		@Override
		public String getPropertyName()
		{
			return VALID_DCM_IDS;
		}
	};

	/**
	 * Database ids for generate.
	 */
	private static CacheKey<Collection<String>> validGenerateDcmIds = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return Collections.unmodifiableCollection(CcmClient.getCmRoot().dcmUtils().getDatabaseIdsForGenerate(context));
		}

		@Override
		public String getPropertyName()
		{
			return VALID_GENERATE_DCM_IDS;
		}
	};

	/**
	 * Valid types, sorted ignoring case in the list the API returns and then wrapped read-only.
	 */
	private static CacheKey<Collection<String>> validTypes = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			List<String> tmpList = CcmClient.getCmRoot().databaseUtils().getValidTypes(context);
			// The sort changes the returned list itself before the read-only view is taken.
			JavaUtils.sortIgnoreCase(tmpList);
			return Collections.unmodifiableCollection(tmpList);
		}

		@Override
		public String getPropertyName()
		{
			return VALID_TYPES;
		}
	};

	/**
	 * Active types, sorted and wrapped the same way as validTypes.
	 */
	private static CacheKey<Collection<String>> validActiveTypes = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			List<String> tmpList = CcmClient.getCmRoot().databaseUtils().getValidActiveTypes(context);
			JavaUtils.sortIgnoreCase(tmpList);
			return Collections.unmodifiableCollection(tmpList);
		}

		@Override
		public String getPropertyName()
		{
			return VALID_ACTIVE_TYPES;
		}
	};

	/**
	 * Version delimiter, which is one of the prefetched keys.
	 */
	private static CacheKey<String> versionDelimiter = new CacheKey<String>(String.class)
	{
		@Override
		public String getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return CcmClient.getCmRoot().databaseUtils().getVersionDelimiter(CcmClient.getContext());
		}

		@Override
		public String getPropertyName()
		{
			return "versionDelimiter";
		}
	};

	/**
	 * Releases whose purpose state is working.
	 */
	private static CacheKey<Collection<String>> workingReleases = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return Collections.unmodifiableCollection(
				CcmClient.getCmRoot().databaseUtils().getReleasesForPurposeState(
					context, "working"));
		}

		@Override
		public String getPropertyName()
		{
			return "workingReleases";
		}
	};


	/**
	 * Yields the fixed value 32 without a server call. getMaxLengthForVersiomString unboxes it.
	 */
	private static CacheKey<Integer> maxLengthForVerionString = new CacheKey<Integer>(Integer.class)
	{
		@Override
		public Integer getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return 32;
		}

		@Override
			public String getPropertyName()
			{
				return "maxLengthForVersionString";
		}
	};

	/**
	 * Gives false rather than an empty value when DCM is not initialized. That false is stored
	 * until invalidateDefaultAddHistoryToTransferSet or refresh removes it.
	 */
	private static CacheKey<Boolean> isDefaultAddHistoryToTransferSet = new CacheKey<Boolean>(Boolean.class)
	{
		@Override
		public Boolean getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			if(CcmClient.getDBCache().isDCMInitialized())
			{
				return CcmClient.getCmRoot().dcmUtils().isDefaultAddHistory(context);
			}
			else
			{
				return false;
			}
		}

		@Override
		public String getPropertyName()
		{
			return IS_DEFAULT_ADD_HISTORY_TO_TRASNFERSET;
		}
	};

	/**
	 * Follows the same DCM check and stored false as the add-history flag, and is dropped by
	 * InvalidateDefaultIncludeBaselineToTransferSet.
	 */
	private static CacheKey<Boolean> isDefaultIncludeBaselineToTransferSet = new CacheKey<Boolean>(Boolean.class)
	{
		@Override
		public Boolean getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			if(CcmClient.getDBCache().isDCMInitialized())
			{
				return CcmClient.getCmRoot().dcmUtils().isDefaultIncludeAssociatedBaselines(context);
			}
			else
			{
				return false;
			}
		}

		@Override
		public String getPropertyName()
		{
			return IS_DEFAULT_INCLUDE_BASELINE_TO_TRASNFERSET;
		}
	};

	/**
	 * Not wrapped read-only. invalidateSecurityGroups drops this key so the next read refetches
	 * it.
	 */
	private static CacheKey<Collection<String>> allSecurityGroups = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			return CmRootFactory.getCmRoot().securityUtils().getAllAvailableGroups(CcmClient.getContext());
		}

		@Override
		public String getPropertyName()
		{
			return ALL_SECURITY_GROUPS;
		}
	};

	/*
	 * To improve the start-up application time, prefetch
	 * the data for these attributes.
	 */
	private static final CacheKey<?>[] PREFETCH_ATTRIBUTES =
	{
		databaseName, versionDelimiter,
		dcmId, hasDeveloperPrivilege, hasBuildManagerPrivilege,
		releaseDelimiter, allProjectPurposes,
		hasDcmManagerPrivilege, activeReleases,
		allComponents
	};

	/**
	 * Holds each loaded value under its CacheKey, and the key casts the value back to its type on
	 * read. The map is sized for 40 entries at the start.
	 */
	private final HeterogeneousContainer<Object> cache = new ConcurrentHeterogeneousHashMap<>(40);

	/**
	 * Fires one property change for each value loaded, named by the key's property name.
	 */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Guarded by its own monitor. The notify methods copy the list before they call any listener.
	 */
	private final Collection<ChoicesListener> choiceListeners = Factories.arrayList();

	/**
	 * Custom attributes for each type name, memoised by getCustomAttributes.
	 */
	private final Map<String, Collection<CustomAttribute>> customAttributes =
		Factories.hashMap();

	/**
	 * Maps a DCM database id to the object id of its definition, where 0 marks an id that was
	 * searched and not found. The map is cleared on a VALID_DCM_IDS event.
	 */
	private final Map<String, Integer> dcmDatabaseDefinitionForDBId = Factories.hashMap();

	/**
	 * Purposes for each state, used by getValidPurposes. It is cleared by invalidateAllPurposes
	 * and whenever all project purposes reload.
	 */
	private final Map<String, Collection<Purpose>> purposeTable =
		Factories.hashMap();

	/**
	 * Baseline purposes for each release name, used by getValidBaselinePurposes.
	 */
	private final Map<String, Collection<Purpose>> validBaselinePurposes =
		Factories.hashMap();

	/**
	 * Maps release name to purpose state to purposes, for getPurposesForRelease.
	 */
	private final Map<String, Map<String, Collection<Purpose>>> validPurposes =
		Factories.hashMap();

	/**
	 * Required attribute names for each type, filled by getRequiredAttributes. Nothing in this
	 * class clears it, not even refresh.
	 */
	private final Map<String, Collection<String>> requiredAttributesForType =
		Factories.hashMap();

	/**
	 * Registers the instance as its own choices listener. Every update or refresh event then runs
	 * receivedChoicesUpdateEvent, which clears the derived purpose and DCM maps when their source
	 * keys change.
	 */
	public DatabaseAttrsCache()
	{
		addChoicesListener(new ChoicesListener()
		{
            @Override
			public void refreshChoices(ChoicesUpdatedEvent event)
			{
				receivedChoicesUpdateEvent(event);
			}

            @Override
            public void updateChoices(ChoicesUpdatedEvent event)
			{
				receivedChoicesUpdateEvent(event);
			}
		});
	}

    /**
     * Listeners hear of each value as it loads, on the event thread. No event is fired when a
     * value is removed.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Listens for one property name only, such as one of the constants above or a key's
     * getPropertyName.
     */
    public void addPropertyChangeListener(String name, PropertyChangeListener listener)
    {
        changeSupport.addPropertyChangeListener(name, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(name, listener);
    }

    /*
     * Choice update API.
     */

    public void addChoicesListener(ChoicesListener listener)
	{
		// Locked on the list because the notify methods copy it on the event thread while other
		// threads may register.
		synchronized (choiceListeners)
		{
			choiceListeners.add(listener);
		}
	}

	public void removeChoicesListener(ChoicesListener listener)
	{
		synchronized (choiceListeners)
		{
			choiceListeners.remove(listener);
		}
	}

	/*
	 * Public API
	 */

	public Collection<String> getActiveReleases() throws CcmException
	{
		// Returns whatever the cache holds for the key and loads it on first use. addActiveRelease
		// and removeActiveRelease edit the collection this returns.
		return readFromCache(getContext(), activeReleases);
	}

	public Collection<Purpose> getAllBaselinePurposes() throws CcmException
	{
		return readFromCache(getContext(), allBaselinePurposes);
	}

	public Collection<String> getAllComponents() throws CcmException
	{
	    return readFromCache(getContext(), allComponents);
	}

	public Collection<String> getAllActiveComponents() throws CcmException
	{
	    // Computed from the active releases rather than fetched from the server.
	    return readFromCache(getContext(), allActiveComponents);
	}

	public Collection<String> getAllInActiveComponents() throws CcmException
	{
	    // Computed from the inactive releases rather than fetched from the server.
	    return readFromCache(getContext(), allInactiveComponents);
	}

	public Collection<Purpose> getAllProjectPurposes() throws CcmException
	{
		return readFromCache(getContext(), allProjectPurposes);
	}

	public Collection<String> getBaselineStates() throws CcmException
	{
		return readFromCache(getContext(), baselineStates);
	}

    public Collection<CustomAttribute> getCustomTaskAttributes() throws CcmException
    {
        return readFromCache(getContext(), customTaskAttributes);
    }

	public String getDatabaseName() throws CcmException
	{
		return readFromCache(getContext(), databaseName);
	}

	public String getDCMDelimiter() throws CcmException
	{
		return readFromCache(getContext(), dcmDelimiter);
	}

	public String getDCMid() throws CcmException
	{
		return readFromCache(getContext(), dcmId);
	}

	public String getBroadcastDatabaseId() throws CcmException
	{
		return readFromCache(getContext(), broadcastDatabaseId);
	}

	public Collection<String> getInactiveReleases() throws CcmException
	{
		// May be built from the active and all-release lists without a server call, as
		// inactiveReleases shows.
		return readFromCache(getContext(), inactiveReleases);
	}

	public Collection<String> getObjectStates() throws CcmException
	{
		return readFromCache(getContext(), objectStates);
	}

	public Collection<String> getOwners() throws CcmException
	{
		// Owners and task resolvers are the same list.
		return getTaskResolvers();
	}

	public Collection<String> getTaskPlatforms() throws CcmException
	{
		return readFromCache(getContext(), taskPlatforms);
	}

	public Collection<String> getObjectPlatforms() throws CcmException
	{
		return readFromCache(getContext(), objectPlatforms);
	}

	public Collection<String> getAllSecurityGroups() throws CcmException
	{
		return readFromCache(getContext(), allSecurityGroups);
	}

	public String getReleaseDelimiter() throws CcmException
	{
		return readFromCache(getContext(), releaseDelimiter);
	}

	public String getReleaseInitialRestrictedChars() throws CcmException
	{
		return readFromCache(getContext(), releaseInitialRestrictedChars);
	}

	public String getReleaseNullComponentName() throws CcmException
	{
		return readFromCache(getContext(), releaseNullComponentName);
	}

	public String getReleaseRestrictedChars() throws CcmException
	{
		return readFromCache(getContext(), releaseRestrictedChars);
	}

	public Collection<String> getRequiredBaselineAttributes() throws CcmException
	{
		return readFromCache(getContext(), requiredBaselineAttributes);
	}

	public Collection<String> getRequiredTaskAttributes() throws CcmException
	{
		return readFromCache(getContext(), requiredTaskAttributes);
	}

	public String getRestrictedCharacters() throws CcmException
	{
		return readFromCache(getContext(), restrictedCharacters);
	}

	public int getMaxLengthForVersiomString() throws CcmException
	{
		// Auto-unboxes the cached Integer. The key always yields 32, so the value is never null.
		return readFromCache(getContext(), maxLengthForVerionString);
	}

	public Collection<String> getTaskPriorities() throws CcmException
	{
		return readFromCache(getContext(), taskPriorities);
	}

	public Collection<String> getTaskResolvers() throws CcmException
	{
		return readFromCache(getContext(), taskResolvers);
	}

	public Collection<String> getTaskStates() throws CcmException
	{
		return readFromCache(getContext(), taskStates);
	}

	public Collection<String> getTaskSubsystems() throws CcmException
	{
		return readFromCache(getContext(), taskSubsystems);
	}

	public Collection<String> getTypes() throws CcmException
	{
		return readFromCache(getContext(), validTypes);
	}

	public Collection<String> getActiveTypes() throws CcmException
	{
		return readFromCache(getContext(), validActiveTypes);
	}

	public Collection<String> getValidDCMHandoverIds() throws CcmException
	{
		return readFromCache(getContext(), validDcmHandoverIds);
	}

	public Collection<String> getValidDCMIds() throws CcmException
	{
		return readFromCache(getContext(), validDcmIds);
	}

	public Collection<String> getValidGenerateDCMIds() throws CcmException
	{
		return readFromCache(getContext(), validGenerateDcmIds);
	}

	public String getVersionDelimiter() throws CcmException
	{
		return readFromCache(getContext(), versionDelimiter);
	}

	public Collection<String> getWorkingReleases() throws CcmException
	{
		return readFromCache(getContext(), workingReleases);
	}

	public boolean isDCMInitialized() throws CcmException
	{
		// Reads the dcmConfigured key and unboxes the flag.
		return readFromCache(getContext(), dcmConfigured);
	}

	public boolean isProjectSpecificDirWanted() throws CcmException
	{
		return readFromCache(getContext(), projectSpecificDirWanted);
	}

	/*
	 * Public methods
	 */

	public Collection<String> getRequiredAttributes(String type)
		throws CcmException
	{
		// The map's lock is held during the server call, so concurrent callers for any type wait.
		// The result is wrapped read-only before it is stored.
		synchronized (requiredAttributesForType)
		{
			// Uses containsKey rather than a null check, so an entry that is already stored is
			// returned as it is.
			if (requiredAttributesForType.containsKey(type))
			{
				return requiredAttributesForType.get(type);
			}

            Collection<String> attrs =
            	Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils().
            		getRequiredAttributesForType(getContext(), type));

            requiredAttributesForType.put(type, attrs);
            return attrs;
		}
	}

	public Collection<Purpose> getValidPurposes(String state) throws CcmException
	{
		// If the state is null, return all purposes
		if(state == null)
		{
			// A null state means every project purpose, taken from the shared allProjectPurposes
			// key rather than from purposeTable.
			return getAllProjectPurposes();
		}

		// Check the global table
		synchronized (purposeTable)
		{
			if (purposeTable.containsKey(state))
			{
				return purposeTable.get(state);
			}
			else
			{
				// The server call runs while purposeTable is locked, so other state lookups wait
				// for it.
				try
				{
					getLog().finer("Calling API to get values for purposeTable");
					Collection<Purpose> purposes = CcmClient.getCmRoot().purposeUtils()
						.getValidPurposes(CcmClient.getContext(), state);
					purposeTable.put(state, purposes);
					return purposes;
				}
				catch (CcmException e)
				{
	                // Errors are reported to the user, and an empty list is returned but not
	                // stored, so the next call for that state tries the server again.
	                CcmClient.getMessageManager().reportError(e);
					return Collections.emptyList();
				}
			}
		}
	}

	public Collection<CustomAttribute> getCustomAttributes(String typeName) throws CcmException
	{
		synchronized (customAttributes)
		{
			// A missing entry and a stored null look the same here, so a null from the API is
			// fetched again on every call.
			Collection<CustomAttribute> attrs = customAttributes.get(typeName);
			if (attrs == null)
			{
				getLog().finer("Calling API to get custom attributes for type " + typeName);
				attrs = CcmClient.getCmRoot().databaseUtils().getCustomAttributesForType(CcmClient.getContext(), typeName);
				customAttributes.put(typeName, attrs);
			}
			return attrs;
		}
	}

	public ClientDcmDatabaseDefinition getDCMDatabaseDefinitionForDCMid(String dbid) throws CcmException
	{
		// A null id gives null without touching the map.
		if (dbid == null)
		{
			return null;
		}

		synchronized (dcmDatabaseDefinitionForDBId)
		{
			ClientObject obj;
			DcmDatabaseDefinition dcmDatabaseDefinition = null;
			// Only the first request for an id searches the server; later requests rely on the
			// stored object id.
			if (!dcmDatabaseDefinitionForDBId.containsKey(dbid))
			{
				dcmDatabaseDefinition = findDcmDatabaseDefinition(dbid);

				// Just use 0 with null DatabaseDefinitions to signify we have
				// already searched for them.
				int objectId = 0;
				if (dcmDatabaseDefinition != null)
				{
					objectId = dcmDatabaseDefinition.getObjectId();
				}
				// For example, an id with no definition stores 0, so repeated requests do not
				// search again until a VALID_DCM_IDS event clears the map.
				dcmDatabaseDefinitionForDBId.put(dbid, objectId);
			}

			// Resolves the stored object id through ClientObjectCache. The definition is wrapped
			// and registered only when it was fetched in this same call and is not already in that
			// cache.
			obj = ClientObjectCache.lookupClientObject(dcmDatabaseDefinitionForDBId.get(dbid));
			if (obj == null && dcmDatabaseDefinition != null)
			{
				obj = cacheDcmDatabaseDefinition(dcmDatabaseDefinition);
			}

			return (ClientDcmDatabaseDefinition)obj;
		}
	}

	public String getDescriptionForDCMid(String dbid)
		throws CcmException
	{
		// The local database is labelled with the GUI label DCM_THIS_DATABASE instead of the
		// description from its definition.
		if (JavaUtils.nullSafeEquals(dbid, getDCMid()))
		{
			return GuiTools.getLabel("DCM_THIS_DATABASE");
		}

		ClientDcmDatabaseDefinition dcmDatabaseDefinition = getDCMDatabaseDefinitionForDCMid(dbid);
		if (dcmDatabaseDefinition == null)
		{
			// Ids with no definition give an empty description.
			return "";
		}

		return dcmDatabaseDefinition.getDescription();
	}
	public Purpose getPurposeByName(String purpose) throws CcmException
	{
		Collection<Purpose> purposes = getAllProjectPurposes();

		// Matches the name exactly and case-sensitively against all project purposes.
		for (Purpose p : purposes)
		{
			if (p.getName().equals(purpose))
			{
				return p;
			}
		}

		// Names that are empty or "..." are not looked up again. Any other unknown name schedules
		// a background reload of purposes, and this call still returns null without waiting for
		// it.
		if (!(purpose.equals("") || purpose.equals("...")))
		{
			getLog().finest("Starting thread to update purpose cache for purpose: '" + purpose + "'");
			ThreadPool.service("Update purpose cache").execute(new Runnable()
			{
		        @Override
				public void run()
				{
					// Clears the purpose keys and maps first, so the two reads below fetch fresh
					// lists and their choice events reach listeners.
					invalidateAllPurposes();

					try
					{
						getAllProjectPurposes();
						getAllBaselinePurposes();
					}
					catch (CcmException e)
					{
						getLog().log(Level.WARNING, "Failed to update cache in getPurposeByName", e);
					}
		        }
			});
		}
		return null;
	}

	public Collection<Purpose> getPurposesForRelease(String release, String state)
			throws CcmException
	{
		synchronized (validPurposes)
		{
			// The inner map for a new release is created and stored before the fetch, so a failed
			// fetch leaves an empty inner map and the next call tries again.
			Map<String, Collection<Purpose>> purposeState;
			if (validPurposes.containsKey(release))
			{
				purposeState = validPurposes.get(release);
			}
			else
			{
				purposeState = Factories.hashMap();
				validPurposes.put(release, purposeState);
			}

			Collection<Purpose> purposes;
			// containsKey lets a stored null count as already cached.
			if (purposeState.containsKey(state))
			{
				purposes = purposeState.get(state);
			}
			else
			{
				getLog().finer("Calling API to get purposes for " + release + " and " + state);

				purposes = CcmClient.getCmRoot().purposeUtils().getPurposesForReleaseForState(CcmClient.getContext(), release, state);
				purposeState.put(state, purposes);
			}

			return purposes;
		}
	}

	public Collection<Purpose> getValidBaselinePurposes(String release) throws CcmException
	{
		synchronized (validBaselinePurposes)
		{
			// Uses get, so a null result from the API is fetched again next time.
			Collection<Purpose> purposes = validBaselinePurposes.get(release);
			if (purposes == null)
			{
				getLog().finer("Calling API to get baseline purposes for " + release);
				purposes = CcmClient.getCmRoot().baselineUtils().getBaselinePurposesForReleasename(CcmClient.getContext(), release);
				validBaselinePurposes.put(release, purposes);
			}
			return purposes;
		}
	}

    /**
     * Drops both purpose keys and clears all three purpose maps. Nothing is fired here; listeners
     * learn of the change when the keys are next read and reloaded.
     */
    public void invalidateAllPurposes()
    {
    	// removeFromCache waits for any read that holds the key's monitor, then removes whatever
    	// that read stored.
    	removeFromCache(allProjectPurposes);
    	removeFromCache(allBaselinePurposes);

    	synchronized (purposeTable)
    	{
    		purposeTable.clear();
    	}

    	synchronized (validBaselinePurposes)
    	{
    		validBaselinePurposes.clear();
    	}

    	synchronized (validPurposes)
    	{
    		validPurposes.clear();
    	}
    }

    /**
     * Each flag chooses one of the three DCM id keys to drop. For example, (true, false, true)
     * drops the handover and general id lists and keeps the generate list.
     */
    public void invalidateDCMIds(boolean validHandover, boolean validGenerate, boolean validDCM)
    {
    	if (validHandover)
    	{
    		removeFromCache(validDcmHandoverIds);
    	}

    	if (validGenerate)
    	{
    		removeFromCache(validGenerateDcmIds);
    	}

    	if (validDCM)
    	{
    		removeFromCache(validDcmIds);
    	}
    }

    public void invalidateDefaultAddHistoryToTransferSet()
    {
    	removeFromCache(isDefaultAddHistoryToTransferSet);
    }

    /**
     * Drops only the include-baseline flag, so the next read asks the server again when DCM is
     * initialized.
     */
    public void InvalidateDefaultIncludeBaselineToTransferSet()
    {
    	removeFromCache(isDefaultIncludeBaselineToTransferSet);
    }

    public void invalidateSecurityGroups()
    {
    	removeFromCache(allSecurityGroups);
    }

	public boolean hasBuildManagerPrivilege() throws CcmException
	{
		return readFromCache(getContext(), hasBuildManagerPrivilege);
	}

	public boolean hasDcmManagerPrivilege() throws CcmException
	{
		return readFromCache(getContext(), hasDcmManagerPrivilege);
	}

	public boolean hasDeveloperPrivilege() throws CcmException
	{
		return readFromCache(getContext(), hasDeveloperPrivilege);
	}

	public void init() throws CcmException
	{
		// Loads the DCM flag on the calling thread before the status-bar timers switch and the
		// prefetch starts. A CcmException here propagates and leaves the prefetch unstarted.
		isDCMInitialized();
		// Ends the sub-timer keyed by STATUS_MESSAGE_SBS and starts the one keyed by
		// StatusMessageIDBC; both are looked up through CcmStatusBarBundle.
		PerformanceMonitor.stopSubTimer(CcmStatusBarBundle.getKeyValue("STATUS_MESSAGE_SBS"));
		PerformanceMonitor.startSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageIDBC"));

		primeDatabaseCache();
	}

	private void primeDatabaseCache()
	{
		// Reads the preference ccm.cache.prefetch.dbattrs, which defaults to true. When it is
		// false nothing is prefetched and each key loads on its first read.
		boolean prime = CcmClient.getBooleanPreference(
			"ccm.cache.prefetch.dbattrs", true);
		if (prime)
		{
			// Runs on a pool thread so init returns without waiting for the server calls.
			ThreadPool.instance().execute(new Runnable()
			{
				@SuppressWarnings({ "unchecked", "rawtypes" })
				@Override
				public void run()
				{
					long start = System.currentTimeMillis();
					// Uses the raw type so one loop can handle keys with different value types.
					for (CacheKey key : PREFETCH_ATTRIBUTES)
					{
						try
						{
							// Just load the values into the cache;
							readFromCache(getContext(), key);
						}
						catch (CcmException e)
						{
							// Each failure is logged and the loop carries on with the next key.
							getLog().log(Level.WARNING, "Failure initializing database cache.", e);
						}
					}
					long end = System.currentTimeMillis();

					long elapsedMillis = end - start;

					// For example, an elapsed time of 2345 ms prints as 2.345 seconds.
					getLog().fine("primeDatabaseCache() took " +
						(elapsedMillis/1000) + "." +  (elapsedMillis%1000) +
						" seconds");
				}
			});
		}
	}

	public boolean isPrepPurpose(String purpose) throws CcmException
	{
		// Uses the purposes for the prep state. On a server error getValidPurposes returns an
		// empty list, so the answer is false.
		Collection<Purpose> purposes = getValidPurposes("prep");
		for (Purpose p : purposes)
		{
			if (p.getName().equals(purpose))
			{
				return true;
			}
		}

		return false;
	}

    public void invalidateProjectSpecificDirWanted()
	{
    	removeFromCache(projectSpecificDirWanted);
	}

    public boolean isWorkingPurpose(Purpose purpose) throws CcmException
    {
    	Collection<Purpose> workingPurposes = getValidPurposes("working");
    	// Relies on Purpose equality for the match, unlike the String overload, which compares
    	// names.
    	return workingPurposes.contains(purpose);
    }

    public boolean isWorkingPurpose(String purpose) throws CcmException
    {
    	Collection<Purpose> purposes = getValidPurposes("working");
    	for (Purpose p : purposes)
    	{
    		if (p.getName().equals(purpose))
    		{
    			return true;
    		}
    	}

    	return false;
    }

    public Attribute normalizeAttribute(Attribute attr)
	{
		// Only attributes named purpose are rewritten; a null attribute or any other attribute
		// passes through unchanged.
		if (attr != null && "purpose".equals(attr.getName()))
		{
			// Reads the value as a String. A value of "<void>" becomes an empty purpose before it
			// is wrapped in PurposeAttribute.
			String purpose =(String) attr.getValue();
			if (purpose.equals("<void>"))
			{
				purpose = "";
			}
			return new PurposeAttribute(attr.getName(), purpose);
		}

		return attr;
	}

	public void renamePurpose(ClientSessionContext ctx, Purpose purpose, String newName) throws CcmException
	{
		// Asserts that it is not on the event thread, because rename calls the server.
		GuiTools.assertNotEventDispatchThread();

		String oldName = purpose.getName();
		// When the names are identical, both the server rename and the PurposeAttribute notice are
		// skipped.
		if (!oldName.equals(newName))
		{
	        purpose.rename(CcmClient.getContext(), newName);
	        PurposeAttribute.purposeRenamed(oldName, newName);
		}
	}

	public void refresh(Object data)
	{
		// The data hint is ignored; the whole cache is cleared.
		cache.clear();
		// The clearing happens on the caller's thread, and listeners are told afterwards on the
		// event thread. The purpose, required-attribute and DCM maps are not cleared here.
		SwingUtilities.invokeLater(new Runnable()
		{
            @Override
			public void run()
			{
				notifyChoicesRefreshed();
			}
		});
	}

    public void addActiveRelease(final String projectName)
    {
    	// Treats the release as newly created rather than updated.
    	addActiveRelease(projectName, false);
    }
    public void addActiveRelease(final String projectName, final boolean isUpdated)
    {
        // All the work runs on a pool thread, since the reads below may call the server.
        ThreadPool.service().submit(new Runnable()
        {
            @Override
			public void run()
            {
                try
                {
                    Collection<String> currentActives = getActiveReleases();
                    // Edits the collection that getActiveReleases returned, then rebuilds it in
                    // case-sensitive natural order. For example, adding "b" to [a, c] gives [a, b,
                    // c].
                    currentActives.add(projectName);
                    List<String> activeReleaseList = Factories.arrayList(currentActives);
                    Collections.sort(activeReleaseList);
                    currentActives.clear();
                    currentActives.addAll(activeReleaseList);

                    if (isUpdated)
                    {
                        // remove the release that is now active from the inactive cache
                        Collection<String> inActives = getInactiveReleases();
                        // An updated release moves from inactive to active, so it is taken out of
                        // the inactive list.
                        inActives.remove(projectName);
                    }
                    else
                    {
                        // A new release may bring a new component with it.
                        addComponentToCacheIfNecessary(projectName);
                    }

                    // Projects have changed even if components haven't.
                    removeFromCache(allActiveComponents);
                    removeFromCache(allInactiveComponents);

                    // Listeners refresh on the event thread after the lists have changed.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
						public void run()
                        {
                            notifyChoicesRefreshed();
                        }
                    });
                }
                catch (CcmException e)
                {
                    // Failures are reported through the message manager rather than thrown, since
                    // the caller has already returned.
                    CcmClient.getMessageManager().reportError(e);
                }
            }
        });
    }

    public void removeActiveRelease(final String projectName)
    {
    	removeActiveRelease(projectName, false);
    }
    public void removeActiveRelease(final String projectName, final boolean isUpdated)
    {
        // Runs through SwingHelper.runInBackground, unlike addActiveRelease, which uses the thread
        // pool.
        SwingHelper.runInBackground(new Runnable()
        {
            @Override
			public void run()
            {
                try
                {
                    // Remove the release from the cache.
                    getActiveReleases().remove(projectName);

                    // When isUpdated is set, the release has turned inactive and is added to the
                    // inactive list; otherwise it was deleted and its component may go with it.
                    if (isUpdated)
                    {
                        // add the releases that are now inactive to the cache
                        if (!getInactiveReleases().contains(projectName))
                        {
                            getInactiveReleases().add(projectName);
                        }
                    }
                    else
                    {
                        // See if we removed the last release for a component so we
                        // can remove that component as well.
                        removeComponentFromCacheIfNecessary(projectName);
                    }

                    // Projects have changed even if components haven't.
                    removeFromCache(allActiveComponents);
                    removeFromCache(allInactiveComponents);
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
						public void run()
                        {
                            notifyChoicesRefreshed();
                        }
                    });
                }
                catch (CcmException e)
                {
                    CcmClient.getMessageManager().reportError(e);
                }
            }
        });
    }

    private void addComponentToCacheIfNecessary(final String projectName) throws CcmException
    {
        // For example, with delimiter "/", "core/2.0" gives pos 4 and component "core". A pos of 0
        // or -1, meaning the delimiter comes first or is absent, adds nothing.
        int pos = projectName.indexOf(getReleaseDelimiter());

        if (pos > 0)
        {
            final String componentName = projectName.substring(0, pos);

            // Only add it if it is new.
            if (!getAllComponents().contains(componentName))
            {
                Collection<String> allComponents = getAllComponents();
                allComponents.add(componentName);

                // Sorts in natural order first and then again ignoring case, so the final order is
                // case-insensitive like a freshly fetched list.
                List<String> list = Factories.arrayList(allComponents);
                Collections.sort(list);
                allComponents.clear();
                allComponents.addAll(list);

                // Re-sort the components ignoring case.
                JavaUtils.sortIgnoreCase((List<String>) allComponents);

                // Listeners are refreshed only when a component was actually added.
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
					public void run()
                    {
                        notifyChoicesRefreshed();
                    }
                });
            }
        }
    }

    private boolean removeComponentFromCacheIfNecessary(final String projectName) throws CcmException
    {
        int pos = projectName.indexOf(getReleaseDelimiter());

        if (pos > 0)
        {
            // See if we are removing the last release for this component.
            String componentPrefix =
            	projectName.substring(0, pos+1);

            // getAllReleases gives the union of active and inactive releases when both are cached,
            // and the allReleases key otherwise.
            for (String release : getAllReleases())
            {
                // If any release starts with the component name, we are not
                // deleting the last release.
                if (release.startsWith(componentPrefix))
                {
                    return false;
                }
            }

            // Removes the component from the collection that getAllComponents returns, and returns
            // true only in that case.
            getAllComponents().remove(projectName.substring(0, pos));
            return true;
        }
        else
            return false;
    }

    private Collection<String> getComponentsFromReleases(Collection<String> releases) throws CcmException
    {
    	List<String> components = Factories.arrayList();

    	// For example, [core/1, core/2, ui/1] with delimiter "/" yields [core, ui]. Names without
    	// the delimiter, or starting with it, are skipped.
    	for (String release : releases)
    	{
	        int pos = release.indexOf(getReleaseDelimiter());

	        if (pos > 0)
	        {
	        	String component = release.substring(0, pos);
	        	// Calling contains on a list keeps only the first occurrence, at a cost that grows
	        	// with the square of the number of components.
	        	if (!components.contains(component))
	        	{
	        		components.add(component);
	        	}
	        }
    	}

    	JavaUtils.sortIgnoreCase(components);
    	return components;
    }

    public Collection<String> getActiveReleasesForComponent(String component) throws CcmException
    {
        Collection<String> releasesForComp = Factories.arrayList();
        // The prefix includes the delimiter so only releases of exactly this component match. A
        // new list is returned.
        String componentPrefix = component + getReleaseDelimiter();
        for (String projectName : getActiveReleases())
        {
            if (projectName.startsWith(componentPrefix))
            {
                releasesForComp.add(projectName);
            }
        }
        return releasesForComp;
    }

    public Collection<String> getAllReleases() throws CcmException
    {
        // Peeks at the cache without locking to choose between building the union and reading the
        // allReleases key.
        if(cache.getValue(activeReleases)!=null && cache.getValue(inactiveReleases)!=null)
        {
            // Copy so the cached active releases are left unchanged.
            Collection<String> all = Factories.arrayList(getActiveReleases());
            all.addAll(getInactiveReleases());
            return all;
        }
        else
        {
            return readFromCache(getContext(), allReleases);
        }
    }

    /*
     * Private junk.
     */

	private void removeFromCache(CacheKey<?> key)
	{
		// Locks the same monitor as readFromCache, so a removal never lands in the middle of a
		// load of that key.
		synchronized (key)
		{
			cache.remove(key);
		}
	}

	private ClientSessionContext getContext()
	{
		// Every key read uses the client's current context, taken at the time of the call.
		return CcmClient.getContext();
	}

    /*
     * Private magic.
     */
    private <T> T readFromCache(ClientSessionContext ctx, CacheKey<T> key)
		throws CcmException
	{
		long start = System.currentTimeMillis();
		// The lock is per key: readers of one key wait while it loads, but readers of other keys
		// do not. Static keys share this lock across instances.
		synchronized(key)
		{
			long end = System.currentTimeMillis();
			long lockElapsed = end - start;
			// Waits over 100 ms are logged at FINE with a stack trace from a throwaway exception.
			// For example, 1250 ms prints as 1.250 seconds.
			if (lockElapsed > 100)
			{
	            getLog().log(Level.FINE, "Lock contention for " + key.getPropertyName() + " of " +
	                (lockElapsed/1000)+"." + (lockElapsed%1000)+" seconds", new RuntimeException("STACK TRACE"));
			}

			// A null here means not loaded, since null results are never stored.
			T value = cache.getValue(key);
			if (value != null)
			{
				return value;
			}

			return fillCacheFromDatabase(ctx, key);
		}
	}

	private <T> T fillCacheFromDatabase(ClientSessionContext ctx,
		final CacheKey<T> key) throws CcmException
	{
		getLog().finest("Fetching " + key.getPropertyName());
		// The fetch runs while readFromCache holds the key's monitor.
		final T value = key.getFromDatabase(ctx);
		if (value != null)
		{
			// Only non-null values are stored; a null is returned to the caller but fetched again
			// on the next read.
			cache.putValue(key, value);

            // Notifications are posted to the event thread after the value is stored, so listeners
            // that read the key get it from the cache.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
				public void run()
                {
                    notifyChoicesChanged(key.getPropertyName(), value);

                    // With null as the old value, PropertyChangeSupport fires even when the same
                    // value is loaded again.
                    changeSupport.firePropertyChange(key.getPropertyName(),
                        null, value);
                }
            });
		}

		return value;
	}


	/*
	 * Notify the listeners about the changed choices.
	 *
	 * @param propertyName Property whose choices have changed.
	 * @param data The new value.
	 */
	private void notifyChoicesChanged(String propertyName,
		Object data)
	{
		// Must run on the event thread; fillCacheFromDatabase posts it there.
		GuiTools.assertEventDispatchThread();

		ChoicesUpdatedEvent event =
			new ChoicesUpdatedEvent(this, propertyName, data);
		// Copy the listeners so they are notified outside the lock.
		Collection<ChoicesListener> listeners;
		synchronized(choiceListeners)
		{
			// The copy keeps a listener that adds or removes listeners during its call from
			// disturbing this loop.
			listeners = Factories.arrayList(choiceListeners);
		}
		for(ChoicesListener listener : listeners)
		{
			// The listeners include the instance's own listener, registered in the constructor.
			listener.updateChoices(event);
		}
	}

	/*
	 * Notify the listeners about the choices being refreshed.
	 */
	private void notifyChoicesRefreshed()
	{
		GuiTools.assertEventDispatchThread();

		// The refresh event carries only its source.
		ChoicesUpdatedEvent event = new ChoicesUpdatedEvent(this);

		// Copy the listeners so they are notified outside the lock.
		Collection<ChoicesListener> listeners;
		synchronized(choiceListeners)
		{
			 listeners = Factories.arrayList(choiceListeners);
		}
		for (ChoicesListener listener : listeners)
		{
			listener.refreshChoices(event);
		}
	}

    private void receivedChoicesUpdateEvent(ChoicesUpdatedEvent event)
    {
    	/*
    	 * We just do cache-invalidation here.
    	 */
    	if (ALL_BASELINE_PURPOSES.equals(event.getPropertyName()))
    	{
    		synchronized (validBaselinePurposes)
    		{
    			validBaselinePurposes.clear();
    		}
    	}
    	else if (ALL_PROJECT_PURPOSES.equals(event.getPropertyName()))
    	{
    		synchronized (purposeTable)
    		{
    			purposeTable.clear();
    		}

    		synchronized (validBaselinePurposes)
    		{
    			validBaselinePurposes.clear();
    		}

    		synchronized (validPurposes)
    		{
    			validPurposes.clear();
    		}
    	}
    	else if (VALID_DCM_IDS.equals(event.getPropertyName()))
        {
        	synchronized (dcmDatabaseDefinitionForDBId)
    		{
        		dcmDatabaseDefinitionForDBId.clear();
    		}
        }
    }

    public boolean isDefaultAddHistoryToTransferSet() throws CcmException
    {
        return readFromCache(getContext(), isDefaultAddHistoryToTransferSet);
    }

    public boolean isDefaultIncludeBaselineToTransferSet() throws CcmException
    {
        return readFromCache(getContext(), isDefaultIncludeBaselineToTransferSet);
    }

    private static Logger getLog()
    {
        // Fetches the named logger on each call; Logger.getLogger returns the same logger for the
        // same name.
        return Logger.getLogger(DatabaseAttrsCache.class.getName());
    }

    /*
     * DcmDatabaseDefinition caching code.
     */
    private DcmDatabaseDefinition findDcmDatabaseDefinition(String dbid)
        throws CcmException
    {
        // Requests only the attribute names that ClientDcmDatabaseDefinition lists as its minimum.
        DcmDatabaseDefinition def =
            CcmClient.getCmRoot().dcmDatabaseDefinitionUtils().
                getDcmDatabaseDefinition(getContext(), dbid,
                ClientDcmDatabaseDefinition.getMinimumAttributeNames());

        if (def == null)
        {
            // A missing definition is logged at FINE with a constructed exception that carries the
            // id, for the stack trace.
            getLog().log(Level.FINE, "Asked to find DcmDatabaseDefinition that doesn't exist.",
                         new RuntimeException("Unable to find dbid: \"" + dbid + "\""));
            return null;
        }

        return def;
    }

    private ClientDcmDatabaseDefinition cacheDcmDatabaseDefinition(DcmDatabaseDefinition def)
        throws CcmException
    {
        // Gets or creates the client wrapper through ClientObjectCache and registers the client's
        // database cache as one of its users.
        ClientDcmDatabaseDefinition clientDef = (ClientDcmDatabaseDefinition)
            ClientObjectCache.getClientObject(ClientDcmDatabaseDefinition.class, def);
        clientDef.addObjectUser(CcmClient.getDBCache());
        return clientDef;
    }

	/**
	 * A key of data for the cache.
	 *
	 * @param <T> Type of the cached data.
	 */
	private static abstract class CacheKey<T> implements Caster<T>
	{
		/**
		 * All three collection class constants come from the raw Collection.class, so cast checks
		 * only that a value is a Collection, not its element type.
		 */
		public static final Class<Collection<String>> STRING_COLLECTION =
			GenericsUtils.uncheckedClassCast(Collection.class);

		public static final Class<Collection<Purpose>> PURPOSE_COLLECTION =
			GenericsUtils.uncheckedClassCast(Collection.class);

		public static final Class<Collection<CustomAttribute>> CUSTOM_ATTRIBUTE_COLLECTION =
		    GenericsUtils.uncheckedClassCast(Collection.class);

		/**
		 * The class that cast uses to check values read back from the cache.
		 */
		private final Class<T> type;

		public CacheKey(Class<T> type)
		{
			this.type = type;
		}

		/**
		 * Lets the heterogeneous container return values typed as T. A value of another class
		 * makes Class.cast throw ClassCastException.
		 */
		@Override
		public T cast(Object obj)
		{
			return type.cast(obj);
		}

		/**
		 * Access data required to fill the cache for this key.
		 *
		 * @param ctx Session context.
		 */
		public abstract T getFromDatabase(ClientSessionContext ctx)
			throws CcmException;

		/**
		 * Get the JavaBean-style property name for this key.
		 *
		 * @return Property name for this Key.
		 */
		public abstract String getPropertyName();
	}

}

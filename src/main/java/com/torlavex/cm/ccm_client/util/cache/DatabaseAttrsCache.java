/*
 * Caches values read from the configuration management database so that lists, delimiters and
 * privilege flags are fetched once and then served from memory. Most values are described by a
 * static CacheKey whose getFromDatabase makes the API call. readFromCache locks on the key and
 * returns the stored value, or loads it through fillCacheFromDatabase. That method stores non-null
 * results and then, on the Swing event thread, tells the choices listeners and the property change
 * listeners. Lookups that take an argument, such as purposes for a state or release, custom and
 * required attributes, and DCM definitions, live in separate maps, each guarded by its own
 * monitor. The instance listens to its own choices events to clear the purpose and DCM maps when
 * the matching base list reloads, while refresh, the invalidate methods and the release add and
 * remove helpers keep cached values in line with changes made from the client.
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
 * The CacheKey objects are static and shared, so the locks taken on them in readFromCache
 * serialize loads of a key across every instance. The cached values themselves live in each
 * instance's own container and maps.
 */
@Version("%full_filespec: DatabaseAttrsCache.java,115:java:J#1 %")
public final class DatabaseAttrsCache {

  /*
   * Static Constants
   */

  public static final String ALL_BASELINE_PURPOSES = "allBaselinePurposes";

  /**
   * These property names are also the names carried by choices updates and property change events.
   * A listener registered under one of them hears about each load of the matching key.
   */
  public static final String ALL_COMPONENTS = "allComponents";

  /**
   * List of the names of the purposes that are valid project purposes for the
   * current database.
   * 
   * @result java.util.Collection
   */
  public static final String ALL_PROJECT_PURPOSES = "allProjectPurposes";

  public static final String ALL_RELEASES = "allReleases";

  public static final String BASELINE_STATES = "baselineStates";

  /**
   * This is the property name of the security group key, whose collection is cached exactly as the
   * API returns it.
   */
  public static final String ALL_SECURITY_GROUPS = "allSecurityGroups";

  /**
   * These are the property names of the two Boolean transfer-set defaults. Each of these keys
   * caches false when DCM is not initialized.
   */
  public static final String IS_DEFAULT_ADD_HISTORY_TO_TRASNFERSET = "isDefaultAddHistoryToTransferSet";

  public static final String IS_DEFAULT_INCLUDE_BASELINE_TO_TRASNFERSET = "isDefaultIncludeBaselineToTransferSet";

  /**
   * This name is reported with the active type list, which is sorted ignoring case.
   */
  public static final String VALID_ACTIVE_TYPES = "validActiveTypes";

  /**
   * This name is reported with the DCM ids valid for generate. invalidateDCMIds drops this key
   * when its validGenerate flag is true.
   */
  public static final String VALID_GENERATE_DCM_IDS = "validGenerateDcmIds";

  /** @result java.util.Collection */
  public static final String OBJECT_STATES = "objectStates";

  /** @result java.util.Collection */
  public static final String OWNERS = "taskResolvers";

  /** @result java.util.Collection */
  public static final String PLATFORMS = "platforms";

  /** @result java.util.Collection */
  public static final String TASK_PRIORITIES = "taskPriorities";

  /** @result java.util.Collection */
  public static final String TASK_RESOLVERS = "taskResolvers";

  /** @result java.util.Collection */
  public static final String TASK_STATES = "taskStates";

  /** @result java.util.Collection */
  public static final String TASK_SUBSYSTEMS = "taskSubsystems";

  /** @result java.util.Collection */
  public static final String VALID_DCM_IDS = "validDcmIds";

  /**
   * This name is reported with the DCM ids valid for handover. invalidateDCMIds drops this key
   * when its validHandover flag is true.
   */
  public static final String VALID_DCM_HANDOVER_IDS = "validDcmHandoverIds";
  /** @result java.util.Collection */
  public static final String VALID_TYPES = "validTypes";

  private static final long serialVersionUID = 1L;

  /**
   * The internal listener is registered in the constructor, before any value can load. The first
   * fill of allProjectPurposes, allBaselinePurposes or validDcmIds therefore already reaches
   * receivedChoicesUpdateEvent and clears the maps derived from it.
   */
  public DatabaseAttrsCache() {
    // Someone has to read the "refresh choices" choices update event which
    // is sent when the database changes.
    addChoicesListener(new ChoicesListener() {
      // Both callbacks go to one handler, which acts only when the event's property name is one of
      // the three it checks.
      public void refreshChoices(ChoicesUpdatedEvent event) {
        receivedChoicesUpdateEvent(event);
      }

      public void updateChoices(ChoicesUpdatedEvent event) {
        receivedChoicesUpdateEvent(event);
      }
    });
  }

  /*
   * Attribute Getters
   */

  private static CacheKey<Collection<String>> activeReleases =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        // The list is copied into a new modifiable ArrayList because addActiveRelease and
        // removeActiveRelease change the cached collection in place. A read-only wrapper here
        // would make their add, remove and clear calls throw UnsupportedOperationException.
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          // Copy into a modifiable collection so entries can be added later.
          List<String> activeReleases = CcmClient.getCmRoot().databaseUtils().getActiveReleases(
              context);
          Collection<String> activeReleaseCollection = Factories.arrayList();
          activeReleaseCollection.addAll(activeReleases);
          activeReleases = null;
          return activeReleaseCollection;
        }

        public String getPropertyName() {
          return "activeReleases";
        }
      };

  private static CacheKey<Collection<Purpose>> allBaselinePurposes =
      new CacheKey<Collection<Purpose>>(CacheKey.PURPOSE_COLLECTION) {
        // The list is wrapped read-only. Loading it fires a choices update named
        // allBaselinePurposes, which clears validBaselinePurposes.
        public Collection<Purpose> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          return Collections.unmodifiableCollection(CcmClient.getCmRoot().baselineUtils()
              .getAllBaselinePurposes(context));
        }

        public String getPropertyName() {
          return ALL_BASELINE_PURPOSES;
        }
      };

  private static CacheKey<Collection<String>> allComponents =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        // This list is kept modifiable, like activeReleases, because
        // addComponentToCacheIfNecessary and removeComponentFromCacheIfNecessary edit the cached
        // list directly and then sort it in place.
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          // Copy into a modifiable collection so entries can be added later.
          List<String> activeReleases = CcmClient.getCmRoot().releaseUtils().getAllComponents(
              context);
          Collection<String> activeReleaseCollection = Factories.arrayList();
          activeReleaseCollection.addAll(activeReleases);
          activeReleases = null;
          return activeReleaseCollection;
        }

        public String getPropertyName() {
          return ALL_COMPONENTS;
        }
      };

  private static CacheKey<Collection<Purpose>> allProjectPurposes =
      new CacheKey<Collection<Purpose>>(CacheKey.PURPOSE_COLLECTION) {
        // The API is asked for valid purposes with a null state, and getValidPurposes(null)
        // returns this cached list instead of calling the API. Loading it fires an
        // allProjectPurposes update that clears purposeTable, validBaselinePurposes and
        // validPurposes.
        public Collection<Purpose> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          return Collections.unmodifiableCollection(CcmClient.getCmRoot().purposeUtils()
              .getValidPurposes(context, null));
        }

        public String getPropertyName() {
          return ALL_PROJECT_PURPOSES;
        }
      };

  private static CacheKey<Collection<String>> allReleases =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils()
              .getAllReleases(context));
        }

        public String getPropertyName() {
          return ALL_RELEASES;
        }
      };

  private static CacheKey<Collection<String>> baselineStates =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          return Collections.unmodifiableCollection(CcmClient.getCmRoot()
              .baselineUtils().getAllBaselineStates(context));
        }

        public String getPropertyName() {
          return BASELINE_STATES;
        }
      };

  private static CacheKey<Collection<CustomAttribute>> customTaskAttributes =
      new CacheKey<Collection<CustomAttribute>>(CacheKey.CUSTOM_ATTRIBUTE_COLLECTION) {
        // Task custom attributes are cached under this key, apart from the per-type
        // customAttributes map. getCustomAttributes("task") therefore makes its own API call and
        // keeps its own copy.
        public Collection<CustomAttribute> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils()
              .getCustomAttributesForTasks(context));
        }

        public String getPropertyName() {
          return "customTaskAttributes";
        }
      };

  private static CacheKey<String> databaseName =
      new CacheKey<String>(String.class) {
        public String getFromDatabase(final ClientSessionContext context) throws CcmException {
          return CcmClient.getCmRoot().databaseUtils().getName(context);
        }

        public String getPropertyName() {
          return "databaseName";
        }
      };

  private static CacheKey<Boolean> dcmConfigured =
      new CacheKey<Boolean>(Boolean.class) {
        // This key backs isDCMInitialized, which init reads first and synchronously.
        public Boolean getFromDatabase(final ClientSessionContext context) throws CcmException {
          return CcmClient.getCmRoot().dcmUtils().isDcmConfigured(context);
        }

        public String getPropertyName() {
          return "dcmConfigured";
        }
      };

  private static CacheKey<String> dcmDelimiter =
      new CacheKey<String>(String.class) {
        public String getFromDatabase(final ClientSessionContext context) throws CcmException {
          return CcmClient.getCmRoot().dcmUtils().getDelimiter(context);
        }

        public String getPropertyName() {
          return "dcmDelimiter";
        }
      };

  private static CacheKey<String> dcmId =
      new CacheKey<String>(String.class) {
        // When DCM is not initialized, the empty string is returned. Being non-null, it is cached
        // like any other value and is read again only after refresh clears the cache.
        public String getFromDatabase(final ClientSessionContext context) throws CcmException {
          if (CcmClient.getDBCache().isDCMInitialized()) {
            return CcmClient.getCmRoot().dcmUtils().getLocalDcmDatabaseInformation(context)
                .getDatabaseId();
          }
          return "";
        }

        public String getPropertyName() {
          return "dcmId";
        }
      };

  private static CacheKey<Boolean> hasBuildManagerPrivilege =
      new CacheKey<Boolean>(Boolean.class) {
        // This reads the permanent privilege set of the user named in the session context. Each of
        // the three privilege keys makes this user lookup separately.
        public Boolean getFromDatabase(final ClientSessionContext context) throws CcmException {
          return CcmClient.getCmRoot().databaseUtils().getUser(context, context.getUsername())
              .getPermanentPrivilegeSet().hasBuildMgrPrivilege();
        }

        public String getPropertyName() {
          return "hasBuildManagerPrivilege";
        }
      };

  private static CacheKey<Boolean> hasDcmManagerPrivilege =
      new CacheKey<Boolean>(Boolean.class) {
        public Boolean getFromDatabase(final ClientSessionContext context) throws CcmException {
          return CcmClient.getCmRoot().databaseUtils().getUser(context, context.getUsername())
              .getPermanentPrivilegeSet().hasDcmMgrPrivilege();
        }

        public String getPropertyName() {
          return "hasDcmManagerPrivilege";
        }
      };

  private static CacheKey<Boolean> hasDeveloperPrivilege =
      new CacheKey<Boolean>(Boolean.class) {
        public Boolean getFromDatabase(final ClientSessionContext context) throws CcmException {
          return CcmClient.getCmRoot().databaseUtils().getUser(context, context.getUsername())
              .getPermanentPrivilegeSet().hasDeveloperPrivilege();
        }

        public String getPropertyName() {
          return "hasDeveloperPrivilege";
        }
      };

  private static CacheKey<Collection<String>> inactiveReleases =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils()
              .getInactiveReleases(context));
        }

        public String getPropertyName() {
          return "inactiveReleases";
        }
      };

  private static CacheKey<Collection<String>> objectStates =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          return Collections.unmodifiableCollection(CcmClient.getCmRoot().versionedObjectUtils()
              .getAllVersionedObjectStates(context));
        }

        public String getPropertyName() {
          return OBJECT_STATES;
        }
      };

  private static CacheKey<Boolean> projectSpecificDirWanted =
      new CacheKey<Boolean>(Boolean.class) {
        public Boolean getFromDatabase(final ClientSessionContext context) throws CcmException {
          // The value is true when the default sub-directory template has at least one character.
          // invalidateProjectSpecificDirWanted drops the cached answer, so the next read asks the
          // database again.
          return CcmClient.getCmRoot().databaseUtils().getDefaultSubDirTemplate(context).length() > 0;
        }

        public String getPropertyName() {
          return "projectSpecificDirWanted";
        }
      };

  private static CacheKey<String> releaseDelimiter =
      new CacheKey<String>(String.class) {
        public String getFromDatabase(final ClientSessionContext context) throws CcmException {
          // The component helpers use this delimiter to split a release name. For example, with a
          // delimiter of "/", the release "comp/1.0" belongs to the component "comp".
          return CcmClient.getCmRoot().releaseUtils().getReleaseDelimiter(context);
        }

        public String getPropertyName() {
          return "releaseDelimiter";
        }
      };

  private static CacheKey<String> releaseInitialRestrictedChars =
      new CacheKey<String>(String.class) {
        public String getFromDatabase(final ClientSessionContext context) throws CcmException {
          return CcmClient.getCmRoot().releaseUtils().getInitialRestrictedCharacters(context);
        }

        public String getPropertyName() {
          return "releaseInitialRestrictedChars";
        }
      };

  private static CacheKey<String> releaseNullComponentName =
      new CacheKey<String>(String.class) {
        public String getFromDatabase(final ClientSessionContext context) throws CcmException {
          return CcmClient.getCmRoot().releaseUtils().getNullComponent(context);
        }

        public String getPropertyName() {
          return "releaseNullComponentName";
        }
      };

  private static CacheKey<String> releaseRestrictedChars =
      new CacheKey<String>(String.class) {
        public String getFromDatabase(final ClientSessionContext context) throws CcmException {
          return CcmClient.getCmRoot().releaseUtils().getRestrictedCharacters(context);
        }

        public String getPropertyName() {
          return "releaseRestrictedChars";
        }
      };

  private static CacheKey<Collection<String>> requiredBaselineAttributes =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {

          // The list is built locally from three fixed names and makes no database call. The
          // context argument is not used.
          Collection<String> requiredAttributes = Factories.arrayList();
          requiredAttributes.add("name");
          requiredAttributes.add("release");
          requiredAttributes.add("purpose");

          return Collections.unmodifiableCollection(requiredAttributes);
        }

        public String getPropertyName() {
          return "requiredBaselineAttributes";
        }
      };

  private static CacheKey<Collection<String>> requiredTaskAttributes =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {

          // This uses the same API as getRequiredAttributes("task"), but the result is cached
          // under this key rather than in requiredAttributesForType.
          Collection<String> requiredAttributes =
              CcmClient.getCmRoot().databaseUtils()
                  .getRequiredAttributesForType(context, "task");

          return Collections.unmodifiableCollection(requiredAttributes);
        }

        public String getPropertyName() {
          return "requiredTaskAttributes";
        }
      };

  private static CacheKey<String> restrictedCharacters =
      new CacheKey<String>(String.class) {
        public String getFromDatabase(final ClientSessionContext context) throws CcmException {
          return CcmClient.getCmRoot().databaseUtils().getRestrictedCharacters(context);
        }

        public String getPropertyName() {
          return "restrictedCharacters";
        }
      };

  private static CacheKey<Collection<String>> systemFileFilters =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils()
              .getSystemFileFilters(context));
        }

        public String getPropertyName() {
          return "systemFileFilters";
        }
      };

  private static CacheKey<Collection<String>> platforms =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils()
              .getValidPlatformsForTasks(context));
        }

        public String getPropertyName() {
          return PLATFORMS;
        }
      };

  private static CacheKey<Collection<String>> taskPriorities =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils()
              .getValidPrioritiesForTasks(context));
        }

        public String getPropertyName() {
          return TASK_PRIORITIES;
        }
      };

  private static CacheKey<Collection<String>> taskResolvers =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          // getOwners returns this same cached list, and OWNERS names the same property string.
          // One load therefore serves both.
          return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils()
              .getValidResolversForTasks(context));
        }

        public String getPropertyName() {
          return TASK_RESOLVERS;
        }
      };

  private static CacheKey<Collection<String>> taskStates =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          return Collections.unmodifiableCollection(CcmClient.getCmRoot().taskUtils()
              .getAllTaskStates(context));
        }

        public String getPropertyName() {
          return TASK_STATES;
        }
      };

  private static CacheKey<Collection<String>> taskSubsystems =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils()
              .getValidSubsystemsForTasks(context));
        }

        public String getPropertyName() {
          return TASK_SUBSYSTEMS;
        }
      };

  private static CacheKey<Collection<String>> validDcmHandoverIds =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          return Collections.unmodifiableCollection(CcmClient.getCmRoot().dcmUtils()
              .getDatabaseIdsForHandover(context));
        }

        public String getPropertyName() {
          return VALID_DCM_HANDOVER_IDS;
        }
      };

  private static CacheKey<Collection<String>> validDcmIds =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          // Loading this key fires a validDcmIds update, which clears dcmDatabaseDefinitionForDBId
          // so that DCM definitions are looked up again.
          return Collections.unmodifiableCollection(CcmClient.getCmRoot().dcmUtils()
              .getAllDatabaseIds(context, false, false));
        }

        public String getPropertyName() {
          return VALID_DCM_IDS;
        }
      };

  private static CacheKey<Collection<String>> validTypes =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils()
              .getValidTypes(context));
        }

        public String getPropertyName() {
          return VALID_TYPES;
        }
      };

  private static CacheKey<String> versionDelimiter =
      new CacheKey<String>(String.class) {
        public String getFromDatabase(final ClientSessionContext context) throws CcmException {
          // The database model is asked for only the delimiter attribute, and its value is read
          // from the model's cached attributes. The same string is used both as the requested name
          // and as the lookup key.
          Collection<String> attribute = Factories.arrayList();
          String delimiter = "delimiter";
          attribute.add(delimiter);
          return (String) CcmClient.getCmRoot().databaseUtils()
              .getModel(CcmClient.getContext(), attribute)
              .getCachedAttributes().get(delimiter).getValue();
        }

        public String getPropertyName() {
          return "versionDelimiter";
        }
      };

  private static CacheKey<Collection<String>> workingReleases =
      new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION) {
        public Collection<String> getFromDatabase(final ClientSessionContext context)
            throws CcmException {
          // This holds the releases whose purpose state is working. addActiveRelease and
          // removeActiveRelease do not change this list.
          return Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils()
              .getReleasesForPurposeState(context, "working"));
        }

        public String getPropertyName() {
          return "workingReleases";
        }
      };

  /**
   * primeDatabaseCache loads these ten keys in this order on a pool thread after init. A key not
   * listed here still loads on its first read.
   */
  private static final CacheKey<?>[] PREFETCH_ATTRIBUTES =
      new CacheKey<?>[] {databaseName,
                         versionDelimiter,
                         dcmId,
                         hasDeveloperPrivilege,
                         hasBuildManagerPrivilege,
                         releaseDelimiter,
                         allProjectPurposes,
                         hasDcmManagerPrivilege,
                         activeReleases,
                         allComponents
      };


  /*
   * Instance variables
   */

  private final HeterogeneousContainer<Object> cache = new ConcurrentHeterogeneousHashMap<Object>(
      40);

  /**
   * An event is fired once per load, with a null old value and the key's property name. Listeners
   * therefore see the first load and every reload after an invalidation or refresh.
   */
  private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**
   * This plain list is guarded by its own monitor. The notify methods copy it before calling out,
   * so a listener can add or remove listeners during dispatch.
   */
  private final Collection<ChoicesListener> choiceListeners = Factories.arrayList();

  /**
   * This maps an object type to its custom attributes. getCustomAttributes fills it, and no method
   * in this class clears it.
   */
  private final Map<String, Collection<CustomAttribute>> customAttributes = Factories.hashMap();

  /**
   * This maps a DCM id to the object id of its definition in ClientObjectCache, with 0 recorded
   * when no definition was found. It is cleared on a validDcmIds update.
   */
  private final Map<String, Integer> dcmDatabaseDefinitionForDBId = Factories.hashMap();

  /**
   * This maps a purpose state to its valid purposes and is filled by getValidPurposes.
   * invalidateAllPurposes and an allProjectPurposes update both clear it.
   */
  private final Map<String, Collection<Purpose>> purposeTable = Factories.hashMap();

  /**
   * This maps a release name to its baseline purposes and is filled by getValidBaselinePurposes.
   * Either purpose list update clears it.
   */
  private final Map<String, Collection<Purpose>> validBaselinePurposes = Factories.hashMap();

  /**
   * This maps a release name, then a purpose state, to its purposes and is filled by
   * getPurposesForRelease. It is cleared along with purposeTable.
   */
  private final Map<String, Map<String, Collection<Purpose>>> validPurposes = Factories.hashMap();

  /**
   * This maps an object type to its read-only required attribute names. No method in this class
   * clears it.
   */
  private final Map<String, Collection<String>> requiredAttributesForType = Factories.hashMap();

  /*
   * Property Change Support
   */

  public void addPropertyChangeListener(final PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void addPropertyChangeListener(final String propertyName,
      final PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(propertyName, listener);
  }

  public void removePropertyChangeListener(final PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(final String propertyName,
      final PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(propertyName, listener);
  }

  /*
   * Choice Update Event Listeners
   */

  public void addChoicesListener(final ChoicesListener listener) {
    synchronized (choiceListeners) {
      choiceListeners.add(listener);
    }
  }

  public void removeChoicesListener(final ChoicesListener listener) {
    synchronized (choiceListeners) {
      choiceListeners.remove(listener);
    }
  }

  /*
   * Public Attribute Getters
   */

  public Collection<String> getActiveReleases() throws CcmException {
    // Each getter reads through readFromCache. The first call blocks on the API, and later calls
    // return the stored object. The returned collection is the cached one itself, so the in-place
    // edits made by the release helpers show up in it.
    return readFromCache(getContext(), activeReleases);
  }

  public Collection<Purpose> getAllBaselinePurposes() throws CcmException {
    return readFromCache(getContext(), allBaselinePurposes);
  }

  public Collection<String> getAllComponents() throws CcmException {
    return readFromCache(getContext(), allComponents);
  }

  public Collection<Purpose> getAllProjectPurposes() throws CcmException {
    return readFromCache(getContext(), allProjectPurposes);
  }

  public Collection<String> getAllReleases() throws CcmException {
    return readFromCache(getContext(), allReleases);
  }

  public Collection<String> getBaselineStates() throws CcmException {
    return readFromCache(getContext(), baselineStates);
  }

  public Collection<CustomAttribute> getCustomTaskAttributes() throws CcmException {
    return readFromCache(getContext(), customTaskAttributes);
  }

  public String getDatabaseName() throws CcmException {
    return readFromCache(getContext(), databaseName);
  }

  public String getDCMDelimiter() throws CcmException {
    return readFromCache(getContext(), dcmDelimiter);
  }

  public String getDCMid() throws CcmException {
    return readFromCache(getContext(), dcmId);
  }

  public Collection<String> getInactiveReleases() throws CcmException {
    return readFromCache(getContext(), inactiveReleases);
  }

  public Collection<String> getObjectStates() throws CcmException {
    return readFromCache(getContext(), objectStates);
  }

  public Collection<String> getOwners() throws CcmException {
    return getTaskResolvers();
  }

  public Collection<String> getPlatforms() throws CcmException {
    return readFromCache(getContext(), platforms);
  }

  public String getReleaseDelimiter() throws CcmException {
    return readFromCache(getContext(), releaseDelimiter);
  }

  public String getReleaseInitialRestrictedChars() throws CcmException {
    return readFromCache(getContext(), releaseInitialRestrictedChars);
  }

  public String getReleaseNullComponentName() throws CcmException {
    return readFromCache(getContext(), releaseNullComponentName);
  }

  public String getReleaseRestrictedChars() throws CcmException {
    return readFromCache(getContext(), releaseRestrictedChars);
  }

  public Collection<String> getRequiredBaselineAttributes() throws CcmException {
    return readFromCache(getContext(), requiredBaselineAttributes);
  }

  public Collection<String> getRequiredTaskAttributes() throws CcmException {
    return readFromCache(getContext(), requiredTaskAttributes);
  }

  public String getRestrictedCharacters() throws CcmException {
    return readFromCache(getContext(), restrictedCharacters);
  }

  public Collection<String> getSystemFileFilters() throws CcmException {
    return readFromCache(getContext(), systemFileFilters);
  }

  public Collection<String> getTaskPriorities() throws CcmException {
    return readFromCache(getContext(), taskPriorities);
  }

  public Collection<String> getTaskResolvers() throws CcmException {
    return readFromCache(getContext(), taskResolvers);
  }

  public Collection<String> getTaskStates() throws CcmException {
    return readFromCache(getContext(), taskStates);
  }

  public Collection<String> getTaskSubsystems() throws CcmException {
    return readFromCache(getContext(), taskSubsystems);
  }

  public Collection<String> getTypes() throws CcmException {
    return readFromCache(getContext(), validTypes);
  }

  public Collection<String> getValidDCMHandoverIds() throws CcmException {
    return readFromCache(getContext(), validDcmHandoverIds);
  }

  public Collection<String> getValidDCMIds() throws CcmException {
    return readFromCache(getContext(), validDcmIds);
  }

  public String getVersionDelimiter() throws CcmException {
    return readFromCache(getContext(), versionDelimiter);
  }

  public Collection<String> getWorkingReleases() throws CcmException {
    return readFromCache(getContext(), workingReleases);
  }

  public boolean isDCMInitialized() throws CcmException {
    // This reads the dcmConfigured key. The answer stays cached until refresh clears the cache.
    return readFromCache(getContext(), dcmConfigured).booleanValue();
  }

  public boolean isProjectSpecificDirWanted() throws CcmException {
    return readFromCache(getContext(), projectSpecificDirWanted).booleanValue();
  }

  /*
   * Public Methods
   */

  public Collection<String> getRequiredAttributes(String type) throws CcmException {
    // containsKey is checked rather than a null value, so any stored entry is returned as it is.
    // The whole lookup, including the API call, runs under the map lock, so callers asking for
    // other types wait as well.
    synchronized (requiredAttributesForType) {
      if (requiredAttributesForType.containsKey(type)) {
        return requiredAttributesForType.get(type);
      }

      Collection<String> attrs =
          Collections.unmodifiableCollection(CcmClient.getCmRoot().databaseUtils()
              .getRequiredAttributesForType(getContext(), type));
      requiredAttributesForType.put(type, attrs);
      return attrs;
    }
  }

  /**
   * Gets all purposes that are valid for the current database & supplied purpose state. A null
   * state returns all project purposes. The cached values are cleared when a ChoicesUpdatedEvent
   * with the property name "allProjectPurposes" is received.
   * 
   * @param purposeState the purpose state (for example "prep" or "working")
   * @return the valid purposes in the current database for the specified state
   */
  public Collection<Purpose> getValidPurposes(String purposeState) throws CcmException {

    // A null state bypasses purposeTable and returns the cached allProjectPurposes list.
    if (purposeState == null) {
      return getAllProjectPurposes();
    }

    synchronized (purposeTable) {
      if (purposeTable.containsKey(purposeState)) {
        return purposeTable.get(purposeState);
      } else {
        try {
          getLog().finer("Calling API to get values for purposeTable");
          // The API call runs while purposeTable is locked, so callers asking for any other state
          // wait until it returns.
          Collection<Purpose> values = CcmClient.getCmRoot().purposeUtils().getValidPurposes(CcmClient.getContext(), purposeState);
          purposeTable.put(purposeState, values);
          return values;
        } catch (CcmException ccme) {
          // An API failure is reported to the user rather than thrown, and nothing is stored. The
          // empty list below is returned, and the next call for that state tries the API again.
          CcmClient.getMessageManager().reportError(ccme);
        }
      }

      return Collections.emptyList();
    }
  }

  public Collection<CustomAttribute> getCustomAttributes(String type) throws CcmException {

    synchronized (customAttributes) {
      // A stored null reads as a miss, so a type whose lookup returned null is fetched again on
      // every call.
      Collection<CustomAttribute> value = customAttributes.get(type);
      if (value == null) {
        getLog().finer("Calling API to get custom attributes for type " + type);
        value =
            CcmClient.getCmRoot().databaseUtils().getCustomAttributesForType(
                CcmClient.getContext(), type);
        customAttributes.put(type, value);
      }

      return value;
    }

  }

  /**
   * Gets the ClientDCMDatabaseDefinition for the specified DCM id. If the DCM database definition
   * can not be located, null is returned.
   * 
   * @param dcmId the dcm id
   * @return The ClientDCMDatabaseDefinition that represents this database.
   * @throws CcmException
   */
  public ClientDcmDatabaseDefinition getDCMDatabaseDefinitionForDCMid(String dcmId)
      throws CcmException {

    // A null id returns null before the map is touched.
    if (dcmId == null) {
      return null;
    }

    synchronized (dcmDatabaseDefinitionForDBId) {
      DcmDatabaseDefinition dcmDbDef = null;
      // Only the first lookup for an id calls the API. On later calls dcmDbDef stays null, and the
      // stored object id alone is used.
      if (!dcmDatabaseDefinitionForDBId.containsKey(dcmId)) {
        // Do a real API call.
        dcmDbDef = findDcmDatabaseDefinition(dcmId);
        // 0 is stored as object id when no definition was found.
        dcmDatabaseDefinitionForDBId.put(dcmId, dcmDbDef == null ? 0 : dcmDbDef.getObjectId());
      }

      // This get could return a null since the value was flushed from the cache in another thread.
      ClientObject clientObject = ClientObjectCache.lookupClientObject(
          (dcmDatabaseDefinitionForDBId.get(dcmId)).intValue());

      // A new client object is built only on that first lookup. Later calls return whatever
      // ClientObjectCache currently holds for the stored id, which may be null.
      if (clientObject == null && dcmDbDef != null) {
        clientObject = cacheDcmDatabaseDefinition(dcmDbDef);
      }

      return (ClientDcmDatabaseDefinition) clientObject;
    }

  }

  /**
   * Gets the description for a given dcm database id.
   * 
   * @param dcmId
   * @return The description for this dcm database id.
   * @throws CcmException
   */
  public String getDescriptionForDCMid(String dcmId) throws CcmException {
    // The local database's own id is given a label directly. Any other id uses its definition's
    // description, and an id with no definition yields the empty string.
    if (JavaUtils.nullSafeEquals(dcmId, getDCMid())) {
      return GuiTools.getLabel("DCM_THIS_DATABASE");
    }

    ClientDcmDatabaseDefinition dcmDbDef = getDCMDatabaseDefinitionForDCMid(dcmId);

    if (dcmDbDef == null) {
      return "";
    }

    return dcmDbDef.getDescription();
  }

  /**
   * This searches the cached project purposes by exact name. A miss returns null at once. For any
   * name other than the empty string and "...", a pool task then clears every purpose cache and
   * reloads both purpose lists, so a later call can find a purpose created since the first load.
   */
  public Purpose getPurposeByName(String purposeName) throws CcmException {

    // First check for purpose in cached list.
    Collection<Purpose> allPurposes = getAllProjectPurposes();
    for (Purpose purpose : allPurposes) {
      if (purpose.getName().equals(purposeName)) {
        return purpose;
      }
    }
    // Start a thread to update the cache of purposes if it was not found in the list.
    if (!purposeName.equals("") && !purposeName.equals("...")) {
      getLog().finest("Starting thread to update purpose cache for purpose: '" + purposeName + "'");
      // The reload runs as a pool task, so the caller does not wait for it and always receives
      // null for the current miss.
      ThreadPool.service("Update purpose cache").execute(new Runnable() {
        public void run() {
          // Invalidation runs first so the two reads below miss the cache and go to the API. Their
          // loads then fire update events that clear the per-state and per-release maps again on
          // the event thread.
          invalidateAllPurposes();
          try {
            /*
             * The cache updating is done by side effect through calling getAllProjectPurposes and
             * getAllBaselinePurposes here. The results themselves are not used.
             */
            getAllProjectPurposes();
            getAllBaselinePurposes();
          } catch (CcmException e) {
            getLog().log(Level.WARNING, "Failed to update cache in getPurposeByName", e);
          }
        }
      });
    }
    return null;
  }

  public Collection<Purpose> getPurposesForRelease(String releaseName, String purposeState)
      throws CcmException {

    // This is a two-level lookup under a single lock. The inner map for a release is created and
    // stored before the API call, so a failed call leaves an empty inner map behind, and the next
    // call retries only the state lookup.
    synchronized (validPurposes) {

      Map<String, Collection<Purpose>> purposeToPurposes;

      if (validPurposes.containsKey(releaseName)) {
        purposeToPurposes = validPurposes.get(releaseName);
      } else {
        purposeToPurposes = Factories.hashMap();
        validPurposes.put(releaseName, purposeToPurposes);
      }

      if (purposeToPurposes.containsKey(purposeState)) {
        return purposeToPurposes.get(purposeState);
      } else {
        getLog().finer("Calling API to get purposes for " + releaseName + " and " + purposeState);
        Collection<Purpose> values =
            CcmClient.getCmRoot().purposeUtils().getPurposesForReleaseForState(
                CcmClient.getContext(), releaseName, purposeState);
        purposeToPurposes.put(purposeState, values);
        return values;
      }

    }
  }

  public Collection<Purpose> getValidBaselinePurposes(String releaseName) throws CcmException {

    synchronized (validBaselinePurposes) {
      // As in getCustomAttributes, a null result is stored but reads as a miss the next time, so
      // it is fetched again.
      Collection<Purpose> value = validBaselinePurposes.get(releaseName);
      if (value == null) {
        getLog().finer("Calling API to get baseline purposes for " + releaseName);
        value =
            CcmClient.getCmRoot().baselineUtils().getBaselinePurposesForReleasename(
                CcmClient.getContext(), releaseName);
        validBaselinePurposes.put(releaseName, value);
      }

      return value;
    }
  }

  /**
   * Both purpose lists are dropped and the three purpose maps are cleared without firing any
   * event. Listeners learn of the change only when the lists are next loaded.
   */
  public void invalidateAllPurposes() {
    removeFromCache(allProjectPurposes);
    removeFromCache(allBaselinePurposes);
    synchronized (purposeTable) {
      purposeTable.clear();
    }
    synchronized (validBaselinePurposes) {
      validBaselinePurposes.clear();
    }
    synchronized (validPurposes) {
      validPurposes.clear();
    }
  }

  public boolean hasBuildManagerPrivilege() throws CcmException {
    return readFromCache(getContext(), hasBuildManagerPrivilege).booleanValue();
  }

  public boolean hasDcmManagerPrivilege() throws CcmException {
    return readFromCache(getContext(), hasDcmManagerPrivilege).booleanValue();
  }

  public boolean hasDeveloperPrivilege() throws CcmException {
    // This will return false unless the developer privilege is checked.
    return readFromCache(getContext(), hasDeveloperPrivilege).booleanValue();
  }

  public void init() throws CcmException {
    // This call needs to be done first, so that we know if we should do
    // this call again later on in a secondary thread.
    isDCMInitialized();

    PerformanceMonitor.stopSubTimer(CcmStatusBarBundle.getKeyValue("STATUS_MESSAGE_SBS"));
    PerformanceMonitor.startSubTimer(CcmStatusBarBundle.getKeyValue("StatusMessageIDBC"));

    // Prefetch is started last, after the DCM flag is already cached. It returns at once because
    // the loads run on a pool thread.
    primeDatabaseCache();
  }

  private void primeDatabaseCache() {

    // The preference defaults to true, so prefetch runs unless it has been turned off.
    if (CcmClient.getBooleanPreference("ccm.cache.prefetch.dbattrs", true)) {
      ThreadPool.instance().execute(new Runnable() {
        public void run() {
          long start = System.currentTimeMillis();

          for (CacheKey<?> attr : PREFETCH_ATTRIBUTES) {
            try {
              // A failure for one key is logged and the loop continues, so one failing attribute
              // does not stop the others from loading.
              readFromCache(getContext(), attr);
            } catch (CcmException ccme) {
              getLog().log(Level.WARNING, "Failure initializing database cache.", ccme);
            }
          }

          long finish = System.currentTimeMillis();
          long time = finish - start;
          // The elapsed time is printed as seconds and milliseconds. For example, 2345 ms is
          // printed as "2.345 seconds".
          getLog().fine(
              "primeDatabaseCache() took " + (time / 1000) + "." + (time % 1000) + " seconds");
        }
      });
    }
  }

  public boolean isPrepPurpose(String purpose) throws CcmException {

    // Names are compared against the purposes valid for the prep state, which are loaded once into
    // purposeTable. If that lookup fails, the list is empty and the answer is false.
    for (Purpose prepPurpose : getValidPurposes("prep")) {
      if (prepPurpose.getName().equals(purpose)) {
        return true;
      }
    }
    return false;
  }

  public void invalidateProjectSpecificDirWanted() {
    removeFromCache(projectSpecificDirWanted);
  }

  /**
   * Returns true if the purpose is one of the working purposes.
   * 
   * @param purpose a DBPurpose object
   */
  public boolean isWorkingPurpose(Purpose purpose) throws CcmException {
    // The match relies on Purpose.equals, unlike the String overload, which compares names.
    return getValidPurposes("working").contains(purpose);
  }

  /**
   * Returns true if the purpose name is the name of one of the working purposes.
   * 
   * @param purpose a string purpose name
   */
  public boolean isWorkingPurpose(String purpose) throws CcmException {

    for (Purpose workingPurpose : getValidPurposes("working")) {
      if (workingPurpose.getName().equals(purpose)) {
        return true;
      }
    }
    return false;
  }

  public Attribute normalizeAttribute(final Attribute rawAttribute) {
    // Only an attribute named purpose is rewritten. Its value is read as a String and wrapped in a
    // new PurposeAttribute. A null attribute and attributes with other names come back unchanged.
    if (rawAttribute != null && "purpose".equals(rawAttribute.getName())) {
      // Change <void> purpose values to empty string, if any.
      String purposeValue = (String) rawAttribute.getValue();
      if (purposeValue.equals("<void>")) {
        purposeValue = "";
      }
      return new PurposeAttribute(rawAttribute.getName(), purposeValue);
    } else {
      return rawAttribute;
    }
  }

  public void renamePurpose(final ClientSessionContext context, final Purpose purpose,
      final String newPurposeName) throws CcmException {
    // The thread check comes first. When the new name equals the old one, nothing is renamed and
    // PurposeAttribute is not told.
    GuiTools.assertNotEventDispatchThread();
    String oldName = purpose.getName();
    if (!oldName.equals(newPurposeName)) {
      purpose.rename(CcmClient.getContext(), newPurposeName);
      PurposeAttribute.purposeRenamed(oldName, newPurposeName);
    }
  }

  public void refresh(final Object source) throws CcmException {
    // Only the keyed cache is cleared. The purpose, attribute and DCM maps keep their entries
    // unless a later reload fires the matching update. Listeners are told on the event thread, and
    // each key reloads on its next read.
    cache.clear();
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        notifyChoicesRefreshed();
      }
    });
  }

  /**
   * Adds a release to the cached active releases, keeping them sorted, and notifies the choices
   * listeners.
   */
  public void addActiveRelease(final String newReleaseName) {
    // This runs on a pool thread and edits the cached list in place. The name is appended, a
    // sorted copy is made, and the list is cleared and refilled from that copy. For example, [a,
    // c] plus b becomes [a, c, b] and then [a, b, c].
    ThreadPool.service().submit(new Runnable() {
      public void run() {
        try {
          Collection<String> cachedActiveReleases = getActiveReleases();
          cachedActiveReleases.add(newReleaseName);
          List<String> sortedCachedActiveReleases = Factories.arrayList(cachedActiveReleases);
          Collections.sort(sortedCachedActiveReleases);
          cachedActiveReleases.clear();
          cachedActiveReleases.addAll(sortedCachedActiveReleases);
          // The component list is updated after the release list, so a new component appears
          // together with its first release.
          addComponentToCacheIfNecessary(newReleaseName);
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              notifyChoicesRefreshed();
            }
          });
        } catch (CcmException e) {
          CcmClient.getMessageManager().reportError(e);
        }
      }
    });
  }

  public void removeActiveRelease(final String deletedReleaseName) {
    // The release is removed before the component check, so removeComponentFromCacheIfNecessary no
    // longer counts it as a release of that component.
    ThreadPool.service().submit(new Runnable() {
      public void run() {
        try {
          Collection<String> cachedActiveReleases = getActiveReleases();
          cachedActiveReleases.remove(deletedReleaseName);
          removeComponentFromCacheIfNecessary(deletedReleaseName);
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              notifyChoicesRefreshed();
            }
          });
        } catch (CcmException e) {
          CcmClient.getMessageManager().reportError(e);
        }

      }
    });
  }

  /**
   * The component is the part of the name before the first release delimiter. A name without the
   * delimiter, or one starting with it, has no component, and nothing changes. For example, with
   * "/" as the delimiter, "comp/1.0" adds "comp" if it is absent, sorted in place like the release
   * list.
   */
  private void addComponentToCacheIfNecessary(final String releaseName) throws CcmException {

    String delim = getReleaseDelimiter();
    int indexOfDelim = releaseName.indexOf(delim);
    if (indexOfDelim > 0) {
      String componentName = releaseName.substring(0, indexOfDelim);
      if (!getAllComponents().contains(componentName)) {
        Collection<String> cachedComponents = getAllComponents();
        cachedComponents.add(componentName);
        List<String> sortedCachedComponents = Factories.arrayList(cachedComponents);
        Collections.sort(sortedCachedComponents);
        cachedComponents.clear();
        cachedComponents.addAll(sortedCachedComponents);
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            notifyChoicesRefreshed();
          }
        });
      }
    }
  }

  /**
   * The component is dropped only when no remaining active release begins with the component name
   * followed by the delimiter. For example, removing "comp/1.0" keeps "comp" while "comp/2.0" is
   * still active.
   */
  private void removeComponentFromCacheIfNecessary(final String releaseName) throws CcmException {
    String delim = getReleaseDelimiter();
    int indexOfDelim = releaseName.indexOf(delim);
    if (indexOfDelim > 0) {
      String componentName = releaseName.substring(0, indexOfDelim);
      for (String activeRelease : getActiveReleases()) {
        if (activeRelease.startsWith(componentName + delim)) {
          return;
        }
      }

      // Listeners are told only when the list actually lost the name.
      if (getAllComponents().remove(componentName)) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            notifyChoicesRefreshed();
          }
        });
      }
    }
  }

  /*
   * Internal Methods
   */

  private void removeFromCache(CacheKey<?> cacheKey) {
    // This takes the key's lock, as readFromCache does. A removal therefore waits for any load of
    // that key in progress, and the next read reloads the key.
    synchronized (cacheKey) {
      cache.remove(cacheKey);
    }
  }

  private ClientSessionContext getContext() {
    return CcmClient.getContext();
  }

  /**
   * The key itself serves as the lock, so at most one thread loads a given key while reads of
   * other keys proceed. Other threads asking for that key wait and then see the stored value. A
   * wait over 100 ms is logged at FINE with a stack trace. For example, a 1234 ms wait is printed
   * as "1.234 seconds".
   */
  private <T> T readFromCache(final ClientSessionContext context, final CacheKey<T> key)
      throws CcmException {
    long start = System.currentTimeMillis();
    synchronized (key) {
      long diff = System.currentTimeMillis() - start;
      if (diff > 100) { // 100 milliseconds is pretty long to get a lock
        getLog().log(
            Level.FINE,
            "Lock contention for " + key.getPropertyName() + " of " + (diff / 1000) + "."
                + (diff % 1000) + " seconds", new RuntimeException("STACK TRACE"));
      }

      // A null value means absent, so a key whose load returns null is fetched again on every
      // read.
      T value = cache.getValue(key);
      if (value != null) {
        return value;
      } else {
        return fillCacheFromDatabase(context, key);
      }
    }
  }

  private <T> T fillCacheFromDatabase(final ClientSessionContext context, final CacheKey<T> key)
      throws CcmException {
    // This runs under the key's lock taken in readFromCache. The value is stored before the
    // listeners are queued, so a listener that reads the key on the event thread finds it already
    // cached.
    getLog().finest("Fetching " + key.getPropertyName());
    final T value = key.getFromDatabase(context);
    if (value != null) {
      cache.putValue(key, value);
      // Notification is posted to the event thread after the store. Choices listeners, including
      // this object's own handler, are told first, then property change listeners. The old value
      // is null, so the property change event always fires.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          notifyChoicesChanged(key.getPropertyName(), value);
          changeSupport.firePropertyChange(key.getPropertyName(), /* oldValue */null, value);
        }
      });
    }
    return value;
  }

  /**
   * Copying under the lock and calling outside it keeps a slow or reentrant listener from blocking
   * addChoicesListener on other threads.
   */
  private void notifyChoicesChanged(String propertyName, Object propertyValue) {
    // this needs to be called in the swing thread.
    GuiTools.assertEventDispatchThread();

    ChoicesUpdatedEvent event = new ChoicesUpdatedEvent(this, propertyName, propertyValue);
    Collection<ChoicesListener> listeners;
    synchronized (choiceListeners) {
      listeners = Factories.arrayList(choiceListeners);
    }
    for (ChoicesListener listener : listeners) {
      listener.updateChoices(event);
    }
  }

  private void notifyChoicesRefreshed() {
    // this needs to be called in the swing thread.
    GuiTools.assertEventDispatchThread();

    // The refresh event is built with only a source, and each listener's refreshChoices is called
    // with it.
    ChoicesUpdatedEvent event = new ChoicesUpdatedEvent(this);
    Collection<ChoicesListener> listeners;
    synchronized (choiceListeners) {
      listeners = Factories.arrayList(choiceListeners);
    }
    for (ChoicesListener listener : listeners) {
      listener.refreshChoices(event);
    }
  }

  /**
   * Derived maps are cleared according to the event name. A baseline purpose load clears the
   * per-release baseline purposes. A project purpose load clears all three purpose maps. A
   * validDcmIds load clears the DCM id map. Other names change nothing. The handler runs on the
   * event thread, after the new list is already stored.
   */
  private void receivedChoicesUpdateEvent(final ChoicesUpdatedEvent event) {
    if (ALL_BASELINE_PURPOSES.equals(event.getPropertyName())) {
      synchronized (validBaselinePurposes) {
        validBaselinePurposes.clear();
      }
    } else if (ALL_PROJECT_PURPOSES.equals(event.getPropertyName())) {
      // Remove all purposes from the cache
      synchronized (purposeTable) {
        purposeTable.clear();
      }
      synchronized (validBaselinePurposes) {
        validBaselinePurposes.clear();
      }
      synchronized (validPurposes) {
        validPurposes.clear();
      }
    } else if (VALID_DCM_IDS.equals(event.getPropertyName())) {
      synchronized (dcmDatabaseDefinitionForDBId) {
        dcmDatabaseDefinitionForDBId.clear();
      }
    }
  }

  /**
   * The logger is looked up by class name on each call.
   */
  private static Logger getLog() {
    return Logger.getLogger(DatabaseAttrsCache.class.getName());
  }

  /**
   * Only the minimum attribute names of a client definition are requested. A missing definition is
   * logged at FINE with an exception that carries the id and the stack trace, and null is
   * returned.
   */
  private DcmDatabaseDefinition findDcmDatabaseDefinition(final String dcmDBNameOfMaster)
      throws CcmException {
    final DcmDatabaseDefinition dcmDbDef =
        CcmClient.getCmRoot().dcmDatabaseDefinitionUtils().getDcmDatabaseDefinition(getContext(),
            dcmDBNameOfMaster, ClientDcmDatabaseDefinition.getMinimumAttributeNames());

    if (dcmDbDef == null) {
      getLog().log(Level.FINE, "Asked to find DcmDatabaseDefinition that doesn't exist.",
          new RuntimeException("Unable to find dbid: \"" + dcmDBNameOfMaster + "\""));
      return null;
    }

    return dcmDbDef;
  }

  private ClientDcmDatabaseDefinition cacheDcmDatabaseDefinition(DcmDatabaseDefinition dcmDef)
      throws CcmException {

    // The definition is wrapped through ClientObjectCache, and the client's DB cache is registered
    // as one of its users.
    ClientDcmDatabaseDefinition clientDcmDef = ClientObjectCache.getClientObject(
        ClientDcmDatabaseDefinition.class, dcmDef);
    clientDcmDef.addObjectUser(CcmClient.getDBCache());
    return clientDcmDef;
  }

  /**
   * Each key is an anonymous subclass instance held in a static field. It is used by identity as
   * the container key and as the lock, and it supplies the API call, the event name and a cast to
   * its value type.
   */
  private static abstract class CacheKey<T> implements Caster<T> {
    /**
     * All three collection classes are Collection.class with an unchecked generic type. cast
     * therefore checks only that a value is a Collection, not the type of its elements.
     */
    @SuppressWarnings("unchecked")
    public static final Class<Collection<String>> STRING_COLLECTION =
        GenericsUtils.uncheckedClassCast(Collection.class);
    @SuppressWarnings("unchecked")
    public static final Class<Collection<Purpose>> PURPOSE_COLLECTION =
        GenericsUtils.uncheckedClassCast(Collection.class);
    @SuppressWarnings("unchecked")
    public static final Class<Collection<CustomAttribute>> CUSTOM_ATTRIBUTE_COLLECTION =
        GenericsUtils.uncheckedClassCast(Collection.class);

    private final Class<T> type;

    public CacheKey(final Class<T> _type) {
      type = _type;
    }

    /**
     * The cast uses the Class given at construction, so a value of the wrong type raises
     * ClassCastException.
     */
    public T cast(Object item) {
      return type.cast(item);
    }
    public abstract T getFromDatabase(ClientSessionContext context) throws CcmException;
    public abstract String getPropertyName();
  }

	/**
	 * This defaults to false when DCM is not initialized. That false is cached like a real answer
	 * until InvalidateDefaultIncludeBaselineToTransferSet or refresh drops it.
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

    public boolean isDefaultIncludeBaselineToTransferSet() throws CcmException
    {
        return readFromCache(getContext(), isDefaultIncludeBaselineToTransferSet);
    }

	/**
	 * The API's collection is cached as it is returned, without the read-only wrapper that most
	 * other collection keys add.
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

	private static CacheKey<Collection<String>> validActiveTypes = new CacheKey<Collection<String>>(CacheKey.STRING_COLLECTION)
	{
		@Override
		public Collection<String> getFromDatabase(ClientSessionContext context)
				throws CcmException
		{
			// The list is sorted ignoring case before caching. For example, [beta, Alpha] becomes
			// [Alpha, beta]. The sort works on the list the API returned, and callers get a
			// read-only view of it.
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
	 * This follows the same pattern as the include-baseline default. It is false without DCM and
	 * stays cached until invalidateDefaultAddHistoryToTransferSet or refresh drops it.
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

    public boolean isDefaultAddHistoryToTransferSet() throws CcmException
    {
        return readFromCache(getContext(), isDefaultAddHistoryToTransferSet);
    }

    /**
     * The next read of the include-baseline default goes to the database again.
     */
    public void InvalidateDefaultIncludeBaselineToTransferSet()
    {
    	removeFromCache(isDefaultIncludeBaselineToTransferSet);
    }

	public Collection<String> getAllSecurityGroups() throws CcmException
	{
		return readFromCache(getContext(), allSecurityGroups);
	}

	public Collection<String> getValidGenerateDCMIds() throws CcmException
	{
		return readFromCache(getContext(), validGenerateDcmIds);
	}

	public Collection<String> getActiveTypes() throws CcmException
	{
		return readFromCache(getContext(), validActiveTypes);
	}

    public void invalidateDefaultAddHistoryToTransferSet()
    {
    	removeFromCache(isDefaultAddHistoryToTransferSet);
    }

    /**
     * Each flag drops one DCM id list. For example, (true, false, true) drops the handover and
     * all-id lists and keeps the generate list. Dropping validDcmIds does not itself clear
     * dcmDatabaseDefinitionForDBId. That happens when the list reloads and its update event
     * arrives.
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
}

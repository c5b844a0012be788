package com.torlavex.cm.internal.objectapi.entity;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.crapi.ChangeChangeRequest;
import com.torlavex.cm.internal.crapi.GenericChangeRequest;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.InternalMakefile;
import com.torlavex.cm.internal.objectapi.InternalProject;
import com.torlavex.cm.internal.objectapi.InternalProjectGrouping;
import com.torlavex.cm.internal.objectapi.InternalSourceObject;
import com.torlavex.cm.internal.objectapi.clientservices.BaselineClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.ChangeRequestClientService;
import com.torlavex.cm.internal.objectapi.clientservices.CmObjectClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.DcmDatabaseDefinitionClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.DirectoryClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.DirectoryEntryClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.FolderClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.FolderTemplateClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.GenericProcessRuleClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.MakefileClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.ProcessClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.ProjectClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.ProjectGroupingClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.PurposeClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.ReleaseClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.ReleaseSpecificProcessRuleClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.SavedQueryClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.SavedSoadScopeClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.SourceObjectClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.TaskClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.TransferSetClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.VersionedObjectClientServices;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.exception.MalformedAccentDataException;
import com.torlavex.cm.objectapi.exception.UnknownTypeException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.make.Makefile;
import com.torlavex.cm.objectapi.query.SavedQuery;
import com.torlavex.cm.objectapi.soad.SavedSoadScope;
import com.torlavex.cm.objectapi.soad.SoadScopeParameter;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.service.RuntimeServiceNotFoundException;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Creates a {@link ControlledObject} based upon its mapping from cv type name to product Object Api interface. 
 * This factory is backed by a database specific mapping of cv type names to {@link Creator} objects, and by
 * mappings of class ids and {@link Class} objects to {@link Creator} objects which know how to create the client
 * side Object Api implementation of that cv type. The mapping is obtained from the Accent engine for the provided
 * {@link ClientSessionContext}.
 *
 */
@Version("%full_filespec: TypedObjectFactory.java,57:java:J#1 %")
public final class TypedObjectFactory
{
    /** The class name of this type, used for logging. */
    private static final String sourceClass = TypedObjectFactory.class.getName();

    /** The logger used to output log messages. */
    private static final Logger logger = Logger.getLogger(sourceClass);

    /**
     * Process rule names containing this substring are created as release specific rules by
     * ProcessRuleCreator.
     */
    private static final String RELEASE_SPECIFIC_PROCESS_RULE_DELIMITER = "%003a";

    // Class ids as returned by the type class map of the Accent engine
    private static final int CM_OBJECT = 0;
    /**
     * These values are indexes into the class id list and must equal the ids sent by the engine's
     * type class map. Ids 0 through 21 are all registered below.
     */
    private static final int TASK = 1;
    private static final int VERSIONED_OBJECT = 2;
    private static final int PROJECT = 3; 
    private static final int DIRECTORY = 4;
    private static final int MAKEFILE = 5;
    private static final int BASELINE = 6;
    private static final int PROCESS_RULE = 7;
    private static final int SAVED_QUERY = 8;
    private static final int RELEASE = 9;
    private static final int PROJECT_GROUPING = 10;
    private static final int FOLDER = 11;
    private static final int CHANGE_REQUEST = 12;
    private static final int FOLDER_TEMPLATE = 13;
    private static final int SOURCE_OBJECT = 14;
    private static final int PROCESS = 15;
    private static final int DCM_DB_DEFINITION = 16;
    private static final int TRANSFER_SET = 17;
    private static final int GENERIC_PROCESS_RULE = 18;
    private static final int RELEASE_SPECIFIC_PROCESS_RULE = 19;
    private static final int DIRECTORY_ENTRY = 20;
    private static final int GENERIC_CHANGE_REQUEST = 21;
    
    /**
     * Shared by every factory. Per-database factories only map cv type names onto these creators,
     * so the registry is built once for all databases.
     */
    private static final IntToCreatorMapper INTS_TO_CREATORS;
    static
    {
        INTS_TO_CREATORS = new IntToCreatorMapper();
        INTS_TO_CREATORS.putCreator(CM_OBJECT, CmObject.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new CmObjectClientServices(
                        createApiEntityPrivate(CmObject.class, objectApiEntityId));
            }
        });
        INTS_TO_CREATORS.putCreator(VERSIONED_OBJECT, VersionedObject.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new VersionedObjectClientServices(
                        createApiEntityPrivate(VersionedObject.class, objectApiEntityId));
            }
        });
        INTS_TO_CREATORS.putCreator(TASK, Task.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new TaskClientServices(createApiEntityPrivate(Task.class, objectApiEntityId));
            }
        });
        INTS_TO_CREATORS.putCreator(PROJECT_GROUPING, ProjectGrouping.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                // The registry key is the public interface, but the service container is asked for
                // the internal interface. The same holds for Makefile, Project and SourceObject.
                return new ProjectGroupingClientServices(
                        createApiEntityPrivate(InternalProjectGrouping.class, objectApiEntityId));
            }
        });
        INTS_TO_CREATORS.putCreator(FOLDER, Folder.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new FolderClientServices(
                        createApiEntityPrivate(Folder.class, objectApiEntityId));
            }
        });
        INTS_TO_CREATORS.putCreator(MAKEFILE, Makefile.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new MakefileClientServices(
                        createApiEntityPrivate(InternalMakefile.class, objectApiEntityId));
            }
        });
        INTS_TO_CREATORS.putCreator(BASELINE, Baseline.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new BaselineClientServices(
                        createApiEntityPrivate(Baseline.class, objectApiEntityId));
            }
        });
        INTS_TO_CREATORS.putCreator(DIRECTORY, Directory.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new DirectoryClientServices(
                        createApiEntityPrivate(Directory.class, objectApiEntityId));
            }
        });
        INTS_TO_CREATORS.putCreator(PROJECT, Project.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new ProjectClientServices(
                        createApiEntityPrivate(InternalProject.class, objectApiEntityId));
            }
        });
        INTS_TO_CREATORS.putCreator(SAVED_QUERY, SavedQuery.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new SavedQueryClientServices(
                        createApiEntityPrivate(SavedQuery.class, objectApiEntityId));
            }
        });
        INTS_TO_CREATORS.putCreator(RELEASE, Release.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new ReleaseClientServices(
                        createApiEntityPrivate(Release.class, objectApiEntityId));
            }
        });
        final Creator changeRequestCreator = new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new ChangeRequestClientService(
                        createApiEntityPrivate(ChangeRequest.class, objectApiEntityId));
            }
        };
        // One creator instance serves two class keys. CHANGE_REQUEST resolves through both its
        // class id and ChangeRequest.class.
        INTS_TO_CREATORS.putCreator(CHANGE_REQUEST, ChangeRequest.class, changeRequestCreator);
        // ChangeChangeRequest has no class id, so it is reachable only through createApiEntity by
        // class.
        INTS_TO_CREATORS.putCreator(ChangeChangeRequest.class, changeRequestCreator);

        INTS_TO_CREATORS.putCreator(FOLDER_TEMPLATE, FolderTemplate.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new FolderTemplateClientServices(
                        createApiEntityPrivate(FolderTemplate.class, objectApiEntityId));
            }
        });

        INTS_TO_CREATORS.putCreator(PROCESS, com.torlavex.cm.objectapi.update.Process.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new ProcessClientServices(
                        createApiEntityPrivate(
                                com.torlavex.cm.objectapi.update.Process.class, objectApiEntityId));
            }
        });
        
        INTS_TO_CREATORS.putCreator(SOURCE_OBJECT, SourceObject.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new SourceObjectClientServices(
                        createApiEntityPrivate(InternalSourceObject.class, objectApiEntityId));
            }
        });

        INTS_TO_CREATORS.putCreator(DCM_DB_DEFINITION, DcmDatabaseDefinition.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new DcmDatabaseDefinitionClientServices(
                        createApiEntityPrivate(DcmDatabaseDefinition.class, objectApiEntityId));
            }
        });
        
        INTS_TO_CREATORS.putCreator(TRANSFER_SET, TransferSet.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new TransferSetClientServices(
                        createApiEntityPrivate(TransferSet.class, objectApiEntityId));
            }
        });
        
        INTS_TO_CREATORS.putCreator(GENERIC_PROCESS_RULE, GenericProcessRule.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new GenericProcessRuleClientServices(createApiEntityPrivate(
                        GenericProcessRule.class, objectApiEntityId));
            }
        });
        
        INTS_TO_CREATORS.putCreator(RELEASE_SPECIFIC_PROCESS_RULE,
                ReleaseSpecificProcessRule.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new ReleaseSpecificProcessRuleClientServices(createApiEntityPrivate(
                        ReleaseSpecificProcessRule.class, objectApiEntityId));
            }
        });

        INTS_TO_CREATORS.putCreator(DIRECTORY_ENTRY, DirectoryEntry.class, new Creator()
        {
            @Override
            public Object create(final ObjectApiEntityId objectApiEntityId)
            {
                return new DirectoryEntryClientServices(
                        createApiEntityPrivate(DirectoryEntry.class, objectApiEntityId));
            }
        });

        // These two ids use dedicated creators that read cached attributes. They only succeed when
        // the entity id carries those attributes, as createFromAttributes supplies.
        INTS_TO_CREATORS.putCreator(GENERIC_CHANGE_REQUEST, GenericChangeRequest.class, new GenericChangeRequestCreator());
        INTS_TO_CREATORS.putCreator(PROCESS_RULE, ProcessRule.class, new ProcessRuleCreator());
    }

    /**
     * This represents a client side container for the creation of the API entity objects.
     */
    private interface Creator
    {
        /**
         * Returns an initialized API entity object for the supplied cv and its cached attributes.
         * @param objectApiEntityId Contains the cv and a cached map of attribute name/value pairs
         * @return A newly created API entity object for the supplied cv
         */
        Object create(ObjectApiEntityId objectApiEntityId);
    }

    /**
     * Specialized creator to create either a release specific process rule or a generic process rule,
     * depending on whether the cached name contains the release specific delimiter.
     */
    private static class ProcessRuleCreator implements Creator
    {
        @Override
        public Object create(final ObjectApiEntityId objectApiEntityId)
        {
            @SuppressWarnings("unchecked")
            final Map<String, Attribute> cachedAttributes =
                    objectApiEntityId.getCachedAttributes();

            // Without a cached "name" the two rule kinds cannot be told apart, so creation fails
            // with the cvid in the message.
            if (!cachedAttributes.containsKey("name"))
            {
                final int cvid = objectApiEntityId.getCvid();
                throw new RuntimeException(
                        "Missing required attribute 'name' to construct process rule cv " + cvid);
            }

            final Attribute name = cachedAttributes.get("name");
            // A name containing the delimiter selects the release specific rule, and any other
            // name selects the generic rule. Both the attribute and its value must be non-null, or
            // this line throws NullPointerException.
            if (name.getValue().toString().contains(RELEASE_SPECIFIC_PROCESS_RULE_DELIMITER))
            {
                return new ReleaseSpecificProcessRuleClientServices(createApiEntityPrivate(
                        ReleaseSpecificProcessRule.class, objectApiEntityId));
            }

            return new GenericProcessRuleClientServices(
                    createApiEntityPrivate(GenericProcessRule.class, objectApiEntityId));
        }
    }

    /**
     * Specialized creator for generic change requests, which requires the "tool" attribute to be cached.
     */
    private static class GenericChangeRequestCreator implements Creator
    {
        @Override
        public Object create(final ObjectApiEntityId objectApiEntityId)
        {
            @SuppressWarnings("unchecked") final Map<String, Attribute> cachedAttributes =
                    objectApiEntityId.getCachedAttributes();

            // A generic change request is only built when the "tool" attribute is already cached.
            // Otherwise creation fails with the cvid in the message.
            if (!cachedAttributes.containsKey("tool"))
            {
                final int cvid = objectApiEntityId.getCvid();
                throw new RuntimeException(
                        "Missing required attribute 'tool' to construct change request cv " + cvid);
            }

            // The object is created against the ChangeRequest interface, even though this creator
            // is registered under GenericChangeRequest.class.
            return new ChangeRequestClientService(
                    createApiEntityPrivate(ChangeRequest.class, objectApiEntityId));
        }
    }

    /** Maps class ids and classes to creators.
     * 
     */
    private static class IntToCreatorMapper
    {

        /** This is the list we use to map class ids to creators. */
        private final List<Creator> elements = Factories.arrayList();

        /** This is the map we use to map classes to creators. */
        private final Map<Class<?>, Creator> classCreatorMap = Factories.hashMap();

        /**
         * Constructs an empty class id to creator mapper.
          */
        public IntToCreatorMapper()
        {
            // Empty
        }

        /** Adds a new mapping to the mapper.
         * @param classId The id of the class to map.
         * @param clazz The class of the class to map.
         * @param creator The creator that should be used for the mapping.
         */
        public void putCreator(final int classId, final Class<?> clazz, final Creator creator)
        {
            // The list is indexed directly by class id, so it is padded with nulls up to the id.
            // Ids need not be registered in order. For example, registering id 7 when size is 3
            // adds five nulls, giving size 8, before slot 7 is set.
            int requiredSize = (classId) + 1;
            while (elements.size() < requiredSize)
            {
                elements.add(null);
            }
            // Each class id may be registered only once. A duplicate id or class throws here, and
            // because this runs from the static initializer, the class then fails to load with
            // ExceptionInInitializerError.
            if (null != elements.get(classId))
            {
                throw new UnsupportedOperationException("Can not overwrite exising elements");
            }
            // The id slot is filled before the class key is checked, so if the class is already
            // mapped, the id keeps this creator while the call still throws.
            elements.set(classId, creator);
            putCreator(clazz, creator);
        }

        /** Adds a new mapping to the mapper.
         * @param clazz The class of the class to map.
         * @param creator The creator that should be used for the mapping.
         */
        public void putCreator(final Class<?> clazz, final Creator creator)
        {
            if (classCreatorMap.containsKey(clazz))
            {
                throw new UnsupportedOperationException("Can not overwrite exising element type");
            }
            classCreatorMap.put(clazz, creator);
        }

        /**
         * Gets the creator for the supplied class id.
         * @param classId The class id to lookup.
         * @return The creator for the class
         */
        public Creator getCreator(final int classId)
        {
            // Ids above the highest registered one, or below zero, throw IndexOutOfBoundsException
            // rather than returning null. Callers rely on this to fall back to the CM_OBJECT
            // creator. An id inside the range that was never registered would return null.
            return elements.get(classId);
        }

        /**
         * Gets the creator for the supplied class.
         * @param clazz The class to lookup.
         * @return The creator for the class or null if not found.
         */
        public Creator getCreatorByClass(final Class<?> clazz)
        {
            return classCreatorMap.get(clazz);
        }
    }

    /** This map associates a database to a type factory. databaseName -&gt; typeCreator. */
    private static final Map<String, TypedObjectFactory> DATABASE_TO_FACTORY_MAP =
            Factories.hashMap();

    /**
     * Maps each cv type name from the engine to a creator from the shared registry. A type missing
     * here makes the create methods throw UnknownTypeException.
     */
    private final Map<String, Creator> typesToCreators = Factories.hashMap(50);

    /**
     * Constructs a TypedObjectFactory for a given a context.
     * @param context used to query the cv type to API interface mapping
     * @throws ServerCommunicationException Something went wrong communicating with the backing Accent engine
     */
    private TypedObjectFactory(final ClientSessionContext context)
            throws ServerCommunicationException, BusinessLogicException
    {
        // The engine returns every cv type name with its class id; no arguments are passed.
        for (final Map.Entry<String, Integer> entry : AccentCaller.returnStringIntegerMap(context, "apigen",
                "Api_get_type_class_map", new RFC_Argument[0]).entrySet())
        {
            final String cvType = entry.getKey();
            final int objectClassValue = entry.getValue();
            try
            {
                // An engine class id beyond the registry throws IndexOutOfBoundsException, which
                // is caught below.
                typesToCreators.put(cvType, INTS_TO_CREATORS.getCreator(objectClassValue));
            }
            catch (IndexOutOfBoundsException exception)
            {
                // With assertions enabled, an unknown class id fails here. Without them, the cv
                // type is mapped to the generic CmObject creator, so a type sent as id 22 still
                // yields a CmObject.
                assert false : "Attempting to map unknown object class: " + cvType + "->"
                        + objectClassValue;
                typesToCreators.put(cvType, INTS_TO_CREATORS.getCreator(CM_OBJECT));
            }
        }
    }

    /**
     * Returns the client api factory for a specific context. This method is synchronized
     * to sequence all requesters of factories.
     * @param context The context to query the API factory for.
     * @return The factory for the supplied context.
     * @throws ServerCommunicationException Something went wrong communicating with the backing Accent engine
     */
    public static synchronized TypedObjectFactory forContext(final ClientSessionContext context)
            throws ServerCommunicationException
    {
        // Only the first request for a database queries the engine; later ones reuse the cached
        // factory until refreshForContext replaces it.
        TypedObjectFactory factory = DATABASE_TO_FACTORY_MAP.get(context.getDatabase());
        if (factory == null)
        {
            try
            {
                factory = refreshForContext(context);
            }
            catch (CcmException e)
            {
                // CcmException failures from building the map reach callers wrapped as
                // ServerCommunicationException with a null message.
                throw new ServerCommunicationException(null, e);
            }
        }
        return factory;
    }

    /**
     * Fetches the type map from the Accent engine and refreshes the types to creators mapping.
     * @param objectApiContext The context.
     * @throws ServerCommunicationException Something went wrong communicating with the backing Accent engine
     */
    public static synchronized TypedObjectFactory refreshForContext(
            final ClientSessionContext objectApiContext)
            throws ServerCommunicationException, BusinessLogicException
    {
        // The new factory is built before it is stored, so if the engine call fails, the previous
        // factory for the database stays cached. Factories already handed out keep their old type
        // map.
        final TypedObjectFactory factory = new TypedObjectFactory(objectApiContext);
        // Keyed by database name, so all contexts on the same database share one factory. This
        // replaces any earlier entry.
        DATABASE_TO_FACTORY_MAP.put(objectApiContext.getDatabase(), factory);
        return factory;
    }

    /**
     * Returns a newly created {@link ControlledObject} cv for the given cvType and cvid.
     * @param cvid The {@link ControlledObject} cv that should be associated with the newly
     * created {@link ControlledObject}.
     * @param cvType The type of the newly created {@link ControlledObject}
     * @return A newly created {@link ControlledObject} that corresponds to the given cvType and cvid.
     * @throws UnknownTypeException Thrown if the cv type has no mapping to an API entity object
     */
    @SuppressWarnings("unchecked") // This cast is only unsafe if the server returns inconsistent objects
    public ControlledObject createFromType(final int cvid, final String cvType)
            throws UnknownTypeException
    {
        // The null cv yields null instead of an object, and this check happens before the type is
        // looked up.
        if (cvid == CV.NULL_CV.getCvid())
        {
            return null;
        }
        final Creator creator = typesToCreators.get(cvType);
        if (creator == null)
        {
            throw new UnknownTypeException(
                    new CcmError(ProductAPIErrors.CANNOT_MAP_TYPE, new String[] {cvType},
                            AccentErrorHelper.getAccentMarkedString(new String[] {
                                    "Don't know how to create object of type " + cvType}), null));
        }

        // Only the cvid is passed, so creators that need cached attributes cannot find them here.
        // A creator result that is not a ControlledObject fails with ClassCastException on return.
        return GenericsUtils.uncheckedCast(creator.create(new ObjectApiEntityId(cvid)));
    }

    /**
     * Returns a newly created {@link ControlledObject} cv for the given cvType and cvid.
     * @param cvid The {@link ControlledObject} cv that should be associated with the newly
     * created {@link ControlledObject}.
     * @param attributes The attributes associated with the supplied cvid. Used to get the cvtype
     * for the subject cvid. Usage of this method precludes the prefetching of object attributes
     * with indimeta cv calls.
     * @return A newly created {@link ControlledObject} that corresponds to the given cvType and cvid.
     * @throws UnknownTypeException Thrown if the cv type has no mapping to an API entity object
     */
    @SuppressWarnings("unchecked") // This cast is only unsafe if the server returns inconsistent objects
    public ControlledObject createFromAttributes(final int cvid,
            final Map<String, Attribute> attributes) throws UnknownTypeException,
            BusinessLogicException
    {
        // For the null cv, the attribute map is never read, so it may be empty or null.
        if (cvid == CV.NULL_CV.getCvid())
        {
            return null;
        }
        // The cv type has to be among the supplied attributes; its absence is reported as
        // malformed engine data rather than as an unknown type.
        final Attribute cvTypeAttribute = attributes.get("cvtype");
        if (cvTypeAttribute == null)
        {
            throw new MalformedAccentDataException(
                    new CcmError(ProductAPIErrors.MISSING_TYPE_ATTRIBUTE));
        }
        final String cvType= cvTypeAttribute.getValue().toString();
        final Creator creator = typesToCreators.get(cvType);
        if (creator == null)
        {
            throw new UnknownTypeException(
                    new CcmError(ProductAPIErrors.CANNOT_MAP_TYPE, new String[] {cvType},
                            AccentErrorHelper.getAccentMarkedString(new String[] {
                                    "Don't know how to create object of type " + cvType}), null));
        }

        // The attribute map is passed on, so the process rule and generic change request creators
        // can read "name" and "tool".
        return GenericsUtils.uncheckedCast(creator.create(new ObjectApiEntityId(cvid, attributes)));
    }

    /**
     * Creates a client services implementation of a backing implementation of an API entity object.
     * @param <T> The type of the api entity object.
     * @param clientServicesInterface The client services api interface.
     * @param associatedCv The cv to set on the constructed object.
     * @return A client service for the supplied api interface with the given cv.
     */
    public static <T> T createApiEntity(final Class<T> clientServicesInterface, final int associatedCv)
    {
        // The lookup is by the registered class key, not by cv type. Asking for an internal
        // interface, or for a class that has no creator, is logged at SEVERE and then fails.
        final Creator apiEntityCreator = INTS_TO_CREATORS.getCreatorByClass(clientServicesInterface);
        if (apiEntityCreator == null)
        {
            final String msg = "Don't know how to create api entity of class type "
                    + clientServicesInterface.getName();

            logger.logp(Level.SEVERE, sourceClass, "createApiEntity", msg);
            throw new RuntimeException(msg);
        }

        // Only the cvid is supplied. ProcessRule.class and GenericChangeRequest.class therefore
        // resolve to creators that need cached attributes.
        final T apiEntity = GenericsUtils.uncheckedCast(apiEntityCreator.create(new ObjectApiEntityId(associatedCv)));

        return apiEntity;
    }

    /**
     * Private method to create client service objects of interfaces that are not statically
     * reachable through the {@link TypedObjectFactory} class.
     * @param <T> The type of the return object.
     * @param clientServicesInterface The interface to create on the client side.
     * @param associatedEntry The constructed object will be tightly associated with this object.
     * @return A client service for the given api interface and entry object.
     */
    private static <T> T createApiEntityPrivate(final Class<T> clientServicesInterface,
            final Object associatedEntry)
    {
        try
        {
            // Every client services object is built on an entity from the service container. A
            // missing service for the interface surfaces as an unchecked
            // RuntimeServiceNotFoundException.
            T apiEntity =  ServiceContainer.getContainer().createEntityService(
                    clientServicesInterface, associatedEntry);
            return apiEntity;
        }
        catch (ServiceNotFoundException exception)
        {
            throw new RuntimeServiceNotFoundException("Error locating API service for interface: "
                    + clientServicesInterface.getName()
                    + ". Consult the ApiConfiguration class for details on installing API services.", exception);
        }
    }

    
    /**
     * Returns a newly created {@link ControlledObject} for the given cvid and class id.
     * @param cvid The cv that should be associated with the newly created object.
     * @param classId The class id of the newly created object.
     * @return A newly created object that corresponds to the given class id and cvid.
     */
    @SuppressWarnings("unchecked")
    public ControlledObject createFromClassId(final int cvid, final int classId)
    {
        // A cvid of 0 yields null before the class id is checked.
        if (cvid == 0)
        {
            return null;
        }

        try
        {
            return GenericsUtils.uncheckedCast(INTS_TO_CREATORS.getCreator(classId)
                    .create(new ObjectApiEntityId(cvid)));
        }
        catch (IndexOutOfBoundsException exception)
        {
            // With assertions enabled, an unknown class id fails here. Without them, the object is
            // created as a CmObject.
            assert false : "Attempting to create an object of an unknown class: " + classId;
            return GenericsUtils.uncheckedCast(INTS_TO_CREATORS.getCreator(CM_OBJECT)
                    .create(new ObjectApiEntityId(cvid)));
        }
        

    }

    /**
     * Convenience API to create a Purpose entity locally.
     */
    public static Purpose createPurposeEntity(final String name, final String preset,
            final String description, final boolean visible)
    {
        // Built directly, without the type registry or an engine call.
        return new PurposeClientServices(InternalCmRoot.internalPurposeUtils(), name, preset,
                description, visible);
    }

    /**
     * Convenience API to create a Saved Soad Scope entity locally.
     */
    public static SavedSoadScope createSavedSoadScopeEntity(
            final List<String> namespaceDocumentUris, final List<SoadScopeParameter> parameters,
            final String xpathExpression, final String name,
            final List<String> attributeNames, final List<String> attributeValues,
            final String description, final String comment, final boolean shared,
            final boolean defaultScope, final String query)
    {
        // Built directly, without the type registry or an engine call.
        return new SavedSoadScopeClientServices(InternalCmRoot.internalSavedSoadScopeUtils(),
                namespaceDocumentUris, parameters, xpathExpression, name, attributeNames,
                attributeValues, description, comment, shared, defaultScope, query);
    }
}

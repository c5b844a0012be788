/*
 * Builds typed client-side wrappers for server objects identified by a cvid, choosing the wrapper
 * either from an integer class id or from a server type name. A static table, filled once in the
 * static initializer, maps each integer class id and each registered interface class to a Creator.
 * Each Creator asks the ServiceContainer for an entity service and wraps it in the matching client
 * services class. For each database, forContext builds and caches one factory whose type-name
 * table comes from a server call that maps type names to those same integer ids. Unknown, unmapped
 * or out-of-range types fall back to the plain CmObject creator, except in createApiEntity, which
 * throws.
 */
package com.torlavex.cm.internal.objectapi.entity;

import com.torlavex.cm.internal.objectapi.InternalSourceObject;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.InternalMakefile;
import com.torlavex.cm.internal.objectapi.InternalProject;
import com.torlavex.cm.internal.objectapi.InternalProjectGrouping;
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
import com.torlavex.cm.util.GenericsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: TypedObjectFactory.java,BJ#47:java:J#1 %")
public final class TypedObjectFactory {
	
    /**
     * Used both as the logger name and as the source class passed to logp.
     */
    private static String SOURCE_CLASS = TypedObjectFactory.class.getName();
    private static Logger logger = Logger.getLogger(SOURCE_CLASS);
	
	
	

	/**
	 * Consecutive class ids from 0 to 20, each used directly as an index into the creator list.
	 * The server's type map returns these same integers, so renumbering or reordering them changes
	 * which wrapper a server type gets. UPDATE_TEMPLATE (7) has no creator registered, so its slot
	 * stays null and lookups for it fall back to CM_OBJECT.
	 */
	private static final int CM_OBJECT = 0;
	private static final int TASK = CM_OBJECT + 1;
	private static final int VERSIONED_OBJECT = TASK + 1;
	private static final int PROJECT = VERSIONED_OBJECT + 1;
	private static final int DIRECTORY = PROJECT + 1;
	private static final int MAKEFILE = DIRECTORY + 1;
	private static final int BASELINE = MAKEFILE + 1;
	private static final int UPDATE_TEMPLATE = BASELINE + 1;
	private static final int SAVED_QUERY = UPDATE_TEMPLATE + 1;
	private static final int RELEASE = SAVED_QUERY + 1;
	private static final int PROJECT_GROUPING = RELEASE + 1;
	private static final int FOLDER = PROJECT_GROUPING + 1;
	private static final int CHANGE_REQUEST = FOLDER + 1;
	private static final int FOLDER_TEMPLATE = CHANGE_REQUEST + 1;
	private static final int SOURCE_OBJECT = FOLDER_TEMPLATE + 1;
	private static final int PROCESS = SOURCE_OBJECT + 1;
	private static final int DCM_DB_DEFINITION = PROCESS + 1;
	private static final int TRANSFER_SET = DCM_DB_DEFINITION + 1;
	private static final int GENERIC_PROCESS_RULE = TRANSFER_SET + 1;
	private static final int RELEASE_SPECIFIC_PROCESS_RULE = GENERIC_PROCESS_RULE + 1;
	private static final int DIRECTORY_ENTRY = RELEASE_SPECIFIC_PROCESS_RULE + 1;

	/**
	 * Shared by all factories and filled once during class initialization; afterwards it is only
	 * read, without locking.
	 */
	private static final IntToCreatorMapper intsToCreators;
	static {
		intsToCreators = new IntToCreatorMapper();
		
		//
		// fill the array with creators
		//

		intsToCreators.putCreator(CM_OBJECT, CmObject.class, new Creator() {
			// A creator runs only when an object is created, so the service lookup in
			// createApiEntityPrivate happens then, not during class initialization.
			public CmObject create(ObjectApiEntityId id) {
				return new CmObjectClientServices(createApiEntityPrivate(
						CmObject.class, id));
			}
		});
		// Registered before TASK: putCreator pads the list to size 3 with nulls here, and TASK
		// then fills the still-null slot 1.
		intsToCreators.putCreator(VERSIONED_OBJECT, VersionedObject.class,
				new Creator() {
					public VersionedObject create(ObjectApiEntityId id) {
						return new VersionedObjectClientServices(
								createApiEntityPrivate(VersionedObject.class, id));
					}
				});
		intsToCreators.putCreator(TASK, Task.class, new Creator() {
			public Task create(ObjectApiEntityId id) {
				return new TaskClientServices(createApiEntityPrivate(Task.class, id));
			}
		});
		intsToCreators.putCreator(PROJECT_GROUPING, ProjectGrouping.class,
				new Creator() {
					// The service is looked up by InternalProjectGrouping while the creator is
					// registered under ProjectGrouping, so createApiEntity finds it only when
					// given ProjectGrouping.class; MAKEFILE, PROJECT and SOURCE_OBJECT follow the
					// same pattern.
					public ProjectGrouping create(ObjectApiEntityId id) {
						return new ProjectGroupingClientServices(
								createApiEntityPrivate(
										InternalProjectGrouping.class, id));
					}
				});

		intsToCreators.putCreator(FOLDER, Folder.class, new Creator() {
			public Folder create(ObjectApiEntityId id) {
				return new FolderClientServices(createApiEntityPrivate(
						Folder.class, id));
			}
		});

		intsToCreators.putCreator(MAKEFILE, Makefile.class, new Creator() {
			public Makefile create(ObjectApiEntityId id) {
				return new MakefileClientServices(createApiEntityPrivate(
						InternalMakefile.class, id));
			}

		});

		intsToCreators.putCreator(BASELINE, Baseline.class, new Creator() {
			public Baseline create(ObjectApiEntityId id) {
				return new BaselineClientServices(createApiEntityPrivate(
						Baseline.class, id));
			}

		});

		intsToCreators.putCreator(DIRECTORY, Directory.class, new Creator() {
			public Directory create(ObjectApiEntityId id) {
				return new DirectoryClientServices(createApiEntityPrivate(
						Directory.class, id));
			}

		});

		intsToCreators.putCreator(PROJECT, Project.class, new Creator() {
			public Project create(ObjectApiEntityId id) {
				return new ProjectClientServices(createApiEntityPrivate(
						InternalProject.class, id));
			}

		});

		intsToCreators.putCreator(SAVED_QUERY, SavedQuery.class, new Creator() {
			public SavedQuery create(ObjectApiEntityId id) {
				return new SavedQueryClientServices(createApiEntityPrivate(
						SavedQuery.class, id));
			}
		});

		intsToCreators.putCreator(RELEASE, Release.class, new Creator() {
			public Release create(ObjectApiEntityId id) {
				return new ReleaseClientServices(createApiEntityPrivate(
						Release.class, id));
			}

		});

		intsToCreators.putCreator(CHANGE_REQUEST, ChangeRequest.class,
				new Creator() {
					public ChangeRequest create(ObjectApiEntityId id) {
						return new ChangeRequestClientService(
								createApiEntityPrivate(ChangeRequest.class, id));
					}
				});

		intsToCreators.putCreator(FOLDER_TEMPLATE, FolderTemplate.class,
				new Creator() {
					public FolderTemplate create(ObjectApiEntityId id) {
						return new FolderTemplateClientServices(
								createApiEntityPrivate(FolderTemplate.class, id));
					}
				});
		// Written with the fully qualified name, since an unqualified Process would resolve to the
		// automatically imported java.lang.Process.
		intsToCreators.putCreator(PROCESS, com.torlavex.cm.objectapi.update.Process.class, new Creator() {
			public com.torlavex.cm.objectapi.update.Process create(ObjectApiEntityId id) {
				return new ProcessClientServices(createApiEntityPrivate(
						com.torlavex.cm.objectapi.update.Process.class, id));
			}
		});
		intsToCreators.putCreator(SOURCE_OBJECT, SourceObject.class,
				new Creator() {
					public SourceObject create(ObjectApiEntityId id) {
						return new SourceObjectClientServices(
								createApiEntityPrivate(InternalSourceObject.class, id));
					}
				});
		intsToCreators.putCreator(DCM_DB_DEFINITION,
				DcmDatabaseDefinition.class, new Creator() {
					public DcmDatabaseDefinition create(ObjectApiEntityId id) {
						return new DcmDatabaseDefinitionClientServices(
								createApiEntityPrivate(
										DcmDatabaseDefinition.class, id));
					}
				});
		intsToCreators.putCreator(TRANSFER_SET, TransferSet.class,
				new Creator() {
					public TransferSet create(ObjectApiEntityId id) {
						return new TransferSetClientServices(
								createApiEntityPrivate(TransferSet.class, id));
					}
				});
		intsToCreators.putCreator(GENERIC_PROCESS_RULE,
				GenericProcessRule.class, new Creator() {
					// Both process-rule creators declare ProcessRule as the return type yet are
					// registered under their more specific classes, GenericProcessRule and
					// ReleaseSpecificProcessRule.
					public ProcessRule create(ObjectApiEntityId id) {
						return new GenericProcessRuleClientServices(
								createApiEntityPrivate(GenericProcessRule.class,
										id));
					}
				});
		intsToCreators.putCreator(RELEASE_SPECIFIC_PROCESS_RULE,
				ReleaseSpecificProcessRule.class, new Creator() {
					public ProcessRule create(ObjectApiEntityId id) {
						return new ReleaseSpecificProcessRuleClientServices(
								createApiEntityPrivate(
										ReleaseSpecificProcessRule.class, id));
					}
				});
		intsToCreators.putCreator(DIRECTORY_ENTRY,
				DirectoryEntry.class, new Creator() {
					public DirectoryEntry create(ObjectApiEntityId id) {
						return new DirectoryEntryClientServices(
								createApiEntityPrivate(DirectoryEntry.class, id));
					}
				});

	}

	/**
	 * Builds the typed wrapper for an id; the result is returned as Object and callers cast it to
	 * the type they expect.
	 */
	private interface Creator {
		Object create(ObjectApiEntityId id);
	}

	/**
	 * Keeps two views of the same creators: a list indexed by integer class id and a map keyed by
	 * interface class.
	 */
	private static class IntToCreatorMapper {

		/**
		 * Slots with no registered creator hold null, so getCreator can return null for an id that
		 * is within range.
		 */
		private final ArrayList<Creator> elements = new ArrayList<Creator>();

		/**
		 * Registering a second creator for the same class silently replaces the first here, unlike
		 * the list, which rejects a second creator at the same index.
		 */
		private final Map<Class<?>, Creator> classCreatorMap = new HashMap<Class<?>, Creator>();

		public IntToCreatorMapper() {
		}

		/**
		 * 
		 * @param index
		 * @param classType
		 * @param creator
		 * @throws UnsupportedOperationException
		 *             - if an attempt to overwrite an existing creator is made.
		 */
		public void putCreator(int index, Class<?> classType, Creator creator) {
			// make room if necessary
			int newSize = index + 1;
			// Pads with nulls up to the index; for example, putting index 2 into an empty list
			// adds three nulls and then sets slot 2, leaving slots 0 and 1 for later
			// registrations.
			elements.ensureCapacity(newSize);
			while (elements.size() < newSize) {
				elements.add(null);
			}
			// Only a non-null slot counts as taken, so each padded slot can still be filled once.
			if (null != elements.get(index)) {
				throw new UnsupportedOperationException(
						"does not allow overwriting exising elements");
			}
			elements.set(index, creator);
			classCreatorMap.put(classType, creator);
		}

		/**
		 * 
		 * @param index
		 * @return creator or null if there isn't one at this index.
		 * @throws IndexOutOfBoundsException
		 *             if index is greater than the highest index.
		 */
		public Creator getCreator(int index) {
			// ArrayList.get throws IndexOutOfBoundsException for negative ids and for ids at or
			// past the list size, 21 here; callers catch this to fall back to CM_OBJECT.
			return elements.get(index);
		}

		/**
		 * Matches the exact Class object only, so a subinterface or implementation class gets
		 * null.
		 */
		public Creator getCreatorByClass(Class<?> classType) {
			return classCreatorMap.get(classType);
		}

	}

	/**
	 * One factory per database name, guarded by synchronizing on this map in forContext.
	 */
	private static final Map<String, TypedObjectFactory> databaseToFactoryMap = new HashMap<String, TypedObjectFactory>(
			2);

	/**
	 * classType as a string to creator.
	 */
	private final Map<String, Creator> typesToCreators = new HashMap<String, Creator>(
			50);

	/**
	 * Customized constructor per database.
	 * 
	 * @param context
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	private TypedObjectFactory(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {

		// Asks the server for its table of type names to class ids; a failure here propagates out
		// of the constructor, so no factory is cached.
		Map<String, Integer> type_map = AccentCaller.returnStringIntegerMap(
				context, "apigen", "Api_get_type_class_map", new RFC_Argument[0]);

		for (Map.Entry<String, Integer> entry : type_map.entrySet()) {
			String typeName = entry.getKey();
			int type = entry.getValue();
			try {
				// process_rule is left out of the table, so createFromType falls back to CM_OBJECT
				// for it.
				if (typeName.equals("process_rule")) {
					continue;
				}
				// A known id with no creator, such as 7, stores null here; createFromType then
				// treats that type name like an unknown one.
				typesToCreators.put(typeName, intsToCreators.getCreator(type));
			} catch (IndexOutOfBoundsException e) {
				// With assertions enabled, an out-of-range id fails here; otherwise the type name
				// is mapped to the CmObject creator.
				assert false : "Attempting to map unknown object class: "
						+ typeName + "->" + type;
				typesToCreators.put(typeName,
						intsToCreators.getCreator(CM_OBJECT));
			}
		}

	}

	/**
	 * Gets the factory relative to database of the given context.
	 * 
	 * @param context
	 * @return database-specific factory.
	 * @throws ServerCommunicationException
	 */
	public static TypedObjectFactory forContext(ClientSessionContext context)
			throws ServerCommunicationException {
		TypedObjectFactory factory = null;
		// The lookup and the construction happen under one lock, so concurrent callers for the
		// same database share a single factory, though the lock is held during the server call.
		synchronized (databaseToFactoryMap) {
			factory = databaseToFactoryMap.get(context.getDatabase());
			if (factory == null) {
				try {
					factory = new TypedObjectFactory(context);
					// Only a successfully built factory is stored, so a failed build is retried on
					// the next call.
					databaseToFactoryMap.put(context.getDatabase(), factory);
				} catch (CcmException e) {
					// The CcmException is kept as the cause, and null is passed as the first
					// argument.
					throw new ServerCommunicationException(null, e);
				}
			}
		}
		return factory;
	}

	/**
	 * Creates a type safe object from type. Useful as a convenience.
	 * 
	 * @param cvid
	 *            -- the null cvid will result in a null return
	 * @param classType
	 */
	public ControlledObject createFromType(int cvid, String classType) {
		// The null cvid is detected by comparing with CV.NULL_CV, whereas createFromClassId
		// compares against the literal 0.
		if (cvid == CV.NULL_CV.getCvid()) {
			return null;
		}
		Creator creator = typesToCreators.get(classType);
		// Covers type names the server did not report, process_rule, and names mapped to a class
		// id without a creator.
		if (creator == null) {
			assert false : "Don't know how to create an object for type: "
					+ classType;
			creator = intsToCreators.getCreator(CM_OBJECT);
		}

		// Each call builds a new wrapper around a fresh ObjectApiEntityId with an empty attribute
		// map; two such ids compare equal whenever their cvids match.
		return GenericsUtils.uncheckedCast(creator.create(
				new ObjectApiEntityId(cvid)));
	}

	/**
	 * Creates an internal representation of an entity in the API presentation
	 * layer, without attempting to load any attributes of the connected object.
	 * 
	 * @param cvid
	 * @param clazz
	 * @return new api entity
	 */
	public static <T> T createApiEntity(Class<T> clazz, int cvid) {
		Creator creator = null;
		// Static, so it needs no database-specific factory; it uses only the class-keyed map
		// filled in the static initializer.
		creator = intsToCreators.getCreatorByClass(clazz);
		if (creator == null) {
			logger.logp(
					Level.SEVERE,
					SOURCE_CLASS,
					"createApiEntity",
					"Don't know how to create api entity of class type {0}",
					clazz.getName());
			// Unlike the type-name and class-id paths, an unregistered class is an error here
			// rather than a CmObject fallback, and it is logged at SEVERE before being thrown.
			throw new RuntimeException(
					"Don't know how to create api entity of class type "
							+ clazz.getName());
		}

		return GenericsUtils.uncheckedCast(creator.create(
				new ObjectApiEntityId(cvid)));
	}

	/**
	 * Shared by every creator: the id is handed to the ServiceContainer as given, and a missing
	 * service becomes the unchecked RuntimeServiceNotFoundException, so creators need no throws
	 * clause.
	 */
	private static <T> T createApiEntityPrivate(Class<T> clazz, Object id) {
		try {
			return ServiceContainer.getContainer().createEntityService(clazz,
					id);
		} catch (ServiceNotFoundException e) {
			throw new RuntimeServiceNotFoundException(
					"Error locating API service for interface: "
							+ clazz.getName()
							+ ". Consult the ApiConfiguration class for details on installing API services.",
					e);
		}
	}

	public ControlledObject createFromClassId(int cvid, int classId) {

		// A cvid of 0 yields null, and no object is created.
		if (cvid == 0) {
			return null;
		}
		try {
			Creator creator = intsToCreators.getCreator(classId);
			// An id inside the list but without a creator, such as UPDATE_TEMPLATE, falls back to
			// CM_OBJECT without tripping the assertion.
			if (creator == null) {
				creator = intsToCreators.getCreator(CM_OBJECT);
			}
			return GenericsUtils.uncheckedCast(creator.create(new ObjectApiEntityId(cvid)));
		} catch (IndexOutOfBoundsException e) {
			// Ids outside 0 to 20 reach here; with assertions disabled, a CmObject wrapper is
			// returned instead.
			assert false : "Attempting to create an object of an unknown class: "
					+ classId;
			return GenericsUtils.uncheckedCast(intsToCreators
					.getCreator(CM_OBJECT).create(new ObjectApiEntityId(cvid)));
		}
	}
	
    /**
    *
    * @param type this is the ENUM of value of the purpose
    * @param shared true if this purpose is a shared purpose
    */
   public static Purpose createPurposeEntity(String name, String description, String type, boolean isShared) {
       // Builds the purpose wrapper directly from the InternalCmRoot utilities, bypassing the
       // creator tables and the ServiceContainer, and takes no cvid.
       return new PurposeClientServices(InternalCmRoot.internalPurposeUtils(), name, description, type, isShared);
   }
   
   public static SavedSoadScope createSavedSoadScopeEntity(List<String> names, List<SoadScopeParameter> sps, String queryString, String projectName, List<String> asOfComponents, 
			 List<String> asOfExpressions, String operator, String operand,
			 boolean allExpressions, boolean allComponents, String uiStateInfo) {
        // Passes every argument through unchanged and in the same order; like createPurposeEntity,
        // it takes no cvid and uses no creator.
        return new SavedSoadScopeClientServices(InternalCmRoot.internalSavedSoadScopeUtils(), names, sps, queryString, projectName, asOfComponents, asOfExpressions, 
        		operator, operand, allExpressions, allComponents, uiStateInfo);
    }

}

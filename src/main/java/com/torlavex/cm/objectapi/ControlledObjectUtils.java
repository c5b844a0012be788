package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectGetAttributeListCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectGetCachedAttributesCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectSetAttributesCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ControlledObjectUtils.java,BJ#33:java:J#2 %")
public interface ControlledObjectUtils {
	/**
	 * Runs a client query based on a StoredQuery or a QueryDefinition.
	 * @param context The client session context.
	 * @param query The query.
	 * @param attributeNames The names of attributes that should be loaded into the objects returned in the result list.
	 * @return A list with the objects. If no attribute names are specified, only the objectid's of the objects are loaded.
	 * @see StoredQuery
	 * @see QueryDefinition
	 * @see Attribute
	 * @throws BusinessLogicException If a business logic error occurs on the server.
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 */
	public List<ControlledObject> query(ClientSessionContext context, Query query, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Old version 
	 * @param context The client session context.
	 * @param queryName The name of the query.
	 * @param format The format of the result.
	 * @return A list with the formatted result.
	 * @throws BusinessLogicException If a business logic error occurs on the server.
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 */
	@Deprecated
	public List queryFormatted(ClientSessionContext context, String queryName, String format) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Runs a named client query.
	 * @param context The client session context.
	 * @param queryName The name of the query.
	 * @param objectClassAttributes The object types and their attributes that should be returned.
	 * @return A list with the result, grouped by object type.
	 * @throws BusinessLogicException If a business logic error occurs on the server.
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 */
	public List<List<ControlledObject>> queryByClass(ClientSessionContext context, String queryName, List<ObjectClassAttributes> objectClassAttributes) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Identifies a version, using a spec
	 * @param context The client session context.
	 * @param database The full path to the database server file.
	 * @param project The project within the database, or null to use the current workset's project
	 * @param type The object type.
	 * @param instance The object instance.
	 * @param attributeNames The attribute values to load into the object.
	 * @return The object, or null if not found. If no attributes are specified, only the objectid of the object is loaded.
	 * @throws BusinessLogicException If a business logic error occurs on the server.
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 */
	public ControlledObject identify(ClientSessionContext context, String database, String project, String type, String instance, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Identifies a version, using a GUI object spec
	 * @param context The client session context.
	 * @param spec The object spec.
	 * @param attributeNames The attribute values to load into the object.
	 * @return The object, or null if not found. If no attributes are specified, only the objectid of the object is loaded.
	 * @throws BusinessLogicException If a business logic error occurs on the server.
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 */
	public ControlledObject identifyFromObjectSpec(ClientSessionContext context, String spec, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Identifies a version, using a work area reference spec
	 * @param context The client session context.
	 * @param referenceSpec The work area reference spec
	 * @param attributeNames The attribute values to load into the object.
	 * @return List of objects. If no attributes are specified, only the objectid of the object is loaded.
	 * @throws BusinessLogicException If a business logic error occurs on the server.
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 */
	public List<ControlledObject> identifyFromWorkAreaReferenceSpec(ClientSessionContext context, String referenceSpec, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Identifies a version, using a project spec list
	 * @param context The client session context.
	 * @param referenceSpec The project spec list
	 * @param attributeNames The attribute values to load into the object.
	 * @return List of objects. If no attributes are specified, only the objectid of the object is loaded.
	 * @throws BusinessLogicException If a business logic error occurs on the server.
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 */
	public List<ControlledObject> identifyFromProjectReferenceSpec(ClientSessionContext context, String referenceSpec, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Identifies objects of various types, using objectid's.
	 * @param context The client session context.
	 * @param objectIds The objectid's of the objects to identify.
	 * @param attributeNames The attribute values to load into the objects.
	 * @return A list with the objects. If no attributes are specified, only the objectid's of the objects are loaded.
	 * @throws BusinessLogicException If a business logic error occurs on the server.
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 */
	public List<ControlledObject> identifyAll(ClientSessionContext context, List<Integer> objectIds, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Identifies an object, using its objectid.
	 * @param context The client session context.
	 * @param objectId The objectid of the object.
	 * @param attributeNames The attribute values to load into the object.
	 * @return The object. If no attributes are specified, only the objectid of the object is loaded.
	 * @throws BusinessLogicException If a business logic error occurs on the server.
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 */
	public ControlledObject identify(ClientSessionContext context, int objectId, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Compares the attributes of two controlled objects.
	 * @param context The client session context.
	 * @param a One object to compare.
	 * @param b Another object to compare.
	 * @param attributeNames The attributes to compare.
	 * @return A comparison object, or null on error.
	 * @throws BusinessLogicException If a business logic error occurs on the server.
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 */
	public Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext context, ControlledObject a, ControlledObject b, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Identifies a batch of objects of a particular type, returns its server representation
	 * @param context <ClientSessionContext> session context
	 * @param nameOfTypesList <List<String>> list
	 * @param contextList <List<ControlledObject> list
	 * @param type <String> project type
	 * @return list representation of the server object
	 * @throws ServerCommunicationException
	 *
	 */
	public List<List<ObjectWithContext<ControlledObject>>> identifyObjects(ClientSessionContext context, List<String> nameOfTypesList, List<ControlledObject> contextList, String type) throws ServerCommunicationException;

	/**
	 * Identifies a batch of tasks, returns its server representation
	 * @param context <ClientSessionContext> session context
	 * @param nameOfTypesList <List<String>> list
	 * @param contextList <List<ControlledObject> list
	 * @return list representation of the server object
	 * @throws ServerCommunicationException
	 *
	 */
	public List<List<Task>> identifyTasks(ClientSessionContext context, List<String> nameOfTypesList, List<ControlledObject> contextList) throws ServerCommunicationException;

	/**
	 * Identifies a batch of folders, returns its server representation
	 * @param context <ClientSessionContext> session context
	 * @param nameOfTypesList <List<String>> list
	 * @param contextList <List<ControlledObject> list
	 * @return list representation of the server object
	 * @throws ServerCommunicationException
	 *
	 */
	public List<List<Folder>> identifyFolders(ClientSessionContext context, List<String> nameOfTypesList, List<ControlledObject> contextList) throws ServerCommunicationException;

	/**
	 * Identifies a batch of projects, returns its server representation
	 * @param context <ClientSessionContext> session context
	 * @param nameOfTypesList <List<String>> list
	 * @param contextList <List<ControlledObject> list
	 * @return list representation of the server object
	 * @throws ServerCommunicationException
	 *
	 */
	public List<List<Project>> identifyProjects(ClientSessionContext context, List<String> nameOfTypesList, List<ControlledObject> contextList) throws ServerCommunicationException;

	/**
	 * Identifies a batch of baselines, returns its server representation
	 * @param context <ClientSessionContext> session context
	 * @param nameOfTypesList <List<String>> list
	 * @param contextList <List<ControlledObject> list
	 * @return list representation of the server object
	 * @throws ServerCommunicationException
	 *
	 */
	public List<List<Baseline>> identifyBaselines(ClientSessionContext context, List<String> nameOfTypesList, List<ControlledObject> contextList) throws ServerCommunicationException;

	/**
	 * Identifies a batch of projectGroupings, returns its server representation
	 * @param context <ClientSessionContext> session context
	 * @param nameOfTypesList <List<String>> list
	 * @param contextList <List<ControlledObject> list
	 * @return list representation of the server object
	 * @throws ServerCommunicationException
	 *
	 */
	public List<List<ProjectGrouping>> identifyProjectGroupings(ClientSessionContext context, List<String> nameOfTypesList, List<ControlledObject> contextList) throws ServerCommunicationException;

	/**
	 * Identifies a batch of directoryEntries, returns its server representation
	 * @param context <ClientSessionContext> session context
	 * @param nameOfTypesList <List<String>> list
	 * @param contextList <List<ControlledObject> list
	 * @return list representation of the server object
	 * @throws ServerCommunicationException
	 *
	 */
	public List<List<DirectoryEntry>> identifyDirectoryEntries(ClientSessionContext context, List<String> nameOfTypesList, List<ControlledObject> contextList) throws ServerCommunicationException;

	/** Gets a ControlledObjectDeleteCmd object that represents the object.
	 * This method only contains "wiring" to enable automatic generation of code.		 
	 */
	public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext context, Collection<? extends ControlledObject> objects);

	/** Gets a ControlledObjectDeleteCmd object that represents the object.
	 * This method only contains "wiring" to enable automatic generation of code.		 
	 */
	public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext context, Map<? extends Project, ? extends Collection<? extends VersionedObject>> objects);

	/** Gets a ControlledObjectDeleteCmd object that represents the object.
	 * This method only contains "wiring" to enable automatic generation of code.		 
	 */
	public ControlledObjectDeleteCmd getControlledObjectDeleteCmd(ClientSessionContext context, Collection<? extends ControlledObject> objects, Map<? extends Project, ? extends Collection<? extends VersionedObject>> related);

	/** Gets a ControlledObjectDeleteAttributesCmd object that represents the object.
	 * This method only contains "wiring" to enable automatic generation of code.		 
	 */
	public ControlledObjectDeleteAttributesCmd getControlledObjectDeleteAttributesCmd(ClientSessionContext context, Collection<? extends ControlledObject> objects, Collection<String> attributeNames);

	/** Gets a ControlledObjectGetCachedAttributesCmd object that represents the object.
	 * This method only contains "wiring" to enable automatic generation of code.		 
	 */
	public ControlledObjectGetCachedAttributesCmd getControlledObjectGetCachedAttributesCmd(ClientSessionContext context, Collection<? extends ControlledObject> objects, Collection<String> attributeNames);

	/** Gets a ControlledObjectSetAttributesCmd object that represents the object.
	 * This method only contains "wiring" to enable automatic generation of code.		 
	 */
	public ControlledObjectSetAttributesCmd getControlledObjectSetAttributesCmd(ClientSessionContext context, Collection<? extends ControlledObject> objects, Collection<? extends Attribute> attributes);

	/** Gets a ControlledObjectGetAttributeListCmd object that represents the object.
	 * This method only contains "wiring" to enable automatic generation of code.		 
	 */
	public ControlledObjectGetAttributeListCmd getControlledObjectGetAttributeListCmd(ClientSessionContext context, Collection<? extends ControlledObject> objects, Collection<String> attributeNames);


	/**
	 * As a member of an interface, this class is implicitly public and static, so it needs no
	 * ControlledObjectUtils instance. queryByClass takes a list of these, each pairing an object
	 * class with the attribute names to return for it.
	 */
	class ObjectClassAttributes {
		/**
		 * Not final, but nothing after the constructor assigns it, so the class and collection are
		 * fixed once built.
		 */
		private Class<? extends ControlledObject> objectClass;
		/**
		 * Holds the caller's collection, not a copy.
		 */
		private Collection<String> attributeNames;

		/**
		 * Neither argument is checked for null. A null is stored and later returned exactly as
		 * given.
		 */
		public ObjectClassAttributes(Class<? extends ControlledObject> objectClass, Collection<String> attributeNames) {
			this.objectClass = objectClass;
			// Stores the reference that was passed in. Later changes the caller makes to that
			// collection show through getAttributeNames.
			this.attributeNames = attributeNames;
		}

		/**
		 * The bound restricts this to ControlledObject subtypes, so an unrelated class cannot be
		 * paired with attribute names.
		 */
		public Class<? extends ControlledObject> getObjectClass() {
			return objectClass;
		}
		/**
		 * Returns the stored reference, not a copy. Any change made through it alters what this
		 * object holds.
		 */
		public Collection<String> getAttributeNames() {
			return attributeNames;
		}
	}
}

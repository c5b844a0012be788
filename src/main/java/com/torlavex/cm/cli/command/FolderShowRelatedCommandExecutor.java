package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.FetchableListFromObjectWithAttributesFactory;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class to handle "folder show" command
 * Use keyword "objects" to show all the objects in a folder.
 * Use keyword "tasks" to show all the tasks in a folder.
 */
@Version("%full_filespec: FolderShowRelatedCommandExecutor.java,7:java:UJ#1 %")
class FolderShowRelatedCommandExecutor extends AbstractShowRelatedCommandExecutor<Folder> {

	/**
	 * Maps each supported show keyword id to the preference key that holds its default output
	 * format. Only these two keywords are accepted.
	 */
	private static final Map<String,String> PREFERENCE_FOR_OPTION = new HashMap<String,String>();
	static {
		PREFERENCE_FOR_OPTION.put("folder_keyword_objects","ccm.cli.folder.show.objects.format");
		PREFERENCE_FOR_OPTION.put("folder_keyword_tasks","ccm.cli.folder.show.tasks.format");
	}

	/**
	 * An unknown keyword id is treated as a programming error and raises IllegalArgumentException.
	 * getRelatedFetchables instead reports such an id as a FailedCommandException.
	 */
	protected String getDefaultFormat(String keywordId) throws FailedCommandException {
		if (PREFERENCE_FOR_OPTION.containsKey(keywordId)) {
			return PreferencesManager.getProperty(PREFERENCE_FOR_OPTION.get(keywordId));
		} else {
			throw new IllegalArgumentException("Unknown show keyword id");
		}
	}

	protected Class<Folder> getObjectClass() {
		return Folder.class;
	}

	/**
	 * Get the set of property names requested using the property argument.
	 * @param objectAttributes the map in which to look up the requested property names
	 */
	@com.torlavex.cm.annotations.SuppressWarnings(value = "NP", justification = "Suppress Findbugs false positive warning. The map is guaranteed to be a HashMap and null keys are valid.")
	private Set<String> getPropertyNames(Map<String, Set<String>> objectAttributes) {
		// The property names requested through the property argument are stored under the null
		// key, which a HashMap permits. If that key is absent, the result is null.
		return objectAttributes.get(null); // get specified property (null key in the hash map)
	}

	/**
	 * Get the objects associated with a folder.
	 * An object is associated with a folder if there is an associated task of the folder that is associated with the object.
	 * @param sessionContext the ClientSessionContext to use to access the database
	 * @param folder the folder in which associated objects are being looked for
	 * @param propertyNames the set of human-language property names (e.g. "object_name") that are wanted when fetching
	 * @return a list of the objects
	 * @throws CcmException if there is a {@link CcmException} raised when communicating with the database
	 */
	private List<VersionedObject> getFolderObjects(ClientSessionContext sessionContext, Folder folder, Collection<String> propertyNames) throws CcmException {
		// An object associated with several tasks of the folder is added once per task. The list
		// is never de-duplicated.
		List<VersionedObject> folderObjects = new ArrayList<VersionedObject>(); // destination list

		// get all objects from all tasks associated with the folder
		for (Task task : folder.getTasks(sessionContext, null)) { // get all tasks in folder
			folderObjects.addAll(task.getAssociatedObjects(sessionContext, propertyNames)); // fetch properties of associated objects
		}
		return folderObjects;
	}

	protected List<FetchableByPropertyKey> getRelatedFetchables(ParsedCommand command, String keywordId, Folder folder, Map<String, Set<String>> objectAttributes) throws CcmException, FailedCommandException {
		CliSessionContext cliSessionContext = command.getCliContext();
		ClientSessionContext sessionContext = cliSessionContext.getClientSessionContext();
		Set<String> propertyNames = getPropertyNames(objectAttributes);

		if (keywordId.equals("folder_keyword_objects")) {
			        // fetch objects associated with tasks in folder
			return new FetchableListFromObjectWithAttributesFactory<VersionedObject>(cliSessionContext).getFetchables(getFolderObjects(sessionContext, folder, propertyNames), cliSessionContext);
		} else if (keywordId.equals("folder_keyword_tasks")) {
			        // fetch tasks associated with folder
			return new FetchableListFromObjectWithAttributesFactory<Task>(cliSessionContext).getFetchables(folder.getTasks(sessionContext, propertyNames), cliSessionContext);
		} else {
			// Any keyword id other than objects or tasks ends the command with a FAILED error
			// code.
			throw new FailedCommandException(CliError.ErrorCode.FAILED,"Unrecognized show keyword id");
		}
	}
}

package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.WindowUtilities;

import java.util.Collection;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * The QueryEditorFactory is responsible for instantiating the appropriate
 * query editors for each query type.
 * <p>
 * The editors are constructed the first time a query of the appropriate type
 * is requested.  After that, the editors are cached.
 */
@Version(value = "%full_filespec: QueryEditorFactory.java,6:java:J#1 %")
public final class QueryEditorFactory
	implements Cleanable
{
	/**
	 * Notifies when an editor is created.
	 */
	public interface EditorCreatedListener
		extends EventListener
	{
		/**
		 * Called on the event dispatch thread from get, after the editor is already cached.
		 */
		public void editorCreated(EditorCreatedEvent event);
	}
	
	/**
	 * This event is generated when an editor is created for the specified query.
	 */
	public static class EditorCreatedEvent
		extends EventObject
	{
		private final InteractiveQueryEditor<?> editor;
		
		public EditorCreatedEvent(Object source, InteractiveQueryEditor<?> editor)
		{
			super(source);
			this.editor = editor;
		}
		
		public InteractiveQueryEditor<?> getEditor()
		{
			return editor;
		}
	}
	
	/**
	 * This is the pause between editor creations in the background. With 10 query types, realizing
	 * all of them takes about 5 seconds.
	 */
	private static final long DELAY_MS = 500;

	/**
	 * This is a plain map with no locking. get and cleanup assert the event dispatch thread, and
	 * process also runs there.
	 */
	private final Map<QueryType, InteractiveQueryEditor<?>> existingEditors = Factories.hashMap();
	/**
	 * Listeners may be added or removed from any thread, so every access synchronizes on this
	 * collection.
	 */
	private final Collection<EditorCreatedListener> creationListeners = Factories.arrayList();

	// Reference to the error support for query operations.
	private final ErrorSupport errorHandler;

	/**
	 * Construct the QueryEditorFactory.
	 * 
	 * @param handler
	 *            the ErrorSupport that should be used when queries are executed
	 *            within this editor.
	 */
	public QueryEditorFactory(ErrorSupport handler)
	{
		GuiTools.assertEventDispatchThread();
		errorHandler = handler;
	}

	/**
	 * Cleans up all editors created by this factory.
	 */
	public void cleanup()
	{
		GuiTools.assertEventDispatchThread();

		for(InteractiveQueryEditor<?> editor : existingEditors.values()) {
			WindowUtilities.deepCleanup(editor);
			JavaUtils.performCleanup(editor);
		}
	}

	/**
	 * Adds a listener for the editor created event.
	 * @param listener The listener to add.
	 */
	public void addEditorCreatedListener(EditorCreatedListener listener)
	{
		synchronized(creationListeners) {
			creationListeners.add(listener);
		}
	}
	
	/**
	 * Removes a listener for the editor created event.
	 * @param listener The listener to remove.
	 */
	public void removeEditorCreatedListener(EditorCreatedListener listener)
	{
		synchronized(creationListeners) {
			creationListeners.remove(listener);
		}
	}
	
	/**
	 * Update the Swing UI elements.
	 */
	public void updateUI()
	{
		for(InteractiveQueryEditor<?> editor : existingEditors.values()) {
			SwingUtilities.updateComponentTreeUI(editor);
		}
	}
	
	/**
	 * Get the editor for the specified query type.
	 * 
	 * @param type
	 *            The type of query we want an editor for.
	 * 
	 * @return the InteractiveQueryEditor for the indicated query type.
	 */
	public InteractiveQueryEditor<?> get(QueryType type)
	{
		GuiTools.assertEventDispatchThread();

		// If the editor isn't aready there, create it.
		if(!existingEditors.containsKey(type)) {
			// If creation throws, nothing is cached, so each later call for the same type tries
			// again and throws again.
			InteractiveQueryEditor<?> newEditor = createNewEditor(type);
			existingEditors.put(type, newEditor);

			Collection<EditorCreatedListener> listeners;
			
			synchronized(creationListeners) {
				// Listeners are notified from a snapshot, outside the lock. A listener may then
				// add or remove listeners without disturbing the loop, and no lock is held while
				// outside code runs.
				listeners = Factories.arrayList(creationListeners);
			}
			
			// The editor is already in the map, so a listener that calls get(type) gets this same
			// instance and no second one is created.
			EditorCreatedEvent event = new EditorCreatedEvent(this, newEditor);
			
			for(EditorCreatedListener editorCreatedListener : listeners) {
				editorCreatedListener.editorCreated(event);
			}
		}

		return existingEditors.get(type);
	}

	/**
	 * Requests that the factory create all editors in the background.
	 * The creation is throttled by a delay between query types.
	 */
	public void realizeEditorsInBackground()
	{
		// The types are published from a background thread, and process runs on the event dispatch
		// thread, which get requires. An interrupt during the sleep ends the loop.
		new SwingWorker<Void, QueryType>() {
			@Override
			protected Void doInBackground()
				throws InterruptedException
			{
				for(QueryType type : QueryType.values()) {
					publish(type);
					Thread.sleep(DELAY_MS);
				}
			
				return null;
			}
			
			@Override
			protected void process(List<QueryType> chunks)
			{
				// If the event dispatch thread is busy, several published types can arrive
				// together in one chunk.
				for(QueryType type : chunks) {
					try {
						QueryEditorFactory.this.get(type);
					}
					catch(IllegalArgumentException e) {
						// This will simply "swallow" the exception.  There is no editor for this type.
					}
				}
			}
		}.execute();
	}
	
	/**
	 * Creates a new editor for the specified query type.
	 * @param type The query type.
	 * @return the new editor.
	 */
	private InteractiveQueryEditor<?> createNewEditor(QueryType type)
	{
		InteractiveQueryEditor<?> newEditor;
		
		// Instantiate the appropriate editor type based on the parameter type.
		// Throws if no editor can be created for the type.
		switch(type) {
			case TASK_QUERY:
				newEditor = createTaskQueryEditor();
				break;

			case OBJECT_QUERY:
				newEditor = createObjectQueryEditor();
				break;

			case PROJECT_QUERY:
			// A find-use type builds the same editor class as its plain type. The cache is keyed
			// by type, so each gets its own instance.
			case PROJECT_FINDUSE_QUERY:
				newEditor = createProjectQueryEditor();
				break;

			case BASELINE_QUERY:
			case BASELINE_FINDUSE_QUERY:
				newEditor = createBaselineQueryEditor();
				break;

			case PROJECT_GROUPING_QUERY:
			case PROJECT_GROUPING_FINDUSE_QUERY:
				newEditor = createProjectGroupingQueryEditor();
				break;

			case PROCESS_RULE_QUERY:
			case PROCESS_RULE_FINDUSE_QUERY:
				newEditor = createProcessRuleQueryEditor();
				break;

			case RELEASE_QUERY:
				newEditor = createReleaseQueryEditor();
				break;
				
			case FOLDER_QUERY:
			case FOLDER_FINDUSE_QUERY:
				newEditor = createFolderQueryEditor();
				break;
				
			case FOLDER_TEMPLATE_QUERY:
				newEditor = createFolderTemplateQueryEditor();
				break;

			case PROCESS_QUERY:
				newEditor = createProcessQueryEditor();
				break;

			case CHANGE_REQUEST_QUERY:
				newEditor = createChangeRequestQueryEditor();
				break;

			case TRANSFER_SET_QUERY:
				newEditor = createTransferSetEditor();
				break;

			case DATABASE_DEFINITION_QUERY:
				newEditor = createDatabaseDefinitionEditor();
				break;

			case OBJECT_CONTAINER_QUERY:
				// This type is known to have no editor, which background realization tolerates.
				// The default case instead signals an enum value added without a matching case
				// here.
				throw new IllegalArgumentException("There is no editor for the specified type: " + type.name());
				
			default:
				throw new IllegalStateException("Missing creator for the specified type: " + type.name());
		}

		return newEditor;
	}

	/**
	 * Create a query editor for Baseline objects.
	 * @return the query editor.
	 */
	private InteractiveQueryEditor<?> createBaselineQueryEditor()
	{
		return new InteractiveBaselineQueryEditor(errorHandler);
	}

	/**
	 * Create a query editor for ChangeRequest objects.
	 * @return the query editor.
	 */
	private InteractiveQueryEditor<?> createChangeRequestQueryEditor()
	{
		return new InteractiveChangeRequestQueryEditor(errorHandler);
	}

	/**
	 * Create a query editor for Folder objects.
	 * @return the query editor.
	 */
	private InteractiveQueryEditor<?> createFolderQueryEditor()
	{
		return new InteractiveFolderQueryEditor(errorHandler);
	}
	
	/**
	 * Create a query editor for FolderTemplate objects.
	 * @return the query editor.
	 */
	private InteractiveQueryEditor<?> createFolderTemplateQueryEditor()
	{
		return new InteractiveFolderTemplateQueryEditor(errorHandler);
	}
	
	/**
	 * Create a query editor for General Object objects.
	 * @return the query editor.
	 */
	private InteractiveQueryEditor<?> createObjectQueryEditor()
	{
		return new InteractiveObjectQueryEditor(errorHandler);
	}
	
	/**
	 * Create a query editor for process objects.
	 * @return the query editor.
	 */
	private InteractiveQueryEditor<?> createProcessQueryEditor()
	{
		return new InteractiveProcessQueryEditor(errorHandler);
	}
	
	/**
	 * Create a query editor for ProcessRule objects.
	 * @return the query editor.
	 */
	private InteractiveQueryEditor<?> createProcessRuleQueryEditor()
	{
		return new InteractiveProcessRuleQueryEditor(errorHandler);
	}
	/**
	 * Create a query editor for ProjectGrouping objects.
	 * @return the query editor.
	 */
	private InteractiveQueryEditor<?> createProjectGroupingQueryEditor()
	{
		return new InteractiveProjectGroupingQueryEditor(errorHandler);
	}

	/**
	 * Create a query editor for Project objects.
	 * @return the query editor.
	 */
	private InteractiveQueryEditor<?> createProjectQueryEditor()
	{
		return new InteractiveProjectQueryEditor(errorHandler);
	}

	/**
	 * Create a query editor for Release objects.
	 * @return the query editor.
	 */
	private InteractiveQueryEditor<?> createReleaseQueryEditor()
	{
		return new InteractiveReleaseQueryEditor(errorHandler);
	}
	
	/**
	 * Create a query editor for Task objects.
	 * @return the query editor.
	 */
	private InteractiveQueryEditor<?> createTaskQueryEditor()
	{
		return new InteractiveTaskQueryEditor(errorHandler);
	}
	
	/**
	 * Create a query editor for TransferSet objects.
	 * @return the query editor.
	 */
	private InteractiveQueryEditor<?> createTransferSetEditor()
	{
		return new InteractiveTransferSetQueryEditor(errorHandler);
	}

	private InteractiveQueryEditor<?> createDatabaseDefinitionEditor()
	{
		return new InteractiveDatabaseDefinitionQueryEditor(errorHandler);
	}
}

/*
 * Builds one interactive query editor per query type on demand and caches it, so every later
 * request for that type returns the same instance. get() is the single entry point: it creates
 * through the type switch, stores the result, then tells the registered EditorCreatedListeners.
 * realizeEditorsInBackground() walks all query types from a background thread, pausing between
 * them, and hands each type back to the event dispatch thread to be built through get(). cleanup()
 * releases every cached editor, and updateUI() reapplies the look and feel to them.
 */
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

@Version("%full_filespec: QueryEditorFactory.java,6.1.1:java:J#1 %")
public final class QueryEditorFactory implements Cleanable {
    /**
     * Pause after each type is published, so editor creation on the event thread is spread out
     * rather than done all at once.
     */
    private static final long DELAY_MS = 500;
    /**
     * Keyed by query type rather than by editor class, so two types that share an editor class,
     * such as PROJECT_QUERY and PROJECT_FINDUSE_QUERY, each get their own instance.
     */
    private final Map<QueryType, InteractiveQueryEditor<?>> existingEditors;
    private final ErrorSupport errorHandler;
    /**
     * Guarded by its own monitor so listeners can be added or removed from any thread while get()
     * runs on the event thread.
     */
    private final Collection<EditorCreatedListener> creationListeners;

    public QueryEditorFactory(final ErrorSupport errorHandler) {
        GuiTools.assertEventDispatchThread();
        this.existingEditors = Factories.hashMap();
        this.creationListeners = Factories.arrayList();
        this.errorHandler = errorHandler;
    }

    @Override
    public void cleanup() {
        GuiTools.assertEventDispatchThread();
        // Each cached editor gets a deep component cleanup and then its own cleanup call.
        for (final InteractiveQueryEditor<?> editor : this.existingEditors.values()) {
            WindowUtilities.deepCleanup(editor);
            JavaUtils.performCleanup(editor);
        }
    }

    public void addEditorCreatedListener(final EditorCreatedListener listener) {
        synchronized (creationListeners) {
            this.creationListeners.add(listener);
        }
    }

    public void removeEditorCreatedListener(final EditorCreatedListener listener) {
        synchronized (creationListeners) {
            this.creationListeners.remove(listener);
        }
    }

    public void updateUI() {
        for (final InteractiveQueryEditor<?> editor : this.existingEditors.values()) {
            SwingUtilities.updateComponentTreeUI(editor);
        }
    }

    public InteractiveQueryEditor<?> get(final QueryType type) {
        GuiTools.assertEventDispatchThread();
        // If createNewEditor throws, nothing is put in the map, so a later call for the same type
        // tries again.
        if (!this.existingEditors.containsKey(type)) {
            final InteractiveQueryEditor<?> newEditor = createNewEditor(type);
            this.existingEditors.put(type, newEditor);
            // Listeners are copied under the lock and called outside it, so a listener may add or
            // remove listeners during its callback without disturbing this loop.
            final Collection<EditorCreatedListener> listeners;
            synchronized (creationListeners) {
                listeners = Factories.arrayList(creationListeners);
            }
            // The event is sent only when an editor is first created, never on a cache hit.
            final EditorCreatedEvent event = new EditorCreatedEvent(this, newEditor);
            for (final EditorCreatedListener listener : listeners) {
                listener.editorCreated(event);
            }
        }
        return this.existingEditors.get(type);
    }

    public void realizeEditorsInBackground() {
        new SwingWorker<Void, QueryType>() {
            @Override
            protected Void doInBackground() throws InterruptedException {
                // Runs off the event thread; publish hands the type to process(), which Swing runs
                // on the event thread, so get() passes its thread assertion there.
                for (final QueryType type : QueryType.values()) {
                    publish(type);
                    // An interrupt ends the loop with InterruptedException, leaving the remaining
                    // types unbuilt until get() is called for them.
                    Thread.sleep(DELAY_MS);
                }
                return null;
            }

            @Override
            protected void process(final List<QueryType> list) {
                // Swing may merge several publish calls into one chunk, so the list can hold more
                // than one type.
                for (final QueryType type : list) {
                    try {
                        // Look up an editor instance
                        get(type);
                    } catch (final IllegalArgumentException e) {
                        // Types without an editor are skipped.
                    }
                }
            }
        }.execute();
    }

    /**
     * Several find-use types fall through to the same creator as their plain type, but each still
     * yields a separate instance because the caller caches by type.
     */
    private InteractiveQueryEditor<?> createNewEditor(final QueryType type) {
        switch (type) {
            case TASK_QUERY:
                return createTaskQueryEditor();
            case OBJECT_QUERY:
                return createObjectQueryEditor();
            case PROJECT_QUERY:
            case PROJECT_FINDUSE_QUERY:
                return createProjectQueryEditor();
            case BASELINE_QUERY:
            case BASELINE_FINDUSE_QUERY:
                return createBaselineQueryEditor();
            case PROJECT_GROUPING_QUERY:
            case PROJECT_GROUPING_FINDUSE_QUERY:
                return createProjectGroupingQueryEditor();
            case PROCESS_RULE_QUERY:
            case PROCESS_RULE_FINDUSE_QUERY:
                return createProcessRuleQueryEditor();
            case FOLDER_QUERY:
            case FOLDER_FINDUSE_QUERY:
                return createFolderQueryEditor();
            case RELEASE_QUERY:
                return createReleaseQueryEditor();
            case FOLDER_TEMPLATE_QUERY:
                return createFolderTemplateQueryEditor();
            case PROCESS_QUERY:
                return createProcessQueryEditor();
            case CHANGE_REQUEST_QUERY:
                return createChangeRequestQueryEditor();
            case TRANSFER_SET_QUERY:
                return createTransferSetEditor();
            case DATABASE_DEFINITION_QUERY:
                return createDatabaseDefinitionEditor();
            // This type has no editor; the IllegalArgumentException lets
            // realizeEditorsInBackground skip it.
            case OBJECT_CONTAINER_QUERY:
                throw new IllegalArgumentException("There is no editor for the specified type: " + type.name());
            // Reached for any enum constant not listed above; unlike the case above, this
            // exception is not caught by realizeEditorsInBackground.
            default:
                throw new IllegalStateException("Missing creator for the specified type: " + type.name());
        }
    }

    private InteractiveQueryEditor<?> createDatabaseDefinitionEditor() {
        return new InteractiveDatabaseDefinitionQueryEditor(this.errorHandler);
    }

    private InteractiveQueryEditor<?> createBaselineQueryEditor() {
        return new InteractiveBaselineQueryEditor(this.errorHandler);
    }

    private InteractiveQueryEditor<?> createChangeRequestQueryEditor() {
        return new InteractiveChangeRequestQueryEditor(this.errorHandler);
    }

    private InteractiveQueryEditor<?> createFolderQueryEditor() {
        return new InteractiveFolderQueryEditor(this.errorHandler);
    }

    private InteractiveQueryEditor<?> createFolderTemplateQueryEditor() {
        return new InteractiveFolderTemplateQueryEditor(this.errorHandler);
    }

    private InteractiveQueryEditor<?> createObjectQueryEditor() {
        return new InteractiveObjectQueryEditor(this.errorHandler);
    }

    private InteractiveQueryEditor<?> createProcessQueryEditor() {
        return new InteractiveProcessQueryEditor(this.errorHandler);
    }

    private InteractiveQueryEditor<?> createProcessRuleQueryEditor() {
        return new InteractiveProcessRuleQueryEditor(this.errorHandler);
    }

    private InteractiveQueryEditor<?> createProjectGroupingQueryEditor() {
        return new InteractiveProjectGroupingQueryEditor(this.errorHandler);
    }

    private InteractiveQueryEditor<?> createProjectQueryEditor() {
        return new InteractiveProjectQueryEditor(this.errorHandler);
    }

    private InteractiveQueryEditor<?> createReleaseQueryEditor() {
        return new InteractiveReleaseQueryEditor(this.errorHandler);
    }

    private InteractiveQueryEditor<?> createTaskQueryEditor() {
        return new InteractiveTaskQueryEditor(this.errorHandler);
    }

    private InteractiveQueryEditor<?> createTransferSetEditor() {
        return new InteractiveTransferSetQueryEditor(this.errorHandler);
    }

    /**
     * Carries the newly created editor, with the factory as the event source.
     */
    public static class EditorCreatedEvent extends EventObject {
        private final InteractiveQueryEditor<?> editor;

        public EditorCreatedEvent(final Object source, final InteractiveQueryEditor<?> editor) {
            super(source);
            this.editor = editor;
        }

        public InteractiveQueryEditor<?> getEditor() {
            return this.editor;
        }
    }
    /**
     * Called on the event thread, inside get(), right after the new editor is cached, so calling
     * get() for the same type from the callback returns that editor without another event.
     */
    public interface EditorCreatedListener extends EventListener {
        void editorCreated(EditorCreatedEvent event);
    }
}

/*
 * Builds the query editor for tasks: it lists the task attributes a user can search on, picks a
 * value editor for each chosen attribute and sets up the table that shows matching tasks. Choice
 * lists for the status, priority, subsystem, platform and user selectors are read from the
 * client's database cache, sorted, and any lookup error is reported through the given ErrorSupport
 * before an empty or partial list is used. Static factory methods take an editor type so folder
 * and folder-template query editors can reuse the same attribute editors with different defaults.
 * The instance methods always use the task type.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Factories;

import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Editor for task queries.
 */
@Version("%full_filespec: InteractiveTaskQueryEditor.java,BJ#49.1.2:java:J#1 %")
public class InteractiveTaskQueryEditor extends InteractiveQueryEditor<ClientTask> {
    /**
     * Type of editor created. The type defines which defaults to use for certain keys.
     */
    public final static int TYPE_TASK_QUERY_EDITOR = 0;
    /**
     * Type of editor created. The type defines which defaults to use for certain keys.
     */
    public final static int TYPE_FOLDER_QUERY_EDITOR = 1;
    /**
     * Type of editor created. The type defines which defaults to use for certain keys.
     */
    public final static int TYPE_FOLDER_TEMPLATE_QUERY_EDITOR = 2;
    /**
     * Resolver attribute key; the owner and assigned-to query templates are built by concatenating
     * this key with operators and the {1} value placeholder.
     */
    private final static String TASK_RESOLVER_KEY = "owner"; //$NON-NLS-1$
    private final static String TASK_ID = "%task_id"; //$NON-NLS-1$
    private final static String ASSOCIATED_TO_CR = "%associated_to_cr"; //$NON-NLS-1$
    private final static String ASSIGNED_TO = "%assigned_to"; //$NON-NLS-1$
    private static List<String> extraChoices;

    /**
     * Creates an editor for task queries.
     *
     * @param supp the error support used to report if error occurs when querying DB for configuration data.
     */
    public InteractiveTaskQueryEditor(ErrorSupport supp) {
        super(QueryType.TASK_QUERY, supp);
    }

    /**
     * Returns a list of attribute keys and display names.
     *
     * @return a list of attribute keys and display names.
     */
    public static List<AttributeEntry> getAttributeEntries() {
        final ResourceBundle bundle = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);
        final List<AttributeEntry> labels = Factories.arrayList();
        // The order of additions is the order the attributes are offered to the user.
        labels.add(new AttributeEntry(TASK_ID, bundle.getString("TaskID")));
        labels.add(new AttributeEntry(TASK_RESOLVER_KEY, bundle.getString("QueryResolver")));
        labels.add(new AttributeEntry(ASSIGNED_TO, bundle.getString("QueryAssignedTo")));
        labels.add(new AttributeEntry("completed_id", bundle.getString("QueryCompletedBy")));
        labels.add(new AttributeEntry("status", bundle.getString("QueryStatus")));
        labels.add(new AttributeEntry("release", bundle.getString("QueryReleaseLabel")));
        labels.add(new AttributeEntry("%component", bundle.getString("QueryReleaseComponent")));
        labels.add(new AttributeEntry("priority", bundle.getString("QueryPriority")));
        labels.add(new AttributeEntry("task_subsys", bundle.getString("QueryTaskSubsystem")));
        labels.add(new AttributeEntry("platform", bundle.getString("QueryPlatform")));
        labels.add(new AttributeEntry("assignment_date", bundle.getString("QueryAssigned")));
        labels.add(new AttributeEntry("completion_date", bundle.getString("QueryCompleted")));
        labels.add(new AttributeEntry("est_completion_date", bundle.getString("QueryEstimatedCompleted")));
        labels.add(new AttributeEntry("actual_duration", bundle.getString("QueryActualEffort")));
        labels.add(new AttributeEntry("est_duration", bundle.getString("QueryEstEffort")));
        labels.add(new AttributeEntry(ASSOCIATED_TO_CR, bundle.getString("QueryForCR")));
        // The three database-location attributes are only offered when DCM is initialized, giving
        // 21 entries instead of 18. They are added before %custom and %all so those two stay last
        // in either case.
        if (CcmClient.isDCMInitialized()) {
            labels.add(new AttributeEntry("created_in", bundle.getString("QueryCreatedInDatabase")));
            labels.add(new AttributeEntry("modifiable_in", bundle.getString("QueryModifiableInDatabase")));
            labels.add(new AttributeEntry("completed_in", bundle.getString("QueryCompletedInDatabase")));
        }
        labels.add(new AttributeEntry("%custom", bundle.getString("QueryCustom")));
        labels.add(new AttributeEntry("%all", bundle.getString("QueryAll")));
        return labels;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<AttributeEntry> createAttributeEntries() {
        // Delegates to the static list so other editors can obtain the same entries without an
        // instance.
        return getAttributeEntries();
    }

    /**
     * Returns the sorted resolver names with a placeholder prepended according to the editor type.
     * For example, a cache returning [bob, alice] gives [%user, alice, bob] for a task editor and
     * [%owner, alice, bob] for a folder or folder-template editor. Any other type value gets no
     * placeholder.
     */
    private static List<String> getTaskResolvers(ErrorSupport supp, int type) {
        // The database cache is read here, so this must not run on the event dispatch thread; the
        // assertion checks that before any lookup.
        GuiTools.assertNotEventDispatchThread();
        final List<String> resolversList = Factories.arrayList();
        try {
            resolversList.addAll(CcmClient.getDBCache().getTaskResolvers());
        } catch (CcmException e) {
            // On failure the error is reported and the method continues with whatever was added,
            // so the result may hold only the placeholder.
            supp.reportError(e);
        }
        // Sorting uses the locale's Collator rather than plain string order, and it happens before
        // the placeholder is inserted so the placeholder stays at index 0.
        Collections.sort(resolversList, Collator.getInstance());
        switch (type) {
            case TYPE_FOLDER_QUERY_EDITOR:
            case TYPE_FOLDER_TEMPLATE_QUERY_EDITOR:
                resolversList.add(0, "%owner");
                break;
            case TYPE_TASK_QUERY_EDITOR:
                resolversList.add(0, "%user");
                break;
        }
        return resolversList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AttributeValueEditor getAttributeValueEditor(String attrName) {
        // Instance editors are always built with the task defaults; folder editors must call the
        // static overload with their own type.
        return getAttributeValueEditor(attrName, getErrorSupport(), TYPE_TASK_QUERY_EDITOR);
    }

    /**
     * Returns an appropriate attribute editor for the attribute.
     *
     * @param attrName the name of the attribute.
     * @param supp     the error support used to report if error occurs when querying DB for configuration data.
     * @param type     the type of editor to create. The type is used to determine defaults for different keys.
     * @return an appropriate attribute editor for the attribute.
     */
    public static AttributeValueEditor getAttributeValueEditor(String attrName, final ErrorSupport supp, final int type) {
        // Chooses an editor by exact, case-sensitive attribute name; the first match wins. Names
        // without a branch, such as actual_duration or est_duration, get a plain text editor.
        final AttributeValueEditor editor;
        if (attrName.equals(TASK_ID)) {
            editor = TextAttributeEditor.createTaskIdEditor(attrName);
        } else if (attrName.equals("%all")) {
            editor = new EmptyAttributeValueEditor(attrName);
        } else if (attrName.equals(TASK_RESOLVER_KEY) || attrName.equals("resolver")) {
            editor = createOwnerSelector(attrName, supp, type);
        } else if (attrName.equals("status")) {
            editor = createStatusEditor(attrName, supp);
        } else if (attrName.equals("release")) {
            // Release choices come from the release combo editor; folder and folder-template
            // editors add %release as an extra choice, while task editors add none.
            editor = new ReleaseComboAttributeValueEditor(attrName) {
                public List<String> getExtraChoices() {
                    List<String> localExtraChoices;
                    switch (type) {
                        case TYPE_FOLDER_QUERY_EDITOR:
                        case TYPE_FOLDER_TEMPLATE_QUERY_EDITOR:
                            // Captured from the enclosing method's type parameter, so each editor
                            // instance keeps the type it was created with.
                            localExtraChoices = Collections.singletonList("%release");
                            break;
                        default:
                            localExtraChoices = Collections.emptyList();
                            break;
                    }
                    return localExtraChoices;
                }
            };
        } else if (attrName.equals("%component")) {
            editor = new ComponentAttributeValueEditor(attrName, true);
        } else if (attrName.equals("priority")) {
            editor = createPrioritySelector(attrName, supp);
        } else if (attrName.equals("task_subsys")) {
            editor = createSubsystemSelector(attrName, supp);
        } else if (attrName.equals("platform")) {
            editor = createPlatformSelector(attrName, supp);
        } else if (attrName.equals(ASSIGNED_TO)) {
            editor = createAssignedToSelector(attrName, supp, type);
        } else if (attrName.equals("completed_id")) {
            editor = createCompleterSelector(attrName, supp, type);
        } else if (attrName.equals("assignment_date") || attrName.equals("completion_date")) {
            // Assignment and completion dates pass true and the estimated completion date passes
            // false to the date editor.
            editor = new DateComboAttributeEditor(attrName, true);
        } else if (attrName.equals("est_completion_date")) {
            editor = new DateComboAttributeEditor(attrName, false);
        } else if (attrName.equals("created_in") || attrName.equals("modifiable_in") || attrName.equals("completed_in")) {
            // The DCM-only attributes use a database-id editor; they only reach here when offered
            // by the entry list or named directly.
            editor = new DbidAttributeValueEditor(attrName, true);
        } else if (attrName.equals(ASSOCIATED_TO_CR)) {
            editor = TextAttributeEditor.createAssociationToCrEditor(attrName);
        } else if (attrName.equals("%custom")) {
            editor = new CustomAttributeValueEditor("%custom");
        } else {
            editor = new TextAttributeEditor(attrName);
        }
        return editor;
    }

    /**
     * Platform choices are fetched each time getChoices runs, copied into a new list and sorted in
     * natural string order; on error an empty list is returned after reporting.
     */
    private static AttributeValueEditor createPlatformSelector(String attrName, final ErrorSupport errorSupport) {
        return new SelectorAttributeEditor(attrName, false) {
            @Override
            protected List<String> getChoices() {
                try {
                    // The copy keeps the sort from modifying the list held by the cache.
                    final List<String> platforms = Factories.arrayList(CcmClient.getDBCache().getPlatforms());
                    Collections.sort(platforms);
                    return platforms;
                } catch (CcmException e) {
                    errorSupport.reportError(e);
                }
                return Collections.emptyList();
            }

            @Override
            protected String getDbAttrCacheProperty() {
                return "platforms"; //$NON-NLS-1$
            }
        };
    }

    /**
     * Same pattern as the platform selector, reading task subsystems and naming the taskSubsystems
     * cache property.
     */
    private static AttributeValueEditor createSubsystemSelector(String attrName, final ErrorSupport errorSupport) {
        return new SelectorAttributeEditor(attrName, false) {
            @Override
            protected List<String> getChoices() {
                try {
                    final List<String> taskSubsystems = Factories.arrayList(CcmClient.getDBCache().getTaskSubsystems());
                    Collections.sort(taskSubsystems);
                    return taskSubsystems;
                } catch (CcmException e) {
                    errorSupport.reportError(e);
                }
                return Collections.emptyList();
            }

            @Override
            protected String getDbAttrCacheProperty() {
                return "taskSubsystems"; //$NON-NLS-1$
            }
        };
    }

    /**
     * Shared factory for the owner, assigned-to and completer selectors. Each supplies its own
     * query templates, while all three draw choices from getTaskResolvers with the given type, so
     * each includes the type's placeholder as its first choice.
     */
    private static AttributeValueEditor createUsernameSelector(final String attrName, final String[] queryTemplates,
                                                               final ErrorSupport errorSupport, final int type) {
        return new UsernameAttributeValueEditor(attrName, queryTemplates, true) {
            @Override
            protected List<String> getChoices() {
                return InteractiveTaskQueryEditor.getTaskResolvers(errorSupport, type);
            }

            @Override
            protected String getDbAttrCacheProperty() {
                // Names the cache property tied to these choices; the three username selectors
                // share taskResolvers.
                return "taskResolvers"; //$NON-NLS-1$
            }
        };
    }

    /**
     * The four templates pair with the operators equals, match, not equals and not match, each
     * writing the query against the owner key with the selected value in {1}.
     */
    private static AttributeValueEditor createOwnerSelector(String attrName, final ErrorSupport supp, final int type) {
        return createUsernameSelector(attrName,
                new String[]{TASK_RESOLVER_KEY + "={1}", TASK_RESOLVER_KEY + " match {1}", TASK_RESOLVER_KEY + "!={1}",
                        "not " + TASK_RESOLVER_KEY + " match {1}"}, supp, type);
    }

    /**
     * Same four operators as the owner selector, but each query also requires the task_assigned
     * status, so assigned-to matches only assigned tasks owned by the chosen user.
     */
    private static AttributeValueEditor createAssignedToSelector(String attrName, final ErrorSupport supp, final int type) {
        // Doubled single quotes yield literal quotes once the template is formatted
        return createUsernameSelector(attrName,
                new String[]{"status=''task_assigned'' and " + TASK_RESOLVER_KEY + "={1}",
                        "status=''task_assigned'' and " + TASK_RESOLVER_KEY + " match {1}",
                        "status=''task_assigned'' and " + TASK_RESOLVER_KEY + "!={1}",
                        "status=''task_assigned'' and not " + TASK_RESOLVER_KEY + " match {1}"}, supp, type);
    }

    private static AttributeValueEditor createCompleterSelector(String attrName, final ErrorSupport supp, final int type) {
        // The completer keeps the default templates rather than rewriting the query onto the owner
        // key, although its choices still come from the resolver list.
        return createUsernameSelector(attrName, AttributeValueEditor.DEFAULT_QUERY_TEMPLATE, supp, type);
    }

    private static AttributeValueEditor createStatusEditor(String attrName, final ErrorSupport supp) {
        // Status and priority use the EDITABLE_ON_EMPTY_CHOICES mode, while platform and subsystem
        // pass false instead.
        return new SelectorAttributeEditor(attrName, SelectorAttributeEditor.EditChoice.EDITABLE_ON_EMPTY_CHOICES) {
            @Override
            protected List<String> getChoices() {
                try {
                    // Copied before sorting so the cached list of task states is left untouched.
                    final List<String> states = Factories.arrayList(CcmClient.getDBCache().getTaskStates());
                    Collections.sort(states);
                    return states;
                } catch (CcmException e) {
                    supp.reportError(e);
                }
                return Collections.emptyList();
            }

            @Override
            protected String getDbAttrCacheProperty() {
                return "taskStates";
            }
        };
    }

    private static AttributeValueEditor createPrioritySelector(String attrName, final ErrorSupport supp) {
        return new SelectorAttributeEditor(attrName, SelectorAttributeEditor.EditChoice.EDITABLE_ON_EMPTY_CHOICES) {
            @Override
            protected List<String> getChoices() {
                try {
                    // Priorities are sorted as strings, so numeric-looking values order by
                    // characters, for example 10 before 2.
                    final List<String> priorities = Factories.arrayList(CcmClient.getDBCache().getTaskPriorities());
                    Collections.sort(priorities);
                    return priorities;
                } catch (CcmException e) {
                    supp.reportError(e);
                }
                return Collections.emptyList();
            }

            @Override
            protected String getDbAttrCacheProperty() {
                return "taskPriorities";
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ClientObjectView<ClientTask> createResultTable() {
        // Result table for task queries. The string arguments are configuration and user
        // preference keys, and the default visible columns are task id, priority and synopsis,
        // joined with the '|' separator.
        return new ClientObjectView<ClientTask>(
                "ccm.querypane.task.attributes.all", //$NON-NLS-1$
                ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.querypane.task.attributes.dcm", //$NON-NLS-1$
                "ccm.querypane.task.attributes.default", //$NON-NLS-1$
                "%task_id" + '|' + "priority" + '|' + "task_synopsis",
                "db.user.querypane.task.attributes",
                "db.user.querypane.task.additionalproperties",
                "user.querypane.task.column.sizes",
                false, getErrorSupport(), 1);
    }
}

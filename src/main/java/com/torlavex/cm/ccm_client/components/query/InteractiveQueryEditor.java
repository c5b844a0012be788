package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Panel of query rows stacked in editorsContainer. Each row is an AttributeEditor with a remove
 * button and an add button. Subclasses supply the attribute entries, the value editors and the
 * result table. Construction and the result table methods assert that they run on the event
 * dispatch thread.
 */
@Version("%full_filespec: InteractiveQueryEditor.java,BJ#80:java:J#1 %")
public abstract class InteractiveQueryEditor<T extends ClientObject> extends javax.swing.JPanel implements ActionListener, Cleanable {
    /**
     * Fired with false and true after a row is added or removed.
     */
    public static final String EDITOR_CHANGED_PROPERTY = "editorChanged";

    public static final String RESULTS_TABLE_CHANGED_PROPERTY = "resultsTableChanged";

    public static final String ALL_OBJECTS = "%all";

    public static final String FIND_USE_ATTR = "%finduse";

    /**
     * Written by the listener, setQuery, buildQueryString and setFindUseQuery, and read by
     * getQuery.
     */
    private boolean isFindUseQuery;

    public static final String COMPONENT_ATTR = "%component";

    public static final String CUSTOM_QUERY_ATTR = "%custom";

    /**
     * Handles only the currentEntry property: it recomputes entry states and the find use flag,
     * then forwards the event.
     */
    private class ChangeListener implements PropertyChangeListener {

        public void propertyChange(final PropertyChangeEvent evt) {
            if ("AttributeEditor.currentEntry".equals(evt.getPropertyName())) {
                determineEnabledAttributeEntries();

                // set whether this is a find use query
                if (evt.getNewValue() instanceof FindUseAttributeValueEditor) {
                    isFindUseQuery = true;
                } else {
                    isFindUseQuery = false;
                }

                firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
            }

        }

    }

    private static final String EDITOR_PANEL_CLIENT_ATTR = "editorpanel";

    private final QueryHelper query;

    /**
     * This list holds the attribute editors in the same order as the attribute
     * editor panels
     */
    private final List<AttributeEditor> attributeEditors = Factories.arrayList();

    /**
     * This list holds the add editor buttons in the same order as the attribute
     * editor panels
     */
    private final List<javax.swing.JComponent> addEditorButtons = Factories.arrayList();

    /**
     * This list holds the remove editor buttons in the same order as the
     * attribute editor panels
     */
    private final List<javax.swing.JComponent> removeEditorButtons = Factories.arrayList();

    /**
     * editorPanels, attributeEditors, removeEditorButtons and addEditorButtons always have the
     * same length, and index i in each refers to the same row.
     */
    private final List<java.awt.Container> editorPanels = Factories.arrayList();

    private final static java.awt.Insets EMPTY_INSETS = new java.awt.Insets(0, 0, 0, 0);

    private final static String ADD_EDITOR_ICON_PATH = "/com/torlavex/cm/resource/images/query_add_editor.gif";

    private final static String REMOVE_EDITOR_ICON_PATH = "/com/torlavex/cm/resource/images/query_remove_editor.gif";

    private final static String REMOVE_COMMAND = "remove";

    private final static String ADD_COMMAND = "add";

    private final static String REFRESH_TABLE_MANAGER = "refreshTableManager";

    private ClientObjectView<T> resultTable;

    private final ErrorSupport errorSupport;

    private final ChangeListener changeListener = new ChangeListener();

    /**
     * Lets AttributeEditor obtain value editors through the subclass's getAttributeValueEditor.
     */
    private final AttributeEditor.AttributeValueEditorFactory editorFactory = new AttributeEditor.AttributeValueEditorFactory() {
        public AttributeValueEditor createAttributeValueEditor(final String keyName) {
            return getAttributeValueEditor(keyName);
        }
    };

    protected InteractiveQueryEditor(final QueryType queryType, final ErrorSupport errorSupport) {
        GuiTools.assertEventDispatchThread();

        // init() runs before query and errorSupport are assigned, so getQueryMember() and
        // getErrorSupport() return null inside it.
        init();

        this.query = new QueryHelper(queryType);

        this.errorSupport = errorSupport;

        this.setLayout(new java.awt.BorderLayout());

        this.add(editorsContainer, java.awt.BorderLayout.CENTER);

        // create the default editor
        this.newAttributeEditor(0, null, "=", null);

        setAddRemoveButtonsState();
    }

    /**
     * Rewriting updateUI to fix UI based on the different Look and Feel
     */
    @Override
    public void updateUI() {
        super.updateUI();
        java.awt.Component[] components = this.getComponents();
        for (final java.awt.Component component : components) {
            SwingUtilities.updateComponentTreeUI(component);
        }
        // JPanel's constructor calls updateUI before this class's fields are assigned, so
        // resultTable can still be null here. The table is refreshed separately because it need
        // not be a child of this panel.
        if (resultTable != null) {
            SwingUtilities.updateComponentTreeUI(resultTable);
        }
    }

    /**
     * Add buttons are off when the first editor is exclusive, selects the all objects key or uses
     * the find use attribute. Remove buttons need more than one editor, so the last row cannot be
     * removed. Both stay off while the panel is disabled.
     */
    private void setAddRemoveButtonsState() {
        // Only the project editor subclass gets the refresh notice, and it gets it on every call.
        if (this instanceof InteractiveProjectQueryEditor) {
            this.firePropertyChange(REFRESH_TABLE_MANAGER, false, true);
        }
        final boolean enabled = this.isEnabled();

        boolean addButtonsEnabled = true;

        if (!editorPanels.isEmpty()) {
            // make sure the top AttributeEditor is allowed for the global
            // query
            final AttributeEditor firstAttrEditor = attributeEditors.get(0);
            addButtonsEnabled = (!firstAttrEditor.isExclusive()) & (!(firstAttrEditor.getKeyName().equals(ALL_OBJECTS) || firstAttrEditor.getAttrName().equals(FIND_USE_ATTR)));
        }

        final boolean addEnabled = addButtonsEnabled & enabled;
        for (final javax.swing.JComponent addEditorButton : addEditorButtons) {
            addEditorButton.setEnabled(addEnabled);
        }

        final boolean removeEnabled = enabled && editorPanels.size() > 1;
        for (final javax.swing.JComponent removeEditorButton : removeEditorButtons) {
            removeEditorButton.setEnabled(removeEnabled);
        }
    }

    /**
     * Order matters. The rows change first, then entry states and buttons are recomputed from the
     * new rows, and only then are listeners told.
     */
    public void actionPerformed(final ActionEvent event) {

        final String cmd = event.getActionCommand();
        if (cmd.equals(ADD_COMMAND)) {
            doAddButton(event);
        } else if (cmd.equals(REMOVE_COMMAND)) {
            doRemoveButton(event);
        }

        determineEnabledAttributeEntries();

        setAddRemoveButtonsState();

        firePropertyChange(EDITOR_CHANGED_PROPERTY, false, true);

    }

    private void doAddButton(final ActionEvent event) {
        // determine index of editor in which to insert new item
        final javax.swing.JComponent button = (javax.swing.JComponent) event.getSource();
        // The client property links the button to its row. A panel not in editorPanels gives -1,
        // which makes the new row go to the top.
        final java.awt.Container container = (java.awt.Container) button.getClientProperty(EDITOR_PANEL_CLIENT_ATTR);
        final int index = editorPanels.indexOf(container);

        // create a new editor panel in the position after it.
        this.newAttributeEditor(index + 1, null, "=", null);

    }

    private void doRemoveButton(final ActionEvent event) {
        // determine index of editor to remove
        final javax.swing.JComponent button = (javax.swing.JComponent) event.getSource();
        final java.awt.Container container = (java.awt.Container) button.getClientProperty(EDITOR_PANEL_CLIENT_ATTR);
        // The button must belong to a row in editorPanels; an index of -1 would make the removals
        // below throw.
        final int index = editorPanels.indexOf(container);

        // remove all associated entries
        editorPanels.remove(index);
        removeEditorButtons.remove(index);
        addEditorButtons.remove(index);
        attributeEditors.remove(index);

        // update the editors accordingly
        arrangeEditors();

        // set focus
        if (attributeEditors.size() == 1) {
            final AttributeEditor attributeEditor = attributeEditors.get(0);
            attributeEditor.requestFocusInWindow();
        } else {
            // Focus goes to the remove button now at the removed position, or to the previous one
            // if the last row went. Example: three rows, remove the third; two remain and focus
            // goes to index 1.
            final int focusIndex = index < removeEditorButtons.size() ? index : index - 1;
            removeEditorButtons.get(focusIndex).requestFocusInWindow();
        }

    }

    /**
     * Determines which entry in the given list is the logical next choice for
     * the attribute editor being created.
     * 
     * @param index
     *            the index in which the new attribute editor will be inserted
     * 
     * @return the index (in the given list) of the entry that should be the
     *         default for the new attribute editor
     */
    private int determineDefaultAttributeEntry(final int index, final List<AttributeEntry> entryList) {
        // if there is no first and second, then 0 is fine ( done at init )
        if (attributeEditors.isEmpty()) {
            return 0;
        }
        // From here an editor must exist above the insertion point. The first editor is created at
        // index 0 while the lists are still empty.
        assert index > 0;

        // find out which entry is being used by the editor above the new one
        final AttributeEditor editorAbove = attributeEditors.get(index - 1);
        // The default is derived from the entry chosen by the editor above. If that key is not in
        // entryList, the loop ends and 0 is returned.
        final String entryName = editorAbove.getKeyName();
        boolean customSearch = false;
        int customSearchIndex = -1;
        for (int currentSearchIndex = 0; currentSearchIndex < entryList.size(); currentSearchIndex++) {
            final AttributeEntry entry = entryList.get(currentSearchIndex);
            final String keyName = entry.getKeyName();
            if (entryName.equals(keyName)) {
                if (entryName.equals(CUSTOM_QUERY_ATTR)) {
                    customSearch = true;
                    customSearchIndex = currentSearchIndex;
                }

                // Inserting between two editors reuses the entry of the editor above, so the new
                // row joins its group. For the custom entry, the selection of the editor being
                // pushed down is used instead.
                if (index <= attributeEditors.size() - 1) {
                    if (entryName.equals(CUSTOM_QUERY_ATTR)) {
                        return attributeEditors.get(index).getSelectedIndex();
                    }
                    return currentSearchIndex;
                }

                // search forward for an unused entry
                int i = currentSearchIndex + 1;
                if (i > entryList.size() - 1) {
                    i = 0;
                }

                do {
                    if (!isEntryUsedByAnyOtherEditor(entryList.get(i).getKeyName(), null)) {
                        // In the custom case, i steps back one, so the scan below starts one entry
                        // earlier.
                        if ((customSearch || ((customSearchIndex == currentSearchIndex) && (i != 0))) && (i > 0)) {
                            i--;
                        }

                        // after a custom entry, move on to the next unused one
                        if (customSearch) {
                            boolean unusedFound = false;
                            do {
                                if (!isEntryUsedByAnyOtherEditor(entryList.get(i).getKeyName(), null)) {
                                    unusedFound = true;
                                    break;
                                }
                                i = i + 1;
                            } while (i <= entryList.size() - 1);
                            // No unused entry was found at or after i, so i has reached
                            // entryList.size() and this yields the second to last entry.
                            if (!unusedFound) {
                                i = i - 2;
                            }
                        }

                        // The all objects entry is not taken as the default for an added editor;
                        // the result moves two entries back, or to the entry of the editor above
                        // when that would pass the start of the list.
                        if (entryList.get(i).getKeyName().equals(ALL_OBJECTS)) {
                            i = i - 2;
                            if (i < 0) {
                                i = currentSearchIndex;
                            }
                        }

                        return i;
                    }
                    i++;
                    if (i > entryList.size() - 1) {
                        i = 0;
                    }
                } while (i != currentSearchIndex);

                // A full cycle found nothing, so i is back on the entry of the editor above; the
                // custom case steps one back.
                if (customSearch || (customSearchIndex == currentSearchIndex)) {
                    i--;
                }
                return i;
            }
        }
        return 0;
    }

    /**
     * Creates a new attribute editor along with it's associated buttons,
     * properly labels and inserts all components into the internal datastores
     * for proper maintenance later. Finally, the panel containing all editors
     * will be re-arranged and the editor will be set to focus.
     * 
     * @param index
     *            the attribute editor's index at which to create it
     * @param attrName
     *            the key name of the entry to select initially, or null for
     *            the default entry
     * @param attrOperation
     *            the operation (=, !=, <, > , etc) for the ranged values (v1..v2)
     * @param attrValue
     *            the initial value of the selected entry's value editor
     */
    private void newAttributeEditor(final int index, final String attrName, final String attrOperation, final String attrValue) {

        // get fresh attribute entries for the new editor
        final List<AttributeEntry> entryList = Factories.arrayList(createAttributeEntries());

        // initialize the value editors for these new attribute entries
        for (final AttributeEntry entry : entryList) {
            // Entries may come with their own value editor; only missing ones are filled in,
            // looked up by database name. All of this runs before the new editor joins the lists,
            // so the default is computed with index as the insertion point among the old editors.
            if (entry.getValueEditor() == null) {
                final AttributeValueEditor editor = getAttributeValueEditor(entry.getDatabaseName());
                entry.setValueEditor(editor);
            }
        }

        // determine the default entry for this editor
        int defaultEntryIndex = determineDefaultAttributeEntry(index, entryList);

        // if we have been given an attrname that exists, we use that entry
        // instead
        if (attrName != null) {
            // An attrName that matches no key keeps the computed default.
            int i = 0;
            for (final AttributeEntry entry : entryList) {
                if (entry.getKeyName().equals(attrName)) {
                    defaultEntryIndex = i;
                    break;
                }
                i++;
            }
        }

        // create attribute editor
        final AttributeEditor attributeEditor = new AttributeEditor(editorFactory, entryList, defaultEntryIndex);
        attributeEditor.addPropertyChangeListener("AttributeEditor.currentEntry", changeListener);

        // set the given value and operator on the new editor
        if ((attrName != null) && (attrValue != null)) {
            // A value is applied only when attrName is given too, and the operator only together
            // with a value.
            attributeEditor.getCurrentValueEditor().setValue(attrValue);

            if (attrOperation != null) {
                attributeEditor.getCurrentValueEditor().setOperator(attrOperation);
            }
        }

        // create remove button
        final javax.swing.JButton removeEditorButton = new javax.swing.JButton();
        removeEditorButton.setIcon(new javax.swing.ImageIcon(InteractiveQueryEditor.class.getResource(REMOVE_EDITOR_ICON_PATH)));
        removeEditorButton.setMargin(EMPTY_INSETS);
        removeEditorButton.addActionListener(this);
        removeEditorButton.setActionCommand(REMOVE_COMMAND);

        // create add button
        final javax.swing.JButton addEditorButton = new javax.swing.JButton();
        addEditorButton.setIcon(new javax.swing.ImageIcon(InteractiveQueryEditor.class.getResource(ADD_EDITOR_ICON_PATH)));
        addEditorButton.setMargin(EMPTY_INSETS);
        addEditorButton.setActionCommand(ADD_COMMAND);
        addEditorButton.addActionListener(this);

        // create constraints
        final java.awt.GridBagConstraints attrEditorConstraints = new java.awt.GridBagConstraints();
        attrEditorConstraints.weightx = 1;
        attrEditorConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;

        final java.awt.GridBagConstraints buttonConstraints = new java.awt.GridBagConstraints();
        buttonConstraints.fill = java.awt.GridBagConstraints.NONE;
        buttonConstraints.anchor = java.awt.GridBagConstraints.PAGE_START;

        // create and populate panel to hold editor and buttons
        final javax.swing.JComponent editorPanel = new javax.swing.JPanel(new java.awt.GridBagLayout());

        editorPanel.add(attributeEditor, attrEditorConstraints);
        editorPanel.add(javax.swing.Box.createHorizontalStrut(3), new java.awt.GridBagConstraints());
        editorPanel.add(removeEditorButton, buttonConstraints);
        editorPanel.add(javax.swing.Box.createHorizontalStrut(2), new java.awt.GridBagConstraints());
        editorPanel.add(addEditorButton, buttonConstraints);

        // insert value editors and buttons into internal lists of insertion
        // order
        editorPanels.add(index, editorPanel);
        attributeEditors.add(index, attributeEditor);
        removeEditorButtons.add(index, removeEditorButton);
        addEditorButtons.add(index, addEditorButton);

        // attached editor panel to buttons so we can find it easier later
        addEditorButton.putClientProperty(EDITOR_PANEL_CLIENT_ATTR, editorPanel);
        removeEditorButton.putClientProperty(EDITOR_PANEL_CLIENT_ATTR, editorPanel);

        arrangeEditors();

        attributeEditor.requestFocusInWindow();

    }

    /**
     * Rebuilds the container from editorPanels every time, with a 2 pixel strut between rows and
     * none before the first.
     */
    private void arrangeEditors() {
        // remove all component and re-insert panels in correct order
        editorsContainer.removeAll();
        boolean firstTime = true;
        for (final java.awt.Container editorPanel : editorPanels) {

            if (!firstTime)
                editorsContainer.add(javax.swing.Box.createVerticalStrut(2));

            editorsContainer.add(editorPanel);

            firstTime = false;
        }

        // validate the root if available so that more editors are shown
        final java.awt.Component frame = SwingUtilities.getRoot(this);
        if (frame != null) {
            frame.validate();
        }
    }

    private final java.awt.Container editorsContainer = javax.swing.Box.createVerticalBox();

    /**
     * This method creates new attribute editors from the clauses of the given
     * query. Clauses with the custom key are combined into a single custom
     * editor. If a clause has no matching attribute entry, the whole query
     * string is put into the custom editor.
     * 
     * @return false if the query could not be shown because no custom entry
     *         is available, true otherwise
     */
    public boolean setQuery(final QueryHelper query) {
        // Reset first, and set again below only for the five find use query types.
        isFindUseQuery = false;
        if ((query.getQueryType() == QueryType.PROJECT_FINDUSE_QUERY) || (query.getQueryType() == QueryType.PROJECT_GROUPING_FINDUSE_QUERY) || (query.getQueryType() == QueryType.BASELINE_FINDUSE_QUERY)
                || (query.getQueryType() == QueryType.PROCESS_RULE_FINDUSE_QUERY) || (query.getQueryType() == QueryType.FOLDER_FINDUSE_QUERY)) {
            isFindUseQuery = true;
            // make sure the first clause uses the find use key
            final QueryClause firstClause = query.getQueryClauses().get(0);
            if (!firstClause.getKeyName().equals(FIND_USE_ATTR)) {
                final QueryClause newClause = new QueryClause(FIND_USE_ATTR, firstClause.getOperator(), firstClause.getValue());
                query.getQueryClauses().set(0, newClause);
            }
            // A query on directories changes the find use type to object container.
            if (QueryHelper.hasCvtype(query.getQueryString(), "dir")) {
                query.setFinduseQueryType(QueryType.OBJECT_CONTAINER_QUERY);
            }
        }

        // The lists are cleared, but editorsContainer keeps the old rows until arrangeEditors
        // rebuilds it. With empty lists, the first new editor gets default entry 0.
        attributeEditors.clear();
        removeEditorButtons.clear();
        addEditorButtons.clear();
        editorPanels.clear();

        // check for an empty query
        final Collection<QueryClause> attributeValues = query.getQueryClauses();
        // Nothing to show, so one default editor is created and success is reported.
        if (attributeValues.isEmpty() && ((query.getQueryString() == null) || query.getQueryString().isEmpty())) {
            this.newAttributeEditor(0, null, "=", null);
            setAddRemoveButtonsState();
            return true;
        }

        // determine whether any of the values in the query members do not
        // have an attribute entry
        final Collection<AttributeEntry> entryList = Factories.arrayList(createAttributeEntries());
        boolean entryNotFound = false;
        for (final QueryClause queryClause : attributeValues) {
            boolean entryFound = false;
            for (final AttributeEntry entry : entryList) {
                final String keyName = queryClause.getKeyName();

                if (entry.getKeyName().equals(keyName)) {
                    entryFound = true;

                    break;
                }
            }
            if (!entryFound) {
                entryNotFound = true;
                break;
            }
        }

        // special case for the plain text query field
        if (attributeValues.isEmpty() && !JavaUtils.isEmpty(query.getQueryString())) {
            entryNotFound = true;
        }

        if (entryNotFound) {

            // see whether there is a custom entry in this case; if
            // not, we create a simple editor
            boolean extractQueryAvailable = false;
            for (final AttributeEntry entry : entryList) {
                // Availability is checked by database name, while newAttributeEditor below selects
                // the entry by key name.
                if (entry.getDatabaseName().equals(CUSTOM_QUERY_ATTR)) {
                    extractQueryAvailable = true;
                    break;
                }
            }

            if (!extractQueryAvailable) {
                newAttributeEditor(0, null, "=", null);

                setAddRemoveButtonsState();

                // false means the query could not be shown; a single default editor is left in its
                // place.
                return false;
            }

            newAttributeEditor(0, CUSTOM_QUERY_ATTR, "=", query.getQueryString());
        } else {
            // for each attribute value, create an attribute editor with
            // the correct value; custom values are collected and combined
            final List<String> customValues = Factories.arrayList();
            boolean customFound = false;
            int index = 0;
            for (final QueryClause queryClause : attributeValues) {
                final String keyName = queryClause.getKeyName();
                // Custom clauses get no rows of their own. They are collected and shown as one
                // custom editor after all the others, joined with " and ". Example: clauses custom
                // x, name a, custom y give a name row at 0 and a custom row at 1 holding "x and
                // y".
                if (keyName.equals(CUSTOM_QUERY_ATTR)) {
                    customFound = true;
                    customValues.add(queryClause.getValue());
                    continue;
                }
                if (keyName.equals(FIND_USE_ATTR)) {
                    // The value is set afterwards through setInnerValue. The find use entry's
                    // value editor must be a FindUseAttributeValueEditor, or the cast throws.
                    newAttributeEditor(index, keyName, queryClause.getOperator(), "");
                    ((FindUseAttributeValueEditor) attributeEditors.get(index).getCurrentValueEditor()).setInnerValue(query.getFinduseQueryType(), queryClause.getValue());
                } else {
                    newAttributeEditor(index, keyName, queryClause.getOperator(), queryClause.getValue());
                }
                // index advances only for rows actually created, so the custom row lands directly
                // after them.
                index++;
            }

            if (customFound) {
                final StringBuilder buf = new StringBuilder();
                for (int i = 0; i < customValues.size(); i++) {
                    if (i != 0) {
                        buf.append(" and ");
                    }
                    buf.append(customValues.get(i));
                }
                newAttributeEditor(index, CUSTOM_QUERY_ATTR, "=", buf.toString());
            }
        }

        // finally, set the add/remove buttons
        setAddRemoveButtonsState();
        arrangeEditors();
        requestFocusInWindow();
        return true;
    }

    /**
     * Joins the editors' clauses with " and ", except that a run of consecutive editors with the
     * same key is wrapped in parentheses. Inside such a run, "!=" clauses are joined with " and "
     * and the others with " or ", and those two parts are joined with " or ". Example: clauses A
     * and B on key name, then C on key type, give "((A or B)) and C". An editor whose clause is
     * empty adds nothing.
     */
    private String buildQueryString() throws com.torlavex.cm.ccm_client.util.exceptions.MissingValueException {
        // Reset here and set again for any editor on the find use key. getQuery reads the flag
        // after this has run.
        isFindUseQuery = false;
        final StringBuilder buf = new StringBuilder();

        boolean isOrPartCreated = false;

        StringBuilder orPart = new StringBuilder();
        StringBuilder andPart = new StringBuilder();
        for (int i = 0; i < attributeEditors.size(); i++) {
            final AttributeEditor attrEditor = attributeEditors.get(i);

            final String key = attrEditor.getKeyName();

            if (key.equals(FIND_USE_ATTR)) {
                isFindUseQuery = true;
            }

            final String clause = attrEditor.getQueryString();

            if (!isOrPartCreated && (i + 1 < attributeEditors.size())) // prevent
                // array
                // out
                // of
                // bounds
            {
                final String nextKey = attributeEditors.get(i + 1).getKeyName();

                if (nextKey.equals(key)) {
                    isOrPartCreated = true;
                    if (buf.length() > 0) {
                        buf.append(" and ");
                    }
                    buf.append("(");
                }
            }

            if (isOrPartCreated || !clause.isEmpty()) {
                if (isOrPartCreated) {
                    // (!=) is exclusive so it is always joined with "and"
                    if (clause.isEmpty()) {
                        // nothing to add for an empty clause
                    } else if ((attrEditor.getCurrentValueEditor().getOperator() != null) && attrEditor.getCurrentValueEditor().getOperator().equals("!=")) {
                        if (andPart.length() > 0) {
                            andPart.append(" and ");
                        }

                        andPart.append(clause);
                    } else {
                        if (orPart.length() > 0) {
                            orPart.append(" or ");
                        }

                        orPart.append(clause);
                    }

                    if ((i < attributeEditors.size() - 1) && attributeEditors.get(i + 1).getKeyName().equals(key)) {
                        // keep going;
                    } else {
                        if (orPart.length() > 0) {
                            buf.append("(");
                            buf.append(orPart.toString());
                            buf.append(")");
                        }

                        if ((orPart.length() > 0) && (andPart.length() > 0)) {
                            buf.append(" or ");
                        }

                        if (andPart.length() > 0) {
                            buf.append("(");
                            buf.append(andPart.toString());
                            buf.append(")");
                        }

                        buf.append(")");
                        isOrPartCreated = false;

                        orPart.setLength(0);
                        andPart.setLength(0);
                    }

                } else {
                    if (buf.length() > 0) {
                        buf.append(" and ");
                    }

                    if ((i < attributeEditors.size() - 1) && attributeEditors.get(i + 1).getKeyName().equals(key)) {
                        isOrPartCreated = true;
                        buf.append("(");
                    }

                    buf.append(clause);

                }
            }

        }
        return buf.toString();
    }

    /**
     * Returns the query member updated with the query from all attribute
     * editors as an expression and list of query clauses.
     */
    public QueryHelper getQuery() throws com.torlavex.cm.ccm_client.util.exceptions.MissingValueException {
        // The string must be built before the type switch below, because building it recomputes
        // isFindUseQuery.
        query.setQueryString(buildQueryString());
        final List queryClauses = Factories.arrayList();

        // write query clauses into the wrapper
        for (final AttributeEditor attributeEditor : attributeEditors) {
            final QueryClause wrappedClause = attributeEditor.getQueryClause();
            queryClauses.add(wrappedClause);
        }
        query.setQueryClauses(queryClauses);

        // Needs at least one editor. The find use type is taken from the first editor only.
        final AttributeEditor attributeEditor = attributeEditors.get(0);
        query.setFinduseQueryType(attributeEditor.getFinduseQueryType());

        // Only moves a plain query type to its find use counterpart. A type that is already find
        // use, or has no counterpart, is left as it is; each find use editor's getQuery sets the
        // plain type again when no editor uses the find use key.
        if (isFindUseQuery) {
            switch (query.getQueryType()) {
                case PROJECT_QUERY:
                    query.setQueryType(QueryType.PROJECT_FINDUSE_QUERY);
                    break;
                case PROJECT_GROUPING_QUERY:
                    query.setQueryType(QueryType.PROJECT_GROUPING_FINDUSE_QUERY);
                    break;
                case BASELINE_QUERY:
                    query.setQueryType(QueryType.BASELINE_FINDUSE_QUERY);
                    break;
                case PROCESS_RULE_QUERY:
                    query.setQueryType(QueryType.PROCESS_RULE_FINDUSE_QUERY);
                    break;
                case FOLDER_QUERY:
                    query.setQueryType(QueryType.FOLDER_FINDUSE_QUERY);
                    break;
                default:
                    // do nothing
            }
        }

        return query;
    }

    @Deprecated
    public void setFocus() {
        final AttributeEditor firstEditor = attributeEditors.get(0);
        firstEditor.setFocus();
    }

    /**
     * Overriding setEnabled() because certain state must be kept while
     * disabling the panel.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        // super first, because setAddRemoveButtonsState reads isEnabled().
        super.setEnabled(enabled);

        // propagate to the attribute editors
        for (final AttributeEditor attributeEditor : attributeEditors) {
            attributeEditor.setEnabled(enabled);
        }

        setAddRemoveButtonsState();
    }

    /**
     * With self null, every editor counts, including the one being asked about. The all objects
     * and find use entries are reported as used whenever more than one editor exists, whoever
     * holds them.
     */
    private boolean isEntryUsedByAnyOtherEditor(final String entryName, final AttributeEditor self) {
        // the all objects and find use entries count as used as soon as
        // there is more than one editor
        if ((!entryName.equals(ALL_OBJECTS) && !entryName.equals(FIND_USE_ATTR)) || (attributeEditors.size() <= 1)) {
            for (final AttributeEditor attributeEditor : attributeEditors) {
                if (!attributeEditor.equals(self)) {
                    if (attributeEditor.getKeyName().equals(entryName)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    private boolean isEntryUsedByEditorAt(final String entryName, final int index) {
        final AttributeEditor attributeEditor = attributeEditors.get(index);
        if (attributeEditor.getKeyName().equals(entryName)) {
            return true;
        }

        return false;
    }

    protected boolean isFindUseQuery() {
        return isFindUseQuery;
    }

    protected QueryHelper getQueryMember() {
        return query;
    }

    /**
     * Enables or disables certain entries depending on the type of entries
     * currently set with the attribute editors.
     */
    private void determineEnabledAttributeEntries() {

        // customIndex is the first editor on the custom key, or -1 when no editor uses it.
        int customIndex = -1;
        for (int i = 0; i < attributeEditors.size(); i++) {
            if (attributeEditors.get(i).getKeyName().equals(CUSTOM_QUERY_ATTR)) {
                customIndex = i;
                break;
            }
        }
        for (int i = 0; i < attributeEditors.size(); i++) {
            setEntryEnabledStates(i, customIndex);
        }

        // Runs after the per-editor states, so exclusive entries end up disabled in every editor
        // whenever there is more than one, whatever setEntryEnabledStates decided.
        if (attributeEditors.size() > 1) {
            for (final AttributeEditor attributeEditor : attributeEditors) {
                final List<AttributeEntry> entryList = attributeEditor.getAttributeEntries();
                for (final AttributeEntry entry : entryList) {
                    if (entry.isExclusive()) {
                        final String keyName = entry.getKeyName();
                        attributeEditor.enableEntry(keyName, false);
                    }
                }
            }
        }

    }

    /**
     * Enables or disables the attribute entries of the editor at the given
     * index:
     * <p>
     * The all objects entry is disabled if there is more than one editor. The
     * custom entry is only enabled in the editor that uses it, or everywhere
     * if no editor uses it. An entry used by another editor stays enabled
     * only if a neighbouring editor uses it.
     */
    private void setEntryEnabledStates(final int index, final int customIndex) {
        // A used entry is offered only next to an editor that already uses it. This keeps editors
        // that share a key adjacent, which is what buildQueryString relies on when it groups runs
        // of equal keys.
        final AttributeEditor attrEditor = attributeEditors.get(index);
        final List<AttributeEntry> entries = attrEditor.getAttributeEntries();
        for (final AttributeEntry entry : entries) {
            final String keyName = entry.getKeyName();

            // the all objects entry is disabled if there's more than one editor
            if (keyName.equals(ALL_OBJECTS) && (attributeEditors.size() > 1)) {
                attrEditor.enableEntry(keyName, false);
                continue;
            }

            if (keyName.equals(CUSTOM_QUERY_ATTR)) {

                // The custom entry may be chosen only in the first editor that uses it, or in any
                // editor when none does.
                attrEditor.enableEntry(keyName, (index == customIndex) || (customIndex < 0));
                continue;
            }

            // enable entries that no other editor uses
            if (!isEntryUsedByAnyOtherEditor(keyName, attrEditor)) {
                attrEditor.enableEntry(keyName, true);
                continue;
            }

            // a used entry stays enabled only next to an editor using it
            boolean enabled = false;
            if (index > 0) {
                if (isEntryUsedByEditorAt(keyName, index - 1)) {
                    enabled = true;
                }
            }
            if (index < attributeEditors.size() - 1) {
                if (isEntryUsedByEditorAt(keyName, index + 1)) {
                    enabled = true;
                }
            }
            attrEditor.enableEntry(keyName, enabled);
        }
    }

    /**
     * Returns the attribute entries to be shown on this editor
     */
    protected abstract List<AttributeEntry> createAttributeEntries();

    /**
     * Returns the value editor for the given attribute
     */
    protected abstract AttributeValueEditor getAttributeValueEditor(String attrName);

    /**
     * Sets the member query's type from the concrete editor class, then builds a new query. An
     * editor of any other class keeps its current type, which the static method accepts only if it
     * is a find use type.
     */
    public QueryHelper constructFinduseQuery(final ClientObject object) {
        if (this instanceof InteractiveProjectQueryEditor) {
            query.setQueryType(QueryType.PROJECT_FINDUSE_QUERY);
        } else if (this instanceof InteractiveBaselineQueryEditor) {
            query.setQueryType(QueryType.BASELINE_FINDUSE_QUERY);
        } else if (this instanceof InteractiveProjectGroupingQueryEditor) {
            query.setQueryType(QueryType.PROJECT_GROUPING_FINDUSE_QUERY);
        } else if (this instanceof InteractiveProcessRuleQueryEditor) {
            query.setQueryType(QueryType.PROCESS_RULE_FINDUSE_QUERY);
        } else if (this instanceof InteractiveFolderQueryEditor) {
            query.setQueryType(QueryType.FOLDER_FINDUSE_QUERY);
        }

        return constructFinduseQuery(object, query.getQueryType());
    }

    /**
     * Empties the four row lists and removes every child, editorsContainer included.
     */
    public void cleanup() {
        editorPanels.clear();
        removeEditorButtons.clear();
        addEditorButtons.clear();
        attributeEditors.clear();
        removeAll();
    }

    /**
     * Sets the given result table and fires a results table changed event.
     */
    protected void setResultTable(final ClientObjectView<T> resultTable) {
        // Fired with the old and new tables; PropertyChangeSupport sends nothing when both are
        // equal and non-null.
        GuiTools.assertEventDispatchThread();

        final ClientObjectView<T> oldTable = this.resultTable;
        this.resultTable = resultTable;

        firePropertyChange(RESULTS_TABLE_CHANGED_PROPERTY, oldTable, resultTable);
    }

    /**
     * Returns an empty result table containing all columns that could possibly
     * be displayed
     */
    protected abstract ClientObjectView<T> createResultTable();

    /**
     * Returns the result table containing the results of the query
     */
    public ClientObjectView<T> getResultTable() {
        // Created on the first call and announced through RESULTS_TABLE_CHANGED_PROPERTY.
        GuiTools.assertEventDispatchThread();

        if (resultTable == null) {
            setResultTable(createResultTable());
        }
        return resultTable;
    }

    /**
     * Returns the <code>ErrorSupport</code> given to the constructor.
     */
    protected ErrorSupport getErrorSupport() {
        return errorSupport;
    }

    /**
     * Only the five find use types are accepted. Any other type trips the assertion when
     * assertions are enabled, and otherwise returns null.
     */
    @SuppressWarnings("unchecked")
    public static QueryHelper constructFinduseQuery(final ClientObject object, final QueryType queryType) {
        if ((queryType != QueryType.BASELINE_FINDUSE_QUERY) && (queryType != QueryType.PROJECT_FINDUSE_QUERY) && (queryType != QueryType.PROJECT_GROUPING_FINDUSE_QUERY)
                && (queryType != QueryType.PROCESS_RULE_FINDUSE_QUERY) && (queryType != QueryType.FOLDER_FINDUSE_QUERY)) {
            assert false : "InteractiveQueryEditor.constructFinduseQuery: Invalid query type";
            return null;
        }

        QueryHelper query = null;

        try {
            final List<QueryClause> clauses = new ArrayList<QueryClause>();
            // The branch order decides the result: ClientDirectory and ClientProject are tested
            // before ClientCmObject, so an object matching several takes the first branch. object
            // must not be null, because the last branch reads its class.
            if (object instanceof ClientTask) {
                final ClientTask task = (ClientTask) object;
                clauses.add(new QueryClause(FIND_USE_ATTR, task.getTaskID()));
                query = new QueryHelper("", queryType, task.getDisplayName(), clauses);
                query.setFinduseQueryType(QueryType.TASK_QUERY);
            } else if (object instanceof ClientFolder) {
                final ClientFolder folder = (ClientFolder) object;
                clauses.add(new QueryClause(FIND_USE_ATTR, folder.getFolderID()));
                query = new QueryHelper("", queryType, folder.getDisplayName(), clauses);
                query.setFinduseQueryType(QueryType.FOLDER_QUERY);
            } else if (object instanceof ClientFolderTemplate) {
                final ClientFolderTemplate folderTemplate = (ClientFolderTemplate) object;
                clauses.add(new QueryClause(FIND_USE_ATTR, folderTemplate.getName()));
                query = new QueryHelper("", queryType, folderTemplate.getDisplayName(), clauses);
                query.setFinduseQueryType(QueryType.FOLDER_TEMPLATE_QUERY);
            } else if (object instanceof ClientChangeRequest) {
                final ClientChangeRequest cr = (ClientChangeRequest) object;
                clauses.add(new QueryClause(FIND_USE_ATTR, cr.getChangeRequestID()));
                query = new QueryHelper("", queryType, cr.getDisplayName(), clauses);
                query.setFinduseQueryType(QueryType.CHANGE_REQUEST_QUERY);
            } else if (object instanceof ClientBaseline) {
                final ClientBaseline baseline = (ClientBaseline) object;
                clauses.add(new QueryClause(FIND_USE_ATTR, BaselineSpecAttributeValueEditor.getQueryClauseValueForFinduse(baseline)));
                // Unlike the other branches, a baseline gets an empty display name.
                query = new QueryHelper("", queryType, "", clauses);
                query.setFinduseQueryType(QueryType.BASELINE_QUERY);
            } else if (object instanceof ClientDirectory) {
                final ClientDirectory dirObject = (ClientDirectory) object;
                // The value is instance/type/name/version; instance "1", type "dir", name "src"
                // and version "2" give "1/dir/src/2".
                final String value = dirObject.getInstance() + "/" + dirObject.getType() + "/" + dirObject.getName() + "/" + dirObject.getVersion();
                clauses.add(new QueryClause(FIND_USE_ATTR, value));
                query = new QueryHelper("", queryType, value, clauses);
                query.setFinduseQueryType(QueryType.OBJECT_CONTAINER_QUERY);
            } else if (object instanceof ClientProject) {
                final ClientProject projObject = (ClientProject) object;
                final String value = projObject.getInstance() + "/" + projObject.getType() + "/" + projObject.getName() + "/" + projObject.getVersion();
                clauses.add(new QueryClause(FIND_USE_ATTR, value));
                query = new QueryHelper("", queryType, value, clauses);
                query.setFinduseQueryType(QueryType.PROJECT_QUERY);
            } else if (object instanceof ClientCmObject) {
                final ClientCmObject cmObj = (ClientCmObject) object;
                final String value = cmObj.getInstance() + "/" + cmObj.getType() + "/" + cmObj.getName() + "/" + cmObj.getVersion();
                clauses.add(new QueryClause(FIND_USE_ATTR, value));
                query = new QueryHelper("", queryType, value, clauses);
                query.setFinduseQueryType(QueryType.OBJECT_QUERY);
            } else {
                // Unknown object types are logged, and null is returned.
                Logger.getLogger(InteractiveQueryEditor.class.getName()).info("Unknown type of object passed to InteractiveFinduseQueryEditor.constructFinduseQuery: " + object.getClass().getName());
            }

            return query;
        } catch (final CcmException ex) {
            // A CcmException is reported through the message manager, and null is returned.
            CcmClient.getMessageManager().reportError(ex);
            ex.printStackTrace();
            ex.printErrorStack();

            return null;
        }
    }

    /**
     * Only the flag changes; the member query's type is left as it is.
     */
    public void setFindUseQuery(final QueryType queryType) {
        if ((queryType != QueryType.PROJECT_FINDUSE_QUERY) && (queryType != QueryType.PROJECT_GROUPING_FINDUSE_QUERY) && (queryType != QueryType.BASELINE_FINDUSE_QUERY)
                && (queryType != QueryType.PROCESS_RULE_FINDUSE_QUERY) && (queryType != QueryType.FOLDER_FINDUSE_QUERY)) {
            isFindUseQuery = false;
        } else {
            isFindUseQuery = true;
        }
    }

    /**
     * Hook for subclasses, called by the constructor before the editors are
     * created.
     */
    protected void init() {}
}

/*
 * Swing menu listing saved queries as items that run their query in the query pane, with optional
 * keyboard accelerators. The constructor parses accelerator definitions from a preference into a
 * map keyed by name strings and registers the menu as a query listener; addSavedQueries then fills
 * the menu from user or configuration preferences. A list of menu items and a list of accelerator
 * actions follow delete, rename and update events, matched by query name, and additions, removals
 * and renames are written back to the user preference. Components added through add toggle a
 * separator placed just before them.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.FindMenuSavedQueryAction;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.QueryEvent;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryListener;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

@Version("%full_filespec: FindMenu.java,J#26:java:UJ#1 %")
public class FindMenu extends JMenu implements QueryListener, ComponentListener {

    private static final long serialVersionUID = 1L;

    /**
     * Menu item that keeps a clone of the query it was given; choosing it looks up the query pane
     * on a background worker and, if the pane is found, shows it and runs the query when the
     * worker completes.
     */
    private class SavedQueryFindMenuItem extends JMenuItem implements ActionListener {

        private static final long serialVersionUID = 1L;

        private QueryHelper query;

        public SavedQueryFindMenuItem(QueryHelper query) {
            super(query.getQueryName(), query.getIcon());

            // The map is keyed by the strings the FindMenu constructor builds from the first two
            // fields of each accelerator entry; a query without an entry gets no accelerator.
            KeyStroke accelerator = accelerators.get(query.getPreferenceValue());

            if (accelerator != null) {
                setAccelerator(accelerator);
            }
            // Stores a clone rather than the argument; queryRenamed later changes the object
            // returned by getQuery and passes it back through setQuery.
            this.query = query.clone();
            addActionListener(this);
        }

        public QueryHelper getQuery() {
            return this.query;
        }

        public void setQuery(QueryHelper query) {
            this.query = query.clone();
            setText(this.query.getQueryName());
            setIcon(this.query.getIcon());
            // Unlike the constructor, a missing map entry passes null here, which clears any
            // accelerator the item showed for its previous query.
            setAccelerator(accelerators.get(this.query.getPreferenceValue()));
        }

        public void actionPerformed(ActionEvent e) {
            // The pane lookup runs in doInBackground, off the event thread; a
            // PaneDoesNotExistException is reported and turned into null, which done treats as
            // nothing to show.
            new TempCcmSwingWorker<QueryPane>(CcmClient.getPaneManager().getBusyIndicator()) {
                @Override
                public QueryPane doInBackground() {
                    try {
                        return (QueryPane) CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE);
                    } catch (PaneDoesNotExistException ex) {
                        CcmClient.getMessageManager().reportError(ex);
                        return null;
                    }
                }

                @Override
                public void done() {
                    QueryPane qp = get();
                    if (qp != null) {
                        CcmClient.getPaneManager().showPane(PaneManager.QUERY_PANE);
                        // Uses the item's current query, so a rename or update applied through
                        // setQuery before the click is the one that runs.
                        qp.executeQuery(SavedQueryFindMenuItem.this.query);
                    }
                }
            }.execute();
        }
    }

    /**
     * Each accelerator is registered under this prefix followed by the query's preference value.
     */
    private static final String ACTION_NAME_PREFIX = "FindMenu:";

    // tables to map the saved queries to their accelerators (if set)
    private final Map<String, KeyStroke> accelerators = Factories.hashMap();

    /** saved query menu items in order */
    private final List<SavedQueryFindMenuItem> savedQueryMenuItems = Factories.arrayList();
    /** saved query actions in order */
    private final List<FindMenuSavedQueryAction> savedQueryActions = Factories.arrayList();

    public FindMenu() {
        super();
        // build the list of accelerators assigned to saved queries
        String findMenuAccelerators = CcmClient.getPreference("ccm.menubar.findMenu.accelerators");
        if (findMenuAccelerators != null) {
            // Entries are separated by '|' and must have exactly four ':'-separated fields: two
            // forming the map key, a modifier number, and the key character; entries with any
            // other field count are skipped.
            String[] accelerators = findMenuAccelerators.split("\\|");
            for (String accelerator : accelerators) {
                String[] acceleratorDetails = accelerator.split(":");
                if (acceleratorDetails.length == 4) {
                    String actionName = acceleratorDetails[0] + ":" + acceleratorDetails[1];

                    try {
                        // interpret the modifiers from the hex string
                        int modbits = Integer.decode(acceleratorDetails[2]);
                        // Bit 1 of the stored number maps to modifier value 2 and bit 2 to value
                        // 1, the values of InputEvent.CTRL_MASK and SHIFT_MASK, so a stored 0x3
                        // gives 3, control plus shift.
                        int modifiers = 0;
                        if ((modbits & 1) != 0) {
                            modifiers += 2;
                        }
                        if ((modbits & 2) != 0) {
                            modifiers += 1;
                        }
                        // get the keystroke for the accelerator
                        KeyStroke keyStroke = KeyStroke.getKeyStroke(Character.toUpperCase(acceleratorDetails[3].charAt(0)), modifiers);
                        // and store it for this query
                        this.accelerators.put(actionName, keyStroke);
                    } catch (NumberFormatException ignored) {
                        // if the hex string is corrupt then just ignore it
                    }

                }
            }
        }
        // From here on, query events reach this menu; the handlers below act only on queries
        // already on the menu.
        QueryHelper.addQueryListener(this);
    }

    @Override
    public Component add(Component comp) {
        // Components added through this method are watched so componentShown and componentHidden
        // can toggle the separator before them; items added by addQueryOnly go through super.add
        // and are not watched.
        comp.addComponentListener(this);
        return super.add(comp);
    }

    public void componentHidden(ComponentEvent e) {
        seperatorVisibleAction(e, false);
    }

    public void componentMoved(ComponentEvent arg0) {
    }

    public void componentResized(ComponentEvent arg0) {
    }

    public void componentShown(ComponentEvent e) {
        seperatorVisibleAction(e, true);
    }

    /**
     * Finds the component that fired the event and gives an immediately preceding JSeparator the
     * same visibility, e.g. hiding the item at index 3 also hides a separator at index 2; a source
     * at index 0 or without a separator before it changes nothing.
     */
    public void seperatorVisibleAction(ComponentEvent e, boolean isVisible) {
        JComponent source = (JComponent) e.getSource();
        Component components[] = getMenuComponents();
        for (int index = 0; index < components.length; index++) {
            if (source.equals(components[index])) {
                // a separator just before the component gets the component's visibility
                if (index > 0 && components[index - 1] instanceof JSeparator) {
                    Component previousComp = components[index - 1];
                    previousComp.setVisible(isVisible);
                }
            }
        }
    }

    /**
     * Linear search by name, returning -1 when absent; names rather than object identity decide a
     * match, so a clone with the same name is found.
     */
    private int indexOfQueryInMenuItems(QueryHelper query) {
        for (int index = 0; index < this.savedQueryMenuItems.size(); index++) {
            if (query.hasSameName(this.savedQueryMenuItems.get(index).getQuery())) {
                return index;
            }
        }
        return -1;
    }

    private int indexOfQueryInSavedQueryActions(QueryHelper query) {
        for (int index = 0; index < this.savedQueryActions.size(); index++) {
            if (query.hasSameName(this.savedQueryActions.get(index).getQuery())) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Adds an item only if none of that name exists and returns whether it did; an action and
     * accelerator are registered only when the map has a key for the query's preference value. It
     * does not save preferences, so the bulk load in addSavedQueries does not rewrite the
     * preference for each item.
     */
    private boolean addQueryOnly(QueryHelper query) {
        if (indexOfQueryInMenuItems(query) < 0) {
            SavedQueryFindMenuItem menuItem = new SavedQueryFindMenuItem(query);
            this.savedQueryMenuItems.add(menuItem);
            super.add(menuItem);
            String preferenceValue = query.getPreferenceValue();
            KeyStroke keyStroke = this.accelerators.get(preferenceValue);
            if (keyStroke != null) {
                FindMenuSavedQueryAction action = new FindMenuSavedQueryAction(query);
                this.savedQueryActions.add(action);
                GuiTools.addAccelerator(keyStroke, ACTION_NAME_PREFIX + preferenceValue, action);
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the saved queries from the user's stored preferences and adds them to
     * the end of the menu.
     */
    public void addSavedQueries() {
        // check if the user's saved queries preference is present
        String findMenuQueries = CcmClient.getPreference("user.Findmenu.queries");
        // The user's own list takes precedence; the configuration value is read only when the user
        // preference returns null.
        if (findMenuQueries == null) {
            // load the original item from the configuration project
            findMenuQueries = CcmClient.getPreference("ccm.menubar.findMenu.queries");
        }
        if (findMenuQueries != null) {
            String[] queries = findMenuQueries.split("\\|");
            for (String queryName : queries) {
                QueryHelper query = QueryHelper.getFromPreferenceValue(queryName);
                // Entries that QueryHelper cannot turn into a query are skipped, and addQueryOnly
                // drops duplicates by name.
                if (query != null) {
                    addQueryOnly(query);
                }
            }
        }
    }

    /**
     * Saves the current saved queries on the Find menu as a user preference, e.g.
     * to be used across multiple sessions.
     */
    private void saveQueriesAsUserPreference() {
        // now save the queries on the menu as the user's preference for use during
        // subsequent sessions
        StringBuilder queriesPreference = new StringBuilder();
        // Joins the preference values with '|' in menu order, the format addSavedQueries splits;
        // an empty menu stores an empty string.
        if (!this.savedQueryMenuItems.isEmpty()) {
            queriesPreference.append(this.savedQueryMenuItems.get(0).getQuery().getPreferenceValue());
            for (int index = 1; index < this.savedQueryMenuItems.size(); index++) {
                queriesPreference.append("|");
                queriesPreference.append(this.savedQueryMenuItems.get(index).getQuery().getPreferenceValue());
            }
        }
        CcmClient.setPreference("user.Findmenu.queries", queriesPreference.toString());
    }

    /**
     * Adds the given query onto the end of the list of saved queries.
     * 
     * @param query The query to add
     */
    public void addQuery(QueryHelper query) {
        if (addQueryOnly(query)) {
            saveQueriesAsUserPreference();
        }
    }

    /**
     * Removes the given query from the list of saved queries.
     * 
     * @param query The query to remove
     */
    public void removeQuery(QueryHelper query) {
        // Takes the item out of the list and the menu, saves, drops the matching action and
        // unregisters the accelerator keyed by the query's preference value; a query not on the
        // menu changes nothing, including any accelerator.
        int menuItemIndex = indexOfQueryInMenuItems(query);
        if (menuItemIndex >= 0) {
            SavedQueryFindMenuItem menuItem = this.savedQueryMenuItems.get(menuItemIndex);
            this.savedQueryMenuItems.remove(menuItemIndex);
            this.remove(menuItem);
            saveQueriesAsUserPreference();
            int actionIndex = indexOfQueryInSavedQueryActions(query);
            if (actionIndex >= 0) {
                this.savedQueryActions.remove(actionIndex);
            }
            // remove the accelerator for this query
            KeyStroke accelerator = this.accelerators.get(query.getPreferenceValue());
            if (accelerator != null) {
                GuiTools.removeAccelerator(accelerator);
            }
        }
    }

    /**
     * Determines whether the given query is on the menu or not.
     * 
     * @param query The query to check
     * @return Whether it is on the menu or not
     */
    public boolean isOnFindMenu(QueryHelper query) {
        return (indexOfQueryInMenuItems(query) >= 0);
    }

    public void queryCreated(QueryEvent.QueryCreatedEvent e) {
        // we do nothing on query creation
    }

    public void queryDeleted(QueryEvent.QueryDeletedEvent e) {
        QueryHelper query = e.getQuery();
        removeQuery(query);
    }

    public void queryRenamed(QueryEvent.QueryRenamedEvent e) {
        QueryHelper oldQuery = e.getQuery();
        // The shared flag also decides editability below: a shared query becomes non-editable.
        boolean isShared = e.getNewIsShared();
        String newName = e.getNewName();
        int menuItemIndex = indexOfQueryInMenuItems(oldQuery);
        if (menuItemIndex >= 0) {
            // Changes the item's stored clone in place and passes it back through setQuery, which
            // clones again and refreshes the text, icon and accelerator.
            SavedQueryFindMenuItem menuItem = this.savedQueryMenuItems.get(menuItemIndex);
            QueryHelper query = menuItem.getQuery();
            query.setQueryName(newName);
            query.setIsShared(isShared);
            query.setIsEditable(!isShared);
            menuItem.setQuery(query);
            // The accelerator under the old preference value is removed before one is looked up
            // under the new value, since the rename can change which map entry applies.
            KeyStroke keyStroke = this.accelerators.get(oldQuery.getPreferenceValue());
            if (keyStroke != null) {
                GuiTools.removeAccelerator(keyStroke);
                int actionIndex = indexOfQueryInSavedQueryActions(oldQuery);
                if (actionIndex >= 0) {
                    this.savedQueryActions.remove(actionIndex);
                }
            }
            String preferenceValue = query.getPreferenceValue();
            keyStroke = this.accelerators.get(preferenceValue);
            if (keyStroke != null) {
                FindMenuSavedQueryAction action = new FindMenuSavedQueryAction(query);
                this.savedQueryActions.add(action);
                GuiTools.addAccelerator(keyStroke, ACTION_NAME_PREFIX + preferenceValue, action);
            }
            saveQueriesAsUserPreference();
        }
    }

    public void queryUpdated(QueryEvent.QueryUpdatedEvent e) {
        // Replaces the stored queries matched by name in both lists without saving preferences;
        // the same clone is passed to the menu item and to the action.
        QueryHelper query = e.getQuery().clone();
        int menuItemIndex = indexOfQueryInMenuItems(query);
        if (menuItemIndex >= 0) {
            this.savedQueryMenuItems.get(menuItemIndex).setQuery(query);
        }
        int actionIndex = indexOfQueryInSavedQueryActions(query);
        if (actionIndex >= 0) {
            this.savedQueryActions.get(actionIndex).setQuery(query);
        }
    }
}

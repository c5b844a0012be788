/*
 * Shows a side-by-side comparison of two client objects. A subclass supplies the Comparison and
 * the preference and label keys. build() lays out one table of items found only in the first
 * object, one of items found only in the second, and a table of items common to both. fetchData()
 * then runs the diff on a background worker and fills the tables when it finishes. Construction
 * and build() must happen on the event dispatch thread, build() must come before fetchData(), and
 * cleanup() undoes the listener registrations made by the constructor.
 */
package com.torlavex.cm.ccm_client.panes.compare;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.BlankClientObject;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientObjectWithProperties;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Generic over the two compared object types so that subclasses can compare unlike kinds. It is
 * also Cleanable, so the owning pane must call cleanup() to release the event registrations made
 * at construction.
 */
@Version("%full_filespec: ComparePanel.java,BJ#13:java:J#1 %")
abstract class ComparePanel<T extends ClientObject, U extends ClientObject> extends JPanel implements Cleanable, AbstractComparePane.Fetchable {

    /**
     * Selects which of the two compared objects a label or lookup refers to. getObject treats any
     * value other than FIRST as SECOND.
     */
    protected enum WhichObject { FIRST, SECOND };

    private final T firstObject;
    private final U secondObject;
    private final CcmPane pane;
    /**
     * When true, the two difference tables are LockedClientObjectView instances. They scroll
     * together and doDiff pads them with blank rows so matching objects share a row.
     */
    private final boolean lockedTables;

    /**
     * The header label texts also feed the common table's column names, through MessageFormat in
     * setupDifferencesTables.
     */
    private final JLabel firstObjectLabel = new JLabel();
    private final JLabel secondObjectLabel = new JLabel();

    /**
     * The three table views stay null until build() runs, so fetchData, cancelFilter and
     * addFilterManager need build() first.
     */
    private ClientObjectView<Object> differencesInFirstObjectTable;
    private ClientObjectView<Object> differencesInSecondObjectTable;
    private ClientObjectView<Object> commonObjectsTable;

    /**
     * These lists stay null until doDiff runs. fetchData uses commonToBoth being null as its "not
     * yet fetched" test.
     */
    private List<Object> firstObjectDifferences;
    private List<Object> secondObjectDifferences;
    private List<Object> commonToBoth;

    private final boolean isChangeRequestData;
    private final boolean isCompactLayout;

    private final ClientObjectEventListener eventListener = new MyEventListener();

    /**
     * Subclasses may set this to false before build() to show only the differences panel, without
     * the tab strip. It has no effect in compact layout.
     */
    protected boolean needsInnerTabs = true;

    /**
     * Uses the non-compact layout.
     */
    protected ComparePanel(T firstObject, U secondObject, CcmPane pane, boolean lockedTables, boolean isChangeRequestData) {
        this(firstObject, secondObject, pane, lockedTables, isChangeRequestData, false);
    }

    protected ComparePanel(T firstObject, U secondObject, CcmPane pane, boolean lockedTables,
                           boolean isChangeRequestData, boolean isCompactLayout) {
        super(new BorderLayout());

        // Swing components and the label state must only be touched on the event dispatch thread.
        GuiTools.assertEventDispatchThread();

        this.firstObject = firstObject;
        this.secondObject = secondObject;
        this.pane = pane;
        this.lockedTables = lockedTables;
        this.isChangeRequestData = isChangeRequestData;
        this.isCompactLayout = isCompactLayout;

        // Registers the listener with the global handler, marks it as a user of both objects and
        // subscribes it to events for each object. cleanup() reverses these steps in the opposite
        // order.
        CcmClient.getEventHandler().addClientObjectEventListener(eventListener);
        this.firstObject.addObjectUser(eventListener);
        this.secondObject.addObjectUser(eventListener);

        CcmClient.getEventHandler().addObjectToListener(eventListener, this.firstObject);
        CcmClient.getEventHandler().addObjectToListener(eventListener, this.secondObject);
    }

    /**
     * Creates the tables before laying them out, because setupSelectionContexting and the panels
     * below read the table fields. Calling build twice would replace the tables without cleaning
     * up the earlier ones.
     */
    public void build() {
        GuiTools.assertEventDispatchThread();

        setupDifferencesTables(isChangeRequestData);
        setupSelectionContexting();

        JPanel leftPanel = new JPanel(new BorderLayout());
        leftPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,0));
        // The "First" and "Center" constraints are the string values of BorderLayout.PAGE_START
        // and CENTER, so each label sits above its table.
        leftPanel.add(getObjectLabel(WhichObject.FIRST),"First");
        leftPanel.add(differencesInFirstObjectTable,"Center");

        JPanel rightPanel = new JPanel(new BorderLayout());
        rightPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        rightPanel.add(getObjectLabel(WhichObject.SECOND),"First");
        rightPanel.add(differencesInSecondObjectTable,"Center");

        // One row and two columns put the first object's unique items on the left and the second's
        // on the right, each taking half the width.
        JPanel differenceDisplayPanel = new JPanel(new GridLayout(1,2));
        differenceDisplayPanel.add(leftPanel);
        differenceDisplayPanel.add(rightPanel);

        JPanel tableDisplayPanel = new JPanel(new BorderLayout());
        tableDisplayPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        tableDisplayPanel.add(commonObjectsTable,"Center");

        // Compact layout stacks the differences above the common table, with a 2 pixel vertical
        // gap. Because no tab carries the common table's name there, it gets its own heading
        // label.
        if (isCompactLayout) {
            tableDisplayPanel.add(new JLabel(GuiTools.getFormattedLabel(getCommonItemsTableLabelKey())), "First");
            JPanel compactPanel = new JPanel(new GridLayout(2,1,0,2));
            compactPanel.add(differenceDisplayPanel);
            compactPanel.add(tableDisplayPanel);
            add(compactPanel,"Center");
        } else {
            if (needsInnerTabs) {
                // The tabs sit on the right edge. Their titles are empty because the text is
                // supplied through the SmallVTextIcon instead.
                JTabbedPane tabbedPane = new JTabbedPane(SwingConstants.RIGHT);
                tabbedPane.addTab("",
                        new SmallVTextIcon(this,GuiTools.getLabel(getUniqueItemsTabLabelKey())),
                        differenceDisplayPanel);
                tabbedPane.addTab("",
                        new SmallVTextIcon(this,GuiTools.getLabel(getCommonItemsTabLabelKey())),
                        tableDisplayPanel);
                add(tabbedPane,"Center");
            } else {
                add(differenceDisplayPanel,"Center");
            }
        }
    }

    /**
     * Every table step is guarded, so cleanup is safe to call even if build() never ran. The event
     * unregistration always runs. Locked views are unhooked from their partner's viewport and
     * model before the tables are removed.
     */
    public void cleanup() {
        if (differencesInFirstObjectTable instanceof LockedClientObjectView) {
            ((LockedClientObjectView) differencesInFirstObjectTable).breakFromPartner();
        }
        if (differencesInSecondObjectTable instanceof LockedClientObjectView) {
            ((LockedClientObjectView) differencesInSecondObjectTable).breakFromPartner();
        }
        if (differencesInFirstObjectTable != null)
            differencesInFirstObjectTable.removeTable();
        if (differencesInSecondObjectTable != null)
            differencesInSecondObjectTable.removeTable();
        if (commonObjectsTable != null)
            commonObjectsTable.removeTable();
        CcmClient.getEventHandler().removeObjectFromListener(eventListener, firstObject);
        CcmClient.getEventHandler().removeObjectFromListener(eventListener, secondObject);
        firstObject.removeObjectUser(eventListener);
        secondObject.removeObjectUser(eventListener);
        CcmClient.getEventHandler().removeClientObjectEventListener(eventListener);
    }

    /**
     * Runs at most once. doDiff assigns commonToBoth before doing anything else, so any later call
     * is a no-op. The three busy indicators are grouped, so all three tables show busy until the
     * worker finishes.
     */
    public void fetchData() {
        if (commonToBoth == null) {
            BusyIndicator busyIndicator = BusyIndicatorFactory.groupIndicators(
                Arrays.asList(differencesInFirstObjectTable.getBusyIndicator(),
                              differencesInSecondObjectTable.getBusyIndicator(),
                              commonObjectsTable.getBusyIndicator()));

            new CcmSwingWorker<Void>(busyIndicator) {
                @Override
                public Void doInBackground() {
                    try {
                        // Comparison errors are reported to the pane's error support rather than
                        // rethrown. updateInterface still runs and displays whatever the lists
                        // hold at that point.
                        doDiff();
                    } catch (CcmException e) {
                        pane.getErrorSupport().reportError(e);
                    }
                    return null;
                }

                @Override
                public void updateInterface() {
                    // populateTables runs in updateInterface, after doInBackground, so the table
                    // models are only fed once the diff lists are complete.
                    populateTables();
                }
            }.execute();
        }
    }

    /**
     * Filtering is only wired to the common-items table. The difference tables are never filtered.
     */
    public void cancelFilter() {
        commonObjectsTable.cancelFilter();
    }

    public void addFilterManager(StatusLine status, int category) {
        commonObjectsTable.addFilterManager (status, category);
    }

    /**
     * Called on the background worker thread from doDiff, so implementations must not touch Swing
     * components.
     */
    protected abstract Comparison<?,?> getComparison() throws CcmException;

    protected abstract String getAllAttributesKey();
    protected abstract String getFallbackAllAttributes();

    protected abstract String getDcmAttributesKey();

    protected abstract String getDefaultAttributesKey();
    protected abstract String getFallbackDefaultAttributes();

    protected abstract String getCommonItemsTabLabelKey();

    protected abstract String getUniqueItemsTabLabelKey();

    protected abstract String getUserObjectAttributesCommonKey();
    protected abstract String getUserObjectAdditionalPropertiesCommonKey();
    protected abstract String getUserObjectCommonColumnSizesKey();
    protected abstract String getUserObjectAttributesDifferentKey();
    protected abstract String getUserObjectDifferentAdditionalPropertiesKey();
    protected abstract String getUserObjectLeftColumnSizesKey();
    protected abstract String getUserObjectRightColumnSizesKey();

    protected T getFirstObject() {
        return firstObject;
    }

    protected U getSecondObject() {
        return secondObject;
    }

    /**
     * Default label text is the object's display name. Subclasses may override this, and a
     * CcmException is reported by prepareLabel.
     */
    protected String getLabelForObject(ClientObject object) throws CcmException {
        return object.getDisplayName();
    }

    protected ClientObject getObject(WhichObject objectId) {
        return objectId == WhichObject.FIRST ? firstObject : secondObject;
    }

    /**
     * Refreshes the label's text and icon on every call, then returns the shared label instance
     * held in the field.
     */
    protected Component getObjectLabel(WhichObject objectId) {
        if (objectId == WhichObject.FIRST) {
            prepareLabel(firstObjectLabel,getObject(objectId));
            return firstObjectLabel;
        } else {
            prepareLabel(secondObjectLabel,getObject(objectId));
            return secondObjectLabel;
        }
    }

    // ====================== CONVENIENCE METHODS ================================

    protected String getAllCommonAttributesKey() {
        return getAllAttributesKey();
    }
    protected String getFallbackAllCommonAttributes() {
        return getFallbackAllAttributes();
    }

    protected String getDefaultCommonAttributesKey() {
        return getDefaultAttributesKey();
    }
    protected String getFallbackCommonDefaultAttributes() {
        return getFallbackDefaultAttributes();
    }

    protected String getCommonItemsTableLabelKey() {
        return getCommonItemsTabLabelKey();
    }

    // ===================================== END OF CONVENIENCE METHODS =======================================

    protected void displayNameChanged(CcmObjectEvent event) {
        prepareLabel(firstObjectLabel,firstObject);
        prepareLabel(secondObjectLabel,secondObject);
    }

    // =================================== INTERNALS ======================================================

    private void prepareLabel(JLabel label, ClientObject object) {
        GuiTools.assertEventDispatchThread();
        label.setIconTextGap(5);
        // If the label text cannot be obtained, the error is reported and the label keeps its
        // previous text. The icon is still updated.
        try {
            label.setText(getLabelForObject(object));
        } catch (CcmException e) {
            pane.getErrorSupport().reportError(e);
        }
        label.setIcon(object.getIcon());
    }

    /**
     * Tags all three tables with the baseline-compare dialog id and the owning pane instance, so
     * selection handling elsewhere can find where a selection came from.
     */
    private void setupSelectionContexting() {
        differencesInFirstObjectTable.setContext("selectionPane", PaneManager.BASELINE_COMPARE_DIALOG);
        differencesInSecondObjectTable.setContext("selectionPane", PaneManager.BASELINE_COMPARE_DIALOG);
        commonObjectsTable.setContext("selectionPane", PaneManager.BASELINE_COMPARE_DIALOG);
        differencesInFirstObjectTable.setContext("selectionPaneInstance", pane);
        differencesInSecondObjectTable.setContext("selectionPaneInstance", pane);
        commonObjectsTable.setContext("selectionPaneInstance", pane);
    }

    private void setupDifferencesTables(boolean dataContainsChangeRequestFields) {
        // The left and right difference tables differ only in their column-size preference key, so
        // each side remembers its own column widths.
        if (lockedTables)  {
            differencesInFirstObjectTable =
                new LockedClientObjectView(getAllAttributesKey(), getFallbackAllAttributes(),
                                           getDcmAttributesKey(), getDefaultAttributesKey(),
                                           getFallbackDefaultAttributes(), getUserObjectAttributesDifferentKey(),
                                           getUserObjectDifferentAdditionalPropertiesKey(),
                                           getUserObjectLeftColumnSizesKey(), dataContainsChangeRequestFields,
                                           pane.getErrorSupport());

            differencesInSecondObjectTable =
                new LockedClientObjectView(getAllAttributesKey(), getFallbackAllAttributes(),
                                           getDcmAttributesKey(), getDefaultAttributesKey(),
                                           getFallbackDefaultAttributes(), getUserObjectAttributesDifferentKey(),
                                           getUserObjectDifferentAdditionalPropertiesKey(),
                                           getUserObjectRightColumnSizesKey(), dataContainsChangeRequestFields,
                                           pane.getErrorSupport());

            LockedClientObjectView leftTable = (LockedClientObjectView) differencesInFirstObjectTable;
            LockedClientObjectView rightTable = (LockedClientObjectView) differencesInSecondObjectTable;

            // Linking is done in both directions, so each view follows the other's viewport and
            // table model. The first call makes the left view adopt the right's popup. The second
            // call finds the popups already equal and skips that step.
            leftTable.setLockedClientObjectView(rightTable);
            rightTable.setLockedClientObjectView(leftTable);

            // Sorting is cancelled so that row order stays the padded order built by doDiff.
            // Sorting one side alone would break the row alignment.
            differencesInFirstObjectTable.cancelSorting();
            differencesInSecondObjectTable.cancelSorting();

            final JScrollBar firstScrollBar = differencesInFirstObjectTable.getScrollPane().getVerticalScrollBar();
            final JScrollBar secondScrollBar = differencesInSecondObjectTable.getScrollPane().getVerticalScrollBar();
            // Mirrors vertical scrolling in both directions. The loop ends because setting a
            // scroll bar to the value it already holds fires no further adjustment event.
            firstScrollBar.addAdjustmentListener(new AdjustmentListener() {
                public void adjustmentValueChanged(AdjustmentEvent e) {
                    secondScrollBar.setValue(((Adjustable)e.getSource()).getValue());
                }
            });

            secondScrollBar.addAdjustmentListener(new AdjustmentListener() {
                public void adjustmentValueChanged(AdjustmentEvent e) {
                    firstScrollBar.setValue(((Adjustable)e.getSource()).getValue());
                }
            });
        } else {
            differencesInFirstObjectTable =
                new ClientObjectView<Object>(getAllAttributesKey(),getFallbackAllAttributes(),
                                             getDcmAttributesKey(),getDefaultAttributesKey(),getFallbackDefaultAttributes(),
                                             getUserObjectAttributesDifferentKey(),getUserObjectDifferentAdditionalPropertiesKey(),
                                             getUserObjectLeftColumnSizesKey(),dataContainsChangeRequestFields,pane.getErrorSupport(), 1);
            differencesInSecondObjectTable =
                new ClientObjectView<Object>(getAllAttributesKey(),getFallbackAllAttributes(),
                                             getDcmAttributesKey(),getDefaultAttributesKey(),getFallbackDefaultAttributes(),
                                             getUserObjectAttributesDifferentKey(),getUserObjectDifferentAdditionalPropertiesKey(),
                                             getUserObjectRightColumnSizesKey(),dataContainsChangeRequestFields,pane.getErrorSupport(), 1);
        }
        // The anonymous subclass treats each configured column name as a MessageFormat pattern,
        // filling {0} with the first label and {1} with the second. For example, "Status in {0}"
        // with a first label of "Rel A" becomes "Status in Rel A".
        commonObjectsTable =
            new ClientObjectView<Object>(getAllCommonAttributesKey(),getFallbackAllCommonAttributes(),
                                         getDcmAttributesKey(),getDefaultCommonAttributesKey(),
                                         getFallbackCommonDefaultAttributes(),
                                         getUserObjectAttributesCommonKey(),getUserObjectAdditionalPropertiesCommonKey(),
                                         getUserObjectCommonColumnSizesKey(),dataContainsChangeRequestFields,pane.getErrorSupport(), 1) {
                private static final long serialVersionUID = 1L;

                @Override
                protected String getDisplayNameForAttribute(String attName) {
                    return MessageFormat.format(super.getDisplayNameForAttribute(attName),
                                                firstObjectLabel.getText(), secondObjectLabel.getText());
                }
            };
    }

    /**
     * Appends the value to the list stored under the key, creating the list on first use. A key
     * seen twice therefore collects both values in insertion order.
     */
    private static void addToMap(Map<String, List<Object>> map, String key, Object value){
        List<Object> objects = map.get(key);
        if (objects == null) {
            objects = Factories.arrayList();
        }
        objects.add(value);
        map.put(key, objects);
    }

    /**
     * Keys each entry by name/type/instance for controlled objects or by full name for change
     * requests. Wrappers with properties are keyed by their inner object, but the wrapper itself
     * is what gets stored. Any other kind of object aborts the whole diff with an internal-error
     * exception.
     */
    private static void addToMap(Map<String, List<Object>> map, List<Object> list) throws CcmException {
        for (Object o : list) {
            ClientObject val;
            if (o instanceof ClientObjectWithProperties) {
                val = ((ClientObjectWithProperties)o).getClientObject();
            } else {
                val = (ClientObject)o;
            }
            if (val instanceof ClientCmObject) {
                ClientCmObject cco = (ClientCmObject)val;
                String name = cco.getName() + "/" + cco.getType() + "/" + cco.getInstance();
                addToMap(map, name, o);
            } else if (val instanceof ClientChangeRequest) {
                ClientChangeRequest ccr = (ClientChangeRequest)val;
                String name = ccr.getFullName();
                addToMap(map, name, o);
            } else { // shouldn't ever happen
                CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "Exception -- Internal error",
                                              "Error: Diff contains objects that aren't ControlledObjects or CRs in " + BaselineComparePane.class.getName(),
                                              null);
                throw new CcmException(error);
            }

        }
    }

    /**
     * A key found in both objects' difference lists lands in the same TreeMap bucket, so both
     * versions are emitted together and ordered by key string. For example, with first = [x
     * "a/t/1", y "b/t/1"] and second = [x' "a/t/1", z "c/t/1"], the buckets are a→[x, x'], b→[y],
     * c→[z].
     */
    private void doDiff() throws CcmException {
        List<Object> first = Factories.arrayList();
        List<Object> second = Factories.arrayList();

        firstObjectDifferences = Factories.arrayList();
        secondObjectDifferences = Factories.arrayList();
        commonToBoth = Factories.arrayList();

        Comparison<?, ?> diff = getComparison();

        // Fills first, second and commonToBoth from the comparison result. The first two lists are
        // used only to build the key map and to decide sides.
        ClientCmObject.getListsFromComparison(first, second, commonToBoth, diff);

        Map<String, List<Object>> sortingMap = Factories.treeMap();
        addToMap(sortingMap, first);
        addToMap(sortingMap, second);

        for (List<Object> toBeAdded : sortingMap.values()) {
            for (Object o : toBeAdded) {
                // Side is decided by equality membership in the first list. Anything not found in
                // first is placed on the second side.
                if (first.contains(o)) {
                    firstObjectDifferences.add(o);
                } else {
                    secondObjectDifferences.add(o);
                }
            }
            // The sizes are cumulative, so padding is applied after each bucket. Continuing the
            // example: after bucket b the lists are [x, y] and [x'], so a blank is added on the
            // right. After bucket c the lists are [x, y] and [x', blank, z], so a blank is added
            // on the left and every key lines up on one row.
            int firstSize = firstObjectDifferences.size();
            int secondSize = secondObjectDifferences.size();
            // pad the shorter side with blanks so the locked tables stay row-aligned
            if (lockedTables) {
                for (int i = 0; i < Math.abs(firstSize-secondSize); i++) {
                    if (firstSize > secondSize) {
                        secondObjectDifferences.add(new BlankClientObject());
                    } else {
                        firstObjectDifferences.add(new BlankClientObject());
                    }
                }
            }
        }
    }

    /**
     * Runs on the event dispatch thread after the worker finishes. It requires that doDiff has
     * assigned all three lists.
     */
    private void populateTables() {
        commonObjectsTable.displayObjects(commonToBoth);
        differencesInFirstObjectTable.displayObjects(firstObjectDifferences);
        differencesInSecondObjectTable.displayObjects(secondObjectDifferences);
    }

    /**
     * A difference table that follows a partner table. It copies the partner's viewport position,
     * shares one displayed-properties popup with it, and listens to the partner's model changes.
     * It must be linked with setLockedClientObjectView before use.
     */
    private static class LockedClientObjectView extends ClientObjectView<Object> implements javax.swing.event.ChangeListener, TableModelListener {
        private static final long serialVersionUID = 1L;

        /**
         * Stays null until setLockedClientObjectView is called. breakFromPartner checks for this,
         * so it is safe on an unlinked view.
         */
        private LockedClientObjectView lockedPartner;

        public LockedClientObjectView(String allAttributesKey, String fallbackAllAttributes,
                                      String dcmAttributesKey, String defaultAttributesKey,
                                      String fallbackDefaultAttributes, String userObjectAttributesKey,
                                      String userObjectAdditionalPropertiesKey, String userObjectColumnSizesKey,
                                      boolean dataContainsChangeRequestFields,
                                      ErrorSupport errorSupport) {
            super(allAttributesKey, fallbackAllAttributes, dcmAttributesKey, defaultAttributesKey,
                  fallbackDefaultAttributes, userObjectAttributesKey, userObjectAdditionalPropertiesKey,
                  userObjectColumnSizesKey, dataContainsChangeRequestFields, errorSupport, 1);
        }

        public void setLockedClientObjectView(LockedClientObjectView lockedPartner) {
            this.lockedPartner = lockedPartner;
            // Both views end up with the same popup instance, so a column choice made in either
            // popup applies to both tables.
            if (lockedPartner.getDisplayedPropertiesPopup() != getDisplayedPropertiesPopup()) {
                setDisplayedPropertiesPopup(lockedPartner.getDisplayedPropertiesPopup());
                getDisplayedPropertiesPopup().addDisplayedPropertiesPopupListener(this);
            }
            lockedPartner.getScrollPane().getViewport().addChangeListener(this);
            lockedPartner.getTable().getModel().addTableModelListener(this);
        }

        public void breakFromPartner() {
            if (lockedPartner != null) {
                lockedPartner.getScrollPane().getViewport().removeChangeListener(this);
                lockedPartner.getTable().getModel().removeTableModelListener(this);
            }
        }

        /**
         * Copies the partner viewport's position into this one, which keeps both the horizontal
         * and vertical offsets equal.
         */
        public void stateChanged(ChangeEvent e) {
            JViewport srcViewport = (JViewport)e.getSource();
            getScrollPane().getViewport().setViewPosition(srcViewport.getViewPosition());
        }

        /**
         * Does nothing unless the partner table has a row sorter. Otherwise this table's own
         * sorting is reset so its rows stay in model order.
         */
        public void tableChanged(TableModelEvent e) {
            if (lockedPartner.getTable().getRowSorter() == null) {
                return;
            }

            if (getTable().getRowSorter() != null) {
                cancelSorting(); // reset the sorting
            }

            int rowCount = getTableModel().getRowCount();

            // Records, for each of this table's row positions, the partner table's model index at
            // that view row.
            List<Integer> translations = new ArrayList<Integer>(rowCount);
            for (int i = 0; i < rowCount; i++) {
                translations.add(lockedPartner.getTable().convertRowIndexToModel(i));
            }
        }
    }

    /**
     * Only attribute-change reports are acted on. updateData is intentionally empty.
     */
    private class MyEventListener implements ClientObjectEventListener {
        public void updateData(CcmObjectEvent event) throws ServerResourceException {
        }

        public void reportEvents(Collection<CcmObjectEvent> events) {
            for (CcmObjectEvent event : events) {
                // Stops at the first display-name change, because a single refresh updates both
                // labels no matter how many such events arrived in the batch.
                if (EventUtilities.hasAttributeChanged(event,"displayname")) {
                    displayNameChanged(event);
                    break;
                }
            }
        }
    }
}

package com.torlavex.cm.ccm_client.panes.compare;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AttributeTableColumnModel;
import com.torlavex.cm.ccm_client.components.BasicObjectTableModel;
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
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

/**
 * ComparePanel is a JPanel that contains two tables, one for the differences in
 * one object and one for the differences in the other object, plus an optional
 * third for the things in common.
 */

@Version("%full_filespec: ComparePanel.java,21:java:J#1 %")
abstract class ComparePanel<T extends ClientObject, U extends ClientObject> extends JPanel implements Cleanable,
        AbstractComparePane.Fetchable {
    protected enum WhichObject {
        FIRST, SECOND
    };

    private final T firstObject;
    private final U secondObject;
    private final CcmPane pane;
    private final boolean lockedTables;
    private final JLabel firstObjectLabel = new JLabel();
    private final JLabel secondObjectLabel = new JLabel();
    private ClientObjectView<Object> differencesInFirstObjectTable;
    private ClientObjectView<Object> differencesInSecondObjectTable;
    private ClientObjectView<Object> commonObjectsTable;
    private List<Object> firstObjectDifferences;
    private List<Object> secondObjectDifferences;
    private List<Object> commonToBoth;
    private final boolean isChangeRequestData;
    private final boolean isCompactLayout;
    private final ClientObjectEventListener eventListener = new MyEventListener();

    /**
     * Only read by build(), so it must be set before build() is called.
     */
    protected boolean needsInnerTabs = true;

    protected ComparePanel(
            T firstObject,
            U secondObject,
            CcmPane pane,
            boolean lockedTables,
            boolean isChangeRequestData,
            boolean isCompactLayout) {
        super(new BorderLayout());
        GuiTools.assertEventDispatchThread();
        this.firstObject = firstObject;
        this.secondObject = secondObject;
        this.pane = pane;
        this.lockedTables = lockedTables;
        this.isChangeRequestData = isChangeRequestData;
        this.isCompactLayout = isCompactLayout;

        // These registrations stay in place until cleanup() undoes them.
        CcmClient.getEventHandler().addClientObjectEventListener(eventListener);
        this.firstObject.addObjectUser(eventListener);
        this.secondObject.addObjectUser(eventListener);
        CcmClient.getEventHandler().addObjectToListener(eventListener, this.firstObject);
        CcmClient.getEventHandler().addObjectToListener(eventListener, this.secondObject);
    }

    protected ComparePanel(
            T firstObject,
            U secondObject,
            CcmPane pane,
            boolean lockedTables,
            boolean isChangeRequestData) {
        this(firstObject, secondObject, pane, lockedTables, isChangeRequestData, false);
    }
    /**
     * Reports an exception through the pane's error support. This can be
     * safely called from inner classes.
     */
    public void reportError(CcmException e) {
        pane.getErrorSupport().reportError(e);
    }

    /**
     * Creates the tables and lays out the panel. Must be called before the
     * differences can be shown.
     */
    public void build() {
        GuiTools.assertEventDispatchThread();
        setupDifferencesTables(isChangeRequestData);
        setupSelectionContexting();

        JPanel firstTablePane = new JPanel(new BorderLayout());
        // A zero right inset keeps the gap between the two side-by-side tables at 5 pixels instead
        // of 10.
        firstTablePane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 0));
        firstTablePane.add(getObjectLabel(WhichObject.FIRST), BorderLayout.PAGE_START);
        firstTablePane.add(differencesInFirstObjectTable, BorderLayout.CENTER);
        JPanel secondTablePane = new JPanel(new BorderLayout());
        secondTablePane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        secondTablePane.add(getObjectLabel(WhichObject.SECOND), BorderLayout.PAGE_START);
        secondTablePane.add(differencesInSecondObjectTable, BorderLayout.CENTER);

        JPanel northPanel = new JPanel(new GridLayout(1, 2));
        northPanel.add(firstTablePane);
        northPanel.add(secondTablePane);

        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        southPanel.add(commonObjectsTable, BorderLayout.CENTER);

        if (isCompactLayout) {// all tables stacked in a single panel
            southPanel.add(new JLabel(GuiTools.getFormattedLabel(getCommonItemsTableLabelKey())), BorderLayout.PAGE_START);
            // In compact layout, the unique and common tables each get half of the height, with a
            // 2-pixel gap between them.
            JPanel compactPanel = new JPanel(new GridLayout(2, 1, 0, 2));
            compactPanel.add(northPanel);
            compactPanel.add(southPanel);
            add(compactPanel, BorderLayout.CENTER);
        } else if (needsInnerTabs) {// if there is an inner tabbed pane to hold
                                    // the different comparisons
            JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.RIGHT);
            tabbedPane.addTab("", // Title is not used
                    new SmallVTextIcon(this, GuiTools.getLabel(getUniqueItemsTabLabelKey())), northPanel);
            tabbedPane.addTab("", // Title is not used
                    new SmallVTextIcon(this, GuiTools.getLabel(getCommonItemsTabLabelKey())), southPanel);
            add(tabbedPane, BorderLayout.CENTER);
        } else {
            // the two comparisons need no tabbed panes to differentiate between
            // them
            add(northPanel, BorderLayout.CENTER);
        }
    }
    
    /*
     * Normally called when a tab is being closed
     */
    @Override
    public void cleanup() {
        // Partner links are broken before the tables are removed. The null checks cover a panel
        // that was never built.
        if (differencesInFirstObjectTable instanceof LockedClientObjectView) {
            ((LockedClientObjectView) differencesInFirstObjectTable).breakFromPartner();
        }
        if (differencesInSecondObjectTable instanceof LockedClientObjectView) {
            ((LockedClientObjectView) differencesInSecondObjectTable).breakFromPartner();
        }
        if (differencesInFirstObjectTable != null) {
            differencesInFirstObjectTable.removeTable();
        }
        if (differencesInSecondObjectTable != null) {
            differencesInSecondObjectTable.removeTable();
        }
        if (commonObjectsTable != null) {
            commonObjectsTable.removeTable();
        }

        // Unregistration is done in the reverse order of the constructor's registration.
        CcmClient.getEventHandler().removeObjectFromListener(eventListener, firstObject);
        CcmClient.getEventHandler().removeObjectFromListener(eventListener, secondObject);
        firstObject.removeObjectUser(eventListener);
        secondObject.removeObjectUser(eventListener);
        CcmClient.getEventHandler().removeClientObjectEventListener(eventListener);
    }

    /*
     * Calculates the comparison of the object and shows that comparison in the
     * tables it owns.
     */
    @Override
    public void fetchData() {
        // The diff is computed at most once per panel. commonToBoth is assigned in doDiff before
        // getComparison runs, so after a failed fetch later calls still do nothing. build() must
        // have run first, because the three tables are dereferenced here.
        if (commonToBoth == null) {
            // A single indicator covers all three tables, so each table shows as busy until the
            // whole diff is done.
            BusyIndicator indicator = BusyIndicatorFactory.groupIndicators(Arrays.asList(
                    differencesInFirstObjectTable.getBusyIndicator(),
                    differencesInSecondObjectTable.getBusyIndicator(),
                    commonObjectsTable.getBusyIndicator()
                    ));
            new CcmSwingWorker<Void>(indicator) {
                @Override
                public Void doInBackground() {
                    try {
                        doDiff();
                    } catch (CcmException e) {
                        // The error is reported and null is returned, so updateInterface still
                        // runs and shows whatever lists doDiff had filled.
                        ComparePanel.this.reportError(e);
                    }
                    return null;
                }

                @Override
                public void updateInterface() {
                    populateTables();
                }
            }.execute();
        }
    }

    public void cancelFilter() {
        commonObjectsTable.cancelFilter();
    }

    public void addFilterManager(StatusLine statusLine, int retrieveRows) {
        commonObjectsTable.addFilterManager(statusLine, retrieveRows);
    }

    /** Key for text label for the tab containing the unique entries */
    protected abstract String getUniqueItemsTabLabelKey();

    /**
     * Obtains the key for the string that will be used as a base to generate
     * the list of viewable columns for the tables showing common attributes.
     * 
     * @return the key for the localized string listing the column names
     *         separated by spaces (no quotation marks needed).
     */
    protected abstract String getUserObjectAttributesCommonKey();

    /**
     * Obtains the key for the string that will be used as a base to generate
     * the list of additional viewable columns for the tables showing common
     * attributes.
     * 
     * @return the key for the localized string listing the column names
     *         separated by spaces (no quotation marks needed).
     */
    protected abstract String getUserObjectAdditionalPropertiesCommonKey();

    
    /**
     * Obtains the key for the string that contains preferred column sizes for the
     * table showing common attributes.
     * 
     * @return the key for the localized string listing the column sizes
     *         separated by spaces (no quotation marks needed).
     */
    protected abstract String getUserObjectCommonColumnSizesKey();

    /**
     * Obtains the key for the string that will be used as a base to generate
     * the list of viewable columns for the tables showing attributes that are
     * different between two objects.
     * 
     * @return the key for the localized string listing the column names
     *         separated by spaces (no quotation marks needed).
     */
    protected abstract String getUserObjectAttributesDifferentKey();

    /**
     * Obtains the key for the string that will be used as a base to generate
     * the list of additional viewable columns for the tables showing attributes
     * that are different between two objects.
     * 
     * @return the key for the localized string listing the column names
     *         separated by spaces (no quotation marks needed).
     */
    protected abstract String getUserObjectDifferentAdditionalPropertiesKey();

    /**
     * Obtains the key for the string that contains preferred column sizes for
     * the left table showing attributes that are different between two objects.
     * 
     * @return the key for the localized string listing the column sizes
     *         separated by spaces (no quotation marks needed).
     */
    protected abstract String getUserObjectLeftColumnSizesKey();

    /**
     * Obtains the key for the string that contains preferred column sizes for
     * the right table showing attributes that are different between two objects.
     * 
     * @return the key for the localized string listing the column sizes
     *         separated by spaces (no quotation marks needed).
     */
    protected abstract String getUserObjectRightColumnSizesKey();

    /**
     * Obtains the complete list of attributes, separated by spaces, for the
     * given subclass.
     * 
     * @return the complete list of attributes, separated by spaces, for the
     *         given subclass.
     */
    protected abstract String getAllAttributesKey();

    /**
     * Obtains the default list of attributes, separated by spaces, for the
     * given subclass in case the localized list cannot be found.
     * 
     * @return the default list of attributes, separated by spaces, for the
     *         given subclass.
     */
    protected abstract String getFallbackAllAttributes();

    /** Key for the DCM attribute list used by all tables */
    protected abstract String getDcmAttributesKey();

    /**
     * Obtains the default list of attributes, separated by spaces, for the
     * given subclass.
     * 
     * @return the default list of attributes, separated by spaces, for the
     *         given subclass.
     */
    protected abstract String getDefaultAttributesKey();

    /**
     * Obtains the default list of attributes, separated by spaces, for the
     * given subclass in case the localized list cannot be found.
     * 
     * @return the default list of attributes, separated by spaces, for the
     *         given subclass.
     */
    protected abstract String getFallbackDefaultAttributes();

    /** Key for text label for the tab containing the shared entries */
    protected abstract String getCommonItemsTabLabelKey();

    /**
     * obtains key for the complete list of attributes, separated by spaces, for
     * the given subclass.
     * 
     * @return the complete list of attributes, separated by spaces, for the
     *         given subclass.
     */
    protected String getAllCommonAttributesKey() {
        return getAllAttributesKey();
    }

    /**
     * obtains the complete list of attributes, separated by spaces, for the
     * given subclass in case the localized list cannot be found.
     * 
     * @return the complete list of attributes, separated by spaces, for the
     *         given subclass.
     */
    protected String getFallbackAllCommonAttributes() {
        return getFallbackAllAttributes();
    }

    /**
     * obtains the default list of attributes, separated by spaces, for the
     * given subclass.
     * 
     * @return the default list of attributes, separated by spaces, for the
     *         given subclass.
     */
    protected String getDefaultCommonAttributesKey() {
        return getDefaultAttributesKey();
    }

    /**
     * obtains the default list of attributes, separated by spaces, for the
     * given subclass in case the localized list cannot be found.
     * 
     * @return the default list of attributes, separated by spaces, for the
     *         given subclass.
     */
    protected String getFallbackCommonDefaultAttributes() {
        return getFallbackDefaultAttributes();
    }

    /**
     * obtains the key to the label that appears above the table containing all
     * items that are common to both objects. By default, that equals the text
     * label for the tab containing the common items.
     */
    protected String getCommonItemsTableLabelKey() {
        return getCommonItemsTabLabelKey();
    }

    /**
     * Obtain the complete difference list as Comparison
     */
    protected abstract Comparison<?, ?> getComparison() throws CcmException;

    /**
     * Get the first of the two objects in this ComparePanel.
     * 
     * @return the object on the left side of the table.
     */
    protected T getFirstObject() {
        return firstObject;
    }

    /**
     * Get the second of the two objects in this ComparePanel.
     * 
     * @return the object on the right side of the table.
     */
    protected U getSecondObject() {
        return secondObject;
    }

    /**
     * Obtains the label that should appear above the table containing
     * differences in the given compared object.
     * 
     * @param whichObject
     *            the object in question.
     * @return a component to be displayed above the table in question
     */
    protected Component getObjectLabel(WhichObject whichObject) {
        // The same label instances are returned each time, so displayNameChanged can refresh the
        // text already on screen.
        if (whichObject == WhichObject.FIRST) {
            prepareLabel(firstObjectLabel, getObject(whichObject));
            return firstObjectLabel;
        } else {
            prepareLabel(secondObjectLabel, getObject(whichObject));
            return secondObjectLabel;
        }
    }

    /**
     * Obtains the text label for the given object.
     * 
     * @param clientObject
     *            the object whose label is desired.
     * @return its display name.
     */
    protected String getLabelForObject(ClientObject clientObject) throws CcmException {
        return clientObject.getDisplayName();
    }

    protected ClientObject getObject(WhichObject whichObject) {
        return whichObject == WhichObject.FIRST ? firstObject : secondObject;
    }
    
    /**
     * Both labels are refreshed whatever the event was about, so one matching event is enough.
     */
    protected void displayNameChanged(CcmObjectEvent event) {
        prepareLabel(firstObjectLabel, firstObject);
        prepareLabel(secondObjectLabel, secondObject);
    }

    /**
     * Sets the text and icon of a label for the given object.
     */
    protected void prepareLabel(JLabel label, ClientObject object) {
        GuiTools.assertEventDispatchThread();
        label.setIconTextGap(5);
        try {
            label.setText(getLabelForObject(object));
        } catch (CcmException e) {
            reportError(e);
        }
        label.setIcon(object.getIcon());
    }

    /**
     * All three tables get the same context entries, so a selection in any of them is attributed
     * to the same pane.
     */
    private void setupSelectionContexting() {
        differencesInFirstObjectTable.setContext("selectionPane", Integer.valueOf(403));
        differencesInSecondObjectTable.setContext("selectionPane", Integer.valueOf(403));
        commonObjectsTable.setContext("selectionPane", Integer.valueOf(403));

        differencesInFirstObjectTable.setContext("selectionPaneInstance", pane);
        differencesInSecondObjectTable.setContext("selectionPaneInstance", pane);
        commonObjectsTable.setContext("selectionPaneInstance", pane);
    }

    private void setupDifferencesTables(boolean isChangeRequestData) {
        if (lockedTables) {
            differencesInFirstObjectTable =
                    new LockedClientObjectView(getAllAttributesKey(), getFallbackAllAttributes(),
                            getDcmAttributesKey(), getDefaultAttributesKey(), getFallbackDefaultAttributes(),
                            getUserObjectAttributesDifferentKey(), getUserObjectDifferentAdditionalPropertiesKey(),
                            getUserObjectLeftColumnSizesKey(), isChangeRequestData, pane.getErrorSupport());
            differencesInSecondObjectTable =
                    new LockedClientObjectView(getAllAttributesKey(), getFallbackAllAttributes(),
                            getDcmAttributesKey(), getDefaultAttributesKey(), getFallbackDefaultAttributes(),
                            getUserObjectAttributesDifferentKey(), getUserObjectDifferentAdditionalPropertiesKey(),
                            getUserObjectRightColumnSizesKey(), isChangeRequestData, pane.getErrorSupport());
            // Each locked view listens to its partner's viewport and row sorter, so the linking
            // must happen in both directions to keep the tables in step.
            final LockedClientObjectView firstView = (LockedClientObjectView) differencesInFirstObjectTable;
            final LockedClientObjectView secondView = (LockedClientObjectView) differencesInSecondObjectTable;
            firstView.setLockedClientObjectView(secondView);
            secondView.setLockedClientObjectView(firstView);
            differencesInFirstObjectTable.cancelSorting();
            differencesInSecondObjectTable.cancelSorting();
            final JScrollBar firstScrollBar = differencesInFirstObjectTable
                    .getScrollPane().getVerticalScrollBar();
            final JScrollBar secondScrollBar = differencesInSecondObjectTable
                    .getScrollPane().getVerticalScrollBar();
            // Each bar copies its value to the other. Setting a scroll bar to the value it already
            // has fires no further event, so the two listeners do not loop.
            firstScrollBar.addAdjustmentListener(new AdjustmentListener() {
                @Override
                public void adjustmentValueChanged(AdjustmentEvent e) {
                    secondScrollBar.setValue(((Adjustable) e.getSource()).getValue());
                }
            });
            secondScrollBar.addAdjustmentListener(new AdjustmentListener() {
                @Override
                public void adjustmentValueChanged(AdjustmentEvent e) {
                    firstScrollBar.setValue(((Adjustable) e.getSource()).getValue());
                }
            });
        } else {
            differencesInFirstObjectTable =
                    new ClientObjectView<Object>(getAllAttributesKey(), getFallbackAllAttributes(),
                            getDcmAttributesKey(), getDefaultAttributesKey(), getFallbackDefaultAttributes(),
                            getUserObjectAttributesDifferentKey(), getUserObjectDifferentAdditionalPropertiesKey(),
                            getUserObjectLeftColumnSizesKey(), isChangeRequestData, pane.getErrorSupport(), 1);
            differencesInSecondObjectTable =
                    new ClientObjectView<Object>(getAllAttributesKey(), getFallbackAllAttributes(),
                            getDcmAttributesKey(), getDefaultAttributesKey(), getFallbackDefaultAttributes(),
                            getUserObjectAttributesDifferentKey(), getUserObjectDifferentAdditionalPropertiesKey(),
                            getUserObjectRightColumnSizesKey(), isChangeRequestData, pane.getErrorSupport(), 1);
        }

        commonObjectsTable =
                new ClientObjectView<Object>(getAllCommonAttributesKey(), getFallbackAllCommonAttributes(),
                        getDcmAttributesKey(), getDefaultCommonAttributesKey(), getFallbackCommonDefaultAttributes(),
                        getUserObjectAttributesCommonKey(), getUserObjectAdditionalPropertiesCommonKey(),
                        getUserObjectCommonColumnSizesKey(), isChangeRequestData, pane.getErrorSupport(), 1){
                        private static final long serialVersionUID = 1L;
                    @Override
                    protected String getDisplayNameForAttribute(String propertyId) {
                        String dispName = super.getDisplayNameForAttribute(propertyId);
                         		// Display names of the common table's columns may contain {0} and
                         		// {1}. These are replaced by the current text of the first and
                         		// second object labels. MessageFormat treats single quotes in the
                         		// name as quoting.
                         		return MessageFormat.format(dispName, firstObjectLabel.getText(), secondObjectLabel.getText());
                    }
                };
    }

    private static void addToMap(Map<String, List<Object>> map, String key, Object object) {
        List<Object> value = map.get(key);
        // The list is created on first use of a key. Putting it back into the map is harmless when
        // it was already there.
        if (value == null) {
            value = Factories.arrayList();
        }
        value.add(object);
        map.put(key, value);
    }

    private static void addToMap(Map<String, List<Object>> map, List<Object> listToProcess)
            throws CcmException {
        Iterator<Object> it = listToProcess.iterator();
        while (it.hasNext()) {
            Object object = it.next();
            // Entries may come wrapped with properties. The key is taken from the wrapped object,
            // but the original entry is what gets stored.
            ClientObject co =
                    object instanceof ClientObjectWithProperties ? ((ClientObjectWithProperties) object)
                            .getClientObject() : (ClientObject) object;
            if (co instanceof ClientCmObject) {
                // A CM object is keyed as name/type/instance, so different instances of the same
                // name never share a row group. Only CM objects and change requests can be keyed;
                // any other kind aborts the whole diff.
                addToMap(map, ((ClientCmObject) co).getName() + "/" + ((ClientCmObject) co).getType() + "/"
                        + ((ClientCmObject) co).getInstance(), object);
            } else if (co instanceof ClientChangeRequest) {
                addToMap(map, ((ClientChangeRequest) co).getFullName(), object);
            } else {
                CcmError ccmError = new CcmError(
                        CcmClientErrorDef.INTERNAL_ERROR,
                        "Exception -- Internal error", // brief error message
                        "Error: Diff contains objects that aren't ControlledObjects or CRs in " + BaselineComparePane.class.getName(), // technical
                                                                                                                          // detailed
                                                                                                                          // error
                                                                                                                          // description
                        // initial (real cause of the exception)
                        null);

                throw new CcmException(ccmError);
            }
        }

    }

    /**
     * Computes the comparison and sorts its objects into the common list and
     * the lists of differences of each side.
     */
    @SuppressWarnings("unchecked")
    private void doDiff() throws CcmException {
        // Get lists with the objects of first object, second object and common
        // instances.
        List<Object> firstObjectList = Factories.arrayList();
        List<Object> secondObjectList = Factories.arrayList();
        firstObjectDifferences = Factories.arrayList();
        secondObjectDifferences = Factories.arrayList();
        commonToBoth = Factories.arrayList();
        Comparison<?, ?> comparison = getComparison();
        ClientCmObject.getListsFromComparison(firstObjectList, secondObjectList, commonToBoth, comparison);

        // Group the differences by key so that matching entries of both
        // sides end up in the same rows of the 'unique items' tables
        Map<String, List<Object>> differencesMap = Factories.treeMap();
        addToMap(differencesMap, firstObjectList);
        addToMap(differencesMap, secondObjectList);
        Iterator<List<Object>> differencesIter = differencesMap.values().iterator();
        while (differencesIter.hasNext()) {
            List<Object> list = differencesIter.next();
            Iterator<Object> it = list.iterator();
            while (it.hasNext()) {
                Object object = it.next();
                // An entry is assigned to the first side only when it was in the first list.
                // Anything else in the group goes to the second side.
                if (firstObjectList.contains(object)) {
                    firstObjectDifferences.add(object);
                } else {
                    secondObjectDifferences.add(object);
                }
            }
            // These are running totals across all groups so far, not per-group counts. Padding
            // after each group makes both lists equally long, so the next group starts on the same
            // row on both sides. For example, a group with two first-side entries and one
            // second-side entry gets one blank added to the second list.
            int fills = firstObjectDifferences.size();
            int comps = secondObjectDifferences.size();
            if (lockedTables) {
                for (int I = 0; I < Math.abs(fills - comps); I++) { // make both sides
                    // the same size with
                    // blanks
                    if (fills > comps) {
                        secondObjectDifferences.add(new BlankClientObject());
                    } else {
                        firstObjectDifferences.add(new BlankClientObject());
                    }
                }
            }

        }

    }

    private void populateTables() {
        commonObjectsTable.displayObjects(commonToBoth);
        differencesInFirstObjectTable.displayObjects(firstObjectDifferences);
        differencesInSecondObjectTable.displayObjects(secondObjectDifferences);
    }

    /**
     * ClientObjectView that can "lock" itself to a "partner" ClientObjectView
     * so that it shares scrollbar values and sort orders.
     */
    private static class LockedClientObjectView extends ClientObjectView<Object> implements javax.swing.event.ChangeListener, RowSorterListener {
        private static final long serialVersionUID = 1L;
        private LockedClientObjectView lockedPartner;

        public LockedClientObjectView(String allAttributesKey, String fallbackAllAttributes, String dcmAttributesKey,
                String defaultAttributesKey, String fallbackDefaultAttributes, String attributeListKey,
                String additionalAttributeListKey, String columnSizeKey, boolean isChangeRequestData,
                ErrorSupport errorSupport) {
            super(allAttributesKey, fallbackAllAttributes, dcmAttributesKey, defaultAttributesKey,
                    fallbackDefaultAttributes, attributeListKey, additionalAttributeListKey, columnSizeKey,
                    isChangeRequestData, errorSupport, 1);
        }

        @Override
        protected BasicObjectTableModel<Object> createTableModel(
                AttributeTableColumnModel tableModel, ErrorSupport errorSupport) {
            return GenericsUtils.uncheckedCast(new LockedSortFilterModel<ClientObject>(tableModel, errorSupport));
        }

        public void setLockedClientObjectView(LockedClientObjectView clientObjectView) {
            lockedPartner = clientObjectView;
            // The partner's popup is shared, so both views show the same column choices. The
            // listener is added only when this view actually adopts the popup.
            if (lockedPartner.getDisplayedPropertiesPopup() != getDisplayedPropertiesPopup()) {
                setDisplayedPropertiesPopup(lockedPartner.getDisplayedPropertiesPopup());
                getDisplayedPropertiesPopup().addDisplayedPropertiesPopupListener(this);
            }
            lockedPartner.getScrollPane().getViewport().addChangeListener(this);
            lockedPartner.getTable().getRowSorter().addRowSorterListener(this);
        }

        /**
         * Does nothing if no partner was ever set. Clearing the model's mapping brings the rows
         * back to their natural order.
         */
        public void breakFromPartner() {
            if (lockedPartner != null) {
                lockedPartner.getScrollPane().getViewport().removeChangeListener(this);
                lockedPartner.getTable().getRowSorter().removeRowSorterListener(this);
                GenericsUtils.<LockedSortFilterModel<?>> uncheckedCast(this.getTableModel()).breakLink();
            }
        }

        /**
         * Called when "master" view's viewport has moved. Causes equivalent
         * move in "this"'s viewport.
         */
        public void stateChanged(ChangeEvent e) {
            // The partner's viewport position is copied into this view, so both tables show the
            // same rows.
            JViewport vp = (JViewport) (e.getSource());
            getScrollPane().getViewport().setViewPosition(vp.getViewPosition());
        }

        /**
         * Called when "master" view' sort has been modified. Causes equivalent
         * sort to be performed on this view.
         */
        public void sorterChanged(RowSorterEvent e) {
            // The partner's view order is copied as model indices, one per row, up to this table's
            // row count. Because padding makes both sides equally long, a partner model index also
            // names the matching row here. For example, a partner view order of model rows 2,0,1
            // makes this table show its rows 2,0,1.
            if (lockedPartner.getTable().getRowSorter() != null) {
                if (this.getTable().getRowSorter() != null) {
                    cancelSorting();
                }
                int rows = getTableModel().getRowCount();
                List<Integer> indexList = new ArrayList<Integer>(rows);
                for (int i = 0; i < rows; i++) {
                    if (i < lockedPartner.getTable().getRowCount()) {
                        indexList.add(lockedPartner.getTable().convertRowIndexToModel(i));
                    }
                }
                GenericsUtils.<LockedSortFilterModel<?>> uncheckedCast(this.getTableModel()).setLockedIndices(indexList);
            }
        }

        /**
         * Selected view rows are mapped through the locked indices, so the returned objects are
         * the ones actually displayed in those rows.
         */
        public List<Object> getSelectedObjects() {
            List<Object> selectedObjects = Factories.arrayList();
            LockedSortFilterModel<?> model = GenericsUtils.<LockedSortFilterModel<?>> uncheckedCast(this.getTableModel());
            int[] selectedRows = this.getSelectedIndices();
            for (int i = 0; i < selectedRows.length; i++) {
                selectedObjects.add(model.getLockedObject(selectedRows[i]));
            }
            return selectedObjects;
        }
    }

    /**
     * Listener for when the display name attribute has been updated
     * 
     */
    private class MyEventListener implements ClientObjectEventListener {
        @Override
        public void updateData(Collection<CcmObjectEvent> events) {}

        @Override
        public void reportEvents(Collection<CcmObjectEvent> events) {
            for (CcmObjectEvent event : events) {
                // Only the first display-name change in a batch is handled, because handling it
                // refreshes both labels.
                if ( EventUtilities.hasAttributeChanged(event, "displayname")) {
                    displayNameChanged(event);
                    break;
                }
            }
        }
    }

}

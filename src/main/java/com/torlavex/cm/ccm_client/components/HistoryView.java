/*
 * Draws a version-history graph in Swing. Each node of a HistoryViewModel is a child component,
 * placed by a node layout, and paintComponent has an edge layout draw the links beneath the nodes.
 * Mouse presses keep a local list of selected nodes and copy it, with this view's context entries,
 * into the client-wide selection set. A replaced shared selection clears that list. Attribute
 * lists parsed from pipe-separated strings decide what every node shows; popup changes are pushed
 * to the nodes, laid out again and published as pipe-joined property changes. An inner transfer
 * handler highlights the node under a drag and pastes dropped objects onto it through the history
 * pane.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.actions.EditAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.panes.DeveloperWorkbench;
import com.torlavex.cm.ccm_client.panes.HistoryPane;
import com.torlavex.cm.ccm_client.panes.HistoryViewPanHandler;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.SelectionEvent;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.listeners.SelectionListener;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The view is its own mouse listener, shared-selection listener and listener for the attribute
 * popup, so these callbacks all act on the same selection and attribute lists.
 */
@Version("%full_filespec: HistoryView.java,BJ#55:java:J#1 %")
public class HistoryView extends JComponent implements Scrollable, MouseListener, SelectionListener, DisplayedPropertiesPopup.DisplayedPropertiesPopupListener {

    
	/**
     *  generated serial version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * This flag is static and shared by every instance; it is read once from the preferences
     * (default true), and any instance's check item overwrites it and writes it back to the
     * preference store.
     */
    protected static boolean showPropertyNames = PreferencesManager.getInstance().getBooleanPreference("db.user.historypane.showpropertynames", null, true);

    /**
     * These names are used for the property-change events that carry the pipe-joined displayed and
     * additional lists, in the same format the constructor parses.
     */
    public static final String DISPLAYED_ATTRIBUTES = "displayed_attributes";
    public static final String ADDITIONAL_PROPERTIES = "additional_properties";

    // Default margins
    private static final int DEFAULT_MARGIN_TOP = 10;
    private static final int DEFAULT_MARGIN_LEFT = 10;
    private static final int DEFAULT_MARGIN_BOTTOM = 10;
    private static final int DEFAULT_MARGIN_RIGHT = 10;

    // Default node spacings
    private static final int DEFAULT_VERTICAL_GAP = 10;
    private static final int DEFAULT_HORIZONTAL_GAP = 20;

    /**
     * Model and layouts are transient, so they are not serialized with the component.
     */
    private transient HistoryViewModel historyViewModel;
    private transient HistoryViewNodeLayout historyViewNodeLayout;
    private transient HistoryViewEdgeLayout historyViewEdgeLayout;

    // Current model adjustments
    private Insets margins;
    private Dimension nodeSpacing;
    private Dimension nodeSize;

    /**
     * Kept in the order nodes were selected; every node in it has its selected flag set, and
     * clearSelections resets both together.
     */
    private final List<DefaultHistoryViewNode> selectedNodes = Factories.arrayList();

    /**
     * Set on each mouse press to the node under the press, or null; handlePopup uses it to choose
     * between the node context menu and the attribute popup.
     */
    private DefaultHistoryViewNode clickedNode;

    /**
     * These entries are copied onto every CcmSelection built by getSelections; setContext rejects
     * null keys and values.
     */
    private final Map<String, Object> contextEntries = Factories.hashMap();

    private final ErrorSupport errorSupport;

    private final DisplayedPropertiesPopup displayedPropertiesPopup = new DisplayedPropertiesPopup(true);

    /**
     * Holds "version" followed by the mandatory attributes, without duplicates.
     */
    private final List<String> attributes = Factories.arrayList();

    private final List<String> additionalProperties = Factories.arrayList();

    /**
     * Starts with "version" and holds only names known as mandatory or additional, in display
     * order; every node is handed this same list.
     */
    private final List<String> displayedAttributes = Factories.arrayList();

    /**
     * The check item is added to the popup only when handlePopup shows it, not at construction.
     */
    private final JMenuItem showPropertyNamesMenuItem = new JCheckBoxMenuItem(GuiTools.getLabel("HistoryShowPropertyPane"));

    private final JSeparator separator = new JSeparator();

    /**
     * Null until setPanHandler is called; setModel attaches it to every node of a new model.
     */
    private HistoryViewPanHandler panHandler;


    /**
     * Example: mandatory "owner|status|owner", other "release", displayed "status|release|foo"
     * gives attributes [version, owner, status], additional [release] and displayed [version,
     * status, release]; "foo" is dropped because it is in neither list. The mandatory and
     * displayed strings must not be null, because StringTokenizer throws on null, but
     * otherProperties may be null.
     */
    public HistoryView(String mandatoryAttributes, String displayedAttributesList, String otherProperties, ErrorSupport anErrorSupport) {
        super();
        errorSupport = anErrorSupport;

        // Set up default layouts.
        clickedNode = null;
        historyViewNodeLayout = new DefaultHistoryViewNodeLayout(this);
        historyViewEdgeLayout = new DefaultHistoryViewEdgeLayout(this);

        // Set up default model parameters
        margins = new Insets(DEFAULT_MARGIN_TOP, DEFAULT_MARGIN_LEFT, DEFAULT_MARGIN_BOTTOM, DEFAULT_MARGIN_RIGHT);
        nodeSpacing = new Dimension(DEFAULT_HORIZONTAL_GAP, DEFAULT_VERTICAL_GAP);
        nodeSize = new Dimension(DEFAULT_HORIZONTAL_GAP, DEFAULT_VERTICAL_GAP);

        // Set up component
        setOpaque(false);
        // The view stays hidden until a model is set and setDisplayedAttributes makes it visible.
        setVisible(false);
        addMouseListener(this);
        displayedPropertiesPopup.addDisplayedPropertiesPopupListener(this);
        attributes.add("version");
        displayedAttributes.add("version");
        StringTokenizer token = new StringTokenizer(mandatoryAttributes, "|");
        while (token.hasMoreTokens()) {
            String tok = token.nextToken();
            if (!attributes.contains(tok)) {
                attributes.add(tok);
                // Required attributes go into the popup hidden; "version" is never added to the
                // popup, so it cannot be toggled there.
                displayedPropertiesPopup.addAttribute(tok, Selectability.REQUIRED, Visibility.HIDDEN);
            }
        }
        if (otherProperties != null) {
            token = new StringTokenizer(otherProperties, "|");
            while (token.hasMoreTokens()) {
                String tok = token.nextToken();

                // Unlike the mandatory list, repeated names here are kept.
                additionalProperties.add(tok);
                displayedPropertiesPopup.addAttribute(tok, Selectability.OPTIONAL, Visibility.HIDDEN);
            }
        }
        token = new StringTokenizer(displayedAttributesList, "|");
        while (token.hasMoreTokens()) {
            String tok = token.nextToken();
            // A name is displayed only if it is known and not already shown, which keeps the list
            // free of duplicates.
            if ((attributes.contains(tok) || additionalProperties.contains(tok)) && !displayedAttributes.contains(tok)) {
                displayedAttributes.add(tok);
                displayedPropertiesPopup.setDisplayed(tok, true);
            }
        }

        showPropertyNamesMenuItem.setSelected(showPropertyNames);
        showPropertyNamesMenuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The preference is stored before the nodes are refreshed and the displayed list
                // is republished.
                showPropertyNames = showPropertyNamesMenuItem.isSelected();
                PreferencesManager.getInstance().setPreference("db.user.historypane.showpropertynames", Boolean.toString(showPropertyNames), null);
                setDisplayedAttributes();
                firePreferenceChangeDisplayedAttributes();
            }
        });

        // The handler registers itself with this view as drop target through its base class; no
        // reference to it is kept here.
        new HistoryViewTransferHandler(this, DnDConstants.ACTION_COPY);
    }

    /**
     * Returns a new unordered set, so the caller cannot change the view's lists through it.
     */
    public Set<String> getDisplayableAttributes() {
        Set<String> result = Factories.hashSet();
        result.addAll(attributes);
        result.addAll(additionalProperties);
        return result;
    }

    /**
     * Replacing the model keeps the selection by client object. Example: two nodes are selected,
     * and the new model maps only one of their objects to a node. The other lookup returns null
     * and addSelectedNode skips it, so the size falls from 2 to 1 and the shared selection set is
     * updated.
     */
    public void setModel(HistoryViewModel aModel) {

        DefaultHistoryViewNode node;
        List<ClientCmObject> selectedTasks = Factories.arrayList();
        // The size is taken before clearSelections empties the list, so the later comparison can
        // tell whether any selection was lost.
        int selectionSize = selectedNodes.size();

        if (historyViewModel != null) {
            Iterator<DefaultHistoryViewNode> iterator = selectedNodes.iterator();
            while (iterator.hasNext()) {
                node = (iterator.next());
                selectedTasks.add(node.getClientObject());
            }
            
            // Selection flags are cleared and child components removed before the old model
            // releases its references.
            clearSelections();
            setVisible(false);
            removeAll();
            historyViewModel.prepareToDie();
            invalidate();
            setVisible(true);
       }
        
        historyViewModel = aModel;

        if (historyViewModel != null) {
            setDisplayedAttributes();

            // The cast means any model passed in must be a DefaultHistoryViewModel, or this throws
            // ClassCastException.
            DefaultHistoryViewModel defaultModel = (DefaultHistoryViewModel) aModel;
            Iterator<ClientCmObject> tmpIterator = selectedTasks.iterator();
            while (tmpIterator.hasNext()) {
                ClientCmObject selectedTask = (tmpIterator.next());
                node = (DefaultHistoryViewNode) defaultModel.getNodeForObject(selectedTask);
                addSelectedNode(node);
            }
        }
        selectedTasks.clear();

        if (selectionSize != selectedNodes.size()) {
            CcmClient.getCcmSelectionSet().addSelections(getSelections(), this);
        }

        if (historyViewModel != null) {
            // Listeners go on each node because presses on a node are delivered to that node and
            // not to this view.
            Object[] nodes = getModel().getNodes();
            for (Object node2 : nodes) {
                ((DefaultHistoryViewNode) node2).addMouseListener(HistoryView.this);
                ((DefaultHistoryViewNode) node2).addMouseListener(panHandler);
                ((DefaultHistoryViewNode) node2).addMouseMotionListener(panHandler);
            }
        }
    }

    /**
     * Updates only the local list and flag; callers publish the selection themselves.
     */
    private void addSelectedNode(DefaultHistoryViewNode node) {
        if (node != null) {
            node.setIsSelected(true);
            selectedNodes.add(node);
        }
    }

    /**
     * Replaces the shared selection with the local one, even when node is null.
     */
    private void setSelectedNode(DefaultHistoryViewNode node) {
        if (node != null) {
            node.setIsSelected(true);
            selectedNodes.add(node);
        }
        CcmClient.getCcmSelectionSet().setSelections(getSelections(), this);
    }

    public HistoryViewModel getModel() {
        return historyViewModel;
    }

    public void setNodeLayoutManager(HistoryViewNodeLayout aHistoryViewNodeLayout) {
        historyViewNodeLayout = aHistoryViewNodeLayout;
    }

    public HistoryViewNodeLayout getNodeLayoutManager() {
        return historyViewNodeLayout;
    }

    public void setEdgeLayoutManager(HistoryViewEdgeLayout aHistoryViewEdgeLayout) {
        historyViewEdgeLayout = aHistoryViewEdgeLayout;
    }

    public HistoryViewEdgeLayout getEdgeLayoutManager() {
        return historyViewEdgeLayout;
    }

    public void setMargins(Insets anInsets) {
        // A copy is stored so later changes to the caller's Insets have no effect, but getMargins
        // returns the stored object itself.
        margins = (Insets) anInsets.clone();
    }

    public Insets getMargins() {
        return margins;
    }

    public void setNodeSpacing(Dimension aDim) {
        nodeSpacing = aDim;
        // A spacing change repositions nodes at once, whereas setNodeSize only stores the value.
        historyViewNodeLayout.adjustNodesToView();
    }

    public Dimension getNodeSpacing() {
        return nodeSpacing;
    }

    public void setNodeSize(Dimension aDim) {
        nodeSize = aDim;
    }

    public Dimension getNodeSize() {
        return nodeSize;
    }

    /**
     * Does nothing without a model; otherwise each node gets the live displayed list, and then the
     * layout positions and fits the nodes.
     */
    private void setDisplayedAttributes() {
        if (historyViewModel != null) {
            HistoryViewNode node;
            Object[] nodes = historyViewModel.getNodes();
            for (Object node2 : nodes) {
                node = (HistoryViewNode) node2;
                ((DefaultHistoryViewNode) node).setDisplayedAttributes(displayedAttributes);
            }
            historyViewNodeLayout.layoutNodes();
            historyViewNodeLayout.adjustNodesToView();
            setVisible(true);
            invalidate();
        }
    }

    public Collection<String> getDisplayedAttributes() {
        return displayedAttributes;
    }

    /**
     * Builds one CcmSelection per selected node, in selection order, each carrying every current
     * context entry.
     */
    public Collection<CcmSelection> getSelections() {
        DefaultHistoryViewNode node;
        String key;
        CcmSelection selection;
        Collection<CcmSelection> selections = Factories.arrayList();
        String[] keys = getContextKeys();

        for (int i = 0; i < selectedNodes.size(); ++i) {
            node = selectedNodes.get(i);
            selection = new CcmSelection(node.getClientObject());
            selections.add(selection);
            for (String key2 : keys) {
                key = key2;
                selection.setContext(key, getContext(key));
            }
        }

        return selections;
    }

    public void clearSelections() {
        for (int i = 0; i < selectedNodes.size(); ++i) {
            selectedNodes.get(i).setIsSelected(false);
        }
        selectedNodes.clear();
    }

    /**
     * Scans nodes in getNodes order and returns the first whose bounds contain the point, or null;
     * a model must be set. Edges count: a node at (10,10) of size 50x20 matches point (60,30),
     * because the point becomes a zero-size rectangle.
     */
    private DefaultHistoryViewNode getNodeAtLocation(Point aPoint) {
        Rectangle rect;
        DefaultHistoryViewNode node;
        Object[] nodes = getModel().getNodes();
        int length = nodes.length;
        for (int i = 0; i < length; ++i) {
            node = (DefaultHistoryViewNode) nodes[i];
            rect = new Rectangle(node.getLocation(), node.getSize());
            if (SwingUtilities.isRectangleContainingRectangle(rect, new Rectangle(aPoint))) {
                return node;
            }
        }
        return null;
    }

    /**
     * Edges are drawn after the background, and Swing paints the node children afterwards, so
     * nodes appear over the lines.
     */
    @Override
    public void paintComponent(Graphics aGraphics) {
        super.paintComponent(aGraphics);
        if (historyViewModel != null) {
            historyViewEdgeLayout.paint(aGraphics);
        }
    }

    public void setContext(String contextType, Object contextObject) {
        if (contextType == null || contextObject == null) {
            throw new IllegalArgumentException("CcmSelection: arguments cannot be null");
        }
        contextEntries.put(contextType, contextObject);
    }

    public void clearContext() {
        contextEntries.clear();
    }

    public Object getContext(String contextType) {
        return contextEntries.get(contextType);
    }

    /**
     * Key order follows the HashMap and is not stable.
     */
    public String[] getContextKeys() {
        Object[] array = contextEntries.keySet().toArray();
        String[] result = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = (String) array[i];
        }
        return result;
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    /**
     * One unit step is one node plus one gap; with the constructor defaults that is 20+20=40
     * pixels horizontally and 10+10=20 vertically.
     */
    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        switch (orientation) {
            case SwingConstants.HORIZONTAL: {
                return nodeSize.width + nodeSpacing.width;
            }
            case SwingConstants.VERTICAL: {
                return nodeSize.height + nodeSpacing.height;
            }
            default: {
                throw new InvalidParameterException("Bad orientation parameter in HistoryView.getScrollableBlockIncrement()");
            }
        }
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        // A block step is the whole extent of the view's own visible rectangle; the visibleRect
        // parameter is not used.
        Dimension size = getVisibleRect().getSize();
        switch (orientation) {
            case SwingConstants.HORIZONTAL: {
                return size.width;
            }
            case SwingConstants.VERTICAL: {
                return size.height;
            }
            default: {
                throw new InvalidParameterException("Bad orientation parameter in HistoryView.getScrollableBlockIncrement()");
            }
        }
    }

    /**
     * Returning false in both directions lets the view keep its preferred size, so the viewport
     * scrolls instead of stretching it.
     */
    @Override
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // this space deliberately left blank
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // this space deliberately left blank
    }

    /**
     * Ctrl-left-click toggles one node and merges the selection into the shared set. A plain left
     * click replaces the selection and refreshes the history pane if it shows only successors and
     * predecessors. A right click on an unselected node replaces the selection; on a selected node
     * it keeps a multi-selection for the context menu.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        if (getModel() != null) {
            clickedNode = findNodeFromEventSource(e.getSource());
            if (clickedNode != null) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    if (e.isControlDown()) {
                        if (!clickedNode.isSelected()) {
                            addSelectedNode(clickedNode);
                        } else {
                            clickedNode.setIsSelected(false);
                            selectedNodes.remove(clickedNode);
                        }
                        CcmClient.getCcmSelectionSet().addSelections(getSelections(), this);

                    } else {
                        clearSelections();
                        setSelectedNode(clickedNode);
                        try {
                            DeveloperWorkbench dw = (DeveloperWorkbench) CcmClient.getPaneManager();
                            // The pane is looked up by the client object of the model's first
                            // node; if no such pane exists the refresh is skipped.
                            HistoryPane historyPane = (HistoryPane) dw.getPane(PaneManager.HISTORY_PANE, ((DefaultHistoryViewNode) getModel().getNodes()[0]).getClientObject());
                            if (historyPane.isShowingOnlySuccessorsAndPredecessors()) {
                                historyPane.showSuccessorsAndPredecessorsOfSelectedObject();
                            }
                        } catch (PaneDoesNotExistException pdne) {
                            // this space deliberately left blank
                        }
                    }

                } else if (SwingUtilities.isRightMouseButton(e) && !clickedNode.isSelected()) {
                    clearSelections();
                    setSelectedNode(clickedNode);
                }

            }
        }
        // Which event is the popup trigger depends on the platform, so press, release and click
        // each check for it.
        if (e.isPopupTrigger()) {
            handlePopup(e);
        }
    }

    /**
     * If the source is neither a node nor inside one, this returns null, and mousePressed then
     * leaves the selection unchanged.
     */
    private DefaultHistoryViewNode findNodeFromEventSource(Object obj) {
        if (obj instanceof Container || obj instanceof Component) {
            Component comp = (Component) obj;
            do {
                comp = comp.getParent();
                if (comp instanceof DefaultHistoryViewNode) {
                    return (DefaultHistoryViewNode) obj;
                }
            } while (comp != null);
        }
        if (obj instanceof DefaultHistoryViewNode) {
            return (DefaultHistoryViewNode) obj;
        }
        return null;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            handlePopup(e);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // A double click runs the edit action on the selection set by the preceding press, and
        // only while that action is enabled.
        if (e.getClickCount() == 2) {
            try {
                EditAction action = CcmActionSet.getAction(EditAction.class);
                if (action.isEnabled()) {
                    action.actionPerformed(null);
                }
            } catch (UnknownActionException exc) {
                errorSupport.reportError(exc);
            }
        }
        if (e.isPopupTrigger()) {
            handlePopup(e);
        }
    }

    private void handlePopup(MouseEvent e) {
        // Without a pressed node or any selection, the attribute popup is shown with the separator
        // and check item; adding them again moves them to the end rather than duplicating them,
        // since a component has one parent.
        if (clickedNode == null || selectedNodes.size() <= 0) {
            displayedPropertiesPopup.add(separator);
            displayedPropertiesPopup.add(showPropertyNamesMenuItem);
            displayedPropertiesPopup.show(e.getComponent(), e.getX(), e.getY());
        } else {
            CcmClient.getContextMenuManager().showContextMenu(e);
        }
    }

    /**
     * Any replaced shared selection clears the local flags and list; the event's contents are not
     * read.
     */
    @Override
    public void selectionSet(SelectionEvent e) {
        clearSelections();
    }

    @Override
    public void selectionAdded(SelectionEvent e) {
        // this space deliberately left blank
    }

    /**
     * Accepts copy drops onto a node and highlights the node under the cursor while dragging.
     */
    private class HistoryViewTransferHandler extends CMSTransferHandler {

        /**
         *  generated serial version UID
         */
        private static final long serialVersionUID = 1L;

        /**
         * Holds the node under the cursor at the previous drag event, so highlights are redrawn
         * only when that node changes.
         */
        private DefaultHistoryViewNode lastNode;

        public HistoryViewTransferHandler(HistoryView dropTarget, int acceptedActions) {
            super(dropTarget, acceptedActions);
        }

        @Override
        public void dragExit(DropTargetEvent dte) {
            clearLastDnDSelection();
        }

        @Override
        public boolean canPerformAction(int acceptableAction, Point dropPoint) {
            DefaultHistoryViewNode node = getNodeAtLocation(dropPoint);
            if (acceptableAction == DnDConstants.ACTION_COPY && node != null) {
                ClientCmObject dropObject = node.getClientObject();
                DeveloperWorkbench workbench = (DeveloperWorkbench) CcmClient.getPaneManager();
                HistoryPane pane;
                try {
                    pane = (HistoryPane) workbench.getPane(PaneManager.HISTORY_PANE, dropObject);
                    return pane.pasteEnabled(node.getClientObject(), null, CcmClient.getCMSDragSet().getSourceObjects());
                } catch (PaneDoesNotExistException e) {
                    // no history pane, so the drop is not possible
                }
            }

            return false;
        }

        @Override
        public boolean executeDrop(int acceptableAction, Point dropPoint, Transferable data) {
            DefaultHistoryViewNode node = getNodeAtLocation(dropPoint);

            if (node == null) {
                return false;
            }

            ClientCmObject dropObject = node.getClientObject();
            Collection objects = CcmClient.getCMSDragSet().getSourceObjects();
            try {
                DeveloperWorkbench workbench = (DeveloperWorkbench) CcmClient.getPaneManager();
                HistoryPane pane = (HistoryPane) workbench.getPane(PaneManager.HISTORY_PANE, dropObject);
                pane.getStatusLine().statusLineClear();
                pane.paste(dropObject, null, objects);
                return true;
            } catch (CcmException err) {
                errorSupport.reportError(err);
                return false;
            }
        }

        @Override
        public void dragGestureRecognized(DragGestureEvent event) {
            // Don't initiate DnD on Left Drag
            InputEvent mouseEvent = event.getTriggerEvent();
            // Left-button drags return here without starting a drag; other buttons start one from
            // the shared selection if it yields a transferable.
            if (mouseEvent instanceof MouseEvent && SwingUtilities.isLeftMouseButton((MouseEvent) mouseEvent)) {
                return;
            }

            Transferable transferable = CcmClient.getCMSDragSet().getTransferableFromSelectionSet();
            if (transferable != null) {
                getDragSource().startDrag(event, DragSource.DefaultMoveNoDrop, null, new Point(0, 0), transferable, this);
            }
        }

        /**
         * Raising an inactive window on drag-over lets the user see the highlighted target.
         */
        @Override
        public void dragOver(DropTargetDragEvent event) {
            // Bring the parent window to the front if it is not active
            Window w = SwingUtilities.getWindowAncestor(HistoryView.this);
            if (w != null && !w.isActive()) {
                w.toFront();
                HistoryView.this.requestFocus();
            }

            Point dropPoint = event.getLocation();
            DefaultHistoryViewNode node = getNodeAtLocation(dropPoint);
            if (node != null) {
                node.enableDnDSelection(true);
            }
            updateNodeAndRepaintForDnDSelection(event);
            super.dragOver(event);
        }

        @Override
        public void dropActionChanged(DropTargetDragEvent event) {
            updateNodeAndRepaintForDnDSelection(event);
            super.dropActionChanged(event);
        }

        /**
         * When the node under the cursor changes, the previous node is given the new node and
         * redrawn, the new node is redrawn, and lastNode moves on.
         */
        private void updateNodeAndRepaintForDnDSelection(DropTargetDragEvent event) {
            Point dropPoint = event.getLocation();
            DefaultHistoryViewNode node = getNodeAtLocation(dropPoint);
            if (lastNode != node) {
                if (lastNode != null) {
                    lastNode.setDnDSelection(node);
                    lastNode.updateDisplayForDnD();
                } else {
                    node.setDnDSelection(node);
                }

                if (node != null) {
                    node.updateDisplayForDnD();
                }

                lastNode = node;
            }
        }

        /**
         * Run on drag exit and drop so no node stays highlighted after the drag ends.
         */
        private void clearLastDnDSelection() {
            if (lastNode != null) {
                lastNode.enableDnDSelection(false);
                lastNode.updateDisplayForDnD();
                lastNode = null;
            }
        }

        @Override
        public void dragEnter(DropTargetDragEvent event) {
            Point dropPoint = event.getLocation();
            DefaultHistoryViewNode node = getNodeAtLocation(dropPoint);
            if (node != null) {
                node.enableDnDSelection(true);
            }
            updateNodeAndRepaintForDnDSelection(event);
            super.dragEnter(event);
        }

        /**
         * The highlight is cleared and the node under the drop point becomes the published
         * selection before the base class handles the drop.
         */
        @Override
        public void drop(DropTargetDropEvent event) {
            clearLastDnDSelection();

            Point dropPoint = event.getLocation();
            DefaultHistoryViewNode node = getNodeAtLocation(dropPoint);
            setSelectedNode(node);
            super.drop(event);
        }

    }

    /**
     * Every added property becomes both additional and displayed, without duplicates; the nodes
     * are then refreshed and both lists published.
     */
    @Override
    public void propertiesAdded(Collection<String> properties) {
        
            for (String property : properties) {
                if (!additionalProperties.contains(property)) {
                    additionalProperties.add(property);
                }
                if (!displayedAttributes.contains(property)) {
                    displayedAttributes.add(property);
                }
            }
            setDisplayedAttributes();
            firePreferenceChangeDisplayedAttributes();
            firePreferenceChangeAdditionalProperties();
        
    }

    /**
     * Removed names leave both lists; names not present are ignored by List.remove.
     */
    @Override
    public void propertiesRemoved(Collection<String> properties) {
        
            for (String property : properties) {
                additionalProperties.remove(property);
                displayedAttributes.remove(property);
            }
            setDisplayedAttributes();
            firePreferenceChangeDisplayedAttributes();
            firePreferenceChangeAdditionalProperties();
        
    }

    /**
     * Adds or removes one displayed name, skipping duplicates and absent names, and then refreshes
     * the nodes and publishes the list.
     */
    @Override
    public void displayedChange(String property, boolean isDisplayed) {
        if (isDisplayed) {
            if (!displayedAttributes.contains(property)) {
                displayedAttributes.add(property);
            }
        } else {
            if (displayedAttributes.contains(property)) {
                displayedAttributes.remove(property);
            }
        }
        setDisplayedAttributes();
        firePreferenceChangeDisplayedAttributes();
    }

    /**
     * Joins the list with "|", e.g. [version, status] gives "version|status"; a null old value
     * makes firePropertyChange notify listeners every time.
     */
    private void firePreferenceChangeDisplayedAttributes() {
        StringBuffer propertyList = new StringBuffer();
        for (int i = 0; i < displayedAttributes.size(); i++) {
            if (i > 0) {
                propertyList.append("|");
            }
            propertyList.append(displayedAttributes.get(i));
        }
        firePropertyChange(DISPLAYED_ATTRIBUTES, null, propertyList.toString());
    }

    private void firePreferenceChangeAdditionalProperties() {
        StringBuffer propertyList = new StringBuffer();
        for (int i = 0; i < additionalProperties.size(); i++) {
            if (i > 0) {
                propertyList.append("|");
            }
            propertyList.append(additionalProperties.get(i));
        }
        firePropertyChange(ADDITIONAL_PROPERTIES, null, propertyList.toString());
    }

    /**
     * The handler is attached to the view here, and setModel attaches it to a new model's nodes,
     * so it must be set before setModel for those nodes to pan.
     */
    public void setPanHandler(HistoryViewPanHandler panHandler) {
        this.panHandler = panHandler;
        addMouseListener(panHandler);
        addMouseMotionListener(panHandler);
    }
}

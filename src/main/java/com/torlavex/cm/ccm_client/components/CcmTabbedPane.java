/*
 * A JIDE tabbed pane that holds CcmTab work panes, caps how many stay open, and closes the least
 * recently used tab whenever an add or a preference change exceeds the cap. A shared map of
 * last-access times is stamped on add and whenever a tab's component is shown, is cleared on every
 * removal path, and is read both for eviction and for picking the tab to select after the selected
 * one closes. Additions, removals and selections are reported as property changes carrying the tab
 * index or title, and a status listener copies later title, tooltip and icon changes from each
 * CcmTab into the tab model. setUI installs a look-and-feel specific UI built once, which opens a
 * context menu chosen by the selected tab and paints a tab's extra icon right after its title.
 * makeTabbedPane is the only way to construct one, and it returns HighlightedTabbedPane, which
 * colours the selected tab, for Windows and unrecognised looks and feels.
 */
package com.torlavex.cm.ccm_client.components;

import com.jidesoft.plaf.basic.BasicJideTabbedPaneUI;
import com.jidesoft.plaf.vsnet.VsnetJideTabbedPaneUI;
import com.jidesoft.swing.JideTabbedPane;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.ContextMenuManager;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.StartClient;
import com.torlavex.cm.ccm_client.actions.CloseCurrentWorkPaneTabAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Factories;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TooManyListenersException;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.TabbedPaneUI;

/**
 * Registers itself both as a drop target listener for drag hovering and as a container listener on
 * its own children.
 */
@Version("%full_filespec: CcmTabbedPane.java,19:java:J#1 %")
public class CcmTabbedPane
extends JideTabbedPane
implements DropTargetListener, ContainerListener
{
    private static final long serialVersionUID = 1L;
    /**
     * Delay in milliseconds a drag must rest over one tab before timerHover selects it.
     */
    private static final int HOVER_TIME = 1000;
    /**
     * Attached to every component added through addTab; its componentShown fires the selection
     * event and stamps the access time.
     */
    private final transient TabbedPaneComponentListener componentListener = new TabbedPaneComponentListener();
    /**
     * Last-access time in System.currentTimeMillis per tab component; every remove path deletes
     * the entry, so only components still in the pane are candidates for eviction or reselection.
     */
    private final Map<Component, Long> lastAccessTime = Factories.hashMap();
    /**
     * Context menu managers cached by context menu key, created on first use by
     * getCurrentContextMenuManager.
     */
    private final Map<String, ContextMenuManager> contextMenuMap = Factories.hashMap();
    /**
     * Context menu key used when the selected component is not a CcmTab, which in practice means
     * nothing is selected.
     */
    private final String contextMenuKey;

    /**
     * One listener instance is shared by every CcmTab added through addTab(CcmTab).
     */
    private final transient CcmTab.StatusChangedListener tabSatusListener = new TabStatusListener();

    /**
     * Built on the first setUI call and reused afterwards, so later setUI or updateUI calls
     * reinstall the same UI object whatever UI they pass in.
     */
    private transient TabbedPaneUI customTabbedPaneUI;

    /**
     * One-shot timer that selects lastTab; dragOver restarts it whenever the hovered tab changes.
     */
    private final Timer timerHover;

    /**
     * Cap on the tab count, read from the "user.projectpane.tabs.max" preference with default 10;
     * ensureTabCapacity only raises it, while the preference listener replaces it outright.
     */
    private int maxTabs;
    /**
     * Index of the tab under the drag cursor as reported by tabForCoordinate, -1 when the cursor
     * is over no tab.
     */
    private int lastTab = -1;
    /**
     * True when the pane had to create its own DropTarget; then every drag and drop callback
     * rejects the operation instead of leaving it to other listeners.
     */
    private boolean maintainingOwnDropTarget;


    /**
     * Used by makeTabbedPane for the Metal and Motif looks and feels; places tabs on top and
     * scrolls rather than wraps them.
     */
    private CcmTabbedPane(String contextMenuKey) {
        this(contextMenuKey, TOP, SCROLL_TAB_LAYOUT);
    }


    private CcmTabbedPane(String contextMenuKey, int tabPlacement, int tabLayoutPolicy) {
        super(tabPlacement, tabLayoutPolicy);
        this.setTabResizeMode(0);
        this.setRightClickSelect(true);
        this.setShowTabButtons(true);
        this.setShowCloseButton(true);
        this.setShowIconsOnTab(true);
        this.setBoldActiveTab(false);
        this.setShowCloseButtonOnTab(true);
        this.setShowTabArea(true);
        try {
            this.setCloseAction(CcmActionSet.getAction(CloseCurrentWorkPaneTabAction.class));
        } catch (UnknownActionException e) {
            // the previous close action stays in place
        }

        if (StartClient.isOSWindows()) {
            // windows look
            this.setTabShape(1);
            this.setColorTheme(0);
        } else {
            this.setTabShape(9);
            this.setColorTheme(3);
            UIManager.put(UIManager.get("JideTabbedPane.font"), CcmFonts.getNormFont());
            UIManager.put(UIManager.get("JideTabbedPane.selectedTabFont"), CcmFonts.getNormFont());
        }

        this.contextMenuKey = contextMenuKey;
        // Read the cap before any tab can be added, because addTab calls enforceMaximumTabs
        // immediately.
        maxTabs = CcmClient.getIntPreference("user.projectpane.tabs.max", 10);

        PreferencesManager.getInstance().addPropertyChangeListener("user.projectpane.tabs.max", new MyPropertyChangeListener());

        final Action closeAction = getCloseAction();
        // Binds the close action's stored "ACCELERATOR" keystroke to its name while focus is
        // anywhere inside the pane, so the shortcut works from within a tab's content; uses
        // whatever close action is in place after the lookup above.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put((KeyStroke)closeAction.getValue("ACCELERATOR"), closeAction.getValue(Action.NAME));
        getActionMap().put(closeAction.getValue(Action.NAME), closeAction);

        setBorder(CcmPane.getTopCcmPaneBorder());
        setBackground(Color.WHITE);

        // Reuses an existing DropTarget when it accepts another listener; when there is none, or
        // it refuses with TooManyListenersException, a new DropTarget bound to this component is
        // created and the pane rejects all drags itself.
        DropTarget dt = this.getDropTarget();
        if(dt != null) {
            try {
                dt.addDropTargetListener(this);
            } catch (TooManyListenersException tmle) {
                new DropTarget(this, DnDConstants.ACTION_MOVE, this);
                maintainingOwnDropTarget = true;
            }
        } else {
            new DropTarget(this, DnDConstants.ACTION_MOVE, this);
            maintainingOwnDropTarget = true;
        }

        // select the tab the user hovers over while dragging
        timerHover = new Timer(HOVER_TIME, new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                if (lastTab >= 0) {
                    setSelectedIndex(lastTab);
                }

            }
        });
        timerHover.setRepeats(false);

        // Keeps the tab buttons hidden while the pane has no tabs.
        this.addContainerListener(this);

        // Wraps the renderer JIDE already installed so every list cell takes the height of the
        // tallest cell seen so far.
        setTabListCellRenderer(new CcmTabListCellRenderer(getTabListCellRenderer()));
    }

    /**
     * Lets the tabbedpane grow to hold at least the given number of tabs.
     * 
     * Note that we never allow this number to shrink.
     * 
     * @param maxTabsFromAppSpace
     */
    public void ensureTabCapacity(int maxTabsFromAppSpace) {
        // Raises only; it never calls enforceMaximumTabs, so a higher capacity takes effect on the
        // next add and never closes tabs.
        if (maxTabs < maxTabsFromAppSpace) {
            maxTabs = maxTabsFromAppSpace;
        }
    }


    /**
     * Throws ClassCastException if the component at the index is not a CcmTab, and the usual index
     * exception if the index is out of range.
     */
    public CcmTab getTabAtIndex(int index) {
        GuiTools.assertEventDispatchThread();
        return (CcmTab)getComponentAt(index);
    }


    /**
     * Returns the normal client font regardless of any font set on the component, so JIDE measures
     * and paints tab titles with it.
     */
    public Font getFont() {
        GuiTools.assertEventDispatchThread();
        return CcmFonts.getNormFont();
    }


    /**
     * Copies title, icon and tooltip once at insertion; registering tabSatusListener afterwards is
     * what keeps later changes in sync.
     */
    public void addTab(CcmTab tab) {
        GuiTools.assertEventDispatchThread();
        addTab(tab.getTitle(), tab.getIcon(), tab, tab.getToolTip());
        tab.addStatusChangedListener(tabSatusListener);
    }


    @Override
    public void addTab(String title, Component component) {
        // Funnels into the four-argument addTab so every add path gets the listener, timestamp,
        // event and cap check.
        GuiTools.assertEventDispatchThread();
        addTab(title, null, component, null);
    }


    @Override
    public void addTab(String title, Icon icon, Component component) {
        // Same funnel as the two-argument form.
        GuiTools.assertEventDispatchThread();
        addTab(title, icon, component, null);
    }


    @Override
    public void addTab(String title, Icon icon, Component component, String toolTip) {
        // Order matters: the component listener must be attached before super.addTab shows the
        // component, and the new tab is stamped before enforceMaximumTabs so it holds the newest
        // time and is evicted last; for example, with a cap of 10 and ten tabs open, adding an
        // eleventh fires ProjectPaneTabAdded with index 10 and then removes the oldest tab, firing
        // ProjectPaneTabRemoved.
        GuiTools.assertEventDispatchThread();
        component.addComponentListener(componentListener);
        super.addTab(title, icon, component, toolTip);
        updateLastAccessTime(component);
        firePropertyChange("ProjectPaneTabAdded", -1, indexOfComponent(component));
        enforceMaximumTabs();
    }


    public Component getTabForObject(Object obj) {
        GuiTools.assertEventDispatchThread();
        // Linear scan over the children that skips anything that is not a CcmTab; the first match
        // wins and null means no tab claims the object.
        for (Component tab : getComponents()) {
            if (tab instanceof CcmTab) {
                CcmTab ccmTab = (CcmTab)tab;
                if (ccmTab.isTabForObject(obj)) {
                    return ccmTab; 
                }
            }
        }
        return null;
    }


    public boolean containsTabForObject(Object obj) {
        GuiTools.assertEventDispatchThread();
        return getTabForObject(obj) != null;
    }


    public void selectTabForObject(Object obj) {
        GuiTools.assertEventDispatchThread();
        Component component = getTabForObject(obj);
        // Callers that are unsure should test containsTabForObject first, since a missing tab
        // throws rather than doing nothing.
        if (component == null) {
            throw new IllegalArgumentException("There is no tab for object " + obj);
        }
        setSelectedComponent(component);
    }


    public CcmTab getSelectedComponent() {
        // Returns null when nothing is selected and throws ClassCastException if a non-CcmTab is
        // selected.
        return (CcmTab)super.getSelectedComponent();
    }


    public Collection<CcmTab> getTabs() {
        // Builds a new list on every call, so callers may close tabs while iterating over it.
        Collection<CcmTab> result = new ArrayList<CcmTab>();
        for (Component component : getComponents()) {
            if (component instanceof CcmTab) {
                result.add((CcmTab)component);
            }

        }
        return result;
    }


    /**
     * Shared removal path for CcmTabs: the caller supplies the actual superclass removal as a
     * Runnable, and this method wraps it with listener cleanup, timestamp removal, reselection and
     * the ProjectPaneTabRemoved event.
     */
    private void doRemove(int index, Component component, Runnable remove) {
        GuiTools.assertEventDispatchThread();
        CcmTab tab = (CcmTab)component;
        tab.removeComponentListener(componentListener);
        // The index passed in might be -1. In that case, we don't really know the title. 
        // In this case, we use the unsaved title of the CcmTab. This might not exactly match the saved title, 
        // but it comes pretty close.
        String tabTitle = index >= 0 ? getTitleAt(index) : tab.getTitle();
        // Title and selection state must be read before remove.run(), because afterwards the index
        // no longer refers to this tab.
        boolean selectedTabRemoved = getSelectedIndex() == index;
        remove.run();
        // The timestamp goes only after removal, so the closed tab cannot be returned by
        // getMostRecentlyUsedComponent below.
        lastAccessTime.remove(component);
        if (selectedTabRemoved) {
            // Selects the remaining tab with the newest access time; for example with A at 100, B
            // at 300 and C at 200, closing the selected B selects C. The -1 check covers an empty
            // map or a component no longer in the pane.
            int newSelIndex = indexOfComponent(getMostRecentlyUsedComponent());
            if (newSelIndex != -1) {
                setSelectedIndex(newSelIndex);
            }
        }
        firePropertyChange("ProjectPaneTabRemoved", null, tabTitle);
    }


    @Override
    public void remove(final int index) {
        GuiTools.assertEventDispatchThread();
        // Not all components in this tabbedpane need to be CcmTabs.
        // Only CcmTabs are special cased; anything else falls back to the superclass.
        if (!(getComponentAt(index) instanceof CcmTab)) {
            // Non-CcmTab components only need their timestamp dropped before the plain superclass
            // removal.
            lastAccessTime.remove(getComponentAt(index));
            super.remove(index);
            return;
        }
        
        // The Runnable calls CcmTabbedPane.super.remove rather than remove, so the actual removal
        // skips this override and the CcmTab handling runs only once.
        doRemove(index, getComponentAt(index), new Runnable() {
            public void run() {
                CcmTabbedPane.super.remove(index);
            }

        });
    }


    @Override
    public void remove(final Component component) {
        GuiTools.assertEventDispatchThread();
        // Not all components in this tabbedpane need to be CcmTabs.
        // Only CcmTabs are special cased; anything else falls back to the superclass.
        if (!(component instanceof CcmTab)) {
            lastAccessTime.remove(component);
            super.remove(component);
            return;
        }
        
        // indexOfComponent yields -1 for a component that is not a tab here; doRemove then falls
        // back to the tab's own title.
        doRemove(indexOfComponent(component), component, new Runnable() {
            public void run() {
                CcmTabbedPane.super.remove(component);
            }

        });
    }


    @Override
    public void removeTabAt(final int index) {
        GuiTools.assertEventDispatchThread();
        // Not all components in this tabbedpane need to be CcmTabs.
        // Only CcmTabs are special cased; anything else falls back to the superclass.
        if (!(getComponentAt(index) instanceof CcmTab)) {
            lastAccessTime.remove(getComponentAt(index));
            super.removeTabAt(index);
            return;
        }
        
        // Like remove(int), but focus is then requested for the pane itself, so it stays within
        // the pane after the tab holding it is gone.
        doRemove(index, getComponentAt(index), new Runnable() {
            public void run() {
                CcmTabbedPane.super.removeTabAt(index);
            }

        });
        requestFocusInWindow();
    }


    /**
     * Closes every CcmTab except the selected one.
     */
    public void removeAllExceptSelected() {
        // If nothing is selected, tabToKeep is null, no tab equals it, and every CcmTab is closed.
        CcmTab tabToKeep = getSelectedComponent();
        // Iterates a copy of the children taken before any removal, and each close goes through
        // remove(Component), so every closed tab fires its own removal event.
        for (Component tab : getComponents()) {
            if (!tab.equals(tabToKeep) && tab instanceof CcmTab) {
                remove(tab);
            }

        }
    }


    /**
     *  Use a look-and-feel specific UI that adds the context menu and the extra tab icon.
     */
    @Override
    public void setUI(TabbedPaneUI ui) {
        GuiTools.assertEventDispatchThread();
        // The look-and-feel ID is checked only on the first call; the ui argument is never
        // installed.
        if (customTabbedPaneUI == null) {
            if (UIManager.getLookAndFeel().getID().equals("Metal")) { // $NON-NLS-1$
                customTabbedPaneUI = new DismissableMetalTabbedPaneUI();
            } else if (UIManager.getLookAndFeel().getID().equals("Windows")) { // $NON-NLS-1$
                customTabbedPaneUI = new DismissableWindowsTabbedPaneUI();
            } else if (UIManager.getLookAndFeel().getID().equals("Motif")) { // $NON-NLS-1$
                customTabbedPaneUI = new DismissableMotifTabbedPaneUI();
            } else {
                // Any other look and feel gets the Basic variant after a warning on standard
                // error.
                System.err.println("Warning: Unexpected Look&Feel (" + UIManager.getLookAndFeel().getID() + ") installed."); // $NON-NLS-1$ $NON-NLS-2$
                customTabbedPaneUI = new DismissableBasicTabbedPaneUI();
            }
        }
        super.setUI(customTabbedPaneUI);
    }


    /**
     * Ensure that the UI knows about changes to our internals.
     */
    @Override
    public void updateUI() {
        GuiTools.assertEventDispatchThread();
        // On the first call, before any UI exists, the sync loop is skipped; afterwards each tab
        // must be a CcmTab with a non-null icon and title, or the cast or equals call throws.
        if (customTabbedPaneUI != null) {
            // If icon or title has changed, we need to sync up with our internals.
            for (int i = 0; i < getTabCount(); i++) {
                Icon icon = getTabAtIndex(i).getIcon();
                if (!icon.equals(getIconAt(i))) {
                    setIconAt(i, icon);
                }
                String title = getTabAtIndex(i).getTitle();
                if (!title.equals(getTitleAt(i))) {
                    setTitleAt(i, title);
                }
            }
        }
        super.updateUI();
    }


    private void updateLastAccessTime(Component component) {
        GuiTools.assertEventDispatchThread();
        // Two stamps within the same millisecond are equal, so order between them is decided by
        // map iteration in the lookups below.
        lastAccessTime.put(component, System.currentTimeMillis());
    }


    private Component getLeastRecentlyUsedComponent() {
        GuiTools.assertEventDispatchThread();
        // Linear scan for the smallest timestamp; returns null when the map is empty.
        Iterator<Map.Entry<Component, Long>> iter = lastAccessTime.entrySet().iterator();
        if (!iter.hasNext()) {
            return null;
        }

        Map.Entry<Component, Long> leastRecentlyUsed = iter.next();
        while (iter.hasNext()) {
            Map.Entry<Component, Long> next = iter.next();
            // Strict comparison keeps the earlier-iterated entry on ties.
            if (leastRecentlyUsed.getValue().compareTo(next.getValue()) > 0) {
                leastRecentlyUsed = next;
            }
        }
        return leastRecentlyUsed.getKey();
    }


    private Component getMostRecentlyUsedComponent() {
        GuiTools.assertEventDispatchThread();
        // Mirror of the least-recently-used scan, keeping the largest timestamp; null when empty.
        Iterator<Map.Entry<Component, Long>> iter = lastAccessTime.entrySet().iterator();
        if (!iter.hasNext()) {
            return null;
        }

        Map.Entry<Component, Long> mostRecentlyUsed = iter.next();
        while (iter.hasNext()) {
            Map.Entry<Component, Long> next = iter.next();
            if (mostRecentlyUsed.getValue().compareTo(next.getValue()) < 0) {
                mostRecentlyUsed = next;
            }
        }
        return mostRecentlyUsed.getKey();
    }


    private void enforceMaximumTabs() {
        GuiTools.assertEventDispatchThread();
        // Each pass removes one tab and its timestamp, so the loop ends either at the cap or when
        // no stamped component remains; for example, lowering the cap from 10 to 7 with ten open
        // tabs closes the three oldest.
        while (getTabCount() > maxTabs) {
            Component leastRecentlyUsed = getLeastRecentlyUsedComponent();
            if (leastRecentlyUsed == null) {
                break;
            }

            remove(leastRecentlyUsed);
        }
    }


    private void setHelpTopic(Component component) {
        GuiTools.assertEventDispatchThread();
        // A shown component that is not a CcmTab leaves the previous help topic in place.
        if (component instanceof CcmTab) {
            CcmTab tab = (CcmTab)component;
            this.putClientProperty("HelpTopic", tab.getHelpTopic());
        }
    }


    private ContextMenuManager getCurrentContextMenuManager() {
        GuiTools.assertEventDispatchThread();
        // getSelectedComponent casts to CcmTab, so the fallback branch below is reached when
        // nothing is selected.
        Component component = getSelectedComponent();
        String selectionContextMenuKey;
        if (component instanceof CcmTab) {
            CcmTab tab = (CcmTab)component;
            selectionContextMenuKey = tab.getContextMenu();
        } else {
            selectionContextMenuKey = contextMenuKey;
        }
        // Managers are created once per key and then reused by every later popup with that key.
        ContextMenuManager contextMenuManager = contextMenuMap.get(selectionContextMenuKey);
        if (contextMenuManager == null) {
            contextMenuManager = new ContextMenuManager(selectionContextMenuKey);
            contextMenuMap.put(selectionContextMenuKey, contextMenuManager);
        }
        return contextMenuManager;
    }


    private void handleMouseEvent(MouseEvent event, Component component) {
        // Only popup triggers open a menu, and only while some tab content is visible; because the
        // trigger arrives on press on some platforms and on release on others, the UIs forward
        // several mouse events here.
        if (event.isPopupTrigger() && component != null) {
            ContextMenuManager contextMenuManager = getCurrentContextMenuManager();
            contextMenuManager.showContextMenu(event);
        }
    }


    /**
     * Returns def for any text Integer.parseInt rejects, including null, blanks and surrounding
     * spaces; for example "abc" or " 12" both give def.
     */
    private static int parseIntWithDefault(String intStr, int def) {
        try {
            int value = Integer.parseInt(intStr);
            return value;
        } catch (NumberFormatException e) {
            return def;
        }
    }


    /**
     * Creates a CcmTabbedPane suited to the installed look and feel.
     */
    public static CcmTabbedPane makeTabbedPane(String contextMenuKey){
        GuiTools.assertEventDispatchThread();
        if (UIManager.getLookAndFeel().getID().equals("Metal")) { // $NON-NLS-1$
            return new CcmTabbedPane(contextMenuKey);
        } else if (UIManager.getLookAndFeel().getID().equals("Windows")) { // $NON-NLS-1$
            return new HighlightedTabbedPane(contextMenuKey);
        } else if (UIManager.getLookAndFeel().getID().equals("Motif")) { // $NON-NLS-1$
            return new CcmTabbedPane(contextMenuKey);
        } else {
            System.err.println("Warning: Unexpected Look&Feel (" + UIManager.getLookAndFeel().getID() + ") installed."); // $NON-NLS-1$ $NON-NLS-2$
            return new HighlightedTabbedPane(contextMenuKey);
        }
    }

    /**
     * The pane shows the selected tab's component, so componentShown marks a selection: it fires
     * ProjectPaneTabSelected with the tab title, restamps the access time and publishes the help
     * topic.
     */
    private class TabbedPaneComponentListener extends ComponentAdapter
    {
        @Override
        public void componentShown(ComponentEvent event) {
            GuiTools.assertEventDispatchThread();
            Component component = event.getComponent();
            int index = indexOfComponent(component);
            if (index >= 0) {
                String tabTitle = getTitleAt(index);
                firePropertyChange("ProjectPaneTabSelected", null, tabTitle);
            }

            // The stamp is updated even when the component is not a tab here, which adds it to the
            // access-time map.
            updateLastAccessTime(component);
            setHelpTopic(component);
        }
    }

    /**
     * Reacts to changes of the tab-cap preference.
     */
    private class MyPropertyChangeListener implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent evt) {
            GuiTools.assertEventDispatchThread();
            // The new value must be a String; a non-numeric one resets the cap to 10, and the cap
            // is replaced even if ensureTabCapacity had raised it.
            String prefValue = (String) evt.getNewValue();
            maxTabs = parseIntWithDefault(prefValue, 10);
            // Closes the oldest tabs at once if the new cap is below the current count.
            enforceMaximumTabs();
        }
    }

/**
 * Alternative popup trigger for Basic look and feel
 */
    private class DismissableBasicTabbedPaneUI extends BasicJideTabbedPaneUI
    {
        /**
         * Replaces JIDE's mouse listener so context menus can be offered after the default tab
         * handling.
         */
        protected MouseListener createMouseListener() {
            return new DismissableBasicTabbedPaneUI.MouseHandler();
        }


        public class MouseHandler extends BasicJideTabbedPaneUI.MouseHandler
        {
            /**
             * This variant checks only releases for the popup trigger.
             */
            public void mouseReleased(MouseEvent e) {
                super.mouseReleased(e);
                handleMouseEvent(e, getVisibleComponent());
            }
        }


        /**
         * Leaves room on the right for the tab's extra icon.
         */
        @Override
        protected Insets getTabInsets(int tabPlacement, int tabIndex) {
            // Widens the right inset by the extra icon's width; for example a right inset of 4
            // with a 16-pixel icon gives 20, making room for the icon paintText draws after the
            // title.
            Insets insets = super.getTabInsets(tabPlacement, tabIndex);
            int rightMargin = insets.right;
            Icon extraIcon = getTabAtIndex(tabIndex).getExtraIcon();
            if (extraIcon != null) {
                rightMargin += extraIcon.getIconWidth();
            }
            return new Insets(insets.top, insets.left, insets.bottom, rightMargin);

        }


        /**
         * Lays out icon and text without the superclass's gap for the close button,
         * so the extra icon can be painted right after the text.
         */
        @Override
        protected void layoutLabel(int tabPlacement, FontMetrics metrics, int tabIndex, String title, Icon icon, Rectangle tabRect, Rectangle iconRect, Rectangle textRect,
        boolean isSelected) {
            if (getTabAtIndex(tabIndex).getExtraIcon() != null) { // only if there is an extra icon to show
                // The rectangles are zeroed so the compound-label layout below starts from a clean
                // origin.
                iconRect.y = 0;
                iconRect.x = 0;
                textRect.y = 0;
                textRect.x = 0;

                // Centres icon and text within the whole tab with the text trailing the icon, then
                // shifts both left by the icon-text gap.
                SwingUtilities.layoutCompoundLabel(_tabPane, metrics, title, icon, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.TRAILING, tabRect,
                    iconRect, textRect, _textIconGap);

                iconRect.x -= _textIconGap;
                textRect.x -= _textIconGap;
            } else { // call base implementation
                super.layoutLabel(tabPlacement, metrics, tabIndex, title, icon, tabRect, iconRect, textRect, isSelected);
            }
        }


        /**
         * We overwrote the layout routine, so we have to paint our stuff now
         */
        @Override
        protected void paintText(Graphics graphics, int tabPlacement, Font font, FontMetrics fontMetrics, int tabIndex, String title, Rectangle textRect, boolean isSelected) {
            super.paintText(graphics, tabPlacement, font, fontMetrics, tabIndex, title, textRect, isSelected);
            Icon button = getTabAtIndex(tabIndex).getExtraIcon();
            if (button != null) {
                // Draws the extra icon at the right edge of the text rectangle computed in
                // layoutLabel, top-aligned with the text.
                button.paintIcon(CcmTabbedPane.this, graphics, textRect.x + textRect.width, textRect.y); // right after the text
            }
        }
    }

/**
 * Alternative popup trigger for Metal look and feel
 */
    private class DismissableMetalTabbedPaneUI extends VsnetJideTabbedPaneUI
    {
        /**
         * Same role as in the Basic variant, with a handler that checks more events.
         */
        protected MouseListener createMouseListener() {
            return new DismissableMetalTabbedPaneUI.MouseHandler();
        }


        public class MouseHandler extends BasicJideTabbedPaneUI.MouseHandler
        {
            /**
             * Presses, releases and clicks are all checked, so the menu opens on whichever event
             * the platform uses as popup trigger.
             */
            public void mouseReleased(MouseEvent e) {
                super.mouseReleased(e);
                handleMouseEvent(e, getVisibleComponent());
            }


            public void mousePressed(MouseEvent e) {
                super.mousePressed(e);
                handleMouseEvent(e, getVisibleComponent());
            }


            public void mouseClicked(MouseEvent e) {
                super.mouseClicked(e);
                handleMouseEvent(e, getVisibleComponent());
            }
        }


        /**
         * Leaves room on the right for the tab's extra icon.
         */
        @Override
        protected Insets getTabInsets(int tabPlacement, int tabIndex) {
            // Same inset widening as the Basic variant.
            Insets insets = super.getTabInsets(tabPlacement, tabIndex);
            int rightMargin = insets.right;
            Icon extraIcon = getTabAtIndex(tabIndex).getExtraIcon();
            if (extraIcon != null) {
                rightMargin += extraIcon.getIconWidth();
            }
            return new Insets(insets.top, insets.left, insets.bottom, rightMargin);

        }


        /**
         * Lays out icon and text without the superclass's gap for the close button,
         * so the extra icon can be painted right after the text.
         */
        @Override
        protected void layoutLabel(int tabPlacement, FontMetrics metrics, int tabIndex, String title, Icon icon, Rectangle tabRect, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
            // Same extra-icon layout as the Basic variant.
            if (getTabAtIndex(tabIndex).getExtraIcon() != null) { // only if there is an extra icon to show
                iconRect.y = 0;
                iconRect.x = 0;
                textRect.y = 0;
                textRect.x = 0;

                SwingUtilities.layoutCompoundLabel(_tabPane, metrics, title, icon, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.TRAILING, tabRect,
                    iconRect, textRect, _textIconGap);

                iconRect.x -= _textIconGap;
                textRect.x -= _textIconGap;
            } else { // call base implementation
                super.layoutLabel(tabPlacement, metrics, tabIndex, title, icon, tabRect, iconRect, textRect, isSelected);
            }
        }


        /**
         * We overwrote the layout routine, so we have to paint our stuff now
         */
        @Override
        protected void paintText(Graphics graphics, int tabPlacement, Font font, FontMetrics fontMetrics, int tabIndex, String title, Rectangle textRect, boolean isSelected) {
            // Same extra-icon painting as the Basic variant.
            super.paintText(graphics, tabPlacement, font, fontMetrics, tabIndex, title, textRect, isSelected);
            Icon button = getTabAtIndex(tabIndex).getExtraIcon();
            if (button != null) {
                button.paintIcon(CcmTabbedPane.this, graphics, textRect.x + textRect.width, textRect.y); // right after the text
            }
        }

    }

/**
 * Alternative popup trigger for Motif look and feel
 */
    private class DismissableMotifTabbedPaneUI extends VsnetJideTabbedPaneUI
    {
        /**
         * Same role as the Metal variant.
         */
        protected MouseListener createMouseListener() {
            return new DismissableMotifTabbedPaneUI.MouseHandler();
        }


        public class MouseHandler extends BasicJideTabbedPaneUI.MouseHandler
        {
            /**
             * Checks presses, releases and clicks like the Metal handler.
             */
            public void mouseReleased(MouseEvent e) {
                super.mouseReleased(e);
                handleMouseEvent(e, getVisibleComponent());
            }


            public void mousePressed(MouseEvent e) {
                super.mousePressed(e);
                handleMouseEvent(e, getVisibleComponent());
            }


            public void mouseClicked(MouseEvent e) {
                super.mouseClicked(e);
                handleMouseEvent(e, getVisibleComponent());
            }
        }


        /**
         * Leaves room on the right for the tab's extra icon.
         */
        @Override
        protected Insets getTabInsets(int tabPlacement, int tabIndex) {
            // Same inset widening as the Basic variant.
            Insets insets = super.getTabInsets(tabPlacement, tabIndex);
            int rightMargin = insets.right;
            Icon extraIcon = getTabAtIndex(tabIndex).getExtraIcon();
            if (extraIcon != null) {
                rightMargin += extraIcon.getIconWidth();
            }
            return new Insets(insets.top, insets.left, insets.bottom, rightMargin);

        }


        /**
         * Lays out icon and text without the superclass's gap for the close button,
         * so the extra icon can be painted right after the text.
         */
        @Override
        protected void layoutLabel(int tabPlacement, FontMetrics metrics, int tabIndex, String title, Icon icon, Rectangle tabRect, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
            // Same extra-icon layout as the Basic variant.
            if (getTabAtIndex(tabIndex).getExtraIcon() != null) { // only if there is an extra icon to show
                iconRect.y = 0;
                iconRect.x = 0;
                textRect.y = 0;
                textRect.x = 0;

                SwingUtilities.layoutCompoundLabel(_tabPane, metrics, title, icon, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.TRAILING, tabRect,
                    iconRect, textRect, _textIconGap);

                iconRect.x -= _textIconGap;
                textRect.x -= _textIconGap;
            } else { // call base implementation
                super.layoutLabel(tabPlacement, metrics, tabIndex, title, icon, tabRect, iconRect, textRect, isSelected);
            }
        }


        /**
         * We overwrote the layout routine, so we have to paint our stuff now
         */
        @Override
        protected void paintText(Graphics graphics, int tabPlacement, Font font, FontMetrics fontMetrics, int tabIndex, String title, Rectangle textRect, boolean isSelected) {
            // Same extra-icon painting as the Basic variant.
            super.paintText(graphics, tabPlacement, font, fontMetrics, tabIndex, title, textRect, isSelected);
            Icon button = getTabAtIndex(tabIndex).getExtraIcon();
            if (button != null) {
                button.paintIcon(CcmTabbedPane.this, graphics, textRect.x + textRect.width, textRect.y); // right after the text
            }
        }

    }

    /**
     * Copies CcmTab status changes into the tab model; a tab not found in this pane (index -1) is
     * ignored.
     */
    private class TabStatusListener implements CcmTab.StatusChangedListener
    {
        public void titleChanged(CcmTab tab, String newTitle) {
            GuiTools.assertEventDispatchThread();
            int index = indexOfComponent(tab);
            if (index >= 0) {
                setTitleAt(index, newTitle);
            }
        }


        public void toolTipChanged(CcmTab tab, String newToolTip) {
            GuiTools.assertEventDispatchThread();
            int index = indexOfComponent(tab);
            if (index >= 0) {
                setToolTipTextAt(index, newToolTip);
            }
        }


        public void iconChanged(CcmTab tab, Icon newIcon) {
            GuiTools.assertEventDispatchThread();
            int index = indexOfComponent(tab);
            if (index >= 0) {
                setIconAt(index, newIcon);
            }
        }


        /**
         * The extra icon is not part of the tab model, but it changes tab insets and layout, so
         * the pane is invalidated and repainted to recompute tab sizes.
         */
        public void extraIconChanged(CcmTab tab, Icon newIcon) {
            GuiTools.assertEventDispatchThread();
            invalidate();
            repaint();
        }


        public void tabClosed(CcmTab tab) {
            GuiTools.assertEventDispatchThread();
            // Goes through the full CcmTab removal path, so listeners, timestamps, reselection and
            // events are handled as for any other close.
            remove(tab);
        }
    }

    /**
     * Popup menu handling for Windows look and feel
     */
    private class DismissableWindowsTabbedPaneUI extends VsnetJideTabbedPaneUI
    {
        /**
         * Same role as the Metal variant.
         */
        protected MouseListener createMouseListener() {
            return new DismissableWindowsTabbedPaneUI.MouseHandler();
        }

        private class MouseHandler extends BasicJideTabbedPaneUI.MouseHandler
        {
            /**
             * Checks presses, releases and clicks like the Metal handler.
             */
            public void mouseReleased(MouseEvent e) {
                super.mouseReleased(e);
                handleMouseEvent(e, getVisibleComponent());
            }


            public void mousePressed(MouseEvent e) {
                super.mousePressed(e);
                handleMouseEvent(e, getVisibleComponent());
            }


            public void mouseClicked(MouseEvent e) {
                super.mouseClicked(e);
                handleMouseEvent(e, getVisibleComponent());
            }
        }


        /**
         * Leaves room on the right for the tab's extra icon.
         */
        @Override
        protected Insets getTabInsets(int tabPlacement, int tabIndex) {
            // Widens the right inset by the extra icon's width like the other variants.
            Insets insets = super.getTabInsets(tabPlacement, tabIndex);
            int rightMargin = insets.right;
            Icon extraIcon = getTabAtIndex(tabIndex).getExtraIcon();
            if (extraIcon != null) {
                rightMargin += extraIcon.getIconWidth();
                getTabAtIndex(getTabCount() - 1).updateUI();
            }
            return new Insets(insets.top, insets.left, insets.bottom, rightMargin);
        }


        /**
         * Lays out icon and text without the superclass's gap for the close button,
         * so the extra icon can be painted right after the text.
         */
        @Override
        protected void layoutLabel(int tabPlacement, FontMetrics metrics, int tabIndex, String title, Icon icon, Rectangle tabRect, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
            // Same extra-icon layout as the Basic variant.
            if (getTabAtIndex(tabIndex).getExtraIcon() != null) { // only if there is an extra icon to show
                iconRect.y = 0;
                iconRect.x = 0;
                textRect.y = 0;
                textRect.x = 0;

                SwingUtilities.layoutCompoundLabel(_tabPane, metrics, title, icon, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.TRAILING, tabRect,
                    iconRect, textRect, _textIconGap);

                iconRect.x -= _textIconGap;
                textRect.x -= _textIconGap;
            } else { // call base implementation
                super.layoutLabel(tabPlacement, metrics, tabIndex, title, icon, tabRect, iconRect, textRect, isSelected);
            }
        }


        /**
         * We overwrote the layout routine, so we have to paint our stuff now
         */
        @Override
        protected void paintText(Graphics graphics, int tabPlacement, Font font, FontMetrics fontMetrics, int tabIndex, String title, Rectangle textRect, boolean isSelected) {
            // Same extra-icon painting as the Basic variant.
            super.paintText(graphics, tabPlacement, font, fontMetrics, tabIndex, title, textRect, isSelected);
            Icon button = getTabAtIndex(tabIndex).getExtraIcon();
            if (button != null) {
                button.paintIcon(CcmTabbedPane.this, graphics, textRect.x + textRect.width, textRect.y); // right after the text
            }
        }
    }

    /**
     * Tabbed pane that keeps track of the highlighted (selected) tab and
     * restores the default background of a tab once it is no longer selected.
     */
    private static class HighlightedTabbedPane extends CcmTabbedPane
    {
        private static final long serialVersionUID = 1L;

        /**
         * Tab currently painted with highlightedTabColor, or null; compared by identity with the
         * selection.
         */
        private Component highlightedComponent;

        /**
         * Background restored on a tab once it loses selection, taken from the look and feel's
         * "TabbedPane.background".
         */
        private Color defaultTabColor;

        /**
         * Background for the selected tab: a lighter default, unless the colour preference
         * supplies one.
         */
        private Color highlightedTabColor;


        public HighlightedTabbedPane(String contextMenuKey) {
            super(contextMenuKey);
            GuiTools.assertEventDispatchThread();

            initializeColors();

            // model is the pane's selection model, so the listener runs on every selection change.
            model.addChangeListener(new SelectionChangeListener());
        }


        private void initializeColors() {
            this.defaultTabColor = UIManager.getColor("TabbedPane.background");
            // Adds 25 to each channel, capped at 255; for example (200, 200, 200) becomes (225,
            // 225, 225) and (240, 240, 240) becomes (255, 255, 255). Needs the look and feel to
            // define "TabbedPane.background".
            int r = Math.min(255, defaultTabColor.getRed() + 25);
            int g = Math.min(255, defaultTabColor.getGreen() + 25);
            int b = Math.min(255, defaultTabColor.getBlue() + 25);
            this.highlightedTabColor = new Color(r, g, b);

            this.highlightedTabColor = CcmColors.getColor(
                    "user.windows.projectpane.selectedtab.color",
                    highlightedTabColor);
        }

        private void doRemoveCleanup() {
            GuiTools.assertEventDispatchThread();
            // After a removal the selection may have moved to the most recently used tab; the
            // highlight is re-applied to it without touching the removed tab, which is no longer
            // in the pane.
            CcmTab selectedComponent = getSelectedComponent();
            if (highlightedComponent != selectedComponent) {
                highlightedComponent = selectedComponent;
                if (highlightedComponent != null) {
                    setBackgroundAt(getSelectedIndex(), highlightedTabColor);
                }
            }
        }

        @Override
        public void remove(int i) {
            GuiTools.assertEventDispatchThread();
            // Each removal override runs the full CcmTabbedPane removal first and only then
            // re-syncs the highlight with the final selection.
            super.remove(i);
            doRemoveCleanup();
        }


        @Override
        public void remove(Component component) {
            GuiTools.assertEventDispatchThread();
            super.remove(component);
            doRemoveCleanup();
        }


        @Override
        public void removeTabAt(int index) {
            GuiTools.assertEventDispatchThread();
            super.removeTabAt(index);
            doRemoveCleanup();
        }


        private class SelectionChangeListener implements ChangeListener
        {
            /**
             * Restores the old highlighted tab's default colour if it is still in the pane, then
             * highlights the new selection; for example moving from tab 2 to tab 0 resets tab 2
             * and colours tab 0.
             */
            public void stateChanged(ChangeEvent evt) {
                Component newHighlightedComponent = getSelectedComponent();
                if (newHighlightedComponent != highlightedComponent) {
                    if (highlightedComponent != null) {
                        int index = indexOfComponent(highlightedComponent);
                        if (index != -1) {
                            setBackgroundAt(index, defaultTabColor);
                        }
                    }
                    highlightedComponent = newHighlightedComponent;
                    if (highlightedComponent != null) {
                        setBackgroundAt(getSelectedIndex(), highlightedTabColor);
                    }
                }
            }
        }
    }

    public void drop(DropTargetDropEvent event) {
        // With a shared drop target the drop is left to its other listeners; only a target this
        // pane created is rejected here.
        if (maintainingOwnDropTarget) {
            event.rejectDrop();
        }

    }


    public void dragEnter(DropTargetDragEvent event) {
        // Brings an inactive window to the front when a drag enters it from elsewhere, so the tabs
        // can be seen while hovering.
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            if (!window.isActive()) {
                window.toFront();
                this.requestFocus();
            }
        }
        if (maintainingOwnDropTarget) {
            event.rejectDrag();
        }

    }


    public void dragExit(DropTargetEvent event) {
    }


    public void dragOver(DropTargetDragEvent event) {
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            if (!window.isActive()) {
                window.toFront();
                this.requestFocus();
            }
        }

        Point p = event.getLocation();
        // Maps the cursor to a tab index, -1 when not over a tab.
        int newTab = getUI().tabForCoordinate(this, p.x, p.y);

        // The timer restarts only when the hovered tab changes; for example entering tab 3 and
        // staying selects it after 1000 ms, but moving on to tab 4 at 600 ms restarts the wait and
        // tab 3 is never selected. A -1 restart ends in nothing, since the timer action skips
        // negative indexes.
        if (newTab != lastTab) {
            lastTab = newTab;
            timerHover.restart();
        }
        if (maintainingOwnDropTarget) {
            event.rejectDrag();
        }
    }


    public void dropActionChanged(DropTargetDragEvent event) {
        // Rejected only when this pane owns its drop target, as in the other callbacks.
        if (maintainingOwnDropTarget) {
            event.rejectDrag();
        }
    }


    public void componentAdded(ContainerEvent e) {
        // Adding and removing children both recompute tab-button visibility from the current tab
        // count.
        checkStateOfTabButtons(e);
    }


    public void componentRemoved(ContainerEvent e) {
        checkStateOfTabButtons(e);
    }


    private void checkStateOfTabButtons(ContainerEvent e) {
        // The event is not used; tab buttons show whenever at least one tab exists.
        setShowTabButtons(getTabCount() > 0);
    }

    /**
     * Delegates to the renderer JIDE had installed and evens out cell heights.
     */
    private static class CcmTabListCellRenderer extends DefaultListCellRenderer
    {
        private final ListCellRenderer listCellRenderer;
        /**
         * -1 until the first cell is rendered; it only grows, and each pane's renderer keeps its
         * own value.
         */
        private int maxListCellHeight = -1;


        public CcmTabListCellRenderer(ListCellRenderer defaultListCellRenderer) {
            this.listCellRenderer = defaultListCellRenderer;
        }


        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            Component component = listCellRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            // keep every cell at the height of the tallest cell seen so far
            if (maxListCellHeight < component.getPreferredSize().height) {
                maxListCellHeight = component.getPreferredSize().height;
            } else {
                component.setPreferredSize(new Dimension(component.getWidth(), maxListCellHeight));
            }

            return component;
        }
    }
}

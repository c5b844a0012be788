package com.torlavex.cm.ccm_client.panes.explorer;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.actions.CutAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.AbstractTreeTransferHandler;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.CcmClientToolTipSupport;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.DnDSelectionSupport;
import com.torlavex.cm.ccm_client.components.NullAttribute;
import com.torlavex.cm.ccm_client.components.SlidePanel;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.DeveloperWorkbench;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.panes.options.ShowFromExplorerSelection;
import com.torlavex.cm.ccm_client.panes.options.WorkPaneOptions;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.CcmCommonDefines;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.LimitedCharacterTextDocument;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.DisabledBusyIndicator;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

@Version("%full_filespec: ExplorerPane.java,92:java:J#1 %")
public abstract class ExplorerPane extends CcmPane implements SlidePanel.SlidePanelContent, ActionListener, CMSTransferable.Pastable 
{
    /** the default actions for the explorer pane toolbar */
    private static final String TOOLBAR_ACTIONS_DEFAULT = "RefreshExplorerAction|GroupByAction|AddSavedQueryAction|-|HelpTopicsAction";

    /** the template for the count to the right of the text */
    private static final String COUNT_TEMPLATE = "{0} ({1})";

    /**
     * used to hold whether or not
     * the tree should try getting focus back.
     */
    private boolean getBackFocus;

    /** the tree for the explorer pane */
    protected ExplorerTree explorerTree;

    /** the tool bar for such cool actions */
    private final SlidePanel.DockingToolBar toolBar;
    
    /** the node is a little icon that animates in certain circumstances. */
    private final ImageIcon nodeAnim = (ImageIcon) IconManager.getInstance().getIcon(21);

    /**
     * Instantiates a new project explorer pane.
     * @param id the pane id that will be used to identify the pane
     * @param toolBarActions passed on when adding the toolbar actions
     */
    public ExplorerPane(int id, String toolBarActions) 
    {
        super(String.valueOf(id));

        // instantiate the exp tree
        explorerTree = new ExplorerTree(new ExplorerModel(BusyIndicatorFactory.get(this),getErrorSupport()));
        // The pane manager is cast to DeveloperWorkbench so errors from this pane show on its
        // status line.
        getErrorSupport().addErrorListener(((DeveloperWorkbench)CcmClient.getPaneManager()).getStatusLine());
        // needed for how the actions are dependent on selections
        explorerTree.setContext("selectionPane", id);
        explorerTree.setContext("selectionPaneInstance", this);

        // set the selection mode
        explorerTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        // set the cell renderer
        DefaultTreeCellRenderer renderer = getExplorerCellRenderer();
        explorerTree.setCellRenderer(renderer);

        // set the cell editor
        ExplorerCellEditor ece = new ExplorerCellEditor(explorerTree, 
                                                        renderer);
        // The editor shares the renderer, so an edited cell keeps the rendered node's icon.
        explorerTree.setCellEditor(ece);
        explorerTree.setEditable(true);

        // set other tree attributes
        explorerTree.setRootVisible(false);
        // With the root hidden, queries appear as top-level nodes, and root handles let them
        // expand.
        explorerTree.setShowsRootHandles(true);

        // set this pane's layout
        this.getContentPane().setLayout(new BorderLayout());

        // create the tool bar
        this.toolBar = buildToolBar(toolBarActions);
        this.getContentPane().add(toolBar, BorderLayout.NORTH);

        // add the tree to the pane
        JScrollPane scrollPane = new JScrollPane(explorerTree, 
                                                 JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                                 JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBorder(BorderFactory.createCompoundBorder(CcmPane.getTopCcmPaneBorder(), 
                                                                scrollPane.getBorder()));
        this.getContentPane().add(scrollPane, BorderLayout.CENTER);

        // add a mouse listener for double clicks and key input
        explorerTree.addMouseListener(new ExplorerMouseListener());
        explorerTree.addKeyListener(new ProjectExplorerKeyListener());
    }
    
    /**
     * Clears the tree selection when the slide panel holding this pane is closed.
     */
    public void actionPerformed(ActionEvent evt) 
    {
        // The source is cast to SlidePanel only once the command has matched, through
        // short-circuit evaluation.
        if (evt.getActionCommand().equals("SlidePanel.state_closed") && 
            ((SlidePanel) evt.getSource()).getContent() == ExplorerPane.this) 
        {
            explorerTree.clearSelection();
        }
    }

    /**
     * the user right-clicked on a query node with a multiple selection that contains
     * both query nodes and group nodes; they then clicked on the bulk 'add group by'
     * action and picked a new group-by to add to all the selected query nodes.
     * 
     * @param qn the query node
     * @param newGroupBy the new group by
     */
    public void addGroupBy(final ExplorerModel.QueryNode qn, final String newGroupBy)
    {
        // The open paths are captured before the model change and reapplied after, so expanded
        // groups stay expanded.
        String openRelPaths = explorerTree.getOpenRelPaths();

        getExplorerModel().addGroupBy(qn, newGroupBy);

        explorerTree.openRelPaths(openRelPaths);
    }

    /**
     * get the model of this pane
     * @return ExplorerModel    the model of this pane
     */
    public ExplorerModel getExplorerModel() 
    {
        return (ExplorerModel) explorerTree.getModel();
    }

    /**
     * Tells which QueryTypes this pane can handle, should be all parent query types
     * @return Collection<QueryType> a collection of the parent query types this pane can handle
     */
    public abstract Collection<QueryType> getQueryTypes();
    
    /**
     * Returns the actual tool bar component for this pane
     */
    public SlidePanel.DockingToolBar getToolBar()
    {
        return toolBar;
    }
    
    /**
     * Load the user's preferences for this pane.
     * This this will do three things:
     * 1) It will set the slide panel's width.
     * 2) It will load the user's personal queries.
     * 3) It will reopen the previously open groups.
     * 
     * Use refreshSavedQueries to add refreshed queries to the list of personal queries.
     */
    public void loadUserPreferences()
    {
        // Loading touches Swing components, so off the event thread the method re-runs itself
        // there and waits for it. If the wait is interrupted, nothing is loaded.
        if (!EventQueue.isDispatchThread())
        {
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        loadUserPreferences();
                    }
                });
                return;
            }
            catch (InterruptedException e)
            {
            	// ignored
            }
            catch (InvocationTargetException e)
            {
                // Unchecked failures from the event thread are rethrown in the caller's thread. A
                // checked one is logged and trips an assertion when assertions are on.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException)
                {
                    throw (RuntimeException)cause;
                }
                else if (cause instanceof Error)
                {
                    throw (Error)cause;
                }
                
                Logger.getLogger(ExplorerPane.class.getName())
                    .log(Level.INFO, "Checked exception thrown by loadUserPreferences()", cause);
                assert false : "Checked exception thrown by loadUserPreferences()";
            }

            // Reached only after an interrupt or a checked failure. In both cases the preferences
            // stay unloaded.
            return;
        }

        Container parent = getParent();
        
        if (parent instanceof SlidePanel)
        {
            SlidePanel slidePanel = (SlidePanel)parent;
            
            try
            {
                String prefDivLoc = CcmClient.getPreference(getExplorerWidthKey());
                int width = Integer.parseInt(prefDivLoc);
                
                // A missing preference makes parseInt throw NumberFormatException, and zero or
                // negative widths are also replaced, so the panel always gets a positive width.
                if (width <= 0)
                {
                    width = 300;
                }
                
                slidePanel.setLastDisplayedWidth(width);
            }
            catch (NumberFormatException nfe)
            {
                slidePanel.setLastDisplayedWidth(300);
            }
        }
        else if (parent instanceof JPanel)
        {
            // We may be a JPanel inside a JSplitPane.  If we are, restore the saved
            // divider location.
            parent = parent.getParent();
            if (parent instanceof JSplitPane)
            {
                JSplitPane splitPane = (JSplitPane)parent;
                
                try
                {
                    String prefDivLoc = CcmClient.getPreference(getExplorerWidthKey());
                    // In a split pane only an unparseable value falls back to 300. Any parsed
                    // number is applied as is.
                    splitPane.setDividerLocation(Integer.parseInt(prefDivLoc));
                }
                catch (NumberFormatException nfe)
                {
                    splitPane.setDividerLocation(300);
                }
            }
        }
        
        // Saved queries are kept per database name. The format is query values joined by "|", each
        // optionally followed by "$" and group-by attributes joined by ":". For example,
        // "q1$status:owner|q2" groups q1 by status and then owner, and leaves q2 ungrouped.
        String queriesValue = CcmClient.getPreference(getExplorerQueriesKey() + "." + CcmClient.getDatabaseName());
        if (StringUtils.isNullOrBlank(queriesValue))
        {
            // Default to the saved queries definied in the object specific portion
            queriesValue = getExplorerDefaultQueries();
        }
        // Split the queries
        String[] queries = queriesValue.split(CcmCommonDefines.escapeForRegex("|"));
        // split takes a regular expression, and "|" and "$" are regex metacharacters, so the
        // separators are escaped before splitting.
        for (String queryDef : queries)
        {
            // Split the query info and group by's
            String[] queryDefParts = queryDef.split(CcmCommonDefines.escapeForRegex("$"));
            // A query part with more than one "$" is reported and skipped. "q$" splits to one
            // part, because split drops trailing empty strings, so it loads ungrouped.
            if (queryDefParts.length != 1 && queryDefParts.length != 2)
            {
                // The definition is malformed -- report it and go on with the next one.
                CcmError ce = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, 
                                           new String[] { "Internal error" }, 
                                           new String[] { "Error: Failed parsing explorer definition in " + getClass().getName() }, 
                                           null);
                getErrorSupport().reportError(new CcmException(ce));
                continue;
            }

            QueryHelper query = QueryHelper.getFromPreferenceValue(queryDefParts[0]);
            // A query value that cannot be parsed is dropped without a report.
            if (query != null)
            {
                List<String> attrsToGroupBy = null;
                if (queryDefParts.length == 2)
                {
                    String[] attrs = queryDefParts[1].split(CcmCommonDefines.escapeForRegex(":"));
                    attrsToGroupBy = Arrays.asList(attrs);
                    getExplorerModel().addQuery(query, attrsToGroupBy);
                }
                else
                {
                    getExplorerModel().addQuery(query);
                }
            }
        }
        
        // Open groups are restored only after all queries are added, because the stored paths
        // refer to nodes that exist only once the queries are in the model.
        String openGroupsPrefJoined = CcmClient.getPreference(getExplorerOpenGroupsKey() + "." + CcmClient.getDatabaseName());
        if (openGroupsPrefJoined != null && !openGroupsPrefJoined.equals(""))
        {
            explorerTree.openRelPaths(openGroupsPrefJoined);
        }
    }

    /**
     * Refresh saved queries with refreshed versions of themselves.
     * 
     * For each query in the list that matches a query on the tree, it gets replaced.
     * 
     * @param queries the refreshed queries to insert in the tree
     */
    public void refreshSavedQueries(Collection<? extends QueryHelper> queries)
    {
        // Open paths are captured before nodes are reset and reopened afterwards, so the user's
        // expanded groups survive the rebuild.
        String openRelPaths = explorerTree.getOpenRelPaths();

        // look for queries with the same name, and replace them
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)getExplorerModel().getRoot();
        // All children of the root are treated as query nodes.
        Iterator<ExplorerModel.QueryNode> i = GenericsUtils.checkedIterable(ExplorerModel.QueryNode.class, root.children()).iterator();
        while (i.hasNext())
        {
            ExplorerModel.QueryNode qn = i.next();
            QueryHelper qh = (QueryHelper)qn.getUserObject();
            
            for (QueryHelper q : queries)
            {
                if (q.hasSameName(qh))
                {
                    // The matching node gets a helper looked up by its own name and shared flag.
                    // The passed-in query only decides which nodes match.
                    qn.setUserObject(QueryHelper.get(qh.getNonLocalizedQueryName(), qh.isShared()));
                    // The old results are dropped and the old helper's execution cleared, so the
                    // query runs again when next opened.
                    getExplorerModel().removeDescendants(qn);
                    qh.clearExecute();
                    // Only the first matching refreshed query is applied to each node.
                    break;
                }
            }
        }

        explorerTree.openRelPaths(openRelPaths);
    }

    /**
     * Refresh saved queries from the queries stored under a preference key.
     * 
     * @param queryPrefKey the preference key holding the queries
     */
    public void refreshSavedQueriesFromPreferenceKey(String queryPrefKey)
    {
        List<QueryHelper> queries = Factories.arrayList();

        String queriesPrefStr = CcmClient.getPreference(queryPrefKey);

        if (queriesPrefStr != null)
        {
            // StringTokenizer skips empty tokens, so "a||b" yields two queries. A missing
            // preference or no parseable queries leaves the tree unchanged.
            StringTokenizer st = new StringTokenizer(queriesPrefStr, "|");
            while (st.hasMoreTokens())
            {
                QueryHelper query = QueryHelper.getFromPreferenceValue(st.nextToken());
                if (query != null)
                {
                    queries.add(query);
                }
            }
        }

        if (!queries.isEmpty())
        {
            refreshSavedQueries(queries);
        }
    }

    /**
     * The user right-clicked on a query node with a multiple selection that contains
     * both query nodes and group nodes; they then clicked on the bulk 'remove group by'
     * action and picked a new group-by to remove from all the selected query nodes.
     * 
     * @param qn the query node
     * @param groupByAttr the group by to remove
     */
    public void removeGroupBy(final ExplorerModel.QueryNode qn, final String groupByAttr)
    {
        String openRelPaths = explorerTree.getOpenRelPaths();

        getExplorerModel().removeGroupBy(qn, groupByAttr);

        explorerTree.openRelPaths(openRelPaths);
    }

    /**
     * Save the current preferences.
     * This will save the width of the slide panel, all personal queries,
     * the open groups and the height of the docked explorer.
     */
    public void saveUserPreferences()
    {
        Container parent = getParent();
        if (parent instanceof SlidePanel)
        {
            SlidePanel slidePanel = (SlidePanel)parent;
            int lastWidth = slidePanel.getLastDisplayedWidth();
            CcmClient.setPreference(getExplorerWidthKey(), Integer.toString(lastWidth));
        }
        else if (parent instanceof JPanel)
        {
            // We may be a JPanel inside a JSplitPane.  If we are, we should save the location so 
            // that it can be restored.
            parent = parent.getParent();
            if (parent instanceof JSplitPane)
            {
                JSplitPane splitPane = (JSplitPane)parent;
                int width = splitPane.getDividerLocation();
                
                CcmClient.setPreference(getExplorerWidthKey(), Integer.toString(width));
            }
        }

        // This writes the same "|", "$" and ":" format that loadUserPreferences reads. Attribute
        // names therefore must not contain these characters.
        StringBuilder queries = new StringBuilder();
        String querySeparator = "";
        for (ExplorerModel.QueryNode qn : getExplorerModel().getSavedQueryNodes())
        {
            QueryHelper query = (QueryHelper)qn.getUserObject();
            queries.append(querySeparator);
            queries.append(query.getPreferenceValue());
            querySeparator = "|";

            StringBuilder groupBys = new StringBuilder();
            String groupBySeparator = "";
            Collection<String> attrGroupBy = getExplorerModel().getGroupBy(qn);

            for (String groupByAttr : attrGroupBy)
            {
                groupBys.append(groupBySeparator);
                groupBys.append(groupByAttr);
                groupBySeparator = ":";
            }

            // A query with no group-by is written without "$", which loads back as an ungrouped
            // query.
            if (groupBys.length() > 0)
            {
                queries.append("$");
                queries.append(groupBys);
            }
        }
        CcmClient.setPreference(getExplorerQueriesKey() + "." + CcmClient.getDatabaseName(), queries.toString());
                
        // Open groups are kept only for a docked explorer. The empty string written otherwise is
        // ignored on load.
        CcmClient.setPreference(getExplorerOpenGroupsKey() + "." + CcmClient.getDatabaseName(),
                                                            isDocked() ? explorerTree.getOpenRelPaths() : "");
        
        // store the height of the docked explorer
        if (isDocked())
        {
            // The height is stored only while docked and removed otherwise, so a stale height is
            // never applied to an undocked explorer.
            DeveloperWorkbench dw = (DeveloperWorkbench)CcmClient.getPaneManager();
            String compWeight = dw.getComponentWeight(this);
            CcmClient.setPreference(getExplorerHeightKey(), compWeight);
        }
        else
        {
            CcmClient.removePreference(getExplorerHeightKey());
        }
    }

    /**
     * set the focus for this pane to the tree
     */
    public void setFocus() 
    {
        this.explorerTree.requestFocus();
    }

    /**
     * request the focus be set on the tree
     */
    public void requestFocus() 
    {
        this.explorerTree.requestFocus();
    }
    
    /**
     * starts editing at the given path
     * @param path the path of the node to start editing.
     */
    public void startEditingAtPath(TreePath path)
    {
        explorerTree.startEditingAtPath(path);
    }

    /**
     * Update the tool bar with actions.
     * Reflects any changes made to the toolbar actions.
     */
    public void updateToolBar()
    {
    	// Adding the toolbar again at NORTH puts it back in the layout after its actions change.
    	getContentPane().add(toolBar, BorderLayout.NORTH);
    }

    /**
     * @param l the focus listener to add
     */
    public void addFocusListener(FocusListener l)
    {
        super.addFocusListener(l);
    }
    
    /**
     * Return the cell renderer for the explorer tree.
     * 
     * @return the cell renderer for the explorer tree
     */
    protected DefaultTreeCellRenderer getExplorerCellRenderer()
    {
        return new ExplorerCellRenderer();
    }

    /**
     * @return the explorer height key.
     */
    public abstract String getExplorerHeightKey();

    /**
     * @return the default list of queries to use if the user does not have any
     */
    protected abstract String getExplorerDefaultQueries();

    /**
     * @return the key for the open groups list.
     */
    protected abstract String getExplorerOpenGroupsKey();
    
    /**
     * @return the key for the list of saved queries.
     */
    protected abstract String getExplorerQueriesKey();

    /**
     * @return the key that tells us the width of the explorer.
     */
    protected abstract String getExplorerWidthKey();
    
    /**
     * a method that is called when an object is clicked; the base implementation
     * shows the object in the work pane if the user's preference allows it
     * 
     * @param o the object that was selected
     */
    protected void handleObjectClicked(Object o)
    {
        try
        {
            ShowFromExplorerSelection showChoice = CcmClient.getEnumPreference("user.workpane.showworktab.choice", 
                                                                               ShowFromExplorerSelection.class, 
                                                                               WorkPaneOptions.DEFAULT_SHOW_WORK_TAB_CHOICE);

            // Objects are shown in the work pane only when the user's choice allows that object.
            if (showChoice.okToShow(o))
            {
                // The pane with id 4 is cast to WorkPane. A missing pane is reported rather than
                // thrown.
                WorkPane workPane = (WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE);
                workPane.showObject(o);
            }
        }
        catch (PaneDoesNotExistException e)
        {
            getErrorSupport().reportError(e);
        }
    }
    
    /**
     * a method that is called when an object is double-clicked; the base implementation
     * passes client objects on to the common double-click handling.
     * 
     * @param o the object that was selected
     */
    protected void handleObjectDoubleClicked(Object o)
    {
        // Only client objects get the common double-click handling. Other user objects are
        // ignored.
        if (o instanceof ClientObject) 
        {
            GuiTools.handleDoubleClick((ClientObject)o, getErrorSupport());
        }
    }
    
    /**
     * build the tool bar for the queries tree
     * @param toolBarActions   passed on when adding the toolbar actions
     * @return SlidePanel.DockingToolBar   the tool bar for the queries tree
     */
    private SlidePanel.DockingToolBar buildToolBar(String toolBarActions) 
    {
        SlidePanel.DockingToolBar tb = new SlidePanel.DockingToolBar();
        String toolbarCfg = CcmClient.getPreference("ccm.explorerpane.toolbar");
        // Only a missing preference falls back to the defaults. An empty value is passed through
        // unchanged.
        if (toolbarCfg == null)
        {
            // Defaults
            toolbarCfg = TOOLBAR_ACTIONS_DEFAULT;
        }

        try 
        {
            // An unknown action name is reported, and the toolbar is still returned.
            tb.addActions(toolbarCfg, toolBarActions, this);
        } 
        catch (UnknownActionException uae) 
        {
            getErrorSupport().reportError(uae);
        }

        return tb;
    }

    private boolean isDocked()
    {
        String dockedExplorers = CcmClient.getPreference("db.user.explorers.docked");
        if (dockedExplorers != null)
        {
            // The docked list is "|"-separated, and only an exact identity match counts as docked.
            StringTokenizer dockedExplorerTokens = new StringTokenizer(dockedExplorers, "|");

            String identity = getIdentity();
            while (dockedExplorerTokens.hasMoreTokens())
            {
                String nextToken = dockedExplorerTokens.nextToken();

                if (nextToken.equals(identity))
                {
                    return true;
                }

            }
        }
        return false;
    }
    
    /**
     * A cell renderer that checks if objects are modifiable.
     */
    protected class ExplorerCellRenderer extends DefaultTreeCellRenderer
        implements CcmClientToolTipSupport, DnDSelectionSupport
    {
        private static final long serialVersionUID = 1L;

        /** should we be painting DnD selection on the component? */
        private boolean dndSelectionEnabled;
        
        /** the node that we should paint the DnD selection on */
        private int dndSelectionRow = -1;

        /* (non-Javadoc)
         * @see com.torlavex.cm.ccm_client.components.DnDSelectionSupport#enableDnDSelection(boolean)
         */
        public void enableDnDSelection(boolean enable)
        {
            // Toggling DnD selection resets the row to -1, so a previous drag's row is never
            // highlighted.
            dndSelectionEnabled = enable;
            dndSelectionRow = -1;
        }
        
        /**
         * @see javax.swing.tree.DefaultTreeCellRenderer#getClosedIcon()
         */
        public Icon getClosedIcon()
        {
            return getTypeIcon(super.getClosedIcon());
        }
        
        /**
         * @see javax.swing.JComponent#getFont()
         */
        public Font getFont()
        {
            return super.getFont();
        }

        /**
         * @see javax.swing.tree.DefaultTreeCellRenderer#getLeafIcon()
         */
        public Icon getLeafIcon()
        {
            return getTypeIcon(super.getLeafIcon());
        }

        /**
         * @see javax.swing.tree.DefaultTreeCellRenderer#getOpenIcon()
         */
        public Icon getOpenIcon()
        {
            return getTypeIcon(super.getOpenIcon());
        }

        /**
         * @see com.torlavex.cm.ccm_client.components.CcmClientToolTipSupport#getTextBackgroundColor()
         */
        public Color getTextBackgroundColor()
        {
            if (selected)
            {
                return getBackgroundSelectionColor();
            }
            return getBackgroundNonSelectionColor();
        }

        /**
         * @see com.torlavex.cm.ccm_client.components.CcmClientToolTipSupport#getTextForegroundColor()
         */
        public Color getTextForegroundColor()
        {
            return getForeground();
        }

        /**
         * @see com.torlavex.cm.ccm_client.components.CcmClientToolTipSupport#getTextOffset()
         */
        public Point getTextOffset()
        {
            // For example, a left inset of 1, a 16-pixel icon and a 4-pixel gap put the text at x
            // = 21.
            int xpos = getInsets().left;
            int ypos = getInsets().bottom;
            Icon icon = getIcon();
            if (icon != null)
            {
                xpos += icon.getIconWidth() + getIconTextGap();
            }
            return new Point(xpos, ypos);
        }

        /**
         * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
         */
        public Component getTreeCellRendererComponent(JTree tree,
                                                      Object origVal,
                                                      boolean sel,
                                                      boolean expanded,
                                                      boolean leaf,
                                                      int row,
                                                      boolean hasFocus) 
        {
            // The row under a drag is drawn as selected, so the drop target stands out while
            // dragging.
            boolean highlighted = sel;
            
            if (dndSelectionEnabled)
            {
                highlighted |= row == dndSelectionRow;
            }
            // The default rendering is applied first, so the icon, text and colors set below
            // override it.
            Component c = super.getTreeCellRendererComponent(tree, origVal, 
                                                             highlighted, 
                                                             expanded, leaf, row, hasFocus);
            // Every value in this tree is expected to be a DefaultMutableTreeNode.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)origVal;
            Object val = node.getUserObject();
            
            // override colors to get around default colors
            setBackgroundSelectionColor(CcmColors.getSelectionBackgroundColor());
            setBorderSelectionColor(CcmColors.getSelectionBackgroundColor());
            setTextSelectionColor(CcmColors.getSelectionForegroundColor());
            if (val instanceof QueryHelper)
            {
                setBackgroundNonSelectionColor(CcmColors.getTableRowOddColor());
            }
            else
            {
                setBackgroundNonSelectionColor(Color.WHITE);
            }
            
            if (val instanceof ClientObject) 
            {
                try 
                {
                    this.setIcon(((ClientObject) val).getIcon());
                    String displayName = ((ClientObject) val).getDisplayName();
                    // set the label with the proper display string,
                    // otherwise the label is set with the object's toString
                    this.setText(displayName);
                    ((JLabel) c).setText(displayName);
                } 
                catch (CcmException cE) 
                {
                    CcmClient.getMessageManager().reportError(cE);
                }
                
                // Decoration is skipped for highlighted rows so it does not override the selection
                // colors.
                if (!highlighted)
                {
                    GuiTools.decorator(this, ((ClientObject) val).isModifiable());
                }
            } 
            else if (val instanceof QueryHelper) 
            {
                this.setIcon(((QueryHelper) val).getIcon());
                if (!highlighted)
                {
                    GuiTools.decorator(this, ((QueryHelper) val).isEditable());
                }
            } 
            else if (val instanceof ClientProjectGrouping) 
            {
                this.setIcon(((ClientProjectGrouping) val).getIcon());
                if (!highlighted)
                {
                    GuiTools.decorator(this, ((ClientProjectGrouping) val).isModifiable());
                }
            } 
            else if (val instanceof JLabel) 
            {
                this.setIcon(((JLabel) val).getIcon());
                this.setText(((JLabel) val).getText());
                ((JLabel) c).setText(((JLabel) val).getText());
                if (!highlighted) 
                {
                    this.setForeground(((JLabel) val).getForeground());
                }
            }
            else 
            {
                // Unknown user object types are drawn without an icon.
                this.setIcon(null);
            }

            // The tooltip is taken before any "(n)" count is appended, so it never shows the
            // count.
            setToolTipText(getText());
            if (tree instanceof ExplorerTree)
            {
                // An updating node shows the animated icon for open, closed and leaf states alike.
                if (((ExplorerTree)tree).isNodeUpdating(node))
                {
                    // The animation icon is shared by all rows. Only the most recently rendered
                    // updating node holds its observer, and rendering any other node clears it.
                    nodeAnim.setImageObserver(new NodeImageObserver(tree, (DefaultMutableTreeNode) origVal));
                    setIcon(nodeAnim);
                    setOpenIcon(nodeAnim);
                    setClosedIcon(nodeAnim);
                }
                else
                {
                    nodeAnim.setImageObserver(null);
                }
            }

            // Some of the nodes have a count in () next to their name.
            // This should be shown only if there are real nodes beneath this node.
            // So if the children are group nodes or other junk, count those leaves and append it
            // else just count the children
            if (!leaf && node.getChildCount() > 0)
            {
                // Only the first child decides which count is shown. For example, group children
                // holding 3 and 2 objects give "Name (5)", while a first child holding a JLabel
                // gives no count.
                DefaultMutableTreeNode firstChild = (DefaultMutableTreeNode)node.getChildAt(0);
                
                if (firstChild instanceof ExplorerModel.GroupNode)
                {
                    int leafCount = getLeafCount(node);
                    if (leafCount > 0)
                    {
                        setText(MessageFormat.format(COUNT_TEMPLATE, 
                                                     getText(),
                                                     leafCount));
                    }
                }
                else if (!(firstChild.getUserObject() instanceof JLabel))
                {
                    // Without group nodes, the count is the number of direct children.
                    setText(MessageFormat.format(COUNT_TEMPLATE, 
                                                 getText(),
                                                 node.getChildCount()));
                }
            }

            return c;
        }

        /**
         * Get the number of leaves under the given node.
         * For explorer leaf nodes, the user object is a non-JLabel and
         * is not an instance of ExplorerModel.GroupNode.
         * 
         * @param node the node to get the leaf count for
         * @return the number of leaf nodes under the given node
         */
        private int getLeafCount(DefaultMutableTreeNode node)
        {
            int leafCount = 0;

            // Recursion stops at an ExplorerTreeNode, which counts as one leaf even when it has
            // children.
            if (node.getChildCount() > 0 && !(node instanceof ExplorerTreeNode))
            {
                int len = node.getChildCount();
                for (int i = 0; i < len; ++i)
                {
                    leafCount += getLeafCount((DefaultMutableTreeNode)node.getChildAt(i));
                }
            }
            else if (!(node.getUserObject() instanceof JLabel) && 
                     !(node instanceof ExplorerModel.GroupNode))
            {
                // An empty group node, or a node holding a JLabel, adds nothing to the count.
                leafCount = 1;
            }

            return leafCount;
        }

        /* (non-Javadoc)
         * @see com.torlavex.cm.ccm_client.components.DnDSelectionSupport#setDnDSelection(java.lang.Object)
         */
        public void setDnDSelection(Object sel)
        {
            // The selection passed in must be an Integer row index. Any other type throws
            // ClassCastException.
            dndSelectionRow = (Integer)sel;
        }

        /**
         * Get the type icon.
         * If the selected node is a QueryNode, show the QueryNode's type icon.
         * Otherwise, show @param icon which is likely a folder icon.
         * 
         * @param icon the icon to use as a fallback
         * @return the type icon for the selected node or @param icon otherwise
         */
        private Icon getTypeIcon(Icon icon)
        {
            Icon typeIcon = icon;
            
            // The type icon follows the tree's first selected path, not the node being drawn.
            // While a query is selected, every folder shows that query's icon.
            TreePath selPath = explorerTree.getSelectionPath();
            if (selPath != null)
            {
                DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)selPath.getLastPathComponent();
                Object userObj = selNode.getUserObject();
                if (userObj instanceof QueryHelper)
                {
                    typeIcon = ((QueryHelper)userObj).getIcon();
                }
            }

            return typeIcon;
        }
    }    

    /**
     * An implementation of AbstractTreeTransferHandler that handles reordering of
     * queries and group nodes when nodes are dropped within the explorer tree.
     */
    protected abstract class ExplorerTreeTransferHandler extends AbstractTreeTransferHandler
    {
        public ExplorerTreeTransferHandler(JTree tree, int validActionsHint)
        {
            super(tree, validActionsHint, true, CcmClient.getCMSDragSet());
        }
    
        /**
         * Can this drop be moved up or down to reorder the queries?
         * 
         * @param action the actions that can be performed
         * @param targetNode the node we are hovering over
         * @param sourceFlavors the data flavors in the source drag source
         * @return true if the query can be reordered false otherwise
         */
        public boolean canReorderQuery(int action, DefaultMutableTreeNode targetNode, List<? extends DataFlavor> sourceFlavors)
        {
            // With no drag in progress there is nothing to inspect, so no reorder is possible.
            Transferable trans = CcmClient.getCMSDragSet().getTransferable();
            if (trans == null)
            {
                return false;
            }
            
            // The first case handles moving objects or a group node onto a group node.
            if (action == DnDConstants.ACTION_MOVE &&
                    targetNode instanceof ExplorerModel.GroupNode &&
                    trans.isDataFlavorSupported(TREEPATH_FLAVOR))
            {
                try
                {
                    List<TreePath> sourcePaths = GenericsUtils.checkedListCast(TreePath.class, (List) trans.getTransferData(TREEPATH_FLAVOR));
                    
                    // a single source group node with a different group by than the
                    // target's can be reordered only if it's under the same query
                    if (sourcePaths.size() == 1)
                    {
                        // A single group node with the same group-by as the target is not a
                        // reorder. It falls through to the multi-selection check below.
                        DefaultMutableTreeNode sourceNode = (DefaultMutableTreeNode)sourcePaths.get(0).getLastPathComponent();

                        if (sourceNode instanceof ExplorerModel.GroupNode)
                        {
                            // not a reorder if it's the same group by
                            if (!((ExplorerModel.GroupNode)targetNode).getGroupBy().equals(((ExplorerModel.GroupNode)sourceNode).getGroupBy()))
                            {
                                // Index 1 of a node path is its query node, because the hidden
                                // root is at index 0 and queries are its direct children. A single
                                // group node may be dropped on a group node with a different
                                // group-by only if both lie under the same query.
                                ExplorerModel.QueryNode targetQuery = (ExplorerModel.QueryNode)targetNode.getPath()[1];
                                ExplorerModel.QueryNode sourceQuery = (ExplorerModel.QueryNode)sourceNode.getPath()[1];
                                return targetQuery.equals(sourceQuery);
                            }
                        }
                    }

                    // allow re-ordering if it's not a group node, but
                    // a multi-selection is made and one or more items are under
                    // a group node that can be used to reorder the query and
                    // whose group by attribute is modifiable
                    if (areAllNodesUnderSameQuery(sourcePaths))
                    {
                        // The drop is allowed as soon as one dragged object under the same query
                        // can have the target's group-by attribute changed. The other objects are
                        // checked again when the drop is performed.
                        String groupBy = (String)((ExplorerModel.GroupNode)targetNode).getGroupBy();

                        for (TreePath sourcePath : sourcePaths)
                        {
                            DefaultMutableTreeNode sourceNode = (DefaultMutableTreeNode)sourcePath.getLastPathComponent();

                            // Objects already inside the target group are skipped, since dropping
                            // them there would change nothing.
                            if (sourceNode instanceof ExplorerTreeNode && !(sourceNode.isNodeAncestor(targetNode)))
                            {
                                ClientObject co = (ClientObject)((ExplorerTreeNode)sourceNode).getUserObject();
                                
                                try
                                {
                                    // make sure the selection is modifiable (same query and proper attribute)
                                    ExplorerModel.QueryNode targetQuery = (ExplorerModel.QueryNode)targetNode.getPath()[1];
                                    ExplorerModel.QueryNode sourceQuery = (ExplorerModel.QueryNode)((DefaultMutableTreeNode)sourcePath.getLastPathComponent()).getPath()[1];

                                    if (targetQuery.equals(sourceQuery) && co.isAttributeModifiable(groupBy))
                                    {
                                        return true;
                                    }
                                }
                                catch (CcmException ce)
                                {
                                    // thrown from client object
                                }
                            }
                        }
                    }
                }
                catch (UnsupportedFlavorException e)
                {
                    CcmError ce = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, 
                                                new String[] { "UnsupportedFlavorException (" + e.getMessage() + ") -- Internal error" },
                                                new String[] { "Error: Failed canReorderQuery in " + getClass().getName() },
                                                null);
                    getErrorSupport().reportError(new CcmException(ce));
                }
                catch (IOException e)
                {
                    CcmError ce = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, 
                                               new String[] { "IOException -- Internal error" },
                                               new String[] { "Error: Failed canReorderQuery in " + getClass().getName() },
                                               null);
                    getErrorSupport().reportError(new CcmException(ce));
                }
            }

            // if neither of those were true, check if it's being dragged over something that
            // could be reordered
            if (super.canPerformAction(action, targetNode, sourceFlavors) &&
                    action == DnDConstants.ACTION_MOVE && 
                    targetNode instanceof ExplorerModel.QueryNode &&
                    trans.isDataFlavorSupported(TREEPATH_FLAVOR)) 
            {
                try
                {
                    // The second case reorders whole queries. Every dragged node must be a query
                    // node that shares the target's parent.
                    return areAllQueryNodesWithSameParent(GenericsUtils.checkedCollectionCast(TreePath.class, (Collection) trans.getTransferData(TREEPATH_FLAVOR)), targetNode.getParent());
                }
                catch (UnsupportedFlavorException e)
                {
                    // Here a missing tree-path flavor only refuses the drop. In the group-node
                    // case above it is reported as an error.
                    return false;                
                }
                catch (IOException e)
                {
                    CcmError ce = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, 
                                               new String[] { "IOException -- Internal error" },
                                               new String[] { "Error: Failed canPerformAction in " + getClass().getName() },
                                               null);
                    getErrorSupport().reportError(new CcmException(ce));
                    return false;
                }
            }

            return false;
        }
        
        /**
         * This override is used to ensure that we get the window to the front before
         * we can get any drop events.
         * 
         * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
         */
        public final void dragOver(DropTargetDragEvent dtde)
        {
            // The window is raised and the pane focused while dragging. This keeps the enabled
            // actions tied to this pane before the drop arrives.
            Window w = SwingUtilities.getWindowAncestor(ExplorerPane.this);
            if (w != null && !w.isActive())
            {
                w.toFront();
                
                // get the explorer pane focused along with the client so
                // that the actions get disabled so the user can't do something
                // that they're not supposed to
                ExplorerPane.this.requestFocus();
            }
            
            super.dragOver(dtde);
        }
        
        /**
         * @see com.torlavex.cm.ccm_client.components.AbstractTreeTransferHandler#getSourceObjects()
         */
        public Collection<?> getSourceObjects() 
        {
            return CcmClient.getCMSDragSet().getSourceObjects();
        }

        /**
         * Restricts the actions to copy when a move from the source is not allowed.
         */
        public int getValidActions(int action, int mask)
        {
            // When copy is requested and the source may not be moved, only copy is offered. Other
            // requests go to the default rules.
            if ((action & DnDConstants.ACTION_COPY) == DnDConstants.ACTION_COPY && 
                !isMoveAllowedFromSource())
            {
                return DnDConstants.ACTION_COPY;
            }
            return super.getValidActions(action, mask);
        }

        /**
         * Is the move command from the source node allowed?
         * If there are selected objects, and the user cannot cut the nodes, 
         * do not include move in the allowed actions.
         * 
         * @return true if the move action is allowed from the source node
         */
        public boolean isMoveAllowedFromSource()
        {
            // always allow COPY operations
            // but check to see if it's okay with the user to move the selection
            boolean isOkToMove = false;
            
            try 
            {
                // see if the cut for the action set is enabled (and hence moveable)
                isOkToMove = CcmActionSet.getAction(CutAction.class).isEnabled();
            }
            catch (UnknownActionException e)
            {
                ExplorerPane.this.getErrorSupport().reportError(e);
            }
            
            // A move is also allowed when Cut is disabled, provided the first selected path ends
            // in a group node.
            if (!isOkToMove)
            {
                // or, allow move if the first selected node is a group node
                Transferable transFromSelectionSet = CcmClient.getCMSDragSet().getTransferableFromSelectionSet();
                if (transFromSelectionSet != null && transFromSelectionSet.isDataFlavorSupported(TREEPATH_FLAVOR))
                {
                    try
                    {
                        List<TreePath> source = GenericsUtils.checkedListCast(TreePath.class, (List) transFromSelectionSet.getTransferData(TREEPATH_FLAVOR));
                        DefaultMutableTreeNode topLevelNode = (DefaultMutableTreeNode)source.get(0).getLastPathComponent();
                        isOkToMove = (topLevelNode instanceof ExplorerModel.GroupNode);
                    }
                    catch (UnsupportedFlavorException e)
                    {
                        CcmError ce = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, 
                                                   "UnsupportedFlavorException (" + e.getMessage() + ") -- Internal error",
                                                   "Error: Failed isMoveAllowedFromSource in " + getClass().getName(),
                                                   null);
                        getErrorSupport().reportError(new CcmException(ce));
                    }
                    catch (IOException e)
                    {
                        CcmError ce = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, 
                                                   "IOException -- Internal error",
                                                   "Error: Failed isMoveAllowedFromSource in " + getClass().getName(),
                                                   null);
                        getErrorSupport().reportError(new CcmException(ce));
                    }
                }
            }

            return isOkToMove;
        }

        /**
         * Perform the reorder for a drop on a query node or an attribute value group node.
         * 
         * @param action the actions that can be performed
         * @param transferable The data to transfer
         * @param tree the tree the drop happened over
         * @param dropPathNode the node over which the drop occurred
         * @param hoverPosition the hover position for the node
         * @return true if the reorder operation completed successfully false otherwise
         */
        public boolean reorderQuery(final int action, final Transferable transferable, final JTree tree, final DefaultMutableTreeNode dropPathNode, final int hoverPosition) 
        {
            // Off the event thread, the drop is reposted and true is returned at once, before the
            // real outcome is known.
            if (!SwingUtilities.isEventDispatchThread())
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        reorderQuery(action, transferable, tree, dropPathNode, hoverPosition);
                    }
                });
                return true;
            }

            if (!(tree instanceof ExplorerTree))
            {
                return false;
            }

            ExplorerTree tmpTree = (ExplorerTree)tree;

            try
            {
                List<TreePath> trans;
                // Without the tree-path flavor the list is empty. Both reorders then report
                // success without moving anything.
                if (transferable.isDataFlavorSupported(TREEPATH_FLAVOR))
                {
                    trans = GenericsUtils.checkedListCast(TreePath.class, (List) transferable.getTransferData(TREEPATH_FLAVOR));
                }
                else
                {
                    trans = new ArrayList<TreePath>();
                }

                if (dropPathNode instanceof ExplorerModel.QueryNode)
                {
                    return reorderQueryNode(dropPathNode, hoverPosition, tmpTree, trans);
                }
                else if (dropPathNode instanceof ExplorerModel.AttrValueGroupNode)
                {
                    return reorderAttrValueGroupNode(dropPathNode, tmpTree, trans);
                }

                // Unknown drop
                return false;
            }
            catch (UnsupportedFlavorException e)
            {
                CcmError ce = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
                                           "Unsupported data flavor:" + TREEPATH_FLAVOR.getHumanPresentableName() + " -- Internal error",
                                           "Error: Failed trying to drop in " + getClass().getName(),
                                           null);
                getErrorSupport().reportError(new CcmException(ce));
            }
            catch (IOException e)
            {
                CcmError ce = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
                                           "IOException -- Internal error",
                                           "Error: Failed trying to drop in " + getClass().getName(),
                                           null);
                getErrorSupport().reportError(new CcmException(ce));
            }

            return false;
        }

        /**
         * 
         * Do the reorder operation for an attribute value group node.
         * 
         * Validation in canReorderQuery should ensure that the source is either:
         * 1) a single AttrValueGroupNode on the same query
         * 2) one or more ExplorerTreeNode's that are children under an AttrValueGroupNode
         * that shares the same query as the drop target.
         * 
         * @param dropTarget the target node being dropped on
         * @param tree the tree that is being dragged on
         * @param trans the current transferable
         * @return true if successful false otherwise
         */
        private boolean reorderAttrValueGroupNode(final DefaultMutableTreeNode dropTarget, final ExplorerTree tree, final List<TreePath> trans)
        {
            // A single attribute-value group node reorders the group-by values synchronously. Any
            // other source changes object attributes on a worker thread.
            if (trans.size() == 1 && trans.get(0).getLastPathComponent() instanceof ExplorerModel.AttrValueGroupNode)
            {
                TreePath path = trans.get(0);
                Object sourceNode = path.getLastPathComponent();
                ExplorerModel.QueryNode qn = (ExplorerModel.QueryNode)path.getPath()[1];
                String openRelPaths = tree.getOpenRelPaths();
                getExplorerModel().reorderGroupBy(qn, (ExplorerModel.AttrValueGroupNode)sourceNode, (ExplorerModel.AttrValueGroupNode)dropTarget);
                tree.openRelPaths(openRelPaths);
            }
            else
            {
                // The worker runs in the background, so true only means the update was started,
                // not that any attribute changed.
                new CcmSwingWorker<Void>(CcmClient.getPaneManager().getBusyIndicator())
                {
                    public Void doInBackground()
                    {
                        // set the attribute value of the source to match the attribute value of the target
                        reorderAttrValueGroupNodeWorker(dropTarget, trans);
                        return null;
                    }
                }.execute();
            }
            return true;
        }

        /**
         * Runs on the worker thread and actually does the work to perform the setting.
         * 
         * @param dropNode the target node being dropped on
         * @param trans the current transferable
         */
        private void reorderAttrValueGroupNodeWorker(DefaultMutableTreeNode dropNode, Collection<TreePath> trans)
        {
            ExplorerModel.AttrValueGroupNode targetGroupNode = (ExplorerModel.AttrValueGroupNode)dropNode;
            String groupBy = (String)targetGroupNode.getGroupBy();
            Attribute targetAttr = (Attribute)targetGroupNode.getUserObject();

            // set the attribute value of the source to match the attribute value of the target
            for (TreePath sourcePath : trans)
            {
                DefaultMutableTreeNode sourceNode = (DefaultMutableTreeNode)sourcePath.getLastPathComponent();
                if (sourceNode instanceof ExplorerTreeNode)
                {
                    ClientObject co = (ClientObject)((ExplorerTreeNode)sourceNode).getUserObject();

                    try
                    {
                        // Objects whose group-by attribute cannot be modified are skipped without
                        // a report.
                        if (co.isAttributeModifiable(groupBy))
                        {
                            Attribute newAttr = co.getAttribute(groupBy);
                            // A missing attribute is treated as a null attribute, so it always
                            // counts as different from the target value.
                            if (newAttr == null)
                            {
                                newAttr = new NullAttribute(groupBy);
                            }

                            // Dropping on the group for the null value deletes the attribute. This
                            // happens only for ClientCmObject instances; others are left
                            // unchanged.
                            if (targetAttr instanceof NullAttribute)
                            {
                                if (co instanceof ClientCmObject) 
                                {
                                    ((ClientCmObject)co).deleteAttribute(groupBy);
                                }
                            }
                            else
                            {
                                Object newVal = (newAttr instanceof NullAttribute)? null : newAttr.getValue();
                                Object targetVal = targetAttr.getValue();

                                // perform only if the values don't match
                                if ((newAttr instanceof NullAttribute) || !(newVal.equals(targetVal)))
                                {
                                    // newVal is null only for a null attribute, and that case is
                                    // decided before equals is reached. The attribute is written
                                    // only when it differs from the target value.
                                    co.setAttribute(groupBy, targetGroupNode.getAttrBaseType(), targetVal, newAttr);
                                }
                            }
                        }
                    }
                    catch (CcmException e)
                    {
                        getErrorSupport().reportError(e);
                    }
                }
            }
        }

        /**
         * Do reorder operation for a query node.
         */
        private boolean reorderQueryNode(final DefaultMutableTreeNode dropPathNode, final int hoverPosition, final ExplorerTree tree, final Collection<TreePath> trans)
        {
            // check again here in case we got here from dragOver and it's changed between then and now
            if (areAllQueryNodesWithSameParent(trans, dropPathNode.getParent()))
            {
                // This runs only when every dragged path ends in a query node with the same parent
                // as the drop target. Otherwise nothing is moved and the drop fails.
                ExplorerModel manager = getExplorerModel();
                String openRelPaths = tree.getOpenRelPaths();

                // remove the nodes from their current parent
                List<MutableTreeNode> nodes = Factories.arrayList();
                for (TreePath path : trans)
                {
                    MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();
                    // Every dragged node is removed before the drop index is read, so the index
                    // already reflects the removals. For example, with children [A, B, C, D],
                    // dropping A and B on D with hover position 2 leaves [C, D], D at index 1,
                    // insert index 2, and gives [C, D, A, B].
                    manager.removeNodeFromParent(node);
                    nodes.add(node);
                }

                // add the nodes to the target node
                DefaultMutableTreeNode newTargetPathParent = (DefaultMutableTreeNode)dropPathNode.getParent();
                int index = newTargetPathParent.getIndex(dropPathNode);
                // hover position 2 inserts after the target node
                if (hoverPosition == 2)
                {
                    // Any hover position other than 2 inserts the dragged nodes before the target
                    // node.
                    index += 1;
                }

                // insert each child one by one into the parent
                for (int i = 0; i < nodes.size(); ++i)
                {
                    // Nodes are inserted in the order of the transferred paths, at consecutive
                    // indexes. This keeps a multi-node drag contiguous and in drag order.
                    manager.insertNodeInto(nodes.get(i), newTargetPathParent, index + i);
                }

                tree.openRelPaths(openRelPaths);
                
                return true;
            }
            
            return false;
        }
        
        /**
         * Are all the selected nodes under the same query node?
         * @param trans the selected tree paths
         * @return true if all paths lie under the same query node false otherwise
         */
        private boolean areAllNodesUnderSameQuery(List<TreePath> trans)
        {
            Object selectedQueryNode = null;

            for (TreePath selectedPath : trans)
            {
                // A path of fewer than two components has no query node at index 1, so the whole
                // selection fails.
                if (selectedPath.getPathCount() < 2)
                {
                    return false;
                }

                Object sn = selectedPath.getPathComponent(1);
                // The first path fixes the reference query node. Every later path must have that
                // same node instance at index 1. An empty list counts as all under one query.
                if (selectedQueryNode == null)
                {
                    selectedQueryNode = sn;
                }
                if (sn instanceof ExplorerModel.QueryNode && sn == selectedQueryNode)
                {
                    continue;
                }
                else return false;
            }

            return true;
        }

        /**
         * 
         * Are all selected nodes query nodes with the same parent?
         * @param nodes The selected nodes 
         * @param sameParent the parent all nodes must have
         * @return true if all selected nodes are query nodes with the same parent false otherwise
         */
        private boolean areAllQueryNodesWithSameParent(Collection<TreePath> nodes, TreeNode sameParent)
        {
            // An empty collection counts as a match, so an empty drag passes this check.
            for (TreePath node : nodes)
            {
                TreeNode sn = (TreeNode)node.getLastPathComponent();
                if (!(sn instanceof ExplorerModel.QueryNode && sn.getParent() == sameParent))
                {
                    return false;
                }
            }
            return true;
        }
    }    

    /**
     * Listener class for key events in the ProjectExplorerTree
     *  
     */
    private class ProjectExplorerKeyListener extends KeyAdapter 
    {
        /**
         * Takes special action when a key is typed.
         * <UL>
         * 	<LI>Enter : handle the single selected node as if it was clicked</LI>
         * 	<LI>Escape : close the slide panel if the explorer is not docked</LI>
         * </UL>
         */
        public void keyTyped(KeyEvent e) 
        {
            // check for enter key to invoke default action on selected object
            if (e.getKeyChar() == '\n') 
            {
                // Enter acts only when exactly one node is selected.
                Object[] nodes = explorerTree.getSelectedObjects();
                // if only one item selected, get it and try to invoke the default action
                if ((nodes != null) && (nodes.length == 1)) 
                {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes[0];

                    handleObjectClicked(node.getUserObject());
                }
            }
            // '\33' is the Escape character. It closes the slide panel only when the explorer is
            // not docked.
            if (e.getKeyChar() == '\33')
            {
                if (!isDocked())
                {
                    ((DeveloperWorkbench)CcmClient.getPaneManager())
                        .getSlidePanelPane()
                        .actionPerformed(new ActionEvent(this, -1, "SlideControl.close.action"));   
                }
            }
        }
    }

    /**
     * Listen for mouse events and determine what actions to take based on those events
     * 
     *  
     */
    private final class ExplorerMouseListener extends MouseAdapter 
    {
        /**
         * Takes the appropriate action when the mouse button is clicked.
         * 
         * @param e
         *            the mouse event
         */
        public void mouseClicked(MouseEvent e) 
        {
            // Every click arms the one-shot focus request consumed by requestFocusIfRequired.
            getBackFocus = true;
            
            // check for single clicks and double clicks with the left button
            if (!e.isControlDown() && !e.isShiftDown()) 
            {
                // Ctrl and shift clicks only change the selection. They never open objects.
                if (SwingUtilities.isLeftMouseButton(e))
                {
                    // Click counts of three or more are ignored.
                    switch(e.getClickCount())
                    {
                        case 1:
                            handleClick(e);
                            break;
                        case 2 :
                            handleDoubleClick(e);
                            break;
                    }
                }
            }
        }

        private void handleClick(MouseEvent e)
        {
            ExplorerTree tree = (ExplorerTree)e.getSource();
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());
            // A single click acts on the node under the pointer, not on the selection.
            if (path != null)
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                Object obj = node.getUserObject();
                if (obj != null)
                {
                    handleObjectClicked(obj);
                }
            }
        }
        
        private void handleDoubleClick(MouseEvent e)
        {
            ExplorerTree tree = (ExplorerTree)e.getSource();

            // only do a double click if only one item is selected
            if (tree.getSelectionCount() != 1) 
            {
                // A double click acts only with exactly one selected node, and only when that node
                // is a leaf.
                return;
            }

            TreePath path = tree.getSelectionPath();
            if (path != null)
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

                // other branch nodes will have further nodes stemming from them
                if (node.isLeaf())
                {
                    Object obj = node.getUserObject();
                    if (obj != null)
                    {
                        // try to perform the default action on the selected object
                        handleObjectDoubleClicked(obj);
                    }
                }
            }
        }
    }

    /**
     * The cell editor for the explorer. 
     */
    
    private static class ExplorerCellEditor extends DefaultTreeCellEditor
    {

        /**
         * @param tree the tree being edited
         * @param renderer the renderer of the tree
         */
        public ExplorerCellEditor(JTree tree, DefaultTreeCellRenderer renderer)
        {
            super(tree, renderer);
        }
    
        /**
         * @see javax.swing.tree.TreeCellEditor#getTreeCellEditorComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int)
         */
        public Component getTreeCellEditorComponent(JTree tree,
                                                    Object value,
                                                    boolean isSelected,
                                                    boolean expanded,
                                                    boolean leaf,
                                                    int row)
        {
            // The following code makes the editor fit in the cell it is being edited in.
            Component comp = super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);

            // Only a text field editor is resized. Any other editor keeps its own preferred size.
            if (editingComponent instanceof JTextField)
            {
                Rectangle treeVisibleRect = tree.getVisibleRect(); // Get Size
                Rectangle currentPathRvr = tree.getPathBounds(tree.getPathForRow(row));
                Dimension compDim = editingComponent.getPreferredSize();
                // The editor width runs from the node's x position to the visible right edge, less
                // the icon offset and a 5-pixel margin. For example, 300 - 40 - 20 - 5 gives 235.
                Dimension dim = new Dimension(treeVisibleRect.width - currentPathRvr.x - offset - 5,
                                compDim.height); // Make this dimension maximum
                             // possible.
                ((JTextField)editingComponent).setPreferredSize(dim);
            }

            return comp;
        }

        /**
         * @see javax.swing.tree.DefaultTreeCellEditor#createTreeCellEditor()
         */
        protected TreeCellEditor createTreeCellEditor()
        {
            DefaultCellEditor editor = new DefaultCellEditor(new ExplorerEditorTextField());
            editor.setClickCountToStart(1); // Make it 1 to Enable in Place Editing for JTree.
            return editor;
        }


        /** Represents the editing text field for the Explorer */
        
        protected class ExplorerEditorTextField extends DefaultTreeCellEditor.DefaultTextField
        {
            private static final long serialVersionUID = 1L;

            /**
             * Standard Constructor.
             *
             */
            public ExplorerEditorTextField()
            {
                super(UIManager.getBorder("Tree.editorBorder"));
                //check if there are some restricted characters on the database
                // side and, if so, add a limited character doc to the explorer
                // tree editor
                new CcmSwingWorker<String>(new DisabledBusyIndicator(this))
                {
                    protected String doInBackground() throws CcmException
                    {
                        // Until the restricted characters arrive, the field uses a document with
                        // no character limit.
                        return CcmClient.getDBCache().getRestrictedCharacters();
                    }
                    
                    protected void updateInterface(String restrictedChars)
                    {
                        // The new document replaces the field's current one once the lookup
                        // completes.
                        setDocument(new LimitedCharacterTextDocument(restrictedChars));
                    }
                }.execute();
            }
        }
    }
    
    /**
     * An image observer for doing damage on specific nodes when their image updates.
     */
    private static class NodeImageObserver implements ImageObserver
    {
        /** the tree that this observer will damage nodes */
        private final JTree tree;
        /** the model of the tree */
        private final DefaultTreeModel model;
        /** the node to repaint when an image update occurs */
        private final TreeNode node;
        
        /**
         * Constructor. 
         * 
         * @param tree the tree to strategically damage
         * @param node the node to damage whenever its image updates
         */
        public NodeImageObserver(JTree tree, TreeNode node)
        {
            this.tree = tree;
            // The tree's model must be a DefaultTreeModel for the path lookup.
            this.model = (DefaultTreeModel) tree.getModel();
            this.node = node;
        }
        
        @Override
        public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
        {
            // Only full frames or finished images repaint, and only the node's own row is redrawn.
            if ((infoflags & (ALLBITS | FRAMEBITS)) != 0)
            {
                TreePath path = new TreePath(model.getPathToRoot(node));
                Rectangle pathBounds = tree.getPathBounds(path);
                // A collapsed or hidden node has no bounds, so nothing is repainted.
                if (pathBounds != null)
                {
                    tree.repaint(pathBounds);
                }
            }
            // stop observing once the image is complete or aborted
            return (infoflags & (ABORT | ALLBITS)) == 0;
        }
    }

    /**
     * Gives the focus back to the tree if a mouse click on it asked for it.
     *
     * @return true if the focus was requested false otherwise
     */
    public boolean requestFocusIfRequired()
    {
        // The flag is cleared before focusing, so each click gives back focus at most once.
        if (getBackFocus)
        {
            getBackFocus = false;
            requestFocus();
            return true;
        }
        return false;
    }
}

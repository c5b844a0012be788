/*
 * Swing panel that shows one project's tree table in a scroll pane without a horizontal bar, and
 * most of its methods assert that they run on the event dispatch thread. The constructor fixes an
 * open-directories spec, either the one given or a default that opens only the project node, and
 * expandProject later hands that spec to the tree. The data model and tree table use the tab
 * group's shared column model and error support, and the table is registered with the group's
 * column model sharer. Two listeners clear the tree selection whenever this panel or any ancestor
 * is hidden. cleanup must be called to detach those listeners and to release the model, the table
 * and the sharer registration.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The Project view that is shown in a project tab.
 */
@Version("%full_filespec: ProjectPanel.java,47:java:J#1 %")
public class ProjectPanel extends JComponent implements CMSTransferable.Pastable, Cleanable
{
	/** 
	 * Specifies whether ProjectPane trees should sort case-sensitive.
	 * This is configured via preference.
	 */
	public static final boolean CASE_SENSITIVE_SORTING = 
		CcmClient.getBooleanPreference("user.projectpane.case.sensitive.sorting", false);

	private static final long serialVersionUID = 1L;

	private final ClientProject project;
	private final ProjectViewModel dataModel;
	private final ProjectTreeTable treeTable;
	private final JScrollPane scrollPane = new JScrollPane();
	/**
	 * Spec of tree paths that expandProject passes to openPath; it is never null after
	 * construction and is empty when the default spec could not be built.
	 */
	private final String openDirectories;
	private final boolean selectLastPathComponent;
	private final ProjectTabGroup tabGroup;
	/**
	 * Clears the tree table selection when this panel or one of its ancestors is hidden.
	 */
	private final ComponentListener clearSelectionOnHide = new ClearSelectionOnHideListener();
	/**
	 * Registered on this panel and on each ancestor, so a parent change anywhere up the chain
	 * re-walks the ancestors and moves the hide listener onto the new ones.
	 */
	private final HierarchyListener addClearListenerToAncestors = new AddListenerToAncestorsListener();
	
	/**
	 * Create a panel to display the content of a project.
	 * @param project
	 * @param openDirectories
	 * @param selectLastPathComponent
	 * @param tabGroup
	 */
	public ProjectPanel(ClientProject project,
					    String openDirectories,
				        boolean selectLastPathComponent,
				        final ProjectTabGroup tabGroup)
	{
	    GuiTools.assertEventDispatchThread();

		this.project = project;
		this.tabGroup = tabGroup;

		// A null spec means only the project node is opened, and selecting the last path is turned
		// off for that default.
		if (openDirectories != null)
		{
			this.openDirectories = openDirectories;
			this.selectLastPathComponent = selectLastPathComponent;
		}
		else  // only open top node
		{
			this.selectLastPathComponent = false;
			String projectName;
			String dirs;
			try
			{
				projectName = project.getName();

				// The default spec is objectID:filter/name:filter, using the show-all filter's
				// string form for both parts; object ID 42 and name proj give 42:F/proj:F, where F
				// is that filter's text.
				StringBuilder builder = new StringBuilder();
				builder.append(Integer.toString(project.getObjectID()));
				builder.append(":");
				builder.append(VisibilityFilter.FILTER_SHOW_ALL);
				builder.append("/");
				builder.append(projectName);
				builder.append(":");
				builder.append(VisibilityFilter.FILTER_SHOW_ALL);
				dirs = builder.toString();
			}
			catch (CcmException e) 
			{
				// With an empty spec expandProject opens nothing, so the panel is still built and
				// the error is only reported.
				dirs = "";
				tabGroup.getErrorSupport().reportError(e);
			}
			
			this.openDirectories = dirs;
		}

		dataModel = new ProjectViewModel(project, tabGroup.getColumnModel(), tabGroup.getErrorSupport());
		treeTable = new ProjectTreeTable(dataModel, tabGroup.getErrorSupport());
		// The sharer keeps its reference to this table until cleanup removes it.
		tabGroup.getColumModelSharer().addTable(treeTable);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		scrollPane.getViewport().setBackground(Color.white);
		scrollPane.setViewportView(treeTable);
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
		// The hierarchy listener on the panel fires when the panel itself is added or moved, and
		// that first run attaches the hide listener to every ancestor.
		addComponentListener(clearSelectionOnHide);
		addHierarchyListener(addClearListenerToAncestors);
	}

	public void cleanup()
	{
	    GuiTools.assertEventDispatchThread();

	    tabGroup.getColumModelSharer().removeTable(treeTable);

	    dataModel.cleanup();
		treeTable.destructor();
		removeHierarchyListener(addClearListenerToAncestors);
		removeComponentListener(clearSelectionOnHide);
		// Detaches from the ancestors in the current parent chain; the hierarchy listener's own
		// record of ancestors is not used here.
		for (Component parent = getParent(); parent != null; parent = parent.getParent())
		{
			parent.removeComponentListener(clearSelectionOnHide);
			parent.removeHierarchyListener(addClearListenerToAncestors);
		}
        // Each child, here the scroll pane that holds the table, is passed to ClientUtils for its
        // own cleanup.
        for (Component component : getComponents())
        {
            ClientUtils.cleanupComponents(component);
        }
	}

	public String toString()
    {
        return getClass().getName() + "[project=" + project + "]";
    }

    public String getProjectDisplayInformation()
	{
	    GuiTools.assertEventDispatchThread();

		String displayText;
		// When the tree is expanded, the open paths are read back from the tree root, so the
		// result reflects what the user has opened since; otherwise the stored spec is returned.
		if (isProjectExpanded())
		{
			DefaultMutableTreeNode root =
			    treeTable.getTree().getModel().getRoot();
			displayText = treeTable.getTree().getOpenRelPaths(new TreePath(root.getPath()));
		}
		else if (openDirectories != null)
			displayText = openDirectories;
		else
			displayText = "";

		return displayText;
	}

    public ClientProject getProject() { return project; }

	public void scrollToVisible(TreePath treePath, ClientVersionedObject dataObj)
	{
        GuiTools.assertEventDispatchThread();
		treeTable.scrollToVisible(treePath, dataObj);
	}

	public void openPath(String dirsToOpen, boolean toSelect)
	{
        GuiTools.assertEventDispatchThread();
		ProjectTreeTable.TreeTableCellRenderer tree = treeTable.getTree();
		tree.openRelPaths(dirsToOpen, toSelect);
	}

	public boolean isProjectExpanded()
	{
        GuiTools.assertEventDispatchThread();
		return treeTable.isProjectExpanded();
	}

	public void expandProject()
	{
        GuiTools.assertEventDispatchThread();
		// An empty spec, as left by a failed default build, opens nothing.
		if (openDirectories != null && openDirectories.length() != 0)
			openPath(openDirectories, selectLastPathComponent);
	}

	public ProjectTreeTable getProjectTreeTable()
	{
        GuiTools.assertEventDispatchThread();
		return treeTable;
	}

	public void editTreeCellAt(TreePath oldPath)
	{
        GuiTools.assertEventDispatchThread();
		ProjectTreeTable.TreeTableCellRenderer tree =
		    treeTable.getTree();
		int treeCol = treeTable.getTreeColumn();
		int editRow = tree.getRowForPath(oldPath);
		treeTable.editCellAt(editRow, treeCol);
	}

	/**
	 * Sets the visibility filter for this project, and refreshes the project to display this filter
	 * @param foldersOnly true for FILTER_SHOW_PROJECTS_ONLY, false for FILTER_SHOW_ALL
	 */
	public void setVisibilityFilter(boolean foldersOnly)
	{
        GuiTools.assertEventDispatchThread();
		// Row 0 is the project node; the path is null when the tree shows no rows, and then
		// nothing changes.
		TreePath rootPath = getProjectTreeTable().getTree().getPathForRow(0);

		if (null != rootPath)
		{
			HierarchyNode projectNode = (HierarchyNode)rootPath.getLastPathComponent();
			final VisibilityFilter newFilter = (foldersOnly) ? VisibilityFilter.FILTER_SHOW_PROJECTS_ONLY :
															   VisibilityFilter.FILTER_SHOW_ALL;
			projectNode.setVisibilityFilter(newFilter, true);
		}
	}

	public boolean pasteEnabled(Object target, 
		                        String operation,
		                        Collection<?> transferables)
	{
		return treeTable.pasteEnabled(target, operation, transferables);
	}

	@SuppressWarnings("unchecked")
    public void paste(Object target, String operation, Collection<?> cb) throws CcmException
	{
		// The pasted objects come from the global selection set's clipboard; the cb argument is
		// not read.
		Collection pasteObjects = CcmClient.getCcmSelectionSet().getFromClipboard();
		treeTable.paste(target, operation, pasteObjects);
	}

	/**
	 * Clears the table selection when the panel, or any ancestor it is registered on, is hidden.
	 */
	private final class ClearSelectionOnHideListener extends ComponentAdapter
	{
	    public void componentHidden(ComponentEvent e)
	    {
	        treeTable.forceClearSelection();
	    }
	}

	private final class AddListenerToAncestorsListener implements HierarchyListener
	{
	    /**
	     * Ancestors the listeners were last attached to, kept so they can be detached on the next
	     * parent change.
	     */
	    private final Collection<Component> listeningTo = Factories.arrayList();
	    
        public void hierarchyChanged(HierarchyEvent event)
        {
            // Only parent changes matter; showing and displayability changes in the hierarchy are
            // ignored.
            if ((event.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) == 0) return;
            
	        // Old ancestors are detached first; AWT keeps duplicate registrations of one listener,
	        // so re-adding without this step would make the same ancestor fire twice.
	        for (Component c : listeningTo)
	        {
	            c.removeComponentListener(clearSelectionOnHide);
	            c.removeHierarchyListener(addClearListenerToAncestors);
	        }
	        
            listeningTo.clear();
	        
	        // getParent here is the panel's parent, whichever component raised the event, so the
	        // walk always starts just above the panel.
	        Component parent = getParent();
            while (parent != null)
            {
                parent.addComponentListener(clearSelectionOnHide);
                parent.addHierarchyListener(addClearListenerToAncestors);
                listeningTo.add(parent);
                parent = parent.getParent();
            }
        }
	}
}

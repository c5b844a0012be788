package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.explorer.ExplorerModel;
import com.torlavex.cm.ccm_client.panes.explorer.ExplorerPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

/**
 * This class is responsible for refreshing saved queries in the explorer pane.
 *
 */
@SuppressWarnings("restriction")
@Version( value = { "%full_filespec: RefreshExplorerAction.java,24:java:J#1 %"})
public class RefreshExplorerAction extends CcmAction implements HierarchyListener
{

  private static final long serialVersionUID = 1L;

  /**
   * For this action to be enabled we need to have at least one selection, every selection
   * has to come from an explorer pane, and we do not want to have selections from
   * multiple panes.
   */
  @Override
  public boolean shouldBeEnabled()
  {
    CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
    // An empty selection leaves the action disabled, and the loop below never runs.
    boolean rtn = !ccmSelectionSet.isEmpty();
    int pane = -1;

    for ( CcmSelection ccmSelection : ccmSelectionSet )
    {
      Object paneInstance = ccmSelection.getContext( "selectionPaneInstance" );

      // Any selection that did not come from an ExplorerPane disables the action for the whole
      // set.
      if ( !( paneInstance instanceof ExplorerPane ) )
      {
        rtn = false;
        break;
      }

      // Every explorer selection is expected to carry an Integer under "selectionPane"; the
      // unboxing cast depends on it.
      int spane = (Integer) ccmSelection.getContext( "selectionPane" );

      // -1 means no pane has been seen yet. The first selection's pane becomes the reference for
      // all later ones.
      if ( pane == -1 )
      {
        pane = spane;
        continue;
      }

      // Selections that span two different panes disable the action.
      if ( pane != spane )
      {
        rtn = false;
        break;
      }
    }
    return rtn;
  }

  /**
   * {@inheritDoc}
   * Adds a hierarchy listener in order to get notified when the created menu item is
   * placed into a menu.
   */
  @Override
  public JComponent toContextComponent()
  {
    JComponent rtn = super.toContextComponent();
    // The listener lets hierarchyChanged decide, once the item is placed in a popup, whether the
    // item stays.
    rtn.addHierarchyListener( this );
    return (rtn);
  }

  /**
   * Removes the menu item from a popup menu unless only query helpers are selected.
   * <P>
   * {@inheritDoc}
   */
  public void hierarchyChanged( HierarchyEvent event )
  {
    // Only parent changes matter here. Showing and displayability changes are ignored.
    if ( ( event.getChangeFlags() & HierarchyEvent.PARENT_CHANGED ) == HierarchyEvent.PARENT_CHANGED )
    {
      // Only react when the menu item was added to a popup menu.
      if ( event.getChangedParent() instanceof JPopupMenu )
      {
        JPopupMenu popMenu = (JPopupMenu) event.getChangedParent();
        Component component = event.getChanged();
        Container parentComponent = component.getParent();

        // This checks that the item is really a child of that popup, so removal acts only on the
        // menu that was just built.
        if ( ( parentComponent != null ) && parentComponent.equals( popMenu ) )
        {
          CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
          boolean nonQuerySelected = false;

          for ( CcmSelection ccmSelection : selectionSet )
          {

            // The menu item is kept as long as only query helpers are selected.
            if ( !( ccmSelection.getObject() instanceof QueryHelper ) )
            {
              nonQuerySelected = true;
              break;
            }
          }
          // With an empty selection the loop never runs, so the item is kept.
          if ( !nonQuerySelected )
          {
            return;
          }
          parentComponent.remove( component );
          // Drop a separator that would otherwise be left alone in the menu.
          if ( parentComponent.getComponentCount() == 1 )
          {
            if ( parentComponent.getComponent( 0 ) instanceof JPopupMenu.Separator )
            {
              parentComponent.remove( 0 );
            }
          }
        }
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void actionPerformed( ActionEvent e )
  {
    ExplorerPane explorerPane = null;
    Set<QueryHelper> queries = Factories.hashSet();

    CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
    for ( CcmSelection ccmSelection : selectionSet )
    {
      // Depth 1 of each path is taken as the query node, whatever row was selected. A child row
      // therefore refreshes its enclosing query, and duplicates collapse in the set.
      TreePath path = (TreePath) ccmSelection.getContext( "selectionPath" );
      ExplorerModel.QueryNode queryNode = (ExplorerModel.QueryNode) path.getPathComponent( 1 );
      queries.add( (QueryHelper) queryNode.getUserObject() );
      // Only one pane is looked up, because shouldBeEnabled requires that all selections share one
      // pane.
      if ( explorerPane == null )
      {
        Object explorerkey = ccmSelection.getContext( "selectionPane" );
        if ( explorerkey != null )
        {
          try
          {
            explorerPane = (ExplorerPane) CcmClient.getPaneManager().getPane( (Integer) explorerkey );
          }
          catch ( PaneDoesNotExistException e1 )
          {
            // A failed lookup is reported. explorerPane stays null, so the next selection tries
            // again.
            errorSupport.reportError( e1 );
          }
        }
      }
    }

    // If no pane could be resolved, nothing is refreshed.
    if ( explorerPane != null )
    {
      explorerPane.refreshSavedQueries( queries );
    }
  }
}

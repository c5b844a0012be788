package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.BlankClientObject;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectConflict;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.HierarchyNode;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventHandler;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.tree.TreePath;

/**
 * The Class RefreshObjectAction.
 *
 */
@SuppressWarnings("restriction")
@Version( value = { "%full_filespec: RefreshObjectAction.java,BJ#34:java:J#1 %"})
public class RefreshObjectAction extends CcmAction
{

  private static final long serialVersionUID = 1L;


  /**
   * Instantiates a new refresh object action.
   */
  public RefreshObjectAction()
  {
    super();
    // The action starts disabled and listens to the selection set, so enablement follows selection
    // changes.
    setEnabled( false );

    CcmClient.getCcmSelectionSet().addPropertyChangeListener( this );
  }

  /**
   * {@inheritDoc}
   */
  public void actionPerformed( ActionEvent e )
  {
    // Start the refresh timer
    if ( PerformanceMonitor.isEnabled() )
    {
      PerformanceMonitor.startTimer( "REFRESH", true );
    }

    // Only the first selection is used. shouldBeEnabled allows exactly one, and an empty set would
    // fail here.
    CcmSelection ccmSelection = CcmClient.getCcmSelectionSet().toArray()[ 0 ];
    Object ccmObject = ccmSelection.getObject();
    // Integer.MIN_VALUE is returned when no pane key is present, so such a selection never matches
    // the project pane.
    int selectionPane = ccmSelection.getContextInt( "selectionPane", Integer.MIN_VALUE );

    // Only a project selected from the project pane gets the hierarchy-wide refresh. A project anywhere else
    // is refreshed as a single object.
    if ( ( ccmObject instanceof ClientProject ) && ( selectionPane == PaneManager.PROJECT_PANE ) )
    {
      refreshProject( ccmSelection, (ClientProject) ccmObject );
    }
    else if ( ccmObject instanceof ClientProjectConflict )
    {
      refreshProjectConflict( (ClientProjectConflict) ccmObject );
    }
    else
    {
      // The cast relies on shouldBeEnabled having accepted only a ClientObject.
      refreshObject( (ClientObject) ccmObject );
    }

    // Stop the refresh timer
    if ( PerformanceMonitor.isEnabled() )
    {
      PerformanceMonitor.stopTimer( "REFRESH" );
    }
  }

  /**
   * Refresh object associated with a project conflict.
   *
   * @param pconf the project conflict
   */
  private void refreshProjectConflict( ClientProjectConflict pconf )
  {
    // Refresh both objects involved in the conflict.
    ClientVersionedObject victim = pconf.getObjectInConflict();
    // Either side of the conflict may be null. Each side that is present is refreshed on its own.
    if ( victim != null )
    {
      refreshObject( victim );
    }
    victim = pconf.getObjectWithConflict();
    if ( victim != null )
    {
      refreshObject( victim );
    }
  }

  /**
   * Refresh project.
   *
   * @param ccmSelection the selected project
   * @param ccmObject the actual project
   */
  @SuppressWarnings("unchecked")
  private void refreshProject( CcmSelection ccmSelection, ClientProject ccmObject )
  {
    // Get a collection of all cached objects in the project
    Set<ClientProject> subProjects = Factories.hashSet();
    Set<ClientVersionedObject> versionedObjs = Factories.hashSet();
    // The selected project is always added, so at least one bind event is created even without a
    // tree path.
    subProjects.add( ccmObject );
    TreePath path = (TreePath) ccmSelection.getContext( "selectionPath" );
    HierarchyNode root = null;
    // Without a tree path, no descendants are collected, and only the project and its bind event
    // are handled.
    if ( path != null )
    {
      // The walk starts at the selected node and is breadth-first over all descendants. Nodes with
      // no versioned object are skipped.
      root = (HierarchyNode) path.getLastPathComponent();
      Enumeration enumert = root.breadthFirstEnumeration();
      while ( enumert.hasMoreElements() )
      {
        HierarchyNode hn = (HierarchyNode) enumert.nextElement();
        ClientVersionedObject cvo = hn.getClientVersionedObject();
        if ( cvo != null )
        {
          versionedObjs.add( cvo );
          if ( cvo instanceof ClientProject )
          {
            // Nested projects are also collected so that each gets its own bind event.
            subProjects.add( (ClientProject) cvo );
          }
        }
      }
    }
    List eventLst = Factories.arrayList();
    // Create a multiple bind event for every project found
    for ( Iterator<ClientProject> prIt = subProjects.iterator(); prIt.hasNext(); )
    {
      ClientProject scvo = prIt.next();
      eventLst.add( CcmObjectEvent.createMultipleBindEvent( scvo.getControlledObject().getObjectId() ) );
    }
    // A project that is not modifiable reports the events to its model right away.
    if ( root != null && !ccmObject.isModifiable() )
    {
      // When root is null this step is skipped. Non-modifiable projects report the same list again
      // to the event handler below.
      root.getModel().reportEvents( eventLst );
    }
    // update all the collected objects in the cache
    for ( Iterator<ClientVersionedObject> vcvoIt = versionedObjs.iterator(); vcvoIt.hasNext(); )
    {
      ClientVersionedObject cvo = vcvoIt.next();
      // Cached objects are updated before the refresh event and the bind events are reported.
      ClientObjectCache.updateCachedObject( cvo );
    }
    refreshObject( ccmObject );
    ClientObjectEventHandler ccmObjectEventHandler = CcmClient.getEventHandler();
    //reevaluate all the affected projects
    ccmObjectEventHandler.reportLocalEvents( eventLst );
  }

  /**
   * Refresh object.
   */
  public static void refreshObject( ClientObject object )
  {
    // Report a high priority refresh event for the object, if an event handler exists.
    ClientObjectEventHandler ccmObjectEventHandler = CcmClient.getEventHandler();
    // With no event handler the refresh is skipped and nothing is reported.
    if ( ccmObjectEventHandler != null )
    {
      ccmObjectEventHandler.reportLocalHighPriorityEvent( EventUtilities.createRefreshObjectEvent( object ) );
    }
  }

  /**
   * For this action to be enabled we need to have only one line item selected and it
   * needs to be a ClientObject. We don't want to allow fake objects to be refreshed.
   *
   * @return true if this menu item should be enabled
   */
  public boolean shouldBeEnabled()
  {
    boolean rtn = false;
    CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();

    if ( selectionSet.size() == 1 )
    {
      CcmSelection ccmSelection = selectionSet.toArray()[ 0 ];

      // Placeholder BlankClientObject selections are excluded even though they are ClientObjects.
      if ( ( ccmSelection.getObject() instanceof ClientObject ) && !( ccmSelection.getObject() instanceof BlankClientObject ) )
      {
        rtn = true;
      }
    }
    return (rtn);
  }

}

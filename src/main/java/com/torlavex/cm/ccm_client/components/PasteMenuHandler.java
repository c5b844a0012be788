package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.PasteAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.listeners.SelectionListener;
import com.torlavex.cm.util.Cleanable;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Mouse listener that shows a popup menu offering the paste action
 * for a client object on a popup trigger.
 */
@Version("%full_filespec: PasteMenuHandler.java,6:java:J#1 %")
public  class PasteMenuHandler
  extends MouseAdapter
  implements Cleanable
{
  
 
  /**
   * When null, popup triggers are ignored entirely.
   */
  private final ClientObject clientObject;
  
  private final int selectionPaneID;
  
  private CcmPane contextPane;

  private final JFrame selectionFrame;
  
  private final PasteAction pasteAction;
  
  private final PopupMenuListener menuListener = new PasteMenuListener();
  
  private final SelectionListener selectionListener = SelectionListener.EmptySelectionListener.INSTANCE;
    
  private JPopupMenu currentPopupMenu;


  /**
   * Constructor for initializing the handler which builds and shows the popup menu.
   * @param clientObject the root selected object.
   * @param selectionPaneID the ID of the chosen pane.
   * @param contextPane the ccm pane in context.
   * @param selectionFrame the selection frame.
   */
  public PasteMenuHandler(final ClientObject clientObject,
                                  final int selectionPaneID,
                                  final CcmPane contextPane,
                                  final JFrame selectionFrame)
  {
    this.clientObject = clientObject;
    this.selectionPaneID = selectionPaneID;
    this.contextPane = contextPane;
    this.selectionFrame = selectionFrame;
    
    PasteAction action;
    
    try
    {
      // If the action cannot be found, the error is reported once here. The menu then shows a
      // disabled placeholder item instead.
      action = CcmActionSet.getAction(PasteAction.class);
      
    } 
    catch (final UnknownActionException e)
    {
      contextPane.getErrorSupport().reportError(e);
      
      action = null;
    }
    pasteAction = action;
    
  }

  /* (non-Javadoc)
   * @see com.torlavex.cm.util.Cleanable#cleanup()
   */
  public void cleanup()
  {
    
    removePopupMenu();
    contextPane = null;
  }


  /**
   * Removes the popup menu.
   */
  private void removePopupMenu()
  {
    GuiTools.assertEventDispatchThread();
    if (null != currentPopupMenu)
    {
      currentPopupMenu.removePopupMenuListener(menuListener);
      currentPopupMenu = null;
    }
  }


  /**
   * Redirect to interprete mouse clicks and take appropriate action.
   */
  public void mouseClicked(final MouseEvent e)
  {
    // All three mouse events are routed, because the popup trigger arrives on press on some
    // platforms and on release on others.
    handlePopup(e);
  }


  /**
   * Redirect to interprete mouse clicks and take appropriate action.
   */
  public void mousePressed(final MouseEvent e)
  {
    handlePopup(e);
  }


  /**
   * Redirect to interprete mouse clicks and take appropriate action.
   */
  public void mouseReleased(final MouseEvent e)
  {
    handlePopup(e);
  }


  /**
   * Mouse click handler method. On a popup trigger, a selection for the client object
   * is set, with the table ID of the source component as context when one is found.
   * A JPopupMenu holding the paste action, or a disabled placeholder item if the
   * paste action is not available, is then built and displayed.
   * @param e the mouse click event.
   */
  private void handlePopup(final MouseEvent e)
  {
    GuiTools.assertEventDispatchThread();
    
    if (!e.isPopupTrigger())
    {
      return;
    }

    if (null == clientObject)
    {
      return;
    }

    // The old selection is cleared so the popup acts on this object alone.
    CcmClient.getCcmSelectionSet().clear();

    final CcmSelection ccmSelection = new CcmSelection(clientObject);
    ccmSelection.setContext("selectionPane", selectionPaneID);
    ccmSelection.setContext("selectionPaneInstance", contextPane);
    ccmSelection.setContext("selectionFrame", selectionFrame);
    
    final Object source = e.getSource();

    if ( source instanceof Component )
    {
      final Component c = (Component) source;
      
      final ClientObjectViewPanel panel
        = (source instanceof ClientObjectViewPanel)
            ? (ClientObjectViewPanel) source
            : (ClientObjectViewPanel) SwingUtilities.getAncestorOfClass(ClientObjectViewPanel.class, c );
      
      if ( null == panel )
      {
        // Without an enclosing view panel, the table key comes from the nearest ancestor carrying
        // a TABLE_KEY client property. If none has one, no table context is set.
        final Object tableKey = findClientProperty( "TABLE_KEY", c );
        
        if ( null != tableKey )
        {
          ccmSelection.setContext("TABLE_KEY", tableKey);
        }
      }
      else
      {
        final String tblID = panel.getTableID();
        
        if ( null != tblID )
        {
          ccmSelection.setContext("TABLE_KEY", tblID);
        }
      }
    }

    CcmClient.getCcmSelectionSet().setSelection(ccmSelection, selectionListener);

    // Detaches any earlier menu's listener so its closing cannot reset the selection made for this
    // one.
    removePopupMenu();

    currentPopupMenu = new JPopupMenuPlus();

    // The paste item is shown only if the paste action is available and enabled.
    if ( null != pasteAction && pasteAction.isEnabled() )
    {
      currentPopupMenu.add(pasteAction.toContextComponent());
    }
    else
    {
      final JMenuItem menuItem = new JMenuItem( GuiTools.getLabel("ContextMenuNoOperationsAvailable") );
      menuItem.setEnabled(false);
      currentPopupMenu.add(menuItem);
    }

    currentPopupMenu.show( e.getComponent(), e.getX(), e.getY() );
    // The listener is added after show, so only the hiding of this menu is observed.
    currentPopupMenu.addPopupMenuListener(menuListener);    
  }
  
  
  private static Object findClientProperty(final Object key, Component c)
  {
    // Walks up the parent chain from c, and the first non-null value wins. Null means no ancestor
    // has the property.
    for ( ; null != c; c = c.getParent())
    {
      if ( c instanceof JComponent )
      {
        final JComponent jc = (JComponent) c;
        
        final Object result = jc.getClientProperty(key);
        
        if ( null != result )
        {
          return result;
        }
      }
    }
    
    return null;
  }

  /**
   * Popup menu listener. When the popup menu is no longer visible, this listener
   * removes the popup menu and later adds an empty selection to the selection set.
   */
  private class PasteMenuListener implements PopupMenuListener
  {
    /* (non-Javadoc)
     * @see javax.swing.event.PopupMenuListener#popupMenuCanceled(javax.swing.event.PopupMenuEvent)
     */
    public void popupMenuCanceled(final PopupMenuEvent e)
    {
      // no-op
    }


    /* (non-Javadoc)
     * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent)
     */
    public void popupMenuWillBecomeInvisible(final PopupMenuEvent e)
    {
      removePopupMenu();
      // Deferred so that a paste chosen from the menu, which can run after the menu starts to
      // hide, still sees the selection set in handlePopup.
      SwingUtilities.invokeLater(
        new Runnable()
        {
          public void run()
          {
            CcmClient.getCcmSelectionSet().addSelection(null, selectionListener);
          }
        });
    }


    /* (non-Javadoc)
     * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent)
     */
    public void popupMenuWillBecomeVisible(final PopupMenuEvent e)
    {
      // no-op
    }
  }
}

/*
 * Drives a menu item that switches between docking and undocking explorer panes in the developer
 * workbench slide panel. The openedExplorer flag picks the mode: explorerOpened sets it and
 * explorerClosed clears it. shouldBeEnabled reads that flag together with the current selection
 * set, both to decide whether the item is enabled and to rewrite the item's text. Selection
 * changes reach it through propertyChange. actionPerformed then either docks the overlayed
 * component or undocks the pane the first selection came from.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.DeveloperWorkbench;
import com.torlavex.cm.ccm_client.panes.explorer.ExplorerPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;

@Version(value = "%full_filespec: DockUndockExplorerSubMenuAction.java,12:java:J#1 %")
public class DockUndockExplorerSubMenuAction extends CcmSubMenuAction
{
  private static final long serialVersionUID = 1L;
  /**
   * True while an explorer is undocked; only explorerOpened and explorerClosed change it, and each
   * recomputes enablement right after.
   */
  private boolean openedExplorer = false;
  /**
   * Field initializers run after the superclass constructor, so this captures whatever text that
   * constructor gave the menu item; shouldBeEnabled puts it back whenever the action is disabled.
   */
  private final String disabledMenuText = ((JMenuItem)getMenuItem()).getText();
  private final String dockMenuText;
  private final String undockMenuText;

  public DockUndockExplorerSubMenuAction(final ResourceBundle menuResources)
  {
    super(menuResources, "DockUndockExplorer");

    this.dockMenuText = menuResources.getString("DockExplorer.MENU_TEXT");
    this.undockMenuText = menuResources.getString("UndockExplorer.MENU_TEXT");
  }

  /* (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(final ActionEvent e)
  {
    if (this.openedExplorer)
    {
      ((DeveloperWorkbench)CcmClient.getPaneManager()).getSlidePanelPane().dockOverlayed();
    }
    else
    {
      // Guarded so that itr.next() below has an element; the first selection of the copy decides
      // which pane is undocked.
      if (!CcmClient.getCcmSelectionSet().isEmpty())
      {
        final Iterator<CcmSelection> itr = CcmClient.getCcmSelectionSet().getCopyOfSelections().iterator();
        final CcmSelection selection = itr.next();
        final CcmPane pane = (CcmPane)selection.getContext("selectionPaneInstance");

        ((DeveloperWorkbench)CcmClient.getPaneManager()).getSlidePanelPane().undockComponent(pane);
      }
    }
  }

  public void explorerOpened()
  {
    this.openedExplorer = true;
    setEnabled(shouldBeEnabled());
  }

  public void explorerClosed()
  {
    this.openedExplorer = false;
    setEnabled(shouldBeEnabled());
  }

  @Override
  public boolean shouldBeEnabled()
  {
    boolean enable;

    // if any explorers are opened, enable it
    if (this.openedExplorer)
    {
      enable = true;
    }
    else
    {
      // if there are objects selected and all selections are from the same explorer, enable it
      CcmPane previousPane = null;
      // Example: selections from explorer A and A end with previousPane A, which enables; A then
      // B, or any non-explorer pane, reset it to null and break, which disables. Selections with
      // no pane context are skipped, so an empty set, or one holding only such selections, leaves
      // it null.
      for (final CcmSelection selection : CcmClient.getCcmSelectionSet().getCopyOfSelections())
      {
        final CcmPane currentPane = (CcmPane)selection.getContext("selectionPaneInstance");

        if (currentPane == null)
        {
          continue;
        }

        if ((currentPane instanceof ExplorerPane) && ((previousPane == null) || (currentPane == previousPane)))
        {
          previousPane = currentPane;
        }
        else
        {
          previousPane = null;
          break;
        }
      }

      enable = previousPane != null;
    }

    final String newText;
    if (enable)
    {
      // An open explorer offers docking; a selection that enables the action offers undocking.
      newText = this.openedExplorer ? this.dockMenuText : this.undockMenuText;
    }
    else
    {
      newText = this.disabledMenuText;
    }

    final JMenuItem menu = (JMenuItem)getMenuItem();
    // The text is written only when it differs from what the item already shows.
    if (!menu.getText().equals(newText))
    {
      menu.setText(newText);
    }

    return enable;
  }

  /**
   * To the be called when any bound properties that the observers are watching
   * change.
   *
   * @param event
   *           event that describes the property change that occurred
   */
  @Override
  public void propertyChange(final PropertyChangeEvent event)
  {
    final String propName = event.getPropertyName();
    // Other properties are ignored, since only a selection change can alter the result while no
    // explorer is open.
    if (propName.equals("selection"))
    {
      this.setEnabled(shouldBeEnabled());
    }
  }
}

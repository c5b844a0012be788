/*
 * Opens selected items for editing. A single selected query goes to the query pane, while
 * versioned files go through EditTool in a background worker. shouldBeEnabled scans the selection
 * set and decides enablement. As a side effect it sets the modifiableObjectSelected and
 * nonModifiableObjectSelected flags. propertyChange calls it on each selection change and uses
 * those flags to build the menu name from bundle values that readBundleData stores.
 * actionPerformed splits on the shape of the selection, with the pane lookup or file opening done
 * in a swing worker's doInBackground.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.ccm_client.util.tools.EditTool;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.exception.WorkAreaConflictException;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.Collection;

import javax.swing.Action;

@Version(value = "%full_filespec: EditAction.java,57:java:J#1 %")
public class EditAction extends CcmAction
{
  private static final long serialVersionUID = 1L;

  /**
   * Used only for the type support checks in shouldBeEnabled; the background worker creates its
   * own EditTool for each selection.
   */
  private final transient EditTool editTool;
  /**
   * Set by shouldBeEnabled and read right after by propertyChange, so the two must run in that
   * order for the name to match the current selection.
   */
  boolean nonModifiableObjectSelected = false;
  boolean modifiableObjectSelected = false;

  public EditAction()
  {
    this.editTool = new EditTool();
  }

  @Override
  public void actionPerformed(final ActionEvent e)
  {
    // This array is used only for the single-query test; the file branch takes its own collection
    // from the selection set.
    final CcmSelection selections[] = CcmClient.getCcmSelectionSet().toArray();

    // clear status messages
    try
    {
      StatusLine.clearFromSelectionSet();
    }
    catch (final PaneDoesNotExistException ex)
    {
      this.errorSupport.reportError(ex);
    }

    // A single selected query is edited in the query pane; any other selection goes to the editor
    // worker.
    if ((selections.length == 1) && (selections[0].getObject() instanceof QueryHelper))
    {
      final QueryHelper queryToBeEdited = (QueryHelper)selections[0].getObject();

      // When the query came from a known pane, the worker gets an indicator built from both the
      // pane manager's indicator and one for that pane; otherwise it gets only the pane manager's.
      final CcmPane busyIndicatorSrc = (CcmPane)selections[0].getContext("selectionPaneInstance");
      final BusyIndicator busyIndicator;
      if (busyIndicatorSrc != null)
      {
        busyIndicator = BusyIndicatorFactory.get(CcmClient.getPaneManager().getBusyIndicator(), BusyIndicatorFactory
            .get(busyIndicatorSrc));
      }
      else
      {
        busyIndicator = CcmClient.getPaneManager().getBusyIndicator();
      }

      final TempCcmSwingWorker<QueryPane> editHelperArrangeWorker = new TempCcmSwingWorker<QueryPane>(busyIndicator)
      {
        @Override
        public QueryPane doInBackground()
        {
          try
          {
            // The query pane is looked up in the background; a missing pane is reported and yields
            // null, which done() treats as nothing to show.
            return (QueryPane)CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE);
          }
          catch (final PaneDoesNotExistException ex)
          {
            EditAction.this.errorSupport.reportError(ex);
            return null;
          }
        }

        @Override
        public void done()
        {
          // done() runs after doInBackground, so the pane is shown and the query loaded only once
          // the lookup has finished.
          final QueryPane queryPane = get();
          if (queryPane != null)
          {
            CcmClient.getPaneManager().showPane(PaneManager.QUERY_PANE);
            queryPane.editQuery(queryToBeEdited);
          }
        }
      };
      editHelperArrangeWorker.execute();
    }
    else
    {
      // A separate ErrorSupport, wired to the message manager and the selection-set listeners, is
      // handed to the worker for errors raised while files are opened.
      final ErrorSupport threadErrorSupport = new ErrorSupport();
      threadErrorSupport.addErrorListener(CcmClient.getMessageManager());
      threadErrorSupport.addSelectionSetErrorListeners();

      final EditActionWorker worker = new EditActionWorker(CcmClient.getCcmSelectionSet().getCopyOfSelections(),
          threadErrorSupport);
      worker.execute();
    }
  }

  @Override
  public boolean shouldBeEnabled()
  {
    boolean enabled = false;

    // An empty selection keeps enabled false and leaves the two flags untouched; propertyChange
    // then uses the disabled name, so their old values are not read.
    if (!CcmClient.getCcmSelectionSet().isEmpty())
    {
      this.nonModifiableObjectSelected = false;
      this.modifiableObjectSelected = false;
      int numOfDMuTs = 0;
      int numOfQueries = 0;
      for (final CcmSelection element : CcmClient.getCcmSelectionSet())
      {
        final Object ccmObject = element.getObject();
        if (ccmObject instanceof ClientVersionedObject)
        {
          // A project or directory disables the action at once, whatever else is selected.
          if ((ccmObject instanceof ClientProject) || (ccmObject instanceof ClientDirectory))
          {
            enabled = false;
            break;
          }
          else
          {
            numOfDMuTs++;
            final ClientVersionedObject vo = (ClientVersionedObject)ccmObject;
            try
            {
              // Support is checked in both binary and ascii modes here, while the worker checks
              // only the object's actual mode. So an item can enable the action yet still be
              // rejected when it is opened.
              if (this.editTool.supportedType(vo.getType(), false) ||
                  this.editTool.supportedType(vo.getType(), true))
              {
                enabled = true;
                if (((ClientVersionedObject)ccmObject).isModifiable())
                {
                  this.modifiableObjectSelected = true;
                }
                else
                {
                  this.nonModifiableObjectSelected = true;
                }
              }
              else
              {
                enabled = false;
                break;
              }
            }
            catch (final CcmException ex)
            {
              // A failed type lookup is reported and treated as not editable.
              this.errorSupport.reportError(ex);
              enabled = false;
              break;
            }
          }
        }
        else if (ccmObject instanceof QueryHelper)
        {
          numOfQueries++;
          enabled = true;
          if (((QueryHelper)ccmObject).isEditable())
          {
            this.modifiableObjectSelected = true;
          }
          else
          {
            this.nonModifiableObjectSelected = true;
          }
        }
        else
        {
          enabled = false;
          break;
        }
      } // end of selections loop
      // Example: two supported files and one query give numOfDMuTs 2 and numOfQueries 1, which
      // disables; two queries also disable. One query alone, or any number of supported files,
      // stay enabled.
      if (enabled)
      {
        if ((numOfDMuTs > 0 && numOfQueries > 0) || (numOfQueries > 1))
        {
          enabled = false; // can't edit a query and DMuTs at the same time
        }
      }
    }

    return enabled;
  }

  /* (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.util.CcmActionInterface#propertyChange(java.beans.PropertyChangeEvent)
   */
  @Override
  public void propertyChange(final PropertyChangeEvent evt)
  {
    if (evt.getPropertyName().equals("selection"))
    {
      final boolean enabled = shouldBeEnabled();
      if (!enabled)
      {
        putValue(Action.NAME, getValue("DISABLED_NAME"));
      }
      else
      {
        String actionName = "";
        if (this.modifiableObjectSelected)
        {
          // Example: a modifiable and a non-modifiable file give MODIFIABLE_NAME, DELIMITER and
          // NON_MODIFIABLE_NAME joined; only non-modifiable items give NON_MODIFIABLE_NAME alone.
          // actionName starts empty here, so the first name appended gets no delimiter.
          actionName =
              actionName +
                  (actionName.length() > 0 ? (String)getValue("DELIMITER") + getValue("MODIFIABLE_NAME") : getValue("MODIFIABLE_NAME"));
        }
        if (this.nonModifiableObjectSelected)
        {
          actionName =
              actionName +
                  (actionName.length() > 0 ? (String)getValue("DELIMITER") + getValue("NON_MODIFIABLE_NAME") : getValue("NON_MODIFIABLE_NAME"));
        }
        putValue(Action.NAME, actionName);
      }
      this.setEnabled(enabled);
    }
  }

  @Override
  public void readBundleData()
  {
    // These keys hold the names propertyChange chooses between; they are stored before the
    // superclass reads its own bundle data.
    putValue("DISABLED_NAME", this.resourceBundle.getString("DISABLED_NAME"));
    putValue("MODIFIABLE_NAME", this.resourceBundle.getString("MODIFIABLE_NAME"));
    putValue("NON_MODIFIABLE_NAME", this.resourceBundle.getString("NON_MODIFIABLE_NAME"));
    putValue("DELIMITER", this.resourceBundle.getString("DELIMITER"));

    super.readBundleData();
  }

  /**
   * This nested class can edit a CcmObject in a worker thread
   *
   */
  private static final class EditActionWorker extends TempCcmSwingWorker<Void>
  {
    /**
     * Receives every error this worker reports, since doInBackground catches its exceptions
     * instead of letting them escape.
     */
    private final ErrorSupport threadErrorSupport;
    private final Collection<CcmSelection> selections;

    public EditActionWorker(final Collection<CcmSelection> selections, final ErrorSupport threadErrorSupport)
    {
      // Shows the pane manager's busy indicator; the selections and error support come from
      // actionPerformed.
      super(CcmClient.getPaneManager().getBusyIndicator());
      this.selections = selections;
      this.threadErrorSupport = threadErrorSupport;
    }

    /**
     * Will be called by Swing worker when executed. Opens the selected CcmObjects for editing.
     */
    @Override
    public Void doInBackground()
    {
      // Each selection is handled on its own: an error is reported and the loop moves on to the
      // next item. Anything that is not a versioned object, such as a query, is skipped without a
      // message.
      for (final CcmSelection ccmS : this.selections)
      {
        final Object ccmObject = ccmS.getObject();
        final EditTool editTool = new EditTool();
        if (ccmObject instanceof ClientVersionedObject)
        {
          final ClientVersionedObject vo = (ClientVersionedObject)ccmObject;
          // Test if the DMuT can be opened for edit.
          final Object paneIdentifier = ccmS.getContext("selectionPane");
          try
          {
            // The check uses the object's real binary flag. An unsupported type becomes an
            // EDIT_NOT_SUPPORTED error naming the object and whether its source is binary or
            // ascii, and the object is skipped.
            final boolean binaryOption = vo.isSourceBinary();
            if (!editTool.supportedType(vo.getType(), binaryOption))
            {
              final String attrLabel =
                  GuiTools.getLabel((binaryOption ? "SourceTypeBinary" : "SourceTypeAscii"));
              final CcmError error =
                  new CcmError(CcmClientErrorDef.EDIT_NOT_SUPPORTED, new String[] {vo.getDisplayName()},
                      new String[] {vo.getDisplayName(), attrLabel}, null);
              throw new CcmException(error);
            }
            // proceed to edit
          }
          catch (final CcmException ex)
          {
            this.threadErrorSupport.reportError(ex);
            continue;
          }
          // Stays null for the path lookups unless the selection came from the project pane and
          // carries a ClientProject in its context.
          ClientProject project = null;

          // selections from the project pane may carry the project they were made in
          if (paneIdentifier != null && (((Integer)paneIdentifier).intValue() == PaneManager.PROJECT_PANE))
          {
            final Object projectIdentifier = ccmS.getContext("selectionProject");

            if (projectIdentifier != null)
            {
              if (projectIdentifier instanceof ClientProject)
              {
                project = (ClientProject)projectIdentifier;
              }
            }
          }

          try
          {
            // The object is first opened from its source path.
            editTool.editAsync(vo.getSourcePath(project), vo.getType(), vo.isSourceBinary());
          }
          catch (final WorkAreaConflictException ex)
          {
            this.threadErrorSupport.reportError(ex);
            try
            {
              editTool.editAsync(vo.getWorkAreaPath(project), vo.getType(), vo.isSourceBinary());
            }
            catch (final CcmException ccme)
            {
              this.threadErrorSupport.reportError(ccme);
            }
          }
          catch (final CcmException ex)
          {
            this.threadErrorSupport.reportError(ex);
          }// end of catch
        }// end if
      } // end iterator loop
      return null;
    }
  }
}

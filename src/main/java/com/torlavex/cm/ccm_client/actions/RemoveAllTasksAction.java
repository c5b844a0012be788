/*
 * Removes every task associated with one selected, modifiable project grouping, using two chained
 * background workers. The first worker counts the grouping's tasks. Its done() either reports a
 * no-associated-tasks error when the count is zero or asks the user to confirm, showing the count.
 * On confirmation, a second worker calls removeAllTasks(), and its done() shows a summary with the
 * count and the grouping's name. One ErrorSupport, wired to the message manager, collects errors
 * from every step.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * The action to remove all the associated tasks from the project group.
 *
 */
@Version( value = { "%full_filespec: RemoveAllTasksAction.java,J#10:java:UJ#1 %"})
public class RemoveAllTasksAction extends CcmAction
{
  /**
   * Global serial ID
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * The menu item will be enabled if and only if there is exactly one project group
   * selected and it is modifiable.
   * 
   */
  @Override
  public boolean shouldBeEnabled()
  {
    // Zero or several selected objects, a non-grouping object, or a grouping that is not
    // modifiable all leave this false.
    boolean rtn = false;
    
    CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
    CcmSelection[] selectedObjects = selectionSet.toArray();
    
    // Enable only if one project group is selected
    if ( selectedObjects.length == 1 )
    {
      Object ccmObject = selectedObjects[ 0 ].getObject();
      
      if ( ccmObject instanceof ClientProjectGrouping )
      {
        rtn = ( (ClientProjectGrouping) ccmObject ).isModifiable();
      }
    }
    
    return rtn;
  }
  
  /**
   * The action to remove all the associated tasks from the project group.
   */
  @Override
  public void actionPerformed( ActionEvent e )
  {
    CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
    CcmSelection[] selectedObjects = selectionSet.toArray();
    
    // Re-checks for a single selected project grouping and does nothing otherwise; modifiability
    // is not checked again here.
    if ( selectedObjects.length == 1 )
    {
      CcmSelection selection = selectedObjects[ 0 ];
      Object ccmObject = selection.getObject();
      
      if ( ccmObject instanceof ClientProjectGrouping )
      {
        final ErrorSupport threadErrorSupport = new ErrorSupport();
        threadErrorSupport.addErrorListener( CcmClient.getMessageManager() );
        threadErrorSupport.addSelectionSetErrorListeners();
        
        try
        {
          // Clears old status text; a missing pane is reported but does not stop the action.
          StatusLine.clearFromSelectionSet();
        }
        catch ( PaneDoesNotExistException ex1 )
        {
          threadErrorSupport.reportError( ex1 );
        }
        
        final ClientProjectGrouping clientProjectGrouping = (ClientProjectGrouping) ccmObject;
        // The selection's pane, used below as the parent component of the confirmation dialog.
        final CcmPane selectionPane = (CcmPane) selection.getContext( "selectionPaneInstance" );
        
        new TempCcmSwingWorker<Integer>() {
          
          @SuppressWarnings("synthetic-access")
          @Override
          public Integer doInBackground()
          {
            try
            {
              // Returns just the number of tasks, which is shown in the prompt and in the final
              // summary.
              return clientProjectGrouping.getAllTasks().size();
            }
            catch ( CcmException ex )
            {
              threadErrorSupport.reportError( ex );
              // Null marks a failed count: the error is already reported, and done() then skips
              // both the message and the prompt.
              return null;
            }
            
          }
          
          /**
           * Does cleaning up gui work
           */
          @SuppressWarnings("synthetic-access")
          public void done()
          {
            Integer numTasks;
            
            // Only a successful count proceeds; unboxing a null result would throw, so the null
            // check comes first.
            if ( get() != null )
            {
              numTasks = get();
              
              // If no tasks to remove then report it.
              if ( numTasks == 0 )
              {
                // If the name lookup fails, that failure is reported and the no-tasks error is
                // still raised, without the name.
                String sGrouping = "";
                try
                {
                  sGrouping = clientProjectGrouping.getDisplayName();
                }
                catch ( CcmException e1 )
                {
                  threadErrorSupport.reportError( e1 );
                }
                // A zero count is reported as a NO_ASSOCIATED_TASKS error carrying the grouping
                // name, instead of showing a prompt.
                CcmError ccmError = new CcmError( CcmClientErrorDef.NO_ASSOCIATED_TASKS, null, new String[] { sGrouping }, null );
                threadErrorSupport.reportError( new CcmException( ccmError ) );
                
              }
              // There are tasks to remove. Show prompt for user to confirm action
              else
              {
                int rtnVal;
                
                String message = GuiTools.getNotification( "PromptRemoveAllPGTasks", new Object[] { numTasks } );
                String title = GuiTools.getNotification( "TitleRemoveAllPGTasks" );
                // Cancel or closing the dialog returns a value other than OK_OPTION, so nothing is
                // removed.
                rtnVal = JOptionPane.showOptionDialog( selectionPane, message, title, JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null, null, null );
                
                // Copied into a final local so the nested worker can include it in the summary.
                final int finalNumTasks = numTasks;
                
                if ( rtnVal == JOptionPane.OK_OPTION )
                {
                  new TempCcmSwingWorker<Boolean>() {
                    
                    @SuppressWarnings("synthetic-access")
                    @Override
                    public Boolean doInBackground()
                    {
                      try
                      {
                        // Returns true on success; on a CcmException the error is reported, and
                        // false keeps done() from showing the summary.
                        clientProjectGrouping.removeAllTasks();
                        return true;
                      }
                      catch ( CcmException e1 )
                      {
                        threadErrorSupport.reportError( e1 );
                        return false;
                      }
                    }
                    
                    /**
                     * Reports remove operation results
                     */
                    @SuppressWarnings("synthetic-access")
                    public void done()
                    {
                      // Only a successful removal produces the summary message.
                      if ( get() )
                      {
                        String sGrouping = "";
                        try
                        {
                          sGrouping = clientProjectGrouping.getDisplayName();
                        }
                        catch ( CcmException e1 )
                        {
                          threadErrorSupport.reportError( e1 );
                        }
                        
                        // The count is the one taken before removal, not a recount; for example,
                        // five counted tasks give a summary with 5 and the grouping's name.
                        String message = GuiTools.getNotification( "RemoveAllPGTasksSummary", new Object[] { finalNumTasks, sGrouping } );
                        threadErrorSupport.showMessage( message );
                      }
                    }
                  }.execute();
                }
              }
            }
          }
        }.execute();
      }
    }
  }
}

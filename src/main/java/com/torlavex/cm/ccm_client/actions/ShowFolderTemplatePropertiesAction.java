package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.access.UserPrivilege;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

@Version("%full_filespec: ShowFolderTemplatePropertiesAction.java,10:java:J#1 %")
/**
	ActionListener that shows the properties of the folder template of a selected folder.
*/
public class ShowFolderTemplatePropertiesAction extends CcmAction {

  public static final long serialVersionUID =1L;
	
	/**
		Constructor. Registers the action as a property change listener on the client.
	*/
	public ShowFolderTemplatePropertiesAction(){
		
    super(false);

    CcmClient.addPropertyChangeListener(this);
	}
  
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName().equals("DevloperMenuChanged")) {
      firePropertyChange("visible", true, true);
      // component stays null until toMenuComponent has run, so there is nothing to update before
      // then.
      if (component != null) component.setVisible(canBeShown());
    } else {
      super.propertyChange(evt);
    }
  } // propertyChange    

	/*
		Inherited.
	*/
	public void actionPerformed(ActionEvent event){
    
    // Gives the worker its own ErrorSupport, feeding the message manager and the selection-set
    // listeners, so errors raised during the work still reach them.
    ErrorSupport threadErrorSupport = new ErrorSupport();
    threadErrorSupport.addErrorListener(CcmClient.getMessageManager());
    threadErrorSupport.addSelectionSetErrorListeners();
    
    // The worker is constructed on the calling thread, so its constructor snapshots the selection
    // before the background work starts.
    new ShowFolderTemplatePropertiesWorker(threadErrorSupport).execute();            
	}
  
	/*
		Inherited.
	*/
	public boolean shouldBeEnabled(){
		
    boolean shouldBeEnabled = false;
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
    
    // allow selection of 1 folder at a time
		if (selectionSet.size() == 1) {
      CcmSelection selection = selectionSet.iterator().next();
      // Enabled only when exactly one selected object is a ClientFolder. An empty or multiple
      // selection leaves it disabled.
      shouldBeEnabled = selection.getObject() instanceof ClientFolder;
    }
        
    return shouldBeEnabled; 
	}

  private JComponent component; // keep track of the component
  /*
   * (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.actions.CcmAction#toMenuComponent()
   */
  public JComponent toMenuComponent() {    
    // Keeps the built component so that propertyChange can update its visibility later. Visibility
    // is recomputed each time a component is built.
    component = super.toMenuComponent();
    boolean bShowItem = canBeShown();
    component.setVisible(bShowItem);
    return component;
  }
  
  /**
   * The action can be shown if the user has the traditional build manager
   * privilege and the releases explorer preference allows it.
   * 
   * @return whether the action can be shown
   */
  public boolean canBeShown() {
    // Requires both the traditional build manager privilege and the releases-explorer preference
    // key. The action's error support is passed along for reporting.
    return GuiTools.getUserPermissionForPrivilegeAndPreferencekey(
            UserPrivilege.PRIVILEGE_TRADITIONAL_BUILD_MGR, 
            "db.user.options.showreleasesexplorer", 
            getErrorSupport());
  }

  /**
   * Shows the properties of the folder template of the selected folder using ShowPropertiesAction.
   */
  private static class ShowFolderTemplatePropertiesWorker extends TempCcmSwingWorker<Object> {
    
    private final ErrorSupport threadErrorSupport;
    /**
     * The first selected object.
     */
    private final Object selectedObject;
    
    ShowFolderTemplatePropertiesWorker(ErrorSupport threadErrorSupport) {
      this.threadErrorSupport = threadErrorSupport;
      try {
        // Clears the status line for the selection. If this fails, the error is reported and the
        // worker still proceeds.
        StatusLine.clearFromSelectionSet();
      } catch (PaneDoesNotExistException exc) {
        threadErrorSupport.reportError(exc);
      }      
      // Captures the first selected object at construction, so later selection changes do not
      // affect the background work. This requires a non-empty selection.
      selectedObject = CcmClient.getCcmSelectionSet().iterator().next().getObject();
    }
    
    @Override
    public Object doInBackground() {
      
      try {
        // Checked again here. Any object other than a ClientFolder ends the work with no message.
        if (!(selectedObject instanceof ClientFolder))
          return null;
        ClientFolder folder = (ClientFolder)selectedObject;
        ClientFolderTemplate template = folder.getFolderTemplate();
        if (template != null) {
          CcmActionSet.getAction(ShowPropertiesAction.class).
          performAction(template);
        } else {
          // A folder without a template raises NO_ASSOCIATED_FOLDER_TEMPLATE with the folder's
          // display name, instead of opening a properties dialog.
          CcmError error = new CcmError(CcmClientErrorDef.NO_ASSOCIATED_FOLDER_TEMPLATE, 
                  null, 
                  new String[] {
                    folder.getDisplayName()
                  }, null);
          ClientErrorUtil.showErrorSomewhere(new CcmException(error));          
        }
      } catch (CcmException exc) {
        threadErrorSupport.reportError(exc);
      }

      return null;
    }
    
    /**
     * Executed in EDT!!!
     */
    @Override
    public void done() {
    }
    
  }  
    
  /**
   * @return whether the action can be shown
   */
  @Override
  public boolean shouldBeVisible() {
    // Visibility follows the same privilege and preference check that toMenuComponent applies.
    return canBeShown();
  }

    
}

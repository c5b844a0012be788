/*
 * Marks the versioned objects in the global selection as rejected by setting their status
 * attribute to "rejected". shouldBeEnabled and actionPerformed run the same checks: the selection
 * is non-empty, every item is a ClientVersionedObject, at least one item is not already rejected,
 * and, if any selected item is static, the user holds admin privilege. After the user confirms,
 * the selection is cleared and a background worker runs one set-attributes command under a
 * progress dialog. Static objects go through a separate session with the ccm_admin role, and
 * updateInterface then reports every object it processed.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.StartClient;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.util.ActivitySupport;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.ClientMessageListener;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ObjectApiEntryPoint;
import com.torlavex.cm.objectapi.command.ControlledObjectSetAttributesCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Action whose enabled state and behaviour both come from the client-wide selection set, read
 * through CcmClient.
 */
@Version("%full_filespec: RejectAction.java,2:java:J#1 %")
public class RejectAction extends CcmAction
{
    
    @Override
    public boolean shouldBeEnabled()
    {
        // make sure user has something selected in the selection service
        CcmSelectionSet selSet = CcmClient.getCcmSelectionSet();
        // A size of zero means nothing is selected, so the action stays disabled.
        if( selSet.size() <= 0 )
        {
            return(false);
        }
        
        // make sure all selected items are versioned objects
        Collection<CcmSelection> allSelections = selSet.getCopyOfSelections();
        // One non-versioned item disables the whole action; the unchecked casts in
        // getObjectsToTransition and anyObjectsStatic depend on this loop running first.
        for (CcmSelection tempSelection : allSelections)
        {
            Object obj = tempSelection.getObject();
            
            if( !(obj instanceof ClientVersionedObject) )
            {
                return(false);
            }
        }
        
        // If every selected object already has status "rejected" there is nothing to change, so
        // the action is disabled.
        if (getObjectsToTransition(allSelections).isEmpty()) {
            return false;
        }
        
        // if any transitioning objects are static and ccm_admin privileges are 
        // absent, no go
        try 
        {
            // The static test covers all selected objects, including ones already rejected, so a
            // static rejected object still requires admin privilege.
            if (anyObjectsStatic(allSelections)) 
            {
                // Privilege is read from the user's permanent privilege set, not from the role of
                // the current session.
                if (!CcmClient.getCmRoot().databaseUtils().getUser(CcmClient.getContext(), 
                    CcmClient.getContext().getUsername()).getPermanentPrivilegeSet().hasAdminPrivilege()) 
                {
                    return false;
                }
            }
        } 
        catch (CcmException ex) 
        {
            ClientErrorUtil.showErrorSomewhere(ex);
        }
        
        return(true);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {   
        CcmSelectionSet selSet = CcmClient.getCcmSelectionSet();
    	
    	// reset the status line
    	try
    	{
    		// The status line pane may not exist, so its absence is ignored and the action goes
    		// on.
    		StatusLine.clearFromSelectionSet();
    	} catch( PaneDoesNotExistException pdnee ) { }

    	// make sure user has something selected in the selection service
        if( selSet.size() <= 0 )
        {
            return;
        }
        
        // make sure all selected items are versioned objects
        Collection<CcmSelection> allSelections = selSet.getCopyOfSelections();
        for (CcmSelection tempSelection : allSelections)
        {
            Object obj = tempSelection.getObject();
            
            if( !(obj instanceof ClientVersionedObject) )
            {
                return;
            }
        }
        
        // Only objects not yet rejected are transitioned, so the count in the prompt excludes
        // already rejected ones.
        Collection<ClientVersionedObject> objects = getObjectsToTransition(allSelections);
        
        if (objects.isEmpty()) 
        {
            return;
        }
        
        // if any transitioning objects are static and ccm_admin privileges are 
        // absent, no go
        boolean containsStaticObject = anyObjectsStatic(allSelections);
        try 
        {
            if (containsStaticObject) 
            {
                if (!CcmClient.getCmRoot().databaseUtils().getUser(CcmClient.getContext(), 
                        CcmClient.getContext().getUsername()).getPermanentPrivilegeSet().hasAdminPrivilege()) 
                {
                    return;
                }
            }
        } 
        catch (CcmException ex) 
        {
            ClientErrorUtil.showErrorSomewhere(ex);
        }
        
        // The command works on ControlledObject instances, so each selected client object is
        // unwrapped here.
        final Collection<ControlledObject> controlledObjsToTransition = Factories.arrayList();
        
        for (ClientVersionedObject object : objects) {
            controlledObjsToTransition.add(object.getControlledObject());
        }
        
        if (controlledObjsToTransition.isEmpty()) {
            return;
        }
        
        // The admin variant fills two placeholders, the role name and the count, while the plain
        // one fills only the count; with three objects to reject, 3 goes into the count
        // placeholder.
        String prompt = containsStaticObject
            ? MessageFormat.format(GuiTools.getNotification("REJECTED_WARNING_ADMIN_MESSAGE"), 
                "ccm_admin", controlledObjsToTransition.size())
            : MessageFormat.format(GuiTools.getNotification("REJECTED_WARNING_MESSAGE"), controlledObjsToTransition.size());
        
        // With a custom options array the returned value is the clicked button's index, so
        // "Reject" at index 0 matches OK_OPTION (0), and Cancel (1) or closing the dialog (-1)
        // both skip the work.
        int findOut = JOptionPane.showOptionDialog(GuiTools.getFocusFrame(),        // parent component
            prompt,        // msg
            GuiTools.getLabel("TitleWarningLabel"),    // title
            JOptionPane.OK_CANCEL_OPTION,            // option type
            JOptionPane.WARNING_MESSAGE,        // message type
            null,                                // icon
            new Object[]{
                GuiTools.getLabel("REJECT_BUTTON_LABEL"), 
                GuiTools.getLabel("SheetOptionTextCancel")
            },                // options
            GuiTools.getLabel("SheetOptionTextCancel"));    // initial value

        if (findOut == JOptionPane.OK_OPTION) 
        {
            // Errors thrown by the background worker are routed to the message manager and to the
            // selection set's error listeners.
            ErrorSupport errorSupport = new ErrorSupport();
            errorSupport.addErrorListener(CcmClient.getMessageManager());
            errorSupport.addSelectionSetErrorListeners();
            
            // The selection is cleared before the work starts; everything after this uses the
            // captured controlledObjsToTransition, not the selection.
            CcmClient.getCcmSelectionSet().clear();
            
            // build the progress dialog
            final ProgressDialog progressDialog = new ProgressDialog();
            progressDialog.setOperationText(MessageFormat.format(GuiTools.getNotification("REJECTING_FILES_MESSAGE"), 
                controlledObjsToTransition.size()));
            
            // Collects command messages for this action and is closed in the finally block once
            // the command ends.
            final ClientMessageListener msgListener = new ClientMessageListener(this);
            
            new CcmSwingWorker<Void>(BusyIndicatorFactory.get(), errorSupport)
            {
                @Override
                public Void doInBackground() throws CcmException 
                {
                    // invokeLater queues the showing of the dialog on the event dispatch thread,
                    // so the attribute command is not held back by it.
                    SwingUtilities.invokeLater(new Runnable() 
                    {
                        public void run() 
                        {
                            progressDialog.showDialog();
                        }
                    });
                    
                    Collection<Attribute> newAttribs = Factories.arrayList();
                    // A single string attribute sets status to "rejected" on every object in one
                    // command.
                    newAttribs.add(Attribute.buildAttribute("status", "string", "rejected"));
                    
                    ClientSessionContext context = CcmClient.getContext();
                    
                    // static objects can only be rejected from a separate ccm_admin session
                    if (containsStaticObject) {
                        ClientSessionContext current = 
                            CcmClient.getContext();
                        
                        // The new session reuses the current database, engine host and password;
                        // only the Windows logon also passes the username.
                        context = StartClient.isOSWindows()
                            ? ObjectApiEntryPoint.logOnForWindowsClient(current.getDatabase(), 
                                current.getEngineHost(), current.getUsername(), 
                                new String(current.getPassword()), new ObjectApiEntryPoint.Optionals())
                            : ObjectApiEntryPoint.logOnForUnixClient(current.getDatabase(),
                                current.getEngineHost(), new String(current.getPassword()), 
                                new ObjectApiEntryPoint.Optionals());
                        
                        // The separate session is switched to the ccm_admin role, which static
                        // objects need before they can be rejected.
                        context.setRole("ccm_admin");
                    }
                    
                    try 
                    {
                        ControlledObjectSetAttributesCmd setAttribsCmd = 
                            CcmClient.getCmRoot().controlledObjectUtils().getControlledObjectSetAttributesCmd(
                            context, controlledObjsToTransition, newAttribs);
                        // With this flag off, an existing status attribute is overwritten instead
                        // of failing the command.
                        setAttribsCmd.setFailIfAttributeAlreadyExists(false);
                        setAttribsCmd.addProgressListener(progressDialog);
                        setAttribsCmd.addMessageListener(msgListener);
                        // Lets the progress dialog stop the running command.
                        progressDialog.setCommandToStop(setAttribsCmd);
                        setAttribsCmd.execute();                
                    } 
                    catch (CcmException e) 
                    {
                        // The exception is rethrown to the worker, after the finally block has
                        // done its cleanup.
                        throw e;
                    }
                    finally 
                    {
                        // The dialog and the listener are released on success and on failure
                        // alike; only the extra admin session is logged off, never the client's
                        // shared context.
                        progressDialog.dispose();
                        msgListener.close();
                        
                        if (containsStaticObject) 
                        {
                            ObjectApiEntryPoint.logOff(context);
                        }
                    }
                                        
                    return(null);
                }
                
                @Override
                public void updateInterface()
                {
                    // Builds a multi-line activity report: a heading from the activity bundle,
                    // then one indented line per transitioned object.
                    ActivitySupport activitySupport = CcmClient.getActivitySupport();
                    ResourceBundle resourceBundle = CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class);

                	StringBuffer statusText = new StringBuffer(resourceBundle.getString("REJECTED_ACTIVITY_MSG"));
                	
                	// show status line feedback for rejected objects
                	for (ControlledObject controlledObject : controlledObjsToTransition) 
                	{
                        try 
                        {
                            // The object spec comes from the client object cache; if that lookup
                            // throws, the raw object id is used so the line is never dropped.
                            statusText.append("\n   " + ClientObjectCache.lookupClientObject(
                                controlledObject.getObjectId()).getObjectSpec());
                        } 
                        catch (CcmException e) 
                        {
                            // fall back...
                            statusText.append("\n   " + controlledObject.getObjectId());
                        }
                	}
                    
                    // The report is fired with this action as its source.
                    activitySupport.fireActivityReport(statusText.toString(), RejectAction.this);
                }
            }.execute();
        }
    }
    
    /**
     * Returns the selected objects whose status is not "rejected", in selection order. Every
     * selection must already be a ClientVersionedObject because of the cast. If reading an
     * object's status throws, the error is shown and that object is left out.
     */
    private Collection<ClientVersionedObject> getObjectsToTransition(Collection<CcmSelection> allSelections) 
    {
        Collection<ClientVersionedObject> objects = Factories.arrayList();
        
        for (CcmSelection tempSelection : allSelections)
        {
            ClientVersionedObject vo = (ClientVersionedObject) tempSelection.getObject();

            try 
            {
                if (!vo.getStatus().equals("rejected")) {
                    objects.add(vo);
                }
            } 
            catch (CcmException e) 
            {
                ClientErrorUtil.showErrorSomewhere(e);
            }
        }
        
        return objects;
    }
    
    /**
     * Stops and returns true at the first static object, so the objects after it are not checked.
     */
    private boolean anyObjectsStatic(Collection<CcmSelection> allSelections) 
    {
        for (CcmSelection tempSelection : allSelections)
        {
            ClientVersionedObject vo = (ClientVersionedObject) tempSelection.getObject();

            try 
            {
                if (vo.isStatic()) 
                {
                    return true;
                }
            } 
            catch (CcmException e) 
            {
                ClientErrorUtil.showErrorSomewhere(e);
                return false;
            }
        }
        
        return false;
    }
}

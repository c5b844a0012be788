/*
 * Adds the selected client objects to transfer sets the user picks. The action is enabled only for
 * a user with the DCM manager privilege, and only when every selected object's class is in an
 * allowed list. That privilege is checked once, when the action is created, and kept for later.
 * When triggered, the action picks a parent component for the dialog, builds a busy indicator and
 * error support, and collects the selection. It then hands off to addObjectsToTransferSet, which
 * shows the selection dialog and runs the member additions in a background worker.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.ClientVersionedMakefile;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectTransferSet;
import com.torlavex.cm.ccm_client.panes.options.GeneralOptions;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.command.TransferSetAddMembersCmd;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.swing.SwingUtilities;

/**
 * An Action that is used to add objects to a TransferSet
 */
@Version("%full_filespec: AddToTransferSetAction.java,3:java:J#1 %")
public class AddToTransferSetAction extends CcmAction {

    private static final long serialVersionUID = 1;
    
    /**
     * Membership is tested with exact Class equality, so a subclass of a listed type is accepted
     * only if it is listed itself.
     */
    private final static Collection<Class<?>> VALID_TRANSFER_SET_MEMBER_TYPES = Collections.unmodifiableCollection(Arrays.asList(new Class<?>[] {
        ClientVersionedObject.class,
        ClientTask.class,
        ClientProject.class,
        ClientDirectory.class,
        ClientFolder.class,
        ClientFolderTemplate.class,
        ClientVersionedMakefile.class,
        ClientProcessRule.class
    }));
    
    /**
     * Computed once per action instance; a failed privilege query leaves this false, and later
     * privilege changes are not seen by this instance.
     */
    private final boolean hasDcmPrivilege = userHasDcmPrivilege();
    
    @Override
    public boolean shouldBeEnabled() {
        CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
        // An empty selection disables the action even when the privilege is present.
        if (!hasDcmPrivilege || selectionSet.isEmpty()) {
            return false;
        }
        for (CcmSelection selection : selectionSet) {
            Object member = selection.getObject();
            Class<?> memberClass = member.getClass();
            // A single object of an unlisted class disables the action for the whole selection.
            if (!VALID_TRANSFER_SET_MEMBER_TYPES.contains(memberClass))
                return false;
        }
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The dialog parent is the CcmPane enclosing the source component, else the source
        // component itself, else the work pane from the pane manager. It is null if that pane does
        // not exist.
        Component dialogComponent;
        if (evt.getSource() instanceof Component) {
            // Try to get the CcmPane for the component that fired the event.
            Container container = SwingUtilities.getAncestorOfClass(CcmPane.class, (Component)evt.getSource());
            // When no CcmPane encloses the source, the source component itself becomes the dialog
            // parent.
            dialogComponent = container == null ? (Component) evt.getSource() : container;
        } else {
            // This action wasn't fired by a component, so fall back to a pane from the pane manager.
            CcmPane selectionPane;
            try {
                selectionPane = CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE);
            } catch (PaneDoesNotExistException e) {
                // A missing work pane leaves the dialog parent null; the busy indicator below then
                // falls back to the default one.
                selectionPane = null;
            }
            dialogComponent = selectionPane;
        }

        // A null dialog component fails the instanceof test, so it also gets the factory's default
        // indicator.
        BusyIndicator busyIndicator = dialogComponent instanceof CcmPane ? ((CcmPane)dialogComponent).getBusyIndicator() : BusyIndicatorFactory.get();
        ErrorSupport errorSupport = new ErrorSupport();
        errorSupport.addErrorListener(CcmClient.getMessageManager());
        errorSupport.addSelectionSetErrorListeners();
        
        Collection<ClientObject> selectedObjects = Factories.arrayList();
        CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
        for (CcmSelection ccmSelection : selectionSet) {
            // The cast relies on each selected object being a ClientObject; any other object would
            // raise a ClassCastException here.
            selectedObjects.add((ClientObject)ccmSelection.getObject());
        }
        
        addObjectsToTransferSet(dialogComponent, busyIndicator, errorSupport, selectedObjects);
    }

    @Override
    public boolean isAllowedByPrivileges() {
        return hasDcmPrivilege;
    }
    
    @Override
    public boolean shouldBeVisible() {
        // The action is hidden either without the privilege or when the general options turn
        // transfer sets off.
        return hasDcmPrivilege && GeneralOptions.showTransferSets();
    }

    /**
     * Static so other callers can reuse it. The dialog runs on the calling thread, while the
     * member additions run in a worker that holds the given busy indicator and error support.
     */
    public static void addObjectsToTransferSet(Component component, final BusyIndicator busyIndicator, final ErrorSupport errorSupport, final Collection<? extends ClientObject> selectedObjects) {
        SelectTransferSet select = new SelectTransferSet();
        int result = select.showDialog(component, selectedObjects);
        // A result of OK_PRESSED means the user confirmed; choosing no transfer sets also does nothing.
        if (result == SelectDialog.OK_PRESSED) {
            final Collection<ClientTransferSet> transferSets = select.getSelectedObjects();
            final boolean includeHistory = select.isIncludeHistorySelected();
            // Confirming with no transfer sets chosen starts no worker.
            if (!transferSets.isEmpty()) {
                CcmSwingWorker<Void> worker = new CcmSwingWorker<Void>(busyIndicator, errorSupport) {
                    @Override
                    protected Void doInBackground() throws CcmException {
                        // A CcmException from the additions propagates out of doInBackground.
                        addTransferSets(selectedObjects, transferSets, includeHistory);
                        return null;
                    }
                };
                worker.execute();
            }
        }
    }

    /**
     * Builds one command per transfer set that holds every object, then executes it. For example,
     * 2 sets and 3 objects give 2 commands of 3 members each, plus 2 refreshes. If one set's
     * command throws, the sets already executed keep their members and the remaining sets are
     * skipped.
     */
    private static void addTransferSets(Collection<? extends ClientObject> clientObjects, Collection<ClientTransferSet> transferSets, boolean includeHistory) throws CcmException {
        for (ClientTransferSet transferSet : transferSets) {
            TransferSetAddMembersCmd cmd = transferSet.getControlledObject().getTransferSetAddMembersCmd(CcmClient.getContext());
            for (ClientObject clientObject : clientObjects) {
                // Only versioned objects can be added with their history; every other type, and
                // every object when history is off, is added as a plain member.
                if (includeHistory && clientObject instanceof ClientVersionedObject) {
                    cmd.addHistoryMember(((ClientVersionedObject)clientObject).getControlledObject());
                } else {
                    cmd.addMember(clientObject.getControlledObject());
                }
            }
            cmd.execute();
            // The refresh runs after each set's command, so it repeats once per chosen transfer
            // set.
            ClientTransferSet.refreshTransferSets(clientObjects);
        }
    }

    /**
     * Any CcmException from the privilege query is reported through the message manager, and the
     * user is treated as unprivileged.
     */
    private static boolean userHasDcmPrivilege() {
        boolean hasDcmPrivilege = false;
        try {
            hasDcmPrivilege = CcmClient.hasDcmManagerPrivilege();
        } catch (CcmException e) {
            ErrorSupport errorSupport = new ErrorSupport();
            errorSupport.addErrorListener(CcmClient.getMessageManager());
            errorSupport.reportError(e);
        }
        return hasDcmPrivilege;
    }
}

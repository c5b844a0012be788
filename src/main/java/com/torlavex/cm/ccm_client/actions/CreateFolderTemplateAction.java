/*
 * Creates a folder template through an interactive dialog, offered only to users with
 * build-manager privilege. The creator is preset with a modifiable-by label chosen by that
 * privilege and a name containing the session username. The dialog's parent is the dialog or frame
 * around the pressed button, or otherwise the focused frame. After creation, the callback fires an
 * activity report. When that parent is a SelectDialog.SelectObjectListener, the callback also
 * hands the new template back to it.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.creators.InteractiveFolderTemplateCreator;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.util.ActivitySupport;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;
import com.torlavex.cm.util.Factories;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Handle the creation of a new folder template.
 */
@Version("%full_filespec: CreateFolderTemplateAction.java,BJ#9:java:J#1 %")
public class CreateFolderTemplateAction extends CcmAction {
    private static final long serialVersionUID = 1L;

    public CreateFolderTemplateAction() {
        super(true);
    }

    /**
     * @return true always
     */
    @Override
    public boolean shouldBeEnabled() {
        return true;
    }

    protected InteractiveFolderTemplateCreator getFolderTemplateCreator() throws CcmException {
        InteractiveFolderTemplateCreator folderTemplateCreator = new InteractiveFolderTemplateCreator(new ErrorSupport());

        if (CcmClient.hasBuildManagerPrivilege()) {
            // The label key joins the prefix with the enum constant's string form, giving
            // different text for build managers and owners.
            folderTemplateCreator.setModifiableBy(GuiTools.getLabel("FolderModifiableByMode"
                    + Folder.ModifiableByMode.BuildManager));
        } else {
            folderTemplateCreator.setModifiableBy(GuiTools.getLabel("FolderModifiableByMode"
                    + Folder.ModifiableByMode.Owner));
        }

        // The name pattern receives the session username as argument {0}.
        folderTemplateCreator.setName(MessageFormat.format(GuiTools.getLabel("NewFolderTemplateName"),
                    CcmClient.getContext().getUsername()));
        return folderTemplateCreator;
    }

    /**
     * @return true if the user's session username is a current build manager
     */
    @Override
    public boolean isAllowedByPrivileges() {
        try {
            // Gates the action on build-manager privilege from the DB cache. A lookup error is
            // reported and counts as not allowed.
            return CcmClient.getDBCache().hasBuildManagerPrivilege();
        } catch (CcmException e) {
            errorSupport.reportError(e);
            return false;
        }
    }
    
    /**
     * @return true
     */
    @Override
    public boolean isEnableSelectionSensitive() {
        return true;
    }

    /**
     * @param ae ActionEvent
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        Container dialog = null;
        // Button sources are parented to their nearest Dialog, falling back to the enclosing
        // Frame. Other sources use the focused frame.
        if (ae.getSource() instanceof JButton) {
            dialog = SwingUtilities.getAncestorOfClass(Dialog.class, (JButton) ae.getSource());
            if (dialog == null) {
                dialog = SwingUtilities.getAncestorOfClass(Frame.class, (JButton) ae.getSource());
            }
        } else {
            dialog = GuiTools.getFocusFrame();
        }

        final InteractiveFolderTemplateCreator folderTemplateCreator;
        try {
            folderTemplateCreator = getFolderTemplateCreator();
        } catch (CcmException e) {
            // Without a creator there is nothing to show, so the method stops before opening any
            // dialog.
            errorSupport.reportError(e);
            return;
        }

        // A final copy lets the callback reach the parent window chosen above.
        final Container finalDialog = dialog;
        folderTemplateCreator.showDialog(dialog, new Runnable() {
            @Override
            public void run() {
                try {
                    ActivitySupport supp = CcmClient.getActivitySupport();
                    ClientFolderTemplate cf = folderTemplateCreator.getFolderTemplate();
                    String msg = MessageFormat.format(CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class).
                                getString("CreatedFolderTemplate"), cf.getDisplayName());
                    // The activity report names the created template by its display name.
                    supp.fireActivityReport(msg, CreateFolderTemplateAction.this);

                    // When the template was created from a selection dialog, it is kept off the
                    // work pane. It is passed back as a one-element list through
                    // selectObjectsAndDispose.
                    if (finalDialog instanceof SelectDialog.SelectObjectListener) {
                        folderTemplateCreator.setShowOnWorkPane(false);
                        List fts = Factories.arrayList();
                        fts.add(folderTemplateCreator.getFolderTemplate());
                        ((SelectDialog.SelectObjectListener) finalDialog).selectObjectsAndDispose(fts);
                    }
                } catch (CcmException ex) {
                    // Errors in the callback are reported instead of propagating out of the
                    // dialog's Runnable.
                    errorSupport.reportError(ex);
                }
            }
        });
    }
}

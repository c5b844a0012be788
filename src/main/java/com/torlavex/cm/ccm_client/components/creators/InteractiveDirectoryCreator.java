package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;

import java.awt.Component;

/**
 * Interactive creator panel for creating a single directory.
 */
@Version("%full_filespec: InteractiveDirectoryCreator.java,J#17:java:UJ#1 %")
public class InteractiveDirectoryCreator extends InteractiveFileCreator {
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for <code>InteractiveDirectoryCreator</code>.
     * 
     * @param taskForCreation        The <code>ClientTask</code> in which to create the directory; must not be
     *        <code>null</code>.
     * @param projectToUse           The <code>ClientProject</code> object in which to put the directory. Can be
     *        <code>null</code>.
     * @param defaultDirectoryToUseAsContainer the default <code>ClientDirectory</code> to use as a container; must not be <code>null</code>.
     */
    public InteractiveDirectoryCreator(final ClientTask taskForCreation, final ClientProject projectToUse,
        final ClientDirectory defaultDirectoryToUseAsContainer) {
        // The first argument is the preference key for the dialog width.
        super("ccm.create.directory.dialog.width", taskForCreation, projectToUse, defaultDirectoryToUseAsContainer,
            null);
    }

    @Override
    public void showDialog(final Component windowToCenterOn, final Runnable runOnCreate) {
        showDialog(windowToCenterOn, GuiTools.getLabel("CreateDirectoryDialogTitle"), runOnCreate);
        // The whole name is selected so typing replaces it.
        nameField.selectAll();
    }

    @Override
    protected Object performCreate() {
        // This must run on a worker thread, never the event dispatch thread.
        GuiTools.assertNotEventDispatchThread();

        // The field is cleared first so a failed attempt returns null, not an earlier object. A
        // null result keeps the dialog open.
        createdObject = null;
        setStatusLineText(CcmClient.getBundleManager().getBundle(CcmNotificationResourceBundle.class).getString(
            "CreatingDirectory"));
        // The timer is only used while the performance monitor is enabled. Start and stop use the
        // same name.
        if(PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.startTimer("CREATE_DIRECTORY", true);
        }
        
        try {
            // The object is created with type "dir" in the chosen container, configuration and
            // task.
            createdObject = ClientVersionedObject.create(this.container, this.configuration, this.getName(),
                    "dir", null, this.task);
        }
        catch(final CcmException exception) {
            // On failure createdObject stays null, and the error goes to the console and the
            // status line.
            getErrorSupport().reportError(exception);
        }
        if(PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.stopTimer("CREATE_DIRECTORY");
        }
        return createdObject;
    }
}

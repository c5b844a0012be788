/*
 * Turns an existing directory into a subproject under a given configuration project, through the
 * shared interactive project creation dialog. The panel the parent builds is adjusted so the name
 * cannot be edited and an optional platform is preselected. On confirmation, performCreate gets
 * the release through SwingHelper and asks the configuration project to create the subproject from
 * the directory. Any CcmException is reported to both the dialog and the main status line.
 * Work-area attributes default to relative paths for this conversion.
 */
package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;

import java.awt.Component;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javax.swing.JPanel;

/**
 * Provides dialog to create a subproject by converting a directory.
 * The name field is not editable.
 * 
 */
@Version("%full_filespec: InteractiveConvertToSubprojectCreator.java,7:java:J#1 %")
public class InteractiveConvertToSubprojectCreator extends
        InteractiveProjectCreator {
    
    /**
     * The project whose create call builds the subproject; container is the directory being
     * converted, and defaultPlatform is preselected in the panel, or null to keep the parent's
     * selection.
     */
    private final   ClientProject   configuration;
    private final   ClientDirectory container;
    private final   String          defaultPlatform;

    /**
     * Launch dialog to convert a directory to be the development directory of a subproject under a project
     * 
     * @param inLauncher        ClientTask from which this dialog was launched
     * @param initialName       Initial name
     * @param initialPurpose    Initial purpose
     * @param inDefaultPlatform Platform selected by default, or null
     * @param configuration     Configuration to be used to define the project
     * @param inContainer       Directory to be converted
     * @param errorSupport      Error support of the dialog
     */
    public InteractiveConvertToSubprojectCreator(ClientTask inLauncher, String initialName,
                                                    String  initialPurpose,
                                                    String  inDefaultPlatform,
            ClientProject   configuration, ClientDirectory inContainer, ErrorSupport errorSupport) {
        
        super(inLauncher, initialName, initialPurpose, errorSupport);
        this.configuration = configuration;
        this.container = inContainer;
        this.defaultPlatform = inDefaultPlatform;
    }

    @Override
	protected   JPanel  buildCreatePanel() {
        JPanel createPanel = super.buildCreatePanel();
        // Disabled after the parent builds the panel, so the initial name passed to the
        // constructor cannot be changed by the user.
        this.nameField.setEnabled(false);
        if (this.defaultPlatform != null){
            this.platformChoices.setSelectedItem(this.defaultPlatform);        
        }
        return createPanel;
    }

    @Override
    protected   Object  performCreate() {
        
        // Reset first so that a failed create returns null rather than a project left over from an
        // earlier attempt.
        createdProject = null;

        ResourceBundle  notification = CcmClient.getBundleManager().getBundle(CcmNotificationResourceBundle.class);

        if (PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.startTimer("CREATE_SUBPROJECT",true);
        }
        getErrorSupport().clearStatusLines();
        getErrorSupport().showMessage(notification.getString("ConvertingDirectoryToSubproject"));
        try {
            // The release is obtained by submitting getRelease through SwingHelper rather than
            // calling it directly, and its String result is used in the create call below.
            String releaseStr = SwingHelper.submit(new Callable<String> () {
                public String call() throws Exception {
                    return getRelease();
                }
            });
            // Purpose, platform and work-area settings are passed straight through with a final
            // true flag; if create throws, createdProject stays null and that null is returned.
            createdProject = configuration.create
                (container,
                 getPurpose(),
                 releaseStr,
                 getPlatform(),
                 getSimpleWorkAreaPath(),
                 getWorkAreaProperties(),
                 getErrorSupport(), true);
        } catch (CcmException en) {
            getErrorSupport().reportError(en);
            CcmClient.getPaneManager().getStatusLine().reportError(en);
        }
        // Placed after the catch, so the timer is stopped both on success and after a
        // CcmException.
        if (PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.stopTimer("CREATE_SUBPROJECT");
        }
        return  createdProject;
    }
    public void showDialog(Component aComponent, Runnable callBack) {
		try {
			// The title is built from the directory's display name; a CcmException from building
			// it or from showing the dialog is reported to the dialog's error support instead of
			// propagating.
			showDialog(
				aComponent,
				GuiTools.getLabel("ConvertDirectoryToSubprojectTitle", container.getDisplayName()),
			callBack);
		} catch (CcmException ccme) {
			getErrorSupport().reportError(ccme);
		}
	}


    @Override
    protected  Boolean getDefaultValueForWAAttribute(String name) {
        // Only is_relative is given its own default, true; every other attribute falls back to the
        // parent's default. The name must not be null, since equals is called on it.
        if (name.equals("is_relative"))
            return Boolean.TRUE;
        else
            return super.getDefaultValueForWAAttribute(name);
    }
    
}

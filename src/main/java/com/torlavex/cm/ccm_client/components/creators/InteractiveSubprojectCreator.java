package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;

import java.awt.Component;

/**
 * Creator for a subproject inside a directory. The dialog width comes from a property, and no
 * height property is given.
 */
@Version("%full_filespec: InteractiveSubprojectCreator.java,BJ#17:java:UJ#1 %")
public class InteractiveSubprojectCreator extends InteractiveFileCreator
{
    private static final long serialVersionUID = 1L;


    /**
     * Constructor: InteractiveSubprojectCreator
     *
     * Creates a subproject creator for the given project and directory.
     */
    public InteractiveSubprojectCreator(final ClientProject subproject, final ClientDirectory subprojectDirectory, final ErrorSupport errorSupport)
    {
        // Passing null for the height property name leaves the dialog height to the superclass.
        super("ccm.create.subproject.dialog.width", null, subproject, subprojectDirectory, errorSupport);
    }


    /**
     * {@inheritDoc}
     */
    public void showDialog(final Component parent, final Runnable afterPack)
    {
        showDialog(parent, GuiTools.getLabel("CreateSubprojectDialogTitle"), afterPack);
        // The name is selected after showDialog returns, so typing replaces the suggested name.
        nameField.selectAll();
    }


    /**
     * {@inheritDoc}
     */
    protected Object performCreate()
    {
        // Set the subproject to null to signal that we haven't created it yet
        createdObject = null;

        // Show the progress message in the status line
        setStatusLineText(CcmClient.getBundleManager().getBundle(CcmNotificationResourceBundle.class).getString("CreatingSubproject"));

        // Turn on the timer
        if (PerformanceMonitor.isEnabled())
        {
            PerformanceMonitor.startTimer("CREATE_SUBPROJECT", true);
        }

        // Clear any warnings status lines
        getWarningSupport().clearStatusLines();

        // Create it
        try
        {
            // If create throws, createdObject stays null, so the caller receives null and the
            // error has already been reported.
            createdObject = configuration.create(container, getName(), getWarningSupport());
        }
        catch (CcmException ce)
        {
            getErrorSupport().reportError(ce);
        }

        // Turn off the timer
        if (PerformanceMonitor.isEnabled())
        {
            // The timer is stopped on both success and failure, because the exception is caught
            // above.
            PerformanceMonitor.stopTimer("CREATE_SUBPROJECT");
        }

        return createdObject;
    }
}

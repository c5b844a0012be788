package com.torlavex.cm.ccm_client.util.updates;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.jrfc.router.CcmRouter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * UpdateChecker manages the process of checking and installing updates to the client.
 *
 */
@Version("%full_filespec: UpdateChecker.java,UJ#13:java:J#1 %")
public final class UpdateChecker
{

	private static final int COMPONENT_CLIENT = 1;

	private static final String PATCH_DATA_FILE = "patches.dat"; //$NON-NLS-1$

	/**
	 * Holds the result of the last comparePatches call. It is replaced on each
	 * checkPatchCompatibility call and reused by the other public methods until then.
	 */
	private static CcmRouter.AccPatchDifferences diff = null;

	private UpdateChecker()
	{
		// Ensure no one makes an instance of this class
		throw new RuntimeException("Do not create instances of UpdateChecker");
	}

	/*
	 * Get the string version of the client patch data.
	 */
	private static String getClientPatchString()
	{
		File etcDir = new File(CcmClient.getCcmHome(), "etc"); //$NON-NLS-1$
		File patchDataFile = new File(etcDir, PATCH_DATA_FILE);
		// A missing patch file, a directory, or any read failure sends an empty string to
		// comparePatches.
		if (!patchDataFile.exists() || patchDataFile.isDirectory())
		{
			return ""; //$NON-NLS-1$
		}

		BufferedReader reader;

		try
		{
			reader = new BufferedReader(new FileReader(patchDataFile));
		}
		catch (FileNotFoundException e)
		{
			return ""; //$NON-NLS-1$
		}

		StringBuilder data = new StringBuilder();
		String line;

		try
		{
			while ((line = reader.readLine()) != null)
			{
				// Every line, including the last, ends in "\n", so lines "a" and "b" become
				// "a\nb\n" whatever line endings the file uses.
				data.append(line);
				data.append("\n"); //$NON-NLS-1$
			}

			return data.toString();
		}
		catch (IOException e)
		{
			return ""; //$NON-NLS-1$
		}
		finally
		{
			try
			{
				reader.close();
			}
			catch (IOException e)
			{
				// Ignore close error
			}
		}
	}

	/**
	 * Compare the patches on the client to the patches on the master. Return true if the
	 * client is neither missing any patches nor has any extra patches.
	 *
	 * @return True if the client has exactly the patches required by the master.
	 * @throws Updater.CcmUpdateException
	 */
	public static boolean checkPatchCompatibility() throws Updater.CcmUpdateException
	{
		String clientPatchString = getClientPatchString();

		try
		{
			diff = CcmRouter.getCcmRouter().comparePatches(clientPatchString, COMPONENT_CLIENT, Platforms.getCurrentPlatform());
			return diff.getMissingPatches().isEmpty() && diff.getExtraPatches().isEmpty();
		}
		catch (CcmException e)
		{
			// Communication failures surface as BAD_COMM_ERROR inside the update exception.
			throw new Updater.CcmUpdateException(CcmClientErrorDef.BAD_COMM_ERROR(e), e);
		}
	}

	/**
	 * Get a collection of patches from the master that can be installed or can be ignored.
	 */
	public static Collection<String> getOptionalPatches() throws Updater.CcmUpdateException
	{
		if (diff == null)
		{
			// The patch compatibility has not been checked yet
			checkPatchCompatibility();
		}

		return diff.getOptionalPatches();
	}

	// Get the URL of the update installer
	private static String getUpdateURL(Collection<String> patches) throws Updater.CcmUpdateException
	{
		try
		{
			return CcmRouter.getCcmRouter().getUpdateUrl(patches.toArray(new String[patches.size()]));
		}
		catch (CcmException e)
		{
			throw new Updater.CcmUpdateException(CcmClientErrorDef.BAD_COMM_ERROR(e), e);
		}
	}

	/**
	 * Installs a collection of patches on the client.
	 *
	 * @param patchList
	 *            A Collection containing the names of patches to install.
	 * @param cmdArgs
	 *            A List containing arguments to be passed to the update installer (if there are
	 *            any).
	 * @throws Updater.CcmUpdateException
	 */
	public static void installPatches(Collection<String> patchList, List<String> cmdArgs) throws Updater.CcmUpdateException
	{
		// An empty list returns before the router is contacted, so no installer runs.
		if (patchList.isEmpty())
		{
			// Nothing to install
			return;
		}

		String updateURL = getUpdateURL(patchList);
		// A null URL means no installer was found. The user is told the client is obsolete before
		// the exception is thrown.
		if (updateURL == null)
		{
			notifyUserOfObsoleteClient();
			CcmError error = new CcmError(CcmClientErrorDef.GENERIC_EXCEPTION, new String[] {"Failed to find update installer."}, null, null); //$NON-NLS-1$
			throw new Updater.CcmUpdateException(error);
		}

		// Run the update installer
		Updater.doUpdate(updateURL, cmdArgs);
	}

	/**
	 * Install the patches that the client is missing. The user will be prompted for confirming
	 * the update. If the client instead has extra patches, the user is notified and an
	 * exception is thrown.
	 *
	 * @param cmdArgs
	 *            A List containing arguments to be passed to the update installer (if there are
	 *            any).
	 */
	public static void installRequiredPatches(List<String> cmdArgs) throws Updater.CcmUpdateException
	{
		if (diff == null)
		{
			// The patch compatibility has not been checked yet
			checkPatchCompatibility();
		}

		// Missing patches take precedence: extra patches are reported only when none are missing.
		// If both are empty, the method returns without doing anything.
		if (!diff.getMissingPatches().isEmpty())
		{
			// The installer URL is resolved before asking, so the user is never prompted when no
			// installer exists.
			String updateURL = getUpdateURL(diff.getMissingPatches());
			if (updateURL == null)
			{
				notifyUserOfObsoleteClient();
				CcmError error = new CcmError(CcmClientErrorDef.GENERIC_EXCEPTION, new String[] {"Failed to find update installer."}, null, null); //$NON-NLS-1$
				throw new Updater.CcmUpdateException(error);
			}

			if (!askToUpdate())
			{
				CcmError error = new CcmError(CcmClientErrorDef.GENERIC_EXCEPTION, new String[] {"Update Canceled."}, null, null); //$NON-NLS-1$
				throw new Updater.CcmUpdateException(error);
			}

			// Go ahead and run the update installer
			Updater.doUpdate(updateURL, cmdArgs);
		}
		else if (!diff.getExtraPatches().isEmpty())
		{
			notifyUserOfObsoleteClient();
			StringBuilder errorMessage = new StringBuilder();
			String divider = ""; //$NON-NLS-1$
			// Joins the names with ", ", so patches p1 and p2 give "Client contains extra patches
			// - p1, p2.".
			for (String extraPatch : diff.getExtraPatches())
			{
				errorMessage.append(divider);
				errorMessage.append(extraPatch);
				divider = ", "; //$NON-NLS-1$
			}
			CcmError error = new CcmError(CcmClientErrorDef.GENERIC_EXCEPTION, new String[] {"Client contains extra patches - " + errorMessage + "."}, null, null); //$NON-NLS-1$ //$NON-NLS-2$
			throw new Updater.CcmUpdateException(error);
		}
	}

	private static boolean askToUpdate()
	{
		// Use the system look and feel for the dialog
		try
		{
			// This sets the look and feel for the whole application, not just this dialog. On
			// failure the current one stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception ex)
		{
			// keep the current look and feel
		}

		Object[] options = new Object[] {
				GuiTools.getLabel("UpdateClientContinueButton"),
				GuiTools.getLabel("UpdateClientCancelButton") };
		int n = JOptionPane.showOptionDialog(
				null,
				GuiTools.getNotification("DEPLOYMENT_UPGRADE_CONFIRMATION", CcmBranding.getProductName()),
				CcmBranding.getProductName(),
				JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

		// options[0] is Continue, and its index equals YES_OPTION (0). Cancel or closing the
		// dialog gives false.
		return n == JOptionPane.YES_OPTION;
	}

	private static void notifyUserOfObsoleteClient()
	{
		// Use the system look and feel for the dialog
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception ex)
		{
			// keep the current look and feel
		}

		JOptionPane.showMessageDialog(
				null,
				GuiTools.getNotification("DEPLOYMENT_OBSOLETE_CLIENT", CcmBranding.getProductName()),
				CcmBranding.getProductName(),
				JOptionPane.ERROR_MESSAGE);
	}

	public static String getSynergyPath()
	{
		File binDir = new File(CcmClient.getCcmHome(), "bin"); //$NON-NLS-1$
		// The path is built without checking that the file exists.
		File command = new File(binDir, "cmsynergy");

		return command.getAbsolutePath();
	}
}

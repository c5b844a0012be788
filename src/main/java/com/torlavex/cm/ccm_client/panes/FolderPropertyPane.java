package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.FolderPaneElements;
import com.torlavex.cm.errorapi.CcmException;

import java.util.Collection;

/**
 * A pane (a property pane element) that shows folder information.
 */
@Version("%full_filespec: FolderPropertyPane.java,10:java:J#1 %")
public class FolderPropertyPane 
	extends PropertyPane<ClientFolder, FolderPaneElements>
	implements CMSTransferable.Pastable
{

	private static final long serialVersionUID = 1L;
	/** The folder added task table id. */
	public static final String FOLDER_ADDED_TASKS_TABLE_ID = "FolderAddedTasks";

	/**
	 * Creates a folder view pane.
	 * @param folder The folder.
	 */
	public FolderPropertyPane(ClientFolder folder)
	{
		// The elements are built right after the base pane receives them, using a fresh context.
		super(new FolderPaneElements(folder, PaneManager.FOLDER_PROPERTY_PANE));
		this.propertyElements.build(new PropertyPane.PropertyPaneContext());
	}
	
	/**
	 * These two values give the pane's default width and the preference key under which its width
	 * is kept.
	 */
	@Override
	public int getDefaultDialogWidth()
	{
		return 400;
	}
	
	@Override
	public String getWidthUserPreferenceKey()
	{
		return "user.folderpane.width";
	}

	/**
	 * Verifies if the object can be pasted into an object.
	 * @param dnd The dnd object to be pasted.
	 * @param flavor The dnd flavor.
	 * @param selectedElements the selected elements
	 * @return <code>true</code> if we can paste, and <code>false</code> otherwise.
	 */
	@Override
	public boolean pasteEnabled (Object dnd, String flavor, Collection<?> selectedElements)
	{
		// Paste checks and pasting are both handled entirely by the folder pane elements.
		return this.propertyElements.pasteEnabled(dnd, flavor, selectedElements);
	}


	/**
	 * Pastes either the task or folder in the target.
	 * @param dnd The paste object
	 * @param flavor The dnd flavor.
	 * @param selectedElements the selected elements
	 * @throws CcmException if we cannot paste.
	 */
	@Override
	public void paste (Object dnd, String flavor, Collection<?> selectedElements) throws CcmException
	{
		this.propertyElements.paste(dnd, flavor, selectedElements);
	}
	
}

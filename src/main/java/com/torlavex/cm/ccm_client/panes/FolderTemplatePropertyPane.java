package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.FolderTemplatePaneElements;
import com.torlavex.cm.errorapi.CcmException;

import java.util.Collection;

/**
 * A pane (a property pane element) that shows folder template information.
 */
@Version("%full_filespec: FolderTemplatePropertyPane.java,9:java:J#1 %")
public class FolderTemplatePropertyPane 
	extends PropertyPane<ClientFolderTemplate, FolderTemplatePaneElements> 
	implements CMSTransferable.Pastable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a folder template view pane.
	 * @param template The template.
	 */
	public FolderTemplatePropertyPane(ClientFolderTemplate template)
	{
		// The elements are built right after the base pane receives them, using a fresh context.
		super(new FolderTemplatePaneElements(template, PaneManager.FOLDER_TEMPLATE_PROPERTY_PANE));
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
		return "user.foldertemplatepane.width";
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
		// Paste checks and pasting are both handled entirely by the folder template pane elements.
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
	
	/**
	 * Cleans up the query panel and the property elements.
	 */
	@Override
	public void cleanup ()
	{
		// The query panel and elements are cleaned up before the base pane, which is cleaned up
		// last.
		this.propertyElements.queryPanel.cleanup();
		this.propertyElements.cleanup();
		super.cleanup();
	}
}

/*
 * Builds and runs a dialog that creates a new file in a given project directory for a given task.
 * The constructor stores the task, project and directory, then builds the panel, whose name field
 * accepts only characters restricted by the database cache. The OK button is enabled only while
 * the name is non-empty. performCreate, which must run off the event dispatch thread, creates the
 * versioned object from the typed name and keeps it for getObject. On any error it reports the
 * error and returns null.
 */
package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.LimitedCharacterTextDocument;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This is an object creator that we use to interactively create a new file.
 * This is associated to a task and placed into a specific
 * project directory.
 */
@Version("%full_filespec: InteractiveFileCreator.java,J#21:java:UJ#1 %")
public class InteractiveFileCreator extends InteractiveCreator 
{
	private static final long serialVersionUID = 1L;
	
	protected JTextField nameField;

	protected ClientTask task;
	protected ClientProject configuration;
	protected ClientDirectory container;
	/**
	 * Holds the result of the latest performCreate call; null until creation succeeds.
	 */
	protected ClientVersionedObject createdObject;
	
	public InteractiveFileCreator(
			String key, ClientTask task, ClientProject configuration, 
			ClientDirectory container, ErrorSupport ew)
	{
		super(key, null, ew);	
		this.task = task;
		this.configuration = configuration;
		this.container = container;
		// nameField is only assigned in buildCreatePanel, so it stays null until panel building
		// has run.
		buildMainPanel();		
	}
	
	public InteractiveFileCreator(
			ClientTask task, ClientProject configuration, 
			ClientDirectory container)
	{
		// Uses the default width key and passes no error support.
		this("ccm.create.file.dialog.width", task, configuration, container, null);	
	}
	
	public void showDialog(
			Component parent, Runnable runnable)
	{
		showDialog(parent, GuiTools.getLabel("CreateFileDialogTitle"), runnable);
		// Selecting the text lets the user's first keystroke replace a name preset through
		// setName.
		nameField.selectAll();
	}
	
	@Override
    protected JPanel buildCreatePanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        
        GridBagConstraints gcon = new GridBagConstraints();
      
        // Name

        JLabel nameLabel = new JLabel(GuiTools.getFormattedLabel("NameLabel"));
        gcon.gridx = 0;
  	    gcon.gridy = 0;
        gcon.gridwidth = 1;
        gcon.weightx = 0;
        gcon.fill = GridBagConstraints.NONE;
        gcon.anchor = GridBagConstraints.WEST;
        gcon.insets = new Insets(5, 5, 0, 5);
        panel.add(nameLabel, gcon);
        
        nameField = new JTextField();
        String validCharacters;
        try 
        {
            validCharacters = CcmClient.getDBCache().getRestrictedCharacters();
        }
        catch (CcmException e) 
        {
            // On failure the error is reported and the document is still installed, built from an
            // empty character string.
            getErrorSupport().reportError(e);
            validCharacters = "";
        }
        nameField.setDocument(new LimitedCharacterTextDocument(validCharacters));
        
        gcon.gridx = 1;
        gcon.gridwidth = GridBagConstraints.REMAINDER;
        // The label has weightx 0, so all extra horizontal space goes to the name field.
        gcon.weightx = 100;
        gcon.fill = GridBagConstraints.HORIZONTAL;
        gcon.insets = new Insets(5, 0, 0, 5);
        panel.add(nameField, gcon);
        return panel;
    }       
    	
	@Override
    protected boolean shouldOKButtonBeEnabled()
    {
        String name = nameField.getText();
        return !name.isEmpty();
    }
	
    @Override
    protected Object performCreate()
    {
        // Creation calls the server, so running it on the event dispatch thread would freeze the
        // interface.
        GuiTools.assertNotEventDispatchThread();
        this.setStatusLineText(
                GuiTools.getNotification("CreatingFile"));
        if (PerformanceMonitor.isEnabled())
        	PerformanceMonitor.startTimer("CREATE_FILE", true);
    	try 
    	{
			this.createdObject = ClientVersionedObject.create(
					this.container, this.configuration, 
					getName(), null, null, task);
		} 
    	catch (CcmException e) 
		{
			// Clears any object kept from an earlier successful call, so getObject never returns a
			// stale file.
			this.createdObject = null;
			getErrorSupport().reportError(e);			
		}
    	if (PerformanceMonitor.isEnabled())
        	PerformanceMonitor.stopTimer("CREATE_FILE");  
        return createdObject;
    }
    
    public ClientVersionedObject getObject()
    {
    	return this.createdObject;
    }
    
    public void setName(String name)
    {
        // A null name is ignored and the field keeps its current text.
        if (name != null)
            nameField.setText(name);
    }

    public String getName()
    {
        return nameField.getText();
    }	
}

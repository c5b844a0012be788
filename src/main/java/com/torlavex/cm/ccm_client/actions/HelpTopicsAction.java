package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.ccm_client.util.tools.HelpTool;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * This action will launch the help system.
 */
@Version("%full_filespec: HelpTopicsAction.java,24:java:J#1 %")
public class HelpTopicsAction extends CcmActionNoSelectionListeners {


	/**
	 * Required for serialization.
	 */
	private static final long	serialVersionUID		= 1L;
	public static final String	HELP_TOPIC_KEY			= "HelpTopic";

	/**
	 * Action command of the actions that a link of the welcome (developer) page starts.
	 */
	private static final String	DEV_PAGE_ACTION_COMMAND	= "WelcomeTabAction";

	/**
	 * Transient, so the tool is not serialized with the action.
	 */
	private transient HelpTool helpTool;
    
    public HelpTopicsAction()
    {
        super(true);
        helpTool = new HelpTool();
    }

	/** Launches help system with the appropriate help topic.
	 * @param event
	 * 		The action event that triggered the launch the method.
	 */
	@Override
	public void actionPerformed(final ActionEvent event) 
    {
        // A fresh ErrorSupport on every launch keeps a pane listener added below from carrying
        // over to later launches.
        errorSupport = new ErrorSupport();
        errorSupport.addErrorListener(CcmClient.getMessageManager());
		String helpTopic = null;
		// Only a button source yields a topic; from any other source helpTopic stays null when
		// passed to help.
		if (event.getSource() instanceof JButton) 
        {
			JComponent source = (JComponent) event.getSource();
            // When the button carries a pane, errors also go to that pane's status line.
            if (source instanceof BasicActionButton)
            {
                Object o = ((BasicActionButton)source).getData();
                if (o instanceof CcmPane)
                {
                    errorSupport.addErrorListener(((CcmPane)o).getStatusLine());
                }
            }
			if (source != null)
            {
				helpTopic = (String) source.getClientProperty (HELP_TOPIC_KEY);
			}
			// Falls back to the action command when the button has no HelpTopic client property.
			if (helpTopic == null)
            {
				helpTopic = event.getActionCommand();
			}
		}
        try
        {
            helpTool.help(helpTopic);
        }
        catch (CcmToolException e)
        {
            errorSupport.reportError(e);
        }
	}

	/**
	 * @param actionCommand the command of an action event
	 * @return true when the action was started from a link of the welcome (developer) page
	 */
	public static boolean isActionFromDevPage(final String actionCommand)
	{
		return DEV_PAGE_ACTION_COMMAND.equals(actionCommand);
	}
}

/*
 * Lets a user with build-manager privilege create a process rule through an interactive dialog.
 * The dialog's parent is the dialog or frame around the button that fired the action, or the focus
 * frame for any other source. Once the rule is created, postCreate reports the activity and, when
 * exactly one process is selected, appends the new rule to that process's rules. After that, if
 * the parent is a select dialog listening for chosen objects, the new rule is handed to it and
 * that dialog is disposed.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.creators.InteractiveProcessRuleCreator;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.util.ActivitySupport;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * An action that brings up an interactive dialog for the creation
 * of new process rules.
 * 
 */
@Version("%full_filespec: CreateProcessRuleAction.java,BJ#7:java:J#1 %")
public class CreateProcessRuleAction extends CcmAction
{
	private static final long serialVersionUID = 1L;
	
	public CreateProcessRuleAction()
	{
		super(true);
	}
	
	/**
	 * Any CcmException while reading the privilege is reported, and the action is then treated as
	 * not allowed.
	 */
	public boolean isAllowedByPrivileges()
	{
		try
		{
			return CcmClient.getDBCache().hasBuildManagerPrivilege();
		}
		catch (CcmException ex)
		{
			errorSupport.reportError(ex);
		}
		return false;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Container parent = null;
		// A Dialog ancestor is tried before a Frame, so a button inside a dialog parents the
		// creator to that dialog rather than to the main window.
		if (e.getSource() instanceof JButton)
		{
			parent = SwingUtilities.getAncestorOfClass(Dialog.class, (JButton)e.getSource());
			if (parent == null)
				parent = SwingUtilities.getAncestorOfClass(Frame.class, (JButton)e.getSource());
		}
		else
		{
			parent = GuiTools.getFocusFrame();
		}
		
		// This final copy lets the anonymous callback below use the parent.
		final Container selectDialog = parent;
		
		final InteractiveProcessRuleCreator processRuleCreator = new InteractiveProcessRuleCreator();
		processRuleCreator.showDialog(selectDialog, new Runnable()
		{
			public void run()
			{
				postCreate(processRuleCreator);
				
				// This is true only when the resolved parent is itself a select dialog waiting for
				// objects; the rule is then passed back as a one-element list and that dialog
				// closes.
				if ((Component)selectDialog instanceof SelectDialog.SelectObjectListener)
				{
					processRuleCreator.setShowOnWorkPane(false);
					List objects = Factories.arrayList();
					objects.add(new ClientProcessRule(processRuleCreator.getGenericProcessRule()));
					((SelectDialog.SelectObjectListener)(Component)selectDialog).selectObjectsAndDispose(objects);					
				}
			}
		});
	}
	
	public boolean isEnableSelectionSensitive()
	{
		return false;
	}

	/**
	 * Sub-classed to specify when this action is enabled.
	 */
	public boolean shouldBeEnabled()
	{
		return true;
	}
	
	/**
	 * Runs after the dialog has created the rule and gets the client form of the rule from the
	 * client object cache for both the report and the association.
	 */
	protected void postCreate(InteractiveProcessRuleCreator processRuleCreator)
	{
		try
		{
			ActivitySupport activitySupport = CcmClient.getActivitySupport();
			ClientProcessRule processRule = ClientObjectCache.getClientObject(ClientProcessRule.class, processRuleCreator.getGenericProcessRule());
			activitySupport.fireActivityReport(MessageFormat.format(CcmClient.getBundleManager().getBundle(CcmActivityResourceBundle.class).getString("CreatedProcessRule"), processRule.getDisplayName()), this);
			CcmSelection ccmSelections[] = CcmClient.getCcmSelectionSet().toArray();
			// Association happens only for a single selected ClientProcess; with no selection,
			// several selections or another type, the rule is only created and reported.
			if (ccmSelections.length == 1)
			{
				Object selectedObject = ccmSelections[0].getObject();
				if (selectedObject instanceof ClientProcess)
				{
					ClientProcess process = (ClientProcess)selectedObject;
					List<ClientProcessRule> rules = new ArrayList<ClientProcessRule>();
					Collection listeners = Factories.arrayList();
					try
					{
						listeners.addAll(ClientErrorUtil.getErrorListenersForSelectionSet());
						getErrorSupport().addErrorListeners(listeners);
							
						rules.addAll(process.getProcessRules());
						// The new list is the process's current rules plus the new one, so rules
						// [r1, r2] become [r1, r2, new].
						rules.add(processRule);
						process.associateProcessRules(rules);
					}
					catch (PaneDoesNotExistException ex)
					{
						getErrorSupport().reportError(ex);
					}
					
					// This sits outside the try so the listeners are also removed after a
					// PaneDoesNotExistException has been reported.
					getErrorSupport().removeErrorListeners(listeners);
				}
			}
		}
		catch (CcmException ex)
		{
			errorSupport.reportError(ex);
		}
	}
}

/*
 * Shows the properties of one ClientProcessRule and accepts pasted data into them. The constructor
 * wraps the rule in ProcessRulePaneElements for the process rule pane and builds them at once, so
 * propertyElements is ready before any paste call. Both paste methods delegate to those elements,
 * and cleanup() handles each direct child component before the superclass cleanup runs.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ProcessRulePaneElements;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.Component;
import java.util.Collection;

@Version("%full_filespec: ProcessRulePropertyPane.java,8:java:J#1 %")
public class ProcessRulePropertyPane extends PropertyPane<ClientProcessRule, ProcessRulePaneElements>
                                     implements CMSTransferable.Pastable
{
	private static final long serialVersionUID = 1L;

	public ProcessRulePropertyPane(ClientProcessRule processRule)
	{
		super(new ProcessRulePaneElements(processRule, PaneManager.PROCESS_RULE_PROPERTY_PANE));
		// build the property elements
	    propertyElements.build(new PropertyPaneContext());
	}
	/**
	 * Default dialog width and the preference key for the pane's width.
	 */
	public int getDefaultDialogWidth() { return 400; }
    public String getWidthUserPreferenceKey() { return "user.processrulepane.width"; }
    
	public boolean pasteEnabled(Object sourceObject, String sourcePropName, Collection<?> sourceObjects)
	{
		return propertyElements.pasteEnabled(sourceObject, sourcePropName, sourceObjects);
	}
	
    public void paste(Object sourceObject, String sourcePropName, Collection<?> sourceObjects) throws CcmException
    {
    	propertyElements.paste(sourceObject, sourcePropName, sourceObjects);
    }
    
	public void cleanup()
	{
		Component[] components = this.getComponents();
		for(Component component: components)
		{
			// Only direct children are passed; anything deeper is left to ClientUtils.
			ClientUtils.cleanupComponents(component);	
		}
		
		super.cleanup();
	}
}

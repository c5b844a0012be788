package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.command.ProcessCopyCmd;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.util.Collection;

@Version("%full_filespec: InteractiveCopyProcessCreator.java,21:java:J#1 %")
public class InteractiveCopyProcessCreator extends InteractiveProcessCreator {
	
    private static final long serialVersionUID = 1L;
    
    /** The process copy command. */
    private ProcessCopyCmd processCopyCmd;
    
    /** A collection of source process rules. */
    private Collection<ClientProcessRule> sourceProcessRules;
    
	/**
	 * Constructor for <code>InteractiveCopyProcessCreator</code>.
	 * 
	 * @param cmd     The <code>ProcessCopyCmd</code> object to use to copy the process.
	 * @param errorSupport The <code>ErrorSupport</code> object to use for reporting warnings and errors.
	 */
	public InteractiveCopyProcessCreator(final ProcessCopyCmd cmd, final ErrorSupport errorSupport) {
		// The command is handed to the superclass. Name and diagram URL are then copied into this
		// dialog's fields so the user starts from the source process's values.
		super(errorSupport, cmd);
		errorSupport.addErrorListener(getStatusLine());
		setName(cmd.getName());
		setDiagramURL(cmd.getDiagramURL());
	}

	@Override
	protected void copyProcessRules(ProcessCopyCmd processCopyCmd) throws CcmException {
		// performCreate relies on this field, so copyProcessRules must have run before OK is
		// pressed.
		this.processCopyCmd = processCopyCmd;
		sourceProcessRules = Factories.arrayList();
		sourceProcessRules.addAll(ClientObjectCache.getClientObjects(ClientProcessRule.class, this.processCopyCmd.getProcessRules()));
		// Every source rule starts out selected, so by default the copy keeps all the rules of the
		// source.
		selectedProcessRules.addAll(sourceProcessRules);
	}
	
	/**
	 * Show the dialog for copying a process. 
	 * 
	 * @param windowToCenterOn The window over which to center this dialog.
	 * @param runOnCreate      The <code>Runnable</code> to run when the process is created.
	 */
	@Override
    public void showDialog(final Component windowToCenterOn, final Runnable runOnCreate) {
		showDialog(windowToCenterOn, GuiTools.getLabel("CopyProcessDialogTitle"), runOnCreate);
	}

	@Override
	protected boolean precheckRule(ClientProcessRule clientProcessRule) {
		// Only rules that came from the source pass. The null check gives false if this is called
		// before copyProcessRules has run.
		return (sourceProcessRules != null && sourceProcessRules.contains(clientProcessRule));
	}
	
    /**
     * Actually create the process.
     * <p>
     * <b>Note</b>: this method runs on a worker thread.
     * </p>
     * 
     * @return The newly created process or <code>null</code> if an exception occurs.
     */
	@Override
	protected Object performCreate() {
		setStatusLineText(CcmClient.getBundleManager().getBundle(CcmNotificationResourceBundle.class).getString(
		        "CopyingProcess"));
		getWarningSupport().clearStatusLines();
		
		Collection<GenericProcessRule> rules = Factories.arrayList();
		for (ClientProcessRule clientProcessRule : selectedProcessRules) {
			// Each selected rule's controlled object must be a GenericProcessRule, or the cast
			// throws on the worker thread.
			rules.add((GenericProcessRule)clientProcessRule.getControlledObject());	
		}
		
		try {
			// The name and diagram URL from the dialog replace the command's values just before
			// the copy, so later edits in the dialog are used.
			processCopyCmd.setName(getName());
			processCopyCmd.setDiagramURL(getDiagramURL());
			processCopyCmd.setProcessRules(rules);
			clientProcess = ClientProcess.createCopyProcess(processCopyCmd);
		}
		catch(CcmException e) {
			getErrorSupport().reportError(e);
			CcmClient.getMessageManager().reportError(e);
			// Returning null keeps the dialog open, because the base class only closes it on a
			// non-null result.
			clientProcess = null;
		}
		return clientProcess;
	}
}

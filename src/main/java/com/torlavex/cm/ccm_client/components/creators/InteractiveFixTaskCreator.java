package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.Component;

import javax.swing.JCheckBox;

/**
 * This is an object creator that we use to interactively create a fix task.
 */
@Version("%full_filespec: InteractiveFixTaskCreator.java,J#19:java:UJ#1 %")
public class InteractiveFixTaskCreator extends InteractiveTaskCreator
{

	private static final long serialVersionUID = 1L;

	private final ClientTask taskToBeFixed;

	private final JCheckBox excludeTaskCheckBox = new JCheckBox();

	/**
	 * Creates a new instance of this dialog for the specified task.
	 * @param taskToBeFixed the task to be fixed
	 */
	public InteractiveFixTaskCreator(ClientTask taskToBeFixed)
	{
		// taskToBeFixed is assigned before the panel is built. populateControls runs last so the
		// worker updates a finished checkbox.
		super("ccm.create.fixtask.dialog.width", null, null);
		this.taskToBeFixed = taskToBeFixed;
		buildMainPanel();
		populateControls();
	}

	@Override
	public void showDialog(Component parent, Runnable disposer)
	{
		showDialog(parent, GuiTools.getLabel("CreateFixTaskDialogTitle"), disposer);
	}

	@Override
	protected Component createExtraFields()
	{
		return excludeTaskCheckBox;
	}

	private void populateControls()
	{
		// getTaskID and isExcludable can throw CcmException, so they run in the background. The
		// checkbox gets its label and enabled state only once they have returned.
		new CcmSwingWorker<Void>(getBusyIndicator(), getErrorSupport())
		{

			private String taskId = "";
			private boolean excludable;

			@Override
			protected Void doInBackground() throws CcmException
			{
				taskId = taskToBeFixed.getTaskID();
				excludable = taskToBeFixed.isExcludable();
				return null;
			}

			@Override
			protected void updateInterface()
			{
				String text = GuiTools.getLabel("ExcludeTaskBeingFixed", taskId);
				excludeTaskCheckBox.setText(text);
				excludeTaskCheckBox.setEnabled(excludable);
			}
		}.execute();
	}

	/**
	 * If this creator creates fix tasks, then return the task
	 * being fixed.
	 * @return the task that is being fixed
	 */
	@Override
	public ClientTask getTaskToFix()
	{
		return taskToBeFixed;
	}

	/**
	 * If this creator creates fix tasks, then return whether
	 * the bad task should be excluded.
	 * @return true if the bad task should be excluded
	 */
	@Override
	public boolean getExcludeBadTask()
	{
		// The checkbox starts unticked and is disabled for a task that cannot be excluded, so this
		// is false unless the user ticked it.
		return this.excludeTaskCheckBox.isSelected();
	}
}

package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CreateTaskAction;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.QueryClause;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Implementation of the generic task "chooser" component.
 */
@Version("%full_filespec: SelectTaskDialog.java,32:java:J#1 %")
public class SelectTaskDialog extends SelectDialog<ClientTask>
{

	private static final long serialVersionUID = 1L;

	/**
	 * Shows a dialog for task selection.
	 * 
	 * @param parent the parent component.
	 * @param title the dialog title.
	 * @param reason the reason text to show on the dialog as to why the objects are being manipulated.
	 * @param helper the {@code QueryHelper} to use.
	 * @param startQueryMode the required query mode.
	 * @param setingName the name of the setting that determines the button enabled states.
	 * @param mode the selection mode for the dialog.
	 * @return the dialog return value.
	 */
	public int showDialog(Component parent, String title, String reason, QueryHelper helper, StartQueryMode startQueryMode, String setingName, SelectionMode mode)
	{
		// The task query type and task-specific preference keys are passed here. Column sizes are
		// kept per database.
		return super.showDialog(parent, title, reason, QueryType.TASK_QUERY, helper, startQueryMode, setingName, mode, "ccm.selecttask.attributes.all",
				ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES, "ccm.selecttask.attributes.dcm", "ccm.selecttask.attributes.default",
				ClientUtils.createAttributeNameList("task_number", "task_synopsis"), "db.user.selecttask.attributes", "db.user.selecttask.additionalproperties",
				"user.selecttask.column.sizes." + CcmClient.getDatabaseName(), "ccm.selecttask.dialog.width", "ccm.selecttask.dialog.height");
	}

	/**
	 * Shows a dialog for task selection.
	 * 
	 * @param parent the parent component.
	 * @param helper the {@code QueryHelper} to use.
	 * @param startQueryMode the required query mode.
	 * @param setingName the name of the setting that determines the button enabled states.
	 * @param mode the selection mode for the dialog.
	 * @return the dialog return value.
	 */
	public int showDialog(Component parent, QueryHelper helper, StartQueryMode startQueryMode, String setingName, SelectionMode mode)
	{
		return showDialog(parent, GuiTools.getLabel("SelectTaskDialogTitle"), //$NON-NLS-1$
				GuiTools.getLabel("SelectTaskDialogReasonLabel"), helper, startQueryMode, setingName, mode); //$NON-NLS-1$
	}

	/**
	 * Shows a dialog for task selection.
	 * 
	 * @param parent the parent component.
	 * @param mode the selection mode for the dialog.
	 * @return the dialog return value.
	 */
	public int showDialog(Component parent, SelectionMode mode)
	{
		QueryHelper queryHelper = null;

		String queryName = CcmClient.getPreference("ccm.selecttask.defaultquery"); //$NON-NLS-1$

		// When no preference is set, the built-in query name is used. An empty preference skips
		// the lookup and uses the query built below.
		if (queryName == null)
		{
			queryName = "My Assigned Tasks"; //$NON-NLS-1$
		}

		if (queryName.length() > 0)
		{
			queryHelper = QueryHelper.get(queryName);
		}

		// This is reached when the preference is empty or no saved query has that name.
		if (queryHelper == null)
		{
			// Create a query, otherwise no tasks will be shown.
			List<QueryClause> query = new ArrayList<QueryClause>();
			// The clause restricts results to tasks in task_assigned status owned by the current
			// user.
			query.add(new QueryClause("%custom", "status='task_assigned' and owner='%user'"));
			// Multiple selection is enabled in the query only for SelectionMode.MULTIPLE.
			queryHelper = new QueryHelper("", QueryType.TASK_QUERY, "", query, QueryType.OBJECT_QUERY, false, (mode == SelectionMode.MULTIPLE));
		}
		// The setting name is the create action's simple class name. It controls the button
		// enabled states.
		return showDialog(parent, queryHelper, StartQueryMode.RUN_QUERY, CreateTaskAction.class.getSimpleName(), mode);
	}

	/**
	 * Shows a dialog for task selection, requiring exactly one object in the set.
	 * 
	 * @param parent the parent component.
	 * @return the dialog return value.
	 */
	public int showDialog(Component parent)
	{
		//
		// Show the dialog.
		//
		return showDialog(parent, SelectionMode.SINGLE);
	}

	/**
	 * Gets the selected Task.
	 * 
	 * @return the selected Task.
	 */
	public ClientTask getSelectedTask()
	{
		ClientTask retVal = null;
		Collection<ClientTask> tasks = getSelectedObjects();
		if (tasks != null && !tasks.isEmpty())
			retVal = tasks.iterator().next();
		return retVal;
	}

	@Override
	protected boolean objectsAreEligibleForSelection(Collection<? extends ClientTask> objects)
	{
		for (ClientTask task : objects)
		{
			try
			{
				// One ineligible task rejects the whole collection. An empty collection is
				// eligible.
				if (!task.isAssignedToCurrentUser()) // Only tasks assigned to the current user can be selected.
					return false;
				else if (!task.isModifiable())
					return false;
			}
			catch (CcmException e)
			{
				// A failed check is reported and counts as ineligible, so the collection is
				// rejected.
				new ErrorSupport().reportError(e);
				return false;
			}
		}
		return true;
	}

	@Override
	public void propertyChange(PropertyChangeEvent ev)
	{
		if (ev.getPropertyName().equals("CurrentTask"))
		{
			// The event is ignored while the dialog is hidden.
			if (isVisible())
			{
				// The current task has been set. Proceed as if the OK-button
				// had been pressed.
				setReturnValue(OK_PRESSED);
				// The selection is replaced by the current task alone.
				List<ClientTask> l = new ArrayList<ClientTask>();
				l.add(CcmClient.getCurrentTask());
				setSelectedObjects(l);
				dispose();
			}
		}
		else
		{
			// All other properties keep the base dialog's handling.
			super.propertyChange(ev);
		}
	}

}

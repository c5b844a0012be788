package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.QueryClause;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * A dialog that can be used for selecting transfer sets.
 */
@Version("%full_filespec: SelectTransferSet.java,6:java:J#1 %")
public class SelectTransferSet extends SelectDialog<ClientTransferSet>
{

	private static final long serialVersionUID = 1L;

	// Fallback attributes in case the configured ones can't be found.
	private static final String FALLBACK_ATTRIBUTES = ClientUtils.createAttributeNameList("tset_name", "owner", "create_time",
			"modify_time");

	// The check box is initialized here, as it may be necessary to update its enabled state
	// before the dialog is shown.
	private final JCheckBox includeHistoryCheckBox;

	{
		// The instance initializer runs before any showDialog() call, so updateEnabledStates()
		// always finds the check box.
		includeHistoryCheckBox = createIncludeHistoryCheckBox();
	}

	/**
	 * Shows a dialog for transfersets.
	 * 
	 * @param parent the parent component.
	 * @param object the object to configure the dialog for.
	 * @return the dialog return value.
	 */
	public int showDialog(Component parent, ClientObject object)
	{
		// This must run on the event dispatch thread, since it changes a Swing component.
		GuiTools.assertEventDispatchThread();
		final String reason = GuiTools.getLabel("SelectTransfersetDialogReasonLabel", getDisplayName(object)); //$NON-NLS-1$
		// Including history is offered only for versioned objects.
		updateEnabledStates(object instanceof ClientVersionedObject);

		return showDialog(parent, reason);
	}

	/**
	 * Shows a dialog for transfersets.
	 * 
	 * @param parent the parent component.
	 * @param objects the objects to configure the dialog for.
	 * @return the dialog return value.
	 */
	public int showDialog(Component parent, Collection<? extends ClientObject> objects)
	{
		GuiTools.assertEventDispatchThread();
		final String reason = GuiTools.getLabel("SelectTransfersetDialogReasonLabel"); //$NON-NLS-1$
		// History stays disabled for an empty collection. One versioned object is enough to enable
		// it.
		boolean enabled = false;
		for (ClientObject object : objects)
		{
			if (object instanceof ClientVersionedObject)
			{
				enabled = true;
				break;
			}
		}
		updateEnabledStates(enabled);

		return showDialog(parent, reason);
	}

	/**
	 * Shows a dialog for transfersets.
	 * 
	 * @param parent the parent component.
	 * @param reason the reason to show on the dialog.
	 * @return the dialog return value.
	 */
	private int showDialog(Component parent, String reason)
	{
		// Multiple selection is used, with the editor shown, and the query for all transfer sets
		// runs at once.
		return super.showDialog(parent, GuiTools.getLabel("SelectTransfersetDialogTitle"), //$NON-NLS-1$
				reason, Arrays.asList(QueryType.TRANSFER_SET_QUERY), EditorDisplayMode.SHOW_EDITOR, allTransferSetsQuery(), StartQueryMode.RUN_QUERY, null, SelectionMode.MULTIPLE, null,
				"ccm.selecttranferset.addrelease.attributes.all", ClientTransferSet.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES, "ccm.selecttranferset.addrelease.attributes.dcm", //$NON-NLS-1$
				"ccm.selecttranferset.comparepr.attributes.default", FALLBACK_ATTRIBUTES, "db.user.selecttransferset.attributes", "db.user.selecttransferset.additionalproperties", //$NON-NLS-1$
				"user.selecttransferset.column.sizes." + CcmClient.getDatabaseName(), "ccm.selecttransferset.dialog.width", "ccm.selecttransferset.dialog.height"); //$NON-NLS-1$
	}

	private void updateEnabledStates(boolean enabled)
	{
		includeHistoryCheckBox.setEnabled(enabled);
	}

	/**
	 * If the dialog was closed by hitting OK, this method returns the selected state of the "Include History" check box. If the dialog was closed with Cancel, the return value should not be
	 * used.
	 * 
	 * @return the selected state of the "Include History" check box.
	 */
	public boolean isIncludeHistorySelected()
	{
		// The check box state is read whether the dialog closed with OK or Cancel.
		return includeHistoryCheckBox.isSelected();
	}

	@Override
	protected JComponent createExpansionPanel()
	{
		return includeHistoryCheckBox;
	}

	@Override
	protected boolean objectsAreEligibleForSelection(Collection<? extends ClientTransferSet> objects) throws CcmException
	{
		for (ClientTransferSet transferSet : objects)
		{
			// One transfer set that cannot take members rejects the whole collection. A
			// CcmException passes to the caller.
			if (!transferSet.canAddMembers())
			{
				return false;
			}
		}
		return true;
	}

	/*
	 * Utility methods.
	 */

	private String getDisplayName(ClientObject object)
	{
		try
		{
			return object.getDisplayName();
		}
		catch (CcmException e)
		{
			getErrorSupport().reportError(e);
			// After the error is reported, "..." stands in for the name in the reason label.
			return "...";
		}
	}

	public static JCheckBox createIncludeHistoryCheckBox()
	{
		JCheckBox cb = new JCheckBox(GuiTools.getLabel("SelectTransfersetDialogIncludeHistoryLabel"));
		// This cast assumes the label resource is an Integer.
		cb.setMnemonic(((Integer)GuiTools.getLabelObject("SelectTransfersetDialogIncludeHistoryMnemonic")).intValue());
		try
		{
			// AbstractButton rejects an index outside the label text with
			// IllegalArgumentException. In that case the default mnemonic underline is kept.
			cb.setDisplayedMnemonicIndex((Integer)GuiTools.getLabelObject("SelectTransfersetDialogIncludeHistoryMnemonicIndex"));
		}
		catch (IllegalArgumentException e)
		{
		}
		return cb;
	}

	/**
	 * The query to be used as the default query in the transferset editor.
	 */
	private static QueryHelper allTransferSetsQuery()
	{
		final QueryHelper queryHelper = new QueryHelper(QueryType.TRANSFER_SET_QUERY);
		// The query is built new on each call, so clause changes made by the dialog do not carry
		// over.
		final QueryClause queryClause = new QueryClause("%all", "=", "");
		queryHelper.setQueryClauses(Arrays.asList(queryClause));
		return queryHelper;
	}

}

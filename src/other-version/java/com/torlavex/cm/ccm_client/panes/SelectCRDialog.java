/*
 * Lets the user pick change requests. The shorter showDialog overloads fill in defaults and call
 * down to the full one, which passes the change request query type, preference keys and default
 * columns to SelectDialog. objectsAreEligibleForSelection accepts a selection only when every
 * change request has a cr_can_associate_task value of "TRUE".
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.awt.Component;
import java.util.Collection;
import java.util.List;

/**
 * A dialog for selecting a change request.
 */
@Version("%full_filespec: SelectCRDialog.java,J#24:java:UJ#1 %")
public class SelectCRDialog extends SelectDialog<ClientChangeRequest>
{
	private static final long serialVersionUID = 1L;

	public SelectCRDialog()
	{
		super(true);
	}
	
	public int showDialog(final Component parentComponent, final String title, final String text,
		final QueryHelper defaultQueryName, final SelectDialog.StartQueryMode startQueryMode,
		final String helpTopic, final SelectDialog.SelectionMode selectionMode)
	{
		// The column size key includes the database name, so column widths are kept per database.
		return super.showDialog(parentComponent,
			title, text,
			QueryType.CHANGE_REQUEST_QUERY, defaultQueryName, startQueryMode,
			helpTopic, selectionMode,
			"ccm.selectcr.attributes.all",
			ClientChangeRequest.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
			"ccm.selectcr.attributes.dcm",
			"ccm.selectcr.attributes.default",
			ClientUtils.createAttributeNameList("%change_request_id", "problem_synopsis"),
			"db.user.selectcr.attributes",
			"db.user.selectcr.additionalproperties",
			"user.selectcr.column.sizes." + CcmClient.getDatabaseName(),
			"ccm.selectcr.dialog.width",
			"ccm.selectcr.dialog.height"
		);
	}
	
	public int showDialog(final Component parentComponent, final String text,
		final QueryHelper defaultQueryName, final SelectDialog.StartQueryMode startQueryMode,
		final String helpTopic, final SelectDialog.SelectionMode selectionMode)
	{
		// Supplies the title from the label resources.
		return showDialog(parentComponent, GuiTools.getLabel("SelectCRDialogTitle"), text,
			defaultQueryName, startQueryMode, helpTopic, selectionMode
		);
	}

	public int showDialog(final Component parentComponent, final String text,
		final SelectDialog.SelectionMode selectionMode)
	{
		// Three cases: preference unset uses the "My Assigned Change Requests" query, an empty
		// value means no default query (null), and any other value names the query to use. The
		// dialog then starts by running that query, with no help topic.
		final String defaultQuery = CcmClient.getPreference("ccm.selectcr.defaultquery");
		final QueryHelper defaultQueryHelper;
		if (defaultQuery == null) {
			defaultQueryHelper =
				QueryHelper.get("My Assigned Change Requests");
		} else if (defaultQuery.isEmpty()) {
			defaultQueryHelper = null;
		} else {
			defaultQueryHelper = QueryHelper.get(defaultQuery);
		}
		return showDialog(parentComponent, text,
			defaultQueryHelper, SelectDialog.StartQueryMode.RUN_QUERY, null, selectionMode); 
	}
	
	public int showDialog(final Component parentComponent, final String text)
	{
		// Single selection by default.
		return showDialog(parentComponent, text, SelectDialog.SelectionMode.SINGLE);
	}
	
	/**
	 * @return the selected CR or null in case nothing has been selected
	 */
	public ClientChangeRequest getSelectedCR()
	{
		final  List<ClientChangeRequest> selections = getSelectedObjects();
		// Only the first selected change request is returned, even when several are selected.
		return selections == null || selections.isEmpty() ? null : selections.get(0);
	}
	
	protected boolean objectsAreEligibleForSelection(
		final Collection<? extends ClientChangeRequest> objs)
	{
		// Must be called off the event dispatch thread.
		GuiTools.assertNotEventDispatchThread();
		for (ClientChangeRequest crData : objs) {
			try {
				Attribute canAssocAtt =
					crData.getAttribute("cr_can_associate_task");
				if (canAssocAtt != null){
					Object obj = canAssocAtt.getValue();
					// The value must equal the string "TRUE" exactly; any other value, a null
					// value or a missing attribute rejects the whole collection. An empty
					// collection is accepted.
					if (obj == null || !obj.equals("TRUE")){
						return false;
					}
				}else{
					return false;
				}
			} catch (final CcmException ex) {
				// The error is reported and the selection is rejected rather than passing the
				// exception on.
				new ErrorSupport().reportError(ex);
				return false;
			}
		}
		return true;
	}

	
	
}

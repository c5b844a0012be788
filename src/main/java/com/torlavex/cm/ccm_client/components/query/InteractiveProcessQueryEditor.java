/*
 * Sets up the interactive query editor for process objects. The constructor hands the process
 * query type to InteractiveQueryEditor, and the other methods supply three things: the attribute
 * rows a user can pick, the value editor for each picked attribute, and the table that shows
 * results. The attribute list can differ between calls, depending on whether DCM is initialized.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Factories;

import java.util.List;
import java.util.ResourceBundle;

@Version("%full_filespec: InteractiveProcessQueryEditor.java,10:java:J#1 %")
public class InteractiveProcessQueryEditor extends InteractiveQueryEditor<ClientProcess> {

	/**
	 * Passed to the result table next to the default-attributes property key, as the fallback
	 * column names for process results.
	 */
	private static final String FALLBACK_DEFAULT_ATTRIBUTES = ClientUtils.createAttributeNameList("name", "version", "status", "owner", "release");

	public InteractiveProcessQueryEditor(ErrorSupport errorSupport) {
		super(QueryType.PROCESS_QUERY, errorSupport);
	}

	/**
	 * Rows appear in the order of the add calls: name and the two times first, the DCM rows only
	 * when DCM is initialized, and the %custom and %all pseudo-attributes last. Labels come from
	 * the label resource bundle.
	 */
	protected List<AttributeEntry> createAttributeEntries() {
		ResourceBundle resourceBundle = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);
		List<AttributeEntry> entries = Factories.arrayList();
		entries.add(new AttributeEntry("name", resourceBundle.getString("QueryName")));
		entries.add(new AttributeEntry("create_time", resourceBundle.getString("QueryCreated")));
		entries.add(new AttributeEntry("modify_time", resourceBundle.getString("QueryModified")));
		// created_in and modifiable_in are added only while DCM is initialized, so the same editor
		// built in a non-DCM session offers two fewer rows.
		if (CcmClient.isDCMInitialized()) {
			entries.add(new AttributeEntry("created_in", resourceBundle.getString("QueryCreatedInDatabase")));
			entries.add(new AttributeEntry("modifiable_in", resourceBundle.getString("QueryModifiableInDatabase")));
		}
		entries.add(new AttributeEntry("%custom", resourceBundle.getString("QueryCustom")));
		entries.add(new AttributeEntry("%all", resourceBundle.getString("QueryAll")));
		return entries;
	}

	/**
	 * The editor is chosen by exact, case-sensitive name match, so a null name throws
	 * NullPointerException at the first equals. Any name not listed, including "name", gets a
	 * plain text editor. For example, "modify_time" gets a date combo and "owner" gets a text
	 * editor.
	 */
	public AttributeValueEditor getAttributeValueEditor(String attributeName) {
		AttributeValueEditor result;
			
        if ( attributeName.equals("create_time") ) {
			result = new DateComboAttributeEditor(attributeName, true);
        } else if ( attributeName.equals("modify_time") ) {
			result = new DateComboAttributeEditor(attributeName, true);
        } else if ( attributeName.equals("%all") ) {
			// %all takes no value, so it gets an editor with nothing to fill in.
			result = new EmptyAttributeValueEditor(attributeName);
        } else if ( attributeName.equals("created_in") ) {
			result = new DbidAttributeValueEditor(attributeName, true);
        } else if ( attributeName.equals("modifiable_in") ) {
			result = new DbidAttributeValueEditor(attributeName, true);
		} else if ( attributeName.equals("%custom") ) {
			result = new CustomAttributeValueEditor("%custom");			
		} else {
			result = new TextAttributeEditor(attributeName);
		}
		
		return result;
	}

	/**
	 * Builds the result view from the ccm.querypane.object and user-specific querypane.object
	 * property keys, the shared versioned-object display attributes and the fallback list above.
	 */
	protected ClientObjectView<ClientProcess> createResultTable() {
		return new ClientObjectView<ClientProcess>("ccm.querypane.object.attributes.all",
				ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES, "ccm.querypane.object.attributes.dcm",
				"ccm.querypane.object.attributes.default", FALLBACK_DEFAULT_ATTRIBUTES, "db.user.querypane.object.attributes",
				"db.user.querypane.object.additionalproperties", "user.querypane.object.column.sizes", false, getErrorSupport(), 1);
	}
}

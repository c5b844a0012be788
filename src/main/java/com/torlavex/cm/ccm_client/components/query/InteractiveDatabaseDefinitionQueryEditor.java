/*
 * Adapts the generic interactive query editor to database definition queries by overriding three
 * hooks. One supplies the queryable attributes, another maps each attribute name to a value
 * editor, and the third builds the result view. That view draws its column lists from
 * configuration keys and uses a fixed list of five columns when no default is configured.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.util.Factories;

import java.util.List;

/**
 * Subclass of InteractiveQueryEditor that edits dcm database definition queries.
 */

@Version("%full_filespec: InteractiveDatabaseDefinitionQueryEditor.java,1:java:J#1 %")
public class InteractiveDatabaseDefinitionQueryEditor extends
		InteractiveQueryEditor<ClientDcmDatabaseDefinition> {

	/**
	 * Fallback default columns handed to the result view; description and admin_info appear here
	 * as columns even though they are not among the queryable attributes below.
	 */
	private final static String FALLBACK_DEFAULT_ATTRIBUTES = 
		ClientUtils.createAttributeNameList("db_id","description","db_path","location","admin_info");


	public InteractiveDatabaseDefinitionQueryEditor(ErrorSupport errorSupport) {
		super(QueryType.DATABASE_DEFINITION_QUERY, errorSupport);
	}


	@Override
	protected List<AttributeEntry> createAttributeEntries() {
		// The entries come back in the order the names are added, and the two names starting with
		// % are pseudo attributes that getAttributeValueEditor treats specially.
		List<String> attrNames = Factories.arrayList();
		final List<AttributeEntry> entries = Factories.arrayList();
		attrNames.add("db_id");
		attrNames.add("db_path");
		attrNames.add("location");
		attrNames.add("transfer_mode");
		attrNames.add("generate_allowed");
		attrNames.add("handover_allowed");
		attrNames.add("hidden");
		attrNames.add("%custom");
		attrNames.add("%all");

		for (String attributeName : attrNames) {
			entries.add(new AttributeEntry(attributeName));
		}
		return entries;
	}

	@Override
	protected AttributeValueEditor getAttributeValueEditor(String name) {
		AttributeValueEditor editor;
		// Names are matched exactly, for example "hidden" gets a boolean editor while "db_path"
		// falls through to the final text editor.
		if (name.equals("generate_allowed") || 
				name.equals("handover_allowed") || 
				name.equals("hidden")) {
			editor = new BooleanAttributeEditor(name);
		}
		else if(name.equals("transfer_mode"))
		{
			// The choices are rebuilt from the TransferMode enum on every getChoices call, so each
			// constant's attribute value is offered in declaration order; the false flag is passed
			// to the selector editor unchanged.
			editor = new SelectorAttributeEditor(name, false) {
				@Override
				protected List<String> getChoices() {
					
					List<String> choices = Factories.arrayList();
					for (DcmDatabaseInformation.TransferMode transfer_mode : DcmDatabaseInformation.TransferMode.values()) {
						choices.add(transfer_mode.getAttributeValue());
					}
					return choices;
				}
			};
			
		}
		else if (name.equals("%all")) {
			// %all takes no value, so it gets an empty editor.
			editor = new EmptyAttributeValueEditor(name);
		}
		else if (name.equals("%custom")) {
			editor = new CustomAttributeValueEditor("%custom");
		}
		else {
			editor = new TextAttributeEditor(name);
		}

		return editor;
	}

	@Override
	protected ClientObjectView<ClientDcmDatabaseDefinition> createResultTable() {
		// The property keys name the available, DCM, default and per-user column settings, and the
		// last three arguments are passed through unchanged.
		return new ClientObjectView<ClientDcmDatabaseDefinition>(
				"ccm.querypane.databasedefinition.attributes.all",
				ClientDcmDatabaseDefinition.OBJECTVIEW_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.querypane.databasedefinition.attributes.dcm",
				"ccm.querypane.databasedefinition.attributes.default",
				FALLBACK_DEFAULT_ATTRIBUTES,
				"db.user.querypane.databasedefinition.attributes",
				"db.user.querypane.databasedefinition.additionalproperties",
				"user.querypane.databasedefinition.column.sizes",
				false, 
				getErrorSupport(), 
				1
				);
	}
}

/*
 * Edits release queries: it supplies the selectable attributes and a value editor for each, builds
 * a find-versions query and creates the result table. The attribute list and the editor factory
 * are also static, so callers can use them without an instance. The %release_name editor loads
 * component names on a background worker. Until the load finishes, its only choice is a loading
 * placeholder, which getValue maps to null, and building a query in that state throws
 * MissingValueException. When the load completes, the choices become an unset indicator, which
 * maps to "none", followed by the sorted names.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

@Version("%full_filespec: InteractiveReleaseQueryEditor.java,31:java:J#1 %")
public class InteractiveReleaseQueryEditor extends
		InteractiveQueryEditor<ClientRelease> {

	private static final long serialVersionUID = 1L;

	public InteractiveReleaseQueryEditor(final ErrorSupport errorSupport) {
		super(QueryType.RELEASE_QUERY, errorSupport);
	}

	@Override
	protected List<AttributeEntry> createAttributeEntries() {
		// Delegates to the static list, so an instance offers exactly the attributes that static
		// callers see.
		return InteractiveReleaseQueryEditor.getAttributeEntries();
	}

	@Override
	protected AttributeValueEditor getAttributeValueEditor(final String attribute) {
		return InteractiveReleaseQueryEditor.getAttributeValueEditor(attribute,
				this.getErrorSupport());
	}

	/**
	 * Maps an attribute name to its editor; any name not matched below, including ones absent from
	 * getAttributeEntries, gets a plain TextAttributeEditor.
	 */
	public static AttributeValueEditor getAttributeValueEditor(
			final String attribute, final ErrorSupport errorSupport) {
		AttributeValueEditor attributeValueEditor;

		if (attribute.equals("%all")) {
			attributeValueEditor = new EmptyAttributeValueEditor(attribute);
		} else if (attribute.equals("%release_name")) {
			// The two templates let the user either match or exclude the selected component name.
			attributeValueEditor = new SelectorAttributeEditor(
					attribute,
					new String[] { "component_name = {1}", "component_name != {1}" },
					true) {
				// Returned by getValue when the unset indicator is selected, so the query compares
				// component_name with "none".
				private static final String NONE_VALUE = "none";

				// Returns at once with only the loading placeholder; the real choices arrive later
				// through setChoices in updateInterface, and each call starts a new load.
				protected List<String> getChoices() {
					new CcmSwingWorker<List<String>>(BusyIndicatorFactory.get()) {
						@SuppressWarnings("unchecked")
						public List<String> doInBackground()
								throws CcmException {
							final List<String> components = Factories
									.arrayList(CcmClient.getDBCache()
											.getAllComponents());
							// Sorted in natural String order on the worker thread, before the list
							// reaches the interface.
							Collections.sort(components);

							return components;
						}

						protected void updateInterface(
								final List<String> components) {
							final Collection<String> choices = Factories
									.arrayList();
							// Placed first so the unset choice heads the list, ahead of the sorted
							// names.
							choices.add(GuiTools
									.getLabel("UnsetAttributeIndicator"));
							choices.addAll(components);
							setChoices(choices);

							// Sets the unset choice only when nothing is selected yet, so a value
							// the user already chose survives the reload.
							if (getValue() == null || getValue().equals("")) {
								setValue(GuiTools
										.getLabel("UnsetAttributeIndicator"));
							}
						}
					}.execute();

					return Collections.singletonList(GuiTools
							.getLabel("LoadingComponents"));
				}

				// Maps display labels to query values: the loading label gives null, the unset
				// label gives "none", and a component name is returned unchanged.
				public String getValue() {
					final String value = super.getValue();
					if (value.equals(GuiTools.getLabel("LoadingComponents"))) {
						return null;
					} else if (value.equals(GuiTools
							.getLabel("UnsetAttributeIndicator"))) {
						return NONE_VALUE;
					} else {
						return value;
					}
				}

				public String getQueryString() throws MissingValueException {
					final String value = getValue();
					if (value == null
							|| value.equals(GuiTools
									.getLabel("LoadingComponents"))) {
						// Focuses the editor before throwing, so the user is taken to the field
						// that is still loading.
						setFocus();
						throw new MissingValueException();
					} else {
						return super.getQueryString();
					}
				}
			};
		} else if (attribute.equals("component_release")) {
			attributeValueEditor = new ReleaseWithNameAttributeValueEditor(
					attribute, true);
		} else if (attribute.equals("%parallel_restrictions")) {
			attributeValueEditor = new ReleaseParallellAttributeEditor(
					attribute);

		} else if (attribute.equals("%modifiable_by")) {
			attributeValueEditor = new ModifiersAttributeValueEditor(attribute,
					false);
		} else if (attribute.equals("create_time")) {
			// create_time and modify_time share the same date editor; created_in and modifiable_in
			// below are offered only when DCM is initialized.
			attributeValueEditor = new DateComboAttributeEditor(attribute, true);
		} else if (attribute.equals("modify_time")) {
			attributeValueEditor = new DateComboAttributeEditor(attribute, true);
		} else if (attribute.equals("owner")) {
			attributeValueEditor = new UsernameAttributeValueEditor(attribute,
					true);
		} else if (attribute.equals("created_in")) {
			attributeValueEditor = new DbidAttributeValueEditor(attribute, true);
		} else if (attribute.equals("modifiable_in")) {
			attributeValueEditor = new DbidAttributeValueEditor(attribute, true);
		} else if (attribute.equals("allow_dcm_transfer")) {
			attributeValueEditor = new BooleanAttributeEditor(attribute);
		} else if (attribute.equals("active")) {
			attributeValueEditor = new BooleanAttributeEditor(attribute);
		} else if (attribute.equals("baseline")) {
			attributeValueEditor = new ReleaseComboAttributeValueEditor(
					attribute);
		} else if (attribute.equals("%custom")) {
			attributeValueEditor = new CustomAttributeValueEditor("%custom");
		} else {
			attributeValueEditor = new TextAttributeEditor(attribute);
		}

		return attributeValueEditor;
	}

	/**
	 * Uses the same clause shape as the project version (name, subsystem from the instance, and
	 * status only when purpose is non-null), but tags the query as RELEASE_QUERY.
	 */
	public QueryHelper constructFindVersionsQuery(final ClientRelease release,
			final String purpose) throws CcmException {
		final List<QueryClause> queryClauses = Factories.arrayList();
		queryClauses.add(new QueryClause("name", "=", release.getName()));
		queryClauses.add(new QueryClause("subsystem", "=", release
				.getInstance()));
		if (purpose != null) {
			queryClauses.add(new QueryClause("status", "=", purpose));
		}

		return new QueryHelper("", QueryType.RELEASE_QUERY, "", queryClauses);
	}

	/**
	 * Reads labels straight from the label bundle, so a missing key throws
	 * MissingResourceException; the list holds 11 entries without DCM and 13 with it.
	 */
	public static List<AttributeEntry> getAttributeEntries() {
		final ResourceBundle labelBundle = CcmClient.getBundleManager()
				.getBundle(CcmLabelResourceBundle.class);

		final List<AttributeEntry> attributeEntries = Factories.arrayList();
		attributeEntries.add(new AttributeEntry("%release_name", labelBundle
				.getString("ClientReleaseComonentName")));
		attributeEntries.add(new AttributeEntry("component_release",
				labelBundle.getString("QueryName")));
		attributeEntries.add(new AttributeEntry("owner", labelBundle
				.getString("QueryOwner")));
		attributeEntries.add(new AttributeEntry("active", labelBundle
				.getString("ClientReleaseActiveTitle")));
		attributeEntries.add(new AttributeEntry("%parallel_restrictions",
				labelBundle.getString("ClientRelaseParallelTitle")));
		attributeEntries.add(new AttributeEntry("baseline", labelBundle
				.getString("BaselineReleaseLabel")));
		attributeEntries.add(new AttributeEntry("create_time", labelBundle
				.getString("QueryCreated")));
		attributeEntries.add(new AttributeEntry("modify_time", labelBundle
				.getString("QueryModified")));

		if (CcmClient.isDCMInitialized()) {
			attributeEntries.add(new AttributeEntry("created_in", labelBundle
					.getString("QueryCreatedInDatabase")));
			attributeEntries.add(new AttributeEntry("modifiable_in",
					labelBundle.getString("QueryModifiableInDatabase")));
		}

		attributeEntries.add(new AttributeEntry("allow_dcm_transfer",
				labelBundle.getString("QueryAllowDcmTransferLabel")));
		attributeEntries.add(new AttributeEntry("%custom", labelBundle
				.getString("QueryCustom")));
		attributeEntries.add(new AttributeEntry("%all", labelBundle
				.getString("QueryAll")));

		return attributeEntries;
	}

	/**
	 * Builds a new view on every call without caching it; the default column list is passed as the
	 * fallback defaults.
	 */
	protected ClientObjectView<ClientRelease> createResultTable() {
		return new ClientObjectView<ClientRelease>(
				"ccm.querypane.release.attributes.all",
				ClientRelease.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.querypane.release.attributes.dcm",
				"ccm.querypane.release.attributes.default", ClientUtils
						.createAttributeNameList("%release_name",
								"description", "owner", "active", "baseline",
								"%parallel_restrictions", "create_time",
								"modify_time"),
				"db.user.querypane.release.attributes",
				"db.user.querypane.release.additionalproperties",
				"user.querypane.release.column.sizes",
				false,
				this.getErrorSupport(),
				1);
	}
}

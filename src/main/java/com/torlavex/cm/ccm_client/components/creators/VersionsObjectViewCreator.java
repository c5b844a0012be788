package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.AttributeTableColumnModel;
import com.torlavex.cm.ccm_client.components.BasicObjectTableModel;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientObjectWithProperties;
import com.torlavex.cm.ccm_client.components.ClientObjectWithPropertiesTableModel;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Map;

/**
 * Builds the table of the copy project dialog in which the user gives the version of each
 * project copied: one row per project (a ClientObjectWithProperties of the project), its name
 * and, editable, its new version. An edited version is stored in the map of versions by the
 * project's name, which the copy command receives.
 */
@Version("%full_filespec: VersionsObjectViewCreator.java,1:java:J#1 %")
public class VersionsObjectViewCreator {

	/** The property of a row that holds the version the copy gets. */
	public static final String COPY_VERSION_ATTR = "%copy_version";

	private static final String DISPLAYED_ATTRIBUTES = ClientUtils.createAttributeNameList("name", COPY_VERSION_ATTR);

	private final Map<String, String> copyVersionsMap;
	private final ErrorSupport errorSupport;

	/**
	 * @param copyVersionsMap the versions by project name, filled by the edits
	 * @param errorSupport where errors are reported
	 */
	public VersionsObjectViewCreator(Map<String, String> copyVersionsMap, ErrorSupport errorSupport) {
		this.copyVersionsMap = copyVersionsMap;
		this.errorSupport = errorSupport;
	}

	public VersionsObjectView createVersionsObjectView() {
		GuiTools.assertEventDispatchThread();
		return new VersionsObjectView();
	}

	/**
	 * The table of the projects and their versions.
	 */
	public class VersionsObjectView extends ClientObjectView<Object> {

		private static final long serialVersionUID = 1L;

		VersionsObjectView() {
			super("ccm.copyproject.versions.attributes.all",
				DISPLAYED_ATTRIBUTES,
				"ccm.copyproject.versions.attributes.dcm",
				"ccm.copyproject.versions.attributes.default",
				DISPLAYED_ATTRIBUTES,
				"db.user.copyproject.versions.attributes",
				"db.user.copyproject.versions.additionalproperties",
				"user.copyproject.versions.column.sizes",
				false,
				errorSupport);
		}

		@Override
		protected String getDisplayNameForAttribute(String attributeName) {
			if (COPY_VERSION_ATTR.equals(attributeName)) {
				return GuiTools.getLabel("VersionLabel");
			}
			return super.getDisplayNameForAttribute(attributeName);
		}

		@Override
		protected BasicObjectTableModel<Object> createTableModel(final AttributeTableColumnModel columnModel,
				final ErrorSupport es) {
			return GenericsUtils.uncheckedCast(new ClientObjectWithPropertiesTableModel<ClientProject>(columnModel, es) {

				private static final long serialVersionUID = 1L;

				@Override
				public boolean isCellEditable(int row, int column) {
					return COPY_VERSION_ATTR.equals(columnModel.getAttributeNameForModelIndex(column));
				}

				/**
				 * A new version is kept in the row and in the map of versions, by project name.
				 */
				@Override
				public void setValueAt(Object value, int row, int column) {
					if (!isCellEditable(row, column)) {
						return;
					}
					ClientObjectWithProperties<ClientProject> cowp = getObjectAt(row);
					String version = value == null ? "" : value.toString().trim();
					cowp.addProperty(COPY_VERSION_ATTR, version);
					try {
						copyVersionsMap.put(cowp.getClientObject().getName(), version);
					}
					catch (CcmException e) {
						errorSupport.reportError(e);
					}
					fireTableCellUpdated(row, column);
				}
			});
		}
	}
}

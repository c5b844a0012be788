/*
 * Edits a project query that can be in one of two modes, a plain project query or a find-use
 * query, and keeps a separate result table for each mode. getResultTable creates the table for the
 * current mode on first use and installs it with setResultTable. The listener registered in the
 * constructor switches the installed table whenever "editorChanged" fires. getQuery has the
 * superclass build the query string, then records the query type on the shared query member from
 * the mode and from whether the string contains "cr(". getQueryTypeIfChanged runs the same
 * classification for outside callers and reports only an actual change.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.WorkAreaAttributes;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

@Version("%full_filespec: InteractiveProjectQueryEditor.java,BJ#37:java:J#1 %")
public class InteractiveProjectQueryEditor extends
		InteractiveQueryEditor<ClientProject> {

	/**
	 * Passed to the plain project table as its fallback default columns; the find-use list below
	 * has name, version and %relative_path instead.
	 */
	private final static String FALLBACK_DEFAULT_ATTRIBUTES = ClientUtils
			.createAttributeNameList("name", "version", "owner", "release",
					"purpose");
	private final static String FALLBACK_FIND_USE_DEFAULT_ATTRIBUTES = ClientUtils
			.createAttributeNameList("name", "version", "%relative_path");
	/**
	 * Both tables stay null until getResultTable first runs in their mode, so every reader of
	 * these fields checks for null first.
	 */
	private ClientObjectView<ClientProject> findUseResultTable;
	private ClientObjectView<ClientProject> resultTable;

	public InteractiveProjectQueryEditor(final ErrorSupport errorSupport) {
		super(QueryType.PROJECT_QUERY, errorSupport);
		// Keeps the installed result table in step with the mode after each editor switch.
		this.addPropertyChangeListener("editorChanged",
				new EditorChangeListener());
	}

	/**
	 * The two database-origin entries are added only when DCM is initialized, so the list holds 16
	 * entries without DCM and 18 with it.
	 */
	@Override
	protected List<AttributeEntry> createAttributeEntries() {
		final List<AttributeEntry> attributeEntries = Factories.arrayList();

		attributeEntries.add(new AttributeEntry("name", GuiTools
				.getLabel("QueryName")));
		attributeEntries.add(new AttributeEntry("version", GuiTools
				.getLabel("QueryVersion")));
		attributeEntries.add(new AttributeEntry("subsystem", GuiTools
				.getLabel("QueryInstance")));
		attributeEntries.add(new AttributeEntry("release", GuiTools
				.getLabel("QueryReleaseLabel")));
		attributeEntries.add(new AttributeEntry("%component", GuiTools
				.getLabel("QueryReleaseComponent")));
		attributeEntries.add(new AttributeEntry("purpose", GuiTools
				.getLabel("QueryPurpose")));
		attributeEntries.add(new AttributeEntry("platform", GuiTools
				.getLabel("QueryPlatform")));
		attributeEntries.add(new AttributeEntry("status", GuiTools
				.getLabel("QueryStatus")));
		attributeEntries.add(new AttributeEntry("owner", GuiTools
				.getLabel("QueryOwner")));
		attributeEntries.add(new AttributeEntry("create_time", GuiTools
				.getLabel("QueryCreated")));
		attributeEntries.add(new AttributeEntry("modify_time", GuiTools
				.getLabel("QueryModified")));
		attributeEntries.add(new AttributeEntry(WorkAreaAttributes.MAINTAIN_WA,
				GuiTools.getLabel("QueryMaintainWa")));
		attributeEntries.add(new AttributeEntry(WorkAreaAttributes.RELATIVE,
				GuiTools.getLabel("QueryIsRelative")));

		if (CcmClient.isDCMInitialized()) {
			attributeEntries.add(new AttributeEntry("created_in", GuiTools
					.getLabel("QueryCreatedInDatabase")));
			attributeEntries.add(new AttributeEntry("local_to", GuiTools
					.getLabel("QueryLocalToDatabase")));
		}

		attributeEntries.add(new AttributeEntry("%finduse", GuiTools
				.getLabel("QueryFinduse")));
		attributeEntries.add(new AttributeEntry("%custom", GuiTools
				.getLabel("QueryCustom")));
		attributeEntries.add(new AttributeEntry("%all", GuiTools
				.getLabel("QueryAll")));
		return attributeEntries;
	}

	/**
	 * Handles the three pseudo-attributes here and hands every other name to
	 * InteractiveObjectQueryEditor's static factory.
	 */
	public AttributeValueEditor getAttributeValueEditor(final String attribute) {
		AttributeValueEditor attributeValueEditor;

		if (attribute.equals("%all")) {
			attributeValueEditor = new EmptyAttributeValueEditor(attribute);
		} else if (attribute.equals("%component")) {
			attributeValueEditor = new ComponentAttributeValueEditor(attribute,
					true);
		} else if (attribute.equals("%finduse")) {
			// The find-use editor is seeded with the find-use type already stored on the query
			// member, so a change-request target chosen earlier carries over.
			attributeValueEditor = new FindUseAttributeValueEditor(
					QueryType.PROJECT_FINDUSE_QUERY, this.getQueryMember()
							.getFinduseQueryType());
		} else {
			attributeValueEditor = InteractiveObjectQueryEditor
					.getAttributeValueEditor(attribute, this.getErrorSupport());
		}

		return attributeValueEditor;
	}

	@Override
	public QueryHelper getQuery() throws MissingValueException {
		// Captures the string that super.getQuery built; it is written back to the member once the
		// type has been chosen.
		final StringBuilder queryString = new StringBuilder("")
				.append(super.getQuery().getQueryString());

		// The "cr(" test reads the new string: super.getQuery has already stored it in the member.
		if (!isFindUseQuery()) {
			this.getQueryMember().setQueryType(QueryType.PROJECT_QUERY);
		} else if (this.getQueryMember().getQueryString().indexOf("cr(") >= 0) {
			this.getQueryMember().setFinduseQueryType(
					QueryType.CHANGE_REQUEST_QUERY);
		} else {
			this.getQueryMember().setQueryType(QueryType.PROJECT_FINDUSE_QUERY);
		}

		this.getQueryMember().setQueryString(queryString.toString());
		return this.getQueryMember();
	}

	/**
	 * With a purpose the query has three clauses: name, subsystem set to the project's instance,
	 * and status equal to the purpose; with a null purpose it has only the first two.
	 */
	public QueryHelper constructFindVersionsQuery(final ClientProject project,
			final String purpose) throws CcmException {
		final List<QueryClause> queryClauses = new ArrayList<QueryClause>();
		queryClauses.add(new QueryClause("name", "=", project.getName()));
		queryClauses.add(new QueryClause("subsystem", "=", project
				.getInstance()));
		if (purpose != null) {
			queryClauses.add(new QueryClause("status", "=", purpose));
		}

		return new QueryHelper("", QueryType.PROJECT_QUERY, "", queryClauses);
	}

	/**
	 * Refreshes both tables, not just the installed one, so the table for the other mode also
	 * picks up a look-and-feel change.
	 */
	public void updateUI() {
		super.updateUI();
		if (this.findUseResultTable != null) {
			SwingUtilities.updateComponentTreeUI(this.findUseResultTable);
		}
		if (this.resultTable != null) {
			SwingUtilities.updateComponentTreeUI(this.resultTable);
		}
	}

	@Override
	public ClientObjectView<ClientProject> getResultTable() {
		// Must run on the event dispatch thread because it may create Swing components.
		GuiTools.assertEventDispatchThread();

		if (this.isFindUseQuery()) {
			if (this.findUseResultTable == null) {
				// createResultTable branches on the same isFindUseQuery test, so it fills the very
				// field checked here.
				this.createResultTable();
			}
			this.setResultTable(this.findUseResultTable);
		} else {
			if (this.resultTable == null) {
				this.createResultTable();
			}
			this.setResultTable(this.resultTable);
		}
		return super.getResultTable();
	}

	/**
	 * Stores the new view in the field for the current mode as well as returning it, and a second
	 * call replaces the table already stored there.
	 */
	protected ClientObjectView<ClientProject> createResultTable() {
		if (this.isFindUseQuery()) {
			// Unlike the plain table, this one uses the projectfinduse property keys and offers
			// %relative_path as an extra available column.
			this.findUseResultTable = new ClientObjectView<ClientProject>(
					"ccm.querypane.projectfinduse.attributes.all",
					ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES
							+ "|%relative_path",
					"ccm.querypane.projectfinduse.attributes.dcm",
					"ccm.querypane.projectfinduse.attributes.default",
					FALLBACK_FIND_USE_DEFAULT_ATTRIBUTES,
					"db.user.querypane.projectfinduse.attributes",
					"db.user.querypane.projectfinduse.additionalproperties",
					"user.querypane.projectfinduse.column.sizes",
					false,
					this.getErrorSupport(),
					1);

			// Marks this view as carrying relative-path data.
			this.findUseResultTable.setContext("hasRelativePathInfo",
					Boolean.TRUE);
			return this.findUseResultTable;
		}

		this.resultTable = new ClientObjectView<ClientProject>(
				"ccm.querypane.project.attributes.all",
				ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.querypane.project.attributes.dcm",
				"ccm.querypane.project.attributes.default",
				FALLBACK_DEFAULT_ATTRIBUTES,
				"db.user.querypane.project.attributes",
				"db.user.querypane.project.additionalproperties",
				"user.querypane.project.column.sizes",
				false,
				this.getErrorSupport(),
				1);
		return this.resultTable;

	}

	/**
	 * If the table for the new mode has not been created yet, the field is null and null is
	 * installed until getResultTable creates the table.
	 */
	private final class EditorChangeListener implements PropertyChangeListener {
		
		public void propertyChange(final PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("editorChanged")) {
				InteractiveProjectQueryEditor.this
						.setResultTable(InteractiveProjectQueryEditor.this
								.isFindUseQuery() ? InteractiveProjectQueryEditor.this.findUseResultTable
										: InteractiveProjectQueryEditor.this.resultTable);
			}
		}
	}

	// called from outside to check if editor might have switched from
	// find use to non-find-use and sees to that member object is updated
	// if needed
	public QueryType getQueryTypeIfChanged() {
		// Starts from the stored type, so in find-use mode with "cr(" in the string the type is
		// kept and null is returned. For example, a stored PROJECT_QUERY in find-use mode with no
		// "cr(" becomes PROJECT_FINDUSE_QUERY, which is stored and returned; a second call then
		// returns null.
		QueryType retVal = getQueryMember().getQueryType();
		if (!isFindUseQuery())
			retVal = QueryType.PROJECT_QUERY;
		else if (getQueryMember().getQueryString().indexOf("cr(") < 0)
			retVal = QueryType.PROJECT_FINDUSE_QUERY;
		if (retVal == getQueryMember().getQueryType())
			return null;
		getQueryMember().setQueryType(retVal);
		return retVal;
	}

    /**
      * remove all results
      */
    public void clearResults() {
        // Clears both tables whatever the current mode, skipping any that has not been created.
        if (findUseResultTable != null) {
            findUseResultTable.clear();
        }
        if (resultTable != null) {
            resultTable.clear();
        }
    }
}

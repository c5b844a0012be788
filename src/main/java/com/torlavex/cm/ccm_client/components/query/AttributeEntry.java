/*
 * Holds one queryable attribute: its database name, which also serves as its key name, display
 * name, an optional value editor, enabled and exclusive flags, and a find-use query type. New
 * entries default to enabled, non-exclusive and object query. Each longer constructor chains to
 * the next shorter one and sets one more field. The relational operator and the query clause are
 * read from the value editor, so an editor must be set before either is asked for.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.objectapi.query.QueryClause;

/**
 * An <code>AttributeEntry</code> is a container class for all the data
 * necessary for a particular attribute, including the database and display
 * names, the value editor, and internal flags.
 */
@Version("%full_filespec: AttributeEntry.java,20:java:J#1 %")
public class AttributeEntry {
	private final String databaseName;
	private final String displayName;
	private AttributeValueEditor valueEditor;
	private boolean isEnabled;
	private boolean isExclusive;
	private QueryType finduseQueryType;

	public AttributeEntry(final String databaseName, final String displayName) {
		this.databaseName = databaseName;
		this.displayName = displayName;
		valueEditor = null;
		isEnabled = true;
		isExclusive = false;
		finduseQueryType = QueryType.OBJECT_QUERY;
	}

	/**
	 * An entry shown under the display name of its attribute.
	 */
	public AttributeEntry(final String databaseName) {
		// The display name is looked up from the database name.
		this(databaseName, GuiTools.getDisplayNameForAttribute(databaseName));
	}

	public AttributeEntry(final String databaseName, final String displayName,
			final AttributeValueEditor valueEditor) {
		this(databaseName, displayName);
		this.valueEditor = valueEditor;
	}

	public AttributeEntry(final String databaseName, final String displayName,
			final AttributeValueEditor valueEditor, final boolean isEx) {
		this(databaseName, displayName, valueEditor);
		isExclusive = isEx;
	}

	public AttributeEntry(final String databaseName, final String displayName,
			final AttributeValueEditor valueEditor, final boolean isEx,
			final QueryType fuQueryType) {
		this(databaseName, displayName, valueEditor, isEx);
		finduseQueryType = fuQueryType;
	}

	@Override
	public String toString() {
		// Only the display name is shown, for example an entry named "Owner" gives the class name
		// followed by [displayName='Owner'].
		return getClass().getName() + "[displayName='" + displayName + "']";
	}

	public String getKeyName() {
		return databaseName;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getRelationalOperator() {
		return valueEditor.getOperator();
	}

	public void setValueEditor(final AttributeValueEditor value) {
		valueEditor = value;
	}

	public AttributeValueEditor getValueEditor() {
		return valueEditor;
	}

	/**
	 * Only sets the flag; AttributeEditor reads it when rendering the combo and when an entry is
	 * selected.
	 */
	public void enable(final boolean enable) {
		isEnabled = enable;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public boolean isExclusive() {
		return isExclusive;
	}

	public QueryType getFinduseQueryType() {
		return finduseQueryType;
	}

	public QueryClause getQueryClause() {
		// With an operator the clause gets key, operator and value; otherwise only key and value
		// are passed to QueryClause.
		if (valueEditor.hasOperator()) {
			return new QueryClause(getKeyName(), valueEditor.getOperator(),
					valueEditor.getValue());
		} else {
			return new QueryClause(getKeyName(), valueEditor.getValue());
		}
	}
}

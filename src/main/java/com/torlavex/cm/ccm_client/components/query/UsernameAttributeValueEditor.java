/*
 * Offers user names as selector choices: the "%user" keyword followed by the owners from the
 * client's database cache, with the keyword shown as a localized label through the display map.
 * Choices reload when the cache reports events for the "taskResolvers" property.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The attribute selector for username attribute. Handled as a list of choices.
 */
@Version("%full_filespec: UsernameAttributeValueEditor.java,J#18:java:UJ#1 %")
public class UsernameAttributeValueEditor extends SelectorAttributeEditor {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * 
	 * @see SelectorAttributeEditor#SelectorAttributeEditor(String, String[], boolean)
	 */
	public UsernameAttributeValueEditor(final String labelName,
			final String [] queryTemplates, final boolean editable) {
		super(labelName, queryTemplates, editable);
	}

	public UsernameAttributeValueEditor(final String labelName,
			final boolean editable) {
		this(labelName, DEFAULT_QUERY_TEMPLATE, editable);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.ccm_client.components.query.SelectorAttributeEditor#getChoices()
	 */
	@Override
	protected List<String> getChoices() {
		try {
			final List<String> users = Factories.arrayList();
			// The keyword is added first, but formatChoices in the base class sorts by display
			// text, so where it appears depends on its localized label.
			users.add("%user");
			users.addAll(CcmClient.getDBCache().getOwners());
			return users;
		} catch (CcmException e) {
			return Collections.emptyList();

		}
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.ccm_client.components.query.SelectorAttributeEditor#getDbAttrCacheProperty()
	 */
	@Override
	protected String  getDbAttrCacheProperty() {
		return "taskResolvers";
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.ccm_client.components.query.SelectorAttributeEditor#getDisplayNameMap()
	 */
	@Override
	protected Map<String, String> getDisplayNameMap() {
		// Builds a fresh map on each call, as the base class requires, because the background
		// loader stores the result in a shared field.
		final Map<String, String> displayNames = Factories.hashMap();
		displayNames.put("%user", GuiTools.getLabel("QueryKeywordCurrentUser"));
		return displayNames;
	}
}

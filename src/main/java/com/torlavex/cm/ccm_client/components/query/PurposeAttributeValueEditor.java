/*
 * Lets the user pick one project purpose by name. The chosen name fills the {1} slot of a
 * has_purpose or not has_purpose operator.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.Factories;

import java.util.Collections;
import java.util.List;

@Version("%full_filespec: PurposeAttributeValueEditor.java,J#12:java:UJ#1 %")
public class PurposeAttributeValueEditor extends SelectorAttributeEditor {

	public PurposeAttributeValueEditor(final String nlsAttrName,
								   final String[] operators,
			                       final boolean setSelectedState)
	{
		super(nlsAttrName, operators, setSelectedState);
	}
	
	public PurposeAttributeValueEditor(final String nlsAttrName,
			                           final boolean setSelectedState)
	{
		// Used when no operators are given; the user can match objects that have the purpose or
		// that lack it.
		this(nlsAttrName,
			 new String[]{"has_purpose({1})", "not has_purpose({1})"},
			 setSelectedState);
	}

	@Override
	protected List<String> getChoices() {
		// Names come from the database cache and are sorted in natural string order. A
		// CcmException gives an empty list of choices.
		try {
			final List<String> purpl = Factories.arrayList();
			for(Purpose purp : CcmClient.getDBCache().getAllProjectPurposes()) {
				purpl.add(purp.getName());
			}
			Collections.sort(purpl);
			return purpl;
		}
		catch (CcmException e) {
			return Collections.emptyList();
		}
	}

	@Override
	protected String getDbAttrCacheProperty() {
		return "allProjectPurposes";
	}
}

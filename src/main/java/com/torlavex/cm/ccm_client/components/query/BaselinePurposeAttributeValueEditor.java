package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Dynamic attribute value editor that provides a combo box listing all
 * available baseline purposes.
 *
 * $full_filespec: BaselinePurposeAttributeValueEditor.java,9:java:J#1 %
 */
@Version("%full_filespec: BaselinePurposeAttributeValueEditor.java,9:java:J#1 %")
public class BaselinePurposeAttributeValueEditor extends SelectorAttributeEditor {

	// has_purpose is used to check if the purpose exists on a baseline,
	// not has_purpose is used to check if the purpose does not exist.
	public BaselinePurposeAttributeValueEditor(String attrName, String[] queryTemplate, boolean isMandatory) {

		super(attrName, queryTemplate, isMandatory);
	}

	public BaselinePurposeAttributeValueEditor(String attrName, boolean isMandatory) {

		// Only {1} is used, so the attribute name does not appear. With two templates "!=" selects
		// index 1: Testing gives "not has_purpose('Testing')".
		this(attrName, new String[] { "has_purpose({1})", "not has_purpose({1})"}, isMandatory);
	}


	@Override
    protected String getDbAttrCacheProperty() {
        return "allBaselinePurposes";
    }

    @Override
    protected List<String> getChoices() {

	    try {

		    Collection<Purpose> purposes = CcmClient.getDBCache().getAllBaselinePurposes();
		    List<String> purposeNames = Factories.arrayList();

		    for (Purpose purpose : purposes) {
                purposeNames.add(purpose.getName());
            }
		    // Sorted by name for display.
		    Collections.sort(purposeNames);
		    return purposeNames;

	    } catch (CcmException e) {
	        // A cache failure yields no choices rather than an error.
	        return Collections.emptyList();
	    }
    }
}

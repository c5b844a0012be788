/*
 * Offers a choice of database ids for a query attribute. getChoices lists "%dbid" plus the valid
 * DCM ids from the client's database cache. getDisplayNameMap maps each id to a readable label and
 * also stores that map in displayMap. getValue reads displayMap to turn the label shown in the
 * selector back into the id the query needs.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.DcmDatabaseDefinitionCache;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: DbidAttributeValueEditor.java,BJ#20:java:UJ#1 %")
public class DbidAttributeValueEditor extends SelectorAttributeEditor {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the last map built by getDisplayNameMap; being volatile, a map stored on one thread is
	 * seen by getValue on another.
	 */
	private volatile Map<String, String> displayMap;

    public DbidAttributeValueEditor(String key, String[] operators, boolean fixedOperator) {
	    super(key, operators, fixedOperator);
    }

    /**
     * Create an AttributeValueEditor for dbid attributes
     */
    public DbidAttributeValueEditor(String key, boolean fixedOperator) {
    	this(key, AttributeValueEditor.DEFAULT_QUERY_TEMPLATE, fixedOperator);
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.components.query.SelectorAttributeEditor#getChoices()
     */
    protected List<String> getChoices() {
		List<String> dbids= Factories.arrayList();
		// "%dbid" is added before the cache lookup, so the list still offers the current-database
		// keyword when that lookup throws.
		dbids.add("%dbid");
		try {
			dbids.addAll(CcmClient.getDBCache().getValidDCMIds());
		} catch (CcmException e) {
			
		}
		Collections.sort(dbids);
		return dbids;
	}

    protected String getDbAttrCacheProperty() {
	    return "validDcmIds";
    }

	/* (non-Javadoc)
	 * @see com.torlavex.cm.ccm_client.components.query.SelectorAttributeEditor#getDisplayNameMap()
	 */
	@Override
    protected Map<String, String> getDisplayNameMap() {
		Map<String, String> displayNamesMap;
		try {
			displayNamesMap= DcmDatabaseDefinitionCache.getInstance().getDisplayHashtableForDCMDbids(CcmClient.getDBCache().getValidDCMIds());
			// The keyword is not an id known to the DCM cache, so its label comes from the GUI
			// label bundle.
			displayNamesMap.put("%dbid", GuiTools.getLabel("QueryKeywordCurrentDbid"));
			displayMap= displayNamesMap;
			return displayNamesMap;
		} catch (CcmException e) {
		}
		// On failure displayMap is left as it was and a new empty map is returned.
		return Factories.hashMap();
	}

	/* (non-Javadoc)
	 * @see
	 * com.torlavex.cm.ccm_client.components.query.AttributeValueEditor#getValue
	 * ()
	 */
	@Override
    public String getValue() {
		String value= super.getValue();
		Map<String, String> map= displayMap;
		// Rebuilds the map when none has been cached yet or the last build came back empty.
		if(map== null || map.isEmpty()){
			map= getDisplayNameMap();
		}
		// Reverse lookup, where the first key whose label equals the selected text wins. For
		// example, if the selector shows the "%dbid" label, "%dbid" is returned. Text that matches
		// no label is returned as entered.
		for (String dbid: map.keySet()) {
			if(map.get(dbid).equals(value)){
					value= dbid;
					return value;
			}
		}
		return value;
	}

}

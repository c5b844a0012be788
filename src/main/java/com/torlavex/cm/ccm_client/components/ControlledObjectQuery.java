/*
 * A ClientObjectQuery that adds the ClientObject minimum attribute names to the inherited
 * fetch-now set, on top of the names the superclass constructor receives.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;

import java.util.Collection;

class ControlledObjectQuery extends ClientObjectQuery {
	
	public ControlledObjectQuery(QueryHelper queryHelper, Collection<String> attributeNames, Collection<String> relationNames, QueryCallbackInterface queryCallback, ErrorSupport errorSupport) {
		super(queryHelper, attributeNames, relationNames, queryCallback, errorSupport);
		fetchNowAttributeNames.addAll(ClientObject.getMinimumAttributeNames());
	}
}

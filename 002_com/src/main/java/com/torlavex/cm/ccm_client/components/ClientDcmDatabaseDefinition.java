package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import javax.swing.Icon;

@Version("%full_filespec: ClientDcmDatabaseDefinition.java,5:java:J#1 %")
public class ClientDcmDatabaseDefinition extends ClientCmObject {
	/**
	 * Default attribute names to show in attribute selection GUIs.
	 */
	public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils.createAttributeNameList("db_id", "db_path", "description");

	private static final Set<String> minimumAttributeNames;
	
	static {
		Set<String> minAttrs = Factories.hashSet();
		minAttrs.add("db_id");
		minAttrs.add("db_path");
		minAttrs.add("location");
		minAttrs.add("description");
		minAttrs.add("admin_info");
		minAttrs.addAll(ClientObject.getMinimumAttributeNames());
		minimumAttributeNames = Collections.unmodifiableSet(minAttrs);
	}
	
	public ClientDcmDatabaseDefinition(DcmDatabaseDefinition dcmDatabaseDefinition) {
		super(dcmDatabaseDefinition);
	}

	public static Set<String> getMinimumAttributeNames() {
		return minimumAttributeNames;
	}

	@Override
	protected Collection<String> getThisMinimumAttributeNames() {
		return minimumAttributeNames;
	}

	/**
	 * No icon is defined for this type, so callers must handle null.
	 */
	@Override
	public Icon getIcon() {
		return null;
	}
	
	/**
	 * The attribute value is expected to be a String; any other type fails the cast.
	 */
	public String getDbID() throws CcmException {
		return (String) getAttributeValue("db_id");
	}

	public String getDescription() throws CcmException {
		return (String) getAttributeValue("description");
	}

	public String getLocation() throws CcmException {
		return (String) getAttributeValue("location");
	}

	public String getAdminInfo() throws CcmException {
		return (String) getAttributeValue("admin_info");
	}

}

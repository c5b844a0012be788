/*
 * Wraps a DCM database definition as a client object that reads its attributes through the
 * inherited attribute lookup and exposes a few of them as typed getters. A static block builds,
 * once per class load, the attribute set that every instance and the static accessor share. The
 * two mapping methods turn stored platform and transfer-mode values into localized GUI labels for
 * display.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;

@Version("%full_filespec: ClientDcmDatabaseDefinition.java,5:java:J#1 %")
public class ClientDcmDatabaseDefinition extends ClientCmObject {
	/**
	 * Default attribute names to show in attribute selection GUIs.
	 */
	public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils.createAttributeNameList("db_id", "db_path", "description");

	/**
	 * Holds the class's own attribute names plus the base client object's minimum names, so
	 * fetching these loads everything the getters below read.
	 */
	private static final Set<String> minimumAttributeNames;
	
	static {
		Set<String> minAttrs = Factories.hashSet();
		minAttrs.add("db_id");
		minAttrs.add("db_path");
		minAttrs.add("location");
		minAttrs.add("description");
		minAttrs.add("admin_info");
		// Since this is a set, a name that also appears in the base minimum list is kept only
		// once.
		minAttrs.addAll(ClientObject.getMinimumAttributeNames());
		// Wrapped as unmodifiable so callers of the static accessor cannot change the names that
		// every instance then fetches.
		minimumAttributeNames = Collections.unmodifiableSet(minAttrs);
	}
	
	public ClientDcmDatabaseDefinition(DcmDatabaseDefinition dcmDatabaseDefinition) {
		super(dcmDatabaseDefinition);
	}

	public static Set<String> getMinimumAttributeNames() {
		return minimumAttributeNames;
	}

	/**
	 * Returns the same set as the static accessor, so instance fetches and static queries request
	 * identical attributes.
	 */
	@Override
	protected Collection<String> getThisMinimumAttributeNames() {
		return minimumAttributeNames;
	}

	@Override
	public Icon getIcon() {
		return null;
	}
	
	/**
	 * Each getter casts the stored value to String; a non-String value would throw
	 * ClassCastException.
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

    /** Object view shortcut to get available display attributes. */
    public static final String OBJECTVIEW_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils.createAttributeNameList(
            "db_id", "db_path", "description", "location", "admin_info", "transfer_mode", "generate_allowed",
            "handover_allowed", "hidden");

    /** @return Map of all operating system objects and their localized value */
    public static Map<String, String> getPlatformLocalizationMapping() {
        // A new map is built on each call, so a caller that changes the returned map affects no
        // other caller.
        final Map<String, String> LOCALIZED_PLATFORM_VALUES = Factories.hashMap();
        // The key is the value stored in the attribute; the label key is the fixed prefix joined
        // to the enum constant's string form.
        LOCALIZED_PLATFORM_VALUES.put(
                DcmDatabaseInformation.DcmOperatingSystem.UNIX.getAttributeValue(),
                GuiTools.getLabel("DcmDbDefPlatformPolicy" + DcmDatabaseInformation.DcmOperatingSystem.UNIX));
        LOCALIZED_PLATFORM_VALUES.put(
                DcmDatabaseInformation.DcmOperatingSystem.WINDOWS.getAttributeValue(),
                GuiTools.getLabel("DcmDbDefPlatformPolicy" + DcmDatabaseInformation.DcmOperatingSystem.WINDOWS));
        // "..." maps to itself, so looking up that value returns it unchanged instead of null.
        LOCALIZED_PLATFORM_VALUES.put("...", "...");

        return LOCALIZED_PLATFORM_VALUES;
    }

    /** @return Map of all transfer mode objects and their localized value */
    public static Map<String, String> getTransferModeLocalizationMapping() {
        // A LinkedHashMap keeps insertion order, so the six modes and "..." come back in the order
        // written below; capacity 7 matches those seven entries.
        final Map<String, String> LOCALIZED_VALUES_FOR_TRANSFER_POLICY = new LinkedHashMap<String, String>(7);
        LOCALIZED_VALUES_FOR_TRANSFER_POLICY.put(
                DcmDatabaseInformation.TransferMode.MANUAL.getAttributeValue(),
                GuiTools.getLabel("DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.MANUAL));
        LOCALIZED_VALUES_FOR_TRANSFER_POLICY.put(
                DcmDatabaseInformation.TransferMode.DIRECT.getAttributeValue(),
                GuiTools.getLabel("DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.DIRECT));
        LOCALIZED_VALUES_FOR_TRANSFER_POLICY.put(
                DcmDatabaseInformation.TransferMode.LOCAL_COPY.getAttributeValue(),
                GuiTools.getLabel("DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.LOCAL_COPY));
        LOCALIZED_VALUES_FOR_TRANSFER_POLICY.put(
                DcmDatabaseInformation.TransferMode.REMOTE_COPY.getAttributeValue(),
                GuiTools.getLabel("DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.REMOTE_COPY));
        LOCALIZED_VALUES_FOR_TRANSFER_POLICY.put(
                DcmDatabaseInformation.TransferMode.FTP.getAttributeValue(),
                GuiTools.getLabel("DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.FTP));
        LOCALIZED_VALUES_FOR_TRANSFER_POLICY.put(
                DcmDatabaseInformation.TransferMode.USER_DEFINED.getAttributeValue(),
                GuiTools.getLabel("DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.USER_DEFINED));
        // As with platforms, "..." maps to itself so that value still has a display string.
        LOCALIZED_VALUES_FOR_TRANSFER_POLICY.put("...", "...");

        return LOCALIZED_VALUES_FOR_TRANSFER_POLICY;
    }
}

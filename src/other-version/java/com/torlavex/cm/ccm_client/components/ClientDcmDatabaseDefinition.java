/*
 * Wraps a DCM database definition for the client GUI, exposing it through named attributes that
 * can be read and edited. Edits arrive as a map from attribute name to new value. saveApiChanges
 * gets a modify command from the wrapped object and passes it, the map and a fixed list of
 * per-attribute updaters to updateObjectUsingCommand, then hands the same map to the superclass.
 * update widens incoming change events so the derived display name refreshes, and invalidates
 * cached DCM database ids when certain flags change. Static helpers supply the attribute names
 * needed to load and show this type, plus localized label maps for transfer-mode and platform
 * choices.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionModifyCmd;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps no instance fields of its own; every value is read from or written to the wrapped
 * definition through the inherited attribute machinery.
 */
@Version("%full_filespec: ClientDcmDatabaseDefinition.java,12:java:J#1 %")
public class ClientDcmDatabaseDefinition extends ClientCmObject {
    /** Session shortcut to get available display attributes. */
    public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils.createAttributeNameList(
            "db_id", "db_path", "description");
    /** Object view shortcut to get available display attributes. */
    public static final String OBJECTVIEW_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils.createAttributeNameList(
            "db_id", "db_path", "description", "location", "admin_info", "transfer_mode", "generate_allowed",
            "handover_allowed", "hidden");

    /**
     * Constructor.
     * @param a_controlledDatabaseDefinition the controlled database definition
     */
    public ClientDcmDatabaseDefinition(final DcmDatabaseDefinition a_controlledDatabaseDefinition) {
        // The superclass stores the wrapped object, and getControlledObject below casts it back to
        // DcmDatabaseDefinition, which this parameter type guarantees for objects passed here.
        super(a_controlledDatabaseDefinition);
    }

    /**
     * Attribute names that must be loaded for this type: five of its own plus whatever
     * ClientObject requires, shared by the static getter and getThisMinimumAttributeNames.
     */
    private static final Set<String> minimumAttributeNames;

    static {
        // A hash set, so any name already present in the parent's set collapses into one entry;
        // iteration order is not meant to carry meaning.
        final Set<String> s_mandatoryAttributes = Factories.<String>hashSet();
        s_mandatoryAttributes.add("db_id");
        s_mandatoryAttributes.add("db_path");
        s_mandatoryAttributes.add("location");
        s_mandatoryAttributes.add("description");
        s_mandatoryAttributes.add("admin_info");
        // Merging the parent's names means loading this type also fetches everything the base
        // class depends on.
        s_mandatoryAttributes.addAll(ClientObject.getMinimumAttributeNames());
        // Wrapped as unmodifiable because the same set is handed out to every caller of the static
        // getter.
        minimumAttributeNames = Collections.unmodifiableSet(s_mandatoryAttributes);
    }

    /**
     * Static, so this hides rather than overrides ClientObject.getMinimumAttributeNames; callers
     * get the merged set only when they name this class.
     */
    public static Set<String> getMinimumAttributeNames() {
        return ClientDcmDatabaseDefinition.minimumAttributeNames;
    }

    /** All attribute identifiers and their updaters. */
    private static final Collection<ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>>
        DATABASE_DEFINITION_UPDATERS;
    static {
        // One updater per editable attribute, each keyed by the attribute name it handles and each
        // copying a converted value into the modify command.
        final Collection<ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>> l_list = 
            Factories.arrayList();

        // Text attributes go through toString(), so a value of any type is stored as its string
        // form.
        l_list.add(new ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>("db_id") {
            @Override
            protected void updateCommand(final DcmDatabaseDefinitionModifyCmd cmd, final Object a_value) {
                cmd.setId(a_value.toString());
            }
        });
        l_list.add(new ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>("description") {
            @Override
            protected void updateCommand(final DcmDatabaseDefinitionModifyCmd cmd, final Object a_value) {
                cmd.setDescription(a_value.toString());
            }
        });
        l_list.add(new ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>("location") {
            @Override
            protected void updateCommand(final DcmDatabaseDefinitionModifyCmd cmd, final Object a_value) {
                cmd.setLocation(a_value.toString());
            }
        });
        l_list.add(new ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>("admin_info") {
            @Override
            protected void updateCommand(final DcmDatabaseDefinitionModifyCmd cmd, final Object a_value) {
                cmd.setAdminInfo(a_value.toString());
            }
        });
        // Flag attributes are converted with JavaUtils.asBoolean before being set on the command.
        l_list.add(new ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>("generate_allowed") {
            @Override
            protected void updateCommand(final DcmDatabaseDefinitionModifyCmd cmd, final Object a_value) {
                cmd.setGenerateAllowed(JavaUtils.asBoolean(a_value));
            }
        });
        l_list.add(new ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>("handover_allowed") {
            @Override
            protected void updateCommand(final DcmDatabaseDefinitionModifyCmd cmd, final Object a_value) {
                cmd.setHandoverAllowed(JavaUtils.asBoolean(a_value));
            }
        });
        l_list.add(new ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>("hidden") {
            @Override
            protected void updateCommand(final DcmDatabaseDefinitionModifyCmd cmd, final Object a_value) {
                cmd.setHidden(JavaUtils.asBoolean(a_value));
            }
        });
        // The transfer mode arrives in its attribute string form and is mapped back to a
        // TransferMode constant by valueOfAttribute.
        l_list.add(new ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>("transfer_mode") {
            @Override
            protected void updateCommand(final DcmDatabaseDefinitionModifyCmd cmd, final Object a_value) {
                cmd.setTransferMode(DcmDatabaseInformation.TransferMode.valueOfAttribute(a_value.toString()));
            }
        });
        // This and the following attributes can be saved through this list although neither
        // display attribute list above includes them.
        l_list.add(new ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>("auto_receive") {
            @Override
            protected void updateCommand(final DcmDatabaseDefinitionModifyCmd cmd, final Object a_value) {
                cmd.setAutomaticReceive(JavaUtils.asBoolean(a_value));
            }
        });
        l_list.add(new ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>("receive_async") {
            @Override
            protected void updateCommand(final DcmDatabaseDefinitionModifyCmd cmd, final Object a_value) {
                cmd.setAsynchronousReceive(JavaUtils.asBoolean(a_value));
            }
        });
        l_list.add(new ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>("host") {
            @Override
            protected void updateCommand(final DcmDatabaseDefinitionModifyCmd cmd, final Object a_value) {
                cmd.setHost(a_value.toString());
            }
        });
        // Like transfer_mode, the operating system string is turned back into a DcmOperatingSystem
        // constant.
        l_list.add(new ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>("os") {
            @Override
            protected void updateCommand(final DcmDatabaseDefinitionModifyCmd cmd, final Object a_value) {
                cmd.setOperatingSystem(DcmDatabaseInformation.DcmOperatingSystem.valueOfAttribute(a_value.
                        toString()));
            }
        });
        l_list.add(new ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>("zip") {
            @Override
            protected void updateCommand(final DcmDatabaseDefinitionModifyCmd cmd, final Object a_value) {
                cmd.setCompressed(JavaUtils.asBoolean(a_value));
            }
        });
        l_list.add(new ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>("db_path") {
            @Override
            protected void updateCommand(final DcmDatabaseDefinitionModifyCmd cmd, final Object a_value) {
                cmd.setPath(a_value.toString());
            }
        });
        l_list.add(new ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>("xfer_path") {
            @Override
            protected void updateCommand(final DcmDatabaseDefinitionModifyCmd cmd, final Object a_value) {
                cmd.setTransferPath(a_value.toString());
            }
        });
        l_list.add(new ClientObject.CommandUpdater<DcmDatabaseDefinitionModifyCmd>("ccm_home") {
            @Override
            protected void updateCommand(final DcmDatabaseDefinitionModifyCmd cmd, final Object a_value) {
                cmd.setCcmHome(a_value.toString());
            }
        });

        // Unmodifiable and static, so all instances share one updater list that cannot be altered
        // at run time.
        DATABASE_DEFINITION_UPDATERS = Collections.unmodifiableCollection(l_list);
    }

    @Override
    protected void saveApiChanges(
            final Map<String, Object> a_valuesToChange)
            throws CcmException {
        // A command is requested from the wrapped definition for the current client context on
        // each save.
        final DcmDatabaseDefinitionModifyCmd l_command = 
            getControlledObject().getDcmDatabaseDefinitionModifyCmd(CcmClient.getContext());
        // The full change map is passed along with the updater list; how entries are matched to
        // updaters is left to updateObjectUsingCommand.
        updateObjectUsingCommand(DATABASE_DEFINITION_UPDATERS, this, l_command, a_valuesToChange);

        // The superclass then receives the same map, so any attributes it handles are still
        // processed after this type's command is prepared.
        super.saveApiChanges(a_valuesToChange);
    }

    @Override
    public DcmDatabaseDefinition getControlledObject() {
        // Narrows the superclass result so callers can use the definition-specific API, such as
        // getDcmDatabaseDefinitionModifyCmd, without casting.
        return (DcmDatabaseDefinition) super.getControlledObject();
    }

    /**
     * Get the database id.
     * @return the database id
     * @throws CcmException if the attribute cannot be read
     */
    public String getDbID() throws CcmException {
        // The cast means an attribute value that is not a String throws ClassCastException here;
        // the same holds for the three getters below.
        return (String) getAttributeValue("db_id");
    }

    /**
     * Get the description of the database.
     * @return the description of the database
     * @throws CcmException if the attribute cannot be read
     */
    public String getDescription() throws CcmException {
        return (String) getAttributeValue("description");
    }

    /**
     * Get the location of the database.
     * @return the location of the database
     * @throws CcmException if the attribute cannot be read
     */
    public String getLocation() throws CcmException {
        return (String) getAttributeValue("location");
    }

    /**
     * Get additional information for administrating.
     * @return additional info
     * @throws CcmException if the attribute cannot be read
     */
    public String getAdminInfo() throws CcmException {
        return (String) getAttributeValue("admin_info");
    }

    @Override
    protected Collection<String> getThisMinimumAttributeNames() {
        // Returns the same merged set as the static getter, letting base-class code find it
        // through an instance.
        return minimumAttributeNames;
    }

    @Override
    public String getDisplayName() throws CcmException {
        // The label format receives the database id and the description as its two arguments,
        // which is why update marks displayname as changed when either of them changes.
        return GuiTools.getLabel("ExportedForDatabaseLabelFormat", getDbID(), getDescription());
    }

    @Override
    public void update(final CcmObjectChangeEvent event) throws CcmException {
        // The event is modified before it reaches the superclass, so listeners also see
        // displayname; for example, an event listing only description comes out listing
        // description and displayname.
        if (event.getChangedAttributeNames().contains("db_id")
            || event.getChangedAttributeNames().contains("description")) {
            // the display name is built from the database ID and the description
            event.addChangedAttribute("displayname");
        }
        
        // Changing either flag invalidates the cache with the middle argument set; the three
        // booleans are passed exactly as the cache expects.
        if (event.getChangedAttributeNames().contains("generate_allowed") 
                || event.getChangedAttributeNames().contains("hidden")) {
            // the cached DCM database ids depend on these attributes
            CcmClient.getDBCache().invalidateDCMIds(false, true, false);
        }
        
        // Checked separately from the block above, so an event that changes both generate_allowed
        // and handover_allowed triggers two invalidation calls with different arguments.
        if (event.getChangedAttributeNames().contains("handover_allowed")) {
            // the cached DCM database ids depend on this attribute
            CcmClient.getDBCache().invalidateDCMIds(true, false, false);
        }
        
        // Called last so the superclass sees the event with any added displayname entry.
        super.update(event);
    }

    /** @return Map of all transfer mode objects and their localized value */
    public static Map<Object, String> getTransferModeLocalizationMapping() {
        // A LinkedHashMap keeps insertion order, so the modes come back in exactly the order they
        // are put below; initial capacity 7 matches six modes plus the placeholder entry.
        final Map<Object, String> LOCALIZED_VALUES_FOR_TRANSFER_POLICY = new LinkedHashMap<Object, String>(7);
        // Keys are the attribute strings the updater parses; each label key is the prefix joined
        // with the constant's string form, one lookup per mode.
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
        // A fixed placeholder entry, mapped to itself, is added last, after the six modes.
        LOCALIZED_VALUES_FOR_TRANSFER_POLICY.put("...", "...");

        // A new map is built on every call, so a caller may modify its copy without affecting
        // others.
        return LOCALIZED_VALUES_FOR_TRANSFER_POLICY;
    }

    /** @return Map of all operating system objects and their localized value */
    public static Map<Object, String> getPlatformLocalizationMapping() {
        // Created through Factories.hashMap rather than as a LinkedHashMap, so callers should not
        // rely on the order of these entries.
        final Map<Object, String> LOCALIZED_PLATFORM_VALUES = Factories.hashMap();
        LOCALIZED_PLATFORM_VALUES.put(
                DcmDatabaseInformation.DcmOperatingSystem.UNIX.getAttributeValue(),
                GuiTools.getLabel("DcmDbDefPlatformPolicy" + DcmDatabaseInformation.DcmOperatingSystem.UNIX));
        LOCALIZED_PLATFORM_VALUES.put(
                DcmDatabaseInformation.DcmOperatingSystem.WINDOWS.getAttributeValue(),
                GuiTools.getLabel("DcmDbDefPlatformPolicy" + DcmDatabaseInformation.DcmOperatingSystem.WINDOWS));
        // The same placeholder entry as in the transfer-mode map, mapped to itself.
        LOCALIZED_PLATFORM_VALUES.put("...", "...");

        return LOCALIZED_PLATFORM_VALUES;
    }
}

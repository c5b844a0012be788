/*
 * Loads client icons from bundled classpath images and keeps them in one shared map, so repeated
 * requests reuse the same Icon object. Plain icons are looked up by their integer type code,
 * decorated ones by an IconKey that combines colour, dimming, overlay flags and type, and
 * attribute icons by an "attribute:value" string. getIcon(ClientObject) picks a type, colour and
 * flags from the object's runtime class and then goes through the decorated lookup, which builds a
 * CcmImageIcon from a base image plus, for colourable types, an overlay image. Attribute icons are
 * searched only for attributes named in a preference list, first in a user image folder and then
 * on the classpath.
 */
package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.BlankClientObject;
import com.torlavex.cm.ccm_client.components.CcmImageIcon;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.ClientVersionedMakefile;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.CcmCommonDefines;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Provides common access to a central location for all ccm client icons. Also allows items to refer to their icons directly.
 */
@Version("%full_filespec: IconManager.java,30:java:J#1 %")
public final class IconManager {
    /**
     * Classpath locations of the bundled images; each is resolved with Class.getResource, so the
     * leading slash makes it absolute from the classpath root.
     */
    private static final String NOT_EQUALS_OPERATOR_ICON_PATH = "/com/torlavex/cm/resource/images/notEqualsOperatorIcon.gif";

    private static final String EQUALS_OPERATOR_ICON_PATH = "/com/torlavex/cm/resource/images/equalsOperatorIcon.gif";

    private static final String CANCEL_ACTIVITY_ICON_PATH = "/com/torlavex/cm/resource/images/cancelActivityIcon.gif";
    
    private static final String PROGRESS_ANIMIMATION_SMALL_RESOURCE_PATH = "/com/torlavex/cm/resource/images/progressAnimSmall.gif";

    private static final String PROGRESS_ANIMATION_RESOURCE_PATH = "/com/torlavex/cm/resource/images/progressAnimation.gif";

    private static final String PROGRESS_ANIMATION_QUERY_NODE_RESOURCE_PATH = "/com/torlavex/cm/resource/images/queryNodeProgressAnim.gif";

    private static final String BLANK_ICON_PATH = "/com/torlavex/cm/resource/images/blankIcon.gif";

    private static final String PROCESS_RULE_COLORIZABLE_ICON_PATH = "/com/torlavex/cm/resource/images/processRuleColorizableIcon.gif";

    private static final String PROCESS_RULE_ICON_PATH = "/com/torlavex/cm/resource/images/processRuleNonColorizableIcon.gif";

    private static final String PROCESS_ICON_PATH = "/com/torlavex/cm/resource/images/processIcon.gif";

    private static final String FOLDER_TEMPLATE_ICON_PATH = "/com/torlavex/cm/resource/images/folderTemplateIcon.gif";

    private static final String RELEASE_ICON_PATH = "/com/torlavex/cm/resource/images/releaseIcon.gif";

    private static final String FOLDER_ICON_PATH = "/com/torlavex/cm/resource/images/folderIcon.gif";

    private static final String DIRECTORY_CLOSED_ICON_PATH = "/com/torlavex/cm/resource/images/directoryIcon.gif";

    private static final String DIRECTORY_OPENED_ICON_PATH = "/com/torlavex/cm/resource/images/directoryIconOpen.gif";

    private static final String PROJECT_GROUPING_COLORIZABLE_ICON_PATH = "/com/torlavex/cm/resource/images/projectGroupColorizableIcon.gif";

    private static final String PROJECT_GROUPING_ICON_PATH = "/com/torlavex/cm/resource/images/projectGroupNonColorizableIcon.gif";

    private static final String MAKEFILE_FILE_TYPE_ICON_PATH = "/com/torlavex/cm/resource/images/makefileFileTypeIcon.gif";

    private static final String VERSIONED_OBJECT_ICON_PATH = "/com/torlavex/cm/resource/images/fileIcon.gif";

    private static final String CHANGE_REQUEST_ICON_PATH = "/com/torlavex/cm/resource/images/changeRequestIcon.gif";

    private static final String BASELINE_ICON_PATH = "/com/torlavex/cm/resource/images/baselineIcon.gif";

    private static final String TASK_ICON_PATH = "/com/torlavex/cm/resource/images/taskIcon.gif";

    private static final String PROJECT_COLORIZABLE_ICON_PATH = "/com/torlavex/cm/resource/images/projectColorizableIcon.gif";

    private static final String PROJECT_ICON_PATH = "/com/torlavex/cm/resource/images/projectNonColorizableIcon.gif";

    private static final String TRANSFER_SET_ICON_PATH = "/com/torlavex/cm/resource/images/transferSetIcon.gif";

    private static final String SYNERGY_ICON_16_PATH = "/com/torlavex/cm/resource/images/synergy24bit16x16.gif";
    
    private static final String SYNERGY_ICON_32_PATH = "/com/torlavex/cm/resource/images/synergy24bit32x32.gif";
    
    private static final String SYNERGY_ICON_48_PATH = "/com/torlavex/cm/resource/images/synergy24bit48x48.gif";
    
    private static final String SAME_RELEASE_PATH = "/com/torlavex/cm/resource/images/projhlth_org_obj.gif";

    private static final String DATABASE_DEFINITION_ICON_PATH = "/com/torlavex/cm/resource/images/dbidIcon.png";
    
    /**
     * Icon type codes. Each lookup accepts only its own subset: getIcon(int) takes the undecorated
     * types such as the frame icon sizes, progress animations and query operators, the decorated
     * overload takes the object types, and BLANK_ICON and PROCESS_ICON appear in both; a code
     * outside a method's switch gets an IllegalArgumentException.
     */
    public static final int PROJECT_ICON = 0;

    public static final int TASK_ICON = 1;

    public static final int BASELINE_ICON = 2;

    public static final int CHANGEREQUEST_ICON = 3;

    public static final int VERSIONEDOBJECT_ICON = 4;

    public static final int VERSIONEDMAKEFILE_ICON = 5;

    public static final int PROJECTGROUPING_ICON = 6;

    public static final int OPENEDCONTAINER_ICON = 7;

    public static final int CLOSEDCONTAINER_ICON = 8;

    public static final int BLANK_ICON = 9;

    public static final int FOLDER_ICON = 10;

    public static final int RELEASE_ICON = 11;

    public static final int FOLDER_TEMPLATE_ICON = 12;

    public static final int PROCESS_ICON = 13;

    public static final int PROCESS_RULE_ICON = 14;

    public static final int TRANSFER_SET_ICON = 15;

    public static final int QUERY_PROGRESS_ANIMATION_ICON = 16;

    public static final int QUERY_PROGRESS_ANIMATION_SMALL_ICON = 17;

    public static final int QUERY_PROGRESS_ANIMATION_STOP_ICON = 18;

    public static final int QUERY_EQUALS_OPERATOR_ICON = 19;

    public static final int QUERY_NOTEQUALS_OPERATOR_ICON = 20;

    public static final int QUERY_PROGRESS_ANIMATION_QUERY_NODE = 21;

    public static final int SYNERGY_ICON_16 = 22;
    
    public static final int SYNERGY_ICON_32 = 24;
    
    public static final int SYNERGY_ICON_48 = 25;

    public static final int SAME_RELEASE_ICON = 26;

    public static final int DATABASE_DEFINITION_ICON = 27;

    /**
     * Named with a "debug." prefix in front of the class name, so its level is controlled under
     * that logger hierarchy.
     */
    private final Logger log = Logger.getLogger("debug." + IconManager.class.getName());

    /**
     * The one shared instance, created by the first getInstance call.
     */
    private static volatile IconManager INSTANCE;

    /**
     * Holds every icon this class builds. Keys are boxed Integer types from getIcon(int), IconKey
     * objects from the decorated lookup and "attribute:value" strings from the attribute lookup,
     * so the three kinds never collide; attribute keys may map to null to remember that no image
     * was found.
     */
    private final Map<Object, Icon> icons; // implementation detail: think of keys for Icon as type Object

    /**
     * Attribute names that may have icons; stays null until iconAllowedForAttribute first fills it
     * from the preferences.
     */
    private List<String> attributesWithIconsList = null;

    /**
     * Private so instances come only from getInstance.
     */
    private IconManager() {
        icons = Factories.hashMap();
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static IconManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new IconManager();
        }

        return INSTANCE;
    }

    /**
     * Cache key for decorated icons: requests for the same type with the same colour, dimming and
     * overlay flags share one CcmImageIcon.
     */
    private static final class IconKey {
        private final Color modifyColor;

        private final boolean dimmed;

        private final boolean addCheck;

        private final boolean addQuery;

        private final boolean addExclude;

        private final int type;

        public IconKey(Color modifyColor, boolean dimmed, boolean addCheck, boolean addQuery, boolean addExclude,
                int type) {
            // Rejects type codes below zero or above 28 before any lookup; a code inside that
            // range with no image still fails later in the switch of the decorated getIcon.
            if (type < IconManager.PROJECT_ICON || type > 28) {
                throw new IllegalArgumentException("IconKey type must be from 0-15");
            }

            this.modifyColor = modifyColor;
            this.dimmed = dimmed;
            this.addCheck = addCheck;
            this.addQuery = addQuery;
            this.addExclude = addExclude;
            this.type = type;
        }

        @Override
        public boolean equals(Object other) {
            // Two keys count as equal whenever their hash codes match, so the map lookup rests
            // entirely on the packing done in hashCode.
            return (other instanceof IconKey) ? other.hashCode() == this.hashCode() : false;
        }

        @Override
        public int hashCode() {
            // Packs the fields into one int: the colour's RGB value shifted left by eight, plus
            // 128 for dimmed, 64 for check, 32 for query, 16 for exclude, plus the type. For
            // Color.BLACK the shifted value is 0 (0xFF000000 << 8 drops every bit), so a dimmed,
            // excluded task gives 128 + 16 + 1 = 145. modifyColor must be non-null, which the
            // caller ensures by substituting black.
            return (modifyColor.getRGB() << 8) + (dimmed ? 128 : 0) + (addCheck ? 64 : 0) + (addQuery ? 32 : 0)
                    + (addExclude ? 16 : 0) + type;
        }
    }

    /**
     * Gets icons that have no implication to color
     *
     * @param type
     *        Icon Type.
     * @return The icon associated with the type.
     */
    public Icon getIcon(int type) {
        // Keyed by the boxed type code, kept apart from the IconKey and string keys in the same
        // map.
        Icon icon = icons.get(type);

        if (icon == null) {
            String path = null;

            // Only these undecorated types have a path here; the object types go through the
            // decorated overload.
            switch (type) {
                case SYNERGY_ICON_16:
                    path = SYNERGY_ICON_16_PATH;
                    break;
                case SYNERGY_ICON_32:
                    path = SYNERGY_ICON_32_PATH;
                    break;
                case SYNERGY_ICON_48:
                    path = SYNERGY_ICON_48_PATH;
                    break;
                case SAME_RELEASE_ICON:
                    path = SAME_RELEASE_PATH;
                    break;
                case BLANK_ICON:
                    path = BLANK_ICON_PATH;
                    break;
                case PROCESS_ICON:
                    path = PROCESS_ICON_PATH;
                    break;
                case QUERY_EQUALS_OPERATOR_ICON:
                    path = EQUALS_OPERATOR_ICON_PATH;
                    break;
                case QUERY_NOTEQUALS_OPERATOR_ICON:
                    path = NOT_EQUALS_OPERATOR_ICON_PATH;
                    break;
                case QUERY_PROGRESS_ANIMATION_ICON:
                    path = PROGRESS_ANIMATION_RESOURCE_PATH;
                    break;
                case QUERY_PROGRESS_ANIMATION_SMALL_ICON:
                    path = PROGRESS_ANIMIMATION_SMALL_RESOURCE_PATH;
                    break;
                case QUERY_PROGRESS_ANIMATION_STOP_ICON:
                    path = CANCEL_ACTIVITY_ICON_PATH;
                    break;
                case QUERY_PROGRESS_ANIMATION_QUERY_NODE:
                    path = PROGRESS_ANIMATION_QUERY_NODE_RESOURCE_PATH;
                    break;
                default:
                    throw new IllegalArgumentException("IconManager::getIcon() invalid type: " + type);
            }

            // Loaded through this class's resource lookup and stored under the type, so later
            // calls skip the load.
            icon = new ImageIcon(this.getClass().getResource(path));
            icons.put(type, icon);
        }
        return icon;
    }

    /**
     * Returns a cached or newly built CcmImageIcon for an object type with optional colour,
     * dimming and check, query or exclude overlays. A null colour is keyed as black, so null and
     * black share one cache entry, while CcmImageIcon receives the colour argument exactly as
     * given.
     */
    public Icon getIcon(int type, Color color, boolean dimmed, boolean addCheck, boolean addQuery, boolean addExclude) {
        IconKey key = new IconKey(color != null ? color : Color.BLACK, dimmed, addCheck, addQuery, addExclude, type);
        Icon icon = icons.get(key);

        if (icon == null) {
            String path = null;
            String overlayPath = null;

            // The project, project grouping and process rule types also load a colourisable
            // overlay image; every other type passes a null overlay URL.
            switch (type) {
                case VERSIONEDMAKEFILE_ICON:
                    path = MAKEFILE_FILE_TYPE_ICON_PATH;
                    break;
                case PROJECT_ICON:
                    path = PROJECT_ICON_PATH;
                    overlayPath = PROJECT_COLORIZABLE_ICON_PATH;
                    break;
                case TASK_ICON:
                    path = TASK_ICON_PATH;
                    break;
                case BASELINE_ICON:
                    path = BASELINE_ICON_PATH;
                    break;
                case CHANGEREQUEST_ICON:
                    path = CHANGE_REQUEST_ICON_PATH;
                    break;
                case VERSIONEDOBJECT_ICON:
                    path = VERSIONED_OBJECT_ICON_PATH;
                    break;
                case PROJECTGROUPING_ICON:
                    path = PROJECT_GROUPING_ICON_PATH;
                    overlayPath = PROJECT_GROUPING_COLORIZABLE_ICON_PATH;
                    break;
                case OPENEDCONTAINER_ICON:
                    path = DIRECTORY_OPENED_ICON_PATH;
                    break;
                case CLOSEDCONTAINER_ICON:
                    path = DIRECTORY_CLOSED_ICON_PATH;
                    break;
                case BLANK_ICON:
                    path = BLANK_ICON_PATH;
                    break;
                case FOLDER_ICON:
                    path = FOLDER_ICON_PATH;
                    break;
                case RELEASE_ICON:
                    path = RELEASE_ICON_PATH;
                    break;
                case FOLDER_TEMPLATE_ICON:
                    path = FOLDER_TEMPLATE_ICON_PATH;
                    break;
                case PROCESS_ICON:
                    path = PROCESS_ICON_PATH;
                    break;
                case PROCESS_RULE_ICON:
                    path = PROCESS_RULE_ICON_PATH;
                    overlayPath = PROCESS_RULE_COLORIZABLE_ICON_PATH;
                    break;
                case TRANSFER_SET_ICON:
                    path = TRANSFER_SET_ICON_PATH;
                    break;
                case DATABASE_DEFINITION_ICON:
                    path = DATABASE_DEFINITION_ICON_PATH;
                    break;
                default:
                    throw new IllegalArgumentException("IconManager::getIcon() invalid type: " + type);
            }

            // CcmImageIcon combines the base image, the optional overlay and the flags; the result
            // is stored under the full key.
            icon = new CcmImageIcon(this.getClass().getResource(path), overlayPath != null ? this.getClass()
                    .getResource(overlayPath) : null, color, dimmed, addCheck, addQuery, addExclude);
            icons.put(key, icon);
        }
        return icon;
    }

    /**
     * Looks up an icon by making an educated guess about which one the item wants. Will NEVER return a null icon just a blank one.
     *
     * @param object
     *        The client object that we want to get the icon for.
     * @return the icon for the client object.
     */
    public Icon getIcon(ClientObject object) {
        try {
            // The display name can throw CcmException, so the log line falls back to toString.
            log.log(Level.FINER, "Getting icon for: " + object.getDisplayName());
        } catch (CcmException ex) {
            log.log(Level.FINER, "Getting icon for: " + object.toString());
        }

        Icon icon = null;
        // Objects that cannot be modified are drawn dimmed in every branch except the blank one.
        boolean dimmed = !object.isModifiable();

        // The instanceof checks run in order and the first match wins, so an object matching
        // several branches gets the earliest one.
        if (object instanceof ClientProject) {
            boolean isStatic = false;
            Color projectColor = null;

            try {
                // If isStatic cannot be read, the error is reported and the project is treated as
                // non-static.
                isStatic = ((ClientProject) object).isStatic();
            } catch (CcmException exception) {
                CcmClient.getMessageManager().reportError(exception);
            }

            try {
                // Static projects use the default project colour; others take a colour from their
                // purpose, falling back to the default when the purpose cannot be read.
                projectColor = isStatic ? CcmColors.DEFAULT_PROJECT_ICON_COLOR : CcmColors
                        .getProjectIconColor(((ClientProject) object).getPurpose());
            } catch (CcmException exception) {
                CcmClient.getMessageManager().reportError(exception);
                projectColor = CcmColors.DEFAULT_PROJECT_ICON_COLOR;
            }

            // Static projects are drawn dimmed even when they are modifiable.
            icon = getIcon(PROJECT_ICON, projectColor, isStatic || dimmed, false, false, false);
        } else if (object instanceof ClientTask) {
            boolean isExcluded = false;

            try {
                isExcluded = ((ClientTask) object).isExcluded();
            } catch (CcmException exception) {
                CcmClient.getMessageManager().reportError(exception);
            }

            // Excluded tasks are dimmed and get the exclude overlay; no colour is given, so the
            // key uses black.
            icon = getIcon(TASK_ICON, null, isExcluded || dimmed, false, false, isExcluded);
        } else if (object instanceof ClientFolder) {
            icon = getIcon(FOLDER_ICON, null, dimmed, false, false, false);
        } else if (object instanceof ClientBaseline) {
            icon = getIcon(BASELINE_ICON, null, dimmed, false, false, false);
        } else if (object instanceof ClientRelease) {
            icon = getIcon(RELEASE_ICON, null, dimmed, false, false, false);
        } else if (object instanceof ClientFolderTemplate) {
            icon = getIcon(FOLDER_TEMPLATE_ICON, null, dimmed, false, false, false);
        } else if (object instanceof ClientChangeRequest) {
            icon = getIcon(CHANGEREQUEST_ICON, null, dimmed, false, false, false);
        } else if (object instanceof ClientVersionedMakefile) {
            boolean addCheck = false;

            try {
                // The check overlay is shown unless the object is both unmodifiable and static:
                // dimmed with a static makefile gives false, dimmed with a non-static one gives
                // true. If isStatic fails, the overlay follows modifiability alone.
                addCheck = !dimmed || !((ClientCmObject) object).isStatic();
            } catch (CcmException exception) {
                CcmClient.getMessageManager().reportError(exception);
                addCheck = !dimmed;
            }

            icon = getIcon(VERSIONEDMAKEFILE_ICON, null, dimmed, addCheck, false, false);
        } else if (object instanceof ClientDirectory) {
            // Directories have open and closed states, so callers must request
            // OPENEDCONTAINER_ICON or CLOSEDCONTAINER_ICON by type instead.
            throw new RuntimeException("Don't get container icons this way");
        } else if (object instanceof ClientProjectGrouping) {
            Color projectGroupingColor = null;

            try {
                // Groupings take their colour from their purpose, with the same default fallback
                // as projects.
                projectGroupingColor = CcmColors.getProjectIconColor(((ClientProjectGrouping) object).getPurpose());
            } catch (CcmException exception) {
                CcmClient.getMessageManager().reportError(exception);
                projectGroupingColor = CcmColors.DEFAULT_PROJECT_ICON_COLOR;
            }

            icon = getIcon(PROJECTGROUPING_ICON, projectGroupingColor, dimmed, false, false, false);
        } else if (object instanceof ClientVersionedObject) {
            boolean addCheck = false;

            try {
                // Same check rule as the makefile branch.
                addCheck = !dimmed || !((ClientCmObject) object).isStatic();
            } catch (CcmException exception) {
                CcmClient.getMessageManager().reportError(exception);
                addCheck = !dimmed;
            }

            icon = getIcon(VERSIONEDOBJECT_ICON, null, dimmed, addCheck, false, false);
        } else if (object instanceof ClientProcessRule) {
            Color ruleColor = null;

            try {
                // Process rules are coloured from the project colour table by their purpose.
                ruleColor = CcmColors.getProjectIconColor(((ClientProcessRule) object).getPurpose());
            } catch (CcmException exception) {
                CcmClient.getMessageManager().reportError(exception);
                ruleColor = CcmColors.DEFAULT_PROJECT_ICON_COLOR;
            }
            icon = getIcon(PROCESS_RULE_ICON, ruleColor, dimmed, false, false, false);
        } else if (object instanceof ClientProcess) {
            icon = getIcon(PROCESS_ICON, null, dimmed, false, false, false);
        } else if (object instanceof ClientTransferSet) {
            icon = getIcon(TRANSFER_SET_ICON, null, dimmed, false, false, false);
        } else if (object instanceof ClientDcmDatabaseDefinition) {
            icon = getIcon(DATABASE_DEFINITION_ICON, null, dimmed, false, false, false);
        } else if (object instanceof BlankClientObject || object instanceof ClientDcmDatabaseDefinition) {
            // Blank objects get an undimmed, uncoloured blank icon whatever their modifiability.
            icon = getIcon(BLANK_ICON, (Color) null, false, false, false, false);
        } else {
            // Any other ClientObject subclass is rejected rather than given a blank icon.
            throw new IllegalArgumentException("IconManager::getIcon() invalid object type: " + object);
        }

        return icon;
    }

    /**
     * Looks up an icon based on an attribute and value pair.
     *
     * @param attributeName
     *        The Name of the attribute for looking up the icon.
     * @param value
     *        The Value of the attribute for looking up the icon.
     * @return The icon or null if no icon is found.
     */
    public Icon getIcon(String attributeName, String value) {
        Icon icon = null;

        // Returns null at once when the attribute is not in the allowed list.
        if (!iconAllowedForAttribute(attributeName)) {
            return icon;
        }

        // Joins the name and the raw value, so each distinct value is looked up on disk at most
        // once per key and later calls read the map.
        String key = (attributeName + ":" + value);

        // containsKey rather than a null test, so a value cached as null counts as a hit and is
        // not searched for again.
        if (icons.containsKey(key)) {
            icon = icons.get(key);
        } else {
            String preferenceImagesLocation;
            File attributeIconFile;
            URL resource;
            // Characters that cannot appear in a file name become underscores: on Windows the
            // whole set, including ':', '?', '<', '>' and the quote, elsewhere only the platform
            // separator. On Unix a value "a/b" becomes the file name "a_b.gif".
            char[] pathSeparators = new char[] { '\\', '/', ':', '"', '?', '<', '>', File.separatorChar };
            char[] filenameSeparatorChars = StartClient.isOSWindows() ? pathSeparators : new char[] { File.separatorChar };

            String imagePath = new String(value);
            for (char filenameSeparatorChar : filenameSeparatorChars) {
                imagePath = imagePath.replace(filenameSeparatorChar, '_');
            }

            // The user image root comes from the preference user.property.icon.location,
            // defaulting to the CCM home directory; the file looked for is
            // <root>/images/<attribute>/<value>.gif.
            preferenceImagesLocation = CcmClient.getPreference("user.property.icon.location", null,
                    CcmClient.getCcmHome());
            attributeIconFile = new File(preferenceImagesLocation + File.separator + "images" + File.separator
                    + attributeName + File.separator + imagePath + ".gif");

            // A file in the user folder wins over a bundled image with the same name; if neither
            // exists the icon stays null.
            if (attributeIconFile.exists()) {
                icon = new ImageIcon(attributeIconFile.getPath());
            } else {
                resource = this.getClass().getResource(
                        "/com/torlavex/cm/resource/images/" + attributeName + "/" + imagePath + ".gif");
                if (resource != null) {
                    icon = new ImageIcon(resource);
                }
            }

            // Stored even when null, so a missing image is remembered.
            icons.put(key, icon);
        }

        return icon;
    }

    /**
     * Returns the SYNERGY_ICON_16, SYNERGY_ICON_32 and SYNERGY_ICON_48 images in that order, for
     * use as frame icons; the casts hold because getIcon(int) builds ImageIcon objects.
     */
    public List<Image> getSynergyFrameIcons() {
        List<Image> frameIcons = Factories.arrayList();
        frameIcons.add(((ImageIcon)this.getIcon(IconManager.SYNERGY_ICON_16)).getImage());
        frameIcons.add(((ImageIcon)this.getIcon(IconManager.SYNERGY_ICON_32)).getImage());
        frameIcons.add(((ImageIcon)this.getIcon(IconManager.SYNERGY_ICON_48)).getImage());
        return frameIcons;
    }

    /**
    * Checks if an icon is allowed for a given attribute.
    *
    * @param attribute
    *        The attribute we want to check.
    * @return Boolean if it's allowed.
    */
    protected boolean iconAllowedForAttribute(String attribute) {
        // Read only once: user.property.icon.attributes overrides ccm.property.icon.attributes,
        // which defaults to "status". Later changes to these preferences are not picked up by this
        // instance.
        if (attributesWithIconsList == null) { // Lazily initialize list.
            attributesWithIconsList = Factories.arrayList();
            String attributeList;
            String[] attributes;
            attributeList = CcmClient.getPreference("user.property.icon.attributes", null, CcmClient.getPreference(
                    "ccm.property.icon.attributes", null, "status"));
            // The bar is escaped because split takes a regular expression, where a bare '|' would
            // not split on the bar itself; "status|priority" gives the list [status, priority].
            attributes = attributeList.split(CcmCommonDefines.escapeForRegex("|"));
            for (String thisAttribute : attributes) {
                attributesWithIconsList.add(thisAttribute);
            }
        }

        // Exact, case-sensitive match against the listed names.
        return attributesWithIconsList.contains(attribute);
    }
}

// EOF IconManager.java

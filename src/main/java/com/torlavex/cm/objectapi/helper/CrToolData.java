package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.List;

/**
 * This interface provides methods for accessing data from the GUI_PT_INFO RFC.
 */
@Version(value = {"%full_filespec: CrToolData.java,1:java:J#1 %"})
public interface CrToolData extends Serializable {
    /**
     * @return the name of the registered product application
     */
    public String getToolName();

    /**
     * @return the display name (abbreviation) of the product; used for display purposes
     */
    public String getToolDisplayName();

    /**
     * @return the URL of the RTC CCM server (e.g. https://server:9443/ccm)
     */
    public String getToolUrl();

    /**
     * @return the project area name in RTC
     */
    public String getProjectAreaName();

    /**
     * Get if the CR tool is enabled for the CR Integration
     * @return true if the CR tool is enabled for the CR Integration
     */
    public boolean isEnabled();

    /**
     * Determine if this tool (PT App) is the database default
     * @return boolean true if this toolname is the database default
     */
    public boolean isDatabaseDefaultTool();

    /**
     * Get the allowed set of work item states that are allowed to be linked to BMCM objects (e.g. Tasks).
     * If this is empty, all work item states are allowed. 
     * Otherwise, the only work items allowed for linking to BMCM Tasks are those having a state in this list
     * @return a list of allowed work item state values
     */
    public List<String> getAllowedStates();

    /**
     * Get the allowed set of work item types that are allowed to be linked to Baseline Management objects (e.g. Tasks).
     * If this is empty, all work item types are allowed.
     * Otherwise, the only work items allowed for linking to BMCM Tasks are those having a type in this list
     * @return a list of allowed work item type values
     */
    public List<String> getAllowedTypes();

    /**
     * A list of user defined data attributes.  The final list of attributes in the UI covers both: those defined by users 
     * (through Integration Configuration), and those attributes built into Baseline Management
     * (those in RELEASE_DEFINITION.PROJECT_ATTRIBUTES, others are hidden from the user)
     * @return List of user-defined attributes
     */
    public List<String> getUserMappedAttributes();
}

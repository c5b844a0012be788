package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.List;

/**
 * This interface contains methods for accessing CR Tool configurations.
 */
@Version(value = {"%full_filespec: CrToolConfiguration.java,3:java:J#2 %"})
public interface CrToolConfiguration extends Serializable{
    
    /**
     * Get the master tool data.
     * @return the master tool definition
     */
    public CrToolData getMasterCrTool();
    
    /**
     * Get all of the tools defined at the remote DB.	 
     * @return a list of all tools defined at the remote DB
     */
    public List<CrToolData> getAllCrTools();
    
    /**
     * Rather than get every tool defined in the database, we get only those that are enabled for this project.
     * That is, all of the integrated CR tools - excluding the master. 
     * @return a list of all enabled tools which are not the master tool
     */
    public List<CrToolData> getAllIntegratedCrTools();
    
    /**
     * Get a CR Tool description from the tool's key.
     * @param toolName the name of the tool to return
     * @return the tools definition
     */
    public CrToolData getCrToolByName(String toolName);
    
    /**
     * Get the DB's default tool.
     * @return the DB's default tool
     */
    public CrToolData getDatabaseDefaultTool();
    
    /**
     * Get the names (NOT the display names) of any tools installed on the client.
     * @return the names of all the tools installed on the client
     */
    public List<String> getInstalledToolNames();
}

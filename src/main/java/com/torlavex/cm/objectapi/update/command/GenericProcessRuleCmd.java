package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;

import java.util.Collection;
import java.util.List;

/** 
 * Interface for all modify and create commands that are used to 
 * create and modify Generic Process Rules. 
 */
@Version("%full_filespec: GenericProcessRuleCmd.java,BJ#13:java:J#1 %")
public interface GenericProcessRuleCmd extends ProcessRuleCmd
{
    /** 
     * Set the description for this Process Rule 
     * @param description a Process Rule description string or null to clear the description
     * @return the updated command for method chaining
     */
    public GenericProcessRuleCmd setDescription(String description);

    /** 
     * Set the baseline search mode for this Process Rule 
     * @param baselineSearchMode the baseline search mode to set or null to clear the current mode
     * @return the updated command for method chaining
     */
    public GenericProcessRuleCmd setBaselineSearchMode(ProcessRule.BaselineSearchMode baselineSearchMode);
    
    /** 
     * Set the baseline for this Process Rule 
     * @param baseline a Baseline object
     * @return the updated command for method chaining
     */
    public GenericProcessRuleCmd setBaseline(Baseline baseline);    

    /** 
     * Set the search order for this Process Rule. null and empty collection are interpreted as an instruction to clear all search order elements.
     * @param searchOrder the search order to set.
     * @return the updated command for method chaining
     */
    public GenericProcessRuleCmd setSearchOrder(List<ProcessRule.SearchOrderItem> searchOrder);

    /** 
     * Set the folder templates participating in the search paths for this Process Rule. null, '*', and (empty list) all imply '*'. This value is retained when switching between BaselineSearchModes.
     * @param folderTemplates a Collection of FolderTemplates to match
     * @return the updated command for method chaining
     */
    public GenericProcessRuleCmd setFolderTemplates(Collection<? extends FolderTemplate> folderTemplates);

    /** 
     * Sets the version match string for this Process Rule. The form of this string is determined by the baseline search mode.
     * @param versionMatchString the version match string to set. null and empty string are interpreted as an instruction to clear the current string.
     * @return the updated command for method chaining
     */
    public GenericProcessRuleCmd setVersionMatchString(String versionMatchString);
    
    /** 
     * Set the purpose for this Process Rule. Only optionally used for find processors of type ManualPurposeComponentScope. For most use cases, a null string is valid.
     * @param purpose the name of a Purpose value or null to clear the purpose
     * @return the updated command for method chaining
     */
    public GenericProcessRuleCmd setPurpose(String purpose);
    
    /** 
     * Set the attributes to return, in addition to those that the ProcessRule will by default return
     * @param attributes a Collection of java.lang.String attribute names or null to clear the attributes to return
     * @return the updated command for method chaining
     */
    public GenericProcessRuleCmd setReturnAttributes(Collection<String> attributes);

    /**
     * Performs modify operation represented by this command. Note that all nested update commands 
     * in this command will be executed too.
     * @return the resulting modified object
     * @throws BusinessLogicException if the contents of this command would result in an illegal change to the server object model 
     * @throws ServerCommunicationException if the command processing could not be performed for reasons outside of its content
     */
    @Override
    public ProcessRule execute() throws BusinessLogicException, ServerCommunicationException;

}

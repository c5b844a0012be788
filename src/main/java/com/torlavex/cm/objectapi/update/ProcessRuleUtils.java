package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.ProcessRuleQuery;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleCreateCmd;

import java.util.Collection;
import java.util.List;

/**
 * Administration-related functionality for process rule objects.
 * @see ProcessRule
 * @see ProcessRuleQuery
 */
@Version("%full_filespec: ProcessRuleUtils.java,BJ#12:java:J#1 %")
public interface ProcessRuleUtils {
    
    
    /**
     * Returns a command to create a GenericProcessRule.
     * @param name The name of the to-be-created process rule.
     * @param purpose The purpose of the rule.
     * @return GenericProcessRuleCreateCmd Create command.
     * @see GenericProcessRuleCreateCmd#execute()
     */
    public GenericProcessRuleCreateCmd getGenericProcessRuleCreateCmd(ClientSessionContext context, 
                                                                      String name, 
                                                                      String purpose);
    
    
    /**
     * Performs the given query and returns a list of ProcessRules that match 
     * the query.  The ProcessRule objects will be filled with attributes as 
     * specified in the names parameter.  Null or empty values in the query 
     * parameter will result in all ProcessRules being returned.
     * 
     * @param context
     * @param query Query containing selection criteria for the required process rules.
     * @param names Attribute names to fill for each ProcessRule.
     * 
     * @return List<ProcessRule>
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public List<ProcessRule> 
    query(ClientSessionContext context, 
          ProcessRuleQuery query, 
          Collection<String> names)
    		throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Compares two generic process rules and returns all attribute-value 
     * information of both (whether they are same or different).  This is 
     * intended to make it easier to perform a comparison by supporting 
     * functionality such as iterating over all the name-value pairs.
     * 
     * @param context
     * @param one The first process rule.
     * @param two The second process rule.
     * @param attrs List of attributes to fill in both.
     * 
     * @return Comparison<Attribute, Attribute>
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Comparison<Attribute, Attribute> 
    compareAttributes(ClientSessionContext context, 
                      ProcessRule one, 
                      ProcessRule two, 
                      Collection<String> attrs)
    		throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Compares the folders and folder templates of two ProcessRules and returns 
     * both comparisons.
     */
    public ProcessRuleComparison compareFoldersAndFolderTemplates(ClientSessionContext context,
                                                                  ProcessRule one,
                                                                  ProcessRule two,
                                                                  Collection<String> attrs)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Contains the Comparison objects for Folders and FolderTemplates for a ProcessRuleComparison
     * @see #compareFoldersAndFolderTemplates
     */
    interface ProcessRuleComparison {
        /**
         * Holds the Folder side of the result of compareFoldersAndFolderTemplates for the two
         * process rules passed to it.
         */
        public Comparison<Folder, Folder> getFolderComparison();
        /**
         * Holds the FolderTemplate side of the same result. It is kept apart from the Folder
         * comparison because its element type differs.
         */
        public Comparison<FolderTemplate, FolderTemplate> getFolderTemplateComparison();
    }
}

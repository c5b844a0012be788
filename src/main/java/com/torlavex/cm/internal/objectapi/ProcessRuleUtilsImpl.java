/*
 * Implements the process-rule utility calls. query and compareAttributes forward to the generic
 * controlled-object utilities of the CmRootImpl singleton. compareFoldersAndFolderTemplates makes
 * its own remote call to the api_process_rule module and converts the reply into a
 * ProcessRuleComparison. The class holds no state, so its methods do not depend on call order.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.ProcessRuleQuery;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRuleUtils;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleCreateCmd;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ProcessRuleUtilsImpl.java,16:java:J#1 %")
public class ProcessRuleUtilsImpl implements ProcessRuleUtils
{

    @Override
    public List<ProcessRule> query(
            ClientSessionContext context,
            ProcessRuleQuery query,
            Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException
    {
        // The generic query result is converted into a list typed as ProcessRule.
        return ObjectWithAttributesListUtils.convertList(
                    CmRootImpl.getInstance().controlledObjectUtils().query(context, query, attributeNames));
    }
    
    @Override
    public Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext context, ProcessRule processRule,
        ProcessRule processRuleOther, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException
    {
        // Attribute comparison is not specific to process rules, so it is passed on unchanged to
        // the controlled-object utilities.
        return CmRootImpl.getInstance().controlledObjectUtils().compareAttributes(context,
            processRule, processRuleOther, attributeNames);
    }

    @Override
    public ProcessRuleComparison compareFoldersAndFolderTemplates(
            ClientSessionContext context,
            ProcessRule processRule,
            ProcessRule processRuleOther,
            Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException
    {
        // Normalized names are sent to the server and also used to build the objects in the
        // comparison.
        List<String> normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        
        // Both rules go to the server in order, first the rule and then the other rule, so
        // swapping the parameters swaps the two sides of the comparison.
        return AccentCaller.returnProcessRuleComparison(
                    context,
                    "api_process_rule",
                    "api_compare_folders_and_folder_templates",
                    new RFC_Argument[] {
                            JrfcConverter.asCv(processRule),
                            JrfcConverter.asCv(processRuleOther),
                            JrfcConverter.asAccStringArray(normalizedAttributes)},
                    normalizedAttributes);
    }

    @Override
    public GenericProcessRuleCreateCmd getGenericProcessRuleCreateCmd(ClientSessionContext context, String name, String description)
    {
        throw new UnsupportedOperationException("ProcessRuleUtilsImpl.getGenericProcessRuleCreateCmd not yet implemented");
    }
}

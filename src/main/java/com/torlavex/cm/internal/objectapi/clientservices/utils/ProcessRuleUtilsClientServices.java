/*
 * Exposes process-rule operations to clients. Attribute comparisons, folder and folder-template
 * comparisons, and queries are forwarded unchanged to the ProcessRuleUtils given to the
 * constructor. The create command is built locally as a new GenericProcessRuleCreateCmdImpl tied
 * to InternalCmRoot's server-side executor.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.internal.objectapi.GenericProcessRuleCreateCmdImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.ProcessRuleQuery;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRuleUtils;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleCreateCmd;

import java.util.Collection;
import java.util.List;

public class ProcessRuleUtilsClientServices implements ProcessRuleUtils {

    /**
     * Read only by the compare and query methods; with null they throw NullPointerException, but
     * create commands can still be built.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private ProcessRuleUtils serviceProxy = null;
    private static final long serialVersionUID = 1L;

    public ProcessRuleUtilsClientServices(ProcessRuleUtils processRuleUtils) {
        this.serviceProxy = processRuleUtils;
    }

    public Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext context, ProcessRule pr1,
            ProcessRule pr2, Collection<String> attributeNames) throws BusinessLogicException,
            ServerCommunicationException {
        return serviceProxy.compareAttributes(context, pr1, pr2, attributeNames);
    }

    /**
     * ProcessRuleComparison has no import, so Java resolves it from this package or as a member
     * type of the implemented interface ProcessRuleUtils.
     */
    public ProcessRuleComparison compareFoldersAndFolderTemplates(ClientSessionContext context, ProcessRule pr1,
            ProcessRule pr2, Collection<String> objectTypesToCompare) throws BusinessLogicException,
            ServerCommunicationException {
        return serviceProxy.compareFoldersAndFolderTemplates(context, pr1, pr2, objectTypesToCompare);
    }

    /**
     * Each call builds a new command from name and folderTemplateName without checking either, and
     * nothing here executes it.
     */
    public GenericProcessRuleCreateCmd getGenericProcessRuleCreateCmd(ClientSessionContext context, String name,
            String folderTemplateName) {
        return new GenericProcessRuleCreateCmdImpl(context, name, folderTemplateName, InternalCmRoot
                .serverSideExecutor());
    }

    /**
     * The ProcessRuleQuery passed in can come from QueryUtils.getProcessRuleQuery.
     */
    public List<ProcessRule> query(ClientSessionContext context, ProcessRuleQuery query, Collection<String> attributes)
            throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.query(context, query, attributes);
    }

}

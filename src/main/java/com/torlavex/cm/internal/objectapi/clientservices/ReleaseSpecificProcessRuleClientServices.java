/*
 * Client-side release-specific process rule that forwards queries for baseline projects, folders,
 * the originating generic rule and the owning release to a server proxy. Its command objects are
 * built locally with the server-side executor. The copy command is pre-filled from this rule's
 * current settings, read through one getAttributes call plus several other getters, so a caller
 * starts from the existing values and changes only what differs. The generic process-rule entry
 * points for modify and copy route to the release-specific builders, and copy passes no template.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.ReleaseSpecificProcessRuleCopyBaselineRulesCmdImpl;
import com.torlavex.cm.internal.objectapi.ReleaseSpecificProcessRuleCopyCmdImpl;
import com.torlavex.cm.internal.objectapi.ReleaseSpecificProcessRuleModifyCmdImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeUtils;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleCopyBaselineRulesCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleCopyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleModifyCmd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: ReleaseSpecificProcessRuleClientServices.java,BJ#8:java:J#1 %")
public class ReleaseSpecificProcessRuleClientServices extends ProcessRuleClientServices implements ReleaseSpecificProcessRule {

    private static final long serialVersionUID = 1L;

    /**
     * Kept with the narrower ReleaseSpecificProcessRule type for forwarding and as the rule each
     * command is built around; the superclass receives the same object.
     */
    private ReleaseSpecificProcessRule serviceProxy;

    public ReleaseSpecificProcessRuleClientServices(ReleaseSpecificProcessRule serviceProxy) {
        super(serviceProxy);
        this.serviceProxy = serviceProxy;
    }

    @Override
    public boolean canCopyToExistingReleaseSpecificProcessRule(ClientSessionContext context, ReleaseSpecificProcessRule targetRule) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.canCopyToExistingReleaseSpecificProcessRule(context, targetRule);
    }

    @Override
    public Collection<Project> getBaselineProjects(ClientSessionContext context, Collection<String> nameFilters) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getBaselineProjects(context, nameFilters);
    }

    @Override
    public Set<Folder> getFolders(ClientSessionContext context, Collection<String> nameFilters) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getFolders(context, nameFilters);
    }

    @Override
    public GenericProcessRule getGenericProcessRuleCreatedFrom(ClientSessionContext context, Collection<String> nameFilters) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getGenericProcessRuleCreatedFrom(context, nameFilters);
    }

    @Override
    public Release getRelease(ClientSessionContext context, Collection<String> nameFilters) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getRelease(context, nameFilters);
    }

    @Override
    public ReleaseSpecificProcessRuleCopyCmd getReleaseSpecificProcessRuleCopyCmd(ClientSessionContext context, ReleaseSpecificProcessRule template) throws BusinessLogicException, ServerCommunicationException {
        // Only these two attribute names are requested in a single getAttributes call, so attrsMap
        // holds just the description and the baseline version matching string; every other setting
        // comes from its own getter.
        Collection<String> attrsNeeded = new ArrayList<String>();
        attrsNeeded.add("description");
        attrsNeeded.add("baseline_version_matching");
        Map<String, Attribute> attrsMap = getAttributes(context, attrsNeeded);

        // template is passed through as given. The setters below then fill in this rule's baseline
        // search mode, description, folders, folder templates, version matching string and search
        // order before the command is returned.
        ReleaseSpecificProcessRuleCopyCmd result = new ReleaseSpecificProcessRuleCopyCmdImpl(context, serviceProxy, template, InternalCmRoot.serverSideExecutor());
        result.setBaselineSearchMode(getBaselineSearchMode(context));
        result.setDescription(AttributeUtils.getOptionalString("description", attrsMap));
        result.setFolders(getFolders(context, null));
        result.setFolderTemplates(getFolderTemplates(context, null));
        result.setVersionMatchString(AttributeUtils.getOptionalString("baseline_version_matching", attrsMap));
        result.setSearchOrder(getBaselineSearchOrder(context));
        return result;
    }

    @Override
    public ReleaseSpecificProcessRuleModifyCmd getReleaseSpecificProcessRuleModifyCmd(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return new ReleaseSpecificProcessRuleModifyCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor());
    }

    /**
     * Narrows the generic process-rule modify command to the release-specific one, so both entry
     * points yield the same kind of command.
     */
    @Override
    public ReleaseSpecificProcessRuleModifyCmd getProcessRuleModifyCmd(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return this.getReleaseSpecificProcessRuleModifyCmd(context);
    }

    /**
     * Generic copy entry point; it builds the release-specific copy command with a null template
     * handed to ReleaseSpecificProcessRuleCopyCmdImpl.
     */
    @Override
    public ReleaseSpecificProcessRuleCopyCmd getProcessRuleCopyCmd(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return this.getReleaseSpecificProcessRuleCopyCmd(context, null);
    }

    /**
     * Unlike the copy and modify commands, this one also receives the session locator.
     */
    @Override
    public ReleaseSpecificProcessRuleCopyBaselineRulesCmd getReleaseSpecificProcessRuleCopyBaselineRulesCmd(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return new ReleaseSpecificProcessRuleCopyBaselineRulesCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
    }
}

/*
 * Wraps a process rule held on the server, turning each query into a remote call. Each
 * server-backed method converts this object with JrfcConverter.asCv, puts it first in the RFC
 * arguments, calls a named function through AccentCaller and returns the converted result. No
 * answers are kept on the instance, so each call is a fresh round trip. Most queries go to
 * api_process_rule, while the DCM get/set and the database-mode check go to api_dcm. The copy
 * permission check instead reads the active user's privileges from CmUserRegistry rather than
 * calling a module function here.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.command.ProcessRuleCopyCmd;
import com.torlavex.cm.objectapi.update.command.ProcessRuleModifyCmd;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process rule backed by calls to the server module api_process_rule. DCM calls go to api_dcm, and
 * every call sends this object first.
 */
@Version("%full_filespec: ProcessRuleImpl.java,BJ#19:java:J#1 %")
public class ProcessRuleImpl extends CmObjectImpl implements ProcessRule
{
    /**
     * Module name used by every call in this class except the DCM ones, which spell out api_dcm
     * directly, so changing this value does not move them.
     */
    private static final String ACCENT_MODULE = "api_process_rule";

    /**
     * Keeps no state of its own: data goes straight to CmObjectImpl, and every method below works
     * only from this instance as converted by JrfcConverter.asCv.
     */
    public ProcessRuleImpl(Object data)
    {
        super(data);
    }
    
    /**
     * Uses the same api_dcm functions as ProcessImpl; the object sent tells the server which kind
     * of object it is.
     */
    @Override
    public DcmControlMode getDcmControlMode(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
    {
        return AccentCaller.returnDcmControlMode(
                context,
                "api_dcm",
                "api_get_dcm_control_mode",
                new RFC_Argument[] { JrfcConverter.asCv(this) });
    }
    
    /**
     * The mode goes as the second argument, after the object, and is converted by
     * asAccDcmControlMode; since nothing is returned, a refusal by the server can surface only as
     * one of the thrown exceptions.
     */
    @Override
    public void setDcmControlMode(ClientSessionContext context, DcmControlMode mode) throws BusinessLogicException, ServerCommunicationException
    {
        AccentCaller.returnVoid(
                context,
                "api_dcm",
                "api_set_dcm_control_mode",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccDcmControlMode(mode)});
    }
    
    /**
     * Asks api_dcm whether the database mode can be set, sending only this object and no attribute
     * map.
     */
    @Override
    public boolean canSetControllingDatabaseMode(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException
    {
        return AccentCaller.returnBoolean(
                context,
                "api_dcm",
                "api_can_set_database_mode",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this)});
    }
    
    @Override
    public boolean canSetControllingDatabaseMode(ClientSessionContext context, Map<String, Attribute> attributes) throws ServerCommunicationException, BusinessLogicException
    {
        throw new UnsupportedOperationException("ProcessRuleImpl.canSetControllingDatabaseMode not yet implemented");
    }

    /**
     * The server returns a list, and only its first element is taken and cast to Purpose.
     */
    @Override
    public Purpose getPurpose(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
    {
        // If the server returns an empty list, get(0) throws IndexOutOfBoundsException instead of
        // returning null; with several elements, all but the first are dropped.
        return AccentCaller.callAccentReturnPurposeList(context,
                ACCENT_MODULE, "api_get_purpose", new RFC_Argument[] { JrfcConverter.asCv(this) }).get(0);
    }

    /**
     * Client-side privilege check only, the same one ProcessImpl uses for copy and rename. A
     * CcmSecurityException is rethrown as a BusinessLogicException.
     */
    @Override
    public boolean canCopyToNewProcessRule(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException
    {
        try
        {
            // The user is looked up by the context's user name in the registry for that same
            // context; without the manage-process-rules privilege the answer is false at once.
            if (!CmUserRegistry.forContext(context).
                getUser(context.getUsername()).getActivePrivilegeSet().hasManageProcessRulesPrivilege()) 
                return false;
        }
        catch(CcmSecurityException ex)
        {
            // The wrapped exception gets a null message, so the detail of the security failure
            // lives only in its cause.
            throw new BusinessLogicException(null, ex);
        }

        // Reaching here means only that the privilege is held; nothing about the rule itself, such
        // as whether it is modifiable, is checked before answering true.
        return true;
    }
    
    @Override
    public String getDescription(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException
    {
        // The server's string is returned as converted by AccentCaller.returnString, with no
        // client-side formatting.
        return AccentCaller.returnString(
                context,
                ACCENT_MODULE,
                "api_get_description",
                new RFC_Argument[] { JrfcConverter.asCv(this) });
    }
    
    @Override
    public String getVersionMatchString(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException
    {
        // Same pattern as getDescription; only the server function name differs.
        return AccentCaller.returnString(
                context,
                ACCENT_MODULE,
                "api_get_version_match_string",
                new RFC_Argument[] { JrfcConverter.asCv(this) });
    }

    @Override
    public Set<FolderTemplate> getFolderTemplates(ClientSessionContext context, Collection<String> attributeNames)
                                          throws ServerCommunicationException, BusinessLogicException
    {
        // The same normalized list is sent and then used to read the returned folder templates.
        List<String> normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(attributeNames);

        // The fifth argument is null here, as in getBaseline; the result is a Set, so returned
        // templates that are equal to each other collapse into one entry.
        return AccentCaller.returnControlledObjectsSet(
                context,
                ACCENT_MODULE,
                "api_get_folder_templates",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(normalizedAttributes)},
                null,
                normalizedAttributes);
    }

    @Override
    public BaselineSearchMode getBaselineSearchMode(ClientSessionContext context)
                                             throws ServerCommunicationException, BusinessLogicException
    {
        // The server sends a plain integer, and BaselineSearchMode.fromOrdinal decides which mode
        // it means. The server's numbering and that mapping must agree.
        return ProcessRule.BaselineSearchMode.fromOrdinal(AccentCaller.returnInteger(
                context,
                ACCENT_MODULE,
                "api_get_baseline_search_mode",
                new RFC_Argument[] { JrfcConverter.asCv(this) }));
    }

    @Override
    public Baseline getBaseline(ClientSessionContext context, Collection<String> attributeNames)
                         throws ServerCommunicationException, BusinessLogicException
    {
        // Normalized the same way as in getFolderTemplates, but here the server answers with a
        // single controlled object rather than a set.
        List<String> normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(attributeNames);
        // The cast relies on api_get_baseline returning a baseline object.
        return (Baseline) AccentCaller.returnControlledObject(
                context,
                ACCENT_MODULE,
                "api_get_baseline",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccStringArray(normalizedAttributes)},
                null,
                normalizedAttributes);
    }

    @Override
    public List<SearchOrderItem> getBaselineSearchOrder(ClientSessionContext context)
                                       throws ServerCommunicationException, BusinessLogicException
    {
        // Unlike the baseline getters, no attribute names are sent; only this object goes to the
        // server, and returnSearchOrderItemList builds the SearchOrderItem entries from the reply.
        return AccentCaller.returnSearchOrderItemList(context, ACCENT_MODULE, "api_get_baseline_search_order",
                new RFC_Argument[] {JrfcConverter.asCv(this)});
    }

    /**
     * The function is named api_is_deletable in this module, whereas ProcessImpl calls
     * api_is_process_deletable.
     */
    @Override
    public boolean isDeletable(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
    {
        return AccentCaller.returnBoolean(
            context,
            ACCENT_MODULE,
            "api_is_deletable",
            new RFC_Argument[] { JrfcConverter.asCv(this) });
    }

    @Override
    public boolean isDeletableFast(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException
    {
        throw new UnsupportedOperationException("ProcessRuleImpl.isDeletableFast not yet implemented");
    }

    @Override
    public boolean isModifiable(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
    {
        // Answered by its own server function, separate from isDeletable, so a change to one check
        // does not affect the other; neither check is made on the client.
        return AccentCaller.returnBoolean(
            context,
            ACCENT_MODULE,
            "api_is_modifiable",
            new RFC_Argument[] { JrfcConverter.asCv(this) });
    }

    @Override
    public ProcessRuleModifyCmd getProcessRuleModifyCmd(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
    {
        throw new UnsupportedOperationException("ProcessRuleImpl.getProcessRuleModifyCmd not yet implemented");
    }

    @Override
    public ProcessRuleCopyCmd getProcessRuleCopyCmd(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
    {
        throw new UnsupportedOperationException("ProcessRuleImpl.getProcessRuleCopyCmd not yet implemented");
    }

}

/*
 * Wraps one process object held by the superclass and answers queries and updates about it. Most
 * methods pass the process, converted with JrfcConverter.asCv, as the first argument to a named
 * remote function in the api_process or api_dcm module through AccentCaller. They then convert the
 * reply into a set, string, boolean or control mode. The copy and rename checks make no remote
 * call. They read the session user's active privilege set from CmUserRegistry. No state is kept
 * beyond the data passed to the constructor, so each query goes back to the server.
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
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.command.ProcessCopyCmd;
import com.torlavex.cm.objectapi.update.command.ProcessModifyCmd;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: ProcessImpl.java,21:java:J#1 %")
public class ProcessImpl extends CmObjectImpl implements com.torlavex.cm.objectapi.update.Process
{
    /**
     * Module for the process functions; the DCM control-mode methods below use "api_dcm" instead.
     */
    private static final String ACCENT_MODULE = "api_process";
    
    public ProcessImpl(Object data)
    {
        super(data);
    }
    
    @Override
    public Set<GenericProcessRule> getProcessRules(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException
    {
        // Requested attribute names are normalized once and sent to the server; the same list is
        // used to build each returned GenericProcessRule.
        List<String> normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(attributeNames);

        return AccentCaller.returnSpecificControlledObjectsSet(
            context,
            ACCENT_MODULE,
            "api_get_processrules",
            new RFC_Argument[] {
                    JrfcConverter.asCv(this),
                    JrfcConverter.asAccStringArray(normalizedAttributes)},
            null,
            normalizedAttributes,
            GenericProcessRule.class);
    }
    
    @Override
    public boolean canCopyToNewProcess(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException
    {
        // Returns true only when the session user's active privileges include managing process
        // rules; canRename applies the same rule, so changing one alone makes the two diverge.
        try
        {
            if (!CmUserRegistry.forContext(context).
                    getUser(context.getUsername()).getActivePrivilegeSet().hasManageProcessRulesPrivilege())
                return false;
        }
        catch(CcmSecurityException ex)
        {
            // A failed user or privilege lookup is reported as a BusinessLogicException wrapping
            // the security exception, not as false.
            throw new BusinessLogicException(null, ex);
        }
        
        return true;
    }

    @Override
    public boolean canRename(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException
    {
        // Same privilege rule as canCopyToNewProcess: the user needs the manage-process-rules
        // privilege.
        try
        {
            if (!CmUserRegistry.forContext(context).
                    getUser(context.getUsername()).getActivePrivilegeSet().hasManageProcessRulesPrivilege())
                return false;
        }
        catch (CcmSecurityException ex)
        {
            throw new BusinessLogicException(null, ex);
        }

        return true;
    }

    @Override
    public String getDiagramURL(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException 
    {
        // Fetched from the server on every call rather than read from the wrapped data.
        return AccentCaller.returnString(
                context,
                ACCENT_MODULE,
                "api_get_diagram_url",
                new RFC_Argument[] { JrfcConverter.asCv(this) });
    }

    @Override
    public Set<Purpose> getPurposes(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
    {
        // The server computes the purposes for this process; the reply is converted straight into
        // a set of Purpose.
        return AccentCaller.callAccentReturnPurposeSet(
                context,
                ACCENT_MODULE,
                "api_get_purposes",
                new RFC_Argument[] { JrfcConverter.asCv(this) });
    }
    
    @Override
    public void rename(ClientSessionContext context, String name) throws BusinessLogicException, ServerCommunicationException
    {
        // The new name is sent as given; unlike the create command, no local null check runs
        // first.
        AccentCaller.returnVoid(
            context,
            ACCENT_MODULE,
            "api_rename",
            new RFC_Argument[] { JrfcConverter.asCv(this),
                    JrfcConverter.asAccString(name)});
    }
    
    @Override
    public boolean isDeletable(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException
    {
        // Deletability is decided entirely by the server function for this process.
        return AccentCaller.returnBoolean(
            context,
            ACCENT_MODULE,
            "api_is_process_deletable",
            new RFC_Argument[] { JrfcConverter.asCv(this) });
    }
    
    @Override
    public boolean isModifiable(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException
    {
        // Modifiability is likewise decided by the server, not by local privilege checks.
        return AccentCaller.returnBoolean(
            context,
            ACCENT_MODULE,
            "api_is_process_modifiable",
            new RFC_Argument[] { JrfcConverter.asCv(this) });
    }
    
    @Override
    public DcmControlMode getDcmControlMode(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException
    {
        // Control-mode calls go to the DCM module, not the process module.
        return AccentCaller.returnDcmControlMode(
                context,
                "api_dcm",
                "api_get_dcm_control_mode",
                new RFC_Argument[] { JrfcConverter.asCv(this) });
    }
    
    @Override
    public void setDcmControlMode(ClientSessionContext context, DcmControlMode mode) throws BusinessLogicException, ServerCommunicationException
    {
        // The mode is converted with asAccDcmControlMode and sent after the process argument.
        AccentCaller.returnVoid(
                context,
                "api_dcm",
                "api_set_dcm_control_mode",
                new RFC_Argument[] {
                        JrfcConverter.asCv(this),
                        JrfcConverter.asAccDcmControlMode(mode)});
    }
    
    @Override
    public boolean canSetControllingDatabaseMode(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException
    {
        // Asks the server whether the controlling-database mode may be set for this process.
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
        throw new UnsupportedOperationException("ProcessImpl.canSetControllingDatabaseMode not yet implemented");
    }
    
    @Override
    public ProcessCopyCmd getProcessCopyCmd(ClientSessionContext context, String name, Collection<String> attributeNames) throws ServerCommunicationException, BusinessLogicException
    {
        throw new UnsupportedOperationException("ProcessImpl.getProcessCopyCmd not yet implemented");
    }

    @Override
    public ProcessModifyCmd getProcessModifyCmd(ClientSessionContext context)
    {
        throw new UnsupportedOperationException("ProcessImpl.getProcessModifyCmd not yet implemented");
    }
}

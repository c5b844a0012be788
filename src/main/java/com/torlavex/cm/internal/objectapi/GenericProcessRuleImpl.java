/*
 * Entity for a generic process rule identified by a cvid, built on ProcessRuleImpl. Its permission
 * checks ask the server: copying to an existing rule asks api_is_modifiable about the destination
 * rule, and renaming reuses the inherited isModifiable check on this rule.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleCopyCmd;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleModifyCmd;

@Version("%full_filespec: GenericProcessRuleImpl.java,BJ#11:java:J#1 %")
public class GenericProcessRuleImpl extends ProcessRuleImpl implements GenericProcessRule {

    /**
     * Creates the entity for the given cvid.
     * 
     * @param cvid
     *            Cvid of the process rule
     */
    public GenericProcessRuleImpl(final Object cvid) {
        // The cvid is handed to ProcessRuleImpl, and this class declares no fields of its own.
        super(cvid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canCopyToExistingProcessRule(final ClientSessionContext context, final ProcessRule destinationRule)
            throws ServerCommunicationException, BusinessLogicException {
        // Only the destination is sent to the server; this rule is not part of the call, so for a
        // given destination every generic rule gets the same answer.
        return AccentCaller.returnBoolean(context, "api_process_rule", "api_is_modifiable",
                new RFC_Argument[] { JrfcConverter.asCv(destinationRule) });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canRename(final ClientSessionContext context) throws ServerCommunicationException,
            BusinessLogicException {
        // Renaming is allowed exactly when the inherited modifiability check on this rule returns
        // true.
        return isModifiable(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericProcessRuleCopyCmd getGenericProcessRuleCopyCmd(final ClientSessionContext context, final String name)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("GenericProcessRuleImpl.getGenericProcessRuleCopyCmd not yet implemented");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericProcessRuleCopyCmd getGenericProcessRuleCopyCmdToExisting(final ClientSessionContext context,
            final ProcessRule destinationRule) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException(
                "GenericProcessRuleImpl.getGenericProcessRuleCopyCmdToExisting not yet implemented");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericProcessRuleModifyCmd getGenericProcessRuleModifyCmd(final ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("GenericProcessRuleImpl.getGenericProcessRuleModifyCmd not yet implemented");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericProcessRuleModifyCmd getProcessRuleModifyCmd(final ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("GenericProcessRuleImpl.getProcessRuleModifyCmd not yet implemented");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericProcessRuleCopyCmd getProcessRuleCopyCmd(final ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("GenericProcessRuleImpl.getProcessRuleCopyCmd not yet implemented");
    }

}

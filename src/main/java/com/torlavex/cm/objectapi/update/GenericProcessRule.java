package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleCopyCmd;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleModifyCmd;

/**
 * Represents a generic process rule object in the CM database.
 * 
 * @see ProcessRule
 */
@Version("%full_filespec: GenericProcessRule.java,BJ#8:java:J#1 %")
public interface GenericProcessRule extends ProcessRule {
    
    
    
    /**
     * Returns a command to modifies this process rule's name and associated folders.
     * @param context
     * @return GenericProcessRuleModifyCmd Modify command.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     * 
     * @deprecated Use {@link #getProcessRuleModifyCmd(ClientSessionContext)} 
     *             instead for the same functionality.
     */
    @Deprecated
    public GenericProcessRuleModifyCmd 
    getGenericProcessRuleModifyCmd(ClientSessionContext context)
    		throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Returns a command to modifies this process rule's name and associated folders.
     * @param context
     * @return GenericProcessRuleModifyCmd Modify command.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public GenericProcessRuleModifyCmd 
    getProcessRuleModifyCmd(ClientSessionContext context)
    		throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Returns a command to copy this generic process rule.
     * @param context
     * @param name
     * @return GenericProcessRuleCopyCmd Copy command.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     * 
     * @deprecated Use {@link #getProcessRuleCopyCmd(ClientSessionContext)} 
     *             instead for the same functionality.
     */
    @Deprecated
    public GenericProcessRuleCopyCmd 
    getGenericProcessRuleCopyCmd(ClientSessionContext context, String name)
    		throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns a command to copy this generic process rule.
     * @param context
     * @return GenericProcessRuleCopyCmd Copy command.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public GenericProcessRuleCopyCmd 
    getProcessRuleCopyCmd(ClientSessionContext context)
    		throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Returns a command to copy the content of this process rule to the given process rule.
     * 
     * @param context
     * @param pr Destination process rule.
     * @return GenericProcessRuleCopyCmd copy command.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     * @see GenericProcessRuleCopyCmd#execute()
     */
    public GenericProcessRuleCopyCmd 
    getGenericProcessRuleCopyCmdToExisting(ClientSessionContext context, ProcessRule pr)
    		throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns true if this process rule can be copied to the given existing 
     * process rule and false otherwise.
     * 
     * @param context Current login session.
     * @param pr Destination process rule.
     * @return true is allowed or false prohibited
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean 
    canCopyToExistingProcessRule(ClientSessionContext context, ProcessRule pr)
    		throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Determines if this process rule can be renamed.
     * @param context Current login session.
     * @return true if this process rule can be renamed.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean canRename(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException;
}

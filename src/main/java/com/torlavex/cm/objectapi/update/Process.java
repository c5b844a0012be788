package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmSpecialControl;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.command.ProcessCopyCmd;
import com.torlavex.cm.objectapi.update.command.ProcessModifyCmd;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Represents a project type object in the CM database.  
 */
@Version("%full_filespec: Process.java,BJ#19:java:J#1 %")
public interface Process extends CmObject, DcmSpecialControl {
    
    
    /**
     * Deletes this process.
     * @param context
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public void delete(ClientSessionContext context)
    		throws ServerCommunicationException, BusinessLogicException;
    
    
    /**
     * @see DcmSpecialControl#isDeletable(ClientSessionContext)
     */   
    public boolean isDeletable(ClientSessionContext context)
    	throws ServerCommunicationException, BusinessLogicException;
    
    
    /**
     * @see DcmSpecialControl#isDeletable(ClientSessionContext, Map)
     */
    public boolean isDeletable(ClientSessionContext context, Map<String, Attribute> attrMap)
    	throws ServerCommunicationException, BusinessLogicException;
    
    
    /**
     * Returns true if this object is modifiable and false otherwise.  This 
     * simply returns the value (if any) of the modifiable flag in the $MODIFIABLE 
     * user attribute (if this user attribute is allowed for this type of object).  
     * <br/><br/>Modifications to this or any other objects can be disabled at any 
     * time by adding this user attribute to any of this object's owner hierarchy 
     * and setting its "Value" to "No".
     * <br/><br/>Note: If the "Allowed on" attribute of this special control in 
     * the owner hierarchy only permits projects, then this object will always 
     * return a value of true.  
     * 
     * @param context Current login session.
     * @return true if this object is modifiable and false otherwise.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean isModifiable(ClientSessionContext context)
        throws ServerCommunicationException, BusinessLogicException;
    
    
    /**
     * @see DcmSpecialControl#isModifiable(ClientSessionContext, Map)
     */
    public boolean isModifiable(ClientSessionContext context, Map<String, Attribute> attrMap)
        throws ServerCommunicationException, BusinessLogicException;
    
    
    /**
     * Returns a command which when executed will modify this process 
     * object.
     * @param context
     *
     * @return Process Modify command.
     * @see ProcessModifyCmd
     */
    public ProcessModifyCmd getProcessModifyCmd(ClientSessionContext context);
    
    
    
    /**
     * Returns a command that copies this process to a new process.
     * @param context
     * @param name The name to assign to the new process.
     * @param processRuleNames
     * @return ProcessCopyCmd
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public ProcessCopyCmd 
    getProcessCopyCmd(ClientSessionContext context, 
                      String name,
                      Collection<String> processRuleNames)
        throws ServerCommunicationException, BusinessLogicException;
    
    
    /**
     * Returns the process rules used by this process.
     * @param context
     * @param attributes The attributes to fill on the returned GenericProcessRules.
     * @return A set of process rules.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Set<GenericProcessRule> getProcessRules(ClientSessionContext context, 
            Collection<String> attributes)
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns the set of purposes that are used by this process.
     * @param context Current login session.
     * @return The set of purposes
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Set<Purpose> getPurposes(ClientSessionContext context)  
    	throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns true if this object can be copied to a new process and false otherwise.  
     * 
     * @param context Current login session.
     * @return true if this process can be copied to a new process.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean canCopyToNewProcess(ClientSessionContext context)
    throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Determines if this process can be renamed.
     * @param context Current login session.
     * @return true if this process can be renamed.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean canRename(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Renames this process.
     * @param context Current login session.
     * @param name The new name.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void rename(ClientSessionContext context, String name)
		throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * @return The location of the process diagram.
     */
    public String getDiagramURL(ClientSessionContext context)
    		throws BusinessLogicException, ServerCommunicationException;
}

package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.command.PurposeModifyCmd;

import java.io.Serializable;

/**
 * A named purpose object. Because it extends Serializable, implementations must keep their state
 * serializable or mark it transient.
 */
@Version("%full_filespec: Purpose.java,BJ#32:java:J#1 %")
public interface Purpose extends Serializable {
    
    /**
     * Deletes this Purpose.  
     * @param context contains the credentials
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public void delete(ClientSessionContext context) 
		throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Determines if this Purpose is deletable (based on who is logged in).  
     * If this Purpose is used by a process rule, then it cannot be deleted.
     * @param context contains the credentials
     * @return TRUE if this Purpose is deletable.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean isDeletable(ClientSessionContext context) 
		throws ServerCommunicationException, BusinessLogicException;
    
    /**
     * Returns true if this object is able to be renamed and false otherwise.  This 
     * simply returns the value (if any) of the modifiable flag in the $RENAMABLE 
     * user attribute (if this user attribute is allowed for this type of object).  
     * <br/><br/>Renaming to this or any other objects can be disabled at any 
     * time by adding this user attribute to any of this object's owner hierarchy 
     * @param context contains the credentials
     * @return true if this object is renamable and false otherwise.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public boolean canRename(ClientSessionContext context)
        throws ServerCommunicationException, BusinessLogicException;
    
    /**
	 * Renames this Purpose.
	 * @param context contains the credentials
	 * @param name The new name.
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public void rename(ClientSessionContext context, String name)
    	throws BusinessLogicException, ServerCommunicationException;
    
    /** Returns a command to modify this Purpose.
     * @param context contains the credentials
     * @return the modify command
     * */
    public PurposeModifyCmd getPurposeModifyCmd(ClientSessionContext context);
    
    /**
     * Unlike the operations above, this getter and the ones below take no session context and
     * declare no checked exceptions.
     */
    public String getName();
    
    /** 
     * Returns the ProjectTypeMemberStatus for this purpose
     */
    public String getMemberStatus();
    
    /** 
     * Returns the ProjectTypeStatus for this purpose
     */
    public String getStatus();
    /** 
     * Returns a boolean value telling whether or not this is a personal purpose or not
     */
    public boolean isPersonal();
}

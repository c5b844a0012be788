/*
 * Represents a purpose on the client as four locally held values: name, member status, status and
 * the personal flag, whose getters never call out. Delete and deletability go to an
 * InternalPurposeUtils proxy, keyed by the current name. Rename runs a modify command and then
 * refreshes all four values from the returned purpose. Rename permission is decided locally from
 * the user's privileges, and equality compares these values against any Purpose implementation.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.InternalPurposeUtils;
import com.torlavex.cm.internal.objectapi.PurposeModifyCmdImpl;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.command.PurposeModifyCmd;

@Version("%full_filespec: PurposeClientServices.java,5:java:BJ#1 %")
/**
 * Responsible for invoking the proxy object that initially "sourced" the call for this object
 */
public class PurposeClientServices implements Purpose {
  private static final long serialVersionUID = 1L;
  @com.torlavex.cm.annotations.SuppressWarnings
  private InternalPurposeUtils serviceProxy;
  // Attributes
  private String                purposeName;
  private String                memberStatus;
  private String                status;
  private boolean               personal;

  public PurposeClientServices(InternalPurposeUtils serviceProxy,
                               String purposeName,String memberStatus,String status, boolean isPersonal) {
    super();
    this.serviceProxy = serviceProxy;
    this.memberStatus = memberStatus;
    this.purposeName = purposeName;
    this.status = status;
    this.personal = isPersonal;
  }

  @Override
  public boolean canRename(ClientSessionContext context)
  throws ServerCommunicationException, BusinessLogicException {
    try {
      UserPrivilegeSet currentUserPrivs = null;
      // There is no proxy fallback here: a CcmSecurityException becomes a BusinessLogicException
      // with a null error, and the result equals the manage-project-purposes flag.
      CmUser currentUser = CmUserRegistry.forContext(context).getUser(context.getUsername()); 
      currentUserPrivs = currentUser.getActivePrivilegeSet();
      boolean currentUserHasManageProjectPurposesPrivilege = currentUserPrivs.hasManageProjectPurposesPrivilege();
           
      if(!currentUserHasManageProjectPurposesPrivilege) {
        return false;
      } else {
        return true;
      }
    } catch (CcmSecurityException e) {
      throw new BusinessLogicException(null, e);
    }
  }

  @Override
  public void delete(ClientSessionContext context)
  throws ServerCommunicationException, BusinessLogicException {
    // Uses the name as it stands now, so after a rename the purpose is deleted under its new name.
    this.serviceProxy.delete(context,this.getName());
  }

  @Override
  public String getName() {
    return this.purposeName;
  }

  @Override
  public String getMemberStatus() {
    return this.memberStatus;
  }

  @Override
  public String getStatus() {
      return this.status;
  }

  @Override
  public boolean isPersonal() {
      return this.personal;
  }
  
  @Override
  public boolean isDeletable(ClientSessionContext context)
  throws ServerCommunicationException, BusinessLogicException {
    return this.serviceProxy.isDeletable(context,this.getName());
  }

  @Override
  public void rename(ClientSessionContext context, String newName)
  throws BusinessLogicException, ServerCommunicationException {
    // The command is built from the current name; setName returns the command for chaining and
    // execute yields the renamed purpose. If it yields null, the fields keep their old values and
    // the call throws.
    Purpose purpose = getPurposeModifyCmd(context).setName(newName).execute();
    if (purpose != null) {
      this.purposeName = purpose.getName();
      this.memberStatus = purpose.getMemberStatus();
      this.personal = purpose.isPersonal();
      this.status = purpose.getStatus();
    } else {
      throw new BusinessLogicException(new CcmError(ProductAPIErrors.PurposeNotFound, null, new String[] {"Rename suceeded but purpose could not be found"}, null));
    }
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (other == null || (!(other instanceof Purpose))) {
      return false;
    } else {
      Purpose p = (Purpose)other;
      
      // A null name, member status or status on the other object makes the result false even when
      // this object's field is also null.
      return (p.getName() != null && p.getName().equals(this.purposeName))
      && p.isPersonal() == this.personal
      && (p.getMemberStatus() != null && p.getMemberStatus().equals(this.memberStatus))
      && (p.getStatus() != null && p.getStatus().equals(this.status));
    }
  }

  @Override
  public int hashCode() {
    // Only the name and personal flag feed the hash, and objects that are equal always share
    // these. Example: null name and personal true gives 8*30=240, +0=240, *30=7200, +1=7201.
    int hashCode = 8;
    hashCode *= 30;
    hashCode += (null == this.purposeName ? 0 : this.purposeName.hashCode());
    hashCode *= 30;
    hashCode += this.personal ? 1 : 0;
    
    return hashCode;
  }

  @Override
  public PurposeModifyCmd getPurposeModifyCmd(ClientSessionContext context) {
    // The command captures the name at call time, so commands created before a rename still target
    // the old name.
    return new PurposeModifyCmdImpl(context,this.purposeName);
  }
  
}

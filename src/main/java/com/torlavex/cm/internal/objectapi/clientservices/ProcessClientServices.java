/*
 * Wraps a process object on the client and passes most calls straight to a service proxy, which is
 * kept both in the superclass and in its own field. Permission questions that come with an
 * attribute map (deletable, modifiable, may set the controlling database mode) are answered
 * locally when the context's new-security status is on. The local check uses the current user's
 * active privilege set and, where relevant, the DCM check and the owner and group attributes. If
 * the local check throws a CcmSecurityException, the exception is recorded in that status and the
 * matching single-argument overload answers instead. When new security is off, that overload is
 * called directly. Copy commands are built locally from the proxy's process rules and the stored
 * diagram URL.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.NewSecurityStatus;
import com.torlavex.cm.internal.objectapi.ProcessCopyCmdImpl;
import com.torlavex.cm.internal.objectapi.ProcessModifyCmdImpl;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.InternalSecurityUtilsImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeUtils;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.Process;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.command.ProcessCopyCmd;
import com.torlavex.cm.objectapi.update.command.ProcessModifyCmd;
import com.torlavex.cm.util.Factories;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: ProcessClientServices.java,6:java:J#1 %")
/*
 * Implementation of Process interface responsible for invoking the proxy object that intialy "sources" the call for this object
 */
public class ProcessClientServices extends CmObjectClientServices implements Process {
  private static final long serialVersionUID = 1L;
  /**
   * Typed as Process so the process-specific calls below can reach the proxy without casting; it
   * is the same object handed to the superclass constructor.
   */
  private Process serviceProxy;

  public ProcessClientServices(Process serviceProxy) { 
    super(serviceProxy);
    this.serviceProxy = serviceProxy;
  }

  /**
   * Checks to see if the current user can set the controlling database mode on this process.
   * Returns true if the current user has the manage process rules privilege.
   * @param context client session context
   * @return true if the current user has the manage process rules privilege
   * @throws BusinessLogicException
   * @throws ServerCommunicationException
   * @throws CcmSecurityException
   */
  private boolean canSetControllingDatabaseModeFast(ClientSessionContext context)
  throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
  {
    // The answer is exactly the manage-process-rules flag, and an admin gets no shortcut here. The
    // user lookup may throw CcmSecurityException, which the public overload catches and turns into
    // a fallback.
    CmUser currentUser = CmUserRegistry.forContext(context).getUser(context.getUsername());
    UserPrivilegeSet currentUserPrivs = currentUser.getActivePrivilegeSet();
    if (!currentUserPrivs.hasManageProcessRulesPrivilege())
    {
      return false;
    }
    return true;
  }
  
  @Override
  protected boolean isDeletableFast(ClientSessionContext context, Map<String, Attribute> attrs)
    throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
  {
    // Admin is tested first and returns true before the DCM, owner and group checks run, so admins
    // skip all of them.
    CmUser currentUser = CmUserRegistry.forContext(context).getUser(context.getUsername());
    UserPrivilegeSet currentUserPrivs = currentUser.getActivePrivilegeSet();
    if (currentUserPrivs.hasAdminPrivilege())
    {
      return true;
    }
    // A user who is not an admin must hold the manage-process-rules privilege before anything else
    // is looked at.
    if (!currentUserPrivs.hasManageProcessRulesPrivilege())
    {
      return false;
    }
    // if the attributes are marked dcm-controlled and the user doesn't have permission to manage dcm controlled attrs, 
    // disable this action
    if (!InternalSecurityUtilsImpl.isDcmModifiable(context, attrs))
    {
      return false;
    }
    // The owner attribute is checked for presence before its value is cast to String and compared
    // with the session user name.
    Attribute ownerAttr = attrs.get("owner");
    InternalSecurityUtilsImpl.checkForMissingAttribute(ownerAttr, "owner");
    boolean isOwnerEqualToUserName = ((String)ownerAttr.getValue()).equals(context.getUsername());
    
    // if group security on, let's make sure the user is a member of one of the groups with effective sharing on this object
    boolean isUserGroupMember = true;
    if (CmUserRegistry.forContext(context).isUsingGroupSecurity())
    {
      isUserGroupMember = InternalSecurityUtilsImpl.isUserMemberOfGroups(currentUser,attrs);
    }
    // The user is refused only when they are neither the owner nor, under group security, a member
    // of a sharing group.
    if (!isOwnerEqualToUserName && !isUserGroupMember)
    {
      return false;
    }
    return true;
  }
  
  @Override
  protected boolean isModifiableFast(ClientSessionContext context, Map<String, Attribute> attrs)
    throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
  {
    // Same sequence as isDeletableFast, but there is no admin shortcut. An admin who lacks the
    // manage-process-rules privilege gets false here.
    CmUser currentUser = CmUserRegistry.forContext(context).getUser(context.getUsername());
    UserPrivilegeSet currentUserPrivs = currentUser.getActivePrivilegeSet();
    if (!currentUserPrivs.hasManageProcessRulesPrivilege() )
    {
      return false;
    }

    // if the attributes are marked dcm-controlled and the user doesn't have permission to manage dcm controlled attrs, 
    // disable this action
    if (!InternalSecurityUtilsImpl.isDcmModifiable(context, attrs))
    {
      return false;
    }

    Attribute ownerAttr = attrs.get("owner");
    InternalSecurityUtilsImpl.checkForMissingAttribute(ownerAttr, "owner");
    boolean isOwnerEqualToUserName = ((String)ownerAttr.getValue()).equals(context.getUsername());

    // if group security on, let's make sure the user is a member of one of the groups with effective sharing on this object
    boolean isUserGroupMember = true;
    if (CmUserRegistry.forContext(context).isUsingGroupSecurity())
    {
      isUserGroupMember = InternalSecurityUtilsImpl.isUserMemberOfGroups(currentUser,attrs);
    }
    if (!isOwnerEqualToUserName &&
        !isUserGroupMember)
    {
      return false;
    }

    return true;
  }

  
  @Override
  public boolean canCopyToNewProcess(ClientSessionContext context) 
  throws ServerCommunicationException, BusinessLogicException {
    return this.serviceProxy.canCopyToNewProcess(context);
  }
  
  @Override
  public boolean canRename(ClientSessionContext context)
  throws ServerCommunicationException, BusinessLogicException {
    return this.serviceProxy.canRename(context);
  }

  @Override
  public String getDiagramURL(ClientSessionContext context)
  throws BusinessLogicException, ServerCommunicationException {
    return this.serviceProxy.getDiagramURL(context);
  }

  @Override
  public ProcessCopyCmd getProcessCopyCmd(ClientSessionContext context, String newProcessName, Collection<String> oldProcessNames)
  throws ServerCommunicationException, BusinessLogicException {
    // The rules come through getProcessRules, which asks the proxy, and are copied into a new list
    // for the command. The diagram URL is read from this object's own attributes, so the copy
    // carries the source process's diagram.
    List processRules = Factories.arrayList(getProcessRules(context, oldProcessNames));
    List<String> attrNames = Arrays.asList("diagram_url");
    Map<String,Attribute> oldAttrs = getAttributes(context, attrNames);
    String diagramUrl = AttributeUtils.getOptionalString("diagram_url", oldAttrs);
    ProcessCopyCmd cmd = new ProcessCopyCmdImpl(context,newProcessName,processRules,InternalCmRoot.serverSideExecutor());
    cmd.setDiagramURL(diagramUrl);
    return cmd;
  }
  
  @Override
  public ProcessModifyCmd getProcessModifyCmd(ClientSessionContext context) {
    // The modify command is given the proxy rather than this wrapper, so its execution talks to
    // the proxy directly.
    return new ProcessModifyCmdImpl(context,serviceProxy,InternalCmRoot.serverSideExecutor());    
  }

  @Override
  public Set<GenericProcessRule> getProcessRules(ClientSessionContext context, Collection<String> oldProcessNames) 
  throws BusinessLogicException, ServerCommunicationException {
    return this.serviceProxy.getProcessRules(context, oldProcessNames);
  }

  @Override
  public Set<Purpose> getPurposes(ClientSessionContext context)
  throws BusinessLogicException, ServerCommunicationException {
    return this.serviceProxy.getPurposes(context);
  }

  @Override
  public void rename(ClientSessionContext context, String newProcessName)
  throws BusinessLogicException, ServerCommunicationException {
    this.serviceProxy.rename(context, newProcessName);
  }

  @Override
  public boolean canSetControllingDatabaseMode(ClientSessionContext context)
  throws ServerCommunicationException, BusinessLogicException
  {
    return this.serviceProxy.canSetControllingDatabaseMode(context);
  }
  
  @Override
  public boolean canSetControllingDatabaseMode(ClientSessionContext context, Map<String,Attribute> processAttrMap)
  throws ServerCommunicationException, BusinessLogicException
  {
    // The fast path decides from the user's privileges alone. The fallback and the
    // not-new-security branch both use the single-argument overload above, which asks the proxy.
    NewSecurityStatus secStatus = NewSecurityStatus.forContext(context);
    if (secStatus.isNewSecurityOn())
    {
      try
      {
        return canSetControllingDatabaseModeFast(context);
      }
      catch(CcmSecurityException sec)
      {
        // Recording the exception keeps it in the status object while the caller still gets an
        // answer from the overload that does not throw CcmSecurityException.
        secStatus.recordSecurityException(sec);
        return canSetControllingDatabaseMode(context);
      }
    }
    else
    {
      return canSetControllingDatabaseMode(context);
    }    
  }  

  
  @Override
  public boolean isDeletable(ClientSessionContext context, Map<String, Attribute> attrs)
    throws BusinessLogicException, ServerCommunicationException
  {
      // A CcmSecurityException from the fast check is recorded and then answered by the
      // single-argument isDeletable, exactly as in the controlling-mode check.
      NewSecurityStatus secStatus = NewSecurityStatus.forContext(context);
      if (secStatus.isNewSecurityOn())
      {
        try
        {
          return isDeletableFast(context,attrs);
        }
        catch(CcmSecurityException sec)
        {
          secStatus.recordSecurityException(sec);
          return isDeletable(context);
        }
      }
      else
      {
        return isDeletable(context);
      }      
  }

  @Override
  public boolean isModifiable(ClientSessionContext context, Map<String, Attribute> attrs)
    throws BusinessLogicException, ServerCommunicationException
  {
      // Mirrors isDeletable: local check under new security, with the single-argument isModifiable
      // as the fallback and as the answer when new security is off.
      NewSecurityStatus secStatus = NewSecurityStatus.forContext(context);
      if (secStatus.isNewSecurityOn())
      {
        try
        {
          return isModifiableFast(context,attrs);
        }
        catch(CcmSecurityException sec)
        {
          secStatus.recordSecurityException(sec);
          return isModifiable(context);
        }
      }
      else
      {
        return isModifiable(context);
      }
 }
  @Override
  public DcmControlMode getDcmControlMode(ClientSessionContext context)
  throws BusinessLogicException, ServerCommunicationException {
    // The DCM control mode is read and written through the proxy with no local permission check.
    return this.serviceProxy.getDcmControlMode(context);
  }

  @Override
  public void setDcmControlMode(ClientSessionContext context, DcmControlMode newMode)
  throws BusinessLogicException, ServerCommunicationException {
    this.serviceProxy.setDcmControlMode(context, newMode);
  }


}

/*
 * Wraps a process rule on the client and passes its getters, command factories and DCM mode calls
 * straight to a service proxy. Under the context's new-security status, three permission questions
 * are answered locally from the current user's active privilege set: modifiable, deletable and may
 * set the controlling database mode. The modifiable check also tests whether the rule is static
 * and whether it is DCM-modifiable. If a local check throws CcmSecurityException, the exception is
 * recorded in the status and a single-argument overload answers instead; with new security off,
 * that overload is used directly.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.NewSecurityStatus;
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

@Version("%full_filespec: ProcessRuleClientServices.java,BJ#5:java:J#1 %")
/**
 * Responsible for invoking the service proxy object that "sources" each method call made on the 
 * client side.  (See class comment of superclass ClientServices for more information on this)
 */
public class ProcessRuleClientServices extends CmObjectClientServices implements
    ProcessRule {
  private static final long serialVersionUID = 1L;
  /**
   * Holds the same proxy passed to the superclass, typed as ProcessRule so rule-specific calls can
   * be forwarded.
   */
  private ProcessRule serviceProxy = null;
  
  public ProcessRuleClientServices(ProcessRule serviceProxy) {
    super(serviceProxy);
    this.serviceProxy = serviceProxy;
  }
  

  /**
   * Checks to see if the current user can set the controlling database mode on this process rule.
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
    // The result equals the manage-process-rules flag, so admin alone is not enough. The lookup
    // can throw CcmSecurityException, which the public overload handles.
    CmUser currentUser = CmUserRegistry.forContext(context).getUser(context.getUsername()); 
    UserPrivilegeSet currentUserPrivs = currentUser.getActivePrivilegeSet();
    if (!currentUserPrivs.hasManageProcessRulesPrivilege())
    {
      return false;
    }
    return true;
  }
  
  @Override
  protected boolean isModifiableFast(ClientSessionContext context, Map<String, Attribute> attrs)
  throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
    // static process rules are never modifiable; otherwise the rule must be dcm-modifiable and the
    // user needs either admin or manage process rules privilege
    UserPrivilegeSet currentUserPrivs = null;
    // The static test comes before any user lookup, so a static rule returns false without
    // touching the user registry.
    if (isStatic(context,attrs)) return false;
    boolean isDcmModifiable = InternalSecurityUtilsImpl.isDcmModifiable(context,attrs);
    CmUser currentUser =  CmUserRegistry.forContext(context).getUser(context.getUsername());
    currentUserPrivs = currentUser.getActivePrivilegeSet();
    boolean currentUserHasAdminPrivilege = currentUserPrivs.hasAdminPrivilege();
    boolean currentUserHasManageProcessRulesPrivilege = currentUserPrivs.hasManageProcessRulesPrivilege();
    // Unlike processes, either privilege is enough here and there is no owner or group test.
    // Example: an admin without manage privilege on a DCM-modifiable, non-static rule gets true,
    // and any user gets false when DCM forbids the change.
    return isDcmModifiable && (currentUserHasAdminPrivilege || currentUserHasManageProcessRulesPrivilege);
  }

  
  /**
   * The methods from here on pass the call unchanged to the proxy and return its result.
   */
  @Override
  public boolean canCopyToNewProcessRule(ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    return this.serviceProxy.canCopyToNewProcessRule(context);
  }

  @Override
  public Baseline getBaseline(ClientSessionContext context, Collection<String> attributeNames)
  throws ServerCommunicationException, BusinessLogicException {
    return this.serviceProxy.getBaseline(context, attributeNames);
  }

  @Override
  public BaselineSearchMode getBaselineSearchMode(ClientSessionContext context)
  throws ServerCommunicationException, BusinessLogicException {
    return this.serviceProxy.getBaselineSearchMode(context);
  }

  @Override
  public List<SearchOrderItem> getBaselineSearchOrder(ClientSessionContext context)
  throws ServerCommunicationException, BusinessLogicException {
    return this.serviceProxy.getBaselineSearchOrder(context);
  }

  @Override
  public String getDescription(ClientSessionContext context)
  throws ServerCommunicationException, BusinessLogicException {
    return this.serviceProxy.getDescription(context);
  }

  @Override
  public Set<FolderTemplate> getFolderTemplates(ClientSessionContext context, Collection<String> attrNames)
  throws ServerCommunicationException, BusinessLogicException {
    return this.serviceProxy.getFolderTemplates(context, attrNames);
  }

  @Override
  public Purpose getPurpose(ClientSessionContext context)
      throws BusinessLogicException, ServerCommunicationException  {
    return this.serviceProxy.getPurpose(context);
  }

  @Override
  public String getVersionMatchString(ClientSessionContext context)
  throws ServerCommunicationException, BusinessLogicException {
    return this.serviceProxy.getVersionMatchString(context);
  }
  
  @Override
  public boolean isDeletableFast(ClientSessionContext context)
    throws BusinessLogicException, ServerCommunicationException
  {
      UserPrivilegeSet currentUserPrivs = null;
      // This override takes no attribute map, so it has no DCM, static or owner test. Under new
      // security the answer is admin or manage-process-rules, and it otherwise defers to
      // isDeletable(context).
      NewSecurityStatus secStatus = NewSecurityStatus.forContext(context);
      if (secStatus.isNewSecurityOn())
      {
        try
        {
            CmUser currentUser = CmUserRegistry.forContext(context).getUser(context.getUsername()); 
            currentUserPrivs = currentUser.getActivePrivilegeSet();
            boolean currentUserHasAdminPrivilege = currentUserPrivs.hasAdminPrivilege();
            boolean currentUserHasManageProcessRulesPrivilege = currentUserPrivs.hasManageProcessRulesPrivilege();
            return currentUserHasAdminPrivilege  || currentUserHasManageProcessRulesPrivilege;
        }
        catch (CcmSecurityException sec)
        {
          // The exception is recorded before falling back, so the caller gets the single-argument
          // isDeletable answer instead of a security failure.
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
  public boolean canSetControllingDatabaseMode(ClientSessionContext context)
   throws ServerCommunicationException, BusinessLogicException
  {
    return this.serviceProxy.canSetControllingDatabaseMode(context);
  }
  
  @Override
  public boolean canSetControllingDatabaseMode(ClientSessionContext context, Map<String,Attribute> processRuleAttrMap)
  throws ServerCommunicationException, BusinessLogicException
  {
    // Uses the privilege-only fast check under new security, and the proxy-backed single-argument
    // overload otherwise or after a recorded security exception.
    NewSecurityStatus secStatus = NewSecurityStatus.forContext(context);
    if (secStatus.isNewSecurityOn())
    {
      try
      {
        return canSetControllingDatabaseModeFast(context);
      }
      catch(CcmSecurityException sec)
      {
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
  public boolean isModifiable(ClientSessionContext context, Map<String, Attribute> attrs)
    throws BusinessLogicException, ServerCommunicationException
  {
      // The attribute map only reaches isModifiableFast; the fallback and the not-new-security
      // path use the single-argument isModifiable.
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
    return this.serviceProxy.getDcmControlMode(context);
  }

  @Override
  public void setDcmControlMode(ClientSessionContext context, DcmControlMode newMode) 
  throws BusinessLogicException, ServerCommunicationException {
    this.serviceProxy.setDcmControlMode(context, newMode);
  }

  @Override
  public ProcessRuleModifyCmd getProcessRuleModifyCmd(
      ClientSessionContext context) throws BusinessLogicException,
      ServerCommunicationException {
    // Unlike ProcessClientServices, both the modify and the copy commands come from the proxy and
    // are not built locally.
    return this.serviceProxy.getProcessRuleModifyCmd(context);
  }

  /**
   * @see ProcessRule#getProcessRuleCopyCmd(ClientSessionContext)
   */
  @Override
  public ProcessRuleCopyCmd getProcessRuleCopyCmd(ClientSessionContext context)
    throws BusinessLogicException, ServerCommunicationException {
    return this.serviceProxy.getProcessRuleCopyCmd(context);
  }

}

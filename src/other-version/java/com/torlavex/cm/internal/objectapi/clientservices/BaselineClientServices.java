/*
 * Client-side wrapper for a baseline. It forwards most operations to the wrapped Baseline in
 * serviceProxy and answers some permission questions locally. The two-argument canMarkForDeletion,
 * canPublish and canRelease each give a NewSecurityTemplate two checks: a fast one computed from a
 * caller-supplied attribute map through the state table and the default security operation table,
 * and a slow one through the one-argument overload, which asks the wrapped baseline. Renaming gets
 * its own privilege rule in isAttributeModifiableFast. Release, modify and component-task commands
 * are built fresh on each call around the wrapped baseline, while deletion goes through the
 * inherited delete command with a flag for contained projects and products.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.CrRootFactory;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.internal.objectapi.BaselineModifyCmdImpl;
import com.torlavex.cm.internal.objectapi.BaselineReleaseCmdImpl;
import com.torlavex.cm.internal.objectapi.ComponentTasksCreateCmdImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.InternalSecurityUtilsImpl;
import com.torlavex.cm.internal.security.SecurityArguments;
import com.torlavex.cm.internal.security.SecurityOperationTable;
import com.torlavex.cm.internal.security.StateTable;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.command.ComponentTasksCreateCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.BaselineModifyCmd;
import com.torlavex.cm.objectapi.update.command.BaselineReleaseCmd;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: BaselineClientServices.java,16:java:J#1 %")
public class BaselineClientServices extends CmObjectClientServices implements Baseline {
   
   private static final long serialVersionUID = 1L;
   /**
    * This is the same object handed to the superclass constructor. The forwarding methods and the
    * commands built here use it rather than this.
    */
   @com.torlavex.cm.annotations.SuppressWarnings
   private Baseline serviceProxy;
   
   public BaselineClientServices(Baseline original) {
      super(original);
      serviceProxy = original;
   }
   
   /**
    * An admin may always rename. A build manager may rename only while the status differs from the
    * state table's released state, and anyone else is refused. For example, a build manager on a
    * baseline whose status is the released state gets false, while the same user on any other
    * state gets true. The user's active privilege set is looked up from the registry by the
    * session's user name on every call.
    */
   private static boolean canModifyBaselineName(ClientSessionContext context, StateTable.State status)
   throws CcmSecurityException, BusinessLogicException, ServerCommunicationException {
      UserPrivilegeSet privs = CmUserRegistry.forContext(context).getUser(context.getUsername()).getActivePrivilegeSet();
      
      if (privs.hasAdminPrivilege()) {
         return true;
      }
      else if (privs.hasBuildMgrPrivilege()) {
         if (!StateTable.forContext(context).getReleasedState().equals(status)) {
            return true;
         }
      }
      // Reached by users with neither privilege, and by build managers when the status is the
      // released state.
      return false;
   }
   
   /**
    * This is a fast deletion check over an already-fetched attribute map, which must hold "status"
    * because getRequiredString is used. It returns false at once when the baseline is already in
    * deleted_baseline. It then requires the current state to list deleted_baseline among its
    * transitions, and only after that asks the set-status security operation whether this object
    * may move to deleted_baseline.
    */
   private boolean canMarkForDeletionFast(ClientSessionContext context, Map<String,Attribute> attrs)
   throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
      String strStatus = InternalSecurityUtilsImpl.getRequiredString("status", attrs);
      // An already-deleted baseline is refused before any state-table lookup is made.
      if ("deleted_baseline".equals(strStatus)) {
         return false;
      }
      StateTable t = StateTable.forContext(context);
      StateTable.State currStatus = t.getState(strStatus);
      StateTable.State deletedStatus = t.getState("deleted_baseline");
      
      //Can we set next status?
      if (!currStatus.getTransitions().contains(deletedStatus)) {
         // A missing transition denies without consulting the security table at all.
         return false;
      }
      SecurityOperationTable sot = SecurityOperationTable.getDefaultTable(context);
      
      // The arguments name deleted_baseline as the target status, so the rule is evaluated for
      // that specific transition.
      return sot.getCvSetStatus().isAllowed(context, this, SecurityArguments.forCvSetStatus(attrs, "deleted_baseline"), attrs);
   }
   
   /**
    * Only the name attribute gets the baseline-specific rule, decided from the current status in
    * the map. Every other attribute is left to the inherited check.
    */
   @Override
   protected boolean isAttributeModifiableFast(ClientSessionContext cxt, String attrName, Map<String,Attribute> attrs)
   throws CcmSecurityException, BusinessLogicException, ServerCommunicationException {
      if ("name".equals(attrName)) {
         
         String strStatus = InternalSecurityUtilsImpl.getRequiredString("status", attrs); 
         return canModifyBaselineName(cxt, StateTable.forContext(cxt).getState(strStatus));
      }
      else {
         return super.isAttributeModifiableFast(cxt, attrName, attrs);
      }
   }
   
   /**
    * Shared by canPublishFast and canReleaseFast, this applies the same two gates as
    * canMarkForDeletionFast but for a caller-chosen target state. For example, with status
    * "published_baseline" and nextStatus "released", the result is false unless the published
    * state's transitions include released and the set-status operation allows it. A baseline in
    * deleted_baseline always yields false.
    */
   private boolean canPromoteFast(ClientSessionContext context, String nextStatus, Map<String,Attribute> attrs)
   throws CcmSecurityException, BusinessLogicException, ServerCommunicationException {
      String strStatus = InternalSecurityUtilsImpl.getRequiredString("status", attrs);
      if ("deleted_baseline".equals(strStatus)) {
         return false;
      }
      StateTable t = StateTable.forContext(context);
      StateTable.State currStatus = t.getState(strStatus);
      StateTable.State nextStatusT = t.getState(nextStatus);
     
      //Can we set next status?
      if (!currStatus.getTransitions().contains(nextStatusT)) {
         return false;
      }
      SecurityOperationTable sot = SecurityOperationTable.getDefaultTable(context);
      
      return sot.getCvSetStatus().isAllowed(context, this, SecurityArguments.forCvSetStatus(attrs, nextStatus), attrs);
   }
   
   private boolean canPublishFast(ClientSessionContext context, Map<String,Attribute> attrs)
      throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
   {
      return canPromoteFast(context, "published_baseline", attrs);
   }
   
   /**
    * Release uses the literal state name "released", not the state table's getReleasedState used
    * by canModifyBaselineName.
    */
   private boolean canReleaseFast(ClientSessionContext context, Map<String,Attribute> attrs)
   throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
   {
      return canPromoteFast(context, "released", attrs);
   }
   /**
    * Slow path: the wrapped baseline decides, without an attribute map.
    */
   public boolean canMarkForDeletion(ClientSessionContext context)
         throws BusinessLogicException, ServerCommunicationException {
      return serviceProxy.canMarkForDeletion(context);
   }
   public boolean canMarkForDeletion(ClientSessionContext context, Map<String,Attribute> attrs)
         throws BusinessLogicException, ServerCommunicationException {
      // doCheck is given both the fast check over attrs and the slow check through the wrapped
      // baseline, and the choice between them is made inside the template.
      return new NewSecurityTemplate() {
         protected boolean doFastCheck(ClientSessionContext context, Map<String,Attribute> attrs)
         throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
            return canMarkForDeletionFast(context, attrs);
         }
    
         protected boolean doSlowCheck(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
            // This is the one-argument overload, which forwards to the wrapped baseline.
            return canMarkForDeletion(context);
         }
      }.doCheck(context, attrs);
   }
   
   public boolean canPublish(ClientSessionContext context)
   throws BusinessLogicException, ServerCommunicationException {
      return serviceProxy.canPublish(context);
   }

   public boolean canPublish(ClientSessionContext context, Map<String,Attribute> attrs) throws BusinessLogicException,
         ServerCommunicationException {
      // Same pattern as canMarkForDeletion, with the published_baseline transition as the fast
      // check.
      return new NewSecurityTemplate() {
         protected boolean doFastCheck(ClientSessionContext context, Map<String,Attribute> attrs)
         throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
            return canPublishFast(context, attrs);
         }
 
         protected boolean doSlowCheck(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
            return canPublish(context);
         }
      }.doCheck(context, attrs);
   }

   public boolean canRelease(ClientSessionContext context) throws BusinessLogicException,
         ServerCommunicationException {
      return serviceProxy.canRelease(context);
   }
   public boolean canRelease(ClientSessionContext context, Map<String,Attribute> attrs)
   throws BusinessLogicException, ServerCommunicationException {
         // Same pattern again, with the released transition as the fast check.
         return new NewSecurityTemplate() {
            protected boolean doFastCheck(ClientSessionContext context, Map<String,Attribute> attrs)
            throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
               return canReleaseFast(context, attrs);
            }
    
            protected boolean doSlowCheck(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
               return canRelease(context);
            }
         }.doCheck(context, attrs);
   }

   public boolean contains(ClientSessionContext context, VersionedObject object)
         throws BusinessLogicException, ServerCommunicationException {
      return serviceProxy.contains(context, object);
   }

   public boolean contains(ClientSessionContext context, ChangeRequest request)
         throws BusinessLogicException, ServerCommunicationException {
      return serviceProxy.contains(context, request);
   }

   /**
    * A plain delete leaves the baseline's projects and products out of the deletion, while
    * deleteWithProjects passes true.
    */
   public void delete(ClientSessionContext context)
         throws BusinessLogicException, ServerCommunicationException {
      delete(context, false);
   }
   
   private void delete(ClientSessionContext context, boolean includeProjectsAndProducts)
         throws BusinessLogicException, ServerCommunicationException {
      // The delete command comes from the inherited getControlledObjectDeleteCmd. The flag is set
      // before execute, so it must stay ahead of that call.
      getControlledObjectDeleteCmd(context).setDeleteProjectsAndProductsInBaseline(includeProjectsAndProducts).execute();
   }   
   
   @Override
   public void deleteWithProjects(ClientSessionContext context)
         throws BusinessLogicException, ServerCommunicationException {
      delete(context, true);
   }

   public List<ProcessRule> findUseInProcessRules(ClientSessionContext context,
         Collection<String> attrNames) throws BusinessLogicException,
         ServerCommunicationException {
      return serviceProxy.findUseInProcessRules(context, attrNames);
   }

   public List<ProjectGrouping> findUseInProjectGroupings(
         ClientSessionContext context, Collection<String> attrNames)
         throws BusinessLogicException, ServerCommunicationException {
      return serviceProxy.findUseInProjectGroupings(context, attrNames);
   }

   /**
    * A new command is built on each call, bound to the wrapped baseline and to the root's
    * server-side executor and session locator. Callers can configure it before execute.
    */
   public BaselineReleaseCmd getBaselineReleaseCmd(ClientSessionContext context) {
      return new BaselineReleaseCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
   }

   public String getBuild(ClientSessionContext context) throws BusinessLogicException,
         ServerCommunicationException {
      return serviceProxy.getBuild(context);
   }

   /**
    * Unlike the other getters, this association lookup goes through the change-request root's
    * utilities, with the wrapped baseline as the subject.
    */
   public List<IncludedChangeRequest> getChangeRequests(ClientSessionContext context, Collection<String> attrNames)
         throws BusinessLogicException, ServerCommunicationException {
      return CrRootFactory.getCrRoot().changeRequestUtils().getAssociatedChangeRequests(context, serviceProxy, attrNames);
   }

   public List<VersionedObject> getMembers(ClientSessionContext context,
         Collection<String> attrNames) throws BusinessLogicException,
         ServerCommunicationException {
      return serviceProxy.getMembers(context, attrNames);
   }

   public List<Project> getProjects(ClientSessionContext context,
         Collection<String> attrNames) throws BusinessLogicException,
         ServerCommunicationException {
      return serviceProxy.getProjects(context, attrNames);
   }

   public Collection<Task> getTasks(ClientSessionContext context,
         Collection<String> attrNames) throws BusinessLogicException,
         ServerCommunicationException {
      return serviceProxy.getTasks(context, attrNames);
   }

   /**
    * Forwarded directly. The permission checks above are separate calls and are not applied here.
    */
   public void markForDeletion(ClientSessionContext context)
         throws BusinessLogicException, ServerCommunicationException {
      serviceProxy.markForDeletion(context);
   }

   public void publish(ClientSessionContext context)
         throws BusinessLogicException, ServerCommunicationException {
      serviceProxy.publish(context);
   }

   /**
    * Both release overloads run a fresh release command instead of calling release on the wrapped
    * baseline. The second one sets the comment before executing.
    */
   public void release(ClientSessionContext context)
         throws BusinessLogicException, ServerCommunicationException {
      getBaselineReleaseCmd(context).execute();
   }

   public void release(ClientSessionContext context, String comment)
         throws BusinessLogicException, ServerCommunicationException {
      getBaselineReleaseCmd(context).setComment(comment).execute();;
   }

   public void rename(ClientSessionContext context, String newName)
         throws BusinessLogicException, ServerCommunicationException {
      serviceProxy.rename(context, newName);
   }

   public void restore(ClientSessionContext context)
         throws BusinessLogicException, ServerCommunicationException {
      serviceProxy.restore(context);
   }

   public void setBuild(ClientSessionContext context, String build)
         throws BusinessLogicException, ServerCommunicationException {
      serviceProxy.setBuild(context, build);
   }
   
   /**
    * Built the same way as the release command, around the wrapped baseline.
    */
   public BaselineModifyCmd getBaselineModifyCmd(ClientSessionContext context) {
      return new BaselineModifyCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
   }

   /**
    * Takes only the context and the wrapped baseline, with no executor or session locator.
    */
   public ComponentTasksCreateCmd getComponentTasksCreateCmd(ClientSessionContext ctx) {
      return new ComponentTasksCreateCmdImpl(ctx, serviceProxy);
   }
   
   public Collection<Task> getComponentTasks(ClientSessionContext context,
         Collection<String> attrNames) throws BusinessLogicException,
         ServerCommunicationException {
      return serviceProxy.getComponentTasks(context, attrNames);
   }
   public boolean hasComponentTasks(ClientSessionContext context)
         throws BusinessLogicException, ServerCommunicationException {
      return serviceProxy.hasComponentTasks(context);
   }
}

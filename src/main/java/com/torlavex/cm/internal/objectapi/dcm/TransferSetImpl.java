/*
 * Implements a transfer set as a thin client over a server-side object held by the CmObjectImpl
 * base, which receives the handle given to the constructor. Settings come either from named
 * attributes read through the inherited getAttribute and getAttributeAsString, or from remote
 * procedures in the "api_dcm" group called through AccentCaller. For those calls, this object is
 * converted with JrfcConverter.asCv and passed as the first argument. Each method takes the
 * caller's ClientSessionContext and keeps no state of its own, so every getter makes a fresh
 * server read.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.AttributeBoolean;
import com.torlavex.cm.internal.objectapi.CmObjectImpl;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.dcm.command.TransferSetAddMembersCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetGetMembersCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetModifyCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetRecomputeIndirectMembersCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetRecomputeIndirectQueryChangeRequestMembersCmd;
import com.torlavex.cm.objectapi.dcm.command.TransferSetRecomputeIndirectQueryReleaseMembersCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.query.ReleaseQuery;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: TransferSetImpl.java,8:java:BJ#1 %")
public class TransferSetImpl extends CmObjectImpl implements TransferSet {

  /**
   * The handle is passed straight to CmObjectImpl, which every attribute read and remote call
   * below uses to identify this transfer set on the server.
   */
  public TransferSetImpl(final Object cvh) {
    super(cvh);
  }

  @Override
  public boolean areChangeRequestsCumulative(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    // A missing attribute yields false; a present one is cast to AttributeBoolean, so an attribute
    // of another kind would fail with a ClassCastException. The other boolean getters follow the
    // same pattern unless noted.
    final Attribute attr = getAttribute(context, "cumulative_cr_scope");
    return attr == null ? false : ((AttributeBoolean) attr).getBooleanValue();
  }

  @Override
  public boolean areDcmDatabaseDefinitionsExcluded(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    final Attribute attr = getAttribute(context, "exclude_db_info");
    return attr == null ? false : ((AttributeBoolean) attr).getBooleanValue();
  }

  @Override
  public boolean areNonCompletedTasksExcluded(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    // The stored flag means the opposite of the method's question, so it is inverted: a missing or
    // false "allow_modifiable_tasks" returns true, and a true one returns false.
    final Attribute attr = getAttribute(context, "allow_modifiable_tasks");
    final boolean allowModifiableTasks = attr == null ? false : ((AttributeBoolean) attr)
        .getBooleanValue();
    return !allowModifiableTasks;
  }

  @Override
  public boolean areObjectsCreatedElsewhereExcluded(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    final Attribute attr = getAttribute(context, "exclude_foreign");
    return attr == null ? false : ((AttributeBoolean) attr).getBooleanValue();
  }

  @Override
  public boolean areProductsExcluded(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    final Attribute attr = getAttribute(context, "exclude_products");
    return attr == null ? false : ((AttributeBoolean) attr).getBooleanValue();
  }

  @Override
  public boolean areReleasesCumulative(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    final Attribute attr = getAttribute(context, "cumulative_releases");
    return attr == null ? false : ((AttributeBoolean) attr).getBooleanValue();
  }

  @Override
  public boolean areTypeDefinitionsIncluded(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    // Also inverted: a missing or false "exclude_typedefs" means type definitions are included
    // (true), while a true attribute returns false.
    final Attribute attr = getAttribute(context, "exclude_typedefs");
    final boolean excludeTypedefs = attr == null ? false : ((AttributeBoolean) attr)
        .getBooleanValue();
    return !excludeTypedefs;
  }

  @Override
  public ChangeRequestQuery getChangeRequestQuery(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    // "api_get_query" serves both query kinds; the string argument "cr_query" selects the change
    // request query. The result is cast, so a query of another type would raise a
    // ClassCastException.
    return (ChangeRequestQuery) AccentCaller.returnQuery(context, "api_dcm",
        "api_get_query", new RFC_Argument[]{JrfcConverter.asCv(this), JrfcConverter
            .asAccString("cr_query")});
  }

  @Override
  public TransferSetInformation.ChangeRequestScope getChangeRequestScope(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    // The raw attribute text is mapped to an enum constant by ChangeRequestScope.valueOfAttribute;
    // how unknown or empty text is handled is decided there.
    final String crScopeString = getAttributeAsString(context, "cr_scope");
    return TransferSetInformation.ChangeRequestScope.valueOfAttribute(crScopeString);
  }

  @Override
  public String getEmailAddress(final ClientSessionContext context) throws ServerCommunicationException,
      BusinessLogicException {
    return getAttributeAsString(context, "email");
  }

  @Override
  public Collection<String> getExcludedTypes(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    // The attribute keeps all excluded types in one string, split on newline characters by
    // StringUtils into the returned collection.
    final String excludedTypesString = getAttributeAsString(context, "exclude_types");
    return StringUtils.getStringListFromString(excludedTypesString, "\n");
  }

  @Override
  public TransferSetInformation.GenerateEmailPolicy getGenerateEmailPolicy(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    final String policyString = getAttributeAsString(context, "email_policy");
    return TransferSetInformation.GenerateEmailPolicy.valueOfAttribute(policyString);
  }

  @Override
  public String getGenerateDirectory(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    return getAttributeAsString(context, "generate_dir");
  }

  @Override
  public Map<String, List<Date>> getGenerateTimes(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    // A single remote call returns the generate times, which AccentCaller converts into a map from
    // a string key to a list of dates.
    return AccentCaller.returnStringDateListMap(context, "api_dcm",
        "api_get_tset_generate_times", new RFC_Argument[]{JrfcConverter.asCv(this)});
  }

  @Override
  public TransferSetInformation getInformation(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    // Fetches the whole information bundle in one server round trip, unlike the per-attribute
    // getters, which each make a separate read.
    return AccentCaller.returnTransferSetInformation(context, "api_dcm",
        "api_get_tset_info_from_cv", new RFC_Argument[]{JrfcConverter.asCv(this)});
  }

  @Override
  public ReleaseQuery getReleaseQuery(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    // Same procedure as getChangeRequestQuery, with the "release_query" selector and a cast to
    // ReleaseQuery.
    return (ReleaseQuery) AccentCaller.returnQuery(context, "api_dcm",
        "api_get_query", new RFC_Argument[]{JrfcConverter.asCv(this), JrfcConverter
            .asAccString("release_query")});
  }

  @Override
  public TransferSetInformation.ReleaseScope getReleaseScope(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    final String releaseScopeString = getAttributeAsString(context, "release_scope");
    return TransferSetInformation.ReleaseScope.valueOfAttribute(releaseScopeString);
  }

  @Override
  public String getTransferSetName(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    return getAttributeAsString(context, "tset_name");
  }

  @Override
  public boolean isAllowModifiableSource(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    final Attribute attr = getAttribute(context, "allow_modifiable_source");
    return attr == null ? false : ((AttributeBoolean) attr).getBooleanValue();
  }

  @Override
  public boolean isAllowPrepProducts(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    final Attribute attr = getAttribute(context, "allow_prep_products");
    return attr == null ? false : ((AttributeBoolean) attr).getBooleanValue();
  }

  @Override
  public boolean isFullyExpandReconfigureProperties(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    final Attribute attr = getAttribute(context, "fully_expand_rp");
    return attr == null ? false : ((AttributeBoolean) attr).getBooleanValue();
  }

  @Override
  public boolean isIncludeAssociatedBaselines(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    final Attribute attr = getAttribute(context, "include_baselines");
    return attr == null ? false : ((AttributeBoolean) attr).getBooleanValue();
  }

  @Override
  public boolean isLocalParallelNotification(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    // Unlike the other flags, a missing "local_parallel" attribute defaults to true.
    final Attribute attr = getAttribute(context, "local_parallel");
    return attr == null ? true : ((AttributeBoolean) attr).getBooleanValue();
  }

  @Override
  public boolean isRecomputeNeeded(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    final Attribute attr = getAttribute(context, "recompute_needed");
    return attr == null ? false : ((AttributeBoolean) attr).getBooleanValue();
  }

  @Override
  public void removeMember(final ClientSessionContext context, final ControlledObject member)
      throws ServerCommunicationException, BusinessLogicException {
    // Wraps the member in a one-element list so removal goes through the same single remote call
    // as removeMembers.
    this.removeMembers(context, Collections.singletonList(member));
  }

  @Override
  public void removeMembers(final ClientSessionContext context,
      final Collection<? extends ControlledObject> cobjs) throws ServerCommunicationException,
      BusinessLogicException {
    // All members are sent together as one converted array, so the whole collection is removed in
    // one server call.
    AccentCaller.returnVoid(context, "api_dcm",
        "remove_members_from_tset", new RFC_Argument[]{JrfcConverter.asCv(this), JrfcConverter.asCvArray(cobjs)});
  }

  @Override
  public boolean canAddMembers(final ClientSessionContext context)
      throws ServerCommunicationException, BusinessLogicException {
    // The user is looked up in the registry for this context by the session's username. If that
    // lookup throws a CcmSecurityException, the stack trace is printed and the method answers
    // false.
    final CmUserRegistry registry;
    final CmUser user;
    try {
      registry = CmUserRegistry.forContext(context);
      user = registry.getUser(context.getUsername());
    } catch (CcmSecurityException ex) {
      ex.printStackTrace(); //TODO: throw a BusinessLogicException?
      return false;
    }
    final UserPrivilegeSet upset = user.getActivePrivilegeSet();
    final String transferSetName = getAttributeAsString(context, "tset_name");
    // Both conditions must hold: the active privilege set must have the DCM manager or admin
    // privilege, and the set must not be named "Entire Database". For example, an admin checking
    // "Entire Database" gets false, while a DCM manager checking any other set gets true.
    return (upset.hasDcmMgrPrivilege() || upset.hasAdminPrivilege())
        && !transferSetName.equals("Entire Database");
  }

  @Override
  public boolean canAddMembers(final ClientSessionContext context,
                               final Map<String /*attrname*/, Attribute> attrs)
      throws ServerCommunicationException, BusinessLogicException {
    throw new UnsupportedOperationException(
        "TransferSetImpl.canAddMembers not yet implemented");
  }

  @Override
  public boolean isDeletable(final ClientSessionContext ctx) throws BusinessLogicException,
      ServerCommunicationException {
    // The server decides whether the set can be deleted; the answer comes back as a boolean from
    // "api_transfer_set_is_deletable".
    return AccentCaller.returnBoolean(ctx, "api_dcm",
        "api_transfer_set_is_deletable", new RFC_Argument[]{JrfcConverter.asCv(this)});
  }

  @Override
  public TransferSetAddMembersCmd getTransferSetAddMembersCmd(final ClientSessionContext ctx) {
    throw new UnsupportedOperationException(
        "TransferSetImpl.getTransferSetAddMembersCmd not yet implemented");
  }

  @Override
  public TransferSetGetMembersCmd getTransferSetGetMembersCmd(final ClientSessionContext ctx,
      final boolean includeHistoryMembers) {
    throw new UnsupportedOperationException(
        "TransferSetImpl.getTransferSetGetMembersCmd not yet implemented");
  }

  @Override
  public TransferSetModifyCmd getTransferSetModifyCmd(final ClientSessionContext ctx) {
    throw new UnsupportedOperationException(
        "TransferSetImpl.getTransferSetModifyCmd not yet implemented");
  }

  @Override
  public TransferSetRecomputeIndirectMembersCmd getTransferSetRecomputeIndirectMembersCmd(
      final ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException {
    throw new UnsupportedOperationException(
        "TransferSetImpl.getTransferSetRecomputeIndirectMembersCmd not yet implemented");
  }

  @Override
  public TransferSetRecomputeIndirectQueryChangeRequestMembersCmd getTransferSetRecomputeIndirectQueryChangeRequestMembersCmd(
      final ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException {
    throw new UnsupportedOperationException(
        "TransferSetImpl.getTransferSetRecomputeIndirectQueryChangeRequestMembersCmd not yet implemented");
  }

  @Override
  public TransferSetRecomputeIndirectQueryReleaseMembersCmd getTransferSetRecomputeIndirectQueryReleaseMembersCmd(
      final ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException {
    throw new UnsupportedOperationException(
        "TransferSetImpl.getTransferSetRecomputeIndirectQueryReleaseMembersCmd not yet implemented");
  }

}

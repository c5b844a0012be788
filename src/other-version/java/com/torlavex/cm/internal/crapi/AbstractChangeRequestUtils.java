package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.ChangeRequestToolNoContextException;
import com.torlavex.cm.crapi.ChangeRequestUtils;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.objectapi.update.Baseline;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Provides the ability to attach a Change Request to a Synergy project-based
 * object and to detach it from the same objects. It also provides methods for
 * finding the change requests associated with objects and conversely, if a
 * change request is integrated to a given project, or if it exists in
 * specified baselines.
 * <p>
 * The {@code ChangeRequest} object is used for unbound and bound change
 * requests. However, only bound change requests can be attached to
 * project-based objects, such as tasks and baselines.
 *
 * @synchronized.by This class is completely thread-safe.
 */
@Version("%full_filespec: AbstractChangeRequestUtils.java,0.3:java:J#1 %")
public abstract class AbstractChangeRequestUtils implements ChangeRequestUtils {

  /**
   * The instance of the tool name.
   */
  private final String toolName;

  /**
   * The instance of the tool display name.
   */
  private final String toolDisplayName;

  /**
   * Create a new instance of {@code AbstractChangeRequestUtils} for the given
   * change request tool.
   *
   * @param toolName Name of the change request tool the instance is for.
   * @param toolDisplayName Display Name of the change request tool the
   * instance is for.
   */
  protected AbstractChangeRequestUtils(String toolName,
                                       String toolDisplayName) {
    this.toolName = toolName;
    this.toolDisplayName = toolDisplayName;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Comparison<IncludedChangeRequest,
      IncludedChangeRequest> compareBaselineChangeRequests(
      ClientSessionContext context, Baseline baseline1,
      Baseline baseline2, Collection<String> attributeNames)
      throws BusinessLogicException, ServerCommunicationException {
    verifyContextExists(context);

    // Only the credentials check is done here. The comparison itself is delegated to the baseline
    // utilities.
    return CmRootImpl.getInstance().baselineUtils().compareChangeRequests(
        context, baseline1, baseline2, attributeNames);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Collection<ChangeRequest> getAssociatedChangeRequests(
      ClientSessionContext context, Task task, Collection<String> attrNames)
      throws BusinessLogicException, ServerCommunicationException {
    verifyContextExists(context);

    // The filter below reads "is_ghost_problem" and "tool", so both must be among the requested
    // attributes.
    attrNames = getNormalizedAttributesForCRs(attrNames);

    RFC_Argument[] args = new RFC_Argument[3];

    args[0] = JrfcConverter.asCv(task);
    args[1] = JrfcConverter
        .asAccString(RelationshipType.ASSOCIATED_TASK.toString());
    args[2] = JrfcConverter.asAccStringArray(attrNames);

    Collection<ChangeRequest> crs = AccentCaller
        .returnStringBasedObjectsList(context, "apiobj",
            "Api_getObjectsRelatedTo", args,
            CrapiAccentErrorTable.getHandler(), attrNames);

    // Let's remove all ghost problems and also problems that are not from
    // current tool.
    for (Iterator<ChangeRequest> itr = crs.iterator(); itr.hasNext();) {
      ChangeRequest cr = itr.next();

      Map<String, Attribute> attrs = cr.getCachedAttributes();
      Attribute toolAttr = attrs.get("is_ghost_problem");

      // The value is cast to Boolean. A missing attribute keeps the change request.
      if (toolAttr != null && (Boolean)toolAttr.getValue()) {
        itr.remove();
        continue;
      }

      toolAttr = attrs.get("tool");

      // Change requests with no tool attribute are kept. Only an explicit different tool name
      // removes one.
      if (toolAttr != null && !this.toolName.equals(toolAttr.getValue())) {
        itr.remove();
      }
    }

    return crs;
  }

  /**
   * {@inheritDoc }
   */
  @Override
  public String getChangeRequestToolName(ClientSessionContext context)
      throws BusinessLogicException, ServerCommunicationException {
    // The stored display name is returned without contacting the server.
    return toolDisplayName;
  }

  /**
   * {@inheritDoc }
   */
  @Override
  public URL getHomeUrl(ClientSessionContext context)
      throws BusinessLogicException, ServerCommunicationException {
    String rslt;
    RFC_Argument[] args = new RFC_Argument[1];

    args[0] = JrfcConverter.asAccString(this.toolName);

    rslt = AccentCaller.returnString(context, "crapi",
        "Crapi_getCrBaseUrl", args,
        CrapiAccentErrorTable.getHandler());
    // A server result that does not parse as a URL is reported as there being no change request
    // tool.
    try {
      return new URL(rslt);
    } catch (MalformedURLException e) {
      throw new NoChangeRequestToolException(
          new CcmError(CrapiCcmErrorDefs.noChangeRequestTool));
    }
  }

  /**
   * Verifies if the passed context has changerequest tool for this change
   * request object.
   *
   * @throws ChangeRequestToolNoContextException If change request tool
   * context not found.
   */
  protected void verifyContextExists(ClientSessionContext context)
      throws ChangeRequestToolNoContextException {
    if (!contextExists(context)) {
      throw new ChangeRequestToolNoContextException(null);
    }
  }

  /**
   * Checks if the passed context has change request tool for this change
   * request object.
   */
  protected boolean contextExists(ClientSessionContext context) {
    return context.getCrToolContext(toolName) != null;
  }

  protected String getToolName() {
    return this.toolName;
  }

  /**
   * Returns the normalized set of attributes, extended with the attributes
   * needed to filter out ghost CRs and CRs of other tools.
   *
   * @param attrNames An original set of attributes to normalize.
   *
   * @return Normalized, and with expected attributes, attribute names.
   *
   * @see #getAssociatedChangeRequests(ClientSessionContext, Task, Collection)
   */
  private static List<String> getNormalizedAttributesForCRs(
      Collection<String> attrNames) {
    List<String> result = AccentCaller
      .getNormalizedAttributesWithType(attrNames);

    // Names are added to the normalized list in place, so that list must be modifiable. Checking
    // first avoids duplicates.
    if (!result.contains("is_ghost_problem")) {
      result.add("is_ghost_problem");
    }

    if (!result.contains("tool")) {
      result.add("tool");
    }

    return result;
  }
}

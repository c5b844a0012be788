/*
 * Implements the baseline utilities by forwarding each call to a server-side function, mostly in
 * the api_baseline module, through AccentCaller, with JrfcConverter turning Java values into RFC
 * arguments. Methods that take attribute names normalize them first with
 * AccentCaller.getNormalizedAttributesWithType and hand that same list both to the server and to
 * the result conversion. Free-form queries go through CmRootImpl's query and controlled-object
 * utilities instead of a direct server call. On a central server the change-request methods take a
 * second route: they fetch shells carrying only cvtype and central_cvid, then let CrRootImpl's
 * private change-request utilities expand them with the requested attributes.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.CrRootImpl;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.BaselineQuery;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.command.BaselineCreateCmd;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: BaselineUtilsImpl.java,56:java:J#1 %")
public class BaselineUtilsImpl implements InternalBaselineUtils {


	/**
	 * Asks the server for the previous released baseline of the given release; the single result
	 * comes back as a controlled object and is cast to Baseline, so any other object type would
	 * fail with ClassCastException.
	 */
	public Baseline getPreviousReleasedBaseline(ClientSessionContext ctx,
			String releaseName,
			Collection<String> attrNames)
			throws BusinessLogicException, ServerCommunicationException {
		List<String> normalizedAttrs = AccentCaller.getNormalizedAttributesWithType(attrNames);
		Baseline baseline = (Baseline) AccentCaller.returnControlledObject(ctx, ACCENT_MODULE, "api_get_previous_released_baseline",
				new RFC_Argument[]{
						JrfcConverter.asAccString(releaseName),
						JrfcConverter.asAccStringArray(normalizedAttrs)},
						null,
						normalizedAttrs);
		return baseline;
	}
	/**
	 * Server module shared by every call here that targets api_baseline; the purpose lookups use
	 * the apigen module instead.
	 */
	private static final String ACCENT_MODULE = "api_baseline";
	/**
	 * A no-argument call that returns the server's list of baseline state names as plain strings.
	 */
	public List<String> getAllBaselineStates(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		List<String> states =AccentCaller.returnStringList(ctx, ACCENT_MODULE,"api_get_all_baseline_states", RFC_Argument.NO_ARGUMENTS);
		return states;
	}
	/**
	 * Sends the release name as the only argument to the apigen purpose lookup.
	 */
	public List<Purpose> getBaselinePurposesForReleasename(ClientSessionContext ctx,
			String releaseName) throws BusinessLogicException,
			ServerCommunicationException {
		return AccentCaller.callAccentReturnPurposeList(ctx,"apigen", "Api_getBaselinePurposesForRelease", new RFC_Argument[]{JrfcConverter.asAccString(releaseName)});
	}

	/**
	 * Calls the same apigen function as getBaselinePurposesForReleasename, passing an empty string
	 * instead of a caller-supplied release name.
	 */
	public List<Purpose> getAllBaselinePurposes(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.callAccentReturnPurposeList(ctx, "apigen", "Api_getBaselinePurposesForRelease",
				 new RFC_Argument[]{JrfcConverter.asAccString("")});
	}

	/**
	 * Sends the projects as a CV array, the scope as its enum ordinal, the target state prefix and
	 * the normalized attributes. Because the ordinal is sent, reordering the Baseline.ProjectScope
	 * constants changes what the server receives; for example, the first constant goes out as 0. A
	 * null scope fails with NullPointerException before any server call is made.
	 */
	public List<Project> getBaselineSubprojects(ClientSessionContext ctx,
			List<? extends Project> projects, Baseline.ProjectScope scope,
			String targetStatePrefix,
			Collection<String> attrNames)
			throws BusinessLogicException, ServerCommunicationException {
		List<String> normalizedAttrs = AccentCaller.getNormalizedAttributesWithType(attrNames);
		return AccentCaller.returnStringBasedObjectsList(ctx, ACCENT_MODULE, "api_get_baseline_subprojects",
				new RFC_Argument[]{JrfcConverter.asCvArray((Collection) projects), new Acc_Integer(scope.ordinal()),
						JrfcConverter.asAccString(targetStatePrefix), JrfcConverter.asAccStringArray(normalizedAttrs)},
						null, normalizedAttrs);
	}

	/**
	 * A no-argument server call whose string result is returned unchanged.
	 */
	public String getNextBaselineName(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_next_baseline_name", RFC_Argument.NO_ARGUMENTS);
	}

	public List<Baseline> getBaselinesForBuild(ClientSessionContext ctx,
			String buildId, Collection<String> attrNames)
			throws BusinessLogicException, ServerCommunicationException {
		// The build id is placed between single quotes in the query string, so an id containing a
		// quote is refused; for example, abc'd would end the quoted value early. An id such as B12
		// passes and yields the query build='B12'.
		if (null!=buildId && buildId.indexOf('\'')>=0)
			throw new IllegalArgumentException("invalid build id: "+buildId);
		return queryBaselines(ctx,"build='"+buildId+"'", attrNames);
	}

	public List<String> getInitialBaselineStates(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnStringList(ctx, ACCENT_MODULE,"api_get_initial_baseline_states", RFC_Argument.NO_ARGUMENTS);
	}

	public List<Baseline> getBaselinesForRelease(ClientSessionContext ctx,
			String releaseName, Collection<String> attrNames)
			throws BusinessLogicException, ServerCommunicationException {
		// Null is rejected here because the shared helper does no checking of its own.
		if (null==releaseName) throw new NullPointerException("null release");
		// Passing null as the purpose makes the helper send a null purpose name.
		return getBaselineForOptReleaseAndOptPurpose(ctx, releaseName, null, attrNames);
	}

	public List<Baseline> getBaselinesForReleaseAndPurpose(
			ClientSessionContext ctx, String releaseName, Purpose p,
			Collection<String> attrNames)
			throws BusinessLogicException, ServerCommunicationException {
		if (null==releaseName) throw new NullPointerException("null release");
		// Both release and purpose must be set; only the purpose's name reaches the server.
		if (null==p)  throw new NullPointerException("null purpose");
		return  getBaselineForOptReleaseAndOptPurpose(ctx, releaseName,p,attrNames);
	}


	/**
	 * Shared by the release and release-plus-purpose lookups. It calls api_get_available_baselines
	 * with the release, the purpose name (or null when no purpose is given) and the normalized
	 * attributes.
	 */
	private List<Baseline> getBaselineForOptReleaseAndOptPurpose(ClientSessionContext ctx, String releaseName,
			Purpose p, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException{
		List<String> normalizedAttrs = AccentCaller.getNormalizedAttributesWithType(attrNames);
		return  AccentCaller.returnStringBasedObjectsList(ctx, ACCENT_MODULE, "api_get_available_baselines",
							new RFC_Argument[]{JrfcConverter.asAccString(releaseName),
									JrfcConverter.asAccString(null==p ? null : p.getName()),
									JrfcConverter.asAccStringArray(normalizedAttrs)},
									null, normalizedAttrs);


	}
	/**
	 * Runs any query string through the generic query machinery rather than an api_baseline
	 * function, then converts the result with ObjectWithAttributesListUtils.convertList.
	 * getBaselinesForBuild relies on this method.
	 */
	public List<Baseline> queryBaselines(ClientSessionContext ctx,
			String queryString, Collection<String> attrNames)
			throws BusinessLogicException, ServerCommunicationException {
		BaselineQuery q = CmRootImpl.getInstance().queryUtils().getBaselineQuery();
		// The query string must be set on the query object before it is handed to query.
		q.setQueryString(queryString);
		return ObjectWithAttributesListUtils.convertList(CmRootImpl.getInstance().controlledObjectUtils().query(ctx,q, attrNames));
	}

	/**
	 * The template, the date format and the replacement character each have one getter for the
	 * current value and one for the default. Each getter is a no-argument call to its own server
	 * function.
	 */
	public String getVersionTemplate(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_baseline_template", RFC_Argument.NO_ARGUMENTS);
	}

	public String getVersionTemplateDefault(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_baseline_template_default", RFC_Argument.NO_ARGUMENTS);
	}

	public String getDateFormat(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_date_format", RFC_Argument.NO_ARGUMENTS);
	}

	public String getDateFormatDefault(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_date_format_default", RFC_Argument.NO_ARGUMENTS);
	}

	public String getReplacementChar(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_replacement_char", RFC_Argument.NO_ARGUMENTS);
	}

	public String getReplacementCharDefault(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_replacement_char_default", RFC_Argument.NO_ARGUMENTS);
	}

	/**
	 * Each setter sends its single value to the matching api_set function and expects nothing
	 * back.
	 */
	public void setVersionTemplate(ClientSessionContext ctx,
			String newTemplate) throws BusinessLogicException,
			ServerCommunicationException {
		AccentCaller.returnVoid(ctx, ACCENT_MODULE, "api_set_baseline_template",
				new RFC_Argument[]{JrfcConverter.asAccString(newTemplate)});
	}

	public void setDateFormat(ClientSessionContext ctx, String dateFormat)
			throws BusinessLogicException, ServerCommunicationException {
		AccentCaller.returnVoid(ctx, ACCENT_MODULE, "api_set_date_format",
				new RFC_Argument[]{JrfcConverter.asAccString(dateFormat)});
	}

	public void setReplacementChar(ClientSessionContext ctx, String replacementChar)
			throws BusinessLogicException, ServerCommunicationException {
		AccentCaller.returnVoid(ctx, ACCENT_MODULE, "api_set_replacement_char",
				new RFC_Argument[]{JrfcConverter.asAccString(replacementChar)});
	}
	/**
	 * Delegated to the generic controlled-object utilities; unlike the other comparisons,
	 * attrNames are passed on without normalization.
	 */
	public Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext ctx,
			Baseline left, Baseline right, Collection<String> attrNames)
			throws BusinessLogicException, ServerCommunicationException {
		return CmRootImpl.getInstance().controlledObjectUtils().compareAttributes(ctx, left, right, attrNames);
	}

	/**
	 * The member, project and task comparisons share one shape: both baselines as CVs plus the
	 * normalized attributes. Only the server function differs.
	 */
	public Comparison<VersionedObject, VersionedObject> compareMembers(ClientSessionContext ctx,
			Baseline left, Baseline right, Collection<String> attrNames)
			throws BusinessLogicException, ServerCommunicationException {
		List<String> normalizedAttrs = AccentCaller.getNormalizedAttributesWithType(attrNames);
		return AccentCaller.returnCmObjectComparison(ctx,ACCENT_MODULE, "api_compare_baseline_objects",
				new RFC_Argument[]{JrfcConverter.asCv(left), JrfcConverter.asCv(right),
				JrfcConverter.asAccStringArray(normalizedAttrs)}, normalizedAttrs);

	}

	public Comparison<Project, Project> compareProjects(ClientSessionContext ctx,
			Baseline left, Baseline right, Collection<String> attrNames)
			throws BusinessLogicException, ServerCommunicationException {
		List<String> normalizedAttrs = AccentCaller.getNormalizedAttributesWithType(attrNames);
		return AccentCaller.returnCmObjectComparison(ctx,ACCENT_MODULE, "api_compare_baseline_projects",
				new RFC_Argument[]{JrfcConverter.asCv(left), JrfcConverter.asCv(right),
				JrfcConverter.asAccStringArray(normalizedAttrs)}, normalizedAttrs);

	}

	public Comparison<Task, Task> compareTasks(ClientSessionContext ctx,
			Baseline left, Baseline right, Collection<String> attrNames)
			throws BusinessLogicException, ServerCommunicationException {
		List<String> normalizedAttrs = AccentCaller.getNormalizedAttributesWithType(attrNames);
		return AccentCaller.returnCmObjectComparison(ctx,ACCENT_MODULE, "api_compare_baseline_tasks",
				new RFC_Argument[]{JrfcConverter.asCv(left), JrfcConverter.asCv(right),
				JrfcConverter.asAccStringArray(normalizedAttrs)}, normalizedAttrs);
	}

	/**
	 * On a non-central server the local comparison is the answer. On a central server the local
	 * call requests only cvtype and central_cvid, enough to build a shell comparison, and
	 * asCentralCrComparison then fills in the caller's attrNames.
	 */
	public Comparison<IncludedChangeRequest, IncludedChangeRequest> compareChangeRequests(
			ClientSessionContext ctx, Baseline left, Baseline right,
			Collection<String> attrNames) throws BusinessLogicException,
			ServerCommunicationException {
		if (!ctx.isCentralServer()) {
			return compareChangeRequestsLocal(ctx, left, right, attrNames);
		}
		Comparison<IncludedChangeRequest, IncludedChangeRequest> shell= compareChangeRequestsLocal(ctx, left, right,
				Arrays.asList("cvtype", "central_cvid"));

		return CrRootImpl.getInstance().changeRequestUtilsPrivate().asCentralCrComparison(ctx, shell, attrNames);

	}

	/**
	 * Both baselines go to the result conversion as well as to the server, together with the
	 * normalized attribute list.
	 */
	private Comparison<IncludedChangeRequest, IncludedChangeRequest> compareChangeRequestsLocal(
			ClientSessionContext ctx, Baseline left, Baseline right,
			Collection<String> attrNames) throws BusinessLogicException,
			ServerCommunicationException {
		List<String> normalizedAttrs = AccentCaller.getNormalizedAttributesWithType(attrNames);
		return AccentCaller.returnChangeRequestComparison(ctx,ACCENT_MODULE, "api_compare_change_requests",
				new RFC_Argument[]{JrfcConverter.asCv(left), JrfcConverter.asCv(right),
				JrfcConverter.asAccStringArray(normalizedAttrs)}, normalizedAttrs, left, right);
	}

	public BaselineCreateCmd getBaselineCreateCmd(ClientSessionContext ctx,
			String projectSpec, String productSpec) {
		// TODO implement  getBaselineCreateCmd
		throw new UnsupportedOperationException("BaselineUtilsImpl.getBaselineCreateCmd not yet implemented");

	}

	/**
	 * Uses the same split as compareChangeRequests. A non-central server answers locally with the
	 * requested attributes, while a central server first lists shells carrying only cvtype and
	 * central_cvid and then expands them with asIncludedCentralCrs.
	 */
	public List<IncludedChangeRequest> getChangeRequestsForBaseline(ClientSessionContext ctx, Baseline b,
			Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException{
		if (!ctx.isCentralServer()) return getChangeRequestsForBaselineLocal(ctx,b, attrNames);
		// These two names are sent as they are, without the normalization that attrNames receive
		// on the local path.
		List<String> mandatoryAttributes=Arrays.asList("cvtype", "central_cvid");
		List<IncludedChangeRequest> shells = AccentCaller.returnIncludedChangeRequestList(ctx, ACCENT_MODULE,
				"api_get_included_change_requests",
				new RFC_Argument[]{JrfcConverter.asCv(b), JrfcConverter.asAccStringArray(mandatoryAttributes)}, mandatoryAttributes, b);
		return CrRootImpl.getInstance().changeRequestUtilsPrivate().asIncludedCentralCrs(ctx, shells, attrNames);

	}
	/**
	 * Passes the baseline to the list conversion as well as to the server.
	 */
	private List<IncludedChangeRequest> getChangeRequestsForBaselineLocal(ClientSessionContext ctx, Baseline b,
			Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException{
		List<String> normalizedAttrs = AccentCaller.getNormalizedAttributesWithType(attrNames);
		return AccentCaller.returnIncludedChangeRequestList(ctx, ACCENT_MODULE, "api_get_included_change_requests",
				new RFC_Argument[]{JrfcConverter.asCv(b), JrfcConverter.asAccStringArray(normalizedAttrs)},
				normalizedAttrs, b);
	}


}

/*
 * Carries out baseline operations by turning each call into a remote call on a server module
 * through AccentCaller, with arguments converted by JrfcConverter into RFC_Argument arrays. Where
 * attribute names are requested, they are first normalized, and the same normalized list is both
 * sent to the server and handed to the result builder that populates the returned objects.
 * Baseline queries by build use the generic query utilities from CmRootFactory instead.
 * Change-request listing and comparison branch on whether the session is on a central server. On a
 * non-central server they return local results. On a central server they fetch three meta
 * attributes locally and pass the results to ChangeRequestUtilsImpl for conversion.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.internal.crapi.ChangeRequestUtilsImpl;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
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

@Version("%full_filespec: BaselineUtilsImpl.java,63:java:J#1 %")
public class BaselineUtilsImpl implements InternalBaselineUtils {

	/**
	 * Server module used by most calls here; the purpose lookups target "apigen" instead.
	 */
	private static final String ACCENT_MODULE = "api_baseline";

	public Baseline getPreviousReleasedBaseline(ClientSessionContext ctx, String baselineName,
		Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		// The normalized list is sent to the server and also passed to the result builder, so both
		// use the same attribute names.
		final List<String> normalizedAttributeNames = AccentCaller.getNormalizedAttributesWithType(attributeNames);
		return (Baseline) AccentCaller.returnControlledObject(ctx, ACCENT_MODULE, "api_get_previous_released_baseline",
			new RFC_Argument[] {
					JrfcConverter.asAccString(baselineName),
					JrfcConverter.asAccStringArray(normalizedAttributeNames), }, null, normalizedAttributeNames);
	}

	public List<String> getAllBaselineStates(ClientSessionContext ctx) throws BusinessLogicException,
		ServerCommunicationException {
		return AccentCaller.returnStringList(ctx, ACCENT_MODULE, "api_get_all_baseline_states",
				RFC_Argument.NO_ARGUMENTS);
	}

	public List<Purpose> getBaselinePurposesForReleasename(ClientSessionContext ctx, String releaseName)
		throws BusinessLogicException, ServerCommunicationException {
		// The release name is the only argument; the result arrives as a list of Purpose objects.
		return AccentCaller
			.callAccentReturnPurposeList(ctx, "apigen", "Api_getBaselinePurposesForRelease",
				new RFC_Argument[] { JrfcConverter.asAccString(releaseName), });
	}
	
	/**
	 * Gets a list of all defined baseline purposes.
	 * 
	 * @param ctx The user session context.
	 * 
	 * @return A list of all baseline purposes.
	 * @throws ServerCommunicationException 
	 * @throws BusinessLogicException 
	 */
	@Override
	public List<Purpose> getAllBaselinePurposes(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		// Calls the same server function as getBaselinePurposesForReleasename; only the
		// release-name argument differs.
		return AccentCaller
			.callAccentReturnPurposeList(ctx, "apigen",  "Api_getBaselinePurposesForRelease", new RFC_Argument[] {
				JrfcConverter.asAccString(""), } );
	}

	@SuppressWarnings("unchecked")
	public List<Project> getBaselineSubprojects(ClientSessionContext ctx, List<? extends Project> includeSubProjects,
		Baseline.ProjectScope scope, String strCvid, Collection<String> attrNames) throws BusinessLogicException,
		ServerCommunicationException {
		final List<String> normalizedAttributeNames = AccentCaller.getNormalizedAttributesWithType(attrNames);
		// The server receives the scope as its enum ordinal, so the first ProjectScope constant is
		// sent as 0; reordering the constants would change what the server receives.
		RFC_Argument[] args = new RFC_Argument[] {
				JrfcConverter.asCvArray(includeSubProjects),
				new Acc_Integer(scope.ordinal()),
				JrfcConverter.asAccString(strCvid),
				JrfcConverter.asAccStringArray(normalizedAttributeNames), };
		// Unchecked cast: this method relies on returnStringBasedObjectsList yielding Project
		// objects for this server function.
		List<Project> result = (List<Project>) AccentCaller.returnStringBasedObjectsList(ctx, ACCENT_MODULE, "api_get_baseline_subprojects", args,  null, normalizedAttributeNames);
		return result;
	}

	public String getNextBaselineName(ClientSessionContext ctx) throws BusinessLogicException,
		ServerCommunicationException {
		return AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_next_baseline_name",
				RFC_Argument.NO_ARGUMENTS);
	}

	public List<Baseline> getBaselinesForBuild(ClientSessionContext ctx, String strCvid, Collection<String> attrNames)
		throws BusinessLogicException, ServerCommunicationException {
		// The value goes straight into a query expression; for strCvid "abc" the query string is
		// build='abc'.
		String queryString = "build='" + strCvid + "'";
		return queryBaselines(ctx, queryString, attrNames);
	}

	public List<String> getInitialBaselineStates(ClientSessionContext ctx) throws BusinessLogicException,
		ServerCommunicationException {
		return AccentCaller.returnStringList(ctx, ACCENT_MODULE, "api_get_initial_baseline_states",
				RFC_Argument.NO_ARGUMENTS);
	}

	public List<Baseline> getBaselinesForRelease(ClientSessionContext ctx, String strCvid, Collection<String> attrNames)
		throws BusinessLogicException, ServerCommunicationException {
		// Release is required here, while the shared helper also accepts a null purpose, so the
		// check is made before delegating.
		if (strCvid == null) {
			throw new NullPointerException("null release");
		}
		return getBaselineForOptReleaseAndOptPurpose(ctx, strCvid, null, attrNames);
	}
	public List<Baseline> getBaselinesForReleaseAndPurpose(ClientSessionContext ctx,
			String releaseName, Purpose purpose, Collection<String> attrNames)
			throws BusinessLogicException, ServerCommunicationException {
		if (releaseName == null) {
			throw new NullPointerException("null release");
		}
		if (purpose == null) {
			throw new NullPointerException("null purpose");
		}
		// Both public variants share one server function; they differ only in whether a purpose
		// name is sent.
		return getBaselineForOptReleaseAndOptPurpose(ctx, releaseName, purpose, attrNames);
	}
	@SuppressWarnings("unchecked")
	private List<Baseline>  getBaselineForOptReleaseAndOptPurpose(ClientSessionContext ctx,
			String releaseName, Purpose purpose, Collection<String> attrNames)
	throws BusinessLogicException, ServerCommunicationException {
		final List<String> normalizedAttributeNames = AccentCaller
		.getNormalizedAttributesWithType(attrNames);
		RFC_Argument[] args = new RFC_Argument[] {
				JrfcConverter.asAccString(releaseName),				
				JrfcConverter.asAccString(purpose == null ? null : purpose.getName() ),
				JrfcConverter.asAccStringArray(normalizedAttributeNames) };
		
		List<Baseline> result = (List<Baseline>)AccentCaller.returnStringBasedObjectsList(ctx, ACCENT_MODULE, "api_get_available_baselines", args, 
				null, normalizedAttributeNames);
		return result;
	}

	@SuppressWarnings("unchecked")
	public List<Baseline> queryBaselines(ClientSessionContext ctx, String queryString, Collection<String> attrNames)
		throws BusinessLogicException, ServerCommunicationException {
		// A new query object is built on every call and its query string is set before it is
		// passed to controlledObjectUtils().query; the untyped result is then converted to a
		// Baseline list.
		BaselineQuery baseline = CmRootFactory.getCmRoot().queryUtils().getBaselineQuery();
		baseline.setQueryString(queryString);
		return (List<Baseline>) ObjectWithAttributesListUtils.<Baseline>convertList(CmRootFactory.getCmRoot()
			.controlledObjectUtils().query(ctx, baseline, attrNames));
	}


	/**
	 * Each naming setting has a getter for the current value and a separate getter for its
	 * default, each mapped to its own server function.
	 */
	public String getVersionTemplate(ClientSessionContext ctx) throws BusinessLogicException,
		ServerCommunicationException {
		return AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_baseline_template",
				RFC_Argument.NO_ARGUMENTS);
	}

	public String getVersionTemplateDefault(ClientSessionContext ctx) throws BusinessLogicException,
		ServerCommunicationException {
		return AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_baseline_template_default",
				RFC_Argument.NO_ARGUMENTS);
	}

	public String getDateFormat(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		return AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_date_format", RFC_Argument.NO_ARGUMENTS);
	}

	public String getDateFormatDefault(ClientSessionContext ctx) throws BusinessLogicException,
		ServerCommunicationException {
		return AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_date_format_default",
				RFC_Argument.NO_ARGUMENTS);
	}

	public String getReplacementChar(ClientSessionContext ctx) throws BusinessLogicException,
		ServerCommunicationException {
		return AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_replacement_char", RFC_Argument.NO_ARGUMENTS);
	}

	public String getReplacementCharDefault(ClientSessionContext ctx) throws BusinessLogicException,
		ServerCommunicationException {
		return AccentCaller.returnString(ctx, ACCENT_MODULE, "api_get_replacement_char_default",
				RFC_Argument.NO_ARGUMENTS);
	}

	public void setVersionTemplate(ClientSessionContext ctx, String template) throws BusinessLogicException,
		ServerCommunicationException {
		// The setters return nothing; any server-side rejection reaches the caller only as the
		// declared exceptions.
		AccentCaller.returnVoid(ctx, ACCENT_MODULE, "api_set_baseline_template",
				new RFC_Argument[] { JrfcConverter.asAccString(template), });
	}

	public void setDateFormat(ClientSessionContext ctx, String dateFormat) throws BusinessLogicException,
		ServerCommunicationException {
		AccentCaller.returnVoid(ctx, ACCENT_MODULE, "api_set_date_format",
				new RFC_Argument[] { JrfcConverter.asAccString(dateFormat), });
	}

	public void setReplacementChar(ClientSessionContext ctx, String replacementChar) throws BusinessLogicException,
		ServerCommunicationException {
		AccentCaller.returnVoid(ctx, ACCENT_MODULE, "api_set_replacement_char",
				new RFC_Argument[] { JrfcConverter.asAccString(replacementChar), });
	}

	public Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext ctx, Baseline base1, Baseline base2,
		Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
		// Attribute comparison goes through the generic controlled-object utilities instead of a
		// function in this module.
		return CmRootFactory.getCmRoot().controlledObjectUtils().compareAttributes(ctx, base1, base2, attrNames);
	}

	public Comparison<VersionedObject, VersionedObject> compareMembers(ClientSessionContext ctx, Baseline base1,
		Baseline base2, Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
		// Member, project and task comparisons share one argument shape: both baselines as object
		// references, then the normalized attribute names.
		final List<String> normalizedAttributeNames = AccentCaller.getNormalizedAttributesWithType(attrNames);
		return AccentCaller.returnCmObjectComparison(ctx, ACCENT_MODULE, "api_compare_baseline_objects",
			new RFC_Argument[] {
					JrfcConverter.asCv(base1),
					JrfcConverter.asCv(base2),
					JrfcConverter.asAccStringArray(normalizedAttributeNames), }, normalizedAttributeNames);
	}

	public Comparison<Project, Project> compareProjects(ClientSessionContext ctx, Baseline base1, Baseline base2,
		Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
		final List<String> normalizedAttributeNames = AccentCaller.getNormalizedAttributesWithType(attrNames);
		return AccentCaller.returnCmObjectComparison(ctx, ACCENT_MODULE, "api_compare_baseline_projects",
			new RFC_Argument[] {
					JrfcConverter.asCv(base1),
					JrfcConverter.asCv(base2),
					JrfcConverter.asAccStringArray(normalizedAttributeNames), }, normalizedAttributeNames);
	}

	public Comparison<Task, Task> compareTasks(ClientSessionContext ctx, Baseline base1, Baseline base2,
		Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
		final List<String> normalizedAttributeNames = AccentCaller.getNormalizedAttributesWithType(attrNames);
		return AccentCaller.returnCmObjectComparison(ctx, ACCENT_MODULE, "api_compare_baseline_tasks",
			new RFC_Argument[] {
					JrfcConverter.asCv(base1),
					JrfcConverter.asCv(base2),
					JrfcConverter.asAccStringArray(normalizedAttributeNames), }, normalizedAttributeNames);
	}

	public Comparison<IncludedChangeRequest, IncludedChangeRequest> compareChangeRequests(ClientSessionContext ctx,
		Baseline base1, Baseline base2, Collection<String> attrNames) throws BusinessLogicException,
		ServerCommunicationException {

		// On a non-central server, the requested attributes are fetched directly and no conversion
		// step is needed.
		if (!ctx.isCentralServer()) {
			return compareChangeRequestsLocal(ctx, base1, base2, attrNames);
		}

		// Only the three meta attributes needed for the central conversion are fetched locally;
		// the caller's attrNames are applied during the conversion step instead.
		Comparison<IncludedChangeRequest, IncludedChangeRequest> localcomp = compareChangeRequestsLocal(ctx, base1,
			base2, Arrays.asList("cvtype", "central_cvid", "tool"));

		// converts the local change requests of the comparison to central ones
		return ChangeRequestUtilsImpl.getChangeRequestUtilsPrivate().asCentralCrComparison(ctx,
			localcomp, attrNames);

	}

	private Comparison<IncludedChangeRequest, IncludedChangeRequest> compareChangeRequestsLocal(
			ClientSessionContext ctx, Baseline base1, Baseline base2,
			Collection<String> attrNames) throws BusinessLogicException,
			ServerCommunicationException {
		final List<String> normalizedAttributeNames = AccentCaller
				.getNormalizedAttributesWithType(attrNames);
		// Besides the server arguments, both baselines are passed to the result builder together
		// with the attribute list.
		return AccentCaller.returnChangeRequestComparison(ctx, ACCENT_MODULE,
				"api_compare_change_requests", new RFC_Argument[] {
						JrfcConverter.asCv(base1), JrfcConverter.asCv(base2),
						JrfcConverter.asAccStringArray(normalizedAttributeNames), },
				normalizedAttributeNames, base1, base2);
	}

	public BaselineCreateCmd getBaselineCreateCmd(ClientSessionContext ctx, String name, String description) {
		throw new UnsupportedOperationException("BaselineUtilsImpl.getBaselineCreateCmd not yet implemented");
	}

	public List<IncludedChangeRequest> getChangeRequestsForBaseline(ClientSessionContext ctx, Baseline baseline,
		Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
		// Same central and non-central split as in compareChangeRequests.
		if (!ctx.isCentralServer()) {
			return getChangeRequestsForBaselineLocal(ctx, baseline, attrNames);
		}

		List<String> meta = Arrays.asList("cvtype", "central_cvid", "tool"); // meta attributes needed to convert to central cr

		// Unlike the non-central path, the meta names are sent without passing through
		// getNormalizedAttributesWithType.
		List<IncludedChangeRequest> localcrs = AccentCaller.returnIncludedChangeRequestList(ctx, ACCENT_MODULE,
			"api_get_included_change_requests", new RFC_Argument[] {
					JrfcConverter.asCv(baseline),
					JrfcConverter.asAccStringArray(meta), }, meta, baseline);
		// The caller's attrNames are applied only here, when the local change requests are
		// converted to central ones.
		return ChangeRequestUtilsImpl.getChangeRequestUtilsPrivate().asIncludedCentralCrs(ctx, localcrs, attrNames);
	}

	private List<IncludedChangeRequest> getChangeRequestsForBaselineLocal(ClientSessionContext ctx, 
			Baseline baseline,
			Collection<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
		final List<String> normalizedAttributeNames = AccentCaller.getNormalizedAttributesWithType(attrNames);
		return AccentCaller.returnIncludedChangeRequestList(ctx, ACCENT_MODULE,
			"api_get_included_change_requests", new RFC_Argument[] {
					JrfcConverter.asCv(baseline),
					JrfcConverter.asAccStringArray(normalizedAttributeNames), }, normalizedAttributeNames, baseline);
	}

}

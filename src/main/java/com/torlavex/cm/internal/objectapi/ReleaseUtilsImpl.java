/*
 * Implements the release side of the object API, forwarding most calls to server functions in the
 * api_release module through AccentCaller, with arguments converted by JrfcConverter. List and
 * single-release lookups first normalize the requested attributes, then pass that one list both to
 * the server and to AccentCaller. The release delimiter is fetched from the server and kept in a
 * static field shared by every instance. constructReleaseName uses it to join a component and a
 * release, and getMatchingReleases uses it to split them. canCreate instead reads the current
 * user's active privilege set, and query goes through the generic controlled-object query.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.exception.BadNameException;
import com.torlavex.cm.objectapi.query.ReleaseQuery;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.ReleaseUtils;
import com.torlavex.cm.objectapi.update.command.ReleaseCreateCmd;

import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

@Version("%full_filespec: ReleaseUtilsImpl.java,BJ#34:java:J#1 %")
public class ReleaseUtilsImpl implements ReleaseUtils
{

	/**
	 * Cached delimiter between the component and release parts of a release name. Because it is
	 * static, all instances and sessions share it. Whichever session first needs it while it is
	 * null or blank fills it from the server, and nothing here refreshes it afterwards.
	 */
	private static String releaseDelimiter = "";
	
	public ReleaseUtilsImpl()
	{

	}

	public List<Release> getActiveReleasesForComponent(
			ClientSessionContext session, String component,
			Collection<String> attributes) throws BusinessLogicException,
			ServerCommunicationException
	{
		// The caller's attribute names are normalized once. The same list is sent as the last RFC
		// argument and also given as AccentCaller's final argument, so the requested attributes
		// match the ones AccentCaller receives. The three component-scoped listings differ only in
		// the server function they call.
		List<String> normalizedAttributes = AccentCaller
				.getNormalizedAttributesWithType(attributes);
		return AccentCaller.returnStringBasedObjectsList(session,
				"api_release", "api_get_active_releases_for_component",
				new RFC_Argument[]
				{ JrfcConverter.asAccString(component),
						JrfcConverter.asAccStringArray(normalizedAttributes) },
						null, normalizedAttributes);
	}

	public List<Release> getInactiveReleasesForComponent(
			ClientSessionContext session, String component,
			Collection<String> attributes) throws BusinessLogicException,
			ServerCommunicationException
	{
		List<String> normalizedAttributes = AccentCaller
				.getNormalizedAttributesWithType(attributes);
		return AccentCaller.returnStringBasedObjectsList(session,
				"api_release", "api_get_inactive_releases_for_component",
				new RFC_Argument[]
				{ JrfcConverter.asAccString(component),
						JrfcConverter.asAccStringArray(normalizedAttributes) },
						null, normalizedAttributes);
	}

	public List<Release> getAllReleasesForComponent(
			ClientSessionContext session, String component,
			Collection<String> attributes) throws BusinessLogicException,
			ServerCommunicationException
	{
		List<String> normalizedAttributes = AccentCaller
				.getNormalizedAttributesWithType(attributes);
		return AccentCaller.returnStringBasedObjectsList(session,
				"api_release", "api_get_all_releases_for_component",
				new RFC_Argument[]
				{ JrfcConverter.asAccString(component),
						JrfcConverter.asAccStringArray(normalizedAttributes) },
						null, normalizedAttributes);
	}

	public Release getReleaseForReleaseName(ClientSessionContext session,
			String releaseName, Collection<String> attributes)
			throws BusinessLogicException, ServerCommunicationException
	{
		List<String> normalizedAttributes = AccentCaller
				.getNormalizedAttributesWithType(attributes);
		// A single controlled object comes back and is cast to Release. The arguments follow the
		// same name-then-attributes order as the component listings.
		return (Release) AccentCaller.returnControlledObject(session,
				"api_release", "api_get_release_for_releasename",
				new RFC_Argument[]
				{ JrfcConverter.asAccString(releaseName),
						JrfcConverter.asAccStringArray(normalizedAttributes) },
						null, normalizedAttributes);
	}

	public List<String> getActiveComponents(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException
	{
		// Component names come back as plain strings, so no attribute list is needed. The active,
		// inactive and all variants differ only in the server function they call.
		return AccentCaller.returnStringList(session, "api_release",
				"api_get_active_components", RFC_Argument.NO_ARGUMENTS);
	}

	public List<String> getInactiveComponents(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException
	{
		return AccentCaller.returnStringList(session, "api_release",
				"api_get_inactive_components", RFC_Argument.NO_ARGUMENTS);
	}

	public List<String> getAllComponents(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException
	{
		return AccentCaller.returnStringList(session, "api_release",
				"api_get_all_components", RFC_Argument.NO_ARGUMENTS);
	}

	public String getNullComponent(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException
	{
		return AccentCaller.returnString(session, "api_release",
				"api_get_null_component", RFC_Argument.NO_ARGUMENTS);
	}

	public String getReleaseDelimiter(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException
	{
		// This asks the server on every call. constructReleaseName and getMatchingReleases call it
		// only while the static cache is null or blank.
		return AccentCaller.returnString(session, "api_release",
				"api_getReleaseDelimiter", RFC_Argument.NO_ARGUMENTS);
	}

	public String getRestrictedCharacters(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException
	{
		return AccentCaller.returnString(session, "api_release",
				"api_getRestrictedCharacters", RFC_Argument.NO_ARGUMENTS);
	}

	public String getInitialRestrictedCharacters(ClientSessionContext session)
			throws BusinessLogicException, ServerCommunicationException
	{
		return AccentCaller.returnString(session, "api_release",
				"api_getInitialRestrictedCharacters", RFC_Argument.NO_ARGUMENTS);
	}

	/**
	 * @param sess
	 *            [IN]
	 * @param queryString
	 *            [IN]
	 * @param attributes
	 *            [IN]
	 * @return the Releases that correspond to the query
	 * 
	 */
	public List<Release> query(ClientSessionContext sess, String queryString,
			Collection<String> attributes) throws BusinessLogicException,
			ServerCommunicationException
	{
		// Wraps the query text in a ReleaseQuery from the shared query factory and runs it through
		// the generic controlled-object query. The attributes are passed on here without
		// normalization, and convertList types the result as a list of Release.
		ReleaseQuery q = CmRootImpl.getInstance().queryUtils()
				.getReleaseQuery();
		q.setQueryString(queryString);

		return ObjectWithAttributesListUtils.convertList(CmRootImpl
				.getInstance().controlledObjectUtils().query(sess, q,
						attributes));

	}

	public List<Release> getActiveReleases(ClientSessionContext session,
			Collection<String> attributes) throws BusinessLogicException,
			ServerCommunicationException
	{
		List<String> normalizedAttributes = AccentCaller
				.getNormalizedAttributesWithType(attributes);
		// Same pattern as the component listings but without a component argument, so the
		// attribute array is the only RFC argument.
		return AccentCaller.returnStringBasedObjectsList(session,
				"api_release", "api_get_active_releases", new RFC_Argument[]
				{ JrfcConverter.asAccStringArray(normalizedAttributes) }, null,
				normalizedAttributes);
	}

	public List<Release> getInactiveReleases(ClientSessionContext session,
			Collection<String> attributes) throws BusinessLogicException,
			ServerCommunicationException
	{
		List<String> normalizedAttributes = AccentCaller
				.getNormalizedAttributesWithType(attributes);
		return AccentCaller.returnStringBasedObjectsList(session,
				"api_release", "api_get_inactive_releases", new RFC_Argument[]
				{ JrfcConverter.asAccStringArray(normalizedAttributes) }, null,
				normalizedAttributes);
	}

	public List<Release> getAllReleases(ClientSessionContext session, Collection<String> attributes)
			throws BusinessLogicException, ServerCommunicationException
	{
		List<String> normalizedAttributes = AccentCaller
				.getNormalizedAttributesWithType(attributes);
		return AccentCaller.returnStringBasedObjectsList(session,
				"api_release", "api_get_all_releases", new RFC_Argument[]
				{ JrfcConverter.asAccStringArray(normalizedAttributes) }, null,
				normalizedAttributes);
	}

	public boolean canCreate(ClientSessionContext session)
			throws ServerCommunicationException, BusinessLogicException
	{
		// The answer comes from the active privilege set of the user registered under the
		// session's user name.
		Object ccmUser = null;
		try
		{
			ccmUser = CmUserRegistry
					.forContext(session).getUser(session.getUsername());
		} catch (CcmSecurityException e)
		{
			// A security failure while looking up the user is printed and reported as no
			// permission rather than thrown to the caller.
			e.printStackTrace();
			return false;
		}
		CmUser user = (CmUser) ccmUser;

		return user.getActivePrivilegeSet().hasManageReleasesPrivilege();
	}

	public String getComponentName(ClientSessionContext session,
			String releaseName) throws ServerCommunicationException,
			BusinessLogicException
	{
		// Both name-splitting lookups send the full release name as the only argument and leave
		// the split to the server. getMatchingReleases, by contrast, splits the name on the
		// client.
		return AccentCaller.returnString(session, "api_release",
				"api_get_component_name", new RFC_Argument[]
				{ JrfcConverter.asAccString(releaseName) });
	}

	public String getComponentRelease(ClientSessionContext session,
			String releaseName) throws ServerCommunicationException,
			BusinessLogicException
	{
		return AccentCaller.returnString(session, "api_release",
				"api_get_component_release", new RFC_Argument[]
				{ JrfcConverter.asAccString(releaseName) });
	}

	public String constructReleaseName(ClientSessionContext session,
			String component, String release)
			throws ServerCommunicationException, BusinessLogicException
	{
		// The delimiter is fetched from the server only while the shared cache is still null or
		// blank; later calls reuse it.
		if(StringUtils.isNullOrBlank(releaseDelimiter))
			releaseDelimiter = getReleaseDelimiter(session);
		
		// With a null or blank component, the release part is returned alone. Example with a
		// delimiter of "/": component "comp" and release "1.0" give "comp/1.0", while a blank
		// component with release "1.0" gives "1.0".
		if(StringUtils.isNullOrBlank(component))
		{
			return release;
		}
		else
		{
			return component + releaseDelimiter + release;
		}
	}

	public List<Release> getMatchingReleases(ClientSessionContext session,
			String releaseName, Collection<String> attributes)
			throws BusinessLogicException, ServerCommunicationException
	{
		String component = "";
		String release = "";
		
		// The delimiter must be known before splitting, so it is filled the same lazy way as in
		// constructReleaseName.
		if(StringUtils.isNullOrBlank(releaseDelimiter))
			releaseDelimiter = getReleaseDelimiter(session);

		// The delimiter is quoted, so it matches literally. String.split drops trailing empty
		// pieces. For example, with delimiter "/", "comp/" gives one piece.
		String[] splitRelease = releaseName.split(Pattern.quote(releaseDelimiter));
		// Determine whether we were given just a release name or a full release specification.
		if(splitRelease.length == 2)
		{
			// Two pieces mean component then release. With delimiter "/", "comp/1.0" gives
			// component "comp" and release "1.0", and "/1.0" gives an empty component and release
			// "1.0".
			component = splitRelease[0];
			release = splitRelease[1];
		}
		else if(splitRelease.length == 1)
		{
			// One piece is taken as the component, with the release left empty. With delimiter
			// "/", both "comp" and "comp/" are sent as component "comp" with an empty release.
			component = splitRelease[0];
		}
		else
		{
			// Three or more pieces, such as "a/b/c" with delimiter "/", cannot be read as a
			// component and a release, so they are rejected before any server call.
			throw new BadNameException(
					new CcmError(
							ProductAPIErrors.RELEASE_INVALID_NAME,
							null,
							new String[]
							{"Release specification " + releaseName
									+ " is not valid."}, null));
		}
		List<String> normalizedAttributes = AccentCaller
				.getNormalizedAttributesWithType(attributes);
		// The server receives the component, the release and the attribute names, in that order.
		return AccentCaller.returnStringBasedObjectsList(session,
				"api_release", "api_get_matching_releases", new RFC_Argument[]
				{ JrfcConverter.asAccString(component), 
				  JrfcConverter.asAccString(release), 
				  JrfcConverter.asAccStringArray(normalizedAttributes) }, null,
				normalizedAttributes);
	}

	public ReleaseCreateCmd getReleaseCreateCmd(ClientSessionContext session,
			String component, String releaseName)
			throws ServerCommunicationException, BusinessLogicException
	{
		throw new UnsupportedOperationException(
				"ReleaseUtilsImpl.getReleaseCreateCmd not yet implemented");
	}

	public ReleaseCreateCmd getReleaseCreateCmd(ClientSessionContext session,
			String release)
	{
		throw new UnsupportedOperationException(
				"ReleaseUtilsImpl.getReleaseCreateCmd not yet implemented");
	}


}

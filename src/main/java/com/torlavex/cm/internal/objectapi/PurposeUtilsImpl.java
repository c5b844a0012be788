/*
 * Wraps the server's purpose routines. Each method converts its inputs into an RFC_Argument array,
 * names a module and a routine, and hands both to the matching AccentCaller helper, returning the
 * list, string collection or boolean that helper yields, or nothing. The class keeps no state, and
 * each call that reaches the server uses the caller's ClientSessionContext. Several methods chain
 * to others: getAllPurposes calls getValidPurposes with a null release, getPurposesForRelease
 * calls getPurposesForReleaseForState with a null state, and getPurposeByName scans getAllPurposes
 * locally. The two create methods differ only in the boolean sent as the fourth argument.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Purpose;

import java.util.Collection;
import java.util.List;

/**
 * Implementation class for {@link InternalPurposeUtils}
 * 
 */

@Version("%full_filespec: PurposeUtilsImpl.java,10:java:J#1 %")
public class PurposeUtilsImpl implements InternalPurposeUtils {

	@Override
    public boolean canCreate(ClientSessionContext sessionContext)
	        throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException("PurposeUtilsImpl.canCreate not yet implemented");
    }

	@Override
    public List<Purpose> getValidPurposes(ClientSessionContext sessionContext, String releaseName)
	        throws ServerCommunicationException, BusinessLogicException {
		// getAllPurposes calls this method with a null release name, so any change here also
		// changes what getAllPurposes returns.
		String module = "apigen";
		String method = "Api_get_purposes_for_status";
		RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asAccString(releaseName) };
		List<Purpose> result = AccentCaller.callAccentReturnPurposeList(sessionContext, module, method, args);
		
		return result;
	}

	
	@Override
    public Collection<Purpose> getAllPurposes(ClientSessionContext sessionContext)
	        throws ServerCommunicationException, BusinessLogicException {
		// Delegates with a null release name and returns the same List, typed here as a
		// Collection.
		return getValidPurposes(sessionContext, null);
    }

	@Override
	public List<Purpose> getPurposesForRelease(ClientSessionContext sessionContext, String releaseName)
	        throws BusinessLogicException, ServerCommunicationException {
		// Delegates with a null state name, so Api_getPurposesForRelease still receives two
		// arguments in the same positions as a direct call.
		return getPurposesForReleaseForState(sessionContext, releaseName, null);
    }

	@Override
	public List<Purpose> getPurposesForReleaseForState(ClientSessionContext sessionContext, String releaseName,
	        String stateName) throws BusinessLogicException, ServerCommunicationException {
		String module = "apigen";
		String method = "Api_getPurposesForRelease";
		// The arguments are positional, release name first and state name second, so swapping them
		// changes what the server receives.
		RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asAccString(releaseName), JrfcConverter.asAccString(stateName) };
		List<Purpose> result = AccentCaller.callAccentReturnPurposeList(sessionContext, module, method, args);
		return result;
	}

	@Override
	public List<Purpose> getPurposesForReleaseForUser(ClientSessionContext sessionContext, String userName)
	        throws ServerCommunicationException, BusinessLogicException {
		String module = "apigen";
		String method = "Api_getPurposesForReleaseForUser";
		// The user name is the only argument sent.
		RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asAccString(userName) };
		List<Purpose> result = AccentCaller.callAccentReturnPurposeList(sessionContext, module, method, args);
		return result;
	}

	@Override
	public Collection<String> getReleasesForPurpose(ClientSessionContext sessionContext, String purposeName)
	        throws ServerCommunicationException, BusinessLogicException {
		String module = "apigen";
		String method = "Api_getReleasesForPurpose";
		RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asAccString(purposeName) };
		// returnStringList yields release names as strings, not Purpose objects.
		return AccentCaller.returnStringList(sessionContext, module, method, args);
	}

	@Override
	public Purpose createPurpose(ClientSessionContext sessionContext, String purposeName, String refDescription,
	        String refState) throws ServerCommunicationException, BusinessLogicException {

		String module = "api_purpose";
		String method = "api_create";
		// This boolean is the fourth argument to api_create. createPurposeWithGenericProcessRule
		// sends identical arguments except that this value is true.
		boolean createGenericRule = false;
		RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asAccString(purposeName), JrfcConverter.asAccString(refDescription),
		        JrfcConverter.asAccString(refState), Acc_Boolean.getBoolean(createGenericRule) };

		List<Purpose> result = AccentCaller
		        .callAccentReturnPurposeList(sessionContext, module, method, args);
		// Only the first element of the returned list is used. An empty list makes get(0) throw
		// IndexOutOfBoundsException.
		return result.get(0);
	}

	@Override
	public Purpose getPurposeByName(ClientSessionContext sessionContext, String name)
	        throws ServerCommunicationException, BusinessLogicException {

		// linear search over all purposes; the last match wins
		Collection<Purpose> purposes = getAllPurposes(sessionContext);
		// Stays null when no purpose matches, including when name is null, because equals(null) is
		// false.
		Purpose p = null;
		for (Purpose purpose : purposes) {
			if (purpose.getName().equals(name))
				p = purpose;
		}
		return p;

	}

	@Override
    public Purpose createPurposeWithGenericProcessRule(ClientSessionContext sessionContext, String purposeName,
            String refDescription, String refState) throws ServerCommunicationException, BusinessLogicException {

		String module = "api_purpose";
		String method = "api_create";
		// This is the same call as createPurpose, but with the flag set to true.
		boolean createGenericRule = true;
		RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asAccString(purposeName), JrfcConverter.asAccString(refDescription),
		        JrfcConverter.asAccString(refState), Acc_Boolean.getBoolean(createGenericRule) };

		List<Purpose> result = AccentCaller
		        .callAccentReturnPurposeList(sessionContext, module, method, args);
		// As in createPurpose, an empty result list throws here.
		return result.get(0);
    }

	@Override
	public void delete(ClientSessionContext sessionContext, String purposeName) throws ServerCommunicationException,
	        BusinessLogicException {
		String module = "api_purpose";
		// The routine returns nothing, so callers that need to know in advance can use
		// isDeletable, which sends the same single argument to api_is_deleteable.
		String method = "api_delete_purpose_safe";
		RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asAccString(purposeName) };
		AccentCaller.returnVoid(sessionContext, module, method, args);
	}

	
	@Override
	public boolean isDeletable(ClientSessionContext sessionContext, String purposeName)
			throws ServerCommunicationException, BusinessLogicException {

		String module = "api_purpose";
		String method = "api_is_deleteable";
		RFC_Argument[] args = new RFC_Argument[] { JrfcConverter
				.asAccString(purposeName) };
		boolean result = AccentCaller.returnBoolean(sessionContext, module,
				method, args);
		return result;
	}

	@Override
	public void rename(ClientSessionContext sessionContext, String oldPurposeName, String newPurposeName)
	        throws BusinessLogicException, ServerCommunicationException {

		String module = "api_purpose";
		String method = "api_rename";
		// The old name goes first and the new name second, matching the routine's parameter order.
		RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asAccString(oldPurposeName), JrfcConverter.asAccString(newPurposeName) };
		AccentCaller.returnVoid(sessionContext, module, method, args);
	}

}

/*
 * Exposes purpose operations to clients. Every method except canCreate forwards its arguments
 * unchanged to the PurposeUtils given to the constructor and returns that delegate's result.
 * canCreate decides locally instead. It looks up the user registry for the session context,
 * fetches the user named by the context's username, and checks the active privilege set for the
 * manage-project-purposes privilege. A security lookup failure there is rethrown as
 * BusinessLogicException, so callers see only the exceptions the interface declares.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.PurposeUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

@Version(value = "%full_filespec: PurposeUtilsClientServices.java,1:java:J#1 %")
public class PurposeUtilsClientServices implements PurposeUtils, Serializable {

    /**
     * Read by every method except canCreate; a null delegate makes those calls throw
     * NullPointerException.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private PurposeUtils serviceProxy = null;
    /**
     * The class implements Serializable, so this id tags its serialized form; changing it makes
     * instances serialized under the old id fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public PurposeUtilsClientServices(PurposeUtils serviceProxy) {
        this.serviceProxy = serviceProxy;
    }

    public boolean canCreate(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
    	// Returns false as soon as the privilege check fails and falls through to true otherwise,
    	// so the delegate is never consulted for this answer.
    	try {
			if (!CmUserRegistry.forContext(context).getUser(context.getUsername()).getActivePrivilegeSet()
					.hasManageProjectPurposesPrivilege()) return false;
		} catch (CcmSecurityException e) {
			// The CcmSecurityException is handed to the new exception as its second argument, with
			// null as the first, so the original failure travels along.
			throw new BusinessLogicException(null, e);
		}
    	return true;
    }

    public Purpose createPurpose(ClientSessionContext context, String propmode, String purpose, String release)
            throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.createPurpose(context, propmode, purpose, release);
    }

    /**
     * Forwards a process rule name in the position where createPurpose takes propmode; the two
     * calls otherwise pass the same context, purpose and release.
     */
    public Purpose createPurposeWithGenericProcessRule(ClientSessionContext context, String prulename, String purpose,
            String release) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.createPurposeWithGenericProcessRule(context, prulename, purpose, release);
    }

    public Collection<Purpose> getAllPurposes(ClientSessionContext context) throws ServerCommunicationException,
            BusinessLogicException {
        return serviceProxy.getAllPurposes(context);
    }

    public Purpose getPurposeByName(ClientSessionContext context, String purpose) throws ServerCommunicationException,
            BusinessLogicException {
        return serviceProxy.getPurposeByName(context, purpose);
    }

    public List<Purpose> getPurposesForRelease(ClientSessionContext context, String releaseid)
            throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getPurposesForRelease(context, releaseid);
    }

    public List<Purpose> getPurposesForReleaseForState(ClientSessionContext context, String releaseid, String state)
            throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getPurposesForReleaseForState(context, releaseid, state);
    }

    public List<Purpose> getPurposesForReleaseForUser(ClientSessionContext context, String releaseid)
            throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getPurposesForReleaseForUser(context, releaseid);
    }

    public Collection<String> getReleasesForPurpose(ClientSessionContext context, String purpose)
            throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getReleasesForPurpose(context, purpose);
    }

    public List<Purpose> getValidPurposes(ClientSessionContext context, String releaseid)
            throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getValidPurposes(context, releaseid);
    }
}

/*
 * Implements ReleaseUtils directly, with no superclass and no fields, and every method throws
 * UnsupportedOperationException. Only getMatchingReleases gives its exception a message; every
 * other method throws it bare. No method reads its arguments or calls another, so lookups by
 * release name, listings of releases and components, format settings, querying, creation checks
 * and name splitting all end the same way, and no call order or shared state is involved. Callers
 * that catch only BusinessLogicException or ServerCommunicationException will see the unchecked
 * exception pass through.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.ReleaseUtils;
import com.torlavex.cm.objectapi.update.command.ReleaseCreateCmd;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ReleaseUtilsAdapter.java,BJ#15:java:UJ#1 %")
public class ReleaseUtilsAdapter implements ReleaseUtils {
    
    /**
     * No lookup happens, so an unknown, empty or null releaseName meets the same exception as a
     * valid one.
     */
    @Override
    public Release getReleaseForReleaseName(ClientSessionContext context,
            String releaseName,
            Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
		// The exception has no message, so the stack trace is the only sign of which method was
		// called.
		throw new UnsupportedOperationException();
    }
    
    /**
     * The component filter is never applied, so callers get neither a list, empty or not, nor a
     * null.
     */
    @Override
    public List<Release> getActiveReleasesForComponent(
            ClientSessionContext context, String componentName,
            Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
    }
    
    @Override
    public List<Release> getInactiveReleasesForComponent(
            ClientSessionContext context, String componentName,
            Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
    }
    
    /**
     * The active, inactive and all-release listings throw alike, so none can serve as a fallback
     * for another.
     */
    @Override
    public List<Release> getActiveReleases(ClientSessionContext context,
            Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
    }
    
    @Override
    public List<Release> getInactiveReleases(ClientSessionContext context,
            Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
    }
    
    @Override
    public List<Release> getAllReleases(ClientSessionContext context,
            Collection<String> attributeNames)
            throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
    }
    
    /**
     * No component names come back; the three component listers all fail the same way.
     */
    @Override
    public List<String> getActiveComponents(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
    }
    
    @Override
    public List<String> getInactiveComponents(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
    }
    
    @Override
    public List<String> getAllComponents(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
    }
    
    /**
     * None of the format getters returns a string, not even null or an empty one.
     */
    @Override
    public String getNullComponent(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
    }
    
    @Override
    public String getReleaseDelimiter(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
    }

    /**
     * Both restricted-character getters throw, so no character check built on them can run.
     */
    @Override
    public String getRestrictedCharacters(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
    }

	@Override
	public String getInitialRestrictedCharacters(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * queryString is never parsed, so a malformed query cannot raise BusinessLogicException here;
	 * the unchecked exception comes first.
	 */
	@Override
	public List<Release> query(ClientSessionContext context, String queryString,
			Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * No permission answer is given; code that branches on true or false reaches neither branch.
	 */
	@Override
	public boolean canCreate(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	/**
	 * This overload declares no checked exceptions while the one below declares both, yet each
	 * throws the same unchecked exception.
	 */
	@Override
	public ReleaseCreateCmd getReleaseCreateCmd(ClientSessionContext context,
			String releaseName) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ReleaseCreateCmd getReleaseCreateCmd(ClientSessionContext context,
			String componentName, String componentRelease) throws ServerCommunicationException,
			BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	/**
	 * getComponentName, getComponentRelease and constructReleaseName all throw, so no round trip
	 * between a release name and its parts can pass through this class.
	 */
	@Override
	public String getComponentName(ClientSessionContext context, String releaseName)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getComponentRelease(ClientSessionContext context, String releaseName)
			throws ServerCommunicationException, BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String constructReleaseName(ClientSessionContext context, String componentName,
			String componentRelease) throws ServerCommunicationException,
			BusinessLogicException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Release> getMatchingReleases(ClientSessionContext context,
			String pattern, Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		// Unlike every other method in this class, this one puts the class and method name in the
		// exception message.
		throw new UnsupportedOperationException("ReleaseUtilsAdapter.getMatchingReleases not yet implemented");
	}

	/**
	 * The component name is never read, so an empty or null name fails just like a real one.
	 */
	@Override
	public List<Release> getAllReleasesForComponent(ClientSessionContext context,
			String componentName, Collection<String> attributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
}

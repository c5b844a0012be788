/*
 * Represents a saved query as a CmObjectAdapter subclass implementing SavedQuery, and every
 * SavedQuery method written here throws UnsupportedOperationException. Getting, setting, renaming
 * and sharing therefore share no state and need no call order.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.query.SavedQuery;

@Version("%full_filespec: SavedQueryAdapter.java,J#8:java:UJ#1 %")
public class SavedQueryAdapter extends CmObjectAdapter implements SavedQuery {

	/**
	 * The body is empty; it runs CmObjectAdapter's no-argument constructor implicitly and adds
	 * nothing.
	 */
	public SavedQueryAdapter() {
    }

	@Override
	public Query getQuery(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setQuery(ClientSessionContext context, Query query)
			throws BusinessLogicException, ServerCommunicationException {
		// The query argument is never stored, so a later getQuery cannot return it.
		throw new UnsupportedOperationException();
	}

	@Override
	public void rename(ClientSessionContext context, String newName)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void share(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isShared(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

    @Override
    public Query<?, ?> getCachedQuery(ClientSessionContext context)
    		throws BusinessLogicException, ServerCommunicationException {
    	// This is the only method here whose exception carries a message; the other five throw it
    	// bare.
    	throw new UnsupportedOperationException("SavedQueryAdapter.getCachedQuery not yet implemented");
    }

}

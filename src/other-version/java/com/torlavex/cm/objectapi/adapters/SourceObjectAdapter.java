/*
 * Extends VersionedObjectAdapter to also satisfy SourceObject, and each SourceObject method
 * declared here throws UnsupportedOperationException with a message, without touching the context
 * or the other arguments. Methods that VersionedObjectAdapter provides and this class does not
 * override keep whatever behavior that class gives them.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

@Version(value="%full_filespec: SourceObjectAdapter.java,12:java:J#1 %")
public class SourceObjectAdapter extends VersionedObjectAdapter implements SourceObject {

	/**
	 * Neither canReadSource overload gives an answer: a caller cannot fall back from the Map
	 * variant to this one, since both throw the same exception with the same message.
	 */
	@Override
	public boolean canReadSource(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("SourceObjectAdapter.canReadSource not yet implemented");
	}

	@Override
	public boolean canReadSource(ClientSessionContext context, Map<String, Attribute> userRequestedAttributes) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("SourceObjectAdapter.canReadSource not yet implemented");
	}

	@Override
	public Set<String> getReadGroups(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("SourceObjectAdapter.getReadGroups not yet implemented");
	}

	/**
	 * The read and modify group collections are discarded before any check, so passing overlapping
	 * or null groups makes no difference to the outcome.
	 */
	@Override
	public void setReadAndModifyGroupSecurity(ClientSessionContext context, Collection<String> readGroups,
			Collection<String> modifyGroups) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("SourceObjectAdapter.setReadGroups not yet implemented");		
	}

	/**
	 * All three temporary path lookups throw, whether a baseline project is passed or not, so no
	 * temporary file is written and there is nothing for a caller to delete afterwards.
	 */
	@Override
	public String getTempSourcePath(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("SourceObjectAdapter.getTempSourcePath not yet implemented");
	}

	@Override
	public String getTempSourcePath(ClientSessionContext context, Project baseline) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("SourceObjectAdapter.getTempSourcePath not yet implemented");
	}

	@Override
	public String getTempSourcePathFromDatabase(ClientSessionContext context, Project baseline) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("SourceObjectAdapter.getTempSourcePathFromDatabase not yet implemented");
	}

	@Override
	public boolean isBinary(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("SourceObjectAdapter.isBinary not yet implemented");
	}

	/**
	 * The given file path is never opened, so a missing or unreadable file produces the same
	 * UnsupportedOperationException rather than an I/O failure.
	 */
	@Override
	public void setSourceFromFile(ClientSessionContext context, String tempFilePath) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("SourceObjectAdapter.setSourceFromFile not yet implemented");
	}

	@Override
	public String getMimeType(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("SourceObject.getMimeType not yet implemented");
	}

	@Override
	public String getClientFileEncoding(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("SourceObject.getClientFileEncoding not yet implemented");
	}

	/**
	 * The other SourceObject is never dereferenced, so even a null argument leads to
	 * UnsupportedOperationException and not a NullPointerException.
	 */
	@Override
	public String compare(ClientSessionContext context, SourceObject otherVersionedObject) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("SourceObject.compare not yet implemented");
	}

}

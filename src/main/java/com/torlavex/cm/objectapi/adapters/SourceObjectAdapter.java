/*
 * Models a source object as a VersionedObjectAdapter subclass implementing SourceObject, and every
 * method written here throws UnsupportedOperationException with a message. No fields are held and
 * no method calls another, so access checks, group security, temporary paths, content checks and
 * comparison share no state and need no call order. Members that VersionedObjectAdapter supplies
 * and that are not overridden here keep whatever behaviour that class gives them.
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

@Version("%full_filespec: SourceObjectAdapter.java,BJ#8:java:J#1 %")
public class SourceObjectAdapter extends VersionedObjectAdapter implements
        SourceObject {


	/**
	 * Both canReadSource overloads throw with the same message, so the text alone cannot tell
	 * whether the attribute-map form was called.
	 */
	@Override
	public boolean canReadSource(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {


		throw new UnsupportedOperationException("SourceObjectAdapter.canReadSource not yet implemented");


	}



	@Override
	public boolean canReadSource(ClientSessionContext context,
			Map<String, Attribute> attributes) throws BusinessLogicException,
			ServerCommunicationException {


		throw new UnsupportedOperationException("SourceObjectAdapter.canReadSource not yet implemented");


	}



	/**
	 * No group set is returned, empty or otherwise.
	 */
	@Override
	public Set<String> getReadGroups(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {


		throw new UnsupportedOperationException("SourceObjectAdapter.getReadGroups not yet implemented");


	}



	/**
	 * The message here says setReadGroups, not this method's name, so that is the string to search
	 * logs for when this call fails; neither group collection is read.
	 */
	@Override
	public void setReadAndModifyGroupSecurity(ClientSessionContext context, Collection<String> readGroups, Collection<String> modifyGroups)
			throws BusinessLogicException, ServerCommunicationException {
	
	
		throw new UnsupportedOperationException("SourceObjectAdapter.setReadGroups not yet implemented");
	
	
	}



	@Override
	public String getTempSourcePath(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {


		throw new UnsupportedOperationException("SourceObjectAdapter.getTempSourcePath not yet implemented");


	}



	/**
	 * This overload shares its message with the one above, so a trace, not the text, tells which
	 * was called; the project is never read.
	 */
	@Override
	public String getTempSourcePath(ClientSessionContext context, Project project)
			throws BusinessLogicException, ServerCommunicationException {


		throw new UnsupportedOperationException("SourceObjectAdapter.getTempSourcePath not yet implemented");


	}



	@Override
	public boolean isBinary(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
	
	
		throw new UnsupportedOperationException("SourceObjectAdapter.isBinary not yet implemented");
	
	
	}



	/**
	 * fileName is never opened or checked, so a missing file meets the same unchecked exception.
	 */
	@Override
	public void setSourceFromFile( ClientSessionContext context, String fileName)
			throws BusinessLogicException, ServerCommunicationException {
	
	
		throw new UnsupportedOperationException("SourceObjectAdapter.setSourceFromFile not yet implemented");
	
	
	}

	/**
	 * The baseline project is never read, so a null baseline fails the same way.
	 */
	@Override
	public String getTempSourcePathFromDatabase(ClientSessionContext context, Project baseline) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("SourceObjectAdapter.getTempSourcePathFromDatabase not yet implemented");
	}

	/**
	 * This method and the two after it start their message with SourceObject rather than the
	 * adapter's class name.
	 */
	@Override
	public String getMimeType(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("SourceObject.getMimeType not yet implemented");
	}

	@Override
	public String getClientFileEncoding(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("SourceObject.getClientFileEncoding not yet implemented");
	}

	/**
	 * No comparison text is produced for any version passed, null included.
	 */
	@Override
	public String compare(ClientSessionContext context, SourceObject otherVersionedObject) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("SourceObject.compare not yet implemented");
	}
}

package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.SourceObject;

import java.util.Collection;

@Version("%full_filespec: InternalSourceObject.java,4:java:J#1 %")
public interface InternalSourceObject extends SourceObject{

	/**
	 * This method returns the temporary source path of this source object. Note
	 * when this method is used the source file will not have its new lines
	 * translated.
	 * 
	 * @return full local path of the source object.
	 */
	public String getTempSourcePathForceNoNewLineTranslation(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException;

	/**
	 * The project selection is a collection of strings, not Project objects; both checked
	 * exceptions may be thrown.
	 */
	public Project getProjectForLatestModifiableVisiblePath(ClientSessionContext context , Collection<String> projectselection)
			throws BusinessLogicException, ServerCommunicationException ; 

}

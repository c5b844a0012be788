/*
 * Declares a command that is configured through chainable setters and then run by execute. The
 * setters take two boolean checks, a ProjectScope and a collection of controlled objects. It
 * extends the same broadcasting and stopping interfaces as the file system check command.
 */
package com.torlavex.cm.objectapi.database.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressMessageBroadcaster;

import java.util.Collection;

@Version("%full_filespec: MetaDataCheckCmd.java,2:java:BJ#1 %")
public interface MetaDataCheckCmd extends ProgressMessageBroadcaster,
		MessageBroadcaster, Stoppable {

	MetaDataCheckCmd setCheckMultiplyUsedObjects(boolean checkMultiplyUsedObjects);

	MetaDataCheckCmd setCheckMultiplyReferencedObjects(
			boolean checkMultiplyReferencedObjects);

	MetaDataCheckCmd setProjectScope(ProjectScope scope);

	MetaDataCheckCmd setObjects(
			Collection<? extends ControlledObject> controlledObjects);

	void execute() throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Holds the four values that setProjectScope accepts; because it is nested, code outside this
	 * interface refers to it as MetaDataCheckCmd.ProjectScope.
	 */
	enum ProjectScope {

		NO_PROJECTS, ALL_PROJECTS, STATIC_PROJECTS_ONLY, NON_STATIC_PROJECTS_ONLY
	}
}

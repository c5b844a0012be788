/*
 * Stubs the Makefile operations on top of SourceObjectAdapter: reading and writing make macros as
 * one String, and building the object-make, quick-make and update-dependencies commands for a
 * given Project. A subclass overrides the calls it supports, and the rest keep failing with the
 * unchecked exception.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.make.Makefile;
import com.torlavex.cm.objectapi.make.command.ObjectMakeCmd;
import com.torlavex.cm.objectapi.make.command.QuickMakeCmd;
import com.torlavex.cm.objectapi.make.command.UpdateDependenciesCmd;

/**
 * Default base class of {@link Makefile} implementations whose methods all
 * throw {@link UnsupportedOperationException}.
 * 
 */
@Version("%full_filespec: MakefileAdapter.java,J#9:java:UJ#1 %")
public class MakefileAdapter extends SourceObjectAdapter implements Makefile {

	@Override
	public String getMakeMacros(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * setMakeMacros is the write side of getMakeMacros; overriding only one of them leaves the
	 * other throwing.
	 */
	@Override
	public void setMakeMacros(ClientSessionContext context, String makeMacros)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The three command getters declare no checked exceptions and throw before using project, so a
	 * null project gives the same unchecked failure.
	 */
	@Override
	public ObjectMakeCmd getObjectMakeCommand(ClientSessionContext context,
			Project project) {
		throw new UnsupportedOperationException();
	}

	@Override
	public QuickMakeCmd getQuickMakeCommand(ClientSessionContext context,
			Project project) {
		throw new UnsupportedOperationException();
	}

	@Override
	public UpdateDependenciesCmd getUpdateDependenciesCommand(
			ClientSessionContext context, Project project) {
		throw new UnsupportedOperationException();
	}

}

/*
 * Configures a delete through chained setters (a force flag, a Task and three scope enums), then
 * runs execute with no return value. Each nested enum's toString gives the string form of its
 * scope, so code that needs that text must call toString rather than name().
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

@Version("%full_filespec: ControlledObjectDeleteCmd.java,J#8:java:BJ#1 %")
public interface ControlledObjectDeleteCmd extends ProgressBroadcaster, MessageBroadcaster, Stoppable
{
	ControlledObjectDeleteCmd setVersionedObjectReplacementScope(VersionedObjectReplacementScope scope);
	ControlledObjectDeleteCmd setForce(boolean force);
	ControlledObjectDeleteCmd setTask(Task task);
	ControlledObjectDeleteCmd setDeleteMembersInProjectGrouping(boolean deleteMembersInProjectGrouping);
	ControlledObjectDeleteCmd setDeleteProjectsAndProductsInBaseline(boolean deleteProjectsAndProductsInBaseline);
	ControlledObjectDeleteCmd setProjectDeleteScope(ProjectDeleteScope projectDeleteScope);
	ControlledObjectDeleteCmd setDirectoryDeleteScope(DirectoryDeleteScope directoryDeleteScope);
	void execute() throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Four scopes built from two independent choices: whether non-project members are included and
	 * whether subprojects are included.
	 */
	public static enum ProjectDeleteScope
	{
		PROJECT_ONLY("project_only"),
		PROJECT_AND_NON_PROJECT_MEMBERS("project_and_non-project_members"),
		PROJECT_AND_SUBPROJECT_HIERARCHY("project_and_subproject_hierarchy"),
		ENTIRE_PROJECT_HIERARCHY("entire_project_hierarchy"),
		;

		/**
		 * Text returned by toString, for example project_and_non-project_members, which mixes
		 * underscores with a hyphen and differs from name().
		 */
		private final String scopeName;
		
		private ProjectDeleteScope(String scopeName)
		{
			this.scopeName = scopeName;
		}

		@Override
		public String toString()
		{
			return this.scopeName;
		}

		/**
		 * Covers all four flag combinations. Members true and subprojects false gives
		 * PROJECT_AND_NON_PROJECT_MEMBERS, both true gives ENTIRE_PROJECT_HIERARCHY, members false
		 * and subprojects true gives PROJECT_AND_SUBPROJECT_HIERARCHY, and both false gives
		 * PROJECT_ONLY.
		 */
		public static ProjectDeleteScope convertToProjectDeleteScope(boolean deleteMembers, boolean deleteSubprojects)
		{
			if (deleteMembers)
				return deleteSubprojects ? ENTIRE_PROJECT_HIERARCHY : PROJECT_AND_NON_PROJECT_MEMBERS;
			else
				return deleteSubprojects ? PROJECT_AND_SUBPROJECT_HIERARCHY : PROJECT_ONLY;
		}
	}

	/**
	 * Unlike ProjectDeleteScope, this has three scopes and no converter method, and there is no
	 * subdirectory-only level between members and the whole hierarchy.
	 */
	public static enum DirectoryDeleteScope
	{
		DIRECTORY_ONLY("directory_only"),
		DIRECTORY_AND_NON_PROJECT_MEMBERS("directory_and_non-project_members"),
		ENTIRE_DIRECTORY_HIERARCHY("entire_directory_hierarchy"),
		;

		private final String scopeName;
		
		private DirectoryDeleteScope(String scopeName)
		{
			this.scopeName = scopeName;
		}

		@Override
		public String toString()
		{
			return this.scopeName;
		}
	}
	
	/**
	 * Each toString value here equals the constant's name, so toString and name() give the same
	 * text.
	 */
	public static enum VersionedObjectReplacementScope
	{
		NO_REPLACE("NO_REPLACE"),
		REPLACE_WITH_PREDECESSOR("REPLACE_WITH_PREDECESSOR"),
		REPLACE_IF_HAS_PREDECESSOR("REPLACE_IF_HAS_PREDECESSOR");

		private final String scopeName;
		
		private VersionedObjectReplacementScope(String scopeName)
		{
			this.scopeName = scopeName;
		}

		@Override
		public String toString()
		{
			return this.scopeName;
		}
	}
}

/*
 * Adds a subproject mode to the attribute copy command. It redeclares the inherited setter and
 * execute, so chained calls keep the ProjectCopyAttributesCmd type.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.AttributeMode;

@Version("%full_filespec: ProjectCopyAttributesCmd.java,2:java:BJ#1 %")
public interface ProjectCopyAttributesCmd extends ControlledObjectCopyAttributesCmd
{
	/**
	 * Covariant override; without it, a chain would fall back to ControlledObjectCopyAttributesCmd
	 * and setSubprojMode would be out of reach.
	 */
	ProjectCopyAttributesCmd setAttributeCopyMode(AttributeMode copyMode);
	ProjectCopyAttributesCmd setSubprojMode(SubprojMode subprojMode);
	void execute() throws BusinessLogicException, ServerCommunicationException;

	public static enum SubprojMode
	{
		RecursiveSubprojects("subproj"),
		RecursiveSubprojectsAndMembers("suball"),
		;

		/**
		 * Short form returned by toString, subproj or suball, which differs from the constant
		 * name.
		 */
		private final String mode;
		
		private SubprojMode(String mode)
		{
			this.mode = mode;
		}

		@Override
		public String toString()
		{
			return this.mode;
		}
	}
}

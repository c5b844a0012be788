package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.Date;

/**
 * Command to get a preview of scope of a generation.
 */
@Version("%full_filespec: DcmGeneratePreviewCmd.java,J#2:java:UJ#1 %")
public interface DcmGeneratePreviewCmd extends ProgressBroadcaster, MessageBroadcaster,
		Stoppable {
	/**
	 * Sets the time of the last generation, restricting generation to changes
	 * made since that time.
	 * 
	 * @param timeOfLastGenerate time of the last generation
	 * @return this command
	 */
	DcmGeneratePreviewCmd setSinceLastGenerateTime(Date timeOfLastGenerate);

	/**
	 * Sets the attributes to be exported with the change request objects.
	 * 
	 * @param attributes attributes to be exported with the change request
	 *            objects
	 * @return this command
	 */
	DcmGeneratePreviewCmd setChangeRequestAttributes(Collection<String> attributes);

	/**
	 * Sets the attributes to be exported with the task objects.
	 * 
	 * @param attributes attributes to be exported with the task objects
	 * @return this command
	 */
	DcmGeneratePreviewCmd setTaskAttributes(Collection<String> attributes);

	/**
	 * Sets the attributes to be exported with the folder objects.
	 * 
	 * @param attributes attributes to be exported with the folder objects
	 * @return this command
	 */
	DcmGeneratePreviewCmd setFolderAttributes(Collection<String> attributes);

	/**
	 * Sets the attributes to be exported with the baseline objects.
	 * 
	 * @param attributes attributes to be exported with the baseline objects
	 * @return this command
	 */
	DcmGeneratePreviewCmd setBaselineAttributes(Collection<String> attributes);

	/**
	 * Sets the attributes to be exported with the project grouping objects.
	 * 
	 * @param attributes attributes to be exported with the project grouping
	 *            objects
	 * @return this command
	 */
	DcmGeneratePreviewCmd setProjectGroupingAttributes(
			Collection<String> attributes);

	/**
	 * Sets the attributes to be exported with the release objects.
	 * 
	 * @param attributes attributes to be exported with the release objects
	 * @return this command
	 */
	DcmGeneratePreviewCmd setReleaseAttributes(Collection<String> attributes);

	/**
	 * Sets the attributes to be exported with the process rule objects.
	 * 
	 * @param attributes attributes to be exported with the process rule objects
	 * @return this command
	 */
	DcmGeneratePreviewCmd setProcessRuleAttributes(Collection<String> attributes);

	/**
	 * Sets the attributes to be exported with the folder template objects.
	 * 
	 * @param attributes attributes to be exported with the folder template
	 *            objects
	 * @return this command
	 */
	DcmGeneratePreviewCmd setFolderTemplateAttributes(
			Collection<String> attributes);

	/**
	 * Sets the attributes to be exported with the versioned objects.
	 * 
	 * @param attributes attributes to be exported with the versioned objects
	 * @return this command
	 */
	DcmGeneratePreviewCmd setVersionedObjectAttributes(
			Collection<String> attributes);

	/**
	 * Sets the default attributes to be exported with objects of all types.
	 * 
	 * @param attributes default attributes to be exported
	 * @return this command
	 */
	DcmGeneratePreviewCmd setDefaultAttributes(Collection<String> attributes);

	/**
	 * Runs the command.
	 * 
	 * @return command to generate from the preview
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	DcmGenerateFromPreviewCmd execute() throws ServerCommunicationException,
			BusinessLogicException;
}

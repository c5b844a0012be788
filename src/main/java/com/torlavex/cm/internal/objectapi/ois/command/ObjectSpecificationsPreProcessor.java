/*
 * Declares the steps that prepare groups of object specification strings before identification.
 * process() takes a map from specification-type text to that type's specifications and fills an
 * output map under the same keys. Each value comes from the doPreProcessing method for that type,
 * which takes one type's list and returns the list to store in its place, possibly rewritten. The
 * four methods that also take a current working directory cover work area references, project name
 * and version, simple object names and invalid work area references.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.List;
import java.util.Map;

/**
 * Pre Process incoming ObjectSpecifications and Validate them.
 */
@Version("%full_filespec: ObjectSpecificationsPreProcessor.java,7:java:BJ#1 %")
public interface ObjectSpecificationsPreProcessor {
	
	/**
	 * The implementation writes one result per input entry, under the same key, into
	 * outputPreProcessedSpecs, which the caller creates and passes in.
	 */
	public void process(Map<String, List<String>> inputSpecs,Map<String, List<String>> outputPreProcessedSpecs)
        throws BusinessLogicException, ServerCommunicationException;

	public List<String> doPreProcessingOnFourPartObjectNameSpecifications(List<String> inputSpecs)
			throws ServerCommunicationException, BusinessLogicException;
	public List<String> doPreProcessingOnCvIdReferenceSpecifications(List<String> inputSpecs)
			throws BusinessLogicException, ServerCommunicationException;
	public List<String> doPreProcessingOnQuerySelectionSetReferences(List<String> inputSpecs)
			throws BusinessLogicException, ServerCommunicationException;
	public List<String> doPreProcessingOnFilenameSpecifications(List<String> inputSpecs)
			throws BusinessLogicException, ServerCommunicationException;
	public List<String> doPreProcessingProjectReferenceSpecifications(List<String> inputSpecs)
			throws BusinessLogicException, ServerCommunicationException;
	/**
	 * In the implementation, process() reads the working directory once from the command's
	 * optional parameters and passes that same value to each of these four methods.
	 */
	public List<String> doPreProcessingOnWorkAreaReferenceSpecifications(List<String> inputSpecs,String inputCurrentWorkingDirectory)
			throws ServerCommunicationException, BusinessLogicException;
	public List<String> doPreProcessingOnProjectNameAndVersionSpecifications(List<String> inputSpecs,String inputCurrentWorkingDirectory)
			throws ServerCommunicationException, BusinessLogicException;
	public List<String> doPreProcessingOnObjectNameSpecifications(List<String> inputSpecs,String inputCurrentWorkingDirectory)
			throws ServerCommunicationException, BusinessLogicException;
	public List<String> doPreProcessingOnInvalidWorkAreaReferenceSpecifications(List<String> inputSpecs,String inputCurrentWorkingDirectory)
			throws ServerCommunicationException, BusinessLogicException;	
	public List<String> doPreProcessingOnIdentifierBasedSpecifications(List<String> inputSpecs)
			throws ServerCommunicationException, BusinessLogicException;
	
	/**
	 * Invalid, null and empty specifications have their own methods, so process() can route those
	 * lists apart from well-formed ones.
	 */
	public List<String> doPreProcessingOnInvalidSpecifications(List<String> inputSpecs)
			throws ServerCommunicationException, BusinessLogicException;
	public List<String> doPreProcessingOnNullSpecifications(List<String> inputSpecs) 
			throws ServerCommunicationException, BusinessLogicException;
	public List<String> doPreProcessingOnEmptySpecifications(List<String> inputSpecs) 
			throws ServerCommunicationException, BusinessLogicException;
	
	/**
	 * Fallback for keys that match no known type text; the implementation hands the list to the
	 * identification command.
	 */
	public List<String> doPreProcessingOnObjectSpecifications(List<String> inputSpecs)
			throws BusinessLogicException, ServerCommunicationException;
	
};

/*
 * Pre-processes specifications on behalf of a ControlledObjectIdentificationCmdImpl. process()
 * walks the input map in its iteration order, matches each key against an
 * ObjectSpecificationType's toString() text, and stores the matching method's returned list under
 * the same key in the output map. Several methods build one SpecificationValidator per
 * specification through ObjectSpecificationUtils and record it in a map keyed by the original
 * text, which getSpecificationsWithValidatorMap() exposes to later steps. Construct with the
 * single-argument constructor before calling process(), because the no-argument one leaves every
 * instance field null.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.helper.ObjectSpecificationUtils;
import com.torlavex.cm.internal.objectapi.helper.SpecificationValidator;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pre Process incoming ObjectSpecifications and Validate them.
 */
@Version("%full_filespec: ObjectSpecificationsPreProcessorImpl.java,12:java:BJ#1 %")
public class ObjectSpecificationsPreProcessorImpl implements ObjectSpecificationsPreProcessor,Serializable
{
	public static final long serialVersionUID = 1L;
	
    /**
     * The owning command; it supplies the working directory and oisHelperData and receives the
     * invalid and unmatched specifications.
     */
    private ControlledObjectIdentificationCmdImpl identificationCommand;
    /**
     * Maps each original specification string to its validator in insertion order; a duplicate
     * string keeps its first position but takes the validator of its last put, and nothing in this
     * class clears the map between calls.
     */
    private LinkedHashMap<String, SpecificationValidator> specificationsWithValidatorMap;
    /**
     * Taken from the command once at construction and passed to every ObjectSpecificationUtils
     * call.
     */
    private OisHelperData oisHelperData;
   
    public ObjectSpecificationsPreProcessorImpl() {}
    
    /**
     * The command must be non-null, since getOisHelperData() is called on it straight away.
     */
    public ObjectSpecificationsPreProcessorImpl(ControlledObjectIdentificationCmdImpl inputCmdImpl) {
	    super();
    	identificationCommand = inputCmdImpl;
        specificationsWithValidatorMap = new LinkedHashMap<String,SpecificationValidator>();
        oisHelperData = identificationCommand.getOisHelperData();
    }
    

	
	public void process(Map<String, List<String>> inputSpecs,
			Map<String, List<String>> outputPreProcessedSpecs)
			throws BusinessLogicException, ServerCommunicationException {
		Iterator<Map.Entry<String, List<String>>> specsIterator = inputSpecs.entrySet().iterator();
		// Read once before the loop, so every directory-taking method in one call sees the same
		// value.
		String inputCurrentWorkingDirectory = identificationCommand.getOptionalParameters().getCurrentWorkingDirectory();
		while (specsIterator.hasNext()) {
			Map.Entry<String, List<String>> entry = specsIterator.next();
			String type = entry.getKey();
			List<String> values = entry.getValue();
			// Keys must equal the toString() text exactly, case included; a null key throws
			// NullPointerException here.
			if (type.equals(ObjectSpecificationType.FOUR_PART_OBJECTNAME_TYPE.toString())) {
				// put replaces any value already held under the same key in the output map.
				outputPreProcessedSpecs.put(type, doPreProcessingOnFourPartObjectNameSpecifications(values));
			} else if (type.equals(ObjectSpecificationType.CV_ID_REFERENCE_TYPE.toString())) {
				outputPreProcessedSpecs.put(type, doPreProcessingOnCvIdReferenceSpecifications(values));
			} else if (type.equals(ObjectSpecificationType.QUERY_SELECTION_SET_REFERENCE_TYPE.toString())) {
				outputPreProcessedSpecs.put(type, doPreProcessingOnQuerySelectionSetReferences(values));
			} else if (type.equals(ObjectSpecificationType.FILENAME_CONTENTS_TYPE.toString())) {
				outputPreProcessedSpecs.put(type, doPreProcessingOnFilenameSpecifications(values));
			} else if (type.equals(ObjectSpecificationType.PROJECT_REFERENCE_SPECIFICATION_TYPE.toString())) {
				outputPreProcessedSpecs.put(type, doPreProcessingProjectReferenceSpecifications(values));
			} else if (type.equals(ObjectSpecificationType.WORKAREA_REFERENCE_TYPE.toString())) {
				outputPreProcessedSpecs.put(type, doPreProcessingOnWorkAreaReferenceSpecifications(values, inputCurrentWorkingDirectory));
			} 
			else if (type.equals(ObjectSpecificationType.PROJECT_NAME_AND_VERSION_TYPE.toString())) {
				outputPreProcessedSpecs.put(type, doPreProcessingOnProjectNameAndVersionSpecifications(values, inputCurrentWorkingDirectory));
			} else if (type.equals(ObjectSpecificationType.SIMPLE_OBJECT_NAME_TYPE.toString())) {
				outputPreProcessedSpecs.put(type, doPreProcessingOnObjectNameSpecifications(values, inputCurrentWorkingDirectory));
			}
			else if (type.equals(ObjectSpecificationType.INVALID_WORKAREA_REFERENCE_TYPE.toString())) {
				outputPreProcessedSpecs.put(type, doPreProcessingOnInvalidWorkAreaReferenceSpecifications(values, inputCurrentWorkingDirectory));
			} else if (type.equals(ObjectSpecificationType.IDENTIFIER_BASED_SPECIFICATION_TYPE.toString())) {
				outputPreProcessedSpecs.put(type, doPreProcessingOnIdentifierBasedSpecifications(values));
			} else if (type.equals(ObjectSpecificationType.INVALID_SPECIFICATION_TYPE.toString())) {
				outputPreProcessedSpecs.put(type, doPreProcessingOnInvalidSpecifications(values));
			} else if (type.equals(ObjectSpecificationType.NULL_SPECIFICATION_TYPE.toString())) {
				outputPreProcessedSpecs.put(type, doPreProcessingOnNullSpecifications(values));
			} else if (type.equals(ObjectSpecificationType.EMPTY_SPECIFICATION_TYPE.toString())) {
				outputPreProcessedSpecs.put(type, doPreProcessingOnEmptySpecifications(values));
			} else {
				// Any key not matched above, including DISPLAYNAME_SPECIFICATION_TYPE's text, ends
				// up here.
				outputPreProcessedSpecs.put(type, doPreProcessingOnObjectSpecifications(values));
			}
		}
	}
	
	public List<String>  doPreProcessingOnFourPartObjectNameSpecifications(List<String> inputSpecs) 
			throws ServerCommunicationException, BusinessLogicException
			{
		    // Validators must come back one per specification in the same order, because
		    // validators.get(i) is paired with inputSpecs.get(i). For inputs [a, b], the map gets
		    // a→validators[0] and b→validators[1], and a shorter validator list throws
		    // IndexOutOfBoundsException.
		    List<SpecificationValidator> validators = ObjectSpecificationUtils.getValidatorsForFourPartObjectNameSpecifications(inputSpecs,oisHelperData);
	        //Record in to map
	        for (int i = 0; i < inputSpecs.size(); i++) {
	            specificationsWithValidatorMap.put(inputSpecs.get(i), validators.get(i));
	        }
	        // The list is returned unchanged; only the validator map grows.
	        return inputSpecs;
		}
	
	/**
	 * Returns the input as is and records no validators, so these specifications get no entry in
	 * the validator map; the query and filename methods below behave the same way.
	 */
	public List<String> doPreProcessingOnCvIdReferenceSpecifications(List<String> inputSpecs) 
			throws BusinessLogicException, ServerCommunicationException
			{
		return inputSpecs;//no impl
	}
	
	public List<String> doPreProcessingOnQuerySelectionSetReferences(List<String> inputSpecs) 
			throws BusinessLogicException, ServerCommunicationException
			{
		return inputSpecs;//no impl
	}
	
	public List<String> doPreProcessingOnFilenameSpecifications(List<String> inputSpecs) 
			throws BusinessLogicException, ServerCommunicationException
			{
		return inputSpecs;//No impl
	}
	
	public List<String> doPreProcessingProjectReferenceSpecifications(List<String> inputSpecs) 
			throws BusinessLogicException, ServerCommunicationException
			{
		// Specifications are rewritten first and validators are built from the rewritten list, yet
		// map keys come from inputSpecs, so the loop relies on outSpecs keeping the length and
		// order of inputSpecs.
		List<String> outSpecs = ObjectSpecificationUtils.updateProjectReferenceSpecifications(inputSpecs,oisHelperData);

		List<SpecificationValidator> validators = ObjectSpecificationUtils.getValidatorsForProjectReferenceSpecifications(outSpecs,oisHelperData);
        for (int i = 0; i < inputSpecs.size(); i++) {
            specificationsWithValidatorMap.put(inputSpecs.get(i), validators.get(i));
        }
        System.out.println(outSpecs);
		return outSpecs;
	}

	public List<String> doPreProcessingOnWorkAreaReferenceSpecifications(List<String> inputSpecs,String inputCurrentWorkingDirectory) 
			throws ServerCommunicationException, BusinessLogicException
			{
		// Unlike the project reference method, validators here come from the original inputSpecs
		// plus the working directory, while the rewritten outSpecs is what gets returned.
		List<String> outSpecs = ObjectSpecificationUtils.updateWorkAreaReferenceSpecifications(inputSpecs,oisHelperData);

		List<SpecificationValidator> validatorList = ObjectSpecificationUtils.getValidatorsForWorkareaReferenceSpecifications(inputSpecs,inputCurrentWorkingDirectory,oisHelperData);

        for (int i = 0; i < inputSpecs.size(); i++) {
            specificationsWithValidatorMap.put(inputSpecs.get(i), validatorList.get(i));
        }
		return outSpecs;
	}
	
	public List<String> doPreProcessingOnProjectNameAndVersionSpecifications(List<String> inputSpecs,String inputCurrentWorkingDirectory) 
			throws ServerCommunicationException, BusinessLogicException
			{
		// The rewritten list is returned, but validators on the next line are built from the
		// original inputs, which also serve as the map keys.
		List<String> outSpecs = ObjectSpecificationUtils.updateProjectNameAndVersionSpecifications(inputSpecs,oisHelperData);
		List<SpecificationValidator> validatorList = ObjectSpecificationUtils.getValidatorsForProjectNameAndVersionSpecifications(inputSpecs,oisHelperData);
        for (int i = 0; i < inputSpecs.size(); i++) {
            specificationsWithValidatorMap.put(inputSpecs.get(i), validatorList.get(i));
        }
		return outSpecs;
	}
	
	public List<String> doPreProcessingOnObjectNameSpecifications(List<String> inputSpecs,String inputCurrentWorkingDirectory) 
			throws ServerCommunicationException, BusinessLogicException
			{
		// Only validators are recorded; the input list is returned unchanged.
		List<SpecificationValidator> validatorList = ObjectSpecificationUtils.getValidatorsForSimpleObjectNameSpecifications(inputSpecs,oisHelperData);
        for (int i = 0; i < inputSpecs.size(); i++) {
            specificationsWithValidatorMap.put(inputSpecs.get(i), validatorList.get(i));
        }
		return inputSpecs;
	}

	public List<String> doPreProcessingOnInvalidWorkAreaReferenceSpecifications(List<String> inputSpecs,String inputCurrentWorkingDirectory) 
			throws ServerCommunicationException, BusinessLogicException
			{
		// The working directory is passed to validator creation, and the input list is returned
		// unchanged.
		List<SpecificationValidator> validatorList = ObjectSpecificationUtils.
		getValidatorsForInvalidWorkareaReferenceSpecifications(inputSpecs,inputCurrentWorkingDirectory,oisHelperData);
        for (int i = 0; i < inputSpecs.size(); i++) {
            specificationsWithValidatorMap.put(inputSpecs.get(i), validatorList.get(i));
        }
		return inputSpecs;
	}

	public List<String> doPreProcessingOnIdentifierBasedSpecifications(List<String> inputSpecs) 
			throws ServerCommunicationException, BusinessLogicException
			{
		// Records one validator per identifier specification, keyed by its original text, and
		// returns the list unchanged.
		List<SpecificationValidator> validatorList = ObjectSpecificationUtils.getValidatorsForIdentifierBasedSpecifications(inputSpecs,oisHelperData);
        for (int i = 0; i < inputSpecs.size(); i++) {
            specificationsWithValidatorMap.put(inputSpecs.get(i), validatorList.get(i));
        }
		return inputSpecs;
	}
	
	
	public List<String> doPreProcessingOnObjectSpecifications(List<String> inputSpecs)
		throws BusinessLogicException, ServerCommunicationException
	{
		// The command's result is what process() stores for every key it did not recognise.
		return identificationCommand.doPreProcessingOnObjectSpecifications(inputSpecs);
	}
	
	public List<String> doPreProcessingOnNullSpecifications(List<String> inputSpecs) 
		throws ServerCommunicationException, BusinessLogicException
		{
		// Null and empty lists pass straight through with no validators recorded.
		return inputSpecs;
	}

	public List<String> doPreProcessingOnEmptySpecifications(List<String> inputSpecs) 
		throws ServerCommunicationException, BusinessLogicException
		{
		return inputSpecs;
	}

	public List<String> doPreProcessingOnInvalidSpecifications(List<String> inputSpecs) 
		throws ServerCommunicationException, BusinessLogicException
		{
		// Invalid specifications are handed to the command, and its returned list is stored.
		return identificationCommand.doPreProcessingOnInvalidSpecifications(inputSpecs);
	}

	/**
	 * Returns the live map rather than a copy, so callers see later additions and any change they
	 * make affects this instance.
	 */
	public Map<String, SpecificationValidator> getSpecificationsWithValidatorMap() {
		return specificationsWithValidatorMap;
	}
	
}

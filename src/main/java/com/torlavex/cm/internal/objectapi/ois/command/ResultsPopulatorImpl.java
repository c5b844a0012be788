/*
 * Builds the final nested result of an object identification command, a list of inner lists of
 * identified objects, by combining the server's answer with entries built locally. populateResults
 * first runs the remote call. It then splits the server's lists at the entry whose specification
 * string is the separator marker and hands the part after it to the command's
 * filename-specifications processor. Finally it merges the server part, the selection-set
 * references, the filename results and five locally built error categories in a fixed order, using
 * index lists from the command's information populator. All state is reached through the shared
 * identification command, which also merges, drops empty elements and post-processes.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.helper.ObjectSpecificationUtils;
import com.torlavex.cm.internal.objectapi.helper.QuerySelectionSetReferenceSpecificationValidator;
import com.torlavex.cm.internal.objectapi.ois.IdentifiedControlledObjectImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: ResultsPopulatorImpl.java,13:java:BJ#1 %")
public class ResultsPopulatorImpl implements ResultsPopulator, Serializable {
	
	public static final long serialVersionUID = 1L;

	/**
	 * Marker that getIndexOfSeparatorObject compares, with equals, against each object's
	 * specification string to find where the server's own results end.
	 */
	private static String separatorSpecification = "SEPARATOR_SPECIFICATION";
	
	/**
	 * Shared command that the populate methods read from: it supplies the server executor, the
	 * optional parameters, the information populator and the factories for entries. The
	 * no-argument constructor leaves it null, so those methods throw NullPointerException on an
	 * instance built that way.
	 */
	private ControlledObjectIdentificationCmdImpl identificationCommand;

	public ResultsPopulatorImpl() {
	}	

	public ResultsPopulatorImpl(ControlledObjectIdentificationCmdImpl identificationCommand) {
		this.identificationCommand = identificationCommand;
	}	

	@Override
	public Object populateResults(ServerCall serverCall) throws BusinessLogicException, ServerCommunicationException {
		List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> accentResults = populateAccentResults(serverCall);
		
		List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> filenameSpecificationResults = null;
		// Found before the branch so the same index bounds both the filename part after it and the
		// kept server part before it. Example: with five server lists and the marker in the list
		// at index 2, lists 3 and 4 go to the processor and lists 0 and 1 are kept; list 2 itself
		// is dropped from both.
		int separator_index = getIndexOfSeparatorObject(accentResults);
		// Without a filename processor, filenameSpecificationResults stays null and is passed as
		// null to the third merge below.
		if (null != identificationCommand.getFilenameObjectSpecificationsProcessor()) {
			List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> filenameSpecificationsAccentResults = subList(accentResults, separator_index+1, accentResults.size());
			filenameSpecificationResults = identificationCommand.getFilenameObjectSpecificationsProcessor().getOrderedResultsFromAccentForFileObjectSpecifications(filenameSpecificationsAccentResults);
		}

		// The results from accent should be trimmed to discard the filename contents'
		// specifications' result
		accentResults = accentResults.subList(0, separator_index);

		List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> qssrResults = populateSelectionSetReferencesResults();

		List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> invalidResults = populateInvalidSpecificationsResults();
		List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> nullResults = populateNullSpecificationsResults();
		List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> emptyResults = populateEmptySpecificationsResults();
		List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> objectNameResults = populateObjectNameSpecificationsResults();
		List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> invalidWarResults = populateInvalidWASpecificationsResults();

		List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> finalResults = null;
		// Merging starts from a fresh empty list. Each assembleSpecificationsResults call takes
		// the running result, one category's results and the index list the information populator
		// keeps for that category, and the eight calls run in the order written.
		finalResults = identificationCommand.assembleSpecificationsResults(new ArrayList<List<IdentifiedControlledObject<? extends ControlledObject>>>(), accentResults
				, identificationCommand.getInformationPopulator().getAccentResultsOtherThanFileObjectSpecificationsIndexList());
		
		finalResults = identificationCommand.assembleSpecificationsResults(finalResults, qssrResults
				, identificationCommand.getInformationPopulator().getQuerySelectionSetReferencesIndexList());

		finalResults = identificationCommand.assembleSpecificationsResults(finalResults, filenameSpecificationResults
				, identificationCommand.getInformationPopulator().getFilenameContentsSpecificationsIndexList());

		finalResults = identificationCommand.assembleSpecificationsResults(finalResults, invalidResults
				, identificationCommand.getInformationPopulator().getInvalidSpecificationsIndexList());

		finalResults = identificationCommand.assembleSpecificationsResults(finalResults, nullResults
				, identificationCommand.getInformationPopulator().getNullSpecificationsIndexList());

		finalResults = identificationCommand.assembleSpecificationsResults(finalResults, emptyResults
				, identificationCommand.getInformationPopulator().getEmptySpecificationsIndexList());

		finalResults = identificationCommand.assembleSpecificationsResults(finalResults, objectNameResults
				, identificationCommand.getInformationPopulator().getObjectNameSpecificationsIndexList());

		finalResults = identificationCommand.assembleSpecificationsResults(finalResults, invalidWarResults
				, identificationCommand.getInformationPopulator().getInvalidWorkAreaSpecificationsIndexList());

		// Empty elements are removed only after every category has been merged, and the list
		// returned by post-processing is the method's result.
		finalResults = identificationCommand.removeEmptyElements(finalResults);
		
		return identificationCommand.doPostProcessingOnResults(finalResults);
	}	

	/**
	 * Copies the elements from inclusiveIndex up to exclusiveIndex into a new ArrayList, so unlike
	 * List.subList the result does not read through to the source. Example: (list, 3, 5) yields
	 * elements 3 and 4, and a start not below the end yields an empty list.
	 */
	private <T> List<T> subList(List<T> list, int inclusiveIndex, int exclusiveIndex) {
		List<T> subs = new ArrayList<T>();
		for(int i = inclusiveIndex; i < exclusiveIndex; i++) {
			subs.add(list.get(i));
		}
		return subs;
	}
	
	/**
	 * Scans the outer lists in order and returns the index of the first one holding an object
	 * whose specification string equals the marker, or -1 when none does. Every object is cast to
	 * IdentifiedControlledObjectImpl, so any other implementation throws ClassCastException.
	 */
	private int getIndexOfSeparatorObject(List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> finalResults){
		boolean foundToken = false;
		int token_index = 0;
		for(token_index = 0; token_index < finalResults.size(); token_index++) {
			List<? extends IdentifiedControlledObject<? extends ControlledObject>> listOfCommittedObjects = (List<? extends IdentifiedControlledObject<? extends ControlledObject>>)finalResults.get(token_index);
		
			for(IdentifiedControlledObject<? extends ControlledObject> obj : listOfCommittedObjects) {

				IdentifiedControlledObjectImpl identifiedObject = (IdentifiedControlledObjectImpl)obj;
				String currentSpecStr = identifiedObject.getSpecificationString();

				// The isNotNull check comes first so a null specification string is skipped rather
				// than dereferenced by equals.
				if (ObjectSpecificationUtils.isNotNull(currentSpecStr) && currentSpecStr.equals(separatorSpecification)){
					foundToken = true;
					break;
				}
			}

			// The break above leaves only the inner loop, so this flag is what stops the outer
			// scan and returns the index of the list that held the marker.
			if(foundToken) {
				return token_index;
			}
		}
		return -1;
	}	

	@Override
	public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> populateAccentResults(ServerCall serverCall) throws BusinessLogicException, ServerCommunicationException {
		return (List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>>) identificationCommand.getServerSideExecutor().callOnServer(serverCall);
	}

	@Override
	public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> populateSelectionSetReferencesResults() throws BusinessLogicException, ServerCommunicationException {
		List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> identifiedObjectsForSelectionSetReferences = new ArrayList();
		if(identificationCommand.getOptionalParameters().getUpdatedObjectSpecificationsMap().containsKey(ObjectSpecificationType.QUERY_SELECTION_SET_REFERENCE_TYPE.toString())) {
			identifiedObjectsForSelectionSetReferences = getControlledObjectsForQuerySelectionSetSpecifications((List<String>) (List) identificationCommand.getOptionalParameters().getUpdatedObjectSpecificationsMap().get(ObjectSpecificationType.QUERY_SELECTION_SET_REFERENCE_TYPE.toString()), identificationCommand.getOptionalParameters().getSelectionSetObjects());
		}
		return identifiedObjectsForSelectionSetReferences;
	}	

	/**
	 * Adds one inner list per specification that validates; a failing specification adds nothing,
	 * so the result can be shorter than selectionSetSpecs.
	 */
	public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> getControlledObjectsForQuerySelectionSetSpecifications(List<String> selectionSetSpecs, List<ControlledObject> selectionSetObjects) throws BusinessLogicException, ServerCommunicationException {
		List<List<IdentifiedControlledObject<? extends ControlledObject>>> cas = new ArrayList<List<IdentifiedControlledObject<? extends ControlledObject>>>();

		for(String currentSpecStr : selectionSetSpecs) {

			QuerySelectionSetReferenceSpecificationValidator validator = ObjectSpecificationUtils.createSpecificationValidator(QuerySelectionSetReferenceSpecificationValidator.class, currentSpecStr, identificationCommand.getOisHelperData());

			if(validator.validate()) {
				cas.add(toListOfIdentifiedControlledObjects(validator.getSelectionSetObjects(selectionSetObjects), validator.getObjectSpecification()));
			}
		}

		return cas;
	}

	/**
	 * Yields a single entry with a null object when the objects are null or empty
	 * (OIS_OBJECT_NOT_FOUND_FOR_SELECTION_SET_REFERENCE), or when any non-null object fails to
	 * identify (REFERENCE2 for a one-object list, REFERENCE3 otherwise). In every other case it
	 * yields one entry per object. Example: [A, null, B] with A and B identifiable gives three
	 * entries, the middle one with a null object and the first error.
	 */
	private List<IdentifiedControlledObject<? extends ControlledObject>> toListOfIdentifiedControlledObjects(List<ControlledObject> selectionSetObjects, String currentSpecStr) throws BusinessLogicException, ServerCommunicationException {
		List<IdentifiedControlledObject<? extends ControlledObject>> cas = new ArrayList<IdentifiedControlledObject<? extends ControlledObject>>();
		ObjectIdentificationException objectIdentificationException = null;

		if(ObjectSpecificationUtils.isNullOrEmpty(selectionSetObjects)) {
			objectIdentificationException = new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_SELECTION_SET_REFERENCE), currentSpecStr);
			
			cas.add(identificationCommand.createObjectForSelectionSetReference(null, currentSpecStr, objectIdentificationException));
			return cas;
		} else if(objectsReferencesInvalid(selectionSetObjects)) {
			if(selectionSetObjects.size() == 1) {
				objectIdentificationException = new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_SELECTION_SET_REFERENCE2), currentSpecStr);		
			} else {
				objectIdentificationException = new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_SELECTION_SET_REFERENCE3), currentSpecStr);				
			}
			
			cas.add(identificationCommand.createObjectForSelectionSetReference(null, currentSpecStr, objectIdentificationException));
			return cas;
		}

		for(ControlledObject controlledObject : selectionSetObjects) {
			// Reset on each pass so the error made for a null element does not carry over to the
			// objects after it.
			objectIdentificationException = null;

			if(null == controlledObject) {
				objectIdentificationException = new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_OBJECT_NOT_FOUND_FOR_SELECTION_SET_REFERENCE), currentSpecStr);
			} 			
			cas.add(identificationCommand.createObjectForSelectionSetReference(controlledObject, currentSpecStr, objectIdentificationException));
		}

		return cas;
	}

	/**
	 * Calls identify once per non-null object, in list order, and returns true at the first object
	 * for which it returns null; null elements are skipped here and get their error in the
	 * per-object loop instead.
	 */
	private boolean objectsReferencesInvalid(List<ControlledObject> selectionSetObjects) throws ServerCommunicationException, BusinessLogicException {

		for(ControlledObject controlledObject : selectionSetObjects) {
			if(null != controlledObject && null == CmRootImpl.getInstance().controlledObjectUtils().identify(identificationCommand.getClientSessionContext(), controlledObject.getObjectId(), null)) {
				return true;
			}
		}

		return false;		
	}	

	@Override
	public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> populateNullSpecificationsResults() {
		return populateGenericSpecificationsResults(new ResultsPopulatorSupport() {
			@Override
			public String getKey() {
				return ObjectSpecificationType.NULL_SPECIFICATION_TYPE.toString();
			}
			@Override
			public CcmErrorDef getCcmErrorDef() {
				return ProductAPIErrors.OIS_NULL_OBJECT_SPECIFICATION;
			}
			@Override
			public List<? extends IdentifiedControlledObject<? extends ControlledObject>> getIdentifiedObjectsAsList(ObjectIdentificationException objectIdentificationException, String currentSpecificationString) {
				return identificationCommand.createObjectForNullSpecification(null, objectIdentificationException);
			}});
	}

	@Override
	public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> populateEmptySpecificationsResults() {
		return populateGenericSpecificationsResults(new ResultsPopulatorSupport() {
			@Override
			public String getKey() {
				return ObjectSpecificationType.EMPTY_SPECIFICATION_TYPE.toString();
			}
			@Override
			public CcmErrorDef getCcmErrorDef() {
				return ProductAPIErrors.OIS_EMPTY_OBJECT_SPECIFICATION;
			}
			@Override
			public List<? extends IdentifiedControlledObject<? extends ControlledObject>> getIdentifiedObjectsAsList(ObjectIdentificationException objectIdentificationException, String currentSpecificationString) {
				return identificationCommand.createObjectForEmptySpecification(currentSpecificationString,objectIdentificationException);
			}});
	}

	@Override
	public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> populateObjectNameSpecificationsResults() {
		return populateGenericSpecificationsResults(new ResultsPopulatorSupport() {
			@Override
			public String getKey() {
				return ObjectSpecificationType.SIMPLE_OBJECT_NAME_TYPE.toString();
			}
			@Override
			public CcmErrorDef getCcmErrorDef() {
				return ProductAPIErrors.OIS_INVALID_OBJECT_SPECIFICATION;
			}
			@Override
			public List<? extends IdentifiedControlledObject<? extends ControlledObject>> getIdentifiedObjectsAsList(ObjectIdentificationException objectIdentificationException, String currentSpecificationString) {
				return identificationCommand.createObjectForObjectNameSpecification(currentSpecificationString,objectIdentificationException);
			}});
	}

	@Override
	public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> populateInvalidSpecificationsResults() {
		return populateGenericSpecificationsResults(new ResultsPopulatorSupport() {
			@Override
			public String getKey() {
				return ObjectSpecificationType.INVALID_SPECIFICATION_TYPE.toString();
			}
			@Override
			public CcmErrorDef getCcmErrorDef() {
				return identificationCommand.getCcmErrorDefForInvalidSpecification();
			}
			@Override
			public List<? extends IdentifiedControlledObject<? extends ControlledObject>> getIdentifiedObjectsAsList(ObjectIdentificationException objectIdentificationException, String currentSpecificationString) {
				return identificationCommand.createObjectForInvalidSpecification(currentSpecificationString,objectIdentificationException);
			}});
	}

	@Override
	public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> populateInvalidWASpecificationsResults() {
		return populateGenericSpecificationsResults(new ResultsPopulatorSupport() {
			@Override
			public String getKey() {
				return ObjectSpecificationType.INVALID_WORKAREA_REFERENCE_TYPE.toString();
			}
			@Override
			public CcmErrorDef getCcmErrorDef() {
				return ProductAPIErrors.OIS_INVALID_WORKAREA_REFERENCE_SPECIFICATION;
			}
			// Invalid work-area entries are built with createObjectForEmptySpecification but carry
			// the work-area error definition from getCcmErrorDef.
			@Override
			public List<? extends IdentifiedControlledObject<? extends ControlledObject>> getIdentifiedObjectsAsList(ObjectIdentificationException objectIdentificationException, String currentSpecificationString) {
				return identificationCommand.createObjectForEmptySpecification(currentSpecificationString, objectIdentificationException);
			}});
	}

	/**
	 * For the hook's map key, each specification string becomes one inner list, built by the hook
	 * with a fresh ObjectIdentificationException. A missing key yields an empty list, and the raw
	 * list is filled without type checks.
	 */
	private List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> populateGenericSpecificationsResults(ResultsPopulatorSupport resultsPopulatorSupport) {
		List cas = new ArrayList();
		String specificationMapKey = resultsPopulatorSupport.getKey();
		
		if(identificationCommand.getOptionalParameters().getUpdatedObjectSpecificationsMap().containsKey(specificationMapKey)) {
			List<String> currentList = (List<String>) (List) identificationCommand.getOptionalParameters().getUpdatedObjectSpecificationsMap().get(specificationMapKey);
		
			for(String specificationString : currentList) {
				CcmErrorDef ccmErrorDef = resultsPopulatorSupport.getCcmErrorDef();
				String parameterSpecification = specificationString;
				// The stored marker string stands for a null specification, so it is turned back
				// into null before both the exception and the hook receive it.
				if(ObjectSpecificationUtils.isNotNull(parameterSpecification) && parameterSpecification.equals("%%%%%NULL_STRING%%%%%")) {
					parameterSpecification = null;
				}
				cas.add(resultsPopulatorSupport.getIdentifiedObjectsAsList(new ObjectIdentificationException(new CcmError(ccmErrorDef), parameterSpecification), parameterSpecification));
			}
		}
		return cas;
	}
}

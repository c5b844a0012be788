package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.helper.FilenameContentsFormSpecificationValidator;
import com.torlavex.cm.internal.objectapi.helper.ObjectSpecificationUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Preprocessor that handles the FILE_NAME_CONTENTS_FORM specifications.
 * 
 *
 */
@Version("%full_filespec: FilenameObjectSpecificationsProcessor.java,9:java:BJ#1 %")
public class FilenameObjectSpecificationsProcessor implements Serializable{
	/**
	 * Lifecycle: construct with the command, the input specifications and the reader, call
	 * process(), have the strings in getFileObjectSpecificationsMap() resolved, then pass those
	 * results in order to getOrderedResultsFromAccentForFileObjectSpecifications() once. Calling
	 * that method again reverses the stored query selection set order back.
	 */
	private static final long serialVersionUID = 1L;
	
	private ControlledObjectIdentificationCmdImpl identificationCommand;
	private List<String> fileObjectSpecifications;
	private FileObjectSpecificationsReader fileObjectSpecificationsReader;
	private List<FileObjectSpecificationWithSpecificationList> inputSpecifications;
	/**
	 * Maps each accent-processed specification type to its specifications, keyed by root and inner
	 * index. LinkedHashMap keeps the types in first-seen order. orderResults flattens this map in
	 * that same order to match results to slots.
	 */
	private LinkedHashMap<String,List<SpecificationWithPairedIndex>> categorizedMap;
	private LinkedHashMap<String,List<String>> fileObjectSpecificationsMap;
	private LinkedHashMap<String,List<String>> updatedFileObjectSpecificationsMap;
	/**
	 * Root indexes of inputs whose file name was null or empty. The i-th index pairs with the i-th
	 * list in listOfListOfControlledObjectsForFileNameEmptyOrNull. The other three index/result
	 * pairs below follow the same rule.
	 */
	private List<Integer> indexOfSpecificationsWithFileNameEmptyOrNull;
	private List<Integer> indexOfSpecificationsWithFileObjectSpecificationsReaderNull;
	private List<Integer> indexOfSpecificationsWithFileObjectSpecificationListNull;
	private List<Integer> indexOfSpecificationsWithFileObjectSpecificationListEmpty;
	/**
	 * Per-specification collections keyed by root index (position in fileObjectSpecifications) and
	 * specification index (position in the list read from that file).
	 */
	private List<SpecificationWithPairedIndex> pairedIndexOfNullSpecifications;
	private List<SpecificationWithPairedIndex> pairedIndexOfEmptySpecifications;
	private List<SpecificationWithPairedIndex> pairedIndexOfObjectNameSpecifications;
	private List<SpecificationWithPairedIndex> pairedIndexOfQuerySelectionSetSpecifications;
	private List<SpecificationWithPairedIndex> pairedIndexSpecificationsResolvingToMultipleEntries;
	private List<List<? extends IdentifiedControlledObject<? extends ControlledObject>>> listOfListOfControlledObjectsForFileNameEmptyOrNull;
	private List<List<? extends IdentifiedControlledObject<? extends ControlledObject>>> listOfListOfControlledObjectsForFileObjectSpecificationsReaderNull;
	private List<List<? extends IdentifiedControlledObject<? extends ControlledObject>>> listOfListOfControlledObjectsForFileObjectSpecificationsNull;
	private List<List<? extends IdentifiedControlledObject<? extends ControlledObject>>> listOfListOfControlledObjectsForFileObjectSpecificationsEmpty;
	
	/**
	 * Creates an empty FilenameObjectSpecificationsProcessor object.
	 */
	public FilenameObjectSpecificationsProcessor(){}
	
	/**
	 * Creates an instance of {@link FilenameObjectSpecificationsProcessor} with the specified arguments.
	 * 
	 * @param identificationCommand
	 *            The object identification command
	 * @param fileObjectSpecifications
	 *            The list of object specifications
	 * @param fileObjectSpecificationsReader
	 *            The object specifications reader
	 */
	public FilenameObjectSpecificationsProcessor(ControlledObjectIdentificationCmdImpl identificationCommand,
			List<String> fileObjectSpecifications, FileObjectSpecificationsReader fileObjectSpecificationsReader){
		this.identificationCommand = identificationCommand;
		this.fileObjectSpecifications = fileObjectSpecifications;
		this.fileObjectSpecificationsReader = fileObjectSpecificationsReader;
		
		inputSpecifications = new ArrayList<FileObjectSpecificationWithSpecificationList>();
		
		categorizedMap = new LinkedHashMap<String,List<SpecificationWithPairedIndex>>();
		
		fileObjectSpecificationsMap = new LinkedHashMap<String,List<String>>();
		updatedFileObjectSpecificationsMap = new LinkedHashMap<String,List<String>>();
		
		indexOfSpecificationsWithFileNameEmptyOrNull = new ArrayList<Integer>();
		indexOfSpecificationsWithFileObjectSpecificationsReaderNull = new ArrayList<Integer>();
		indexOfSpecificationsWithFileObjectSpecificationListNull = new ArrayList<Integer>();
		indexOfSpecificationsWithFileObjectSpecificationListEmpty = new ArrayList<Integer>();
		
		pairedIndexOfNullSpecifications = new ArrayList<SpecificationWithPairedIndex>();
		pairedIndexOfEmptySpecifications = new ArrayList<SpecificationWithPairedIndex>();
		pairedIndexOfObjectNameSpecifications = new ArrayList<SpecificationWithPairedIndex>();
		pairedIndexOfQuerySelectionSetSpecifications = new ArrayList<SpecificationWithPairedIndex>();
		pairedIndexSpecificationsResolvingToMultipleEntries = new ArrayList<SpecificationWithPairedIndex>();
		
		listOfListOfControlledObjectsForFileNameEmptyOrNull = new ArrayList<List<? extends IdentifiedControlledObject<? extends ControlledObject>>>();
		listOfListOfControlledObjectsForFileObjectSpecificationsReaderNull = new ArrayList<List<? extends IdentifiedControlledObject<? extends ControlledObject>>>();
		listOfListOfControlledObjectsForFileObjectSpecificationsNull = new ArrayList<List<? extends IdentifiedControlledObject<? extends ControlledObject>>>();
		listOfListOfControlledObjectsForFileObjectSpecificationsEmpty = new ArrayList<List<? extends IdentifiedControlledObject<? extends ControlledObject>>>();
	}
	
	/**
	 * Preprocesses the specifications.
	 * @throws BusinessLogicException 
	 * @throws ServerCommunicationException 
	 */
	public void process() throws ServerCommunicationException, BusinessLogicException{
		// index is the root index stored in every SpecificationWithPairedIndex and in the index
		// lists below.
		for(int position = 0, index = 0; position < fileObjectSpecifications.size(); position ++){
			String filenameContentForm = fileObjectSpecifications.get(position);
			FilenameContentsFormSpecificationValidator validator = ObjectSpecificationUtils.createSpecificationValidator(
					FilenameContentsFormSpecificationValidator.class, filenameContentForm, identificationCommand.getOisHelperData());
			
			// Inputs that fail validation are not recorded anywhere, so they get no entry and no
			// result slot.
			boolean isValidSpecification = validator.validate();
			if(isValidSpecification){
				String fileName = validator.getFileName();
				CcmErrorDef ccmError = null;
				// Placed at the root index so that root indexes can address
				// inputSpecifications directly. The empty list means no result slots until a
				// non-empty list is read from the file.
				inputSpecifications.add(index, new FileObjectSpecificationWithSpecificationList(fileName, Collections.<String>emptyList()));
				//Process FileNameContentsForm with null or empty fileName
				if(ObjectSpecificationUtils.isNullOrEmpty(fileName)){
					indexOfSpecificationsWithFileNameEmptyOrNull.add(Integer.valueOf(index));
					ccmError = ProductAPIErrors.OIS_FILE_NAME_CONTENTS_FORM_FILE_NAME_NULL_OR_EMPTY;
					ObjectIdentificationException exception = getErrorDetails(ccmError, filenameContentForm);
					List<? extends IdentifiedControlledObject<? extends ControlledObject>> controlledObjectsForFileNameContentForm = this.identificationCommand.createObjectForFilenameContentsForNullOrEmptyFilename(filenameContentForm, exception);
					listOfListOfControlledObjectsForFileNameEmptyOrNull.add(controlledObjectsForFileNameContentForm);
				}
				//Process FileNameContentsForm with null fileObjectSpecificationsReader
				else if(this.fileObjectSpecificationsReader == null){
					indexOfSpecificationsWithFileObjectSpecificationsReaderNull.add(index);
					ccmError = ProductAPIErrors.OIS_FILE_NAME_CONTENTS_FORM_CLIENT_READER_NULL;
					ObjectIdentificationException exception = getErrorDetails(ccmError, filenameContentForm);
					List<? extends IdentifiedControlledObject<? extends ControlledObject>> controlledObjectsForFileNameContentForm = this.identificationCommand.createObjectForFilenameContentsForNullSpecificationsReader(filenameContentForm, exception);
					listOfListOfControlledObjectsForFileObjectSpecificationsReaderNull.add(controlledObjectsForFileNameContentForm);
				}
				//Process FileNameContentsForm with specifications read from the file
				else{
					// Null and empty returns from the reader are handled by the branches after the
					// valid-list branch.
					List<String> specifications = this.fileObjectSpecificationsReader.getObjectSpecifications(fileName);
					
					//Process FileNameContentsForm with valid list of specifications extracted from file
					if(ObjectSpecificationUtils.isNotNullAndEmpty(specifications)){
						// Only this case gives a root result slots. orderResults pads one null
						// slot per string read here.
						inputSpecifications.get(index).setSpecifications(specifications);
						//Process the fileNameContentForm
						for(int j = 0; j < specifications.size(); j ++){
							String string = specifications.get(j);
							String specificationType = null;

							// The null check must come before isEmpty(), which would throw on a
							// null entry.
							if(ObjectSpecificationUtils.isNull(string)){
								// Marker text so the exception and the created object for this
								// entry carry a non-null specification.
								string = "%%%%%NULL_STRING%%%%%";
								specificationType = ObjectSpecificationType.NULL_SPECIFICATION_TYPE.toString();
								pairedIndexOfNullSpecifications.add(new SpecificationWithPairedIndex(string, index, j));
							}
							else if(string.isEmpty()){
								specificationType = ObjectSpecificationType.EMPTY_SPECIFICATION_TYPE.toString();
								pairedIndexOfEmptySpecifications.add(new SpecificationWithPairedIndex(string, index, j));
							}
							else{
								specificationType = this.identificationCommand.getSpecificationType(string);
							}

							
							//Collect all QuerySelectionSet specifications, and their index
							if(specificationType.equals(ObjectSpecificationType.QUERY_SELECTION_SET_REFERENCE_TYPE.toString())){
								pairedIndexOfQuerySelectionSetSpecifications.add(new SpecificationWithPairedIndex(string, index, j));
							}
							
							//Collect all simple object name specifications, and their index
							if(specificationType.equals(ObjectSpecificationType.SIMPLE_OBJECT_NAME_TYPE.toString())){
								pairedIndexOfObjectNameSpecifications.add(new SpecificationWithPairedIndex(string, index, j));
							}
							
							if(this.identificationCommand.willSpecificationResolvesToMultipleEntries(specificationType)){
								
							}
							
							//Collect all specifications that needs further processing by accent
							if(this.identificationCommand.isSpecificationTypeProcessedByAccent(specificationType)){
								pairedIndexSpecificationsResolvingToMultipleEntries.add(new SpecificationWithPairedIndex(string, index, j));
								
								// Appends to the existing group of this type. Within a group,
								// specifications stay in the order they were read.
								if(categorizedMap.containsKey(specificationType)){
									List<SpecificationWithPairedIndex> specificationsWithPairedIndex = categorizedMap.get(specificationType);
									if(specificationsWithPairedIndex == null){
										specificationsWithPairedIndex = new ArrayList<SpecificationWithPairedIndex>();
									}
									specificationsWithPairedIndex.add(new SpecificationWithPairedIndex(string, index, j));
								}
								else{
									List<SpecificationWithPairedIndex> specificationsWithPairedIndex = new ArrayList<SpecificationWithPairedIndex>();
									specificationsWithPairedIndex.add(new SpecificationWithPairedIndex(string, index, j));
									categorizedMap.put(specificationType, specificationsWithPairedIndex);
								}
							}
							
							// Invalid specifications go to the object-name list.
							// insertObjectNameSpecificationResults gives every entry there an
							// invalid-specification error.
							if(specificationType.equals(ObjectSpecificationType.INVALID_SPECIFICATION_TYPE.toString())){
								pairedIndexOfObjectNameSpecifications.add(new SpecificationWithPairedIndex(string, index, j));
							}
						} //All specifications in a FileNameContentForm
					}
					else if(specifications == null){
						indexOfSpecificationsWithFileObjectSpecificationListNull.add(index);
						ccmError = ProductAPIErrors.OIS_FILE_NAME_CONTENTS_FORM_SPECIFICATIONS_NULL;
						ObjectIdentificationException exception = getErrorDetails(ccmError, filenameContentForm);
						List<? extends IdentifiedControlledObject<? extends ControlledObject>> controlledObjectsForFileNameContentForm = this.identificationCommand.createObjectForFilenameContentsForNullSpecificationList(filenameContentForm, exception);
						listOfListOfControlledObjectsForFileObjectSpecificationsNull.add(controlledObjectsForFileNameContentForm);
					}
					else if(specifications.isEmpty()){
						indexOfSpecificationsWithFileObjectSpecificationListEmpty.add(index);
						ccmError = ProductAPIErrors.OIS_FILE_NAME_CONTENTS_FORM_SPECIFICATIONS_EMPTY;
						ObjectIdentificationException exception = getErrorDetails(ccmError, filenameContentForm);
						List<? extends IdentifiedControlledObject<? extends ControlledObject>> controlledObjectsForFileNameContentForm = this.identificationCommand.createObjectForFilenameContentsForEmptySpecificationList(filenameContentForm, exception);
						listOfListOfControlledObjectsForFileObjectSpecificationsEmpty.add(controlledObjectsForFileNameContentForm);
					}
				}
				index ++;
			}
			
		} //For all FilenameContentsForm specifications
		
		// Builds the string map from categorizedMap so its type order and list order match the
		// flattened order used in orderResults.
		populateSpecificationTypeWithSpecificationsAsMap(categorizedMap);
		
		ObjectSpecificationsPreProcessorImpl processor = new ObjectSpecificationsPreProcessorImpl(this.identificationCommand);
		// updatedFileObjectSpecificationsMap is still empty here. Its contents come only from this
		// call.
		processor.process(fileObjectSpecificationsMap, updatedFileObjectSpecificationsMap);
	}
	
	/**
	 * Returns an ObjectIdentificationException with the provided error definition and string specification.
	 * 
	 * @param ccmErrorDef
	 *            the definition of the ccmError set to the returned ObjectIdentificationException
	 * @param specification
	 *            the object specification set to the returned ObjectIdentificationException
	 * @return the ObjectIdentificationException created with the specified arguments
	 */
	private ObjectIdentificationException getErrorDetails(CcmErrorDef ccmErrorDef, String specification) {
		// Wraps the error definition and the offending specification text in a single exception
		// for the created result object.
		ObjectIdentificationException objectIdentificationException = new ObjectIdentificationException(new CcmError(ccmErrorDef), specification);
		return objectIdentificationException;
	}

	/**
	 * Returns the map of specifications classified according to their specification types.
	 * 
	 * @return the map of specifications classified according to their specification types
	 */
	public Map<String, List<String>> getFileObjectSpecificationsMap(){
		return this.fileObjectSpecificationsMap;
	}
	
	/**
	 * Returns the map of specifications classified according to their specification types and whose order is deterministic to ensure correct processing.
	 * 
	 * @return the map of specifications classified according to their specification types and whose order is deterministic to ensure correct processing
	 */
	public Map<String, List<String>> getUpdatedFileObjectSpecificationsMap(){
		return this.updatedFileObjectSpecificationsMap;
	}
	
	/**
	 * Adds each of the map entry to the fileObjectSpecificationsMap.
	 * 
	 * @param categorizedMap
	 *            the map that contains the information about the specification and their types
	 */
	private void populateSpecificationTypeWithSpecificationsAsMap(Map<String, List<SpecificationWithPairedIndex>> categorizedMap){
		// Iterates in LinkedHashMap insertion order. This keeps the entries sent for resolution
		// aligned with the flattened list in orderResults.
		Set<java.util.Map.Entry<String, List<SpecificationWithPairedIndex>>> set = categorizedMap.entrySet();
		for (Map.Entry<String, List<SpecificationWithPairedIndex>> entry : set) {
			String key = entry.getKey();
			List<String> specifications = new ArrayList<String>();

			//Get the list of string specifications that is to be sent to accent 
			List<SpecificationWithPairedIndex> li = entry.getValue();
			for(SpecificationWithPairedIndex spWPI: li){
				specifications.add(spWPI.getSpecification());
			}
			this.fileObjectSpecificationsMap.put(key, specifications);
		}
	}

	/**
	 * Returns the ControlledObject by preserving the order of the supplied object specifications and also by inserting the {@code IdentifiedControlledObject} results for invalid object specifications.
	 * 
	 * @param accentResults
	 *            the {@code IdentifiedControlledObject} results for valid object specifications in the order they appear
	 * @return List of {@code IdentifiedControlledObject} that retains the exact order as the supplied object specifications
	 * @throws BusinessLogicException 
	 * @throws ServerCommunicationException 
	 */
	@SuppressWarnings("unchecked")
	public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> getOrderedResultsFromAccentForFileObjectSpecifications(List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> accentResults)
			throws ServerCommunicationException, BusinessLogicException {
				   
		// Step order matters. orderResults sizes the lists and fills accent results. The set-based
		// steps then replace single slots at their recorded indexes. The query selection set step
		// runs last among them because it replaces one slot with many and shifts later positions.
		// The root-level results are assembled after all per-specification steps.
		List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> list = null;
		
		list = orderResults(accentResults);
		list = insertNullSpecificationResults(list, pairedIndexOfNullSpecifications);
		list = insertEmptySpecificationResults(list, pairedIndexOfEmptySpecifications);
		list = insertObjectNameSpecificationResults(list, pairedIndexOfObjectNameSpecifications);
		list = insertQuerySelectionSetSpecificationResults(list, pairedIndexOfQuerySelectionSetSpecifications);
		
		// Results with several objects replace the remaining null slots once all recorded indexes have been used.
		List<List<? extends IdentifiedControlledObject<? extends ControlledObject>>> multipleEntriesList = new ArrayList<List<? extends IdentifiedControlledObject<? extends ControlledObject>>>();
		for(List<? extends IdentifiedControlledObject<? extends ControlledObject>> objects : accentResults){
			if(objects.size() != 1){
				multipleEntriesList.add(objects);
			}
		}
		if(multipleEntriesList.size() > 0){
			insertMultipleEntries((List<List<IdentifiedControlledObject<? extends ControlledObject>>>) (List<?>) list, multipleEntriesList);
		}
	
		//Handles FileNameContentsForm with (empty or null) fileName
		list = this.identificationCommand.assembleSpecificationsResults((List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>>) list, listOfListOfControlledObjectsForFileNameEmptyOrNull, indexOfSpecificationsWithFileNameEmptyOrNull);
		
		//Handle FileNameContentsForm with null fileObjectSpecifictionsReader
		list = this.identificationCommand.assembleSpecificationsResults((List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>>) list, listOfListOfControlledObjectsForFileObjectSpecificationsReaderNull, indexOfSpecificationsWithFileObjectSpecificationsReaderNull);
		
		//Handle FileNameContentsForm with null list of specifications
		list = this.identificationCommand.assembleSpecificationsResults((List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>>) list, listOfListOfControlledObjectsForFileObjectSpecificationsNull, indexOfSpecificationsWithFileObjectSpecificationListNull);
		
		//Handle FileNameContentsForm with (empty) specification
		list = this.identificationCommand.assembleSpecificationsResults((List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>>) list, listOfListOfControlledObjectsForFileObjectSpecificationsEmpty, indexOfSpecificationsWithFileObjectSpecificationListEmpty);
		
		return list;
	}
	
	/**
	 * Sorts the accentResults to retain the supplied order of specifications.
	 * 
	 * @param accentResults
	 *            the {@code IdentifiedControlledObject} results for valid object specifications in the order they appear
	 * @return the single entries at their positions, with a null slot left for each object specification that results in multiple entries.
	 */
	private List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> orderResults(
			List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> accentResults) {
		// One inner list per recorded input, padded with one null per specification read from its
		// file. A null marks a slot not yet filled.
		List<List<IdentifiedControlledObject<? extends ControlledObject>>> orderedObjectsList = new ArrayList<List<IdentifiedControlledObject<? extends ControlledObject>>>();
		
		for (int i = 0; i < inputSpecifications.size(); i++) {
			orderedObjectsList.add(new ArrayList<IdentifiedControlledObject<? extends ControlledObject>>());
			List<String> specs = inputSpecifications.get(i).getSpecifications();
			int specSize = specs.size();
			for (int j = 0; j < specSize; j++) {
				List<IdentifiedControlledObject<? extends ControlledObject>> controlledObjects = orderedObjectsList.get(i);
				controlledObjects.add(null);
			}
		}
		//List all the specForm specifications categorized according to their type
		Collection<List<SpecificationWithPairedIndex>> listOflists = categorizedMap.values();
		
		//Complete list of all the respective categories of specForm specifications
		List<SpecificationWithPairedIndex> flattenedList = new ArrayList<SpecificationWithPairedIndex>();
		for(List<SpecificationWithPairedIndex> list : listOflists){
			flattenedList.addAll(list);
		}
		
		// accentResults must hold one list per entry of flattenedList, in the same order. More
		// lists than entries make flattenedList.get throw IndexOutOfBoundsException.
		Iterator<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> iterator = accentResults.iterator();

		int index = 0;
		
		//List of multiple entries returned by the server
		List<List<? extends IdentifiedControlledObject<? extends ControlledObject>>> multipleEntriesList = new ArrayList<List<? extends IdentifiedControlledObject<? extends ControlledObject>>>();
		
		while(iterator.hasNext()){
			List<? extends IdentifiedControlledObject<? extends ControlledObject>> objects = iterator.next();
			
			SpecificationWithPairedIndex specWithPairedIndex = flattenedList.get(index);
			int firstLevelIndex = specWithPairedIndex.getRootIndex();
			int secondLevelIndex = specWithPairedIndex.getSpecificationIndex();
			
			List<IdentifiedControlledObject<? extends ControlledObject>> controlledObjects = orderedObjectsList.get(firstLevelIndex);
			
			//Collect all specifications with only a single corresponding entry
			if(objects.size() == 1){
				controlledObjects.remove(secondLevelIndex);
				controlledObjects.add(secondLevelIndex, objects.get(0));
			}
			else{
				//Collect all specifications with multiple corresponding entries
				multipleEntriesList.add(objects);
			}
			
			index ++;
		}
		
		// Results with several objects are inserted by getOrderedResultsFromAccentForFileObjectSpecifications
		// after the steps that use recorded indexes.
		
		return orderedObjectsList;
	}

	/**
	 * Inserts the {@code IdentifiedControlledObject} results of object specification that result in multiple entries,
	 * replacing the remaining null placeholders from the end.
	 * 
	 * @param viewList
	 *            the ordered {@code IdentifiedControlledObject} results with null placeholders
	 * @param listOfObjectFromAccent
	 *            the results of the object specifications that result in multiple entries
	 */
	private void insertMultipleEntries(List<List<IdentifiedControlledObject<? extends ControlledObject>>> viewList,
			List<List<? extends IdentifiedControlledObject<? extends ControlledObject>>> listOfObjectFromAccent) {
		// Results are consumed from the end of listOfObjectFromAccent. Every slot still null at
		// this point is a target. Once index reaches 0, any nulls still left are kept as they
		// are. Inputs are walked from the last, matching results taken from the end.
		int index = listOfObjectFromAccent.size();
		int outerListSize = viewList.size();
		for (int i = outerListSize - 1; i >= 0; i--) {
			List<IdentifiedControlledObject<? extends ControlledObject>> controlledObject = viewList.get(i);
			int innserListSize = controlledObject.size();
			// Walking each inner list backward means addAll at j only shifts positions already
			// visited. Example: [A, null, B, null] with R0=[x,y] and R1=[z,w,v]. At j=3, R1 gives
			// [A, null, B, z, w, v]. At j=1, R0 gives [A, x, y, B, z, w, v]. An empty result list
			// simply removes its slot.
			for (int j = innserListSize - 1; j >= 0; j--) {
				IdentifiedControlledObject<? extends ControlledObject> iObj = controlledObject.get(j);
				if (iObj == null && index > 0) {
					controlledObject.remove(j);
					index--;
					controlledObject.addAll(j, listOfObjectFromAccent.get(index));
				}
			}
		}
	}

	/**
	 * Inserts the {@code IdentifiedControlledObject} results of null object specification with paired index. The result is a list of {@code IdentifiedControlledObject} with the result at appropriate index for each specification.
	 * 
	 * @param accentResults
	 *            the {@code IdentifiedControlledObject} results for valid object specifications in the order they appear
	 * @param listOfSpecificationWithPairedIndex
	 *            the object specifications with their paired index
	 * @return copy of the input list of {@code IdentifiedControlledObject} with the result at appropriate index (according to the paired index) for each specification
	 */
	@SuppressWarnings("unchecked")
	private List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> insertNullSpecificationResults(List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> accentResults, List<SpecificationWithPairedIndex> listOfSpecificationWithPairedIndex) {
		List<List<? extends IdentifiedControlledObject<? extends ControlledObject>>> finalAccentResult = new ArrayList<List<? extends IdentifiedControlledObject<? extends ControlledObject>>>();
		
		// With nothing to insert, the input is returned as is, not copied.
		if(listOfSpecificationWithPairedIndex.isEmpty()){
			return accentResults;
		}
		// Each inner list is copied into a new ArrayList so set() can be used without changing the
		// lists passed in.
		for(List<? extends IdentifiedControlledObject<? extends ControlledObject>> listOfIControlledObjects : accentResults){
			List<IdentifiedControlledObject<? extends ControlledObject>> list = new ArrayList<IdentifiedControlledObject<? extends ControlledObject>>();
			for(IdentifiedControlledObject<? extends ControlledObject> identifiedControlledObject : listOfIControlledObjects){
				list.add(identifiedControlledObject);
			}
			finalAccentResult.add(list);
		}
		
		for (SpecificationWithPairedIndex nullWithIndex : listOfSpecificationWithPairedIndex){
			int firstLevelIndex = nullWithIndex.getRootIndex();
			int secondLevelIndex = nullWithIndex.getSpecificationIndex();
			
			CcmError ccmError = new CcmError(ProductAPIErrors.OIS_NULL_OBJECT_SPECIFICATION);
			ObjectIdentificationException exception = new ObjectIdentificationException(ccmError, nullWithIndex.getSpecification());
			IdentifiedControlledObject<? extends ControlledObject> identifiedControlledObject = this.identificationCommand.createObjectForFilenameContentsForNullSpecificiation(nullWithIndex.getSpecification(), exception);
			
			// The cast holds because every inner list of finalAccentResult was created above as an
			// ArrayList.
			List<IdentifiedControlledObject<? extends ControlledObject>> list = (List<IdentifiedControlledObject<? extends ControlledObject>>) finalAccentResult.get(firstLevelIndex);
			// Replaces the slot at the recorded index. The index must be below the current inner
			// list size, otherwise IndexOutOfBoundsException is thrown.
			list.set(secondLevelIndex, identifiedControlledObject);
		}
		
		return finalAccentResult;
	}
	
	/**
	 * Inserts the {@code IdentifiedControlledObject} results of empty object specification with paired index. The result is a list of {@code IdentifiedControlledObject} with the result at appropriate index for each specification.
	 * 
	 * @param accentResults
	 *            the {@code IdentifiedControlledObject} results for valid object specifications in the order they appear
	 * @param listOfSpecificationWithPairedIndex
	 *            the object specifications with their paired index
	 * @return copy of the input list of {@code IdentifiedControlledObject} with the result at appropriate index (according to the paired index) for each specification
	 */
	@SuppressWarnings("unchecked")
	private List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> insertEmptySpecificationResults(List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> accentResults, List<SpecificationWithPairedIndex> listOfSpecificationWithPairedIndex) {
		List<List<? extends IdentifiedControlledObject<? extends ControlledObject>>> finalAccentResult = new ArrayList<List<? extends IdentifiedControlledObject<? extends ControlledObject>>>();
		
		// With nothing to insert, the input is returned as is, not copied.
		if(listOfSpecificationWithPairedIndex.isEmpty()){
			return accentResults;
		}

		// Copied as in insertNullSpecificationResults, so set() leaves the caller's lists
		// unchanged.
		for(List<? extends IdentifiedControlledObject<? extends ControlledObject>> listOfIControlledObjects : accentResults){
			List<IdentifiedControlledObject<? extends ControlledObject>> list = new ArrayList<IdentifiedControlledObject<? extends ControlledObject>>();
			for(IdentifiedControlledObject<? extends ControlledObject> identifiedControlledObject : listOfIControlledObjects){
				list.add(identifiedControlledObject);
			}
			finalAccentResult.add(list);
		}
		
		for (SpecificationWithPairedIndex emptyWithIndex : listOfSpecificationWithPairedIndex){
			int firstLevelIndex = emptyWithIndex.getRootIndex();
			int secondLevelIndex = emptyWithIndex.getSpecificationIndex();
			
			ObjectIdentificationException exception = new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_EMPTY_OBJECT_SPECIFICATION), emptyWithIndex.getSpecification());
			IdentifiedControlledObject<? extends ControlledObject> identifiedControlledObject = this.identificationCommand.createObjectForFilenameContentsForEmptySpecificiation(emptyWithIndex.getSpecification(), exception);
			
			List<IdentifiedControlledObject<? extends ControlledObject>> list = (List<IdentifiedControlledObject<? extends ControlledObject>>) finalAccentResult.get(firstLevelIndex);
			// Overwrites the slot at the recorded index. The list length stays unchanged, so the
			// other recorded indexes keep their meaning.
			list.set(secondLevelIndex, identifiedControlledObject);
		}
		
		return finalAccentResult;
	}
	
	/**
	 * Inserts the {@code IdentifiedControlledObject} results of invalid object specification with paired index. The result is a list of {@code IdentifiedControlledObject} with the result at appropriate index for each specification.
	 * 
	 * @param accentResults
	 *            the {@code IdentifiedControlledObject} results for valid object specifications in the order they appear
	 * @param listOfSpecificationWithPairedIndex
	 *            the object specifications with their paired index
	 * @return copy of the input list of {@code IdentifiedControlledObject} with the result at appropriate index (according to the paired index) for each specification
	 */
	@SuppressWarnings("unchecked")
	private List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> insertObjectNameSpecificationResults(List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> accentResults, List<SpecificationWithPairedIndex> listOfSpecificationWithPairedIndex) {
		List<List<? extends IdentifiedControlledObject<? extends ControlledObject>>> finalAccentResult = new ArrayList<List<? extends IdentifiedControlledObject<? extends ControlledObject>>>();
		
		// With nothing to insert, the input is returned as is, not copied.
		if(listOfSpecificationWithPairedIndex.isEmpty()){
			return accentResults;
		}
		
		for(List<? extends IdentifiedControlledObject<? extends ControlledObject>> listOfIControlledObjects : accentResults){
			List<IdentifiedControlledObject<? extends ControlledObject>> list = new ArrayList<IdentifiedControlledObject<? extends ControlledObject>>();
			for(IdentifiedControlledObject<? extends ControlledObject> identifiedControlledObject : listOfIControlledObjects){
				list.add(identifiedControlledObject);
			}
			finalAccentResult.add(list);
		}
		
		for (SpecificationWithPairedIndex objectNameWithIndex : listOfSpecificationWithPairedIndex){
			int firstLevelIndex = objectNameWithIndex.getRootIndex();
			int secondLevelIndex = objectNameWithIndex.getSpecificationIndex();
			
			// This list also holds specifications of invalid type, so all of them receive the
			// invalid-specification error.
			ObjectIdentificationException exception = new ObjectIdentificationException(new CcmError(ProductAPIErrors.OIS_INVALID_OBJECT_SPECIFICATION), objectNameWithIndex.getSpecification());
			IdentifiedControlledObject<? extends ControlledObject> identifiedControlledObject = this.identificationCommand.createObjectForFilenameContentsForObjectNameSpecificiation(objectNameWithIndex.getSpecification(), exception);
			
			List<IdentifiedControlledObject<? extends ControlledObject>> list = (List<IdentifiedControlledObject<? extends ControlledObject>>) finalAccentResult.get(firstLevelIndex);
			// Overwrites the slot at the recorded index. The list length stays unchanged.
			list.set(secondLevelIndex, identifiedControlledObject);
		}
		
		return finalAccentResult;
	}
	
	/**
	 * Inserts the {@code IdentifiedControlledObject} results of query selection set object specification with paired index. The result is a list of {@code IdentifiedControlledObject} with the result at appropriate index for each specification.
	 * 
	 * @param accentResults
	 *            the {@code IdentifiedControlledObject} results for valid object specifications in the order they appear
	 * @param listOfSpecificationWithPairedIndex
	 *            the object specifications with their paired index
	 * @return copy of the input list of {@code IdentifiedControlledObject} with the result at appropriate index (according to the paired index) for each specification
	 * @throws BusinessLogicException 
	 * @throws ServerCommunicationException 
	 */
	@SuppressWarnings("unchecked")
	private List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> insertQuerySelectionSetSpecificationResults(List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> accentResults, List<SpecificationWithPairedIndex> listOfSpecificationWithPairedIndex)
			throws ServerCommunicationException, BusinessLogicException {
		List<List<? extends IdentifiedControlledObject<? extends ControlledObject>>> finalAccentResult = new ArrayList<List<? extends IdentifiedControlledObject<? extends ControlledObject>>>();
		
		// With nothing to insert, the input is returned as is and the stored order is not
		// reversed.
		if(listOfSpecificationWithPairedIndex.isEmpty()){
			return accentResults;
		}
		
		//Process the specifications in reverse order
		Collections.reverse(listOfSpecificationWithPairedIndex);
		
		for(List<? extends IdentifiedControlledObject<? extends ControlledObject>> listOfIControlledObjects : accentResults){
			List<IdentifiedControlledObject<? extends ControlledObject>> list = new ArrayList<IdentifiedControlledObject<? extends ControlledObject>>();
			for(IdentifiedControlledObject<? extends ControlledObject> identifiedControlledObject : listOfIControlledObjects){
				list.add(identifiedControlledObject);
			}
			finalAccentResult.add(list);
		}
		
		for (SpecificationWithPairedIndex qssRefWithIndex : listOfSpecificationWithPairedIndex){
			// Each reference is resolved on its own against the selection set objects from the
			// command's optional parameters. Only the first returned list is used.
			List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> identifiedControlledObjects = this.identificationCommand.getResultsPopulator().getControlledObjectsForQuerySelectionSetSpecifications(
					Arrays.asList(new String[]{qssRefWithIndex.getSpecification()}), this.identificationCommand.getOptionalParameters().getSelectionSetObjects()  );
			
			if(!identifiedControlledObjects.isEmpty()){
				if(identifiedControlledObjects.size() > 0){
					int firstLevelIndex = qssRefWithIndex.getRootIndex();
					int secondLevelIndex = qssRefWithIndex.getSpecificationIndex();
					List<? extends IdentifiedControlledObject<? extends ControlledObject>> listObject = identifiedControlledObjects.get(0);
					List<IdentifiedControlledObject<? extends ControlledObject>> list = (List<IdentifiedControlledObject<? extends ControlledObject>>) finalAccentResult.get(firstLevelIndex);
					// Replaces the single slot with every object returned. An empty result removes
					// the slot, and several results lengthen the list.
					list.remove(secondLevelIndex);
					list.addAll(secondLevelIndex, listObject);
				}
			}
		}
		
		return finalAccentResult;
	}
	
	/**
	 * Returns the list of indexes where there are specifications with (null or empty) file name
	 * @return the list of indexes where there are specifications with (null or empty) file name
	 */
	public List<Integer> getIndexOfSpecificationsWithNullOrEmptyFileName(){
		// All getters below return the live lists and maps held by this object, not copies. Index
		// lists and result lists are filled only by process().
		return this.indexOfSpecificationsWithFileNameEmptyOrNull;
	}
	
	/**
	 * Returns the list of controlled objects for specifications with (null or empty) file name
	 * @return the list of controlled objects for specifications with (null or empty) file name
	 */
	public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> getSpecificationsResultWithNullOrEmptyFileName(){
		return this.listOfListOfControlledObjectsForFileNameEmptyOrNull;
	}
	
	/**
	 * Returns the list of indexes where there are specifications with null file object specifications reader
	 * @return the list of indexes where there are specifications with null file object specifications reader
	 */
	public List<Integer> getIndexOfSpecificationsWithNullFileObjectSpecificationsReader(){
		return this.indexOfSpecificationsWithFileObjectSpecificationsReaderNull;
	}
	
	/**
	 * Returns the list of controlled objects for specifications with null file object specifications reader
	 * @return the list of controlled objects for specifications with null file object specifications reader
	 */
	public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> getSpecificationsResultWithNullFileObjectSpecificationsReader(){
		return this.listOfListOfControlledObjectsForFileObjectSpecificationsReaderNull;
	}
	
	/**
	 * Returns the list of indexes where there are null file object specifications
	 * @return the list of indexes where there are null file object specifications
	 */
	public List<Integer> getIndexOfSpecificationsWithFileObjectSpecificationsNull(){
		return this.indexOfSpecificationsWithFileObjectSpecificationListNull;
	}
	
	/**
	 * Returns the list of controlled objects for null file object specifications
	 * @return the list of controlled objects for null file object specifications
	 */
	public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> getSpecificationsResultWithNullFileObjectSpecificationsNull(){
		return this.listOfListOfControlledObjectsForFileObjectSpecificationsNull;
	}
	
	/**
	 * Returns the list of indexes where there are empty file object specifications
	 * @return the list of indexes where there are empty file object specifications
	 */
	public List<Integer> getIndexOfSpecificationsWithFileObjectSpecificationsEmpty(){
		return this.indexOfSpecificationsWithFileObjectSpecificationListEmpty;
	}
	
	/**
	 * Returns the list of controlled objects for empty file object specifications
	 * @return the list of controlled objects for empty file object specifications
	 */
	public List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> getSpecificationsResultWithNullFileObjectSpecificationsEmpty(){
		return this.listOfListOfControlledObjectsForFileObjectSpecificationsEmpty;
	}	
}

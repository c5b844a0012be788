/*
 * Sorts each client-supplied specification string into a specification type and records where each
 * one sat in the client's list. populateObjectSpecificationsMap must run first: it strips quotes,
 * classifies each spec with the identification command, groups the processed strings by type in
 * the caller's map, and keeps each string with its position in an insertion-ordered map.
 * populateIndicesList then walks that map once per category and copies the positions whose type
 * the category's checker accepts into that category's list. The getters return those lists. They
 * stay empty if populateIndicesList is never called, and a second call appends the same positions
 * again.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.helper.ObjectSpecificationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * This class is used to populate the information regarding specification types,
 * their positions in the list of specifications provided by the client.
 * </p>
 * 
 */
@Version("%full_filespec: InformationPopulator.java,13:java:BJ#1 %")
public class InformationPopulator implements Serializable {
	/**
	 * Public here, unlike the private serialVersionUID in the command classes below.
	 */
	public static final long serialVersionUID = 1L;
	// Instance that will return us the global specification type
	private ControlledObjectIdentificationCmdImpl identificationCommand;
	/**
	 * Read in order; each position recorded in the index lists is a position in this list.
	 */
	private List<String> objectSpecifications;
	/**
	 * Insertion-ordered, so types appear in the order their first spec was met.
	 */
	private LinkedHashMap<String, List<IndexedValue>> specificationTypeWithIndexedValuesMap;

	private List<Integer> indexOfAccentResultsOtherThanFileObjectSpecifications;
	private List<Integer> indexOfQuerySelectionSetReferences;
	private List<Integer> indexOfInvalidSpecifications;
	private List<Integer> indexOfNullSpecifications;
	private List<Integer> indexOfEmptySpecifications;
	private List<Integer> indexOfFilenameContentsSpecifications;
	private List<Integer> indexOfInvalidWorkAreaSpecifications;
	private List<Integer> indexOfObjectNameSpecifications;

	/**
	 * Leaves every field null, so only the two-argument constructor prepares an instance for the
	 * populate methods.
	 */
	public InformationPopulator() {
		super();
	}

	public InformationPopulator(ControlledObjectIdentificationCmdImpl identificationCommand,
			List<String> objectSpecifications) {
		super();
		this.identificationCommand = identificationCommand;
		this.objectSpecifications = objectSpecifications;
		specificationTypeWithIndexedValuesMap = new LinkedHashMap<String, List<IndexedValue>>();
		indexOfAccentResultsOtherThanFileObjectSpecifications = new ArrayList<Integer>();
		indexOfQuerySelectionSetReferences = new ArrayList<Integer>();
		indexOfInvalidSpecifications = new ArrayList<Integer>();
		indexOfNullSpecifications = new ArrayList<Integer>();
		indexOfEmptySpecifications = new ArrayList<Integer>();
		indexOfFilenameContentsSpecifications =  new ArrayList<Integer>();
		indexOfInvalidWorkAreaSpecifications =  new ArrayList<Integer>();
		indexOfObjectNameSpecifications = new ArrayList<Integer>();
	}

	public void populateObjectSpecificationsMap(Map<String, List<String>> objectSpecificationsMap) {
		// Zero-based position of the current spec in objectSpecifications.
		int counter = 0;
		for (String spec : objectSpecifications) {
			String specType = "", processedObjSpec = spec;
			// A null spec is recorded under a fixed marker string rather than null, so map values
			// and later string handling never see null.
			if (ObjectSpecificationUtils.isNull(spec)) {
				processedObjSpec = "%%%%%NULL_STRING%%%%%";
				specType = ObjectSpecificationType.NULL_SPECIFICATION_TYPE.toString();
			} else if (spec.trim().isEmpty()) {
				specType = ObjectSpecificationType.EMPTY_SPECIFICATION_TYPE.toString();
			} else {
				// Remove a leading and a trailing quote.
				processedObjSpec = trimQuotes(spec);
				// Stripping can expose a new null or empty case: "''" becomes "" and is typed as
				// empty instead of going to the identification command.
				if (ObjectSpecificationUtils.isNull(processedObjSpec)) {
					processedObjSpec = "%%%%%NULL_STRING%%%%%";
					specType = ObjectSpecificationType.NULL_SPECIFICATION_TYPE.toString();
				} else if (processedObjSpec.trim().isEmpty()) {
					specType = ObjectSpecificationType.EMPTY_SPECIFICATION_TYPE.toString();
				} else {
					// Only non-null, non-blank, quote-stripped specs reach the command's
					// classification.
					specType = identificationCommand.getSpecificationType(processedObjSpec);
				}
			}
			populateObjectSpecificationsMap(objectSpecificationsMap, processedObjSpec, specType);
			populateSpecificationTypeWithIndexedValuesMap(processedObjSpec, specType, counter);
			counter++;
		}
	}

	/**
	 * Remove a single or double quote at the start and at the end of the String, as the java.lang utility trim method does not remove those. 
	 */
	private static String trimQuotes(String input) {
		// Each end is checked on its own, so mismatched quotes are also removed: 'abc" becomes
		// abc. A leading space stops the leading quote from being seen, because the input is not
		// trimmed first.
		StringBuilder sb = new StringBuilder(input);
		if (sb.length() > 0) {
			char firstChar = sb.charAt(0);
			if (firstChar == '\'' || (firstChar + "").equals("\"")) {
				sb.deleteCharAt(0);
			}
			// Guards the single-character case: "'" loses its first char, becomes empty, and no
			// second deletion is tried.
			if (sb.length() > 0) {
				char lastChar = sb.charAt(sb.length() - 1);
				if (lastChar == '\'' || (lastChar + "").equals("\"")) {
					sb.deleteCharAt(sb.length() - 1);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Duplicate specs are appended again rather than merged, so the list for a type can hold the
	 * same string twice.
	 */
	private void populateObjectSpecificationsMap(Map<String, List<String>> objectSpecificationsMap,
			String specOriginalForm, String specificationType) {
		if (objectSpecificationsMap.containsKey(specificationType)) {
			List<String> specs = objectSpecificationsMap.get(specificationType);
			// Covers a key that is present but mapped to null; the new list is stored by the put
			// below.
			if (specs == null) {
				specs = new ArrayList<String>();
			}
			specs.add(specOriginalForm);
			objectSpecificationsMap.put(specificationType, specs);
		} else {
			// Specification type does not exist yet, so add it
			List<String> specs = new ArrayList<String>();
			specs.add(specOriginalForm);
			objectSpecificationsMap.put(specificationType, specs);
		}
	}

	/**
	 * Each IndexedValue pairs the spec with its position, so the index lists can point back to the
	 * client's list after grouping by type.
	 */
	private void populateSpecificationTypeWithIndexedValuesMap(String specOriginalForm, String specificationType, int counter) {
		if (specificationTypeWithIndexedValuesMap.containsKey(specificationType)) {
			List<IndexedValue> indexedValues = specificationTypeWithIndexedValuesMap.get(specificationType);
			if (indexedValues == null) {
				indexedValues = new ArrayList<IndexedValue>();
			}
			indexedValues.add(new IndexedValue(counter, specOriginalForm));
			specificationTypeWithIndexedValuesMap.put(specificationType, indexedValues);
		} else { // Specification type does not exist yet, so add it
			List<IndexedValue> indexedValue = new ArrayList<IndexedValue>();
			indexedValue.add(new IndexedValue(counter, specOriginalForm));
			specificationTypeWithIndexedValuesMap.put(specificationType, indexedValue);
		}
	}

	/*****************************************************************
	 * Indices design specific code is below
	 ******************************************************************/
	public void populateIndicesList() {
		populateAccentResultsIndexList();
		populateQuerySelectionSetIndexList();
		populateInvalidSpecificationsIndicesList();
		populateNullSpecificationsIndicesList();
		populateEmptySpecificationsIndicesList();
		populateFilenameContentsSpecificationsIndicesList();
		populateInvalidWorkAreaSpecificationsIndicesList();
		populateObjectNameSpecificationsIndicesList();
	}

	private void populateAccentResultsIndexList() {
		populateGenericSpecificationsIndicesList(indexOfAccentResultsOtherThanFileObjectSpecifications,
				new ConditionChecker() {
					@Override
					public boolean checkCondition(String specificationType) {
						// The anonymous checker reads the enclosing instance's
						// identificationCommand, so the command must be set.
						return identificationCommand.isSpecificationTypeProcessedByAccent(specificationType);
					}
				});
	}

	/**
	 * Returns the live internal list, not a copy.
	 */
	public List<Integer> getAccentResultsOtherThanFileObjectSpecificationsIndexList() {
		return indexOfAccentResultsOtherThanFileObjectSpecifications;
	}

	private void populateQuerySelectionSetIndexList() {
		populateGenericSpecificationsIndicesList(indexOfQuerySelectionSetReferences,
				new IndexedValue.QuerySelectionSetSpecificationTypeConditionChecker());
	}

	public List<Integer> getQuerySelectionSetReferencesIndexList() {
		return indexOfQuerySelectionSetReferences;
	}

	private void populateInvalidSpecificationsIndicesList() {
		populateGenericSpecificationsIndicesList(indexOfInvalidSpecifications,
				new IndexedValue.InvalidSpecificationTypeConditionChecker());
	}

	public List<Integer> getInvalidSpecificationsIndexList() {
		return indexOfInvalidSpecifications;
	}

	private void populateNullSpecificationsIndicesList() {
		populateGenericSpecificationsIndicesList(indexOfNullSpecifications,
				new IndexedValue.NullSpecificationTypeConditionChecker());
	}

	public List<Integer> getNullSpecificationsIndexList() {
		return indexOfNullSpecifications;
	}

	private void populateEmptySpecificationsIndicesList() {
		populateGenericSpecificationsIndicesList(indexOfEmptySpecifications,
				new IndexedValue.EmptySpecificationTypeConditionChecker());
	}

	public List<Integer> getEmptySpecificationsIndexList() {
		return indexOfEmptySpecifications;
	}

	private void populateFilenameContentsSpecificationsIndicesList() {
		populateGenericSpecificationsIndicesList(indexOfFilenameContentsSpecifications,
				new IndexedValue.FilenameContentsSpecificationTypeConditionChecker());
	}

	public List<Integer> getFilenameContentsSpecificationsIndexList() {
		return indexOfFilenameContentsSpecifications;
	}

	private void populateInvalidWorkAreaSpecificationsIndicesList() {
		populateGenericSpecificationsIndicesList(indexOfInvalidWorkAreaSpecifications,
				new IndexedValue.WorkAreaSpecificationTypeConditionChecker());
	}

	public List<Integer> getInvalidWorkAreaSpecificationsIndexList() {
		return indexOfInvalidWorkAreaSpecifications;
	}

	private void populateObjectNameSpecificationsIndicesList() {
		populateGenericSpecificationsIndicesList(indexOfObjectNameSpecifications,
				new IndexedValue.ObjectNameSpecificationTypeConditionChecker());
	}
	
	public List<Integer> getObjectNameSpecificationsIndexList() {
		return indexOfObjectNameSpecifications;
	}	
	
	/**
	 * Positions come out grouped by type in map order, not sorted. With specs "a" (type X), ""
	 * (empty), "b" (type X), the map holds X:[0,2] then empty:[1], so a checker accepting both
	 * yields [0,2,1].
	 */
	private void populateGenericSpecificationsIndicesList(List<Integer> listToBePopulated,
			ConditionChecker conditionChecker) {
		int cntr = 0;
		for (Map.Entry<String, List<IndexedValue>> mapEntry : specificationTypeWithIndexedValuesMap.entrySet()) {
			String specificationType = mapEntry.getKey();
			List<IndexedValue> indexValues = mapEntry.getValue();
			for (int m = 0; m < indexValues.size(); m++) {
				IndexedValue entry = indexValues.get(m);
				// The checker sees only the type, so it gives the same answer for every entry
				// under one key, but it is still called once per entry.
				if (conditionChecker.checkCondition(specificationType)) {
					// Appends to any existing contents; nothing clears the list first.
					listToBePopulated.add(entry.getIndex());
				}
				cntr++;
			}
		}
	}
}

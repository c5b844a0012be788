/*
 * Classifies, validates and normalizes object specification strings, and builds the related
 * reference strings. Each is* check looks up a validator class for a specification type in a
 * static map, constructs it by reflection from the specification string, hands it the
 * OisHelperData and returns its validate() result. The getValidatorsFor* methods instead keep the
 * constructed validators, in input order. Path helpers turn backslashes into "/", trim and
 * collapse separators, and split paths so each name can be checked against a static set of
 * restricted characters that all callers share and that containsRestrictedCharInObjectName can
 * extend with the database version delimiter.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ois.command.ObjectSpecificationType;
import com.torlavex.cm.internal.objectapi.ois.command.OisHelperData;
import com.torlavex.cm.objectapi.ois.ContextControls;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.PatternSyntaxException;

@Version("%full_filespec: ObjectSpecificationUtils.java,29:java:BJ#1 %")
public final class ObjectSpecificationUtils {
	
	public static final String WINDOWS_DIRECTORY_SEPARATOR = "\\";
	
	public static final String UNIX_DIRECTORY_SEPARATOR = "/";
	
	/**
	 * This is the forward slash that normalizePathSeparatorChars writes and that the strip helpers
	 * below look for.
	 */
	public static final String STANDARD_DIRECTORY_SEPARATOR = UNIX_DIRECTORY_SEPARATOR;

	/**
	 * Restricted {@link Character}s
	 */
	private static Set<Character> restrictedCharactersInObjectNames = 
		new LinkedHashSet<Character>(Arrays.asList('/', '\\', '\'', '"', ':', '?', '*', '[', ']', '@'));

	/**
	 * When <code>false</code>, the database version delimiter is added to the
	 * restricted {@link Character}s unless the version delimiter in name feature is enabled.
	 */
	private static boolean restrictedCharactersSetUpdationRequired = false;

	
	/**
	 * Every member is static, so the private constructor keeps the class from being instantiated.
	 */
	private ObjectSpecificationUtils(){}
	
	/**
	 * Built once when the class loads. A type that is not in this map, such as
	 * INVALID_SPECIFICATION_TYPE, makes get return null, and getSpecificationValidator then
	 * returns null because building from a null class throws inside its try.
	 */
	private static final Map<ObjectSpecificationType, Class<? extends SpecificationValidator>> 
		SPECIFICATION_TYPE_WITH_VALIDATOR_CLASS_MAP = 
			populateAndReturnSpecificationTypeWithValidatorClassMap();
	
	/**
	 * Registers one validator class per supported type. Each class needs a public constructor
	 * taking the specification String, because getSpecificationValidator looks up exactly that
	 * constructor.
	 */
	private static Map<ObjectSpecificationType, Class<? extends SpecificationValidator>> populateAndReturnSpecificationTypeWithValidatorClassMap() {
		Map<ObjectSpecificationType, Class<? extends SpecificationValidator>> 
			specificationTypeWithValidatorClassMap = new HashMap<ObjectSpecificationType, Class<? extends SpecificationValidator>>();
		specificationTypeWithValidatorClassMap.put(ObjectSpecificationType.FOUR_PART_OBJECTNAME_TYPE, 
				FourPartObjectNameSpecificationValidator.class);
		specificationTypeWithValidatorClassMap.put(ObjectSpecificationType.CV_ID_REFERENCE_TYPE, 
				CvidReferenceSpecificationValidator.class);
		specificationTypeWithValidatorClassMap.put(ObjectSpecificationType.QUERY_SELECTION_SET_REFERENCE_TYPE, 
				QuerySelectionSetReferenceSpecificationValidator.class);
		specificationTypeWithValidatorClassMap.put(ObjectSpecificationType.FILENAME_CONTENTS_TYPE, 
				FilenameContentsFormSpecificationValidator.class);
		specificationTypeWithValidatorClassMap.put(ObjectSpecificationType.PROJECT_REFERENCE_SPECIFICATION_TYPE, 
				ProjectReferenceSpecificationValidator.class);
		specificationTypeWithValidatorClassMap.put(ObjectSpecificationType.WORKAREA_REFERENCE_TYPE, 
				WorkAreaReferenceSpecificationValidator.class);
		specificationTypeWithValidatorClassMap.put(ObjectSpecificationType.PROJECT_NAME_AND_VERSION_TYPE, 
				ProjectNameAndVersionSpecificationValidator.class);
		specificationTypeWithValidatorClassMap.put(ObjectSpecificationType.IDENTIFIER_BASED_SPECIFICATION_TYPE,
				IdentifierBasedSpecificationValidator.class);
		specificationTypeWithValidatorClassMap.put(ObjectSpecificationType.DISPLAYNAME_BASED_SPECIFICATION_TYPE,
				DisplaynameBasedSpecificationValidator.class);
		specificationTypeWithValidatorClassMap.put(ObjectSpecificationType.SIMPLE_OBJECT_NAME_TYPE,
				SimpleObjectNameSpecificationValidator.class);
		return specificationTypeWithValidatorClassMap;
	}

	/**
	 * Accepts only a non-empty run of ASCII digits, so "007" gives 7, while "", "-5", "+5" and
	 * "1.0" give null. A run too long for a long, such as twenty nines, passes the pattern and
	 * makes parseLong throw NumberFormatException, which is not caught here.
	 */
	public static Long getNumericValue(String str) {
		if(str.matches("^([\\d]+)$"))
			return Long.parseLong(str);
		return null;
	}
	
	/**
	 * Follows getNumericValue's rules, so for digit strings too large for a long it throws rather
	 * than returning false.
	 */
	public static boolean isNumeric(String str) {
		return getNumericValue(str) != null;
	}
	
	/**
	 * The delimiter update runs before the null check. So whenever the version-delimiter-in-name
	 * feature is off for dbConnInfo, even a call with a null name adds the first character of the
	 * database version delimiter to the shared set. The set does not duplicate it on repeated
	 * calls, and it stays there for every later caller.
	 */
	public static boolean containsRestrictedCharInObjectName(String objectName, OisHelperData oisHelperData, String dbConnInfo) {
		if (!restrictedCharactersSetUpdationRequired && !oisHelperData.isVersionDelimiterInNameFeatureEnabled(dbConnInfo)) {
			restrictedCharactersInObjectNames.add(oisHelperData.getDbVersionDelimiter().charAt(0));
		}
		if (null == objectName)
			return false;
		// Scans the restricted set in insertion order and returns at the first character found
		// anywhere in the name, e.g. "a*b" is matched by '*'.
		for(char c : restrictedCharactersInObjectNames)
		if (objectName.contains(c + ""))
			return true;
		return false;
	}
	
	/**
	 * Concatenates the restricted characters in set order. If containsRestrictedCharInObjectName
	 * has added the version delimiter, it appears last.
	 */
	public static String getRestrictedCharactersInObjectNames() {
		StringBuilder sb = new StringBuilder();
		for(char c : restrictedCharactersInObjectNames)
			sb.append(c);
		return sb.toString();
	}
	
	/**
	 * Calls the class's public single-String constructor by reflection, then attaches the helper
	 * data. Any exception is swallowed and yields null: a missing constructor, a constructor that
	 * throws, or a failing setOisHelperData.
	 */
	public static <SV extends SpecificationValidator> SV createSpecificationValidator(
			Class<SV> validatorClass, String objectSpecification, OisHelperData oisHelperData) {
		SV specificationValidator = null;
		try {
			Class<?>[] parameterTypes = new Class<?>[] {String.class};
			Object[] values = new Object[] {objectSpecification};
			specificationValidator = validatorClass.getConstructor(parameterTypes).newInstance(values);
			specificationValidator.setOisHelperData(oisHelperData);
		} catch (Exception e) {
			specificationValidator = null;
		}
		return specificationValidator;
	}

	/**
	 * Same reflective construction as createSpecificationValidator, but the class comes from the
	 * type map. An unmapped type or any construction failure returns null.
	 */
	private static SpecificationValidator getSpecificationValidator(ObjectSpecificationType objectSpecificationType, String objectSpecification, OisHelperData oisHelperData) {
		Class<? extends SpecificationValidator> validatorClass = 
			SPECIFICATION_TYPE_WITH_VALIDATOR_CLASS_MAP.get(objectSpecificationType);
		SpecificationValidator specificationValidator = null;
		try {
			Class<?>[] parameterTypes = new Class<?>[] {String.class};
			Object[] values = new Object[] {objectSpecification};
			specificationValidator = (SpecificationValidator)
						validatorClass.getConstructor(parameterTypes).newInstance(values);
			specificationValidator.setOisHelperData(oisHelperData);
		} catch (Exception e) {
			specificationValidator = null;
		}
		return specificationValidator;
	}
	
	/**
	 * Builds a fresh validator on every call, so each check parses the specification again from
	 * scratch.
	 */
	private static boolean isObjectSpecification(ObjectSpecificationType objectSpecificationType, String objectSpecification, OisHelperData oisHelperData) {
		return getSpecificationValidator(
					objectSpecificationType, objectSpecification, oisHelperData
				).validate();
	}

	/**
	 * The single-type checks below all route through isObjectSpecification and differ only in the
	 * type they pass.
	 */
	public static boolean isFourPartObjectNameSpecification(String objectSpecification, OisHelperData oisHelperData) {
		return isObjectSpecification(
				ObjectSpecificationType.FOUR_PART_OBJECTNAME_TYPE, 
				objectSpecification, oisHelperData);
	}
	
	public static boolean isCvIdReference(String objectSpecification, OisHelperData oisHelperData) {
		return isObjectSpecification(
				ObjectSpecificationType.CV_ID_REFERENCE_TYPE, 
				objectSpecification, oisHelperData);
	}

	public static boolean isQuerySelectionSetReference(String objectSpecification, OisHelperData oisHelperData) {
		return isObjectSpecification(
				ObjectSpecificationType.QUERY_SELECTION_SET_REFERENCE_TYPE, 
				objectSpecification, oisHelperData);
	}
	
	public static boolean isFilenameContentsForm(String objectSpecification, OisHelperData oisHelperData) {
		return isObjectSpecification(
				ObjectSpecificationType.FILENAME_CONTENTS_TYPE, 
				objectSpecification, oisHelperData);
	}
	
	public static boolean isProjectReferenceSpecification(String objectSpecification, OisHelperData oisHelperData) {
		return isObjectSpecification(
				ObjectSpecificationType.PROJECT_REFERENCE_SPECIFICATION_TYPE,
				objectSpecification, oisHelperData);
	}

	public static boolean isWorkAreaReferenceForm(String objectSpecification, OisHelperData oisHelperData) {
		return isObjectSpecification(
				ObjectSpecificationType.WORKAREA_REFERENCE_TYPE, 
				objectSpecification, oisHelperData);
	}

	/**
	 * Unlike the map-driven checks, this method and isIllegalWorkAreaReferenceForm construct the
	 * work-area validator directly through its three-argument constructor. This one passes the
	 * flags false and true, the other passes false and false, so they differ only in the last
	 * flag.
	 */
	public static boolean isInvalidWorkAreaReferenceForm(String objectSpecification, OisHelperData oisHelperData) {
		WorkAreaReferenceSpecificationValidator specificationValidator = 
			new WorkAreaReferenceSpecificationValidator(objectSpecification, false, true);
		specificationValidator.setOisHelperData(oisHelperData);
		return specificationValidator.validate();
	}

	public static boolean isIllegalWorkAreaReferenceForm(String objectSpecification, OisHelperData oisHelperData) {
		WorkAreaReferenceSpecificationValidator specificationValidator = 
			new WorkAreaReferenceSpecificationValidator(objectSpecification, false, false);
		specificationValidator.setOisHelperData(oisHelperData);
		return specificationValidator.validate();
	}
	
	public static boolean isProjectNameAndVersionForm(String objectSpecification, OisHelperData oisHelperData) {
		return isObjectSpecification(
				ObjectSpecificationType.PROJECT_NAME_AND_VERSION_TYPE, 
				objectSpecification, oisHelperData);
	}

	public static boolean isIdentifierBasedSpecification(String objectSpecification, OisHelperData oisHelperData) {
		return isObjectSpecification(
				ObjectSpecificationType.IDENTIFIER_BASED_SPECIFICATION_TYPE,
				objectSpecification, oisHelperData);
	}
	
	public static boolean isDisplaynameBasedSpecification(String objectSpecification, OisHelperData oisHelperData) {
		return isObjectSpecification(
				ObjectSpecificationType.DISPLAYNAME_BASED_SPECIFICATION_TYPE,
				objectSpecification, oisHelperData);
	}
	
	public static boolean isSimpleObjectSpecification(String objectSpecification, OisHelperData oisHelperData) {
		return isObjectSpecification(
				ObjectSpecificationType.SIMPLE_OBJECT_NAME_TYPE,
				objectSpecification, oisHelperData);
	}
	
	/**
	 * Tries the four global forms in this order and stops at the first one that validates, so once
	 * a form matches the later validators are never constructed.
	 */
	public static boolean isGlobalSpecification(String objectSpecification, OisHelperData oisHelperData) {
		return isFourPartObjectNameSpecification(objectSpecification, oisHelperData) ||
				isCvIdReference(objectSpecification, oisHelperData) ||
				isQuerySelectionSetReference(objectSpecification, oisHelperData) ||
				isFilenameContentsForm(objectSpecification, oisHelperData);
	}
	
	/**
	 * The order decides the result when a string satisfies more than one form: a string accepted
	 * by both the four-part and the cv id validators reports the four-part type. Returns the
	 * enum's toString value, or INVALID_SPECIFICATION_TYPE's string when none of the four accept
	 * it.
	 */
	public static String getGlobalSpecificationType(String objectSpecification, OisHelperData oisHelperData) {
		if(isFourPartObjectNameSpecification(objectSpecification, oisHelperData))
			return ObjectSpecificationType.FOUR_PART_OBJECTNAME_TYPE.toString();
		else if(isCvIdReference(objectSpecification, oisHelperData))
			return ObjectSpecificationType.CV_ID_REFERENCE_TYPE.toString();
		else if(isQuerySelectionSetReference(objectSpecification, oisHelperData))
			return ObjectSpecificationType.QUERY_SELECTION_SET_REFERENCE_TYPE.toString();
		else if(isFilenameContentsForm(objectSpecification, oisHelperData))
			return ObjectSpecificationType.FILENAME_CONTENTS_TYPE.toString();
		return ObjectSpecificationType.INVALID_SPECIFICATION_TYPE.toString();
	}
	
	/**
	 * Each update method hands the whole list to the matching validator class's static
	 * updateObjectSpecifications. Only some of them pass the helper data along.
	 */
	public static List<String> updateFourPartObjectNameSpecifications(List<String> objectSpecifications, OisHelperData oisHelperData) {
		return FourPartObjectNameSpecificationValidator.updateObjectSpecifications(objectSpecifications, oisHelperData);
	}
	
	public static List<String> updateCvIdReferenceSpecifications(List<String> objectSpecifications) {
		return CvidReferenceSpecificationValidator.updateObjectSpecifications(objectSpecifications);
	}

	public static List<String> updateQuerySelectionSetReferenceSpecifications(List<String> objectSpecifications) {
		return QuerySelectionSetReferenceSpecificationValidator.updateObjectSpecifications(objectSpecifications);
	}

	public static List<String> updateFilenameObjectSpecifications(List<String> objectSpecifications) {
		return FilenameContentsFormSpecificationValidator.updateObjectSpecifications(objectSpecifications);
	}

	public static List<String> updateProjectReferenceSpecifications(List<String> objectSpecifications, OisHelperData oisHelperData) {
		return ProjectReferenceSpecificationValidator.updateObjectSpecifications(objectSpecifications, oisHelperData);
	}

	public static List<String> updateWorkAreaReferenceSpecifications(List<String> objectSpecifications, OisHelperData oisHelperData) {
		return WorkAreaReferenceSpecificationValidator.updateObjectSpecifications(objectSpecifications, oisHelperData);
	}
	
	public static List<String> updateProjectNameAndVersionSpecifications(List<String> objectSpecifications, OisHelperData oisHelperData) {
		return ProjectNameAndVersionSpecificationValidator.updateObjectSpecifications(objectSpecifications, oisHelperData);
	}
	
	public static List<String> updateIdentifierBasedSpecifications(List<String> objectSpecifications) {
		return IdentifierBasedSpecificationValidator.updateObjectSpecifications(objectSpecifications);
	}

	public static List<String> updateDisplaynameBasedSpecifications(List<String> objectSpecifications) {
		return DisplaynameBasedSpecificationValidator.updateObjectSpecifications(objectSpecifications);
	}

	public static List<String> updateSimpleObjectNameSpecifications(List<String> objectSpecifications) {
		return SimpleObjectNameSpecificationValidator.updateObjectSpecifications(objectSpecifications);
	}
	
	/**
	 * Produces one validator per input string, in input order, including strings that fail.
	 * validate() is called once on each before it is stored, but its boolean result is discarded,
	 * so the list itself does not record which strings were accepted. A null input list throws at
	 * the loop.
	 */
	private static List<SpecificationValidator> getValidatorsForObjectSpecifications(List<String> objectSpecifications, 
			ObjectSpecificationType specificationType, OisHelperData oisHelperData) {
		List<SpecificationValidator> specificationValidatorList = new ArrayList<SpecificationValidator>();
		for(String objectSpecification : objectSpecifications) {
			SpecificationValidator specificationValidator = 
				getSpecificationValidator(specificationType, 
						objectSpecification, oisHelperData);
			specificationValidator.validate();
			specificationValidatorList.add(specificationValidator);
		}
		return specificationValidatorList;
	}
	
	
	/**
	 * The public getValidatorsFor* methods differ only in the specification type they pass to
	 * getValidatorsForObjectSpecifications. Both work-area variants pass WORKAREA_REFERENCE_TYPE.
	 */
	public static List<SpecificationValidator> getValidatorsForFourPartObjectNameSpecifications(
			List<String> objectSpecifications, OisHelperData oisHelperData) {
	
		return getValidatorsForObjectSpecifications(objectSpecifications, ObjectSpecificationType.FOUR_PART_OBJECTNAME_TYPE, oisHelperData);
	}
	
	public static List<SpecificationValidator> getValidatorsForCvIdReferenceSpecifications(
			List<String> objectSpecifications, OisHelperData oisHelperData) {
	
		return getValidatorsForObjectSpecifications(objectSpecifications, ObjectSpecificationType.CV_ID_REFERENCE_TYPE, oisHelperData);
	}
	
	public static List<SpecificationValidator> getValidatorsForQuerySelectionSetReferenceSpecifications(
			List<String> objectSpecifications, OisHelperData oisHelperData) {
		return getValidatorsForObjectSpecifications(objectSpecifications, ObjectSpecificationType.QUERY_SELECTION_SET_REFERENCE_TYPE, oisHelperData);
	}
	
	public static List<SpecificationValidator> getValidatorsForFilenameObjectSpecifications(
			List<String> objectSpecifications, OisHelperData oisHelperData) {
	
		return getValidatorsForObjectSpecifications(objectSpecifications, ObjectSpecificationType.FILENAME_CONTENTS_TYPE, oisHelperData);
	}
	
	public static List<SpecificationValidator> getValidatorsForProjectReferenceSpecifications(
			List<String> objectSpecifications, OisHelperData oisHelperData) {
	
		return getValidatorsForObjectSpecifications(
					objectSpecifications, 
					ObjectSpecificationType.PROJECT_REFERENCE_SPECIFICATION_TYPE, oisHelperData);
	}
	
	public static List<SpecificationValidator> getValidatorsForWorkareaReferenceSpecifications(
			List<String> objectSpecifications, String workAreaPath, OisHelperData oisHelperData) {
	
		return getValidatorsForObjectSpecifications(objectSpecifications, ObjectSpecificationType.WORKAREA_REFERENCE_TYPE, oisHelperData);
	}
	
	public static List<SpecificationValidator> getValidatorsForInvalidWorkareaReferenceSpecifications(
			List<String> objectSpecifications, String invalidWorkAreaPath, OisHelperData oisHelperData) {
	
		return getValidatorsForObjectSpecifications(objectSpecifications, ObjectSpecificationType.WORKAREA_REFERENCE_TYPE, oisHelperData);
	}
	
	public static List<SpecificationValidator> getValidatorsForProjectNameAndVersionSpecifications(
			List<String> objectSpecifications, OisHelperData oisHelperData) {
	
		return getValidatorsForObjectSpecifications(objectSpecifications, ObjectSpecificationType.PROJECT_NAME_AND_VERSION_TYPE, oisHelperData);
	}
	
	public static List<SpecificationValidator> getValidatorsForIdentifierBasedSpecifications(
			List<String> objectSpecifications, OisHelperData oisHelperData) {
	
		return getValidatorsForObjectSpecifications(objectSpecifications, ObjectSpecificationType.IDENTIFIER_BASED_SPECIFICATION_TYPE, oisHelperData);
	}
	
	public static List<SpecificationValidator> getValidatorsForDisplaynameBasedSpecifications(
			List<String> objectSpecifications, OisHelperData oisHelperData) {
	
		return getValidatorsForObjectSpecifications(objectSpecifications, ObjectSpecificationType.DISPLAYNAME_BASED_SPECIFICATION_TYPE, oisHelperData);
	}

	public static List<SpecificationValidator> getValidatorsForSimpleObjectNameSpecifications(
			List<String> objectSpecifications, OisHelperData oisHelperData) {
	
		return getValidatorsForObjectSpecifications(objectSpecifications, ObjectSpecificationType.SIMPLE_OBJECT_NAME_TYPE, oisHelperData);
	}
	
	/**
	 * contains tests toBeReplaced as plain text, but replaceAll treats it as a regular expression
	 * and replacingStr as a replacement pattern, so characters such as '.' or '$' take their regex
	 * meaning. For example, toBeReplaced "." with replacement "_" turns "a.b" into "___".
	 */
	public static String normalizeFilePaths(String filePath,
			String toBeReplaced, String replacingStr ) {
		String normalizedString = filePath;
		if(normalizedString.contains(toBeReplaced)){
			normalizedString = normalizedString.replaceAll(toBeReplaced, replacingStr);
		}
		return normalizedString;
	}

	/**
	 * Returns an Object[3]: index 0 holds the resolved specification lists, index 1 the
	 * specification lists and index 2 the identifier lists, each filled only when its flag is set.
	 * A null input yields three empty lists. A specification that fails validation adds nothing to
	 * any list, so entries in the three lists line up only among accepted specifications.
	 */
	public static Object getInfoOnIdentifierBasedSpecifications(
			List<String> objectSpecifications, boolean isResolvedReq,
			boolean isSpecificationReq, boolean isIdentifierReq,
			OisHelperData oisHelperData) {
		Object[] returnTypeObject = new Object[3];
		List<List<String>> resolvedObjSpecs = new ArrayList<List<String>>();
		List<List<String>> objSpecs = new ArrayList<List<String>>();
		List<List<String>> dcmIdentifiersList = new ArrayList<List<String>>();
		IdentifierBasedSpecificationValidator identifierBasedSpecificationValidator = null;
		if (objectSpecifications == null) {
			returnTypeObject[0] = resolvedObjSpecs;
			returnTypeObject[1] = objSpecs;
			returnTypeObject[2] = dcmIdentifiersList;
			return returnTypeObject;
		}
		// Read once before the loop and used for every sub-resolver whose own identifier is null
		// or blank.
		String defaultDCMIdentifier = oisHelperData.getDcmIdentifier();
		for (String objectSpecification : objectSpecifications) {
			identifierBasedSpecificationValidator = ObjectSpecificationUtils
					.createSpecificationValidator(
							IdentifierBasedSpecificationValidator.class,
							objectSpecification, oisHelperData);
			if (identifierBasedSpecificationValidator.validate()) {
				if (isResolvedReq) {
					resolvedObjSpecs.add(identifierBasedSpecificationValidator
							.getResolvedObjectSpecificationList());
				}
				if (isSpecificationReq) {
					objSpecs.add(identifierBasedSpecificationValidator
							.getObjectSpecificationList());
				}
				// Gathers identifiers from every sub-resolver. A range-based one adds all of its
				// identifiers; any other adds its own identifier or, if that is null or blank, the
				// default. For example, a range resolver giving ["A","B"] followed by a single
				// resolver with a blank identifier produces ["A","B",default].
				List<IdentifierBasedSpecificationValidator> resultantIdentifierResolvers = identifierBasedSpecificationValidator
						.getResultantIdentifierResolvers();
				List<String> dcmIdList = new ArrayList<String>();
				for (IdentifierBasedSpecificationValidator identifierBasedSpecificationValidatorTemp : resultantIdentifierResolvers) {
					if (identifierBasedSpecificationValidatorTemp
							.getIdentifierSpecificationType() == IdentifierSpecificationType.RANGE_BASED_IDENTIFIERS) {
						// The cast depends on every resolver reporting RANGE_BASED_IDENTIFIERS
						// being a RangeBasedResolver; any other class would throw
						// ClassCastException here.
						RangeBasedResolver rangeBasedResolver = (RangeBasedResolver) identifierBasedSpecificationValidatorTemp;
						dcmIdList.addAll(rangeBasedResolver.getDcmIdentifiers());
					} else {
						if (identifierBasedSpecificationValidatorTemp
								.getDcmIdentifier() != null
								&& !identifierBasedSpecificationValidatorTemp
										.getDcmIdentifier().trim().isEmpty()) {
							dcmIdList.add(identifierBasedSpecificationValidatorTemp
									.getDcmIdentifier());
						} else {
							dcmIdList.add(defaultDCMIdentifier);
						}
					}
				}
				// The identifier list is built for every accepted specification but kept only when
				// isIdentifierReq is set.
				if (isIdentifierReq) {
					dcmIdentifiersList.add(dcmIdList);
				}
			}
		}
		returnTypeObject[0] = resolvedObjSpecs;
		returnTypeObject[1] = objSpecs;
		returnTypeObject[2] = dcmIdentifiersList;
		return returnTypeObject;
	}
	
	/**
	 * This method is used to check whether a object is null or not.
	 * 
	 * @param object		object
	 * @return <code>true</code> if object is null
	 *           <code>false</code> if object is not null
	 */
	
	public static boolean isNull(final Object object) {
		return (object == null);
	}
	
	/**
     * This method is used to check if a object is not null 
     * 
     * @param object		object
	 *@return <code>true</code> if object is not null
	 *           <code>false</code> if object is null
     */
	
	public static boolean isNotNull(final Object object){
		return !isNull(object);
	}
		
	/**
	 * This method is used to check whether a object is null or empty
	 * 
	 * @param object
	 * @return <code>true</code> if object is null, a blank string or an empty collection
	 *           <code>false</code> otherwise
	 */
	public static boolean isNullOrEmpty(final Object object) {
	
		// A String counts as empty after trimming, so "  " is empty. A Collection counts only
		// through isEmpty. Any other non-null object, including a Map or an empty array, is never
		// empty, since Map is not a Collection.
		if (object instanceof String) {
			return ((String) object).trim().isEmpty();
	
		} else {
			if (object instanceof Collection) {
				return ((Collection<?>) object).isEmpty();
			} else {
				return object == null;
			}
		}
	}
		
	/**
	 * This method is used to validate whether the object is not null and not empty.
	 * 
	 * @param object 
	 * @return result 
     */
    public static boolean isNotNullAndEmpty(final Object object) {
        // Negates isNullOrEmpty, so a whitespace-only string or an empty list returns false.
        return !isNullOrEmpty(object);
    }
    
	/**
	 * If a string is null, then return empty string
	 * 
	 * @param inputString
	 * @return empty string if input string is null, otherwise the input string
	 */
    public static String makeEmptyIfNull(String inputString) {
		String outputString = inputString;
		if (isNull(inputString)) {
			outputString = "";
		}
		return outputString;
	}
    
    /**
     * Only the zero-length string becomes null. Whitespace such as " " is returned unchanged,
     * although isNullOrEmpty would treat it as empty.
     */
    public static String returnNullIfEmpty(String inputString) {
		String outputString = inputString;
		if (isNotNull(inputString) && inputString.isEmpty()) {
			outputString = null;
		}
		return outputString;
	}
    
    /**
     * Reads the work-area list under the key WORKAREA_REFERENCE_TYPE.toString(), then looks up
     * each specification's validator. Specifications with no validator, or with a validator of
     * another class, are skipped, so the result can be shorter than the list. A missing or empty
     * list gives an empty result.
     */
    public static List<Integer> getProjectCvIdsFromWorkAreaReferenceSpecifications(
    		Map<String, List<String>> specificationTypeObjectSpecificationListMap, 
    		Map<String, SpecificationValidator> objectSpecificationSpecificationValidatorMap) {
    	List<String> workAreaReferenceSpecifications = 
    		specificationTypeObjectSpecificationListMap.get(
    						ObjectSpecificationType.WORKAREA_REFERENCE_TYPE.toString()
    					);
    	List<Integer> projectCvIds = new ArrayList<Integer>();
    	if(isNotNullAndEmpty(workAreaReferenceSpecifications)) {
    		for(String workAreaReferenceSpecification : workAreaReferenceSpecifications) {
    			SpecificationValidator specificationValidator = 
    				objectSpecificationSpecificationValidatorMap.get(
    								workAreaReferenceSpecification);
    			if(specificationValidator instanceof WorkAreaReferenceSpecificationValidator) {
    				WorkAreaReferenceSpecificationValidator 
    					workAreaReferenceSpecificationValidator = 
    						(WorkAreaReferenceSpecificationValidator) specificationValidator;
    				projectCvIds.add(workAreaReferenceSpecificationValidator.getProjectCvId());
    			}
    		}
    	}
		return projectCvIds;
	}
    
    /**
     * StringTokenizer treats every character of the delimiter string as a separate delimiter and
     * drops empty tokens. Each trimmed token is tried first as a single identifier without prefix,
     * then as a range, then as a single identifier with prefix, and only the first form that
     * validates is compared with cvId. Ranges include both ends, so a start of 3 and an end of 8
     * match any cvId from 3 to 8.
     */
    public static String findImmediateMatchBetween(String identifierBasedSpecifications, int cvId, OisHelperData oisHelperData) {
		StringTokenizer specificationTokenizer = 
			new StringTokenizer(
					identifierBasedSpecifications, oisHelperData.getIdentifierBasedSpecDelimiter()
				);
		String matchedIdentifierBasedSpecification = null;
		// The loop never breaks, so when several tokens match, the last matching token is
		// returned. Null means no token matched.
		while (specificationTokenizer.hasMoreTokens()) {
			String identifierBasedSpecification = specificationTokenizer.nextToken().trim();
			// All three resolvers are constructed for every token, even though only the first one
			// that validates is used.
			SingleItemWithoutDcmPrefixResolver singleItemWithoutDcmPrefixResolver = 
				createSpecificationValidator(SingleItemWithoutDcmPrefixResolver.class, 
						identifierBasedSpecification, oisHelperData);
			SingleItemWithDcmPrefixResolver singleItemWithDcmPrefixResolver = 
				createSpecificationValidator(SingleItemWithDcmPrefixResolver.class,
						identifierBasedSpecification, oisHelperData);
			RangeBasedResolver rangeBasedResolver = 
				createSpecificationValidator(RangeBasedResolver.class, 
						identifierBasedSpecification, oisHelperData);
			int startIdentifier = 0 ;
			int endIdentifier = 0;
			if(singleItemWithoutDcmPrefixResolver.validate()) {
				if(singleItemWithoutDcmPrefixResolver.getStartIdentifier() == cvId) {
					matchedIdentifierBasedSpecification = identifierBasedSpecification;
				}
			} 
			else if(rangeBasedResolver.validate()) {
				startIdentifier = rangeBasedResolver.getStartIdentifier();
				endIdentifier = rangeBasedResolver.getEndIdentifier();
				if(cvId >= startIdentifier && cvId <= endIdentifier) {
					matchedIdentifierBasedSpecification = identifierBasedSpecification;
				}
			}
			else if(singleItemWithDcmPrefixResolver.validate()) {
				if(singleItemWithDcmPrefixResolver.getStartIdentifier() == cvId) {
					matchedIdentifierBasedSpecification = identifierBasedSpecification;
				}
			}
		}
		return matchedIdentifierBasedSpecification;
	}
    
    /**
     * A relative specification is prefixed with the directory and the platform File.separator. An
     * absolute one, as judged by the running JVM's File.isAbsolute, is returned as given, and so
     * is any specification when the directory is null or empty. On Unix, "src/a.c" with "/home/w"
     * becomes "/home/w/src/a.c".
     */
    public static String getSpecificationStringWithCurrentWorkingDirectory(String objectSpecification, String currentWorkingDirectory) {
		String objectSpecToBeParsed = objectSpecification;
		if(isNotNull(currentWorkingDirectory) && !currentWorkingDirectory.isEmpty()) {
			if(new File(objectSpecification).isAbsolute()) {
				objectSpecToBeParsed = objectSpecification;
			} else {
				objectSpecToBeParsed = currentWorkingDirectory + File.separator
				+ objectSpecification;
			}
		}
		return objectSpecToBeParsed;
	}
    
    /**
     * Applies three steps in order: backslashes become "/", separators at both ends are removed,
     * then runs of separators are collapsed. For example, \proj\\sub\ becomes /proj//sub/, then
     * proj//sub, then proj/sub.
     */
    public static String normalizeForProjectReferenceSpecification(String projectPath) {
    	return stripAdditionalSeparatorChars(
    			stripLeadingAndTrailingSeparatorChars(
    					normalizePathSeparatorChars(projectPath)
    			)
    	);
    }
    
    /**
     * Same as the project form, except that leading separators are kept and only trailing ones are
     * stripped. So C:\wa\\x\ becomes C:/wa/x and /ws/a/ becomes /ws/a, while a leading // is still
     * collapsed to a single /.
     */
    public static String normalizeForWorkAreaReferenceSpecification(String workAreaPath) {
    	return stripAdditionalSeparatorChars(
    			stripAllTrailingSeparatorChars(
    					normalizePathSeparatorChars(workAreaPath)
    			)
    	);
    }

    /**
     * Only trailing backslashes are removed. Backslashes are not converted and doubled separators
     * are not collapsed, so \\host\share\ keeps its leading pair and becomes \\host\share.
     */
    public static String normalizeForWorkAreaReferenceSpecificationForUNCPath(
    		String workAreaPath) {
    	String normalizedWorkAreaPath = 
    		stripAllTrailingSeparatorChars(
    			workAreaPath, WINDOWS_DIRECTORY_SEPARATOR);
    	return normalizedWorkAreaPath;
    }

    /**
     * The pattern is two backslash characters, which as a regex matches one literal backslash.
     * Each backslash is replaced on its own, so a\\b becomes a//b, and collapsing is left to
     * stripAdditionalSeparatorChars.
     */
    public static String normalizePathSeparatorChars(String normalizedPath) {
    	String normalizedString = normalizedPath;
    	if (normalizedString.contains(WINDOWS_DIRECTORY_SEPARATOR)) {
			normalizedString = normalizedString.replaceAll("\\"+WINDOWS_DIRECTORY_SEPARATOR, STANDARD_DIRECTORY_SEPARATOR);
		}
    	return normalizedString;
    }
    
	/**
	 * Each pass removes at most one leading and one trailing "/". The loop repeats while either
	 * side removed one on the previous pass. Tracing //a/: the first pass gives /a, the second
	 * gives a, and the third finds nothing on either side. A string of only slashes ends as "",
	 * and "" is returned unchanged.
	 */
	public static String stripLeadingAndTrailingSeparatorChars(String str) {
		String normalizedString = str;
		boolean has_leading_separator_characters = true;
		boolean has_trailing_separator_characters = true;
		do {
			if (normalizedString.startsWith(STANDARD_DIRECTORY_SEPARATOR)) {
				normalizedString = normalizedString.substring(1);
			} else {
				has_leading_separator_characters = false;
			}
	
			if (normalizedString.endsWith(STANDARD_DIRECTORY_SEPARATOR)) {
				normalizedString = normalizedString.substring(0, normalizedString.length() -1);
			} else {
				has_trailing_separator_characters = false;
			}
		} while (has_leading_separator_characters == true || has_trailing_separator_characters == true);
		return normalizedString;
	}

	/**
	 * Repeats until the first character is not "/", so //a/ becomes a/ and a string of only
	 * slashes becomes "".
	 */
	public static String stripAllLeadingSeparatorChars(String str) {
		String normalizedString = str;
		boolean has_leading_separator_characters = true;
		do {
			if (normalizedString.startsWith(STANDARD_DIRECTORY_SEPARATOR)) {
				normalizedString = normalizedString.substring(1);
			} else {
				has_leading_separator_characters = false;
			}
		} while (has_leading_separator_characters == true);
		return normalizedString;
	}

	/**
	 * Mirrors the leading version: a// becomes a and / becomes "".
	 */
	public static String stripAllTrailingSeparatorChars(String str) {
		String normalizedString = str;
		boolean has_trailing_separator_characters = true;
		do {
			if (normalizedString.endsWith(STANDARD_DIRECTORY_SEPARATOR)) {
				normalizedString = normalizedString.substring(0, normalizedString.length() -1);
			} else {
				has_trailing_separator_characters = false;
			}
		} while (has_trailing_separator_characters == true);
		return normalizedString;
	}
	
	/**
	 * Each match removes a single character rather than the whole separator string, so the loop
	 * fits one-character separators such as WINDOWS_DIRECTORY_SEPARATOR.
	 */
	public static String stripAllTrailingSeparatorChars(String str, String separatorStr) {
		String normalizedString = str;
		boolean has_trailing_separator_characters = true;
		do {
			if (normalizedString.endsWith(separatorStr)) {
				normalizedString = normalizedString.substring(0, normalizedString.length() -1);
			} else {
				has_trailing_separator_characters = false;
			}
		} while (has_trailing_separator_characters == true);
		return normalizedString;
	}

	/**
	 * A "/" is dropped whenever the next character is also "/", so each run keeps only its last
	 * slash. The loop stops one character short, so the final character is appended after it. For
	 * example, a//b///c gives a/b/c, a// gives a/, and "" gives "".
	 */
	public static String stripAdditionalSeparatorChars(String str) {
		StringBuilder sb = new StringBuilder();
		int length = str.length() - 1;
		for (int i = 0; i < length; i++) {
			char currentCharacter = str.charAt(i);
			char followingCharacter = str.charAt(i + 1);
			if (currentCharacter == STANDARD_DIRECTORY_SEPARATOR.charAt(0)) {
				if (currentCharacter == followingCharacter) {
					continue;
				}
			}
			sb.append(currentCharacter);
		}
		if( str.length() > 0) {
			sb.append(str.charAt(str.length() -1 ));
		}
		return sb.toString();
	}
	
	/**
	 * Only a leading "/" marks a path as non-Windows, so relative paths and "" are treated as
	 * Windows.
	 */
	public static boolean checkClientOsAsWindows(String path){
		boolean isWindows = true;
		if(path.startsWith(STANDARD_DIRECTORY_SEPARATOR)){
			isWindows = false;
		}
		return isWindows;
	}
	
	/**
	  * This method will perform illegal character validation of object names
	  * in path specified. 
	  * 
	  * @param illegalCharWAPath
	  * @param delimiter
	  * @param ohd
	  * @return result
	  */ 
	public static boolean validateObjectNamesInWorkAreaReferenceSpecification(
			String illegalCharWAPath, String delimiter, OisHelperData ohd) {
		boolean result = true;
		boolean isClientWindows = checkClientOsAsWindows(illegalCharWAPath);
		String[] objectNames = safeSplit(illegalCharWAPath, delimiter);
		boolean isIllegal = false;
		for (int index = 0; index < objectNames.length; index++) {
			isIllegal = (Boolean)ObjectSpecificationUtils
					.checkForIllegalChars(objectNames[index], ohd)[0];
			if (isIllegal) {
				if (isClientWindows) {
					if (index != 0 && index != objectNames.length -1) {
						result = false;
						break;
					}
				} else {
					if (index != objectNames.length -1) {
						result = false;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Checks against a copy of the restricted set with the first character of the database version
	 * delimiter removed, so that character alone never flags a name. Returns a two-element array:
	 * a Boolean at index 0, and at index 1 the first offending Character in set order, or null
	 * when none is found.
	 */
	public static Object[] checkForIllegalChars(String objectName, OisHelperData oisHelperData) {
		Object[] result = new Object[2];
		result[0] = false;
		result[1] = null;
		for(char illegalChar : getRestrictedCharactersSet(restrictedCharactersInObjectNames, oisHelperData.getDbVersionDelimiter().charAt(0)))
			if (objectName.contains(illegalChar + "")) {
				result[0] = true;
				result[1] = illegalChar;
				break;
			}
		return result;
	}
	
	/**
	 * Works on a copy, so removing the delimiter here leaves the shared static set unchanged.
	 */
	private static Set<Character> getRestrictedCharactersSet(Set<Character> charSet, char versionDelimiter) {
		Set<Character> set = new LinkedHashSet<Character>();
		for(char ch : charSet) {
			set.add(Character.valueOf(ch));
		}
		if(set.contains(versionDelimiter)) {
			set.remove(versionDelimiter);
		}
		return set;
	}
	
	/**
	 * Appends the delimiter and version only when the version is non-empty. For example,
	 * "dir/a.c", "2" and "-" give "dir/a.c-2", while a null or "" version returns the path
	 * unchanged.
	 */
	public static String appendVersionToObjectRelativePath(
			String objectRelativePath, String versionToBeAppended,
			String objectNameVersionDelimiter) {
		String relativePath = objectRelativePath;
		if (versionToBeAppended != null && !versionToBeAppended.isEmpty()) {
			relativePath += objectNameVersionDelimiter + versionToBeAppended;
		}
		return relativePath;
	}
	
	private static boolean dataContainsVersionDelimiter(String data, String versionDelimiter) {
	      // A null value never contains a delimiter. Otherwise this is a plain substring search,
	      // not a regex match.
	      return isNull(data) ? false : data.indexOf(versionDelimiter) != -1;
	}

	/**
	 * These four wrappers differ only in which value they test and which delimiter they take from
	 * the helper data: the database version delimiter or the name-version delimiter.
	 */
	public static boolean objectNameContainsVersionDelimiter(String objectName, OisHelperData oisHelperData) {
		return dataContainsVersionDelimiter(objectName, oisHelperData.getDbVersionDelimiter());
	}
	
	public static boolean objectNameContainsNameVersionDelimiter(String objectName, OisHelperData oisHelperData) {
		return dataContainsVersionDelimiter(objectName, oisHelperData.getNameVersionDelimiter());
	}

	public static boolean objectVersionContainsNameVersionDelimiter(String objectVersion, OisHelperData oisHelperData) {
	  return dataContainsVersionDelimiter(objectVersion, oisHelperData.getNameVersionDelimiter());
	}
	
	public static boolean objectVersionContainsVersionDelimiter(String objectVersion, OisHelperData oisHelperData) {
		return dataContainsVersionDelimiter(objectVersion, oisHelperData.getDbVersionDelimiter());
	}

	/**
	 * A null set gives an empty list. Otherwise the order follows the set's own iteration order.
	 */
	public static List<String> toStringList(Set<ContextControls> contextControlsSet) {
		List<String> list = new ArrayList<String>();
		if (null == contextControlsSet)
			return list;
		for(ContextControls contextControls : contextControlsSet)
			list.add(contextControls.toString());
		return list;
	}
	
	/**
	 * "/" takes precedence: if the path contains any "/", the cut is at its last "/", and
	 * backslashes are used only when there is none. So a\b/c gives a\b, a\b\c gives a\b, /a gives
	 * "", and a name with no separator is returned unchanged.
	 */
	public static String parentLevel(String path){
		String parentPath = path; 
		int pathSeparatorLastIndex = -1;
		
		if(path.contains(UNIX_DIRECTORY_SEPARATOR)){
			pathSeparatorLastIndex = path.lastIndexOf(UNIX_DIRECTORY_SEPARATOR);
		}else if(path.contains(WINDOWS_DIRECTORY_SEPARATOR)){
			pathSeparatorLastIndex = path.lastIndexOf(WINDOWS_DIRECTORY_SEPARATOR);
		}
		if (pathSeparatorLastIndex != -1) {
			parentPath = path.substring(0, pathSeparatorLastIndex);
		}
		return parentPath;
	}

	/**
	 * A lone backslash is not a valid regex, so split throws PatternSyntaxException, and the retry
	 * with two backslashes splits on one literal backslash. Any other invalid pattern returns
	 * null. String.split also drops trailing empty strings, so a/b/ split on "/" gives two
	 * elements.
	 */
	public static String[] safeSplit(String str, String regex) {
		String[] strArray = null;
		try {
			strArray = str.split(regex);
		} catch (PatternSyntaxException e) {
			if (regex.equals("\\")) {
				strArray = str.split(regex + regex);
			}
		}
		return strArray;
	}
	
	/**
	 * Joins the parts as project, database version delimiter, instance, version-type delimiter,
	 * display name, version-type delimiter, version. No part is checked or escaped, and a null
	 * part is appended as "null".
	 */
	public static String fourPartObjectName(String projectSpec,
			String objectInstanceSpec, String objectDisplaynameSpec,
			String objectVersionSpec, OisHelperData oisHelperData) {
		StringBuilder builder = new StringBuilder("");
		builder.append(projectSpec);
		builder.append(oisHelperData.getDbVersionDelimiter());
		builder.append(objectInstanceSpec);
		builder.append(oisHelperData.getVersionTypeDelimiter());
		builder.append(objectDisplaynameSpec);
		builder.append(oisHelperData.getVersionTypeDelimiter());
		builder.append(objectVersionSpec);
		return builder.toString();
	}

	public static String fourPartObjectName(String projectSpec,
			String objectInstanceSpec, String objectDisplaynameSpec,
			String objectVersionSpec, OisHelperData oisHelperData,
			boolean useDbDelimiter) {
		// When useDbDelimiter is false, every separator is a literal ":", so "p", "1", "a.c" and
		// "2" give "p:1:a.c:2".
		if (useDbDelimiter) {
			return fourPartObjectName(projectSpec, objectInstanceSpec,
					objectDisplaynameSpec, objectVersionSpec, oisHelperData);
		}
		StringBuilder builder = new StringBuilder("");
		builder.append(projectSpec);
		builder.append(":");
		builder.append(objectInstanceSpec);
		builder.append(":");
		builder.append(objectDisplaynameSpec);
		builder.append(":");
		builder.append(objectVersionSpec);
		return builder.toString();
	}

	public static String cvIdReference(long cvid, String cvIdRefPrefix) {
		// Plain concatenation: prefix "@=" with cvid 42 gives "@=42".
		return cvIdRefPrefix+cvid;
	}
	
	public static String cvIdReference(long cvid, OisHelperData oisHelperData,
			boolean getFromServer) {
		// Takes the server-provided prefix from the helper data only when getFromServer is true;
		// otherwise it uses the fixed "@=".
		String cvIdRefPrefix = getFromServer ? oisHelperData
				.getCvIdReferencePrefix() : "@=";
		return cvIdReference(cvid, cvIdRefPrefix);
	}

	public static List<String> cvIdReferences(List<Integer> cvidList,
			OisHelperData oisHelperData, boolean getFromServer) {
		List<String> dataList = new ArrayList<String>();
		// Builds one reference per id, in list order. Each Integer is unboxed and widened to long.
		for (Integer cvid : cvidList) {
			dataList.add(cvIdReference(cvid, oisHelperData, getFromServer));
		}
		return dataList;
	}

	public static Boolean getBooleanValue(Map<String, String> attributes, String key) {
		String strValue = attributes.get(key);
		// Only a value equal to "true" ignoring case, such as "TRUE", gives TRUE. A missing key, a
		// null value or any other text gives FALSE, so null is never returned.
		if (strValue != null
				&& strValue.compareToIgnoreCase(Boolean.TRUE.toString()) == 0)
			return Boolean.TRUE;
		else
			return Boolean.FALSE;
	}
	
	public static String getStringValue(Map<String, String> attributes, String key) {
		String value = attributes.get(key);
		// A missing key or a null value becomes "", so callers never receive null.
		return value == null ? "" : value;
	}
	
	public static List<Integer> cvIdAsIntegers(List<String> cvIdReferencs, String referencePrefix) throws NumberFormatException{
		
	   // Cuts referencePrefix.length() characters off each reference without checking that the
	   // prefix is actually there, then parses the rest. With prefix "@=", "@=42" gives 42. A
	   // non-numeric remainder or a reference shorter than the prefix throws, and a null list
	   // gives an empty list.
	   List<Integer> cvIds = new ArrayList<Integer>();
		if (cvIdReferencs != null) {
			for(String ref : cvIdReferencs)
				cvIds.add(Integer.parseInt(ref.substring(referencePrefix.length())));
	    }
		return cvIds;		
		
	}
	
}

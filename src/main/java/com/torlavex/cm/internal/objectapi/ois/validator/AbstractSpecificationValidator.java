/*
 * Shared base for specification validators. validate stores the helper data, the indexed
 * specification and an optional selection-set list in fields, then passes the updated
 * specification string to the subclass's validateInternal. Subclasses read that state back through
 * the protected getters, build result records with getAsSpecificationData, and raise errors
 * through the generate methods. Those methods pack the invalid string, a 1-or-0 file-contents flag
 * and the file name into message arguments. The getters read fields set by validate, so they work
 * only after validate has run, and each new validate call replaces the previous state.
 */
package com.torlavex.cm.internal.objectapi.ois.validator;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.AccSpecificationData;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.ois.IndexedObject;
import com.torlavex.cm.internal.objectapi.ois.OisServerHelperData;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;
import com.torlavex.cm.objectapi.ois.specification.ChangeRequestSpecification;
import com.torlavex.cm.objectapi.ois.specification.ControlledObjectSpecification;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: AbstractSpecificationValidator.java,9:java:BJ#2 %")
abstract class AbstractSpecificationValidator implements SpecificationValidator {
	private IndexedObject<AbstractSpecification> indexedSpecification = null;
	private List<ControlledObject> selectionSetObjectList = null;
	private OisServerHelperData helperData = null;

	public List<AccSpecificationData> validate(OisServerHelperData helperData,
			IndexedObject<AbstractSpecification> indexedSpecification)
			throws ObjectIdentificationException {
		// Passes a null selection-set list, so in this case getSelectionSetObjects returns null.
		return validate(helperData, indexedSpecification, null);
	}

	public List<AccSpecificationData> validate(OisServerHelperData helperData,
			IndexedObject<AbstractSpecification> indexedSpecification,
			List<ControlledObject> selectionSetObjectList)
			throws ObjectIdentificationException {
		this.helperData = helperData;
		this.indexedSpecification = indexedSpecification;
		this.selectionSetObjectList = selectionSetObjectList;

		// Validation works on the updated string, while error messages report the original or
		// invalid strings held on the same specification.
		return validateInternal(this.indexedSpecification.getObject()
				.getUpdatedSpecificationString());
	}

	abstract List<AccSpecificationData> validateInternal(
			String updatedSpecificationString)
			throws ObjectIdentificationException;

	// ---------------------------------------- getters for implementing sub
	// classes to access validation information --------
	protected String getOriginalSpecificationString() {
		return indexedSpecification.getObject().getSpecificationString();
	}

	protected String getInvalidSpecificationString() {
		return indexedSpecification.getObject().getInvalidSpecificationString();
	}

	protected IndexedObject<AbstractSpecification> getIndexedSpecification() {
		return indexedSpecification;
	}

	protected List<ControlledObject> getSelectionSetObjects() {
		return selectionSetObjectList;
	}

	protected OisServerHelperData getOisHelperData() {
		return helperData;
	}

	protected AccSpecificationData getAsSpecificationData() {
		// Builds a fresh record on each call, copying the index pair, expected type, all three
		// specification strings and the requested return attributes from the current
		// specification.
		AccSpecificationData stdData = new AccSpecificationData();
		stdData.setIndex(indexedSpecification.getIndex());
		stdData.setSubIndex(indexedSpecification.getSubIndex());

		AbstractSpecification stdSpec = indexedSpecification.getObject();
		stdData.setExpectedObjectType(stdSpec.getExpectedObjectType());
		stdData.setOriginalSpecificationString(stdSpec
				.getSpecificationString());
		stdData.setUpdatedSpecificationString(stdSpec
				.getUpdatedSpecificationString());
		stdData.setInvalidSpecificationString(stdSpec
				.getInvalidSpecificationString());
		stdData.setReturnAttributeNames(stdSpec.getReturnAttributeNames());
		if (stdSpec instanceof ChangeRequestSpecification) {
			// For change requests, central_cvid is put into a new set merged with any requested
			// names. The record therefore never holds the specification's own set, and a null
			// request still yields one name.
			Set<String> attrNames = new HashSet<String>();
			attrNames.add("central_cvid");
			if (stdSpec.getReturnAttributeNames() != null) {
				attrNames.addAll(stdSpec.getReturnAttributeNames());
			}
			stdData.setReturnAttributeNames(attrNames);
		}
		if (stdSpec instanceof ControlledObjectSpecification) {
			ControlledObjectSpecification cos = (ControlledObjectSpecification) stdSpec;
			Set<ContextControls> cntxtCntrls = cos.getContextControls();
			// With no context controls the four required flags keep the record's defaults;
			// otherwise each flag reflects whether its control is in the set.
			if (cntxtCntrls != null) {
				stdData.setContextProjectRequired(cntxtCntrls
						.contains(ContextControls.PROJECT_REQUIRED));
				stdData.setParentRequired(cntxtCntrls
						.contains(ContextControls.PARENT_REQUIRED));
				stdData.setDirectoryEntryRequired(cntxtCntrls
						.contains(ContextControls.DIRECTORY_ENTRY_REQUIRED));
				stdData.setMemberOfContextProjectRequired(cntxtCntrls
						.contains(ContextControls.IS_MEMBER_OF_CONTEXT_PROJECT_REQUIRED));
			}
		}

		return stdData;
	}

	// ----------------------------------------- common helper methods for actual
	// specification validation ----------------------

	protected boolean isFileContentsForm(String specificationString) {
		return specificationString.startsWith(helperData
				.getFileContentsFormPrefix());
	}

	private int isFileContentsForm() {
		// Returns 1 or 0 because the value goes into the Serializable message arguments; it always
		// tests the original string, not the updated one.
		return isFileContentsForm(getOriginalSpecificationString()) ? 1 : 0;
	}

	protected String getFileNameFromFileContentsForm(String specificationString) {
		if (isFileContentsForm(specificationString)) {
			// Strips the prefix, so a string equal to the prefix alone gives an empty name; a
			// string without the prefix gives null.
			return specificationString.substring(helperData
					.getFileContentsFormPrefix().length());
		}
		return null;
	}

	private String getFileNameFromFileContentsForm() {
		return getFileNameFromFileContentsForm(getOriginalSpecificationString());
	}

	protected boolean isNumericValue(String specificationString) {
		return getNumericValue(specificationString) != null;
	}

	protected Long getNumericValue(String specificationString) {
		// Accepts one or more digits and nothing else: '007' gives 7, while '', '-1' or '1.5' give
		// null. A digit run beyond the long range makes Long.parseLong throw NumberFormatException
		// instead.
		return specificationString.matches("^([\\d]+)$") ? Long
				.parseLong(specificationString) : null;
	}

	protected void checkForRestrictedCharacters(ObjectNameInfo info)
			throws ObjectIdentificationException {
		// Checks name, then version, then type or instance, and stops at the first failure. The
		// flag decides whether the database version delimiter is listed as restricted in the
		// message; for type or instance it is always listed.
		if (info.nameContainsRestrictedCharacters()) {
			throw generateExceptionForRestrictedCharacters(helperData
					.allowDelimiterInName(info.getType()));
		}

		if (info.versionContainsRestrictedCharacters()) {
			throw generateExceptionForRestrictedCharacters(helperData
					.allowDelimiterInVersion(info.getType()));
		}

		if (info.typeOrInstanceContainsRestrictedCharacters()) {
			throw generateExceptionForRestrictedCharacters(false);
		}
	}

	private String getRestrictedCharactersAsString(boolean allowDBDelimiter) {
		// Concatenates the helper's restricted characters in iteration order and appends the
		// database version delimiter unless allowDBDelimiter is true.
		StringBuilder builder = new StringBuilder();
		for (Character character : helperData.getRestrictedCharacters()) {
			builder.append(character);
		}
		if (!allowDBDelimiter) {
			builder.append(helperData.getDatabaseVersionDelimiter());
		}
		return builder.toString();
	}

	protected AccSpecificationData processProjectSpecification(String projectSpec)
			throws ObjectIdentificationException {

		// Validates the project part as a copy of the current specification that carries
		// projectSpec and keeps the same index and sub-index. A separate validator instance is
		// used so this one's fields stay intact.
		IndexedObject<AbstractSpecification> tmpSpec = new IndexedObject<AbstractSpecification>(
				indexedSpecification.getIndex(),
				indexedSpecification.getSubIndex(), indexedSpecification
						.getObject().copy(projectSpec));
		ProjectNameAndVersionFormValidator pnvValidator = new ProjectNameAndVersionFormValidator();
		AccSpecificationData pnvSpecData = pnvValidator.validate(helperData,
				tmpSpec).get(0);
		ObjectNameInfo projectInfo = pnvSpecData.getObject();
		// Only the first returned record is inspected. Any type other than project is rejected,
		// with project named as the expected type in the message.
		if (!projectInfo.getType().equals("project")) {
			throw generateExceptionForNonProjectType(projectSpec);
		}

		return pnvSpecData;
	}

	// ------------------------------------ common methods for associated error
	// generation ----------------------

	protected ObjectIdentificationException generateExceptionForInvalidSpecification(
			String invalidSpec) {
		// The last two arguments, the file-contents flag and file name, come from the original
		// string rather than from invalidSpec.
		Serializable[] args = new Serializable[] {
				indexedSpecification.getObject().getDisplayname(), invalidSpec,
				isFileContentsForm(), getFileNameFromFileContentsForm() };

		return new ObjectIdentificationException(new CcmError(
				ProductAPIErrors.OIS_OBJECT_NOT_FOUND, args, null, null),
				invalidSpec);
	}

	protected ObjectIdentificationException generateExceptionForInvalidSpecification() {
		return generateExceptionForInvalidSpecification(getInvalidSpecificationString());
	}

	private ObjectIdentificationException generateExceptionForRestrictedCharacters(
			boolean allowDBDelimiter) {
		Serializable[] args = new Serializable[] {
				getInvalidSpecificationString(), isFileContentsForm(),
				getFileNameFromFileContentsForm() };
		Serializable[] accentMarkingArgs = new Serializable[] { AccentErrorHelper
				.getAccentMarkedString(getRestrictedCharactersAsString(allowDBDelimiter)) };
		return new ObjectIdentificationException(new CcmError(
				ProductAPIErrors.OIS_RESTRICTED_CHARS_FOUND, args,
				accentMarkingArgs, null), getInvalidSpecificationString());
	}

	private ObjectIdentificationException generateExceptionForNonProjectType(
			String projectSpec) {
		Serializable[] args = new Serializable[] { projectSpec,
				getInvalidSpecificationString(), isFileContentsForm(),
				getFileNameFromFileContentsForm(), "project" };
		return new ObjectIdentificationException(new CcmError(
				ProductAPIErrors.OIS_OBJECT_TYPE_NOT_AS_EXPECTED, args, null,
				null), getInvalidSpecificationString());
	}

	protected ObjectIdentificationException generateExceptionForInvalidRange(
			String rangeString) {
		Serializable[] args = new Serializable[] { rangeString,
				isFileContentsForm(), getFileNameFromFileContentsForm() };
		// The range string is used as the plain argument, the accent-marked argument and the
		// exception's specification string.
		Serializable[] accentMarkingArgs = new Serializable[] { rangeString };
		return new ObjectIdentificationException(
				new CcmError(ProductAPIErrors.OIS_RANGE_NOT_VALID, args,
						accentMarkingArgs, null), rangeString);
	}
}

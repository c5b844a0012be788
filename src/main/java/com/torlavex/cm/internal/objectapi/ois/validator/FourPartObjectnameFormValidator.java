/*
 * Validates four-part object names, with any context project after the special delimiter split off
 * by the parent. The object part is parsed into ObjectNameInfo and rejected if its parts are empty
 * or contain restricted characters; otherwise it is stored on a single result record.
 */
package com.torlavex.cm.internal.objectapi.ois.validator;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.AccSpecificationData;
import com.torlavex.cm.internal.objectapi.ois.SpecificationForm;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;

import java.util.Collections;
import java.util.List;

@Version("%full_filespec: FourPartObjectnameFormValidator.java,5:java:BJ#1 %")
public class FourPartObjectnameFormValidator extends
		ContextProjectSpecificationValidator {

	@Override
	boolean isContextProjectSpecified(String updatedSpecString)
			throws ObjectIdentificationException {
		return updatedSpecString.contains(getOisHelperData()
				.getSpecialDelimiter());
	}

	@Override
	List<AccSpecificationData> processObjectSpecification(String objectSpec)
			throws ObjectIdentificationException {
		
		AbstractSpecification stdSpec = getIndexedSpecification()
				.getObject();
		String currentValue = stdSpec.getUpdatedSpecificationString();
		// The object part is placed in the specification's updated string while ObjectNameInfo is
		// built from that specification. The earlier value is put back before
		// getAsSpecificationData copies the string into the record.
		stdSpec.setUpdatedSpecificationString(objectSpec);
		ObjectNameInfo objectInfo = new ObjectNameInfo(
				stdSpec, null, null, getOisHelperData());
		if (objectInfo.isPartsEmpty(true, true,	true, true)) { // if empty throw exception
			throw generateExceptionForInvalidSpecification();
		}

		checkForRestrictedCharacters(objectInfo);
		stdSpec.setUpdatedSpecificationString(currentValue);

		AccSpecificationData std = getAsSpecificationData();
		std.setObject(objectInfo);
		std.setSpecificationType(SpecificationForm.FOUR_PART_OBJECTNAME_FORM
				.getACcentEquivalentSpecificationForm());

		return Collections.singletonList(std);
	}
}

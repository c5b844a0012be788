/*
 * Splits a specification into an object part and an optional context project before validation.
 * When the subclass reports a context project, the string is cut at the last special delimiter.
 * The left side is validated as the object and the right side as a project, and the project's name
 * info is attached to every resulting record.
 */
package com.torlavex.cm.internal.objectapi.ois.validator;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.AccSpecificationData;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;

import java.util.List;

@Version("%full_filespec: ContextProjectSpecificationValidator.java,3:java:BJ#1 %")
abstract class ContextProjectSpecificationValidator extends
		AbstractSpecificationValidator {

	abstract boolean isContextProjectSpecified(String updatedSpecString)
			throws ObjectIdentificationException;

	abstract List<AccSpecificationData> processObjectSpecification(
			String objectSpec) throws ObjectIdentificationException;

	@Override
	protected List<AccSpecificationData> validateInternal(
			String updatedSpecificationString)
			throws ObjectIdentificationException {
		List<AccSpecificationData> stdSpecList = null;

		if (isContextProjectSpecified(updatedSpecificationString)) {
			// Cutting at the last occurrence means that, with S as the special delimiter, 'aSbSp'
			// yields object 'aSb' and project 'p'.
			int index = updatedSpecificationString.lastIndexOf(getOisHelperData()
					.getSpecialDelimiter());
			String objectSpec = updatedSpecificationString.substring(0, index);
			String contextProjectSpec = updatedSpecificationString
					.substring(index + 1);

			// The object part is validated first, so its errors surface before any project error.
			stdSpecList = processObjectSpecification(objectSpec);

			AccSpecificationData contextProjectStdData = processProjectSpecification(contextProjectSpec);
			for (AccSpecificationData stdSpec : stdSpecList) {
				stdSpec.setContextProject(contextProjectStdData.getObject());
			}
		} else {
			stdSpecList = processObjectSpecification(updatedSpecificationString);
		}

		return stdSpecList;
	}

}

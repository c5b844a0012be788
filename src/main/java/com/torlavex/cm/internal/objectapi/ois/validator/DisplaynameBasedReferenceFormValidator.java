/*
 * Accepts display-name based references without parsing the string. Validation returns a single
 * record copied from the specification and marked with the display-name form's equivalent type.
 */
package com.torlavex.cm.internal.objectapi.ois.validator;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.AccSpecificationData;
import com.torlavex.cm.internal.objectapi.ois.SpecificationForm;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;

import java.util.Collections;
import java.util.List;

@Version("%full_filespec: DisplaynameBasedReferenceFormValidator.java,3:java:BJ#1 %")
public class DisplaynameBasedReferenceFormValidator extends
		AbstractSpecificationValidator {

	@Override
	protected List<AccSpecificationData> validateInternal(
			String updatedSpecificationString)
			throws ObjectIdentificationException {
		AccSpecificationData std = getAsSpecificationData();
		std.setSpecificationType(SpecificationForm.DISPLAYNAME_BASED_REFERENCE_FORM
				.getACcentEquivalentSpecificationForm());
		return Collections.singletonList(std);
	}
}

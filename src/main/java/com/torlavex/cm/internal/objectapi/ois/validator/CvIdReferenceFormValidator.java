/*
 * Validates CV id references. The CV id prefix is stripped, and a context project after the
 * special delimiter is split off by the parent. The remainder must be a plain digit string, which
 * becomes the record's CV id number.
 */
package com.torlavex.cm.internal.objectapi.ois.validator;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.AccSpecificationData;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.ois.SpecificationForm;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: CvIdReferenceFormValidator.java,8:java:BJ#1 %")
public class CvIdReferenceFormValidator extends
		ContextProjectSpecificationValidator {

	@Override
	boolean isContextProjectSpecified(String updatedSpecString)
			throws ObjectIdentificationException {
		// A string without the prefix throws the invalid-specification error here, before any
		// splitting.
		return getCvIdExcludingPrefix(updatedSpecString).contains(
				getOisHelperData().getSpecialDelimiter());
	}

	@Override
	List<AccSpecificationData> processObjectSpecification(String objectSpec)
			throws ObjectIdentificationException {

		// For example, the prefix plus '123' yields 123, while the prefix plus '12a' fails the
		// digits test and raises the not-numeric error.
		Long cvIdValue = getNumericValue(getCvIdExcludingPrefix((objectSpec)));
		if (cvIdValue != null) {
			AccSpecificationData std = getAsSpecificationData();
			std.setCvIdNumber(cvIdValue.intValue());
			std.setSpecificationType(SpecificationForm.CV_ID_REFERENCE_FORM
					.getACcentEquivalentSpecificationForm());
			return Collections.singletonList(std);
		} else {
			throw generateExceptionForCvIdNotNumeric();
		}
	}

	private String getCvIdExcludingPrefix(String updatedSpecString)
			throws ObjectIdentificationException {
		String cvIdPrefix = getOisHelperData().getCvIdFormPrefix();
		if (updatedSpecString.startsWith(cvIdPrefix)) {
			return StringUtils.blankNull(updatedSpecString
					.substring(cvIdPrefix.length()));
		} else {
			throw generateExceptionForInvalidSpecification();
		}
	}

	private ObjectIdentificationException generateExceptionForCvIdNotNumeric() {
		// Uses the parent's argument layout: the invalid string, then a 1-or-0 file-contents flag
		// and the file name taken from the original string. The CV id prefix is accent-marked in
		// the message.
		Serializable[] args = new Serializable[] {
				getInvalidSpecificationString(),
				isFileContentsForm(getOriginalSpecificationString()) ? 1 : 0,
				getFileNameFromFileContentsForm(getOriginalSpecificationString()) };
		Serializable[] amArgs = new Serializable[] { AccentErrorHelper
				.getAccentMarkedString(getOisHelperData().getCvIdFormPrefix()) };

		return new ObjectIdentificationException(new CcmError(
				ProductAPIErrors.OIS_CVID_NOT_NUMERIC, args, amArgs, null),
				getInvalidSpecificationString());
	}
}

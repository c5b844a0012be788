/*
 * Sorts a specification's updated string into a SpecificationForm, using the prefixes and
 * delimiters of the OisHelperData given at construction. identifySpecificationForm first runs
 * string-shape tests, then falls back on the specification's class, and finally narrows the result
 * for new-object and new-project specifications. The regular expressions are built on each call
 * from the helper's delimiter characters. They are run through matchPattern, which accepts only a
 * match that covers the entire input.
 */
package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ois.OisHelperData;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;
import com.torlavex.cm.objectapi.ois.specification.BaselineSpecification;
import com.torlavex.cm.objectapi.ois.specification.ChangeRequestSpecification;
import com.torlavex.cm.objectapi.ois.specification.ControlledObjectSpecification;
import com.torlavex.cm.objectapi.ois.specification.DcmDatabaseDefinitionSpecification;
import com.torlavex.cm.objectapi.ois.specification.DcmTransferSetSpecification;
import com.torlavex.cm.objectapi.ois.specification.FolderSpecification;
import com.torlavex.cm.objectapi.ois.specification.FolderTemplateSpecification;
import com.torlavex.cm.objectapi.ois.specification.NewProjectSpecification;
import com.torlavex.cm.objectapi.ois.specification.NewVersionedObjectSpecification;
import com.torlavex.cm.objectapi.ois.specification.ProcessRuleSpecification;
import com.torlavex.cm.objectapi.ois.specification.ProcessSpecification;
import com.torlavex.cm.objectapi.ois.specification.ProjectGroupingSpecification;
import com.torlavex.cm.objectapi.ois.specification.ProjectSpecification;
import com.torlavex.cm.objectapi.ois.specification.ReleaseSpecification;
import com.torlavex.cm.objectapi.ois.specification.TaskSpecification;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Version("%full_filespec: SpecificationFormIdentificationCmd.java,7:java:BJ#1 %")
class SpecificationFormIdentificationCmd {

	private OisHelperData helperData;

	SpecificationFormIdentificationCmd(OisHelperData helperData) {
		this.helperData = helperData;
	}

	SpecificationForm identifySpecificationForm(
			AbstractSpecification specification) {
		String specificationString = specification
				.getUpdatedSpecificationString();
		// Starts as the invalid form. A Project or NewProject string containing the special
		// delimiter keeps it, as does any unlisted class when no string test matched.
		SpecificationForm specificationForm = SpecificationForm.INVALID_REFERENCE_FORM;
		// String tests run before the class checks and take precedence over them. For example, a
		// TaskSpecification whose string begins with the CV id prefix becomes the CV id form, not
		// the identifier-based form.
		if (isFileContentsForm(specificationString)) {
			specificationForm = SpecificationForm.FILE_CONTENTS_FORM;
		} else if (isCvIdForm(specificationString)) {
			specificationForm = SpecificationForm.CV_ID_REFERENCE_FORM;
		} else if (isSelectionSetForm(specificationString)) {
			specificationForm = SpecificationForm.SELECTION_SET_FORM;
		} else if (isFourPartObjectNameForm(specificationString)) {
			specificationForm = SpecificationForm.FOUR_PART_OBJECTNAME_FORM;
		} else if (specification instanceof TaskSpecification
				|| specification instanceof FolderSpecification
				|| specification instanceof ChangeRequestSpecification) {
			// Reached only when none of the four string tests matched, so from here the form
			// depends on the specification's class alone.
			specificationForm = SpecificationForm.IDENTIFIER_BASED_REFERENCE_FORM;
		} else if (specification instanceof BaselineSpecification
				|| specification instanceof DcmDatabaseDefinitionSpecification
				|| specification instanceof DcmTransferSetSpecification
				|| specification instanceof FolderTemplateSpecification
				|| specification instanceof ProcessSpecification
				|| specification instanceof ProcessRuleSpecification
				|| specification instanceof ProjectGroupingSpecification
				|| specification instanceof ReleaseSpecification) {
			specificationForm = SpecificationForm.DISPLAYNAME_BASED_REFERENCE_FORM;
		} else if (specification instanceof ProjectSpecification
				|| specification instanceof NewProjectSpecification) {
			// A project string counts as name-and-version only if it contains no special delimiter
			// anywhere; otherwise the invalid default stands.
			if (isProjectNameAndVersionForm(specificationString)) {
				specificationForm = SpecificationForm.PROJECT_NAME_AND_VERSION_FORM;
			}
		} else if (specification instanceof ControlledObjectSpecification
				|| specification instanceof NewVersionedObjectSpecification) {
			if (isProjectReferenceForm(specificationString)) {
				specificationForm = SpecificationForm.PROJECT_REFERENCE_FORM;
			} else {
				// Any controlled or new-versioned string that is not a whole-string project
				// reference falls back to the WA reference form without further checks.
				specificationForm = SpecificationForm.WA_REFERENCE_FORM;
			}
		}

		// Second pass. New versioned objects accept only project reference, WA reference or file
		// contents. A string that earlier matched the CV id, selection set or four-part test
		// becomes the invalid form here.
		if (specification instanceof NewVersionedObjectSpecification) {
			if (specificationForm != SpecificationForm.PROJECT_REFERENCE_FORM
					&& specificationForm != SpecificationForm.WA_REFERENCE_FORM
					&& specificationForm != SpecificationForm.FILE_CONTENTS_FORM) {
				specificationForm = SpecificationForm.INVALID_REFERENCE_FORM;
			}
		} else if (specification instanceof NewProjectSpecification) {
			if (specificationForm != SpecificationForm.PROJECT_NAME_AND_VERSION_FORM
					&& specificationForm != SpecificationForm.FILE_CONTENTS_FORM) {
				// New projects allow only name-and-version or file contents; anything else gets
				// the form specific to new projects.
				specificationForm = SpecificationForm.INVALID_REFERENCE_FORM_FOR_NEW_PROJECT_SPECIFICATION;
			}
		}
		return specificationForm;
	}

	private boolean isFileContentsForm(String specificationString) {
		return specificationString.startsWith(helperData
				.getFileContentsFormPrefix());
	}

	private boolean isCvIdForm(String specificationString) {
		return specificationString.startsWith(helperData.getCvIdFormPrefix());
	}

	private boolean isSelectionSetForm(String specificationString) {
		// A selection set is recognised solely by the string beginning with the special delimiter.
		return specificationString.startsWith(helperData.getSpecialDelimiter());
	}

	private boolean isFourPartObjectNameForm(String specificationString) {
		return matchPattern(getFourPartNameFormRegEx(), specificationString);
	}

	private boolean isProjectNameAndVersionForm(String specificationString) {
		return !specificationString.contains(helperData.getSpecialDelimiter());
	}

	private boolean isProjectReferenceForm(String specificationString) {
		return matchPattern(getProjectReferenceFormRegEx(), specificationString);
	}

	private String getSimplePartRegExWithoutDirSeparator() {
		// Builds a character class of one or more characters that are none of the field delimiter,
		// the special delimiter or the directory separators.
		return "([^" + helperData.getFieldDelimiter()
				+ helperData.getSpecialDelimiter()
				+ helperData.getDirectorySeparatorForUnix()
				+ helperData.getDirectorySeparatorForWindows()
				+ helperData.getDirectorySeparatorForWindows() + "]+)";
	}

	private String getSimplePartRegExWithDirSeparator() {
		// Like the class above, but directory separators are allowed, so only the two delimiters
		// end a part.
		return "([^" + helperData.getFieldDelimiter()
				+ helperData.getSpecialDelimiter() + "]+)";
	}

	private String getSimpleFourPartNameRegEx() {
		// Matches four parts or three parts joined by the field delimiter, with the four-part
		// alternative tried first.
		return "("
				+ getSimplePartRegExWithoutDirSeparator()
				+ helperData.getFieldDelimiter()
				+ getSimplePartRegExWithoutDirSeparator()
				+ helperData.getFieldDelimiter()
				+ getSimplePartRegExWithoutDirSeparator()
				+ helperData.getFieldDelimiter()
				+ getSimplePartRegExWithoutDirSeparator() + "|"
				+ getSimplePartRegExWithoutDirSeparator()
				+ helperData.getFieldDelimiter()
				+ getSimplePartRegExWithoutDirSeparator()
				+ helperData.getFieldDelimiter()
				+ getSimplePartRegExWithoutDirSeparator() + ")";
	}

	private String getFourPartNameFormRegEx() {
		// Allows an optional suffix beginning with '@' followed by anything.
		return getSimpleFourPartNameRegEx() + "(@.*)?";
	}

	private String getSimpleTwoPartNameRegEx() {
		return "(" + getSimplePartRegExWithoutDirSeparator()
				+ helperData.getFieldDelimiter()
				+ getSimplePartRegExWithoutDirSeparator() + "|"
				+ getSimplePartRegExWithoutDirSeparator() + ")";
	}

	private String getProjectReferenceFormRegEx() {
		// The project side is one part that may hold directory separators, optionally followed by
		// the field delimiter and a second part without them.
		String projectPartRegEx = "(" + getSimplePartRegExWithDirSeparator()
				+ helperData.getFieldDelimiter()
				+ getSimplePartRegExWithoutDirSeparator() + "|"
				+ getSimplePartRegExWithDirSeparator() + ")";
		// After the special delimiter comes an object name of one to four parts. Parts exclude the
		// special delimiter, so a match needs exactly one of it.
		String objectPartRegEx = helperData.getSpecialDelimiter()
				+ "(" + getSimpleFourPartNameRegEx() + "|"
				+ getSimpleTwoPartNameRegEx() + ")";

		return projectPartRegEx + objectPartRegEx;
	}

	private boolean matchPattern(String regEx, String specificationString) {
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(specificationString);
		boolean isMatch = false;
		if (matcher.find()) {
			// Only the first match found is examined. Any text before its start or after its end
			// makes the result false, so a regex that matches only a substring is rejected.
			String start = specificationString.substring(0, matcher.start());
			String end = specificationString.substring(matcher.end());
			if (start.isEmpty() && end.isEmpty()) {
				isMatch = true; // the input string should contain the matching
								// string only
			}
		}
		return isMatch;
	}
}

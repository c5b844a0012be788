/*
 * Recognises a project reference: a relative path and a project name-and-version joined by the
 * configured project-reference delimiter. The path half is normalised and parsed into
 * ObjectRelativePathInfo, and the other half is checked by a nested
 * ProjectNameAndVersionSpecificationValidator whose four-part info is kept. The static update
 * methods rebuild a validated reference with backslash path separators and a rewritten project
 * part, or yield null. toString and foundRestrictedCharacters read the two info fields, so they
 * depend on validation having filled them in.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ois.command.OisHelperData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Version("%full_filespec: ProjectReferenceSpecificationValidator.java,14:java:BJ#1 %")
public class ProjectReferenceSpecificationValidator extends AbstractSpecificationValidator implements
		RestrictedCharactersInObjectNameFound {
	private static final long serialVersionUID = 1L;

	public ProjectReferenceSpecificationValidator(String theObjectSpecification) {
		super(theObjectSpecification);
	}

	public ObjectRelativePathInfo getObjectRelativePathInfo() {
		return objectRelativePathInfo;
	}

	public void setObjectRelativePathInfo(ObjectRelativePathInfo info) {
		objectRelativePathInfo = info;
	}

	public FourPartObjectNameInfo getProjectNameAndVersionInfo() {
		return projectNameAndVersionInfo;
	}

	public void setProjectNameAndVersionInfo(FourPartObjectNameInfo info) {
		projectNameAndVersionInfo = info;
	}

	@Override
	protected boolean validateInternal() {
		return isProjectReferenceSpecification();
	}

	private boolean isProjectReferenceSpecification() {
		// The split must give exactly two parts and the path part must be non-empty, e.g. a path,
		// the delimiter, then "proj-1"; a missing or repeated delimiter fails here.
		String[] values = ObjectSpecificationUtils.safeSplit(getObjectSpecification(), getOisHelperData().getProjectRefSpecDelimiter());
		if (values.length == 2 && !values[0].equals("")) {
			String objectRelativePathSpecification = ObjectSpecificationUtils.normalizeForProjectReferenceSpecification(values[0]);
			SpecificationValidator objectRelativePathSpecificationValidator = copyFrom(this,
					objectRelativePathSpecification);
			// objectRelativePathInfo is assigned before its parse result is known, so it holds the
			// attempt even when validation then fails.
			objectRelativePathInfo = new ObjectRelativePathInfo(objectRelativePathSpecificationValidator,
					getOisHelperData());
			String objectNameAndVerSpecification = values[1];
			if (objectRelativePathInfo.parse()) {
				// The project half goes through the full name-and-version validation, so a project
				// part containing File.separator is rejected too.
				ProjectNameAndVersionSpecificationValidator projectNameAndVersionSpecValidator = ObjectSpecificationUtils.createSpecificationValidator(
						ProjectNameAndVersionSpecificationValidator.class, objectNameAndVerSpecification,
						this.getOisHelperData());
				if (projectNameAndVersionSpecValidator.validate()) {
					projectNameAndVersionInfo = projectNameAndVersionSpecValidator.getProjectNameAndVersionInfo();
					// Validity is set on this validator only after both halves have parsed.
					setValid(true);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		// Both info objects must be set, as after a successful validation, or this throws
		// NullPointerException.
		result.append("[" + "Object relative path info = " + objectRelativePathInfo.toString() + "]");
		result.append("[" + "Project name and version info = " + projectNameAndVersionInfo.toString() + "]");
		return result.toString();
	}

	@Override
	public boolean isFeatureAware() {
		return true;
	}
	
	public static String updateObjectSpecification(String objectSpecification, OisHelperData oisHelperData) {
		String newObjectSpecification = null;
		ProjectReferenceSpecificationValidator clientSpecification = ObjectSpecificationUtils.createSpecificationValidator(ProjectReferenceSpecificationValidator.class, objectSpecification, oisHelperData);	
		if(clientSpecification.validate()) {
			String objectRelativePath = clientSpecification.getObjectRelativePathInfo().getObjectRelativePath();
			// object relative path should have a backslash
			if(objectRelativePath.contains("/")) {
				objectRelativePath = objectRelativePath.replaceAll("/", "\\\\");
			}				
			// The project part is rendered back to text and sent through the list-based updater as
			// a one-element list, so its single result sits at index 0.
			String projectNameAndVersionSpecification = clientSpecification.getProjectNameAndVersionInfo().toString();
			List<String> listResult = ObjectSpecificationUtils.updateProjectNameAndVersionSpecifications(Arrays.asList(projectNameAndVersionSpecification), 
					oisHelperData);
			projectNameAndVersionSpecification = listResult.get(0);
			// The rebuilt reference uses the same configured delimiter that validation split on.
			newObjectSpecification = objectRelativePath + oisHelperData.getProjectRefSpecDelimiter() + 
					projectNameAndVersionSpecification;			
		}
		return newObjectSpecification;
	}
	
	/**
	 * One result per input in the same order; inputs that fail validation become null entries.
	 */
	public static List<String> updateObjectSpecifications(List<String> objectSpecifications, OisHelperData oisHelperData) {
		List<String> newObjectSpecifications = new ArrayList<>();
		for(String objectSpecification: objectSpecifications) {
			newObjectSpecifications.add(updateObjectSpecification(objectSpecification, oisHelperData));
		}
		return newObjectSpecifications;
	}

	@Override
	public boolean foundRestrictedCharacters() {
		// Checks the name in the relative path info, not in the project part;
		// objectRelativePathInfo must have been set by a validation that got past the split.
		if (objectRelativePathInfo.getObjectNameWithVersionInfo() != null) {
			return objectRelativePathInfo.getObjectNameWithVersionInfo().isObjectNameContainsRestrictedCharacters();
		} else {
			return false;
		}
	}

	private ObjectRelativePathInfo objectRelativePathInfo;

	private FourPartObjectNameInfo projectNameAndVersionInfo;
}

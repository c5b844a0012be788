/*
 * Decides whether an object specification names a project by name and version, running a four-part
 * parse and a two-part parse and keeping both outcomes in flags. When only the two-part form
 * matches, its result is folded into the four-part info object with type "project" and the default
 * instance, so callers read one FourPartObjectNameInfo either way. The static update methods build
 * a validator through ObjectSpecificationUtils and, when validate() succeeds, rebuild the
 * specification as a four-part name; otherwise they yield null. foundRestrictedCharacters reads
 * the info object filled in by the parse or the setter.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ois.command.OisHelperData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: ProjectNameAndVersionSpecificationValidator.java,13:java:BJ#1 %")
public class ProjectNameAndVersionSpecificationValidator extends AbstractSpecificationValidator implements
		RestrictedCharactersInObjectNameFound {

	private static final long serialVersionUID = 1L;

	public ProjectNameAndVersionSpecificationValidator(String theObjectSpecification) {
		super(theObjectSpecification);
	}

	public FourPartObjectNameInfo getProjectNameAndVersionInfo() {
		return fourPartProjectNameInfo;
	}

	public void setProjectNameAndVersionInfo(FourPartObjectNameInfo info) {
		fourPartProjectNameInfo = info;
	}

	@Override
	protected boolean validateInternal() {
		return isProjectNameAndVersionForm();
	}

	public boolean isFourPartProjectNameAndVersionForm() {
		return isFourPartProjectNameAndVersion;
	}

	public boolean isTwoPartProjectNameAndVersionForm() {
		return isTwoPartProjectNameAndVersion;
	}

	private boolean isProjectNameAndVersionForm() {
		// Let us first use 4 part name and version form validator
		SpecificationValidator specValidator1 = copyFrom(this, getObjectSpecification());
		fourPartProjectNameInfo = new FourPartObjectNameInfo(specValidator1, getOisHelperData());
		isFourPartProjectNameAndVersion = fourPartProjectNameInfo.parse();
		// Let us now use 2 part name and version form validator
		SpecificationValidator specValidator2 = copyFrom(this, getObjectSpecification());
		ObjectNameWithVersionInfo objectNameAndVersionInfo = new ObjectNameWithVersionInfo(specValidator2,
				getOisHelperData());
		isTwoPartProjectNameAndVersion = objectNameAndVersionInfo.parse();
		// File.separator depends on the platform, so on Unix "/dir1/projectname-1" is rejected
		// here; the two flags keep whatever the parses set even though false is returned.
		if (getObjectSpecification().contains(File.separator)) {
			// Project /dir1/projectname-1 should not be considered to be Project
			// name and version form
			return false;
		}
		// If it is 2 part name and version form, then parse the values into fourPartProjectNameInfo object
		if (!isFourPartProjectNameAndVersion && isTwoPartProjectNameAndVersion) {
			// Reached only when the four-part parse failed: the info keeps the two-part name and
			// version, and type, instance and validity are filled in so it reads like a full
			// four-part result.
			fourPartProjectNameInfo.setObjectNameWithVersionInfo(objectNameAndVersionInfo);
			fourPartProjectNameInfo.setType("project");
			fourPartProjectNameInfo.setInstance(getOisHelperData().getDefaultInstance());
			// This marks the validator held inside the info object as valid, not this validator.
			fourPartProjectNameInfo.getSpecificationValidator().setValid(true);
		}

		// Either form is enough, so an input matching both still counts as the four-part form in
		// the flags.
		return isFourPartProjectNameAndVersion || isTwoPartProjectNameAndVersion;
	}
	
	@Override
	public boolean isFeatureAware() {
		return false;
	}
	
	/**
	 * Returns null when validation fails; a two-part-only input gets type "project" and the
	 * default instance, while a four-part input keeps its parsed type and instance.
	 */
	public static String updateObjectSpecification(String objectSpecification, OisHelperData oisHelperData) {
		String newObjectSpecification = null;
		ProjectNameAndVersionSpecificationValidator clientSpecification = ObjectSpecificationUtils.createSpecificationValidator(ProjectNameAndVersionSpecificationValidator.class, objectSpecification, oisHelperData);	
		if(clientSpecification.validate()) {
			FourPartObjectNameInfo projectNameAndVersionInfo = clientSpecification.getProjectNameAndVersionInfo();
			if(!clientSpecification.isFourPartProjectNameAndVersionForm() && clientSpecification.isTwoPartProjectNameAndVersionForm()) {				
				newObjectSpecification = ObjectSpecificationUtils.fourPartObjectName(projectNameAndVersionInfo.getObjectNameWithVersionInfo().getObjectName(), 
						projectNameAndVersionInfo.getObjectNameWithVersionInfo().getObjectVersion(),
						"project", oisHelperData.getDefaultInstance(), oisHelperData, true);				
			} else {
				newObjectSpecification = ObjectSpecificationUtils.fourPartObjectName(projectNameAndVersionInfo.getObjectNameWithVersionInfo().getObjectName(), 
						projectNameAndVersionInfo.getObjectNameWithVersionInfo().getObjectVersion(),
						projectNameAndVersionInfo.getType(), projectNameAndVersionInfo.getInstance(), 
						oisHelperData, true);
			}					
		}
		return newObjectSpecification;
	}
	
	/**
	 * Maps one to one, keeping null results in place, so the output has the same size and order as
	 * the input.
	 */
	public static List<String> updateObjectSpecifications(List<String> objectSpecifications, OisHelperData oisHelperData) {
		List<String> newObjectSpecifications = new ArrayList<>();
		for(String objectSpecification: objectSpecifications) {
			newObjectSpecifications.add(updateObjectSpecification(objectSpecification, oisHelperData));
		}
		return newObjectSpecifications;
	}
	
	/**
	 * False when no name-and-version info was parsed; the info object itself must already be set,
	 * by validation or the setter.
	 */
	@Override
	public boolean foundRestrictedCharacters() {
		if (fourPartProjectNameInfo.getObjectNameWithVersionInfo() != null) {
			return fourPartProjectNameInfo.getObjectNameWithVersionInfo().isObjectNameContainsRestrictedCharacters();
		} else {
			return false;
		}
	}

	/**
	 * Set by isProjectNameAndVersionForm; they report the raw parse outcomes, not the final
	 * validation result.
	 */
	private boolean isFourPartProjectNameAndVersion;
	private boolean isTwoPartProjectNameAndVersion;
	private FourPartObjectNameInfo fourPartProjectNameInfo;
}

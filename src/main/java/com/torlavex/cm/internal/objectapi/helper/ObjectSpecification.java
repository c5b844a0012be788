/*
 * Wraps one object specification string and an optional current working directory, and classifies
 * the string by running validators built on it. Both constructors create ten validators, all on
 * the same string; validate runs them and reports whether any accepted it. On first use, each
 * is…Specification query runs validate once, then combines the validators' isValid results. Each
 * query accepts the global forms plus forms specific to its kind. Equality and hashing use only
 * the string, not the directory or the helper data.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ois.command.OisHelperData;

/**
 * The ObjectSpecification holds an object specification string and a current working directory.
 */
@Version("%full_filespec: ObjectSpecification.java,BJ#21:java:J#1 %")
public class ObjectSpecification {

    private static final long serialVersionUID = 1L;

    /**
     * Never reassigned after construction, so validator results and the validated flag stay in
     * step with it.
     */
    private String objectSpecification;
    private String currentWorkingDirectory;
    private OisHelperData oisHelperData;
    private FourPartObjectNameSpecificationValidator fourPartObjectNameSpecificationValidator;
    private CvidReferenceSpecificationValidator cvidReferenceSpecificationValidator;
    private QuerySelectionSetReferenceSpecificationValidator querySelectionSetReferenceSpecificationValidator;
    private FilenameContentsFormSpecificationValidator filenameContentsFormSpecificationValidator;
    private ProjectNameAndVersionSpecificationValidator projectNameAndVersionSpecificationValidator;
    private SimpleObjectNameSpecificationValidator simpleObjectNameSpecificationValidator;
    private WorkAreaReferenceSpecificationValidator workAreaReferenceSpecificationValidator;
    private ProjectReferenceSpecificationValidator projectReferenceSpecificationValidator;
    private IdentifierBasedSpecificationValidator identifierBasedSpecificationValidator;
    private DisplaynameBasedSpecificationValidator displayNameBasedSpecification;
    /**
     * Set at the start of validate and never cleared, so the lazy checks in the query methods
     * trigger validate at most once; a direct call to validate reruns it.
     */
    private boolean validated;

    /**
     * Leaves the working directory null.
     */
    public ObjectSpecification(String objectSpecification) {
        this.objectSpecification = objectSpecification;
        initObjectSpecificationObjects();
    }

    /**
     *
     * @param objectSpecification The Object spec string.
     * @param currentWorkingDirectory The CWD to use.
     */
    public ObjectSpecification(String objectSpecification, String currentWorkingDirectory) {
        this.objectSpecification = objectSpecification;
        this.currentWorkingDirectory = currentWorkingDirectory;
        initObjectSpecificationObjects();
    }

    /**
     * Method to validate the object spec.
     * @return true if valid object specification.
     */
    public boolean validate() {
        // Set before any validator runs because isGlobalSpecification, called further down, would
        // otherwise call validate again and recurse without end.
        validated = true;
        boolean match = false;
        // No check short-circuits: each of the first six validators runs even after a match, so
        // all their isValid results are available to the guarded checks and to the queries.
        if (fourPartObjectNameSpecificationValidator.validate()) {
            match = true;
        }
        if (cvidReferenceSpecificationValidator.validate()) {
            match = true;
        }
        if (querySelectionSetReferenceSpecificationValidator.validate()) {
            match = true;
        }
        if (filenameContentsFormSpecificationValidator.validate()) {
            match = true;
        }
        // The project reference and project name-version validators must run before the two
        // guarded checks below, which read their isValid.
        if (projectReferenceSpecificationValidator.validate()) {
            match = true;
        }
        if (projectNameAndVersionSpecificationValidator.validate()) {
            match = true;
        }
        // The identifier-based validator runs only for a non-global spec that is neither a project
        // reference nor a project name with version; otherwise it is skipped and keeps whatever
        // isValid state it already had.
        if (!isGlobalSpecification() && !projectReferenceSpecificationValidator.isValid() && !projectNameAndVersionSpecificationValidator.isValid() && (identifierBasedSpecificationValidator.validate())) {
            match = true;
        }
        // Project Reference or Projectname#Version can not resolve to workarea
        if (!isGlobalSpecification() && !projectNameAndVersionSpecificationValidator.isValid() && !projectReferenceSpecificationValidator.isValid() && (workAreaReferenceSpecificationValidator.validate())) {
            match = true;
        }
        // The display-name validator runs unconditionally, so a string may match it alongside any
        // other form.
        if (displayNameBasedSpecification.validate()) {
            match = true;
        }

        // True when at least one validator accepted the string; several may have.
        return match;
    }

    public boolean isGlobalSpecification() {
        if (!validated) {
            validate();
        }
        // Global forms are the four-part name, cvid reference, query selection set reference and
        // filename-contents form; a match on any of them satisfies every query below.
        return fourPartObjectNameSpecificationValidator.isValid()
                || cvidReferenceSpecificationValidator.isValid()
                || querySelectionSetReferenceSpecificationValidator.isValid()
                || filenameContentsFormSpecificationValidator.isValid();
    }

    public boolean isProjectSpecification() {
        if (!validated) {
            validate();
        }
        // Accepts global specs and a project name with version; a project reference alone does not
        // count here.
        return isGlobalSpecification() || projectNameAndVersionSpecificationValidator.isValid();
    }

    public boolean isTaskSpecification() {
        if (!validated) {
            validate();
        }
        // Task, change request and folder queries share the same rule: global or identifier-based.
        return isGlobalSpecification() || identifierBasedSpecificationValidator.isValid();
    }

    public boolean isChangeRequestSpecification() {
        if (!validated) {
            validate();
        }
        return isGlobalSpecification() || identifierBasedSpecificationValidator.isValid();
    }

    public boolean isFolderSpecification() {
        if (!validated) {
            validate();
        }
        return isGlobalSpecification() || identifierBasedSpecificationValidator.isValid();
    }

    /**
     * Folder template specification is based on the display names.
     * @return true if Folder template specification.
     */
    public boolean isFolderTemplateSpecification() {
        if (!validated) {
            validate();
        }
        // This and the following queries through isDcmDatabaseDefinitionSpecification accept
        // global or display-name-based specs.
        return isGlobalSpecification() || displayNameBasedSpecification.isValid();
    }

    public boolean isProjectGroupingSpecification() {
        if (!validated) {
            validate();
        }
        return isGlobalSpecification() || displayNameBasedSpecification.isValid();
    }

    public boolean isBaselineSpecification() {
        if (!validated) {
            validate();
        }
        return isGlobalSpecification() || displayNameBasedSpecification.isValid();
    }

    public boolean isReleaseSpecification() {
        if (!validated) {
            validate();
        }
        return isGlobalSpecification() || displayNameBasedSpecification.isValid();
    }

    public boolean isProcessRuleSpecification() {
        if (!validated) {
            validate();
        }
        return isGlobalSpecification() || displayNameBasedSpecification.isValid();
    }

    public boolean isProcessSpecification() {
        if (!validated) {
            validate();
        }
        return isGlobalSpecification() || displayNameBasedSpecification.isValid();
    }

    public boolean isDcmTransferSetSpecification() {
        if (!validated) {
            validate();
        }
        return isGlobalSpecification() || displayNameBasedSpecification.isValid();
    }

    public boolean isDcmDatabaseDefinitionSpecification() {
        if (!validated) {
            validate();
        }
        return isGlobalSpecification() || displayNameBasedSpecification.isValid();
    }

    public boolean isOnlyBaselineOrProjectGroupingSpec() {
        // Both checks compute the same expression, so this equals isBaselineSpecification and is
        // also true for global specs.
        return isBaselineSpecification() || isProjectGroupingSpecification();

    }

    public String getSpecificationString() {
        return objectSpecification;
    }

    public String getCurrentWorkingDirectory() {
        return currentWorkingDirectory;
    }

    @Override
    public boolean equals(Object otherObject) {
        if (!(otherObject instanceof ObjectSpecification)) {
            return false;
        }
        ObjectSpecification otherObjectSpecification = (ObjectSpecification) otherObject;
        // Compares the spec strings; the working directory and helper data take no part, and a
        // null spec string on this side throws NullPointerException here.
        return this.toString().equals(otherObjectSpecification.toString());
    }

    @Override
    public int hashCode() {
        // Matches equals, since both use only the spec string; this also needs a non-null string.
        return objectSpecification.hashCode();
    }

    @Override
    public String toString() {
        return objectSpecification;
    }

    public FourPartObjectNameSpecificationValidator getFourPartObjectNameSpecification() {
        return fourPartObjectNameSpecificationValidator;
    }

    public CvidReferenceSpecificationValidator getCvidReferenceSpecification() {
        return cvidReferenceSpecificationValidator;
    }

    public QuerySelectionSetReferenceSpecificationValidator getQuerySelectionSetReferenceSpecification() {
        return querySelectionSetReferenceSpecificationValidator;
    }

    public FilenameContentsFormSpecificationValidator getFileNameContentsFormSpecification() {
        return filenameContentsFormSpecificationValidator;
    }

    public ProjectNameAndVersionSpecificationValidator getProjectNameAndVersionSpecification() {
        return projectNameAndVersionSpecificationValidator;
    }

    public SimpleObjectNameSpecificationValidator getSimpleObjectNameSpecification() {
        return simpleObjectNameSpecificationValidator;
    }

    public WorkAreaReferenceSpecificationValidator getWorkAreaReferenceSpecification() {
        return workAreaReferenceSpecificationValidator;
    }

    public ProjectReferenceSpecificationValidator getProjectReferenceSpecification() {
        return projectReferenceSpecificationValidator;
    }

    public IdentifierBasedSpecificationValidator getIdentifierBasedSpecification() {
        return identifierBasedSpecificationValidator;
    }

    public DisplaynameBasedSpecificationValidator getDisplaynameBasedSpecification() {
        return displayNameBasedSpecification;
    }

    /**
     * Called by both constructors after the string is stored, since each validator is built from
     * the field's current value.
     */
    private void initObjectSpecificationObjects() {
        fourPartObjectNameSpecificationValidator = new FourPartObjectNameSpecificationValidator(objectSpecification);
        cvidReferenceSpecificationValidator = new CvidReferenceSpecificationValidator(objectSpecification);
        querySelectionSetReferenceSpecificationValidator = new QuerySelectionSetReferenceSpecificationValidator(objectSpecification);
        filenameContentsFormSpecificationValidator = new FilenameContentsFormSpecificationValidator(objectSpecification);
        projectNameAndVersionSpecificationValidator = new ProjectNameAndVersionSpecificationValidator(objectSpecification);
        simpleObjectNameSpecificationValidator = new SimpleObjectNameSpecificationValidator(objectSpecification);
        workAreaReferenceSpecificationValidator = new WorkAreaReferenceSpecificationValidator(objectSpecification);
        projectReferenceSpecificationValidator = new ProjectReferenceSpecificationValidator(objectSpecification);
        identifierBasedSpecificationValidator = new IdentifierBasedSpecificationValidator(objectSpecification);
        displayNameBasedSpecification = new DisplaynameBasedSpecificationValidator(objectSpecification);
    }

    /**
     * Stored for callers only; the validation in this class does not read it.
     */
    public void setOisHelperData(OisHelperData oisHelperData) {
        this.oisHelperData = oisHelperData;
    }

    public OisHelperData getOisHelperData() {
        return oisHelperData;
    }
}

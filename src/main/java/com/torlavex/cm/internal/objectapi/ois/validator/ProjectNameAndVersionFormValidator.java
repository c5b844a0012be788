/*
 * Validates a project specification by parsing the indexed specification itself into name,
 * version, type and instance. A missing type is filled with "project" and a missing instance with
 * the helper's default instance. Before the emptiness check, a blank name that comes with a
 * version becomes a name starting with the database version delimiter. The result is one
 * specification data entry tagged with the four-part object name form.
 */
package com.torlavex.cm.internal.objectapi.ois.validator;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.AccSpecificationData;
import com.torlavex.cm.internal.objectapi.ois.SpecificationForm;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;
import com.torlavex.cm.objectapi.ois.specification.NewProjectSpecification;

import java.util.Collections;
import java.util.List;

/**
 * <p>
 * FourPart-Specification of a Project. Form :: [<Project-Name>]?[ version ](:project:[<Instance>])?
 * <br>Examples :-
 * <br>MyProject
 * <br>MyProject:4
 * <br>MyProject:4:project:myinstance
 * <br>-- Infers :project: as type.
 * <br>-- Infers the default instance of the helper data as instance.
 */
@Version("%full_filespec: ProjectNameAndVersionFormValidator.java,6:java:BJ#1 %")
public class ProjectNameAndVersionFormValidator extends AbstractSpecificationValidator {

    @Override
    protected  List<AccSpecificationData> validateInternal(final String specStringToProcess)
            throws ObjectIdentificationException {
        AbstractSpecification spec = (getIndexedSpecification().getObject());
        ObjectNameInfo object = new ObjectNameInfo(spec,
                "project",
                getOisHelperData().getDefaultInstance(),
                getOisHelperData());
        object.processForLeadingDatabaseVersionDelimiterInName();
        // For a NewProjectSpecification only the name is required. For any other specification all
        // four parts must be non-blank, so a bare project name with no version is rejected.
        final boolean checkVersion = (spec instanceof NewProjectSpecification) ? false : true;
        if (object.isPartsEmpty(true, checkVersion, checkVersion, checkVersion)) {
            throw generateExceptionForInvalidSpecification();
        }
        checkForRestrictedCharacters(object);
        AccSpecificationData data = getAsSpecificationData();
        data.setObject(object);
        data.setSpecificationType(SpecificationForm.FOUR_PART_OBJECTNAME_FORM.getACcentEquivalentSpecificationForm());
        return Collections.singletonList(data);
    }

}

/*
 * Validates a specification made of an object part and a context project part, joined by the
 * helper's special delimiter. The object part is split at its last directory separator into a
 * relative path and an object string. That string is parsed through a copy of the indexed
 * specification, must have a non-blank name, and must pass the inherited restricted-character
 * check. The project part is processed separately, and its object becomes the context project. All
 * pieces, plus the flag from the special-case delimiter check, go into one result tagged with the
 * project reference form.
 */
package com.torlavex.cm.internal.objectapi.ois.validator;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.AccSpecificationData;
import com.torlavex.cm.internal.objectapi.ois.OisUtils;
import com.torlavex.cm.internal.objectapi.ois.SpecificationForm;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Form :: [[Path]] [<Object-Spec>] :: [<Project-Spec>]
 * <br>Path - Exists if path exists and is specified in specification.
 * <br> Examples :-
 * <br> <br>[./mypath] MyObject :: Sandbox#4
 * <br> <br>[./mypath] MyObject#3 :: Sandbox#4
 * <br> <br>[./mypath] MyObject#3:project:myinstance :: Sandbox#4
 */
@Version("%full_filespec: ProjectReferenceFormValidator.java,10:java:BJ#1 %")
public class ProjectReferenceFormValidator extends AbstractSpecificationValidator {

    @Override
    protected  List<AccSpecificationData> validateInternal(final String specStringToProcess)
            throws ObjectIdentificationException {
        // String.split drops trailing empty strings, so an input that ends with the special
        // delimiter gives a single element and is rejected below.
        String[] incomingSpecArrayAfterSplit = specStringToProcess.split(Pattern.quote(getOisHelperData().getSpecialDelimiter()));
        
        //First part is "path and objectSpec"
        //Second part is "context project spec"
        if (incomingSpecArrayAfterSplit.length != 2) {
            throw generateExceptionForInvalidSpecification();
        }
        String objectSpecAndRelPath = incomingSpecArrayAfterSplit[0];
        String contextProjectString = incomingSpecArrayAfterSplit[1];
        final String dirSeparatorForUnix = getOisHelperData().getDirectorySeparatorForUnix();
        // Process relative path part of incoming spec.
        String objectSpecString = OisUtils.stripTrailingChars(objectSpecAndRelPath, dirSeparatorForUnix);
        // With "/" as separator, "./mypath/MyObject" gives relativePath "./mypath" and object
        // string "MyObject". Without a separator, relativePath stays null.
        int lastIndexOfDirSeparator = objectSpecString.lastIndexOf(dirSeparatorForUnix);
        String relativePath = null;
        if (lastIndexOfDirSeparator != -1) {
            relativePath = objectSpecString.substring(0, lastIndexOfDirSeparator);
            objectSpecString = objectSpecString.substring(objectSpecString.lastIndexOf(dirSeparatorForUnix) + 1);
        }
        // Process object part of incoming spec.
        ObjectNameInfo objectInfo = processObjectSpecification(objectSpecString);
        if (objectInfo.isPartsEmpty(true, false, false, false)) {
            // name is mandatory.
            throw generateExceptionForInvalidSpecification();
        }
        checkForRestrictedCharacters(objectInfo);
        
        // Process project part of incoming spec.
        AccSpecificationData contextProjectdata = processProjectSpecification(contextProjectString);
        
        AccSpecificationData data = getAsSpecificationData();
        // processForSpecialCases reads the delimiter recorded during parsing and, for a new
        // versioned specification, may fold the version back into the name. Because it runs after
        // the restricted-character check, that check sees name and version as they were parsed.
        data.setRequiresProcessingForAllowDelimFeature(objectInfo.processForSpecialCases());
        data.setObject(objectInfo);
        data.setContextProject(contextProjectdata.getObject());
        data.setRelativePath(relativePath);
        // This flag is set on every result of this form, even when relativePath stayed null.
        data.setHasRelativePath(true);
        data.setSpecificationType(SpecificationForm.PROJECT_REFERENCE_FORM.getACcentEquivalentSpecificationForm());
        return Collections.singletonList(data);
    }

    /**
     * Parses the object string without a default type or instance. A version with a blank name is
     * then moved into the name, behind a leading database version delimiter.
     */
    private ObjectNameInfo processObjectSpecification(final String objectSpecString) {
        AbstractSpecification spec = (getIndexedSpecification().getObject())
                .copy(objectSpecString);
        ObjectNameInfo nameInfo = new ObjectNameInfo(spec, null, null, getOisHelperData());
        nameInfo.processForLeadingDatabaseVersionDelimiterInName();
        return nameInfo;
    }

}

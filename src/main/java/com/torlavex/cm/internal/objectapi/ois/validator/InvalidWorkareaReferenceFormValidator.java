/*
 * Keeps only the text after the last directory separator of a path-like specification, parses it
 * as an object name through a copy of the indexed specification, and rejects it when the name part
 * is blank. The inherited restricted-character check then runs, and the parsed object is returned
 * as the only entry of the result.
 */
package com.torlavex.cm.internal.objectapi.ois.validator;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.AccSpecificationData;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.specification.AbstractSpecification;

import java.util.Collections;
import java.util.List;

/**
 * Validates an object specification given with a path; only the part after the last directory separator is used.
 * 
 */
@Version("%full_filespec: InvalidWorkareaReferenceFormValidator.java,1:java:BJ#1 %")
public class InvalidWorkareaReferenceFormValidator extends AbstractSpecificationValidator {

    @Override
    List<AccSpecificationData> validateInternal(final String specStringToProcess)
            throws ObjectIdentificationException {
        String nameSpec = specStringToProcess;
        // Only the final path segment names the object. With "/" as separator, "a/b/foo" becomes
        // "foo", while "a/b/" becomes an empty string whose blank name fails the check below.
        if (specStringToProcess.contains(getOisHelperData().getDirectorySeparatorForUnix())) {
            nameSpec = specStringToProcess
                    .substring(specStringToProcess.lastIndexOf(getOisHelperData().getDirectorySeparatorForUnix()) + 1);
        }
        AbstractSpecification spec = (getIndexedSpecification().getObject()).copy(nameSpec);
        // No default type or instance is given, so parts missing from nameSpec stay null.
        ObjectNameInfo object = new ObjectNameInfo(spec, null, null, getOisHelperData());
        if (object.isPartsEmpty(true, false, false, false)) {
            throw generateExceptionForInvalidSpecification();
        }
        checkForRestrictedCharacters(object);
        AccSpecificationData data = getAsSpecificationData();
        data.setObject(object);
        return Collections.singletonList(data);
    }

}

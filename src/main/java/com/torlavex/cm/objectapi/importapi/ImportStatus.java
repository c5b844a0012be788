package com.torlavex.cm.objectapi.importapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.List;

/**
 * This interface defines the status of the import transaction.
 */
@Version("%full_filespec: ImportStatus.java,1:java:BJ#1 %")
public interface ImportStatus {

    /**
     * Gets the number of errors encountered while importing the objects from
     * the ZIP file into Dimensions CM.
     * 
     * @return Number of errors encountered while importing the objects from the
     *         ZIP file into Dimensions CM.
     */
    int getNumberOfErrors();

    /**
     * Gets the number of warnings encountered while importing the objects from
     * the ZIP file into Dimensions CM.
     * 
     * @return Number of warnings encountered while importing the objects from
     *         the ZIP file into Dimensions CM.
     */
    int getNumberOfWarnings();

    /**
     * Gets list of the objects mentioned in the manifest.xml file that were
     * imported. Based upon setReturnImportedObjects and setReturnAttributes,
     * the attributes of the imported object may not be populated.
     * 
     * @return List of the objects mentioned in the manifest.xml file that were
     *         imported. The objects are in the same order as listed in the
     *         manifest.xml file.
     */
    List<ControlledObject> getImportedObjects();
}

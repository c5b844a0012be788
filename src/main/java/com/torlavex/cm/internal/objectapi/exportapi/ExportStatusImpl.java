/*
 * Holds the result of an export as fixed values: an error count, an error text and the list of
 * exported objects. All three are set once in the constructor and the getters return them
 * unchanged.
 */
package com.torlavex.cm.internal.objectapi.exportapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.exportapi.ExportStatus;

import java.io.Serializable;
import java.util.List;

@Version("%full_filespec: ExportStatusImpl.java,1:java:BJ#1 %")
public class ExportStatusImpl  implements ExportStatus, Serializable {
    private static final long serialVersionUID = 1L;

    private final int numberOfErrors;
    private final String errors;
    private final List<ControlledObject> exportedObjects;

    /**
     * The list is stored as passed, not copied, so later changes the caller makes to it show
     * through getExportedObjects.
     */
    public ExportStatusImpl(int numberOfErrors, String errors, List<ControlledObject> exportedObjects) {
        this.numberOfErrors = numberOfErrors;
        this.errors = errors;
        this.exportedObjects = exportedObjects;
    }

    public List<ControlledObject> getExportedObjects() {
        return exportedObjects;
    }

    public int getNumberOfErrors() {
        return numberOfErrors;
    }

    public String getErrors() {
        return errors;
    }

}

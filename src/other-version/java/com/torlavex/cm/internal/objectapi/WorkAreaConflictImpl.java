/*
 * Holds one work-area conflict reported by the server. The constructor copies each field of a
 * JWaConflict, converting object references and caching the supplied attribute maps on them, and
 * maps the raw conflict code to a WorkAreaConflictType. constructJWaConflict rebuilds a
 * JWaConflict from the stored fields, so a conflict can be sent back, for example through the
 * resolve command that getWorkAreaConflictResolveCmd creates for this conflict alone. The message
 * and the current conflict type can be changed through setters, while conflictTypeInt keeps the
 * code that was received.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolutionStrategy;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolveCmd;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.vm_util.accenttypes.JWaConflict;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

@Version(value = "%full_filespec: WorkAreaConflictImpl.java,60:java:J#1 %")
public class WorkAreaConflictImpl implements WorkAreaConflict, Serializable {

    public static final long serialVersionUID = 1L;

    @com.torlavex.cm.annotations.SuppressWarnings
    private final VersionedObject objectInConflict;
    private final String objectStatus;
    @com.torlavex.cm.annotations.SuppressWarnings
    private final Project parentProject;
    private final String workAreaPath;
    /**
     * The raw code is kept for constructJWaConflict and toString. A type set later through
     * setWorkAreaConflictType does not change this value, so neither of those methods reflects it.
     */
    private final int conflictTypeInt;
    private final String createType;
    private final int fileType;
    private final int fileConflict;
    private final int onError;
    private String conflictMessage;
    private final String conflictAction;
    private final String workAreaTime;
    private final String databaseTime;
    private final String relativeSpec;
    private final String pathSeparator;
    private final Directory parentDirectory;
    private final boolean isParentDirecotryControlled;
    /**
     * Derived from conflictTypeInt when the object is built, but setWorkAreaConflictType can
     * replace it independently.
     */
    private WorkAreaConflictType currentConflictType;

    WorkAreaConflictImpl(ClientSessionContext context, JWaConflict jWaConflict,
            Map<String, Attribute> objectAttributes,
            Map<String, Attribute> projectAttributes) throws ServerCommunicationException, BusinessLogicException {

        super();
        // createType must be read first, because converting rwa_cv to a controlled object needs
        // it.
        this.createType = JrfcConverter.asString(jWaConflict.rwa_create_type);
        VersionedObject vo = ((VersionedObject) (JrfcConverter.asControlledObject(context, jWaConflict.rwa_cv, this.createType)));
        // The conversion can yield null. In that case nothing is cached and getObjectInConflict
        // later throws ObjectNotFoundException.
        if (null == vo) {
            this.objectInConflict = null;
        } else {
            JrfcConverter.cacheAttributesOnControlledObject(vo, objectAttributes);
            this.objectInConflict = vo;

        }

        this.objectStatus = JrfcConverter.asString(jWaConflict.rwa_cv_status);

        // Same pattern as the conflicting object: projectAttributes are cached only when a project
        // is present.
        Project parentProject = JrfcConverter.asProject(jWaConflict.rwa_asm);
        if (null == parentProject) {
            this.parentProject = null;
        } else {
            JrfcConverter.cacheAttributesOnControlledObject(parentProject, projectAttributes);
            this.parentProject = parentProject;
        }
        this.workAreaPath = JrfcConverter.asString(jWaConflict.rwa_wa_path);
        this.conflictTypeInt = jWaConflict.rwa_conflict_type.getValue();
        this.fileType = jWaConflict.rwa_file_type.getValue();
        this.fileConflict = jWaConflict.rwa_file_conflict.getValue();
        this.onError = jWaConflict.rwa_on_error.getValue();
        // This is the only string field that is not final, so setConflictMessage can change it,
        // and constructJWaConflict sends the current value.
        this.conflictMessage = JrfcConverter.asString(jWaConflict.rwa_conflict_message);
        this.conflictAction = JrfcConverter.asString(jWaConflict.rwa_conflict_action);
        this.workAreaTime = JrfcConverter.asString(jWaConflict.rwa_wa_time);
        this.databaseTime = JrfcConverter.asString(jWaConflict.rwa_db_time);
        this.relativeSpec = JrfcConverter.asString(jWaConflict.rwa_relative_spec);
        this.pathSeparator = JrfcConverter.asString(jWaConflict.rwa_path_separator);
        // A code outside 1 to 8 makes the constructor fail, so no conflict object exists for it.
        this.currentConflictType = getCurrentConflictType(this.conflictTypeInt);
        // Converted with the fixed type "dir", and unlike the object and project it gets no null
        // check or attribute caching.
        this.parentDirectory = (Directory) JrfcConverter.asControlledObject(context, jWaConflict.rwa_dir, "dir");
        this.isParentDirecotryControlled = jWaConflict.rwa_parent_dir_controlled.getValue();
    }

    /**
     * Maps the server's numeric code to the enum; for example, 3 gives
     * UNCONTROLLED_FILE_IN_WORK_AREA and 8 gives CONFLICT_ERROR.
     */
    private WorkAreaConflictType getCurrentConflictType(int conflictTypeInt) {
        switch (conflictTypeInt) {

            case 1:
                return WorkAreaConflictType.DATABASE_CHANGE_TO_WORKING_OBJECT;

            case 2:
                return WorkAreaConflictType.WORK_AREA_CHANGE_TO_WORKING_OBJECT;

            case 3:
                return WorkAreaConflictType.UNCONTROLLED_FILE_IN_WORK_AREA;

            case 4:
                return WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT;

            case 5:
                return WorkAreaConflictType.DATABASE_CHANGE_TO_STATIC_OBJECT;

            case 6:
                return WorkAreaConflictType.CHANGE_TO_MULTIPLE_OBJECTS;

            case 7:
                return WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA;

            case 8:
                return WorkAreaConflictType.CONFLICT_ERROR;
            default:
                // With assertions enabled an unknown code raises AssertionError first; otherwise
                // IllegalArgumentException is thrown.
                assert false : "unknown work area conflict type";
        throw new IllegalArgumentException("No WorkAreaConflictType constant defined ");
        }
    }

    public String getWorkAreaPath() {
        return workAreaPath;
    }

    public String getConflictMessage() {
        return conflictMessage;
    }

    public int getFileType() {
        return fileType;
    }

    public WorkAreaConflictType getWorkAreaConflictType() {
        return this.currentConflictType;
    }

    JWaConflict constructJWaConflict() {

        VersionedObject vo = null == this.objectInConflict ? null
                : ((VersionedObject) this.objectInConflict);

        // The arguments follow the order of JWaConflict's constructor and mirror the fields read
        // in this class's constructor. A field added on one side must be added in the same
        // position on the other.
        return new JWaConflict(
                JrfcConverter.asCv(vo)
                ,JrfcConverter.asAccString(objectStatus)
                ,JrfcConverter.asCv(parentProject)
                ,JrfcConverter.asAccString(workAreaPath)
                ,new Acc_Integer(conflictTypeInt)
                ,JrfcConverter.asAccString(createType)
                ,new Acc_Integer(fileType)
                ,new Acc_Integer(fileConflict)
                ,new Acc_Integer(onError)
                ,JrfcConverter.asAccString(conflictMessage)
                ,JrfcConverter.asAccString(conflictAction)
                ,JrfcConverter.asAccString(workAreaTime)
                ,JrfcConverter.asAccString(databaseTime)
                ,JrfcConverter.asAccString(relativeSpec)
                ,JrfcConverter.asAccString(pathSeparator)
                ,JrfcConverter.asCv(parentDirectory)
                ,JrfcConverter.asAccBoolean(isParentDirecotryControlled));
    }

    /**
     * Turns the null case from construction into a checked ObjectNotFoundException instead of
     * returning null.
     */
    public VersionedObject getObjectInConflict() throws ObjectNotFoundException {
        if (null == objectInConflict) {
            throw new ObjectNotFoundException(new CcmError(ProductAPIErrors.NULL_UNCONTROLLED_OBJECT));
        }
        return objectInConflict;
    }

    public Project getProject() {
        return parentProject;
    }

    @Override
    public String toString() {
        // For example, message "Modified", path "src/a.c" and code 2 give "Modified: src/a.c (2)".
        // The raw code is used, not the enum.
        return this.conflictMessage + ": " + this.workAreaPath + " (" + this.conflictTypeInt + ")";
    }

    public WorkAreaConflictResolveCmd getWorkAreaConflictResolveCmd(ClientSessionContext context, WorkAreaConflictResolutionStrategy resolutionStrategy) {
        // The list holds only this conflict and cannot be changed, so conflicts are resolved one
        // at a time through this path.
        return new WorkAreaConflictResolveCmdImpl(context, Collections.singletonList((WorkAreaConflict) this), resolutionStrategy);
    }

    @Override
    public String getDefaultType() {
        throw new UnsupportedOperationException("WorkAreaConflict.getDefaultType not yet implemented");
    }

    public void setConflictMessage(String conflictMessage) {
        this.conflictMessage = conflictMessage;
    }

    /**
     * This updates only the value returned by getWorkAreaConflictType; conflictTypeInt stays as
     * received.
     */
    public void setWorkAreaConflictType(WorkAreaConflictType currentConflictType) {
        this.currentConflictType = currentConflictType;
    }
}

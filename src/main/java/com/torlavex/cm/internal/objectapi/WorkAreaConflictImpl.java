/*
 * Holds one work area conflict record sent by the server and exposes it to callers. The
 * package-private constructor copies a JWaConflict into fields and caches the supplied attributes
 * on the conflicting object and its project. constructJWaConflict turns the fields back into a
 * server record. getWorkAreaConflictResolveCmd wraps this conflict in a resolve command. The
 * message and the mapped conflict type are the only fields that can change after construction,
 * through the two setters at the end.
 */
package com.torlavex.cm.internal.objectapi;

import static com.torlavex.cm.internal.objectapi.JrfcConverter.asAccString;
import static com.torlavex.cm.internal.objectapi.JrfcConverter.asCv;
import static com.torlavex.cm.internal.objectapi.JrfcConverter.asString;
import static com.torlavex.cm.internal.objectapi.JrfcConverter.cacheAttributesOnControlledObject;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.utils.JWaConflict;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolutionStrategy;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolveCmd;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.WorkAreaConflictType;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

@Version("%full_filespec: WorkAreaConflictImpl.java,52:java:J#1 %")
public class WorkAreaConflictImpl implements WorkAreaConflict, Serializable {

    /**
     * Changing this value stops instances serialized with the old value from being deserialized.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Has the entries of attrCache cached on it at construction. It is null when the server record
     * held no object.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private final VersionedObject objectInConflict;
    private final String objectStatus;

    /**
     * May be null, and getProject returns that null as is, whereas a null object makes
     * getObjectInConflict throw.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private final Project parentProject;
    private final String workAreaPath;
    private final int conflictTypeInt;
    private final String createType;
    private final int fileType;
    private final int fileConflict;
    private final int onError;
    /**
     * Not final because setConflictMessage may replace it. constructJWaConflict sends back
     * whatever value it holds at that moment.
     */
    private String conflictMessage;
    private final String conflictAction;
    private final String workAreaTime;
    private final String databaseTime;
    private final String relativeSpec;
    private final String pathSeparator;
    /**
     * Starts as the mapping of conflictTypeInt. setWorkAreaConflictType can later replace it
     * without touching conflictTypeInt, and constructJWaConflict always sends the raw code.
     */
    private WorkAreaConflictType currentConflictType;


    /**
     * Copies one server conflict record into final fields. Object and project get their attributes
     * from the supplied caches. A null object stays null and is reported by getObjectInConflict.
     */
    WorkAreaConflictImpl(ClientSessionContext ctx, JWaConflict wa, Map<String, Attribute> attrCache, Map<String, Attribute> projectAttrCache) throws ServerCommunicationException {
        // Read before the object is built because createType is passed to asControlledObject along
        // with the raw object.
        createType = asString(wa.rwa_create_type);
        // The converter's result is cast, so an object that is not a VersionedObject fails here
        // with ClassCastException.
        VersionedObject cv = (VersionedObject) JrfcConverter.asControlledObject(ctx, wa.rwa_cv, createType);
        if (cv == null) {
            objectInConflict = null;
        } else {
            cacheAttributesOnControlledObject(cv, attrCache);
            objectInConflict = cv;
        }
        objectStatus = asString(wa.rwa_cv_status);
        // Unlike the object, the project is converted without the session context or a create
        // type.
        Project p = JrfcConverter.asProject(wa.rwa_asm);
        if (p == null) {
            parentProject = null;
        } else {
            JrfcConverter.cacheAttributesOnControlledObject(p, projectAttrCache);
            parentProject = p;
        }
        workAreaPath = asString(wa.rwa_wa_path);
        // The raw code is kept beside the mapped enum so that constructJWaConflict can send back
        // exactly what the server sent.
        conflictTypeInt = wa.rwa_conflict_type.getValue();
        // fileConflict and onError have no getters in this class. They are kept only so
        // constructJWaConflict can return them to the server unchanged.
        fileType = wa.rwa_file_type.getValue();
        fileConflict = wa.rwa_file_conflict.getValue();
        onError = wa.rwa_on_error.getValue();
        conflictMessage = asString(wa.rwa_conflict_message);
        conflictAction = asString(wa.rwa_conflict_action);
        workAreaTime = asString(wa.rwa_wa_time);
        databaseTime = asString(wa.rwa_db_time);
        relativeSpec = asString(wa.rwa_relative_spec);
        pathSeparator = asString(wa.rwa_path_separator);
        // Mapping during construction means an unknown conflict code fails here rather than in a
        // later getter.
        currentConflictType = getCurrentConflictType(conflictTypeInt);

    }


    /**
     * Maps the server's conflict codes 1 to 8 onto WorkAreaConflictType. Any other code throws
     * IllegalArgumentException, or AssertionError when assertions are enabled.
     */
    private WorkAreaConflictType getCurrentConflictType(int conflictInt) {

        // The codes map one to one in order, so a record with code 3 gives
        // UNCONTROLLED_FILE_IN_WORK_AREA and code 0 or 9 reaches the default branch.
        switch (conflictInt) {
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
                assert false : "unknown work area conflict type";

                throw new IllegalArgumentException("No WorkAreaConflictType constant defined ");
        }
    }


    @Override
    public String getWorkAreaPath() {
        return workAreaPath;
    }


    @Override
    public String getConflictMessage() {
        return conflictMessage;
    }


    @Override
    public int getFileType() {
        return fileType;
    }


    @Override
    public WorkAreaConflictType getWorkAreaConflictType() {
        // Returns the value set by setWorkAreaConflictType if it was called, otherwise the type
        // mapped in the constructor.
        return currentConflictType;
    }


    /**
     * Package-private, so only code in this package turns a conflict back into a server record.
     */
    JWaConflict constructJWaConflict() {
        // Rebuilds the server record from the stored fields. The arguments must follow the
        // JWaConflict constructor's parameter order.
        return new JWaConflict(asCv(objectInConflict), asAccString(objectStatus), asCv(parentProject), asAccString(workAreaPath), new Acc_Integer(conflictTypeInt), asAccString(createType), new Acc_Integer(fileType),
                new Acc_Integer(fileConflict), new Acc_Integer(onError), asAccString(conflictMessage), asAccString(conflictAction), asAccString(workAreaTime), asAccString(databaseTime),
                asAccString(relativeSpec), asAccString(pathSeparator));
    }


    @Override
    public VersionedObject getObjectInConflict() throws ObjectNotFoundException {
        // A null object becomes ObjectNotFoundException carrying the uncontrolled-object error.
        if (null == objectInConflict)
            throw new ObjectNotFoundException(new CcmError(ProductAPIErrors.UncontrolledObject));
        return objectInConflict;
    }


    @Override
    public Project getProject() {
        return parentProject;
    }


    @Override
    public String toString() {
        // Shows the raw conflict code, e.g. "msg: /wa/a.c (3)".
        return conflictMessage + ": " + workAreaPath + " (" + conflictTypeInt + ")";
    }


    @Override
    public WorkAreaConflictResolveCmd getWorkAreaConflictResolveCmd(ClientSessionContext ctx, WorkAreaConflictResolutionStrategy resolutionStrategy) {
        // Resolves this conflict alone, as a one-element list.
        return new WorkAreaConflictResolveCmdImpl(ctx, Collections.<WorkAreaConflict>singletonList(this), resolutionStrategy);
    }

    /**
     * Affects getConflictMessage, toString and the record built by constructJWaConflict.
     */
    public void setConflictMessage(String conflictMessage) {
        this.conflictMessage = conflictMessage;
    }

    /**
     * Affects only getWorkAreaConflictType. toString and constructJWaConflict keep using the raw
     * code from the server.
     */
    public void setWorkAreaConflictType(WorkAreaConflictType currentConflictType) {
        this.currentConflictType = currentConflictType;
    }
}

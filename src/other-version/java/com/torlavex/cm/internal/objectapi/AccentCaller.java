/*
 * Static helpers that run one named remote interface function with a prepared argument array and
 * turn its typed reply into object-API values. Most methods follow the same path: an inherited
 * call, or a cancellable variant, returns a message object of the chosen RFC type. Its success
 * flag and error stack then go to DefaultMessageHandler, which may throw, and only after that is
 * the payload handed to JrfcConverter. Cancellable variants borrow a session, register it in the
 * shared session locator under a caller-supplied id for the length of the call, then unregister it
 * and free the session, in that order. Collection operations gather per-object failures into one
 * CollectionOperationException instead of stopping at the first failure.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.accenttypes.AccApiBaselinePreview;
import com.torlavex.cm.internal.objectapi.accenttypes.AccApiCrComparison;
import com.torlavex.cm.internal.objectapi.accenttypes.AccApiPrComparison;
import com.torlavex.cm.internal.objectapi.accenttypes.AccApiProjectConflictTable;
import com.torlavex.cm.internal.objectapi.accenttypes.AccApiThreeStrArr;
import com.torlavex.cm.internal.objectapi.accenttypes.AccApiTimeArray;
import com.torlavex.cm.internal.objectapi.accenttypes.AccApiTwoStrArr;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiAttrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiBSiteMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiBaselineProjectsInPGMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiBaselineWithTasksPreviewMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiBoolMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiChangedFileArr;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiCollectionOperationTblMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiCvAttrArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiCvAttrCvAttrArrMapMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiCvMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiCvWithAttributesArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmControlModeMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmDbInfoMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmDbInfoTblMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmEventLogEntryArrayMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmEventLogEntryMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmGeneratePreviewResultsMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmPropertiesInformationMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmTsetInfoMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmTsetInfoTblMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiExportToZipStatusMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiHistoryArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiImportFromZipStatusMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiIntMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiIntStrTblMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiObjectContext;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiObjectsAttributeInfoArrayTblMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiPrSearchOrderInfoArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiProjectGroupingTasksInfoMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiPurposeInfoArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiQueryMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiReceiveControlTransitionArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiRelationshipInfoArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiReleaseRenamePreviewResultsMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiStrArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiStrBoolTblMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiStrIntTblMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiStrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiStrStrArrTbl;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiStrStrTblMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiStrTimeArrTbl;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiTaskDateTblMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiThreeIntMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiTransferPackageInfoArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiTransferSetMemberBasicInfoArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiWaConflictMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiWaFindProjectsInfoMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JAttribute;
import com.torlavex.cm.internal.objectapi.accenttypes.JAttributeInfoArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JCvWithAttributes;
import com.torlavex.cm.internal.objectapi.accenttypes.JTypeDefinitionArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JTypeDefinitionMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JWorkAreaInformation;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.JApiIndexedIdentifiedControlledObjectArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.soad.JApiSoadScope;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSession;
import com.torlavex.cm.internal.objectapi.accutil.SimpleAccentCaller;
import com.torlavex.cm.internal.objectapi.dcm.DcmEventLogEntryImpl;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHandler;
import com.torlavex.cm.internal.objectapi.error.DefaultMessageHandler;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.ois.IndexedObject;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.JStrStrTbl;
import com.torlavex.cm.jrfc.utils.JStrStrTblArray;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.objectapi.dcm.DcmConvertStatus;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.DcmEventLogEntry;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.dcm.TransferPackageInformation;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.dcm.TransferSetMemberBasicInfo;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.objectapi.exception.MalformedAccentDataException;
import com.torlavex.cm.objectapi.exception.MissingAttributeException;
import com.torlavex.cm.objectapi.exportapi.ExportStatus;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeInfo;
import com.torlavex.cm.objectapi.helper.BaselineAndTasksPreview;
import com.torlavex.cm.objectapi.helper.Binding;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.helper.DcmGeneratePreviewResults;
import com.torlavex.cm.objectapi.helper.HistoryNode;
import com.torlavex.cm.objectapi.helper.ObjectInfo;
import com.torlavex.cm.objectapi.helper.RelationshipInfo;
import com.torlavex.cm.objectapi.helper.ReleaseRenamePreviewResults;
import com.torlavex.cm.objectapi.helper.SoadPreviewResults;
import com.torlavex.cm.objectapi.helper.VersionPreview;
import com.torlavex.cm.objectapi.importapi.ImportStatus;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.soad.SavedSoadScope;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRuleUtils;
import com.torlavex.cm.objectapi.update.ProjectConflict;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.WorkAreaDbPathResult;
import com.torlavex.cm.util.WorkAreaProperties;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * <b>WARNING: This class is internal, and subject to change. Do not use it in any of your products.</b>
 * 
 */
@Version("%full_filespec: AccentCaller.java,202:java:J#1 %")
public final class AccentCaller extends SimpleAccentCaller {

    /**
     * Always throws, so no instance can be created, not even through reflection that gets past the
     * private modifier; every member of the class is static and is reached through the class name.
     * The message uses getClass(), so it names the runtime class.
     */
    private AccentCaller() {
        throw new RuntimeException("Do not create instances of " + getClass().getName());
    }

    /**
     * Handler used whenever a caller does not supply one: the overloads without a handler argument
     * delegate here, and several methods below also fall back to it when passed a null handler. It
     * is fetched again on each call rather than kept in a field.
     */
    public static final AccentErrorHandler getDefaultErrorHandler() {
        return AccentErrorHandler.objectApiInstance();
    }

    /**
     * Shared zero-length argument array for functions that take no arguments. An empty array has
     * no elements to change, so every caller can pass this one instance instead of allocating its
     * own.
     */
    public static final RFC_Argument[] EMPTY_ACCENT_ARGUMENTS = new RFC_Argument[0];

    /**
     * Builds a set from the requested attribute names through Factories, so duplicate names
     * collapse to one. A null collection gives an empty set instead of an exception, so callers
     * can pass null to mean that no extra attributes are wanted.
     */
    public static Set<String> getNormalizedAttributes(final Collection<String> attrs) {
        return (attrs == null) ? Factories.<String> hashSet() : Factories.hashSet(attrs);
    }

    /**
     * Adds cvtype, name and tool to the normalized set and returns it as a list. Because the names
     * pass through a set, an input that already holds one of them gets no second copy. For
     * example, ["owner", "name"] gives the four names owner, name, cvtype and tool, and null gives
     * just the three added names. The list follows the set's iteration order, not the input order.
     */
    public static List<String> getNormalizedAttributesWithType(final Collection<String> attrs) {
        Set<String> set = getNormalizedAttributes(attrs);
        set.add("cvtype");
        set.add("name");
        set.add("tool");
        return Factories.arrayList(set);
    }

    /**
     * Cancellable void call that reports errors through the default handler; the overload below
     * does the session registration and cleanup.
     */
    public static void returnVoidCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        returnVoidCancellable(context, interfaceName, functionName, accentArguments, sessionId, getDefaultErrorHandler());
    }

    /**
     * Borrows a session from the context and registers it in the shared session locator under
     * sessionId while the call runs, so other code that looks up that id can find the live
     * session. The inner finally removes the registration before the outer finally frees the
     * session. Both blocks run even when the call or the handler throws, so the id is never left
     * mapped to a freed session.
     */
    public static void returnVoidCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId, AccentErrorHandler errorHandler) throws BusinessLogicException, ServerCommunicationException {
        ObjectApiSession session = getObjectApiSession(context);
        try {
            InternalCmRoot.sessionLocator().putSession(sessionId, session);
            try {
                // Message handling happens inside the registration window, so a
                // BusinessLogicException raised by the handler still passes through both finally
                // blocks before it reaches the caller.
                returnVoidFromSession(session, context, interfaceName, functionName, accentArguments, errorHandler);
            } finally {
                InternalCmRoot.sessionLocator().removeSession(sessionId);
            }
        } finally {
            session.free();
        }
    }

    /**
     * Generic cancellable call: it registers the session as returnVoidCancellable does, runs the
     * function asking for a reply of rfcType, and returns that reply without looking at its
     * success flag. The callers below each run a message handler on it themselves. A CcmException
     * from the remote call is wrapped in a ServerCommunicationException whose first argument is
     * null.
     */
    public static <T extends Acc_Object> T callCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, final RFCType<T> rfcType, SessionLocator.SessionId sessionId) throws ServerCommunicationException {
        ObjectApiSession session = getObjectApiSession(context);
        try {
            InternalCmRoot.sessionLocator().putSession(sessionId, session);
            try {
                // The reply is returned from inside the try, so the value is computed first, then
                // the finally blocks unregister and free the session, all before the caller
                // receives it.
                return session.callAccent(context, interfaceName, functionName, accentArguments, true, rfcType);
            } catch (CcmException e) {
                throw new ServerCommunicationException(null, e);
            } finally {
                InternalCmRoot.sessionLocator().removeSession(sessionId);
            }
        } finally {
            session.free();
        }
    }

    /**
     * Same registration and cleanup as callCancellable, but it uses the session's reentrant call
     * and always reports through the default handler rather than a caller-chosen one. The call and
     * the message handling both sit inside the try, so a CcmException thrown anywhere in that
     * block is wrapped in ServerCommunicationException. The boolean result of the reply is not
     * returned.
     */
    public static void returnVoidCancellableReentrant(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId) throws ServerCommunicationException {
        ObjectApiSession session = getObjectApiSession(context);
        try {
            InternalCmRoot.sessionLocator().putSession(sessionId, session);
            try {
                JApiBoolMsg ret = session.callAccentReentrant(context, interfaceName, functionName, accentArguments, true, JApiBoolMsg.RFC_TYPE);
                DefaultMessageHandler.defaultHandleMessages(context, ret.getOperationSuccess(), ret.getErrorStack().getContents());
            } catch (CcmException e) {
                throw new ServerCommunicationException(null, e);
            } finally {
                InternalCmRoot.sessionLocator().removeSession(sessionId);
            }
        } finally {
            session.free();
        }
    }

    /**
     * Non-cancellable void call that reports errors through the default handler.
     */
    public static void returnVoid(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        returnVoid(context, interfaceName, functionName, accentArguments, getDefaultErrorHandler());
    }

    /**
     * Void call without session registration: it borrows a session, runs the function and the
     * handler on it, and frees the session in finally whatever the outcome.
     */
    public static void returnVoid(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, AccentErrorHandler errorHandler) throws BusinessLogicException, ServerCommunicationException {
        ObjectApiSession session = getObjectApiSession(context);
        try {
            returnVoidFromSession(session, context, interfaceName, functionName, accentArguments, errorHandler);
        } finally {
            session.free();
        }
    }

    /**
     * Shared body for every void call: it runs the function expecting a boolean reply and hands
     * the reply's success flag and error stack to the given handler, which may throw. The boolean
     * value itself is ignored. Only the remote call is inside the try, so a CcmException there
     * becomes ServerCommunicationException, while exceptions from the handler propagate unchanged.
     */
    private static void returnVoidFromSession(ObjectApiSession session, ClientSessionContext context, String interfaceName, String functionName, RFC_Argument[] accentArguments, AccentErrorHandler handler) throws BusinessLogicException, ServerCommunicationException {
        JApiBoolMsg ret;
        try {
            ret = session.callAccent(context, interfaceName, functionName, accentArguments, true, JApiBoolMsg.RFC_TYPE);
        } catch (CcmException e) {
            throw new ServerCommunicationException(null, e);
        }
        DefaultMessageHandler.customHandleMessages(handler, context, ret.getOperationSuccess(), ret.getErrorStack().getContents());
    }

    /**
     * The reply carries an operation flag, an error stack and the changed files. Messages are
     * handled first, so if the handler throws, the file list is never converted into ObjectInfo
     * values.
     */
    public static List<ObjectInfo> returnObjectInfoList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        JApiChangedFileArr changedFileNames = call(context, interfaceName, functionName, accentArguments, JApiChangedFileArr.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, changedFileNames.getOperation(), changedFileNames.getErrorStack().getContents());
        return JrfcConverter.asObjectInfoList(context, changedFileNames.getChangedFiles());
    }

    /**
     * Gather a list of version previews.
     * 
     * @param context
     * @param interfaceName
     * @param functionName
     * @param accentArguments
     * @param projectObjectNames
     * @return an array of version previews.
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    public static List<VersionPreview> returnVersionPreviewList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, List<String> projectObjectNames) throws ServerCommunicationException, BusinessLogicException {
        // The preview reply reports success through isSucceeded rather than getOperationSuccess.
        // The whole reply, not just one field, is passed to the converter together with
        // projectObjectNames, after the default handler has seen the errors.
        AccApiBaselinePreview blp = call(context, interfaceName, functionName, accentArguments, AccApiBaselinePreview.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, blp.isSucceeded(), blp.getErrorStack().getContents());
        return JrfcConverter.asVersionPreviewList(context, blp, projectObjectNames);
    }

    /**
     * Binding list built from a binding-site reply. The whole reply and the requested attribute
     * names go to the converter; the element type T comes from the caller's assignment and is not
     * checked here, since no class token is passed.
     */
    public static <T extends VersionedObject> List<Binding<T>> returnBindings(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, List<String> attrs) throws BusinessLogicException, ServerCommunicationException {
        JApiBSiteMsg ret = call(context, interfaceName, functionName, accentArguments, JApiBSiteMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, ret.getOperationSuccess(), ret.getErrorStack().getContents());
        return JrfcConverter.asBindingList(ret, attrs);
    }

    /**
     * Cancellable call whose reply is a table of strings to string arrays. After default message
     * handling, which runs once the session has already been unregistered and freed, the converter
     * turns that table into a map from each versioned object to a list of versioned objects, using
     * objectTypes.
     */
    public static Map<VersionedObject, List<VersionedObject>> returnParallelMapCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, final List<String> objectTypes, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        JApiStrStrArrTbl methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiStrStrArrTbl.RFC_TYPE, sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asParallelMap(context, methodRet.getReturnValue(), objectTypes);
    }

    /**
     * Only the parallels part of the reply reaches the converter, which builds a map from each
     * project to a list of versioned objects. Message handling runs first, so a throwing handler
     * stops the call before conversion.
     */
    public static Map<Project, List<VersionedObject>> returnProjectVersionedObjectsMap(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, final List<String> objectTypes) throws BusinessLogicException, ServerCommunicationException {
        final JApiCvAttrCvAttrArrMapMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiCvAttrCvAttrArrMapMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asControlledObjectControlledObjectListMap(context, methodRet.getParallels());
    }

    /**
     * Returns the raw CV from the reply after the default handler has seen its error stack; no
     * conversion takes place and no attributes are attached.
     */
    public static CV returnCv(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        JApiCvMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiCvMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return methodRet.getReturnValue();
    }

    /**
     * Work area conflicts reported through a caller-chosen handler. The whole reply goes to the
     * converter together with both type lists, objectTypes first and otherTypes second.
     */
    public static List<WorkAreaConflict> returnWorkAreaConflictList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, final List<String> objectTypes, List<String> otherTypes, final AccentErrorHandler errorHandler) throws BusinessLogicException, ServerCommunicationException {
        final JApiWaConflictMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiWaConflictMsg.RFC_TYPE);
        DefaultMessageHandler.customHandleMessages(errorHandler, context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());

        return JrfcConverter.asWorkAreaConflictList(context, methodRet, objectTypes, otherTypes);
    }

    /**
     * Same as the previous overload, but the call runs through callCancellable under sessionId.
     * The handler and the conversion run after callCancellable has returned, which means after the
     * session has already been unregistered and freed.
     */
    public static List<WorkAreaConflict> returnWorkAreaConflictList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, final List<String> objectTypes, List<String> otherTypes, final AccentErrorHandler errorHandler, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        final JApiWaConflictMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiWaConflictMsg.RFC_TYPE, sessionId);
        DefaultMessageHandler.customHandleMessages(errorHandler, context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());

        return JrfcConverter.asWorkAreaConflictList(context, methodRet, objectTypes, otherTypes);
    }

    /**
     * Convenience overload using the default handler and no session registration.
     */
    public static List<WorkAreaConflict> returnWorkAreaConflictList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, final List<String> objectTypes, List<String> otherTypes) throws BusinessLogicException, ServerCommunicationException {
        return returnWorkAreaConflictList(context, interfaceName, functionName, accentArguments, objectTypes, otherTypes, getDefaultErrorHandler());
    }

    /**
     * Purpose information as a list. callAccentReturnPurposeSet further down reads the same reply
     * type but asks the converter for a set instead.
     */
    public static List<Purpose> callAccentReturnPurposeList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        JApiPurposeInfoArrMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiPurposeInfoArrMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asPurposeList(methodRet);
    }

    /**
     * Search order items of a process rule, converted from the whole reply once the default
     * handler has accepted its error stack.
     */
    public static List<ProcessRule.SearchOrderItem> returnSearchOrderItemList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiPrSearchOrderInfoArrMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiPrSearchOrderInfoArrMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asSearchOrderItemList(methodRet);
    }

    /**
     * Queries are converted from the reply after message handling. A null result from the
     * converter is not returned: it is turned into a MissingAttributeException, so callers of this
     * method never receive null.
     */
    public static Query<?, ?> returnQuery(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiQueryMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiQueryMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        final Query<?, ?> query = JrfcConverter.asQueryObject(methodRet);
        if (query == null) {
            throw new MissingAttributeException(new CcmError(ProductAPIErrors.MISSING_QUERY_ATTRIBUTE_ON_OBJECT));
        }
        return query;
    }

    /**
     * Table of string keys to integer values, converted from the reply's return value once the
     * default handler has seen the errors.
     */
    public static Map<String, Integer> returnStringIntegerMap(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiStrIntTblMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiStrIntTblMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asStringIntegerMap(methodRet.getReturnValue());
    }

    /**
     * Uses the same reply type as returnParallelMapCancellable, but without session registration,
     * and the converter keeps the keys and values as plain strings and string arrays instead of
     * turning them into objects.
     */
    public static Map<String, String[]> returnStringStingArrayMap(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiStrStrArrTbl methodRet = call(context, interfaceName, functionName, accentArguments, JApiStrStrArrTbl.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asStringStringArrayMap(methodRet);
    }

    /**
     * Private helper that handles messages and then returns the raw binding-site reply, so a
     * caller can convert it into whatever shape it needs.
     */
    private static JApiBSiteMsg returnJBSiteArr(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiBSiteMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiBSiteMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return methodRet;
    }

    /**
     * Directory entries come from the same binding-site reply type as returnBindings; message
     * handling has already run inside returnJBSiteArr before this conversion.
     */
    public static List<DirectoryEntry> returnDirectoryEntryList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiBSiteMsg methodRet = returnJBSiteArr(context, interfaceName, functionName, accentArguments);
        return JrfcConverter.asDirectoryEntryList(methodRet);
    }

    /**
     * The reply is a plain string array. A null errorHandler falls back to the default handler
     * before messages are handled, and the strings are then converted into controlled objects
     * carrying the requested attributes.
     */
    public static <T extends ControlledObject> List<T> returnStringBasedObjectsList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, AccentErrorHandler errorHandler, final List<String> attrs) throws BusinessLogicException, ServerCommunicationException {
        final JApiStrArrMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiStrArrMsg.RFC_TYPE);
        if (errorHandler == null) {
            errorHandler = getDefaultErrorHandler();
        }
        DefaultMessageHandler.customHandleMessages(errorHandler, context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asControlledObjectsList(context, methodRet.getReturnValue(), attrs);
    }

    /**
     * The reply holds two string arrays. obj is passed to the converter together with the reply
     * and attrs, after the default handler has accepted the error stack.
     */
    public static List<IncludedChangeRequest> returnIncludedChangeRequestList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, List<String> attrs, ControlledObject obj) throws BusinessLogicException, ServerCommunicationException {
        AccApiTwoStrArr methodRet = call(context, interfaceName, functionName, accentArguments, AccApiTwoStrArr.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.isSucceeded(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asIncludedChangeRequestList(context, methodRet, attrs, obj);
    }

    /**
     * Comparison built from a reply with three string arrays. T is chosen by the caller and not
     * checked here; the attrs list goes to the converter with the reply.
     */
    public static <T extends CmObject> Comparison<T, T> returnCmObjectComparison(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, List<String> attrs) throws BusinessLogicException, ServerCommunicationException {
        AccApiThreeStrArr methodRet = call(context, interfaceName, functionName, accentArguments, AccApiThreeStrArr.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.isSucceeded(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asCmObjectComparison(context, methodRet, attrs);
    }

    /**
     * Change request comparison between o1 and o2. The reply type is specific to change requests,
     * and both objects are passed to the converter in that order, ahead of the reply and the
     * attributes.
     */
    public static Comparison<IncludedChangeRequest, IncludedChangeRequest> returnChangeRequestComparison(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, List<String> attrs, ControlledObject o1, ControlledObject o2) throws BusinessLogicException, ServerCommunicationException {
        AccApiCrComparison methodRet = call(context, interfaceName, functionName, accentArguments, AccApiCrComparison.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.isSucceeded(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asChangeRequestComparison(context, o1, o2, methodRet, attrs);
    }

    /**
     * Process rule comparison. Like the other comparison replies, success is read through
     * isSucceeded before the converter runs.
     */
    public static ProcessRuleUtils.ProcessRuleComparison returnProcessRuleComparison(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, List<String> attrs) throws BusinessLogicException, ServerCommunicationException {
        AccApiPrComparison methodRet = call(context, interfaceName, functionName, accentArguments, AccApiPrComparison.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.isSucceeded(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asProcessRuleComparison(context, methodRet, attrs);
    }

    /**
     * Same null-handler fallback as returnStringBasedObjectsList, but the reply carries CVs with
     * their attributes, and the call sits in its own try so that a CcmException from it becomes
     * ServerCommunicationException. The handler runs outside that try.
     */
    public static <T extends ControlledObject> List<T> returnControlledObjectsList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, AccentErrorHandler errorHandler, final List<String> attrs) throws BusinessLogicException, ServerCommunicationException {
        final JApiCvAttrArrMsg methodRet;
        try {
            methodRet = call(context, interfaceName, functionName, accentArguments, JApiCvAttrArrMsg.RFC_TYPE);
        } catch (CcmException e) {
            throw new ServerCommunicationException(null, e);
        }
        if (errorHandler == null) {
            errorHandler = getDefaultErrorHandler();
        }
        DefaultMessageHandler.customHandleMessages(errorHandler, context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asControlledObjectsList(context, methodRet, attrs);
    }

    /**
     * Cancellable list of controlled objects. It always uses the default handler, which runs only
     * after callCancellable has unregistered and freed the session.
     */
    public static <T extends ControlledObject> List<T> returnControlledObjectsListCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId, final List<String> attrs) throws BusinessLogicException, ServerCommunicationException {
        final JApiCvAttrArrMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiCvAttrArrMsg.RFC_TYPE, sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asControlledObjectsList(context, methodRet, attrs);
    }

    /**
     * Unlike the other cancellable methods, this one does not go through callCancellable. It
     * registers the session itself and calls callWithSession, so message handling and conversion
     * both happen while the session is still registered under sessionId. The finally blocks then
     * unregister and free the session, even if the handler or the converter throws.
     */
    public static <T extends ControlledObject> T returnControlledObjectsCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, final List<String> attrs, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        ObjectApiSession session = getObjectApiSession(context);
        try {
            InternalCmRoot.sessionLocator().putSession(sessionId, session);
            try {
                JApiCvMsg methodRet = callWithSession(context, session, interfaceName, functionName, accentArguments, JApiCvMsg.RFC_TYPE);
                DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
                return JrfcConverter.asControlledObject(context, methodRet, attrs);
            } finally {
                InternalCmRoot.sessionLocator().removeSession(sessionId);
            }
        } finally {
            session.free();
        }
    }

    /**
     * Single controlled object with the requested attributes. A null errorHandler falls back to
     * the default before messages are handled.
     */
    public static <T extends ControlledObject> T returnControlledObject(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, AccentErrorHandler errorHandler, final List<String> attrs) throws BusinessLogicException, ServerCommunicationException {
        final JApiCvMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiCvMsg.RFC_TYPE);
        if (errorHandler == null) {
            errorHandler = getDefaultErrorHandler();
        }
        DefaultMessageHandler.customHandleMessages(errorHandler, context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asControlledObject(context, methodRet, attrs);
    }

    /**
     * Like returnControlledObject, but the CV is turned into an object of the given class, and
     * then an attribute map built from attrs and the reply's attribute array values is cached on
     * that object. The result is whatever cacheAttributesOnControlledObject returns.
     */
    public static <T extends ControlledObject> T returnSpecificControlledObject(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, AccentErrorHandler errorHandler, final List<String> attrs, Class<T> objectType) throws BusinessLogicException, ServerCommunicationException {
        final JApiCvMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiCvMsg.RFC_TYPE);
        if (errorHandler == null) {
            errorHandler = getDefaultErrorHandler();
        }
        DefaultMessageHandler.customHandleMessages(errorHandler, context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.cacheAttributesOnControlledObject(JrfcConverter.asSpecificControlledObject(methodRet.getReturnValue(), objectType), JrfcConverter.asAttributeMap(attrs, methodRet.getAttributeArr().getValue()));
    }

    /**
     * Returns the whole CV reply after default message handling, leaving any conversion to the
     * caller.
     */
    public static JApiCvMsg returnJApiCvMsg(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        JApiCvMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiCvMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return methodRet;

    }

    /**
     * Boolean overload that reports errors through the default handler.
     */
    public static boolean returnBoolean(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        return returnBoolean(context, interfaceName, functionName, accentArguments, getDefaultErrorHandler());
    }

    /**
     * The value is read through the public retVal field, and only after the handler has returned
     * normally, so a throwing handler means no boolean is returned.
     */
    public static boolean returnBoolean(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, AccentErrorHandler errorHandler) throws BusinessLogicException, ServerCommunicationException {
        JApiBoolMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiBoolMsg.RFC_TYPE);
        DefaultMessageHandler.customHandleMessages(errorHandler, context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return methodRet.retVal.getValue();
    }

    /**
     * Converts the reply's time array into a list of dates; this reply type reports success
     * through isSucceeded.
     */
    public static List<Date> returnDateList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        AccApiTimeArray methodRet = call(context, interfaceName, functionName, accentArguments, AccApiTimeArray.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.isSucceeded(), methodRet.getErrorStack().getContents());
        return JrfcConverter.toDateList(methodRet.getTimes());
    }

    /**
     * String result with a caller-chosen handler. The handler is used as given; unlike the
     * object-returning methods, there is no null fallback here.
     */
    public static String returnString(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, AccentErrorHandler errorHandler) throws BusinessLogicException, ServerCommunicationException {
        final JApiStrMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiStrMsg.RFC_TYPE);
        DefaultMessageHandler.customHandleMessages(errorHandler, context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return methodRet.getReturnValue();
    }

    /**
     * String overload that reports errors through the default handler.
     */
    public static String returnString(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        return returnString(context, interfaceName, functionName, accentArguments, getDefaultErrorHandler());
    }

    /**
     * Here the reply's operation and errorStack are read directly as fields rather than through
     * getters. The converter then builds the object-with-context value from the whole reply and
     * attrs.
     */
    public static <T extends ControlledObject> ObjectWithContext<T> returnObjectWithContext(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, final List<String> attrs) throws BusinessLogicException, ServerCommunicationException {
        final JApiObjectContext methodRet = call(context, interfaceName, functionName, accentArguments, JApiObjectContext.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.operation.getValue(), methodRet.errorStack.getContents());
        return JrfcConverter.asObjectWithContext(context, methodRet, attrs);
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the reply's array: set works, but add or
     * remove throws UnsupportedOperationException, and element changes show through in both the
     * list and the array.
     */
    public static List<String> returnStringList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiStrArrMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiStrArrMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return Arrays.asList(methodRet.getReturnValue());
    }

    /**
     * Builds the attribute map entry by entry from the reply's table instead of passing the table
     * to a single converter call. A CcmException from the call is wrapped in
     * ServerCommunicationException.
     */
    public static Map<String, Attribute> returnAttributeMap(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiAttrMsg methodRet;
        try {
            methodRet = call(context, interfaceName, functionName, accentArguments, JApiAttrMsg.RFC_TYPE);
        } catch (CcmException e) {
            throw new ServerCommunicationException(null, e);
        }
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        List<Acc_TableEntry> list = methodRet.getReturnValue().getContents();
        Map<String, Attribute> map = Factories.hashMap();
        // Each entry must hold an Acc_String key, the attribute name, and a JAttribute value, or
        // the casts throw ClassCastException. A name that appears twice keeps the later value, and
        // an empty table gives an empty map.
        for (Acc_TableEntry entry : list) {
            JAttribute jattr = (JAttribute) entry.getValue();
            String aname = ((Acc_String) entry.getKey()).getValue();
            map.put(aname, JrfcConverter.asAttribute(jattr, aname));
        }
        return map;
    }

    /**
     * History nodes for objects of type T, converted from the reply's return value with the
     * requested attributes after default message handling.
     */
    public static <T extends CmObject> List<HistoryNode<T>> returnHistoryNodeList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, final List<String> attrs) throws BusinessLogicException, ServerCommunicationException {
        final JApiHistoryArrMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiHistoryArrMsg.RFC_TYPE);

        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asHistoryNodeList(context, methodRet.getReturnValue(), attrs);
    }

    /**
     * Cancellable project conflicts. The two attribute lists are passed to the converter in the
     * order cvAttrs, projAttrs, and the default handler runs after the session has already been
     * released.
     */
    public static List<ProjectConflict<? extends ControlledObject>> returnProjectConflictsCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, final List<String> cvAttrs, final List<String> projAttrs, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        final AccApiProjectConflictTable methodRet = callCancellable(context, interfaceName, functionName, accentArguments, AccApiProjectConflictTable.RFC_TYPE, sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.isSucceeded(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asProjectConflictList(context, methodRet, cvAttrs, projAttrs);
    }

    /**
     * Non-cancellable form of returnProjectConflictsCancellable, using the same reply type and the
     * same conversion.
     */
    public static List<ProjectConflict<? extends ControlledObject>> returnProjectConflicts(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, final List<String> cvAttrs, final List<String> projAttrs) throws BusinessLogicException, ServerCommunicationException {
        final AccApiProjectConflictTable methodRet = call(context, interfaceName, functionName, accentArguments, AccApiProjectConflictTable.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.isSucceeded(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asProjectConflictList(context, methodRet, cvAttrs, projAttrs);
    }

    /**
     * Map from tasks to dates, converted from the reply's table after default message handling.
     */
    public static Map<Task, Date> returnTaskDateMap(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiTaskDateTblMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiTaskDateTblMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asTaskDateMap(methodRet.getReturnValue());
    }

    /**
     * Set-returning form of returnStringBasedObjectsList. The call is wrapped so that a
     * CcmException becomes ServerCommunicationException, and a null handler falls back to the
     * default.
     */
    public static <T extends ControlledObject> Set<T> returnControlledObjectsSet(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, AccentErrorHandler errorHandler, final List<String> attrs) throws BusinessLogicException, ServerCommunicationException {
        final JApiStrArrMsg methodRet;
        try {
            methodRet = call(context, interfaceName, functionName, accentArguments, JApiStrArrMsg.RFC_TYPE);
        } catch (CcmException e) {
            throw new ServerCommunicationException(null, e);
        }
        if (errorHandler == null) {
            errorHandler = getDefaultErrorHandler();
        }
        DefaultMessageHandler.customHandleMessages(errorHandler, context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asControlledObjectsSet(context, methodRet.getReturnValue(), attrs);
    }

    /**
     * Like returnControlledObjectsSet, but the converter builds objects of the given class; the
     * context is not passed to this converter method.
     */
    public static <T extends ControlledObject> Set<T> returnSpecificControlledObjectsSet(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, AccentErrorHandler errorHandler, final List<String> attrs, Class<T> objectType) throws BusinessLogicException, ServerCommunicationException {
        final JApiStrArrMsg methodRet;
        try {
            methodRet = call(context, interfaceName, functionName, accentArguments, JApiStrArrMsg.RFC_TYPE);
        } catch (CcmException e) {
            throw new ServerCommunicationException(null, e);
        }
        if (errorHandler == null) {
            errorHandler = getDefaultErrorHandler();
        }
        DefaultMessageHandler.customHandleMessages(errorHandler, context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asSpecificControlledObjectsSet(methodRet.getReturnValue(), attrs, objectType);
    }

    /**
     * Integer result, unboxed from the reply after default message handling.
     */
    public static int returnInteger(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiIntMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiIntMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return methodRet.getReturnValue();
    }

    /**
     * Set form of callAccentReturnPurposeList over the same reply type.
     */
    public static Set<Purpose> callAccentReturnPurposeSet(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiPurposeInfoArrMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiPurposeInfoArrMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asPurposeSet(methodRet);
    }

    /**
     * Control mode value converted from the reply after default message handling.
     */
    public static DcmControlMode returnDcmControlMode(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiDcmControlModeMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiDcmControlModeMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asDcmControlMode(methodRet);
    }

    /**
     * Database information converted from a single-entry reply.
     */
    public static DcmDatabaseInformation returnDcmDatabaseInformation(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiDcmDbInfoMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiDcmDbInfoMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asDcmDatabaseInformation(methodRet);
    }

    /**
     * List form of returnDcmDatabaseInformation, read from a table-shaped reply.
     */
    public static List<DcmDatabaseInformation> returnDcmDatabaseInformationList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiDcmDbInfoTblMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiDcmDbInfoTblMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asDcmDatabaseInformationList(methodRet);
    }

    /**
     * Information about one transfer set, converted after default message handling.
     */
    public static TransferSetInformation returnTransferSetInformation(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiDcmTsetInfoMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiDcmTsetInfoMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asTransferSetInformation(methodRet);
    }

    /**
     * List form of returnTransferSetInformation, read from a table-shaped reply.
     */
    public static List<TransferSetInformation> returnTransferSetInformationList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiDcmTsetInfoTblMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiDcmTsetInfoTblMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asTransferSetInformationList(methodRet);
    }

    /**
     * Cancellable listing of transfer set members. Message handling and conversion run after
     * callCancellable has released the session.
     */
    public static <T extends ControlledObject> List<TransferSetMemberBasicInfo<T>> returnTransferSetMembersListCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        final JApiTransferSetMemberBasicInfoArrMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiTransferSetMemberBasicInfoArrMsg.RFC_TYPE, sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asTransferSetMembersList(context, methodRet);
    }

    /**
     * Map from strings to lists of dates, converted from the reply's string-to-time-array table.
     */
    public static Map<String, List<Date>> returnStringDateListMap(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiStrTimeArrTbl methodRet = call(context, interfaceName, functionName, accentArguments, JApiStrTimeArrTbl.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asStringTimeListMap(methodRet.getReturnValue());
    }

    /**
     * Cancellable preview of a generate operation; the context is passed to the converter with the
     * reply.
     */
    public static DcmGeneratePreviewResults returnDcmGeneratePreviewResultsCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        final JApiDcmGeneratePreviewResultsMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiDcmGeneratePreviewResultsMsg.RFC_TYPE, sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asDcmGeneratePreviewResults(context, methodRet);
    }

    /**
     * Cancellable integer result; the default handler runs after the session is released.
     */
    public static int returnIntegerCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        final JApiIntMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiIntMsg.RFC_TYPE, sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return methodRet.getReturnValue();
    }

    /**
     * Transfer package information list converted from the whole reply.
     */
    public static List<TransferPackageInformation> returnTransferPackageInformationList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiTransferPackageInfoArrMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiTransferPackageInfoArrMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asTransferPackageInformationList(methodRet);
    }

    /**
     * The convert status is built from a reply holding three integers.
     */
    public static DcmConvertStatus returnDcmConvertStatus(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiThreeIntMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiThreeIntMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asDcmConvertStatus(methodRet);
    }

    /**
     * Receive control transitions converted from an array reply after default message handling.
     */
    public static List<DcmUtils.ReceiveControlTransition> returnReceiveControlTransitionList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiReceiveControlTransitionArrMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiReceiveControlTransitionArrMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asReceiveControlTransitionList(methodRet);
    }

    /**
     * A single event log entry is wrapped directly in DcmEventLogEntryImpl rather than passed
     * through JrfcConverter.
     */
    public static DcmEventLogEntry returnDcmEventLogEntry(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiDcmEventLogEntryMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiDcmEventLogEntryMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return new DcmEventLogEntryImpl(methodRet.getReturnValue());
    }

    /**
     * List form of returnDcmEventLogEntry, converted by JrfcConverter.
     */
    public static List<DcmEventLogEntry> returnDcmEventLogEntryList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiDcmEventLogEntryArrayMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiDcmEventLogEntryArrayMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asDcmEventLogEntryList(methodRet);
    }

    /**
     * DCM properties of a controlled object. The requested attributes are passed to the converter
     * with the context and the reply.
     */
    public static ControlledObject.DcmPropertiesInformation returnDcmPropertiesInformation(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, List<String> attrs) throws BusinessLogicException, ServerCommunicationException {
        final JApiDcmPropertiesInformationMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiDcmPropertiesInformationMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asDcmPropertiesInformation(context, methodRet, attrs);
    }

    /**
     * Cancellable lookup of work-area database paths per project. The reply goes straight to the
     * converter, and no message handler runs in this method.
     */
    public static Map<Project, WorkAreaDbPathResult> returnProjectWorkAreaDbPathResultMap(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, List<String> prAttrs, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        JApiWaFindProjectsInfoMsg result = callCancellable(context, interfaceName, functionName, accentArguments, JApiWaFindProjectsInfoMsg.RFC_TYPE, sessionId);
        return JrfcConverter.asProjectWorkAreaDbPathResultMap(context, result, prAttrs);
    }

    /**
     * Cancellable read of grouping task information; taskAttrs goes to the converter along with
     * the reply.
     */
    public static ProjectGrouping.ProjectGroupingTasksInfo returnProjectGroupingTasksInfo(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, List<String> taskAttrs, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        final JApiProjectGroupingTasksInfoMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiProjectGroupingTasksInfoMsg.RFC_TYPE, sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asProjectGroupingTasksInfo(context, methodRet, taskAttrs);
    }

    /**
     * Non-cancellable read of a project grouping's baseline projects, split by the converter into
     * copied and not-copied sets.
     */
    public static ProjectGrouping.BaselineProjectsInPG returnBaselineProjectsCopiedAndNotCopiedSetInPg(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, List<String> projAttrs) throws BusinessLogicException, ServerCommunicationException {
        final JApiBaselineProjectsInPGMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiBaselineProjectsInPGMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        // Copied and not-copied projects in the grouping, with the requested attributes
        return JrfcConverter.asBaselineProjectsCopiedAndNotCopiedSetInPg(context, methodRet, projAttrs);
    }

    /**
     * Runs a cancellable collection operation and reports per-object failures through
     * processCollectionOperationResults; nothing is returned when every object succeeds.
     */
    public static void returnVoidCollectionOperationCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, final Collection<? extends ControlledObject> controlledObjects, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        JApiCollectionOperationTblMsg methodRet = returnJApiCollectionOperationTblMsg(context, interfaceName, functionName, accentArguments, sessionId);
        processCollectionOperationResults(context, methodRet, controlledObjects);
    }

    /**
     * Converts the reply's reported objects into the successful list first and then processes the
     * failures. If any object failed, the CollectionOperationException is rebuilt with the same
     * exception map plus this list, so the caller sees both the failures and the successes. For
     * example, with three objects of which one fails, the exception carries a one-entry map
     * together with the list the reply reported.
     */
    public static <T extends ControlledObject> List<T> returnCollectionOperationResultsCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, final Collection<? extends ControlledObject> controlledObjects, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        JApiCollectionOperationTblMsg methodRet = returnJApiCollectionOperationTblMsg(context, interfaceName, functionName, accentArguments, sessionId);
        // Must run before processCollectionOperationResults, because that call may throw and this
        // list is needed to build the replacement exception.
        List<T> successful = JrfcConverter.asControlledObjectsList(context, methodRet.getObjects().getValue());

        try {
            processCollectionOperationResults(context, methodRet, controlledObjects);
        } catch (CollectionOperationException e) {
            throw new CollectionOperationException(e.getExceptionMap(), successful);
        }

        return successful;
    }

    /**
     * Shared call for both collection operations so they use one reply type. It does no message
     * handling itself; processCollectionOperationResults handles messages per object.
     */
    private static JApiCollectionOperationTblMsg returnJApiCollectionOperationTblMsg(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId) throws ServerCommunicationException {
        return callCancellable(context, interfaceName, functionName, accentArguments, JApiCollectionOperationTblMsg.RFC_TYPE, sessionId);
    }

    /**
     * Attribute information list. No message handler runs here; the whole reply is passed to the
     * converter.
     */
    public static List<AttributeInfo> returnAsListOfAttributeInfoObjects(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws ServerCommunicationException {
        final JAttributeInfoArrMsg methodRet = call(context, interfaceName, functionName, accentArguments, JAttributeInfoArrMsg.RFC_TYPE);
        return JrfcConverter.returnAsListOfAttributeInfoObjects(context, methodRet);
    }

    /**
     * Work area properties. The RFC type comes from a static getter here rather than from an
     * RFC_TYPE field.
     */
    public static WorkAreaProperties asWorkAreaProperties(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws ServerCommunicationException, BusinessLogicException {
        JWorkAreaInformation result = call(context, interfaceName, functionName, accentArguments, JWorkAreaInformation.getRfcType());
        DefaultMessageHandler.defaultHandleMessages(context, result.getOperation(), result.getErrorStack().getContents());
        return JrfcConverter.asWorkAreaProperties(result);
    }

    /**
     * This reply exposes its errors through getErrors rather than getErrorStack; the converter
     * receives the whole reply once they have been handled.
     */
    public static Map<ControlledObject, List<AttributeInfo>> returnAsObjectAttributeInfoArrayMap(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {

        JApiObjectsAttributeInfoArrayTblMsg methodResult = call(context, interfaceName, functionName, accentArguments, JApiObjectsAttributeInfoArrayTblMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodResult.getOperationSuccess(), methodResult.getErrors().getContents());

        return JrfcConverter.asObjectAttributeInfoArrayMap(context, methodResult);

    }

    /**
     * String-to-string map. The RFC type is obtained from a static getter, and only the return
     * value reaches the converter.
     */
    public static Map<String, String> returnAsStringStringMap(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws ServerCommunicationException, BusinessLogicException {
        JApiStrStrTblMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiStrStrTblMsg.getRfcType());
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());

        return JrfcConverter.asStringStringMap(methodRet.getReturnValue());
    }

    /**
     * @param context
     * @param accentArguments
     * @return A List of <String, String> Maps.
     */
    public static List<Map<String, String>> returnAsListOfStringStringMap(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws ServerCommunicationException {
        // No message handler runs here. Each table in the reply is converted to its own map and
        // appended, so the list keeps the order getValue yields and an empty array gives an empty
        // list.
        JStrStrTblArray methodRet = call(context, interfaceName, functionName, accentArguments, JStrStrTblArray.RFC_TYPE);
        List<Map<String, String>> ret = Factories.arrayList();
        for (JStrStrTbl stbl : methodRet.getValue()) {
            ret.add(JrfcConverter.asStringStringMap(stbl));
        }
        return ret;
    }

    /**
     * Saved scope. The reply reports success through getOperation, and only its return value
     * reaches the converter.
     */
    public static SavedSoadScope returnSoadScope(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiSoadScope methodRet = call(context, interfaceName, functionName, accentArguments, JApiSoadScope.RFC_TYPE);

        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperation(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asSoadScope(context, methodRet.getReturnValue());
    }

    /**
     * Cancellable preview whose reply is an array of CVs with attributes; conversion uses the
     * context and the whole reply.
     */
    public static SoadPreviewResults returnSoadPreviewResultsCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        final JApiCvWithAttributesArrMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiCvWithAttributesArrMsg.RFC_TYPE, sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asSoadPreviewResults(context, methodRet);
    }

    /**
     * Baseline-and-tasks preview. objectTypes and prTypes are passed to the converter in that
     * order after default message handling.
     */
    public static BaselineAndTasksPreview returnBaselineAndTasksPreview(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, List<String> objectTypes, List<String> prTypes) throws BusinessLogicException, ServerCommunicationException {
        final JApiBaselineWithTasksPreviewMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiBaselineWithTasksPreviewMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());

        return JrfcConverter.asBaselineAndTasksPreview(context, methodRet, objectTypes, prTypes);
    }

    /**
     * Linear search by object id: it returns the first passed-in object whose getObjectId equals
     * the reply's cvid, or null when none matches. The cast to T is unchecked, and the work grows
     * with the size of the collection for each failed entry.
     */
    private static <T extends ControlledObject> T getMatchingControlledObject(final JCvWithAttributes matchingObject, final Collection<T> controlledObjects) {
        final int cvid = matchingObject.getCV().getCvid();
        for (ControlledObject controlledObject : controlledObjects) {
            if (controlledObject.getObjectId() == cvid) {
                return (T) controlledObject;
            }
        }
        return null;
    }

    /**
     * Turns one collection-operation reply into at most one exception. Each error-detail entry
     * pairs a CV with attributes, as the key, and a string-to-int error table, as the value. The
     * entry's object is resolved, its errors go to the default handler, and any
     * BusinessLogicException is stored under that object instead of propagating. The overall
     * success flag is passed along with every entry. Example: three entries, two of which make the
     * handler throw, give a two-entry map and one CollectionOperationException; if none throws,
     * the method returns normally.
     */
    private static <T extends ControlledObject> void processCollectionOperationResults(final ClientSessionContext context, final JApiCollectionOperationTblMsg methodRet, final Collection<T> controlledObjects) throws BusinessLogicException, ServerCommunicationException {
        boolean success = methodRet.getOperationSuccess();
        List<Acc_TableEntry> entries = methodRet.getErrorDetails().getContents();
        Map<ControlledObject, BusinessLogicException> exceptionMap = Factories.<ControlledObject, BusinessLogicException> hashMap();

        for (Acc_TableEntry entry : entries) {
            final JCvWithAttributes matchingObject = (JCvWithAttributes) entry.getKey();
            final JStrIntTbl jErrors = (JStrIntTbl) entry.getValue();

            ControlledObject controlledObject;
            // Normally the object is built from the reply's own entry; only when that conversion
            // throws is the caller's collection searched instead.
            try {
                controlledObject = JrfcConverter.asControlledObject(context, matchingObject);
            } catch (MalformedAccentDataException e) {
                // The individual operation failed. Find the appropriate controlled object.
                controlledObject = getMatchingControlledObject(matchingObject, controlledObjects);
                // Discard any data that we may have cached as it is from an earlier state of the object.
                controlledObject.clearCachedAttributes();
            }

            // Storing the exception instead of rethrowing keeps one failing object from hiding the
            // others' errors. An entry for an object equal to an earlier one replaces the earlier
            // exception in the map.
            try {
                DefaultMessageHandler.defaultHandleMessages(context, success, jErrors.getContents());
            } catch (BusinessLogicException e) {
                exceptionMap.put(controlledObject, e);
            }
        }

        // If there's at least one exception, construct and throw a CollectionOperationException
        if (!exceptionMap.isEmpty()) {
            throw new CollectionOperationException(exceptionMap);
        }
    }

    /**
     * Table keyed by integers, converted into a map from product subsystem to string after default
     * message handling.
     */
    public static Map<DatabaseUtils.ProductSubsystem, String> returnProductVersionExpanded(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiIntStrTblMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiIntStrTblMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asProductVersionExpanded(methodRet.getReturnValue());
    }

    /**
     * Return list of indexedIdentifiedControlledObject.
     * 
     * @param context
     * @param interfaceName
     * @param functionName
     * @param accentArguments
     * @param sessionId
     * @return the list of indexedIdentifiedControlledObject
     */
    public static List<IndexedObject<IdentifiedControlledObject>> returnIndexedIdentifiedControlledObject(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        // Cancellable call whose reply goes straight to the converter; no message handler runs in
        // this method.
        JApiIndexedIdentifiedControlledObjectArrMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiIndexedIdentifiedControlledObjectArrMsg.RFC_TYPE, sessionId);
        return JrfcConverter.asListOfIndexedIdentifiedControlledObject(context, methodRet);
    }

    /**
     * Cancellable import status. Handling runs after the session is released, then the converter
     * builds the status with the context.
     */
    public static ImportStatus returnImportStatusCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        final JApiImportFromZipStatusMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiImportFromZipStatusMsg.RFC_TYPE, sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asImportStatus(context, methodRet);
    }

    /**
     * Relationship information list, converted with the context after default message handling.
     */
    public static List<RelationshipInfo> returnRelationshipInfoList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiRelationshipInfoArrMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiRelationshipInfoArrMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asRelationshipInfoList(context, methodRet);
    }

    /**
     * Type definitions come from the value of the reply's return array; the result is typed as a
     * general collection.
     */
    public static Collection<TypeDefinition> returnTypeDefinitionList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws ServerCommunicationException, BusinessLogicException {
        final JTypeDefinitionArrMsg methodRet = call(context, interfaceName, functionName, accentArguments, JTypeDefinitionArrMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asTypeDefinitions(methodRet.getReturnValue().getValue());
    }

    /**
     * Single type definition converted from the reply's return value.
     */
    public static TypeDefinition returnTypeDefinition(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JTypeDefinitionMsg methodRet = call(context, interfaceName, functionName, accentArguments, JTypeDefinitionMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asTypeDefinition(methodRet.getReturnValue());
    }

    /**
     * Cancellable release-rename preview; the RFC type comes from a static getter rather than from
     * a field.
     */
    public static ReleaseRenamePreviewResults returnReleaseRenamePreviewResultsCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        final JApiReleaseRenamePreviewResultsMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiReleaseRenamePreviewResultsMsg.getRfcType(), sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asReleaseRenamePreviewResults(methodRet);
    }

    /**
     * Cancellable export status; the counterpart of returnImportStatusCancellable, with the same
     * handling and conversion order.
     */
    public static ExportStatus returnExportStatusCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        final JApiExportToZipStatusMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiExportToZipStatusMsg.RFC_TYPE, sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asExportStatus(context, methodRet);
    }

    /**
     * Cancellable boolean, read through getReturnValue rather than the retVal field used by
     * returnBoolean.
     */
    public static boolean returnBooleanCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        final JApiBoolMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiBoolMsg.RFC_TYPE, sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return methodRet.getReturnValue();
    }

    /**
     * String-to-boolean map converted from the reply's table after default message handling.
     */
    public static Map<String, Boolean> returnStringBooleanMap(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        final JApiStrBoolTblMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiStrBoolTblMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asStringBooleanMap(methodRet.getReturnValue());
    }

}

/*
 * Static helpers that send one named remote call with prepared arguments through a client session,
 * check the reply's success flag and error stack, and turn the reply into object-model values such
 * as lists, maps, sets or single objects. Most helpers run in the same order: make the call typed
 * by the expected reply message, pass its success flag and error contents to a message handler,
 * either the default or one the caller supplies, and then hand the reply to a converter.
 * Cancellable variants register the session in a shared locator under a session id while the
 * server call runs, then unregister it and free the session. Collection-operation helpers gather
 * per-object failures into one exception.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.internal.objectapi.accenttypes.JApiBaselineProjectsInPGMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiCvAttrCvAttrArrMapMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiExportToZipStatusMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiImportFromZipStatusMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiIntStrTblMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiRelationshipInfoArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiReleaseRenamePreviewResultsMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiStrBoolTblMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiWaFindProjectsInfoMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JTypeDefinitionArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JTypeDefinitionMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.JApiIndexedIdentifiedControlledObjectArrMsg;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.ois.IndexedObject;
import com.torlavex.cm.jrfc.utils.JStrStrTbl;
import com.torlavex.cm.jrfc.utils.JStrStrTblArray;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.objectapi.exportapi.ExportStatus;
import com.torlavex.cm.objectapi.helper.RelationshipInfo;
import com.torlavex.cm.objectapi.helper.ReleaseRenamePreviewResults;
import com.torlavex.cm.objectapi.importapi.ImportStatus;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.WorkAreaDbPathResult;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.accutil.ObjectApiSession;
import com.torlavex.cm.internal.objectapi.accutil.SimpleAccentCaller;
import com.torlavex.cm.internal.objectapi.dcm.DcmEventLogEntryImpl;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHandler;
import com.torlavex.cm.internal.objectapi.error.DefaultMessageHandler;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator.SessionId;
import com.torlavex.cm.internal.objectapi.typedef.TypeDefImpl;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.AccApiBaselinePreview;
import com.torlavex.cm.jrfc.utils.AccApiCrComparison;
import com.torlavex.cm.jrfc.utils.AccApiPrComparison;
import com.torlavex.cm.jrfc.utils.AccApiProjectConflictTable;
import com.torlavex.cm.jrfc.utils.AccApiThreeStrArr;
import com.torlavex.cm.jrfc.utils.AccApiTimeArray;
import com.torlavex.cm.jrfc.utils.AccApiTwoStrArr;
import com.torlavex.cm.jrfc.utils.JApiAttrMsg;
import com.torlavex.cm.jrfc.utils.JApiBSiteMsg;
import com.torlavex.cm.jrfc.utils.JApiBaselineWithTasksPreviewMsg;
import com.torlavex.cm.jrfc.utils.JApiBoolMsg;
import com.torlavex.cm.jrfc.utils.JApiChangedFileArr;
import com.torlavex.cm.jrfc.utils.JApiCollectionOperationTblMsg;
import com.torlavex.cm.jrfc.utils.JApiCvAttrArrMsg;
import com.torlavex.cm.jrfc.utils.JApiCvMsg;
import com.torlavex.cm.jrfc.utils.JApiCvWithAttributesArrMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmControlModeMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmDbInfoMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmDbInfoTblMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmEventLogEntryArrayMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmEventLogEntryMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmGeneratePreviewResultsMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmPropertiesInformationMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmTsetInfoMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmTsetInfoTblMsg;
import com.torlavex.cm.jrfc.utils.JApiHistoryArrMsg;
import com.torlavex.cm.jrfc.utils.JApiIntMsg;
import com.torlavex.cm.jrfc.utils.JApiObjectContext;
import com.torlavex.cm.jrfc.utils.JApiObjectsAttributeInfoArrayTblMsg;
import com.torlavex.cm.jrfc.utils.JApiPrSearchOrderInfoArrMsg;
import com.torlavex.cm.jrfc.utils.JApiProjectGroupingTasksInfoMsg;
import com.torlavex.cm.jrfc.utils.JApiPurposeInfoArrMsg;
import com.torlavex.cm.jrfc.utils.JApiQueryMsg;
import com.torlavex.cm.jrfc.utils.JApiReceiveControlTransitionArrMsg;
import com.torlavex.cm.jrfc.utils.JApiStrArrMsg;
import com.torlavex.cm.jrfc.utils.JApiStrIntTblMsg;
import com.torlavex.cm.jrfc.utils.JApiStrMsg;
import com.torlavex.cm.jrfc.utils.JApiStrStrArrTbl;
import com.torlavex.cm.jrfc.utils.JApiStrStrTblMsg;
import com.torlavex.cm.jrfc.utils.JApiStrTimeArrTbl;
import com.torlavex.cm.jrfc.utils.JApiTaskDateTblMsg;
import com.torlavex.cm.jrfc.utils.JApiThreeIntMsg;
import com.torlavex.cm.jrfc.utils.JApiTransferPackageInfoArrMsg;
import com.torlavex.cm.jrfc.utils.JApiTransferSetMemberBasicInfoArrMsg;
import com.torlavex.cm.jrfc.utils.JApiTypeDefMsg;
import com.torlavex.cm.jrfc.utils.JApiWaConflictMsg;
import com.torlavex.cm.jrfc.utils.JAttribute;
import com.torlavex.cm.jrfc.utils.JAttributeInfoArrMsg;
import com.torlavex.cm.jrfc.utils.JCvWithAttributes;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.JTypeDef;
import com.torlavex.cm.jrfc.utils.JWorkAreaInformation;
import com.torlavex.cm.jrfc.utils.ois.JApiIdentifiedControlledObjectArrOfArrMsg;
import com.torlavex.cm.jrfc.utils.ois.JApiIdentifiedControlledObjectWithContextArrOfArrMsg;
import com.torlavex.cm.jrfc.utils.ois.JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg;
import com.torlavex.cm.jrfc.utils.ois.JApiIdentifiedVersionedObjectArrOfArrMsg;
import com.torlavex.cm.jrfc.utils.soad.JApiSoadScope;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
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
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeInfo;
import com.torlavex.cm.objectapi.helper.BaselineAndTasksPreview;
import com.torlavex.cm.objectapi.helper.Binding;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.helper.DcmGeneratePreviewResults;
import com.torlavex.cm.objectapi.helper.HistoryNode;
import com.torlavex.cm.objectapi.helper.ObjectInfo;
import com.torlavex.cm.objectapi.helper.SoadPreviewResults;
import com.torlavex.cm.objectapi.helper.VersionPreview;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.soad.SavedSoadScope;
import com.torlavex.cm.objectapi.typedef.TypeDef;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRuleUtils;
import com.torlavex.cm.objectapi.update.ProjectConflict;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.WorkAreaProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class keeps no state besides the shared empty argument array. Each helper receives the
 * session context, an interface name and a member name, and passes them on with the prepared
 * arguments. It returns a value built from that call's reply. Helpers whose names end in
 * Cancellable take a SessionId and register the session under it while the server call runs; the
 * plain variants do not register anything.
 */
@Version("%full_filespec: AccentCaller.java,BJ#178:java:J#1 %")
public abstract class AccentCaller extends SimpleAccentCaller {
	/**
	 * A zero-length array has no elements to change, so one shared instance serves every call that
	 * takes no arguments.
	 */
	public static final RFC_Argument[] EMPTY_ACCENT_ARGUMENTS = new RFC_Argument[0];

	/**
	 * This handler is used by the overloads that take none, and in place of a null handler where a
	 * helper checks for one.
	 */
	public static final AccentErrorHandler getDefaultErrorHandler() {
		// The handler is looked up on every call rather than stored in a field, so each helper
		// uses whatever instance objectApiInstance supplies at that moment.
		return AccentErrorHandler.objectApiInstance();
	}

	/**
	 * With a private constructor the class is never instantiated, and no subclass can exist
	 * outside it. All members are static.
	 */
	private AccentCaller() {
		super();
	}

	/**
	 * Returns a new list with duplicates dropped, keeping the order of first occurrence. For
	 * example, ["name", "status", "name"] gives ["name", "status"]. Null input gives an empty
	 * list. The result is always a fresh modifiable ArrayList, so callers may add to it. Each
	 * element is checked with contains, so the cost grows with the square of the size.
	 */
	public static List<String> getNormalizedAttributes(
			Collection<String> attributes) {
		List<String> result;
		if (attributes == null) {
			result = new ArrayList<String>();
		} else {
			// Presizing to the input size fits the case with no duplicates, where every element is
			// kept.
			result = new ArrayList<String>(attributes.size());
			for (String attr : attributes) {
				// ArrayList.contains compares with equals and accepts null, so a null element is
				// kept once like any other value: [null, "name", null] gives [null, "name"].
				if (!result.contains(attr)) {
					result.add(attr);
				}
			}
		}
		return result;
	}

	/**
	 * Appends "cvtype" and then "name" when they are missing, after the caller's own names. For
	 * example, ["status"] becomes ["status", "cvtype", "name"], and ["name", "cvtype"] comes back
	 * unchanged. Null input gives ["cvtype", "name"].
	 */
	public static List<String> getNormalizedAttributesWithType(
			Collection<String> attributes) {
		// The list comes from getNormalizedAttributes, so it is a new list and the additions below
		// never change the caller's collection. Duplicates are already gone by this point, so an
		// input of ["cvtype", "cvtype"] ends as ["cvtype", "name"].
		List<String> result = getNormalizedAttributes(attributes);
		if (!result.contains("cvtype")) {
			result.add("cvtype");
		}
		if (!result.contains("name")) {
			result.add("name");
		}
		return result;
	}

	public static void returnVoidCancellable(ClientSessionContext sc,
			String interfaceName, String member, RFC_Argument[] arguments,
			SessionId sessionId) throws BusinessLogicException,
			ServerCommunicationException {
		// Identical to the six-argument form, with the default handler substituted.
		returnVoidCancellable(sc, interfaceName, member, arguments, sessionId,
				getDefaultErrorHandler());
	}

	public static void returnVoidCancellable(ClientSessionContext sc,
			String interfaceName, String member, RFC_Argument[] arguments,
			SessionId sessionId, AccentErrorHandler errorHandler)
			throws BusinessLogicException, ServerCommunicationException {
		// Cancellable pattern: the session is registered under sessionId for the length of the
		// call, so it can be looked up by that id while the call runs. It is then unregistered and
		// only after that freed. The outer finally frees the session even when registration itself
		// throws.
		ObjectApiSession session = AccentCaller.getObjectApiSession(sc);
		try {
			InternalCmRoot.sessionLocator().putSession(sessionId, session);
			try {
				// This delegates to the same body as returnVoid, so the only difference between
				// the two is the registration wrapped around this call.
				returnVoidFromSession(session, sc, interfaceName, member,
						arguments, errorHandler);
			} finally {
				// Removal sits in the inner finally, so the id is released on success, on a server
				// error and on a handler exception alike. It also runs before free() below, so the
				// locator never holds a session that has already been freed.
				InternalCmRoot.sessionLocator().removeSession(sessionId);
			}
		} finally {
			session.free();
		}
	}

	public static <T extends Acc_Object> T callCancellable(
			ClientSessionContext sc, String interfaceName, String member,
			RFC_Argument[] arguments, RFCType<T> resultType, SessionId sessionId)
			throws ServerCommunicationException {
		// Same register, call, unregister, free order as returnVoidCancellable above.
		ObjectApiSession session = AccentCaller.getObjectApiSession(sc);
		try {
			InternalCmRoot.sessionLocator().putSession(sessionId, session);
			try {
				// resultType fixes both the reply message class decoded from the server and the
				// static type T that is returned. No message handling happens here. A caller that
				// wants server-reported failures raised must pass the reply's success flag and
				// error stack to a handler itself, as most helpers below do. By the time this
				// method returns, the session has already been unregistered and freed. Anything
				// the caller then does with the reply therefore runs after the call can no longer
				// be reached through sessionId.
				return session.callAccent(sc, interfaceName, member, arguments,
						true, resultType);
			} catch (CcmException e) {
				// A CcmException from the call is wrapped as ServerCommunicationException with no
				// message of its own. The CcmException is passed along inside it.
				throw new ServerCommunicationException(null, e);
			} finally {
				// Runs whether the call returned, threw a CcmException or threw anything else.
				InternalCmRoot.sessionLocator().removeSession(sessionId);
			}
		} finally {
			session.free();
		}
	}

	public static void returnVoidCancellableReentrant(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, SessionId sessionId)
			throws ServerCommunicationException {
		// Unlike returnVoidCancellable, this variant accepts no error handler: the reply is always
		// checked with the default handling. The call goes through callAccentReentrant instead of
		// callAccent.
		ObjectApiSession session = AccentCaller.getObjectApiSession(sc);
		try {
			InternalCmRoot.sessionLocator().putSession(sessionId, session);
			try {
				JApiBoolMsg accRet = session
						.callAccentReentrant(sc, interfaceName, method,
								arguments, true, JApiBoolMsg.RFC_TYPE);
				// Messages are handled while the session is still registered under sessionId. A
				// failure reported by the server therefore surfaces before the id is released.
				DefaultMessageHandler.defaultHandleMessages(sc,
						accRet.getOperationSuccess(), accRet.getErrorStack().getContents());
			} catch (CcmException e) {
				throw new ServerCommunicationException(null, e);
			} finally {
				InternalCmRoot.sessionLocator().removeSession(sessionId);
			}
		} finally {
			session.free();
		}
	}
	
	public static void returnVoid(ClientSessionContext sc,
			String interfaceName, String member, RFC_Argument[] arguments)
			throws BusinessLogicException, ServerCommunicationException {
		// Same as the five-argument form, with the default handler.
		returnVoid(sc, interfaceName, member, arguments, getDefaultErrorHandler());
	}

	public static void returnVoid(ClientSessionContext sc,
			String interfaceName, String member, RFC_Argument[] arguments,
			AccentErrorHandler errorHandler) throws BusinessLogicException,
			ServerCommunicationException {
		// A new session is obtained for this single call. The finally frees it whether the call or
		// the message check returns normally or throws.
		ObjectApiSession session = AccentCaller.getObjectApiSession(sc);
		try {
			returnVoidFromSession(session, sc, interfaceName, member, arguments,
					errorHandler);
		} finally {
			session.free();
		}
	}

	/**
	 * Shared body of returnVoid and returnVoidCancellable. It works on a session the caller
	 * already holds and never frees or unregisters it. Both callers do that in their own finally
	 * blocks, which is why the session is passed in rather than obtained here.
	 */
	private static void returnVoidFromSession(ObjectApiSession session,
			ClientSessionContext sc, String interfaceName, String member,
			RFC_Argument[] arguments, AccentErrorHandler errorHandler)
			throws BusinessLogicException, ServerCommunicationException {
		JApiBoolMsg accRet;
		try {
			// The reply is read as JApiBoolMsg only for its success flag and error stack. Its
			// boolean value is never read, which is what makes this the void form.
			accRet = session.callAccent(sc, interfaceName, member,
					arguments, true, JApiBoolMsg.RFC_TYPE);
		} catch (CcmException e) {
			throw new ServerCommunicationException(null, e);
		}
		// The server's success flag and error stack go to the given handler, which decides how
		// reported errors become exceptions. This runs outside the CcmException catch, so whatever
		// the handler throws reaches the caller unwrapped.
		DefaultMessageHandler.customHandleMessages(errorHandler, sc, accRet
				.getOperationSuccess(), accRet.getErrorStack().getContents());
	}

    public static List<ObjectInfo> returnObjectInfoList(ClientSessionContext sc,
			String interfaceName, String method, RFC_Argument[] arguments)
			throws BusinessLogicException, ServerCommunicationException {
		// This reply message exposes its success flag through getOperation rather than
		// getOperationSuccess.
		JApiChangedFileArr accRet = call(sc, interfaceName, method, arguments,
				JApiChangedFileArr.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc,
				accRet.getOperation(), accRet.getErrorStack().getContents());
		// The converter is reached only after the handler has returned without throwing, so it
		// sees only replies the handler let through. It receives the session context along with
		// the changed files.
		return JrfcConverter.asObjectInfoList(sc, accRet.getChangedFiles());
	}

	public static List<VersionPreview> returnVersionPreviewList(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, List<String> attrs) throws ServerCommunicationException, BusinessLogicException {
			// This reply type reports success through isSucceeded instead of getOperationSuccess.
			AccApiBaselinePreview accRet = call(sc, interfaceName, method, arguments,
					AccApiBaselinePreview.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet.isSucceeded(), accRet.getErrorStack().getContents());
		// attrs is forwarded to the converter unchanged; this method neither reads nor normalizes
		// it.
		List<VersionPreview> bpc = JrfcConverter.asVersionPreviewList(sc, accRet, attrs);
		return bpc;
	}
	
	public static <T extends VersionedObject> List<Binding<T>> returnBindings(
            ClientSessionContext sc, String interfaceName, String method,
            RFC_Argument[] arguments, List<String> attrs)
            throws BusinessLogicException, ServerCommunicationException {
        // Unlike most converters here, asBindingList receives only the reply and attrs, without
        // the session context.
        JApiBSiteMsg accRet = call(sc, interfaceName, method, arguments,
                JApiBSiteMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet.getErrorStack()
                .getContents());
        return JrfcConverter.asBindingList(accRet, attrs);
    }

	public static Map<VersionedObject, List<VersionedObject>> returnParallelMapCancellable(
            ClientSessionContext sc, String interfaceName, String method,
            RFC_Argument[] arguments, List<String> attrs, SessionId sessionId)
			throws BusinessLogicException, ServerCommunicationException {
		// callCancellable has already unregistered and freed the session when it returns. The
		// message check and the conversion below therefore run after the call can no longer be
		// reached through sessionId, and the same holds for every helper built on callCancellable.
		JApiStrStrArrTbl accRet = callCancellable(sc, interfaceName, method, arguments,
				JApiStrStrArrTbl.RFC_TYPE, sessionId);
		DefaultMessageHandler.defaultHandleMessages(sc,
				accRet.getOperationSuccess(), accRet.getErrorStack().getContents());

		// The converter's map is taken as keyed and valued by VersionedObject without a check. A
		// mismatch only fails where the caller reads an entry.
		@SuppressWarnings("unchecked")
		final Map<VersionedObject, List<VersionedObject>> result = JrfcConverter.asParallelMap(sc,
				accRet.getReturnValue(), attrs); 
		return result;
	}
	
    public static CV returnCv(ClientSessionContext sc,
                                    String interfaceName, String method, RFC_Argument[] arguments)
    throws BusinessLogicException, ServerCommunicationException {
        JApiCvMsg accRet = call(sc, interfaceName, method, arguments,
                JApiCvMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet
                .getErrorStack().getContents());
        // No converter runs here. The raw CV held in the reply's retVal field is returned once the
        // handler has accepted the reply.
        return accRet.retVal;
    }
	
	public static List<WorkAreaConflict> returnWorkAreaConflictList(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, List<String> attrs, List<String> typeAttrs, AccentErrorHandler errorHandler)
			throws BusinessLogicException, ServerCommunicationException {
		// The caller's handler is used as given. Unlike the object-list helpers further down, a
		// null handler is not replaced by the default here.
		JApiWaConflictMsg accRet = call(sc, interfaceName, method, arguments,
				JApiWaConflictMsg.RFC_TYPE);
		DefaultMessageHandler.customHandleMessages(errorHandler, sc, accRet.getOperationSuccess(), accRet.getErrorStack()
				.getContents());
		// The converter receives the whole reply together with both attribute lists, forwarded
		// unchanged.
		List<WorkAreaConflict> conflicts = JrfcConverter
				.asWorkAreaConflictList(sc, accRet, attrs, typeAttrs);
		return conflicts;
	}

	public static List<WorkAreaConflict> returnWorkAreaConflictList(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, List<String> attrs, List<String> typeAttrs, AccentErrorHandler errorHandler,
			SessionId sessionId) throws BusinessLogicException,
			ServerCommunicationException {
		// Same steps as the overload above, except that the call goes through callCancellable.
		// Handling and conversion follow after the session has been released.
		JApiWaConflictMsg accRet = callCancellable(sc, interfaceName, method,
				arguments, JApiWaConflictMsg.RFC_TYPE, sessionId);
		DefaultMessageHandler.customHandleMessages(errorHandler, sc, accRet.getOperationSuccess(), accRet.getErrorStack()
				.getContents());
		List<WorkAreaConflict> conflicts = JrfcConverter
				.asWorkAreaConflictList(sc, accRet, attrs, typeAttrs);
		return conflicts;
	}

	public static List<WorkAreaConflict> returnWorkAreaConflictList(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, List<String> attrs, List<String> typeAttrs)
			throws BusinessLogicException, ServerCommunicationException {

		// Default-handler form of the non-cancellable overload.
		return returnWorkAreaConflictList(sc, interfaceName, method, arguments,
				attrs, typeAttrs, getDefaultErrorHandler());

	}

	public static List<Purpose> callAccentReturnPurposeList(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments) throws BusinessLogicException,
			ServerCommunicationException {
		JApiPurposeInfoArrMsg accRet = call(sc, interfaceName, method,
				arguments, JApiPurposeInfoArrMsg.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc,
				accRet.getOperationSuccess(), accRet.getErrorStack().getContents());
		// The whole reply goes to the converter, which produces a List. callAccentReturnPurposeSet
		// further down reads the same reply type into a Set instead.
		return JrfcConverter.asPurposeList(accRet);
	}

	public static List<ProcessRule.SearchOrderItem> returnSearchOrderItemList(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments) throws BusinessLogicException,
			ServerCommunicationException {
		JApiPrSearchOrderInfoArrMsg accRet = call(sc, interfaceName, method,
				arguments, JApiPrSearchOrderInfoArrMsg.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc,
				accRet.getOperationSuccess(), accRet.getErrorStack().getContents());
		// The whole reply is converted into search order items after the default check.
		return JrfcConverter.asSearchOrderItemList(accRet);
	}

	public static Query<?, ?> returnQuery(ClientSessionContext sc,
			String interfaceName, String method, RFC_Argument[] arguments)
			throws BusinessLogicException, ServerCommunicationException {
		JApiQueryMsg accRet = call(sc, interfaceName, method, arguments,
				JApiQueryMsg.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc,
				accRet.getOperationSuccess(), accRet.getErrorStack().getContents());
		// This converter works from the reply alone and takes no session context.
		Query<?, ?> query = JrfcConverter.asQueryObject(accRet);

		// The converter yields null when the reply carries no query, and that case is reported as
		// a missing query attribute. This method therefore never returns null.
		if (query == null) {
			// The error carries the missing-query code, an empty argument array, and null in its
			// other two slots.
			throw new MissingAttributeException(
					new CcmError(
							ProductAPIErrors.MISSING_QUERY_ATTRIBUTE_ON_OBJECT,
							null, new String[0],
							null));
		}
		return query;
	}

	public static Map<String, Integer> returnStringIntegerMap(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments) throws BusinessLogicException,
			ServerCommunicationException {

		JApiStrIntTblMsg accRet = call(sc, interfaceName, method, arguments,
				JApiStrIntTblMsg.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc,
				accRet.getOperationSuccess(), accRet.getErrorStack().getContents());
		// Only the return-value table is converted; the handler has already consumed the error
		// stack.
		return JrfcConverter.asStringIntegerMap(accRet.getReturnValue());
	}

	public static Map<String, String[]> returnStringStingArrayMap(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments) throws BusinessLogicException,
			ServerCommunicationException {

		JApiStrStrArrTbl accRet = call(sc, interfaceName, method, arguments,
				JApiStrStrArrTbl.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc,
				accRet.getOperationSuccess(), accRet.getErrorStack().getContents());
		// The whole reply goes to this converter. returnParallelMapCancellable reads the same
		// reply type but converts only its return value, and it builds objects rather than
		// strings.
		return JrfcConverter.asStringStringArrayMap(accRet);
	}

	/**
	 * Performs the call and the default message check but leaves conversion to its caller. It
	 * returns the checked message itself.
	 */
	private static JApiBSiteMsg returnJBSiteArr(ClientSessionContext sc, String interfaceName,
			String method, RFC_Argument[] arguments) throws BusinessLogicException,
			ServerCommunicationException {
		JApiBSiteMsg accRet = call(sc, interfaceName, method, arguments, JApiBSiteMsg.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc,
				accRet.getOperationSuccess(), accRet.getErrorStack().getContents());
		return accRet;
	}
	
	public static List<DirectoryEntry> returnDirectoryEntryList(ClientSessionContext sc,
			String interfaceName, String method, RFC_Argument[] arguments) throws BusinessLogicException,
			ServerCommunicationException {
		final JApiBSiteMsg accRet = returnJBSiteArr(sc, interfaceName, method, arguments);
		// Built from the same reply type that returnBindings reads, but with no attribute list and
		// no session context.
		return JrfcConverter.asDirectoryEntryList(accRet);
	}

	@SuppressWarnings("unchecked")
	public static <T extends ControlledObject> List<T> returnStringBasedObjectsList(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, AccentErrorHandler errorHandler, List<String> attrs)
			throws BusinessLogicException, ServerCommunicationException {
		// The reply carries only a string array. The converter turns those strings into objects,
		// using the session context and attrs.
		JApiStrArrMsg accRet = call(sc, interfaceName, method, arguments,
				JApiStrArrMsg.RFC_TYPE);
		// A null handler is replaced by the default, so callers may pass null to get the standard
		// error handling.
		if( errorHandler == null)
			errorHandler = getDefaultErrorHandler();
		DefaultMessageHandler.customHandleMessages(errorHandler, sc, accRet.getOperationSuccess(), accRet
				.getErrorStack().getContents());
		// The cast is unchecked. If the caller's T does not match what the converter builds, the
		// ClassCastException appears where the caller uses an element, not here.
		return (List<T>) JrfcConverter.asControlledObjectsList(sc, accRet.getReturnValue(), attrs);
	}
	
	public static List<IncludedChangeRequest> returnIncludedChangeRequestList(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, List<String> attrs, ControlledObject holder) throws BusinessLogicException, ServerCommunicationException {
		// This reply type reports success through isSucceeded.
		AccApiTwoStrArr accRet = call(sc, interfaceName, method, arguments,
				AccApiTwoStrArr.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet.isSucceeded(), accRet.getErrorStack().getContents());
		// holder is forwarded to the converter together with attrs; this method does nothing else
		// with it.
		return JrfcConverter.asIncludedChangeRequestList(sc, accRet, attrs, holder);
	}

	public static <T extends CmObject> Comparison<T,T> returnCmObjectComparison(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, List<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		// Success is read through isSucceeded before the three-string-array reply is converted
		// with the session context and attrs.
		AccApiThreeStrArr accRet = call(sc, interfaceName, method, arguments, AccApiThreeStrArr.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet.isSucceeded(), accRet.getErrorStack().getContents());
		return JrfcConverter.asCmObjectComparison(sc, accRet, attrs);
	}
	
	public static Comparison<IncludedChangeRequest,IncludedChangeRequest> returnChangeRequestComparison(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, List<String> attrs, ControlledObject cm1,
			ControlledObject cm2) throws BusinessLogicException,
			ServerCommunicationException {
		AccApiCrComparison accRet = call(sc, interfaceName, method, arguments,
				AccApiCrComparison.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet.isSucceeded(),
				accRet.getErrorStack().getContents());
		// cm1 and cm2 are forwarded to the converter in that order, ahead of the reply and attrs.
		return JrfcConverter.asChangeRequestComparison(sc, cm1, cm2, accRet,
				attrs);
	}
	
	public static ProcessRuleUtils.ProcessRuleComparison returnProcessRuleComparison(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, List<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		AccApiPrComparison accRet = call(sc, interfaceName, method, arguments, AccApiPrComparison.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet.isSucceeded(), accRet.getErrorStack().getContents());
		// The comparison is built from the whole reply, with the session context and attrs, once
		// isSucceeded has passed the default check.
		return JrfcConverter.asProcessRuleComparison(sc, accRet, attrs);
	}
	
	@SuppressWarnings("unchecked")
	public static <T extends ControlledObject> List<T> returnControlledObjectsList(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, AccentErrorHandler errorHandler, List<String> attrs)
			throws BusinessLogicException, ServerCommunicationException {
		JApiCvAttrArrMsg accRet;
		// A CcmException from the call is rewrapped as ServerCommunicationException, with the
		// original passed along inside it.
		try {
			accRet = call(sc, interfaceName, method, arguments,
					JApiCvAttrArrMsg.RFC_TYPE);
		} catch(CcmException ce) {
			throw new ServerCommunicationException(null, ce);
		}
		// Same null-handler rule as above.
		if( errorHandler == null)
			errorHandler = getDefaultErrorHandler();
		DefaultMessageHandler.customHandleMessages(errorHandler, sc, accRet.getOperationSuccess(), accRet
				.getErrorStack().getContents());
		// Unlike returnStringBasedObjectsList, the converter gets the whole attribute-bearing
		// reply rather than a bare string array. The result is then cast to the caller's T.
		return (List<T>) JrfcConverter.asControlledObjectsList(sc, accRet, attrs);
	}
	
	
	@SuppressWarnings("unchecked")
	public static <T extends ControlledObject> List<T> returnControlledObjectsListCancellable(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, SessionId sessionId, List<String> attrs)
			throws BusinessLogicException, ServerCommunicationException {
		// The reply is checked with the default handler; this variant takes no handler of its own.
		JApiCvAttrArrMsg accRet;
			// callCancellable already wraps any CcmException, so no catch is needed around this
			// call.
			accRet = callCancellable(sc, interfaceName, method, arguments,
					JApiCvAttrArrMsg.RFC_TYPE, sessionId);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet
				.getErrorStack().getContents());
		return (List<T>) JrfcConverter.asControlledObjectsList(sc, accRet, attrs);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public static <T extends ControlledObject> T returnControlledObjectsCancellable(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, List<String> attrs, SessionId sessionId)
			throws BusinessLogicException, ServerCommunicationException {

		// Unlike the other cancellable helpers, this one manages the session itself instead of
		// calling callCancellable. As a result, the message check and the conversion also run
		// while the session is still registered under sessionId.
		ObjectApiSession session = AccentCaller.getObjectApiSession(sc);
		try {
			InternalCmRoot.sessionLocator().putSession(sessionId, session);

			try {
				// The call goes through the session registered above, so the running call is the
				// one reachable under sessionId.
				JApiCvMsg accRet = callWithSession(sc, session, interfaceName,
						method, arguments, JApiCvMsg.RFC_TYPE);
				DefaultMessageHandler.defaultHandleMessages(sc, accRet
						.getOperationSuccess(), accRet.getErrorStack()
						.getContents());
				// Unchecked cast. The caller's T must match the object the converter builds from
				// the reply, or the failure shows up at the caller's use site.
				return (T)JrfcConverter.asControlledObject(sc, accRet, attrs);
			} finally {
				// Removal happens after conversion here, so sessionId still reaches the session
				// while the reply is being checked and converted.
				InternalCmRoot.sessionLocator().removeSession(sessionId);
			}

		} finally {
			session.free();

		}
	}
	
	public static <T extends ControlledObject> T returnControlledObject(
            ClientSessionContext sc, String interfaceName, String method,
            RFC_Argument[] arguments, AccentErrorHandler errorHandler, List<String> attrs)
			throws BusinessLogicException, ServerCommunicationException {
		// A single object is expected, so the reply is read as JApiCvMsg rather than as an array
		// message.
		JApiCvMsg accRet = call(sc, interfaceName, method, arguments,
				JApiCvMsg.RFC_TYPE);
		// A null handler falls back to the default, as in the list helpers.
		if( errorHandler == null)
			errorHandler = getDefaultErrorHandler();
		DefaultMessageHandler.customHandleMessages(errorHandler, sc, accRet.getOperationSuccess(), accRet
                .getErrorStack().getContents());
		// The whole reply, which also carries an attribute array, goes to the converter together
		// with attrs.
		return JrfcConverter.asControlledObject(sc, accRet, attrs);
	}
	
	/**
	 * Alternate for the generic call returnControlledObject above. Creates a specific type of ControlledObject e.g Task, Project etc.
	 * @param <T>
	 * @param sc
	 * @param interfaceName
	 * @param method
	 * @param arguments
	 * @param errorHandler
	 * @param attrs
	 * @param toCreate
	 * @return Specific ControlledObject
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public static <T extends ControlledObject> T returnSpecificControlledObject(
            ClientSessionContext sc, String interfaceName, String method,
            RFC_Argument[] arguments, AccentErrorHandler errorHandler, List<String> attrs, Class<T> toCreate)
			throws BusinessLogicException, ServerCommunicationException {
		// Same call and reply type as returnControlledObject; only the conversion below differs.
		JApiCvMsg accRet = call(sc, interfaceName, method, arguments,
				JApiCvMsg.RFC_TYPE);
		if(errorHandler == null)
			errorHandler = getDefaultErrorHandler();
		
		DefaultMessageHandler.customHandleMessages(errorHandler, sc, accRet.getOperationSuccess(), accRet
                .getErrorStack().getContents());
		
		// The object is built from the CV alone. Its attributes come separately, from attrs and
		// the reply's attribute array, and are cached on the object that is returned.
		T obj = JrfcConverter.asSpecificControlledObject(accRet.retVal, toCreate);
		// attrs and the reply's attribute array are both handed to the converter, which combines
		// them into a map with String keys.
		Map<String, Attribute> attrMap = JrfcConverter.asAttributeMap(attrs, accRet.getAttributeArr().getValue());
		return JrfcConverter.cacheAttributesOnControlledObject(obj, attrMap);
	}
	
	public static JApiCvMsg returnJApiCvMsg(
            ClientSessionContext sc, String interfaceName, String method,
            RFC_Argument[] arguments)
			throws BusinessLogicException, ServerCommunicationException {
		JApiCvMsg accRet = call(sc, interfaceName, method, arguments,
				JApiCvMsg.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet
                .getErrorStack().getContents());
		// The checked message itself is returned, so callers can read its CV and attribute array
		// directly.
		return accRet;
	}
	
	public static boolean returnBoolean(ClientSessionContext sc,
			String interfaceName, String member, RFC_Argument[] arguments)
			throws BusinessLogicException, ServerCommunicationException {
		// Default-handler form of the five-argument overload below.
		return returnBoolean(sc, interfaceName, member, arguments, getDefaultErrorHandler());
	}
	
	/**
	 * This overload uses errorHandler as given. It does not substitute the default for null, so
	 * callers must pass a handler.
	 */
	public static boolean returnBoolean(ClientSessionContext sc,
			String interfaceName, String member, RFC_Argument[] arguments,
			AccentErrorHandler errorHandler)
			throws BusinessLogicException, ServerCommunicationException {
		JApiBoolMsg accRet = call(sc, interfaceName, member, arguments,
				JApiBoolMsg.RFC_TYPE);
		DefaultMessageHandler.customHandleMessages(errorHandler, sc, accRet.getOperationSuccess(), accRet
                .getErrorStack().getContents());
		// retVal is read directly as a field, and getValue unwraps it to the boolean that is
		// returned.
		return accRet.retVal.getValue();
	}
	
	public static List<Date> returnDateList(ClientSessionContext sc,
			String interfaceName, String member, RFC_Argument[] arguments)
			throws BusinessLogicException, ServerCommunicationException {
		AccApiTimeArray accRet = call(sc, interfaceName, member, arguments,
				AccApiTimeArray.RFC_TYPE);
		// Success is read through isSucceeded on this reply type.
		DefaultMessageHandler.defaultHandleMessages(sc, accRet.isSucceeded(), accRet.getErrorStack().getContents());
		// Only the reply's times are converted into the returned list.
		List<Date> result = JrfcConverter.toDateList(accRet.getTimes());
		return result;
	}
	
	
	/**
	 * As with returnBoolean, errorHandler is used as given, and null is not replaced by the
	 * default.
	 */
	public static String returnString(ClientSessionContext sc,
			String interfaceName, String method, RFC_Argument[] arguments, AccentErrorHandler errorHandler)
			throws BusinessLogicException, ServerCommunicationException {
		JApiStrMsg retVal = call(sc, interfaceName, method, arguments,
				JApiStrMsg.RFC_TYPE);
		// The variable named retVal holds the whole reply message. The string itself comes from
		// getReturnValue after the handler check.
		DefaultMessageHandler.customHandleMessages(errorHandler, sc, retVal.getOperationSuccess(), retVal
				.getErrorStack().getContents());
		return retVal.getReturnValue();

	}
	
	public static String returnString(ClientSessionContext sc,
			String interfaceName, String method, RFC_Argument[] arguments)
			throws BusinessLogicException, ServerCommunicationException {
		// Default-handler form of the overload above.
		return returnString(sc, interfaceName, method, arguments,
				getDefaultErrorHandler());
	}
	
	public static <T extends ControlledObject> ObjectWithContext<T> returnObjectWithContext(
            ClientSessionContext sc, String interfaceName, String method,
            RFC_Argument[] arguments, List<String> attrs)
			throws BusinessLogicException, ServerCommunicationException {
		JApiObjectContext accRet = call(sc, interfaceName, method, arguments,
				JApiObjectContext.RFC_TYPE);
		// This message exposes its success flag and error stack as public fields, read directly
		// rather than through getters.
		DefaultMessageHandler.defaultHandleMessages(sc, accRet.operation.getValue(), accRet
				.errorStack.getContents());
		// The converter builds the object together with its context from the whole reply and
		// attrs.
		return JrfcConverter.asObjectWithContext(sc, accRet, attrs);
	}
	
	public static List<String> returnStringList(ClientSessionContext sc,
			String interfaceName, String method, RFC_Argument[] arguments)
			throws BusinessLogicException, ServerCommunicationException {
		JApiStrArrMsg accRet = call(sc, interfaceName, method, arguments,
				JApiStrArrMsg.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet
                .getErrorStack().getContents());
		String[] ary = accRet.getReturnValue();
		// Arrays.asList returns a fixed-size view backed by the reply's array. Calling add or
		// remove on the result throws UnsupportedOperationException.
		return Arrays.asList(ary);
	}
	
	@SuppressWarnings("unchecked")
	public static Map<String, Attribute> returnAttributeMap(
            ClientSessionContext sc, String interfaceName, String method,
            RFC_Argument[] arguments) throws BusinessLogicException, ServerCommunicationException {
        JApiAttrMsg accRet;
        try {
            // Only the call sits in the try, so that CcmException can be rewrapped. The message
            // handler runs outside it, so its exceptions pass through unchanged.
            accRet = call(sc, interfaceName,
                    method, arguments, JApiAttrMsg.RFC_TYPE);
        } catch( CcmException ce) {
            throw new ServerCommunicationException(null, ce);
        }
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet
                .getErrorStack().getContents());
        // Contents are read as an untyped list, which the loop below casts.
        List<?> contents = accRet.getReturnValue().getContents();
        
        // A HashMap is used, so the returned map does not keep the reply's entry order.
        Map<String, Attribute> attrMap = new HashMap<String, Attribute>();
        // Each entry's key must be an Acc_String and its value a JAttribute. Any other type in the
        // reply fails with ClassCastException. When two entries share a key, the later one wins.
        for (Acc_TableEntry cur : (List<Acc_TableEntry>) contents) {
            JAttribute value = (JAttribute) cur.getValue();
            String key = ((Acc_String) cur.getKey()).getValue();
            // The key string is passed to asAttribute together with the value.
            attrMap.put(key, JrfcConverter.asAttribute(value, key));
        }
        return attrMap;
	}
	
	public static <T extends CmObject> List<HistoryNode<T>> returnHistoryNodeList(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, List<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		JApiHistoryArrMsg accRet = call(sc, interfaceName, method, arguments,
				JApiHistoryArrMsg.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet
                .getOperationSuccess(), accRet
                .getErrorStack().getContents());
		// Only the reply's return value is converted, with the session context and attrs.
		return JrfcConverter.asHistoryNodeList(sc, accRet.getReturnValue(), attrs);
	}
	
	public static List<ProjectConflict<? extends ControlledObject>> returnProjectConflictsCancellable(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, List<String> leftAttrs, List<String> rightAttrs, SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
		// Cancellable form of returnProjectConflicts below. Both pass the separate leftAttrs and
		// rightAttrs lists to the converter.
		AccApiProjectConflictTable accRet = callCancellable(sc, interfaceName,
				method, arguments, AccApiProjectConflictTable.RFC_TYPE, sessionId);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet.isSucceeded(), accRet.getErrorStack().getContents());
		return JrfcConverter.asProjectConflictList(sc, accRet, leftAttrs, rightAttrs);
	}
	
	public static List<ProjectConflict<? extends ControlledObject>> returnProjectConflicts(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, List<String> leftAttrs, List<String> rightAttrs) throws BusinessLogicException, ServerCommunicationException {
		// Same steps as the cancellable form above, without session registration.
		AccApiProjectConflictTable accRet = call(sc, interfaceName,
				method, arguments, AccApiProjectConflictTable.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet.isSucceeded(), accRet.getErrorStack().getContents());
		return JrfcConverter.asProjectConflictList(sc, accRet, leftAttrs, rightAttrs);
	}
	
	public static Map<Task, Date> returnTaskDateMap(
            ClientSessionContext sc, String interfaceName, String method,
            RFC_Argument[] arguments) 
    throws BusinessLogicException,
    ServerCommunicationException {
        JApiTaskDateTblMsg accRet = call(sc, interfaceName, method, arguments,
                JApiTaskDateTblMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet
                .getErrorStack().getContents());
        // The task-date table in the reply's return value is converted without a session context.
        Map<Task,Date> taskDateMap = JrfcConverter.asTaskDateMap(
                accRet.getReturnValue());
        return taskDateMap;
    }
	
	@SuppressWarnings("unchecked")
	public static <T extends ControlledObject> Set<T> returnControlledObjectsSet(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, AccentErrorHandler errorHandler, List<String> attrs)
			throws BusinessLogicException, ServerCommunicationException {
		
		JApiStrArrMsg accRet;
		try {
			accRet = call(sc, interfaceName, method, arguments,
					JApiStrArrMsg.RFC_TYPE);
		} catch( CcmException ce) {
			// As in returnAttributeMap, only the call is inside the try, and the handler's
			// exceptions escape unwrapped.
			throw new ServerCommunicationException(null, ce);
		}
		if(errorHandler == null)
			errorHandler = getDefaultErrorHandler();
		DefaultMessageHandler.customHandleMessages(errorHandler, sc, accRet.getOperationSuccess(), accRet
				.getErrorStack().getContents());
		// The result is a Set, so objects the converter treats as equal appear only once. The cast
		// to Set<T> is unchecked, as in the list helpers.
		return (Set<T>) JrfcConverter.asControlledObjectsSet(sc, accRet.getReturnValue(), attrs);
	}
	
	/**
	 * Alternate for returnControlledObjectsSet which obtains specific type of ControlledObjects from a JApiStrArrMsg
	 * @param <T>
	 * @param sc
	 * @param interfaceName
	 * @param method
	 * @param arguments
	 * @param errorHandler
	 * @param attrs
	 * @param toCreate
	 * @return Set<T>, specific type
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public static <T extends ControlledObject> Set<T> returnSpecificControlledObjectsSet(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, AccentErrorHandler errorHandler, List<String> attrs, Class<T> toCreate)
			throws BusinessLogicException, ServerCommunicationException {
		
		JApiStrArrMsg accRet;
		try {
			accRet = call(sc, interfaceName, method, arguments,
					JApiStrArrMsg.RFC_TYPE);
		} catch( CcmException ce) {
			throw new ServerCommunicationException(null, ce);
		}
		if(errorHandler == null)
			errorHandler = getDefaultErrorHandler();
		
		DefaultMessageHandler.customHandleMessages(errorHandler, sc, accRet.getOperationSuccess(), accRet
				.getErrorStack().getContents());
		
		// toCreate fixes the class built for each element, so no unchecked cast is needed here.
		// This converter gets no session context.
		return JrfcConverter.asSpecificControlledObjectsSet(accRet.getReturnValue(), attrs, toCreate);
	}
	
	public static int returnInteger(
            ClientSessionContext sc, String interfaceName, String method,
            RFC_Argument[] arguments)
    throws BusinessLogicException, ServerCommunicationException {
        JApiIntMsg accRet = call(sc, interfaceName, method, arguments,
                JApiIntMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(),
               accRet.getErrorStack().getContents());
        // The reply's return value is returned as an int once the handler has accepted the reply.
        return accRet.getReturnValue();
    }
	
	public static Set<Purpose> callAccentReturnPurposeSet(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments) throws BusinessLogicException, ServerCommunicationException {
		JApiPurposeInfoArrMsg accRet = call(sc, interfaceName, method, arguments, JApiPurposeInfoArrMsg.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet.getErrorStack().getContents());
		// Same reply type and check as callAccentReturnPurposeList, converted into a Set instead
		// of a List.
		return JrfcConverter.asPurposeSet(accRet);
	}
	
	public static DcmControlMode returnDcmControlMode(ClientSessionContext sc, String interfaceName, 
			String member, RFC_Argument[] arguments) throws BusinessLogicException, ServerCommunicationException {
		// The helpers from here through returnTransferSetInformationList share one shape: a call
		// with a reply type of their own, the default check, and then a converter that takes the
		// whole reply.
		final JApiDcmControlModeMsg accRet = call(sc, interfaceName, member, arguments, JApiDcmControlModeMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet.getErrorStack()
				.getContents());
        return JrfcConverter.asDcmControlMode(accRet);
	}
	
	public static DcmDatabaseInformation returnDcmDatabaseInformation(ClientSessionContext sc, String interfaceName, 
			String method, RFC_Argument[] arguments) throws BusinessLogicException, ServerCommunicationException {
		// Single-database form; returnDcmDatabaseInformationList below reads a table message
		// instead.
		final JApiDcmDbInfoMsg accRet = call(sc, interfaceName, method, arguments, JApiDcmDbInfoMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet.getErrorStack()
				.getContents());
        return JrfcConverter.asDcmDatabaseInformation(accRet);
	}
	
	public static List<DcmDatabaseInformation> returnDcmDatabaseInformationList(ClientSessionContext sc, String interfaceName, 
			String method, RFC_Argument[] arguments) throws BusinessLogicException, ServerCommunicationException {
		// The reply is a table message, which the converter turns into a list.
		final JApiDcmDbInfoTblMsg accRet = call(sc, interfaceName, method, arguments, JApiDcmDbInfoTblMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet.getErrorStack()
				.getContents());
        return JrfcConverter.asDcmDatabaseInformationList(accRet);
	}	
	
	public static TransferSetInformation returnTransferSetInformation(ClientSessionContext sc, 
			String interfaceName, String method, RFC_Argument[] arguments) throws BusinessLogicException, 
			ServerCommunicationException {
		// The transfer set information is built from the whole reply after the default check.
		final JApiDcmTsetInfoMsg accRet = call(sc, interfaceName, method, arguments, JApiDcmTsetInfoMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet.getErrorStack()
				.getContents());
        return JrfcConverter.asTransferSetInformation(accRet);
	}
	
	public static List<TransferSetInformation> returnTransferSetInformationList(ClientSessionContext sc, 
			String interfaceName, String method, RFC_Argument[] arguments) throws BusinessLogicException, 
			ServerCommunicationException {
		// The table message is converted into a list by the converter, after the default check.
		final JApiDcmTsetInfoTblMsg accRet = call(sc, interfaceName, method, arguments, JApiDcmTsetInfoTblMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet.getErrorStack()
				.getContents());
        return JrfcConverter.asTransferSetInformationList(accRet);
	}	
	
	public static <T extends ControlledObject> List<TransferSetMemberBasicInfo<T>> returnTransferSetMembersListCancellable(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, SessionId sessionId)
			throws BusinessLogicException, ServerCommunicationException {
		// Cancellable form. The member list is converted with the session context but with no
		// attribute list.
		JApiTransferSetMemberBasicInfoArrMsg accRet = callCancellable(sc,
				interfaceName, method, arguments,
				JApiTransferSetMemberBasicInfoArrMsg.RFC_TYPE, sessionId);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet
				.getOperationSuccess(), accRet.getErrorStack().getContents());
		return JrfcConverter.asTransferSetMembersList(sc, accRet);
	}
	
	public static Map<String, List<Date>> returnStringDateListMap(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments) throws BusinessLogicException,
			ServerCommunicationException {
		JApiStrTimeArrTbl tblMsg = call(sc, interfaceName, method, arguments, JApiStrTimeArrTbl.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc, tblMsg.getOperationSuccess(), 
				tblMsg.getErrorStack().getContents());
		// Only the return-value table is converted, with each string mapped to a list of dates.
		return JrfcConverter.asStringTimeListMap(tblMsg.getReturnValue());
	}
	
	public static Collection<TypeDef> returnTypeDefList(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments) throws BusinessLogicException,
			ServerCommunicationException {
		JApiTypeDefMsg msg = call(sc, interfaceName, method, arguments,
				JApiTypeDefMsg.RFC_TYPE);
		// The default handler is passed explicitly; no caller-supplied handler is accepted here.
		DefaultMessageHandler.customHandleMessages(getDefaultErrorHandler(), sc, msg.getOperationSuccess(), msg
				.getErrorStack().getContents());
		List<TypeDef> results = new ArrayList<TypeDef>();
		// Each type definition in the reply is wrapped in its own TypeDefImpl, in reply order. An
		// empty array gives an empty list.
		for (JTypeDef elem : msg.getTypeDefArray().getValue()) {
			// Each TypeDefImpl wraps the reply element directly, with no converter involved.
			results.add(new TypeDefImpl(elem));
		}
		return results;
	}
	
	public static DcmGeneratePreviewResults returnDcmGeneratePreviewResultsCancellable(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments, SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
		// Cancellable form. The preview results are converted with the session context after the
		// session has been released.
		JApiDcmGeneratePreviewResultsMsg accRet = callCancellable(sc,
				interfaceName, method, arguments,
				JApiDcmGeneratePreviewResultsMsg.RFC_TYPE, sessionId);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet
				.getOperationSuccess(), accRet.getErrorStack().getContents());
		return JrfcConverter.asDcmGeneratePreviewResults(sc, accRet);
	}
	
	public static int returnIntegerCancellable(
            ClientSessionContext sc, String interfaceName, String method,
            RFC_Argument[] arguments, SessionId sessionId)
    throws BusinessLogicException, ServerCommunicationException {
        // Cancellable counterpart of returnInteger, with the same check and unwrapping.
        JApiIntMsg accRet = callCancellable(sc, interfaceName, method, arguments,
                JApiIntMsg.RFC_TYPE, sessionId);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(),
               accRet.getErrorStack().getContents());
        return accRet.getReturnValue();
    }
	
	public static List<TransferPackageInformation> returnTransferPackageInformationList(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments) throws BusinessLogicException, ServerCommunicationException {
		JApiTransferPackageInfoArrMsg accRet = call(sc, interfaceName, method, arguments,
				JApiTransferPackageInfoArrMsg.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet.getErrorStack()
				.getContents());
        // The whole reply goes to the converter after the default check.
        return JrfcConverter.asTransferPackageInformationList(accRet);
	}
	
	public static DcmConvertStatus returnDcmConvertStatus(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments) throws BusinessLogicException, ServerCommunicationException {
		JApiThreeIntMsg accRet = call(sc, interfaceName, method, arguments,
				JApiThreeIntMsg.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet.getErrorStack()
				.getContents());
		// The convert status is built from the whole reply once the default check has passed.
		return JrfcConverter.asDcmConvertStatus(accRet);
	}
		
	public static List<DcmUtils.ReceiveControlTransition> returnReceiveControlTransitionList(
			ClientSessionContext sc, String interfaceName, String method,
			RFC_Argument[] arguments) throws BusinessLogicException, ServerCommunicationException {
		JApiReceiveControlTransitionArrMsg accRet = call(sc, interfaceName, method, arguments,
				JApiReceiveControlTransitionArrMsg.RFC_TYPE);
		DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet.getErrorStack()
				.getContents());
        // The transition list is built from the whole reply after the default check.
        return JrfcConverter.asReceiveControlTransitionList(accRet);
	}

    public static DcmEventLogEntry returnDcmEventLogEntry(
                    ClientSessionContext sc, String interfaceName, String method,
                    RFC_Argument[] arguments) 
    throws BusinessLogicException, ServerCommunicationException {
        final JApiDcmEventLogEntryMsg accRet = call(sc, interfaceName, method, arguments,
                        JApiDcmEventLogEntryMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet.getErrorStack()
                        .getContents());
        // The reply value is wrapped as is, after the handler has accepted the reply.
        return new DcmEventLogEntryImpl(accRet.getReturnValue());
    }
    
    public static List<DcmEventLogEntry> returnDcmEventLogEntryList(
                    ClientSessionContext sc, String interfaceName, String method,
                    RFC_Argument[] arguments) 
    throws BusinessLogicException, ServerCommunicationException {
        final JApiDcmEventLogEntryArrayMsg accRet = call(sc, interfaceName, method, arguments,
                        JApiDcmEventLogEntryArrayMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet.getErrorStack()
                        .getContents());
        // The whole array message goes to the converter, which builds the list of log entries.
        return JrfcConverter.asDcmEventLogEntryList(accRet);
    }

    public static ControlledObject.DcmPropertiesInformation returnDcmPropertiesInformation(
            ClientSessionContext sc, String interfaceName, String method,
            RFC_Argument[] arguments, List<String> attrs)
    throws BusinessLogicException, ServerCommunicationException {
        JApiDcmPropertiesInformationMsg accRet = call(sc, interfaceName, method, arguments,
                JApiDcmPropertiesInformationMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet
                .getErrorStack().getContents());
        // The converter receives the session context, the whole reply and attrs.
        return JrfcConverter.asDcmPropertiesInformation(sc, accRet, attrs);
    }
    
    
    public static List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> returnAsListOfListOfIdentifiedControlledObjects(
            ClientSessionContext sc, String interfaceName, String member,
            RFC_Argument[] arguments) 
    throws BusinessLogicException, ServerCommunicationException{
        // Unlike most helpers, the four list-of-lists helpers run no message handler. The reply
        // goes to the converter straight after the call.
        final JApiIdentifiedControlledObjectArrOfArrMsg accRet = call(sc, interfaceName, member, arguments,
                JApiIdentifiedControlledObjectArrOfArrMsg.RFC_TYPE);
        // The attribute names are read from the fifth argument, which must be an Acc_StringArray.
        // An argument array shorter than five, or a different type in that slot, fails with a
        // runtime exception after the server call has already returned.
        final List<String> attrs = Arrays.asList(((Acc_StringArray)arguments[4]).getValue());        
        // The attribute list is a fixed-size view over the argument's string array, handed to the
        // converter without copying.
        return JrfcConverter.asListOfListOfIdentifiedControlledObjects(sc, attrs, accRet);
    }

    public static List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> returnAsListOfListOfIdentifiedControlledObjectsWithContext(
            ClientSessionContext sc, String interfaceName, String member,
            RFC_Argument[] arguments) 
    throws BusinessLogicException, ServerCommunicationException{
        final JApiIdentifiedControlledObjectWithContextArrOfArrMsg accRet = call(sc, interfaceName, member, arguments,
                JApiIdentifiedControlledObjectWithContextArrOfArrMsg.RFC_TYPE);
        // As above, arguments[4] must hold the attribute names as an Acc_StringArray.
        final List<String> attrs = Arrays.asList(((Acc_StringArray)arguments[4]).getValue());        
        // Same steps as above, with the with-context reply type and converter.
        return JrfcConverter.asListOfListOfIdentifiedControlledObjectsWithContext(sc, attrs, accRet);
    }
    
    public static <T extends VersionedObject> List<? extends List<? extends IdentifiedVersionedObject<T>>> returnAsListOfListOfIdentifiedVersionedObjects(
            ClientSessionContext sc, String interfaceName, String member,
            RFC_Argument[] arguments, Class<T> toCreate) 
    throws BusinessLogicException, ServerCommunicationException{
        // toCreate is forwarded so that the converter builds versioned objects of that class.
        final JApiIdentifiedVersionedObjectArrOfArrMsg accRet = call(sc, interfaceName, member, arguments,
                JApiIdentifiedVersionedObjectArrOfArrMsg.RFC_TYPE);
        // As above, arguments[4] must hold the attribute names as an Acc_StringArray.
        final List<String> attrs = Arrays.asList(((Acc_StringArray)arguments[4]).getValue());        
        return JrfcConverter.asListOfListOfIdentifiedVersionedObjects(sc, attrs, accRet, toCreate);
    }
    
    public static <T extends ControlledObject> List<? extends List<? extends IdentifiedControlledObjectWithSpecification<T>>> returnAsListOfListOfIdentifiedControlledObjectsWithSpecification(
            ClientSessionContext sc, String interfaceName, String member,
            RFC_Argument[] arguments, Class<T> toCreate) 
    	throws BusinessLogicException, ServerCommunicationException{
        
        final JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg accRet = call(sc, interfaceName, member, arguments,
                JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg.RFC_TYPE);
        
        // As above, arguments[4] must hold the attribute names as an Acc_StringArray.
        final List<String> attrs = Arrays.asList(((Acc_StringArray)arguments[4]).getValue());        
        // toCreate is forwarded with the session context, attrs and reply, as in the
        // versioned-object form above.
        return JrfcConverter.asListOfListOfIdentifiedControlledObjectsWithSpecification(sc, attrs, accRet, toCreate);
    }
    
    public static ProjectGrouping.ProjectGroupingTasksInfo returnProjectGroupingTasksInfo(
            ClientSessionContext sc, String interfaceName, String member,
            RFC_Argument[] arguments, List<String> attrs)
    throws BusinessLogicException, ServerCommunicationException {
        JApiProjectGroupingTasksInfoMsg accRet = call(sc, interfaceName, member, arguments,
                JApiProjectGroupingTasksInfoMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet
                .getErrorStack().getContents());
        // The converter receives the session context, the whole reply and attrs after the default
        // check.
        return JrfcConverter.asProjectGroupingTasksInfo(sc, accRet, attrs);
    }
    
    
    public static void returnVoidCollectionOperationCancellable(
            ClientSessionContext sc, String interfaceName, String member,
            RFC_Argument[] arguments, Collection<? extends ControlledObject> toUpdate,
            SessionId sessionId)
    throws BusinessLogicException, ServerCommunicationException {

        // The shared private helper makes the cancellable call. No top-level message check is made
        // on this reply; errors are read per object in the call below.
        JApiCollectionOperationTblMsg accRet = returnJApiCollectionOperationTblMsg(sc, interfaceName, member,
                arguments, sessionId);
        
        // Only the per-object errors are used here. The objects in the reply are never converted.
        processCollectionOperationResults(sc, accRet, toUpdate);
    }
    
    @SuppressWarnings("unchecked")
    public static <T extends ControlledObject> List<T> returnCollectionOperationResultsCancellable(
            ClientSessionContext sc, String interfaceName, String member,
            RFC_Argument[] arguments, Collection<? extends ControlledObject> toUpdate,
            SessionId sessionId)
            throws BusinessLogicException, ServerCommunicationException {
        // Same call as in returnVoidCollectionOperationCancellable, through the shared private
        // helper.
        JApiCollectionOperationTblMsg accRet = returnJApiCollectionOperationTblMsg(sc, interfaceName, member,
                arguments, sessionId);
        
        // The reply's objects are converted before the errors are processed, so the list exists
        // even when some objects failed. The rethrow below hands it to the caller.
        List<T> result = (List<T>) JrfcConverter.asControlledObjectsList(sc, accRet.getObjects().getValue());

        // Errors are processed only after the list has been built, so the rethrow below can
        // include it.
        try {
            processCollectionOperationResults(sc, accRet, toUpdate);
        } catch (CollectionOperationException coe) {
            // The exception is rebuilt with the same per-object map plus the converted list.
            // Callers then see both which objects failed and what the operation returned.
            throw new CollectionOperationException(coe.getExceptionMap(), result);
        }
        
        return result;
    }
    
    private static JApiCollectionOperationTblMsg returnJApiCollectionOperationTblMsg(ClientSessionContext sc, String interfaceName, String member,
            RFC_Argument[] arguments, SessionId sessionId) throws ServerCommunicationException {
        JApiCollectionOperationTblMsg accRet = 
            callCancellable(sc, interfaceName, member, arguments,
                JApiCollectionOperationTblMsg.RFC_TYPE, sessionId);
        // Thin wrapper kept so both collection-operation helpers share one cancellable call.
        return accRet;
    }
    
    public static List<AttributeInfo> returnAsListOfAttributeInfoObjects(
            ClientSessionContext sc, String interfaceName, String member,
            RFC_Argument[] arguments) throws ServerCommunicationException {
        final JAttributeInfoArrMsg accRet = call(sc, interfaceName, member, arguments,
                JAttributeInfoArrMsg.RFC_TYPE);
        // The reply goes straight to the converter. No success flag or error stack is passed to a
        // message handler on this path.
        return JrfcConverter.returnAsListOfAttributeInfoObjects(sc, accRet);
    }
    
    public static WorkAreaProperties asWorkAreaProperties(
            ClientSessionContext sc, String interfaceName, String member,
            RFC_Argument[] arguments) throws ServerCommunicationException, BusinessLogicException {
        // The reply type comes from getRfcType here rather than from a constant, and success is
        // read through getOperation.
        final JWorkAreaInformation accRet = call(sc, interfaceName, member, arguments,
                JWorkAreaInformation.getRfcType());
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperation(), accRet.getErrorStack()
                .getContents());
        // The whole reply is converted into the work area properties once the default check has
        // passed.
        return JrfcConverter.asWorkAreaProperties(accRet);
    }
    
    public static Map<ControlledObject, List<AttributeInfo>> returnAsObjectAttributeInfoArrayMap(
    		ClientSessionContext sc, String interfaceName, String member,
    		RFC_Argument[] arguments) throws BusinessLogicException, ServerCommunicationException {
    	JApiObjectsAttributeInfoArrayTblMsg localReturn = call(sc, interfaceName, member, arguments, JApiObjectsAttributeInfoArrayTblMsg.RFC_TYPE);
    	// This reply message names its error stack getErrors rather than getErrorStack.
    	DefaultMessageHandler.defaultHandleMessages(sc, localReturn.getOperationSuccess(), localReturn.getErrors().getContents());
    	return JrfcConverter.asObjectAttributeInfoArrayMap(sc, localReturn);
    }
    
    public static Map<String, String> returnAsStringStringMap(
    		ClientSessionContext sc, String interfaceName, String member,
    		RFC_Argument[] arguments) throws ServerCommunicationException, BusinessLogicException {
    	JApiStrStrTblMsg localResult = call(sc, interfaceName, member, arguments, JApiStrStrTblMsg.getRfcType());
    	DefaultMessageHandler.defaultHandleMessages(sc, localResult.getOperationSuccess(), localResult.getErrorStack()
				.getContents());
    	// Only the return-value table is converted into a String-to-String map.
    	return JrfcConverter.asStringStringMap(localResult.getReturnValue());
    }
    
    public static SavedSoadScope returnSoadScope(ClientSessionContext sc,
    		String interfaceName, String member, RFC_Argument[] arguments)
    throws BusinessLogicException, ServerCommunicationException {
        final JApiSoadScope accRet = call(sc, interfaceName, member, arguments,
                JApiSoadScope.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperation(), accRet.getErrorStack()
                        .getContents());
        // Only the return value is converted, with the session context.
        return JrfcConverter.asSoadScope(sc, accRet.getReturnValue());
    }
    
    public static SoadPreviewResults returnSoadPreviewResultsCancellable(
    		ClientSessionContext sc, String interfaceName, String member,
    		RFC_Argument[] arguments, SessionId cancelId)
    throws BusinessLogicException, ServerCommunicationException {
        // The session id parameter is named cancelId here but is used exactly as sessionId is
        // elsewhere.
        JApiCvWithAttributesArrMsg accRet = callCancellable(sc, interfaceName, member, arguments,
                JApiCvWithAttributesArrMsg.RFC_TYPE, cancelId);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet
                .getErrorStack().getContents());
        // The preview results are built from the whole reply with the session context.
        return JrfcConverter.asSoadPreviewResults(sc, accRet);
    }
    
    public static BaselineAndTasksPreview returnBaselineAndTasksPreview(
    		ClientSessionContext sc, String interfaceName, String member,
    		RFC_Argument[] arguments, List<String> bAttrs, List<String> tAttrs)
    throws BusinessLogicException, ServerCommunicationException {
        final JApiBaselineWithTasksPreviewMsg accRet = 
        	call(sc, interfaceName, member, arguments,
        			JApiBaselineWithTasksPreviewMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(sc, accRet.getOperationSuccess(), accRet
                .getErrorStack().getContents());
        // bAttrs and tAttrs are both forwarded to the converter unchanged.
        return JrfcConverter.asBaselineAndTasksPreview(sc, accRet, bAttrs, tAttrs);
    }
    
    /**
     * Linear search of toUpdate for the object whose id equals the reply's cvid. The first match
     * wins, and null means there was no match.
     */
    @SuppressWarnings("unchecked")
    private static <T extends ControlledObject> T getMatchingControlledObject(
            ClientSessionContext sc, JCvWithAttributes cvWithAttrs, 
            Collection<T> toUpdate) {
        // The id to look for is read once, before the loop.
        int objectId = cvWithAttrs.getCV().getCvid();
        // Iteration follows toUpdate's own order, which decides which of several objects with the
        // same id is found first.
        for (ControlledObject current : toUpdate) {
            // Objects are compared by object id only. Two objects in toUpdate with the same id
            // resolve to the first one.
            if (current.getObjectId() == objectId) {
                return (T)current;
            }
        }
        //We should never reach this point...
        return null;
    }
    
    /**
     * Turns the per-object error table of a collection operation into one
     * CollectionOperationException. Each key is an object with its attributes, and each value is
     * that object's message table, as the casts below assume.
     */
    @SuppressWarnings("unchecked")
    private static <T extends ControlledObject> void processCollectionOperationResults
    (
            ClientSessionContext sc, 
            JApiCollectionOperationTblMsg accRet, 
            Collection<T> toUpdate
    ) 
    throws BusinessLogicException, ServerCommunicationException {

        // One overall flag covers the whole operation and is reused for every object's errors
        // below.
        boolean operationSuccess = accRet.getOperationSuccess();
        //Typically when we get a Acc_Table back from the server, we know what 
        //key type we're going to get. In this instance we actually know what value
        // type we're going to get as well. This greatly reduces the exception handling
        //we have to deal with here so there are casts below that should never throw
        //a ClassCastException.

        List<?> errorTableEntries = 
            accRet.getErrorDetails().getContents();
        // Keyed by the converted object, or by the caller's object when conversion failed.
        Map<ControlledObject, BusinessLogicException> exceptionMap = 
            new HashMap<ControlledObject, BusinessLogicException>();
        
        // Each entry pairs one object with its own error table. The casts rely on the table always
        // holding these two types, as the comment above states.
        for (Acc_TableEntry cur : (List<Acc_TableEntry>) errorTableEntries) {
            JCvWithAttributes cvWithAttrs = (JCvWithAttributes) cur.getKey();
            JStrIntTbl errors = (JStrIntTbl) cur.getValue();
            ControlledObject current;
            try {
                // Normally the object is built from the server's data, together with its
                // attributes.
                current = JrfcConverter.asControlledObject(sc, cvWithAttrs);
            } catch (MalformedAccentDataException e) {
                // Fall back to the caller's object when the server data cannot be converted
                current = getMatchingControlledObject(sc, cvWithAttrs, toUpdate);
                // This fallback finds the caller's object in toUpdate by object id, so every
                // object the server reports on must also be in toUpdate. When no object matches,
                // the lookup yields null. The caller's object is used with its cached attributes
                // dropped, rather than refreshed from this reply.
                current.clearCachedAttributes();
            }
            try {
                // The single success flag of the whole operation is passed together with this
                // object's own error table. A failure for one object is recorded and the loop
                // moves on, so every entry is handled before anything is thrown.
                DefaultMessageHandler.defaultHandleMessages(sc, operationSuccess, errors
                        .getContents());
            } catch (BusinessLogicException e) {
                // A later entry for an object equal to an earlier key replaces that key's
                // exception, so at most one exception is kept per object.
                exceptionMap.put(current, e);
            }
         }
        // An empty error table, or one whose messages raise nothing, ends the method normally.
        // Otherwise all collected failures are thrown together in one
        // CollectionOperationException.
        if (!exceptionMap.isEmpty()) {
            // Only the map is passed here. returnCollectionOperationResultsCancellable catches
            // this exception and rebuilds it with its converted list added.
            throw new CollectionOperationException(exceptionMap);
        }
    }

    /**
     * No message handler runs on this reply. Its success flag and errors are not examined before
     * it reaches the converter.
     */
    public static Map<Project, WorkAreaDbPathResult> returnProjectWorkAreaDbPathResultMap(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, List<String> prAttrs, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        // The reply is converted with prAttrs once the cancellable call has released the session.
        JApiWaFindProjectsInfoMsg result = callCancellable(context, interfaceName, functionName, accentArguments, JApiWaFindProjectsInfoMsg.RFC_TYPE, sessionId);
        return JrfcConverter.asProjectWorkAreaDbPathResultMap(context, result, prAttrs);
    }

    public static ProjectGrouping.ProjectGroupingTasksInfo returnProjectGroupingTasksInfo(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, List<String> taskAttrs, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        // Cancellable form of the returnProjectGroupingTasksInfo overload above, with the
        // attribute list named taskAttrs. The check and the conversion are otherwise the same.
        final JApiProjectGroupingTasksInfoMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiProjectGroupingTasksInfoMsg.RFC_TYPE, sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asProjectGroupingTasksInfo(context, methodRet, taskAttrs);
    }

    /**
     * @param context
     * @param accentArguments
     * @return A List of <String, String> Maps.
     */
    public static List<Map<String, String>> returnAsListOfStringStringMap(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws ServerCommunicationException {
        // No message-handler check is made on this reply. The tables are converted in the order
        // received, and an empty array gives an empty list.
        JStrStrTblArray methodRet = call(context, interfaceName, functionName, accentArguments, JStrStrTblArray.RFC_TYPE);
        List<Map<String, String>> ret = Factories.arrayList();
        // Each table in the reply array becomes its own map, converted by the same
        // asStringStringMap used in returnAsStringStringMap.
        for (JStrStrTbl stbl : methodRet.getValue()) {
            ret.add(JrfcConverter.asStringStringMap(stbl));
        }
        return ret;
    }

    /**
     * The converter keys the result by product subsystem.
     */
    public static Map<DatabaseUtils.ProductSubsystem, String> returnProductVersionExpanded(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        // Conversion reads the integer-to-string table in the reply's return value.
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
        // The reply goes to the converter without a message-handler check.
        JApiIndexedIdentifiedControlledObjectArrMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiIndexedIdentifiedControlledObjectArrMsg.RFC_TYPE, sessionId);
        // The list of indexed objects is built with the context after the session has been
        // released.
        return JrfcConverter.asListOfIndexedIdentifiedControlledObject(context, methodRet);
    }

    public static ImportStatus returnImportStatusCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        // The import status is checked with the default handler and converted after the
        // cancellable call has released the session.
        final JApiImportFromZipStatusMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiImportFromZipStatusMsg.RFC_TYPE, sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asImportStatus(context, methodRet);
    }

    public static Collection<TypeDefinition> returnTypeDefinitionList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws ServerCommunicationException, BusinessLogicException {
        // The converter receives the raw array inside the reply's return value, not the whole
        // message.
        final JTypeDefinitionArrMsg methodRet = call(context, interfaceName, functionName, accentArguments, JTypeDefinitionArrMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asTypeDefinitions(methodRet.getReturnValue().getValue());
    }

    public static TypeDefinition returnTypeDefinition(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        // Only the reply's return value is converted into a single type definition.
        final JTypeDefinitionMsg methodRet = call(context, interfaceName, functionName, accentArguments, JTypeDefinitionMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asTypeDefinition(methodRet.getReturnValue());
    }

    public static ReleaseRenamePreviewResults returnReleaseRenamePreviewResultsCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        // The reply type comes from getRfcType. The converter takes the whole reply and no session
        // context.
        final JApiReleaseRenamePreviewResultsMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiReleaseRenamePreviewResultsMsg.getRfcType(), sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asReleaseRenamePreviewResults(methodRet);
    }

    public static ExportStatus returnExportStatusCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        // Same shape as returnImportStatusCancellable, with the export reply type and converter.
        final JApiExportToZipStatusMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiExportToZipStatusMsg.RFC_TYPE, sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asExportStatus(context, methodRet);
    }

    public static boolean returnBooleanCancellable(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException {
        // Cancellable counterpart of returnBoolean. It always uses the default check, and the
        // value comes from getReturnValue rather than the retVal field.
        final JApiBoolMsg methodRet = callCancellable(context, interfaceName, functionName, accentArguments, JApiBoolMsg.RFC_TYPE, sessionId);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return methodRet.getReturnValue();
    }

    public static Map<String, Boolean> returnStringBooleanMap(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        // Only the return-value table is converted into a String-to-Boolean map.
        final JApiStrBoolTblMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiStrBoolTblMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asStringBooleanMap(methodRet.getReturnValue());
    }

    public static List<RelationshipInfo> returnRelationshipInfoList(final ClientSessionContext context, final String interfaceName, final String functionName, final RFC_Argument[] accentArguments) throws BusinessLogicException, ServerCommunicationException {
        // The relationship list is built from the whole reply with the context after the default
        // check.
        final JApiRelationshipInfoArrMsg methodRet = call(context, interfaceName, functionName, accentArguments, JApiRelationshipInfoArrMsg.RFC_TYPE);
        DefaultMessageHandler.defaultHandleMessages(context, methodRet.getOperationSuccess(), methodRet.getErrorStack().getContents());
        return JrfcConverter.asRelationshipInfoList(context, methodRet);
    }
}

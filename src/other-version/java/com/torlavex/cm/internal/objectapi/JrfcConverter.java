package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.crapi.IncludedChangeRequestImpl;
import com.torlavex.cm.internal.objectapi.accenttypes.AccApiBaselinePreview;
import com.torlavex.cm.internal.objectapi.accenttypes.AccApiCrComparison;
import com.torlavex.cm.internal.objectapi.accenttypes.AccApiPrComparison;
import com.torlavex.cm.internal.objectapi.accenttypes.AccApiProjectConflictTable;
import com.torlavex.cm.internal.objectapi.accenttypes.AccApiThreeStrArr;
import com.torlavex.cm.internal.objectapi.accenttypes.AccApiTwoStrArr;
import com.torlavex.cm.internal.objectapi.accenttypes.AccConflictWithAttributes;
import com.torlavex.cm.internal.objectapi.accenttypes.AccConflictWithAttributesArr;
import com.torlavex.cm.internal.objectapi.accenttypes.AccCvCvArrayTable;
import com.torlavex.cm.internal.objectapi.accenttypes.AccCvCvTable;
import com.torlavex.cm.internal.objectapi.accenttypes.AccDcmControlMode;
import com.torlavex.cm.internal.objectapi.accenttypes.AccPrSearchOrderInfo;
import com.torlavex.cm.internal.objectapi.accenttypes.AccPrSearchOrderInfoArray;
import com.torlavex.cm.internal.objectapi.accenttypes.AccPurposeInfo;
import com.torlavex.cm.internal.objectapi.accenttypes.AccQuery;
import com.torlavex.cm.internal.objectapi.accenttypes.AccQueryClause;
import com.torlavex.cm.internal.objectapi.accenttypes.AccQueryClauseArray;
import com.torlavex.cm.internal.objectapi.accenttypes.AccRelationshipInfo;
import com.torlavex.cm.internal.objectapi.accenttypes.AccRelationshipInfoArr;
import com.torlavex.cm.internal.objectapi.accenttypes.AccTypedVersionPreview;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiBSiteMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiBaselineProjectsInPGMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiBaselineWithTasksPreviewMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiCvAttrArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiCvMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiCvWithAttributesArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmControlModeMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmDbInfoMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmDbInfoTblMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmEventLogEntryArrayMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmGeneratePreviewResultsMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmPropertiesInformationMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmTsetInfoMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiDcmTsetInfoTblMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiExportToZipStatusMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiImportFromZipStatusMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiObjectContext;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiObjectsAttributeInfoArrayTblMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiPrSearchOrderInfoArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiProjectGroupingTasksInfoMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiPurposeInfoArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiQueryMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiReceiveControlTransitionArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiRelationshipInfoArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiReleaseRenamePreviewResultsMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiStrStrArrTbl;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiThreeIntMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiTransferPackageInfoArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiTransferSetMemberBasicInfoArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiWaConflictMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiWaFindProjectsInfoMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JAttribute;
import com.torlavex.cm.internal.objectapi.accenttypes.JAttributeInfoArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JAttributeInfoMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JChangedFile;
import com.torlavex.cm.internal.objectapi.accenttypes.JCvAttrCvAttrArrMap;
import com.torlavex.cm.internal.objectapi.accenttypes.JCvWithAttributes;
import com.torlavex.cm.internal.objectapi.accenttypes.JDcmDbInfo;
import com.torlavex.cm.internal.objectapi.accenttypes.JDcmDbInfoTbl;
import com.torlavex.cm.internal.objectapi.accenttypes.JDcmEventLogEntry;
import com.torlavex.cm.internal.objectapi.accenttypes.JDcmGeneratePreviewResults;
import com.torlavex.cm.internal.objectapi.accenttypes.JDcmTsetInfo;
import com.torlavex.cm.internal.objectapi.accenttypes.JHistory;
import com.torlavex.cm.internal.objectapi.accenttypes.JHistoryArray;
import com.torlavex.cm.internal.objectapi.accenttypes.JNameVersion;
import com.torlavex.cm.internal.objectapi.accenttypes.JNameVersionArray;
import com.torlavex.cm.internal.objectapi.accenttypes.JReceiveControlTransition;
import com.torlavex.cm.internal.objectapi.accenttypes.JReceiveControlTransitionArray;
import com.torlavex.cm.internal.objectapi.accenttypes.JTaskDateTbl;
import com.torlavex.cm.internal.objectapi.accenttypes.JTransferPackageInfo;
import com.torlavex.cm.internal.objectapi.accenttypes.JTransferPackageLocator;
import com.torlavex.cm.internal.objectapi.accenttypes.JTransferPackageLocatorArray;
import com.torlavex.cm.internal.objectapi.accenttypes.JTransferSetMemberBasicInfo;
import com.torlavex.cm.internal.objectapi.accenttypes.JTypeDefinition;
import com.torlavex.cm.internal.objectapi.accenttypes.JWaConflictArr;
import com.torlavex.cm.internal.objectapi.accenttypes.JWorkAreaInformation;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.JApiIndexedIdentifiedControlledObjectArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.JApiIndexedIdentifiedControlledObjectMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.soad.AccScopeParameter;
import com.torlavex.cm.internal.objectapi.accenttypes.soad.AccScopeParameterArray;
import com.torlavex.cm.internal.objectapi.accenttypes.soad.AccSoadScope;
import com.torlavex.cm.internal.objectapi.clientservices.ControlledObjectClientServices;
import com.torlavex.cm.internal.objectapi.clientservices.DirectoryEntryClientServices;
import com.torlavex.cm.internal.objectapi.dcm.DcmControlModeImpl;
import com.torlavex.cm.internal.objectapi.dcm.DcmConvertStatusImpl;
import com.torlavex.cm.internal.objectapi.dcm.DcmDatabaseInformationImpl;
import com.torlavex.cm.internal.objectapi.dcm.DcmEventLogEntryImpl;
import com.torlavex.cm.internal.objectapi.dcm.DcmPropertiesInformationImpl;
import com.torlavex.cm.internal.objectapi.dcm.TransferPackageInformationImpl;
import com.torlavex.cm.internal.objectapi.dcm.TransferPackageLocatorImpl;
import com.torlavex.cm.internal.objectapi.dcm.TransferSetInformationImpl;
import com.torlavex.cm.internal.objectapi.dcm.TransferSetMemberBasicInfoImpl;
import com.torlavex.cm.internal.objectapi.entity.TypedObjectFactory;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.exportapi.ExportStatusImpl;
import com.torlavex.cm.internal.objectapi.helper.AbstractVersionPreview;
import com.torlavex.cm.internal.objectapi.helper.AttributeInfoImpl;
import com.torlavex.cm.internal.objectapi.helper.RelationshipInfoImpl;
import com.torlavex.cm.internal.objectapi.importapi.ImportStatusImpl;
import com.torlavex.cm.internal.objectapi.ois.IdentifiedControlledObjectImpl;
import com.torlavex.cm.internal.objectapi.ois.IndexedObject;
import com.torlavex.cm.internal.objectapi.query.QueryUtilsImpl;
import com.torlavex.cm.internal.objectapi.typedef.TypeDefinitionImpl;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Float;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.Acc_StringArrayOfStringArray;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.utils.AccTimeArray;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JBsiteArr;
import com.torlavex.cm.jrfc.utils.JIntArray;
import com.torlavex.cm.jrfc.utils.JIntStrTbl;
import com.torlavex.cm.jrfc.utils.JStrBooleanTbl;
import com.torlavex.cm.jrfc.utils.JStrGenericTbl;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.JStrStrTbl;
import com.torlavex.cm.jrfc.utils.JStrStrTblArray;
import com.torlavex.cm.jrfc.utils.StrStrArrTbl;
import com.torlavex.cm.jrfc.utils.StrTimeArrTbl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.NameWithOptionalVersion;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.objectapi.dcm.DcmConvertStatus;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.DcmEventLogEntry;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.dcm.TransferPackageInformation;
import com.torlavex.cm.objectapi.dcm.TransferPackageLocator;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.dcm.TransferSetMemberBasicInfo;
import com.torlavex.cm.objectapi.dcm.command.DcmReceiveCmd;
import com.torlavex.cm.objectapi.exception.MalformedAccentDataException;
import com.torlavex.cm.objectapi.exception.UnknownTypeException;
import com.torlavex.cm.objectapi.exportapi.ExportStatus;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeInfo;
import com.torlavex.cm.objectapi.helper.BaselineAndTasksPreview;
import com.torlavex.cm.objectapi.helper.Binding;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.helper.DcmGeneratePreviewResults;
import com.torlavex.cm.objectapi.helper.HistoryNode;
import com.torlavex.cm.objectapi.helper.HistoryNodeListWrapper;
import com.torlavex.cm.objectapi.helper.ObjectInfo;
import com.torlavex.cm.objectapi.helper.RelationshipInfo;
import com.torlavex.cm.objectapi.helper.ReleaseRenamePreviewResults;
import com.torlavex.cm.objectapi.helper.SoadPreviewResults;
import com.torlavex.cm.objectapi.helper.VersionPreview;
import com.torlavex.cm.objectapi.importapi.ImportStatus;
import com.torlavex.cm.objectapi.make.Makefile;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.query.BaselineQuery;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.query.ControlledObjectQuery;
import com.torlavex.cm.objectapi.query.DcmDatabaseDefinitionQuery;
import com.torlavex.cm.objectapi.query.FinduseInBaselinesQuery;
import com.torlavex.cm.objectapi.query.FinduseInFoldersQuery;
import com.torlavex.cm.objectapi.query.FinduseInProcessRulesQuery;
import com.torlavex.cm.objectapi.query.FinduseInProjectGroupingsQuery;
import com.torlavex.cm.objectapi.query.FinduseInProjectsQuery;
import com.torlavex.cm.objectapi.query.FinduseQuery;
import com.torlavex.cm.objectapi.query.FolderQuery;
import com.torlavex.cm.objectapi.query.FolderTemplateQuery;
import com.torlavex.cm.objectapi.query.ProcessQuery;
import com.torlavex.cm.objectapi.query.ProcessRuleQuery;
import com.torlavex.cm.objectapi.query.ProjectGroupingQuery;
import com.torlavex.cm.objectapi.query.ProjectQuery;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.objectapi.query.ReleaseQuery;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.query.TransferSetQuery;
import com.torlavex.cm.objectapi.query.VersionedObjectQuery;
import com.torlavex.cm.objectapi.soad.SavedSoadScope;
import com.torlavex.cm.objectapi.soad.SoadScope;
import com.torlavex.cm.objectapi.soad.SoadScopeParameter;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.ConflictType;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRuleUtils;
import com.torlavex.cm.objectapi.update.ProjectConflict;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.WorkAreaDbPathResult;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.accenttypes.JWaConflict;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Provides utility methods for converting between internal accent types including internal
 * variants of the public API types (eg Jrfc_XXX) and the public API types or C equivalents such as
 * Acc types to (eg Acc_XXX).
 */
@Version("%full_filespec: JrfcConverter.java,259:java:J#1 %")
public abstract class JrfcConverter {
	/**
	 * Accent base type for string properties.
	 */
	static final String ACCENT_BASETYPE_STRING = "string";

	/**
	 * Accent base type for integer properties.
	 */
	static final String ACCENT_BASETYPE_INT = "integer";

	/**
	 * Accent base type for boolean properties.
	 */
	static final String ACCENT_BASETYPE_BOOLEAN = "boolean";

	/**
	 * Accent base type for time properties.
	 */
	static final String ACCENT_BASETYPE_TIME = "time";

	// Query type ids used in AccQuery.
	private static final int INVALID_QUERY = -1;

	/**
	 * The ids 0 to 18 serve both directions: asQuery turns an incoming id into a query object and
	 * getQueryTypeId maps a query class back to its id, while getFindUseInnerQueryType and
	 * getFindUseQueryTypeId reuse ids from the same set to name the inner type of a find-use
	 * query, e.g. BASELINE_QUERY (3) as inner type. Each id must stay unique, since the switch in
	 * asQuery uses them as case labels.
	 */
	private static final int TASK_QUERY = 0;

	private static final int PROJECT_QUERY = 1;

	private static final int VERSIONED_OBJECT_QUERY = 2;

	private static final int BASELINE_QUERY = 3;

	private static final int RELEASE_QUERY = 4;

	private static final int CHANGE_REQUEST_QUERY = 5;

	/**
	 * Ids 6, 7, 9, 11 and 16 are the find-use kinds; for them asQuery also reads the inner query
	 * type from the AccQuery's separate find-use field.
	 */
	private static final int PROJECT_FINDUSE_QUERY = 6;

	private static final int BASELINE_FINDUSE_QUERY = 7;

	private static final int PROJECT_GROUPING_QUERY = 8;

	private static final int PROJECT_GROUPING_FINDUSE_QUERY = 9;

	private static final int PROCESS_RULE_QUERY = 10;

	private static final int PROCESS_RULE_FINDUSE_QUERY = 11;

	private static final int FOLDER_QUERY = 12;

	private static final int FOLDER_TEMPLATE_QUERY = 13;

	private static final int PROCESS_QUERY = 14;

	private static final int CONTROLLED_OBJECT_QUERY = 15;

	private static final int FOLDER_FINDUSE_QUERY = 16;

	private static final int DCM_DB_DEFINITION_QUERY = 17;

	private static final int TRANSFER_SET_QUERY = 18;

	/**
	 * The class is abstract and its only constructor is private and throws, so it can be neither
	 * instantiated nor extended from outside; even a reflective call that makes the constructor
	 * accessible ends in a RuntimeException naming the class.
	 */
	private JrfcConverter() {
		throw new RuntimeException("Do not create instances of " + getClass().getName());
	}

	/**
	 * @return a list of object info's guaranteed to have the same size and elements
	 * 			corresponding to the given changed files.
	 */
	public static List<ObjectInfo> asObjectInfoList(ClientSessionContext ctx, JChangedFile[] changedFiles)
			throws ServerCommunicationException {
		// The size hint equals the input length because exactly one ObjectInfo is added per
		// changed file, in input order, which is what lets result i be paired with
		// changedFiles[i].
		List<ObjectInfo> result = Factories.arrayList(changedFiles.length);
		VersionedObject obj;
		for (JChangedFile changedFile : changedFiles) {
			// The concrete type comes from the class id carried by the changed file, through the
			// context's factory; there is no retry with a refreshed factory here, and the cast
			// throws ClassCastException if the class id names something that is not a
			// VersionedObject.
			obj = (VersionedObject) TypedObjectFactory.forContext(ctx).createFromClassId(changedFile.getObject().getCvid(),
					changedFile.getClassId());

			String displayname = changedFile.getDisplayname();
			// An empty tasks string or work-area path is turned into null, so callers test for
			// null in both cases; an empty display name is passed on unchanged.
			String tasks = changedFile.getTasks().equals("") ? null : changedFile.getTasks();
			String waPath = changedFile.getWaPath().equals("") ? null : changedFile.getWaPath();
			result.add(new ObjectInfoImpl(obj, displayname, tasks, waPath));
		}

		return result;
	}

	/**
	 * @return a VersionPreview based on the given attributes and accent version preview.
	 *         The resultant value may be instantiated as either an UnmodifiedVersion,
	 *         ModifiedVersion, ConflictingVersion, IllegalVersion, or UndeterminedVersion.
	 */
	public static VersionPreview asVersionPreview(ClientSessionContext ctx, AccTypedVersionPreview atvp,
			List<String> attrNames) throws BusinessLogicException, ServerCommunicationException {
		// The target is typed from the preview's object type string, with one retry through a
		// refreshed factory if that type is unknown; a NULL_CV target yields null, which
		// cacheAttributesOnControlledObject passes through unchanged.
		@SuppressWarnings("unchecked")
		VersionedObject target = (VersionedObject) asControlledObject(ctx, atvp.getTarget(), atvp.getObjectType());
		// Attribute values are matched to attrNames by position: with attrNames [name, version],
		// attributes[0] becomes name and attributes[1] version, and the map is cached on the
		// target before it is wrapped.
		target = cacheAttributesOnControlledObject(target, asAttributeMap(attrNames, atvp.getAttributes().getValue()));
		// The numeric preview type picks the wrapper: 0 unmodified, 1 modified, 2 conflicting, 3
		// illegal, 4 undetermined; the first four carry the preview's version, the undetermined
		// one carries none.
		switch (atvp.getPreviewType()) {
		case 0:
			return new AbstractVersionPreview.UnmodifiedVersion(target, atvp.getVersion());
		case 1:
			return new AbstractVersionPreview.ModifiedVersion(target, atvp.getVersion());
		case 2:
			return new AbstractVersionPreview.ConflictingVersion(target, atvp.getVersion());
		case 3:
			return new AbstractVersionPreview.IllegalVersion(target, atvp.getVersion());
		case 4:
			return new AbstractVersionPreview.UndeterminedVersion(target);
		default:
			// An unknown preview type raises AssertionError when assertions are enabled; otherwise
			// it falls back to an undetermined preview, so no unknown type reaches the caller as a
			// different wrapper.
			assert (false) : "Encountered unknown preview type: " + atvp.getPreviewType();
			return new AbstractVersionPreview.UndeterminedVersion(target);
		}
	}

	/**
	 * @return a List of version previews based on the baseline preview, guaranteed to contain
	 * 			product previews as contained in the product previews of the baseline preview
	 * 			and project previews as contained in the project previews of the baseline preview.
	 */
	public static List<VersionPreview> asVersionPreviewList(ClientSessionContext ctx,
			AccApiBaselinePreview baselinePreview, List<String> attrNames) throws BusinessLogicException,
			ServerCommunicationException {
		// The size hint is the sum of both arrays, since each preview adds exactly one entry.
		List<VersionPreview> result = Factories.arrayList(baselinePreview.getProductPreviews().length
				+ baselinePreview.getProjectPreviews().length);

		// Project previews are appended before product previews: with 2 project and 3 product
		// previews, indexes 0 and 1 hold projects and 2 to 4 hold products.
		for (AccTypedVersionPreview projPreview : baselinePreview.getProjectPreviews()) {
			result.add(asVersionPreview(ctx, projPreview, attrNames));
		}
		for (AccTypedVersionPreview prodPreview : baselinePreview.getProductPreviews()) {
			result.add(asVersionPreview(ctx, prodPreview, attrNames));
		}

		return result;
	}

	/**
	 * Converts the given list of CVs represented by integers into a CVArray
	 * 
	 * @return a CVArray whose contents are the integers in the given list converted to CVs
	 */
	public static CVArray asCvArray(List<Integer> cvList) {
		// Position i of the result holds the CV for the i-th id in the list's iteration order.
		CV[] cvs = new CV[cvList.size()];
		int i = 0;
		for (Integer id : cvList) {
			cvs[i++] = new CV(id);
		}
		return new CVArray(cvs);
	}

	/**
	 * Converts the given list of BSites represented by integers into a JBsiteArr
	 * 
	 * @return a JBsiteArr whose contents are the integers in the given list converted to BSites
	 */
	public static JBsiteArr asBSiteArray(List<Integer> bsiteList) {
		// Mirrors asCvArray for directory entry ids: one BSite per integer, in list order.
		BSite[] bsites = new BSite[bsiteList.size()];
		int i = 0;
		for (Integer id : bsiteList) {
			bsites[i++] = new BSite(id);
		}
		return new JBsiteArr(bsites);
	}

	/**
	 * @return the given string as an accent string (Acc_String).
	 */
	public static Acc_String asAccString(String str) {
		// A null string is sent as an empty Acc_String, so the wire value never carries null and
		// the receiver cannot tell null from an empty string.
		if (str == null) {
			return new Acc_String("");
		}
		return new Acc_String(str);
	}

	/**
	 * @return the given date as an accent time (Acc_Time).
	 */
	public static Acc_Time asAccTime(Date date) {
		// A null date is sent as new Date(0), the epoch instant, so the accent time always holds a
		// value; a reader sees the epoch where the caller had null.
		if (date == null) {
			return new Acc_Time(new Date(0));
		}
		return new Acc_Time(date);
	}

	/**
	 * @return the given list of strings as an accent string array (Acc_StringArray).
	 */
	public static Acc_StringArray asAccStringArray(Collection<String> stringColl) {
		if (stringColl == null) {
			// We use this if we have to pass in a String[] that is not
			// there
			return new Acc_StringArray(new String[0]);
		}
		// toArray copies the elements into a new String[] in iteration order, so later changes to
		// the collection do not reach this array.
		return new Acc_StringArray(stringColl.toArray(new String[stringColl.size()]));
	}

	/**
	 * @return the given list (of lists) of strings as an accent string array of string array (Acc_StringArrayOfStringArray).
	 */
	public static Acc_StringArrayOfStringArray asAccStringArrayOfStringArray(List<List<String>> stringCollColl) {
		if (stringCollColl == null) {
			// We use this if we have to pass in a Object[] that is not
			// there
			return new Acc_StringArrayOfStringArray(new Acc_StringArray[0]);
		}
		// Each inner list goes through asAccStringArray, so a null inner list becomes an empty
		// inner array instead of failing; outer order is kept by index.
		Acc_StringArray[] arr = new Acc_StringArray[stringCollColl.size()];
		for (int i = 0; i < stringCollColl.size(); ++i) {
			arr[i] = asAccStringArray(stringCollColl.get(i));
		}
		return new Acc_StringArrayOfStringArray(arr);
	}

	/**
	 * Unwraps the stored value with a cast to String; a null Acc_String argument throws
	 * NullPointerException, since there is no null check here.
	 */
	public static String asString(Acc_String accentString) {
		return (String) accentString.getValue();
	}

	/**
	 * @return a task for the given CV. The result may be null if the CV is null.
	 */
	public static Task asTask(CV cv) {
		// NULL_CV is the wire marker for no task and maps to null; any other CV becomes a Task
		// entity for its id, typed as Task by this method rather than from attributes. A null cv
		// reference throws NullPointerException.
		if (cv.equals(CV.NULL_CV)) {
			return null;
		}
		return TypedObjectFactory.createApiEntity(Task.class, cv.getCvid());
	}

	/**
	 * @return a CV whose id corresponds to the object id of the given controlled object
	 */
	public static CV asCv(ControlledObject controlledObject) {
		// Inverse of the as* factories: null becomes NULL_CV, so a missing object still occupies
		// its slot in arrays and tables.
		if (controlledObject == null) {
			return CV.NULL_CV;
		}
		return new CV(controlledObject.getObjectId());
	}

	/**
	 * @return a CVArray with contents corresponding to the given controlled objects
	 */
	public static CVArray asCvArray(Collection<? extends ControlledObject> objColl) {
		// The collection's iteration order decides the array order; null elements become NULL_CV
		// entries rather than being skipped, so the array length always equals objColl.size().
		CV[] cvArr = new CV[objColl.size()];
		int index = 0;
		for (ControlledObject obj : objColl) {
			cvArr[index++] = asCv(obj);
		}
		return new CVArray(cvArr);
	}

	/**
	 * @return a list of WorkAreaConflict's corresponding to the JApiWaConflictMsg given.
	 */
	public static List<WorkAreaConflict> asWorkAreaConflictList(ClientSessionContext ctx, JApiWaConflictMsg msg,
			List<String> returnAttributeNames, List<String> parentReturnAttributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		// Attribute values arrive as two flat arrays: allAttrs holds returnAttributeNames.size()
		// values per conflict back to back, parentAttrs holds parentReturnAttributeNames.size()
		// values per conflict. With 3 names and 2 conflicts, conflict 0 reads allAttrs[0..2] and
		// conflict 1 reads allAttrs[3..5].
		JWaConflictArr waConflictArr = msg.getConflictArray();
		JAttribute[] allAttrs = msg.getAllAttributes().getValue();
		JAttribute[] parentAttrs = msg.getParentProjectAttributes().getValue();
		JWaConflict[] conflicts = waConflictArr.getValue();

		List<WorkAreaConflict> result = Factories.arrayList();

		int num = returnAttributeNames.size();
		int numParent = parentReturnAttributeNames.size();

		int startPos = 0;
		int startParentPos = 0;
		JAttribute[] tmp;
		JAttribute[] tmpParent;
		for (JWaConflict conflict : conflicts) {
			tmp = new JAttribute[returnAttributeNames.size()];
			// Copies this conflict's slice; if fewer values were sent than conflicts times names,
			// arraycopy throws IndexOutOfBoundsException. With no return attribute names, num is
			// 0, nothing is copied and each map comes back empty.
			System.arraycopy(allAttrs, startPos, tmp, 0, num);

			Map<String, Attribute> attributeMap = asAttributeMap(returnAttributeNames, tmp);

			tmpParent = new JAttribute[parentReturnAttributeNames.size()];
			System.arraycopy(parentAttrs, startParentPos, tmpParent, 0, numParent);

			// The parent project's values are decoded with their own name list, so the two maps
			// can hold different keys.
			Map<String, Attribute> parentAttributeMap = asAttributeMap(parentReturnAttributeNames, tmpParent);

			result.add(new WorkAreaConflictImpl(ctx, conflict, attributeMap, parentAttributeMap));
			// Both offsets advance after each conflict, keeping conflict k aligned with offsets
			// k*num and k*numParent.
			startPos += num;
			startParentPos += numParent;
		}

		return result;
	}

	/**
	 * Each WorkAreaConflictImpl builds its own wire record; array order follows the collection's
	 * iteration order.
	 */
	public static JWaConflictArr asJWaConflictArr(Collection<WorkAreaConflictImpl> waConflicts) {
		JWaConflict[] waConflictArr = new JWaConflict[waConflicts.size()];
		int index = 0;
		for (WorkAreaConflictImpl impl : waConflicts) {
			waConflictArr[index++] = impl.constructJWaConflict();
		}
		return new JWaConflictArr(waConflictArr);
	}

	/**
	 * One entry per BSite in message order; NULL_BS ids become null list elements rather than
	 * being dropped, so positions still match the message.
	 */
	public static List<DirectoryEntry> asDirectoryEntryList(JApiBSiteMsg msg) {
		JApiBSiteMsg.BSiteWithDescriptor[] value = msg.getReturnValueBsite();
		List<DirectoryEntry> entryList = Factories.arrayList(value.length);
		for (JApiBSiteMsg.BSiteWithDescriptor bsiteWithDescriptor : value) {
			entryList.add(asDirectoryEntry(bsiteWithDescriptor));
		}
		return entryList;
	}

	/**
	 * Stores the descriptor only when the entry and the descriptor are non-null and the entry is
	 * the client-services implementation; otherwise nothing is stored. The same instance that was
	 * passed in is always returned.
	 */
	public static DirectoryEntry cacheDescriptorOnDirectoryEntry(DirectoryEntry dirEntry, String descriptor) {
		if (dirEntry != null && descriptor != null && dirEntry instanceof DirectoryEntryClientServices) {
			((DirectoryEntryClientServices) dirEntry).setDescriptor(descriptor);
		}

		return dirEntry;
	}

	public static DirectoryEntry asDirectoryEntry(JApiBSiteMsg.BSiteWithDescriptor bs) {
		// NULL_BS maps to null, and because cacheDescriptorOnDirectoryEntry ignores a null entry,
		// the descriptor sent with a null BSite is dropped.
		DirectoryEntry dirEntry = (bs.getBSid() == BSite.NULL_BS.getBSid()) ? null : TypedObjectFactory.createApiEntity(
				DirectoryEntry.class, bs.getBSid());
		dirEntry = cacheDescriptorOnDirectoryEntry(dirEntry, bs.getDescriptor());

		return dirEntry;
	}

	public static BSite asBSite(DirectoryEntry de) {
		// There is no NULL_BS handling here: a null entry throws NullPointerException, unlike asCv
		// which maps null to NULL_CV.
		return new BSite(de.getObjectId());
	}

	/**
	 * Entries go through asBSite in list order, so the list must not contain null.
	 */
	public static JBsiteArr asJBSiteArr(List<DirectoryEntry> entryList) {
		BSite[] bsArr = new BSite[entryList.size()];
		int index = 0;
		for (DirectoryEntry de : entryList) {
			bsArr[index++] = asBSite(de);
		}
		return new JBsiteArr(bsArr);

	}

	/**
	 * The leading BSites without a CV are returned as bindings without an object.
	 */
	public static <T extends VersionedObject> List<Binding<T>> asBindingList(JApiBSiteMsg jApiBsiteMsg,
			List<String> attributeNames) throws BusinessLogicException {
		// The message holds n BSites, m CVs (m at most n) and m times attributeNames.size()
		// attribute values. The first n - m BSites have no bound object; BSite n - m + k belongs
		// to CV k, whose values start at k * attributeNames.size().
		JApiBSiteMsg.BSiteWithDescriptor[] bsList = jApiBsiteMsg.getReturnValueBsite();
		CV[] cvs = jApiBsiteMsg.getReturnValueCv().getValue();
		JAttribute[] attributesArr = jApiBsiteMsg.getAttributesArr().getValue();

		List<Binding<T>> result = Factories.arrayList(bsList.length);
		int i = 0;
		// Unbound prefix: with 5 BSites and 3 CVs, BSites 0 and 1 give bindings with a null
		// object. Unlike asDirectoryEntry, a NULL_BS is not mapped to null here.
		while (i < bsList.length - cvs.length) {
			// the BSite isn't bound
			DirectoryEntry dirEntry = TypedObjectFactory.createApiEntity(DirectoryEntry.class, bsList[i].getBSid());
			dirEntry = cacheDescriptorOnDirectoryEntry(dirEntry, bsList[i].getDescriptor());
			result.add(new BindingImpl<T>(null, dirEntry));
			i++;
		}

		int cvCount = 0;
		int attCount;
		int index;
		while (i < bsList.length) {
			String name;
			String type;
			Attribute currAttr;
			attCount = 0;
			Map<String, Attribute> attrMap = Factories.hashMap();
			// Start of this CV's values in the flat array: with 2 names, CV 0 reads 0 and 1, CV 1
			// reads 2 and 3, CV 2 reads 4 and 5; in the example above these are BSites 2, 3 and 4.
			index = cvCount * attributeNames.size();

			while (attCount < attributeNames.size()) {
				name = attributeNames.get(attCount);
				if (attributesArr[index + attCount].isNull()) {
					// no value for this attribute
					attrMap.put(name, null);
				} else {
					currAttr = asAttribute(attributesArr[index + attCount], name);
					attrMap.put(name, currAttr);
				}
				attCount++;
			}
			// The caller must include "cvtype" in attributeNames, since its value picks the object
			// class below; without it the assertion fails, or with assertions disabled the
			// getValue call below throws NullPointerException.
			currAttr = attrMap.get("cvtype");
			assert (currAttr != null) : "JrfcConverter.asBindingList: returned data did not contain type attribute";

			DirectoryEntry dirEntry = TypedObjectFactory.createApiEntity(DirectoryEntry.class, bsList[i].getBSid());
			dirEntry = cacheDescriptorOnDirectoryEntry(dirEntry, bsList[i].getDescriptor());

			type = (String) currAttr.getValue();
			Binding<? extends VersionedObject> binding;

			// Only "dir", "project" and "makefile" get dedicated classes; any other type string is
			// created as a SourceObject. A NULL_CV yields a null object, and getBindingImpl then
			// makes a binding that holds only the directory entry.
			if (type.equals("dir")) {
				binding = getBindingImpl(GenericsUtils.<T> uncheckedCast(asDirectory(cvs[cvCount])), dirEntry, attrMap);

			} else if (type.equals("project")) {
				binding = getBindingImpl(GenericsUtils.<T> uncheckedCast(asProject(cvs[cvCount])), dirEntry, attrMap);

			} else if (type.equals("makefile")) {
				binding = getBindingImpl(GenericsUtils.<T> uncheckedCast(asMakefile(cvs[cvCount])), dirEntry, attrMap);
			} else {
				binding = getBindingImpl(GenericsUtils.<T> uncheckedCast(asSourceObject(cvs[cvCount])), dirEntry, attrMap);
			}
			// The branches produce bindings of different VersionedObject subtypes; the unchecked
			// cast relies on the caller's T matching what the server returned.
			result.add(GenericsUtils.<Binding<T>> uncheckedCast(binding));
			i++;
			cvCount++;
		}

		return result;
	}

	/**
	 * Attributes are cached only on a non-null object; the binding is created in either case, so a
	 * directory entry without an object still appears in the result.
	 */
	private static <T extends VersionedObject> Binding<T> getBindingImpl(T co, DirectoryEntry dirEntry,
			Map<String, Attribute> attrMap) {
		T source = null;
		if (co != null) {
			source = cacheAttributesOnControlledObject(co, attrMap);
		}
		return new BindingImpl<T>(source, dirEntry);
	}

	/**
	 * Creates a Map of VersionedObject to List of VersionedObject from the given StrStrArrTbl
	 */
	public static Map<VersionedObject, List<VersionedObject>> asParallelMap(ClientSessionContext ctx,
			StrStrArrTbl strStrArrTbl, List<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		// Each table entry pairs one string-encoded object with an array of string-encoded
		// objects; both sides are parsed with the same attributeNames, and if two keys decode to
		// equal objects the later list replaces the earlier one.
		Map<VersionedObject, List<VersionedObject>> result = Factories.hashMap();

		VersionedObject obj;
		List<VersionedObject> list;

		for (Acc_TableEntry<Acc_String, Acc_StringArray> te : strStrArrTbl.getContents()) {
			obj = (VersionedObject) constructControlledObjectFromString(ctx, te.getKey().getValue(), attributeNames);
			list = asControlledObjectsList(ctx, te.getValue().getValue(), attributeNames);
			result.put(obj, list);
		}

		return result;
	}

	private static <T extends ControlledObject> List<T> constructControlledObjectListFromCVArray(
			ClientSessionContext ctx, CVArray cvArray, Map<String, Attribute> attrs) throws BusinessLogicException,
			ServerCommunicationException {
		// Every CV in the array is typed from the attribute map passed in, not from values of its
		// own, and the created objects get no cached attributes. NULL_CV entries become null list
		// elements.
		CV[] predCvArray = cvArray.getValue();
		List<T> coColl = Factories.arrayList();
		for (CV predCV : predCvArray) {
			coColl.add(JrfcConverter.<T> asControlledObject(ctx, predCV, attrs));
		}
		return coColl;
	}

	/**
	 * @return a ControlledObject instance with the given id and type.
	 * 			The attributes are not populated.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ControlledObject> T asControlledObject(ClientSessionContext ctx, CV cv, String type)
			throws ServerCommunicationException, BusinessLogicException {
		// NULL_CV means no object and yields null without touching the factory.
		if (cv.equals(CV.NULL_CV)) {
			return null;
		}
		CmObject cmObject = null;
		// The context's factory is tried first; if it throws UnknownTypeException the factory is
		// refreshed for the context and creation is retried once. A second UnknownTypeException is
		// not caught here and reaches the caller.
		try {
			cmObject = TypedObjectFactory.forContext(ctx).createFromType(cv.getCvid(), type);
		} catch (UnknownTypeException ute) {
			cmObject = TypedObjectFactory.refreshForContext(ctx).createFromType(cv.getCvid(), type);
		}
		// The unchecked cast trusts the caller's T; a mismatch shows up as ClassCastException
		// where the caller uses the result.
		return (T) cmObject;
	}

	/**
	 * @return a ControlledObject instance with the given id, typed from the given attributes.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ControlledObject> T asControlledObject(ClientSessionContext ctx, CV cv,
			Map<String, Attribute> attributes) throws ServerCommunicationException, BusinessLogicException {
		// Same NULL_CV rule and retry-once pattern as the type-string overload, but here the
		// attribute map, not a type string, decides the concrete class.
		if (cv.equals(CV.NULL_CV)) {
			return null;
		}
		CmObject cmObject = null;
		try {
			cmObject = TypedObjectFactory.forContext(ctx).createFromAttributes(cv.getCvid(), attributes);
		} catch (UnknownTypeException ute) {
			cmObject = TypedObjectFactory.refreshForContext(ctx).createFromAttributes(cv.getCvid(), attributes);
		}
		return (T) cmObject;
	}

	/**
	 * @return a CmObject cv.CvId, type indeterminate
	 */
	public static CmObject asCmObject(CV cv) {
		// The entity is created for CmObject, so no concrete class is resolved, unlike the
		// context-based overloads.
		if (cv.equals(CV.NULL_CV)) {
			return null;
		}
		return TypedObjectFactory.createApiEntity(CmObject.class, cv.getCvid());
	}

	/**
	 * @return a VersionedObject for the given CV or null if the given CV is null.
	 */
	public static VersionedObject asVersionedObject(CV cv) {
		if (cv.equals(CV.NULL_CV)) {
			return null;
		}
		return TypedObjectFactory.createApiEntity(VersionedObject.class, cv.getCvid());
	}

	/**
	 * @return a controlled object created using the given entityClass for a given cv.
	 */
	public static <T extends ControlledObject> T asSpecificControlledObject(CV cv, Class<T> entityClass) {
		if (cv.equals(CV.NULL_CV)) {
			return null;
		}
		// The caller picks the class, so the object is not typed from server data, and a CV whose
		// real kind differs from entityClass is not detected here.
		return TypedObjectFactory.createApiEntity(entityClass, cv.getCvid());
	}

	/**
	 * @return a sourceObject object for a given CV or null if the given CV is null.
	 */
	public static SourceObject asSourceObject(CV cv) {
		if (cv.equals(CV.NULL_CV)) {
			return null;
		}
		// asBindingList uses this for every type string other than dir, project and makefile.
		return TypedObjectFactory.createApiEntity(SourceObject.class, cv.getCvid());
	}

	/**
	 * @return a directory object for a given CV or null if the given CV is null.
	 */
	public static Directory asDirectory(CV cv) {
		if (cv.equals(CV.NULL_CV)) {
			return null;
		}
		return TypedObjectFactory.createApiEntity(Directory.class, cv.getCvid());
	}

	/**
	 * @return a makefile object for a given CV or null if the given CV is null.
	 */
	public static Makefile asMakefile(CV cv) {
		if (cv.equals(CV.NULL_CV)) {
			return null;
		}
		return TypedObjectFactory.createApiEntity(Makefile.class, cv.getCvid());
	}

	/**
	 * @return a project object for a given CV or null if the given CV is null.
	 */
	public static Project asProject(CV cv) {
		if (cv.equals(CV.NULL_CV)) {
			return null;
		}
		// asObjectWithContext also uses this for the context project, where NULL_CV means the
		// object has no project.
		return TypedObjectFactory.createApiEntity(Project.class, cv.getCvid());
	}

	/**
	 * Converts the given JAttribute to an Attribute with the given name.  The JAttribute
	 * contains information about the type as well as the value, so we need a different
	 * method to actually extract that information.
	 * @return an Attribute equivalent to the given JAttribute
	 * @throws MalformedAccentDataException if the base type is non-empty and is not recognized
	 */
	public static Attribute asAttribute(JAttribute attr, String name) throws MalformedAccentDataException {

		// The base attribute type decides how the value is decoded, while the declared type string
		// is passed on unchanged to the built Attribute; e.g. base type "integer" reads an
		// Acc_Integer, whatever the declared type is called.
		String type = attr.getAttrType().getValue();
		String baseType = attr.getBaseAttrType().getValue();

		try {
			if (baseType.equals(JrfcConverter.ACCENT_BASETYPE_STRING)) {
				return Attribute.buildAttribute(name, type, attr.getAttribute().getValue(Acc_String.SEED).getValue());
			}
			if (baseType.equals(JrfcConverter.ACCENT_BASETYPE_INT)) {
				return Attribute.buildAttribute(name, type, attr.getAttribute().getValue(Acc_Integer.SEED).getValue());
			}
			if (baseType.equals(JrfcConverter.ACCENT_BASETYPE_BOOLEAN)) {
				return Attribute
						.buildAttribute(name, type, attr.getAttribute().getValue(Acc_Boolean.SEED).getValue());
			}
			if (baseType.equals(JrfcConverter.ACCENT_BASETYPE_TIME)) {
				return Attribute.buildAttribute(name, type, attr.getAttribute().getValue(Acc_Time.SEED).getValue());
			}
			// Checked after the four named base types: an empty base type gives a null Attribute,
			// which callers store as a null map value just like an attribute with no value.
			if (baseType.equals("")) {
				return null; // empty base type: no attribute
			}
			// Float is the one base type matched by a literal rather than a constant; any other
			// non-empty base type is rejected with UNKNOWN_ATTR_TYPE, naming the attribute and the
			// base type.
			if (baseType.equals("float")) {
				return Attribute.buildAttribute(name, type, attr.getAttribute().getValue(Acc_Float.SEED).getValue());
			} else {
				throw new MalformedAccentDataException(new CcmError(ProductAPIErrors.UNKNOWN_ATTR_TYPE, AccentErrorHelper
						.getAccentMarkedString(name), AccentErrorHelper.getAccentMarkedString(baseType), null));
			}
		} catch (CcmIOException e) {
			// Errors while reading the value in its expected wire type are reported as
			// MALFORMED_ATTRIBUTE, keeping the original exception as the cause.
			throw new MalformedAccentDataException(new CcmError(ProductAPIErrors.MALFORMED_ATTRIBUTE), e);
		}
	}

	/**
	 * Generates a hashmap from attribute names in the collection returnAttributeNames to
	 * values from the given JAttribute values.
	 * @return the Map of attribute name to Attribute based on the given attribute names
	 * 			in the list and given JAttribute values.
	 * @throws MalformedAccentDataException if a JAttribute is improperly formed
	 */
	public static Map<String, Attribute> asAttributeMap(List<String> returnAttributeNames, JAttribute[] attrs)
			throws MalformedAccentDataException {
		Map<String, Attribute> result = Factories.hashMap();
		int count = 0;

		// When JavaUtils.isEmpty reports the array empty, no name is mapped at all, so an empty
		// map means no values were sent.
		if (JavaUtils.isEmpty(attrs)) {
			// if there are no attributes just return the empty map
			return result;
		}

		// Values are matched to names by position: attrs[i] belongs to
		// returnAttributeNames.get(i). Values beyond the name count are ignored, fewer values than
		// names throw ArrayIndexOutOfBoundsException, and a repeated name keeps the later value.
		for (String name : returnAttributeNames) {
			if (attrs[count].isNull()) {
				// null values still get a mapping from name to null
				result.put(name, null);
			} else {
				result.put(name, asAttribute(attrs[count], name));
			}
			count++;
		}
		return result;
	}

	/**
	 * @return a ControlledObject composed of the given cv and the given JAttributes.
	 * @throws MalformedAccentDataException if any JAttribute is improperly formatted
	 */
	private static <T extends ControlledObject> T constructControlledObject(ClientSessionContext ctx, CV cv,
			JAttribute[] attributes, List<String> returnAttributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		// The same map serves twice: first to pick the concrete class through asControlledObject,
		// then as the prefetched attributes cached on the result, so the type lookup has to come
		// first. A NULL_CV yields null, which the caching step passes through.
		Map<String, Attribute> attrs = asAttributeMap(returnAttributeNames, attributes);

		// cache prefetched attributes
		T ret = asControlledObject(ctx, cv, attrs);
		ret = cacheAttributesOnControlledObject(ret, attrs);
		return ret;
	}

	/**
	 * @return a ControlledObject composed based on the given JApiCvMsg.
	 * @throws MalformedAccentDataException if any JAttribute is improperly formatted
	 */
	public static <T extends ControlledObject> T asControlledObject(ClientSessionContext ctx, JApiCvMsg msg,
			List<String> returnAttributeNames) throws BusinessLogicException, ServerCommunicationException {

		// A null message means no object was returned; the attributes and CV are read only when
		// the message is non-null.
		if (msg.isNull()) {
			return null;
		}

		JAttribute[] attributes = msg.getAttributeArr().getValue();
		CV cv = msg.getReturnValue();

		return constructControlledObject(ctx, cv, attributes, returnAttributeNames);
	}

	private static <T extends ControlledObject> T constructControlledObjectFromString(ClientSessionContext ctx,
			String str, List<String> returnAttributeNames) throws BusinessLogicException, ServerCommunicationException {
		// The error carries the whole unparsable string; unlike the CV-based path, both the object
		// id and its attribute values come from this one string.
		T ret = null;
		int objId;

		try {
			objId = StringBasedObjectParser.getCvid(str);
		} catch (CvidParseException e) {
			throw new MalformedAccentDataException(new CcmError(ProductAPIErrors.MALFORMED_STRING_BASED_OBJECT, null,
					AccentErrorHelper.getAccentMarkedString(str), null));
		}

		// The same string is parsed again for the named values, so each attribute is read from the
		// string rather than from a separate array.
		Map<String, Attribute> attrs = StringBasedObjectParser.getAttributes(str, returnAttributeNames);

		// get the prefetched attributes like type, version or name
		ret = asControlledObject(ctx, new CV(objId), attrs);
		ret = cacheAttributesOnControlledObject(ret, attrs);

		return ret;
	}

	/**
	 * @return the given controlled object with the given prefetched attributes
	 * 			cached in it.
	 */
	public static <T extends ControlledObject> T cacheAttributesOnControlledObject(T ret, Map<String, Attribute> attr) {
		// Null passes through, so this can follow factory calls that return null for NULL_CV.
		if (ret == null) {
			return null;
		}
		// Only the client-services implementation can hold cached attributes; any other
		// implementation throws IllegalArgumentException rather than losing the values. The same
		// instance is returned, which is why some callers ignore the result.
		if (ret instanceof ControlledObjectClientServices) {
			((ControlledObjectClientServices) ret).setCachedAttributes(attr);
			return ret;
		}
		throw new IllegalArgumentException("ControlledObject '" + ret.getClass().getName()
				+ "' is not of type ControlledObjectClientServices");

	}

	/**
	 * @return a List of ControlledObjects based on the given JApiCvAttrArrMsg.
	 * @throws MalformedAccentDataException if any JAttribute is improperly formatted
	 */
	public static <T extends ControlledObject> List<T> asControlledObjectsList(ClientSessionContext ctx,
			JApiCvAttrArrMsg msg, List<String> returnAttributeNames) throws BusinessLogicException,
			ServerCommunicationException {

		// CV i owns a run of returnAttributeNames.size() values in the flat attribute array; one
		// object per CV is produced, in message order.
		CV[] cvs = msg.getReturnValueCvArr().getValue();
		JAttribute[] attributeArr = msg.getAttributeArr().getValue();
		List<T> result = Factories.arrayList(cvs.length);

		// go through the CVs and match attribute names to attribute
		// values
		for (int i = 0; i < cvs.length; i++) {
			// Per-object map for CV i; when the attribute array is empty, every object gets an
			// empty map and is typed without attributes.
			Map<String, Attribute> attrMap = extractAttributesFromJAttributeArray(returnAttributeNames, attributeArr, i);
			T co = JrfcConverter.<T> asControlledObject(ctx, cvs[i], attrMap);
			co = cacheAttributesOnControlledObject(co, attrMap);
			result.add(co);
		}

		// return a list of controlled objects with attributes
		return result;
	}

	private static Map<String, Attribute> extractAttributesFromJAttributeArray(List<String> returnAttributeNames,
			JAttribute[] attributeArr, int cvIndex) throws MalformedAccentDataException {
		// Unlike asAttributeMap, the empty case returns the immutable shared empty map, which
		// asControlledObjectsList then passes to cacheAttributesOnControlledObject.
		if (JavaUtils.isEmpty(attributeArr)) {
			// if there are no attributes just return the empty map
			return Collections.emptyMap();
		}
		int currArr = 0;
		String currName;
		Map<String, Attribute> attrMap = Factories.hashMap();
		// Offset of this CV's run: with names [name, version, cvtype] and cvIndex 2 the values are
		// attributeArr[6], [7] and [8].
		int index = cvIndex * returnAttributeNames.size();

		while (currArr < returnAttributeNames.size()) {
			currName = returnAttributeNames.get(currArr);
			if (attributeArr[index + currArr].isNull()) {
				// no value for this attribute
				attrMap.put(currName, null);
			} else {
				attrMap.put(currName, asAttribute(attributeArr[index + currArr], currName));
			}
			currArr++;
		}
		return attrMap;
	}

	/**
	 * @return a List of ControlledObjects based on the given String array.
	 * @throws MalformedAccentDataException if any JAttribute is improperly formatted
	 */
	public static <T extends ControlledObject> List<T> asControlledObjectsList(ClientSessionContext ctx,
			String[] stringArray, List<String> returnAttributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		// One object per string, in array order; each string carries its own id and attribute
		// values, so no separate attribute array is needed.
		List<T> result = Factories.arrayList();

		// go through all the ids and create controlled objects from them
		for (String currStr : stringArray) {
			result.add(JrfcConverter.<T> constructControlledObjectFromString(ctx, currStr, returnAttributeNames));
		}

		// return the list of ControlledObjects
		return result;
	}

	/**
	 * @return a Java string to integer map based on the given
	 * 			Accent array of strings and integers.
	 */
	public static Map<String, Integer> asStringIntegerMap(JStrIntTbl strIntTbl) {
		// Keys are unwrapped with asString and values taken from Acc_Integer; a key that appears
		// twice keeps its last value.
		Map<String, Integer> result = Factories.hashMap();
		List<Acc_TableEntry<Acc_String, Acc_Integer>> contents = strIntTbl.getContents();

		for (Acc_TableEntry<Acc_String, Acc_Integer> te : contents) {
			result.put(asString(te.getKey()), te.getValue().getValue());
		}

		return result;
	}

	/**
	 * @return a java String to Boolean map based on given Accent String to Boolean Table (JStrBooleanTbl)
	 */
	public static Map<String, Boolean> asStringBooleanMap(JStrBooleanTbl strBolTbl) {
		Map<String, Boolean> result = Factories.hashMap();
		List<Acc_TableEntry<Acc_String, Acc_Boolean>> contents = strBolTbl.getContents();

		for (Acc_TableEntry<Acc_String, Acc_Boolean> te : contents) {
			result.put(asString(te.getKey()), te.getValue().getValue());
		}

		return result;
	}

	/**
	 * Each key maps to the String[] taken from its entry's value; a repeated key keeps the last
	 * array.
	 */
	public static Map<String, String[]> asStringStringArrayMap(JApiStrStrArrTbl tbl) {
		Map<String, String[]> retMap = Factories.hashMap();
		List<Acc_TableEntry<Acc_String, Acc_StringArray>> list = tbl.getReturnValue().getContents();
		for (Acc_TableEntry<Acc_String, Acc_StringArray> entry : list) {
			retMap.put(asString(entry.getKey()), entry.getValue().getValue());
		}

		return retMap;
	}

	/**
	 * @return a Java string array based on the keys in the given integer map
	 */
	public static String[] asStringArray(JStrIntTbl strintTbl) {
		// Only the keys are kept, in table order; the integer values are dropped, e.g. entries (a,
		// 1) and (b, 2) give [a, b].
		List<Acc_TableEntry<Acc_String, Acc_Integer>> contents = strintTbl.getContents();
		String[] result = new String[contents.size()];
		int index = 0;

		for (Acc_TableEntry<Acc_String, Acc_Integer> te : contents) {
			result[index++] = asString(te.getKey());
		}

		return result;
	}

	/**
	 * @return a List of Purposes given the JApiPurposeInfoArrMsg.
	 */
	public static List<Purpose> asPurposeList(JApiPurposeInfoArrMsg msg) {
		// One purpose entity per info entry, in message order; asPurposeSet builds the same
		// entities into a set.
		AccPurposeInfo[] purposes = msg.getReturnValue();
		List<Purpose> ret = Factories.arrayList(purposes.length);
		for (AccPurposeInfo info : purposes) {
			ret.add(TypedObjectFactory.createPurposeEntity(info.getName(), info.getMemberStatus(), info.getStatus(),
					info.isPrivate()));
		}
		return ret;
	}

	/**
	 * @return a List of SearchOrderItem given the JApiPrSearchOrderInfoArrMsg.
	 */
	public static List<ProcessRule.SearchOrderItem> asSearchOrderItemList(JApiPrSearchOrderInfoArrMsg msg) {
		AccPrSearchOrderInfo[] infos = msg.getReturnValue();
		List<ProcessRule.SearchOrderItem> ret = Factories.arrayList(infos.length);
		for (AccPrSearchOrderInfo info : infos) {
			ret.add(new ProcessRule.SearchOrderItem(info.getRelease(), info.getPurpose()));
		}
		return ret;
	}

	/**
	 * @return a SearchOrderInfo array given a list of SearchOrderItems.
	 */
	public static AccPrSearchOrderInfoArray asSearchOrderItemArray(List<ProcessRule.SearchOrderItem> arr) {
		// Inverse of asSearchOrderItemList; a null release or purpose is sent as an empty string
		// through asAccString.
		AccPrSearchOrderInfo[] ret = new AccPrSearchOrderInfo[arr.size()];
		int index = 0;
		for (ProcessRule.SearchOrderItem item : arr) {
			ret[index++] = new AccPrSearchOrderInfo(asAccString(item.getRelease()), asAccString(item.getPurpose()));
		}
		return new AccPrSearchOrderInfoArray(ret);
	}

	/**
	 * @return a generic query object as given by the server.
	 *
	 */
	public static Query<?, ?> asQueryObject(JApiQueryMsg msg) {
		// Unwraps the message and leaves all conversion to asQuery.
		return asQuery(msg.getReturnValue());
	}

	/**
	 * @return a generic query object as given by the server, or null for an invalid query type.
	 *
	 */
	public static Query<?, ?> asQuery(AccQuery accQuery) {
		// A new QueryUtilsImpl supplies a fresh query of the kind named by the type id;
		// INVALID_QUERY returns null before any clause is read.
		QueryUtilsImpl queryUtils = new QueryUtilsImpl();
		Query<?, ?> query;
		switch (accQuery.getQueryType()) {
		case INVALID_QUERY:
			return null;
		case TASK_QUERY:
			query = queryUtils.getTaskQuery();
			break;
		case PROJECT_QUERY:
			query = queryUtils.getProjectQuery();
			break;
		case VERSIONED_OBJECT_QUERY:
			query = queryUtils.getVersionedObjectQuery();
			break;
		case BASELINE_QUERY:
			query = queryUtils.getBaselineQuery();
			break;
		case RELEASE_QUERY:
			query = queryUtils.getReleaseQuery();
			break;
		case CHANGE_REQUEST_QUERY:
			query = queryUtils.getChangeRequestQuery();
			break;
		case PROJECT_FINDUSE_QUERY:
			// Find-use kinds wrap an inner query whose result type comes from the separate
			// find-use field through getFindUseInnerQueryType; e.g. type 6 with find-use field 1
			// gives a FinduseInProjectsQuery whose inner type is Project.
			query = queryUtils.getFinduseInProjectsQuery();
			((FinduseInProjectsQuery) query).setInnerQueryType(getFindUseInnerQueryType(accQuery));
			break;
		case BASELINE_FINDUSE_QUERY:
			query = queryUtils.getFinduseInBaselinesQuery();
			((FinduseInBaselinesQuery) query).setInnerQueryType(getFindUseInnerQueryType(accQuery));
			break;
		case PROJECT_GROUPING_QUERY:
			query = queryUtils.getProjectGroupingQuery();
			break;
		case PROJECT_GROUPING_FINDUSE_QUERY:
			query = queryUtils.getFinduseInProjectGroupingsQuery();
			((FinduseInProjectGroupingsQuery) query).setInnerQueryType(getFindUseInnerQueryType(accQuery));
			break;
		case PROCESS_RULE_QUERY:
			query = queryUtils.getProcessRuleQuery();
			break;
		case PROCESS_RULE_FINDUSE_QUERY:
			query = queryUtils.getFinduseInProcessRulesQuery();
			((FinduseInProcessRulesQuery) query).setInnerQueryType(getFindUseInnerQueryType(accQuery));
			break;
		case FOLDER_QUERY:
			query = queryUtils.getFolderQuery();
			break;
		case FOLDER_TEMPLATE_QUERY:
			query = queryUtils.getFolderTemplateQuery();
			break;
		case PROCESS_QUERY:
			query = queryUtils.getProcessQuery();
			break;
		case CONTROLLED_OBJECT_QUERY:
			query = queryUtils.getControlledObjectQuery();
			break;
		case FOLDER_FINDUSE_QUERY:
			query = queryUtils.getFinduseInFoldersQuery();
			((FinduseInFoldersQuery) query).setInnerQueryType(getFindUseInnerQueryType(accQuery));
			break;
		case DCM_DB_DEFINITION_QUERY:
			query = (Query<?, ?>) queryUtils.getDcmDatabaseDefinitionQuery();
			break;
		case TRANSFER_SET_QUERY:
			query = queryUtils.getTransferSetQuery();
			break;
		default:
			// Any id not listed, e.g. 19, is rejected with IllegalArgumentException instead of
			// yielding a query of the wrong kind.
			throw new IllegalArgumentException("Illegal query type=" + accQuery.getQueryType());
		}
		// Clauses are copied in server order into new QueryClause objects; then the raw query
		// string and the clause list are set on the query.
		AccQueryClause[] accQueryClauses2 = accQuery.getQueryClauses();
		List<QueryClause> queryClauses2 = Factories.arrayList(accQuery.getQueryClauses().length);
		for (AccQueryClause accQueryClause : accQueryClauses2) {
			queryClauses2.add(new QueryClause(accQueryClause.getKeyName(), accQueryClause.getOperator(), accQueryClause
					.getValue()));
		}
		query.setQueryString(accQuery.getQueryString());
		query.setQueryClauses(queryClauses2);

		return query;
	}

	/**
	 * Inverse of asQuery: clauses keep their order, a null key, operator or value is sent as an
	 * empty string, and the find-use field is -1 for queries that are not find-use queries.
	 */
	public static AccQuery asAccQuery(Query<?, ?> query) {
		List<QueryClause> queryClauses2 = query.getQueryClauses();

		AccQueryClause[] accQueryClauses = new AccQueryClause[queryClauses2.size()];
		int i = 0;
		for (QueryClause queryClause : queryClauses2) {
			accQueryClauses[i] = new AccQueryClause(asAccString(queryClause.getKeyName()), asAccString(queryClause
					.getOperator()), asAccString(queryClause.getValue()));
			i++;
		}

		return new AccQuery(getQueryTypeId(query), asAccString(query.getQueryString()), new AccQueryClauseArray(
				accQueryClauses), getFindUseQueryTypeId(query));
	}

	/**
	 * Returns the int id associated with the server-side interpretation of a given query.
	 */
	public static Acc_Integer getQueryTypeId(Query<?, ?> query) {

		// The first matching interface wins, so a query class implementing two of these interfaces
		// gets the id of the earlier test in this chain.
		if (query instanceof TaskQuery) {
			return new Acc_Integer(TASK_QUERY);
		} else if (query instanceof ProjectQuery) {
			return new Acc_Integer(PROJECT_QUERY);
		} else if (query instanceof VersionedObjectQuery) {
			return new Acc_Integer(VERSIONED_OBJECT_QUERY);
		} else if (query instanceof BaselineQuery) {
			return new Acc_Integer(BASELINE_QUERY);
		} else if (query instanceof ReleaseQuery) {
			return new Acc_Integer(RELEASE_QUERY);
		} else if (query instanceof ChangeRequestQuery) {
			return new Acc_Integer(CHANGE_REQUEST_QUERY);
		} else if (query instanceof FinduseInProjectsQuery) {
			return new Acc_Integer(PROJECT_FINDUSE_QUERY);
		} else if (query instanceof FinduseInBaselinesQuery) {
			return new Acc_Integer(BASELINE_FINDUSE_QUERY);
		} else if (query instanceof ProjectGroupingQuery) {
			return new Acc_Integer(PROJECT_GROUPING_QUERY);
		} else if (query instanceof FinduseInProjectGroupingsQuery) {
			return new Acc_Integer(PROJECT_GROUPING_FINDUSE_QUERY);
		} else if (query instanceof ProcessRuleQuery) {
			return new Acc_Integer(PROCESS_RULE_QUERY);
		} else if (query instanceof FinduseInProcessRulesQuery) {
			return new Acc_Integer(PROCESS_RULE_FINDUSE_QUERY);
		} else if (query instanceof FolderQuery) {
			return new Acc_Integer(FOLDER_QUERY);
		} else if (query instanceof FolderTemplateQuery) {
			return new Acc_Integer(FOLDER_TEMPLATE_QUERY);
		} else if (query instanceof ControlledObjectQuery) {
			return new Acc_Integer(CONTROLLED_OBJECT_QUERY);
		} else if (query instanceof ProcessQuery) {
			return new Acc_Integer(PROCESS_QUERY);
		} else if (query instanceof DcmDatabaseDefinitionQuery) {
			return new Acc_Integer(DCM_DB_DEFINITION_QUERY);
		} else if (query instanceof TransferSetQuery) {
			return new Acc_Integer(TRANSFER_SET_QUERY);
		} else if (query instanceof FinduseInFoldersQuery) {
			return new Acc_Integer(FOLDER_FINDUSE_QUERY);
		} else {
			// With assertions enabled an unsupported query class raises AssertionError; otherwise
			// IllegalArgumentException, so no id outside the table is ever sent.
			assert (false) : "Undefined handle type for Query type:" + query.getClass().getName();
			throw new IllegalArgumentException("Undefined handle type for Query type:" + query.getClass().getName());
		}
	}

	public static Class<?> getFindUseInnerQueryType(AccQuery query) {
		// Seven inner kinds are accepted: task, project, versioned object, baseline, change
		// request, folder and folder template; ids such as 4 (release) or -1 are rejected.
		switch (query.getFindUseType()) {
		case TASK_QUERY:
			return Task.class;
		case PROJECT_QUERY:
			return Project.class;
		case VERSIONED_OBJECT_QUERY:
			return VersionedObject.class;
		case BASELINE_QUERY:
			return Baseline.class;
		case CHANGE_REQUEST_QUERY:
			return ChangeRequest.class;
		case FOLDER_QUERY:
			return Folder.class;
		case FOLDER_TEMPLATE_QUERY:
			return FolderTemplate.class;
		default:
			throw new IllegalArgumentException("Illegal find use inner query type=" + query.getFindUseType());
		}
	}

	public static Acc_Integer getFindUseQueryTypeId(Query<?, ?> query) {
		// Queries that are not find-use queries get INVALID_QUERY (-1) in the find-use field.
		if (!(query instanceof FinduseQuery)) {
			return new Acc_Integer(INVALID_QUERY);
		}
		// Inner types are compared with ==, so only the exact classes listed match and any other
		// class, including a subclass, is rejected. The accepted set is the same seven kinds
		// getFindUseInnerQueryType returns, so an inner type round-trips through both methods.
		Class<?> innerReturnType = ((FinduseQuery) query).getInnerQueryType();
		if (innerReturnType == Project.class) {
			return new Acc_Integer(PROJECT_QUERY);
		}
		if (innerReturnType == Folder.class) {
			return new Acc_Integer(FOLDER_QUERY);
		}
		if (innerReturnType == FolderTemplate.class) {
			return new Acc_Integer(FOLDER_TEMPLATE_QUERY);
		}
		if (innerReturnType == Baseline.class) {
			return new Acc_Integer(BASELINE_QUERY);
		}
		if (innerReturnType == Task.class) {
			return new Acc_Integer(TASK_QUERY);
		}
		if (innerReturnType == ChangeRequest.class) {
			return new Acc_Integer(CHANGE_REQUEST_QUERY);
		}
		if (innerReturnType == VersionedObject.class) {
			return new Acc_Integer(VERSIONED_OBJECT_QUERY);
		}
		throw new IllegalArgumentException("FindUseQuery inner return type of " + innerReturnType.getName()
				+ " is not valid.");
	}

	public static <T extends ControlledObject> HistoryNode<T> asHistoryNode(ClientSessionContext ctx,
			JHistory jHistory, List<String> attrNames, Map<Integer, HistoryNode<T>> cvNodeMap,
			Map<Integer, List<T>> cvPredecessorMap, Map<Integer, List<T>> cvSuccessorMap) throws BusinessLogicException,
			ServerCommunicationException {

		// The node's attribute map is decoded once and used to type and cache the node's own
		// object and to type its predecessor and successor objects, which get no cached
		// attributes.
		Map<String, Attribute> attrMap = asAttributeMap(attrNames, jHistory.getJAttrArray().getValue());

		T object = asControlledObject(ctx, jHistory.getCV(), attrMap);
		object = cacheAttributesOnControlledObject(object, attrMap);

		List<T> predList = constructControlledObjectListFromCVArray(ctx, jHistory.getPredecessorCvArray(), attrMap);
		// Predecessor and successor lists are stored by object id instead of linked now, because
		// their nodes may not exist yet; asHistoryNodeList links them after all nodes are built.
		// The CV must not be NULL_CV, since getObjectId is called on the created object.
		cvPredecessorMap.put(object.getObjectId(), predList);
		List<T> succList = constructControlledObjectListFromCVArray(ctx, jHistory.getSuccessorCVArray(), attrMap);
		cvSuccessorMap.put(object.getObjectId(), succList);
		HistoryNode<T> currNode = new HistoryNode<T>(object);
		// Registering the node under its object id lets the linking pass resolve any CV to its
		// node; a repeated id replaces the earlier node.
		cvNodeMap.put(object.getObjectId(), currNode);
		return currNode;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T extends CmObject> List<HistoryNode<T>> asHistoryNodeList(ClientSessionContext ctx,
			JHistoryArray jHistoryArray, List<String> attrNames) throws BusinessLogicException,
			ServerCommunicationException {

		// Two passes: the first builds every node and fills the three id-keyed maps, the second
		// links nodes, which is needed because a predecessor or successor can appear later in the
		// array than the node that names it.
		JHistory[] list = jHistoryArray.getValue();

		List<HistoryNode<T>> result = Factories.arrayList();
		Map<Integer, HistoryNode<T>> cvNodeMap = Factories.hashMap();
		// object id -> predecessor objects
		Map<Integer, List<T>> cvPredecessorMap = Factories.hashMap();
		Map<Integer, List<T>> cvSuccessorMap = Factories.hashMap();
		for (JHistory jHistory : list) {
			// raw maps: asHistoryNode is bound to controlled objects
			result.add(asHistoryNode(ctx, jHistory, attrNames, (Map) cvNodeMap, (Map) cvPredecessorMap,
					(Map) cvSuccessorMap));
		}

		// link each node to the nodes of its predecessors and successors
		for (HistoryNode<T> historyObj : result) {
			// go through its predecessors and add it to list in history node
			for (T prevCm : cvPredecessorMap.get(historyObj.getHistoryObject().getObjectId())) {
				// A predecessor id that has no node of its own in this array gives null from
				// cvNodeMap, and that null is what addPredecessor receives; the same holds for
				// successors below.
				historyObj.addPredecessor(cvNodeMap.get(prevCm.getObjectId()));
			}

			// go through its successors and add it to list in history node
			for (T succCm : cvSuccessorMap.get(historyObj.getHistoryObject().getObjectId())) {
				historyObj.addSuccessor(cvNodeMap.get(succCm.getObjectId()));
			}
		}

		// The list is returned inside HistoryNodeListWrapper rather than as the plain list built
		// above.
		return new HistoryNodeListWrapper<T>(result);
	}

	/**
	 * Depth-first walk from hobInfo along successor links that appends each node to traversalOrder
	 * the first time it is reached, so a node comes before its successors on the first path found.
	 * Nodes reachable by several paths are visited again but not added again; the successor graph
	 * must have no cycle, since nothing stops the recursion on a node already on the current path.
	 */
	private static <T extends CmObject> void reOrderHistoryNodes(HistoryNode<T> hobInfo,
			Map<Integer, HistoryNode<T>> cvNodeMap, List<HistoryNode<T>> traversalOrder) {
		// List.contains keeps each node once; nodes are looked up through cvNodeMap by object id,
		// so every successor must be registered there.
		if (!traversalOrder.contains(cvNodeMap.get(hobInfo.getHistoryObject().getObjectId()))) {
			traversalOrder.add(cvNodeMap.get(hobInfo.getHistoryObject().getObjectId()));
		}
		List<HistoryNode<T>> hobList = hobInfo.getSuccessors();
		if (hobList.isEmpty()) {
			return;
		}
		for (HistoryNode<T> hob : hobList) {
			reOrderHistoryNodes(cvNodeMap.get(hob.getHistoryObject().getObjectId()), cvNodeMap, traversalOrder);
		}
	}

	public static IncludedChangeRequest asIncludedChangeRequest(ClientSessionContext ctx, String strId,
			List<String> attrNames, ControlledObject objectQueried, boolean isFull) throws BusinessLogicException,
			ServerCommunicationException {
		// The string encodes both the change request's id and its attribute values; isFull records
		// whether the request is fully or partly included in objectQueried.
		ChangeRequest cr = constructControlledObjectFromString(ctx, strId, attrNames);

		return new IncludedChangeRequestImpl(cr, objectQueried, isFull);
	}

	public static List<IncludedChangeRequest> asIncludedChangeRequestList(ClientSessionContext ctx,
			AccApiTwoStrArr accApiTwoStrArr, List<String> attrNames, ControlledObject objectQueried)
			throws BusinessLogicException, ServerCommunicationException {
		// The first array lists fully included requests and the second partly included ones; full
		// entries come first, e.g. 2 full and 1 partial give isFull true, true, false.
		String[] full = accApiTwoStrArr.getStrings1().getValue();
		String[] partial = accApiTwoStrArr.getStrings2().getValue();

		List<IncludedChangeRequest> result = Factories.arrayList(full.length + partial.length);
		for (String objectIdString : full) {
			result.add(asIncludedChangeRequest(ctx, objectIdString, attrNames, objectQueried, true));
		}
		for (String objectIdString : partial) {
			result.add(asIncludedChangeRequest(ctx, objectIdString, attrNames, objectQueried, false));
		}
		return result;
	}

	public static ProcessRuleUtils.ProcessRuleComparison asProcessRuleComparison(ClientSessionContext ctx,
			AccApiPrComparison accApiPrCompare, List<String> attrNames) throws BusinessLogicException,
			ServerCommunicationException {

		// construct lists for the folders
		List<Folder> folderLeftDifferences = asControlledObjectsList(ctx, accApiPrCompare.getFolderLeftDifferences().getValue(),
				attrNames);
		// Each side of the comparison arrives as three string arrays, objects only on the left,
		// only on the right and on both, each decoded into typed objects with the same attrNames.
		List<Folder> folderRightDifferences = asControlledObjectsList(ctx, accApiPrCompare
				.getFolderRightDifferences().getValue(), attrNames);
		List<Folder> folderSimilarities = asControlledObjectsList(ctx, accApiPrCompare.getFolderSimilarities()
				.getValue(), attrNames);

		final Comparison<Folder, Folder> folderComparison = new Comparison<Folder, Folder>(
				folderLeftDifferences, folderRightDifferences, folderSimilarities);

		// construct lists for the folder templates
		List<FolderTemplate> folderTemplateLeftDifferences = asControlledObjectsList(ctx, accApiPrCompare
				.getFolderTemplateLeftDifferences().getValue(), attrNames);
		List<FolderTemplate> folderTemplateRightDifferences = asControlledObjectsList(ctx, accApiPrCompare
				.getFolderTemplateRightDifferences().getValue(), attrNames);
		List<FolderTemplate> folderTemplateSimilarities = asControlledObjectsList(ctx, accApiPrCompare
				.getFolderTemplateSimilarities().getValue(), attrNames);

		final Comparison<FolderTemplate, FolderTemplate> folderTemplateComparison = new Comparison<FolderTemplate, FolderTemplate>(
				folderTemplateLeftDifferences, folderTemplateRightDifferences, folderTemplateSimilarities);

		// construct the process rule comparison
		return new ProcessRuleComparisonImpl(folderComparison, folderTemplateComparison);
	}

	public static <T extends CmObject> Comparison<T, T> asCmObjectComparison(
			ClientSessionContext ctx, AccApiThreeStrArr accApiThreeStrArr, List<String> attrNames)
			throws BusinessLogicException, ServerCommunicationException {

		// strings1, strings2 and strings3 are the left-only, right-only and shared objects; the
		// unchecked casts rely on the caller's T.
		List<T> baseObjectLeftDifferences = GenericsUtils.uncheckedCast(asControlledObjectsList(ctx, accApiThreeStrArr
				.getStrings1().getValue(), attrNames));

		List<T> otherObjectRightDifferences = GenericsUtils.uncheckedCast(asControlledObjectsList(ctx, accApiThreeStrArr
				.getStrings2().getValue(), attrNames));

		List<T> otherObjectSimilarities = GenericsUtils.uncheckedCast(asControlledObjectsList(ctx, accApiThreeStrArr
				.getStrings3().getValue(), attrNames));

		return new Comparison<T, T>(baseObjectLeftDifferences, otherObjectRightDifferences, otherObjectSimilarities);
	}

	private static List<IncludedChangeRequest> asIncludedChangeRequests(List<ChangeRequest> crs,
			ControlledObject objectQueried, boolean isFull) {
		// Wraps each change request with the object it was compared against and the inclusion
		// flag, keeping order.
		List<IncludedChangeRequest> ret = Factories.arrayList(crs.size());
		for (ChangeRequest change : crs) {
			ret.add(new IncludedChangeRequestImpl(change, objectQueried, isFull));
		}
		return ret;
	}

	public static Comparison<IncludedChangeRequest, IncludedChangeRequest> asChangeRequestComparison(
			ClientSessionContext ctx, ControlledObject obj1, ControlledObject obj2, AccApiCrComparison accApiCRCompare,
			List<String> attrNames) throws BusinessLogicException, ServerCommunicationException {

		// Each server bucket is named by inclusion in obj1, then in obj2: FullAndNone means fully
		// in obj1 and not in obj2. Left differences collect FullAndNone, FullAndPartial,
		// PartialAndNone and PartialAndFull; right differences FullAndPartial, PartialAndFull,
		// NoneAndPartial and NoneAndFull; similarities FullAndFull and PartialAndPartial. The size
		// hints are the sums of those bucket sizes.
		List<IncludedChangeRequest> leftDifferences = Factories.arrayList(accApiCRCompare.getFullAndNone().size()
				+ accApiCRCompare.getFullAndPartial().size() + accApiCRCompare.getPartialAndNone().size()
				+ accApiCRCompare.getPartialAndFull().size());
		List<IncludedChangeRequest> similarities = Factories.arrayList(accApiCRCompare.getFullAndFull().size()
				+ accApiCRCompare.getPartialAndPartial().size());
		List<IncludedChangeRequest> rightDifferences = Factories.arrayList(accApiCRCompare.getFullAndPartial().size()
				+ accApiCRCompare.getPartialAndFull().size() + accApiCRCompare.getNoneAndPartial().size()
				+ accApiCRCompare.getNoneAndFull().size());

		// construct left differences list
		leftDifferences.addAll(asIncludedChangeRequests(asControlledObjectsList(ctx, accApiCRCompare.getFullAndNone()
				.getValue(), attrNames), obj1, true));
		// Mixed buckets are decoded once and wrapped twice: a request in FullAndPartial becomes a
		// left entry for obj1 with isFull true and a right entry for obj2 with isFull false.
		List<ChangeRequest> fullAndPartial = asControlledObjectsList(ctx, accApiCRCompare.getFullAndPartial().getValue(),
				attrNames);
		leftDifferences.addAll(asIncludedChangeRequests(fullAndPartial, obj1, true));

		// construct right differences list
		rightDifferences.addAll(asIncludedChangeRequests(fullAndPartial, obj2, false));

		// construct similarities list
		similarities.addAll(asIncludedChangeRequests(asControlledObjectsList(ctx, accApiCRCompare.getFullAndFull()
				.getValue(), attrNames), obj1, true));
		// PartialAndNone goes to the left differences, marked partial for obj1.
		leftDifferences.addAll(asIncludedChangeRequests(asControlledObjectsList(ctx, accApiCRCompare.getPartialAndNone()
				.getValue(), attrNames), obj1, false));

		// Similarities are recorded from obj1's side only, with isFull true for FullAndFull above
		// and false for PartialAndPartial here.
		similarities.addAll(asIncludedChangeRequests(asControlledObjectsList(ctx, accApiCRCompare.getPartialAndPartial()
				.getValue(), attrNames), obj1, false));
		// PartialAndFull gives a partial entry for obj1 on the left and a full entry for obj2 on
		// the right.
		List<ChangeRequest> partialAndFull = asControlledObjectsList(ctx,
				accApiCRCompare.getPartialAndFull().getValue(), attrNames);
		leftDifferences.addAll(asIncludedChangeRequests(partialAndFull, obj1, false));
		rightDifferences.addAll(asIncludedChangeRequests(partialAndFull, obj2, true));

		// construct right differences list
		rightDifferences
				.addAll(asIncludedChangeRequests(asControlledObjectsList(ctx, accApiCRCompare.getNoneAndFull().getValue(),
						attrNames), obj2, true));
		// Right-only buckets are wrapped with obj2 alone; each list ends up in bucket order, not
		// grouped by request.
		rightDifferences.addAll(asIncludedChangeRequests(asControlledObjectsList(ctx, accApiCRCompare.getNoneAndPartial()
				.getValue(), attrNames), obj2, false));

		return new Comparison<IncludedChangeRequest, IncludedChangeRequest>(leftDifferences, rightDifferences,
				similarities);
	}

	private static List<ProjectConflict<? extends ControlledObject>> asProjectConflicts(ClientSessionContext ctx,
			Project project, AccConflictWithAttributes accConflictWithAttributes, List<String> returnAttrNames,
			List<String> returnTaskAttrNames) throws BusinessLogicException, ServerCommunicationException {

		// One conflict record can name several conflict types, each becoming its own
		// ProjectConflict, so the list starts with room for two and grows as needed.
		List<ProjectConflict<? extends ControlledObject>> projectConflicts = Factories.arrayList(2);

		boolean isTaskConflict = accConflictWithAttributes.isTaskConflict();
		VersionedObject obj = null;
		Task associatedTask = null;
		List<Task> associatedTasks = null;

		// For a task conflict the CV is the task itself, built with the task attribute names;
		// otherwise the CV is the conflicting versioned object, built with returnAttrNames, and
		// its associated tasks arrive as string-encoded objects decoded with the task names.
		if (isTaskConflict) {
			associatedTask = constructControlledObject(ctx, accConflictWithAttributes.getCV(), accConflictWithAttributes
					.getAttributes().getValue(), returnTaskAttrNames);
		} else {
			obj = constructControlledObject(ctx, accConflictWithAttributes.getCV(), accConflictWithAttributes
					.getAttributes().getValue(), returnAttrNames);
			associatedTasks = asControlledObjectsList(ctx, accConflictWithAttributes.getAssociatedTasksWithAttributes()
					.getValue(), returnTaskAttrNames);
		}

		// Descriptions arrive as one string separated by ", "; each part names one conflict type,
		// so "x, y" yields two conflicts sharing the same object, tasks and project. An empty
		// description string still yields one part, the empty string.
		String[] conflictStrs = ((String) accConflictWithAttributes.getDescriptions().getValue()).split(", ");
		for (String conflictStr : conflictStrs) {
			ConflictType conflictType = ConflictType.getConflictType(conflictStr, isTaskConflict);
			if (isTaskConflict) {
				projectConflicts.add(new TaskConflictImpl(associatedTask, project, conflictType));
			} else {
				projectConflicts
						.add(new VersionedObjectConflictImpl(obj, associatedTasks, project, conflictType));
			}
		}
		return projectConflicts;
	}

	private static List<Project> identifyAllProjectsWithAttributes(ClientSessionContext ctx,
			List<Acc_TableEntry<CV, AccConflictWithAttributesArr>> contents, List<String> returnAttrNames)
			throws BusinessLogicException, ServerCommunicationException {
		// Collects the key ids so all projects of the table are identified in one call, with
		// returnAttrNames fetched for each.
		List<Integer> projectCVs = Factories.arrayList(contents.size());
		for (Acc_TableEntry<CV, AccConflictWithAttributesArr> te : contents) {
			projectCVs.add(te.getKey().getCvid());
		}
		List<ControlledObject> basicProjects = CmRootFactory.getCmRoot().controlledObjectUtils().identifyAll(ctx,
				projectCVs, returnAttrNames);

		List<Project> projects = Factories.arrayList(basicProjects.size());
		for (ControlledObject co : basicProjects) {
			// Objects that are not projects are left out of the result; with assertions enabled
			// they raise AssertionError instead.
			if (co instanceof Project) {
				projects.add((Project) co);
			} else {
				assert (false) : "identifyAllProjectsWithAttributes: object was not a project";
			}
		}
		return projects;
	}

	private static <T extends CmObject> T getObjects(CV cv, List<T> objects) {
		// Linear search by object id; with no match the assertion fails, or with assertions
		// disabled null is returned and becomes the project of that entry's conflicts.
		for (T currObj : objects) {
			if (currObj.getObjectId() == cv.getCvid()) {
				return currObj;
			}
		}
		assert (false) : "couldn't map CV to controlled objects";
		return null;
	}

	public static List<ProjectConflict<? extends ControlledObject>> asProjectConflictList(ClientSessionContext ctx,
			AccApiProjectConflictTable conflictTable, List<String> returnAttrNames, List<String> returnTaskAttrNames)
			throws BusinessLogicException, ServerCommunicationException {
		List<ProjectConflict<? extends ControlledObject>> projectConflicts;
		List<Acc_TableEntry<CV, AccConflictWithAttributesArr>> contents = conflictTable.getConflicts().getContents();

		// identify all projects of the table in one call
		List<Project> projects = identifyAllProjectsWithAttributes(ctx, contents, returnAttrNames);

		// The size hint is the number of projects, although one project can contribute many
		// conflicts.
		projectConflicts = Factories.arrayList(contents.size());
		for (Acc_TableEntry<CV, AccConflictWithAttributesArr> entry : contents) {
			CV projectCV = entry.getKey();

			// Matches each table key to the project identified in the batch call above.
			Project project = getObjects(projectCV, projects);
			AccConflictWithAttributesArr attrArr = entry.getValue();

			// Every conflict record of this project expands into one or more ProjectConflicts,
			// appended in record order.
			for (AccConflictWithAttributes accConflictWithAttributes : attrArr.getElements()) {
				projectConflicts.addAll(asProjectConflicts(ctx, project, accConflictWithAttributes, returnAttrNames,
						returnTaskAttrNames));
			}
		}

		return projectConflicts;
	}

	public static <T extends ControlledObject> ObjectWithContext<T> asObjectWithContext(ClientSessionContext ctx,
			JApiObjectContext objectContext, List<String> returnAttrNames) throws BusinessLogicException,
			ServerCommunicationException {

		// The type comes from the class id through the context's factory without the
		// refresh-and-retry used by asControlledObject, and the unchecked cast trusts the caller's
		// T.
		T obj = (T) TypedObjectFactory.forContext(ctx).createFromClassId(objectContext.object.getCvid(),
				objectContext.objectClass.getValue());
		// Directory entry and project are optional: NULL_BS and NULL_CV map to null.
		DirectoryEntry dirEntry = asDirectoryEntry(objectContext.bsite);
		Project project = asProject(objectContext.configuration);

		// Cache the prefetched attributes
		obj = cacheAttributesOnControlledObject(obj, asAttributeMap(returnAttrNames, objectContext.attributes
					.getValue()));
		return new ObjectWithContextImpl<T>(obj, project, dirEntry);
	}

	/**
	 * Unwraps each accent time in array order.
	 */
	public static List<Date> toDateList(Acc_Time[] timeArray) {
		List<Date> result = Factories.arrayList(timeArray.length);
		for (Acc_Time currTime : timeArray) {
			result.add(currTime.getValue());
		}
		return result;
	}

	/**
	 * NULL_CV keys become a null Task key; a task listed twice keeps its last date.
	 */
	public static Map<Task, Date> asTaskDateMap(JTaskDateTbl jTaskDateTbl) {
		Map<Task, Date> result = Factories.hashMap();
		List<Acc_TableEntry<CV, Acc_Time>> contents = jTaskDateTbl.getContents();

		Task task;
		Date date;
		for (Acc_TableEntry<CV, Acc_Time> te : contents) {
			task = asTask(te.getKey());
			date = te.getValue().getValue();
			result.put(task, date);
		}

		return result;
	}

	public static <T extends ControlledObject> Set<T> asControlledObjectsSet(ClientSessionContext ctx,
			String[] stringArray, List<String> returnAttributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		// A set: strings that decode to equal objects collapse into one element.
		Set<T> result = Factories.hashSet();

		// go through all the ids and create controlled objects from them
		for (String currStr : stringArray) {
			result.add(JrfcConverter.<T> constructControlledObjectFromString(ctx, currStr, returnAttributeNames));
		}

		// return the set of ControlledObjects
		return result;
	}

	public static <T extends ControlledObject> Set<T> asSpecificControlledObjectsSet(String[] stringArray,
			List<String> returnAttrNames, Class<T> clazz) throws BusinessLogicException {
		Set<T> result = Factories.hashSet();

		// go through all the ids and create controlled objects from them
		CV cv;
		// Same id parsing and error as constructControlledObjectFromString, but the class is fixed
		// by clazz instead of being resolved from the attributes through the context's factory.
		for (String currStr : stringArray) {
			try {
				cv = new CV(StringBasedObjectParser.getCvid(currStr));
			} catch (CvidParseException e) {
				throw new MalformedAccentDataException(new CcmError(ProductAPIErrors.MALFORMED_STRING_BASED_OBJECT, null,
						AccentErrorHelper.getAccentMarkedString(currStr), null));
			}
			Map<String, Attribute> attrs = StringBasedObjectParser.getAttributes(currStr, returnAttrNames);

			// get the prefetched attributes like type, version or name
			T o = asSpecificControlledObject(cv, clazz);
			o = cacheAttributesOnControlledObject(o, attrs);
			result.add(o);
		}

		// return the set of ControlledObjects
		return result;
	}

	public static Set<Purpose> asPurposeSet(JApiPurposeInfoArrMsg msg) {
		AccPurposeInfo[] purposes = msg.getReturnValue();
		// Set form of asPurposeList: equal purpose entities collapse into one element.
		Set<Purpose> ret = Factories.hashSet();
		for (AccPurposeInfo info : purposes) {
			ret.add(TypedObjectFactory.createPurposeEntity(info.getName(), info.getMemberStatus(), info.getStatus(),
					info.isPrivate()));
		}
		return ret;
	}

	public static DcmControlMode asDcmControlMode(JApiDcmControlModeMsg jApiDcmControlModeMsg) {
		AccDcmControlMode accDcmControlMode = jApiDcmControlModeMsg.getReturnValue();
		boolean isLocallyControlled = accDcmControlMode.getIsLocallyControlled();
		boolean isControlledElseWhere = accDcmControlMode.getIsControlledElseWhere();
		boolean isAcceptControl = accDcmControlMode.getIsAcceptControl();
		String databaseId = accDcmControlMode.getDatabaseId();
		return new DcmControlModeImpl(isLocallyControlled, isControlledElseWhere, isAcceptControl, databaseId);
	}

	public static AccDcmControlMode asAccDcmControlMode(DcmControlMode mode) {
		// The accent constructor takes the database id first, then the flags in the order locally
		// controlled, controlled elsewhere, accept control; a null database id is sent as an empty
		// string.
		return new AccDcmControlMode(asAccString(mode.getDatabaseId()), Acc_Boolean.getBoolean(mode.isLocallyControlled()),
				Acc_Boolean.getBoolean(mode.isControlledElsewhere()), Acc_Boolean.getBoolean(mode.isAcceptControl()));
	}

	public static DcmDatabaseInformation asDcmDatabaseInformation(JApiDcmDbInfoMsg jApiDcmDbInfoMsg) {
		JDcmDbInfo jDcmDbInfo = jApiDcmDbInfoMsg.getReturnValue();
		return new DcmDatabaseInformationImpl(jDcmDbInfo);
	}

	public static List<DcmDatabaseInformation> asDcmDatabaseInformationList(JApiDcmDbInfoTblMsg jApiDcmDbTblMsg) {
		JDcmDbInfoTbl jDcmDbTbl = jApiDcmDbTblMsg.getReturnValue();
		// Only the table values are used; the string keys are ignored and order follows the table.
		List<DcmDatabaseInformation> dcmDbInfoList = Factories.arrayList();
		for (Acc_TableEntry<Acc_String, JDcmDbInfo> te : jDcmDbTbl.getContents()) {
			dcmDbInfoList.add(new DcmDatabaseInformationImpl(te.getValue()));
		}
		return dcmDbInfoList;
	}

	public static JStrBooleanTbl asJStrBooleanTbl(Map<String, Boolean> propertiesMap) {
		JStrBooleanTbl jPropertiesMap = new JStrBooleanTbl();
		// Entries are written in the map's iteration order, keys through asAccString, so a null
		// key becomes an empty string.
		List<Acc_TableEntry<Acc_String, Acc_Boolean>> list = Factories.arrayList();
		for (Map.Entry<String, Boolean> entry : propertiesMap.entrySet()) {
			Acc_String key = asAccString(entry.getKey());
			Acc_Boolean value = Acc_Boolean.getBoolean(entry.getValue());
			list.add(new Acc_TableEntry<Acc_String, Acc_Boolean>(key, value));
		}
		jPropertiesMap.setContents(list);
		return jPropertiesMap;
	}

	public static JStrGenericTbl asJStrGenericTbl(Map<String, Object> propertiesMap) {
		JStrGenericTbl jPropertiesMap = new JStrGenericTbl();
		List<Acc_TableEntry<Acc_String, Acc_Generic>> list = Factories.arrayList();
		for (Map.Entry<String, Object> entry : propertiesMap.entrySet()) {
			Acc_String key = asAccString(entry.getKey());
			// Values must already be accent objects: each is cast to Acc_Object and wrapped, so a
			// plain Java value such as a String throws ClassCastException. asStringObjectMap goes
			// the other way and unwraps.
			Acc_Generic value = new Acc_Generic((Acc_Object) entry.getValue());
			list.add(new Acc_TableEntry<Acc_String, Acc_Generic>(key, value));
		}
		jPropertiesMap.setContents(list);
		return jPropertiesMap;
	}

	public static TransferSetInformation asTransferSetInformation(JApiDcmTsetInfoMsg msg) {
		JDcmTsetInfo jDcmTsetInfo = msg.getReturnValue();
		return new TransferSetInformationImpl(jDcmTsetInfo);
	}

	public static List<TransferSetInformation> asTransferSetInformationList(JApiDcmTsetInfoTblMsg msg) {
		// As with database information, the table keys are ignored and one information object is
		// made per value.
		List<Acc_TableEntry<Acc_String, JDcmTsetInfo>> contents = msg.getReturnValue().getContents();
		List<TransferSetInformation> tsInfoList = Factories.arrayList(contents.size());
		for (Acc_TableEntry<Acc_String, JDcmTsetInfo> te : contents) {
			tsInfoList.add(new TransferSetInformationImpl(te.getValue()));
		}
		return tsInfoList;
	}

	public static <T extends ControlledObject> List<TransferSetMemberBasicInfo<T>> asTransferSetMembersList(
			ClientSessionContext ctx, JApiTransferSetMemberBasicInfoArrMsg msg) throws BusinessLogicException,
			ServerCommunicationException {
		JTransferSetMemberBasicInfo[] jTransferSetMemberBasicInfos = msg.getReturnValue().getValue();
		List<TransferSetMemberBasicInfo<T>> list = Factories.arrayList(jTransferSetMemberBasicInfos.length);
		for (JTransferSetMemberBasicInfo transferSetMemberBasicInfo : jTransferSetMemberBasicInfos) {
			// Each member's object is typed with the attribute names sent alongside it in its
			// JCvWithAttributes, not with names from the caller.
			T object = asControlledObject(ctx, transferSetMemberBasicInfo.getControlledObject());
			list.add(new TransferSetMemberBasicInfoImpl<T>(object, transferSetMemberBasicInfo.getMemberSince().getValue(),
					transferSetMemberBasicInfo.getDirectMember().getValue(), transferSetMemberBasicInfo
							.getHistoryMember().getValue()));
		}
		return list;
	}

	public static <T extends ControlledObject> T asControlledObject(ClientSessionContext ctx, JCvWithAttributes cvAttr)
			throws BusinessLogicException, ServerCommunicationException {
		// The attribute names travel with the CV, so this overload needs no name list from the
		// caller; values are still matched to names by position.
		JAttribute[] attributes = cvAttr.getJAttrArray();
		List<String> returnAttributeNames = Arrays.asList(cvAttr.getAttributeNames());
		return constructControlledObject(ctx, cvAttr.getCV(), attributes, returnAttributeNames);
	}

	public static Map<String, List<Date>> asStringTimeListMap(StrTimeArrTbl tbl) {
		Map<String, List<Date>> map = Factories.hashMap();
		// Keys are unwrapped directly rather than through asString; each value array becomes a
		// list of dates in order.
		for (Acc_TableEntry<Acc_String, AccTimeArray> entry : tbl.getContents()) {
			map.put(entry.getKey().getValue(), toDateList(entry.getValue().getElements()));
		}
		return map;
	}

	public static <T extends ControlledObject> DcmGeneratePreviewResults asDcmGeneratePreviewResults(
			ClientSessionContext ctx, JApiDcmGeneratePreviewResultsMsg msg) throws BusinessLogicException,
			ServerCommunicationException {

		// Objects are built one per CV with their own attribute names; the preview time is taken
		// as sent.
		Date previewTime = msg.getPreviewTime().getValue();
		JCvWithAttributes[] cvAttrs = msg.getCvs().getValue();
		List<T> controlledObjects = Factories.arrayList(cvAttrs.length);
		for (JCvWithAttributes cvAttr : cvAttrs) {
			controlledObjects.add(JrfcConverter.<T> asControlledObject(ctx, cvAttr));
		}

		return new DcmGeneratePreviewResults(controlledObjects, previewTime);
	}

	public static JDcmGeneratePreviewResults asJPreviewResults(DcmGeneratePreviewResults previewResults) {
		Date previewTime = previewResults.getPreviewTime();
		List<? extends ControlledObject> controlledObjects = previewResults.getControlledObjects();
		// Only the preview time and the object ids go back; cached attributes are not sent, and a
		// null time is sent as the epoch.
		return new JDcmGeneratePreviewResults(asAccTime(previewTime), asCvArray(controlledObjects));
	}

	public static JIntArray asDcmReceiveIgnoreWarningsIntArray(Set<DcmReceiveCmd.ReceiveIgnoreWarning> set) {
		// Each warning is sent as its enum ordinal, so the declaration order of
		// ReceiveIgnoreWarning is part of the wire format: reordering or inserting constants
		// changes the codes. Array order follows the set's iteration order.
		int[] ignoreCodes = new int[set.size()];
		int i = 0;
		for (DcmReceiveCmd.ReceiveIgnoreWarning rc : set) {
			ignoreCodes[i++] = rc.ordinal();
		}
		return new JIntArray(ignoreCodes);

	}

	public static List<Map<String, ?>> asListMap(JStrStrTblArray msg) {
		JStrStrTbl[] jStrStrTblArray = msg.getValue();
		// One map per table, in array order; within a table a repeated key keeps its last value.
		List<Map<String, ?>> mapList = Factories.arrayList();
		for (JStrStrTbl jStrStrTbl : jStrStrTblArray) {
			List<Acc_TableEntry<Acc_String, Acc_String>> contents = jStrStrTbl.getContents();
			Map<String, String> objectMap = Factories.hashMap();
			for (Acc_TableEntry<Acc_String, Acc_String> entry : contents) {
				String key = asString(entry.getKey());
				String value = asString(entry.getValue());
				objectMap.put(key, value);
			}
			mapList.add(objectMap);
		}
		return mapList;
	}

	public static List<TransferPackageInformation> asTransferPackageInformationList(JApiTransferPackageInfoArrMsg msg) {
		JTransferPackageInfo[] elements = msg.getReturnValue().getValue();

		List<TransferPackageInformation> tpiList = Factories.arrayList(elements.length);
		for (JTransferPackageInfo tpInfo : elements) {
			// Four of the fields identify the package and go into its locator; the times, object
			// count, release string and per-object maps are stored beside it.
			String directory = asString(tpInfo.getDirectory());
			String generateDbId = asString(tpInfo.getGenerateDbId());
			String destinationDbId = asString(tpInfo.getDestinationDbId());
			String transferSetName = asString(tpInfo.getTransferSetName());
			Date generateTime = tpInfo.getGenerateTime().getValue();
			Date generateTimeOfPreviousPackage = tpInfo.getGenerateTimeOfPreviousPackage().getValue();
			int noOfObjects = tpInfo.getNoOfObjects().getValue();
			String generateSynergyRelease = asString(tpInfo.getGenerateSynergyRelease());

			TransferPackageLocatorImpl transferPackageLocator = new TransferPackageLocatorImpl(directory, generateDbId,
					destinationDbId, transferSetName);

			List<Map<String, ?>> objectsInfo = asListMap(tpInfo.getObjectsInfo());

			tpiList.add(new TransferPackageInformationImpl(transferPackageLocator, generateTime,
					generateTimeOfPreviousPackage, noOfObjects, generateSynergyRelease, objectsInfo));
		}
		return tpiList;
	}

	public static JTransferPackageLocatorArray asJTransferPackageLocatorArray(
			Collection<TransferPackageLocator> transferPackages) {
		// Inverse of the locator part of asTransferPackageInformationList: four strings per
		// locator, null fields sent as empty strings, in the collection's iteration order.
		JTransferPackageLocator[] jTransferPackages = new JTransferPackageLocator[transferPackages.size()];
		int i = 0;
		for (TransferPackageLocator tp : transferPackages) {
			jTransferPackages[i++] = new JTransferPackageLocator(asAccString(tp.getDirectory()), asAccString(tp
					.getGenerateDatabaseId()), asAccString(tp.getDestinationDatabaseId()), asAccString(tp
					.getTransferSetName()));
		}
		return new JTransferPackageLocatorArray(jTransferPackages);
	}

	public static DcmConvertStatus asDcmConvertStatus(JApiThreeIntMsg msg) {
		// The three integers are passed by position, so their order must match
		// DcmConvertStatusImpl's constructor.
		return new DcmConvertStatusImpl(msg.getInteger1(), msg.getInteger2(), msg.getInteger3());
	}

	public static List<DcmUtils.ReceiveControlTransition> asReceiveControlTransitionList(
			JApiReceiveControlTransitionArrMsg msg) {
		JReceiveControlTransition[] elements = msg.getReturnValue();

		List<DcmUtils.ReceiveControlTransition> rctList = Factories.arrayList(elements.length);
		for (JReceiveControlTransition element : elements) {
			rctList.add(new DcmUtils.ReceiveControlTransition(element.getFromState(), element.getToState()));
		}

		return rctList;
	}

	public static JReceiveControlTransitionArray asJReceiveControlTransitionArray(
			List<DcmUtils.ReceiveControlTransition> arr) {
		JReceiveControlTransition[] acc = new JReceiveControlTransition[arr.size()];
		int index = 0;
		for (DcmUtils.ReceiveControlTransition trans : arr) {
			// Null from or to states are sent as empty strings through asAccString.
			acc[index++] = new JReceiveControlTransition(asAccString(trans.getFromState()), asAccString(trans.getToState()));
		}
		return new JReceiveControlTransitionArray(acc);
	}

	public static JNameVersionArray asJNameVersionArray(List<NameWithOptionalVersion> nameVersions) {
		JNameVersion[] jNameVersions = new JNameVersion[nameVersions.size()];
		int i = 0;
		for (NameWithOptionalVersion nameVersion : nameVersions) {
			// The version is optional: a missing one is sent as an empty string through
			// asAccString, as is a missing name or object type.
			jNameVersions[i++] = new JNameVersion(asAccString(nameVersion.getName()),
					asAccString(nameVersion.getVersion()), asAccString(nameVersion.getObjectType()));
		}
		return new JNameVersionArray(jNameVersions);
	}

	public static List<DcmEventLogEntry> asDcmEventLogEntryList(JApiDcmEventLogEntryArrayMsg msg) {
		JDcmEventLogEntry[] elements = msg.getReturnValue().getValue();

		List<DcmEventLogEntry> eventLogEntryList = Factories.arrayList(elements.length);
		for (JDcmEventLogEntry element : elements) {
			// One entry per wire record, in message order.
			eventLogEntryList.add(new DcmEventLogEntryImpl(element));
		}

		return eventLogEntryList;
	}

	public static ControlledObject.DcmPropertiesInformation asDcmPropertiesInformation(ClientSessionContext ctx,
			JApiDcmPropertiesInformationMsg msg, List<String> returnAttributeNames) throws BusinessLogicException,
			ServerCommunicationException {

		// Transfer sets here are typed with the caller's returnAttributeNames, not with the names
		// sent in each JCvWithAttributes as asTransferSetMembersList does; values are still
		// matched by position.
		JTransferSetMemberBasicInfo[] jTransferInfoArray = msg.getReturnValue().getTransferSets().getValue();
		List<TransferSetMemberBasicInfo<TransferSet>> dcmTransferInfoArray = Factories.arrayList(jTransferInfoArray.length);
		for (JTransferSetMemberBasicInfo transferInfo : jTransferInfoArray) {
			JCvWithAttributes cvWithAttr = transferInfo.getControlledObject();
			JAttribute[] attributes = cvWithAttr.getJAttrArray();
			TransferSet ts = constructControlledObject(ctx, cvWithAttr.getCV(), attributes, returnAttributeNames);
			dcmTransferInfoArray.add(new TransferSetMemberBasicInfoImpl<TransferSet>(ts, transferInfo.getMemberSince()
					.getValue(), transferInfo.getDirectMember().getValue(), transferInfo.getHistoryMember().getValue()));
		}
		JStrBooleanTbl transferStatusTable = msg.getReturnValue().getTransferStatus();
		// The transfer status table becomes a plain String-to-Boolean map through
		// asStringBooleanMap.
		Map<String, Boolean> transferStatusMap = asStringBooleanMap(transferStatusTable);

		return new DcmPropertiesInformationImpl(dcmTransferInfoArray, transferStatusMap);
	}

	public static StrStrArrTbl asMapWithStringAndStringList(Map<String, List<String>> mapWithStrAndStrList) {
		StrStrArrTbl strStrArrTbl = new StrStrArrTbl();
		List<Acc_TableEntry<Acc_String, Acc_StringArray>> contents = Factories.arrayList();
		// A null map gives an empty table rather than null; keys are wrapped directly, not through
		// asAccString.
		if (mapWithStrAndStrList != null) {
			for (Map.Entry<String, List<String>> entry : mapWithStrAndStrList.entrySet()) {
				String key = entry.getKey();
				List<String> strList = entry.getValue();
				contents.add(new Acc_TableEntry<Acc_String, Acc_StringArray>(new Acc_String(key), new Acc_StringArray(strList
						.toArray(new String[strList.size()]))));
			}
		}
		strStrArrTbl.setContents(contents);
		return strStrArrTbl;
	}

	public static Acc_Boolean asAccBoolean(Boolean value) {
		Boolean val = value;
		// A null Boolean is sent as false.
		if (val == null) {
			val = Boolean.FALSE;
		}
		return new Acc_Boolean(val);
	}

	private static Map<Task, Date> asTaskDateMap(ClientSessionContext ctx,
			List<Acc_TableEntry<JCvWithAttributes, Acc_Time>> contents, List<String> returnTaskAttrNames)
			throws BusinessLogicException, ServerCommunicationException {
		Map<Task, Date> taskDateMap = Factories.hashMap();

		// Each key carries its task's CV and attribute values, decoded with the caller's task
		// attribute names; a task appearing twice keeps its last time.
		for (Acc_TableEntry<JCvWithAttributes, Acc_Time> entry : contents) {
			JCvWithAttributes key = entry.getKey();
			Task task = constructControlledObject(ctx, key.getCV(), key.getJAttrArray(), returnTaskAttrNames);
			taskDateMap.put(task, entry.getValue().getValue());
		}
		return taskDateMap;
	}

	public static ProjectGrouping.ProjectGroupingTasksInfo asProjectGroupingTasksInfo(ClientSessionContext ctx,
			JApiProjectGroupingTasksInfoMsg msg, List<String> returnTaskAttrNames) throws BusinessLogicException,
			ServerCommunicationException {
		// Four independent groups from the message: added tasks with times, saved tasks with
		// times, removed tasks without times, and tasks on top of the baseline with times; all use
		// returnTaskAttrNames.
		Map<Task, Date> addedMapWithTimes = asTaskDateMap(ctx, msg.getAddedTasksWithTime().getContents(), returnTaskAttrNames);
		Map<Task, Date> savedMapWithTimes = asTaskDateMap(ctx, msg.getSavedTasksWithTime().getContents(), returnTaskAttrNames);
		List<Task> removedList = Factories.arrayList();
		for (JCvWithAttributes elt : msg.getRemovedTasks().getValue()) {
			removedList.add(constructControlledObject(ctx, elt.getCV(), elt.getJAttrArray(), returnTaskAttrNames));
		}
		Map<Task, Date> topTasksMapWithTimes = asTaskDateMap(ctx, msg.getTasksOnTopOfBaselineWithTime().getContents(),
				returnTaskAttrNames);

		return new ProjectGroupingTasksInfoImpl(addedMapWithTimes, savedMapWithTimes, removedList, topTasksMapWithTimes);
	}

	public static Map<Project, WorkAreaDbPathResult> asProjectWorkAreaDbPathResultMap(ClientSessionContext ctx,
			JApiWaFindProjectsInfoMsg msg, List<String> returnProjectAttrNames) throws BusinessLogicException,
			ServerCommunicationException {

		// Seven lists, each tagged with one result value. A project present in several lists keeps
		// the result of the last loop that saw it, in the order not maintained, not available, not
		// matching, bad string, matching, update failed, rely on parent.
		Map<Project, WorkAreaDbPathResult> waDbPathResultMap = new HashMap<Project, WorkAreaDbPathResult>();
		for (JCvWithAttributes elt : msg.notMaintained().getValue()) {
			waDbPathResultMap.put(constructControlledObject(ctx, elt.getCV(), elt.getJAttrArray(), returnProjectAttrNames),
					WorkAreaDbPathResult.WA_NOT_MAINTAINED);
		}
		for (JCvWithAttributes elt : msg.notAvailable().getValue()) {
			waDbPathResultMap.put(constructControlledObject(ctx, elt.getCV(), elt.getJAttrArray(), returnProjectAttrNames),
					WorkAreaDbPathResult.WA_NOT_AVAILABLE);
		}
		for (JCvWithAttributes elt : msg.notMatching().getValue()) {
			waDbPathResultMap.put(constructControlledObject(ctx, elt.getCV(), elt.getJAttrArray(), returnProjectAttrNames),
					WorkAreaDbPathResult.WA_NOT_MATCHING);
		}
		for (JCvWithAttributes elt : msg.badString().getValue()) {
			waDbPathResultMap.put(constructControlledObject(ctx, elt.getCV(), elt.getJAttrArray(), returnProjectAttrNames),
					WorkAreaDbPathResult.WA_BAD_STRING);
		}
		for (JCvWithAttributes elt : msg.available().getValue()) {
			waDbPathResultMap.put(constructControlledObject(ctx, elt.getCV(), elt.getJAttrArray(), returnProjectAttrNames),
					WorkAreaDbPathResult.WA_MATCHING);
		}
		for (JCvWithAttributes elt : msg.triedButFailed().getValue()) {
			waDbPathResultMap.put(constructControlledObject(ctx, elt.getCV(), elt.getJAttrArray(), returnProjectAttrNames),
					WorkAreaDbPathResult.WA_UPDATE_FAILED);
		}
		for (JCvWithAttributes elt : msg.relyOnParent().getValue()) {
			waDbPathResultMap.put(constructControlledObject(ctx, elt.getCV(), elt.getJAttrArray(), returnProjectAttrNames),
					WorkAreaDbPathResult.WA_RELY_ON_PARENT);
		}

		return waDbPathResultMap;
	}

	public static ProjectGrouping.BaselineProjectsInPG asBaselineProjectsCopiedAndNotCopiedSetInPg(
			ClientSessionContext ctx, JApiBaselineProjectsInPGMsg msg, List<String> returnProjectAttrNames)
			throws BusinessLogicException, ServerCommunicationException {
		Set<Project> copiedSet = Factories.hashSet();
		Set<Project> notCopiedSet = Factories.hashSet();

		// Copied and not-copied projects become two sets built with the same project attribute
		// names; equal projects within one list collapse.
		JCvWithAttributes[] copied = msg.getCopiedProjects().getValue();
		JCvWithAttributes[] notCopied = msg.getNotCopiedProjects().getValue();

		for (JCvWithAttributes elt : copied) {
			copiedSet.add(constructControlledObject(ctx, elt.getCV(), elt.getJAttrArray(), returnProjectAttrNames));
		}

		for (JCvWithAttributes elt : notCopied) {
			notCopiedSet.add(constructControlledObject(ctx, elt.getCV(), elt.getJAttrArray(), returnProjectAttrNames));
		}

		return new BaselineProjectsInPGImpl(copiedSet, notCopiedSet);

	}

	public static AccCvCvArrayTable asAccCvCvArrayTable(
			Map<? extends Project, ? extends Collection<? extends VersionedObject>> projectsAndObjects) {
		AccCvCvArrayTable cvCVTable = new AccCvCvArrayTable();
		List<Acc_TableEntry<CV, CVArray>> contents = Factories.arrayList();
		// A null map gives an empty table; a null project key is sent as NULL_CV, as are null
		// objects in a value collection.
		if (projectsAndObjects != null) {
			for (Map.Entry<? extends Project, ? extends Collection<? extends VersionedObject>> entry : projectsAndObjects
					.entrySet()) {
				CV key = asCv(entry.getKey());
				CVArray value = asCvArray(entry.getValue());
				contents.add(new Acc_TableEntry<CV, CVArray>(key, value));
			}
		}
		cvCVTable.setContents(contents);
		return cvCVTable;
	}

	public static <T extends ControlledObject> List<T> asControlledObjectsList(ClientSessionContext ctx,
			JCvWithAttributes[] cvsWithAttrs) throws BusinessLogicException, ServerCommunicationException {
		List<T> list = Factories.arrayList();

		for (JCvWithAttributes elt : cvsWithAttrs) {
			// Each element is decoded with the attribute names it carries, so elements may have
			// different name lists.
			list.add((T) constructControlledObject(ctx, elt.getCV(), elt.getJAttrArray(), Arrays.asList(elt
					.getAttributeNames())));
		}

		return list;
	}

	public static List<AttributeInfo> returnAsListOfAttributeInfoObjects(ClientSessionContext ctx,
			JAttributeInfoArrMsg jAttrInfoArrTbl) {
		List<AttributeInfoImpl> list = Factories.arrayList();
		// One entry per attribute info, then the list is sorted by AttributeInfoImpl's natural
		// order before being returned as List<AttributeInfo>.
		for (JAttributeInfoMsg entry : jAttrInfoArrTbl.getElements()) {
			list.add(new AttributeInfoImpl(entry.getName(), entry.getActualType(), entry.getBaseType(), entry.isInheritable()));
		}
		Collections.sort(list);
		return GenericsUtils.uncheckedCast(list);
	}

	public static <T extends ControlledObject> Map<ControlledObject, List<AttributeInfo>> asObjectAttributeInfoArrayMap(
			ClientSessionContext ctx, JApiObjectsAttributeInfoArrayTblMsg jArrayWithAttrInfoTbl)
			throws BusinessLogicException, ServerCommunicationException {

		List<Acc_TableEntry<JCvWithAttributes, JAttributeInfoArrMsg>> contents = jArrayWithAttrInfoTbl.getInfoArray()
				.getContents();
		Map<ControlledObject, List<AttributeInfo>> attributeMap = Factories.hashMap();
		// Each key object is built from its own attribute names; its value is that object's sorted
		// attribute info list.
		for (Acc_TableEntry<JCvWithAttributes, JAttributeInfoArrMsg> entry : contents) {
			JCvWithAttributes ctrlObj = entry.getKey();
			List<String> returnAttributeNames = Arrays.asList(ctrlObj.getAttributeNames());
			ControlledObject object = constructControlledObject(ctx, ctrlObj.getCV(), ctrlObj.getJAttrArray(),
					returnAttributeNames);
			attributeMap.put(object, returnAsListOfAttributeInfoObjects(ctx, entry.getValue()));
		}
		// Callers get a read-only view; put or remove on it throws UnsupportedOperationException.
		return Collections.unmodifiableMap(attributeMap);
	}

	public static Map<String, Object> asStringObjectMap(JStrGenericTbl jStrGenericTable) {
		Map<String, Object> dcmPropMap = Factories.hashMap();
		List<Acc_TableEntry<Acc_String, Acc_Generic>> contents = jStrGenericTable.getContents();
		for (Acc_TableEntry<Acc_String, Acc_Generic> entry : contents) {
			// Only string and boolean values are kept; other base types are skipped without
			// notice, and a value that fails to decode is printed and left out of the map.
			Acc_Generic value = entry.getValue();
			// base type 12 is a string, 2 a boolean
			if (value.getBaseType() == 12) {
				try {
					dcmPropMap.put(entry.getKey().getValue(), ((Acc_String) value.getValue(Acc_String.SEED)).getValue());
				} catch (CcmIOException cioe) {
					cioe.printStackTrace();
				}
			} else if (value.getBaseType() == 2) {
				try {
					dcmPropMap.put(entry.getKey().getValue(), ((Acc_Boolean) value.getValue(Acc_Boolean.SEED)).getValue());
				} catch (CcmIOException cioe) {
					cioe.printStackTrace();
				}
			}
		}
		return dcmPropMap;
	}

	public static WorkAreaProperties asWorkAreaProperties(JWorkAreaInformation jWorkAreaInformation) {
		int currentMaintainWaMask = 0;

		// All work-area properties are first read into a String-to-Object map, which holds only
		// the string and boolean entries kept by asStringObjectMap.
		final Map<String, Object> allpropMap = asStringObjectMap(jWorkAreaInformation.getWaAttributes());

		/**
		 * This GenericsUtils is used to remove compilation warnings for clients generated by the IDEs.
		 * We are sure of the cast here. This should be done only for types that we know and is safe.
		 */
		final String subDirTemplate = GenericsUtils.uncheckedCast(allpropMap.get("project_subdir_template"));
		// Only Boolean-valued properties are copied into propMap; the string properties are read
		// one by one below.
		final Map<String, Boolean> propMap = Factories.hashMap();
		for (Map.Entry<String, Object> entry : allpropMap.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Boolean) {
				Boolean boolVal = (Boolean) value;
				propMap.put(entry.getKey(), boolVal);
			}
		}
		// The modifiable-attributes table must contain every key read next; a missing key gives
		// null from the map and booleanValue() then throws NullPointerException.
		final Map<String, Boolean> booleansMap = asStringBooleanMap(jWorkAreaInformation.getModifiableWaAttributes());

		boolean maintainVal = booleansMap.get("maintain_wa").booleanValue();
		boolean waPathVal = booleansMap.get("wa_path").booleanValue();
		boolean subDirVal = booleansMap.get("project_subdir_template").booleanValue();
		boolean copyBasedVal = booleansMap.get("is_copy_based_wa").booleanValue();
		boolean modifiableVal = booleansMap.get("modifiable_wa").booleanValue();
		boolean isCopyBasedVal = booleansMap.get("is_copy_based_wa").booleanValue();
		boolean fileTransVal = booleansMap.get("file_translation").booleanValue();
		boolean isCopyBasedWaVal = booleansMap.get("is_copy_based_wa").booleanValue();

		// one bit per modifiable property
		if (maintainVal) {
			// Worked example: maintain_wa and wa_path true, the rest false, give 1 + 2 = 3. Bits
			// 8, 32 and 128 are all read from is_copy_based_wa, so they are set or clear together:
			// with that flag also true the mask is 3 + 8 + 32 + 128 = 171.
			currentMaintainWaMask += 1;
		}
		if (waPathVal) {
			currentMaintainWaMask += 2;
		}
		if (subDirVal) {
			currentMaintainWaMask += 4;
		}
		if (copyBasedVal) {
			currentMaintainWaMask += 8;
		}
		if (modifiableVal) {
			currentMaintainWaMask += 16;
		}
		if (isCopyBasedVal) {
			currentMaintainWaMask += 32;
		}
		if (fileTransVal) {
			currentMaintainWaMask += 64;
		}
		if (isCopyBasedWaVal) {
			currentMaintainWaMask += 128;
		}

		// The full path, the path without its sub-directory and the sub-directory template value
		// are string properties; a missing one is passed on as null.
		String waPath = GenericsUtils.uncheckedCast(allpropMap.get("WORKAREA_PATH"));
		String basePath = GenericsUtils.uncheckedCast(allpropMap.get("WORKAREA_PATH_WITHOUT_SUBDIRECTORY"));
		String subDirVal1 = GenericsUtils.uncheckedCast(allpropMap.get("SUB_DIRECTORY_TEMPLATE_VALUE"));

		return new WorkAreaProperties(propMap, waPath, basePath, subDirTemplate, subDirVal1, currentMaintainWaMask);
	}

	public static Map<String, String> asStringStringMap(JStrStrTbl jStrStrTable) {
		Map<String, String> map = Factories.hashMap();
		for (Acc_TableEntry<Acc_String, Acc_String> entry : jStrStrTable.getContents()) {
			map.put(asString(entry.getKey()), asString(entry.getValue()));
		}
		return map;
	}

	public static AccSoadScope asAccSoadScope(SoadScope soadScope) {
		// Null role and rule lists become empty arrays and null strings become empty strings;
		// parameters are sent by label only.
		AccSoadScope accSoadScope = new AccSoadScope(asAccStringArray(soadScope.getRoles()),
				asAccSoadScopeParametersArray(soadScope.getParameters()), asAccString(soadScope.getObjectSpec()),
				asAccString(soadScope.getQueryString()), asAccStringArray(soadScope.getExpansionRuleNames()),
				asAccStringArray(soadScope.getExclusionRuleNames()), asAccString(soadScope.getExclusionQueryString()),
				asAccString(soadScope.getPackageName()));
		return accSoadScope;
	}

	public static SavedSoadScope asSoadScope(ClientSessionContext ctx, AccSoadScope accSoadScope) {
		// The saved scope also takes predefined, read-only and scope-name values from the wire
		// record, none of which asAccSoadScope sends.
		return TypedObjectFactory.createSavedSoadScopeEntity(accSoadScope.getRoles(), asScopeParameterList(accSoadScope
				.getParameters()), accSoadScope.getObjectSpec(), accSoadScope.getQueryString(), accSoadScope
				.getExpansionRules(), accSoadScope.getExclusionRules(), accSoadScope.getExclusionQueryString(),
				accSoadScope.getPackageName(), accSoadScope.getPredefined(), accSoadScope.getReadOnly(), accSoadScope
						.getScopeName());
	}

	private static AccScopeParameterArray asAccSoadScopeParametersArray(List<SoadScopeParameter> soadScopeParameters) {
		// Only each parameter's label name is sent, in list order.
		AccScopeParameter[] scopeParameters = new AccScopeParameter[soadScopeParameters.size()];

		int index = 0;
		for (SoadScopeParameter parameter : soadScopeParameters) {
			scopeParameters[index++] = new AccScopeParameter(asAccString(parameter.getLabelName()));
		}

		return new AccScopeParameterArray(scopeParameters);
	}

	private static List<SoadScopeParameter> asScopeParameterList(AccScopeParameter[] scopeParameters) {
		List<SoadScopeParameter> list = Factories.arrayList(scopeParameters.length);
		for (AccScopeParameter parameter : scopeParameters) {
			list.add(new SoadScopeParameter(parameter.getLabel()));
		}

		return list;
	}

	public static <T extends ControlledObject> SoadPreviewResults asSoadPreviewResults(ClientSessionContext ctx,
			JApiCvWithAttributesArrMsg msg) throws BusinessLogicException, ServerCommunicationException {
		JCvWithAttributes[] cvs = msg.getReturnValue().getValue();
		List<T> controlledObjects = Factories.arrayList(cvs.length);
		// One object per CV, each with its own attribute names; list order follows the message.
		for (JCvWithAttributes cv : cvs) {
			controlledObjects.add(JrfcConverter.<T> asControlledObject(ctx, cv));
		}

		return new SoadPreviewResults(controlledObjects);
	}

	public static BaselineAndTasksPreview asBaselineAndTasksPreview(ClientSessionContext ctx,
			JApiBaselineWithTasksPreviewMsg msg, List<String> returnBaselineAttrNames, List<String> returnTaskAttrNames)
			throws BusinessLogicException, ServerCommunicationException {

		JCvWithAttributes jCvWithAttributes = msg.getBaseline();

		// Tasks are decoded with the task attribute names and the baseline with the baseline
		// names, so the two kinds can be fetched with different attributes.
		JCvWithAttributes[] tcvs = msg.getTasks().getValue();
		List<Task> list = Factories.arrayList();
		for (JCvWithAttributes jCvWithAttr : tcvs) {
			Task constructed = constructControlledObject(ctx, jCvWithAttr.getCV(), jCvWithAttr.getJAttrArray(),
					returnTaskAttrNames);
			list.add(constructed);
		}

		Baseline baseline = constructControlledObject(ctx, jCvWithAttributes.getCV(), jCvWithAttributes.getJAttrArray(),
				returnBaselineAttrNames);

		return new BaselineAndTasksPreview(baseline, list);
	}

	public static <T extends ControlledObject, E extends ControlledObject> Map<T, List<E>> asControlledObjectControlledObjectListMap(
			ClientSessionContext ctx, JCvAttrCvAttrArrMap jCvAttrCvAttrArrMap) throws ServerCommunicationException,
			BusinessLogicException {
		Map<T, List<E>> map = Factories.hashMap();
		// Each key's value array is looked up first, then the key and its value objects are built
		// with the attribute names each carries; equal keys keep the last list.
		for (JCvWithAttributes jCvAttrs : GenericsUtils.<Set<JCvWithAttributes>> uncheckedCast(jCvAttrCvAttrArrMap
				.keySet())) {
			JCvWithAttributes[] jCvWithAttrList = jCvAttrCvAttrArrMap.get(jCvAttrs).getValue();
			T dbObj = JrfcConverter.<T> asControlledObject(ctx, jCvAttrs);
			map.put(dbObj, JrfcConverter.<E> asControlledObjectsList(ctx, jCvWithAttrList));
		}
		return map;
	}

	public static Map<DatabaseUtils.ProductSubsystem, String> asProductVersionExpanded(JIntStrTbl jIntStrTbl) {
		Map<DatabaseUtils.ProductSubsystem, String> productVersionMap = Factories.hashMap();
		List<Acc_TableEntry<Acc_Integer, Acc_String>> prodVersionTable = jIntStrTbl.getContents();
		for (Acc_TableEntry<Acc_Integer, Acc_String> entry : prodVersionTable) {
			// Keys are subsystem ordinals, turned back into ProductSubsystem constants by
			// fromOrdinal, so the constants' order decides which subsystem each sent number names.
			productVersionMap.put(DatabaseUtils.ProductSubsystem.fromOrdinal(entry.getKey().getValue()),
					asString(entry.getValue()));
		}
		return productVersionMap;
	}

	public static AccCvCvTable asAccCvCvTable(Map<? extends VersionedObject, ? extends Project> updateMap) {
		AccCvCvTable cvCVTable = new AccCvCvTable();
		List<Acc_TableEntry<CV, CV>> contents = Factories.arrayList();
		// Pairs each object with its project; a null map gives an empty table and null keys or
		// values become NULL_CV.
		if (updateMap != null) {
			for (Map.Entry<? extends VersionedObject, ? extends Project> entry : updateMap.entrySet()) {
				CV key = asCv(entry.getKey());
				CV value = asCv(entry.getValue());
				contents.add(new Acc_TableEntry<CV, CV>(key, value));
			}
		}
		cvCVTable.setContents(contents);
		return cvCVTable;
	}

	public static List<IndexedObject<IdentifiedControlledObject>> asListOfIndexedIdentifiedControlledObject(
			ClientSessionContext ctx, JApiIndexedIdentifiedControlledObjectArrMsg jIndexedIdentifiedCtrlObjArr)
			throws ServerCommunicationException, BusinessLogicException {

		List<IndexedObject<IdentifiedControlledObject>> indexedObjects = Factories.arrayList();

		for (JApiIndexedIdentifiedControlledObjectMsg jIndexedObj : jIndexedIdentifiedCtrlObjArr.getElements()) {
			IdentifiedControlledObjectImpl idCtrlObj = new IdentifiedControlledObjectImpl();
			String name = jIndexedObj.getName();
			String version = jIndexedObj.getVersion();
			// Blank name and version strings are stored as null, so callers test a single empty
			// case.
			idCtrlObj.setName(StringUtils.isNullOrBlank(name) ? null : name);
			idCtrlObj.setVersion(StringUtils.isNullOrBlank(version) ? null : version);
			idCtrlObj.setSpecificationString(jIndexedObj.getUpdatedSpecificationString());

			// lets create the controlled objects (and with attributes)
			List<String> returnAttrNames = Arrays.asList(jIndexedObj.getReturnAttributeNames().getValue());
			if (!jIndexedObj.getObject().equals(CV.NULL_CV)) {
				Map<String, Attribute> attributes = asAttributeMap(returnAttrNames, jIndexedObj.getAttributes().getValue());
				ControlledObject object = asControlledObject(ctx, jIndexedObj.getObject(), attributes);
				// The returned reference is not needed because the attributes are stored on the
				// same instance.
				cacheAttributesOnControlledObject(object, attributes);

				idCtrlObj.setObject(object);
			}
			if (!jIndexedObj.getParent().equals(CV.NULL_CV)) {
				Map<String, Attribute> attributes = asAttributeMap(returnAttrNames, jIndexedObj.getParentAttributes().getValue());
				// The parent and the project are cast to VersionedObject and Project, so a CV of
				// another kind throws ClassCastException.
				VersionedObject parent = (VersionedObject) asControlledObject(ctx, jIndexedObj.getParent(), attributes);
				cacheAttributesOnControlledObject(parent, attributes);

				idCtrlObj.setParent(parent);
			}
			if (!jIndexedObj.getProject().equals(CV.NULL_CV)) {
				Map<String, Attribute> attributes = asAttributeMap(returnAttrNames, jIndexedObj.getProjectAttributes()
						.getValue());
				Project proj = (Project) asControlledObject(ctx, jIndexedObj.getProject(), attributes);
				cacheAttributesOnControlledObject(proj, attributes);

				idCtrlObj.setProject(proj);
			}
			// A NULL_BS directory entry becomes null.
			idCtrlObj.setDirectoryEntry(asDirectoryEntry(jIndexedObj.getDirectoryEntry()));
			idCtrlObj.setMemberOfProject(jIndexedObj.getIsMemberOfContextProject().getValue());

			// Index and sub-index are carried into the result unchanged, tying each object to the
			// position it was sent with.
			indexedObjects.add(new IndexedObject<IdentifiedControlledObject>(jIndexedObj.getIndex().intValue(), jIndexedObj
					.getSubIndex().intValue(), idCtrlObj));
		}
		return indexedObjects;
	}

	public static ImportStatus asImportStatus(ClientSessionContext ctx, JApiImportFromZipStatusMsg jApiStatus) throws BusinessLogicException, ServerCommunicationException {
		// Imported objects are each decoded with their own attribute names; the error and warning
		// counts are copied as sent.
		List<ControlledObject> objects = asControlledObjectsList(ctx, jApiStatus.getCvs().getValue());
		return new ImportStatusImpl(jApiStatus.getErrorCount(), jApiStatus.getWarningCount(), objects);
	}

	public static <T extends ControlledObject> List<RelationshipInfo> asRelationshipInfoList(ClientSessionContext ctx,
			JApiRelationshipInfoArrMsg msg) throws ServerCommunicationException, BusinessLogicException {
		AccRelationshipInfoArr relationshipInfoArray = msg.getReturnValue();
		List<RelationshipInfo> list = Factories.arrayList();
		for (AccRelationshipInfo relInfo : relationshipInfoArray.getValue()) {
			// Each relationship target is built with its own attribute names; the name and create
			// time are unwrapped.
			T controlledObject = JrfcConverter.<T> asControlledObject(ctx, relInfo.getControlledObject());
			list.add(new RelationshipInfoImpl(relInfo.getName().getValue(), controlledObject, relInfo.getCreateTime()
					.getValue()));
		}
		return list;
	}

	public static JTypeDefinition asJTypeDefinition(TypeDefinition typeDefinition) {
		return new JTypeDefinition(typeDefinition);
	}

	public static TypeDefinition asTypeDefinition(JTypeDefinition source) {
		TypeDefinitionImpl typedef = new TypeDefinitionImpl();

		// Every field is copied as sent first; the inherited flags below then override some of
		// them.
		typedef.setName(source.getName().getValue());
		typedef.setSuperType(source.getSuperType().getValue());
		typedef.setDescription(source.getDescription().getValue());

		typedef.setSourceTemplate(source.getSourceTemplate().getValue());
		typedef.setRangeForKeywordExpansion(source.getRangeForKeywordExpansion().getValue());
		typedef.setIsActive(source.getIsActive().getValue());
		typedef.setIsBaseModelType(source.getIsBaseModelType().getValue());
		typedef.setIsExecuteFilePermission(source.getIsExecuteFilePermission().getValue());
		typedef.setIsParallelCheckInPermitted(source.getIsParallelCheckInPermitted().getValue());
		typedef.setIsParallelCheckOutPermitted(source.getIsParallelCheckOutPermitted().getValue());
		typedef.setIsUnixIgnore(source.getIsUnixIgnore().getValue());
		typedef.setIsWindowsIgnore(source.getIsWindowsIgnore().getValue());
		typedef.setUnixMatch(Arrays.asList(source.getUnixMatchList().getValue()));
		typedef.setWindowsMatch(Arrays.asList(source.getWindowsMatchList().getValue()));

		// A null value marks an inherited setting: when an inherited flag is set, the range or the
		// parallel check-in or check-out value copied above is replaced by null.
		if (source.getIsRangeInherited().getValue()) {
			typedef.setRangeForKeywordExpansion(null);
		}
		if (source.getIsParallelCheckInInherited().getValue()) {
			typedef.setIsParallelCheckInPermitted(null);
		}
		if (source.getIsParallelCheckOutInherited().getValue()) {
			typedef.setIsParallelCheckOutPermitted(null);
		}

		return typedef;
	}

	public static Collection<TypeDefinition> asTypeDefinitions(JTypeDefinition[] typedefs) {
		List<TypeDefinition> ret = Factories.arrayList();

		// One definition per wire entry, in array order.
		for (JTypeDefinition source : typedefs) {
			ret.add(asTypeDefinition(source));
		}

		return ret;
	}

	/**
	 * Converts a Java API result into a public API object.
	 * @param msg Java API Result
	 * @return public API object
	 */
	public static ReleaseRenamePreviewResults asReleaseRenamePreviewResults(JApiReleaseRenamePreviewResultsMsg msg) {
		// Eleven counts are passed by position, so their order must match the
		// ReleaseRenamePreviewResults constructor: release, non-auto task, auto task, process
		// rule, folder template, folder, project, project grouping, saved query, other object and
		// total counts.
		return new ReleaseRenamePreviewResults(msg.getReleaseCount().getValue(), msg.getNonAutoTasksCount().getValue(), msg
				.getAutoTasksCount().getValue(), msg.getProcessRulesCount().getValue(), msg.getFolderTemplateCount()
				.getValue(), msg.getFoldersCount().getValue(), msg.getProjectsCount().getValue(), msg
				.getProjectGroupingsCount().getValue(), msg.getSavedQueriesCount().getValue(), msg.getOtherObjectsCount()
				.getValue(), msg.getTotalCount().getValue());
	}

	public static ExportStatus asExportStatus(ClientSessionContext ctx, JApiExportToZipStatusMsg jApiStatus) throws BusinessLogicException, ServerCommunicationException {
		// Exported objects are decoded with their own attribute names; the error count and error
		// string are copied as sent.
		List<ControlledObject> objects = asControlledObjectsList(ctx, jApiStatus.getCvs().getValue());
		return new ExportStatusImpl(jApiStatus.getErrorCount(), jApiStatus.getErrorString(), objects);
	}
}

/*
 * Converts in both directions between the JRFC and Accent wire types (CV, BSite, Acc_* wrappers
 * and J* messages) and the client API entities, queries and helper values. Most inbound methods
 * follow one path. A flat JAttribute array is paired by position with a caller-supplied list of
 * names, and asAttributeMap or extractAttributesFromJAttributeArray turns it into a
 * name-to-Attribute map. constructControlledObjectFromAttributes then picks the entity class from
 * that map's cvtype value, and cacheAttributesOnControlledObject stores the same map on the new
 * entity. String-encoded objects are parsed by StringBasedObjectParser instead, and the
 * object-identification converters report entries without a CV through OisErrorHandler. Outbound
 * methods replace null inputs with empty or default wire values, and every member is static, with
 * constants as the only state.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.internal.objectapi.accenttypes.AccCvCvTable;
import com.torlavex.cm.internal.objectapi.accenttypes.AccRelationshipInfo;
import com.torlavex.cm.internal.objectapi.accenttypes.AccRelationshipInfoArr;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiBaselineProjectsInPGMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiExportToZipStatusMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiImportFromZipStatusMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiRelationshipInfoArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiReleaseRenamePreviewResultsMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiWaFindProjectsInfoMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.JTypeDefinition;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.JApiIndexedIdentifiedControlledObjectArrMsg;
import com.torlavex.cm.internal.objectapi.accenttypes.ois.JApiIndexedIdentifiedControlledObjectMsg;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.exportapi.ExportStatusImpl;
import com.torlavex.cm.internal.objectapi.helper.RelationshipInfoImpl;
import com.torlavex.cm.internal.objectapi.importapi.ImportStatusImpl;
import com.torlavex.cm.internal.objectapi.ois.IndexedObject;
import com.torlavex.cm.internal.objectapi.typedef.TypeDefinitionImpl;
import com.torlavex.cm.jrfc.types.Acc_Float;
import com.torlavex.cm.jrfc.utils.JIntStrTbl;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.objectapi.exception.UnknownTypeException;
import com.torlavex.cm.objectapi.exportapi.ExportStatus;
import com.torlavex.cm.objectapi.helper.HistoryNodeListWrapper;
import com.torlavex.cm.objectapi.helper.RelationshipInfo;
import com.torlavex.cm.objectapi.helper.ReleaseRenamePreviewResults;
import com.torlavex.cm.objectapi.importapi.ImportStatus;
import com.torlavex.cm.objectapi.typedef.TypeDefinition;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.WorkAreaDbPathResult;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.internal.crapi.IncludedChangeRequestImpl;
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
import com.torlavex.cm.internal.objectapi.error.DefaultMessageHandler;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.helper.AbstractVersionPreview;
import com.torlavex.cm.internal.objectapi.helper.AttributeInfoImpl;
import com.torlavex.cm.internal.objectapi.ois.IdentifiedControlledObjectImpl;
import com.torlavex.cm.internal.objectapi.ois.IdentifiedControlledObjectWithContextImpl;
import com.torlavex.cm.internal.objectapi.ois.IdentifiedControlledObjectWithSpecificationImpl;
import com.torlavex.cm.internal.objectapi.ois.IdentifiedVersionedObjectImpl;
import com.torlavex.cm.internal.objectapi.ois.command.OisErrorHandler;
import com.torlavex.cm.internal.objectapi.query.QueryUtilsImpl;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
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
import com.torlavex.cm.jrfc.utils.AccApiBaselinePreview;
import com.torlavex.cm.jrfc.utils.AccApiCrComparison;
import com.torlavex.cm.jrfc.utils.AccApiPrComparison;
import com.torlavex.cm.jrfc.utils.AccApiProjectConflictTable;
import com.torlavex.cm.jrfc.utils.AccApiThreeStrArr;
import com.torlavex.cm.jrfc.utils.AccApiTwoStrArr;
import com.torlavex.cm.jrfc.utils.AccConflictWithAttributes;
import com.torlavex.cm.jrfc.utils.AccConflictWithAttributesArr;
import com.torlavex.cm.jrfc.utils.AccCvCvArrayTable;
import com.torlavex.cm.jrfc.utils.AccDcmControlMode;
import com.torlavex.cm.jrfc.utils.AccPrSearchOrderInfo;
import com.torlavex.cm.jrfc.utils.AccPrSearchOrderInfoArray;
import com.torlavex.cm.jrfc.utils.AccPurposeInfo;
import com.torlavex.cm.jrfc.utils.AccQuery;
import com.torlavex.cm.jrfc.utils.AccQueryClause;
import com.torlavex.cm.jrfc.utils.AccQueryClauseArray;
import com.torlavex.cm.jrfc.utils.AccTimeArray;
import com.torlavex.cm.jrfc.utils.AccTypedVersionPreview;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JApiBSiteMsg;
import com.torlavex.cm.jrfc.utils.JApiBaselineWithTasksPreviewMsg;
import com.torlavex.cm.jrfc.utils.JApiCvAttrArrMsg;
import com.torlavex.cm.jrfc.utils.JApiCvMsg;
import com.torlavex.cm.jrfc.utils.JApiCvWithAttributesArrMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmControlModeMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmDbInfoMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmDbInfoTblMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmEventLogEntryArrayMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmGeneratePreviewResultsMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmPropertiesInformationMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmTsetInfoMsg;
import com.torlavex.cm.jrfc.utils.JApiDcmTsetInfoTblMsg;
import com.torlavex.cm.jrfc.utils.JApiObjectContext;
import com.torlavex.cm.jrfc.utils.JApiObjectsAttributeInfoArrayTblMsg;
import com.torlavex.cm.jrfc.utils.JApiPrSearchOrderInfoArrMsg;
import com.torlavex.cm.jrfc.utils.JApiProjectGroupingTasksInfoMsg;
import com.torlavex.cm.jrfc.utils.JApiPurposeInfoArrMsg;
import com.torlavex.cm.jrfc.utils.JApiQueryMsg;
import com.torlavex.cm.jrfc.utils.JApiReceiveControlTransitionArrMsg;
import com.torlavex.cm.jrfc.utils.JApiStrStrArrTbl;
import com.torlavex.cm.jrfc.utils.JApiThreeIntMsg;
import com.torlavex.cm.jrfc.utils.JApiTransferPackageInfoArrMsg;
import com.torlavex.cm.jrfc.utils.JApiTransferSetMemberBasicInfoArrMsg;
import com.torlavex.cm.jrfc.utils.JApiWaConflictMsg;
import com.torlavex.cm.jrfc.utils.JAttribute;
import com.torlavex.cm.jrfc.utils.JAttributeInfoArrMsg;
import com.torlavex.cm.jrfc.utils.JAttributeInfoMsg;
import com.torlavex.cm.jrfc.utils.JBsiteArr;
import com.torlavex.cm.jrfc.utils.JChangedFile;
import com.torlavex.cm.jrfc.utils.JCvAttrCvAttrArrMap;
import com.torlavex.cm.jrfc.utils.JCvWithAttributes;
import com.torlavex.cm.jrfc.utils.JDcmDbInfo;
import com.torlavex.cm.jrfc.utils.JDcmDbInfoTbl;
import com.torlavex.cm.jrfc.utils.JDcmEventLogEntry;
import com.torlavex.cm.jrfc.utils.JDcmGeneratePreviewResults;
import com.torlavex.cm.jrfc.utils.JDcmTsetInfo;
import com.torlavex.cm.jrfc.utils.JHistory;
import com.torlavex.cm.jrfc.utils.JHistoryArray;
import com.torlavex.cm.jrfc.utils.JIntArray;
import com.torlavex.cm.jrfc.utils.JNameVersion;
import com.torlavex.cm.jrfc.utils.JNameVersionArray;
import com.torlavex.cm.jrfc.utils.JReceiveControlTransition;
import com.torlavex.cm.jrfc.utils.JReceiveControlTransitionArray;
import com.torlavex.cm.jrfc.utils.JStrBooleanTbl;
import com.torlavex.cm.jrfc.utils.JStrGenericTbl;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.JStrStrTbl;
import com.torlavex.cm.jrfc.utils.JStrStrTblArray;
import com.torlavex.cm.jrfc.utils.JTaskDateTbl;
import com.torlavex.cm.jrfc.utils.JTransferPackageInfo;
import com.torlavex.cm.jrfc.utils.JTransferPackageLocator;
import com.torlavex.cm.jrfc.utils.JTransferPackageLocatorArray;
import com.torlavex.cm.jrfc.utils.JTransferSetMemberBasicInfo;
import com.torlavex.cm.jrfc.utils.JWaConflict;
import com.torlavex.cm.jrfc.utils.JWaConflictArr;
import com.torlavex.cm.jrfc.utils.JWorkAreaInformation;
import com.torlavex.cm.jrfc.utils.StrStrArrTbl;
import com.torlavex.cm.jrfc.utils.StrTimeArrTbl;
import com.torlavex.cm.jrfc.utils.ois.JApiIdentifiedControlledObjectArrMsg;
import com.torlavex.cm.jrfc.utils.ois.JApiIdentifiedControlledObjectArrOfArrMsg;
import com.torlavex.cm.jrfc.utils.ois.JApiIdentifiedControlledObjectMsg;
import com.torlavex.cm.jrfc.utils.ois.JApiIdentifiedControlledObjectWithContextArrMsg;
import com.torlavex.cm.jrfc.utils.ois.JApiIdentifiedControlledObjectWithContextArrOfArrMsg;
import com.torlavex.cm.jrfc.utils.ois.JApiIdentifiedControlledObjectWithContextMsg;
import com.torlavex.cm.jrfc.utils.ois.JApiIdentifiedControlledObjectWithSpecificationArrMsg;
import com.torlavex.cm.jrfc.utils.ois.JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg;
import com.torlavex.cm.jrfc.utils.ois.JApiIdentifiedControlledObjectWithSpecificationMsg;
import com.torlavex.cm.jrfc.utils.ois.JApiIdentifiedVersionedObjectArrMsg;
import com.torlavex.cm.jrfc.utils.ois.JApiIdentifiedVersionedObjectArrOfArrMsg;
import com.torlavex.cm.jrfc.utils.ois.JApiIdentifiedVersionedObjectMsg;
import com.torlavex.cm.jrfc.utils.soad.AccScopeParameter;
import com.torlavex.cm.jrfc.utils.soad.AccScopeParameterArray;
import com.torlavex.cm.jrfc.utils.soad.AccSoadScope;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.CmRootImpl;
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
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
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
import com.torlavex.cm.objectapi.make.Makefile;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithSpecification;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;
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
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.ConflictType;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRuleUtils;
import com.torlavex.cm.objectapi.update.ProjectConflict;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.WorkAreaProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static conversion methods and cannot be instantiated. The query id constants below
 * are shared by asQuery, getQueryTypeId, getFindUseInnerQueryType and getFindUseQueryTypeId, so a
 * change to one value must be reflected in all four.
 */
@Version("%full_filespec: JrfcConverter.java,BJ#224:java:J#1 %")
public abstract class JrfcConverter {

	/**
	 * Base-type names that asAttribute compares with JAttribute.base_attr_type to choose which
	 * Acc_* seed decodes the generic value. Any base type other than these four and the empty
	 * string is rejected as an unknown attribute type.
	 */
	static final String ACCENT_BASETYPE_STRING  = "string";
	static final String ACCENT_BASETYPE_INT     = "integer";
	static final String ACCENT_BASETYPE_BOOLEAN = "boolean";
	static final String ACCENT_BASETYPE_TIME    = "time";

	// Query type identifiers exchanged with the Accent layer.
    private static final int INVALID_QUERY             = -1;
    /**
     * The same integers serve both as the query type and as the find-use inner type. asQuery
     * switches on them, getQueryTypeId and getFindUseQueryTypeId produce them, and INVALID_QUERY
     * (-1) marks either an invalid query, for which asQuery returns null, or a query that is not a
     * find-use query.
     */
    private static final int TASK_QUERY                = 0;
    private static final int PROJECT_QUERY             = 1;
    private static final int VERSIONED_OBJECT_QUERY    = 2;
    private static final int BASELINE_QUERY            = 3;
    private static final int RELEASE_QUERY             = 4;
    private static final int CHANGE_REQUEST_QUERY      = 5;
    private static final int PROJECT_FINDUSE_QUERY     = 6;
    private static final int BASELINE_FINDUSE_QUERY    = 7;
    private static final int PROJECT_GROUPING_QUERY    = 8;
    private static final int PROJECT_GROUPING_FINDUSE_QUERY = 9;
    private static final int PROCESS_RULE_QUERY        = 10;
    private static final int PROCESS_RULE_FINDUSE_QUERY = 11;
    private static final int FOLDER_QUERY              = 12;
    private static final int FOLDER_TEMPLATE_QUERY     = 13;
    private static final int PROCESS_QUERY             = 14;
    
    /**
     * This id and the ones after it are accepted by asQuery and produced by getQueryTypeId.
     * getFindUseInnerQueryType does not accept them as find-use inner types; it takes only the
     * task, project, versioned object, baseline, change request, folder and folder template ids.
     */
    private static final int CONTROLLED_OBJECT_QUERY   = 15;
    
    private static final int FOLDER_FINDUSE_QUERY 	   = 16;
    
    private static final int DCM_DB_DEFINITION_QUERY   = 17;
    
    private static final int TRANSFER_SET_QUERY        = 18;

	/*
	 * A process rule whose name contains this delimiter is a
	 * release specific process rule; otherwise it is a generic one.
	 */	
	private static final String RELEASE_SPECIFIC_PROCESS_RULE_DELIMITER = "%003a";
	
	/**
	 * Private, so the class can be neither instantiated nor subclassed from outside; callers use
	 * the static methods directly.
	 */
	private JrfcConverter() {
		// Not to be instantiated
	}	
	
	/**
	 * Builds one ObjectInfo per changed file, in input order. Each object is created from its cvid
	 * and class id by the context's TypedObjectFactory, and the cast to VersionedObject throws
	 * ClassCastException if a class id maps to another kind of entity.
	 */
	public static List<ObjectInfo> asObjectInfoList(ClientSessionContext context, JChangedFile[] changedFileList)
			throws ServerCommunicationException {

		List <ObjectInfo> result = new ArrayList<ObjectInfo>(changedFileList.length);
		
		for(JChangedFile oisValue : changedFileList) {
		
			VersionedObject object = (VersionedObject) TypedObjectFactory.forContext(context).createFromClassId(oisValue.getObject().getCvid(), oisValue
                    .getClassId());
			
			String displayname = oisValue.getDisplayname();
			// An empty task string becomes null, so ObjectInfoImpl receives null rather than an
			// empty string when no tasks are listed. The work-area path on the following lines is
			// handled the same way.
			String tasks = oisValue.getTasks().equals("") ? null : oisValue.getTasks();

			String waPath = oisValue.getWaPath().equals("") ? null : oisValue.getWaPath();

			result.add (new ObjectInfoImpl(object, displayname, tasks, waPath));
		} 
		
		return result;
	}	
	
	/**
	 * Converts an Accent typed version preview into a VersionPreview, caching
	 * the requested attributes on the previewed object.
	 * 
	 * @param context                  the context to which the object belongs
	 * @param versionPreview           the Accent version preview
	 * @param accentAttributeNamesList the names of the attributes to cache
	 * @return the corresponding VersionPreview
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public static VersionPreview asVersionPreview(ClientSessionContext context, AccTypedVersionPreview versionPreview, List<String> accentAttributeNamesList) throws BusinessLogicException,
			ServerCommunicationException {

		// The target CV and type name produce the entity through asControlledObject, which returns
		// null for NULL_CV. The cast assumes that the named type is a versioned one.
		VersionedObject object = (VersionedObject) asControlledObject(context, versionPreview.getTarget(), versionPreview
				.getObjectType());
		
		// The preview's attribute array is paired by position with accentAttributeNamesList:
		// element 0 holds the value for the first name, and so on. An empty array gives an empty
		// map, and caching on a null object, which comes from a NULL_CV target, simply returns
		// null.
		Map<String, Attribute> attributes = asAttributeMap(accentAttributeNamesList, versionPreview.getAttributes().getValue());
		cacheAttributesOnControlledObject(object, attributes);			

		
		// Preview type codes are 0 unmodified, 1 modified, 2 conflicting, 3 illegal and 4
		// undetermined, and only the undetermined preview carries no version. An unknown code
		// trips the assertion when assertions are enabled and otherwise falls back to an
		// undetermined preview, so the method never returns null.
		switch (versionPreview.getPreviewType()) {
		case 0:
			return new AbstractVersionPreview.UnmodifiedVersion(object, versionPreview.getVersion());
		case 1:
			return new AbstractVersionPreview.ModifiedVersion(object, versionPreview.getVersion());
		case 2:
			return new AbstractVersionPreview.ConflictingVersion(object, versionPreview.getVersion());
		case 3:
			return new AbstractVersionPreview.IllegalVersion(object, versionPreview.getVersion());
		case 4:
			return new AbstractVersionPreview.UndeterminedVersion(object);
		default:
			assert false : "Encountered unknown preview type: " + versionPreview.getPreviewType();
			return new AbstractVersionPreview.UndeterminedVersion(object);
		}
	}

	/**
	 * Converts an Accent baseline preview into a list of version previews,
	 * project previews first, then product previews.
	 * 
	 * @param context                  the context to which the objects belong
	 * @param accentBaselinePreview    the Accent baseline preview
	 * @param accentAttributeNamesList the names of the attributes to cache
	 * @return the list of version previews
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public static List<VersionPreview> asVersionPreviewList(ClientSessionContext context, AccApiBaselinePreview accentBaselinePreview, List<String> accentAttributeNamesList) throws BusinessLogicException, ServerCommunicationException {

		// The capacity is the combined count, so the list never grows. For example, 2 project
		// previews and 5 product previews give 7 slots: the projects are filled first at indices 0
		// and 1, then the products at 2 to 6.
		int numPreviews = accentBaselinePreview.getProductPreviews().length + accentBaselinePreview.getProjectPreviews().length;

		List<VersionPreview> versionPreviewList = new ArrayList<VersionPreview>(numPreviews);

		for (AccTypedVersionPreview accVersionPreview : accentBaselinePreview.getProjectPreviews()) {
			versionPreviewList.add(asVersionPreview(context, accVersionPreview, accentAttributeNamesList));
		}

		for (AccTypedVersionPreview accVersionPreview : accentBaselinePreview.getProductPreviews()) {
			versionPreviewList.add(asVersionPreview(context, accVersionPreview, accentAttributeNamesList));
		}

		return versionPreviewList;
	}
	
	

	/*-Converting JRFC valuetypes to entity classes -----------------------------------*/
	

	public static CVArray asCvArray(List<Integer> cvIdList) {
		// Wraps each cvid in a CV, keeping list order; an empty list gives an empty CVArray.
		CV[] cvArr = new CV[cvIdList.size()];
		
		int i = 0;
		
		for (Integer cvId : cvIdList) {
			cvArr[i++] = new CV(cvId);
		}
		
		CVArray cvArray = new CVArray(cvArr);
		
		return cvArray;
	}	
	/**
	 * Works like the CV version, but only the id is passed to each BSite, in list order.
	 */
	public static JBsiteArr asBSiteArray(List<Integer> cvIdList) {
		BSite[] bsArr = new BSite[cvIdList.size()];
		
		int i = 0;
		
		for (Integer cvId : cvIdList) {
			bsArr[i++] = new BSite(cvId);
		}
		
		JBsiteArr bsArray = new JBsiteArr(bsArr);
		
		return bsArray;
	}		
	
	/**
	 * Maps null to an empty Acc_String, so optional fields are sent as the empty string. Most
	 * outbound converters in this class rely on this.
	 */
	public static Acc_String asAccString(String string) {
		if (string == null) {
			return new Acc_String("");
		}
		
		return new Acc_String(string);
	}
	
	/**
	 * A null date becomes new Date(0), the epoch, because the wire type needs a concrete value.
	 */
	public static Acc_Time asAccTime(Date time) {
		if (time == null) {
			return new Acc_Time(new Date(0));
		}
		return new Acc_Time(time);
	}
	
	/**
	 * Null becomes an empty array. Otherwise the elements are copied in the collection's iteration
	 * order, so a Set gives no fixed order.
	 */
	public static Acc_StringArray asAccStringArray (Collection<String> strings) {
		if (strings == null) {
			return new Acc_StringArray(new String[0]);
		}
		
		return new Acc_StringArray(strings.toArray(new String[strings.size()]));
	}
	
	/**
	 * Each inner list goes through asAccStringArray, so a null inner list becomes an empty array,
	 * while a null outer list becomes an empty outer array.
	 */
	public static Acc_StringArrayOfStringArray asAccStringArrayOfStringArray(List<List<String>> stringss) {
		if (stringss == null) {
			return new Acc_StringArrayOfStringArray(new Acc_StringArray[0]);
		}
		
		Acc_StringArray[] result = new Acc_StringArray[stringss.size()];
		
		for (int i = 0; i < stringss.size(); i++) {
			result[i] = asAccStringArray(stringss.get(i));
		}
		
		return new Acc_StringArrayOfStringArray(result);
	}	
	
	/**
	 * Unwraps without a null check, so a null argument throws NullPointerException.
	 */
	public static String asString(Acc_String accString) { 
		return accString.getValue();
	}
	
	/**
	 * Returns null for the NULL_CV sentinel; otherwise returns a Task entity with the same cvid,
	 * on which this method caches no attributes.
	 */
	public static Task asTask(CV cv) {
		return cv.equals(CV.NULL_CV) ? null : 
				TypedObjectFactory.createApiEntity(Task.class, cv.getCvid());
	}
	
	/*-Converting entity objects to JRFC value types-----------------------------------*/
	public static CV asCv(ControlledObject object) {
		// Null maps to the NULL_CV sentinel, the reverse of the NULL_CV checks in the asX(CV)
		// methods, so null survives a round trip as null.
		if (object == null) return CV.NULL_CV;
		
		return new CV(object.getObjectId());
	}
	
	/**
	 * Produces one CV per object in iteration order; null elements become NULL_CV through asCv.
	 */
	public static CVArray asCvArray(Collection<? extends ControlledObject> objects) {
		CV[] cvArr = new CV[objects.size()];
		
		int i = 0;
		
		for (ControlledObject object : objects) {
			cvArr[i++] = asCv(object);
		}
		
		CVArray cvArray = new CVArray(cvArr);
		
		return cvArray;
	}	
	
	/**
	 * This method builds WorkAreaConflict entities from an Accent WaConflict
	 * message.
	 * 
	 * @param context
	 *            the context to which these objects belong
	 * @param jConflict
	 *            the Accent WaConflict message to be converted
	 * @param entityAttributeNames
	 *            A list of attribute names on the controlled objects whose values
	 *            should also be returned.
	 * @param parentProjectAttributeNames
	 *            A list of attribute names on the parent projects whose values
	 *            should also be returned.
	 * @return The entity objects corresponding to the given message
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException 
	 */
	public static List<WorkAreaConflict> asWorkAreaConflictList(ClientSessionContext context, JApiWaConflictMsg jConflict, 
			List<String> entityAttributeNames, List <String> parentProjectAttributeNames) throws BusinessLogicException, ServerCommunicationException {

		// Both attribute arrays are flat. With n entity names, conflict i's entity attributes
		// occupy [i*n, i*n+n); with m parent-project names, its parent attributes occupy [i*m,
		// i*m+m). For example, with 2 entity names and 3 conflicts, conflict 1 uses elements 2 and
		// 3.
		JWaConflictArr jwaConflictArr = jConflict.getConflictArray();
		JAttribute[] conflictAttributes = jConflict.getAllAttributes().getValue();
		JAttribute[] parentProjectAttributes = jConflict.getParentProjectAttributes().getValue();		
		JWaConflict[] jwaConflicts = jwaConflictArr.getValue();
		
		List <WorkAreaConflict> result = new ArrayList<WorkAreaConflict>();
		
		// The offsets advance by these sizes after each conflict. If either array holds fewer than
		// conflicts times names elements, System.arraycopy throws IndexOutOfBoundsException.
		int conSize = entityAttributeNames.size();
		int parProjSize = parentProjectAttributeNames.size();		
		int conOffset = 0;
		int parProjOffset = 0;		
		
		for (JWaConflict jConflict2 : jwaConflicts) {
							
			// A fresh sub-array is made for each conflict because asAttributeMap pairs names with
			// elements starting at index 0. When the name list is empty, the sub-array is empty
			// and asAttributeMap returns an empty map.
			JAttribute[] subArray = new JAttribute[entityAttributeNames.size()];
			System.arraycopy(conflictAttributes, conOffset, subArray, 0, conSize);
			Map<String, Attribute> cachedAttributes = 
				JrfcConverter.asAttributeMap(entityAttributeNames, subArray);
			
			subArray = new JAttribute[parentProjectAttributeNames.size()];
			System.arraycopy(parentProjectAttributes, parProjOffset, subArray, 0, parProjSize);
			
			Map<String, Attribute> parProjAttributes = 
				JrfcConverter.asAttributeMap(parentProjectAttributeNames, subArray);
			
			// Each conflict receives its own pair of maps, and WorkAreaConflictImpl also keeps the
			// raw wire conflict.
			result.add(new WorkAreaConflictImpl(context, jConflict2, cachedAttributes, parProjAttributes));
			
			conOffset += conSize;
			parProjOffset += parProjSize;
		}
		
		return result;
	}
	
	/**
	 * Works in the opposite direction: each conflict rebuilds its own wire form through
	 * constructJWaConflict, in collection order.
	 */
	public static JWaConflictArr asJWaConflictArr(Collection<WorkAreaConflictImpl> conflictEntity) {
		JWaConflict[] cArr = new JWaConflict[conflictEntity.size()];
		
		int i = 0;
		
		for (WorkAreaConflictImpl conflict : conflictEntity) {
			cArr[i++] = conflict.constructJWaConflict();
		}
		
		JWaConflictArr cw = new JWaConflictArr(cArr);
		return cw;
	}
	
	/**
	 * This method converts a JRFC JApiBSiteMsg to a list of entity DirectoryEntries.
	 * @param bsiteMsg
	 * @return a list of DirectoryEntry objects, one for each element in the JApiBSiteMsg array
	 */
	public static List<DirectoryEntry> asDirectoryEntryList(JApiBSiteMsg bsiteMsg){
		// Produces one entry per bsite in message order. A NULL_BS element yields a null list
		// entry, because asDirectoryEntry returns null for it.
		BSite[] jBsiteArr = bsiteMsg.getReturnValueBsite().getValue();
		List <DirectoryEntry> result = new ArrayList<DirectoryEntry>(jBsiteArr.length);
		
		for (BSite bsite : jBsiteArr) {
			result.add (asDirectoryEntry(bsite));
		}
		
		return result;
	}
	
	/***
	 * @param entry A DirectoryEntry object for which to update the cached descriptor
	 * @param descriptor The String descriptor corresponding to the DirectoryEntry
	 * @return The DirectoryObject with the properly set descriptor
	 */
	public static DirectoryEntry cacheDescriptorOnDirectoryEntry(DirectoryEntry entry, String descriptor){

		// The descriptor is stored only when the entry exists, the descriptor is non-null and the
		// entry implements DirectoryEntryClientServices. In every other case the entry is returned
		// untouched, which lets callers pass the null that a NULL_BS conversion produces.
		if ((entry != null) && (descriptor != null) && (entry instanceof DirectoryEntryClientServices)){
			DirectoryEntryClientServices nonApi = (DirectoryEntryClientServices) entry;
			nonApi.setDescriptor(descriptor);
		}

		return entry;
	}

	/**
	 * Converts a BSite into a DirectoryEntry and caches its descriptor.
	 * 
	 * @param bsite the bsite to convert. If it is NULL_BS, returns null.
	 * @return the corresponding DirectoryEntry
	 */
	public static DirectoryEntry asDirectoryEntry(BSite bsite) {
		
		// NULL_BS gives null; the descriptor call that follows then does nothing, so no check is
		// needed between the two steps.
		DirectoryEntry result = bsite.equals(BSite.NULL_BS) ? null : 
			TypedObjectFactory.createApiEntity(DirectoryEntry.class, bsite.getBSid());
		
		cacheDescriptorOnDirectoryEntry(result, bsite.getDescriptor());
		
		return result;
	}	
	
	/**
	 * Variant for the descriptor-carrying BSite type from the accenttypes package. A null entry is
	 * detected by comparing the numeric id with that of NULL_BS, since this argument is a
	 * different class from BSite.
	 */
	public static DirectoryEntry asDirectoryEntry(com.torlavex.cm.internal.objectapi.accenttypes.JApiBSiteMsg.BSiteWithDescriptor bs) {
		DirectoryEntry dirEntry = (bs.getBSid() == BSite.NULL_BS.getBSid()) ? null : TypedObjectFactory.createApiEntity(
				DirectoryEntry.class, bs.getBSid());
		dirEntry = cacheDescriptorOnDirectoryEntry(dirEntry, bs.getDescriptor());

		return dirEntry;
	}

	/**
	 * Only the object id is carried over. A null entry throws NullPointerException here, unlike
	 * asCv, which maps null to a sentinel.
	 */
	public static BSite asBSite(DirectoryEntry object) {
		BSite bsite = new BSite(object.getObjectId());
		return bsite;
	}
	
	/**
	 * Converts each entry with asBSite, so the list must not contain null.
	 */
	public static JBsiteArr asJBSiteArr(List <DirectoryEntry> objects) {
		BSite[] bsArr = new BSite[objects.size()];
		
		int i = 0;
		
		for (DirectoryEntry object : objects) {
			bsArr[i++] = asBSite(object);
		}
		
		JBsiteArr bsArray = new JBsiteArr(bsArr);
		
		return bsArray;
	}	
	
	/**
	 * This method operates over an Accent JApiBSiteMsg.
	 * <p>
	 * 
	 * The leading bsites that have no matching cv are bindings to statements;
	 * they get a binding with a null object. The remaining bsites are paired
	 * with the returned cvs, and the 'cvtype' attribute decides which kind of
	 * object is built.
	 * <p>
	 * 
	 * @param accentBindings    An Accent JApiBSiteMsg object
	 * @param attributeNames    The names of the attributes returned for every cv
	 * @return                  The list of bindings
	 * @throws BusinessLogicException
	 */
	public static <T extends VersionedObject> List<Binding<T>> asBindingList (JApiBSiteMsg accentBindings, List<String> attributeNames) throws BusinessLogicException{
		
		// The three arrays are read together. There is one bsite for every binding and one cv only
		// for each trailing binding that resolves to an object. The flat attribute array holds
		// attributeNames.size() values per cv.
		BSite[] bsiteArr  = accentBindings.getReturnValueBsite().getValue();
		CV[] cvArr        = accentBindings.getReturnValueCv().getValue();
		JAttribute[] attrs = accentBindings.getAttributesArr().getValue();
		
		List<Binding<T>> result = new ArrayList<Binding<T>>(bsiteArr.length);
		
		int i     = 0;
		int j     = 0;
		
		// Deal with bindings to statements (which have null cvs).
		// Builds DirectoryEntries with only backup Descriptors
		while (i < (bsiteArr.length - cvArr.length)) {
			// Statement bindings are the first bsiteArr.length minus cvArr.length entries. For
			// example, 5 bsites and 3 cvs give 2 statement bindings at indices 0 and 1, and bsite
			// 2 is then paired with cv 0.
			BSite bsite = bsiteArr[i];
		
			DirectoryEntry e = TypedObjectFactory.createApiEntity(DirectoryEntry.class, bsite.getBSid());
			JrfcConverter.cacheDescriptorOnDirectoryEntry(e, bsiteArr[i].getDescriptor());
			
			// These bindings carry a null object, so callers must expect bindings that have only a
			// directory entry.
			result.add (new BindingImpl(null, e));
			i++;
		}
				
		// Handle cv bindings. First build a Map of the attributes, then
		// use the Map to construct the correct object.
		while (i < bsiteArr.length) {
			// i indexes bsites and j indexes cvs. Both advance together, so j always equals i
			// minus the number of statement bindings.
			BSite bsite  = bsiteArr[i];
			CV cv        = cvArr[j];
			
			Map<String, Attribute> attributeMap = new HashMap();
			// The attributes for cv j start at j times the number of names; with 4 names, cv 2
			// reads elements 8 to 11.
			int offset = j * attributeNames.size();
			
			// strip out attributes for this bindings
			for (int k = 0; k < attributeNames.size(); k++) {
				int ll = offset + k;
				String name = attributeNames.get(k);
				
				// A null wire attribute is stored as a null map value, so the name is present in
				// the map without a value, which differs from the name being absent.
				if (attrs[ll].isNull()) {
					attributeMap.put(name, null);
				} 
				else {
					Attribute attribute = asAttribute(attrs[ll], name);
					attributeMap.put(name, attribute);
				}			
			}	
			
			// The cvtype decides whether the binding is to a directory, a project,
			// a makefile or a source object.
			Attribute attr = attributeMap.get("cvtype");
			assert attr != null : "JrfcConverter.asBindingList: returned data did not contain type attribute";
			
			DirectoryEntry e = TypedObjectFactory.createApiEntity(DirectoryEntry.class, bsite.getBSid());
			JrfcConverter.cacheDescriptorOnDirectoryEntry(e, bsiteArr[i].getDescriptor());
			// If cvtype is missing, attr is null, and with assertions disabled this line throws
			// NullPointerException. The value is cast directly, so it must be a String.
			String type = (String) attr.getValue();
			// Only "dir", "project" and "makefile" are recognised; any other type becomes a plain
			// SourceObject. Each branch casts unchecked to T, so callers must choose a T that
			// covers every kind the message can hold.
			if (type.equals("dir")) {
				result.add(getBindingImpl(GenericsUtils.<T>uncheckedCast(asDirectory(cv)), e, attributeMap));
			} 
			else if (type.equals("project")) {
				result.add(getBindingImpl(GenericsUtils.<T>uncheckedCast(asProject(cv)), e, attributeMap));			
			} 
			else if (type.equals("makefile")) {
				result.add(getBindingImpl(GenericsUtils.<T>uncheckedCast(asMakefile(cv)), e, attributeMap));						
			} 
			else {
				result.add(getBindingImpl(GenericsUtils.<T>uncheckedCast(asSourceObject(cv)), e, attributeMap));								
			}
			
			i++;
			j++;
		}
			
		return result;
	}
	

	
	/**
	 * Helper method to create a Binding instance and cache the attributes on the
	 * contained objects.
	 * 
	 * @param   <T>                A type parameter that must implements VersionedObject
	 * @param   versionedObject    The controlled object of the binding
	 * @param   directoryEntry     The directory entry of the binding
	 * @param   attributeMap       The attributes to cache
	 * @return  A binding with all attributes properly cached
	 */
	private static <T extends VersionedObject> Binding<T> getBindingImpl(T versionedObject, DirectoryEntry directoryEntry, Map<String, Attribute> attributeMap) {
		T entity = null;
		// A null object, from a CV equal to NULL_CV, gives a binding with a null entity, and its
		// attribute map is dropped.
		if (versionedObject != null) {
			entity = cacheAttributesOnControlledObject(versionedObject, attributeMap);
		}
		return new BindingImpl<T>(entity, directoryEntry);
	}	
	
	/**
	 * This method converts a parallel relationship given in the form of an
	 * {@link StrStrArrTbl}.
	 * <p>
	 * 
	 * @param       context
	 * @param       strStrArrTbl             The parallel relationship result
	 * @param       attributeNameList        A list of attributes to cache on all the
	 *                                       controlled objects in the mapping.
	 * @return      A mapping from {@link VersionedObject} to a {@link List} of
	 *              {@link VersionedObject}s representing a
	 *              parallel relation at the object level
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException 
	 */
	public static Map<VersionedObject, List<VersionedObject>> asParallelMap(ClientSessionContext context, 
			StrStrArrTbl strStrArrTbl,
			List<String> attributeNameList) throws BusinessLogicException, ServerCommunicationException {
		
		// Each table row yields one entry: the key string becomes the map key and the string array
		// becomes the value list, all parsed by StringBasedObjectParser with the same attribute
		// names. If two keys produce equal objects, the later row replaces the earlier one in the
		// HashMap.
		Map <VersionedObject, List<VersionedObject>> result = 
			new HashMap<VersionedObject, List<VersionedObject>>();
		
		List<Acc_TableEntry<Acc_String,Acc_StringArray>> entryList = strStrArrTbl.getContents();

		for (Acc_TableEntry acc_TableEntry : entryList) {
			
			// The explicit cast throws ClassCastException if the parsed cvtype yields something
			// other than a versioned object. The attribute names must include cvtype for the type
			// to be chosen at all.
			VersionedObject varObject = (VersionedObject) constructControlledObjectFromString(
					context,
					((Acc_String) acc_TableEntry.getKey()).getValue(),
					attributeNameList );
			
			// The value list goes through the String[] overload of asControlledObjectsList, which
			// parses each string the same way as the key.
			List<VersionedObject> varList  = 
				asControlledObjectsList (
						context, 
						((Acc_StringArray) acc_TableEntry.getValue()).getValue(),
						attributeNameList);
			
			result.put(varObject, varList);
		}
		
		return result;
	}	

	private static <T extends ControlledObject> List<T> constructControlledObjectListFromCVArray (ClientSessionContext context, CVArray cvArray, Map<String, Attribute> cachedData) throws BusinessLogicException, ServerCommunicationException{
		// Every CV in the array is typed with the one cachedData map, so each takes its class from
		// that map's cvtype. This helper caches no attributes on the objects it returns.
		List<CV>  varList = Arrays.asList(cvArray.getValue());
		
		List<T> result = new ArrayList<T>();

		for (CV var : varList) {
			T personaObject = constructControlledObjectFromAttributes(context, var, cachedData);
			result.add (personaObject);
		}

		return result;
	}
	/**
	 * This is a general method used to build an entity object from an Accent CV and
	 * a given type.
	 * <p>
	 * 
	 * @param      <T>        The type of controlled object to create following 
	 *                        the creation request.
	 * @param      context		The context this object belongs to.
	 * @param      cv         The Accent CV of the object for which to create the
	 *                        entity object. If CV.NULL_CV is passed in,
	 *                        then this routine returns null.
	 * @param      type       "Readable" name of the Accent type.
	 * @return     The entity object that will be associated with the object.
	 */
	public static <T extends ControlledObject> T asControlledObject (ClientSessionContext context, CV cv,  
			String type) throws ServerCommunicationException {
		
		// NULL_CV returns null before the factory is consulted. Otherwise the type name selects
		// the entity class and the result is cast unchecked to T, so a mismatched T shows up later
		// as a ClassCastException at the caller.
		if (cv.equals(CV.NULL_CV)) return null;
		return (T) TypedObjectFactory.forContext(context).createFromType(cv.getCvid(), type);
	}

	/**
	 * Constructs an entity object from a Map of attributes obtained from a previous
	 * call to the Accent layer. The attributes <i>must</i> contain at least the CV
	 * and the attribute '<u>cvtype</u>'.
	 * 
	 * @param   context         The context this object belongs to.
	 * @param   cv              The CV of the object to construct.
	 * @param   attributes      Attributes previously fetched from the database. Can
	 *                          contain all of none of the attributes for the object.
	 *                          Must contain a value for 'cvtype' or a
	 *                          MalformedAccentDataException will be thrown.
	 * @return    The entity object that will be associated with the object. The type of
	 *            this object will <i>always</i> be of the class identified in the
	 *            cvtype.
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException 
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private static <T extends ControlledObject> T constructControlledObjectFromAttributes(ClientSessionContext context, CV cv, 
			Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException {
		
		// NULL_CV returns null before cvtype is checked, so a null object never needs attributes.
		if (cv.equals(CV.NULL_CV)) {
			return null;
		}
		
		Attribute cvtype = attributes.get("cvtype");
		
		// Every non-null CV goes through this check, so any caller that builds objects from
		// attributes must include cvtype among the attribute names, or it gets
		// MalformedAccentDataException.
		if (cvtype == null) throw new MalformedAccentDataException(new CcmError(
				ProductAPIErrors.MISSING_TYPE_ATTRIBUTE));

		// toString accepts any value type. "process_rule" is the only type handled specially,
		// because the rule's class depends on its name attribute rather than on the type alone.
		String type = cvtype.getValue().toString();
		
		// Provides specialized conversion to controlled objects of specific 
		// types such as process rules.
		if (type.equals("process_rule")){
			return GenericsUtils.<T>uncheckedCast(asProcessRule(cv, attributes));
		}
		else {
			return asControlledObject(context, cv, type);	
		}		
	}	
	
	/**
	 * This method and the next two share one pattern: NULL_CV gives null; otherwise the factory
	 * creates an entity of the stated API class directly from the cvid, without the type-name
	 * lookup that asControlledObject performs.
	 */
	public static CmObject asCmObject(CV cv){
		return cv.equals(CV.NULL_CV) ? null : TypedObjectFactory.createApiEntity(CmObject.class, cv.getCvid());
	}
	
	public static VersionedObject asVersionedObject(CV cv){
		return cv.equals(CV.NULL_CV) ? null : TypedObjectFactory.createApiEntity(VersionedObject.class, cv.getCvid());
	}
	
	/**
	 * The caller supplies the class, so no cvtype attribute is needed;
	 * asSpecificControlledObjectsSet relies on this.
	 */
	public static <T extends ControlledObject> T asSpecificControlledObject(CV cv, Class<T> clazz){
		return cv.equals(CV.NULL_CV) ? null : TypedObjectFactory.createApiEntity(clazz, cv.getCvid());
	}
	
	/**
	 * Creates a new ProcessRule object based on a CV and its attributes. The given attributes must contain "name" or a Missing Required
	 * Attribute error will occur.  The kind of rule is determined as follows:
	 * 
	 * <p><ul>
	 * <li>Looks for the existence of the string "%003a" -- if it exists, then the ProcessRule is a ReleaseSpecificProcessRule.
	 * <li>Otherwise return a basic GenericProcessRule.
	 * </ul><p>
	 */
	public static ProcessRule asProcessRule(CV cv, Map<String, Attribute> attr)
			throws BusinessLogicException {
		// NULL_CV returns null before the name is required, in line with
		// constructControlledObjectFromAttributes.
		if (cv.equals(CV.NULL_CV)) {
			return null;
		}
		ProcessRule result = null;
		// The name must be present as a key. A key present with a null value passes this check but
		// throws NullPointerException on the next condition.
		if (!attr.containsKey("name")) throw new MalformedAccentDataException(
				new CcmError(
						ProductAPIErrors.MISSING_REQUIRED_ATTRIBUTE,
						null, 
						new String[] { 
								"Missing required attribute 'name' to construct process rule cv " + cv.getCvid() }, 
								null));
		// A name that contains RELEASE_SPECIFIC_PROCESS_RULE_DELIMITER anywhere selects the
		// release-specific class; every other name gives a generic rule. This method caches no
		// attributes; callers such as constructControlledObject cache them afterwards.
		if (attr.get("name").getValue().toString().contains(RELEASE_SPECIFIC_PROCESS_RULE_DELIMITER)) {
			result = TypedObjectFactory.createApiEntity(ReleaseSpecificProcessRule.class, cv.getCvid());
		}
		else {
			result = TypedObjectFactory.createApiEntity(GenericProcessRule.class, cv.getCvid());
		}
		return result;
	}


	/**
	 * Return an unattributed instance of a Directory entity.
	 * 
	 * @param   cv    the cv of the desired directory object. If cv is NULL_CV, returns null.
	 * @return  an unattributed instance of a Directory object
	 */
	public static Directory asDirectory (CV cv) {
		// Used by asBindingList for the "dir" cvtype; like the other asX(CV) helpers, it returns
		// null for NULL_CV and caches nothing.
		return cv.equals(CV.NULL_CV) ? null : TypedObjectFactory.createApiEntity(Directory.class, cv.getCvid());
	}
	
	/**
	 * Return an unattributed instance of a SourceObject entity.
	 * 
	 * @param   cv    the cv of the desired source_object object. If cv is NULL_CV, returns null.
	 * @return  an unattributed instance of a SourceObject object
	 */
	public static SourceObject asSourceObject (CV cv) {
		// Used by asBindingList for every cvtype it does not recognise.
		return cv.equals(CV.NULL_CV) ? null : TypedObjectFactory.createApiEntity(SourceObject.class, cv.getCvid());
	}	
	
	/**
	 * Return an unattributed instance of a Makefile entity.
	 * 
	 * @param   cv    the cv of the desired makefile object. If cv is NULL_CV, returns null.
	 * @return  an unattributed instance of a Makefile object
	 */
	public static Makefile asMakefile (CV cv) {
		// Used by asBindingList for the "makefile" cvtype.
		return cv.equals(CV.NULL_CV) ? null : TypedObjectFactory.createApiEntity(Makefile.class, cv.getCvid());
	}

	/**
	 * Return an unattributed instance of a Project entity.
	 * 
	 * @param   cv    the cv of the desired project object. If cv is NULL_CV, returns null.
	 * @return  an unattributed instance of a Project object
	 */
	public static Project asProject (CV cv) {
		// Used by asBindingList for the "project" cvtype and by asObjectWithContext for the
		// configuration; NULL_CV yields null in both cases.
		return cv.equals(CV.NULL_CV) ? null : TypedObjectFactory.createApiEntity(Project.class, cv.getCvid());
	}
		
	/*-Converting Accent valuetypes to API entities --------------------------------*/
	

	/**
	 * This method converts an Accent JAttribute like it's contained in a JCvWithAttributes
	 * to the corresponding Attribute object.  
	 * 
	 * @param attr            The attribute to be converted.
	 * @param attrName        The name of the attribute. The name is implicit in the
	 *                        position in the list, therefore it must be passed in so
	 *                        that the correct Attribute object can be created.                  
	 * @return                An Attribute object representing the attribute, or null
	 *                        when the base type is empty.
	 * @throws MalformedAccentDataException
	 */
	public static Attribute asAttribute(JAttribute attr, String attrName) throws MalformedAccentDataException {

		// attr_type is the concrete attribute type, passed unchanged to Attribute.buildAttribute,
		// while base_attr_type decides which seed decodes the generic value. For example, a base
		// type of "integer" reads an Acc_Integer and passes its value.
		String type = attr.attr_type.getValue();
		String baseType = attr.base_attr_type.getValue();
		// Decoding failures raise CcmIOException, which is rethrown as a malformed-attribute error
		// with the original exception as its cause.
		try {
			if (baseType.equals(ACCENT_BASETYPE_STRING)) {
				return Attribute.buildAttribute(attrName, type, attr.attribute.getValue(Acc_String.SEED).getValue());
			}
			else if (baseType.equals(ACCENT_BASETYPE_INT)) {
				return Attribute.buildAttribute(attrName, type, attr.attribute.getValue(Acc_Integer.SEED).getValue());
			}
			else if (baseType.equals(ACCENT_BASETYPE_BOOLEAN)) {
				return Attribute.buildAttribute(attrName, type, attr.attribute.getValue(Acc_Boolean.SEED).getValue());
			}
			else if (baseType.equals(ACCENT_BASETYPE_TIME)) {
				return Attribute.buildAttribute(attrName, type, attr.attribute.getValue(Acc_Time.SEED).getValue());		
			}
			// an empty base type has no value
			else if (baseType.equals("")) {
				// The caller then stores a null map value, the same result as a null wire
				// attribute.
				return null;
			}
			else {
				// An unrecognised base type puts the attribute name and the base type into the
				// error.
				throw new MalformedAccentDataException(new CcmError(
						ProductAPIErrors.UnknownAttributeType,
						new String[] {attrName},
						new String[] { baseType }, null));				
			}
		} catch (CcmIOException io) {
			throw new MalformedAccentDataException(new CcmError(ProductAPIErrors.MalformedAttribute), io);
		}

	}
	
	/**
	 * Pairs names and attributes by position: element j belongs to the j-th name. A null or empty
	 * array returns an empty map, so any object built from it lacks cvtype. Otherwise the array
	 * must hold at least as many elements as there are names, or ArrayIndexOutOfBoundsException is
	 * thrown; extra elements are ignored.
	 */
	public static Map<String, Attribute> asAttributeMap
	(List<String> accentAttributeNamesList, JAttribute[] jAttributeArray) throws MalformedAccentDataException {
		
		Map<String, Attribute> result = new HashMap<String, Attribute>();
		
		
		// A null or empty attribute array means no attributes were requested.
		if(jAttributeArray == null || jAttributeArray.length == 0) {
			return result;
		}

		int j = 0;
		
		for (String name : accentAttributeNamesList) {
			
			// A name that appears twice in the list keeps the value from its later position, since
			// the second put overwrites the first.
			if (jAttributeArray[j].isNull()){
				result.put(name, null);
			}
			else {
				result.put(name, asAttribute(jAttributeArray[j], name));					
			}
			j++;
		}
		
		return result;
	}
	
	/**
	 * The core three-step path reused by many public methods: pair names with values into a map,
	 * choose the type from that map's cvtype (NULL_CV gives null), then cache the same map on the
	 * new entity. Because the type comes from the attributes, entityAttributeNames must include
	 * cvtype.
	 */
	private static <T extends ControlledObject> T constructControlledObject(ClientSessionContext context, CV cv, JAttribute[] jAttrArray, List<String> entityAttributeNames)
			throws BusinessLogicException, ServerCommunicationException {

		Map<String, Attribute> attributes = JrfcConverter
				.asAttributeMap(entityAttributeNames, jAttrArray);

		return JrfcConverter.<T>cacheAttributesOnControlledObject(
				constructControlledObjectFromAttributes(context, cv, attributes), attributes);
	}

	public static <T extends ControlledObject> T asControlledObject(ClientSessionContext context, JApiCvMsg jControlledObject, List<String> entityAttributeNames)
			throws BusinessLogicException, ServerCommunicationException {

		// A message that reports isNull returns null without its CV or attributes being read.
		if (jControlledObject.isNull()) return null;
		
		CV cv = jControlledObject.getReturnValue();
		JAttribute[] jAttrArray = jControlledObject.getAttributeArr().getValue();

		return constructControlledObject (context, cv, jAttrArray, entityAttributeNames);
	}	

	/**
	 * Constructs an entity object by examining the string representation of the
	 * object passed in. The string carries the cv of the object and optionally
	 * the values of its attributes.
	 * <p>
	 * 
	 * @param     context        The context this object eventually belongs to.
	 * @param     objectString   The string representation of the object.
	 * @param     attributeNames The list of attributes that could be extracted out
	 *                           of the string representation.
	 * @return    An object that represents an element of a query result set.
	 * @throws BusinessLogicException Thrown when the cvid cannot be parsed from 
	 * <tt>objectString</tt>, when the attributes are not parsable, or when the type
	 * of the object cannot be properly resolved.
	 * 
	 * @throws ServerCommunicationException When there is a communication error to the Synergy server. 
	 */
	private static <T extends ControlledObject> T constructControlledObjectFromString(
			ClientSessionContext context,
			String objectString,
			List<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		// -1 is never used as an id, because every path either assigns the parsed id or throws.
		int cvid = -1;
		try {
			cvid = StringBasedObjectParser.getCvid(objectString);
		} catch (CvidParseException e) {
			// The parser's CvidParseException is replaced by a MalformedAccentDataException that
			// carries the whole offending string as its detail.
			throw new MalformedAccentDataException(new CcmError(
					ProductAPIErrors.MalformedStringBasedObject,
					null, 
					new String[] { objectString }, 
					null));
		}
		
		// The attributes come from the same string, keyed by attributeNames; the map must contain
		// cvtype for the next step to choose the type.
		Map<String, Attribute> attrs = StringBasedObjectParser.getAttributes(objectString, attributeNames);
			
		return JrfcConverter.<T>cacheAttributesOnControlledObject(
				constructControlledObjectFromAttributes(context, new CV(cvid), attrs), attrs);
	}

	/**
	 * This is a helper method that adds the relevant attributes on the controlled
	 * object.
	 * <p>
	 * 
	 * @param   <T>         A ControlledObject type; the object must also implement
	 *                      ControlledObjectClientServices, otherwise an
	 *                      IllegalArgumentException is thrown.
	 * @param   object      The API object to which to add the attribute map
	 * @param   attributes  The attribute map to add to the object
	 * @return  returns the object passed as input for convenience.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ControlledObject> T cacheAttributesOnControlledObject(T object, Map<String, Attribute> attributes) {
		// Null passes through, so callers can cache on an optional parent or project without
		// checking it first.
		if (object == null) return null;
		if (object instanceof ControlledObjectClientServices) {
			ControlledObjectClientServices csObject = (ControlledObjectClientServices) object;
			csObject.setCachedAttributes(attributes);
		} 
		else {
			// An object without ControlledObjectClientServices has nowhere to store the map. This
			// is treated as a programming error and reported with an unchecked exception rather
			// than MalformedAccentDataException.
			throw new IllegalArgumentException("ControlledObject '" + 
					object.getClass().getName() + 
			"' is not of type ControlledObjectClientServices");
		}
		return object;
	}
	
	/**
	 * Converts an array of ControlledObject and their attributes into a List of edbi
	 * ControlledObject objects. The required data to construct the returned list of
	 * objects is contained in a JApiCvAttrArrMsg.
	 * <p>
	 * 
	 * @param      context             The context the objects belong to.
	 * @param      predOrSucc          a JApiCvAttrArrMsg object that contains as many
	 *                                 CVs as the actual ControlledObject pointed to
	 *                                 plus an array of all the attributes for all
	 *                                 the ControlledObjects.
	 * @param      attributeNameList   A list of the names of the attributes that
	 *                                 needs to be added to each controlled object
	 *                                 inside the list.
	 * @return     A list of ControlledObject objects matching the cvs passed. The
	 *             objects must be handled according to their implicit Accent type.
	 * @throws BusinessLogicException 
	 */
	public static <T extends ControlledObject> List<T> asControlledObjectsList (ClientSessionContext context, JApiCvAttrArrMsg predOrSucc, List<String> attributeNameList) throws BusinessLogicException, ServerCommunicationException{
		// Object i takes the attribute slice that extractAttributesFromJAttributeArray cuts for
		// index i. If the message carries no attributes at all, each non-null CV meets an empty
		// map, and construction fails because cvtype is missing.
		CV[] cvArr = predOrSucc.getReturnValueCvArr().getValue();
		
		JAttribute[] attrArr = predOrSucc.getAttributeArr().getValue();
		List<T> result = new ArrayList<T>(cvArr.length);
		for (int i = 0; i < cvArr.length; i++) {
			Map<String, Attribute>  translateAttributes = extractAttributesFromJAttributeArray(attributeNameList, attrArr, i);
			
			// A NULL_CV element becomes a null list entry; otherwise the same map that chose the
			// type is cached on the object.
			T personaObject = JrfcConverter.<T>cacheAttributesOnControlledObject(constructControlledObjectFromAttributes(context, cvArr[i], translateAttributes), translateAttributes);
			result.add (personaObject);
		}
		
		return result;
	}
	
	private static Map<String, Attribute> extractAttributesFromJAttributeArray(
			List<String> attributeNameList, JAttribute[] attrArr, int i)
			throws MalformedAccentDataException {
		
		// An absent or empty attribute array yields an immutable empty map instead of an index
		// error.
		if((attrArr == null) || (attrArr.length == 0)) {
			return Collections.emptyMap();
		}
		
		Map<String, Attribute> translateAttributes = new HashMap<String, Attribute>();
		// With 3 names, object 2 reads attrArr[6], attrArr[7] and attrArr[8], so the array must
		// hold at least (i + 1) times the name count.
		int offset = i * attributeNameList.size();
	
		// strip out attributes for this ControlledObject
		for (int j = 0; j < attributeNameList.size(); j++) {
			int k = offset + j;
			String name = attributeNameList.get(j);
			
			if (attrArr[k].isNull()) {
				translateAttributes.put(name, null);
			} 
			else {
				Attribute v = asAttribute(attrArr[k], name);
				translateAttributes.put(name, v);
			}
		}
		
		return translateAttributes;
	}	
	
	/**
	 * Converts an array of string-based object representations into a List of
	 * ControlledObject objects. Each string may carry attributes of the object.
	 * <p>
	 * 
	 * @param      context                  the context the objects belong to.
	 * @param      predOrSucc               an array of Strings that represent the cv's
	 *                                      the actual ControlledObject pointed to as well as
	 *                                      an optional set of attributes.
	 * @param      attributeNameList        the names of the attributes in the strings.
	 * @return     A list of ControlledObject objects matching the cvs passed. The
	 *             objects must be handled according to their implicit Accent type.
	 * @throws BusinessLogicException 
	 */
	public static <T extends ControlledObject> List<T> asControlledObjectsList (ClientSessionContext context, String[] predOrSucc, List<String> attributeNameList) throws BusinessLogicException, ServerCommunicationException{
	
		// Keeps the order of the input array. A malformed string aborts the whole conversion with
		// MalformedAccentDataException.
		List<T> result = new ArrayList<T>();
		
		for (String inItem : predOrSucc) {
			
			T personaObject = constructControlledObjectFromString (context, inItem, attributeNameList);
			result.add (personaObject);
		}
		
		return result;
	}
	

	/*-Utility Converters  ---------------------*/
	
	/**
	 * Converts a string integer table into an edbi map. 
	 * <p>
	 * 
	 * @param      jStrIntTbl        The value type as returned from Accent that contains
	 *                               strings and Integers in a map.
	 * @return     The corresponding Map object
	 */
	public static Map<String, Integer> asStringIntegerMap(JStrIntTbl jStrIntTbl){
		// The HashMap does not keep table order, and a key that repeats keeps the value of its
		// last row.
		Map<String, Integer> result = new HashMap<String, Integer>();
		
		List<Acc_TableEntry<Acc_String,Acc_Integer>> entryList = jStrIntTbl.getContents();
		
		for (Acc_TableEntry acc_TableEntry : entryList) {
			
			result.put(
					asString((Acc_String) acc_TableEntry.getKey()), 
					((Acc_Integer)acc_TableEntry.getValue()).getValue());
		}
		
		return result;
	}

	/**
	 * Converts a string boolean table made of items of the simple type 
	 * java.lang.String and java.lang.Boolean into a corresponding table with 
	 * table entries of type java.util.Map.Entry.
	 * 
	 * @param jStrBoolTbl     The table from the Accent layer.
	 * @return                A Map containing String instances corresponding to the
	 *                        keys and Boolean instances corresponding to the values.
	 */
	public static Map<String, Boolean> asStringBooleanMap (final JStrBooleanTbl jStrBoolTbl) {
		// Keys and values are unwrapped without null checks. As in the other table converters, a
		// later duplicate key wins.
		Map <String, Boolean> result = new HashMap<String, Boolean>();
		final List<Acc_TableEntry<Acc_String,Acc_Boolean>> contents = jStrBoolTbl.getContents();
		
		for (Acc_TableEntry accTE : contents) {
			Acc_String key = (Acc_String) accTE.getKey();
			Acc_Boolean value = (Acc_Boolean) accTE.getValue();
			result.put(key.getValue(), value.getValue());
		}

		return result;
	}

	/**
	 * Converts a string string[] table made of items of the simple type 
	 * java.lang.String and java.lang.String[] into a corresponding table with 
	 * table entries of type java.util.Map.Entry.
	 * 
	 * @param jStrGenericTbl  The table from the Accent layer.
	 * @return                A Map containing String instances corresponding to the
	 *                        keys and String[] instances corresponding to the values.
	 */
	public static Map<String, String[]> asStringStringArrayMap (final JApiStrStrArrTbl jStrGenericTbl) {
		// Reads the table from the message's return value, and each key maps to the String array
		// stored in its row.
		Map <String, String[]> result = new HashMap<String, String[]>();
		final List<Acc_TableEntry<Acc_String,Acc_StringArray>> contents = jStrGenericTbl.getReturnValue().getContents();
		
		for (Acc_TableEntry accTE : contents) {
			Acc_String key = (Acc_String) accTE.getKey();
			Acc_StringArray value = (Acc_StringArray) accTE.getValue();
			result.put(key.getValue(), value.getValue());
		}

		return result;
	}
	
	/**
	 * Returns only the keys, in table order; the integer values are discarded.
	 */
	public static String[] asStringArray (JStrIntTbl jStrIntTbl){
		 List<Acc_TableEntry<Acc_String,Acc_Integer>> entries = jStrIntTbl.getContents();
		 
		 String[] result = new String[entries.size()];
		 int i = 0;
		 
		 for (Acc_TableEntry accTE : entries) {
			result[i++] = asString((Acc_String) accTE.getKey());
		}
		 
		 return result;
	}
	
	/**
	 * Constructs the entity object collection of purposes from a purpose info
	 * message.
	 * 
	 * @param purposeInfoMsg  The Accent message with the purpose information.
	 * @return                A list of entity Purpose objects representing the data passed in.                    
	 */
	
	public static List <Purpose> asPurposeList (JApiPurposeInfoArrMsg purposeInfoMsg){
		
		// Produces one Purpose per info entry, in message order, built from the name, member
		// status, status and private flag. asPurposeSet builds the same objects into a set.
		AccPurposeInfo[] hdrArr = purposeInfoMsg.getReturnValue();
		
		List <Purpose> result = new ArrayList<Purpose>(hdrArr.length);
		
		for (int i = 0; i < hdrArr.length; i++) {
			
			Purpose p = TypedObjectFactory.createPurposeEntity(hdrArr[i].getName(), hdrArr[i].getMemberStatus(), hdrArr[i].getStatus(), hdrArr[i].isPrivate());
			result.add (p);
		}
		
		return result;
		
	}
	
	/**
	 * Pairs each entry's release with its member status. asSearchOrderItemArray maps the items
	 * back, reading getPurpose for the second field.
	 */
	public static List <ProcessRule.SearchOrderItem> asSearchOrderItemList (JApiPrSearchOrderInfoArrMsg searchOrderInfoMsg){
		
		AccPrSearchOrderInfo[] searchOrderInfo = searchOrderInfoMsg.getReturnValue();
		
		List <ProcessRule.SearchOrderItem> result = new ArrayList<ProcessRule.SearchOrderItem>(searchOrderInfo.length);
		
		for (int i = 0; i < searchOrderInfo.length; i++) {
			
			ProcessRule.SearchOrderItem p = new ProcessRule.SearchOrderItem(searchOrderInfo[i].getRelease(), searchOrderInfo[i].getMemberStatus());
			result.add (p);
		}
		
		return result;
		
	}	
	
	/**
	 * A null release or purpose becomes an empty string through asAccString.
	 */
	public static AccPrSearchOrderInfoArray asSearchOrderItemArray(List<ProcessRule.SearchOrderItem> items) {
		AccPrSearchOrderInfo[] infos = new AccPrSearchOrderInfo[items.size()];
		
		int i = 0;
		
		for (ProcessRule.SearchOrderItem item : items) {
			infos[i++] = new AccPrSearchOrderInfo(
					asAccString(item.getRelease()),
					asAccString(item.getPurpose()));
		}
		
		return new AccPrSearchOrderInfoArray(infos);
		}
	
	
	/**
	 * This method converts an Accent JApiQueryMsg to the corresponding 
	 * q.Query object.
	 * 
	 * @param jmsg         The JApiQueryMsg whose return value needs to be converted.
	 * @return             The corresponding Query object.
	 */
	public static Query<?, ?> asQueryObject(JApiQueryMsg jmsg){
		
		// Delegates to asQuery, so a message whose query type is INVALID_QUERY yields null.
		AccQuery jQuery = jmsg.getReturnValue();
		
		return JrfcConverter.asQuery(jQuery);
	}
	
	/**
	 * This method converts an Accent AccQuery object and return the 
	 * corresponding query object.  The type of the query (Task, Release, etc),
	 * its search string and the list of query clauses are preserved.
	 * <p>
	 * In addition, for FindUseQueries, the inner query-return type is also
	 * set on the resulting query.
	 * 
	 * @param jQuery        The Accent AccQuery object to be converted
	 * @return              The corresponding q.Query object, or null for an
	 *                      invalid query type.
	 */
	@SuppressWarnings("rawtypes")
    public static Query<?, ?> asQuery(AccQuery jQuery) {
		
		// QueryUtilsImpl supplies a new query object of the chosen kind. The switch only chooses
		// the kind; the shared code after it copies the query string and clauses.
		QueryUtilsImpl qu = new QueryUtilsImpl();
		Query<?, ?> result = null;
		
		switch (jQuery.getQueryType()) {
		// An invalid type returns null before any clauses are read, whereas an unknown number
		// throws IllegalArgumentException in the default branch.
		case INVALID_QUERY: {
			return null;
		}			
		case TASK_QUERY: {
			result = qu.getTaskQuery();
			break;
		}			
		case PROJECT_QUERY: {
			result = qu.getProjectQuery();
			break;
		}			
		case VERSIONED_OBJECT_QUERY: {
			result = qu.getVersionedObjectQuery();
			break;
		}			
		case BASELINE_QUERY: {
			result = qu.getBaselineQuery();
			break;
		}			
		case RELEASE_QUERY: {
			result = qu.getReleaseQuery();
			break;
		}			
		case CHANGE_REQUEST_QUERY: {
			result = qu.getChangeRequestQuery();
			break;
		}			
		// Find-use queries also need their inner result type, decoded from the separate find-use
		// type field. For example, a find-use type of 2 makes this query return VersionedObject
		// results.
		case PROJECT_FINDUSE_QUERY: {
			result = qu.getFinduseInProjectsQuery();
			FinduseInProjectsQuery fipq = (FinduseInProjectsQuery) result;
			fipq.setInnerQueryType(getFindUseInnerQueryType(jQuery));
			break;
		}			
		case BASELINE_FINDUSE_QUERY: {
			result = qu.getFinduseInBaselinesQuery();
			FinduseInBaselinesQuery fbq = (FinduseInBaselinesQuery) result;
			fbq.setInnerQueryType(getFindUseInnerQueryType(jQuery));
			break;
		}			
		case PROJECT_GROUPING_QUERY: {
			result = qu.getProjectGroupingQuery();
			break;
		}			
		case PROJECT_GROUPING_FINDUSE_QUERY: {
			result = qu.getFinduseInProjectGroupingsQuery();
			FinduseInProjectGroupingsQuery FinduseProjGroupQuery = (FinduseInProjectGroupingsQuery) result;
			FinduseProjGroupQuery.setInnerQueryType(getFindUseInnerQueryType(jQuery));
			break;
		}			
		case PROCESS_RULE_QUERY: {
			result = qu.getProcessRuleQuery();
			break;
		}			
		case PROCESS_RULE_FINDUSE_QUERY: {
			result = qu.getFinduseInProcessRulesQuery();
			FinduseInProcessRulesQuery pr = (FinduseInProcessRulesQuery) result;
			
			Class clazz = getFindUseInnerQueryType(jQuery);
			pr.setInnerQueryType(clazz);
			
			break;
		}			
		case FOLDER_QUERY: {
			result = qu.getFolderQuery();
			break;
		}			
		case FOLDER_TEMPLATE_QUERY: {
			result = qu.getFolderTemplateQuery();		
			break;
		}			
		case PROCESS_QUERY: {
			result = qu.getProcessQuery();
			break;
		}						
		case CONTROLLED_OBJECT_QUERY: {
			result = qu.getControlledObjectQuery();
			break;
		}
		case FOLDER_FINDUSE_QUERY: {
			result = qu.getFinduseInFoldersQuery();
			FinduseInFoldersQuery fifq = (FinduseInFoldersQuery) result;
			fifq.setInnerQueryType(getFindUseInnerQueryType(jQuery));
			break;
		}
		case DCM_DB_DEFINITION_QUERY:
			result = qu.getDcmDatabaseDefinitionQuery();
			break;
		case TRANSFER_SET_QUERY:
			result = qu.getTransferSetQuery();
			break;
		default: {
			throw new IllegalArgumentException("Illegal query type=" + jQuery.getQueryType());
		}			
		}
		
		// Each clause keeps its wire order as a key, operator and value triple.
		List <QueryClause> queryClauses = new ArrayList<QueryClause>();

		AccQueryClause[] clauses = jQuery.getQueryClauses();

		for (int i = 0; i < clauses.length; i++) {
			
			QueryClause clause = new QueryClause(
					clauses[i].getKeyName(),
					clauses[i].getOperator(),
					clauses[i].getValue());
						
			queryClauses.add(clause);
		}			
		
		// The string and clauses are set last, after the kind-specific setup in the switch.
		result.setQueryString(jQuery.getQueryString());
		result.setQueryClauses(queryClauses);

		return result;
	}
	
	/**
	 * Converts a query into the corresponding Accent AccQuery, carrying its
	 * type, query string, clauses and find use type.
	 * 
	 * @param      query                  The query to convert.
	 * @return     The corresponding AccQuery.
	 */
	public static AccQuery asAccQuery(Query<?, ?> query) {
		// The reverse of asQuery: a null key, operator, value or query string becomes an empty
		// string, and a query that is not a find-use query carries INVALID_QUERY as its find-use
		// type.
		List<QueryClause> qcl =  query.getQueryClauses();

		AccQueryClause[] clauses = new AccQueryClause[qcl.size()];

		int i = 0;

		for (QueryClause qc : qcl) {
			
			clauses[i] = new AccQueryClause(
					asAccString(qc.getKeyName()),
					asAccString(qc.getOperator()),
					asAccString(qc.getValue()));

			i++;
		}


		AccQuery aq = new AccQuery(getQueryTypeId(query), asAccString(query.getQueryString()), 
				new AccQueryClauseArray(clauses), getFindUseQueryTypeId(query));
		return aq;
	}	
	
	/**
	 * The tests run in order and the first match decides the id. A query that implements none of
	 * these interfaces fails the assertion when assertions are enabled, and otherwise throws
	 * IllegalArgumentException.
	 */
	public static Acc_Integer getQueryTypeId(Query<?, ?> query) {
		
		if (query instanceof TaskQuery) {
			return new Acc_Integer(TASK_QUERY);								
		}			
		else if (query instanceof ProjectQuery) {
			return new Acc_Integer(PROJECT_QUERY);
		}			
		else if (query instanceof VersionedObjectQuery) {
			return new Acc_Integer(VERSIONED_OBJECT_QUERY);		
		}			
		else if (query instanceof BaselineQuery) {
			return new Acc_Integer(BASELINE_QUERY);				
		}			
		else if (query instanceof ReleaseQuery) {
			return new Acc_Integer(RELEASE_QUERY);						
		}			
		else if (query instanceof ChangeRequestQuery) {
			return new Acc_Integer(CHANGE_REQUEST_QUERY);								
		}			
		else if (query instanceof FinduseInProjectsQuery) {
			return new Acc_Integer(PROJECT_FINDUSE_QUERY);										
		}			
		else if (query instanceof FinduseInBaselinesQuery) {
			return new Acc_Integer(BASELINE_FINDUSE_QUERY);										
		}			
		else if (query instanceof ProjectGroupingQuery) {
			return new Acc_Integer(PROJECT_GROUPING_QUERY);										
		}			
		else if (query instanceof FinduseInProjectGroupingsQuery) {
			return new Acc_Integer(PROJECT_GROUPING_FINDUSE_QUERY);													
		}			
		else if (query instanceof ProcessRuleQuery) {
			return new Acc_Integer(PROCESS_RULE_QUERY);															
		}			
		else if (query instanceof FinduseInProcessRulesQuery) {
			return new Acc_Integer(PROCESS_RULE_FINDUSE_QUERY);																	
		}
		else if (query instanceof FolderQuery) {
			return new Acc_Integer(FOLDER_QUERY);																						
		}
		else if (query instanceof FolderTemplateQuery) {
			return new Acc_Integer(FOLDER_TEMPLATE_QUERY);	
		}
		else if (query instanceof ControlledObjectQuery) {
			return new Acc_Integer(CONTROLLED_OBJECT_QUERY);	
		}
		else if (query instanceof ProcessQuery) {
			return new Acc_Integer(PROCESS_QUERY);	
		}
		else if (query instanceof DcmDatabaseDefinitionQuery) {
			return new Acc_Integer(DCM_DB_DEFINITION_QUERY);
		}
		else if (query instanceof TransferSetQuery) {
			return new Acc_Integer(TRANSFER_SET_QUERY);
		}
		else if (query instanceof FinduseInFoldersQuery) {
			return new Acc_Integer(FOLDER_FINDUSE_QUERY);	
		}
		else {
			assert false : "Undefined handle type for Query type:" + query.getClass().getName();
			throw new IllegalArgumentException("Undefined handle type for Query type:" + query.getClass().getName());
		}
	}
	
	
	/**
	 * Only seven ids are valid find-use inner types: task, project, versioned object, change
	 * request, baseline, folder and folder template. Any other value, INVALID_QUERY included,
	 * throws IllegalArgumentException.
	 */
	public static Class<?> getFindUseInnerQueryType(AccQuery aq) {
		switch (aq.getFindUseType()) {
		case TASK_QUERY:
			return Task.class;
		case PROJECT_QUERY:
			return Project.class;
		case VERSIONED_OBJECT_QUERY:
			return VersionedObject.class;
		case CHANGE_REQUEST_QUERY:
			return ChangeRequest.class;
		case BASELINE_QUERY:
			return Baseline.class;
		case FOLDER_QUERY: 
			return Folder.class;
		case FOLDER_TEMPLATE_QUERY: 
			return FolderTemplate.class;
		default:
			throw new IllegalArgumentException(
					"Illegal find use inner query type=" + aq.getFindUseType());
		}
	}
	
	/**
	 * Maps the inner result class back to the same seven ids by identity comparison, so a subclass
	 * of one of these classes is rejected. Queries that are not a FinduseQuery get INVALID_QUERY.
	 */
	public static Acc_Integer getFindUseQueryTypeId(Query<?, ?> query) {
		if (query instanceof FinduseQuery == false) {
			return new Acc_Integer(INVALID_QUERY);
		} else {
			Class clazz = ((FinduseQuery)query).getInnerQueryType();
			
			if (clazz == Project.class) {
				return new Acc_Integer(PROJECT_QUERY);
			} else if (clazz == Folder.class) {
				return new Acc_Integer(FOLDER_QUERY);
			} else if (clazz == FolderTemplate.class) {
				return new Acc_Integer(FOLDER_TEMPLATE_QUERY);
			} else if (clazz == Baseline.class) {
				return new Acc_Integer(BASELINE_QUERY);
			} else if (clazz == Task.class) {
				return new Acc_Integer(TASK_QUERY);
			} else if (clazz == ChangeRequest.class) {
				return new Acc_Integer(CHANGE_REQUEST_QUERY);
			} else if (clazz == VersionedObject.class) {
				return new Acc_Integer(VERSIONED_OBJECT_QUERY);
			} else {
				throw new IllegalArgumentException("FindUseQuery inner return type of " + clazz.getName() + " is not valid.");
			}
		
		}
	}	
	
	public static <T extends ControlledObject> HistoryNode<T> asHistoryNode(ClientSessionContext context, JHistory jHistory, List<String> attributeNames) 
	throws BusinessLogicException, ServerCommunicationException {
		// The node's own attributes decide its type and are cached on it. Its predecessors and
		// successors are built from bare CVs with that same map, so they take the node's cvtype,
		// and no attributes are cached on them.
		Map<String, Attribute> cvAttrs = JrfcConverter.asAttributeMap(attributeNames, jHistory.getJAttrArray().getValue());
		
		ControlledObject cv = JrfcConverter.constructControlledObjectFromAttributes(context, jHistory.getCV(), cvAttrs);
		JrfcConverter.cacheAttributesOnControlledObject(cv, cvAttrs);
		
		List<T> predecessors = JrfcConverter.constructControlledObjectListFromCVArray(context, jHistory.getPredecessorCvArray(), cvAttrs);
		List<T> successors = JrfcConverter.constructControlledObjectListFromCVArray(context, jHistory.getSuccessorCVArray(), cvAttrs);
		
		return new HistoryNode<T>(GenericsUtils.<T>uncheckedCast(cv), predecessors, successors);
	}
	
	@SuppressWarnings("unchecked")
	public static <T extends CmObject> List<HistoryNode<T>> asHistoryNodeList(ClientSessionContext context, JHistoryArray jHistoryArray, List<String> attributeNames) 
	throws BusinessLogicException, ServerCommunicationException {
		
		JHistory[] jHistories = jHistoryArray.getValue();
		List<HistoryNode<T>> nodes = new ArrayList<HistoryNode<T>>();

		for (JHistory jHist : jHistories) {
			// The double cast through HistoryNode<?> bridges the ControlledObject bound of
			// asHistoryNode and the CmObject bound of this method. Generic casts are erased, so
			// nothing is checked at runtime.
			nodes.add((HistoryNode<T>) (HistoryNode<?>) JrfcConverter.asHistoryNode(context, jHist, attributeNames));
		}
		
		return nodes;
	}
	public static IncludedChangeRequest asIncludedChangeRequest
		(ClientSessionContext context, String crOis, List<String> attributeNameList, final ControlledObject ci, final boolean inInitial)
		throws BusinessLogicException, ServerCommunicationException {
		
		// Parses the string-encoded change request; the cast throws ClassCastException if the
		// parsed cvtype gives another kind of entity.
		final ChangeRequest cr = (ChangeRequest)constructControlledObjectFromString(context, crOis, attributeNameList);
		
		return new IncludedChangeRequestImpl(cr, ci, inInitial);
	}
	
	public static List<IncludedChangeRequest> asIncludedChangeRequestList (
			ClientSessionContext context, 
			AccApiTwoStrArr strStrArr,  
			List<String> attributeNameList,
			ControlledObject ci)
		throws BusinessLogicException, ServerCommunicationException {

		List<IncludedChangeRequest> result;
		// All strings1 entries come first and are marked inInitial true, then all strings2 entries
		// marked false, each tied to the same object ci; the list is presized to the sum of both
		// counts.
		final String[] initialCrOisList = strStrArr.getStrings1().getValue();
		final String[] finalCrOisList = strStrArr.getStrings2().getValue();

		result = new ArrayList<IncludedChangeRequest>(initialCrOisList.length + finalCrOisList.length);
		
		for (final String crOis : initialCrOisList) {
			result.add(asIncludedChangeRequest(context, crOis, attributeNameList, ci, true));
		}

		for (final String crOis : finalCrOisList) {
			result.add(asIncludedChangeRequest(context, crOis, attributeNameList, ci, false));
		}
		return result;
	}

	public static ProcessRuleUtils.ProcessRuleComparison asProcessRuleComparison(
                   ClientSessionContext context, 
                   AccApiPrComparison accPrComparison, 
                   List <String>attributeNames)
		throws BusinessLogicException, ServerCommunicationException {
        // Left differences, right differences and similarities are read separately for folders and
        // for folder templates. Each string array is parsed with the same attribute names, so
        // those names must include cvtype.
        final Acc_StringArray folderLeft      = accPrComparison.getFolderLeftDifferences ();
        final Acc_StringArray folderRight     = accPrComparison.getFolderRightDifferences ();
        final Acc_StringArray folderSim       = accPrComparison.getFolderSimilarities ();

        final Acc_StringArray folderTemplateLeft  = accPrComparison.getFolderTemplateLeftDifferences ();
        final Acc_StringArray folderTemplateRight = accPrComparison.getFolderTemplateRightDifferences ();
        final Acc_StringArray folderTemplateSim   = accPrComparison.getFolderTemplateSimilarities ();

        final Comparison<Folder, Folder> folderComparison
            = new Comparison<Folder, Folder> (
                    asControlledObjectsList(context, folderLeft.getValue(), attributeNames),
                    asControlledObjectsList(context, folderRight.getValue(), attributeNames),
                    asControlledObjectsList(context, folderSim.getValue(), attributeNames));
        
        final Comparison<FolderTemplate, FolderTemplate> folderTemplateComparison
            = new Comparison<FolderTemplate, FolderTemplate> (
                    asControlledObjectsList(context, folderTemplateLeft.getValue(), attributeNames),
                    asControlledObjectsList(context, folderTemplateRight.getValue(), attributeNames),
                    asControlledObjectsList(context, folderTemplateSim.getValue(), attributeNames));
        
        return new ProcessRuleComparisonImpl(folderComparison, folderTemplateComparison);

    }
	
	@SuppressWarnings("unchecked")
	public static<T extends CmObject> Comparison<T, T> asCmObjectComparison(
            ClientSessionContext context, 
            AccApiThreeStrArr accCompr, 
            List <String>attributeNames)
throws BusinessLogicException, ServerCommunicationException {
        // Raw lists let the parsed objects be returned as Comparison<T, T> without casting each
        // element; nothing checks the caller's choice of T.
        final List left = asControlledObjectsList(context, accCompr.getStrings1().getValue(), attributeNames);
        final List right = asControlledObjectsList(context, accCompr.getStrings2().getValue(), attributeNames);
        final List similar = asControlledObjectsList(context, accCompr.getStrings3().getValue(), attributeNames);
        final Comparison<T, T> comparison 
        = new Comparison<T, T>(left, right, similar);

return comparison;
}
	
	/**
	 * Wraps each change request with the same object and inclusion flag, keeping list order.
	 */
	private static List<IncludedChangeRequest> asIncludedChangeRequests (List<ChangeRequest> crs,
	                                           ControlledObject ci, final boolean inInitial) {
	    List<IncludedChangeRequest> result = new ArrayList<IncludedChangeRequest>(crs.size());
	    
	    for (ChangeRequest cr : crs) {
	        result.add (new IncludedChangeRequestImpl(cr, ci, inInitial));
	    }
	    
	    return result;
	}
	
	public static Comparison<IncludedChangeRequest, IncludedChangeRequest> asChangeRequestComparison (
	                       ClientSessionContext context, 
	                       final ControlledObject ci1, 
	                       final ControlledObject ci2, 
	                       AccApiCrComparison cmp,
                           List <String>attributeNames)
        throws BusinessLogicException, ServerCommunicationException {

	   // In each getXAndY list, X describes ci1 and Y describes ci2. Left differences gather the
	   // lists where X is not None and differs from Y; right differences gather those where Y is
	   // not None and differs from X; similarities gather Full-Full and Partial-Partial. Full is
	   // recorded as inInitial true and Partial as false.
	   List<IncludedChangeRequest> leftDifferences = 
	       new ArrayList<IncludedChangeRequest> (
	               cmp.getFullAndNone().size()    + 
	               cmp.getFullAndPartial().size() +
	               cmp.getPartialAndNone().size() + 
	               cmp.getPartialAndFull().size());
	   
	   List<IncludedChangeRequest> similarities = 
	       new ArrayList<IncludedChangeRequest> (
	               cmp.getFullAndFull().size() + 
	               cmp.getPartialAndPartial().size());
	   
	   List<IncludedChangeRequest> rightDifferences = 
	       new ArrayList<IncludedChangeRequest> (
	               cmp.getFullAndPartial().size()  + 
	               cmp.getPartialAndFull().size()  + 
	               cmp.getNoneAndPartial().size ()+
	               cmp.getNoneAndFull().size());
	   
	   List<ChangeRequest> cr1;
	   List<ChangeRequest> cr2;
	   
	    cr1 = asControlledObjectsList(context, cmp.getFullAndNone().getValue(), attributeNames);
	   leftDifferences.addAll(asIncludedChangeRequests (cr1, ci1, true));
	   
	    // A list needed on both sides is parsed once and wrapped twice, so the left and right
	    // entries share the same change request objects, each wrapper bound to its own ci.
	    cr1 = asControlledObjectsList(context, cmp.getFullAndPartial().getValue(), attributeNames);
	   cr2 = cr1;
	   leftDifferences.addAll(asIncludedChangeRequests (cr1, ci1, true));
	   rightDifferences.addAll(asIncludedChangeRequests (cr2, ci2, false));
	   	   
	   // Similarities record only ci1's side; for example, a Full-Full change request appears
	   // once, tied to ci1 with inInitial true.
	   similarities.addAll(asIncludedChangeRequests (asControlledObjectsList(context, cmp.getFullAndFull().getValue(), attributeNames), ci1, true));
	   
	   leftDifferences.addAll(asIncludedChangeRequests (asControlledObjectsList(context, cmp.getPartialAndNone().getValue(), attributeNames), ci1, false));
	   similarities.addAll(asIncludedChangeRequests (asControlledObjectsList(context, cmp.getPartialAndPartial().getValue(), attributeNames), ci1, false));
	   
	    cr1 = asControlledObjectsList(context, cmp.getPartialAndFull().getValue(), attributeNames);
	   cr2 = cr1;
	   leftDifferences.addAll(asIncludedChangeRequests (cr1, ci1, false));
	   rightDifferences.addAll(asIncludedChangeRequests (cr2, ci2, true));
	   
	   rightDifferences.addAll(asIncludedChangeRequests (asControlledObjectsList(context, cmp.getNoneAndFull().getValue(), attributeNames), ci2, true));
	   rightDifferences.addAll(asIncludedChangeRequests (asControlledObjectsList(context, cmp.getNoneAndPartial().getValue(), attributeNames), ci2, false));
	   
	   return new Comparison<IncludedChangeRequest, IncludedChangeRequest>(leftDifferences, rightDifferences, similarities);
	}
	
	private static List<ProjectConflict<? extends ControlledObject>> asProjectConflicts(ClientSessionContext context, Project project, AccConflictWithAttributes conflict,
			List<String> attributeNameList, List<String> taskAttributeList)
			throws BusinessLogicException, ServerCommunicationException {
		
		// One wire conflict may list several problems, and each description yields its own
		// ProjectConflict, all sharing the same object, tasks and project. A capacity of 2 is only
		// the starting size.
		List<ProjectConflict<? extends ControlledObject>> result = new ArrayList<ProjectConflict<? extends ControlledObject>>(2);
		
		boolean isTaskConflict = conflict.isTaskConflict();
		
		VersionedObject varOrDir = null;
		Task task = null;
		List<Task> tasks = null;
		
		// A task conflict builds its task from the conflict's own attributes using the task
		// attribute names. Any other conflict builds the versioned object with attributeNameList
		// and attaches its associated tasks, parsed with the task attribute names.
		if (isTaskConflict) {
			task = JrfcConverter.<Task>constructControlledObject(context, 
					conflict.getCv(), conflict.getAttributes().getValue(), taskAttributeList);
		}
		else {
			varOrDir = JrfcConverter.<VersionedObject>constructControlledObject(context, 
					conflict.getCv(), conflict.getAttributes().getValue(), attributeNameList);
			tasks = JrfcConverter.asControlledObjectsList(context, 
					conflict.getAssociatedTasksWithAttributes().getValue(), taskAttributeList);
		}
		
		// For example, a description string made of two entries joined by ", " gives two
		// conflicts. The split uses that exact two-character separator, so entries joined by a
		// bare comma stay as one description.
		String[] accentDescriptions = conflict.getDescriptions().getValue().split(", ");
		for (String accentDescription: accentDescriptions) {

			ConflictType accentConflictType = ConflictType.getConflictType(accentDescription, isTaskConflict);
			if(isTaskConflict) {
				result.add(new TaskConflictImpl(task, project, accentConflictType));
				}
			else {
				result.add(new VersionedObjectConflictImpl(varOrDir, tasks, project, accentConflictType));
			}
		}
		return result;
	}
	
	private static List<Project> identifyAllProjectsWithAttributes (ClientSessionContext context, 
			 List<Acc_TableEntry<CV, AccConflictWithAttributesArr>> conflictTable,
			 List<String> attributeNamesList)
			throws BusinessLogicException, ServerCommunicationException {
		
		
		// Collects the key cvid of every table row and resolves them all in a single identifyAll
		// call with attributeNamesList. Results that are not projects trip the assertion and are
		// otherwise skipped, so the result can be shorter than the table.
		List<Integer> cvList = new ArrayList<Integer>(conflictTable.size());
		
		for (Acc_TableEntry<CV, AccConflictWithAttributesArr> conflict : conflictTable) {
			cvList.add(conflict.getKey().getCvid());
		}

		List<? extends ControlledObject> conflictsList = CmRootImpl.getInstance().controlledObjectUtils().identifyAll(context, cvList, attributeNamesList);
		
		List<Project> result = new ArrayList<Project>(conflictsList.size());
		
		for (ControlledObject controlledObject : conflictsList) {
			if (controlledObject instanceof Project) {
				result.add((Project) controlledObject);
			}
			else {
				assert false : "identifyAllProjectsWithAttributes: object was not a project";
			}
		}
		
		return result;
	}
	
	/**
	 * A linear search by object id, run once for each conflict row. It returns null, after the
	 * assertion, when no project has the cv's id.
	 */
	private static <T extends CmObject> T getObjects(CV cv, List<T> objects) {
		
		// linear search for the object with the given cv
		for (CmObject object : objects) {
			if(object.getObjectId() == cv.getCvid()) {
				return GenericsUtils.<T>uncheckedCast(object);
			}
		}
		assert false : "couldn't map CV to controlled objects";
		return null;
	}
	
	public static List<ProjectConflict<? extends ControlledObject>> asProjectConflictList
	(ClientSessionContext context, AccApiProjectConflictTable conflictTable, List<String> attributeNameList, List<String> taskAttributeList) throws BusinessLogicException, ServerCommunicationException {
		
		// All projects are resolved first in one identifyAll call, so each row's conflicts can be
		// bound to their Project entity by cvid lookup instead of a call per row.
		List<Acc_TableEntry<CV, AccConflictWithAttributesArr>> conflicts = conflictTable.getConflicts().getContents();
		List<Project> prjList = identifyAllProjectsWithAttributes(context, conflicts, attributeNameList);
		
		List<ProjectConflict<? extends ControlledObject>> resultList = new ArrayList<ProjectConflict<? extends ControlledObject>>(conflicts.size());
		
		for (Acc_TableEntry entry : conflicts) {
			
			CV cv = (CV) entry.getKey(); 
			
			AccConflictWithAttributesArr as2ConflictArr = (AccConflictWithAttributesArr) entry.getValue();
			
			// Every conflict in a row is expanded by asProjectConflicts, and all results are
			// appended in table order.
			for (AccConflictWithAttributes as2Conflict : as2ConflictArr.getElements()) {
				resultList.addAll(asProjectConflicts(context, JrfcConverter.getObjects(cv, prjList), as2Conflict, attributeNameList, taskAttributeList));
			}
		}
		
		return resultList;
	}

	public static <T extends ControlledObject> ObjectWithContext<T> asObjectWithContext
	
	(ClientSessionContext context, JApiObjectContext jObjectWithContext, final List<String> attributeNameList) throws BusinessLogicException, ServerCommunicationException {
		
		// The entity class comes from the message's class id, not from a cvtype attribute, so
		// attributeNameList need not include cvtype here. The bsite and configuration become null
		// when they hold their null sentinels.
		ControlledObject object = 
			TypedObjectFactory.forContext(context).createFromClassId(
					jObjectWithContext.object.getCvid(), 
					jObjectWithContext.objectClass.getValue());
		
		T genericsAdjustedObject = GenericsUtils.<T> uncheckedCast(object);
		
		DirectoryEntry bsite = JrfcConverter.asDirectoryEntry(jObjectWithContext.bsite);
		Project cfg = JrfcConverter.asProject(jObjectWithContext.configuration);

		JAttribute[] jAttrArr = jObjectWithContext.attributes.getValue();
		
		// The attributes are paired by position and cached even when the name list is empty, in
		// which case an empty map is stored.
		Map <String, Attribute> attr = JrfcConverter.asAttributeMap(attributeNameList, jAttrArr);
		
		JrfcConverter.cacheAttributesOnControlledObject(genericsAdjustedObject, attr);
		
		return new ObjectWithContextImpl<T>(genericsAdjustedObject, cfg, bsite);
	}	
	
	/**
	 * Produces one Date per Acc_Time, in array order.
	 */
	public static List<Date> toDateList (Acc_Time[] accTimes) {
		List<Date> result = new ArrayList<Date>(accTimes.length);
		for (Acc_Time accTime : accTimes) {
			result.add(accTime.getValue());
		}
		return result;
	}
	
	/**
	 * The tasks are bare entities with no cached attributes. A NULL_CV key becomes a null key,
	 * which HashMap accepts, and tasks that compare equal keep the last date read.
	 */
	public static Map<Task, Date> asTaskDateMap(JTaskDateTbl taskDateTbl){
		Map<Task, Date> result = new HashMap<Task, Date>();
		
		List<Acc_TableEntry<CV,Acc_Time>> entries =  taskDateTbl.getContents();
		
		for (Acc_TableEntry entry : entries) {
			CV cv = (CV) entry.getKey();
			Acc_Time time = (Acc_Time) entry.getValue();
			Task task = asTask(cv);
			result.put(task, time.getValue());
		}
		
		return result;
	}
	
	/**
	 * Parses the strings the same way as the String[] list overload, but collects the objects into
	 * a HashSet, so equal objects collapse into one and order is lost.
	 */
	public static <T extends ControlledObject> Set<T> asControlledObjectsSet(ClientSessionContext context, String[] cvStrings, List<String> attributeNameList) throws BusinessLogicException, ServerCommunicationException {
		Set<T> result = new HashSet<T>();
		
		for (String inItem : cvStrings) {
			
			T personaObject = constructControlledObjectFromString (context, inItem, attributeNameList);
			result.add(personaObject);
		}
		
		return result;
	}

	
	/**
	 * Unlike asControlledObjectsSet, the entity class is the given clazz, so the strings need not
	 * carry cvtype; the attributes parsed from each string are still cached on the result.
	 */
	public static <T extends ControlledObject> Set<T> asSpecificControlledObjectsSet( 
			String[] cvStrings, 
			List<String> attributeNameList, 
			Class<T> clazz) 
			throws BusinessLogicException {
		
		Set<T> result = new HashSet<T>();
		
		for (String inItem : cvStrings) {
			
			int cvid = -1;
			
			try {
				cvid = StringBasedObjectParser.getCvid(inItem);
			} catch (CvidParseException e) {
				throw new MalformedAccentDataException(new CcmError(
						ProductAPIErrors.MalformedStringBasedObject,
						null, 
						new String[] { inItem }, 
						null));
			}
	
			Map<String, Attribute> attrs = StringBasedObjectParser.getAttributes(inItem, attributeNameList);
			
			T cheted = JrfcConverter.<T>asSpecificControlledObject(new CV(cvid), clazz);
			T personaObject = JrfcConverter.<T>cacheAttributesOnControlledObject(cheted, attrs);
			
			result.add(personaObject);
		}
		
		return result;
	}	
	
	/**
	 * Builds the same Purpose objects as asPurposeList, but the HashSet drops any that compare
	 * equal.
	 */
	public static Set<Purpose> asPurposeSet (JApiPurposeInfoArrMsg purposeInfoMsg){
		
		AccPurposeInfo[] hdrArr = purposeInfoMsg.getReturnValue();
		Set<Purpose> result = new HashSet<Purpose>();
		
		for (int i = 0; i < hdrArr.length; i++) {
			
			Purpose p = TypedObjectFactory.createPurposeEntity(hdrArr[i].getName(), hdrArr[i].getMemberStatus(), hdrArr[i].getStatus(), hdrArr[i].isPrivate());
			result.add (p);
		}
		
		return result;
		
	}
	
	/**
	 * Unpacks the three control flags and the database id. asAccDcmControlMode maps them back,
	 * although its constructor takes the database id first.
	 */
	public static DcmControlMode asDcmControlMode(JApiDcmControlModeMsg msg) {
		AccDcmControlMode accDcm = msg.getReturnValue();

		boolean locallyControlled = accDcm.getIsLocallyControlled();
		boolean controlledElsewhere = accDcm.getIsControlledElseWhere();
		boolean acceptControl = accDcm.getIsAcceptControl();
		String databaseId = accDcm.getDatabaseId();
		
		return new DcmControlModeImpl(locallyControlled, controlledElsewhere, acceptControl, databaseId);
	}

	public static AccDcmControlMode asAccDcmControlMode(DcmControlMode dcmm) {
		// The argument order is database id, locally controlled, controlled elsewhere, accept
		// control; a null id becomes an empty string.
		return new AccDcmControlMode(
				asAccString(dcmm.getDatabaseId()),
				Acc_Boolean.getBoolean(dcmm.isLocallyControlled()),
				Acc_Boolean.getBoolean(dcmm.isControlledElsewhere()),
				Acc_Boolean.getBoolean(dcmm.isAcceptControl()));
	}	
	
	public static DcmDatabaseInformation asDcmDatabaseInformation(JApiDcmDbInfoMsg msg) {
		return new DcmDatabaseInformationImpl(msg.getReturnValue());
	}
	
	/**
	 * The row keys are ignored; there is one information object per row, in table order.
	 */
	public static List<DcmDatabaseInformation> asDcmDatabaseInformationList(JApiDcmDbInfoTblMsg msg) {
		JDcmDbInfoTbl tbl = msg.getReturnValue();
		List<Acc_TableEntry<Acc_String,JDcmDbInfo>> tblContents = tbl.getContents();
		
		List<DcmDatabaseInformation> result = new ArrayList<DcmDatabaseInformation>();
		
		for (Acc_TableEntry accTE : tblContents) {
			result.add(new DcmDatabaseInformationImpl((JDcmDbInfo) accTE.getValue()));
		}
	
		return result;
	}
	
	/**
	 * Each map entry becomes one table row, in the map's iteration order, and a null key becomes
	 * an empty string through asAccString.
	 */
	public static JStrBooleanTbl asJStrBooleanTbl(Map<String, Boolean> strBoolMap){
		JStrBooleanTbl result = new JStrBooleanTbl();
		List<Acc_TableEntry<Acc_String, Acc_Boolean>> accTableEntries = new ArrayList<Acc_TableEntry<Acc_String, Acc_Boolean>>();
		
		for (Map.Entry<String, Boolean> entry : strBoolMap.entrySet()) {
			Acc_String key = asAccString(entry.getKey());
			Acc_Boolean value = Acc_Boolean.getBoolean(entry.getValue());
			accTableEntries.add(new Acc_TableEntry<Acc_String, Acc_Boolean>(key, value));
		}
		
		result.setContents(accTableEntries);
		return result;
	}
	
	/**
	 * Every value must already be an Acc_Object; any other type throws ClassCastException when it
	 * is wrapped in Acc_Generic.
	 */
	public static JStrGenericTbl asJStrGenericTbl(Map<String, Object> strGenericMap){
		JStrGenericTbl result = new JStrGenericTbl();
		List<Acc_TableEntry<Acc_String, Acc_Generic>> accTableEntries = new ArrayList<Acc_TableEntry<Acc_String, Acc_Generic>>();
		
		for (Map.Entry<String, Object> entry : strGenericMap.entrySet()) {
			Acc_String key = asAccString(entry.getKey());
			Acc_Generic value = new Acc_Generic((Acc_Object)entry.getValue());
			accTableEntries.add(new Acc_TableEntry<Acc_String, Acc_Generic>(key, value));
		}
		
		result.setContents(accTableEntries);
		return result;
	}
	
	public static TransferSetInformation asTransferSetInformation(JApiDcmTsetInfoMsg msg) {
		return new TransferSetInformationImpl(msg.getReturnValue());
	}	
	
	/**
	 * The row keys are ignored; each value is wrapped as a TransferSetInformation in table order,
	 * with the list presized to the row count.
	 */
	public static List<TransferSetInformation> asTransferSetInformationList(JApiDcmTsetInfoTblMsg msg) {
		List<Acc_TableEntry<Acc_String,JDcmTsetInfo>> entries = msg.getReturnValue().getContents();
		
		List<TransferSetInformation> result = new ArrayList<TransferSetInformation>(entries.size());
		
		for (Acc_TableEntry entry : entries) {
			result.add(new TransferSetInformationImpl((JDcmTsetInfo) entry.getValue()));
		}
		
		return result;
	}	
	
	public static <T extends ControlledObject> List<TransferSetMemberBasicInfo<T>> asTransferSetMembersList(ClientSessionContext context, JApiTransferSetMemberBasicInfoArrMsg msg) throws BusinessLogicException, ServerCommunicationException {
		
		// Each member's object carries its own attribute names and is built through
		// asControlledObject(context, JCvWithAttributes). The member-since time and the direct and
		// history flags are copied alongside it.
		JTransferSetMemberBasicInfo[] jtbis = msg.getReturnValue().getValue();
		
		List<TransferSetMemberBasicInfo<T>> result = 
			new ArrayList<TransferSetMemberBasicInfo<T>>(jtbis.length);
		
		for (JTransferSetMemberBasicInfo jtbi : jtbis) {
			
			T co = asControlledObject(context, jtbi.getControlledObject());
			
			result.add(new TransferSetMemberBasicInfoImpl<T>(
					co,
					jtbi.getMemberSince().getValue(),
					jtbi.getDirectMember().getValue(),					
					jtbi.getHistoryMember().getValue()));
		}
		
		return result;
	}		
	
	public static <T extends ControlledObject> T asControlledObject(
			ClientSessionContext context,
			JCvWithAttributes cvWithAttrs) 
		throws BusinessLogicException, ServerCommunicationException {
		// Unlike most builders here, this one takes the attribute names from the message itself
		// rather than from the caller, so each value lines up with the name its own message
		// declares.
		JAttribute[] attrs = cvWithAttrs.getJAttrArray();
		List<String> attrNames = Arrays.asList(cvWithAttrs.getAttributeNames());
		return constructControlledObject(context, cvWithAttrs.getCV(), attrs, attrNames);
	}
	
	/**
	 * Each key maps to its times, converted to Dates in array order; a later duplicate key
	 * replaces an earlier one.
	 */
	public static Map<String, List<Date>> asStringTimeListMap (StrTimeArrTbl strTimeArrTbl){
		
		Map<String, List<Date>> result = new HashMap<String, List<Date>>();
		
		List<Acc_TableEntry<Acc_String,AccTimeArray>> entries = strTimeArrTbl.getContents();

		for (Acc_TableEntry entry : entries) {
			
			Acc_String accString = (Acc_String) entry.getKey();
			AccTimeArray accTimeArray = (AccTimeArray) entry.getValue();
			List<Date> dateList = JrfcConverter.toDateList(accTimeArray.getElements());
			
			result.put(accString.getValue(), dateList);
			
		}
		
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public static <T extends ControlledObject> DcmGeneratePreviewResults asDcmGeneratePreviewResults(
			ClientSessionContext context,
			JApiDcmGeneratePreviewResultsMsg msg) 
		throws BusinessLogicException, ServerCommunicationException {
		// The (T) cast is erased and checks nothing. Every element is stored as a plain
		// ControlledObject alongside the preview time.
		Date previewTime = msg.getPreviewTime().getValue();
		List<JCvWithAttributes> cvs = Arrays.asList(msg.getCvs().getValue());
		List<ControlledObject> controlledObjects = new ArrayList<ControlledObject>(cvs.size());
		for (JCvWithAttributes cva : cvs) {
			controlledObjects.add((T) asControlledObject(context, cva));
		}
		return new DcmGeneratePreviewResults(controlledObjects, previewTime);
	}
	
	/**
	 * A null preview time becomes the epoch through asAccTime, and null objects become NULL_CV
	 * through asCvArray.
	 */
	public static JDcmGeneratePreviewResults asJPreviewResults (
			DcmGeneratePreviewResults results) {
		Date time = results.getPreviewTime();
		
		Collection<? extends ControlledObject> c = results.getControlledObjects();
		
		return new JDcmGeneratePreviewResults(asAccTime(time), asCvArray(c));
	}
	
	/**
	 * Each warning is sent as its enum ordinal, in the set's iteration order, so reordering the
	 * ReceiveIgnoreWarning constants changes the numbers sent.
	 */
	public static JIntArray asDcmReceiveIgnoreWarningsIntArray(Set<DcmReceiveCmd.ReceiveIgnoreWarning> warnings) {
		int[] warningsIntArray = new int[warnings.size()];
		int index = 0;
		for (DcmReceiveCmd.ReceiveIgnoreWarning warning : warnings) {
			warningsIntArray[index++] = warning.ordinal();
		}
		return new JIntArray(warningsIntArray);
	}
	
	/**
	 * Takes a Accent JStrStrTblArray and converts it into a List of Map objects. 
	 * 
	 * @param strStrArr    The Accent type to convert to corresponding Maps.
	 * @return             A list of Map objects, one per JStrStrTbl of the input.
	 */
	public static List<Map<String, ?>> asListMap(JStrStrTblArray strStrArr) {
		
		// Produces one HashMap per input table, in array order; within a table, a later duplicate
		// key wins.
		JStrStrTbl[] tblArr = strStrArr.getValue();
		
		List<Map<String, ?>> result = new ArrayList<Map<String, ?>> ();
		
		for (JStrStrTbl strStrTbl : tblArr) {
			List<Acc_TableEntry<Acc_String,Acc_String>> entries = strStrTbl.getContents();
			Map<String, String> mapToAdd = new HashMap<String, String>();
			
			for (Acc_TableEntry accEntry : entries) {
				String key = JrfcConverter.asString((Acc_String) accEntry.getKey());
				String value = JrfcConverter.asString((Acc_String) accEntry.getValue());
				mapToAdd.put(key, value);
			}
			
			result.add(mapToAdd);
		}
		
		return result;
	}
	
	public static List<TransferPackageInformation> asTransferPackageInformationList(JApiTransferPackageInfoArrMsg jTpiArrMsg) {
		
		// Four strings form the locator that identifies each package. The times, object count,
		// release string and per-object maps go into the information object built around it.
		JTransferPackageInfo[] jTpiArr = jTpiArrMsg.getReturnValue().getValue();
		
		List<TransferPackageInformation> result = new ArrayList<TransferPackageInformation>(jTpiArr.length);
		
		for (JTransferPackageInfo jTpi : jTpiArr) {
			
			String directory = JrfcConverter.asString(jTpi.getDirectory());
			String generateDatabaseId = JrfcConverter.asString(jTpi.getGenerateDbId());
			String destinationDatabaseId = JrfcConverter.asString(jTpi.getDestinationDbId());
			String transferSetName = JrfcConverter.asString(jTpi.getTransferSetName());
			Date generateTime = jTpi.getGenerateTime().getValue();
			Date generateTimeOfPreviousPackage = jTpi.getGenerateTimeOfPreviousPackage().getValue();
			int noOfObjects = jTpi.getNoOfObjects().getValue();
			String generateSynergyRelease = JrfcConverter.asString(jTpi.getGenerateSynergyRelease());
			
			TransferPackageLocator tpl =
				new TransferPackageLocatorImpl(directory, generateDatabaseId, destinationDatabaseId, transferSetName);
			
			List<Map<String, ?>> objectsInfo = JrfcConverter.asListMap(jTpi.getObjectsInfo());
			
			TransferPackageInformation tpi = 
				new TransferPackageInformationImpl(
						tpl, 
						generateTime, 
						generateTimeOfPreviousPackage,
						noOfObjects,
						generateSynergyRelease,
						objectsInfo);
			
			result.add(tpi);
		}
		
		return result;
		
	}
	
	/**
	 * The reverse of the locator step above; a null field becomes an empty string.
	 */
	public static JTransferPackageLocatorArray asJTransferPackageLocatorArray(Collection<TransferPackageLocator> tplColl) {
		
		JTransferPackageLocator[] tplArr = new JTransferPackageLocator[tplColl.size()];
		
		int i = 0;
		
		for (TransferPackageLocator tpl : tplColl) {
			tplArr[i++] = new JTransferPackageLocator(
					asAccString(tpl.getDirectory()), 
					asAccString(tpl.getGenerateDatabaseId()),
					asAccString(tpl.getDestinationDatabaseId()),
					asAccString(tpl.getTransferSetName()));
		}
		
		return new JTransferPackageLocatorArray(tplArr);
		
	}
	
	/**
	 * The three integers are passed by position, first to third, to DcmConvertStatusImpl.
	 */
	public static DcmConvertStatus asDcmConvertStatus(JApiThreeIntMsg jTriIntMsg) {
		return new DcmConvertStatusImpl(
				jTriIntMsg.getInteger1(),
				jTriIntMsg.getInteger2(),
				jTriIntMsg.getInteger3());				
	}
	
	/**
	 * Produces one transition per wire element, from-state then to-state, in array order.
	 */
	public static List<DcmUtils.ReceiveControlTransition> asReceiveControlTransitionList(JApiReceiveControlTransitionArrMsg msg) {
		JReceiveControlTransition[] jRecvControlTransAr = msg.getReturnValue();
		
		List<DcmUtils.ReceiveControlTransition> result = 
			new ArrayList<DcmUtils.ReceiveControlTransition>(jRecvControlTransAr.length);
		
		for (JReceiveControlTransition jrct : jRecvControlTransAr) {
			result.add(new DcmUtils.ReceiveControlTransition(jrct.getFromState(), jrct.getToState()));
			
		}
		
		return result;
	}
	
	/**
	 * A null state becomes an empty string.
	 */
	public static JReceiveControlTransitionArray asJReceiveControlTransitionArray(List<DcmUtils.ReceiveControlTransition> list) {
		JReceiveControlTransition[] jarr = new JReceiveControlTransition[list.size()];
		
		int i = 0;
		for (DcmUtils.ReceiveControlTransition rct : list) {
			
			jarr[i++] = new JReceiveControlTransition(asAccString(rct.getFromState()), asAccString(rct.getToState()));			
		}
		
		return new JReceiveControlTransitionArray(jarr);
		
	}
	
	/**
	 * A null version is sent as an empty string, since asAccString maps null to "".
	 */
	public static JNameVersionArray asJNameVersionArray(List<NameWithOptionalVersion> list) {
		
		JNameVersion[] jarr = new JNameVersion[list.size()];
		
		int i = 0;
		for (NameWithOptionalVersion nwov : list) {
			
			jarr[i++] = new JNameVersion(asAccString(nwov.getName()), asAccString(nwov.getVersion()));			
		}
		
		return new JNameVersionArray(jarr);

	}	
	
	/**
	 * Wraps each wire log entry as it stands, in array order.
	 */
	public static List<DcmEventLogEntry> asDcmEventLogEntryList(JApiDcmEventLogEntryArrayMsg msg) {
		JDcmEventLogEntry[] jelea = msg.getReturnValue().getValue();
		
		List<DcmEventLogEntry> result = new ArrayList<DcmEventLogEntry>(jelea.length); 
		
		for (JDcmEventLogEntry jdele : jelea) {
			result.add(new DcmEventLogEntryImpl(jdele));
		}
		
		return result;
	}
	
	/**
	 * Builds each transfer set with the caller's attributeNames rather than the names carried in
	 * the message, then pairs the member list with the transfer status map.
	 */
	public static ControlledObject.DcmPropertiesInformation asDcmPropertiesInformation(ClientSessionContext context, JApiDcmPropertiesInformationMsg msg, List<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {

		
		
		JTransferSetMemberBasicInfo[] jtbis = 
			msg.getReturnValue().getTransferSets().getValue();
		
		List<TransferSetMemberBasicInfo<TransferSet>> result = 
			new ArrayList<TransferSetMemberBasicInfo<TransferSet>>(jtbis.length);
		
		for (JTransferSetMemberBasicInfo jtbi : jtbis) {
			
			JCvWithAttributes jco = jtbi.getControlledObject();
			
			TransferSet ts = constructControlledObject (context, jco.getCV(), jco.getJAttrArray(), attributeNames);
			
			result.add(new TransferSetMemberBasicInfoImpl<TransferSet>(
					ts,
					jtbi.getMemberSince().getValue(),
					jtbi.getDirectMember().getValue(),					
					jtbi.getHistoryMember().getValue()));
		}
			
		
		Map<String, Boolean> bm = asStringBooleanMap(msg.getReturnValue().getTransferStatus());
		
		return new DcmPropertiesInformationImpl(result, bm);
		
	}

	
	public static List<? extends List<? extends IdentifiedControlledObject<? extends ControlledObject>>> 
		asListOfListOfIdentifiedControlledObjects(ClientSessionContext context, List<String> attributeNames, 
                                              JApiIdentifiedControlledObjectArrOfArrMsg arrOfArr) 
	throws BusinessLogicException, ServerCommunicationException {
		
		// The outer list mirrors the outer message array, and each inner list holds one identified
		// object per element, in order. An element with a CV becomes an entity with cached
		// attributes; an element with NULL_CV instead carries an ObjectIdentificationException
		// built from its status and details. The specification string is set in both cases.
		List<List<IdentifiedControlledObject<ControlledObject>>> result = new ArrayList<List<IdentifiedControlledObject<ControlledObject>>>();
		
		JApiIdentifiedControlledObjectArrMsg[] resultArray = arrOfArr.getElements();
		
		for (int i = 0; i < resultArray.length; i++) {
			
			JApiIdentifiedControlledObjectMsg[] jApiArray = resultArray[i].getElements();
			List<IdentifiedControlledObject<ControlledObject>> list = 
				new ArrayList<IdentifiedControlledObject<ControlledObject>>();
			
			for (int j = 0; j < jApiArray.length; j++) {
				JApiIdentifiedControlledObjectMsg jObj = jApiArray[j];		
				
				ControlledObject cv = null;			
				String specStr = null;
				ObjectIdentificationException oie = null;
				Map <String, Attribute> conflictAttributes = null;   
				
				// get the necessary fields
				CV conObj = jObj.getObject();			
				JAttribute[] attrs3 = null;				
				specStr = jObj.getSpecificationString();
				
				// build the object when a cv was returned, otherwise record
				// the identification error
				if (conObj.equals(CV.NULL_CV) == false){
					attrs3 = jObj.getAttributes().getValue();
					conflictAttributes = JrfcConverter.asAttributeMap(attributeNames, attrs3);
					
					cv = constructControlledObjectFromAttributes(context, conObj, conflictAttributes);      
					JrfcConverter.cacheAttributesOnControlledObject(cv, conflictAttributes);	
				} 
				else {
					// record the identification error
					OisErrorHandler errorHandler = OisErrorHandler.instance();
						
					// The error is read from the handler only after customHandleMessages has
					// processed this element's status and details, so these two steps must stay in
					// this order.
					DefaultMessageHandler.customHandleMessages(errorHandler, context, jObj.getOperationStatus(), jObj.getErrorDetails());
					
					String badSpec = jObj.getInvalidSpecification();				
					oie = new ObjectIdentificationException(
							errorHandler.getCcmError(), badSpec);
				}
				
				// Exactly one of the object and the exception is non-null, depending on whether a
				// CV was returned.
				IdentifiedControlledObjectImpl<ControlledObject> iowci = 
					new IdentifiedControlledObjectImpl<ControlledObject>(cv, oie);
				
				iowci.setSpecificationString(specStr);
				list.add(iowci);
			}
			
			result.add(list);
		}
		
		return result;
	}
	
	public static List<? extends List<? extends IdentifiedControlledObjectWithContext<? extends ControlledObject>>> 
	asListOfListOfIdentifiedControlledObjectsWithContext(
			ClientSessionContext context, 
			List<String> attributeNames, 
			JApiIdentifiedControlledObjectWithContextArrOfArrMsg arrOfArr) 
	throws BusinessLogicException, ServerCommunicationException {
		
		// Has the same outer and inner structure as the plain identified objects. Each element
		// also resolves an optional parent and an optional project, each with its own attribute
		// array paired with the same attributeNames, plus a directory entry.
		List<List<IdentifiedControlledObjectWithContext<ControlledObject>>> result = 
			new ArrayList<List<IdentifiedControlledObjectWithContext<ControlledObject>>>();
		
		JApiIdentifiedControlledObjectWithContextArrMsg[] resultArray = arrOfArr.getElements();
		
		for (int i = 0; i < resultArray.length; i++) {
			
			JApiIdentifiedControlledObjectWithContextMsg[] jApiArray = resultArray[i].getElements();
			List<IdentifiedControlledObjectWithContext<ControlledObject>> list = 
				new ArrayList<IdentifiedControlledObjectWithContext<ControlledObject>>();
			
			for (int j = 0; j < jApiArray.length; j++) {
				JApiIdentifiedControlledObjectWithContextMsg jObjCtx = jApiArray[j];		
				
				ControlledObject objectObj = null;    
				VersionedObject parentObj = null;     
				Project projectObj = null;            
				DirectoryEntry dirEntry = null;     
				String invalidSpecification = null;
				String objectSpecificationStr = null;
				ObjectIdentificationException oieErr = null;
				Map <String, Attribute> objectAttributes = null;   
				// The parent and project maps start as immutable empty maps. When no parent or
				// project is returned, the cache calls below receive a null object and return at
				// once.
				Map <String, Attribute> parentAttributes = Collections.emptyMap(); 
				Map <String, Attribute> projectAttributes = Collections.emptyMap(); 
				
				// get the necessary fields
				CV objectCv      = jObjCtx.getObject();	
				CV parentCv      = jObjCtx.getParent();	
				CV projectCv	 = jObjCtx.getProject();	
				
				// build the object when a cv was returned, otherwise record
				// the identification error
				if (!objectCv.equals(CV.NULL_CV)){   
					objectAttributes = JrfcConverter.asAttributeMap(attributeNames, jObjCtx.getAttributes().getValue());
					objectObj = constructControlledObjectFromAttributes(context, objectCv, objectAttributes);      
					JrfcConverter.cacheAttributesOnControlledObject(objectObj, objectAttributes);	
				} 
				else {
					// record the identification error
					OisErrorHandler errorHandler = OisErrorHandler.instance();
						
					DefaultMessageHandler.customHandleMessages(errorHandler, context, jObjCtx.getOperationStatus(), jObjCtx.getErrorDetails());
					
					invalidSpecification = jObjCtx.getInvalidSpecification();
					oieErr = new ObjectIdentificationException(errorHandler.getCcmError(), invalidSpecification);					
				}
				
				if (!parentCv.equals(CV.NULL_CV)){	
					parentAttributes = JrfcConverter.asAttributeMap(attributeNames, jObjCtx.getParentAttributes().getValue());	
					// The cast assumes that a non-null parent CV names a versioned object; the
					// project a few lines below is cast to Project in the same way.
					parentObj = (VersionedObject) constructControlledObjectFromAttributes(context, parentCv, parentAttributes);	
				}
				cacheAttributesOnControlledObject(parentObj, parentAttributes);	
				
				if (!projectCv.equals(CV.NULL_CV)){							 		
					projectAttributes = JrfcConverter.asAttributeMap(attributeNames, jObjCtx.getProjectAttributes().getValue());		
					projectObj  = (Project) constructControlledObjectFromAttributes(context, projectCv, projectAttributes);					
				}
				cacheAttributesOnControlledObject(projectObj, projectAttributes);	
				
				// Converted whatever the object's outcome, and a NULL_BS entry yields null.
				dirEntry = JrfcConverter.asDirectoryEntry(jObjCtx.getDirectoryEntry());
				
				IdentifiedControlledObjectWithContextImpl<ControlledObject> resultObj = 
					new IdentifiedControlledObjectWithContextImpl<ControlledObject>(objectObj, parentObj, projectObj, dirEntry, oieErr);
				
				objectSpecificationStr = jObjCtx.getSpecificationString();
				resultObj.setSpecificationString(objectSpecificationStr);
				list.add(resultObj);
			}
			
			result.add(list);
		}
		
		return result;
	}
	
	
	/**
	 * This method converts a given Accent JApiIdentifiedVersionedObjectArrOfArrMsg 
	 * into a corresponding {@link List} of {@link List}s of type parameter 
	 * {@code T}, where {@code T} is supplied as argument.
	 * 
	 * @param <T>           The type of parameter coming from the server.  Must be
	 *                      a versioned object.
	 * @param context       The context for the communication.
	 * @param attributeNames The {@link List} of attribute names to cache on all the
	 *                      identified controled objects.
	 * @param arrOfArr      The JApiIdentifiedVersionedObjectArrOfArrMsg coming from
	 *                      the Accent layer
	 * @param C             The actual class instance of the parameter.
	 * 
	 * @return              A {@link List} that contains a {@link List} of
	 *                      IdentifiedVersionedObjectImpl instances for every
	 *                      element of the outer message array.
 	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException 
	 */
	public static <T extends VersionedObject> List<? extends List<? extends IdentifiedVersionedObject<T>>> 
		asListOfListOfIdentifiedVersionedObjects(
			ClientSessionContext context, 
			List<String> attributeNames, 
			JApiIdentifiedVersionedObjectArrOfArrMsg arrOfArr,
			Class<T> C) 
			throws BusinessLogicException, ServerCommunicationException {
		
		// Works like the with-context variant and also copies each element's name and version
		// strings. The object is cast to T with no runtime check.
		List<List<IdentifiedVersionedObject<T>>> result = new ArrayList<List<IdentifiedVersionedObject<T>>>();
		
		JApiIdentifiedVersionedObjectArrMsg[] resultArray = arrOfArr.getElements();
		
		for (int i = 0; i < resultArray.length; i++) {
			
			JApiIdentifiedVersionedObjectMsg[] jApiArray = resultArray[i].getElements();
			List<IdentifiedVersionedObject<T>> list = new ArrayList<IdentifiedVersionedObject<T>>();
			
			for (int j = 0; j < jApiArray.length; j++) {
				JApiIdentifiedVersionedObjectMsg jObjCtx = jApiArray[j];		
				
				VersionedObject objectObj          = null;  // The object that was expanded  
				VersionedObject parentObj          = null;  // The parent of that object
				Project projectObj                 = null;  // The configuration to which the parent belonged.
				DirectoryEntry dirEntry            = null;  // The directory associated to that object
				String invalidSpecification        = null;  // In the case of error, the invalid spec
				String objectSpecificationStr      = null;  // The spec of the object given the user
				String objectNameStr               = null;  // The name of the object
				String objectVersionStr            = null;  // The version of the object
				ObjectIdentificationException oieErr = null; // Only cases where identification went wrong.

				Map <String, Attribute> objectAttributes = null;   
				Map <String, Attribute> parentAttributes  = Collections.emptyMap(); 
				Map <String, Attribute> projectAttributes = Collections.emptyMap(); 
				
				// get the necessary fields
				CV objectCv      = jObjCtx.getObject();	
				CV parentCv      = jObjCtx.getParent();	
				CV projectCv	 = jObjCtx.getProject();	
				
				// build the object when a cv was returned, otherwise record
				// the identification error
				if (!objectCv.equals(CV.NULL_CV)){   
					objectAttributes = JrfcConverter.asAttributeMap(attributeNames, jObjCtx.getAttributes().getValue());
					objectObj = constructControlledObjectFromAttributes(context, objectCv, objectAttributes);      
					
					/*
					 * The server returns versioned objects of type T here, so the
					 * object is cast to T before its attributes are cached.
					 */
					T objectObj1 = GenericsUtils.<T>uncheckedCast(objectObj);
					
					JrfcConverter.cacheAttributesOnControlledObject(objectObj1, objectAttributes);	
				} 
				else {
					// record the identification error

					OisErrorHandler errorHandler = OisErrorHandler.instance();

					DefaultMessageHandler.customHandleMessages(errorHandler, context, jObjCtx.getOperationStatus(), jObjCtx.getErrorDetails());
					
					invalidSpecification = jObjCtx.getInvalidSpecification();
					oieErr = new ObjectIdentificationException(errorHandler.getCcmError(), invalidSpecification);					
				}
				
				if (!parentCv.equals(CV.NULL_CV)){	
					parentAttributes = JrfcConverter.asAttributeMap(attributeNames, jObjCtx.getParentAttributes().getValue());	
					parentObj = (VersionedObject) constructControlledObjectFromAttributes(context, parentCv, parentAttributes);	
				}
				cacheAttributesOnControlledObject(parentObj, parentAttributes);	
				
				if (!projectCv.equals(CV.NULL_CV)){							 		
					projectAttributes = JrfcConverter.asAttributeMap(attributeNames, jObjCtx.getProjectAttributes().getValue());		
					projectObj = constructControlledObjectFromAttributes(context, projectCv, projectAttributes);					
				}
				cacheAttributesOnControlledObject(projectObj, projectAttributes);	
				
				dirEntry = JrfcConverter.asDirectoryEntry(jObjCtx.getDirectoryEntry());
				// The name and version come directly from the message and are set even when
				// identification failed.
				objectNameStr = jObjCtx.getName();
				objectVersionStr = jObjCtx.getVersion();
				
				IdentifiedVersionedObjectImpl<T> resultObj = 
					new IdentifiedVersionedObjectImpl<T>(
						GenericsUtils.<T>uncheckedCast(objectObj), parentObj, projectObj, dirEntry, oieErr);
				
				resultObj.setName(objectNameStr);
				resultObj.setVersion(objectVersionStr);
				objectSpecificationStr = jObjCtx.getSpecificationString();
				resultObj.setSpecificationString(objectSpecificationStr);
				list.add(resultObj);
			}
			
			result.add(list);
		}
		
		return result;
	}
	
	
	public static <T extends ControlledObject> List<? extends List<? extends IdentifiedControlledObjectWithSpecification<T>>> 
		asListOfListOfIdentifiedControlledObjectsWithSpecification(
				ClientSessionContext context,
				List<String> attributeNames,
				JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg arrOfArr,
				Class<T> C)
				throws BusinessLogicException, ServerCommunicationException {
		
		// Each element carries two strings: the specification the object was looked up by, which
		// goes into the constructor, and an object specification, which is set afterwards as the
		// specification string. No parent, project or directory entry is resolved here.
		List<List<IdentifiedControlledObjectWithSpecification<T>>> result = 
			new ArrayList<List<IdentifiedControlledObjectWithSpecification<T>>>();
		
		JApiIdentifiedControlledObjectWithSpecificationArrMsg[] resultArray = arrOfArr.getElements();
		
		for (int i = 0; i < resultArray.length; i++) {
			
			JApiIdentifiedControlledObjectWithSpecificationMsg[] jApiArray = resultArray[i].getElements();
			List<IdentifiedControlledObjectWithSpecification<T>> list = 
				new ArrayList<IdentifiedControlledObjectWithSpecification<T>>();
			
			for (int j = 0; j < jApiArray.length; j++) {
				JApiIdentifiedControlledObjectWithSpecificationMsg jObjSpec = jApiArray[j];		
				
				CV objectCv = null;
				T objectObj = null;;
				ObjectIdentificationException oieErr = null;
				String invalidSpecification = null;
				String objectSpecificationStr = jObjSpec.getObjectSpecification();
				String specificationStr = jObjSpec.getSpecification();
				Map <String, Attribute> objectAttributes = null; 
				
				// get the necessary fields
				objectCv = jObjSpec.getObject();		
				
				// build the object when a cv was returned, otherwise record
				// the identification error
				if (!objectCv.equals(CV.NULL_CV)){   
					objectAttributes = JrfcConverter.asAttributeMap(attributeNames, jObjSpec.getAttributes().getValue());
					objectObj = GenericsUtils.<T>uncheckedCast(
							constructControlledObjectFromAttributes(context, objectCv, objectAttributes));      
					
					JrfcConverter.cacheAttributesOnControlledObject(objectObj, objectAttributes);	
				} 
				else {

					invalidSpecification = jObjSpec.getInvalidSpecification();

					OisErrorHandler errorHandler = OisErrorHandler.instance();

					DefaultMessageHandler.customHandleMessages(errorHandler, context, jObjSpec.getOperationStatus(), jObjSpec.getErrorDetails());

					oieErr = new ObjectIdentificationException(errorHandler.getCcmError(), invalidSpecification);					
				}
				
				IdentifiedControlledObjectWithSpecificationImpl<T> resultObj = 
					new IdentifiedControlledObjectWithSpecificationImpl<T>(objectObj, specificationStr, oieErr);
				resultObj.setSpecificationString(objectSpecificationStr);
				list.add(resultObj);
			}
			
			result.add(list);
		}
		
		return result;
	}
	
	/**
	 * A null map gives an empty table instead of failing. Keys are wrapped directly with new
	 * Acc_String rather than asAccString, so the null-to-empty mapping does not apply to them.
	 */
	public static StrStrArrTbl asMapWithStringAndStringList(Map<String, List<String>> mapWithStringsAndStringLists){
		StrStrArrTbl strStrArrTbl = new StrStrArrTbl();
		
		List<Acc_TableEntry<Acc_String, Acc_StringArray>> tableContents = new ArrayList<Acc_TableEntry<Acc_String, Acc_StringArray>>();
		
		if (mapWithStringsAndStringLists != null){
			Set<Map.Entry<String, List<String>>> entries = mapWithStringsAndStringLists.entrySet();		
			for (Map.Entry<String, List<String>> entry : entries) {
				String key = entry.getKey();
				List<String> value = entry.getValue();
				tableContents.add(new Acc_TableEntry<Acc_String, Acc_StringArray>(
						new Acc_String(key), 
						new Acc_StringArray(value.toArray(new String[value.size()]))));
			}
		}
		strStrArrTbl.setContents(tableContents);
		
		return strStrArrTbl;
	}

	/**
	 * Null becomes false, so an unset optional flag is sent as false.
	 */
	public static Acc_Boolean asAccBoolean(Boolean initializeToFalse) {
	
		Boolean valueToUse = initializeToFalse;
		
		if (valueToUse == null) {
			valueToUse = Boolean.FALSE;
		}
		return new Acc_Boolean(valueToUse);
	}
	
	/**
	 * Each key carries a task CV and its attributes. The task is built with taskAttributeNames,
	 * which must therefore include cvtype, and mapped to the time in its row.
	 */
	private static Map<Task, Date> asTaskDateMap(ClientSessionContext context, List<Acc_TableEntry<JCvWithAttributes, Acc_Time>> timeEntries,
                   List <String> taskAttributeNames) throws BusinessLogicException,
                   ServerCommunicationException {
            
		Map<Task, Date> timeMap = new HashMap<Task, Date>();

			for (Acc_TableEntry<JCvWithAttributes, Acc_Time> curr : timeEntries) {
				JCvWithAttributes jCv = curr.getKey();
				Task task1 = JrfcConverter.<Task>constructControlledObject(context, 
						jCv.getCV(), 
						jCv.getJAttrArray(), 
						taskAttributeNames);
				timeMap.put(task1, curr.getValue().getValue());
			}
			
		return timeMap;
    }  
	
	public static ProjectGrouping.ProjectGroupingTasksInfo asProjectGroupingTasksInfo (ClientSessionContext context, 
		                                                JApiProjectGroupingTasksInfoMsg msg,
		                                                final List <String> taskAttributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		
	    // Added and saved tasks keep their times, while removed tasks form a plain list; all three
	    // use the same task attribute names.
	    Map<Task, Date> addedTasksMap = asTaskDateMap (context, msg.getAddedTasksWithTime().getContents(), taskAttributeNames);
     
        Map<Task, Date> savedTasksMap = asTaskDateMap (context, msg.getSavedTasksWithTime().getContents(), taskAttributeNames);

	    List<Task> removed = new ArrayList<Task>();
	    for (JCvWithAttributes pga : msg.getRemovedTasks().getValue()) {
	        Task pg = JrfcConverter.<Task>constructControlledObject(context, 
	        		pga.getCV(),
	                pga.getJAttrArray(), 
	                        taskAttributeNames);
            removed.add(pg);
	    }
	    
	    
	    return new ProjectGroupingTasksInfoImpl (
	               addedTasksMap,
	               savedTasksMap,
	               removed);
	    
	}
	
	public static AccCvCvArrayTable asAccCvCvArrayTable(Map<? extends Project, ? extends Collection <? extends VersionedObject>> varsOnProject) {
	    // Each project becomes a CV key and its versioned objects a CVArray value. A null map
	    // gives an empty table, and a null project key becomes NULL_CV.
	    AccCvCvArrayTable cvTable = new AccCvCvArrayTable ();
	    List <Acc_TableEntry<CV, CVArray>> cvTblEntries = new ArrayList<Acc_TableEntry<CV, CVArray>>();

	    if (varsOnProject != null) {
	        Set<? extends Map.Entry<? extends Project, ? extends Collection <? extends VersionedObject>>> entries 
	                                             = varsOnProject.entrySet();
	        CV keyCv = null;
	        CVArray varCvArray = null;
	        
	        for (Map.Entry<? extends Project, ? extends Collection <? extends VersionedObject>> entry : entries) {
	            keyCv = JrfcConverter.asCv(entry.getKey());
	            varCvArray = JrfcConverter.asCvArray(entry.getValue());
	            cvTblEntries.add(new Acc_TableEntry<CV, CVArray>(keyCv, varCvArray));
	        }
	    }
	    
	    cvTable.setContents(cvTblEntries);
	    return cvTable;
	}	
	
	/**
	 * Each element brings its own attribute names, so elements of different kinds may carry
	 * different name lists.
	 */
	public static <T extends ControlledObject> List<T> asControlledObjectsList(ClientSessionContext context, JCvWithAttributes[] jCvs) throws BusinessLogicException, ServerCommunicationException{
		
		List<T> result = new ArrayList<T>();
		
		for (JCvWithAttributes jCv : jCvs) {
			
			result.add(constructControlledObject(context, 
					jCv.getCV(), 
					jCv.getJAttrArray(), 
					Arrays.asList(jCv.getAttributeNames())));
		}
		
		return result;
	}	
	
	/**
	 * <p><b>Description:</b> Converts the supplied Jrfc Attribute Info 
	 * array msg to an Api-based list (of Attribute Info Objects).
	 * 
	 * @param context                   The context for the communication.
	 * @param jaiaMsg                   The Jrfc attribute info message
	 * @return                          The api-based list of attribute info objects, sorted.
	 */
	public static List<AttributeInfo> returnAsListOfAttributeInfoObjects(ClientSessionContext context, JAttributeInfoArrMsg jaiaMsg) {
		// Builds each info from the name, actual type, base type and inheritable flag; the sort
		// uses AttributeInfoImpl's natural ordering.
		List<AttributeInfoImpl> result = new ArrayList<AttributeInfoImpl>();
		
		for(JAttributeInfoMsg jAttrInfoMsg : jaiaMsg.getElements()) {
			result.add(new AttributeInfoImpl(
									jAttrInfoMsg.getName(),
									jAttrInfoMsg.getActualType(),
									jAttrInfoMsg.getBaseType(),
									jAttrInfoMsg.isInheritable())
								);
		}
		// do a sort to get things in alphabetical order on names
		Collections.sort(result);
		// The unchecked cast returns the sorted list itself under its interface type, without
		// copying it.
		return GenericsUtils.<List<AttributeInfo>>uncheckedCast(result);
	}	
	
	public static <T extends ControlledObject> Map<ControlledObject, List<AttributeInfo>> asObjectAttributeInfoArrayMap(ClientSessionContext context, JApiObjectsAttributeInfoArrayTblMsg accTable) throws BusinessLogicException, ServerCommunicationException{
		
		// Keys are controlled objects built from each row's own attribute names, and values are
		// the sorted attribute info lists. The returned map cannot be modified, and keys that
		// compare equal keep the last row's list.
		List<Acc_TableEntry<JCvWithAttributes,JAttributeInfoArrMsg>> entries = accTable.getInfoArray().getContents();
		
		Map<ControlledObject, List<AttributeInfo>> result = new HashMap<ControlledObject, List<AttributeInfo>>();
		
		for (Acc_TableEntry entry : entries) {
			JCvWithAttributes jCv = (JCvWithAttributes) entry.getKey();
			List<String> attributeNamesList = Arrays.asList(jCv.getAttributeNames());
			result.put(
					constructControlledObject(context, 
							jCv.getCV(), 
							jCv.getJAttrArray(), 
							attributeNamesList), 
					returnAsListOfAttributeInfoObjects(context, (JAttributeInfoArrMsg)entry.getValue()));
		}
		
		return Collections.unmodifiableMap(result);
	}	


	/**
	 * Converts a JCvAttrCvAttrArrMap, mapping JCvWithAttributes keys to arrays of
	 * JCvWithAttributes, into a Map&lt;T, List&lt;T&gt;&gt; of controlled objects.
	 * 
	 * @param context
	 * @param map
	 * @return
	 * @throws ServerCommunicationException 
	 * @throws BusinessLogicException 
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ControlledObject> Map<T, List<T>> asControlledObjectControlledObjectListMap(ClientSessionContext context, JCvAttrCvAttrArrMap map) throws ServerCommunicationException, BusinessLogicException {
		
		// Iterates the message's key set and looks up each key's array. Both keys and values are
		// built from the attribute names they carry, and the result is an ordinary HashMap.
		Map<T, List<T>> newMap = new HashMap<T, List<T>>();

		Set<JCvWithAttributes> keys = GenericsUtils.uncheckedCast(map.keySet());

			for (JCvWithAttributes cva : keys) {
				JCvWithAttributes[] values = map.get(cva).getValue();
				T cheteObj = (T) asControlledObject(context, cva);
				List<T> cheteVal = asControlledObjectsList(context, values);
				newMap.put(cheteObj, cheteVal);
			}
		return newMap;
	}

	/**
	 * Converts a JStrStrTbl to a simple java.util.Map
	 * 
	 * @param accStringStringTable
	 * @return
	 */
	public static Map<String, String> asStringStringMap (JStrStrTbl accStringStringTable) {
		// A later duplicate key wins, and the table order is not kept.
		Map<String, String> resultMap = new HashMap<String, String>();
		List<Acc_TableEntry<Acc_String,Acc_String>> accEntries = accStringStringTable.getContents();

		for (Acc_TableEntry e : accEntries) {
			String key = asString((Acc_String) e.getKey());
			String value = asString((Acc_String) e.getValue());
			resultMap.put(key, value);
		}

		return resultMap;
	}

	/**
	 * Converts a generic string table into a Map, keeping only the entries whose
	 * values are strings or booleans.
	 */
	public static Map<String, Object> asStringObjectMap(JStrGenericTbl accWAAttrs) {
		// Entries whose generic value is neither an Acc_String nor an Acc_Boolean are dropped, so
		// a missing key may mean either that it was absent or that it held another type.
		Map<String, Object> waAttrs = new HashMap<String, Object>();

		List<Acc_TableEntry<Acc_String,Acc_Generic>> accEntries = accWAAttrs.getContents();

		for (Acc_TableEntry accEntry : accEntries) {
			String key = JrfcConverter.asString((Acc_String)accEntry.getKey());

			Object value = null;

			Acc_Object waPerspectiveAttr = ((Acc_Generic) accEntry.getValue())
			.getValue();
			
			if (waPerspectiveAttr instanceof Acc_String){
				value = (((Acc_String) waPerspectiveAttr).getValue());
				waAttrs.put(key, value);
			}
			else if (waPerspectiveAttr instanceof Acc_Boolean){
				value = (Boolean) ((Acc_Boolean) waPerspectiveAttr).getValue();
				waAttrs.put(key, value);			
			}
		}
		return waAttrs;
	}
	
	
	/**
	 * Constructs a WorkAreaProperties instance to expose the data received from Synergy server to 
	 * API layer.
	 * 
	 * @param workAreaInformation The information extracted from the server
	 * @return The corresponding WorkAreaProperties instance
	 */

	public static WorkAreaProperties asWorkAreaProperties(JWorkAreaInformation workAreaInformation) {
		// String and Boolean work-area attributes come from one map. The Boolean ones are copied
		// into tb, and selected strings are looked up below by fixed keys.
		Map<String, Object> taskAttrs = JrfcConverter.asStringObjectMap(workAreaInformation.getWaAttributes());
				
		// The cast assumes project_subdir_template holds a String; if the key is absent, null is
		// passed on.
		String projectSdTemplate = (String) taskAttrs.get("project_subdir_template");
		Map<String, Boolean> tb = new HashMap<String, Boolean>();

		for(Map.Entry<String, Object> e : taskAttrs.entrySet()){
			Object o = e.getValue();
			if (o instanceof Boolean){
				Boolean b = (Boolean)o;
				tb.put(e.getKey(), b);
			}
		}
		
		// which work area attributes are modifiable
		final Map<String, Boolean> inputAttr = JrfcConverter.asStringBooleanMap(workAreaInformation.getModifiableWaAttributes());

		// Each of these keys must be present in the modifiable-attributes table, because get
		// returns null for a missing key and unboxing null into a boolean throws
		// NullPointerException.
		boolean isMaintainWa        = inputAttr.get("maintain_wa");
		boolean isWaPath            = inputAttr.get("wa_path");
		boolean isProjectSubdirTemplate = inputAttr.get("project_subdir_template");
		boolean isCopBasedWaTask    = inputAttr.get("is_copy_based_wa");
		boolean isModifiableWa      = inputAttr.get("modifiable_wa");
		boolean isCopBasedWaProject = inputAttr.get("is_copy_based_wa");
		boolean isFileTranslation   = inputAttr.get("file_translation");
		boolean isCopyBasedWaProp   = inputAttr.get("is_copy_based_wa");
		
		// Each flag adds its own power of two, from 1 for maintain_wa up to 128. For example, if
		// only maintain_wa and is_copy_based_wa are true, the values 1, 8, 32 and 128 are added,
		// giving 169, because is_copy_based_wa feeds three of the flags.
		int mask = 0;
		
		if (isMaintainWa)        mask += 1;
		if (isWaPath)            mask += 2;
		if (isProjectSubdirTemplate) mask += 4;	
		if (isCopBasedWaTask)	 mask += 8;
		if (isModifiableWa)      mask += 16;
		if (isCopBasedWaProject) mask += 32;	
		if (isFileTranslation)   mask += 64;
		if (isCopyBasedWaProp)   mask += 128;
		
		// These three strings are read by uppercase keys, and any that is missing becomes null.
		String waPath = (String) taskAttrs.get("WORKAREA_PATH");
		String waPathWithoutSdir = (String) taskAttrs.get("WORKAREA_PATH_WITHOUT_SUBDIRECTORY");
		String subDirTemplateValue = (String) taskAttrs.get("SUB_DIRECTORY_TEMPLATE_VALUE");
		
		return new WorkAreaProperties(tb, waPath, 
				waPathWithoutSdir, projectSdTemplate, subDirTemplateValue, mask);
	}
	
	
	
	/**
	 * Null strings and string collections become empty values through asAccString and
	 * asAccStringArray, and each parameter keeps only its label name.
	 */
	public static AccSoadScope asAccSoadScope(SoadScope soadScope) {
		return new AccSoadScope(
				asAccStringArray(soadScope.getRoles()),
				asAccSoadScopeParametersArray(soadScope.getParameters()),
				asAccString(soadScope.getObjectSpec()),
				asAccString(soadScope.getQueryString()),
				asAccStringArray(soadScope.getExpansionRuleNames()),
				asAccStringArray(soadScope.getExclusionRuleNames()),
				asAccString(soadScope.getExclusionQueryString()),
				asAccString(soadScope.getPackageName()));
	}
	
	/**
	 * Parameters are rebuilt from their labels. The predefined, read-only and scope-name fields
	 * appear only in this direction, because asAccSoadScope does not send them.
	 */
	public static SavedSoadScope asSoadScope(ClientSessionContext context, AccSoadScope accSoadScope) {
		
		return TypedObjectFactory.createSavedSoadScopeEntity(
				accSoadScope.getRoles(),
				asScopeParameterList (accSoadScope.getParameters()),
				accSoadScope.getObjectSpec(),
				accSoadScope.getQueryString(),
				accSoadScope.getExpansionRules(),
				accSoadScope.getExclusionRules(), 
				accSoadScope.getExclusionQueryString(),
				accSoadScope.getPackageName(),
				accSoadScope.getPredefined(),
				accSoadScope.getReadOnly(),
				accSoadScope.getScopeName());
	}
	
	
	/**
	 * Only the label name is carried for each parameter, in list order.
	 */
	private static AccScopeParameterArray asAccSoadScopeParametersArray
		(List<SoadScopeParameter> scopeParameters) {
		
			AccScopeParameter[] p = new AccScopeParameter[scopeParameters.size()];
			
			int i = 0;
			
			for (SoadScopeParameter sp : scopeParameters) {
				p[i++] = new AccScopeParameter(asAccString(sp.getLabelName()));
			}
			
			AccScopeParameterArray sa = new AccScopeParameterArray(p);
			
			return sa;
	}
	
	/**
	 * The reverse step: each label becomes a new SoadScopeParameter, in array order, with the list
	 * presized to the array length.
	 */
	private static List<SoadScopeParameter> asScopeParameterList  
	(AccScopeParameter[] accSoadScopeParameterArr) {
	
		List<SoadScopeParameter> result =
			new ArrayList<SoadScopeParameter>(accSoadScopeParameterArr.length);
		
		for (AccScopeParameter asp : accSoadScopeParameterArr) {
			result.add(new SoadScopeParameter(asp.getLabel()));
		}
		
		return result;
	}


	public static <T extends ControlledObject> SoadPreviewResults asSoadPreviewResults(
			ClientSessionContext context, JApiCvWithAttributesArrMsg msg)
			throws BusinessLogicException, ServerCommunicationException {
		
		// Each element is built from its own attribute names, and the list holds the results as
		// plain ControlledObject.
		JCvWithAttributes[] jCvWithAttrArr = msg.getReturnValue().getValue();
		
		List<ControlledObject> controlledObjectList = new ArrayList<ControlledObject>(jCvWithAttrArr.length);
		
		for (JCvWithAttributes jcwa : jCvWithAttrArr) {
			T obj = JrfcConverter.<T>asControlledObject(context, jcwa);
			controlledObjectList.add(obj);
		}
		
		return new SoadPreviewResults(controlledObjectList);
	}
	
	public static BaselineAndTasksPreview asBaselineAndTasksPreview(
			ClientSessionContext context, JApiBaselineWithTasksPreviewMsg msg, List<String> baselineAttributeNamesList, List<String> taskAttributeNamesList) throws BusinessLogicException, ServerCommunicationException {

		// Get the JCvs from the message coming in
		final JCvWithAttributes baseline = msg.getBaseline();
		final JCvWithAttributes[] tasks = msg.getTasks().getValue();

		// Set up the task list
		List<Task> resultTasks = new ArrayList<Task>();
		
		// loop over the inputs
		for (JCvWithAttributes jcvwa : tasks) {
			// Tasks use taskAttributeNamesList and the baseline below uses
			// baselineAttributeNamesList, so each list must include cvtype for its kind.
			Task task2 = constructControlledObject(context, jcvwa.getCV(), jcvwa.getJAttrArray(), taskAttributeNamesList);
			resultTasks.add(task2);
		}
		
		// Set up the Baseline destination
		Baseline baseline2 = constructControlledObject(context, baseline.getCV(), baseline.getJAttrArray(), baselineAttributeNamesList);
		
		return new BaselineAndTasksPreview(baseline2, resultTasks);
	}

	public static Map<Project, WorkAreaDbPathResult> asProjectWorkAreaDbPathResultMap(ClientSessionContext ctx,
			JApiWaFindProjectsInfoMsg msg, List<String> returnProjectAttrNames) throws BusinessLogicException,
			ServerCommunicationException {

		// Seven lists each tag their projects with one result. A project that appears in more than
		// one list keeps the tag of the last loop that sees it, so the loop order acts as a
		// priority; for example, a project in both notAvailable and available ends up as
		// WA_MATCHING.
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

	public static Map<DatabaseUtils.ProductSubsystem, String> asProductVersionExpanded(JIntStrTbl jIntStrTbl) {
		// Integer keys are subsystem ordinals resolved through ProductSubsystem.fromOrdinal, and a
		// later row for the same subsystem replaces the earlier one.
		Map<DatabaseUtils.ProductSubsystem, String> productVersionMap = Factories.hashMap();
		List<Acc_TableEntry<Acc_Integer, Acc_String>> prodVersionTable = jIntStrTbl.getContents();
		for (Acc_TableEntry<Acc_Integer, Acc_String> entry : prodVersionTable) {
			productVersionMap.put(DatabaseUtils.ProductSubsystem.fromOrdinal(entry.getKey().getValue()),
					asString(entry.getValue()));
		}
		return productVersionMap;
	}

	public static List<IndexedObject<IdentifiedControlledObject>> asListOfIndexedIdentifiedControlledObject(
			ClientSessionContext ctx, JApiIndexedIdentifiedControlledObjectArrMsg jIndexedIdentifiedCtrlObjArr)
			throws ServerCommunicationException, BusinessLogicException {

		// Each element is built field by field on an empty IdentifiedControlledObjectImpl, with
		// the object, parent and project set only for non-null CVs. The index and sub-index are
		// carried into the IndexedObject so callers can place each result.
		List<IndexedObject<IdentifiedControlledObject>> indexedObjects = Factories.arrayList();

		for (JApiIndexedIdentifiedControlledObjectMsg jIndexedObj : jIndexedIdentifiedCtrlObjArr.getElements()) {
			IdentifiedControlledObjectImpl idCtrlObj = new IdentifiedControlledObjectImpl();
			String name = jIndexedObj.getName();
			String version = jIndexedObj.getVersion();
			// A blank or null name or version becomes null, so callers test for absence with null
			// alone.
			idCtrlObj.setName(StringUtils.isNullOrBlank(name) ? null : name);
			idCtrlObj.setVersion(StringUtils.isNullOrBlank(version) ? null : version);
			idCtrlObj.setSpecificationString(jIndexedObj.getUpdatedSpecificationString());

			// lets create the controlled objects (and with attributes)
			List<String> returnAttrNames = Arrays.asList(jIndexedObj.getReturnAttributeNames().getValue());
			// The same returnAttrNames are paired with the object, parent and project arrays, so
			// all three arrays must follow that one name order and include cvtype.
			if (!jIndexedObj.getObject().equals(CV.NULL_CV)) {
				Map<String, Attribute> attributes = asAttributeMap(returnAttrNames, jIndexedObj.getAttributes().getValue());
				ControlledObject object = constructControlledObjectFromAttributes(ctx, jIndexedObj.getObject(), attributes);
				cacheAttributesOnControlledObject(object, attributes);

				idCtrlObj.setObject(object);
			}
			if (!jIndexedObj.getParent().equals(CV.NULL_CV)) {
				Map<String, Attribute> attributes = asAttributeMap(returnAttrNames, jIndexedObj.getParentAttributes().getValue());
				VersionedObject parent = (VersionedObject) constructControlledObjectFromAttributes(ctx, jIndexedObj.getParent(), attributes);
				cacheAttributesOnControlledObject(parent, attributes);

				idCtrlObj.setParent(parent);
			}
			if (!jIndexedObj.getProject().equals(CV.NULL_CV)) {
				Map<String, Attribute> attributes = asAttributeMap(returnAttrNames, jIndexedObj.getProjectAttributes()
						.getValue());
				Project proj = (Project) constructControlledObjectFromAttributes(ctx, jIndexedObj.getProject(), attributes);
				cacheAttributesOnControlledObject(proj, attributes);

				idCtrlObj.setProject(proj);
			}
			idCtrlObj.setDirectoryEntry(asDirectoryEntry(jIndexedObj.getDirectoryEntry()));
			// The membership flag is copied even when no object was found.
			idCtrlObj.setMemberOfProject(jIndexedObj.getIsMemberOfContextProject().getValue());

			indexedObjects.add(new IndexedObject<IdentifiedControlledObject>(jIndexedObj.getIndex().intValue(), jIndexedObj
					.getSubIndex().intValue(), idCtrlObj));
		}
		return indexedObjects;
	}

	/**
	 * Objects are built from the attribute names they carry, and the error and warning counts are
	 * copied as given.
	 */
	public static ImportStatus asImportStatus(ClientSessionContext ctx, JApiImportFromZipStatusMsg jApiStatus) throws BusinessLogicException, ServerCommunicationException {
		List<ControlledObject> objects = asControlledObjectsList(ctx, jApiStatus.getCvs().getValue());
		return new ImportStatusImpl(jApiStatus.getErrorCount(), jApiStatus.getWarningCount(), objects);
	}

	/**
	 * All the mapping is left to the JTypeDefinition constructor.
	 */
	public static JTypeDefinition asJTypeDefinition(TypeDefinition typeDefinition) {
		return new JTypeDefinition(typeDefinition);
	}

	/**
	 * Copies every field first, then sets each of the three inheritable settings to null when its
	 * inherited flag is true, so null marks an inherited value in the result.
	 */
	public static TypeDefinition asTypeDefinition(JTypeDefinition source) {
		TypeDefinitionImpl typedef = new TypeDefinitionImpl();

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

		// For example, with isRangeInherited true, the range copied above is replaced by null.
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

	/**
	 * Produces one TypeDefinition per element, in array order.
	 */
	public static Collection<TypeDefinition> asTypeDefinitions(JTypeDefinition[] typedefs) {
		List<TypeDefinition> ret = Factories.arrayList();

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
		// The eleven counts are passed by position in the order releases, non-auto tasks, auto
		// tasks, process rules, folder templates, folders, projects, project groupings, saved
		// queries, other objects and total.
		return new ReleaseRenamePreviewResults(msg.getReleaseCount().getValue(), msg.getNonAutoTasksCount().getValue(), msg
				.getAutoTasksCount().getValue(), msg.getProcessRulesCount().getValue(), msg.getFolderTemplateCount()
				.getValue(), msg.getFoldersCount().getValue(), msg.getProjectsCount().getValue(), msg
				.getProjectGroupingsCount().getValue(), msg.getSavedQueriesCount().getValue(), msg.getOtherObjectsCount()
				.getValue(), msg.getTotalCount().getValue());
	}

	/**
	 * Works like asImportStatus, but carries an error string instead of a warning count.
	 */
	public static ExportStatus asExportStatus(ClientSessionContext ctx, JApiExportToZipStatusMsg jApiStatus) throws BusinessLogicException, ServerCommunicationException {
		List<ControlledObject> objects = asControlledObjectsList(ctx, jApiStatus.getCvs().getValue());
		return new ExportStatusImpl(jApiStatus.getErrorCount(), jApiStatus.getErrorString(), objects);
	}

	public static <T extends ControlledObject> List<RelationshipInfo> asRelationshipInfoList(ClientSessionContext ctx,
			JApiRelationshipInfoArrMsg msg) throws ServerCommunicationException, BusinessLogicException {
		// Each entry becomes a RelationshipInfoImpl holding its name, the related object built
		// from that object's own attribute names, and its creation time, in array order.
		AccRelationshipInfoArr relationshipInfoArray = msg.getReturnValue();
		List<RelationshipInfo> list = Factories.arrayList();
		for (AccRelationshipInfo relInfo : relationshipInfoArray.getValue()) {
			T controlledObject = JrfcConverter.<T> asControlledObject(ctx, relInfo.getControlledObject());
			list.add(new RelationshipInfoImpl(relInfo.getName().getValue(), controlledObject, relInfo.getCreateTime()
					.getValue()));
		}
		return list;
	}
}

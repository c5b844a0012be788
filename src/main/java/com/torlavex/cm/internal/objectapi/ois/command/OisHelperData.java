/*
 * Loads the delimiter and feature settings used to parse object specifications, and answers
 * lookups against them. The constructor runs a server-only call that fetches a string-to-string
 * table from the engine. It then queries every object of type cvtype for its name and its two
 * allow-delimiter attributes, and keeps the results in two per-type maps. The string getters and
 * most flag checks read the fetched table by fixed keys through ObjectSpecificationUtils, while
 * the per-type checks read the query maps. The setters write into the same fetched table, so a
 * value set here replaces what later getters on this instance read.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.helper.ObjectSpecificationUtils;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.query.ControlledObjectQuery;
import com.torlavex.cm.util.GenericsUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: OisHelperData.java,9:java:BJ#1 %")
public final class OisHelperData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Attribute name used both when listing the query attributes and when reading them back, so
	 * the two uses cannot drift apart; the name-related attribute is spelled inline instead.
	 */
	private static final String ALLOW_DELIMITER_IN_VERSION = "allow_delimiter_in_version";
	/**
	 * This field and the ones below it up to currentWorkingDirectory are keys into
	 * mapOfHelperData, not the delimiter values themselves; each getter passes its key to
	 * ObjectSpecificationUtils to read the value stored under it.
	 */
	private String nameVersionDelimiter = "NAME_VERSION_DELIMITER";
	private String versionTypeDelimiter = "VERSION_TYPE_DELIMITER";
	private String typeInstanceDelimiter = "TYPE_INSTANCE_DELIMITER";
	private String cvIdReferencePrefix = "CV_ID_REFERENCE_PREFIX";
	private String selectionSetReferencePrefix = "SELECTION_SET_REFERENCE_PREFIX";
	private String selectionSetReferenceDelimiter = "SELECTION_SET_REFERENCE_DELIMITER";
	private String fileObjectSpecPrefix = "FILE_OBJECT_SPEC_PREFIX";
	private String projectReferenceSpecMultiObjectsIdentifier = "PROJECT_REF_SPEC_MULTI_OBJECTS_IDENTIFIER";
	private String projectReferenceSpecDelimiter = "PROJECT_REF_SPEC_DELIMITER";
	private String identifierBasedSpecDelimiter = "IDENFIFIER_BASED_SPEC_DELIMITER";
	private String rangeBasedIdentifiersSpecDelimiter = "RANGE_BASED_IDENFIFIERS_SPEC_DELIMITER";
	private String dbVersionDelimiter = "DB_VERSION_DELIMITER";
	private String dcmEnabled = "DCM_ENABLED";
	private String dcmDelimiter = "DCM_DELIMITER";
	private String dcmIdentifier = "DCM_IDENTIFIER";
	private String defaultInstance = "DEFAULT_INSTANCE";
	private String featureVersionDelimiterInObjectNameEnabled = "FEATURE_VERSION_DELIMITER_IN_OBJECT_NAME_ENABLED";
	/**
	 * Key under which setCurrentWorkingDirectory stores the directory in the same table that holds
	 * the values fetched from the server.
	 */
	private String currentWorkingDirectory = "CWD";
	
	/**
	 * These two keys are written by the matching setters into the fetched table and read back by
	 * the matching is-methods.
	 */
	private String featureVersionDelimiterInNameAwareByIdentificationCmd = "FEATURE_VERSION_DELIMITER_IN_NAME_AWARE_BY_IDENTIFICATION_CMD";
	private String featureVersionDelimiterInNameAwareBySpecification = "FEATURE_VERSION_DELIMITER_IN_NAME_AWARE_BY_SPECIFICATION";
	
	/**
	 * Kept because queryForAllowDelimiterDetails runs its query against this session after the
	 * constructor stores it.
	 */
	private ClientSessionContext clientSessionContext = null;
	/**
	 * Table returned by the server call in the constructor; the setters also call put on it, so it
	 * is both the fetched data and the store for local overrides.
	 */
	private Map<String,String> mapOfHelperData = null;
	
	/**
	 * Both maps are keyed by cvtype name and filled by queryForAllowDelimiterDetails; their values
	 * are never null because getAttributeValueAsBooleanValue returns only TRUE or FALSE.
	 */
	private Map<String,Boolean> allowDelimiterInNameDetails = null;
	private Map<String,Boolean> allowDelimiterInVersionDetails = null;
	
	/**
	 * Wraps the fetch as a ServerOnlyCallable so the constructor can hand it to the server-side
	 * executor; it carries only the session context the call needs.
	 */
	private static final class OisHelperDataFetchabeCall implements ServerOnlyCallable {
		private static final long serialVersionUID = 1L;
		private ClientSessionContext context;
		public OisHelperDataFetchabeCall(ClientSessionContext context) {
			this.context = context;
		}

		@Override
		public Object call() throws ServerCommunicationException,
				BusinessLogicException {
			// The engine answers a list of tables (OisServerHelperDataImpl); the helper data are the first.
			return AccentCaller.returnAsListOfStringStringMap(this.context, "api_identify_objects", "get_ois_helper_data", new RFC_Argument[0]).get(0);
		}

	}

	public OisHelperData(ClientSessionContext clientSessionContext)
			throws ServerCommunicationException, BusinessLogicException {
		// The session must be stored before queryForAllowDelimiterDetails runs, since that query
		// executes against this.clientSessionContext.
		this.clientSessionContext = clientSessionContext;
		OisHelperDataFetchabeCall call = new OisHelperDataFetchabeCall(clientSessionContext);
		// The executor returns a plain Object, so the result is cast to the string map without a
		// check.
		this.mapOfHelperData = GenericsUtils
				.uncheckedCast(InternalCmRoot.serverSideExecutor().callOnServer(
						call));
		queryForAllowDelimiterDetails();
	}

	/**
	 * Replaces both maps with fresh ones and fills them from one query over all cvtype objects,
	 * fetching the name and both allow-delimiter attributes together; if two results share a name,
	 * the later one overwrites the earlier entry in each map.
	 */
	private void queryForAllowDelimiterDetails() throws ServerCommunicationException, BusinessLogicException {
		this.allowDelimiterInNameDetails = new HashMap<String, Boolean>();
		this.allowDelimiterInVersionDetails = new HashMap<String, Boolean>();
		ControlledObjectQuery controlledObjectQuery = CmRootImpl.getInstance().queryUtils().getControlledObjectQuery();
		controlledObjectQuery.setQueryString("type='cvtype'");
		for(ControlledObject controlledObject : controlledObjectQuery.execute(this.clientSessionContext, Arrays.asList("name","allow_delimiter_in_name",ALLOW_DELIMITER_IN_VERSION))) {
			Map<String, Attribute> attributesMap = controlledObject.getCachedAttributes();
			this.allowDelimiterInNameDetails.put(attributesMap.get("name").toString(), getAttributeValueAsBooleanValue(attributesMap.get("allow_delimiter_in_name")));
			this.allowDelimiterInVersionDetails.put(attributesMap.get("name").toString(), getAttributeValueAsBooleanValue(attributesMap.get(ALLOW_DELIMITER_IN_VERSION)));
		}
	}
	
	/**
	 * Yields TRUE only when the value's text equals "true" ignoring case; a null attribute, a null
	 * value or any other text such as "yes" or "1" gives FALSE. For example, a value of "True"
	 * yields TRUE.
	 */
	private Boolean getAttributeValueAsBooleanValue(Attribute attribute) {
		if (attribute != null) {
			Object objectValue = attribute.getValue();
			if (objectValue != null) {
				if (objectValue.toString().compareToIgnoreCase(Boolean.TRUE.toString()) == 0) {
					return Boolean.TRUE;
				}
			}
		}
		return Boolean.FALSE;
	}
	
	public ClientSessionContext getClientSessionContext() {
		return this.clientSessionContext;
	}

	public String getNameVersionDelimiter() {
		return ObjectSpecificationUtils.getStringValue(this.mapOfHelperData, this.nameVersionDelimiter);
	}
	
	public String getVersionTypeDelimiter() {
		return ObjectSpecificationUtils.getStringValue(this.mapOfHelperData, this.versionTypeDelimiter);
	}

	public String getTypeInstanceDelimiter() {
		return ObjectSpecificationUtils.getStringValue(this.mapOfHelperData, this.typeInstanceDelimiter);
	}
	
	public String getCvIdReferencePrefix() {
		return ObjectSpecificationUtils.getStringValue(this.mapOfHelperData, this.cvIdReferencePrefix);
	}

    public String getSelectionSetReferencePrefix() {
    	return ObjectSpecificationUtils.getStringValue(this.mapOfHelperData, this.selectionSetReferencePrefix);	
    }
    
    public String getSelectionSetReferenceDelimiter() {
    	return ObjectSpecificationUtils.getStringValue(this.mapOfHelperData, this.selectionSetReferenceDelimiter);
    }
    
    public String getFileObjectSpecPrefix() {
    	return ObjectSpecificationUtils.getStringValue(this.mapOfHelperData, this.fileObjectSpecPrefix);
    }
    
    public String getProjectRefSpecMultiObjectsIdentifier() {
    	return ObjectSpecificationUtils.getStringValue(this.mapOfHelperData, this.projectReferenceSpecMultiObjectsIdentifier);
    }
    
    public String getProjectRefSpecDelimiter() {
    	return ObjectSpecificationUtils.getStringValue(this.mapOfHelperData, this.projectReferenceSpecDelimiter);
    }
    
    public String getIdentifierBasedSpecDelimiter() {
    	return ObjectSpecificationUtils.getStringValue(this.mapOfHelperData, this.identifierBasedSpecDelimiter);
    }
    
    public String getRangeBasedIdentifiersSpecDelimiter() {
    	return ObjectSpecificationUtils.getStringValue(this.mapOfHelperData, this.rangeBasedIdentifiersSpecDelimiter);
    }
    
    public String getDbVersionDelimiter() {
    	return ObjectSpecificationUtils.getStringValue(this.mapOfHelperData, this.dbVersionDelimiter);
    }
    
    /**
     * Returns the boxed Boolean from ObjectSpecificationUtils, while the other flag checks in this
     * class return primitive boolean.
     */
    public Boolean isDcmEnabled() {
    	return ObjectSpecificationUtils.getBooleanValue(this.mapOfHelperData, this.dcmEnabled);
    }
    
    public String getDcmDelimiter() {
    	return ObjectSpecificationUtils.getStringValue(this.mapOfHelperData, this.dcmDelimiter);
    }
    
    public String getDcmIdentifier() {
    	return ObjectSpecificationUtils.getStringValue(this.mapOfHelperData, this.dcmIdentifier);
    }
    
    public String getDefaultInstance() {
    	return ObjectSpecificationUtils.getStringValue(this.mapOfHelperData, this.defaultInstance);
    }
    
    public boolean isVersionDelimiterInNameFeatureEnabled() {
    	return ObjectSpecificationUtils.getBooleanValue(this.mapOfHelperData, this.featureVersionDelimiterInObjectNameEnabled);
    }
    
    /**
     * The global flag from the table wins for every type; only when it is off does the per-type
     * setting count, and a null or unknown type name gives false. For example, with the global
     * flag off, a type mapped to TRUE returns true and an unmapped type returns false.
     */
    public boolean isVersionDelimiterInNameFeatureEnabled(String cvTypeName) {
    	
    	if (isVersionDelimiterInNameFeatureEnabled()) {
    		return true;
    	}
    	
    	if (cvTypeName != null
				&& this.allowDelimiterInNameDetails.containsKey(cvTypeName)) {
			return this.allowDelimiterInNameDetails.get(cvTypeName)
					.booleanValue();
		}
    	return false;
    }

	/**
	 * Unlike the name check, no global flag applies here; only the per-type value counts, and
	 * unboxing the stored Boolean cannot fail because the map holds no nulls.
	 */
	public boolean isVersionDelimiterInVersionFeatureEnabled(String cvTypeName) {
		if (cvTypeName != null
				&& this.allowDelimiterInVersionDetails
						.containsKey(cvTypeName)) {
			return this.allowDelimiterInVersionDetails.get(cvTypeName);
		}
		return false;
	}
    
    /**
     * Stores the flag as the text "true" or "false" under the same key the no-argument check
     * reads, overriding the value the server sent for this instance.
     */
    public void setVersionDelimiterInNameFeatureEnabled(boolean versionDelimiterInNameFeatureEnabled) {
    	this.mapOfHelperData.put(this.featureVersionDelimiterInObjectNameEnabled, Boolean.toString(versionDelimiterInNameFeatureEnabled));
    }
    
    public void setVersionDelimiterInNameFeatureAwareByIdentificationCommand(boolean versionDelimiterInNameFeatureAwareByIdentificationCommand) {
    	this.mapOfHelperData.put(this.featureVersionDelimiterInNameAwareByIdentificationCmd, Boolean.toString(versionDelimiterInNameFeatureAwareByIdentificationCommand));
    }
    
    public boolean isVersionDelimiterInNameFeatureAwareByIdentificationCommand() {
    	return ObjectSpecificationUtils.getBooleanValue(this.mapOfHelperData, this.featureVersionDelimiterInNameAwareByIdentificationCmd);
    }

    public void setVersionDelimiterInNameFeatureAwareBySpecification(boolean versionDelimiterInNameFeatureAwareBySpecification) {
    	this.mapOfHelperData.put(this.featureVersionDelimiterInNameAwareBySpecification, Boolean.toString(versionDelimiterInNameFeatureAwareBySpecification));
    }
    
    public boolean isVersionDelimiterInNameFeatureAwareBySpecification() {
    	return ObjectSpecificationUtils.getBooleanValue(this.mapOfHelperData, this.featureVersionDelimiterInNameAwareBySpecification);
    }
    
    public void setCurrentWorkingDirectory(String currentWorkingDirectory) {
    	this.mapOfHelperData.put(this.currentWorkingDirectory, currentWorkingDirectory);
    }
    
    /**
     * Reads the table directly rather than through ObjectSpecificationUtils, so it returns null
     * when nothing is stored under this key.
     */
    public String getCurrentWorkingDirectory() {
    	return this.mapOfHelperData.get(this.currentWorkingDirectory);
    }
	
}

/*
 * Loads OIS helper settings from the server and answers lookups on them for server-side code. The
 * constructor stores the session context, hands this object to ServerSideExecutor.callOnServer and
 * keeps the returned value as the settings map. call() makes the server request: it expects three
 * string maps, keeps the first as the settings map, turns the other two into per-object-type and
 * per-version-type Boolean flags, and returns the first. Plain getters read single keys, and
 * getOisClientHelperData copies a subset of keys into a fresh map for the client side.
 */
package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.GenericsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class extracts all the help data like delimiter which is required during
 * OIS processing.
 */
@Version("%full_filespec: OisServerHelperDataImpl.java,11:java:BJ#1 %")
public final class OisServerHelperDataImpl implements OisServerHelperData {

	private static final long serialVersionUID = 1L;
	/**
	 * Flat settings keyed by OisHelperDataConstants; getters return null for any key the server
	 * did not send.
	 */
	private Map<String, String> helperDataMap;
	private ClientSessionContext context;
	/**
	 * Per-object-type flags for whether a name may contain the delimiter. Only call() fills this
	 * map, and allowDelimiterInName(String) reads it.
	 */
	private Map<String, Boolean> allowDelimiterInNameDetails;
	/**
	 * Same idea per version type, read by allowDelimiterInVersion.
	 */
	private Map<String, Boolean> allowDelimiterInVersionDetails;
	
	/**
	 * 
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	public OisServerHelperDataImpl(ClientSessionContext clientsessionContext, ServerSideExecutor serversideExecutor)
	        throws ServerCommunicationException, BusinessLogicException {
		// The context has to be stored before callOnServer, since call() passes it to
		// AccentCaller.
		this.context = clientsessionContext;
		this.helperDataMap = GenericsUtils.uncheckedCast(serversideExecutor.callOnServer(this));
	}


	/*
	 * Fetches the helper data map, the per-type "delimiter in name" flags and
	 * the per-type "delimiter in version" flags from the server.
	 */
	@Override
	public Object call() throws BusinessLogicException, ServerCommunicationException {
        List<Map<String, String>> returnValues = AccentCaller.returnAsListOfStringStringMap(this.context, "api_identify_objects", "get_ois_helper_data", new RFC_Argument[0]);
        // Exactly three maps are required, in this order: settings, name flags per object type,
        // and version flags per version type. A null or differently sized result raises
        // BusinessLogicException with OIS_FAILED_TO_GET_HELPER_DATA and leaves the fields
        // unchanged.
        if (returnValues == null || returnValues.size() != 3)
        {
        	CcmError ccmError = new CcmError(ProductAPIErrors.OIS_FAILED_TO_GET_HELPER_DATA);
        	throw new BusinessLogicException(ccmError);
        }
        else {
        	this.helperDataMap = returnValues.get(0);
        	this.allowDelimiterInNameDetails = new HashMap<String, Boolean>();
        	Map<String, String> valueMap = returnValues.get(1);
            for (Map.Entry<String, String> entry : valueMap.entrySet()) {
            	// Boolean.valueOf ignores case and treats anything other than "true" as false, so
            	// a value of "Yes" or null stores false.
            	allowDelimiterInNameDetails.put(entry.getKey(), Boolean.valueOf(entry.getValue()));
            }
            
            this.allowDelimiterInVersionDetails = new HashMap<String, Boolean>();
            valueMap = returnValues.get(2);
            for (Map.Entry<String, String> entry : valueMap.entrySet()) {
            	allowDelimiterInVersionDetails.put(entry.getKey(), Boolean.valueOf(entry.getValue()));
            }
            return this.helperDataMap;
        }

	}

	@Override
	public String getFieldDelimiter() {
		return this.helperDataMap.get(OisHelperDataConstants.FIELD_DELIMITER);
	}

	@Override
	public String getSpecialDelimiter() {
		return this.helperDataMap.get(OisHelperDataConstants.SPECIAL_DELIMITER);
	}

	@Override
	public String getDatabaseVersionDelimiter() {
		return this.helperDataMap.get(OisHelperDataConstants.DB_VERSION_DELIMITER);
	}

	@Override
	public String getRangeSeparator() {
		return this.helperDataMap.get(OisHelperDataConstants.RANGE_SEPARATOR);
	}

	@Override
	public String getMultipleItemSeparator() {
		return this.helperDataMap.get(OisHelperDataConstants.MULTIPLE_ITEM_SEPARATOR);
	}

	@Override
	public String getDcmDelimiter() {
		final String dcmDelimiter = this.helperDataMap.get(OisHelperDataConstants.DCM_DELIMITER);
		// A null or blank delimiter is reported as null, so callers need only one check.
		if (StringUtils.isNullOrBlank(dcmDelimiter)) {
			return null;
		}
		return dcmDelimiter;
	}

	@Override
	public String getDcmIdentifier() {
		final String dcmIdentifier = this.helperDataMap.get(OisHelperDataConstants.DCM_IDENTIFIER);
		if (StringUtils.isNullOrBlank(dcmIdentifier)) {
			return null;
		}
		return dcmIdentifier;
	}

	@Override
	public String getDefaultInstance() {
		return this.helperDataMap.get(OisHelperDataConstants.DEFAULT_INSTANCE);
	}

	@Override
	public String getCvIdFormPrefix() {
		return this.helperDataMap.get(OisHelperDataConstants.CV_ID_FORM_PREFIX);
	}

	@Override
	public String getFileContentsFormPrefix() {
		return this.helperDataMap.get(OisHelperDataConstants.FILE_CONTENTS_FORM_PREFIX);
	}

	@Override
	public String getDirectorySeparatorForUnix() {
		return this.helperDataMap.get(OisHelperDataConstants.DIRECTORY_SEPARATOR_UNIX);
	}

	@Override
	public String getDirectorySeparatorForWindows() {
		return this.helperDataMap.get(OisHelperDataConstants.DIRECTORY_SEPARATOR_WINDOWS);
	}

	@Override
	public synchronized Map<String, String> getOisClientHelperData() {
		final Map<String, String> clientHelperData = new HashMap<String, String>();

		if (null != this.helperDataMap) {
			clientHelperData.put(OisHelperDataConstants.FIELD_DELIMITER, getFieldDelimiter());
			clientHelperData.put(OisHelperDataConstants.SPECIAL_DELIMITER, getSpecialDelimiter());
			clientHelperData.put(OisHelperDataConstants.DB_VERSION_DELIMITER, getDatabaseVersionDelimiter());
			clientHelperData.put(OisHelperDataConstants.FILE_CONTENTS_FORM_PREFIX, getFileContentsFormPrefix());
			clientHelperData.put(OisHelperDataConstants.CV_ID_FORM_PREFIX, getCvIdFormPrefix());
			clientHelperData.put(OisHelperDataConstants.DIRECTORY_SEPARATOR_UNIX, getDirectorySeparatorForUnix());
			clientHelperData.put(OisHelperDataConstants.DIRECTORY_SEPARATOR_WINDOWS, getDirectorySeparatorForWindows());
			clientHelperData.put(OisHelperDataConstants.ALLOW_DELIMITER_IN_NAME, this.helperDataMap.get(OisHelperDataConstants.ALLOW_DELIMITER_IN_NAME));
		}
		return clientHelperData;

	}

	@Override
	public boolean allowDelimiterInName() {
		return Boolean.parseBoolean(this.helperDataMap.get(OisHelperDataConstants.ALLOW_DELIMITER_IN_NAME));
	}
	
	
	/**
	 * The global flag wins when it is true. Otherwise an entry for the type decides, and a missing
	 * or null type falls back to the global flag, which is false by then. Example: global "false"
	 * with name flags {folder=true} gives true for "folder" and false for "task".
	 */
	@Override
	public boolean allowDelimiterInName(String objectType) {
		if (this.allowDelimiterInName())
			return true;
		else if (null != objectType && allowDelimiterInNameDetails.containsKey(objectType))
			return allowDelimiterInNameDetails.get(objectType);
		else
			return allowDelimiterInName();
	}
	
	
	@Override
	public boolean allowDelimiterInVersion(String versionType) {
		// Unlike names, there is no global fallback here: a null or unlisted version type always
		// gives false.
		if (null != versionType && allowDelimiterInVersionDetails.containsKey(versionType))
			return allowDelimiterInVersionDetails.get(versionType);
		else
			return false;
	}

	
	@Override
	public List<Character> getRestrictedCharacters() {
		// Each character of the RESTRICTED_CHARS value becomes one entry, in order and with
		// duplicates kept, so "*?*" gives [*, ?, *]. A missing key gives an empty list, and a new
		// list is built on each call.
		List<Character>restrictedChars = new ArrayList<Character>();
		
		String restricted = this.helperDataMap.get(OisHelperDataConstants.RESTRICTED_CHARS);
		if (restricted != null) {
			char [] data = restricted.toCharArray();
			for(char c : data) {
				restrictedChars.add(c);
			}
		}
		
		return restrictedChars;
	}

	@Override
	public String getLoggingInformation() {
		return this.helperDataMap.toString();
	}
}

/*
 * Gives client code read-only access to OIS helper settings held in the session's string map. The
 * constructor fetches the map once from ClientSessionContext, and each getter then looks up one
 * fixed key from OisHelperDataConstants, so an absent key yields null. The keys read here are the
 * same eight that OisServerHelperDataImpl.getOisClientHelperData puts into its map.
 */
package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.OisHelperData;

import java.util.Map;

/**
 * Client side OIS helper data, backed by the helper data map of the session.
 */
@Version("%full_filespec: OisClientHelperDataImpl.java,5:java:BJ#1 %")
public class OisClientHelperDataImpl implements OisHelperData {

	/**
	 * Set once in the constructor, and every getter reads this same map, so a null map makes each
	 * of them throw NullPointerException.
	 */
	private Map<String, String> oisHelperDataMap;

	/**
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException 
	 */
	public OisClientHelperDataImpl(ClientSessionContext cs) throws ServerCommunicationException, BusinessLogicException {
		oisHelperDataMap = cs.getOisHelperDataMap();
	}

	@Override
	public String getFieldDelimiter() {
		return oisHelperDataMap.get(OisHelperDataConstants.FIELD_DELIMITER);
	}

	@Override
	public String getSpecialDelimiter() {
		return oisHelperDataMap.get(OisHelperDataConstants.SPECIAL_DELIMITER);
	}

	@Override
	public String getDatabaseVersionDelimiter() {
		return oisHelperDataMap.get(OisHelperDataConstants.DB_VERSION_DELIMITER);
	}

	@Override
	public String getCvIdFormPrefix() {
		return oisHelperDataMap.get(OisHelperDataConstants.CV_ID_FORM_PREFIX);
	}

	@Override
	public String getFileContentsFormPrefix() {
		return oisHelperDataMap.get(OisHelperDataConstants.FILE_CONTENTS_FORM_PREFIX);
	}

	@Override
	public String getDirectorySeparatorForWindows() {
		return oisHelperDataMap.get(OisHelperDataConstants.DIRECTORY_SEPARATOR_WINDOWS);
	}

	@Override
	public String getDirectorySeparatorForUnix() {
		return oisHelperDataMap.get(OisHelperDataConstants.DIRECTORY_SEPARATOR_UNIX);
	}

	@Override
	public boolean allowDelimiterInName() {
		// Boolean.parseBoolean ignores case and accepts null, so "TRUE" gives true while a missing
		// key or "yes" gives false.
		return Boolean.parseBoolean(oisHelperDataMap.get(OisHelperDataConstants.ALLOW_DELIMITER_IN_NAME));
	}
	
	
	@Override
	public String getLoggingInformation() {	
		return  oisHelperDataMap.toString();
	}
}

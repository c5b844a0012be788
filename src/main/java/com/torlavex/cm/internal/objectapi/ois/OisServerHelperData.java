package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.objectapi.ois.OisHelperData;

import java.util.List;
import java.util.Map;

/**
 * This interface declares the methods to get helper data for OIS which is to be
 * retrieved from Server.
 */
@Version("%full_filespec: OisServerHelperData.java,4:java:BJ#1 %")
public interface OisServerHelperData extends OisHelperData, ServerOnlyCallable {

    /**
     * Gets the OIS helper data based on the client database settings (the database on which operation is being performed).
     * @return the OIS helper data based on the client database settings
     */
	Map<String,String> getOisClientHelperData();

    /**
     * Returns the DCM delimiter, the string used to specify the DCM.
     * 
     * @return the DCM delimiter used, or null if none is set.
     */
    String getDcmDelimiter();

    /**
     * Returns the DCM identifier.
     * 
     * @return the DCM identifier, or null if none is set.
     */
    String getDcmIdentifier();

    /**
     * Returns the default Instance of the CM System. This can be used when the
     * syntax specified does not contain the Instance part of database name
     * 
     * @return the default instance
     */
    String getDefaultInstance();

    /**
     * @return the range separator
     */
    String getRangeSeparator();

    /**
     * @return the multiple item separator
     */
    String getMultipleItemSeparator();

    /**
     * checks if the name is allowed to have the delimiter used by ois
     * 
     * @param objectType
     * @return true if allowed, otherwise false
     */
    boolean allowDelimiterInName(String objectType);
    
    /**
     * checks if the version is allowed to have the delimiter used by ois
     * 
     * @param versionType
     * @return true if allowed, otherwise false
     */
    boolean allowDelimiterInVersion(String versionType);

    /**
     * get the restricted characters for ois
     * 
     * @return list of the restricted character
     */
    List<Character> getRestrictedCharacters();
}

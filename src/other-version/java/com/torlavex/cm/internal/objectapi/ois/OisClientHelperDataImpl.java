package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.ois.OisHelperData;

import java.util.Map;

/**
 * Implementation Class for providing server side OIS helper data to client side OIS Layer.
 *
 */
@Version("%full_filespec: OisClientHelperDataImpl.java,J#6:java:BJ#1 %")
public class OisClientHelperDataImpl implements OisHelperData {

    /**
     * Delimiters, prefixes and separators keyed by name. Each getter reads a single key.
     */
    private Map<String, String> oisHelperDataMap;

    /**
     * Creates the helper data from the session context.
     * 
     * @param context
     *            session context.
     * @throws BusinessLogicException
     *             if a business-related error occurs.
     * @throws ServerCommunicationException
     *             if a communication-related error occurs while calling the RFC.
     */
    public OisClientHelperDataImpl(ClientSessionContext context) throws ServerCommunicationException,
            BusinessLogicException {
        // The map is fetched once here. The getters below do not call the context again.
        this.oisHelperDataMap = context.getOisHelperDataMap();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.objectapi.ois.OisHelperData#getFieldDelimiter()
     */
    @Override
    public String getFieldDelimiter() {
        // Returns null when the context supplied no such key. The same holds for every other
        // string getter.
        return oisHelperDataMap.get("FIELD_DELIMITER");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.objectapi.ois.OisHelperData#getSpecialDelimiter()
     */
    @Override
    public String getSpecialDelimiter() {
        return oisHelperDataMap.get("SPECIAL_DELIMITER");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.objectapi.ois.OisHelperData#getDatabaseVersionDelimiter()
     */
    @Override
    public String getDatabaseVersionDelimiter() {
        return oisHelperDataMap.get("DB_VERSION_DELIMITER");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.objectapi.ois.OisHelperData#getCvIdFormPrefix()
     */
    @Override
    public String getCvIdFormPrefix() {
        return oisHelperDataMap.get("CV_ID_FORM_PREFIX");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.objectapi.ois.OisHelperData#getFileContentsFormPrefix()
     */
    @Override
    public String getFileContentsFormPrefix() {
        return oisHelperDataMap.get("FILE_CONTENTS_FORM_PREFIX");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.objectapi.ois.OisHelperData#getDirectorySeparatorForWindows()
     */
    @Override
    public String getDirectorySeparatorForWindows() {
        return oisHelperDataMap.get("DIRECTORY_SEPARATOR_WINDOWS");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.objectapi.ois.OisHelperData#getDirectorySeparatorForUnix()
     */
    @Override
    public String getDirectorySeparatorForUnix() {
        return oisHelperDataMap.get("DIRECTORY_SEPARATOR_UNIX");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.objectapi.ois.OisHelperData#allowDelimiterInName()
     */
    @Override
    public boolean allowDelimiterInName() {
        // A missing key, or any value other than "true" in any letter case, yields false.
        return Boolean.parseBoolean(oisHelperDataMap.get("ALLOW_DELIMITER_IN_NAME"));
    }

    @Override
    public String getLoggingInformation() {
        // Returns every key and value in one string, for logging.
        return oisHelperDataMap.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.objectapi.ois.OisHelperData#getDefaultChangeRequestToolName()
     */
    @Override
    public String getDefaultChangeRequestToolName() {
        return oisHelperDataMap.get("DEFAULT_CHANGE_REQUEST_TOOL_NAME");
    }
    
}

package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

/**
 * 
 * Internal interface for providing the parsing capabilities for {@link ObjectNameWithVersionInfo}
 *
 */
@Version("%full_filespec: ObjectNameWithVersionParseCallback.java,2:java:BJ#1 %")
public interface ObjectNameWithVersionParseCallback {
    
    /**
     * Sets whether version delimite in name feature is aware by identification command
     * 
     * @param isVersionDelimiterInNameAwareByIdentificationCommand true if aware
     */
    void setVersionDelimiterInNameAwareByIdentificationCommand(boolean isVersionDelimiterInNameAwareByIdentificationCommand);
    
    /**
     * Sets whether version delimite in name feature is aware by specification
     * 
     * @param isVersionDelimiterInNameAwareBySpecification true if aware
     */
    void setVersionDelimiterInNameAwareBySpecification(boolean isVersionDelimiterInNameAwareBySpecification);
    
    /**
     * Parse the object specification
     * 
     * @param objectNameWithVersionInfo the instance to be populated
     * 
     * @return true if specification can be parsed
     */
    boolean parse(ObjectNameWithVersionInfo objectNameWithVersionInfo);

    /**
     * Name version delimiter encountered
     * 
     * @param index the index of delimiter
     */
    void nameVersionDelimiterEncountered(int index);

    /**
     * DB version delimiter encountered when version delimiter in name aware
     * 
     * @param index the index of delimiter
     */
    void versionDelimiterEncounteredWithFeatureEnabled(int index);

    /**
     * DB version delimiter not encountered when version delimiter in name aware
     */
    void versionDelimiterNotEncounteredWithFeatureEnabled();

    
    /**
     * DB version delimiter encountered when version delimiter in name not aware
     * 
     * @param index the index of delimiter
     */
    void versionDelimiterEncounteredWithFeatureNotEnabled(int index);

    
    /**
     * DB version delimiter not encountered when version delimiter in name not aware
     */
    void versionDelimiterNotEncounteredWithFeatureNotEnabled();
    
    /**
     * if null name check is required while parsing
     * 
     * @return true if check is required
     */
    boolean nullObjectNameCheckRequired();
    
    /**
     * if null version check is required while parsing
     * 
     * @return true if check is required
     */
    boolean nullObjectVersionCheckRequired();
}

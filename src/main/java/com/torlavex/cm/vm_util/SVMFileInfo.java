/*
 * Extends VMFileInfo with keyword-expansion data, the database object id and a client-platform
 * flag. The first constructor takes every value explicitly. The other two take the expansion limit
 * and object id from a ProjectMemberInfo and pass a time of 0 and the member's binary-scan flag to
 * the superclass.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.util.Map;

@Version("%full_filespec: SVMFileInfo.java,8:java:J#1 %")
public class SVMFileInfo extends VMFileInfo {
    private final Map<String, String> keywordMapping;
    private final Integer expandKeywordsLimit;
    private final CmObjectId dbObject;
    /**
     * Defaults to true until setClientIsWindows changes it; no constructor sets it.
     */
    private boolean clientIsWindows = true;

    public SVMFileInfo(String sourcePath, String cacheFilePath, boolean isModifiableByUser, String serverEncoding,
            String windowsWorkAreaEncoding, String unixWorkAreaEncoding, VMFilePermission filePermission,
            boolean handleAsBinary, boolean doBinaryScan, boolean readProtected, Integer expandKeywords, 
            Map<String, String> keywordMapping, CmObjectId objectId, String testResult) {
        super(sourcePath, cacheFilePath, isModifiableByUser, serverEncoding, windowsWorkAreaEncoding, 
              unixWorkAreaEncoding, filePermission, handleAsBinary, doBinaryScan, readProtected, 
              testResult);
        // The mapping is stored as passed and not copied, so later changes made by the caller show
        // through getKeywordMapping.
        this.keywordMapping = keywordMapping;
        this.expandKeywordsLimit = expandKeywords;
        this.dbObject = objectId;
    }

    /**
     * Uses the member's own cache path and permission with an empty test result, but takes
     * readProtected and handleAsBinary from the arguments rather than from memberInfo.
     */
    public SVMFileInfo(ProjectMemberInfo memberInfo, boolean readProtected, boolean handleAsBinary,
                       Map<String, String> keywordMapping) {
        super(memberInfo, memberInfo.getCacheFilePath().getPath(),
              memberInfo.getFilePermission(), readProtected, handleAsBinary 
              , new VMDate(0), memberInfo.getDoBinaryScan(), "");
        this.keywordMapping = keywordMapping;
        this.expandKeywordsLimit = memberInfo.getExpandKeywordsLimit();
        this.dbObject = memberInfo.getCmObjectId();
    }

    /**
     * Same as the other member-based constructor, except that the caller supplies the cache path,
     * the permission and the test result.
     */
    public SVMFileInfo(ProjectMemberInfo memberInfo, String cacheFilePathWithEOLNConv, VMFilePermission absoluteFilePermission,
                       boolean readProtected, boolean handleAsBinary, Map<String, String> keywordMapping, String testResult) {
        super(memberInfo, cacheFilePathWithEOLNConv, absoluteFilePermission, readProtected, handleAsBinary
              , new VMDate(0), memberInfo.getDoBinaryScan(), testResult);
        this.keywordMapping = keywordMapping;
        this.expandKeywordsLimit = memberInfo.getExpandKeywordsLimit();
        this.dbObject = memberInfo.getCmObjectId();
    }

    public Map<String, String> getKeywordMapping() {
        return this.keywordMapping;
    }

    public Integer getExpandKeywordsLimit() {
        return this.expandKeywordsLimit;
    }

    public CmObjectId getDatabaseObject() {
        return this.dbObject;
    }

    public void setClientIsWindows(boolean setting) {
        this.clientIsWindows = setting;
    }

    public boolean isClientWindows() {
        return this.clientIsWindows;
    }
}

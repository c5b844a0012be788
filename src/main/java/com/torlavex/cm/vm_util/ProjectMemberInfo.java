/*
 * Holds one project member's attributes as plain values, unwrapped from the holder fields of a
 * JProjectMemberInfo when constructed. Every field is fixed after construction except the cache
 * modification time, which getCacheFileModifyTime refreshes from disk whenever the cache file
 * exists. The type string drives the kind tests: "project" and "dir" members can have children,
 * and "symlink" members take the symlink branch of ProjectMember.sync.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.utils.JProjectMemberInfo;

import java.io.File;
import java.io.Serializable;
import java.util.logging.Logger;

@Version("%full_filespec: ProjectMemberInfo.java,22.1.1:java:J#1 %")
public class ProjectMemberInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private static final Logger LOGGER = Logger.getLogger(ProjectMemberInfo.class.getPackage().getName());

    private final CmObjectId objectId;
    private final String name;
    private final String type;
    private final String owner;
    private final String status;
    private final String version;
    private final String instance;
    private final String symlinkTarget;
    private final boolean isStatic;
    private final boolean isModifiableByUser;
    private final String cacheFilePath;
    /**
     * Not final: it starts as the time supplied in JProjectMemberInfo and is overwritten with the
     * disk time by getCacheFileModifyTime.
     */
    private VMDate cacheFileModifyTime;
    private final String serverEncoding;
    private final String winWaEncoding;
    private final String unixWaEncoding;
    private final boolean handleAsBinary;
    private final boolean doBinaryScan;
    private final String subpath;
    private final Integer expandKeywordsLimit;
    private final boolean readProtected;
    private final boolean writeProtected;
    private final VMFilePermission filePermission;
    private final String cacheTempFile;

    /**
     * Each field is read through getValue on the matching holder. The modification time is copied
     * as its getTime value into a new VMDate, and the permission value goes through
     * Integer.valueOf before being wrapped in VMFilePermission.
     */
    public ProjectMemberInfo(JProjectMemberInfo info) {
        this.objectId = new CmObjectId(info.objectId.getValue());
        this.name = info.name.getValue();
        this.type = info.type.getValue();
        this.owner = info.owner.getValue();
        this.status = info.status.getValue();
        this.version = info.version.getValue();
        this.instance = info.instance.getValue();
        this.symlinkTarget = info.symlinkTarget.getValue();
        this.isStatic = info.isStatic.getValue();
        this.isModifiableByUser = info.isModifiableByUser.getValue();
        this.cacheFilePath = info.cacheFilePath.getValue();
        this.cacheFileModifyTime = new VMDate(info.cacheFileModifyTime.getValue().getTime());
        this.handleAsBinary = info.handleAsBinary.getValue();
        this.doBinaryScan = info.doBinaryScan.getValue();
        this.subpath = info.subPath.getValue();
        this.expandKeywordsLimit = info.expandKeywordsLimit.getValue();
        this.readProtected = info.readProtected.getValue();
        this.writeProtected = info.writeProtected.getValue();
        this.filePermission = new VMFilePermission(Integer.valueOf(info.filePermission.getValue()));
        this.cacheTempFile = info.cacheTempPath.getValue();
        this.serverEncoding = info.serverEncoding.getValue();
        this.winWaEncoding  = info.winWaEncoding.getValue();
        this.unixWaEncoding = info.unixWaEncoding.getValue();        
    }

    public CmObjectId getCmObjectId() {
        return objectId;
    }

    public String getName() {
        return name;
    }

    /**
     * Joins instance, type, name and version with slashes, the same layout ProjectObject splits
     * apart. For example, instance 1, type dir, name src and version 3 give 1/dir/src/3.
     */
    public String getFullname() {
        return instance + "/" + type + "/" + name + "/" + version;
    }

    public String getType() {
        return (type);
    }

    public String getOwner() {
        return owner;
    }

    public String getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public String getInstance() {
        return instance;
    }

    public String getSymlinkTarget() {
        return (symlinkTarget);
    }

    public boolean isStatic() {
        return (isStatic);
    }

    public Integer getExpandKeywordsLimit() {
        return (expandKeywordsLimit);
    }

    public boolean isModifiableByUser() {
        return (isModifiableByUser);
    }

    public boolean isReadProtected() {
        return (readProtected);
    }

    public boolean isWriteProtected() {
        return (writeProtected);
    }

    public VMFilePermission getFilePermission() {
        return (filePermission);
    }

    /**
     * Builds a new File from the stored path string on each call.
     */
    public File getCacheFilePath() {
        return (new File(cacheFilePath));
    }

    /**
     * Has a side effect. When the cache file exists, its disk time replaces the stored value, and
     * later calls and toString see that value. When the file is missing, the last stored value is
     * returned, which may be the constructor's time or an earlier disk reading.
     * ProjectMember.getOutOfSync relies on this for the current database-side time.
     */
    public VMDate getCacheFileModifyTime() {
        File fd = new File(cacheFilePath);
        if (fd.exists()) {
            this.cacheFileModifyTime = VMFile.lastModified(fd);
        }
        return (this.cacheFileModifyTime);
    }

    public String getServerEncoding() {
        return(serverEncoding);
    }

    public String getWindowsWorkAreaEncoding() {
        return(winWaEncoding);
    }

    public String getUnixWorkAreaEncoding() {
        return(unixWaEncoding);
    }
    
    public boolean handleSourceAsBinary() {
        return handleAsBinary;
    }

    public boolean getDoBinaryScan() {
        return doBinaryScan;
    }

    public String getSubPath() {
        return subpath;
    }

    /**
     * The kind tests compare the exact, case-sensitive type string.
     */
    public boolean isProject() {
        return (type.equals("project"));
    }

    public boolean isDirectory() {
        return (type.equals("dir"));
    }
    
    public boolean isSymlink() {
        return (type.equals("symlink"));
    }

    /**
     * True only for the dir and project types. ProjectMember.sync uses it to skip the timestamp
     * comparison for such members and only check that they exist.
     */
    public boolean canHaveChildren() {
        if (type.equals("dir") || type.equals("project")) {
            return (true);
        } else {
            return (false);
        }
    }

    public String getCacheTempFile() {
        return this.cacheTempFile;
    }
    
    /**
     * Lists a subset of fields and leaves out version, instance, encodings, protection flags,
     * permission and the temp path. The time shown is the last stored value and is not refreshed
     * from disk here.
     */
    @Override
    public String toString() {
        return (
            "objectId = " + objectId + "\n"
                      + "name = " + name + "\n"
                      + "type = " + type + "\n"
                      + "owner = " + owner + "\n"
                      + "status = " + status + "\n"
                      + "symlinkTarget = " + symlinkTarget + "\n"
                      + "isStatic = " + isStatic + "\n"
                      + "isModifiableByUser = " + isModifiableByUser + "\n"
                      + "cacheFilePath = " + cacheFilePath + "\n"
                      + "cacheFileModifyTime = " + cacheFileModifyTime + "\n"
                      + "handleAsBinary = " + handleAsBinary + "\n"
                      + "subpath = " + subpath + "\n"
                      + "expandKeywords = " + expandKeywordsLimit
                      );
    }
}

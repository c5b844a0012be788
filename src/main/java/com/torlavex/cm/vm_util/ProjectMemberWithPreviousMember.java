/*
 * Extends ProjectMember with the cache file and work-area encoding of the member's previous
 * version. Both are stored as given at construction and exposed through two getters, and the sync
 * behaviour is inherited unchanged.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.File;

@Version("%full_filespec: ProjectMemberWithPreviousMember.java,4:java:J#1 %")
public class ProjectMemberWithPreviousMember extends ProjectMember {

    private File previousFile = null;
    /**
     * The default is always replaced by the constructor argument.
     */
    private String previousEncoding = "";

    public ProjectMemberWithPreviousMember(ProjectMemberInfo memberInfo, SyncMemberInfo syncMemberInfo,
                                           ProjectObject project, File previousFile, String previousEncoding) {
        super(memberInfo, syncMemberInfo, project);
        this.previousFile = previousFile;
        this.previousEncoding = previousEncoding;
    }

    public File getPreviousVersionCacheFilePath() {
        return this.previousFile;
    }

    public String getPreviousVersionWorkAreaEncoding() {
        return (this.previousEncoding);
    }

}

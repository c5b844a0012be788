/*
 * Holds eleven int counts, ten per kind of object plus a total, as a serializable value. The
 * values are set once in the constructor and have no setters, so they never change afterwards.
 * Getters return them one by one, and toString renders them as labelled lines.
 */
package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

@Version("%full_filespec: ReleaseRenamePreviewResults.java,2:java:BJ#1 %")
public final class ReleaseRenamePreviewResults implements Serializable {

    private static final long serialVersionUID = 1L;

    private int releaseCount;
    private int nonAutomaticTaskCount;
    private int automaticTaskCount;
    private int processRuleCount;
    private int folderTemplateCount;
    private int folderCount;
    private int projectCount;
    private int projectGroupingCount;
    private int savedQueryCount;
    private int otherObjectsCount;
    /**
     * Stored as passed, not computed from or checked against the other ten counts. For example,
     * counts that sum to 7 with a total of 10 still make getTotalCount() return 10.
     */
    private int totalCount;

    /**
     * All eleven parameters are ints, so the compiler cannot catch two swapped arguments. Callers
     * must follow this exact order, where the non-automatic task count comes before the automatic
     * one.
     */
    public ReleaseRenamePreviewResults(int releaseCount, int nonAutoTasksCount, int autoTasksCount,
            int processRulesCount, int folderTemplateCount, int folderCount, int projectsCount,
            int projectGroupingsCount, int savedQueryCount, int otherObjectsCount, int totalCount) {

        this.releaseCount = releaseCount;
        this.nonAutomaticTaskCount = nonAutoTasksCount;
        this.automaticTaskCount = autoTasksCount;
        this.processRuleCount = processRulesCount;
        this.folderTemplateCount = folderTemplateCount;
        this.folderCount = folderCount;
        this.projectCount = projectsCount;
        this.projectGroupingCount = projectGroupingsCount;
        this.savedQueryCount = savedQueryCount;
        this.otherObjectsCount = otherObjectsCount;
        this.totalCount = totalCount;
    }

    public int getReleaseCount() {
        return this.releaseCount;
    }

    /**
     * Getter names follow the constructor parameter names, not the field names, so this one
     * returns nonAutomaticTaskCount.
     */
    public int getNonAutoTasksCount() {
        return this.nonAutomaticTaskCount;
    }

    public int getAutoTasksCount() {
        return this.automaticTaskCount;
    }

    public int getProcessRulesCount() {
        return this.processRuleCount;
    }

    public int getFolderTemplateCount() {
        return this.folderTemplateCount;
    }

    public int getFolderCount() {
        return this.folderCount;
    }

    public int getProjectsCount() {
        return this.projectCount;
    }

    public int getProjectGroupingsCount() {
        return this.projectGroupingCount;
    }

    public int getSavedQueryCount() {
        return this.savedQueryCount;
    }

    public int getOtherObjectsCount() {
        return this.otherObjectsCount;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    /**
     * Builds one "Label: value" line per count in field order, each ended by a line separator, so
     * the result ends with a separator. For example, a releaseCount of 3 gives the first line
     * "Release count: 3".
     */
    public String toString() {
        StringBuffer strBuffer = new StringBuffer();
        // Read on each call, so the separator follows the line.separator system property as it
        // stands when toString runs.
        String sLineSeperator = System.getProperty("line.separator");

        strBuffer.append("Release count: " + this.releaseCount);
        strBuffer.append(sLineSeperator);
        strBuffer.append("Non automatic task count: " + this.nonAutomaticTaskCount);
        strBuffer.append(sLineSeperator);
        strBuffer.append("Automatic task count: " + this.automaticTaskCount);
        strBuffer.append(sLineSeperator);
        strBuffer.append("Process rule count: " + this.processRuleCount);
        strBuffer.append(sLineSeperator);
        strBuffer.append("Folder template count: " + this.folderTemplateCount);
        strBuffer.append(sLineSeperator);
        strBuffer.append("Folder count: " + this.folderCount);
        strBuffer.append(sLineSeperator);
        strBuffer.append("Project count: " + this.projectCount);
        strBuffer.append(sLineSeperator);
        strBuffer.append("Project grouping count: " + this.projectGroupingCount);
        strBuffer.append(sLineSeperator);
        strBuffer.append("Saved query count: " + this.savedQueryCount);
        strBuffer.append(sLineSeperator);
        strBuffer.append("Other object count: " + this.otherObjectsCount);
        strBuffer.append(sLineSeperator);
        strBuffer.append("Total count: " + this.totalCount);
        strBuffer.append(sLineSeperator);

        return strBuffer.toString();
    }
}

/*
 * Holds the result of comparing the folders and the folder templates of two process rules, as a
 * pair of Comparison objects that can be serialized. The constructor stores both references as
 * given, with no null checks. The two getters return them unchanged.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRuleUtils;

import java.io.Serializable;

@Version("%full_filespec: ProcessRuleComparisonImpl.java,BJ#5:java:J#1 %")
public class ProcessRuleComparisonImpl implements ProcessRuleUtils.ProcessRuleComparison, Serializable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Not final, but assigned only in the constructor, so an instance never changes after it is
     * built.
     */
    private Comparison<Folder, Folder> folderComparison;
    private Comparison<FolderTemplate, FolderTemplate> folderTemplateComparison;

    public ProcessRuleComparisonImpl(
            Comparison<Folder, Folder> folderComparison,
            Comparison<FolderTemplate, FolderTemplate> folderTemplateComparison)
    {
        this.folderComparison = folderComparison;
        this.folderTemplateComparison = folderTemplateComparison;
    }
    
    @Override
    public Comparison<Folder, Folder> getFolderComparison()
    {
        return this.folderComparison;
    }

    @Override
    public Comparison<FolderTemplate, FolderTemplate> getFolderTemplateComparison()
    {
        return this.folderTemplateComparison;
    }

}

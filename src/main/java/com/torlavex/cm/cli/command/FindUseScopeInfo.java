/*
 * Turns the FINDUSE scope options of a parsed command into seventeen boolean flags and answers
 * grouped questions about them. The constructor reads every flag first. Only when none is set does
 * it turn on one default "all" flag, chosen by the type of object being searched for. The group
 * predicates OR the flags within projects, folders, PGs, baselines and process rules, and
 * isAnyOptionSpecified ORs the groups together.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;

/**
 * Encapsulates the scope in which the findUse command is executed.
 */
@Version("%full_filespec: FindUseScopeInfo.java,1:java:BJ#1 %")
class FindUseScopeInfo {

    /**
     * Each flag is assigned only in the constructor and in setDefaultScopeValues, which the
     * constructor calls. The class has no setters, so the flags stay fixed after construction.
     */
    private boolean allProjects;
    private boolean workingProjects;
    private boolean sharedProjects;
    private boolean prepProjects;
    private boolean releasedProjects;
    private boolean allFolders;
    private boolean personalFolders;
    private boolean sharedFolders;
    private boolean prepFolders;
    private boolean writeFolders;
    private boolean allBaselines;
    private boolean allProcessRules;
    private boolean allPGs;
    private boolean workingPGs;
    private boolean myPGs;
    private boolean sharedPGs;
    private boolean prepPGs;
    /**
     * Creates the scope from the command line options.
     * @param command parsedCommand containing the options.
     * @param targetClass the type of the objects searched for, used to pick a default scope.
     */
    public FindUseScopeInfo(ParsedCommand command, Class<? extends Object> targetClass) {
        // collect options
        allProjects = command.isOptionSpecified(FindUseConstants.ALL_PROJECT_OPTION);
        workingProjects = command.isOptionSpecified(FindUseConstants.WORKING_PROJECT_OPTION);
        sharedProjects = command.isOptionSpecified(FindUseConstants.SHARED_PROJECT_OPTION);
        prepProjects = command.isOptionSpecified(FindUseConstants.PREP_PROJECT_OPTION);
        releasedProjects = command.isOptionSpecified(FindUseConstants.RELEASED_PROJECT_OPTION);
        allFolders = command.isOptionSpecified(FindUseConstants.ALL_FOLDER_OPTION);
        personalFolders = command.isOptionSpecified(FindUseConstants.PERSONAL_FOLDER_OPTION);
        sharedFolders = command.isOptionSpecified(FindUseConstants.SHARED_FOLDER_OPTION);
        prepFolders = command.isOptionSpecified(FindUseConstants.PREP_FOLDER_OPTION);
        writeFolders = command.isOptionSpecified(FindUseConstants.WRITE_FOLDER_OPTION);
        allBaselines = command.isOptionSpecified(FindUseConstants.ALL_BASELINE_OPTION);
        allProcessRules = command.isOptionSpecified(FindUseConstants.ALL_PROCESSRULE_OPTION);
        allPGs =command.isOptionSpecified(FindUseConstants.ALL_PGS_OPTION);
        workingPGs = command.isOptionSpecified(FindUseConstants.WORKING_PGS_OPTION);
        myPGs = command.isOptionSpecified(FindUseConstants.MY_PGS_OPTION);
        sharedPGs = command.isOptionSpecified(FindUseConstants.SHARED_PGS_OPTION);
        prepPGs = command.isOptionSpecified(FindUseConstants.PREP_PGS_OPTION);
        // Must run after every flag has been read, because setDefaultScopeValues relies on
        // isAnyOptionSpecified over the collected flags. Called earlier, it would find nothing set
        // and apply a default even when the user gave a scope.
        setDefaultScopeValues(targetClass);
    }
    
    /**
     * Classes are compared with ==, so only these exact classes get a default, and any other class
     * leaves every flag false. For example, with no scope options and Baseline.class, only allPGs
     * becomes true. With ChangeRequest.class only allBaselines becomes true. With Task.class,
     * Folder.class or VersionedObject.class only allProjects becomes true.
     */
    private void setDefaultScopeValues(Class<? extends Object> targetClass) {
        if (!isAnyOptionSpecified()) {
            if (targetClass == Task.class || targetClass == Folder.class
                    || targetClass == VersionedObject.class) {
                allProjects = true;
            } else if (targetClass == Baseline.class) {
                allPGs = true;
            } else if (targetClass == ChangeRequest.class) {
                allBaselines = true;
            } else if (targetClass == FolderTemplate.class) {
                allProcessRules = true;
            }
        }   
    }
    
    /**
     * Each group predicate is true when any flag in its group is set, whether that flag came from
     * an option or from the default.
     */
    public boolean isProjectOptionSpecified() {
        return (isAllProject() || isWorkingProject() 
                || isSharedProject() || isPrepProject()
                || isReleasedProject());
    }
    
    public boolean isFolderOptionSpecified() {
        return (isAllFolder() || isPersonalFolder() || isSharedFolder()
                || isPrepFolder() || isWriteFolder());
    }
    
    public boolean isPGOptionSpecified() {
        return (isAllPGs() || isWorkingPGs() || isMyPGs()
                 || isSharedPGs() || isPrepPGs());
    }
    
    /**
     * The baseline and process-rule groups each have one flag, so these predicates just return it.
     */
    public boolean isBaselineOptionSpecified() {
        return isAllBaseline();
    }

    public boolean isProcessRuleOptionSpecified() {
        return  isAllProcessRule();
    }
    
    /**
     * Calls isAllBaseline directly where the other groups use their group predicate. The result is
     * the same because the baseline group holds a single flag.
     */
    public boolean isAnyOptionSpecified() {
        return (isProjectOptionSpecified()
            || isFolderOptionSpecified()
            || isAllBaseline()
            || isPGOptionSpecified()
            || isProcessRuleOptionSpecified());
    }
    
    public boolean isAllProject() {
        return allProjects;
    }
    
    public boolean isAllBaseline() {
        return allBaselines;
    }
    
    public boolean isAllProcessRule() {
        return allProcessRules;
    }
    
    public boolean isAllFolder() {
        return allFolders;
    }
    
    public boolean isAllPGs() {
        return allPGs;
    }
    
    public boolean isMyPGs() {
        return myPGs;
    }
    
    public boolean isPersonalFolder() {
        return personalFolders;
    }
   
    public boolean isPrepFolder() {
        return prepFolders;
    }
   
    public boolean isPrepPGs() {
        return prepPGs;
    }

    public boolean isPrepProject() {
        return prepProjects;
    }

    public boolean isReleasedProject() {
        return releasedProjects;
    }
    
    public boolean isSharedFolder() {
        return sharedFolders;
    }
    
    public boolean isSharedPGs() {
        return sharedPGs;
    }
       
    public boolean isSharedProject() {
        return sharedProjects;
    }
    
    public boolean isWorkingPGs() {
        return workingPGs;
    }

    public boolean isWorkingProject() {
        return workingProjects;
    }

    public boolean isWriteFolder() {
        return writeFolders;
    }
    
    @Override
    public String toString() {
        // Lists every flag as a bracketed label=value pair, joined by a comma and space, with no
        // separator after the last pair.
        StringBuffer toString = new StringBuffer();
        toString.append( "[working_proj=" + isWorkingProject() + "], "); //$NON-NLS-1$ //$NON-NLS-2$ 
        toString.append( "[shared_proj=" + isSharedProject() + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        toString.append( "[prep_projs=" + isPrepProject() + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        toString.append( "[released_proj=" + isReleasedProject() + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        toString.append( "[all_proj=" + isAllProject() + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        toString.append( "[personal_folder=" + isPersonalFolder() + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        toString.append( "[shared_folder=" + isSharedFolder() + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        toString.append( "[prep_folder=" + isPrepFolder() + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        toString.append( "[non_write_folder=" + isWriteFolder() + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        toString.append( "[all_folder=" + isAllFolder() + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        toString.append( "[all_baseline=" + isAllBaseline() + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        toString.append( "[all_process_rule=" + isAllProcessRule() + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        toString.append( "[wpg=" + isWorkingPGs() + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        toString.append( "[mpg=" + isMyPGs() + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        toString.append( "[ppg=" + isPrepPGs() + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        toString.append( "[spg=" + isSharedPGs() + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        toString.append( "[apg=" + isAllPGs() + "]"); //$NON-NLS-1$ //$NON-NLS-2$
        return toString.toString();
    }

}

package com.torlavex.cm.objectapi.ois.specification;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: SpecificationConstants.java,4:java:BJ#1 %")
final class SpecificationConstants {
    private SpecificationConstants(){}
    
    /** The display name for baseline specs. */
    static final String  BASELINE_DISPLAYNAME = "baseline"; //$NON-NLS-1$
    /** The display name for change request specs. */
    static final String  CHANGE_REQUEST_DISPLAYNAME = "change request"; //$NON-NLS-1$
    /** The display name for object specs. */
    static final String  OBJECT_DISPLAYNAME = "object"; //$NON-NLS-1$
    /** The display name for DCM database identifier specs. */
    static final String  DCM_DB_DEF_DISPLAYNAME = "DCM database identifier"; //$NON-NLS-1$
    /** The display name for transferset specs. */
    static final String  DCM_TRANSFER_SET_DISPLAYNAME = "transfer set"; //$NON-NLS-1$
    /** The display name for folder specs. */
    static final String  FOLDER_DISPLAYNAME = "folder"; //$NON-NLS-1$
    /** The display name for folder template specs. */
    static final String  FOLDER_TEMPLATE_DISPLAYNAME = "folder template"; //$NON-NLS-1$
    /** The display name for new file specs. */
    static final String  NEW_FILE_DISPLAYNAME = "new file"; //$NON-NLS-1$
    /** The display name for new project specs. */
    static final String  NEW_PROJECT_DISPLAYNAME = "new project"; //$NON-NLS-1$
    /** The display name for process specs. */
    static final String  PROCESS_DISPLAYNAME = "process"; //$NON-NLS-1$
    /** The display name for process rule specs. */
    static final String  PROCESSRULE_DISPLAYNAME = "process rule"; //$NON-NLS-1$
    /** The display name for project specs. */
    static final String  PROJECT_DISPLAYNAME = "project"; //$NON-NLS-1$
    /** The display name for projectgrouping specs. */
    static final String  PROJECT_GROUPING_DISPLAYNAME = "project grouping"; //$NON-NLS-1$
    /** The display name for release specs. */
    static final String  RELEASE_DISPLAYNAME = "release"; //$NON-NLS-1$
    /** The display name for task specs. */
    static final String  TASK_DISPLAYNAME = "task"; //$NON-NLS-1$
}

package com.torlavex.cm.internal.objectapi.workarea;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.vm_util.CVMProjectAndRelativePath;

import java.io.Serializable;

/**
 * Contains information about the context of a project and associated path in the workarea.
 */
@Version(value = "%full_filespec: ProjectAndRelativePath.java,2:java:J#2 %")
public class ProjectAndRelativePath  implements Serializable {
    /**
     * Because the version ID is fixed, serialized forms stay compatible across field changes only
     * as far as Java serialization allows.
     */
    private static final long serialVersionUID = 1L;
    private final String projectFullname;
    private final Integer projectCvId;
    private final String objectRelativePath;
    private final boolean isObsolete;
    private final boolean notForThisDatabase;
    private final String separator;

    /**
     * Every field is copied once from the CVM result, so each instance is an immutable snapshot.
     * The constructor is protected, so new instances come from this package or from subclasses.
     */
    protected ProjectAndRelativePath(CVMProjectAndRelativePath src) {
        projectFullname = src.getProjectFullname();
        projectCvId = src.getProjectCvId();
        objectRelativePath = src.getObjectRelativePath();
        isObsolete = src.isObsolete();
        notForThisDatabase = src.notForThisDatabase();
        separator = src.getFileSeparator();
    }

    /**
     * @return The fullname of the project containing the path.
     */
    public String getProjectFullname() {
        return projectFullname;
    }

    /**
     * @return The Cvid of the project containing the path.
     */
    public Integer getProjectCvId() {
        return projectCvId;
    }

    /**
     * @return The relative path with regards to the project
     */
    public String getObjectRelativePath() {
        return objectRelativePath;
    }

    /**
     * @return If the workarea is obsolete
     */
    public boolean isObsolete() {
        return isObsolete;
    }

    /**
     * @return If the workarea is not for this database.
     */
    public boolean notForThisDatabase() {
        return notForThisDatabase;
    }

    /**
     * @return If the path is not in a controlled workarea.
     */
    public boolean isUncontrolled() {
        // A path counts as uncontrolled only when both the project fullname and the relative path
        // are empty. If just one of them is empty, the path is treated as controlled.
        return (projectFullname.equals("") && objectRelativePath.equals(""));
    }

    /**
     * @return The separator used to separate parts of the paths.
     */
    public String getFileSeparator() {
        return separator;
    }
}

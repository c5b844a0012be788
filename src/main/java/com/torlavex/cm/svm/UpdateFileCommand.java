/*
 * Re-applies cache file ownership for a single object identified by its member id. run looks up
 * the member info through a ProjectCV holding that id. It then calls SVMImpl.updateCacheFileOwner
 * with work area properties that have symbolic links turned on, and the returned boolean becomes
 * the command status. A database failure is reported as an error with status false.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.types.UpdateFileCommandType;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.DirectoryEntryId;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMemberInfo;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

@Version("%full_filespec: UpdateFileCommand.java,2:java:J#1 %")
public class UpdateFileCommand extends SVMCommand {
    private static final Logger LOGGER = Logger.getLogger(UpdateFileCommand.class.getPackage().getName());

    /**
     * Object id from the command; the only command value used in the lookup.
     */
    private final CmObjectId projectMemberId;

    public UpdateFileCommand(Completion svmCompletion, UpdateFileCommandType commandType, ServerRequest serverRequest) {
        super(svmCompletion, commandType, serverRequest);
        projectMemberId = commandType.getCommandObjectId();
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.svm.SVMCommand#getExecutors()
     */
    @Override
    protected List<Executor> getExecutors() {
        return new ArrayList<Executor>();
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Only projectMemberId comes from the command; the project and directory entry ids are
        // built from fixed values.
        ProjectCV cv = new ProjectCV(
                new ProjectObject(new CmObjectId(0), "", ""), projectMemberId,
                new DirectoryEntryId(0));
        // Use client side symlinks.
        WorkAreaProperties waProperties = new WorkAreaProperties();
        // updateCacheFileOwner sees a new WorkAreaProperties with only this flag set, not any work
        // area settings from the command.
        waProperties.setUsingSymbolicLinks(true);
        try {
            ProjectMemberInfo memberInfo = databaseAPI.getProjectMemberInfo(cv, getServerRequest());
            svmCompletion.setStatus(SVMImpl.updateCacheFileOwner(cvmFileService, waProperties, memberInfo));
        } catch (DatabaseAccessException ex) {
            ex.printStackTrace();
            svmCompletion.addError(new VMError(1, ex,
                    "Unable to update cache file ownership for object id " + projectMemberId.getIdNumber()
                            + ". Failure to access database information."));
            svmCompletion.setStatus(false);
        }
    }
}

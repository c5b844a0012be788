package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.RelativeStaticWACVMCommand;
import com.torlavex.cm.cvm.SnapshotCVMCommand;
import com.torlavex.cm.svm.types.SnapshotCommandType;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This SVMCommand copies a project to a copy path, either as a snapshot or, through
 * {@link RelativeStaticWACVMCommand}, as a relative static work area, and then copies the project hierarchy
 * to the client.
 */
@Version("%full_filespec: SnapshotSVMCommand.java,12.1.1:java:J#1 %")
public class SnapshotSVMCommand extends SVMCommand {

    // Whether or not we should replace existing static work areas with a snapshot
    private final boolean replaceStaticWorkAreas;
    
    public SnapshotSVMCommand(Completion svmCompletion, SnapshotCommandType commandType,
            ServerRequest serverRequest) {
        
        super(svmCompletion, commandType, serverRequest);
        
        // Read once at construction; later changes to the command type are not seen.
        replaceStaticWorkAreas = commandType.getReplaceStaticWorkAreas();
    }

    @Override
    protected List<Executor> getExecutors() {
        return new ArrayList<Executor>();
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.svm.SVMCommand#run()
     */
    @Override
    public void run() {
        
        long startTime = (new Date()).getTime();
        
        // Status starts true and is later replaced by the CVM completion and then by the copy
        // status.
        svmCompletion.setStatus(true);

        ProjectObject project = commandType.getProject();
        String copyPath = ((SnapshotCommandType)commandType).getCopyPath();
        
        Completion cvmCompletion;

        // Snapshot copy
        if (((SnapshotCommandType)commandType).getIsSnapshot()) {
            SnapshotCVMCommand snapshotCommand =
                new SnapshotCVMCommand(project, commandType.getDbId(), this.svmCompletion, copyPath, 
                    ((SnapshotCommandType)commandType).getIsSnapshot());
            
            cvmCompletion = cvmServices.runSynchronousCVMCommand(snapshotCommand);
        } 
        
        // Copy as a relative static work area
        else {
            // Append the project name to the copy path
            String completeCopyPath = new File(copyPath, project.getProjectName()).getPath();
            
            RelativeStaticWACVMCommand relativeStaticWACommand =
                new RelativeStaticWACVMCommand(project, commandType.getDbId(), this.svmCompletion,
                    completeCopyPath, replaceStaticWorkAreas);
            
            cvmCompletion = cvmServices.runSynchronousCVMCommand(relativeStaticWACommand);
        }
        
        // The CVM result replaces the SVM completion, so a CVM failure becomes this command's
        // result.
        svmCompletion.setCompletion(cvmCompletion);

        // CVM command succeeded, send files to the client
        if (cvmCompletion.getStatus()) {

            SVMFileSender svmClientFileSender =
                new SVMFileSender(this.fileReceiver, this.cvmFileService, commandType.getWorkAreaPreferences());
            
            WorkAreaProperties workAreaProperites =
                ((SnapshotCommandType)commandType).getWorkAreaProperties();
            
            // Copy cache files, not links
            workAreaProperites.setUsingSymbolicLinks(false);
            
            CopyProjectHierarchy copyProjectHierarchy =
                new CopyProjectHierarchy(project, copyPath, commandType.getDbId(), workAreaProperites, false,
                    false, this.getServerRequest(), this.databaseAPI, this.getCVMContext(), svmClientFileSender, 
                    this.threadPool, 0, 0);
            
            // Copy project heirarchy to client
            Completion cpyCompletion = copyProjectHierarchy.copyHierarchy();
            
            // Copy errors are added to any earlier ones, but the copy status alone decides the
            // final status.
            svmCompletion.addErrors(cpyCompletion.getErrors());
            svmCompletion.setStatus(cpyCompletion.getStatus());
        }
        
        // The time is printed whether the copy succeeded or not.
        if (SVMImpl.runProfile) {
            long endTime = (new Date()).getTime();
            System.out.println("Snapshot project executed in " + (endTime - startTime) + " ms");
        }
    }
}

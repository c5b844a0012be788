/*
 * Replaces a work area symlink. The existing path is deleted and optionally backed up to the
 * wastebasket, and then a link to the command's target may be created again. Each step's outcome
 * feeds one success flag that becomes svmCompletion's status.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.types.UpdateSymlinkCommandType;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Updates a symlink in the work area.
 *
 * If a wastebasket path is set, the old symlink will be backed up.  If the doRelink
 * flag is true, a symlink with the same name will be created pointing to the
 * linkPath stored in the object.
 */
@Version ("%full_filespec: UpdateSymlinkCommand.java,2:java:J#1 %")
public class UpdateSymlinkCommand extends SVMCommand {
    private static final Logger LOGGER = Logger.getLogger(UpdateSymlinkCommand.class.getPackage().getName());

	public UpdateSymlinkCommand(Completion svmCompletion, UpdateSymlinkCommandType commandType, ServerRequest serverRequest) {
		super(svmCompletion, commandType, serverRequest);
	}

    protected List<Executor> getExecutors() {
    	return new ArrayList<Executor>();
    }

    public void run(){
    	long startTime = new Date().getTime();

    	String waPath = ((UpdateSymlinkCommandType)commandType).getWAPath();
    	String linkPath = ((UpdateSymlinkCommandType)commandType).getLinkPath();
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.log(Level.FINER, "Update symlink '" + waPath + "' to target '" + linkPath + "'");
        }

        // Null means no backup. The preference's location is passed to deleteAndBackupPath only
        // when the command asks for the wastebasket.
        String wastebasketPath = null;
        boolean success = true;
		if(((UpdateSymlinkCommandType)commandType).getUseWastebasket()){
			wastebasketPath = (commandType.getWorkAreaPreferences()).getWorkAreaWasteBasketLocation();
        }

        File src = new File(waPath);
        try {
            // An IOException counts as failure and stops the relink below.
            success = cvmFileService.deleteAndBackupPath(src, wastebasketPath);
        } catch (IOException e) {
            success = false;
        }
        // Relinking runs only after a successful delete and when doRelink is set; with doRelink
        // false, a successful delete alone gives status true.
        if(success && ((UpdateSymlinkCommandType)commandType).getDoRelink()){
            try {
                success = cvmFileService.createSymlink(waPath, linkPath);
            } catch (SymlinkNotSupportedException e) {
                success = false;
            }
        }

    	if (SVMImpl.runProfile){
			long stopTime = new Date().getTime();
			System.out.println("UpdateSymlinkCommand executed in " + (stopTime-startTime) + " ms");
		}
		// Failures add no errors, only a false status.
		svmCompletion.setStatus(success);
    }
}

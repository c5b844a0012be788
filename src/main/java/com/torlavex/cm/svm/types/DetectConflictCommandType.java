package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.DetectConflictSVMCommand;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;

/**
 * This class provides a data structure for the detect conflict command as
 * issued from the client.
 */
@Version(value = "%full_filespec: DetectConflictCommandType.java,10:java:J#1 %")
public class DetectConflictCommandType extends SyncCommandType {

    /**
     * Reads exactly the sync packet layout and inherits its slot count. Only the server command it
     * builds differs.
     */
    public DetectConflictCommandType(JGen_Array array, Integer startIndex) {
        super(array, startIndex);
    }

    @Override
    public SVMCommand createSVMCommand(Completion completion, 
            ServerRequest serverRequest) {
        return new DetectConflictSVMCommand(completion, this, serverRequest);
    }

}

/*
 * Represents the client's "delete" command, which the factory in CommandType builds when the
 * command string is "delete". It reads no packet slots beyond its superclass's and hands itself to
 * a DeleteSVMCommand in createSVMCommand.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.DeleteSVMCommand;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;

@Version(value = "%full_filespec: DeleteCommandType.java,7:java:J#1 %")
public class DeleteCommandType extends ProjectDirEntryCommandType {

    /**
     * Adds no fields, so the inherited getNextIndex already marks where a following command in an
     * array begins.
     */
    public DeleteCommandType(JGen_Array acc_array, Integer pnStartIndex) {
        super(acc_array, pnStartIndex);
    }

    /**
     * Create the command from the stored state.
     */
    @Override
    public SVMCommand createSVMCommand(Completion completion, 
            ServerRequest serverRequest) {
        return new DeleteSVMCommand(completion, this, serverRequest);
    }

}

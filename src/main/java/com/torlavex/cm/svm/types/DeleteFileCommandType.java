/*
 * Holds the client's "deleteFile" command. After its superclass's fields it reads a file path
 * string and a save-uncontrolled flag from the next two packet slots. getNextIndex reports the
 * slot after them, so a command array resumes correctly, and createSVMCommand passes this object
 * to a DeleteFileCommand.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.DeleteFileCommand;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;

@Version(value = "%full_filespec: DeleteFileCommandType.java,3:java:J#1 %")
public class DeleteFileCommandType extends ProjectCommandType {

    /**
     * Stays "none" and the flag stays false if the read fails, because the exception is only
     * printed.
     */
    private String filePath = "none";
    private boolean saveUncontrolled = false;

    public DeleteFileCommandType(JGen_Array array, Integer pnStartIndex) {
        super(array, pnStartIndex);

        try {
            // Calls super.getNextIndex() rather than the override, which already counts these two
            // slots. For example, if the superclass ends at 12, the path comes from 12, the flag
            // from 13, and the next command starts at 14.
            this.filePath = array.getValue(super.getNextIndex(),
                    Acc_String.SEED).getValue();
            this.saveUncontrolled = array.getValue(
                    super.getNextIndex() + 1, Acc_Boolean.SEED).getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @see com.torlavex.cm.svm.types.CommandType#getNextIndex()
     */
    @Override
    protected Integer getNextIndex() {
        return super.getNextIndex() + 2;
    }

    public Boolean saveUncontrolled() {
        return this.saveUncontrolled;
    }

    public String getFilePath() {
        return this.filePath;
    }

    /**
     * Create the command from the stored state.
     */
    @Override
    public SVMCommand createSVMCommand(Completion completion, 
            ServerRequest serverRequest) {
        return new DeleteFileCommand(completion, this, serverRequest);
    }

}

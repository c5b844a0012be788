/*
 * Reads a root path string from the command data, from the slot just after the fields taken by the
 * project parent type, and passes itself to a new UpdateWorkAreaInfoFileCommand when a command is
 * created.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.svm.UpdateWorkAreaInfoFileCommand;
import com.torlavex.cm.vm_util.Completion;

@Version("%full_filespec: UpdateWorkAreaInfoFileCommandType.java,1:java:J#1 %")
public class UpdateWorkAreaInfoFileCommandType extends ProjectCommandType {
    private String rootPath;
    public UpdateWorkAreaInfoFileCommandType(JGen_Array commandData, Integer start_index) {
        super(commandData, start_index);
        try {
            // Calls super.getNextIndex() because the override adds one and would skip the root
            // path; if reading fails, the stack trace is printed and rootPath stays null.
            rootPath = commandData.getValue(super.getNextIndex(), Acc_String.SEED).getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Integer getNextIndex() {
        // Reserves the root path slot: if the parent returns 4, the root path is read at 4 and
        // later readers start at 5.
        return super.getNextIndex() + 1;
    }

    public String getRootPath(){
        return rootPath;
    }
    
    @Override
    public SVMCommand createSVMCommand(Completion svmCom, ServerRequest ServRequest) {
        return new UpdateWorkAreaInfoFileCommand(svmCom, this, ServRequest);
    }
}

/*
 * Holds the client's "gettempfilepath" command: its superclass's fields plus one flag read from
 * the next packet slot. getNextIndex counts that slot so the following command in an array starts
 * after it, and createSVMCommand hands this object to a GetTempFilePathCommand.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.GetTempFilePathCommand;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;

@Version(value = "%full_filespec: GetTempFilePathCommandType.java,7:java:J#1 %")
public class GetTempFilePathCommandType extends WorkAreaDirEntryCommandType {

    /**
     * Remains null when the packet read fails, since the exception is only printed; getUseWAPath
     * then returns null, and unboxing it would throw.
     */
    private Boolean useWaPath;

    public GetTempFilePathCommandType(JGen_Array array, Integer pnStartIndex) {
        super(array, pnStartIndex);

        try {
            this.useWaPath = array.getValue(super.getNextIndex(),
                    Acc_Boolean.SEED).getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @see com.torlavex.cm.svm.types.CommandType#getNextIndex()
     */
    @Override
    protected Integer getNextIndex() {
        return super.getNextIndex() + 1;
    }

    public Boolean getUseWAPath() {
        return this.useWaPath;
    }

    /**
     * Create the command from the stored state.
     */
    @Override
    public SVMCommand createSVMCommand(Completion completion, 
            ServerRequest serverRequest) {
        return new GetTempFilePathCommand(completion, this, serverRequest);
    }

}

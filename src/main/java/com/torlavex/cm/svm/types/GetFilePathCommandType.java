/*
 * Holds the client's "getfilepath" command: one autosync flag read from the slot right after the
 * superclass fields. getNextIndex is advanced by one so an enclosing command array resumes after
 * that slot, and createSVMCommand wraps this object in a GetFilePathCommand.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.GetFilePathCommand;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;

@Version(value = "%full_filespec: GetFilePathCommandType.java,10:java:J#1 %")
public class GetFilePathCommandType extends ProjectDirEntryCommandType {

    /**
     * Left null if reading the slot fails, so getAutosync can return null and a caller unboxing it
     * would throw a NullPointerException.
     */
    private Boolean autosync;

    public GetFilePathCommandType(JGen_Array array, Integer pnStartIndex) {
        super(array, pnStartIndex);

        try {
            this.autosync = array.getValue(super.getNextIndex(),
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

    public Boolean getAutosync() {
        return this.autosync;
    }

    @Override
    public SVMCommand createSVMCommand(Completion completion, 
            ServerRequest serverRequest) {
        return new GetFilePathCommand(completion, this, serverRequest);
    }

}

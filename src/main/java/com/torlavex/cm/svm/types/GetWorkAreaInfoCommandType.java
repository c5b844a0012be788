/*
 * Holds the client's "getWorkAreaInfo" command: one boolean read from the first slot after the
 * superclass fields. getNextIndex moves one past that slot so a command array's next entry lines
 * up, and createSVMCommand passes this object to a GetWorkAreaInfoCommand.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.GetWorkAreaInfoCommand;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;

@Version(value = "%full_filespec: GetWorkAreaInfoCommandType.java,6:java:J#1 %")
public class GetWorkAreaInfoCommandType extends WorkAreaCommandType {

    /**
     * A primitive, so unlike the Boolean fields of sibling types it defaults to false when the
     * read fails. The getter autoboxes it and never returns null.
     */
    private boolean useNeareastWorkAreaInfo;

    public GetWorkAreaInfoCommandType(JGen_Array array, Integer pnStartIndex) {
        super(array, pnStartIndex);

        try {
            this.useNeareastWorkAreaInfo = array.getValue(super
                    .getNextIndex(), Acc_Boolean.SEED).getValue();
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

    public Boolean getUseNeareastWorkAreaInfo() {
        return this.useNeareastWorkAreaInfo;
    }

    /**
     * Create the command from the stored state.
     */
    @Override
    public SVMCommand createSVMCommand(Completion completion,
            ServerRequest serverRequest) {
        return new GetWorkAreaInfoCommand(completion, this, serverRequest);
    }

}

package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.AutoReconcileSVMCommand;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;

/**
 * This class acts as type for Auto Reconcile command.
 */
@Version(value = "%full_filespec: AutoReconcileCommandType.java,13:java:J#1 %")
public class AutoReconcileCommandType extends ProjectDirEntryCommandType {

    private boolean deleteAfterReconcile;

    private boolean allowWorkAreaStaticChange;

    /**
     * Creates an AutoReconcile command type from the command definition array
     * <code>array</code>, as well as the position to start reading at 
     * from the same packet, <code>startIndex</code>.
     */
    public AutoReconcileCommandType(JGen_Array array, Integer startIndex) {
        super(array, startIndex);

        // The two flags occupy the slots directly after those read by the parent type.
        // super.getNextIndex() is called explicitly so the override below, which already adds
        // these two slots, is not applied here.
        try {
            this.deleteAfterReconcile = array.getValue(
                    super.getNextIndex(), Acc_Boolean.SEED).getValue();

            this.allowWorkAreaStaticChange = array.getValue(
                    super.getNextIndex() + 1, Acc_Boolean.SEED).getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the slot after the two flags, so a command array can find where the next command
     * starts.
     */
    @Override
    protected Integer getNextIndex() {
        return super.getNextIndex() + 2;
    }

    /**
     * Returns value of 'Delete files after reconcile' check box in autoreconcile
     * dialog.
     * @return - boolean value to determine files should be deleted after
     *  autoreconcile.
     */
    public Boolean getDeleteAfterReconcile() {
        return this.deleteAfterReconcile;
    }

    /**
     * Returns value of 'Allow cached workarea to change' check box in 
     * autoreconcile dialog.
     * @return - boolean value to determine workarea change in cached workarea
     *  can be reconciled.
     */
    public Boolean getAllowWorkAreaStaticChange() {
        return this.allowWorkAreaStaticChange;
    }

    @Override
    public SVMCommand createSVMCommand(Completion completion, 
            ServerRequest serverRequest) {
        return new AutoReconcileSVMCommand(completion, this, serverRequest);
    }
}

package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.BindSVMCommand;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;

/**
 * This class describes a bind command from the client.
 */
@Version(value = "%full_filespec: BindCommandType.java,13:java:J#1 %")
public class BindCommandType extends ProjectDirEntryCommandType {

    private Boolean cacheFileChanged;

    private Boolean replaceStaticWorkAreas;

    /**
     * Creates a bind command type from the command packet.
     * 
     * @param array
     *            The actual network packet as derived from RFC
     * @param startIndex
     *            The index of the array at which to start, this gives this
     *            command the ability to be contained in a
     *            <code>CommandTypeArray</code>
     */
    public BindCommandType(JGen_Array array, Integer startIndex) {
        super(array, startIndex);

        /*
         * Get the rest of the info from the packet.
         */
        try {
            // Both flags sit in the two slots after the parent's fields. super.getNextIndex()
            // skips the +2 override below.
            this.cacheFileChanged = array.getValue(super
                    .getNextIndex(), Acc_Boolean.SEED).getValue();

            this.replaceStaticWorkAreas = array.getValue(super
                    .getNextIndex() + 1, Acc_Boolean.SEED).getValue();
        } catch (Exception e) {
            // After a failed read the flags stay null, so both getters can return null.
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Integer getNextIndex() {
        return super.getNextIndex() + 2;
    }

    public Boolean getCacheFileChanged() {
        return this.cacheFileChanged;
    }

    public Boolean getReplaceStaticWorkAreas() {
        return this.replaceStaticWorkAreas;
    }

    /**
     * Create the command from the stored state.
     */
    @Override
    public SVMCommand createSVMCommand(Completion completion, 
            ServerRequest serverRequest) {
        return new BindSVMCommand(completion, this, serverRequest);
    }

}

package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Packages the operation status, a DCM control mode and the error stack in a single composite object.
 */
@Version("%full_filespec: JApiDcmControlModeMsg.java,2:java:J#1 %")
public class JApiDcmControlModeMsg extends Acc_Composite implements RfcConstructor<JApiDcmControlModeMsg> {

    /**
     * Must precede RFC_TYPE, because static initialization is textual and createCompType takes
     * this seed.
     */
    public static final RfcConstructor<JApiDcmControlModeMsg> SEED = new JApiDcmControlModeMsg();

    /**
     * Wire order: flag, control mode, error stack. The write and read calls below must follow the
     * same sequence.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), AccDcmControlMode.RFC_TYPE,
            JStrIntTbl.RFC_TYPE };

    public static RFCType<JApiDcmControlModeMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    /**
     * Leaves every field null. Only the seed and readfromRFC-based construction use it.
     */
    private JApiDcmControlModeMsg() {
    }

    /**
     * 
     * @param operation
     *            operationSuccess
     * @param retVal
     *            return value, control mode
     * @param errorStack
     *            the error stack object
     */
    public JApiDcmControlModeMsg(Acc_Boolean operation, AccDcmControlMode retVal, JStrIntTbl errorStack) {
        this.operation = operation;
        this.retVal = retVal;
        this.errorStack = errorStack;
    }

    private Acc_Boolean operation;
    private AccDcmControlMode retVal;
    private JStrIntTbl errorStack;

    @Override
    public RFCType<JApiDcmControlModeMsg> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        // Argument order must match COMPOSITE_TYPES or parts are decoded into the wrong fields.
        this.<Acc_Object>write(stream, operation, retVal, errorStack);

    }

    public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
        // The result holds the parts in seed order, so index 1 is the control mode.
        Acc_Object[] objects = this.<Acc_Object>read(stream, Acc_Boolean.SEED, AccDcmControlMode.SEED, JStrIntTbl.SEED);
        operation = (Acc_Boolean) objects[0];
        retVal = (AccDcmControlMode) objects[1];
        errorStack = (JStrIntTbl) objects[2];

    }

    @Override
    public JApiDcmControlModeMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // Reads into a new object; SEED stays unmodified.
        JApiDcmControlModeMsg impl = new JApiDcmControlModeMsg();
        impl.readfromRFC(stream);
        return impl;
    }

    /**
     * get the operation success
     * 
     * @return true if success, otherwise false
     */
    public boolean getOperationSuccess() {
        // operation must be set by the constructor or readfromRFC first, otherwise
        // NullPointerException.
        return operation.getValue();
    }

    /**
     * gets the control mode result
     * 
     * @return the control mode
     */
    public AccDcmControlMode getReturnValue() {
        return this.retVal;
    }

    /**
     * get the error stack
     * 
     * @return the error stack object
     */
    public JStrIntTbl getErrorStack() {
        return errorStack;
    }

    @Override
    public Class<JApiDcmControlModeMsg> getTargetClass() {
        return JApiDcmControlModeMsg.class;
    }

    @Override
    public JApiDcmControlModeMsg getUninitializedValue() {
        return new JApiDcmControlModeMsg();
    }

}

/*
 * Carries the outcome of a call that yields a CVArray: a success flag, the array and a JStrIntTbl
 * error stack, packed as one composite on the RFC stream. A sender builds it with the public
 * constructor and calls writetoRFC. A receiver gets instances through SEED or RFC_TYPE, whose
 * createfromRFC makes a fresh object and fills it with readfromRFC. The three parts travel in one
 * fixed order (flag, array, error stack), and COMPOSITE_TYPES, writetoRFC and readfromRFC must all
 * keep that same order.
 */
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

@Version("%full_filespec: JApiCvArrMsg.java,10.1.2:java:J#1 %")
public class JApiCvArrMsg extends Acc_Composite implements RfcConstructor<JApiCvArrMsg> {

    /**
     * An empty instance whose fields the private constructor leaves null. It is declared before
     * RFC_TYPE so that it is already set when the static initializer passes it to createCompType.
     */
    public static final RfcConstructor<JApiCvArrMsg> SEED = new JApiCvArrMsg();

    private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), CVArray.RFC_TYPE,
            JStrIntTbl.RFC_TYPE };
    public static RFCType<JApiCvArrMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private JApiCvArrMsg() {
    }

    /**
     * 
     * @param operation
     *            operationSuccess
     * @param retVal
     *            return value, CvArray
     * @param errorStack
     *            the error stack object
     */
    public JApiCvArrMsg(Acc_Boolean operation, CVArray retVal, JStrIntTbl errorStack) {
        this.operation = operation;
        this.retVal = retVal;
        this.errorStack = errorStack;
    }

    private Acc_Boolean operation;
    private CVArray retVal;
    private JStrIntTbl errorStack;

    @Override
    public RFCType<JApiCvArrMsg> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        // Fields are written in the same order as the seeds in readfromRFC. Reordering only one
        // side makes the reader cast the wrong object.
        this.<Acc_Object>write(stream, operation, retVal, errorStack);
    }

    public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
        // The casts below assume the returned array follows the seed order: index 0 is the flag, 1
        // the array and 2 the error stack.
        Acc_Object[] objects = this.<Acc_Object>read(stream, Acc_Boolean.SEED, CVArray.SEED, JStrIntTbl.SEED);
        operation = (Acc_Boolean) objects[0];
        retVal = (CVArray) objects[1];
        errorStack = (JStrIntTbl) objects[2];
    }

    @Override
    public JApiCvArrMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // A new instance is filled rather than SEED, so reading never changes the shared seed.
        JApiCvArrMsg impl = new JApiCvArrMsg();
        impl.readfromRFC(stream);
        return impl;
    }

    /**
     * get the operation success
     * 
     * @return true if success, otherwise false
     */
    public boolean getOperationSuccess() {
        // Throws NullPointerException if operation is null, as on an instance made by the private
        // constructor and not yet read.
        return operation.getValue();
    }

    /**
     * gets the cv array result
     * 
     * @return CvArray object
     */
    public CVArray getReturnValue() {
        return retVal;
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
    public Class<JApiCvArrMsg> getTargetClass() {
        return JApiCvArrMsg.class;
    }

    @Override
    public JApiCvArrMsg getUninitializedValue() {
        return new JApiCvArrMsg();
    }

}

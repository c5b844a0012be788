/*
 * Conveys the result of a call that returns one or more CVs with their attributes as a
 * JCvWithAttributesArray, plus a success flag and a JStrIntTbl error stack, in one RFC composite.
 * The public constructor prepares a reply for writetoRFC. The receiving side calls createfromRFC
 * on SEED, which builds an empty object and fills it through readfromRFC. All three of
 * COMPOSITE_TYPES, writetoRFC and readfromRFC keep the order flag, array, error stack.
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

/**
 * Message object to be used with calls that return one to many CvAttr's in the form of JCvWithAttributes objects.
 */
@Version("%full_filespec: JApiCvWithAttributesArrMsg.java,1:java:BJ#1 %")
public class JApiCvWithAttributesArrMsg extends Acc_Composite implements RfcConstructor<JApiCvWithAttributesArrMsg> {

    /**
     * Empty instance used as the constructor argument to createCompType. It is declared first so
     * that it is non-null when RFC_TYPE is initialized.
     */
    public static final RfcConstructor<JApiCvWithAttributesArrMsg> SEED = new JApiCvWithAttributesArrMsg();

    private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), JCvWithAttributesArray.RFC_TYPE,
            JStrIntTbl.RFC_TYPE };
    /**
     * Final, so the type descriptor built from COMPOSITE_TYPES and SEED stays fixed once the class
     * is loaded.
     */
    public static final RFCType<JApiCvWithAttributesArrMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private JApiCvWithAttributesArrMsg() {
    }

    /**
     * Stores the given parts unchanged for sending. Null arguments are kept as null, and
     * getOperationSuccess would then throw.
     */
    public JApiCvWithAttributesArrMsg(Acc_Boolean operation, JCvWithAttributesArray retVal, JStrIntTbl errorStack) {
        this.operation = operation;
        this.retVal = retVal;
        this.errorStack = errorStack;
    }

    private Acc_Boolean operation;
    private JCvWithAttributesArray retVal;
    private JStrIntTbl errorStack;

    @Override
    public RFCType<JApiCvWithAttributesArrMsg> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        // Writes flag, array, error stack, the same order as the seeds passed to read in
        // readfromRFC.
        this.<Acc_Object>write(stream, operation, retVal, errorStack);
    }

    public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
        // Positions in the returned array follow the seeds: 0 is the flag, 1 the
        // JCvWithAttributesArray, 2 the error stack.
        Acc_Object[] objects = this.<Acc_Object>read(stream, Acc_Boolean.SEED, JCvWithAttributesArray.SEED,
                JStrIntTbl.SEED);
        operation = (Acc_Boolean) objects[0];
        retVal = (JCvWithAttributesArray) objects[1];
        errorStack = (JStrIntTbl) objects[2];
    }

    @Override
    public JApiCvWithAttributesArrMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // A new object receives the data, so SEED stays empty and can serve every read.
        JApiCvWithAttributesArrMsg impl = new JApiCvWithAttributesArrMsg();
        impl.readfromRFC(stream);
        return impl;
    }

    /**
     * Was the operation successful
     */
    public boolean getOperationSuccess() {
        // Unboxes operation, which throws NullPointerException when it was never assigned.
        return operation.getValue();
    }

    /**
     * Gets the return values
     */
    public JCvWithAttributesArray getReturnValue() {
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
    public Class<JApiCvWithAttributesArrMsg> getTargetClass() {
        return JApiCvWithAttributesArrMsg.class;
    }

    @Override
    public JApiCvWithAttributesArrMsg getUninitializedValue() {
        // Each call gives a separate blank instance whose three fields are null.
        return new JApiCvWithAttributesArrMsg();
    }
}

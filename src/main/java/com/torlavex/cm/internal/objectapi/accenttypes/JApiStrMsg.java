/*
 * Wraps a success flag, one string result and an errorStack table as a single RFC composite,
 * written and read in that order. SEED is private and passed only to createCompType, so outside
 * code reaches this type through the public RFC_TYPE, the public three-argument constructor, or
 * createfromRFC and getUninitializedValue on an instance. Decoding always builds a new object and
 * fills it through readfromRFC.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiStrMsg.java,BJ#9.1.5:java:J#1 %")
public class JApiStrMsg extends Acc_Composite implements RfcConstructor<JApiStrMsg> {
    /**
     * Kept above RFC_TYPE so it is non-null when the static initializer of RFC_TYPE passes it to
     * createCompType.
     */
    private static final RfcConstructor<JApiStrMsg> SEED = new JApiStrMsg();

    private static final RFCType<?>[] COMPOSITE_TYPES = {Acc_Boolean.getRfcType(), Acc_String.getRfcType(), JStrIntTbl.RFC_TYPE};
    public static final RFCType<JApiStrMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Boolean operation;
    private Acc_String retVal;
    private JStrIntTbl errorStack;

    private JApiStrMsg() {

    }

    public JApiStrMsg(Acc_Boolean operation, Acc_String retVal, JStrIntTbl errorStack) {
        this.operation = operation;
        this.retVal = retVal;
        this.errorStack = errorStack;
    }

    @Override
    public RFCType<JApiStrMsg> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream rfcOutputStream) throws CcmIOException {
        write(rfcOutputStream, operation, retVal, errorStack);
    }

    public void readfromRFC(PushbackInputStream rfcInputStream) throws CcmIOException {
        // Seed order matches writetoRFC and COMPOSITE_TYPES; a mismatched class at any index makes
        // its cast throw ClassCastException.
        Acc_Object[] newObjs = read(rfcInputStream, Acc_Boolean.SEED, Acc_String.SEED, JStrIntTbl.SEED);
        operation = (Acc_Boolean) newObjs[0];
        retVal = (Acc_String) newObjs[1];
        errorStack = (JStrIntTbl) newObjs[2];
    }

    @Override
    public JApiStrMsg createfromRFC(PushbackInputStream rfcInputStream) throws CcmIOException {
        JApiStrMsg str = new JApiStrMsg();
        str.readfromRFC(rfcInputStream);
        return str;
    }

    public boolean getOperationSuccess() {
        return operation.getValue();
    }

    /**
     * Returns the inner string of retVal; throws NullPointerException if retVal is null.
     */
    public String getReturnValue() {
        return retVal.getValue();
    }

    public JStrIntTbl getErrorStack() {
        return errorStack;
    }

    @Override
    public Class<JApiStrMsg> getTargetClass() {
        return JApiStrMsg.class;
    }

    @Override
    public JApiStrMsg getUninitializedValue() {
        // Returns a new empty instance on each call rather than SEED, so filling the result does
        // not alter the shared seed.
        return new JApiStrMsg();
    }
}

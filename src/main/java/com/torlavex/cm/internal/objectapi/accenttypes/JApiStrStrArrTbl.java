/*
 * Carries a success flag, a StrStrArrTbl result and an errorStack table over an RFC stream. The
 * field order flag, result, errors is fixed in three places (COMPOSITE_TYPES, writetoRFC and
 * readfromRFC), and the three must agree. The private SEED instance fills the constructor role for
 * createCompType. createfromRFC decodes into a fresh object.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.StrStrArrTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiStrStrArrTbl.java,BJ#3.1.5:java:J#1 %")
public class JApiStrStrArrTbl extends Acc_Composite implements RfcConstructor<JApiStrStrArrTbl> {

    /**
     * Placed before RFC_TYPE because static fields initialize in textual order and RFC_TYPE reads
     * SEED.
     */
    private static final RfcConstructor<JApiStrStrArrTbl> SEED = new JApiStrStrArrTbl();

    private static final RFCType<?>[] COMPOSITE_TYPES = {Acc_Boolean.getRfcType(), StrStrArrTbl.RFC_TYPE, JStrIntTbl.RFC_TYPE};
    public static final RFCType<JApiStrStrArrTbl> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Boolean operation;
    private StrStrArrTbl retVal;
    private JStrIntTbl errorStack;

    private JApiStrStrArrTbl() {

    }

    /**
     * Stores the three references as given with no null check; a null flag makes
     * getOperationSuccess throw NullPointerException later.
     */
    public JApiStrStrArrTbl(Acc_Boolean operation, StrStrArrTbl retVal, JStrIntTbl errorStack) {

        this.operation = operation;
        this.retVal = retVal;
        this.errorStack = errorStack;
    }

    @Override
    public RFCType<JApiStrStrArrTbl> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream rfcOutputStream) throws CcmIOException {
        write(rfcOutputStream, operation, retVal, errorStack);
    }

    public void readfromRFC(PushbackInputStream rfcInputStream) throws CcmIOException {
        // Index 0 is the flag, 1 the result table, 2 the error table, as in writetoRFC; each cast
        // fails with ClassCastException on a different class.
        Acc_Object[] newObjs = read(rfcInputStream, Acc_Boolean.SEED, StrStrArrTbl.SEED, JStrIntTbl.SEED);

        operation = (Acc_Boolean) newObjs[0];
        retVal = (StrStrArrTbl) newObjs[1];
        errorStack = (JStrIntTbl) newObjs[2];
    }

    @Override
    public JApiStrStrArrTbl createfromRFC(PushbackInputStream rfcInputStream) throws CcmIOException {
        JApiStrStrArrTbl str = new JApiStrStrArrTbl();
        str.readfromRFC(rfcInputStream);
        return str;
    }

    public boolean getOperationSuccess() {
        return operation.getValue();
    }

    /**
     * Returns the held table reference itself, so changes made through it reach this message.
     */
    public StrStrArrTbl getReturnValue() {
        return retVal;
    }

    public JStrIntTbl getErrorStack() {
        return errorStack;
    }

    @Override
    public Class<JApiStrStrArrTbl> getTargetClass() {
        return JApiStrStrArrTbl.class;
    }

    @Override
    public JApiStrStrArrTbl getUninitializedValue() {
        return new JApiStrStrArrTbl();
    }
}

/*
 * Holds a reply of a success flag, one string, one extra boolean and an errorStack table, and
 * writes or reads it on an RFC stream in that fixed order. SEED, made by the private empty
 * constructor, acts as the constructor object for the composite RFC_TYPE, which is private here
 * and has no public accessor in this class. createfromRFC builds a fresh instance and has
 * readfromRFC fill it, so the shared SEED is never filled.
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

@Version("%full_filespec: JApiStrBoolMsg.java,BJ#2:java:J#1 %")
public class JApiStrBoolMsg extends Acc_Composite implements RfcConstructor<JApiStrBoolMsg> {

    public static final RfcConstructor<JApiStrBoolMsg> SEED = new JApiStrBoolMsg();

    /**
     * Acc_Boolean appears twice, so the two boolean fields are told apart only by position: slot 0
     * is the success flag and slot 2 is the plain boolean value.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {Acc_Boolean.getRfcType(), Acc_String.getRfcType(), Acc_Boolean.getRfcType(),
            JStrIntTbl.RFC_TYPE};
    private static final RFCType<JApiStrBoolMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Boolean operation;
    private Acc_String stringValue;
    private Acc_Boolean booleanValue;
    private JStrIntTbl errorStack;

    private JApiStrBoolMsg() {

    }

    public JApiStrBoolMsg(Acc_Boolean operation, Acc_String stringValue, Acc_Boolean booleanValue, JStrIntTbl errorStack) {

        this.operation = operation;
        this.stringValue = stringValue;
        this.booleanValue = booleanValue;
        this.errorStack = errorStack;
    }

    @Override
    public RFCType<JApiStrBoolMsg> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream rfcOutputStream) throws CcmIOException {
        write(rfcOutputStream, operation, stringValue, booleanValue, errorStack);
    }

    public void readfromRFC(PushbackInputStream rfcInputStream) throws CcmIOException {
        // Both Acc_Boolean seeds produce objects that cast cleanly to either boolean field, so
        // only index order keeps operation at 0 and booleanValue at 2, matching writetoRFC.
        Acc_Object[] newObjs = read(rfcInputStream, Acc_Boolean.SEED, Acc_String.SEED, Acc_Boolean.SEED, JStrIntTbl.SEED);
        operation = (Acc_Boolean) newObjs[0];
        stringValue = (Acc_String) newObjs[1];
        booleanValue = (Acc_Boolean) newObjs[2];
        errorStack = (JStrIntTbl) newObjs[3];
    }

    @Override
    public JApiStrBoolMsg createfromRFC(PushbackInputStream rfcInputStream) throws CcmIOException {
        JApiStrBoolMsg str = new JApiStrBoolMsg();
        str.readfromRFC(rfcInputStream);
        return str;
    }

    /**
     * Throws NullPointerException if operation is null, which holds for any instance not yet read
     * or built with a null flag.
     */
    public boolean getOperationSuccess() {
        return operation.getValue();
    }

    public String getStringValue() {
        return stringValue.getValue();
    }

    /**
     * Unboxes the third slot, not the first; the same NullPointerException rule applies when
     * booleanValue is null.
     */
    public boolean getBooleanValue() {
        return booleanValue.getValue();
    }

    /**
     * Returns the stored table reference itself, so changes made through it affect this message.
     */
    public JStrIntTbl getErrorStack() {
        return errorStack;
    }

    @Override
    public Class<JApiStrBoolMsg> getTargetClass() {
        return JApiStrBoolMsg.class;
    }

    @Override
    public JApiStrBoolMsg getUninitializedValue() {
        return new JApiStrBoolMsg();
    }

}

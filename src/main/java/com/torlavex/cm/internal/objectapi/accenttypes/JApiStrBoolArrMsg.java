/*
 * Carries one reply of four parts (a success flag, a string array, a boolean array and an
 * errorStack table) and moves it to and from an RFC stream. The static SEED instance, built with
 * the private empty constructor, is passed with COMPOSITE_TYPES to RFCType.createCompType.
 * COMPOSITE_TYPES lists the parts in the same order that writetoRFC writes them and readfromRFC
 * reads them. Decoding goes through createfromRFC, which makes a fresh instance and lets
 * readfromRFC fill all four fields, so SEED itself stays empty.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.BoolArray;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiStrBoolArrMsg.java,BJ#4.1.5:java:J#1 %")
public class JApiStrBoolArrMsg extends Acc_Composite implements RfcConstructor<JApiStrBoolArrMsg> {
    /**
     * Declared above RFC_TYPE, so it is already assigned when RFC_TYPE's initializer hands it to
     * createCompType; static fields initialize in textual order, so placed below it, null would be
     * passed.
     */
    public static final RfcConstructor<JApiStrBoolArrMsg> SEED = new JApiStrBoolArrMsg();

    private static final RFCType<?>[] COMPOSITE_TYPES = {Acc_Boolean.getRfcType(), Acc_StringArray.RFC_TYPE, BoolArray.RFC_TYPE, JStrIntTbl.RFC_TYPE};
    public static final RFCType<JApiStrBoolArrMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES,
            SEED);

    private Acc_Boolean operation;
    private Acc_StringArray retVal;
    private BoolArray retBool;
    private JStrIntTbl errorStack;

    /**
     * Leaves every field null; the getters throw NullPointerException on such an instance until
     * readfromRFC has filled it.
     */
    private JApiStrBoolArrMsg() {

    }

    public JApiStrBoolArrMsg(Acc_Boolean operation, Acc_StringArray retVal, BoolArray retBool, JStrIntTbl errorStack) {
        this.operation = operation;
        this.retVal = retVal;
        this.retBool = retBool;
        this.errorStack = errorStack;
    }

    @Override
    public RFCType<JApiStrBoolArrMsg> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream rfcOutputStream) throws CcmIOException {
        write(rfcOutputStream, operation, retVal, retBool, errorStack);
    }

    public void readfromRFC(PushbackInputStream rfcInputStream) throws CcmIOException {
        // Seeds follow the order used in writetoRFC; each cast below throws ClassCastException if
        // the element at that index is of another class.
        Acc_Object[] newObjs = read(rfcInputStream, Acc_Boolean.SEED, Acc_StringArray.SEED, BoolArray.SEED, JStrIntTbl.SEED);
        operation = (Acc_Boolean) newObjs[0];
        retVal = (Acc_StringArray) newObjs[1];
        retBool = (BoolArray) newObjs[2];
        errorStack = (JStrIntTbl) newObjs[3];
    }

    @Override
    public JApiStrBoolArrMsg createfromRFC(PushbackInputStream rfcInputStream) throws CcmIOException {
        JApiStrBoolArrMsg str = new JApiStrBoolArrMsg();
        str.readfromRFC(rfcInputStream);
        return str;
    }

    /**
     * Unboxes the flag; throws NullPointerException if operation is null, as on an unread instance
     * or one built with a null argument.
     */
    public boolean getOperationSuccess() {
        return operation.getValue();
    }

    public String[] getReturnValue() {
        return retVal.getValue();
    }

    /**
     * Returns the wrapped Acc_Boolean objects, not primitive booleans, so each element still needs
     * its own getValue call.
     */
    public Acc_Boolean[] getBoolArrValue() {
        return retBool.getValue();
    }

    public JStrIntTbl getErrorStack() {
        return errorStack;
    }

    @Override
    public Class<JApiStrBoolArrMsg> getTargetClass() {
        return JApiStrBoolArrMsg.class;
    }

    @Override
    public JApiStrBoolArrMsg getUninitializedValue() {
        return new JApiStrBoolArrMsg();
    }
}

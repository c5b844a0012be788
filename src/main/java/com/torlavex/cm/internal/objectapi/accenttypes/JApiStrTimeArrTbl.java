/*
 * Carries a success flag, a StrTimeArrTbl result and an errorStack table as one RFC composite.
 * SEED, from the private empty constructor, is public here and is also passed to createCompType.
 * writetoRFC emits the three fields in the order of COMPOSITE_TYPES. createfromRFC makes a fresh
 * object, and readfromRFC reads the fields back into it in that same order.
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
import com.torlavex.cm.jrfc.utils.StrTimeArrTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiStrTimeArrTbl.java,3:java:BJ#1 %")
public class JApiStrTimeArrTbl extends Acc_Composite implements RfcConstructor<JApiStrTimeArrTbl> {
    /**
     * Must precede RFC_TYPE, since RFC_TYPE's initializer reads SEED and static fields initialize
     * top to bottom.
     */
    public static final RfcConstructor<JApiStrTimeArrTbl> SEED = new JApiStrTimeArrTbl();

    private static final RFCType<?>[] COMPOSITE_TYPES = {Acc_Boolean.getRfcType(), StrTimeArrTbl.RFC_TYPE, JStrIntTbl.RFC_TYPE};
    public static final RFCType<JApiStrTimeArrTbl> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Boolean operation;
    private StrTimeArrTbl retVal;
    private JStrIntTbl errorStack;

    private JApiStrTimeArrTbl() {

    }

    public JApiStrTimeArrTbl(Acc_Boolean operation, StrTimeArrTbl retVal, JStrIntTbl errorStack) {
        this.operation = operation;
        this.retVal = retVal;
        this.errorStack = errorStack;
    }

    @Override
    public RFCType<JApiStrTimeArrTbl> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream rfcOutputStream) throws CcmIOException {
        write(rfcOutputStream, operation, retVal, errorStack);
    }

    public void readfromRFC(PushbackInputStream rfcInputStream) throws CcmIOException {
        // Index 0 is the flag, 1 the time table, 2 the errors, matching writetoRFC; a wrong class
        // at any index throws ClassCastException in its cast.
        Acc_Object[] newObjs = read(rfcInputStream, Acc_Boolean.SEED, StrTimeArrTbl.SEED, JStrIntTbl.SEED);
        operation = (Acc_Boolean) newObjs[0];
        retVal = (StrTimeArrTbl) newObjs[1];
        errorStack = (JStrIntTbl) newObjs[2];
    }

    @Override
    public JApiStrTimeArrTbl createfromRFC(PushbackInputStream rfcInputStream) throws CcmIOException {
        JApiStrTimeArrTbl newObj = new JApiStrTimeArrTbl();
        newObj.readfromRFC(rfcInputStream);
        return newObj;
    }

    /**
     * Throws NullPointerException when operation is null, as on an instance not yet read or built
     * with a null flag.
     */
    public boolean getOperationSuccess() {
        return operation.getValue();
    }

    public StrTimeArrTbl getReturnValue() {
        return retVal;
    }

    public JStrIntTbl getErrorStack() {
        return errorStack;
    }

    @Override
    public Class<JApiStrTimeArrTbl> getTargetClass() {
        return JApiStrTimeArrTbl.class;
    }

    @Override
    public JApiStrTimeArrTbl getUninitializedValue() {
        // Gives a new empty object per call, leaving the shared SEED untouched.
        return new JApiStrTimeArrTbl();
    }
}

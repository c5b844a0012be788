/*
 * Packs a success flag with two string-to-int tables, a returned table and an errorStack table,
 * for RFC transfer. COMPOSITE_TYPES, writetoRFC and readfromRFC all keep the order flag, return
 * table, error table. SEED comes from the private empty constructor and is passed to
 * createCompType. Decoding makes a new instance in createfromRFC and fills it with readfromRFC.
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

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiStrIntTblMsg.java,BJ#4.1.5:java:J#1 %")
public class JApiStrIntTblMsg extends Acc_Composite implements RfcConstructor<JApiStrIntTblMsg> {
    /**
     * Must stay above RFC_TYPE: static initializers run top to bottom, and RFC_TYPE reads SEED
     * while being built.
     */
    public static final RfcConstructor<JApiStrIntTblMsg> SEED = new JApiStrIntTblMsg();

    /**
     * Both tables share JStrIntTbl.RFC_TYPE, so only slot position separates the returned table
     * from the error table.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {Acc_Boolean.getRfcType(), JStrIntTbl.RFC_TYPE, JStrIntTbl.RFC_TYPE};
    public static final RFCType<JApiStrIntTblMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES,
            SEED);

    private Acc_Boolean operation;
    private JStrIntTbl retVal;
    private JStrIntTbl errorStack;

    private JApiStrIntTblMsg() {

    }

    public JApiStrIntTblMsg(Acc_Boolean operation, JStrIntTbl retVal, JStrIntTbl errorStack) {
        this.operation = operation;
        this.retVal = retVal;
        this.errorStack = errorStack;
    }

    @Override
    public RFCType<JApiStrIntTblMsg> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream rfcOutputStream) throws CcmIOException {
        write(rfcOutputStream, operation, retVal, errorStack);
    }

    public void readfromRFC(PushbackInputStream rfcInputStream) throws CcmIOException {
        // The two JStrIntTbl seeds yield objects of the same class, so exchanging indexes 1 and 2
        // would pass the casts without any error; index 1 must remain retVal to match writetoRFC.
        Acc_Object[] newObjs = read(rfcInputStream, Acc_Boolean.SEED, JStrIntTbl.SEED, JStrIntTbl.SEED);
        operation = (Acc_Boolean) newObjs[0];
        retVal = (JStrIntTbl) newObjs[1];
        errorStack = (JStrIntTbl) newObjs[2];
    }

    @Override
    public JApiStrIntTblMsg createfromRFC(PushbackInputStream rfcInputStream) throws CcmIOException {
        JApiStrIntTblMsg str = new JApiStrIntTblMsg();
        str.readfromRFC(rfcInputStream);
        return str;
    }

    /**
     * Throws NullPointerException when operation is null, as on an instance not yet read or built
     * with a null flag.
     */
    public boolean getOperationSuccess() {
        return operation.getValue();
    }

    /**
     * Hands back the table object held in slot 1 as is, not a copy.
     */
    public JStrIntTbl getReturnValue() {
        return retVal;
    }

    public JStrIntTbl getErrorStack() {
        return errorStack;
    }

    @Override
    public Class<JApiStrIntTblMsg> getTargetClass() {
        return JApiStrIntTblMsg.class;
    }

    @Override
    public JApiStrIntTblMsg getUninitializedValue() {
        return new JApiStrIntTblMsg();
    }
}

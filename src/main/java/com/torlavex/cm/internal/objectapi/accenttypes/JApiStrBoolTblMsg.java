package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrBooleanTbl;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Structure for returning an operation status, a string-to-boolean table
 * and an error stack.
 */
@Version("%full_filespec: JApiStrBoolTblMsg.java,1:java:J#1 %")
public class JApiStrBoolTblMsg extends Acc_Composite implements RfcConstructor<JApiStrBoolTblMsg> {

    /**
     * Seed
     */
    public static final RfcConstructor<JApiStrBoolTblMsg> SEED = new JApiStrBoolTblMsg();
    /**
     * Element order is the wire layout: status, table, then error stack. writetoRFC and
     * readfromRFC must use these three in the same order. SEED and this array are declared before
     * RFC_TYPE because static fields initialize in textual order, and moving either below would
     * pass null.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), JStrBooleanTbl.RFC_TYPE,
                                                         JStrIntTbl.RFC_TYPE };
    /**
     * The RFC type
     */
    public static final RFCType<JApiStrBoolTblMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    /**
     * All three fields stay null after the private constructor until readfromRFC fills them.
     */
    private Acc_Boolean   operation;
    private JStrBooleanTbl retVal;
    private JStrIntTbl     errorStack;

    private JApiStrBoolTblMsg() { }

    /**
     * Full constructor
     * 
     * @param operation
     *            operation success/failed
     * @param retVal
     *            return value or null if none
     * @param errorStack
     *            error stack
     */
    public JApiStrBoolTblMsg(Acc_Boolean operation, JStrBooleanTbl retVal, JStrIntTbl errorStack) {
        this.operation = operation;
        this.retVal = retVal;
        this.errorStack = errorStack;
    }

    /**
     * Get the data type this class represents.
     */
    @Override
    public RFCType<JApiStrBoolTblMsg> getType() {
        return RFC_TYPE;
    }

    /**
     * Writes value to output stream
     */
    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        write(stream, new Acc_Object[] { this.operation, this.retVal, this.errorStack });
    }

    /**
     * Reads the operation status, return value and error stack from the stream.
     */
    public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
        // The seeds follow COMPOSITE_TYPES in order. The casts below rely on objects[0], [1] and
        // [2] arriving in that order.
        Acc_Object[] objects = read(stream, new RfcConstructor<?>[] { 
            Acc_Boolean.SEED, JStrBooleanTbl.SEED, JStrIntTbl.SEED 
        });

        this.operation = (Acc_Boolean) objects[0];
        this.retVal = (JStrBooleanTbl) objects[1];
        this.errorStack = (JStrIntTbl) objects[2];
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.jrfc.RfcConstructor#createfromRFC(java.io.PushbackInputStream)
     */
    @Override
    public JApiStrBoolTblMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // Each call reads into a new instance, so the shared SEED is never filled by a read.
        JApiStrBoolTblMsg msg = new JApiStrBoolTblMsg();
        msg.readfromRFC(stream);
        return msg;
    }

    /**
     * Get the operation status
     * 
     * @return true for success, false for failure
     */
    public boolean getOperationSuccess() {
        // This unboxes the status. It throws NullPointerException while operation is null, for
        // example on an instance from getUninitializedValue that has not been read.
        return this.operation.getValue();
    }

    /**
     * Get the return value if any
     * 
     * @return JStrBooleanTbl containing return value or null if none
     */
    public JStrBooleanTbl getReturnValue() {
        return retVal;
    }

    /**
     * Get the error stack
     * 
     * @return JStrIntTbl containing error stack
     */
    public JStrIntTbl getErrorStack() {
        return errorStack;
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.jrfc.RfcConstructor#getTargetClass()
     */
    @Override
    public Class<JApiStrBoolTblMsg> getTargetClass() {
        return JApiStrBoolTblMsg.class;
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.jrfc.RfcConstructor#getUninitializedValue()
     */
    @Override
    public JApiStrBoolTblMsg getUninitializedValue() {
        return new JApiStrBoolTblMsg();
    }
}

package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * The JApiBoolMsg class:
 *
 * Represents a structure of information holding the operation state, a
 * boolean return value and the error stack.
 */
@Version(value="%full_filespec: JApiBoolMsg.java,10.1.2:java:J#1 %")
public class JApiBoolMsg extends Acc_Composite
    implements RfcConstructor<JApiBoolMsg>
{
    // DEFINITIONS
    public static final RfcConstructor<JApiBoolMsg> SEED = new JApiBoolMsg();
    /**
     * Not final because the static block below assigns it, after SEED and COMPOSITE_TYPES exist.
     */
    public static RFCType<JApiBoolMsg> RFC_TYPE;

    private static final RFCType<?>[] COMPOSITE_TYPES = 
        { Acc_Boolean.getRfcType(),
          Acc_Boolean.getRfcType(),
          JStrIntTbl.RFC_TYPE
        };

    /**
     * Must stay below SEED and COMPOSITE_TYPES. Static initializers run in textual order, so both
     * would still be null above this point.
     */
    static
    {
        RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES,
                SEED );
    }

    // VALUES
    public Acc_Boolean operation;
    public Acc_Boolean retVal;
    public JStrIntTbl errorStack;

    // CONSTRUCTORS
    private JApiBoolMsg()
    {
    }

    public JApiBoolMsg(Acc_Boolean operation, Acc_Boolean retVal,
            JStrIntTbl errorStack)
    {
        this.operation = operation;
        this.retVal = retVal;
        this.errorStack = errorStack;
    }

    // TYPE
    public RFCType<JApiBoolMsg> getType()
    {
        return RFC_TYPE;
    }

    // I/O
    public void writetoRFC(OutputStream stream) throws CcmIOException
    {
        write(stream, 
                new Acc_Object[] { operation, retVal, errorStack });
    }

    public void readfromRFC(PushbackInputStream stream) 
            throws CcmIOException, CcmIllegalFormatException
    {
        // Two boolean seeds in a row. Only position tells the operation state (index 0) from the
        // return value (index 1).
        Acc_Object[] objs = read(stream, new RfcConstructor[] {
                Acc_Boolean.SEED, Acc_Boolean.SEED, JStrIntTbl.SEED });
        operation = (Acc_Boolean)objs[0];
        retVal = (Acc_Boolean)objs[1];
        errorStack = (JStrIntTbl)objs[2];
    }

    public JApiBoolMsg createfromRFC(PushbackInputStream stream) 
            throws CcmIOException
    {
        JApiBoolMsg jabm = new JApiBoolMsg(); 
        jabm.readfromRFC(stream);
        return jabm;
    }

    // INFO
    /**
     * Gives the boolean state of the operation, true if successful or false if
     * not successful.
     * 
     * @return Boolean state of operation.
     */
    public boolean getOperationSuccess()
    {
        // Both boolean getters unbox an Acc_Boolean. They throw NullPointerException until the
        // fields are set by the public constructor or by reading.
        return operation.getValue();
    }

    /**
     * Gives the boolean return value
     * 
     * @return Boolean return value of the request
     */
    public boolean getReturnValue()
    {
        return retVal.getValue();
    }

    /**
     * Give the error stack
     * 
     * @return Error stack resulting from the operation
     */
    public JStrIntTbl getErrorStack()
    {
        return errorStack;
    }

    // IMPLEMENTATION OF ABSTRACT METHODS
    
    public Class<JApiBoolMsg> getTargetClass()
    {
        return JApiBoolMsg.class;
    }
    
    public JApiBoolMsg getUninitializedValue()
    {
        return new JApiBoolMsg();
    }
}

/*
 * Holds a reply that carries two boolean values, an operation success flag and a return value,
 * followed by an error table. COMPOSITE_TYPES, writetoRFC and readfromRFC share this field order,
 * which is the wire layout. SEED is a blank instance that serves as its own constructor, and
 * createfromRFC returns a new object filled by readfromRFC.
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

@Version("%full_filespec: JApiBoolMsg.java,BJ#10.1.5:java:J#1 %")
public class JApiBoolMsg extends Acc_Composite
    implements RfcConstructor
    <JApiBoolMsg>
{
    public static final RfcConstructor
        <JApiBoolMsg> SEED
            = new JApiBoolMsg();
    /**
     * Two boolean slots of the same type that differ only by position: the first is the success
     * flag and the second is the return value.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = 
            new RFCType<?>[] {
                Acc_Boolean.getRfcType(),
                Acc_Boolean.getRfcType(),
                JStrIntTbl.RFC_TYPE
            };
    public static final RFCType
        <JApiBoolMsg> RFC_TYPE =
            RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Boolean operation;
    /**
     * Public, unlike the other fields, so callers can replace it directly. getReturnValue reads
     * whatever value it holds at the time of the call.
     */
    public Acc_Boolean retVal;
    private JStrIntTbl errorStack;

    private JApiBoolMsg() {
        // do nothing
    }

    public JApiBoolMsg(Acc_Boolean operation,
                       Acc_Boolean retVal,
                       JStrIntTbl errorStack)
    {
        this.operation = operation;        
        this.retVal = retVal;
        this.errorStack = errorStack;
    }

    public RFCType
        <JApiBoolMsg>
            getType()
    {
        return RFC_TYPE;
    }

    public void writetoRFC(OutputStream outputStream)
        throws CcmIOException
    {
        write(outputStream, new Acc_Object[]
                {this.operation, this.retVal, this.errorStack});
    }

    public void
        readfromRFC(PushbackInputStream pushbackInputStream)
            throws CcmIOException
    {
        // The seed list must follow the same order as COMPOSITE_TYPES. Swapping the two boolean
        // seeds would not fail, but it would silently exchange the flag and the return value.
        Acc_Object[] readed =
            read(pushbackInputStream, new RfcConstructor<?>[]
            {
               Acc_Boolean.SEED,
               Acc_Boolean.SEED,
               JStrIntTbl.SEED
            });

       this.operation = (Acc_Boolean) readed[0];
       this.retVal = (Acc_Boolean) readed[1];
       this.errorStack = (JStrIntTbl) readed[2];
    }

    public JApiBoolMsg
        createfromRFC(PushbackInputStream ins)
            throws CcmIOException
    {
        JApiBoolMsg result =
            new JApiBoolMsg();
        result.readfromRFC(ins);
        return result;
    }

    public boolean
        getOperationSuccess()
    {
        return this.operation.getValue();
    }
    
    public boolean getReturnValue()
    {
            // Unboxes retVal, so a null field, as on SEED, throws NullPointerException.
            return this.retVal.getValue();
    }

    public JStrIntTbl
        getErrorStack()
    {
        return this.errorStack;
    }

    public Class
        <JApiBoolMsg>
            getTargetClass()
    {
        return JApiBoolMsg.class;
    }
    
    public JApiBoolMsg getUninitializedValue()
    {
        return new JApiBoolMsg();
    }
}

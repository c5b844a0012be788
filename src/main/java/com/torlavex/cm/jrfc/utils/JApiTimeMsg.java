/*
 * Models a reply with a success flag, an Acc_Time result and a JStrIntTbl error stack, and
 * serialises it over an RFC stream. The SEED instance registered in RFC_TYPE is the decoding entry
 * point. createfromRFC makes an empty object and lets readfromRFC assign the fields from one read.
 * writetoRFC emits the same fields in the same order. getReturnValue hands callers a Date taken
 * from the Acc_Time rather than the wrapper.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Date;

@Version("%full_filespec: JApiTimeMsg.java,7.1.2:java:J#1 %")
public class JApiTimeMsg extends Acc_Composite implements RfcConstructor<JApiTimeMsg> 
{
    /**
     * Placed before RFC_TYPE so that createCompType receives it already constructed; static fields
     * initialise top to bottom.
     */
    public static final RfcConstructor<JApiTimeMsg> SEED = new JApiTimeMsg();

    /**
     * Wire order: flag, time, error stack, which is matched index for index by the write array and
     * the read seeds.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES =
    {
    	Acc_Boolean.getRfcType(),
    	Acc_Time.getRfcType(),
    	JStrIntTbl.RFC_TYPE 
    };

    public static RFCType<JApiTimeMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    //  Operation succeeded?
    private Acc_Boolean operation;

    //  Value
    private Acc_Time retVal;

    //  Error stack
    private JStrIntTbl errorStack;

    /**
     * Leaves every field null; used for SEED, getUninitializedValue and as the target that
     * readfromRFC fills.
     */
    private JApiTimeMsg()
	{
	}

	public JApiTimeMsg(Acc_Boolean operation, Acc_Time retVal, JStrIntTbl errorStack)
	{
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

    public RFCType<JApiTimeMsg> getType() 
    {
        return RFC_TYPE;
    }

    public void writetoRFC(OutputStream stream) throws CcmIOException 
    {
        write(stream, new Acc_Object[] {operation, retVal, errorStack});
    }

    public void readfromRFC(PushbackInputStream stream) throws CcmIOException 
    {
        // One object comes back per seed in the listed order, and the casts below depend on that
        // order.
        Acc_Object[] objects = read(stream, new RfcConstructor[] 
                            {
        					    Acc_Boolean.SEED, 
        					    Acc_Time.SEED,
        					    JStrIntTbl.SEED 
        					} );

        operation = (Acc_Boolean)objects[0];
        retVal = (Acc_Time)objects[1];
        errorStack = (JStrIntTbl)objects[2];
    }

    public JApiTimeMsg createfromRFC(PushbackInputStream stream) throws CcmIOException 
    {
        // A new instance is filled so that SEED itself is never changed by a decode.
        JApiTimeMsg result = new JApiTimeMsg();
        
        result.readfromRFC(stream);
        
        return result;
    }

    // == Public API Methods == 

    //  Operation succeeded?
    public boolean getOperationSuccess()
    {
        // Needs operation to be set; on an unread instance this throws NullPointerException.
        return operation.getValue();
    }

    //  Value
    public Date getReturnValue()
    {
        // Unwraps the Date held by the Acc_Time; retVal is null until readfromRFC or the public
        // constructor sets it.
        return retVal.getValue();
    }

    //  Error stack
	public JStrIntTbl get_errorStack()
	{
		return errorStack;
	}

    public Class<JApiTimeMsg> getTargetClass() 
    {
        return JApiTimeMsg.class;
    }

    public JApiTimeMsg getUninitializedValue() 
    {
        return new JApiTimeMsg();
    }
}

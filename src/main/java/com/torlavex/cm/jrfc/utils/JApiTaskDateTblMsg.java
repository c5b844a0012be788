/*
 * Carries a remote reply made of a success flag, a JTaskDateTbl result and a JStrIntTbl error
 * stack. It converts that reply to and from an RFC stream. SEED is the factory instance that
 * RFC_TYPE is registered with. Decoding goes createfromRFC, then a new empty object, then
 * readfromRFC, which assigns all three fields from one read call. Encoding writes the fields in
 * the same order. The getters return the parts afterwards, and the flag getter unwraps the
 * Acc_Boolean.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiTaskDateTblMsg.java,4:java:J#1 %")
public class JApiTaskDateTblMsg extends Acc_Composite implements RfcConstructor<JApiTaskDateTblMsg>
{
    /**
     * Must stay above RFC_TYPE: static initialisers run top to bottom, and createCompType needs a
     * non-null SEED.
     */
    public static final RfcConstructor<JApiTaskDateTblMsg> SEED = new JApiTaskDateTblMsg();

    /**
     * The order here, flag then table then errors, is the order used by both the write array and
     * the read seed array below.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES =
    {
    	Acc_Boolean.getRfcType(), 
    	JTaskDateTbl.RFC_TYPE, 
    	JStrIntTbl.RFC_TYPE
    };

    public static final RFCType<JApiTaskDateTblMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    //  Operation succeeded?
    private Acc_Boolean operation;

    //  Task date table
    private JTaskDateTbl retVal;

    //  Error stack
    private JStrIntTbl errorStack;

    /**
     * Used by SEED, getUninitializedValue and createfromRFC; all three fields stay null until
     * readfromRFC assigns them.
     */
    private JApiTaskDateTblMsg()
	{
	}

    /**
     * Used to build a reply for sending; the references are kept as passed.
     */
    public JApiTaskDateTblMsg(Acc_Boolean operation, JTaskDateTbl retVal, JStrIntTbl errorStack)
    {
    	this.operation = operation;
    	this.retVal = retVal;
    	this.errorStack = errorStack;
    }

    public RFCType<JApiTaskDateTblMsg> getType() 
    {
        return RFC_TYPE;
    }

    public void writetoRFC(OutputStream stream) throws CcmIOException 
    {
        write(stream, new Acc_Object[] {operation, retVal, errorStack});
    }

    public void readfromRFC(PushbackInputStream stream) throws CcmIOException 
    {
        // Seeds are listed in wire order, and the read returns one object per seed at the same
        // index, which the casts below rely on.
        Acc_Object[] objects = read(stream, new RfcConstructor[] 
		{
            Acc_Boolean.SEED,
            JTaskDateTbl.SEED, 
            JStrIntTbl.SEED 
        });

        operation = (Acc_Boolean)objects[0];
        retVal = (JTaskDateTbl)objects[1];
        errorStack = (JStrIntTbl)objects[2];
    }

    public JApiTaskDateTblMsg createfromRFC(PushbackInputStream stream) throws CcmIOException 
    {
        // A fresh object is filled rather than the receiver, so calling this on SEED leaves SEED
        // empty for later decodes.
        JApiTaskDateTblMsg result = new JApiTaskDateTblMsg();
        
        result.readfromRFC(stream);
        
        return result;
    }

    // == Public API Methods == 

    //  Operation succeeded?
    public boolean getOperationSuccess()
    {
        // Throws NullPointerException if operation was never set, as on an unread instance.
        return operation.getValue();
    }

    //  Task date table
    public JTaskDateTbl getReturnValue()
    {
        return retVal;
    }

    //  Error stack
    public JStrIntTbl getErrorStack()
    {
        return errorStack;
    }

    public Class<JApiTaskDateTblMsg> getTargetClass() 
    {
        return JApiTaskDateTblMsg.class;
    }

    public JApiTaskDateTblMsg getUninitializedValue() 
    {
        return new JApiTaskDateTblMsg();
    }
}

/*
 * Represents a reply with a success flag, three integers and a JStrIntTbl error stack, read from
 * an RFC stream. Both constructors are private, so outside code obtains instances only through
 * createfromRFC on SEED or through getUninitializedValue. createfromRFC decodes the five parts in
 * one read and passes them straight to the full constructor instead of filling fields afterwards.
 * The accessors unwrap the stored Acc_Boolean and Acc_Integer values for callers.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiThreeIntMsg.java,1:java:BJ#1 %")
public class JApiThreeIntMsg extends Acc_Composite implements
        RfcConstructor<JApiThreeIntMsg>
{
    /**
     * Kept above RFC_TYPE, which passes it to createCompType; static fields initialise in textual
     * order, so SEED is already set there.
     */
    public static final RfcConstructor<JApiThreeIntMsg> SEED = new JApiThreeIntMsg();

    /**
     * The trailing comma after the last entry is legal Java and adds no element, leaving five
     * types that match the five seeds in createfromRFC.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES =
    {
            Acc_Boolean.getRfcType(),
            Acc_Integer.getRfcType(),
            Acc_Integer.getRfcType(),
            Acc_Integer.getRfcType(),
            JStrIntTbl.RFC_TYPE,
    };

    public static final RFCType<JApiThreeIntMsg> RFC_TYPE = RFCType
            .createCompType(JApiThreeIntMsg.COMPOSITE_TYPES,
                    JApiThreeIntMsg.SEED);

    //
    // Response attributes
    //
    private Acc_Boolean operation;

    private Acc_Integer integer1;

    private Acc_Integer integer2;

    private Acc_Integer integer3;

    private JStrIntTbl errorStack;


    //
    // Private Constructors
    //
    private JApiThreeIntMsg()
    {
        // Chains to the full constructor with all nulls; on such an instance getErrorStack returns
        // null and every other getter throws NullPointerException.
        this(null, null, null, null, null);
    }

    private JApiThreeIntMsg(Acc_Boolean operation,
            Acc_Integer integer1,
            Acc_Integer integer2, 
            Acc_Integer integer3, 
            JStrIntTbl errorStack)
    {
        this.operation = operation;
        this.integer1 = integer1;
        this.integer2 = integer2;
        this.integer3 = integer3;
        this.errorStack = errorStack;
    }

    //
    // Response accessors
    //
    public boolean getOperationSuccess()
    {
        return this.operation.getValue();
    }

    public JStrIntTbl getErrorStack()
    {
        return this.errorStack;
    }

    //
    // RFC stream methods
    //
    public void writetoRFC(OutputStream stream) throws CcmIOException
    {
        throw new UnsupportedOperationException("not yet implemented");
    }

    public JApiThreeIntMsg createfromRFC(PushbackInputStream stream) 
    throws CcmIOException
    {
        // The three Acc_Integer seeds are identical, so only their position decides which decoded
        // value becomes integer1, integer2 or integer3.
        Acc_Object[] objects = read(stream, 
            new RfcConstructor[] 
            {
                Acc_Boolean.SEED, 
                Acc_Integer.SEED,
                Acc_Integer.SEED,
                Acc_Integer.SEED, 
                JStrIntTbl.SEED
            }
            );

        // Builds a new object from the decoded parts rather than changing the receiver, so SEED
        // keeps its null fields across calls.
        return new JApiThreeIntMsg(
                ((Acc_Boolean) objects[0]),
                ((Acc_Integer) objects[1]), 
                ((Acc_Integer) objects[2]),
                ((Acc_Integer) objects[3]), 
                ((JStrIntTbl) objects[4]));
    }

    //
    // RfcConstructor impl
    //
    public RFCType<JApiThreeIntMsg> getType()
    {
        return RFC_TYPE;
    }

    public Class<JApiThreeIntMsg> getTargetClass()
    {
        return JApiThreeIntMsg.class;
    }

    public JApiThreeIntMsg getUninitializedValue()
    {
        // Each call gives a new all-null instance through the private no-argument constructor.
        return new JApiThreeIntMsg();
    }

    //
    // Public Methods
    //
    public int getInteger1()
    {
        // Each integer getter dereferences its field, so it works only on an instance built by
        // createfromRFC.
        return this.integer1.getValue();
    }

    public int getInteger2()
    {
        return this.integer2.getValue();
    }

    public int getInteger3()
    {
        return this.integer3.getValue();
    }
}

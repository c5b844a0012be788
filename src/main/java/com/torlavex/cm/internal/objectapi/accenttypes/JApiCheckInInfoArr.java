/*
 * Holds a reply listing check-in information: a success flag, an array of check-in records and an
 * error table. COMPOSITE_TYPES, writetoRFC and readfromRFC all use that order, which is the wire
 * layout. SEED is a blank instance that acts as its own constructor, and createfromRFC builds a
 * new object and lets readfromRFC fill it. RFC_TYPE is private here, so outside code reaches the
 * type only through getType.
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

@Version("%full_filespec: JApiCheckInInfoArr.java,BJ#4.1.5:java:J#1 %")
public class JApiCheckInInfoArr extends Acc_Composite
    implements RfcConstructor
     <JApiCheckInInfoArr>
{
    public static final RfcConstructor
        <JApiCheckInInfoArr> SEED
            = new JApiCheckInInfoArr();
    private static final RFCType<?>[] COMPOSITE_TYPES = 
            new RFCType<?>[] {
                Acc_Boolean.getRfcType(),
                JCheckInInfo.Array.ARRAY_RFC_TYPE,
                JStrIntTbl.RFC_TYPE
            };
    private static final RFCType
                    <JApiCheckInInfoArr> RFC_TYPE =
                        RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Boolean operation;
    private JCheckInInfo.Array checkInInfos;
    private JStrIntTbl errorStack;

    /**
     * Leaves all fields null until readfromRFC runs. On such an instance, getOperation and
     * getCheckInInfos throw NullPointerException and getErrorStack returns null.
     */
    JApiCheckInInfoArr() {
    }

    public RFCType
        <JApiCheckInInfoArr>
            getType()
    {
        return RFC_TYPE;
    }

    public void writetoRFC(OutputStream outputStream)
        throws CcmIOException
    {
        write(outputStream, new Acc_Object[]
                {this.operation, this.checkInInfos, this.errorStack});
    }

    void
        readfromRFC(PushbackInputStream pushbackInputStream)
            throws CcmIOException
    {
        Acc_Object[] readed =
            read(pushbackInputStream, new RfcConstructor<?>[]
            {
               Acc_Boolean.SEED,
               JCheckInInfo.Array.ARRAY_SEED,
               JStrIntTbl.SEED
            });

       // The slot positions follow the seed list above. The cast at slot 1 relies on the array
       // seed producing a JCheckInInfo.Array.
       this.operation = (Acc_Boolean) readed[0];
       this.checkInInfos = (JCheckInInfo.Array) readed[1];
       this.errorStack = (JStrIntTbl) readed[2];
    }

    public JApiCheckInInfoArr
        createfromRFC(PushbackInputStream ins)
            throws CcmIOException
    {
        JApiCheckInInfoArr result =
            new JApiCheckInInfoArr();
        result.readfromRFC(ins);
        return result;
    }

    public boolean
        getOperation()
    {
        return this.operation.getValue();
    }

    public JCheckInInfo[]
        getCheckInInfos()
    {
        // Returns whatever array the holder keeps, without copying it here.
        return this.checkInInfos.getValue();
    }

    public JStrIntTbl
        getErrorStack()
    {
        return this.errorStack;
    }

    public Class
        <JApiCheckInInfoArr>
            getTargetClass()
    {
        return JApiCheckInInfoArr.class;
    }
    
    public JApiCheckInInfoArr getUninitializedValue()
    {
        return new JApiCheckInInfoArr();
    }
}

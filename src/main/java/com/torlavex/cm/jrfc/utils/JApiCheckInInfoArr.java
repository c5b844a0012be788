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
 * The JApiCheckInInfoArr class:
 *
 * Represents a structure of information holding the operation state, an
 * array of check-in infos and the error stack.
 */
@Version(value="%full_filespec: JApiCheckInInfoArr.java,4.1.3:java:J#1 %")
public class JApiCheckInInfoArr extends Acc_Composite
    implements RfcConstructor<JApiCheckInInfoArr>
{
    // DEFINITIONS
    public static final RfcConstructor<JApiCheckInInfoArr> SEED;
    /**
     * Assigned in the static block below together with SEED, once COMPOSITE_TYPES is set.
     */
    public static RFCType<JApiCheckInInfoArr> RFC_TYPE;

    private static final RFCType<?>[] COMPOSITE_TYPES = 
        { Acc_Boolean.getRfcType(),
          JCheckInInfo.Array.RFC_TYPE,
          JStrIntTbl.RFC_TYPE
        };

    /**
     * Must come after COMPOSITE_TYPES, because static initializers run in textual order and
     * createCompType needs both it and SEED.
     */
    static
    {
        SEED = new JApiCheckInInfoArr();
        RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES,
                SEED);
    }
    
    // SEED CONSTRUCTOR
    JApiCheckInInfoArr()
    {
    }

    // VALUES
    private Acc_Boolean operation;
    private JCheckInInfo.Array checkInInfos;
    private JStrIntTbl errorStack;

    // TYPE
    public RFCType<JApiCheckInInfoArr> getType()
    {
        return RFC_TYPE;
    }

    // I/O
    public void writetoRFC(OutputStream stream) throws CcmIOException
    {
        write(stream,
              new Acc_Object[] { operation, checkInInfos, errorStack });
    }

    /**
     * Package-private. Readers go through createfromRFC, which fills a new instance.
     */
    void readfromRFC(PushbackInputStream stream) 
            throws CcmIOException, CcmIllegalFormatException
    {
        // The wire order is boolean, check-in info array, error stack, the same as writetoRFC and
        // COMPOSITE_TYPES.
        Acc_Object[] objs = read(stream, new RfcConstructor[] {
                Acc_Boolean.SEED, JCheckInInfo.Array.SEED, JStrIntTbl.SEED });
        operation = (Acc_Boolean)objs[0];
        checkInInfos = (JCheckInInfo.Array)objs[1];
        errorStack = (JStrIntTbl)objs[2];
    }

    public JApiCheckInInfoArr createfromRFC(PushbackInputStream stream) 
            throws CcmIOException
    {
        JApiCheckInInfoArr japicia = new JApiCheckInInfoArr(); 
        japicia.readfromRFC(stream);
        return japicia;
    }

    // INFO
    /**
     * Gives the boolean state of the operation, true if successful or false if
     * not successful.
     * 
     * @return Boolean state of operation.
     */
    public boolean getOperation()
    {
        return operation.getValue();
    }

    /**
     * Gives the Array of JCheckInInfo objects.
     * 
     * @return JCheckInInfo[] The Array of JCheckInInfo objects.
     */
    public JCheckInInfo[] getCheckInInfos()
    {
        // Throws NullPointerException if the instance has not been read.
        return checkInInfos.getValue();
    }

    /**
     * Get the error stack
     * 
     * @return The error stack of the performed operation
     */
    public JStrIntTbl getErrorStack()
    {
        return errorStack;
    }
    
    // IMPLEMENTATION OF ABSTRACT METHODS

    public Class<JApiCheckInInfoArr> getTargetClass()
    {
        return JApiCheckInInfoArr.class;
    }
    
    public JApiCheckInInfoArr getUninitializedValue()
    {
        return new JApiCheckInInfoArr();
    }
}

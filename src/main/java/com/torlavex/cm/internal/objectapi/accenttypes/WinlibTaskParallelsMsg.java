package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.StrStrArrTbl;
import com.torlavex.cm.util.Factories;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * RFC message carrying the parallels of the ADL components of a task.
 */
@Version("%full_filespec: WinlibTaskParallelsMsg.java,BJ#6:java:J#1 %")
public class WinlibTaskParallelsMsg extends Acc_Composite implements RfcConstructor<WinlibTaskParallelsMsg>
{
    //----------------------------------
    // Static variables
    //----------------------------------

    public static final RfcConstructor<WinlibTaskParallelsMsg> SEED = new WinlibTaskParallelsMsg();
    /**
     * Wire layout of this message. The objects written in writetoRFC and the seeds passed in
     * createfromRFC must follow this same order; reordering one without the others misreads every
     * later field.
     */
    private static final RFCType<?> COMPOSITE_TYPES[] =
    {
            Acc_Boolean.getRfcType(), // operation success
            StrStrArrTbl.RFC_TYPE,    // folder -> child ADLs
            JStrIntTbl.RFC_TYPE       // error messages
    };
    public static final RFCType<WinlibTaskParallelsMsg> RFC_TYPE = RFCType.createCompType(
            COMPOSITE_TYPES, SEED);

    
    //----------------------------------
    // Data members
    //----------------------------------
    
    /** True when operation was successful. Use 'getErrorStack' otherwise. */
    private Acc_Boolean operation;

    /** Path of the ADL folder component mapped to an array of paths of the child ADL components of that folder. */
    private StrStrArrTbl parallels;
    
    /** An array of messages. */
    private JStrIntTbl messages;


    //----------------------------------
    // Creation / initialization
    //----------------------------------

    private WinlibTaskParallelsMsg()
    {
        // Empty constructor is used by the RFC mechanism.
    }

    private WinlibTaskParallelsMsg(
            Acc_Boolean operation,
            StrStrArrTbl parallels,
            JStrIntTbl messages)
    {
        this.operation = operation;
        this.parallels = parallels;
        this.messages = messages;
    }


    //----------------------------------
    // Implementation of "RFCType"
    //----------------------------------
    
    @Override
    public RFCType<WinlibTaskParallelsMsg> getType()
    {
        return RFC_TYPE;
    }


    //----------------------------------
    // Implementation of "RFCWriter"
    //----------------------------------

    @Override
    public void writetoRFC(final OutputStream stream) throws CcmIOException
    {
        // Written in COMPOSITE_TYPES order: success flag, parallels table, messages.
        write(stream, new Acc_Object[] { operation, parallels, messages} );
    }
    
    
    //----------------------------------
    // Implementation of "RFCReader"
    //----------------------------------

    @Override
    public WinlibTaskParallelsMsg createfromRFC(final PushbackInputStream stream) throws CcmIOException
    {
        // Seeds follow COMPOSITE_TYPES order, so array[0] to array[2] can be cast by position
        // below.
        final Acc_Object array[] = read(stream, new RfcConstructor[] { 
                Acc_Boolean.SEED,
                StrStrArrTbl.SEED,
                JStrIntTbl.SEED } );
        return new WinlibTaskParallelsMsg(
                (Acc_Boolean)array[0], 
                (StrStrArrTbl)array[1],
                (JStrIntTbl)array[2]);
    }


    //----------------------------------
    // Additional methods
    //----------------------------------
    
    /**
     * Returns 'true' when the operation was successful.
     * 
     * @return 'true' when the operation was successful
     */
    public final boolean getOperationSuccess()
    {
        // Needs an instance returned by createfromRFC; the no-argument instance leaves operation
        // null.
        return this.operation.getValue() ;
    }
    
    /**
     * Returns the parallels for the ADL components of this task.
     * 
     * @return a Map of paths to the Collections of their parallel paths
     */    
    public final Map<String, Collection<String>> getParallels()
    {
    	// Builds a new map on every call, and each value is copied into its own ArrayList, so
    	// callers may change the result without touching the parallels table.
    	Map<String, Collection<String>> map = Factories.hashMap() ;
    	
    	for (Acc_String key : parallels.getKeys())
    	{
    		Acc_StringArray val = parallels.get(key) ;
    		Collection<String> accVals = new ArrayList<String>() ;
    		accVals.addAll(Arrays.asList(val.getValue()));
    		map.put(key.getValue(), accVals) ;
    	}
    	
    	return map ;
    }
    
    /**
     * Returns the table itself, not a copy.
     */
    public final JStrIntTbl getErrorStack()
    {
    	return messages ;
    }


	@Override
	public WinlibTaskParallelsMsg getUninitializedValue()
	{
		// All fields stay null here; createfromRFC returns a new instance rather than filling this
		// one.
		return new WinlibTaskParallelsMsg() ;
	}


	@Override
	public Class<WinlibTaskParallelsMsg> getTargetClass()
	{
		return WinlibTaskParallelsMsg.class ;
	}
}

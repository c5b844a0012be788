package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;
import java.util.Collection;

/**
 * RFC message carrying the paths and floating paths of a task.
 */
@Version("%full_filespec: WinlibTaskPathsMsg.java,BJ#3.1.4:java:J#1 %")
public class WinlibTaskPathsMsg extends Acc_Composite implements RfcConstructor<WinlibTaskPathsMsg>
{
    //----------------------------------
    // Static variables
    //----------------------------------

    public static final RfcConstructor<WinlibTaskPathsMsg> SEED = new WinlibTaskPathsMsg();
    /**
     * Wire layout. Paths and floating paths share one type, so swapping them here, in writetoRFC
     * or in createfromRFC fails no cast and silently exchanges the two lists.
     */
    private static final RFCType<?> COMPOSITE_TYPES[] =
    {
            Acc_Boolean.getRfcType(), // operation success
            Acc_StringArray.RFC_TYPE, // paths
            Acc_StringArray.RFC_TYPE, // Floating paths
            JStrIntTbl.RFC_TYPE     // error messages
    };
    private static final RFCType<WinlibTaskPathsMsg> RFC_TYPE = RFCType.createCompType(
            COMPOSITE_TYPES, SEED);

    
    //----------------------------------
    // Data members
    //----------------------------------
    
    /** True when operation was successful. Use 'getErrorStack' otherwise. */
    private Acc_Boolean operation;

    /** An array of 'paths'. */
    private Acc_StringArray paths;
    
    /** An array of 'floating paths'. */
    private Acc_StringArray floating;
    
    /** An array of messages. */
    private JStrIntTbl messages;


    //----------------------------------
    // Creation / initialization
    //----------------------------------

    private WinlibTaskPathsMsg()
    {
        // Empty constructor is used by the RFC mechanism.
    }

    public WinlibTaskPathsMsg(
            final Acc_Boolean operation,
            final Acc_StringArray paths,
            final Acc_StringArray floating,
            final JStrIntTbl messages)
    {
        this.operation = operation;
        this.paths = paths;
        this.floating = floating;
        this.messages = messages;
    }


    //----------------------------------
    // Implementation of "RFCType"
    //----------------------------------
    
    @Override
    public RFCType<WinlibTaskPathsMsg> getType()
    {
        return RFC_TYPE;
    }


    //----------------------------------
    // Implementation of "RFCWriter"
    //----------------------------------

    @Override
    public void writetoRFC(final OutputStream stream) throws CcmIOException
    {
        // Order must follow COMPOSITE_TYPES: operation, paths, floating, messages.
        write(stream, new Acc_Object[] { this.operation, this.paths, this.floating, this.messages});
    }
    
    
    //----------------------------------
    // Implementation of "RFCReader"
    //----------------------------------

    @Override
    public WinlibTaskPathsMsg createfromRFC(final PushbackInputStream stream) throws CcmIOException
    {
        final Acc_Object array[] = read(stream, new RfcConstructor[] { 
                Acc_Boolean.SEED,
                Acc_StringArray.SEED,
                Acc_StringArray.SEED,
                JStrIntTbl.SEED } );
        // Positions 1 and 2 are paths, then floating paths, as writetoRFC writes them.
        return new WinlibTaskPathsMsg((Acc_Boolean)array[0], (Acc_StringArray)array[1], (Acc_StringArray)array[2], (JStrIntTbl)array[3]);
    }


    //----------------------------------
    // Additional methods
    //----------------------------------
    
    /**
     * Returns 'true' when the operation was successful.
     * 
     * @return 'true' when the operation was successful
     */
    public boolean getOperationSuccess()
    {
        // Needs a non-null operation, given either to the public constructor or set by
        // createfromRFC; the no-argument instance leaves it null.
        return operation.getValue();
    }
    
    /**
     * Returns 'paths'.
     * 
     * @return a collection of 'paths'
     */    
    public Collection<String> getPaths()
    {
        // Arrays.asList gives a fixed-size list over the array from getValue. Add and remove throw
        // UnsupportedOperationException, and set writes into that array.
        return Arrays.asList(paths.getValue());
    }

    /**
     * Returns 'Floating paths'. See also 'getPaths()'.
     * 
     * @return a collection of 'Floating paths'
     */    
    public Collection<String> getFloatingPaths()
    {
        // Same fixed-size list behavior as getPaths.
        return Arrays.asList(floating.getValue());
    }
    
    /**
     * Returns the table itself, not a copy.
     */
    public JStrIntTbl getErrorStack()
    {
    	return messages ;
    }

	@Override
	public WinlibTaskPathsMsg getUninitializedValue()
	{
		return new WinlibTaskPathsMsg();
	}

	@Override
	public Class<WinlibTaskPathsMsg> getTargetClass()
	{
		return WinlibTaskPathsMsg.class;
	}
}

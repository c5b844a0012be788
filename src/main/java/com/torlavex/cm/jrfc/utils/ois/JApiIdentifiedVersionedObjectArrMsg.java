/*
 * Holds an ordered array of JApiIdentifiedVersionedObjectMsg values and writes it to, or reads it
 * from, an RFC stream through the inherited Acc_Array methods. SEED is the RfcConstructor whose
 * createfromRFC reads a whole array and returns a new instance around it. RFC_TYPE joins the
 * element type with SEED for use by enclosing types such as the array-of-arrays class. The element
 * type's RFC_TYPE has package access, which this class can use because it shares the package.
 */
package com.torlavex.cm.jrfc.utils.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

/**
 * SEED must stay declared above RFC_TYPE, because static fields initialize in text order and
 * createArrayType is given SEED.
 */
@Version("%full_filespec: JApiIdentifiedVersionedObjectArrMsg.java,2:java:BJ#1 %")
public class JApiIdentifiedVersionedObjectArrMsg
    extends Acc_Array<JApiIdentifiedVersionedObjectMsg>
    implements RfcConstructor<JApiIdentifiedVersionedObjectArrMsg>
{
    // seed instance
    public static final RfcConstructor<JApiIdentifiedVersionedObjectArrMsg> SEED = new JApiIdentifiedVersionedObjectArrMsg();
    
    // data type of this object
    public static final RFCType<JApiIdentifiedVersionedObjectArrMsg> RFC_TYPE = 
        RFCType.createArrayType(JApiIdentifiedVersionedObjectMsg.RFC_TYPE, SEED);
    
    // elements in this array
    private JApiIdentifiedVersionedObjectMsg[] elements;

    /**
     * create dummy instance for seeding
     */
    public JApiIdentifiedVersionedObjectArrMsg()
    {
        super(JApiIdentifiedVersionedObjectMsg.RFC_TYPE);
        // A zero-length array rather than null lets toString print [] for the seed and for
        // getUninitializedValue results.
        this.elements = new JApiIdentifiedVersionedObjectMsg[0];
    }
    
    private JApiIdentifiedVersionedObjectArrMsg(JApiIdentifiedVersionedObjectMsg[] elements)
    {
        super(JApiIdentifiedVersionedObjectMsg.RFC_TYPE);
        // Stored without a copy; getElements hands out this same array.
        this.elements = elements;
    }
    
    /**
     * write this object to the stream
     * 
     * @param out
     * 
     * @throws CcmIOException
     */
    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException
    {
        write(out, elements);
    }
    
    /**
     * read a new instance of this array from the stream 
     * 
     * @param in
     * 
     * @return the newly created instance
     * @throws CcmIOException 
     */
    @Override
    public JApiIdentifiedVersionedObjectArrMsg createfromRFC(PushbackInputStream in) throws CcmIOException
    {
        // Passes the element type's SEED to read and wraps the returned array in a new instance,
        // leaving this one unchanged.
        return new JApiIdentifiedVersionedObjectArrMsg(read(in, JApiIdentifiedVersionedObjectMsg.SEED));
    }
    
    @Override
    public String toString()
    {
        // Prints each element with its own toString, in array order.
        return Arrays.asList(elements).toString();
    }

    @Override
    public Class<JApiIdentifiedVersionedObjectArrMsg> getTargetClass()
    {
        return JApiIdentifiedVersionedObjectArrMsg.class;
    }
    
    @Override
    public RFCType<JApiIdentifiedVersionedObjectArrMsg> getType()
    {
        return RFC_TYPE;
    }
    
    @Override
    public JApiIdentifiedVersionedObjectArrMsg getUninitializedValue()
    {
        return new JApiIdentifiedVersionedObjectArrMsg();
    }
    
    public JApiIdentifiedVersionedObjectMsg[] getElements()
    {
        // The internal array itself, so writes into it change this message.
        return elements;
    }
}

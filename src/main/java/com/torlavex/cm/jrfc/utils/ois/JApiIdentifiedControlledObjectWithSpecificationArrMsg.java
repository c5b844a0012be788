/*
 * Holds an ordered array of JApiIdentifiedControlledObjectWithSpecificationMsg values and writes
 * it to, or reads it from, an RFC stream through the inherited Acc_Array write and read. The
 * static SEED is the RfcConstructor that readers call createfromRFC on. That call builds a fresh
 * instance from the stream and leaves the seed itself untouched. RFC_TYPE joins the element type
 * with SEED, so enclosing types such as the array-of-arrays class can describe and read this type.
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
 * SEED must stay declared above RFC_TYPE. Static fields initialize in text order and RFC_TYPE
 * passes SEED to createArrayType, so in the reverse order it would receive null.
 */
@Version("%full_filespec: JApiIdentifiedControlledObjectWithSpecificationArrMsg.java,2:java:BJ#1 %")
public class JApiIdentifiedControlledObjectWithSpecificationArrMsg
    extends Acc_Array<JApiIdentifiedControlledObjectWithSpecificationMsg>
    implements RfcConstructor<JApiIdentifiedControlledObjectWithSpecificationArrMsg>
{
    // seed instance
    public static final RfcConstructor<JApiIdentifiedControlledObjectWithSpecificationArrMsg> SEED = new JApiIdentifiedControlledObjectWithSpecificationArrMsg();
    
    // data type of this object
    public static final RFCType<JApiIdentifiedControlledObjectWithSpecificationArrMsg> RFC_TYPE = 
        RFCType.createArrayType(JApiIdentifiedControlledObjectWithSpecificationMsg.RFC_TYPE, SEED);
    
    // elements in this array
    private final JApiIdentifiedControlledObjectWithSpecificationMsg[] elements;

    /**
     * create dummy instance for seeding
     */
    private JApiIdentifiedControlledObjectWithSpecificationArrMsg()
    {
        super(JApiIdentifiedControlledObjectWithSpecificationMsg.RFC_TYPE);
        // The seed gets a zero-length array rather than null, so toString on the seed or on
        // getUninitializedValue results prints [] instead of throwing.
        this.elements = new JApiIdentifiedControlledObjectWithSpecificationMsg[0];
    }
    
    public JApiIdentifiedControlledObjectWithSpecificationArrMsg(JApiIdentifiedControlledObjectWithSpecificationMsg[] elements)
    {
        super(JApiIdentifiedControlledObjectWithSpecificationMsg.RFC_TYPE);
        // The caller's array is stored without a copy, so later changes to it show up in what
        // writetoRFC sends and what getElements returns. toString needs it to be non-null, because
        // Arrays.asList rejects a null array.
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
    public JApiIdentifiedControlledObjectWithSpecificationArrMsg createfromRFC(PushbackInputStream in) throws CcmIOException
    {
        // Passes the element type's SEED to read and wraps the returned array in a new instance;
        // the receiver keeps its own elements.
        return new JApiIdentifiedControlledObjectWithSpecificationArrMsg(read(in, JApiIdentifiedControlledObjectWithSpecificationMsg.SEED));
    }
    
    @Override
    public String toString()
    {
        // Each element is printed with its own toString, in array order.
        return Arrays.asList(elements).toString();
    }

    @Override
    public Class<JApiIdentifiedControlledObjectWithSpecificationArrMsg> getTargetClass()
    {
        return JApiIdentifiedControlledObjectWithSpecificationArrMsg.class;
    }
    
    @Override
    public RFCType<JApiIdentifiedControlledObjectWithSpecificationArrMsg> getType()
    {
        return RFC_TYPE;
    }
    
    @Override
    public JApiIdentifiedControlledObjectWithSpecificationArrMsg getUninitializedValue()
    {
        return new JApiIdentifiedControlledObjectWithSpecificationArrMsg();
    }
    
    public JApiIdentifiedControlledObjectWithSpecificationMsg[] getElements()
    {
        // Returns the internal array itself, so writes into it change this message.
        return elements;
    }
}

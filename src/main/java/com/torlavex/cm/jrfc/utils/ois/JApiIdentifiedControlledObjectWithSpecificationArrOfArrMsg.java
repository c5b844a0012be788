/*
 * Wraps an array of JApiIdentifiedControlledObjectWithSpecificationArrMsg sub-arrays, giving a
 * two-level array that is written and read through the inherited Acc_Array methods. SEED and
 * RFC_TYPE work as in the one-level class, with the sub-array type's RFC_TYPE as element type and
 * its SEED handed to read. Unlike the one-level class, the public no-argument constructor leaves
 * elements null. createfromRFC fills that field after construction, which is why it is not final.
 */
package com.torlavex.cm.jrfc.utils.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * SEED must be created before RFC_TYPE, because static fields initialize in text order and
 * createArrayType is given SEED.
 */
@Version("%full_filespec: JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg.java,2:java:BJ#1 %")
public class JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg
    extends Acc_Array<JApiIdentifiedControlledObjectWithSpecificationArrMsg>
    implements RfcConstructor<JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg>
{
    // seed instance
    public static final RfcConstructor<JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg> SEED =
        new JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg();
    
    // data type of this object
    public static final RFCType<JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg> RFC_TYPE = 
        RFCType.createArrayType(JApiIdentifiedControlledObjectWithSpecificationArrMsg.RFC_TYPE, SEED);
    
    // sub-arrays in this array
    private JApiIdentifiedControlledObjectWithSpecificationArrMsg[] elements;

    /** create dummy instance, used to seed the type */
    public JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg()
    {
        // Passes null, so the seed and every value from getUninitializedValue hold no array until
        // createfromRFC assigns one.
        this(null);
    }
    
    /** create instance holding the given sub-arrays */
    private JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg(
            JApiIdentifiedControlledObjectWithSpecificationArrMsg[] elements)
    {
        super(JApiIdentifiedControlledObjectWithSpecificationArrMsg.RFC_TYPE);
        // Stored as given, without a copy.
        this.elements = elements;
    }
    
    /**
     * write this object to the stream
     * @param out
     * @throws CcmIOException
     */
    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException
    {
        write(out, elements);
    }

    /**
     * read an instance of this array from the stream 
     * @param in
     * @return the newly created instance
     * @throws CcmIOException 
     */
    @Override
    public JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg createfromRFC(PushbackInputStream in) throws CcmIOException
    {
        JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg seed = new JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg();
        // read is called on the new instance and its result goes straight into the field; the
        // receiver, usually the shared SEED, is left unchanged.
        seed.elements = seed.read(in, JApiIdentifiedControlledObjectWithSpecificationArrMsg.SEED);
        return seed;
    }

    @Override
    public RFCType<JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg> getType()
    {
        return RFC_TYPE;
    }

    @Override
    public Class<JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg> getTargetClass()
    {
        return JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg.class;
    }
    
    @Override
    public JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg getUninitializedValue()
    {
        return new JApiIdentifiedControlledObjectWithSpecificationArrOfArrMsg();
    }
    
    public JApiIdentifiedControlledObjectWithSpecificationArrMsg[] getElements()
    {
        // Returns null for an instance not built by createfromRFC, otherwise the stored array
        // itself.
        return elements;
    }
}

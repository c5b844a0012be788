package com.torlavex.cm.jrfc.utils.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Array of JApiIdentifiedVersionedObjectArrMsg sub-arrays. SEED is declared before RFC_TYPE
 * because createArrayType reads it during static initialization.
 */
@Version("%full_filespec: JApiIdentifiedVersionedObjectArrOfArrMsg.java,2:java:BJ#1 %")
public class JApiIdentifiedVersionedObjectArrOfArrMsg
    extends Acc_Array<JApiIdentifiedVersionedObjectArrMsg>
    implements RfcConstructor<JApiIdentifiedVersionedObjectArrOfArrMsg>
{
    // seed instance
    public static final RfcConstructor<JApiIdentifiedVersionedObjectArrOfArrMsg> SEED = new JApiIdentifiedVersionedObjectArrOfArrMsg();
    
    // data type of this object
    public static final RFCType<JApiIdentifiedVersionedObjectArrOfArrMsg> RFC_TYPE = 
        RFCType.createArrayType(JApiIdentifiedVersionedObjectArrMsg.RFC_TYPE, SEED);
    
    // sub-arrays in this array
    private JApiIdentifiedVersionedObjectArrMsg[] elements;

    /** create dummy instance, used to seed the type */
    public JApiIdentifiedVersionedObjectArrOfArrMsg()
    {
        // Elements stays null here rather than empty, so SEED and getUninitializedValue carry no
        // array until createfromRFC fills one.
        this(null);
    }
    
    /** create instance holding the given sub-arrays */
    private JApiIdentifiedVersionedObjectArrOfArrMsg(JApiIdentifiedVersionedObjectArrMsg[] elements)
    {
        super(JApiIdentifiedVersionedObjectArrMsg.RFC_TYPE);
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
    public JApiIdentifiedVersionedObjectArrOfArrMsg createfromRFC(PushbackInputStream in) throws CcmIOException
    {
        // A fresh instance receives the decoded data so SEED keeps none. Elements is assigned
        // after construction, so the field cannot be final.
        JApiIdentifiedVersionedObjectArrOfArrMsg seed = new JApiIdentifiedVersionedObjectArrOfArrMsg();
        // The sub-array SEED decodes each element as a full JApiIdentifiedVersionedObjectArrMsg.
        seed.elements = seed.read(in, JApiIdentifiedVersionedObjectArrMsg.SEED);
        return seed;
    }

    @Override
    public RFCType<JApiIdentifiedVersionedObjectArrOfArrMsg> getType()
    {
        return RFC_TYPE;
    }

    @Override
    public Class<JApiIdentifiedVersionedObjectArrOfArrMsg> getTargetClass()
    {
        return JApiIdentifiedVersionedObjectArrOfArrMsg.class;
    }
    
    @Override
    public JApiIdentifiedVersionedObjectArrOfArrMsg getUninitializedValue()
    {
        return new JApiIdentifiedVersionedObjectArrOfArrMsg();
    }
    
    public JApiIdentifiedVersionedObjectArrMsg[] getElements()
    {
        // Returns the internal array, not a copy, and it is null if nothing was read.
        return elements;
    }
}

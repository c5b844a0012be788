/*
 * Wraps an array of Acc_Boolean as an RFC array value: writetoRFC sends the elements through the
 * inherited write, and createfromRFC reads elements with the boolean seed into a new instance.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: BoolArray.java,5.1.2:java:J#1 %")
public class BoolArray extends Acc_Array<Acc_Boolean> implements RfcConstructor<BoolArray>
{
    /**
     * SEED is declared before RFC_TYPE because the array type is built from it during static
     * initialization; reversing the two would pass null.
     */
    public static final RfcConstructor<BoolArray> SEED = new BoolArray();

    public static RFCType<BoolArray> RFC_TYPE = RFCType.createArrayType(Acc_Boolean.getRfcType(), BoolArray.SEED);

    private final Acc_Boolean[] elements;

    public BoolArray()
    {
        this(null);
    }

    public BoolArray(Acc_Boolean[] elements)
    {
        super(Acc_Boolean.getRfcType());
        this.elements = elements;
    }

    public RFCType<BoolArray> getType()
    {
        return RFC_TYPE;
    }

    /**
     * Returns the held array itself, which is null for an instance built with the no-argument
     * constructor.
     */
    public Acc_Boolean[] getValue()
    {
        return elements;
    }

    public void writetoRFC(OutputStream output) throws CcmIOException
    {
        write(output, elements);
    }

    public BoolArray createfromRFC(PushbackInputStream input) throws CcmIOException
    {
        return new BoolArray(read(input, Acc_Boolean.SEED));
    }

    @Override
    public Class<BoolArray> getTargetClass()
    {
        return BoolArray.class;
    }

    @Override
    public BoolArray getUninitializedValue()
    {
        return new BoolArray();
    }

}

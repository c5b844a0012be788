/*
 * Wraps an array of CV values as an RFC array: writetoRFC sends the elements, and createfromRFC
 * reads them back with CV's seed into a new instance.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: CVArray.java,6.1.3:java:J#1 %")
public class CVArray extends Acc_Array<CV> implements RfcConstructor<CVArray>
{
    /**
     * Must stay declared before RFC_TYPE, which is built from it during static initialization.
     */
    public static final RfcConstructor<CVArray> SEED = new CVArray();

    public static RFCType<CVArray> RFC_TYPE = RFCType.createArrayType(CV.getRfcType(), CVArray.SEED);


    private CV[] elements;

    public CVArray()
    {
        this(null);
    }

    public CVArray(CV[] obj)
    {
        super(CV.getRfcType());
        this.elements = obj;
    }

    @Override
    public RFCType<CVArray> getType()
    {
        return RFC_TYPE;
    }

    /**
     * Returns the held array, which is null for the no-argument constructor and for the seed.
     */
    public CV[] getValue()
    {
        return elements;
    }

    public void writetoRFC(OutputStream output) throws CcmIOException
    {
        write(output, elements);
    }

    /**
     * Builds a new instance rather than filling this one, so the shared seed can serve as a
     * factory.
     */
    public CVArray createfromRFC(PushbackInputStream input) throws CcmIOException
    {
        return new CVArray(read(input, CV.SEED));
    }

    @Override
    public Class<CVArray> getTargetClass()
    {
        return CVArray.class;
    }

    @Override
    public CVArray getUninitializedValue()
    {
        return new CVArray();
    }
}

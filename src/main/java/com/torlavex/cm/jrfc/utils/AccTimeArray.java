/*
 * Holds an array of Acc_Time values for the RFC stream. createfromRFC makes a fresh instance
 * through the public constructor and fills its elements with the inherited read, using the
 * Acc_Time seed. writetoRFC passes the elements to the inherited write. SEED, whose elements are
 * null, is the constructor that RFC_TYPE uses.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccTimeArray.java,2.1.1:java:J#1 %")
public class AccTimeArray extends Acc_Array<Acc_Time> 
implements RfcConstructor<AccTimeArray>{
    public static final RfcConstructor<AccTimeArray> SEED = new AccTimeArray();
    public static final RFCType<AccTimeArray> RFC_TYPE = RFCType.createArrayType(Acc_Time.getRfcType(), SEED);

    /**
     * This field is not final because createfromRFC assigns it after construction; it stays null
     * on instances made by the public constructor or by getUninitializedValue.
     */
    private Acc_Time[] elements;

    public AccTimeArray(){
        // Passing null means a default instance carries no array at all rather than an empty one.
        this(null);
    }

    private AccTimeArray(Acc_Time[] elements) {
        super(Acc_Time.getRfcType());
        this.elements = elements;
    }
    public Acc_Time[] getElements() {
        return elements;
    }

    public void writetoRFC(OutputStream out) throws CcmIOException {
        write(out, elements);
    }
    public AccTimeArray createfromRFC(PushbackInputStream in) throws CcmIOException {
        AccTimeArray accfilespecstatusarray= new AccTimeArray();
        accfilespecstatusarray.elements = accfilespecstatusarray.read(in, Acc_Time.SEED);
        return accfilespecstatusarray;
    }

    public RFCType<AccTimeArray> getType() {
        return RFC_TYPE;
    }

    public Class<AccTimeArray> getTargetClass() {
        return AccTimeArray.class;
    }

    /**
     * factory method! Get an AccTimeArray instance without RFC stream
     */
    @Override
    public AccTimeArray getUninitializedValue() {
        return new AccTimeArray();
    }
}

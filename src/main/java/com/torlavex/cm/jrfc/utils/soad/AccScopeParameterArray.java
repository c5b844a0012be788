/*
 * Holds an ordered array of scope parameters and moves it over an RFC stream as an array type
 * whose element type is the parameter composite. Both constructors pass AccScopeParameter.RFC_TYPE
 * to the base class. writetoRFC hands the elements to the base writer, and createfromRFC reads
 * elements through the parameter seed and wraps the resulting array.
 */
package com.torlavex.cm.jrfc.utils.soad;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

@Version("%full_filespec: AccScopeParameterArray.java,1:java:BJ#1 %")
public class AccScopeParameterArray extends Acc_Array<AccScopeParameter> implements RfcConstructor<AccScopeParameterArray>
{
    /**
     * Starts with an empty array rather than null, so the factory instance behind SEED still
     * prints as [] and getElements returns an empty array.
     */
    private AccScopeParameterArray() {
        super(AccScopeParameter.RFC_TYPE);
        this.elements = new AccScopeParameter[0];
    }

    public AccScopeParameterArray(AccScopeParameter[] elements) {
        super(AccScopeParameter.RFC_TYPE);
        this.elements = elements;
    }
    
    public void writetoRFC(OutputStream out) throws CcmIOException {
        write(out, this.elements);
    }

    @Override
    public AccScopeParameterArray createfromRFC(PushbackInputStream in) throws CcmIOException {
        return new AccScopeParameterArray(read(in, AccScopeParameter.SEED));
    }
    
    /**
     * Returns the stored array itself, not a copy, so changes made through it show up in later
     * writes and in toString.
     */
    public AccScopeParameter[] getElements() {
        return this.elements;
    }
    
    public String toString() {
        return Arrays.asList(this.elements).toString(); 
    }
    
    @Override
    public Class<AccScopeParameterArray> getTargetClass() {
        return AccScopeParameterArray.class;
    }

    @Override
    public RFCType<AccScopeParameterArray> getType() {
        return RFC_TYPE;
    }
    
    @Override
    public AccScopeParameterArray getUninitializedValue() {
        return new AccScopeParameterArray();
    }

    private final AccScopeParameter[] elements;

    public static final RfcConstructor<AccScopeParameterArray> SEED = new AccScopeParameterArray();
    
    /**
     * Relies on SEED being assigned just above, since statics initialize in text order.
     */
    public static final RFCType<AccScopeParameterArray> RFC_TYPE = RFCType.createArrayType(AccScopeParameter.RFC_TYPE, SEED);
}

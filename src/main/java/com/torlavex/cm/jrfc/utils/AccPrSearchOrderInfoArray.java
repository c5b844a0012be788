/*
 * Wraps an array of AccPrSearchOrderInfo records as an RFC array type whose element type is
 * AccPrSearchOrderInfo.RFC_TYPE. writetoRFC hands the whole array to the inherited writer.
 * createfromRFC, called on SEED, has the inherited reader decode the elements with
 * AccPrSearchOrderInfo.SEED and then wraps them in a new instance.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

@Version("%full_filespec: AccPrSearchOrderInfoArray.java,3:java:J#1 %")
public class AccPrSearchOrderInfoArray extends Acc_Array<AccPrSearchOrderInfo> implements RfcConstructor<AccPrSearchOrderInfoArray> {
	
	public static final RfcConstructor<AccPrSearchOrderInfoArray> SEED = new AccPrSearchOrderInfoArray();
	public static final RFCType<AccPrSearchOrderInfoArray> RFC_TYPE = RFCType.createArrayType(AccPrSearchOrderInfo.RFC_TYPE, SEED);
	

    private final AccPrSearchOrderInfo[] elements;

    
    /**
     * Uses an empty array rather than null, so getElements and toString on SEED or an
     * uninitialized value give an empty result; for example, toString returns "[]".
     */
    private AccPrSearchOrderInfoArray() {
        super(AccPrSearchOrderInfo.RFC_TYPE);
        this.elements = new AccPrSearchOrderInfo[0];    	
    }
    
    /**
     * Stores the caller's array reference without copying it, so getElements returns that same
     * array.
     */
    public AccPrSearchOrderInfoArray(AccPrSearchOrderInfo[] elements)
    {
        super(AccPrSearchOrderInfo.RFC_TYPE);
        this.elements = elements;
    }
    
	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, elements);
	}
	 
	@Override
	public AccPrSearchOrderInfoArray createfromRFC(PushbackInputStream in) throws CcmIOException
	{
			AccPrSearchOrderInfo[] elems = read(in, AccPrSearchOrderInfo.SEED);
	        return new AccPrSearchOrderInfoArray(elems);
	}
    
    public AccPrSearchOrderInfo[] getElements() { 
    	return elements; }
    
    public String toString() {
        // Lists each element's toString inside brackets, separated by commas. The elements array
        // must not be null here.
        return Arrays.asList(elements).toString();
    }
    
    public Class<AccPrSearchOrderInfoArray> getTargetClass() {
       return AccPrSearchOrderInfoArray.class;
    }
    
    @Override
	public RFCType<AccPrSearchOrderInfoArray> getType() {
		return RFC_TYPE;
	}
    
    @Override
    public AccPrSearchOrderInfoArray getUninitializedValue()
    {
    	return new AccPrSearchOrderInfoArray();
    }
}

/*
 * Wraps an array of AccPurposeInfo records as an RFC array type whose elements are described by
 * AccPurposeInfo.RFC_TYPE. createfromRFC, called on SEED, lets the inherited reader decode each
 * element through AccPurposeInfo.SEED and wraps the result. getElements and toString expose that
 * array.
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

@Version("%full_filespec: AccPurposeInfoArray.java,BJ#3:java:J#1 %")
public class AccPurposeInfoArray extends Acc_Array<AccPurposeInfo> implements RfcConstructor<AccPurposeInfoArray> {
	public static final RfcConstructor<AccPurposeInfoArray> SEED = new AccPurposeInfoArray();
	public static final RFCType<AccPurposeInfoArray> RFC_TYPE = RFCType.createArrayType(AccPurposeInfo.RFC_TYPE, SEED);

    private final AccPurposeInfo[] elements;
    
    /**
     * An empty array keeps getElements and toString usable on SEED and on uninitialized values,
     * where toString yields "[]".
     */
    private AccPurposeInfoArray() {
         super(AccPurposeInfo.RFC_TYPE);
         this.elements = new AccPurposeInfo[0];    	
     }
     
     /**
      * Keeps the given array reference without copying it, so changes made to it through
      * getElements or by the caller show up in this object.
      */
     public AccPurposeInfoArray(AccPurposeInfo[] elements)
     {
         super(AccPurposeInfo.RFC_TYPE);
         this.elements = elements;
     }
     
	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException 
	{
		throw new UnsupportedOperationException("not yet implemented");	}
	 
	@Override
	public AccPurposeInfoArray createfromRFC(PushbackInputStream in) throws CcmIOException
	{
			AccPurposeInfo[] elems = read(in, AccPurposeInfo.SEED);
	        return new AccPurposeInfoArray(elems);
	}
	
    public AccPurposeInfo[] getElements() { return elements; }
    
    public String toString() {
        // Formats the elements as comma-separated strings inside brackets, each one from
        // AccPurposeInfo.toString.
        return Arrays.asList(elements).toString();
    }
    
    public Class<AccPurposeInfoArray> getTargetClass() {
        return AccPurposeInfoArray.class;
     }
	 
     @Override
 	public RFCType<AccPurposeInfoArray> getType() {
 		return RFC_TYPE;
 	}
     
     @Override
     public AccPurposeInfoArray getUninitializedValue()
     {
     	return new AccPurposeInfoArray();
     }

}

/*
 * Holds a sequence of AccConflictWithAttributes read from an RFC stream. RFC_TYPE is an array type
 * over the element's RFC_TYPE and this SEED. createfromRFC passes the element SEED to the
 * inherited read and wraps the resulting element array in a new instance. The no-argument instance
 * holds an empty array rather than null, so getElements and toString work on SEED and give an
 * empty result, with toString returning [].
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

@Version("%full_filespec: AccConflictWithAttributesArr.java,2.1.1:java:J#1 %")
public class AccConflictWithAttributesArr extends Acc_Array<AccConflictWithAttributes>
    implements RfcConstructor<AccConflictWithAttributesArr> {

    /**
     * Must stay above RFC_TYPE, because static initialization runs in textual order and
     * createArrayType needs the seed.
     */
    public static final RfcConstructor<AccConflictWithAttributesArr> SEED = new AccConflictWithAttributesArr();

    public static final RFCType<AccConflictWithAttributesArr> RFC_TYPE =
            RFCType.createArrayType(AccConflictWithAttributes.RFC_TYPE, SEED);

    /**
     * getElements returns this same array, so changes a caller makes to it also show up here and
     * in toString.
     */
    private final AccConflictWithAttributes[] elements;
    
    // ===================================
    //	Constructors 
    // ---------------------------------

    private AccConflictWithAttributesArr() {
        // An empty array instead of null lets toString on SEED return [] without throwing.
        super(AccConflictWithAttributes.RFC_TYPE);
        this.elements = new AccConflictWithAttributes[0];
    }

    
    private AccConflictWithAttributesArr(AccConflictWithAttributes[] elements) {
        super(AccConflictWithAttributes.RFC_TYPE);
        this.elements = elements;
    }

    
    // ===================================
    //	Methods : RfcBaseType implementation
    // ---------------------------------


    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        throw new UnsupportedOperationException("not yet implemented");
    }

    
    @Override
    public AccConflictWithAttributesArr createfromRFC(PushbackInputStream stream) throws CcmIOException {
       // Each element is built through AccConflictWithAttributes.SEED, and the result becomes the
       // state of a new wrapper, not of this one.
       AccConflictWithAttributes[] res = read(stream, AccConflictWithAttributes.SEED);
       return new AccConflictWithAttributesArr(res);
    }

    
	public AccConflictWithAttributes[] getElements() {
		return elements;
	}
    

    // ===================================
    //  Methods : Object 
    // ---------------------------------
	
    
	@Override
	public String toString() {
		// Arrays.asList wraps the array without copying, and each element is printed through its
		// own toString, which throws NullPointerException for an element whose cv is null.
		return Arrays.asList(elements).toString();
	}


	@Override
	public Class<AccConflictWithAttributesArr> getTargetClass() {
		return  AccConflictWithAttributesArr.class;
	}


	@Override
	public RFCType<AccConflictWithAttributesArr> getType() {
	    return RFC_TYPE;
	}


	@Override
	public AccConflictWithAttributesArr getUninitializedValue() {
		// Returns a fresh instance holding an empty array, the same state as SEED.
		return new AccConflictWithAttributesArr();
	}
	

}

/*
 * Reads an array of AccTypedVersionPreview values from an RFC stream. createfromRFC passes the
 * preview SEED to the inherited read and wraps the resulting array in a new instance. The shared
 * SEED holds an empty array and is the constructor in RFC_TYPE, while getType builds its
 * descriptor from the element type and the receiving instance.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccTypedVersionPreviewArr.java,2.1.3:java:J#1 %")
public class AccTypedVersionPreviewArr extends Acc_Array<AccTypedVersionPreview> 
implements RfcConstructor<AccTypedVersionPreviewArr> {

    public static final AccTypedVersionPreviewArr SEED = new AccTypedVersionPreviewArr(); 
    public static final RFCType<AccTypedVersionPreviewArr> RFC_TYPE = RFCType.createArrayType(AccTypedVersionPreview.RFC_TYPE, SEED);
    
    private final AccTypedVersionPreview[] elements;
    
    private AccTypedVersionPreviewArr() {
    	this(new AccTypedVersionPreview[0]);
    }
    
	private AccTypedVersionPreviewArr( AccTypedVersionPreview[] elements ) {
    	// The element type comes from the preview SEED, whose getType returns
    	// AccTypedVersionPreview.RFC_TYPE.
    	super(AccTypedVersionPreview.SEED.getType());
        this.elements = elements;
    }

	public AccTypedVersionPreviewArr createfromRFC(PushbackInputStream in)
            throws CcmIOException {
		AccTypedVersionPreview[] previews = read( in, AccTypedVersionPreview.SEED );
		return new AccTypedVersionPreviewArr( previews );
	}

	public AccTypedVersionPreview[] getElements() {
		return elements;
	}

	public void writetoRFC(OutputStream out) throws CcmIOException {
		throw new UnsupportedOperationException("not yet implemented");
	}

	public Class<AccTypedVersionPreviewArr> getTargetClass() {
		return AccTypedVersionPreviewArr.class;
	}

	public RFCType<AccTypedVersionPreviewArr> getType() {
		// Each call creates a new array type, with this instance as its constructor rather than
		// SEED, so the result is a different object from RFC_TYPE.
		return RFCType.createArrayType(AccTypedVersionPreview.SEED.getType(), this );
	}

	 /**
     * factory method! Get an AccTypedVersionPreviewArr instance without RFC stream
     */
    @Override
    public AccTypedVersionPreviewArr getUninitializedValue() {
        return new AccTypedVersionPreviewArr();
    }

}

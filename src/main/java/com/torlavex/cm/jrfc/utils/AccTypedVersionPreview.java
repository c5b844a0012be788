/*
 * Decodes one typed version preview from an RFC stream. createfromRFC uses the inherited read to
 * take five fields in order: a target CV, a version string, an integer preview type, an object
 * type string and an attribute array. Instances are immutable, and the getters unwrap the string
 * and integer fields into plain Java values. SEED is built with all fields null; it is the
 * constructor registered in RFC_TYPE and the source of fresh instances.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccTypedVersionPreview.java,BJ#3.1.4:java:J#1 %")
public class AccTypedVersionPreview extends Acc_Composite
implements RfcConstructor<AccTypedVersionPreview> {

	public static final AccTypedVersionPreview SEED = new AccTypedVersionPreview();

	private static final RFCType<?>[] COMPOSITE_TYPES = {
		CV.getRfcType(), // target
		Acc_String.getRfcType(),// version
		Acc_Integer.getRfcType()// type
	};
	
	public static final RFCType<AccTypedVersionPreview> RFC_TYPE = RFCType.createCompType( COMPOSITE_TYPES, SEED );
	
    /**
     * These are the possible meanings of getPreviewType. createfromRFC stores whatever integer it
     * reads and does not check it against these values.
     */
    public static final int UNMODIFIED_VERSION = 0;
    public static final int MODIFIED_VERSION = 1;
    public static final int CONFLICTING_VERSION = 2;
    public static final int INVALID_VERSION = 3;
    public static final int NO_VERSION = 4;
    
    
    private final CV target;
    private final Acc_String version;
    private final Acc_Integer previewType;
    private final Acc_String objectType;
    private final JAttrArr attributes;
    
    /**
     * All fields are null here, so calling getVersion, getPreviewType or getObjectType on SEED or
     * on a getUninitializedValue result throws NullPointerException.
     */
    private AccTypedVersionPreview() {
    	this(null,null,null,null,null);
    }
    
    private AccTypedVersionPreview(CV target, Acc_String version,
			Acc_Integer previewType, Acc_String objectType, JAttrArr attributes) {
    	this.target=target;
    	this.version=version;
    	this.previewType=previewType;
    	this.objectType=objectType;
    	this.attributes=attributes;
    }
    
	public CV getTarget() {
		return target;
	}
	public String getVersion() {
		return version.getValue();
	}
	public int getPreviewType() {
		return previewType.getValue();
	}
	public String getObjectType() {
		return objectType.getValue();
	}
	public JAttrArr getAttributes() {
		return attributes;
	}

	public AccTypedVersionPreview createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		// The casts below assume that attrs[i] was built by consts[i], so this list and those
		// indexes must stay in the same order; for example, the objectType string is the second
		// Acc_String and lands at index 3.
		RfcConstructor<?>[] consts = {
				CV.SEED, // target
				Acc_String.SEED, // version
				Acc_Integer.SEED, // previewType
				Acc_String.SEED, // objectType
				JAttrArr.SEED, // attributes array
		};
		Acc_Object[] attrs = read( in, consts );
		return new AccTypedVersionPreview((CV)attrs[0],(Acc_String)attrs[1],(Acc_Integer)attrs[2],(Acc_String)attrs[3],(JAttrArr)attrs[4]);
	}

	public RFCType<AccTypedVersionPreview> getType() {
		return RFC_TYPE;
	}

	public void writetoRFC(OutputStream out) throws CcmIOException {
		throw new UnsupportedOperationException();
	}

    public Class<AccTypedVersionPreview> getTargetClass() {
        return AccTypedVersionPreview.class;
    }

    /**
     * factory method! Get an AccTypedVersionPreview instance without RFC stream
     */
    @Override
    public AccTypedVersionPreview getUninitializedValue() {
        return new AccTypedVersionPreview();
    }
}

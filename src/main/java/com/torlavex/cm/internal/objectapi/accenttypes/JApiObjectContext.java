/*
 * Moves an eight-slot composite to and from an RFC stream: a success flag, an error table, object,
 * a site, configuration, objectClass, attributes and a descriptor string. The site and descriptor
 * are held together in one BSiteWithDescriptor field but sent in separate slots, 3 and 7, and
 * rejoined on reading. There is no public constructor, so instances come from createfromRFC or
 * getUninitializedValue, and the public fields are set directly before writetoRFC.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Helper class to pass create-update composite schema to Accent client.
 *
 * JRFC type : { op_success : bool; error_stack : string_int_tbl;  object : cv option; bsite : bsite option; config_controlled_by : cv option; obj_type: int option; cfif_attrs: attr_arr option; descriptor: str option }
 */
@Version("%full_filespec: JApiObjectContext.java,BJ#8:java:J#1 %")
public final class JApiObjectContext extends Acc_Composite implements RfcConstructor<JApiObjectContext> {
	public static final RfcConstructor<JApiObjectContext> SEED = new JApiObjectContext();
	/**
	 * There are eight slots but only seven fields; slot 7 carries the descriptor that lives inside
	 * bsite.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = {
		Acc_Boolean.getRfcType(),
		JStrIntTbl.RFC_TYPE,
		CV.getRfcType(),
		BSite.getRfcType(),
		CV.getRfcType(),
		Acc_Integer.getRfcType(),
		JAttrArr.RFC_TYPE,
		Acc_String.getRfcType(),
		};
	public static final RFCType<JApiObjectContext> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	public Acc_Boolean operation;
	public JStrIntTbl errorStack;
	public CV object;
	public JApiBSiteMsg.BSiteWithDescriptor bsite;
	public CV configuration;
	public Acc_Integer objectClass;
	public JAttrArr attributes;
	
	private JApiObjectContext() { }
	
    public RFCType<JApiObjectContext> getType() {
        return RFC_TYPE;
    }	
	
    public void writetoRFC(final OutputStream ostream) throws CcmIOException {
		// bsite must be non-null, since both its id and its descriptor are read here. The
		// descriptor goes last, after attributes, to match slot 7 of COMPOSITE_TYPES.
		Acc_Object[] type_array = { operation, errorStack, object, new BSite(bsite.getBSid()), configuration, objectClass, attributes, new Acc_String(bsite.getDescriptor()) };
		this.write(ostream, type_array);
    }
    
	/**
	 * Private, so reading happens only through createfromRFC on a new instance.
	 */
	private void readfromRFC(final PushbackInputStream istream) throws CcmIOException {
		RfcConstructor<? extends Acc_Object>[] seed_type_array = new RfcConstructor[] { Acc_Boolean.SEED, JStrIntTbl.SEED, CV.SEED, BSite.SEED, CV.SEED, Acc_Integer.SEED, JAttrArr.SEED, Acc_String.SEED };
		final Acc_Object[] type_array = this.read(istream, seed_type_array);
		
		this.operation = (Acc_Boolean)type_array[0];
		this.errorStack = (JStrIntTbl)type_array[1];
		this.object = (CV)type_array[2];
		// Rebuilds bsite from slot 3 and slot 7, so the fields below take indexes 4 to 6 rather
		// than following field order.
		this.bsite = new JApiBSiteMsg.BSiteWithDescriptor((BSite)type_array[3], ((Acc_String)type_array[7]));
		this.configuration = (CV)type_array[4];
		this.objectClass = (Acc_Integer)type_array[5];
		this.attributes = (JAttrArr)type_array[6];
	}

	public JApiObjectContext createfromRFC(PushbackInputStream istream) throws CcmIOException {
		JApiObjectContext t = new JApiObjectContext();
		
		t.readfromRFC(istream);
		return t;
	}

	public Class<JApiObjectContext> getTargetClass() {
		return JApiObjectContext.class;
	}

	public JApiObjectContext getUninitializedValue() {
		return new JApiObjectContext();
	}	
}

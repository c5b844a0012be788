/*
 * Describes a purpose, with a name, member status, status and privacy flag, as an RFC composite of
 * three strings followed by a boolean. createfromRFC, called on SEED, reads the four values in
 * that order and wraps them in a new instance. The getters, isPrivate and toString unwrap the
 * values.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccPurposeInfo.java,BJ#3:java:J#1 %")
public class AccPurposeInfo extends Acc_Composite implements RfcConstructor<AccPurposeInfo>  {

	  
	public static final RfcConstructor<AccPurposeInfo> SEED = new AccPurposeInfo();
    private static final RFCType<?>[] COMPOSITE_TYPES = {
    	 Acc_String.getRfcType(), Acc_String.getRfcType(), Acc_String.getRfcType(), Acc_Boolean.getRfcType()};

	/**
	 * Declared after SEED and COMPOSITE_TYPES because static initializers run top to bottom and
	 * createCompType needs both of them.
	 */
	public static final RFCType<AccPurposeInfo> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
	
	/**
	 * These fields are package-private and final; the constructor sets each once, and all are null
	 * on SEED.
	 */
	final Acc_String name;
	final Acc_String member_status;
	final Acc_String status;
	final Acc_Boolean is_private;

	/**
	 * Backs SEED and getUninitializedValue. With every field null, the getters, isPrivate and
	 * toString throw NullPointerException.
	 */
	private AccPurposeInfo(){
		this(null, null, null, null);
	}
	public AccPurposeInfo(Acc_String name, Acc_String member_status, Acc_String status, Acc_Boolean is_private) {
		super();
		this.name = name;
		this.member_status = member_status;
		this.status = status;
		this.is_private = is_private;
		}
	public String getName(){ return name.getValue(); }
	public String getMemberStatus(){return member_status.getValue();}
	public String getStatus(){return status.getValue();}
	public boolean isPrivate(){return is_private.getValue();}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		throw new UnsupportedOperationException();
	}
	@Override
	public AccPurposeInfo createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		// The seeds must stay in the order of COMPOSITE_TYPES, because info[0] to info[2] are cast
		// to strings and info[3] to a boolean.
		Acc_Object[] info = read(in,Acc_String.SEED, Acc_String.SEED,  Acc_String.SEED, Acc_Boolean.SEED  );
		return new AccPurposeInfo((Acc_String) info[0], (Acc_String) info[1], (Acc_String) info[2], (Acc_Boolean) info[3]);
	}
	@Override
	public RFCType<AccPurposeInfo> getType() {
		return RFC_TYPE;
	}
	@Override
	public String toString() {
		return "Purpose name: " + name.getValue()  + ", member_status:" 
		+ member_status.getValue()+ ", status:" + status.getValue() +  ", is_private:" + is_private.getValue();
	}

	@Override
	public Class<AccPurposeInfo> getTargetClass() {
		return AccPurposeInfo.class;
	}
	@Override
	public AccPurposeInfo getUninitializedValue() {
		return new AccPurposeInfo();
	}

}

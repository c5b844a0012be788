/*
 * Declares a list table keyed by Acc_String with JAttribute values, and wires it to the RFC layer
 * through SEED and RFC_TYPE. Storage and writing come from Acc_ListTable.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

@Version("%full_filespec: JAttrTbl.java,BJ#9.1.4:java:J#1 %")
public class JAttrTbl extends Acc_ListTable<Acc_String, JAttribute> implements RfcConstructor<JAttrTbl> {
	
	public static final RfcConstructor<JAttrTbl> SEED = new JAttrTbl();
	public static final RFCType<JAttrTbl> RFC_TYPE = RFCType.createTableType(Acc_String.getRfcType(),JAttribute.RFC_TYPE,SEED);
	
	
	/**
	 * Passes the key and value types to the base class, then calls the inherited clear() before
	 * the constructor returns.
	 */
	public JAttrTbl(){
		super(Acc_String.getRfcType(),JAttribute.RFC_TYPE);
		clear();
	}
			

	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.types.Acc_Object#getType()
	 */
	@Override
	public RFCType<JAttrTbl> getType() {
		return RFC_TYPE;
	}
	
	
	@Override
	public JAttrTbl createfromRFC(PushbackInputStream is) throws CcmIOException {
		// Narrows the inherited result; throws ClassCastException if the base method returns
		// anything other than a JAttrTbl.
		return (JAttrTbl) super.createfromRFC(is);
	}

	
	@Override
	public Class<JAttrTbl> getTargetClass() {
		return JAttrTbl.class;
	}

	
	@Override
	public JAttrTbl getUninitializedValue() {
		return new JAttrTbl();
	}

	
}

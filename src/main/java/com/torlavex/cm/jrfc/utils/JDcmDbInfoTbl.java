/*
 * Holds a table that maps Acc_String keys to JDcmDbInfo records for the RFC interface. SEED is the
 * factory that RFC_TYPE builds instances from, and reading and writing are left to the inherited
 * Acc_ListTable code.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JDcmDbInfoTbl.java,5.1.3:java:J#1 %")
public class JDcmDbInfoTbl extends
		Acc_ListTable<Acc_String, JDcmDbInfo>
implements
		RfcConstructor<JDcmDbInfoTbl> {

	public static final RfcConstructor<JDcmDbInfoTbl> SEED = new JDcmDbInfoTbl();

	@Override
	public Class<JDcmDbInfoTbl> getTargetClass() {
		return JDcmDbInfoTbl.class;
	}

	@Override
	public JDcmDbInfoTbl getUninitializedValue() {
		return new JDcmDbInfoTbl();
	}
	
   /**
    * Declared after SEED so that SEED is already set when createTableType receives it.
    */
   public static final RFCType<JDcmDbInfoTbl> RFC_TYPE =
        RFCType.createTableType(Acc_String.getRfcType(), JDcmDbInfo.RFC_TYPE, SEED);

    public JDcmDbInfoTbl() {
    	super(Acc_String.getRfcType(), JDcmDbInfo.RFC_TYPE);
	}

	@Override
	public RFCType<JDcmDbInfoTbl> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		super.writetoRFC(out);
	}

	@Override
	public JDcmDbInfoTbl createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		// The cast assumes the inherited createfromRFC returns an instance of this class; if it
		// does not, the cast throws ClassCastException.
		return (JDcmDbInfoTbl) super.createfromRFC(in);
	}

}

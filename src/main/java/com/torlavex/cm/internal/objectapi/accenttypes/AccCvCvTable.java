/*
 * Maps CV keys to CV values as a table decoded from an RFC stream. The inherited Acc_MapTable does
 * the reading, while this class fixes both column types to CV and narrows the returned object to
 * AccCvCvTable.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_MapTable;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

@Version("%full_filespec: AccCvCvTable.java,1:java:BJ#1 %")
public class AccCvCvTable extends Acc_MapTable<CV, CV> implements RfcConstructor<AccCvCvTable> {
	public static final RfcConstructor<AccCvCvTable> SEED = new AccCvCvTable();
	/**
	 * Both the key type and the value type are CV, and they must match the types passed to the
	 * constructor below.
	 */
	public static final RFCType<AccCvCvTable> RFC_TYPE = RFCType.createTableType(CV.getRfcType(), CV.getRfcType(), SEED);

	public AccCvCvTable() 
	{
		super(CV.getRfcType(), CV.getRfcType());
	}

	@Override
	public AccCvCvTable createfromRFC(PushbackInputStream pis) throws CcmIOException 
	{
		// Narrows the inherited result; all decoding happens in Acc_MapTable.
		return (AccCvCvTable) super.createfromRFC(pis);
	}

	@Override
	public RFCType<AccCvCvTable> getType() 
	{
		return RFC_TYPE;
	}

	@Override
	public Class<AccCvCvTable> getTargetClass() 
	{
		return AccCvCvTable.class;
	}

    @Override
    public AccCvCvTable getUninitializedValue() {
        return new AccCvCvTable();
    }
}

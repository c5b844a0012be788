/*
 * Maps CV keys to CVArray values as a table decoded from an RFC stream. The inherited Acc_MapTable
 * reading does all the decoding, while this class supplies the key and value types and narrows the
 * result to its own type.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_MapTable;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.CVArray;

import java.io.PushbackInputStream;

@Version("%full_filespec: AccCvCvArrayTable.java,J#2:java:BJ#1 %")
public class AccCvCvArrayTable extends Acc_MapTable<CV, CVArray> implements RfcConstructor<AccCvCvArrayTable> {
	public static final RfcConstructor<AccCvCvArrayTable> SEED = new AccCvCvArrayTable();
	public static final RFCType<AccCvCvArrayTable> RFC_TYPE = 
	    RFCType.createTableType(CV.getRfcType(), CVArray.RFC_TYPE, SEED);

	public AccCvCvArrayTable() 
	{
		// These key and value types must agree with the ones given to RFC_TYPE above.
		super(CV.getRfcType(), CVArray.RFC_TYPE);
	}

	@Override
	public AccCvCvArrayTable createfromRFC(PushbackInputStream pis) throws CcmIOException 
	{
		// Narrows the inherited result to this type; the keys and values are decoded in
		// Acc_MapTable.
		return (AccCvCvArrayTable) super.createfromRFC(pis);
	}

	@Override
	public RFCType<AccCvCvArrayTable> getType() 
	{
		return RFC_TYPE;
	}

	@Override
	public Class<AccCvCvArrayTable> getTargetClass() 
	{
		return AccCvCvArrayTable.class;
	}

    @Override
    public AccCvCvArrayTable getUninitializedValue() {
        return new AccCvCvArrayTable();
    }
}

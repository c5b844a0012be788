/*
 * Registers a map table from CV keys to AccConflictWithAttributesArr values with the RFC type
 * system. The constructor gives Acc_MapTable the key and value RFC types, and createfromRFC reuses
 * the inherited decoder and narrows its result. getType, getTargetClass and getUninitializedValue
 * describe this type to callers that start from SEED.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_MapTable;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

@Version("%full_filespec: AccProjectConflictTable.java,2.1.1:java:J#1 %")
public class AccProjectConflictTable extends Acc_MapTable<CV, AccConflictWithAttributesArr> implements RfcConstructor<AccProjectConflictTable>{
    public static final RfcConstructor<AccProjectConflictTable> SEED = new AccProjectConflictTable();
    public static RFCType<AccProjectConflictTable> RFC_TYPE = RFCType.createTableType(CV.getRfcType(), AccConflictWithAttributesArr.RFC_TYPE, SEED);

    public AccProjectConflictTable()
    {
        super(CV.getRfcType(), AccConflictWithAttributesArr.RFC_TYPE);
    }
    
    @Override
    public  AccProjectConflictTable createfromRFC(PushbackInputStream in) throws CcmIOException
    {
    	// The cast succeeds only when the inherited decoder returns an instance of this class.
    	return (AccProjectConflictTable) super.createfromRFC(in);
    }

    public RFCType<AccProjectConflictTable> getType()
    {
        return RFC_TYPE;
    }
    
    public Class<AccProjectConflictTable> getTargetClass() {
        return AccProjectConflictTable.class;
    }

    public AccProjectConflictTable getUninitializedValue()
    {
    	return new AccProjectConflictTable();
    }

}

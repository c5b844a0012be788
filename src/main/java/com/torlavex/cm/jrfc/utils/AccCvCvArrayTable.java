/*
 * Binds a map table from CV keys to CVArray values to the RFC type system, so that a stream reader
 * can decode one through the shared SEED. The class adds no state. The constructor passes the key
 * and value RFC types to Acc_MapTable, decoding is inherited, and the other methods report the
 * type, the class and a fresh empty instance.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_MapTable;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

@Version("%full_filespec: AccCvCvArrayTable.java,1:java:BJ#1 %")
public class AccCvCvArrayTable extends Acc_MapTable<CV, CVArray> implements RfcConstructor<AccCvCvArrayTable>
{
    public static final RfcConstructor<AccCvCvArrayTable> SEED = new AccCvCvArrayTable();
    /**
     * This is declared after SEED because static fields initialize in textual order; placed
     * earlier, createTableType would receive a null seed.
     */
    public static final RFCType<AccCvCvArrayTable> RFC_TYPE = RFCType.createTableType(CV.getRfcType(), CVArray.RFC_TYPE, SEED);

    public AccCvCvArrayTable()
    {
        super(CV.getRfcType(), CVArray.RFC_TYPE);
    }

    public AccCvCvArrayTable createfromRFC(PushbackInputStream in) throws CcmIOException
    {
        // The cast succeeds only when the inherited decoder returns an instance of this class.
        return (AccCvCvArrayTable) super.createfromRFC(in);
    }

    public RFCType<AccCvCvArrayTable> getType()
    {
        return RFC_TYPE;
    }

    public Class<AccCvCvArrayTable> getTargetClass()
    {
        return AccCvCvArrayTable.class;
    }

    public AccCvCvArrayTable getUninitializedValue()
    {
        return new AccCvCvArrayTable();
    }
}

/*
 * Declares a table value whose keys are JCvWithAttributes and whose values are Acc_Time, with the
 * reading and writing left to Acc_MapTable. This class only supplies the two element types, a
 * typed type descriptor and fresh instances, and createfromRFC narrows the parent's result to this
 * class.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_MapTable;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

@Version("%full_filespec: AccTaskInfoTable.java,1:java:BJ#1 %")
public class AccTaskInfoTable extends Acc_MapTable<JCvWithAttributes, Acc_Time> implements RfcConstructor<AccTaskInfoTable> {
    public static final RfcConstructor<AccTaskInfoTable> SEED = new AccTaskInfoTable();
    public static final RFCType<AccTaskInfoTable> RFC_TYPE = RFCType.createTableType(JCvWithAttributes.RFC_TYPE,  Acc_Time.getRfcType(), SEED);

    public AccTaskInfoTable() {
        super(JCvWithAttributes.RFC_TYPE, Acc_Time.getRfcType());
    }

    @Override public AccTaskInfoTable createfromRFC(PushbackInputStream s) throws CcmIOException {
        // The cast succeeds only if the object returned by the parent is an AccTaskInfoTable;
        // otherwise it throws ClassCastException.
        return (AccTaskInfoTable) super.createfromRFC(s);
    }

    @Override public RFCType<AccTaskInfoTable> getType() {
        return RFC_TYPE;
    }

    @Override public Class<AccTaskInfoTable> getTargetClass() {
        return AccTaskInfoTable.class;
    }

    @Override
    public AccTaskInfoTable getUninitializedValue() {
        return new AccTaskInfoTable();
    }
}

/*
 * Models a map table whose keys are JCvWithAttributes values and whose values are Acc_Time values,
 * so it can be read from an RFC stream. The shared SEED instance is passed to
 * RFCType.createTableType, so SEED must be declared before RFC_TYPE; createfromRFC and
 * getUninitializedValue each hand out a new table.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_MapTable;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

@Version("%full_filespec: AccTaskInfoTable.java,J#2:java:BJ#1 %")
public class AccTaskInfoTable extends Acc_MapTable<JCvWithAttributes, Acc_Time> implements
        RfcConstructor<AccTaskInfoTable> {

    public AccTaskInfoTable() {
        // These key and value types match the ones given to RFC_TYPE below, and changing one
        // without the other makes them disagree.
        super(JCvWithAttributes.RFC_TYPE, Acc_Time.getRfcType());
    }

    @Override
    public AccTaskInfoTable createfromRFC(PushbackInputStream pis) throws CcmIOException {
        // Parsing is left to Acc_MapTable, and the cast narrows its result to this type.
        return (AccTaskInfoTable) super.createfromRFC(pis);
    }

    /**
     * Seed for instances of this class.
     */
    public static final RfcConstructor<AccTaskInfoTable> SEED = new AccTaskInfoTable();

    /**
     * Static {@link RFCType} object corresponding to the <tt>AccTaskInfoTable</tt> type.
     */
    public static final RFCType<AccTaskInfoTable> RFC_TYPE = RFCType.createTableType(
            JCvWithAttributes.RFC_TYPE, Acc_Time.getRfcType(), SEED);

    @Override
    public Class<AccTaskInfoTable>getTargetClass() {
        return AccTaskInfoTable.class;
    }

    @Override
    public RFCType<AccTaskInfoTable> getType() {
        return RFC_TYPE;
    }

    @Override
    public AccTaskInfoTable getUninitializedValue() {
        return new AccTaskInfoTable();
    }

}

/*
 * Declares a list table keyed by Acc_String with JConflictData values. Reading and writing both
 * come from Acc_ListTable, since writetoRFC is not overridden here. RFC_TYPE and the constructor
 * must name the same key and value types.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

@Version("%full_filespec: JConflictTable.java,5.1.4:java:J#1 %")
public class JConflictTable extends Acc_ListTable<Acc_String, JConflictData>
    implements RfcConstructor<JConflictTable> {
    
    /**
     * Must precede RFC_TYPE, which passes SEED to createTableType during static initialisation.
     */
    public static final RfcConstructor<JConflictTable> SEED = new JConflictTable();
    
    public static final RFCType<JConflictTable> RFC_TYPE =
        RFCType.<JConflictTable>createTableType(Acc_String.getRfcType(),
                                                JConflictData.RFC_TYPE, SEED);
    public JConflictTable() {
        super(Acc_String.getRfcType(), JConflictData.RFC_TYPE);
    }

    @Override
    public RFCType<JConflictTable> getType() {
        return RFC_TYPE;
    }
    
    @Override
    public JConflictTable createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // Casts the inherited result to this class; any other table class there would raise
        // ClassCastException.
        return (JConflictTable) super.createfromRFC(stream);
    }
    
    @Override
    public Class<JConflictTable> getTargetClass() {
        return JConflictTable.class;
    }
    
    @Override
    public JConflictTable getUninitializedValue() {
        return new JConflictTable();
    }
}

/*
 * Declares a list table with JCvWithAttributes keys and JStrIntTbl values, leaving the actual
 * encoding and decoding to Acc_ListTable. The constructor and RFC_TYPE name the same key and value
 * types, so the two must change together. createfromRFC only narrows the inherited result.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JCollectionOperationTbl.java,2:java:BJ#1 %")
public class JCollectionOperationTbl extends Acc_ListTable<JCvWithAttributes, JStrIntTbl> implements RfcConstructor<JCollectionOperationTbl> {
    
    public static final RfcConstructor<JCollectionOperationTbl> SEED = new JCollectionOperationTbl();
    /**
     * Declared after SEED, so createTableType receives the already-built factory instance.
     */
    public static final RFCType<JCollectionOperationTbl> RFC_TYPE = 
        RFCType.<JCollectionOperationTbl>createTableType(JCvWithAttributes.RFC_TYPE, JStrIntTbl.RFC_TYPE, SEED);

    public JCollectionOperationTbl() {
        super(JCvWithAttributes.RFC_TYPE, JStrIntTbl.RFC_TYPE);
    }
    
    @Override
    public RFCType<JCollectionOperationTbl> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        super.writetoRFC(stream);
    }
    
    @Override
    public JCollectionOperationTbl createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // Narrows the inherited result; if that method returns any other table class, the cast
        // throws ClassCastException.
        return (JCollectionOperationTbl) super.createfromRFC(stream);
    }

    @Override
    public Class<JCollectionOperationTbl> getTargetClass() {
        return JCollectionOperationTbl.class;
    }

    @Override
    public JCollectionOperationTbl getUninitializedValue() {
        return new JCollectionOperationTbl();
    }
}

/*
 * Serializes a sequence of JHistory composites as one array value over the RFC stream. SEED, the
 * shared no-argument instance, is passed with JHistory.RFC_TYPE to RFCType.createArrayType.
 * Calling createfromRFC on that seed builds a fresh array, decoding each element through
 * JHistory.SEED. Writing hands the held elements to the inherited write, so they are written in
 * the order given to the constructor.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * 
 * Internal class holds array of JHistory object.<br>
 * 
 * 
 */

@Version("%full_filespec: JHistoryArray.java,BJ#5.1.4:java:J#1 %")
public class JHistoryArray extends Acc_Array<JHistory> implements
        RfcConstructor<JHistoryArray> {

    /**
     * Seed used to generate a type.
     */
    public static final RfcConstructor<JHistoryArray> SEED = new JHistoryArray();

    /**
     * Built after SEED because static fields initialize in textual order; declared earlier, the
     * seed passed here would still be null.
     */
    public static final RFCType<JHistoryArray> RFC_TYPE = RFCType
            .createArrayType(JHistory.RFC_TYPE, SEED);
    private JHistory[] elements;

    /**
     * No argument constructor.
     */
    public JHistoryArray() {
        super(JHistory.RFC_TYPE);
    }

    /**
     * Constructor taking JHistory array as parameter.
     * 
     * @param jHistoryElements
     *            JHistory[] Object
     */
    public JHistoryArray(JHistory jHistoryElements[]) {
        this();
        // Shallow copy: later changes to the caller's array don't reach this object, but the
        // JHistory entries are shared.
        this.elements = jHistoryElements.clone();
    }

    @Override
    public RFCType<JHistoryArray> getType() {
        return RFC_TYPE;
    }

    /**
     * @return copy of the JHistory elements
     */
    public JHistory[] getValue() {
        return elements.clone();
    }

    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        write(out, elements);
    }

    @Override
    public JHistoryArray createfromRFC(PushbackInputStream in)
            throws CcmIOException {
        JHistoryArray jHistoryArray = new JHistoryArray();
        // Reads into a new instance rather than the seed, so the shared SEED keeps no decoded
        // state.
        jHistoryArray.elements = jHistoryArray.read(in, JHistory.SEED);
        return jHistoryArray;
    }

    @Override
    public Class<JHistoryArray> getTargetClass() {
        return JHistoryArray.class;
    }

    @Override
    public JHistoryArray getUninitializedValue() {
        return new JHistoryArray();
    }
}
